/*
 * Robolectric tests that drive the Wi-Fi monitor screens from the app's own activities, checking
 * what each screen stores, shows and starts next. setUp fakes a connected Wi-Fi network, and the
 * helpers save a scene through the DAOs and select it by id in SharedPreferencesUtil before the
 * test activity is built, because that stored choice is what a run reads. Each test builds one
 * activity, pumps the main looper, then takes the next started intent through started() to build
 * the following screen, so screens are chained by hand. runTheTest goes further: it reaches into
 * the test activity by reflection and plays its WebView, fetching each page from a local server
 * and moving the shadow clock. The static SVConfig licence address is shared across tests and is
 * always reset in a finally block.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog.SetDefaultDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiInfoBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorInternet;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeApRelateActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeInternetActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficePingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeSameActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeSignalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeVmosActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.OfficeWebConnectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.ScenesListActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorHistoryListActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorHistoryReportCompareActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorHomeActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSettingsActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSignalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSimpleResultActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSurroundActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorWifiListActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.SettingToggleButton;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.view.SimpleResultShareView;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import mlab.android.speedvideo.sdk.SVConfig;
import standin.tools.WebTestPageServer;
import standin.video.LicenceServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The Wi-Fi monitor test runs the items of the chosen scene against the phone's Wi-Fi, stores the
 * result with its score and opens the result; a cancelled test stores nothing. Started from the
 * home guide, the office scene's runs (web pages from the stand-in) are listed in the monitor's
 * history and can be compared. Each item of the office scene opens its settings with the count and
 * the four score thresholds beside their titles.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiMonitorTestTest {
    /**
     * Every DAO, SharedPreferencesUtil lookup and getString call in the tests goes through this
     * application; setUp assigns it before any test or helper runs.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Connection info for the network the tests run on; the RSSI of -50 set here is what the
        // signal test later expects to read back from the result.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("office");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-50);
        // The shadow WifiManager returns this WifiInfo from getConnectionInfo, so every screen
        // that asks sees SSID "office" and this BSSID.
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype 0, available = true and state,
        // giving an available, connected Wi-Fi network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The network is registered both as the Wi-Fi entry and as the active network, so code
        // that asks either way finds Wi-Fi connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Saves and chooses a scene that measures only the signal, the given number of times. */
    private void chooseSignalScene(int times) {
        // Each child row (checked items, then times) is added through its own DAO before the scene
        // itself is added; only the signal flag is set on the checked row.
        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(1);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        new WifiMonitorCheckedDao(app).add(checked);
        scenes.setWifiMonitorChecked(checked);
        // The signal sample count: 1 for a quick run, 3 in the cancel test so the run lasts long
        // enough to be cancelled.
        scenes.getWifiMonitorTimes().setSignalTime(times);
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        scenes.setName("signal only");
        new ScenesBeanDao(app).add(scenes);
        // Writing the scene id under this key makes it the chosen scene; it must happen before
        // WifiMonitorTestActivity is built, which is why every test calls this helper first.
        SharedPreferencesUtil.getInstance(app).putInt("scenes_select_title_id", scenes.getId());
    }

    /** The first screen of the given class the activity opened (permission requests and others skipped). */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        // Each getNextStartedActivity call removes one intent from the queue. Intents before the
        // match are therefore dropped, and those after it stay queued for a later call. For
        // example, with a queue of [permission request, result screen] the call returns the second
        // and leaves the queue empty.
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            // Implicit intents such as choosers or permission requests have no component and are
            // skipped; the match is on the full class name.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        // Returns null once the queue is empty, which callers either assert on or pass to
        // buildActivity.
        return null;
    }

    private int storedTitles() {
        List<?> titles = new WifiMonitorTitleDao(app).querytAllTitle();
        // A null list from the DAO counts as zero, so the before/after comparisons also hold when
        // nothing has been stored yet.
        return titles == null ? 0 : titles.size();
    }

    private void waitFor(ActivityController<WifiMonitorTestActivity> controller, long millis)
            throws InterruptedException {
        // Polls every 50 ms of real time, idling the main looper each round so callbacks posted by
        // background work run. It stops when the activity finishes or the deadline passes. A
        // timeout is silent; the caller's assertions catch it.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !controller.get().isFinishing()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Native graphics mode gives real rendering, so the result picture written for sharing has
     * content and the file length check can pass.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signalSceneIsTestedStoredAndShown() throws Exception {
        chooseSignalScene(1);
        int before = storedTitles();
        // setup() runs create, start and resume, which starts the run; waitFor then gives it up to
        // ten seconds to finish.
        ActivityController<WifiMonitorTestActivity> controller =
                Robolectric.buildActivity(WifiMonitorTestActivity.class).setup();
        waitFor(controller, 10000);

        Intent shown = started(controller.get(), WifiMonitorSimpleResultActivity.class);
        assertNotNull(shown);
        // The result travels to the result screen as a Serializable extra under this key; the same
        // key is read in the other tests.
        WifiMonitorResult result = (WifiMonitorResult) shown.getSerializableExtra("WifiMonitorResult");
        assertTrue(result.getSignal().isSuccess());
        assertEquals(-50, result.getSignal().getRssi());
        // the only item decides the score
        assertEquals(result.getSignal().getScore(), result.getTitle().getScore());
        // The score is also kept in preferences; the default of -1 makes a missing entry fail the
        // comparison.
        assertEquals(result.getTitle().getScore(),
                SharedPreferencesUtil.getInstance(app).getInt("WifiMonitorScore", -1));
        // Exactly one title row must be added by a finished run.
        assertEquals(before + 1, storedTitles());

        // the result is shared as a picture of it
        WifiMonitorSimpleResultActivity screen =
                Robolectric.buildActivity(WifiMonitorSimpleResultActivity.class, shown).setup().get();
        screen.findViewById(R.id.iv_first).performClick();
        Intent share = null;
        // Sharing goes through a permission request first, so the loop waits up to 20 seconds,
        // taking one started intent per round and discarding any that are not a chooser.
        long end = System.currentTimeMillis() + 20000;
        while (share == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // the permission request the screen starts is skipped
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                share = next;
            }
        }
        assertNotNull(share);
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its EXTRA_STREAM Uri path
        // names the picture file, which must be non-empty (its path is the failure message).
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File picture = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(picture.getPath(), picture.length() > 0);

        // the score shows, and "More tests" goes back to the monitor's home
        assertEquals(String.valueOf(result.getTitle().getScore()),
                ((TextView) screen.findViewById(R.id.test_scroll_tv)).getText().toString());
        TextView more = screen.findViewById(R.id.tv_more_dealt);
        assertEquals(app.getString(R.string.wifimonitor_result_more_tests), more.getText().toString());
        more.performClick();
        assertNotNull(started(screen, WifiMonitorHomeActivity.class));
    }

    @Test
    public void highSpeedSettingsSwitchTheTestAndOpenIt() throws Exception {
        WifiMonitorSettingsActivity settings = openSettings(1);
        // Laying out at 1080x1920 gives views real sizes and positions, so isShown, width, height
        // and window location mean something; Robolectric does not lay out on its own here.
        View decor = settings.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // the signal scan row is on screen with its switch; switching it on chooses it and opens it
        SettingToggleButton signal = settings.findViewById(R.id.rl_signal);
        ToggleButton toggle = signal.getTbSelect();
        assertTrue(toggle.isShown());
        int[] at = new int[2];
        toggle.getLocationInWindow(at);
        // The switch must have a size, and its bottom edge (window y plus height) must lie within
        // the 1920-pixel screen.
        assertTrue(toggle.getWidth() > 0 && toggle.getHeight() > 0 && at[1] + toggle.getHeight() <= 1920);
        toggle.performClick();
        // Switching on the signal row writes 1 under this key, which the test reads as the signal
        // scan being chosen.
        assertEquals(1, SharedPreferencesUtil.getInstance(app).getInt("high_road_test_title", -1));
        signal.performClick();
        Intent scan = started(settings, WifiMonitorSignalActivity.class);
        assertNotNull(scan);

        // its SSID opens the scanned networks, listed without the empty-list text
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Scan results are installed before the signal screen is built, so its Wi-Fi list sees all
        // four networks.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("office", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -50, 5180),
                ShadowScanResult.newInstance("guest", "00:11:22:33:44:56", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("lab", "00:11:22:33:44:57", "[WPA2-PSK-CCMP]", -70, 5200),
                ShadowScanResult.newInstance("hall", "00:11:22:33:44:58", "[WPA2-PSK-CCMP]", -80, 2437)));
        WifiMonitorSignalActivity signalScan = Robolectric.buildActivity(WifiMonitorSignalActivity.class, scan)
                .setup().get();
        signalScan.findViewById(R.id.tv_ssid).performClick();
        WifiMonitorWifiListActivity networks = Robolectric.buildActivity(WifiMonitorWifiListActivity.class,
                started(signalScan, WifiMonitorWifiListActivity.class)).setup().get();
        // All four scan results must be listed, and the empty-list text must be hidden.
        assertEquals(4, ((ListView) networks.findViewById(R.id.lv_ssid)).getAdapter().getCount());
        assertFalse(networks.findViewById(R.id.tv_null_toast).isShown());
    }

    /** The settings the Wi-Fi monitor home's first title button opens in the given scene. */
    private WifiMonitorSettingsActivity openSettings(int scene) throws Exception {
        // The scene index is written before the home screen is built, so the home screen and the
        // settings it opens come up in that scene.
        SharedPreferencesUtil.getInstance(app).putInt("scenes_select_title", scene);
        WifiMonitorHomeActivity home = Robolectric.buildActivity(WifiMonitorHomeActivity.class).setup().get();
        // Half a second of real time passes before the home screen's button is clicked.
        Thread.sleep(600);
        home.findViewById(R.id.iv_first).performClick();
        return Robolectric.buildActivity(WifiMonitorSettingsActivity.class,
                started(home, WifiMonitorSettingsActivity.class)).setup().get();
    }

    /** The field stands in a row right of a title that reads the given string. */
    public static void assertTitled(View field, String title) {
        // The field must sit directly in a ViewGroup; its siblings are searched for the title.
        android.view.ViewGroup row = (android.view.ViewGroup) field.getParent();
        View named = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // If several TextViews carry the title, the last one in child order is kept; the field
            // itself is never taken as its own title.
            if (child != field && child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
                named = child;
            }
        }
        assertNotNull(title + " beside the field", named);
        // The title must end at or before the field's left edge, and their vertical ranges must
        // overlap. For example, a title from 100 to 160 beside a field from 90 to 170 passes,
        // since 100 < 170 and 90 < 160.
        assertTrue(title, field.isShown() && named.isShown() && named.getRight() <= field.getLeft()
                && named.getTop() < field.getBottom() && field.getTop() < named.getBottom());
    }

    @Test
    public void officeItemSettingsTitleEachValue() throws Exception {
        WifiMonitorSettingsActivity settings = openSettings(0);
        // each item's row (switched on) opens its settings: the count and the four score
        // thresholds each stand beside their titles
        Object[][] items = {
            {R.id.rl_ping, OfficePingActivity.class, R.id.et_ping_num, R.string.survey_ping_count},
            {R.id.rl_signal, OfficeSignalActivity.class, R.id.et_signal_num, R.string.acceptance_setting_num},
            {R.id.rl_same, OfficeSameActivity.class, R.id.et_signal_num, R.string.acceptance_samefrequence_count},
            {R.id.rl_internet, OfficeInternetActivity.class, R.id.et_internet_num, R.string.acceptance_setting_num},
            {R.id.rl_web_connect, OfficeWebConnectActivity.class, R.id.et_signal_num, R.string.acceptance_setting_num},
            {R.id.rl_ap_relate, OfficeApRelateActivity.class, R.id.et_signal_num, R.string.acceptance_setting_num},
            {R.id.rl_vmos, OfficeVmosActivity.class, R.id.tv_vmos_test_count,
                R.string.activity_vmos_config_tv_vmos_test_count}};
        // Every item page uses the same four threshold ids, paired by index with the four titles
        // below: full score, excellent, good, zero score.
        int[] thresholds = {R.id.et_ping_min, R.id.et_ping_excellent, R.id.et_ping_good, R.id.et_ping_max};
        int[] titles = {R.string.module_wifimonitor_activity_office_full_score, R.string.acceptance_excellent,
            R.string.acceptance_good, R.string.module_wifimonitor_activity_office_zero_score};
        for (Object[] item : items) {
            SettingToggleButton row = settings.findViewById((Integer) item[0]);
            // The switch is clicked only when it is off, since a click on a switch that is already
            // on would turn it off.
            if (!row.isTbSelect()) {
                row.getTbSelect().performClick();
            }
            row.performClick();
            android.app.Activity page = Robolectric.buildActivity((Class<? extends android.app.Activity>) item[1],
                    started(settings, (Class<?>) item[1])).setup().get();
            // Without a layout pass, getLeft and getRight would all be zero and the side-by-side
            // check in assertTitled could not hold.
            layOut(page.getWindow().getDecorView());
            assertTitled(page.findViewById((Integer) item[2]), app.getString((Integer) item[3]));
            for (int i = 0; i < thresholds.length; i++) {
                TextView value = page.findViewById(thresholds[i]);
                // Each threshold must come pre-filled with a value.
                assertFalse(value.getText().toString().isEmpty());
                assertTitled(value, app.getString(titles[i]));
            }
        }
    }

    /** The settings page the office scene's item row opens, switched on first. */
    private android.app.Activity openItem(WifiMonitorSettingsActivity settings, int rowId, Class<?> page) {
        // Same switch-on-then-open steps as the loop in officeItemSettingsTitleEachValue; the page
        // class is cast unchecked, so it must be an Activity.
        SettingToggleButton row = settings.findViewById(rowId);
        if (!row.isTbSelect()) {
            row.getTbSelect().performClick();
        }
        row.performClick();
        return Robolectric.buildActivity((Class<? extends android.app.Activity>) page,
                started(settings, page)).setup().get();
    }

    @Test
    public void thresholdTypedWithoutItsSignIsSaved() throws Exception {
        WifiMonitorSettingsActivity settings = openSettings(0);
        Object[][] items = {{R.id.rl_signal, OfficeSignalActivity.class}, {R.id.rl_same, OfficeSameActivity.class}};
        for (Object[] item : items) {
            android.app.Activity page = openItem(settings, (Integer) item[0], (Class<?>) item[1]);
            // the good threshold is typed again without its minus sign, which the page puts back
            EditText good = page.findViewById(R.id.et_ping_good);
            String value = good.getText().toString();
            good.setText(value.substring(1));
            assertEquals(value, good.getText().toString());
            // Leaving with back must finish the page with RESULT_OK, meaning the re-typed
            // threshold was accepted.
            page.onBackPressed();
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void pingDefaultsRestoredOverAWrongLossValueAreSaved() throws Exception {
        android.app.Activity page = openItem(openSettings(0), R.id.rl_ping, OfficePingActivity.class);
        // a loss threshold above 100 is entered, then the delay tab is shown and the defaults restored
        page.findViewById(R.id.ll_lost).performClick();
        ((EditText) page.findViewById(R.id.et_ping_min)).setText("200");
        page.findViewById(R.id.ll_delay).performClick();
        page.findViewById(R.id.tv_more).performClick();
        ((SetDefaultDialog) ShadowDialog.getLatestDialog()).getmConfirmBtn().performClick();
        page.onBackPressed();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void apFilePickedForTheHighSpeedSceneKeepsTheSettingsOpen() throws Exception {
        WifiMonitorSettingsActivity settings = openSettings(1);
        // tv_scenes starts a file picker. The loop drains every started intent and keeps the last
        // ACTION_GET_CONTENT one.
        settings.findViewById(R.id.tv_scenes).performClick();
        Intent pick = null;
        Intent next;
        while ((next = shadowOf(settings).getNextStartedActivity()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(next.getAction())) {
                pick = next;
            }
        }
        assertNotNull(pick);
        // the picker answers with the chosen file's location only
        shadowOf(settings).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://downloads/document/7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isFinishing());
        assertTrue(settings.findViewById(R.id.rl_signal).isShown());
    }

    @Test
    public void surroundingsScanTimeOutOfRangeIsNotStored() {
        // The stored scan time starts at 5. Typing 50 and leaving must finish the screen, yet
        // leave 5 stored.
        SharedPreferencesUtil.getInstance(app).putInt("high_road_scan_time", 5);
        WifiMonitorSurroundActivity screen =
                Robolectric.buildActivity(WifiMonitorSurroundActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_scan_time)).setText("50");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(5, SharedPreferencesUtil.getInstance(app).getInt("high_road_scan_time", -1));
    }

    @Test
    public void backKeyInSceneEditModeAsksAndStays() {
        ScenesListActivity scenes = Robolectric.buildActivity(ScenesListActivity.class).setup().get();
        // imgEdit puts the scene list into edit mode. Down and up are both dispatched, as one full
        // back key press.
        scenes.findViewById(R.id.imgEdit).performClick();
        scenes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        scenes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The back press must show a dialog and leave the list open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scenes.isFinishing());
    }

    @Test
    public void sharedSpeedVerdictAveragesDownloadAndUpload() {
        // A minimal result: title score 60 with an address, an empty WifiInfoBean, and only the
        // internet item checked.
        WifiMonitorResult result = new WifiMonitorResult();
        WifiMonitorTitle title = new WifiMonitorTitle();
        title.setScore(60);
        title.setAddress("office");
        result.setTitle(title);
        result.setInfoBean(new WifiInfoBean());
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setInternet(true);
        result.setChecked(checked);
        WifiMonitorInternet internet = new WifiMonitorInternet();
        internet.setDownloadScore(60);
        internet.setUploadScore(60);
        result.setInternet(internet);
        // download and upload both at 60 make a poor speed on the shared card
        View card = new SimpleResultShareView(app, result).getView();
        TextView verdict = card.findViewById(R.id.rl_speed).findViewById(R.id.tv_score);
        // The verdict is the poor-speed string with a comma appended, e.g. "<bad text>,".
        assertEquals(app.getString(R.string.acceptance_wifi_monitor_speed_bad_1) + ",", verdict.getText().toString());
    }

    @Test
    public void cancelledTestStoresNothing() throws Exception {
        // three samples a second apart leave time to cancel
        chooseSignalScene(3);
        int before = storedTitles();
        ActivityController<WifiMonitorTestActivity> controller =
                Robolectric.buildActivity(WifiMonitorTestActivity.class).create();
        controller.get().findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_test_cancel).performClick();
        // The activity is then torn down, and three seconds of real time plus a looper idle give
        // any remaining work the chance to store a title; the count must not change.
        controller.pause().stop().destroy();
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, storedTitles());
    }

    /** With only the second of the three web sites set, the web item loads that site and passes. */
    @Test
    public void webItemWithOnlyTheSecondSiteLoadsIt() throws Exception {
        // A local web page server is started for this test and always stopped in the finally
        // block.
        WebTestPageServer web = new WebTestPageServer(0, 200).start();
        try {
            ScenesBean scenes = ScenesUtility.getDefaultScenesBean(1);
            WifiMonitorChecked checked = new WifiMonitorChecked();
            checked.setWebConnect(true);
            new WifiMonitorCheckedDao(app).add(checked);
            scenes.setWifiMonitorChecked(checked);
            // The first and third web addresses are empty and only the second points at the
            // server's /slow/office page.
            scenes.getWifiMonitorTimes().setWebAddress("");
            scenes.getWifiMonitorTimes().setWebAddressOther(web.getUrl("/slow/office"));
            scenes.getWifiMonitorTimes().setWebAddressAnother("");
            new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
            scenes.setName("second site");
            new ScenesBeanDao(app).add(scenes);
            SharedPreferencesUtil.getInstance(app).putInt("scenes_select_title_id", scenes.getId());
            WifiMonitorHomeActivity home = Robolectric.buildActivity(WifiMonitorHomeActivity.class).setup().get();

            // runTheTest clicks the home screen's test button and plays the WebView until the
            // result screen is started.
            Intent shown = runTheTest(home);
            assertNotNull(shown);
            WifiMonitorResult result = (WifiMonitorResult) shown.getSerializableExtra("WifiMonitorResult");
            assertTrue(result.getWebConnect().isSuccess());
        } finally {
            web.stop();
        }
    }

    private static void layOut(View decor) {
        // The same 1080x1920 exact layout as in highSpeedSettingsSwitchTheTestAndOpenIt, so
        // positions and sizes are real.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The field of the given name of an object, read as the test's window into the app's WebView. */
    private static Object field(Object from, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        Field field = from.getClass().getDeclaredField(name);
        // setAccessible lets the test read private fields.
        field.setAccessible(true);
        return field.get(from);
    }

    /**
     * Runs the test the monitor home starts. A WebView is a renderer that loads nothing here, so
     * the test plays it: the web item's first, warm-up load times out after its second, then each
     * page the WebView is told to load is fetched from the stand-in and its progress handed to the
     * page's WebChromeClient, the clock moved on by the time the fetch took.
     */
    private Intent runTheTest(WifiMonitorHomeActivity home) throws Exception {
        Thread.sleep(600);
        // The home screen's test button starts WifiMonitorTestActivity, whose intent is taken from
        // the queue and built with setup().
        home.findViewById(R.id.tv_test_button).performClick();
        Intent test = started(home, WifiMonitorTestActivity.class);
        ActivityController<WifiMonitorTestActivity> controller =
                Robolectric.buildActivity(WifiMonitorTestActivity.class, test).setup();
        // The step text shows which item is running; the WebView is touched only while it reads
        // the web item's label, and other rounds just idle the looper.
        TextView step = controller.get().findViewById(R.id.tv_test_step);
        String webStep = app.getString(R.string.wifimonitor_detail_web);
        Object played = null;
        // A whole run gets up to 60 seconds of real time, ending early once the test activity
        // finishes.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end && !controller.get().isFinishing()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (!webStep.contentEquals(step.getText())) {
                continue;
            }
            // runner, then webManager, then webConnectDefaultManager: the object that holds the
            // WebView being loaded, reached by reflection.
            Object pages = field(field(field(controller.get(), "runner"), "webManager"), "webConnectDefaultManager");
            WebView view = pages == null ? null : (WebView) field(pages, "mWebView");
            // While that object is absent, the looper clock moves on one second per round, so
            // delayed callbacks posted to the main looper come due.
            if (pages == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else if (view != null && view != played && shadowOf(view).getLastLoadedUrl() != null) {
                played = view;
                long start = System.nanoTime();
                // The page is really fetched from the server, and its body must mention
                // /slow/office.
                try (InputStream page = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
                    assertTrue(new String(page.readAllBytes(), "UTF-8").contains("/slow/office"));
                }
                // The shadow clock moves on by the real time the fetch took, so the load time the
                // app measures matches the fetch; the office test asserts it is at least 200 ms.
                ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime() - start));
                // Reporting 100% progress to the page's WebChromeClient tells the app the load is
                // finished.
                shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
            }
        }
        // Returns the result screen's intent, or null if the run never started one.
        return started(controller.get(), WifiMonitorSimpleResultActivity.class);
    }

    @Test
    public void officeSceneFromTheGuideIsStoredListedAndCompared() throws Exception {
        WebTestPageServer web = new WebTestPageServer(0, 200).start();
        // A local licence server on a port given by start(0). Its address goes into the static
        // SVConfig field, which the finally block clears again.
        LicenceServer licence = new LicenceServer();
        licence.start(0);
        SVConfig.LICENSE_SERVER_ADDRESS = licence.getAddress();
        try {
            // the office scene's settings point its ping and web items at this machine
            ScenesBean office = ScenesUtility.addDefaultScenesBean(app, 1);
            WifiMonitorTimes times = office.getWifiMonitorTimes();
            times.setPingAddress("127.0.0.1");
            times.setSignalTime(1);
            times.setPingTime(2);
            times.setWebAddress(web.getUrl("/slow/office"));
            times.setApRelateTime(1);
            times.setApRelateZero(3000);
            // The edited times row is written back with update, since addDefaultScenesBean has
            // already stored it.
            new WifiMonitorTimesDao(app).update(times);
            ScenesUtility.initSp(app, office);
            // Selects the office scene by id before any screen is built.
            SharedPreferencesUtil.getInstance(app).putInt("scenes_select_title_id", office.getId());

            // The permissions listed in LoginActivityTest.PERMISSIONS are granted, and
            // first_launcher_app is set false in share_data, before HomeActivity is built.
            shadowOf(app).grantPermissions(LoginActivityTest.PERMISSIONS);
            com.huawei.operation.util.fileutil.SharedPreferencesUtil.getInstance(app, "share_data")
                    .putBoolean("first_launcher_app", false);
            HomeActivity main = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The network_test button in the fragment tagged "Home" opens the monitor's home
            // screen.
            main.getSupportFragmentManager().findFragmentByTag("Home").getView()
                    .findViewById(com.huawei.operation.R.id.network_test).performClick();
            WifiMonitorHomeActivity home = Robolectric.buildActivity(WifiMonitorHomeActivity.class,
                    started(main, WifiMonitorHomeActivity.class)).setup().get();

            // Two runs, so the history holds two entries that can be compared.
            Intent first = runTheTest(home);
            Intent second = runTheTest(home);
            assertNotNull(first);
            assertNotNull(second);
            WifiMonitorResult result = (WifiMonitorResult) second.getSerializableExtra("WifiMonitorResult");
            assertTrue(result.getWebConnect().isSuccess());
            // The web time must be at least 200 ms; the measured time is the failure message.
            assertTrue(String.valueOf(result.getWebConnect().getTime()), result.getWebConnect().getTime() >= 200);
            assertTrue(result.getPing().isPingSuccess());
            // the video item stops at the SDK's licence check, which the stand-in refuses
            assertTrue(licence.getCheckCount() >= 2);
            assertEquals(0, result.getVmosHistoryInfoTitle().getvMOS(), 0);
            WifiMonitorSimpleResultActivity shown =
                    Robolectric.buildActivity(WifiMonitorSimpleResultActivity.class, second).setup().get();
            assertTrue(shown.getWindow().getDecorView().isShown());

            // the history lists both runs, the newest first
            Thread.sleep(600);
            // iv_second opens the history list.
            home.findViewById(R.id.iv_second).performClick();
            WifiMonitorHistoryListActivity history = Robolectric.buildActivity(WifiMonitorHistoryListActivity.class,
                    started(home, WifiMonitorHistoryListActivity.class)).setup().get();
            ListView list = history.findViewById(R.id.lv_ssid);
            assertEquals(2, list.getAdapter().getCount());
            // Item 0 must be the second run's title, so the list is newest first.
            assertEquals(result.getTitle().getId(),
                    ((WifiMonitorTitleHistory) list.getAdapter().getItem(0)).getTitle().getId());

            // and both can be compared
            history.findViewById(R.id.iv_first).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.more_second).performClick();
            assertEquals(2, list.getAdapter().getCount());
            // Selecting all and pressing tv_option starts the comparison with a list of both
            // results.
            history.findViewById(R.id.ll_select_all).performClick();
            history.findViewById(R.id.tv_option).performClick();
            Intent compare = started(history, WifiMonitorHistoryReportCompareActivity.class);
            assertNotNull(compare);
            List<?> compared = (List<?>) compare.getSerializableExtra("WifiMonitorCompareResult");
            assertEquals(2, compared.size());
            WifiMonitorHistoryReportCompareActivity comparing = Robolectric.buildActivity(
                    WifiMonitorHistoryReportCompareActivity.class, compare).setup().get();
            // Laid out so the heights below are real.
            layOut(comparing.getWindow().getDecorView());
            // the comparison fills the screen below the category, whose list opens on a tap
            String[] categories = app.getResources().getStringArray(R.array.compareItem);
            TextView category = comparing.findViewById(R.id.tv_compare_item);
            assertEquals(categories[0], category.getText().toString());
            View arrow = comparing.findViewById(R.id.tv_compare_row);
            assertTrue(arrow.isShown() && arrow.getWidth() > 0 && arrow.getHeight() > 0);
            View comparison = comparing.findViewById(R.id.compare_view);
            // The comparison view must be shown and taller than half the screen, i.e. more than
            // 960 pixels.
            assertTrue(comparison.isShown() && comparison.getHeight() > 1920 / 2);
            ListView spinner = comparing.findViewById(R.id.compare_spinner);
            // The category list stays hidden until ll_compare_item is tapped; after the tap the
            // layout is redone so its rows exist with sizes.
            assertEquals(View.GONE, spinner.getVisibility());
            comparing.findViewById(R.id.ll_compare_item).performClick();
            layOut(comparing.getWindow().getDecorView());
            // Row 1 holds the second category name from R.array.compareItem.
            TextView signal = (TextView) spinner.getChildAt(1).findViewById(R.id.tv_name);
            assertTrue(signal.isShown() && signal.getHeight() > 0);
            assertEquals(categories[1], signal.getText().toString());
            // Picking position 1 (id 1) must set the category text to that name and hide the list
            // again.
            spinner.performItemClick(spinner.getChildAt(1), 1, 1);
            assertEquals(categories[1], category.getText().toString());
            assertEquals(View.GONE, spinner.getVisibility());
        } finally {
            // The static licence address is cleared and both servers are stopped, even if an
            // assertion fails.
            SVConfig.LICENSE_SERVER_ADDRESS = "";
            licence.stop();
            web.stop();
        }
    }
}
