/*
 * Shows a choice between two scenes and records the pick. Tapping either text view saves "1" or
 * "2" under the "select_scene" key through SharedPreferencesUtil. It then restyles both views so
 * the tapped one looks selected and the other unselected. Nothing here reads the saved key back or
 * highlights an option on open, so both views keep their layout styling until the first tap. The
 * title bar's click closes the screen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.highspeed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

public class SelectSceneActivity extends BaseActivity {


    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scene);
        // findView must run after setContentView, since it looks up views in the inflated layout.
        findView();
    }

    private TitleBar titleBar;

    /**
     * Define controller
     */
    private void findView() {
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(GetRes.getString(R.string.acceptance_scene),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        final TextView highSpeedScene = (TextView) findViewById(R.id.acceptance_high_speend_scene);
        final TextView officeScene = (TextView) findViewById(R.id.acceptance_office_scene);
        highSpeedScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The high-speed view writes "1" and the office view below writes "2", each
                // overwriting any earlier value under the same key.
                SharedPreferencesUtil.getInstance(SelectSceneActivity.this)
                        .putString("select_scene", "1");
                changTextViewBackGround(highSpeedScene, officeScene);
            }
        });
        officeScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesUtil.getInstance(SelectSceneActivity.this)
                        .putString("select_scene", "2");
                changTextViewBackGround(officeScene, highSpeedScene);
            }
        });
    }

    /**
     * change text view background
     *
     * @param selectedTxt select textview
     * @param otherTxt other textview
     */
    private void changTextViewBackGround(TextView selectedTxt, TextView otherTxt) {
        // Argument order decides the look: the first view gets the selected background and yellow1
        // text, the second the unselected background and gray text, so each click handler passes
        // its own view first.
        selectedTxt
                .setBackgroundResource(R.drawable.acceptance_setting_stream_testbutton);
        otherTxt.setBackgroundResource(R.drawable.acceptance_setting_stream_test_unselect);
        selectedTxt.setTextColor(GetRes.getColor(R.color.yellow1));
        otherTxt.setTextColor(GetRes.getColor(R.color.gray));
    }
}
