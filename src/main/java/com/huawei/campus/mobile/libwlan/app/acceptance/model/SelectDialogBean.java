/*
 * A mutable holder for the settings of a selection dialog. Every field is 0 or null until it is
 * set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model;

/**
 * 选择对话框的参数：标题、自定义项、上次选中的位置和触发它的控件id
 */
public class SelectDialogBean {
    private int id;

    private String title;

    private String customize;

    /**
     * Stays 0 until it is set, which as a position means the first entry.
     */
    private int lastPos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCustomize() {
        return customize;
    }

    public void setCustomize(String customize) {
        this.customize = customize;
    }

    public int getLastPos() {
        return lastPos;
    }

    public void setLastPos(int lastPos) {
        this.lastPos = lastPos;
    }
}
