/*
 * Fetches AP status for scene acceptance and hands the whole result to the view's dealApList.
 * getDeviceStatus starts a DeviceStatusExecutor. Its onStart shows the presenter's loading dialog,
 * and its onExecute queries IControllerModel.getDeviceStatus with the view's request data. Its
 * onFinished dismisses the dialog before any check runs. The single IntentRequestLoadDialog is
 * created once in the constructor and reused by every request this presenter starts.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.acceptance.ui.activity.SceneAcceptanceActivity;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ISceneAcceptanceView;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 *场景验收
 */
public class SceneAcceptancePresenter {
    private final IControllerModel controllerModel;

    private IntentRequestLoadDialog intentDialog = null;

    private ISceneAcceptanceView iSceneAcceptanceView;

    public SceneAcceptancePresenter(ISceneAcceptanceView iSceneAcceptanceView) {
        this.iSceneAcceptanceView = iSceneAcceptanceView;
        controllerModel = new ControllerModelImpl();
        // The dialog is bound to the view's controller activity at construction, so
        // getControllerActivity must already return a usable activity when the presenter is built.
        intentDialog = new IntentRequestLoadDialog(iSceneAcceptanceView.getControllerActivity(), R.style.dialog);
    }

    /**
     * AP状态
     */
    public void getDeviceStatus() {
        DeviceStatusExecutor deviceStatusExecutor = new DeviceStatusExecutor(iSceneAcceptanceView.getControllerActivity());
        deviceStatusExecutor.execute();
    }

    private final class DeviceStatusExecutor extends AsyncTaskExecutor<BaseResult<DeviceStatusBean>> {

        DeviceStatusExecutor(SceneAcceptanceActivity mActivity) {
            super(mActivity);
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public BaseResult<DeviceStatusBean> onExecute() {
            return controllerModel.getDeviceStatus(iSceneAcceptanceView.getDeviceStatusData());
        }

        @Override
        public void onFinished(BaseResult<DeviceStatusBean> deviceStatusBeanBaseResult) {
            // Dismissing first closes the dialog on every outcome, including the early toast
            // branch and a null result.
            intentDialog.dismiss();
            String errcode = SharedPreferencesUtil.getInstance(iSceneAcceptanceView.getControllerActivity(), "sharedpreference_file")
                    .getString("errcode", "");
            // A matching stored errcode overrides the result. A toast is shown, the stored key is
            // reset to empty so later requests are not diverted by it, and dealApList is not
            // called.
            if ("0035011000".equals(errcode)) {
                EasyToast.getInstence()
                        .showShort(iSceneAcceptanceView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iSceneAcceptanceView.getControllerActivity(), "sharedpreference_file")
                        .putString("errcode", "");
            } else {
                if (null != deviceStatusBeanBaseResult && null != deviceStatusBeanBaseResult.getData()) {
                    // The relogin check is a separate if and does not end the branch: after the
                    // dialog is shown, dealApList still receives the result.
                    if (StringUtils.isEquals(deviceStatusBeanBaseResult.getErrcode(), "0035010002")) {
                        ReloginDialog reloginDialog = new ReloginDialog(iSceneAcceptanceView.getControllerActivity());
                        reloginDialog.show();
                    }
                    if (StringUtils.isEquals(deviceStatusBeanBaseResult.getErrcode(), "00350100122")) {
                        EasyToast.getInstence().showShort(iSceneAcceptanceView.getControllerActivity(), R.string.wlan_remote_false);
                    } else {
                        iSceneAcceptanceView.dealApList(deviceStatusBeanBaseResult);
                    }
                }
            }
        }
    }

}
