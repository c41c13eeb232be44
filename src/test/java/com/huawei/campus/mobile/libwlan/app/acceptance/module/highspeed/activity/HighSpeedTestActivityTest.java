/*
 * Drives the rail test screen's surroundings scan against a faked Wi-Fi scan list. It checks that
 * the apeacel folder under external storage fills with workbooks while the scan runs. The running
 * state is the static HighSpeedTestActivity.state, which every screen instance shares. That is why
 * a second screen's button stops a scan the first one started. Each test first calls appStarted,
 * and the polling helpers read the written workbooks with jxl.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.contextutil.UriContext;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The rail test's surroundings scan: started from the test screen, it writes the scanned APs into
 * the result workbooks until it is stopped. (The screen is only created, not idled: its progress
 * animation repeats for as long as the screen is shown.)
 */
@RunWith(RobolectricTestRunner.class)
public class HighSpeedTestActivityTest {
    @Test(timeout = 60000)
    public void surroundingsScanWritesTheWorkbooksUntilStopped() throws Exception {
        Context context = appStarted();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Two APs with one SSID, one at 2412 MHz and one at 5180 MHz, so the scan has rows to
        // write.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
            ShadowScanResult.newInstance("rail", "00:11:22:33:44:01", "[WPA2-PSK-CCMP]", -50, 2412),
            ShadowScanResult.newInstance("rail", "00:11:22:33:44:02", "[WPA2-PSK-CCMP]", -65, 5180)));
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/");

        HighSpeedTestActivity activity = Robolectric.buildActivity(HighSpeedTestActivity.class).create().get();
        TextView button = (TextView) activity.findViewById(R.id.tv_status_button);
        button.performClick();
        // The first tap starts the scan, which the shared static flag reports as true.
        assertTrue(HighSpeedTestActivity.state);

        // The folder is polled before the stop tap. Its result is kept and asserted only after
        // stopping, so the scan never stays running after a failed check.
        boolean written = workbooksWritten(dir);
        button.performClick();
        assertFalse(HighSpeedTestActivity.state);
        // read while the scan runs: stopping rewrites the workbooks
        assertTrue(describe(dir), written);
    }

    @Test(timeout = 60000)
    public void reopenedScreenStopsTheRunningScan() {
        // Its return value is not needed here; only the initialisation matters.
        appStarted();
        Robolectric.buildActivity(HighSpeedTestActivity.class).create().get().findViewById(R.id.tv_status_button).performClick();
        assertTrue(HighSpeedTestActivity.state);

        // the user left the screen during the scan and opens it again
        HighSpeedTestActivity again = Robolectric.buildActivity(HighSpeedTestActivity.class).create().get();
        // This is a fresh instance, but state is static, so its first tap sees a running scan and
        // stops it.
        again.findViewById(R.id.tv_status_button).performClick();
        assertFalse(HighSpeedTestActivity.state);
    }

    /** Stopped and started again at once: the stopped scan's workers end, not run on beside the new ones. */
    @Test(timeout = 60000)
    public void quickRestartLeavesNoWorkerOfTheStoppedScan() throws Exception {
        appStarted();
        HighSpeedTestActivity activity = Robolectric.buildActivity(HighSpeedTestActivity.class).create().get();
        TextView button = (TextView) activity.findViewById(R.id.tv_status_button);
        // serviceWifiP is private, so it is read by reflection to keep hold of the executor the
        // first scan used.
        Field pool = HighSpeedTestActivity.class.getDeclaredField("serviceWifiP");
        pool.setAccessible(true);
        button.performClick();
        // The executor is captured right after the first start. The next two taps stop that scan
        // and start another, which may use a new executor.
        ExecutorService stopped = (ExecutorService) pool.get(activity);
        button.performClick();
        button.performClick();
        try {
            // The captured executor must finish all its tasks within 10 seconds of the restart.
            // Otherwise its workers are still running beside the new scan's.
            assertTrue(stopped.awaitTermination(10, TimeUnit.SECONDS));
        } finally {
            // The last tap stops the second scan even when the assertion fails, so no scan is left
            // running after the test.
            button.performClick();
        }
    }

    /** On a phone whose language writes a decimal comma, two APs on one channel are still written. */
    @Test(timeout = 60000)
    public void surroundingsScanOfOneChannelIsWrittenOnAPhoneWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so the previous one is saved and put back in the finally
        // block.
        Locale.setDefault(Locale.GERMANY);
        try {
            Context context = appStarted();
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Both APs sit at 2412 MHz, so both are on one channel.
            shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("rail", "00:11:22:33:44:01", "[WPA2-PSK-CCMP]", -50, 2412),
                ShadowScanResult.newInstance("depot", "00:11:22:33:44:03", "[WPA2-PSK-CCMP]", -70, 2412)));
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/");

            HighSpeedTestActivity activity = Robolectric.buildActivity(HighSpeedTestActivity.class).create().get();
            TextView button = (TextView) activity.findViewById(R.id.tv_status_button);
            button.performClick();
            boolean written = workbooksWritten(dir);
            button.performClick();
            assertTrue(describe(dir), written);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The app set up for the rail test, its first test title chosen. */
    private static Context appStarted() {
        Context context = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(context);
        // as com.huawei.operation.Application does at the start
        UriContext.getInstance().initApplicationContext(context);
        // Title index 0 is the first test title. The screen reads it from the high_road_test_title
        // preference.
        SharedPreferencesUtil.getInstance(context).putInt("high_road_test_title", 0);
        return context;
    }

    /** Whether, within 30 seconds, the folder holds two or more workbooks, each with rows below its header. */
    private static boolean workbooksWritten(File dir) throws InterruptedException {
        // The deadline is 30 seconds from now, checked every 500 ms. The test's 60-second timeout
        // still leaves room for the stop tap and the assertion.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            File[] files = dir.listFiles();
            // Two files are needed before their rows are checked. This makes hasRows' true result
            // for an empty array unreachable from here.
            if (files != null && files.length >= 2 && hasRows(files)) {
                return true;
            }
            Thread.sleep(500);
        }
        return false;
    }

    /**
     * Builds the assertion message: the folder path, then for each file its name, byte length and
     * first-sheet row count. For example "x.xls=4096/3", or the exception text when jxl cannot
     * open the file.
     */
    private static String describe(File dir) {
        StringBuilder sb = new StringBuilder(dir.getPath());
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                sb.append(' ').append(f.getName()).append('=').append(f.length());
                try {
                    jxl.Workbook book = jxl.Workbook.getWorkbook(f);
                    sb.append('/').append(book.getSheet(0).getRows());
                    book.close();
                } catch (Exception e) {
                    sb.append('/').append(e);
                }
            }
        }
        return sb.toString();
    }

    private static boolean hasRows(File[] files) {
        for (File f : files) {
            try {
                jxl.Workbook book = jxl.Workbook.getWorkbook(f);
                // More than one row means at least one data row below the header. A header-only
                // sheet gives 1 and fails the check.
                boolean rows = book.getSheet(0).getRows() > 1;
                book.close();
                if (!rows) {
                    return false;
                }
            } catch (Exception e) {
                // A file that jxl cannot read yet, for instance one still being written, counts as
                // not written, and the caller polls again.
                return false;
            }
        }
        return true;
    }
}
