package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmCountBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.AlarmSimpleInfoBean;
import com.huawei.operation.monitor.common.bean.CleanAlarmEntity;
import com.huawei.operation.monitor.common.bean.CleanAlarmResult;

/**
 * IAlarm model interface
 */
public interface IAlarmModel {
    /**
     * query Alarm List
     * @param entity AlarmRequestEntity
     * @return BaseResult<AlarmBean>
     */
    BaseResult<AlarmBean> queryAlarmList(AlarmRequestEntity entity);

    /**
     * query Alarm Count
     * @param entity AlarmRequestEntity
     * @return BaseResult<AlarmCountBean>
     */
    BaseResult<AlarmCountBean> queryAlarmCount(AlarmRequestEntity entity);

    /**
     * clean alarm
     * @param entity CleanAlarmEntity
     * @return CleanAlarmResult<AlarmSimpleInfoBean>
     */
    CleanAlarmResult<AlarmSimpleInfoBean> cleanAlarmRequest(CleanAlarmEntity entity);
}
