/*
 * Runs the login screen's server exchange as a chain of AsyncTaskExecutor subclasses. Each task's
 * onExecute makes one call, and its onFinished either reports to the ILoginView or builds and
 * starts the next task. The password path goes pre-login, login, two redirect requests, CSRF
 * check, tenant lookup and controller version query, which reaches doLoginSuccess unless it
 * returns early. The unisso path jumps from its token straight to the tenant lookup. Tasks share
 * state through the view's LoginBean, which failed steps rebuild with fresh eventId, execution and
 * lt values, and through the share_data preferences holding error code, failure counter, CSRF
 * token, cookies, port, ip and tenant fields.
 */
package com.huawei.operation.module.login.services;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.operation.Application;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.ControllerVersionBean;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerbean.TenantTypeBean;
import com.huawei.operation.module.controllerbean.VerifyCodeBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.view.ILoginView;
import com.huawei.operation.module.login.services.impl.LoginModelImpl;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint("NewApi")
public class LoginPresenter {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Login error code for which LoginExecutor reports failure with a null message instead of the
     * server's errmsg, and without turning unisso off.
     */
    private static final String ERRORCODE = "0035010008";

    /**
     * Every executor below goes through this model except the redirect and CSRF steps, which call
     * HttpClientStack directly.
     */
    private final ILoginModel loginModel;

    /**
     * Supplies the activity each task is built with and the LoginBean that the login steps read
     * and replace; also receives the dialog, captcha, failure and success callbacks.
     */
    private final ILoginView loginView;

    public LoginPresenter(final ILoginView view) {
        this.loginView = view;
        this.loginModel = new LoginModelImpl();
    }

    /**
     * 预登陆
     */
    public void login() {
        // Entry point of the password path: PreLoginExecutor fetches the login parameters, and its
        // onFinished is the only place in this class that creates LoginExecutor.
        PreLoginExecutor execute = new PreLoginExecutor(loginView.getActivity());
        execute.execute();
    }

    /**
     * 获取验证码
     */
    public void queryVerifyCode() {
        // Starts the server captcha request; if that fails, VerifyCodeExecutor falls back to the
        // unisso captcha.
        VerifyCodeExecutor execute = new VerifyCodeExecutor(loginView.getActivity());
        execute.execute();
    }

    /**
     * 获取维运系统Controll版本信息
     */
    public void getControllerVersion() {
        // Also started by TenantTypeExecutor once tenant data arrives; this task's onFinished is
        // where the login is reported successful and the stored unisso failure state is reset.
        GetControllerVersion execute = new GetControllerVersion(loginView.getActivity());
        execute.execute();
    }

    /**
     * unisso登录
     */
    public void login_unisso() {
        // The request body comes from loginView.getLoginUnissoBean() when the task runs, not when
        // this method is called.
        LoginUnissoExecutor execute = new LoginUnissoExecutor(loginView.getActivity());
        execute.execute();
    }

    /**
     * 从unisso服务器获取验证码图片
     */
    public void queryVerifyCodeByUnisso() {
        // Called from several failure branches in this class: unisso error 411, a third or later
        // 406 failure, the VerifyCode and VerifyCodeFail markers, and a failed server captcha.
        QueryVerifyCodeByUnissoExecutor execute = new QueryVerifyCodeByUnissoExecutor(loginView.getActivity());
        execute.execute();
    }

    /**
     * 从unisso服务器获取验证码图片
     * 
     */
    private final class QueryVerifyCodeByUnissoExecutor extends AsyncTaskExecutor<BaseResult<String>> {
        /**
         * onExecute returns null as its result, so the stream reaches onFinished through this
         * field instead.
         */
        InputStream verifyCode = null;

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         *
         * @param baseActivity 基本的活动
         */
        QueryVerifyCodeByUnissoExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        /**
         * 显示对话框
         */
        @Override
        public void onStart() {
            loginView.showDialog();
        }

        /**
         * 调用服务，获取验证码图片
         */
        @Override
        public BaseResult<String> onExecute() {
            verifyCode = loginModel.queryVerifyCodeByUnisso();
            return null;
        }

        /**
         * 将返回的验证码解码为图片并进行展示
         */
        @Override
        public void onFinished(final BaseResult<String> result) {
            loginView.dismissDialog();
            // A null stream is reported with the "UNISSO" marker string, the same value the
            // pre-login step passes for its 00350100122 code.
            if (verifyCode == null) {
                loginView.doLoginFaild(true, "UNISSO");
            }
            else {
                // BitmapFactory.decodeStream returns null for data it cannot decode, so
                // setVerifyImage can still receive null here.
                final Bitmap bitmap = BitmapFactory.decodeStream(verifyCode);
                loginView.setVerifyImage(bitmap);
            }
        }
    }

    /**
     * unisso登录
     */
    private final class LoginUnissoExecutor extends AsyncTaskExecutor<BaseResult<String>> {

        /**
         * Set by onExecute; onFinished compares it to the markers VerifyCode, VerifyCodeFail and
         * modifyUser and treats any other non-empty value as a successful login.
         */
        String token = null;

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        LoginUnissoExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        /**
         * 显示请登录的对话框
         */
        @Override
        public void onStart() {
            loginView.showDialog();
        }

        /**
         * 认证服务器，拿到受控Token
         */
        @Override
        public BaseResult<String> onExecute() {
            token = loginModel.login_unisso(loginView.getLoginUnissoBean());
            return null;
        }

        /**
         * 根据返回的token进行处理
         */
        @Override
        public void onFinished(final BaseResult<String> result) {

            // An empty token means failure, and its cause is read back from the share_data entry
            // actionErrors. Example: with nothing stored, the default "200" matches none of the
            // codes below and ends in the generic "UNISSO" failure.
            if (StringUtils.isEmpty(token)) {
                String ActionErrors = SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                        .getString("actionErrors", "200");
                // Counts consecutive 406 failures; GetControllerVersion.onFinished resets it to 0
                // together with actionErrors.
                int loginFailTimes =
                        SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                                .getInt("NCE_LOGIN_FAIL_TIMES", 0);
                if (ActionErrors.equals("406")) {
                    loginView.doLoginFaild(true,
                            GetRes.getString(R.string.wlan_login_username_password_error));
                    loginFailTimes++;
                    SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                            .putInt("NCE_LOGIN_FAIL_TIMES", loginFailTimes);
                    // Example: a stored count of 2 becomes 3, is saved, and passes this test, so a
                    // captcha image is requested; stored counts of 0 or 1 only show the error.
                    if (loginFailTimes >= 3) {
                        queryVerifyCodeByUnisso();
                    }
                }
                else if (ActionErrors.equals("411")) {
                    loginView.doLoginFaild(true,
                            GetRes.getString(R.string.wlan_login_edit_empty));
                    // Code 411 requests a fresh captcha at once, without touching the failure
                    // counter.
                    queryVerifyCodeByUnisso();
                }
                else if (ActionErrors.equals("403")) {
                    // Codes 403 and 425 only show their messages; neither updates the counter nor
                    // refreshes the captcha.
                    loginView.doLoginFaild(true,
                            GetRes.getString(R.string.wlan_login_user_lock));
                }
                else if (ActionErrors.equals("425")) {
                    loginView.doLoginFaild(true,
                            GetRes.getString(R.string.wlan_login_user_disable));
                }
                else {
                    loginView.doLoginFaild(true, "UNISSO");
                }
            }
            else {
                // A non-empty token is either one of the markers or a real token. Only a real
                // token continues, going straight to the tenant lookup and skipping the redirect
                // and CSRF steps of the password path.
                if (token.equals("VerifyCode")) {
                    queryVerifyCodeByUnisso();
                }
                else if (token.equals("VerifyCodeFail")) {
                    // After a rejected captcha a new image is requested before the failure is
                    // shown, and the marker text itself is passed as the failure message.
                    queryVerifyCodeByUnisso();
                    loginView.doLoginFaild(true, token);
                }
                else if (token.equals("modifyUser")) {
                    // modifyUser ends the login here and hands the marker to the view as the
                    // message.
                    loginView.doLoginFaild(true, token);
                }
                else {
                    TenantTypeExecutor execute = new TenantTypeExecutor(loginView.getActivity());
                    execute.execute();
                }
            }
        }
    }

    /**
     * 获取维运系统Controll版本信息
     */
    private final class GetControllerVersion extends AsyncTaskExecutor<BaseResult<ControllerVersionBean>> {
        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        GetControllerVersion(final LoginActivity baseActivity) {
            // Receives loginView.getActivity(), so that method's declared type has to be
            // LoginActivity or a subclass, unlike the BaseActivity the other tasks accept.
            super(baseActivity);
        }
        
        @Override
        public void onStart() {
        }

        /**
         * 调用服务，获得服务器返回数据
         */
        @Override
        public BaseResult<ControllerVersionBean> onExecute() {
            // Sends a freshly built, empty ControllerVersionBean as the request parameters.
            return loginModel.getControllerVersion(new ControllerVersionBean());
        }

        /**
         * 处理服务器返回数据
         */
        @Override
        public void onFinished(final BaseResult<ControllerVersionBean> result) {
            // When the result or its data is null, the version checks are skipped, and success is
            // still reported and the failure state reset below.
            if (result != null && result.getData() != null) {
                // For 0035010002 a ReloginDialog is shown, and control still falls through to
                // doLoginSuccess and the reset, since only the other code returns early.
                if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                    final ReloginDialog dialog = new ReloginDialog(loginView.getActivity());
                    dialog.show();
                }
                else {
                    // 00350100122 shows a toast and returns before doLoginSuccess, leaving
                    // actionErrors and NCE_LOGIN_FAIL_TIMES at their current values.
                    if (StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                        EasyToast.getInstence().showShort(loginView.getActivity(), R.string.wlan_remote_false);
                        return;
                    }

                    //调用loginView.dealControllerVersion 进行不同版本菜单权限处理
                    loginView.dealControllerVersion(result);
                }
            }
            loginView.doLoginSuccess();
            // Resets the unisso failure state. actionErrors goes back to "200", which
            // LoginUnissoExecutor handles as the generic case. The counter goes to 0, so the next
            // run of 406 failures counts from scratch.
            SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                    .putString("actionErrors", "200");
            SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                    .putInt("NCE_LOGIN_FAIL_TIMES", 0);

        }
    }

    /**
     * 获取Csrf Token信息
     * 
     */
    private final class CsrfExecutor extends AsyncTaskExecutor<BaseResult<String>> {
        /**
         * URL handed over by RedirectSecondExecutor after its port or domain rewrite.
         */
        private String csrfUrl = null;

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         *
         * @param baseActivity 基本的活动
         */
        CsrfExecutor(final BaseActivity baseActivity, final String secondUrl) {
            super(baseActivity);
            this.csrfUrl = secondUrl;
        }

        @Override
        public void onStart() {
        }

        /**
         * 获取Csrf Token信息
         */
        @Override
        public BaseResult<String> onExecute() {
            try {
                // The returned value is ignored, and onFinished judges success only from what
                // share_data holds. An IOException is only logged, so onFinished makes the same
                // checks either way.
                HttpClientStack.remoteGetFirstLogin(csrfUrl, null, 30000, true);
            }
            catch (IOException e) {
                LOGGER.log("debug", LoginPresenter.class.getName(), "get cookies faild");
            }

            return null;
        }

        @Override
        public void onFinished(final BaseResult<String> result) {
            // Both csrftoken and headerCookies must be non-empty. If either is missing, its empty
            // default sends the login to failure with a null message.
            String csrfToken = SharedPreferencesUtil
                    .getInstance(loginView.getActivity(), "share_data").getString("csrftoken", "");
            String cookie = SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                    .getString("headerCookies",
                            "");
            if (StringUtils.isNotEmpty(csrfToken) && StringUtils.isNotEmpty(cookie)) {
                // 获取租户id和租户名称
                TenantTypeExecutor execute = new TenantTypeExecutor(loginView.getActivity());
                execute.execute();
            }
            else {
                loginView.doLoginFaild(true, null);
            }

        }
    }

    /**
     * 请求重定向地址
     */
    private final class RedirectSecondExecutor extends AsyncTaskExecutor<BaseResult<String>> {
        /**
         * First redirect location after RedirectFirstExecutor's rewrite; requested with the same
         * arguments as that step.
         */
        private String secondUrl = null;

        /**
         * Location returned by remoteGetFirstLogin; stays null when the call throws IOException,
         * which onFinished reports as a failure.
         */
        private String secondLocation = null;

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        RedirectSecondExecutor(final BaseActivity baseActivity, final String firstUrl) {
            super(baseActivity);
            this.secondUrl = firstUrl;
        }

        /**
         * 获取重定向地址及cookie信息
         */
        @Override
        public BaseResult<String> onExecute() {
            try {
                secondLocation = HttpClientStack.remoteGetFirstLogin(secondUrl, null, 30000, false);
            }
            catch (IOException e) {
                LOGGER.log("debug", LoginPresenter.class.getName(), "get cookies faild");
            }
            return null;
        }

        /**
         * 处理返回的信息，切换端口及地址
         */
        @Override
        public void onFinished(final BaseResult<String> result) {
            if (secondLocation != null) {

                // Port and ip come from share_data, with built-in fallbacks when the keys are
                // absent.
                String ncePort = SharedPreferencesUtil.getInstance(loginView.getActivity(),
                        "share_data").getString("port", "18008");
                String ip = SharedPreferencesUtil.getInstance(loginView.getActivity(),
                        "share_data").getString("ip", "naas.huaweicloud.com");
                // With a stored port and an ip that passes StringUtils.checkIp, the location goes
                // to redirectUrl with the port; otherwise it goes to redirecDomin with the ip.
                // Either way the rewritten URL is passed on to CsrfExecutor.
                if (StringUtils.isNotEmpty(ncePort) && StringUtils.checkIp(ip)) {
                    secondLocation = StringUtils.redirectUrl(secondLocation, ncePort);
                    CsrfExecutor execute = new CsrfExecutor(loginView.getActivity(), secondLocation);
                    execute.execute();
                }
                else {
                    secondLocation = StringUtils.redirecDomin(secondLocation, ip);
                    CsrfExecutor execute = new CsrfExecutor(loginView.getActivity(), secondLocation);
                    execute.execute();
                }

            }
            else {
                loginView.doLoginFaild(true, null);
            }
           
        }

        @Override
        public void onStart() {
           
        }
    }

    /**
     * 请求重定向地址
     */
    private final class RedirectFirstExecutor extends AsyncTaskExecutor<BaseResult<String>> {

        /**
         * Stays null when the request throws IOException, and onFinished then reports a failure.
         */
        private String firstLocation = null;

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         *
         * @param baseActivity 基本的活动
         */
        RedirectFirstExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        /**
         * 获取重定向地址及cookie信息
         */
        @Override
        public BaseResult<String> onExecute() {
            try {
                // The chain starts from this fixed controller path. The last argument is false
                // here and in RedirectSecondExecutor, and true only in CsrfExecutor.
                firstLocation = HttpClientStack.remoteGetFirstLogin(
                        "/controller/platform/ui/userSecurity/accounts/current", null, 30000, false);
            }
            catch (IOException e) {
                LOGGER.log("debug", LoginPresenter.class.getName(), "get cookies faild");
            }
            return null;
        }

        /**
         * 处理返回的信息，切换端口及地址
         */
        @Override
        public void onFinished(final BaseResult<String> result) {
            if (firstLocation != null) {

                String ncePort = SharedPreferencesUtil.getInstance(loginView.getActivity(),
                        "share_data").getString("port", "18008");
                String ip = SharedPreferencesUtil.getInstance(loginView.getActivity(),
                        "share_data").getString("ip", "naas.huaweicloud.com");
                // Same choice between redirectUrl and redirecDomin as in RedirectSecondExecutor,
                // whose request then uses the rewritten location.
                if (StringUtils.isNotEmpty(ncePort) && StringUtils.checkIp(ip)) {
                    firstLocation = StringUtils.redirectUrl(firstLocation, ncePort);
                    RedirectSecondExecutor execute = new RedirectSecondExecutor(loginView.getActivity(), firstLocation);
                    execute.execute();
                }
                else {
                    firstLocation = StringUtils.redirecDomin(firstLocation, ip);
                    RedirectSecondExecutor execute = new RedirectSecondExecutor(loginView.getActivity(), firstLocation);
                    execute.execute();
                }

            }
            else {
                loginView.doLoginFaild(true, null);
            }


        }

        @Override
        public void onStart() {

        }
    }

    /**
     * 获取验证码
     */
    private final class VerifyCodeExecutor extends AsyncTaskExecutor<BaseResult<VerifyCodeBean>> {

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        VerifyCodeExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        /**
         * 构建请求，请求验证码
         */
        @Override
        public BaseResult<VerifyCodeBean> onExecute() {
            return loginModel.queryVerifyCode();
        }

        /**
         * 对返回的信息进行处理，解析验证码，并在窗口进行展示
         */
        @Override
        public void onFinished(final BaseResult<VerifyCodeBean> result) {
            // The image is accepted only when errcode is the string "0" and data is present. The
            // first element's image text is Base64-decoded to bytes, then decoded to a Bitmap.
            if (result != null && String.valueOf(0).equals(result.getErrcode()) && result.getData() != null) {
                final byte[] iconByte = Base64.decode(result.getData().get(0).getImage(), Base64.DEFAULT);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(iconByte, 0, iconByte.length);
                loginView.setVerifyImage(bitmap);
            }
            else {
                // Any other outcome, including a null result, falls back to fetching the captcha
                // from the unisso server.
                queryVerifyCodeByUnisso();
            }
            // Dismissed in both branches, after the image is set or the fallback request has been
            // started.
            loginView.dismissDialog();
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * 获取租户信息并保存
     */
    private final class TenantTypeExecutor extends AsyncTaskExecutor<BaseResult<TenantTypeBean>> {

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        TenantTypeExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        /**
         * 获取租户id和用户信息
         * 
         */
        @Override
        public BaseResult<TenantTypeBean> onExecute() {
            return loginModel.queryTenantType();
        }

        @Override
        public void onFinished(final BaseResult<TenantTypeBean> result) {
            // With no result or no data, nothing happens here: no failure is reported and the
            // dialog is left as it is.
            if (result != null && result.getData() != null) {
                // The controller version query starts before the first element is checked, so it
                // runs even when the failure branch below is taken.
                getControllerVersion();
                final TenantTypeBean tenantTypeBean = result.getData().get(0);
                if (null != tenantTypeBean) {
                    // On success the view's server is started and the current activity is removed
                    // from SingleApplication. Username plus tenant name, id and type are then
                    // written to share_data, and the tenant fields also go to the Application
                    // singleton.
                    loginView.startServer();
                    SingleApplication.getInstance().removeCurrentActivity();
                    // The username comes from the view's LoginBean; on the unisso path that bean
                    // is whatever the view already holds, since that path never replaces it.
                    SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                            .putString("username", loginView.getLoginBean().getUsername());
                    SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                            .putString("TenantName", tenantTypeBean.getTenantName());
                    SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                            .putString("TenantId", tenantTypeBean.getTenantId());
                    SharedPreferencesUtil.getInstance(loginView.getActivity(), "share_data")
                            .putString("TenantType", tenantTypeBean.getTenantType());
                    // Clears WlanDataManager's user name and marks the session as a campus login.
                    WlanDataManager.getInstance().setUserName(null);
                    WlanDataManager.getInstance().setCampusLogin(true);
                    Application.getInstance().setTenantName(tenantTypeBean.getTenantName());
                    Application.getInstance().setTenantId(tenantTypeBean.getTenantId());
                    Application.getInstance().setTenantType(tenantTypeBean.getTenantType());
                }
                else {
                    loginView.doLoginFaild(true, null);
                }
            }
        }

        @Override
        public void onStart() {
        }
    }

    /**
     * 登录
     */
    private final class LoginExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {

        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        LoginExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        /**
         * 构建连接，向服务器传递用户名、密码、验证码
         */
        @Override
        public BaseResult<LoginBean> onExecute() {
            // Sends the LoginBean the view holds now, which PreLoginExecutor may just have
            // replaced with one carrying the server's eventId, execution and lt.
            BaseResult<LoginBean> result = loginModel.login(loginView.getLoginBean());
            // For errcode 0x001b000a the message is replaced with a fixed text, but only when the
            // bean carries a verify code; otherwise the server message is kept.
            if (result.getErrcode().equals("0x001b000a")) {
                if (loginView.getLoginBean().getVerifyCode() != null) {
                    result.setErrmsg("该用户被锁定");
                }
            }
            return result;
        }

        /**
         * 根据返回的情况进行处理
         */
        @Override
        public void onFinished(final BaseResult<LoginBean> result) {
            // A null result or null data ends in a generic failure, and so does a result whose
            // isRemoteServerStats flag is false.
            if (result != null && result.getData() != null) {
                if (!result.isRemoteServerStats()) {
                    loginView.doLoginFaild(true, null);

                }
                else {
                    // A non-zero errcode rebuilds the bean with the same username and password and
                    // the first data element's eventId, execution and lt. Unlike in
                    // PreLoginExecutor, the verify code is not copied over.
                    if (!String.valueOf(0).equals(result.getErrcode())) {
                        final LoginBean bean = new LoginBean();
                        bean.setUsername(loginView.getLoginBean().getUsername());
                        bean.setPassword(loginView.getLoginBean().getPassword());
                        // _eventId
                        bean.setEventId(result.getData().get(0).getEventId());
                        // execution
                        bean.setExecution(result.getData().get(0).getExecution());
                        bean.setLt(result.getData().get(0).getLt());
                        loginView.setLoginBean(bean);
                        // The verify-code field is compared after toLowerCase, so "TRUE" or "True"
                        // also count. The server is then stopped, a captcha fetched and unisso
                        // turned off, and the failure is passed with false as its first argument,
                        // unlike the other failure calls here.
                        if (StringUtils.isNotEmpty(result.getData().get(0).getVerifyCode())
                                && "true".equals(result.getData().get(0).getVerifyCode().toLowerCase())) {
                            loginView.stopServer();
                            // 需要验证码
                            VerifyCodeExecutor execute = new VerifyCodeExecutor(loginView.getActivity());
                            execute.execute();
                            loginView.setUseUniSSO(false);
                            loginView.doLoginFaild(false, result.getErrmsg());
                        }
                        else {
                            // When no captcha is demanded, ERRORCODE gets a failure with a null
                            // message, and any other non-zero code turns unisso off and shows the
                            // server message. The dialog is dismissed in both cases.
                            if (ERRORCODE.equals(result.getErrcode())) {
                                loginView.doLoginFaild(true, null);
                            }
                            else {
                                loginView.setUseUniSSO(false);
                                loginView.doLoginFaild(true, result.getErrmsg());
                            }
                            loginView.dismissDialog();
                        }

                    }
                    else {
                        // An errcode of "0" reaches this branch, and the path that starts
                        // RedirectFirstExecutor begins the redirect, CSRF and tenant chain.
                        if ("0035010009".equals(result.getErrcode())) {
                            // reLogin
                            // 需要验证码
                            if (StringUtils.isNotEmpty(result.getData().get(0).getVerifyCode())
                                    && "true"
                                            .equals(result.getData().get(0).getVerifyCode().toLowerCase())) {
                                loginView.stopServer();
                                VerifyCodeExecutor execute = new VerifyCodeExecutor(loginView.getActivity());
                                execute.execute();
                            }
                        }
                        else {
                            // 获取Csrf Token信息
                            RedirectFirstExecutor execute = new RedirectFirstExecutor(loginView.getActivity());
                            execute.execute();
                        }
                    }

                }
            }
            else {
                loginView.doLoginFaild(true, null);
            }
        }

        @Override
        public void onStart() {
            loginView.showDialog();
        }
    }

    /**
     * 预登陆
     */
    private final class PreLoginExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        /**
         * 构造一个新的实例 AsyncTaskExecutor
         * 
         * @param baseActivity 基本的活动
         */
        PreLoginExecutor(final BaseActivity baseActivity) {
            super(baseActivity);
        }

        @SuppressLint("NewApi")
        @Override
        public void onStart() {
            loginView.showDialog();
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            // Fetches the login parameters; onFinished copies them into the view's LoginBean
            // before LoginExecutor runs.
            return loginModel.queryParams();
        }

        @Override
        public void onFinished(final BaseResult<LoginBean> result) {
            // Three outcomes are handled: an errcode is present, data is present without an
            // errcode, or neither, which ends in a generic failure.
            if (result != null && result.getData() != null && result.getErrcode() != null) {
                // 00350100122 is reported with the "UNISSO" marker, and no login is attempted.
                if (result.getErrcode().equals("00350100122")) {
                    loginView.doLoginFaild(true, "UNISSO");
                }
                else {
                    // A non-zero errcode rebuilds the bean from the first data element, keeping
                    // the username, password and any verify code already entered, then logs in.
                    // Errcode "0" logs in with the bean unchanged.
                    if (!String.valueOf(0).equals(result.getErrcode())) {
                        final LoginBean bean = new LoginBean();
                        bean.setUsername(loginView.getLoginBean().getUsername());
                        bean.setPassword(loginView.getLoginBean().getPassword());
                        // _eventId
                        bean.setEventId(result.getData().get(0).getEventId());
                        // execution
                        bean.setExecution(result.getData().get(0).getExecution());
                        bean.setLt(result.getData().get(0).getLt());
                        bean.setVerifyCode(loginView.getLoginBean().getVerifyCode());
                        loginView.setLoginBean(bean);
                        LoginExecutor execute = new LoginExecutor(loginView.getActivity());
                        execute.execute();
                    }
                    else {
                        LoginExecutor execute = new LoginExecutor(loginView.getActivity());
                        execute.execute();
                    }

                }

            }
            else if (result != null && result.getData() != null) {
                // 需要验证码
                if (StringUtils.isNotEmpty(result.getData().get(0).getVerifyCode())
                        && "true".equals(result.getData().get(0).getVerifyCode().toLowerCase())) {
                    // When a captcha is demanded, a non-empty errmsg stops here: the captcha is
                    // fetched and the message shown with false as the first argument. Example:
                    // verifyCode "True" with an empty errmsg skips this and logs in with a rebuilt
                    // bean, as when no captcha is demanded.
                    if (StringUtils.isNotEmpty(result.getErrmsg())) {
                        loginView.stopServer();
                        VerifyCodeExecutor execute = new VerifyCodeExecutor(loginView.getActivity());
                        execute.execute();
                        loginView.setUseUniSSO(false);
                        loginView.doLoginFaild(false, result.getErrmsg());
                    }
                    else {
                        final LoginBean bean = new LoginBean();
                        bean.setUsername(loginView.getLoginBean().getUsername());
                        bean.setPassword(loginView.getLoginBean().getPassword());
                        // _eventId
                        bean.setEventId(result.getData().get(0).getEventId());
                        // execution
                        bean.setExecution(result.getData().get(0).getExecution());
                        bean.setLt(result.getData().get(0).getLt());
                        bean.setVerifyCode(loginView.getLoginBean().getVerifyCode());
                        loginView.setLoginBean(bean);
                        LoginExecutor execute = new LoginExecutor(loginView.getActivity());
                        execute.execute();
                    }
                }
                else {
                    final LoginBean bean = new LoginBean();
                    bean.setUsername(loginView.getLoginBean().getUsername());
                    bean.setPassword(loginView.getLoginBean().getPassword());
                    // _eventId
                    bean.setEventId(result.getData().get(0).getEventId());
                    // execution
                    bean.setExecution(result.getData().get(0).getExecution());
                    bean.setLt(result.getData().get(0).getLt());
                    bean.setVerifyCode(loginView.getLoginBean().getVerifyCode());
                    loginView.setLoginBean(bean);
                    LoginExecutor execute = new LoginExecutor(loginView.getActivity());
                    execute.execute();
                }
            }
            else {
                // Reached when the result or its data is null.
                loginView.doLoginFaild(true, null);

            }
        }

    }

}
