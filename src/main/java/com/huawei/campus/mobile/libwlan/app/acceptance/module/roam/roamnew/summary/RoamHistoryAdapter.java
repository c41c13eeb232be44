/*
 * Backs a list of saved roam history entries. Each row shows an optional file name, a time stamp
 * in gray and, only in edit mode, a selection icon. Entries come from the constructor or setList,
 * and edit mode comes from setEditMode. Both setters call notifyDataSetChanged so the list
 * redraws. getView reuses recycled rows through the ViewHolder kept in each row's tag, and it
 * reads the entry's selection flag again on every bind.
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
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RoamHistoryAdapter
 *
 */
public class RoamHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * This empty list is replaced by the constructor's argument, and the adapter keeps the
     * caller's list object itself.
     */
    private List<RoamHistorySelected> roamHistorySelectedList = new ArrayList<>(16);
    private boolean isEditMode = false;

    public RoamHistoryAdapter(Context context, List<RoamHistorySelected> tempList) {
        this.context = context;
        roamHistorySelectedList = tempList;
    }

    /**
     * set roamHistorySelectedList
     *
     * @param list List<RoamHistorySelected>
     */
    public void setList(List<RoamHistorySelected> list) {
        this.roamHistorySelectedList = list;
        notifyDataSetChanged();
    }

    /**
     * isEditMode
     *
     * @param isEditMode boolean
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roamHistorySelectedList.size();
    }

    @Override
    public Object getItem(int position) {
        return roamHistorySelectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across insertions or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a row that is not being recycled is inflated and looked up; a recycled row gets its
        // views back from the tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_history_list, null);
            viewHolder.ivSelected = convertView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = convertView.findViewById(R.id.tv_filename);
            viewHolder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }
        // The icon is chosen even when edit mode hides it, so a recycled row cannot show the
        // previous entry's state when edit mode is switched on.
        if (roamHistorySelectedList.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(
                    BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));
        }
        String fileName = roamHistorySelectedList.get(position).getFilename();
        // An empty file name hides the name view, leaving only the time stamp. The view is made
        // visible again for named entries because the row may have been recycled from an unnamed
        // one.
        if (!StringUtils.isEmpty(fileName)) {
            viewHolder.tvFileName.setVisibility(View.VISIBLE);
            viewHolder.tvFileName.setText(roamHistorySelectedList.get(position).getFilename());
        } else {
            viewHolder.tvFileName.setVisibility(View.GONE);
        }
        viewHolder.tvTime.setText(roamHistorySelectedList.get(position).getDateTime());
        // The gray color is applied again on every bind, not once at inflation.
        viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.word_gray));
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivSelected;
        private TextView tvFileName;
        private TextView tvTime; // time
    }
}
