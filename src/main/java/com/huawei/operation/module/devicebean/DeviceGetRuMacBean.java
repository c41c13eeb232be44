/*
 * Builds a fixed NETCONF edit-config request whose CLI feature runs the display ap all command.
 * Only the inherited messageIdRanNum changes between calls; it appears both as the MessageID form
 * field and as the rpc message-id.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class DeviceGetRuMacBean extends RequestEntity {
    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        String startpart = "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" +
                messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
                "<edit-config operation=\"merge\">\n" +
                "<target>\n" +
                "<running/>\n" +
                "</target>\n" +
                "<error-option>stop-on-error</error-option>\n" +
                "<config>\n" +
                "<featurename istop=\"true\" type=\"cli\">\n";
        String endpart = "</featurename>\n" +
                "</config>\n" +
                "</edit-config>\n" +
                "</rpc>]]>]]>";

        // No caller data is inserted, so nothing here needs XML escaping.
        String entityString = startpart + "<display> ap all</display>" + endpart;


        return entityString;
    }

    public HttpEntity getHttpEntity() {
        return null;
    }
}
