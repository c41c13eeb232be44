/*
 * Robolectric tests of device screens against a local controller server, logged in as admin:
 * detail, ports, radios, terminals, alarms, tools and location. @Config swaps MessageDialog for
 * ConfirmedMessageDialog, which records each question and answers as OK. Each test opens a screen
 * with extras taken from a copy of the server's device record (device, bean), then waits through
 * MonitorTestAccess until the views show the server's data. Where a screen loads two things at
 * once, waitReloading pulls to refresh after a cut-off request. Changes the app makes on the
 * server, such as cleared alarms or a reboot, are checked by reading the server state again.
 */
package com.huawei.operation.monitor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.util.MessageDialog;
import com.huawei.campus.mobile.common.util.TimeUtil;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.PortBean;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.view.activity.DeviceAlarmList;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.common.view.activity.DeviceLocation;
import com.huawei.operation.monitor.common.view.activity.PortList;
import com.huawei.operation.monitor.common.view.activity.RadioDetails;
import com.huawei.operation.monitor.common.view.activity.RadioList;
import com.huawei.operation.monitor.common.view.activity.TerminalList;
import com.huawei.operation.monitor.common.view.activity.Tools;
import com.huawei.operation.monitor.common.view.adapter.PortListAdapter;
import com.huawei.operation.monitor.common.view.adapter.TerminaListlAdapter;
import com.huawei.operation.monitor.common.view.fragment.AlarmFragment;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * Devices, their alarms and terminals: the detail of a device from the controller, its ports and
 * radios, its location on the floor plan, tools (blink, reboot), its alarm list and clearing an
 * alarm, and its terminals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.huawei.campus.mobile.common.util.MessageDialog",
    shadows = DeviceJobTest.ConfirmedMessageDialog.class)
public class DeviceJobTest {
    /**
     * MessageDialog waits for the user's answer in a nested Looper.loop() that its button ends by
     * throwing; Robolectric's main looper takes that throw as a crash. Here the question is
     * recorded and answered as its OK button answers (1).
     */
    @Implements(MessageDialog.class)
    public static class ConfirmedMessageDialog {
        /**
         * Static and so shared by every test in the JVM; clearFirst empties it before the tap
         * whose question it checks.
         */
        static final List<String> SHOWN = new ArrayList<String>();

        /**
         * Robolectric injects the MessageDialog whose show is being replaced.
         */
        @RealObject
        private MessageDialog dialog;

        /**
         * Replaces show, so the nested loop never runs and the main looper is not stopped by a
         * throw.
         */
        @Implementation
        protected int show() throws Exception {
            // The question text is read from the dialog's mMsg field by reflection.
            Field msg = MessageDialog.class.getDeclaredField("mMsg");
            msg.setAccessible(true);
            SHOWN.add((String) msg.get(dialog));
            // 1 is what the OK button answers, so the caller goes on as if the user had confirmed.
            return 1;
        }
    }

    private ControllerServer server;

    private ControllerState.Session session;

    @Before
    public void setUp() throws Exception {
        // Each test has its own server; the session's tenant id decides which devices device()
        // finds.
        server = MonitorTestAccess.startController();
        session = MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsTheControllersDeviceAndLeadsToPortsRadiosAndTerminals() throws Exception {
        // device returns a deep copy, so a change the app makes on the server never shows in ap;
        // read the device again to see it.
        final JsonObject ap = device("AP-1");
        DeviceDetailBean known = new DeviceDetailBean();
        // Only the esn is given, so the name the detail shows must come from the server.
        known.setEsn(ap.get("esn").getAsString());
        Intent intent = new Intent().putExtra("preDeviceDetail", known);
        final DeviceDetail detail = Robolectric.buildActivity(DeviceDetail.class, intent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.device_detail_name);
        // the detail loads the device and its alarms at once: the user pulls to refresh a cut-off
        // (see MonitorTestAccess.requestFailed), as on the screens opened while it loads
        MonitorTestAccess.waitReloading("detail", () -> "AP-1".equals(name.getText().toString()), detail::onSwipeRefresh);
        // the title bar is one row, Back first
        View back = detail.findViewById(R.id.monitor_layout_imageViewBack);
        View title = detail.findViewById(R.id.monitor_layout_textTitle);
        // The same top and Back ending at or left of the title's left edge mean one row with Back
        // first.
        assertTrue(back.getTop() == title.getTop() && back.getRight() <= title.getLeft());
        // each value beside its title
        assertEquals("MAC address " + ap.get("mac").getAsString(),
            MonitorTestAccess.row(detail.findViewById(R.id.device_detail_mac)));
        assertEquals("Model AP4050DN", MonitorTestAccess.row(detail.findViewById(R.id.device_detail_netype)));

        final PortList ports = Robolectric.buildActivity(PortList.class,
            new Intent().putExtra("deviceId", ap.get("deviceId").getAsString())).setup().get();
        final PortListAdapter portAdapter = (PortListAdapter) ((ListView) ports.findViewById(R.id.port_listView)).getAdapter();
        // The port list waits for exactly one port, then reads its name.
        MonitorTestAccess.waitReloading("ports", () -> portAdapter.getDatas() != null && portAdapter.getDatas().size() == 1,
            ports::onSwipeRefresh);
        PortBean port = portAdapter.getDatas().get(0);
        assertEquals("GE0/0/1", port.getName());

        final RadioList radios = Robolectric.buildActivity(RadioList.class,
            new Intent().putExtra("deviceId", ap.get("deviceId").getAsString())).setup().get();
        final ListView radioList = (ListView) radios.findViewById(R.id.radio_listView);
        // The wait is for the two radios, the 2.4 GHz and 5 GHz ones.
        MonitorTestAccess.waitReloading("radios", () -> radioList.getAdapter().getCount() == 2, radios::onSwipeRefresh);
        // the 2.4 GHz radio works at 20 MHz, its bandwidth under its title
        MonitorTestAccess.assertShown(radioList);
        // Child 0 exists only because assertShown has just laid the list out.
        assertEquals("Bandwidth 20M", MonitorTestAccess.row(radioList.getChildAt(0).findViewById(R.id.radio_bandwidth)));
        // the 5 GHz radio's details read its band
        radioList.performItemClick(radioList.getChildAt(1), 1, 1);
        RadioDetails radio = Robolectric.buildActivity(RadioDetails.class,
            MonitorTestAccess.started(radios, RadioDetails.class)).setup().get();
        assertEquals("Band 5G", MonitorTestAccess.row(radio.findViewById(R.id.radio_details_bands)));
        // the 2.4 GHz radio's details read its 20M, as its row does (tapped after the app's 500 ms guard)
        Thread.sleep(600);
        radioList.performItemClick(radioList.getChildAt(0), 0, 0);
        radio = Robolectric.buildActivity(RadioDetails.class,
            MonitorTestAccess.started(radios, RadioDetails.class)).setup().get();
        // The second details screen must read bandwidth, so the item tapped, and not only the
        // first screen, decides what is shown.
        assertEquals("Bandwidth 20M", MonitorTestAccess.row(radio.findViewById(R.id.radio_details_bandwidth)));

        final TerminalList terminals = Robolectric.buildActivity(TerminalList.class,
            new Intent().putExtra("deviceId", ap.get("deviceId").getAsString())
                .putExtra("deviceGroupId", ap.get("deviceGroupId").getAsString())).setup().get();
        final TerminaListlAdapter terminalAdapter =
            (TerminaListlAdapter) ((ListView) terminals.findViewById(R.id.radio_listView)).getAdapter();
        // Three terminals are expected on this device.
        MonitorTestAccess.waitReloading("terminals", () -> terminalAdapter.getDatas() != null
            && terminalAdapter.getDatas().size() == 3, terminals::onSwipeRefresh);
        // Every terminal listed names AP-1, so the list holds only this device's terminals.
        for (TerminalBean t : terminalAdapter.getDatas()) {
            assertEquals("AP-1", t.getAp());
        }
    }

    @Test
    public void detailAndAlarmListShowTheDevicesAlarmsAndClearThem() throws Exception {
        JsonObject ap = device("AP-3");
        DeviceDetail detail = Robolectric.buildActivity(DeviceDetail.class,
            new Intent().putExtra("preDeviceDetail", bean(ap))).setup().get();
        final ListView detailRows = (ListView) detail.findViewById(R.id.devicedetail_alarm_view);
        // the device's two alarms, newest first
        MonitorTestAccess.waitReloading("detail alarms", () -> "AP offline|High channel usage".equals(names(detailRows)),
            detail::onSwipeRefresh);
        // the newest alarm occurred ten minutes ago, shown as its date
        String shown = ((TextView) detailRows.getChildAt(0).findViewById(R.id.alarm_time)).getText().toString();
        // Only the first four characters of the shown time are compared with the current time, so
        // the check does not depend on the rest of the format.
        assertEquals(TimeUtil.getCurrentTime().substring(0, 4), shown.substring(0, 4));
        // its values beside their titles
        assertEquals("Device name AP-3",
            MonitorTestAccess.row(detailRows.getChildAt(0).findViewById(R.id.alarm_devicename)));
        // Clears the first row shown, which is the newest alarm.
        clearFirst(detailRows);
        // Only the older alarm remains on the detail.
        MonitorTestAccess.waitUntil("cleared on detail", () -> "High channel usage".equals(names(detailRows)));
        // alarms() counts every alarm the server holds, not only this device's; clearing took one
        // away.
        assertEquals(3, alarms());

        // The alarm_more control opens the full alarm list of the device.
        detail.findViewById(R.id.alarm_more).performClick();
        DeviceAlarmList list = Robolectric.buildActivity(DeviceAlarmList.class,
            MonitorTestAccess.started(detail, DeviceAlarmList.class)).setup().get();
        final ListView listRows = (ListView) list.findViewById(R.id.fragment_alarm_listview);
        // the list loads its alarms and their count at once, also after a clear: the user pulls to refresh a cut-off
        final AlarmFragment alarmList = (AlarmFragment) list.getSupportFragmentManager().getFragments().get(0);
        MonitorTestAccess.waitReloading("list alarms", () -> "High channel usage".equals(names(listRows)),
            alarmList::onSwipeRefresh);
        // the head row counts the device's alarms by level: one warning, under its title
        // (its own request, which may land after the list's now that neither cuts the other off)
        final TextView minor = (TextView) list.findViewById(R.id.alarm_minor_count);
        // Waited on separately because the count comes from its own request.
        MonitorTestAccess.waitUntil("alarm count", () -> "1".equals(minor.getText().toString()));
        // The level title is the second child of the count's parent, not the first as row assumes,
        // so it is read directly.
        assertEquals("Warning", ((TextView) ((ViewGroup) minor.getParent()).getChildAt(1)).getText().toString());
        assertEquals("Suggestion Check the device.",
            MonitorTestAccess.row(listRows.getChildAt(1).findViewById(R.id.alarm_sugesstion)));
        clearFirst(listRows);
        // An empty result means no alarm row is shown any more.
        MonitorTestAccess.waitReloading("cleared on list", () -> "".equals(names(listRows)), alarmList::onSwipeRefresh);
        // The server now holds one alarm fewer again.
        assertEquals(2, alarms());
    }

    @Test
    public void alarmListTurnedWithThePhoneShowsOneList() throws Exception {
        JsonObject ap = device("AP-3");
        ActivityController<DeviceAlarmList> screen = Robolectric.buildActivity(DeviceAlarmList.class,
            new Intent().putExtra("device_esn", ap.get("esn").getAsString())).setup();
        final ListView rows = (ListView) screen.get().findViewById(R.id.fragment_alarm_listview);
        final AlarmFragment alarmList = (AlarmFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        MonitorTestAccess.waitReloading("list alarms", () -> !"".equals(names(rows)), alarmList::onSwipeRefresh);
        // recreate rebuilds the activity as turning the phone does.
        screen.recreate();
        ViewGroup frame = (ViewGroup) screen.get().findViewById(R.id.monitor_device_alarmlist_frame);
        // One child in the frame means the fragment was not added a second time when the activity
        // was rebuilt.
        assertEquals(1, frame.getChildCount());
        // The rebuilt list loads again; its answer must not reach the next test.
        final ListView again = (ListView) screen.get().findViewById(R.id.fragment_alarm_listview);
        // Waiting here lets the rebuilt list's request finish inside this test.
        MonitorTestAccess.waitUntil("alarms listed again", () -> !"".equals(names(again)));
    }

    @Test
    public void tappingTheDeviceNameOfAnAlarmOpensThatDevice() throws Exception {
        JsonObject ap = device("AP-3");
        DeviceAlarmList list = Robolectric.buildActivity(DeviceAlarmList.class,
            new Intent().putExtra("device_esn", ap.get("esn").getAsString())).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.fragment_alarm_listview);
        final AlarmFragment alarmList = (AlarmFragment) list.getSupportFragmentManager().getFragments().get(0);
        MonitorTestAccess.waitReloading("list alarms", () -> !"".equals(names(rows)), alarmList::onSwipeRefresh);
        View name = null;
        // Walking from the last row back to the first leaves name at the first row that has a
        // device-name view; rows without one are passed over.
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            View row = rows.getChildAt(i).findViewById(R.id.alarm_devicename);
            name = row == null ? name : row;
        }
        name.performClick();
        // The opened device detail gets the alarm's device esn as DeviceSn.
        assertEquals(ap.get("esn").getAsString(),
            MonitorTestAccess.started(list, WiredDeviceDetail.class).getStringExtra("DeviceSn"));
    }

    @Test
    public void toolsBlinkAndRebootAnOnlineDeviceButNotAnOfflineOne() throws Exception {
        JsonObject ap = device("AP-1");
        final Tools tools = Robolectric.buildActivity(Tools.class,
            new Intent().putExtra("preDeviceDetail", bean(ap))).setup().get();
        TextView blink = (TextView) tools.findViewById(R.id.device_flash);
        // assertShown lays the screen out so the button has bounds before it is tapped.
        MonitorTestAccess.assertShown(blink);
        assertEquals(tools.getString(R.string.activity_ap_tool_bt_flash_light), blink.getText().toString());
        blink.performClick();
        // device() reads a new copy in each round, so the blinking flag the server sets shows up.
        MonitorTestAccess.waitUntil("blink", () -> device("AP-1").has("blinking"));
        // The startup time before the reboot is kept, so its change can be seen.
        String started = ap.get("startupTime").getAsString();
        TextView restart = (TextView) tools.findViewById(R.id.device_restar);
        MonitorTestAccess.assertShown(restart);
        assertEquals(tools.getString(R.string.activity_ap_tool_bt_restart), restart.getText().toString());
        // the screen drops a tap that follows another within 500 ms
        Thread.sleep(550);
        restart.performClick();
        // the screen asks first; the user confirms
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The server gives a rebooted device a new startupTime.
        MonitorTestAccess.waitUntil("reboot", () -> !started.equals(device("AP-1").get("startupTime").getAsString()));

        JsonObject offline = device("AP-4");
        Tools offlineTools = Robolectric.buildActivity(Tools.class,
            new Intent().putExtra("preDeviceDetail", bean(offline))).setup().get();
        // The confirmed reboot is run straight away on AP-4.
        offlineTools.doTipConfirm();
        Thread.sleep(500);
        // With a condition that is always true, waitUntil idles the main looper once and returns;
        // the sleep before it gives any request time to answer.
        MonitorTestAccess.waitUntil("idle", () -> true);
        // AP-4's startupTime is unchanged, so no reboot reached it.
        assertEquals(offline.get("startupTime").getAsString(), device("AP-4").get("startupTime").getAsString());
    }

    @Test
    public void locationShowsTheFloorOfTheDevice() throws Exception {
        JsonObject ap = device("AP-1");
        // All extras come from the server's record of AP-1.
        Intent intent = new Intent().putExtra("DeviceSn", ap.get("esn").getAsString())
            .putExtra("deviceGroupId", ap.get("deviceGroupId").getAsString())
            .putExtra("building", ap.get("building").getAsString())
            .putExtra("floor", ap.get("floor").getAsString())
            .putExtra("devicemac", ap.get("mac").getAsString());
        final DeviceLocation location = Robolectric.buildActivity(DeviceLocation.class, intent).setup().get();
        MonitorTestAccess.waitUntil("floor plan", () -> {
            // Looked up in every round, because the floor text may not exist until the floor plan
            // has loaded.
            TextView floor = (TextView) location.findViewById(R.id.map_floor_text);
            return floor != null && "Floor 1".equals(floor.getText().toString());
        });
    }

    @Test
    public void unknownDeviceShowsNoDetail() throws Exception {
        DeviceDetailBean unknown = new DeviceDetailBean();
        // No device on the server has this esn.
        unknown.setEsn("NOSUCHESN");
        final DeviceDetail detail = Robolectric.buildActivity(DeviceDetail.class,
            new Intent().putExtra("preDeviceDetail", unknown)).setup().get();
        // The sleep and single idle let the request answer before the name is read.
        Thread.sleep(500);
        MonitorTestAccess.waitUntil("idle", () -> true);
        // The name stays empty when the server has no such device.
        assertEquals("", ((TextView) detail.findViewById(R.id.device_detail_name)).getText().toString());
    }

    /**
     * Both the device name and the session's tenant must match; the copy is taken under the lock,
     * so it can be read afterwards while the server thread goes on changing the state.
     */
    private JsonObject device(String name) {
        ControllerState state = server.getState();
        synchronized (state) {
            for (JsonObject d : state.devices) {
                if (name.equals(d.get("deviceName").getAsString())
                    && session.tenantId.equals(d.get("tenantId").getAsString())) {
                    return d.deepCopy();
                }
            }
        }
        // No match fails the test at once.
        throw new AssertionError("no device " + name);
    }

    private static DeviceDetailBean bean(JsonObject device) {
        // Carries only the esn, deviceId and deviceGroupType from the server record.
        DeviceDetailBean bean = new DeviceDetailBean();
        bean.setEsn(device.get("esn").getAsString());
        bean.setDeviceId(device.get("deviceId").getAsString());
        bean.setDeviceGroupType(device.get("deviceGroupType").getAsString());
        return bean;
    }

    /** The alarm names the list shows, as laid out on screen, joined by "|". */
    private static String names(ListView list) {
        // Idling the main looper for 20 ms runs posted work and delayed work due in that time
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.alarm_name);
            // Only names that are shown count. For example, two shown rows give "AP offline|High
            // channel usage", and none give "".
            if (name != null && name.isShown()) {
                shown.append(shown.length() == 0 ? "" : "|").append(name.getText());
            }
        }
        return shown.toString();
    }

    /** Taps Clear on the first alarm row shown; the screen asks first and the user confirms. */
    private static void clearFirst(ListView list) {
        View clean = null;
        // Walking from the last row back to the first leaves clean at the first row that has a
        // Clear view.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View row = list.getChildAt(i).findViewById(R.id.alarm_clean);
            clean = row == null ? clean : row;
        }
        // SHOWN is cleared so that index 0 holds this tap's question.
        ConfirmedMessageDialog.SHOWN.clear();
        clean.performClick();
        // The question asked must be the app's alarm_clean_confirm text, taken from the list's
        // context.
        assertEquals(list.getContext().getString(R.string.alarm_clean_confirm), ConfirmedMessageDialog.SHOWN.get(0));
    }

    private int alarms() throws Exception {
        return MonitorTestAccess.alarms(server);
    }
}
