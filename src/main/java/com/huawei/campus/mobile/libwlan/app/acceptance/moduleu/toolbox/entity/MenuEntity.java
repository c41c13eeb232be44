/*
 * Describes one toolbox entry, or a group of entries through its childs list. getTitle(Context)
 * prefers the localized name from ToolConfig, and isSelect marks the tools the user has chosen.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ToolConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具箱菜单项：工具id、名称、图标名；作为分组时childs为其下的工具
 */
public class MenuEntity {
    private String id;

    private String title;

    private String ico;

    private boolean isNew;

    /**
     * False until setSelect is called; the toolbox adapters choose the add or delete icon from it.
     */
    private boolean isSelect;

    /**
     * Starts as an empty list rather than null, so a leaf entry reports no children.
     */
    private List<MenuEntity> childs = new ArrayList<>(16);

    public MenuEntity() {
    }

    public MenuEntity(String id, String title, String ico) {
        // Entries created without the flag are not marked new.
        this(id, title, ico, false);
    }

    public MenuEntity(String id, String title, String ico, boolean isNew) {
        this.id = id;
        this.title = title;
        this.ico = ico;
        this.isNew = isNew;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 名称按当前语言重新取，未知id时用保存的名称
     */
    public String getTitle(Context context) {
        String localTitle = ToolConfig.getTitleById(context, id);
        return TextUtils.isEmpty(localTitle) ? title : localTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIco() {
        return ico;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<MenuEntity> getChilds() {
        return childs;
    }

    public void setChilds(List<MenuEntity> childs) {
        this.childs = childs;
    }
}
