/*
 * Drives LoginActivity under Robolectric against a ControllerServer that each test starts on a
 * free port. setUp clears the static login and HTTP-client state, then saves that server's address
 * in the "share_data" preferences, so every login in the test reaches it. login() builds the
 * screen, types the credentials, clicks and idles the main looper once. The controller's reply
 * arrives later, so outcomes are polled with await, which keeps idling the looper until a started
 * intent or a dialog with text shows up. Each test then checks the server's session list, the
 * saved preferences and the started intents.
 */
package com.huawei.operation.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.monitor.agent.view.activity.MSPActivity;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;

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

/**
 * Login from the network maintenance entry against the controller stand-in: the tenant type of
 * the account decides the next screen and the user is remembered; an empty field is refused before any call, a wrong
 * password ends in the failure dialog with the controller's message, and an unreachable
 * controller in the network-error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** The permissions the screens ask for on resume, granted as a user would. */
    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};

    /**
     * Created and started anew in setUp and stopped in tearDown, so sessions from one test never
     * reach the next.
     */
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        server = new ControllerServer();
        // Port 0 lets the server take any free port; getPort then reports the one it chose.
        server.start(0);
        // Granted before any activity is built, so the screens find the permissions already held
        // when they check them on resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The logged-in flag and the HTTP client's connection and token are statics that outlive a
        // test; resetting them keeps an earlier session from being reused.
        SingleApplication.setLogined(false);
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        // Has to follow start(0), because the port is only known once the server is listening.
        settings("127.0.0.1", server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tenantLoginOpensTenantHome() throws Exception {
        // Both this account and mspadmin log in with this password; the tests tell them apart only
        // by the tenant type each stores.
        LoginActivity login = login("admin", "Changeme123");
        Intent next = awaitNextScreen(login);
        assertEquals(TenantHome.class.getName(), next.getComponent().getClassName());
        assertTrue(SingleApplication.isLogined());
        // The account's tenant type is stored as "2" and leads to TenantHome; mspadmin stores "1"
        // and leads to MSPActivity.
        assertEquals("2", prefs().getString("TenantType", ""));
        // Exactly one session on the server shows that the login call ran once.
        assertEquals(1, server.getState().sessions.size());

        // A freshly built screen shows the user name the successful login saved.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("admin", ((EditText) again.findViewById(R.id.login_edit_username)).getText().toString());
    }

    @Test
    public void mspLoginOpensMspList() throws Exception {
        Intent next = awaitNextScreen(login("mspadmin", "Changeme123"));
        assertEquals(MSPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", prefs().getString("TenantType", ""));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() throws Exception {
        LoginActivity login = login("admin", "");
        // The toast comes from the screen's own field check, which is why the server records no
        // session afterwards.
        assertEquals(login.getString(R.string.wlan_login_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty session list means no login request reached the server.
        assertTrue(server.getState().sessions.isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheControllersMessage() throws Exception {
        final LoginActivity login = login("admin", "wrong");
        // The dialog can be showing before its message is set, so the poll also waits until
        // tv_show holds text.
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && text(ShadowDialog.getLatestDialog()).length() > 0 ? ShadowDialog.getLatestDialog() : null);
        // The text comes from the controller's reply, not from the app's string resources.
        assertEquals("Incorrect user name or password.", text(dialog));
        assertFalse(SingleApplication.isLogined());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.getState().sessions.isEmpty());
    }

    @Test
    public void unreachableControllerShowsNetworkError() throws Exception {
        // The port is read before the server stops, so the preferences still point at it and the
        // connection is refused there.
        int port = server.getPort();
        server.stop();
        settings("127.0.0.1", port);
        final LoginActivity login = login("admin", "Changeme123");
        Dialog dialog = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
            && text(ShadowDialog.getLatestDialog()).length() > 0 ? ShadowDialog.getLatestDialog() : null);
        // A refused connection brings up the app's own network-error string, unlike the
        // controller's message for a wrong password.
        assertEquals(login.getString(R.string.wlan_login_net_error), text(dialog));
        assertFalse(SingleApplication.isLogined());
    }

    private LoginActivity login(String user, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Every login in this class carries this "loginturn" extra, and the next-screen checks are
        // made with it set.
        intent.putExtra("loginturn", 51);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
        // One idle runs the work the click posted, such as the empty-field toast; replies from the
        // network still need await.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Both values are stored as strings; the port is converted with String.valueOf.
     */
    private static void settings(String ip, int port) {
        prefs().putString("ip", ip);
        prefs().putString("port", String.valueOf(port));
    }

    private static SharedPreferencesUtil prefs() {
        // The same preference file that the settings screen saves the server address to.
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
    }

    private static String text(Dialog dialog) {
        TextView view = (TextView) dialog.findViewById(R.id.tv_show);
        // A dialog without tv_show yields "", which the await conditions treat as not ready yet.
        return view == null ? "" : view.getText().toString();
    }

    private static Intent awaitNextScreen(final LoginActivity login) throws Exception {
        // getNextStartedActivity stays null until the login starts a screen, so await keeps
        // polling.
        return await(() -> shadowOf(login).getNextStartedActivity());
    }

    /** Runs the main looper while the login's background calls go on, until the value is there. */
    static <T> T await(Callable<T> value) throws Exception {
        // Twenty seconds of wall-clock time, polled every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the callbacks that the background login posted to the main thread, such
            // as starting the next screen or showing a dialog.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        // One last try after the deadline; if it is still null, assertNotNull fails with "timed
        // out".
        T result = value.call();
        assertNotNull("timed out", result);
        return result;
    }
}
