/*
 * Builds a fixed NETCONF edit-config request whose CLI feature quits, saves the configuration and
 * then issues a fast reboot. Only the inherited messageIdRanNum varies between calls.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class DeviceRestartBean
        extends RequestEntity {
    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        // The save element is placed before the reboot element in the same feature, so the device
        // receives the save command first.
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
                "<save/>" +
                "<reboot> fast </reboot>" +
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
