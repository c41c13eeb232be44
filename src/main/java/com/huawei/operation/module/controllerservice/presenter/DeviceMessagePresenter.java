/*
 * Runs five device-detail requests through AsyncTaskExecutor subclasses and passes their outcomes
 * back to the view. Each public method builds a new executor for the view's current activity and
 * calls execute(). The executor's onExecute pulls a request payload from the view and calls the
 * matching IControllerModel method, and onFinished checks error codes. Four of the handlers first
 * read an "errcode" string from the "sharedpreference_file" preferences, and three of those return
 * early on one stored code. The result's own errcode then picks a ReloginDialog, a toast, or a
 * view callback.
 */
package com.huawei.operation.module.controllerservice.presenter;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.module.controllerbean.DeviceDataByEsnBean;
import com.huawei.operation.module.controllerbean.UploadApUnregisterResultBean;
import com.huawei.operation.module.controllerbean.UploadReplaceApDataBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IDeviceMessageView;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.module.mine.ui.activity.DeviceMessageActivity;
import com.huawei.operation.module.opening.ui.dialog.ReloginDialog;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备详情
 *
 */
public class DeviceMessagePresenter {
    /**
     * Created once in the constructor and shared by every executor, since each onExecute reaches
     * it through the enclosing presenter.
     */
    private final IControllerModel controllerModel;

    /**
     * The view plays two roles: it supplies request payloads and the current activity, and it
     * receives every result callback.
     */
    private IDeviceMessageView iDeviceMessageView;


    /**
     * The model is always a new ControllerModelImpl; only the view is injected.
     */
    public DeviceMessagePresenter(IDeviceMessageView iDeviceMessageView) {
        this.iDeviceMessageView = iDeviceMessageView;
        this.controllerModel = new ControllerModelImpl();
    }

    /**
     * A new executor is built on every call rather than reused, so each call sends the payload the
     * view returns at that moment.
     */
    public void replaceDevice() {
        DeviceReplaceExecutor replaceExecutor = new DeviceReplaceExecutor(
            iDeviceMessageView.getCurrentActivity());
        replaceExecutor.execute();
    }


    public void getDeviceInfoByEsn() {
        DeviceDataByEsnExecutor deviceDataByEsnExecutor = new DeviceDataByEsnExecutor(
            iDeviceMessageView.getCurrentActivity());

        deviceDataByEsnExecutor.execute();
    }

    public void uploadUnregisterData() {
        UploadUnregisterDataExecutor uploadUnregisterDataExecutor = new UploadUnregisterDataExecutor(
            iDeviceMessageView.getCurrentActivity());

        uploadUnregisterDataExecutor.execute();
    }

    public void uploadApData() {
        UploadApDataExecutor uploadApDataExecutor = new UploadApDataExecutor(
            iDeviceMessageView.getCurrentActivity());

        uploadApDataExecutor.execute();
    }

    public void clearApInstallInfo() {
        ClearInstallInfo clearInstallInfo = new ClearInstallInfo(
            iDeviceMessageView.getCurrentActivity());

        clearInstallInfo.execute();
    }
    
    /**
     * Built fresh on each call with eight entries and an initial capacity of 16; only
     * UploadApDataExecutor reads it, matching against the stored preference code, not the result's
     * errcode.
     */
    private List<String> initErrCodeArr() {
        List<String> errCodeArr = new ArrayList<>(16);

        errCodeArr.add("0303050046");
        errCodeArr.add("0303050045");
        errCodeArr.add("0303050029");
        errCodeArr.add("0303050043");
        errCodeArr.add("0303050009");
        errCodeArr.add("0303050052");
        errCodeArr.add("0303050030");
        errCodeArr.add("0302000005");

        return errCodeArr;
    }
    /**
     * Sends the view's getApDataInfo() payload to clearInstallInfo and hands the view only the
     * first string of the returned data; unlike the other handlers it never reads the stored
     * preference code.
     */
    private final class ClearInstallInfo extends AsyncTaskExecutor<BaseResult<String>> {
        ClearInstallInfo(DeviceMessageActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<String> onExecute() {
            return controllerModel.clearInstallInfo(iDeviceMessageView.getApDataInfo());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinished(BaseResult<String> result) {
            // A null result or null data list leaves the view with no callback and no message.
            if (result == null || result.getData() == null) {
                return;
            }

            // Showing the relogin dialog does not return, so the branches below still run for this
            // code.
            if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                ReloginDialog reloginDialog = new ReloginDialog(iDeviceMessageView.getCurrentActivity());

                reloginDialog.show();
            }

            // Errcode "20" shows the server message instead of calling the view. Any other code,
            // including the relogin one, goes on to read the first data element when the data
            // list is not empty.
            if (StringUtils.isEquals(result.getErrcode(), "20")) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), result.getErrmsg());
            } else if (!result.getData().isEmpty()) {
                iDeviceMessageView.dealClearInstallInfo(result.getData().get(0));
            }
        }
    }
    /**
     * Uploads the payload from the view's uploadApData() and reports through dealUpResult, which
     * can receive either the full result or null.
     */
    private final class UploadApDataExecutor extends AsyncTaskExecutor<BaseResult<String>> {
        UploadApDataExecutor(DeviceMessageActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<String> onExecute() {
            return controllerModel.uploadApData(iDeviceMessageView.uploadApData());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinished(BaseResult<String> result) {
            // The stored code is read before the result is checked; this class only ever writes an
            // empty string to the key, so any other value is written outside this class.
            String strErrcode = SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                "sharedpreference_file")
                .getString("errcode", "");
            // The access-denied toast wins over everything else: the key is cleared so a later
            // handler does not show it again, and the result is ignored.
            if ("0035011000".equals(strErrcode)) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                    "sharedpreference_file")
                    .putString("errcode", "");
                return;
            }

            // Only a result with a non-empty data list reaches the relogin dialog or
            // dealUpResult(result); null or empty data skips both.
            if (result != null && result.getData() != null && !result.getData()
                .isEmpty()) {
                if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                    ReloginDialog reloginDialog = new ReloginDialog(iDeviceMessageView.getCurrentActivity());

                    reloginDialog.show();
                } else {
                    iDeviceMessageView.dealUpResult(result);
                }

            }
            // This check is independent of the branch above, so with stored "0303050046" and a
            // result holding data and errcode "0", the view gets dealUpResult(result) and then
            // dealUpResult(null); these stored codes are not cleared here.
            List<String> errCodeArr = initErrCodeArr();

            if (errCodeArr.contains(strErrcode)) {
                iDeviceMessageView.dealUpResult(null);
            }

            if (!StringUtils.isEmpty(strErrcode) && StringUtils.isEquals(strErrcode, "0303050030")) {
                iDeviceMessageView.dealUpResult(null);
            }

            // This compares the result's own errcode, not the stored one, and runs whether or not
            // data was present.
            if ((result != null) && StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_remote_false);

            }
        }
    }


    /**
     * Uploads the view's uploadUnregisterData() payload; the stored preference code takes
     * precedence over the returned result.
     */
    private final class UploadUnregisterDataExecutor extends
        AsyncTaskExecutor<BaseResult<UploadApUnregisterResultBean>> {
        UploadUnregisterDataExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public BaseResult<UploadApUnregisterResultBean> onExecute() {
            return controllerModel.uploadUnregisterData(iDeviceMessageView.uploadUnregisterData());
        }

        @Override
        public void onFinished(BaseResult<UploadApUnregisterResultBean> result) {
            // Each of the two stored codes here shows its toast and resets the key to an empty
            // string, and the result is not looked at in either case.
            String strErrcode = SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                "sharedpreference_file")
                .getString("errcode", "");

            if ("0035011000".equals(strErrcode)) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                    "sharedpreference_file")
                    .putString("errcode", "");
            } else if ("00350100122".equals(strErrcode)) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_remote_false);
                SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                    "sharedpreference_file")
                    .putString("errcode", "");
            } else if (result != null) {

                // The relogin dialog does not end handling: unless the errcode is "00350100122",
                // the same result is still passed to dealUploadUnregisterResult.
                if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                    ReloginDialog reloginDialog = new ReloginDialog(iDeviceMessageView.getCurrentActivity());

                    reloginDialog.show();
                }
                if (StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                    EasyToast.getInstence()
                        .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_remote_false);
                } else {
                    iDeviceMessageView.dealUploadUnregisterResult(result);
                }

            } else {
                // A null result is still reported to the view as null, unlike the other handlers,
                // which ignore it.
                iDeviceMessageView.dealUploadUnregisterResult(null);

            }
        }

    }



    /**
     * Fetches device data for the view's getDeviceDataByEsnData() payload and always reports it
     * through setDeviceData, with null meaning no usable device.
     */
    private final class DeviceDataByEsnExecutor extends AsyncTaskExecutor<BaseResult<DeviceDataByEsnBean>> {
        DeviceDataByEsnExecutor(DeviceMessageActivity activity) {
            super(activity);
        }

        @Override
        public void onStart() {

        }

        @Override
        public BaseResult<DeviceDataByEsnBean> onExecute() {
            return controllerModel.getDeviceData(iDeviceMessageView.getDeviceDataByEsnData());
        }

        @Override
        public void onFinished(BaseResult<DeviceDataByEsnBean> result) {
            String strErrcode = SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                "sharedpreference_file")
                .getString("errcode", "");
            if ("0035011000".equals(strErrcode)) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                    "sharedpreference_file")
                    .putString("errcode", "");
                return;
            }

            // When the result or its data list is null, setDeviceData is never called, so the view
            // keeps whatever it showed before.
            if (result != null && result.getData() != null) {
                if (StringUtils.isEquals(result.getErrcode(), "00350100122")) {
                    EasyToast.getInstence()
                        .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_remote_false);
                    return;
                }
                if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                    ReloginDialog reloginDialog = new ReloginDialog(iDeviceMessageView.getCurrentActivity());

                    reloginDialog.show();
                }
                if (!result.getData()
                    .isEmpty()) {
                    // Data is used only when the errcode is neither listed code and errmsg is
                    // empty; for example errcode "0", errmsg "" and data [a, b] give
                    // setDeviceData(a), while any non-empty errmsg gives null.
                    if ("0303000004".equals(result.getErrcode()) || "0303050028".equals(result.getErrcode())) {
                        iDeviceMessageView.setDeviceData(null);
                    } else if (!result.getErrmsg().isEmpty()) {
                        iDeviceMessageView.setDeviceData(null);
                    } else {
                        iDeviceMessageView.setDeviceData(result.getData()
                            .get(0));
                    }
                } else {
                    // An empty data list also clears the view's device data.
                    iDeviceMessageView.setDeviceData(null);
                }

            }
        }
    }

    /**
     * Uploads the view's getReplaceApData() payload and always hands any non-null result to
     * dealReplceReuslt, whatever its errcode.
     */
    private final class DeviceReplaceExecutor extends AsyncTaskExecutor<BaseResult<UploadReplaceApDataBean>> {
        DeviceReplaceExecutor(DeviceMessageActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<UploadReplaceApDataBean> onExecute() {
        	
            return controllerModel.uploadReplaceApData(iDeviceMessageView.getReplaceApData());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinished(BaseResult<UploadReplaceApDataBean> result) {
            String strErrcode = SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                "sharedpreference_file")
                .getString("errcode", "");
            // The access-denied code clears the key and returns, so dealReplceReuslt is not called
            // for this request.
            if ("0035011000".equals(strErrcode)) {
                EasyToast.getInstence()
                    .showShort(iDeviceMessageView.getCurrentActivity(), R.string.wlan_no_persiion_to_access);
                SharedPreferencesUtil.getInstance(iDeviceMessageView.getCurrentActivity(),
                    "sharedpreference_file")
                    .putString("errcode", "");
                return;
            }

            if (result != null) {
                if (StringUtils.isEquals(result.getErrcode(), "0035010002")) {
                    ReloginDialog reloginDialog = new ReloginDialog(iDeviceMessageView.getCurrentActivity());

                    reloginDialog.show();
                } 
                // Any non-empty server message is shown as a toast, including alongside the
                // relogin dialog, before the result goes to the view.
                if (!StringUtils.isEmpty(result.getErrmsg()))
                {
                	EasyToast.getInstence().showShort(iDeviceMessageView.getCurrentActivity(), result.getErrmsg());
                }
                

                iDeviceMessageView.dealReplceReuslt(result);
            }
        }
    }
}
