/*
 * Hosts two SpeedTestHistoryFragment pages in a ViewPager under a radio-button tab bar with a
 * sliding indicator. Page 0 is put in internet mode and page 1 is not. Tapping a tab animates the
 * indicator and switches the page. Swiping to a page clicks the matching tab and recolors the
 * titles, so both inputs end on the same check-change path. currentPosition records the visible
 * page so that the title bar's delete icon can open the selection view on the fragment that is
 * showing.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.SpeedTestHistoryFragment;

public class SpeedTestHistoryActivity extends BaseActivity {
    /**
     * 当前页面偏移值
     */
    private int currentIndicatorLeft = 0;

    /**
     * Replaced in instantiateItem by the instance the pager actually hosts, so the delete button
     * reaches the fragment on screen even when the pager reuses one.
     */
    private SpeedTestHistoryFragment externalFragment = new SpeedTestHistoryFragment();

    private SpeedTestHistoryFragment intranetFragment = new SpeedTestHistoryFragment();

    /**
     * 一个Tab页面显示为手机的几分之一宽度
     */
    private int indicatorWidth;

    private RelativeLayout rlNav;
    /**
     * 页头单选框组
     */
    private RadioGroup rgNavContent;
    /**
     * 页头标题数组
     */
    private static String[] tabTitle;

    /**
     * LayoutInflater
     */
    private LayoutInflater mInflater;

    /**
     * 内容区域ViewPager
     */
    private ViewPager mViewPager;
    /**
     * 页卡指示器
     */
    private ImageView ivNavIndicator;

    /**
     * 当前页卡编号
     */
    private int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_history);
        initView();
    }

    private void initView() {
        TitleBar bar = (TitleBar) findViewById(R.id.title_bar);
        bar.setTitleClickListener(getString(R.string.historyrecord), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.setFirstClickListener(R.mipmap.title_delete_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == 0){
                    externalFragment.showSelectView(true);
                }else {
                    intranetFragment.showSelectView(true);
                }
            }
        });

        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView)findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);

        // Titles and indicatorWidth must be ready before initNavigationHSV, which sizes each
        // button with indicatorWidth.
        tabTitle = getResources().getStringArray(R.array.speed_test_title);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        indicatorWidth = dm.widthPixels / tabTitle.length;

        // The inflater must be set before initNavigationHSV, which uses it to build each tab
        // button.
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initNavigationHSV();

        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        ViewGroup.LayoutParams linearParams = rlNav.getLayoutParams();
        // The nav bar is forced to full screen width so the equal-width buttons fill it exactly.
        linearParams.width = dm.widthPixels;
        rlNav.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams para;
        para = (RelativeLayout.LayoutParams)ivNavIndicator.getLayoutParams();
        // The indicator is half a tab wide and starts a quarter tab in, which centres it under the
        // first tab: with a 540 px tab it is 270 px wide with a 135 px start margin.
        para.width = indicatorWidth / 2;
        para.setMarginStart(indicatorWidth / 4);
        ivNavIndicator.setLayoutParams(para);
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId works as a child index because initNavigationHSV gives each button an
                // id equal to its position.
                if (rgNavContent.getChildAt(checkedId) != null) {
                    RadioButton radioButton  = (RadioButton) rgNavContent.getChildAt(checkedId);
                    // leftOne is the horizontal centre of the checked button.
                    int leftOne = (radioButton.getRight() - radioButton.getLeft()) / 2 + radioButton.getLeft();

                    // The target is that centre minus half a tab, measured from the indicator's
                    // laid-out spot a quarter tab in. For the second 540 px tab: centre 810,
                    // target 540, drawn left edge 675, so the 270 px indicator is centred at 810.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, leftOne - indicatorWidth / 4
                            - indicatorWidth / 4, 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // fillAfter keeps the indicator where the animation ends instead of snapping
                    // it back to its layout position.
                    animation.setFillAfter(true);
                    ivNavIndicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    // With buttons exactly indicatorWidth wide, the left edge equals the animation
                    // target, so the next animation starts where this one ended.
                    currentIndicatorLeft = radioButton.getLeft();
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe clicks the matching tab, which checks it and runs the check listener, so
                // the indicator moves the same way as on a tap; the guard skips positions that
                // have no button.
                if (rgNavContent != null && rgNavContent.getChildCount() > position) {
                    ((RadioButton)rgNavContent.getChildAt(position)).performClick();
                }

                // The selected title gets the title background color and all others gray, matching
                // the initial colors set in initNavigationHSV.
                for(int i = 0; i < tabTitle.length; i++) {
                    if (i == position) {
                        RadioButton radioButton  = (RadioButton) rgNavContent.getChildAt(i);
                        radioButton.setTextColor(getResources().getColor(R.color.title_background_color));
                    } else {
                        RadioButton radioButton  = (RadioButton) rgNavContent.getChildAt(i);
                        radioButton.setTextColor(getResources().getColor(R.color.gray));
                    }
                }
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化头部导航
     */
    private void initNavigationHSV() {
        // Clearing first keeps a repeated call from adding a second set of buttons.
        rgNavContent.removeAllViews();
        RadioButton rb;
        ViewGroup.LayoutParams tempLayout;
        for (int i = 0; i < tabTitle.length; i++) {
            rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // The id equals the index; the check listener depends on this to map checkedId to a
            // child and a page.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setTextSize(16);
            // Each button is indicatorWidth wide, so the tabs split the screen width evenly.
            tempLayout =  new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(tempLayout);
            // The first tab starts highlighted because the pager opens on page 0.
            if (i == 0) {
                rb.setTextColor(getResources().getColor(R.color.title_background_color));
            } else {
                rb.setTextColor(getResources().getColor(R.color.gray));
            }
            rgNavContent.addView(rb);
        }
    }

    /**
     * ViewPager适配器
     */
    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 map to a fragment; any other position returns null, so the
            // title array is expected to hold two entries.
            Fragment ft = null;
            switch (position) {
                case 0:
                    externalFragment.setInternetMode(true);
                    ft = externalFragment;
                    break;
                case 1:
                    intranetFragment.setInternetMode(false);
                    ft = intranetFragment;
                    break;
                default:
                    break;
            }
            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Stores whichever fragment the superclass returns, which can be one the
            // FragmentManager already held rather than the one created in getItem.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                externalFragment = (SpeedTestHistoryFragment) item;
            } else if (position == 1) {
                intranetFragment = (SpeedTestHistoryFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // The page count follows the tab title count, keeping pages and tab buttons one to
            // one.
            return tabTitle.length;
        }
    }
}
