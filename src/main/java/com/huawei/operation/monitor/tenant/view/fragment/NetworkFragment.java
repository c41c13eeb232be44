/*
 * Lists the SSIDs of the current site in a swipe-refreshable ListView, using a NetworkPresenter
 * that is given this fragment as its INetworkView. Creation builds the adapter, presenter and
 * list, then requests the SSID list. Swipe refresh, swipe load, resume and a matching activity
 * result all repeat that same full request. The site id and the add, modify and delete entities
 * are exposed through the INetworkView getters, and the list result reaches the adapter through
 * dealWithGetCurrentSiteSSIDListResult.
 */
package com.huawei.operation.monitor.tenant.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.tenant.bean.DeleteSSIDEntity;
import com.huawei.operation.monitor.tenant.bean.DeleteSSIDResultBean;
import com.huawei.operation.monitor.tenant.bean.SSIDBean;
import com.huawei.operation.monitor.tenant.bean.SSIDEntity;
import com.huawei.operation.monitor.tenant.presenter.NetworkPresenter;
import com.huawei.operation.monitor.tenant.view.adapter.NetworkAdapter;

import java.util.List;

public class NetworkFragment extends BaseFragment implements OnRefreshListener,
        INetworkView {

    private NetworkAdapter networkAdapter;

    private SwipeRefreshLayout swipeRefreshLayout;

    private NetworkPresenter networkPresenter;

    protected ListView deviceListView;

    /**
     * Created once, and each getter returns the same instance, so values written into them persist
     * between calls.
     */
    private SSIDEntity addSSIDEntity = new SSIDEntity();

    private SSIDEntity modifySSIDEntity = new SSIDEntity();

    private DeleteSSIDEntity deleteSSIDEntity = new DeleteSSIDEntity();

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monitor_network_fragment);
        networkAdapter = new NetworkAdapter(getActivity());
        networkPresenter = new NetworkPresenter(NetworkFragment.this);
        // The list gets its click listener and adapter before the first request is sent.
        deviceListView = (ListView) getViewById(R.id.network_ListView);
        deviceListView.setOnItemClickListener(this);
        deviceListView.setAdapter(networkAdapter);
        initSwipe();
        networkPresenter.getCurrentSiteSSIDList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code and the result code match; any other result
        // leaves the list unchanged.
        if (requestCode == 200
                && resultCode == 201) {
            networkPresenter.getCurrentSiteSSIDList();
        }
    }

    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout) this
                .getViewById(R.id.swipeLayout_network_fragment);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    public void onSwipeRefresh() {
        // There is no paging: refresh and load both fetch the whole list again.
        networkPresenter.getCurrentSiteSSIDList();
    }

    @Override
    public void finishRefresh() {
        // Skipped if the adapter or swipe layout is missing; otherwise it stops whichever
        // indicator is active and redraws the list.
        if (null != networkAdapter && null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoading()) {
                swipeRefreshLayout.setLoading(false);
            }
            networkAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSwipeLoad() {
        networkPresenter.getCurrentSiteSSIDList();
    }

    @Override
    public BaseFragment getFragment() {
        return NetworkFragment.this;
    }

    @Override
    public String getCurrentSiteId() {
        // The current site is the application's device group id.
        return BaseApplication.getInstance().getDeviceGroupId();

    }

    @Override
    public SSIDEntity getAddSSIDEntity() {
        return addSSIDEntity;
    }

    @Override
    public SSIDEntity getModifySSIDEntity() {
        return modifySSIDEntity;
    }

    @Override
    public DeleteSSIDEntity getDeleteSSIDListEntity() {
        return deleteSSIDEntity;
    }

    @Override
    public void dealWithGetCurrentSiteSSIDListResult(
            List<SSIDBean> listSSIDBean) {
        if (null != networkAdapter) {
            // A null list shows the no-data state, while an empty list goes to resetAllInfos like
            // any other list.
            if (null == listSSIDBean) {
                networkAdapter.loadNoData();
            } else {
                networkAdapter.resetAllInfos(listSSIDBean);
            }
        }
    }

    @Override
    public void dealWithAddSSIDToCurrentSiteResult(SSIDBean ssidBean) {
    }

    @Override
    public void dealWithModifySSIDInCurrentSite(SSIDBean ssidBean) {
    }

    @Override
    public void dealWithDeleteSSIDResult(DeleteSSIDResultBean result) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the SSID list again.
        networkPresenter.getCurrentSiteSSIDList();
    }
}
