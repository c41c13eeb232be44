/*
 * Settings screen for the whole-network acceptance point mode, stored as a boolean under
 * WHOLE_NET_TEST_MODE, where true means online and the default is true. On start, the stored value
 * sets the toggle and its label. Every later change, whether from the toggle or from a tap on its
 * row, goes through the checked-change listener, which saves the value and updates the label.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

/**
 * 全网验收选点模式设置界面
 */

public class WholeNetHotSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 全网测试模式标签，true表示在线模式，false表示离线模式
     */
    public static final String WHOLE_NET_TEST_MODE = "whole_net_test_mode";
    private TitleBar titleBar;

    /**
     * 设置按钮
     */
    private ToggleButton settingsButton;

    /**
     * 设置按钮相对布局
     */
    private RelativeLayout testModeRelativeLayout;

    /**
     * 测试模式文字提示
     */
    private TextView testModeTextView;
    /**
     * Obtained with the application context in onCreate, before intView reads from it.
     */
    private SharedPreferencesUtil spUtil;
    private boolean isOnlineMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_hot_setting);
        spUtil = SharedPreferencesUtil.getInstance(getApplicationContext());

        intView();
    }

    private void intView() {
        titleBar = findViewById(R.id.whole_net_setting_title_bar);
        titleBar.setTitleClickListener(GetRes.getString(R.string.whole_net_setting), this);

        settingsButton = findViewById(R.id.tb_point_mode_settings);
        // The initial checked state is set before the listener is attached, so loading the screen
        // does not write the value back.
        boolean isSelect = spUtil.getBoolean(WHOLE_NET_TEST_MODE, true);
        settingsButton.setChecked(isSelect);

        testModeRelativeLayout = findViewById(R.id.rl_point_mode_toggle);
        testModeRelativeLayout.setOnClickListener(this);

        testModeTextView = findViewById(R.id.tv_point_mode);
        // Reads the same key with the same default as the toggle above, so the label and the
        // toggle always start out in agreement.
        isOnlineMode = spUtil.getBoolean(WHOLE_NET_TEST_MODE, true);
        if (isOnlineMode) {
            testModeTextView.setText(R.string.whole_net_point_mode_online);
        } else {
            testModeTextView.setText(R.string.whole_net_point_mode_offline);
        }

        // Both the direct toggle and a tap on the row reach this listener. It saves the new value
        // and sets the matching label.
        settingsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                spUtil.putBoolean(WHOLE_NET_TEST_MODE, isChecked);
                if (isChecked) {
                    testModeTextView.setText(R.string.whole_net_point_mode_online);
                } else {
                    testModeTextView.setText(R.string.whole_net_point_mode_offline);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.rl_point_mode_toggle) {
            // Flipping the toggle here fires its listener, so a tap on the row also saves the
            // value and updates the label.
            settingsButton.setChecked(!settingsButton.isChecked());
        }
    }
}
