package com.huawei.operation.monitor.common;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.DeviceMaintenance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * Device maintenance: renaming a device. The success message is a modal dialog that runs a nested
 * loop on the main thread until its button is pressed, so the main looper runs on its own thread
 * here and the test reads the controller and the message from the test thread.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class MaintenanceJobTest {
    private ControllerServer server;

    private ControllerState.Session session;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        session = MonitorTestAccess.login(server, "admin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void renameSavesTheNewNameOnTheController() throws Exception {
        JsonObject ap = device("AP-1");
        DeviceDetailBean bean = new DeviceDetailBean();
        bean.setEsn(ap.get("esn").getAsString());
        bean.setDeviceId(ap.get("deviceId").getAsString());
        bean.setDeviceName("AP-1");
        bean.setDeviceGroupId(ap.get("deviceGroupId").getAsString());
        bean.setDeviceGroupType(ap.get("deviceGroupType").getAsString());
        final DeviceMaintenance[] opened = new DeviceMaintenance[1];
        Instrumentation main = InstrumentationRegistry.getInstrumentation();
        main.runOnMainSync(() -> opened[0] = Robolectric.buildActivity(DeviceMaintenance.class,
            new Intent().putExtra("preDeviceDetail", bean)).setup().get());
        final DeviceMaintenance screen = opened[0];
        main.runOnMainSync(() -> ((EditText) screen.findViewById(R.id.device_maintenance_name)).setText("Lobby AP"));
        Thread.sleep(600);
        main.runOnMainSync(() -> screen.findViewById(R.id.device_maintenance_ok).performClick());
        long end = System.currentTimeMillis() + 15000;
        while (device("Lobby AP") == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(ap.get("esn").getAsString(), device("Lobby AP").get("esn").getAsString());
        // the success message waits modal (in its own nested loop) on the main thread; under
        // Robolectric a loop left by an exception ends the looper, so it is read, not pressed
        end = System.currentTimeMillis() + 10000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        TextView message = (TextView) ShadowDialog.getLatestDialog()
            .findViewById(com.huawei.campus.mobile.common.R.id.dialog_txt_msg);
        assertEquals(screen.getString(R.string.device_maintenance_modify_success), message.getText().toString());
    }

    private JsonObject device(String name) {
        ControllerState state = server.getState();
        synchronized (state) {
            for (JsonObject d : state.devices) {
                if (name.equals(d.get("deviceName").getAsString())
                    && session.tenantId.equals(d.get("tenantId").getAsString())) {
                    return d.deepCopy();
                }
            }
        }
        return null;
    }
}
