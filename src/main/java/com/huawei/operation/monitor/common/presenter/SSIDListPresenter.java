/*
 * Drives a paged SSID list screen by running SSID model queries in AsyncTaskExecutor tasks and
 * handing the results to the view. The view supplies the request entity, the adapter and the
 * activity. A refresh sets the shared request entity to page 1, then either fills the list or
 * shows the adapter's no-data view. A load-more sets the next page from how many items the adapter
 * already holds, then appends the results. Both tasks change the same request entity object, so
 * its page fields hold whatever the last query set up.
 */
package com.huawei.operation.monitor.common.presenter;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;
import com.huawei.operation.monitor.common.model.ISSIDListModel;
import com.huawei.operation.monitor.common.model.SSIDListModelImpl;
import com.huawei.operation.monitor.common.view.activity.ISSIDListView;

import java.util.List;

/**
 * Manage ssid list view and module
 */
public class SSIDListPresenter extends BasePresenter {

    /**
     * ssid view
     */
    private final ISSIDListView ssidView;

    /**
     * ssid model
     */
    private final ISSIDListModel ssidModel;

    /**
     * ssid request entity
     */
    private final SSIDRequestEntity ssidRequestEntity;

    public SSIDListPresenter(ISSIDListView ssidView) {
        super(ssidView);
        this.ssidView = ssidView;
        ssidModel = new SSIDListModelImpl();
        // The request entity is read from the view once and kept; every later query edits the page
        // fields of this same object instead of building a new one.
        ssidRequestEntity = ssidView.getSSIDSearchBean();
    }

    /**
     * refresh list
     */
    public void refreshList() {
        // A new executor is built for each call, since each task object runs once; the view's
        // activity goes to the AsyncTaskExecutor base.
        RefreshTaskExecutor ssidTaskExecutor = new RefreshTaskExecutor(ssidView.getActivity());
        ssidTaskExecutor.execute();
    }

    /**
     * Manage ssid list load more Executor
     */
    private class LoadMoreTaskExecutor extends AsyncTaskExecutor<BaseResult<SSIDBean>> {

        public LoadMoreTaskExecutor(BaseActivity curActivity) {
            super(curActivity);
        }

        @Override
        public BaseResult<SSIDBean> onExecute() {
            // The adapter's current item count drives paging: with 20 rows already shown, 20 is
            // handed to setPageIndexNext so the next query follows the loaded rows.
            int dataSize = ssidView.getAdapter().getCount();
            ssidRequestEntity.setPageIndexNext(dataSize);
            return ssidModel.querySSIDList(ssidRequestEntity);
        }

        @Override
        public void onFinished(BaseResult<SSIDBean> t) {
            // On a null or failed result nothing is appended, and unlike refresh no no-data view
            // is shown, so the current list stays as it is.
            if (checkResult(t)) {
                ssidView.loadMoreSSIDListView(t);
            }
        }
    }

    public void loadMoreSSIDList() {
        LoadMoreTaskExecutor ssidTaskExecutor = new LoadMoreTaskExecutor(ssidView.getActivity());
        ssidTaskExecutor.execute();
    }

    /**
     * task executor
     * 
     */
    private class RefreshTaskExecutor extends AsyncTaskExecutor<BaseResult<SSIDBean>> {

        public RefreshTaskExecutor(BaseActivity curActivity) {
            super(curActivity);
        }

        @Override
        public BaseResult<SSIDBean> onExecute() {
            // Refresh always starts again from page 1, which overwrites any page position a
            // load-more left on the shared entity.
            ssidRequestEntity.setPageIndex(1);
            return ssidModel.querySSIDList(ssidRequestEntity);
        }

        @Override
        public void onFinished(BaseResult<SSIDBean> rpcResult) {
            if (checkResult(rpcResult)) {
                List<SSIDBean> ssidBeanList = rpcResult.getData();
                // A successful result with a null or empty list is handled like a failure: the
                // adapter shows its no-data view and the list is not refreshed.
                if (ssidBeanList == null || ssidBeanList.isEmpty()) {
                    ssidView.getAdapter().loadNoView();
                } else {
                    ssidView.refreshSSIDListView(rpcResult);
                }
            } else {
                ssidView.getAdapter().loadNoView();
            }
            // Completion is reported to the base presenter on every path, including both no-data
            // paths.
            afterAllFinished(this);
        }
    }

    /**
     * check result
     * 
     * @param rpcResult rpc result
     * @return result
     */
    private boolean checkResult(BaseResult<? extends Object> rpcResult) {
        // A result counts as usable only when it is non-null and its isRemoteServerStats flag is
        // set, so a null result from the model fails here instead of throwing.
        return rpcResult != null && rpcResult.isRemoteServerStats();
    }

    /**
     * Empty override of the base hook, so this presenter adds no step of its own there.
     */
    @Override
    protected void doOnTaskFinished() {
    }
}
