/*
 * Contract for a group-selection screen. A caller obtains the request entity, the hosting
 * FragmentActivity and the SelectGroupAdapter from it. It then passes back the parsed group list
 * through initView or the raw BaseResult through packageAuthoring, and calls finishRefresh when
 * loading more ends.
 */
package com.huawei.operation.monitor.common.view.activity;

import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.DeviceGroupBean;
import com.huawei.operation.monitor.common.bean.DeviceGroupEntity;
import com.huawei.operation.monitor.common.view.adapter.SelectGroupAdapter;

import java.util.List;

/**
 * Extends IView, so an implementer must also provide that interface's methods alongside the ones
 * declared here.
 */
public interface ISelectGroupView extends IView {
    /**
     * initView
     *
     * @param list 分组列表
     */
    void initView(final List<DeviceGroupBean> list);

    /**
     * packageAuthoring
     *
     * @param result 请求结果
     */
    void packageAuthoring(final BaseResult result);

    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    public FragmentActivity getActivity();

    /**
     * onFinish 上拉加载更多完成
     */
    public void finishRefresh();

    /**
     * 分组请求实体
     *
     * @return DeviceGroupEntity
     */
    DeviceGroupEntity getRequestEntity();

    /**
     * 获取mSelectGroupAdapter
     *
     * @return SelectGroupAdapter
     */
    SelectGroupAdapter getAdapter();

}
