/*
 * Shows an error message with one confirm button, which closes the dialog and then notifies an
 * optional IConfirmError listener. setTitle looks the title view up on every call, so the content
 * view from onCreate must already be in place.
 */
package com.huawei.operation.module.opening.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;

/**
 * 错误提示
 */
public class ErrorDialog extends BaseDialog {
    private TextView titleTxt;

    private Button confirmBtn;

    /**
     * 确认按钮接口
     * 
     */
    public interface IConfirmError {
        /**
         * 确认按钮
         */
        void confirmError();
    }

    /**
     * Optional; when it is null, confirming only closes the dialog.
     */
    private IConfirmError mInterface;

    /**
     * 设置接口类
     * 
     * @param iConfirmError
     *            iConfirmError
     */
    public void setIConfirmError(IConfirmError iConfirmError) {
        mInterface = iConfirmError;
    }

    /**
     * <默認構造函數>
     * 
     * @param context
     *            context
     */
    public ErrorDialog(final Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        initView();
    }

    public void setTitle(String title) {
        titleTxt = (TextView) findViewById(R.id.error_title);
        titleTxt.setText(title);
    }

    private void initView() {
        confirmBtn = (Button) findViewById(R.id.error_confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dismiss();
                if (null != mInterface) {
                    mInterface.confirmError();
                }
            }
        });
    }
}
