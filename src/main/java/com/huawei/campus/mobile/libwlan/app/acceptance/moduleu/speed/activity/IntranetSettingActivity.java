/*
 * Edits and saves the settings for an intranet speed test: client or server mode, test time,
 * report interval, server address and, for the UDP type, a target bandwidth. onCreate reads the
 * current link speed and wires the views. initData then loads the previous values from
 * SharedPreferencesUtil, with the link speed as the default bandwidth. Mode clicks flip
 * isServerMode and call refreshServerMode, and the server dialog returns its text through
 * setEidtString into serverAdd. Save calls saveTcp or saveUcp according to the testType intent
 * extra. Both need non-empty fields and an address that passes StringUtils.checkIp before they
 * write the keys, together with the SSID and BSSID from onStart, and finish.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.interf.EidtDialogCallback;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.EditWebSiteDialog;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

/**
 * 区域网设置
 *
 */
public class IntranetSettingActivity extends BaseActivity
	implements View.OnClickListener, EidtDialogCallback {

    /**
     * TCP类型
     */
    private static final int TCP_TYPE = 0;

    /**
     * UDP类型
     */
    private static final int UCP_TYPE = 1;

    /**
     * True selects server mode. It is loaded from "intranal_test_mode", written back on save, and
     * drives both the button highlight and the bandwidth row in refreshServerMode.
     */
    private boolean isServerMode = false;

    private LinearLayout llChooseSsid;

    private LinearLayout llServer;

    private LinearLayout llTargetBandwith;

    private TextView tvClientMode;

    private TextView tvServerMode;

    private TextView tvSsid;

    private TextView tvServer;

    /**
     * Created in init on the main thread, so the runnables posted by wifiChange and showSSID run
     * on the UI thread; both skip posting while it is null.
     */
    private Handler mHandler = null;

    /**
     * Set by showSSID and wifiChange, and empty when Wi-Fi is not connected; saved under
     * "intranal_note_ssid".
     */
    private String ssid;

    /**
     * Only showSSID assigns this, and only when checkNet passes; otherwise it keeps its previous
     * value, initially null.
     */
    private String bssid;

    /**
     * Refreshed by every checkNet call and read by showSSID right after it.
     */
    private WifiInfo infos;

    private WifiManager mWifiManager;

    private EditText etTestTime;

    private EditText etTimeInterval;

    private EditText etTargetBandwith;

    /**
     * Starts empty, so a save is rejected until an address comes from preferences or from
     * setEidtString.
     */
    private String serverAdd = "";

    /**
     * WifiInfo reports this in Mbps. It becomes the default target bandwidth text, so a 144 link
     * shows "144" when nothing is stored.
     */
    private int linkSpeed = 0;

    private TitleBar titleBar;

    private RelativeLayout rlSave;

    private SharedPreferencesUtil sp;

    private View lineTarget;

    private Context mContext;

    /**
     * Comes from the "testType" extra and defaults to 1 (UDP) when the extra is absent; values
     * other than 0 and 1 make the save button do nothing.
     */
    private int testType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intranet_setting);
        mContext = this;
        // The link speed must be read before initData, which uses it as the default bandwidth
        // value.
        WifiAutoConnect wifiConnect = new WifiAutoConnect(mContext);
        if (wifiConnect != null) {
            // 当前连接无线网络Link速率
            linkSpeed = wifiConnect.getWifiInfo().getLinkSpeed();
        }
        // Views must be found before initData sets their text and refreshServerMode changes their
        // visibility.
        init();
        initView();
        initData();
    }

    private void init() {
        mHandler = new Handler();
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    }

    private void initView() {
        tvServerMode = findViewById(R.id.server_type);
        tvClientMode = findViewById(R.id.client_type);
        etTestTime = findViewById(R.id.et_testing_time);
        etTimeInterval = findViewById(R.id.et_time_interval);
        etTargetBandwith = findViewById(R.id.et_target_bandwith);
        llChooseSsid = findViewById(R.id.ll_choose_ssid);
        tvSsid = findViewById(R.id.tv_ssid);
        llServer = findViewById(R.id.ll_edit_server);
        tvServer = findViewById(R.id.tv_server);
        rlSave = findViewById(R.id.rl_save);
        lineTarget = findViewById(R.id.line_target_bandwith);
        llTargetBandwith = findViewById(R.id.ll_target_bandwith);
        titleBar = findViewById(R.id.rl_title);
        tvServerMode.setOnClickListener(this);
        tvClientMode.setOnClickListener(this);
        llChooseSsid.setOnClickListener(this);
        llServer.setOnClickListener(this);
        rlSave.setOnClickListener(this);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_setting), this);
    }

    private void initData() {
        testType = getIntent().getIntExtra("testType", 1);
        // refreshServerMode, called below, sets this visibility again and also hides the row in
        // server mode.
        if (testType == TCP_TYPE) {
            lineTarget.setVisibility(View.GONE);
            llTargetBandwith.setVisibility(View.GONE);
        } else if (testType == UCP_TYPE) {
            lineTarget.setVisibility(View.VISIBLE);
            llTargetBandwith.setVisibility(View.VISIBLE);
        }
        sp = SharedPreferencesUtil.getInstance(mContext);
        // The stored mode is restored before refreshServerMode so the highlight matches it.
        isServerMode = sp.getBoolean("intranal_test_mode", false);
        refreshServerMode();
        String priTime = sp.getString("intranal_test_time", "5");
        String priInterval = sp.getString("intranal_interval_time", "1");
        serverAdd = sp.getString("intranal_server_address", "");
        String priBandwith = sp.getString("intranal_traget_bandwith", String.valueOf(linkSpeed));
        etTestTime.setText(priTime);
        etTimeInterval.setText(priInterval);
        tvServer.setText(serverAdd);
        etTargetBandwith.setText(priBandwith);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Mode clicks only change the on-screen state; nothing is saved until rl_save is pressed.
        if (viewId == R.id.server_type) {
            isServerMode = true;
            refreshServerMode();
        } else if (viewId == R.id.client_type) {
            isServerMode = false;
            refreshServerMode();
        } else if (viewId == R.id.tv_title) {
            finish();
        } else if (viewId == R.id.ll_choose_ssid) {
            // While the shared WlanDataManager test flag is set, changing the network is blocked
            // with a toast.
            if (WlanDataManager.getInstance().isTest()) {
                EasyToast.getInstence().showShort(mContext, GetRes.getString(
                    R.string.acceptance_speet_clickable_false_toast));
            } else {
                // If this leaves the screen, onStart runs showSSID again when the user comes back,
                // which updates the shown network.
                chooseSSID();
            }
        } else if (viewId == R.id.ll_edit_server) {
            // The dialog is tagged with R.id.ll_edit_server so that setEidtString can tell its
            // result is the server address.
            EditWebSiteDialog serverDialog =
                new EditWebSiteDialog(mContext, GetRes.getString(R.string.acceptance_speed_server_edit_title),
                    GetRes.getString(R.string.acceptance_roam_input_str), R.id.ll_edit_server, this);
            serverDialog.show();
        } else if (viewId == R.id.rl_save) {
            if (testType == TCP_TYPE) {
                saveTcp();
            } else if (testType == UCP_TYPE) {
                saveUcp();
            }
        }
    }


    /**
     * The bandwidth row shows only for a non-TCP type in client mode. For example, testType 1 in
     * server mode hides it, and testType 0 hides it in either mode. The selected mode button is
     * then highlighted and the other is dimmed.
     */
    private void refreshServerMode() {
        if (testType != TCP_TYPE) {
            if (!isServerMode) {
                lineTarget.setVisibility(View.VISIBLE);
                llTargetBandwith.setVisibility(View.VISIBLE);
            } else {
                lineTarget.setVisibility(View.GONE);
                llTargetBandwith.setVisibility(View.GONE);
            }
        } else {
            lineTarget.setVisibility(View.GONE);
            llTargetBandwith.setVisibility(View.GONE);
        }
        if (isServerMode) {
            tvServerMode.setTextColor(getResources().getColor(R.color.wifi_monitor_select_text_color));
            tvServerMode.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_pressed));
            tvClientMode.setTextColor(getResources().getColor(R.color.word_lightblack));
            tvClientMode.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_unpress));
        } else {
            tvClientMode.setTextColor(getResources().getColor(R.color.wifi_monitor_select_text_color));
            tvClientMode.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_pressed));
            tvServerMode.setTextColor(getResources().getColor(R.color.word_lightblack));
            tvServerMode.setBackground(getDrawable(R.drawable.wifi_monitor_traffic_bg_unpress));
        }
    }

    /**
     * Fields are checked first for emptiness and then for IP format, with one toast per failure.
     * Only when both checks pass does it write six keys and finish. The bandwidth key is not
     * written, so it keeps the value from the last UDP save.
     */
    private void saveTcp() {
        String testTime = etTestTime.getText().toString();
        String timeInterval = etTimeInterval.getText().toString();
        if (StringUtils.isEmpty(testTime) || StringUtils.isEmpty(timeInterval) || StringUtils.isEmpty(serverAdd)) {
            EasyToast.getInstence().showShort(mContext, GetRes.getString(
                R.string.acceptance_cannot_empty));
        } else {
            if (!StringUtils.checkIp(serverAdd)) {
                EasyToast.getInstence().showShort(mContext, GetRes.getString(
                    R.string.acceptance_input_format_error));
            } else {
                sp.putBoolean("intranal_test_mode", isServerMode);
                sp.putString("intranal_test_time", testTime);
                sp.putString("intranal_interval_time", timeInterval);
                sp.putString("intranal_server_address", serverAdd);
                sp.putString("intranal_note_ssid", ssid);
                sp.putString("intranal_note_bssid", bssid);
                finish();
            }

        }
    }

    /**
     * Same flow as saveTcp, plus the target bandwidth. That field is required to be non-empty but
     * is stored as typed, without a numeric check.
     */
    private void saveUcp() {
        String testTime = etTestTime.getText().toString();
        String timeInterval = etTimeInterval.getText().toString();
        String targetBandwith = etTargetBandwith.getText().toString();
        if (StringUtils.isEmpty(testTime) || StringUtils.isEmpty(timeInterval)
            || StringUtils.isEmpty(targetBandwith) || StringUtils.isEmpty(serverAdd)) {
            EasyToast.getInstence().showShort(mContext, GetRes.getString(
                R.string.acceptance_cannot_empty));
        } else {
            if (!StringUtils.checkIp(serverAdd)) {
                EasyToast.getInstence().showShort(mContext, GetRes.getString(
                    R.string.acceptance_input_format_error));
            } else {
                sp.putBoolean("intranal_test_mode", isServerMode);
                sp.putString("intranal_test_time", testTime);
                sp.putString("intranal_interval_time", timeInterval);
                sp.putString("intranal_traget_bandwith", targetBandwith);
                sp.putString("intranal_server_address", serverAdd);
                sp.putString("intranal_note_ssid", ssid);
                sp.putString("intranal_note_bssid", bssid);
                finish();
            }
        }
    }

    /**
     * Hands network selection to CommonUtil; this screen only learns of the result through onStart
     * or wifiChange.
     */
    private void chooseSSID() {
        CommonUtil.setNetworkMethod(mContext);
    }

    /**
     * Posts the update through mHandler so the views are touched on the main thread whichever
     * thread calls it. An empty name clears ssid and shows the default label, and bssid is left
     * unchanged.
     */
    public void wifiChange(final String newSsid) {
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(newSsid)) {
                        ssid = WifiUtil.initWifiName(newSsid);
                        tvSsid.setText(WifiUtil.initWifiName(ssid));
                    } else {
                        ssid = "";
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * Reads the connection synchronously, then posts a second pass that applies initWifiName again
     * to the stored ssid and redraws it. An empty ssid shows the default label.
     */
    private void showSSID() {
        if (checkNet()) {
            ssid = WifiUtil.initWifiName(infos.getSSID());
            tvSsid.setText(ssid);
            bssid = WifiUtil.initWifiName(infos.getBSSID());
        } else {
            ssid = "";
            tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
        }
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(ssid)) {
                        ssid = WifiUtil.initWifiName(ssid);
                        tvSsid.setText(WifiUtil.initWifiName(ssid));
                    } else {
                        tvSsid.setText(getResources().getString(R.string.acceptance_main_ssid_default));
                    }
                }
            });
        }
    }

    /**
     * True only when the Wi-Fi network info is connected or connecting and getConnectionInfo
     * returned non-null; as a side effect it refreshes infos.
     */
    private boolean checkNet() {
        boolean wifi;
        infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        return wifi && infos != null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running this on every start shows the current network again after the user returns from
        // another screen.
        showSSID();
    }

    @Override
    public void setEidtString(final String value, int viewId) {
        if (viewId == R.id.ll_edit_server) {
            serverAdd = value.trim();
            tvServer.setText(serverAdd);
        }
    }
}
