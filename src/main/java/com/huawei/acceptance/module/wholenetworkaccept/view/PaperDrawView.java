/*
 * Shows a background picture, decoded from a stream and stretched to the screen, in a SurfaceView,
 * pans it with one finger and zooms it with two. Subclasses draw markers and connecting arrows on
 * top and react to taps, drags, long presses and the end of a zoom. Each frame, the picture and
 * the subclass drawing are painted onto an offscreen bitmap. That bitmap is then copied to the
 * surface through a transform matrix that the touch gestures edit. Rendering runs on a single
 * background thread that draws a frame only when the startDraw flag is set, so every state change
 * must set it to appear on screen.
 */
package com.huawei.acceptance.module.wholenetworkaccept.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.RoamMarker;
import com.huawei.acceptance.module.roam.service.IDrawViewService;
import com.huawei.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 组网考察中画布类
 * 
 */
public abstract class PaperDrawView extends SurfaceView implements
        SurfaceHolder.Callback
{
    /**
     * 背景图片
     */
    protected Bitmap projectBitmap;
    
    /**
     * 背景图片宽度
     */
    protected int projectBitmapWith;
    
    /**
     * 背景图片高度
     */
    protected int projectBitmapHeight;
    
    /**
     * Only stored and returned here; nothing in this class reads it while drawing.
     */
    private String projectBitmapUrl;

    public Bitmap getProjectBitmap()
    {
        return projectBitmap;
    }

    /**
     * 上下文
     */
    protected Context mContext;
    
    /**
     * 绘图服务类
     */
    protected IDrawViewService drawViewService;
    
    /**
     * 画布的按下点
     */
    protected PointF downPoint = new PointF();
    
    /**
     * 移动，放大等标识  1移动 2放大 0初始
     */
    protected int mode = 0;  
    
    /**
     * Transform applied when the offscreen bitmap is copied to the surface; values mirrors its
     * nine entries for the service's view-to-canvas coordinate conversions, and is refreshed only
     * at specific points (zoom steps, finger up), not during a pan.
     */
    private Matrix matrix;
    
    /**
     * 缩放用的转换矩阵
     */
    private Matrix matrixScale;
    
    // 手势开始时保存的矩阵
    private Matrix savedMatrix;
    
    // 矩阵的值
    protected float[] values;
    
    // 图片的缩放比例
    private float scale;  //当前比例
    
    // 开始缩放时两指间距
    private float oldDist;  
    
    /**
     * Redraw request polled by the render loop: setting it true asks for one frame, and the loop
     * clears it before drawing, so a request made during a frame yields one more frame.
     */
    private boolean startDraw = false;

    private MyThread myThread;
    
    private final Activity messageActivity;
    
    /**
     * Set once the delayed long-press runnable fires through the listener; while set, later MOVE
     * events are swallowed and the next UP clears it.
     */
    private boolean isLongclick = false;
    
    //控制长按，放手前移动事件不再执行
    private boolean isMoved = false;
    
    
    /**
     * Raw touch position at the last ACTION_DOWN, used for the 10-pixel move threshold and passed
     * to nomalTouchMoveWork.
     */
    private int mLastMotionX;
    
    private int mLastMotionY;
    
    /**
     * Posted on each ACTION_DOWN with the system long-press delay and removed on UP or on movement
     * past the threshold.
     */
    private Runnable longPressRunnable;
    
    /*
     * 响应拖动结果
     */
    private boolean isPictureMove;

    /**
     * 记录手指最后操作的midpoint
     */
    private PointF mid = new PointF();
    
    /**
     * 按在画布时候的坐标
     */
    private final PointF canvasDownPoint = new PointF();
    private SurfaceHolder mHolder;
    
    
    /**
     * A single worker thread, so at most one render loop runs at a time; a new loop submitted on
     * surface re-creation queues behind a still-running old one.
     */
    private ExecutorService executorService = Executors
            .newSingleThreadExecutor();
    
    //单独图片背景
    private Bitmap singleBg = null;
    
    /**
     * Distance by which drawLineBetweenMarker stops short of the end marker's centre, so the arrow
     * tip lands on the marker's edge rather than its middle.
     */
    private float bitmapR = 25;  //圆半径
    
    /**
     * Passes no picture stream, so the stretched project picture comes only from what decodeStream
     * makes of it.
     */
    public PaperDrawView(Context context)
    {
        this(context, null);
    }
    
    public PaperDrawView(Context context, InputStream picStream)
    {
        // Steps run in a fixed order: the context is cast to Activity before loadView, which reads
        // the window's display metrics. The service is created before any touch or frame can use
        // it, and the stream is closed only after decoding. setProjectBitmap is an abstract hook
        // called here, before the subclass constructor body and its field initializers have run.
        super(context);
        this.mContext = context;
        // A fresh instance has no picture yet, so this branch runs on every construction.
        if (projectBitmap == null)
        {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and has no alpha channel, halving memory compared
            // with ARGB_8888.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int mScreenWidth = dm.widthPixels;
            int mScreenHeight = dm.heightPixels;
            projectBitmap = BitmapFactory.decodeStream(picStream, null, opt);
            // The decoded picture is stretched to exactly the screen size, so its aspect ratio is
            // not kept; decodeStream returns null on an undecodable stream, and a null result is
            // left unscaled.
            if (projectBitmap != null)
            {
                projectBitmap = Bitmap.createScaledBitmap(projectBitmap, mScreenWidth, mScreenHeight, true);
            }
        }
        setProjectBitmap(projectBitmap);
        this.messageActivity = (Activity) context;
        this.mHolder = this.getHolder();
        this.mHolder.addCallback(this);
        this.mHolder.setFormat(PixelFormat.TRANSLUCENT);
        initService();
        this.setOnLongClickListener(new ViewLongClickLisener());
        loadView();
        FileUtils.closeStream(picStream);
        
        // The cast needs the wholenet_bg resource to be a bitmap drawable; this bitmap is the
        // fallback drawing surface for the render loop.
        Drawable bgDrag = context.getResources().getDrawable(R.drawable.wholenet_bg);
        BitmapDrawable temp = (BitmapDrawable) bgDrag;
        singleBg = temp.getBitmap();
    }

    private void loadView()
    {
        // Sets the picture size to the display size, so getReduceScale divides each screen side by
        // itself and returns 1. On a 1080x1920 display both ratios are 1, which leaves matrix at
        // identity and values at scale 1. The zero translation changes nothing. The first frame is
        // then requested.
        initMatrix();
        DisplayMetrics dm2 = new DisplayMetrics();
        messageActivity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
        projectBitmapWith = dm2.widthPixels;
        projectBitmapHeight = dm2.heightPixels;
        // Screen-sized drawing surface; if this comes back null, the render loop substitutes a
        // mutable copy of singleBg.
        backgroundBitmap = BitmapUtils.getInstance().getBackgroundBitmap(projectBitmapWith, projectBitmapHeight);
        float reducescale = getReduceScale();
        matrixScale.postScale(reducescale, reducescale, 0, 0);
        matrixScale.postTranslate(0, 0);
        matrix.set(matrixScale);
        matrix.getValues(values);
        this.scale = reducescale;
        this.setStartDraw(true);
    }
    
    /**
     * 获取屏幕缩放比例
     * 
     * @return float
     */
    private float getReduceScale()
    {
        // Takes the smaller of the width and height ratios so the whole picture fits. For a
        // 1080x1920 screen and a 2160x1920 picture, xScale is 0.5 and yScale is 1, giving 0.5.
        DisplayMetrics dm = new DisplayMetrics();
        this.messageActivity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int heightScreen = dm.heightPixels;
        int widthScreen = dm.widthPixels;
        float viewWidth = widthScreen;
        float viewHigth = heightScreen;
        float xScale = viewWidth / this.projectBitmapWith; // 宽度缩放比率
        float yScale = viewHigth / this.projectBitmapHeight; // 高度缩放比率
        float minscale = xScale > yScale ? yScale : xScale;
        return minscale;
    }
    
    private void initService()
    {
        // performLongClick dispatches to the listener installed in the constructor, which sets
        // isLongclick and calls longClickWork.
        longPressRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                performLongClick();
            }
        };
        drawViewService = new DrawViewServiceImpl(mContext);
        
    }
    
    private void initMatrix()
    {
        // values starts as an identity scale (entries 0 and 4 are the x and y scale in Android's
        // Matrix layout) with zero translation, until the first getValues call.
        matrix = new Matrix();
        matrixScale = new Matrix();
        savedMatrix = new Matrix();
        oldDist = 1f;
        scale = 1f;
        values = new float[9];
        values[0] = 1;
        values[4] = 1;
    }
    
    public void setStartDraw(boolean startDraw)
    {
        this.startDraw = startDraw;
    }
    
    private class ViewLongClickLisener implements OnLongClickListener
    {
        @Override
        public boolean onLongClick(View v)
        {
            isLongclick = true;
            longClickWork();
            return true;
        }
    }
    
    private boolean onLongClickEvent(MotionEvent event)
    {
        // Filters every event for long-press handling and returns true only for events that must
        // not reach pan and zoom. DOWN stores the canvas-space down point and schedules the long
        // press. UP cancels it. A MOVE past the threshold cancels it and marks the gesture as
        // moved. After a long press fires, MOVE is consumed, and UP is consumed and resets the
        // flag.
        int x = MathUtils.mathFloor(event.getX());
        int y = MathUtils.mathFloor(event.getY());
        // Uses the unmasked action, so second-finger pointer events carry an index in the high
        // bits and fall to default here.
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            //按下时打开一个延时消息。
            this.downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
            mLastMotionX = x;
            mLastMotionY = y;
            isMoved = false;
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_UP:
            //放开时 移除延时消息。
            removeCallbacks(longPressRunnable);
            break;
        case MotionEvent.ACTION_MOVE:
            //移动位置，超过阀值时也移除。
            if (!isMoved) 
            {
                // More than 10 pixels on either axis counts as movement: down at (100,100) then
                // move to (111,100) gives a difference of 11 and cancels the long press.
                if (Math.abs(mLastMotionX - x) > 10 || Math.abs(mLastMotionY - y)>10)
                {
                    isMoved = true;
                    removeCallbacks(longPressRunnable);
                }
            }
            break;
        default:
            break;
        }
        if (isLongclick)
        {
            if (MotionEvent.ACTION_UP == event.getAction())
            {
                isLongclick = false;
                return true;
            }
            if (MotionEvent.ACTION_MOVE == event.getAction())
            {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Pointer actions are masked here so second-finger down and up are recognised; always
        // returning true keeps the view receiving the rest of the gesture.
        if (!onLongClickEvent(event))
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    nomalTouchDown(event);
                    break;
                case MotionEvent.ACTION_UP:
                    nomalTouchUP(event);
                    setStartDraw(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Single-finger movement is acted on only once it has passed the 10-pixel
                    // threshold, so small jitter neither pans nor reaches the subclass; isMoved
                    // then stays true until the next DOWN.
                    if (isMoved)
                    {
                        nomalTouchMove(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pinch start records the starting finger spacing, the current matrix and the
                    // midpoint that later zoom steps scale around.
                    mode = 2;
                    pointerDownPictureZoom(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    matrix.getValues(values);
                    // Resetting to 0 means moves by the remaining finger are ignored until a new
                    // ACTION_DOWN switches back to panning.
                    mode = 0;
                    specialZoomWork();
                    break;
                default:
                    break;
            }
        }
        return true;
    }
    
    private void nomalTouchUP(MotionEvent event)
    {
        // A gesture that panned the picture or passed the move threshold ends in specialDragWork.
        // Anything else is a tap: its position goes to canvas coordinates with the current values,
        // then back to view coordinates, and is handed to nomalTouchUPWork.
        matrix.getValues(values);
        mode = 0;
        if(isPictureMove || isMoved)
        {
            specialDragWork(); // 拖动全部图标
            isPictureMove = false;
        }
        else
        {
            this.downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
            Point viewPoint = drawViewService.changeCoordinateCanvasToView(downPoint, values);
            nomalTouchUPWork(viewPoint);
        }
        
    }

    private void nomalTouchMove(MotionEvent event)
    {
        // Mode 2 zooms, 1 pans and 7 forwards to the subclass for drawing or dragging markers; any
        // other value ignores the move.
        if (2 == mode)
        {
            pictureZoom(event);
        }
        else if (1 == mode)
        {
            pictureMove(event);
        }
        else if(7 == mode) // 画且可以拖动mark标签
        {
            // Passes the position of the last ACTION_DOWN, not the current one, as the x and y
            // arguments.
            nomalTouchMoveWork(event, backgroundBitmap, mLastMotionX, mLastMotionY);// 添加点
        }
    }
    
    private void pictureMove(MotionEvent event)
    {
        // The offset is measured from the down position and applied to the matrix saved at down,
        // so it is absolute, not cumulative. Down at (200,300) and a move to (260,280) translate
        // the saved matrix by (60,-20). When pictureCheck returns true the step is dropped and
        // matrix keeps its last accepted state.
        isPictureMove = true;
        this.matrixScale.set(this.savedMatrix);
        this.matrixScale.postTranslate(event.getX() - this.canvasDownPoint.x, event.getY() - this.canvasDownPoint.y);
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap))
        {
            this.matrix.set(this.matrixScale);
            setStartDraw(true);
        }
    }
    
    private void pictureZoom(MotionEvent event)
    {
        // The zoom factor is the current finger spacing over the spacing at pinch start, applied
        // to the saved matrix around the start midpoint. Spacings of 200 then 300 give 1.5. The
        // scale field therefore holds this gesture ratio, not the total zoom.
        this.matrixScale.set(this.savedMatrix);
        float newDist = drawViewService.spacing(event);
        scale = newDist / oldDist;
        matrixScale.postScale(scale, scale, mid.x, mid.y);
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap))
        {
            this.matrix.set(this.matrixScale);
            this.matrix.getValues(values);
            this.setStartDraw(true);
        }
    }
    
    /**
     * 点击标签的时候，调整位置，居中
     * 
     * @return void
     */
    protected void pictureMarkerClickZoom(PointF currentPoint, PointF pointCenterF)
    {
        // Translates the matrix saved at the last down or pinch start by the gap between the two
        // points, so a marker at (400,500) with centre (540,960) shifts the picture by (140,460);
        // pictureCheck can veto the move just as it does for panning.
        isPictureMove = true;
        this.matrixScale.set(this.savedMatrix);
        this.matrixScale.postTranslate(pointCenterF.x - currentPoint.x, pointCenterF.y - currentPoint.y);
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap))
        {
            this.matrix.set(this.matrixScale);
            setStartDraw(true);
        }
    }
    
    private void pointerDownPictureZoom(MotionEvent event)
    {
        // All three values must be captured together at the second finger's arrival, because
        // pictureZoom rebuilds from them on every move.
        oldDist = drawViewService.spacing(event);
        savedMatrix.set(this.matrix);
        this.mid = drawViewService.midPoint(event);
    }
    
    private void nomalTouchDown(MotionEvent event)
    {
        // Only modes 0, 1 and 2 switch into panning and save the matrix; a subclass mode such as 7
        // survives the touch, so its moves keep going to nomalTouchMoveWork.
        this.downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
        if (mode == 1 || mode == 0 || mode == 2)  //still in img move mode
        {
            isPictureMove = false;
            mode = 1;
            canvasDownPoint.set(event.getX(), event.getY());
            savedMatrix.set(this.matrix);
        }
    }
    
    /**
     * 根据mode响应每个view的touch down事件具体操作
     * 
     * @return boolean 返回值为true代表处理了down事件，不需要后续操作。返回false代表不做任何处理。
     */
    public abstract boolean nomalTouchDownWork();

    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int width,
            int height)
    {
        
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // A new loop runnable is made for each surface, and the flag is set so its first pass
        // draws a frame at once.
        myThread = new MyThread(mHolder);
        myThread.isRun = true;
        setStartDraw(true);
        executorService.execute(myThread);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Stops the loop after its current pass; the executor thread itself stays alive.
        myThread.isRun = false;
    }

    /**
     * 多点缩放结束后的具体扩展响应
     */
    public abstract void specialZoomWork();

    /**
     * 处理长按事件
     */
    public abstract void longClickWork();

    /**
     * 拖动后释放touch up事件的具体扩展响应
     */
    public abstract void specialDragWork();
    
    /**
     * Called on every move past the threshold while mode is 7, with the shared offscreen bitmap
     * and the last down position.
     */
    public abstract void nomalTouchMoveWork(MotionEvent event, Bitmap backgroundBitmap, float x, float y);
    
    /**
     * Receives a tap position after it has been converted from view to canvas coordinates and
     * back.
     */
    public abstract void nomalTouchUPWork(Point point);
    
    /**
     * Only 1, 2 and 7 have meaning in nomalTouchMove, and nomalTouchDown replaces only 0, 1 or 2
     * with panning.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }
    
    /**
     * 逻辑绘图处理
     * 
     * @param backgroundCanvas
     *            void
     */
    public abstract void drawViewWork(Canvas backgroundCanvas);
    
    /**
     * Runs on the executor thread and polls startDraw in a tight loop while isRun is true.
     */
    private final class MyThread implements Runnable
    {
        private final SurfaceHolder holder;
        
        private boolean isRun;

        MyThread(SurfaceHolder holder)
        {
            this.holder = holder;
            isRun = true;
        }

        @Override
        public void run()
        {
            while (isRun)
            {
                drawView();
            }
        }

        private void drawView()
        {
            // Locking on the holder makes each frame's lock, draw and post happen as one step.
            synchronized (holder)
            {
                if (startDraw)
                {
                    // The flag is cleared before drawing so that a request arriving mid-frame is
                    // not lost. If the surface gives no canvas, the request is restored and
                    // retried on the next pass.
                    setStartDraw(false);
                    Canvas c = holder.lockCanvas();
                    if (c == null)
                    {
                        setStartDraw(true);
                        return;
                    }
                    // 清空画布
                    c.drawColor(Color.WHITE);
                    // 设置背景图层
                    if(null == backgroundBitmap){
                        // Without a background bitmap from BitmapUtils a mutable copy of the
                        // drawable from the constructor is used as the drawing surface.
                        backgroundBitmap = singleBg.copy(Bitmap.Config.ARGB_8888, true);
                    }
                    // The offscreen bitmap is reused across frames and must be mutable for Canvas
                    // to wrap it; the project picture is painted first, then the subclass layer,
                    // and the result is copied to the screen through matrix.
                    Canvas backgroundCanvas = new Canvas(backgroundBitmap);
                    // 绘背景图片
                    drawViewService.drawProjectBitmap(backgroundCanvas,
                            projectBitmap);
                    drawViewWork(backgroundCanvas);
                    // 画背景图片到屏幕
                    c.drawBitmap(backgroundBitmap, matrix, null);
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }
    
    private Bitmap backgroundBitmap;
    
    /**
     * Returns 1 after construction (from getReduceScale) and afterwards the ratio of the most
     * recent pinch step.
     */
    public float getScale()
    {
        return scale;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }
    
    /**
     * setProjectBitmap
     * @param projectBitmap
     * void
     */
    public abstract void setProjectBitmap(Bitmap projectBitmap);
    
    /**
     * 回收照片资源
     * void
     */
    public void recyleBitmap()
    {
        // Drops both references without calling recycle; the next frame then rebuilds
        // backgroundBitmap from singleBg.
        if (projectBitmap != null && !projectBitmap.isRecycled())
        {
            projectBitmap = null;
            backgroundBitmap = null;
        }
    }
    
    
    /**
     * 画标签
     * 
     * @param canvas
     * @param marker
     */
    public void drawMarker(Canvas canvas, Marker marker)
    {
        // Icons are decoded in device pixels and scaled by 1/density, then centred on the marker.
        // With density 2 and a 60-pixel icon, the size becomes 30 and the offset is pointX-15.
        // Status 1, 2 or 3 selects the icon; any other status draws nothing, not even the index.
        // Icons are decoded from resources on every call.
        float density = mContext.getResources().getDisplayMetrics().density;
        Matrix matrixap = new Matrix();
        matrixap.preScale(1 / density, 1 / density);
        int status = marker.getStatus();
        int index = marker.getIndex();
        float pointX = marker.getPointX();
        float pointY = marker.getPointY();
        Bitmap bitmapType = null;
        
        switch (status)
        {
            case 1:
                bitmapType = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.checking);
                break;
            case 2:
                bitmapType = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.check_succ);
                break;
            case 3:
                bitmapType = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.check_fail);
                break;
            default:
                break;
        }
        if(null != bitmapType )
        {
            float bitmapWidth = Math.round(bitmapType.getWidth() / density);
            float bitmapHeight = Math.round(bitmapType.getHeight() / density);
            matrixap.postTranslate(marker.getPointX() - (bitmapWidth / 2), marker.getPointY() - (bitmapHeight / 2));
            canvas.drawBitmap(bitmapType, matrixap, null);
            
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(25);
            textPaint.setColor(Color.WHITE);
            String drawValue = "" + index;
            Rect mBound = new Rect();
            textPaint.getTextBounds(drawValue, 0, drawValue.length(), mBound);
            // Centres the index using its measured text bounds: half the width to the left and
            // half the height downward from the marker point.
            canvas.drawText(drawValue, pointX - mBound.width() / 2, pointY + mBound.height() / 2, textPaint);
        }
    }
    
    
    /**
     * drawLineBetweenMarker:连接圆点的线
     * 
     * @param canvas
     * @param startMarker
     * @param endMarker
     */
    public void drawLineBetweenMarker(Canvas canvas, Marker startMarker, Marker endMarker)
    {
        // Draws from the start marker's centre to a point bitmapR short of the end centre, then
        // adds an arrow head there. From (0,0) to (100,0), radius is 100 and dx is 25, so the line
        // stops at (75,0). It is blue only when both markers have status 2, otherwise red.
        float startPointX = startMarker.getPointX(); // 当前点
        float startPointY = startMarker.getPointY();
        
        float endPointX = endMarker.getPointX(); // 目标点
        float endPointY = endMarker.getPointY();
        
        double spacing = Math.sqrt(MathUtils.float2Double((endPointY - startPointY)
                * (endPointY - startPointY) + (endPointX - startPointX)
                * (endPointX - startPointX)));
        float radius = MathUtils.double2Float(spacing);
        
        float dx = (endPointX - startPointX) * bitmapR / radius;
        float dy = (endPointY - startPointY) * bitmapR / radius;
        float sx = startPointX;
        float sy = startPointY;
        float ex = endPointX - dx;
        float ey = endPointY - dy;
        
        Paint myPaint = new Paint();
        myPaint.setAntiAlias(true);
        if (startMarker.getStatus() == 2
                && endMarker.getStatus() == 2)
        {
            myPaint.setColor(Color.BLUE);
        }
        else
        {
            myPaint.setColor(Color.RED);
        }
        myPaint.setStyle(Paint.Style.FILL);
        myPaint.setStrokeWidth(2);
        
        // code for arrow 加一个箭头表示方向
        double h = 25, l = 10; // 箭头高度,底边长度
        // A head 25 high with a half-base of 10 gives a half-angle of atan(0.4), about 0.38
        // radians, and a side length of sqrt(725), about 26.93.
        double awrad = Math.atan(l / h); // 箭头角度
        double arraowLength = Math.sqrt(h * h + l * l); // 箭头的长度

        // Rotating the line vector both ways by the half-angle and resizing it to the side length
        // gives the two head sides. For a line to (75,0) the first comes out near (25,10), so the
        // base corners are about (50,-10) and (50,10).
        double[] arrXY1 = rotateVec(ex - sx, ey - sy, awrad, true, arraowLength);
        double[] arrXY2 = rotateVec(ex - sx, ey - sy, -awrad, true, arraowLength);
        
        double x3 = ex - arrXY1[0]; // (x3,y3)是第一端点
        double y3 = ey - arrXY1[1];
        double x4 = ex - arrXY2[0]; // (x4,y4)是第二端点
        double y4 = ey - arrXY2[1];
        
        Double dX3 = new Double(x3);
        // The two base corners are truncated toward zero to whole pixels before the triangle is
        // built.
        int iX3 = dX3.intValue();
        Double dY3 = new Double(y3);
        int iY3 = dY3.intValue();
        Double dX4 = new Double(x4);
        int iX4 = dX4.intValue();
        Double dY4 = new Double(y4);
        int iY4 = dY4.intValue();
        
        // 画线
        canvas.drawLine(sx, sy, ex, ey, myPaint);
        
        Path triangle = new Path();
        triangle.moveTo(ex, ey);
        triangle.lineTo(iX3, iY3);
        triangle.lineTo(iX4, iY4);
        triangle.close();
        
        //画三角形
        canvas.drawPath(triangle, myPaint);
    }
    
    public double[] rotateVec(float px, float py, double ang, boolean isChLen,
            double newLen)
    {
        // Rotates (px,py) by ang radians with the standard 2D rotation, positive counter-clockwise
        // in y-up axes, which appears clockwise on a y-down screen. The result is scaled to newLen
        // only when isChLen is true; otherwise the returned array is left as {0,0}.
        double[] mathstr = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        if (isChLen)
        {
            double d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }
        return mathstr;
    }
    
    public void drawLine(Canvas canvas, Marker startMarker, Marker endMarker)
    {
        // The end point is moved 20 units up and left of the end marker. The closed two-point path
        // draws as a single segment, blue only when both markers have status 2.
        float startPointX = startMarker.getPointX();
        float startPointY = startMarker.getPointY();
        
        float endPointX = endMarker.getPointX() - 20;
        float endPointY = endMarker.getPointY() - 20;
        
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        if (startMarker.getStatus() == 2
                && endMarker.getStatus() == 2)
        {
            p.setColor(Color.BLUE);
        }
        else
        {
            p.setColor(Color.RED);
        }
        p.setAntiAlias(true);
        p.setStrokeWidth(2);
        
        Path linePath = new Path();
        linePath.moveTo(startPointX, startPointY);
        linePath.lineTo(endPointX, endPointY);
        linePath.close();
        canvas.drawPath(linePath, p);
        // Schedules an ordinary View redraw; it does not set startDraw, so the surface frame does
        // not depend on it.
        invalidate();
    }
    
    /**
     * 漫游路点打点
     * 
     * @param canvas
     * @param marker
     */
    public void drawRoamMarker(Canvas canvas, RoamMarker marker)
    {
        // Always uses the roam icon, sized and centred as in drawMarker. The index is nudged left
        // 8 units for single-digit numbers and 17 for longer ones, and 9 units down, to sit
        // roughly on the icon's centre.
        float x = marker.getPointX();
        float y = marker.getPointY();
        int index = marker.getIndex();

        float density = mContext.getResources().getDisplayMetrics().density;
        Matrix matrixap = new Matrix();
        matrixap.preScale(1 / density, 1 / density);
        Bitmap bitmapType = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.roam_location_icon);
        float bitmapWidth = Math.round(bitmapType.getWidth() / density);
        float bitmapHeight = Math.round(bitmapType.getHeight() / density);
        matrixap.postTranslate(x - (bitmapWidth / 2), y - (bitmapHeight / 2));
        canvas.drawBitmap(bitmapType, matrixap, null);
        // 写路点序号
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25);
        textPaint.setColor(Color.WHITE);
        canvas.drawText("" + index, index < 10 ? x - 8 : x - 17, y + 9,
                textPaint);
    }

    public String getProjectBitmapUrl()
    {
        return projectBitmapUrl;
    }

    public void setProjectBitmapUrl(String projectBitmapUrl)
    {
        this.projectBitmapUrl = projectBitmapUrl;
    }

}
