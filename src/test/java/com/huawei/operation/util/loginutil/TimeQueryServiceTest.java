/*
 * Drives TimeQueryService under Robolectric against a local HTTP server that holds controller
 * sessions, and checks both the periodic session query and concurrent requests made through
 * HttpClientStack. setUp starts the server on a free port, opens a session for the user "admin",
 * and writes the address, port, token and cookie into the "share_data" preferences; tearDown stops
 * the server. tick moves the main looper through one 30-second period and then gives the started
 * query real time to finish. awaitLogout and logouts pick the broadcasts with the
 * "TimeQueryReceiver" action out of those the application recorded.
 */
package com.huawei.operation.util.loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.login.ui.activity.LoginSettingActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;

import org.junit.After;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * The session timer: every 30 s TimeQueryService asks the controller stand-in about the session;
 * while it lives nothing happens, once the controller has ended it the service broadcasts the
 * logout, stops, and an open screen offers to log in again.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeQueryServiceTest {
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        // The permissions are granted before any activity or service of the test is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        server = new ControllerServer();
        // Port 0 lets the server choose a free port, so the port preference below can only be
        // written after start, from getPort.
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Closes any connection HttpClientStack still holds from an earlier test, whose server ran
        // on another port.
        HttpClientStack.closeConnection();
        // The state a login leaves: the session's token as Csrf-Token and cookie.
        ControllerState.Session session = server.getState().openSession(server.getState().users.get("admin"));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        // The preferences must be in place before a test builds the activity or the service that
        // reads them.
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
        prefs.putString("csrftoken", session.token);
        prefs.putString("headerCookies", "JSESSIONID=" + session.token + ";");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void expiredSessionEndsWithLogoutBroadcast() throws Exception {
        // The activity is set up before the service so that a screen is open when the logout
        // arrives, which is where the relogin dialog checked at the end is expected to come from.
        LoginSettingActivity screen = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        ServiceController<TimeQueryService> service = Robolectric.buildService(TimeQueryService.class).create();

        // The first period runs while the session still exists, so there is no logout broadcast
        // and the service has not stopped itself.
        tick();
        assertTrue(logouts().isEmpty());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // Emptying the server's sessions map ends the session, so the next query finds it gone.
        server.getState().sessions.clear();
        tick();
        // Polls rather than checking once, because the broadcast may come after tick has returned.
        Intent logout = awaitLogout();
        assertEquals("0035010002", logout.getStringExtra("loginstatus"));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(1, SingleApplication.getInstance().getLoginoutType());
        Dialog relogin = ShadowDialog.getLatestDialog();
        assertNotNull(relogin);
        assertEquals("ReloginDialog", relogin.getClass().getSimpleName());
        assertTrue(relogin.isShowing());
    }

    @Test
    public void twoRequestsAtOnceEachGetTheirAnswer() throws Exception {
        // as the session query and a screen's request may be under way together
        server.handle("GET", "/controller/cloud/v2/mobile/answer", r -> ControllerServer.Response.json("{\"errcode\":\"0\"}"));
        // Both threads add to this list, so it is synchronized.
        final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
        Runnable asking = () -> {
            for (int i = 0; i < 10; i++) {
                try {
                    answers.add(HttpClientStack.remoteControllerGet("/controller/cloud/v2/mobile/answer", null, 10000));
                } catch (IOException | RuntimeException e) {
                    answers.add(e.toString());
                }
            }
        };
        Thread other = new Thread(asking);
        other.start();
        // This thread makes its ten requests while the other thread makes its ten, so the requests
        // overlap.
        asking.run();
        // The join is bounded at 60 s, and a thread still running then leaves fewer than 20
        // answers, which fails the assertion below.
        other.join(60000);
        // Each answer must be the JSON body, so an exception text added by the catch also fails
        // the test; the order does not matter because all 20 are equal.
        assertEquals(Collections.nCopies(20, "{\"errcode\":\"0\"}"), answers);
    }

    /** One period of the timer, then the query it started. */
    private static void tick() throws Exception {
        // idleFor moves the looper's clock forward 30 s and runs whatever became due, which starts
        // the query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 50 rounds of a 20 ms sleep and an idle give about one second of real time for work
        // posted back to the main looper.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent awaitLogout() throws Exception {
        // A deadline of 20 s in real time, checked every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> found = logouts();
            if (!found.isEmpty()) {
                return found.get(0);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no logout broadcast");
    }

    private static List<Intent> logouts() {
        List<Intent> found = new java.util.ArrayList<Intent>();
        // getBroadcastIntents holds every broadcast the application sent, so they are filtered by
        // action.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("TimeQueryReceiver".equals(intent.getAction())) {
                found.add(intent);
            }
        }
        return found;
    }
}
