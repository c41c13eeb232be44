/*
 * Shows the ports of one device in a pull-to-refresh list. doOnCreate builds the views and copies
 * the deviceId extra into the request entity. It then sets up the swipe layout and creates a
 * PortPresenter, which asks for the first page. The presenter reads the request through
 * getPortEntity and the adapter through getAdapter. It hands results back through
 * refreshPortListView or loadMorePortListView and ends a pull through finishRefresh.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.PortBean;
import com.huawei.operation.monitor.common.bean.PortRequestEntity;
import com.huawei.operation.monitor.common.presenter.PortPresenter;
import com.huawei.operation.monitor.common.view.adapter.PortListAdapter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * 端口列表
 *
 */
public class PortList extends BaseActivity implements IPortView, OnRefreshListener {
    /**
     * The activity owns this adapter; refreshPortListView replaces its rows, loadMorePortListView
     * appends to them, and getAdapter exposes it to the presenter.
     */
    private PortListAdapter adapter;

    private ListView listView;

    private PortPresenter presenter;

    /**
     * Final, so the presenter sees one request object for the activity's whole lifetime; only its
     * id is filled in, from the intent, before the first refresh.
     */
    private final PortRequestEntity entity = new PortRequestEntity();

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // 沉浸式通知栏
        this.insert(true);
        this.setContentView(R.layout.monitor_base_portlist_activity);
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setText(R.string.portlist_title);
        title.setVisibility(View.VISIBLE);
        this.listView = (ListView) getViewById(R.id.port_listView);
        // Adapt adaptor
        this.adapter = new PortListAdapter(this);
        this.listView.setAdapter(this.adapter);
        // 设置返回按钮监听事件
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack });
        // 隐藏搜索按钮
        dismissView(new int[] {R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch,
            R.id.monitor_layout_textView_down});
        // The order matters: the request id and the swipe layout must be set before initView
        // triggers the first refresh, since finishRefresh reads the layout directly.
        initIntentData();
        initSwipe();
        initView();
        this.setTargetClass(LoginActivity.class);
    }

    private void initIntentData() {
        String deviceID = getIntent().getStringExtra("deviceId");
        // A missing or empty deviceId extra leaves the entity's id unset rather than storing an
        // empty value.
        if (StringUtil.isNotEmpty(deviceID)) {
            entity.setId(deviceID);
        }
    }

    @Override
    protected void doInitScreen() {
        super.doInitScreen();
        View netErrorLnly = findViewById(R.id.net_error_trip);
        this.initNetErrorLayout(netErrorLnly);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        presenter = new PortPresenter(this);
        presenter.refreshList();
    }

    @Override
    protected void doOnClick(View view) {
        if (view.getId() == R.id.monitor_layout_imageViewBack) {
            this.finish();
        }
    }
    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_port);
        swipeRefreshLayout.setLoading(false);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only pull-from-start mode is set; onSwipeLoad just resets the loading flag and requests
        // nothing.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
    }

    @Override
    public void onSwipeRefresh() {
        // A pull reruns the first-page request with the same, unchanged entity.
        presenter.refreshList();
    }

    @Override
    public void onSwipeLoad() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void finishRefresh() {
        // Guarded so the spinner is only switched off while a pull is actually in progress.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshPortListView(BaseResult<PortBean> entities) {
        if (this.adapter != null) {
            // Replace the rows with the new result, then ask the list to redraw.
            this.adapter.resetAllInfos(entities);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public PortRequestEntity getPortEntity() {
        return this.entity;
    }

    @Override
    public void loadMorePortListView(BaseResult<PortBean> entities) {
        if (this.adapter != null) {
            this.adapter.loadMoreInfos(entities);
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
    public PortListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public PortList getActivity() {
        return this;
    }
}
