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
 * 隐私声明界面
 */
public class PrivacyStatementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_privacy_statement);
        // Turns off the inherited isNeedCheckPermission flag for this screen.
        isNeedCheckPermission = false;
        TextView title = (TextView) findViewById(R.id.more_title);
        title.setText(R.string.more_privacy_statement_title);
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
