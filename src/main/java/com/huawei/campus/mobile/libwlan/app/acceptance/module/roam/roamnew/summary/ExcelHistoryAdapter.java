/*
 * Backs a list of selectable file entries. Each row shows the entry's file name and, only while
 * edit mode is on, an icon showing whether the entry is selected. Callers supply entries through
 * the constructor or setList and turn the icon column on or off with setEditMode. Both setters
 * call notifyDataSetChanged, so the list redraws. Selection state lives in the
 * ExcelHistorySelected items and is read again on every getView call.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ExcelHistoryAdapter
 *
 */
public class ExcelHistoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The empty list is replaced as soon as the constructor assigns the caller's list. The adapter
     * keeps that same list object, so changes the caller makes to it show up on the next redraw.
     */
    private List<ExcelHistorySelected> list = new ArrayList<>(16);
    private boolean isEditMode = false;

    public ExcelHistoryAdapter(Context tempContext, List<ExcelHistorySelected> list) {
        this.mContext = tempContext;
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
        // Row ids are just positions, so an entry's id changes when entries before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so inflation and findViewById
        // run only for rows that are new.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_whole_update_list,
                    null);
            viewHolder.ivSelected = convertView.findViewById(R.id.iv_selected);
            viewHolder.fileName = convertView.findViewById(R.id.tv_filename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }
        // The icon is set even while it is hidden, so a recycled row never keeps the previous
        // entry's icon once edit mode is turned on.
        if (list.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(
                    BitmapFactory.decodeResource(
                        mContext.getResources(), R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(
                    BitmapFactory.decodeResource(
                            mContext.getResources(), R.mipmap.forget_select));
        }
        viewHolder.fileName.setText(list.get(position).getFileName());
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivSelected;
        private TextView fileName;
    }

    /**
     * set list
     *
     * @param list excelHistorySelected list
     */
    public void setList(List<ExcelHistorySelected> list) {
        this.list = list;
        // Without this call the list would keep drawing the old entries until it rebinds on its
        // own.
        notifyDataSetChanged();
    }

    /**
     * set edit mode
     *
     * @param isEditMode boolean
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }
}
