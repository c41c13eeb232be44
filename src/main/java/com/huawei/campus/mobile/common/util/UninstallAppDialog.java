/*
 * Wraps an AlertDialog around an inflated custom layout holding a title, a message and up to two
 * buttons. Setters only store text, listeners and sizes, and nothing touches the views until show.
 * show applies the button size, fills or hides the title and message, and wires or hides each
 * button. It then swaps the layout into the shown window, so setters called after show do not
 * change the visible dialog. The third constructor also picks a button width from the window width
 * and padding.
 */
package com.huawei.campus.mobile.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;

/**
 * <p>
 * 带有标题 ，2个button 的dialog.
 * </p>
 */
public class UninstallAppDialog{
    
    /**
     * The button width used when the window is narrower than WIDTH but still leaves room for it.
     */
    public static final int SBUTTONWIDTH = 400;
    /**
     * The button width used when the window is at least WIDTH wide.
     */
    public static final int BBUTTONWIDTH = 600;
    
    public static final int WIDTH = 800;
    
    
    /**
     * Zero or less means unset; if height is also unset, show splits the panel equally by weight.
     */
    private int btWidth=0;
    private int btHeight=0;
    
    private final Context mContext;

    private final ViewGroup mVRoot;

    private final LinearLayout mLlButtonPanel;
    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final Button mBtnPositive;
    private final Button mBtnNegative;

    private String mStrTitle;
    private String mStrMeg;
    private String mStrOk;
    private String mStrCancel;

    /**
     * Given only the context; all visible content comes from mVRoot.
     */
    private final AlertDialog.Builder mBuilder;
    private final AlertDialog mAlert;

    private DialogInterface.OnClickListener mListenerPostive;
    private DialogInterface.OnClickListener mListenerNegative;
    
    
    /**
     * 
     * Constructor
     * 
     * @param context
     */
    public UninstallAppDialog(Context context) {
        this.mContext = context;
        // The layout must contain views with the ids looked up below, because show uses them
        // without null checks.
        mVRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.dialog_type_two, null);
        mLlButtonPanel = (LinearLayout) mVRoot.findViewById(R.id.buttonPanel);
        mTvTitle = (TextView) mVRoot.findViewById(R.id.dialog_txt_title);
        mTvMessage = (TextView) mVRoot.findViewById(R.id.dialog_txt_msg);
        mBtnPositive = (Button) mVRoot.findViewById(R.id.dialog_btn_ok);
        mBtnNegative = (Button) mVRoot.findViewById(R.id.dialog_btn_cancel);
       
        mBuilder=new AlertDialog.Builder(context);
        mAlert=mBuilder.create();
    }
    
    
    /**
     * Works like the one-argument constructor but inflates the given layout, which must contain
     * the same view ids.
     */
    public UninstallAppDialog(Context context, int viewId) {
        this.mContext = context;
        mVRoot = (ViewGroup) LayoutInflater.from(mContext).inflate(
                viewId, null);
        mLlButtonPanel = (LinearLayout) mVRoot.findViewById(R.id.buttonPanel);
        mTvTitle = (TextView) mVRoot.findViewById(R.id.dialog_txt_title);
        mTvMessage = (TextView) mVRoot.findViewById(R.id.dialog_txt_msg);
        mBtnPositive = (Button) mVRoot.findViewById(R.id.dialog_btn_ok);
        mBtnNegative = (Button) mVRoot.findViewById(R.id.dialog_btn_cancel);

        mBuilder = new AlertDialog.Builder(context);
        mAlert = mBuilder.create();
    }
    
    /**
     * 
     * Constructor
     * 
     * @param context
     * @param title
     * @param message
     * @param currWidth
     * @param mPaddingWidth
     */
    public UninstallAppDialog(Context context, String title, String message,
            int currWidth, int mPaddingWidth){
        this(context);
        this.setMessage(message);
        this.setTitle(title);
       
       // 判断窗口大小,设置button的宽度
        if(this.WIDTH > currWidth) {
            if(currWidth - mPaddingWidth > this.SBUTTONWIDTH) {
                this.setButtonWidth(this.SBUTTONWIDTH);
            } else {
                this.setButtonWidth(currWidth - mPaddingWidth);
            }
        } else {
            this.setButtonWidth(this.BBUTTONWIDTH);
        }
    }

    /**
     * 设置button的宽度
     * 
     * @param width
     */
    public void setButtonWidth(int width){
        btWidth=width;
    }
    
    /**
     * 设置button的高度
     * 
     * @param heigth
     */
    public void setButtonHeigth(int heigth){
        btHeight=heigth;
    }

    /**
     * 设置content view并显示dialog<br/>
     * 未设置按钮宽高时，两个按钮均分
     * 
     * @return
     */
    public UninstallAppDialog show() {
        /* 设置按钮尺寸 */
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBtnPositive
                .getLayoutParams();
        // One LayoutParams object, taken from the positive button, is applied to both buttons, so
        // both always get the same size.
        if (btWidth <= 0 && btHeight <= 0) {
            // With no width or height set, weight 1 on both buttons shares the panel width
            // equally.
            params.weight = 1;
            mBtnPositive.setLayoutParams(params);
            mBtnNegative.setLayoutParams(params);
        } else {
            if (btWidth > 0) {
                params.width = btWidth;
            }
            if (btHeight > 0) {
                params.height = btHeight;
            }
            mBtnPositive.setLayoutParams(params);
            mBtnNegative.setLayoutParams(params);
        }

        if (null == mStrTitle) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mStrTitle);
        }
        // A null message becomes empty text rather than hiding the message view.
        if (null == mStrMeg) {
            mStrMeg = "";
        }
        mTvMessage.setText(mStrMeg);
        doExtarct();
        // Because the dialog is not cancelable, the back key and outside touches do not close it;
        // only the button handlers or dismiss do.
        mAlert.setCancelable(false);
        mAlert.show();
        // Set after show because AlertDialog installs its own content on first show, which would
        // replace a view set earlier.
        mAlert.getWindow().setContentView(mVRoot);
        return this;
    }

    private void doExtarct() {
        // When neither button text is set, the whole panel is hidden and doMyExtarct is skipped.
        if (null == mStrOk && null == mStrCancel) {
            mLlButtonPanel.setVisibility(View.GONE);
        } else {

            if (null != mStrOk) {
                /* 确定按钮的样式 */
                mBtnPositive.setText(mStrOk);
                mBtnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A button whose listener is null is still shown but does nothing when
                        // clicked, so the dialog stays open.
                        if (null != mListenerPostive) {
                            mListenerPostive.onClick(mAlert, AlertDialog.BUTTON_POSITIVE);
                            mAlert.dismiss();
                        }
                    }
                });
            } else {
                mBtnPositive.setVisibility(View.GONE);
                // With only the cancel button left, it gets the single-button background.
                mBtnNegative.setBackgroundResource(R.drawable.messagedialog_left_right);
            }
            doMyExtarct();
        }

    }

    private void doMyExtarct() {
        if (null != mStrCancel) {
            /* 取消按钮的样式 */
            mBtnNegative.setText(mStrCancel);
            mBtnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListenerNegative) {
                        mListenerNegative.onClick(mAlert, AlertDialog.BUTTON_NEGATIVE);
                        mAlert.dismiss();
                    }
                }
            });
        } else {
            mBtnNegative.setVisibility(View.GONE);
            // In the mirror case, the lone confirm button gets the single-button background.
            mBtnPositive.setBackgroundResource(R.drawable.messagedialog_left_right);
        }
    }

    /**
     * Returns the wrapped dialog's state as a boxed Boolean.
     */
    public Boolean isShowing() {
        return mAlert.isShowing();
    }

    public void dismiss(){
        if(null != mAlert && mAlert.isShowing()){
            mAlert.dismiss();
        }
    }
    
    /**
     * 设置title
     * 
     * @param text
     * @return
     */
    public UninstallAppDialog setTitle(String text) {
        mStrTitle = text;
        return this;
    }

    /**
     * 设置内容部分
     * 
     * @param text
     * @return
     */
    public UninstallAppDialog setMessage(String text) {
        mStrMeg = text;
        return this;
    }

    /**
     * 设置确认按钮的事件响应与名称
     * 
     * @param text
     * @param listener
     * @return
     */
    public UninstallAppDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        // Only stored here; it takes effect at the next show. A null text hides this button.
        this.mStrOk = text;
        this.mListenerPostive = listener;
        return this;
    }

    /**
     * 设置取消按钮的事件响应与名称
     * 
     * @param text
     * @param listener
     * @return
     */
    public UninstallAppDialog setNegativeButton(String text,
            DialogInterface.OnClickListener listener) {
        this.mStrCancel = text;
        this.mListenerNegative = listener;
        return this;
    }
}
