/*
 * Feeds the grid of chosen tools and lets DragGridView move them. getView shows each tool with a
 * delete button that is visible only in edit mode. reOrder is called during a drag; it moves one
 * entry in the shared datas list and redraws the grid.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.drag.DragAdapterInterface;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ui.MenuManageActivity;

import java.util.List;

/**
 * 已选工具的宫格适配器，编辑模式下每项可删除、可拖动换位
 */
public class MyAdapter extends BaseAdapter implements DragAdapterInterface {
    private Context context;

    /**
     * Held by reference, so reOrder also changes the order of the caller's list.
     */
    private List<MenuEntity> datas;

    private boolean isEdit = false;

    public MyAdapter(Context context, List<MenuEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setEdit() {
        isEdit = true;
        notifyDataSetChanged();
    }

    public void endEdit() {
        isEdit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MenuEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_menu_tool, parent, false);
        }
        final MenuEntity entity = datas.get(position);
        ImageView icon = (ImageView) view.findViewById(R.id.tool_ico);
        ImageView edit = (ImageView) view.findViewById(R.id.tool_edit);
        TextView text = (TextView) view.findViewById(R.id.tool_text);
        icon.setImageResource(context.getResources().getIdentifier(entity.getIco(), "mipmap",
                context.getPackageName()));
        text.setText(entity.getTitle(context));
        // Every tool in this grid is already chosen, so the button always shows the delete icon.
        edit.setImageResource(R.mipmap.title_delete_icon);
        edit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuManageActivity.delMeun(entity);
            }
        });
        return view;
    }

    /**
     * Removes the entry at begin and inserts it at end, which shifts the entries in between. For
     * [A, B, C, D], reOrder(0, 2) gives [B, C, A, D], and reOrder(3, 1) gives [A, D, B, C].
     */
    @Override
    public void reOrder(int begin, int end) {
        // Equal or out-of-range positions leave the list unchanged and skip the redraw.
        if (begin == end || begin < 0 || end < 0 || begin >= datas.size() || end >= datas.size()) {
            return;
        }
        MenuEntity moved = datas.remove(begin);
        datas.add(end, moved);
        notifyDataSetChanged();
    }
}
