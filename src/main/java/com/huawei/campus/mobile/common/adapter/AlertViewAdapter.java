/*
 * Builds the rows of a list dialog, one string per row. Row views are recycled. Only the row whose
 * text equals the default name is coloured in the destructive colour; every other row, including a
 * null string, gets the ordinary colour.
 */
package com.huawei.campus.mobile.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.campus.mobile.common.R;

import java.util.List;

/**
 * Rows of a list dialog: one text a row, the row equal to the default choice drawn in the
 * destructive colour.
 */
public class AlertViewAdapter extends BaseAdapter {
    private final List<String> mDatas;

    private final String mDefault;

    public AlertViewAdapter(List<String> datas, String defaultName) {
        this.mDatas = datas;
        this.mDefault = defaultName;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView read the list directly, and they are
        // only asked for positions below this count.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, parent, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.item_text);
        String data = mDatas.get(position);
        textView.setText(data);
        // equals is called on the row's text, so a null default name matches no row. For example,
        // default "Delete" with rows "Delete", "Cancel" colours only row 0.
        int color = data != null && data.equals(mDefault) ? R.color.textColor_alert_button_destructive
                : R.color.textColor_alert_button_others;
        // The colour is set on every call, not only after inflating, because a recycled view may
        // still carry the colour of the row it showed before.
        textView.setTextColor(parent.getContext().getResources().getColor(color));
        return view;
    }
}
