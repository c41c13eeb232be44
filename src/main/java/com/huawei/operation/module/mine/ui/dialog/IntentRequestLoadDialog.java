/*
 * Loading dialog: the constructor sets the loading layout, keeps its text view for setShowMessage
 * and starts the frame animation at once, so the dialog animates as soon as it is shown.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

/**
 * IntentRequestLoadDialog Dialog
 */
public class IntentRequestLoadDialog extends BaseDialog {
    private TextView mTextShow;

    /**
     * Constructor
     * @param context Context
     * @param themeResId int
     */
    public IntentRequestLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.intent_request_loading);
        mTextShow = (TextView) findViewById(R.id.load_text);
        initViews();
    }

    private void initViews() {
        ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
        // The background must be set from the animation resource before getBackground can be cast
        // to AnimationDrawable.
        spaceshipImage.setBackgroundResource(R.anim.loading_anin);

        AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getBackground();
        // Touching outside does not close the dialog; it stays until the code dismisses it.
        this.setCanceledOnTouchOutside(false);
        anim.start();
    }

    /**
     * 设置加载时显示的文字
     *
     * @param textmsg String
     */
    public void setShowMessage(String textmsg) {
        mTextShow.setText(textmsg);
    }

}
