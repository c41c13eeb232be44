/*
 * Builds a NETCONF edit-config request that merges a CLI ping command for one address into the
 * running configuration with stop-on-error. The address is XML-escaped and written after a single
 * space inside the ping element. The inherited messageIdRanNum appears as both the MessageID
 * parameter and the rpc message-id attribute.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 立即ping请求消息的消息体
 * 
 */
public class PingBean extends RequestEntity
{
    /**
     * Read only by getStringEntity; a null address becomes the literal text null in the ping
     * element, because escapeXml passes null through.
     */
    private String address;
    
    public String getAddress()
    {
        return this.address;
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
            + "<featurename istop=\"true\" type=\"cli\">\n" + "<ping> " + escapeXml(address)
            + "</ping></featurename>\n" + "</config>\n" + "</edit-config>\n" + "</rpc>]]>]]>";
        return entityString;
    }
    
    /**
     * Maps <, >, &, double quotes and single quotes to entities and copies every other char, so
     * "a<b" becomes "a&lt;b"; each call builds a new string.
     */
    private static String escapeXml(String value)
    {
        if (value == null)
        {
            return null;
        }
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
