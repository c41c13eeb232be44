/*
 * Shows a connect dialog for a chosen BSSID whose password field depends on the showType given at
 * construction. onCreate inflates the layout, findView decides which of the password box and the
 * change-password link are visible, and initListener sends all three clicks to onClick.
 * showEditText is the flag that both findView and the link toggle set, and onClick reads it to
 * decide whether a password is required and passed on. On confirm, the listener given through
 * setInterface receives the type and password and the dialog then dismisses; if no listener was
 * set by then, confirming only closes the dialog.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.statisticsutil.ProhibitCopyPaste;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

public class BSSIDConnectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnConfirmInterFace mInterFace;
    /** 密码输入框 */
    private EditText mPwdEdt;
    /** 修改密码/取消修改 */
    private TextView tvChangePwd;
    private Button mButtonConnect, mButtonCancel;
    /**
     * Fixed at construction: 2 shows the box, 3 shows the change link, any other value shows
     * neither; it is also handed to doConfirm unchanged, whatever the user toggled.
     */
    private int showType;
    /**
     * True while the password box is visible; onClick uses it both to require a non-empty password
     * and to decide whether the typed text is sent.
     */
    private boolean showEditText;

    public BSSIDConnectDialog(Context context, int showType, int theme) {
        super(context, theme);
        this.mContext = context;
        this.showType = showType;
    }

    public void setInterface(OnConfirmInterFace confirminterface) {
        this.mInterFace = confirminterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bssid_connect);
        findView();
        initListener();
    }

    private void initListener() {
        mButtonConnect.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        tvChangePwd.setOnClickListener(this);
    }

    private void findView() {
        mPwdEdt = (EditText) findViewById(R.id.et_wifi_pwd);
        mButtonConnect = (Button) findViewById(R.id.btn_connect);
        mButtonCancel = (Button) findViewById(R.id.btn_cancel);
        mPwdEdt.setTypeface(Typeface.SANS_SERIF);
        tvChangePwd = (TextView) findViewById(R.id.tv_change_pwd);
        // 2:显示密码输入框 3:显示修改密码入口 其他:均不显示
        showEditText = false;
        if (showType == 2) {
            showEditText = true;
            mPwdEdt.setVisibility(View.VISIBLE);
            tvChangePwd.setVisibility(View.GONE);
        } else if (showType == 3) {
            mPwdEdt.setVisibility(View.GONE);
            tvChangePwd.setVisibility(View.VISIBLE);
        } else {
            mPwdEdt.setVisibility(View.GONE);
            tvChangePwd.setVisibility(View.GONE);
        }
        // Applied in every mode, not only type 2, because type 3 can reveal the box later through
        // the link.
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(mPwdEdt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_connect) {
            // The text is read only while the box is shown, so text typed before it was hidden
            // is not passed to doConfirm.
            String wepPwd = showEditText ? mPwdEdt.getText().toString() : "";
            // 密码输入框显示时，密码不能为空
            if (StringUtils.isEmpty(wepPwd) && showEditText) {
                // dismiss is not called on this path, so the dialog stays open for the user to
                // type a password.
                EasyToast.getInstence()
                        .showShort(mContext, mContext.getResources()
                                .getString(R.string.acceptance_ap_info_connect_pwd_toast));
            } else {
                if (mInterFace != null) {
                    // With type 3, tapping the link and typing abc gives doConfirm(3, "abc"),
                    // while confirming without tapping gives doConfirm(3, ""), so the listener
                    // must look at pwd, not the type, to know if a new password was entered.
                    mInterFace.doConfirm(showType, wepPwd);
                }
                dismiss();
            }
        } else if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.tv_change_pwd) {
            // 密码修改/取消密码修改
            if (showEditText) {
                // Hiding clears only the flag and visibility; the typed text stays in the field
                // but is no longer checked or sent.
                showEditText = false;
                tvChangePwd.setText(mContext.getResources()
                        .getString(R.string.acceptance_ap_info_change_password_toast));
                mPwdEdt.setVisibility(View.GONE);
            } else {
                // Only reachable for type 3, since the link is gone for every other type; each tap
                // flips between showing the box with the cancel wording and hiding it again.
                showEditText = true;
                tvChangePwd.setText(mContext.getResources()
                        .getString(R.string.acceptance_ap_info_cancel_change_password_toast));
                mPwdEdt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * type is the showType given to the constructor. pwd is the field text, or empty when the box
     * is hidden.
     */
    public interface OnConfirmInterFace {
        void doConfirm(int type, String pwd);
    }
}
