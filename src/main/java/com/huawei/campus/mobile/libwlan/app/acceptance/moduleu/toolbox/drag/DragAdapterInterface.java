package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.drag;

/**
 * Receives a move of one item from position begin to position end in the adapter's data.
 */
public interface DragAdapterInterface {
    /**
     * reOrder
     *
     * @param begin int type
     * @param end int type
     */
    public void reOrder(int begin, int end);
}
