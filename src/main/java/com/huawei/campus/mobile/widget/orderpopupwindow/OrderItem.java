/*
 * Serializable value object for one sort option: the resource name of its label, the attribute
 * sent to the callback, a direction stored as the strings "true" or "false", and a checked flag.
 * OrderByPopupWindow changes checked and isDesc in place.
 */
package com.huawei.campus.mobile.widget.orderpopupwindow;

import java.io.Serializable;

/**
 * Description: 排序实体. <br>
 *
 */
public class OrderItem implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String conditionName;

    private String shortconditionName;

    private String attr;

    private String isDesc;

    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public String getShortconditionName() {
        return shortconditionName;
    }

    public void setShortconditionName(String shortconditionName) {
        this.shortconditionName = shortconditionName;
    }

    public String getAttr() {
        return attr;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public String getIsDesc() {
        return isDesc;
    }

    public void setIsDesc(String isDesc) {
        this.isDesc = isDesc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone already copies every field, so the setter calls write the same values again.
        // Because all fields are Strings or a boolean, changing the copy's fields does not affect
        // the source.
        OrderItem orderItem = (OrderItem) super.clone();
        orderItem.setAttr(this.attr);
        orderItem.setChecked(this.checked);
        orderItem.setConditionName(this.conditionName);
        orderItem.setId(this.id);
        orderItem.setIsDesc(this.isDesc);
        orderItem.setShortconditionName(this.shortconditionName);
        return orderItem;
    }
}
