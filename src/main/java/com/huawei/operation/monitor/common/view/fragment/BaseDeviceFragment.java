/*
 * Base for device statistics screens: doOnCreate inflates the shared statistics layout, binds the
 * device list with this fragment as its item click handler, and then calls the subclass's
 * initBean. doInitScreen sets up the network error area. initDatas is abstract but never called
 * here, so subclasses decide when to load.
 */
package com.huawei.operation.monitor.common.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseFragment;
import com.huawei.operation.R;

/**
 * 全局-设备-设备统计数据
 */
public abstract class BaseDeviceFragment extends BaseFragment
{
    
    /**
     * 设备列表
     */
    protected ListView deviceListView;
    
    @Override
    public void doOnCreate(final Bundle savedInstanceState)
    {
        setContentView(R.layout.monitor_global_devicestat);
        
        deviceListView = (ListView)getViewById(R.id.device_ListView);
        deviceListView.setOnItemClickListener(this);
        
        // Runs after the list is bound, so subclasses may use deviceListView in initBean.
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
