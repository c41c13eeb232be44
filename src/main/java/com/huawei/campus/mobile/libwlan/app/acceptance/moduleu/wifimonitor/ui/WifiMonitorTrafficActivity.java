/*
 * Edits and saves traffic-test settings in SharedPreferences under high_road_traffic_* keys: a
 * server or client role, a TCP or UDP protocol, three numeric fields and a server address.
 * onCreate calls initView to find the views and attach listeners, then init to load the stored
 * values into them, then register to watch Wi-Fi broadcasts so the SSID label follows connection
 * changes. onClick toggles the role and protocol, which are held in terminalType and protolType as
 * 0 or 1. onTextChange range-checks each numeric field and sets one of three flags. onBackPressed
 * reads those flags and then calls saveTrafficConifig, and the serverAddress it sets decides
 * whether the screen closes at once or asks first.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.manager.GetWifiInfoManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.receiver.WifiChangeBroadcastReceiver;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.densityutil.DensityUtils;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeCallBack;
import com.huawei.campus.mobile.libwlan.util.eidttextutil.EditTextChangeListener;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.mathutil.ConvertedUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;

public class WifiMonitorTrafficActivity extends BaseActivity implements View.OnClickListener, EditTextChangeCallBack {
    private TextView tvServer;

    private TextView tvClient;

    private TextView tvTcp;

    private TextView tvUdp;

    private EditText etLongTime;

    private EditText etSpaceTime;

    private EditText etSpeed;

    private SharedPreferencesUtil spUtil;

    private Context context;

    /**
     * 0 means server, stored as "s"; 1 means client, stored as "c".
     */
    private int terminalType;

    /**
     * 0 means TCP, stored as "t"; 1 means UDP, stored as "u".
     */
    private int protolType;

    private TextView tvSsid;

    /**
     * Written in the SSID callback and read inside the Runnable that is posted to the UI thread.
     */
    private String ssid;

    private WifiChangeBroadcastReceiver mReceiver;

    /**
     * Set by saveTrafficConifig and read right after it by onBackPressed to decide whether to
     * close.
     */
    private String serverAddress;

    private EditText tvServerAddress;

    /**
     * Stored address loaded in init; it is used only to fill the address field.
     */
    private String serverAdd;

    private Drawable drawable;

    /**
     * All three flags start true. The listeners are attached in initView before init sets the
     * loaded text, so the stored values pass through the text listeners as they are set.
     */
    private boolean longTimeFlag = true;

    private boolean spaceTimeFlag = true;

    private boolean speedFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_traffic);
        context = this;
        spUtil = SharedPreferencesUtil.getInstance(this);
        initView();
        init();
        register();
    }

    private void initView() {
        TitleBar tb = findViewById(R.id.title_bar);
        // Both title-bar actions use this activity as their listener, and onClick tells them apart
        // by the ids tv_title and tv_more.
        tb.setTitleClickListener(getString(R.string.acceptance_home_tab_surroundings_title), this);
        tb.setTvMoreClickListener(getString(R.string.acceptance_defaultvalue), this);

        this.tvServer = findViewById(R.id.tv_server);
        this.tvClient = findViewById(R.id.tv_client);
        this.tvTcp = findViewById(R.id.tv_tcp);
        this.tvUdp = findViewById(R.id.tv_udp);
        this.etLongTime = findViewById(R.id.et_long_time);
        this.etSpaceTime = findViewById(R.id.et_space_time);
        this.etSpeed = findViewById(R.id.et_speed);
        this.tvSsid = findViewById(R.id.tv_ssid);
        this.tvServerAddress = findViewById(R.id.tv_server_address);

        this.tvServer.setOnClickListener(this);
        this.tvClient.setOnClickListener(this);
        this.tvTcp.setOnClickListener(this);
        this.tvUdp.setOnClickListener(this);
        this.tvSsid.setOnClickListener(this);
        this.tvServerAddress.setOnClickListener(this);

        // Each listener reports to onTextChange, which picks the allowed range from the view's id.
        etLongTime.addTextChangedListener(new EditTextChangeListener(etLongTime, "", this));
        etSpaceTime.addTextChangedListener(new EditTextChangeListener(etSpaceTime, "", this));
        etSpaceTime.addTextChangedListener(new EditTextChangeListener(etSpaceTime, "", this));
        etSpeed.addTextChangedListener(new EditTextChangeListener(etSpeed, "", this));

        // Shows the SSID known at start; later changes arrive through the receiver set up in
        // register.
        WifiAutoConnect conn = new WifiAutoConnect(this);
        if (!TextUtils.isEmpty(conn.getSsid())) {
            tvSsid.setText(conn.getSsid());
        }
    }

    private void init() {
        String type = spUtil.getString("high_road_traffic_terminal_type", "s");
        // Any stored value other than "s" selects client.
        terminalType = "s".equals(type) ? 0 :
                1;
        if (terminalType == 0) {
            tvServer.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvServer.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            tvClient.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvClient.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        } else {
            tvServer.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvServer.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            tvClient.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvClient.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        }

        String agreementType = spUtil.getString("high_road_traffic_agreement_type", "t");
        // Any stored value other than "t" selects UDP.
        protolType = "t".equals(agreementType) ? 0 :
                1;
        if (protolType == 0) {
            tvTcp.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvTcp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            tvUdp.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvUdp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        } else {
            tvTcp.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvTcp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            tvUdp.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvUdp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        }

        // The defaults 10, 1 and 30 match the ones saveTrafficConifig uses for empty fields and
        // the ones resetDefaultCofig writes.
        int longTime = spUtil.getInt("high_road_traffic_long_time",
                10);
        etLongTime.setText(String.valueOf(longTime));

        int spaceTime = spUtil.getInt("high_road_traffic_space_time",
                1);
        etSpaceTime.setText(String.valueOf(spaceTime));

        int speed = spUtil.getInt("high_road_traffic_speed",
                30);
        etSpeed.setText(String.valueOf(speed));

        serverAdd = spUtil.getString("high_road_traffic_server", "");
        // An empty stored address leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(serverAdd)) {
            tvServerAddress.setText(serverAdd);
        }
    }

    private void register() {
        mReceiver = new WifiChangeBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The permission argument limits delivery to broadcasters that hold that permission.
        registerReceiver(mReceiver, mFilter, "com.huawei.opertion.permission", null);
        // Any of the three registered actions triggers showSsid; the intent's contents are not
        // read.
        mReceiver.setCallBack(new WifiChangeBroadcastReceiver.WifiChangeCallBack() {
            @Override
            public void sendWifiChange(final Intent intent) {
                showSsid();
            }

        });
    }

    /**
     * When Wi-Fi is connected, the SSID is requested from GetWifiInfoManager through a callback,
     * and an empty result falls back to the default SSID string. When it is not connected, the
     * default string is used directly. In both cases the label update is posted with
     * runOnUiThread.
     */
    private void showSsid() {
        if (CommonUtil.isWifiConnected(context)) {
            GetWifiInfoManager wifiInfoManager = new GetWifiInfoManager();
            wifiInfoManager.startGetSSID(context, new GetWifiInfoManager.SsidCallBack() {
                @Override
                public void sendSsidCallBack(String ssid1) {
                    ssid = ssid1;
                    if (TextUtils.isEmpty(ssid)) {
                        ssid = GetRes.getString(R.string.acceptance_main_ssid_default);
                    }

                    WifiMonitorTrafficActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSsid.setText(ssid);
                        }
                    });
                }
            });
        } else {
            ssid = GetRes.getString(R.string.acceptance_main_ssid_default);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvSsid.setText(ssid);
                }
            });
        }
    }

    /**
     * Reads every field, puts a default in place of each empty numeric field and writes all six
     * keys; for example, an empty speed field stores 30. Integer.valueOf parses each numeric text
     * as a whole number.
     */
    private void saveTrafficConifig() {
        this.serverAddress = this.tvServerAddress.getText().toString();
        // With no server address nothing is saved, and onBackPressed asks before leaving.
        if (TextUtils.isEmpty(serverAddress)) {
            EasyToast.getInstence().showShort(WifiMonitorTrafficActivity.this,
                    R.string.wifi_monitor_server_not_empty);
        } else {
            String longTime = this.etLongTime.getText().toString();
            if (TextUtils.isEmpty(longTime)) {
                longTime = "10";
            }

            String spaceTime = this.etSpaceTime.getText().toString();
            if (TextUtils.isEmpty(spaceTime)) {
                spaceTime = "1";
            }

            String speed = this.etSpeed.getText().toString();
            if (TextUtils.isEmpty(speed)) {
                speed = "30";
            }

            // Maps the int selections back to the letters that init reads.
            spUtil.putString("high_road_traffic_terminal_type",
                    terminalType == 0 ?
                            "s" : "c");
            spUtil.putString("high_road_traffic_agreement_type",
                    protolType == 0 ?
                            "t" : "u");
            spUtil.putInt("high_road_traffic_long_time", Integer.valueOf(longTime));
            spUtil.putInt("high_road_traffic_space_time", Integer.valueOf(spaceTime));
            spUtil.putInt("high_road_traffic_speed", Integer.valueOf(speed));
            spUtil.putString("high_road_traffic_server", serverAddress);
        }
    }

    private void showResetDefaultDialog() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                "是否恢复默认值！", new ConfirmCallBack() {
            @Override
            public void confirm(int eventId) {
                resetDefaultCofig();
            }

            @Override
            public void cancel(int eventId) {
            }
        }, 252);

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked by a range error. With an empty server address, which
        // saveTrafficConifig reports, the user confirms leaving without saving.
        if (longTimeFlag && spaceTimeFlag && speedFlag) {
            // Must run before the next line, because it sets serverAddress from the field.
            saveTrafficConifig();
            if (!TextUtils.isEmpty(serverAddress)) {
                finish();
            } else {
                CommonConfirmDialog dialog = new CommonConfirmDialog(context,
                        getString(R.string.acceptance_save_dialog_content), new ConfirmCallBack() {
                    @Override
                    public void confirm(int eventId) {
                        finish();
                    }

                    @Override
                    public void cancel(int eventId) {
                    }
                }, 252);
                dialog.show();
            }
        } else {
            EasyToast.getInstence().showShort(WifiMonitorTrafficActivity.this,
                    GetRes.getString(R.string.acceptance_wifi_mpnitor_stream_test_right));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Routes the title click through onBackPressed, so the same range checks and save logic
        // apply.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showResetDefaultDialog();
        } else if (id == R.id.tv_ssid) {
            CommonUtil.setNetworkMethod(context);
        } else if (id == R.id.tv_server) {
            tvServer.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvServer.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            tvClient.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvClient.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            terminalType = 0;
        } else if (id == R.id.tv_client) {
            tvServer.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvServer.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            tvClient.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvClient.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            terminalType = 1;
        } else if (id == R.id.tv_tcp) {
            tvTcp.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvTcp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            tvUdp.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvUdp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            protolType = 0;
        } else if (id == R.id.tv_udp) {
            tvTcp.setTextColor(GetRes.getColor(R.color.word_lightblack));
            tvTcp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
            tvUdp.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
            tvUdp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
            protolType = 1;
        }
    }

    /**
     * The numeric values and the empty address are written to preferences at once. The role and
     * protocol are changed only in memory until saveTrafficConifig runs. The setText calls also
     * pass through the text listeners.
     */
    private void resetDefaultCofig() {
        tvTcp.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
        tvTcp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        tvUdp.setTextColor(GetRes.getColor(R.color.word_lightblack));
        tvUdp.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        protolType = 0;

        tvServer.setTextColor(GetRes.getColor(R.color.wifi_monitor_select_text_color));
        tvServer.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_pressed);
        tvClient.setTextColor(GetRes.getColor(R.color.word_lightblack));
        tvClient.setBackgroundResource(R.drawable.wifi_monitor_traffic_bg_unpress);
        terminalType = 0;

        etLongTime.setText(String.valueOf(10));
        spUtil.putInt("high_road_traffic_long_time", 10);

        etSpaceTime.setText(String.valueOf(1));
        spUtil.putInt("high_road_traffic_space_time", 1);

        etSpeed.setText(String.valueOf(30));
        spUtil.putInt("high_road_traffic_speed", 30);

        tvServerAddress.setText("");
        spUtil.putString("high_road_traffic_server", "");
    }

    @Override
    public void onTextChange(EditText editText, String errorToast, String text) {

        // The errorToast argument is not used; only the view's id and the text decide the outcome.
        int id = editText.getId();
        if (id == R.id.et_long_time) {
            this.longTimeFlag = checkFloat(editText, text, 1.0F,
                    36000.0F);
        } else if (id == R.id.et_space_time) {
            this.spaceTimeFlag = checkFloat(editText, text, 1.0F,
                    1000.0F);
        } else if (id == R.id.et_speed) {
            // The minimum 1e-06 means any positive speed up to 200 passes, so "0" or "0.0" fails.
            this.speedFlag = checkFloat(editText, text, 1e-06F,
                    200.0F);
        }
    }

    /**
     * Bounds are inclusive. For the long time, "36000" passes and "36001" fails, and failing shows
     * the cached 20 dp icon at the field's right end. Passing removes the icon.
     */
    private boolean checkFloat(EditText editText, String text, float min, float max) {
        boolean flag;
        float value = ConvertedUtil.stringToFloat(text);
        if (value < min || value > max) {
            flag = false;

            int iconSize = DensityUtils.dp2px(context, 20);
            if (null == this.drawable) {
                drawable = getResources().getDrawable(R.mipmap.notcomplete);
            }
            drawable.setBounds(0, 0, iconSize, iconSize);
            editText.setCompoundDrawables(null, null, drawable, null);
        } else {
            flag = true;
            editText.setCompoundDrawables(null, null, null, null);
        }

        return flag;
    }
}
