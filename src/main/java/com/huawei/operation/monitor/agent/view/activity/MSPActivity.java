/*
 * Shows the tenants of the current MSP account in a pull-to-refresh list with search, sorting and
 * tenant hosting. doOnCreate wires the views, seeds mspBean with the MSP id, page 1 and size 10,
 * then initView creates MSPPresenter with this activity and asks it for the first page. The
 * presenter reaches the shared mspBean, adapter, list and sort views through the IMSPView getters.
 * Each refresh, load-more or search disables the search box and sort bar, and finishRefresh turns
 * them back on. A tenant click prepares an Intent for TenantHome and calls hostRequest, and
 * startTenantHost later launches that stored Intent.
 */
package com.huawei.operation.monitor.agent.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.listener.NetStateListener;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.agent.bean.MSPRequestEntity;
import com.huawei.operation.monitor.agent.bean.TenantBean;
import com.huawei.operation.monitor.agent.presenter.MSPPresenter;
import com.huawei.operation.monitor.agent.view.adapter.TenantListAdapter;
import com.huawei.operation.monitor.tenant.view.activity.TenantHome;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

public class MSPActivity extends BaseActivity implements OnRefreshListener,
        IMSPView, NetStateListener, SearchBarWidget.OnSearchListener {

    private static final String MSP = "MSP";
    
    private static final String LEFT = "(";
    
    private static final String RIGHT = ")";

    /**
     * Starting page index for the first query; paging is 1-based as seeded here.
     */
    private static final int PAGEINDEX = 1;

    private static final int PAGESIZE = 10;

    /**
     * Request entity shared with the presenter through getMSPBean and setMSPBean; search keyword
     * and paging state live here, so replacing it via setMSPBean drops the current keyword unless
     * the new bean carries it.
     */
    private MSPRequestEntity mspBean = new MSPRequestEntity();

    private ListView tenantListView;

    private TenantListAdapter adapter;

    private TextView mspNameText;

    private TextView mspSortText;
    // 排序图片
    private ImageView mspSortImg;

    private MSPPresenter presenter;

    private RelativeLayout tenantFragmentSortCondition;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Built in doOnItemClick and started only in startTenantHost, so startTenantHost depends on a
     * tenant click having run first.
     */
    private Intent intent;

    private SearchBarWidget tenantSearch;

    private TextView searchTextview;
    
    private TextView tenantTitleNum = null;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tenant);
        tenantListView =
            (ListView) getViewById(R.id.tenant_fragment_ListView);
        mspNameText =
            (TextView) getViewById(R.id.tenant_fragment_name_text);
        mspSortText =
            (TextView) getViewById(R.id.tenant_fragment_sort_text);
        mspSortImg =
            (ImageView) getViewById(R.id.tenant_fragment_sort_image);
        tenantFragmentSortCondition =
            (RelativeLayout) getViewById(R.id.tenant_fragment_sort_condition);
        // Sorting stays off until finishRefresh reports that the first load has ended, so a sort
        // cannot start while the list is still empty.
        tenantFragmentSortCondition.setClickable(false);
        setOnClickListener(new int[] {
            R.id.tenant_fragment_sort_condition, R.id.imageViewBack });
        tenantSearch = (SearchBarWidget) getViewById(R.id.tenant_list_search);
        tenantSearch.setOnSearchListener(this);
        tenantSearch.setHintText(GetResourcesUtil.getString(R.string.search_hint_device_name));
        searchTextview =
            (TextView) tenantSearch.findViewById(R.id.search_textview);
        // The search button starts disabled for the same reason and is enabled in finishRefresh.
        searchTextview.setEnabled(false);
        tenantTitleNum = (TextView) getViewById(R.id.tenant_title_num);
        // Falls back to the literal "MSP" when the application has no tenant name yet.
        mspNameText.setText((BaseApplication.getInstance().getTenantName() == null ? MSP
            : BaseApplication.getInstance().getTenantName()));
        adapter = new TenantListAdapter(MSPActivity.this);
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.msp_refresh);
        swipeRefreshLayout.setOnRefreshListener(MSPActivity.this);
        tenantListView.setAdapter(adapter);
        tenantListView.setOnItemClickListener(this);
        dismissView(new int[] { R.id.monitor_layout_imageViewSwitch });
        dismissView(new int[] { R.id.monitor_layout_imageViewSearch });
        // The request must carry the MSP id and paging before initView issues the first query
        // below.
        mspBean.setMspId(BaseApplication.getInstance().getMspId());
        mspBean.setPageIndex(PAGEINDEX);
        mspBean.setPageSize(PAGESIZE);
        setTargetClass(LoginActivity.class);
        // 加载msp租户信息
        initView();
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = findViewById(R.id.net_error_trip);
        // 网络异常提示
        initNetErrorLayout(netErrorLnly);
    }

    /**
     * Runs at the end of doOnCreate, so the list, adapter and mspBean are ready when the presenter
     * receives this view and starts the first query.
     */
    private void initView() {
        presenter = new MSPPresenter(MSPActivity.this);
        presenter.queryTenantList();
    }

    @Override
    protected void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewBack:
                finish();
                break;
            case R.id.tenant_fragment_sort_condition:
                presenter.showSortSequence();
                break;
            default:
                break;
        }
    }

    @Override
    public void doOnItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // getItem already returns null for positions outside the data, so the null check below
        // covers stale or header positions.
        if (position >= 0 && adapter != null) {
            TenantBean tenantBean = (TenantBean)adapter.getItem(position);
            if (tenantBean != null) {
                // The chosen tenant id is stored on the application instance before the host
                // request is made.
                BaseApplication.getInstance()
                    .setTenantId(tenantBean.getTenantId());
                intent = new Intent(MSPActivity.this, TenantHome.class);
                // Score and name travel to TenantHome as extras; the Intent is only started once
                // startTenantHost is called.
                intent.putExtra("TenantScore", tenantBean.getAccessScore());
                intent.putExtra("tenantName", tenantBean.getTenantName());
                presenter.hostRequest();
            }
        }
    }

    @Override
    public void startTenantHost() {
        startActivity(intent);
    }

    @Override
    public MSPRequestEntity getMSPBean() {
        return mspBean;
    }

    @Override
    public void setMSPBean(MSPRequestEntity bean) {
        mspBean = bean;
    }

    @Override
    public MSPActivity getFragment() {
        return this;
    }

    @Override
    public TenantListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(TenantListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public BaseActivity getHomeActivity() {
        return this;
    }

    @Override
    public ListView getListView() {
        return tenantListView;
    }

    @Override
    public View getTopView() {
        return getViewById(R.id.tenant_fragment_title);
    }

    @Override
    public TextView getSortTextView() {
        return mspSortText;
    }

    @Override
    public ImageView getSortImageView() {
        return mspSortImg;
    }

    @Override
    public void onSwipeRefresh() {
        // Ignores swipes that arrive before doOnCreate has created the presenter and views.
        if (presenter == null || searchTextview == null
            || tenantFragmentSortCondition == null) {
            return;
        }
        presenter.refreshTenantList();
        // Search and sort are locked while the request runs; finishRefresh unlocks them.
        searchTextview.setEnabled(false);
        tenantFragmentSortCondition.setClickable(false);
    }

    @Override
    public void onSwipeLoad() {
        if (presenter == null || searchTextview == null
            || tenantFragmentSortCondition == null) {
            return;
        }
        presenter.loadmoreTenantList();
        searchTextview.setEnabled(false);
        tenantFragmentSortCondition.setClickable(false);
    }

    @Override
    public void onSearchChange(String search) {
    
    }

    @Override
    public void searchText(String editText) {
        // The keyword rides on the shared request bean, so later refreshes and page loads keep
        // filtering by it until another search replaces it.
        mspBean.setKeyword(editText);
        presenter.queryTenantList();

    }

    @Override
    public void finishRefresh() {
        // Returns early if called before doOnCreate has built the views.
        if (adapter == null || swipeRefreshLayout == null
            || searchTextview == null || tenantFragmentSortCondition == null) {
            return;
        }
        // Clears whichever indicator is active, the pull-down refresh or the bottom load-more,
        // then redraws the rows and unlocks search and sort.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (swipeRefreshLayout.isLoading()) {
            swipeRefreshLayout.setLoading(false);
        }

        adapter.notifyDataSetChanged();
        searchTextview.setEnabled(true);
        tenantFragmentSortCondition.setClickable(true);
    }

    @Override
    public void getTenantNum(String num) {
        // Builds the title as the tenant title plus the count in parentheses, e.g. num "12" gives
        // tenant title followed by "(12)".
        tenantTitleNum.setText(getResources().getString(R.string.tenant_title)
            + LEFT + num + this.RIGHT);
    }
    
    @Override
    public void doExitHosting() {
    }
}
