/*
 * Contract between a device-detail screen and the code that loads it. The screen supplies its
 * activity, the request beans for the device-detail and alarm searches, the alarm adapter and a
 * top view. In return it receives the loaded DeviceDetailBean and calls to end swipe refresh,
 * dismiss loading and exit scanning. Unlike most view interfaces here, it does not extend IView.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.view.View;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.DeviceDetailBean;
import com.huawei.operation.monitor.common.bean.DeviceDetailEntity;
import com.huawei.operation.monitor.common.view.adapter.DetailAlarmAdapter;

/**
 * 设备详情界面交互接口
 */
public interface IDeviceDetailView {

    /**
     * getCurrenActivity
     *
     * @return BaseActivity
     */
    public BaseActivity getCurrenActivity();

    /**
     * exitScan
     */
    void exitScan();

    /**
     * 下拉刷新后设备信息列表数据
     *
     * @return DeviceDetailEntity
     */
    public DeviceDetailEntity getDeviceDetailSearchBean();

    /**
     * 拉刷新后设备信息列表数据
     *
     * @return AlarmRequestEntity
     */
    public AlarmRequestEntity getAlarmSearchBean();

    /**
     * stopSwipeRefresh
     */
    void stopSwipeRefresh();

    /**
     * dismissLoading
     */
    void dismissLoading();

    /**
     * setDetailData
     *
     * @param detailBean 设备详情
     */
    void setDetailData(DeviceDetailBean detailBean);

    /**
     * 获取告警详情的监听器
     *
     * @return DetailAlarmAdapter
     */
    DetailAlarmAdapter getAdapter();

    /**
     * Has the same signature as IToolsView.getTopLineView, so one class implementing both
     * interfaces satisfies both with a single method.
     */
    public View getTopLineView();

}
