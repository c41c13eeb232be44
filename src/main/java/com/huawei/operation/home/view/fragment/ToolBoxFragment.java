/*
 * Builds the tool box screen: a title bar with its back icon hidden, and four expandable grids of
 * tool icons (common, Wi-Fi, scan and other). doOnCreate looks up the views, then fills four
 * ToolEntity lists through one helper per grid, each entry pairing a TOOLID constant with a
 * localized name and an icon resource name. Only after all lists are filled does it wrap each list
 * in its own ToolBoxAdapter and attach that adapter to the matching grid. Each of the 19 TOOLID
 * constants is used exactly once across the four grids.
 */
package com.huawei.operation.home.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.home.view.fragment.toolbox.ToolBoxAdapter;
import com.huawei.operation.home.view.fragment.toolbox.ToolEntity;
import com.huawei.operation.view.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Display tool icon.
 */
public class ToolBoxFragment extends BaseFragment {

    /**
     * Each id's string value equals its constant name, and this value is what the matching
     * ToolEntity carries as its id.
     */
    public static final String TOOLID_ANTENNA_ALIGNMENT = "TOOLID_ANTENNA_ALIGNMENT";
    public static final String TOOLID_COMMAND_TOOL = "TOOLID_COMMAND_TOOL";
    public static final String TOOLID_TRACERT = "TOOLID_TRACERT";
    public static final String TOOLID_GAME_SPEED = "TOOLID_GAME_SPEED";
    public static final String TOOLID_TIMING_TEST = "TOOLID_TIMING_TEST";
    public static final String TOOLID_ROAM_TEST = "TOOLID_ROAM_TEST";
    public static final String TOOLID_DRIVE_TEST = "TOOLID_DRIVE_TEST";
    public static final String TOOLID_SEE_INTERFREENCE = "TOOLID_SEE_INTERFREENCE";
    public static final String TOOLID_SPEED = "TOOLID_SPEED";
    public static final String TOOLID_ACCEPTANCE_TOOL = "TOOLID_ACCEPTANCE_TOOL";
    public static final String TOOLID_MULTITEST = "TOOLID_MULTITEST";
    public static final String TOOLID_SCAN_BARCODE = "TOOLID_SCAN_BARCODE";
    public static final String TOOLID_SCAN_REPLACE = "TOOLID_SCAN_REPLACE";
    public static final String TOOLID_PING = "TOOLID_PING";
    public static final String TOOLID_VMOS = "TOOLID_VMOS";
    public static final String TOOLID_AP_CACULATOR = "TOOLID_AP_CACULATOR";
    public static final String TOOLID_FIND_AP = "TOOLID_FIND_AP";
    public static final String TOOLID_SEARCH_TERMINAL = "TOOLID_SEARCH_TERMINAL";
    public static final String TOOLID_SCANCODE = "TOOLID_SCANCODE";
    private TextView title;
    private ImageView back;
    private LinearLayout accenptanceLayout;
    private LinearLayout scanLayout;
    private LinearLayout commandToolLayout;
    /**
     * These adapters and grids belong to each instance. Each doOnCreate
     * overwrites them with the views it creates.
     */
    private ToolBoxAdapter commonAdapterSelect;
    private ToolBoxAdapter otherAdapterSelect;
    private ToolBoxAdapter scanAdapterSelect;
    private ToolBoxAdapter wifiAdapterSelect;
    private GridView scanGridView;
    private GridView wifiGridView;
    private GridView otherGridView;
    private GridView commonGridView;
    /**
     * Each list feeds exactly one grid, and the helpers append to the end of it, so the icons
     * appear in the order of the calls in doOnCreate.
     */
    private List<ToolEntity> indexDataScan = new ArrayList<ToolEntity>();
    private List<ToolEntity> indexDataWifi = new ArrayList<ToolEntity>();
    private List<ToolEntity> indexDataOther = new ArrayList<ToolEntity>();
    private List<ToolEntity> indexDataCommon = new ArrayList<ToolEntity>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mainpage_toolbox);
        title = (TextView) getViewById(R.id.titlebar_txt_title);
        // The title text comes from a string resource, read through GetResourcesUtil.
        title.setText(GetResourcesUtil.getString(R.string.tool_box));
        back = (ImageView) getViewById(R.id.title_bar_back);
        // INVISIBLE hides the icon but keeps its space in the title bar, which GONE would not.
        back.setVisibility(View.INVISIBLE);
        // Each grid is found as an ExpandGridView and stored as a GridView, so ExpandGridView has
        // to be a GridView subtype.
        scanGridView = (ExpandGridView) getViewById(R.id.scangridview);
        wifiGridView = (ExpandGridView) getViewById(R.id.wifigridview);
        otherGridView = (ExpandGridView) getViewById(R.id.othergridview);
        commonGridView = (ExpandGridView) getViewById(R.id.usegridview);
        // The common grid gets seven tools, in this order: scan code, search terminal, find AP, AP
        // calculator, ping, scan replace and scan barcode.
        addCommonMenuEntity(TOOLID_SCANCODE, R.string.wlan_inforenter_richscan, "scan_and_scan");
        addCommonMenuEntity(TOOLID_SEARCH_TERMINAL, R.string.acceptance_search_terminal, "tool_search_terminal");
        addCommonMenuEntity(TOOLID_FIND_AP, R.string.acceptance_find_ap, "tool_findap");
        addCommonMenuEntity(TOOLID_AP_CACULATOR, R.string.appname, "boq_calc_icon");
        addCommonMenuEntity(TOOLID_PING, R.string.wlan_diagnose_ping, "ping");
        addCommonMenuEntity(TOOLID_SCAN_REPLACE, R.string.tool_scan_replace, "scan_replace");
        addCommonMenuEntity(TOOLID_SCAN_BARCODE, R.string.wlan_scan_name, "scan_input_bg");
        // The Wi-Fi grid gets seven tools: speed, interference, VMOS, drive test, roaming, game
        // speed and timing test.
        addWifiMenuEntity(TOOLID_SPEED, R.string.acceptance_speed_test, "tool_speedtest");
        addWifiMenuEntity(TOOLID_SEE_INTERFREENCE, R.string.acceptance_seeinterfreence_title, "tool_seeinterference");
        addWifiMenuEntity(TOOLID_VMOS, R.string.tool_vmos_test, "vmos_test_icon");
        addWifiMenuEntity(TOOLID_DRIVE_TEST, R.string.acceptance_wifi_monitor_walking_test_title, "tool_drivetest");
        addWifiMenuEntity(TOOLID_ROAM_TEST, R.string.acceptance_roam_test_data, "tool_roam");
        addWifiMenuEntity(TOOLID_GAME_SPEED, R.string.acceptance_game_speed_test, "tool_game_speed_test");
        addWifiMenuEntity(TOOLID_TIMING_TEST, R.string.acceptance_timing_test_by_time, "tool_timing_test");
        // The scan grid gets two tools: multipoint test and the acceptance tool.
        addScanMenuEntity(TOOLID_MULTITEST, R.string.acceptance_mutlipoint_test, "tool_multil_test");
        addScanMenuEntity(TOOLID_ACCEPTANCE_TOOL, R.string.wlan_acceptance_name, "new_tool_wlan_accenptance");
        // The other grid gets three tools: tracert, command tool and antenna alignment.
        addOtherMenuEntity(TOOLID_TRACERT, R.string.acceptance_tracert, "tool_tracert");
        addOtherMenuEntity(TOOLID_COMMAND_TOOL, R.string.ssh_command_tool_title, "new_tool_commandtool");
        addOtherMenuEntity(TOOLID_ANTENNA_ALIGNMENT, R.string.tool_antenna_alignment, "tool_antenna_alignment");
        // The adapters are created after all four lists are filled, because each adapter receives
        // its list at construction.
        commonAdapterSelect = new ToolBoxAdapter(getActivity(), indexDataCommon);
        commonGridView.setAdapter(commonAdapterSelect);
        wifiAdapterSelect = new ToolBoxAdapter(getActivity(), indexDataWifi);
        wifiGridView.setAdapter(wifiAdapterSelect);
        scanAdapterSelect = new ToolBoxAdapter(getActivity(), indexDataScan);
        scanGridView.setAdapter(scanAdapterSelect);
        otherAdapterSelect = new ToolBoxAdapter(getActivity(), indexDataOther);
        otherGridView.setAdapter(otherAdapterSelect);
    }

    /**
     * 添加一个 tool menu Entity .
     *
     * @param id       the id of the menu entity.
     * @param name     the string resource id of the menu entity's name.
     * @param iconName the name of the icon image.
     */
    private void addScanMenuEntity(String id, int name, String iconName) {
        // getString resolves the resource id to localized text, so the fragment must be attached
        // to a context when this runs. The new entity is then appended to the scan list.
        ToolEntity tool_entity = new ToolEntity(id, getString(name), iconName);
        indexDataScan.add(tool_entity);
    }

    /**
     * Works like addScanMenuEntity, but appends to the Wi-Fi list shown in wifiGridView.
     */
    private void addWifiMenuEntity(String id, int name, String iconName) {
        ToolEntity tool_entity = new ToolEntity(id, getString(name), iconName);
        indexDataWifi.add(tool_entity);
    }

    /**
     * Works like addScanMenuEntity, but appends to the list shown in otherGridView.
     */
    private void addOtherMenuEntity(String id, int name, String iconName) {
        ToolEntity tool_entity = new ToolEntity(id, getString(name), iconName);
        indexDataOther.add(tool_entity);
    }

    /**
     * Works like addScanMenuEntity, but appends to the common list shown in commonGridView.
     */
    private void addCommonMenuEntity(String id, int name, String iconName) {
        ToolEntity tool_entity = new ToolEntity(id, getString(name), iconName);
        indexDataCommon.add(tool_entity);
    }

    private void addMenuEntity(String id, int name, String iconName, boolean isNew) {
        new ToolEntity(id, getString(name), iconName, isNew);
    }

}
