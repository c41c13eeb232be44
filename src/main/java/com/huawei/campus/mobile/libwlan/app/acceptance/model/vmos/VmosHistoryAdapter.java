/*
 * Backs a list view of VMOS test history records, one row per VmosHistorySelected, showing a
 * title, a time and a selection icon. The owner swaps the data with setList and toggles edit mode
 * with setEditMode. Both calls refresh the list. getView reuses row views through a tag-held
 * ViewHolder. In edit mode each row shows a checked or unchecked icon taken from the record's
 * selected flag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean.VmosHistorySelected;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VmosHistoryAdapter extends BaseAdapter {
    /**
     * Used both for inflating rows and for reading resources such as bitmaps and colours.
     */
    private Context context;
    /**
     * Only decides whether the selection icon is visible; the icon's checked state comes from each
     * record.
     */
    private boolean isEditMode = false;
    /**
     * Replaced outright by the constructor and by setList, so the adapter reads the caller's list
     * rather than a copy.
     */
    private List<VmosHistorySelected> historySelecteds = new ArrayList<>(16);

    public VmosHistoryAdapter(Context context, List<VmosHistorySelected> list) {
        this.context = context;
        this.historySelecteds = list;
    }

    /**
     * Rebinds to a new list and redraws all rows at once.
     */
    public void setList(List<VmosHistorySelected> list) {
        this.historySelecteds = list;
        this.notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return historySelecteds.size();
    }

    @Override
    public Object getItem(int position) {
        return historySelecteds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id is not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is built only when there is no recycled view; its child views are looked up
        // once and kept in the tag for later calls.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_whole_history_list, null);
            viewHolder.ivSelected = (ImageView) contentView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = (TextView) contentView.findViewById(R.id.tv_filename);
            viewHolder.tvTime = (TextView) contentView.findViewById(R.id.tv_time);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // This must be set on every bind because recycled rows keep the visibility from their
        // previous use.
        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }

        // Both branches set an image, so a recycled row never shows the previous record's
        // selection state.
        if (historySelecteds.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.forget_select));
        }
        String title = historySelecteds.get(position).getTestTitle();
        // An empty title hides the filename view so the row collapses to the time line; a recycled
        // row must be made visible again before its text is set.
        if (StringUtils.isEmpty(title)) {
            viewHolder.tvFileName.setVisibility(View.GONE);
        } else {
            viewHolder.tvFileName.setVisibility(View.VISIBLE);
            viewHolder.tvFileName.setText(title);
        }

        viewHolder.tvTime.setText(historySelecteds.get(position).getDateTime());
        viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.word_gray));
        return contentView;
    }

    /**
     * Caches a row's child views so getView avoids repeated findViewById lookups.
     */
    private static class ViewHolder {
        private ImageView ivSelected;
        private TextView tvFileName;
        private TextView tvTime;
    }
}
