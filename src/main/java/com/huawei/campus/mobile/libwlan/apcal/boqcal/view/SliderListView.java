/*
 * A ListView that passes horizontal swipes to the SlideView row under the finger. On ACTION_DOWN
 * it records the start point and the touched row, and resets the previously slid row if a
 * different row was hit. On ACTION_MOVE, a small vertical and larger horizontal distance from the
 * start sends the event to that row instead of scrolling the list. On ACTION_UP after a slide, the
 * row snaps according to the overall swipe direction. Every child is cast to SlideView.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.huawei.campus.mobile.libwlan.util.mathutil.MathUtils;

public class SliderListView extends ListView {

    private float mX = 0;
    private float mY = 0;

    /**
     * -1 means no row; pointToPosition also returns -1 when the touch point is not on an item.
     */
    private int mPosition = -1;

    private SlideView slideView;
    private boolean isSlider = false;

    public SliderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean onTouch = true;
        float x = event.getX();
        float y = event.getY();
        int position = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSlider = false;
                mX = x;
                mY = y;
                position = this.pointToPosition(MathUtils.float2Int(x), MathUtils.float2Int(y));
                // The old row is reset only when a different row is touched, so touching the same
                // row again keeps it open.
                if (this.mPosition != position) {
                    this.mPosition = position;
                    if (null != this.slideView) {
                        this.slideView.reset();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (-1 != mPosition) {
                    float disty = Math.abs(mY - y);
                    float distx = Math.abs(mX - x);

                    // Distances are in pixels from the down point: dx 25 with dy 10 slides the
                    // row, while dx 25 with dy 40 lets the list handle the event.
                    if (disty < 30 && distx > 20) {
                        int first = this.getFirstVisiblePosition();
                        // Converts the adapter position to a child index; position 12 with first
                        // visible 10 gives child 2.
                        int index = mPosition - first;
                        slideView = (SlideView) this.getChildAt(index);
                        slideView.onTouchEvent(event);
                        this.isSlider = true;
                        return onTouch;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSlider) {
                    this.isSlider = false;
                    if (null != this.slideView) {
                        // A positive mX - x means the finger ended left of where it went down, so
                        // the row is told to open.
                        slideView.adjust((mX - x > 0));
                        return onTouch;
                    }
                }
                break;
            default:
                break;
        }

        // Any gesture that is not a row slide goes to the normal ListView handling.
        onTouch = super.onTouchEvent(event);
        return onTouch;
    }

}
