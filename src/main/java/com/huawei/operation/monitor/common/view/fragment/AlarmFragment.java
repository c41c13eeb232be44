/*
 * Shows the alarm list in a pull-to-refresh list and hands all loading, paging, counting and
 * clearing to an AlarmPresenter built with this fragment as its IAlarmView. doOnCreate fills one
 * shared AlarmRequestEntity from the "Type" argument and a matching scope id, binds the views and
 * adapter, and only then creates the presenter and starts the first list and count queries. Swipe
 * gestures and the adapter's clean action call back into the presenter, which reports through
 * setAlarmCount and stopSwipeRefresh. Because the presenter is created at the end of doOnCreate,
 * the refresh, load and clean callbacks rely on that method having run first.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmCountBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.presenter.AlarmPresenter;
import com.huawei.operation.monitor.common.view.adapter.AlarmAdapter;

/**
 * 告警页面
 */
public class AlarmFragment extends BaseFragment implements IAlarmView, OnRefreshListener, OnAlarmCleanListener {

    private SwipeRefreshLayout swipeRefreshLayout;

    private ListView listView;

    // 展示的适配器
    private AlarmAdapter adapter;

    /**
     * Final and created with the fragment, so every query goes through this same entity;
     * doOnCreate sets its type and at most one scope id.
     */
    private final AlarmRequestEntity alarmSearchBean = new AlarmRequestEntity();

    /**
     * Stays null until initView runs at the end of doOnCreate.
     */
    private AlarmPresenter presenter;

    private View topLineView;

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.fragment_alarm);

        listView = (ListView) getViewById(R.id.fragment_alarm_listview);
        topLineView = (View) getViewById(R.id.fragment_topline);
        adapter = new AlarmAdapter(getActivity());
        // Row clean actions in the adapter come back to onAlarmClean on this fragment.
        adapter.setOnAlarmCleanListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // getArguments() must not be null here; if the "Type" key is missing, Bundle.getInt
        // returns 0, which selects tenant scope.
        int type = getArguments().getInt("Type");
        alarmSearchBean.setType(type);

        String tenantId = BaseApplication.getInstance().getTenantId();
        String deviceGroupId = BaseApplication.getInstance().getDeviceGroupId();
        // Null when the key is absent; it is only used when type is 2.
        String deviceEsn = getArguments().getString("device_esn");

        // 按告警类型设置查询范围：0 租户，1 分组，2 设备
        switch (type) {

            // Exactly one scope id is set: for example, Type 1 copies the application's device
            // group id and leaves tenant and device unset. Any type other than 0 to 2 sets none,
            // so the query carries only the type.
            case 0:
                alarmSearchBean.setTenantId(tenantId);
                break;
            case 1:
                alarmSearchBean.setGroupId(deviceGroupId);
                break;
            case 2:
                alarmSearchBean.setDeviceEsn(deviceEsn);
                break;
            default:
                break;
        }

        // 获取FragmentView中的SwipeRefreshListView
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_alarm_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Called last so the queries start only after the search bean, list and adapter are in
        // place.
        initView();
    }

    /**
     * 初始化相关数据
     */
    private void initView() {
        presenter = new AlarmPresenter(this);
        // List and count are two separate requests, started one after the other.
        presenter.queryAlarmList();
        presenter.queryAlarmCount();
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = (View) getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }

    @Override
    public AlarmFragment getFragment() {
        return this;
    }

    @Override
    public AlarmAdapter getAdapter() {
        return adapter;
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public AlarmRequestEntity getAlarmSearchBean() {
        return alarmSearchBean;
    }

    @Override
    public BaseActivity getCurrenActivity() {
        return getBaseActivity();
    }

    @Override
    public View getTopLineView() {
        return topLineView;
    }

    /**
     * Intentionally empty: search input has no effect on this screen.
     */
    @Override
    public void onSearch(final String searchContent) {

    }

    /**
     * Refreshes the count as well, so the header totals match the reloaded list.
     */
    @Override
    public void onSwipeRefresh() {
        // 获取最新的告警列表
        presenter.refreshAlarmList();
        // 获取最新的告警总数
        presenter.queryAlarmCount();
    }

    @Override
    public void onSwipeLoad() {
        // Requests the next page; the paging position is not kept in this fragment.
        presenter.loadmoreAlarmList();
    }

    @Override
    public void stopSwipeRefresh() {
        // Guarded so that a call made before the layout is bound does nothing.
        if (null != swipeRefreshLayout) {
            // Both indicators are cleared because this one call ends either a refresh or a load.
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void setAlarmCount(final AlarmCountBean alarmCountBean) {
        // If the adapter is not created yet, the count is dropped.
        if (null != adapter) {
            adapter.setAlarmCountBean(alarmCountBean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAlarmClean(final AlarmBean bean) {
        // cleanAlarm runs only when the confirmation dialog returns true; otherwise the alarm is
        // left as it is.
        if (showMessageDialog(getString(R.string.monitor_suggestionap),
                getString(R.string.alarm_clean_confirm), 0)) {
            presenter.cleanAlarm(bean);
        }
    }
}
