/*
 * Builds a modal loading dialog whose layout, message text and frame animation are all set up in
 * the constructor, so the animation is already running when the dialog is shown.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.host.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

public class LoadingDialog extends Dialog {
    /**
     * 自定义动画
     */
    private AnimationDrawable anim;

    /**
     * 文字说明
     */
    private String text;

    public LoadingDialog(Activity context, String text, int theme) {
        super(context, theme);
        this.setContentView(R.layout.dialog_loading_trans);
        this.text = text;
        initViews();
    }

    private void initViews() {
        ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);
        spaceshipImage.setBackgroundResource(R.drawable.loading_anin_wlan);
        anim = (AnimationDrawable) spaceshipImage.getBackground();
        // Touches outside the dialog leave it open; it closes through dismiss, which the back key
        // below also calls.
        setCanceledOnTouchOutside(false);
        anim.start();
        tipTextView.setText(text);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

}
