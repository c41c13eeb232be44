package com.huawei.operation.monitor.tenant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.view.activity.SelectGroup;
import com.huawei.operation.monitor.common.view.adapter.SelectGroupAdapter;
import com.huawei.operation.monitor.tenant.view.activity.CreateSiteActivity;
import com.huawei.operation.monitor.tenant.view.activity.NetworkActivity;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.monitor.wired.view.activity.WiredHome;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * Tenant home: the tenant's sites with their device counts, switching site and device group
 * (SelectGroup), creating a site, and the network screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TenantHomeJobTest {
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeListsSitesAndOpensOne() throws Exception {
        TenantHome home = Robolectric.buildActivity(TenantHome.class).setup().get();
        final Fragment stat = home.getSupportFragmentManager().findFragmentByTag("tenant_home");
        final ListView sites = (ListView) stat.getView().findViewById(R.id.sites_ListView);
        final GroupHomeAdapter adapter = (GroupHomeAdapter) sites.getAdapter();
        MonitorTestAccess.waitUntil("sites", () -> adapter.getSiteDatas() != null && adapter.getSiteDatas().size() == 2);
        DeviceGroupBean headquarters = adapter.getSiteDatas().get(0);
        assertEquals("Headquarters", headquarters.getName());
        assertEquals(4, headquarters.getTotalDeviceNum());
        // one AP faulty, one offline
        assertEquals(1, headquarters.getFaultDeviceNum());

        sites.performItemClick(null, 1, 0);
        Intent next = MonitorTestAccess.started(home, WirelessHome.class);
        assertEquals("Headquarters", next.getStringExtra("groupName"));
    }

    @Test
    public void selectGroupSwitchesToTheSwitchesOfTheTenant() throws Exception {
        Intent intent = new Intent().putExtra("flag", "flag_tenanthome");
        final SelectGroup select = Robolectric.buildActivity(SelectGroup.class, intent).setup().get();
        final ListView list = (ListView) select.findViewById(R.id.group_ListView);
        final SelectGroupAdapter adapter = (SelectGroupAdapter) list.getAdapter();
        MonitorTestAccess.waitUntil("AP sites", () -> adapter.getDatas() != null && adapter.getDatas().size() == 1);
        assertEquals("Headquarters", adapter.getDatas().get(0).getName());

        ((RadioButton) select.findViewById(R.id.tab_rb_switch)).setChecked(true);
        MonitorTestAccess.waitUntil("switch sites", () -> "Core switches".equals(adapter.getDatas().get(0).getName()));
        list.performItemClick(null, 0, 0);
        MonitorTestAccess.started(select, WiredHome.class);
    }

    @Test
    public void createsASiteAndRefusesAnEmptyName() throws Exception {
        final CreateSiteActivity create = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();
        ((CheckBox) create.findViewById(R.id.AP)).setChecked(true);

        // an empty name never reaches the controller
        create.findViewById(R.id.btnSubmit).performClick();
        MonitorTestAccess.waitUntil("idle", () -> true);
        assertEquals(2, sites("admin"));

        ((EditText) create.findViewById(R.id.input_site_name)).setText("Lab");
        create.findViewById(R.id.btnSubmit).performClick();
        MonitorTestAccess.started(create, TenantHome.class);
        assertEquals(3, sites("admin"));

        // the controller refuses a second site of the same name; the screen stays
        final CreateSiteActivity again = Robolectric.buildActivity(CreateSiteActivity.class).setup().get();
        ((CheckBox) again.findViewById(R.id.AP)).setChecked(true);
        ((EditText) again.findViewById(R.id.input_site_name)).setText("Lab");
        again.findViewById(R.id.btnSubmit).performClick();
        Thread.sleep(500);
        MonitorTestAccess.waitUntil("idle", () -> true);
        assertFalse(MonitorTestAccess.hasStarted(again, TenantHome.class));
        assertFalse(again.isFinishing());
        assertEquals(3, sites("admin"));
    }

    @Test
    public void networkScreenOpens() throws Exception {
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        MonitorTestAccess.waitUntil("idle", () -> true);
        assertFalse(network.isFinishing());
    }

    private int sites(String user) {
        ControllerState state = server.getState();
        synchronized (state) {
            String tenant = state.users.get(user).tenantId;
            int n = 0;
            for (com.google.gson.JsonObject group : state.deviceGroups) {
                n += tenant.equals(group.get("tenantId").getAsString()) ? 1 : 0;
            }
            return n;
        }
    }
}
