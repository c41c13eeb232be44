package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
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

import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog.ExportProgressDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.AcceptanceReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.ImportZipActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.NewWholeNetAcceptanceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.QuickExportReportActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.UploadPicActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeQuickActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.fragment.WholeNetHotMapFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.AcceptanceNewDrawView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.operation.R;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.LoginActivityTest;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.tools.TestDataUploadServer;
import standin.tools.WlanPlannerServer;
import standin.tools.WebTestPageServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WholeQuickTest.ShadowDrawingSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WholeQuickTest {
    /** A surface that can be drawn on, as the phone's display gives one (Robolectric's gives none). */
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

    private WebTestPageServer web;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        uploadServer = new TestDataUploadServer(0).start();
        web = new WebTestPageServer(0, 0).start();
        com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(app)
            .putString("data_upload_server_url", uploadServer.getAddress() + "api/testData");
    }

    @After
    public void tearDown() {
        uploadServer.stop();
        web.stop();
    }

    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The toolbox tab's tile with the given name opens its screen. */
    private Intent tile(int name) {
        shadowOf(app).grantPermissions(LoginActivityTest.PERMISSIONS);
        SharedPreferencesUtil.getInstance(app, "share_data").putBoolean("first_launcher_app", false);
        // the home guide's tools entry opens the home screen on its toolbox tab (flag 2)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
            new Intent(app, HomeActivity.class).putExtra("flag", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) home.findViewById(R.id.scangridview);
        String text = home.getString(name);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (text.equals(((TextView) cell.findViewById(R.id.name_tv)).getText().toString())) {
                cell.findViewById(R.id.item_container).performClick();
                return shadowOf(home).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + text);
    }

    /** The phone is on the lab's network, among its neighbours. */
    private void onWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("lab");
        shadowOf(info).setBSSID("00:1b:63:00:00:01");
        shadowOf(info).setRssi(-52);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        // the gateway is this machine (127.0.0.1)
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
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

    /** The quick-acceptance scene measures signal, ping of 127.0.0.1 and the web page stand-in. */
    private void chooseScene() {
        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(102);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        checked.setPing(true);
        checked.setSameFre(true);
        checked.setAdjustFre(true);
        checked.setSafety(true);
        new WifiMonitorCheckedDao(app).add(checked);
        scenes.setWifiMonitorChecked(checked);
        scenes.getWifiMonitorTimes().setSignalTime(1);
        scenes.getWifiMonitorTimes().setPingTime(1);
        scenes.getWifiMonitorTimes().setPingAddress("127.0.0.1");
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        scenes.setName("lab");
        new ScenesBeanDao(app).add(scenes);
        com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(app)
            .putInt("scenes_select_title_id_more", scenes.getId());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test(timeout = 120000)
    public void multiPoint() throws Exception {
        onWifi();
        chooseScene();
        Intent intent = tile(R.string.acceptance_mutlipoint_test);
        assertEquals(WholeQuickActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WholeQuickActivity> quickScreen =
            Robolectric.buildActivity(WholeQuickActivity.class, intent).setup();
        WholeQuickActivity quick = quickScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        quick.findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_upload_pic).performClick();
        quickScreen.pause().stop();
        Intent next = shadowOf(quick).getNextStartedActivity();
        UploadPicActivity upload = Robolectric.buildActivity(UploadPicActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a floor plan picked from the gallery
        File plan = new File(Environment.getExternalStorageDirectory(), "floor1.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(plan)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        upload.findViewById(com.huawei.campus.mobile.libwlan.R.id.ll_choose_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        ((EditText) upload.findViewById(com.huawei.campus.mobile.libwlan.R.id.et_input_picname)).setText("hall");
        upload.findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_save).performClick();
        assertTrue(waitFor(() -> upload.isFinishing(), 10000));
        next = shadowOf(upload).getNextStartedActivity();
        NewWholeNetAcceptanceActivity accept =
            Robolectric.buildActivity(NewWholeNetAcceptanceActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a point placed on the plan and confirmed
        ViewGroup map = (ViewGroup) accept.findViewById(com.huawei.campus.mobile.libwlan.R.id.device_map);
        AcceptanceNewDrawView plan2 = (AcceptanceNewDrawView) map.getChildAt(0);
        SurfaceHolder holder = plan2.getHolder();
        plan2.surfaceCreated(holder);
        try {
            tap(plan2, 100, 100);
            assertTrue("confirm shown", waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
            PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
            confirm.getContentView().findViewById(com.huawei.campus.mobile.libwlan.R.id.iv_yes).performClick();
            assertTrue("point tested", waitFor(() -> plan2.getMarkerList().get(0).getStatus() == 2, 60000));
            // the point's result is stored with its project, and its data reached the upload server
            List<MarkerTitle> projects = new MarkerTitleDao(app).querytAllTitle();
            assertEquals(1, projects.size());
            assertEquals("hall", projects.get(0).getPicName());
            List<MarkerLast> points = new MarkerLastDao(app).queryListByTitle(projects.get(0));
            assertEquals(1, points.size());
            assertEquals(2, points.get(0).getStatus());
            assertTrue(waitFor(() -> !uploadServer.getReceived("/api/testData").isEmpty(), 10000));
            String sent = uploadServer.getReceived("/api/testData").get(0);
            assertTrue(sent, sent.contains("\"name\":\"hall\"") && sent.contains("\"ssid\":\"lab\""));
            accept.findViewById(com.huawei.campus.mobile.libwlan.R.id.start_check).performClick();
            assertTrue(waitFor(() -> accept.isFinishing(), 10000));
        } finally {
            plan2.surfaceDestroyed(holder);
        }
        // the report of the run: the point on the plan and its scores
        AcceptanceReportActivity report = Robolectric.buildActivity(AcceptanceReportActivity.class,
            shadowOf(accept).getNextStartedActivity()).setup().get();
        assertEquals("100%", text(report, com.huawei.campus.mobile.libwlan.R.id.tv_good_rate));
        System.out.println("SCORE " + text(report, com.huawei.campus.mobile.libwlan.R.id.score_tv));

        // back on the multi-point screen, the project is listed
        quickScreen.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ListView recent = (ListView) quick.findViewById(com.huawei.campus.mobile.libwlan.R.id.lv_history);
        assertEquals(1, recent.getAdapter().getCount());

        // quick export: the project chosen, its report written as a Word document
        quick.findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_export_report).performClick();
        QuickExportReportActivity export = Robolectric.buildActivity(QuickExportReportActivity.class,
            shadowOf(quick).getNextStartedActivity()).setup().get();
        ListView list = (ListView) export.findViewById(com.huawei.campus.mobile.libwlan.R.id.lv_history);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        export.findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_export_report).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ExportProgressDialog, 10000));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(com.huawei.campus.mobile.libwlan.R.id.projectTitle)).setText("Site A");
        name.findViewById(com.huawei.campus.mobile.libwlan.R.id.confirm).performClick();
        File multi = new File(Environment.getExternalStorageDirectory(), "com.huawei.campus.mobile.libwlan.app.acceptance/Multi");
        assertTrue("report written", waitFor(() -> multi.listFiles() != null && multi.listFiles().length == 1
            && multi.listFiles()[0].length() > 0, 30000));
        assertTrue(multi.listFiles()[0].getName(), multi.listFiles()[0].getName().startsWith("Site A_")
            && multi.listFiles()[0].getName().endsWith(".docx"));

        // the project exported as a zip, deleted from the list, and imported back from the zip
        export = Robolectric.buildActivity(QuickExportReportActivity.class,
            new Intent(app, QuickExportReportActivity.class)).setup().get();
        list = (ListView) export.findViewById(com.huawei.campus.mobile.libwlan.R.id.lv_history);
        shadowOf(list).performItemClick(0);
        export.findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_export_project).performClick();
        File zips = new File(Environment.getExternalStorageDirectory(),
            "com.huawei.campus.mobile.libwlan.app.acceptance/MultiProject");
        assertTrue("zip written", waitFor(() -> zips.listFiles() != null && zips.listFiles().length == 1
            && zips.listFiles()[0].length() > 0, 30000));
        recent.getChildAt(0).findViewById(com.huawei.campus.mobile.libwlan.R.id.delete).performClick();
        assertTrue(new MarkerTitleDao(app).querytAllTitle().isEmpty());

        export.findViewById(com.huawei.campus.mobile.libwlan.R.id.iv_first).performClick();
        ImportZipActivity importer = Robolectric.buildActivity(ImportZipActivity.class,
            shadowOf(export).getNextStartedActivity()).setup().get();
        ListView found = (ListView) importer.findViewById(com.huawei.campus.mobile.libwlan.R.id.list_view);
        assertTrue(waitFor(() -> found.getAdapter().getCount() == 1, 10000));
        shadowOf(found).performItemClick(0);
        importer.findViewById(com.huawei.campus.mobile.libwlan.R.id.import_btn).performClick();
        assertTrue("imported", waitFor(() -> new MarkerTitleDao(app).querytAllTitle().size() == 1, 10000));
        MarkerTitle restored = new MarkerTitleDao(app).querytAllTitle().get(0);
        assertEquals("hall", restored.getPicName());
        assertEquals(1, new MarkerLastDao(app).queryListByTitle(restored).size());
    }

    /** The latest activity of the given class that the given one opened. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test(timeout = 120000)
    public void wholeNetwork() throws Exception {
        onWifi();
        WlanPlannerServer planner = new WlanPlannerServer(0, "planner", "secret").start();
        try {
            planner.addProject("p1", "North campus", 1);
            planner.addNode("p1", "b1", "Gym", null);
            planner.addNode("b1", "f1", "1F", "1");
            java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
            planner.setFloorPlan("p1", "f1", "img1", 0.05, jpg.toByteArray());
            planner.addAp("f1", "ap-1", "Hall-AP", "00:1b:63:00:00:01", 100, 120, "6", "36");
            com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager.getInstance().setUserName(null);

            Intent intent = tile(R.string.acceptance_mutlipoint_test);
            WholeQuickActivity quick = Robolectric.buildActivity(WholeQuickActivity.class, intent).setup().get();
            quick.findViewById(com.huawei.campus.mobile.libwlan.R.id.rb_wholenet_acceptance).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent loginIntent = started(quick, com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity.class);
            com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity login = Robolectric.buildActivity(
                com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity.class, loginIntent).setup().get();
            ((EditText) login.findViewById(com.huawei.campus.mobile.libwlan.R.id.et_login_server)).setText(planner.getUrl());
            ((EditText) login.findViewById(com.huawei.campus.mobile.libwlan.R.id.et_login_user)).setText("planner");
            ((EditText) login.findViewById(com.huawei.campus.mobile.libwlan.R.id.et_login_password)).setText("secret");
            login.findViewById(com.huawei.campus.mobile.libwlan.R.id.btn_login).performClick();
            assertTrue("logged in", waitFor(() -> login.isFinishing(), 10000));
            shadowOf(quick).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            ListView projects = (ListView) quick.findViewById(com.huawei.campus.mobile.libwlan.R.id.acceptance_projectl_list);
            assertTrue("projects listed", waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getCount() > 1, 10000));
            shadowOf(projects).populateItems();
            shadowOf(projects).performItemClick(1);
            Intent[] opened = new Intent[1];
            assertTrue("project opened", waitFor(() -> (opened[0] = started(quick,
                com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity.class)) != null, 10000));
            System.out.println("OPENED " + opened[0].getExtras());
            com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity manager =
                Robolectric.buildActivity(com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity.class,
                opened[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            WholeNetHotMapFragment hot = null;
            for (android.support.v4.app.Fragment page : manager.getSupportFragmentManager().getFragments()) {
                if (page instanceof WholeNetHotMapFragment) {
                    hot = (WholeNetHotMapFragment) page;
                }
            }
            ViewGroup map = (ViewGroup) hot.getView().findViewById(com.huawei.campus.mobile.libwlan.R.id.map_container);
            assertTrue("floor shown", waitFor(() -> map.getChildCount() > 0, 10000));
            com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.WholeNetHotDrawView floor =
                (com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.view.WholeNetHotDrawView) map.getChildAt(0);
            floor.surfaceCreated(floor.getHolder());
            try {
                tap(floor, 100, 100);
                assertTrue("confirm shown", waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                    && shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
                shadowOf(app).getLatestPopupWindow().getContentView()
                    .findViewById(com.huawei.campus.mobile.libwlan.R.id.iv_yes).performClick();
                Thread.sleep(1500);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
                assertTrue("points uploaded", waitFor(() -> planner.getPoints("f1") != null, 10000));
                System.out.println("POINTS " + planner.getPoints("f1"));
            } finally {
                floor.surfaceDestroyed(floor.getHolder());
            }
        } finally {
            planner.stop();
        }
    }
}
