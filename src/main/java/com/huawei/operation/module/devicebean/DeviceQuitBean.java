/*
 * Builds the NETCONF close-session request, numbered with the inherited messageIdRanNum and ended
 * by the ]]>]]> end-of-message marker.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class DeviceQuitBean
        extends RequestEntity {
    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        String startpart = "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n";
        String endpart = "<close-session/>\n" +
                "</rpc>]]>]]>";

        // No caller data is inserted, so the body is fixed apart from the message id.
        String entityString = startpart + endpart;

        return entityString;
    }

    public HttpEntity getHttpEntity() {
        return null;
    }
}
