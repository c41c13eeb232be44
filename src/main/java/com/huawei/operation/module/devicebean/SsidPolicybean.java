/*
 * Groups the three parts of an SSID policy, namely the security policy, the SSID rate limit and
 * the terminal rate limit, and renders them as one JSON object. getStringEntity ignores the three
 * fields. It creates a default instance of each part bean, asks each for its string entity, and
 * stores the results under their keys. The security policy and SSID rate limit parts therefore
 * appear as quoted JSON strings rather than nested objects. The produced text is logged and
 * returned.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全策略点，配置用
 * 
 */
public class SsidPolicybean implements IRequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private SecurityPolicyBean securityPolicy;
    
    private SsidRateLimitBean ssidRateLimit;
    
    private TerminalRateLimitBean terminalRateLimit;
    
    public SsidPolicybean()
    {
    }
    
    /**
     * Stores the three part beans by reference without checks.
     */
    public SsidPolicybean(SecurityPolicyBean securityPolicy, SsidRateLimitBean ssidRateLimit,
                          TerminalRateLimitBean terminalRateLimit)
    {
        this.securityPolicy = securityPolicy;
        this.ssidRateLimit = ssidRateLimit;
        this.terminalRateLimit = terminalRateLimit;
    }
    
    public SecurityPolicyBean getSecurityPolicy()
    {
        return securityPolicy;
    }
    
    public void setSecurityPolicy(SecurityPolicyBean securityPolicy)
    {
        this.securityPolicy = securityPolicy;
    }
    
    public SsidRateLimitBean getSsidRateLimit()
    {
        return ssidRateLimit;
    }
    
    public void setSsidRateLimit(SsidRateLimitBean ssidRateLimit)
    {
        this.ssidRateLimit = ssidRateLimit;
    }
    
    public TerminalRateLimitBean getTerminalRateLimit()
    {
        return terminalRateLimit;
    }
    
    public void setTerminalRateLimit(TerminalRateLimitBean terminalRateLimit)
    {
        this.terminalRateLimit = terminalRateLimit;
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
        // These are new default instances; the security policy and SSID rate limit calls below
        // each log their own output as well.
        SecurityPolicyBean securityPolicyBean = new SecurityPolicyBean();
        SsidRateLimitBean ssidRateLimitBean = new SsidRateLimitBean();
        TerminalRateLimitBean terminalRateLimitBean = new TerminalRateLimitBean();
        try
        {
            json.put("securityPolicy", securityPolicyBean.getStringEntity());
            // With default fields, SsidRateLimitBean gives upEnable and downEnable as false and
            // empty-string limits.
            json.put("ssidRateLimit", ssidRateLimitBean.getStringEntity());
            json.put("terminalRateLimit", terminalRateLimitBean.getStringEntity());
            param = json.toString();
        }
        catch (JSONException e)
        {
            LOGGER.log("error", TerminalRateLimitBean.class.getName(), "getStringEntity error");
        }
        // Runs even after a failure, in which case it logs the empty string.
        LOGGER.log("error", TerminalRateLimitBean.class.getName(), param);
        return param;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
    
}
