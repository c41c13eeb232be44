/*
 * Drives the AP status screen. Each public query method starts a new executor bound to the view's
 * fragment. Its onExecute calls the network or group model, and its onFinished feeds the result
 * into the view or one of its adapters, then calls afterAllFinished. The list, search and
 * load-more executors all change one ApBean taken from the view at construction, setting page
 * index, page size, query mode and language before querying, so those settings carry over between
 * calls. The GIS, single-AP and status executors read the view's current bean instead.
 */
package com.huawei.operation.monitor.wireless.presenter;

import android.util.Log;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BasePresenter;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.AsyncTaskExecutor;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.operation.Application;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupEntity;
import com.huawei.operation.monitor.common.model.ISelectGroupModel;
import com.huawei.operation.monitor.common.model.SelectGroupModelImpl;
import com.huawei.operation.monitor.wireless.bean.AcceptanceDeviceStatusBean;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.model.INetworkModel;
import com.huawei.operation.monitor.wireless.model.NetworkModelImpl;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;

import java.util.List;

/**
 * ap status
 */
public class ApStatusPresenter extends BasePresenter {
    /**
     * Page size for searchDevices, which asks for page 1 with up to 20000 rows in one request,
     * instead of the 20-row pages used by the list and load-more queries.
     */
    private static final int SEARCH_LENGTH = 20000;
    private final IStatView view;
    private final INetworkModel model;
    private final ApAdapter adapter;
    /**
     * Bean captured once from the view. Executors overwrite its paging fields before each query,
     * so whichever executor ran last decides the values it holds.
     */
    private final ApBean bean;
    /**
     * Group model, used only for the device group list query.
     */
    private final ISelectGroupModel selectGroupMoldelImpl = new SelectGroupModelImpl();

    /**
     * constructor
     *
     * @param view IStatView
     */
    public ApStatusPresenter(IStatView view) {
        super(view);
        this.view = view;
        model = new NetworkModelImpl();
        // Adapter captured once at construction; search results and setDevicesList write to this
        // instance.
        adapter = view.getApAdapter();
        bean = view.getBean();
    }

    /**
     * query aps
     */
    public void queryAps() {
        new ApsExecutor(view.getFragment()).execute();
    }

    /**
     * query single ap
     */
    public void queryApSingle() {
        new ApSingleExecutor(view.getFragment()).execute();
    }

    /**
     * get bean
     *
     * @return bean
     */
    public ApBean getBean() {
        // Reads the bean from the view each time rather than returning the captured field.
        return view.getBean();
    }

    /**
     * query gis list
     */
    public void queryGisList() {
        new GisExecutor(view.getFragment()).execute();
    }

    /**
     * load more
     */
    public void loadMoreAps() {
        new ApsLoadMoreExecutor(view.getFragment()).execute();
    }

    /**
     * query status
     */
    public void queryApStatus() {
        new ApStatusExecutor(view.getFragment()).execute();
    }

    /**
     * querySiteList
     */
    public void querySiteList() {
        new DeviceGroupExecutor(view.getFragment()).execute();
    }

    /**
     * query acceptance device status
     */
    public void queryAcceptanceDeviceStatus() {
        new AcceptanceDeviceStatusExecutor(view.getFragment()).execute();
    }

    /**
     * searchDevices
     */
    public void searchDevices() {
        new SearchDevicesExecutor(view.getFragment()).execute();
    }

    private boolean checkResult(BaseResult<?> result) {
        // A result counts as usable only when it is non-null and isRemoteServerStats returns true.
        return result != null && result.isRemoteServerStats();
    }

    private void setDevicesList(BaseResult<DeviceDetailBean> result) {
        // Clears the adapter list when the result is null or its data list is null or empty;
        // otherwise the whole result goes to the adapter.
        if (result != null) {
            List<DeviceDetailBean> lists = result.getData();
            if (!CollectionUtil.isEmpty(lists)) {
                adapter.setDevicesList(result);
            } else {
                adapter.setDevicesList(null);
            }
        } else {
            adapter.setDevicesList(null);
        }
    }

    @Override
    protected void doOnTaskFinished() {
        // Hook override that ends the view's refresh.
        view.finishRefresh();
    }

    /**
     * showSortSequence
     */
    public void showSortSequence() {
        // Only writes a log line; no sorting happens here.
        Log.i("TAG", "showSortSequence.......");
    }

    /**
     * onfinishedrefresh
     *
     * @param isfinished boolean
     * @return finish flag
     */
    public boolean onfinishedrefresh(boolean isfinished) {
        // Returns its argument unchanged.
        return isfinished;
    }

    private final class SearchDevicesExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>> {
        public SearchDevicesExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute() {
            // Resets to page 1 with SEARCH_LENGTH rows, so up to 20000 devices come back in one
            // page. These values stay on the shared bean for later calls.
            bean.setPageIndex(1);
            bean.setPageSize(SEARCH_LENGTH);
            bean.setQuerymode("GROUP");
            bean.setLang("");
            return model.queryAps(bean);
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result) {
            // A null or failed search clears the adapter list rather than keeping the old rows.
            if (checkResult(result)) {
                adapter.setDevicesList(result);
            } else {
                adapter.setDevicesList(null);
            }
            // afterAllFinished is called on success and on failure alike, here and in every other
            // executor.
            afterAllFinished(this);
        }
    }

    private final class AcceptanceDeviceStatusExecutor
            extends AsyncTaskExecutor<BaseResult<AcceptanceDeviceStatusBean>> {
        public AcceptanceDeviceStatusExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<AcceptanceDeviceStatusBean> onExecute() {
            AcceptanceDeviceStatusBean entity = new AcceptanceDeviceStatusBean();
            // Device type is fixed to AP, and the group id comes from the application-wide device
            // group.
            entity.setDeviceType("AP");
            entity.setDeviceGroupId(BaseApplication.getInstance().getDeviceGroupId());
            return model.getAcceptanceDeviceStatus(entity);
        }

        @Override
        public void onFinished(BaseResult<AcceptanceDeviceStatusBean> result) {
            if (checkResult(result)) {
                // On failure the group adapter's acceptance data is left unchanged.
                view.getGroupAdapter().setAcceptanceData(result);
            }
            afterAllFinished(this);
        }
    }

    private final class DeviceGroupExecutor extends AsyncTaskExecutor<BaseResult<DeviceGroupBean>> {
        public DeviceGroupExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<DeviceGroupBean> onExecute() {
            DeviceGroupEntity entity = new DeviceGroupEntity();
            // The tenant comes from the application instance, not from the view.
            entity.setTenantId(Application.getInstance().getTenantId());
            return selectGroupMoldelImpl.getDeviceGroupList(entity);
        }

        @Override
        public void onFinished(BaseResult<DeviceGroupBean> result) {
            if (checkResult(result)) {
                view.getGroupAdapter().setSiteData(result);
            } else {
                // On failure the group adapter is emptied with a total size of zero and
                // invalidated, so the list redraws.
                view.getGroupAdapter().setTotalSize(0);
                view.getGroupAdapter().notifyDataSetInvalidated();
            }
            afterAllFinished(this);
        }
    }

    private final class ApsLoadMoreExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>> {
        public ApsLoadMoreExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute() {
            // The next page position comes from the adapter's item count minus one. For example,
            // 21 items gives 20.
            int dataSize = adapter.getCount() - 1;
            bean.setPageIndexNext(dataSize);
            // Page size returns to 20 here, overriding any 20000 left on the bean by a search.
            bean.setPageSize(20);
            bean.setQuerymode("GROUP");
            bean.setLang("");
            return model.queryAps(bean);
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result) {
            if (checkResult(result, false)) {
                // Appends to the view's list instead of replacing it; a failed load leaves the
                // list unchanged.
                view.addDataList(result);
            }
            afterAllFinished(this);
        }
    }

    private final class ApSingleExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>> {

        public ApSingleExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute() {
            // Uses the view's current bean with whatever paging fields it holds at that moment.
            return model.querySingleAp(view.getBean());
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result) {
            if (checkResult(result, false)) {
                view.getListMap(result);
            }
            afterAllFinished(this);
        }
    }

    private final class GisExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>> {
        public GisExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute() {
            // This local variable shadows the shared field. Page 1 of up to 1000 rows is
            // requested, and the result goes to getListMap.
            ApBean bean = view.getBean();
            bean.setPageIndex(1);
            bean.setPageSize(1000);
            bean.setQuerymode("GROUP");
            bean.setLang("");
            return model.queryAps(bean);
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result) {
            if (checkResult(result, false)) {
                view.getListMap(result);
            }
            afterAllFinished(this);
        }
    }

    private final class ApsExecutor extends AsyncTaskExecutor<BaseResult<DeviceDetailBean>> {
        public ApsExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public BaseResult<DeviceDetailBean> onExecute() {
            // A fresh list always restarts at page 1 with 20 rows; later load-more calls continue
            // from the adapter's count.
            bean.setPageIndex(1);
            bean.setPageSize(20);
            bean.setQuerymode("GROUP");
            bean.setLang("");
            return model.queryAps(bean);
        }

        @Override
        public void onFinished(BaseResult<DeviceDetailBean> result) {
            if (checkResult(result)) {
                // Replaces the view's list. On failure the adapter shows its no-data state
                // instead.
                view.setDataList(result);
            } else {
                view.getApAdapter().loadNoData();
            }
            afterAllFinished(this);
        }
    }

    private final class ApStatusExecutor extends AsyncTaskExecutor<BaseResult<ApBean>> {
        public ApStatusExecutor(BaseFragment view) {
            super(view);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public BaseResult<ApBean> onExecute() {
            return model.queryApStatus(view.getBean());
        }

        @Override
        public void onFinished(BaseResult<ApBean> result) {
            // Pie chart data reaches the view only when the check passes; otherwise nothing is
            // passed on.
            if (checkResult(result, true)) {
                view.setPieChartData(result);
            }
            afterAllFinished(this);
        }
    }
}
