/*
 * Shows the wireless terminal list of the current device group, backed by a TerminalPresenter that
 * reads its query from requestEntity and pushes results back through the ITerminalView callbacks.
 * Each query (first load, pull-to-refresh, search, filter) goes through presenter.queryTerminals,
 * and paging goes through loadMoreTerminals after the page index is advanced. While a request is
 * running, the adapter's filter and sort controls and the host activity's search box are disabled;
 * finishRefresh turns them back on. The band filter is applied on the client: currentFilterCode 0
 * keeps every row, and any other value keeps only terminals whose frequency band equals it.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.widget.searchbar.SearchBarWidget;
import com.huawei.campus.mobile.widget.swipe.OnRefreshListener;
import com.huawei.campus.mobile.widget.swipe.SwipeRefreshLayout;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryBean;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryResultBean;
import com.huawei.operation.monitor.common.view.activity.TerminalDetail;
import com.huawei.operation.monitor.common.view.fragment.IOnFilterListener;
import com.huawei.operation.monitor.common.view.fragment.IOnTerminalSortListener;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;
import com.huawei.operation.monitor.wireless.presenter.TerminalPresenter;
import com.huawei.operation.monitor.wireless.view.activity.ITerminalView;
import com.huawei.operation.monitor.wireless.view.adapter.TerminalAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 无线终端信息列表
 *
 */
public class WirelessTerminalFragment extends BaseFragment implements ITerminalView,
        CompoundButton.OnCheckedChangeListener, OnRefreshListener, IOnTerminalSortListener,
        IOnFilterListener {
    private TerminalAdapter adapter;

    private TerminalPresenter presenter;

    private ListView terminalList;

    private View rootView;

    private SearchBarWidget searchBarWidget;

    private View sortView;

    /**
     * Query shared with the presenter through getTerminalListEntity; initBean seeds it, onSearch
     * changes its MAC filter and onSwipeLoad advances its page index.
     */
    private final TerminalInfoQueryBean requestEntity = new TerminalInfoQueryBean();

    private final DeviceGroupIdEntity groupIdEntity = new DeviceGroupIdEntity();

    private TextView searchTextview;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * True for a fresh query and false while loading another page, so an empty later page does not
     * replace the list with the no-data view.
     */
    private boolean isInit = true;

    @Override
    public void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.monitor_terminal_fragment);
        adapter = new TerminalAdapter(getActivity());
        adapter.setOnSortListener(this);
        adapter.setFilterListener(this);
        presenter = new TerminalPresenter(this);
        terminalList = (ListView) getViewById(R.id.terminal_fragment_ListView);
        terminalList.setOnItemClickListener(this);
        terminalList.setAdapter(adapter);
        // The request must be seeded with the group id before the first query below reads it, and
        // the adapter is attached beforehand so results have somewhere to land.
        initBean();
        initSwipe();
        presenter.queryTerminals();
    }

    @Override
    protected void doInitScreen() {
        View netErrorLnly = getViewById(R.id.net_error_trip); // 网络错误提示
        initNetErrorLayout(netErrorLnly);
    }

    /**
     * 初始化终端查询条件
     */
    private void initBean() {
        requestEntity.setDeviceGroupID(BaseApplication.getInstance().getDeviceGroupId());
        requestEntity.setDeviceType(1);
        requestEntity.setTerminalMac(""); // 默认不按mac过滤
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initSwipe() {
        swipeRefreshLayout = (SwipeRefreshLayout) getViewById(R.id.swipeLayout_terminal_fragement);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void doOnClick(View view) {
    }

    @Override
    public void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is not a terminal, so list position p maps to data index p - 1; for example,
        // position 3 opens the detail for getDatas().get(2).
        if (adapter != null && position != 0) {
            Intent intentTerminalDetail = new Intent(getActivity(), TerminalDetail.class);
            Bundle bundleTeminalDetail = new Bundle();
            TerminalInfo info = adapter.getDatas().get(position - 1);
            TerminalBean bean = TerminalInfoToBean(info);
            bundleTeminalDetail.putSerializable("terminalDetail", bean);
            intentTerminalDetail.putExtras(bundleTeminalDetail);
            startActivity(intentTerminalDetail);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void doOnAttach(Activity activity) {
        // 搜索框
        rootView = activity.getWindow().getDecorView();
        // The search bar is looked up in the activity's decor view because it belongs to the host
        // activity's layout, not to this fragment's layout.
        searchBarWidget = (SearchBarWidget) rootView.findViewById(R.id.search_bar);
        searchTextview = (TextView) searchBarWidget.findViewById(R.id.search_textview);
        if (searchTextview != null) {
            // Search stays disabled until the first query completes and finishRefresh enables it.
            searchTextview.setEnabled(false);
        }
    }

    @Override
    public View getSortView() {
        return sortView;
    }

    @Override
    public void onSwipeRefresh() {
        // If any of these is still null, the refresh is skipped entirely and isInit is left
        // unchanged.
        if (presenter != null && adapter != null && searchTextview != null) {
            isInit = true;
            presenter.queryTerminals();
            adapter.filterIsEnabled(false);
            adapter.sortIsEnabled(false);
            searchTextview.setEnabled(false);
        }
    }

    @Override
    public FragmentActivity getFragment() {
        return getActivity();
    }

    @Override
    public TerminalInfoQueryBean getTerminalListEntity() {
        return requestEntity;
    }

    @Override
    public void setAdapterData(TerminalInfoQueryResultBean result) {
        if (adapter != null && result != null && result.getData() != null) {
            // With code 0 the server page and its total are used as they are; otherwise only
            // matching rows are kept and the total counts just those rows. For example, 10
            // returned rows with 4 on the chosen band give 4 rows and a total of 4.
            if (currentFilterCode == 0) {
                adapter.setDatas(result.getData());
                adapter.setTotalRecords(result.getTotal());
            } else {
                int total = 0;
                List<TerminalInfo> list = new ArrayList<TerminalInfo>();
                for (TerminalInfo terminalInfo : result.getData()) {
                    if (terminalInfo.getFrequencyBand() == currentFilterCode) {
                        total++;
                        list.add(terminalInfo);
                    }
                }
                adapter.setDatas(list);
                adapter.setTotalRecords(total);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void cleardApterData() {
        if (adapter != null) {
            adapter.clearDatas();
        }
    }

    @Override
    public void setDistribution(BaseResult<TerminalDistributionBean> result) {
        // LinkedHashMap keeps the server's step order, and a repeated step overwrites the earlier
        // count. A missing data list is treated as empty.
        Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
        List<TerminalDistributionBean> beans = result.getData() != null ? result.getData() : new ArrayList<TerminalDistributionBean>();
        for (TerminalDistributionBean bean : beans) {
            dataMap.put(bean.getStep(), Float.valueOf(bean.getNum()));
        }
        if (adapter != null) {
            adapter.setDataMap(dataMap);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        if (adapter != null && swipeRefreshLayout != null && searchTextview != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (swipeRefreshLayout.isLoading()) {
                swipeRefreshLayout.setLoading(false);
            }
            adapter.notifyDataSetChanged();
            adapter.filterIsEnabled(true);
            adapter.sortIsEnabled(true);
            searchTextview.setEnabled(true);
        }
    }

    @Override
    public DeviceGroupIdEntity getGroupIdEntity() {
        return groupIdEntity;
    }

    @Override
    public void onSwipeLoad() {
        if (presenter != null && adapter != null && searchTextview != null) {
            isInit = false;
            // The index is advanced before loadMoreTerminals because the presenter reads the page
            // to fetch from requestEntity.
            requestEntity.setPageIndex(requestEntity.getPageIndex() + 1);
            presenter.loadMoreTerminals();
            adapter.filterIsEnabled(false);
            adapter.sortIsEnabled(false);
            searchTextview.setEnabled(false);
        }
    }

    @Override
    public void showNoDataView() {
        // An empty result only shows the no-data view for a fresh query; an empty further page
        // keeps the rows already loaded.
        if (isInit) {
            super.showNoDataView();
        }
    }

    @Override
    public TerminalAdapter getAdapter() {

        if (adapter == null) {
            presenter = new TerminalPresenter(this);
        }
        return adapter;
    }

    @Override
    public void onTerminalSort(View v) {
        if (adapter == null) {
            presenter = new TerminalPresenter(this);
        }
        // The clicked view is stored before showSortSequence so the presenter can fetch it back
        // through getSortView.
        sortView = v;
        presenter.showSortSequence();
    }

    @Override
    public void onSearch(String searchText) {
        if (adapter == null) {
            presenter = new TerminalPresenter(this);
        }
        // 校验输入是否为合法的mac地址
        Pattern macPattern = Pattern.compile(
                "^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$");
        boolean isMac = macPattern.matcher(searchText).find();
        // Empty text bypasses the MAC check and clears the MAC filter, so the query returns all
        // terminals. Invalid text only shows a toast and keeps the previous filter.
        if (!isMac && !StringUtil.isEmpty(searchText)) {
            Toast.makeText(getFragment(), GetResourcesUtil.getString(R.string.decice_list_search_trip), Toast.LENGTH_SHORT).show();
        } else {
            requestEntity.setTerminalMac(searchText);
            presenter.queryTerminals();
        }
    }

    /**
     * 当前筛选的结果编号
     */
    private int currentFilterCode = 0;

    @Override
    public void onFilter(int filterCode) {
        if (adapter == null) {
            presenter = new TerminalPresenter(this);
        }
        // The code is stored before querying so that setAdapterData and refreshTerminalListView
        // filter the new results with it.
        currentFilterCode = filterCode;
        presenter.queryTerminals();
    }


    @Override
    public void refreshTerminalListView(List<TerminalInfo> list) {
        // Applies the same band filter as setAdapterData, but it replaces the rows through
        // resetAllInfos and leaves the total record count unchanged.
        if (adapter != null) {
            if(currentFilterCode == 0){
                adapter.resetAllInfos(list);
            }else {
                List<TerminalInfo> list_new = new ArrayList<TerminalInfo>();
                for (TerminalInfo terminalInfo : list) {
                    if(terminalInfo.getFrequencyBand() == currentFilterCode) {
                        list_new.add(terminalInfo);
                    }
                }
                adapter.resetAllInfos(list_new);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null for null input; otherwise it copies the list entry into the serializable detail
     * bean, leaving the terminal OS empty.
     */
    public static TerminalBean TerminalInfoToBean(TerminalInfo info) {
        TerminalBean bean = null;
        if (info != null) {
            bean = new TerminalBean();
            bean.setSsid(info.getSsid());
            bean.setTerminalOs("");
            bean.setAp(info.getAp());
            bean.setAccessType(info.getAccessType());
            bean.setTerminalMac(info.getTerminalMac());
            bean.setTerminalIP(info.getTerminalIP());
            bean.setAccessTime(info.getAccessTime());
            bean.setOnlineTime(info.getOnlineTime());
            bean.setPortIndex(info.getPortIndex());
            bean.setAuthType(info.getAuthType());
            bean.setAccount(info.getAccount());

            bean.setAssociatedRate(info.getSendPackageSpeed().toString());
            bean.setUpwardFlow(info.getUpwardSpeed().toString());
            bean.setDownwardFlow(info.getDownwardSpeed().toString());
            bean.setFlowRate(info.getSendPackageSpeed().toString());
            bean.setLossRate(String.valueOf(info.getPackageLossRate()));
            bean.setRssi(info.getRssi());
            bean.setStickyTags(String.valueOf(info.getStickyTags()));
            bean.setRelatedBand(String.valueOf(info.getRetransRate()));

            bean.setVlan(info.getVlan());
            bean.setDualFrequency(info.getDualFrequency());
            bean.setFrequencyBand(info.getFrequencyBand());
            bean.setMode(info.getMode());
            bean.setChannel(info.getChannel());
            bean.setCumulativeTraffic(info.getCumulativeTraffic());
            // Integer.parseInt throws NumberFormatException if a speed's text is not a plain whole
            // number, for example one with a decimal point.
            bean.setUpwardSpeed(Integer.parseInt(info.getUpwardSpeed().toString()));
            bean.setDownwardSpeed(Integer.parseInt(info.getDownwardSpeed().toString()));

            bean.setSendPackageSpeed(Integer.parseInt(info.getSendPackageSpeed().toString()));

            bean.setRetransRate(info.getRetransRate());
            bean.setPackageLossRate(info.getPackageLossRate());
            bean.setSignalNoiseRatio(info.getSignalNoiseRatio());

            bean.setHostName(info.getHostName());
            bean.setOnlineStatus(info.getOnlineStatus());
            bean.setTimeStamp(info.getTimeStamp());
        }
        return bean;
    }
}
