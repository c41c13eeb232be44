/*
 * Hosts three pages (engineering survey, WLAN planning, heat-map acceptance) in a pager that is
 * only moved by code, with a text tab and an indicator image for each page. getIntentData reads
 * the launch extras and packs four of them into a Bundle. initView then hands that Bundle to the
 * adapter, wires the tabs and opens the page chosen by the type extra, so the two calls must keep
 * this order. Tab clicks move the pager. When a move settles, the indicator images are updated and
 * the adapter refreshes the new page with floorIdTmp. The title click clears fragment data,
 * restores portrait and goes back.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.view.NoScrollViewPager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter.MyFragmentPagerAdapter;

/**
 * 分层管理最上层的Activity. <br>
 */
public class WholeNetManagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * 第一页.
     */
    public static final int PAGE_ONE = 0;

    /**
     * 第二页.
     */
    public static final int PAGE_TWO = 1;

    /**
     * 第三页.
     */
    public static final int PAGE_THREE = 2;

    /**
     * Adapter.
     */
    private MyFragmentPagerAdapter mAdapter;

    /**
     * 标题栏.
     */
    private TitleBar titleBar;

    /**
     * 工程勘测文字和图片.
     */
    private TextView engineerSurverTextView;

    /**
     * Indicator under the engineering survey tab. This image and its two siblings are always set
     * together so that exactly one is visible, marking the current page.
     */
    private ImageView engineerSurverImageView;

    /**
     * WLAN规划文字和图片.
     */
    private TextView wlanPlannerTextView;

    private ImageView wlanPlannerImageView;

    /**
     * 热图验收文字和图片.
     */
    private TextView acceptanceTextView;

    private ImageView acceptanceImageView;

    /**
     * vpager.
     */
    private NoScrollViewPager vpager;

    /** 接收传递过来的参数. **/
    private String projectId;

    /** 接收传递过来的参数. **/
    private String userId;

    /** 接收传递过来的参数. **/
    private String userName;

    /** 接收传递过来的参数. **/
    private String projectName;

    /**
     * Built in getIntentData and passed to the adapter as the arguments of all three fragments. It
     * carries the project id, user id, user name and project name, but not type.
     */
    private Bundle bundle;

    /**
     * Start page from the type extra, 0 when absent: 1 opens the WLAN planning page, 2 opens the
     * acceptance page, and any other value opens the survey page.
     */
    private int type;

    /**
     * Floor id passed to the adapter on every settled page change. It stays null until
     * setFloorIdTmp is called.
     */
    private String floorIdTmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_manager);
        // 获取Intent数据
        getIntentData();
        // 初始化view
        initView();
    }

    /**
     * 初始化view.
     */
    private void initView() {
        // The adapter creates all three fragments at construction, so the Bundle must already be
        // filled here.
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), bundle);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(projectName, this);
        engineerSurverTextView = findViewById(R.id.tv_engineer_surver);
        wlanPlannerTextView = findViewById(R.id.tv_wlan_planner);
        acceptanceTextView = findViewById(R.id.tv_acceptance);
        engineerSurverImageView = findViewById(R.id.img_engineer_surver);
        wlanPlannerImageView = findViewById(R.id.img_wlan_planner);
        acceptanceImageView = findViewById(R.id.img_acceptance);
        engineerSurverTextView.setOnClickListener(this);
        wlanPlannerTextView.setOnClickListener(this);
        acceptanceTextView.setOnClickListener(this);
        vpager = findViewById(R.id.vpager_wlan_planner);
        // With only three pages, a limit of 2 keeps every page attached from any position, so
        // switching tabs never recreates a fragment.
        vpager.setOffscreenPageLimit(2);// 左右各缓存2个页面
        // Page changes in this class come from setCurrentItem, here and in onClick.
        vpager.setNoScroll(true);
        vpager.setAdapter(mAdapter);
        // Example: type 2 selects index 2 and leaves only acceptanceImageView visible.
        if (1 == type) {
            vpager.setCurrentItem(1);
            engineerSurverImageView.setVisibility(View.INVISIBLE);
            wlanPlannerImageView.setVisibility(View.VISIBLE);
            acceptanceImageView.setVisibility(View.INVISIBLE);
        } else if (2 == type) {
            vpager.setCurrentItem(2);
            engineerSurverImageView.setVisibility(View.INVISIBLE);
            wlanPlannerImageView.setVisibility(View.INVISIBLE);
            acceptanceImageView.setVisibility(View.VISIBLE);
        } else {
            vpager.setCurrentItem(0);
            engineerSurverImageView.setVisibility(View.VISIBLE);
            wlanPlannerImageView.setVisibility(View.INVISIBLE);
            acceptanceImageView.setVisibility(View.INVISIBLE);
        }
        // Registered after the start page is set, so that initial selection raises no state
        // callback and triggers no refresh.
        vpager.addOnPageChangeListener(this);
    }

    /**
     * 获取Intent数据.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            projectId = getIntent().getExtras().getString("ProjectID");
            userId = getIntent().getExtras().getString("userId");
            userName = getIntent().getExtras().getString("username");
            projectName = getIntent().getExtras().getString("projectname");
            type = getIntent().getExtras().getInt("type", 0);
            Log.e("WholeNetManagerActivity", "projectname--" + projectName);
            Log.e("WholeNetManagerActivity", "userId--" + userId);
            Log.e("WholeNetManagerActivity", "username--" + userName);
            Log.e("WholeNetManagerActivity", "ProjectID--" + projectId);
            Log.e("WholeNetManagerActivity", "type--" + type);
        }
        // Built even when there is no intent, in which case all four values are null.
        bundle = new Bundle();
        bundle.putString("ProjectID", projectId);
        bundle.putString("userId", userId);
        bundle.putString("username", userName);
        bundle.putString("projectname", projectName);
    }

    /**
     * onPageScrolled监听事件.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Read by nothing in this class. Refresh uses the field directly.
     */
    public String getFloorIdTmp() {
        return floorIdTmp;
    }

    /**
     * Only stores the value. It takes effect the next time a page change settles, not immediately.
     */
    public void setFloorIdTmp(String floorIdTmp) {
        this.floorIdTmp = floorIdTmp;
    }

    /**
     * onPageSelected监听事件.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 2 is ViewPager.SCROLL_STATE_SETTLING. The pager makes the target page current before it
        // starts settling, so getCurrentItem already returns the destination. Clicking the tab of
        // the current page causes no scroll, so nothing runs.
        if (state == 2) {// 页面正在滑向最终位置
            switch (vpager.getCurrentItem()) {
                case PAGE_ONE:
                    engineerSurverImageView.setVisibility(View.VISIBLE);
                    wlanPlannerImageView.setVisibility(View.INVISIBLE);
                    acceptanceImageView.setVisibility(View.INVISIBLE);
                    break;
                case PAGE_TWO:
                    engineerSurverImageView.setVisibility(View.INVISIBLE);
                    wlanPlannerImageView.setVisibility(View.VISIBLE);
                    acceptanceImageView.setVisibility(View.INVISIBLE);
                    break;
                case PAGE_THREE:
                    engineerSurverImageView.setVisibility(View.INVISIBLE);
                    wlanPlannerImageView.setVisibility(View.INVISIBLE);
                    acceptanceImageView.setVisibility(View.VISIBLE);
                    break;
                // With three pages the index stays in 0–2; any other value marks the WLAN planning
                // tab.
                default:
                    engineerSurverImageView.setVisibility(View.INVISIBLE);
                    wlanPlannerImageView.setVisibility(View.VISIBLE);
                    acceptanceImageView.setVisibility(View.INVISIBLE);
                    break;
            }
            // Called on every settled change. The adapter acts only for pages two and three, so
            // landing on the survey page refreshes nothing.
            mAdapter.refresh(vpager.getCurrentItem(), floorIdTmp);

        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Fragment data is cleared first, then a landscape orientation is put back to portrait
        // before leaving.
        if (id == R.id.tv_title) {// 点击返回按钮
            mAdapter.destoryFragmentData();
            // Only an explicitly requested landscape is reset; other requested orientations are
            // left as they are.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            onBackPressed();
        } else if (id == R.id.tv_engineer_surver) {// 点击工程勘测
            vpager.setCurrentItem(PAGE_ONE);
        } else if (id == R.id.tv_wlan_planner) {// 点击WLAN规划
            vpager.setCurrentItem(PAGE_TWO);
        } else if (id == R.id.tv_acceptance) {// 点击热图验收
            vpager.setCurrentItem(PAGE_THREE);
        }
    }
}
