/*
 * Shows a swipe-refreshable device list for the current tenant or device group, fed by an
 * ApStatusPresenter that is given this fragment as its IStatView. Creation sets up the swipe
 * layout and then starts the first queries. Each refresh or page load disables the adapter and the
 * search text view, and only finishRefresh enables them again. The ApBean field holds the tenant
 * id, group id and search keyword used for queries. Tapping a row opens a wireless or a wired
 * detail screen, depending on the device category.
 */
package com.huawei.operation.monitor.tenant.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.DeviceDetail;
import com.huawei.operation.monitor.common.view.fragment.BaseDeviceFragment;
import com.huawei.operation.monitor.wired.view.activity.WiredDeviceDetail;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;

import java.util.List;

/**
 * 设备列表
 *
 */
public class DeviceFragment extends BaseDeviceFragment implements IStatView,
        OnRefreshListener {
    /**
     * One query bean for the fragment's whole life: initBean fills in its ids, onSearch sets its
     * keyword, and getBean returns this same instance.
     */
    private final ApBean bean = new ApBean();

    // APAdapter
    private ApAdapter adapter;

    private ApStatusPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private SearchBarWidget searchBarWidget;

    private View rootView;

    // 搜索框内textView
    private TextView searchTextview;

    /**
     * Starts at 1, so initBean sets both ids unless setFragmentType(-1) is called first; only in
     * that case is the "Type" argument read.
     */
    private int fragmentType = 1;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // The swipe listener is registered before initDatas builds the presenter and sends the
        // first queries.
        super.doOnCreate(savedInstanceState);
        initSwipe();
        initDatas();
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    protected void initDatas() {
        presenter = new ApStatusPresenter(DeviceFragment.this);
        presenter.queryAps();
        presenter.searchDevices();
    }

    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout) this
                .getViewById(R.id.swipeLayout_apstatus_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initBean() {
        adapter = new ApAdapter(getActivity(), this);
        if (null != deviceListView) {
            deviceListView.setAdapter(adapter);
        }
        BaseApplication application = BaseApplication.getInstance();
        // With -1, the "Type" argument decides the scope: Type 0 sets only the tenant id, and any
        // other value, such as 2, also sets the device group id. The default value 1 always sets
        // both.
        if (-1 == fragmentType) {
            fragmentType = getArguments().getInt("Type");
            if (fragmentType == 0) {
                bean.setTenantId(application.getTenantId());
            } else {
                bean.setTenantId(application.getTenantId());
                bean.setDeviceGroupId(application.getDeviceGroupId());
            }
        } else {
            bean.setTenantId(application.getTenantId());
            bean.setDeviceGroupId(application.getDeviceGroupId());
        }
    }

    @Override
    public ApBean getBean() {
        return bean;
    }

    @Override
    public void doOnItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // Row 0 never opens a detail screen. A category of "AP" or "AR with WLAN" opens
        // DeviceDetail, any other non-empty category opens WiredDeviceDetail, and an empty or null
        // category does nothing.
        if (position != 0) {
            DeviceDetailBean deviceDetailBean = (DeviceDetailBean) adapter
                    .getItem(position);
            String deviceCategory = deviceDetailBean.getDeviceCategory();
            if (!StringUtil.isEmpty(deviceCategory)) {
                Intent intentDeviceDetail;
                if (deviceCategory.equals("AP")
                        || deviceCategory
                                .equals("AR with WLAN")) {
                    intentDeviceDetail = new Intent(getActivity(),
                            DeviceDetail.class);
                } else {
                    intentDeviceDetail = new Intent(getActivity(),
                            WiredDeviceDetail.class);
                }
                Bundle bundleDeviceDetail = new Bundle();
                // The clicked bean is passed as a Serializable under "preDeviceDetail", so
                // DeviceDetailBean has to stay Serializable for this call to compile.
                bundleDeviceDetail.putSerializable(
                        "preDeviceDetail", deviceDetailBean);
                intentDeviceDetail.putExtras(bundleDeviceDetail);
                startActivity(intentDeviceDetail);
            }
        }
    }

    @Override
    public void doOnAttach(Activity activity) {
        // The search bar is looked up in the host activity's whole window, not in this fragment's
        // layout; its text view starts disabled and stays so until finishRefresh.
        rootView = activity.getWindow().getDecorView();
        searchBarWidget = (SearchBarWidget) rootView
                .findViewById(R.id.search_bar);
        if (null != searchBarWidget) {
            searchBarWidget.setHintText(GetResourcesUtil
                    .getString(R.string.search_hint_device_name));
            searchTextview = (TextView) searchBarWidget
                    .findViewById(R.id.search_textview);
            if (null != searchTextview) {
                searchTextview.setEnabled(false);
            }
        }
    }

    @Override
    public void onSwipeRefresh() {
        // Runs only when the presenter, adapter and search text view all exist, so it does nothing
        // if the window has no search text view. It reruns both queries and locks the list and the
        // search until finishRefresh.
        if (presenter != null && adapter != null && searchTextview != null) {
            presenter.queryAps();
            presenter.searchDevices();
            adapter.isEnabled(false);
            searchTextview.setEnabled(false);
        }
    }

    @Override
    public void setDataList(BaseResult<DeviceDetailBean> result) {
        // result itself must not be null. A null or empty list shows the no-data state; otherwise
        // the adapter takes the result and a total size equal to the list length, so 12 devices
        // set 12.
        List<DeviceDetailBean> lists = result.getData();
        if (!CollectionUtil.isEmpty(lists)) {
            adapter.setDataList(result);
            adapter.setTotalSize(lists.size());
        } else {
            adapter.loadNoData();
        }
    }

    @Override
    public BaseFragment getFragment() {
        return DeviceFragment.this;
    }

    @Override
    public void setPieChartData(BaseResult<ApBean> result) {

    }

    @Override
    public void finishRefresh() {
        // Skipped if any of the three views is missing; otherwise it stops whichever indicator is
        // active, refresh or load, then redraws and unlocks the list and the search text.
        if (adapter != null && swipeRefreshLayout != null
                && searchTextview != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoading()) {
                swipeRefreshLayout.setLoading(false);
            }
            adapter.notifyDataSetChanged();
            adapter.isEnabled(true);
            searchTextview.setEnabled(true);
        }
    }

    @Override
    public void onSwipeLoad() {
        if (presenter != null && adapter != null && searchTextview != null) {
            // Requests more devices and locks input until finishRefresh; addDataList appends to
            // the adapter instead of replacing its data.
            presenter.loadMoreAps();
            adapter.isEnabled(false);
            searchTextview.setEnabled(false);
        }
    }

    @Override
    public void addDataList(BaseResult<DeviceDetailBean> result) {
        adapter.addDataList(result);
    }

    @Override
    public BaseActivity getHomeActivity() {
        return null;
    }

    @Override
    public void getListMap(BaseResult<DeviceDetailBean> result) {
    }

    @Override
    public TextView getSortTextView() {
        return null;
    }

    @Override
    public ImageView getSortImageView() {
        return null;
    }

    public int getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    public void onSearch(String searchText) {
        if (null == adapter) {
            presenter = new ApStatusPresenter(DeviceFragment.this);
        }
        // The keyword is stored on the shared bean before the query, and only queryAps runs here,
        // not searchDevices.
        bean.setKeyword(searchText);
        presenter.queryAps();
    }

    @Override
    public ApAdapter getApAdapter() {
        return adapter;
    }

    @Override
    public GroupHomeAdapter getGroupAdapter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen repeats a swipe refresh, with the same null checks.
        onSwipeRefresh();

    }
}
