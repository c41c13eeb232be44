/*
 * Builds the request that reads a device's running configuration and sends it as a UTF-8 string
 * body through getHttpEntity. The body depends only on messageIdRanNum from RequestEntity, whose
 * current value is read each time getStringEntity runs. The five address fields are plain holders,
 * and the body includes none of them.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * A device's IP configuration: address, mask, gateway and DNS servers.
 */
public class DeviceConfigMessageBean extends RequestEntity {
    private String ipAddress;
    private String mask;
    private String gateway;
    private String mainDns;
    private String secDns;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getMainDns() {
        return mainDns;
    }

    public void setMainDns(String mainDns) {
        this.mainDns = mainDns;
    }

    public String getSecDns() {
        return secDns;
    }

    public void setSecDns(String secDns) {
        this.secDns = secDns;
    }

    @Override
    public String getConditionUrl() {
        // Returns null rather than an empty string; appended to a URL, it would add the text
        // "null".
        return null;
    }

    /**
     * The same message id appears twice, as the MessageID form field and as the rpc message-id
     * attribute, so a reply can be matched to this request. "]]>]]>" is the NETCONF 1.0
     * end-of-message marker that closes the frame.
     */
    @Override
    public String getStringEntity() {
        // Asks the device for its running vlanif configuration (ip address, gateway, dns-server).
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&" + "<rpc message-id=\"" + messageIdRanNum
                + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n" + "<get-config>\n" + "<source>\n"
                + "<running/>\n" + "</source>\n" + "<filter type=\"cli\">\n" + "display current-configuration\n"
                + "</filter>\n" + "</get-config>\n" + "</rpc>]]>]]>";
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The body is exactly the getStringEntity text; a refused charset gives a null entity.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
