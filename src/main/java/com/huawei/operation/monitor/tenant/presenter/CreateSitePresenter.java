/*
 * Creates a site from a full-screen activity: the view supplies the site bean, the controller
 * model uploads it, and the reply is parsed back into view callbacks. A single loading dialog,
 * built in the constructor, is shown before every upload and dismissed as the first step of
 * onFinished, so it closes on every outcome. addSite and addOldVersionSite differ in which bean
 * and upload call they use, and in how a success entry becomes a site bean.
 */
package com.huawei.operation.monitor.tenant.presenter;

import android.annotation.SuppressLint;

import com.huawei.operation.R;
import com.huawei.operation.module.controllerbean.CreateSiteDialogDtoBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ICreateSiteView;
import com.huawei.operation.module.mine.ui.dialog.IntentRequestLoadDialog;
import com.huawei.operation.monitor.tenant.view.activity.CreateSiteActivity;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.IOException;
import java.util.Iterator;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CreateSitePresenter.
 *
 */
@SuppressLint("NewApi")
public class CreateSitePresenter {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private ICreateSiteView mCreateSiteView;

    private final IControllerModel mIControllerModelModel;

    /**
     * Shared by both executors and reused across calls rather than built again for each request.
     */
    IntentRequestLoadDialog mLoadDialog;

    /**
     * CreateSitePresenter.
     * @param createSiteView create site view
     */
    public CreateSitePresenter(ICreateSiteView createSiteView) {
        mCreateSiteView = createSiteView;
        mIControllerModelModel = new ControllerModelImpl();
        // Built from the view's activity, so getActivity must already return a usable activity
        // when the presenter is constructed.
        mLoadDialog = new IntentRequestLoadDialog(mCreateSiteView.getActivity(), R.style.dialog);
        // Touching outside does not close it; it stays up until onFinished dismisses it.
        mLoadDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * add site.
     */
    public void addSite() {
        // Shown before the request starts; only onFinished dismisses it.
        mLoadDialog.show();
        AddExecutor executor = new AddExecutor(mCreateSiteView.getActivity());
        executor.execute();
    }

    /**
     * add old version site.
     */
    public void addOldVersionSite() {
        mLoadDialog.show();
        AddOldVersionExecutor executor = new AddOldVersionExecutor(mCreateSiteView.getActivity());
        executor.execute();
    }

    /**
     * Android lint's static-field-leak warning is silenced because this inner class holds an
     * implicit reference to the presenter and its view.
     */
    @SuppressLint("StaticFieldLeak")
    private final class AddOldVersionExecutor extends AsyncTaskExecutor<String> {
        private CreateSiteActivity activity;

        AddOldVersionExecutor(CreateSiteActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // Uploads the legacy-format bean; the string returned becomes onFinished's input.
            String createOldVersionSiteResult = mIControllerModelModel.uploadSiteDateOldVersion
                    (mCreateSiteView.getOldSiteBean());
            return createOldVersionSiteResult;
        }

        @Override
        public void onFinished(String result) {
            // Dismissed before any check, so an empty reply or a parse error still closes the
            // dialog.
            mLoadDialog.dismiss();
            if (!StringUtils.isEmpty(result)) {
                // A body wrapped in angle brackets is treated as markup, not JSON, and goes to
                // dealResult unparsed.
                if (result.startsWith("<") && result.endsWith(">")) {
                    mCreateSiteView.dealResult();
                } else {
                    try {
                        JSONObject jsonString = new JSONObject(result);
                        // Keys are visited in the object's iteration order, and the first branch
                        // that returns decides the outcome, so the order of errcode, success and
                        // fail in the reply matters.
                        for (Iterator<String> it = jsonString.keys(); it.hasNext(); ) {
                            String key = it.next();
                            if ("errcode".equals(key) || "errmsg".equals(key)) {
                                String errcode = jsonString.getString("errcode");
                                // An errcode of "0" lets the loop continue to the success or fail
                                // keys; any other code, "1" included, sends errmsg to
                                // dealErrorResult.
                                if (!errcode.equals("0")) {
                                    if (errcode.equals("1")) {
                                        String msg = jsonString.getString("errmsg");
                                        mCreateSiteView.dealErrorResult(msg);
                                        return;
                                    }
                                    String msg = jsonString.getString("errmsg");
                                    mCreateSiteView.dealErrorResult(msg);
                                    return;
                                }
                            }
                            if ("success".equals(key)) {
                                String successValue = jsonString.getString("success");
                                // Keeps the text between the first "[" and the last "]":
                                // "[{"id":"7","name":"A"}]" becomes "{"id":"7","name":"A"}", while
                                // "[]" yields an empty string, and the key is passed over.
                                successValue = successValue.substring(successValue.indexOf("[") + 1,
                                        successValue.lastIndexOf("]"));
                                if (!successValue.isEmpty()) {
                                    JSONObject jsonBean = new JSONObject(successValue);
                                    String id = jsonBean.getString("id");
                                    String name = jsonBean.getString("name");

                                    ObjectMapper mapper = new ObjectMapper();
                                    CreateSiteDialogDtoBean site = new CreateSiteDialogDtoBean();
                                    site.setId(id);
                                    site.setName(name);
                                    try {
                                        // A successful mapping replaces the bean filled from id
                                        // and name. On an IOException only a stack trace is
                                        // printed, and the hand-filled bean is passed to the view.
                                        site = mapper.readValue(successValue, CreateSiteDialogDtoBean.class);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    mCreateSiteView.dealSuccessResult(site);
                                    return;
                                }
                            }
                            if ("fail".equals(key)) {
                                String failValue = jsonString.getString("fail");
                                // Every failure message goes to dealFailResult, whatever the
                                // top-level errcode is; only the first object's errmsg is used.
                                failValue = failValue.substring(failValue.indexOf("[") + 1, failValue.lastIndexOf("]"));
                                if (!failValue.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(failValue);
                                    String errmsg = jsonObject.getString("errmsg");
                                    mCreateSiteView.dealFailResult(errmsg);
                                    return;
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // A JSON error prints a stack trace and gives the view no callback; the
                        // loading dialog has already been dismissed.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Uses the same reply handling as the old-version executor, but uploads the current site bean
     * and builds the success bean only through ObjectMapper.
     */
    @SuppressLint("StaticFieldLeak")
    private final class AddExecutor extends AsyncTaskExecutor<String> {
        private CreateSiteActivity activity;

        AddExecutor(CreateSiteActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @SuppressLint("NewApi")
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // Uploads the current-format bean from the view.
            String createSiteResult = mIControllerModelModel.uploadSiteDate(mCreateSiteView.getSiteBean());
            return createSiteResult;
        }

        @Override
        public void onFinished(String result) {
            mLoadDialog.dismiss();
            if (!StringUtils.isEmpty(result)) {
                if (result.startsWith("<") && result.endsWith(">")) {
                    mCreateSiteView.dealResult();
                } else {
                    try {
                        JSONObject jsonString = new JSONObject(result);
                        for (Iterator<String> it = jsonString.keys(); it.hasNext(); ) {
                            String key = it.next();
                            if ("errcode".equals(key) || "errmsg".equals(key)) {
                                String errcode = jsonString.getString("errcode");
                                if (!errcode.equals("0")) {
                                    if (errcode.equals("1")) {
                                        String msg = jsonString.getString("errmsg");
                                        mCreateSiteView.dealErrorResult(msg);
                                        return;
                                    }
                                    String msg = jsonString.getString("errmsg");
                                    mCreateSiteView.dealErrorResult(msg);
                                    return;
                                }
                            }
                            if ("success".equals(key)) {
                                String successValue = jsonString.getString("success");
                                successValue = successValue.substring(successValue.indexOf("[") + 1,
                                        successValue.lastIndexOf("]"));
                                if (!successValue.isEmpty()) {
                                    ObjectMapper mapper = new ObjectMapper();
                                    // Starts as null, so a mapping failure passes null to
                                    // dealSuccessResult.
                                    CreateSiteDialogDtoBean site = null;
                                    try {
                                        site = mapper.readValue(successValue, CreateSiteDialogDtoBean.class);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    mCreateSiteView.dealSuccessResult(site);
                                    return;
                                }
                            }
                            if ("fail".equals(key)) {
                                String failValue = jsonString.getString("fail");
                                failValue = failValue.substring(failValue.indexOf("[") + 1, failValue.lastIndexOf("]"));
                                if (!failValue.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(failValue);
                                    String errmsg = jsonObject.getString("errmsg");
                                    mCreateSiteView.dealFailResult(errmsg);
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // As in the other executor, the error is only printed, and no view method
                        // is called.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
