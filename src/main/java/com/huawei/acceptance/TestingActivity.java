/*
 * Hosts a three-page ViewPager of surroundings, single-point and whole-network fragments under a
 * row of RadioButtons with a sliding indicator, and pushes wifi name changes to the two test
 * fragments. onCreate reads the launch extra, builds the views, tabs and adapter, and only then
 * creates the Handler and registers the wifi receiver; this order matters because the receiver's
 * path ends in handler.post. Each wifi broadcast starts a GetSSID poll on a worker thread, and
 * wifiChange posts its result back to the main thread. Swiping the pager clicks the matching
 * RadioButton, and checking a RadioButton moves the indicator and the pager, so each control keeps
 * the other in step.
 */
package com.huawei.acceptance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.module.center.acitivity.UserCenterActivity;
import com.huawei.acceptance.module.host.fragment.SinglePointTestFragment;
import com.huawei.acceptance.module.host.fragment.WholeNetworkFragment;
import com.huawei.acceptance.module.testing.fragment.SurroundingsFragment;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements OnClickListener for the top-left icon and Handler.Callback for the Handler created in
 * onCreate.
 */
public class TestingActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    /**
     * 左边用户中心按钮
     */
    private ImageView ivUserCenter;
    /**
     * 标题
     */
    private static String[] tabTitles;
    /**
     * ViewPager适配器
     */
    private TabFragmentPagerAdapter mAdapter;
    /**
     * 切换页适配器
     */
    private ViewPager mViewPager;
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * 内容导航
     */
    private RadioGroup radioGroup;

    /**
     * Container of the tab buttons; init sets its width to three tab widths.
     */
    private RelativeLayout rlNav;

    /**
     * Root layout whose background init and every page selection set to the speed-test drawable.
     */
    private RelativeLayout rlHomePage;

    /**
     * 顶部导航小图标
     */
    private ImageView ivIndicator;

    /**
     * 吸顶导航小图标的宽度
     */
    private int indicatorWidth;

    /**
     * Last fragment built by the adapter's getItem; it is used only as that method's return value.
     */
    private Fragment ft = null;

    /**
     * Left edge in pixels where the indicator currently rests. Each tab change animates from this
     * value and then overwrites it; it starts at 0, the first tab's position.
     */
    private int currentIndicatorLeft = 0;
    /**
     * 消息传递机制
     */
    private Handler handler = null;
    /**
     * wifi获取ssid广播
     */
    private WifiChangeBroadcastReceiver receiver;
    /**
     * wifi相关操作
     */
    private WifiManager mWifiManager;
    /**
     * 第一次进入Activity返回值
     */
    private boolean isNotFirstPage = false;

    /**
     * Set by the adapter for page 0; wifiChange does not use it.
     */
    private SurroundingsFragment surroundingsFragment;

    /**
     * Receives both SSID and BSSID from wifiChange; it stays null until the pager creates page 1.
     */
    private SinglePointTestFragment singleFragment;

    /**
     * Receives only the SSID from wifiChange; it stays null until the pager creates page 2.
     */
    private WholeNetworkFragment wholeFragment;

    /**
     * Value of the "language" preference in "share_data", captured in onCreate, or -1 when unset;
     * onStart compares the current value against it.
     */
    private int lanType = -1;

    /**
     * wifi改变
     *
     * @param ssid wifi名称
     */
    private void wifiChange(final String ssid, final String bssid) {
        // GetSSID calls this from a worker thread, so the fragment calls are posted to the Handler
        // built in onCreate and run on the main thread. Each fragment is skipped while its field
        // is still null.
        handler.post(new Runnable() {
            public void run() {
                if (singleFragment != null) {
                    singleFragment.wifiChange(ssid, bssid);
                }

                if (wholeFragment != null) {
                    wholeFragment.wifiChange(ssid);
                }
            }
        });
    }

    /**
     * wifi广播监听
     */
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the disabled state and the enabled or missing state act here; the enabling,
            // disabling and unknown states are ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                // When wifi is disabled, empty SSID and BSSID go to the fragments at once, without
                // polling.
                wifiChange("", "");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                // A missing extra (-1) is treated like enabled, so RSSI and connectivity
                // broadcasts, which carry no wifi-state extra, also start an SSID poll. Each
                // broadcast creates a new executor, which is shut down once its poll finishes.
                ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
                ssidExecutor.submit(new GetSSID());
                ssidExecutor.shutdown();

            }

        }
    }

    /**
     * Polls the connection until a non-empty wifi name is found, then reports it together with the
     * BSSID from the same WifiInfo. The loop ends only once a name is found.
     */
    private final class GetSSID implements Runnable {
        @Override
        public void run() {
            boolean flag = true;
            String ssid = "";
            while (flag) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                // An SSID is read only while the wifi NetworkInfo reports connected or connecting
                // and a WifiInfo exists; otherwise ssid stays empty and the loop repeats.
                if (((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting() && (infos != null)) {
                    // An empty result from WifiUtil.initWifiName also keeps the loop going.
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                }
                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                    if (infos != null) {
                        wifiChange(ssid, infos.getBSSID());
                    }

                }
            }
        }
    }

    /**
     * 注册广播，监听连接状态变化和信号强度变化
     */
    private void register() {
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Passing Manifest.permission.permission limits delivery to senders that hold that
        // permission; with a null scheduler, onReceive runs on the main thread.
        registerReceiver(receiver, intentFilter, Manifest.permission.permission, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);
        // The application singleton is initialized with the application context before any view or
        // database work starts.
        SingleApplication.getInstance().initialize(getApplicationContext());
        // getExtra must run before initViwew, because initViwew picks the top-left icon from
        // isNotFirstPage.
        getExtra();
        initViwew();
        // init builds the tab buttons and the adapter that setListener later attaches listeners
        // to.
        init();
        lanType = SharedPreferencesUtil.getInstance(this, "share_data").getInt("language", -1);
        // The Handler must exist before register, since any broadcast ends in wifiChange calling
        // handler.post.
        handler = new Handler(this);
        // mWifiManager must also be set before register, because GetSSID reads it.
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        setListener();
        register();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the language value each time the activity starts. When it differs from the
        // value captured at creation, for example 1 then and 0 now, BaseActivity's reloadActivity
        // is called.
        int tempType = SharedPreferencesUtil.getInstance(this, "share_data").getInt("language", -1);
        if (tempType != lanType) {
            reloadActivity();
        }
    }

    private void getExtra() {
        Intent intent = getIntent();
        Bundle extras = null;

        // With no intent or no extras, isNotFirstPage keeps its default of false.
        if (intent != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            isNotFirstPage = extras.getBoolean("IsNotFirstPage");
        }

        // The data import runs only on the non-first-page path; on the first-page path
        // WelcomeActvity has already started the same import.
        if (isNotFirstPage) {
            insertFactoryInfo();
        }

    }

    private void insertFactoryInfo() {

        // Runs the whole import on a new single-thread executor, so the steps below execute one
        // after another off the main thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Each step reads its own boolean in "acceptance_share_pre" and runs only while
                // that boolean is false. Each insert call receives the same key its guard reads,
                // and a step whose key still reads false is attempted again the next time this
                // runs.
                boolean serverFlag = SharedPreferencesUtil.getInstance(getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("server_model_info", false);
                if (!serverFlag) {
                    ServerModelInfoDB serverModeldb = new ServerModelInfoDB(TestingActivity.this);
                    serverModeldb.insertServerModelInfo(TestingActivity.this);
                }
                boolean flagNew = SharedPreferencesUtil.getInstance(getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_new_factory_info", false);
                if (!flagNew) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                }
                boolean flagApple = SharedPreferencesUtil.getInstance(getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_apple_factory_info", false);
                if (!flagApple) {
                    FactoryInfoAppleDB factoryInfoAppleDB = new FactoryInfoAppleDB(TestingActivity.this);
                    factoryInfoAppleDB.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
                }
                boolean flagIntersection = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_apple_intersection_factory_info", false);
                if (!flagIntersection) {
                    FactoryInfoIntersectionDB factoryInfoIPDB
                            = new FactoryInfoIntersectionDB(TestingActivity.this);
                    factoryInfoIPDB.insertDBFactoryInfo("ouinew-intersection.txt",
                            "finish_apple_intersection_factory_info");
                }
                // The seven "others" files all go through FactoryInfoDB, and each is skipped only
                // once its numbered key reads true.
                boolean flagOther1 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_1", false);
                if (!flagOther1) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");

                }
                boolean flagOther2 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_2", false);
                if (!flagOther2) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");

                }
                boolean flagOther3 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_3", false);
                if (!flagOther3) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");

                }
                boolean flagOther4 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_4", false);
                if (!flagOther4) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");

                }
                boolean flagOther5 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_5", false);
                if (!flagOther5) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");

                }
                boolean flagOther6 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_6", false);
                if (!flagOther6) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");

                }
                boolean flagOther7 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_7", false);
                if (!flagOther7) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(TestingActivity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");

                }
            }

        });

    }

    /**
     * 初始化布局控件
     */
    private void initViwew() {
        rlHomePage = findViewById(R.id.rl_home_page);
        radioGroup = findViewById(R.id.rg_nav_content);
        ivIndicator = findViewById(R.id.iv_nav_indicator);
        mViewPager = findViewById(R.id.mViewPager);
        // A limit of 2 with three pages keeps every page's fragment alive, so wifiChange can reach
        // fragments that are off screen.
        mViewPager.setOffscreenPageLimit(2);
        ivUserCenter = findViewById(R.id.iv_user_center);
        ivUserCenter.setOnClickListener(this);
        // First-page entry shows the user-center icon and any other entry shows a back icon,
        // matching what onClick does for this view.
        if (!isNotFirstPage) {
            ivUserCenter.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.user_default_icon2));
        } else {
            ivUserCenter.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.back_icon_holo_light));
        }
    }

    /**
     * ViewPager和ActionBar初始化
     */
    private void init() {
        // tabTitles sets the number of tabs and pages; both getCount and the button loop read it.
        tabTitles = getResources().getStringArray(R.array.net_test_title);
        // 计算每个tab的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab gets a quarter of the screen width. On a 1080 px wide screen, each tab and the
        // indicator are 270 px and the tab row is 810 px.
        indicatorWidth = dm.widthPixels / 4;

        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlNav.getLayoutParams();
        linearParams.width = indicatorWidth * 3;
        rlNav.setLayoutParams(linearParams);

        RelativeLayout.LayoutParams cursorparams = (RelativeLayout.LayoutParams) ivIndicator.getLayoutParams();
        cursorparams.width = indicatorWidth;
        ivIndicator.setLayoutParams(cursorparams);
        // 下面箭头指示控件初始化 END
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // mInflater must be set before initNavigationHSV inflates the buttons.
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        rlHomePage.setBackgroundResource(R.drawable.speed_test_bg);
    }

    /**
     * Viewpage填充和radiogroup设置
     */
    private void initNavigationHSV() {
        // Clearing the group first keeps a repeated call from adding a second set of buttons.
        radioGroup.removeAllViews();
        // 初始化导航RadioButton
        int i = 0;
        RadioButton radioButton;
        while (i < tabTitles.length) {
            // The button is inflated without a parent, so its size is set here instead: one tab
            // width and full height.
            radioButton = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button's id equals its index. onCheckedChanged relies on this to use checkedId
            // as both the child index and the pager position.
            radioButton.setId(i);
            radioButton.setText(tabTitles[i]);
            ViewGroup.LayoutParams tempParams = new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            radioButton.setLayoutParams(tempParams);
            radioGroup.addView(radioButton);
            i++;
        }
    }

    /**
     * 设置页卡切换的监听器.
     */
    private void setListener() {
        // A swipe selects a page here. Clicking the matching button checks it, which fires
        // onCheckedChanged to move the indicator and call setCurrentItem with the page already
        // shown.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 刷新UI .

                if (radioGroup != null && radioGroup.getChildCount() > position) {
                    ((RadioButton) radioGroup.getChildAt(position)).performClick();
                }

                // Bolds the selected tab and un-bolds the rest, setting both typeface and fake
                // bold. It expects one child per title, as initNavigationHSV builds them.
                for (int i = 0; i < tabTitles.length; i++) {
                    if (i == position) {
                        RadioButton radioButton = (RadioButton) radioGroup
                                .getChildAt(i);
                        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        radioButton.getPaint().setFakeBoldText(true);
                    } else {
                        RadioButton radioButton = (RadioButton) radioGroup
                                .getChildAt(i);
                        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        radioButton.getPaint().setFakeBoldText(false);
                    }
                }
                rlHomePage.setBackgroundResource(R.drawable.speed_test_bg);
            }

            // Scroll callbacks are empty, so the indicator moves only when a page is selected.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that is not a child index, such as -1 when the group is cleared, gives a
                // null child and is ignored.
                if (radioGroup.getChildAt(checkedId) != null) {
                    // Animates from the stored left edge to the checked button's left edge. With
                    // 270 px tabs side by side, going from tab 0 to tab 2 slides from 0 to 540 px.
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) radioGroup.getChildAt(checkedId)).getLeft(),
                            0f,
                            0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // fillAfter keeps the indicator drawn at the end position, because the
                    // animation does not move the view's layout. For the same reason, the next
                    // animation starts from currentIndicatorLeft rather than from the view's
                    // position.
                    animation.setFillAfter(true);
                    ivIndicator.startAnimation(animation);
                    // Moving the pager here lets a button tap switch pages; when the call came
                    // from onPageSelected, that page is already current.
                    mViewPager.setCurrentItem(checkedId);
                    // This becomes the start point for the next tab change.
                    currentIndicatorLeft = ((RadioButton) radioGroup.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }

    /**
     * Maps pages 0 to 2 onto the three fragments and records each one in its field so wifiChange
     * can reach it.
     */
    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs only when no fragment exists yet for a position. Any position above 2
            // falls back to a single-point fragment.
            switch (position) {
                case 0:
                    surroundingsFragment = new SurroundingsFragment();
                    ft = surroundingsFragment;
                    break;
                case 1:
                    singleFragment = new SinglePointTestFragment();
                    ft = singleFragment;
                    break;
                case 2:
                    wholeFragment = new WholeNetworkFragment();
                    ft = wholeFragment;
                    break;
                default:
                    singleFragment = new SinglePointTestFragment();
                    ft = singleFragment;
                    break;
            }
            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may return a fragment the FragmentManager already holds, such
            // as one restored after recreation, without calling getItem. Refreshing the fields
            // here keeps them pointing at the instance the pager actually shows.
            Object item = super.instantiateItem(container, position);
            if (item instanceof SurroundingsFragment) {
                surroundingsFragment = (SurroundingsFragment) item;
            } else if (item instanceof SinglePointTestFragment) {
                singleFragment = (SinglePointTestFragment) item;
            } else if (item instanceof WholeNetworkFragment) {
                wholeFragment = (WholeNetworkFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // The page count follows the title array, so it matches the number of tab buttons.
            return tabTitles.length;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_user_center:
                // On first-page entry this opens the user center; otherwise the icon acts as a
                // back button.
                if (!isNotFirstPage) {
                    Intent usertIntent = new Intent(this, UserCenterActivity.class);
                    startActivity(usertIntent);
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that register added in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
