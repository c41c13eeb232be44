/*
 * Removes devices through the controller model, by either the current or the old-version request,
 * while a loading dialog is shown. Both executors read their request bean from the view and get
 * back a JSON string. They dismiss the dialog, parse the string with Gson into a private result
 * class, and report either the raw JSON, null, or an error message to the view. The two result
 * classes mirror each other. The current-version response lists successes as strings and failures
 * as records, and the old-version response does the reverse.
 */
package com.huawei.operation.module.controllerservice.presenter;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.R;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.IDeleteDevicesView;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;

import java.lang.reflect.Type;
import java.util.List;

public class DeleteDevicesPresenter {
    private final IControllerModel controllerModel;
    private final IDeleteDevicesView deleteDevicesView;
    /**
     * One dialog is shared by both delete operations. Each public method shows it before starting
     * its executor, and each onFinished dismisses it first, before looking at the result.
     */
    private IntentRequestLoadDialog intentDialog = null;

    /**
     * 删除设备构造函数
     */
    public DeleteDevicesPresenter(IDeleteDevicesView deleteDevicesView) {
        this.deleteDevicesView = deleteDevicesView;
        this.controllerModel = new ControllerModelImpl();
        // The dialog is built once, with the view's activity and R.style.dialog, so getActivity()
        // must already be usable when the presenter is constructed.
        intentDialog = new IntentRequestLoadDialog(deleteDevicesView.getActivity(), R.style.dialog);
    }

    /**
     * 删除设备
     */
    public void DeleteDevices() {
        // The dialog is shown before execution so it stays visible until onFinished runs.
        intentDialog.show();
        DeleteDevicesExecutor executor = new DeleteDevicesExecutor(deleteDevicesView.getActivity());
        executor.execute();
    }

    /**
     * 移除旧版本设备
     */
    public void deleteOldVersionDevices() {
        intentDialog.show();
        DeleteOldVerDevicesExecutor executor = new DeleteOldVerDevicesExecutor(deleteDevicesView.getActivity());
        executor.execute();
    }

    /**
     * Gson target for the current-version response. Gson fills the fields by name, so errcode,
     * errmsg, success and fail must match the JSON keys.
     */
    private static class GetDeleteDevicesListResult {

        private String errcode;

        private String errmsg;

        private List<String> success;

        private List<FailRecords> fail;

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public List<String> getSuccess() {
            return success;
        }

        public void setSuccess(List<String> success) {
            this.success = success;
        }

        public List<FailRecords> getFail() {
            return fail;
        }

        public void setFail(List<FailRecords> fail) {
            this.fail = fail;
        }

        /**
         * Each failure entry carries its own errcode and errmsg plus a data string. Only errmsg of
         * the first entry reaches the view.
         */
        private static class FailRecords {
            private String errcode;

            private String errmsg;

            private String data;

            public String getErrcode() {
                return errcode;
            }

            public void setErrcode(String errcode) {
                this.errcode = errcode;
            }

            public String getErrmsg() {
                return errmsg;
            }

            public void setErrmsg(String errmsg) {
                this.errmsg = errmsg;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }
        }
    }

    /**
     * Gson target for the old-version response, where success holds records and fail holds plain
     * strings.
     */
    private static class GetOldVerDeleteDevicesListResult {

        private String errcode;

        private String errmsg;

        private List<SuccessRecords> success;

        private List<String> fail;

        public String getErrcode() {
            return errcode;
        }

        public void setErrcode(String errcode) {
            this.errcode = errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }

        public void setErrmsg(String errmsg) {
            this.errmsg = errmsg;
        }

        public List<SuccessRecords> getSuccess() {
            return success;
        }

        public void setSuccess(List<SuccessRecords> success) {
            this.success = success;
        }

        public List<String> getFail() {
            return fail;
        }

        public void setFail(List<String> fail) {
            this.fail = fail;
        }

        /**
         * One removed device's esn, name and result as the old-version response reports them. Only
         * the list's size is used here.
         */
        private static class SuccessRecords {
            private String esn;

            private String name;

            private String result;

            public String getEsn() {
                return esn;
            }

            public void setEsn(String esn) {
                this.esn = esn;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }
        }
    }

    /**
     * 移除旧版本设备执行器
     */
    private final class DeleteOldVerDevicesExecutor extends AsyncTaskExecutor<String> {

        DeleteOldVerDevicesExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            return controllerModel.oldVersionDeleteDevices(deleteDevicesView.getOldVerDeleteDevicesBean());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(String result) {
            intentDialog.dismiss();
            // An empty or null response still dismisses the dialog but sends no callback to the
            // view.
            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures the target type for Gson. For this
                // non-generic class it is equivalent to passing the class itself.
                Type type = new TypeToken<GetOldVerDeleteDevicesListResult>() {
                }.getType();
                GetOldVerDeleteDevicesListResult getDeleteDevicesListResult = gson.fromJson(result, type);
                // A JSON document that parses to nothing is treated like an empty removal, not as
                // an error.
                if (getDeleteDevicesListResult == null) {
                    deleteDevicesView.dealDeleteDevicesResult(null);
                } else {
                    // The code is compared as the string "0". Any other value, including a missing
                    // errcode, sends errmsg to dealErrorResult.
                    if ("0".equals(getDeleteDevicesListResult.getErrcode())) {
                        List<GetOldVerDeleteDevicesListResult.SuccessRecords> successList = getDeleteDevicesListResult.getSuccess();
                        if (successList.size() != 0) {
                            // The view receives the original JSON string, not the parsed object,
                            // and must parse it again itself.
                            deleteDevicesView.dealDeleteDevicesResult(result);
                        } else {
                            // Zero removed devices is reported as a null result, not as an error;
                            // the current-version path does the same unless a failure is listed.
                            deleteDevicesView.dealDeleteDevicesResult(null);
                        }
                    } else {
                        deleteDevicesView.dealErrorResult(getDeleteDevicesListResult.getErrmsg());
                    }
                }
            }
        }
    }

    /**
     * 移除设备执行器
     */
    private final class DeleteDevicesExecutor extends AsyncTaskExecutor<String> {

        DeleteDevicesExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // The request bean comes from the view when the task runs, not when DeleteDevices was
            // called.
            return controllerModel.deleteDevices(deleteDevicesView.getDeleteDevicesBean());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished(String result) {
            intentDialog.dismiss();

            if (!StringUtil.isEmpty(result)) {
                Gson gson = new Gson();
                Type type = new TypeToken<GetDeleteDevicesListResult>() {
                }.getType();
                GetDeleteDevicesListResult getDeleteDevicesListResult = gson.fromJson(result, type);
                if (getDeleteDevicesListResult == null) {
                    deleteDevicesView.dealDeleteDevicesResult(null);
                } else {
                    if ("0".equals(getDeleteDevicesListResult.getErrcode())) {
                        List<String> successList = getDeleteDevicesListResult.getSuccess();
                        // For example, success ["a"] with fail [{errmsg:"x"}] counts as success
                        // and reports the raw JSON. Success [] with that same fail list shows "x".
                        if (successList.size() != 0) {
                            deleteDevicesView.dealDeleteDevicesResult(result);
                        } else if (getDeleteDevicesListResult.getFail() != null
                            && !getDeleteDevicesListResult.getFail().isEmpty()) {
                            // With no successes, the first failure record's message is shown.
                            deleteDevicesView.dealErrorResult(getDeleteDevicesListResult.getFail().get(0).getErrmsg());
                        } else {
                            // No successes and no failure records yield a null result, the same as
                            // an empty old-version removal.
                            deleteDevicesView.dealDeleteDevicesResult(null);
                        }
                    } else {
                        deleteDevicesView.dealErrorResult(getDeleteDevicesListResult.getErrmsg());
                    }
                }
            }
        }
    }
}
