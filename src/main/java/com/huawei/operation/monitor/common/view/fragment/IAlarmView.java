package com.huawei.operation.monitor.common.view.fragment;

import android.view.View;
import android.widget.ListView;

import com.huawei.campus.mobile.common.base.BaseActivity;
import com.huawei.operation.monitor.common.bean.AlarmCountBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.view.adapter.AlarmAdapter;

/**
 * 告警接口
 */
public interface IAlarmView {

    /**
     * 获取fragment
     * 
     * @return
     */
    AlarmFragment getFragment();

    /**
     * 获取适配器
     * 
     * @return
     */
    AlarmAdapter getAdapter();

    /**
     * 获取告警列表
     * 
     * @return
     */
    ListView getListView();

    /**
     * 获取查询对象
     * 
     * @return alarmSearchBean
     */
    AlarmRequestEntity getAlarmSearchBean();

    /**
     * 获取Activity
     * 
     * @return
     */
    BaseActivity getCurrenActivity();

    /**
     * 设置告警总数对象
     * 
     * @param alarmCountBean 告警总数对象
     */
    void setAlarmCount(AlarmCountBean alarmCountBean);

    /**
     * 获取头部横线
     * 
     * @return
     */
    View getTopLineView();

    /**
     * 停止刷新
     */
    void stopSwipeRefresh();
}
