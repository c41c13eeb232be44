/*
 * Screen that hosts UserFragment in its container, showing the same user pages as the home
 * screen's tab.
 */
package com.huawei.operation.module.usercenter.ui;

import android.os.Bundle;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.R;
import com.huawei.operation.home.view.fragment.UserFragment;

/**
 * 用户中心：语言、隐私声明、云管理、技术支持、日志反馈与注销，内容与主页“我的”页签相同
 */
public class UserCenterActivity extends BaseActivity {
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Only on first creation: after a recreation the fragment manager restores the earlier
        // UserFragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_center_container, new UserFragment()).commit();
        }
    }
}
