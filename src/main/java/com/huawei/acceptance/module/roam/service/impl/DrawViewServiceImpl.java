/*
 * Does the geometry and drawing for a bitmap shown through an Android Matrix: building the
 * background bitmap, mapping points between view and bitmap coordinates, measuring two-finger
 * gestures and checking that a zoomed or moved image stays within limits. The float[] arguments
 * are the nine values from Matrix.getValues, where 0 and 4 are the x and y scale, 2 and 5 the x
 * and y translation, and 1 and 3 the skew terms. View-to-canvas methods undo scale and
 * translation, changeCoordinateCanvasToView applies them, and getMinPoint and getMaxPoint chain
 * getBimapCoordinate with changeCoordinateViewToCanvasByXY.
 */
package com.huawei.acceptance.module.roam.service.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;

import com.huawei.acceptance.module.roam.service.IDrawViewService;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.stringutil.StringUtils;

@SuppressLint("FloatMath")
public class DrawViewServiceImpl implements IDrawViewService {
    private final Context context;

    public DrawViewServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * 创建画布
     * 
     * @param with
     *            画布宽度
     * @param height
     *            画布
     * @return 画布Bitmap
     */
    @Override
    public Bitmap createBackgroundBitmap(int with, int height) {
        // Each offset is added twice, a margin on both sides; a width of 800 with an x offset of
        // 20 gives 840.
        int w = with + StringUtils.getViewOffsetX(context) * 2;
        int h = height + StringUtils.getViewOffsetY(context) * 2;
        Bitmap backgroundBitmap;
        try {
            //申请新内存
            Bitmap img1 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            if (img1 != null) {
                // The second argument makes the RGB_565 copy mutable, and the first bitmap is then
                // recycled so only the copy stays in memory; on OutOfMemoryError null is returned.
                Bitmap img2 = img1.copy(Bitmap.Config.RGB_565, true);
                //及时回收不需要的Bitmap资源
                if (!img1.isRecycled()) {
                    img1.recycle();
                }
                backgroundBitmap = img2;
            } else {
                return null;
            }
        } catch (OutOfMemoryError e) {
            AcceptanceLogger.getInstence().log("debug","DrawViewServiceImpl", "OutOfMemoryError");
            return null;
        }

        return backgroundBitmap;
    }

    /**
     * 将触屏的View坐标换算为画布的坐标
     * 
     * @param values
     *            坐标值
     * @param event
     *            触屏事件
     * @return 画布坐标点
     */
    @Override
    public PointF changeCoordinateViewToCanvas(float[] values, MotionEvent event) {
        PointF clickPoint = new PointF();
        // Undoes scale and translation and ignores skew; with scale 2, translation 100 and touch x
        // 300 the result is (300 − 100) / 2 = 100, rounded to a whole number.
        clickPoint.x = Math.round((event.getX() - values[2]) / values[0]);
        clickPoint.y = Math.round((event.getY() - values[5]) / values[4]);
        return clickPoint;
    }

    /**
     * 计算两点之间的距离
     * 
     * @param event
     *            触屏事件
     * @return 距离值
     */
    @Override
    public float spacing(MotionEvent event) {
        // Needs at least two pointers down; pointer 0 at (0,0) and pointer 1 at (3,4) give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * 计算两点间的中点
     * 
     * @param event
     *            触屏事件
     * @return 中点坐标
     */
    @Override
    public PointF midPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Pointers at (100,200) and (300,400) give (200,300).
        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * 图片边界检测
     * 
     * @param matrix
     *            当前图片矩阵
     * @param backgroundBitmap
     *            背景图
     * @return 是否超出View范围
     */
    @Override
    public boolean pictureCheck(Matrix matrix, Bitmap backgroundBitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        float[] f = new float[9];
        matrix.getValues(f);

        // 图片顶点的坐标
        float x1 = f[2];
        float y1 = f[5];

        float x2 = f[0] * backgroundBitmap.getWidth() + f[2];
        float y2 = f[4] * backgroundBitmap.getHeight() + f[5];
        float y4 = f[3] * 0 + f[4] * backgroundBitmap.getHeight() + f[5];
        // 图片现宽度
        double width = FloatMath.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
                * (y1 - y2));

        // 缩放比率判断
        if (width < screenWidth * 1f / 3 || width > screenWidth * 1f * 3) {
            return true;
        }

        // Also true when the image has moved too far: right edge left of half the width, left edge
        // past a third, lower edge y4 (equal to y2, since f[3] is multiplied by 0) above half the
        // height, or top edge below a third.
        return x2 < screenWidth * 1f / 2
                || x1 > screenWidth * 1f / 3 || y4 < screenHeight * 1f / 2
                || y1 > screenHeight * 1f / 3;
    }

    /**
     * 返回背景图起始点
     * 
     * @param o
     *            坐标值数组
     * @param backgroundBitmap
     *            背景图
     * @return 起始点坐标值
     */
    @Override
    public PointF getMinPoint(float[] o, Bitmap backgroundBitmap) {
        // The top-left corner in view coordinates is just the translation, so mapping it back
        // gives (0,0) whenever the scale is not zero.
        return changeCoordinateViewToCanvasByXY(o,
                getBimapCoordinate(o, backgroundBitmap)[0],
                getBimapCoordinate(o, backgroundBitmap)[1]);
    }

    /**
     * 返回背景图结束点
     * 
     * @param o
     *            坐标值数组
     * @param backgroundBitmap
     *            背景图
     * @return 结束点坐标值
     */
    @Override
    public PointF getMaxPoint(float[] o, Bitmap backgroundBitmap) {
        // Without skew this gives (width, height); an 800-wide bitmap with scale 2 and translation
        // 10 gives x4 = 1610 and (1610 − 10) / 2 = 800.
        return changeCoordinateViewToCanvasByXY(o,
                getBimapCoordinate(o, backgroundBitmap)[2],
                getBimapCoordinate(o, backgroundBitmap)[3]);
    }

    /**
     * 获得背景图的坐标范围
     * 
     * @param o
     *            坐标值数组
     * @param backgroundBitmap
     *            背景图
     * @return 坐标范围值 依次为左上和右下的x坐标值 y坐标值
     */
    @Override
    public float[] getBimapCoordinate(float[] o, Bitmap backgroundBitmap) {
        float[] imgCoordinate = new float[4];

        float x1 = o[2];
        float y1 = o[5];

        // Applies the full mapping, skew included, to the bitmap corner (width, height).
        float x4 = o[0] * backgroundBitmap.getWidth() + o[1]
                * backgroundBitmap.getHeight() + o[2];
        float y4 = o[3] * backgroundBitmap.getWidth() + o[4]
                * backgroundBitmap.getHeight() + o[5];

        imgCoordinate[0] = x1;
        imgCoordinate[1] = y1;
        imgCoordinate[2] = x4;
        imgCoordinate[3] = y4;
        return imgCoordinate;
    }

    /**
     * 将屏幕上实际像素坐标点转换为画布坐标点
     * 
     * @param values
     *            坐标值数组
     * @param posX
     *            x的像素值
     * @param posY
     *            y的像素值
     * @return 坐标点值
     */
    @Override
    public PointF changeCoordinateViewToCanvasByXY(float[] values, float posX,
            float posY) {
        PointF point = new PointF();
        // Same formula as changeCoordinateViewToCanvas, for coordinates given directly instead of
        // read from an event.
        point.x = Math.round((posX - values[2]) / values[0]);
        point.y = Math.round((posY - values[5]) / values[4]);
        return point;
    }

    /**
     * 绘制背景图
     * 
     * @param canvas
     *            画布
     * @param projectBitmap
     *            背景图
     */
    @Override
    public void drawProjectBitmap(Canvas canvas, Bitmap projectBitmap) {
        // Clears to white, draws the bitmap at the origin without any matrix, then strokes a
        // 5-pixel border along its edges in Paint's default colour.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(projectBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5.0F);
        canvas.drawRect(0, 0, projectBitmap.getWidth(),
                projectBitmap.getHeight(), paint);
    }

    /**
     * 将画布的坐标换算为View的坐标点
     * 
     * @param point
     *            画布坐标
     * @param values
     *            坐标值数组
     * @return 实际像素点
     */
    @Override
    public Point changeCoordinateCanvasToView(PointF point, float[] values) {
        Point viewPoint = new Point();
        // Reverses the view-to-canvas mapping: canvas x 100 with scale 2 and translation 100 gives
        // 300, the touch x of the earlier example.
        viewPoint.x = Math.round(values[0] * point.x + values[2]);
        viewPoint.y = Math.round(values[4] * point.y + values[5]);
        return viewPoint;
    }

}
