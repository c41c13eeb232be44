package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.drag;

/**
 * Notified with the grid position where a drag starts and where it ends.
 */
public interface DragCallback {

    /**
     * startDrag
     *
     * @param position int type
     */
    public void startDrag(int position);

    /**
     * endDrag
     *
     * @param position int type
     */
    public void endDrag(int position);
}
