/*
 * Drives the login screen through a chain of background tasks built on AsyncTaskExecutor, where
 * onExecute makes the network call and onFinished acts on the view. A login runs PreLoginExecutor,
 * which fetches the form fields, merges them with the typed credentials into the view's LoginBean
 * and starts LoginExecutor. On success, LoginExecutor starts TenantTypeExecutor, which saves
 * session values in BaseApplication and shared preferences and opens the next screen.
 * VerifyCodeExecutor is also started when a reply with a non-zero error code marks the verify code
 * as "true". The view's LoginBean is the shared state that each step reads and replaces.
 */
package com.huawei.operation.user.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.HttpClientStack;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.bean.TenantTypeBean;
import com.huawei.operation.user.model.ILoginModel;
import com.huawei.operation.user.model.LoginModelImpl;
import com.huawei.operation.user.view.ILoginView;

import java.io.IOException;

/**
 * 登录 的 presenter
 *
 */
public class LoginPresenter {
    /**
     * Timeout passed to the warm-up request that LoginExecutor makes after each login POST.
     */
    private static final int CONNECTTIMEOUT_SHORT = 10000;

    /**
     * The one error code that selects the localized login_errormsg text instead of the server's
     * own errmsg.
     */
    private static final String ERRORCODE = "0035010008";

    /**
     * Tag and text logged when the warm-up request throws IOException.
     */
    private static final String REMOTE = "remoteGetFirst";

    private static final String REMOTE_ERROR = "remoteGetFirst error";

    private final ILoginModel loginModel;

    private final ILoginView loginView;

    /**
     * 构造方法
     * 
     * @param loginView 视图
     */
    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
        this.loginModel = new LoginModelImpl();
    }

    /**
     * 加载LoginParams数据
     */
    public void queryParams() {
        // Run when the screen opens: depending on the reply, this either shows the login form or,
        // on error code "0", goes straight to the tenant query.
        LoginParamExecutor paramExecutor = new LoginParamExecutor(loginView.getActivity());
        paramExecutor.execute();
    }

    /**
     * 进行登录
     */
    public void login() {
        // Starts the two-step login, a fresh pre-login GET followed by the credential POST, so the
        // POST can carry form fields from that GET.
        PreLoginExecutor preLoginExecutor = new PreLoginExecutor(loginView.getActivity());
        preLoginExecutor.execute();
    }

    /**
     * 获取验证码信息
     */
    public void queryVerifyCode() {
        VerifyCodeExecutor verifyCodeExecutor = new VerifyCodeExecutor(loginView.getActivity());
        verifyCodeExecutor.execute();
    }

    /**
     * 获取账户名
     */
    public void queryAccount() {
        // Runs LoginExecutor, which posts the view's current LoginBean and continues the login
        // chain, rather than only reading an account name.
        LoginExecutor loginExecutor = new LoginExecutor(loginView.getActivity());
        loginExecutor.execute();
    }

    /**
     * 查询登录租户类型
     */
    public void queryTenantType() {
        TenantTypeExecutor tenantTypeExecutor = new TenantTypeExecutor(loginView.getActivity());
        tenantTypeExecutor.execute();
    }

    /**
     * 获取账户名
     */
    public void setParams() {
        // Makes the current-user request on the calling thread, not in an executor, and expects
        // the reply to hold at least one data entry.
        LoginBean loginBean = loginModel.queryAccount().getData().get(0);
        loginView.setLoginBean(loginBean);
    }

    /**
     * 异步任务——获取LoginParams数据
     *
     */
    private final class LoginParamExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        public LoginParamExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            return loginModel.queryParams();
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
            // A missing result or data list, or a failed remote server state, only shows the login
            // form, with no message, unlike PreLoginExecutor.
            if (result == null || null == result.getData()) {
                // 请求失败时，
                loginView.startLogin();
                return;
            }
            if (!result.isRemoteServerStats()) {
                loginView.startLogin();
                return;
            }
            // 请求失败时，
            if (!String.valueOf(0).equals(result.getErrcode())) {
                LoginBean loginBean = new LoginBean();
                loginBean.setUsername(loginView.getLoginBean().getUsername());
                loginBean.setPassword(loginView.getLoginBean().getPassword());
                loginBean.setEventId(result.getData().get(0).getEventId());
                loginBean.setExecution(result.getData().get(0).getExecution());
                loginBean.setLt(result.getData().get(0).getLt());
                loginBean.setVerifyCode(result.getData().get(0).getVerifyCode());
                loginView.setLoginBean(loginBean);
                loginView.startLogin();
                // 需要验证码时查询验证码图片
                if (StringUtil.isNotEmpty(result.getData().get(0).getVerifyCode())
                    && Boolean.valueOf(result.getData().get(0).getVerifyCode())) {
                    VerifyCodeExecutor verifyCodeExecutor = new VerifyCodeExecutor(loginView.getActivity());
                    verifyCodeExecutor.execute();
                }

            }
            else {
                // With error code "0" the form is skipped and the tenant query runs at once; on
                // success that ends in startActivity.
                TenantTypeExecutor tenantTypeExecutor = new TenantTypeExecutor(loginView.getActivity());
                tenantTypeExecutor.execute();
            }
        }
    }

    /**
     * 异步任务——获取LoginParams数据 进行预登录请求，以获取信息
     *
     */
    private final class PreLoginExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        public PreLoginExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public void onStart() {
            // The progress stays visible across the tasks that follow. Only their failure paths
            // and VerifyCodeExecutor call dismissProcess.
            loginView.showProcess();
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            return loginModel.queryParams();
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
            // The remote server state is not checked here; LoginExecutor checks it after the POST.
            if (result == null || null == result.getData()) {
                loginView.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                loginView.dismissProcess();
                return;
            }
            // 请求失败时，
            if (!String.valueOf(0).equals(result.getErrcode())) {
                LoginBean loginBean = new LoginBean();
                loginBean.setUsername(loginView.getLoginBean().getUsername());
                loginBean.setPassword(loginView.getLoginBean().getPassword());
                loginBean.setEventId(result.getData().get(0).getEventId());
                loginBean.setExecution(result.getData().get(0).getExecution());
                loginBean.setLt(result.getData().get(0).getLt());
                loginView.setLoginBean(loginBean);
                LoginExecutor loginExecutor = new LoginExecutor(loginView.getActivity());
                loginExecutor.execute();
            }
            else {
                // On error code "0" the view's bean is left as it is and posted unchanged.
                LoginExecutor loginExecutor = new LoginExecutor(loginView.getActivity());
                loginExecutor.execute();
            }

        }
    }

    /**
     * 异步任务——登录
     *
     */
    private final class LoginExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        public LoginExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            // The login POST runs first, and its result is what gets returned, whatever the
            // warm-up request below does.
            BaseResult<LoginBean> deviceAlarm = loginModel.login(loginView.getLoginBean());
            // An IOException from the warm-up call is only logged and does not change the returned
            // login result.
            try {
                // 预先建立远程服务器连接
                HttpClientStack.remoteGetFirst("/controller/campus/v2/devices/alarmdevices", null,
                    CONNECTTIMEOUT_SHORT);
            }
            catch (IOException e) {
                LogUtil.error(REMOTE, REMOTE_ERROR);
            }
            return deviceAlarm;
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
            if (result == null || null == result.getData()) {
                loginView.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                loginView.dismissProcess();
                return;
            }
            // Checked after the data check, so a reply that has data but a failed remote state
            // still shows the network tip.
            if (!result.isRemoteServerStats()) {
                loginView.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                loginView.dismissProcess();
                return;
            }
            // 请求失败时，
            if (!String.valueOf(0).equals(result.getErrcode())) {
                LoginBean loginBean = new LoginBean();
                loginBean.setUsername(loginView.getLoginBean().getUsername());
                loginBean.setPassword(loginView.getLoginBean().getPassword());
                loginBean.setEventId(result.getData().get(0).getEventId());
                loginBean.setExecution(result.getData().get(0).getExecution());
                loginBean.setLt(result.getData().get(0).getLt());
                loginView.setLoginBean(loginBean);

                if (StringUtil.isNotEmpty(result.getData().get(0).getVerifyCode())
                    && Boolean.valueOf(result.getData().get(0).getVerifyCode())) {
                    VerifyCodeExecutor verifyCodeExecutor = new VerifyCodeExecutor(loginView.getActivity());
                    verifyCodeExecutor.execute();
                }
                if (ERRORCODE.equals(result.getErrcode())) {
                    loginView.showMessage(GetResourcesUtil.getString(R.string.tips),
                        GetResourcesUtil.getString(R.string.login_errormsg), 1);
                }
                else {
                    loginView.showMessage(GetResourcesUtil.getString(R.string.tips), result.getErrmsg(), 1);
                }
                // The verify-code task started above runs on its own and calls dismissProcess
                // again when it finishes.
                loginView.dismissProcess();
            }
            else {
                // 成功,查询租户类型
                TenantTypeExecutor tenantTypeExecutor = new TenantTypeExecutor(loginView.getActivity());
                tenantTypeExecutor.execute();
            }

        }
    }

    /**
     * 异步任务——获取验证码
     *
     */
    private final class VerifyCodeExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        public VerifyCodeExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            return loginModel.queryVerifyCode();
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
            // Unlike the other tasks, a non-zero error code here counts as a failure and shows the
            // network tip.
            if (result == null || null == result.getData() || !String.valueOf(0).equals(result
                .getErrcode())) {
                loginView.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                loginView.dismissProcess();
                return;
            }
            // 转化为验证码Bitmap
            byte[] imgBit = Base64.decode((result.getData().get(0)).getImage(), Base64.DEFAULT);
            // The image field holds Base64 text. BitmapFactory returns null for bytes it cannot
            // decode, and that value is passed to the view as it is.
            Bitmap imgBitmap = BitmapFactory.decodeByteArray(imgBit, 0, imgBit.length);
            loginView.setVerifyImage(imgBitmap);
            loginView.dismissProcess();
        }
    }

    /**
     * 异步任务——登录成功后，进入到界面之前，查询登录租户类型
     *
     */
    private final class TenantTypeExecutor extends AsyncTaskExecutor<BaseResult<TenantTypeBean>> {
        public TenantTypeExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<TenantTypeBean> onExecute() {
            return loginModel.queryTenantType();
        }

        @Override
        public void onFinished(BaseResult<TenantTypeBean> result) {
            TenantTypeBean tenantTypeBean = null;
            // The assignment inside the condition takes the first data entry; a null entry fails
            // the same way as a missing result.
            if (null == result || null == result.getData() || null == (tenantTypeBean = result.getData().get(0))) {
                loginView.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                loginView.dismissProcess();
                return;
            }
            BaseApplication application = BaseApplication.getInstance();
            Context mcontext = application.getApplicationContext();
            // 保存账户名
            SPUtils.put(mcontext, "username", loginView.getLoginBean().getUsername());
            // The UUID comes from BaseApplication and is stored next to the username before the
            // service starts.
            SPUtils.put(mcontext, "uuid", BaseApplication.getInstance().getUUID());
            loginView.startService();
            application.setLoginoutType(0);
            String tenantType = tenantTypeBean.getTenantType();
            String tenantId = tenantTypeBean.getTenantId();
            application.setTenantName(tenantTypeBean.getTenantName());
            BaseApplication.getInstance().setTenantType(tenantType);
            // Tenant type "1" stores the id as the MSP id; "2" stores it as the tenant id and sets
            // the name again. Any other value stores neither id, but the name and type set above
            // still stay.
            if ("1".equals(tenantType)) {
                BaseApplication.getInstance().setMspId(tenantId);
            }
            else if ("2".equals(tenantType)) {
                BaseApplication.getInstance().setTenantId(tenantId);
                BaseApplication.getInstance().setTenantName(tenantTypeBean.getTenantName());
            }
            // Called only after every session value above is set, so the next screen starts with
            // them in place.
            loginView.startActivity();
        }
    }
}
