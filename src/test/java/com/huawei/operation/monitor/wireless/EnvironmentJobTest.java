/*
 * Checks the radio tab of a site's WirelessHome under Robolectric against a controller server
 * started and logged into as admin for each test. The site is chosen before the activity is built,
 * by putting its deviceGroupId on BaseApplication. site() looks that id up in the controller state
 * for the logged-in tenant. Each test switches the TabHost to the tab tagged radio, waits for its
 * fragment to attach, then waits for loaded rows, using the fragment's onSwipeRefresh as the
 * user's recovery from a cut-off load.
 */
package com.huawei.operation.monitor.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.view.activity.RadioDetails;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.monitor.wireless.view.adapter.WirelessEnvAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessEnvFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/** The wireless environment tab of a site: its radios, and the detail of one tapped there. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentJobTest {
    private ControllerServer server;

    /**
     * Holds the login result. Its tenantId limits site() to this tenant's groups.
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
    public void environmentTabListsTheSitesRadiosAndOpensOne() throws Exception {
        // Set before the home is built, so the home opens on Headquarters.
        BaseApplication.getInstance().setDeviceGroupId(site("Headquarters"));
        final WirelessHome home = Robolectric.buildActivity(WirelessHome.class).setup().get();
        ((TabHost) home.findViewById(R.id.base_tab_tabhost)).setCurrentTabByTag("radio");
        // The fragment is attached only after the tab is switched, so it is looked up after this
        // wait.
        MonitorTestAccess.waitUntil("tab", () -> home.getSupportFragmentManager().findFragmentByTag("radio") != null);
        WirelessEnvFragment fragment = (WirelessEnvFragment) home.getSupportFragmentManager().findFragmentByTag("radio");
        final WirelessEnvAdapter adapter = fragment.getAdapter();
        // loaded while the overview loads its four things: the user pulls to refresh a cut-off (see
        // MonitorTestAccess.requestFailed)
        MonitorTestAccess.waitReloading("radios", () -> adapter.getDatas() != null && !adapter.getDatas().isEmpty(),
            fragment::onSwipeRefresh);
        RadioBean first = adapter.getDatas().get(0);
        // The first radio must name its AP. The detail check at the end compares against this
        // name.
        assertFalse(first.getApname() == null || first.getApname().isEmpty());

        Thread.sleep(600);
        final ListView list = (ListView) fragment.getView().findViewById(R.id.terminal_fragment_ListView);
        // the first radio's row (row 0 is the title bar): its channel with the word beside it
        MonitorTestAccess.waitUntil("rows", () -> list.getChildCount() > 1);
        TextView channel = (TextView) list.getChildAt(1).findViewById(R.id.wirelessenv_chanell);
        // The label is the first child of the channel's parent, so it is taken from the same row
        // layout as the channel.
        TextView word = (TextView) ((ViewGroup) channel.getParent()).getChildAt(0);
        assertTrue(word.isShown() && word.getWidth() > 0);
        assertEquals(home.getString(R.string.acceptance_searchap_chart_channel), word.getText().toString());
        // The channel text is workchannel followed by one space. Channel 6 shows as "6 ".
        assertEquals(first.getWorkchannel() + " ", channel.getText().toString());
        // Position 1 is the first radio, because position 0 is the title bar.
        list.performItemClick(null, 1, 0);
        Intent opened = MonitorTestAccess.started(home, RadioDetails.class);
        RadioDetails detail = Robolectric.buildActivity(RadioDetails.class, opened).setup().get();
        // The detail's name row is its title, a space, then the same AP name the list held.
        assertEquals(home.getString(R.string.whole_net_work_accept_view_ap_info_et_ap_name) + " " + first.getApname(),
            MonitorTestAccess.row(detail.findViewById(R.id.radio_details_name)));
    }

    /**
     * Looks for a group of the session's tenant with this name and returns its deviceGroupId. No
     * match fails the test with an AssertionError.
     */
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

    @Test
    public void sortListNamesTheChosenSort() throws Exception {
        BaseApplication.getInstance().setDeviceGroupId(site("Headquarters"));
        final WirelessHome home = Robolectric.buildActivity(WirelessHome.class).setup().get();
        ((TabHost) home.findViewById(R.id.base_tab_tabhost)).setCurrentTabByTag("radio");
        MonitorTestAccess.waitUntil("tab", () -> home.getSupportFragmentManager().findFragmentByTag("radio") != null);
        WirelessEnvFragment fragment = (WirelessEnvFragment) home.getSupportFragmentManager().findFragmentByTag("radio");
        final ListView list = (ListView) fragment.getView().findViewById(R.id.terminal_fragment_ListView);
        // loaded while the overview loads its four things: the user pulls to refresh a cut-off
        MonitorTestAccess.waitReloading("rows", () -> list.getChildCount() > 1, fragment::onSwipeRefresh);
        // The sort control sits in row 0, the title bar, so the wait needs at least one radio row
        // as well.
        TextView sort = (TextView) list.getChildAt(0).findViewById(R.id.wirelessenvsort);
        assertTrue(sort.isShown() && sort.getWidth() > 0);
        // sortOptions opens the sort choices from this control and returns their list.
        ListView options = MonitorTestAccess.sortOptions(sort);
        TextView usage = (TextView) options.getChildAt(1).findViewById(R.id.base_ordercondition_item_text);
        assertTrue(usage.isShown() && usage.getWidth() > 0);
        assertEquals(home.getString(R.string.monitor3_channel_usage), usage.getText().toString());
        // Option 1 is channel usage. After choosing it, the control's own text names the chosen
        // sort.
        options.performItemClick(options.getChildAt(1), 1, 1);
        assertEquals(home.getString(R.string.monitor3_channel_usage), sort.getText().toString());
    }
}
