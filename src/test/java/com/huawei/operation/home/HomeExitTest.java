/*
 * Drives the home screen through refused base permissions and checks the intent it starts. Each of
 * the five permissions is marked as one that should show a rationale. The activity is started so
 * it asks, and the negative button on the dialog it shows is clicked. A second home screen is then
 * built from the intent the first one started. That second screen must finish at once while the
 * first keeps running. Idling the main looper after start and after the click runs the queued
 * work, so the dialog and the started intent exist before they are read.
 */
package com.huawei.operation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Base permissions refused on the home screen: the app sends the home screen its "exit" intent,
 * and the home screen opened with it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeExitTest {
    @Test
    public void homeScreenClosesOnTheExitIntentAfterADenial() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = controller.get();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}) {
            // These flags are set after create() but before start(), so the permission check made
            // while the activity starts already sees them.
            shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        controller.start();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
            .performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns null when nothing was started, so a missing exit intent
        // shows up as a NullPointerException on the next line rather than as an assertion failure.
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), exit.getComponent().getClassName());
        HomeActivity closing = Robolectric.buildActivity(HomeActivity.class, exit).setup().get();
        assertTrue(closing.isFinishing());
        // Only the instance built from the exit intent closes; the screen that sent it is still
        // running.
        assertFalse(home.isFinishing());
    }
}
