/*
 * Builds the request body that makes a device blink its indicator. The format depends on type:
 * "ap" and "ad" get a plain form string, and "ru" gets a NETCONF edit-config that carries a CLI
 * led command. Callers set type, time and mac, then read getStringEntity; the inherited
 * messageIdRanNum numbers the NETCONF message.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

public class DeviceFlashBean extends RequestEntity {
    /**
     * Used only by the "ap"/"ad" form string; the "ru" command always sends a blink time of 60.
     */
    private int time;
    private String type;
    private String mac;

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getConditionUrl() {
        return null;
    }

    public String getStringEntity() {
        String entityString = null;
        if ("ap".equals(type) || "ad".equals(type)) {
            // For example type "ap" with time 10 gives htmlID=9999&FlashTime=10&CustomizeCode=129.
            entityString = "htmlID=9999&" + "FlashTime=" + this.time + "&CustomizeCode=129";
        } else {
            if ("ru".equals(type)) {
                String startpart = "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" + messageIdRanNum +
                        "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" +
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

                // The MAC is escaped because it is placed inside XML text; the trailing ]]>]]>
                // marks the end of a NETCONF 1.0 message.
                entityString = startpart + "<quit/><led> blink-time " + 60 + " ap-mac " + escapeXml(this.mac) + "</led>" +
                        endpart;
            }
        }

        // Any other type, including null, leaves this null.
        return entityString;
    }

    private static String escapeXml(String value) {
        if (value == null) {
            return null;
        }
        // Ampersands are replaced first so the entities produced by the later replacements are not
        // escaped a second time.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public HttpEntity getHttpEntity() {
        return null;
    }
}
