/*
 * Screen with two speed-test tabs shown in a ViewPager. Above the pager sits a radio-button bar
 * with a sliding indicator, and the two stay in step: selecting a page clicks its button, and
 * checking a button animates the indicator and moves the pager. onCreate must run initView before
 * init, because init sizes views that initView looks up. It must also fetch mWifiManager before
 * register, because the SSID lookup started by broadcasts reads it. Wi-Fi broadcasts are turned
 * into an SSID string, or an empty string when Wi-Fi is off, and that string is passed to
 * whichever fragments currently exist.
 */
package com.huawei.acceptance.module.speed.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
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
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.host.activity.IperfTipActivity;
import com.huawei.acceptance.module.speed.fragment.ExternalNetworkFragment;
import com.huawei.acceptance.module.speed.fragment.IntranetTestFragment;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpeedTestActivity extends BaseActivity {
    /**
     * Static, so it is shared by all instances; it is filled from resources in init and read by
     * the adapter's getCount and the page listener.
     */
    private static String[] tabTitle;

    private LayoutInflater mInflater;

    /**
     * Width of the indicator and of each radio button: half of one tab's share of the screen.
     */
    private int indicatorWidth;

    /**
     * X position where the indicator's last animation ended, used as the start of the next one.
     */
    private int currentIndicatorLeft = 0;

    private RelativeLayout rlNav;

    private RadioGroup rgNavContent;

    private ImageView ivNavIndicator;

    private TabFragmentPagerAdapter mAdapter;

    private ViewPager mViewPager;

    /** 外网测速对象 */
    private ExternalNetworkFragment externalFragment;

    /** 内网测速碎片对象 */
    private IntranetTestFragment intranetFragment;

    /** 返回按钮 */
    private TextView tvBack;

    /** WifiManager管理器 */
    private WifiManager mWifiManager;

    /** 广播接收者更新wifi */
    private WifiChangeBroadcastReceiver receiver;

    private ImageView helpImg;

    /**
     * Wifi切换更新
     *
     * @param string
     *            wifi名字
     */
    private void wifiChange(String string) {
        // Either fragment may still be null if the pager has not created it yet; an empty string
        // means Wi-Fi was disabled.
        if (externalFragment != null) {
            externalFragment.wifiChange(string);
        }
        if (intranetFragment != null) {
            intranetFragment.wifiChange(string);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test);
        initView();
        init();
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        setListener();
        register();

    }

    /**
     * 注册切换WIFI的通知
     */
    private void register() {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // With this permission argument, the receiver only gets broadcasts from senders holding
        // that permission; the null handler means onReceive runs on the main thread.
        registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration done in onCreate, so the receiver does not outlive the screen.
        unregisterReceiver(receiver);
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back);
        rgNavContent = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        helpImg = (ImageView) findViewById(R.id.speed_test_help);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        helpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpeedTestActivity.this, IperfTipActivity.class);
                startActivity(intent);
            }
        });
    }

    private void init() {
        tabTitle = getResources().getStringArray(R.array.speed_test_title);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen with 2 titles gives an indicator 270 pixels wide,
        // and the nav bar below is set to 540 pixels.
        indicatorWidth = dm.widthPixels / (tabTitle.length * 2);
        ViewGroup.LayoutParams cursor_Params = ivNavIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        ivNavIndicator.setLayoutParams(cursor_Params);
        rlNav = (RelativeLayout) findViewById(R.id.rl_nav);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlNav.getLayoutParams();
        linearParams.width = dm.widthPixels / tabTitle.length;// 设置滚动条的宽度为屏幕的1/标签的数量

        rlNav.setLayoutParams(linearParams);

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initNavigationHSV();

        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private void initNavigationHSV() {
        rgNavContent.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            // Each button is sized by indicatorWidth, so all buttons together fill only half of
            // the nav bar's width.
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);

            // IDs equal the tab indexes, so onCheckedChanged can use checkedId both as the child
            // index and as the page number.
            rb.setId(i);

            rb.setText(tabTitle[i]);
            rb.setTextSize(16.0F);
            ViewGroup.LayoutParams tempParams = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(tempParams);

            // The first tab starts highlighted because the pager opens on page 0.
            if (i == 0) {
                rb.setTextColor(getResources().getColor(R.color.word_white));
            } else {
                rb.setTextColor(getResources().getColor(R.color.out_circle_bg));
            }

            rgNavContent.addView(rb);
        }
    }

    private void setListener() {
        // viewPager滑动事件
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }

            public void onPageSelected(int position) {
                // performClick checks the button, and the check listener then animates the
                // indicator; its setCurrentItem call targets the page already shown.
                if (rgNavContent != null && rgNavContent.getChildCount() > position) {
                    ((RadioButton) rgNavContent.getChildAt(position)).performClick();
                }
                // Recolors every button so that only the selected tab is white.
                for (int i = 0; i < tabTitle.length; i++) {
                    if (i == position) {
                        RadioButton radioButton = (RadioButton) rgNavContent.getChildAt(i);
                        radioButton.setTextColor(getResources().getColor(R.color.word_white));
                    } else {
                        RadioButton radioButton = (RadioButton) rgNavContent.getChildAt(i);
                        radioButton.setTextColor(getResources().getColor(R.color.out_circle_bg));
                    }
                }
                if (position == 0) {
                    helpImg.setVisibility(View.GONE);
                }
                // Each time page 1 is selected, the help icon is shown and the tip screen is
                // opened again; on page 0 the icon is hidden.
                if (position == 1) {
                    helpImg.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(SpeedTestActivity.this, IperfTipActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 导航按钮切换
        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rgNavContent.getChildAt(checkedId) != null) {
                    // Slides the indicator from its last stop to the left edge of the checked
                    // button; setFillAfter keeps it there after the animation, since the view
                    // itself is not moved.
                    TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft(), 0F, 0F);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100L);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    ivNavIndicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager跟随一起 切换
                    // 记录当前 下标的距最左侧的 距离
                    currentIndicatorLeft = ((RadioButton) rgNavContent.getChildAt(checkedId)).getLeft();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (externalFragment != null) {
            externalFragment.showAnim();
        }
        if (intranetFragment != null) {
            intranetFragment.showAnim();
        }
    }

    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment ft;
            switch (position) {
            case 0:
                externalFragment = new ExternalNetworkFragment();
                ft = externalFragment;
                break;
            case 1:
                intranetFragment = new IntranetTestFragment();
                ft = intranetFragment;
                break;
            default:
                ft = new ExternalNetworkFragment();
                break;
            }
            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can hand back a fragment that the FragmentManager already
            // holds, without calling getItem. Capturing it here keeps the references current after
            // the activity is recreated.
            Object item = super.instantiateItem(container, position);
            if (item instanceof ExternalNetworkFragment) {
                externalFragment = (ExternalNetworkFragment) item;
            } else if (item instanceof IntranetTestFragment) {
                intranetFragment = (IntranetTestFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }
    }

    // WIFI更新的广播接收器
    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WIFI_STATE_CHANGED broadcasts carry this extra. RSSI and connectivity
            // broadcasts yield -1, so they also trigger an SSID lookup; enabling, disabling and
            // unknown states are ignored.
            int intExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (intExtra == WifiManager.WIFI_STATE_DISABLED) {
                wifiChange("");
            } else if (intExtra == WifiManager.WIFI_STATE_ENABLED || intExtra == -1) {
                // Each qualifying broadcast gets its own single-thread executor. shutdown lets the
                // submitted task finish and then ends the thread.
                ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();
                ssidExecutor.submit(new GetSSID());
                ssidExecutor.shutdown();
            }
        }
    }

    private final class GetSSID implements Runnable {

        @Override
        public void run() {
            // Polls the connection again and again with no pause, and returns only once a
            // non-empty name is found. wifiChange is therefore called on this worker thread, not
            // the main thread.
            boolean flag = true;
            String ssid = "";
            while (flag) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Reads the SSID only while Wi-Fi is connected or connecting and connection info
                // is present; otherwise ssid keeps its previous value.
                if (conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting() && infos != null) {
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                }
                if (!TextUtils.isEmpty(ssid)) {
                    flag = false;
                    wifiChange(ssid);
                }
            }
        }
    }
}
