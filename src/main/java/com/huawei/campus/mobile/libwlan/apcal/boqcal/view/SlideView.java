/*
 * A horizontal row that inflates a layout holding a delete TextView and a content container, puts
 * the given view into that container, and can be scrolled sideways between 0 and mHolderWidth
 * pixels to uncover the delete view. onTouchEvent moves the scroll offset directly while a mainly
 * horizontal drag is in progress. adjust then snaps the row open or closed through smoothScrollTo,
 * which starts the Scroller, and computeScroll moves the row one step on each redraw until the
 * Scroller finishes. Tapping delete passes the row position given to the constructor to the
 * listener.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

/**
 *
 * SlideView.
 */
public class SlideView extends LinearLayout {
    /**
     * A drag scrolls the row only if its horizontal step is at least twice its vertical step; for
     * example dx 5 and dy 3 is ignored because 5 < 6.
     */
    private static final int TAN = 2;
    private Scroller scroller;
    private ViewOnclickListener viewOnclickListener;
    /**
     * Starts as 50 dp and is turned into pixels in initView; it is the largest scroll offset the
     * row can take.
     */
    private int mHolderWidth = 50;
    /**
     * Last touch point seen on ACTION_MOVE; each move is measured against it and then overwrites
     * it.
     */
    private float mLastX = 0;
    private float mLastY = 0;
    private int mPosition;
    private LinearLayout linearLayout;

    private Context mContext;
    private Resources mResources;

    /**
     * @param context  Context
     * @param resource Resource
     * @param v        View
     * @param position position
     * @param listener listener.
     */
    public SlideView(Context context, Resources resource, View v,
                     int position, ViewOnclickListener listener) {
        super(context);
        mContext = context;
        mResources = resource;
        mPosition = position;
        viewOnclickListener = listener;
        initView(v);
    }

    @SuppressLint("NewApi")
    private void initView(View v) {
        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(mContext);

        LayoutInflater.from(mContext).inflate(
                mResources.getLayout(R.layout.boqslide_view_merge_apcal_1),
                this);
        TextView delete = (TextView) findViewById(R.id.delete);
        linearLayout = (LinearLayout) findViewById(R.id.view_content);
        // Converts 50 dp to pixels for this screen; at a density of 2.0 this gives 100 px.
        mHolderWidth = Math
                .round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        mHolderWidth, getResources().getDisplayMetrics()));
        // A null view is allowed here, and content can still be added later through
        // setContentView.
        if (null != v) {
            linearLayout.addView(v);
        }
        // The listener is dereferenced on every tap, so it must not be null by the time delete is
        // tapped.
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewOnclickListener.deletelick(mPosition);
            }
        });
    }

    /**
     * Does nothing if the content container is null; after the constructor it holds whatever
     * findViewById returned.
     */
    public void setContentView(View view) {
        if (null != linearLayout) {
            linearLayout.addView(view);
        }
    }

    /**
     * Reset.
     */
    public void reset() {
        // Starts an animation back to 0 only when the row is actually offset.
        int scrollx = getScrollX();
        if (0 != scrollx) {
            smoothScrollTo(0);
        }
    }

    /**
     * @param left Scroll to left.
     */
    public void adjust(boolean left) {
        int scrollx = getScrollX();
        if (0 == scrollx)
            return;
        // Offsets are in pixels. With mHolderWidth 100: scrollX 10 closes the row; scrollX 50
        // opens it to 100 if left is true and closes it otherwise; scrollX 85 opens it to 100.
        if (scrollx < 20) {
            smoothScrollTo(0);
        }
        else if (scrollx < mHolderWidth - 20) {
            if (left) {
                smoothScrollTo(mHolderWidth);
            } else {
                smoothScrollTo(0);
            }
        } else {
            smoothScrollTo(mHolderWidth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean item = false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            float deltaX = x - mLastX;
            float delatY = y - mLastY;
            mLastX = x;
            mLastY = y;

            // When the vertical movement dominates, the method returns false without calling
            // super, after the last point has already been updated.
            if (Math.abs(deltaX) < Math.abs(delatY) * TAN) {
                return item;
            }
            if (deltaX != 0) {
                // A leftward finger move (negative deltaX) increases scrollX and shifts the
                // content left; the result is clamped to the range 0 to mHolderWidth.
                float newScrollX = getScrollX() - deltaX;
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > mHolderWidth) {
                    newScrollX = mHolderWidth;
                }
                this.scrollTo(MathUtils.float2Int(newScrollX), 0);
            }
        }

        item = super.onTouchEvent(event);
        return item;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;

        // Animation time is 3 ms per pixel travelled, so moving 100 px takes 300 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each call moves to the Scroller's current point and requests
        // another redraw until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * @see listener
     */
    public interface ViewOnclickListener {
        void editclick(int position);

        /**
         * Called from the delete view's click handler with the position stored at construction.
         */
        void deletelick(int position);
    }
}
