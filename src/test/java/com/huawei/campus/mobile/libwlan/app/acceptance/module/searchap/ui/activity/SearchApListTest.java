/*
 * A single long test walks from the home screen's toolbox tile to Find AP, into an AP's detail,
 * and through the bar's share, sort and back controls. It runs on a fixed 360x640dp xxhdpi screen,
 * so heights and window positions can be compared. Robolectric only records started activities, so
 * each Intent taken from getNextStartedActivity is built into the next activity by hand. The scan
 * results are placed in the shadow WifiManager before any activity exists. groupOf finds groups by
 * SSID because their order depends on the sort. ap builds identical WPA2 results that differ only
 * in SSID, BSSID and frequency.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.PopSpinnerView;
import com.huawei.operation.R;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Find AP, opened from its toolbox tile: the APs the phone scans are listed grouped by SSID, and
 * the list is laid out on the screen below the search bar; an SSID's row opens to its APs, an AP's
 * row its detail with titled tabs; the bar's share and back icons and the sort order spinner work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchApListTest {
    @Test
    public void scannedApsAreListedBySsidOnScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permissions used by the login test are granted before any activity is built, so no
        // permission check interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        List<ScanResult> scan = new ArrayList<ScanResult>();
        // Two campus APs, on 2412 and 5180 MHz, plus one guest AP: this gives two SSID groups, and
        // the campus group has two children.
        scan.add(ap("campus", "00:11:22:33:44:01", 2412));
        scan.add(ap("campus", "00:11:22:33:44:02", 5180));
        scan.add(ap("guest", "00:11:22:33:44:03", 2437));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabHost) home.findViewById(R.id.base_tab_tabhost)).setCurrentTabByTag("ToolBox");
        // Idling for 100 ms lets the toolbox grid fill and lay out its children before they are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView tools = (GridView) home.findViewById(R.id.usegridview);
        View tile = null;
        // The tile is matched by its label text, not its position; if no laid-out child carries
        // the label, tile stays null and performClick fails.
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView name = (TextView) tools.getChildAt(i).findViewById(R.id.name_tv);
            if (home.getString(R.string.acceptance_find_ap).equals(name.getText().toString())) {
                tile = tools.getChildAt(i).findViewById(R.id.item_container);
            }
        }
        tile.performClick();
        // The tile's click only records the Intent, so Find AP is built from it on the next line.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchApAndBluetoothActivity.class.getName(), started.getComponent().getClassName());

        SearchApAndBluetoothActivity findAp =
            Robolectric.buildActivity(SearchApAndBluetoothActivity.class, started).setup().get();
        ExpandableListView list = (ExpandableListView) findAp.findViewById(R.id.expendlist);
        // The adapter is set later than setup; the loop polls for up to 10 s, idling the looper
        // for posted work and sleeping so background work can run. If the adapter is still null,
        // the getGroupCount call below fails.
        long end = System.currentTimeMillis() + 10000;
        while (list.getExpandableListAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(groupOf(list, "campus")));

        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The list must have a height, and its top must lie above the bottom of the decor view, or
        // it would be off screen.
        int screen = findAp.getWindow().getDecorView().getHeight();
        assertTrue("list height " + list.getHeight(), list.getHeight() > 0);
        assertTrue("list top " + at[1] + " of " + screen, at[1] < screen);
        assertEquals(View.VISIBLE, list.getVisibility());

        // tapping the campus row opens it: both of its APs show as rows within the list, and
        // tapping one opens that AP's detail
        int campus = groupOf(list, "campus");
        // The group header's flat position, minus the first visible position, gives its index
        // among the list's child views.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(campus));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View apRow = null;
        String bssid = null;
        for (int child = 0; child < 2; child++) {
            // In the expanded group, the children's rows follow the header at flat + 1 and flat +
            // 2.
            apRow = list.getChildAt(flat + 1 + child - list.getFirstVisiblePosition());
            bssid = ((WifiScanResult) list.getExpandableListAdapter().getChild(campus, child)).getBssid();
            // the first AP's row ends within the list, the second begins within it
            int shownTo = child == 0 ? apRow.getBottom() : apRow.getTop() + 1;
            assertTrue("AP row " + child + " " + apRow.getTop() + "-" + apRow.getBottom() + " of " + list.getHeight(),
                apRow.getHeight() > 0 && shownTo <= list.getHeight());
            TextView shown = (TextView) apRow.findViewById(R.id.bssid_txt);
            assertTrue(shown.getText().toString(), shown.getText().toString().contains(bssid));
        }
        // After the loop, apRow and bssid belong to the second child, whose flat position is flat
        // + 2, so the started Intent must carry that BSSID.
        list.performItemClick(apRow, flat + 2, 0);
        Intent detail = shadowOf(findAp).getNextStartedActivity();
        assertEquals(ApInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(bssid, detail.getStringExtra("BSSID"));
        // the detail's tabs name their values; a tapped tab's white words, and the channel table
        // under the interference charts, stand on a dark bar
        ApInfoActivity info = Robolectric.buildActivity(ApInfoActivity.class, detail).setup().get();
        // Each entry holds the tab to click, its title view and the expected title string.
        int[][] tabs = {{R.id.rl_speed, R.id.tv_speed_title, R.string.acceptance_searchap_chart_speed},
            {R.id.rl_same, R.id.tv_same_title, R.string.acceptance_samefrequence_count},
            {R.id.rl_adjacent, R.id.tv_adjacent_title, R.string.acceptance_searchap_adjacent_count},
            {R.id.rl_signal, R.id.tv_signal_title, R.string.acceptance_searchap_chart_rssi}};
        for (int[] tab : tabs) {
            info.findViewById(tab[0]).performClick();
            TextView title = (TextView) info.findViewById(tab[1]);
            assertEquals(info.getString(tab[2]), title.getText().toString());
            assertEquals(Color.WHITE, title.getCurrentTextColor());
            // The title's grandparent holds the tab bar's colour; a luminance below 0.2 on the 0-1
            // scale counts as dark.
            assertTrue(Color.luminance(((ColorDrawable) ((View) title.getParent().getParent()).getBackground()).getColor()) < 0.2f);
        }
        // Selecting the same-frequency tab again makes its chart's channel table the one shown.
        info.findViewById(R.id.rl_same).performClick();
        View table = info.findViewById(R.id.searchap_chart_samefrequency).findViewById(R.id.frequency_channel);
        assertTrue(table.isShown() && Color.luminance(((ColorDrawable) table.getBackground()).getColor()) < 0.2f);

        // the bar's share icon opens the share menu over the list
        ImageView share = (ImageView) findAp.findViewById(R.id.iv_history);
        // A drawable and a measured size show the icon is really drawn on the bar.
        assertTrue(share.getDrawable() != null && share.getWidth() > 0 && share.getHeight() > 0);
        share.performClick();
        // The shadow application records the last popup shown, which is the share menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // Dismissing the menu means the next getLatestPopupWindow returns the spinner's popup
        // instead.
        menu.dismiss();
        // the sort bar stands above the list and shows its criterion from the start; picking SSID
        // shows it and its first order
        PopSpinnerView criterion = (PopSpinnerView) findAp.findViewById(R.id.spinner_layout);
        assertEquals(findAp.getString(R.string.acceptance_sort_by_signal), criterion.getContent());
        int[] sortAt = new int[2];
        criterion.getLocationInWindow(sortAt);
        // The spinner's bottom must be at or above the list top measured earlier in at[1].
        assertTrue(criterion.getHeight() > 0 && sortAt[1] + criterion.getHeight() <= at[1]);
        criterion.performClick();
        ListView criteria = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
            .getContentView().findViewById(R.id.lv);
        // getView creates a fresh row, so the click relies on the row's own listener and not on a
        // ListView item click; index 1 is SSID.
        criteria.getAdapter().getView(1, null, criteria).performClick();
        assertEquals(findAp.getString(R.string.acceptance_sort_by_ssid), criterion.getContent());
        assertEquals(findAp.getString(R.string.acceptance_sort_from_a_to_z),
            ((PopSpinnerView) findAp.findViewById(R.id.spinner_layout_content)).getContent());
        criterion.performClick();
        criteria = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
            .getContentView().findViewById(R.id.lv);
        // Going back to index 0, signal, makes the order spinner show strong to weak, which the
        // next checks expect.
        criteria.getAdapter().getView(0, null, criteria).performClick();
        // the sort order spinner shows its order and arrow; picking the other order shows it
        PopSpinnerView order = (PopSpinnerView) findAp.findViewById(R.id.spinner_layout_content);
        ImageView arrow = (ImageView) order.findViewById(R.id.iv_arrow);
        assertTrue(arrow.getDrawable() != null && arrow.getWidth() > 0 && arrow.getHeight() > 0);
        assertEquals(findAp.getString(R.string.acceptance_sort_from_strong_to_weak), order.getContent());
        order.performClick();
        ListView orders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
            .getContentView().findViewById(R.id.lv);
        // Index 1 of the order popup is the weak-to-strong order.
        orders.getAdapter().getView(1, null, orders).performClick();
        assertEquals(findAp.getString(R.string.acceptance_sort_from_weak_tostrong), order.getContent());
        // the back icon leaves Find AP
        ImageView back = (ImageView) findAp.findViewById(R.id.iv_back);
        assertTrue(back.getDrawable() != null && back.getWidth() > 0 && back.getHeight() > 0);
        back.performClick();
        // isFinishing turns true once the back icon calls finish.
        assertTrue(findAp.isFinishing());
    }

    /**
     * Searches the groups in order; a missing SSID throws an AssertionError, so the test fails
     * with a clear message.
     */
    private static int groupOf(ExpandableListView list, String ssid) {
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            if (ssid.equals(((WifiScanResult) list.getExpandableListAdapter().getGroup(i)).getSsid())) {
                return i;
            }
        }
        throw new AssertionError("no group " + ssid);
    }

    /**
     * All results share WPA2 capabilities and a -50 level; only the frequency differs, and it
     * picks the band: 2412 and 2437 MHz are 2.4 GHz, 5180 MHz is 5 GHz.
     */
    private static ScanResult ap(String ssid, String bssid, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = -50;
        result.frequency = frequency;
        return result;
    }
}
