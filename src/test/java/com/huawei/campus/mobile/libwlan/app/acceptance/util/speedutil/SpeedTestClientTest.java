/*
 * Starts a SpeedTestServer on a free port that serves BLOCK bytes, then drives
 * OKHttpService.pingDelay and SpeedHttpRequestManager against the URL it reports. Results come
 * back through callBack, which appends "ok:" with the body length, or "fail:" with the message, to
 * a synchronized list. That list can be appended to from another thread. The main looper is idled
 * so that posted callbacks arrive before the size is checked. The server counts the bytes it sends
 * and receives, which shows that the requests really reached it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.speedutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.wlan.SpeedTestServer;

/**
 * The speed-test client against a speed-test server on 127.0.0.1 given by its upload address, as
 * the server list holds it: latency probe, download and upload requests, and a dead server.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestClientTest {
    /**
     * 64 KiB per download; the test expects the server to have sent exactly this many bytes.
     */
    private static final int BLOCK = 64 * 1024;

    private SpeedTestServer server;

    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

    private final ICallBack callBack = new ICallBack() {
        @Override
        public void onSuccess(String info) {
            // the manager hands the body on through a WeakReference, so it may be collected by now
            results.add("ok:" + (info == null ? -1 : info.length()));
        }

        @Override
        public void onFail(String info) {
            results.add("fail:" + info);
        }
    };

    @Before
    public void setUp() throws IOException {
        server = new SpeedTestServer(BLOCK);
        server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test(timeout = 30000)
    public void latencyDownloadAndUploadReachTheServer() {
        // Only the upload URL is given; the download URL is built by replacing the last path
        // segment, so ".../upload.php" becomes ".../random3500x3500.jpg?x=1".
        String site = server.getUploadUrl();
        assertTrue(new OKHttpService().pingDelay(site) >= 0);

        SpeedHttpRequestManager manager = SpeedHttpRequestManager.getInstance(RuntimeEnvironment.getApplication());
        manager.getRequest(site.substring(0, site.lastIndexOf('/')) + "/random3500x3500.jpg?x=1", callBack);
        String data = StringUtils.generateDataForUpload();
        // The generated data is posted under the form key "send"; the test expects the server to
        // receive more bytes than the data's own length.
        manager.postRequest(Collections.singletonMap("send", data), site, callBack);
        shadowOf(Looper.getMainLooper()).idle();

        // Both callbacks must have arrived by now, the download result first and the upload result
        // second.
        assertEquals(2, results.size());
        assertTrue(results.get(0).startsWith("ok:"));
        assertEquals(BLOCK, server.getBytesSent());
        assertTrue(server.getBytesReceived() > data.length());
        assertTrue(results.get(1).startsWith("ok:"));
    }

    @Test(timeout = 60000)
    public void deadServerGivesErrors() {
        String site = server.getUploadUrl();
        // The server is stopped before any request, so its port is closed: pingDelay is expected
        // to return -1 and the download to fail with "Error".
        server.stop();
        assertEquals(-1L, new OKHttpService().pingDelay(site));
        SpeedHttpRequestManager.getInstance(RuntimeEnvironment.getApplication()).getRequest(
                site.substring(0, site.lastIndexOf('/')) + "/random3500x3500.jpg?x=2", callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("fail:Error"), results);
    }
}
