/*
 * Runs the scan-to-information flow under Robolectric against a local controller server. setUp
 * seeds that server with one AP site and two tags, starts it on a free port and points the app's
 * saved address at it. Helpers build each step on the one before: login, the scanner with its
 * camera, reading the ESN and then the MAC, picking a site and tags, and confirming. Every wait
 * goes through await, which idles the main looper until a value is non-null. MessageDialog is
 * shadowed so its blocking show() only records the message into a shared list. device() reads the
 * server's state for assertions, and a final test exports workbooks and lists, opens and deletes
 * them.
 */
package com.huawei.operation.module.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.PingAndTracertTest;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.scan.entity.DeviceDetailBean;
import com.huawei.operation.module.scan.ui.activity.DeviceDetail;
import com.huawei.operation.module.scan.ui.activity.EnterInformationActivity;
import com.huawei.operation.module.scan.ui.activity.MessageDialog;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scan.ui.activity.SelectBindName;
import com.huawei.operation.module.scan.ui.activity.SelectGroupN;
import com.huawei.operation.module.scancode.activity.ReportExcelHistoryActivity;
import com.huawei.operation.module.scancode.activity.ScanCodeSettingActivity;
import com.huawei.operation.module.scancode.bean.ScanResult;
import com.huawei.operation.module.scancode.bean.SelectFileHistory;
import com.huawei.operation.util.exportexcelutil.ExportExcelUtil;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.zbar.BarcodeScanResult;
import com.huawei.operation.util.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.ControllerState;
import standin.controller.DeployApi;

/**
 * Scan-code device information: from the toolbox's scan entry the user logs in, the scanner reads
 * the device label's ESN (unknown to the controller) and then its MAC, the information screen
 * takes the name, the site (SelectGroupN), the site's tags and the phone's position, and adds the
 * device on the controller; the history screen lists, opens and deletes the scan lists exported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.huawei.operation.module.scan.ui.activity.MessageDialog",
    shadows = ScanInfoUploadTest.ShadowMessageDialog.class)
public class ScanInfoUploadTest {
    /**
     * Barcode text for the first scan; the controller has no device with it unless a test adds
     * one.
     */
    private static final String ESN = "2102350DLS10J4000456";

    /**
     * Scanned without separators; the information screen and the controller both show it
     * colon-separated.
     */
    private static final String MAC = "00E0FC00AB56";

    /**
     * Started in setUp and stopped in tearDown, so each test gets a fresh server.
     */
    private ControllerServer server;

    /**
     * Shared with the server, so the test can seed devices and sites and later read what requests
     * changed.
     */
    private ControllerState state;

    /**
     * The seeded Campus-A site. Its id keys the tag map and is checked on added devices.
     */
    private JsonObject group;

    /**
     * MessageDialog waits for the user's tap in a nested Looper.loop() that its button ends by
     * throwing; Robolectric's main looper takes that throw as a crash and stops. Here the dialog
     * records its message and gives back what its button gives (0), as the tap would.
     */
    @Implements(MessageDialog.class)
    public static class ShadowMessageDialog {
        /**
         * Static, so every dialog in the run appends here; setUp clears it before each test.
         */
        static final List<String> SHOWN = new ArrayList<String>();

        /**
         * Robolectric injects the MessageDialog instance this shadow stands beside.
         */
        @RealObject
        private MessageDialog dialog;

        @Implementation
        protected int show() throws Exception {
            // The message sits in a private field, so reflection reads it straight from the real
            // object.
            Field msg = MessageDialog.class.getDeclaredField("mMsg");
            msg.setAccessible(true);
            SHOWN.add((String) msg.get(dialog));
            // Returns at once with the value the button's tap gives, without showing a window or
            // looping.
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        ShadowMessageDialog.SHOWN.clear();
        // State is seeded before start so the first request already sees the site and tags.
        server = new ControllerServer();
        state = server.getState();
        // The site belongs to the admin user's tenant, the account login() uses.
        group = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-A");
        // Only an AP site gets the tag row on the information screen, as the tag tests rely on.
        group.addProperty("groupType", "AP");
        List<JsonObject> tags = new ArrayList<JsonObject>();
        for (String name : new String[] {"lobby", "floor-2"}) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", "tag-" + name);
            tag.addProperty("name", name);
            tags.add(tag);
        }
        // Tags are stored per site id, in this order: lobby at position 0, floor-2 at position 1.
        DeployApi.deploy(state).tags.put(groupId(), tags);
        // Port 0 lets the server take any free port, which is then read back for the preferences
        // below.
        server.start(0);
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Grants the runtime permissions the screens check for location, storage, phone state and
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        // Drops the static connection and token a previous test may have left, so login really
        // talks to this test's server.
        HttpClientStack.closeConnection();
        HttpClientStack.clearToken();
        // The app takes the controller's address from these two preferences.
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
        prefs.putString("ip", "127.0.0.1");
        prefs.putString("port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String groupId() {
        return group.get("deviceGroupId").getAsString();
    }

    @Test
    public void scannedDeviceIsAddedWithItsInformation() throws Exception {
        // The phone knows where it is: the information screen takes the position from it.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.5);
        here.setLongitude(118.25);
        // Enables GPS and delivers one fix, which the screen can read when it needs the position.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        EnterInformationActivity info = scanToInformation(ESN, MAC);
        assertEquals(ESN, text(info, R.id.device_maintenance_esn));
        assertEquals("00:E0:FC:00:AB:56", text(info, R.id.device_maintenance_mac));

        // The site comes from SelectGroupN, which lists the tenant's sites from the controller.
        pickGroup(info);
        assertEquals("Campus-A", text(info, R.id.device_maintenance_group));
        // an AP site has tags: they are fetched and one is chosen in the drop-down grid
        final View tagRow = info.findViewById(R.id.device_tag);
        // await stops on any non-null value, so the boolean condition is turned into TRUE or null.
        await(() -> tagRow.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        final View arrow = info.findViewById(R.id.device_tag_arrow);
        // The arrow is tapped on every poll, because the grid can open only after the tags have
        // arrived.
        PopupWindow pop = await(() -> {
            arrow.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        });
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.tag_grid);
        // Position 1 is floor-2 in the seeded order; the controller must receive tag-floor-2.
        shadowOf(grid).performItemClick(1);
        pop.getContentView().findViewById(R.id.tag_sure).performClick();

        ((EditText) info.findViewById(R.id.device_maintenance_name)).setText("AP-Lobby-1");
        Intent home = confirm(info);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Exactly one dialog message, the add-success text, proves no error dialog came first.
        assertEquals(Arrays.asList(info.getString(R.string.wlan_device_add_success)), ShadowMessageDialog.SHOWN);

        JsonObject device = device(ESN);
        assertNotNull("device added", device);
        assertEquals("AP-Lobby-1", device.get("deviceName").getAsString());
        assertEquals("00:E0:FC:00:AB:56", device.get("mac").getAsString());
        assertEquals(groupId(), device.get("deviceGroupId").getAsString());
        // The position travels as floats, so a 0.001 tolerance is used.
        assertEquals(32.5f, device.get("gisLat").getAsFloat(), 0.001f);
        assertEquals(118.25f, device.get("gisLon").getAsFloat(), 0.001f);
        JsonArray tags = device.getAsJsonArray("tagList");
        assertEquals(1, tags.size());
        assertEquals("tag-floor-2", tags.get(0).getAsString());
    }

    @Test
    public void eachDeviceIsSentOnlyTheTagsChosenOnItsOwnScreen() throws Exception {
        // The first device takes tag 1 (floor-2) and the second takes tag 0 (lobby). Each must get
        // only its own, so no choice carries over between screens.
        EnterInformationActivity first = scanAndTag(ESN, MAC, 1);
        assertEquals(HomeActivity.class.getName(), confirm(first).getComponent().getClassName());

        // the next device's screen starts with no tag chosen
        String nextEsn = "2102350DLS10J4000789";
        EnterInformationActivity second = scanAndTag(nextEsn, "00E0FC00AB78", 0);
        assertEquals(HomeActivity.class.getName(), confirm(second).getComponent().getClassName());
        // Compares the JSON array's text form to show exactly one id per device.
        assertEquals("[\"tag-floor-2\"]", device(ESN).get("tagList").toString());
        assertEquals("[\"tag-lobby\"]", device(nextEsn).get("tagList").toString());
    }

    @Test
    public void theTagsOfTheSitePickedLastAreTheOnesOfferedAndSent() throws Exception {
        // Adds Campus-B with its single tag roof, so a site change has a different tag set.
        addSecondSite();
        EnterInformationActivity info = scanAndTag(ESN, MAC, 1);
        // The user then picks the other site, whose only tag is chosen.
        pickSecondSite(info);
        // Position 0 on the new site's grid is roof, the only tag Campus-B has.
        pickTag(info, 0);
        assertEquals(HomeActivity.class.getName(), confirm(info).getComponent().getClassName());
        assertEquals("[\"tag-roof\"]", device(ESN).get("tagList").toString());
    }

    @Test
    public void aTagChosenForTheSitePickedBeforeIsNotSent() throws Exception {
        addSecondSite();
        EnterInformationActivity info = scanAndTag(ESN, MAC, 1);
        // The user then picks the other site and chooses none of its tags.
        pickSecondSite(info);
        assertEquals(HomeActivity.class.getName(), confirm(info).getComponent().getClassName());
        // String.valueOf also handles a missing tagList, which gives "null" and so passes.
        assertFalse(String.valueOf(device(ESN).get("tagList")).contains("tag-"));
    }

    @Test
    public void theChosenTagStandsOutFromTheOthersInTheGrid() throws Exception {
        EnterInformationActivity info = scanToInformation(ESN, MAC);
        pickGroup(info);
        PopupWindow pop = openTagGrid(info);
        GridView grid = (GridView) pop.getContentView().findViewById(R.id.tag_grid);
        shadowOf(grid).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not lay out the popup's grid by itself. Measuring at 1080 wide and at
        // most 1920 high, then laying it out, makes both chips exist as children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        assertEquals(2, grid.getChildCount());
        // Chip 0 (lobby, not chosen) is white and chip 1 (floor-2, chosen) is blue.
        assertEquals(info.getColor(R.color.white), chipColor(grid.getChildAt(0)));
        assertEquals(info.getColor(R.color.blue), chipColor(grid.getChildAt(1)));
    }

    /** The fill colour of a tag chip of the grid. */
    private static int chipColor(View chip) {
        // The chip's background must be a GradientDrawable; its fill is a ColorStateList, so the
        // default colour is what gets compared.
        GradientDrawable background = (GradientDrawable) chip.findViewById(R.id.tag_item_layout).getBackground();
        return background.getColor().getDefaultColor();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void boundNameGivesThePlannedDeviceItsEsn() throws Exception {
        // Devices planned on the controller by name wait for an ESN; SelectBindName lists those of
        // the chosen site.
        JsonObject planned = planned("AP-Planned-3", groupId());
        // A planned device on another site must not be offered; the list below holds only one row.
        JsonObject other = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-B");
        planned("AP-Elsewhere", other.get("deviceGroupId").getAsString());
        // Recorded so the end can show the ESN went to the planned device instead of a new one.
        int before = state.devices.size();

        EnterInformationActivity info = scanToInformation(ESN, MAC);
        pickGroup(info);
        final View bind = info.findViewById(R.id.device_maintenance_bindname);
        // Tapped on each poll until the name picker is started for a result.
        Intent pick = await(() -> {
            bind.performClick();
            return shadowOf(info).getNextStartedActivityForResult();
        }).intent;
        assertEquals(SelectBindName.class.getName(), pick.getComponent().getClassName());
        SelectBindName names = Robolectric.buildActivity(SelectBindName.class, pick).setup().get();
        final ListView list = (ListView) names.findViewById(R.id.name_ListView);
        // while loading, the list holds one placeholder row with no item
        await(() -> list.getAdapter().getItem(0));
        // One row only, for AP-Planned-3, since AP-Elsewhere sits on Campus-B.
        assertEquals(1, list.getAdapter().getCount());
        // Back and the title stand in one title bar row, Back first
        View back = names.findViewById(R.id.title_bar_back);
        View title = names.findViewById(R.id.titlebar_txt_title);
        // The two views overlap vertically, and Back ends at or before the title starts.
        assertTrue(back.getTop() < title.getBottom() && title.getTop() < back.getBottom()
            && back.getRight() <= title.getLeft());
        shadowOf(list).performItemClick(0);
        assertEquals(1, shadowOf(names).getResultCode());
        // Robolectric does not deliver results between activities, so the picker's code and intent
        // are handed back by hand.
        shadowOf(info).receiveResult(pick, 1, shadowOf(names).getResultIntent());
        // Cleared so confirm sees only the screen started by OK.
        shadowOf(info).clearNextStartedActivities();
        assertEquals("AP-Planned-3", text(info, R.id.device_maintenance_bindname));

        assertEquals(HomeActivity.class.getName(), confirm(info).getComponent().getClassName());
        JsonObject bound = device(ESN);
        assertNotNull("ESN bound", bound);
        assertEquals(planned.get("deviceId").getAsString(), bound.get("deviceId").getAsString());
        assertEquals("AP-Planned-3", bound.get("deviceName").getAsString());
        // An unchanged device count shows the ESN was bound to the planned record, not added as
        // another.
        assertEquals(before, state.devices.size());
    }

    @Test
    public void knownEsnOpensItsDetailInsteadOfAddingIt() throws Exception {
        DeployApi.addDevice(state, groupId(), ESN, MAC, "AP4050DN");
        final MipcaCaptureActivity scanner = scanner();
        final Camera camera = cameraOf(scanner);
        // a label that is no ESN is not taken: the scanner goes on reading frames
        shadowOf(camera).invokePreviewCallback(barcodeFrame(camera, "NOT-AN-ESN"));
        final byte[] label = barcodeFrame(camera, ESN);
        // The label frame is sent again on every poll, since the scanner may ask for a new frame
        // only after handling the last one.
        Intent next = await(() -> {
            shadowOf(camera).invokePreviewCallback(label);
            return shadowOf(scanner).getNextStartedActivity();
        });
        assertEquals(DeviceDetail.class.getName(), next.getComponent().getClassName());
        DeviceDetailBean detail = (DeviceDetailBean) next.getSerializableExtra("preDeviceDetail");
        assertEquals(ESN, detail.getEsn());
        assertEquals(scanner.getString(R.string.wlan_esn_has_been_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQrLabelWithOnlyTheEsnGoesOnToTheMac() throws Exception {
        final MipcaCaptureActivity scanner = scanner();
        // Feeds a decoded QR text straight in with an "SN:" prefix, bypassing the camera.
        scanner.handleDecode(new BarcodeScanResult("SN:" + ESN, true));
        // the controller does not know the ESN: the scanner asks for the MAC next
        final View ignore = scanner.findViewById(R.id.btn_scan_ignore);
        await(() -> ignore.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(scanner.getString(R.string.wlan_scan_tips_MAC), text(scanner, R.id.tips));
    }

    @Test
    public void controllerRefusingTheDeviceKeepsTheScreen() throws Exception {
        EnterInformationActivity info = scanToInformation(ESN, MAC);
        pickGroup(info);
        // someone registers the ESN while the form is being filled
        DeployApi.addDevice(state, groupId(), ESN, MAC, "AP4050DN");
        final View ok = info.findViewById(R.id.device_maintenance_ok);
        // OK is retried until a dialog message appears, as taps close together are ignored.
        await(() -> {
            ok.performClick();
            return ShadowMessageDialog.SHOWN.isEmpty() ? null : Boolean.TRUE;
        });
        // The dialog shows the controller's own refusal text.
        assertEquals(Arrays.asList("A device with this ESN exists."), ShadowMessageDialog.SHOWN);
        assertFalse(info.isFinishing());
        assertNull(shadowOf(info).getNextStartedActivity());
        // The record the server already held keeps its original name; the form's data was not
        // applied.
        assertEquals("AP4050DN-0456", device(ESN).get("deviceName").getAsString());
    }

    @Test
    public void requiredFieldsAreAskedForBeforeAnythingIsSent() throws Exception {
        // Logs in for the session token even though the scanner is skipped.
        login();
        DeviceDetailBean scanned = new DeviceDetailBean();
        scanned.setEsn(ESN);
        scanned.setMac("00:E0:FC:00:AB:56");
        // The information screen is opened directly with a scanned ESN and MAC.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterInformationActivity.class)
            .putExtra("newDeviceDetail", scanned);
        final EnterInformationActivity info = Robolectric.buildActivity(EnterInformationActivity.class, intent)
            .setup().get();
        // the name starts as the ESN; without it, or without a site, nothing goes out
        assertEquals(ESN, text(info, R.id.device_maintenance_name));
        ((EditText) info.findViewById(R.id.device_maintenance_name)).setText("");
        // Each check resets toasts first, so the value read is the toast this tap raised.
        assertEquals(info.getString(R.string.wlan_device_name_null), toastAfterTap(info, R.id.device_maintenance_ok));
        ((EditText) info.findViewById(R.id.device_maintenance_name)).setText("AP-1");
        assertEquals(info.getString(R.string.wlan_devicegroup_name_null),
            toastAfterTap(info, R.id.device_maintenance_ok));
        // bound names and tags belong to a site: they wait for one too
        assertEquals(info.getString(R.string.wlan_select_device_group),
            toastAfterTap(info, R.id.device_maintenance_bindname));
        assertEquals(info.getString(R.string.wlan_select_device_group), toastAfterTap(info, R.id.device_tag_arrow));
        assertNull(shadowOf(info).getNextStartedActivity());
        assertNull(device(ESN));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void historyListsOpensAndDeletesTheExports() throws Exception {
        // two scan lists the scanner exported (named by the second they were written) and a file
        // that is no export
        File dir = new File(Environment.getExternalStorageDirectory(), "operation/excel");
        // Each export is named by the second it was written. Sleeping over a second gives two
        // distinct files.
        for (String esn : new String[] {ESN, "2102350DLS10J4000789"}) {
            ScanResult scanned = new ScanResult();
            scanned.setDeviceNumber(1);
            scanned.setDeviceSN(esn);
            ExportExcelUtil.getInstance().createExcel(new ArrayList<ScanResult>(Arrays.asList(scanned)));
            Thread.sleep(1100);
        }
        // This file is not an export; the history must list only the two workbooks.
        assertTrue(new File(dir, "notes.txt").createNewFile());
        ScanCodeSettingActivity settings = Robolectric.buildActivity(ScanCodeSettingActivity.class).setup().get();
        settings.findViewById(R.id.wlan_more).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ReportExcelHistoryActivity.class.getName(), open.getComponent().getClassName());

        final ReportExcelHistoryActivity history = Robolectric.buildActivity(ReportExcelHistoryActivity.class, open)
            .setup().get();
        ListView list = (ListView) history.findViewById(R.id.lv_ssid);
        assertEquals(2, list.getAdapter().getCount());
        String first = ((SelectFileHistory) list.getAdapter().getItem(0)).getFileName();
        assertTrue(first.endsWith(".xls"));

        // a tap opens the workbook in a spreadsheet app
        shadowOf(list).performItemClick(0);
        Intent view = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.ms-excel", view.getType());
        // The view URI ends with the encoded file name, so the tapped row's own file is opened.
        assertTrue(view.getData().toString().endsWith(Uri.encode(first)));

        // delete from the menu: the edit bar, hidden till then, is one row; nothing chosen is refused,
        // the chosen file goes
        assertEquals(View.GONE, history.findViewById(R.id.ll_option).getVisibility());
        history.findViewById(R.id.iv_settings).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.add_delete).performClick();
        // Lets delayed UI work run so the edit bar shows before its layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        PingAndTracertTest.assertInOneRow(history.findViewById(R.id.ll_select_all), history.findViewById(R.id.tv_upload),
            history.findViewById(R.id.tv_cancel));
        // Delete with nothing chosen only raises the refusal toast.
        assertEquals(history.getString(R.string.wlan_history_select_null_delete_toast),
            toastAfterTap(history, R.id.tv_upload));
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(0);
        PingAndTracertTest.assertInOneRow(row.findViewById(R.id.iv_selected), row.findViewById(R.id.tv_filename));
        history.findViewById(R.id.tv_upload).performClick();
        // The confirmation dialog's button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        assertFalse(new File(dir, first).exists());
        assertEquals(1, list.getAdapter().getCount());
        // What remains is the other workbook and notes.txt.
        assertEquals(2, dir.list().length);
        assertEquals(history.getString(R.string.wlan_history_delete_finish_toast), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------------

    /** A device planned on the controller by name, without an ESN yet. */
    private JsonObject planned(String name, String site) {
        // An empty ESN and MAC leave the device waiting for a scan to bind it.
        JsonObject device = DeployApi.addDevice(state, site, "", "", "AP");
        device.addProperty("deviceName", name);
        return device;
    }

    private static String toastAfterTap(final Activity activity, final int id) throws Exception {
        // Resetting first keeps an older toast from satisfying the wait.
        ShadowToast.reset();
        return await(() -> {
            activity.findViewById(id).performClick();
            return ShadowToast.getTextOfLatestToast();
        });
    }

    /**
     * Signs in as the seeded admin. The login screen must then start the scanner, whose intent is
     * kept for scanner().
     */
    private void login() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("loginturn", 2);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_edit_username)).setText("admin");
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText("Changeme123");
        login.findViewById(R.id.login_btn_login).performClick();
        Intent scan = awaitStarted(login);
        assertEquals(MipcaCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Stored for scanner(), which builds the capture screen from this exact intent.
        lastScan = scan;
    }

    private Intent lastScan;

    /** Logs in from the scan entry; returns the scanner it opens, its camera on. */
    private MipcaCaptureActivity scanner() throws Exception {
        // Login has to come first, because the scanner's intent comes from it.
        login();
        MipcaCaptureActivity scanner = Robolectric.buildActivity(MipcaCaptureActivity.class, lastScan).setup().get();
        // Calling surfaceCreated directly opens the camera that the tests push frames through.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.mjet_preview_view)).getHolder());
        return scanner;
    }

    /** Logs in from the scan entry, scans the ESN and then the MAC; returns the information screen. */
    private EnterInformationActivity scanToInformation(String esn, String mac) throws Exception {
        final MipcaCaptureActivity scanner = scanner();
        Camera camera = cameraOf(scanner);
        // This first frame is the ESN. The MAC frame is sent only after the scanner asks for it.
        shadowOf(camera).invokePreviewCallback(barcodeFrame(camera, esn));
        // the controller does not know the ESN: the scanner asks for the MAC next
        final View ignore = scanner.findViewById(R.id.btn_scan_ignore);
        await(() -> ignore.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        assertEquals(scanner.getString(R.string.wlan_scan_tips_MAC), text(scanner, R.id.tips));
        shadowOf(camera).invokePreviewCallback(barcodeFrame(camera, mac));
        // The MAC read starts the information screen, which is built from the recorded intent.
        Intent next = awaitStarted(scanner);
        assertEquals(EnterInformationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(EnterInformationActivity.class, next).setup().get();
    }

    /** Opens SelectGroupN from the group row, picks the first site (Campus-A) and hands the result back. */
    private void pickGroup(EnterInformationActivity info) throws Exception {
        info.findViewById(R.id.device_maintenance_group).performClick();
        // The group row starts SelectGroupN for a result; the recorded intent is used to build it.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(SelectGroupN.class.getName(), pick.getComponent().getClassName());
        final SelectGroupN groups = Robolectric.buildActivity(SelectGroupN.class, pick).setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // The site list is loaded from the controller, so the wait lasts until it has at least one
        // row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ? list : null);
        shadowOf(list).performItemClick(0);
        // Picking a row must finish the picker, so that its result is final.
        assertTrue(groups.isFinishing());
        // The result is handed back by hand, as Robolectric does not pass it between activities.
        shadowOf(info).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        // Cleared so later checks see only activities started after the pick.
        shadowOf(info).clearNextStartedActivities();
    }

    /** A second AP site of the tenant, Campus-B, with the one tag "roof". */
    private void addSecondSite() {
        JsonObject other = DeployApi.addDeviceGroup(state, state.users.get("admin").tenantId, "Campus-B");
        other.addProperty("groupType", "AP");
        JsonObject roof = new JsonObject();
        roof.addProperty("id", "tag-roof");
        roof.addProperty("name", "roof");
        // Keyed by Campus-B's id, with roof as its only tag.
        DeployApi.deploy(state).tags.put(other.get("deviceGroupId").getAsString(),
            new ArrayList<JsonObject>(Arrays.asList(roof)));
    }

    /**
     * Opens SelectGroupN again (a tap within 500 ms of the last one is ignored), picks the second
     * site (Campus-B) and waits for its tags.
     */
    private void pickSecondSite(final EnterInformationActivity info) throws Exception {
        final View row = info.findViewById(R.id.device_maintenance_group);
        Intent pick = await(() -> {
            row.performClick();
            return shadowOf(info).getNextStartedActivityForResult();
        }).intent;
        final SelectGroupN groups = Robolectric.buildActivity(SelectGroupN.class, pick).setup().get();
        final ListView list = (ListView) groups.findViewById(R.id.listview_equipment_group);
        // Waits for both sites to load; position 1 is Campus-B, added after Campus-A.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 ? list : null);
        shadowOf(list).performItemClick(1);
        shadowOf(info).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        shadowOf(info).clearNextStartedActivities();
        assertEquals("Campus-B", text(info, R.id.device_maintenance_group));
        // A real-time pause and then idling let the work started by the site change run before the
        // tag grid is opened.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scans the device to its information screen, picks the first site and chooses its tag at the position. */
    private EnterInformationActivity scanAndTag(String esn, String mac, int tag) throws Exception {
        EnterInformationActivity info = scanToInformation(esn, mac);
        pickGroup(info);
        pickTag(info, tag);
        return info;
    }

    /** Opens the tag grid once the site's tags are in, taps the tag at the position and saves. */
    private static void pickTag(EnterInformationActivity info, int position) throws Exception {
        // Opens the grid only once the tags have loaded, so the positions match the site's tag
        // order.
        PopupWindow pop = openTagGrid(info);
        // the grid has its own background, so the rows below it don't show through
        assertNotNull(pop.getContentView().getBackground());
        shadowOf((GridView) pop.getContentView().findViewById(R.id.tag_grid)).performItemClick(position);
        pop.getContentView().findViewById(R.id.tag_sure).performClick();
    }

    /** Once the site's tags are in, taps the arrow of the tag row until the tag grid shows; returns it. */
    private static PopupWindow openTagGrid(final EnterInformationActivity info) throws Exception {
        // The tag row shows only after the site's tags arrive; until then the arrow is not tapped.
        final View arrow = info.findViewById(R.id.device_tag_arrow);
        await(() -> info.findViewById(R.id.device_tag).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        return await(() -> {
            arrow.performClick();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only a popup that is showing counts, since the latest popup may be an earlier one
            // already closed.
            return shown != null && shown.isShowing() ? shown : null;
        });
    }

    /** Taps OK (a tap within 500 ms of the last one is ignored) and returns the screen started next. */
    private static Intent confirm(final EnterInformationActivity info) throws Exception {
        final View ok = info.findViewById(R.id.device_maintenance_ok);
        // Repeats the tap until the next screen is started; that intent is returned.
        return await(() -> {
            ok.performClick();
            return shadowOf(info).getNextStartedActivity();
        });
    }

    private JsonObject device(String esn) {
        // The list is scanned while holding the state's lock. A deep copy is returned so later
        // server changes cannot alter what a test asserts.
        synchronized (state) {
            for (JsonObject d : state.devices) {
                // Devices without an "esn" property, such as planned ones, are skipped.
                if (d.has("esn") && esn.equals(d.get("esn").getAsString())) {
                    return d.deepCopy();
                }
            }
        }
        // null when no device has this ESN, which the refusal-free tests rely on.
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the camera from CameraManager's private field; it is null if the scanner never opened
     * one.
     */
    private static Camera cameraOf(MipcaCaptureActivity activity) throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(activity.getCameraManager());
    }

    /** An NV21 frame of the preview size with a Code 128 barcode of the text on white. */
    private static byte[] barcodeFrame(Camera camera, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // 1.5 bytes per pixel: a full luminance plane plus quarter-resolution chroma.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        // The code spans width - 40 pixels across and a third of the height, with 20-pixel side
        // margins.
        BitMatrix code = new Code128Writer().encode(text, BarcodeFormat.CODE_128, width - 40, height / 3);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Offset down by height/3 and right by 20; a dark module is set to 0 (black).
                    frame[(y + height / 3) * width + x + 20] = 0;
                }
            }
        }
        return frame;
    }

    /**
     * Waits until the activity has started another one and returns that intent.
     */
    private static Intent awaitStarted(final Activity activity) throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Unlike waitFor in the deploy test, this waits for any non-null value up to 15 s and throws
     * on timeout, so a test fails at the step that stalled.
     */
    private static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
