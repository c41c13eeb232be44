/*
 * The list shows only the last scan results whose SSID starts with the manage prefix, and a tap
 * marks one radio by its BSSID. Confirm needs a pick, then asks the presenter, which reads the
 * BSSID back through getMacEsnData. The controller's answer arrives in dealResult, which forwards
 * the caller's extras plus the found ESN and MAC to the information screen and closes this one.
 * The flash bean and flash result callbacks serve the same presenter and use the same pick, or
 * none.
 */
package com.huawei.operation.module.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.Constants;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.BssidMacEsnBean;
import com.huawei.operation.module.controllerservice.presenter.ChooseSSIDPresenter;
import com.huawei.operation.module.controllerservice.view.IChooseSSIDView;
import com.huawei.operation.module.devicebean.DeviceFlashBean;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.adapter.SSIDManagerAdapter;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Choosing the device to deploy by the Wi-Fi it sends (its manage SSID): the controller names the
 * device (ESN and MAC) that owns the chosen BSSID, and the device information screen opens with
 * it, the manage SSID to join, the phone's own Wi-Fi to come back to, and the plan point this
 * screen was opened for.
 */
public class ChooseManageSSIDActivity extends BaseActivity implements IChooseSSIDView,
    AdapterView.OnItemClickListener {
    /**
     * The same list object is given to the adapter, so clearing and filling it here followed by
     * notifyDataSetChanged updates the rows.
     */
    private final List<ScanResult> wifiList = new ArrayList<ScanResult>(16);

    private SSIDManagerAdapter mAdapter;

    private ChooseSSIDPresenter presenter;

    /**
     * Null until a row is tapped; confirm refuses to go on while it is null, and getMacEsnData
     * relies on that.
     */
    private ScanResult mSelectWifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_manage_ssid);
        ((TextView) findViewById(R.id.titlebar_txt_title)).setText(R.string.wlan_str_device_choose_config);
        findViewById(R.id.title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.ssid_listview);
        // true puts the adapter in BSSID mode, so the two radios of one device appear as separate,
        // separately marked rows.
        mAdapter = new SSIDManagerAdapter(this, wifiList, true);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.ssid_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectWifi == null) {
                    EasyToast.getInstence().showShort(ChooseManageSSIDActivity.this, R.string.wlan_choose_ssid_first);
                } else {
                    presenter.getMacEsn();
                }
            }
        });
        // Created before onCreate returns, so the confirm handler above always finds it when the
        // user can tap.
        presenter = new ChooseSSIDPresenter(this);
        refreshWifi();
    }

    private void refreshWifi() {
        // The application context is used so the WifiManager does not hold this activity.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiList.clear();
        // Reads what the last scan found without starting a new scan; with no results yet, the
        // list stays empty.
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // Networks with a null SSID are skipped, and the prefix test is case sensitive.
                if (result.SSID != null && result.SSID.startsWith(Constants.MANAGEDSSID)) {
                    wifiList.add(result);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight onto wifiList because the adapter shows that same list.
        mSelectWifi = wifiList.get(position);
        mAdapter.setSelectBssid(mSelectWifi.BSSID);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public BssidMacEsnBean getMacEsnData() {
        BssidMacEsnBean bean = new BssidMacEsnBean();
        bean.setBssid(mSelectWifi.BSSID);
        return bean;
    }

    /**
     * The device that owns the chosen BSSID goes on to the information screen; an empty answer
     * means the controller does not know it.
     */
    @Override
    public void dealResult(BaseResult<BssidMacEsnBean> dtoBean) {
        // Only an empty list is handled here; the toast leaves this screen open so another network
        // can be chosen.
        if (dtoBean.getData().isEmpty()) {
            EasyToast.getInstence().showShort(this, R.string.wlan_data_is_empty);
            return;
        }
        // Only the first device of the answer is used.
        BssidMacEsnBean device = dtoBean.getData().get(0);
        Intent intent = new Intent(this, EnterInformation.class);
        if (getIntent().getExtras() != null) {
            // The caller's extras are copied first, so any key put below replaces a caller extra
            // with the same name.
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("extra_esn", device.getDeviceEsn());
        intent.putExtra("extra_mac", device.getDeviceMac());
        intent.putExtra("SSID", mSelectWifi.SSID);
        // The phone's earlier Wi-Fi, as WifiUtil recorded it, is passed along with the manage
        // SSID.
        intent.putExtra("wifiname", WifiUtil.getInitSSID());
        // The plan point moves from the caller's keys to new keys and becomes 0 when missing.
        intent.putExtra("apPointx", getIntent().getFloatExtra("pointx", 0));
        intent.putExtra("apPointy", getIntent().getFloatExtra("pointy", 0));
        // The caller's value moves to the key the next screen reads, and becomes 6 when the caller
        // gave none.
        intent.putExtra("reson_information_ap", getIntent().getIntExtra("reson_uninstall_ap", 6));
        startActivity(intent);
        // Closing here means going back from the information screen skips this list.
        finish();
    }

    @Override
    public DeviceFlashBean getDeviceFlashBean() {
        DeviceFlashBean bean = new DeviceFlashBean();
        // Message id is a random value from 0 to 99.
        bean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        // With nothing chosen, the bean carries a null MAC rather than failing.
        bean.setMac(mSelectWifi == null ? null : mSelectWifi.BSSID);
        return bean;
    }

    @Override
    public void dealDeviceFlashResult(String result) {
        // A null reply means no answer arrived; any non-null reply, whatever its content, is shown
        // as sent.
        EasyToast.getInstence().showShort(this, result == null ? R.string.wlan_error_timeout_message
            : R.string.wlan_device_flash_sent);
    }

    @Override
    public ChooseManageSSIDActivity getControllerActivity() {
        return this;
    }
}
