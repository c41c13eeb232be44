/*
 * Drives Lark.login and Lark.logout against a local LarkServer, which each test starts on a free
 * port. The manifest's "domain" meta-data is pointed at that server before Lark.init runs.
 * Callbacks arrive on the main looper, so the tests wait with LarkTestSupport.await, which idles
 * that looper, instead of blocking on a latch. The server's hasSession serves as the server-side
 * evidence that sign-in and sign-out really happened.
 */
package com.huawei.hae.mcloud.bundle.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.hae.LarkServer;

/**
 * Sign-in through Lark after the app's Lark.init: the user is signed in at the service of the
 * "domain" setting and kept until signing out; an empty field is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class LarkLoginTest {
    private LarkServer server;

    /**
     * Trust is installed once per process and must be in place before any HTTPS connection, so it
     * runs at class level rather than per test.
     */
    @BeforeClass
    public static void trust() throws Exception {
        LarkTestSupport.trustStandIn();
    }

    @Before
    public void setUp() throws Exception {
        server = new LarkServer();
        // Port 0 lets the server take any free port; pointDomainAt reads the address back through
        // server.domain(), so start must come first.
        server.start(0);
        LarkTestSupport.pointDomainAt(server);
        // Init runs after pointDomainAt, so the domain setting is already in the manifest
        // meta-data when init runs.
        Lark.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginSignsInAndLogoutSignsOut() throws Exception {
        final AtomicReference<User> signedIn = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        Lark.login("engineer", "secret", new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                signedIn.set(user);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        // The failure text doubles as the assertion message, so a timeout reports the code and
        // message that came back, or "null" if neither callback ran within 20 s.
        assertTrue(String.valueOf(failure.get()),
            LarkTestSupport.await(() -> signedIn.get() != null || failure.get() != null, 20000));
        assertEquals(null, failure.get());
        // The user comes from the server's reply: its login is "successed", not the "engineer"
        // that was typed.
        assertEquals("successed", signedIn.get().getLogin());
        assertTrue(server.hasSession());
        assertNotNull(Lark.getUser());

        Lark.logout();
        // The session's removal on the server may come later than the logout call, so the test
        // polls for it rather than checking at once.
        assertTrue(LarkTestSupport.await(() -> !server.hasSession(), 20000));
        assertNull(Lark.getUser());
    }

    @Test
    public void emptyFieldIsRefusedWithoutARequest() {
        final AtomicInteger code = new AtomicInteger();
        Lark.login("engineer", "", new LoginCallback() {
            @Override
            public void onSuccess(User user) {
                code.set(-1);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                code.set(errorCode);
            }
        });
        // Checked right after the call, with no await: the refusal with code 11001 arrives
        // synchronously, and the next line confirms no session was ever made.
        assertEquals(11001, code.get());
        assertFalse(server.hasSession());
    }
}
