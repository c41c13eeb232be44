package com.huawei.operation.monitor.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.widget.chart.HorizontalBar;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.DeviceStatusPlanPointBean;
import com.huawei.operation.module.controllerbean.DeviceStatusRealPointBean;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.common.view.activity.PortList;
import com.huawei.operation.monitor.common.view.adapter.PortListAdapter;
import com.huawei.operation.monitor.tenant.view.fragment.DeviceFragment;
import com.huawei.operation.monitor.tenant.view.fragment.GroupHomeFragment;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.monitor.wired.view.activity.WiredHome;
import com.huawei.operation.monitor.wired.view.fragment.HomeFragment;
import com.huawei.operation.monitor.wireless.bean.AcceptanceDeviceStatusBean;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.TerminalAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.GroupStatFragment;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessTerminalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * The wired home (device status, top-N interface flow) and the wireless home (terminals and their
 * distribution) of a site.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesJobTest {
    private ControllerServer server;

    private ControllerState.Session session;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        session = MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wiredHomeShowsTheBusiestInterfacesOfTheSite() throws Exception {
        final WiredHome home = openWiredHome(site("Core switches"));
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("wired_home");
        List<?> names = (List<?>) field(fragment, "interfaceNameList");
        // the switch's ports by flow; the chart lists the busiest last
        assertEquals(4, names.size());
        assertEquals("Switch-1 GE0/0/1", names.get(3));
        assertTrue(fragment instanceof HomeFragment);

        // the device list: the switch opens its wired detail, whose Ports lists its ports
        WiredDeviceDetail detail = Robolectric.buildActivity(WiredDeviceDetail.class,
            tapDevice(home, "wired_device", "Switch-1", WiredDeviceDetail.class)).setup().get();
        MonitorTestAccess.tap(detail.findViewById(R.id.device_detail_terminal_wired));
        PortList ports = Robolectric.buildActivity(PortList.class,
            MonitorTestAccess.started(detail, PortList.class)).setup().get();
        final PortListAdapter portAdapter = (PortListAdapter) ((ListView) ports.findViewById(R.id.port_listView)).getAdapter();
        // opened while the detail loads the device and its alarms: the user pulls to refresh a cut-off
        MonitorTestAccess.waitReloading("ports", () -> portAdapter.getDatas() != null && portAdapter.getDatas().size() == 4,
            ports::onSwipeRefresh);

        // the device tab's search bar: a word lists the devices named with it, clear lists all again
        search(home, "Switch");
        MonitorTestAccess.waitUntil("Switch found", () -> "Switch-1".equals(listed(home)));
        search(home, "Router");
        MonitorTestAccess.waitUntil("none found", () -> "".equals(listed(home)));
        home.findViewById(R.id.search_cancel).performClick();
        MonitorTestAccess.waitUntil("all listed", () -> "Switch-1".equals(listed(home)));
    }

    @Test
    public void wiredHomeShowsABarForEachSwitchsPortOfTheSameNumber() throws Exception {
        // a second switch in the site: its GE0/0/1 and Switch-1's both rank among the busiest
        String core = site("Core switches");
        synchronized (server.getState()) {
            DeployApi.addDevice(server.getState(), core, "21500000000000000002", "00:e0:fc:10:00:02", "Switch");
        }
        WiredHome home = openWiredHome(core);
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("wired_home");
        assertEquals(5, ((List<?>) field(fragment, "interfaceNameList")).size());
        HorizontalBar chart = (HorizontalBar) fragment.getView().findViewById(R.id.monitor_home_TOPNInterface_chart);
        assertEquals(5, chart.getData().getXValCount());
    }

    @Test
    public void wirelessHomeListsTheSitesTerminals() throws Exception {
        BaseApplication.getInstance().setDeviceGroupId(site("Headquarters"));
        final WirelessHome[] opened = {Robolectric.buildActivity(WirelessHome.class).setup().get()};
        // the overview opens first: the site's SSID, each value beside its title; it loads four
        // things at once and has no refresh, so after a cut-off the user opens the home again
        MonitorTestAccess.waitReloading("SSIDs", () -> ((GroupStatFragment) opened[0].getSupportFragmentManager()
            .findFragmentByTag("general")).getAdapter().getData().size() == 1,
            () -> opened[0] = Robolectric.buildActivity(WirelessHome.class).setup().get());
        final WirelessHome home = opened[0];
        ListView ssidRows = (ListView) home.findViewById(R.id.SSID_state_listView);
        assertEquals("Authentication mode psk", row(ssidRows, R.id.ssid_authWay));
        assertEquals("Terminals 5", row(ssidRows, R.id.ssid_count));
        // the charts under their titles
        assertEquals("Terminals over time", title(home.findViewById(R.id.monitor_home_fragment_access_traffic_chart)));
        assertEquals("Top 5 by traffic", title(home.findViewById(R.id.state_viewpager)));
        // the device list: an AP opens the wireless detail
        DeviceDetail detail = Robolectric.buildActivity(DeviceDetail.class,
            tapDevice(home, "devices", "AP-1", DeviceDetail.class)).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.device_detail_name);
        // the detail loads the device and its alarms at once: the user pulls to refresh a cut-off
        MonitorTestAccess.waitReloading("detail", () -> "AP-1".equals(name.getText().toString()), detail::onSwipeRefresh);
        TabHost tabs = (TabHost) home.findViewById(R.id.base_tab_tabhost);
        tabs.setCurrentTabByTag("terminal");
        MonitorTestAccess.waitUntil("tab", () -> home.getSupportFragmentManager().findFragmentByTag("terminal") != null);
        WirelessTerminalFragment fragment =
            (WirelessTerminalFragment) home.getSupportFragmentManager().findFragmentByTag("terminal");
        final TerminalAdapter adapter = fragment.getAdapter();
        MonitorTestAccess.waitReloading("terminals", () -> adapter.getDatas() != null && adapter.getDatas().size() == 5,
            fragment::onSwipeRefresh);
        for (TerminalInfo t : adapter.getDatas()) {
            assertEquals("Office", t.getSsid());
        }
    }

    @Test
    public void acceptanceRowDrawnWithSitesHiddenShowsTheAcceptanceCounts() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupHomeAdapter adapter = new GroupHomeAdapter(activity, new GroupHomeFragment());
        // sites hidden, their count known before the first content row is drawn
        adapter.setShowsite(false);
        adapter.setTotalSize(1);
        View row = adapter.getView(1, null, null);
        DeviceStatusRealPointBean ap = new DeviceStatusRealPointBean();
        ap.setApEsn("2102350DLS10J4000001");
        adapter.setAcceptanceData(acceptance(ap));
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_location_total)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_location_online)).getText().toString());
    }

    @Test
    public void acceptanceBarsHiddenForASiteWithoutAPsShowOnceItsAPsArrive() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupHomeAdapter adapter = new GroupHomeAdapter(activity, new GroupHomeFragment());
        adapter.setShowsite(false);
        adapter.setTotalSize(1);
        View row = adapter.getView(1, null, null);
        adapter.setAcceptanceData(acceptance());
        DeviceStatusRealPointBean ap = new DeviceStatusRealPointBean();
        ap.setApEsn("2102350DLS10J4000001");
        adapter.setAcceptanceData(acceptance(ap));
        // no plan points: the row without a map shows its reported bar
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_without_map).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.bar_all1).getVisibility());
    }

    private static BaseResult<AcceptanceDeviceStatusBean> acceptance(DeviceStatusRealPointBean... aps) {
        AcceptanceDeviceStatusBean status = new AcceptanceDeviceStatusBean();
        status.setRealPointList(new ArrayList<DeviceStatusRealPointBean>(Arrays.asList(aps)));
        status.setPlanPointList(new ArrayList<DeviceStatusPlanPointBean>());
        BaseResult<AcceptanceDeviceStatusBean> result = new BaseResult<AcceptanceDeviceStatusBean>();
        result.setData(Arrays.asList(status));
        return result;
    }

    /**
     * Opens the wired home of the site and waits for its busiest interfaces. The overview loads its
     * two charts at once and has no refresh: when one was cut off (see MonitorTestAccess.requestFailed)
     * the user opens the home again.
     */
    private static WiredHome openWiredHome(String site) throws Exception {
        BaseApplication.getInstance().setDeviceGroupId(site);
        final WiredHome[] opened = {Robolectric.buildActivity(WiredHome.class).setup().get()};
        MonitorTestAccess.waitReloading("interfaces", () -> {
            List<?> names = (List<?>) field(opened[0].getSupportFragmentManager().findFragmentByTag("wired_home"),
                "interfaceNameList");
            return names != null && !names.isEmpty();
        }, () -> opened[0] = Robolectric.buildActivity(WiredHome.class).setup().get());
        return opened[0];
    }

    /** Opens the home's device tab, taps the named device's row and returns the screen it opens. */
    private static Intent tapDevice(FragmentActivity home, String tab, String device,
        Class<?> screen) throws Exception {
        ((TabHost) home.findViewById(R.id.base_tab_tabhost)).setCurrentTabByTag(tab);
        // one of its two loads can be cut off (see MonitorTestAccess.requestFailed): the user pulls to refresh
        MonitorTestAccess.waitReloading("devices", () -> {
            ListView shown = (ListView) home.findViewById(R.id.device_ListView);
            return shown != null && shown.getAdapter().getItem(1) != null;
        }, () -> {
            DeviceFragment devices = (DeviceFragment) home.getSupportFragmentManager().findFragmentByTag(tab);
            if (devices != null) {
                devices.onSwipeRefresh();
            }
        });
        ListView list = (ListView) home.findViewById(R.id.device_ListView);
        MonitorTestAccess.assertShown(list);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (device.equals(((DeviceDetailBean) list.getAdapter().getItem(i)).getDeviceName())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return MonitorTestAccess.started(home, screen);
    }

    /** Taps the home's search bar, types the word and taps Search on the keyboard. */
    private static void search(FragmentActivity home, String word) throws Exception {
        View bar = home.findViewById(R.id.search_textview);
        MonitorTestAccess.waitUntil("search enabled", () -> bar.isEnabled());
        bar.performClick();
        EditText field = (EditText) home.findViewById(R.id.search_edittext);
        MonitorTestAccess.assertShown(field);
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The names of the devices the home's device list holds, joined by "|". */
    private static String listed(FragmentActivity home) {
        ListAdapter list = ((ListView) home.findViewById(R.id.device_ListView)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 1; i < list.getCount(); i++) {
            DeviceDetailBean device = (DeviceDetailBean) list.getItem(i);
            if (device != null) {
                names.append(names.length() == 0 ? "" : "|").append(device.getDeviceName());
            }
        }
        return names.toString();
    }

    /** The value of the list's first row as the screen shows it, after its title. */
    private static String row(ListView list, int id) {
        MonitorTestAccess.assertShown(list);
        TextView value = (TextView) list.getChildAt(0).findViewById(id);
        MonitorTestAccess.assertShown(value);
        TextView title = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
        return title.getText() + " " + value.getText();
    }

    /** The title standing above a view. */
    private static String title(View view) {
        MonitorTestAccess.assertShown(view);
        ViewGroup parent = (ViewGroup) view.getParent();
        TextView title = (TextView) parent.getChildAt(parent.indexOfChild(view) - 1);
        MonitorTestAccess.assertShown(title);
        return title.getText().toString();
    }

    private String site(String name) {
        ControllerState state = server.getState();
        synchronized (state) {
            for (JsonObject group : state.deviceGroups) {
                if (session.tenantId.equals(group.get("tenantId").getAsString())
                    && name.equals(group.get("name").getAsString())) {
                    return group.get("deviceGroupId").getAsString();
                }
            }
        }
        throw new AssertionError("no site " + name);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
