/*
 * Runs the login screen. It fills the form from saved preferences, sends the entered name,
 * password and optional verification code through LoginPresenter, and handles the presenter's
 * results through the ILoginView methods. onCreate must run initView before initData, because
 * initData ticks the auto-login box, and initData before initPop, because the popup adapter wraps
 * the userNames list that initData loads. On success it records the name in a history of at most
 * five, saves the password and auto-login choice, checks that session tokens were stored, and
 * opens the screen chosen by flag. On a failure with no message it falls back to the UniSSO login
 * while bUseUniSSO is set; most persisted state lives in the share_data preferences.
 */
package com.huawei.operation.module.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.module.Register.ui.activity.RegisterActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ControllerVersionBean;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerbean.LoginUnissoBean;
import com.huawei.operation.module.controllerservice.view.ILoginView;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.login.services.IAgreePersionListener;
import com.huawei.operation.module.login.services.LoginPresenter;
import com.huawei.operation.module.login.ui.dialog.LoginFaildDialog;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.mine.ui.dialog.TipSureDialog;
import com.huawei.operation.module.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.operation.module.scan.ui.activity.MipcaCaptureActivity;
import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.monitor.agent.view.activity.MSPActivity;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.util.commonutil.DialogUtil;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.commonutil.JsonUtil;
import com.huawei.operation.util.fileutil.FileUtils;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.loginutil.AESUtil;
import com.huawei.operation.util.loginutil.TimeQueryService;
import com.huawei.operation.util.modelutil.DeviceModelMgr;
import com.huawei.operation.util.statisticsutil.ProhibitCopyPaste;
import com.huawei.operation.util.stringutil.StringUtils;
import com.huawei.operation.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录页面.
 * <1> initView，初始化布局控件
 * <2> initData，初始用户信息
 */
public class LoginActivity extends BaseActivity
        implements View.OnClickListener, ILoginView, IAgreePersionListener, AdapterView.OnItemClickListener {
    private EditText userNameEdit; // 用户名

    private EditText pwdEdit; // 密码

    private TextView tvLogin; // 登录按钮

    private TextView tvSetting;

    private ImageView tvBack; // 登录页返回按钮

    private LoginPresenter presenter; // 登录服务

    /**
     * Progress dialog shown by showDialog while a request runs; both doLoginSuccess and
     * doLoginFaild hide it through dismissDialog before doing anything else.
     */
    private IntentRequestLoadDialog intentDialog;

    private boolean isShowVer = false; // 验证码输入框显示状态

    private LinearLayout loginLayCode; // 验证码布局

    private EditText loginEditCode; // 验证码输入框

    private ImageButton loginImgbtnCode; // 验证码图片显示按钮

    /**
     * Reused for every standard login: getLoginBean writes the current form values into this same
     * instance, and setLoginBean can replace it, so any other fields set on the new instance are
     * kept.
     */
    private LoginBean loginBean = new LoginBean();

    private View lineView;

    private ListPopupWindow mListPopupWindow;

    /**
     * Names of earlier successful logins, oldest first, capped at five by doLoginSuccess and
     * stored as JSON under usernames; the history popup's adapter is built on this list.
     */
    private List<String> userNames;

    private ImageView userHistory;

    private SharedPreferencesUtil shareUtil;

    private CheckBox loginAuto;

    private CheckBox savePwd;

    private LoginFaildDialog loginFaildDialog; // 登录失败的dialog提醒

    private LinearLayout register;

    private LinearLayout registerDis;

    /**
     * Value of the loginturn extra, or 0 when it is absent. It gates auto-login in onCreate,
     * selects the screen opened after success, and the value 666 makes onCreate show a notice
     * dialog.
     */
    private int flag;

    private ImageView pwdOpen;

    /**
     * When true, a failure reported with no message starts the UniSSO login instead of clearing
     * the connection; usertLogin sets it back to true before each attempt, and setUseUniSSO lets
     * the caller turn it off.
     */
    private boolean bUseUniSSO = true;

    /**
     * True while the password field shows plain text; the eye icon flips it, and restoring a saved
     * password resets it to false.
     */
    private boolean pwdFlag = false;

    /**
     * Notice dialog that onCreate shows only when flag is 666; its confirm button dismisses it.
     */
    private TipSureDialog dialog;

    /**
     * False while the field holds the saved password, true once it holds text the user types;
     * while it is false, the first reveal tap clears the field instead of showing the saved value.
     */
    private boolean pwdInputFlag;

    /**
     * Sets up the window, then loads preferences and views in a fixed order. flag is only known
     * after initData, so both flag checks must stay after that call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 19 and up the layout extends behind the status bar, and on API 21 and up the bar
        // colour is set to 0, which is fully transparent.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(0);
            }
        }
        super.onCreate(savedInstanceState);
        // This share_data store holds usernames, username, loginauto, uuid and the session tokens
        // that the rest of the activity reads.
        shareUtil = SharedPreferencesUtil.getInstance(this, "share_data");
        shareUtil.clearCache();
        setContentView(R.layout.activity_login);
        setShowRelogin(false);
        SingleApplication.getInstance().initialize(this.getApplicationContext());

        // 设置登录失败次数为0
        SharedPreferencesUtil.getInstance(getActivity(), "share_data")
                .putInt("NCE_LOGIN_FAIL_TIMES", 0);
        initView();
        initDialg();
        initData();
        initPop();
        // Auto-login runs only when a past successful login saved loginauto and flag is 5;
        // usertLogin still refuses if the restored name or password is empty.
        if (shareUtil.getBoolean("loginauto", false) && flag == 5) {
            usertLogin();
        }
        if (flag == 666) {
            dialog = new TipSureDialog(getActivity(), R.style.dialog);//初始化Dialog
            dialog.show();
            dialog.setShowMessage(R.string.wlan_deive_not_register_write_off);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTipInterface(new TipSureDialog.OnTipSureDialogInterface() {
                @Override
                public void doTipSureConfirm() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Creates the presenter with this activity as its view, plus the progress and failure dialogs.
     * Neither the back key nor an outside touch can cancel the failure dialog.
     */
    private void initDialg() {
        presenter = new LoginPresenter(this);
        intentDialog = new IntentRequestLoadDialog(this, R.style.dialog);
        intentDialog.setCanceledOnTouchOutside(false);
        loginFaildDialog = new LoginFaildDialog(this, R.style.dialog);
        loginFaildDialog.setCancelable(false);
        loginFaildDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Resets the verification-code state, saves a device uuid when one is returned, reads flag and
     * the saved auto-login choice, and loads the name history.
     */
    private void initData() {
        isShowVer = false;
        DataManager.getInstance().setUseSavedPosition(false);
        // 生成唯一android标识
        String uuid = FileUtils.gettUUID();
        if (StringUtils.isNotEmpty(uuid)) {
            SharedPreferencesUtil.getInstance(this, "share_data")
                    .putString("uuid", uuid);
        }

        if (getIntent() != null) {
            flag = getIntent().getIntExtra("loginturn", 0);
        }

        // Ticking loginAuto here also ticks savePwd through the listener that initView attached.
        if (shareUtil.getBoolean("loginauto", false)) {
            loginAuto.setChecked(true);
        }
        Gson gson = new Gson();
        // Gson returns null for an empty or missing usernames string, so the list falls back to
        // empty. initPop and doLoginSuccess both need a non-null list.
        userNames = gson.fromJson(shareUtil.getString("usernames", ""), new TypeToken<ArrayList<String>>() {
        }.getType());
        if (userNames == null) {
            userNames = new ArrayList<>();
        }
    }

    /**
     * Binds the form controls and routes their clicks to onClick; the verification-code row starts
     * hidden until setVerifyImage shows it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        userNameEdit = (EditText)findViewById(R.id.login_edit_username);
        pwdEdit = (EditText)findViewById(R.id.login_edit_pwd);
        tvLogin = (TextView)findViewById(R.id.login_btn_login);
        tvSetting = (TextView)findViewById(R.id.login_btn_setting);
        tvBack = (ImageView)findViewById(R.id.device_detail_header).findViewById(R.id.title_bar_back);
        userHistory = (ImageView)findViewById(R.id.username_imageview);
        pwdOpen = (ImageView)findViewById(R.id.pwd_imageview);

        tvLogin.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        userHistory.setOnClickListener(this);
        pwdOpen.setOnClickListener(this);

        // 获取验证码布局
        loginLayCode = (LinearLayout)findViewById(R.id.login_lay_code);
        // 验证码输入框
        loginEditCode = (EditText)findViewById(R.id.login_edit_code);
        // 验证码图片显示按钮
        loginImgbtnCode = (ImageButton)findViewById(R.id.login_imgbtn_code);
        loginImgbtnCode.setOnClickListener(this);
        loginLayCode.setVisibility(View.GONE);
        lineView = findViewById(R.id.text_line);
        // 密码设置禁止复制屏蔽密码
        ProhibitCopyPaste.setCustomSelectionActionModeCallback(pwdEdit);
        savePwd = (CheckBox)findViewById(R.id.login_save_password);
        loginAuto = (CheckBox)findViewById(R.id.login_auto);
        // Choosing auto-login forces save-password on; unticking auto-login leaves savePwd
        // unchanged.
        loginAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    savePwd.setChecked(true);
                }
            }
        });

        // initName needs savePwd bound first, because it may tick it.
        initName();

        register = (LinearLayout)findViewById(R.id.register_btn_setting);
        register.setOnClickListener(this);
        registerDis = (LinearLayout)findViewById(R.id.register_btn_Distribution);
        registerDis.setOnClickListener(this);
    }

    /**
     * Prefills the last name and the stored password. A non-empty password ticks savePwd and marks
     * the field as holding a saved value (pwdInputFlag false); an empty one leaves the field ready
     * for typing.
     */
    private void initName() {
        String userName = SharedPreferencesUtil
                .getInstance(this, "share_data")
                .getString("username", "")
                .trim();
        String pwd = getPwd(userName);
        userNameEdit.setText(userName);
        pwdEdit.setText(pwd);
        if (!StringUtil.isEmpty(pwd)) {
            savePwd.setChecked(true);
            pwdInputFlag = false;
        } else {
            pwdInputFlag = true;
        }
    }

    /**
     * Builds the name-history dropdown anchored under lineView. A pick goes to onItemClick, and
     * closing the dropdown resets the arrow icon that onClick turned downward.
     */
    private void initPop() {
        mListPopupWindow = new ListPopupWindow(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.popup_window, userNames);
        mListPopupWindow.setAdapter(adapter);
        mListPopupWindow.setModal(true);
        mListPopupWindow.setAnchorView(lineView);
        mListPopupWindow.setOnItemClickListener(this);
        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                userHistory.setImageDrawable(getResources().getDrawable(R.drawable.new_login_user_arrow_right));
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.username_imageview:
                mListPopupWindow.show();
                userHistory.setImageDrawable(getResources().getDrawable(R.drawable.new_login_user_arrow_down));
                break;
            // Eye icon: with a typed password it only toggles between masked and visible text.
            // With a saved password, the first reveal tap clears the field and switches to typing
            // mode, after which it acts like the typed case. Example: a saved password is shown
            // masked; one tap gives an empty visible field with pwdInputFlag true, and a second
            // tap masks it again.
            case R.id.pwd_imageview:
                if (pwdInputFlag) {
                    if (!pwdFlag) {
                        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        pwdOpen.setImageDrawable(getResources().getDrawable(R.drawable.new_login_pwd_hide));
                        pwdFlag = true;
                    } else {
                        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        pwdOpen.setImageDrawable(getResources().getDrawable(R.drawable.new_login_pwd_open));
                        pwdFlag = false;
                    }
                } else {
                    if (!pwdFlag) {
                        pwdEdit.setText("");
                        pwdInputFlag = true;
                        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        pwdOpen.setImageDrawable(getResources().getDrawable(R.drawable.new_login_pwd_hide));
                        pwdFlag = true;
                    } else {
                        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        pwdOpen.setImageDrawable(getResources().getDrawable(R.drawable.new_login_pwd_open));
                        pwdFlag = false;
                    }
                }
                break;
            case R.id.login_imgbtn_code:
                // Requests a new verification image; setVerifyImage is the view method that shows
                // such an image and makes the code mandatory.
                presenter.queryVerifyCode();
                break;
            case R.id.login_btn_login:
                usertLogin();
                break;
            case R.id.login_btn_setting:
                Intent intent = new Intent(this, LoginSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.register_btn_setting:
                // Opens the registration page in an external app through ACTION_VIEW.
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://www.vendor-cloud.example/product/cmn.html"));
                startActivity(intent1);
                break;
            case R.id.register_btn_Distribution:
                Intent intentRegister = new Intent(this, RegisterActivity.class);
                startActivity(intentRegister);
                break;
            // 登录页返回按钮
            case R.id.title_bar_back:
                // Unlike the hardware back key, this passes flag 3 to HomeActivity and marks the
                // app as logged out.
                Intent intentFinish = new Intent(this, HomeActivity.class);
                intentFinish.putExtra("flag", 3);
                startActivity(intentFinish);
                finish();
                SingleApplication.setLogined(false);
                break;
            default:
                break;
        }
    }

    /**
     * The back key opens HomeActivity instead of returning to the previous screen. Only the first
     * key-down event is handled here; repeats while the key is held fall through to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setVerifyImage(Bitmap bitmap) {
        // Once the row is visible, isShowVer makes usertLogin require a code and makes
        // clearPassWord clear the code field too.
        loginLayCode.setVisibility(View.VISIBLE);
        loginImgbtnCode.setImageBitmap(bitmap);
        isShowVer = true;
    }

    @Override
    public void startServer() {
        // startServer and stopServer build the same explicit TimeQueryService intent, so
        // stopServer targets the service that startServer started.
        Intent intent = new Intent(this, TimeQueryService.class);
        startService(intent);
    }

    @Override
    public void stopServer() {
        Intent intent = new Intent(this, TimeQueryService.class);
        stopService(intent);
    }

    /**
     * Runs after a reported success. It updates the history and saved choices, continues only if
     * session data was stored, then opens the next screen and closes this one.
     */
    @Override
    public void doLoginSuccess() {
        dismissDialog();
        String userPresent = userNameEdit.getText().toString().trim();
        // Keeps at most five names and drops the oldest first. Example: [a,b,c,d,e] plus f gives
        // [b,c,d,e,f]; logging in as c leaves the list unchanged, and c is not moved to the end.
        if (userNames.size() < 5) {
            if (!userNames.contains(userPresent)) {
                userNames.add(userPresent);
            }
        } else {
            if (!userNames.contains(userPresent)) {
                userNames.remove(0);
                userNames.add(userPresent);
            }
        }
        shareUtil.putString("usernames", (new Gson()).toJson(userNames));

        // The password is stored only when savePwd is ticked.
        if (savePwd.isChecked()) {
            putPwd();
        }

        if (loginAuto.isChecked()) {
            shareUtil.putBoolean("loginauto", true);
        } else {
            shareUtil.putBoolean("loginauto", false);
        }

        String headerToken = SharedPreferencesUtil.getInstance(this, "share_data")
                .getString("csrftoken", "");
        String unissoToken = SharedPreferencesUtil.getInstance(this, "share_data")
                .getString("unissoToken", "");
        String headerCookies = SharedPreferencesUtil.getInstance(this, "share_data")
                .getString("headerCookies", "");
        // A session needs headerCookies plus either csrftoken or unissoToken. Example: cookies set
        // but both tokens empty means the attempt is handed to doLoginFaild with no message, which
        // tries UniSSO while bUseUniSSO is true.
        if (!(StringUtils.isNotEmpty(headerCookies) && (StringUtils.isNotEmpty(headerToken) || StringUtils.isNotEmpty(unissoToken)))) {
            doLoginFaild(true, null);
            return;
        }

        // 登录成功后查询设备类型
        DeviceModelMgr.getsInstance().queryDeviceModelInfo();
        // flag=2 扫码跳转
        if (flag == 2) {
            // The next screen depends on flag: 2 opens the scanner; 5 and any unlisted value open
            // HomeActivity with flag -1; 51 chooses a tenant or MSP home; 21, 134 and 135 open
            // SwitchEquipmentGroupActivity; 6 opens DeviceReplaceActivity.
            Intent _Intent = new Intent(this, MipcaCaptureActivity.class);
            startActivity(_Intent);
        } else if (flag == 5) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("flag", -1);
            startActivity(intent);
        } else if (flag == 51) {
            // TenantType "2" opens TenantHome; any other value, including the empty default, opens
            // MSPActivity. The toast branch returns before setLogined and finish, so this screen
            // stays open.
            String type = SharedPreferencesUtil.getInstance(this, "share_data")
                    .getString("TenantType", "");
            if (type == null) {
                Toast.makeText(this, getResources().getString(R.string.login_type_empty), Toast.LENGTH_SHORT).show();
                return;
            }

            if (type.equals("2")) {
                Intent mspIntent = new Intent(this, TenantHome.class);
                startActivity(mspIntent);
            } else {
                Intent mspIntent = new Intent(this, MSPActivity.class);
                startActivity(mspIntent);
            }
        } else if (flag == 21) {
            Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
            // 21 forwards the caller's "1" extra (default 0), 135 always passes 135 under the same
            // key, and 134 passes no extra.
            intent.putExtra("1", getIntent().getIntExtra("1", 0));
            startActivity(intent);
        } else if (flag == 6) {
            Intent intent = new Intent(this, DeviceReplaceActivity.class);
            startActivity(intent);
        } else if (flag == 134) {
            Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
            startActivity(intent);
        } else if (flag == 135) {
            Intent intent = new Intent(this, SwitchEquipmentGroupActivity.class);
            intent.putExtra("1", 135);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("flag", -1);
            startActivity(intent);
        }

        // Every routing branch reaches this point; the early returns above skip it, so in those
        // cases the app is not marked as logged in and the screen is not closed.
        WifiUtil.saveWifiInfo();
        SingleApplication.setLogined(true);
        finish();
    }

    /**
     * 清除密码
     */
    public void clearPassWord() {
        pwdEdit.setText("");
        // 如果验证码可见,同时刷新验证码输入框
        if (isShowVer) {
            loginEditCode.setText("");
        }
    }

    @Override
    public LoginActivity getActivity() {
        return this;
    }

    /**
     * dialog显示
     */
    @Override
    public void showDialog() {
        DialogUtil.showDialog(intentDialog, this);
    }

    @Override
    public void setLoginBean(LoginBean bean) {
        this.loginBean = bean;
    }

    /**
     * 获取用户的登录信息
     *
     * @return 登录信息
     */
    @Override
    public LoginBean getLoginBean() {
        // Each value is trimmed, so leading and trailing spaces in the password are not sent. The
        // code field is read even while its row is hidden.
        loginBean.setUsername(userNameEdit.getText().toString().trim());
        loginBean.setPassword(pwdEdit.getText().toString().trim());
        loginBean.setVerifyCode(loginEditCode.getText().toString().trim());
        return loginBean;
    }

    @Override
    public LoginUnissoBean getLoginUnissoBean() {
        // Builds a new object on every call, unlike getLoginBean, which fills the shared
        // loginBean.
        LoginUnissoBean bean = new LoginUnissoBean();
        bean.setUsername(userNameEdit.getText().toString().trim());
        bean.setPassword(pwdEdit.getText().toString().trim());
        bean.setVerifyCode(loginEditCode.getText().toString().trim());
        return bean;
    }

    /**
     * Handles a failed attempt. It marks the app logged out, may reset the HTTP session on a
     * background thread, hides the progress dialog, then either shows a message or starts the
     * UniSSO login.
     */
    @Override
    public void doLoginFaild(boolean closeConnect, String msg) {
        SingleApplication.setLogined(false);
        // A failure with no message goes on to the UniSSO login, which clears the tokens and
        // closes the connection first on its own thread; a second clear here could land after it
        // and wipe its new tokens or connection, so none runs then.
        if (closeConnect && (StringUtils.isNotEmpty(msg) || !bUseUniSSO)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpClientStack.closeConnection();
                    HttpClientStack.clearToken();
                }
            }).start();
        }

        dismissDialog();
        // 如果是响应包msgCode不为null，则弹出msgCode对应的消息到登录失败的dialog
        if (StringUtils.isNotEmpty(msg)) {
            // Known codes map to local strings and any other text is shown as given. Example:
            // "VerifyCodeFail" shows wlan_login_edit_empty, while an unrecognised server message
            // appears verbatim in the failure dialog.
            int index;
            switch (msg) {
                case "UNISSO":
                    index = 0;
                    break;
                case "VerifyCodeFail":
                    index = 1;
                    break;
                case "modifyUser":
                    index = 2;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                case 0:
                    loginFaildDialog.show();
                    loginFaildDialog.setShowMessage(R.string.wlan_login_net_error);
                    break;
                case 1:
                    loginFaildDialog.show();
                    loginFaildDialog.setShowMessage(R.string.wlan_login_edit_empty);
                    break;
                case 2:
                    loginFaildDialog.show();
                    loginFaildDialog.setShowMessage(R.string.wlan_login_errormsg);
                    break;
                default:
                    loginFaildDialog.show();
                    loginFaildDialog.setShowMessage(msg);
                    break;
            }

        } else {
            // 如果是响应包msgCode为null，则请求UniSSO登录
            if (bUseUniSSO) {
                // Reached only with an empty msg. When bUseUniSSO is false, no message is shown;
                // the connection was already cleared above if closeConnect was set.
                presenter.login_unisso();
            }
        }
    }

    @Override
    public void setUseUniSSO(boolean bUse) {
        this.bUseUniSSO = bUse;
    }

    /**
     * dialog消失
     */
    @Override
    public void dismissDialog() {
        DialogUtil.dismissDialog(intentDialog, this);
    }

    /**
     * 申请权限回调方法.
     */
    @Override
    public void agressObtainPersiom() {
        // The permission callback starts the standard login directly, without usertLogin's field
        // checks and without resetting bUseUniSSO.
        presenter.login();
    }

    /**
     * Stores the version of the first entry; an empty list leaves any previously stored version in
     * DataManager unchanged.
     */
    @Override
    public void dealControllerVersion(BaseResult<ControllerVersionBean> bean) {
        // Keeps the controller version for the screens that differ by version.
        String version = bean.getData().isEmpty() ? null : bean.getData().get(0).getVersion();
        if (version != null) {
            DataManager.getInstance().setVersion(version);
        }
    }

    /**
     * Fills in the chosen name. Only the name saved under username gets its stored password
     * restored and masked; any other name clears the field for typing. Example: with A saved,
     * picking A restores the masked password, and picking B gives an empty field with pwdInputFlag
     * true.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String user = shareUtil.getString("username", "");
        userNameEdit.setText(userNames.get(position));
        if (!user.equals(userNames.get(position))) {
            pwdEdit.setText("");
            pwdInputFlag = true;
        } else {
            pwdEdit.setText(getPwd(user));
            pwdInputFlag = false;
            pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pwdOpen.setImageDrawable(getResources().getDrawable(R.drawable.new_login_pwd_open));
            pwdFlag = false;
        }
        mListPopupWindow.dismiss();
    }

    /**
     * Validates the form before calling the presenter. A missing code while the code row is shown,
     * or an empty trimmed name or password, shows a toast and sends nothing.
     */
    private void usertLogin() {
        // 获取验证码、用户名、密码
        String editCode = loginEditCode.getText().toString().trim();
        if (isShowVer) {
            if (StringUtils.isEmpty(editCode)) {
                EasyToast.getInstence().showShort(this, R.string.wlan_login_edit_empty);
                return;
            }
        }
        String userName = userNameEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        if (StringUtils.isEmpty(userName) || StringUtils.isEmpty(pwd)) {
            EasyToast.getInstence().showShort(this, R.string.wlan_login_name_empty);
        } else {
            // Re-enables the UniSSO fallback for this attempt, since a previous attempt may have
            // turned it off through setUseUniSSO.
            bUseUniSSO = true;
            presenter.login();
        }
    }

    /**
     * Encrypts the trimmed password with AESUtil, serialises the returned map to JSON, and writes
     * it under pwdmap in its own preferences file, separate from share_data.
     */
    private void putPwd() {
        String pwd = pwdEdit.getText().toString().trim();
        String map = JsonUtil.objectToJson(AESUtil.encryptByAes(pwd), Map.class);
        SharedPreferencesUtil.getInstance(getActivity(), "sharedpreference_file").putString(
                "pwdmap", map);
    }

    /**
     * Returns the value AESUtil derives from the pwdmap entry that putPwd writes.
     */
    private String getPwd(String userName) {
        return AESUtil.getEncryptValue("pwdmap", getActivity());
    }
}
