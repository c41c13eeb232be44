/*
 * Shows a project image on a SurfaceView, scaled to fit the screen, and lets the user pan,
 * pinch-zoom, tap and long-press on it, leaving the concrete actions to subclasses through
 * abstract hooks. The constructor gets the bitmap (from setProjectBitmap, or else by decoding the
 * stream), registers the surface callback and long-click listener, and computes the initial fit
 * transform. Each touch event goes first through onLongClickEvent, which can consume it after a
 * long press. Otherwise onTouchEvent dispatches on the action and on the integer mode. Gestures
 * update matrix and set startDraw, and a single-thread executor runs MyThread, which redraws only
 * while that flag is set.
 */
package com.huawei.operation.view;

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

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.services.IDrawViewService;
import com.huawei.operation.module.mine.services.impl.DrawViewServiceImpl;
import com.huawei.operation.util.fileutil.BitmapUtils;
import com.huawei.operation.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CommonDrawView extends SurfaceView implements SurfaceHolder.Callback
{

    /**
     * Last touch position converted to canvas coordinates through values; updated on ACTION_DOWN
     * and on a tap's ACTION_UP.
     */
    protected PointF downPoint = new PointF();
    
    /**
     * Gesture state read by nomalTouchMove: 1 pans, 2 pinch-zooms, 7 forwards moves to
     * nomalTouchMoveWork; reset to 0 on pointer-up and up.
     */
    protected int mode = 0;

    protected Context mContext;

    /**
     * Finger spacing when the second pointer went down; the pinch factor is newDist / oldDist,
     * e.g. 200 px then 300 px gives 1.5.
     */
    private float oldDist;

    /**
     * Whole-pixel position of the last ACTION_DOWN, used for the 10-pixel move threshold and
     * handed to nomalTouchMoveWork.
     */
    private int mLastMotionX;

    private int mLastMotionY;

    protected Bitmap projectBitmap;

    /**
     * Offscreen bitmap that receives the project image and the subclass drawing each frame before
     * being drawn through matrix; created from singleBg if still null at draw time.
     */
    private Bitmap backgroundBitmap;

    /**
     * Transform actually drawn with; matrixScale is a scratch matrix that replaces it only when
     * pictureCheck returns false.
     */
    private Matrix matrix;

    private Matrix matrixScale;

    /**
     * Redraw request flag: gestures set it, the draw thread clears it before rendering a frame.
     */
    private boolean startDraw = false;

    /**
     * Set by the long-click listener; while set, onLongClickEvent consumes move and up events, and
     * up clears it.
     */
    private boolean isLongclick = false;

    private Runnable longPressRunnable;

    // 是否已移动
    private boolean isMoved = false;

    /**
     * Raw view coordinates where a pan started; the pan offset is measured from here.
     */
    private final PointF canvasDownPoint = new PointF();

    private PointF mid = new PointF();

    /**
     * Runs the drawing loop on one background thread.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private SurfaceHolder mHolder;

    private Bitmap singleBg = null;

    private MyThread myThread;

    /**
     * True once a pan has moved the picture, so the next ACTION_UP is treated as a drag end rather
     * than a tap.
     */
    private boolean isPictureMove;

    /**
     * Snapshot of matrix at gesture start; every move recomputes from it, so deltas never
     * accumulate across events.
     */
    private Matrix savedMatrix;

    /**
     * The nine entries of matrix, refreshed after zoom and on up, and used to convert between view
     * and canvas coordinates.
     */
    protected float[] values;

    /**
     * Starts as the fit scale; during a pinch it holds the ratio relative to the gesture start,
     * not the total scale.
     */
    private float scale;

    protected IDrawViewService drawViewService;
    
    private int projectBitmapWith;
    
    private int projectBitmapHeight;
    
    /**
     * The constructor casts the context to BaseActivity, so any other context type throws
     * ClassCastException.
     */
    private final BaseActivity messageActivity;

    public CommonDrawView(Context context)
    {
        this(context, null);
    }

    public CommonDrawView(Context context, InputStream picStream)

    {
        super(context);
        mContext = context;
        // Subclass hook runs before the stream fallback; only when it leaves projectBitmap null is
        // the stream decoded.
        setProjectBitmap();

        if (null == projectBitmap)
        {
        	BitmapFactory.Options opt = new BitmapFactory.Options();
    		// RGB_565 stores 2 bytes per pixel instead of 4, at the cost of alpha.
    		opt.inPreferredConfig = Bitmap.Config.RGB_565; 
    		opt.inPurgeable = true; 
    		opt.inInputShareable = true; 
        	projectBitmap = BitmapFactory.decodeStream(picStream,null,opt);

        }

        messageActivity = (BaseActivity) context;
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        initService();
        this.setOnLongClickListener(new ViewLongClickLisener());
        // loadView reads projectBitmap's size, so a bitmap must exist by this point.
        loadView();

        Drawable bgDrag = context.getResources().getDrawable(R.drawable.signal_bg);
        this.singleBg = ((BitmapDrawable) bgDrag).getBitmap();
    }

    private void loadView()
    {
        initMatrix();
        projectBitmapWith = projectBitmap.getWidth();
        projectBitmapHeight = projectBitmap.getHeight();
        DisplayMetrics dm2 = new DisplayMetrics();
        messageActivity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
        // Offscreen canvas sized to the project image, so drawing happens in image coordinates and
        // matrix alone maps them to the screen.
        backgroundBitmap = BitmapUtils.getInstance().getBackgroundBitmap(projectBitmapWith, projectBitmapHeight);

        float reducescale = getReduceScale();
        // Scaling about the origin keeps the image anchored at the top-left corner.
        matrixScale.postScale(reducescale, reducescale, 0, 0);
        matrixScale.postTranslate(0, 0);
        // matrix, values and scale all start from the fit transform, then the first frame is
        // requested.
        matrix.set(matrixScale);
        matrix.getValues(values);
        scale = reducescale;
        setStartDraw(true);
    }


    /**
     * Solve out the appropriate reduceScale
     * 
     * @return the scale
     */
    private float getReduceScale()
    {
        DisplayMetrics dm = new DisplayMetrics();
        messageActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightScreen = dm.heightPixels;
        int widthScreen = dm.widthPixels;

        float viewWidth = widthScreen;
        float viewHigth = heightScreen;

        // Picks the smaller ratio so the whole image fits; e.g. a 1080x1920 screen and a 2000x1000
        // image give 0.54 and 1.92, so 0.54 is returned.
        float xScale = viewWidth / projectBitmapWith;
        float yScale = viewHigth / projectBitmapHeight;

        if (xScale > yScale)
        {
            return yScale;
        }
        else
        {
            return xScale;
        }
    }

    private void initService()
    {
        // Posted on ACTION_DOWN and fired after the long-press timeout; performLongClick then
        // reaches ViewLongClickLisener.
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
        matrix = new Matrix();
        matrixScale = new Matrix();
        savedMatrix = new Matrix();
        oldDist = 1f;
        scale = 1f;
        values = new float[9];
        values[Matrix.MSCALE_X] = 1;
        values[Matrix.MSCALE_Y] = 1;
    }

    public void setStartDraw(boolean startDraw)
    {
        this.startDraw = startDraw;
    }

    /**
     * handle the onLongclick event
     * 
     * @param event
     *            MotionEvent
     */
    private boolean onLongClickEvent(MotionEvent event)
    {
        // 数据转换
        int x = MathUtils.mathFloor(event.getX());
        int y = MathUtils.mathFloor(event.getY());
        // 判断是否是长按事件
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A down records the start point and schedules the long press; an up before the
                // timeout cancels it.
                downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否移动
                if (!isMoved && ((Math.abs(mLastMotionX - x) > 10) || (Math.abs(mLastMotionY - y) > 10)))
                {
                    // Moving more than 10 px on either axis, e.g. from (100,100) to (112,103),
                    // marks the gesture as moved and cancels the pending long press.
                    isMoved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            default:
                break;
        }
        // After a long press fired, moves and the up are consumed (the up also clears the flag),
        // while a new down returns false so the gesture starts normally.
        if (isLongclick)
        {
            if (MotionEvent.ACTION_UP == event.getAction())
            {
                isLongclick = false;
            }
            else if (MotionEvent.ACTION_MOVE == event.getAction())
            {

            }
            else
            {
                return false;
            }
            return true;
        }
        return false;
    }
    

    /*
     * @see
     * android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Gesture handling runs only when the long-press check did not consume the event; always
        // returning true keeps the rest of the event stream coming.
        if (!onLongClickEvent(event))
        {
            // Masking the action exposes the pointer-down and pointer-up of a second finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    nomalTouchDown(event);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = 2;
                    pointerDownPictureZoom(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Ending a pinch stores the final matrix values before the subclass zoom hook
                    // runs.
                    matrix.getValues(values);
                    mode = 0;
                    specialZoomWork();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // isMoved is set by onLongClickEvent, which runs first, so jitter under 10 px
                    // neither pans nor zooms.
                    if (isMoved)
                    {
                        nomalTouchMove(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    nomalTouchUP(event);
                    setStartDraw(true);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * MOTION_EVENT.ACTION_UP normal touch for drawing
     * 
     * @param event
     *            MotionEvent MOTION_EVENT
     */
    private void nomalTouchUP(MotionEvent event)
    {
        matrix.getValues(values);
        mode = 0;

        // No pan and no move means a tap: the point is converted to canvas coordinates and back to
        // a view Point for the subclass.
        if (!isPictureMove && !isMoved)
        {
            downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
            Point viewPoint = drawViewService.changeCoordinateCanvasToView(downPoint, values);

            nomalTouchUPWork(viewPoint);

        }
        else
        {
            specialDragWork();
            isPictureMove = false;
        }
    }

    public abstract void nomalTouchUPWork(Point viewPoint);

    public abstract void specialDragWork();

    public abstract void specialZoomWork();

    public abstract void longClickWork();

    public abstract void drawViewWork(Canvas backgroundCanvas);

    public abstract void setProjectBitmap();

    /**
     * Returning true lets the subclass claim the down, which skips pan setup.
     */
    public abstract boolean nomalTouchDownWork();

    public abstract void nomalTouchMoveWork(MotionEvent event, Bitmap bitmap, float mLastMotionX2, float mLastMotionY2);

    /**
     * MOTION_EVENT.ACTION_MOVE normal touch for drawing
     * 
     * @param event
     *            MotionEvent the MOTION EVENT
     */
    private void nomalTouchMove(MotionEvent event)
    {
        if (2 == mode)
        {
            pictureZoom(event);
        }
        else if (1 == mode)
        {
            pictureMove(event);
        }
        else if (7 == mode)
        {
            nomalTouchMoveWork(event, backgroundBitmap, mLastMotionX, mLastMotionY);
        }
    }

    /**
     * picture move
     * 
     * @param event
     *            MotionEvent
     */
    private void pictureMove(MotionEvent event)
    {
        isPictureMove = true;
        matrixScale.set(savedMatrix);
        // The offset from the pan start is applied to the saved matrix; e.g. down at (100,100) and
        // now at (140,90) translates by (40,-10).
        matrixScale.postTranslate(event.getX() - canvasDownPoint.x, event.getY() - canvasDownPoint.y);
        // When pictureCheck returns true the candidate is dropped and matrix keeps its last
        // accepted value.
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap))
        {
            matrix.set(matrixScale);
            setStartDraw(true);
        }
    }

    /**
     * picture zoom
     * 
     * @param event
     *            MotionEvent
     */
    private void pictureZoom(MotionEvent event)
    {
        matrixScale.set(savedMatrix);
        float newDist = drawViewService.spacing(event);
        scale = newDist / oldDist;
        // Scales around the finger midpoint from the saved matrix, so the factor is relative to
        // the pinch start.
        matrixScale.postScale(scale, scale, mid.x, mid.y);
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap))
        {
            matrix.set(matrixScale);
            matrix.getValues(values);
            setStartDraw(true);
        }
    }

    protected void pictureMarkerClickZoom(PointF currentPoint, PointF pointCenterF)
    {
        isPictureMove = true;
        matrixScale.set(savedMatrix);
        // Translates the saved matrix by center minus currentPoint, moving that point to the
        // center; it relies on savedMatrix from the last down.
        matrixScale.postTranslate(pointCenterF.x - currentPoint.x, pointCenterF.y - currentPoint.y);
        if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap))
        {
            matrix.set(matrixScale);
            setStartDraw(true);
        }
    }

    /**
     * picture zoom
     * 
     * @param event
     *            MotionEvent
     */
    private void pointerDownPictureZoom(MotionEvent event)
    {
        // Snapshots spacing, matrix and midpoint so pictureZoom can compute from a fixed baseline.
        oldDist = drawViewService.spacing(event);
        savedMatrix.set(matrix);
        mid = drawViewService.midPoint(event);
    }

    /**
     * MotionEvent.ACTION_DOWN normal touch
     * 
     * @param event
     *            MotionEvent
     */
    private void nomalTouchDown(MotionEvent event)
    {
    	downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);
        if (!nomalTouchDownWork())
        {
            // Pan setup happens only in modes 0, 1 and 2; any other mode, such as 7, keeps its
            // state.
            if (mode == 1 || mode == 0 || mode == 2)
            {
                isPictureMove = false;
                mode = 1;
                canvasDownPoint.set(event.getX(), event.getY());
                savedMatrix.set(matrix);
            }
        }
    }

    /*
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int formate, int width, int height)
    {
    }

    /*
     * @see
     * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {

        // Each surface creation submits a new loop; with one executor thread it starts only after
        // the previous loop has returned.
        myThread = new MyThread(mHolder);
        myThread.isRun = true;
        executorService.execute(myThread);

    }

    /*
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Stops the loop after its current iteration.
        myThread.isRun = false;
    }

    public void setMode(int pmode) {
		this.mode = pmode;
	}

    /**
     * MyThread for drawing
     * 
     * 
     */

    private final class MyThread implements Runnable
    {

        private final SurfaceHolder holder;

        /**
         * Loop flag written from the UI thread by surfaceDestroyed.
         */
        private boolean isRun;

        /**
         * MyThread
         * 
         * @param holder
         *            the holder
         */
        MyThread(SurfaceHolder holder)
        {
            this.holder = holder;
            isRun = true;
        }

        /*
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run()
        {
            // Loops continuously but renders only when startDraw is set.
            while (isRun)
            {
                drawView();
            }
        }

        private void drawView()
        {
            synchronized (holder)
            {

                if (startDraw)
                {
                    // Clearing the flag before drawing means a gesture during rendering requests
                    // another frame.
                    setStartDraw(false);
                    Canvas c = holder.lockCanvas();
                    // lockCanvas gives null when the surface is not ready; the flag is restored so
                    // the frame is retried.
                    if (c == null)
                    {
                        setStartDraw(true);
                        return;
                    }
                    c.drawColor(Color.WHITE);

                    if (null == backgroundBitmap)
                    {
                        backgroundBitmap = singleBg.copy(Bitmap.Config.ARGB_8888, true);
                    }

                    // Each frame redraws the project image and then the subclass overlay onto the
                    // offscreen bitmap, then draws it through matrix over white.
                    Canvas backgroundCanvas = new Canvas(backgroundBitmap);
                    drawViewService.drawProjectBitmap(backgroundCanvas, projectBitmap);
                    drawViewWork(backgroundCanvas);

                    c.drawBitmap(backgroundBitmap, matrix, null);
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    /**
     * the listener for viewLongClick
     * 
     * 
     */
    private class ViewLongClickLisener implements OnLongClickListener
    {
        @Override
		public boolean onLongClick(View v)
        {
            // Marks the long press so onLongClickEvent consumes the rest of the gesture.
            isLongclick = true;
            longClickWork();
            return true;
        }
    }


    /**
     * Release the references to the Projectbitmap and backgroundbitmap
     * 
     */
    public void recyleBitmap()
    {
        // Only drops the references; recycle is never called on either bitmap.
        if (null != projectBitmap && !projectBitmap.isRecycled())
        {
            projectBitmap = null;
            backgroundBitmap = null;
        }
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

}
