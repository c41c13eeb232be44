/*
 * A connect dialog that, depending on the type given at construction, shows a password field, a
 * link that toggles an optional password field, or neither. When connect is pressed, it passes
 * that type and the entered password to a registered callback and closes. onCreate inflates the
 * layout, findView sets visibility from the type, and initListener sends all three clickable views
 * to onClick. The showEditText flag is set in findView and flipped by the link; it decides whether
 * the password is read and whether it must be non-empty. Without a callback from setInterface,
 * confirming only closes the dialog.
 */
package com.huawei.acceptance.module.searchap.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.commonutil.ProhibitCopyPaste;
import com.huawei.acceptance.util.stringutil.StringUtils;

public class BSSIDConnectDialog extends Dialog
        implements View.OnClickListener
{
    private Context mContext;
    private OnConfirmInterFace mInterFace;
    private EditText mPwdEdt;
    private Button mButtonConnect;
    private Button mButtonCancel;
    private int showType;
    private TextView tvChangePwd;
    /**
     * True while the password field is visible; onClick reads it both to fetch the text and to
     * decide whether an empty password is rejected.
     */
    private boolean showEditText;

    public interface OnConfirmInterFace
    {
        /**
         * Receives the construction-time type unchanged, and a password that is empty whenever the
         * field was hidden at the moment of confirming.
         */
        public abstract void doConfirm(int type, String pwd);
    }

    public BSSIDConnectDialog(Context context, int type, int theme)
    {
        super(context, theme);
        this.mContext = context;
        this.showType = type;
    }

    public void setInterface(OnConfirmInterFace inter)
    {
        this.mInterFace = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bssid_connect);

        // findView must run before initListener, because initListener calls methods on the views
        // that findView looks up.
        findView();
        initListener();
    }

    private void initListener()
    {
        this.mButtonConnect.setOnClickListener(this);
        this.mButtonCancel.setOnClickListener(this);
        this.tvChangePwd.setOnClickListener(this);
    }

    private void findView()
    {
        this.mPwdEdt = ((EditText)findViewById(R.id.et_wifi_pwd));
        this.mButtonConnect = ((Button)findViewById(R.id.btn_connect));
        this.mButtonCancel = ((Button)findViewById(R.id.btn_cancel));
        mPwdEdt.setTypeface(Typeface.SANS_SERIF);
        this.tvChangePwd = ((TextView)findViewById(R.id.tv_change_pwd));
        this.showEditText = false;
        // type 2 asks for a password, type 3 offers an optional password change
        if (this.showType == 2)
        {
            this.showEditText = true;
            this.mPwdEdt.setVisibility(View.VISIBLE);
            this.tvChangePwd.setVisibility(View.GONE);
        }
        else if (this.showType == 3)
        {
            this.mPwdEdt.setVisibility(View.GONE);
            this.tvChangePwd.setVisibility(View.VISIBLE);
        }
        else
        {
            this.mPwdEdt.setVisibility(View.GONE);
            this.tvChangePwd.setVisibility(View.GONE);
        }
        // Applied in every type, so the restriction is already in place when type 3 later reveals
        // the field.
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(mPwdEdt);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_connect)
        {
            // The text is read only while the field is shown, so text typed before it was hidden
            // is not passed to doConfirm.
            String pwd = this.showEditText ? this.mPwdEdt.getText().toString() : "";
            // Example: type 2 with an empty field keeps the dialog open and shows a toast, while
            // any other type with the field hidden confirms with an empty password.
            if ((!StringUtils.isEmpty(pwd)) || (!this.showEditText))
            {
                if (this.mInterFace != null) {
                    this.mInterFace.doConfirm(this.showType, pwd);
                }
                dismiss();
            }
            else
            {
                EasyToast.getInstence().showShort(this.mContext, GetRes.getString(R.string.acceptance_ap_info_connect_pwd_toast));
            }
        }
        else if (id == R.id.btn_cancel)
        {
            // Closes without calling doConfirm.
            dismiss();
        }
        else if (id == R.id.tv_change_pwd) {
            // Each tap flips the flag, the field visibility and the link text together so they
            // stay in step; in type 3 the first tap reveals the field and makes a non-empty
            // password required.
            if (this.showEditText)
            {
                this.showEditText = false;
                this.tvChangePwd.setText(GetRes.getString(R.string.acceptance_ap_info_change_password_toast));
                // Text typed before hiding stays in the field but is not passed to doConfirm.
                this.mPwdEdt.setVisibility(View.GONE);
            }
            else
            {
                this.showEditText = true;
                this.tvChangePwd.setText(GetRes.getString(R.string.acceptance_ap_info_cancel_change_password_toast));
                this.mPwdEdt.setVisibility(View.VISIBLE);
            }
        }
    }
}
