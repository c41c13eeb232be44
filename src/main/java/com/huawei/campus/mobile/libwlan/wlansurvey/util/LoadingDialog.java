/*
 * Shows a modal wait dialog with a looping frame animation and a please-wait caption; the back key
 * and outside taps are both ignored, so only code can close it.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 加载中对话框
 *
 */
public class LoadingDialog extends Dialog
{
    /**
     * Context
     */
    public Context mContext;
    
    /**
     * 新建LoadingDialog*
     * @param context   context
     */
    public LoadingDialog(Context context)
    {
        super(context, R.style.loadDialog);
        mContext = context;
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // return null.
        super.setContentView(R.layout.dialog_loading_trans);
        initViews();
    }

    /**
     * This empty override swallows the back key, so the wait dialog stays up until the caller
     * dismisses it.
     */
    @Override
    public void onBackPressed()
    {
        return;
    }

    /***
     * 初始化界面元素
     */
    private void initViews()
    {
        ImageView spaceshipImage = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);
        spaceshipImage.setBackgroundResource(R.drawable.loading_anin_wlan);
        // The cast needs the drawable set just above to be a frame-animation drawable; anything
        // else throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getBackground();
        // 点击外部不取消
        this.setCanceledOnTouchOutside(false);
        // 开始动画
        anim.start();
        tipTextView.setText(mContext.getString(R.string.please_wait));
    }
}
