package com.huawei.operation.monitor.agent.view.activity;

import android.content.Intent;

import com.huawei.campus.mobile.common.base.BaseTabActivity;
import com.huawei.operation.R;
import com.huawei.operation.home.view.fragment.UserFragment;

public class AgentHome extends BaseTabActivity {
    private static final String FIRST_TAB = "first_tab";

    private static final String SECOND_TAB = "second_tab";

    @Override
    protected void initTabs() {
        // The first tab hosts MSPActivity under the tenant title and the second hosts
        // UserFragment; the icons are crossed relative to the titles, so check both when changing
        // either.
        addTab(getString(R.string.tenant_title), R.drawable.base_tab_user_ic, FIRST_TAB, MSPActivity.class, null);
        addTab(getString(R.string.user_title), R.drawable.base_tab_tenant_ic, SECOND_TAB, UserFragment.class, null);
        setCurrentTab(FIRST_TAB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returned result rebuilds the tab host, whatever the request or result code.
        reloadActivity();
    }
}
