/*
 * Logs in to the WLAN planner service. The server address is checked and saved, the user name and
 * password are posted on a background thread, and on success the returned token is stored in
 * WlanDataManager as both the CSRF token and a cookie. The "wholenet" extra decides whether the
 * screen returns a result or opens the project list, which receives the "tag" extra when it is
 * present.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.WlanProjectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.ICallBack;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.netutil.RequestManager;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * WLAN规划服务登录：填写服务地址、账号、密码，登录成功后保存账号与令牌。
 * 从全网验收进入（wholenet）时返回结果；否则打开项目列表（tag为project时透传）
 */
public class LoginWlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * WLAN规划服务地址在设置中的键，如 http://127.0.0.1:8080
     */
    public static final String KEY_SERVER = "wlan_planner_server";

    /**
     * Appended to getServerUrl, which has no trailing slash, so the join contains exactly one
     * slash.
     */
    private static final String LOGIN_PATH = "/controller/platform/ui/userSecurity/accounts/app/auth";

    private EditText etServer;

    private EditText etUser;

    private EditText etPassword;

    /**
     * Only its presence matters: when non-null, a successful login returns a result instead of
     * opening the project list.
     */
    private String wholenet;

    private String tag;

    /**
     * 规划服务的地址，各请求以它开头
     *
     * @param context Context
     * @return 地址，末尾无斜杠
     */
    public static String getServerUrl(Context context) {
        String server = SharedPreferencesUtil.getInstance(context).getString(KEY_SERVER, "");
        // Every trailing slash is stripped, so a saved address ending in "//" loses both. An empty
        // setting stays empty.
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wlan);
        wholenet = getIntent().getStringExtra("wholenet");
        tag = getIntent().getStringExtra("tag");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_login_wlan_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etServer = (EditText) findViewById(R.id.et_login_server);
        etUser = (EditText) findViewById(R.id.et_login_user);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        // The field is pre-filled with the saved server and the last user name that logged in.
        etServer.setText(getServerUrl(this));
        String userName = WlanDataManager.getInstance().getUserName();
        if (userName != null) {
            etUser.setText(userName);
        }
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        }
    }

    private void login() {
        final String server = etServer.getText().toString().trim();
        final String user = etUser.getText().toString().trim();
        // The password is used as typed, without trimming, while the server and user name are
        // trimmed.
        String password = etPassword.getText().toString();
        // The server must begin with an http or https scheme before anything is saved or sent.
        if (TextUtils.isEmpty(server) || !(server.startsWith("http://") || server.startsWith("https://"))) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_login_server_error);
            return;
        }
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_login_empty);
            return;
        }
        // The server is saved before the request because the request URL below is read back
        // through getServerUrl, which also strips trailing slashes.
        SharedPreferencesUtil.getInstance(this).putString(KEY_SERVER, server);
        final Map<String, String> params = new HashMap<>();
        params.put("userName", user);
        params.put("password", password);
        final RequestManager manager = new RequestManager(this);
        // postRequest is submitted to a single-thread executor so the login request does not run
        // on the main thread.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                manager.postRequest(params, getServerUrl(LoginWlanActivity.this) + LOGIN_PATH, new ICallBack() {
                    @Override
                    public void onSuccess(String info) {
                        handleLogin(user, info);
                    }

                    @Override
                    public void onFail(String info) {
                        // A failed request shows the same toast as a reply that carries no token.
                        EasyToast.getInstence().showShort(LoginWlanActivity.this, R.string.acceptance_login_fail);
                    }
                }, LoginWlanActivity.this);
            }
        });
    }

    private void handleLogin(String user, String info) {
        String token;
        String userType;
        try {
            // The token and user type are read from the reply's "data" object. optString gives an
            // empty string for a missing key.
            JSONObject data = new JSONObject(info).getJSONObject("data");
            token = data.optString("token");
            userType = data.optString("userType");
        } catch (JSONException e) {
            // A non-JSON reply, or one without "data", leaves the token null, which the next check
            // treats as a failed login.
            token = null;
            userType = null;
        }
        if (TextUtils.isEmpty(token)) {
            EasyToast.getInstence().showShort(this, R.string.acceptance_login_fail);
            return;
        }
        WlanDataManager.getInstance().setUserName(user);
        WlanDataManager.getInstance().setUserType(userType);
        WlanDataManager.getInstance().setCsrfToken(token);
        // The same token also becomes the cookie, in the form "token=" followed by its value.
        WlanDataManager.getInstance().setCookie("token=" + token);
        if (wholenet != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("login", "success"));
        } else {
            Intent intent = new Intent(this, WlanProjectActivity.class);
            if (tag != null) {
                intent.putExtra("tag", tag);
            }
            startActivity(intent);
        }
        // The login screen closes in both branches, so back navigation skips it.
        finish();
    }
}
