/*
 * Drives the device-replace flow end to end under Robolectric against an in-process
 * ControllerServer. setUp seeds a group, an old device and a floor-map point holding that device,
 * starts the server and saves its address where the app reads it. Each test walks the real screens
 * in order (login, replace screen, scanner, device screen) by clicking views and taking each
 * activity's next started intent to build the next activity. The app's requests finish
 * asynchronously, so every wait goes through await, which idles the main looper and polls a
 * condition. Results are then read straight from the controller's state.
 */
package com.huawei.operation.module.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceMessageActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.mine.ui.dialog.EnterInfoEmpttMesDialog;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.monitor.MonitorTestAccess;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Device replace by scanning: after logging in from the replace entry, the scanner takes the old
 * device's label (the controller must know it), then the new device's label, and the device
 * screen asks the controller to put the new device in the old one's place.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceReplaceTest {
    /**
     * Seeded on the controller in setUp, so the scanner's lookup of the old label finds it.
     */
    private static final String OLD_ESN = "2102350DLS10J4000111";

    /**
     * Never seeded, so the device screen finds no such device and offers to register it.
     */
    private static final String NEW_ESN = "2102350DLS10J4000222";

    /**
     * A new server per test, stopped in tearDown, so no state leaks between tests.
     */
    private ControllerServer server;

    /**
     * Kept to compare against the group id the replacement ends up in.
     */
    private JsonObject oldDevice;

    /**
     * Its id is saved as device_group_id by the main test; the refused-registration test leaves
     * that out.
     */
    private JsonObject group;

    @Before
    public void setUp() throws Exception {
        server = new ControllerServer();
        ControllerState state = server.getState();
        // The group is created under the tenant of the admin user that the tests log in as.
        group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        oldDevice = DeployApi.addDevice(state, group.get("deviceGroupId").getAsString(), OLD_ESN, "00E0FC000111", "S5720");
        // the old device is installed at a point of a floor map
        JsonObject point = new JsonObject();
        point.addProperty("apEsn", OLD_ESN);
        point.addProperty("floorId", "floor-1");
        // The point goes into the deployment's realPoints; the main test checks that its apEsn
        // moves to NEW_ESN.
        DeployApi.deploy(state).realPoints.add(point);
        // Port 0 lets the server take any free port, read back through getPort when the app's
        // address is saved.
        server.start(0);
        // The application singleton must be set up before any activity is built.
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Granted up front so the shadowed application reports these permissions as held when the
        // screens check them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // HttpClientStack keeps static connection and token state across tests; clearing it makes
        // each login start fresh.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        // The app reads ip and port from the share_data preferences, so this sends its requests to
        // the local server.
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        // Frees the port and ends the server so the next setUp starts from a clean state.
        server.stop();
    }

    @Test
    public void scanningOldThenNewDeviceReplacesItOnTheController() throws Exception {
        // Log in from the replace entry (loginturn 6): it opens the replace screen.
        Intent next = logInFromReplaceEntry();
        assertEquals(DeviceReplaceActivity.class.getName(), next.getComponent().getClassName());

        // The group picked on a deployment earlier in this session: new devices are registered to it.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "sharedpreference_file")
            .putString("device_group_id", group.get("deviceGroupId").getAsString());
        // The group id has to be saved before the scanner opens, because the device screen later
        // registers the new device to that group.
        Intent scan = pickDirectReplace(next);
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());

        // The labels' QR codes carry SN and MAC; the decoder hands each to the scanner. The old device
        // is looked up on the controller; once found, the scanner asks for the new one.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        Intent message = scanOldThenNew(scanner);
        // Null would mean the scanner never reached the device screen, for example because the old
        // device's lookup failed.
        assertNotNull(message);
        assertEquals(DeviceMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(OLD_ESN, message.getStringExtra("old_esn"));
        assertEquals(NEW_ESN, message.getStringExtra("new_esn"));

        // Built from the scanner's intent, so the screen receives old_esn and new_esn as extras.
        final DeviceMessageActivity device = Robolectric.buildActivity(DeviceMessageActivity.class, message)
            .setup().get();
        // Both devices are looked up: the old one's type shows, the new one is not registered yet.
        final android.widget.TextView oldType = (android.widget.TextView) device.findViewById(R.id.old_tv_deviceMessage);
        // await treats null as not yet, so the condition maps false to null and keeps polling.
        await(() -> "S5720".equals(oldType.getText().toString()) ? Boolean.TRUE : null);
        // each device's ESN and model show beside their titles
        assertEquals(device.getString(R.string.monitor4_esn) + " " + OLD_ESN,
            MonitorTestAccess.row(device.findViewById(R.id.old_tv_esn)));
        // Each row is the title string, a space, then the value, here " S5720" after the model
        // title.
        assertEquals(device.getString(R.string.monitor4_model) + " S5720", MonitorTestAccess.row(oldType));
        // The new device is not on the controller: the user confirms registering it to the group.
        android.app.Dialog tip = await(() -> {
            // getShownDialogs lists every dialog shown so far, so isShowing filters out those
            // already dismissed.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof TipDialog && shown.isShowing()) {
                    return shown;
                }
            }
            return null;
        });
        final android.widget.TextView newType = (android.widget.TextView) device.findViewById(R.id.new_tv_deviceMessage);
        // Captured before confirming, so the wait below can tell when the lookup after
        // registration rewrites the text.
        final String initialType = newType.getText().toString();
        tip.findViewById(R.id.tv_confirm).performClick();
        // Registered, the new device is looked up again and its type shows.
        await(() -> server.getState().devices.size() == 2 && !initialType.equals(newType.getText().toString())
            ? Boolean.TRUE : null);
        Thread.sleep(600);
        // The replace button sends the request that swaps the devices on the controller.
        device.findViewById(R.id.btn_down).performClick();
        // The screen finishing is the signal that the replace reply was handled.
        await(() -> device.isFinishing() ? Boolean.TRUE : null);
        // The new device takes the old one's place in its group; the old one is gone.
        assertEquals(1, server.getState().devices.size());
        JsonObject placed = server.getState().devices.get(0);
        assertEquals(NEW_ESN, placed.get("esn").getAsString());
        // Compared with the old device's group rather than the session group, since the new device
        // takes the old one's place.
        assertEquals(oldDevice.get("deviceGroupId").getAsString(), placed.get("deviceGroupId").getAsString());
        // the floor-map point moved to the new device
        assertEquals(NEW_ESN, DeployApi.deploy(server.getState()).realPoints.get(0).get("apEsn").getAsString());
        assertEquals(device.getString(R.string.wlan_replace_success), ShadowToast.getTextOfLatestToast());
        // the message is shown as it is: nothing in it is left to fill
        assertFalse(ShadowToast.getTextOfLatestToast().contains("%"));
    }

    @Test
    public void aMacTypedForTheOldDeviceIsPassedOnAsTheOldOne() throws Exception {
        // No group is saved here; none is needed, because the test stops once the scanner starts
        // the device screen.
        final ScannerActivity scanner = openReplaceScanner();
        // The old device's label is read without its MAC; the user types the MAC and goes on.
        scanWithTypedMac(scanner, OLD_ESN, "00E0FC000111");
        // The new-device prompt shows only after the old device was found, so this also waits for
        // that lookup.
        await(() -> scanner.findViewById(R.id.zxing_scan_new).isShown() ? Boolean.TRUE : null);
        // The new device's label is read, and its MAC is skipped.
        scanner.handleDecode(new BarcodeScanResult(NEW_ESN, false));
        scanner.findViewById(R.id.btn_next_ignore).performClick();
        // getNextStartedActivity removes and returns the next intent the scanner started.
        Intent message = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DeviceMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("00E0FC000111", message.getStringExtra("old_mac"));
        // The skipped MAC leaves no new_mac extra at all.
        assertNull(message.getStringExtra("new_mac"));
    }

    @Test
    public void aMacTypedForTheNewDeviceOfAMapPointIsPassedOn() throws Exception {
        // Replacing the device of a floor-map point scans only the new device.
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScannerActivity.class);
        // Mode 3 with a floor id; as the assertions show, the first label read already leads to
        // the device screen.
        scan.putExtra("scan", 3);
        scan.putExtra("floorId", "floor-1");
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        scanWithTypedMac(scanner, NEW_ESN, "00E0FC000222");
        Intent message = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DeviceMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(NEW_ESN, message.getStringExtra("new_esn"));
        assertEquals("00E0FC000222", message.getStringExtra("new_mac"));
    }

    @Test
    public void aRegistrationTheControllerRefusesLeavesTheScreenUsable() throws Exception {
        // No group was picked in this session, so the new device cannot be registered.
        Intent message = scanOldThenNew(openReplaceScanner());
        Robolectric.buildActivity(DeviceMessageActivity.class, message).setup();
        // Dialogs are reached through ShadowDialog, so the built activity itself is not kept.
        android.app.Dialog tip = await(() -> shown(TipDialog.class));
        tip.findViewById(R.id.tv_confirm).performClick();
        // The refusal is reported in an EnterInfoEmpttMesDialog.
        await(() -> shown(EnterInfoEmpttMesDialog.class));
        // No loading dialog may stay up after the failure, or the screen would stay blocked.
        assertNull(shown(IntentRequestLoadDialog.class));
    }

    /** Hands the scanner a label that carries only the ESN, types the MAC in its dialog and goes on. */
    private static void scanWithTypedMac(ScannerActivity scanner, String esn, String mac) {
        // A bare ESN with false, unlike the SN;MAC text with true in scanOldThenNew, leaves the
        // MAC to be typed.
        scanner.handleDecode(new BarcodeScanResult(esn, false));
        scanner.findViewById(R.id.tv_input_edit).performClick();
        // The latest dialog is the one the edit click just opened.
        android.app.Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.input)).setText(mac);
        // Confirms the typed MAC; the next-scan button then moves the scanner on.
        typed.findViewById(R.id.btn_connect).performClick();
        scanner.findViewById(R.id.btn_next_scan).performClick();
    }

    /** The dialog of that class that shows, or null. */
    private static android.app.Dialog shown(Class<?> type) {
        // Same check as the loop in the main test: class match and still showing.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /** Logs in from the replace entry and opens the scanner of the direct replace. */
    private ScannerActivity openReplaceScanner() throws Exception {
        // Without the device_group_id step of the main test.
        Intent scan = pickDirectReplace(logInFromReplaceEntry());
        return Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
    }

    /** Logs in from the replace entry (loginturn 6); returns the intent the login starts. */
    private Intent logInFromReplaceEntry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // The loginturn extra tells the login screen which screen to open after a successful
        // login.
        intent.putExtra("loginturn", 6);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        // The login reply is asynchronous, so this polls until the login activity has started its
        // next screen.
        return await(() -> shadowOf(login).getNextStartedActivity());
    }

    /** Opens the replace screen and picks the direct replace; returns the intent that opens its scanner. */
    private static Intent pickDirectReplace(Intent replaceScreen) {
        DeviceReplaceActivity replace = Robolectric.buildActivity(DeviceReplaceActivity.class, replaceScreen)
            .setup().get();
        replace.findViewById(R.id.device_button_replace1).performClick();
        // Null if the click started nothing.
        return shadowOf(replace).getNextStartedActivity();
    }

    /**
     * Hands the scanner the old device's label, waits until it asks for the new device, then hands it
     * the new device's label; returns the intent that opens the device screen (null: none).
     */
    private static Intent scanOldThenNew(final ScannerActivity scanner) throws Exception {
        // The label text carries SN and MAC, so no MAC has to be typed.
        scanner.handleDecode(new BarcodeScanResult("SN:" + OLD_ESN + ";MAC:00E0FC000111", true));
        // Without this wait the second label would arrive while the scanner still expects the old
        // device.
        await(() -> scanner.findViewById(R.id.zxing_scan_new).isShown() ? Boolean.TRUE : null);
        scanner.handleDecode(new BarcodeScanResult("SN:" + NEW_ESN + ";MAC:00E0FC000222", true));
        return shadowOf(scanner).getNextStartedActivity();
    }

    /**
     * Polls value for up to 15 seconds and returns its first non-null result, otherwise throws
     * AssertionError; callers return Boolean.TRUE or null for plain conditions.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling runs tasks posted to the main looper, such as network callbacks, before each
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            // A real 20 ms pause lets background threads progress, giving at most about 750 polls
            // before the deadline.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
