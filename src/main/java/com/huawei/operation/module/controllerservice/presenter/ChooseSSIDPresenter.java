/*
 * Fetches the BSSID, MAC and ESN data that the view requests and triggers a device flash, each
 * through a new executor bound to the view's activity. The lookup's onFinished checks the stored
 * "errcode" preference before the result. It shows a permission toast for one code and a relogin
 * dialog or a remote-failure toast for result codes. Otherwise it passes the whole result to the
 * view. The flash result string is forwarded without inspection.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.BssidMacEsnBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IChooseSSIDView;
import com.huawei.operation.module.deviceservice.DeviceModelImpl;
import com.huawei.operation.module.deviceservice.IDeviceModel;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.activity.ChooseManageSSIDActivity;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

public class ChooseSSIDPresenter {

    private final IControllerModel controllerModel;

    private final IDeviceModel deviceModel;

    private IChooseSSIDView iCurrentView;

    public ChooseSSIDPresenter(IChooseSSIDView iView) {
        this.iCurrentView = iView;
        controllerModel = new ControllerModelImpl();
        deviceModel = new DeviceModelImpl();
    }

    /**
     * 获取ssid和ap的信息
     */
    public void getMacEsn() {
        // The request bean is read from the view inside onExecute, so it reflects the view's state
        // when the request runs.
        MacEsnByBssidExecutor executor = new MacEsnByBssidExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 闪灯的动作
     */
    public void deviceFlash(String token) {
        DeviceFlashExecutor flashExecutor = new DeviceFlashExecutor(iCurrentView.getControllerActivity(), token);
        flashExecutor.execute();
    }

    /**
     * 获取所有ap信息执行器
     */
    private final class MacEsnByBssidExecutor extends AsyncTaskExecutor<BaseResult<BssidMacEsnBean>> {

        MacEsnByBssidExecutor(ChooseManageSSIDActivity manageSSIDActivity) {
            super(manageSSIDActivity);
        }

        @Override
        public BaseResult<BssidMacEsnBean> onExecute() {
            return controllerModel.getMacEsnData(iCurrentView.getMacEsnData());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(BaseResult<BssidMacEsnBean> result) {
            // Only the stored code "0035011000" is acted on here. Any other non-empty stored code
            // falls through to the result handling below.
            String errorCode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString("errcode", "");
            if ("0035011000".equals(errorCode)) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                // The stored code is reset to "" after the toast, so the next lookup that reads it
                // does not show it again.
                SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").putString("errcode", "");
            } else {
                // A null result or null data produces no callback or toast, so the view gets
                // nothing.
                if (result != null && result.getData() != null) {
                    // These two checks are independent. For example, with errcode "0035010002" the
                    // relogin dialog is shown, and because that value is not "00350100122" the
                    // result still goes to dealResult.
                    if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                        ReloginDialog reloginDialog = new ReloginDialog(iCurrentView.getControllerActivity());
                        reloginDialog.show();
                    }
                    if (StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                        EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_remote_false);
                    } else {
                        iCurrentView.dealResult(result);
                    }
                }
            }
        }
    }

    /**
     * 闪灯执行器
     */
    private final class DeviceFlashExecutor extends AsyncTaskExecutor<String> {
        private String token;

        DeviceFlashExecutor(BaseActivity baseActivity, String token) {
            super(baseActivity);
            this.token = token;
        }

        @Override
        public String onExecute() {
            // Both the flash bean and the token are supplied at call time: the bean from the view,
            // the token from deviceFlash's argument.
            return deviceModel.deviceFlash(iCurrentView.getDeviceFlashBean(), token);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(String result) {
            iCurrentView.dealDeviceFlashResult(result);
        }
    }

}
