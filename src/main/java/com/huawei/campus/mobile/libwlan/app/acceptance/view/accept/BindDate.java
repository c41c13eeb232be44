/*
 * Holds two settings read by LinechartView: whether figures print as whole numbers or with two
 * decimals, and the line type number that selects the scoring rule.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.view.accept;

public class BindDate {
    private boolean isInt;//true 为int ，false 为保留两位小数的float

    private int linearType;//对应折线图类型

    public BindDate(boolean isInt, int linearType) {
        this.isInt = isInt;
        this.linearType = linearType;
    }

    public boolean getInt() {
        return isInt;
    }

    public void setInt(boolean anInt) {
        isInt = anInt;
    }

    public int getLinearType() {
        return linearType;
    }

    public void setLinearType(int linearType) {
        this.linearType = linearType;
    }
}
