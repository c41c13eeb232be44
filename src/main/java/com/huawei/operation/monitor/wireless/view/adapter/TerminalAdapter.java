/*
 * Binds terminal records to a list whose row 0 is a header with filter and sort buttons, and whose
 * other rows show one terminal each, a loading placeholder or a no-data placeholder. totalSize
 * picks the body: -1 shows loading, 0 shows no data, and any other value shows data rows. The
 * filter button opens a full-screen popup with 2.4G and 5G checkboxes, and confirming turns the
 * choice into a code for the IOnFilterListener. The header views and popup exist only after
 * getView has inflated row 0, so the filter and sort methods do nothing or fail before that.
 */
package com.huawei.operation.monitor.wireless.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.TerminalInfo;
import com.huawei.operation.monitor.common.view.fragment.IOnFilterListener;
import com.huawei.operation.monitor.common.view.fragment.IOnTerminalSortListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 终端Adapter
 */
public class TerminalAdapter extends BaseAdapter implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String BPS = "Mbps";
    private static final String FIVERG = "5G";
    private static final String TWOPOINTFOURG = "2.4G";
    private static final String DB = "dB";
    private static final String PERCENT = "%";
    private static final String COLON = ":";
    private static final String EMPTY = "\t";
    private static final int NUM_TWO = 2;
    /**
     * Holds terminals in display order; list row p shows datas.get(p - 1) because row 0 is the
     * header.
     */
    private final List<TerminalInfo> datas = new ArrayList<TerminalInfo>();
    private final LayoutInflater inflater;
    private final Activity activity;
    private TextView textView;
    private TextView cancel;
    private TextView confirm;
    private View emptyView;
    private CheckBox lowFreFilter;
    private CheckBox highFreFilter;
    private PopupWindow filterPopWindow;
    private IOnTerminalSortListener onTerminalSortListener;
    private IOnFilterListener filterListener;
    private TextView sortView;
    /**
     * Only read or replaced through its getter and setter; drawing in this adapter does not use
     * it.
     */
    private Map<String, Float> dataMap = new LinkedHashMap<String, Float>();
    private View toastTag;
    private static final int INVALID_POSITION = -1;
    private static final int TWO = 2;
    /**
     * Stays -1 until resetAllInfos stores the size of the list it receives.
     */
    private int totalRecords = -1;
    private static final int THREE_EIGHT_ZERO = 380;

    /**
     * Last confirmed checkbox states, copied back into the popup each time it opens so unconfirmed
     * changes are dropped.
     */
    private boolean lowFilter = true;
    private boolean highFilter = true;
    /**
     * -1 means loading, 0 means no data; set by resetAllInfos, loadNoData or the caller.
     */
    private int totalSize = -1;

    /**
     * 构造函数
     *
     * @param activity Activity
     */
    public TerminalAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // One header row plus either a single placeholder row or one row per terminal: 0 terminals
        // give 2 rows, 3 terminals give 4.
        return datas.isEmpty() ? 2 : datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置过滤按钮是否可点击
     *
     * @param isfinished isfinished
     */
    public void changeStatus(boolean isfinished) {
        if (textView != null) {
            textView.setEnabled(isfinished);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header's buttons and popup are set up only when it is inflated; a reused header
        // keeps its earlier wiring. Both buttons start disabled, and the filter button starts
        // hidden, until the caller enables them.
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.monitor_terminal_title_item, null);
                // 过滤
                textView = (TextView) ViewHolder.get(convertView, R.id.frequency_filter);
                textView.setOnClickListener(this);
                textView.setEnabled(false);
                textView.setText(R.string.monitor_ap_filter);
                textView.setVisibility(View.GONE);
                // 排序
                sortView = (TextView) ViewHolder.get(convertView, R.id.terminalsort);
                toastTag = ViewHolder.get(convertView, R.id.toast);
                sortView.setOnClickListener(this);
                sortView.setEnabled(false);
                initFilterPop();
            }
        } else {
            // Loading and no-data placeholders take the place of the single body row while datas
            // is empty.
            if (-1 == getTotalSize()) {
                return setLoadingData(convertView);
            }
            if (getTotalSize() == 0) {
                return setNoData(convertView);
            }
            // Body rows share one view type with the placeholders, so a recycled view is reused
            // only if it carries the hasdata tag; a recycled placeholder is replaced by a fresh
            // row.
            if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
                convertView = inflater.inflate(R.layout.terminal_list_item, null);
                convertView.setTag(R.id.hasdata, convertView);
            }
            int i = position - 1;
            // 设备名称
            TextView name = (TextView) ViewHolder.get(convertView, R.id.terminalname);
            setNameText(i, name);
            setDrawbleLeft(i, name);
            // 丢包率
            TextView loss = (TextView) ViewHolder.get(convertView, R.id.terminalpackageloss);
            loss.setText(datas.get(i).getPackageLossRate() + PERCENT);
            // 重传率
            TextView retranRatio = (TextView) ViewHolder.get(convertView, R.id.terminalretranratio);
            retranRatio.setText(datas.get(i).getRetransRate() + PERCENT);
            // 信噪比
            TextView snr = (TextView) ViewHolder.get(convertView, R.id.terminalsnr);
            snr.setText(datas.get(i).getSignalNoiseRatio() + DB);
            // 速率（除以1024*1024）
            TextView rate = (TextView) ViewHolder.get(convertView, R.id.monitor_terminalrate);
            // Integer division truncates: 3,000,000 gives 2, shown as "2Mbps".
            rate.setText(datas.get(i).getSendPackageSpeed().longValue() / 1048576L + BPS);
            // 频带
            TextView frequencyBand = (TextView) ViewHolder.get(convertView, R.id.monitor_frequencyBand);
            // A band value of 1 shows 2.4G; any other value shows 5G.
            if (datas.get(i).getFrequencyBand() == 1) {
                frequencyBand.setText(TWOPOINTFOURG);
            } else {
                frequencyBand.setText(FIVERG);
            }
        }
        return convertView;

    }

    private void setDrawbleLeft(int position, TextView name) {
        // Status 0 shows the offline icon and 1 the normal icon; other values leave whatever
        // drawable the row already had.
        switch (datas.get(position).getOnlineStatus()) {
            case 0:
                Drawable navup0 = GetResourcesUtil.getDrawable(R.drawable.device_status_offline);
                // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
                // applied first.
                navup0.setBounds(0, 0, navup0.getMinimumWidth(), navup0.getMinimumHeight());
                name.setCompoundDrawables(navup0, null, null, null);
                break;
            case 1:
                Drawable navup1 = GetResourcesUtil.getDrawable(R.drawable.device_status_normal);
                navup1.setBounds(0, 0, navup1.getMinimumWidth(), navup1.getMinimumHeight());
                name.setCompoundDrawables(navup1, null, null, null);
                break;
            default:
                break;
        }
    }

    private void setNameText(int position, TextView name) {
        String hostname = datas.get(position).getHostName();
        // Falls back to the account when the host name is empty.
        if (StringUtil.isEmpty(hostname)) {
            hostname = datas.get(position).getAccount();
        }
        name.setText(hostname);
    }

    public List<TerminalInfo> getDatas() {
        return datas;
    }

    /**
     * Appends without clearing, changing totalSize or notifying the list; the caller must refresh.
     */
    public void setDatas(List<TerminalInfo> datas) {
        this.datas.addAll(datas);
    }

    public void clearDatas() {
        this.datas.clear();
    }

    /**
     * Adapter全量刷新
     *
     * @param result TerminalInfo列表
     */
    public void resetAllInfos(List<TerminalInfo> result) {
        // Full replacement: totalSize becomes the result size, so an empty result shows the
        // no-data placeholder.
        datas.clear();
        totalRecords = result.size();
        setTotalSize(totalRecords);
        if (!CollectionUtil.isEmpty(result)) {
            for (TerminalInfo terminalBean : result) {
                datas.add(terminalBean);
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * Builds the frequency popup once per header inflation, with the checkboxes seeded from the
     * confirmed flags. As a focusable full-screen window with a background, it closes on outside
     * touches and back, and a tap on the empty area reaches onClick's default branch, which
     * dismisses it.
     */
    private void initFilterPop() {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.monitor_wirless_filter_popup, null);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        emptyView = view.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);
        lowFreFilter = (CheckBox) view.findViewById(R.id.monitor_checkbox1);
        lowFreFilter.setText(TWOPOINTFOURG);
        lowFreFilter.setChecked(lowFilter);
        highFreFilter = (CheckBox) view.findViewById(R.id.monitor_checkbox2);
        highFreFilter.setText(FIVERG);
        highFreFilter.setChecked(highFilter);
        filterPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        filterPopWindow.setFocusable(true);
        filterPopWindow.setOutsideTouchable(true);
        filterPopWindow.setBackgroundDrawable(GetResourcesUtil
                .getDrawable(R.drawable.empty));
        filterPopWindow.setOnDismissListener(this);

    }

    @Override
    public void onClick(View v) {
        // The popup's empty view has no case here, so its clicks fall to the default branch.
        switch (v.getId()) {
            case R.id.frequency_filter:
                showFilterView();
                break;
            case R.id.confirm:
                doFilter();
                break;
            case R.id.cancel:
                filterPopWindow.dismiss();
                break;
            case R.id.terminalsort:
                if (onTerminalSortListener != null) {
                    onTerminalSortListener.onTerminalSort(v);
                }
                break;
            default:
                filterPopWindow.dismiss();
                break;
        }

    }

    private void doFilter() {
        boolean lowFilterTemp = lowFreFilter.isChecked();
        boolean highFilterTemp = highFreFilter.isChecked();
        int filterCode;
        // Both boxes give code 0, only 2.4G gives 1, only 5G gives 2; with neither checked a toast
        // is shown, the flags stay unchanged and the popup stays open.
        if (lowFilterTemp && highFilterTemp) {
            filterCode = 0;
        } else if (lowFilterTemp && !highFilterTemp) {
            filterCode = 1;
        } else if (!lowFilterTemp && highFilterTemp) {
            filterCode = 2;
        } else {
            PopuToastUtil.topToast(activity,
                    GetResourcesUtil.getString(R.string.wireless_toast_select_one), toastTag);
            return;
        }
        // The flags are saved even when no filter listener is set.
        lowFilter = lowFilterTemp;
        highFilter = highFilterTemp;
        if (filterListener != null) {
            // The filter button stays disabled until the caller re-enables it through changeStatus
            // or filterIsEnabled.
            textView.setEnabled(false);
            filterListener.onFilter(filterCode);
        }
        filterPopWindow.dismiss();

    }

    private void showFilterView() {
        // Discards any unconfirmed checkbox changes from an earlier opening.
        lowFreFilter.setChecked(lowFilter);
        highFreFilter.setChecked(highFilter);
        filterPopWindow.showAsDropDown(textView);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                GetResourcesUtil.getDrawable(R.drawable.sort_icon_select), null);
        textView.setTextColor(GetResourcesUtil.getColor(R.color.select));
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, including confirm, cancel and outside taps, to undo the
        // highlight from showFilterView.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                GetResourcesUtil.getDrawable(R.drawable.sort_icon), null);
        textView.setTextColor(GetResourcesUtil.getColor(R.color.gray));

    }

    public Map<String, Float> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, Float> dataMap) {
        this.dataMap = dataMap;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the header; type 1 is shared by data rows and both placeholders, which is why
        // tags tell them apart on reuse.
        return TWO;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * 设置IOnTerminalSortListener
     *
     * @param listener IOnTerminalSortListener
     */
    public void setOnSortListener(IOnTerminalSortListener listener) {
        this.onTerminalSortListener = listener;
    }

    public void setFilterListener(IOnFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public TextView getSortView() {
        return sortView;
    }

    public void setSortView(TextView sortView) {
        this.sortView = sortView;
    }

    /**
     * 返回列表个数
     *
     * @return int
     */
    public int getTotalSize() {
        return totalSize;
    }

    /**
     * 设置列表个数
     *
     * @param totalSize int
     */
    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 清空数据并显示无数据
     */
    public void loadNoData() {
        // With datas empty and totalSize 0, getCount gives 2 and the body row shows the no-data
        // placeholder.
        datas.clear();
        setTotalSize(0);
        this.notifyDataSetChanged();
    }

    /**
     * 显示无数据，并固定高度
     */
    public View setNoData(View convertView) {
        View view;
        // A no-data view tags itself under R.id.nodata, so a recycled one is returned as is;
        // otherwise a new view is inflated and fixed at a height of 380 through DisplayUtil.
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            view = (View) convertView.getTag(R.id.nodata);
        } else {
            view = inflater.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) view
                    .findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(ly, THREE_EIGHT_ZERO, activity);
            view.setTag(R.id.nodata, view);
        }
        return view;
    }

    /**
     * 显示加载中，并固定高度
     */
    public View setLoadingData(View convertView) {
        View view;
        // Same reuse scheme as setNoData, using the R.id.loading tag.
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            view = (View) convertView.getTag(R.id.loading);
        } else {
            view = inflater.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) view
                    .findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, THREE_EIGHT_ZERO, activity);
            view.setTag(R.id.loading, view);
        }
        return view;
    }

    public void filterIsEnabled(boolean isEnabled) {
        // Does nothing until the header has been inflated and textView captured.
        if (textView != null) {
            textView.setEnabled(isEnabled);
        }
    }

    /**
     * 设置排序按钮是否可点击
     *
     * @param isEnabled 是否可点击
     */
    public void sortIsEnabled(boolean isEnabled) {
        if (sortView != null) {
            sortView.setEnabled(isEnabled);
        }
    }

}
