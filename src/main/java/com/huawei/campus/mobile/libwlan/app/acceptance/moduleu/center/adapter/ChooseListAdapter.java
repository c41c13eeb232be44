/*
 * BaseAdapter for a pick-list dialog. Each row shows one string, and only the row at selectPos,
 * fixed when the adapter is built, shows the check image.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;

import java.util.List;

/**
 * 选择列表弹框的适配器，预选的一项显示勾选标记
 */
public class ChooseListAdapter extends BaseAdapter {
    private Context context;

    /**
     * Position that gets the check mark. Any value outside the list, such as -1, leaves every row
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
        // A null list counts as empty, so getItem and getView, which read the list directly, are
        // not reached for it.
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
        View view = convertView;
        // Recycled rows are reused. Because text, image and visibility are all reset below, a
        // reused row never keeps the previous row's check state.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_accep_choose_list, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_choose_item)).setText(list.get(position));
        ImageView check = (ImageView) view.findViewById(R.id.iv_choose_item);
        check.setImageResource(R.mipmap.rember_select);
        // INVISIBLE rather than GONE keeps the image's space, so the text lines up the same in
        // checked and unchecked rows.
        check.setVisibility(position == selectPos ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
