/*
 * Downloads a 300 KiB random file through Lark from a LarkServer listening on a free local port,
 * and checks the DownloadCallback results. trust runs once for the class. setUp fills the content
 * from a fixed seed, starts the server, points Lark's domain at it and initialises Lark. Progress
 * goes into a CopyOnWriteArrayList and the outcome into AtomicReferences, so the test thread can
 * read what the callback writes while polling with LarkTestSupport.await. The tests cover a full
 * download, pause and resume, cancel, a server stopped mid-transfer for both download paths, and a
 * missing file.
 */
package com.huawei.hae.mcloud.bundle.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.hae.mcloud.bundle.base.download.DownloadCallback;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.hae.LarkServer;

/**
 * Lark's download: a file from the download service lands in the folder given, with progress up
 * to 100; a download can be paused and resumed from where it stopped, or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LarkDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LarkServer server;

    /**
     * 300 KiB, so throttled transfers last seconds: about 3 s at 100 KiB/s and 6 s at 50 KiB/s.
     */
    private final byte[] content = new byte[300 * 1024];

    private final List<Integer> progress = new CopyOnWriteArrayList<>();

    /**
     * Stays null until the callback reports success; the failure and cancel tests assert it is
     * still null.
     */
    private final AtomicReference<DownloadInfo> done = new AtomicReference<>();

    /**
     * Holds the error code and message joined by a space, so a 404 status gives a string starting
     * with 404.
     */
    private final AtomicReference<String> failure = new AtomicReference<>();

    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onSuccess(DownloadInfo info) {
            done.set(info);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            failure.set(errorCode + " " + errorMessage);
        }
    };

    @BeforeClass
    public static void trust() throws Exception {
        LarkTestSupport.trustStandIn();
    }

    @Before
    public void setUp() throws Exception {
        // Seed 7 produces the same bytes on every run.
        new Random(7).nextBytes(content);
        server = new LarkServer();
        // Port 0 lets the server take any free port, and fileUrl builds URLs against that port.
        server.start(0);
        server.putFile("report.bin", content);
        LarkTestSupport.pointDomainAt(server);
        Lark.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String start() {
        return Lark.download(server.fileUrl("report.bin"), params(), callback);
    }

    /** The download's parameters: into the temporary folder, without a cookie. */
    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        params.put("path", folder.getRoot().getAbsolutePath());
        params.put("needCookie", "false");
        return params;
    }

    @Test
    public void downloadsTheFileWithProgress() throws Exception {
        start();
        // Waits up to 30 s for either outcome; if a failure arrived instead, the assert message
        // shows its text.
        assertTrue(String.valueOf(failure.get()),
            LarkTestSupport.await(() -> done.get() != null || failure.get() != null, 30000));
        assertNull(failure.get());
        assertEquals("report.bin", done.get().getFileName());
        File file = new File(folder.getRoot(), "report.bin");
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // The last progress value is 100, and the loop below checks that no value is lower than
        // the one before it.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
        }
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws Exception {
        // At 100 KiB/s the file needs about 3 s, which leaves time to pause once progress passes
        // 0.
        server.setBytesPerSecond(100 * 1024);
        String taskId = start();
        assertTrue(LarkTestSupport.await(() -> !progress.isEmpty() && progress.get(progress.size() - 1) > 0, 20000));
        Lark.pause(taskId);
        LarkTestSupport.idleFor(1500);
        // Read after 1.5 s of pause: it must be below 100, with no success reported.
        int stoppedAt = progress.get(progress.size() - 1);
        assertTrue(stoppedAt < 100);
        assertNull(done.get());

        server.setBytesPerSecond(0);
        Lark.resume(taskId, callback);
        assertTrue(String.valueOf(failure.get()),
            LarkTestSupport.await(() -> done.get() != null || failure.get() != null, 30000));
        assertNull(failure.get());
        // The resumed file must equal the content byte for byte, so the bytes written before and
        // after the pause must join without gaps or repeats.
        assertArrayEquals(content, Files.readAllBytes(new File(folder.getRoot(), "report.bin").toPath()));
    }

    @Test
    public void cancelledDownloadLeavesNoFile() throws Exception {
        // At 50 KiB/s the file needs about 6 s, so the cancel lands mid-transfer; 2 s later
        // neither a success nor the file may exist.
        server.setBytesPerSecond(50 * 1024);
        String taskId = start();
        assertTrue(LarkTestSupport.await(() -> !progress.isEmpty(), 20000));
        Lark.cancel(taskId);
        LarkTestSupport.idleFor(2000);
        assertNull(done.get());
        assertFalse(new File(folder.getRoot(), "report.bin").exists());
    }

    @Test
    public void downloadCutOffByTheServerIsReportedAsFailure() throws Exception {
        server.setBytesPerSecond(50 * 1024);
        start();
        assertTrue(LarkTestSupport.await(() -> !progress.isEmpty(), 20000));
        // Stopping the server mid-transfer must end in onFailure, not onSuccess.
        server.stop();
        assertTrue(LarkTestSupport.await(() -> failure.get() != null || done.get() != null, 20000));
        assertNull(done.get());
    }

    @Test
    public void singleThreadDownloadCutOffByTheServerIsReportedAsFailure() throws Exception {
        server.setBytesPerSecond(50 * 1024);
        // Same cut-off check through the single-thread download path.
        Lark.downloadBySinglethread(server.fileUrl("report.bin"), params(), callback);
        assertTrue(LarkTestSupport.await(() -> !progress.isEmpty(), 20000));
        server.stop();
        assertTrue(LarkTestSupport.await(() -> failure.get() != null || done.get() != null, 20000));
        assertNull(done.get());
    }

    @Test
    public void missingFileIsReportedAsFailure() throws Exception {
        Lark.download(server.fileUrl("none.bin"), params(), callback);
        assertTrue(LarkTestSupport.await(() -> failure.get() != null || done.get() != null, 20000));
        // For a file the server does not hold, the failure string starts with the HTTP status 404.
        assertTrue(failure.get(), failure.get().startsWith("404"));
    }
}
