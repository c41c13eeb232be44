/*
 * Drives quick deployment of a scanned AD through the real screens under Robolectric: setUp starts
 * a ControllerServer holding one AP site, points the app at it, moves external storage and
 * user.dir into a temporary phone directory, and puts three networks on the simulated air.
 * informationScreen walks login, site list, quick deploy and scanner to the information screen,
 * and the chooser and logIn helpers take the SSID chooser to the device login. Every await pass
 * idles the main looper and then runs playRadio, so the phone joins a Wi-Fi network only while the
 * test is waiting on something. startDevice must run before the chooser logs in, because it writes
 * the device address and ports the app reads. tearDown puts user.dir back and stops both servers.
 */
package com.huawei.operation.module.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.DeviceUrlConstants;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.deviceservice.LoginEditPasswordDialog;
import com.huawei.operation.module.deviceservice.QuicklyDeployActivity;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.ModeSwitchActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.mine.ui.dialog.DiagonseWifiConnectDialog;
import com.huawei.operation.module.opening.ui.activity.ChooseCenterSSIDActivity;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.opening.ui.dialog.ModeSwitchDialog;
import com.huawei.operation.module.opening.ui.dialog.PassWordErrorDialog;
import com.huawei.operation.module.opening.ui.dialog.PromptDialog;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientDeviceStack;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.zbar.BarcodeScanResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;
import standin.device.SshDevice;

/**
 * SSID deployment of an AD in quick deployment: the controller does not know the device yet, so the
 * information screen shows the type its ESN names and the tag row of the AP site. The user picks the
 * device's own hw_manage WLAN among those scanned, joins it with its Wi-Fi password and logs in to
 * the device (no HTTPS there, so over SSH: a fit device); its ESN matches the scanned one, so
 * Confirm appears and hands the session back. The form then opens in fit mode; confirming it and
 * the mode switch uploads the configuration over SFTP (the device fetches it from the phone's own
 * SFTP server) and switches the device to cloud mode with the controller of the form, and the
 * device is added to the site on the controller, and the screen goes on to the mode switch with the
 * device's ESN and SSID. A device with another ESN is refused with a prompt, a wrong password with
 * the password error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SsidDeployTest {
    /**
     * The ESN the scanned label carries; the chooser compares it with the one the SSH device
     * reports, and the mode-switch intent must carry it on.
     */
    private static final String ESN = "2102350KGF10J5000097";

    /**
     * Written into the label text as "SN:<esn>;MAC:<mac>" with no separators; the controller later
     * holds it colon-separated.
     */
    private static final String MAC = "00E0FC12AB34";

    /**
     * The device's own WLAN, the stronger of the two hw_manage networks on the air (-50 against
     * -70), so the chooser lists it first.
     */
    private static final String SSID = "hw_manage_ab34";

    /**
     * The only key playRadio accepts, so a network enabled with any other key is never joined and
     * the login dialog never appears.
     */
    private static final String WIFI_PASSWORD = "Wlan@Manage1";

    /**
     * The scan results the WifiManager shadow returns, and also the list playRadio checks enabled
     * networks against.
     */
    private final List<ScanResult> air = new ArrayList<>();

    private ControllerServer server;

    private JsonObject group;

    private SshDevice device;

    private WifiManager wifi;

    /**
     * Network id of the last join playRadio made; starting at -1 means the first enabled network
     * is always checked, and afterwards the same join is not broadcast again on every await pass.
     */
    private int joined = -1;

    /**
     * Saved here and restored in tearDown, because setUp points user.dir at the temporary phone
     * directory for the whole JVM.
     */
    private String userDir;

    private File phone;

    @Before
    public void setUp() throws Exception {
        // The site is created in the state before start so it is already there when the app lists
        // the sites.
        server = new ControllerServer();
        ControllerState state = server.getState();
        group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        // Marks the site as an AP site, which is what makes the information screen show the tag
        // row checked below.
        group.addProperty("groupType", "AP");
        // Port 0 lets the system pick a free port; getPort later reads it back for the app's
        // settings.
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // HttpClientStack is used through static calls, so its connection and token are dropped
        // here so that this test's login goes to this test's server.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        // The phone's file system as the SFTP server the app opens sees it: its working directory
        // holds the external storage as "sdcard".
        phone = Files.createTempDirectory("phone").toFile();
        File sdcard = new File(phone, "sdcard");
        assertTrue(sdcard.mkdirs());
        // External storage and the "sdcard" directory under the phone directory are the same
        // place, so a file the app writes there is also reachable by the SFTP server through
        // user.dir.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", phone.getAbsolutePath());
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        // The app reads the controller address and port from the "share_data" preferences.
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // "Office" is not a hw_manage network, so the chooser must leave it out; the other two
        // test both the filter and the ordering by level.
        air.add(scanResult("Office", "0c:45:ba:00:00:01", -40));
        air.add(scanResult("hw_manage_0001", "00:e0:fc:00:00:01", -70));
        air.add(scanResult(SSID, "00:e0:fc:12:ab:34", -50));
        // The app's scans return these results from now on.
        shadowOf(wifi).setScanResults(air);
    }

    @After
    public void tearDown() throws Exception {
        // Restored before the servers stop, so a failing stop still leaves user.dir as it was.
        System.setProperty("user.dir", userDir);
        server.stop();
        // Every test starts a device, but the check keeps tearDown from throwing when a test fails
        // before startDevice.
        if (device != null) {
            device.stop();
        }
    }

    /**
     * A factory-fresh device, with the app's default account, in fit mode, and the device settings
     * pointing at it (the login screen clears them). Its web port is one where nothing listens.
     */
    private void startDevice(String esn) throws Exception {
        // The device accepts only the app's default SSH account, reports the given ESN, and
        // reports the model "AD9430DN-24" that the information screen must show; its MAC in dash
        // form ends up colon-separated on the controller.
        device = new SshDevice(DeviceUrlConstants.SSH_USER, DeviceUrlConstants.SSH_PASSWORD, esn,
            "V200R007C10", "AD9430DN-24", "00e0-fc12-ab34");
        // Port 0 again lets the system choose; device.getPort gives it to the app below.
        device.start(0);
        int closedPort;
        // Opening and closing a socket finds a port with nothing listening, so the app's web
        // requests to the device fail and only the SSH port answers.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putString("deviceip", "127.0.0.1");
        prefs.putInt("devicesshport", device.getPort());
        prefs.putInt("deviceport", closedPort);
        // Drops the cached device connection so the next request uses the address and ports just
        // written.
        HttpClientDeviceStack.closeConnection();
    }

    @Test
    public void pickTheDeviceSsidLogInAndIssueTheConfiguration() throws Exception {
        // The information screen is built before the device starts, so the type field fills in
        // later and has to be polled.
        EnterInformation enter = informationScreen();
        startDevice(ESN);
        final TextView type = (TextView) enter.findViewById(R.id.ed_infoenter_device);
        // Returning null keeps await polling until the trimmed text equals the device's model.
        await(() -> "AD9430DN-24".equals(type.getText().toString().trim()) ? Boolean.TRUE : null);
        assertTrue(enter.findViewById(R.id.device_tag).isShown());
        // DHCP is chosen and the configuration is off: no uplink choice or input shows yet
        assertEquals(enter.getString(R.string.enter_information_quick_step_two),
            ((TextView) enter.findViewById(R.id.tv_quick_step_tip)).getText().toString());
        assertFalse(enter.findViewById(R.id.online_way_layout).isShown());
        assertFalse(enter.findViewById(R.id.pppoe_input_layout).isShown());
        assertFalse(enter.findViewById(R.id.manual_configuration).isShown());

        // Next: an AD picks its SSID on the chooser, which gets the scanned ESN.
        enter.findViewById(R.id.btn_confirm).performClick();
        // The chooser is started from the information screen, so await waits for that intent
        // rather than building its own.
        Intent choose = await(() -> shadowOf(enter).getNextStartedActivity());
        assertEquals(ChooseCenterSSIDActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(ESN, choose.getStringExtra("deviceesn"));
        // Built from the intent the screen sent, so the chooser sees exactly the extras the screen
        // gave it.
        ChooseCenterSSIDActivity chooser = Robolectric.buildActivity(ChooseCenterSSIDActivity.class, choose)
            .setup().get();
        logIn(chooser, DeviceUrlConstants.SSH_PASSWORD);
        final View confirm = chooser.findViewById(R.id.ssid_confirm);
        // Confirm shows only after the SSH login has succeeded and the device's ESN matched the
        // scanned one.
        await(() -> confirm.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        // The phone stays joined to the device's WLAN; the quotes the connection info adds are
        // stripped by connectedSsid.
        assertEquals(SSID, connectedSsid());
        confirm.performClick();
        assertTrue(chooser.isFinishing());
        // Result code 1001 and the extras below are what the information screen receives next
        // through receiveResult.
        assertEquals(1001, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("ok", result.getStringExtra("intent_login"));
        assertEquals("2", result.getStringExtra("mode"));

        // Back on the information screen the form opens for a fit device.
        shadowOf(enter).receiveResult(choose, 1001, result);
        assertTrue(((ToggleButton) enter.findViewById(R.id.btn_open)).isChecked());
        // the uplink choice shows; PPPoE asks for its user and password, DHCP needs neither
        assertTrue(enter.findViewById(R.id.online_way_layout).isShown());
        enter.findViewById(R.id.btn_pppoeDialog).performClick();
        assertTrue(enter.findViewById(R.id.pppoe_input_layout).isShown());
        assertEquals(enter.getString(R.string.login_hint_username),
            ((EditText) enter.findViewById(R.id.ed_infoenter_pppoename)).getHint().toString());
        enter.findViewById(R.id.btn_dhcp).performClick();
        assertFalse(enter.findViewById(R.id.pppoe_input_layout).isShown());
        enter.findViewById(R.id.btn_confirm).performClick();
        // Confirm opens the mode switch dialog synchronously, so the latest dialog is read with no
        // await.
        Dialog modeSwitch = ShadowDialog.getLatestDialog();
        assertTrue(modeSwitch instanceof ModeSwitchDialog);
        modeSwitch.findViewById(R.id.tv_confirm).performClick();

        // The configuration goes to the device over SFTP, the device switches to cloud mode with
        // the controller of the form, and the screen goes on to the mode switch.
        Intent next = await(() -> shadowOf(enter).getNextStartedActivity(), 180000);
        assertEquals(ModeSwitchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("mode"));
        assertEquals(ESN, next.getStringExtra("deviceesn"));
        assertEquals(SSID, next.getStringExtra("SSID"));
        // The loop keeps the last entry with a matching ESN, so a duplicate entry would not fail
        // the test.
        JsonObject added = null;
        for (JsonObject known : server.getState().devices) {
            if (ESN.equals(known.get("esn").getAsString())) {
                added = known;
            }
        }
        assertNotNull("device added", added);
        assertEquals(group.get("deviceGroupId").getAsString(), added.get("deviceGroupId").getAsString());
        // Upper-cased so the check does not depend on the letter case the app sends.
        assertEquals("00:E0:FC:12:AB:34", added.get("mac").getAsString().toUpperCase());
        assertEquals("cloud", device.getMode());
        String controller = ((TextView) enter.findViewById(R.id.ap_pattern_domain_name)).getText().toString();
        // The device must be pointed at the domain shown on the form with ":10020" appended.
        assertEquals(controller + ":10020", device.getController());
        // The configuration the device fetched over SFTP lands in its flash directory as
        // wlanCloud.cfg.
        String config = new String(Files.readAllBytes(new File(device.getFlash(), "wlanCloud.cfg").toPath()),
            StandardCharsets.UTF_8);
        // DHCP, chosen at the last uplink click, must produce a wan0 section with NAT and
        // dhcp-alloc, lines ending in CRLF.
        assertTrue(config.contains("interface wan0\r\nnat outbound 2000\r\nip address dhcp-alloc"));
    }

    @Test
    public void aDeviceWithAnotherEsnIsRefused() throws Exception {
        // A device whose ESN differs from the scanned one.
        startDevice("2102351931P0J5000001");
        ChooseCenterSSIDActivity chooser = chooser();
        logIn(chooser, DeviceUrlConstants.SSH_PASSWORD);
        await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog
            && ShadowDialog.getLatestDialog().isShowing() ? Boolean.TRUE : null);
        // Confirm stays hidden, so nothing can be handed back to the information screen.
        assertEquals(View.GONE, chooser.findViewById(R.id.ssid_confirm).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsThePasswordError() throws Exception {
        startDevice(ESN);
        ChooseCenterSSIDActivity chooser = chooser();
        // The Wi-Fi key is still right, so the phone joins; only the device login is refused.
        logIn(chooser, "Wrong@Pass1");
        await(() -> ShadowDialog.getLatestDialog() instanceof PassWordErrorDialog
            && ShadowDialog.getLatestDialog().isShowing() ? Boolean.TRUE : null);
        assertEquals(View.GONE, chooser.findViewById(R.id.ssid_confirm).getVisibility());
    }

    /** The chooser as the information screen opens it for an AD whose ESN was scanned. */
    private ChooseCenterSSIDActivity chooser() {
        // The extras the information screen puts on its chooser intent in the first test:
        // "choosessid" set to "center" and the scanned ESN.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCenterSSIDActivity.class);
        intent.putExtra("choosessid", "center");
        intent.putExtra("deviceesn", ESN);
        return Robolectric.buildActivity(ChooseCenterSSIDActivity.class, intent).setup().get();
    }

    /**
     * Only the scanned hw_manage SSIDs are listed, strongest first; picking the device's asks for
     * its Wi-Fi password, the phone joins it, and the device's user and password are asked for.
     */
    private void logIn(ChooseCenterSSIDActivity chooser, String password) throws Exception {
        // Polled because the list fills in after the scan results are read.
        final ListView list = (ListView) chooser.findViewById(R.id.ssid_listview);
        // Two rows: both hw_manage networks, with "Office" left out.
        await(() -> list.getAdapter().getCount() == 2 ? Boolean.TRUE : null);
        assertEquals(SSID, ((ScanResult) list.getAdapter().getItem(0)).SSID);
        assertEquals("hw_manage_0001", ((ScanResult) list.getAdapter().getItem(1)).SSID);
        // Row 0 is the device's WLAN, the strongest network.
        shadowOf(list).performItemClick(0);
        Dialog wifiDialog = ShadowDialog.getLatestDialog();
        assertTrue(wifiDialog instanceof DiagonseWifiConnectDialog);
        EditText wifiPassword = (EditText) wifiDialog.findViewById(R.id.et_wifi_password);
        assertEquals(chooser.getString(R.string.login_hint_password), wifiPassword.getHint().toString());
        // A wrong key here would never be joined by playRadio, and the await for the login dialog
        // would time out.
        wifiPassword.setText(WIFI_PASSWORD);
        wifiDialog.findViewById(R.id.tv_confirm).performClick();
        // The login dialog appears only after playRadio has joined the network during this await
        // and broadcast the connection.
        final Dialog login = await(() -> ShadowDialog.getLatestDialog() instanceof LoginEditPasswordDialog
            && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(login);
        ((EditText) login.findViewById(R.id.et_login_username)).setText(DeviceUrlConstants.SSH_USER);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.tv_edit_login_confirm).performClick();
        // The dialog closes as soon as Confirm is tapped; the login itself finishes later, so
        // callers await its result.
        assertFalse(login.isShowing());
    }

    /** Quick deployment as far as the information screen of the scanned device. */
    private EnterInformation informationScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 21);
        intent.putExtra("1", 111);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        // The login continues to the site list asynchronously, so the next screen is awaited.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        final SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // setUp created exactly one site, so the list is ready once it has one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);
        shadowOf(list).performItemClick(0);
        Intent quick = await(() -> shadowOf(groups).getNextStartedActivity());
        QuicklyDeployActivity deploy = Robolectric.buildActivity(QuicklyDeployActivity.class, quick).setup().get();
        deploy.findViewById(R.id.btn_confirm).performClick();
        // The quick deploy screen starts the scanner synchronously, so no await is needed.
        Intent scan = shadowOf(deploy).getNextStartedActivity();
        final ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // The decoded label text is passed to the scanner directly, with no camera frame involved.
        scanner.handleDecode(new BarcodeScanResult("SN:" + ESN + ";MAC:" + MAC, true));
        Intent info = await(() -> shadowOf(scanner).getNextStartedActivity());
        return Robolectric.buildActivity(EnterInformation.class, info).setup().get();
    }

    private String connectedSsid() {
        // WifiInfo reports the SSID wrapped in quotes; these are stripped so it compares equal to
        // the plain SSID.
        return wifi.getConnectionInfo().getSSID().replace("\"", "");
    }

    /**
     * The capabilities mark the network as WPA2-PSK, which makes the app ask for a Wi-Fi password.
     */
    private static ScanResult scanResult(String ssid, String bssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.frequency = 2412;
        return result;
    }

    /**
     * The radio: when the app enables a network that is on the air and its key is the device's
     * Wi-Fi password, the phone associates with it (address 127.0.0.1) and says so.
     */
    private void playRadio() throws Exception {
        // The pair holds the network id the app last enabled; first is the id compared and looked
        // up below.
        Pair<Integer, Boolean> last = shadowOf(wifi).getLastEnabledNetwork();
        // Nothing enabled yet, or the network already joined: there is nothing new to connect.
        if (last == null || last.first == joined) {
            return;
        }
        WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(last.first);
        // Saved SSIDs carry quotes, which are stripped before comparing with the scan results.
        String ssid = config == null || config.SSID == null ? "" : config.SSID.replace("\"", "");
        for (ScanResult result : air) {
            // The preSharedKey of a WifiConfiguration is stored in quotes, so the password is
            // quoted before comparing.
            if (result.SSID.equals(ssid) && ("\"" + WIFI_PASSWORD + "\"").equals(config.preSharedKey)) {
                joined = last.first;
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID(ssid);
                shadowOf(info).setBSSID(result.BSSID);
                shadowOf(info).setNetworkId(last.first);
                shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
                shadowOf(wifi).setConnectionInfo(info);
                // The NETWORK_STATE_CHANGED broadcast with a connected Wi-Fi NetworkInfo is what
                // tells the app's receivers that the join finished.
                Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    NetworkInfo.State.CONNECTED));
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
                // Only one network can be joined per pass.
                return;
            }
        }
    }

    private <T> T await(Callable<T> value) throws Exception {
        // The default wait is 30 s.
        return await(value, 30000);
    }

    private <T> T await(Callable<T> value, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass first runs work posted to the main thread, then lets the radio react to
            // any newly enabled network, and only then checks the value.
            shadowOf(Looper.getMainLooper()).idle();
            playRadio();
            T result = value.call();
            if (result != null) {
                return result;
            }
            // The 20 ms pause lets the app's background threads and the servers move on between
            // passes.
            Thread.sleep(20);
        }
        // A timeout fails the test instead of returning null, so callers can use the result
        // without a null check.
        throw new AssertionError("timed out");
    }
}
