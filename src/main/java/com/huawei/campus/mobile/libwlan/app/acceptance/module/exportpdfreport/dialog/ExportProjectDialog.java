/*
 * Title-entry dialog that uses the same layout as ExportProgressDialog but does no export itself.
 * Cancel only dismisses. Confirm shows a toast when the title is empty; otherwise it dismisses and
 * hands the title to a ConfirmListener.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.exportpdfreport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.commview.LastInputEditText;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

/**
 * 确认导出对话框
 *
 */

public class ExportProjectDialog extends Dialog {

    private Context mContext;

    private LastInputEditText projectTitle;

    private ConfirmListener mListener;

    /**
     * The listener may be null; confirming then only closes the dialog.
     */
    public ExportProjectDialog(Context context, ConfirmListener listener) {
        super(context, R.style.transparent_background_dialog);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_export_report_dialog_progressbar);

        initView();
    }

    private void initView() {
        projectTitle = (LastInputEditText) findViewById(R.id.projectTitle);

        Button cancle = (Button) findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check uses the untrimmed text, and the listener also receives the
                // text exactly as typed, spaces included.
                if (TextUtils.isEmpty(projectTitle.getText())) {
                    EasyToast.getInstence().showShort(mContext,
                            mContext.getString(R.string.acceptance_export_choose));
                } else {
                    // dismiss is called before the listener, so the dialog is already closing by
                    // the time the listener runs.
                    dismiss();
                    if (mListener != null) {
                        mListener.onConfirmClick(projectTitle.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * 确认回调接口
     */
    public interface ConfirmListener {

        /**
         * 回调方法
         * @param projectName 项目名称
         */
        void onConfirmClick(String projectName);
    }
}
