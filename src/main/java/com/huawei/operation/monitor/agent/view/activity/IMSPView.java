package com.huawei.operation.monitor.agent.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.monitor.agent.bean.MSPRequestEntity;
import com.huawei.operation.monitor.agent.view.adapter.TenantListAdapter;

/**
 * Contract between MSPPresenter and MSPActivity; the presenter reads and writes list state, the
 * request bean and widgets through these accessors.
 */
public interface IMSPView {
    /**
     * 退出租户托管
     */
    public void doExitHosting();

    /**
     * 开启租户托管
     */
    public void startTenantHost();

    /**
     * 获取msp请求bean
     * 
     * @return MSPRequestEntity
     */
    public MSPRequestEntity getMSPBean();

    /**
     * 更新msp请求bean
     * 
     * @param bean MSPRequestEntity
     */
    public void setMSPBean(MSPRequestEntity bean);

    /**
     * 获取view:MSPActivity
     * 
     * @return MSPActivity
     */
    public MSPActivity getFragment();

    /**
     * 获取msp适配器
     * 
     * @return TenantListAdapter
     */
    public TenantListAdapter getAdapter();

    /**
     * 更新msp适配器
     * 
     * @param adapter TenantListAdapter
     */
    public void setAdapter(TenantListAdapter adapter);

    /**
     * activity view
     * 
     * @return BaseActivity
     */
    public BaseActivity getHomeActivity();

    /**
     * 显示msp信息集合
     * 
     * @return ListView
     */
    public ListView getListView();

    /**
     * 显示排序集合上部的View信息集合
     * 
     * @return View
     */
    public View getTopView();

    /**
     * 显示排序条件的TextView
     * 
     * @return TextView
     */
    public TextView getSortTextView();

    /**
     * @return ImageView
     */
    public ImageView getSortImageView();

    /**
     * msp列表刷新
     */
    public void finishRefresh();
    
    /**
     * Receives the tenant count as text for the title, despite the getter-style name; MSPActivity
     * shows it as "title(num)".
     */
    public void getTenantNum(String title);
    
}
