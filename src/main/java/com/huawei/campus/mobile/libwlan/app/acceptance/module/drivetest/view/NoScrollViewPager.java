/*
 * ViewPager whose swipe paging can be switched off. While noScroll is true, both touch hooks
 * return false without calling the parent. The pager then neither intercepts nor handles drags,
 * children still receive touches, and only setCurrentItem changes the page.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的ViewPager：setNoScroll(true)后只能由代码切页
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
