/*
 * Hosts two pages in a ViewPager, the history list and RoamHistoryExcelFragment, under a two-tab
 * radio strip with a sliding indicator. A page swipe clicks the matching radio button, and a radio
 * change animates the indicator and sets the pager's current item, so the tabs and pages stay in
 * step. The two title-bar icons call operate(1) or operate(3), which puts both pages into delete
 * or share mode. Each page reports back through HistoryCallBack: showMore toggles the icons only
 * for the visible page, refresh reloads the other page, and cancelEdit returns both pages to tag
 * 0. The fragment fields are captured in instantiateItem so they point at the fragments the pager
 * actually shows.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;

/**
 * Implements ConfirmCallBack with empty bodies; the confirm dialogs are handled in the fragments.
 */
public class RoamTitleNewActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    private ImageView ivNavIndicator;
    private TabFragmentPagerAdapter mAdapter;
    private RoamHistoryListFragment historyFragment;
    private RoamHistoryExcelFragment excelFragment;
    private RadioGroup rgNavContent;
    private ViewPager mViewPager;
    /**
     * Its two entries set both the pager's page count and the number of radio buttons.
     */
    private String[] tabTitle = new String[2]; // 表头标题数组
    /**
     * Half the screen width, used for each tab button and for the indicator.
     */
    private int indicatorWidth; // 滚动条宽度
    /**
     * X offset where the indicator now sits, used as the start of the next slide animation.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Read by the showMore callbacks so only the visible page controls the title-bar icons.
     */
    private int currentPagePos = 0; // 默认在第一页
    private ImageView firstIv;
    private ImageView secondIv;
    private LayoutInflater mInflater;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_title);
        getExtras();
        // initView must run before init, which sizes the indicator, and setListener after init,
        // once the pager has its adapter.
        initView();
        init();
        setListener();
    }

    /**
     * 获取Intent的初始化数据
     */
    private void getExtras() {
    }

    /**
     * 查找组件并初始化View
     */
    private void initView() {
        mContext = this;
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(mContext.getResources().getString(R.string.acceptance_history_page_title),
                this);
        // onClick maps iv_first to operate(1), delete, and iv_second to operate(3), share.
        titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
        titleBar.setSecondClickListener(R.mipmap.more_icon, this);
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        firstIv = titleBar.getFirst();
        secondIv = titleBar.getSecond();
    }

    /**
     * 初始化页面数据
     */
    private void init() {
        tabTitle[0] = getString(R.string.acceptance_history_page_title);
        tabTitle[1] = getString(R.string.acceptance_history_detail_title);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 滚动条宽度为屏幕2分之一
        indicatorWidth = dm.widthPixels / 2;
        RelativeLayout.LayoutParams cursorparams = (RelativeLayout.LayoutParams) ivNavIndicator.getLayoutParams();
        cursorparams.width = indicatorWidth;
        ivNavIndicator.setLayoutParams(cursorparams);
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * 初始化导航栏，向RadioGroup中添加标签按钮
     */
    private void initNavigationHSV() {
        // Cleared first so calling this again does not add duplicate buttons.
        rgNavContent.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button id equals its index, so onCheckedChanged can use checkedId as both the
            // child index and the page number.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            ViewGroup.LayoutParams tempParams = new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(tempParams);
            rb.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            rgNavContent.addView(rb);
        }
    }

    /**
     * 添加监听事件
     */
    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the tab that matches the page checks it, which fires onCheckedChanged
                // and moves the indicator.
                if (rgNavContent != null) {
                    if (rgNavContent.getChildCount() > position) {
                        ((RadioButton) rgNavContent.getChildAt(position)).performClick();
                    }
                }

                // Stored before the refresh, so showMore calls made during refreshNew are checked
                // against the new page.
                currentPagePos = position;

                // 页面滑动时，使用的刷新
                if (position == 0) {
                    historyFragment.refreshNew();
                } else {
                    excelFragment.refreshNew();
                }
            }
        });

        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is used as a child index, which the null check keeps within the two
                // buttons.
                if (rgNavContent.getChildAt(checkedId) != null) {
                    // Slides from the previous offset to the tab's left edge, for example 0 to
                    // 540; fillAfter keeps the indicator drawn at the end position, since its
                    // layout position does not change.
                    TranslateAnimation anim = new TranslateAnimation(currentIndicatorLeft,
                            rgNavContent.getChildAt(checkedId).getLeft(), 0f, 0f);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setDuration(100);
                    anim.setFillAfter(true);
                    ivNavIndicator.startAnimation(anim);
                    // Needed for taps on a tab; on a swipe the pager is already on this page.
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = rgNavContent.getChildAt(checkedId).getLeft();
                }
            }
        });
    }

    /**
     * Non-static so getItem and instantiateItem can write the activity's fragment fields and
     * callbacks can read currentPagePos.
     */
    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
                case 0:
                    // The fragment fields are assigned when the pager creates or restores each
                    // page. Until then they stay null, and operate and onPageSelected call them
                    // without a check.
                    historyFragment = new RoamHistoryListFragment();
                    historyFragment.setCallBack(new HistoryCallBack() {
                        @Override
                        public void showMore(boolean flag) {
                            // Ignored unless this page is visible, so a hidden page cannot hide
                            // the icons for the one on screen.
                            if (currentPagePos == 0) {
                                if (flag) { // 页面有记录
                                    firstIv.setVisibility(View.VISIBLE);
                                    secondIv.setVisibility(View.VISIBLE);
                                } else { // 页面无记录
                                    firstIv.setVisibility(View.GONE);
                                    secondIv.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void refresh() {
                            // After an action on the history page, the other page reloads so both
                            // show the same records.
                            if (excelFragment != null) {
                                excelFragment.refreshNew();
                            }
                        }

                        @Override
                        public void cancelEdit() {
                            // Resets both pages to non-edit mode, not just this one.
                            operate(0);
                        }
                    });
                    ft = historyFragment;
                    break;
                case 1:
                    excelFragment = new RoamHistoryExcelFragment();
                    excelFragment.setCallBack(new HistoryCallBack() {
                        @Override
                        public void showMore(boolean flag) {
                            if (currentPagePos == 1) {
                                if (flag) { // 页面有记录
                                    firstIv.setVisibility(View.VISIBLE);
                                    secondIv.setVisibility(View.VISIBLE);
                                } else { // 页面无记录
                                    firstIv.setVisibility(View.GONE);
                                    secondIv.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void refresh() {
                            if (historyFragment != null) {
                                historyFragment.refreshNew();
                            }
                        }

                        @Override
                        public void cancelEdit() {
                            operate(0);
                        }
                    });
                    ft = excelFragment;
                    break;
                default: break;
            }

            return ft;
        }

        @Override
        public int getCount() {
            // Two pages, one per tab title.
            return tabTitle.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds a fragment for this position, super returns
            // it without calling getItem, so capturing it here keeps the fields on the live
            // instances.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                historyFragment = (RoamHistoryListFragment) item;
            } else if (position == 1) {
                excelFragment = (RoamHistoryExcelFragment) item;
            }
            return item;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_title) {
            super.onBackPressed();
        } else if (i == R.id.iv_first) {
            operate(1);
        } else if (i == R.id.iv_second) {
            operate(3);
        }
    }

    /**
     * 操作
     *
     * @param tag 0为取消编辑，1删除，3分享
     */
    private void operate(int tag) {
        // Both pages get the same tag so switching pages keeps the mode consistent.
        historyFragment.setOprationTag(tag);
        excelFragment.setOprationTag(tag);
    }

    @Override
    public void confirm(int id) {
    }

    @Override
    public void cancel(int id) {
    }

    /**
     * Implemented by the activity for each page: refresh reloads the other page, cancelEdit leaves
     * edit mode on both, and showMore shows or hides the title-bar action icons.
     */
    public interface HistoryCallBack {
        /**
         * 刷新
         */
        void refresh();

        /**
         * 取消
         */
        void cancelEdit();

        /**
         * 显示更多
         *
         * @param flag 是否显示
         */
        void showMore(boolean flag);
    }
}
