package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.InternetPerformanceTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.service.WifiAutoConnectManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog.ExportProgressDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.AcceptanceReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.ImportZipActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.NewWholeNetAcceptanceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.QuickExportReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.UploadPicActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeQuickActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.WholeNetHotMapFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.InnerNetManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.popupwindow.SimulateChooseImageTypePopupWindow;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.AcceptanceNewDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.PaperDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.WholeNetHotDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.iperf.IperfServer;
import standin.tools.TestDataUploadServer;
import standin.tools.WlanPlannerServer;

/**
 * The multi-point test and the whole-network acceptance, opened from the toolbox's "Multi-point
 * test" tile (its second tab is the whole-network acceptance) on a phone joined to a Wi-Fi network
 * whose gateway is this machine. Multi-point: a floor plan picked for a new project, a point taken
 * on it and tested (signal, interference, ping of 127.0.0.1, security), its result stored and
 * sent to the upload stand-in, the report, the Word export, and the project exported as a zip,
 * deleted and imported back. Whole network: log in to the planner stand-in, open a project's
 * floor, take a point on the hot map; its Wi-Fi scan reaches the planner; with a second point the
 * image-type button lays the planner's emulated heat map of the floor over the plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WholeNetworkAcceptanceTest.ShadowDrawingSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WholeNetworkAcceptanceTest {
    /** A surface the floor views can draw on, as a phone's display gives them (Robolectric's gives none). */
    @Implements(SurfaceView.class)
    public static class ShadowDrawingSurface extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Bitmap frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

            @Override
            public Canvas lockCanvas() {
                return new Canvas(frame);
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private Application app;

    private TestDataUploadServer uploadServer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LoginActivityTest.PERMISSIONS);
        uploadServer = new TestDataUploadServer(0).start();
        // the tools' system settings: the data upload server
        SharedPreferencesUtil.getInstance(app).putString("data_upload_server_url",
            uploadServer.getAddress() + "api/testData");
        onWifi();
    }

    @After
    public void tearDown() {
        uploadServer.stop();
    }

    @Test(timeout = 120000)
    public void multiPointProjectIsTestedReportedExportedAndImported() throws Exception {
        chooseScene(2);
        ActivityController<WholeQuickActivity> quickScreen =
            Robolectric.buildActivity(WholeQuickActivity.class, tile(com.huawei.operation.R.string.acceptance_mutlipoint_test))
                .setup();
        WholeQuickActivity quick = quickScreen.get();
        idle();
        quick.findViewById(R.id.tv_upload_pic).performClick();
        quickScreen.pause().stop();
        UploadPicActivity upload = Robolectric.buildActivity(UploadPicActivity.class,
            shadowOf(quick).getNextStartedActivity()).setup().get();
        // a floor plan picked from the gallery, and the project's name
        File plan = new File(Environment.getExternalStorageDirectory(), "floor1.png");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        upload.findViewById(R.id.ll_choose_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        ((EditText) upload.findViewById(R.id.et_input_picname)).setText("hall");
        upload.findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(() -> upload.isFinishing(), 10000));
        NewWholeNetAcceptanceActivity accept = Robolectric.buildActivity(NewWholeNetAcceptanceActivity.class,
            shadowOf(upload).getNextStartedActivity()).setup().get();

        // a point placed on the plan, confirmed and tested
        AcceptanceNewDrawView floor = (AcceptanceNewDrawView) ((ViewGroup) accept.findViewById(R.id.device_map)).getChildAt(0);
        shown(floor);
        try {
            long confirmed = System.nanoTime();
            confirmPointAt(floor);
            // the tip names the first of the 4 items (signal, two samples a second apart) as the point is confirmed,
            // and the next only once that item ends: not before its second sample, a second after the confirm
            TextView tip = (TextView) accept.findViewById(R.id.check_tips);
            assertEquals(accept.getString(R.string.acceptance_checking_marker, 1,
                accept.getString(R.string.acceptance_ac_db), 1, 4), tip.getText().toString());
            String second = accept.getString(R.string.acceptance_checking_marker, 1,
                accept.getString(R.string.acceptance_wifi_inter), 2, 4);
            assertTrue(tip.getText().toString(), waitFor(() -> second.equals(tip.getText().toString()), 10000));
            assertTrue("moved on while the signal was sampled", System.nanoTime() - confirmed >= 1_000_000_000L);
            assertTrue("point tested", waitFor(() -> floor.getMarkerList().get(0).getStatus() == 2, 60000));
        } finally {
            floor.surfaceDestroyed(floor.getHolder());
        }
        List<MarkerTitle> projects = projects("hall");
        assertEquals(1, projects.size());
        List<MarkerLast> points = new MarkerLastDao(app).queryListByTitle(projects.get(0));
        assertEquals(1, points.size());
        assertEquals(2, points.get(0).getStatus());
        assertTrue(waitFor(() -> !uploadServer.getReceived("/api/testData").isEmpty(), 10000));
        String sent = uploadServer.getReceived("/api/testData").get(0);
        assertTrue(sent, sent.contains("\"name\":\"hall\"") && sent.contains("\"ssid\":\"lab\"")
            && sent.contains("\"ping_address\":\"127.0.0.1\""));

        // the report: the point on the plan, passed, and when it was taken
        accept.findViewById(R.id.start_check).performClick();
        assertTrue(waitFor(() -> accept.isFinishing(), 10000));
        AcceptanceReportActivity report = Robolectric.buildActivity(AcceptanceReportActivity.class,
            shadowOf(accept).getNextStartedActivity()).setup().get();
        assertEquals("100%", ((TextView) report.findViewById(R.id.tv_good_rate)).getText().toString());
        assertEquals(report.getString(R.string.acceptance_time, projects.get(0).getTestTime()),
            ((TextView) report.findViewById(R.id.acceptance_tv)).getText().toString());

        // back on the multi-point screen the project is listed; its report is written as a Word file
        quickScreen.restart().start().resume();
        idle();
        ListView recent = (ListView) quick.findViewById(R.id.lv_history);
        assertEquals("hall", ((TextView) recent.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());
        quick.findViewById(R.id.tv_export_report).performClick();
        QuickExportReportActivity export = Robolectric.buildActivity(QuickExportReportActivity.class,
            shadowOf(quick).getNextStartedActivity()).setup().get();
        shadowOf((ListView) export.findViewById(R.id.lv_history)).performItemClick(0);
        export.findViewById(R.id.tv_export_report).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExportProgressDialog, 10000));
        Dialog name = ShadowDialog.getLatestDialog();
        // on its own white panel, wide enough for a title, the field asks for it; Cancel and OK side by side
        EditText title = (EditText) name.findViewById(R.id.projectTitle);
        assertEquals(app.getString(R.string.acceptance_export_report_title_hint), title.getHint().toString());
        View panel = ((ViewGroup) name.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(PixelFormat.OPAQUE, panel.getBackground().getOpacity());
        assertTrue(name.getWindow().getDecorView().getWidth() >= 280 * app.getResources().getDisplayMetrics().density);
        PingAndTracertTest.assertInOneRow(name.findViewById(R.id.cancle), name.findViewById(R.id.confirm));
        title.setText("Site A");
        name.findViewById(R.id.confirm).performClick();
        File word = new File(Environment.getExternalStorageDirectory(), "com.huawei.campus.mobile.libwlan.app.acceptance/Multi");
        assertTrue("report written", waitFor(() -> word.listFiles() != null && word.listFiles().length == 1
            && word.listFiles()[0].length() > 0, 30000));
        assertTrue(word.listFiles()[0].getName(), word.listFiles()[0].getName().startsWith("Site A_")
            && word.listFiles()[0].getName().endsWith(".docx"));

        // the project exported as a zip, deleted from the list, and imported back from the zip
        export = Robolectric.buildActivity(QuickExportReportActivity.class,
            new Intent(app, QuickExportReportActivity.class)).setup().get();
        shadowOf((ListView) export.findViewById(R.id.lv_history)).performItemClick(0);
        export.findViewById(R.id.tv_export_project).performClick();
        File zips = new File(Environment.getExternalStorageDirectory(), "com.huawei.campus.mobile.libwlan.app.acceptance/MultiProject");
        assertTrue("zip written", waitFor(() -> zips.listFiles() != null && zips.listFiles().length == 1
            && zips.listFiles()[0].length() > 0, 30000));
        recent.getChildAt(0).findViewById(R.id.delete).performClick();
        assertTrue(projects("hall").isEmpty());
        export.findViewById(R.id.iv_first).performClick();
        ImportZipActivity importer = Robolectric.buildActivity(ImportZipActivity.class,
            shadowOf(export).getNextStartedActivity()).setup().get();
        ListView found = (ListView) importer.findViewById(R.id.list_view);
        assertTrue(waitFor(() -> found.getAdapter().getCount() == 1, 10000));
        shadowOf(found).performItemClick(0);
        importer.findViewById(R.id.import_btn).performClick();
        assertTrue("imported", waitFor(() -> projects("hall").size() == 1, 10000));
        assertEquals(1, new MarkerLastDao(app).queryListByTitle(projects("hall").get(0)).size());
    }

    @Test(timeout = 120000)
    public void wholeNetworkHotMapPointReachesThePlanner() throws Exception {
        WlanPlannerServer planner = plannerWithAFloor();
        try {
            Intent opened = openProject(planner);
            assertEquals(2, opened.getIntExtra("type", 0));
            WholeNetManagerActivity manager = Robolectric.buildActivity(WholeNetManagerActivity.class, opened)
                .setup().get();

            // a point taken: the Wi-Fi around it is scanned for three seconds and sent to the planner
            PaperDrawView floor = floorOf(manager);
            shown(floor);
            try {
                takePointAt(floor, 100, 100);
                assertTrue("point sent", waitFor(() -> planner.getPoints("f1") != null, 10000));
                String points = planner.getPoints("f1");
                assertTrue(points, points.contains("\"locationInfo\":[{\"seq\":1,\"x\":100.0,\"y\":100.0}]")
                    && points.contains("\"bssid\":\"00:1b:63:00:00:02\",\"rssi\":-70"));

                // a second point makes a path; the image-type button stops it and lays the floor's SNR emulation over the plan
                takePointAt(floor, 200, 150);
                assertTrue("second point sent", waitFor(() -> planner.getPoints("f1").contains("\"seq\":2"), 10000));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertEquals(2, ((WholeNetHotDrawView) floor).getMarkers());
                stopPathForEmulation(manager);
                assertEquals(Arrays.asList("f1", "f1", "f1", "f1"), planner.getEmulationRequests());
                shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_rssi_noise).performClick();
                Field overlay = PaperDrawView.class.getDeclaredField("simulationBitmap");
                overlay.setAccessible(true);
                ViewGroup map = (ViewGroup) hotMapOf(manager).getView().findViewById(R.id.map_container);
                assertTrue(Color.alpha(((Bitmap) overlay.get(map.getChildAt(0))).getPixel(100, 120)) > 0);
            } finally {
                floor.surfaceDestroyed(floor.getHolder());
            }
        } finally {
            planner.stop();
        }
    }

    /** Leaving the hot map while a point is still being taken ends its test quietly. */
    @Test(timeout = 120000)
    public void hotMapLeftWhileAPointIsTakenEndsQuietly() throws Exception {
        WlanPlannerServer planner = plannerWithAFloor();
        try {
            ActivityController<WholeNetManagerActivity> screen =
                Robolectric.buildActivity(WholeNetManagerActivity.class, openProject(planner)).setup();
            PaperDrawView floor = floorOf(screen.get());
            shown(floor);
            try {
                confirmPointAt(floor);
                screen.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            } finally {
                floor.surfaceDestroyed(floor.getHolder());
            }
        } finally {
            planner.stop();
        }
    }

    /**
     * A path taken on a floor whose planner already holds another path (of one point, too short
     * to emulate) is emulated: its two points make it the floor's first usable path.
     */
    @Test(timeout = 120000)
    public void newPathBesideAStoredOneIsEmulated() throws Exception {
        WlanPlannerServer planner = plannerWithAFloor();
        try {
            Intent project = openProject(planner);
            // a first visit leaves a path of one point with the planner
            ActivityController<WholeNetManagerActivity> first =
                Robolectric.buildActivity(WholeNetManagerActivity.class, project).setup();
            PaperDrawView floor = floorOf(first.get());
            shown(floor);
            try {
                takePointAt(floor, 100, 100);
                assertTrue("point sent", waitFor(() -> planner.getPoints("f1") != null, 10000));
            } finally {
                floor.surfaceDestroyed(floor.getHolder());
            }
            first.pause().stop().destroy();

            // the next visit shows it, and a new path of two points is taken and emulated
            WholeNetManagerActivity manager = Robolectric.buildActivity(WholeNetManagerActivity.class, project)
                .setup().get();
            floor = floorOf(manager);
            shown(floor);
            try {
                Field paths = WholeNetHotDrawView.class.getDeclaredField("map");
                paths.setAccessible(true);
                PaperDrawView shownFloor = floor;
                assertTrue("stored path shown", waitFor(() -> !((Map<?, ?>) paths.get(shownFloor)).isEmpty(), 10000));
                takePointAt(floor, 200, 150);
                takePointAt(floor, 250, 200);
                assertTrue("second point sent", waitFor(() -> planner.getPoints("f1").contains("\"seq\":2"), 10000));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                stopPathForEmulation(manager);
                assertEquals(Arrays.asList("f1", "f1", "f1", "f1"), planner.getEmulationRequests());
            } finally {
                floor.surfaceDestroyed(floor.getHolder());
            }
        } finally {
            planner.stop();
        }
    }

    /** An emulation whose four heat maps come back with one missing, after its retry, closes its loading dialog. */
    @Test(timeout = 120000)
    public void emulationWithAHeatMapMissingClosesItsLoadingDialog() throws Exception {
        WlanPlannerServer planner = plannerWithAFloor();
        try {
            WholeNetManagerActivity manager = Robolectric.buildActivity(WholeNetManagerActivity.class, openProject(planner))
                .setup().get();
            floorOf(manager);
            WholeNetHotMapFragment hotMap = hotMapOf(manager);
            Field loading = WholeNetHotMapFragment.class.getDeclaredField("mDialog");
            loading.setAccessible(true);
            Dialog dialog = (Dialog) loading.get(hotMap);
            // the emulation under way, and the planner's answers: RSSI, SNR and PHY, and no APP map (a 404)
            dialog.show();
            byte[] image = {1};
            hotMap.onSimulationSuccess(image, 1);
            hotMap.onSimulationSuccess(image, 2);
            hotMap.onSimulationSuccess(image, 3);
            hotMap.onSimulationSuccess(null, 4);
            assertFalse(dialog.isShowing());
        } finally {
            planner.stop();
        }
    }

    /** The planner with project p1: building b1, floor f1 with a 320 x 240 plan and one AP. */
    private static WlanPlannerServer plannerWithAFloor() throws Exception {
        WlanPlannerServer planner = new WlanPlannerServer(0, "planner", "secret").start();
        planner.addProject("p1", "North campus", 1);
        planner.addNode("p1", "b1", "Gym", null);
        planner.addNode("b1", "f1", "1F", "1");
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        planner.setFloorPlan("p1", "f1", "img1", 0.05, jpg.toByteArray());
        planner.addAp("f1", "ap-1", "Hall-AP", "00:1b:63:00:00:01", 100, 120, "6", "36");
        return planner;
    }

    /** Logs in to the planner from the whole-network tab and taps project p1: the screen it opens. */
    private Intent openProject(WlanPlannerServer planner) throws Exception {
        WlanDataManager.getInstance().setUserName(null);
        // the whole-network tab asks for the planner log-in first
        WholeQuickActivity quick = Robolectric.buildActivity(WholeQuickActivity.class,
            tile(com.huawei.operation.R.string.acceptance_mutlipoint_test)).setup().get();
        quick.findViewById(R.id.rb_wholenet_acceptance).performClick();
        idle();
        Intent asked = started(quick, LoginWlanActivity.class);
        LoginWlanActivity login = Robolectric.buildActivity(LoginWlanActivity.class, asked).setup().get();
        ((EditText) login.findViewById(R.id.et_login_server)).setText(planner.getUrl());
        ((EditText) login.findViewById(R.id.et_login_user)).setText("planner");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue("logged in", waitFor(() -> login.isFinishing(), 10000));
        shadowOf(quick).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // the project tapped (below the list's header row) opens on its hot map
        ListView projects = (ListView) quick.findViewById(R.id.acceptance_projectl_list);
        assertTrue("projects listed", waitFor(() -> projects.getAdapter().getCount() == 2, 10000));
        shadowOf(projects).populateItems();
        shadowOf(projects).performItemClick(1);
        Intent[] opened = new Intent[1];
        assertTrue("project opened",
            waitFor(() -> (opened[0] = started(quick, WholeNetManagerActivity.class)) != null, 10000));
        return opened[0];
    }

    private static WholeNetHotMapFragment hotMapOf(WholeNetManagerActivity manager) {
        for (Fragment page : manager.getSupportFragmentManager().getFragments()) {
            if (page instanceof WholeNetHotMapFragment) {
                return (WholeNetHotMapFragment) page;
            }
        }
        return null;
    }

    /** The floor view of the hot map, once the floor is drawn. */
    private static PaperDrawView floorOf(WholeNetManagerActivity manager) throws Exception {
        ViewGroup map = (ViewGroup) hotMapOf(manager).getView().findViewById(R.id.map_container);
        assertTrue("floor shown", waitFor(() -> map.getChildCount() > 0, 10000));
        return (PaperDrawView) map.getChildAt(0);
    }

    /** A point taken at (x, y) of the plan: confirmed, and the three seconds of its Wi-Fi scan let run. */
    private void takePointAt(View floor, float x, float y) throws Exception {
        confirmPointAt(floor, x, y);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The hot map's image-type button asks to stop the path first; stopped, the emulation chooser is shown. */
    private void stopPathForEmulation(WholeNetManagerActivity manager) throws Exception {
        hotMapOf(manager).getView().findViewById(R.id.iv_image_type).performClick();
        View stop = ShadowDialog.getLatestDialog().findViewById(R.id.btn_save);
        assertTrue("asked to stop the path before emulating", stop != null);
        stop.performClick();
        assertTrue("chooser shown", waitFor(() -> shadowOf(app).getLatestPopupWindow()
            instanceof SimulateChooseImageTypePopupWindow && shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
    }

    /** Cancelling a point while it is tested drops the point: nothing is stored or sent. */
    @Test(timeout = 60000)
    public void cancelledPointIsDropped() throws Exception {
        chooseScene(3);
        File plan = new File(Environment.getExternalStorageDirectory(), "floor2.png");
        try (FileOutputStream out = new FileOutputStream(plan)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, NewWholeNetAcceptanceActivity.class).putExtra("picPath", plan.getPath())
            .putExtra("picName", "lobby").putExtra("groupId", "lobby1");
        NewWholeNetAcceptanceActivity accept = Robolectric.buildActivity(NewWholeNetAcceptanceActivity.class, intent)
            .setup().get();
        AcceptanceNewDrawView floor = (AcceptanceNewDrawView) ((ViewGroup) accept.findViewById(R.id.device_map)).getChildAt(0);
        shown(floor);
        try {
            confirmPointAt(floor);
            idle();
            assertTrue(floor.isChecking());
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cancel).performClick();
            idle();
            assertTrue(floor.getMarkerList().isEmpty());
            Thread.sleep(3000);
            idle();
        } finally {
            floor.surfaceDestroyed(floor.getHolder());
        }
        assertTrue(floor.getMarkerList().isEmpty());
        assertEquals(View.GONE, accept.findViewById(R.id.start_check).getVisibility());
        assertTrue(projects("lobby").isEmpty());
        assertTrue(uploadServer.getReceived("/api/testData").isEmpty());
    }

    /** On a phone whose language writes a decimal comma, a floor plan picked for a new project is shown. */
    @Test(timeout = 60000)
    public void floorPlanIsTakenOnAPhoneWithADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<WholeQuickActivity> quickScreen =
                Robolectric.buildActivity(WholeQuickActivity.class, tile(com.huawei.operation.R.string.acceptance_mutlipoint_test))
                    .setup();
            WholeQuickActivity quick = quickScreen.get();
            idle();
            quick.findViewById(R.id.tv_upload_pic).performClick();
            quickScreen.pause().stop();
            UploadPicActivity upload = Robolectric.buildActivity(UploadPicActivity.class,
                shadowOf(quick).getNextStartedActivity()).setup().get();
            File plan = new File(Environment.getExternalStorageDirectory(), "floor3.png");
            try (FileOutputStream out = new FileOutputStream(plan)) {
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            upload.findViewById(R.id.ll_choose_photo).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
            shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
            assertEquals(View.VISIBLE, upload.findViewById(R.id.device_map).getVisibility());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Leaving the multi-point screen while a listed project still loads opens nothing and does not crash. */
    @Test(timeout = 60000)
    public void projectLeftWhileItLoadsOpensNothing() throws Exception {
        MarkerTitle title = new MarkerTitle();
        title.setPicName("annex");
        title.setPicSrc("");
        title.setPicSrc2("");
        title.setTestTime("2024-05-06 09:00:00");
        title.setGroupId("annex1");
        new MarkerTitleDao(app).add(title);
        MarkerSummary summary = new MarkerSummary();
        summary.setMarkerTitle(title);
        summary.setFinishTime("2024-05-06 10:00:00");
        new MarkerSummaryDao(app).add(summary);
        try {
            ActivityController<WholeQuickActivity> quickScreen =
                Robolectric.buildActivity(WholeQuickActivity.class, tile(com.huawei.operation.R.string.acceptance_mutlipoint_test))
                    .setup();
            WholeQuickActivity quick = quickScreen.get();
            idle();
            WlanDataManager.getInstance().setMarkers(null);
            shadowOf((ListView) quick.findViewById(R.id.lv_history)).performItemClick(0);
            // the project is read in the background; the screen is left before its report opens
            long end = System.currentTimeMillis() + 10000;
            while (WlanDataManager.getInstance().getMarkers() == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Thread.sleep(200);
            quickScreen.pause().stop().destroy();
            idle();
            assertNull(shadowOf(quick).getNextStartedActivity());
        } finally {
            new MarkerTitleDao(app).deleteTitleById(title);
        }
    }

    /** The intranet test against the iperf stand-in reports its rates once both 2-second legs have run. */
    @Test(timeout = 60000)
    public void intranetTestInBothDirectionsReportsItsResult() throws Exception {
        IperfServer iperfServer = new IperfServer(0);
        iperfServer.start();
        System.setProperty("IPERF_PORT", String.valueOf(iperfServer.getPort()));
        try {
            final AtomicReference<InternetPerformanceTest> reported = new AtomicReference<>();
            final InternetPerformanceTest test = new InternetPerformanceTest();
            test.setServerUrl("127.0.0.1");
            final InnerNetManager manager = new InnerNetManager();
            // iperf runs on the calling thread, so the test is started off the main one
            new Thread(() -> manager.innernetPerformanceTest(app, test,
                result -> reported.compareAndSet(null, result))).start();
            assertTrue(waitFor(() -> reported.get() != null, 30000));
            assertTrue(reported.get().isSuccess());
            assertTrue(reported.get().getAvgUploadSpeed() > 0 && reported.get().getAvgDownloadSpeed() > 0);
        } finally {
            System.clearProperty("IPERF_PORT");
            iperfServer.stop();
        }
    }

    /** A second intranet test started while the first one's 10-second timeout is pending reports its own result. */
    @Test(timeout = 60000)
    public void secondIntranetTestReportsItsOwnResult() throws Exception {
        IperfServer iperfServer = new IperfServer(0);
        iperfServer.start();
        System.setProperty("IPERF_PORT", String.valueOf(iperfServer.getPort()));
        try {
            final List<InternetPerformanceTest> reported = new java.util.concurrent.CopyOnWriteArrayList<>();
            final InternetPerformanceTest test = new InternetPerformanceTest();
            test.setServerUrl("127.0.0.1");
            final InnerNetManager manager = new InnerNetManager();
            long first = System.currentTimeMillis();
            new Thread(() -> manager.innernetPerformanceTest(app, test, reported::add)).start();
            assertTrue(waitFor(() -> reported.size() == 1, 30000));
            // the next test starts 6.5 s after the first; it runs past the first one's 10 s
            Thread.sleep(Math.max(0, first + 6500 - System.currentTimeMillis()));
            new Thread(() -> manager.innernetPerformanceTest(app, test, reported::add)).start();
            assertTrue(waitFor(() -> reported.size() == 2, 30000));
            assertTrue(reported.get(1).isSuccess());
        } finally {
            System.clearProperty("IPERF_PORT");
            iperfServer.stop();
        }
    }

    /** A connect with the static option gives the open network it joins a 169.254.2.x address, and adds no other network. */
    @Test(timeout = 60000)
    public void staticConnectGivesTheJoinedNetworkItsAddress() throws Exception {
        final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        new WifiAutoConnectManager(wifi, app).connect("ap-open", "", 1, true);
        assertTrue(waitFor(() -> {
            for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
                if (config.getStaticIpConfiguration() != null) {
                    return true;
                }
            }
            return false;
        }, 10000));
        List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
        assertEquals(1, configs.size());
        assertTrue(configs.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(configs.get(0).getStaticIpConfiguration().getIpAddress().toString().startsWith("169.254.2."));
    }

    /** The stored multi-point projects of this name (the database outlives a test). */
    private List<MarkerTitle> projects(String name) {
        List<MarkerTitle> named = new java.util.ArrayList<>();
        for (MarkerTitle title : new MarkerTitleDao(app).querytAllTitle()) {
            if (name.equals(title.getPicName())) {
                named.add(title);
            }
        }
        return named;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The home guide's tools entry opens the toolbox tab (flag 2); the tile with this name is tapped. */
    private Intent tile(int name) {
        com.huawei.operation.util.fileutil.SharedPreferencesUtil.getInstance(app, "share_data")
            .putBoolean("first_launcher_app", false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
            new Intent(app, HomeActivity.class).putExtra("flag", 2)).setup().get();
        idle();
        GridView grid = (GridView) home.findViewById(com.huawei.operation.R.id.scangridview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (home.getString(name).equals(((TextView) cell.findViewById(com.huawei.operation.R.id.name_tv)).getText().toString())) {
                cell.findViewById(com.huawei.operation.R.id.item_container).performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(WholeQuickActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError("no tile " + home.getString(name));
    }

    /** The first activity of the given class that the given one opened. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** The phone is on the lab's network (gateway: this machine), among two neighbours. */
    private void onWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("lab");
        shadowOf(info).setBSSID("00:1b:63:00:00:01");
        shadowOf(info).setRssi(-52);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.gateway = 0x0100007f;
        dhcp.dns1 = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(wifi).setScanResults(Arrays.asList(ap("lab", "00:1b:63:00:00:01", -52, 2437),
            ap("next", "00:1b:63:00:00:02", -70, 2437), ap("other", "00:1b:63:00:00:03", -80, 2462)));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    private static ScanResult ap(String ssid, String bssid, int level, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    /**
     * The multi-point scene chosen, as the monitor settings store it: signal (sampled for the given
     * seconds), interference, ping of 127.0.0.1 and security.
     */
    private void chooseScene(int signalSeconds) {
        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(102);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        checked.setSameFre(true);
        checked.setAdjustFre(true);
        checked.setPing(true);
        checked.setSafety(true);
        new WifiMonitorCheckedDao(app).add(checked);
        scenes.setWifiMonitorChecked(checked);
        scenes.getWifiMonitorTimes().setSignalTime(signalSeconds);
        scenes.getWifiMonitorTimes().setPingTime(1);
        scenes.getWifiMonitorTimes().setPingAddress("127.0.0.1");
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        scenes.setName("lab");
        new ScenesBeanDao(app).add(scenes);
        SharedPreferencesUtil.getInstance(app).putInt("scenes_select_title_id_more", scenes.getId());
    }

    /** The floor view's surface is created, as when it is first shown. */
    private static void shown(PaperDrawView floor) {
        floor.surfaceCreated(floor.getHolder());
    }

    /** A tap at (100, 100) of the plan places a point; its popup's "yes" starts the test there. */
    private void confirmPointAt(View floor) throws Exception {
        confirmPointAt(floor, 100, 100);
    }

    private void confirmPointAt(View floor, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        floor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        floor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue("point confirm shown", waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
            && shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.iv_yes).performClick();
    }
}
