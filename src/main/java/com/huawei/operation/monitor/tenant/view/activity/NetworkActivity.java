/*
 * Home screen with a single network tab, with the tab bar and global header hidden, where a first
 * press of the back key returns to SwitchEquipmentGroupActivity instead of the previous screen.
 */
package com.huawei.operation.monitor.tenant.view.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.monitor.common.view.activity.BaseHomeActivity;
import com.huawei.operation.monitor.tenant.view.fragment.NetworkFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * Network Activity.
 */
public class NetworkActivity extends BaseHomeActivity {
    private static final String NETWORK = "network";

    private RelativeLayout titleBackground;

    @Override
    protected void initView() {
        // insert(false) runs before super.initView(), and the header is looked up only afterwards
        // so that it can be hidden.
        insert(false);
        super.initView();
        titleBackground = (RelativeLayout) getViewById(R.id.monitor_layout_global_header);
        titleBackground.setVisibility(View.GONE);
    }

    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    @Override
    protected void initTabs() {
        // network tab
        String networkTabName = getString(R.string.network);
        addTabGeneral(networkTabName, R.drawable.monitor_tab_network_selector,
                R.drawable.monitor_tab_underline_selector, NETWORK, NetworkFragment.class, null);
        // The only tab is made current, and the tab bar stays hidden.
        setCurrentTab(NETWORK);

        setTargetClass(LoginActivity.class);
        showTabBar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the activity list held by SingleApplication.
        SingleApplication.getInstance().clearActivityList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        // Only the first back event, with a repeat count of 0, opens the group switch screen;
        // held-key repeats and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && repeatCount == 0) {
            Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
            // CLEAR_TOP brings an existing group switch screen forward, and this screen finishes,
            // so back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("1", 135);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
