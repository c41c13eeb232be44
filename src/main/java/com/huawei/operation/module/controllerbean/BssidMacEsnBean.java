/*
 * Builds a request keyed by a BSSID: the BSSID becomes a path suffix, the form body is empty and
 * the string body is an empty string. deviceMac and deviceEsn are held only through their
 * accessors and none of the three request methods sends them.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class BssidMacEsnBean extends RequestEntity {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private String bssid;
    private String deviceMac;
    private String deviceEsn;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    @Override
    public String getConditionUrl() {
        // Prefixes a slash, so bssid "aa" gives "/aa"; by Java string concatenation a null bssid
        // gives "/null".
        return "/" + bssid;
    }

    @Override
    public HttpEntity getHttpEntity() {
        // Builds an empty form encoded as UTF-8; if that throws, the failure is logged and null is
        // returned.
        UrlEncodedFormEntity entity = null;
        try {
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            entity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", BssidMacEsnBean.class.getName(), "getHttpEntity error");
        }
        return entity;
    }

    @Override
    public String getStringEntity() {
        return "";
    }
}
