/*
 * Backs an expandable list of tool groups: each MenuEntity in menuList is a group, and the
 * entities in its childs list are its rows. The isEdit flag, switched by setEdit and endEdit,
 * decides whether each row shows its add or delete button. Tapping that button passes the entity
 * to MenuManageActivity, which is where selection changes. Every call binds a row from scratch, so
 * a recycled view never carries over another tool's icon, text or button.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ui.MenuManageActivity;

import java.util.List;

/**
 * 工具列表：分组为MenuEntity，子项为其childs；编辑模式下子项可加入或移出已选工具
 */
public class MenuParentAdapter extends BaseExpandableListAdapter {
    private Context context;

    private List<MenuEntity> menuList;

    /**
     * Edit mode starts off; both switches call notifyDataSetChanged so that rows already on screen
     * redraw with the button shown or hidden.
     */
    private boolean isEdit = false;

    public MenuParentAdapter(Context context, List<MenuEntity> menuList) {
        this.context = context;
        this.menuList = menuList;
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
    public int getGroupCount() {
        return menuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's childs list on every call, so a group with no tools reports 0 rows.
        return menuList.get(groupPosition).getChilds().size();
    }

    @Override
    public MenuEntity getGroup(int groupPosition) {
        return menuList.get(groupPosition);
    }

    @Override
    public MenuEntity getChild(int groupPosition, int childPosition) {
        return menuList.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within their own group, which is why hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_menu_group, parent, false);
        }
        ((TextView) view.findViewById(R.id.group_title)).setText(getGroup(groupPosition).getTitle());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_menu_tool, parent, false);
        }
        final MenuEntity entity = getChild(groupPosition, childPosition);
        ImageView icon = (ImageView) view.findViewById(R.id.tool_ico);
        ImageView edit = (ImageView) view.findViewById(R.id.tool_edit);
        TextView text = (TextView) view.findViewById(R.id.tool_text);
        // The icon is looked up by name among the mipmap resources; getIdentifier returns 0 when
        // no resource has that name.
        icon.setImageResource(context.getResources().getIdentifier(entity.getIco(), "mipmap",
                context.getPackageName()));
        text.setText(entity.getTitle(context));
        // A selected tool shows the delete icon, and an unselected one shows the add icon.
        edit.setImageResource(entity.isSelect() ? R.mipmap.title_delete_icon : R.mipmap.icon_scenes_add);
        edit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled view acts on the entity of its
        // current row. The adapter changes no state itself.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isSelect()) {
                    MenuManageActivity.delMeun(entity);
                } else {
                    MenuManageActivity.addMenu(entity);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
