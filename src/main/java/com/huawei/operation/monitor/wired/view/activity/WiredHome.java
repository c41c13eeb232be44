/*
 * Builds a three-tab monitoring screen on top of BaseHomeActivity: a general tab, a device tab and
 * an alarm tab. initView fills the second header line from the "groupName" intent extra, registers
 * this activity as the search bar's listener and hides the switch image. initTabs registers each
 * tab with its fragment class, tag and optional argument bundle, then selects the general tab.
 * onTabChanged retitles the header and shows the search bar only on the device tab, and searchText
 * forwards a submitted query to the device fragment while it is visible.
 */
package com.huawei.operation.monitor.wired.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.view.activity.BaseHomeActivity;
import com.huawei.operation.monitor.common.view.fragment.AlarmFragment;
import com.huawei.operation.monitor.tenant.view.fragment.DeviceFragment;
import com.huawei.operation.monitor.wired.view.fragment.HomeFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

public class WiredHome extends BaseHomeActivity implements SearchBarWidget.OnSearchListener {

    /**
     * The three tags below are the keys that onTabChanged switches on and that searchText uses to
     * find the device fragment, so each must stay distinct.
     */
    private static final String WIRED_HOME = "wired_home";

    private static final String WIRED_DEVICE = "wired_device";

    private static final String WIRED_ALARM = "wired_alarm";

    private SearchBarWidget searchBarWidget;

    @Override
    protected void initView() {
        insert(true);
        super.initView();

        TextView secondLine = (TextView) getViewById(R.id.monitor_layout_textView_down);
        // The text comes from the launching intent; if the extra is absent, getStringExtra returns
        // null.
        String groupName = getIntent().getStringExtra("groupName");
        secondLine.setText(groupName);

        searchBarWidget = (SearchBarWidget) getViewById(R.id.search_bar);
        // From here on this activity receives the bar's onSearchChange and searchText callbacks.
        searchBarWidget.setOnSearchListener(this);

        ImageView mChangeBt = (ImageView) getViewById(R.id.monitor_layout_imageViewSwitch);
        mChangeBt.setVisibility(View.GONE);
    }

    @Override
    protected void initTabs() {

        String homeName = getString(R.string.general);
        addTab(homeName, R.drawable.monitor_tab_home_selector , WIRED_HOME, HomeFragment.class, null);

        Bundle bundle1 = new Bundle();
        // Only the device and alarm tabs get an argument bundle, with Type 2 and Type 1
        // respectively; the general tab gets null.
        bundle1.putInt("Type", 2);
        String monitorName = getString(R.string.monitor);
        addTab(monitorName, R.drawable.monitor_tab_device_selector, WIRED_DEVICE, DeviceFragment.class, bundle1);


        String alarmName = getString(R.string.alarm);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("Type", 1);
        addTab(alarmName, R.drawable.monitor_alarm_tab_selector, WIRED_ALARM, AlarmFragment.class, bundle2);

        // default to the home tab
        setCurrentTab(WIRED_HOME);
        setTargetClass(LoginActivity.class);
    }

    @Override
    public void onTabChanged(String tabId) {

        // Returns early while either view is still null, so a tab change before they are bound
        // leaves the header and search bar untouched.
        if (null == firestLine || null == searchBarWidget) {
            return;
        }
        switch (tabId) {
            case WIRED_HOME:
                firestLine.setText(R.string.general);
                searchBarWidget.setVisibility(View.GONE);
                break;
            case WIRED_DEVICE:
                firestLine.setText(R.string.monitor);
                searchBarWidget.setVisibility(View.VISIBLE);
                break;
            // Covers the alarm tag and any other tag not matched above.
            default:
                firestLine.setText(R.string.alarm);
                searchBarWidget.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onSearchChange(String search) {

    }

    @Override
    public void searchText(String editText) {
        // The search is forwarded only while the device tab is the one showing.
        DeviceFragment fragment = (DeviceFragment)getCurrentFragmentByTag(WIRED_DEVICE);
        // Skipped when no fragment is found under the device tag or when that fragment is hidden
        // behind another tab.
        if (null != fragment && !fragment.isHidden()) {
            fragment.onSearch(editText);
        }
    }
}
