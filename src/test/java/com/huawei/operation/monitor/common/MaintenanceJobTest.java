/*
 * Drives the device-maintenance screen against a controller that is started before each test and
 * stopped after it. One test reaches the screen from the device detail's title-bar icon and
 * renames a device. The other opens the screen directly under a German default locale and checks
 * that the stored coordinates stay unchanged. Every UI action is posted to the main thread with
 * runOnMainSync, while the test thread polls every 50 ms until the controller or the dialog shows
 * the expected state or a deadline passes. The device helper reads the controller's shared state
 * under its lock, limited to the logged-in tenant, and returns a deep copy.
 */
package com.huawei.operation.monitor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.common.view.activity.DeviceMaintenance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * Device maintenance, opened by the device detail's title-bar icon: renaming a device. The success message is a modal dialog that runs a nested
 * loop on the main thread until its button is pressed, so the main looper runs on its own thread
 * here and the test reads the controller and the message from the test thread.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MaintenanceJobTest {
    /**
     * Controller started fresh for each test; its state is what the assertions read.
     */
    private ControllerServer server;

    /**
     * Session of the admin login; its tenantId scopes every device lookup, so devices of other
     * tenants with the same name are ignored.
     */
    private ControllerState.Session session;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        session = MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        // Stops the controller started in setUp, so every test runs against its own controller.
        server.stop();
    }

    @Test
    public void renameSavesTheNewNameOnTheController() throws Exception {
        // Deep copy taken before the rename, so its esn still identifies AP-1's record after the
        // name has changed.
        JsonObject ap = device("AP-1");
        // Only the ESN is set; the wait below shows the detail screen then displays the name AP-1
        // from the controller.
        DeviceDetailBean known = new DeviceDetailBean();
        known.setEsn(ap.get("esn").getAsString());
        // A one-element array lets the lambda that runs on the main thread hand the activity back
        // to the test thread.
        final DeviceDetail[] detail = new DeviceDetail[1];
        Instrumentation main = InstrumentationRegistry.getInstrumentation();
        main.runOnMainSync(() -> detail[0] = Robolectric.buildActivity(DeviceDetail.class,
            new Intent().putExtra("preDeviceDetail", known)).setup().get());
        final TextView shownName = (TextView) detail[0].findViewById(R.id.device_detail_name);
        // Polls for up to 15 s for the loaded name; on timeout the loop just ends, and the steps
        // after it fail instead.
        long end = System.currentTimeMillis() + 15000;
        while (!"AP-1".contentEquals(shownName.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // the detail's title-bar icon opens the maintenance of the device it shows
        final ImageView maintain = (ImageView) detail[0].findViewById(R.id.monitor_layout_imageView_location);
        // the main looper runs apart here and lays out no frame by itself
        main.runOnMainSync(() -> {
            // Measures and lays out the window by hand at 1080x1920, so the icon gets a real width
            // before the assertion below.
            View decor = detail[0].getWindow().getDecorView();
            decor.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        });
        // The icon must be shown, carry an image and have a nonzero width, that is, be something a
        // user could tap.
        assertTrue(maintain.isShown() && maintain.getDrawable() != null && maintain.getWidth() > 0);
        Thread.sleep(600);
        main.runOnMainSync(() -> maintain.performClick());
        // The click only records the intent; DeviceMaintenance is then built from that recorded
        // intent, with whatever extras the detail put in it.
        final Intent next = shadowOf(detail[0]).getNextStartedActivity();
        final DeviceMaintenance[] opened = new DeviceMaintenance[1];
        main.runOnMainSync(() -> opened[0] = Robolectric.buildActivity(DeviceMaintenance.class, next).setup().get());
        final DeviceMaintenance screen = opened[0];
        main.runOnMainSync(() -> ((EditText) screen.findViewById(R.id.device_maintenance_name)).setText("Lobby AP"));
        Thread.sleep(600);
        main.runOnMainSync(() -> screen.findViewById(R.id.device_maintenance_ok).performClick());
        end = System.currentTimeMillis() + 15000;
        // Done once the controller holds a device of this tenant named Lobby AP, or after 15 s.
        while (device("Lobby AP") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The matching ESN proves the renamed record is the device that was AP-1.
        assertEquals(ap.get("esn").getAsString(), device("Lobby AP").get("esn").getAsString());
        // the success message waits modal (in its own nested loop) on the main thread; under
        // Robolectric a loop left by an exception ends the looper, so it is read, not pressed
        end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The message view belongs to the common library's dialog layout, hence that library's R
        // class.
        TextView message = (TextView) ShadowDialog.getLatestDialog()
            .findViewById(com.huawei.campus.mobile.common.R.id.dialog_txt_msg);
        assertEquals(screen.getString(R.string.device_maintenance_modify_success), message.getText().toString());
        // its window is wider than its icon, so the message stands whole on one line
        final int[] shown = new int[2];
        // Width and line count are read on the main thread, which owns the dialog's views.
        main.runOnMainSync(() -> {
            shown[0] = ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth();
            shown[1] = message.getLineCount();
        });
        // 280 dp converted to pixels by the display density; at density 2.0 the window must be at
        // least 560 px wide. The failure message carries the actual width.
        assertTrue("window " + shown[0], shown[0] >= 280 * screen.getResources().getDisplayMetrics().density);
        // Exactly one line means the message did not wrap.
        assertEquals(1, shown[1]);
    }

    @Test
    public void renameInACommaLocaleKeepsThePlaceOfTheDevice() throws Exception {
        final JsonObject ap = device("AP-1");
        // The bean is filled as a detail screen would pass it, including both coordinates, so the
        // test can check that saving a name leaves them as they were.
        final DeviceDetailBean bean = new DeviceDetailBean();
        bean.setEsn(ap.get("esn").getAsString());
        bean.setDeviceId(ap.get("deviceId").getAsString());
        bean.setDeviceGroupId(ap.get("deviceGroupId").getAsString());
        bean.setDeviceName("AP-1");
        bean.setGisLon(ap.get("gisLon").getAsFloat());
        bean.setGisLat(ap.get("gisLat").getAsFloat());
        // The JVM-wide default is saved here and restored in finally; otherwise German would leak
        // into the tests that run later.
        Locale before = Locale.getDefault();
        // a phone set to German writes 118,78 for 118.78; the marker is not moved
        Locale.setDefault(Locale.GERMANY);
        try {
            Instrumentation main = InstrumentationRegistry.getInstrumentation();
            final DeviceMaintenance[] opened = new DeviceMaintenance[1];
            main.runOnMainSync(() -> opened[0] = Robolectric.buildActivity(DeviceMaintenance.class,
                new Intent().putExtra("preDeviceDetail", bean)).setup().get());
            main.runOnMainSync(() -> ((EditText) opened[0].findViewById(R.id.device_maintenance_name)).setText("Lobby AP"));
            Thread.sleep(600);
            main.runOnMainSync(() -> opened[0].findViewById(R.id.device_maintenance_ok).performClick());
            long end = System.currentTimeMillis() + 15000;
            // The success dialog marks the save as complete, so the locale is restored only after
            // the request has been sent.
            while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        } finally {
            Locale.setDefault(before);
        }
        TextView message = (TextView) ShadowDialog.getLatestDialog()
            .findViewById(com.huawei.campus.mobile.common.R.id.dialog_txt_msg);
        // The context comes from the message view, because the activity array was declared inside
        // the try.
        assertEquals(message.getContext().getString(R.string.device_maintenance_modify_success), message.getText().toString());
        JsonObject saved = device("Lobby AP");
        assertNotNull(saved);
        // The tolerance absorbs only float rounding; any real shift of the marker makes these
        // checks fail.
        assertEquals(ap.get("gisLon").getAsFloat(), saved.get("gisLon").getAsFloat(), 0.00001f);
        assertEquals(ap.get("gisLat").getAsFloat(), saved.get("gisLat").getAsFloat(), 0.00001f);
    }

    /**
     * Returns null rather than throwing when no device of this tenant has the name; the polling
     * loops above rely on that.
     */
    private JsonObject device(String name) {
        ControllerState state = server.getState();
        // Holds the state's lock while iterating, because the controller can change the device
        // list concurrently.
        synchronized (state) {
            for (JsonObject d : state.devices) {
                if (name.equals(d.get("deviceName").getAsString())
                    && session.tenantId.equals(d.get("tenantId").getAsString())) {
                    // The deep copy detaches the result from the live state, so later changes on
                    // the controller don't alter it.
                    return d.deepCopy();
                }
            }
        }
        return null;
    }
}
