/*
 * Fetches network health scores with a GET to the networkHealth path. It hands the
 * GroupTrendEntity to RequestHelp.rest, which maps the reply into a BaseResult of
 * NetWorkHealthBean.
 */
package com.huawei.operation.monitor.wireless.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.wireless.bean.GroupTrendEntity;
import com.huawei.operation.monitor.wireless.bean.NetWorkHealthBean;

public class WirelessHomeModelImpl implements IWirelessHomeModel {

    /**
     * {@inheritDoc}
     */

    @Override
    public BaseResult<NetWorkHealthBean> queryNetWorkHealth(GroupTrendEntity entity) {
        // The same GroupTrendEntity type drives getTsData's POST; here it is sent with GET.
        return RequestHelp.rest(RestType.GET, "/controller/campus/v2/performance/networkHealth", entity,
                BaseResult.class, NetWorkHealthBean.class);
    }

}
