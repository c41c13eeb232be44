/*
 * Exercises log upload and the store's version check through Lark against a local LarkServer.
 * setUp fakes an arm64 CPU ABI before Lark.init so Brotli loads, then registers free storage for
 * the SDK's logger; tearDown restores the ABI. The success and failure slots are shared: signIn
 * and every callback write into the same failure reference. A sign-in error therefore also fails
 * the later assertNull checks. Every wait goes through LarkTestSupport.await, so callbacks posted
 * to the main looper get to run.
 */
package com.huawei.hae.mcloud.bundle.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.login.LoginCallback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.logupload.LogUploadCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.meteogroup.jbrotli.libloader.BrotliLibraryLoader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.hae.LarkServer;

/**
 * After signing in: the log file the SDK writes is uploaded, Brotli-compressed, to the log
 * service; the store answers a version check. Before signing in the log service is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LarkServicesTest {
    private LarkServer server;

    /**
     * Holds the real ABI so tearDown can put it back after the override below.
     */
    private String cpuAbi;

    /**
     * Filled by callbacks on the main looper and read by await conditions; JUnit 4 makes a new
     * instance per test method, so each test starts with both slots empty.
     */
    private final AtomicReference<String> success = new AtomicReference<>();

    private final AtomicReference<String> failure = new AtomicReference<>();

    @BeforeClass
    public static void trust() throws Exception {
        LarkTestSupport.trustStandIn();
    }

    @Before
    public void setUp() throws Exception {
        // An Arm phone, where Lark.init loads Brotli.
        cpuAbi = Build.CPU_ABI;
        // Must be set before Lark.init further down, which is what reads it.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "arm64-v8a");
        server = new LarkServer();
        server.start(0);
        LarkTestSupport.pointDomainAt(server);
        Lark.init(RuntimeEnvironment.getApplication());
        // Runs after init; the SDK's logger otherwise sees no free space, and the marker the tests
        // wait for in the log files depends on it writing.
        LarkTestSupport.phoneHasFreeStorage();
    }

    @After
    public void tearDown() {
        server.stop();
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", cpuAbi);
    }

    /**
     * Signs in and waits up to 20 s; by asserting no failure it leaves the shared failure slot
     * null, so later failure checks concern only the test's own calls.
     */
    private void signIn() throws Exception {
        final AtomicReference<User> user = new AtomicReference<>();
        Lark.login("engineer", "secret", new LoginCallback() {
            @Override
            public void onSuccess(User result) {
                user.set(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        });
        assertTrue(LarkTestSupport.await(() -> user.get() != null || failure.get() != null, 20000));
        assertNull(failure.get());
    }

    private final LogUploadCallback uploadCallback = new LogUploadCallback() {
        @Override
        public void onSuccess(String message) {
            success.set(message);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            failure.set(errorCode + " " + errorMessage);
        }
    };

    /**
     * Concatenates, as UTF-8, every ".mlog" file in MLog's log directory; listFiles gives null
     * when the directory is missing, and then the result is "", so awaits just keep polling.
     */
    private static String logText() throws Exception {
        StringBuilder sb = new StringBuilder();
        File[] files = MLog.getLogDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mlog")) {
                    sb.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            }
        }
        return sb.toString();
    }

    @Test
    public void writtenLogIsUploadedCompressed() throws Exception {
        // Checks the premise first: if Brotli did not load under the faked ABI, the compressed
        // upload path would not be exercised at all.
        assertTrue(BrotliLibraryLoader.isSupportBrotli);
        signIn();
        // The entry may reach the file later than this call, so the test polls the files for the
        // marker for up to 10 s before uploading.
        MLog.e("Probe", "marker-4711");
        assertTrue(LarkTestSupport.await(() -> logText().contains("marker-4711"), 10000));

        Lark.uploadLog(null, uploadCallback);
        assertTrue(LarkTestSupport.await(() -> success.get() != null || failure.get() != null, 20000));
        assertNull(failure.get());
        // The server's stored uploads are searched as UTF-8 text, so finding the marker in any one
        // of them shows the written entry arrived through the upload.
        boolean received = false;
        for (byte[] log : server.uploadedLogs().values()) {
            received |= new String(log, StandardCharsets.UTF_8).contains("marker-4711");
        }
        assertTrue(received);
    }

    @Test
    public void uploadBeforeSignInFails() throws Exception {
        MLog.e("Probe", "marker-4712");
        assertTrue(LarkTestSupport.await(() -> logText().contains("marker-4712"), 10000));
        Lark.uploadLog(null, uploadCallback);
        assertTrue(LarkTestSupport.await(() -> success.get() != null || failure.get() != null, 20000));
        assertEquals(null, success.get());
        // The failure text begins with the error code, so startsWith("27003") checks the code; the
        // whole text is the assertion message if it does not match.
        assertTrue(failure.get(), failure.get().startsWith("27003"));
        assertTrue(server.uploadedLogs().isEmpty());
    }

    @Test
    public void versionCheckTellsWhetherAnUpdateExists() throws Exception {
        signIn();
        // The store now holds version 5 for "WLAN", the reference for both checks below: "3" is
        // below it and yields 102, "5" equals it and yields 101.
        server.publish("WLAN", 5);
        final AtomicReference<WeLinkAppVersion> answer = new AtomicReference<>();
        WeLinkAppCallback callback = new WeLinkAppCallback() {
            @Override
            public void onSuccess(WeLinkAppVersion version) {
                answer.set(version);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                failure.set(errorCode + " " + errorMessage);
            }
        };
        Lark.checkWeLinkAppVersion("WLAN", "3", "3", "en", callback);
        assertTrue(LarkTestSupport.await(() -> answer.get() != null || failure.get() != null, 20000));
        assertNull(failure.get());
        assertEquals(102, answer.get().version_status);

        // Cleared so the second await waits for the new reply instead of returning at once on the
        // first one.
        answer.set(null);
        Lark.checkWeLinkAppVersion("WLAN", "5", "3", "en", callback);
        assertTrue(LarkTestSupport.await(() -> answer.get() != null || failure.get() != null, 20000));
        assertEquals(101, answer.get().version_status);
    }
}
