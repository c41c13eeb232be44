/*
 * Hosts the wireless monitoring home screen as four tabs on top of BaseHomeActivity. initView
 * binds the title views, hides the search bar and switch icon, and sets the subtitle from the
 * intent's group name through onNewIntent. It also wires the add-device icon, which copies the
 * current device group from BaseApplication into shared preferences before opening
 * DeviceManagerActivity. initTabs registers the tab fragments and selects the general tab,
 * onTabChanged updates the title and hides controls, and the back key leads to TenantHome instead
 * of returning to the previous screen.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.monitor.common.view.activity.BaseHomeActivity;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.monitor.tenant.view.fragment.DeviceFragment;
import com.huawei.operation.monitor.wireless.view.fragment.GroupStatFragment;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessEnvFragment;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessTerminalFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

/**
 * 
 * 文件介绍：无线网络视图
 * 
 */
public class WirelessHome extends BaseHomeActivity implements SearchBarWidget.OnSearchListener {

    private SearchBarWidget searchBarWidget;

    private ImageView searchImage;

    /**
     * Search text reaches this instance only through searchText, and only while isVisible returns
     * true.
     */
    private WirelessTerminalFragment fragment;

    /**
     * The tab tags are passed to addTabGeneral and setCurrentTab and compared in onTabChanged, so
     * these spellings must stay in agreement.
     */
    private static final String GENTERAL = "general";

    private static final String DEVICES = "devices";

    private static final String TERMINAL = "terminal";

    private static final String NETWORK = "network";

    private static final String RADIO = "radio";

    private String tag = DEVICES;

    private ImageView addDeviceImage;

    private TextView secondLine;

    @Override
    protected void initView() {

        insert(true);
        super.initView();
        // This must be assigned before the onNewIntent(getIntent()) call below, which writes to
        // it.
        secondLine = (TextView) getViewById(R.id.monitor_layout_textView_down);

        searchImage = (ImageView) getViewById(R.id.monitor_layout_imageViewSwitch);
        searchImage.setVisibility(View.GONE);
        searchBarWidget = (SearchBarWidget) getViewById(R.id.search_bar);
        searchBarWidget.setOnSearchListener(this);
        searchBarWidget.setHintText(GetResourcesUtil.getString(R.string.search_hint_mac_trip));

        // The search bar starts hidden, and onTabChanged hides it again on every non-general tab.
        searchBarWidget.setVisibility(View.GONE);
        // Routing the launch intent through the new-intent handler means the first intent and any
        // later one set the subtitle the same way.
        onNewIntent(getIntent());

        fragment = new WirelessTerminalFragment();

        // 监听
        addDeviceImage = (ImageView) getViewById(R.id.monitor_layout_imageView_addDevice);
        addDeviceImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseApplication app = BaseApplication.getInstance();

                String deviceGroupId = app.getDeviceGroupId();
                String deviceGroupName = app.getDeviceGroupName();

                // With an empty group id a tap does nothing; otherwise the id and the name are
                // both stored under their keys in the shared preference file before
                // DeviceManagerActivity starts.
                if (StringUtil.isNotEmpty(deviceGroupId)) {
                    Intent intent = new Intent(WirelessHome.this.getContentView().getContext(),
                            DeviceManagerActivity.class);
                    SharedPreferencesUtil.getInstance(getApplicationContext(),
                            "sharedpreference_file").putString(
                            "device_group_id", deviceGroupId, true);

                    SharedPreferencesUtil.getInstance(getApplicationContext(),
                            "sharedpreference_file").putString(
                            "switch_equiment_group", deviceGroupName, true);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the extra is absent, getStringExtra returns null and that null is what gets passed to
        // setText.
        String groupName = intent.getStringExtra("groupName");
        secondLine.setText(groupName);
    }

    @Override
    protected void initTabs() {

        // general
        String addGeneralTab = this.getString(R.string.general);
        // Tabs are added in display order: general, devices, terminal, then the wireless
        // environment tab, which is registered under the RADIO tag.
        this.addTabGeneral(addGeneralTab, R.drawable.monitor_tab_operation_selector,
                R.drawable.monitor_tab_underline_selector, GENTERAL, GroupStatFragment.class, null);

        // devices
        String addAPTab = this.getString(R.string.device);
        this.addTabGeneral(addAPTab, R.drawable.monitor_tab_device_selector,
                R.drawable.monitor_tab_underline_selector, DEVICES, DeviceFragment.class, null);

        // terminal
        String addTerminalTab = this.getString(R.string.terminal);
        this.addTabGeneral(addTerminalTab, R.drawable.monitor_tab_terminal_selector,
                R.drawable.monitor_tab_underline_selector, TERMINAL, WirelessTerminalFragment.class,
                null);

        String addNetworkTab = this.getString(R.string.wirelessenvironment);
        this.addTabGeneral(addNetworkTab, R.drawable.monitor_tab_network_selector,
                R.drawable.monitor_tab_underline_selector, RADIO, WirelessEnvFragment.class, null);

        // The general tab is selected first, so that is what the screen shows on open.
        this.setCurrentTab(GENTERAL);
        this.setTargetClass(LoginActivity.class);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The add-device icon is hidden on every tab change, whichever tab is chosen.
        addDeviceImage.setVisibility(View.GONE);
        if (tabId.equals(GENTERAL)) {
            // Only the general tab gets the site title; all other tabs share the statistics title
            // and also hide the search bar.
            firestLine.setText(R.string.site_general);
        } else {
            // 统计标题
            firestLine.setText(R.string.statistics);
            searchBarWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onSearchChange(String text) {

    }

    @Override
    public void searchText(String text) {
        // The fragment is checked for null and visibility before the search text is forwarded.
        if (fragment != null && fragment.isVisible()) {
            fragment.onSearch(text);
        }

    }

    @Override
    protected void onResume() {
        // 清除activity

        super.onResume();
        // Each time this screen resumes, it clears the activity list kept by SingleApplication.
        SingleApplication.getInstance().clearActivityList();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // 监控按亮“返回”键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(getApplicationContext(), TenantHome.class);
            startActivity(intent);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
