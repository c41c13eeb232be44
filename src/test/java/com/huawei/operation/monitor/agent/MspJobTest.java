/*
 * Robolectric tests of the MSP screen against a local controller server, logged in as mspadmin,
 * whose tenant list holds two tenants. setUp starts a new server and session for each test and
 * tearDown stops it. Each test builds MSPActivity and usually waits through MonitorTestAccess
 * until the list has loaded its two tenants. It then enters and leaves a tenant, searches, sorts,
 * or loads with the server already stopped. The tenants helper counts only TenantBean items, so
 * any other rows the adapter holds are left out of every count.
 */
package com.huawei.operation.monitor.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.agent.bean.TenantBean;
import com.huawei.operation.monitor.agent.view.activity.MSPActivity;
import com.huawei.operation.monitor.agent.view.adapter.TenantListAdapter;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;

/**
 * MSP login: the MSP's tenant list, entering a tenant (hosting) and leaving it again.
 */
@RunWith(RobolectricTestRunner.class)
public class MspJobTest {
    /**
     * A new server for each test, so changes a test makes to its state do not reach the next one.
     */
    private ControllerServer server;

    private ControllerState.Session session;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        // mspadmin is an MSP user, so login sets the application's tenant type to "1" and its MSP
        // id.
        session = MonitorTestAccess.login(server, "mspadmin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTenantsEntersOneAndLeavesIt() throws Exception {
        // setup() runs create, start and resume, so the screen has already sent its list request
        // when this returns.
        final MSPActivity msp = Robolectric.buildActivity(MSPActivity.class).setup().get();
        final ListView list = (ListView) msp.findViewById(R.id.tenant_fragment_ListView);
        // Waits on the adapter because the list arrives from a worker thread through the main
        // looper.
        MonitorTestAccess.waitUntil("tenant list", () -> tenants(list.getAdapter()) == 2);
        // Only the ending "(2)" of the title count is checked, so the words before it do not
        // matter.
        assertTrue(((TextView) msp.findViewById(R.id.tenant_title_num)).getText().toString().endsWith("(2)"));
        // before any sort is chosen the sort control reads its word
        TextView sort = (TextView) msp.findViewById(R.id.tenant_fragment_sort_text);
        assertTrue(sort.isShown() && sort.getWidth() > 0);
        assertEquals(msp.getString(R.string.monitor2_sort), sort.getText().toString());
        // the title bar is one row: Back first, then the title, the sort at the right
        View back = msp.findViewById(R.id.imageViewBack);
        View title = msp.findViewById(R.id.tenant_fragment_name_text);
        View sorting = msp.findViewById(R.id.tenant_fragment_sort_condition);
        // Equal tops and Back ending at or left of the title's left edge mean one row with Back
        // first; the sort area must span Back vertically and start right of the title.
        assertTrue(back.getTop() == title.getTop() && back.getRight() <= title.getLeft());
        assertTrue(sorting.getTop() <= back.getTop() && sorting.getBottom() >= back.getBottom()
            && sorting.getLeft() >= title.getRight());

        // The first tenant is read before the tap, so it can be compared with what the server says
        // is hosted.
        TenantBean first = (TenantBean) list.getAdapter().getItem(0);
        // performItemClick with a null view still calls the list's item listener for position 0.
        list.performItemClick(null, 0, 0);
        Intent next = MonitorTestAccess.started(msp, TenantHome.class);
        // Checks that the tap reached the controller, not only that the screen moved on.
        assertEquals(first.getTenantId(), MonitorTestAccess.hostedTenant(server, session));

        // leaving the tenant home of a hosted tenant ends the hosting first
        final TenantHome home = Robolectric.buildActivity(TenantHome.class, next).setup().get();
        home.onBackPressed();
        // hostedTenant turns null once the app's leave request has been handled by the server.
        MonitorTestAccess.waitUntil("leaving", () -> MonitorTestAccess.hostedTenant(server, session) == null);
        // Checked after the wait, so finishing is looked at only once the leave request has been
        // answered.
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchWithoutMatchShowsNoTenant() throws Exception {
        final MSPActivity msp = Robolectric.buildActivity(MSPActivity.class).setup().get();
        final ListView list = (ListView) msp.findViewById(R.id.tenant_fragment_ListView);
        MonitorTestAccess.waitUntil("tenant list", () -> tenants(list.getAdapter()) == 2);
        final TextView count = (TextView) msp.findViewById(R.id.tenant_title_num);
        // the search entry turns into the field, where the search is sent
        TextView entry = (TextView) msp.findViewById(R.id.search_textview);
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHint().length() > 0);
        // Tapping the entry brings up the edit field checked below.
        entry.performClick();
        EditText field = (EditText) msp.findViewById(R.id.search_edittext);
        assertTrue(field.isShown());
        field.setText("nosuchtenant");
        // Sends the search as the keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count is waited on because it changes only when the server's empty answer arrives.
        MonitorTestAccess.waitUntil("empty list", () -> count.getText().toString().endsWith("(0)"));
        // The adapter's own total is also 0, and not just the title.
        assertEquals(0, ((TenantListAdapter) list.getAdapter()).getTotalSize());
    }

    @Test
    public void failedCallLeavesNoTenantAndStaysOnTheList() throws Exception {
        // Stopping the server before the screen is built makes its first request fail.
        server.stop();
        final MSPActivity msp = Robolectric.buildActivity(MSPActivity.class).setup().get();
        final ListView list = (ListView) msp.findViewById(R.id.tenant_fragment_ListView);
        final TextView count = (TextView) msp.findViewById(R.id.tenant_title_num);
        // Even after the failure, the title shows a count of (0).
        MonitorTestAccess.waitUntil("failed call", () -> count.getText().toString().endsWith("(0)"));
        assertEquals(0, tenants(list.getAdapter()));
        assertFalse(msp.isFinishing());
        // hasStarted uses up the started intents, so it comes last.
        assertFalse(MonitorTestAccess.hasStarted(msp, TenantHome.class));
    }

    /**
     * A null adapter counts as 0, so tests can wait on the list before the screen has set its
     * adapter.
     */
    private static int tenants(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            n += adapter.getItem(i) instanceof TenantBean ? 1 : 0;
        }
        return n;
    }

    @Test
    public void sortByNameFromAPutsTheTenantsInOrder() throws Exception {
        // the MSP's first tenant is renamed, so the controller holds them as C, B
        synchronized (server.getState()) {
            for (ControllerState.Tenant tenant : server.getState().tenants.values()) {
                // Only Branch A changes, which leaves the two tenants named Branch C and Branch B.
                tenant.name = "Branch A".equals(tenant.name) ? "Branch C" : tenant.name;
            }
        }
        final MSPActivity msp = Robolectric.buildActivity(MSPActivity.class).setup().get();
        final ListView list = (ListView) msp.findViewById(R.id.tenant_fragment_ListView);
        MonitorTestAccess.waitUntil("tenant list", () -> tenants(list.getAdapter()) == 2);
        // sortOptions taps again, up to three times, if a tap is dropped.
        ListView options = MonitorTestAccess.sortOptions(msp.findViewById(R.id.tenant_fragment_sort_condition));
        // Option 0 is the Name sort.
        options.performItemClick(options.getChildAt(0), 0, 0);
        // Sorted by name from A, Branch B comes ahead of Branch C; getOrderByFiled is the
        // adapter's own spelling and must read name.
        MonitorTestAccess.waitUntil("sorted", () -> "name".equals(((TenantListAdapter) list.getAdapter())
            .getOrderByFiled()) && "Branch B".equals(((TenantBean) list.getAdapter().getItem(0)).getTenantName()));
    }

    @Test
    public void sortByNameOrdersTheTenantsOneWayThenTheOther() throws Exception {
        final MSPActivity msp = Robolectric.buildActivity(MSPActivity.class).setup().get();
        final ListView list = (ListView) msp.findViewById(R.id.tenant_fragment_ListView);
        MonitorTestAccess.waitUntil("tenant list", () -> tenants(list.getAdapter()) == 2);
        TextView sort = (TextView) msp.findViewById(R.id.tenant_fragment_sort_text);
        // Name sorts from A; picked again it sorts from Z
        for (final String first : new String[] {"Branch A", "Branch B"}) {
            ListView options = MonitorTestAccess.sortOptions(msp.findViewById(R.id.tenant_fragment_sort_condition));
            // Child 0 exists because sortOptions waited for the popup to show.
            TextView name = (TextView) options.getChildAt(0).findViewById(R.id.base_ordercondition_item_text);
            assertTrue(name.isShown() && name.getWidth() > 0);
            assertEquals(msp.getString(R.string.sort_name), name.getText().toString());
            options.performItemClick(options.getChildAt(0), 0, 0);
            MonitorTestAccess.waitUntil("sorted", () -> "name".equals(((TenantListAdapter) list.getAdapter())
                .getOrderByFiled()) && first.equals(((TenantBean) list.getAdapter().getItem(0)).getTenantName()));
            // After a pick, the sort control shows the Name label in place of the sort word.
            assertEquals(msp.getString(R.string.sort_name), sort.getText().toString());
        }
    }
}
