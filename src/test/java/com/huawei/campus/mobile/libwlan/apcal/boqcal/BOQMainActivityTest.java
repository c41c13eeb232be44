/*
 * Drives the BOQ calculator screens as a user would. It opens BOQMainActivity with the intent the
 * toolbox sends, types into its fields, picks scenes and models on its wheel dialogs and presses
 * calculate. Calculate starts BOQNewResultActivity with the counts as string extras and saves a
 * row in the history database. The tests read those extras, build the result screen from the same
 * intent, and count rows through DatabaseManager before and after. Every click first waits 550 ms,
 * because taps and toasts closer than 500 ms are dropped.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.commview.wheelview.view.WheelView;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * AP calculator, opened as the toolbox opens it: the rooms of a mobile office give the AP count
 * and bill of quantities, which the history keeps; the high-density coverage scene counts APs
 * from terminals and concurrency; missing, inconsistent and over-long inputs are refused with the
 * screen's messages.
 */
@RunWith(RobolectricTestRunner.class)
public class BOQMainActivityTest {

    @Test
    public void mobileOfficeResultAndHistory() {
        BOQMainActivity main = openFromToolbox();
        // With nothing chosen, the screen opens on the mobile office scene.
        assertEquals(main.getString(R.string.smobile), text(main, R.id.apcal_righttv));
        // Counted first, so the later check is relative to rows already saved.
        int records = history(main).size();

        // Two rooms share an AP in a mobile office: 10 rooms need 5 APs, one switch per 10 APs.
        main.findViewById(R.id.mb_ifswitch).performClick();
        ((EditText) main.findViewById(R.id.mbedit_room)).setText("10");
        click(main, R.id.mb_calculate);
        Intent resultIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BOQNewResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        // 10 rooms at two per AP give 5 APs, and 5 APs fit under one switch at ten per switch.
        assertEquals("5", resultIntent.getStringExtra("apcount"));
        assertEquals("1", resultIntent.getStringExtra("switchcount"));

        // Built from the same intent, so the result screen shows exactly what the calculation
        // sent.
        BOQNewResultActivity result = Robolectric.buildActivity(BOQNewResultActivity.class, resultIntent).setup().get();
        assertEquals("5", text(result, R.id.d_apcount));
        assertEquals("10", text(result, R.id.d_room));
        assertEquals(main.getString(R.string.smobile), text(result, R.id.d_scene));
        assertEquals("1", text(result, R.id.d_switchcount));

        // The title's right icon opens the history list.
        click(main, R.id.title_right_img);
        Intent historyIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(BOQHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        BOQHistoryActivity history = Robolectric.buildActivity(BOQHistoryActivity.class, historyIntent).setup().get();
        ListView list = (ListView) history.findViewById(R.id.h_listview);
        // Exactly one row was added by the calculation.
        assertEquals(records + 1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.normal).getVisibility());

        // cleared through the delete icon, the history says it has no records
        click(history, R.id.title_right_img);
        // Confirms the clear in the dialog the delete icon opened; the idle lets the list refresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_error_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup empty = (ViewGroup) history.findViewById(R.id.nodata);
        assertTrue(empty.isShown());
        assertEquals(history.getString(R.string.acceptance_no_history_toast),
            ((TextView) empty.getChildAt(0)).getText().toString());
    }

    @Test
    public void historyKeepsTheRoomCountAsTyped() {
        BOQMainActivity main = openFromToolbox();
        ((EditText) main.findViewById(R.id.mbedit_room)).setText("010");
        click(main, R.id.mb_calculate);
        java.util.List<com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResult> saved = history(main);
        // The last row is the newest; "010" is stored as typed, not as the number 10.
        assertEquals("010", saved.get(saved.size() - 1).getRoomnumber());
    }

    @Test
    public void wirelessLocationAtFifteenMetresCountsApsOnHalfTheDistance() {
        BOQMainActivity main = openFromToolbox();
        // Positions are indexes into each wheel's own list, so the same number picks different
        // rows on different wheels.
        choose(main, R.id.apcal_righttv, 3);
        choose(main, R.id.wlct_location_spinner, 1);
        // 100 m a side, rows 7.5 m * sqrt(3) apart: 8 rows of 8 and 7 APs
        ((EditText) main.findViewById(R.id.wlctedit_area)).setText("10000");
        click(main, R.id.wlct_calculate);
        // 8 rows alternating 8 and 7 APs give 4 × 8 + 4 × 7 = 60.
        assertEquals("60", shadowOf(main).getNextStartedActivity().getStringExtra("apcount"));
    }

    @Test
    public void highDensityCoverageCountsApsFromTerminalsAndBillsTheirAccessories() {
        BOQMainActivity main = openFromToolbox();
        choose(main, R.id.apcal_righttv, 4);
        assertEquals(main.getString(R.string.shdconverage), text(main, R.id.apcal_righttv));
        // an outdoor AP with external antennas: each takes antennas, cables and four loads
        choose(main, R.id.hd_aptype2_spinner, 5);
        // The wheel's choice is written back as the field's text.
        assertEquals("AP8182DN", text(main, R.id.hd_aptype2_spinner));

        ((EditText) main.findViewById(R.id.hdedit_terminal)).setText("1000");
        ((EditText) main.findViewById(R.id.hdedit_concurrent)).setText("50");
        click(main, R.id.hd_calculate);
        Intent resultIntent = shadowOf(main).getNextStartedActivity();
        // Only required to be positive; the accessory counts below are checked as formulas of it.
        int apCount = Integer.parseInt(resultIntent.getStringExtra("apcount"));
        assertTrue(apCount > 0);
        BOQNewResultActivity result = Robolectric.buildActivity(BOQNewResultActivity.class, resultIntent).setup().get();
        assertEquals(String.valueOf(apCount), text(result, R.id.d_apcount));
        assertEquals(main.getString(R.string.shdconverage), text(result, R.id.d_scene));
        assertEquals("AP8182DN", text(result, R.id.d_aptype));
        // antenna24 is half the APs rounded up and antenna5 is three halves rounded down, so 3 APs
        // give 2 and 4; cables and loads are four per AP, so 3 APs give 12 each.
        assertEquals(String.valueOf((apCount + 1) / 2), text(result, R.id.d_antenna24count));
        assertEquals(String.valueOf(apCount * 3 / 2), text(result, R.id.d_antenna5count));
        assertEquals(String.valueOf(apCount * 4), text(result, R.id.d_cable));
        assertEquals(String.valueOf(apCount * 4), text(result, R.id.d_load));
        // The antenna row is shown for this model.
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_antenna24count).getVisibility());
    }

    @Test
    public void missingInconsistentAndOverlongInputsAreRefused() {
        BOQMainActivity main = openFromToolbox();
        int records = history(main).size();
        // Calculating with every field empty shows joke_add, and only that one toast.
        click(main, R.id.mb_calculate);
        assertEquals(main.getString(R.string.joke_add), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.shownToastCount() == 1);

        // Half a square metre per room or less is refused.
        ((EditText) main.findViewById(R.id.mbedit_area)).setText("5");
        ((EditText) main.findViewById(R.id.mbedit_room)).setText("10");
        click(main, R.id.mb_calculate);
        // 5 m² over 10 rooms is 0.5 m² per room, which is refused, and no history row is written.
        assertEquals(main.getString(R.string.errormsg1), ShadowToast.getTextOfLatestToast());
        assertEquals(records, history(main).size());

        // Eight digits are more than a field takes: it is cleared.
        EditText area = (EditText) main.findViewById(R.id.mbedit_area);
        // Waits out the 500 ms toast gap so the reinput toast is not dropped.
        pause();
        area.setText("12345678");
        assertEquals(main.getString(R.string.reinput), ShadowToast.getTextOfLatestToast());
        // The eight-digit text is removed, leaving the field empty.
        assertEquals("", area.getText().toString());
    }

    private static BOQMainActivity openFromToolbox() {
        // The app's toasts keep 500 ms between them.
        EasyToast.getInstence();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.operation",
                "com.huawei.campus.mobile.libwlan.apcal.boqcal.BOQMainActivity"));
        // setup runs create, start and resume; idling then runs whatever those steps queued.
        BOQMainActivity main = Robolectric.buildActivity(BOQMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Picks a row on the wheel that the view opens and confirms it. */
    private static void choose(BOQMainActivity main, int id, int position) {
        click(main, id);
        // The wheel is the latest dialog, the one the click just opened.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.city_province)).setCurrentItem(position);
        wheel.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<com.huawei.campus.mobile.libwlan.apcal.boqcal.db.HistoryResult> history(Activity activity) {
        // Only the size of this list and its last row are used by the tests.
        return com.huawei.campus.mobile.libwlan.apcal.boqcal.db.DatabaseManager.getInstance(activity).query(null);
    }

    /** Clicks as a user does: the screens ignore taps and toasts less than 500 ms apart. */
    private static void click(Activity activity, int id) {
        pause();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            // 550 ms leaves 50 ms above the 500 ms gap.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
