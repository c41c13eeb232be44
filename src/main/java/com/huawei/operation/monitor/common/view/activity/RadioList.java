/*
 * Lists the radios of one device and opens RadioDetails for a tapped row. doOnCreate sets up the
 * list, adapter and swipe layout, and writes the deviceId extra and a fixed type of 2 into the
 * request entity. It then creates a RadioListPresenter that asks for the first page. The presenter
 * reads the request via getRadioEntity and delivers data through refreshRadioListView or
 * loadMoreRadioListView. It then calls stopSwipeRefresh, which also redraws the list.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;
import com.huawei.operation.monitor.common.presenter.RadioListPresenter;
import com.huawei.operation.monitor.common.view.adapter.RadioAdapter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;

/**
 * 射频列表
 *
 */
public class RadioList extends BaseActivity implements IRadioListView, OnRefreshListener{
    private RadioAdapter adapter;

    private ListView listView;

    private RadioListPresenter presenter;

    /**
     * One request object for the screen's lifetime; its device id and type are set once in
     * doOnCreate and reused by every refresh.
     */
    private final RadioRequestEntity requestEntity = new RadioRequestEntity();

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // 沉浸式通知栏
        this.insert(true);
        this.setContentView(R.layout.monitor_base_radiolist_activity);
        TextView title = (TextView) getViewById(R.id.monitor_layout_textTitle);
        title.setText(R.string.radiolist_title);
        title.setVisibility(View.VISIBLE);
        this.adapter = new RadioAdapter(this);
        this.listView = (ListView) getViewById(R.id.radio_listView);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
        swipeRefreshLayout =(SwipeRefreshLayout)getViewById(R.id.radio_refreshLayout);
        swipeRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        swipeRefreshLayout.setOnRefreshListener(this);
        String deviceId = getIntent().getStringExtra("deviceId");
        // The extra is stored as is, with no empty check, so a missing deviceId extra gives a null
        // device id.
        requestEntity.setDeviceId(deviceId);
        // A fixed type of 2 is sent with every request from this screen.
        requestEntity.setType(2);
        // 隐藏查找和切换图标
        dismissView(new int[] {R.id.monitor_layout_imageViewSearch, R.id.monitor_layout_imageViewSwitch,
            R.id.monitor_layout_textView_down});
        // 设置返回按钮监听事件
        setOnClickListener(new int[] {R.id.monitor_layout_imageViewBack });
        // initView runs last so the request entity and swipe layout are ready before the first
        // refresh.
        initView();
        this.setTargetClass(LoginActivity.class);
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = findViewById(R.id.net_error_trip);
        this.initNetErrorLayout(netErrorLnly);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        presenter = new RadioListPresenter(this);
        presenter.refreshList();
    }

    @Override
    protected void doOnClick(View view) {
        if (view.getId() == R.id.monitor_layout_imageViewBack) {
            this.finish();
        }
    }

    @Override
    protected void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,RadioDetails.class);
        Bundle bundle = new Bundle();
        // The detail screen is started only when the adapter exists; a row that is not a RadioBean
        // still opens RadioDetails, but with an empty bundle.
        if(adapter!=null) {
            Object object = adapter.getItem(position);
            if(object instanceof RadioBean) {
                RadioBean radioBean = (RadioBean)adapter.getItem(position);
                bundle.putSerializable("radioDetails", radioBean);
            }
            intent.putExtras(bundle);
            startActivity(intent);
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
    public void refreshRadioListView(BaseResult<RadioBean> entities) {
        if (this.adapter != null) {
            // This replaces the rows without redrawing; stopSwipeRefresh calls
            // notifyDataSetChanged afterwards.
            this.adapter.resetAllInfos(entities);
        }
    }

    @Override
    public void loadMoreRadioListView(BaseResult<RadioBean> entities) {
        if (this.adapter != null) {
            this.adapter.loadMoreInfos(entities);
        }
    }

    @Override
    public RadioRequestEntity getRadioEntity() {
        return this.requestEntity;
    }

    @Override
    public void onSwipeRefresh() {
        // A pull repeats the first-page request with the unchanged entity.
        presenter.refreshList();
    }

    @Override
    public void onSwipeLoad() {
        if(swipeRefreshLayout != null){
            // Clears the loading state and requests nothing more, so loading more is not driven
            // from this screen.
            swipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void stopSwipeRefresh() {
        if(swipeRefreshLayout != null){
            // Both flags are cleared so neither indicator stays on, and the adapter is notified
            // here because the data callbacks only change its contents.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public RadioAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RadioList getActivity() {
        return this;
    }
}
