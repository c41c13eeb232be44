/*
 * Robolectric tests that drive the toolbox's ping, traceroute and saved-command screens and check
 * both their results and where their views are laid out. open() launches a tool through ToolConfig
 * from a bare host activity, checks which screen it started, moves the shadow clock past the start
 * button's guard and builds that screen from the intent. ping() stores the request count in shared
 * preferences before opening, types the address, presses start and polls with waitFor until the
 * summary appears. The public layout helpers assertInOneRow, assertInputDialog and
 * typeInInputDialog build on one another.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.TracertHistoryTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.command.NewCommandDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.conmmand.NewCommand;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.ConmmandActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.CreateOrEditConmmandAvtivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingHistoryTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingSettingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.TraceRouteActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ToolConfig;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.PingUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.WifiMonitorTestTest;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The toolbox's ping and traceroute run the system's ping against 127.0.0.1, and an address the
 * app refuses is reported as failed without any ping being run; a saved ping command is edited
 * from its row in the command list. A ping run is listed in the history, whose edit bar shows
 * once delete is chosen, with Select all, Delete and Cancel in one row, and deletes it; a
 * traceroute run is listed in its history, whose rows put the tick beside the name in edit mode.
 * The ping settings show the count and the packet size beside their titles, OK after them.
 */
@RunWith(RobolectricTestRunner.class)
public class PingAndTracertTest {
    /**
     * Polls in wall-clock time, not shadow time: each round runs the main looper's due tasks and
     * then tests the condition, so results posted from other threads get picked up. Returns false
     * once millis pass without success, and every caller asserts on that result.
     */
    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The real sleep gives work running off the main looper time to post before the next
            // round.
            Thread.sleep(50);
        }
        return false;
    }

    /** Opens a tool from the toolbox and returns the screen it started. */
    private static <T extends Activity> T open(String toolId, Class<T> type) {
        // A plain Activity is the launcher, so the intent it starts can be read from its shadow
        // instead of being run.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolConfig.gotoToolActivity(host, toolId);
        Intent started = shadowOf(host).getNextStartedActivity();
        // The toolbox must map toolId to exactly this class, or the test stops here before
        // anything is built.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // the start button ignores presses within two seconds of the device's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // Building from the started intent hands its extras to the screen.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Each summary row keeps its number in tv_first; for example, two sent requests read back as
     * "2".
     */
    private static String field(PingActivity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_first)).getText().toString();
    }

    private static PingActivity ping(String address, int requests) throws Exception {
        // The screen reads the request count from "ping_test_time", so the value must be written
        // before open() creates the screen.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("ping_test_time", requests);
        final PingActivity activity = open(ToolConfig.TOOLID_PING, PingActivity.class);
        ((EditText) activity.findViewById(R.id.ping_ip)).setText(address);
        activity.findViewById(R.id.bt_ipstart).performClick();
        // The summary only becomes visible when the run ends; 10 s bounds a short loopback run.
        assertTrue("ping finished", waitFor(
                () -> activity.findViewById(R.id.ll_summary).getVisibility() == View.VISIBLE, 10000));
        return activity;
    }

    @Test
    public void pingOfLoopbackShowsRepliesAndStatistics() throws Exception {
        PingActivity activity = ping("127.0.0.1", 2);
        assertEquals("2", field(activity, R.id.ll_send));
        assertEquals("2", field(activity, R.id.ll_receive));
        // the unit stands apart from its number
        TextView sent = activity.findViewById(R.id.ll_send).findViewById(R.id.tv_first);
        TextView unit = activity.findViewById(R.id.ll_send).findViewById(R.id.tv_unit);
        // Padding is taken off both edges, so the test compares where the text is drawn rather
        // than the view bounds.
        assertTrue(unit.getLeft() + unit.getPaddingLeft() > sent.getRight() - sent.getPaddingRight());
        assertEquals("0.0%", field(activity, R.id.ll_lost));
        // The average reads "N/A" only when nothing was received, as the refused-address test
        // shows.
        assertFalse("N/A".equals(field(activity, R.id.ll_avg)));
        ListView list = activity.findViewById(R.id.lv_ip_record);
        // two replies, then the statistics
        assertEquals(3, list.getAdapter().getCount());
        String reply = (String) list.getAdapter().getItem(0);
        // Reply rows are numbered from 1 and followed by a dot, and they name the target address.
        assertTrue(reply, reply.startsWith("1.") && reply.contains("127.0.0.1"));
        assertTrue(reply, reply.contains(activity.getString(R.string.acceptance_byte_roam) + "32,"));
        assertTrue(reply, reply.contains(activity.getString(R.string.acceptance_ttl_roam) + "64"));

        // the run is in the history; its edit bar shows only once delete is chosen, and deletes it
        activity.findViewById(R.id.iv_second).performClick();
        PingHistoryTitleActivity history = Robolectric.buildActivity(PingHistoryTitleActivity.class,
            shadowOf(activity).getNextStartedActivity()).setup().get();
        // Runs the tasks due within 50 ms of shadow time before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ListView runs = history.findViewById(R.id.lv_ssid);
        // The count is kept so the later delete can be checked to remove exactly one run.
        int saved = runs.getAdapter().getCount();
        assertTrue(saved >= 1);
        View bar = history.findViewById(R.id.ll_option);
        assertEquals(View.GONE, bar.getVisibility());
        // iv_first in the history title switches to delete mode; until then the option bar stays
        // GONE.
        history.findViewById(R.id.iv_first).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, bar.getVisibility());
        TextView delete = history.findViewById(R.id.tv_option);
        assertEquals(history.getString(R.string.acceptance_history_delete), delete.getText().toString());
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        // Select all, Delete and Cancel stand in one row, left to right
        View selectAll = history.findViewById(R.id.ll_select_all);
        View cancel = history.findViewById(R.id.tv_cancel);
        assertInOneRow(selectAll, delete, cancel);
        // Selecting row 0 marks a single run. Delete then opens a confirmation dialog, and its
        // btn_save confirms the delete.
        runs.performItemClick(runs.getChildAt(0), 0, 0);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // After the delete the bar hides again and the list shrinks by one; for example, 1 saved
        // run becomes 0.
        assertEquals(saved - 1, runs.getAdapter().getCount());
    }

    @Test
    public void settingsShowTheCountAndSizeBesideTheirTitles() {
        // Storing 2 before the ping screen opens means the settings screen shows "2" as the count.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("ping_test_time", 2);
        PingActivity ping = open(ToolConfig.TOOLID_PING, PingActivity.class);
        ping.findViewById(R.id.iv_first).performClick();
        PingSettingActivity settings = Robolectric.buildActivity(PingSettingActivity.class,
            shadowOf(ping).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = settings.findViewById(R.id.et_ping_time);
        EditText size = settings.findViewById(R.id.et_ping_size);
        assertEquals("2", count.getText().toString());
        // 32 is the packet size shown here when the test stores none.
        assertEquals("32", size.getText().toString());
        WifiMonitorTestTest.assertTitled(count, settings.getString(R.string.survey_ping_count));
        WifiMonitorTestTest.assertTitled(size, settings.getString(R.string.activity_roam_config_packet_size));
        // OK stands after the settings
        int[] at = new int[2];
        int[] ok = new int[2];
        size.getLocationInWindow(at);
        settings.findViewById(R.id.btn_confirm).getLocationInWindow(ok);
        // Window coordinates are compared because the size field and OK may sit in different
        // parents, where getTop values alone would not line up.
        assertTrue("size at " + at[1] + ", OK at " + ok[1], at[1] + size.getHeight() <= ok[1]);
    }

    /** The views (a history's edit bar) stand in one row, side by side from left to right. */
    public static void assertInOneRow(View... row) {
        // Checks each neighbouring pair: the left view must end at or before the next one begins,
        // and their vertical spans must overlap. With zero or one view nothing is checked.
        // Example: spans 0–100 and 120–200 pass, but 0–100 and 90–200 fail.
        for (int i = 1; i < row.length; i++) {
            assertTrue(row[i - 1].getRight() <= row[i].getLeft() && row[i - 1].getTop() < row[i].getBottom()
                && row[i].getTop() < row[i - 1].getBottom());
        }
    }

    /**
     * An input dialog: its field stands above Cancel and OK, which share one row, Cancel at the
     * left, in a window at least 280dp wide.
     */
    public static void assertInputDialog(Dialog dialog, View field, View cancel, View ok) {
        // Idling first lets the dialog's pending layout run, so the sizes and positions below are
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        assertInOneRow(cancel, ok);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // fieldEnd is the field's bottom edge in window coordinates; the array is then reused for
        // Cancel's position.
        int fieldEnd = at[1] + field.getHeight();
        cancel.getLocationInWindow(at);
        // The field must be shown, and its bottom must lie at or above Cancel's top.
        assertTrue("field ends at " + fieldEnd + ", buttons start at " + at[1], field.isShown() && fieldEnd <= at[1]);
        View decor = dialog.getWindow().getDecorView();
        // 280dp is converted to pixels with the display density; for example, at density 2.0 the
        // window must be at least 560 px wide.
        assertTrue("dialog " + decor.getWidth() + " px wide",
            decor.getWidth() >= 280 * decor.getResources().getDisplayMetrics().density);
    }

    /** Reads an input dialog's hint and shape (assertInputDialog), types the text and taps OK. */
    public static void typeInInputDialog(Dialog dialog, int fieldId, String hint, int cancelId, int okId, String text) {
        EditText field = dialog.findViewById(fieldId);
        assertEquals(hint, field.getHint().toString());
        // The shape is checked before typing, so it is the dialog as first shown that is judged.
        assertInputDialog(dialog, field, dialog.findViewById(cancelId), dialog.findViewById(okId));
        field.setText(text);
        // Pressing OK after setText submits the typed text.
        dialog.findViewById(okId).performClick();
    }

    @Test
    public void tracerouteToLoopbackEndsAtTheFirstHop() throws Exception {
        final TraceRouteActivity activity = open(ToolConfig.TOOLID_TRACERT, TraceRouteActivity.class);
        ((EditText) activity.findViewById(R.id.traceroute_address)).setText("127.0.0.1");
        activity.findViewById(R.id.bt_traceroutestart).performClick();
        // The trace output builds up as newline-separated lines in this single TextView.
        final TextView result = activity.findViewById(R.id.traceroute_view_layout);
        final String complete = activity.getString(R.string.acceptance_trace_complete);
        // Traceroute gets up to 15 s to print the completion line.
        assertTrue("trace finished", waitFor(() -> result.getText().toString().contains(complete), 15000));
        String[] lines = result.getText().toString().split("\n");
        assertEquals(activity.getString(R.string.acceptance_trace_result_begin, "127.0.0.1"), lines[0]);
        assertTrue(lines[1], lines[1].startsWith("  1  ") && lines[1].endsWith("ms  127.0.0.1"));
        assertEquals(complete, lines[2]);

        // the run is in the history; in edit mode each row's tick stands left of its name, in one row
        activity.findViewById(R.id.iv_first).performClick();
        TracertHistoryTitleActivity history = Robolectric.buildActivity(TracertHistoryTitleActivity.class,
            shadowOf(activity).getNextStartedActivity()).setup().get();
        // In the history, iv_first turns on edit mode, which makes each row's tick visible.
        history.findViewById(R.id.iv_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((ListView) history.findViewById(R.id.lv_ssid)).getChildAt(0);
        View tick = row.findViewById(R.id.iv_selected);
        View name = row.findViewById(R.id.tv_filename);
        assertTrue(tick.isShown());
        // The tick's right edge must lie at or before the name's left edge; the next check
        // requires their vertical spans to overlap.
        assertTrue("tick " + tick.getRight() + " name " + name.getLeft(), tick.getRight() <= name.getLeft());
        assertTrue("tick " + tick.getTop() + "-" + tick.getBottom() + " name " + name.getTop() + "-" + name.getBottom(),
            tick.getTop() < name.getBottom() && name.getTop() < tick.getBottom());
    }

    @Test
    public void fourPacketsOneSecondApartAreAllAwaited() {
        List<String> result = PingUtil.ping("4", "32", "1", "127.0.0.1");
        // The last entry of the returned list holds the output checked for the received count; the
        // four replies awaited are the ones in the test's name.
        String output = result.get(result.size() - 1);
        assertTrue(output, output.contains("4 received"));
        // isSuccess takes no arguments, so it reports on the ping just run.
        assertTrue(output, PingUtil.isSuccess());
    }

    @Test
    public void refusedAddressIsReportedAsLostWithoutPinging() throws Exception {
        // a run of dots is refused before any command is started, so nothing is resolved or sent
        PingActivity activity = ping("127.0.0..1", 1);
        // The refused address still counts as one request sent: 0 received gives "100.0%" lost,
        // and there is no average.
        assertEquals("1", field(activity, R.id.ll_send));
        assertEquals("0", field(activity, R.id.ll_receive));
        assertEquals("100.0%", field(activity, R.id.ll_lost));
        assertEquals("N/A", field(activity, R.id.ll_avg));
        ListView list = activity.findViewById(R.id.lv_ip_record);
        // The error row uses the same "1." numbering as a reply row.
        assertEquals("1." + activity.getString(R.string.acceptance_ping_error_ssid), list.getAdapter().getItem(0));
    }

    @Test
    public void stopBeforeAnyReplyEndsTheTest() throws Exception {
        // With 100 requests stored, the run would still be going when the stop press comes.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putInt("ping_test_time", 100);
        PingActivity activity = open(ToolConfig.TOOLID_PING, PingActivity.class);
        ((EditText) activity.findViewById(R.id.ping_ip)).setText("127.0.0..1");
        activity.findViewById(R.id.bt_ipstart).performClick();
        // The three seconds move past the start button's guard, so the second press is handled as
        // a stop.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // stopped before the screen has handled any reply: no further request is sent or counted
        activity.findViewById(R.id.bt_ipstart).performClick();
        // The real 2.5 s sleep gives any request already under way time to report, so a row it
        // added would show in the check below.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        // No rows means no request was sent or counted after the stop.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_ip_record)).getAdapter().getCount());
    }

    /** Fills the command screen the list opened and saves it; the screen closes. */
    private static void saveCommand(Activity list, String name, String command) {
        // Takes the intent the list screen started most recently, so it must be called straight
        // after the click that opens the editor.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateOrEditConmmandAvtivity.class.getName(), next.getComponent().getClassName());
        CreateOrEditConmmandAvtivity edit = Robolectric.buildActivity(CreateOrEditConmmandAvtivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.function_name_edittext)).setText(name);
        ((EditText) edit.findViewById(R.id.conmmand_edittext)).setText(command);
        edit.findViewById(R.id.confirm_button).performClick();
        // isFinishing confirms that the save closed the editor.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void savedCommandIsEditedFromItsRow() throws Exception {
        PingActivity ping = open(ToolConfig.TOOLID_PING, PingActivity.class);
        ping.findViewById(R.id.iv_customconmmand).performClick();
        ActivityController<ConmmandActivity> controller =
            Robolectric.buildActivity(ConmmandActivity.class, shadowOf(ping).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.new_conmmand_button).performClick();
        saveCommand(controller.get(), "loopback", "127.0.0.1");
        // Pausing and resuming the list screen brings it back to the foreground after the editor
        // closes; the checks below require it to show the saved command.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = controller.get().findViewById(R.id.conmmand_list);
        // The row's edit icon opens the editor for that command. peekNextStartedActivity leaves
        // the intent queued, so saveCommand can still take it.
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(controller.get()).peekNextStartedActivity();
        saveCommand(controller.get(), "local host", "127.0.0.2");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // A single record after the edit shows the command was changed in place rather than added.
        // Its id must equal the "conmmandid" extra, which reads as -1 when the extra is absent.
        List<NewCommand> saved = new NewCommandDao(controller.get()).getAllApRelate();
        assertEquals(1, saved.size());
        assertEquals(saved.get(0).getId(), edit.getIntExtra("conmmandid", -1));
        assertEquals("local host", saved.get(0).getmName());
        assertEquals("127.0.0.2", saved.get(0).getmConmmand());
        // The list row shows the new name once the screen has resumed.
        assertEquals("local host",
            ((TextView) list.getChildAt(0).findViewById(R.id.conmmand_name)).getText().toString());
    }
}
