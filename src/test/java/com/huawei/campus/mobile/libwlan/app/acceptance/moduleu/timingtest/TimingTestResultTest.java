package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.SettingItemDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.history.TestInfoHistoryDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.SettingItem;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestResultActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.ScenesBeanDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorCheckedDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao.WifiMonitorTimesDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/**
 * Timing tests: the quick mode runs the chosen tests the set number of times, an interval apart,
 * and keeps each run in the history; the whole-network mode runs only when the scheduled time
 * arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class TimingTestResultTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("office");
        shadowOf(info).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

        ScenesBean scenes = ScenesUtility.getDefaultScenesBean(1);
        scenes.setType(1);
        scenes.getWifiMonitorTimes().setSignalTime(1);
        new WifiMonitorCheckedDao(app).add(scenes.getWifiMonitorChecked());
        new WifiMonitorTimesDao(app).add(scenes.getWifiMonitorTimes());
        new ScenesBeanDao(app).add(scenes);
        for (int type = 1; type <= 2; type++) {
            SettingItem item = new SettingItem();
            item.setType(type);
            item.setSignalStrength(1);
            new SettingItemDao(app).add(item);
        }
    }

    private ActivityController<TimingTestResultActivity> start(int type, int frequency) {
        Intent intent = new Intent(app, TimingTestResultActivity.class);
        intent.putExtra("startType", type);
        intent.putExtra("frequency", frequency);
        intent.putExtra("interval_time", 1);
        intent.putExtra("ssid", "office");
        return Robolectric.buildActivity(TimingTestResultActivity.class, intent).setup();
    }

    private static void runFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void quickModeRunsTheSetNumberOfTimes() throws Exception {
        ActivityController<TimingTestResultActivity> controller = start(1, 2);
        runFor(4000);
        TestHistoryBean history = new TestHistoryDao(app).queryLast();
        assertEquals(2, history.getSettingTime());
        assertEquals(2, history.getComplyTime());
        assertEquals(2, new TestInfoHistoryDao(app).querytAllById(history.getId()).size());
        assertEquals(app.getString(R.string.acceptance_timing_finish),
                ((TextView) controller.get().findViewById(R.id.tv_timing_status)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void wholeNetworkModeRunsOnlyWhenTheTimeArrives() throws Exception {
        ActivityController<TimingTestResultActivity> controller = start(2, 1);
        runFor(1000);
        TestHistoryBean history = new TestHistoryDao(app).queryLast();
        assertEquals(0, history.getComplyTime());

        Intent due = new Intent(TimingTestResultActivity.ACTION_TIMING_START);
        due.putExtra("start", 101);
        app.sendBroadcast(due);
        runFor(2000);
        assertEquals(1, new TestHistoryDao(app).queryForId(history.getId()).getComplyTime());
        controller.pause().stop().destroy();
    }
}
