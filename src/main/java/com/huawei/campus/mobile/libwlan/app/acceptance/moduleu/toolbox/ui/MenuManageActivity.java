/*
 * Lets the user choose exactly four tools for a personal toolbox, reorder them and open them,
 * saving the choice through ToolConfig under the key "Tool_Users". The chosen tools live in the
 * static list indexSelect, shown in a drag grid. The tool catalogue read from "Tool_All" is
 * wrapped in a single group in the static menuList and shown in an expandable list. Entering edit
 * mode fills that group with the whole catalogue, with chosen items flagged. Leaving edit mode
 * reloads the saved selection, dropping unsaved edits, and rebuilds the group with only the tools
 * not chosen. The public static addMenu and delMeun change these shared lists and refresh both
 * views, so they depend on onCreate and onResume having assigned the static views and adapters
 * first.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.TitleBar;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ToolConfig;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.adapter.MenuParentAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.adapter.MyAdapter;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.drag.DragGridView;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.CommonConfirmDialog;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.commomdialog.ConfirmCallBack;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The views, adapters and lists are static so that the static addMenu, delMeun and refreshGridView
 * can reach them; they point at whatever the instance that last ran onCreate and onResume
 * assigned.
 */
public class MenuManageActivity extends BaseActivity {

    /**
     * Kept only so the static addMenu can build its toast.
     */
    private static Context context;
    private static DragGridView dragGridView;
    private static MyAdapter adapterSelect;
    private static MenuParentAdapter menuParentAdapter;
    private static TextView txtTip;
    /**
     * After either refresh method runs it holds exactly one group: "more tools" outside edit mode,
     * or "all tools" with selection flags in edit mode.
     */
    private static List<MenuEntity> menuList = new ArrayList<>(10);
    /**
     * The working selection, which may hold unsaved edits while in edit mode; saving needs exactly
     * four entries.
     */
    private static List<MenuEntity> indexSelect = new ArrayList<>(10);
    private ExpandableListView expandableListView;
    private TextView tvDragTip;
    private View llTopSure;
    /**
     * Gates the grid gestures: long press drags only in edit mode, and a tap opens a tool only
     * outside it.
     */
    private boolean isEditMode = false;

    @Override
    protected void onResume() {
        super.onResume();
        // initView runs first because it creates adapterSelect, which refreshGridView needs; the
        // expandable list and menuParentAdapter are rebuilt afterwards on every resume.
        initView();
        initOtherMenuList();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored statically for the toast in addMenu.
        context = this;
        setContentView(R.layout.activity_menu_manage);
        txtTip = (TextView) findViewById(R.id.txt_tip);
        dragGridView = (DragGridView) findViewById(R.id.gridview);
    }

    private void initView() {
        final View layoutEdit = findViewById(R.id.layout_edit);
        View txtCancel = findViewById(R.id.txt_cancel);
        View txtConfirm = findViewById(R.id.txt_confirm);
        txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (!ClickUtil.isFastClick()) {
                    endEditMode(layoutEdit);
                }
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (!ClickUtil.isFastClick()) {
                    // Saving is refused unless exactly four tools are chosen: with three, the
                    // toast shows, nothing is written and edit mode stays on.
                    if (indexSelect == null || indexSelect.size() != 4) {
                        Toast.makeText(
                                MenuManageActivity.this,
                                MenuManageActivity.this.getString(R.string.acceptance_tool_default4),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Must come before endEditMode, because endEditMode reloads indexSelect from
                    // "Tool_Users"; in the other order the edits would be thrown away.
                    ToolConfig.saveObject(indexSelect, "Tool_Users", MenuManageActivity.this);
                    endEditMode(layoutEdit);
                }
            }
        });
        llTopSure = findViewById(R.id.imgEdit);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // In edit mode the title-bar action asks whether to save; confirming applies the same
        // four-tool rule, saves, and closes. Cancelling keeps the activity open in edit mode.
        titleBar.setTitleClickListener(getString(R.string.acceptance_my_toolbox), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!ClickUtil.isFastClick()) {
                    if (isEditMode) {
                        CommonConfirmDialog confirmDialog = new CommonConfirmDialog(
                                MenuManageActivity.this,
                                getString(R.string.acceptance_tool_save_tip),
                                new ConfirmCallBack() {

                                    @Override
                                    public void confirm(final int which) {
                                        if (indexSelect == null || indexSelect.size() != 4) {
                                            Toast.makeText(
                                                    MenuManageActivity.this,
                                                    MenuManageActivity.this.getString(R.string.acceptance_tool_default4),
                                                    Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        ToolConfig.saveObject(indexSelect, "Tool_Users",
                                                MenuManageActivity.this);
                                        endEditMode(layoutEdit);
                                        finish();
                                    }

                                    @Override
                                    public void cancel(final int which) {
                                    }
                                }, 0);
                        confirmDialog.show();
                    } else {
                        finish();
                    }
                }
            }
        });
        llTopSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (!ClickUtil.isFastClick()) {
                    // The flag is set before refreshMenuList swaps the single group in menuList
                    // for the full catalogue with the chosen tools flagged; setEditMode then
                    // switches both adapters.
                    isEditMode = true;
                    layoutEdit.setVisibility(View.VISIBLE);
                    refreshMenuList();
                    setEditMode();
                }
            }
        });

        tvDragTip = (TextView) findViewById(R.id.tv_drag_tip);

        List<MenuEntity> indexDataList = ToolConfig.readObject("Tool_Users", this);
        // An empty saved list leaves indexSelect as it was. Because the list is static, it can
        // still hold entries from an earlier instance.
        if (!indexDataList.isEmpty()) {
            indexSelect.clear();
            indexSelect.addAll(indexDataList);
        }
        adapterSelect = new MyAdapter(this, indexSelect);
        dragGridView.setAdapter(adapterSelect);
        // Shows the grid, or the tip text if nothing is selected yet.
        refreshGridView();
        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
                // A long press only starts a drag in edit mode. Returning false leaves the press
                // unconsumed; the tap handler below ignores taps while editing.
                if (!ClickUtil.isFastClick() && isEditMode) {
                    setEditMode();
                    dragGridView.startDrag(pos);
                }
                return false;
            }
        });

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
                if (!ClickUtil.isFastClick() && !isEditMode) {
                    // Outside edit mode, a tap opens the tool whose id matches the tapped grid
                    // item.
                    ToolConfig.gotoToolActivity(MenuManageActivity.this, adapterSelect.getItem(pos).getId());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // In edit mode, Back shows the save prompt, but its confirm only closes the activity
        // without saving, unlike the title-bar prompt. Returning true consumes the key so the
        // activity does not close while the dialog is up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditMode) {
                CommonConfirmDialog dialog = new CommonConfirmDialog(this, getString(R.string.acceptance_tool_save_tip),
                        new ConfirmCallBack() {

                            @Override
                            public void confirm(final int which) {
                                finish();
                            }

                            @Override
                            public void cancel(final int witch) {
                            }
                        }, 0);
                dialog.show();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 进入编辑模式
     */
    private void setEditMode() {
        // Does not set isEditMode itself; the edit button sets it first, and the long-press path
        // only calls this when it is already true.
        adapterSelect.setEdit();
        if (menuParentAdapter != null) {
            menuParentAdapter.setEdit();
        }
        tvDragTip.setVisibility(View.VISIBLE);
    }

    private void endEditMode(final View layoutEdit) {
        layoutEdit.setVisibility(View.GONE);
        isEditMode = false;
        adapterSelect.endEdit();
        if (menuParentAdapter != null) {
            menuParentAdapter.endEdit();
        }
        tvDragTip.setVisibility(View.INVISIBLE);

        // Rereading the saved selection discards any adds, removes or reorders made since edit
        // mode began.
        List<MenuEntity> indexData = ToolConfig.readObject("Tool_Users", MenuManageActivity.this);
        indexSelect.clear();
        indexSelect.addAll(indexData);
        adapterSelect.notifyDataSetChanged();

        // Rebuilds the group to hold only the tools not chosen, matching the list shown outside
        // edit mode.
        refreshOtherMenuList();
        menuParentAdapter.notifyDataSetChanged();
    }

    private void initOtherMenuList() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);
        refreshOtherMenuList();
        menuParentAdapter = new MenuParentAdapter(this, menuList);
        expandableListView.setAdapter(menuParentAdapter);
        // Every group is expanded, and the group-click handler returns true to consume clicks, so
        // the groups can never be collapsed.
        int size = menuParentAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Every catalogue entry is kept, and those whose id matches a chosen tool get their select
     * flag set: with catalogue A to F and B and D chosen, all six appear and B and D are marked.
     */
    private void refreshMenuList() {
        menuList.clear();
        List<MenuEntity> indexDataList = ToolConfig.readObject("Tool_All", this);
        MenuEntity index = new MenuEntity();
        index.setTitle(getString(R.string.acceptance_all_tools));
        List<MenuEntity> indexLC = new ArrayList<>(10);
        indexLC.addAll(indexDataList);
        int size = indexLC.size();
        int indexSelectSize = indexSelect.size();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < indexSelectSize; j++) {
                if (indexLC.get(i).getId().equals(indexSelect.get(j).getId())) {
                    indexLC.get(i).setSelect(true);
                }
            }
        }
        index.setChilds(indexLC);
        menuList.add(index);
    }

    // 刷新列表菜单
    private void refreshOtherMenuList() {
        menuList.clear();
        List<MenuEntity> indexDataList = ToolConfig.readObject("Tool_All", this);
        MenuEntity index = new MenuEntity();
        index.setTitle(getString(R.string.acceptance_tool_more));
        List<MenuEntity> indexLC = new ArrayList<>(16);
        indexLC.addAll(indexDataList);
        int size = indexSelect.size();
        for (Iterator<MenuEntity> it = indexLC.iterator(); it.hasNext(); ) {
            MenuEntity tmp = it.next();
            for (int j = 0; j < size; j++) {
                if (tmp.getId().equals(indexSelect.get(j).getId())) {
                    it.remove();
                }
            }
        }
        index.setChilds(indexLC);
        menuList.add(index);
    }

    /**
     * Removes every selection entry with the given id, not just the first, and clears the select
     * flag on each matching child in every group; it then refreshes the list, if it exists, and
     * the grid.
     */
    public static void delMeun(MenuEntity indexData) {
        for (Iterator<MenuEntity> it = indexSelect.iterator(); it.hasNext(); ) {
            MenuEntity tmp = it.next();
            if (tmp.getId().equals(indexData.getId())) {
                it.remove();
            }
        }
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            int menuListChildSize = menuList.get(i).getChilds().size();
            for (int k = 0; k < menuListChildSize; k++) {
                if (menuList.get(i).getChilds().get(k).getId().equals(indexData.getId())) {
                    menuList.get(i).getChilds().get(k).setSelect(false);
                }
            }
        }
        if (menuParentAdapter != null) {
            menuParentAdapter.notifyDataSetChanged();
        }
        refreshGridView();
    }

    public static void addMenu(MenuEntity indexData) {
        // A fifth tool is refused with a toast: with four already chosen, nothing is added and the
        // flags stay unchanged.
        if (indexSelect.size() >= 4) {
            EasyToast.getInstence().showShort(context,
                    context.getString(R.string.acceptance_tool_max4));
            return;
        }
        indexSelect.add(indexData);
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            int menuListChildSize = menuList.get(i).getChilds().size();
            for (int k = 0; k < menuListChildSize; k++) {
                // Marks the matching catalogue entry as chosen, so the expandable list shows it
                // selected after the refresh below.
                if (menuList.get(i).getChilds().get(k).getId().equals(indexData.getId())) {
                    menuList.get(i).getChilds().get(k).setSelect(true);
                }
            }
        }
        menuParentAdapter.notifyDataSetChanged();
        refreshGridView();
    }

    /**
     * An empty selection hides the grid and shows the tip text in its place; otherwise the grid is
     * shown and the tip hidden.
     */
    private static void refreshGridView() {
        adapterSelect.notifyDataSetChanged();
        if (indexSelect.isEmpty()) {
            dragGridView.setVisibility(View.GONE);
            txtTip.setVisibility(View.VISIBLE);
        } else {
            txtTip.setVisibility(View.GONE);
            dragGridView.setVisibility(View.VISIBLE);
        }
    }
}
