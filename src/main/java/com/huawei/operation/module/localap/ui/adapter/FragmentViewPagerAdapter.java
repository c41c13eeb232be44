/*
 * Position indexes straight into the given list, and the list is kept by reference, so the
 * caller's list order is the tab order.
 */
package com.huawei.operation.module.localap.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the local AP screen, one fragment a tab.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet; a
        // position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Size is read on every call, so a null list fails here on the first layout.
        return fragments.size();
    }
}
