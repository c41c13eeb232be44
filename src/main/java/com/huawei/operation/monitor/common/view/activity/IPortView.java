package com.huawei.operation.monitor.common.view.activity;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.PortBean;
import com.huawei.operation.monitor.common.bean.PortRequestEntity;
import com.huawei.operation.monitor.common.view.adapter.PortListAdapter;

/**
 * 端口信息View层接口
 */
public interface IPortView extends IView {

    /**
     * 刷新端口表
     *
     * @param baseResult 端口列表结果
     */
    void refreshPortListView(BaseResult<PortBean> baseResult);

    /**
     * 加载更多端口列表
     *
     * @param baseResult 端口列表结果
     */
    void loadMorePortListView(BaseResult<PortBean> baseResult);

    /**
     * onFinish 上拉加载更多完成
     */
    public void finishRefresh();

    /**
     * getActivity
     *
     * @return PortList
     */
    public PortList getActivity();

    /**
     * 端口列表请求实体
     *
     * @return PortRequestEntity
     */
    public PortRequestEntity getPortEntity();

    /**
     * 获取mAdapter
     *
     * @return PortListAdapter
     */
    public PortListAdapter getAdapter();
}
