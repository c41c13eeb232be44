/*
 * Builds controller REST paths for a site's SSID configuration and passes each call to
 * RequestHelp.restService, returning the raw response string unchanged. Only the AP–SSID list puts
 * the site id into the path. Add, modify and delete all use the same site path and differ only by
 * HTTP verb and the entity sent as the body.
 */
package com.huawei.operation.monitor.tenant.model;

import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.tenant.bean.DeleteSSIDEntity;
import com.huawei.operation.monitor.tenant.bean.SSIDEntity;

/**
 * @see INetworkModel.
 *
 */
public class NetworkModelImpl implements INetworkModel {
    public NetworkModelImpl() {
    }

    @Override
    public String getCurrentSiteAPSSIDList(String localSiteId) {
        final String baseInterface = "/controller/campus/v3/networkconfig/site/";
        final String getAPSSIDListInterface = "/apssid";
        // For localSiteId "s1" the path becomes
        // "/controller/campus/v3/networkconfig/site/s1/apssid"; a null id is concatenated as the
        // text "null".
        String url = baseInterface + localSiteId + getAPSSIDListInterface;
        return RequestHelp.restService(RestType.GET, url, null);
    }

    @Override
    public String addSSIDToCurrentSite(final SSIDEntity ssidEntity) {
        final String addSSIDInterface = "/controller/campus/v3/networkconfig/site";
        return RequestHelp.restService(RestType.POST, addSSIDInterface, ssidEntity);
    }

    @Override
    public String modifySSIDInCurrentSite(final SSIDEntity ssidEntity) {
        final String modifySSIDInterface = "/controller/campus/v3/networkconfig/site";
        return RequestHelp.restService(RestType.PUT, modifySSIDInterface, ssidEntity);
    }

    @Override
    public String deleteSSIDInCurrentSite(final DeleteSSIDEntity deleteSSIDEntity) {
        final String deleteSSIDInterface = "/controller/campus/v3/networkconfig/site";
        return RequestHelp.restService(RestType.DELETE, deleteSSIDInterface, deleteSSIDEntity);
    }
}
