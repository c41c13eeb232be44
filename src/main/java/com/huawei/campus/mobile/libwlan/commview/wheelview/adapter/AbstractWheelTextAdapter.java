/*
 * Base for wheel adapters: subclasses give the item count and each item's text, and getItem
 * inflates a row from the item layout and writes that text into it. Indexes outside the items
 * yield null, which the wheel treats as blank rows. Every text view it fills is kept in a list
 * that getTestViews hands out, so a picker can restyle them. The adapter's current item is a
 * separate copy that changes only through refreshCurrentIndex.
 */
package com.huawei.campus.mobile.libwlan.commview.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose rows are inflated from a layout and show the item's text in one of its text
 * views; it keeps the text views it has filled so a picker can restyle the selected one.
 */
public abstract class AbstractWheelTextAdapter {
    private final Context context;

    private final int itemResource;

    private int itemTextResource;

    /**
     * Separate from the wheel's current item; nothing here keeps the two in step.
     */
    private int currentItem;

    /**
     * A text view is added the first time it is filled; refilling the same view does not add it
     * again.
     */
    private final List<View> textViews = new ArrayList<>(16);

    /**
     * @param context context
     * @param itemResource row layout
     * @param itemTextResource id of the row's text view, 0 when the row itself is the text view
     * @param currentItem the item selected at first
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Takes the wheel's new selection as the current item.
     */
    public void refreshCurrentIndex(int index) {
        currentItem = index;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Whether the row of this item shows its mark; rows have none unless a picker says so.
     */
    protected boolean setImgVisiable(int index) {
        // Default for the row mark; subclasses return true for the rows that should show it.
        return false;
    }

    /**
     * The row of an item, filled with its text.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // The wheel asks for indexes before the first and after the last item to pad its window;
        // those return null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = cachedView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // With an id of 0 the row's root view is cast to TextView, so the item layout must then be
        // a single TextView.
        TextView textView = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        // When the id is not found in the row, the row is returned without text.
        if (textView != null) {
            textView.setText(getItemText(index));
            if (!textViews.contains(textView)) {
                textViews.add(textView);
            }
        }
        return view;
    }

    /**
     * The text views of the rows filled so far.
     */
    public List<View> getTestViews() {
        // Returns the list itself rather than a copy, so callers see views added later.
        return textViews;
    }
}
