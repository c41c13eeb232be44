/*
 * Base adapter that WheelView calls through getItem to build one row per visible position.
 * Subclasses supply getItemsCount and getItemText and may override setImgVisiable. Rows are
 * inflated from itemResourceId, or created as a bare TextView when it is 0, and a passed-in view
 * is reused instead.
 */
package com.huawei.operation.view.wheelview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字适配器：每项由给定布局生成（布局为0时为一个TextView），文字由getItemText给出；
 * 可选的图片控件按setImgVisiable显示或隐藏。
 */
public abstract class AbstractWheelTextAdapter {
    private final Context context;

    private final int itemResourceId;

    private int itemTextResourceId;

    private int itemImageResourceId;

    private final int currentItem;

    /** 已生成的文字控件，供调用方按选中项调整字号 */
    private final List<View> textViews = new ArrayList<View>(16);

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setItemImageResourceId(int itemImageResourceId) {
        this.itemImageResourceId = itemImageResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * 该项的图片是否显示
     */
    protected boolean setImgVisiable(int index) {
        return false;
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes return null, which WheelView turns into an invisible placeholder
        // row.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = itemResourceId == 0 ? new TextView(context)
                : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // With no text id, the row itself is the text view; otherwise the id is looked up inside
        // the row, and a missing id leaves the text unset.
        TextView text = (TextView) (itemTextResourceId == 0 && view instanceof TextView ? view
            : view.findViewById(itemTextResourceId));
        if (text != null) {
            text.setText(getItemText(index));
            // Reused rows would otherwise be added again, so the list grows only when a new text
            // view is filled.
            if (!textViews.contains(text)) {
                textViews.add(text);
            }
        }
        if (itemImageResourceId != 0) {
            View image = view.findViewById(itemImageResourceId);
            if (image != null) {
                // INVISIBLE rather than GONE keeps the image's space, so rows stay aligned.
                image.setVisibility(setImgVisiable(index) ? View.VISIBLE : View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<View> getTestViews() {
        return textViews;
    }
}
