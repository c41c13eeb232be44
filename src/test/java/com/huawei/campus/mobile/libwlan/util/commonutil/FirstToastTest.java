/*
 * Drives the app from its home screen to the traceroute screen and checks the toast shown when
 * tracing starts with no address entered. The home activity is built with the permissions listed
 * by the login test and flag 2 in its intent. The ToolBox fragment's grid is then searched for the
 * tile whose ToolEntity id is TOOLID_TRACERT. The activity that tile's click asks for is built
 * from the intent Robolectric recorded, and the clock is moved on before the start button is
 * pressed.
 */
package com.huawei.campus.mobile.libwlan.util.commonutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.TraceRouteActivity;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.home.view.fragment.toolbox.ToolEntity;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app's first toast shows: the traceroute screen, opened from the toolbox tile, refuses an
 * empty address with its toast, the first one the toast helper is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstToastTest {
    @Test
    public void firstRefusalToastShows() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("flag", 2)).setup().get();
        // Runs the main looper's pending work, so the ToolBox fragment has a view before the grid
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView tools = home.getSupportFragmentManager().findFragmentByTag("ToolBox").getView()
            .findViewById(R.id.othergridview);
        // Position i is used both for the adapter item and for getChildAt. The two match only
        // while the grid lays out its tiles from its first item.
        for (int i = 0; i < tools.getCount(); i++) {
            if ("TOOLID_TRACERT".equals(((ToolEntity) tools.getItemAtPosition(i)).getId())) {
                tools.getChildAt(i).findViewById(R.id.item_container).performClick();
            }
        }
        // getNextStartedActivity returns the intent the click asked to start; Robolectric does not
        // launch it, so the screen is built from that intent here.
        TraceRouteActivity trace = Robolectric.buildActivity(TraceRouteActivity.class,
            shadowOf(home).getNextStartedActivity()).setup().get();
        // the start button ignores presses within two seconds of the device's start
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));

        trace.findViewById(R.id.bt_traceroutestart).performClick();
        assertEquals(trace.getString(R.string.acceptance_port_ip_not_null), ShadowToast.getTextOfLatestToast());
    }
}
