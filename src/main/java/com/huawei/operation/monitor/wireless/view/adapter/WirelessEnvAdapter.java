/*
 * Feeds a list of radio rows with a fixed header at position 0, followed by either one placeholder
 * row or one row per RadioBean. The header holds a frequency filter label that opens a popup with
 * 2.4G and 5G checkboxes, and a sort label that hands its view to an OnPopWindowListener.
 * Confirming the popup turns the checked boxes into a filter code for the OnFilterListener.
 * Callers drive content through resetAllInfos, loadMoreInfos and loadNoData, which set totalSize;
 * getView reads totalSize to choose the loading view (-1), the no-data view (0) or real rows. The
 * adapter is the click listener for the header labels and popup buttons, and the popup's dismiss
 * listener.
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

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.OnFilterListener;
import com.huawei.campus.mobile.common.base.OnPopWindowListener;
import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.PopuToastUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.RadioBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class WirelessEnvAdapter extends BaseAdapter
        implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Filter codes sent to OnFilterListener by filterByCheckedItem: "1" when only 2.4G is checked,
     * "2" when only 5G is, and "1,2" when both are.
     */
    private static final String FILTER_DEFAULT = "1,2";
    private static final String FILTER_1 = "1";
    private static final String FILTER_2 = "2";
    private static final int INVALID_POSITION = -1;
    private static final int TWO = 2;
    private static final int NUM_TWO = 2;
    private final Activity activity;
    private final LayoutInflater inflater;
    private TextView cancel;
    private TextView sortView;
    private TextView confirm;
    /**
     * Filter label of the most recently inflated header; the popup drops down under it, and its
     * icon and color are set on show and on dismiss.
     */
    private TextView textView;
    private View emptyView;
    private CheckBox highFreFilter;
    private CheckBox lowFreFilter;
    /**
     * Header view passed to PopuToastUtil as the anchor for the select-at-least-one toast.
     */
    private View toastTag;
    private OnPopWindowListener mOnPopWindowListener;
    private OnFilterListener mOnFilterListener;
    private PopupWindow filterPopWindow;
    private String orderByFiled;
    /**
     * Rows after the header, so row position p shows datas.get(p - 1); setDatas swaps in the
     * caller's list, and resetAllInfos and loadNoData clear whatever list is held.
     */
    private List<RadioBean> datas = new ArrayList<RadioBean>();
    //数据总数
    private int totalSize = INVALID_POSITION;
    /**
     * Last confirmed checkbox states; both start true to match FILTER_DEFAULT, and only a valid
     * confirm changes them.
     */
    private boolean lowFilter = true;
    private boolean highFilter = true;

    /**
     * <p>Constructor WirelessEnvAdapter</p>
     *
     * @param cont Activity
     */
    public WirelessEnvAdapter(Activity cont) {
        activity = cont;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public int getCount() {
        // With no rows the count is 2, the header plus one placeholder for loading or no data;
        // otherwise it is the header plus each item, e.g. 3 items give 4.
        return CollectionUtil.isEmpty(datas) ? NUM_TWO : datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Skips the header: for 3 items, positions 1 to 3 give indexes 0 to 2, while position 0
        // and positions past the end give null.
        return position > 0 && datas.size() + 1 > position ? datas.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public List<RadioBean> getDatas() {
        return datas;
    }

    public void setDatas(List<RadioBean> data) {
        this.datas = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The header is built only when no recycled view is given, and view type 0 keeps it apart
        // from rows; each freshly inflated header gets a new filter popup through initFilterPop.
        if (position == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.monitor_wirelessenv_title_item, null);
                textView = (TextView) convertView.findViewById(R.id.frequency_filter);
                textView.setOnClickListener(this);
                sortView = (TextView) convertView.findViewById(R.id.wirelessenvsort);
                sortView.setOnClickListener(this);
                toastTag = ViewHolder.get(convertView, R.id.toast);
                initFilterPop();
            }
        } else if (INVALID_POSITION == getTotalSize()) {
            return setLoadingData(convertView);
        } else if (getTotalSize() == 0) {
            return setNoData(convertView);
        } else {
            convertView = getItemView(position, convertView);

        }

        return convertView;
    }

    private View getItemView(int position, View convertView) {
        // Loading, no-data and item rows share view type 1, so a recycled view is reused only if
        // it carries the hasdata tag; a placeholder view is replaced by a fresh item layout.
        if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
            convertView = inflater.inflate(R.layout.monitor_wirelessenv_list_item, null);
            convertView.setTag(R.id.hasdata, convertView);
        }
        int i = position - 1;
        TextView name = (TextView) convertView.findViewById(R.id.wirelessenvname);
        TextView frequency = (TextView) convertView.findViewById(R.id.wirelessefrequency);
        TextView inter = (TextView) convertView.findViewById(R.id.wirelessenv_interference);
        TextView cha = (TextView) convertView.findViewById(R.id.wirelessenv_chanell);
        TextView snr = (TextView) convertView.findViewById(R.id.wirelessenv_snr);
        TextView channelutil = (TextView) convertView.findViewById(R.id.wirelessenv_channelutilization);
        name.setText(datas.get(i).getApname());
        // Radio frequency 1 is shown as 2.4G and any other value as 5G.
        frequency.setText(datas.get(i).getRadiofreq() == 1 ? "2.4G" : "5G");
        cha.setText(datas.get(i).getWorkchannel() + " ");
        inter.setText(datas.get(i).getInterrate() + "%");
        snr.setText(datas.get(i).getNoise() + "dBm");
        channelutil.setText(datas.get(i).getChannelutilirate() + "%");
        // Run state 0 gets the offline icon and 1 the normal icon; any other state leaves the
        // name's drawables as they were.
        switch (datas.get(i).getRunstate()) {
            case 0: {
                Drawable navup0 = GetResourcesUtil.getDrawable(R.drawable.device_status_offline);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // to its minimum size first.
                navup0.setBounds(0, 0, navup0.getMinimumWidth(), navup0.getMinimumHeight());
                name.setCompoundDrawables(navup0, null, null, null);
                break;
            }
            case 1: {
                Drawable navup1 = GetResourcesUtil.getDrawable(R.drawable.device_status_normal);
                navup1.setBounds(0, 0, navup1.getMinimumWidth(), navup1.getMinimumHeight());
                name.setCompoundDrawables(navup1, null, null, null);
                break;
            }
            default:
                break;
        }

        return convertView;
    }

    private void initFilterPop() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.monitor_wirless_filter_popup, null);
        confirm = (TextView) popView.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        cancel = (TextView) popView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        emptyView = popView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);
        lowFreFilter = (CheckBox) popView.findViewById(R.id.monitor_checkbox1);
        lowFreFilter.setText("2.4G");
        lowFreFilter.setChecked(lowFilter);
        highFreFilter = (CheckBox) popView.findViewById(R.id.monitor_checkbox2);
        highFreFilter.setText("5G");
        highFreFilter.setChecked(highFilter);
        // Full-width popup sized to its content height, focusable and accepting outside touches;
        // on dismissal it calls onDismiss.
        filterPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopWindow.setFocusable(true);
        filterPopWindow.setOutsideTouchable(true);
        filterPopWindow.setBackgroundDrawable(GetResourcesUtil.getDrawable(R.drawable.empty));
        filterPopWindow.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the header labels and the popup buttons; the popup's empty area and
        // any other id fall to the default branch and only close the popup.
        switch (v.getId()) {
            case R.id.cancel:
                filterPopWindow.dismiss();
                break;
            case R.id.confirm:
                filterByCheckedItem();
                break;
            case R.id.frequency_filter:
                showFilterView();
                break;
            case R.id.wirelessenvsort:
                if (null != mOnPopWindowListener) {
                    mOnPopWindowListener.onPopWindow(v);
                }
                break;
            default:
                filterPopWindow.dismiss();
                break;
        }
    }

    /**
     * Maps the two checkboxes to a filter code; with neither checked it shows a toast and returns,
     * leaving the popup open and the stored states unchanged.
     */
    private void filterByCheckedItem() {
        String filter;
        boolean lowFilterTemp = lowFreFilter.isChecked();
        boolean highFilterTemp = highFreFilter.isChecked();
        if (lowFilterTemp && highFilterTemp) {
            filter = FILTER_DEFAULT;
        } else if (lowFilterTemp && !highFilterTemp) {
            filter = FILTER_1;
        } else if (!lowFilterTemp && highFilterTemp) {
            filter = FILTER_2;
        } else {
            PopuToastUtil.topToast(activity,
                    GetResourcesUtil.getString(R.string.wireless_toast_select_one), toastTag);
            return;
        }
        // Stored states change only after a valid choice, so showFilterView can restore them and
        // drop unconfirmed edits.
        lowFilter = lowFilterTemp;
        highFilter = highFilterTemp;
        if (null != mOnFilterListener) {
            mOnFilterListener.onFilter(filter);
        }
        filterPopWindow.dismiss();
    }

    private void showFilterView() {
        // Resets the checkboxes to the last confirmed states before showing, so changes left by a
        // cancel or an outside dismiss are discarded.
        lowFreFilter.setChecked(lowFilter);
        highFreFilter.setChecked(highFilter);
        filterPopWindow.showAsDropDown(textView);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                GetResourcesUtil.getDrawable(R.drawable.sort_icon1), null);
        textView.setTextColor(GetResourcesUtil.getColor(R.color.header_white));
    }

    @Override
    public void onDismiss() {
        // Sets the label's end icon and text color to the same values showFilterView applies.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                GetResourcesUtil.getDrawable(R.drawable.sort_icon1), null);
        textView.setTextColor(GetResourcesUtil.getColor(R.color.header_white));
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: 0 for the header, and 1 shared by placeholder and item rows.
        return NUM_TWO;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Sort field held for callers; nothing in the adapter reads it.
     */
    public final String getOrderByFiled() {
        return orderByFiled;
    }

    public final void setOrderByFiled(String orderByFiled) {
        this.orderByFiled = orderByFiled;
    }

    /**
     * 加载最新数据
     * @param result
     */
    public void resetAllInfos(BaseResult<RadioBean> result) {
        // Replaces the rows with the result's page and takes totalSize from its total record
        // count, e.g. 20 records in total and a page of 10 give totalSize 20 and 10 rows.
        datas.clear();
        setTotalSize(result.getTotalRecords());

        if (!CollectionUtil.isEmpty(result.getData())) {
            int count = result.getData().size();
            for (int i = 0; i < count; i++) {
                datas.add(result.getData().get(i));
            }
        }
        notifyDataSetInvalidated();
    }

    /**
     * 更多数据
     * @param result
     */
    public void loadMoreInfos(BaseResult<RadioBean> result) {
        // Appends the next page to the existing rows and refreshes totalSize from the same result.
        setTotalSize(result.getTotalRecords());

        if (!CollectionUtil.isEmpty(result.getData())) {
            int count = result.getData().size();
            for (int i = 0; i < count; i++) {
                datas.add(result.getData().get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * loadNoData
     */
    public void loadNoData() {
        // With no rows and totalSize 0, getCount returns 2 and the placeholder row shows the
        // no-data view.
        datas.clear();
        setTotalSize(0);
        notifyDataSetChanged();
    }

    /**
     * 无数据界面
     * @param convertView
     * @return View
     */
    public View setNoData(View convertView) {
        View view;

        // A recycled no-data view is found through its nodata tag, which holds the view itself;
        // otherwise a new one is inflated and given a fixed height through DisplayUtil.
        if (convertView != null && convertView.getTag(R.id.nodata) != null) {
            view = (View) convertView.getTag(R.id.nodata);
        } else {
            view = inflater.inflate(R.layout.nodata_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_nodata_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);
            view.setTag(R.id.nodata, view);
        }
        return view;
    }

    /**
     * 加载数据界面
     * @param convertView
     * @return
     */
    public View setLoadingData(View convertView) {
        View view;

        // Same reuse scheme as setNoData, keyed on the loading tag.
        if (convertView != null && convertView.getTag(R.id.loading) != null) {
            view = (View) convertView.getTag(R.id.loading);
        } else {
            view = inflater.inflate(R.layout.loading_background_layout, null);
            LinearLayout ly = (LinearLayout) view.findViewById(R.id.base_loading_background_ly);
            DisplayUtil.setHeight(ly, 380, activity);
            view.setTag(R.id.loading, view);
        }
        return view;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * setOnFilterListener
     * @param listener OnFilterListener
     */
    public void setOnFilterListener(OnFilterListener listener) {
        // Receives the filter code from filterByCheckedItem on each valid confirm.
        mOnFilterListener = listener;
    }

    /**
     * setOnPopWindowListener
     * @param listener OnPopWindowListener
     */
    public void setOnPopWindowListener(OnPopWindowListener listener) {
        // Receives the sort label view when that label is clicked.
        mOnPopWindowListener = listener;
    }
}
