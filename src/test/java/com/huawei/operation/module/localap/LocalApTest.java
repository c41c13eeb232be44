/*
 * Drives the app under Robolectric against a local controller server and a device web API, both
 * started in setUp on port 0 and read back with getPort. Every flow starts with joinTheApWlan:
 * controller login, the mode switch screen left to give up on its online checks, the registration
 * failed dialog, and the WLAN join played through the shadow WifiManager. Then typeDeviceLogin
 * fills the device login dialog, and playTheWebView fetches the page the WebView was told to load
 * and hands it to the app's JS interface. openLocalAp and applyTheConfiguration chain these steps.
 * await and awaitStarted poll while idling the main looper, so replies from background threads and
 * posted callbacks land before each assertion.
 */
package com.huawei.operation.module.localap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.devicebean.DeviceDataBean;
import com.huawei.operation.module.deviceservice.ApToolActivity;
import com.huawei.operation.module.deviceservice.HandShakeService;
import com.huawei.operation.module.deviceservice.LoginEditPasswordDialog;
import com.huawei.operation.module.localap.ui.activity.LocalAPActivity;
import com.huawei.operation.module.localap.ui.activity.LocalMonitorFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.ModeSwitchActivity;
import com.huawei.operation.module.mine.ui.dialog.DiagonseWifiConnectDialog;
import com.huawei.operation.module.mine.ui.dialog.RegistrationFailedDialog;
import com.huawei.operation.module.opening.ui.dialog.IgnoreCertificatesDialog;
import com.huawei.operation.module.opening.ui.dialog.PassWordErrorDialog;
import com.huawei.operation.monitor.MonitorTestAccess;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;
import standin.device.DeviceWebApi;

/**
 * Local AP: the controller never sees the deployed AP come online, so the mode switch screen offers
 * diagnosis; it joins the AP's management WLAN, logs in to the AP's HTTPS web API and opens the
 * local AP screen, whose monitor, configuration and diagnosis tabs and AP tools work on the
 * device, with the handshake service keeping the session. A wrong device password shows the
 * password error dialog and no local AP screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalApTest {
    /**
     * Serial the device web API reports and the controller lists; it goes to the mode switch
     * screen as deviceesn, and the monitor rows are compared against it.
     */
    private static final String ESN = "2102350DLS10J4000123";

    /**
     * Management WLAN name handed to the mode switch screen; joinTheApWlan expects it back, in
     * double quotes, on the network the app enables, and reports it as the connected SSID.
     */
    private static final String SSID = "hw_manage_AB34";

    /**
     * Typed into the diagnosis WLAN dialog and expected, quoted, as the pre-shared key of the
     * configuration the app enables.
     */
    private static final String WLAN_KEY = "Manage@wlan1";

    /**
     * Replaced by the ampersand test to change the accepted password; tearDown stops whichever
     * instance is current at that point.
     */
    private DeviceWebApi device;

    private ControllerServer controller;

    /**
     * Only the first test assigns it, so tearDown destroys it only when it is set and the service
     * does not outlive that test.
     */
    private ServiceController<HandShakeService> handshake;

    @Before
    public void setUp() throws Exception {
        // The only account this device accepts, so typeDeviceLogin must send exactly this pair for
        // a login to pass, while the wrong-password test sends another.
        device = new DeviceWebApi("admin", "Dev1ce@pass", ESN, "00e0-fc00-ab34");
        device.start(0);
        controller = new ControllerServer();
        ControllerState state = controller.getState();
        // Created under the admin user's tenant, the account joinTheApWlan logs in with, and its
        // deviceGroupId is what the AP is added under.
        JsonObject group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        // Deployed, but offline at the controller.
        DeployApi.addDevice(state, group.get("deviceGroupId").getAsString(), ESN, "00E0FC00AB34", "AP4050DN")
            .addProperty("status", 3);
        controller.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Granted up front so no permission request stops a flow at a system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Drops any connection and token left by an earlier test in the same JVM, so each test
        // logs in from scratch.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(),
            "sharedpreference_file");
        // The controller address is written only after start, because the port is known only then.
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(controller.getPort()));
    }

    @After
    public void tearDown() {
        if (handshake != null) {
            handshake.destroy();
        }
        device.stop();
        controller.stop();
    }

    @Test
    public void logsInToTheApAndUsesItsTabsAndTools() throws Exception {
        ModeSwitchActivity modeSwitch = joinTheApWlan();
        typeDeviceLogin("admin", "Dev1ce@pass");
        playTheWebView(modeSwitch);
        // awaitStarted skips unrelated starts; the session token in this intent must reach both
        // the handshake service and the AP tools unchanged.
        Intent local = awaitStarted(false, LocalAPActivity.class);
        assertTrue(modeSwitch.isFinishing());
        String token = local.getStringExtra("sessionvalue");
        Intent service = awaitStarted(true, HandShakeService.class);
        assertEquals(token, service.getStringExtra("sessionvalue"));
        // Built from the very intent the app started, so the service holds the same token;
        // startCommand passes no flags and start id 1.
        handshake = Robolectric.buildService(HandShakeService.class, service).create().startCommand(0, 1);

        // Monitor: name and uptime from the MIB, then ESN, type and version from the CLI, each
        // beside its title.
        LocalAPActivity ap = Robolectric.buildActivity(LocalAPActivity.class, local).setup().get();
        final TextView sn = (TextView) ap.findViewById(R.id.localap_text_sn);
        // Polls until the serial row shows ESN; each row assertion reads title and value together
        // through MonitorTestAccess.row, for example the serial title, one space, then the serial.
        await(() -> ESN.equals(sn.getText().toString()) ? sn : null);
        assertEquals(ap.getString(R.string.localap_title_sn) + " " + ESN,
            MonitorTestAccess.row(ap.findViewById(R.id.localap_text_sn)));
        assertEquals(ap.getString(R.string.localap_title_name) + " HUAWEI",
            MonitorTestAccess.row(ap.findViewById(R.id.localap_text_apname)));
        assertEquals(ap.getString(R.string.localap_title_model) + " AP4050DN",
            MonitorTestAccess.row(ap.findViewById(R.id.localap_textview_model)));
        assertEquals(ap.getString(R.string.localap_title_version) + " V200R010C00SPC500",
            MonitorTestAccess.row(ap.findViewById(R.id.localap_text_version)));
        // A count above zero proves the handshake service reached the device with the token it was
        // given.
        await(() -> device.getHandshakes() > 0 ? Boolean.TRUE : null);

        // Configuration: the device's static address and DNS servers fill the form, each beside its title.
        ap.findViewById(R.id.localap_layout_configure).performClick();
        final EditText ip = (EditText) ap.findViewById(R.id.et_ipAddr);
        // The configure tab fills asynchronously; the address text is the sign that the whole form
        // has been filled.
        await(() -> "192.168.10.20".equals(ip.getText().toString()) ? ip : null);
        assertEquals(ap.getString(R.string.acceptance_drive_excel_ip) + " 192.168.10.20", MonitorTestAccess.row(ip));
        assertEquals(ap.getString(R.string.acceptance_gateway) + " 192.168.10.1",
            MonitorTestAccess.row(ap.findViewById(R.id.et_defaultGateway)));
        // The DNS field is checked by value alone, without its title.
        assertEquals("8.8.8.8", ((EditText) ap.findViewById(R.id.et_alterDNSServer)).getText().toString());

        // Diagnosis: four checks and the online and offline records; with no controller set the
        // cloud check fails.
        ap.findViewById(R.id.localap_layout_diagnosis).performClick();
        final LinearLayout rows = (LinearLayout) ap.findViewById(R.id.ll_drgnose_error);
        // A child count of 6 means every check and record row is in; row index 4 carries the
        // failed cloud check, which is why the error count reads 1.
        await(() -> rows.getChildCount() == 6 ? rows : null);
        assertEquals(ap.getString(R.string.local_diagnose_error_count) + " 1",
            MonitorTestAccess.row(ap.findViewById(R.id.textview_diagnose_errornum)));
        assertTrue(((TextView) rows.getChildAt(4).findViewById(R.id.textview_apitem_secondary)).getText().toString()
            .contains("The controller address is not configured"));

        // AP tools, from the monitor tab: flashing the light reaches the device.
        ap.findViewById(R.id.localap_layout_monitor).performClick();
        ap.findViewById(R.id.localap_text_tool).performClick();
        // The AP tools must get the same session token as the local AP screen.
        Intent tools = awaitStarted(false, ApToolActivity.class);
        assertEquals(token, tools.getStringExtra("sessionvalue"));
        ApToolActivity tool = Robolectric.buildActivity(ApToolActivity.class, tools).setup().get();
        tool.findViewById(R.id.bt_flash_light).performClick();
        // isFlashing turns true only when the flash request from the tool screen arrives at the
        // device.
        await(() -> device.isFlashing() ? Boolean.TRUE : null);
    }

    @Test
    public void wrongDevicePasswordShowsThePasswordError() throws Exception {
        ModeSwitchActivity modeSwitch = joinTheApWlan();
        typeDeviceLogin("admin", "not-the-password");
        // Waits until the password error dialog is actually showing, not merely created.
        Dialog error = await(() -> ShadowDialog.getLatestDialog() instanceof PassWordErrorDialog
            && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertTrue(error.isShowing());
        // Drains every started activity and then every started service; filterEquals compares by
        // component, so neither may be the local AP screen or the handshake service.
        for (Intent started; (started = shadowOf(modeSwitch).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), started.filterEquals(new Intent(modeSwitch, LocalAPActivity.class)));
        }
        for (Intent started; (started = shadowOf(modeSwitch).getNextStartedService()) != null; ) {
            assertFalse(started.toString(), started.filterEquals(new Intent(modeSwitch, HandShakeService.class)));
        }
        // The mode switch screen must stay open so the user can try again.
        assertFalse(modeSwitch.isFinishing());
    }

    @Test
    public void theDevicesUntrustedCertificateIsPutToTheUserWhoGoesOn() throws Exception {
        ModeSwitchActivity modeSwitch = joinTheApWlan();
        typeDeviceLogin("admin", "Dev1ce@pass");
        final WebView view = (WebView) modeSwitch.findViewById(R.id.webview_choose);
        // Waits until the app points the WebView at the device page, then plays the renderer by
        // calling the app's WebViewClient directly.
        String url = await(() -> shadowOf(view).getLastLoadedUrl());
        // The renderer meets the device's self-signed certificate and asks the app's client.
        final String[] answer = new String[1];
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, url));
        Dialog ask = await(() -> ShadowDialog.getLatestDialog() instanceof IgnoreCertificatesDialog
            && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        // The app must hold back its answer until the user decides in the dialog.
        assertEquals(null, answer[0]);
        ask.findViewById(R.id.tv_confirm).performClick();
        // Confirming makes the app call proceed, after which the page is fetched as a renderer
        // would fetch it.
        assertEquals("proceed", answer[0]);
        playTheWebView(modeSwitch);
        awaitStarted(false, LocalAPActivity.class);
    }

    @Test
    public void logsInToTheApWithAnAmpersandAndPlusInThePassword() throws Exception {
        // Restarted with a password holding & and +, characters that have meaning in form
        // encoding, so the login passes only if the password reaches the device unchanged.
        device.stop();
        device = new DeviceWebApi("admin", "Dev1ce&pass+1", ESN, "00e0-fc00-ab34");
        device.start(0);
        ModeSwitchActivity modeSwitch = joinTheApWlan();
        typeDeviceLogin("admin", "Dev1ce&pass+1");
        assertTrue(loggedIn(modeSwitch));
    }

    @Test
    public void logsInWithTheUserNameCorrectedAfterAConfirmWithoutPassword() throws Exception {
        ModeSwitchActivity modeSwitch = joinTheApWlan();
        // A mistyped name, and the password typed and cleared again: confirm only asks for the
        // password.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof LoginEditPasswordDialog
            && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) dialog.findViewById(R.id.et_login_username)).setText("admn");
        ((EditText) dialog.findViewById(R.id.et_login_password)).setText("Dev1ce@pass");
        ((EditText) dialog.findViewById(R.id.et_login_password)).setText("");
        // With the password emptied, confirm keeps the dialog open, so typeDeviceLogin finds the
        // same dialog again and sends the corrected name.
        dialog.findViewById(R.id.tv_edit_login_confirm).performClick();
        assertTrue(dialog.isShowing());
        typeDeviceLogin("admin", "Dev1ce@pass");
        assertTrue(loggedIn(modeSwitch));
    }

    @Test
    public void theLocalApScreenRecreatedByTheSystemOpensItsPages() throws Exception {
        ActivityController<LocalAPActivity> screen = openLocalAp();
        // The system rebuilds the screen from its saved state, as after a configuration change.
        screen.recreate();
        LocalAPActivity again = screen.get();
        assertNotNull(again.findViewById(R.id.localap_text_sn));
        again.findViewById(R.id.localap_layout_configure).performClick();
        // The configure page goes through the fragment manager, whose work is posted to the main
        // looper; idling runs it before the form field is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(again.findViewById(R.id.et_ipAddr));
    }

    @Test
    public void theDiagnosisTabOpenedAgainCountsItsErrorsOnce() throws Exception {
        LocalAPActivity ap = openLocalAp().get();
        ap.findViewById(R.id.localap_layout_diagnosis).performClick();
        final LinearLayout rows = (LinearLayout) ap.findViewById(R.id.ll_drgnose_error);
        await(() -> rows.getChildCount() == 6 ? rows : null);
        ap.findViewById(R.id.localap_layout_monitor).performClick();
        ap.findViewById(R.id.localap_layout_diagnosis).performClick();
        // Reopening the tab must neither add rows nor count the failed check again: still six rows
        // and an error count of 1, checked without waiting.
        assertEquals(6, rows.getChildCount());
        assertEquals(ap.getString(R.string.local_diagnose_error_count) + " 1",
            MonitorTestAccess.row(ap.findViewById(R.id.textview_diagnose_errornum)));
    }

    @Test
    public void aStaticAddressAppliedAfterTappingTheVlanFieldIsChecked() throws Exception {
        LocalAPActivity ap = openLocalAp().get();
        ap.findViewById(R.id.localap_layout_configure).performClick();
        final EditText ip = (EditText) ap.findViewById(R.id.et_ipAddr);
        await(() -> "192.168.10.20".equals(ip.getText().toString()) ? ip : null);
        // The static form shows; the user clears the address, then taps the VLAN field and applies.
        ip.setText("");
        ap.findViewById(R.id.et_manageVLAN).performClick();
        Dialog before = ShadowDialog.getLatestDialog();
        ap.findViewById(R.id.btn_application).performClick();
        // An empty address is refused with a toast, and the latest dialog is the same object as
        // before, so no confirm dialog opened.
        assertEquals(ap.getString(R.string.wlan_input_content_IPAddrnotnull), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void theConfigurationAppliedTwiceReachesTheDeviceAndGoesOnEachTime() throws Exception {
        // The second time the device has the controller already, so the app sends the change only.
        for (int time = 0; time < 2; time++) {
            // Each round builds a fresh screen through the whole login chain, so the second apply
            // meets whatever the first left on the device.
            LocalAPActivity ap = applyTheConfiguration(null, null);
            awaitStarted(false, CheckWholenessActivity.class);
            assertTrue(ap.isFinishing());
        }
    }

    @Test
    public void pppoeAppliedOnTheConfigurationTabSendsItsAccount() throws Exception {
        applyTheConfiguration("isp-user", "Isp@pass1");
        awaitStarted(false, CheckWholenessActivity.class);
        // The device records the ppp command it received, and the account must appear in it
        // verbatim.
        assertEquals("ppp username isp-user password cipher Isp@pass1", device.getPpp());
    }

    @Test
    public void theMonitorShowsADayLongUptimeInHoursAndAStartAfterMidnightAtHourZero() throws Exception {
        LocalAPActivity ap = openLocalAp().get();
        LocalMonitorFragment monitor = null;
        for (Fragment page : ap.getSupportFragmentManager().getFragments()) {
            // Keeps the last LocalMonitorFragment among the manager's fragments; if there were
            // none, monitor would stay null and the calls below would fail.
            monitor = page instanceof LocalMonitorFragment ? (LocalMonitorFragment) page : monitor;
        }
        // Up a day, an hour, a minute and a second (in milliseconds, as the app reads the uptime).
        DeviceDataBean data = new DeviceDataBean();
        // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, so the expected 25:01:01 shows that
        // the day is not split off but added to the hours.
        data.setSysUpTime("90061000");
        monitor.dealDeviceSystemNameAndUptime(data);
        assertEquals("25:01:01", ((TextView) ap.findViewById(R.id.localap_text_runningtime)).getText().toString());
        // Started at half past midnight yesterday.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(System.currentTimeMillis());
        start.add(Calendar.DATE, -1);
        // Same date as yesterday, with the time set to 00:30:00; zeroing the milliseconds below
        // makes the start exact to the second.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE), 0, 30, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The uptime is now minus that start, so the app, subtracting it from its own clock, lands
        // on 00:30:00 of yesterday's date.
        data.setSysUpTime(String.valueOf(System.currentTimeMillis() - start.getTimeInMillis()));
        data.setEntPhysicalName("AP4050DN");
        monitor.dealDeviceBaseInfo(data);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(start.getTime()) + " 00:30:00",
            ((TextView) ap.findViewById(R.id.localap_text_starttime)).getText().toString());
    }

    @Test
    public void pingFromTheApToolsShowsTheDevicesWholeAnswer() throws Exception {
        LocalAPActivity ap = openLocalAp().get();
        ap.findViewById(R.id.localap_text_tool).performClick();
        Intent tools = awaitStarted(false, ApToolActivity.class);
        ApToolActivity tool = Robolectric.buildActivity(ApToolActivity.class, tools).setup().get();
        ((EditText) tool.findViewById(R.id.ping_ip)).setText("127.0.0.1");
        tool.findViewById(R.id.bt_ipstart).performClick();
        final TextView answer = (TextView) tool.findViewById(R.id.ping_content);
        // The reply comes back asynchronously; any text means it has arrived, and it must begin
        // with PING and the target, the start of the device's full answer.
        await(() -> answer.getText().length() > 0 ? answer : null);
        assertTrue(answer.getText().toString(), answer.getText().toString().startsWith("PING 127.0.0.1"));
    }

    /** Logs in to the AP as the first test does and opens the local AP screen on its monitor tab. */
    private ActivityController<LocalAPActivity> openLocalAp() throws Exception {
        ModeSwitchActivity modeSwitch = joinTheApWlan();
        typeDeviceLogin("admin", "Dev1ce@pass");
        playTheWebView(modeSwitch);
        Intent local = awaitStarted(false, LocalAPActivity.class);
        ActivityController<LocalAPActivity> screen = Robolectric.buildActivity(LocalAPActivity.class, local).setup();
        final TextView sn = (TextView) screen.get().findViewById(R.id.localap_text_sn);
        // Returns only once the monitor tab shows the serial, so every caller starts from a loaded
        // screen.
        await(() -> ESN.equals(sn.getText().toString()) ? sn : null);
        return screen;
    }

    /**
     * Opens the configuration tab of a new local AP screen once the device's settings fill it, picks
     * PPPoE with this account (none: the form as filled), applies and confirms.
     */
    private LocalAPActivity applyTheConfiguration(String pppoeUser, String pppoePassword) throws Exception {
        LocalAPActivity ap = openLocalAp().get();
        ap.findViewById(R.id.localap_layout_configure).performClick();
        final EditText ip = (EditText) ap.findViewById(R.id.et_ipAddr);
        // Applying before the device's settings arrive would send an unfilled form, so the address
        // text is awaited first.
        await(() -> "192.168.10.20".equals(ip.getText().toString()) ? ip : null);
        if (pppoeUser != null) {
            // Switches the form to PPPoE before its account fields are filled.
            ap.findViewById(R.id.btn_pppoeDialog).performClick();
            ((EditText) ap.findViewById(R.id.et_userName)).setText(pppoeUser);
            ((EditText) ap.findViewById(R.id.et_password)).setText(pppoePassword);
        }
        ap.findViewById(R.id.btn_application).performClick();
        // Applying opens a confirm dialog, taken here as the latest one; its OK sends the
        // settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_config_ok).performClick();
        return ap;
    }

    /**
     * Logs in to the controller, opens the mode switch screen for the deployed AP and waits out its
     * online checks; diagnosis then joins the AP's management WLAN, played here as the radio.
     */
    private ModeSwitchActivity joinTheApWlan() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 21);
        intent.putExtra("1", 111);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        // Any next screen counts as a successful controller login; which screen it is goes
        // unchecked.
        await(() -> shadowOf(login).getNextStartedActivity());
        // The device's address (the login screen has cleaned the settings cache by now).
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(),
            "sharedpreference_file");
        // Written after login because the login screen clears this cache; the app reaches the
        // device web API at this address and port.
        prefs.putString("deviceip", "127.0.0.1");
        prefs.putInt("deviceport", device.getPort());

        Intent mode = new Intent(RuntimeEnvironment.getApplication(), ModeSwitchActivity.class);
        mode.putExtra("mode", "1");
        mode.putExtra("deviceesn", ESN);
        mode.putExtra("SSID", SSID);
        ModeSwitchActivity modeSwitch = Robolectric.buildActivity(ModeSwitchActivity.class, mode).setup().get();
        // A check every 10 s; after 30 the registration failed dialog offers diagnosis.
        Dialog failed = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof RegistrationFailedDialog && latest.isShowing() ? latest : null;
        });
        failed.findViewById(R.id.tv_diagnosis).performClick();
        Dialog key = ShadowDialog.getLatestDialog();
        // Diagnosis asks for the WLAN key in this dialog.
        assertTrue(key instanceof DiagonseWifiConnectDialog);
        ((EditText) key.findViewById(R.id.et_wifi_password)).setText(WLAN_KEY);
        key.findViewById(R.id.tv_confirm).performClick();

        // The radio: the AP's WLAN admits the phone with its key, then the phone is connected.
        final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Polls until the app has enabled a network, then returns the configured network whose id
        // matches the one the shadow recorded; null keeps polling.
        WifiConfiguration joined = await(() -> {
            if (shadowOf(wifi).getLastEnabledNetwork() == null) {
                return null;
            }
            for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
                if (config.networkId == shadowOf(wifi).getLastEnabledNetwork().first) {
                    return config;
                }
            }
            return null;
        });
        // WifiConfiguration keeps the SSID and key as quoted strings, hence the added quotes.
        assertEquals("\"" + SSID + "\"", joined.SSID);
        assertEquals("\"" + WLAN_KEY + "\"", joined.preSharedKey);
        // Connection info is set to the AP's SSID before the broadcast, so anything that reads it
        // on the connected event sees the AP's network.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(wifi).setConnectionInfo(info);
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(connected);
        return modeSwitch;
    }

    /** No device account in the app's assets: the app asks for it. */
    private static void typeDeviceLogin(String user, String password) throws Exception {
        // Waits for the dialog to be showing, not just created, before typing into it.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof LoginEditPasswordDialog
            && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        ((EditText) dialog.findViewById(R.id.et_login_username)).setText(user);
        ((EditText) dialog.findViewById(R.id.et_login_password)).setText(password);
        dialog.findViewById(R.id.tv_edit_login_confirm).performClick();
    }

    /** True once the device let the app in (the WebView gets its page), false on the password error. */
    private static boolean loggedIn(ModeSwitchActivity activity) throws Exception {
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview_choose));
        // Three outcomes: a loaded URL gives true, a showing password error gives false, and
        // neither keeps the poll going.
        return await(() -> web.getLastLoadedUrl() != null ? Boolean.TRUE
            : ShadowDialog.getLatestDialog() instanceof PassWordErrorDialog && ShadowDialog.getLatestDialog().isShowing()
            ? Boolean.FALSE : null);
    }

    /**
     * Plays the WebView, a renderer: fetches the page it was told to load with the cookie the
     * CookieManager holds for it (past the device's certificate, as once the user goes on), and
     * hands the page's html to the JS interface as the app's one JS line does, on a bridge thread.
     */
    private static void playTheWebView(ModeSwitchActivity activity) throws Exception {
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview_choose));
        String url = await(() -> web.getLastLoadedUrl());
        // The app registers its JS object under the name HTMLOUT; its class is known only at run
        // time, so showHTML is called by reflection.
        final Object js = web.getJavascriptInterface("HTMLOUT");
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, new TrustManager[] {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String type) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String type) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }}, null);
        connection.setSSLSocketFactory(tls.getSocketFactory());
        connection.setHostnameVerifier((host, session) -> true);
        // Whatever CookieManager holds for this URL is sent; if it holds nothing, no Cookie header
        // is set.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[4096];
            int n;
            // read returns -1 at end of stream; the loop also stops on 0, which a blocking read
            // does not return for a non-empty buffer.
            while ((n = in.read(chunk)) > 0) {
                page.write(chunk, 0, n);
            }
        }
        String html = new String(page.toByteArray(), StandardCharsets.UTF_8);
        // Keeps what lies between the end of the opening html tag and the closing one, for example
        // <html lang=x><body>a</body></html> gives <body>a</body>; a page without a closing html
        // tag makes substring throw.
        final String inner = html.substring(html.indexOf('>', html.indexOf("<html")) + 1, html.lastIndexOf("</html>"));
        final Method showHtml = js.getClass().getMethod("showHTML", String.class);
        showHtml.setAccessible(true);
        final Exception[] failure = new Exception[1];
        // Called on a thread named JavaBridge, as a real WebView calls interface methods off the
        // main thread; any exception is carried back through the one-slot array.
        Thread bridge = new Thread(() -> {
            try {
                showHtml.invoke(js, "<head>" + inner + "</head>");
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        bridge.start();
        // join returns after 15 s even if the call is still running; only an exception thrown by
        // the call fails the test here.
        bridge.join(15000);
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** The next screen or service of this class started, past others the app starts on the way. */
    private static Intent awaitStarted(boolean service, Class<?> type) throws Exception {
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        return await(() -> {
            // Each poll takes one started intent off the queue and discards it if it is not the
            // wanted class, so starts of other classes and intents with no component are used up
            // on the way.
            Intent next = service ? app.getNextStartedService() : app.getNextStartedActivity();
            return next != null && next.getComponent() != null
                && type.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    /**
     * Polls for up to 60 s of wall time: idles the main looper so posted work runs, then calls
     * value; the first non-null result is returned, otherwise an AssertionError is thrown.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            // The short sleep gives background threads time to deliver between polls.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
