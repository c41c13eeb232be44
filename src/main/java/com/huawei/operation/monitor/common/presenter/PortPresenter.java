/*
 * Pages a port list for an activity through one request entity taken from the view at
 * construction, so the page index carries over from call to call. A refresh resets the index and
 * reloads. The list is shown when rows come back, and the adapter's empty view is shown otherwise.
 * Load-more moves the index forward by one and takes that step back if the request fails.
 * doOnTaskFinished ends the view's refresh state.
 */
package com.huawei.operation.monitor.common.presenter;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.PortBean;
import com.huawei.operation.monitor.common.bean.PortRequestEntity;
import com.huawei.operation.monitor.common.model.IPortListModle;
import com.huawei.operation.monitor.common.model.PortListModelImpl;
import com.huawei.operation.monitor.common.view.activity.IPortView;
import com.huawei.operation.monitor.common.view.adapter.PortListAdapter;

import java.util.List;

/**
 * PortPresenter
 */
public class PortPresenter extends BasePresenter {
    private final IPortView view;
    private final IPortListModle model;
    private final PortRequestEntity entity;
    /**
     * The adapter is also taken once at construction; refresh uses it to show the empty view.
     */
    private final PortListAdapter portAdapter;

    public PortPresenter(IPortView view) {
        super(view);
        this.view = view;
        this.model = new PortListModelImpl();
        this.entity = view.getPortEntity();
        this.portAdapter = view.getAdapter();
    }

    /**
     * refreshList
     */
    public void refreshList() {
        new RefreshTaskExecutor(view.getActivity()).execute();
    }

    /**
     * loadMoreList
     */
    public void loadMoreList() {
        new LoadMoreTaskExecutor(view.getActivity()).execute();
    }

    /**
     * Null counts as failure; otherwise the result's remote-server status decides. Only refresh
     * uses this one-argument form, and load-more calls the inherited two-argument one.
     */
    private boolean checkResult(BaseResult<?> result) {
        if (result == null) {
            return false;
        } else {
            return result.isRemoteServerStats();
        }
    }

    @Override
    protected void doOnTaskFinished() {
        // Runs whenever the base presenter fires this hook and clears the view's refresh
        // indicator.
        view.finishRefresh();
    }

    private class RefreshTaskExecutor extends AsyncTaskExecutor<BaseResult<PortBean>> {

        public RefreshTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<PortBean> onExecute() {
            // 查询前页数还原为0，查询最新
            entity.setPageIndex(0);
            return model.queryPortList(entity);
        }

        @Override
        public void onFinished(BaseResult<PortBean> result) {
            if (checkResult(result)) {
                List<PortBean> list = result.getData();
                // A successful response with a null or empty list is treated like no data, so the
                // empty view appears instead of a refreshed list.
                if (null != list && !list.isEmpty()) {
                    view.refreshPortListView(result);
                } else {
                    portAdapter.loadNoView();
                }
            } else if (portAdapter != null){
                portAdapter.loadNoView();
            }
            // Reached on every refresh outcome; the load-more task does not call it.
            afterAllFinished(this);
        }
    }

    private class LoadMoreTaskExecutor extends AsyncTaskExecutor<BaseResult<PortBean>> {

        public LoadMoreTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<PortBean> onExecute() {
            // The index is advanced before the request and is rolled back in onFinished on failure,
            // so a failed load retries that page on the next attempt.
            entity.setPageIndex(entity.getPageIndex() + 1);
            return model.queryPortList(entity);
        }

        @Override
        public void onFinished(BaseResult<PortBean> result) {
            if (checkResult(result, false)) {
                view.loadMorePortListView(result);
            } else {
                // Example: the index is 2, onExecute moves it to 3, and the request fails, so it
                // returns to 2 and the next load-more asks for page 3 again.
                entity.setPageIndex(entity.getPageIndex() - 1);
            }
        }
    }
}
