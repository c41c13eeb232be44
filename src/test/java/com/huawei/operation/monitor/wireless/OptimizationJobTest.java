/*
 * Drives three optimization screens and the radio detail screen under Robolectric, against a
 * controller that setUp starts and logs into as "admin" and tearDown stops. The three optimization
 * screens all get the same check from optimize. The label reads the optimize text, changes to the
 * optimizing text on a click, and changes to the complete text once the main looper has run 3000
 * ms of posted work. A second click then leaves it unchanged. The radio detail test clicks the
 * device location view and checks that DeviceLocation was started.
 */
package com.huawei.operation.monitor.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.view.activity.DeviceLocation;
import com.huawei.operation.monitor.wireless.view.activity.APOptimization;
import com.huawei.operation.monitor.wireless.view.activity.RadioDetail;
import com.huawei.operation.monitor.wireless.view.activity.SecurityOptimization;
import com.huawei.operation.monitor.wireless.view.activity.UserOptimization;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.controller.ControllerServer;

/**
 * The AP, user and security optimization screens (one run of optimizing each, which completes
 * after three seconds and only once), and the radio detail screen leading to the device location.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizationJobTest {
    /**
     * Each test gets a new controller, assigned in setUp and stopped in tearDown, so no session or
     * state carries over between tests.
     */
    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachOptimizationRunsOnceAndCompletes() throws Exception {
        optimize(Robolectric.buildActivity(APOptimization.class).setup().get(), R.id.ap_optimize);
        optimize(Robolectric.buildActivity(UserOptimization.class).setup().get(), R.id.user_optimize);
        optimize(Robolectric.buildActivity(SecurityOptimization.class).setup().get(), R.id.security_optimize);
    }

    @Test
    public void radioDetailLeadsToTheDeviceLocation() throws Exception {
        RadioDetail detail = Robolectric.buildActivity(RadioDetail.class).setup().get();
        // A wall-clock pause, not looper time, so idling the main looper does not shorten it; the
        // click comes only after it.
        Thread.sleep(600);
        detail.findViewById(R.id.monitor_device_location).performClick();
        assertTrue(MonitorTestAccess.hasStarted(detail, DeviceLocation.class));
    }

    /**
     * Takes a built screen and the id of its optimize label, which must be a TextView, and walks
     * that label through one full run using only string resources for the expected texts.
     */
    private static void optimize(Activity screen, int button) throws Exception {
        TextView label = (TextView) screen.findViewById(button);
        String optimize = screen.getString(R.string.optimize);
        assertEquals(optimize, label.getText().toString());
        Thread.sleep(600);
        label.performClick();
        assertEquals(screen.getString(R.string.optimizing), label.getText().toString());
        // Advances the paused main looper's clock by 3000 ms and runs every task due by then,
        // which moves the label to complete without a real three-second wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(screen.getString(R.string.optimize_complete), label.getText().toString());
        // a finished run does not start again
        Thread.sleep(600);
        // The assertion after this second click expects the complete text, so a finished run must
        // ignore further clicks rather than restart.
        label.performClick();
        assertEquals(screen.getString(R.string.optimize_complete), label.getText().toString());
    }
}
