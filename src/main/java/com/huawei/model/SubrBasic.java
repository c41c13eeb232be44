/*
 * Groups an int array of offsets with a map keyed by integer and a list of integers.
 */
package com.huawei.model;

import java.util.List;
import java.util.Map;

/**
 * 局部解析所用的对象类
 **/
public class SubrBasic {

    private int[] subrsOffsets;
    private Map<Integer, Object> mSubr;
    private List<Integer> lsubr;

    public SubrBasic(int[] subrsOffsets, Map<Integer, Object> mSubr, List<Integer> lsubr) {
        this.subrsOffsets = subrsOffsets;
        this.mSubr = mSubr;
        this.lsubr = lsubr;
    }

    /**
     * Returns the stored array itself, not a copy, and gives a fresh empty array when it is null,
     * because the constructor stores its argument unchecked.
     */
    public int[] getSubrsOffsets() {
        return subrsOffsets == null ? new int[0] : subrsOffsets;
    }

    /**
     * Unlike the constructor, copies the given array, so later edits to the caller's array do not
     * reach this object; null becomes an empty array.
     */
    public void setSubrsOffsets(int[] subrsOffsets) {
        if (subrsOffsets == null) {
            this.subrsOffsets = new int[0];
        } else {
            this.subrsOffsets = subrsOffsets.clone();
        }
    }

    public Map<Integer, Object> getmSubr() {
        return mSubr;
    }

    public void setmSubr(Map<Integer, Object> mSubr) {
        this.mSubr = mSubr;
    }

    public List<Integer> getLsubr() {
        return lsubr;
    }

    public void setLsubr(List<Integer> lsubr) {
        this.lsubr = lsubr;
    }

}
