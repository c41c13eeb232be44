/*
 * Feeds an Android list of AP devices, where position 0 is a header row and each later position
 * shows one device from datas, or a single loading or no-data row while datas is empty. The header
 * holds the status filter and the terminal search entry; its filter popup is rebuilt each time the
 * header is bound, and confirming it writes the checked statuses into the shared ApBean and asks
 * ApStatusPresenter for page 0 again. totalSize selects the row kind: -1 shows loading, 0 shows no
 * data, anything else shows device rows. Callers feed results through setDataList, addDataList and
 * setDevicesList, then set totalSize and refresh the list.
 */
package com.huawei.operation.monitor.wireless.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.view.activity.SearchDeviceActivity;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.presenter.ApStatusPresenter;
import com.huawei.operation.monitor.wireless.view.fragment.IStatView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list adapter, the click handler for the header and popup views, and the popup's
 * dismiss listener, so one onClick and one onDismiss handle every control.
 */
public class ApAdapter extends BaseAdapter implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * 默认值
     */
    private static final int DEFAULT = -1;

    /**
     * 0
     */
    private static final int ZERO = 0;

    /**
     * 1
     */
    private static final int ONE = 1;

    /**
     * 2
     */
    private static final int TWO = 2;

    /**
     * 3
     */
    private static final int THREE = 3;

    /**
     * 4
     */
    private static final int FOUR = 4;

    /**
     * 5
     */
    private static final int FIVE = 5;

    /**
     * 状态视图
     */
    private final IStatView fragment;

    /**
     * activity
     */
    private final Activity activity;

    /**
     * inflater
     */
    private final LayoutInflater inflater;

    /**
     * 数据Bean
     */
    private final ApBean bean;

    /**
     * filterPopWindow
     */
    private PopupWindow filterPopWindow;

    /**
     * filterPopView
     */
    private View filterPopView;

    /**
     * 状态过滤
     */
    private TextView filterTextView;

    /**
     * 描述
     */
    private TextView sitesTextView;

    /**
     * 选择过滤
     */
    private TextView confirmOnPopWindow;

    /**
     * 取消过滤
     */
    private TextView cancelOnPopWindow;

    /**
     * 异常
     */
    private CheckBox abnormalCheck;

    /**
     * 建议
     */
    private CheckBox suggestCheck;

    /**
     * 离线
     */
    private CheckBox offlineCheck;

    /**
     * 正常
     */
    private CheckBox normalCheck;

    /**
     * 未注册
     */
    private CheckBox unregistered;

    /**
     * 空视图
     */
    private View emptyView;

    /**
     * 状态0表示正常，1建议，2异常，3离线，4未注册
     */
    private int[] status = new int[5];

    /**
     * 状态取消选择的时候
     */
    private int[] statuscancal = { 0, 1, 2, 3, 4 };

    /**
     * 数据List
     */
    private List<DeviceDetailBean> datas = new ArrayList<DeviceDetailBean>();
    /**
     * nodata界面
     */
    private View nothing;

    /**
     * 总的记录数
     */
    private int totalSize = DEFAULT;

    /**
     * 终端数search
     */
    private LinearLayout search;

    /**
     * 设备信息
     */
    private List<DeviceDetailBean> devicesList = new ArrayList<DeviceDetailBean>();

    /**
     * isClickSearch
     */
    private boolean isClickSearch = false;

    /**
     * 设备分组名
     */
    private static final String DEVICES = "devices";

    /**
     * AR
     */
    private static final String AR_WITH_WLAN = "AR with WLAN";

    /**
     * AP
     */
    private static final String AP = "AP";

    /**
     * 刷新
     */
    private final ApStatusPresenter presenter;

    /**
     * 
     * <默认构造函数>
     * 
     */
    public ApAdapter(Activity activity, IStatView iface) {
        // The fragment supplies both the presenter's view and the ApBean whose status string the
        // filter rewrites.
        this.fragment = iface;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        presenter = new ApStatusPresenter(fragment);
        bean = fragment.getBean();
    }

    @Override
    public int getCount() {
        // Position 0 is always the header, so an empty list still reports 2 rows: the header plus
        // one loading or no-data row; 3 devices give 4 rows.
        return CollectionUtil.isEmpty(datas) ? TWO : datas.size() + 1;
    }

    /**
     * 0 不用
     */

    @Override
    public Object getItem(int position) {
        // Positions are shifted by one for the header; position 0 or any position past the data
        // returns null, so with 3 devices position 3 maps to datas index 2.
        return position > ZERO && datas.size() >= position ? datas.get(position - ONE) : null;
    }

    /**
     * id从0 计算
     */

    @Override
    public long getItemId(int position) {
        // Returns the raw position, header included, so ids are not offset like getItem.
        return position;
    }

    /**
     * 查询数据集合(重新加载数据)
     */
    public void setDataList(BaseResult<DeviceDetailBean> basResult) {
        // Replaces the list reference instead of copying; a null result keeps the previous data.
        if (basResult != null) {
            datas = basResult.getData();
        }
    }

    /**
     * 设置设备信息集合
     */
    public void setDevicesList(BaseResult<DeviceDetailBean> basResult) {
        // An empty or missing result sets devicesList to null, and that null is then passed to the
        // search screen. The search entry is enabled here if the header has already been inflated;
        // otherwise it is enabled when the header is inflated.
        if (basResult != null) {
            List<DeviceDetailBean> bean = basResult.getData();
            if (!CollectionUtil.isEmpty(bean)) {
                devicesList = bean;
            }
            else {
                devicesList = null;
            }
        }
        else {
            devicesList = null;
        }
        isClickSearch = true;
        if (search != null) {
            search.setEnabled(true);
        }
    }

    /**
     * filterTextView is only assigned when the header row is inflated in getView, so this must not
     * run before then.
     */
    public void changeStatus(boolean flag) {
        filterTextView.setEnabled(flag);
    }

    /**
     * 添加加载的数据
     */
    public void addDataList(BaseResult<DeviceDetailBean> basResult) {
        // Appends a further page to the current data; a null or empty page adds nothing.
        if (basResult != null) {
            List<DeviceDetailBean> loadMoreDatas = basResult.getData();
            if (loadMoreDatas != null && !loadMoreDatas.isEmpty()) {
                datas.addAll(loadMoreDatas);
            }
            // Marks the search entry as usable for a header inflated later, even when the page was
            // empty.
            isClickSearch = true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paren) {
        // The header views are looked up only when a new header is inflated, so the fields keep
        // pointing at the first header's views.
        if (position == ZERO) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.monitor_global_devicelist, null);
                filterTextView = (TextView) ViewHolder.get(convertView, R.id.status_filter);
                filterTextView.setOnClickListener(this);
                // The filter starts disabled and hidden; callers turn it on through changeStatus
                // or isEnabled.
                filterTextView.setEnabled(false);
                filterTextView.setVisibility(View.GONE);
                nothing = ViewHolder.get(convertView, R.id.view_nothing);
                // 终端数
                search = (LinearLayout) ViewHolder.get(convertView, R.id.monitor_ap_terminalnumbers);
                search.setEnabled(false);
                // Restores the enabled state when the device list arrived before the header was
                // created.
                if (isClickSearch == true) {
                    search.setEnabled(true);
                }
                search.setOnClickListener(this);
            }
            // Rebuilt on every header bind, which resets all five checkboxes to checked;
            // showFilterView later realigns them with status.
            initFilterPop();
        }
        else {
            convertView = contentView(position, convertView, ZERO);
        }
        return convertView;
    }

    /**
     * 数据的填充(查询)
     */
    private View contentView(int position, View convertView, int zero) {
        // The zero argument is compared with totalSize, so -1 gives the loading row, 0 gives the
        // no-data row, and any other value, such as 25, gives a device row.
        return -1 == getTotalSize() ? setLoadingData(convertView)
                : zero == getTotalSize() ? setNoData(convertView) : hasDataView(position, convertView);
    }

    /**
     * 显示有数据的情况下
     */
    private View hasDataView(int position, View convertView) {
        // All non-header rows share view type 1, so a recycled view may be a loading or no-data
        // view; the hasdata tag marks a device row layout and anything without it is inflated
        // anew.
        if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
            convertView = inflater.inflate(R.layout.monitor_aplist_item, null);
            convertView.setTag(R.id.hasdata);
        }
        TextView name = (TextView) convertView.findViewById(R.id.terminalname);
        TextView cpu = (TextView) convertView.findViewById(R.id.cpurate);
        TextView memoryrate = (TextView) convertView.findViewById(R.id.memoryrate);
        TextView rate = (TextView) convertView.findViewById(R.id.terminalnumbers);
        // Relies on totalSize not being -1 or 0 only when datas has an entry for this position.
        DeviceDetailBean deviceDetailBean = datas.get(position - ONE);
        name.setText(deviceDetailBean.getDeviceName());
        setRateVisibility(rate, deviceDetailBean);
        setDrawbleLeftColor(name, deviceDetailBean);
        setCpuMem(deviceDetailBean, cpu, memoryrate);
        rate.setText("" + deviceDetailBean.getTerminalNumbers());
        return convertView;
    }

    /**
     * The terminal count is shown only for group types exactly "AP" or "AR with WLAN"; other rows
     * use INVISIBLE so the column keeps its space.
     */
    private void setRateVisibility(TextView rate, DeviceDetailBean deviceDetailBean) {
        if (deviceDetailBean.getDeviceGroupType() != null
                && (deviceDetailBean.getDeviceGroupType().equals(AP) || deviceDetailBean.getDeviceGroupType().equals(
                        AR_WITH_WLAN))) {
            rate.setVisibility(View.VISIBLE);
        }
        else {
            rate.setVisibility(View.INVISIBLE);
        }
    }

    private void setDrawbleLeftColor(TextView name, DeviceDetailBean deviceDetailBean) {
        // Status 0 to 4 map to normal, tips, abnormal, offline and unregistered icons; any other
        // value leaves whatever drawable the recycled view already had.
        switch (deviceDetailBean.getStatus()) {
            case ZERO:
                Drawable navup0 = GetResourcesUtil.getDrawable(R.drawable.device_status_normal);
                // setCompoundDrawables draws nothing without bounds, so each icon is sized to its
                // minimum width and height first.
                navup0.setBounds(ZERO, ZERO, navup0.getMinimumWidth(), navup0.getMinimumHeight());
                name.setCompoundDrawables(navup0, null, null, null);
                break;
            case ONE:
                Drawable navup1 = GetResourcesUtil.getDrawable(R.drawable.device_status_tips);
                navup1.setBounds(ZERO, ZERO, navup1.getMinimumWidth(), navup1.getMinimumHeight());
                name.setCompoundDrawables(navup1, null, null, null);
                break;
            case TWO:
                Drawable navup2 = GetResourcesUtil.getDrawable(R.drawable.abnormalstatus);
                navup2.setBounds(ZERO, ZERO, navup2.getMinimumWidth(), navup2.getMinimumHeight());
                name.setCompoundDrawables(navup2, null, null, null);
                break;
            case THREE:
                Drawable navup3 = GetResourcesUtil.getDrawable(R.drawable.device_status_offline);
                navup3.setBounds(ZERO, ZERO, navup3.getMinimumWidth(), navup3.getMinimumHeight());
                name.setCompoundDrawables(navup3, null, null, null);
                break;
            case FOUR:
                Drawable navup4 = GetResourcesUtil.getDrawable(R.drawable.device_status_unregister);
                navup4.setBounds(ZERO, ZERO, navup4.getMinimumWidth(), navup4.getMinimumHeight());
                name.setCompoundDrawables(navup4, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * The loading view stores itself as its own tag under R.id.loading, so a recycled loading view
     * is returned unchanged and the 380 height is set only once.
     */
    public View setLoadingData(View convertView) {
        View view;
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            view = (View) convertView.getTag(R.id.loading);
        }
        else {
            view = inflater.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);// 设置view高度
            view.setTag(R.id.loading, view);
        }
        return view;
    }

    /**
     * Built and reused the same way as the loading view, keyed by R.id.nodata.
     */
    public View setNoData(View convertView) {
        View view;
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            view = (View) convertView.getTag(R.id.nodata);
        }
        else {
            view = inflater.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);
            view.setTag(R.id.nodata, view);
        }
        return view;
    }

    /**
     * Leaves the header plus a single no-data row, since totalSize 0 routes position 1 to
     * setNoData.
     */
    public void loadNoData() {
        datas.clear();
        setTotalSize(ZERO);
        notifyDataSetChanged();
    }

    /**
     * A null CPU ratio shows the no-data string; otherwise the value gets a percent sign, so 37
     * shows as "37%".
     */
    private void setCpuMem(DeviceDetailBean deviceDetailBean, TextView cpu, TextView memoryrate) {
        if (deviceDetailBean.getCpuRatio() == null) {
            cpu.setText(cpu.getResources().getString(R.string.monitor_nodata));
        }
        else {
            cpu.setText(deviceDetailBean.getCpuRatio() + "%");
        }
        // memoryrate shows the result of getUserNum as a decimal string.
        memoryrate.setText(Long.toString(deviceDetailBean.getUserNum()));
    }

    /**
     * 初始化Pop窗体
     */
    private void initFilterPop() {
        // 初始化布局
        filterPopView = LayoutInflater.from(activity).inflate(R.layout.monitor_filter_popup, null);
        // 确认
        confirmOnPopWindow = (TextView) filterPopView.findViewById(R.id.confirm);
        // Confirm, cancel and the empty area all route to onClick, where the empty area falls to
        // the default case and closes the popup.
        confirmOnPopWindow.setOnClickListener(this);
        // 取消
        cancelOnPopWindow = (TextView) filterPopView.findViewById(R.id.cancel);
        cancelOnPopWindow.setOnClickListener(this);
        // 空视图
        emptyView = filterPopView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);
        // 初始化popwindow
        // 定义popwindow的宽度
        filterPopWindow = new PopupWindow(filterPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focus, outside touch and a background drawable together let a touch outside the popup
        // close it, which then calls onDismiss.
        filterPopWindow.setFocusable(true);
        filterPopWindow.setOutsideTouchable(true);
        filterPopWindow.setTouchable(true);
        filterPopWindow.setBackgroundDrawable(GetResourcesUtil.getDrawable(R.drawable.empty));
        filterPopWindow.setOnDismissListener(this);
        // 异常
        abnormalCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox1);
        abnormalCheck.setText(R.string.monitor_abnormalap);
        abnormalCheck.setChecked(true);
        // 建议
        suggestCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox2);
        suggestCheck.setText(R.string.monitor_suggestionap);
        suggestCheck.setChecked(true);
        // 离线
        offlineCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox3);
        offlineCheck.setVisibility(View.VISIBLE);
        offlineCheck.setText(R.string.monitor_offlineap);
        offlineCheck.setChecked(true);
        // 正常
        normalCheck = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox4);
        normalCheck.setVisibility(View.VISIBLE);
        normalCheck.setText(R.string.monitor_normalap);
        normalCheck.setChecked(true);

        // 未注册
        unregistered = (CheckBox) filterPopView.findViewById(R.id.monitor_checkbox5);
        unregistered.setVisibility(View.VISIBLE);
        unregistered.setText(R.string.monitor_unregap);
        unregistered.setChecked(true);
    }

    /**
     * Opens the popup below the filter text and highlights that text until onDismiss restores it.
     */
    private void showFilterView() {
        filterPopWindow.showAsDropDown(filterTextView);
        filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                GetResourcesUtil.getDrawable(R.drawable.sort_icon_select), null);
        filterTextView.setTextColor(GetResourcesUtil.getColor(R.color.select));

        // status is indexed by status code: 0 normal, 1 suggestion, 2 abnormal, 3 offline, 4
        // unregistered; an entry of -1 means unchecked. Its initial all-zero contents leave every
        // box checked.
        if (status[2] == DEFAULT) {
            abnormalCheck.setChecked(false);
        }
        else {
            abnormalCheck.setChecked(true);
        }
        if (status[ONE] == DEFAULT) {
            suggestCheck.setChecked(false);
        }
        else {
            suggestCheck.setChecked(true);
        }
        if (status[THREE] == DEFAULT) {
            offlineCheck.setChecked(false);
        }
        else {
            offlineCheck.setChecked(true);
        }

        if (status[ZERO] == DEFAULT) {
            normalCheck.setChecked(false);
        }
        else {
            normalCheck.setChecked(true);
        }

        if (status[FOUR] == DEFAULT) {
            unregistered.setChecked(false);
        }
        else {
            unregistered.setChecked(true);
        }
    }

    /**
     * At least one status must stay checked, otherwise a toast is shown at the no-data view and
     * the popup stays open.
     */
    private void dismissFilterView() {
        boolean noselect = !abnormalCheck.isChecked() && !suggestCheck.isChecked() && !offlineCheck.isChecked()
                && !normalCheck.isChecked() && !unregistered.isChecked();

        if (!noselect) {
            // The filter stays disabled while the new query runs, until a caller enables it again.
            filterTextView.setEnabled(false);
            statuscancal = checkBoxStatus();
            setApBean(statuscancal);
            // A new filter always restarts from page 0 before querying.
            presenter.getBean().setPageIndex(ZERO);
            presenter.queryAps();
            filterPopWindow.dismiss();
        }
        else {
            // No query is sent in this branch, so the previous filter still applies.
            PopuToastUtil.topToast(activity, GetResourcesUtil.getString(R.string.wireless_toast_select_one), nothing);
        }
    }

    /**
     * 单击事件监听器
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // Every view with this listener comes here; any id not listed, such as the empty area of
        // the popup, just closes it.
        switch (view.getId()) {
            case R.id.confirm:
                dismissFilterView();
                break;
            case R.id.cancel:
                filterPopWindow.dismiss();
                break;
            case R.id.monitor_ap_terminalnumbers:
                Intent intent = new Intent(activity, SearchDeviceActivity.class);
                intent.putExtra("groupName", DEVICES);
                // The extra may be null when no devices were loaded; the list is passed whole as a
                // Serializable extra.
                intent.putExtra("devicesList", (Serializable) devicesList);
                activity.startActivity(intent);
                break;
            case R.id.status_filter:
                showFilterView();
                break;
            default:
                filterPopWindow.dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether by confirm, cancel or an outside touch, and restores
        // the unselected icon and gray text.
        filterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                GetResourcesUtil.getDrawable(R.drawable.sort_icon), null);
        filterTextView.setTextColor(GetResourcesUtil.getColor(R.color.gray));
    }

    @Override
    public int getViewTypeCount() {
        // Two types: the header and one shared type for loading, no-data and device rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == ZERO ? ZERO : ONE;
    }

    private int[] checkBoxStatus() {
        // Writes into statuscancal itself, not a copy, so after one confirm statuscancal, status
        // and the returned array are the same object.
        int[] statusArray = statuscancal;
        if (abnormalCheck.isChecked()) {
            // Each checked box stores its own status code at that code's index; an unchecked one
            // stores -1. The setChecked calls leave each box as it already is.
            statusArray[2] = TWO;
            abnormalCheck.setChecked(true);
        }
        else if (!abnormalCheck.isChecked()) {
            statusArray[2] = DEFAULT;
            abnormalCheck.setChecked(false);
        }
        if (suggestCheck.isChecked()) {
            statusArray[ONE] = ONE;
            suggestCheck.setChecked(true);
        }
        else if (!suggestCheck.isChecked()) {
            statusArray[ONE] = DEFAULT;
            suggestCheck.setChecked(false);
        }

        if (offlineCheck.isChecked()) {
            statusArray[THREE] = THREE;
            offlineCheck.setChecked(true);
        }
        else if (!offlineCheck.isChecked()) {
            statusArray[THREE] = DEFAULT;
            offlineCheck.setChecked(false);
        }

        if (normalCheck.isChecked()) {
            statusArray[ZERO] = ZERO;
            normalCheck.setChecked(true);
        }
        else if (!normalCheck.isChecked()) {
            statusArray[ZERO] = DEFAULT;
            normalCheck.setChecked(false);
        }

        if (unregistered.isChecked()) {
            statusArray[FOUR] = FOUR;
            unregistered.setChecked(true);
        }
        else if (!unregistered.isChecked()) {
            statusArray[FOUR] = DEFAULT;
            unregistered.setChecked(false);
        }

        // For example, with only abnormal and offline checked the result is [-1, -1, 2, 3, -1].
        return statusArray;
    }

    /**
     * Builds a bracketed list of the indices whose entry is not -1, so [-1, -1, 2, 3, -1] becomes
     * "[2,3]".
     */
    private void setApBean(int[] newStatus) {
        StringBuilder sb = new StringBuilder("[");
        status = newStatus;
        for (int i = ZERO; i < status.length; i++) {
            if (status[i] != -1) {
                sb.append(i + ",");
            }
        }
        // Drops the trailing comma; this depends on at least one status being kept, which
        // dismissFilterView checks before calling.
        bean.setStatus(sb.substring(ZERO, sb.length() - 1) + "]");
    }

    /**
     * 获取获取总的记录数
     *
     * @return 返回变量totalSize的值
     */
    public int getTotalSize() {
        // -1 means not yet loaded and 0 means no records; contentView reads this to choose the row
        // kind.
        return totalSize;
    }

    /**
     * 设置获取总的记录数
     *
     * @param totalSize 对变量totalSize进行赋值
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 设置状态过滤和终端数控件是否可点击
     */
    public void isEnabled(boolean enabled) {
        // Both views exist only after the header row has been inflated, so each is checked for
        // null first.
        if (filterTextView != null) {
            // 状态
            filterTextView.setEnabled(enabled);
        }
        if (search != null) {
            // 终端数
            search.setEnabled(enabled);
        }
    }
}
