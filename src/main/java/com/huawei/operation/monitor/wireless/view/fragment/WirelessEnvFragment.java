/*
 * Shows a swipe-refreshable list of radio entries for the current device group. Data comes from a
 * WirelessEnvPresenter built with this fragment as its view. A pull-down calls refreshList, a
 * pull-up calls loadMoreList, and results come back through refreshRadioListView or
 * loadMoreRadioListView. The adapter reports filter and sort clicks back here: a filter sets the
 * frequency band on the shared request entity and triggers a full refresh. finishRefresh and
 * stopLoad end the two swipe indicators separately.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.OnFilterListener;
import com.huawei.campus.mobile.common.base.OnPopWindowListener;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;
import com.huawei.operation.monitor.common.view.activity.RadioDetails;
import com.huawei.operation.monitor.wireless.presenter.WirelessEnvPresenter;
import com.huawei.operation.monitor.wireless.view.activity.IWirelessEnvView;
import com.huawei.operation.monitor.wireless.view.adapter.WirelessEnvAdapter;

/**
 * 无线环境
 * WirelessEnvFragment
 * 
 *
 */
public class WirelessEnvFragment extends BaseFragment implements IWirelessEnvView,OnRefreshListener,
        OnFilterListener, OnPopWindowListener {

    /**
     * Position offset applied to ListView click positions in doOnItemClick.
     */
    private static final int OFFSET = 1;

    private ListView listView;

    private WirelessEnvAdapter adapter;

    private WirelessEnvPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same request object that getRadioEntity returns; filters change it in place.
     */
    private final RadioRequestEntity requestEntity = new RadioRequestEntity();

    private View sortView;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monitor_wirelessenv_fragment);
        adapter = new WirelessEnvAdapter(getActivity());
        adapter.setOnPopWindowListener(this);
        adapter.setOnFilterListener(this);
        listView = (ListView) getViewById(R.id.terminal_fragment_ListView);
        listView.setAdapter(adapter);
        // Item clicks are handled in doOnItemClick.
        listView.setOnItemClickListener(this);

        swipeRefreshLayout =
                (SwipeRefreshLayout) getViewById(R.id.swipeLayout_wirelessenv_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);

        setOnClickListener(R.id.filterdevice);

        String groupId = BaseApplication.getInstance().getDeviceGroupId();
        // Group id and type 1 are set before initView, so this entity is already filled when the
        // first refreshList runs.
        requestEntity.setGroupId(groupId);
        requestEntity.setType(1);
        initView();
    }

    private void initView() {
        presenter = new WirelessEnvPresenter(this);
        presenter.refreshList();
    }

    @Override
    protected void doInitScreen() {
        //初始化重试
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    public void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(getActivity(), RadioDetails.class);
        Bundle bundle = new Bundle();
        // Position 0 gives location -1 and is skipped. Position 3 gives location 2, and getItem(2
        // + 1) reads item 3, so the adapter is read at the clicked position itself.
        int location = position - OFFSET;
        if (adapter != null && location >= 0) {
            // Only RadioBean rows open RadioDetails; any other item type at that position is
            // ignored.
            if (adapter.getItem(location + OFFSET) instanceof RadioBean) {
                RadioBean bean = (RadioBean) adapter.getItem(location + OFFSET);
                bundle.putSerializable("radioDetails" ,bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public WirelessEnvFragment getFragment() {

        return this;
    }

    @Override
    public BaseActivity getBaseActivity() {

        return (BaseActivity) getActivity();
    }

    @Override
    public void finishRefresh() {
        // Clears only the refresh spinner; stopLoad clears the load-more state.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onSwipeRefresh() {
        presenter.refreshList();
    }

    @Override
    public void onSwipeLoad() {
        presenter.loadMoreList();
    }

    @Override
    public void refreshRadioListView(BaseResult<RadioBean> result) {
        if (null != adapter) {
            adapter.resetAllInfos(result);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadMoreRadioListView(BaseResult<RadioBean> result) {
        if (null != adapter) {
            // Unlike refreshRadioListView, this method leaves notifying the list to loadMoreInfos.
            adapter.loadMoreInfos(result);
        }
    }

    @Override
    public RadioRequestEntity getRadioEntity() {
        return requestEntity;
    }

    @Override
    public void onPopWindow(View v) {
        // Stored before showSortSequence runs, so getSortView returns this view during that call.
        sortView = v;
        presenter.showSortSequence();
    }

    @Override
    public View getSortView() {
        return sortView;
    }

    @Override
    public WirelessEnvAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onFilter(final String filter) {
        // The filter string is stored unchanged, then a full refresh replaces the list instead of
        // appending to it.
        requestEntity.setFrequencyBand(filter);
        presenter.refreshList();
    }

    @Override
    public void stopLoad() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setLoading(false);
        }
    }
}
