package com.huawei.operation.monitor.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.view.adapter.SSIDAdapter;
import com.huawei.operation.monitor.wired.view.activity.WiredHome;
import com.huawei.operation.monitor.wired.view.fragment.HomeFragment;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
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
import java.util.List;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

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
        BaseApplication.getInstance().setDeviceGroupId(site("Core switches"));
        WiredHome home = Robolectric.buildActivity(WiredHome.class).setup().get();
        final Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("wired_home");
        MonitorTestAccess.waitUntil("interfaces", () -> {
            List<?> names = (List<?>) field(fragment, "interfaceNameList");
            return names != null && !names.isEmpty();
        });
        List<?> names = (List<?>) field(fragment, "interfaceNameList");
        // the switch's ports by flow; the chart lists the busiest last
        assertEquals(4, names.size());
        assertEquals("Switch-1 GE0/0/1", names.get(3));
        assertTrue(fragment instanceof HomeFragment);
    }

    @Test
    public void wirelessHomeListsTheSitesTerminals() throws Exception {
        BaseApplication.getInstance().setDeviceGroupId(site("Headquarters"));
        WirelessHome home = Robolectric.buildActivity(WirelessHome.class).setup().get();
        // the overview opens first: the site's SSID, each value beside its title
        final SSIDAdapter ssids = ((GroupStatFragment) home.getSupportFragmentManager().findFragmentByTag("general")).getAdapter();
        MonitorTestAccess.waitUntil("SSIDs", () -> ssids.getData().size() == 1);
        ListView ssidRows = (ListView) home.findViewById(R.id.SSID_state_listView);
        assertEquals("Authentication mode psk", row(ssidRows, R.id.ssid_authWay));
        assertEquals("Terminals 5", row(ssidRows, R.id.ssid_count));
        // the charts under their titles
        assertEquals("Terminals over time", title(home.findViewById(R.id.monitor_home_fragment_access_traffic_chart)));
        assertEquals("Top 5 by traffic", title(home.findViewById(R.id.state_viewpager)));
        TabHost tabs = (TabHost) home.findViewById(R.id.base_tab_tabhost);
        tabs.setCurrentTabByTag("terminal");
        MonitorTestAccess.waitUntil("tab", () -> home.getSupportFragmentManager().findFragmentByTag("terminal") != null);
        WirelessTerminalFragment fragment =
            (WirelessTerminalFragment) home.getSupportFragmentManager().findFragmentByTag("terminal");
        final TerminalAdapter adapter = fragment.getAdapter();
        MonitorTestAccess.waitUntil("terminals", () -> adapter.getDatas() != null && adapter.getDatas().size() == 5);
        for (TerminalInfo t : adapter.getDatas()) {
            assertEquals("Office", t.getSsid());
        }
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
