/*
 * Shows a full-width dialog anchored to the bottom of the screen that asks the user to agree or
 * decline. The answer is stored as 1 or 0 under "GET+PERSION" in the "sharedpreference_file"
 * preferences. On agreement the dialog then calls the listener's agressObtainPersiom. The agree
 * handler calls the listener with no check, so setListener must be called before the dialog is
 * shown.
 */
package com.huawei.operation.module.login.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.module.login.services.IAgreePersionListener;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

public class CheckPersiomDialog extends BaseDialog{

    private Context mContext;

    private TextView agreeBtn;

    private TextView rejectBtn;

    private IAgreePersionListener mListener;

    /**
     * The context is kept so that onCreate can reach the window service for the screen width and
     * the click handlers can reach the preferences store.
     */
    public CheckPersiomDialog(Context context,int theme) {
        super(context,R.style.dialog);
        this.mContext = context;
    }

    public void setListener(IAgreePersionListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_persion);
        // 为获取屏幕宽、高
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // 获取对话框当前的参数值
        Window dialogWindow = getWindow();
        // The bottom gravity, together with the full display width set below, makes the dialog
        // span the bottom edge like a sheet.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 宽度设置为屏幕宽度
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        agreeBtn = (TextView) findViewById(R.id.get_location_agree);
        rejectBtn = (TextView) findViewById(R.id.get_location_reject);
        addLisnter();
    }

    private void addLisnter() {

        agreeBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //start save state
                SharedPreferencesUtil.getInstance(mContext,"sharedpreference_file").putInt("GET+PERSION", 1);
                // The choice is stored and the dialog dismissed before the listener runs, so
                // whatever the listener starts happens with the dialog already closed.
                dismiss();
                mListener.agressObtainPersiom();
            }
        });

        // Declining stores 0 and only closes the dialog; the listener is not notified.
        rejectBtn.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //start save state
                SharedPreferencesUtil.getInstance(mContext,"sharedpreference_file").putInt("GET+PERSION", 0);

                dismiss();
            }
        });
    }

}
