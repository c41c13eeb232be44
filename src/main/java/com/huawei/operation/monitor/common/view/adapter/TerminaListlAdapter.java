/*
 * Shows wireless terminals in a list view with three row kinds picked by totalSize: a loading
 * placeholder while it is -1 (its initial value), a no-data placeholder at 0, and otherwise one
 * row per terminal with name, online icon, packet loss, retransmission ratio, SNR, send rate and
 * band. The adapter owns its list: resetAllInfos replaces the contents, loadMoreInfos appends a
 * further page and loadNoData empties it, and each of them also sets totalSize and notifies the
 * view. setDatas appends rows but neither changes totalSize nor notifies the view.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.StringUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.TerminalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端列表
 */
public class TerminaListlAdapter extends BaseAdapter {
    private static final String FIVERG = "5G";

    private static final String TWOPOINTFOURG = "2.4G";

    private static final String DB = "dB";

    private static final String MBPS = "Mbps";

    private static final String PERCENT = "%";

    private static final String EMPTY = "\t";

    private static final String COLON = ":";

    private static final String BPS = "bps";

    private static final int INVALID_POSITION = -1;

    /**
     * Row count reported for an empty list, so the single placeholder row has a position to render
     * in.
     */
    private static final int NO_DATA_NUM = 1;

    private final Activity activity;

    private final LayoutInflater inflater;

    /**
     * Always mirrors the size of the last batch passed in; resetAllInfos also copies it into totalSize.
     */
    private int totalRecords = -1;

    /**
     * Final and owned by the adapter; it changes only through the methods below, and getDatas
     * exposes this live list.
     */
    private final List<TerminalBean> datas = new ArrayList<TerminalBean>();

    /**
     * 总数量
     */
    private int totalSize = -1;

    public TerminaListlAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return CollectionUtil.isEmpty(datas) ? NO_DATA_NUM : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot rather than a particular
        // terminal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // totalSize picks the row kind before any list access, because an empty list still reports
        // one row at position 0.
        return -1 == getTotalSize() ? setLoadingData(convertView)
                : getTotalSize() == 0 ? getNoDateView(convertView) : getItemDataView(position, convertView);
    }

    @SuppressLint("ViewTag")
    private View getNoDateView(View convertView) {
        View view;
        // A no-data placeholder stores itself under the nodata tag, so a recycled one is reused
        // and any other recycled view gets a fresh inflation.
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

    public View setLoadingData(View convertView) {
        View view;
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

    private View getItemDataView(int position, View convertView) {
        // Only a view tagged hasdata is reused; any other recycled view, placeholders included, is
        // replaced by a newly inflated terminal row.
        if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
            convertView = inflater.inflate(R.layout.monitor_base_terminallist_item, null);
        }

        TextView name = ViewHolder.get(convertView, R.id.terminalname);
        TextView loss = ViewHolder.get(convertView, R.id.terminalpackageloss);
        TextView retranRatio = ViewHolder.get(convertView, R.id.terminalretranratio);
        TextView snr = ViewHolder.get(convertView, R.id.terminalsnr);
        TextView rate = ViewHolder.get(convertView, R.id.monitor_terminalrate);
        getName(position, name);
        getStatus(position, name);
        // Loss, retransmission ratio and SNR show the bean values as they are, followed by a
        // percent or dB suffix, with no rounding or formatting.
        loss.setText(datas.get(position).getPackageLossRate() + PERCENT);
        retranRatio.setText(datas.get(position).getRetransRate() + PERCENT);
        snr.setText(datas.get(position).getSignalNoiseRatio() + DB);
        // Divides the raw speed by 1048576 (2^20) to get the Mbps figure; for example, 2097152
        // becomes 2 before the unit is appended.
        rate.setText(datas.get(position).getSendPackageSpeed() / 1048576 + MBPS);
        TextView frequencyBand = ViewHolder.get(convertView, R.id.monitor_frequencyBand);
        // A band value of 1 shows 2.4G; every other value, including 0 or any unknown code, shows
        // 5G.
        if (datas.get(position).getFrequencyBand() == 1) {
            frequencyBand.setText(TWOPOINTFOURG);
        } else {
            frequencyBand.setText(FIVERG);
        }

        return convertView;
    }

    /**
     * Sets the left icon from the online status: 0 gives the offline icon and 1 the normal icon,
     * while any other status leaves the icon the row already had.
     */
    private void getStatus(int position, TextView name) {
        switch (datas.get(position).getOnlineStatus()) {
            case 0:
                Drawable navup0 = GetResourcesUtil.getDrawable(R.drawable.device_status_offline);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first; a drawable with empty bounds would not be drawn.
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

    /**
     * Shows the host name, and falls back to the account when the host name is null or empty.
     */
    private void getName(int position, TextView name) {
        String hostname = datas.get(position).getHostName();
        if (CollectionUtil.isEmpty(datas) || StringUtil.isEmpty(hostname)) {
            name.setText(datas.get(position).getAccount());
        } else {
            name.setText(hostname);
        }
    }

    public List<TerminalBean> getDatas() {
        return datas;
    }

    public void setDatas(List<TerminalBean> datas) {
        // Appends to the owned list instead of replacing it; totalSize and the view are left
        // unchanged.
        this.datas.addAll(datas);
    }

    public Activity getActivity() {
        return activity;
    }

    public void resetAllInfos(List<TerminalBean> result) {
        datas.clear();
        // result must be non-null, since its size is read before the emptiness check; an empty
        // result sets totalSize to 0, which shows the no-data placeholder.
        totalRecords = result.size();
        setTotalSize(totalRecords);
        if (!CollectionUtil.isEmpty(result)) {
            for (TerminalBean terminalBean : result) {
                datas.add(terminalBean);
            }
        }

        // Invalidates rather than just notifying a change, so the list view treats the earlier
        // rows as no longer valid.
        notifyDataSetInvalidated();
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public void loadNoData() {
        // Empties the owned list and sets totalSize to 0, so the next draw shows the no-data
        // placeholder.
        datas.clear();
        setTotalSize(0);
        notifyDataSetChanged();
    }

    public void loadMoreInfos(List<TerminalBean> result) {
        // totalSize becomes the accumulated total of earlier rows plus this page, so an empty page
        // keeps the existing rows visible.
        totalRecords = result.size();
        // The sum is taken before the new page is appended, so datas.size() still holds the old
        // count; for example, 20 rows shown plus a page of 10 gives a totalSize of 30.
        setTotalSize(datas.size() + totalRecords);
        if (!CollectionUtil.isEmpty(result)) {
            for (TerminalBean teminalListBean : result) {
                datas.add(teminalListBean);
            }
        }

        notifyDataSetInvalidated();
    }
}
