/*
 * Links a holder to each list row through the row's tag, so a recycled row brings back its holder
 * and every child view that holder has already found.
 */
package com.huawei.campus.mobile.libwlan.util.commonutil;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row and the views found in it, kept on the row so each id is looked up once.
 */
public final class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // get reads this tag back when the row is recycled. A row whose tag holds anything else
        // fails the cast there.
        convertView.setTag(this);
    }

    /**
     * The holder of a recycled row, or a new row inflated from layoutId.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // With attachToRoot false the parent only supplies layout params, and the list adds
            // the row itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // layoutId is not used for a recycled row, so the row comes back in whatever layout it was
        // first inflated with.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not in the row caches null, which SparseArray.get treats as absent, so
            // it is searched again on the next call.
            views.put(viewId, view);
        }
        return view;
    }
}
