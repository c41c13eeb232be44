/*
 * Offers two replacement paths from one screen. The first saves replaceStyle 2 to a shared
 * preference file and opens ScannerActivity with scan 2 and turnFlag 10. The second opens
 * DeviceDeployActivity with turnFlag 2. Back just closes the screen.
 */
package com.huawei.operation.module.opening.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

/**
 * 功能：选择更换按钮界面
 */
public class DeviceReplaceActivity extends BaseActivity {
    /**
     * Name of the preference file that SharedPreferencesUtil opens for replaceStyle.
     */
    private static final String SHARAREFERENCE_FILE = "sharedpreference_file";

    private TextView mBack;

    private TextView title;

    private RelativeLayout replaceLayout;

    private RelativeLayout imageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run first, because addLisener attaches listeners to the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_replace);
        findView();
        addLisener();
    }

    private void addLisener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        replaceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(DeviceReplaceActivity.this, ScannerActivity.class);
                it.putExtra("scan", 2);
                it.putExtra("turnFlag", 10);
                SharedPreferencesUtil shareUtil = SharedPreferencesUtil.getInstance(
                        DeviceReplaceActivity.this, SHARAREFERENCE_FILE);
                // Stored in the shared file before the scanner is started, so the value is in
                // place when it opens.
                shareUtil.putInt("replaceStyle", 2);
                startActivity(it);
            }
        });

        imageLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceReplaceActivity.this, DeviceDeployActivity.class);
                intent.putExtra("turnFlag", 2);
                startActivity(intent);
            }
        });

    }

    /**
     * Closes only this screen and returns to whatever launched it.
     */
    private void back() {
        finish();
    }

    private void findView() {
        replaceLayout = (RelativeLayout) findViewById(R.id.device_button_replace1);
        imageLayout = (RelativeLayout) findViewById(R.id.device_button_replace2);

        mBack = (TextView) findViewById(R.id.title_bar_back);
        title = (TextView) findViewById(R.id.titlebar_txt_title);
        title.setText(R.string.wlan_inforenter_replacing_title_message);
    }
}
