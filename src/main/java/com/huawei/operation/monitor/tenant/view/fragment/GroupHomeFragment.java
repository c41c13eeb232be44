/*
 * Shows the group home list through a GroupHomeAdapter, fed by an ApStatusPresenter that is given
 * this fragment as its IStatView. Creation sets up the swipe layout, then queries AP status and
 * acceptance device status. List results and pie-chart data both go to the same adapter. A swipe
 * refresh reruns only the AP status query, and finishRefresh stops the indicators and enables the
 * search text again. Tapping any row except the first opens the wholeness check screen for the
 * current device group.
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
import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.module.acceptance.ui.activity.CheckWholenessActivity;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.fragment.BaseGroupHomeFragment;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;

import java.util.List;

public class GroupHomeFragment extends BaseGroupHomeFragment implements
        IStatView, OnRefreshListener {

    /**
     * Query state returned by getBean; initBean fills in its tenant and group ids.
     */
    private final ApBean bean = new ApBean();

    private GroupHomeAdapter groupHomeAdapter;

    private ApStatusPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private SearchBarWidget searchBarWidget;

    private View rootView;

    // 搜索框内textView
    private TextView searchTextview;

    /**
     * The default of 1 makes initBean set both ids; the "Type" argument is read only when this was
     * set to -1 beforehand.
     */
    private int fragmentType = 1;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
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
        // Builds a new presenter each time, then sends the AP status and acceptance status
        // queries.
        presenter = new ApStatusPresenter(GroupHomeFragment.this);
        presenter.queryApStatus();
        presenter.queryAcceptanceDeviceStatus();
    }

    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout) this
                .getViewById(R.id.swipeLayout_apstatus_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initBean() {
        groupHomeAdapter = new GroupHomeAdapter(getActivity(), this);
        if (null != deviceListView) {
            deviceListView.setAdapter(groupHomeAdapter);
        }
        BaseApplication application = BaseApplication.getInstance();
        // With -1, Type 0 sets only the tenant id and any other Type also sets the group id. In
        // every case, site display is turned off on the adapter at the end.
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
        groupHomeAdapter.setShowsite(false);
    }

    @Override
    public ApBean getBean() {
        return bean;
    }

    @Override
    public void doOnItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // Row 0 is ignored. Every other row opens the same screen, because the extra is the
        // application's current group id and nothing from the clicked item.
        if (position != 0) {
            Intent intent = new Intent(getActivity(),
                    CheckWholenessActivity.class);
            intent.putExtra("groupid", BaseApplication
                    .getInstance().getDeviceGroupId());
            startActivity(intent);
        }
    }

    @Override
    public void doOnAttach(Activity activity) {
        // The search bar is found in the host window, and its text starts disabled until
        // finishRefresh.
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
        // Unlike the first load, only AP status is queried again, and only the search text is
        // locked, not the list.
        if (presenter != null && groupHomeAdapter != null
                && searchTextview != null) {
            presenter.queryApStatus();
            searchTextview.setEnabled(false);
        }
    }

    @Override
    public void setDataList(BaseResult<DeviceDetailBean> result) {
        // Null or empty data shows the no-data state; otherwise the adapter takes the result and
        // its size, so 5 entries set a total size of 5.
        List<DeviceDetailBean> lists = result.getData();
        if (!CollectionUtil.isEmpty(lists)) {
            groupHomeAdapter.setDataList(result);
            groupHomeAdapter.setTotalSize(lists.size());
        } else {
            groupHomeAdapter.loadNoData();
        }
    }

    @Override
    public BaseFragment getFragment() {
        return GroupHomeFragment.this;
    }

    @Override
    public void setPieChartData(BaseResult<ApBean> result) {
        // A null result is dropped, and whatever chart data the adapter already had stays.
        if (null != result) {
            groupHomeAdapter.setPieChartData(result);
        }
    }

    @Override
    public void finishRefresh() {
        // Needs the adapter, swipe layout and search text; it stops the active indicator, redraws
        // the list and enables the search again.
        if (groupHomeAdapter != null && swipeRefreshLayout != null
                && searchTextview != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoading()) {
                swipeRefreshLayout.setLoading(false);
            }
            groupHomeAdapter.notifyDataSetChanged();
            searchTextview.setEnabled(true);
        }
    }

    @Override
    public void onSwipeLoad() {
        // Loading more fetches nothing here; it only stops the indicators through finishRefresh.
        finishRefresh();
    }

    @Override
    public void addDataList(BaseResult<DeviceDetailBean> result) {
        groupHomeAdapter.addDataList(result);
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
    }

    @Override
    public ApAdapter getApAdapter() {
        return null;
    }

    @Override
    public GroupHomeAdapter getGroupAdapter() {
        // The only adapter this fragment holds is a GroupHomeAdapter, so getApAdapter returns null
        // and this returns the real one.
        return groupHomeAdapter;
    }

}
