/*
 * Runs terminal list queries for a paged list screen. A full query sets the shared request entity
 * to page 1 and replaces the view's list. A load-more sets the next page from the adapter's item
 * count and appends the results. The request entity, adapter and activity are read from the view
 * once in the constructor and reused by every task, so the view must create them before this
 * presenter is built. A full query that fails or returns nothing makes the adapter show its
 * no-data state.
 */
package com.huawei.operation.monitor.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;
import com.huawei.operation.monitor.common.model.ITeminalListModel;
import com.huawei.operation.monitor.common.model.TeminalListModelImpl;
import com.huawei.operation.monitor.common.view.activity.ITeminalListView;
import com.huawei.operation.monitor.common.view.adapter.TerminaListlAdapter;

import java.util.List;

/**
 * Manage TerminalsList presenter
 */
public class TerminalListPresenter extends BasePresenter {

    /**
     * terminal view
     */
    private final ITeminalListView teminalListView;

    /**
     * terminal model
     */
    private final ITeminalListModel teminalListModel;

    /**
     * terminal request entity
     */
    private final TerminalRequestEntity terminalRequestEntity;

    /**
     * terminal list adapter
     */
    private final TerminaListlAdapter terminaListlAdapter;

    /**
     * fragment activity
     */
    private final FragmentActivity activity;

    public TerminalListPresenter(ITeminalListView teminalListView) {
        super(teminalListView);
        this.teminalListView = teminalListView;
        teminalListModel = new TeminalListModelImpl();
        terminalRequestEntity = teminalListView.getTerminalListEntity();
        terminaListlAdapter = teminalListView.getTerminaListlAdapter();
        // getFragment returns the FragmentActivity that every executor here is built with.
        activity = teminalListView.getFragment();
    }

    /**
     * Executor for querying the terminals list
     */
    private final class TerminalListExecutor extends AsyncTaskExecutor<BaseResult<TerminalBean>> {

        public TerminalListExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TerminalBean> onExecute() {
            // A full query always starts from page 1, which discards any page position a load-more
            // left on the shared entity.
            terminalRequestEntity.setPageIndex(1);
            return teminalListModel.queryTerminals(terminalRequestEntity);
        }

        @Override
        public void onFinished(BaseResult<TerminalBean> t) {
            if (checkResult(t)) {
                List<TerminalBean> terminalDetailBeanList = t.getData();
                // A non-empty list replaces the terminal list through the view; a null or empty
                // list makes the adapter captured at construction show its no-data state.
                if (!CollectionUtil.isEmpty(terminalDetailBeanList)) {
                    teminalListView.refreshTerminalView(terminalDetailBeanList);
                } else {
                    terminaListlAdapter.loadNoData();
                }
            } else {
                // A null or failed result also shows the no-data state, and only when an adapter
                // exists.
                if (terminaListlAdapter != null) {
                    terminaListlAdapter.loadNoData();
                }
            }
            // Finishes the view's refresh directly on every path instead of calling
            // afterAllFinished, which the load-more task does call.
            teminalListView.finishRefresh();
        }
    }

    /**
     * Executor for loading more terminals
     */
    private class LoadMoreDeviceTerminalTaskExecutor extends AsyncTaskExecutor<BaseResult<TerminalBean>> {

        public LoadMoreDeviceTerminalTaskExecutor(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TerminalBean> onExecute() {
            // Reads the adapter from the view again and passes its count to setPageIndexNext; for
            // example, 15 rows shown gives 15, so the next page follows what is already loaded.
            int dataSize = teminalListView.getTerminaListlAdapter().getCount();
            terminalRequestEntity.setPageIndexNext(dataSize);
            return teminalListModel.queryTerminals(terminalRequestEntity);
        }

        @Override
        public void onFinished(BaseResult<TerminalBean> result) {
            // Load-more checks only for null and not isRemoteServerStats, so any non-empty list
            // returned is appended; an empty page appends nothing and shows no no-data state.
            if (result != null) {
                List<TerminalBean> terminalBeanList = result.getData();
                if (!CollectionUtil.isEmpty(terminalBeanList)) {
                    teminalListView.loadMoreTerminalListView(terminalBeanList);
                }
            }
            // Completion is reported whether or not anything was appended.
            afterAllFinished(this);
        }
    }

    /**
     * load more terminal data
     */
    public void loadMoreList() {
        new LoadMoreDeviceTerminalTaskExecutor(activity).execute();
    }

    /**
     * query terminals list
     */
    public void queryTerminalsList() {
        new TerminalListExecutor(activity).execute();
    }

    /**
     * check result
     * 
     * @param rpcResult rpc return result
     * @return check result
     */
    private boolean checkResult(BaseResult<? extends Object> rpcResult) {
        // True only for a non-null result whose isRemoteServerStats flag is set.
        return rpcResult != null && rpcResult.isRemoteServerStats();
    }

    @Override
    protected void doOnTaskFinished() {
        // Ends the view's refresh state through finishRefresh when the base hook runs.
        teminalListView.finishRefresh();
    }
}
