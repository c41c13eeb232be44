/*
 * Adapts a list of DriveStatisticsBean to item_drive_statistics rows using a view holder: each
 * inflated row keeps its three child views in its tag, so recycled rows skip findViewById. The
 * list is held by reference, so changes to it appear only after the adapter is told to refresh.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean.DriveStatisticsBean;

import java.util.List;

/**
 * 漂移测试结果的统计列表：每行一个图标、名称与带单位的值
 */
public class DriveStatisticsGridAdapter extends BaseAdapter {
    private final Context context;

    private final List<DriveStatisticsBean> list;

    public DriveStatisticsGridAdapter(Context context, List<DriveStatisticsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when no recycled row is available; otherwise its tag holds the
        // ViewHolder set when it was inflated.
        if (convertView == null) {
            // attachToRoot is false, so the list view attaches the row itself while the parent's
            // layout params still apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_drive_statistics, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_drive_statistics_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_drive_statistics_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_drive_statistics_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three views are set on every call, so a recycled row never shows data from its
        // previous position.
        DriveStatisticsBean bean = list.get(position);
        holder.ivIcon.setImageResource(bean.getImageId());
        holder.tvName.setText(bean.getName());
        // Value and unit are joined with no separator, e.g. 12 and ms give "12ms".
        holder.tvValue.setText(bean.getValue() + bean.getUnit());
        return convertView;
    }

    private static final class ViewHolder {
        private ImageView ivIcon;

        private TextView tvName;

        private TextView tvValue;
    }
}
