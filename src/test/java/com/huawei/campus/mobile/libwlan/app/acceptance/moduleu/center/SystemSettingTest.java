/*
 * Drives the app from its main screen into system settings and checks the layout on a fixed
 * 360x640dp xxhdpi screen. MainActivity is started with isNeedUpdate set to false, and its
 * settings entry is clicked. The intent that click records is checked and then used to build
 * SystemSettingActivity. besideTitle finds each value view, searches that view's parent for the
 * TextView whose text equals the given string, and compares pixel bounds. The test then sets a
 * data server through a popup and the shared input-dialog helper, and finally opens the Language
 * and Map choosers to check where the ticked row's parts stand.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.MainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.acitivity.SystemSettingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * System settings as the WLAN home's drawer opens it: each setting row shows its title at the
 * left and its value at the right, in one row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SystemSettingTest {
    @Test
    public void eachRowShowsItsTitleBesideItsValue() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        start.putExtra("isNeedUpdate", false);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // measured and laid out before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(R.id.system_setting).performClick();
        // Robolectric only records the intent a click starts and does not launch it, so the
        // settings screen is built by hand from this intent below.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemSettingActivity.class.getName(), open.getComponent().getClassName());
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, open).setup().get();
        // Idling runs any work posted during start-up, so the rows hold their final text and
        // bounds before any bounds are compared.
        shadowOf(Looper.getMainLooper()).idle();

        besideTitle(settings, R.string.acceptance_select_language, R.id.tv_language_new);
        besideTitle(settings, R.string.acceptance_select_map, R.id.tv_map_new);
        besideTitle(settings, R.string.activity_sys_setting_upload_switch, R.id.tb_interface_settings);
        besideTitle(settings, R.string.activity_sys_setting_data_server, R.id.tv_interface);
        besideTitle(settings, R.string.activity_sys_setting_vmos_server, R.id.tv_vmos_interface);
        besideTitle(settings, R.string.me_update, R.id.tv_update);
        besideTitle(settings, R.string.activity_login_wlan_et_login_user, R.id.tv_logout);

        // a data server of one's own: its address is typed in a dialog, the field above Cancel and OK
        settings.findViewById(R.id.ll_data_interface).performClick();
        // The data-server row opens a popup window rather than a dialog, so it is reached through
        // the application's latest popup. Its tx_interface4 entry opens the input dialog that the
        // next call works on.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.tx_interface4).performClick();
        PingAndTracertTest.typeInInputDialog(ShadowDialog.getLatestDialog(), R.id.devicename_edt,
            settings.getString(R.string.login_setting_hint_ip), R.id.btn_not_save, R.id.btn_save,
            "http://127.0.0.1:8080/api/testData");
        // The row's value must equal the text typed into the dialog, which shows that OK wrote the
        // text back to tv_interface.
        assertEquals("http://127.0.0.1:8080/api/testData",
            ((TextView) settings.findViewById(R.id.tv_interface)).getText().toString());
        // the Language and Map lists: the chosen name with its tick at its right, in one row
        for (int setting : new int[] {R.id.ll_switch_language, R.id.ll_switch_map}) {
            settings.findViewById(setting).performClick();
            Dialog choose = ShadowDialog.getLatestDialog();
            // Idling after the chooser opens lets its list create and lay out its rows;
            // getChildCount counts only rows that are attached.
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) choose.findViewById(R.id.dialog_list);
            View tick = null;
            View name = null;
            // The loop keeps the last row whose tick is visible. If no tick is visible, tick stays
            // null and the first assertion fails with "a chosen row" before anything reads it.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.iv_choose_item).getVisibility() == View.VISIBLE) {
                    tick = row.findViewById(R.id.iv_choose_item);
                    name = row.findViewById(R.id.tv_choose_item);
                }
            }
            assertTrue("a chosen row", tick != null && tick.getHeight() > 0 && name.getWidth() > 0);
            // Two spans overlap when each starts above the other's end; for example, tick 10..50
            // and name 20..60 pass because 10 < 60 and 20 < 50. The name must also end at or
            // before the tick's left edge.
            assertTrue("tick " + tick.getTop() + ".." + tick.getBottom() + ", name " + name.getTop() + ".." + name.getBottom(),
                tick.getTop() < name.getBottom() && name.getTop() < tick.getBottom() && name.getRight() <= tick.getLeft());
            // The chooser is closed before the next setting is clicked, so each pass measures only
            // its own dialog.
            choose.dismiss();
        }
    }

    /** The row's title and its value share a parent and a line, the title at the left. */
    private static void besideTitle(Activity activity, int title, int value) {
        // The value view's parent must be a ViewGroup, or the cast fails; only that parent's
        // direct children are searched for the title.
        View shown = activity.findViewById(value);
        ViewGroup row = (ViewGroup) shown.getParent();
        String text = activity.getString(title);
        TextView label = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // The match is on exact text, so a title nested one level deeper is never found. If
            // several children match, the last one wins.
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                label = (TextView) child;
            }
        }
        // When label is null this assertion throws first, so the following lines never dereference
        // it.
        assertTrue(text + " beside its value", label != null && label.isShown() && shown.isShown());
        // This uses the same overlap rule as the chooser rows: each view's top must lie above the
        // other's bottom.
        assertTrue(text + " on the value's line", label.getTop() < shown.getBottom() && shown.getTop() < label.getBottom());
        assertTrue(text + " left of its value", label.getRight() <= shown.getLeft());
    }
}
