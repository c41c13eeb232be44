/*
 * Runs the roam test screen end to end. connect fakes the phone's Wi-Fi link, and calling it again
 * with another BSSID between samples makes the run see a roam. Samples are taken by calling
 * sample() directly. The tests then read the saved title, roam records, chart points and workbook
 * through the DAOs and jxl. They open the result and history screens from the intents the run
 * started, and lay the views out to check where things stand. The other tests cover a stored
 * record without chart points, the waiting-dots animation, and starts refused for a blank address
 * or no Wi-Fi.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.SpeedTestJobTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.chart.RoamPingManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordChartInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.ShareExcelInfoDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment.RoamHistoryExcelFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment.RoamHistoryListFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment.RoamHistoryNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.fragment.RoamTitleNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary.RoamHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.ui.view.PingWaitingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import jxl.Workbook;

/**
 * The roam test as the toolbox opens it: the ping address from the settings dialog, a run that
 * sees the phone move from one AP to another, the saved record, the result screen and the run's
 * Excel workbook in the history's Excel tab; and the checks that keep a run from starting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RoamNewActivityTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(context);
    }

    /**
     * Replaces the connection info, the scan list (only this AP), the DHCP info and the Wi-Fi
     * network state together. The screen therefore sees one consistent AP at 5180 MHz and a 300
     * Mbps link speed.
     */
    private void connect(String bssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("campus");
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setLinkSpeed(300);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(info);
        ScanResult ap = new ScanResult();
        ap.SSID = "campus";
        ap.BSSID = bssid;
        ap.level = rssi;
        ap.frequency = 5180;
        shadowOf(wifiManager).setScanResults(Collections.singletonList(ap));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int titleCount(Context context) {
        List<HistoryRecordInfoTitle> titles = new HistoryRecordInfoTitleDao(context).queryAll();
        // A null list from queryAll is counted as no titles, so before/after comparisons still
        // work on an empty database.
        return titles == null ? 0 : titles.size();
    }

    /**
     * Takes started intents off the queue until one targets RoamHistoryNewActivity. Any other
     * intents are consumed and lost, and null means the queue emptied without a result screen.
     */
    private static Intent nextResultScreen(RoamNewActivity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                && RoamHistoryNewActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test(timeout = 60000)
    public void runRecordsTheRoamAndOpensTheResult() throws Exception {
        connect("00:11:22:33:44:01", -50);
        RoamNewActivity activity = Robolectric.buildActivity(RoamNewActivity.class).setup().get();
        // the ping address is typed into the address dialog the address line opens
        activity.findViewById(R.id.tv_roam_ping_address).performClick();
        // The helper finds the dialog's edit field, checks its title and button ids, types the
        // address and confirms it.
        PingAndTracertTest.typeInInputDialog(ShadowDialog.getLatestDialog(), R.id.devicename_edt,
            activity.getString(R.string.activity_roam_config_ping_address), R.id.btn_not_save, R.id.btn_save, "127.0.0.1");
        assertEquals("127.0.0.1", ((TextView) activity.findViewById(R.id.tv_roam_ping_address)).getText().toString());

        ((Button) activity.findViewById(R.id.btn_roam_start)).performClick();
        // the first sample comes before any reply (a lost ping), the next ones after a reply
        activity.sample();
        long end = System.currentTimeMillis() + 5000;
        // The wait ends at the first non-negative ping time, or after 5 seconds, whichever comes
        // first.
        while (RoamPingManager.getInstance("127.0.0.1").getPing() < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // A different BSSID at -60 dBm before the next samples is what the run records as the
        // roam.
        connect("00:11:22:33:44:02", -60);
        activity.sample();
        // Three samples in all: one before the move and two after, which is the three chart points
        // asserted below.
        activity.sample();
        ((Button) activity.findViewById(R.id.btn_roam_start)).performClick();

        List<HistoryRecordInfoTitle> titles = new HistoryRecordInfoTitleDao(activity).queryAll();
        // queryAll is taken in insertion order here, so the last title is the run just stopped.
        HistoryRecordInfoTitle title = titles.get(titles.size() - 1);
        assertTrue(title.getTitle(), title.getTitle().startsWith("campus "));
        assertNotNull(title.getPacketLossRate());
        List<HistoryRecordInfo> records = new HistoryRecordInfoDao(activity).getListByTitle(title);
        assertEquals(1, records.size());
        assertEquals("00:11:22:33:44:01", records.get(0).getBssid());
        assertEquals("00:11:22:33:44:02", records.get(0).getBssidAfter());
        assertEquals("1", records.get(0).getRoamcishu());
        List<HistoryRecordChartInfo> points = new HistoryRecordChartInfoDao(activity).getListByTitle(title);
        // One chart point per sample() call.
        assertEquals(3, points.size());
        // the lost ping is kept as the workbook keeps it, never as a negative time
        assertEquals(1000D, points.get(0).getPing(), 0);
        assertTrue(String.valueOf(points.get(1).getPing()), points.get(1).getPing() >= 0 && points.get(1).getPing() < 1000);

        Intent next = nextResultScreen(activity);
        assertNotNull(next);
        // The result screen is told which record to show by the TitleId extra, matching the saved
        // title's id.
        assertEquals(title.getId(), next.getIntExtra("TitleId", -1));
        // the result screen's average ping leaves the lost ping out
        RoamHistoryNewActivity result = Robolectric.buildActivity(RoamHistoryNewActivity.class, next).setup().get();
        TextView ping = (TextView) result.findViewById(R.id.tv_roam_ping);
        String average = ping.getText().toString();
        assertTrue(average, Double.parseDouble(average) >= 0);
        // the one lost ping (before the roam) counts once in the packet loss count
        assertEquals("1", ((TextView) result.findViewById(R.id.roam_lost1)).getText().toString());
        // it stands on the screen under its title, the Avg tab underlined
        View decor = result.getWindow().getDecorView();
        // The decor is measured and laid out at 1080 by 1920 by hand, so window positions are real
        // numbers the bounds check can use.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        ping.getLocationInWindow(at);
        // The ping text must have a height and end within the 1920-pixel screen.
        assertTrue("ping at " + at[1], ping.getHeight() > 0 && at[1] + ping.getHeight() <= 1920);
        TextView pingTitle = (TextView) result.findViewById(R.id.tv_roam_ping_title);
        assertEquals(result.getString(R.string.acceptance_roam_ping_packet_loss), pingTitle.getText().toString());
        // view_three is the underline the Avg tab shows as selected.
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_three).getVisibility());
        // the History tab shows a chosen point's ping without the loss rate; Avg brings the average back
        TextView historyTab = (TextView) result.findViewById(R.id.tv_roam_history);
        assertEquals(result.getString(R.string.acceptance_history_page_title), historyTab.getText().toString());
        assertTrue(historyTab.getWidth() > 0 && historyTab.getHeight() > 0);
        // The History tab swaps the title to the plain ping text and hides the loss rate; view_one
        // is its underline.
        result.findViewById(R.id.rl_roam_history).performClick();
        assertEquals(result.getString(R.string.acceptance_roam_ping), pingTitle.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tv_roam_packet_loss).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.view_one).getVisibility());
        result.findViewById(R.id.rl_roam_average).performClick();
        assertEquals(result.getString(R.string.acceptance_roam_ping_packet_loss), pingTitle.getText().toString());
        // Back on Avg, the loss rate shown equals the one stored on the title, and the average
        // equals the first reading.
        assertEquals(title.getPacketLossRate(),
            ((TextView) result.findViewById(R.id.tv_roam_packet_loss)).getText().toString());
        assertEquals(average, ping.getText().toString());
        // the roam list gives each value its title: the BSSID, channel and signal before and after
        View roam = ((ListView) result.findViewById(R.id.lv_roam_time_list)).getChildAt(0);
        assertTitled(roam, R.id.tv_roam_before_bssid, result.getString(R.string.acceptance_drive_excel_bssid), "00:11:22:33:44:01");
        assertTitled(roam, R.id.tv_roam_after_bssid, result.getString(R.string.acceptance_drive_excel_bssid), "00:11:22:33:44:02");
        // 5180 MHz is Wi-Fi channel 36, so the after-roam channel reads CH36.
        assertTitled(roam, R.id.tv_roam_after_ch, result.getString(R.string.acceptance_roam_execel_channel), "CH36");
        assertTitled(roam, R.id.tv_roam_before_dbm, result.getString(R.string.acceptance_signal_strength), "-50dBm");
        assertTitled(roam, R.id.tv_roam_after_dbm, result.getString(R.string.acceptance_signal_strength), "-60dBm");
        assertTitled(roam, R.id.tv_roam_time, result.getString(R.string.roam_simple_detail_roam_time),
            records.get(0).getRoamDate().split(" ")[1]);
        assertTitled(roam, R.id.tv_roam_consume_time, result.getString(R.string.acceptance_roam_time_consume),
            records.get(0).getRouteTime() + "ms");

        // the run wrote its workbook: the roam on the result sheet, the three samples on the records sheet
        List<ShareExcelInfo> excels = new ShareExcelInfoDao(activity).getListByTitle(title);
        assertEquals(1, excels.size());
        Workbook book = Workbook.getWorkbook(new File(excels.get(0).getFilepath()));
        // jxl's getCell takes column then row, so these read row 8 of the result sheet, columns 1
        // and 4.
        assertEquals("00:11:22:33:44:01", book.getSheet(0).getCell(1, 8).getContents());
        assertEquals("00:11:22:33:44:02", book.getSheet(0).getCell(4, 8).getContents());
        // On the records sheet, row 5 holds the third sample: its index 3 in column 0 and its -60
        // dBm signal in column 7.
        assertEquals("3", book.getSheet(1).getCell(0, 5).getContents());
        assertEquals("-60", book.getSheet(1).getCell(7, 5).getContents());
        book.close();

        // and the history's Excel tab lists it
        activity.findViewById(R.id.iv_second).performClick();
        RoamTitleNewActivity history = Robolectric.buildActivity(RoamTitleNewActivity.class,
            shadowOf(activity).getNextStartedActivity()).setup().get();
        // its History and History details tabs stand in one row and the pages take the screen below them
        shadowOf(Looper.getMainLooper()).idle();
        // The shared helper checks that the tabs sit in one row with the pages filling the space
        // below them.
        SpeedTestJobTest.assertTabsInOneRowOverPagesToTheFoot(history);
        ((RadioGroup) history.findViewById(R.id.rg_nav_content)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RoamHistoryExcelFragment tab = null;
        Fragment runs = null;
        // Both pages are found among the loaded fragments by type, because the tests use both
        // below.
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RoamHistoryExcelFragment) {
                tab = (RoamHistoryExcelFragment) fragment;
            } else if (fragment instanceof RoamHistoryListFragment) {
                runs = fragment;
            }
        }
        ListView files = tab.getView().findViewById(R.id.lv_ssid);
        assertEquals(View.VISIBLE, files.getVisibility());
        assertEquals(excels.get(0).getFilename(),
            ((RoamHistorySelected) files.getAdapter().getItem(0)).getFilename());

        // edit mode (the title bar's share icon): the workbook stands under the edit bar, its tick
        // beside its name; a tap ticks it and Share sends it
        history.findViewById(R.id.iv_second).performClick();
        View workbook = tapFirstRowUnderBar(history, tab);
        View name = workbook.findViewById(R.id.tv_filename);
        // The name's left edge is taken in row coordinates, its parent's left plus its own, so the
        // tick's right edge can be compared with it.
        assertTrue(workbook.findViewById(R.id.iv_selected).getRight() <= ((View) name.getParent()).getLeft() + name.getLeft());
        tab.getView().findViewById(R.id.tv_upload).performClick();
        // Share starts a chooser intent, not a named activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(history).getNextStartedActivity().getAction());
        // the History page (the title bar's delete icon): a tap ticks the run and Delete removes it
        ((RadioGroup) history.findViewById(R.id.rg_nav_content)).getChildAt(0).performClick();
        // On the History page, iv_first turns on the delete edit mode.
        history.findViewById(R.id.iv_first).performClick();
        tapFirstRowUnderBar(history, runs);
        runs.getView().findViewById(R.id.tv_upload).performClick();
        // Delete asks for confirmation. btn_save confirms it, and the only saved title is then
        // gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals(0, titleCount(history));
    }

    /** The page's first row stands on the screen under its edit bar (Select all, Delete/Share, Cancel); a tap ticks it. */
    private static View tapFirstRowUnderBar(Activity history, Fragment page) {
        // Runs pending main-thread work so the edit bar and rows are laid out before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView cancel = page.getView().findViewById(R.id.tv_cancel);
        ListView list = page.getView().findViewById(R.id.lv_ssid);
        View row = list.getChildAt(0);
        int[] bar = new int[2];
        int[] at = new int[2];
        assertNotNull("a row on the page", row);
        cancel.getLocationInWindow(bar);
        row.getLocationInWindow(at);
        int height = history.getWindow().getDecorView().getHeight();
        assertTrue("row at " + at[1] + " under the bar ending at " + (bar[1] + cancel.getHeight()) + " of " + height,
            at[1] >= bar[1] + cancel.getHeight() && at[1] > 0 && at[1] + row.getHeight() <= height);
        assertEquals(history.getString(R.string.acceptance_cancel), cancel.getText().toString());
        // row.getTop is relative to the list, so y is the row's middle in the list's own
        // coordinates; x 10 lands inside its left edge.
        int y = row.getTop() + row.getHeight() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // A second of fake time lets the tap's click, posted to the main looper, run before the
        // tick is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((RoamHistorySelected) list.getAdapter().getItem(0)).isSelected());
        // The row is read from the list again after the tap rather than reusing the one measured
        // before it.
        return list.getChildAt(0);
    }

    private static void assertTitled(View row, int id, String title, String shown) {
        TextView value = (TextView) row.findViewById(id);
        assertTrue(value.isShown() && value.getWidth() > 0 && value.getHeight() > 0);
        assertEquals(shown, value.getText().toString());
        // The title is expected as the first child of the value's parent, so each value must stay
        // in one group with its own label first.
        assertEquals(title, ((TextView) ((ViewGroup) value.getParent()).getChildAt(0)).getText().toString());
    }

    @Test(timeout = 60000)
    public void recordWithoutChartPointsOpensItsResult() {
        HistoryRecordInfoTitle title = new HistoryRecordInfoTitle();
        title.setTitle("campus 1");
        title.setTime("2026-12-01 10:00:00");
        title.setPacketLossRate("0%");
        // insertInfo is expected to give the title its id, which the intent carries on the next
        // line.
        new HistoryRecordInfoTitleDao(context).insertInfo(title);
        Intent intent = new Intent(context, RoamHistoryNewActivity.class).putExtra("TitleId", title.getId());
        RoamHistoryNewActivity result = Robolectric.buildActivity(RoamHistoryNewActivity.class, intent).setup().get();
        // With no chart points stored, the screen still opens and shows the title's loss rate.
        assertEquals("0%", ((TextView) result.findViewById(R.id.tv_roam_packet_loss)).getText().toString());
    }

    /** The waiting dots stop stepping once their screen is closed and step on when shown again. */
    @Test(timeout = 60000)
    public void waitingBarStepsOnlyWhileOnTheScreen() {
        RoamNewActivity activity = Robolectric.buildActivity(RoamNewActivity.class).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        PingWaitingBar bar = new PingWaitingBar(activity);
        content.addView(bar);
        // 300 ms on the main looper lets the dots step while the bar is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        content.removeView(bar);
        int lit = litDot(bar);
        // A full second passes detached; the lit dot must not move in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(lit, litDot(bar));
        content.addView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        // Reattached, the pending work runs first, then 200 ms more must move the lit dot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotEquals(lit, litDot(bar));
    }

    /**
     * The lit dot is found by the resource its background was made from; -1 means no child shows
     * the selected indicator.
     */
    private static int litDot(ViewGroup bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (shadowOf(bar.getChildAt(i).getBackground()).getCreatedFromResId() == R.mipmap.office_waitingbar_indicator_sel) {
                return i;
            }
        }
        return -1;
    }

    @Test(timeout = 60000)
    public void noRunWithoutPingAddressOrWifi() {
        connect("00:11:22:33:44:01", -50);
        RoamNewActivity activity = Robolectric.buildActivity(RoamNewActivity.class).setup().get();
        int before = titleCount(activity);
        Button start = (Button) activity.findViewById(R.id.btn_roam_start);
        // An address of only a space counts as no address; the button keeps its start label, so no
        // run began.
        activity.confirm(" ");
        start.performClick();
        assertEquals(context.getString(R.string.acceptance_start_test), start.getText().toString());

        activity.confirm("127.0.0.1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The address is valid now, but Wi-Fi reports disconnected, which must also keep the run
        // from starting.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        start.performClick();
        assertEquals(context.getString(R.string.acceptance_start_test), start.getText().toString());

        // Neither refused start saved a title or opened a result screen.
        assertEquals(before, titleCount(activity));
        assertNull(nextResultScreen(activity));
    }
}
