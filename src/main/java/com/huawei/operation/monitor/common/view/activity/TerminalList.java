/*
 * Lists the terminals of one device and opens the detail screen for the one tapped. doOnCreate
 * builds the adapter and the TerminalListPresenter and fills requestEntity with the intent's
 * "deviceId", query type 2 and an empty MAC before it starts the first query. Pull-to-refresh
 * repeats queryTerminalsList and pull-up calls loadMoreList. The presenter, which gets this
 * activity as its view, can reach requestEntity through getTerminalListEntity and sends results
 * back through setAdapterData, refreshTerminalView or loadMoreTerminalListView, while
 * finishRefresh and stopSwipeRefresh clear the spinners.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;
import com.huawei.operation.monitor.common.presenter.TerminalListPresenter;
import com.huawei.operation.monitor.common.view.adapter.TerminaListlAdapter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

import java.util.List;

/**
 * 终端列表<br/>
 * 
 */
public class TerminalList extends BaseActivity implements ITeminalListView, OnRefreshListener {

    /**
     * One request shared by every list query; initBean fills it once and nothing else in this
     * class changes it.
     */
    private final TerminalRequestEntity requestEntity = new TerminalRequestEntity();
    
    private TerminaListlAdapter adapter;
    
    private ListView listView;
    
    private SwipeRefreshLayout swipeRefreshLayout;
    
    private TerminalListPresenter presenter;
        
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // 沉浸状态栏
        insert(true);
        setContentView(R.layout.monitor_base_terminallist_activity);
        TextView tv = (TextView) getViewById(R.id.monitor_layout_textTitle);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.terminallist_title);
        listView = (ListView) getViewById(R.id.radio_listView);
        adapter = new TerminaListlAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        presenter = new TerminalListPresenter(this);
        dismissView(new int[] { R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch, R.id.monitor_layout_textView_down });
        setOnClickListener(new int[] { R.id.monitor_layout_imageViewBack });
        // initBean must run before the first query below so the request carries the device id.
        initBean();
        initSwipe();
        presenter.queryTerminalsList();
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        super.doInitScreen();
        View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    
    @Override
    protected void doOnClick(View view) {
        switch (view.getId()) {
            case R.id.monitor_layout_imageViewBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TerminalDetail.class);
        Bundle bundle = new Bundle();
        if (adapter != null) {
            // A tap opens TerminalDetail even when the item is not a TerminalBean; the bundle then
            // has no "terminalDetail" and the detail screen writes no data.
            if (adapter.getItem(position) instanceof TerminalBean) {
                TerminalBean bean = (TerminalBean)adapter.getItem(position);
                // This key must match the one TerminalDetail reads.
                bundle.putSerializable("terminalDetail", bean);
            }
            intent.putExtras(bundle);
            this.startActivity(intent);
        }
    }

    private void initBean() {
        requestEntity.setDeviceId(getIntent().getStringExtra("deviceId"));
        // Query type 2 and an empty MAC stay fixed for every request made from this screen.
        requestEntity.setQueryType(2);
        requestEntity.setTerminalMac("");
    }
    
    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout)getViewById(R.id.swipeLayout_terminal_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void setAdapterData(BaseResult<TerminalBean> result) {
        if (adapter != null && listView != null) {
            // Hands the result's whole data list to the adapter; refreshTerminalView and
            // loadMoreTerminalListView are the presenter's other two ways to update the list.
            adapter.setDatas(result.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        if (adapter != null && swipeRefreshLayout != null) {
            // Each indicator is cleared only while it is active, so one callback ends either a
            // refresh or a load-more.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoading()) {
                swipeRefreshLayout.setLoading(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public TerminalRequestEntity getTerminalListEntity() {
        return requestEntity;
    }

    @Override
    public FragmentActivity getFragment() {
        return this;
    }


    @Override
    public void onSwipeRefresh() {
        if(presenter != null) {
            presenter.queryTerminalsList();
        }
    }

    @Override
    public void onSwipeLoad() {
        if(presenter != null) {
            presenter.loadMoreList();
        }
    }

    @Override
    public void showLoadingView() {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void showNoDataView() {
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void refreshTerminalView(List<TerminalBean> beans) {
        if (adapter != null) {
            // A refresh goes through resetAllInfos, while load-more results go through
            // loadMoreInfos.
            adapter.resetAllInfos(beans);
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void loadMoreTerminalListView(List<TerminalBean> result) {
        if (adapter != null) {
            adapter.loadMoreInfos(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            // Unlike finishRefresh, both indicators are cleared without checks, and the adapter is
            // notified even when the layout is missing.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public TerminaListlAdapter getTerminaListlAdapter() {
        return adapter;
    }
}
