/*
 * Adapts a list of DeviceGroupBean to a list view that shows one of three row kinds, chosen by
 * totalSize: a loading placeholder while it is -1 (its initial value), a no-data placeholder at 0,
 * and one row per group otherwise. Callers hand over the list through setDatas and signal state
 * through setTotalSize or loadNoData, but setDatas alone does not notify the view. currentId
 * decides how each group row is filled: the AP and wireless AR tabs show a colored experience
 * score, and any other tab shows the fault device count instead.
 */
package com.huawei.operation.monitor.common.view.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.common.util.CollectionUtil;
import com.huawei.campus.mobile.common.util.DisplayUtil;
import com.huawei.campus.mobile.common.util.GetResourcesUtil;
import com.huawei.campus.mobile.common.util.ViewHolder;
import com.huawei.operation.R;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;

import java.util.List;

/**
 * 设备分组列表
 */
public class SelectGroupAdapter extends BaseAdapter {
    /**
     * Every position reports this one view type, which matches the single type counted by
     * TYPEMAXCOUNT.
     */
    private static final int TYPEITEM = 1;

    private static final int TYPEMAXCOUNT = 1;

    private final Activity activity;

    private final LayoutInflater inflater;

    private List<DeviceGroupBean> datas;

    /**
     * Starts on the AP tab, so rows show scores until setCurrentId selects another tab.
     */
    private int currentId = R.id.tab_rb_ap;

    /**
     * 总数量
     */
    private int totalSize = -1;

    public SelectGroupAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row, so the loading or no-data placeholder has a
        // position to render in; a list of five groups reports 5.
        return CollectionUtil.isEmpty(datas) ? 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return TYPEMAXCOUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPEITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The placeholder checks must come first: getCount reports one row even with no data, and
        // position 0 must then not reach the list lookup in getTypeItemView.
        if (-1 == getTotalSize()) {
            view = setLoadingData(convertView);
        } else if (getTotalSize() == 0) {
            view = setNoData(convertView);
        } else {
            view = getTypeItemView(position, convertView);
        }

        return view;
    }

    public View setLoadingData(View convertView) {
        View view;
        // A placeholder stores itself under its own tag id, so a recycled view carrying that tag
        // is returned as is, and a recycled view of another kind is replaced by a fresh inflation.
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

    public View setNoData(View convertView) {
        View view;
        // Same reuse rule as the loading placeholder, keyed on the no-data tag id.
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

    public void loadNoData() {
        // Returns early on empty data after setting totalSize to 0, so the no-data view shows
        // even if nothing was ever loaded.
        if (CollectionUtil.isEmpty(datas)) {
            setTotalSize(0);
            notifyDataSetChanged();
            return;
        }

        // datas is the same list object given to setDatas, so this clears the caller's list in
        // place before switching to the no-data placeholder.
        datas.clear();
        setTotalSize(0);
        notifyDataSetChanged();
    }

    private View getTypeItemView(int position, View convertView) {
        // Item rows carry the hasdata tag; a recycled placeholder lacks it and is swapped for a
        // newly inflated group row.
        if (convertView == null || convertView.getTag(R.id.hasdata) == null) {
            convertView = inflater.inflate(R.layout.selectgroup_list_item2, null);
            convertView.setTag(R.id.hasdata, convertView);
        }
        if (datas != null) {

            TextView name = ViewHolder.get(convertView, R.id.groupname);
            TextView score = ViewHolder.get(convertView, R.id.groupscore);
            TextView falutDeviceNum = ViewHolder.get(convertView, R.id.groupfaultdevicenum);
            TextView terminalexperience = ViewHolder.get(convertView, R.id.terminalexperience);
            name.setText(datas.get(position).getName());
            // 无线AP和无线AR的时候展示站点体验分
            if (currentId == R.id.tab_rb_ap || currentId == R.id.tab_rb_wirelessar) {
                score.setVisibility(View.VISIBLE);
                falutDeviceNum.setVisibility(View.GONE);
                terminalexperience.setVisibility(View.VISIBLE);
                if (datas.get(position).getScore() == null) {
                    // A missing score shows 0 and leaves the background color as it is.
                    score.setText("0");
                } else {
                    // The score string must parse as a decimal integer; the text is shown
                    // unchanged, and the parsed value only picks the background color.
                    int scorer = Integer.parseInt(datas.get(position).getScore());
                    score.setText("" + datas.get(position).getScore());
                    getScoreColor(score, scorer);
                }
            } else {
                score.setVisibility(View.GONE);
                falutDeviceNum.setVisibility(View.VISIBLE);
                terminalexperience.setVisibility(View.GONE);
                falutDeviceNum.setText(GetResourcesUtil.getString(R.string.monitor_abnormalap) + ": "
                        + datas.get(position).getFaultDeviceNum());
            }
        }
        return convertView;
    }

    /**
     * Picks the background color from two resource thresholds: below the red threshold gives red,
     * from the red threshold up to but not including the orange one gives orange, and anything
     * else gives green; with thresholds of 60 and 80, a score of 60 would be orange and 80 green.
     */
    private void getScoreColor(TextView score, int scorer) {
        // mutate() gives this row its own drawable state, so setting the color does not recolor
        // other views that share the same background drawable.
        GradientDrawable scoreGrad = (GradientDrawable) score.getBackground().mutate();
        if (scorer < GetResourcesUtil.getInteger(R.id.tenent_score_red)) {
            scoreGrad.setColor(GetResourcesUtil.getColor(R.color.list_item_red));
        } else if (scorer >= GetResourcesUtil.getInteger(R.id.tenent_score_red) &&
            scorer < GetResourcesUtil.getInteger(R.id.tenent_score_orange)) {
            scoreGrad.setColor(GetResourcesUtil.getColor(R.color.list_item_orange));
        } else {
            scoreGrad.setColor(GetResourcesUtil.getColor(R.color.list_item_green));
        }
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<DeviceGroupBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DeviceGroupBean> datas) {
        this.datas = datas;
    }

    public int getCurrentId() {
        return currentId;
    }

    public void setCurrentId(int currentId) {
        this.currentId = currentId;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
