/*
 * Three equal TextViews show the items before, at and after currentItem. Every change goes through
 * setCurrentItem, which wraps or clamps the index, redraws the rows through refresh and tells the
 * changing listeners. onTouchEvent turns a vertical drag into single steps and reports the start
 * and end of each drag to the scrolling listeners; a tap with no step becomes a click. The adapter
 * is read again on each redraw.
 */
package com.huawei.campus.mobile.widget.wheelview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows the item before, the current item and the item after; dragging up or down
 * moves one item a step (around the ends when cyclic), and the changing listeners are told.
 */
public class WheelView extends LinearLayout {
    private static final int VISIBLE_ITEMS = 3;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /**
     * Index 1 holds the current item, drawn opaque and bold; the other two rows are at 40% alpha.
     */
    private final TextView[] rows = new TextView[VISIBLE_ITEMS];

    private final int touchSlop;

    private WheelAdapter adapter;

    private int currentItem;

    private boolean isCyclic;

    private float lastY;

    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            rows[i] = new TextView(context);
            rows[i].setGravity(Gravity.CENTER);
            rows[i].setAlpha(i == VISIBLE_ITEMS / 2 ? 1f : 0.4f);
            if (i == VISIBLE_ITEMS / 2) {
                rows[i].setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Zero height with weight 1 splits the view's height equally among the three rows.
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Reset without telling the changing listeners.
        currentItem = 0;
        refresh();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        // currentItem is not rewrapped here; only the rows are redrawn.
        refresh();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * @return the text of the item at index, null without an adapter or outside it
     */
    public String getCurrentItem(int index) {
        return adapter == null ? null : adapter.getItem(index);
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            currentItem = 0;
            refresh();
            return;
        }
        int count = adapter.getItemsCount();
        // In cyclic mode the index wraps, even when negative: with 12 items, -1 gives 11 and 13
        // gives 1. Otherwise it is clamped: -1 gives 0 and 15 gives 11.
        int target = isCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // Listeners hear only real changes, and only after the rows show the new item; setting the
        // same index just redraws.
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            refresh();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onLayChanged(this, old, currentItem, this);
            }
        } else {
            refresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Consuming the down event is what delivers the later move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                float step = getHeight() / (float) VISIBLE_ITEMS;
                float dy = event.getY() - lastY;
                // In a 300 px view the step is 100 and the threshold 50, unless the touch slop is
                // larger. Each move event moves one item at most, however far the finger went, and
                // lastY is reset so the next step needs another 50.
                if (Math.abs(dy) > Math.max(touchSlop, step / 2)) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Dragging down shows the item before.
                    setCurrentItem(currentItem + (dy > 0 ? -1 : 1));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void refresh() {
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            // Row i shows item currentItem - 1 + i. Without wrapping, the adapter is asked for -1
            // or count at the ends, and a null answer shows as an empty row.
            rows[i].setText(itemText(currentItem + i - VISIBLE_ITEMS / 2));
        }
    }

    private String itemText(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return "";
        }
        int count = adapter.getItemsCount();
        if (isCyclic) {
            index = ((index % count) + count) % count;
        }
        String text = adapter.getItem(index);
        return text == null ? "" : text;
    }
}
