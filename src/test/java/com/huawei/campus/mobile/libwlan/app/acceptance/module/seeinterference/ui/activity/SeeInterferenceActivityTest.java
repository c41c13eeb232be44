/*
 * Both tests open the interference screen over a fixed shadow scan and idle the main looper. They
 * then read the band split through getWifiDivideMap and getCurrentChannelPart, the recommendation
 * through getShowCommandTextView, and the shown page's table through table(). The first test
 * covers the split, the tables and the recommendation on both tabs. The second shows that a 5 GHz
 * AP added between scans is picked up by the screen's own rescan.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.time.Duration;
import java.util.Arrays;

/**
 * Interference as the toolbox opens it: the scanned APs split into the 2.4 GHz and 5 GHz channel
 * groups, each group's Channel/Band table under its chart, and the channel recommendation for the
 * group shown, first and after a tab change.
 */
@RunWith(RobolectricTestRunner.class)
public class SeeInterferenceActivityTest {
    @Test(timeout = 60000)
    public void scanIsSplitByBandAndAFreeChannelIsRecommended() {
        Context context = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(context);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on so the screen reads the shadow scan results.
        wifiManager.setWifiEnabled(true);
        // a is on channel 1 (2412 MHz), b and c are on channel 6 (2437 MHz), and d is on channel
        // 36 (5180 MHz).
        ScanResult a = ShadowScanResult.newInstance("campus", "00:11:22:33:44:01", "[WPA2-PSK-CCMP]", -45, 2412);
        ScanResult b = ShadowScanResult.newInstance("campus", "00:11:22:33:44:02", "[WPA2-PSK-CCMP]", -60, 2437);
        ScanResult c = ShadowScanResult.newInstance("guest", "00:11:22:33:44:03", "[ESS]", -70, 2437);
        ScanResult d = ShadowScanResult.newInstance("campus", "00:11:22:33:44:04", "[WPA2-PSK-CCMP]", -55, 5180);
        shadowOf(wifiManager).setScanResults(Arrays.asList(a, b, c, d));

        SeeInterferenceActivity activity = Robolectric.buildActivity(SeeInterferenceActivity.class).setup().get();
        // Idling runs the work the activity posted while being set up, before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Part 0 holds the three 2.4 GHz APs and part 1 holds the single 5 GHz AP.
        assertEquals(3, activity.getWifiDivideMap().get(0).size());
        assertEquals(1, activity.getWifiDivideMap().get(1).size());
        assertEquals(0, activity.getCurrentChannelPart());
        // the title bar stands above the band tabs
        int[] title = new int[2];
        int[] tabs = new int[2];
        activity.findViewById(R.id.titlebar_txt_title).getLocationInWindow(title);
        activity.findViewById(R.id.rg_nav_content).getLocationInWindow(tabs);
        assertTrue(title[1] + " " + tabs[1], title[1] < tabs[1]);
        // the band page shows its Channel/Band table under the chart: one AP on channel 1, two on 6
        String table = table(activity);
        // The first cell pair is the header, followed by channel 1 with one AP and channel 2 with
        // none.
        assertTrue(table, table.startsWith(activity.getString(R.string.acceptance_searchap_chart_channel) + "="
            + activity.getString(R.string.acceptance_searchap_chart_frequency) + ",1=1,2=0,"));
        assertTrue(table, table.contains(",6=2,"));
        String recommendation = activity.getShowCommandTextView().getText().toString();
        // channels 1 and 6 are taken, so of the non-overlapping 1, 6 and 11 only 11 is free
        assertTrue(recommendation, recommendation.contains("CH.11 "));
        assertTrue(recommendation, !recommendation.contains("CH.1 ") && !recommendation.contains("CH.6 "));

        // the 5G tab recommends free 5G channels (36 is taken), no longer the 2.4G ones
        ((RadioGroup) activity.findViewById(R.id.rg_nav_content)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentChannelPart());
        recommendation = activity.getShowCommandTextView().getText().toString();
        assertTrue(recommendation, recommendation.contains("CH.44 ") && !recommendation.contains("CH.36 "));
        assertTrue(recommendation, !recommendation.contains("CH.11 ") && !recommendation.contains("CH.1 "));
        table = table(activity);
        // Channel 36 holds AP d and channel 40 is empty.
        assertTrue(table, table.contains(",36=1,40=0,"));
    }

    @Test(timeout = 60000)
    public void aBandFoundByALaterScanCanBeShown() {
        Context context = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(context);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        ScanResult a = ShadowScanResult.newInstance("campus", "00:11:22:33:44:01", "[WPA2-PSK-CCMP]", -45, 2412);
        ScanResult d = ShadowScanResult.newInstance("campus", "00:11:22:33:44:04", "[WPA2-PSK-CCMP]", -55, 5180);
        // The first scan holds only the 2.4 GHz AP, so the 5 GHz part starts out empty.
        shadowOf(wifiManager).setScanResults(Arrays.asList(a));
        SeeInterferenceActivity activity = Robolectric.buildActivity(SeeInterferenceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the 5G AP turns up in the next scan, 5 s later, and the user opens its tab
        shadowOf(wifiManager).setScanResults(Arrays.asList(a, d));
        // Moving the clock on by 5 s lets a rescan that is due within that time run against the
        // new results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((RadioGroup) activity.findViewById(R.id.rg_nav_content)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getCurrentChannelPart());
        // table() is called twice so that the assertion message shows the same text the check was
        // made on.
        assertTrue(table(activity), table(activity).contains(",36=1,"));
    }

    /**
     * The shown page's Channel/Band table as "Channel=Band,1=1,...", read only where its two rows stand
     * shown inside the pager.
     */
    private static String table(SeeInterferenceActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager places page n at n times its width, so the child whose left edge matches
            // the current item is the page on screen; if none matches, page stays null and the
            // lookups below fail.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                page = pager.getChildAt(i);
            }
        }
        ViewGroup channels = (ViewGroup) page.findViewById(R.id.frequency_channel);
        ViewGroup bands = (ViewGroup) page.findViewById(R.id.frequency_interference);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        // bottom is the pager's lower edge in window coordinates; at is reused next for the band
        // row.
        int bottom = at[1] + pager.getHeight();
        bands.getLocationInWindow(at);
        assertTrue("table ends at " + (at[1] + bands.getHeight()) + ", pager at " + bottom,
            channels.isShown() && bands.isShown() && bands.getHeight() > 0 && at[1] + bands.getHeight() <= bottom);
        StringBuilder cells = new StringBuilder();
        // Cells are paired by index across the two rows, and only TextView children of the channel
        // row are read. For example, it produces "Channel=Band,1=1,2=0,", where every pair ends
        // with a comma, so ",6=2," cannot match channel 16.
        for (int k = 0; k < channels.getChildCount(); k++) {
            if (channels.getChildAt(k) instanceof TextView) {
                cells.append(((TextView) channels.getChildAt(k)).getText()).append('=')
                    .append(((TextView) bands.getChildAt(k)).getText()).append(',');
            }
        }
        return cells.toString();
    }
}
