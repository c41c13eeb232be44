/*
 * Drives LoginWlanActivity against a local WlanPlannerServer that listens on a free TCP port and
 * accepts one account. Each test checks what lands in the WlanDataManager singleton and in the
 * latest toast. setUp clears that singleton's user name and CSRF token before building the
 * activity, because the wait in login ends as soon as a token is present. login spaces out toasts,
 * fills the three fields and clicks log in, then polls for up to five seconds until a token
 * appears or a toast shows. started drains the recorded intents looking for one screen, so
 * assertNull on its result means that screen was never opened.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.WlanProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import java.time.Duration;

import standin.tools.WlanPlannerServer;

/**
 * Log-in to the WLAN planner (a stand-in on 127.0.0.1 entered on the log-in screen): the account
 * and token are kept and the whole-network screen gets its result (the project list path is
 * WlanPlannerTest's); a wrong password or a bad address keeps the user on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWlanTest {
    private WlanPlannerServer server;

    private LoginWlanActivity activity;

    @Before
    public void setUp() throws Exception {
        int port;
        // Binding port 0 picks a free port, which is released at once for the server to bind.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The server accepts only the account passed here, which the tests reuse and deliberately
        // vary.
        server = new WlanPlannerServer(port, "planner", "secret").start();
        // Both values are reset so a token from an earlier login can neither end the wait in login
        // at once nor satisfy the null checks.
        WlanDataManager.getInstance().setUserName(null);
        WlanDataManager.getInstance().setCsrfToken(null);
        activity = Robolectric.buildActivity(LoginWlanActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** The first screen of the given class the activity opened (permission requests and others skipped). */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        Intent next;
        // Starts that open other screens are consumed and dropped on the way.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private void login(String address, String user, String password) throws InterruptedException {
        toastGap();
        ((EditText) activity.findViewById(R.id.et_login_server)).setText(address);
        ((EditText) activity.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // The loop ends on whichever comes first: the five-second deadline, a token being set, or
        // any toast being shown. ShadowToast.getLatestToast stays null until a toast appears.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && WlanDataManager.getInstance().getCsrfToken() == null
                && ShadowToast.getLatestToast() == null) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The app shows at most one toast each half second, so toasts the test checks are spaced out on both clocks.
     */
    private static void toastGap() throws InterruptedException {
        EasyToast.getInstence();
        Thread.sleep(600);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    /**
     * Opened for a result by the whole-network screen (WholeAcceptanceFragment, with "wholenet"),
     * the log-in keeps the account and hands back "login" = "success" instead of opening the
     * projects.
     */
    @Test
    public void wholeNetworkLoginReturnsTheLoginResult() throws Exception {
        // This replaces the activity built in setUp with one opened with the "wholenet" extra,
        // which switches the log-in to returning a result.
        activity = Robolectric.buildActivity(LoginWlanActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), LoginWlanActivity.class).putExtra("wholenet", "orin"))
            .setup().get();
        login(server.getUrl(), "planner", "secret");
        assertEquals("planner", WlanDataManager.getInstance().getUserName());
        // The stored server address must equal the one typed, as read back through the activity's
        // static getter.
        assertEquals(server.getUrl(), LoginWlanActivity.getServerUrl(activity));
        assertTrue(activity.isFinishing());
        // The log-in finishes with RESULT_OK, and its result intent carries "login" = "success".
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("success", shadowOf(activity).getResultIntent().getExtras().getString("login"));
        assertNull(started(activity, WlanProjectActivity.class));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // With the wrong password no token is set, so the wait ends on the failure toast.
        login(server.getUrl(), "planner", "wrong");
        assertEquals(activity.getString(R.string.acceptance_login_fail), ShadowToast.getTextOfLatestToast());
        assertNull(WlanDataManager.getInstance().getCsrfToken());
        assertNull(started(activity, WlanProjectActivity.class));
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        String address = server.getUrl();
        // The address is saved before the server stops, so the log-in targets a port with nothing
        // listening on it.
        server.stop();
        login(address, "planner", "secret");
        assertEquals(activity.getString(R.string.acceptance_login_fail), ShadowToast.getTextOfLatestToast());
        assertNull(WlanDataManager.getInstance().getCsrfToken());
    }

    @Test
    public void addressWithoutSchemeOrEmptyAccountIsNotSent() throws Exception {
        // An address with no scheme is refused with the server-error toast before anything is
        // sent.
        login("127.0.0.1", "planner", "secret");
        assertEquals(activity.getString(R.string.acceptance_login_server_error), ShadowToast.getTextOfLatestToast());
        // The reset clears the previous toast; otherwise the next login's wait would end at once
        // on it.
        ShadowToast.reset();
        login(server.getUrl(), "", "");
        assertEquals(activity.getString(R.string.acceptance_login_empty), ShadowToast.getTextOfLatestToast());
        assertNull(WlanDataManager.getInstance().getCsrfToken());
    }
}
