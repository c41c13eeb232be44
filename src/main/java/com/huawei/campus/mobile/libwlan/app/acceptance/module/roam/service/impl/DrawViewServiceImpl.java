/*
 * Supplies the floor-plan view's drawing and gesture math on top of an Android Matrix read through
 * getValues: indexes 0 and 4 are the x and y scale, 2 and 5 the x and y translation. Pinch
 * handling uses spacing and midPoint. The check methods decide whether a zoom or drag may go
 * ahead, and the coordinate methods map between screen pixels and bitmap pixels in both
 * directions. The screen-dependent checks cast the stored context to Activity to read display
 * metrics, so the service must be built with an Activity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.IDrawViewService;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

/**
 * DrawViewServiceImpl
 */

@SuppressLint("FloatMath")
public class DrawViewServiceImpl implements IDrawViewService {
    private final Context context;

    /**
     * DrawViewServiceImpl
     *
     * @param context 上下文
     */
    public DrawViewServiceImpl(Context context) {
        super();
        this.context = context;
    }


    @Override
    public Bitmap createBackgroundBitmap(int with, int height) {
        // Pads the size by the view offset on both sides; for example, width 800 with an x offset
        // of 20 gives 840.
        int widthOfView = with + StringUtils.getViewOffsetX() * 2;
        int heightOfView = height + StringUtils.getViewOffsetY() * 2;

        Bitmap paintimg = null;
        try {
            // The blank bitmap is copied as a mutable RGB_565 bitmap and the original is recycled;
            // on OutOfMemoryError the method returns null.
            Bitmap emptyBitmap = Bitmap.createBitmap(widthOfView, heightOfView, Bitmap.Config.RGB_565);
            paintimg = emptyBitmap.copy(Bitmap.Config.RGB_565, true);
            if (emptyBitmap != null && !emptyBitmap.isRecycled()) {
                emptyBitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
             AcceptanceLogger.getInstence().log("debug", "DrawViewServiceImpl",
                    "OutOfMemoryError");
        }
        return paintimg;
    }

    @Override
    public PointF changeCoordinateViewToCanvas(float[] f, MotionEvent event) {
        PointF point = new PointF();
        // Inverts scale and translation only, ignoring skew, and rounds. With scale 2 and
        // translation 100, a touch at x 300 maps to (300 - 100) / 2 = 100.
        point.x = Math.round((event.getX() - f[2]) / f[0]);
        point.y = Math.round((event.getY() - f[5]) / f[4]);
        return point;
    }

    @Override
    public float spacing(MotionEvent event) {
        // Uses the first two pointers, so the event must carry at least two; this is the pinch
        // span.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return MathUtils.double2Float(Math.sqrt(x * x + y * y));
    }

    @Override
    public PointF midPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    @Override
    public boolean pictureCheck(Matrix matrix, Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        float[] f = new float[9];
        matrix.getValues(f);
        float x1 = f[2];
        float y1 = f[5];
        // On-screen top-left (x1, y1) and bottom-right (x2, y2) corners; y3 equals y2 because its
        // skew term is multiplied by zero.
        float x2 = f[0] * bitmap.getWidth() + f[2];
        float y2 = f[4] * bitmap.getHeight() + f[5];
        float y3 = f[3] * 0 + f[4] * bitmap.getHeight() + f[5];

        double length = MathUtils.double2Float(Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));

        // True means out of bounds. That happens when the on-screen diagonal leaves the range
        // screenW / 3 to 3 × screenW (360 to 3240 on a 1080-wide screen), or when an edge passes a
        // half or third mark below.
        if (length < screenW * 1.0f / 3 || length > screenW * 1.0f * 3) {
            // 宽跟长达到极限时
            return true;
        } else if (x2 < screenW * 1.0f / 2) {
            // 左
            return true;
        } else if (x1 > screenW * 1.0f / 3) {
            // 右
            return true;
        } else if (y3 < screenH * 1.0f / 2) {
            // 上
            return true;
        } else if (y1 > screenH * 1.0f / 3) {
            // 下
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean pictureZoomCheck(float scale, Matrix matrix, Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        // The screen diagonal is the reference. On 1080 × 1920 it is about 2203, so zooming in
        // stops at a bitmap diagonal of about 6609 and zooming out at about 220.
        float length = MathUtils.double2Float(Math.sqrt(screenW * screenW + screenH * screenH));

        float[] f = new float[9];
        matrix.getValues(f);
        float x1 = f[2];
        float y1 = f[5];
        float x2 = f[0] * bitmap.getWidth() + f[2];
        float y2 = f[4] * bitmap.getHeight() + f[5];

        double paintLength = MathUtils.double2Float(Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));

        if (MathUtils.compareFloat(scale, 1f) != -1) {
            /*
             * 判断缩放比例是否大于等于1，如果大于1，就表明是放大手势
             */
            if (paintLength >= (1f * length) * 3) {
                /*
                 * 当前Bitmap的二个对角线的宽度大于等于（画布对角线 * 3）时
                 */
                return false;
            } else {
                return true;
            }
        } else {
            /*
             * 缩小
             */
            if (paintLength <= (1f * length) / 10) {
                /*
                 * 当前Bitmap的二个对角线的宽度小于等于画布对角线的十分之一时
                 */
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean pictureMoveCheck(Matrix matrix, Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        float[] f = new float[9];
        matrix.getValues(f);
        return false;
    }

    @Override
    public boolean pictureMoveCheck(float moveX, float moveY, Matrix matrix,
                                    Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        // Margins are one tenth of the width, and one tenth of the height less 50 dp; endY keeps
        // three vertical margins clear of the bottom.
        int reserveHigth = (screenH - DensityUtils.dp2px(context, 50)) / 10;
        int reserveWidth = screenW / 10;

        int endX = screenW - reserveWidth;
        int endY = screenH - reserveHigth * 3;

        boolean isMoveX = false;
        boolean isMoveY = false;

        float[] f = new float[9];
        matrix.getValues(f);
        float x1 = f[2];
        float y1 = f[5];
        float x2 = f[0] * bitmap.getWidth() + f[2];
        float y2 = f[4] * bitmap.getHeight() + f[5];

        // A rightward move is allowed while the new left edge stays left of endX. Any other move,
        // zero included, is allowed while the new right edge stays right of reserveWidth. On a
        // 1080-wide screen endX is 972, so a left edge at 900 moved by 100 is blocked.
        if (moveX > 0) {
            if (MathUtils.compareFloat(x1 + moveX, endX) == -1) {
                isMoveX = true;
            }
        } else {
            if (MathUtils.compareFloat(x2 + moveX, reserveWidth) == 1) {
                isMoveX = true;
            }
        }
        if (moveY > 0) {
            if (MathUtils.compareFloat(y1 + moveY, endY) == -1) {
                isMoveY = true;
            }
        } else {
            if (MathUtils.compareFloat(y2 + moveY, reserveHigth) == 1) {
                isMoveY = true;
            }
        }

        // Translates the caller's matrix directly on the allowed axes only, so a drag blocked on
        // one axis still slides along the other; true means the matrix changed.
        if (isMoveX && isMoveY) {
            matrix.postTranslate(moveX, moveY);
        } else if (isMoveX && !isMoveY) {
            matrix.postTranslate(moveX, 0);
        } else if (!isMoveX && isMoveY) {
            matrix.postTranslate(0, moveY);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public PointF getMinPoint(float[] f, Bitmap bitmap) {
        // Maps the on-screen top-left corner back to bitmap coordinates; with no skew this is (0,
        // 0).
        PointF min = changeCoordinateViewToCanvasByXY(f,
                getBimapCoordinate(f, bitmap)[0], getBimapCoordinate(f, bitmap)[1]);
        return min;
    }

    @Override
    public PointF getMaxPoint(float[] f, Bitmap bitmap) {
        // With scale 2, translation 100 and width 500, x4 is 1100 and (1100 - 100) / 2 gives back
        // 500.
        PointF max = changeCoordinateViewToCanvasByXY(f,
                getBimapCoordinate(f, bitmap)[2], getBimapCoordinate(f, bitmap)[3]);
        return max;
    }

    @Override
    public float[] getBimapCoordinate(float[] f, Bitmap bitmap) {
        float[] floatArr = new float[4];
        float x1 = f[2];
        float y1 = f[5];
        // Unlike the inverse mappings, this includes the skew terms f[1] and f[3]; the result
        // holds x1, y1, x4, y4 in that order.
        float x4 = f[0] * bitmap.getWidth() + f[1] * bitmap.getHeight() + f[2];
        float y4 = f[3] * bitmap.getWidth() + f[4] * bitmap.getHeight() + f[5];
        floatArr[0] = x1;
        floatArr[1] = y1;
        floatArr[2] = x4;
        floatArr[3] = y4;
        return floatArr;
    }

    @Override
    public PointF changeCoordinateViewToCanvasByXY(float[] f, float x, float y) {
        PointF point = new PointF();
        point.x = Math.round((x - f[2]) / f[0]);
        point.y = Math.round((y - f[5]) / f[4]);
        return point;
    }

    @Override
    public void drawProjectBitmap(Canvas canvas, Bitmap resizeBmp, Bitmap paintimg) {
        // Fills the canvas with the background colour, then draws the plan at the origin.
        canvas.drawColor(context.getResources().getColor(R.color.transparent_blue));
        Float floatWidth = MathUtils.int2Float(resizeBmp.getWidth());
        canvas.drawBitmap(resizeBmp, 0, 0, null);
        Matrix matrix = new Matrix();
        if (paintimg != null) {
            // Stretches the overlay to the plan's size per axis; a 400 × 300 overlay on an 800 ×
            // 600 plan scales by 2 and 2. It is drawn at alpha 127 of 255, so the plan shows
            // beneath it.
            matrix.postScale(floatWidth / MathUtils.int2Float(paintimg.getWidth()),
                    MathUtils.int2Float(resizeBmp.getHeight())
                            / MathUtils.int2Float(paintimg.getHeight()));
            Bitmap resizeBmp1 = Bitmap.createBitmap(paintimg, 0, 0, paintimg.getWidth(), paintimg.getHeight(), matrix,
                    true);
            Paint paintt = new Paint();
            paintt.setAntiAlias(true);
            paintt.setDither(true);
            paintt.setStyle(Paint.Style.STROKE);
            paintt.setStrokeWidth(5);
            paintt.setAlpha(127);
            canvas.drawBitmap(resizeBmp1, 0, 0, paintt);
        }

        // A 5-pixel stroked rectangle outlines the plan's bounds last, above the plan and any
        // overlay.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        canvas.drawRect(0, 0, resizeBmp.getWidth(), resizeBmp.getHeight(),
                paint);
    }

    @Override
    public void drawProjectBitmap(Canvas canvas, Bitmap resizeBmp) {
        canvas.drawColor(context.getResources().getColor(R.color.transparent_blue));
        canvas.drawBitmap(resizeBmp, 0, 0, null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        canvas.drawRect(0, 0, resizeBmp.getWidth(), resizeBmp.getHeight(),
                paint);
    }

    @Override
    public Point changeCoordinateCanvasToView(PointF point, float[] f) {
        Point p = new Point();
        // Forward mapping matching changeCoordinateViewToCanvas: bitmap x 100 with scale 2 and
        // translation 100 lands at screen x 300.
        p.x = Math.round(f[0] * point.x + f[2]);
        p.y = Math.round(f[4] * point.y + f[5]);
        return p;
    }
}
