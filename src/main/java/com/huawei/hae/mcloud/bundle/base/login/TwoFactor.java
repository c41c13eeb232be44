/*
 * Runs the two steps of a second login factor. The one-argument constructor prepares a request for
 * a code sent to an email or phone number (getVerifyCode); the two-argument constructor prepares
 * verification of a received code (verify). Both post to their own URL with the default headers
 * plus a guid taken from the user in StorageManager, and both record the returned login code. A
 * successful verify performs the saveUser and saveLogin that Login.processResponse skips when
 * needTwoFactor is true.
 */
package com.huawei.hae.mcloud.bundle.base.login;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TwoFactor {
    private String emailOrTel;
    private String factorType;
    private String code;

    /**
     * Fills only emailOrTel, which is used by getVerifyCode.
     */
    public TwoFactor(String emailOrTel) {
        this.emailOrTel = emailOrTel;
    }

    /**
     * Fills only factorType and code, which are used by verify.
     */
    public TwoFactor(String factorType, String verifyCode) {
        this.factorType = factorType;
        this.code = verifyCode;
    }

    public void getVerifyCode(LoginCallback callback) {
        Request request = buildRequest(false);
        request(request, callback, false);
    }

    public void verify(LoginCallback callback) {
        Request request = buildRequest(true);
        request(request, callback, true);
    }

    /**
     * isVerify selects the headers, the body and the URL together.
     */
    private Request buildRequest(boolean isVerify) {

        return new Request.Builder()
                .headers(structHeaders(isVerify))
                .body(structBody(isVerify))
                .url(isVerify ? UrlUtils.verifyTwoFactorUrl() : UrlUtils.twoFactorUrl())
                .build();
    }


    private void request(Request request, final LoginCallback callback, final boolean isVerify) {
        Network.post(request.url(), request.headers(), request.bodies(), new BeanCallback<User>(User.class) {
            @Override
            public void onSuccess(Map extraInfo, User resultObj) {
                processResponse(resultObj, callback, isVerify);
                LoginHelper.saveLoginCode(resultObj.getErrorCode());
            }


            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LoginHelper.saveLoginCode(errorCode);
                MLog.w("Login", StringUtils.formatWithDefault("TwoFactor.onResponse:code = %d,message = %s", errorCode, errorMessage));
                LoginHelper.failureCallback(callback, errorCode, errorMessage);
                MLog.p("Login", "Login endTime:" + DateUtils.getCurrentTime());
            }
        });
    }

    private void processResponse(User resultObj, Callback callback, boolean isVerify) {
        // Success means errorCode 0; a code request only notifies the callback.
        if (resultObj.getErrorCode() == 0) {
            if (isVerify) {
                // Here the user is persisted before the success callback, which is the reverse of
                // the order in Login.
                StorageManager.getInstance().saveUser();
                StorageManager.getInstance().saveLogin(resultObj.getDynamicPublicRsaKey());
                LoginHelper.successCallback(resultObj, callback);
            } else {
                LoginHelper.successCallback(resultObj, callback);
            }
        } else {
            LoginHelper.failureCallback(callback, resultObj.getErrorCode(), resultObj.getErrorMessage());
        }

        MLog.p("Login", "Login.verify endTime:" + DateUtils.getCurrentTime());
    }


    private Map<String, String> structHeaders(boolean isVerify) {
        MLog.p("Login", "TwoFactorProcess.structHeaders");
        Map<String, String> header = LoginHelper.getDefaultHeaders();
        // The guid comes from the stored user's login name, or from "" when no user is stored.
        User user = StorageManager.getInstance().getUser(null);
        header.put("guid", AppUtils.getGUID(user != null ? user.getLoginName() : ""));
        // The ISP header is added only for verification.
        if (isVerify) {
            try {
                header.put("isp", URLEncoder.encode(NetUtils.getISP(), "UTF-8"));
            } catch (Exception e) {
                MLog.w("Login", "TwoFactor.structHeaders", e);
            }
        }
        return header;
    }

    private Map<String, String> structBody(boolean isVerify) {
        Map<String, String> bodies = new HashMap<String, String>();
        if (isVerify) {
            bodies.put("factorType", factorType);
            bodies.put("factorValue", code);
        } else {
            // Any '@' counts as an email. That case sends only factorType "2" without the address,
            // while a phone number is sent along with factorType "1".
            if (isEmail(emailOrTel)) {
                bodies.put("factorType", "2");
            } else {
                bodies.put("phoneNumber", emailOrTel);
                bodies.put("factorType", "1");
            }
        }
        return bodies;
    }

    private boolean isEmail(String emailOrTel) {
        // emailOrTel must be non-null here.
        return emailOrTel.contains("@");
    }
}
