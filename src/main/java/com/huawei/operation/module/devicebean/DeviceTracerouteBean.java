/*
 * Builds a NETCONF edit-config request that merges a CLI tracert command for one target address
 * into the running configuration and stops on the first error. The address from setAddress is
 * XML-escaped by escapeXml and placed after the fixed -w 1000 option. The inherited
 * messageIdRanNum is written into both the MessageID parameter and the rpc message-id attribute.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 设备诊断Traceroute bean
 * 
 */
public class DeviceTracerouteBean extends RequestEntity
{
    /**
     * Must be set before getStringEntity is called; if it is null, escapeXml returns null and
     * string concatenation writes the text "null" into the tracert element.
     */
    private String address;
    
    public String getAddress()
    {
        return address;
    }
    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
            + "<edit-config operation=\"merge\">\n" + "<target>\n" + "<running/>\n"
            + "</target>\n" + "<error-option>stop-on-error</error-option>\n" + "<config>\n"
            + "<featurename istop=\"true\" type=\"cli\">\n" + "<tracert>-w 1000 " + escapeXml(address)
            + "</tracert></featurename>\n" + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        return entityString;
    }
    
    /**
     * Replaces the five XML special characters with entities one char at a time, so a"b becomes
     * a&quot;b; null input returns null.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
        // Capacity is only a starting size; each escaped char grows the buffer, e.g. "a&b" becomes
        // "a&amp;b" (7 chars from 3).
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
