/*
 * Connects the server-address settings screen to shared preferences: getLoginParams fills the view
 * from the stored ip and port, and saveLoginParams writes the view's values back. After saving,
 * the HTTP connection is closed on a background task. The screen finishes only when that task
 * ends.
 */
package com.huawei.operation.user.presenter;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.HttpClientStack;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.model.ILoginSettingModel;
import com.huawei.operation.user.model.LoginSettingModelImpl;
import com.huawei.operation.user.view.ILoginSettingView;

/**
 * login的presenter
 *
 */
public class LoginSettingPresenter {
    private final ILoginSettingView loginSettingView;

    private final ILoginSettingModel loginSettingModel;

    /**
     * 构造函数
     * 
     * @param loginSettingView 视图
     */
    public LoginSettingPresenter(ILoginSettingView loginSettingView) {
        this.loginSettingView = loginSettingView;
        this.loginSettingModel = new LoginSettingModelImpl();
    }

    /**
     * 为了保存用户登录信息
     */
    public void saveLoginParams() {
        // Saving runs synchronously before the close task starts, so the new values are already
        // stored when the connection closes.
        loginSettingModel.saveLoginParams(loginSettingView.getLoginParams());
        CloseConnectionExecutor closeConnectionExecutor =
            new CloseConnectionExecutor(loginSettingView.getActivity());
        closeConnectionExecutor.execute();
    }

    /**
     * 获得登录参数
     */
    public void getLoginParams() {
        loginSettingView.setLoginParams(loginSettingModel.getLoginParams());
    }

    /**
     * 异步任务——关闭网路链接
     *
     */
    private final class CloseConnectionExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        public CloseConnectionExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            // Returns null because no result is needed; onFinished ignores its argument.
            HttpClientStack.closeConnection();
            return null;
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
            // Runs after onExecute returns, so the screen closes only once closeConnection has
            // finished.
            loginSettingView.finishActivity();
        }
    }
}
