/*
 * Shows a two-tab screen in which a ViewPager holds a history-list fragment and an Excel-list
 * fragment, with a RadioGroup of tab buttons and a sliding indicator above it. Selecting a page
 * clicks the matching radio button, and a checked button animates the indicator and sets the pager
 * page, so the two controls stay in step. The intent extras are read first because both fragments
 * receive them when the adapter builds them. The fragments report back through HistoryCallBack to
 * toggle the title icons and refresh each other. The title icons push an operation tag to both
 * fragments through operate.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.ExcelTitleFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.HistoryTitleFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.view.window.OperatePopupWindow;

public class DriveNewHistoryTitleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The array length sets both the number of radio buttons and the adapter's page count, so
     * adding a tab means growing this array and handling the new position in getItem.
     */
    private String[] tabTitle = new String[2];
    private RadioGroup rgNavContent;
    private ImageView ivNavIndicator;
    /**
     * Holds the x offset the indicator was last animated to, which is the start point of the next
     * TranslateAnimation.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Set to half the screen width and used as the width of the indicator and of each tab button,
     * which fits exactly two tabs.
     */
    private int indicatorWidth;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private Context mContext;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private OperatePopupWindow popupWindow;
    private ImageView ivFirst;
    private ImageView ivSecond;
    /**
     * These references are null until the pager creates each page, and instantiateItem sets them
     * again whenever a page is attached.
     */
    private HistoryTitleFragment  historyFragment;
    private ExcelTitleFragment  excelFragment;
    /**
     * Read from the intent and handed to each fragment as it is created.
     */
    private int buttonStatus = 0;
    /**
     * Updated on every page selection; each fragment's showMore callback only changes the title
     * icons while its own page is current.
     */
    private int currentFragmentPos = 0;
    private String currentPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_new_history_title);
        getExtras();
        initView();
        init();
        setListener();
    }

    private void getExtras() {
        // The launching intent must carry an extras bundle; a missing "ButtonStatus" key yields 0
        // and a missing "CurrentPath" key yields null.
        buttonStatus = getIntent().getExtras().getInt("ButtonStatus");
        currentPath = getIntent().getExtras().getString("CurrentPath");
    }

    private void initView() {
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mContext = this;
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(mContext.getResources()
                .getString(R.string.acceptance_history_page_title), this);
        titleBar.setFirstClickListener(R.mipmap.title_delete_icon, this);
        titleBar.setSecondClickListener(R.mipmap.more_icon,this);
        ivFirst = titleBar.getFirst();
        ivSecond = titleBar.getSecond();
    }

    public void init() {
        tabTitle[0] = getString(R.string.acceptance_drive_title_list);
        tabTitle[1] = getString(R.string.acceptance_drive_title_excel);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide display gives 540 pixels per tab.
        indicatorWidth = dm.widthPixels / 2;
        RelativeLayout.LayoutParams cursor_Params = (RelativeLayout.LayoutParams) ivNavIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        ivNavIndicator.setLayoutParams(cursor_Params);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        this.tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(tabFragmentPagerAdapter);
    }

    private void initNavigationHSV() {
        // Clearing first keeps a repeated call from adding a second set of buttons.
        rgNavContent.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button's id equals its index, so the checkedId in the checked-change listener
            // serves as both the child index and the pager position.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            ViewGroup.LayoutParams tempParams = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(tempParams);
            rb.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            rgNavContent.addView(rb);
        }
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // performClick checks the button, which runs the checked-change listener and
                // slides the indicator to this tab.
                if (rgNavContent != null && rgNavContent.getChildCount() > pos) {
                    ((RadioButton)rgNavContent.getChildAt(pos)).performClick();
                }
                currentFragmentPos = pos;
                // The page that has just become visible is refreshed.
                if(pos == 0) {
                    if(historyFragment != null) {
                        historyFragment.refersh();
                    }
                }else {
                    if(excelFragment != null) {
                        excelFragment.refersh();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The guard skips ids that do not match a child, such as -1 when the group's check
                // is cleared.
                if (rgNavContent.getChildAt(checkedId) != null) {
                    // The animation runs from the previous left edge to the new tab's left edge.
                    // For example, moving from tab 0 to tab 1 on a 1080-pixel screen translates
                    // from 0 to 540.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // The indicator's layout position never changes, so fill-after is what keeps
                    // it drawn at the end of the animation.
                    animation.setFillAfter(true);
                    ivNavIndicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    // The new left edge is saved so that the next animation starts where this one
                    // ended.
                    currentIndicatorLeft = ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Tapping the title goes back, the first icon applies operation tag 1, and the second icon
        // applies tag 3.
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.iv_first) {
            operate(1);
        } else if (viewId == R.id.iv_second) {
            operate(3);
        }
    }

    /**
     * The fragments call these methods on the host: cancelEdit resets the operation tag to 0,
     * showMore toggles the two title icons, and refresh reloads the other fragment.
     */
    public interface HistoryCallBack {

        void cancelEdit();
        void showMore(boolean visible);
        void refresh();
    }

    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {
                case 0: {
                    // Each new fragment gets the button status and a callback whose refresh
                    // reloads the opposite fragment, so a change in one list is reflected in the
                    // other.
                    historyFragment = new HistoryTitleFragment();
                    historyFragment.setButtonStatus(buttonStatus);
                    historyFragment.setCallBack(new HistoryCallBack() {

                        @Override
                        public void cancelEdit() {
                            operate(0);
                        }

                        @Override
                        public void refresh() {
                            if(excelFragment != null) {
                                excelFragment.refersh();
                            }
                        }

                        @Override
                        public void showMore(boolean visible) {
                            // The position check keeps a background page from hiding or showing
                            // icons that belong to the visible page.
                            if(currentFragmentPos == 0) {
                                if(visible) {
                                    ivFirst.setVisibility(View.VISIBLE);
                                    ivSecond.setVisibility(View.VISIBLE);
                                }else {
                                    ivFirst.setVisibility(View.GONE);
                                    ivSecond.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    fragment =  historyFragment;
                }
                break;
                case 1: {
                    excelFragment = new ExcelTitleFragment();
                    excelFragment.setButtonStatus(buttonStatus);
                    // Only the Excel fragment receives the path taken from the intent.
                    excelFragment.setCurrentPath(currentPath);
                    excelFragment.setCallBack(new HistoryCallBack() {
                        @Override
                        public void cancelEdit() {
                            operate(0);
                        }

                        @Override
                        public void refresh() {
                            if(historyFragment != null) {
                                historyFragment.refersh();
                            }
                        }

                        @Override
                        public void showMore(boolean visible) {
                            if(currentFragmentPos == 1) {
                                if(visible) {
                                    ivFirst.setVisibility(View.VISIBLE);
                                    ivSecond.setVisibility(View.VISIBLE);
                                }else {
                                    ivFirst.setVisibility(View.GONE);
                                    ivSecond.setVisibility(View.GONE);
                                }
                            }
                        }

                    });
                    fragment = excelFragment;
                }
                break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        /**
         * FragmentPagerAdapter can return a fragment already held by the FragmentManager without
         * calling getItem, so the fields are reassigned here to point at the attached instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                historyFragment = (HistoryTitleFragment) fragment;
            } else {
                excelFragment = (ExcelTitleFragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * The tag is sent to both fragments, so both fields must be non-null. With two pages and the
     * pager's default offscreen limit of one, both pages are instantiated.
     */
    private void operate(int operateTag) {
        historyFragment.setOprationTag(operateTag);
        excelFragment.setOprationTag(operateTag);
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
