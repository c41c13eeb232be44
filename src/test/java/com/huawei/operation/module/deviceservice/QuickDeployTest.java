/*
 * Drives quick deployment against a local controller server that setUp seeds with one group
 * holding one AP, and points the app at it through "share_data". The first test walks through
 * login, the group pick, the quick screen, the scanner and the information screen. Each screen is
 * built from the intent the previous one started, and await polls wherever a network reply must
 * arrive first. The other two tests build a single screen directly: the scanner given a label with
 * only the SN, and the quick screen on a simulated device WLAN, where the expected outcome is a
 * cleared device token.
 */
package com.huawei.operation.module.deviceservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.zbar.BarcodeScanResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Quick deployment: after logging in from the quick entry and picking the group, the quick screen
 * starts the scanner in quick mode (turnFlag 4); the device label's SN and MAC go to the
 * information screen, which looks the device up on the controller and shows its type and name.
 * The next step joins the device's own "hw_manage" WLAN, which Robolectric cannot host: the test
 * stops before it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickDeployTest {
    /**
     * The same SN and MAC are registered on the controller and encoded in the scanned label, so
     * the lookup finds this device.
     */
    private static final String ESN = "2102350DLS10J4000333";

    private static final String MAC = "00E0FC00AB34";

    private ControllerServer server;

    /**
     * Kept from setUp so the test can compare it with the group id the app stores after the pick.
     */
    private JsonObject group;

    @Before
    public void setUp() throws Exception {
        server = new ControllerServer();
        ControllerState state = server.getState();
        group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        DeployApi.addDevice(state, group.get("deviceGroupId").getAsString(), ESN, MAC, "AP4050DN");
        // Started after seeding; the port written below is read back from the server rather than
        // fixed.
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // The connection and token held by HttpClientStack are reset before the controller address
        // is written, ahead of the login.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void scannedDeviceIsLookedUpOnTheController() throws Exception {
        // Log in from the quick-deploy entry (loginturn 21, entry 111): the group list opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 21);
        intent.putExtra("1", 111);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        // The login reply arrives over the network, so the started intent is polled for.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        // The started intent is checked before it is built, so a wrong next screen fails here
        // rather than later.
        assertEquals(SwitchEquipmentGroupActivity.class.getName(), next.getComponent().getClassName());

        final SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // The adapter may be unset or empty while the groups load; the await returns once it holds
        // the single seeded group.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);
        shadowOf(list).performItemClick(0);
        Intent quick = await(() -> shadowOf(groups).getNextStartedActivity());
        assertEquals(QuicklyDeployActivity.class.getName(), quick.getComponent().getClassName());
        // Picking the group stores its id under device_group_id in "sharedpreference_file", and it
        // must equal the id the controller assigned in setUp.
        assertEquals(group.get("deviceGroupId").getAsString(), SharedPreferencesUtil
            .getInstance(RuntimeEnvironment.getApplication(), "sharedpreference_file").getString("device_group_id", ""));

        QuicklyDeployActivity deploy = Robolectric.buildActivity(QuicklyDeployActivity.class, quick).setup().get();
        // The started intent is read right after the click, without await, so the scanner must be
        // started at once.
        deploy.findViewById(R.id.btn_confirm).performClick();
        Intent scan = shadowOf(deploy).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(4, scan.getIntExtra("turnFlag", 0));

        // The label's QR code carries SN and MAC; both go on to the information screen.
        final ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // Calling handleDecode directly feeds in a decoded result without any camera frame; the
        // text joins the SN and MAC fields with a semicolon.
        scanner.handleDecode(new BarcodeScanResult("SN:" + ESN + ";MAC:" + MAC, true));
        // The hand-off to the next screen is polled for rather than read at once.
        Intent info = await(() -> shadowOf(scanner).getNextStartedActivity());
        assertEquals(EnterInformation.class.getName(), info.getComponent().getClassName());
        assertEquals(ESN, info.getStringExtra("extra_esn"));
        assertEquals(MAC, info.getStringExtra("extra_mac"));
        // turnFlag is carried forward unchanged from the scanner's intent to the information
        // screen.
        assertEquals(4, info.getIntExtra("turnFlag", 0));

        // The information screen, in quick mode, shows the controller's record of the device.
        EnterInformation enter = Robolectric.buildActivity(EnterInformation.class, info).setup().get();
        assertEquals(enter.getString(R.string.wlan_quikd_deploy),
            ((TextView) enter.findViewById(R.id.titlebar_txt_title)).getText().toString());
        // The ESN field is expected to show a leading space before the number.
        assertEquals(" " + ESN, ((TextView) enter.findViewById(R.id.ed_infoenter_esn)).getText().toString());
        final TextView type = (TextView) enter.findViewById(R.id.ed_infoenter_device);
        final TextView name = (TextView) enter.findViewById(R.id.ed_infoenter_name);
        // Type and name come from the controller's reply, so the type is polled first, and the
        // name is read once the type has been filled.
        await(() -> "AP4050DN".equals(type.getText().toString()) ? Boolean.TRUE : null);
        // The expected name is the type "AP4050DN", a hyphen, and the ESN's last four characters
        // "0333".
        assertEquals("AP4050DN-0333", name.getText().toString());
    }

    @Test
    public void aQrLabelWithOnlyTheSnGoesOnToTheMac() throws Exception {
        // Built without login; the scanner receives only the turnFlag extra here.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class).putExtra("turnFlag", 4);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        // The label text has no MAC field, so only the SN can be read from it.
        scanner.handleDecode(new BarcodeScanResult("SN:" + ESN, true));
        assertEquals(scanner.getString(R.string.wlan_scan_input_mac_button),
            ((TextView) scanner.findViewById(R.id.tv_input_edit)).getText().toString());
    }

    @Test
    public void onTheDeviceWlanTheScreenLogsOutOfTheDevice() throws Exception {
        // The phone is on a device's management WLAN and holds its device login token; the
        // device's web port is one where nothing listens.
        Context app = RuntimeEnvironment.getApplication();
        // The WifiInfo gets its SSID through its shadow and is then installed as the WifiManager's
        // connection info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("hw_manage_ab34");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A connected Wi-Fi network is made the active one, so connectivity checks see the phone
        // on Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app, "sharedpreference_file");
        prefs.putString("logindevicetoken", "token-1");
        prefs.putString("deviceip", "127.0.0.1");
        // The socket binds a free port and is closed by try-with-resources right after that port
        // is saved, so the stored port has no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            prefs.putInt("deviceport", socket.getLocalPort());
        }

        // Opening the quick screen logs out of the device, which clears the token.
        Robolectric.buildActivity(QuicklyDeployActivity.class).setup();
        // The token is polled until it is empty; because "" is also the default, a removed key
        // passes as well.
        await(() -> "".equals(prefs.getString("logindevicetoken", "")) ? Boolean.TRUE : null);
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // Polls for up to 15 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs the callbacks posted so far before value is read.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            // A null result means not ready yet; a Boolean.TRUE or the awaited object ends the
            // wait.
            if (result != null) {
                return result;
            }
            // The 20 ms pause lets background threads progress between polls.
            Thread.sleep(20);
        }
        // Reaching the deadline fails the test with an AssertionError rather than returning null.
        throw new AssertionError("timed out");
    }
}
