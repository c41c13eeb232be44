/*
 * Shows a floor-plan picture on a SurfaceView with an optional simulation overlay, first scaled to
 * fit the screen width, and lets the user pan with one finger and pinch-zoom with two. Each touch
 * event first passes through long-press detection, then picks a mode (DRAG, ZOOM, or MODE_DRAG set
 * by a subclass) and updates matrix and savedMatrix. values mirrors matrix and feeds every
 * view-to-picture coordinate conversion. A single-thread executor runs a render loop that redraws
 * only when startDraw is set, composing picture, overlay and subclass drawing onto
 * backgroundBitmap and then drawing it through matrix.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.IDrawViewService;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设计图的管理类
 *
 */
public abstract class CommonDrawView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Touch modes; MODE_DRAG is entered by subclasses to send finger moves to nomalTouchMoveWork
     * instead of panning the picture.
     */
    protected final static int NONE = 0;
    protected final static int DRAG = 1;
    protected final static int ZOOM = 2;
    protected final static int MODE_DRAG = 7;

    protected int mode = NONE;

    /**
     * The constructor casts the context to BaseActivity, so passing any other context type throws
     * ClassCastException.
     */
    private final BaseActivity messageActivity;

    private SurfaceHolder mHolder;
    private MyThread myThread;
    private Bitmap backgroundBitmap;
    protected Bitmap projectBitmap;
    protected Bitmap simulationBitmap;

    /**
     * Dirty flag polled by the render loop: set after any change to the transform, bitmaps or
     * overlays, and cleared at the start of each frame.
     */
    private boolean startDraw = false;

    private boolean isLongclick = false;

    private float oldDist;
    private Matrix savedMatrix;
    private int projectBitmapWith;
    private int projectBitmapHeight;
    /**
     * Snapshot of matrix as 9 floats; index 0 is the x scale that subclasses divide by, and it
     * must be refreshed with matrix.getValues after matrix changes for coordinate conversions to
     * be right.
     */
    protected float[] values;
    /**
     * matrix is the transform actually drawn; matrixScale holds a candidate transform while it is
     * checked; savedMatrix holds the transform that each gesture step builds on.
     */
    private Matrix matrix;
    private Matrix matrixScale;
    private float scale;
    private PointF mid = new PointF();

    protected PointF downPoint = new PointF();

    /**
     * One worker thread, so a render loop started on a new surface waits until the previous loop
     * has left its while.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Mutable fallback bitmap drawn onto when no background bitmap has been built.
     */
    private Bitmap singleBg = null;

    private Runnable longPressRunnable;

    private boolean isMoved = false;

    /**
     * Touch-down position in view pixels, used for the 10-pixel slop test and handed to subclasses
     * as the drag origin.
     */
    private int mLastMotionX;

    private int mLastMotionY;

    /**
     * View-pixel anchor for panning; it moves to the finger after each accepted pan step, so each
     * step applies only the movement since the last one.
     */
    private final PointF canvasDownPoint = new PointF();
    /**
     * 控制类
     */
    protected IDrawViewService drawViewService;


    /**
     * Set while panning or centering on a marker, so the finger lift that ends it is not taken as
     * a tap.
     */
    private boolean isPictureMove;

    /**
     * Set by refreshConfigchange and consumed by the next surfaceChanged to rebuild the bitmaps
     * and the transform.
     */
    private boolean isRefresh = false;

    protected Context mContext;

    /**
     * Kept so a rebuild can decode the overlay again; it is rewound after each decode, which needs
     * a stream that supports mark and reset.
     */
    private InputStream mSimulationStream = null;

    /**
     * 设计图的管理类
     *
     * @param context          Context
     * @param picStream        picStream
     * @param simulationStream simulationStream
     */
    public CommonDrawView(Context context, InputStream picStream, InputStream simulationStream) {
        super(context);
        mContext = context;
        this.messageActivity = (BaseActivity) context;
        initDrawView(context, picStream, simulationStream);
    }

    /**
     * @param context Context
     */
    public CommonDrawView(Context context) {
        this(context, null, null);
    }

    /**
     * Builds the bitmaps and the initial transform. The subclass hook setProjectBitmap gets first
     * chance at the picture; otherwise picStream is decoded as RGB_565. On a re-run after rotation
     * picStream is null, so unless the hook replaces it the earlier projectBitmap is kept and only
     * the background is rebuilt at the same size.
     */
    private void initDrawView(Context context, InputStream picStream, InputStream simulationStream) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        setProjectBitmap();

        if (projectBitmap == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            if (picStream != null) {
                try {
                    // Rewinds the picture stream so a stream already read elsewhere decodes from
                    // its mark.
                    picStream.reset();
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("error", "CommonDrawview", "refreshSimulationView error");
                }
            }
            projectBitmap = BitmapFactory.decodeStream(picStream, null, opt);
            if (projectBitmap != null) {
                projectBitmapWith = projectBitmap.getWidth();
                projectBitmapHeight = projectBitmap.getHeight();
                DisplayMetrics dm1 = new DisplayMetrics();
                (messageActivity).getWindowManager().getDefaultDisplay().getMetrics(dm1);
                // Background canvas of the picture's size; every frame composes the picture, the
                // overlay and the subclass drawing onto it.
                backgroundBitmap = BitmapUtils.getInstance().getBackgroundBitmap(projectBitmapWith, projectBitmapHeight);
            }
        } else {
            projectBitmapWith = projectBitmap.getWidth();
            projectBitmapHeight = projectBitmap.getHeight();
            backgroundBitmap = BitmapUtils.getInstance().getBackgroundBitmap(projectBitmapWith, projectBitmapHeight);
        }

        if (simulationStream != null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            simulationBitmap = BitmapFactory.decodeStream(simulationStream, null, opt);
            // The stream is remembered and rewound after decoding so refreshSimulationView and the
            // rotation rebuild can read it again.
            mSimulationStream = simulationStream;
            try {
                simulationStream.reset();
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "CommonDrawview", "initDrawView error");
            }
        } else {
            simulationBitmap = null;
        }
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        initService();
        // The listener sets isLongclick; it is fired by longPressRunnable through
        // performLongClick.
        setOnLongClickListener(new ViewLongClickLisener());

        // Must run after projectBitmapWith is set, because the fit scale divides by it; with no
        // decoded picture the width is 0 and the scale stays 1.
        loadView();

        Drawable bgDrag = context.getResources().getDrawable(R.mipmap.real_ap);
        BitmapDrawable temp = (BitmapDrawable) bgDrag;
        // Copied as a mutable ARGB_8888 bitmap because the render loop wraps it in a Canvas, which
        // rejects immutable bitmaps.
        singleBg = temp.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * 刷新背景
     *
     * @param simulationStream InputStream
     */
    public void refeshBackgoundView(InputStream simulationStream) {
        refreshSimulationView(simulationStream);
        setStartDraw(true);
    }

    /**
     * 刷新模拟图
     *
     * @param simulationStream InputStream
     */
    public void refreshSimulationView(InputStream simulationStream) {
        // Replaces the overlay, or clears it for a null stream, but does not request a redraw;
        // call refeshBackgoundView or setStartDraw(true) to show it.
        mSimulationStream = simulationStream;
        if (simulationStream != null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            simulationBitmap = BitmapFactory.decodeStream(simulationStream, null, opt);
        } else {
            simulationBitmap = null;
        }

        if (mSimulationStream != null) {
            try {
                mSimulationStream.reset();
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "CommonDrawview", "refreshSimulationView error");
            }
        }
    }

    /**
     * Resets all matrices, then scales about the origin so the picture's width fills the screen.
     * Example: a 1080-pixel-wide screen and a 2160-pixel-wide picture give 0.5, so the picture is
     * drawn at half size from the top-left corner.
     */
    private void loadView() {
        initMatrix();
        float reducescale = getReduceScale();
        matrixScale.postScale(reducescale, reducescale, 0, 0);
        matrixScale.postTranslate(0, 0);
        matrix.set(matrixScale);
        // Copies the fit scale into values so taps before any gesture convert coordinates
        // correctly.
        matrix.getValues(values);
        scale = reducescale;
        setStartDraw(true);
    }

    private float getReduceScale() {
        DisplayMetrics dm1 = new DisplayMetrics();
        (messageActivity).getWindowManager().getDefaultDisplay().getMetrics(dm1);
        int widthScreen = dm1.widthPixels;
        float viewWidth = widthScreen;
        // The fit is against the full display width in pixels; a zero width (no decoded picture)
        // keeps scale 1 instead of dividing by zero.
        float xScale = projectBitmapWith > 0 ? viewWidth / projectBitmapWith : 1f;
        return xScale;
    }

    private void initService() {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                performLongClick();
            }
        };

        drawViewService = new DrawViewServiceImpl(mContext);
    }

    public abstract void setProjectBitmap();

    /**
     * values starts with the identity scale entries (indices 0 and 4), and oldDist 1 avoids a zero
     * divisor before the first pinch.
     */
    private void initMatrix() {
        matrix = new Matrix();
        matrixScale = new Matrix();
        savedMatrix = new Matrix();
        oldDist = 1f;
        scale = 1f;
        values = new float[9];
        values[0] = 1f;
        values[4] = 1f;
    }

    /**
     * @param startDraw boolean
     */
    public void setStartDraw(boolean startDraw) {
        this.startDraw = startDraw;
    }

    /**
     * Runs before normal handling for every event. Down schedules a long press after the system
     * timeout; moving more than 10 pixels on either axis, or lifting, cancels it. Once the long
     * press has fired, it returns true for the following moves and the final up, clearing the flag
     * on up, so no pan or tap follows a long press. The action is not masked, so pointer events
     * fall to default.
     */
    private boolean onLongClickEvent(MotionEvent event) {
        int x = MathUtils.mathFloor(event.getX());
        int y = MathUtils.mathFloor(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100) and a move to (108,111) gives a y distance of 11, so
                // isMoved is set and the long press is cancelled.
                if (!isMoved && ((Math.abs(mLastMotionX - x) > 10) || (Math.abs(mLastMotionY - y) > 10))) {
                    isMoved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        if (isLongclick) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                isLongclick = false;
                return true;
            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!onLongClickEvent(event)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    nomalTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    nomalTouchUP(event);
                    setStartDraw(true);
                    break;
                // Ending a pinch sets mode to NONE, so the finger left on screen does not pan
                // until a new touch-down.
                case MotionEvent.ACTION_POINTER_UP:
                    matrix.getValues(values);
                    mode = NONE;
                    specialZoomWork();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves within the 10-pixel slop are ignored in every mode, pinch included,
                    // because isMoved is set only by the slop test.
                    if (isMoved) {
                        nomalTouchMove(event);
                    }
                    break;
                // Records the finger distance, midpoint and current matrix as the baseline for
                // pinch steps.
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = ZOOM;
                    pointerDownPictureZoom(event);
                    break;
                default:
                    break;
            }
        }
        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * A lift with no pan and no slop movement is a tap: the point is converted to picture
     * coordinates and back to a view point for the subclass. Otherwise a drag just ended, so the
     * subclass is notified and the pan flag is cleared.
     */
    private void nomalTouchUP(MotionEvent event) {
        matrix.getValues(values);//获取当前矩阵
        mode = NONE;
        if (!isPictureMove && !isMoved) {
            downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
            //画布中的点 ---> view中的点
            Point viewPoint = drawViewService.changeCoordinateCanvasToView(downPoint, values);

            nomalTouchUPWork(viewPoint);
        } else {
            specialDragWork();
            isPictureMove = false;
        }
    }

    private void nomalTouchMove(MotionEvent event) {
        if (ZOOM == mode) {
            pictureZoom(event);
        } else if (DRAG == mode) {
            pictureMove(event);
        } else if (MODE_DRAG == mode) {
            nomalTouchMoveWork(event, backgroundBitmap, mLastMotionX, mLastMotionY);
        }
    }

    /**
     * Applies the movement since canvasDownPoint to a copy of savedMatrix and passes both to
     * pictureMoveCheck; only when it returns true is the result committed to matrix and
     * savedMatrix and the anchor moved. values is refreshed at the finger lift, not here.
     */
    private void pictureMove(MotionEvent event) {
        isPictureMove = true;
        float moveX = event.getX() - canvasDownPoint.x;
        float moveY = event.getY() - canvasDownPoint.y;
        matrixScale.set(savedMatrix);
        if (drawViewService.pictureMoveCheck(moveX, moveY, matrixScale, backgroundBitmap)) {
            //全局记录 整体偏移距离
            canvasDownPoint.set(event.getX(), event.getY());
            matrix.set(matrixScale);
            savedMatrix.set(matrixScale);
            setStartDraw(true);
        }
    }

    /**
     * Zooms by the ratio of the current finger distance to the last accepted distance, about the
     * pinch midpoint. Example: oldDist 200 and newDist 220 give 1.1; if accepted, oldDist becomes
     * 220, so the next step at 242 is again 1.1. A rejected step leaves oldDist alone, so the next
     * ratio is measured from the last accepted distance.
     */
    private void pictureZoom(MotionEvent event) {
        matrixScale.set(savedMatrix);
        float newDist = this.drawViewService.spacing(event);
        scale = newDist / oldDist;
        if (drawViewService.pictureZoomCheck(scale, matrixScale, backgroundBitmap)) {
            oldDist = newDist;
            matrixScale.postScale(scale, scale, mid.x, mid.y);
            matrix.set(matrixScale);
            matrix.getValues(values);//获取当前矩阵
            setStartDraw(true);
            savedMatrix.set(matrixScale);
        }
    }

    /**
     * Shifts the saved transform by the offset from currentPoint to pointCenterF and commits it
     * when pictureCheck returns false; isPictureMove keeps the next lift from being taken as a
     * tap.
     */
    protected void pictureMarkerClickZoom(PointF currentPoint, PointF pointCenterF) {
        isPictureMove = true;
        matrixScale.set(savedMatrix);
        matrixScale.postTranslate(pointCenterF.x - currentPoint.x, pointCenterF.y - currentPoint.y);
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap)) {
            matrix.set(matrixScale);//中心对齐处于屏幕中间
            matrix.getValues(values);
            setStartDraw(true);
        }
    }

    private void pointerDownPictureZoom(MotionEvent event) {
        oldDist = this.drawViewService.spacing(event);
        savedMatrix.set(matrix);//保存当前矩阵
        mid = this.drawViewService.midPoint(event);//获取中心点
    }

    /**
     * The subclass gets first claim on the touch-down; if it declines and mode is DRAG, NONE or
     * ZOOM, a pan starts from the current matrix. In any other mode no pan is started.
     */
    private void nomalTouchDown(MotionEvent event) {
        //作用：获得一个xy坐标点为PointF类的正确值
        downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
        if (!nomalTouchDownWork() && (mode == DRAG || mode == NONE || mode == ZOOM)) {
            isPictureMove = false;
            mode = DRAG;
            canvasDownPoint.set(event.getX(), event.getY());
            savedMatrix.set(matrix);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int width, int height) {
        // Rebuilds with a null picture stream and resets the transform to the width fit.
        if (isRefresh) {//界面横竖屏更换，onConfigurationChanged响应后重绘View,防止切换横竖屏，画面变形
            initDrawView(mContext, null, mSimulationStream);
            isRefresh = false;
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new render loop runs for each created surface; surfaceDestroyed stops the previous
        // one.
        myThread = new MyThread(mHolder);
        myThread.isRun = true;
        executorService.execute(myThread);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop ends after finishing its current iteration.
        myThread.isRun = false;
    }


    /**
     * Render loop: it polls startDraw continuously and draws a frame whenever it is set.
     */
    private final class MyThread implements Runnable {
        private final SurfaceHolder holder;
        private boolean isRun;

        MyThread(SurfaceHolder holder) {
            this.holder = holder;
            isRun = true;
        }

        @Override
        public void run() {
            while (isRun) {
                drawView();
            }
        }

        private void drawView() {
            synchronized (holder) {
                if (startDraw) {
                    drawRefresh();
                }
            }
        }

        private void drawRefresh() {
            // The flag is cleared before drawing, so a change made during this frame still
            // triggers another frame.
            setStartDraw(false);
            Canvas c = holder.lockCanvas();
            // lockCanvas returns null when the surface is not ready; the flag is set again so the
            // next iteration retries.
            if (c == null) {
                setStartDraw(true);
                return;
            }
            c.drawColor(mContext.getResources().getColor(R.color.transparent_blue));
            if (backgroundBitmap == null) {
                // With no picture, the marker bitmap becomes the background, and later frames draw
                // onto it.
                backgroundBitmap = singleBg;
            }
            Canvas backgroundCanvas = new Canvas(backgroundBitmap);
            // Drawing order: picture and overlay first, subclass items on top, then the whole
            // bitmap onto the surface through matrix.
            drawViewService.drawProjectBitmap(backgroundCanvas, projectBitmap, simulationBitmap);
            drawViewWork(backgroundCanvas);
            c.drawBitmap(backgroundBitmap, matrix, null);
            holder.unlockCanvasAndPost(c);
        }
    }

    /**
     * @param mode int
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 回收掉废bitmap
     */
    public void recyleBitmap() {
        // Only drops the references; recycle() is not called. Later frames then fall back to
        // singleBg as the background.
        if (projectBitmap != null && !projectBitmap.isRecycled()) {
            projectBitmap = null;
            backgroundBitmap = null;
        }
        if (simulationBitmap != null && !simulationBitmap.isRecycled()) {
            simulationBitmap = null;
        }
    }

    public void refreshConfigchange() {
        isRefresh = true;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Only stores the value; the drawn transform is not changed.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }


    /**
     * Called on the render thread for each frame with the background canvas, in picture
     * coordinates.
     */
    public abstract void drawViewWork(Canvas backgroundCanvas);

    /**
     * mLastMotionX and mLastMotionY are the touch-down position in view pixels.
     */
    public abstract void nomalTouchMoveWork(MotionEvent event, Bitmap backgroundBitmap, float mLastMotionX,
                                            float mLastMotionY);

    private class ViewLongClickLisener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            isLongclick = true;
            longClickWork();
            return true;
        }

    }

    public abstract void specialDragWork();

    public abstract void longClickWork();

    public abstract void specialZoomWork();

    public abstract void nomalTouchUPWork(Point point);

    /**
     * Return true to claim the touch-down, which stops the base class from starting a pan.
     */
    public abstract boolean nomalTouchDownWork();

}
