/*
 * Drives the tenant-list screen and its hosting actions. The constructor caches the view's
 * widgets, its adapter and the shared MSPRequestEntity; each action then runs an AsyncTaskExecutor
 * subclass whose onExecute sets the entity's paging or keyword and calls the model, and whose
 * onFinished updates the view. First load, refresh and sort all reset to page 1 and pass through
 * doRefresh, which replaces the adapter rows, while load-more pages on from the adapter's row
 * count and appends through doLoadMore; all four of these tasks end with finishRefresh. The sort
 * popup writes the chosen field and direction into the same entity before starting a sort task.
 */
package com.huawei.operation.monitor.agent.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.HttpClientStack;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.ClickUtil;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderByPopupWindow;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;
import com.huawei.campus.mobile.widget.orderpopupwindow.PopupwinCallback;
import com.huawei.operation.base.SortManager;
import com.huawei.operation.monitor.agent.bean.MSPRequestEntity;
import com.huawei.operation.monitor.agent.bean.TenantBean;
import com.huawei.operation.monitor.agent.bean.TenantListBean;
import com.huawei.operation.monitor.agent.model.IMSPModel;
import com.huawei.operation.monitor.agent.model.MSPModelImpl;
import com.huawei.operation.monitor.agent.view.activity.IMSPView;
import com.huawei.operation.monitor.agent.view.activity.MSPActivity;
import com.huawei.operation.monitor.agent.view.adapter.TenantListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter层
 */
public class MSPPresenter {
    /**
     * Passed as the timeout argument of the alarm-device request sent after leaving hosting.
     */
    private static final int CONNECTTIMEOUT_SHORT = 10000;
    private final IMSPModel mspModel;
    private final IMSPView mspView;
    private final TextView sortTextView;
    private final ImageView sortImageView;
    private final MSPActivity mspActivity;
    private final BaseActivity homeActivity;
    private final View topView;
    /**
     * Shared request state: each list task changes its page index, keyword or sort before
     * querying, so whichever task ran last decides what the next query carries.
     */
    private final MSPRequestEntity mspBean;
    /**
     * May be null from the view, in which case doRefresh creates it; a list must therefore be
     * loaded before load-more, whose onExecute calls adapter.getCount().
     */
    private TenantListAdapter adapter;


    public MSPPresenter(IMSPView mspView) {
        this.mspView = mspView;
        mspModel = new MSPModelImpl();
        // The list tasks run against this MSPActivity, while exit hosting and the popups use
        // homeActivity.
        mspActivity = this.mspView.getFragment();
        homeActivity = this.mspView.getHomeActivity();
        topView = this.mspView.getTopView();
        mspBean = this.mspView.getMSPBean();
        adapter = this.mspView.getAdapter();
        sortTextView = this.mspView.getSortTextView();
        sortImageView = this.mspView.getSortImageView();
    }

    /**
     * 托管请求
     */
    public void hostRequest() {
        HostRequestExecutor hostRequestExecutor = new HostRequestExecutor(mspActivity);
        hostRequestExecutor.execute();
    }

    /**
     * 获取安全管理域列表
     */
    public void queryTenantList() {
        TenantListExecutor tenantListExecutor = new TenantListExecutor(mspActivity);
        tenantListExecutor.execute();
    }

    /**
     * 刷新安全管理域列表
     */
    public void refreshTenantList() {
        RefreshTaskExecutor refreshTaskExecutor = new RefreshTaskExecutor(mspActivity);
        refreshTaskExecutor.execute();
    }

    /**
     * 加载更多安全管理域列表
     */
    public void loadmoreTenantList() {
        LoadMoreTaskExecutor loadMoreTaskExecuto = new LoadMoreTaskExecutor(mspActivity);
        loadMoreTaskExecuto.execute();
    }

    /**
     * 退出托管
     */
    public void exitHosting() {
        ExitHostingExecutor executor = new ExitHostingExecutor(homeActivity);
        executor.execute();
    }

    /**
     * Replaces the whole list from a page-1 result. The sort field goes to the adapter even when
     * the request failed; a good result with rows sets the total and the rows, a good result with
     * none sets the total to 0, and any other result shows the server_no_request toast.
     */
    private void doRefresh(BaseResult<TenantListBean> result) {
        if (adapter == null) {
            adapter = new TenantListAdapter(homeActivity);
            mspView.setAdapter(adapter);
        }

        adapter.setOrderByFiled(mspBean.getSort());

        if (checkResult(result)) {
            if (!CollectionUtil.isEmpty(result.getData())
                    && !CollectionUtil.isEmpty(result.getData().get(0).getData())) {
                // A null total counts as "0", and "25" sets 25; a non-numeric total makes
                // Integer.valueOf throw NumberFormatException here.
                Integer totalRecords = Integer.valueOf(result.getData().get(0).getTotalRecords() == null
                        ? "0" : result.getData().get(0).getTotalRecords());
                adapter.setTotalSize(totalRecords);
                List<TenantBean> list = result.getData().get(0).getData();
                adapter.resetAllTenantInfos(list);
            } else {
                adapter.setTotalSize(0);
                adapter.notifyDataSetInvalidated();
            }
        } else {
            PopuToastUtil.topToast(homeActivity,
                    GetResourcesUtil.getString(com.huawei.operation.R.string.server_no_request), topView);
        }

    }

    /**
     * Returns true only for a non-null result whose isRemoteServerStats is true. Before judging,
     * it restyles the sort label for the current sort, and it shows a toast for a failing status
     * but not for a null result.
     */
    private boolean checkResult(BaseResult<TenantListBean> result) {
        boolean success = false;
        if (!StringUtil.isEmpty(mspBean.getSort())) {
            sortTextView.setTextColor(GetResourcesUtil
                    .getColor(com.huawei.operation.R.color.msp_fragment_order_select_color));
            setSortImg();
        } else {
            sortTextView.setTextColor(GetResourcesUtil
                    .getColor(com.huawei.operation.R.color.msp_fragment_order_normal_color));
            // With no sort field the label goes back to the default sort text.
            sortTextView.setText(com.huawei.operation.R.string.monitor2_sort);
        }

        if (result != null) {
            if (!result.isRemoteServerStats()) {
                PopuToastUtil.topToast(homeActivity,
                        GetResourcesUtil.getString(com.huawei.operation.R.string.server_no_request), topView);
            } else {
                success = true;
            }
        }

        return success;
    }

    /**
     * Appends the rows of the first data entry to the adapter; a good result with null or empty
     * data adds nothing.
     */
    private void doLoadMore(BaseResult<TenantListBean> result) {
        if (checkResult(result)) {
            if (result.getData() != null && !result.getData().isEmpty()) {
                List<TenantBean> list = result.getData().get(0).getData();
                adapter.addMoreTenantInfos(list);
            }
        } else {
            PopuToastUtil.topToast(homeActivity,
                    GetResourcesUtil.getString(com.huawei.operation.R.string.server_no_request), topView);
        }
    }

    /**
     * 显示排序的下拉列表
     */
    public void showSortSequence() {
        // A fast second tap is ignored, so the popup is not opened twice.
        if (!ClickUtil.isFastDoubleClick()) {
            // The options are built once from SortManager and kept on the entity, so later opens
            // reuse the same objects and their checked flags.
            if (mspBean.getItems() == null) {
                List<OrderItem> items = new ArrayList<>();
                items.addAll(SortManager.getMSPOrderItem());
                mspBean.setItems(items);
            }
            for (OrderItem item : mspBean.getItems()) {
                // Marks only the option whose attr equals the current sort; with no sort, every
                // option is unchecked.
                if (item.getAttr().equals(mspBean.getSort())) {
                    item.setChecked(true);
                } else {
                    item.setChecked(false);
                }
            }
            OrderByPopupWindow orderPop = new OrderByPopupWindow(homeActivity);
            orderPop.init(new PopupwinCallback() {
                public void queryCondition(Map<String, String> orderHashMap) {
                    // Boolean.valueOf gives true only for "true" in any letter case, so a missing
                    // "desc" entry means ascending.
                    mspBean.setSort(orderHashMap.get("orderby"));
                    mspBean.setDesc(Boolean.valueOf(orderHashMap.get("desc")));
                    // Copies the keyword from the view's entity so the sorted query keeps the
                    // current search text.
                    mspBean.setKeyword(mspView.getMSPBean().getKeyword());
                    String shortconditionName = orderHashMap.get("shortconditionName");

                    sortTextView.setText(shortconditionName);
                    sortTextView.setTextColor(
                            GetResourcesUtil.getColor(com.huawei.operation.R.color.msp_fragment_order_select_color));
                    setSortImg();
                    // The sort task resets to page 1 and rebuilds the list through doRefresh.
                    SortTaskExecutor sortTaskExecutor = new SortTaskExecutor(mspActivity);
                    sortTaskExecutor.execute();

                }
            }, mspBean.getItems());
            orderPop.showPopupWindow(sortTextView);
        }
    }

    /**
     * 设置排序框后面的升序或降序图标
     */
    private void setSortImg() {
        if (mspBean.isDesc()) {
            sortImageView.setBackgroundResource(com.huawei.operation.R.drawable.order_imgv_ico_esc_select);
        } else {
            sortImageView.setBackgroundResource(com.huawei.operation.R.drawable.order_imgv_ico_desc_select);
        }
    }

    /**
     * 托管请求的异步类
     */
    private final class HostRequestExecutor extends
            AsyncTaskExecutor<BaseResult<TenantListBean>> {
        public HostRequestExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TenantListBean> onExecute() {
            return mspModel.hostRequest();
        }

        @Override
        public void onFinished(BaseResult<TenantListBean> result) {
            // Only error code "0" counts as success; any other code, or a null result, shows the
            // server_no_request toast.
            if (result != null && "0".equals(result.getErrcode())) {
                mspView.startTenantHost();
            } else {
                PopuToastUtil.topToast(homeActivity,
                        GetResourcesUtil.getString(com.huawei.operation.R.string.server_no_request), topView);
            }

        }

    }

    /**
     * 获取安全管理域列表的异步类
     */
    private final class TenantListExecutor extends
            AsyncTaskExecutor<BaseResult<TenantListBean>> {

        public TenantListExecutor(BaseActivity fragment) {
            super(fragment);
        }

        @Override
        public BaseResult<TenantListBean> onExecute() {
            // Starts again from page 1 and keeps the current keyword and sort.
            mspBean.setPageIndex(1);
            return mspModel.queryTenantList(mspBean);
        }

        @Override
        public void onFinished(BaseResult<TenantListBean> result) {
            doRefresh(result);
            // No result or no data shows "0"; otherwise the total string is passed on unchanged,
            // null included.
            if (result == null || CollectionUtil.isEmpty(result.getData())) {
                mspView.getTenantNum("0");
            } else {
                String num = result.getData().get(0).getTotalRecords();
                mspView.getTenantNum(num);
            }
            // Called whatever the outcome.
            mspView.finishRefresh();

        }

    }

    /**
     * 刷新安全管理域列表的异步类
     */
    private class RefreshTaskExecutor extends
            AsyncTaskExecutor<BaseResult<TenantListBean>> {
        public RefreshTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TenantListBean> onExecute() {
            mspBean.setPageIndex(1);
            // A refresh drops the search keyword and reloads the unfiltered list from page 1.
            mspBean.setKeyword("");
            return mspModel.queryTenantList(mspBean);
        }

        @Override
        public void onFinished(BaseResult<TenantListBean> result) {
            doRefresh(result);
            if (result != null && !CollectionUtil.isEmpty(result.getData())) {
                // String.valueOf turns a null total into the text "null"; when there is no data,
                // the count shown is left as it was.
                String num = String.valueOf(result.getData().get(0).getTotalRecords());
                mspView.getTenantNum(num);
            }

            mspView.finishRefresh();

        }
    }

    /**
     * 排序的异步类
     */
    private class SortTaskExecutor extends
            AsyncTaskExecutor<BaseResult<TenantListBean>> {
        public SortTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TenantListBean> onExecute() {
            mspBean.setPageIndex(1);
            return mspModel.queryTenantList(mspBean);
        }

        @Override
        public void onFinished(BaseResult<TenantListBean> result) {
            doRefresh(result);
            if (result != null && !CollectionUtil.isEmpty(result.getData())) {
                String num = String.valueOf(result.getData().get(0).getTotalRecords());
                mspView.getTenantNum(num);
            }

            mspView.finishRefresh();
        }
    }

    /**
     * 加载更多的异步类
     */
    private class LoadMoreTaskExecutor extends
            AsyncTaskExecutor<BaseResult<TenantListBean>> {
        public LoadMoreTaskExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TenantListBean> onExecute() {
            // The next page is derived from the rows already in the adapter: with 20 rows loaded,
            // 20 is passed to setPageIndexNext.
            mspBean.setPageIndexNext(adapter.getCount());
            return mspModel.queryTenantList(mspBean);
        }

        @Override
        public void onFinished(BaseResult<TenantListBean> result) {
            doLoadMore(result);

            if (result != null && !CollectionUtil.isEmpty(result.getData())) {
                String num = result.getData().get(0).getTotalRecords();
                // A null, non-numeric or 0 total falls back to the loaded row count.
                int number;
                try {
                    number = Integer.parseInt(num);
                } catch (NumberFormatException e) {
                    number = 0;
                }
                // Example: a total of "0" with 30 rows loaded shows "30", while a total of "45"
                // shows "45".
                if (number == 0) {
                    number = adapter.getCount();
                }
                mspView.getTenantNum(String.valueOf(number));
            }
            mspView.finishRefresh();
        }
    }

    /**
     * 退出托管的异步类
     */
    private final class ExitHostingExecutor extends
            AsyncTaskExecutor<BaseResult<TenantListBean>> {

        public ExitHostingExecutor(BaseActivity activity) {
            super(activity);
        }

        @Override
        public BaseResult<TenantListBean> onExecute() {
            // The exit result is taken first. The alarm-device GET that follows does not change
            // it: its return value is not used, and an IOException from it is only logged.
            BaseResult<TenantListBean> result = mspModel.exitHostingRequest();
            try {
                HttpClientStack.remoteGetFirst(
                        "/controller/campus/v2/devices/alarmdevices", null,
                        CONNECTTIMEOUT_SHORT);
            } catch (IOException e) {
                LogUtil.error("remoteGetFirst", "remoteGetFirst error");
            }
            return result;
        }

        @Override
        public void onFinished(BaseResult<TenantListBean> result) {
            // Besides "0", the code "0035010003" also leads to doExitHosting; any other code, or a
            // null result, shows the server_no_request toast.
            if (result != null
                    && ("0035010003".equals(result.getErrcode()) || "0"
                    .equals(result.getErrcode()))) {
                mspView.doExitHosting();
            } else {
                PopuToastUtil.topToast(homeActivity,
                        GetResourcesUtil.getString(com.huawei.operation.R.string.server_no_request), topView);
            }

        }

    }
}
