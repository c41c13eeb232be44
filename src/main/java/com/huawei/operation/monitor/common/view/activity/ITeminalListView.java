package com.huawei.operation.monitor.common.view.activity;

import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.base.IView;
import com.huawei.operation.monitor.common.bean.TerminalBean;
import com.huawei.operation.monitor.common.bean.TerminalRequestEntity;
import com.huawei.operation.monitor.common.view.adapter.TerminaListlAdapter;

import java.util.List;

/**
 * 终端信息View层接口
 */
public interface ITeminalListView extends IView {

    /**
     * 刷新终端表
     *
     * @param terminalListBean 终端列表
     */
    void refreshTerminalView(List<TerminalBean> terminalListBean);

    /**
     * 加载更多终端列表
     *
     * @param terminalListBean 终端列表
     */
    void loadMoreTerminalListView(List<TerminalBean> terminalListBean);

    /**
     * onFinish 上拉加载更多完成
     */
    public void finishRefresh();

    /**
     * setAdapterData
     *
     * @param baseResult 终端列表结果
     */
    void setAdapterData(BaseResult<TerminalBean> baseResult);

    /**
     * 获取内部Fragment
     *
     * @return FragmentActivity
     */
    FragmentActivity getFragment();

    /**
     * 获取mTerminaListlAdapter
     *
     * @return TerminaListlAdapter
     */
    TerminaListlAdapter getTerminaListlAdapter();

    /**
     * 终端列表请求实体
     *
     * @return TerminalRequestEntity
     */
    TerminalRequestEntity getTerminalListEntity();

    /**
     * stopSwipeRefresh
     */
    void stopSwipeRefresh();
}
