/*
 * Carries the settings for one SSID and turns them into the JSON body of an SSID configuration
 * request. getStringEntity builds the whole tree in one pass with org.json. The top-level object
 * holds ssidAuth, which contains a nested portal object, and ssidPolicy, which contains
 * securityPolicy with its urlFilter plus two rate-limit objects. Only the name field and the
 * security key of ssidAuth are read from the bean; every other key gets a fixed literal, and the
 * remaining fields are kept only for their getters. getConditionUrl and getHttpEntity return null,
 * so the string body is the only request content this class supplies.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SSID配置，查询以及修改
 * 
 */
public class DeviceSsidConfigDtoBean extends RequestEntity
{
    /**
     * Obtained once for the class and used only when building the JSON fails.
     */
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private String id;
    
    // 模板的关联信息
    private String tags;
    
    private String name;
    
    private boolean enable;
    
    private String connectionMode;
    
    private boolean hidedEnable;
    
    private Integer relativeRadios;
    
    private boolean frequencyNavigation;
    
    private Integer maxUserNumber;
    
    private boolean userSeparation;
    
    /**
     * Must be non-null before getStringEntity is called, since the body reads its security key
     * directly; a null here throws NullPointerException, which the JSONException handler does not
     * catch.
     */
    private SsidAuthBean ssidAuth;
    
    /**
     * Not read by getStringEntity; the ssidPolicy part of the body is built from literals.
     */
    private SsidPolicybean ssidPolicy;
    
    public DeviceSsidConfigDtoBean()
    {
    }
    
    /**
     * Assigns each argument unchanged with no validation; the nested beans are stored by
     * reference, so later changes to them show through this bean.
     */
    public DeviceSsidConfigDtoBean(String id, String tags, String name, boolean enable,
                                   String connectionMode, boolean hidedEnable, Integer relativeRadios,
                                   boolean frequencyNavigation, Integer maxUserNumber,
                                   boolean userSeparation, SsidAuthBean ssidAuth,
                                   SsidPolicybean ssidPolicy)
    {
        this.id = id;
        this.name = name;
        this.tags = tags;
        this.enable = enable;
        this.connectionMode = connectionMode;
        this.hidedEnable = hidedEnable;
        this.relativeRadios = relativeRadios;
        this.frequencyNavigation = frequencyNavigation;
        this.maxUserNumber = maxUserNumber;
        this.userSeparation = userSeparation;
        this.ssidAuth = ssidAuth;
        this.ssidPolicy = ssidPolicy;
    }
    
    public String getTags()
    {
        return tags;
    }
    
    public void setTags(String tags)
    {
        this.tags = tags;
    }
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public boolean isEnable()
    {
        return enable;
    }
    
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }
    
    public String getConnectionMode()
    {
        return connectionMode;
    }
    
    public void setConnectionMode(String connectionMode)
    {
        this.connectionMode = connectionMode;
    }
    
    public boolean isHidedEnable()
    {
        return hidedEnable;
    }
    
    public void setHidedEnable(boolean hidedEnable)
    {
        this.hidedEnable = hidedEnable;
    }
    
    public Integer getRelativeRadios()
    {
        return relativeRadios;
    }
    
    public void setRelativeRadios(Integer relativeRadios)
    {
        this.relativeRadios = relativeRadios;
    }
    
    public boolean isFrequencyNavigation()
    {
        return frequencyNavigation;
    }
    
    public void setFrequencyNavigation(boolean frequencyNavigation)
    {
        this.frequencyNavigation = frequencyNavigation;
    }
    
    public Integer getMaxUserNumber()
    {
        return maxUserNumber;
    }
    
    public void setMaxUserNumber(Integer maxUserNumber)
    {
        this.maxUserNumber = maxUserNumber;
    }
    
    public boolean isUserSeparation()
    {
        return userSeparation;
    }
    
    public void setUserSeparation(boolean userSeparation)
    {
        this.userSeparation = userSeparation;
    }
    
    public SsidAuthBean getSsidAuth()
    {
        return ssidAuth;
    }
    
    public void setSsidAuth(SsidAuthBean ssidAuth)
    {
        this.ssidAuth = ssidAuth;
    }
    
    public SsidPolicybean getSsidPolicy()
    {
        return ssidPolicy;
    }
    
    public void setSsidPolicy(SsidPolicybean ssidPolicy)
    {
        this.ssidPolicy = ssidPolicy;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    @Override
    public String getStringEntity()
    {
        // Starts empty so the method returns "" rather than null when any put fails.
        String param = "";
        // One JSONObject per nested level; each is filled first and then attached to its parent
        // further down.
        JSONObject json = new JSONObject();
        JSONObject jsonSsidAuth = new JSONObject();
        JSONObject jsonPortal = new JSONObject();
        JSONObject jsonSsidPolicy = new JSONObject();
        JSONObject jsonSecurityPolicy = new JSONObject();
        JSONObject jsonUrlFilter = new JSONObject();
        JSONObject jsonSsidRateLimit = new JSONObject();
        JSONObject jsonTerminalRateLimit = new JSONObject();
        try
        {
            // org.json removes a key whose value is a Java null, so a null name leaves name out of
            // the body entirely, whereas the JSONObject.NULL puts below write an explicit null.
            json.put("name", this.getName());
            // The values for enable, connectionMode and the rest are fixed; for example,
            // maxUserNumber is always 64 whatever the field holds.
            json.put("enable", true);
            json.put("connectionMode", "nat");
            json.put("hidedEnable", false);
            json.put("relativeRadios", 3);
            json.put("frequencyNavigation", true);
            json.put("maxUserNumber", 64);
            json.put("userSeparation", true);
            jsonSsidAuth.put("mode", "psk");
            jsonSsidAuth.put("pskEncryptType", "wpa2");
            // The same null rule applies here: a null key omits securityKey. This is the only
            // place the ssidAuth field is read.
            jsonSsidAuth.put("securityKey", ssidAuth.getSecurityKey());
            
            jsonPortal.put("mode", "portalDisable");
            jsonPortal.put("freeAuthEnable", true);
            jsonPortal.put("authExpireUnit", "day");
            jsonPortal.put("authExpire", 10);
            jsonPortal.put("escapeStrategy", 2);
            // JSONObject.NULL keeps each of these keys in the output with a JSON null value.
            jsonPortal.put("freeAclTmplId", JSONObject.NULL);
            jsonPortal.put("freeAclTmplName", JSONObject.NULL);
            
            // Attached as a JSONObject, so portal serializes as a nested object rather than as a
            // quoted string.
            jsonSsidAuth.put("portal", jsonPortal);
            
            jsonSecurityPolicy.put("securityAclTmplId", JSONObject.NULL);
            jsonSecurityPolicy.put("securityAclTmplName", JSONObject.NULL);
            jsonSecurityPolicy.put("ipsecAclTmplId", JSONObject.NULL);
            jsonSecurityPolicy.put("ipsecAclTmplName", JSONObject.NULL);
            
            jsonUrlFilter.put("enable", false);
            jsonUrlFilter.put("mode", JSONObject.NULL);
            jsonUrlFilter.put("urls", JSONObject.NULL);
            
            jsonSecurityPolicy.put("urlFilter", jsonUrlFilter);
            
            jsonSsidRateLimit.put("upEnable", false);
            jsonSsidRateLimit.put("upLimit", JSONObject.NULL);
            jsonSsidRateLimit.put("downEnable", false);
            jsonSsidRateLimit.put("downLimit", JSONObject.NULL);
            
            jsonTerminalRateLimit.put("upEnable", false);
            jsonTerminalRateLimit.put("upLimit", JSONObject.NULL);
            jsonTerminalRateLimit.put("downEnable", false);
            jsonTerminalRateLimit.put("downLimit", JSONObject.NULL);
            
            jsonSsidPolicy.put("securityPolicy", jsonSecurityPolicy);
            jsonSsidPolicy.put("ssidRateLimit", jsonSsidRateLimit);
            jsonSsidPolicy.put("terminalRateLimit", jsonTerminalRateLimit);
            
            json.put("ssidAuth", jsonSsidAuth);
            json.put("ssidPolicy", jsonSsidPolicy);
            // toString yields compact JSON; org.json keeps keys in a hash map, so their order in
            // the text is not fixed.
            param = json.toString();
            
        }
        catch (JSONException e)
        {
            // On failure only a log line is written and the empty string set above is returned; no
            // exception reaches the caller.
            LOGGER.log("error", TerminalRateLimitBean.class.getName(), "getStringEntity error");
        }
        return param;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
}
