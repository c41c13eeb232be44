/*
 * Runs the single-acceptance and manage-SSID screens end to end under Robolectric against a
 * controller server started fresh for each test. setUp seeds one group holding one AP, points the
 * app's saved ip and port at that server, grants the permissions and fakes a scan of six networks.
 * onWifi fakes the phone's current connection, join also sends the broadcast that announces it,
 * and await polls the main looper until a condition gives a non-null value. Tests click real views
 * and check the intents the screens start through started, which drains each activity's queue of
 * started intents. Screens opened by singleAccept are recorded in opened so tearDown can destroy
 * them before the server stops.
 */
package com.huawei.operation.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSimpleResultActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.deviceservice.QuicklyDeployActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.ChooseManageSSIDActivity;
import com.huawei.operation.module.mine.ui.activity.ModeSwitchActivity;
import com.huawei.operation.module.mine.ui.activity.SingleAcceptActivity;
import com.huawei.operation.module.mine.ui.dialog.StartUpFailedDialog;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Single acceptance: once the AP is up, the screen lists the business Wi-Fi networks around
 * (strongest first, no "hw_manage" SSIDs, one row a name), joins the one tapped (asking for the
 * password of a secured one) and, once joined, runs the Wi-Fi monitor test in single mode, whose
 * result leads on to quick deployment. The manage-SSID choice finds on the controller the device
 * whose radio sends the chosen manage SSID (by its BSSID) and opens its information screen with
 * that SSID and the phone's own network. Robolectric's Wi-Fi shadows play the radio; the test
 * joins the network as the phone would.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleAcceptTest {
    /**
     * ESN and MAC of the only device added to the controller; the manage-SSID test expects both
     * back as extras of the information screen.
     */
    private static final String ESN = "2102350DLS10J4000333";

    private static final String MAC = "00E0FC00AB34";

    /**
     * The same MAC in lower case with colons, used as the BSSID of the hw_manage_ab34 scan entry,
     * so choosing that row can be matched to the controller's device.
     */
    private static final String DEVICE_BSSID = "00:e0:fc:00:ab:34";

    /**
     * Created anew for each test and started on port 0, so the port is read back from it
     * afterwards.
     */
    private ControllerServer server;

    private Application app;

    private WifiManager wifiManager;

    private ConnectivityManager connectivity;

    /**
     * Each SingleAcceptActivity built by singleAccept, kept so tearDown can take every one of them
     * down.
     */
    private final List<ActivityController<SingleAcceptActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The controller state is seeded before start, so the device exists before any request
        // arrives.
        server = new ControllerServer();
        ControllerState state = server.getState();
        // The group goes to the admin user's tenant, and its id then ties the device to it.
        String groupId = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A")
            .get("deviceGroupId").getAsString();
        DeployApi.addDevice(state, groupId, ESN, MAC, "AP4050DN");
        // Port 0 lets the server pick a free port, which is why getPort is only read later in
        // setUp.
        server.start(0);
        app = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // Connection and token are static in HttpClientStack, so they are cleared here to keep an
        // earlier test of the same JVM from leaking into this one.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app, "share_data");
        // The app reads the controller address from the "share_data" preferences; loopback plus
        // the server's port sends its requests to this test's server.
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts with no active network; each test calls onWifi for the network it needs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Six entries: "office" twice (-50 and -75), two hw_manage SSIDs, open "guest" at -40 and
        // an empty SSID at -20. singleAccept expects the list to read guest then office, so the
        // -20 entry and both hw_manage entries are absent and office appears once at -50. The
        // manage-SSID list is expected to hold just the two hw_manage rows.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
            ap("office", "00:1b:63:00:00:01", -50, "[WPA2-PSK-CCMP][ESS]"),
            ap("office", "00:1b:63:00:00:02", -75, "[WPA2-PSK-CCMP][ESS]"),
            ap("hw_manage_ab34", DEVICE_BSSID, -30, "[ESS]"),
            ap("guest", "00:1b:63:00:00:03", -40, "[ESS]"),
            ap("hw_manage_cd56", "00:e0:fc:00:cd:56", -60, "[ESS]"),
            ap("", "00:1b:63:00:00:04", -20, "[ESS]")));
    }

    @After
    public void tearDown() {
        // closing the screens stops their refresh timers
        for (ActivityController<SingleAcceptActivity> controller : opened) {
            // Runs the usual lifecycle order on each screen before the server goes away.
            controller.pause().stop().destroy();
        }
        // Stopped only after all opened screens are destroyed.
        server.stop();
    }

    /**
     * Fills the public fields directly, and frequency is the same for every entry. "[ESS]" alone
     * makes a network open, while a WPA2-PSK flag makes the app ask for a password, as the guest
     * and office tests show.
     */
    private static ScanResult ap(String ssid, String bssid, int level, String caps) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = 2437;
        result.capabilities = caps;
        return result;
    }

    /** The phone is on the given network (null: on none). */
    private void onWifi(String ssid) {
        // A fresh WifiInfo each time; for null it keeps its defaults and no SSID is set.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setRssi(-40);
        }
        shadowOf(wifiManager).setConnectionInfo(info);
        // The WifiManager connection info and the ConnectivityManager active network are set
        // together so the two agree; null clears the active network.
        NetworkInfo network = ssid == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    /** The radio joins the network the app enabled and tells so. */
    private void join(String ssid) {
        // onWifi runs first so the broadcast carries the NetworkInfo it has just set.
        onWifi(ssid);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, connectivity.getActiveNetworkInfo());
        // Callers idle the main looper after this, directly or through await, before checking what
        // the screen did.
        app.sendBroadcast(changed);
    }

    private WifiConfiguration enabledNetwork() throws Exception {
        // Waits until the app has enabled some network; getLastEnabledNetwork's first is the
        // network id used to look up its configuration.
        await(() -> shadowOf(wifiManager).getLastEnabledNetwork());
        return shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first);
    }

    private SingleAcceptActivity singleAccept(Intent intent) throws Exception {
        ActivityController<SingleAcceptActivity> controller = Robolectric.buildActivity(SingleAcceptActivity.class, intent);
        // Recorded before the wait below, so tearDown still destroys the screen if that wait times
        // out.
        opened.add(controller);
        SingleAcceptActivity screen = controller.setup().get();
        // the first refresh sorts the networks found
        final ListView list = (ListView) screen.findViewById(R.id.singleacceptance_ssid_list);
        // From setUp's six entries this is guest (-40) above office (-50).
        // refreshListsTheNetworksFoundSince also relies on this, because it replaces the scan only
        // after this helper returns.
        await(() -> list.getCount() == 2 && "guest".equals(((ScanResult) list.getItemAtPosition(0)).SSID) ? list : null);
        return screen;
    }

    /** Chooses a scene that measures only the signal, as a user would in the monitor settings. */
    private void chooseSignalScene() {
        // The library's own preferences class, named in full because the app's class of the same
        // name is imported.
        com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil prefs =
            com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(app);
        // The checked flags and the times are each added through their DAOs before the scene
        // itself is added. The scene's id is read only after that add and saved as the selection.
        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(1);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        new WifiMonitorCheckedDao(app).add(checked);
        scenes.setWifiMonitorChecked(checked);
        // Only the signal check is on, with its time set to 1; the first test then waits at most
        // 15 s for the result screen.
        scenes.getWifiMonitorTimes().setSignalTime(1);
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        scenes.setName("signal only");
        new ScenesBeanDao(app).add(scenes);
        prefs.putInt("scenes_select_title_id", scenes.getId());
    }

    @Test
    public void joinedNetworkIsTestedInSingleModeThenDeployed() throws Exception {
        // The phone starts on office, so a later join of office must not count as joining guest.
        onWifi("office");
        // Once the AP is up (mode "1"), the next step opens single acceptance; no floor image here.
        Intent modeIntent = new Intent(app, ModeSwitchActivity.class);
        // Mode "1" without a floor image gives the title checked below. The secured-network test
        // opens the screen without these extras and gets the wlan_quikd_deploy title instead.
        modeIntent.putExtra("mode", "1");
        modeIntent.putExtra("isExistFloorImage", false);
        ModeSwitchActivity mode = Robolectric.buildActivity(ModeSwitchActivity.class, modeIntent).setup().get();
        mode.findViewById(R.id.btn_confirm).performClick();
        // started skips other intents, such as permission requests, that ModeSwitchActivity may
        // have queued first.
        Intent next = started(mode, SingleAcceptActivity.class);

        SingleAcceptActivity screen = singleAccept(next);
        assertEquals(app.getString(R.string.wlan_inforenter_deploy), text(screen, R.id.titlebar_txt_title));
        ListView list = (ListView) screen.findViewById(R.id.singleacceptance_ssid_list);
        // Row 1 is office at -50, the stronger of its two entries (-50 and -75).
        assertEquals("office", ((ScanResult) list.getItemAtPosition(1)).SSID);
        assertEquals(-50, ((ScanResult) list.getItemAtPosition(1)).level);
        TextView accept = (TextView) screen.findViewById(R.id.singleacceptance_onekey);
        // Accept stays disabled until the chosen network is joined.
        assertFalse(accept.isEnabled());

        // The open network is joined without a password; the network left behind does not count.
        shadowOf(list).performItemClick(0);
        WifiConfiguration config = enabledNetwork();
        // Android stores configured SSIDs inside double quotes.
        assertEquals("\"guest\"", config.SSID);
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // A broadcast for office, the network the phone was already on, leaves accept disabled and
        // opens no dialog.
        join("office");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(accept.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        join("guest");
        // Only joining guest enables accept; await gives the screen's looper work time to run.
        await(() -> accept.isEnabled() ? Boolean.TRUE : null);

        accept.performClick();
        Intent test = started(screen, WifiMonitorTestActivity.class);
        assertTrue(test.getBooleanExtra("IsSingleTest", false));

        // The monitor measures the joined network; its single-mode result finishes the deployment.
        chooseSignalScene();
        WifiMonitorTestActivity monitor = Robolectric.buildActivity(WifiMonitorTestActivity.class, test).setup().get();
        // The monitor's run ends on the looper, so the result screen's intent is awaited, for up
        // to 15 s.
        Intent result = await(() -> started(monitor, WifiMonitorSimpleResultActivity.class));
        WifiMonitorSimpleResultActivity shown = Robolectric.buildActivity(WifiMonitorSimpleResultActivity.class, result)
            .setup().get();
        TextView more = (TextView) shown.findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_more_dealt);
        assertEquals(app.getString(R.string.acceptance_finish_deployment), more.getText().toString());
        // On the single-mode result this button reads "finish deployment" and leads on to
        // QuicklyDeployActivity.
        more.performClick();
        assertNotNull(started(shown, QuicklyDeployActivity.class));
    }

    @Test
    public void aFailedStartUpEndsTheScan() throws Exception {
        onWifi("office");
        // After the switch (mode "2") the AP's management WLAN never shows up among the networks.
        Intent modeIntent = new Intent(app, ModeSwitchActivity.class);
        // hw_manage_ef78 is not among the six scan entries, so the wait for it never ends in a
        // match.
        modeIntent.putExtra("mode", "2");
        modeIntent.putExtra("deviceesn", ESN);
        modeIntent.putExtra("SSID", "hw_manage_ef78");
        // No reference is kept; the screen's timers run on the main looper idled below.
        Robolectric.buildActivity(ModeSwitchActivity.class, modeIntent).setup();
        // 2 s to the start-up step, 120 s of boot time, then 61 scans 3 s apart: start-up failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2 + 120 + 61 * 3));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed instanceof StartUpFailedDialog && failed.isShowing());
        failed.findViewById(R.id.tv_startup_faild).performClick();
        // The scan has ended: the dialog does not come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61 * 3 + 3));
        assertFalse(failed.isShowing());
    }

    @Test
    public void securedNetworkAsksForItsPasswordAgainUntilTheRightOneJoins() throws Exception {
        // Opened from the information screen, which passes no floor-image extra.
        SingleAcceptActivity screen = singleAccept(new Intent(app, SingleAcceptActivity.class));
        // With neither the mode nor the floor-image extra, the title is the quick-deploy one.
        assertEquals(app.getString(R.string.wlan_quikd_deploy), text(screen, R.id.titlebar_txt_title));
        // Row 1 is office, secured with WPA2, so the password dialog opens.
        shadowOf((ListView) screen.findViewById(R.id.singleacceptance_ssid_list)).performItemClick(1);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("office", ((TextView) ask.findViewById(R.id.tv_show)).getText().toString());
        EditText password = (EditText) ask.findViewById(R.id.et_wifi_password);
        assertEquals(app.getString(R.string.login_hint_password), password.getHint().toString());
        // the network's name above its field, Cancel and Connect side by side under them
        shadowOf(Looper.getMainLooper()).idle();
        PingAndTracertTest.assertInOneRow(ask.findViewById(R.id.tv_cancel), ask.findViewById(R.id.tv_confirm));
        assertTrue(ask.findViewById(R.id.tv_show).getBottom() <= password.getTop());
        password.setText("Secret123");
        ask.findViewById(R.id.tv_confirm).performClick();
        WifiConfiguration config = enabledNetwork();
        assertEquals("\"office\"", config.SSID);
        // The pre-shared key is also stored in double quotes.
        assertEquals("\"Secret123\"", config.preSharedKey);

        // The radio never joins: after the wait the password is asked for again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(ask.isShowing());
        TextView accept = (TextView) screen.findViewById(R.id.singleacceptance_onekey);
        assertFalse(accept.isEnabled());

        // The right password is the one the network is now enabled with, and it joins.
        ((EditText) ask.findViewById(R.id.et_wifi_password)).setText("Right1234");
        ask.findViewById(R.id.tv_confirm).performClick();
        // Polls until the last enabled network carries the new key, because the first attempt's
        // network may still be the last one enabled.
        await(() -> "\"Right1234\"".equals(enabledNetwork().preSharedKey) ? Boolean.TRUE : null);
        // Joining office now counts, since office is the network that was tapped.
        join("office");
        await(() -> accept.isEnabled() ? Boolean.TRUE : null);

        // Skipping the acceptance goes on to quick deployment.
        screen.findViewById(R.id.singleacceptance_skip).performClick();
        assertNotNull(started(screen, QuicklyDeployActivity.class));
    }

    @Test
    public void acceptanceNeedsTheWifiStillJoined() throws Exception {
        // Already on the chosen network: it counts as joined at once.
        onWifi("guest");
        SingleAcceptActivity screen = singleAccept(new Intent(app, SingleAcceptActivity.class));
        // Row 0 is guest, the network the phone is already on.
        shadowOf((ListView) screen.findViewById(R.id.singleacceptance_ssid_list)).performItemClick(0);
        TextView accept = (TextView) screen.findViewById(R.id.singleacceptance_onekey);
        await(() -> accept.isEnabled() ? Boolean.TRUE : null);
        // No network is enabled, because the phone is already on guest.
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());

        // The connection drops after accept became enabled; the click then only shows the
        // wlan_no_wifi toast.
        onWifi(null);
        accept.performClick();
        assertEquals(app.getString(R.string.wlan_no_wifi), ShadowToast.getTextOfLatestToast());
        assertNull(started(screen, WifiMonitorTestActivity.class));
    }

    @Test
    public void refreshListsTheNetworksFoundSince() throws Exception {
        SingleAcceptActivity screen = singleAccept(new Intent(app, SingleAcceptActivity.class));
        // The new scan replaces all six entries: lab (-45) should come above guest (-65).
        shadowOf(wifiManager).setScanResults(Arrays.asList(ap("lab", "00:1b:63:00:00:09", -45, "[ESS]"),
            ap("guest", "00:1b:63:00:00:03", -65, "[ESS]")));
        // The list is checked right after the click with no looper idling, so the refresh fills it
        // at once.
        screen.findViewById(R.id.title_right_txt).performClick();
        ListView list = (ListView) screen.findViewById(R.id.singleacceptance_ssid_list);
        assertEquals(2, list.getCount());
        assertEquals("lab", ((ScanResult) list.getItemAtPosition(0)).SSID);
        // the spinner shown for the refresh closes with the next timed refresh
        shadowOf(Looper.getMainLooper()).idle();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // Waits up to 15 s for the next timed refresh to close the spinner.
        await(() -> spinner.isShowing() ? null : Boolean.TRUE);
    }

    /**
     * Both manage-SSID tests log in first; login counts as done once LoginActivity starts any next
     * screen.
     */
    private void login() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        await(() -> shadowOf(login).getNextStartedActivity());
    }

    /** As the wholeness check's method dialog opens it for an AP not yet put up (turnFlag 8). */
    private ChooseManageSSIDActivity chooseManageSsid() {
        // reson_uninstall_ap 2 is checked to come back as reson_information_ap 2, and pointx and
        // pointy as apPointx and apPointy.
        Intent intent = new Intent(app, ChooseManageSSIDActivity.class);
        intent.putExtra("cflag", "acceptancessid");
        intent.putExtra("pointx", 12.5f);
        intent.putExtra("pointy", 30f);
        intent.putExtra("turnFlag", 8);
        intent.putExtra("planid", "plan-1");
        intent.putExtra("banname", "Building 1");
        intent.putExtra("floorId", "f-1");
        intent.putExtra("floorname", "Floor 1");
        intent.putExtra("reson_uninstall_ap", 2);
        intent.putExtra("aptype", "AP");
        return Robolectric.buildActivity(ChooseManageSSIDActivity.class, intent).setup().get();
    }

    /**
     * Finds a row by BSSID, so the tests do not depend on the list's order; an absent BSSID fails
     * the test.
     */
    private static int row(ListView list, String bssid) {
        for (int i = 0; i < list.getCount(); i++) {
            if (bssid.equals(((ScanResult) list.getItemAtPosition(i)).BSSID)) {
                return i;
            }
        }
        throw new AssertionError("no row " + bssid);
    }

    @Test
    public void chosenManageSsidOpensItsDeviceInformation() throws Exception {
        login();
        // The phone is on office, which comes back as the wifiname extra.
        onWifi("office");
        ChooseManageSSIDActivity choose = chooseManageSsid();
        ListView list = (ListView) choose.findViewById(R.id.ssid_listview);
        // only the devices' own (manage) networks are offered
        assertEquals(2, list.getCount());
        // The row whose BSSID matches the controller device's MAC.
        shadowOf(list).performItemClick(row(list, DEVICE_BSSID));
        choose.findViewById(R.id.ssid_confirm).performClick();
        // The device lookup is a request to the server, so the information screen's intent is
        // awaited.
        Intent info = await(() -> started(choose, EnterInformation.class));
        assertEquals(ESN, info.getStringExtra("extra_esn"));
        assertEquals(MAC, info.getStringExtra("extra_mac"));
        // the manage SSID to join, and the phone's own network to come back to
        assertEquals("hw_manage_ab34", info.getStringExtra("SSID"));
        assertEquals("office", info.getStringExtra("wifiname"));
        assertEquals(12.5f, info.getFloatExtra("apPointx", 0), 0);
        assertEquals(30f, info.getFloatExtra("apPointy", 0), 0);
        assertEquals(8, info.getIntExtra("turnFlag", 0));
        assertEquals("plan-1", info.getStringExtra("planid"));
        // The default 6 differs from the 2 that was passed in, so a missing extra would fail here.
        assertEquals(2, info.getIntExtra("reson_information_ap", 6));
        assertTrue(choose.isFinishing());

        // the information screen's "Enter a name" asks for the device name in a dialog, the field
        // above Cancel and OK
        EnterInformation enter = Robolectric.buildActivity(EnterInformation.class, info).setup().get();
        enter.findViewById(R.id.name_layout).performClick();
        // The name dialog's devicename_edit opens a second dialog, the one that holds the text
        // field.
        ShadowDialog.getLatestDialog().findViewById(R.id.devicename_edit).performClick();
        PingAndTracertTest.typeInInputDialog(ShadowDialog.getLatestDialog(), R.id.devicename_edt,
            app.getString(R.string.monitor4_device_name), R.id.btn_cancel, R.id.btn_sure, "AP-hall");
        assertEquals("AP-hall", ((TextView) enter.findViewById(R.id.ed_infoenter_name)).getText().toString());
    }

    @Test
    public void choiceNeedsADeviceTheControllerKnows() throws Exception {
        login();
        // No onWifi call here, so no network is active.
        ChooseManageSSIDActivity choose = chooseManageSsid();
        // Confirming with no row chosen gives the wlan_choose_ssid_first toast at once.
        choose.findViewById(R.id.ssid_confirm).performClick();
        assertEquals(app.getString(R.string.wlan_choose_ssid_first), ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) choose.findViewById(R.id.ssid_listview);
        // hw_manage_cd56's BSSID matches no device on the controller, which holds only the ab34
        // device.
        shadowOf(list).performItemClick(row(list, "00:e0:fc:00:cd:56"));
        choose.findViewById(R.id.ssid_confirm).performClick();
        String empty = app.getString(R.string.wlan_data_is_empty);
        // The toast follows the server's answer, so it is awaited.
        await(() -> empty.equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertNull(started(choose, EnterInformation.class));
        // The screen stays open when no device is found.
        assertFalse(choose.isFinishing());
    }

    /** The first screen of the given class the activity opened (permission requests and others skipped). */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls every 20 ms for up to 15 s of wall-clock time, idling the main looper before each
     * check. The first non-null value is returned, and an exception from value propagates at once.
     * Conditions return null for "not yet", hence the Boolean.TRUE-or-null form used throughout.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
