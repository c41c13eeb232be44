/*
 * Adapter for the trace-route history list. Each row shows a record's time and, in edit mode, a
 * selection icon whose image follows the item's selected flag. The adapter holds the caller's list
 * by reference. setList and setEditMode both call notifyDataSetChanged so visible rows redraw.
 * Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.history.bean.TracertHistorySelected;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace record adapter
 */

public class TracertHistoryTitleAdapter extends BaseAdapter {

    private Context context;

    // EditState
    private boolean isEditMode = false;
    /**
     * The constructor replaces this initial list with the caller's list, so changes the caller
     * makes show up after a notify.
     */
    private List<TracertHistorySelected> list = new ArrayList<>(16);

    public TracertHistoryTitleAdapter(Context mContext, List<TracertHistorySelected> list) {
        super();
        this.context = mContext;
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

    public void setList(List<TracertHistorySelected> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Parameters
     *
     * @param isEditMode true is edit mode，false not edit mode
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder is taken
        // back from the tag.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context)
                    .inflate(R.layout.item_whole_update_list, null);
            viewHolder.ivSelected = (ImageView) contentView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = (TextView) contentView.findViewById(R.id.tv_filename);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // The icon is visible only in edit mode. Its image is still set below on every bind, so it
        // is already correct when edit mode turns on.
        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }

        // The tick image is decoded from resources on every bind: one image for selected items and
        // another for the rest.
        if (list.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.mipmap.forget_select));

        }
        // The row label is the record's time in the fixed "yyyy.MM.dd HH:mm:ss" pattern.
        viewHolder.tvFileName.setText(
                TimeUtil.long2Time(list.get(position).getTracertTitle().getTime(), "yyyy.MM.dd HH:mm:ss"));

        return contentView;
    }

    private static class ViewHolder {
        private ImageView ivSelected;
        private TextView tvFileName;
    }

}
