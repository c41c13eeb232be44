/*
 * Runs the timing-test screens on a simulated phone connected to Wi-Fi "office", with one scan
 * result and database rows for a default scene and two SettingItems. start opens the result screen
 * directly for the quick mode, and runFor lets its repeated runs progress. openFromToolbox and
 * addTimingTest go through the home toolbox, info, time list, time chooser and weekday screens.
 * Each screen is built on its own, so results are handed back with receiveResult. Saved timing
 * tests are read through TimingTestDao and their alarms through ShadowAlarmManager, and firing an
 * alarm stands for the time being reached.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SettingItemDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TimingTestDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.SettingItem;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TestHistoryListActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimeChooseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestHistoryListActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestInfoActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestResultActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.WeekSelectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.DataTimeUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.home.view.fragment.toolbox.ToolEntity;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Timing tests: the quick mode runs the chosen tests the set number of times, an interval apart,
 * and keeps each run in the history; in the whole-network mode, opened from the toolbox tile, a
 * time saved with its weekdays sets its alarm, and the run starts only when that alarm fires;
 * switching the time off or deleting it cancels the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class TimingTestResultTest {
    /**
     * The application, used for system services, DAOs and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The connected network: SSID "office", RSSI -60 and a BSSID that matches the single scan
        // result below.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("office");
        shadowOf(info).setRssi(-60);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(info);
        shadowOf(wifiManager).setDhcpInfo(new DhcpInfo());
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("office", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -60, 5180)));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

        // The scene is typed 1 with a signal time of 1; its checked and times parts go into their
        // own DAOs alongside the scene itself.
        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(1);
        scenes.setType(1);
        scenes.getWifiMonitorTimes().setSignalTime(1);
        new WifiMonitorCheckedDao(app).add(scenes.getWifiMonitorChecked());
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        new ScenesBeanDao(app).add(scenes);
        // One SettingItem for each of types 1 and 2, the startType of the quick mode and the type
        // a whole-network timing test is saved with.
        for (int type = 1; type <= 2; type++) {
            SettingItem item = new SettingItem();
            item.setType(type);
            item.setSignalStrength(1);
            new SettingItemDao(app).add(item);
        }
    }

    /**
     * setup takes the result screen through create, start and resume, so its runs begin at once;
     * callers must destroy the controller.
     */
    private ActivityController<TimingTestResultActivity> start(int type, int frequency) {
        Intent intent = new Intent(app, TimingTestResultActivity.class);
        intent.putExtra("startType", type);
        intent.putExtra("frequency", frequency);
        intent.putExtra("interval_time", 1);
        intent.putExtra("ssid", "office");
        return Robolectric.buildActivity(TimingTestResultActivity.class, intent).setup();
    }

    /**
     * Each round sleeps 50 ms of real time and then moves the looper 200 ms, so looper time runs
     * about four times faster: runFor(4000) gives at most 80 rounds, about 16 s of looper time.
     */
    private static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void quickModeRunsTheSetNumberOfTimes() throws Exception {
        // Frequency 2 means two runs; setting time, completed count and per-run records must all
        // come to 2.
        ActivityController<TimingTestResultActivity> controller = start(1, 2);
        runFor(4000);
        TestHistoryBean history = new TestHistoryDao(app).queryLast();
        assertEquals(2, history.getSettingTime());
        assertEquals(2, history.getComplyTime());
        assertEquals(2, new TestInfoHistoryDao(app).querytAllById(history.getId()).size());
        assertEquals(app.getString(R.string.acceptance_timing_finish),
                ((TextView) controller.get().findViewById(R.id.tv_timing_status)).getText().toString());
        // the run's history lists its tests, with no selection bar
        controller.get().findViewById(R.id.tv_timing_history).performClick();
        TimingTestHistoryListActivity runs = Robolectric.buildActivity(TimingTestHistoryListActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ListView) runs.findViewById(R.id.lv_ssid)).getAdapter().getCount());
        assertEquals(View.GONE, runs.findViewById(R.id.ll_option).getVisibility());
        // Destroying the screen ends its scheduled work, so it cannot touch the next test.
        controller.pause().stop().destroy();
    }

    /** Opens the timing test from the home screen's toolbox tile and picks the whole-network mode. */
    private ActivityController<TimingTestInfoActivity> openFromToolbox() {
        shadowOf(app).grantPermissions(LoginActivityTest.PERMISSIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("flag", 2)).setup().get();
        // Idling lets the toolbox fragment lay out its grid, so getChildAt returns real cells.
        shadowOf(Looper.getMainLooper()).idle();
        GridView tools = home.getSupportFragmentManager().findFragmentByTag("ToolBox").getView()
                .findViewById(R.id.wifigridview);
        // Matches the tile by its ToolEntity id and clicks child i, which assumes the child index
        // equals the adapter position, as holds while the grid sits at its top.
        for (int i = 0; i < tools.getCount(); i++) {
            if ("TOOLID_TIMING_TEST".equals(((ToolEntity) tools.getItemAtPosition(i)).getId())) {
                tools.getChildAt(i).findViewById(R.id.item_container).performClick();
            }
        }
        ActivityController<TimingTestInfoActivity> info = Robolectric.buildActivity(TimingTestInfoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // The whole-network radio must be chosen before a time is added, so the time is saved as
        // type 2.
        info.get().findViewById(R.id.rb_wholenet_acceptance).performClick();
        return info;
    }

    /** Adds a timing test at 07:30 on the weekday rows given (0 is Monday) through the time list. */
    private TimingTestActivity addTimingTest(TimingTestInfoActivity info, int... days) {
        info.findViewById(R.id.ll_time).performClick();
        TimingTestActivity list = Robolectric.buildActivity(TimingTestActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // tv_more opens the chooser for a new time; its intent is kept as add so the result can be
        // delivered against it later.
        list.findViewById(R.id.tv_more).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        TimeChooseActivity choose = Robolectric.buildActivity(TimeChooseActivity.class, add).setup().get();
        choose.findViewById(R.id.ll_type).performClick();
        Intent pick = shadowOf(choose).getNextStartedActivity();
        WeekSelectActivity week = Robolectric.buildActivity(WeekSelectActivity.class, pick).setup().get();
        ListView rows = week.findViewById(R.id.list_week);
        for (int day : days) {
            // The day is used as both position and id of the row clicked.
            rows.performItemClick(rows.getChildAt(day), day, day);
        }
        week.findViewById(R.id.tv_enter).performClick();
        // The weekday screen's result code and intent are delivered to the chooser as if the
        // chooser had started it for a result.
        shadowOf(choose).receiveResult(pick, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        TimePicker picker = choose.findViewById(R.id.timepicker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        choose.findViewById(R.id.tv_enter).performClick();
        // The chooser's result goes back to the list, which then saves the time and sets its
        // alarm; idling lets the list refresh.
        shadowOf(list).receiveResult(add, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void weekdaysChosenAreSavedAndTheirAlarmStartsTheWholeNetworkRun() throws Exception {
        // today and tomorrow (1 is Monday, 7 is Sunday), so the alarm's day is among them
        int today = DataTimeUtil.dayForWeek();
        // dayForWeek returns 1 for Monday through 7 for Sunday, which the row arithmetic below
        // relies on.
        ActivityController<TimingTestInfoActivity> controller = openFromToolbox();
        TimingTestInfoActivity info = controller.get();
        // each test's name shows once, as its box's label
        ViewGroup ping = info.findViewById(R.id.ll_ping);
        // Counts only TextViews in the ping box that are shown and carry the ping name, so a
        // hidden duplicate does not count.
        int names = 0;
        for (int i = 0; i < ping.getChildCount(); i++) {
            View child = ping.getChildAt(i);
            if (child.isShown() && child instanceof TextView && app.getString(R.string.wifimonitor_detail_ping)
                    .contentEquals(((TextView) child).getText())) {
                names++;
            }
        }
        assertEquals(1, names);
        // the number of tests and the interval are typed in dialogs, the interval as minutes and
        // seconds, each field with its unit beside it
        info.findViewById(R.id.ll_frequency).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        PingAndTracertTest.assertInputDialog(count, count.findViewById(R.id.number_edit),
                count.findViewById(R.id.number_tip_cancle), count.findViewById(R.id.number_tip_confirm));
        // Cancel closes the count dialog so the interval dialog becomes the latest one.
        count.findViewById(R.id.number_tip_cancle).performClick();
        info.findViewById(R.id.ll_interval_time).performClick();
        Dialog interval = ShadowDialog.getLatestDialog();
        // The fields' parent holds, in order, the minutes field, its unit, the seconds field and
        // its unit, at indexes 0 to 3.
        ViewGroup fields = (ViewGroup) interval.findViewById(R.id.number_edit_min).getParent();
        assertEquals(app.getString(R.string.minute), ((TextView) fields.getChildAt(1)).getText().toString());
        assertEquals(app.getString(R.string.second), ((TextView) fields.getChildAt(3)).getText().toString());
        PingAndTracertTest.assertInputDialog(interval, fields,
                interval.findViewById(R.id.number_tip_cancle), interval.findViewById(R.id.number_tip_confirm));
        PingAndTracertTest.assertInOneRow(interval.findViewById(R.id.number_edit_min), fields.getChildAt(1),
                interval.findViewById(R.id.number_edit_s), fields.getChildAt(3));
        interval.findViewById(R.id.number_tip_cancle).performClick();
        // Rows are 0-based from Monday: today 3 (Wednesday) gives rows 2 and 3; today 7 gives rows
        // 6 and 0, Sunday and Monday.
        TimingTestActivity list = addTimingTest(info, today - 1, today % 7);

        TimingTestBean saved = new TimingTestDao(app).queryLast();
        assertEquals("07:30", saved.getTime());
        assertEquals(2, saved.getType());
        // The days are stored as digits in Monday-first order, so Wednesday and Thursday give "34"
        // and Sunday with Monday gives "17".
        assertEquals(today == 7 ? "17" : "" + today + (today + 1), saved.getWeek());
        assertEquals(1, saved.getOpen());
        // The list shows every saved timing test, including any earlier ones, so it is compared
        // with the full table.
        assertEquals(new TimingTestDao(app).queryForAll().size(),
                ((ListView) list.findViewById(R.id.list_timing_test)).getAdapter().getCount());

        // its alarm: the next 07:30, then each day
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Exactly one alarm is set: one per saved timing test, not one per weekday.
        assertEquals(1, scheduled.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());

        // the whole-network run, started once Wi-Fi is seen, waits for the time
        controller.pause().resume();
        assertEquals("07:30", ((TextView) info.findViewById(R.id.tv_time)).getText().toString());
        // Waits up to 5 s for the Wi-Fi SSID to appear, since starting before it shows could
        // behave differently.
        long end = System.currentTimeMillis() + 5000;
        while (!"office".equals(((TextView) info.findViewById(R.id.tv_ssid)).getText().toString())
                && System.currentTimeMillis() < end) {
            runFor(100);
        }
        info.findViewById(R.id.tv_start).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(TimingTestResultActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<TimingTestResultActivity> run = Robolectric.buildActivity(TimingTestResultActivity.class,
                started).setup();
        // After 1 s the history exists but has zero completed runs, as nothing runs before the
        // alarm.
        runFor(1000);
        TestHistoryBean history = new TestHistoryDao(app).queryLast();
        assertEquals(0, history.getComplyTime());

        // Firing the scheduled alarm delivers its intent; 2 s later exactly one run has been
        // completed under the same history id.
        alarms().fireAlarm(scheduled.get(0));
        runFor(2000);
        assertEquals(1, new TestHistoryDao(app).queryForId(history.getId()).getComplyTime());
        run.pause().stop().destroy();

        // the histories' selection bar shows only in edit mode, here to delete, in one row
        info.findViewById(R.id.iv_history).performClick();
        TestHistoryListActivity histories = Robolectric.buildActivity(TestHistoryListActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, histories.findViewById(R.id.ll_option).getVisibility());
        // iv_first switches the list into edit mode, which brings up the selection bar.
        histories.findViewById(R.id.iv_first).performClick();
        assertEquals(View.VISIBLE, histories.findViewById(R.id.ll_option).getVisibility());
        assertEquals(app.getString(R.string.acceptance_history_delete),
                ((TextView) histories.findViewById(R.id.tv_option)).getText().toString());
        // A short idle lets the bar lay out before its three parts are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        PingAndTracertTest.assertInOneRow(histories.findViewById(R.id.ll_select_all),
                histories.findViewById(R.id.tv_option), histories.findViewById(R.id.tv_cancel));
    }

    @Test
    public void switchingOffOrDeletingATimingTestCancelsItsAlarm() {
        // Weekday rows 0 and 2, Monday and Wednesday; one alarm is expected afterwards.
        TimingTestActivity list = addTimingTest(openFromToolbox().get(), 0, 2);
        TimingTestBean saved = new TimingTestDao(app).queryLast();
        assertEquals(1, alarms().getScheduledAlarms().size());
        ListView rows = list.findViewById(R.id.list_timing_test);
        // The last row is taken as the one just added; getChildAt assumes every row is laid out.
        int row = rows.getCount() - 1;

        // The switch toggles: off sets open to 0 and removes the alarm, and on again restores
        // exactly one.
        rows.getChildAt(row).findViewById(R.id.iv_open).performClick();
        assertEquals(0, new TimingTestDao(app).queryForId(saved.getId()).getOpen());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        rows.getChildAt(row).findViewById(R.id.iv_open).performClick();
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Clicking the row opens the chooser in edit mode for this timing test; its delete removes
        // both the database row and the alarm.
        rows.performItemClick(rows.getChildAt(row), row, row);
        TimeChooseActivity edit = Robolectric.buildActivity(TimeChooseActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.iv_first).performClick();
        assertEquals(null, new TimingTestDao(app).queryForId(saved.getId()));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }
}
