/*
 * Runs each local access point request through a private AsyncTaskExecutor subclass. A public
 * method builds the executor with the view's current activity and calls execute. onExecute then
 * gets a request body from the view, or for quit and config-message builds one with a random
 * message id, and sends it through the model with the shared token. onFinished passes the raw
 * response string to the matching view callback. All executors share the model, view and token
 * fields that the constructor sets once.
 */
package com.huawei.operation.module.deviceservice;

import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.devicebean.DeviceConfigMessageBean;
import com.huawei.operation.module.devicebean.DeviceQuitBean;
import com.huawei.operation.module.localap.ui.activity.LocalAPActivity;

import java.security.SecureRandom;

/**
 * 本地接入点
 *
 */
public class LocalApPresenter {
    /**
     * Built here as DeviceModelImpl; every executor sends its request through this one instance.
     */
    private final IDeviceModel deviceModel;
    private ILocalApView iLocalApView;
    /**
     * Passed unchanged to every model call and has no setter, so a different token needs a new
     * presenter.
     */
    private String token;

    /**
     * 构造函数
     */
    public LocalApPresenter(ILocalApView iLocalApView, String token) {
        this.iLocalApView = iLocalApView;
        deviceModel = new DeviceModelImpl();
        this.token = token;
    }

    /**
     * 退出登录
     */
    public void quitLogin() {
        // A fresh executor is made on each call, so repeated calls start separate requests rather
        // than reusing one.
        DeviceQuitLoginExecutor executor = new DeviceQuitLoginExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 获取本地接入点运维通道首次数据
     */
    public void getDeviceFirstData() {
        DeviceDataFirstExecutor executor = new DeviceDataFirstExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 获取设备名称和已用时长
     */
    public void getDeviceSystemNameAndUptime() {
        DeviceSystemNameAndUptimeExecutor executor = new DeviceSystemNameAndUptimeExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 本地接入点运维通道
     */
    public void getDeviceSecData() {
        DeviceDataSecExecutor executor = new DeviceDataSecExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 诊断
     */
    public void getDiagnosis() {
        DeviceDiagnosisExecutor executor = new DeviceDiagnosisExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 配置管理
     */
    public void openConfiguration() {
        OpenConfigurationExecutor executor = new OpenConfigurationExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 传送数据
     */
    public void getDeviceConfigMsg() {
        DeviceConfigMessageExecutor executor = new DeviceConfigMessageExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 首次配置管理流程
     */
    public void firstOpenConfiguration() {
        FirstOpenConfigurationExecutor executor = new FirstOpenConfigurationExecutor(iLocalApView.getCurrentActivity());
        executor.execute();
    }

    /**
     * 本地接入点配置管理
     */
    private final class OpenConfigurationExecutor extends AsyncTaskExecutor<String> {

        OpenConfigurationExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        /**
         * No preparation is needed before the request; every executor in this class leaves onStart
         * empty.
         */
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // Sends the modify-configuration body from the view, not the first-open body that
            // FirstOpenConfigurationExecutor uses.
            return deviceModel.deviceModifyConfigConfiguration(iLocalApView.openConfiguration(), token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealOpenConfigurationResult(result);
        }
    }

    /**
     * 诊断
     */
    private final class DeviceDiagnosisExecutor extends AsyncTaskExecutor<String> {

        DeviceDiagnosisExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            return deviceModel.deviceJudge(iLocalApView.getDeviceDiagnoseBean(), token);
        }

        @Override
        public void onFinished(String result) {
            // The view is asked for the diagnose body again after the response arrives, so the
            // type read here is whatever the view returns now. Type 1 goes to dealDiagnoseResult
            // and any other value goes to dealDiagnoseSecResult.
            if (iLocalApView.getDeviceDiagnoseBean().getType() == 1) {
                iLocalApView.dealDiagnoseResult(result);
            } else {
                iLocalApView.dealDiagnoseSecResult(result);
            }
        }
    }


    /**
     * 本地接入点运维通道
     */
    private final class DeviceDataSecExecutor extends AsyncTaskExecutor<String> {

        DeviceDataSecExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // The body for this second-stage data request comes entirely from the view; the
            // presenter adds only the token.
            return deviceModel.getDeviceDataSec(iLocalApView.getDeviceSecDataBean(), token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealDeviceSecDataResult(result);
        }
    }

    /**
     * 本地接入点获取设备名称和已用时长
     */
    private final class DeviceSystemNameAndUptimeExecutor extends AsyncTaskExecutor<String> {

        DeviceSystemNameAndUptimeExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // The body comes from the view; the response is handed back unparsed to
            // dealDeviceSystemNameAndUptimeResult.
            return deviceModel.getDeviceSystemNameAndUptime(iLocalApView.getDeviceSystemNameAndUptimeBean(), token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealDeviceSystemNameAndUptimeResult(result);
        }
    }

    /**
     * 本地接入点运维通道
     */
    private final class DeviceDataFirstExecutor extends AsyncTaskExecutor<String> {

        DeviceDataFirstExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            return deviceModel.getDeviceDataFirst(iLocalApView.getDeviceFirstDataBean(), token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealDeviceFirstDataResult(result);
        }
    }

    /**
     * 本地接入点退出状态
     */
    private final class DeviceQuitLoginExecutor extends AsyncTaskExecutor<String> {

        DeviceQuitLoginExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            DeviceQuitBean bean = new DeviceQuitBean();
            // Unlike most requests here, the quit body is built locally rather than asked from the
            // view. Each call gets a new message id suffix from 0 to 99.
            int randValue = new SecureRandom().nextInt(100);
            bean.setMessageIdRanNum(randValue);
            return deviceModel.deviceQuit(bean, token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealQuitResult(result);
        }
    }

    /**
     * 本地接入点获取配置信息
     */
    private final class DeviceConfigMessageExecutor extends AsyncTaskExecutor<String> {

        DeviceConfigMessageExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            DeviceConfigMessageBean bean = new DeviceConfigMessageBean();
            // Built like the quit request, with a random message id from 0 to 99 and no input from
            // the view.
            int randValue = new SecureRandom().nextInt(100);
            bean.setMessageIdRanNum(randValue);
            return deviceModel.getDeviceConfigMessage(bean, token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealConfigMessage(result);
        }
    }

    /**
     * 首次配置管理流程
     */
    private final class FirstOpenConfigurationExecutor extends AsyncTaskExecutor<String> {

        FirstOpenConfigurationExecutor(LocalAPActivity theActivity) {
            super(theActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // First-open uses DeviceOpenConfigurationBean and deviceOpenConfiguration, while
            // OpenConfigurationExecutor uses the modify variant, and their results go to separate
            // callbacks.
            return deviceModel.deviceOpenConfiguration(iLocalApView.openFirstConfiguration(), token);
        }

        @Override
        public void onFinished(String result) {
            iLocalApView.dealOpenFirstConfiguration(result);
        }
    }
}
