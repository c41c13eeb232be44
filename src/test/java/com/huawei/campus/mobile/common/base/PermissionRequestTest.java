/*
 * Checks the permission round that BaseActivity runs when a screen starts. One test grants the
 * five permissions up front and expects doAfterGetPermissionStorageAndLocation to run exactly
 * once. The other makes the platform ask for a rationale on every permission and refuses through
 * the dialog's negative button. It then expects an error toast and an intent to the home screen
 * with exit set, while the callback never runs. Robolectric's shadow application and package
 * manager supply the grant state and the rationale flags.
 */
package com.huawei.campus.mobile.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * When a screen of the app comes to the front, the application asks for storage, location and
 * phone state: granted, the screen is told; refused after the rationale dialog, the app returns
 * to its home screen to exit.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    /**
     * A screen of the app.
     */
    public static class ScreenActivity extends BaseActivity {
        /**
         * Counts calls of the granted callback, so a test can tell none, one or repeated reports
         * apart.
         */
        int grantedCount;

        @Override
        public void doAfterGetPermissionStorageAndLocation() {
            grantedCount++;
        }
    }

    /**
     * Storage read and write, fine and coarse location, and phone state; the grant test grants all
     * of them, and the refusal test marks each one for a rationale.
     */
    private static final String[] BASE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void grantedPermissionsAreReportedToTheScreenComingToFront() {
        // Granted before setup, because the request runs as the screen comes to the front during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BASE_PERMISSIONS);
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().grantedCount);
    }

    @Test
    public void refusalAfterRationaleSendsTheAppHomeToExit() {
        // Only created, not started, so the rationale flags are in place before start triggers the
        // request.
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).create();
        ScreenActivity activity = controller.get();
        for (String permission : BASE_PERMISSIONS) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        controller.start();
        // Idling lets the queued request and the dialog it leads to appear.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rationale);
        // The message must name the storage and location permissions; passing it as the assertion
        // text shows it when a check fails.
        String message = ((TextView) rationale.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(activity.getString(R.string.permission_name_storage)));
        assertTrue(message, message.contains(activity.getString(R.string.permission_name_location)));

        // The negative button is the refusal path.
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.permission_error), ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("com.huawei.operation.home.HomeActivity", home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("exit", false));
        // The callback must not have run on refusal.
        assertEquals(0, activity.grantedCount);
    }
}
