/*
 * Logs the device out for a tenant. quitLogin starts a DeviceQuitLoginExecutor bound to the view's
 * controller activity. Its onExecute sends a DeviceQuitBean that carries a random message number
 * through IDeviceModel.deviceQuit. Its onFinished passes the returned string unchanged to the
 * view's dealQuitResult. The presenter keeps one DeviceModelImpl for its whole lifetime, and each
 * quitLogin call creates a new executor.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.view.IQuicklyDeployView;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.deviceservice.DeviceModelImpl;
import com.huawei.operation.module.deviceservice.IDeviceModel;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;

import java.security.SecureRandom;

/**
 *迅速开局
 */
public class QuicklyDeployPresenter {
    private final IDeviceModel deviceModel;

    private IQuicklyDeployView iQuicklyDeployView;

    public QuicklyDeployPresenter(IQuicklyDeployView iQuicklyDeployView) {
        this.iQuicklyDeployView = iQuicklyDeployView;
        deviceModel = new DeviceModelImpl();
    }


    /**
     * 退出登录
     */
    public void quitLogin(String tenantCode) {
        // tenantCode is held by the executor and passed unchanged to deviceQuit; it is not checked
        // for null here.
        DeviceQuitLoginExecutor quitLoginExecutor = new DeviceQuitLoginExecutor(iQuicklyDeployView.getControllerActivity(), tenantCode);
        quitLoginExecutor.execute();
    }

    private final class DeviceQuitLoginExecutor extends AsyncTaskExecutor<String> {

        private String tenantCode;

        DeviceQuitLoginExecutor(BaseActivity mActivity, String tenantCode) {
            super(mActivity);
            this.tenantCode = tenantCode;
        }

        @Override
        public void onStart() {

        }

        @Override
        public String onExecute() {
            DeviceQuitBean deviceQuitBean = new DeviceQuitBean();
            SecureRandom rand = new SecureRandom();
            int randomNum;
            // nextInt(100) yields a value from 0 to 99 inclusive, so the message number always
            // stays in that range, for example 42.
            randomNum = rand.nextInt(100);
            deviceQuitBean.setMessageIdRanNum(randomNum);
            return deviceModel.deviceQuit(deviceQuitBean, tenantCode);
        }

        @Override
        public void onFinished(String result) {
            iQuicklyDeployView.dealQuitResult(result);
        }
    }


}
