/*
 * Pages are the given views themselves, and each page's key object is its own view, which is why
 * isViewFromObject compares by identity.
 */
package com.huawei.operation.module.menu.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器，每页一个视图
 */
public class GuidePageAdapter extends PagerAdapter {
    private List<View> views;

    public GuidePageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added as it is, so it must have no parent; adding a view still attached
        // elsewhere makes ViewGroup throw IllegalStateException.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position from the same list, so the list must not change while the pager
        // shows it.
        container.removeView(views.get(position));
    }
}
