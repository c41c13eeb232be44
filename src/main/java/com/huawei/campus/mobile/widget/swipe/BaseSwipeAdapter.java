/*
 * getView picks one of three row kinds from totalSize: a loading row below 0, an empty row at 0,
 * and a subclass row otherwise. A subclass row is built once by getItemView and filled by setData
 * each time it is shown. setTotalSize only stores the value, so the list changes only after the
 * caller notifies the adapter.
 */
package com.huawei.campus.mobile.widget.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A list adapter that shows a loading row until the total is known (setTotalSize), an empty row
 * when it is 0, and otherwise the subclass's rows. Subclasses name the swipe and expand parts of
 * their rows.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
    /**
     * Holds the views built by getItemView, weakly, so rows the list drops can be collected. A
     * recycled loading or empty row is not in this set, so it is never handed to setData.
     */
    private final Set<View> itemViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private int totalSize = -1;

    public int getTotalSize() {
        return totalSize;
    }

    /**
     * @param totalSize number of rows the list has; -1 while loading
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public abstract int getSwipeLayoutId(int position);

    public abstract int getExpandLayoutId(int position);

    public abstract View getItemView(int position, ViewGroup parent);

    public abstract void setData(int position, View convertView);

    public abstract View setNoData(View convertView);

    public abstract View setLoadingData(View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (totalSize < 0) {
            return setLoadingData(convertView);
        }
        if (totalSize == 0) {
            return setNoData(convertView);
        }
        return itemView(position, convertView, parent);
    }

    /**
     * A row of the subclass, reusing convertView when it is one.
     */
    protected View itemView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null || !itemViews.contains(view)) {
            view = getItemView(position, parent);
            itemViews.add(view);
        }
        // setData runs on reused and new rows alike, so it must overwrite every field of the row.
        setData(position, view);
        return view;
    }
}
