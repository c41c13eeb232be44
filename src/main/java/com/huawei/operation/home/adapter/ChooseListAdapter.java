/*
 * Backs the list in a choice dialog: each row shows one string, and only the row whose index
 * equals the selectPos given at construction shows the check image.
 */
package com.huawei.operation.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.operation.R;

import java.util.List;

/**
 * 选择弹框的列表适配器，选中的一项显示勾选标记
 */
public class ChooseListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Fixed for the adapter's life; a value outside 0..count-1, such as -1, leaves every row
     * unchecked.
     */
    private int selectPos;

    private List<String> list;

    public ChooseListAdapter(Context context, int selectPos, List<String> list) {
        this.context = context;
        this.selectPos = selectPos;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view rather than a failure.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_list, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_choose_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_choose_check);
        name.setText(list.get(position));
        // Visibility is set on every call because rows are recycled: a reused row that was checked
        // before would otherwise keep its check.
        check.setVisibility(position == selectPos ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
