package com.huawei.operation.monitor.common.view.activity;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.RadioBean;
import com.huawei.operation.monitor.common.bean.RadioRequestEntity;
import com.huawei.operation.monitor.common.view.adapter.RadioAdapter;

/**
 *Radio信息View层接口
 *
 **/
public interface IRadioListView extends IView {
    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    public RadioList getActivity();

    /**
     * 获取当前radioAdapter
     *
     * @return radioAdapter
     */
    public RadioAdapter getAdapter();

    /**
     * 刷新Radio列表
     *
     * @param raioListBean Radio列表结果
     */
    void refreshRadioListView(BaseResult<RadioBean> raioListBean);

    /**
     * Radio列表请求实体
     *
     * @return RadioRequestEntity
     */
    public RadioRequestEntity getRadioEntity();

    /**
     *下拉刷新完成
     */
    public void stopSwipeRefresh();

    /**
     * 加载更多Radio列表
     *
     * @param radioListBean Radio列表结果
     */
    void loadMoreRadioListView(BaseResult<RadioBean> radioListBean);
}
