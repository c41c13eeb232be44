/*
 * Lets the user choose the SSID for the signal scan. It first shows the SSID stored under
 * "high_road_signal_scan", and tapping it opens the Wi-Fi list screen for a result. The selection
 * is written back to preferences when the user leaves through the back key or the title bar.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * wifimonitor信号扫描界面，选择要扫描的SSID并在返回时保存
 */
public class WifiMonitorSignalActivity extends BaseActivity {

    private SharedPreferencesUtil spUtil;
    private Context context;
    private TextView tvSsid;
    /**
     * Current selection: loaded from preferences in initView, replaced in onActivityResult and
     * persisted in onBackPressed.
     */
    private String ssid;

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_wifi_monitor_signal_activity);
        context = this;
        spUtil = SharedPreferencesUtil.getInstance(this);
        initView();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_wifi_monitor_signal_scan_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title bar goes through onBackPressed, so this exit also saves the
                        // selection.
                        onBackPressed();
                    }
                });
        tvSsid = (TextView) findViewById(R.id.tv_ssid);
        tvSsid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WifiMonitorSignalActivity.this,WifiMonitorWifiListActivity.class);
                // Request code 200 must match the check in onActivityResult, or the returned SSID
                // is ignored.
                startActivityForResult(intent, 200);
            }
        });

        // The empty default leaves the text blank until an SSID has been saved once.
        ssid = spUtil.getString("high_road_signal_scan", "");
        tvSsid.setText(ssid);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // If the list screen returns no data, ssid keeps its previous value and the text is
            // simply set to it again.
            if (data != null) {
                ssid = data.getStringExtra("SSID");
            }
            tvSsid.setText(ssid);

        }
    }


    @Override
    public void onBackPressed() {

        // The only place the selection is saved, so exits that bypass onBackPressed do not keep
        // it.
        spUtil.putString("high_road_signal_scan", ssid);
        finish();
    }
}
