/*
 * Adapts a list of WholeHistorySelected entries to rows showing the file name and a selection
 * image, which is visible only in edit mode. The list reference comes from the activity, so the
 * activity's changes appear after setList or setEditMode calls notifyDataSetChanged. Rows are
 * recycled through a ViewHolder stored in each row's tag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.uploadpdf;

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

public class WholeUploadHistoryAdapter extends BaseAdapter {
    private Context context;
    private boolean isEditMode = false;
    /**
     * The empty list is replaced by the constructor argument.
     */
    private List<WholeHistorySelected> list = new ArrayList<WholeHistorySelected>(16);

    public WholeUploadHistoryAdapter(Context context, List<WholeHistorySelected> list) {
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
        // Row ids are simply positions, so they change whenever entries are removed.
        return position;
    }

    public void setList(List<WholeHistorySelected> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views in its tag so that findViewById runs only when a row is inflated.
     */
    private static class ViewHolder {
        private ImageView selectedIv;
        private TextView fileNameTv;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied against the ListView.
            contentView = LayoutInflater.from(context).inflate(R.layout.item_whole_update_list, null);

            holder.selectedIv = (ImageView) contentView.findViewById(R.id.iv_selected);
            holder.fileNameTv = (TextView) contentView.findViewById(R.id.tv_filename);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        if (isEditMode) {
            holder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIv.setVisibility(View.GONE);
        }
        // The image is set on every bind because recycled rows keep the previous entry's image;
        // the resource bitmap is decoded again each time.
        if (list.get(position).isSelected()) {
            holder.selectedIv
                    .setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.rember_select));
        } else {
            holder.selectedIv
                    .setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                            R.mipmap.forget_select));
        }
        holder.fileNameTv.setText(list.get(position).getFileName());
        return contentView;
    }
}
