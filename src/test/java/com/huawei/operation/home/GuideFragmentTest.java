/*
 * Clicks entries of the home guide tab and checks which screen each one asks for. setUp marks the
 * first launch done, sets the SingleApplication login flag to false, builds HomeActivity and takes
 * the fragment tagged "Home". open waits 550 ms, clicks an entry and returns the intent the home
 * activity started, or null when nothing was started. The refresh test runs a ControllerServer
 * through MonitorTestAccess and reads the five AP count cells.
 */
package com.huawei.operation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.widget.combination.TableCellView;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.more.VideoActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import com.huawei.operation.module.login.LoginActivityTest;
import com.huawei.operation.monitor.MonitorTestAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.controller.ControllerServer;

/**
 * The home guide tab: each entry opens its screen; the entries that need the controller go
 * through login first, telling the login screen where to continue; once logged in, refresh shows
 * the controller's AP counts.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {
    private HomeActivity home;

    private Fragment guide;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data")
            .putBoolean("first_launcher_app", false);
        // The login flag is set through a static call, so each setUp resets it to false rather
        // than relying on the previous test's state.
        SingleApplication.setLogined(false);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        guide = home.getSupportFragmentManager().findFragmentByTag("Home");
        assertNotNull(guide);
    }

    @Test
    public void entriesWithoutControllerOpenDirectly() {
        assertEquals(VideoActivity.class.getName(), open(R.id.user_guide).getComponent().getClassName());
        assertEquals("com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorHomeActivity",
            open(R.id.network_test).getComponent().getClassName());
        assertEquals("com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingActivity",
            open(R.id.new_guide_ping).getComponent().getClassName());
        assertEquals("com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity",
            open(R.id.new_guide_scan_code).getComponent().getClassName());
        assertEquals("com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity",
            open(R.id.network_plan).getComponent().getClassName());
        // Engineering survey starts nothing and shows the coming-soon toast instead.
        assertEquals(null, open(R.id.engineering_survey));
        assertEquals(home.getString(R.string.acceptance_coming_soon), ShadowToast.getTextOfLatestToast());
        Intent tools = open(R.id.new_guide_tools);
        assertEquals(HomeActivity.class.getName(), tools.getComponent().getClassName());
        // Tools reopens HomeActivity with the "flag" extra 2; 0 would mean the extra was missing.
        assertEquals(2, tools.getIntExtra("flag", 0));
    }

    @Test
    public void controllerEntriesGoThroughLogin() {
        // Each row holds the entry id, the expected "loginturn" extra and the expected "1" extra;
        // 0 is getIntExtra's default, so it means the extra is absent, as for
        // start_network_maintance.
        int[][] entries = {
            {R.id.start_network_maintance, 51, 0},
            {R.id.new_guide_quick_deploy, 21, 111},
            {R.id.new_guide_scanning_deployment, 21, 112},
            {R.id.new_guide_ssid_deployment, 21, 113},
            {R.id.new_guide_network_check, 21, 114},
            {R.id.new_guide_replace, 6, 0},
            {R.id.new_guide_scan_barcode, 2, 0}};
        for (int[] entry : entries) {
            Intent next = open(entry[0]);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(entry[1], next.getIntExtra("loginturn", 0));
            assertEquals(entry[2], next.getIntExtra("1", 0));
        }
    }

    @Test
    public void controllerEntriesOpenTheirScreensOnceLoggedIn() {
        // With the flag set the same entries skip the login screen.
        SingleApplication.setLogined(true);
        assertEquals("com.huawei.operation.monitor.tenant.view.activity.TenantHome",
            open(R.id.start_network_maintance).getComponent().getClassName());
        Intent deploy = open(R.id.new_guide_quick_deploy);
        assertEquals("com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity",
            deploy.getComponent().getClassName());
        // The "1" extra is carried to the target screen: 111, as it was to the login screen.
        assertEquals(111, deploy.getIntExtra("1", 0));
        assertEquals("com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity",
            open(R.id.new_guide_replace).getComponent().getClassName());
        assertEquals("com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity",
            open(R.id.new_guide_scan_barcode).getComponent().getClassName());
    }

    @Test
    public void refreshShowsTheApCountsWithTheirTitles() throws Exception {
        ControllerServer server = MonitorTestAccess.startController();
        try {
            MonitorTestAccess.login(server, "admin");
            // The SingleApplication flag is set as well as the server login, so the tab takes the
            // logged-in path.
            SingleApplication.setLogined(true);
            View refresh = guide.getView().findViewById(R.id.new_guide_reflush);
            MonitorTestAccess.assertShown(refresh);
            // Keeps the refresh click outside the 500 ms double-click window after any click
            // before it.
            pauseBetweenClicks();
            refresh.performClick();
            View faulty = guide.getView().findViewById(R.id.monitor_abnormalap_describe);
            // The faulty cell showing "1" signals the reply was applied; the other cells are read
            // only after that.
            MonitorTestAccess.waitUntil("counts", () -> "1".equals(((TableCellView) faulty).getValueText()));
            MonitorTestAccess.assertShown(faulty);
            // Each entry is the cell's title, a space and its value, e.g. "Faulty 1", in the
            // display order of cells.
            String[] shown = new String[5];
            int[] cells = {R.id.monitor_abnormalap_describe, R.id.monitor_suggestionap_describe,
                R.id.monitor_offlineap_describe, R.id.monitor_normalap_describe, R.id.monitor_unregisterap_describe};
            for (int i = 0; i < cells.length; i++) {
                View cell = guide.getView().findViewById(cells[i]);
                shown[i] = ((TextView) cell.findViewById(R.id.textview_table_cell_title)).getText() + " "
                    + ((TableCellView) cell).getValueText();
            }
            assertEquals("[Faulty 1, Warning 0, Offline 1, Normal 3, Unregistered 0]", Arrays.toString(shown));
        } finally {
            server.stop();
        }
    }

    /**
     * Returns null when the click started no activity.
     */
    private Intent open(int id) {
        pauseBetweenClicks();
        guide.getView().findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The tab drops a click that follows another within 500 ms, as a double click. */
    static void pauseBetweenClicks() {
        try {
            // 550 ms is 50 ms more than the 500 ms window, so a click that follows is not dropped.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
