/*
 * Shows a list whose adapter is filled once in doOnCreate from WirelessSecPresenter.queryAttacks.
 * The swipe refresh and load callbacks and finishRefresh are empty, so the list keeps the data
 * from creation. getBean always returns null.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.wireless.bean.WirelessSecBean;
import com.huawei.operation.monitor.wireless.presenter.WirelessSecPresenter;
import com.huawei.operation.monitor.wireless.view.activity.IWirelessSecView;
import com.huawei.operation.monitor.wireless.view.adapter.WirelessSecAdapter;

/**
 * 无线安全Fragment
 * WirelessSecFragment
 *
 */
public class WirelessSecFragment extends BaseFragment implements IWirelessSecView, OnRefreshListener {
    private ListView wirelessSecListView;

    private WirelessSecAdapter adapter;

    private WirelessSecPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monitor_wirelesssec_fragment);
        swipeRefreshLayout =
                (SwipeRefreshLayout) getViewById(R.id.swipeLayout_wirelesssec_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The presenter gets no view reference here, and its data goes into the adapter before the
        // adapter is attached to the list.
        presenter = new WirelessSecPresenter();
        adapter = new WirelessSecAdapter(getActivity());
        adapter.setDatas(presenter.queryAttacks());
        wirelessSecListView = (ListView) getViewById(R.id.wirelesssec_fragment_ListView);
        wirelessSecListView.setOnItemClickListener(this);
        wirelessSecListView.setAdapter(adapter);
    }

    /**
     * Pulling to refresh or to load more leaves the list unchanged.
     */
    @Override
    public void onSwipeRefresh() {
    }

    @Override
    public WirelessSecFragment getFragment() {
        return this;
    }

    @Override
    public WirelessSecBean getBean() {
        // Always null; no bean is held by this fragment.
        return null;
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void onSwipeLoad() {
    }

}
