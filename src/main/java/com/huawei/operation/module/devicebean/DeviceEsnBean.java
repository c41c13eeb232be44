/*
 * Builds a NETCONF edit-config request that merges into the running configuration, stops on error
 * and carries a display element for esn inside a cli featurename. Only the inherited message ID
 * varies between calls.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 设备esn信息
 *
 */
public class DeviceEsnBean extends RequestEntity {
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        String startpart = "htmlID=9999&MessageID=" + messageIdRanNum + "&" +
                "<rpc message-id=\"" + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n";
        String endpart = "</featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>" +
                "]]>]]>";
        // Unlike DeviceDataRuBean and DeviceDataSecBean, this request places no diagnose element
        // before the display element.
        return startpart + "<display> esn</display>" + endpart;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
