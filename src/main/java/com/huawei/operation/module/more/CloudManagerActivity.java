/*
 * Information screen that sets its layout and title and lets the back icon close it; it reads no
 * extras and returns no result.
 */
package com.huawei.operation.module.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;

/**
 * 云管理界面
 */
public class CloudManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_cloud_manager);
        // Turns off the inherited isNeedCheckPermission flag for this screen.
        isNeedCheckPermission = false;
        TextView title = (TextView) findViewById(R.id.more_title);
        title.setText(R.string.more_cloud_manager_title);
        ImageView back = (ImageView) findViewById(R.id.more_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only closes the screen, returning to whichever screen opened it.
                finish();
            }
        });
    }
}
