/*
 * Extends IView with what a radio list screen gives and takes. It supplies the radio request
 * entity, adapter, sort view, fragment and activity. In return it receives refresh and load-more
 * results and calls that end loading.
 */
package com.huawei.operation.monitor.wireless.view.activity;

import android.view.View;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;
import com.huawei.operation.monitor.wireless.view.adapter.WirelessEnvAdapter;
import com.huawei.operation.monitor.wireless.view.fragment.WirelessEnvFragment;

/**
 * Defines methods for refreshing all interface adapter data.
 *
 */
public interface IWirelessEnvView extends IView {
    void stopLoad();

    void finishRefresh();

    RadioRequestEntity getRadioEntity();

    void refreshRadioListView(BaseResult<RadioBean> result);

    void loadMoreRadioListView(BaseResult<RadioBean> result);

    BaseActivity getBaseActivity();

    WirelessEnvAdapter getAdapter();

    WirelessEnvFragment getFragment();

    View getSortView();
}
