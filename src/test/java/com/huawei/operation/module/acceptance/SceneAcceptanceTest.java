/*
 * Drives the scene-acceptance flow end to end against a local controller server that setUp seeds
 * with one group, two APs, one building with one floor and two reported points. Each test logs in
 * through loginAndPickTheGroup and builds the activity that the group pick starts. It then uses
 * await to poll until network results reach the views, and counted additionally blocks until the
 * total reads 2. Each screen's started intent is passed to Robolectric.buildActivity to open the
 * next screen, so every step depends on the one before it. setUp writes the server's address into
 * the "share_data" preferences, and tearDown stops the server after each test.
 */
package com.huawei.operation.module.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.module.acceptance.ui.activity.SceneAcceptanceActivity;
import com.huawei.operation.module.acceptance.ui.activity.UnReadApListActivity;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.opening.ui.activity.ChooseCenterSSIDActivity;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Scene acceptance: after logging in from the acceptance entry and picking the group, the
 * acceptance screen fetches the group's device status from the controller, stores the points
 * locally and counts them; the wholeness check reads the stored points and lists the AP that was
 * never put on the map, which opens its diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAcceptanceTest {
    /**
     * Given a point at 100 by point, so its real and planned coordinates coincide.
     */
    private static final String PLACED_ESN = "2102350DLS10J4000444";

    /**
     * Given a point at 0 by point; the wholeness check, the unread list and the diagnosis intent
     * are all expected to carry this ESN.
     */
    private static final String UNPLACED_ESN = "2102350DLS10J4000555";

    /**
     * Created fresh in setUp and stopped in tearDown; its state is filled before start, so the
     * first request already sees the group, the devices and the building.
     */
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        server = new ControllerServer();
        ControllerState state = server.getState();
        // The group belongs to the admin user's tenant, the same account the login step types in,
        // so the group list shown after login can hold it.
        JsonObject group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        String groupId = group.get("deviceGroupId").getAsString();
        // Both devices join the group by the id the controller assigned to it.
        DeployApi.addDevice(state, groupId, PLACED_ESN, "00E0FC000444", "AP4050DN");
        DeployApi.addDevice(state, groupId, UNPLACED_ESN, "00E0FC000555", "AP4050DN");
        // The building is tied to the group through deviceGroupId and carries one floor, f-1,
        // which both points name.
        JsonObject building = new JsonObject();
        building.addProperty("buildingId", "b-1");
        building.addProperty("buildingName", "Building 1");
        building.addProperty("deviceGroupId", groupId);
        JsonArray floors = new JsonArray();
        JsonObject floor = new JsonObject();
        floor.addProperty("floorId", "f-1");
        floor.addProperty("floorName", "Floor 1");
        floor.addProperty("floorNumber", "1");
        floors.add(floor);
        building.add("floors", floors);
        DeployApi.deploy(state).buildings.add(building);
        // One AP reported at its planned place and online; one offline AP never put on the map.
        DeployApi.deploy(state).realPoints.add(point(PLACED_ESN, 0, 1, 100));
        DeployApi.deploy(state).realPoints.add(point(UNPLACED_ESN, 3, 4, 0));
        // Started only after the seed data is in place; the port is read back from the server
        // afterwards rather than fixed, so the address stored below follows whatever port it
        // bound.
        server.start(0);
        // The application singleton is initialized with the Robolectric application before any
        // activity is built.
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Granting these on the shadow application makes permission checks against it report
        // granted, so location, storage, phone and camera checks pass during the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // The connection and token held by HttpClientStack are reset before the controller address
        // is written, ahead of each test's login.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
    }

    /**
     * Builds a reported point on floor f-1 with real and planned X and Y all set to position.
     * apName takes the ESN's last three characters; for example, PLACED_ESN gives "AP-444".
     */
    private static JsonObject point(String esn, int status, int deployStatus, double position) {
        JsonObject point = new JsonObject();
        point.addProperty("apEsn", esn);
        point.addProperty("apName", "AP-" + esn.substring(esn.length() - 3));
        point.addProperty("apStatus", status);
        point.addProperty("apDeployStatus", deployStatus);
        point.addProperty("floorId", "f-1");
        point.addProperty("apRealX", position);
        point.addProperty("apRealY", position);
        point.addProperty("planPositionX", position);
        point.addProperty("planPositionY", position);
        return point;
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped and its port released
        // either way.
        server.stop();
    }

    @Test
    public void acceptanceCountsPointsAndListsTheUnplacedAp() throws Exception {
        // Returns the intent the group list started; it must name the acceptance screen before
        // that screen is built.
        Intent scene = loginAndPickTheGroup();
        assertEquals(SceneAcceptanceActivity.class.getName(), scene.getComponent().getClassName());

        // The acceptance screen counts the group's points as the controller reports them.
        SceneAcceptanceActivity acceptance = counted(scene);
        // counted has already waited for the total of 2, so these per-category counts are checked
        // without further waiting.
        assertEquals("1", text(acceptance, R.id.tv_location_online));
        assertEquals("1", text(acceptance, R.id.tv_location_offline));
        // Each row is compared with its title string, a space and the count.
        assertEquals(acceptance.getString(R.string.device_location_title_overlap) + " 1",
            MonitorTestAccess.row(acceptance.findViewById(R.id.num_correct)));
        assertEquals(acceptance.getString(R.string.wlan_unmark_ap) + " 1",
            MonitorTestAccess.row(acceptance.findViewById(R.id.tv_location_unknown)));
        assertEquals("1", text(acceptance, R.id.num_report));
        assertEquals("1", text(acceptance, R.id.num_not_report));

        // The started intent is read right after the click, without await; if the click only
        // posted the start, check would be null here.
        acceptance.findViewById(R.id.layout_equipment_acceptance).performClick();
        Intent check = shadowOf(acceptance).getNextStartedActivity();
        assertEquals(CheckWholenessActivity.class.getName(), check.getComponent().getClassName());

        // The wholeness check finds the AP that was never put on the map among the stored points.
        final CheckWholenessActivity wholeness = Robolectric.buildActivity(CheckWholenessActivity.class, check)
            .setup().get();
        // The layout is fetched once and then polled until it turns VISIBLE.
        final View unread = wholeness.findViewById(R.id.un_read_ap_layout);
        await(() -> unread.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(wholeness.getString(R.string.wlan_unmark_ap) + " 1",
            MonitorTestAccess.row(wholeness.findViewById(R.id.undeploy_ap_num)));
        // The floor's points come from the controller: of the two, one stands on the map, on its
        // planned point; the counts show beside their titles above the map.
        final TextView placed = (TextView) wholeness.findViewById(R.id.ding_number);
        // ding_number is polled until it reads "1" before the other count rows are compared, so
        // all of them are read after the floor's points have arrived.
        await(() -> "1".equals(placed.getText().toString()) ? Boolean.TRUE : null);
        assertEquals(wholeness.getString(R.string.device_location_title_planned) + " 1",
            MonitorTestAccess.row(wholeness.findViewById(R.id.real_number)));
        assertEquals(wholeness.getString(R.string.device_location_title_installed) + " 1", MonitorTestAccess.row(placed));
        // The map is the first child of linearmap; assertShown checks that it is displayed before
        // its position is compared.
        View map = ((ViewGroup) wholeness.findViewById(R.id.linearmap)).getChildAt(0);
        MonitorTestAccess.assertShown(map);
        // top gives window Y coordinates, so the placed count's bottom edge (top plus height) must
        // not pass the map's top edge; for example, a count at 40 with height 20 needs the map to
        // start at 60 or lower.
        assertTrue("the counts stand above the map", top(placed) + placed.getHeight() <= top(map));
        unread.performClick();
        Intent unreadIntent = shadowOf(wholeness).getNextStartedActivity();
        assertEquals(UnReadApListActivity.class.getName(), unreadIntent.getComponent().getClassName());

        // Tapping it in the list opens the diagnosis of that AP.
        final UnReadApListActivity unreadList = Robolectric.buildActivity(UnReadApListActivity.class, unreadIntent)
            .setup().get();
        ListView aps = (ListView) unreadList.findViewById(R.id.ap_listview);
        // Exactly one row is expected, since only one of the two seeded APs was left off the map.
        assertEquals(1, aps.getAdapter().getCount());
        shadowOf(aps).performItemClick(0);
        Intent diagnose = shadowOf(unreadList).getNextStartedActivity();
        assertEquals(ChooseCenterSSIDActivity.class.getName(), diagnose.getComponent().getClassName());
        // The diagnosis opens in the SSID chooser with choosessid set to "diagnose" and the tapped
        // AP's ESN in deviceesn.
        assertEquals("diagnose", diagnose.getStringExtra("choosessid"));
        assertEquals(UNPLACED_ESN, diagnose.getStringExtra("deviceesn"));
    }

    @Test
    public void aSecondVisitCountsThePlanOnce() throws Exception {
        // Both visits are built from this one intent, so any difference between them can only come
        // from what the first visit left behind.
        Intent scene = loginAndPickTheGroup();
        assertEquals("1", text(counted(scene), R.id.tv_location_intent));
        // Opened again, the screen counts the same plan point once, not once more for each visit.
        SceneAcceptanceActivity again = counted(scene);
        assertEquals("1", text(again, R.id.tv_location_intent));
        // The overlap count must also stay at 1 on the second visit.
        assertEquals(again.getString(R.string.device_location_title_overlap) + " 1",
            MonitorTestAccess.row(again.findViewById(R.id.num_correct)));
    }

    @Test
    public void wholenessCheckNamesTheFloorItReopens() throws Exception {
        // A second floor in the building, the one the check showed last.
        JsonObject second = new JsonObject();
        // Floor f-2 has no points; it only gives the check a floor other than f-1 to reopen.
        second.addProperty("floorId", "f-2");
        second.addProperty("floorName", "Floor 2");
        second.addProperty("floorNumber", "2");
        // The floor is added to the building seeded in setUp, after the server has started, by
        // editing the same state object the server was given.
        DeployApi.deploy(server.getState()).buildings.get(0).getAsJsonArray("floors").add(second);
        Intent scene = loginAndPickTheGroup();
        SceneAcceptanceActivity acceptance = counted(scene);
        acceptance.findViewById(R.id.layout_equipment_acceptance).performClick();
        Intent check = shadowOf(acceptance).getNextStartedActivity();

        // banID and floorId are written after the check's intent exists but before the activity is
        // built, so setup() runs with them already in place.
        SharedPreferencesUtil saved = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(),
            "sharedpreference_file");
        saved.putString("banID", "b-1");
        saved.putString("floorId", "f-2");
        CheckWholenessActivity wholeness = Robolectric.buildActivity(CheckWholenessActivity.class, check)
            .setup().get();
        // The building name is that of b-1, and the floor is expected as "F" followed by
        // floorNumber: "F2" for f-2, not the first floor.
        assertEquals("Building 1", text(wholeness, R.id.ban_txt));
        assertEquals("F2", text(wholeness, R.id.floor_txt));
    }

    /** Logs in from the acceptance entry (loginturn 21, entry 114) and picks the group: the screen it opens. */
    private static Intent loginAndPickTheGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 21);
        intent.putExtra("1", 114);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        // The login goes to the server over the network, so the started intent is polled for
        // rather than read right after the click.
        Intent next = await(() -> shadowOf(login).getNextStartedActivity());
        final SwitchEquipmentGroupActivity groups = Robolectric.buildActivity(SwitchEquipmentGroupActivity.class, next)
            .setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // The adapter may be unset or empty while the groups load; the await returns only once it
        // holds the single seeded group.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);
        shadowOf(list).performItemClick(0);
        return await(() -> shadowOf(groups).getNextStartedActivity());
    }

    /** The acceptance screen, once it counts the group's two points. */
    private static SceneAcceptanceActivity counted(Intent scene) throws Exception {
        // setup() takes the activity through create, start and resume before the total is polled.
        SceneAcceptanceActivity acceptance = Robolectric.buildActivity(SceneAcceptanceActivity.class, scene)
            .setup().get();
        final TextView total = (TextView) acceptance.findViewById(R.id.tv_location_total);
        // Waits until tv_location_total reads "2", the two seeded points; the callers' later
        // per-category checks rely on this having settled.
        await(() -> "2".equals(total.getText().toString()) ? Boolean.TRUE : null);
        return acceptance;
    }

    private static int top(View view) {
        // getLocationInWindow fills X at index 0 and Y at index 1; only Y is returned.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T> T await(Callable<T> value) throws Exception {
        // Polls for up to 15 seconds, measured on the wall clock.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs every callback posted so far before value is read, so
            // results handed back to the main thread become visible.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            // A null result means not ready yet; callers map a false condition to null and a true
            // one to Boolean.TRUE, or return the awaited object itself.
            if (result != null) {
                return result;
            }
            // The 20 ms pause lets background threads progress between polls, allowing at most
            // about 750 rounds within the limit.
            Thread.sleep(20);
        }
        // Reaching the deadline fails the test with an AssertionError rather than returning null.
        throw new AssertionError("timed out");
    }
}
