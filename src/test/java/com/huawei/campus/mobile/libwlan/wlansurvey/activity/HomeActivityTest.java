/*
 * Runs the antenna-alignment screen against a BridgeDevice that answers the survey protocol on the
 * local host. The device reports the signal and APs given to it. setUp starts the device, makes
 * the phone's DHCP gateway the local host and gives the shadow WifiManager one scan result for the
 * bridge's SSID; tearDown closes the device. The main test walks through scan, connect, AP choice,
 * signal updates, ping and the about page. The other two check the failure dialog for a connection
 * without a stored key and the toasts for out-of-range settings. awaitTrue waits in real time for
 * anything that depends on the device's replies.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.bridge.BridgeDevice;

/**
 * Antenna alignment, opened as the toolbox opens it (by class name): the phone joins the bridge's
 * SSID, the bridge stand-in's UDP reports and the phone's Wi-Fi drive the signal shown, the peer
 * answers pings; a missing management key and out-of-range settings are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String BRIDGE_SSID = "Bridge-A";

    private static final String BRIDGE_BSSID = "00:11:22:33:44:55";

    /**
     * A new device is started in setUp for every test and closed in tearDown, so each test gets a
     * device that starts from the AP and signal given in setUp.
     */
    private BridgeDevice bridge;

    private WifiManager wifiManager;

    @Before
    public void setUp() throws Exception {
        // The survey protocol's port on the bridge (Constants.SERVER_PORT).
        bridge = new BridgeDevice(6610, -48).addAp("a0b1c2d3e4f5", "Peer-B", -61, 149, 866).start();
        Context app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The gateway is the only address the test hands the screen, and it names the host where
        // the BridgeDevice was just started.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1, low byte first as WifiManager gives it
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        // A single scan entry for the bridge, so the phone list shows exactly one row after
        // scanning.
        ScanResult scan = new ScanResult();
        scan.SSID = BRIDGE_SSID;
        scan.BSSID = BRIDGE_BSSID;
        scan.level = -52;
        shadowOf(wifiManager).setScanResults(Collections.singletonList(scan));
    }

    @After
    public void tearDown() {
        bridge.close();
    }

    @Test
    public void connectAlignPingAndAbout() throws Exception {
        HomeActivity home = openFromToolbox();
        home.findViewById(R.id.scan_btn).performClick();
        ListView phoneList = (ListView) home.findViewById(R.id.phone_wifi_list);
        assertEquals(1, phoneList.getAdapter().getCount());

        // The password dialog hands on the stored management key (none is stored here, see the
        // test below), so the key is handed on directly; the phone then joins the bridge.
        home.setmChangeipCount(1);
        home.connectNet(BRIDGE_SSID, 1, "bridge-key".getBytes(), BRIDGE_BSSID);
        // connectNet only asks to join. The test then makes the shadow services report the bridge
        // connection and broadcasts the change. Three seconds of looper time let the screen react
        // before its SSID text is read.
        joinBridgeNetwork(-57);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(BRIDGE_SSID, text(home, R.id.ssid_text));

        // The bridge reports the APs it hears; choosing one makes it the peer.
        ListView apList = (ListView) home.findViewById(R.id.ap_list);
        // The AP list and the local signal come from the device's reports, so they are awaited;
        // -48 is the local signal the device was created with.
        awaitTrue(() -> apList.getAdapter().getCount() == 1);
        assertTrue(text(home, R.id.local_rssi_text).endsWith("-48"));
        apList.performItemClick(null, 0, 0);
        awaitTrue(() -> text(home, R.id.peer_rssi_text).endsWith("-61"));
        // A new local signal on the device must reach the screen through a later report.
        bridge.setLocalRssi(-39);
        awaitTrue(() -> text(home, R.id.local_rssi_text).endsWith("-39"));

        // The phone's own signal follows its Wi-Fi.
        joinBridgeNetwork(-44);
        // The RSSI broadcast makes the screen read the connection info just replaced with -44.
        home.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(home, R.id.phone_rssi_text).endsWith("-44"));

        home.findViewById(R.id.align_btn).performClick();
        // pingcount is stored as 2 in the wlansurvey package's own preferences before ping is
        // pressed, so the ping list fills with exactly two replies.
        com.huawei.campus.mobile.libwlan.wlansurvey.util.SharedPreferencesUtil.getInstance(home).putInt("pingcount", 2);
        home.findViewById(R.id.ping_btn).performClick();
        ListView pingList = (ListView) home.findViewById(R.id.ping_list);
        awaitTrue(() -> pingList.getAdapter().getCount() == 2);
        // The first reply line is formatted from 6, 866 and -61; 866 and -61 are values given to
        // the AP added in setUp.
        assertEquals(home.getString(R.string.survey_ping_reply, 6, 866, -61), pingList.getAdapter().getItem(0));

        home.findViewById(R.id.about_btn).performClick();
        // The about button asks for AboutActivity. Robolectric only records that intent, so the
        // screen is built from it to check its web view is shown.
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertTrue(aboutScreen.findViewById(R.id.webview_compontent).isShown());
    }

    @Test
    public void connectWithoutStoredManagementKeyIsRefused() {
        HomeActivity home = openFromToolbox();
        home.findViewById(R.id.scan_btn).performClick();
        ListView phoneList = (ListView) home.findViewById(R.id.phone_wifi_list);
        // Clicking the only row opens the password dialog. With no key stored, connecting shows a
        // failure dialog that names the bridge's SSID.
        phoneList.performItemClick(null, 0, 0);
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        passwordDialog.findViewById(R.id.connect_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals(BRIDGE_SSID, ((TextView) fail.findViewById(R.id.ssid_text)).getText().toString());
    }

    @Test
    public void settingsOutOfRangeAreRefused() {
        HomeActivity home = openFromToolbox();
        // Each confirm is refused on one setting while the earlier ones are valid. A count of 100
        // is refused first and the dialog stays open. With count 5, a cycle of 0 is refused. With
        // cycle 2, choosing hint_ap with a blank SSID asks for an SSID.
        home.findViewById(R.id.setting_btn).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.count_edit)).setText("100");
        settings.findViewById(R.id.confirm_btn).performClick();
        assertEquals(home.getString(R.string.count_warn), ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isShowing());

        ((EditText) settings.findViewById(R.id.count_edit)).setText("5");
        ((EditText) settings.findViewById(R.id.cycle_edit)).setText("0");
        settings.findViewById(R.id.confirm_btn).performClick();
        assertEquals(home.getString(R.string.cycle_warn), ShadowToast.getTextOfLatestToast());

        ((EditText) settings.findViewById(R.id.cycle_edit)).setText("2");
        ((android.widget.RadioButton) settings.findViewById(R.id.hint_ap)).setChecked(true);
        ((EditText) settings.findViewById(R.id.ssid_edit)).setText(" ");
        settings.findViewById(R.id.confirm_btn).performClick();
        assertEquals(home.getString(R.string.please_input_ssid), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the screen through an explicit component given as package and class name strings
     * rather than a class reference.
     */
    private static HomeActivity openFromToolbox() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.operation",
                "com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity"));
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * Makes the phone look connected to the bridge. It sets connection info with the given RSSI
     * and a connected Wi-Fi NetworkInfo, then sends a network-state broadcast so the screen picks
     * the change up.
     */
    private void joinBridgeNetwork(int rssi) {
        WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(BRIDGE_SSID);
        shadowOf(info).setBSSID(BRIDGE_BSSID);
        shadowOf(info).setRssi(rssi);
        shadowOf(wifiManager).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION),
                WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Condition polled by awaitTrue, usually a lambda that reads the screen's views.
     */
    private interface Check {
        boolean ok();
    }

    /**
     * Polls every 50 ms for up to 10 s of wall-clock time. The last assert checks once more, so a
     * condition that turns true at the deadline still passes; otherwise it fails with its message.
     */
    private static void awaitTrue(Check check) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + 10000;
        while (System.currentTimeMillis() < end) {
            // Lets the screen's own timers (the ping interval) run as well, at real speed: its
            // clock moves on by the real time passed, as the bridge stand-in's replies take real time.
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.MILLISECONDS);
            last = now;
            if (check.ok()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not met in time", check.ok());
    }
}
