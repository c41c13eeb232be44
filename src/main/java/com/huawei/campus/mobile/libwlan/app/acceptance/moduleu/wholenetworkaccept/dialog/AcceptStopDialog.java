/*
 * Confirmation dialog for ending a whole-network test, built from the dialog_acceptstop layout.
 * Confirm notifies the registered StopAccepCallBack and then dismisses, while continue only
 * dismisses.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.campus.mobile.libwlan.R;

/**
 * 结束测试弹窗Dialog
 */
public class AcceptStopDialog extends Dialog {
    private Button mConfirmBtn;
    private Button mCancelBtn;
    /**
     * Optional listener that is read at click time, so it may be set at any point before the user
     * confirms.
     */
    private StopAccepCallBack callBack;

    public AcceptStopDialog(Context context) {
        super(context,R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_acceptstop);
        // The buttons can only be looked up after setContentView inflates the layout, and
        // listeners can only be attached after that lookup; otherwise findViewById would return
        // null.
        initView();
        initListener();
    }

    private void initListener() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered callback, confirm acts like continue and just dismisses.
                if (callBack != null) {
                    callBack.stopWholeTest();
                }
                dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initView() {
        mConfirmBtn = (Button)findViewById(R.id.acceptstop_confirm);
        mCancelBtn = (Button)findViewById(R.id.acceptstop_continue);
    }

    public void setCallBack(StopAccepCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Implemented by the caller to receive the confirm action; stopWholeTest runs before the
     * dialog is dismissed.
     */
    public interface StopAccepCallBack {
        /**
         * 结束测试
         */
        void stopWholeTest();
    }
}
