/*
 * Loads device status for a device manager screen behind a loading dialog. getDeviceStatus() shows
 * the dialog and starts a DeviceStatusExecutor, whose onExecute queries the model with the view's
 * getDeviceStatusData(). Its onFinished dismisses the dialog and checks the errcode stored in the
 * "sharedpreference_file" preferences. It then checks the response's own error code before handing
 * the result to dealApList.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceStatusBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IDeviceManagerView;
import com.huawei.operation.module.mine.ui.activity.DeviceManagerActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

public class DeviceManagerPresenter {

    /**
     * Created once in the constructor and used by every status request from this presenter.
     */
    private final IControllerModel controllerModel;

    /**
     * 当前界面
     */
    private IDeviceManagerView iDeviceManagerView;
    /**
     * dialog
     */
    private IntentRequestLoadDialog intentDialog = null;

    public DeviceManagerPresenter(IDeviceManagerView iDeviceManagerView) {

        this.iDeviceManagerView = iDeviceManagerView;
        controllerModel = new ControllerModelImpl();
        intentDialog = new IntentRequestLoadDialog(iDeviceManagerView.getControllerActivity(), R.style.dialog);
    }

    public void getDeviceStatus() {
        // The dialog is shown before the request starts and is dismissed only in onFinished.
        intentDialog.show();
        DeviceStatusExecutor mDeviceStatusExecutor = new DeviceStatusExecutor(iDeviceManagerView.getControllerActivity());
        mDeviceStatusExecutor.execute();
    }

    /**
     * 查询设备状态
     */
    private final class DeviceStatusExecutor extends AsyncTaskExecutor<BaseResult<DeviceStatusBean>> {

        DeviceStatusExecutor(DeviceManagerActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<DeviceStatusBean> onExecute() {
            BaseResult<DeviceStatusBean>
                    mDeviceStatusBeans =
                    controllerModel.getDeviceStatus(iDeviceManagerView.getDeviceStatusData());
            return mDeviceStatusBeans;
        }

        @Override
        public void onFinished(BaseResult<DeviceStatusBean> mDeviceStatusBeanArrayResult) {

            // The dialog is dismissed first so that it closes on every outcome, including the
            // branches that make no view call.
            intentDialog.dismiss();
            String errcode = SharedPreferencesUtil.getInstance(iDeviceManagerView.getControllerActivity(),
                    "sharedpreference_file").getString("errcode", "");
            // When the stored code matches this literal, a toast is shown and the entry is reset
            // to empty so the next read no longer sees it; the response is ignored in this branch.
            if ("0035011000".equals(errcode)) {
                EasyToast.getInstence()
                        .showShort(iDeviceManagerView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iDeviceManagerView.getControllerActivity(),
                        "sharedpreference_file").putString("errcode", "");
            } else if (mDeviceStatusBeanArrayResult != null && mDeviceStatusBeanArrayResult.getData() != null) {
                // This is not an else-if. After the relogin dialog is shown, the next check still
                // runs, so dealApList is also called unless the code matches the second literal.
                if(StringUtils.isEquals(mDeviceStatusBeanArrayResult.getErrcode(),"0035010002")){
                    ReloginDialog mDialog = new ReloginDialog(iDeviceManagerView.getControllerActivity());
                    mDialog.show();
                }
                if(StringUtils.isEquals(mDeviceStatusBeanArrayResult.getErrcode(),"00350100122")){
                    EasyToast.getInstence().showShort(iDeviceManagerView.getControllerActivity(),R.string.wlan_remote_false);
                }else{
                    iDeviceManagerView.dealApList(mDeviceStatusBeanArrayResult);
                }

            }
        }

    }

}
