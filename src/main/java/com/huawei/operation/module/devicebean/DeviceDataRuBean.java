/*
 * Builds a NETCONF edit-config request that merges into the running configuration, stops on error
 * and runs the CLI display command wsrv ap mac for the MAC held in mac. The command sits between a
 * fixed start part and end part, and only the message ID and the MAC vary between calls.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 按MAC查询AP信息
 *
 */
public class DeviceDataRuBean extends RequestEntity {
    /**
     * The only input to the request besides the inherited message ID; it is inserted verbatim.
     */
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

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
        // The MAC is joined with plain string concatenation, so a mac value X gives <display> wsrv
        // ap mac X</display>. A null mac becomes the literal text null inside the command.
        return startpart + "<diagnose></diagnose><display> wsrv ap mac " + mac + "</display>" + endpart;
    }

    @Override
    public HttpEntity getHttpEntity() {
        return null;
    }
}
