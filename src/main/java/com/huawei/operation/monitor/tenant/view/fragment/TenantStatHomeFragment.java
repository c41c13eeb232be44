/*
 * Shows the tenant's latest access-point status as a pie chart and a list of sites, and reuses the
 * wireless AP presenter and adapters. After the base setup, doOnCreate wires pull-to-refresh and
 * creates the presenter, which queries AP status and the site list. Results arrive through
 * setPieChartData, setDataList, addDataList and finishRefresh. The search box lives in the host
 * activity and stays disabled from attach until a query finishes. Picking a site stores its group
 * in the application and preferences, opens WirelessHome and closes this screen.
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
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.fragment.BaseTenantStatFragment;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.activity.WirelessHome;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import java.util.List;

/**
 * 租户最新状态fragment
 * 
 */
public class TenantStatHomeFragment extends BaseTenantStatFragment implements IStatView, OnRefreshListener {
    
    /**
     * 刷新控件
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    
    /**
     * ap状态管理者
     */
    private ApStatusPresenter presenter;
    
    /**
     * 设备组适配器
     */
    private GroupHomeAdapter adapter;
    
    /**
     * 查询条件实体类 初始化
     */
    private final ApBean bean = new ApBean();
    
    /**
     * 搜索view
     */
    private TextView searchTextview;

    /**
     * 根节点
     */
    private View rootView;

    /**
     * 搜索条
     */
    private SearchBarWidget searchBarWidget;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        // The base class runs first so its views exist before the swipe layout and presenter are
        // set up.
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
        // Each call creates a new presenter and starts the status and site list queries at once.
        presenter = new ApStatusPresenter(this);
        presenter.queryApStatus();
        presenter.querySiteList();
    }
    
    /**
     * 初始化视图
     */
    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_apstatus_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);
    }
    
    @Override
    protected void initBean() {
        adapter = new GroupHomeAdapter(getActivity(), this);
        // siteListView comes from the base class and may be absent, in which case the adapter is
        // kept but not shown.
        if (siteListView!=null){
            siteListView.setAdapter(adapter);
        }
        // The tenant id goes into the query bean that getBean returns for every later query.
        bean.setTenantId(BaseApplication.getInstance().getTenantId());
    }
    
    @Override
    public ApBean getBean() {
        return bean;
    }
    
    @Override
    public TextView getSortTextView() {
        // No sort controls are supplied here, and getHomeActivity and getApAdapter likewise return
        // null.
        return null;
    }

    @Override
    public ImageView getSortImageView() {
        return null;
    }
    
    @Override
    public void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 站点列表跳转，第0项不是站点
        if (position != 0 && adapter != null) {
            // Row 0 of the list is not a site, so the adapter index is position - 1; tapping row 3
            // reads site 2.
            String deviceGroupName = adapter.getSiteDatas().get(position - 1).getName();
            String deviceGroupId = adapter.getSiteDatas().get(position - 1).getDeviceGroupId();
            // A null or empty group id does nothing, leaving the current screen open.
            if (deviceGroupId != null && !deviceGroupId.equals("")) {
                BaseApplication.getInstance().setDeviceGroupId(deviceGroupId);
                BaseApplication.getInstance().setDeviceGroupName(deviceGroupName);
                // Saving the id in preferences as well as in the application keeps it for later
                // reads after this screen closes.
                SharedPreferencesUtil.getInstance(getActivity(), "sharedpreference_file").putString("deviceGroupId", deviceGroupId, true);
                Intent intent = new Intent(getActivity(), WirelessHome.class);
                intent.putExtra("groupName", deviceGroupName);
                startActivity(intent);
                finish();
            }
        }
        
    }
    
    /**
     * 上拉加载更多时调用
     */
    @Override
    public void onSwipeLoad() {
        // Only runs once the view, adapter and search box all exist; the search box stays disabled
        // until finishRefresh.
        if (presenter != null && adapter != null && searchTextview != null) {
            // 获取站点列表
            presenter.querySiteList();
            searchTextview.setEnabled(false);
        }
        
    }
    
    /**
     * 设置设备列表数据
     */
    @Override
    public void setDataList(BaseResult<DeviceDetailBean> baseResult) {
        List<DeviceDetailBean> datas = baseResult.getData();
        // An empty or null list shows the adapter's no-data state instead of clearing the total.
        if (!CollectionUtil.isEmpty(datas)) {
            adapter.setDataList(baseResult);
            adapter.setTotalSize(datas.size());
        } else {
            adapter.loadNoData();
        }
        
    }
    
    /**
     * 追加分页数据
     */
    @Override
    public void addDataList(BaseResult<DeviceDetailBean> baseResult) {
        adapter.addDataList(baseResult);
    }
    
    /**
     * 设置饼图数据
     */
    @Override
    public void setPieChartData(BaseResult<ApBean> baseResult) {
        // A null result is ignored, so the previous pie data stays.
        if (baseResult != null) {
            adapter.setPieChartData(baseResult);
        }
    }
    
    @Override
    public void getListMap(BaseResult<DeviceDetailBean> baseResult) {
    
    }
    
    @Override
    public void finishRefresh() {
        // If any part is missing, the spinners are left as they are and the search box is not
        // re-enabled.
        if (adapter == null || swipeRefreshLayout == null || searchTextview == null) {
            return;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        
        if (swipeRefreshLayout.isLoading()) {
            swipeRefreshLayout.setLoading(false);
        }
        
        // The adapter is redrawn only after both swipe states are cleared, and search is
        // re-enabled last.
        adapter.notifyDataSetChanged();
        searchTextview.setEnabled(true);
    }
    
    @Override
    public BaseFragment getFragment() {
        return this;
    }
    
    @Override
    public BaseActivity getHomeActivity() {
        return null;
    }

    @Override
    public ApAdapter getApAdapter() {
        return null;
    }
    
    @Override
    public GroupHomeAdapter getGroupAdapter() {
        return adapter;
    }


    @Override
    public void doOnAttach(Activity activity) {
        // The search bar belongs to the activity layout, so it is found through the window's root
        // view instead of this fragment's view.
        rootView = activity.getWindow().getDecorView();
        searchBarWidget = (SearchBarWidget) rootView.findViewById(R.id.search_bar);
        if (searchBarWidget == null) {
            return;
        }

        searchBarWidget.setHintText(GetResourcesUtil.getString(R.string.search_hint_device_name));
        searchTextview = (TextView) searchBarWidget.findViewById(R.id.search_textview);
        if (searchTextview != null) {
            // Search starts disabled and is enabled by finishRefresh after the first query
            // completes.
            searchTextview.setEnabled(false);
        }
    }
    

    @Override
    public void onSearch(String text) {
        if (adapter == null) {
            // Before initBean has made the adapter, a fresh presenter is built so the search can
            // still run.
            presenter = new ApStatusPresenter(this);
        }
        // 添加查询条件
        bean.setKeyword(text);
        presenter.queryAps();
    }
    
    @Override
    public void onSwipeRefresh() {
        // Same guards as onSwipeLoad; this path reloads AP status instead of the site list.
        if (presenter != null && adapter != null && searchTextview != null) {
            // 重新查询ap状态
            presenter.queryApStatus();
            searchTextview.setEnabled(false);
        }
    }
}
