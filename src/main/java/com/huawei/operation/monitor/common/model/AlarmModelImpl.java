/*
 * Sends alarm list, alarm count and alarm deletion requests to the controller's mobile
 * alarm-management REST paths through RequestHelp.rest. Both queries choose one of three POST
 * paths from the entity's type, so one request shape serves the tenant, group and device scopes.
 * Each call passes a wrapper class plus the bean class for the payload. Deletion uses a single
 * DELETE path with a CleanAlarmResult wrapper instead of BaseResult.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.AlarmBean;
import com.huawei.operation.monitor.common.bean.AlarmCountBean;
import com.huawei.operation.monitor.common.bean.AlarmRequestEntity;
import com.huawei.operation.monitor.common.bean.AlarmSimpleInfoBean;
import com.huawei.operation.monitor.common.bean.CleanAlarmEntity;
import com.huawei.operation.monitor.common.bean.CleanAlarmResult;

/**
 * Alarm Model implementation
 */
public class AlarmModelImpl implements IAlarmModel {
    @Override
    public BaseResult<AlarmBean> queryAlarmList(AlarmRequestEntity entity) {
        // Stays null unless the type matches a case, so a type outside 0 to 2 makes the method
        // return null without sending any request.
        BaseResult result = null;
        // 0: tenant, 1: device group, 2: device
        switch (entity.getType()) {
            case 0:
                result = RequestHelp.rest(RestType.POST,
                        "/controller/cloud/v2/mobile/alarm/alarmmng/tenant", entity, BaseResult.class,
                        AlarmBean.class);
                break;
            case 1:
                result = RequestHelp.rest(RestType.POST,
                        "/controller/cloud/v2/mobile/alarm/alarmmng/deviceGroup", entity, BaseResult.class,
                        AlarmBean.class);
                break;
            case 2:
                result = RequestHelp.rest(RestType.POST,
                        "/controller/cloud/v2/mobile/alarm/alarmmng/device", entity, BaseResult.class,
                        AlarmBean.class);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Follows queryAlarmList case by case but targets the count paths and maps the payload to
     * AlarmCountBean; for example, type 1 posts to alarmCountByGroup.
     */
    @Override
    public BaseResult<AlarmCountBean> queryAlarmCount(AlarmRequestEntity entity) {
        // Null is returned for any type other than 0, 1 or 2, as in the list query.
        BaseResult result = null;
        switch (entity.getType()) {
            case 0:
                result = RequestHelp.rest(RestType.POST,
                        "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByTenant", entity, BaseResult.class,
                        AlarmCountBean.class);
                break;
            case 1:
                result = RequestHelp.rest(RestType.POST,
                        "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByGroup", entity, BaseResult.class,
                        AlarmCountBean.class);
                break;
            case 2:
                result = RequestHelp.rest(RestType.POST,
                        "/controller/cloud/v2/mobile/alarm/alarmmng/alarmCountByDevice", entity, BaseResult.class,
                        AlarmCountBean.class);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reads no type field and always issues a DELETE with the entity as the body, reading the
     * reply as CleanAlarmResult holding AlarmSimpleInfoBean data.
     */
    @Override
    public CleanAlarmResult<AlarmSimpleInfoBean> cleanAlarmRequest(CleanAlarmEntity entity) {
        return RequestHelp.rest(RestType.DELETE,
                "/controller/cloud/v2/mobile/alarm/alarmmng/delete", entity, CleanAlarmResult.class,
                AlarmSimpleInfoBean.class);
    }
}
