/*
 * Runs Robolectric tests of the tenant-level monitor screens against a controller server that is
 * started fresh and logged into as admin before each test, then stopped after it. Each test builds
 * a screen, drives it by clicks or direct calls, and waits through MonitorTestAccess until its
 * asynchronous loads land, reloading by a pull-to-refresh when a load was cut off. Where a screen
 * starts another, the test reads the intent that was fired and builds the next screen from it, as
 * in scanner, dialog, wired detail and then ports. Tests seed or read the server's ControllerState
 * under its lock, and helpers at the end look up devices and sites by name or count a user's
 * sites.
 */
package com.huawei.operation.monitor.tenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.view.activity.PortList;
import com.huawei.operation.monitor.common.view.activity.SelectGroup;
import com.huawei.operation.monitor.common.view.adapter.PortListAdapter;
import com.huawei.operation.monitor.common.view.adapter.SelectGroupAdapter;
import com.huawei.operation.monitor.tenant.view.activity.CodeScanESN;
import com.huawei.operation.monitor.tenant.view.activity.CreateSiteActivity;
import com.huawei.operation.monitor.tenant.view.activity.MessDialog;
import com.huawei.operation.monitor.tenant.view.activity.NetworkActivity;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.monitor.tenant.view.fragment.NetworkFragment;
import com.huawei.operation.monitor.tenant.view.fragment.TenantStatHomeFragment;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.monitor.wired.view.activity.WiredHome;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * Tenant home: the tenant's sites with their device counts, switching site and device group
 * (SelectGroup), creating a site, a switch's ESN on the QR screen leading to its wired detail and
 * ports, and the network screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantHomeJobTest {
    /**
     * A new server per test, so a site removed or added by one test is not seen by the next.
     */
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        // The tenant whose sites and devices the assertions count is admin's, the same user the
        // sites("admin") helper counts for.
        MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeListsSitesAndOpensOne() throws Exception {
        // setup() takes the activity through create, start and resume, so its fragment and list
        // views exist before they are looked up.
        TenantHome home = Robolectric.buildActivity(TenantHome.class).setup().get();
        final TenantStatHomeFragment stat =
            (TenantStatHomeFragment) home.getSupportFragmentManager().findFragmentByTag("tenant_home");
        final ListView sites = (ListView) stat.getView().findViewById(R.id.sites_ListView);
        final GroupHomeAdapter adapter = (GroupHomeAdapter) sites.getAdapter();
        // Both sites of admin's tenant must be in the adapter before index 0 is read; reload(stat)
        // is the pull the user would make after a cut-off load.
        MonitorTestAccess.waitReloading("sites", () ->
            adapter.getSiteDatas() != null && adapter.getSiteDatas().size() == 2, () -> reload(stat));
        DeviceGroupBean headquarters = adapter.getSiteDatas().get(0);
        assertEquals("Headquarters", headquarters.getName());
        assertEquals(4, headquarters.getTotalDeviceNum());
        // one AP faulty, one offline
        assertEquals(1, headquarters.getFaultDeviceNum());
        // the tenant's device counts, each under its title
        MonitorTestAccess.assertShown(sites);
        // The expected string has the shape counts() builds: one "title value" pair per id, in the
        // order the ids are passed, joined by "|". For example, a faulty cell titled "Faulty"
        // holding "1" gives "Faulty 1".
        MonitorTestAccess.waitReloading("counts", () -> "Faulty 1|Warning 0|Offline 1|Normal 3|Unregistered 0".equals(
            counts(sites, R.id.monitor_abnormalap_describe, R.id.monitor_suggestionap_describe,
                R.id.monitor_offlineap_describe, R.id.monitor_normalap_describe, R.id.monitor_unregisterap_describe)),
            () -> reload(stat));
        // each site row: its name, and its device count under its title
        MonitorTestAccess.waitReloading("site rows", () -> {
            MonitorTestAccess.assertShown(sites);
            // Position 0 of the list is not a site row, so at least two children are needed and
            // the first site row is child 1.
            return sites.getChildCount() > 1 && sites.getChildAt(1).findViewById(R.id.groupname) != null;
        }, () -> reload(stat));
        View site = sites.getChildAt(1);
        assertEquals("Headquarters", ((TextView) site.findViewById(R.id.groupname)).getText().toString());
        // row() from MonitorTestAccess gives the cell's title and value as one string; "Devices 4"
        // matches the total checked on the bean above.
        assertEquals("Devices 4", MonitorTestAccess.row(site.findViewById(R.id.groupterminalcount)));

        // The create button is looked up inside the list, so it sits in the list's own rows rather
        // than elsewhere on the screen.
        ImageView create = (ImageView) sites.findViewById(R.id.moniter_create_button);
        MonitorTestAccess.assertShown(create);
        assertNotNull(create.getDrawable());
        create.performClick();
        MonitorTestAccess.started(home, CreateSiteActivity.class);

        // Position 1 is the Headquarters row checked above; no row view or id is passed, and the
        // click must still start WirelessHome with that site's name.
        sites.performItemClick(null, 1, 0);
        Intent next = MonitorTestAccess.started(home, WirelessHome.class);
        assertEquals("Headquarters", next.getStringExtra("groupName"));
    }

    @Test
    public void switchTypedOnTheQrScreenOpensItsDetailAndPorts() throws Exception {
        TenantHome home = Robolectric.buildActivity(TenantHome.class).setup().get();
        ImageView qr = (ImageView) home.findViewById(R.id.monitor_layout_imageViewQrcode);
        MonitorTestAccess.assertShown(qr);
        assertNotNull(qr.getDrawable());
        qr.performClick();
        // The scanner is built from the intent the home fired, so it gets the same extras as it
        // would from the home.
        CodeScanESN scan = Robolectric.buildActivity(CodeScanESN.class,
            MonitorTestAccess.started(home, CodeScanESN.class)).setup().get();
        scan.findViewById(R.id.scan_button).performClick();
        Intent ask = MonitorTestAccess.started(scan, MessDialog.class);
        MessDialog typed = Robolectric.buildActivity(MessDialog.class, ask).setup().get();
        // device() hands back a copy, so reading its ESN and startup time needs no lock on the
        // server state.
        JsonObject sw = device("Switch-1");
        ((EditText) typed.findViewById(R.id.messages)).setText(sw.get("esn").getAsString());
        // OK sets the dialog's result, but Robolectric does not pass it back by itself: the next
        // line feeds the code and intent to the scanner, with ask as the request.
        typed.findViewById(R.id.btn_ok).performClick();
        shadowOf(scan).receiveResult(ask, shadowOf(typed).getResultCode(), shadowOf(typed).getResultIntent());

        // Only once the typed ESN reaches the scanner does it start the wired detail, whose intent
        // builds the screen here.
        WiredDeviceDetail detail = Robolectric.buildActivity(WiredDeviceDetail.class,
            MonitorTestAccess.started(scan, WiredDeviceDetail.class)).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.device_detail_name_wired);
        // the detail loads the device and its alarms at once: the user pulls to refresh a cut-off
        MonitorTestAccess.waitReloading("detail", () -> "Switch-1".equals(name.getText().toString()), detail::onSwipeRefresh);
        assertEquals("ESN " + sw.get("esn").getAsString(),
            MonitorTestAccess.row(detail.findViewById(R.id.device_detail_esn)));
        // started three days ago, shown as date and time
        assertEquals("Startup time " + sw.get("startupTime").getAsString().substring(0, 10) + "  "
            + sw.get("startupTime").getAsString().substring(11, 19), MonitorTestAccess.row(detail.findViewById(R.id.device_detail_starttime)));

        TextView portsButton = (TextView) detail.findViewById(R.id.device_detail_terminal_wired);
        MonitorTestAccess.assertShown(portsButton);
        assertEquals(detail.getString(R.string.portlist_title), portsButton.getText().toString());
        MonitorTestAccess.tap(portsButton);
        PortList ports = Robolectric.buildActivity(PortList.class,
            MonitorTestAccess.started(detail, PortList.class)).setup().get();
        final PortListAdapter adapter = (PortListAdapter) ((ListView) ports.findViewById(R.id.port_listView)).getAdapter();
        // All four ports of the switch must load; the fourth in adapter order is GE0/0/4.
        MonitorTestAccess.waitReloading("ports", () -> adapter.getDatas() != null && adapter.getDatas().size() == 4,
            ports::onSwipeRefresh);
        assertEquals("GE0/0/4", adapter.getDatas().get(3).getName());
    }

    @Test
    public void scannerReadsOnAfterACodeThatIsNoEsn() throws Exception {
        // Built without an intent, so the scanner starts from its defaults.
        CodeScanESN scan = Robolectric.buildActivity(CodeScanESN.class).setup().get();
        // the camera first reads a code that is no ESN (a MAC), then the switch's ESN
        scan.childhandleDecode(new Result("00E0FC123456", null, null, BarcodeFormat.QR_CODE));
        scan.childhandleDecode(new Result(device("Switch-1").get("esn").getAsString(), null, null,
            BarcodeFormat.QR_CODE));
        MonitorTestAccess.started(scan, WiredDeviceDetail.class);
    }

    @Test
    public void selectGroupSwitchesToTheSwitchesOfTheTenant() throws Exception {
        final SelectGroup select = openSelectGroup();
        final ListView list = (ListView) select.findViewById(R.id.group_ListView);
        final SelectGroupAdapter adapter = (SelectGroupAdapter) list.getAdapter();
        // Waits for exactly one AP site and checks it is Headquarters.
        awaitTheApSite(adapter);
        // the AP sites are listed: the AP button is the checked one
        assertTrue(((RadioButton) select.findViewById(R.id.tab_rb_ap)).isChecked());

        // the type buttons stand in a row, each with room for a word of about six letters
        TextView ap = (TextView) select.findViewById(R.id.tab_rb_ap);
        TextView sw = (TextView) select.findViewById(R.id.tab_rb_switch);
        // Equal tops place both buttons in one row.
        assertEquals(ap.getTop(), sw.getTop());
        // The room for text is the width less both compound paddings; with a text size of 14 px it
        // must be at least 42 px.
        assertTrue(sw.getWidth() - sw.getCompoundPaddingLeft() - sw.getCompoundPaddingRight() >= 3 * sw.getTextSize());

        ((RadioButton) select.findViewById(R.id.tab_rb_switch)).setChecked(true);
        // Checking the switch button reloads the list with switch sites; it is done once the first
        // row is Core switches.
        MonitorTestAccess.waitUntil("switch sites", () -> "Core switches".equals(adapter.getDatas().get(0).getName()));
        // Unlike the tenant home's site list, this list's first site row is at position 0.
        list.performItemClick(null, 0, 0);
        MonitorTestAccess.started(select, WiredHome.class);
    }

    @Test
    public void aTenantWithoutApSitesShowsNoSiteOnTheApTab() throws Exception {
        // the tenant's only site is its switch site
        synchronized (server.getState()) {
            // Taken under the state's lock, the same one the helpers hold, so the server does not
            // read the list while it changes; only Core switches stays.
            server.getState().deviceGroups.removeIf(group -> "Headquarters".equals(group.get("name").getAsString()));
        }
        final SelectGroup select = openSelectGroup();
        final ListView list = (ListView) select.findViewById(R.id.group_ListView);
        final SelectGroupAdapter adapter = (SelectGroupAdapter) list.getAdapter();
        assertTrue(((RadioButton) select.findViewById(R.id.tab_rb_ap)).isChecked());
        // With no AP site there is no adapter size to wait for, so the test waits until the
        // application's task set is empty, that is, until every load has ended.
        MonitorTestAccess.waitUntil("sites", () -> BaseApplication.getInstance().getTaskManager().getTaskSet().isEmpty());
        // The adapter's first row shows the no-data background in place of a site.
        assertNotNull(adapter.getView(0, null, list).findViewById(R.id.base_nodata_background_ly));
    }

    @Test
    public void selectGroupListsTheTypedSitesBesideOneWithoutAType() throws Exception {
        // A site of the tenant that the controller holds without a type.
        JsonObject untyped = site("Headquarters");
        // site() returns a copy, so changing its id, name and type leaves Headquarters itself as
        // it was.
        untyped.addProperty("deviceGroupId", "site-without-type");
        untyped.addProperty("name", "Lab");
        untyped.remove("groupType");
        ControllerState state = server.getState();
        synchronized (state) {
            state.deviceGroups.add(untyped);
        }
        final SelectGroup select = openSelectGroup();
        final ListView list = (ListView) select.findViewById(R.id.group_ListView);
        final SelectGroupAdapter adapter = (SelectGroupAdapter) list.getAdapter();
        // Exactly one AP site is still expected, so Lab without a type must not be listed as an AP
        // site.
        awaitTheApSite(adapter);
        ((RadioButton) select.findViewById(R.id.tab_rb_switch)).setChecked(true);
        // The switch tab must still load with the untyped site present.
        MonitorTestAccess.waitUntil("switch sites", () -> "Core switches".equals(adapter.getDatas().get(0).getName()));
    }

    @Test
    public void createsASiteAndRefusesAnEmptyName() throws Exception {
        final CreateSiteActivity create = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();
        // the name field fills the row; the four type boxes show, Submit below them
        View name = create.findViewById(R.id.input_site_name);
        MonitorTestAccess.assertShown(name);
        // The name field must be wider than 540 px.
        assertTrue(name.getWidth() > 540);
        int[] box = new int[2];
        int[] submit = new int[2];
        for (int id : new int[] {R.id.AP, R.id.AR, R.id.FW, R.id.LSW}) {
            MonitorTestAccess.assertShown(create.findViewById(id));
            // Each pass overwrites box, so after the loop it holds the position of the last box,
            // LSW.
            create.findViewById(id).getLocationInWindow(box);
        }
        create.findViewById(R.id.btnSubmit).getLocationInWindow(submit);
        // Submit's top must be at or below the bottom of LSW, its top plus its height.
        assertTrue(submit[1] >= box[1] + create.findViewById(R.id.LSW).getHeight());
        ((CheckBox) create.findViewById(R.id.AP)).setChecked(true);

        // an empty name never reaches the controller
        create.findViewById(R.id.btnSubmit).performClick();
        MonitorTestAccess.waitUntil("idle", () -> true);
        // The empty name left the tenant's two sites as they were.
        assertEquals(2, sites("admin"));

        ((EditText) create.findViewById(R.id.input_site_name)).setText("Lab");
        create.findViewById(R.id.btnSubmit).performClick();
        MonitorTestAccess.started(create, TenantHome.class);
        // The site named Lab is now the tenant's third.
        assertEquals(3, sites("admin"));

        // the controller refuses a second site of the same name; the screen stays
        final CreateSiteActivity again = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();
        ((CheckBox) again.findViewById(R.id.AP)).setChecked(true);
        ((EditText) again.findViewById(R.id.input_site_name)).setText("Lab");
        again.findViewById(R.id.btnSubmit).performClick();
        // Gives the submit's request time to reach the controller and its refusal to come back
        // before the screen is checked.
        Thread.sleep(500);
        MonitorTestAccess.waitUntil("idle", () -> true);
        assertFalse(MonitorTestAccess.hasStarted(again, TenantHome.class));
        assertFalse(again.isFinishing());
        // The refused duplicate added no site: the count stays 3.
        assertEquals(3, sites("admin"));
    }

    @Test
    public void createsASiteOnTheNewerController() throws Exception {
        // a newer controller's login keeps its token as unissoToken: the site goes to its v3 route
        SPUtils.put(RuntimeEnvironment.getApplication(), "unissoToken",
            MonitorTestAccess.login(server, "admin").token);
        CreateSiteActivity create = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();
        ((CheckBox) create.findViewById(R.id.AR)).setChecked(true);
        ((CheckBox) create.findViewById(R.id.LSW)).setChecked(true);
        ((EditText) create.findViewById(R.id.input_site_name)).setText("Branch");
        create.findViewById(R.id.btnSubmit).performClick();
        MonitorTestAccess.started(create, TenantHome.class);
        // the controller read the types as a list: the site is of the first one ticked
        assertEquals("AR", site("Branch").get("groupType").getAsString());
    }

    @Test
    public void networkScreenOpens() throws Exception {
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        MonitorTestAccess.waitUntil("idle", () -> true);
        // Opening and settling must not have made the screen finish itself.
        assertFalse(network.isFinishing());
    }

    @Test
    public void networkScreenEndsItsRefreshWhenTheSsidListFails() throws Exception {
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        // The first loads must end before the server stops, or they rather than the refresh would
        // hit the closed server.
        MonitorTestAccess.waitUntil("loaded",
            () -> BaseApplication.getInstance().getTaskManager().getTaskSet().isEmpty());
        // With the server gone, the refresh's SSID request fails.
        server.stop();
        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) network.findViewById(R.id.swipeLayout_network_fragment);
        // The spinner is set by hand so the test can see it turned off by the failed refresh.
        swipe.setRefreshing(true);
        ((NetworkFragment) network.getSupportFragmentManager().findFragmentByTag("network")).onSwipeRefresh();
        // The refresh must end its spinner even though its request failed.
        MonitorTestAccess.waitUntil("refresh ended", () -> !swipe.isRefreshing());
    }

    /**
     * The screen loads its device counts and its site list at once; when one was cut off (see
     * MonitorTestAccess.requestFailed) the user pulls the list to refresh the counts and to load
     * the sites, as done here.
     */
    private static void reload(TenantStatHomeFragment stat) {
        // Refresh first for the counts, then load for the site list.
        stat.onSwipeRefresh();
        stat.onSwipeLoad();
    }

    /** Each count cell's title and value as shown, joined by "|". */
    private static String counts(View parent, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            View cell = parent.findViewById(id);
            // Only the first cell gets no leading "|": three cells give "A 1|B 2|C 3".
            shown.append(shown.length() == 0 ? "" : "|")
                .append(((TextView) cell.findViewById(R.id.textview_table_cell_title)).getText()).append(' ')
                .append(((TextView) cell.findViewById(R.id.textview_table_cell_value)).getText());
        }
        return shown.toString();
    }

    /** Opens SelectGroup as the tenant home does. */
    private static SelectGroup openSelectGroup() {
        // The flag extra is what the tenant home passes, and SelectGroup is given the same.
        Intent intent = new Intent().putExtra("flag", "flag_tenanthome");
        return Robolectric.buildActivity(SelectGroup.class, intent).setup().get();
    }

    /** Waits until SelectGroup lists one AP site and checks that it is Headquarters. */
    private static void awaitTheApSite(final SelectGroupAdapter adapter) throws Exception {
        // Exactly one AP site must be listed before its name is checked.
        MonitorTestAccess.waitUntil("AP sites", () -> adapter.getDatas() != null && adapter.getDatas().size() == 1);
        assertEquals("Headquarters", adapter.getDatas().get(0).getName());
    }

    private JsonObject device(String name) {
        ControllerState state = server.getState();
        synchronized (state) {
            for (JsonObject d : state.devices) {
                if (name.equals(d.get("deviceName").getAsString())) {
                    // A copy is returned, so the caller reads it outside the lock and cannot
                    // change the server's device.
                    return d.deepCopy();
                }
            }
        }
        // A device that is not found fails the test here rather than with a null later.
        throw new AssertionError("no device " + name);
    }

    private JsonObject site(String name) {
        ControllerState state = server.getState();
        synchronized (state) {
            for (JsonObject group : state.deviceGroups) {
                if (name.equals(group.get("name").getAsString())) {
                    // The first site of that name in any tenant is returned, as a copy.
                    return group.deepCopy();
                }
            }
        }
        throw new AssertionError("no site " + name);
    }

    private int sites(String user) {
        ControllerState state = server.getState();
        synchronized (state) {
            // The user's tenant, read under the same lock as the site list.
            String tenant = state.users.get(user).tenantId;
            int n = 0;
            for (com.google.gson.JsonObject group : state.deviceGroups) {
                // Counts sites of that tenant alone: Headquarters and Core switches give 2, and
                // creating Lab makes 3.
                n += tenant.equals(group.get("tenantId").getAsString()) ? 1 : 0;
            }
            return n;
        }
    }
}
