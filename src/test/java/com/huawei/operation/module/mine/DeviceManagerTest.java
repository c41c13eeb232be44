/*
 * Tests the site deployment menu, DeviceManagerActivity, through three ways in. In the first it is
 * opened from WirelessHome after MonitorTestAccess logs in. In the second the user logs in, picks
 * from SwitchEquipmentGroupActivity and finds the site in SearchEquipmentActivity. In the third it
 * is launched directly after the server's sessions are cleared. startController must run first: it
 * seeds the ControllerServer state with site Campus-B, one device, a building with floor f-1 and
 * two points, and saves the site's id in siteId. Results are polled with await while the main
 * looper runs, and the rows the menu saved are read back through DbSearchHandle.
 */
package com.huawei.operation.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.activity.SearchEquipmentActivity;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * The deployment menu of a site (device manager): opened from the site's wireless home or from the
 * site search, it fetches the site's devices and their points from the controller and keeps them
 * for the map search; its deploy entries open device deployment. With the session ended it asks to
 * log in again.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    /**
     * The same ESN is given to the added device and to the first real point, and both the device's
     * model and the point's floor show up in the stored entry.
     */
    private static final String ESN = "2102350DLS10J4000777";

    private ControllerServer server;

    /**
     * The id the controller assigned to Campus-B, compared later with what the screens stored.
     */
    private String siteId;

    @Before
    public void setUp() throws Exception {
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /** The controller with the site Campus-B: one installed AP and one planned point on its floor. */
    private void startController(boolean fromMonitor) throws Exception {
        // true takes a server from MonitorTestAccess, whose login helper the test then uses; false
        // starts a fresh server, resets the HTTP client and saves its address, for tests that log
        // in through LoginActivity.
        if (fromMonitor) {
            server = MonitorTestAccess.startController();
        } else {
            server = new ControllerServer();
            server.start(0);
            com.huawei.operation.util.httpclient.HttpClientStack.closeConnection();
            com.huawei.operation.util.httpclient.HttpClientStack.clearToken();
            SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
            prefs.putString("ip", "127.0.0.1");
            prefs.putString("port", String.valueOf(server.getPort()));
        }
        ControllerState state = server.getState();
        // The server is already running when the data is seeded, so the seeding happens while
        // holding the state's monitor.
        synchronized (state) {
            // The site is created under admin's tenant, so it is visible to the admin login.
            JsonObject site = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-B");
            siteId = site.get("deviceGroupId").getAsString();
            DeployApi.addDevice(state, siteId, ESN, "00E0FC000777", "AP4050DN");
            JsonObject building = new JsonObject();
            building.addProperty("buildingId", "b-1");
            building.addProperty("buildingName", "Building 1");
            building.addProperty("deviceGroupId", siteId);
            JsonArray floors = new JsonArray();
            JsonObject floor = new JsonObject();
            floor.addProperty("floorId", "f-1");
            floor.addProperty("floorName", "Floor 1");
            floor.addProperty("floorNumber", "1");
            floors.add(floor);
            building.add("floors", floors);
            // The building carries floor f-1, the floorId both points use.
            DeployApi.deploy(state).buildings.add(building);
            // An installed AP at real position (120, 90) with no plan position.
            DeployApi.deploy(state).realPoints.add(point(ESN, 120, 90, 0, 0));
            // A point with no ESN at plan position (200, 150); it becomes the single row of the
            // plan table.
            DeployApi.deploy(state).realPoints.add(point(null, 0, 0, 200, 150));
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void wirelessHomeOpensTheSitesDeviceManager() throws Exception {
        startController(true);
        MonitorTestAccess.login(server, "admin");
        // WirelessHome opens the menu for the site set here in BaseApplication.
        BaseApplication.getInstance().setDeviceGroupId(siteId);
        BaseApplication.getInstance().setDeviceGroupName("Campus-B");
        WirelessHome home = Robolectric.buildActivity(WirelessHome.class).setup().get();
        home.findViewById(R.id.monitor_layout_imageView_addDevice).performClick();
        // The click starts the menu directly, so no await is needed.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceManagerActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent WirelessHome sent, so the menu gets the same extras the real
        // launch would.
        final DeviceManagerActivity menu = Robolectric.buildActivity(DeviceManagerActivity.class, intent).setup().get();
        assertEquals("Campus-B", ((TextView) menu.findViewById(R.id.title_bar_smalltitle)).getText().toString());
        // The site's installed AP and its planned point are kept for the map search.
        final DbSearchHandle db = new DbSearchHandle(menu);
        // Polls until the fetched devices are written, then calls searchRealApDate again to return
        // the list.
        List<SearchRealAPEntity> real = await(() -> db.searchRealApDate().size() == 1 ? db.searchRealApDate() : null);
        assertEquals(ESN, real.get(0).getApEsn());
        assertEquals("AP4050DN", real.get(0).getApStyle());
        assertEquals("f-1", real.get(0).getFloorId());
        List<SearchPlanAPEntity> plan = db.searchPlanApTypeDate();
        assertEquals(1, plan.size());
        // 200 is planPositionX of the ESN-less point; 0.01 is the tolerance for the double.
        assertEquals(200, plan.get(0).getPlanpointX(), 0.01);

        // Deploy opens device deployment in deploy mode, the SSID entry in its SSID mode.
        menu.findViewById(R.id.layout_deploy).performClick();
        Intent deploy = shadowOf(menu).getNextStartedActivity();
        assertEquals(DeviceDeployActivity.class.getName(), deploy.getComponent().getClassName());
        // The -1 default makes a missing extra fail rather than pass as 0.
        assertEquals(0, deploy.getIntExtra("turnFlag", -1));
        menu.findViewById(R.id.layout_SSID_deploy).performClick();
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("turnFlag", -1));
    }

    @Test
    public void siteSearchOpensTheChosenSitesDeviceManager() throws Exception {
        startController(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // With these two extras set, the login's next screen is the one built below as
        // SwitchEquipmentGroupActivity.
        intent.putExtra("loginturn", 21);
        intent.putExtra("1", 112);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        final SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // Waits until the site list is loaded, so the search has stored sites to match.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null);
        groups.findViewById(R.id.titlebar_search_btn).performClick();
        Intent searchIntent = shadowOf(groups).getNextStartedActivity();
        assertEquals(SearchEquipmentActivity.class.getName(), searchIntent.getComponent().getClassName());

        final SearchEquipmentActivity search = Robolectric.buildActivity(SearchEquipmentActivity.class, searchIntent)
            .setup().get();
        ((EditText) search.findViewById(R.id.search_et_input)).setText("Campus-B");
        ViewGroup results = (ViewGroup) search.findViewById(R.id.mspequipment_search_result_content);
        // Typing alone fills the results, with no idle; exactly one site matches "Campus-B".
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        // Choosing the result involves posted work, so the started intent is awaited.
        Intent menu = await(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(DeviceManagerActivity.class.getName(), menu.getComponent().getClassName());
        // The chosen site's id is kept under "device_group_id" in "sharedpreference_file", not in
        // "share_data".
        assertEquals(siteId, SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(),
            "sharedpreference_file").getString("device_group_id", ""));
    }

    @Test
    public void endedSessionAsksToLogInAgain() throws Exception {
        startController(true);
        MonitorTestAccess.login(server, "admin");
        synchronized (server.getState()) {
            // With the sessions cleared, the token the app holds no longer matches a session, so
            // the menu's data request is refused.
            server.getState().sessions.clear();
        }
        // The menu is launched without an intent, so it takes the site from this preference.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "sharedpreference_file")
            .putString("device_group_id", siteId);
        final DeviceManagerActivity menu = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        Dialog relogin = await(() -> {
            // All shown dialogs are scanned, because the ReloginDialog may not be the latest one.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof ReloginDialog && shown.isShowing()) {
                    return shown;
                }
            }
            return null;
        });
        assertTrue(relogin.isShowing());
        // The empty-data toast appears together with the relogin dialog.
        assertEquals(menu.getString(R.string.wlan_data_is_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mspSearchShowsEachSiteUnderItsTenant() throws Exception {
        startController(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 21);
        intent.putExtra("1", 112);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("mspadmin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        // An MSP login loads no sites here (tenant type "1" is refused before the site request), and
        // no screen of the app stores a site with its tenant's name, so the test stores one.
        EquipmentEntity site = new EquipmentEntity();
        site.setType(2);
        site.setEquipmentId(siteId);
        site.setEquipmentName("Campus-M");
        site.setTenantName("tenant");
        // Written through the same DbSearchHandle storage that the search reads.
        new DbSearchHandle(groups).addEquipment(site);
        groups.findViewById(R.id.titlebar_search_btn).performClick();
        Intent searchIntent = shadowOf(groups).getNextStartedActivity();
        // The MSP account's tenant type "1" travels to the search screen in its intent.
        assertEquals("1", searchIntent.getStringExtra("tenant_type"));

        SearchEquipmentActivity search = Robolectric.buildActivity(SearchEquipmentActivity.class, searchIntent)
            .setup().get();
        ((EditText) search.findViewById(R.id.search_et_input)).setText("Campus-M");
        // Idles before the size checks below, which need widths, heights and edges to be non-zero.
        shadowOf(Looper.getMainLooper()).idle();
        // The tenant's header row, then its site.
        ViewGroup results = (ViewGroup) search.findViewById(R.id.mspequipment_search_result_content);
        // Two rows: the tenant's header, then its site.
        assertEquals(2, results.getChildCount());
        TextView tenant = (TextView) results.getChildAt(0).findViewById(R.id.search_equipment_tenant_name);
        assertTrue(tenant.isShown() && tenant.getWidth() > 0 && tenant.getHeight() > 0);
        assertEquals("tenant", tenant.getText().toString());
        TextView name = (TextView) results.getChildAt(1).findViewById(R.id.search_equipment_name);
        assertEquals("Campus-M", name.getText().toString());
        // The results sit right below the search field; its back control closes the search.
        View field = search.findViewById(R.id.mspequipment_search_layout);
        // Equal edges mean the result layout starts exactly where the search field ends.
        assertEquals(field.getBottom(), search.findViewById(R.id.mspequipment_search_result_layout).getTop());
        View back = search.findViewById(R.id.backbtn);
        assertTrue(back.isShown() && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        // The back control finishes the search screen.
        assertTrue(search.isFinishing());
    }

    /**
     * Builds a point the way DeployApi.deploy(state).realPoints holds them; a null esn leaves out
     * "apEsn" and names the point "planned".
     */
    private static JsonObject point(String esn, double x, double y, double planX, double planY) {
        JsonObject point = new JsonObject();
        if (esn != null) {
            point.addProperty("apEsn", esn);
        }
        point.addProperty("apName", esn == null ? "planned" : "AP-777");
        point.addProperty("apStatus", 0);
        point.addProperty("apDeployStatus", 1);
        point.addProperty("floorId", "f-1");
        point.addProperty("apRealX", x);
        point.addProperty("apRealY", y);
        point.addProperty("planPositionX", planX);
        point.addProperty("planPositionY", planY);
        return point;
    }

    /**
     * Unlike LoginActivityTest.await, this one throws at the deadline without a final try.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
