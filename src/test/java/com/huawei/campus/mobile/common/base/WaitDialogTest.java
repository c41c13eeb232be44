/*
 * Checks that BaseActivity's wait dialog is a ProgressDialog showing the waitting string after
 * showProgressDialog, and that it is no longer showing after dismissProgressDialog.
 */
package com.huawei.campus.mobile.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.huawei.campus.mobile.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A screen shows the wait dialog while it works and takes it away after.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitDialogTest {
    @Test
    public void waitDialogShowsAndGoes() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.showProgressDialog();
        // The main looper is idled before the dialog is looked up, so anything showProgressDialog
        // queued has already run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.waitting),
            shadowOf((ProgressDialog) dialog).getMessage().toString());

        // No idle follows, so dismissal is expected to take effect at once on the same dialog
        // instance.
        activity.dismissProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
