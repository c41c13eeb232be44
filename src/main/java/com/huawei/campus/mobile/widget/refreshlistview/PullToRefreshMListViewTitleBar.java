/*
 * LinearLayout that holds one search bar view supplied by the caller and records that view's
 * natural height. setSearchBarView stores the view and adds it at the bottom. It then measures the
 * view with unspecified size, so getTitleBarHeight returns a usable value before any layout pass.
 * Until then the height is 0.
 */
package com.huawei.campus.mobile.widget.refreshlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 关注界面 搜索框View
 */
public class PullToRefreshMListViewTitleBar extends LinearLayout
{
    
    private int mTitleBarHeight;
    
    private View searchBar;
    
    public PullToRefreshMListViewTitleBar(Context context)
    {
        super(context);
    }
    
    private void initView()
    {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        addView(searchBar, lp);
        setGravity(Gravity.BOTTOM);
        
        // 重新计算View的宽高,可以获取正常的值
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (searchBar != null)
        {
            searchBar.measure(w, h);
            mTitleBarHeight = searchBar.getMeasuredHeight();
            // The measured height is written into the params, so the bar keeps that exact height
            // instead of wrapping its content.
            lp.height = mTitleBarHeight;
            searchBar.setLayoutParams(lp);
        }
        
    }
    
    public int getTitleBarHeight()
    {
        return mTitleBarHeight;
    }
    
    public void setSearchBarView(View v)
    {
        
        searchBar = v;
        initView();
    }
}
