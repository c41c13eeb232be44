/*
 * Remembers findViewById results for each row view in a SparseArray kept as that row's tag, so
 * later lookups by id are map reads.
 */
package com.huawei.campus.mobile.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of a list row in the row's tag, so each is looked up once.
 */
public final class ViewHolder {
    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cast assumes the row's tag is either empty or already this cache. A row tagged with
        // any other object throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id stores null, so the same id is looked up again on every later call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
