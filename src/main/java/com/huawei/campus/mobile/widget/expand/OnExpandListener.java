/*
 * Callback pair that ExpandableLayout.setExpanded calls after changing visibility, passing itself
 * and its first two children.
 */
package com.huawei.campus.mobile.widget.expand;

import android.view.View;

/**
 * Told when an ExpandableLayout shows or hides its content.
 */
public interface OnExpandListener {
    void onOpen(ExpandableLayout expandLayout, View headerView, View contentView);

    void onClose(ExpandableLayout expandLayout, View headerView, View contentView);
}
