package com.huawei.operation.module.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.model.mine.Ap;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.activity.DeviceDeployActivity;
import com.huawei.operation.module.opening.ui.activity.EnterInformation;
import com.huawei.operation.module.opening.ui.activity.SearchMapApActivity;
import com.huawei.operation.module.opening.ui.dialog.ErrorMsgDialog;
import com.huawei.operation.module.opening.ui.dialog.TipDialog;
import com.huawei.operation.module.opening.ui.view.OpenDeployView;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.zbar.BarcodeScanResult;
import com.huawei.operation.view.wheelview.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Device deployment on the floor plan: after the group is picked, the first floor of the first
 * building opens with its plan image and the APs the controller holds for it; the floor picker
 * switches floors; removing an AP from the map clears it on the controller (an AP the controller
 * no longer holds stays); a long press places a new AP, which can be dragged, and confirming goes
 * on to scan the device for that spot, as installing at a planned point does; its information
 * screen sends it to the controller under the name picked on its name wheel. An AP installed at a
 * planned point has the controller switch the group of the device planned there and is uploaded
 * at the point; when the controller refuses the switch, its message shows. The map search finds an AP of the group
 * and reopens deployment on its floor with it selected.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDeployTest {
    private static final String PLACED_ESN = "2102350DLS10J4000001";

    private static final String MOVED_ESN = "2102350DLS10J4000002";

    private static final String UPSTAIRS_ESN = "2102350DLS10J4000003";

    /** A new AP6050DN the controller does not know yet. */
    private static final String NEW_ESN = "2102351RKT10J4000004";

    /** The AP installed at the planned point. */
    private static final String PLAN_ESN = "2102351RKT10J4000005";

    /** The device the controller plans at the planned point, by name (no ESN yet). */
    private JsonObject plannedDevice;

    private ControllerServer server;

    private ControllerState state;

    @Before
    public void setUp() throws Exception {
        server = new ControllerServer();
        state = server.getState();
        JsonObject group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        String groupId = group.get("deviceGroupId").getAsString();
        DeployApi.addDevice(state, groupId, PLACED_ESN, "00E0FC000001", "AP4050DN");
        DeployApi.addDevice(state, groupId, MOVED_ESN, "00E0FC000002", "AP4050DN");
        DeployApi.addDevice(state, groupId, UPSTAIRS_ESN, "00E0FC000003", "AP6050DN");
        JsonObject building = new JsonObject();
        building.addProperty("buildingId", "b-1");
        building.addProperty("buildingName", "Building 1");
        building.addProperty("deviceGroupId", groupId);
        JsonArray floors = new JsonArray();
        floors.add(floor("f-1", "1"));
        floors.add(floor("f-2", "2"));
        building.add("floors", floors);
        DeployApi.deploy(state).buildings.add(building);
        // Floor 1 has a plan; floor 2 has none.
        DeployApi.putFloorImage(state, "f-1", png(400, 300));
        // Floor 1: an AP placed where no point was planned, an AP installed off its planned point,
        // and a planned point still waiting for its AP. Floor 2: one placed AP.
        DeployApi.deploy(state).realPoints.add(point(PLACED_ESN, "f-1", 100, 80, 0, 0));
        DeployApi.deploy(state).realPoints.add(point(MOVED_ESN, "f-1", 300, 200, 320, 220));
        plannedDevice = DeployApi.addDevice(state, groupId, PLAN_ESN, "", "AP4050DN");
        plannedDevice.addProperty("esn", "");
        JsonObject plannedPoint = point(null, "f-1", 0, 0, 200, 250);
        plannedPoint.addProperty("deviceId", plannedDevice.get("deviceId").getAsString());
        DeployApi.deploy(state).realPoints.add(plannedPoint);
        DeployApi.deploy(state).realPoints.add(point(UPSTAIRS_ESN, "f-2", 150, 120, 0, 0));
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        // Tapping a point without ESN leaves this in the shared DataManager (the deploy screen
        // clears it when it starts); later tests of this JVM start without it.
        DataManager.getInstance().setNotHaveEsn(false);
        DataManager.getInstance().setDeviceId("");
        server.stop();
    }

    @Test
    public void deployOnThePlanRemoveAndPlaceAps() throws Exception {
        final DeviceDeployActivity deploy = openDeployment(pickGroup());
        // Floor 1 of building 1 opens with its plan and its APs: two planned points (one with its
        // AP installed away from it) and two installed APs, each count beside its title.
        assertEquals("Building 1", text(deploy, R.id.ban_txt));
        assertEquals("F1", text(deploy, R.id.floor_txt));
        assertEquals(deploy.getString(R.string.device_location_title_planned) + " 2",
            MonitorTestAccess.row(deploy.findViewById(R.id.total_wlan)));
        assertEquals(deploy.getString(R.string.device_location_title_installed) + " 2",
            MonitorTestAccess.row(deploy.findViewById(R.id.total_real)));
        assertEquals(deploy.getString(R.string.device_location_title_overlap) + " 0",
            MonitorTestAccess.row(deploy.findViewById(R.id.total_overlap)));
        final OpenDeployView first = map(deploy);
        assertTrue(first.isExistFloorImage());

        // The floor picker switches to floor 2, which has no plan image: its AP shows on the
        // default background. Back on floor 1 its plan and APs show again.
        pickFloor(deploy, 1);
        await(() -> "F2".equals(text(deploy, R.id.floor_txt)) && map(deploy) != first ? Boolean.TRUE : null);
        await(() -> "1".equals(text(deploy, R.id.total_real)) ? Boolean.TRUE : null);
        final OpenDeployView second = map(deploy);
        assertFalse(second.isExistFloorImage());
        assertEquals(deploy.getString(R.string.wlan_floor_nomap_tip), ShadowToast.getTextOfLatestToast());
        assertNotNull(ap(second, UPSTAIRS_ESN, 1));
        pickFloor(deploy, 0);
        await(() -> "F1".equals(text(deploy, R.id.floor_txt)) && map(deploy) != second ? Boolean.TRUE : null);
        OpenDeployView map = map(deploy);
        assertTrue(map.isExistFloorImage());
        assertEquals("2", text(deploy, R.id.total_real));

        // Tapping the AP placed on floor 1 offers to delete it; deleting clears it on the controller.
        Ap placed = ap(map, PLACED_ESN, 1);
        tap(map, placed.getPointX(), placed.getPointY());
        control(R.id.conf_delete, R.string.wlan_depoly_delete).performClick();
        await(() -> realPoint(PLACED_ESN) == null ? Boolean.TRUE : null);
        await(() -> "1".equals(text(deploy, R.id.total_real)) ? Boolean.TRUE : null);
        assertFalse(map.getRealList().contains(placed));

        // A long press on a free spot places a new AP; dragging moves it before it is confirmed,
        // which goes on to scan the device for that spot.
        float x = 60;
        float y = 240;
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y, map));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y, map));
        PopupWindow confirm = popup();
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y, map));
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x + 20, y + 10, map));
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, x + 40, y + 20, map));
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x + 40, y + 20, map));
        assertTrue(popup() != confirm);
        popup().getContentView().findViewById(R.id.move_confirm).performClick();
        Intent scan = shadowOf(deploy).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("f-1", scan.getStringExtra("floorId"));
        assertEquals(x + 40, scan.getFloatExtra("pointx", 0), 0.5F);
        assertEquals(y + 20, scan.getFloatExtra("pointy", 0), 0.5F);
        assertEquals(1, scan.getIntExtra("scan", 0));

        // The scanner reads the new AP's label; its information screen names it after its ESN. A
        // name typed instead gives way to the one then picked on the name wheel (moved as a finger
        // drags it, the picked row showing), which goes to the controller with the AP's place.
        final ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan).setup().get();
        scanner.handleDecode(new BarcodeScanResult("SN:" + NEW_ESN + ";MAC:00E0FC000004", true));
        final EnterInformation info = Robolectric.buildActivity(EnterInformation.class,
            await(() -> shadowOf(scanner).getNextStartedActivity())).setup().get();
        await(() -> NEW_ESN.equals(text(info, R.id.ed_infoenter_name)) ? Boolean.TRUE : null);
        info.findViewById(R.id.name_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.devicename_edit).performClick();
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.devicename_edt)).setText("AP-Typed");
        typed.findViewById(R.id.btn_sure).performClick();
        assertEquals("AP-Typed", text(info, R.id.ed_infoenter_name));
        info.findViewById(R.id.name_layout).performClick();
        Dialog names = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View sure = names.findViewById(R.id.devicename_sure);
        PingAndTracertTest.assertInOneRow(names.findViewById(R.id.devicename_cancle), sure);
        // The device has the one name: a drag on to later names keeps it.
        WheelView wheel = (WheelView) names.findViewById(R.id.devicename_wv);
        drag(wheel, -shownRow(wheel, NEW_ESN).getHeight());
        shownRow(wheel, NEW_ESN);
        sure.performClick();
        assertEquals(NEW_ESN, text(info, R.id.ed_infoenter_name));
        info.findViewById(R.id.btn_confirm).performClick();
        JsonObject uploaded = await(() -> realPoint(NEW_ESN));
        assertEquals(NEW_ESN, uploaded.get("apName").getAsString());

        // Tapping the planned point offers to install its AP there or nearby; here goes on to scan
        // the device for that planned point. The controller answers the group switch of the device
        // planned there, and the scanned AP is uploaded at that point.
        EnterInformation here = installHere(deploy, map);
        await(() -> PLAN_ESN.equals(text(here, R.id.ed_infoenter_name)) ? here : null);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TipDialog && d.isShowing()));
        here.findViewById(R.id.btn_confirm).performClick();
        assertEquals("p-f-1", await(() -> realPoint(PLAN_ESN)).get("planPointId").getAsString());
    }

    @Test
    public void aPlannedDeviceTheControllerNoLongerHoldsShowsItsMessage() throws Exception {
        DeviceDeployActivity deploy = openDeployment(pickGroup());
        synchronized (state) {
            state.devices.remove(plannedDevice);
        }
        installHere(deploy, map(deploy));
        // The group switch fails: the tip tells the controller's message and nothing is uploaded.
        Dialog tip = await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog
            && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertEquals("device not found", ((TextView) tip.findViewById(R.id.tv_show)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        PingAndTracertTest.assertInOneRow(tip.findViewById(R.id.tv_cancel), tip.findViewById(R.id.tv_confirm));
        assertNull(realPoint(PLAN_ESN));
    }

    /** Installs an AP at the planned point: its information screen after scanning PLAN_ESN. */
    private EnterInformation installHere(DeviceDeployActivity deploy, OpenDeployView map) throws Exception {
        Ap planned = ap(map, null, 0);
        tap(map, planned.getPointX(), planned.getPointY());
        control(R.id.install_nearby, R.string.wlan_depoly_install_nearby);
        control(R.id.install_here, R.string.wlan_depoly_install_here).performClick();
        Intent install = shadowOf(deploy).getNextStartedActivity();
        assertEquals(ScannerActivity.class.getName(), install.getComponent().getClassName());
        assertEquals("p-f-1", install.getStringExtra("planid"));
        assertEquals(200, install.getFloatExtra("pointx", 0), 0.5F);
        assertEquals(250, install.getFloatExtra("pointy", 0), 0.5F);
        assertTrue(deploy.isFinishing());
        final ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, install).setup().get();
        scanner.handleDecode(new BarcodeScanResult("SN:" + PLAN_ESN + ";MAC:00E0FC000005", true));
        return Robolectric.buildActivity(EnterInformation.class,
            await(() -> shadowOf(scanner).getNextStartedActivity())).setup().get();
    }

    @Test
    public void anApTheControllerNoLongerHoldsStaysOnTheMap() throws Exception {
        DeviceDeployActivity deploy = openDeployment(pickGroup());
        OpenDeployView map = map(deploy);
        Ap placed = ap(map, PLACED_ESN, 1);
        // Removed on the controller meanwhile: the controller refuses to clear it.
        synchronized (state) {
            DeployApi.deploy(state).realPoints.remove(realPoint(PLACED_ESN));
        }
        tap(map, placed.getPointX(), placed.getPointY());
        popup().getContentView().findViewById(R.id.conf_delete).performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(map.getRealList().contains(placed));
        assertEquals("2", text(deploy, R.id.total_real));
    }

    @Test
    public void anApOffItsPlannedPointTheControllerNoLongerHoldsStaysOnTheMap() throws Exception {
        // status 4: the map offers to delete an AP installed off its planned point
        realPoint(MOVED_ESN).addProperty("apStatus", 4);
        DeviceDeployActivity deploy = openDeployment(pickGroup());
        OpenDeployView map = map(deploy);
        Ap moved = ap(map, MOVED_ESN, 4);
        // Removed on the controller meanwhile: the controller refuses to clear its ESN.
        synchronized (state) {
            state.devices.removeIf(device -> MOVED_ESN.equals(device.get("esn").getAsString()));
        }
        tap(map, moved.getPointX(), moved.getPointY());
        popup().getContentView().findViewById(R.id.conf_delete).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ErrorMsgDialog
            && ShadowDialog.getLatestDialog().isShowing() ? Boolean.TRUE : null);
        assertTrue(map.getRealList().contains(moved));
        assertEquals("2", text(deploy, R.id.total_real));
    }

    @Test
    public void searchFindsAnApAndReopensDeploymentOnIt() throws Exception {
        pickGroup();
        // The deployment menu caches the group's APs for the map search.
        DeviceManagerActivity menu = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        Thread.sleep(300);
        menu.findViewById(R.id.layout_deploy).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        DeviceDeployActivity deploy = openDeployment(next);
        deploy.findViewById(R.id.titlebar_search_btn).performClick();
        Intent searchIntent = shadowOf(deploy).getNextStartedActivity();
        assertEquals(SearchMapApActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertTrue(deploy.isFinishing());

        final SearchMapApActivity search = Robolectric.buildActivity(SearchMapApActivity.class, searchIntent)
            .setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_et_input);
        LinearLayout results = (LinearLayout) search.findViewById(R.id.history_content);
        // Planned points are searched first: the one waiting for its AP is found by name; a word
        // no point has finds nothing.
        input.setText("plan");
        assertEquals(1, rows(results).size());
        input.setText("zzz");
        assertEquals(0, rows(results).size());
        // Among the installed APs, a part of the ESN finds the AP on floor 2; so does its model.
        search.findViewById(R.id.infact_search).performClick();
        input.setText("AP6050");
        assertEquals(1, rows(results).size());
        input.setText("J4000003");
        List<View> found = rows(results);
        assertEquals(1, found.size());
        found.get(0).performClick();
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(DeviceDeployActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("f-2", back.getStringExtra("selectfloorID"));

        // Deployment reopens on floor 2 with that AP selected.
        DeviceDeployActivity again = Robolectric.buildActivity(DeviceDeployActivity.class, back).setup().get();
        await(() -> "F2".equals(text(again, R.id.floor_txt)) && map(again) != null ? Boolean.TRUE : null);
        assertTrue(ap(map(again), UPSTAIRS_ESN, 1).isSelectStated());
    }

    @Test
    public void aBuildingPickedWhileTheGroupHadMoreStillOpensTheFloorPicker() throws Exception {
        // A second building was picked on an earlier visit; the controller no longer holds it.
        final DeviceDeployActivity deploy = openDeploymentAfterVisit(prefs -> {
            prefs.putInt("banpost", 1);
            prefs.putInt("floorpost", 0);
        });
        assertEquals("Building 1", text(deploy, R.id.ban_txt));
        pickFloor(deploy, 1);
        await(() -> "F2".equals(text(deploy, R.id.floor_txt)) ? Boolean.TRUE : null);
    }

    @Test
    public void aFloorLoadingWhileTheAppLeftAndCameBackLeavesNoLoadingDialog() throws Exception {
        ActivityController<DeviceDeployActivity> controller = startDeployment(pickGroup());
        final DeviceDeployActivity deploy = controller.get();
        // Floor 2 is loading when the user switches to another app and back.
        pickFloor(deploy, 1);
        controller.pause().stop().restart().start().resume();
        await(() -> "F2".equals(text(deploy, R.id.floor_txt)) ? Boolean.TRUE : null);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.toString(), dialog instanceof IntentRequestLoadDialog && dialog.isShowing());
        }
    }

    @Test
    public void aFloorOfABuildingTheControllerNoLongerHoldsStillOpensDeployment() throws Exception {
        // The floor opened on an earlier visit belongs to a building the controller has since removed.
        final DeviceDeployActivity deploy = openDeploymentAfterVisit(prefs -> {
            prefs.putString("banID", "b-removed");
            prefs.putString("floorId", "f-removed");
        });
        assertEquals("", text(deploy, R.id.floor_txt));
        pickFloor(deploy, 1);
        await(() -> "F2".equals(text(deploy, R.id.floor_txt)) ? Boolean.TRUE : null);
    }

    @Test
    public void theFloorOpenedOnAnEarlierVisitIsTheOneNamed() throws Exception {
        DeviceDeployActivity deploy = openDeploymentAfterVisit(prefs -> {
            prefs.putString("banID", "b-1");
            prefs.putString("floorId", "f-2");
        });
        assertEquals("F2", text(deploy, R.id.floor_txt));
    }

    /** Logs in from the deployment entry and picks the group; returns the intent that opens deployment. */
    private Intent pickGroup() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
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
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 ? list : null);
        shadowOf(list).performItemClick(0);
        return await(() -> shadowOf(groups).getNextStartedActivity());
    }

    /** Picks the group, has earlierVisit save the floor picker's choice, and opens deployment. */
    private DeviceDeployActivity openDeploymentAfterVisit(Consumer<SharedPreferencesUtil> earlierVisit)
        throws Exception {
        Intent open = pickGroup();
        earlierVisit.accept(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(),
            "sharedpreference_file"));
        return openDeployment(open);
    }

    /** Opens deployment; the first-use guide shows over it, and a tap on it starts the map. */
    private DeviceDeployActivity openDeployment(Intent intent) throws Exception {
        return startDeployment(intent).get();
    }

    /** As {@link #openDeployment}, keeping the controller that drives the screen's lifecycle. */
    private ActivityController<DeviceDeployActivity> startDeployment(Intent intent) throws Exception {
        ActivityController<DeviceDeployActivity> controller =
            Robolectric.buildActivity(DeviceDeployActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        final DeviceDeployActivity deploy = controller.get();
        ViewGroup decor = (ViewGroup) deploy.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        await(() -> map(deploy));
        return controller;
    }

    /**
     * Picks a floor of the building in the floor picker, dragging the floor wheel (beside the
     * building wheel) a row a floor, and confirms it with its OK, which stands beside Cancel.
     */
    private static void pickFloor(DeviceDeployActivity deploy, int position) {
        deploy.findViewById(R.id.floor_choose_deploy).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        WheelView floors = (WheelView) picker.findViewById(R.id.city_province);
        PingAndTracertTest.assertInOneRow(picker.findViewById(R.id.wv_province), floors);
        int row = shownRow(floors, "F" + (floors.getCurrentItem() + 1)).getHeight();
        drag(floors, (floors.getCurrentItem() - position) * row);
        shadowOf(Looper.getMainLooper()).idle();
        shownRow(floors, "F" + (position + 1));
        TextView ok = (TextView) picker.findViewById(R.id.btn_sure);
        PingAndTracertTest.assertInOneRow(picker.findViewById(R.id.btn_cancel), ok);
        assertEquals(deploy.getString(R.string.ok), ok.getText().toString());
        assertTrue(ok.isShown());
        ok.performClick();
    }

    /** The row of a wheel that reads the text: it has a height and shows whole in its window. */
    public static View shownRow(ViewGroup wheel, String text) {
        ArrayList<View> words = new ArrayList<View>();
        wheel.findViewsWithText(words, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, words.size());
        View word = words.get(0);
        Rect shown = new Rect();
        assertTrue(text, word.getHeight() > 0 && word.getGlobalVisibleRect(shown) && shown.height() == word.getHeight());
        View row = word;
        while (row.getParent() != wheel) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger drag on the wheel by dy (up: negative), moved in two steps. */
    public static void drag(View wheel, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2F;
        float y = wheel.getHeight() / 2F;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static OpenDeployView map(DeviceDeployActivity deploy) {
        ViewGroup holder = (ViewGroup) deploy.findViewById(R.id.device_map);
        return holder.getChildCount() == 0 ? null : (OpenDeployView) holder.getChildAt(0);
    }

    /** The AP of the map with that ESN (null: none) and type (0 planned, 1 installed). */
    private static Ap ap(OpenDeployView map, String esn, int type) {
        List<Ap> aps = new java.util.ArrayList<Ap>(map.getRealList());
        aps.addAll(map.getWlanList());
        for (Ap ap : aps) {
            if ((esn == null ? ap.getApEsn() == null : esn.equals(ap.getApEsn())) && ap.getApType() == type) {
                return ap;
            }
        }
        throw new AssertionError("no AP " + esn + " of type " + type);
    }

    private static void tap(OpenDeployView map, float x, float y) {
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, x, y, map));
        map.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, x, y, map));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch at a point of the plan, in the view's coordinates. */
    private static MotionEvent event(long down, int action, float x, float y, OpenDeployView map) {
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x * map.getScale(), y * map.getScale(), 0);
    }

    private static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        return popup;
    }

    /** A control of the latest popup as the user sees it: laid out, with its word. */
    private static View control(int id, int word) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = (TextView) popup().getContentView().findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertEquals(view.getContext().getString(word), view.getText().toString());
        return view;
    }

    private List<View> rows(LinearLayout results) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new java.util.ArrayList<View>();
        collect(results, rows);
        return rows;
    }

    private static void collect(View view, List<View> rows) {
        if (view.findViewById(R.id.search_ap_esn) == view) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.findViewById(R.id.search_ap_esn) != null && child.hasOnClickListeners()) {
                    rows.add(child);
                } else {
                    collect(child, rows);
                }
            }
        }
    }

    private JsonObject realPoint(String esn) {
        synchronized (state) {
            for (JsonObject point : DeployApi.deploy(state).realPoints) {
                if (point.has("apEsn") && esn.equals(point.get("apEsn").getAsString())) {
                    return point;
                }
            }
        }
        return null;
    }

    private static JsonObject floor(String id, String number) {
        JsonObject floor = new JsonObject();
        floor.addProperty("floorId", id);
        floor.addProperty("floorName", "Floor " + number);
        floor.addProperty("floorNumber", number);
        return floor;
    }

    private static JsonObject point(String esn, String floorId, double x, double y, double planX, double planY) {
        JsonObject point = new JsonObject();
        if (esn != null) {
            point.addProperty("apEsn", esn);
        } else {
            point.addProperty("apStyle", "AP");
            point.addProperty("planPointId", "p-" + floorId);
        }
        point.addProperty("apName", esn == null ? "planned" : "AP-" + esn.substring(esn.length() - 3));
        point.addProperty("apStatus", 0);
        point.addProperty("apDeployStatus", 1);
        point.addProperty("floorId", floorId);
        point.addProperty("apRealX", x);
        point.addProperty("apRealY", y);
        point.addProperty("planPositionX", planX);
        point.addProperty("planPositionY", planY);
        return point;
    }

    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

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
