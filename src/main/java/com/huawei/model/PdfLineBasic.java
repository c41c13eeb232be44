/*
 * Holds a line's layout numbers: left edge, original width, width still remaining and an integer
 * alignment code, each readable and replaceable through plain accessors.
 */
package com.huawei.model;

/**
 * pdf周围的对象类
 **/
public class PdfLineBasic {

    /**
     * 左边位置
     */
    private float left;

    /**
     * 原始宽度
     */
    private float originalWidth;

    /**
     * 剩余宽度
     */
    private float remainingWidth;

    /**
     * 调整位置
     */
    private int alignment;

    /**
     * Stores all four values as given. No check ties remainingWidth to originalWidth or limits
     * alignment to a range, so callers must pass consistent values.
     */
    public PdfLineBasic(float left, float originalWidth, float remainingWidth, int alignment) {
        this.left = left;
        this.originalWidth = originalWidth;
        this.remainingWidth = remainingWidth;
        this.alignment = alignment;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(float originalWidth) {
        this.originalWidth = originalWidth;
    }

    public float getRemainingWidth() {
        return remainingWidth;
    }

    public void setRemainingWidth(float remainingWidth) {
        this.remainingWidth = remainingWidth;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

}
