/*
 * Closes the HTTP connection and clears the stored token on a separate thread, then finishes the
 * given activity when the executor calls onFinished. The executor's work step returns as soon as
 * that thread starts, so finishing the activity does not wait for the connection to close.
 */
package com.huawei.operation.module.login.services;

import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.LoginBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.httpclient.HttpClientStack;

public class LoginSettingPresenter
{
    /**
     * 保存登录参数
     * 
     */
    public void saveLoginParams(BaseActivity activity)
    {
        CloseConnectionExecutor executor = new CloseConnectionExecutor(activity); 
        executor.execute();
    }
    
    private static final class CloseConnectionExecutor extends AsyncTaskExecutor<BaseResult<LoginBean>>
    {
        /**
         * Kept so that onFinished can finish the same activity that was passed to the superclass.
         */
        private BaseActivity activity;
    	CloseConnectionExecutor(BaseActivity activity)
    	{
    		super(activity);
    		this.activity = activity;
    	}
        
        @Override
        public BaseResult<LoginBean> onExecute()
        {
        	// This thread is not joined, so onExecute returns without waiting for closeConnection
        	// and clearToken to complete.
        	new Thread(new Runnable() {
				
				@Override
				public void run() {
                    HttpClientStack.closeConnection();
                    HttpClientStack.clearToken();
				}
			}).start();
            // The null result is ignored by onFinished, which only finishes the activity.
            return null;
        }

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinished(BaseResult<LoginBean> result) {
			activity.finish();
		}
    }
}
