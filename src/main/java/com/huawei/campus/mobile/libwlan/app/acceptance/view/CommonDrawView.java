/*
 * Shows a project bitmap in a SurfaceView that the user can drag with one finger and pinch-zoom
 * with two, and draws it on a background thread. Touch handlers change the shared display matrix
 * matrixRoam and its cached values array, then raise the startDrawRoam flag. The MyThread loop
 * runs on a single-thread executor from surfaceCreated until surfaceDestroyed. Each time the flag
 * is raised it paints the project bitmap and the subclass layer into an offscreen bitmap, then
 * posts that bitmap through the matrix. Coordinate conversion, finger spacing, midpoint and bounds
 * checks go to IDrawViewService, and subclasses supply the bitmap plus the long-press, tap, mode-7
 * move and correction hooks.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.WindowManager;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.IDrawViewService;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 遍历传递来的数据，绘制layer层
 */
public abstract class CommonDrawView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 拖拉图标移动位置
     */
    private final PointF canvasDownPointRoam = new PointF();

    /**
     * 按下点（画布坐标）
     */
    protected PointF downPointRoam = new PointF();

    /**
     * 双指操作时候的中间点，用于放大图像时确定中点位置
     */
    private PointF midRoam = new PointF();

    /**
     * 绘图线程池
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 信号图标背景，无背景图时使用
     */
    private Bitmap southCheckMapBitmap = null;

    /**
     * 编辑图标模式 事件模式。0、初始化，2 放大模式1 平移模式
     */
    protected int mode = 0;

    /**
     * 上下文实例
     */
    protected Context mContext;

    /**
     * Set by the subclass in setProjectBitmap, or else loaded from imagePath and sampled to the
     * display size; when it stays null, loadView only creates the matrices and no first frame is
     * requested.
     */
    protected Bitmap projectBitmap;

    /**
     * Created in initService before loadView runs; every view/canvas coordinate conversion and
     * every pan and zoom bounds check goes through it.
     */
    protected IDrawViewService drawViewServiceRoam;

    /**
     * 开启 画图
     */
    private boolean startDrawRoam = false;

    /**
     * 长按事件 标识符
     */
    private boolean isLongclick = false;

    /**
     * 按下后是否已移动超过阈值标识符
     */
    private boolean isMovedRoam = false;
    /**
     * Set once a drag step is accepted, or by pictureMarkerClickZoom, so that the next UP runs
     * specialDragWork instead of being treated as a tap.
     */
    private boolean isPictureMove;

    /**
     * 单击移动变量 ，上一位置
     */
    private int mLastMotionXRoam;

    /**
     * Floored position at the last primary DOWN; used for the 10-pixel move threshold and passed
     * to the mode-7 move hook.
     */
    private int mLastMotionYRoam;

    /**
     * 图像容器宽
     */
    private int projectBitmapWithRoam;

    /**
     * 图像容器高
     */
    private int projectBitmapHeightRoam;

    /**
     * 存储图形的背景
     */
    private Bitmap backgroundBitmapRoam;

    /**
     * 图像当前显示矩阵
     */
    private Matrix matrixRoam;

    /**
     * 计算放大缩小临时矩阵
     */
    private Matrix matrixScaleRoam;

    /**
     * 矩阵信息缓存
     */
    private Matrix savedMatrixRoam;

    /**
     * A new loop is created in each surfaceCreated and stopped through isRun in surfaceDestroyed.
     */
    private MyThread myThreadRoam;

    /**
     * 长按时间指针
     */
    private Runnable longPressRunnableRoam;

    /**
     * 操作句柄
     */
    private SurfaceHolder mHolder;

    /**
     * rule 上下文环境
     */
    private final Activity messageActivityRoam;

    /**
     * 双指间上一次的距离
     */
    private float oldDistRoam;

    /**
     * 当前缩放比例
     */
    private float scaleRoam;

    /**
     * 线程类
     */
    private final class MyThread implements Runnable {
        private final SurfaceHolder holder;

        /**
         * Written from the UI thread in surfaceCreated and surfaceDestroyed and read by the loop,
         * which keeps running until it is false.
         */
        private boolean isRun;

        MyThread(SurfaceHolder holder) {
            this.holder = holder;
            isRun = true;
        }

        /**
         * 线程循环绘图
         */
        @Override
        public void run() {
            // The loop never sleeps: each pass takes the holder lock, and when no redraw is
            // pending it returns at once.
            while (isRun) {
                drawView();
            }
        }

        private void drawView() {
            synchronized (holder) {
                if (startDrawRoam) {
                    // The flag is cleared before drawing, so a request raised by the UI thread
                    // during this frame causes one more pass; if lockCanvas returns null because
                    // the surface is not ready, the flag is restored so the frame is retried.
                    setStartDrawRoam(false);
                    Canvas c = holder.lockCanvas();
                    if (c == null) {
                        setStartDrawRoam(true);
                        return;
                    }
                    c.drawColor(Color.WHITE);

                        // The offscreen bitmap is normally made in loadView at the project
                        // bitmap's size; when it is absent, a mutable ARGB_8888 copy of the signal
                        // background is used, since a Canvas needs a mutable bitmap.
                        if (backgroundBitmapRoam == null) {
                            backgroundBitmapRoam = southCheckMapBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        }
                        Canvas backgroundCanvas = new Canvas(backgroundBitmapRoam);
                        if (projectBitmap != null) {
                            // The map is painted first and the subclass layer after it, so the
                            // layer always lies on top; both are drawn again into the same
                            // offscreen bitmap on every frame.
                            drawViewServiceRoam.drawProjectBitmap(backgroundCanvas, projectBitmap);
                        }
                        drawViewWork(backgroundCanvas);

                    // The current pan and zoom are applied only here, when the offscreen bitmap is
                    // copied to the surface; the white fill above clears whatever the scaled image
                    // does not cover.
                    c.drawBitmap(backgroundBitmapRoam, matrixRoam, null);
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    /**
     * 图像原始比例尺，放大操作时记录，用于操作缩放比例
     */
    protected float[] values;


    /**
     * 构造方法
     *
     * @param context       当前context
     * @param picStream     图片流
     * @param imagePath     图片填充路径
     */
    public CommonDrawView(Context context, InputStream picStream, String imagePath) {
        super(context);
        mContext = context;

        // Called from the base constructor, so a subclass override runs before the subclass's own
        // field initializers and constructor body; if it leaves projectBitmap null, the image at
        // imagePath is loaded instead.
        setProjectBitmap();
        if (projectBitmap == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            projectBitmap = BitmapUtils.getInstance().getFitSampleBitmap(imagePath, width, height);
        }

        // The cast needs the context to be an Activity, otherwise a ClassCastException is thrown;
        // loadView and getReduceScaleRoam read display metrics through it.
        messageActivityRoam = (Activity) context;

        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        initService();
        this.setOnLongClickListener(new ViewLongClickLisener());
        // loadView needs the service from initService and the Activity above, so it must come
        // after both; with no project bitmap it only creates the matrices.
        loadView();
        FileUtils.closeStream(picStream);
        // view 信号图标 背景
        Drawable bgDrag = context.getResources().getDrawable(R.mipmap.signal_bg);
        // Assumes the mipmap resource is a BitmapDrawable; the draw thread only uses this bitmap
        // when no offscreen background exists.
        southCheckMapBitmap = ((BitmapDrawable) bgDrag).getBitmap();
    }

    public CommonDrawView(Context context) {
        this(context, null, null);
    }

    private void loadView() {
        initMatrix();
        if (projectBitmap != null) {

            // The size is cached for getReduceScaleRoam and for sizing the offscreen background.
            projectBitmapWithRoam = projectBitmap.getWidth();
            projectBitmapHeightRoam = projectBitmap.getHeight();

            DisplayMetrics dm2 = new DisplayMetrics();
            messageActivityRoam.getWindowManager().getDefaultDisplay().getMetrics(dm2);

            backgroundBitmapRoam = BitmapUtils.getInstance().getBackgroundBitmap(projectBitmapWithRoam,
                    projectBitmapHeightRoam);

            // The fit scale is applied about the origin, so the image's top-left corner sits at
            // the view's top-left; values is refreshed from the matrix so coordinate conversion
            // uses the same scale.
            float reducescale = getReduceScaleRoam();
            matrixScaleRoam.postScale(reducescale, reducescale, 0, 0);
            matrixScaleRoam.postTranslate(0, 0);
            matrixRoam.set(matrixScaleRoam);
            matrixRoam.getValues(values);
            scaleRoam = reducescale;
            setStartDrawRoam(true);

        }
    }

    /**
     * 计算适配屏幕的缩小比例，保证工程图完整显示
     *
     * @return float 缩小比例
     */
    private float getReduceScaleRoam() {

        DisplayMetrics dm = new DisplayMetrics();
        messageActivityRoam.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080x1920 display and a 2160x1920 bitmap give xScale 0.5 and yScale 1.0, so
        // 0.5 is returned and the full width fits; the size used is the display's, not the view's.
        float viewWidth = MathUtils.int2Float(dm.widthPixels);
        float viewHigth = MathUtils.int2Float(dm.heightPixels);

        // 可视长度与图像实际长度之比
        float xScale = viewWidth / projectBitmapWithRoam;
        float yScale = viewHigth / projectBitmapHeightRoam;

        // 取两者中较小的比例
        return xScale > yScale ? yScale : xScale;
    }

    private void initService() {

        // 单击 长按事件
        longPressRunnableRoam = new Runnable() {
            @Override
            public void run() {
                // performLongClick reaches ViewLongClickLisener, which sets isLongclick and calls
                // longClickWork.
                performLongClick();
            }
        };

        drawViewServiceRoam = new DrawViewServiceImpl(mContext);
    }

    private void initMatrix() {
        matrixRoam = new Matrix();
        matrixScaleRoam = new Matrix();
        savedMatrixRoam = new Matrix();
        // Starting at 1.0 keeps newDist / oldDistRoam finite before any pointer-down; values
        // begins as an identity scale with zero translation, so conversions treat view and canvas
        // coordinates alike until loadView fills it.
        oldDistRoam = 1.0F;
        scaleRoam = 1.0F;
        values = new float[9];
        values[Matrix.MSCALE_X] = 1.0F;
        values[Matrix.MSCALE_Y] = 1.0F;
    }

    public void setStartDrawRoam(boolean startDrawRoam) {
        this.startDrawRoam = startDrawRoam;
    }

    private class ViewLongClickLisener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // isLongclick stays set until the next primary UP; until then onLongClickEvent
            // consumes MOVE and UP, so the gesture neither pans nor counts as a tap.
            isLongclick = true;
            longClickWork();
            return true;
        }
    }

    public abstract void setProjectBitmap();

    /**
     * 长按事件操作
     *
     * @param event 触屏事件
     * @return 事件是否已被长按处理消费
     */
    private boolean onLongClickEvent(MotionEvent event) {
        // 横纵坐标
        int x = MathUtils.mathFloor(event.getX());
        int y = MathUtils.mathFloor(event.getY());
        // The action is compared without masking, so only the primary pointer's DOWN, UP and MOVE
        // match here; multi-touch actions fall to default.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPointRoam = drawViewServiceRoam.changeCoordinateViewToCanvas(values, event);
                mLastMotionXRoam = x;
                mLastMotionYRoam = y;

                isMovedRoam = false;
                // The long press fires after the system timeout unless it is cancelled by UP or by
                // movement beyond the threshold.
                postDelayed(longPressRunnableRoam, ViewConfiguration.getLongPressTimeout());
                break;

            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnableRoam);
                break;

            case MotionEvent.ACTION_MOVE:
                // The threshold is more than 10 pixels on either axis: DOWN at (100,100) and MOVE
                // to (108,111) gives |100-111| = 11, so the move is flagged and the pending long
                // press is cancelled; the case then falls through to default, which only breaks.
                if (!isMovedRoam && (Math.abs(mLastMotionXRoam - x) > 10 || Math.abs(mLastMotionYRoam - y) > 10)) {
                    isMovedRoam = true;
                    removeCallbacks(longPressRunnableRoam);
                }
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
     * 触屏事件处理
     *
     * @param event 触屏事件
     * @return 触屏事件处理完毕之后返回true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event goes to the long-press logic first, and normal handling runs only when that
        // logic does not consume it; returning true keeps this view receiving the rest of the
        // gesture.
        if (!onLongClickEvent(event)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    nomalTouchDownRoam(event);
                    break;
                case MotionEvent.ACTION_UP:
                    nomalTouchUPRoam(event);
                    setStartDrawRoam(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves are ignored until the 10-pixel threshold is crossed, so small jitter
                    // after a DOWN neither pans nor zooms.
                    if (isMovedRoam) {
                        nomalTouchMoveRoam(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to zoom mode and records the baseline spacing, the
                    // saved matrix and the midpoint.
                    mode = 2;
                    pointerDownPictureZoomRoam(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // values is refreshed so that later coordinate conversions and specialZoomWork
                    // see the final zoom.
                    matrixRoam.getValues(values);
                    mode = 0;
                    // 当图像放大到最大倍数或者最小倍数时进行校正
                    specialZoomWork();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * View 正常 UP 事件
     *
     * @param event  事件
     */
    private void nomalTouchUPRoam(MotionEvent event) {
        matrixRoam.getValues(values);
        mode = 0;

        // A gesture that moved the image ends with edge correction; only a gesture without
        // movement reaches the tap path below.
        if (isPictureMove || isMovedRoam) {
            //拖动时回弹至边缘
            specialDragWork();
            isPictureMove = false;
            return;
        }

        // The tap is converted to canvas coordinates with the current values, then back to view
        // coordinates, and the result is passed to the subclass.
        downPointRoam = drawViewServiceRoam.changeCoordinateViewToCanvas(values, event);
        Point viewPoint = drawViewServiceRoam.changeCoordinateCanvasToView(downPointRoam, values);

        nomalTouchUPWork(viewPoint);
    }

    /**
     * Down事件
     *
     * @param event 事件
     */
    private void nomalTouchDownRoam(MotionEvent event) {
        downPointRoam = drawViewServiceRoam.changeCoordinateViewToCanvas(values, event);
        // Only modes 0, 1 and 2 begin a pan here; any other mode, such as 7 from setMode, keeps
        // its value and skips pan setup.
        if (mode == 1 || mode == 0 || mode == 2) {
            isPictureMove = false;
            mode = 1;
            canvasDownPointRoam.set(event.getX(), event.getY());
            savedMatrixRoam.set(matrixRoam);
        }
    }

    /**
     * View事件 Move事件
     *
     * @param event 事件
     */
    private void nomalTouchMoveRoam(MotionEvent event) {
        // Mode 2 comes from a second finger, mode 1 from a DOWN, and mode 7 only from setMode.
        if (2 == mode) { // 缩放模式
            pictureZoomRoam(event);
        } else if (1 == mode) {
            pictureMoveRoam(event);
        } else if (7 == mode) {
            nomalTouchMoveWork(event, backgroundBitmapRoam, mLastMotionXRoam, mLastMotionYRoam);
        }
    }

    /**
     * 图像平移
     *
     * @param event 当前 MoveEvent 事件
     */
    private void pictureMoveRoam(MotionEvent event) {
        isPictureMove = true;
        // The offset is measured from the last accepted point, and each accepted step re-anchors
        // both the point and savedMatrixRoam, so the drag adds up step by step; after a rejected
        // step the next move is measured from the same anchor.
        float moveX = event.getX() - canvasDownPointRoam.x;
        float moveY = event.getY() - canvasDownPointRoam.y;

        matrixScaleRoam.set(savedMatrixRoam);

        // The candidate starts from the saved matrix, and whatever the service's check leaves in
        // it is adopted only when the check returns true.
        if (drawViewServiceRoam.pictureMoveCheck(moveX, moveY, matrixScaleRoam, backgroundBitmapRoam)) {
            canvasDownPointRoam.set(event.getX(), event.getY());
            matrixRoam.set(matrixScaleRoam);

            savedMatrixRoam.set(matrixScaleRoam);
            setStartDrawRoam(true);
        }
    }

    /**
     * 图像缩放
     *
     * @param event 当前 MoveEvent 事件
     */
    private void pictureZoomRoam(MotionEvent event) {
        matrixScaleRoam.set(savedMatrixRoam);
        float newDist = drawViewServiceRoam.spacing(event);
        // The ratio is taken against the last accepted spacing, e.g. 200 px to 220 px gives 1.1,
        // applied about the pinch midpoint; storing newDist and the saved matrix makes the next
        // ratio incremental.
        scaleRoam = newDist / oldDistRoam;
        if (drawViewServiceRoam.pictureZoomCheck(scaleRoam, matrixScaleRoam, backgroundBitmapRoam)) {
            oldDistRoam = newDist;
            matrixScaleRoam.postScale(scaleRoam, scaleRoam, midRoam.x, midRoam.y);

            matrixRoam.set(matrixScaleRoam);
            matrixRoam.getValues(values);
            setStartDrawRoam(true);
            savedMatrixRoam.set(matrixScaleRoam);
        }
    }

    /**
     * Translates the saved matrix so currentPoint lands on pointCenterF, and applies it only when
     * pictureCheck returns false; savedMatrixRoam is left unchanged, and isPictureMove makes the
     * next UP run edge correction.
     */
    protected void pictureMarkerClickZoom(PointF currentPoint, PointF pointCenterF) {
        isPictureMove = true;
        matrixScaleRoam.set(savedMatrixRoam);
        matrixScaleRoam.postTranslate(pointCenterF.x - currentPoint.x, pointCenterF.y - currentPoint.y);

        if (!drawViewServiceRoam.pictureCheck(matrixScaleRoam, backgroundBitmapRoam)) {
            matrixRoam.set(matrixScaleRoam);
            setStartDrawRoam(true);
        }
    }

    /**
     * 多点触屏
     *
     * @param event 当前down事件
     */
    private void pointerDownPictureZoomRoam(MotionEvent event) {
        oldDistRoam = drawViewServiceRoam.spacing(event);
        savedMatrixRoam.set(matrixRoam);
        midRoam = drawViewServiceRoam.midPoint(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new loop object is created for each surface; because the executor has one thread, it
        // waits until any earlier loop has exited.
        myThreadRoam = new MyThread(mHolder);
        myThreadRoam.isRun = true;
        executorService.execute(myThreadRoam);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop stops after its current pass; the executor itself stays alive for the next
        // surfaceCreated.
        myThreadRoam.isRun = false;
    }

    /**
     * 图像编辑模式 1为平移模式
     *
     * @param mode 图像编辑模式
     */
    public void setMode(int mode) {
        // Values used in this class: 0 idle, 1 pan, 2 zoom, 7 move handled by the subclass through
        // nomalTouchMoveWork.
        this.mode = mode;
    }


    /**
     * 释放背景的回收机制
     */
    public void recyleBitmap() {
        // Only drops the references, and only when projectBitmap is set and not yet recycled;
        // recycle is not called.
        if (projectBitmap != null && !projectBitmap.isRecycled()) {
            projectBitmap = null;
            backgroundBitmapRoam = null;
        }
    }

    /**
     * <p> 获取图像放大倍数
     *
     * @return 获取图像放大倍数
     */
    public float getScale() {
        // Holds the fit scale after loading, and after a pinch the last computed step ratio
        // newDist / oldDistRoam, not the total zoom.
        return scaleRoam;
    }

    public void setScale(float scaleRoam) {
        this.scaleRoam = scaleRoam;
    }

    /**
     * <p> 长按事件的特殊操作
     */
    public abstract void longClickWork();

    /**
     * <p> 普通的 View Down事件
     *
     * @return 执行结果
     */
    public abstract boolean nomalTouchDownWork();

    /**
     * 子类重载该方法"参考图显示"
     *
     * @param canvas 界面回调
     */
    public abstract void drawViewWork(Canvas canvas);

    /**
     * 图像超出边界，校正
     */
    public abstract void specialDragWork();

    /**
     * 图像超出边界，校正
     */
    public abstract void specialZoomWork();

    /**
     * 模式 7 下的移动事件处理
     *
     * @param event  当前事件触发
     * @param bitmap 画布
     * @param x      上一触点横坐标
     * @param y      上一触点纵坐标
     */
    public abstract void nomalTouchMoveWork(MotionEvent event, Bitmap bitmap, float x, float y);

    /**
     * View普通点击事件
     *
     * @param viewPoint 坐标位置
     */
    public abstract void nomalTouchUPWork(Point viewPoint);
}
