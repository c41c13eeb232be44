/*
 * Runs the single-point test screen: onCreateView inflates the layout into rootView, and
 * onActivityCreated then finds the views in it, registers this fragment as their click listener
 * and loads the Wi-Fi service, so it must run before onStart. Each time the screen starts, onStart
 * reads the current Wi-Fi connection into ssid and mSelectedBssid and redraws the SSID label;
 * wifiChange and onActivityResult change the same fields from outside. All taps go through one
 * onClick, which opens another activity, starts the acceptance report, or shows a toast. The
 * acceptance report starts only when cantest finds an enabled test item in shared preferences and
 * both ssid and the BSSID are non-empty.
 */
package com.huawei.acceptance.module.host.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.history.SingleHistoryActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.pingandtracert.activity.PingNewActivity;
import com.huawei.acceptance.module.pingandtracert.activity.TraceRouteActivity;
import com.huawei.acceptance.module.roam.ui.activity.RoamConfigActivity;
import com.huawei.acceptance.module.singaltest.activity.AcceptanceReportActivity;
import com.huawei.acceptance.module.speed.activity.SpeedTestActivity;
import com.huawei.acceptance.util.commonutil.CommonUtil;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.stringutil.StringUtils;
import com.huawei.acceptance.util.wifiutil.WifiUtil;

import java.util.Locale;

public class SinglePointTestFragment extends Fragment implements View.OnClickListener {
    /**
     * 扩展字段页面请求码，用来标识是哪个页面返回回来的
     */
    private static final int EXTRE_RESULT_SSID = 1001;

    /**
     * Set in onActivityCreated and read in onStart, which relies on the fragment lifecycle calling
     * onActivityCreated first.
     */
    private WifiManager mWifiManager;

    private TextView tvSsid;

    private ImageView tittleMap;

    private View rootView;

    private ImageView ivSettings;

    /**
     * An empty string means no usable Wi-Fi: showSSID then shows the default text and
     * beginAcceptance refuses to start.
     */
    private String ssid;

    /**
     * Set only when onStart sees a connection or when wifiChange runs; beginAcceptance requires it
     * to be non-empty as well as ssid.
     */
    private String mSelectedBssid;

    private TextView tvTestTime;

    private ImageView ivHistroy;

    private LinearLayout llRoaming;

    private LinearLayout llSpeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; rootView
        // is kept so onActivityCreated can look up its children.
        rootView = inflater.inflate(R.layout.fragment_intranet_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tittleMap = (ImageView)rootView.findViewById(R.id.background_ic);
        ivSettings = (ImageView)rootView.findViewById(R.id.iv_settings);
        tvSsid = (TextView)rootView.findViewById(R.id.tv_ssid);
        tvTestTime = (TextView)rootView.findViewById(R.id.tv_test_time);
        // The test-count label is hidden here; it still gets this listener, but onClick has no
        // branch for its id, so a tap on it does nothing.
        tvTestTime.setVisibility(View.GONE);
        tittleMap.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        tvSsid.setOnClickListener(this);
        tvTestTime.setOnClickListener(this);
        Locale language = BaseActivity.getLanguageLocale(getActivity());
        // Only a plain Chinese or China locale gets the Chinese artwork; every other locale gets
        // the English variant.
        if(Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)){
            tittleMap.setBackgroundResource(R.drawable.single_ic2);
        }else{
            tittleMap.setBackgroundResource(R.drawable.single_ic2_en);
        }
        mWifiManager = (WifiManager)getActivity().getSystemService(Context.WIFI_SERVICE);
        
        ivHistroy = (ImageView)rootView.findViewById(R.id.iv_histroy);
        ivHistroy.setVisibility(View.VISIBLE);
        ivHistroy.setOnClickListener(this);
        
        llRoaming = (LinearLayout)rootView.findViewById(R.id.ll_roaming);
        llSpeed = (LinearLayout)rootView.findViewById(R.id.ll_speed);
        llPing = (LinearLayout)rootView.findViewById(R.id.ll_ping);
        llTracert = (LinearLayout)rootView.findViewById(R.id.ll_tracert);
        
        llRoaming.setOnClickListener(this);
        llSpeed.setOnClickListener(this);
        llPing.setOnClickListener(this);
        llTracert.setOnClickListener(this);
        
    }

    private LinearLayout llPing;

    private LinearLayout llTracert;

    @Override
    public void onStart() {
        super.onStart();
        // The SSID is taken only when the TYPE_WIFI network is connected or connecting and
        // connection info is non-null; otherwise ssid is cleared and mSelectedBssid keeps its last
        // value.
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .isConnectedOrConnecting();
        if (wifi && infos != null) {
            String ssidNew = infos.getSSID();
            mSelectedBssid = infos.getBSSID();
            ssid = WifiUtil.initWifiName(ssidNew);
        } else {
            ssid = "";
        }
        showSSID();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 
     * 描述：WiFi变化时，更新界面显示的SSID函数
     */
    public void wifiChange(String ssid, String mSelectedBssid) {
        // showSSID calls getResources, which throws in a support Fragment that is not attached, so
        // call this only while the fragment is attached.
        this.ssid = ssid;
        this.mSelectedBssid = mSelectedBssid;
            showSSID();
    }

    /**
     * 
     * 描述：更新SSID显示函数
     */
    private void showSSID() {
        // When ssid is empty, the template is formatted twice. The first pass inserts the default
        // text, and the second pass has no placeholder left, so its extra argument is ignored. For
        // example, with "SSID: %s" and ssid "Lab" the label reads "SSID: Lab". A % sign in the
        // inserted default text would be read as a format specifier in the second pass.
        String format = getResources().getString(R.string.acceptance_current_ssid);
        if (TextUtils.isEmpty(ssid)) {
            format = String.format(format, getResources().getString(
                    R.string.acceptance_main_ssid_default));
        }
        format = String.format(format, ssid);
        tvSsid.setText(format);
    }

    @Override
    public void onClick(View view) {
        // Every branch needs an Activity, either as the Intent context or for the toast, so a tap
        // that arrives after the fragment is detached is dropped.
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if(id == R.id.background_ic){
            beginAcceptance();
        }else if(id == R.id.iv_settings){
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
        }else if(id == R.id.tv_ssid){
            if (getActivity() == null){
                return;
            }
            CommonUtil.setNetworkMethod(getActivity());
        }else if (id == R.id.iv_histroy) {
            Intent intent = new Intent(getActivity(), SingleHistoryActivity.class);
            startActivity(intent);
        }else if (id == R.id.ll_roaming) {
            Intent intent = new Intent(getActivity(), RoamConfigActivity.class);
            startActivity(intent);
        }else if (id == R.id.ll_speed) {
            Intent intent = new Intent(getActivity(), SpeedTestActivity.class);
            startActivity(intent);
        }else if (id == R.id.ll_ping) {
            Intent intent = new Intent(getActivity(), PingNewActivity.class);
            startActivity(intent);
        }else if (id == R.id.ll_tracert) {
            Intent intent = new Intent(getActivity(), TraceRouteActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 
     * 描述：开始验收测试函数
     */
    private void beginAcceptance() {
        // Test selection is checked before the connection, so when no item is enabled the user
        // gets the "choose" toast even while disconnected.
        if (cantest()) {
            if (!StringUtils.isEmpty(ssid)
                    && !StringUtils.isEmpty(mSelectedBssid)) {
                Intent intent = new Intent(getActivity(),
                        AcceptanceReportActivity.class);
                startActivity(intent);
            } else {
                EasyToast.getInstence().showShort(
                        getActivity(),
                        GetRes.getString(R.string.acceptance_current_net_is_null));
            }
        } else {
            EasyToast.getInstence().showShort(getActivity(),
                    getActivity().getString(R.string.acceptance_ac_choose_please));
        }
    }

    /**
     * 
     * 描述：判断哪些测试项被选中的函数
     * @return 至少有一个测试项被选中时返回true
     */
    private boolean cantest() {
        // Each key is read with its own default. All items except internal_network_performance
        // default to true, so with no saved settings this returns true, and it returns false only
        // when all nine stored values are false.
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(getActivity(),
                "acceptance_share_pre");
        boolean ping = spUtil.getBoolean("ping_check", true);
        boolean signaleStrength = spUtil.getBoolean("signal_strength", true);
        boolean sameFrequency = spUtil.getBoolean("same_frequency", true);
        boolean adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        boolean internetPerformance = spUtil.getBoolean("internet_performance", true);
        boolean internalNetworkPerformance = spUtil.getBoolean("internal_network_performance",
                false);
        boolean apAssociation = spUtil.getBoolean("ap_association", true);
        boolean webConnectivity = spUtil.getBoolean("web_connectivity", true);
        boolean networkEncryption = spUtil.getBoolean("network_encryption", true);
        return ping || signaleStrength || sameFrequency || adjacentFrequency
                || internetPerformance || internalNetworkPerformance || apAssociation
                || webConnectivity || networkEncryption;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle b = null;
        if (data != null) {
            b = data.getExtras();
        }
        if (requestCode == EXTRE_RESULT_SSID && resultCode == Activity.RESULT_OK && b != null) {
            // ssid is overwritten even with null or an empty value, but the label is redrawn only
            // for a non-empty value; an empty result therefore leaves the old text showing while
            // beginAcceptance refuses to start.
            ssid = b.getString("SSID");
            if (!TextUtils.isEmpty(ssid)) {
                showSSID();
            }
        }
    }
}
