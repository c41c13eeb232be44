/*
 * Creates a site from a dialog by sending the view's site bean to the controller model and routing
 * the reply back to the same view. addSite and addOldVersionSite each start a new executor that
 * uploads either the current or the old-version bean in onExecute, then parses the returned string
 * in onFinished. The reply is first checked for markup, then read as a JSON object whose keys
 * decide whether the view gets an error message, a parsed site or a failure message. The view is
 * held for the presenter's lifetime and is read both when starting and when finishing.
 */
package com.huawei.operation.monitor.tenant.presenter;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.huawei.operation.module.controllerbean.CreateSiteDialogDtoBean;
import com.huawei.operation.module.controllerservice.AsyncTaskExecutor;
import com.huawei.operation.module.controllerservice.ControllerModelImpl;
import com.huawei.operation.module.controllerservice.IControllerModel;
import com.huawei.operation.module.controllerservice.view.ICreateSiteDialogView;
import com.huawei.operation.module.localap.ui.activity.SwitchEquipmentGroupActivity;
import com.huawei.operation.module.scan.ui.activity.CreateDialog;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.StringUtils;

import java.io.IOException;
import java.util.Iterator;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CreateSiteDialogPresenter.
 *
 */
@SuppressLint("NewApi")
public class CreateSiteDialogPresenter {
    /**
     * Parse failures are only logged here, so in those cases the view gets no callback.
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    private ICreateSiteDialogView mCreateSiteView;

    private final IControllerModel mIControllerModelModel;

    /**
     * CreateSiteDialogPresenter.
     * @param createSiteView create site dialog view
     */
    public CreateSiteDialogPresenter(ICreateSiteDialogView createSiteView) {
        mCreateSiteView = createSiteView;
        // The model is created here rather than passed in, so each presenter uses its own
        // ControllerModelImpl.
        mIControllerModelModel = new ControllerModelImpl();
    }

    /**
     * add site.
     */
    public void addSite() {
        // A new executor is created on every call, bound to whatever dialog the view currently
        // returns.
        AddExecutor executor = new AddExecutor(mCreateSiteView.getDialog());
        executor.execute();
    }

    /**
     * add old version site.
     */
    public void addOldVersionSite() {
        AddOldVersionExecutor executor = new AddOldVersionExecutor(mCreateSiteView.getDialog());
        executor.execute();
    }

    /**
     * Android lint's static-field-leak warning is silenced because this inner class holds an
     * implicit reference to the presenter and, through it, the view.
     */
    @SuppressLint("StaticFieldLeak")
    private final class AddOldVersionExecutor extends AsyncTaskExecutor<String> {
        /**
         * This field is never assigned here, so it stays null.
         */
        private SwitchEquipmentGroupActivity dialog;

        public AddOldVersionExecutor(CreateDialog dialog) {
            super(dialog);
        }

        @SuppressLint("NewApi")
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            // Uploads the legacy-format bean; the string returned here is what onFinished
            // inspects.
            String createOldVersionSiteResult = mIControllerModelModel.uploadSiteDateOldVersion(mCreateSiteView.getOldSiteBean());
            return createOldVersionSiteResult;
        }

        @Override
        public void onFinished(String result) {
            // An empty result leads to no view callback at all.
            if (!StringUtils.isEmpty(result)) {
                // A body wrapped in angle brackets is taken as markup rather than JSON and goes to
                // dealResult without parsing.
                if (result.startsWith("<") && result.endsWith(">")) {
                    mCreateSiteView.dealResult();
                } else {
                    try {
                        JSONObject jsonString = new JSONObject(result);
                        // Keys are visited in the object's own iteration order, and the first
                        // branch that returns ends the handling. A reply holding both a nonzero
                        // errcode and a success entry is therefore reported according to whichever
                        // key comes first.
                        for (Iterator<String> it = jsonString.keys(); it.hasNext(); ) {
                            String key = it.next();
                            // Either key starts the check, but the value is read from errcode; if
                            // only errmsg is present, getString throws JSONException and the catch
                            // below logs it.
                            if ("errcode".equals(key) || "errmsg".equals(key)) {
                                String errcode = jsonString.getString("errcode");
                                // An errcode of "0" reports nothing here and lets the loop go on
                                // to the success or fail keys; any other code, "1" included, sends
                                // errmsg to dealErrorResult.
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
                                // The entry is treated as an array holding one object, and only
                                // the text between the first "[" and the last "]" is kept, so
                                // "[{"id":"7","name":"A"}]" becomes "{"id":"7","name":"A"}". An
                                // empty array "[]" leaves an empty string, and the key is passed
                                // over.
                                successValue = successValue.substring(successValue.indexOf("[") + 1, successValue.lastIndexOf("]"));
                                if (!successValue.isEmpty()) {
                                    // id and name are required; if either is missing,
                                    // JSONException aborts the whole handling before any callback.
                                    JSONObject jsonBean = new JSONObject(successValue);
                                    String id = jsonBean.getString("id");
                                    String name = jsonBean.getString("name");

                                    ObjectMapper mapper = new ObjectMapper();
                                    CreateSiteDialogDtoBean site = new CreateSiteDialogDtoBean();
                                    site.setId(id);
                                    site.setName(name);
                                    try {
                                        // A successful mapping replaces the bean filled by hand.
                                        // If mapping fails, the bean built from id and name is
                                        // still passed on, so the view receives a site bean either
                                        // way.
                                        site = mapper.readValue(successValue, CreateSiteDialogDtoBean.class);
                                    } catch (IOException e) {
                                        LOGGER.log("error", "dealOldVersionSuccessResult", "deal old version success result fail.");
                                    }
                                    mCreateSiteView.dealSuccessResult(site);
                                    return;
                                }
                            }
                            if ("fail".equals(key)) {
                                String failValue = jsonString.getString("fail");
                                // Uses the same bracket stripping as the success branch; the
                                // errmsg of the first object is the message reported.
                                failValue = failValue.substring(failValue.indexOf("[") + 1, failValue.lastIndexOf("]"));
                                if (!failValue.isEmpty()) {
                                    JSONObject jsonObject = new JSONObject(failValue);
                                    String errmsg = jsonObject.getString("errmsg");

                                    // errcode is read from the top-level object, not from the fail
                                    // entry, and must be present. That one code shows errmsg as a
                                    // long Toast on the dialog's context instead of calling
                                    // dealFailResult.
                                    String errcode = jsonString.getString("errcode");
                                    if (errcode.equals("0303000057")) {
                                        Toast.makeText(mCreateSiteView.getDialog().getContext(), errmsg, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    mCreateSiteView.dealFailResult(errmsg);
                                    return;
                                }
                            }

                        }
                    } catch (JSONException e) {
                        // Any JSON error, including a missing key read with getString, ends here
                        // with a log entry and no view callback.
                        LOGGER.log("error", "dealCreateSiteResult", "deal createSite result fail.");
                    }
                }
            }
        }
    }

    /**
     * Follows the same reply handling as the old-version executor, but uploads the current site
     * bean and builds the success bean only through ObjectMapper.
     */
    @SuppressLint("StaticFieldLeak")
    private final class AddExecutor extends AsyncTaskExecutor<String> {
        private SwitchEquipmentGroupActivity dialog;

        public AddExecutor(CreateDialog dialog) {
            super(dialog);
        }

        @SuppressLint("NewApi")
        @Override
        public void onStart() {
        }

        @Override
        public String onExecute() {
            String createSiteResult = mIControllerModelModel.uploadSiteDate(mCreateSiteView.getSiteBean());
            return createSiteResult;
        }

        @Override
        public void onFinished(String result) {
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
                                successValue = successValue.substring(successValue.indexOf("[") + 1, successValue.lastIndexOf("]"));
                                if (!successValue.isEmpty()) {
                                    ObjectMapper mapper = new ObjectMapper();
                                    // Starts as null, so if ObjectMapper cannot read the entry,
                                    // dealSuccessResult receives null rather than a partly filled
                                    // bean.
                                    CreateSiteDialogDtoBean site = null;
                                    try {
                                        site = mapper.readValue(successValue, CreateSiteDialogDtoBean.class);
                                    } catch (IOException e) {
                                        LOGGER.log("error", "dealSuccessResult", "deal success result fail.");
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

                                    String errcode = jsonString.getString("errcode");
                                    // The same code as on the old-version path produces a Toast
                                    // instead of a dealFailResult call.
                                    if (errcode.equals("0303000057")) {
                                        Toast.makeText(mCreateSiteView.getDialog().getContext(), errmsg, Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    mCreateSiteView.dealFailResult(errmsg);
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LOGGER.log("error", "dealCreateSiteResult", "deal createSite result fail.");
                    }
                }
            }
        }
    }
}
