/*
 * Builds a testing screen with a strip of radio-button tabs over a ViewPager of test fragments,
 * plus four views that open the roaming, speed, ping and tracert activities. Tab checks and page
 * swipes drive each other, and an indicator image slides under the checked tab. A Wi-Fi broadcast
 * receiver reacts to state, signal and connectivity changes. When Wi-Fi is enabled it queues an
 * SSID lookup on a single-thread executor, and the result is posted through a main-thread Handler
 * to whichever page fragments exist. onActivityCreated must set up the views, handler and Wi-Fi
 * manager before the receiver is registered.
 */
package com.huawei.acceptance.module.testing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseFragment;
import com.huawei.acceptance.module.host.fragment.SinglePointTestFragment;
import com.huawei.acceptance.module.host.fragment.WholeNetworkFragment;
import com.huawei.acceptance.module.pingandtracert.activity.PingNewActivity;
import com.huawei.acceptance.module.pingandtracert.activity.TraceRouteActivity;
import com.huawei.acceptance.module.roam.ui.activity.RoamConfigActivity;
import com.huawei.acceptance.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TestingFragment extends BaseFragment
    implements View.OnClickListener, Handler.Callback
{

    private RadioGroup rgNavContent;

    private ImageView ivNavIndicator;

    private ViewPager mViewPager;

    private WholeNetworkFragment wholeNetFragment;

    private SinglePointTestFragment singlePointFragment;

    /**
     * Holds the last fragment built by the adapter's getItem.
     */
    private Fragment ft = null;

    /**
     * Width in pixels used for both the indicator image and each tab button.
     */
    private int indicatorWidth;

    private TabFragmentPagerAdapter mAdapter;

    private LayoutInflater mInflater;

    /**
     * Static, so every instance shares it, and init reloads it each time. Its length sets the tab
     * count and the pager page count.
     */
    private static String[] tabTitle;

    private View rootView;

    /**
     * Left x of the indicator after its last animation. The next animation starts from here
     * because TranslateAnimation does not move the view itself.
     */
    private int currentIndiLeft = 0;

    private Handler mHandler = null;

    private Context context;

    private WifiManager mWifiManager;

    private LinearLayout llRoaming;

    // 速率测试
    private LinearLayout llSpeed;

    // ping
    private LinearLayout llPing;

    // tracert
    private LinearLayout llTracert;

    private WifiChangeBroadcastReceiver receiver;

    /**
     * Written by the receiver on the main thread and read by the GetSSID loop on the executor
     * thread. Clearing it ends a running lookup.
     */
    private boolean interruptFlag;

    /**
     * A single worker thread, so queued SSID lookups run one after another, never in parallel.
     */
    private final ExecutorService ssidExecutor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_testing, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Views must be found first, because init sizes the indicator and fills the radio group.
        initViwew();
        init();
        // Created on the main thread, so posted runnables run there and can touch the page
        // fragments. register comes after this and the Wi-Fi manager because a broadcast can
        // arrive as soon as it is registered.
        mHandler = new Handler(this);
        mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        setListener();
        register();
    }

    private void initViwew()
    {
        rgNavContent = (RadioGroup)rootView.findViewById(R.id.rg_nav_content);
        ivNavIndicator = (ImageView)rootView.findViewById(R.id.iv_nav_indicator);
        mViewPager = (ViewPager)rootView.findViewById(R.id.mViewPager);
        llRoaming = (LinearLayout)rootView.findViewById(R.id.ll_roaming);
        llSpeed = (LinearLayout)rootView.findViewById(R.id.ll_speed);
        llPing = (LinearLayout)rootView.findViewById(R.id.ll_ping);
        llTracert = (LinearLayout)rootView.findViewById(R.id.ll_tracert);
        // 漫游监听
        llRoaming.setOnClickListener(this);
        // 速率测试监听
        llSpeed.setOnClickListener(this);
        // PING监听
        llPing.setOnClickListener(this);
        // TRACERT监听
        llTracert.setOnClickListener(this);
    }

    private void init()
    {
        // The indicator is half a tab slot wide. For example, a 1080 px screen with two titles
        // gives 1080 / (2 * 2) = 270 px.
        tabTitle = getResources().getStringArray(R.array.net_test_title);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        indicatorWidth = dm.widthPixels / (tabTitle.length * 2);

        ViewGroup.LayoutParams cursorparams = ivNavIndicator.getLayoutParams();
        cursorparams.width = indicatorWidth;
        ivNavIndicator.setLayoutParams(cursorparams);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initNavigationHSV();
        mAdapter = new TabFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    private void initNavigationHSV()
    {
        rgNavContent.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++)
        {
            RadioButton rb = (RadioButton)mInflater.inflate(R.layout.nav_radiogroup_item, null);
            // Each button's id equals its index, so the checked-change listener can pass checkedId
            // straight to getChildAt and setCurrentItem.
            rb.setId(i);
            rb.setText(tabTitle[i]);
            ViewGroup.LayoutParams tempParams =
                new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(tempParams);
            rgNavContent.addView(rb);
        }
    }

    private void setListener()
    {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // Clicking the matching button fires the checked-change listener, which moves the
                // indicator. Its setCurrentItem call targets the page already shown.
                if (rgNavContent != null && rgNavContent.getChildCount() > position)
                {
                    ((RadioButton)rgNavContent.getChildAt(position)).performClick();
                }

                // Bolds only the selected tab's text and resets all the others.
                for (int i = 0; i < tabTitle.length; i++)
                {
                    if (i == position)
                    {
                        RadioButton rButton = ((RadioButton)rgNavContent.getChildAt(i));
                        rButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        rButton.getPaint().setFakeBoldText(true);
                    }
                    else
                    {
                        RadioButton rButton = ((RadioButton)rgNavContent.getChildAt(i));
                        rButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        rButton.getPaint().setFakeBoldText(false);
                    }

                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {

                if (rgNavContent.getChildAt(checkedId) != null)
                {

                    // Slides from the last recorded left edge to the checked button's left edge.
                    // For example, tab 1 at x = 270 gives a slide from 0 to 270 over 100 ms.
                    TranslateAnimation animation =
                        new TranslateAnimation(currentIndiLeft, ((RadioButton)rgNavContent.getChildAt(checkedId)).getLeft(),
                            0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // Keeps the indicator drawn at the end position once the animation finishes.
                    animation.setFillAfter(true);
                    ivNavIndicator.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId);
                    // Stored after the animation starts so the next tab change begins where this
                    // one ended.
                    currentIndiLeft = ((RadioButton)rgNavContent.getChildAt(checkedId)).getLeft();
                }
            }
        });

    }

    private final class TabFragmentPagerAdapter extends FragmentPagerAdapter
    {

        private TabFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {

            // Positions above 1 fall back to a single-point fragment.
            switch (position)
            {
                case 0:
                    singlePointFragment = new SinglePointTestFragment();
                    ft = singlePointFragment;
                    break;
                case 1:
                    wholeNetFragment = new WholeNetworkFragment();
                    ft = wholeNetFragment;
                    break;
                default:
                    singlePointFragment = new SinglePointTestFragment();
                    ft = singlePointFragment;
                    break;
            }
            return ft;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The superclass may return a fragment the FragmentManager already holds without
            // calling getItem. Capturing it here keeps both fields pointing at the live instances
            // that receive Wi-Fi updates.
            Object item = super.instantiateItem(container, position);
            if (item instanceof SinglePointTestFragment)
            {
                singlePointFragment = (SinglePointTestFragment)item;
            }
            else if (item instanceof WholeNetworkFragment)
            {
                wholeNetFragment = (WholeNetworkFragment)item;
            }
            return item;
        }

        @Override
        public int getCount()
        {
            return tabTitle.length;
        }
    }

    /**
     * Called from the receiver and from the executor thread. Posting to the main-thread handler
     * runs the fragment updates on the UI thread. Null checks skip pages that have not been
     * created yet.
     */
    private void wifiChange(String ssid, String BSSID)
    {
        final String finalSSID = ssid;
        final String finalBSSID = BSSID;
        mHandler.post(new Runnable()
        {

            public void run()
            {

                if (singlePointFragment != null)
                {
                    singlePointFragment.wifiChange(finalSSID, finalBSSID);
                }
                if (wholeNetFragment != null)
                {
                    wholeNetFragment.wifiChange(finalSSID);
                }
            }
        });
    }

    private void register()
    {
        receiver = new WifiChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // The state-changed action is given as a literal string. Only this broadcast carries
        // EXTRA_WIFI_STATE.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only senders holding the given permission string can deliver these broadcasts to the
        // receiver.
        context.registerReceiver(receiver, filter, "com.huawei.opertion.permission", null);
    }

    private final class WifiChangeBroadcastReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
            // RSSI and connectivity broadcasts have no state extra, so they read as -1 and take
            // the same branch as enabled.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED)
            {
                // Clearing the flag stops any running lookup loop, and empty strings tell the
                // fragments that Wi-Fi is off. Enabling, disabling and unknown states are ignored.
                interruptFlag = false;
                wifiChange("", "");
            }
            else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1)
            {
                interruptFlag = true;
                // Each matching broadcast queues a lookup on the shared single-thread executor,
                // so lookups run one at a time until one finds an SSID or the flag is cleared.
                ssidExecutor.submit(new GetSSID());
            }

        }

    }

    @Override
    public boolean handleMessage(Message message)
    {
        // Returns false for every message, so none is consumed. The handler is only used for
        // posted runnables.
        return false;
    }

    @Override
    public void onClick(View view)
    {
        // Compares the clicked view's id with each shortcut's layout id and starts the matching
        // activity. Other ids do nothing.
        int id = view.getId();
        if (id == R.id.ll_roaming)
        {// 漫游
            Intent i = new Intent(getActivity(), RoamConfigActivity.class);
            startActivity(i);
        }
        else if (id == R.id.ll_speed)
        {// 速率测试
            Intent i = new Intent(getActivity(), SpeedTestActivity.class);
            startActivity(i);
        }
        else if (id == R.id.ll_ping)
        { // ping
            Intent i = new Intent(getActivity(), PingNewActivity.class);
            startActivity(i);
        }
        else if (id == R.id.ll_tracert)
        { // tracert
            Intent i = new Intent(getActivity(), TraceRouteActivity.class);
            startActivity(i);
        }

    }

    private final class GetSSID implements Runnable
    {

        @Override
        public void run()
        {

            // Declared outside the loop, so a name found in one pass stays set even if a later
            // pass fails the connection check.
            String ssid = "";
            boolean flag = true;
            // Retries with no pause until a non-empty SSID is found or the receiver or onDestroy
            // clears interruptFlag.
            while (flag && interruptFlag)
            {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                // Requires the Wi-Fi network to be connected or connecting before the connection
                // info is used.
                boolean wifi =
                ((ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (infos != null && wifi)
                {
                    ssid = WifiUtil.initWifiName(infos.getSSID());
                }
                if (!TextUtils.isEmpty(ssid))
                {
                    flag = false;
                    // The BSSID comes from the current connection info, so a null info skips the
                    // report even when a name was found.
                    if (infos != null)
                    {
                        wifiChange(ssid, infos.getBSSID());
                    }
                }
            }
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering first stops new lookups from being queued. Clearing the flag then ends a
        // running loop, and shutdownNow drops any queued lookups.
        getActivity().unregisterReceiver(receiver);
        interruptFlag = false;
        ssidExecutor.shutdownNow();
    }
    
}
