/*
 * Holds SSID authentication settings and renders them as a JSON object for a request body.
 * getStringEntity writes fixed values for mode and pskEncryptType, takes only securityKey from
 * this bean, and fills portal with the text produced by a new PortalBean. The mode, pskEncryptType
 * and portal fields are only stored for their getters.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ssid认证信息，配置用
 * 
 */
public class SsidAuthBean implements IRequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private String mode;
    
    private String pskEncryptType;
    
    /**
     * The one field read when building the body; if it is null, org.json omits the securityKey
     * key.
     */
    private String securityKey;
    
    private PortalBean portal;
    
    public SsidAuthBean()
    {
    }
    
    /**
     * Stores all four arguments as given; the PortalBean is kept by reference.
     */
    public SsidAuthBean(String mode, String pskEncryptType, String securityKey, PortalBean portal)
    {
        this.mode = mode;
        this.pskEncryptType = pskEncryptType;
        this.securityKey = securityKey;
        this.portal = portal;
    }
    
    public String getMode()
    {
        return mode;
    }
    
    public void setMode(String mode)
    {
        this.mode = mode;
    }
    
    public String getPskEncryptType()
    {
        return pskEncryptType;
    }
    
    public void setPskEncryptType(String pskEncryptType)
    {
        this.pskEncryptType = pskEncryptType;
    }
    
    public String getSecurityKey()
    {
        return securityKey;
    }
    
    public void setSecurityKey(String securityKey)
    {
        this.securityKey = securityKey;
    }
    
    public PortalBean getPortal()
    {
        return portal;
    }
    
    public void setPortal(PortalBean portal)
    {
        this.portal = portal;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        // Returned unchanged as "" when a put throws JSONException.
        String param = "";
        JSONObject json = new JSONObject();
        // Calling getStringEntity on this PortalBean also writes a log entry holding the portal
        // JSON, each time this method runs.
        PortalBean portalBean = new PortalBean();
        try
        {
            json.put("mode", "psk");
            json.put("pskEncryptType", "wpa2");
            json.put("securityKey", this.getSecurityKey());
            // The portal JSON goes in as a string under the key portal, built from a fresh
            // PortalBean rather than the portal field.
            json.put("portal", portalBean.getStringEntity());
            param = json.toString();
            
        }
        catch (JSONException e)
        {
            LOGGER.log("error", TerminalRateLimitBean.class.getName(), "getStringEntity error");
        }
        // The failure path only logs; no exception escapes, so an empty result is the only sign of
        // failure the caller sees.
        return param;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
}
