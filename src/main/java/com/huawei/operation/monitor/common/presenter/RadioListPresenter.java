/*
 * Pages a device radio list using the request entity the view supplied at construction. A refresh
 * always asks for page 1. Load-more works out the next page from how many items the adapter
 * already holds, so the paging state lives in the adapter and not in a counter. A refresh fills
 * the list or shows the adapter's empty view, then always stops the swipe-refresh indicator
 * itself, because doOnTaskFinished does nothing here.
 */
package com.huawei.operation.monitor.common.presenter;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;
import com.huawei.operation.monitor.common.model.IRadioListModel;
import com.huawei.operation.monitor.common.model.RadioListModelImpl;
import com.huawei.operation.monitor.common.view.activity.IRadioListView;

import java.util.List;

/**
 * RadioListPresenter
 */
public class RadioListPresenter extends BasePresenter {
    private final IRadioListView view;
    private final IRadioListModel model;
    private final RadioRequestEntity requestEntity;

    public RadioListPresenter(IRadioListView view) {
        super(view);
        this.view = view;
        this.model = new RadioListModelImpl();
        this.requestEntity = view.getRadioEntity();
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
     * Null counts as failure; otherwise the result's remote-server status decides.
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

    }

    private class RefreshTaskExecutor extends AsyncTaskExecutor<BaseResult<RadioBean>> {

        public RefreshTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<RadioBean> onExecute() {
            // Refresh pages start at 1 here, and the index is reset before every refresh request.
            requestEntity.setPageIndex(1);
            return model.queryDeviceRadioList(requestEntity);
        }

        @Override
        public void onFinished(BaseResult<RadioBean> result) {
            if (checkResult(result)) {
                List<RadioBean> list = result.getData();
                // A null or empty list shows the adapter's empty view, just as a failed check
                // does.
                if (null != list && !list.isEmpty()) {
                    view.refreshRadioListView(result);
                } else {
                    view.getAdapter().loadNoView();
                }
            } else {
                view.getAdapter().loadNoView();
            }
            afterAllFinished(this);
            if (checkResult(result, true)) {
                view.refreshRadioListView(result);
            }
            // The last step on every refresh outcome, so the pull-to-refresh spinner never stays
            // visible.
            view.stopSwipeRefresh();
        }
    }

    private class LoadMoreTaskExecutor extends AsyncTaskExecutor<BaseResult<RadioBean>> {

        public LoadMoreTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<RadioBean> onExecute() {
            // The next page is chosen from the adapter's current item count, so the adapter must
            // already hold every row loaded so far before load-more runs.
            requestEntity.setPageIndexNext(view.getAdapter().
                    getCount());
            return model.queryDeviceRadioList(requestEntity);
        }

        @Override
        public void onFinished(BaseResult<RadioBean> result) {
            // A failed load-more changes nothing to roll back, because the next attempt works out
            // the page from the adapter count again.
            if (checkResult(result, false)) {
                view.loadMoreRadioListView(result);
            }
            afterAllFinished(this);
        }
    }

}
