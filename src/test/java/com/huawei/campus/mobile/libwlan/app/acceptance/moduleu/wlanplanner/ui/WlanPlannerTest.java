/*
 * Drives the WLAN planner flow end to end under Robolectric with native graphics. A local server,
 * seeded in setUp, holds two projects with buildings and floors, one floor plan and two APs. The
 * single test walks from the home guide through login, the project list, the floor view, the heat
 * map, the floor picker and the AP radio screen. Robolectric only records started activities, so
 * each screen is built by hand from the Intent its predecessor recorded. Server replies arrive
 * asynchronously, so every step polls idle() until the expected state appears or ten seconds pass.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.BuildingDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.FloorDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.CommonDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.view.OpenDeployView;
import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.LoginActivityTest;
import com.huawei.operation.module.opening.DeviceDeployTest;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.tools.WlanPlannerServer;

/**
 * The WLAN planner from the home guide's "network plan" entry, against the planner stand-in on
 * 127.0.0.1: after the log-in the project list opens the project tapped, its buildings and floors
 * are kept, the floor view shows the floor's plan with its APs, the floor picker switches floors,
 * an AP tapped there shows its radio information, and the image-type button lays the emulated
 * heat map of the floor's APs over its plan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WlanPlannerTest {
    /**
     * Recreated in every setUp and stopped in tearDown, so no project, AP or emulation request
     * carries over between tests.
     */
    private WlanPlannerServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port. The user name and password given here are the
        // ones typed into the login screen later.
        server = new WlanPlannerServer(0, "planner", "secret").start();
        // Nodes hang under their parent id: buildings under a project and floors under a building.
        // Only the buildings pass null as the last argument.
        server.addProject("p1", "North campus", 1);
        server.addNode("p1", "b1", "Gym", null);
        server.addNode("b1", "f1", "1F", "1");
        server.addProject("p2", "South campus", 2);
        server.addNode("p2", "b2", "Hall", null);
        server.addNode("b2", "f21", "1F", "1");
        server.addNode("p2", "b3", "Library", null);
        server.addNode("b3", "f31", "1F", "1");
        server.addNode("b3", "f32", "2F", "2");
        // Only f31, Library 1F, gets a plan and APs, so f32 later shows neither. ap-1 sits at
        // (100, 120), the spot the test taps, and its channels 6 and 36 reappear on the radio
        // screen.
        server.setFloorPlan("p2", "f31", "img31", 0.05, plan());
        server.addAp("f31", "ap-1", "Reading-AP", "00:e0:fc:00:00:01", 100, 120, "6", "36");
        server.addAp("f31", "ap-2", "Desk-AP", "00:e0:fc:00:00:02", 250, 60, "11", "149");
        // Granting the permissions up front keeps the screens from pausing on permission requests,
        // whose Intents started() would otherwise have to skip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data")
            .putBoolean("first_launcher_app", false);
        // WlanDataManager is a shared instance, so a user name or CSRF token left by an earlier
        // test would persist; clearing both starts each test without them.
        WlanDataManager.getInstance().setUserName(null);
        WlanDataManager.getInstance().setCsrfToken(null);
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so the port is always released.
        server.stop();
    }

    @Test
    public void tappedProjectOpensItsFloorViewWithApsAndTheirRadios() throws Exception {
        // setup() takes the activity through create, start and resume; idle() then lets the home
        // guide fragment attach its views.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        Fragment guide = home.getSupportFragmentManager().findFragmentByTag("Home");
        // The click only records the start of LoginWlanActivity; started() then picks that Intent
        // out of the home activity's recorded starts.
        guide.getView().findViewById(com.huawei.operation.R.id.network_plan).performClick();
        LoginWlanActivity login = Robolectric.buildActivity(LoginWlanActivity.class,
            started(home, LoginWlanActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_server)).setText(server.getUrl());
        ((EditText) login.findViewById(R.id.et_login_user)).setText("planner");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret");
        // Login talks to the server asynchronously, so awaitStarted polls until the login screen
        // records a start of the project list.
        login.findViewById(R.id.btn_login).performClick();
        WlanProjectActivity projects = Robolectric.buildActivity(WlanProjectActivity.class,
            awaitStarted(login, LoginWlanActivity.class.getName(), WlanProjectActivity.class)).setup().get();
        ListView list = projects.findViewById(R.id.acceptance_projectl_list);
        // The adapter count includes the header row, so a count of 3 means both projects have
        // arrived.
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 3 && System.currentTimeMillis() < end) {
            idle();
        }
        // Makes the ListView build its rows without a real layout pass, which performItemClick
        // needs.
        shadowOf(list).populateItems();

        // The first row below the list's header is the first project, the last row the last.
        shadowOf(list).performItemClick(1);
        // Clicking p1 and then p2 checks that each row maps to its own project. started() consumes
        // the p1 Intent, so the next wait sees only the p2 start.
        assertEquals("p1", awaitStarted(projects, "p1", WholeNetManagerActivity.class).getStringExtra("ProjectID"));
        shadowOf(list).performItemClick(2);
        Intent opened = awaitStarted(projects, "p2", WholeNetManagerActivity.class);
        assertEquals("p2", opened.getStringExtra("ProjectID"));
        assertEquals("South campus", opened.getStringExtra("projectname"));
        // Two buildings means Hall and Library from p2, without p1's Gym; the Library must have
        // both of its floors stored.
        List<BuildingInfo> buildings = new BuildingDao(projects).queryAll();
        assertEquals(2, buildings.size());
        assertEquals(2, new FloorDao(projects).getListByTitle(building(buildings, "Library")).size());

        // The floor view opens the first floor of the last building, with its plan and APs.
        WholeNetManagerActivity manager = Robolectric.buildActivity(WholeNetManagerActivity.class, opened)
            .setup().get();
        // map_container holds the drawn floor. Its first child is replaced when another floor
        // loads, which the later wait detects by identity.
        ViewGroup map = planner(manager).getView().findViewById(R.id.map_container);
        end = System.currentTimeMillis() + 10000;
        Intent radio = null;
        View floor1 = null;
        // The tap is repeated until it starts an activity, because the plan and AP markers may
        // load after the floor view is first added.
        while (radio == null && System.currentTimeMillis() < end) {
            idle();
            if (map.getChildCount() > 0) {
                floor1 = map.getChildAt(0);
                // The plan is as wide as the screen and so is drawn at scale 1, which makes view
                // coordinates (100, 120) land on ap-1.
                tap((OpenDeployView) floor1, 100, 120);
                radio = shadowOf(manager).getNextStartedActivity();
            }
        }
        assertNotNull(radio);
        assertEquals(ApRadioInfoActivity.class.getName(), radio.getComponent().getClassName());
        assertEquals("ap-1", radio.getStringExtra("ElementId"));

        // The image-type button runs the floor's emulation; the chooser then lays the SNR heat map over the plan.
        planner(manager).getView().findViewById(R.id.iv_image_type).performClick();
        end = System.currentTimeMillis() + 10000;
        PopupWindow chooser = null;
        // The chooser appears only after the emulation reply. idle() drains queued tasks, and
        // idleMainLooper also advances the clock one second so delayed posts run.
        while ((chooser == null || !chooser.isShowing()) && System.currentTimeMillis() < end) {
            idle();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        // Exactly one emulation request, for f31 only, is expected from the single button click.
        assertEquals(Collections.singletonList("f31"), server.getEmulationRequests());
        chooser.getContentView().findViewById(R.id.ll_rssi_noise).performClick();
        // simulationBitmap is private to CommonDrawView, so it is read by reflection from the
        // current floor child. A nonzero alpha at ap-1's spot shows the heat map covers it.
        Field overlay = CommonDrawView.class.getDeclaredField("simulationBitmap");
        overlay.setAccessible(true);
        Bitmap snr = (Bitmap) overlay.get(map.getChildAt(0));
        assertTrue(Color.alpha(snr.getPixel(100, 120)) > 0);

        // The floor picker (building and floor wheels side by side, Cancel and OK in one row)
        // opens the other floor of the building, dragged to on the floor wheel: no plan, no APs there.
        planner(manager).getView().findViewById(R.id.fl_change_floor).performClick();
        // Robolectric keeps the most recently shown dialog, which here is the floor picker opened
        // by the click above.
        Dialog picker = ShadowDialog.getLatestDialog();
        idle();
        WheelView floors = picker.findViewById(R.id.city_province);
        PingAndTracertTest.assertInOneRow(picker.findViewById(R.id.wv_province), floors);
        // Dragging up by one row height moves the wheel from 1F to the next row; shownRow then
        // requires 2F to be visible.
        DeviceDeployTest.drag(floors, -DeviceDeployTest.shownRow(floors, "1F").getHeight());
        idle();
        DeviceDeployTest.shownRow(floors, "2F");
        TextView ok = picker.findViewById(R.id.btn_sure);
        PingAndTracertTest.assertInOneRow(picker.findViewById(R.id.btn_cancel), ok);
        assertEquals(manager.getString(R.string.ok), ok.getText().toString());
        assertTrue(ok.isShown());
        ok.performClick();
        // OK stores the chosen floor id in the manager at once, before the new floor view has
        // loaded.
        assertEquals("f32", manager.getFloorIdTmp());
        end = System.currentTimeMillis() + 10000;
        // Waits for the map child to be replaced, so that the tap below hits the f32 view and not
        // the old one.
        while (map.getChildAt(0) == floor1 && System.currentTimeMillis() < end) {
            idle();
        }
        tap((OpenDeployView) map.getChildAt(0), 100, 120);
        // f32 has no APs, so tapping the same spot starts nothing.
        assertNull(shadowOf(manager).getNextStartedActivity());

        // The radio screen is built from the Intent that ap-1's tap recorded earlier.
        ApRadioInfoActivity info = Robolectric.buildActivity(ApRadioInfoActivity.class, radio).setup().get();
        ViewGroup shown = info.findViewById(R.id.ll_add_view);
        end = System.currentTimeMillis() + 10000;
        // The AP details come from the server, so the loop waits until rows appear in ll_add_view.
        while (shown.getChildCount() == 0 && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("Reading-AP", ((EditText) shown.findViewById(R.id.et_ap_name)).getText().toString());
        // its address, serial number, place and height as the planner keeps them
        assertEquals("10.1.0.1", text(shown, R.id.tv_ap_ip));
        assertEquals("210200E0FC000001", text(shown, R.id.et_ap_sn));
        assertEquals("1F (100, 120)", text(shown, R.id.et_ap_remark));
        assertEquals("3.5m", text(shown, R.id.tv_ap_high));
        // Expanding the radio section adds one row per radio to device_map, 2.4G first and then
        // 5G.
        info.findViewById(R.id.ll_radio_frequency).performClick();
        ViewGroup radios = shown.findViewById(R.id.device_map);
        assertEquals(2, radios.getChildCount());
        assertEquals("2.4G", text(radios.getChildAt(0), R.id.tv_radio_fre_type));
        assertEquals("6", text(radios.getChildAt(0), R.id.tv_radio_fre_channel));
        assertEquals("5G", text(radios.getChildAt(1), R.id.tv_radio_fre_type));
        assertEquals("36", text(radios.getChildAt(1), R.id.tv_radio_fre_channel));
        // each radio value beside its title
        View power = radios.getChildAt(1).findViewById(R.id.tv_radio_fre_power);
        assertEquals("20", ((TextView) power).getText().toString());
        // The title is read as the first child of the power value's parent, which checks that the
        // value sits beside its own title.
        assertEquals(info.getString(R.string.planner_radio_power),
            ((TextView) ((ViewGroup) power.getParent()).getChildAt(0)).getText().toString());
    }

    /** A floor plan as big as the screen is wide, so the floor view draws it at scale 1. */
    private static byte[] plan() throws Exception {
        // The height is three quarters of the width; with a width of 320 pixels the plan is 320 by
        // 240. It is written as an all-black JPEG.
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /**
     * Searches the manager's attached fragments for the floor view and fails the test instead of
     * returning null.
     */
    private static Fragment planner(WholeNetManagerActivity manager) {
        for (Fragment page : manager.getSupportFragmentManager().getFragments()) {
            if (page instanceof NewWlanPlannerFragment) {
                return page;
            }
        }
        throw new AssertionError("no floor view");
    }

    /**
     * Takes the first building with that exact display name and fails the test if there is none.
     */
    private static BuildingInfo building(List<BuildingInfo> buildings, String name) {
        for (BuildingInfo building : buildings) {
            if (name.equals(building.getBuildingName())) {
                return building;
            }
        }
        throw new AssertionError("no building " + name);
    }

    /**
     * The found view must be a TextView (an EditText also qualifies); an id missing from the row
     * ends in an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The short sleep gives background threads time to post their replies before the main looper
     * is drained. Without it, a polling loop could spin through its ten seconds with nothing
     * queued.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first screen of the given class the activity opened (permission requests and others skipped). */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        // getNextStartedActivity removes each Intent it returns, so skipped starts are lost to
        // later calls. A null result means no start of that class has been recorded yet.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Polls started() for up to ten seconds; `what` only labels the failure message.
     */
    private static Intent awaitStarted(Activity from, String what, Class<?> screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            idle();
            next = started(from, screen);
        }
        assertNotNull(what + " opened no " + screen.getSimpleName(), next);
        return next;
    }

    private static void tap(OpenDeployView map, float x, float y) {
        // A down and an up at the same point with no move in between, which the floor view handles
        // as a tap. Both events share the down time, and the up carries the later event time.
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }
}
