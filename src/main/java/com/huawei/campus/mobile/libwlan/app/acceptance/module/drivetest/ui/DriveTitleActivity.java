/*
 * Hosts the walking drive test as two pager tabs: a line-chart fragment at position 0 and a log
 * fragment at position 1, with a radio-button strip and a sliding indicator above them. The strip
 * and the pager drive each other, because radio ids equal tab positions. The adapter records both
 * fragments, so callbacks from the chart fragment can start or stop the log view, hand it a title
 * and jump to a logged time. While the chart fragment reports button status 1, the title icons
 * refuse to open history and back asks for confirmation. A background location lookup passes the
 * address and province to the chart fragment, and the lookup is stopped in onDestroy.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveShowBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.DriveLineCharFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.LogcatShowFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.NoScrollViewPager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.TipDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.AddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.wifiutil.GPSUtil;

import java.util.concurrent.Executors;

/**
 * 测试页面
 */
public class DriveTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    /**
     * The log fragment uses this date-time pattern when it is asked to scroll to the time of a
     * chart point.
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * This field is static, so it is shared by every instance, and init refills it from resources;
     * getCount and onPageSelected both use its length.
     */
    private static String[] tabTitles;
    private Context mContext;
    private TabFragmentPagerAdapter mAdapter;
    private NoScrollViewPager mViewPager;
    private ImageView ivIndicator;
    private RadioGroup radioGroup;
    private LayoutInflater mInflater;
    private int indicatorWidth; // 宽度
    /**
     * The indicator is moved by animation and not by layout, so its current left position is kept
     * here as the start point of the next animation.
     */
    private int currentIndicatorLeft = 0;
    private TipDialog mTipDialog;
    /**
     * The adapter sets these two fields in getItem and in instantiateItem; both stay null until
     * the pager has built its pages.
     */
    private DriveLineCharFragment driveLineCharFragment;
    private LogcatShowFragment singleFragment;
    private String loaclAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title);
        SingleApplication.getInstance().initialize(getApplicationContext());
        initViwew();
        // On API 23 and above, when GPSUtil reports GPS as off, the tip dialog is shown first and
        // building the tabs and pager is put off until the dialog is dismissed.
        if (Build.VERSION.SDK_INT >= 23 && !GPSUtil.isOpen(this)) {
            mTipDialog = new TipDialog(this);
            mTipDialog.show();
            mTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    init();
                }
            });
        } else {
            init();
        }
        // This only registers listeners, so it is safe to call before init has run; the listeners
        // read tabTitles only when a page or tab changes.
        setListener();
        startLocal();
    }

    private void initViwew() {
        mContext = this;
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(mContext.getResources()
                .getString(R.string.acceptance_wifi_monitor_walking_test_title), this);
        titleBar.setFirstClickListener(R.mipmap.setting_newucd, this);
        titleBar.setSecondClickListener(R.mipmap.history_newucd, this);

        radioGroup = findViewById(R.id.rg_nav_content);
        ivIndicator = findViewById(R.id.iv_nav_indicator);
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setNoScroll(true);
        // A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
        // created and the chart's callbacks can reach singleFragment whichever tab is shown.
        mViewPager.setOffscreenPageLimit(1);
    }

    private void init() {
        tabTitles = getResources().getStringArray(R.array.drive_title);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The indicator and each tab button share the screen width equally.
        indicatorWidth = dm.widthPixels / tabTitles.length;
        // Each tab gets the same width as the indicator; for example, a screen 1080 px wide with
        // two titles gives 540 px for each.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivIndicator.getLayoutParams();
        params.width = indicatorWidth;
        ivIndicator.setLayoutParams(params);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private void initNavigationHSV() {
        // Clearing first keeps the buttons from being added a second time if this runs again.
        radioGroup.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            RadioButton radioBtn = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each id is set to the loop index, so the checkedId received by the group listener is
            // the tab position and can be passed straight to getChildAt and setCurrentItem.
            radioBtn.setId(i);
            radioBtn.setText(tabTitles[i]);
            ViewGroup.LayoutParams tempParams = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            radioBtn.setLayoutParams(tempParams);
            radioBtn.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            radioGroup.addView(radioBtn);
        }
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // performClick checks the matching radio button, which fires the group listener
                // below to move the indicator; its setCurrentItem call then targets the page that
                // is already showing.
                if (null != radioGroup && radioGroup.getChildCount() > position) {
                    ((RadioButton) radioGroup.getChildAt(position)).performClick();
                }
                // After every page change, all tab labels are reset to one colour.
                for (int i = 0; i < tabTitles.length; i++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    radioButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The null check skips any id that has no child at that index.
                if (null != radioGroup.getChildAt(checkedId)) {
                    // The indicator slides horizontally from its last recorded left edge to the
                    // chosen button's left edge over 100 ms at constant speed.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
                            radioGroup.getChildAt(checkedId).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // fillAfter leaves the indicator drawn at the end position, because the
                    // animation does not change its layout.
                    animation.setFillAfter(true);
                    ivIndicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = radioGroup.getChildAt(checkedId).getLeft();
                }
            }
        });
    }

    private void startLocal() {
        // The lookup is started from a new single-thread executor, so the activity's onCreate does
        // not wait on it.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                AddressManager.getInstance().startLocal(mContext, new AddressManager.AddressCallBack() {
                    @Override
                    public void sendAddressCallBack(String address, String province) {
                        // The result is stored even when the chart fragment does not exist yet,
                        // but it is forwarded only when driveLineCharFragment has been set.
                        loaclAddress = address;
                        if (null != driveLineCharFragment) {
                            driveLineCharFragment.setLoaclAddress(loaclAddress);
                            driveLineCharFragment.setLocalCity(province);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // When the chart fragment reports isStart, this icon opens the settings screen unless
            // the button status is 1, which shows a "testing" toast. Otherwise the icon acts like
            // the history icon.
            if (null != driveLineCharFragment && driveLineCharFragment.isStart()) {
                if (driveLineCharFragment.getButtonStatus() != 1) {
                    Intent intent = new Intent(this, DriveTestSettings.class);
                    startActivity(intent);
                } else {
                    EasyToast.getInstence().showShort(this,
                            getResources().getString(R.string.acceptance_drive_testing));
                }
            } else {
                if (null != driveLineCharFragment) {
                    if (driveLineCharFragment.getButtonStatus() == 1) {
                        EasyToast.getInstence().showShort(this,
                                getResources().getString(R.string.acceptance_drive_history));
                    } else {
                        Intent intent = new Intent(this, DriveNewHistoryTitleActivity.class);
                        intent.putExtra("ButtonStatus", driveLineCharFragment.getButtonStatus());
                        intent.putExtra("CurrentPath", driveLineCharFragment.getCurrentPath());
                        startActivity(intent);
                    }
                }
            }
        } else if (id == R.id.iv_second) {
            // History opens with the chart's button status and current path as extras; status 1
            // shows a toast instead. Nothing happens before the chart fragment exists.
            if (null != driveLineCharFragment) {
                if (driveLineCharFragment.getButtonStatus() == 1) {
                    EasyToast.getInstence().showShort(this,
                            getResources().getString(R.string.acceptance_drive_history));
                } else {
                    Intent intent = new Intent(this, DriveNewHistoryTitleActivity.class);
                    intent.putExtra("ButtonStatus", driveLineCharFragment.getButtonStatus());
                    intent.putExtra("CurrentPath", driveLineCharFragment.getCurrentPath());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Button status 1 asks the user to confirm before leaving; the dialog is given id 1, which
        // confirm handles by finishing.
        if (null != driveLineCharFragment && driveLineCharFragment.getButtonStatus() == 1) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(this,
                    getResources().getString(R.string.acceptance_is_sure_exit), this, 1);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the location lookup that startLocal began.
        AddressManager.getInstance().stopLocation();
    }

    @Override
    public void confirm(int id) {
        switch (id) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel(int id) {
    }

    /**
     * This adapter also records the fragments it creates or reuses into the activity's fields, so
     * the activity and the chart callbacks can call them directly.
     */
    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof DriveLineCharFragment) {
                driveLineCharFragment = (DriveLineCharFragment) item;
            } else if (position == 1 && item instanceof LogcatShowFragment) {
                singleFragment = (LogcatShowFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ft = null;
            switch (position) {
                case 0:
                    driveLineCharFragment = new DriveLineCharFragment();
                    driveLineCharFragment.setOpetrateButton(new DriveLineCharFragment.OpetrateButton() {
                        @Override
                        public void setButtonType(int type) {
                            // Type 1 starts the log display and any other type stops it; the call
                            // is skipped while the log fragment does not exist.
                            if (null != singleFragment) {
                                if (type == 1) {
                                    singleFragment.startShow();
                                } else {
                                    singleFragment.stopShow();
                                }
                            }
                        }

                        @Override
                        public void changeFragment(DriveShowBean bean) {
                            // Checking the second radio button fires the group listener, which
                            // moves the indicator and switches the pager to the log tab; the log
                            // fragment then scrolls to the bean's date using DATA_FORMAT.
                            radioGroup.check(radioGroup.getChildAt(1).getId());
                            if (null != singleFragment) {
                                singleFragment.showPositon(bean.getDate(), DATA_FORMAT);
                            }
                        }

                        @Override
                        public void setDriveInfoTitle(DriveInfoTitle title) {
                            if (null != singleFragment) {
                                singleFragment.setDriveInfoTitle(title);
                            }
                        }
                    });

                    ft = driveLineCharFragment;
                    break;
                case 1:
                    singleFragment = new LogcatShowFragment();
                    ft = singleFragment;
                    break;
                default:
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // The number of pages follows the number of titles in the drive_title array.
            return tabTitles.length;
        }
    }
}
