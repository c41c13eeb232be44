/*
 * Robolectric tests drive the AP detail screen through its Connect dialog. Each one checks what
 * ends up in the shadow WifiManager: the saved configuration's quoted SSID, BSSID and key, and
 * which network id was enabled last. Every test runs after setUp has initialized the
 * SingleApplication singleton and switched Wi-Fi off, so a passing connect also shows that the
 * screen turned Wi-Fi back on. The look-up test skips the UI and calls WifiAdminSearchAp directly:
 * it saves a configuration built by createWifiInfo and expects hasLogined to match only when the
 * SSID, the BSSID and the last argument are all the same.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.manager.WifiAdminSearchAp;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.dialog.BSSIDConnectDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Find AP's AP detail: connecting to the shown BSSID with the password its dialog asks for, and
 * the look-up of a saved configuration that a reconnect without password rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ApInfoConnectTest {
    /**
     * Shared by openApInfo's extras and the assertions; the saved configuration holds this SSID
     * wrapped in double quotes, so the checks add the quotes themselves.
     */
    private static final String SSID = "campus";

    private static final String BSSID = "00:11:22:33:44:55";

    private Context context;

    private WifiManager wifiManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runs before each test, so the activity and WifiAdminSearchAp both start from an
        // initialized SingleApplication.
        SingleApplication.getInstance().initialize(context);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off so that the isWifiEnabled check after connecting shows the connect path
        // turned it on.
        wifiManager.setWifiEnabled(false);
    }

    @Test(timeout = 60000)
    public void connectsToTheShownBssidWithThePassword() {
        ApInfoActivity activity = openApInfo();

        // the title bar's Connect asks for the password of this secured, never-joined network
        activity.findViewById(R.id.tv_more).performClick();
        // The latest dialog is the one the title bar's Connect just opened; the instanceof check
        // makes sure it is the password dialog and not some other popup.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof BSSIDConnectDialog);
        EditText password = (EditText) ask.findViewById(R.id.et_wifi_pwd);
        assertEquals(context.getString(R.string.login_hint_password), password.getHint().toString());
        // Idling the main looper lets layout finish, so assertInOneRow compares real button
        // positions and not unmeasured zeros.
        shadowOf(Looper.getMainLooper()).idle();
        PingAndTracertTest.assertInOneRow(ask.findViewById(R.id.btn_cancel), ask.findViewById(R.id.btn_connect));
        password.setText("secret123");
        ask.findViewById(R.id.btn_connect).performClick();

        // Robolectric gives each test an empty shadow WifiManager, so exactly one entry means the
        // connect saved one new network.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        assertEquals(1, configs.size());
        WifiConfiguration config = configs.get(0);
        assertEquals("\"" + SSID + "\"", config.SSID);
        assertEquals(BSSID, config.BSSID);
        assertEquals("\"secret123\"", config.preSharedKey);
        // The first element of getLastEnabledNetwork is the id passed to enableNetwork; matching
        // it shows the new configuration was the one enabled.
        assertEquals(config.networkId, shadowOf(wifiManager).getLastEnabledNetwork().first.intValue());
        assertEquals(Boolean.TRUE, Boolean.valueOf(wifiManager.isWifiEnabled()));

        // joined once, Connect offers to change the saved password, which its link names
        activity.findViewById(R.id.tv_more).performClick();
        // With a configuration now saved for this SSID and BSSID, the same Connect opens the
        // dialog in its joined state, which has the change link.
        TextView change = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_change_pwd);
        assertTrue(change.isShown());
        assertEquals(context.getString(R.string.acceptance_ap_info_change_password_toast), change.getText().toString());
        // the saved password was wrong: the one typed after Change password is the one joined with
        change.performClick();
        PingAndTracertTest.typeInInputDialog(ShadowDialog.getLatestDialog(), R.id.et_wifi_pwd,
            context.getString(R.string.login_hint_password), R.id.btn_cancel, R.id.btn_connect, "right4567");
        // The key is read through the last enabled id rather than configs.get(0), so the check
        // holds whether the change rewrote the saved entry or added another one.
        int enabled = shadowOf(wifiManager).getLastEnabledNetwork().first.intValue();
        assertEquals("\"right4567\"", shadowOf(wifiManager).getWifiConfiguration(enabled).preSharedKey);
    }

    @Test(timeout = 60000)
    public void cancelledPasswordChangeJoinsWithTheSavedPassword() {
        WifiAdminSearchAp admin = new WifiAdminSearchAp(context);
        // Saved before the screen opens, so Connect finds it and offers Change password; the 3 is
        // the same value openApInfo passes as WiFiType.
        wifiManager.addNetwork(admin.createWifiInfo(SSID, "secret123", 3, BSSID, 1));
        ApInfoActivity activity = openApInfo();

        // the user opens Change password, types, cancels the change and connects
        activity.findViewById(R.id.tv_more).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The first click opens the password field and the second closes it again, so the typed
        // "typo" must be thrown away before Connect.
        ask.findViewById(R.id.tv_change_pwd).performClick();
        ((EditText) ask.findViewById(R.id.et_wifi_pwd)).setText("typo");
        ask.findViewById(R.id.tv_change_pwd).performClick();
        ask.findViewById(R.id.btn_connect).performClick();

        int enabled = shadowOf(wifiManager).getLastEnabledNetwork().first.intValue();
        // Passes only if the key saved beforehand, not the cancelled text, is the one joined with.
        assertEquals("\"secret123\"", shadowOf(wifiManager).getWifiConfiguration(enabled).preSharedKey);
    }

    @Test
    public void savedConfigurationIsFoundOnlyForItsSsidAndBssid() {
        WifiAdminSearchAp admin = new WifiAdminSearchAp(context);
        WifiConfiguration config = admin.createWifiInfo(SSID, "secret123", 3, BSSID, 1);
        // addNetwork returns the new id, and it is kept on the object just like a saved entry
        // carries one.
        config.networkId = wifiManager.addNetwork(config);

        // Each null case changes exactly one of the three arguments from the saved entry, so any
        // field that is not compared would make one of them non-null.
        assertNotNull(admin.hasLogined(SSID, BSSID, 1));
        assertNull(admin.hasLogined(SSID, BSSID, 2));
        assertNull(admin.hasLogined(SSID, "00:11:22:33:44:66", 1));
        assertNull(admin.hasLogined("other", BSSID, 1));
    }

    /** The AP detail of the secured 5 GHz network, as Find AP opens it for a network not joined. */
    private ApInfoActivity openApInfo() {
        // The extra keys are read by ApInfoActivity; IsConnect false puts the screen into the
        // not-joined state that the first test starts from.
        Intent intent = new Intent(context, ApInfoActivity.class);
        intent.putExtra("SSID", SSID);
        intent.putExtra("BSSID", BSSID);
        intent.putExtra("IsConnect", false);
        intent.putExtra("Channel", 36);
        intent.putExtra("WiFiType", 3);
        intent.putExtra("FreBand", 20);
        // setup() runs create, start and resume, so the title bar's views exist and accept clicks
        // when this returns.
        return Robolectric.buildActivity(ApInfoActivity.class, intent).setup().get();
    }
}
