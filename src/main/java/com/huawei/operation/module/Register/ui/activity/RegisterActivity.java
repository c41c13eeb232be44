/*
 * Collects an email, phone number and password for a new account, checks them locally, and then
 * hands the request to RegisterPresenter, which is built with this activity as its IRegisterView.
 * onCreate binds the views and creates the presenter and both dialogs, so every later callback
 * depends on it having run. A valid tap on the register button asks the presenter for a token and
 * then for registration. getRegisterBean builds the request from the current field text. The
 * success and failure callbacks report the outcome in a RegisterDialog, and success also closes
 * the screen.
 */
package com.huawei.operation.module.Register.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.Register.services.RegisterPresenter;
import com.huawei.operation.module.Register.ui.dialog.RegisterDialog;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.RegisterBean;
import com.huawei.operation.module.controllerbean.RegisterMSPBean;
import com.huawei.operation.module.controllerservice.view.IRegisterView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册activity
 */
public class RegisterActivity extends BaseActivity implements IRegisterView, View.OnClickListener {
    private ImageView tvBack;

    private EditText emailEdit;

    private EditText phoneEdit;

    private EditText pwdEdit;

    private EditText pwdConfirm;

    private TextView registerAgree;

    private TextView confirmBtn;

    private RegisterPresenter presenter;

    private RegisterDialog dialog;

    private RegisterBean bean;

    private IntentRequestLoadDialog intentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adjusts the window before super.onCreate and setContentView so the layout is drawn under
        // the status bar from KitKat on. From Lollipop on, the status bar is also made
        // transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        emailEdit = (EditText) findViewById(R.id.register_email);
        phoneEdit = (EditText) findViewById(R.id.register_telephone);
        pwdEdit = (EditText) findViewById(R.id.regiuster_pwd);
        pwdConfirm = (EditText) findViewById(R.id.regiuster_pwd_confirm);
        registerAgree = (TextView) findViewById(R.id.register_agree);
        registerAgree.setOnClickListener(this);
        // The agreement text is hidden right after it gets its listener, and onClick has no case
        // for its id, so a click on it would fall through to default.
        registerAgree.setVisibility(View.GONE);
        confirmBtn = (TextView) findViewById(R.id.register_btn);
        confirmBtn.setOnClickListener(this);
        tvBack = (ImageView) findViewById(R.id.title_bar_back);
        tvBack.setOnClickListener(this);
        presenter = new RegisterPresenter(this);
        dialog = new RegisterDialog(this, R.style.dialog);
        intentDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        // The loading dialog cannot be closed by touching outside it, so it stays up until
        // dismissDialog is called.
        intentDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.register_btn:
                String email = emailEdit.getText().toString().trim();
                String phone = phoneEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                String pwdSure = pwdConfirm.getText().toString().trim();
                if (registerJudge(email, phone, pwd, pwdSure)) {
                    // The token request is issued before the register request. Right after both
                    // calls, the "X-ACCESS-TOKEN" entry in the "share_data" preferences is set to
                    // an empty string.
                    presenter.getMSPToken(this);
                    presenter.register(this);
                    SharedPreferencesUtil.getInstance(this, "share_data").putString("X-ACCESS-TOKEN", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order: email empty, email format, phone empty, phone format,
     * password empty, then confirmation. The first failure shows its toast and returns false, so
     * each tap shows at most one message.
     */
    private boolean registerJudge(String email, String phone, String pwd, String pwdSure) {
        if (StringUtils.isEmpty(email)) {
            EasyToast.getInstence().showShort(RegisterActivity.this, R.string.email_empty);
            return false;
        }
        if (!checkEmail(email)) {
            EasyToast.getInstence().showShort(RegisterActivity.this, R.string.email_error);
            return false;
        }
        if (StringUtils.isEmpty(phone)) {
            EasyToast.getInstence().showShort(RegisterActivity.this, R.string.phone_empty);
            return false;
        }
        if (!checkPhone(phone)) {
            EasyToast.getInstence().showShort(RegisterActivity.this, R.string.phone_error);
            return false;
        }
        if (StringUtils.isEmpty(pwd)) {
            EasyToast.getInstence().showShort(RegisterActivity.this, R.string.pwd1_empty);
            return false;
        }
        // An empty or mismatched confirmation clears both password fields. For example, "abc1"
        // against "abc2" fails here and the user has to type both again.
        if (StringUtils.isEmpty(pwdSure) || !pwd.equals(pwdSure)) {
            EasyToast.getInstence().showShort(RegisterActivity.this, R.string.pwd2_empty);
            pwdEdit.setText("");
            pwdConfirm.setText("");
            return false;
        }
        return true;
    }

    private boolean checkEmail(String emailStr) {
        // 电子邮箱
        String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(emailStr);
        return m.matches();
    }

    /**
     * A match needs exactly 11 digits, starting with 1, with the second digit in 3–9.
     * "13912345678" matches. "12912345678" fails on its second digit, and the 10-digit
     * "1391234567" fails on length.
     */
    private boolean checkPhone(String phoneStr) {
        String regex = "^[1][3-9][0-9]{9}$"; // 验证手机号
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneStr);
        return m.matches();
    }

    @Override
    public RegisterActivity getActivity() {
        return null;
    }

    @Override
    public void showDialog() {
        intentDialog.show();
    }

    @Override
    public void dismissDialog() {
        intentDialog.dismiss();
    }

    /**
     * The stored bean is replaced by the next call to getRegisterBean.
     */
    @Override
    public void setRegisterBean(com.huawei.operation.module.controllerbean.RegisterBean bean) {
        this.bean = bean;
    }

    /**
     * Returns a new bean each call, with no fields set here.
     */
    @Override
    public RegisterMSPBean getRegisterMSPBean() {
        return new RegisterMSPBean();
    }

    /**
     * Builds a new request from the field text at call time. The trimmed email fills the tenant
     * name, tenant email, cloudbu tenant name, user account and user email. The phone fills the
     * tenant phone and the password fills the user password.
     */
    @Override
    public RegisterBean getRegisterBean() {
        bean = new RegisterBean();
        bean.setTenantName(emailEdit.getText().toString().trim());
        bean.setTenantEmail(emailEdit.getText().toString().trim());
        bean.setCloudbuTenantName(emailEdit.getText().toString().trim());
        bean.setTenantPhone(phoneEdit.getText().toString().trim());
        bean.setUserAccount(emailEdit.getText().toString().trim());
        bean.setUserEmail(emailEdit.getText().toString().trim());
        bean.setUserPassword(pwdEdit.getText().toString().trim());
        return bean;
    }

    /**
     * show() must come before setShowMessage, because RegisterDialog only looks up its text view
     * in onCreate, which Dialog runs on the first show. Confirming dismisses the dialog and
     * finishes the activity.
     */
    @Override
    public void doRegisterSuccess(BaseResult<RegisterBean> result) {
        dialog.show();
        dialog.setShowMessage(R.string.register_success);
        dialog.setTipInterface(new RegisterDialog.OnTipSureDialogInterface() {
            @Override
            public void doTipSureConfirm() {
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * One specific error code shows the local remote_server string. Any other failure shows the
     * server's errmsg as is. Confirming only closes the dialog, so the user stays on the form and
     * can try again.
     */
    @Override
    public void doRegisterFailed(BaseResult<RegisterBean> result) {
        dialog.show();
        // 如果是 远程连接服务器失败 弹框提示
        if ("00350100122".equals(result.getErrcode())) {
            dialog.setShowMessage(R.string.remote_server);
        } else {
            dialog.setShowMessage(result.getErrmsg());
        }
        dialog.setTipInterface(new RegisterDialog.OnTipSureDialogInterface() {
            @Override
            public void doTipSureConfirm() {
                dialog.dismiss();
            }
        });
    }
}
