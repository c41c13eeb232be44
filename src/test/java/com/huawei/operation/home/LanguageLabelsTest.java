/*
 * Checks that the language stored under "language" in "share_data" is applied when the home screen
 * starts. It walks from the home screen's tools entry into the toolbox tab and on to the
 * traceroute tool. openTracerouteFromHome seeds the preferences, builds the home screen, follows
 * two started intents and returns the built traceroute activity. assertLabels then compares four
 * of that activity's labels with their resources and checks that each contains Han characters
 * exactly when Chinese was chosen. title and text read a TextView's text by view id.
 */
package com.huawei.operation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.TraceRouteActivity;
import com.huawei.operation.R;
import com.huawei.operation.module.login.LoginActivityTest;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The language kept by the me tab's choice ("language" in "share_data": 1 Chinese, 0 English) is
 * applied when the home screen starts: its guide entries and the traceroute tool opened from its
 * toolbox tab show their labels in that language.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageLabelsTest {
    @Test
    public void chineseChoiceShowsChineseLabels() {
        TraceRouteActivity tool = openTracerouteFromHome(1, "zh");
        assertLabels(tool, true);
        assertEquals("路由跟踪", title(tool));
    }

    @Test
    public void englishChoiceShowsEnglishLabels() {
        TraceRouteActivity tool = openTracerouteFromHome(0, "en");
        assertLabels(tool, false);
        assertEquals("Traceroute", title(tool));
    }

    private static TraceRouteActivity openTracerouteFromHome(int language, String expected) {
        // Permissions, the first-launch flag and the language all have to be in place before
        // buildActivity below, because the home screen reads them while it is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        SharedPreferencesUtil prefs =
            SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putBoolean("first_launcher_app", false);
        prefs.putInt("language", language);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the stored value reached the configuration (1 gives "zh", 0 gives "en") before
        // any label is compared.
        assertEquals(expected, home.getResources().getConfiguration().locale.getLanguage());

        // the home screen's tools entry shows its label in that language, and opens the toolbox tab
        TextView entry = (TextView) ((ViewGroup) home.findViewById(R.id.new_guide_tools)).getChildAt(0);
        assertEquals(language == 1 ? "工具" : "Tools", entry.getText().toString());
        // Without this pause the tab would drop the click below as the second half of a double
        // click.
        UserFragmentTest.pauseBetweenClicks();
        home.findViewById(R.id.new_guide_tools).performClick();
        Intent tools = shadowOf(home).getNextStartedActivity();
        // The toolbox tab is checked in a fresh home screen built from the intent the tools entry
        // started, not in the first instance.
        home = Robolectric.buildActivity(HomeActivity.class, tools).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("ToolBox"));
        GridView others = home.findViewById(R.id.othergridview);
        // the first of the other tools is the traceroute; its tile shows the name the toolbox gives it
        View tile = others.getAdapter().getView(0, null, others);
        assertEquals(home.getString(R.string.acceptance_tracert),
            ((TextView) tile.findViewById(R.id.name_tv)).getText().toString());
        tile.findViewById(R.id.item_container).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TraceRouteActivity.class.getName(), started.getComponent().getClassName());
        // The traceroute activity is built and set up from the intent its tile started, and is the
        // one whose labels the tests check.
        return Robolectric.buildActivity(TraceRouteActivity.class, started).setup().get();
    }

    /** The title, the vendor-site and other-site buttons and the address hint read as their resources. */
    private static void assertLabels(Activity tool, boolean chinese) {
        String[] shown = {
            title(tool),
            text(tool, R.id.huawei_text),
            text(tool, R.id.other_text),
            ((EditText) tool.findViewById(R.id.traceroute_address)).getHint().toString()};
        String[] expected = {
            tool.getString(R.string.acceptance_traceroute_title),
            tool.getString(R.string.activity_traceroute_huawei_text),
            tool.getString(chinese ? R.string.ping_address_baidu : R.string.ping_address_google),
            tool.getString(R.string.activity_new_ping_ping_ip)};
        // Each label must equal its resource in the current locale and must contain a Han
        // character only when chinese is true. For example, "路由跟踪" matches \p{IsHan} but
        // "Traceroute" does not. The label text is the message shown if the check fails.
        for (int i = 0; i < shown.length; i++) {
            assertEquals(expected[i], shown[i]);
            assertEquals(shown[i], chinese, shown[i].matches(".*\\p{IsHan}.*"));
        }
    }

    private static String title(Activity tool) {
        return text(tool, R.id.tv_title_message);
    }

    private static String text(Activity tool, int id) {
        return ((TextView) tool.findViewById(id)).getText().toString();
    }
}
