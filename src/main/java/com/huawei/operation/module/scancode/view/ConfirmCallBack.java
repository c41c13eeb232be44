/*
 * Receives the choice made in CommonConfirmDialog, tagged with that dialog's id.
 */
package com.huawei.operation.module.scancode.view;

public interface ConfirmCallBack {
    public void confirm(int id);
    public void cancel(int id);
}
