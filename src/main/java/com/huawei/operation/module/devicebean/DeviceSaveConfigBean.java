/*
 * Builds a fixed NETCONF edit-config request whose CLI feature quits and then saves the
 * configuration, numbered with the inherited messageIdRanNum.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class DeviceSaveConfigBean extends RequestEntity {
    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        // Uses the same prefix and suffix as the restart and restore requests, with only the save
        // element between the quit and the closing tags.
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
                "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n" +
                "<quit></quit>" +
                "<save></save>" +
                "</featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>]]>]]>";
        return entityString;
    }

    public HttpEntity getHttpEntity() {
        return null;
    }
}
