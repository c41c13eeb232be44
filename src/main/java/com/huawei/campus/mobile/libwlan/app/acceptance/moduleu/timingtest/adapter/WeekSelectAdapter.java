/*
 * Adapter that draws each WeekBean as its day name plus a checked or unchecked icon, based on its
 * isSelect flag. It holds the same list that WeekSelectActivity changes when a row is tapped.
 * After that activity calls notifyDataSetChanged, the rows redraw from the updated flags. Rows
 * reuse recycled views through a ViewHolder kept in the view's tag.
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
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.bean.WeekBean;

import java.util.List;

public class WeekSelectAdapter extends BaseAdapter {

    private Context context;

    // 默认数据源
    private List<WeekBean> list;

    /**
     * Stores the caller's list itself, not a copy, so changes to its flags show on the next
     * redraw.
     */
    public WeekSelectAdapter(Context context, List<WeekBean> list) {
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
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        WeekBean weekBean = list.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.item_week_select, null);
            viewHolder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            viewHolder.iv_selected = (ImageView) convertView
                    .findViewById(R.id.iv_selected);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_week.setText(weekBean.getWeekName());
        // An isSelect of 0 shows the unchecked icon, and any other value shows the checked one.
        // The icon is set on every bind, so a recycled row never keeps a stale state.
        if (weekBean.getIsSelect() == 0) {
            viewHolder.iv_selected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.forget_select));
        } else {
            viewHolder.iv_selected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.rember_select));
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_week;
        private ImageView iv_selected;
    }

}
