/*
 * Sends an SSID configuration for a site and routes the reply to the view. addSSID shows a loading
 * dialog and runs AddExecutor, which calls the controller model with the view's SSID bean and the
 * site id. When the task finishes, the dialog is dismissed first and the reply string is sorted.
 * An empty reply shows a failure toast. A reply wrapped in angle brackets goes to dealResult.
 * Anything else is parsed as JSON to find an error code or a data payload.
 */
package com.huawei.operation.monitor.common.presenter;

import android.annotation.SuppressLint;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ISSIDConfigureView;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.monitor.common.view.activity.SSIDConfigureActivity;
import com.huawei.operation.util.commonutil.EasyToast;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.util.Iterator;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SSIDConfigurePresenter {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private final IControllerModel mIControllerModel;
    private ISSIDConfigureView mSSIDConfigureView;
    IntentRequestLoadDialog mLoadDialog;

    public SSIDConfigurePresenter(ISSIDConfigureView SSIDConfigureView) {
        mSSIDConfigureView = SSIDConfigureView;
        mIControllerModel = new ControllerModelImpl();
        // One dialog is made per presenter and reused by every addSSID call; touches outside it do
        // not close it.
        mLoadDialog = new IntentRequestLoadDialog(mSSIDConfigureView.getActivity(), R.style.dialog);
        mLoadDialog.setCanceledOnTouchOutside(false);
    }

    public void addSSID(String siteId) {
        mLoadDialog.show();
        AddExecutor executor = new AddExecutor(mSSIDConfigureView.getActivity(), siteId);
        executor.execute();
    }


    @SuppressLint("StaticFieldLeak")
    private final class AddExecutor extends AsyncTaskExecutor<String> {
        /**
         * Kept so that onFinished can show the failure toast against the same activity.
         */
        private SSIDConfigureActivity activity;
        private String siteId;

        AddExecutor(SSIDConfigureActivity activity, String siteId) {
            super(activity);
            this.activity = activity;
            this.siteId = siteId;
        }

        @SuppressLint("NewApi")
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            String createSSID = mIControllerModel.configureSSID(mSSIDConfigureView.getSsidBean(), siteId);
            return createSSID;
        }

        @Override
        public void onFinished(String result) {
            mLoadDialog.dismiss();
            if (!StringUtils.isEmpty(result)) {
                // A reply that starts with "<" and ends with ">" is not parsed as JSON; it goes
                // straight to dealResult.
                if (result.startsWith("<") && result.endsWith(">")) {
                    mSSIDConfigureView.dealResult();
                } else {
                    try {
                        JSONObject jsonString = new JSONObject(result);
                        // Keys are visited in the order JSONObject returns them, and the first key
                        // that triggers a callback stops the loop. Example:
                        // {"errcode":"7","errmsg":"busy"} calls dealErrorResult("busy").
                        // {"errcode":"0","data":"abc"} calls dealSuccessResult("abc").
                        // {"errcode":"0","data":""} calls nothing.
                        Iterator<String> it = jsonString.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            if ("errcode".equals(key) || "errmsg".equals(key)) {
                                // Reaching the errmsg key reads errcode too, so a reply with
                                // errmsg but no errcode throws JSONException, and that is only
                                // logged.
                                if (!jsonString.getString("errcode").equals("0")) {
                                    String msg = jsonString.getString("errmsg");
                                    mSSIDConfigureView.dealErrorResult(msg);
                                    break;
                                }
                            }
                            if ("data".equals(key)) {
                                String data = jsonString.getString("data");
                                if (!data.isEmpty()) {
                                    ObjectMapper mapper = new ObjectMapper();
                                    mSSIDConfigureView.dealSuccessResult(data);
                                    break;
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // Malformed JSON or missing fields only produce a log entry; the view gets
                        // no callback, and the dialog has already been dismissed.
                        LOGGER.log("error", "dealSSIDConfigureResult", "deal SSID Configure result fail.");
                    }
                }

            } else {
                // A null or empty reply counts as a failed creation and shows the create_fail
                // toast.
                EasyToast.getInstence().showShort(activity, R.string.create_fail);
            }
        }
    }
}
