/*
 * Logs out in the background: logout wraps the activity in an executor whose work step builds a
 * LoginModelImpl and sends its logout request, while the start and finish hooks do nothing.
 */
package com.huawei.operation.module.login.services;

import android.support.v4.app.FragmentActivity;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.login.services.impl.LoginModelImpl;

public class LogoutPresenter {
    
    public void logout(FragmentActivity activity){
        LogoutExecutor executor = new LogoutExecutor(activity);
        executor.execute();
    }
    
    private static final class LogoutExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>> {

        LogoutExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<LoginBean> onExecute() {
            // A new model is built for each run, which works because LoginModelImpl keeps no state
            // between calls.
            ILoginModel loginModel = new LoginModelImpl();
            loginModel.logout();
            // The logout reply is discarded, so onFinished gets null and the caller learns nothing
            // of success or failure.
            return null;
        }

        @Override
        public void onFinished(BaseResult<LoginBean> result) {
        }
    }
}
