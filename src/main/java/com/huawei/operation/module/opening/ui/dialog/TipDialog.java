/*
 * Shows one message with confirm and cancel buttons and reports which button was tapped. onCreate
 * inflates the layout and wires both buttons. Each tap closes the dialog first and then calls the
 * optional OnTipDialogInterface listener. The text setters write into views that are looked up in
 * onCreate, so they take effect only after the dialog has been shown.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

/**
 * Dialog显示提示信息.
 */
public class TipDialog extends BaseDialog {
    private TextView mTextCancle1;

    private TextView mTextConfirm1;

    private TextView mTextShow1;

    /**
     * Optional listener; if it is left null, a tap only closes the dialog.
     */
    private OnTipDialogInterface mTipInterFace;

    /**
     * 构造函数.
     *
     * @param context 参数一：上下文对象
     * @param theme   参数二：主题
     */
    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 初始化界面并设置点击监听.
     *
     * @param savedInstanceState 参数：已保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        mTextConfirm1 = (TextView) findViewById(R.id.tv_confirm);
        mTextCancle1 = (TextView) findViewById(R.id.tv_cancel);
        mTextShow1 = (TextView) findViewById(R.id.tv_show);
        mTextCancle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback, so the callback runs with this dialog
                // already dismissed.
                dismiss();
                if (mTipInterFace != null) {
                    mTipInterFace.doTipCancel();
                }
            }
        });
        mTextConfirm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTipInterFace != null) {
                    mTipInterFace.doTipConfirm();
                }
            }
        });
    }

    /**
     * Takes a string resource id. mTextShow1 is assigned in onCreate, so call this after show(),
     * not right after construction.
     */
    public void setShowMessage(int id) {
        mTextShow1.setText(id);
    }

    public void setShowMessage(String msg) {
        mTextShow1.setText(msg);
    }

    /**
     * 设置接口，实现点了确定或取消之后的动作.
     *
     * @param tipInterFace 参数一：接口.
     */
    public void setTipInterface(OnTipDialogInterface tipInterFace) {
        mTipInterFace = tipInterFace;
    }

    /**
     * Like the message setters, this needs onCreate to have run first.
     */
    public void setTextConfirm(String confirm) {
        mTextConfirm1.setText(confirm);
    }

    public void setTextCancle(String cancle) {
        mTextCancle1.setText(cancle);
    }

    /**
     * 点击确定或取消后的回调.
     */
    public interface OnTipDialogInterface {
        /**
         * 点了取消之后的动作.
         */
        void doTipCancel();

        /**
         * 点了确定之后的动作.
         */
        void doTipConfirm();
    }
}
