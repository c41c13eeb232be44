/*
 * Callback contract that DeleteDialog runs when its confirm text is tapped.
 */
package com.huawei.campus.mobile.libwlan.apcal.boqcal.Dialog;

public interface showInterface {
    void refeshList();
}
