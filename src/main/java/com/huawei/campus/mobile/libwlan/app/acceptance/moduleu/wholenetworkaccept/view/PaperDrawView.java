/*
 * Abstract SurfaceView that shows a decoded picture, optionally with a second simulation picture,
 * and lets subclasses paint markers and lines onto it while the user pans, pinch-zooms, taps and
 * long-presses. Construction decodes the streams, sizes the working bitmaps and sets the initial
 * fit matrix. A single-thread executor then runs a loop that repaints only when the startDraw flag
 * is raised. Each repaint composes the pictures and the subclass drawing hooks into
 * backgroundBitmap, then copies it to the surface through matrix, whose nine entries are mirrored
 * in values for coordinate conversion. Touch handling edits matrix and savedMatrix, hands bounds
 * checks and coordinate math to a DrawViewServiceImpl, and reports taps, drags, zoom ends and long
 * presses through abstract callbacks.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.Marker;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wholenetacceptance.SelectPoint;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.IDrawViewService;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.HotMapMark;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.ShowRoamInfoMark;
import com.huawei.campus.mobile.libwlan.util.bitmaputil.BitmapUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * PaperDrawView.
 */
public abstract class PaperDrawView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * 待验收图标 .
     */
    private static final int BEING_ACCEPTED = 1;
    
    /**
     * 合格性图标 .
     */
    private static final int ACCEPTANCE_SUCCESS = 2;
    
    /**
     * 不合格图标 .
     */
    private static final int ACCEPTANCE_FAILURE = 3;
    
    /**
     * 签到点图标位置使用 -1 .
     */
    private static final int SELECT_POINT_POSITION = -1;
    
    /**
     * 判断是否需要刷新 .
     */
    private boolean needRefresh = false;
    
    /**
    * 控制线程变量。
    */
    private MyThread myThread;
    
    /**
     * mHolder
     */
    private SurfaceHolder mHolder;
    
    /**
     * projectBitmap.
     */
    protected Bitmap projectBitmap;

    /**
     * 存储原始比例尺的图片.
     */
    protected Bitmap projectBitmapOrigin;
    
    /**
     * simulationBitmap.
     */
    protected Bitmap simulationBitmap;

    /**
     * downPoint.
     */
    protected PointF downPoint = new PointF();
    
    /**
     * projectrawUrl.
     */
    private String projectBitmapUrl;
    
    /**
     * projectBitmapWith.
     */
    protected int projectBitmapWith;
    
    /**
     * projectBitmapHeight.
     */
    protected int projectBitmapHeight;
    
    /**
     * mode.
     */
    protected int mode = 0;
    
    /**
     * 底图bitmap.
     */
    private Bitmap backgroundBitmap;
    
    /**
     * drawViewService.
     */
    protected IDrawViewService drawViewService;
    
    /**
     * startDraw.
     */
    private boolean startDraw = false;
    
    /**是否处于长按状态.*/
    private boolean isLongclick = false;
    /**
     * 线程管理.
     */
    private ExecutorService executorService = Executors
            .newSingleThreadExecutor();
    
    /**
     * 长按事件.
     */
    private Runnable pressRunnable;
    
    /**
     * 获取背景图片.
     */
    private Bitmap singleBg = null;
    
    /**
     * values.
     */
    protected float[] values;

    /**
     * 当前比例尺.
     */
    private float scale;

    /**
     * 当前activity.
     */
    private final Activity messageActivity;
    
    /**
      * 上一次屏幕宽度.
     */
    private int oldWidth = 0;
    
    /**
     * 图片宽.
     */
    private int projectBitmapW;
    
    /**
     * 图片高.
     */
    private int projectBitmapH;


    /**
     * 上下文.
     */
    protected Context mContext;
    
    /**
     * Kept so surfaceChanged can decode the simulation picture again; refreshSimulationView
     * rewinds it after each decode so the next read starts from the beginning.
     */
    private InputStream mSimulationStream = null;
    /**
     * 获取projectBitmapW.
     * 
     * @return projectBitmapW.
     */
    public int getProjectBitmapW() {
        return projectBitmapW;
    }

    /**
     * 获取projectBitmapH.
     * @return projectBitmapH.
     */
    public int getProjectBitmapH() {
        return projectBitmapH;
    }

    /**
     * 是否整页拖动.
     */
    private boolean isPictureMove;
    /**
     * 搜索点坐标.
     */
    protected SelectPoint pointInfo;
    /**
     * 缩放矩阵.
     */
    private Matrix matrixScale;
    /**
     * 保存的矩阵.
     */
    private Matrix savedMatrix;
    /**
     * 绘制矩阵.
     */
    private Matrix matrix;
    /**
     * 上一次两指间距.
     */
    private float oldDist;
    /**
     * movePoint.
     */
    private final PointF canvasDownPoint = new PointF();
    
    /**
     * 缩放中心点.
     */
    private PointF mid = new PointF();
    
    
    /**
     * 判断是否移动.
     */
    private boolean isMoved = false;
    
    /**
     * 获取实拍图.
     */
    public Bitmap getProjectBitmap() {
        return projectBitmap;
    }
    
    /**
     * Builds a view with no pictures: projectBitmapWith stays 0, so the initial scale is 1.0 and
     * the draw loop falls back to the default background bitmap.
     */
    public PaperDrawView(Context context) {
        this(context, null, null);
    }

    /**
     * The context must be an Activity, or this cast fails; that Activity's window manager supplies
     * the screen width for every scale computation.
     */
    public PaperDrawView(Context context, InputStream picStream, InputStream simulationStream) {
        super(context);
        this.mContext = context;
        messageActivity = (Activity) context;
        initPaperDrawView(context, picStream, simulationStream);
    }

    private void initPaperDrawView(Context context, InputStream picStream, InputStream simulationStream) {
        // 图片初始化.
        if (projectBitmapOrigin == null && picStream != null) {
            if (picStream != null) {
                try {
                    // Rewinds the stream so a stream that was read before is decoded from its
                    // first byte; a failed reset is only logged and decoding still goes ahead.
                    picStream.reset();// 重头开始读取流。
                } catch (IOException e) {
                    AcceptanceLogger.getInstence().log("error", "PaperDrawView", "refreshSimulationView error");
                }
            }
            // Must run before loadView, because it sets projectBitmapWith, which getReduceScale
            // divides by.
            initBackgroundPic(picStream);
        }
       
        refreshSimulationView(simulationStream);

        mHolder = this.getHolder();
        // Registers this view for surface creation, change and destruction, which start the draw
        // loop, rebuild after a refresh and stop the loop.
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);// 设置画布背景透明.
       
        initService();// 初始化长按与绘图服务
        // Long-press flow: onLongClickEvent posts pressRunnable on ACTION_DOWN, it calls
        // performLongClick, and this listener runs longClickWork and sets isLongclick.
        this.setOnLongClickListener(new ViewLongClickLisener());// 长按监听
      
        //加载图片
        loadView();
        // 关闭流
        FileUtils.closeStream(picStream);
        // The stock drawable is copied into a mutable ARGB_8888 bitmap because the draw loop may
        // wrap it in a Canvas when no picture exists, and a Canvas needs a mutable bitmap.
        Drawable bgDrag = context.getResources().getDrawable(R.mipmap.wholenet_bg);
        BitmapDrawable temp = (BitmapDrawable) bgDrag;
        
        // 默认背景bitmap
        singleBg = temp.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // pointInfo must exist before any marker is drawn, since drawMarker and drawHotMapMarker
        // store the icon size in it.
        pointInfo = new SelectPoint();
    }

    /**
     * 重新刷新SimulationView
     * @param simulationStream 仿真图流
     */
    public void refeshBackgoundView(InputStream simulationStream) {
        // Redecodes the simulation picture and raises startDraw so the draw loop repaints with it
        // on its next pass.
        refreshSimulationView(simulationStream);
        this.setStartDraw(true);        
    }
    /**
     * 重新刷新SimulationView
     * @param simulationStream 仿真图流
     */
    public void refreshSimulationView(InputStream simulationStream) {
        // The stream is stored even when null; a null stream also clears simulationBitmap.
        mSimulationStream = simulationStream;
        if (simulationStream != null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and keeps no alpha channel, which halves memory
            // against ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            simulationBitmap = BitmapFactory.decodeStream(simulationStream, null, opt);
        } else {
            simulationBitmap = null;
        }
        if (mSimulationStream != null) {
            try {
                // Rewinds after decoding so a later call with the same stream, such as the one
                // from surfaceChanged, reads from the start again.
                mSimulationStream.reset();
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("error", "CommonDrawview", "refreshSimulationView error");
            }
        }
    }
    /**
     * 加载图片 void return type
     */
    private void loadView() {
        // Recreates all three matrices as identity before applying the fit scale, so any earlier
        // pan or zoom is discarded.
        initMatrix();
        float scale = getReduceScale();
        // Scales about the origin so the picture's left edge stays at the view's left edge; the
        // zero translation leaves the position unchanged.
        matrixScale.postScale(scale, scale, 0, 0);
        matrixScale.postTranslate(0,0);
        matrix.set(matrixScale);
        // values mirrors matrix; touch code passes it to the service for view-to-picture
        // conversion, so it must be refreshed whenever matrix changes.
        matrix.getValues(values);
        this.scale = scale;
        this.setStartDraw(true);
    }
    
    /**
     * 旋转屏幕时需要刷新的放大倍数.
     */
    public void refresh() {
        // Only sets a flag; the rescale itself happens in surfaceChanged, which calls initRefresh
        // once and clears the flag.
        needRefresh = true;
    }
    
    /**
     * 旋转屏幕后获取新的比例尺. float return type
     */
    private float getReduceScale() {
        // Fits the picture width to the display width. For views other than WholeNetHotDrawView
        // the picture was already scaled to the screen width, so the result is 1.0. For a hot-map
        // picture 2160 px wide on a 1080 px screen it is 0.5. The width is also stored in
        // oldWidth, which initRefresh divides by after a rotation.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        messageActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int widthScreen = displayMetrics.widthPixels;
        float viewWidth = widthScreen;
        // Float division by the bitmap width; if no picture was decoded the width is still 0 and
        // the scale stays 1.0.
        float xScale = projectBitmapWith > 0 ? viewWidth / projectBitmapWith : 1.0f;
        oldWidth = widthScreen;
        return xScale;
    }

    /**
     * 初始化service void return type
     */
    private void initService() {
        // 长按.
        pressRunnable = new Runnable() {
            // Runs on the UI thread after the long-press timeout, unless ACTION_UP or a move past
            // 10 px removed it first.
            public void run() {
                PaperDrawView.this.performLongClick();
            }
        };
        // 放大缩小移动.
        drawViewService = new DrawViewServiceImpl(mContext);
    }

    /**
     * 初始化矩阵和比例尺.
     */
    private void initMatrix() {
        // matrix is what the draw loop uses, savedMatrix the transform at the start of a gesture
        // step, and matrixScale the scratch copy each step edits before its bounds check.
        matrix = new Matrix();
        savedMatrix = new Matrix();
        matrixScale = new Matrix();
        oldDist = 1.0f;
        values = new float[9];
        scale = 1.0f;
        // 单位矩阵的缩放分量
        values[0] = 1.0f;
        values[4] = 1.0f;
    }
    
    /**
     * @param context 当前activity
     * @param picStream 实拍图流
     * @param simulationStream 仿真图流
     */
    public void initRefresh(Context context, InputStream picStream,
        InputStream simulationStream) {
    	//图片初始化
    	if (projectBitmapOrigin == null && picStream != null) {
            // Skipped when a picture is already decoded; surfaceChanged passes a null stream, so a
            // rotation keeps the existing picture.
            initBackgroundPic(picStream);
        }
    	//仿真图初始化
        refreshSimulationView(simulationStream);
        
        mHolder = this.getHolder();
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);// 设置画布背景透明.
        
        initService();// 初始化长按与绘图服务
        this.setOnLongClickListener(new ViewLongClickLisener());// 长按监听
    	
        // For views other than WholeNetHotDrawView the transform is rescaled by newWidth /
        // oldWidth about the origin. For example, a width change from 1080 px to 1920 px
        // multiplies the scale by about 1.78. The hot-map view instead refits from scratch through
        // loadView.
        if (!((this instanceof WholeNetHotDrawView))) {
        	DisplayMetrics displayMetrics = new DisplayMetrics();
        	messageActivity.getWindowManager().getDefaultDisplay()
        		.getMetrics(displayMetrics);
        	float scale = MathUtils.int2Float(displayMetrics.widthPixels) / MathUtils.int2Float(oldWidth);
        	oldWidth = displayMetrics.widthPixels;
        	// Starts from savedMatrix, which the gesture handlers update as the user pans and
        	// zooms.
        	matrixScale.set(savedMatrix);
        	matrixScale.postScale(scale, scale,0, 0);
        	matrix.set(matrixScale);
        	matrix.getValues(values);
        	// savedMatrix is updated too, so the next gesture starts from the rescaled transform.
        	savedMatrix.set(matrixScale);
        	// The scale field becomes the width ratio divided by its previous value; with a
        	// previous 1.0 and the 1.78 ratio above it becomes 1.78.
        	this.scale = scale / this.scale;
        	this.setStartDraw(true);
        } else {
        	loadView();
        }
        
        // 关闭流
        FileUtils.closeStream(picStream);
        Drawable bgDrag = context.getResources().getDrawable(R.mipmap.wholenet_bg);
        BitmapDrawable temp = (BitmapDrawable) bgDrag;
        
        // 默认背景bitmap
        singleBg = temp.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        pointInfo = new SelectPoint();
    }

    /**
     * 解析实拍图并生成底图.
     *
     * @param picStream 实拍图流
     */
    private void initBackgroundPic(InputStream picStream) {
        // Screen metrics are needed because every view except WholeNetHotDrawView stretches the
        // picture to the full screen width and height.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // If decoding fails, the sizes and bitmaps keep their earlier values, and the draw loop
        // falls back to the default background bitmap.
        projectBitmapOrigin = BitmapFactory.decodeStream(picStream, null, opt);
        if (projectBitmapOrigin != null) {
            // 热图使用原图尺寸，其余按屏幕尺寸
            if (!(this instanceof WholeNetHotDrawView)) {
                projectBitmapWith = dm.widthPixels;
                projectBitmapHeight = dm.heightPixels;
            } else {
                projectBitmapWith = projectBitmapOrigin.getWidth();
                projectBitmapHeight = projectBitmapOrigin.getHeight();
            }
            // Filtered scaling produces projectBitmap at the chosen size, while
            // projectBitmapOrigin keeps the unscaled decode.
            projectBitmap = Bitmap.createScaledBitmap(projectBitmapOrigin,
                    projectBitmapWith, projectBitmapHeight, true);
            int width = projectBitmap.getWidth();
            int height = projectBitmap.getHeight();
            projectBitmapW = width;
            projectBitmapH = height;
            Log.e("HotMapDebug", "width :" + width + "height :" + height + "scale :" + scale);
            // Hands the scaled picture to the subclass before the working bitmap exists.
            setProjectBitmap(projectBitmap);
            // backgroundBitmap is the bitmap every frame is composed into, so it is sized to the
            // scaled picture, not to the view.
            backgroundBitmap = BitmapUtils.getInstance().getBackgroundBitmap(
                    projectBitmapWith, projectBitmapHeight);
        }
    }

    /**
     * 设置开始刷新view. void return type
     * @param start True 开始画面 False 结束画面
     */
    public void setStartDraw(boolean start) {
        // Read by the draw thread under the holder lock. The loop clears it before painting, so
        // setting it while a frame is painted schedules one more frame.
        this.startDraw = start;
    }

    /**
     * 长按事件. boolean return type
     */
    private boolean onLongClickEvent(MotionEvent event) {
        // Returns true only after a long press has fired; onTouchEvent then skips its own pan,
        // zoom and tap handling for the rest of that gesture.
        boolean result = false;
        final int y = MathUtils.mathFloor(event.getY());
        final int x = MathUtils.mathFloor(event.getX());
        // Uses the raw action without masking, so pointer-down and pointer-up events fall to the
        // default branch here.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: // 按下事件.
            
            // Converts the touch with the current values, so downPoint is where the finger landed
            // on the picture.
            downPoint = drawViewService.changeCoordinateViewToCanvas(values,
                    event);
            mLastMotionY = y;
            mLastMotionX =  x;
            isMoved = false;
            // 长按将去响应pressRunnable
            postDelayed(pressRunnable, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_UP: // 抬起.
            removeCallbacks(pressRunnable);
            break;
        case MotionEvent.ACTION_MOVE: // 移动事件
            
            if (!isMoved) {
                // Movement counts only beyond 10 px on either axis from the down position. For
                // example, 8 px right and 6 px down stays a possible tap, while 11 px right starts
                // a drag and cancels the long press.
                if (Math.abs(mLastMotionY - y) > 10 
                        || Math.abs(mLastMotionX - x) > 10) {
                    // 进入滑动临界值
                    isMoved = true;
                    removeCallbacks(pressRunnable);
                }
            }
            break;
           
        default:
            break;
        }
        // After a long press, MOVE and UP are consumed; UP also clears the flag so the next
        // gesture is handled normally.
        if (isLongclick) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isLongclick = false;
                result = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                result = true;
            }
        }
        return result;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving every event of the gesture.
        if (!onLongClickEvent(event)) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 按下事件
                nomalTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 多点按下
                
                // Mode 2 makes later moves zoom instead of pan.
                mode = 2;
                pointerDownPictureZoom(event);
                break;
            case MotionEvent.ACTION_UP: // 抬起.
                nomalTouchUP(event);
                
                // Repaints after a tap or drag ends.
                this.setStartDraw(true);
                
                break;
            case MotionEvent.ACTION_MOVE: // 移动事件
                // isMoved is set by onLongClickEvent once the finger passes the 10 px threshold,
                // so smaller jitter neither pans nor zooms.
                if (isMoved) {
                    nomalTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: // 多点放开
                // Lifting one finger ends zooming: values is refreshed for specialZoomWork, and
                // mode 0 makes remaining moves do nothing until the next ACTION_DOWN.
                matrix.getValues(values);
                mode = 0;
                specialZoomWork();
                break;
            default:
                break;
            }

        }
        return true;
    }
  
 // 整页拖动开始的X位置距离
    private int mLastMotionX;
    // 整页拖动开始的Y位置距离
    private int mLastMotionY;
    /**
     * 移动和放开操作.
     *
     * @param motionEvent 事件
     */
    private void nomalTouchUP(MotionEvent motionEvent) {
        // Refreshes values first, so both branches and the subclass callbacks see the final
        // transform.
        matrix.getValues(values);
        mode = 0;
        // A gesture that moved counts as a drag and is reported through specialDragWork; otherwise
        // it is a tap.
        if (isMoved || isPictureMove) {

            specialDragWork();
            isPictureMove = false;
        } else {
            
            // The tap is converted to picture coordinates and back to a view Point, and that
            // integer Point is what nomalTouchUPWork receives.
            downPoint = drawViewService.changeCoordinateViewToCanvas(values,
                    motionEvent);
            Point viewPoint = drawViewService.changeCoordinateCanvasToView(
                    downPoint, values);
            nomalTouchUPWork(viewPoint);
        }
    }
    /**
     * 获取底图并绘制projectBitmap，由运动方式不同需要自己实现是否允许移动.
     * @param motionEvent 事件
     * @param backgroundBitmap 底图
     * @param mLastMotionX 操作过程中的X坐标
     * @param mLastMotionY 操作过程中的Y坐标
     */
    public abstract void nomalTouchMoveWork(MotionEvent motionEvent, 
            Bitmap backgroundBitmap, float mLastMotionX, float mLastMotionY);
    
    /**
     * 移动事件.
     *
     * @param motionEvent 事件
     */
    private void nomalTouchMove(MotionEvent motionEvent) {
        // Mode 1 pans, 2 zooms and 7 passes the move to the subclass; this class never sets 7
        // itself, so only setMode enables it, and any other mode ignores moves.
        if (mode == 2) {
            pictureZoom(motionEvent);
        } else if (mode == 1) {
            pictureMove(motionEvent);
        } else if (mode == 7) {
            nomalTouchMoveWork(motionEvent, backgroundBitmap, mLastMotionX, mLastMotionY);
        }
    }

    /**
     * 需要实现整页移动.
     *
     * @param motionEvent 事件
     */
    protected void pictureMove(MotionEvent motionEvent) {

        // Marks the gesture as a page drag, so the following ACTION_UP is reported as a drag.
        isPictureMove = true;
        // 得到移动的x,y.
        float movex =  motionEvent.getX() - canvasDownPoint.x;
        float movey = motionEvent.getY() - canvasDownPoint.y;
        matrixScale.set(savedMatrix);
        // 判断边界.
        if (drawViewService.pictureMoveCheck(movex, movey,
                matrixScale, backgroundBitmap)) {
            canvasDownPoint.set(motionEvent.getX(), motionEvent.getY());
            matrix.set(matrixScale);
            savedMatrix.set(matrixScale);
            setStartDraw(true);
        }
    }

    /**
     * 放大缩小.
     *
     * @param event 事件
     */
    protected void pictureZoom(MotionEvent event) {

        // The ratio is taken against oldDist, the finger spacing at the last accepted step;
        // fingers moving from 200 px to 220 px apart give 1.1. This also overwrites the scale
        // field returned by getScale.
        matrixScale.set(savedMatrix);
        float newDist = drawViewService.spacing(event);
        scale = newDist / oldDist;
        // 判断边界
        if (drawViewService.pictureZoomCheck(scale, matrixScale, backgroundBitmap)) {
            oldDist = newDist;
            // Scales about mid, the midpoint captured when the second finger went down.
            matrixScale.postScale(scale, scale, 
                    mid.x, mid.y);
            matrix.set(matrixScale);
            matrix.getValues(values);
            setStartDraw(true);
            savedMatrix.set(matrixScale);
        }
    }

    /**
     * 需要实现多点放大缩小.
     *
     * @param motionEvent 事件
     */
    private void pointerDownPictureZoom(MotionEvent motionEvent) {

        // Captures the starting spacing, transform and midpoint that pictureZoom measures against.
        oldDist = drawViewService.spacing(motionEvent);
        savedMatrix.set(matrix);
        mid = drawViewService.midPoint(motionEvent);
    }
    
    /**
     * 需要实现单点拖动.
     *
     * @param motionEvent 事件
     */
    private void nomalTouchDown(MotionEvent motionEvent) {

        // downPoint is computed with the transform that was in effect before this gesture.
        downPoint = drawViewService.changeCoordinateViewToCanvas(values,
                motionEvent);

        // Only modes 0, 1 and 2 switch to panning, so a subclass mode such as 7 set through
        // setMode stays active across touches.
        if (mode == 1 || mode == 0 || mode == 2) {

            isPictureMove = false;
            mode = 1;
            // Stores the raw screen position and the transform that pictureMove measures its
            // offsets from.
            canvasDownPoint.set(motionEvent.getX(), motionEvent.getY());
            savedMatrix.set(matrix);
        }
    }

    /**
     * nomalTouchUPWork(单击操作).
     *
     * @param viewPoint 点
     */
    public abstract void nomalTouchUPWork(Point viewPoint);

    /**
     * 需要实现整页移动判断.
     */
    public abstract void specialDragWork();
    


    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int width,
            int height) {
        // Acts only after refresh() was called. It passes no picture stream, so the picture is not
        // decoded again; only the simulation picture and the transform are rebuilt.
        if (needRefresh) {
            initRefresh(mContext, null, mSimulationStream);
            needRefresh = false;
        }
    }

    /**
     * surfaceCreated. void return type
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface gets a fresh runner; because the executor has one thread, this runner
        // starts only after the previous loop has exited.
        myThread = new MyThread(mHolder);//创建一个绘图线程
        myThread.isRun = true;
        executorService.execute(myThread);
    }

    /**
     * surfaceDestroyed. void return type
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the current runner's loop, which finishes its current pass and returns.
        myThread.isRun = false;
    }

    /**
     * MyThread.
     */
    private final class MyThread implements Runnable {

        /**
         * The same holder object the view uses, so locking it in drawView lets only one frame be
         * painted at a time.
         */
        private final android.view.SurfaceHolder holder;
        private boolean isRun;

        /**
         * MyThread.
         */
        MyThread(android.view.SurfaceHolder holder) {
            this.holder = holder;
            isRun = true;
        }

        /**
         * run.
         */
        public void run() {
            // Polls continuously; a frame is painted only when startDraw is set.
            while (isRun) {
                drawView();
            }
        }

        /**
         * drawView. void return type
         */
        private void drawView() {
            synchronized (holder) {
                if (startDraw) {
                    
                    drawRefresh();
                }
            }
        }

        /**
         * drawRefresh. void return type
         */
        @SuppressWarnings("deprecation")
		private void drawRefresh() {
           // Clears the flag before locking, so requests made during this frame cause another
           // pass.
           setStartDraw(false);
            Canvas c = holder.lockCanvas();
            // lockCanvas returns null when the surface is not ready; raising the flag again makes
            // the next pass retry.
            if (c == null) {
                setStartDraw(true);
                return;
            }

            // Clears the whole surface each frame, so any area the transformed picture does not
            // cover shows this colour.
            c.drawColor(getResources().getColor(R.color.transparent_blue));

            // With no decoded picture, or after recyleBitmap dropped the references, both bitmaps
            // fall back to the default background copy.
            if ((backgroundBitmap) == null) {
                
                backgroundBitmap = singleBg;
            }
            if (projectBitmap == null) {
                
                projectBitmap = singleBg;
            }
            // 实拍图.
            Canvas backgroundCanvas = new Canvas(backgroundBitmap);
            // Layers are painted into backgroundBitmap in picture coordinates and in a fixed
            // order: the pictures, then drawViewWork, drawApViewWork and drawPointsLineWork, each
            // on top of the last.
            drawViewService.drawProjectBitmap(backgroundCanvas,
                    projectBitmap, simulationBitmap);
            drawViewWork(backgroundCanvas);
            drawApViewWork(backgroundCanvas);
            drawPointsLineWork(backgroundCanvas);
            // matrix maps the composed bitmap to the screen, applying the current pan and zoom in
            // a single draw.
            c.drawBitmap(backgroundBitmap, matrix, null);
            holder.unlockCanvasAndPost(c);

        }
    }

    /**
     * setProjectBitmap. void return type
     * 
     * @param projectBitmap
     *            projectBitmap
     */
    public abstract void setProjectBitmap(Bitmap projectBitmap);

    /**
     * 需要实现视图画图.
     * 
     * @param c
     *            Canvas
     */
    public abstract void drawViewWork(Canvas c);

    /**
     * 画AP.
     * 
     * @param c
     *            Canvas
     */
    public abstract void drawApViewWork(Canvas c);
    
    /**
     * 画移动线 .
     * 
     * @param c
     *            Canvas
     */
    public abstract void drawPointsLineWork(Canvas c);

    /**
     * 需要实现长按事件 longClickWork. void return type
     */
    public abstract void longClickWork();

    /**
     * 需要实现单点移动判断.
     */
    public abstract boolean nomalTouchDownWork();
    
    /**
     * 需要实现多点放大判断 specialZoomWork. void return type
     */
    public abstract void specialZoomWork();

    /**
     * ViewLongClickLisener.
     */
    private class ViewLongClickLisener implements OnLongClickListener {
        
        /**
         * onLongClick.
         *
         * @param view
         * @return boolean
         */
        public boolean onLongClick(View view) {
            // Setting isLongclick makes onLongClickEvent consume the remaining MOVE and UP events;
            // returning true marks the long click as handled.
            longClickWork();
            isLongclick = true;
            return true;
        }
    }

    public void setMode(int mode) {

        // Mode 7 routes moves to nomalTouchMoveWork; modes 0, 1 and 2 are replaced by panning on
        // the next ACTION_DOWN.
        this.mode = mode;
    }

    /**
     * 进入页面回收底图背景和网络图
     */
    public void recyleBitmap() {
        // Only drops the references, without calling recycle; the draw loop then substitutes the
        // default background bitmap.
        if (projectBitmap != null && !projectBitmap.isRecycled()) {
            projectBitmap = null;
            backgroundBitmap = null;
        }
    }

    /**
     * 横竖屏切换。需要刷新view
     */
    public void refreshConfigchange() {
        this.setStartDraw(true);
    }
    /**
     * 得到初始化后的比例尺.
     * 
     * @return float
     */
    public float getScale() {
        // Holds the last value written by loadView, initRefresh, pictureZoom or setScale; during a
        // pinch it is the per-step ratio, not a running total.
        return scale;
    }

    /**
     * 设置比例尺.
     * 
     * @param scale
     *            float
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 点图标的宽
     */
    private float bitmapWidth;
    
    /**
     *  点图标的高
     */
    private float bitmapHeight;
    
    /**
     * 在画布上画点.
     *
     * @param canvas   Canvas
     * @param marker 点坐标.
     */
    public void drawMarker(Canvas canvas, Marker marker) {
        // A fresh matrix positions the icon without changing the canvas transform.
        Matrix matrixap = new Matrix();
        
        int status = marker.getStatus();
        int index = marker.getIndex();
        float pointX = marker.getPointX();
        float pointY = marker.getPointY();
        Bitmap bitmapType = null;
        Log.e("DrawDebug", "status == " + status);
        // The icon depends on status: 1 and -1 share one icon, 2 and 3 each have their own, and
        // any other status draws neither icon nor label.
        switch (status) {
        case BEING_ACCEPTED:
            bitmapType = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.pretest_icon);
            break;
        case SELECT_POINT_POSITION:
            bitmapType = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.pretest_icon);
            break;
        case ACCEPTANCE_SUCCESS:
            bitmapType = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.qualified_icon);
            break;
        case ACCEPTANCE_FAILURE:
            bitmapType = BitmapFactory.decodeResource(
                    mContext.getResources(), R.mipmap.failed_icon);
            break;
         default:
            break;
        }
        
        if (bitmapType != null) {
            // The icon size is kept in the fields, in pointInfo and in shared preferences, so
            // other code can read it back.
            bitmapWidth = Math.round(bitmapType.getWidth());
            bitmapHeight = Math.round(bitmapType.getHeight());
            Log.e("PaperDrawView", "bitmap width === " + bitmapType.getWidth());
            Log.e("PaperDrawView", "bitmap height === " + bitmapType.getHeight());
            Log.e("PaperDrawView", "drawMarker bitmapWidth---- " + bitmapWidth);
            Log.e("PaperDrawView", "drawMarker bitmapHeight---- " + bitmapHeight);
            Log.e("PaperDrawView", "drawMarker getPointX---- " + marker.getPointX());
            Log.e("PaperDrawView", "drawMarker getPointY()---- " + marker.getPointY());
            // Anchors the icon's bottom-centre on the marker point; for a 40 x 50 icon at (200,
            // 300), the top-left lands at (180, 250).
            matrixap.postTranslate(marker.getPointX() - bitmapWidth / 2,
                    marker.getPointY() - bitmapHeight);
            canvas.drawBitmap(bitmapType, matrixap, null);
            
            pointInfo.setBitmapWidth(bitmapWidth);
            pointInfo.setBitmapHeight(bitmapHeight);
            SharedPreferencesUtil.getInstance(mContext).putFloat("bitmap_width", bitmapWidth);
            SharedPreferencesUtil.getInstance(mContext).putFloat("bitmap_height", bitmapHeight);
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(25);
            textPaint.setColor(Color.BLACK);
            // The label is the acceptance-point string plus the index, drawn starting 35 px left
            // of and 25 px below the point.
            String drawValue = mContext.getResources().getString(
                    R.string.acceptance_point)
                    + " " + index;
            canvas.drawText(drawValue, pointX - 35,
                    pointY + 25, textPaint);
            
        }
    }
    /**
     * Same layout as drawMarker, but it always uses the qualified icon and takes the label number
     * as a parameter instead of reading it from the marker.
     */
    public void drawHotMapMarker(Canvas canvas, HotMapMark marker, int index) {
        Log.e("HotMapDebug", "drawHotMapMarker");

        Matrix matrixap = new Matrix();
        float pointX = marker.getPointX();
        float pointY = marker.getPointY();
        Bitmap bitmapType = null;
        bitmapType = BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.qualified_icon);
        if (bitmapType != null) {
            bitmapWidth = Math.round(bitmapType.getWidth());
            bitmapHeight = Math.round(bitmapType.getHeight());
            Log.e("PaperDrawView", "bitmap width === " + bitmapType.getWidth());
            Log.e("PaperDrawView", "bitmap height === " + bitmapType.getHeight());
            Log.e("PaperDrawView", "drawHotMapMarker bitmapWidth---- " + bitmapWidth);
            Log.e("PaperDrawView", "drawHotMapMarker bitmapHeight---- " + bitmapHeight);
            Log.e("PaperDrawView", "drawHotMapMarker getPointX---- " + marker.getPointX());
            Log.e("PaperDrawView", "drawHotMapMarker getPointY()---- " + marker.getPointY());
            matrixap.postTranslate(marker.getPointX() - bitmapWidth / 2,
                    marker.getPointY() - bitmapHeight);
            canvas.drawBitmap(bitmapType, matrixap, null);
            
            pointInfo.setBitmapWidth(bitmapWidth);
            pointInfo.setBitmapHeight(bitmapHeight);
            SharedPreferencesUtil.getInstance(mContext).putFloat("bitmap_width", bitmapWidth);
            SharedPreferencesUtil.getInstance(mContext).putFloat("bitmap_height", bitmapHeight);
            Paint textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(25);
            textPaint.setColor(Color.BLACK);
            String drawValue = mContext.getResources().getString(
                    R.string.acceptance_point)
                    + " " + index;
            canvas.drawText(drawValue, pointX - 35,
                    pointY + 25, textPaint);
        }
    }

    /**
     * 获取bitmapHeight.
     * @return bitmapHeight.
     */
    public float getBitmapHeight() {
        return bitmapHeight;
    }
    /**
     * 设置bitmapHeight.
     * @param bitmapHeight bitmapHeight
     */
    public void setBitmapHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    /**
     * 获取bitmapWidth.
     * @return bitmapWidth.
     */
    public float getBitmapWidth() {
        return bitmapWidth;
    }
    /**
     * 设置bitmapWidth.
     * @param bitmapWidth bitmapWidth
     */
    public void setBitmapWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    /**
     * 图片缩放.
     *
     * @param bm 源图片
     * @param newWidth 缩放后宽
     * @param newHeight 缩放后高
     * @return bitmap
     */
    public static Bitmap scaleImage(Bitmap bm, float newWidth, float newHeight) {

        // Returns null for a null source instead of throwing.
        if (bm == null) {

            return null;
        }

        int width = bm.getWidth();
        int height = bm.getHeight();
        // Per-axis factors in float arithmetic; 100 x 50 scaled to 200 x 100 gives 2 and 2.
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        // The source bitmap is recycled unless createBitmap returned it unchanged, so callers use
        // only the returned bitmap afterwards.
        if (newbm != bm && !bm.isRecycled()) {
            bm.recycle();
        }
        return newbm;
    }

    /**
     * 画两个热图点之间的带箭头连线
     * 
     * @param startMarker 开始点
     * @param endMarker 结束点
     */
    public void drawLineBetweenHotMapMarker(Canvas canvas,HotMapMark startMarker, HotMapMark endMarker) {
        // Draws a dashed segment, a solid green segment along the same path, and a filled
        // triangular arrowhead at the end point.
        float startPointX = startMarker.getPointX();
        float startPointY = startMarker.getPointY();
        float endPointX = endMarker.getPointX();
        float endPointY = endMarker.getPointY();
        float sx = startPointX, sy = startPointY, ex = endPointX, ey = endPointY;

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(android.graphics.Color.alpha(
                getResources().getColor(R.color.new_button_bg_color)));
        p.setAntiAlias(true);
        p.setStrokeWidth(2);
        // Intervals alternate on and off: 0 on, 18 off, 26 on, 6 off. This gives 26 px dashes
        // separated by 24 px gaps.
        PathEffect effects = new DashPathEffect(new float[] { 0, 18, 26, 6 }, 0);
        p.setPathEffect(effects);
        canvas.drawLine(startPointX, startPointY, endPointX, endPointY, p);



        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        myPaint.setColor(getResources().getColor(R.color.line_green));
        myPaint.setStyle(android.graphics.Paint.Style.FILL);
        myPaint.setStrokeWidth(2);

        // The arrowhead is 25 px deep and 10 px half-wide, so its sides meet the line at
        // atan(0.4), about 21.8 degrees, and are about 26.9 px long.
        double h = 25;
        double l = 10;
        double awrad = Math.atan(l / h); // 箭头角度
        double arraowLen = Math.sqrt(l * l + h * h); // 箭头的长度
        // The line direction is rotated by plus and minus that angle and scaled to the side
        // length, and the results are subtracted from the end point. For a line from (0, 0) to
        // (100, 0) the offsets are (25, 10) and (25, -10), giving corners (75, -10) and (75, 10).
        double[] arrXY1 = rotateVec(ex - sx, ey - sy, awrad, true, arraowLen);
        double[] arrXY2 = rotateVec(ex - sx, ey - sy, -awrad, true, arraowLen);
        Double x33=ex - arrXY1[0];
        Double y33=ey - arrXY1[1];
        Double x44=ex - arrXY2[0];
        Double y44=ey - arrXY2[1];
        // The corners are truncated toward zero to whole pixels.
        int x3=x33.intValue();
        int y3=y33.intValue();
        int x4=x44.intValue();
        int y4=y44.intValue();

        // 画线
        canvas.drawLine(sx, sy, ex, ey, myPaint);
        Path triangle = new Path();
        triangle.moveTo(ex, ey);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();
        canvas.drawPath(triangle, myPaint);

    }
    /**
     * 画两个点之间的带箭头连线，颜色按两点状态区分
     * 
     * @param startMarker 开始点
     * @param endMarker 结束点
     */
    public void drawLineBetweenMarker(Canvas canvas,Marker startMarker, Marker endMarker) {
        // Same drawing as drawLineBetweenHotMapMarker, but the colour depends on both markers:
        // when both have status 2 the usual colours are used; otherwise the dashes, line and
        // arrowhead are red.
        float startPointX = startMarker.getPointX();
        float startPointY = startMarker.getPointY();
        float endPointX = endMarker.getPointX();
        float endPointY = endMarker.getPointY();
        float sx = startPointX, sy = startPointY, ex = endPointX, ey = endPointY;

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        if (startMarker.getStatus() == 2 && endMarker.getStatus() == 2) {
            p.setColor(android.graphics.Color.alpha(
                    getResources().getColor(R.color.new_button_bg_color)));
        }else {
            p.setColor(Color.RED);
        }
        p.setAntiAlias(true);
        p.setStrokeWidth(2);
        PathEffect effects = new DashPathEffect(new float[] { 0, 18, 26, 6 }, 0);
        p.setPathEffect(effects);
        canvas.drawLine(startPointX, startPointY, endPointX, endPointY, p);



        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        if (startMarker.getStatus() == 2 && endMarker.getStatus() == 2) {
            myPaint.setColor(getResources().getColor(R.color.line_green));
        }else {
            myPaint.setColor(Color.RED);
        }
        myPaint.setStyle(android.graphics.Paint.Style.FILL);
        myPaint.setStrokeWidth(2);

        double h = 25;
        double l = 10;
        double awrad = Math.atan(l / h); // 箭头角度
        double arraowLen = Math.sqrt(l * l + h * h); // 箭头的长度
        double[] arrXY1 = rotateVec(ex - sx, ey - sy, awrad, true, arraowLen);
        double[] arrXY2 = rotateVec(ex - sx, ey - sy, -awrad, true, arraowLen);
        Double x33=ex - arrXY1[0];
        Double y33=ey - arrXY1[1];
        Double x44=ex - arrXY2[0];
        Double y44=ey - arrXY2[1];
        int x3=x33.intValue();
        int y3=y33.intValue();
        int x4=x44.intValue();
        int y4=y44.intValue();

        // 画线
        canvas.drawLine(sx, sy, ex, ey, myPaint);
        Path triangle = new Path();
        triangle.moveTo(ex, ey);
        triangle.lineTo(x3, y3);
        triangle.lineTo(x4, y4);
        triangle.close();
        canvas.drawPath(triangle, myPaint);

    }

    /**
     * 斜线箭头函数.
     *
     * @param px 点x坐标
     * @param py 点y坐标
     * @param ang 角度
     * @param isChLen 是否是改变长度
     * @param newLen 新长度
     * @return double[]
     */
    public double[] rotateVec(float px, float py, double ang, boolean isChLen,
            double newLen) {

        // Returns the rotated vector rescaled to newLen; when isChLen is false, the rotated values
        // are discarded and both entries stay 0.
        double[] mathstr = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = 0;

        if (isChLen) {
            // Divides by the rotated length, which equals the input length, so only the direction
            // is kept before scaling to newLen.
            d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }

        return mathstr;
    }
    /**
     * 画两点之间的连线
     * 
     * @param canvas 画板
     * @param startMarker 开始点
     * @param endMarker 结束点
     */
    public void drawLine(Canvas canvas, Marker startMarker,
            Marker endMarker) {
        // The end point is shifted 20 px left and up from the marker position.
        float startPointX = startMarker.getPointX();
        float startPointY = startMarker.getPointY();
        float endPointX = endMarker.getPointX() - 20;
        float endPointY = endMarker.getPointY() - 20;

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        // Blue when both markers have status 2, red otherwise.
        if (startMarker.getStatus() == 2 && endMarker.getStatus() == 2) {
            p.setColor(Color.BLUE);
        } else {
            p.setColor(Color.RED);
        }
        p.setAntiAlias(true);
        p.setStrokeWidth(2);

        Path linePath = new Path();
        linePath.moveTo(startPointX, startPointY);
        linePath.lineTo(endPointX, endPointY);
        // Closing a two-point path returns it to the start, so the drawn result is the single
        // segment.
        linePath.close();
        canvas.drawPath(linePath, p);

        invalidate();
    }

    /**
     * 在画布上画roam点.
     *
     * @param canvas   Canvas
     * @param marker 点坐标.
     */
    public void drawRoamMarker(Canvas canvas,ShowRoamInfoMark marker) {
        float x = marker.getPointX();
        float y = marker.getPointY();
        // The label number is the stored index plus 1, so index 0 shows as 1.
        int index = marker.getRoamInfoMark().getIndex() + 1;
        float density = mContext.getResources().getDisplayMetrics().density;
        Matrix matrixap = new Matrix();
        // Scaling by 1 / density draws the icon at its density-independent size; at density 3, a
        // 120 px icon is drawn 40 px wide.
        matrixap.preScale(1 / density, 1 / density);
        Bitmap bitmapType = BitmapFactory.decodeResource(
                mContext.getResources(), R.mipmap.roam_location_icon);

        float bitmapWidth = Math.round(bitmapType.getWidth() / density);
        float bitmapHeight = Math.round(bitmapType.getHeight() / density);
        // The translation is applied after the scale, so it is in canvas pixels. The icon is
        // centred horizontally on the point, with its centre 25 px above it. These local sizes
        // shadow the fields, which stay unchanged.
        matrixap.postTranslate(x - bitmapWidth / 2,
                y - bitmapHeight / 2 - 25);

        canvas.drawBitmap(bitmapType, matrixap, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25);
        textPaint.setColor(Color.WHITE);
        // Shifts the number 8 px left for one digit and 17 px left for two or more, so it sits
        // roughly centred on the icon.
        canvas.drawText("" + index,
                index < 10 ? x - 8 : x - 17,
                y - 16, textPaint);
    }
    /**
     * 获取项目URL.
     * @return 项目URL.
     */
    public String getProjectBitmapUrl() {
        return projectBitmapUrl;
    }
    /**
     * 项目URL.
     * @param projectBitmapUrl 项目URL.
     */
    public void setProjectBitmapUrl(String projectBitmapUrl) {
        this.projectBitmapUrl = projectBitmapUrl;
    }

}
