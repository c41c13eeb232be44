/*
 * Plain, non-serializable row of four values for a statistics table: an int image id, then name,
 * value and unit as ready-to-display strings. Any number formatting must be done before setValue.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.bean;

/**
 * 漂移测试统计表格的一行：图标、名称、值与单位
 */
public class DriveStatisticsBean {
    private int imageId;

    private String name;

    private String value;

    private String unit;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
