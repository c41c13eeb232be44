/*
 * Holds one TracertTitle together with a selection flag; both fields are plain get/set pairs with
 * no checks, and selected starts false until set.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.history.bean;

import com.huawei.campus.mobile.libwlan.app.acceptance.model.history.tracert.TracertTitle;

public class TracertHistorySelected {

    //Tracert历史的实体类
    private TracertTitle tracertTitle;

    //是否被选中
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public TracertTitle getTracertTitle() {
        return tracertTitle;
    }

    public void setTracertTitle(final TracertTitle tracertTitle) {
        this.tracertTitle = tracertTitle;
    }

}
