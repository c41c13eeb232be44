/*
 * LinearLayout that rebuilds its children from an AbstractWheelTextAdapter whenever the adapter,
 * visible count or current item changes, keeping the current item in the middle row. onTouchEvent
 * turns vertical drags into setCurrentItem steps and reports touch start and end to the scroll
 * listeners. setCurrentItem clamps the index and notifies the change listeners. Nothing is shown
 * until setViewAdapter is called.
 */
package com.huawei.operation.view.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.operation.view.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.operation.view.wheelview.services.OnWheelChangedListener;
import com.huawei.operation.view.wheelview.services.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示当前项及其上下各若干项，上下拖动一项的高度即选中相邻项。
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private AbstractWheelTextAdapter viewAdapter;

    /** 各位置上由适配器生成的项控件 */
    private final List<View> itemViews = new ArrayList<View>();

    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    private int currentItem;

    /** 滚轮的名称，用于区分同一界面上的多个滚轮 */
    private String addText;

    private float lastY;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }

    public String getAddText() {
        return addText;
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.viewAdapter = adapter;
        rebuild();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 选中一项；与原选中项不同时通知改变监听
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Example: with 10 items, 12 becomes 9 and -1 becomes 0; an empty or missing adapter
        // leaves the selection and rows untouched.
        int item = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            // Rows are rebuilt before the listeners run, so a listener reading the wheel sees the
            // new rows.
            rebuild();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        } else {
            // Rebuilt even without a change, so calling with the current index also refreshes the
            // displayed rows.
            rebuild();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return super.onTouchEvent(event);
        }
        // Taken from the first row; before layout it is 0, and drags do nothing.
        int itemHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // Dragging up (dy negative) by one row height selects the next item, and dragging
                // down the previous. One move event steps at most one item, and lastY jumps to the
                // finger, so any extra distance is dropped.
                if (itemHeight > 0 && Math.abs(dy) >= itemHeight) {
                    setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                // Every release or cancel counts as a click, so click listeners also fire after
                // drags.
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

    /** 重新生成可见的各项，当前项居中，超出范围处留空；已生成的项控件按位置复用 */
    private void rebuild() {
        List<View> old = new ArrayList<View>(itemViews);
        removeAllViews();
        itemViews.clear();
        if (viewAdapter == null) {
            return;
        }
        // Rows run from currentItem - half to currentItem + half. With 5 visible items and current
        // 0, the indexes are -2..2 and the first two are blank; an even count such as 4 still
        // gives 5 rows.
        int half = visibleItems / 2;
        for (int index = currentItem - half, slot = 0; index <= currentItem + half; index++, slot++) {
            // Row views are reused by slot, not by index, so a row view shows a different item
            // after the selection moves.
            View cached = slot < old.size() ? old.get(slot) : null;
            View item = viewAdapter.getItem(index, cached, this);
            if (item == null) {
                item = new View(getContext());
                item.setVisibility(INVISIBLE);
                // The placeholder is not kept; the slot keeps the earlier cached view, so that
                // view can be reused once the slot holds an item again.
                itemViews.add(cached);
            } else {
                itemViews.add(item);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight()));
        }
    }

    private int rowHeight() {
        // 40 dp per row; at density 3 that is 120 px.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }
}
