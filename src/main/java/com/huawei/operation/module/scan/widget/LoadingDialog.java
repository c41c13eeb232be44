/*
 * A modal loading dialog that inflates a layout holding one text label and shows it centred,
 * without dimming the screen behind it. It cannot be cancelled by the user. Text passed to
 * setLoadText is only stored, and it is copied into the label each time show runs.
 */
package com.huawei.operation.module.scan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

/**
 * @class 加载对话框
 */
public class LoadingDialog extends BaseDialog {

    /**
     * <默认构造函数>
     */
    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.loadingdialog, null);
        loadtext = (TextView) contentView.findViewById(R.id.loading_text);
        setContentView(contentView);
        // With cancelable off, the back key does not close the dialog, so the caller must dismiss
        // it itself.
        setCancelable(false);
        lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;
        lp.alpha = 1.0f;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 设置加载值
     */
    public void setLoadText(String text) {
        // A null argument is ignored and the previous message is kept; an empty string is stored,
        // but show then skips it.
        if (text != null) {
            msg = text;
        }
    }

    @Override
    public void show() {
        // When no usable text has been set, the label keeps what it already shows.
        if (msg != null && !TextUtils.isEmpty(msg)) {
            loadtext.setText(msg);
        }
        super.show();
    }

    private final Context mContext;

    private final LayoutInflater inflater;

    private final TextView loadtext;

    private String msg;

    private final WindowManager.LayoutParams lp;
}
