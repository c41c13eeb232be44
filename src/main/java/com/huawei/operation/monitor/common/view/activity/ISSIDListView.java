package com.huawei.operation.monitor.common.view.activity;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;
import com.huawei.operation.monitor.common.view.adapter.SSIDAdapter;

/**
 *SSID信息View层接口
 *
 **/
public interface ISSIDListView extends IView {
    /**
     * 获取当前Activity
     *
     * @return Activity
     */
    public SSIDList getActivity();

    /**
     * 刷新SSID表
     *
     * @param baseResult SSID列表结果
     */
    void refreshSSIDListView(BaseResult<SSIDBean> baseResult);

    /**
     * 加载更多SSID列表
     *
     * @param baseResult SSID列表结果
     */
    void loadMoreSSIDListView(BaseResult<SSIDBean> baseResult);

    /**
     * SSID列表请求实体
     *
     * @return SSIDRequestEntity
     */
    public SSIDRequestEntity getSSIDSearchBean();

    /**
     * mAdapter
     *
     * @return SSIDAdapter
     */
    public SSIDAdapter getAdapter();

}
