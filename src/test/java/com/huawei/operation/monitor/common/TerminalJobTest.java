/*
 * Checks the terminal screens against the controller. TerminalList shows an AP's three terminals;
 * TerminalDetail is opened from a tapped row or refreshed by a pull; and the wireless home's
 * terminal tab is sorted by name. openTerminals builds the list from the AP's deviceId and
 * deviceGroupId and waits for three rows, and adapter reads those rows back from the list view.
 * Unlike the other tests, device throws instead of returning null, because every lookup here
 * expects the AP to exist. Activities are built and clicked directly, without runOnMainSync.
 */
package com.huawei.operation.monitor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.view.activity.TerminalDetail;
import com.huawei.operation.monitor.common.view.activity.TerminalList;
import com.huawei.operation.monitor.common.view.adapter.TerminaListlAdapter;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.monitor.wireless.view.adapter.TerminalAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessTerminalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/** The terminals of a device, and the detail of one tapped in that list. */
@RunWith(RobolectricTestRunner.class)
public class TerminalJobTest {
    /**
     * Controller started fresh for each test and stopped in tearDown.
     */
    private ControllerServer server;

    /**
     * Admin session; its tenantId limits the device lookups.
     */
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
    public void tappingATerminalOpensItsDetail() throws Exception {
        TerminalList list = openTerminals("AP-1");
        // Index 1 is used rather than the first row, so a detail built from the wrong row would
        // show other values.
        TerminalBean tapped = adapter(list).getDatas().get(1);
        ListView view = (ListView) list.findViewById(R.id.radio_listView);
        Thread.sleep(600);
        // Clicks position 1 with id 1 and no view, matching the row read above.
        view.performItemClick(null, 1, 1);
        // The detail is built from the intent the list started, so it gets the row exactly as the
        // list passed it.
        Intent opened = MonitorTestAccess.started(list, TerminalDetail.class);

        TerminalDetail detail = Robolectric.buildActivity(TerminalDetail.class, opened).setup().get();
        // each value beside its title
        assertEquals("MAC address " + tapped.getTerminalMac(),
            MonitorTestAccess.row(detail.findViewById(R.id.device_detail_mac)));
        assertEquals(tapped.getTerminalIP(),
            ((TextView) detail.findViewById(R.id.device_detail_publicip)).getText().toString());
        // row yields the title and value joined by a space, here the name of the AP the terminal
        // belongs to.
        assertEquals("Associated AP AP-1", MonitorTestAccess.row(detail.findViewById(R.id.device_detail_associatedap)));
        // the access time is a date of this year (the controller gives it in seconds)
        String accessed = ((TextView) detail.findViewById(R.id.device_detail_starttime)).getText().toString();
        // Seconds misread as milliseconds would give a date in January 1970, so the current year's
        // prefix proves the conversion.
        assertTrue(accessed, accessed.startsWith(String.valueOf(java.time.Year.now().getValue())));
        assertEquals(tapped.getSsid(), ((TextView) detail.findViewById(R.id.device_detail_group)).getText().toString());
    }

    @Test
    public void pullToRefreshShowsTheTerminalAsTheControllerHasIt() throws Exception {
        TerminalList list = openTerminals("AP-1");
        // Row 0 is handed straight to the detail, so it is shown without a request.
        TerminalBean row = adapter(list).getDatas().get(0);
        final String address = row.getTerminalIP();
        // the terminal had another address when its row was loaded
        row.setTerminalIP("192.168.20.1");
        final TerminalDetail detail = Robolectric.buildActivity(TerminalDetail.class,
            new Intent().putExtra("terminalDetail", row)).setup().get();
        final TextView ip = (TextView) detail.findViewById(R.id.device_detail_publicip);
        assertEquals("192.168.20.1", ip.getText().toString());
        // The first refresh is started by hand; waitReloading pulls again through onSwipeRefresh
        // until the label shows the controller's address.
        detail.onSwipeRefresh();
        MonitorTestAccess.waitReloading("refreshed", () -> address.equals(ip.getText().toString()), detail::onSwipeRefresh);
    }

    /** Opens the terminal list of the named AP and waits for its three terminals. */
    private TerminalList openTerminals(String apName) throws Exception {
        JsonObject ap = device(apName);
        TerminalList list = Robolectric.buildActivity(TerminalList.class,
            new Intent().putExtra("deviceId", ap.get("deviceId").getAsString())
                .putExtra("deviceGroupId", ap.get("deviceGroupId").getAsString())).setup().get();
        final TerminaListlAdapter adapter = adapter(list);
        // AP-1 has three terminals on the controller; the list is ready once the adapter holds all
        // of them.
        MonitorTestAccess.waitUntil("terminals", () -> adapter.getDatas() != null && adapter.getDatas().size() == 3);
        return list;
    }

    private static TerminaListlAdapter adapter(TerminalList list) {
        return (TerminaListlAdapter) ((ListView) list.findViewById(R.id.radio_listView)).getAdapter();
    }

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
        // Throws rather than returning null, because every test here needs the named AP to exist.
        throw new AssertionError("no device " + name);
    }

    @Test
    public void siteTerminalsSortByName() throws Exception {
        // The site of AP-1's group becomes the current one, so the home screen loads that site's
        // terminals.
        BaseApplication.getInstance().setDeviceGroupId(device("AP-1").get("deviceGroupId").getAsString());
        final WirelessHome home = Robolectric.buildActivity(WirelessHome.class).setup().get();
        ((TabHost) home.findViewById(R.id.base_tab_tabhost)).setCurrentTabByTag("terminal");
        // The tab's fragment is created only after the switch, so the test waits until it can be
        // found by tag.
        MonitorTestAccess.waitUntil("tab", () -> home.getSupportFragmentManager().findFragmentByTag("terminal") != null);
        WirelessTerminalFragment fragment =
            (WirelessTerminalFragment) home.getSupportFragmentManager().findFragmentByTag("terminal");
        final TerminalAdapter adapter = fragment.getAdapter();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.terminal_fragment_ListView);
        // loaded while the overview loads its four things: the user pulls to refresh a cut-off (see
        // MonitorTestAccess.requestFailed)
        MonitorTestAccess.waitReloading("rows", () -> adapter.getDatas().size() == 5 && list.getChildCount() > 1,
            fragment::onSwipeRefresh);
        // Child 0 is the header row, which holds the sort control.
        TextView sort = (TextView) list.getChildAt(0).findViewById(R.id.terminalsort);
        assertTrue(sort.isShown() && sort.getWidth() > 0 && sort.isEnabled());
        // sortOptions opens the sort choices from the control and returns their list.
        ListView options = MonitorTestAccess.sortOptions(sort);
        TextView name = (TextView) options.getChildAt(0).findViewById(R.id.base_ordercondition_item_text);
        assertTrue(name.isShown() && name.getWidth() > 0);
        assertEquals(home.getString(R.string.sort_name), name.getText().toString());
        // The first option is sort by name, as the label check above confirms.
        options.performItemClick(options.getChildAt(0), 0, 0);
        // the list came by access time (laptop-05 first); now by host name
        MonitorTestAccess.waitUntil("sorted", () -> "laptop-01".equals(adapter.getDatas().get(0).getHostName())
            && "tablet-03".equals(adapter.getDatas().get(4).getHostName()));
        // The control now shows the chosen sort.
        assertEquals(home.getString(R.string.sort_name), sort.getText().toString());
    }
}
