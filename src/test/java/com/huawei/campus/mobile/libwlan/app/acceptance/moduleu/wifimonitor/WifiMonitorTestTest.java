package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor;

import static org.junit.Assert.assertEquals;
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

import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorSimpleResultActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

/**
 * The Wi-Fi monitor test runs the items of the chosen scene against the phone's Wi-Fi, stores the
 * result with its score and opens the result; a cancelled test stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiMonitorTestTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("office");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-50);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Saves and chooses a scene that measures only the signal, the given number of times. */
    private void chooseSignalScene(int times) {
        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(1);
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        new WifiMonitorCheckedDao(app).add(checked);
        scenes.setWifiMonitorChecked(checked);
        scenes.getWifiMonitorTimes().setSignalTime(times);
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        scenes.setName("signal only");
        new ScenesBeanDao(app).add(scenes);
        SharedPreferencesUtil.getInstance(app).putInt("scenes_select_title_id", scenes.getId());
    }

    /** The first screen of the given class the activity opened (permission requests and others skipped). */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private int storedTitles() {
        List<?> titles = new WifiMonitorTitleDao(app).querytAllTitle();
        return titles == null ? 0 : titles.size();
    }

    private void waitFor(ActivityController<WifiMonitorTestActivity> controller, long millis)
            throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !controller.get().isFinishing()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signalSceneIsTestedStoredAndShown() throws Exception {
        chooseSignalScene(1);
        int before = storedTitles();
        ActivityController<WifiMonitorTestActivity> controller =
                Robolectric.buildActivity(WifiMonitorTestActivity.class).setup();
        waitFor(controller, 10000);

        Intent shown = started(controller.get(), WifiMonitorSimpleResultActivity.class);
        assertNotNull(shown);
        WifiMonitorResult result = (WifiMonitorResult) shown.getSerializableExtra("WifiMonitorResult");
        assertTrue(result.getSignal().isSuccess());
        assertEquals(-50, result.getSignal().getRssi());
        // the only item decides the score
        assertEquals(result.getSignal().getScore(), result.getTitle().getScore());
        assertEquals(result.getTitle().getScore(),
                SharedPreferencesUtil.getInstance(app).getInt("WifiMonitorScore", -1));
        assertEquals(before + 1, storedTitles());
    }

    @Test
    public void cancelledTestStoresNothing() throws Exception {
        // three samples a second apart leave time to cancel
        chooseSignalScene(3);
        int before = storedTitles();
        ActivityController<WifiMonitorTestActivity> controller =
                Robolectric.buildActivity(WifiMonitorTestActivity.class).create();
        controller.get().findViewById(com.huawei.campus.mobile.libwlan.R.id.tv_test_cancel).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, storedTitles());
    }
}
