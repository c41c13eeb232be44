/*
 * Vertical picker built as a LinearLayout of rows taken from the adapter around the current item.
 * rebuild removes all rows and adds visibleItems rows (rounded up to an odd count) centred on the
 * current item, with blank rows past either end and the current row fully opaque. A drag is summed
 * in pixels and turned into whole steps of one row height, and each step goes through
 * setCurrentItem, which clamps the index, rebuilds and tells the changing listeners. Scroll
 * listeners are told when a touch starts and ends.
 */
package com.huawei.campus.mobile.libwlan.commview.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.campus.mobile.libwlan.commview.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.campus.mobile.libwlan.commview.wheelview.service.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker showing a few rows around the current item; dragging by one row's height
 * moves the current item by one.
 */
public class WheelView extends LinearLayout {
    /**
     * Five rows show two items above and two below the current one.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    /**
     * Both listener lists are copied before each notification, so a listener can add listeners
     * while being told.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>(4);

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>(4);

    private AbstractWheelTextAdapter viewAdapter;

    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private int currentItem;

    /**
     * Name of the wheel, telling apart several wheels of one screen.
     */
    private String addText;

    private float lastTouchY;

    /**
     * Upward drag in pixels not yet turned into whole row steps; negative when dragging down.
     */
    private float dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        // At least one row; an even count shows one row more, because rebuild shows half on each
        // side plus the current row: 4 gives 5 rows.
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }

    /**
     * Shows the rows again, after the adapter's items or current index changed.
     *
     * @param clearCaches rows are always made anew, so there is no cache to keep
     */
    public void invalidateWheel(boolean clearCaches) {
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        // A current item outside the new adapter's range is reset to 0, including when the adapter
        // is empty.
        if (adapter != null && (currentItem < 0 || currentItem >= adapter.getItemsCount())) {
            currentItem = 0;
        }
        rebuild();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item, within the adapter's items, and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        // Without an adapter or items nothing changes and no listener is told.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped to the items: with 10 items, 12 becomes 9 and -3 becomes 0.
        int target = Math.max(0, Math.min(count - 1, index));
        // The same index only redraws the rows; listeners hear only of real changes.
        if (target == currentItem) {
            rebuild();
            return;
        }
        int old = currentItem;
        currentItem = target;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, target);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // With five visible rows and current item 0, the loop asks for items -2 to 2, and the two
        // negative ones come back null.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // No cached view is passed, so every rebuild inflates new rows.
            View row = viewAdapter.getItem(i, null, this);
            if (row == null) {
                // A blank row of the same height keeps the current item in the middle near either
                // end.
                row = new View(getContext());
                row.setMinimumHeight(rowHeight());
            }
            // The current row is opaque and the others half transparent.
            row.setAlpha(i == currentItem ? 1f : 0.5f);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
        }
    }

    private int rowHeight() {
        // 40 dp in pixels: at density 2 a row is 80 px high.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an adapter there is nothing to drag, so touches are handled as by a plain
        // layout.
        if (viewAdapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragged = 0;
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingStarted(this);
                }
                // Taking the down event is needed to receive the move and up events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger moving up makes the sum positive, which moves to later items.
                dragged += lastTouchY - event.getY();
                lastTouchY = event.getY();
                // The cast truncates toward zero: with 80 px rows, 170 px gives 2 steps leaving
                // 10, and -90 px gives -1 step leaving -10.
                int steps = (int) (dragged / rowHeight());
                if (steps != 0) {
                    // The used steps are taken off even when the clamp in setCurrentItem stops at
                    // an end, so dragging past an end does not build up.
                    dragged -= steps * rowHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                    listener.onScrollingFinished(this);
                }
                // Every lifted or cancelled gesture, drags included, runs performClick and so any
                // click listener.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
