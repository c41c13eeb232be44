/*
 * Base for site statistics screens: doOnCreate inflates the tenant statistics layout, binds the
 * site list with this fragment as its click handler, and then calls the subclass's initBean.
 * doInitScreen wires the network error area. initDatas is declared abstract, but nothing here
 * calls it.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.operation.R;

/**
 * 全局-站点-站点统计数据
 */
public abstract class BaseTenantStatFragment extends BaseFragment
{
    
    /**
     * 站点列表展示数据
     */
    protected ListView siteListView;
    
    @Override
    public void doOnCreate(final Bundle savedInstanceState)
    {
        
        setContentView(R.layout.monitor_global_tenantstat);
        
        siteListView = (ListView)getViewById(R.id.sites_ListView);
        siteListView.setOnItemClickListener(this);
        
        // Runs only after siteListView is set, so subclasses can use it.
        initBean();
        
    }
    
    /**
     * 初始化数据
     */
    protected abstract void initDatas();
    
    /**
     * 初始化bean
     */
    protected abstract void initBean();
    
    /**
     * 加载错误或者没有数据时，进行显示
     */
    @Override
    protected void doInitScreen()
    {
        View netErrorLnly = (View)getViewById(R.id.net_error_trip);
        initNetErrorLayout(netErrorLnly);
    }
    
}
