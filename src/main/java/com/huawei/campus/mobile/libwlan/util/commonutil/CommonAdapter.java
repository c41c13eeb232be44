/*
 * Base list adapter over a list of items with one row layout. getView gets a ViewHolder for the
 * recycled or a new row through ViewHolder.get and hands it with the item to onItemShow, which
 * subclasses fill. The item list is the caller's own, so changes to it show after
 * notifyDataSetChanged.
 */
package com.huawei.campus.mobile.libwlan.util.commonutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items, each row inflated from one layout; subclasses fill a row
 * from its item through the row's ViewHolder.
 *
 * @param <T> item type
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference, not copied.
     */
    private final List<T> items;

    private final int layoutId;

    public CommonAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Whether the recycled row is reused or a new one inflated from layoutId is left to
        // ViewHolder.get.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        // When a row is reused it still shows its previous item, so onItemShow must set every view
        // it uses.
        onItemShow(holder, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Fills one row.
     *
     * @param convertView the row's holder
     * @param item the row's item
     */
    public abstract void onItemShow(ViewHolder convertView, T item);
}
