/*
 * Activity with no layout or logic of its own; its onCreate only calls through to BaseActivity.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity;

import android.os.Bundle;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;

public class SpeedTestHistory extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
