/*
 * Extends IView for the wireless security screen, exposing its WirelessSecBean and fragment, plus
 * a call that ends refreshing.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.wireless.bean.WirelessSecBean;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessSecFragment;

/**
 * IWirelessSecView
 *
 */
public interface IWirelessSecView extends IView {

    void finishRefresh();

    WirelessSecBean getBean();

    WirelessSecFragment getFragment();
}
