/*
 * Lists saved ping runs, each row showing the start time from a PingSelectBean's history. In edit
 * mode each row also shows a selection icon whose image follows the bean's selected flag. Both
 * setList and setEditMode redraw the list right away, and getView recycles rows through the
 * ViewHolder kept in each row's tag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.bean.PingSelectBean;

import java.util.ArrayList;
import java.util.List;

public class PingHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<PingSelectBean> list = new ArrayList<PingSelectBean>(16);
    /**
     * When false, rows hide the selection icon entirely; the icon image is still chosen from the
     * selected flag either way.
     */
    private boolean isEditMode = false;

    public PingHistoryAdapter(Context context, List<PingSelectBean> list) {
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
        return position;
    }

    /**
     * Replaces the backing list by reference and redraws. Beans are read live in getView, so
     * changing a bean's selected flag shows after the next notifyDataSetChanged.
     */
    public void setList(List<PingSelectBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated, and its two views are looked up, only when there is no recycled
        // row; otherwise the views come from the ViewHolder stored in the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_update_list, null);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            holder.tvFileName = (TextView) convertView.findViewById(R.id.tv_filename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility and image are set on both branches because a recycled row still carries the
        // state of the item it showed before.
        if (isEditMode) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        if (list.get(position).isSelected()) {
            holder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select));
        } else {
            holder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));
        }
        // The row label is the run's start time, so each bean needs a history set before it is
        // shown here.
        holder.tvFileName.setText(list.get(position).getHistory().getStartTime());
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivSelected;
        private TextView tvFileName;
    }

}
