/*
 * Holds portal authentication settings and renders a portal JSON object for a request body.
 * getStringEntity does not read the fields. It writes fixed values for mode, freeAuthEnable,
 * authExpireUnit, authExpire and escapeStrategy and explicit JSON nulls for the two ACL template
 * keys, then logs the resulting text. SsidAuthBean calls it on a new instance and embeds the
 * result; the constructor and setters only store values for the getters.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证处理
 * 
 */
public class PortalBean implements IRequestEntity
{
    /**
     * Used both for the failure message and for the final log of the produced body.
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private String mode;
    
    private boolean freeAuthEnable;
    
    private String authExpireUnit;
    
    /**
     * The boxed Integer fields can hold null; nothing here unboxes them, so a null causes no
     * exception.
     */
    private Integer authExpire;
    
    private Integer escapeStrategy;
    
    private String freeAclTmplId;
    
    private String freeAclTmplName;
    
    public PortalBean()
    {
    }
    
    /**
     * Copies all seven arguments as given, without checks.
     */
    public PortalBean(String mode, boolean freeAuthEnable, String authExpireUnit,
                      Integer authExpire, Integer escapeStrategy, String freeAclTmplId,
                      String freeAclTmplName)
    {
        this.mode = mode;
        this.freeAuthEnable = freeAuthEnable;
        this.authExpireUnit = authExpireUnit;
        this.authExpire = authExpire;
        this.escapeStrategy = escapeStrategy;
        this.freeAclTmplId = freeAclTmplId;
        this.freeAclTmplName = freeAclTmplName;
    }
    
    public String getMode()
    {
        return mode;
    }
    
    public void setMode(String mode)
    {
        this.mode = mode;
    }
    
    public boolean isFreeAuthEnable()
    {
        return freeAuthEnable;
    }
    
    public void setFreeAuthEnable(boolean freeAuthEnable)
    {
        this.freeAuthEnable = freeAuthEnable;
    }
    
    public String getAuthExpireUnit()
    {
        return authExpireUnit;
    }
    
    public void setAuthExpireUnit(String authExpireUnit)
    {
        this.authExpireUnit = authExpireUnit;
    }
    
    public Integer getAuthExpire()
    {
        return authExpire;
    }
    
    public void setAuthExpire(Integer authExpire)
    {
        this.authExpire = authExpire;
    }
    
    public Integer getEscapeStrategy()
    {
        return escapeStrategy;
    }
    
    public void setEscapeStrategy(Integer escapeStrategy)
    {
        this.escapeStrategy = escapeStrategy;
    }
    
    public String getFreeAclTmplId()
    {
        return freeAclTmplId;
    }
    
    public void setFreeAclTmplId(String freeAclTmplId)
    {
        this.freeAclTmplId = freeAclTmplId;
    }
    
    public String getFreeAclTmplName()
    {
        return freeAclTmplName;
    }
    
    public void setFreeAclTmplName(String freeAclTmplName)
    {
        this.freeAclTmplName = freeAclTmplName;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        // Stays "" if a put throws, so callers get an empty string rather than null on failure.
        String param = "";
        JSONObject json = new JSONObject();
        try
        {
            json.put("mode", "portalDisable");
            json.put("freeAuthEnable", true);
            json.put("authExpireUnit", "day");
            json.put("authExpire", 10);
            json.put("escapeStrategy", 2);
            // JSONObject.NULL keeps these keys present with a JSON null; a plain Java null would
            // remove the key instead.
            json.put("freeAclTmplId", JSONObject.NULL);
            json.put("freeAclTmplName", JSONObject.NULL);
            param = json.toString();
            
        }
        catch (JSONException e)
        {
            LOGGER.log("error", TerminalRateLimitBean.class.getName(), "getStringEntity error");
        }
        // Runs after the try/catch, so it also logs the empty string when building failed.
        LOGGER.log("error", TerminalRateLimitBean.class.getName(), param);
        return param;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
}
