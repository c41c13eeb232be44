/*
 * Shows a confirm/cancel dialog with either two stacked message lines or one alternative line.
 * findView, called from onCreate, binds five views and wires the buttons; each tap dismisses the
 * dialog and then notifies the optional listener. setShowMessage(int, int) fills the first two
 * lines, and setViewVisibility shows them while hiding the third. setShowMessage(int) hides the
 * first two lines and shows the third, so the last of these calls decides which layout is seen.
 * All setters need the views from onCreate, so they apply only after show().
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
public class TipsDialog extends BaseDialog {

    private TextView mTextCancle;

    private TextView mTextConfirm;

    /**
     * mTextShow1 and mTextShow2 form the two-line layout; mTextShow3 is the single-line layout.
     */
    private TextView mTextShow1;

    private TextView mTextShow2;

    private TextView mTextShow3;

    private OnTipDialogInterface mTipInterFace;

    /**
     * 构造函数.
     *
     * @param context 上下文
     * @param theme 主题
     */
    public TipsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 初始化.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        findView();
    }

    private void findView() {
        mTextCancle = (TextView) findViewById(R.id.tv_cancel);
        mTextConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTextShow1 = (TextView) findViewById(R.id.tv_show1);
        mTextShow2 = (TextView) findViewById(R.id.tv_show2);
        mTextShow3 = (TextView) findViewById(R.id.tv_show3);
        mTextCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mTipInterFace != null) {
                    mTipInterFace.doTipCancel();

                }
            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the callback runs second; with no listener
                // set, the click only closes the dialog.
                dismiss();
                if (mTipInterFace != null) {
                    mTipInterFace.doTipConfirm();
                }
            }
        });
    }

    /**
     * 设置显示信息.
     *
     * @param id1 string1
     * @param id2 string2
     */
    public void setShowMessage(int id1, int id2) {
        // Sets text only and does not change visibility, so pair it with setViewVisibility if
        // setShowMessage(int) ran earlier.
        mTextShow1.setText(id1);
        mTextShow2.setText(id2);
    }

    public void setViewVisibility() {
        mTextShow1.setVisibility(View.VISIBLE);
        mTextShow2.setVisibility(View.VISIBLE);
        mTextShow3.setVisibility(View.GONE);
    }

    public void setShowMessage(int id) {
        mTextShow1.setVisibility(View.GONE);
        mTextShow2.setVisibility(View.GONE);
        mTextShow3.setVisibility(View.VISIBLE);
        mTextShow3.setText(id);
    }

    /**
     * 设置接口.
     *
     * @param tipInterFace 接口
     */
    public void setTipInterface(OnTipDialogInterface tipInterFace) {
        mTipInterFace = tipInterFace;
    }

    /**
     * 点击取消或确认后触发.
     */
    public interface OnTipDialogInterface {

        /**
         * 取消action.
         */
        void doTipCancel();

        /**
         * 确认action.
         */
        void doTipConfirm();
    }

}
