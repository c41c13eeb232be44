/*
 * Drives the group-selection screen through four independent requests: the device list, the image
 * status, the tenant id and the current site's SSID list. Each public method starts its own
 * AsyncTaskExecutor subclass against the view's controller activity. All four share one
 * IntentRequestLoadDialog, which is shown in onStart and dismissed first in onFinished. The
 * device-list and image-status executors check the stored errcode in shared preferences first. The
 * image-status and tenant-id executors also check the result's own errcode, and the SSID executor
 * only parses. The device list and the SSID list arrive as raw strings, and the SSID string is
 * parsed here with Gson.
 */
package com.huawei.operation.module.controllerservice.presenter;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceGroupBean;
import com.huawei.operation.module.controllerbean.ImageStatusByIdBean;
import com.huawei.operation.module.controllerbean.TenantIdBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ISelectGroupView;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.module.scan.ui.activity.SelectGroupN;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 *选择分组
 */

public class SelectGroupPresenter {

    private final IControllerModel controllerModel;
    private IntentRequestLoadDialog intentDialog = null;

    private ISelectGroupView iCurrentView;

    public SelectGroupPresenter(ISelectGroupView iCurrentView) {
        this.iCurrentView = iCurrentView;
        controllerModel = new ControllerModelImpl();
        // The same dialog is shown and dismissed by all four executors and stays tied to the
        // activity passed here at construction.
        intentDialog = new IntentRequestLoadDialog(iCurrentView.getControllerActivity(), R.style.dialog);
    }


    /**
     * 分组
     */

    public void getDeviceList() {
        DeviceExecutor deviceExecutor = new DeviceExecutor(iCurrentView.getControllerActivity());
        deviceExecutor.execute();
    }

    private final class DeviceExecutor extends AsyncTaskExecutor<BaseResult<DeviceGroupBean>> {

        /**
         * onExecute returns null, so the raw response reaches onFinished only through this field.
         */
        private String devicelist;

        DeviceExecutor(SelectGroupN mActivity) {
            super(mActivity);
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public BaseResult<DeviceGroupBean> onExecute() {
            // The model returns this response as a plain string rather than a BaseResult. The
            // field holds it so that onFinished can check and trim it.
            devicelist = controllerModel.getDeviceListZanshi(iCurrentView.getDeviceListData());
            return null;
        }

        @Override
        public void onFinished(BaseResult<DeviceGroupBean> deviceGroupBeanBaseResult) {
            intentDialog.dismiss();
            String errcode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString(
                    "errcode", "");
            if ("0035011000".equals(errcode)) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").putString(
                        "errcode", "");
            } else if (null != devicelist && devicelist.contains("remoteServerStats")) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_remote_false);
                SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").putString(
                        "errcode", "");
            } else {

                try {
                    // The text is cut from the first '[' to the last ']' inclusive, so
                    // {"data":[{"a":1}],"x":2} becomes [{"a":1}]. If the last ']' comes before the
                    // first '[', as in "]x[", substring throws. That exception is caught and
                    // logged, and devicelist keeps the full untrimmed text.
                    if (null != devicelist && devicelist.contains("[") && devicelist.contains(
                            "]")) {
                        devicelist = devicelist.substring(devicelist.indexOf("["), devicelist.lastIndexOf(
                                "]") + 1);
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    OperationLogger.getInstence().log("error", getClass().getName(), "substring error");
                }
                // A response with no brackets passes through untrimmed. Only null or empty text
                // leads to the not-deployed toast instead of getDevicelist.
                if (null != devicelist && !devicelist.isEmpty()) {
                    iCurrentView.getDevicelist(devicelist);
                } else {
                    EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(),
                            iCurrentView.getControllerActivity().getString(R.string.wlan_msp_tenatn_not_deploy));
                }
            }
        }
    }

    /**
     * 获取当前站点的SSID列表
     */
    public void getCurrentSiteSSIDList(String siteId) {
        // siteId is held by the executor and passed unchanged to the model call in onExecute.
        GetCurrentSiteSSIDListExecutor getCurrentSiteSSIDListExecutor = new GetCurrentSiteSSIDListExecutor(
                iCurrentView.getControllerActivity(), siteId);
        getCurrentSiteSSIDListExecutor.execute();
    }

    /**
     * 路径加载,楼层加载图,楼层状态和AP的位置
     */
    public void getImageStatus() {
        ImageStatusByIdExecutor imageStatusByIdExecutor = new ImageStatusByIdExecutor(iCurrentView.getControllerActivity());
        imageStatusByIdExecutor.execute();
    }

    private final class ImageStatusByIdExecutor extends AsyncTaskExecutor<BaseResult<ImageStatusByIdBean>> {

        ImageStatusByIdExecutor(SelectGroupN mActivity) {
            super(mActivity);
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
        public void onFinished(BaseResult<ImageStatusByIdBean> imageDataBeanBaseResult) {
            intentDialog.dismiss();
            String errcode = SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").getString(
                    "errcode", "");
            if ("0035011000".equals(errcode)) {
                EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iCurrentView.getControllerActivity(), "sharedpreference_file").putString(
                        "errcode", "");
            } else {
                // Unlike the tenant-id executor, a null result or null data still reaches the view
                // as dealImageData(null), so the view must accept null.
                if (null != imageDataBeanBaseResult && null != imageDataBeanBaseResult.getData()) {
                    // The next check is a separate if, so after the relogin dialog is shown, the
                    // result still falls through to dealImageData.
                    if (StringUtils.isEquals(imageDataBeanBaseResult.getErrcode(), "0035010002")) {
                        ReloginDialog reloginDialog = new ReloginDialog(iCurrentView.getControllerActivity());
                        reloginDialog.show();
                    }
                    if (StringUtils.isEquals(imageDataBeanBaseResult.getErrcode(), "00350100122")) {
                        EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_remote_false);
                    } else {
                        iCurrentView.dealImageData(imageDataBeanBaseResult);
                    }
                } else {
                    iCurrentView.dealImageData(null);
                }
            }
        }
    }

    /**
     * 获取ten-ID
     */

    public void getTenantId() {
        GetTenantIDExecutor getTenantIDExecutor = new GetTenantIDExecutor(iCurrentView.getControllerActivity());
        getTenantIDExecutor.execute();
    }

    private final class GetTenantIDExecutor extends AsyncTaskExecutor<BaseResult<TenantIdBean>> {

        GetTenantIDExecutor(SelectGroupN mActivity) {
            super(mActivity);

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
        public void onFinished(BaseResult<TenantIdBean> tenantIdBeanBaseResult) {
            intentDialog.dismiss();
            // No stored errcode is read here. Only the result's own errcode chooses between the
            // relogin dialog, the remote-failure toast and dealTenantId, and a null result or null
            // data is dropped without any view call.
            if (null != tenantIdBeanBaseResult && null != tenantIdBeanBaseResult.getData()) {
                if (StringUtils.isEquals(tenantIdBeanBaseResult.getErrcode(), "0035010002")) {
                    ReloginDialog reloginDialog = new ReloginDialog(iCurrentView.getControllerActivity());
                    reloginDialog.show();
                } else if (StringUtils.isEquals(tenantIdBeanBaseResult.getErrcode(), "00350100122")) {
                    EasyToast.getInstence().showShort(iCurrentView.getControllerActivity(), R.string.wlan_remote_false);
                } else {
                    iCurrentView.dealTenantId(tenantIdBeanBaseResult);
                }
            }
        }

    }


    /**
     * Mirrors the JSON object that Gson fills from the SSID response. errcode, errmsg and data are
     * matched to JSON keys by field name, and only data is handed to the view.
     */
    private static class GetSSIDListResult {
        private String errcode;
        private String errmsg;
        private List<SSIDBean> data;

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public List<SSIDBean> getData() {
            return data;
        }

        public void setData(List<SSIDBean> data) {
            this.data = data;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }
    }

    private final class GetCurrentSiteSSIDListExecutor extends AsyncTaskExecutor<String> {
        private String siteId;

        public GetCurrentSiteSSIDListExecutor(FragmentActivity threadName, String siteId) {
            super(threadName);
            this.siteId = siteId;
        }

        @Override
        public void onStart() {
            intentDialog.show();
        }

        @Override
        public String onExecute() {
            return controllerModel.getCurrentSiteAPSSIDList(siteId);

        }

        @Override
        public void onFinished(String result) {
            intentDialog.dismiss();
            // A response that StringUtil.isEmpty reports as empty produces no view callback; the
            // dialog has already been dismissed.
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass yields the Type for GetSSIDListResult, and
                // fromJson then fills its private fields by reflection.
                Type type = new TypeToken<GetSSIDListResult>() {
                }.getType();
                // Malformed JSON throws from fromJson; it is logged and, like an empty response,
                // leaves the view untouched.
                GetSSIDListResult getSsidListResult;
                try {
                    getSsidListResult = gson.fromJson(result, type);
                } catch (JsonParseException e) {
                    OperationLogger.getInstence().log("error", getClass().getName(), "json parse error");
                    return;
                }
                // Gson's fromJson returns null for text holding no JSON value, such as only
                // spaces, so such a response reaches the view as null. Otherwise the data list is
                // passed on, and it is null itself when the JSON has no data key.
                if (null == getSsidListResult) {
                    iCurrentView.dealWithGetCurrentSiteSSIDListResult(null);
                } else {
                    iCurrentView.dealWithGetCurrentSiteSSIDListResult(getSsidListResult.getData());
                }
            }
        }
    }
}
