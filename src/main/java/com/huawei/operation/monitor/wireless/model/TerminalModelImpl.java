/*
 * Implements the terminal queries. queryTerminals builds a site-specific path from the bean's
 * device group id and returns the raw reply text from RequestHelp.restService, leaving parsing to
 * the caller. queryTerminalDistribution uses RequestHelp.rest for generic mapping.
 */
package com.huawei.operation.monitor.wireless.model;

import com.google.gson.reflect.TypeToken;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.DeviceGroupIdEntity;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryBean;
import com.huawei.operation.monitor.common.bean.TerminalInfoQueryResultBean;
import com.huawei.operation.monitor.wireless.bean.TerminalDistributionBean;

import java.util.List;

public class TerminalModelImpl implements ITerminalModel {

    /**
     * 获取终端信息列表
     *
     * @param entity
     * @return
     */
    @Override
    public String queryTerminals(TerminalInfoQueryBean entity) {
        // Through string concatenation a null id would become the text "null" in the path, so the
        // id must be set before calling.
        String URL = "/controller/campus/v3/performanceservice/terminal/site/" + entity.getDeviceGroupID() + "/client";
        return RequestHelp.restService(RestType.POST, URL, entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseResult<TerminalDistributionBean> queryTerminalDistribution(DeviceGroupIdEntity deviceGroupIdEntity) {
        // Passes null instead of the DeviceGroupIdEntity, so the argument has no effect here.
        // NetworkModelImpl passes it to the same path.
        return RequestHelp.rest(RestType.GET, "/controller/campus/v2/terminals/teminalNum/Distribution", null, BaseResult.class,
                TerminalDistributionBean.class);
    }

    /**
     * A Gson TypeToken subclass keeps the generic type List<TerminalInfoQueryResultBean> at
     * runtime, which a plain class literal cannot express.
     */
    private static class MyTypeToken extends TypeToken<List<TerminalInfoQueryResultBean>> {
    }

}
