package com.huawei.campus.mobile.widget.wheelview;

/**
 * String Wheel adapter.
 */
public class WheelAdapter {
    
    /** The default maximum length */
    private static final int DEFAULT_LENGTH = -1;

    // list array
    private final String[] items;

    // 列表Item的最大长度
    private final int length;
    
    /**
     * The array is cloned, so later changes to the caller's array do not reach the wheel; a null
     * array fails here.
     */
    public WheelAdapter(String[] items, int length) {
        this.items = items.clone();
        this.length = length;
    }

    public WheelAdapter(String[] items) {
        this(items, DEFAULT_LENGTH);
    }


    /**
     * Gets item text
     * 
     * @param index the item index
     * @return the item text, or null if the index is out of range
     */
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index];
        }
        return null;
    }

    /**
     * Gets items count
     * 
     * @return the count of wheel items
     */
    public int getItemsCount() {
        return items.length;
    }
    
    /**
     * Returns -1 when built without a length.
     */
    public int getMaximumLength() {
        return length;
    }
    
}
