/*
 * Shows an image that the user can pinch-zoom and drag, with marker views pinned to points on it.
 * A single Matrix, mScaleMatrix, holds both zoom and pan. onGlobalLayout sets the initial fit
 * once, onScale posts zoom steps, and onTouch passes drag steps through doReMove. Each change is
 * pushed with setImageMatrix. adjustPoint then reads the mapped image rectangle and scale back
 * from that matrix and moves every marker view, and the pop view of the selected marker, by
 * translation.
 */
package com.huawei.campus.mobile.widget.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 带标注定位的图片视图. <br>
 */
@SuppressLint("ClickableViewAccessibility")
public class MapImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Serves both as the divisor for halving sizes when centering and as the multiplier applied to
     * each location's coordinates in adjustPoint.
     */
    private static final float BASE_NUM = 2f;

    private static final float SELETED_SCALE = 1.3f;

    private static final float POP_OFFSET_DP = 75f;

    private static final float INITSCALE = 1.0f;

    private static final float SCALE_MAX = 5.0f;// 最大缩放比例

    /**
     * Size of the array filled by Matrix.getValues.
     */
    private static final int NINE = 9;

    private final List<MapLocation> locations = new ArrayList<MapLocation>();// 设备点集合

    /**
     * Stays true until onGlobalLayout has fitted a drawable; setOnce(true) asks for a refit on the
     * next layout pass.
     */
    private boolean once = true;// 只获取一次matrix

    /**
     * Scratch buffer refilled on every getScale call; only index 0 is read.
     */
    private final float[] matrixValues = new float[NINE];// 图片显示缩放比例

    // 缩放的手势检测
    private ScaleGestureDetector mScaleGestureDetector = null;

    // 实现缩放
    private final Matrix mScaleMatrix = new Matrix();

    // 记录上次多点触控的数量
    private int lastPointerCount;

    /**
     * Averaged touch point from the previous event, used to compute the drag delta; reset whenever
     * the pointer count changes.
     */
    private float mLastX;

    private float mLastY;

    /**
     * Set only by showLocation; adjustPoint positions popView only while iterating over this
     * entry.
     */
    private MapLocation selectLoc;// 当前激活的点

    private View popView;// 标签的View

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw with the matrix given to setImageMatrix instead of
        // computing its own.
        super.setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    public MapImageView(Context context) {
        this(context, null);
    }

    /**
     * 缩放的范围控制
     *
     * @param detector ScaleGestureDetector
     * @return boolean
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onScale(ScaleGestureDetector detector) {
        // 获得当前的缩放值
        float scale = getScale();
        // Worked clamp at the current scale 4: a factor of 1.5 would give 6, so it is cut to 5 / 4
        // = 1.25. At scale 1.2, a factor of 0.5 would give 0.6, so it becomes 1 / 1.2 ≈ 0.83.
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null) {
            return true;
        }
        // 缩放范围控制
        if (scale < SCALE_MAX && scaleFactor > INITSCALE || scale > INITSCALE && scaleFactor < INITSCALE) {

            // 最小值判定
            if (scaleFactor < INITSCALE && scaleFactor * scale < INITSCALE) {
                scaleFactor = INITSCALE / scale;
            }

            // 最大值判断
            if (scaleFactor * scale > SCALE_MAX) {
                scaleFactor = SCALE_MAX / scale;
            }

            // Scaling about the focus point keeps the spot under the fingers still, and postScale
            // composes with the pan already in the matrix.
            mScaleMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());

            setImageMatrix(mScaleMatrix);
            adjustPoint();
        }
        return true;

    }

    /**
     * 获得图片放大缩小后的宽，高，及l，r，t，b
     *
     * @return RectF
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through the current matrix to get its on-screen
        // rectangle; with no drawable it returns an empty rect at 0,0.
        Matrix matrix = mScaleMatrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 当缩放发生时的返回
     *
     * @param detector ScaleGestureDetector
     * @return boolean
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;

    }

    /**
     * 当缩放结束时的返回
     *
     * @param detector ScaleGestureDetector
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * 当touch发生时的返回
     *
     * @param v View
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first; the pan logic below still runs during a pinch and
        // moves the image by the shift of the pointer centroid.
        mScaleGestureDetector.onTouchEvent(event);

        float x = 0;
        float y = 0;
        // 拿到触摸点的个数
        int pointerCount = event.getPointerCount();
        // 得到多个触摸点的x与x，y平均值
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // A MotionEvent always carries at least one pointer, so this divides by at least 1.
        x = x / pointerCount;
        y = y / pointerCount;

        /**
         * 每当触摸点发生变化时，重置mLasetX , mLasetY ,
         * mLastPointerCount
         */
        if (pointerCount != lastPointerCount) {
            // Without this reset, adding or lifting a finger would shift the centroid and make the
            // image jump by that difference on the next move.
            mLastX = x;
            mLastY = y;
        }

        lastPointerCount = pointerCount;
        // The bounds are taken before this event's translation, so doReMove checks where the image
        // was, not where it will land.
        RectF rectF = getMatrixRectF();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                // 进行边界检查,防止将图片拖出边界
                doReMove(rectF, dx, dy);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the count forces the first event of the next gesture to reset mLastX
                // and mLastY.
                lastPointerCount = 0;
                break;

            default:
                break;
        }

        return true;
    }

    private void doReMove(RectF rectF, float dx, float dy) {
        if (getDrawable() == null) {
            return;
        }
        // 图片已完全移出左右边界时，禁止继续向外移动
        if (rectF.left >= getWidth() && dx > 0) {
            dx = 0;
        }
        if (rectF.right <= 0 && dx < 0) {
            dx = 0;
        }
        // 图片已完全移出上下边界时，禁止继续向外移动
        if (rectF.top >= getHeight() && dy > 0) {
            dy = 0;
        }

        if (rectF.bottom <= 0 && dy < 0) {
            dy = 0;
        }
        // postTranslate moves in screen pixels on top of the current scale.
        mScaleMatrix.postTranslate(dx, dy);
        setImageMatrix(mScaleMatrix);
    }

    /**
     * 获得当前的缩放比例
     *
     * @return float
     */
    public final float getScale() {
        mScaleMatrix.getValues(matrixValues);
        // With only scale and translate ever applied, index 0 (MSCALE_X) equals the uniform zoom.
        return matrixValues[0];

    }

    /**
     * 监听-绑定View到窗口时调用
     *
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 绑定OnGlobalLayoutListener
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * 是否第一次绑定 .
     *
     * @param isOnce isOnce
     */
    public void setOnce(boolean isOnce) {
        this.once = isOnce;
    }

    /**
     * 布局查看树监听时回调
     *
     */
    @Override
    public void onGlobalLayout() {
        if (once) {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }

            // 得到控件的宽和高
            float width = getWidth();
            float height = getHeight();

            // 得到图片的宽和高
            float dw = d.getIntrinsicWidth();
            float dh = d.getIntrinsicHeight();
            float scaleW = width / dw;
            float scaleH = height / dh;
            // Uses the smaller ratio so the whole image fits. Example: a 1080x1920 view and a
            // 2000x1000 image give 0.54 and 1.92, so the scale is 0.54.
            float scale = scaleW < scaleH ? scaleW : scaleH;

            // 缩放图片并垂直居中
            mScaleMatrix.setTranslate(0, 0);
            mScaleMatrix.postScale(scale, scale);
            // The horizontal offset stays 0, so the image is left-aligned. In the example the
            // image is 540 tall, giving a vertical offset of (1920 - 540) / 2 = 690.
            mScaleMatrix.postTranslate(0, (height - dh * scale) / BASE_NUM);
            setImageMatrix(mScaleMatrix);
            adjustPoint();
            once = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputing on every draw keeps the markers in step with matrix changes made anywhere.
        adjustPoint();
    }

    @SuppressLint("NewApi")
    private void adjustPoint() {
        RectF rect = getMatrixRectF();
        for (MapLocation l : locations) {
            float x = l.getX();
            float y = l.getY();

            // A marker's bottom centre lands on the point. Example: left 10, scale 0.5, x 100,
            // marker width 40 gives 10 + 0.5 * 100 * 2 - 20 = 90.
            x = rect.left + getScale() * x * BASE_NUM - l.getImageView().getMeasuredWidth() / BASE_NUM;
            y = rect.top + getScale() * y * BASE_NUM - l.getImageView().getMeasuredHeight();
            l.getImageView().setTranslationX(x);
            l.getImageView().setTranslationY(y);

            if (selectLoc == l) {
                // popView must be set whenever a location is selected, or this throws; it is
                // centered above the marker and raised by POP_OFFSET_DP (75) dp.
                popView.setTranslationX(x - popView.getWidth() / BASE_NUM + l.getImageView().getMeasuredWidth()
                        / BASE_NUM);
                popView.setTranslationY(y - popView.getHeight() / BASE_NUM
                        - dp2px(getContext(), POP_OFFSET_DP));
            }
        }

    }

    /**
     * 设置选择. .
     *
     * @param mac mac
     */
    @SuppressLint("NewApi")
    public void showLocation(String mac) {
        // Every location whose mac equals the argument is enlarged to 1.3, and the last such match
        // becomes selectLoc. The others return to 1.0. If nothing matches, selectLoc keeps its
        // previous value.
        for (MapLocation loc : locations) {
            if (loc.getMac() != null && loc.getMac().equals(mac)) {
                loc.getImageView().setScaleX(SELETED_SCALE);
                loc.getImageView().setScaleY(SELETED_SCALE);
                selectLoc = loc;
            } else {
                loc.getImageView().setScaleX(INITSCALE);
                loc.getImageView().setScaleY(INITSCALE);
            }
        }
    }

    /**
     * 设置定位点.
     *
     * @param loc loc
     */
    public void addDevLoc(MapLocation loc) {
        locations.add(loc);
    }

    /**
     * 清除所有点位.
     *
     */
    public void clear() {
        // Empties only the list; marker views and selectLoc are left as they are.
        locations.clear();
    }

    public void setPopView(View view) {
        popView = view;
    }

    private float dp2px(Context context, float dpValue) {
        float density = densityDPI(context);
        // Scales by densityDpi over 160. At 480 dpi, 75 dp gives 225 px.
        float pxValue = dpValue * (density / (float) DisplayMetrics.DENSITY_DEFAULT);
        return pxValue;
    }

    private int densityDPI(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

}
