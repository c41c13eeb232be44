/*
 * Value object for one toolbox entry: id, title, icon name and a new flag, all set once in a
 * constructor and read-only afterwards.
 */
package com.huawei.operation.home.view.fragment.toolbox;

import android.content.Context;

/**
 * 工具箱中的一个工具：编号、名称、图标名
 */
public class ToolEntity {
    private String id;

    private String title;

    private String ico;

    private boolean isNew;

    /**
     * The three-argument form marks the tool as not new.
     */
    public ToolEntity(String id, String title, String ico) {
        this(id, title, ico, false);
    }

    public ToolEntity(String id, String title, String ico, boolean isNew) {
        this.id = id;
        this.title = title;
        this.ico = ico;
        this.isNew = isNew;
    }

    public String getId() {
        return id;
    }

    /**
     * The context is not used; the stored title is returned as given.
     */
    public String getTitle(Context context) {
        return title;
    }

    public String getIco() {
        return ico;
    }

    public boolean isNew() {
        return isNew;
    }
}
