/*
 * Shows a message beside two images that rotate in opposite directions while the dialog is
 * visible. onCreate inflates the layout, sets the text and loads both animations from resources.
 * onStart then starts the animations and onStop clears them, so they are loaded before onStart
 * uses them and run only while the dialog is shown. Touching outside the dialog cancels it.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * common Progress Dialog
 *
 */
public class CommonProgressDialog extends Dialog {

    private Context context;
    private ImageView ivProgress;
    private ImageView ivProgress2;
    private Animation animation;
    private Animation reverseAnimation;
    private String message;

    /**
     * Construtor
     *
     * @param context Context
     * @param message Message showed in dialog box
     */
    public CommonProgressDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置对话框的内容
        setContentView(R.layout.dialog_common_progress);

        final TextView txtTip = findViewById(R.id.txtTip);
        txtTip.setText(message);
        ivProgress = findViewById(R.id.iv_progress);
        ivProgress2 = findViewById(R.id.iv_progress_2);
        // Both animations are loaded once here and reused each time the dialog is shown again,
        // because onStart restarts these same Animation objects.
        animation = rotateImage();
        reverseAnimation = reverseImage();
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing stops both rotations once the dialog is stopped; the next onStart starts them
        // again.
        ivProgress.clearAnimation();
        ivProgress2.clearAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        ivProgress.startAnimation(animation);// 开始动画
        ivProgress2.startAnimation(reverseAnimation);// 开始动画
    }

    /**
     * 实现加载时动画
     */
    private Animation rotateImage() {
        final Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.imageview_rotate);
        // A linear interpolator keeps the rotation speed constant, so it does not ease in or out
        // at the start and end of each turn.
        final LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        return operatingAnim;
    }

    /**
     * 实现加载时反向动画
     */
    private Animation reverseImage() {
        final Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.imageview_reversed_rotate);
        final LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        return operatingAnim;
    }
}
