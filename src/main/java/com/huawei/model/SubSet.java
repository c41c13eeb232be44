/*
 * Mutable holder for a directory offset and two flags, includeCmap and includeExtras, which the
 * constructor sets in one call and setters can change one at a time.
 */
package com.huawei.model;

/**
 * 局部类对象
 **/
public class SubSet {
    private int directoryOffset;
    private boolean includeCmap;
    private boolean includeExtras;

    /**
     * Nothing here validates the offset, so a negative value is stored unchanged.
     */
    public SubSet(int directoryOffset, boolean includeCmap, boolean includeExtras) {
        this.directoryOffset = directoryOffset;
        this.includeCmap = includeCmap;
        this.includeExtras = includeExtras;
    }

    public int getDirectoryOffset() {
        return directoryOffset;
    }

    public void setDirectoryOffset(int directoryOffset) {
        this.directoryOffset = directoryOffset;
    }

    public boolean isIncludeCmap() {
        return includeCmap;
    }

    public void setIncludeCmap(boolean includeCmap) {
        this.includeCmap = includeCmap;
    }

    public boolean isIncludeExtras() {
        return includeExtras;
    }

    public void setIncludeExtras(boolean includeExtras) {
        this.includeExtras = includeExtras;
    }

}
