package com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * 单选列表：每行一个选项，当前选中的一行打勾
 */
public class CommonSingleChooseAdapter extends BaseAdapter {
    private final Context mContext;

    private final List<String> list;

    private int selectePos;

    public CommonSingleChooseAdapter(Context context, List<String> list, int selectePos) {
        this.mContext = context;
        this.list = list;
        this.selectePos = selectePos;
    }

    public void setSelectePos(int selectePos) {
        this.selectePos = selectePos;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent,
                    false);
        }
        CheckedTextView textView = (CheckedTextView) view;
        textView.setText(list.get(position));
        textView.setChecked(position == selectePos);
        return view;
    }
}
