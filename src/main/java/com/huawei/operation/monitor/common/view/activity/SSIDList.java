/*
 * Shows the SSIDs of one device in a pull-to-refresh list. The device id from the intent and a
 * fixed type are stored in a request entity that the presenter gets through getSSIDSearchBean. The
 * presenter then pushes results back through refreshSSIDListView or loadMoreSSIDListView, which
 * hand them to the adapter. A pull from the top asks the presenter for a fresh list. The loading,
 * content, empty and error callbacks do nothing here.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;
import com.huawei.operation.monitor.common.presenter.SSIDListPresenter;
import com.huawei.operation.monitor.common.view.adapter.SSIDAdapter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

public class SSIDList extends BaseActivity implements ISSIDListView, OnRefreshListener {
    /**
     * One instance is kept for the whole screen and filled once in doOnCreate. The presenter reads
     * it through getSSIDSearchBean.
     */
    private final SSIDRequestEntity ssidRequestEntity = new SSIDRequestEntity();

    private SwipeRefreshLayout swipeRefreshLayout;

    private ListView listView;

    private SSIDAdapter adapter;

    private SSIDListPresenter presenter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        insert(true);
        setContentView(R.layout.monitor_base_ssidlist_activity);
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setText(R.string.ssidlist_title);
        title.setVisibility(View.VISIBLE);
        adapter = new SSIDAdapter(this);
        listView = (ListView) getViewById(R.id.ssid_listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        String deviceId = getIntent().getStringExtra("deviceId");
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.ssid_refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Only pulling from the top is enabled, so in practice onSwipeRefresh is the path that
        // fetches data.
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        ssidRequestEntity.setDeviceId(deviceId);
        ssidRequestEntity.setType(2);
        dismissView(new int[] {R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch,
                R.id.monitor_layout_textView_down});
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack});
        // This creates the presenter and requests the first list, after the adapter is attached
        // and the request entity holds its device id and type.
        initView();
        setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        super.doInitScreen();
        View netErrorLnly = findViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    private void initView() {
        presenter = new SSIDListPresenter(this);
        presenter.refreshList();
    }

    @Override
    protected void doOnClick(View v) {
        if (v.getId() == R.id.monitor_layout_imageViewBack) {
            finish();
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
    public void refreshSSIDListView(BaseResult<SSIDBean> netResult) {
        // The adapter is created before the presenter, so the null check only matters if a result
        // arrives during doOnCreate.
        if (adapter != null) {
            adapter.resetAllSSIDInfos(netResult);
        }
    }

    @Override
    public void loadMoreSSIDListView(BaseResult<SSIDBean> netResult) {
        if (adapter != null) {
            adapter.loadMoreSSIDInfos(netResult);
        }
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public SSIDRequestEntity getSSIDSearchBean() {
        return ssidRequestEntity;
    }

    @Override
    public SSIDList getActivity() {
        return this;
    }

    @Override
    public void onSwipeRefresh() {
        // The spinner is stopped right after the refresh is requested, without waiting for the new
        // list to arrive.
        presenter.refreshList();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSwipeLoad() {
        // Only resets the loading indicator; no further page is requested from here.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public SSIDAdapter getAdapter() {
        return this.adapter;
    }
}
