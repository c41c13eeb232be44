/*
 * Mutable holder for a line's left x position and its width as floats. The constructor and setters
 * store values without checks, so negative or zero widths pass through.
 */
package com.huawei.model;

/**
 * pdf算法所用的对象类
 **/
public class BidiLineBasic {
    /**
     * 左边位置
     */
    private float leftX;

    /**
     * 宽度
     */
    private float width;

    public BidiLineBasic(float leftX, float width) {
        this.leftX = leftX;
        this.width = width;
    }

    public float getLeftX() {
        return leftX;
    }

    public void setLeftX(float leftX) {
        this.leftX = leftX;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

}
