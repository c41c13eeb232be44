/*
 * Runs the scan-code deployment screens under Robolectric: the settings screen starts the scanner,
 * and the test opens its camera by hand. It then pushes synthetic NV21 frames through the shadow
 * camera's preview callback and polls the UI with waitFor, which idles the main looper between
 * checks so results posted back from decoding get applied. The tests check that an ESN read shows
 * the complete button, that the device count can be retyped, that finishing writes one workbook,
 * and that blank frames and a pause/resume do not stop scanning. A last test drives MessageDialog
 * on a thread with its own looper, because its show() blocks.
 */
package com.huawei.operation.module.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.scan.ui.activity.MessageDialog;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.util.zxing.camera.CameraManager;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Scan-code deployment: the settings screen starts the scanner for serial numbers, the camera
 * hands the scanner a frame showing a device label's barcode, zxing reads the ESN from it, and
 * finishing writes the scanned devices to an Excel file.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeDeployTest {
    /**
     * Text encoded into every synthetic barcode, and the value expected back in the exported
     * sheet.
     */
    private static final String ESN = "2102350DLS10J4000123";

    /**
     * Uses a 10 s limit, long enough for decoding done off the main thread.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return waitFor(condition, 10000);
    }

    /**
     * Polls until the condition holds or the time runs out. It returns false instead of throwing,
     * so a caller can also assert that something did not happen, as the 1000 ms check on a blank
     * frame does.
     */
    private static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Idling first runs whatever background work has posted to the main thread since the
            // last check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            // The real-time sleep lets non-looper threads, such as the decoder, make progress
            // between polls.
            Thread.sleep(20);
        }
        return false;
    }

    /** The camera the scanner opened: the device the frames come from. */
    private static Camera cameraOf(MipcaCaptureActivity activity) throws Exception {
        // CameraManager keeps the opened camera in a private field. Reflection reads it, and it
        // gives null if the scanner never opened one.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(activity.getCameraManager());
    }

    /** An NV21 frame of the preview size with a Code 128 barcode of the text on white. */
    private static byte[] barcodeFrame(Camera camera, String text) throws WriterException {
        // Sizing the frame from the camera's own preview parameters makes the buffer length match
        // what the scanner expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, so 1.5 bytes per pixel; for example, 640x480 gives 307200 + 153600 = 460800
        // bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 0xFF in the luminance plane is white. The bars below are drawn only into that plane, the
        // first width*height bytes.
        Arrays.fill(frame, (byte) 0xFF);
        // Requests a code 40 pixels narrower than the frame and a third of its height, leaving a
        // 20-pixel margin on each side.
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, width - 40, height / 3);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Each dark module goes down by height/3 rows and right by 20 columns, which
                    // puts the code in the middle band; 0 is black.
                    frame[(y + height / 3) * width + x + 20] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * Runs before every test, so each screen built below finds the application context already
     * set.
     */
    @Before
    public void setUp() {
        // The screens before this one (home, toolbox) have set the app context by now.
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scansAnEsnAndExportsItToExcel() throws Exception {
        ScanCodeSettingActivity settings = Robolectric.buildActivity(ScanCodeSettingActivity.class).setup().get();
        // Sets up the settings form (this row, then device number 1) before Start is tapped.
        settings.findViewById(R.id.sn_relativeLayout).performClick();
        ((EditText) settings.findViewById(R.id.devicenumber)).setText("1");
        settings.findViewById(R.id.wlan_start_code).performClick();
        // The shadow only records the intent; the scanner is built from it on the next lines.
        Intent scan = shadowOf(settings).getNextStartedActivity();
        assertEquals(MipcaCaptureActivity.class.getName(), scan.getComponent().getClassName());

        final MipcaCaptureActivity scanner = Robolectric.buildActivity(MipcaCaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.mjet_preview_view);
        // Called directly so the scanner opens its camera; cameraOf would otherwise find none.
        scanner.surfaceCreated(preview.getHolder());
        Camera camera = cameraOf(scanner);
        assertNotNull("camera opened", camera);
        // Delivers the frame to the preview callback the scanner registered, as if the camera had
        // produced it.
        shadowOf(camera).invokePreviewCallback(barcodeFrame(camera, ESN));

        final View complete = scanner.findViewById(R.id.btn_scan_compelte);
        // Decoding is asynchronous, so the complete button is polled rather than checked once.
        assertTrue("ESN read", waitFor(() -> complete.getVisibility() == View.VISIBLE));
        // the number of devices to scan shows beside its title
        assertEquals(scanner.getString(R.string.monitor5_site_devices) + " 1",
            MonitorTestAccess.row(scanner.findViewById(R.id.device_number)));
        // the number can be typed in its dialog: the field, hinted, above Cancel and OK
        scanner.findViewById(R.id.number_button).performClick();
        // A shared helper types "2" into the dialog's field after checking its hint and both
        // buttons.
        PingAndTracertTest.typeInInputDialog(ShadowDialog.getLatestDialog(), R.id.number_edit,
            scanner.getString(R.string.scan_code_setting_device_number), R.id.number_tip_cancle,
            R.id.number_tip_confirm, "2");
        assertEquals(scanner.getString(R.string.monitor5_site_devices) + " 2",
            MonitorTestAccess.row(scanner.findViewById(R.id.device_number)));

        // listFiles returns null when this directory does not exist, which is why the result is
        // asserted non-null before its length.
        File dir = new File(Environment.getExternalStorageDirectory(), "operation/excel");
        complete.performClick();
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        Workbook workbook = Workbook.getWorkbook(files[0]);
        Sheet sheet = workbook.getSheet(0);
        // jxl's getCell takes (column, row): column 1 holds the "SN" header in row 0 and the
        // scanned ESN in row 1.
        assertEquals("SN", sheet.getCell(1, 0).getContents());
        assertEquals(ESN, sheet.getCell(1, 1).getContents());
        workbook.close();
    }

    @Test
    public void frameWithoutACodeKeepsScanning() throws Exception {
        // Builds the scanner's intent directly instead of going through the settings screen.
        Intent scan = new Intent().putExtra("turnFlag", 1).putExtra("scanType", 1).putExtra("deviceNumber", 1);
        scan.setClassName("com.huawei.operation", MipcaCaptureActivity.class.getName());
        MipcaCaptureActivity scanner = Robolectric.buildActivity(MipcaCaptureActivity.class, scan).setup().get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.mjet_preview_view);
        scanner.surfaceCreated(preview.getHolder());
        Camera camera = cameraOf(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-white frame of the exact preview size, with nothing to decode.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 0xFF);
        shadowOf(camera).invokePreviewCallback(blank);
        final View complete = scanner.findViewById(R.id.btn_scan_compelte);
        // The blank frame is not readable: nothing is taken, and the scanner asks the camera for
        // the next frame, which is read.
        assertFalse(waitFor(() -> complete.getVisibility() == View.VISIBLE, 1000));
        // The camera must still be previewing, or the next callback would never be requested.
        assertTrue(shadowOf(camera).isPreviewing());
        // The same camera object is reused, so the scanner's follow-up request receives this
        // frame.
        shadowOf(camera).invokePreviewCallback(barcodeFrame(camera, ESN));
        assertTrue("next frame read", waitFor(() -> complete.getVisibility() == View.VISIBLE));
    }

    @Test
    public void scanningGoesOnAfterTheScannerIsCoveredAndUncovered() throws Exception {
        Intent scan = new Intent().putExtra("turnFlag", 1).putExtra("scanType", 1).putExtra("deviceNumber", 1);
        scan.setClassName("com.huawei.operation", MipcaCaptureActivity.class.getName());
        ActivityController<MipcaCaptureActivity> controller = Robolectric.buildActivity(MipcaCaptureActivity.class, scan)
            .setup();
        MipcaCaptureActivity scanner = controller.get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.mjet_preview_view);
        scanner.surfaceCreated(preview.getHolder());
        // A dialog-styled screen covers the scanner and closes again: it pauses and resumes, and
        // its preview surface stays.
        controller.pause().resume();
        Camera camera = cameraOf(scanner);
        assertNotNull("camera opened again", camera);
        shadowOf(camera).invokePreviewCallback(barcodeFrame(camera, ESN));
        final View complete = scanner.findViewById(R.id.btn_scan_compelte);
        assertTrue("ESN read", waitFor(() -> complete.getVisibility() == View.VISIBLE));
    }

    @Test
    public void textDialogOfTheSelectTypeShowsItsMessage() throws Exception {
        // Single-element arrays carry results out of the lambda, whose captured locals must be
        // effectively final.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] shown = new String[1];
        final int[] result = {-1};
        final Throwable[] failure = new Throwable[1];
        // the dialog waits in a message loop of its own thread until the user taps its button,
        // whose handler ends the loop by throwing; Robolectric would take that as the thread dying
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        Thread thread = new Thread(() -> {
            // Gives this thread its own looper, which the dialog's nested loop and the Handler
            // below both need.
            Looper.prepare();
            try {
                MessageDialog dialog = new MessageDialog(activity, "Tips", "Scan the label again", MessageDialog.SELECT);
                // The posted task runs only once show() starts looping, so the dialog window
                // exists by then and is the latest one.
                new Handler(Looper.myLooper()).post(() -> {
                    Dialog window = ShadowDialog.getLatestDialog();
                    shown[0] = ((TextView) window.findViewById(R.id.dialog_txt_msg)).getText().toString();
                    window.findViewById(R.id.dialog_btn_cancel).performClick();
                });
                // Blocks inside the dialog's loop until the cancel click ends it; the value
                // returned is checked below as 0.
                result[0] = dialog.show();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        thread.start();
        // If the thread is still blocked after 10 s, shown[0] stays null and the assertion below
        // fails.
        thread.join(10000);
        // Restored so later tests again see uncaught looper exceptions as failures.
        ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
        assertNull(failure[0]);
        assertEquals("Scan the label again", shown[0]);
        assertEquals(0, result[0]);
    }
}
