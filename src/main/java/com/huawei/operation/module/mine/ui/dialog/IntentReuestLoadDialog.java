/*
 * Shows a modal loading dialog whose layout holds a looping frame animation and a line of text.
 * The constructor inflates the layout, keeps the text view and starts the animation, so the dialog
 * is already animating when shown. Callers can then change the message through setShowMessage.
 */
package com.huawei.operation.module.mine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;

/**
 * 等待动画的对话框
 * 
 */
public class IntentReuestLoadDialog extends Dialog {

    /** TextView */
    private TextView mTextShow;

    /**
     * 动画实现
     * 
     * @param context
     *            参数
     * @param theme
     *            参数
     */
    public IntentReuestLoadDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.intent_request_loading);
        mTextShow = (TextView) findViewById(R.id.load_text);

        initViews();
    }

    /**
     * 应用特效的实现方法
     */
    private void initViews() {
        final ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
        spaceshipImage.setBackgroundResource(R.anim.loading_anin);
        // The cast holds only if loading_anin is an animation-list, which becomes an
        // AnimationDrawable once set as a background; any other drawable throws ClassCastException
        // here.
        final AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getBackground();
        setCanceledOnTouchOutside(false);
        anim.start();
    }

    /**
     * 设置显示的文本
     * 
     * @param message
     *            展示文本
     */
    public void setShowMessage(String message) {
        mTextShow.setText(message);
    }

}
