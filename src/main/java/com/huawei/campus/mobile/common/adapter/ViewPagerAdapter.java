package com.huawei.campus.mobile.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    /**
     * The adapter holds this list by reference rather than copying it, so changes the caller makes
     * to it change the pages, and the caller has to call notifyDataSetChanged afterwards.
     */
    private final List<View> lististViews;

    public ViewPagerAdapter(List<View> lististViews) {
        this.lististViews = lististViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the View that instantiateItem added, so that View is removed directly,
        // because the list may have changed since the page was created.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(lististViews.get(position), 0);
        return lististViews.get(position);
    }

    @Override
    public int getCount() {
        return lististViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the View itself, the same one instantiateItem returns, so an
        // identity check is enough to match them.
        return view == object;
    }
}
