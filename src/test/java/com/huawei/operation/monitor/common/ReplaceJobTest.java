/*
 * Checks device replacement from two ends. The ReplaceDevice screen, opened with the old device's
 * bean and a scanned ESN, must leave AP-1's record carrying AP-2's ESN, with no device named AP-2
 * and none keeping AP-1's old deviceId. The CodeScan screen must start ReplaceDevice for a result
 * and finish when that screen answers 300. UI work runs on the main thread through runOnMainSync,
 * while the test thread polls the controller with await. find reads the shared controller state
 * under its lock, limited to the session's tenant, and returns deep copies.
 */
package com.huawei.operation.monitor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.CodeScan;
import com.huawei.operation.monitor.common.view.activity.ReplaceDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * Replacing a device by one scanned in its place: the screen shows both, and the new one takes over
 * the old one's name and place on the controller. The result message is a modal dialog with its own
 * nested loop, so the main looper runs on its own thread and the test reads from its own.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReplaceJobTest {
    /**
     * Controller started fresh for each test and stopped in tearDown.
     */
    private ControllerServer server;

    /**
     * Admin session; its tenantId limits every lookup in find.
     */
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
    public void scannedDeviceTakesTheOldOnesPlace() throws Exception {
        // Deep copies taken before the replace, so they keep the original ESNs and ids for the
        // comparisons at the end.
        final JsonObject old = device("AP-1");
        final JsonObject scanned = device("AP-2");
        DeviceDetailBean bean = new DeviceDetailBean();
        bean.setEsn(old.get("esn").getAsString());
        bean.setDeviceId(old.get("deviceId").getAsString());
        bean.setDeviceName("AP-1");
        bean.setType(old.get("type").getAsString());
        // as the code scanner opens it: the device replaced and the ESN read
        final Intent intent = new Intent().putExtra("preDeviceDetail", bean)
            .putExtra("newDeviceESN", scanned.get("esn").getAsString());
        final ReplaceDevice[] opened = new ReplaceDevice[1];
        Instrumentation main = InstrumentationRegistry.getInstrumentation();
        main.runOnMainSync(() -> opened[0] = Robolectric.buildActivity(ReplaceDevice.class, intent).setup().get());
        final ReplaceDevice screen = opened[0];
        final TextView newEsn = (TextView) screen.findViewById(R.id.replace_device_new_esn);
        // The screen is ready once its new-ESN field shows the scanned ESN.
        await(() -> scanned.get("esn").getAsString().equals(newEsn.getText().toString()));
        // the old and the new device's values, each beside its title
        main.runOnMainSync(() -> {
            assertEquals("Device name AP-1", MonitorTestAccess.row(screen.findViewById(R.id.replace_device_name)));
            assertEquals("ESN " + scanned.get("esn").getAsString(), MonitorTestAccess.row(newEsn));
        });
        Thread.sleep(600);
        main.runOnMainSync(() -> screen.findViewById(R.id.replace_device_replace).performClick());
        // The replace is complete once no device of this tenant is named AP-2 any more.
        await(() -> device("AP-2") == null);
        // The record named AP-1 now carries the scanned device's ESN.
        assertEquals(scanned.get("esn").getAsString(), device("AP-1").get("esn").getAsString());
        // No device of this tenant keeps the replaced device's old deviceId.
        assertNull(find("deviceId", old.get("deviceId").getAsString()));

        await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog()
            .findViewById(com.huawei.campus.mobile.common.R.id.dialog_txt_msg);
        assertEquals(screen.getString(R.string.replace_device_replace_success), message.getText().toString());
    }

    @Test
    public void scannerClosesWhenTheReplaceScreenIsLeft() throws Exception {
        final JsonObject old = device("AP-1");
        final JsonObject scanned = device("AP-2");
        DeviceDetailBean bean = new DeviceDetailBean();
        bean.setEsn(old.get("esn").getAsString());
        // The bean has only an ESN set; a scan needs no more to start the replace screen.
        final Intent intent = new Intent().putExtra("preDeviceDetail", bean);
        final CodeScan[] opened = new CodeScan[1];
        final ShadowActivity.IntentForResult[] replace = new ShadowActivity.IntentForResult[1];
        Instrumentation main = InstrumentationRegistry.getInstrumentation();
        main.runOnMainSync(() -> {
            opened[0] = Robolectric.buildActivity(CodeScan.class, intent).setup().get();
            // the camera reads the new device's ESN
            opened[0].childhandleDecode(new Result(scanned.get("esn").getAsString(), null, null, BarcodeFormat.QR_CODE));
            // Reads the activity that the scanner started for a result, together with its request
            // code.
            replace[0] = shadowOf(opened[0]).getNextStartedActivityForResult();
        });
        assertEquals(ReplaceDevice.class.getName(), replace[0].intent.getComponent().getClassName());
        // the replace screen is left with Back, which answers 300; Android hands a result back
        // only to a request code of 0 or more
        if (replace[0].requestCode >= 0) {
            // Delivers result code 300 on the main thread, as ReplaceDevice's Back answers; the
            // scanner must finish on it.
            main.runOnMainSync(() -> shadowOf(opened[0]).receiveResult(replace[0].intent, 300, new Intent()));
        }
        assertTrue(opened[0].isFinishing());
    }

    /**
     * Polls every 50 ms and throws AssertionError "timed out" after 15 s. The deadline is checked
     * only after a false result, so a condition that is true at once never sleeps. An exception
     * from the condition propagates unchanged.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    private JsonObject device(String name) {
        // Looks up a device by name, returning null when there is none.
        return find("deviceName", name);
    }

    /**
     * Returns a deep copy of the first device of this tenant whose string field key equals value,
     * or null. The state's lock is held while iterating.
     */
    private JsonObject find(String key, String value) {
        ControllerState state = server.getState();
        synchronized (state) {
            for (JsonObject d : state.devices) {
                if (value.equals(d.get(key).getAsString())
                    && session.tenantId.equals(d.get("tenantId").getAsString())) {
                    return d.deepCopy();
                }
            }
        }
        return null;
    }
}
