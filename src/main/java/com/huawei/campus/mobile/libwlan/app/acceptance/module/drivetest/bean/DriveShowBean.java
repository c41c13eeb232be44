/*
 * Mutable serializable holder for one chart point. The marker view takes the entry's x index into
 * a list of these beans and shows date, firstView, secondView and, unless its checkType is 1,
 * other. ExcelDataBean also embeds one, so it is serialized as part of an export row.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

import java.io.Serializable;

/**
 * 漂移测试图表上一个点：时间、两项显示值、其他值与次要测试项
 */
public class DriveShowBean implements Serializable {
    /**
     * Fixed stream version id; keep it unless the field set changes in a way that older serialized
     * copies can no longer be read into.
     */
    private static final long serialVersionUID = 1L;

    private int type;

    private String date;

    private double firstView;

    private double secondView;

    /**
     * Third value, which CombinedChartMarkerViewRoot shows on its own line only when that marker's
     * checkType is not 1.
     */
    private double other;

    private int linkSpeed;

    private int selectPos1;

    private int selectPos2;

    private SecondaryTestBean secondBean;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getFirstView() {
        return firstView;
    }

    public void setFirstView(double firstView) {
        this.firstView = firstView;
    }

    public double getSecondView() {
        return secondView;
    }

    public void setSecondView(double secondView) {
        this.secondView = secondView;
    }

    public double getOther() {
        return other;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public int getSelectPos1() {
        return selectPos1;
    }

    public void setSelectPos1(int selectPos1) {
        this.selectPos1 = selectPos1;
    }

    public int getSelectPos2() {
        return selectPos2;
    }

    public void setSelectPos2(int selectPos2) {
        this.selectPos2 = selectPos2;
    }

    public SecondaryTestBean getSecondBean() {
        return secondBean;
    }

    public void setSecondBean(SecondaryTestBean secondBean) {
        this.secondBean = secondBean;
    }
}
