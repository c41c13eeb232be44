/*
 * Shows the device's latest Wi-Fi scan results in a list and returns the tapped network's SSID to
 * the caller. onCreate runs initView before getData because getData either hides ssidLv or sets
 * its adapter. getData reads WifiManager.getScanResults once; a null or empty result shows a
 * placeholder text instead of the list. A tap puts the SSID into an extra named "SSID", sets
 * RESULT_OK and closes the screen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.adapter.WifiMonitorChooseSSIDAdapter;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorWifiListActivity extends BaseActivity {
    private Context mContext;
    /**
     * getData replaces this list with the scan results, and the adapter is built from that same
     * list, so click positions index the rows shown.
     */
    private List<ScanResult> ssidList = new ArrayList<>(16);
    private WifiMonitorChooseSSIDAdapter adapter;
    private ListView ssidLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_choose_ssid);
        this.mContext = this;
        initView();
        getData();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_wifi_monitor_signal_scan_title),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        ssidLv = findViewById(R.id.lv_ssid);
        ssidLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Reads from the list that backs the adapter, so position maps straight to the
                // tapped row.
                intent.putExtra("SSID", ssidList.get(position).SSID.toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        WifiManager wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ssidList = wifiManager.getScanResults();
        if (ssidList == null || ssidList.isEmpty()) {
            TextView nullTV = findViewById(R.id.tv_null_toast);
            nullTV.setVisibility(View.VISIBLE);
            ssidLv.setVisibility(View.GONE);
        } else {
            showAdapter();
        }
    }

    private void showAdapter() {
        adapter = new WifiMonitorChooseSSIDAdapter(mContext, ssidList);
        ssidLv.setAdapter(adapter);
    }
}
