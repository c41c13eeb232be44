/*
 * Handles logout from the settings screen. logout starts a background task that sends the SSO
 * logout GET through UserSettingModelImpl. If a reply arrives with a good remote server state, the
 * view goes back to the login screen and stops its service. Otherwise a network tip is shown and
 * the current screen stays.
 */
package com.huawei.operation.user.presenter;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.operation.R;
import com.huawei.operation.user.bean.LoginBean;
import com.huawei.operation.user.model.IUserSetting;
import com.huawei.operation.user.model.UserSettingModelImpl;
import com.huawei.operation.user.view.IUserSettingView;

/**
 * 设置-presenter
 *
 */
public class UserSettingPresenter {

    private final IUserSettingView view;

    private final IUserSetting model;

    /**
     * 构造方法
     * 
     * @param view 界面
     */
    public UserSettingPresenter(IUserSettingView view) {
        this.view = view;
        this.model = new UserSettingModelImpl();
    }

    /**
     * 注销账户，进入登录界面
     */
    public void logout() {
        LogoutExecutor logoutExecutor = new LogoutExecutor(view.getActivity());
        logoutExecutor.execute();
    }

    /**
     * 异步任务——注销登录
     *
     */
    private final class LogoutExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {
        public LogoutExecutor(BaseActivity context) {
            super(context);
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            return model.logout();
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
            // A null result and a failed server state give the same tip. The data list is not
            // checked, so a reply with no data still counts as a completed logout.
            if (null == result) {
                view.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                return;
            }
            if (!result.isRemoteServerStats()) {
                view.showMessage(GetResourcesUtil.getString(R.string.tips),
                    GetResourcesUtil.getString(R.string.networktips), 1);
                return;
            }
            // The login screen is opened first, and the service is stopped after it.
            view.comeToLogin();
            view.stopService();
        }
    }
}
