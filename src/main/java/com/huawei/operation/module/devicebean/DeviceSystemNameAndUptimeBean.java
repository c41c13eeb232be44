/*
 * Builds a NETCONF get request, prefixed with form-style htmlID and MessageID parameters, that
 * asks for sysName and sysUpTime from the MIB-2 system subtree; the inherited messageIdRanNum
 * fills both the MessageID parameter and the rpc message-id attribute.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;

import org.apache.http.HttpEntity;

/**
 * 获取系统名称及运行时间
 * 
 */
public class DeviceSystemNameAndUptimeBean extends RequestEntity
{
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        // The trailing ]]>]]> is the NETCONF 1.0 end-of-message marker.
        String entityString = "htmlID=9999&MessageID=" + messageIdRanNum + "&<rpc message-id=\""
            + messageIdRanNum + "\" xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">\n"
            + "<get><filter type=\"subtree\">\n"
            + "<featurename istop=\"true\" type=\"mib\">\n"
            + "<system position=\"iso.org.dod.internet.mgmt.mib-2\"><sysName/><sysUpTime/></system></featurename></filter></get></rpc>]]>]]>";
        return entityString;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
