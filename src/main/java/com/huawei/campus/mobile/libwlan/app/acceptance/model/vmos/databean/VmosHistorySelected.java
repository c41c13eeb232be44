/*
 * A plain, mutable row holder; title and time are kept as display strings.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.databean;

/**
 * One row of the vMOS history list: the test's title and time with its selection flag, so the
 * list can track checked rows without changing the stored record.
 */
public class VmosHistorySelected {

    // 测试标题
    private String testTitle;

    // 测试时间
    private String dateTime;

    // 是否被选中
    private boolean selected;

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(final String testTitle) {
        this.testTitle = testTitle;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(final String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * False for a new row; nothing in this class resets it.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
