/*
 * Supplies the three pages of the layered management pager from fragments built once in the
 * constructor, all given the same argument Bundle. getItem maps a page index to the held instance.
 * refresh forwards a floor id to the planner or heat-map page, and destoryFragmentData triggers
 * back handling on those two. Both the planner and the heat-map fragments get the survey fragment
 * as their orientation callback.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.SiteSurveyFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.WholeNetHotMapFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.NewWlanPlannerFragment;

/**
 * Pager adapter for the site survey, WLAN planner and heat map pages.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Matches the page indexes 0–2 used by WholeNetManagerActivity.
     */
    private static final int PAGER_COUNT = 3;

    private SiteSurveyFragment siteSurveyFragment = null;

    private NewWlanPlannerFragment newWlanPlannerFragment = null;

    private WholeNetHotMapFragment wholeNetHotMapFragment = null;

    public MyFragmentPagerAdapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        // Creating the fragments here, not in getItem, keeps references that refresh and
        // destoryFragmentData can use.
        siteSurveyFragment = new SiteSurveyFragment();
        newWlanPlannerFragment = new NewWlanPlannerFragment();
        // 横竖屏切换时通知工程勘测页面
        newWlanPlannerFragment.setOrientationCallBack(siteSurveyFragment);
        wholeNetHotMapFragment = new WholeNetHotMapFragment();
        // 横竖屏切换时通知工程勘测页面
        wholeNetHotMapFragment.setOrientationCallBack(siteSurveyFragment);
        // With a null bundle no fragment receives arguments.
        if (bundle != null) {
            siteSurveyFragment.setArguments(bundle);
            newWlanPlannerFragment.setArguments(bundle);
            wholeNetHotMapFragment.setArguments(bundle);
        }
    }

    /**
     * Get PAGER_COUNT.
     *
     * @return PAGER_COUNT
     */
    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    /**
     * Called when a page is switched away; left empty so the fragments are kept.
     *
     * @param container viewpager
     * @param position index
     * @param object object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Clear fragment data, GC memory.
     */
    public void destoryFragmentData() {
        // Only the planner and heat-map fragments are notified; the survey fragment is not.
        if (newWlanPlannerFragment != null) {
            newWlanPlannerFragment.onBackPressed();
        }
        if (wholeNetHotMapFragment != null) {
            wholeNetHotMapFragment.onBackPressed();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Indexes outside 0–2 fall back to the planner fragment.
        Fragment fragment = newWlanPlannerFragment;
        switch (position) {
            case WholeNetManagerActivity.PAGE_ONE:
                fragment = siteSurveyFragment;
                break;
            case WholeNetManagerActivity.PAGE_TWO:
                fragment = newWlanPlannerFragment;
                break;
            case WholeNetManagerActivity.PAGE_THREE:
                fragment = wholeNetHotMapFragment;
                break;
            default:
                break;
        }
        return fragment;
    }

    /**
     * fragment刷新.
     */
    public void refresh(int position, String floorIdTmp) {
        // 刷新选中的fragment
        switch (position) {
            // Example: refresh(2, "f") calls wholeNetHotMapFragment.refresh("f"). Position 0 or
            // any other value does nothing.
            case WholeNetManagerActivity.PAGE_TWO:
                newWlanPlannerFragment.refresh(floorIdTmp);
                break;
            case WholeNetManagerActivity.PAGE_THREE:
                wholeNetHotMapFragment.refresh(floorIdTmp);
                break;
            default:
                break;
        }
    }

    /**
     * 横竖屏切换接口，目前只有工程勘测的fragment实现.
     */
    public interface OrientationCallBack {

        /**
         * 判断是否是横竖屏切换.
         *
         * @param isOrientation 是否是横竖屏切换
         */
        void isOrientationChange(boolean isOrientation);
    }
}
