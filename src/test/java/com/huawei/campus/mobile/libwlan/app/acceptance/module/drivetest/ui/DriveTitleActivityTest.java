package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.DriveLineCharFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.LogcatShowFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.history.DriveHistoryDetailTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.WifiMonitorTestTest;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Collections;

/**
 * The drive test screen as the toolbox opens it: the live chart page and the Wi-Fi log page that
 * the chart's start, stop and point selection drive; a ping run against 127.0.0.1, stopped, shows
 * its result on the screen and, opened again from the history, in its detail. The test item opens
 * the settings, each item's switch beside its name.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveTitleActivityTest {
    @Test(timeout = 60000)
    public void opensWithTheChartAndTheWifiLogPages() {
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        DriveTitleActivity activity = Robolectric.buildActivity(DriveTitleActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Exactly two pages, with the chart page at index 0 and the log page at index 1.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof DriveLineCharFragment);
        assertTrue(adapter.getItem(1) instanceof LogcatShowFragment);
        // the Chart tab is shown as a tab (no radio circle) and the pages fill the screen below it
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton chart = (RadioButton) ((RadioGroup) activity.findViewById(R.id.rg_nav_content)).getChildAt(0);
        assertEquals(activity.getResources().getStringArray(R.array.drive_title)[0], chart.getText().toString());
        // A null button drawable is the "no radio circle" condition; a non-zero size means the tab
        // was laid out.
        assertTrue(chart.isShown() && chart.getWidth() > 0 && chart.getHeight() > 0 && chart.getButtonDrawable() == null);
        int screen = activity.getWindow().getDecorView().getHeight();
        // The pager must be taller than half the decor view. For example, a 1920 px screen needs
        // more than 960.
        assertTrue("pages " + pager.getHeight() + " of " + screen, pager.getHeight() > screen / 2);

        // the test item opens the settings: each item's switch beside its name, Save after them
        activity.findViewById(R.id.config_item_value).performClick();
        DriveTestSettings settings = Robolectric.buildActivity(DriveTestSettings.class,
            shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair is a toggle id and the string its label must show; assertTitled checks the
        // toggle against that text.
        int[][] items = {{R.id.tb_ping, R.string.acceptance_roam_ping},
            {R.id.tb_speed, R.string.acceptance_drive_download_title},
            {R.id.tb_web, R.string.acceptance_drive_web_connect},
            {R.id.tb_upload, R.string.acceptance_drive_upload_title}, {R.id.tb_gateway, R.string.acceptance_gateway}};
        int[] at = new int[2];
        int[] save = new int[2];
        settings.findViewById(R.id.btn_confirm).getLocationInWindow(save);
        for (int[] item : items) {
            View toggle = settings.findViewById(item[0]);
            WifiMonitorTestTest.assertTitled(toggle, settings.getString(item[1]));
            toggle.getLocationInWindow(at);
            // Each toggle's bottom edge must be at or above the top of Save.
            assertTrue("switch at " + at[1] + ", Save at " + save[1], at[1] + toggle.getHeight() <= save[1]);
        }
        // the WL status screen: its back icon and its title in one title-bar row, back first
        ActivityController<WLStatusActivity> wl = Robolectric.buildActivity(WLStatusActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView back = (TextView) wl.get().findViewById(R.id.tv_title_bar_back);
        TextView title = (TextView) wl.get().findViewById(R.id.tv_title);
        int[] backAt = new int[2];
        int[] titleAt = new int[2];
        back.getLocationInWindow(backAt);
        title.getLocationInWindow(titleAt);
        // Drawable index 0 of getCompoundDrawables is the left one, so the back icon sits left of
        // its text. The vertical spans overlap, and back ends before the title starts.
        assertTrue("back at " + backAt[1] + ", title at " + titleAt[1], back.isShown() && back.getCompoundDrawables()[0] != null
            && backAt[1] < titleAt[1] + title.getHeight() && titleAt[1] < backAt[1] + back.getHeight()
            && backAt[0] + back.getWidth() <= titleAt[0]);
        wl.destroy();
    }

    @Test(timeout = 60000)
    public void leavingTheScreenRightAfterAStartDoesNotCrash() {
        Context app = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(app);
        // Type 0 with a ping address sets up a ping run, as in the ping run test.
        SharedPreferencesUtil.getInstance(app).putInt("drive_test_set_type", 0);
        SharedPreferencesUtil.getInstance(app).putString("drive_test_ping_address", "127.0.0.1");
        ActivityController<DriveTitleActivity> drive = Robolectric.buildActivity(DriveTitleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // As in the ping run test, the clock moves past the three-second guard so the click really
        // starts a run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        drive.get().findViewById(R.id.btn_confirm).performClick();
        // the user leaves before the start-up dialog's three seconds are over
        drive.pause().stop().destroy();
        // Runs the start-up dialog's delayed work after the activity is gone; the test passes if
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test(timeout = 60000)
    public void stoppedPingRunShowsItsResultOnScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(app);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("campus");
        shadowOf(info).setBSSID("00:11:22:33:44:01");
        // The RSSI of -50 is expected as "-50.0" on the live screen and in the result; the link
        // speed of 300 as "300.0".
        shadowOf(info).setRssi(-50);
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setLinkSpeed(300);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // The single scan result matches the connected network's SSID, BSSID, level and frequency.
        ScanResult ap = new ScanResult();
        ap.SSID = "campus";
        ap.BSSID = "00:11:22:33:44:01";
        ap.level = -50;
        ap.frequency = 5180;
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
            ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SharedPreferencesUtil.getInstance(app).putInt("drive_test_set_type", 0);
        SharedPreferencesUtil.getInstance(app).putString("drive_test_ping_address", "127.0.0.1");

        DriveTitleActivity drive = Robolectric.buildActivity(DriveTitleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a start within three seconds of the last stop (the device's start at first) only shows a toast
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        drive.findViewById(R.id.btn_confirm).performClick();
        TextView liveSignal = (TextView) drive.findViewById(R.id.tv_drive_signal_intensity);
        // Polls for up to 20 s of real time. Each turn advances the emulated clock 50 ms and
        // sleeps 50 ms, until the live signal reads "-50.0". The loop also ends at the deadline,
        // below the 60 s test timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!"-50.0".equals(liveSignal.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // stop, confirmed in the dialog: the result screen opens
        drive.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the question's window is wide enough for Cancel on one line
        Dialog stop = ShadowDialog.getLatestDialog();
        // 280 dp in pixels is 280 times the density; at density 2 the window must be at least 560
        // px wide.
        assertTrue(stop.getWindow().getDecorView().getWidth() >= 280 * app.getResources().getDisplayMetrics().density);
        assertEquals(1, ((TextView) stop.findViewById(R.id.btn_not_save)).getLineCount());
        // Confirming with Save is expected to open the result screen.
        stop.findViewById(R.id.btn_save).performClick();
        Intent next = shadowOf(drive).getNextStartedActivity();
        assertEquals(DriveTestResultActivity.class.getName(), next.getComponent().getClassName());
        DriveTestResultActivity result = Robolectric.buildActivity(DriveTestResultActivity.class, next).setup().get();
        // A short idle lets the result screen's posted filling run before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        // the averages stand on the screen below their titles, not pushed off it
        TextView value = (TextView) result.findViewById(R.id.tv_drive_test_result_item_value);
        int[] at = new int[2];
        value.getLocationInWindow(at);
        int screen = result.getWindow().getDecorView().getHeight();
        // The value has a height and its bottom edge stays within the decor view, so it was not
        // pushed off the screen.
        assertTrue("value at " + at[1] + " of " + screen, value.getHeight() > 0 && at[1] + value.getHeight() <= screen);
        assertEquals("300.0", ((TextView) result.findViewById(R.id.tv_drive_test_result_link_rate)).getText().toString());
        assertEquals("-50.0",
            ((TextView) result.findViewById(R.id.tv_drive_test_result_signal_intensity)).getText().toString());
        String none = result.getString(R.string.acceptance_non);
        // The value differs from the "none" text, so averages were computed for the run.
        assertFalse(none.equals(value.getText().toString()));

        // History shows a chosen point's values (none chosen yet), Avg the averages again
        TextView history = (TextView) result.findViewById(R.id.tv_drive_test_result_history);
        TextView average = (TextView) result.findViewById(R.id.tv_drive_test_result_average);
        assertEquals(result.getString(R.string.acceptance_history_page_title), history.getText().toString());
        assertEquals(result.getString(R.string.acceptance_ping_avg_time_title), average.getText().toString());
        assertTrue(history.getHeight() > 0 && average.getHeight() > 0);
        history.performClick();
        // With no point chosen, History shows the "none" text.
        assertEquals(none, value.getText().toString());
        average.performClick();
        // Avg restores a computed value, which is the text later compared with the history detail.
        assertFalse(none.equals(value.getText().toString()));

        // the run is kept in the drive test's history; its detail shows the averages on the screen too
        drive.findViewById(R.id.iv_second).performClick();
        DriveNewHistoryTitleActivity list = Robolectric.buildActivity(DriveNewHistoryTitleActivity.class,
            shadowOf(drive).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView runs = (ListView) list.findViewById(R.id.lv_ssid);
        // the history's title bar stands first, its Records and Reports tabs in one row below it, and
        // the list takes the room; the Select all / Delete / Cancel bar shows only while editing
        int[] bar = new int[2];
        list.findViewById(R.id.ll_title).getLocationInWindow(bar);
        RadioGroup tabs = (RadioGroup) list.findViewById(R.id.rg_nav_content);
        int[] records = new int[2];
        int[] reports = new int[2];
        tabs.getChildAt(0).getLocationInWindow(records);
        tabs.getChildAt(1).getLocationInWindow(reports);
        screen = list.getWindow().getDecorView().getHeight();
        assertTrue("title at " + bar[1] + ", tabs at " + records[1] + " and " + reports[1],
            bar[1] < records[1] && records[1] == reports[1] && records[0] < reports[0]);
        // The list must be taller than half the screen, the same measure used for the pager.
        assertTrue("list " + runs.getHeight() + " of " + screen, runs.getHeight() > screen / 2);
        View option = list.findViewById(R.id.ll_option);
        assertFalse(option.isShown());
        // iv_first enters edit mode, which shows the option bar; Cancel hides it again.
        list.findViewById(R.id.iv_first).performClick();
        assertTrue(option.isShown());
        list.findViewById(R.id.tv_cancel).performClick();
        assertFalse(option.isShown());
        // The first row is expected to be the run just saved; clicking it opens its detail.
        runs.performItemClick(runs.getChildAt(0), 0, 0);
        DriveHistoryDetailTitleActivity detail = Robolectric.buildActivity(DriveHistoryDetailTitleActivity.class,
            shadowOf(list).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView kept = (TextView) detail.findViewById(R.id.tv_drive_test_result_item_value);
        kept.getLocationInWindow(at);
        screen = detail.getWindow().getDecorView().getHeight();
        assertTrue("kept value at " + at[1] + " of " + screen, kept.getHeight() > 0 && at[1] + kept.getHeight() <= screen);
        // The kept value must equal the result screen's value after Avg, so the stored averages
        // match those shown live.
        assertEquals(value.getText().toString(), kept.getText().toString());
        assertEquals("300.0", ((TextView) detail.findViewById(R.id.tv_drive_test_result_link_rate)).getText().toString());
        // view_three is visible when the detail opens; view_one is expected to be visible after
        // History is clicked.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.drive_test_view_three).getVisibility());
        TextView keptHistory = (TextView) detail.findViewById(R.id.tv_drive_test_result_history);
        assertEquals(detail.getString(R.string.acceptance_history_page_title), keptHistory.getText().toString());
        keptHistory.performClick();
        assertEquals(none, kept.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.drive_test_view_one).getVisibility());
        // both tabs stand side by side; the Wi-Fi log tab shows the run's log page
        RadioButton log = (RadioButton) ((RadioGroup) detail.findViewById(R.id.rg_nav_content)).getChildAt(1);
        assertEquals(detail.getResources().getStringArray(R.array.drive_title)[1], log.getText().toString());
        log.getLocationInWindow(at);
        // The log tab must be shown, have a width, and end within the decor view's width.
        assertTrue("log tab at " + at[0], log.isShown() && log.getWidth() > 0 && at[0] + log.getWidth() <= detail.getWindow().getDecorView().getWidth());
        log.performClick();
        // Clicking the log tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.mViewPager)).getCurrentItem());
    }
}
