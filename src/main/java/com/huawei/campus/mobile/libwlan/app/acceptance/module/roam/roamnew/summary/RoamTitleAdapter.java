/*
 * Backs a list view of roam history records, turning each RoamHistorySelected into a row with a
 * file name, a time and a selection icon. Callers replace the data with setList and switch edit
 * mode with setEditMode. Both of these call notifyDataSetChanged so the list redraws. getView
 * reuses recycled rows through a ViewHolder stored as the view's tag. It resets the icon
 * visibility, icon image and both texts on every call, so a reused row never keeps another
 * record's values.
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
 * RoamTitleAdapter */


public class RoamTitleAdapter extends BaseAdapter {
    private boolean isEditMode = false;
    /**
     * Holds the caller's list by reference, not a copy; the constructor replaces this empty
     * default.
     */
    private List<RoamHistorySelected> list = new ArrayList<RoamHistorySelected>(16);
    private Context context;

    /**
     * ROAM
     *
     * @param context 上下文
     * @param list 记录列表
     */

    public RoamTitleAdapter(Context context, List<RoamHistorySelected> list) {
        super();
        this.context = context;
        this.list = list;
    }

    /**
     * setList
     *
     * @param list List<RoamHistorySelected>
     */
    public void setList(List<RoamHistorySelected> list) {
        this.list = list;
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
        // The row position doubles as the item id, so ids follow positions rather than records
        // when setList changes the data.
        return position;
    }

    /**
     * setEditMode
     *
     * @param isEditMode Boolean
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_roam_history_list, null);

            viewHolder.ivSelected = (ImageView) contentView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = (TextView) contentView.findViewById(R.id.tv_filename);
            viewHolder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);

            // The holder is stored on the row so later calls for a recycled row skip the
            // findViewById lookups.
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Visibility is set on every call, because a recycled row may have been built in the other
        // mode.
        if (isEditMode) {
            // 编辑模式
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            // 非编辑模式
            viewHolder.ivSelected.setVisibility(View.GONE);
        }

        // The icon image follows each record's own selected flag, even while the icon is hidden
        // outside edit mode.
        if (list.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.forget_select));
        }

        viewHolder.tvFileName.setText(list.get(position).getFilename());
        viewHolder.tvTime.setText(list.get(position).getDateTime());
        viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.word_gray));

        return contentView;
    }

    private static class ViewHolder {

        private ImageView ivSelected;
        private TextView tvFileName;
        private TextView tvTime;

    }

}
