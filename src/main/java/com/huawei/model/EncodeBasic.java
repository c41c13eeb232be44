/*
 * Mutable pair of a source offset and a count of significant bytes, so both can travel as one
 * object. The constructor and setters store values as given, with no range check.
 */
package com.huawei.model;

/**
 * 编码所用的对象类
 **/
public class EncodeBasic {
    /**
     * 源的偏移量
     */
    private int srcOffset;

    /**
     * 字节数目
     */
    private int numSigBytes;

    public EncodeBasic(int srcOffset, int numSigBytes) {
        this.srcOffset = srcOffset;
        this.numSigBytes = numSigBytes;
    }

    public int getSrcOffset() {
        return srcOffset;
    }

    public void setSrcOffset(int srcOffset) {
        this.srcOffset = srcOffset;
    }

    public int getNumSigBytes() {
        return numSigBytes;
    }

    public void setNumSigBytes(int numSigBytes) {
        this.numSigBytes = numSigBytes;
    }

}
