/*
 * Builds a fixed NETCONF edit-config request whose CLI feature quits and then resets the device to
 * factory configuration. The inherited messageIdRanNum is the only part that varies.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class DeviceRestorebean
        extends RequestEntity {
    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        // Unlike the restart request there is no save element. No caller data is inserted, so
        // nothing needs XML escaping.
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
                "<reset> factory-configuration </reset>" +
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
