/*
 * Row model for the roam history list, pairing a saved test record with display text and a
 * selection flag.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.summary;

import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.databean.HistoryRecordInfoTitle;

/**
 * 漫游历史列表的一项及其选中状态
 */
public class RoamHistorySelected {
    /**
     * Keeps the stored record itself, so actions on a selected row can reach its database id.
     */
    private HistoryRecordInfoTitle title;

    private String dateTime;

    private String filename;

    private boolean selected;

    public HistoryRecordInfoTitle getTitle() {
        return title;
    }

    public void setTitle(HistoryRecordInfoTitle title) {
        this.title = title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
