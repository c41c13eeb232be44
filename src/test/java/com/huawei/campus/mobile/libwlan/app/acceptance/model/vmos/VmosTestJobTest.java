package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistoryInfoTitleDao;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistorySelected;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ToolConfig;

import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import mlab.android.speedvideo.sdk.SVConfig;
import standin.video.LicenceServer;

/**
 * The video test from the toolbox entry: configure and start a test, which stops at the SDK's
 * licence check with the refusal on screen; and an earlier result read from the app's database,
 * opened from the history list, whose Select all shows only in edit mode and, tapped on its box,
 * selects every row; in edit mode each row's tick stands beside its title.
 */
@RunWith(RobolectricTestRunner.class)
public class VmosTestJobTest {
    private LicenceServer licence;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        licence = new LicenceServer();
        licence.start(0);
        SVConfig.LICENSE_SERVER_ADDRESS = licence.getAddress();
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        shadowOf(wifiInfo).setSSID("office");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        licence.stop();
        SVConfig.LICENSE_SERVER_ADDRESS = "";
    }

    /** A finger's tap on the middle of the view, given to the window as a user's touch is. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test(timeout = 60000)
    public void startedTestStopsAtTheLicenceRefusal() throws InterruptedException {
        ToolConfig.gotoToolActivity(host, ToolConfig.TOOLID_VMOS);
        Intent toConfig = nextStarted(host);
        assertEquals(VmosTestConfigActivity.class.getName(), toConfig.getComponent().getClassName());

        VmosTestConfigActivity config = Robolectric.buildActivity(VmosTestConfigActivity.class, toConfig).setup().get();
        // the video chooser lists the videos by name; the one tapped is shown as the source
        config.findViewById(R.id.tv_video_source).performClick();
        ShadowLooper.idleMainLooper();
        TextView video720p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.txtPing_720p);
        assertTrue(video720p.isShown());
        assertTrue(video720p.getWidth() > 0 && video720p.getHeight() > 0);
        assertEquals(config.getString(R.string.vmos_default_video_source_720p), video720p.getText().toString());
        video720p.performClick();
        assertEquals(config.getString(R.string.vmos_default_video_source_720p),
                ((TextView) config.findViewById(R.id.tv_video_source)).getText().toString());
        config.findViewById(R.id.tv_video_source).performClick();
        config.confirm("http://127.0.0.1:1/apk/480P.flv");
        ((EditText) config.findViewById(R.id.tv_vmos_test_count)).setText("2");
        ((EditText) config.findViewById(R.id.tv_vmos_test_time)).setText("30");
        config.findViewById(R.id.vmos_start_btn).performClick();
        Intent toTest = nextStarted(config);
        assertEquals(VmosTestActivity.class.getName(), toTest.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/apk/480P.flv", toTest.getStringExtra("video_url"));

        // EasyToast shows nothing within 500 ms of its last toast
        EasyToast.getInstence();
        SystemClock.sleep(600);
        Thread.sleep(600);
        VmosTestActivity test = Robolectric.buildActivity(VmosTestActivity.class, toTest).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(licence.getCheckCount() >= 1);
        assertEquals(test.getString(R.string.vmos_cannot_test), ShadowToast.getTextOfLatestToast());
        assertTrue(test.isFinishing());
        // the refused screen closes without starting a test run
        assertFalse(ShadowLog.getLogsForTag("VmosTestActivity").stream()
                .anyMatch(log -> log.msg.startsWith("svInputInfo")));
    }

    @Test(timeout = 60000)
    public void countOrTimeBeyondTheIntRangeIsRefusedAtTheStart() {
        ToolConfig.gotoToolActivity(host, ToolConfig.TOOLID_VMOS);
        VmosTestConfigActivity config = Robolectric.buildActivity(VmosTestConfigActivity.class, nextStarted(host)).setup().get();
        EditText count = config.findViewById(R.id.tv_vmos_test_count);
        EditText time = config.findViewById(R.id.tv_vmos_test_time);
        // a count past the int range, typed and then left for the time field, stays as typed
        count.requestFocus();
        count.setText("99999999999");
        time.requestFocus();
        assertEquals("99999999999", count.getText().toString());
        shadowOf(config).clearNextStartedActivities();
        config.findViewById(R.id.vmos_start_btn).performClick();
        assertNull(nextStarted(config));
        // so does a time past the int range, left for the count field
        count.setText("2");
        time.setText("99999999999");
        count.requestFocus();
        config.findViewById(R.id.vmos_start_btn).performClick();
        assertNull(nextStarted(config));
    }

    @Test(timeout = 60000)
    public void storedResultOpensFromTheHistoryList() {
        VmosHistoryInfoTitle stored = new VmosHistoryInfoTitle();
        stored.setTitle("meeting room");
        stored.setTime("2026-12-01 10:00:00");
        stored.setType(0);
        stored.setvMOS(3.85);
        new VmosHistoryInfoTitleDao(host).add(stored);

        ToolConfig.gotoToolActivity(host, ToolConfig.TOOLID_VMOS);
        VmosTestConfigActivity config = Robolectric.buildActivity(VmosTestConfigActivity.class, nextStarted(host)).setup().get();
        config.findViewById(R.id.iv_first).performClick();
        Intent toHistory = nextStarted(config);
        assertEquals(VmosTestHistoryActivity.class.getName(), toHistory.getComponent().getClassName());

        VmosTestHistoryActivity history = Robolectric.buildActivity(VmosTestHistoryActivity.class, toHistory).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(1, list.getAdapter().getCount());
        // Select all stands in the edit bar: shown with it in edit mode, hidden again on cancel
        View selectAll = history.findViewById(R.id.ll_select_all);
        assertFalse(selectAll.isShown());
        history.findViewById(R.id.iv_second).performClick();
        assertTrue(selectAll.isShown());
        ShadowLooper.idleMainLooper();
        // each row's tick stands left of its title, in one row
        View tick = list.getChildAt(0).findViewById(R.id.iv_selected);
        View name = list.getChildAt(0).findViewById(R.id.tv_filename);
        int[] t = new int[2];
        int[] n = new int[2];
        tick.getLocationInWindow(t);
        name.getLocationInWindow(n);
        assertTrue(t[0] + tick.getWidth() <= n[0] && t[1] < n[1] + name.getHeight() && n[1] < t[1] + tick.getHeight());
        // a tap on the Select all box itself selects every row
        tap(history.findViewById(R.id.cb_select_all));
        assertTrue(((VmosHistorySelected) list.getAdapter().getItem(0)).isSelected());
        history.findViewById(R.id.tv_cancel).performClick();
        assertFalse(selectAll.isShown());
        list.performItemClick(null, 0, 0);
        Intent toResult = nextStarted(history);
        assertEquals(VmosResultActivity.class.getName(), toResult.getComponent().getClassName());

        VmosResultActivity result = Robolectric.buildActivity(VmosResultActivity.class, toResult).setup().get();
        assertEquals("3.85", ((TextView) result.findViewById(R.id.vmos_value_vmos)).getText().toString());
    }
}
