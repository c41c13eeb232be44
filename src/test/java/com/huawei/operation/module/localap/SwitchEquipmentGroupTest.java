/*
 * Drives the deployment-entry login under Robolectric against a local controller server whose
 * state, built in setUp, holds one device group for the admin tenant, with one building and one
 * floor. loginForDeployment logs in and returns the intent of the next screen, which the tests
 * build as the group screen. searchAsMsp goes further: it stores a group in the phone's search
 * database and opens the search screen with that group's name typed. await idles the main looper
 * and polls until a value appears, so network replies and posted callbacks settle before the
 * assertions run.
 */
package com.huawei.operation.module.localap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.operation.R;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.controllerdb.BanFloorEntity;
import com.huawei.operation.module.controllerdb.DbBanFloorHandle;
import com.huawei.operation.module.host.dao.DbSearchHandle;
import com.huawei.operation.module.localap.ui.activity.SearchEquipmentActivity;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Choosing the device group (site) to deploy after logging in for device deployment: the groups
 * of the tenant come from the controller, and picking one stores its buildings and floors and
 * opens device deployment for it. An MSP account cannot deploy and gets no group list.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEquipmentGroupTest {
    private ControllerServer server;

    /**
     * Kept so the group id handed to deployment can be compared with the one the controller
     * created.
     */
    private JsonObject group;

    @Before
    public void setUp() throws Exception {
        server = new ControllerServer();
        ControllerState state = server.getState();
        String tenantId = state.users.get("admin").tenantId;
        // Under the admin user's tenant, so the admin's group list holds exactly this one entry.
        group = DeployApi.addDeviceGroup(state, tenantId, "Campus-A");
        JsonObject building = new JsonObject();
        building.addProperty("buildingId", "b-1");
        building.addProperty("buildingName", "Building 1");
        // Tied to the group by its id, so picking that group stores this building's one floor on
        // the phone.
        building.addProperty("deviceGroupId", group.get("deviceGroupId").getAsString());
        JsonArray floors = new JsonArray();
        JsonObject floor = new JsonObject();
        floor.addProperty("floorId", "f-1");
        floor.addProperty("floorName", "Floor 1");
        floor.addProperty("floorNumber", "1");
        floors.add(floor);
        building.add("floors", floors);
        // Goes into the deployment state before the server starts.
        DeployApi.deploy(state).buildings.add(building);
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The user allowed what the app asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        // Written to the share_data file after start, since the port is known only then.
        prefs().putString("ip", "127.0.0.1");
        prefs().putString("port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pickingAGroupOpensDeviceDeploymentForIt() throws Exception {
        Intent next = loginForDeployment("admin", 112);
        assertEquals(SwitchEquipmentGroupActivity.class.getName(), next.getComponent().getClassName());
        final SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // The adapter appears once the group list returns; a count of 1 is the one group from
        // setUp.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);

        // the create-site dialog: a solid panel, Cancel and OK side by side
        groups.findViewById(R.id.site_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog create = ShadowDialog.getLatestDialog();
        // Cancel and OK must sit in one row, as checked by the shared helper.
        PingAndTracertTest.assertInOneRow(create.findViewById(R.id.btn_cancel), create.findViewById(R.id.btn_ok));
        // The dialog window's background must report PixelFormat.OPAQUE, not a translucent format.
        assertEquals(PixelFormat.OPAQUE, create.getWindow().getDecorView().getBackground().getOpacity());
        create.dismiss();

        // Item 0 is Campus-A; the start of the next screen is awaited because the buildings and
        // floors are loaded first.
        shadowOf(list).performItemClick(0);
        Intent deploy = await(() -> shadowOf(groups).getNextStartedActivity());
        assertEquals(DeviceDeployActivity.class.getName(), deploy.getComponent().getClassName());
        assertEquals(group.get("deviceGroupId").getAsString(), deploy.getStringExtra("groupid"));
        assertEquals("Campus-A", deploy.getStringExtra("equipment"));
        // The floor from setUp is now in the local database, together with its building's name.
        List<BanFloorEntity> floors = new DbBanFloorHandle(groups).queryAllEntitys();
        assertEquals(1, floors.size());
        assertEquals("f-1", floors.get(0).getFloorId());
        assertEquals("Building 1", floors.get(0).getBuildingName());
    }

    @Test
    public void mspAccountGetsNoGroups() throws Exception {
        Intent next = loginForDeployment("mspadmin", 112);
        SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The MSP account is told with a toast that it cannot deploy.
        assertEquals(groups.getString(R.string.wlan_msp_tenatn_not_deploy), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        assertEquals(0, list.getAdapter().getCount());
        // Nothing was started, so the MSP account stays on the group screen.
        assertNull(shadowOf(groups).getNextStartedActivity());
    }

    @Test
    public void anMspAccountPicksADeviceGroupItSearchedFor() throws Exception {
        // a group of a tenant the MSP manages, as kept on the phone
        final SearchEquipmentActivity search = searchAsMsp("Tenant-B", "Campus-B");
        LinearLayout results = (LinearLayout) search.findViewById(R.id.mspequipment_search_result_content);
        // the tenant's heading, then its group
        results.getChildAt(1).performClick();
        Intent chosen = await(() -> shadowOf(search).getNextStartedActivity());
        assertEquals(DeviceManagerActivity.class.getName(), chosen.getComponent().getClassName());
        // The id kept on the phone by searchAsMsp is passed on as groupid.
        assertEquals("g-7", chosen.getStringExtra("groupid"));
        assertEquals("Campus-B", chosen.getStringExtra("equipment"));
    }

    @Test
    public void anMspPickKeepsTheSearchOpenUntilTheGroupOpens() throws Exception {
        final SearchEquipmentActivity search = searchAsMsp("Tenant-B", "Campus-B");
        LinearLayout results = (LinearLayout) search.findViewById(R.id.mspequipment_search_result_content);
        results.getChildAt(1).performClick();
        // the buildings and floors are on their way: their loading shows on this screen
        assertFalse(search.isFinishing());
        await(() -> shadowOf(search).getNextStartedActivity());
        assertTrue(search.isFinishing());
    }

    @Test
    public void anMspSearchListsAGroupKeptWithoutATenant() throws Exception {
        // the groups screen keeps a tenant's groups with no tenant name
        SearchEquipmentActivity search = searchAsMsp(null, "Campus-C");
        LinearLayout results = (LinearLayout) search.findViewById(R.id.mspequipment_search_result_content);
        // Two children even without a tenant name: a heading row and the group row.
        assertEquals(2, results.getChildCount());
        assertEquals("Campus-C", ((TextView) results.getChildAt(1).findViewById(R.id.search_equipment_name))
            .getText().toString());
    }

    /**
     * Logs in as the MSP, keeps this group (id g-7) of this tenant on the phone, opens the search from
     * the groups screen and types the group's name.
     */
    private SearchEquipmentActivity searchAsMsp(String tenant, String group) throws Exception {
        Intent next = loginForDeployment("mspadmin", 112);
        SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EquipmentEntity kept = new EquipmentEntity();
        // Stored with type 2 and id g-7; the pick must pass that id on.
        kept.setType(2);
        kept.setEquipmentId("g-7");
        kept.setEquipmentName(group);
        kept.setTenantName(tenant);
        // Stored after the groups screen is set up and idled, so the search opened next reads it
        // from the same database.
        new DbSearchHandle(groups).addEquipment(kept);
        groups.findViewById(R.id.titlebar_search_btn).performClick();
        // The search button starts the screen right away, so no wait is needed.
        Intent searching = shadowOf(groups).getNextStartedActivity();
        assertEquals(SearchEquipmentActivity.class.getName(), searching.getComponent().getClassName());
        SearchEquipmentActivity search = Robolectric.buildActivity(SearchEquipmentActivity.class, searching)
            .setup().get();
        ((EditText) search.findViewById(R.id.search_et_input)).setText(group);
        return search;
    }

    /** Logs in from the deployment entry (loginturn 21) and returns the screen it opens. */
    private Intent loginForDeployment(String user, int entry) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 21);
        // entry goes in under the key "1"; every caller here passes 112.
        intent.putExtra("1", entry);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        // Any next screen means the login succeeded; callers check which screen it is.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        assertNotNull(next);
        return next;
    }

    private static SharedPreferencesUtil prefs() {
        // The share_data file, where setUp writes the controller address and port.
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // Polls for up to 20 s of wall time, idling the main looper before each check, and throws
        // an AssertionError when time runs out.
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
