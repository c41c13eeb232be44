/*
 * Checks the update flow against a local HTTP server. setUp starts the server and stores its
 * address in the update-server preference. HttpGetResponse.getEntity reads that preference and
 * returns the offered version. The entity's URL is copied into the "download_url" preference,
 * where DownloadServiceNew finds it, and the service records the saved file under "download.path".
 * The tests cover a full download with progress reports, a "no update" answer, a file withdrawn
 * after the offer, and an empty server setting.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.update.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.contants.SPNameConstants;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.entity.UpdateEntity;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.wlan.UpdateServer;

/**
 * Update check: the version server is asked through the update setting, and an offered version's
 * file is downloaded by the download service, which reports completion with progress 2.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * A new server is made and started for every test. Its address is read back through
     * getUpdateUrl rather than assumed, because it is started with 0.
     */
    private UpdateServer server;

    private SharedPreferencesUtil sp;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(app);
        sp = SharedPreferencesUtil.getInstance(app);
        // The preferences helper is a process-wide singleton, so earlier tests' values are cleared.
        sp.clear();
        server = new UpdateServer();
        server.start(0);
        // This must follow start(), since the URL comes from the running server.
        // emptyUpdateSettingIsRefused overwrites it with an empty string.
        sp.putString(SPNameConstants.UPDATE_SERVER_URL, server.getUpdateUrl());
    }

    @After
    public void tearDown() {
        // Stops the server, so the next test's setUp can start a fresh one.
        server.stop();
    }

    @Test(timeout = 30000)
    public void offeredVersionIsDownloaded() throws Exception {
        // 200 * 1024 = 204800 bytes. The (byte) i cast makes the values cycle through 256 values
        // (128 wraps to -128), so a dropped or reordered chunk changes the contents, and
        // assertArrayEquals catches it.
        byte[] apk = new byte[200 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // The test expects the first argument back as getCompile and the fourth as getStr.
        server.offer(7, "v7", "fixes", "V1.7", apk);

        // getEntity is static and takes no arguments, so it reaches the server only through the
        // preference set in setUp.
        UpdateEntity entity = HttpGetResponse.getEntity();
        assertEquals(7, entity.getCompile());
        assertEquals("V1.7", entity.getStr());

        // Stored before the service is built, because the service takes the address from
        // preferences; the Intent given to onBind is empty.
        sp.putString("download_url", entity.getUrl());
        DownloadServiceNew service = Robolectric.buildService(DownloadServiceNew.class).create().get();
        final List<Float> progress = new ArrayList<>();
        DownloadServiceNew.DownloadBinder binder = (DownloadServiceNew.DownloadBinder) service.onBind(new Intent());
        // progress::add records every reported value in order, so the last element is the final
        // report.
        binder.getService().setOnProgressListener(progress::add);
        // Progress is posted to the main thread; completion is reported as 2.
        while (!progress.contains(DownloadServiceNew.PROGRESS_DONE)) {
            // The real sleep gives the download time to advance, and idling the main looper runs
            // the progress callbacks posted there. The 30 s timeout ends the loop if completion
            // never comes.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The file named under "download.path" must hold exactly the offered bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(sp.getString("download.path", "")).toPath()));
        // A delta of 0 requires completion to be exactly the last value reported.
        assertEquals(DownloadServiceNew.PROGRESS_DONE, progress.get(progress.size() - 1), 0f);
    }

    @Test
    public void noUpdateAnswersCompileZero() throws Exception {
        server.offerNothing();
        UpdateEntity entity = HttpGetResponse.getEntity();
        assertEquals(0, entity.getCompile());
        // With nothing offered, the URL is expected to be empty rather than null, since isEmpty is
        // called on it.
        assertTrue(entity.getUrl().isEmpty());
    }

    @Test
    public void withdrawnFileFailsTheDownload() throws Exception {
        server.offer(8, "v8", "", "V1.8", new byte[] {1, 2, 3});
        UpdateEntity entity = HttpGetResponse.getEntity();
        // The file is withdrawn after the offer is read, so the URL is well formed but fetching it
        // fails.
        server.withdrawFile();
        sp.putString("download_url", entity.getUrl());
        DownloadServiceNew service = Robolectric.buildService(DownloadServiceNew.class).create().get();
        // download() is called directly on the test thread. On failure it returns null and leaves
        // "download.path" at its "" default.
        assertNull(service.download());
        assertTrue(sp.getString("download.path", "").isEmpty());
    }

    @Test
    public void emptyUpdateSettingIsRefused() {
        sp.putString(SPNameConstants.UPDATE_SERVER_URL, "");
        try {
            HttpGetResponse.getEntity();
            // Reached only if getEntity returns instead of throwing. The message is then checked
            // to be exactly "no update server".
            fail("no update server set");
        } catch (IOException expected) {
            assertEquals("no update server", expected.getMessage());
        }
    }
}
