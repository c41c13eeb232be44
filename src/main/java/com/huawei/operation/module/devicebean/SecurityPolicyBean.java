/*
 * Holds security-policy settings, made up of two ACL template id/name pairs and a URL filter, and
 * renders them as a JSON object for a request body. getStringEntity writes explicit nulls for the
 * four template keys regardless of the fields. It fills urlFilter by asking a new UrlFilterBean
 * for its own string entity. SsidPolicybean calls it on a new instance and nests the output, and
 * the result is logged before it is returned.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全策略bean
 * 
 */
public class SecurityPolicyBean implements IRequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private String securityAclTmplId;
    
    private String securityAclTmplName;
    
    private String ipsecAclTmplId;
    
    private String ipsecAclTmplName;
    
    /**
     * Set through the constructor or setUrlFilterBean; getStringEntity builds its urlFilter value
     * from a separate new instance.
     */
    private UrlFilterBean urlFilter;
    
    public SecurityPolicyBean()
    {
    }
    
    /**
     * Stores the arguments unchanged; the UrlFilterBean is kept by reference.
     */
    public SecurityPolicyBean(String securityAclTmplId, String securityAclTmplName,
                              String ipsecAclTmplId, String ipsecAclTmplName,
                              UrlFilterBean urlFilter)
    {
        this.securityAclTmplId = securityAclTmplId;
        this.securityAclTmplName = securityAclTmplName;
        this.ipsecAclTmplId = ipsecAclTmplId;
        this.ipsecAclTmplName = ipsecAclTmplName;
        this.urlFilter = urlFilter;
    }
    
    public String getSecurityAclTmplId()
    {
        return securityAclTmplId;
    }
    
    public void setSecurityAclTmplId(String securityAclTmplId)
    {
        this.securityAclTmplId = securityAclTmplId;
    }
    
    public String getSecurityAclTmplName()
    {
        return securityAclTmplName;
    }
    
    public void setSecurityAclTmplName(String securityAclTmplName)
    {
        this.securityAclTmplName = securityAclTmplName;
    }
    
    public String getIpsecAclTmplId()
    {
        return ipsecAclTmplId;
    }
    
    public void setIpsecAclTmplId(String ipsecAclTmplId)
    {
        this.ipsecAclTmplId = ipsecAclTmplId;
    }
    
    public String getIpsecAclTmplName()
    {
        return ipsecAclTmplName;
    }
    
    public void setIpsecAclTmplName(String ipsecAclTmplName)
    {
        this.ipsecAclTmplName = ipsecAclTmplName;
    }
    
    public UrlFilterBean getUrlFilterBean()
    {
        return urlFilter;
    }
    
    public void setUrlFilterBean(UrlFilterBean urlFilterBean)
    {
        this.urlFilter = urlFilterBean;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        String param = "";
        JSONObject json = new JSONObject();
        // Default-constructed, so urlFilter reflects UrlFilterBean's defaults and not this bean's
        // urlFilter field.
        UrlFilterBean urlFilterBean = new UrlFilterBean();
        try
        {
            json.put("securityAclTmplId", JSONObject.NULL);
            json.put("securityAclTmplName", JSONObject.NULL);
            json.put("ipsecAclTmplId", JSONObject.NULL);
            json.put("ipsecAclTmplName", JSONObject.NULL);
            // The value is the String returned by getStringEntity, so it serializes as a quoted,
            // escaped JSON string such as "urlFilter":"{...}" rather than as a nested object.
            json.put("urlFilter", urlFilterBean.getStringEntity());
            param = json.toString();
            
        }
        catch (JSONException e)
        {
            LOGGER.log("error", TerminalRateLimitBean.class.getName(), "getStringEntity error");
        }
        // Logged after the try/catch, so the empty string is logged on failure.
        LOGGER.log("error", TerminalRateLimitBean.class.getName(), param);
        return param;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
}
