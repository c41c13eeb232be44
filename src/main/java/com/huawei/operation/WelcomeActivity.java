/*
 * Splash screen: it settles the language flag in the "share_data" preferences, then after 3000 ms
 * opens GuidePagesActivity if "first_launcher_app" is still true or HomeActivity otherwise, and
 * finishes itself. The flag is re-detected both when none is stored and on every launch while
 * first_launcher_app remains true (default true); it is saved to "language" and "map_key". This
 * screen only reads first_launcher_app and never sets it.
 */
package com.huawei.operation;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.usercenter.util.LanguageManager;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import java.util.Locale;

/**
 * 程序入口类
 */
public class WelcomeActivity extends BaseActivity {
    private LinearLayout llWelcome; // 欢迎界面布局

    private int lanType = -1; // 语言标志 -1未选择 0英文 1中文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_welcome);
        isNeedCheckPermission = false;
        llWelcome = (LinearLayout) findViewById(R.id.ll_welcome);
        // 获取当前的APP语言环境
        lanType = SharedPreferencesUtil.getInstance(WelcomeActivity.this, "share_data")
            .getInt("language", -1);
        // judge first startup applocation.
        boolean isFirstTime = SharedPreferencesUtil.getInstance(WelcomeActivity.this, "share_data")
            .getBoolean("first_launcher_app", true);
        /* 根据系统语言设置语言标志 */
        if (lanType == -1 || isFirstTime) {
            Locale local = LanguageManager.getLanguageLocale(WelcomeActivity.this);
            // Wider Chinese detection than the home screen's: besides the CHINESE or CHINA locale
            // match, any system or app locale string containing "zh", such as "zh_TW", yields 1.
            if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)
                    || Resources.getSystem().getConfiguration().locale.toString().contains("zh")
                    || getResources().getConfiguration().locale.toString().contains("zh")) {
                lanType = 1;
            } else {
                lanType = 0;
            }
            SharedPreferencesUtil.getInstance(WelcomeActivity.this, "share_data").putInt("language",
                lanType);
            SharedPreferencesUtil.getInstance(WelcomeActivity.this, "share_data").putInt("map_key",
                lanType);
        }
        llWelcome.setBackgroundResource(R.drawable.welcome_bg);

        // 设置欢迎界面停留的时长
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /* 在此处理欢迎停留结束后的页面跳转 */
                boolean isFirst = SharedPreferencesUtil.getInstance(WelcomeActivity.this, "share_data")
                    .getBoolean("first_launcher_app", true);
                Intent intent;
                if (isFirst) {
                    intent = new Intent(WelcomeActivity.this, GuidePagesActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 3000);
    }
}
