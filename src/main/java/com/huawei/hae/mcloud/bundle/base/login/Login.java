/*
 * Logs an account in or out against the URLs of a group. login builds device headers and an
 * encrypted body, then posts them. On the response it stores the returned protocol and domain for
 * the group and records the login code. On "successed" it puts the user and this Login into
 * StorageManager and notifies the callback, and it defers the persistent saves while two-factor
 * verification is still needed. logout clears the group's stored data, then posts a request that
 * carries the group's cookie and removes those cookies locally. Every URL, header and storage key
 * uses group, so setGroup belongs before login or logout.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Login {
    private String userName;
    private String password;
    private String pubKeyFlag;
    private String group;
    /**
     * Only stored here and exposed through its accessors.
     */
    private boolean fromMdm;

    public Login() {
    }

    public Login(String userName, String password, String pubKeyFlag, boolean fromMdm) {
        this.userName = userName;
        this.password = password;
        this.pubKeyFlag = pubKeyFlag;
        this.fromMdm = fromMdm;
    }

    public void login(final LoginCallback callback) {
        Request request = buildRequest();
        request(request, callback);
    }

    public void logout() {
        // Storage is cleared before the request is sent, so local cleanup does not depend on the
        // server's answer.
        StorageManager.getInstance().clear(group);
        request(buildLogoutRequest());
    }

    private void request(Request request, final LoginCallback callback) {
        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {
            @Override
            public void onSuccess(Map<String, String> extraInfo, User resultObj) {
                // The protocol and domain are stored before processResponse, so they are in place
                // when the callback fires.
                processHeader(extraInfo);
                // The login code is recorded on both the success and failure paths.
                LoginHelper.saveLoginCode(resultObj.getErrorCode());
                processResponse(resultObj, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LoginHelper.saveLoginCode(errorCode);
                MLog.w("Login", StringUtils.formatWithDefault("Login.onResponse:code = %d,message = %s", errorCode, errorMessage));
                LoginHelper.failureCallback(callback, errorCode, errorMessage);
                MLog.p("Login", "Login endTime:" + DateUtils.getCurrentTime());
            }
        });
    }

    private void processHeader(Map<String, String> extraInfo) {
        if (extraInfo == null) {
            return;
        }
        String httpProtocol = extraInfo.get("http");
        String domain = extraInfo.get("domain");
        // The pair is saved only when StringUtils.isNotEmpty accepts both values; it is logged
        // either way.
        if (StringUtils.isNotEmpty(httpProtocol, domain)) {
            // Keys combine the name with group, so each group keeps its own protocol and domain.
            SPUtils.put(AppUtils.buildKey("http", group), httpProtocol);
            SPUtils.put(AppUtils.buildKey("domain", group), domain);
        }
        MLog.p("Login", "httpProtocol:" + httpProtocol + " ;domain:" + domain);
    }

    private Request buildRequest() {

        return new Request.Builder()
                .headers(structHeaderForLogin())
                .body(structBody())
                .url(UrlUtils.loginUrl(group))
                .build();

    }

    public void processResponse(User response, final LoginCallback callback) {
        // Only the literal "successed" counts as success; anything else goes to the failure
        // callback with the server's code and message.
        if ("successed".equals(response.getLogin())) {
            // Runs on every successful login; the upload happens only if the stored app name or
            // version differs.
            VersionHelper.getInstance().checkAndUpload();
            StorageManager.getInstance().setUser(response, group);
            StorageManager.getInstance().setLogin(this);
            // The success callback fires before saveUser and saveLogin.
            LoginHelper.successCallback(response, callback);
            // When a second factor is required, the user stays only in memory; TwoFactor.verify
            // performs these saves after verification.
            if (!response.needTwoFactor()) {
                StorageManager.getInstance().saveUser();
                StorageManager.getInstance().saveLogin(response.getDynamicPublicRsaKey());
            }
        } else {
            LoginHelper.failureCallback(callback, response.getErrorCode(), response.getErrorMessage());
        }
        MLog.p("Login", "Login.login endTime:" + DateUtils.getCurrentTime());
    }

    private Map<String, String> structHeaderForLogin() {
        MLog.p("Login", "Login.structHeaderForLogin");
        Map<String, String> headers = LoginHelper.getDefaultHeaders();
        headers.put("needCookie", "false");
        // The guid for this user name and needSF "2" are sent only when two-factor is enabled.
        if (AppUtils.getTwoFactorEnabled()) {
            headers.put("guid", AppUtils.getGUID(userName));
            headers.put("needSF", "2");
        }
        try {
            // The ISP name is URL-encoded as UTF-8; any exception is only logged and the header is
            // left out.
            headers.put("isp", URLEncoder.encode(NetUtils.getISP(), "UTF-8"));
        } catch (Exception e) {
            MLog.w("Login", "LoginProcess.structHeaderForLogin", e);
        }
        if (StringUtils.isNotEmpty(group)) {
            headers.put("group", group);
        }
        return headers;
    }

    private Map<String, String> structBody() {
        Map<String, String> bodys = new HashMap<String, String>();
        // The login name is always encrypted with the default public key and URL-encoded.
        bodys.put("loginName", EncryptUtils.encryptAndURLEncoder(EncryptUtils.getDefPubKey(), userName));
        // pubKeyFlag为"1"时密码原样发送，否则用默认公钥加密
        bodys.put("Password", "1".equals(pubKeyFlag) ? password : EncryptUtils.encryptAndURLEncoder(EncryptUtils.getDefPubKey(), password));
        bodys.put("publicKeyFlag", pubKeyFlag);
        return bodys;
    }


    /**
     * A logout request has no body.
     */
    public Request buildLogoutRequest() {

        return new Request.Builder()
                .url(UrlUtils.logoutUrl(group))
                .headers(structHeaderForLogout())
                .build();
    }

    private Map<String, String> structHeaderForLogout() {
        Map<String, String> headers = LoginHelper.getDefaultHeaders();
        if (StringUtils.isNotEmpty(group)) {
            headers.put("group", group);
        }
        headers.put("needCookie", Boolean.FALSE.toString());
        // The cookie for the logout URL is copied into a header, then all of the group's cookies
        // are removed locally before the request is sent.
        String cookie = CookieUtils.getCookie(UrlUtils.logoutUrl(group), group);
        if (StringUtils.isNotEmpty(cookie)) {
            headers.put("cookie", cookie);
            CookieUtils.removeAllCookie(group);
        }
        return headers;
    }

    /**
     * There is no caller callback here, so the failure branch passes null and failureCallback only
     * logs a warning.
     */
    private void request(Request request) {
        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {
            @Override
            public void onSuccess(Map extraInfo, User resultObj) {
                processLogoutResponse(resultObj);
                LoginHelper.saveLoginCode(resultObj.getErrorCode());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                MLog.w("Login", StringUtils.formatWithDefault("Login.onResponse:code = %d,message = %s", errorCode, errorMessage));
                LoginHelper.saveLoginCode(errorCode);
                LoginHelper.failureCallback(null, errorCode, errorMessage);
                MLog.p("Login", "Login endTime:" + DateUtils.getCurrentTime());
            }
        });

    }

    private void processLogoutResponse(User response) {
        MLog.p("Login", StringUtils.formatWithDefault(
                "Login.logout endTime:%s, Login.processLogoutResponse result:%s", DateUtils.getCurrentTime(), response.getLogoutResult()));
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPubKeyFlag() {
        return pubKeyFlag;
    }

    public void setPubKeyFlag(String pubKeyFlag) {
        this.pubKeyFlag = pubKeyFlag;
    }

    public boolean isFromMdm() {
        return fromMdm;
    }

    public void setFromMdm(boolean fromMdm) {
        this.fromMdm = fromMdm;
    }


    /**
     * Returns this, so calls chain as new Login(...).setGroup(g).login(cb).
     */
    public Login setGroup(String group) {
        this.group = group;
        return this;
    }

    public String getGroup() {
        return group;
    }
}
