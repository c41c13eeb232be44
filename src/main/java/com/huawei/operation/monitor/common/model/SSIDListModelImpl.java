/*
 * Queries SSID data for a site, choosing between two campus paths by the request's type and
 * inserting the entity's group id as the site id in either path.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.SSIDBean;
import com.huawei.operation.monitor.common.bean.SSIDRequestEntity;

/**
 * Query SSID List implementation class
 */
public class SSIDListModelImpl implements ISSIDListModel {


    @Override
    public BaseResult<SSIDBean> querySSIDList(SSIDRequestEntity entity) {
        BaseResult result = null;
        // type 1: group SSID list, type 3: top-N SSID traffic; any other type returns null
        if (1 == entity.getType()) {
            String urlTmp = "/controller/campus/v1/CloudCampus/networkconfig/sites/{siteId}/apssid";
            String url =  urlTmp.replace("{siteId}",entity.getGroupId());
            result = RequestHelp.rest(RestType.POST, url, entity, BaseResult.class, SSIDBean.class);
        } else if(3 == entity.getType()) {
            String urlTmp = "/controller/campus/v3/performanceservice/pm/site/{siteId}/topnSsidTraffic/history";
            // The entity is changed to type 1 before it is sent, so the server sees type 1 and the
            // caller's entity no longer reads 3 afterwards. Passing the same entity again would
            // take the apssid branch instead of the traffic history.
            entity.setType(1);
            String url =  urlTmp.replace("{siteId}",entity.getGroupId());
            result = RequestHelp.rest(RestType.POST, url, entity, BaseResult.class, SSIDBean.class);
        }
        return  result;

    }
}
