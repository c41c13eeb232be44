/*
 * Runs the current site's SSID operations (list, add, modify, delete) as background tasks and
 * hands the parsed replies to the bound network view. Each public method builds a new executor
 * tied to the view's fragment. Its onExecute calls the network model with an entity or site id
 * read from the view. Its onFinished parses the returned JSON string with Gson into a small result
 * bean and calls the matching view callback. Of the four tasks, only the list task calls
 * afterAllFinished.
 */
package com.huawei.operation.monitor.tenant.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.operation.monitor.tenant.bean.DeleteSSIDResultBean;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;
import com.huawei.operation.monitor.tenant.model.INetworkModel;
import com.huawei.operation.monitor.tenant.model.NetworkModelImpl;
import com.huawei.operation.monitor.tenant.view.fragment.INetworkView;

import java.lang.reflect.Type;
import java.util.List;

/**
 * NetWork Presenter
 *
 */
public class NetworkPresenter extends BasePresenter {
    /**
     * One model instance serves every task of this presenter; the inner executors reach it, and
     * the view, through the enclosing instance.
     */
    private final INetworkModel networkModel = new NetworkModelImpl();

    private final INetworkView networkView;

    public NetworkPresenter(IView view) {
        super(view);
        // The cast fails with ClassCastException unless the view is an INetworkView, so a wrong
        // view is caught at construction rather than at the first task.
        networkView = (INetworkView) getView();
    }

    /**
     * 查询SSID列表
     */
    public void getCurrentSiteSSIDList() {
        GetCurrentSiteSSIDListExecutor executor = new GetCurrentSiteSSIDListExecutor(networkView.getFragment());
        executor.execute();
    }

    public void addSSIDToCurrentSite() {
        AddSSIDToCurrentSiteExecutor executor = new AddSSIDToCurrentSiteExecutor(networkView.getFragment());
        executor.execute();
    }

    public void modifySSIDInCurrentSite() {
        ModifySSIDInCurrentSiteExecutor executor = new ModifySSIDInCurrentSiteExecutor(networkView.getFragment());
        executor.execute();
    }

    public void deleteSSIDInCurrentSite() {
        DeleteSSIDInCurrentSiteExecutor executor = new DeleteSSIDInCurrentSiteExecutor(networkView.getFragment());
        executor.execute();
    }


    /**
     * Sends the delete entity the view supplies and passes the parsed DeleteSSIDResultBean to the
     * view.
     */
    private final class DeleteSSIDInCurrentSiteExecutor extends AsyncTaskExecutor<String> {

        DeleteSSIDInCurrentSiteExecutor(BaseFragment iFragment) {
            super(iFragment);
        }

        @Override
        public String onExecute() {
            // The entity is read from the view when onExecute is called, not when the executor is
            // built.
            return networkModel.deleteSSIDInCurrentSite(networkView.getDeleteSSIDListEntity());
        }

        @Override
        public void onFinished(String result) {
            Gson gson = new Gson();
            // A null reply, or one Gson turns into null such as an empty body, leaves the view
            // uncalled; this task makes no afterAllFinished call.
            if (result != null) {
                Type type = new TypeToken<DeleteSSIDResultBean>() {
                }.getType();
                DeleteSSIDResultBean deleteSSIDListResult = gson.fromJson(result, type);
                if (deleteSSIDListResult != null) {
                    networkView.dealWithDeleteSSIDResult(deleteSSIDListResult);
                }
            }
        }
    }


    @Override
    protected void doOnTaskFinished() {
        networkView.finishRefresh();
    }

    /**
     * Same flow as the add task, but the reply's single SSIDBean goes to the modify callback.
     */
    private final class ModifySSIDInCurrentSiteExecutor extends AsyncTaskExecutor<String> {
        ModifySSIDInCurrentSiteExecutor(BaseFragment iFragment) {
            super(iFragment);
        }

        @Override
        public String onExecute() {
            return networkModel.modifySSIDInCurrentSite(networkView.getModifySSIDEntity());

        }

        @Override
        public void onFinished(String result) {
            Gson gson = new Gson();
            if (result != null) {
                Type type = new TypeToken<AddAndModifySSIDResult>() {
                }.getType();
                AddAndModifySSIDResult ssidResult = gson.fromJson(result, type);
                if (ssidResult != null) {
                    // Only the data bean is passed on; errcode and errmsg are parsed but not read,
                    // so the view gets null when the reply has no data key.
                    networkView.dealWithModifySSIDInCurrentSite(ssidResult.getData());
                }
            }
        }
    }

    /**
     * Sends the view's add entity and passes the SSIDBean from the reply's data field to the add
     * callback.
     */
    private final class AddSSIDToCurrentSiteExecutor extends AsyncTaskExecutor<String> {

        AddSSIDToCurrentSiteExecutor(BaseFragment iFragment) {
            super(iFragment);
        }

        @Override
        public String onExecute() {
            return networkModel.addSSIDToCurrentSite(networkView.getAddSSIDEntity());
        }

        @Override
        public void onFinished(String result) {
            Gson gson = new Gson();
            if (result != null) {
                Type type = new TypeToken<AddAndModifySSIDResult>() {
                }.getType();
                AddAndModifySSIDResult ssidResult = gson.fromJson(result, type);
                if (ssidResult != null) {
                    networkView.dealWithAddSSIDToCurrentSiteResult(ssidResult.getData());
                }
            }
        }
    }


    /**
     * Loads the SSID list of the site whose id the view supplies; unlike the other three tasks, it
     * catches JSON parse errors and calls afterAllFinished.
     */
    private final class GetCurrentSiteSSIDListExecutor extends AsyncTaskExecutor<String> {

        GetCurrentSiteSSIDListExecutor(BaseFragment iFragment) {
            super(iFragment);
        }

        @Override
        public String onExecute() {
            return networkModel.getCurrentSiteAPSSIDList(networkView.getCurrentSiteId());
        }

        @Override
        public void onFinished(String result) {
            Gson gson = new Gson();
            // An empty or null reply skips the view callback; afterAllFinished still runs, so the
            // refresh is ended.
            if (!StringUtil.isEmpty(result)) {
                Type type = new TypeToken<GetSSIDListResult>() {
                }.getType();
                GetSSIDListResult getSsidListResult = null;
                try {
                    getSsidListResult = gson.fromJson(result, type);
                } catch (JsonParseException e) {
                    LogUtil.error("NetworkPresenter", "json parse error");
                }
                // A body that parses to null, or is not JSON, is still reported, as a null list, so
                // the view can clear its state.
                if (getSsidListResult == null) {
                    networkView.dealWithGetCurrentSiteSSIDListResult(null);
                } else {
                    networkView.dealWithGetCurrentSiteSSIDListResult(getSsidListResult.getData());
                }
            }
            afterAllFinished(this);
        }
    }


    /**
     * Gson target for add and modify replies; Gson fills errcode, errmsg and data by field name,
     * so these names must match the reply's JSON keys.
     */
    private static class AddAndModifySSIDResult {
        private String errcode;
        private String errmsg;
        private SSIDBean data;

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

        public SSIDBean getData() {
            return data;
        }

        public void setData(SSIDBean data) {
            this.data = data;
        }
    }


    /**
     * Same shape as AddAndModifySSIDResult, but data is a list; a reply without a data key leaves
     * it null, and the view then receives null.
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
}
