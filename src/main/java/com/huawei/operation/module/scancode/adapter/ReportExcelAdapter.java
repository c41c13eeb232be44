/*
 * Shows a list of file-history entries, one row per entry, with the file name and a selection
 * icon. The icon is shown only in edit mode. Its image reflects each entry's isSelected flag.
 * setList and setEditMode replace the adapter's state and call notifyDataSetChanged so the
 * attached list redraws. getView reuses recycled rows through a ViewHolder stored in the row's
 * tag.
 */
package com.huawei.operation.module.scancode.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;
import com.huawei.operation.module.scancode.bean.SelectFileHistory;

import java.util.ArrayList;
import java.util.List;

public class ReportExcelAdapter extends BaseAdapter {

    private Context context;

    private boolean isEditMode = false;

    /**
     * The constructor and setList replace this initial empty list, so the adapter reads whatever
     * list the caller last handed in.
     */
    private List<SelectFileHistory> list = new ArrayList<>(16);

    public ReportExcelAdapter(Context context, List<SelectFileHistory> list) {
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
        // The id is just the position, so ids are not stable across setList or reordering.
        return position;
    }

    public void setList(List<SelectFileHistory> list) {
        // Only the reference is stored, so later changes to the caller's list appear only after a
        // notifyDataSetChanged.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Runs only for a fresh row; recycled rows skip inflation and take their holder from
            // the tag set below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_excel_history_list, null);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = (TextView) convertView.findViewById(R.id.tv_filename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // position left.
        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }

        // The image is chosen even when the icon is hidden, so switching edit mode on shows the
        // current selection at once.
        if (list.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.forget_select));
        }
        viewHolder.tvFileName.setText(list.get(position).getFileName());
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivSelected;

        private TextView tvFileName;
    }
}
