/*
 * Callback for a terminal sort control; it receives the view that was clicked.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.view.View;

public interface IOnTerminalSortListener {

    void onTerminalSort(View clickedView);

}
