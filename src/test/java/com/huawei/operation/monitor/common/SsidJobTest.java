/*
 * Exercises the SSID list on NetworkActivity and the SSIDConfigureActivity form against the
 * controller's deployment data for the tenant's Headquarters site. setUp finds that site's
 * deviceGroupId and makes it the application's current group, so the screens and ssids() refer to
 * the same site. A valid form finishes with result 201 and adds one SSID. Mismatched keys, a key
 * edited after its confirmation and a duplicate name all leave the form open, with the count at
 * the one SSID the site starts with. The scrolling test first adds 40 copies of that SSID to the
 * stored list, so the list is taller than a screen.
 */
package com.huawei.operation.monitor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.R;
import com.huawei.operation.monitor.MonitorTestAccess;
import com.huawei.operation.monitor.common.view.activity.SSIDConfigureActivity;
import com.huawei.operation.monitor.tenant.view.activity.NetworkActivity;
import com.huawei.operation.monitor.tenant.view.adapter.NetworkAdapter;
import com.huawei.operation.monitor.tenant.view.fragment.NetworkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * SSIDs of the current site: the list on the network screen and creating one
 * (SSIDConfigureActivity), with the form's own checks and the controller's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class SsidJobTest {
    /**
     * Controller started fresh for each test and stopped in tearDown.
     */
    private ControllerServer server;

    /**
     * deviceGroupId of the Headquarters group; it stays null if the tenant has no such group.
     */
    private String site;

    @Before
    public void setUp() throws Exception {
        server = MonitorTestAccess.startController();
        ControllerState.Session session = MonitorTestAccess.login(server, "admin");
        ControllerState state = server.getState();
        synchronized (state) {
            // If several groups of this tenant match, the last one found wins.
            for (JsonObject group : state.deviceGroups) {
                if (session.tenantId.equals(group.get("tenantId").getAsString())
                    && "Headquarters".equals(group.get("name").getAsString())) {
                    site = group.get("deviceGroupId").getAsString();
                }
            }
        }
        // The screens below are built without a site in their intents, so the current site is set
        // here before any of them.
        BaseApplication.getInstance().setDeviceGroupId(site);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheSitesSsidsAndCreatesOne() throws Exception {
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        MonitorTestAccess.waitUntil("idle", () -> true);
        // The first fragment is taken to be the NetworkFragment, as the casts below assume.
        Fragment fragment = network.getSupportFragmentManager().getFragments().get(0);
        final NetworkAdapter adapter =
            (NetworkAdapter) ((ListView) fragment.getView().findViewById(R.id.network_ListView)).getAdapter();
        // the list loads on create and again on resume, two at once: the user pulls to refresh a
        // cut-off (see MonitorTestAccess.requestFailed)
        MonitorTestAccess.waitReloading("SSIDs", () -> adapter.getSsidBeanList() != null && adapter.getSsidBeanList().size() == 1,
            ((NetworkFragment) fragment)::onSwipeRefresh);
        // The site starts with one SSID, named Office.
        assertEquals("Office", adapter.getSsidBeanList().get(0).getName());

        // the list's title row creates an SSID by its icon
        ImageView create = (ImageView) fragment.getView().findViewById(R.id.new_configure_create_button);
        // The icon must be shown, have an image and a width, so a user could tap it.
        assertTrue(create.isShown() && create.getDrawable() != null && create.getWidth() > 0);
        create.performClick();
        // The click only records the intent; the form is built from the intent that
        // MonitorTestAccess.started finds for SSIDConfigureActivity.
        final SSIDConfigureActivity configure = Robolectric.buildActivity(SSIDConfigureActivity.class,
            MonitorTestAccess.started(network, SSIDConfigureActivity.class)).setup().get();
        fill(configure, "Guest", "Guest12345", "Guest12345");
        configure.findViewById(R.id.btnsubmit).performClick();
        MonitorTestAccess.waitUntil("created", () -> configure.isFinishing());
        // Result code 201 is what the form returns after a successful create.
        assertEquals(201, shadowOf(configure).getResultCode());
        // The count is 2: the original Office plus the new Guest.
        assertEquals(2, ssids());
    }

    @Test
    public void titleRowIsBackAfterTheListIsScrolledDownAndUp() throws Exception {
        // Edits the stored list under the state's lock, so the controller never reads it
        // half-changed.
        synchronized (server.getState()) {
            JsonArray stored = DeployApi.deploy(server.getState()).ssids.get(site);
            for (int i = 1; i <= 40; i++) {
                // Each copy of the first SSID gets its own id and name, ssid-1/Guest1 to
                // ssid-40/Guest40, making 41 SSIDs with the original.
                JsonObject more = stored.get(0).getAsJsonObject().deepCopy();
                more.addProperty("id", "ssid-" + i);
                more.addProperty("name", "Guest" + i);
                stored.add(more);
            }
        }
        NetworkActivity network = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        MonitorTestAccess.waitUntil("idle", () -> true);
        Fragment fragment = network.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) fragment.getView().findViewById(R.id.network_ListView);
        final NetworkAdapter adapter = (NetworkAdapter) list.getAdapter();
        MonitorTestAccess.waitReloading("SSIDs", () -> adapter.getSsidBeanList() != null && adapter.getSsidBeanList().size() == 41,
            ((NetworkFragment) fragment)::onSwipeRefresh);
        // the user scrolls a screen down and back up
        MonitorTestAccess.assertShown(list);
        // Scrolls down by the list's own height, one screen, and then back up by the same amount.
        list.scrollListBy(list.getHeight());
        MonitorTestAccess.assertShown(list);
        list.scrollListBy(-list.getHeight());
        // the list's title row, with its icon that creates an SSID, heads the list again
        View create = list.getChildAt(0).findViewById(R.id.new_configure_create_button);
        assertNotNull("title row", create);
        MonitorTestAccess.assertShown(create);
    }

    @Test
    public void keysThatDifferNeverReachTheController() throws Exception {
        // Built without an intent; the site comes from the application, as set in setUp.
        SSIDConfigureActivity configure = Robolectric.buildActivity(SSIDConfigureActivity.class).setup().get();
        fill(configure, "Guest", "Guest12345", "Guest54321");
        configure.findViewById(R.id.btnsubmit).performClick();
        // Nothing should happen, so there is no condition to wait on; the fixed pause gives any
        // request a chance to start before the checks.
        Thread.sleep(300);
        MonitorTestAccess.waitUntil("idle", () -> true);
        // The form stays open, and the controller still holds just the one SSID.
        assertFalse(configure.isFinishing());
        assertEquals(1, ssids());
    }

    @Test
    public void keyEditedAfterItsConfirmationNeverReachesTheController() throws Exception {
        SSIDConfigureActivity configure = Robolectric.buildActivity(SSIDConfigureActivity.class).setup().get();
        fill(configure, "Guest", "Guest12345", "Guest12345");
        // the user changes the key again and leaves the confirmation as it was
        ((EditText) configure.findViewById(R.id.input_secret_key)).setText("Guest54321");
        configure.findViewById(R.id.btnsubmit).performClick();
        Thread.sleep(300);
        MonitorTestAccess.waitUntil("idle", () -> true);
        assertFalse(configure.isFinishing());
        assertEquals(1, ssids());
    }

    @Test
    public void controllerRefusesASecondSsidOfTheSameName() throws Exception {
        final SSIDConfigureActivity configure = Robolectric.buildActivity(SSIDConfigureActivity.class).setup().get();
        // Office already exists on the site, so the controller refuses this create.
        fill(configure, "Office", "Office12345", "Office12345");
        configure.findViewById(R.id.btnsubmit).performClick();
        Thread.sleep(500);
        MonitorTestAccess.waitUntil("idle", () -> true);
        assertFalse(configure.isFinishing());
        // The refusal is shown as the wlan_ssid_error_toast message.
        assertEquals(configure.getString(R.string.wlan_ssid_error_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ssids());
    }

    /**
     * Fills the name, key and confirmation fields in that order; all three are set on every call.
     */
    private static void fill(SSIDConfigureActivity configure, String name, String key, String confirm) {
        ((EditText) configure.findViewById(R.id.input_ssid_name)).setText(name);
        ((EditText) configure.findViewById(R.id.input_secret_key)).setText(key);
        ((EditText) configure.findViewById(R.id.input_confirmation_secret_key)).setText(confirm);
    }

    /**
     * Counts the site's SSIDs in the deployment data, under the state's lock; 0 when the site has
     * no list at all.
     */
    private int ssids() {
        synchronized (server.getState()) {
            JsonArray list = DeployApi.deploy(server.getState()).ssids.get(site);
            return list == null ? 0 : list.size();
        }
    }
}
