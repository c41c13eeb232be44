/*
 * Carries two display settings for one line chart: whether its values are shown as whole numbers,
 * and a numeric chart type that LinechartView switches on to pick how max, min and average are
 * scored.
 */
package com.huawei.acceptance.view.accept;

/**
 * 曲线图参数
 *
 */
public class BindDate {
    /**
     * 数据是否是整数
     */
    private boolean isInt;
    
    /**
     * 曲线图类别
     */
    private int linearType;
    
    public BindDate(boolean pIsInt, int pLinearType) {
        this.isInt = pIsInt;
        this.linearType = pLinearType;
    }
    
    public boolean getInt() {
        return isInt;
    }
    
    public void setInt(boolean pIsInt) {
        this.isInt = pIsInt;
    }
    
    public int getLinearType() {
        return linearType;
    }
    
    public void setLinearType(int pLinearType) {
        this.linearType = pLinearType;
    }
}
