/*
 * Shows one saved drive-test record as two pages, a line chart and a log. A row of radio buttons
 * sits above the pages, with a sliding indicator under the selected button. onCreate builds the
 * views, fills the buttons and pager, reads the record id from the intent, then wires the
 * listeners; the adapter passes that id to each page fragment it creates. Checking a radio button
 * moves both the pager and the indicator, and Back on the log tab returns to the chart tab instead
 * of closing. The title-bar icon emails the record's spreadsheet if it exists and is at most 10
 * MiB.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.history;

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
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.drive.DriveTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.drive.DriveInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.DriveLineCharFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.LocalAddressManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.manager.ShareManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.NoScrollViewPager;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 测试任务的选项卡[线条，日志]
 */
public class DriveHistoryDetailTitleActivity extends BaseActivity implements View.OnClickListener, ConfirmCallBack {
    
    /**
     * DATA_FORMAT datetime format
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    
    /**
     * Static, so every instance shares it and each call to init overwrites it; getCount reads its
     * length, so init must run before the pager asks for pages.
     */
    private static String[] tabTitles;
    
    /**
     * Radio-button index of the log tab, matching the adapter's position 1.
     */
    private static final int TITLE_LOGCAT = 1;
    
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; a larger spreadsheet gets an error dialog instead of
     * being shared.
     */
    private static final int MAX_SHARE_SIZE = 10 * 1024 * 1024;
    
    private LayoutInflater mInflater;
    
    private RadioGroup radioGroup;
    
    private ImageView iv_indicator;
    
    private NoScrollViewPager mViewPager;
    
    private TabFragmentPagerAdapter mAdapter;
    
    private DriveLineHistoryFragment driveLineCharFragment;
    
    private LogcatHistoryFragment logcatFragment;
    
    /**
     * Half the screen width in pixels, used for each tab button and for the indicator; on a 1080
     * px wide screen this is 540.
     */
    private int title_width;
    
    /**
     * X offset the indicator was last animated to, and the start point of the next
     * TranslateAnimation.
     */
    private int currentIndicatorLeft = 0;
    
    private Context mContext;
    
    /**
     * Record id read from the "TitleId" extra; it is handed to both fragments and used to look up
     * the spreadsheet in confirm.
     */
    private int titleId;
    
    /**
     * Only isOldHistory reads this flag in this class; it is reset to false in onDestroy.
     */
    private boolean isOldHistoryShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_title);
        SingleApplication.getInstance().initialize(getApplicationContext());
        // initViwew must run before init, because init sizes iv_indicator and sets the adapter on
        // mViewPager, which both come from initViwew.
        initViwew();
        init();
        getExtra();
        setListener();
        
        //开启localcat
        LocalAddressManager.getInstance().startLocal(this);
    }
    
    private void getExtra() {
        // getInt returns 0 when the "TitleId" key is absent, so the fragments would then load
        // record 0.
        titleId = getIntent().getExtras().getInt("TitleId");
    }
    
    private void initViwew() {
        mContext = this;
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(mContext.getResources().getString(R.string.acceptance_drive_title), this);
        //分享
        titleBar.setFirstClickListener(R.mipmap.more_icon, this);
        radioGroup = findViewById(R.id.rg_nav_content);
        iv_indicator = findViewById(R.id.iv_nav_indicator);
        mViewPager = findViewById(R.id.mViewPager);
        mViewPager.setNoScroll(true);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate the fragments.
        mViewPager.setOffscreenPageLimit(2);
    }
    
    /**
     * init data
     */
    public void init() {
        // get view width
        tabTitles = getResources().getStringArray(R.array.drive_title);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        title_width = dm.widthPixels / 2;
        
        // The cast requires the indicator's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams cursorparams = (RelativeLayout.LayoutParams)iv_indicator.getLayoutParams();
        cursorparams.width = title_width;
        iv_indicator.setLayoutParams(cursorparams);
        
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }
    
    private void initNavigationHSV() {
        // clear, then add child
        radioGroup.removeAllViews();
        for (int i = 0; i < tabTitles.length; i++) {
            RadioButton radioButton = (RadioButton)mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button's id equals its index, so checkedId in the listener is at once the child
            // position and the pager page; onBackPressed relies on this as well.
            radioButton.setId(i);
            radioButton.setText(tabTitles[i]);
            ViewGroup.LayoutParams tempParams = new ViewGroup.LayoutParams(title_width, ViewGroup.LayoutParams.MATCH_PARENT);
            radioButton.setLayoutParams(tempParams);
            radioButton.setTextColor(getResources().getColor(R.color.new_button_bg_color));
            radioGroup.addView(radioButton);
        }
    }
    
    private void setListener() {
        // Ties the pager back to the buttons: a page change clicks the matching button, which then
        // runs the checked-change listener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (radioGroup != null && radioGroup.getChildCount() > position) {
                    ((RadioButton)radioGroup.getChildAt(position)).performClick();
                }
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is used as a child index; the null check skips ids with no matching
                // button, such as -1 when the check is cleared.
                if ((radioGroup.getChildAt(checkedId)) != null) {
                    // Slides from the last left edge to the new button's left edge, e.g. 0 to 540
                    // px when moving to tab 1 on a 1080 px screen. fillAfter keeps the indicator
                    // drawn at the end point, and currentIndicatorLeft is updated afterwards so
                    // the next slide starts there.
                    TranslateAnimation translateAnimation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)radioGroup
                            .getChildAt(checkedId)).getLeft(), 0f, 0f);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    translateAnimation.setDuration(100);
                    translateAnimation.setFillAfter(true);
                    iv_indicator.startAnimation(translateAnimation);
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton)radioGroup.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }
    
    public boolean isOldHistory() {
        return isOldHistoryShow;
    }
    
    public void setIsOldHistoryShow(boolean isOldHistory) {
        this.isOldHistoryShow = isOldHistory;
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_first) {
            // The share icon calls confirm directly, with no confirmation dialog shown first.
            confirm(R.id.iv_first);
        }
    }
    
    @Override
    public void onBackPressed() {
        // 从曲线切换到日志的，返回时，还原
        if (radioGroup != null && radioGroup.getChildAt(TITLE_LOGCAT) != null
            && radioGroup.getCheckedRadioButtonId() == radioGroup.getChildAt(TITLE_LOGCAT).getId()) {
            // Checking child 0, whose id is 0, fires the checked-change listener, which slides the
            // indicator and turns the pager back to the chart page.
            radioGroup.check(radioGroup.getChildAt(0).getId());
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停掉localcat
        LocalAddressManager.getInstance().stopLogcat();
        // Clears the flag so a later reader of this instance does not see a stale value.
        isOldHistoryShow = false;
    }
    
    /**
     * fragment adapter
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
                    // Each call makes a new fragment and overwrites the field, so the field holds
                    // the most recently created instance.
                    driveLineCharFragment = new DriveLineHistoryFragment();
                    driveLineCharFragment.setTitleId(titleId);
                    ft = driveLineCharFragment;
                    break;
                case 1:
                    logcatFragment = new LogcatHistoryFragment();
                    logcatFragment.setTitleId(titleId);
                    ft = logcatFragment;
                    break;
                default:
                    break;
            }
            return ft;
        }
        
        @Override
        public int getCount() {
            // Page count follows the tab-title array, keeping the pages and buttons in step.
            return tabTitles.length;
        }
    }
    
    @Override
    public void confirm(int viewId) {
        if (viewId == R.id.iv_first) {
            // share
            DriveTitleDao titleDao = new DriveTitleDao(this);
            DriveInfoTitle titleInfo = titleDao.queryById(titleId);
            // The file path is the chart fragment's save directory plus the record's Excel title.
            String path = DriveLineCharFragment.SAVE_XLS_DIR + titleInfo.getExcelTitle();
            File file = new File(path);
            // A missing file only shows a toast and stops the share.
            if (!file.exists()) {
                EasyToast.getInstence()
                    .showShort(this, getResources().getString(R.string.acceptance_drive_excel_not_exist));
                return;
            }
            
            // Compares the size in bytes against 10,485,760; for example, a 12 MB file gets the
            // tips dialog with a single confirm button.
            if (FileUtils.getFileSize(path) > MAX_SHARE_SIZE) {
                CommonTipsDialog tipsDialog =
                    new CommonTipsDialog(this, getResources().getString(R.string.acceptance_drive_share_too_large_fail),
                        getResources().getString(R.string.acceptance_confirm_button));
                tipsDialog.show();
            } else {
                // The list always holds just this one path, so the single-file branch below is the
                // one taken; 16 is only its starting capacity.
                ArrayList<String> shareList = new ArrayList<String>(16);
                shareList.add(path);
                String title = getResources().getString(R.string.acceptance_drive_share_title);
                String text = getResources().getString(R.string.acceptance_drive_share_message);
                if (shareList.size() == 1) {
                    ShareManager.getInstance().sendEmailSingal(this, shareList.get(0), title, text);
                } else {
                    ShareManager.getInstance().sendEmailShareMultipleAll(this, shareList, title, text);
                }
            }
        }
    }
    
    /**
     * Required by ConfirmCallBack; confirm is called straight from onClick, so there is nothing to
     * undo here.
     */
    @Override
    public void cancel(int viewId) {
    }
}
