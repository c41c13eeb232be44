/*
 * Declares what a device statistics screen must expose: the sort image and text views, three ways
 * of applying a device-detail result to a list, pie-chart data from an AP result, two adapters,
 * and the hosting fragment and activity.
 */
package com.huawei.operation.monitor.wireless.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.wireless.bean.ApBean;
import com.huawei.operation.monitor.wireless.view.adapter.ApAdapter;
import com.huawei.operation.monitor.wireless.view.adapter.GroupHomeAdapter;

public interface IStatView extends IView {

    ImageView getSortImageView();

    TextView getSortTextView();

    /**
     * Despite its name, this takes a result and returns nothing.
     */
    void getListMap(BaseResult<DeviceDetailBean> result);

    void addDataList(BaseResult<DeviceDetailBean> result);

    void setDataList(BaseResult<DeviceDetailBean> result);

    void setPieChartData(BaseResult<ApBean> result);

    ApBean getBean();

    BaseFragment getFragment();

    void finishRefresh();

    ApAdapter getApAdapter();

    GroupHomeAdapter getGroupAdapter();

    BaseActivity getHomeActivity();
}
