/*
 * Sets up a shadow connection to a 5180 MHz AP, plus a matching scan result, before building the
 * Wi-Fi status screen. It then checks the shown SSID, BSSID, band and channel, and that a value
 * sits beside its title. Finally it sends an RSSI broadcast and expects the event list to gain
 * lines and to fit on screen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Collections;

/**
 * The Wi-Fi status screen: the connected AP's SSID, BSSID, band and channel, each beside its title,
 * and the Wi-Fi events printed as they arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiStatusActivityTest {
    @Test(timeout = 60000)
    public void showsTheConnectedApAndPrintsWifiEvents() {
        Context context = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(context);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The shadow WifiInfo carries the SSID, BSSID, signal, frequency and network id the screen
        // shows; 5180 MHz is shown as 5G and CH36.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("campus");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-52);
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifiManager).setConnectionInfo(info);
        // The scan result has the same BSSID and values as the connection, so anything the screen
        // looks up in the scan matches the connected AP.
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
            ShadowScanResult.newInstance("campus", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -52, 5180)));

        WifiStatusActivity activity = Robolectric.buildActivity(WifiStatusActivity.class).setup().get();

        // The SSID was set without quotes, so it is expected exactly as given.
        assertEquals("campus", ((TextView) activity.findViewById(R.id.tv_ssid)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) activity.findViewById(R.id.tv_bssid)).getText().toString());
        assertEquals("5G", ((TextView) activity.findViewById(R.id.tv_frequence)).getText().toString());
        assertEquals("CH36", ((TextView) activity.findViewById(R.id.tv_channel_num)).getText().toString());
        // each value stands beside its title
        TextView signal = (TextView) activity.findViewById(R.id.tv_signal_num);
        // The title is the first child of the value's parent, which is how "beside its title" is
        // checked.
        assertEquals(activity.getString(R.string.acceptance_searchap_chart_rssi),
            ((TextView) ((ViewGroup) signal.getParent()).getChildAt(0)).getText().toString());

        // The broadcast carries a new RSSI of -60, a change from the -52 that was set.
        context.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -60));
        // Broadcasts are delivered on the main looper, so it has to be idled before the log
        // adapter can hold the event.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView lines = (ListView) activity.findViewById(R.id.text_line_lv);
        assertTrue(lines.getAdapter().getCount() > 0);
        // the log has its place on the screen, under the one chart shown
        int[] at = new int[2];
        lines.getLocationInWindow(at);
        // The log must have a height and end within the decor view, or it would be pushed off the
        // screen.
        assertTrue(lines.getHeight() > 0
            && at[1] + lines.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }
}
