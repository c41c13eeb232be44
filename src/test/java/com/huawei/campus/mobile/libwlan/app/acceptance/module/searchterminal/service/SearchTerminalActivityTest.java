package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ToolConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Terminal search from the toolbox: once the ARP table is read, the list's first row is the phone
 * itself, marked with the Wi-Fi image.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTerminalActivityTest {
    @Test(timeout = 60000)
    public void phoneRowShowsTheWifiImage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ToolConfig.gotoToolActivity(host, ToolConfig.TOOLID_SEARCH_TERMINAL);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchTerminalActivity.class.getName(), started.getComponent().getClassName());
        SearchTerminalActivity search = Robolectric.buildActivity(SearchTerminalActivity.class, started).setup().get();

        // this machine has no wlan interface, so the probe never gets a netmask and never posts its
        // ARP read: the test posts it as the probe does when its requests are sent
        Handler handler = ReflectionHelpers.getField(search, "handler");
        Runnable read = ReflectionHelpers.callConstructor(
            Class.forName(SearchTerminalActivity.class.getName() + "$ReadFileLine").asSubclass(Runnable.class),
            ClassParameter.from(SearchTerminalActivity.class, search));
        handler.post(read);
        ListView list = search.findViewById(R.id.acceptance_terminal_list);
        long end = System.currentTimeMillis() + 20000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("list filled", list.getChildCount() > 0);

        View owner = list.getChildAt(0).findViewById(R.id.acceptance_owner);
        assertTrue(owner.getClass().getName(), owner instanceof ImageView);
        assertEquals(R.mipmap.ap_selected_wifi,
            shadowOf(((ImageView) owner).getDrawable()).getCreatedFromResId());
        assertTrue(owner.isShown() && owner.getWidth() > 0);

        // the scan's end builds the list once and starts one ARP refresh cycle
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("sym").stream()
            .filter(log -> log.msg.contains("CONTINUE_REFRESH, 2000")).count());
    }
}
