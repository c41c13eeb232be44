/*
 * Runs three requests for the switch-equipment screen: device groups, image status and tenant ID.
 * Each goes through its own AsyncTaskExecutor subclass, which reads its request data from the
 * view, calls the shared IControllerModel and passes the outcome back to the view. All three show
 * and dismiss one shared loading dialog. The device-group and image paths first check an error
 * code stored in shared preferences. The image and tenant paths branch on the result's errcode
 * before calling the view.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ISwitchEquipmentView;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

/**
 * Description: SwitchEquipmentPresenter
 */
public class SwitchEquipmentPresenter {
    /**
     * Built once in the constructor and used by every executor's onExecute.
     */
    private final IControllerModel controllerModel;

    /**
     * Source of every request input and of the activity context; each executor reads from it and
     * reports back through it.
     */
    private ISwitchEquipmentView iCurrentView;

    /**
     * Shared by all three executors: each shows it in onStart and dismisses it in onFinished.
     */
    private IntentRequestLoadDialog intentDialog = null;

    /**
     * Reads the view's activity immediately to build the dialog, so the view must already have its
     * activity when the presenter is created.
     */
    public SwitchEquipmentPresenter(ISwitchEquipmentView switchEquipmentView) {
        this.iCurrentView = switchEquipmentView;
        this.controllerModel = new ControllerModelImpl();
        intentDialog = new IntentRequestLoadDialog(iCurrentView.getControllerActivity(),
                R.style.dialog);
    }

    /**
     * 获取设备组信息
     */
    public void getDeviceList() {
        // A new executor per call, so the devicelist field never carries over from an earlier
        // request.
        DeviceExecutor executor = new DeviceExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 获取设备组对应图片及设备信息
     */
    public void getImageStatus() {
        ImageStatusByIdExecutor executor = new ImageStatusByIdExecutor(
                iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * 外部调用方法，异步执行GetTenantIDExecutor
     */
    public void getTenantId() {
        GetTenantIDExecutor executor = new GetTenantIDExecutor(iCurrentView.getControllerActivity());
        executor.execute();
    }

    /**
     * Fetches the device-group list as a raw string. The response travels through the devicelist
     * field rather than the typed result, which onExecute always returns as null.
     */
    private final class DeviceExecutor extends AsyncTaskExecutor<BaseResult<DeviceGroupBean>> {
        private String devicelist;

        /**
         * The SwitchEquipmentGroupActivity parameter means the view's getControllerActivity must
         * return that type or a subclass.
         */
        DeviceExecutor(SwitchEquipmentGroupActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public BaseResult<DeviceGroupBean> onExecute() {
            // Stored for onFinished to parse; because of the null return below, onFinished takes
            // nothing from its result parameter.
            devicelist = controllerModel.getDeviceListZanshi(iCurrentView.getDeviceListData());
            return null;
        }

        @Override
        public void onFinished(BaseResult<DeviceGroupBean> result) {
            intentDialog.dismiss();
            // The errcode preference is read before the response is examined, so a stored access
            // error takes precedence over any content in devicelist.
            String errCode = SharedPreferencesUtil
                    .getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                    .getString("errcode", "");
            // On this stored code the no-access message is shown and the stored code is reset to
            // empty, so it does not fire again until something stores it anew.
            if ("0035011000".equals(errCode)) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                        R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil
                        .getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                        .putString("errcode", "");
            } else if (devicelist != null && devicelist.contains("remoteServerStats")) {
                // A response containing remoteServerStats is treated as a remote failure; the
                // stored errcode is cleared here as well.
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                        R.string.wlan_remote_false);
                SharedPreferencesUtil
                        .getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                        .putString("errcode", "");
            } else {
                try {
                    // Keeps only the span from the first '[' to the last ']', e.g.
                    // {"list":[{"id":1}],"n":1} becomes [{"id":1}]; a string without both brackets
                    // is passed on unchanged.
                    if (devicelist != null && devicelist.contains("[") && devicelist.contains("]")) {
                        devicelist = devicelist.substring(devicelist.indexOf("["),
                                devicelist.lastIndexOf("]") + 1);
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    // Reached when the last ']' comes before the first '[': for a]b[ the begin
                    // index is 3 and the end index is 2, so substring throws and devicelist keeps
                    // its untrimmed value.
                    OperationLogger.getInstence().log("error", getClass().getName(),
                            "substring error");
                }
                // Null or empty content, trimmed or not, ends in the tenant-not-deployed toast
                // instead of a view callback.
                if (devicelist != null && !devicelist.isEmpty()) {
                    iCurrentView.getDevicelist(devicelist);
                } else {
                    EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                            iCurrentView.getControllerActivity()
                                    .getString(R.string.wlan_msp_tenatn_not_deploy));
                }
            }
        }
    }

    private final class ImageStatusByIdExecutor
            extends AsyncTaskExecutor<BaseResult<ImageStatusByIdBean>> {
        ImageStatusByIdExecutor(SwitchEquipmentGroupActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public BaseResult<ImageStatusByIdBean> onExecute() {
            return controllerModel.getImageStatus(iCurrentView.getImageStatusData());
        }

        @Override
        public void onFinished(BaseResult<ImageStatusByIdBean> result) {
            intentDialog.dismiss();
            // Same stored access-error check as the device-group path, and it also takes
            // precedence over the returned result.
            String errCode = SharedPreferencesUtil
                    .getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file")
                    .getString("errcode", "");
            if ("0035011000".equals(errCode)) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                        R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil
                        .getInstance(iCurrentView.getControllerActivity(),
                                "sharedpreference_file")
                        .putString("errcode", "");
            } else if (result != null && result.getData() != null) {
                // The errcode checks run only when data is present; a result with null data skips
                // them and reaches dealImageData(null) below.
                if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                    ReloginDialog dialog = new ReloginDialog(iCurrentView.getControllerActivity());
                    dialog.show();
                } else if (StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                    EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                            R.string.wlan_remote_false);
                } else {
                    iCurrentView.dealImageData(result);
                }
            } else {
                // The view receives null both for a missing result and for a missing data payload,
                // so dealImageData must accept null.
                iCurrentView.dealImageData(null);
            }
        }
    }
    /**
     * 获取TenantId时 ，接收数据处理类
     */
    private final class GetTenantIDExecutor extends AsyncTaskExecutor<BaseResult<TenantIdBean>> {
        GetTenantIDExecutor(SwitchEquipmentGroupActivity mContext) {
            super(mContext);
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public BaseResult<TenantIdBean> onExecute() {
            return controllerModel.getTenantData(iCurrentView.getTenantId());
        }

        @Override
        public void onFinished(BaseResult<TenantIdBean> result) {
            intentDialog.dismiss();
            // Returns with no view callback and no message when the result or its data is missing;
            // the dialog has already been dismissed above.
            if (result == null || result.getData() == null) {
                return;
            }
            /**
             * 返回码处理 “0035010002”为必须重新登录返回码
             */
            if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                ReloginDialog dialog = new ReloginDialog(
                        iCurrentView.getControllerActivity());
                dialog.show();
            } else if (StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                        R.string.wlan_remote_false);
            } else {
                // Reached only when data is present and neither special errcode matched; this
                // executor does not consult the stored preference errcode.
                iCurrentView.dealTenantId(result);
            }
        }
    }
}
