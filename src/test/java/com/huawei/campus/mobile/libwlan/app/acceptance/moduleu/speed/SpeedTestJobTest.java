/*
 * Runs the speed-test screens end to end on a simulated phone, with a local speed server, an
 * IperfServer and an upload server. setUp starts the three servers, grants permissions, points the
 * app's data upload at the upload server and pins the phone's location. It also starts a thread
 * that copies the speed server's byte totals into TrafficStats. openSpeedTest waits for the home
 * screen to fill the server list, then adds a server at the pinned location and opens the speed
 * test from the toolbox grid. The tests move between screens with follow, shown and waitFor, and
 * check results in both SpeedDao and the views.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.WlanAcceptanceApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SpeedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.TesttingHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.SpeedTestHistoryActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.activity.ChooseServerActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.activity.IperfTipActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.IntranetSettingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.ExternalNetworkDetailFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.IntranetTestFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.fragment.SpeedTestHistoryFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.iperf.IperfServer;
import standin.tools.TestDataUploadServer;
import standin.wlan.SpeedTestServer;

/**
 * The speed test from its toolbox tile: the internet test runs against the server of the app's
 * speed-test server list nearest to the phone (a stand-in on 127.0.0.1), the intranet test runs
 * iperf against the server address of its settings (the iperf stand-in); each gives its result and
 * the history lists both. Choose server and the iperf tip open.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestJobTest {
    /**
     * The application context, used for system services, the DAOs and preferences.
     */
    private Context app;

    /**
     * Serves the internet test; its sent and received byte totals are what the counters thread
     * reports as the phone's traffic.
     */
    private SpeedTestServer speedServer;

    private IperfServer iperfServer;

    private TestDataUploadServer uploadServer;

    /**
     * Keeps TrafficStats in step with speedServer; tearDown must interrupt and join it before
     * resetting the counters.
     */
    private Thread counters;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        speedServer = new SpeedTestServer(256 * 1024);
        // Each server is started on port 0, and its real address is always read back through
        // getUploadUrl, getPort or getAddress, never hard-coded.
        speedServer.start(0);
        iperfServer = new IperfServer(0);
        iperfServer.start();
        // iperf 2 takes its port from IPERF_PORT; the app's command names only the address
        System.setProperty("IPERF_PORT", String.valueOf(iperfServer.getPort()));
        uploadServer = new TestDataUploadServer(0).start();
        // Grants the same permission set LoginActivityTest uses, so every screen opened later
        // finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        // This SharedPreferencesUtil is a different class from the imported one, so it is named in
        // full; it writes to the "share_data" file.
        com.huawei.operation.util.fileutil.SharedPreferencesUtil.getInstance(app, "share_data")
            .putBoolean("first_launcher_app", false);
        // The path is appended directly to getAddress(), so whatever that returns must already end
        // where "api/testData" can follow.
        SharedPreferencesUtil.getInstance(app).putString("data_upload_server_url",
            uploadServer.getAddress() + "api/testData");
        // no server located yet in this run of the app
        WlanAcceptanceApplication.getInstance().setGprsFlag(false);
        // Robolectric's phone counts no traffic: its byte counters (TrafficStats, which the internet
        // test reads) follow what the speed-test server sent and received. They are 31-bit here
        // and wrap every 2 GB; the app drops the one tick that spans a wrap as it drops outliers.
        counters = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // Masking with Integer.MAX_VALUE keeps the low 31 bits, so the cast int is never
                // negative: 2^31 + 10 bytes sent reads as 10.
                ShadowTrafficStats.setTotalRxBytes((int) (speedServer.getBytesSent() & Integer.MAX_VALUE));
                ShadowTrafficStats.setTotalTxBytes((int) (speedServer.getBytesReceived() & Integer.MAX_VALUE));
                try {
                    // A 5 ms sleep sets how finely the counters follow the server; the app only
                    // sees values as fresh as the last pass.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt during sleep clears the flag and throws, so returning here is
                    // what ends the loop; the while condition alone would miss it.
                    return;
                }
            }
        });
        // As a daemon the thread cannot keep the JVM alive if tearDown never runs.
        counters.setDaemon(true);
        counters.start();
        // the phone is where the stand-in is on the server list
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.0);
        here.setLongitude(1.0);
        // The fix carries the current time, so it reads as a fresh location when the app asks.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    @After
    public void tearDown() throws Exception {
        // Interrupting and joining first means the thread cannot write the counters again after
        // restoreDefaults resets them.
        counters.interrupt();
        counters.join();
        ShadowTrafficStats.restoreDefaults();
        // Cleared so the port of this run's IperfServer does not carry over into later tests.
        System.clearProperty("IPERF_PORT");
        speedServer.stop();
        iperfServer.stop();
        uploadServer.stop();
    }

    /** The phone is on the Wi-Fi network "office". */
    private void onWifi() {
        // The SSID "office" is what the history record and the SSID row are later expected to
        // show; the BSSID marks the network as Wi-Fi.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("office");
        shadowOf(wifi).setBSSID("00:11:22:33:44:55");
        shadowOf(wifi).setLinkSpeed(144);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Registers a connected TYPE_WIFI network; without it the app sees mobile data, as the
        // failed-test case relies on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
            ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the condition while the main looper's clock keeps pace with the real one. */
    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // Each round moves the looper's clock 50 ms, checks the condition, then sleeps 50 ms of
        // real time, so background threads and posted UI work advance together. A 10000 ms limit
        // gives at most about 100 rounds. Exceptions from the condition propagate to the test.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see successive
     * launches. The target is then built and taken through create, start and resume.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Returns the first visible fragment of the type, or null if none, which makes it usable as a
     * waitFor condition.
     */
    private static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(Fragment fragment, int id) {
        // Fails with a ClassCastException if the view under the id is not a TextView.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * Opens the speed test from the home screen's toolbox tab (as the home guide's tools entry
     * opens it) once the stand-in is on the server list, and waits until the phone's location has
     * picked it.
     */
    private ActivityController<SpeedTestActivity> openSpeedTest() throws Exception {
        // The extra "flag" = 2 is passed as the home guide's tools entry passes it; the test
        // relies on it leaving the toolbox tab reachable.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
            new Intent(app, HomeActivity.class).putExtra("flag", 2)).setup().get();
        // the home screen fills the server list on the app's first start
        assertTrue(waitFor(() -> SharedPreferencesUtil.getInstance(app).getBoolean("server_model_info", false), 10000));
        // The server sits at latitude 1, longitude 1, the simulated location, so it is the nearest
        // one and the app picks it.
        ServerModel standIn = new ServerModel();
        standIn.setName("Stand-in");
        standIn.setSponsor("Stand-in speed test");
        standIn.setUrl(speedServer.getUploadUrl());
        standIn.setLatitude(1.0);
        standIn.setLongitude(1.0);
        new ServerModelInfoDB(app).insertInfo(standIn);

        Fragment toolbox = home.getSupportFragmentManager().findFragmentByTag("ToolBox");
        GridView wifiTools = toolbox.getView().findViewById(com.huawei.operation.R.id.wifigridview);
        // The grid's first cell is the speed-test tile; its view is built through the adapter with
        // no convertView and its container is clicked.
        wifiTools.getAdapter().getView(0, null, wifiTools).findViewById(com.huawei.operation.R.id.item_container)
            .performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), open.getComponent().getClassName());
        // The controller is returned rather than the activity, so a caller can pause, stop and
        // restart the screen.
        ActivityController<SpeedTestActivity> screen = Robolectric.buildActivity(SpeedTestActivity.class, open).setup();
        final TextView server = screen.get().findViewById(R.id.tv_server);
        // The server row shows the sponsor name, so this only passes once the app has chosen the
        // inserted server.
        assertTrue(waitFor(() -> "Stand-in speed test".equals(server.getText().toString()), 10000));
        return screen;
    }

    @Test
    public void internetAndIntranetTestsGiveResultsThatTheHistoryLists() throws Exception {
        onWifi();
        ActivityController<SpeedTestActivity> screen = openSpeedTest();
        final SpeedTestActivity speed = screen.get();
        View decor = speed.getWindow().getDecorView();
        // Measuring and laying out the decor at 1080×1920 gives views real heights, which
        // assertRow requires to be above zero.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        // the network and the server show under their titles
        assertRow(speed, R.id.ll_choose_ssid, R.string.vmos_ssid, "office");
        assertRow(speed, R.id.ll_choose_server, R.string.acceptance_server, "Stand-in speed test");

        // choose server lists the servers nearest first
        speed.findViewById(R.id.ll_choose_server).performClick();
        // The list is filled asynchronously, hence the wait for an adapter; item 0 must be the
        // nearest server, the local one.
        final ListView servers = follow(speed, ChooseServerActivity.class).findViewById(R.id.lv_ssid);
        assertTrue(waitFor(() -> servers.getAdapter() != null, 5000));
        assertEquals(speedServer.getUploadUrl(), ((ServerModel) servers.getAdapter().getItem(0)).getUrl());

        // internet: ping, download and upload, then the detail
        speed.findViewById(R.id.tv_start_test).performClick();
        assertTrue("internet test finished",
            waitFor(() -> shown(speed, ExternalNetworkDetailFragment.class) != null, 60000));
        // queryFirst returns the record of this test; type 0 marks an internet test and a delay of
        // -1 marks a failed one.
        TesttingHistory internet = new SpeedDao(app).queryFirst();
        assertEquals(0, internet.getType());
        assertEquals("office", internet.getSsid());
        assertTrue(internet.getDelay() >= 0);
        assertTrue(internet.getDownload() > 0);
        assertTrue(internet.getUpdateload() > 0);
        // The detail shows the download as String.valueOf of the stored double, so the text must
        // match exactly.
        assertEquals(String.valueOf(internet.getDownload()),
            text(shown(speed, ExternalNetworkDetailFragment.class), R.id.tv_download));

        // intranet: the tip, the settings given the iperf server's address, then the run
        speed.findViewById(R.id.rb_intranal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        speed.findViewById(R.id.speed_test_help).performClick();
        IperfTipActivity tip = follow(speed, IperfTipActivity.class);
        assertEquals(tip.getString(R.string.acceptance_innernet_title),
            ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        // the close icon and the title stand in one row, the page takes the screen below them
        shadowOf(Looper.getMainLooper()).idle();
        View close = tip.findViewById(R.id.iv_settings);
        View tipTitle = tip.findViewById(R.id.tv_title);
        View page = tip.findViewById(R.id.iperf_web);
        // Passes when the close icon and the title overlap vertically and the close icon ends at
        // or left of the title's left edge.
        assertTrue("close " + close.getTop() + ".." + close.getBottom() + ", title " + tipTitle.getTop(),
            close.isShown() && close.getTop() < tipTitle.getBottom() && tipTitle.getTop() < close.getBottom()
            && close.getRight() <= tipTitle.getLeft());
        // (Robolectric's WebView takes no frame when laid out: its measured height is what it is given)
        assertTrue("page " + page.getMeasuredHeight(),
            page.getMeasuredHeight() > 200 * tip.getResources().getDisplayMetrics().density);
        speed.findViewById(R.id.iv_test_setting).performClick();
        IntranetSettingActivity settings = follow(speed, IntranetSettingActivity.class);
        // Puts the speed screen in the background while settings are open; it returns through
        // restart and resume once they are saved.
        screen.pause().stop();
        settings.findViewById(R.id.ll_edit_server).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Uses the input-dialog layout check shared with PingAndTracertTest.
        PingAndTracertTest.assertInputDialog(dialog, dialog.findViewById(R.id.devicename_edt),
            dialog.findViewById(R.id.btn_cancel), dialog.findViewById(R.id.btn_sure));
        ((EditText) dialog.findViewById(R.id.devicename_edt)).setText("127.0.0.1");
        dialog.findViewById(R.id.btn_sure).performClick();
        ((EditText) settings.findViewById(R.id.et_testing_time)).setText("2");
        ((EditText) settings.findViewById(R.id.et_target_bandwith)).setText("4");
        settings.findViewById(R.id.rl_save).performClick();
        // Saving finishes the settings screen at once.
        assertTrue(settings.isFinishing());
        screen.restart().resume();
        final IntranetTestFragment intranetTest = shown(speed, IntranetTestFragment.class);
        intranetTest.getView().findViewById(R.id.rl_start_speed_test).performClick();
        // The "test again" button turns visible only when the intranet run ends, so it marks
        // completion.
        assertTrue("intranet test finished", waitFor(
            () -> intranetTest.getView().findViewById(R.id.tv_test_again).getVisibility() == View.VISIBLE, 30000));
        // Type 1 selects intranet records; exactly one must exist, from this run.
        List<TesttingHistory> intranet = new SpeedDao(app).queryByType(1);
        assertEquals(1, intranet.size());
        assertEquals("127.0.0.1", intranet.get(0).getSeverUrl());
        assertEquals(4.0, intranet.get(0).getDownload(), 1.0);
        assertEquals(4.0, intranet.get(0).getUpdateload(), 1.0);
        // The shown download is parsed back and compared with the stored value within 0.01,
        // allowing for display rounding.
        assertEquals(intranet.get(0).getDownload(), Double.parseDouble(text(intranetTest, R.id.tv_download)), 0.01);

        // the history's two tabs, internet and intranet, list one test each
        speed.findViewById(R.id.speed_test_history).performClick();
        SpeedTestHistoryActivity history = follow(speed, SpeedTestHistoryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = history.getSupportFragmentManager().getFragments();
        // The history holds one fragment per tab: index 0 internet, index 1 intranet.
        assertEquals(2, tabs.size());
        // The row shows the double followed by "Mbps", e.g. a download of 4.0 reads "4.0Mbps".
        assertEquals(internet.getDownload() + "Mbps", onlyRow(tabs.get(0), R.id.lv_history_lastf));
        assertEquals(intranet.get(0).getDownload() + "Mbps", onlyRow(tabs.get(1), R.id.lv_history_lastf));
        assertTabsInOneRowOverPagesToTheFoot(history);
    }

    /** A history's two tabs stand in one row and its pages take the screen below them. */
    public static void assertTabsInOneRowOverPagesToTheFoot(Activity history) {
        RadioGroup nav = history.findViewById(R.id.rg_nav_content);
        int[] first = new int[2];
        int[] second = new int[2];
        nav.getChildAt(0).getLocationInWindow(first);
        nav.getChildAt(1).getLocationInWindow(second);
        assertTrue("tabs at " + first[1] + " and " + second[1], first[1] == second[1] && first[0] < second[0]);
        View pager = history.findViewById(R.id.mViewPager);
        pager.getLocationInWindow(first);
        int height = history.getWindow().getDecorView().getHeight();
        assertTrue("pages end at " + (first[1] + pager.getHeight()) + " of " + height,
            first[1] + pager.getHeight() > height * 9 / 10);
    }

    /** The row's title and the value under it, both on screen. */
    private static void assertRow(Activity screen, int row, int title, String value) {
        // Assumes the row's first two children are TextViews, the title then the value; both need
        // a layout pass before their heights count.
        ViewGroup shown = screen.findViewById(row);
        TextView titleView = (TextView) shown.getChildAt(0);
        TextView valueView = (TextView) shown.getChildAt(1);
        assertTrue(titleView.isShown() && titleView.getHeight() > 0 && valueView.getHeight() > 0);
        assertEquals(screen.getString(title), titleView.getText().toString());
        assertEquals(value, valueView.getText().toString());
    }

    /** A cell of the only test a history tab lists. */
    private static String onlyRow(Fragment tab, int cell) {
        // The tab must be a SpeedTestHistoryFragment whose list holds exactly one entry. The row
        // is built through the adapter with no convertView and the cell's text is read from it.
        assertTrue(tab instanceof SpeedTestHistoryFragment);
        ListView list = tab.getView().findViewById(R.id.lv_history_time);
        assertEquals(1, list.getAdapter().getCount());
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(cell)).getText().toString();
    }

    @Test
    public void aFailedTestOnMobileDataIsKeptAndShown() throws Exception {
        // no Wi-Fi: the phone is on mobile data, which has no BSSID
        final SpeedTestActivity speed = openSpeedTest().get();
        // The server is stopped only after the app has chosen it, so the test targets it and then
        // fails to connect.
        speedServer.stop();
        speed.findViewById(R.id.tv_start_test).performClick();
        assertTrue("internet test ended",
            waitFor(() -> shown(speed, ExternalNetworkDetailFragment.class) != null, 30000));
        TesttingHistory failed = new SpeedDao(app).queryFirst();
        assertNotNull("the failed test is kept", failed);
        // Without onWifi the record's SSID is "4G", and the failed ping is stored as -1 and shown
        // as the default text.
        assertEquals("4G", failed.getSsid());
        assertEquals(-1L, failed.getDelay());
        assertEquals(speed.getString(R.string.acceptance_speed_default_text),
            text(shown(speed, ExternalNetworkDetailFragment.class), R.id.tv_ping));
    }

    @Test
    public void backDuringATestAsksBeforeLeaving() throws Exception {
        final SpeedTestActivity speed = openSpeedTest().get();
        // Stopping the server makes the run fail; the back key is sent while it is still running.
        speedServer.stop();
        speed.findViewById(R.id.tv_start_test).performClick();
        // A full back press is a down event followed by an up event.
        speed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        speed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("left without asking", speed.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the test goes on to its end
        assertTrue(waitFor(() -> shown(speed, ExternalNetworkDetailFragment.class) != null, 30000));
    }
}
