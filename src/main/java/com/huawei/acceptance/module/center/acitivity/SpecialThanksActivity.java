/*
 * Shows a static page with a back button and a title. It only sets up those two views and keeps no
 * state or logic of its own.
 */
package com.huawei.acceptance.module.center.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

/**
 * 该页面为“特殊鸣谢”页面
 *
 *{@link BaseActivity}
 */
public class SpecialThanksActivity extends BaseActivity {
    private TextView mBack;
    
    private TextView mTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_thanks);
        init();
    }
    
    /**
     * 初始化整个界面的所有要素
     *
     */
    private void init() {
        mBack = (TextView) findViewById(R.id.tv_title_bar_back);
        
        // The back control is a TextView in the title bar. Tapping it goes through onBackPressed,
        // so it behaves like the system Back key.
        mBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        // The title text comes from resources, so it follows the locale that is currently applied.
        mTitle.setText(GetRes.getString(R.string.acceptance_special_thanks_title));
        
    }
}
