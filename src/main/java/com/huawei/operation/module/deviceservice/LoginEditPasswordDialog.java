/*
 * Dialog for entering a device login name and password. setUserName decides whether the name is
 * shown read-only or typed. A text watcher enables confirm only when a password of 8 to 63
 * characters is paired with some name. Confirm, cancel and remember taps go to an
 * OnEditPassWordInterface callback, which setConfigInterface must supply before any tap because
 * the listeners call it without a null check. setUserName, setShowModify and setLoginGray use
 * views found in onCreate, so they must run after the dialog is created.
 */
package com.huawei.operation.module.deviceservice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseDialog;
import com.huawei.operation.R;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * 编辑密码对话框Dialog
 *
 */
public class LoginEditPasswordDialog extends BaseDialog {
    private OnEditPassWordInterface mEditInterFace;

    private LinearLayout mLayoutEditUserName;

    private LinearLayout mLayoutShowUserName;

    private TextView mTextUserName;

    private EditText mEditUserName;

    private EditText mEditPassWord;

    private TextView mTextConfirm;

    private TextView mTextCancel;

    private String username;

    private LinearLayout mLayoutRember;

    private CheckBox mBoxRember;

    private LinearLayout mLayoutModify;

    private Context mContext;

    /**
     * 构造函数
     */
    public LoginEditPasswordDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since findViewById looks up views in it.
        setContentView(R.layout.dialog_edit_login);

        initView();
        addListener();
    }

    private void initView() {
        mLayoutEditUserName = (LinearLayout) findViewById(R.id.ll_edit_username);
        mLayoutShowUserName = (LinearLayout) findViewById(R.id.ll_show_username);
        mTextUserName = (TextView) findViewById(R.id.tv_show_username);
        mEditPassWord = (EditText) findViewById(R.id.et_login_password);
        mEditUserName = (EditText) findViewById(R.id.et_login_username);
        mTextConfirm = (TextView) findViewById(R.id.tv_edit_login_confirm);
        mTextCancel = (TextView) findViewById(R.id.tv_edit_login_cancel);
        mLayoutRember = (LinearLayout) findViewById(R.id.ll_rem);
        mBoxRember = (CheckBox) findViewById(R.id.checkbox_rember);
        mLayoutModify = (LinearLayout) findViewById(R.id.ll_first_login);
    }

    private void addListener() {
        // Both fields share one watcher class, so editing either one re-checks the same rule.
        mEditPassWord.addTextChangedListener(new PassTextChangedListener());
        mEditUserName.addTextChangedListener(new PassTextChangedListener());
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not dismiss the dialog; closing is left to the callback.
                mEditInterFace.doEditPasswordCancel();
            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the stored name, typed name and password are all empty. The
                // typed name is used only when no stored name was set; it is read afresh on each
                // tap.
                if (!StringUtils.isEmpty(username) || !StringUtils.isEmpty(mEditUserName.getText().toString())
                        || !StringUtils.isEmpty(mEditPassWord.getText().toString())) {
                    String loginName = username;
                    if (StringUtils.isEmpty(loginName)) {
                        loginName = mEditUserName.getText().toString();
                    }
                    // This check is needed because the watcher returns early when a field becomes
                    // empty, which leaves confirm in its last state. For example, deleting all of
                    // a valid password reaches this branch and shows a hint.
                    if (StringUtils.isEmpty(mEditPassWord.getText().toString())) {
                        EasyToast.getInstence().showShort(mContext,
                                GetRes.getString(R.string.wlan_input_new_password));
                    } else {
                        // The dialog is closed before the callback runs. The password is read
                        // again at this moment.
                        dismiss();
                        mEditInterFace.doEditPasswordConfirm(loginName, mEditPassWord.getText().toString());
                    }
                }
            }
        });
        mLayoutRember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the whole row flips the checkbox and reports the new state at once.
                if (mBoxRember.isChecked()) {
                    mBoxRember.setChecked(false);
                    mEditInterFace.doSaveDevicePassWord(false);
                } else {
                    mBoxRember.setChecked(true);
                    mEditInterFace.doSaveDevicePassWord(true);
                }
            }
        });
    }

    /**
     * 设置回调
     */
    public void setConfigInterface(OnEditPassWordInterface inter) {
        mEditInterFace = inter;
    }

    /**
     * 设置用户名
     */
    public void setUserName(String loginUserName) {
        // Both fields are cleared on each call, so a reused dialog starts empty, and the modify
        // hint stays hidden until setShowModify is called.
        mEditPassWord.setText("");
        mEditUserName.setText("");
        username = loginUserName;
        mLayoutModify.setVisibility(View.GONE);
        // An empty stored name shows the editable name field. Otherwise the name is only
        // displayed, and the typed field is ignored on confirm.
        if (StringUtils.isEmpty(username)) {
            mLayoutShowUserName.setVisibility(View.GONE);
            mLayoutEditUserName.setVisibility(View.VISIBLE);
        } else {
            mLayoutEditUserName.setVisibility(View.GONE);
            mLayoutShowUserName.setVisibility(View.VISIBLE);
            mTextUserName.setText(username);
        }
    }

    /**
     * 设置是否首次登陆
     */
    public void setShowModify() {
        // Confirm is greyed and disabled, and the text watcher enables it again on the next edit
        // that meets the rule.
        mTextConfirm.setClickable(false);
        mLayoutModify.setVisibility(View.VISIBLE);
        mTextConfirm.setTextColor(GetRes.getColor(R.color.word_gray));
    }

    /**
     * 确认按钮置灰
     */
    public void setLoginGray() {
        mTextConfirm.setClickable(false);
        mTextConfirm.setTextColor(GetRes.getColor(R.color.word_gray));
    }

    /**
     * 输入内容变化监听
     */
    private class PassTextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An edit that leaves its field empty changes nothing, so the button keeps its
            // previous colour and clickability.
            if (StringUtils.isEmpty(s.toString())) {
                return;
            }

            int passCount = mEditPassWord.getText().toString().length();
            boolean userNameState = false;
            if (StringUtils.isEmpty(username) && StringUtils.isEmpty(mEditUserName.getText().toString())) {
                userNameState = true;
            }
            // For example, with a stored name, a 7-character password gives grey and unclickable.
            // 8 characters turns confirm black and clickable, and 64 greys it again.
            if (userNameState || (passCount < 8) || (passCount > 63)) {
                mTextConfirm.setTextColor(GetRes.getColor(R.color.word_gray));
                mTextConfirm.setClickable(false);
            } else {
                mTextConfirm.setTextColor(GetRes.getColor(R.color.black));
                mTextConfirm.setClickable(true);
            }
        }
    }

    public interface OnEditPassWordInterface {
        /**
         * 确定按钮
         */
        void doEditPasswordConfirm(String username, String Password);

        /**
         * 取消按钮
         */
        void doEditPasswordCancel();

        /**
         * 保存密码
         */
        void doSaveDevicePassWord(boolean checked);
    }
}
