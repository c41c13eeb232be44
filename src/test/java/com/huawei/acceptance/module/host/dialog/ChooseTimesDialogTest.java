/*
 * Robolectric tests of ChooseTimesDialog. Its custom row swaps the sheet for a CustomTimesDialog
 * that rejects 5 with a toast and accepts " 6 " as "6". Its sure button sends the wheel item at
 * the given index, and an empty list neither sends a value nor closes on a tap to the wheel. Views
 * are found by resource name, and the main looper is idled after each action so posted work runs
 * before the asserts.
 */
package com.huawei.acceptance.module.host.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.DialogCallbackImp;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The test-times sheet: its custom row opens the custom-count dialog, which takes only 6 to 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseTimesDialogTest {
    /**
     * One-element array so the anonymous callback can record the value it received; null means
     * nothing was sent.
     */
    private final String[] chosen = new String[1];

    private final DialogCallbackImp callback = new DialogCallbackImp() {
        @Override
        public void setString(String value) {
            chosen[0] = value;
        }
    };

    private static int id(Activity activity, String name) {
        // Looks up an id by name at run time; getIdentifier gives 0 when no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void customRowOpensCountDialogThatChecksTheRange() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChooseTimesDialog(activity, Arrays.asList("10", "20", "50"), -1, "Custom", callback).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The row dismisses the sheet and opens a second dialog, so the latest dialog is fetched
        // again after idling.
        sheet.findViewById(id(activity, "devicename_edit")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        Dialog custom = ShadowDialog.getLatestDialog();
        assertTrue(custom instanceof CustomTimesDialog);
        assertTrue(custom.isShowing());

        EditText input = (EditText) custom.findViewById(id(activity, "devicename_edt"));
        input.setText("5");
        // EasyToast drops a toast that comes within 500 ms of its creation or of the toast before.
        EasyToast.getInstence();
        // getInstence has to come before this wait; created later, the instance would be new at
        // the click and the first toast dropped.
        Thread.sleep(600);
        custom.findViewById(id(activity, "btn_sure")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 5 is below the accepted range, so the dialog stays open, the callback is not called and
        // a toast gives the reason.
        assertTrue(custom.isShowing());
        assertNull(chosen[0]);
        assertEquals("Enter a valid number of test times", ShadowToast.getTextOfLatestToast());

        // Spaces are trimmed before the check, so 6, the lowest accepted count, closes the dialog
        // and is sent as "6".
        input.setText(" 6 ");
        custom.findViewById(id(activity, "btn_sure")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(custom.isShowing());
        assertEquals("6", chosen[0]);
    }

    @Test
    public void sureSendsTheWheelItemAndEmptyListSendsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With 1 as the index, sure reports "20", the item at index 1.
        new ChooseTimesDialog(activity, Arrays.asList("10", "20", "50"), 1, null, callback).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(id(activity, "devicename_sure")).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("20", chosen[0]);

        chosen[0] = null;
        // An empty list with -1 checks that sure only dismisses, with no value to send.
        new ChooseTimesDialog(activity, Arrays.<String>asList(), -1, "", callback).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog empty = ShadowDialog.getLatestDialog();
        empty.findViewById(id(activity, "devicename_sure")).performClick();
        assertFalse(empty.isShowing());
        assertNull(chosen[0]);
    }

    @Test
    public void scrollOnAnEmptyListKeepsTheSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChooseTimesDialog(activity, Arrays.<String>asList(), -1, "", callback).show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View wheel = sheet.findViewById(id(activity, "devicename_wv"));
        // A down and an up at one spot make a tap; with no items the sheet must stay open and
        // nothing may throw.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(sheet.isShowing());
    }
}
