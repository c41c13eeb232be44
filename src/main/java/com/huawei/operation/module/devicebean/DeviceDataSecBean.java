/*
 * Builds a fixed NETCONF edit-config request that merges into the running configuration, stops on
 * error and carries, under a diagnose element, a display element holding system-mac. Only the
 * inherited message ID varies between calls.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 获取设备信息
 *
 */
public class DeviceDataSecBean extends RequestEntity {
    @Override
    public String getConditionUrl() {
        return null;
    }

    @Override
    public String getStringEntity() {
        // The whole body is a single literal instead of separate start and end parts. With
        // messageIdRanNum 7, both MessageID=7 and message-id="7" appear in it.
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&" +
                "<rpc message-id=\"" + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
                + "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n" +
                "<diagnose></diagnose><display> system-mac </display>" +
                "</featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>" +
                "]]>]]>";
        return entityString;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
