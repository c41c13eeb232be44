/*
 * Lets a grid reorder its cells by dragging. startDrag records the cell being dragged, and while
 * it is set, onTouchEvent takes every touch and asks the adapter to move the item into whichever
 * cell the finger is over. On release or cancel it clears the drag and reports the last cell.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖动换位的宫格：startDrag后手指移到哪一格，适配器的数据就换到哪一格
 */
public class DragGridView extends GridView {
    /**
     * INVALID_POSITION means no drag is active, and touches then get the normal grid handling.
     */
    private int dragPosition = INVALID_POSITION;

    private DragCallback dragCallback;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * 从position处开始拖动
     *
     * @param position int type
     */
    public void startDrag(int position) {
        dragPosition = position;
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                ListAdapter adapter = getAdapter();
                // Moves the item only when the finger is over a different, real cell and the
                // adapter can reorder; in every case the event is consumed, so the grid does not
                // scroll or click during a drag.
                if (position != INVALID_POSITION && position != dragPosition
                        && adapter instanceof DragAdapterInterface) {
                    ((DragAdapterInterface) adapter).reOrder(dragPosition, position);
                    // The drag now follows the moved item, so the next move reorders from its new
                    // cell.
                    dragPosition = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Saved before the reset so that endDrag receives the cell where the item ended
                // up.
                int end = dragPosition;
                dragPosition = INVALID_POSITION;
                if (dragCallback != null) {
                    dragCallback.endDrag(end);
                }
                return true;
            default:
                return true;
        }
    }
}
