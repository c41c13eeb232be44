/*
 * Starts MainActivity with the extras its callers pass and checks the shortcut row built from the
 * tool catalogue when nothing is saved. The row must hold four entries, the first titled as the
 * speed test, and a tap on that entry must start SpeedTestActivity. The controller is paused,
 * stopped and destroyed at the end so the screen's lifecycle finishes.
 */
package com.huawei.campus.mobile.libwlan.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The WLAN home screen as its callers start it: with no saved selection the shortcut row holds the
 * catalogue's first four tools, and tapping the first one opens the speed test.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void firstToolSlotOpensSpeedTest() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        start.putExtra("isNeedUpdate", false);
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, start).setup();
        MainActivity activity = controller.get();
        // Idled after setup so the row has its tool views before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout row = (LinearLayout) activity.findViewById(R.id.layout_tool);
        // With no saved selection, the row holds exactly four tools.
        assertEquals(4, row.getChildCount());
        TextView firstTitle = (TextView) row.getChildAt(0).findViewById(R.id.text);
        assertEquals(activity.getString(R.string.acceptance_speed_test), firstTitle.getText().toString());

        row.getChildAt(0).performClick();
        // The tap starts another activity rather than changing this screen, so the shadow's next
        // started intent shows where it leads.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
