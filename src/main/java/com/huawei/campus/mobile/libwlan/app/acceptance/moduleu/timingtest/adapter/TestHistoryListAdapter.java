/*
 * Adapter that renders TestHistorySelectBean rows as a time label with a selection icon. The icon
 * is visible only while edit mode is on. It shows one of two images depending on each bean's
 * selected flag. setEditMode redraws every row at once. Rows reuse recycled views through a
 * ViewHolder stored in the view's tag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.bean.TestHistorySelectBean;

import java.util.List;

public class TestHistoryListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Off by default, so selection icons stay hidden until setEditMode(true) is called.
     */
    private boolean isEditMode = false;

    // 默认数据源
    private List<TestHistorySelectBean> list;

    /**
     * Keeps the caller's list rather than a copy. Changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public TestHistoryListAdapter(Context context, List<TestHistorySelectBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        this.notifyDataSetChanged();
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final TestHistorySelectBean testHistoryBean = list.get(position);
        ViewHolder viewHolder;

        // Inflates only when no recycled view is offered. The holder kept in the tag avoids
        // repeating the view lookups on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_whole_update_list, null);
            viewHolder.iv_selected = (ImageView) convertView
                    .findViewById(R.id.iv_selected);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_filename);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(testHistoryBean.getTestHistoryBean().getTime());

        // Visibility and image are both set on every bind. Without this, a recycled row could keep
        // the icon state of a position it showed earlier.
        viewHolder.iv_selected.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        viewHolder.iv_selected.setImageBitmap(list.get(position).isSelected()
                ? BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.rember_select) : BitmapFactory.decodeResource(
                context.getResources(), R.mipmap.forget_select));

        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_selected;
        private TextView tv_title;
    }

}
