/*
 * List adapter for whole-network acceptance history records. Each row shows the record's picture
 * name, its time and a selection icon. setEditMode shows or hides the icons for every row, and
 * setList swaps the data; both redraw the list.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf.WholeHistorySelected;

import java.util.ArrayList;
import java.util.List;

/**
 * 全网验收历史记录列表的Adapter.
 */
public class WholeAcceptanceHistoryAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument. The caller's list is stored as given, so changes made
     * to it appear after the next redraw.
     */
    private List<WholeHistorySelected> list = new ArrayList<>(16);

    private boolean isEditMode = false;

    private Context context;

    public WholeAcceptanceHistoryAdapter(Context context, List<WholeHistorySelected> list) {
        this.context = context;
        this.list = list;

    }

    public void setList(List<WholeHistorySelected> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Visibility is decided in getView, so the redraw applies the new mode to every visible row.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: a new view and holder are made only when there is no convertView.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the item root's layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_history_list, null);
            viewHolder.ivSelected = convertView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = convertView.findViewById(R.id.tv_filename);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // GONE in normal mode removes the icon's space from the row.
        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }
        // The icon is set even while hidden, so it is already correct when edit mode is switched
        // on.
        if (list.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected
                    .setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));
        }
        // The name comes from the record's marker title; getTime supplies the second line.
        viewHolder.tvFileName.setText(list.get(position).getMarkerTitle().getPicName());
        viewHolder.tvTime.setText(list.get(position).getTime());
        return convertView;
    }

    /**
     * Caches the three row views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView ivSelected;

        private TextView tvFileName;

        private TextView tvTime;
    }

}
