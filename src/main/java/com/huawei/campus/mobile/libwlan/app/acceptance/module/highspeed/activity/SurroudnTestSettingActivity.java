/*
 * Inflates a settings layout and wires the title bar so that clicking it finishes the activity; it
 * sets no listeners on other views and stores no settings.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;

public class SurroudnTestSettingActivity extends BaseActivity {

    private TitleBar backTxt;

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surround_setting);
        findView();
    }

    /**
     * Define controller
     */
    private void findView() {
        // The title bar is looked up after setContentView, since findViewById searches the layout
        // inflated in onCreate.
        backTxt = (TitleBar) findViewById(R.id.ll_title);
        backTxt.setTitleClickListener(GetRes.getString(R.string.acceptance_surroning),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }
}
