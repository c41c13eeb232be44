/*
 * Position 0 always gets the one head view, made by getHeadView on first use and bound with
 * setData(0, headView). Other positions go to BaseSwipeAdapter unchanged, so the head shows even
 * while loading or empty.
 */
package com.huawei.campus.mobile.widget.swipe;

import android.view.View;
import android.view.ViewGroup;

/**
 * A BaseSwipeAdapter whose first row is always a head view, bound like the other rows.
 */
public abstract class BaseSwipeAdapterWithHead extends BaseSwipeAdapter {
    private static final int TYPE_HEAD = 0;

    private static final int TYPE_ROW = 1;

    private View headView;

    public abstract View getHeadView();

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate types keep the list from passing the head as convertView for a normal row.
        return position == 0 ? TYPE_HEAD : TYPE_ROW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (headView == null) {
                headView = getHeadView();
            }
            setData(0, headView);
            return headView;
        }
        return super.getView(position, convertView, parent);
    }
}
