/*
 * Looks up device data by ESN code and passes the first match, or null, to the scanner view.
 * getDeviceInfoByEsn starts a DeviceDataByEsnExecutor. Its onExecute calls
 * IControllerModel.getDeviceData with the request the view builds. Its onFinished then uses a
 * stored errcode, followed by the result's own errcode and errmsg, to decide what to show. The
 * "errcode" key in "sharedpreference_file" is read first and takes priority over the returned
 * result.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IScannerView;
import com.huawei.operation.module.mine.ui.activity.ScannerActivity;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 *扫码页面
 */

public class ScannerPresenter {


    private final IControllerModel controllerModel;

    private IScannerView iMipcaView;

    public ScannerPresenter(IScannerView iMipcaView) {
        this.iMipcaView = iMipcaView;
        controllerModel = new ControllerModelImpl();
    }


    /**
     * 通过esn码获取AP信息
     */
    public void getDeviceInfoByEsn() {
        DeviceDataByEsnExecutor deviceDataByEsnExecutor = new DeviceDataByEsnExecutor(iMipcaView.getCurrentActivity());
        deviceDataByEsnExecutor.execute();
    }

    private final class DeviceDataByEsnExecutor extends AsyncTaskExecutor<BaseResult<DeviceDataByEsnBean>> {

        DeviceDataByEsnExecutor(ScannerActivity mActivity) {
            super(mActivity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<DeviceDataByEsnBean> onExecute() {
            return controllerModel.getDeviceData(iMipcaView.getDeviceDataByEsnData());
        }

        @Override
        public void onFinished(BaseResult<DeviceDataByEsnBean> deviceDataByEsnBeanBaseResult) {
            // The stored errcode is read with an empty default, so a missing entry falls through
            // to the result checks. When it matches the fixed code, the result is ignored and the
            // key is reset to empty, so this toast fires once per stored value.
            String errcode = SharedPreferencesUtil.getInstance(iMipcaView.getCurrentActivity(), "sharedpreference_file").getString(
                    "errcode", "");
            if ("0035011000".equals(errcode)) {
                EasyToast.getInstence()
                        .showShort(iMipcaView.getCurrentActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iMipcaView.getCurrentActivity(), "sharedpreference_file").putString(
                        "errcode", "");
            } else {
                // If the result or its data list is null, no view method is called at all, so the
                // view keeps whatever state it had.
                if (null != deviceDataByEsnBeanBaseResult && null != deviceDataByEsnBeanBaseResult.getData()) {
                    if (StringUtils.isEquals(deviceDataByEsnBeanBaseResult.getErrcode(), "00350100122")) {
                        EasyToast.getInstence().showShort(iMipcaView.getCurrentActivity(), R.string.wlan_remote_false);
                    } else {
                        // Showing the relogin dialog does not end processing: the data list is
                        // still checked below and setDeviceData is still called.
                        if (StringUtils.isEquals(deviceDataByEsnBeanBaseResult.getErrcode(), "0035010002")) {
                            ReloginDialog reloginDialog = new ReloginDialog(iMipcaView.getCurrentActivity());
                            reloginDialog.show();
                        }
                        // A device reaches the view only when the list is non-empty, the errcode
                        // is neither of the two listed codes and errmsg is empty. In that case
                        // element 0 is used, so a two-element list yields only its first entry.
                        // errmsg must be non-null here, because isEmpty is called on it directly.
                        if (!deviceDataByEsnBeanBaseResult.getData().isEmpty()) {
                            if ("0303000004".equals(
                                    deviceDataByEsnBeanBaseResult.getErrcode()) || "0303050028".equals(
                                    deviceDataByEsnBeanBaseResult.getErrcode())) {
                                iMipcaView.setDeviceData(null);
                            } else {
                                if (!deviceDataByEsnBeanBaseResult.getErrmsg().isEmpty()) {
                                    iMipcaView.setDeviceData(null);
                                } else {
                                    iMipcaView.setDeviceData(deviceDataByEsnBeanBaseResult.getData().get(0));
                                }

                            }

                        } else {
                            iMipcaView.setDeviceData(null);
                        }

                    }
                }
            }
        }
    }


}
