/*
 * Holds upstream and downstream rate-limit switches and limits for an SSID and renders them as a
 * flat JSON object. Unlike the sibling beans, getStringEntity reads the fields. It maps a null
 * limit to an empty string so that all four keys appear, and it logs the result before returning
 * it.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.IRequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限速
 * 
 */
public class SsidRateLimitBean implements IRequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private boolean upEnable;
    
    /**
     * Kept as a String; no format or range is checked here or when it is sent.
     */
    private String upLimit;
    
    private boolean downEnable;
    
    private String downLimit;
    
    public SsidRateLimitBean()
    {
    }
    
    /**
     * Stores arguments as given; getStringEntity sends them.
     */
    public SsidRateLimitBean(boolean upEnable, String upLimit, boolean downEnable, String downLimit)
    {
        this.upEnable = upEnable;
        this.upLimit = upLimit;
        this.downEnable = downEnable;
        this.downLimit = downLimit;
    }
    
    public boolean isUpEnable()
    {
        return upEnable;
    }
    
    public void setUpEnable(boolean upEnable)
    {
        this.upEnable = upEnable;
    }
    
    public String getUpLimit()
    {
        return upLimit;
    }
    
    public void setUpLimit(String upLimit)
    {
        this.upLimit = upLimit;
    }
    
    public boolean isDownEnable()
    {
        return downEnable;
    }
    
    public void setDownEnable(boolean downEnable)
    {
        this.downEnable = downEnable;
    }
    
    public String getDownLimit()
    {
        return downLimit;
    }
    
    public void setDownLimit(String downLimit)
    {
        this.downLimit = downLimit;
    }
    
    @Override
    public String getConditionUrl()
    {
        return null;
    }
    
    /**
     * Emits the fields, with empty-string limits rather than JSON null for limits that are not
     * set.
     */
    @Override
    public String getStringEntity()
    {
        // Returned as "" if a put throws.
        String param = "";
        JSONObject json = new JSONObject();
        try
        {
            // Primitive booleans default to false, so a default-constructed bean sends upEnable
            // and downEnable as false.
            json.put("upEnable", upEnable);
            // For example, a null upLimit gives "upLimit":"", while "100" is sent as the string
            // "100" rather than as a number.
            json.put("upLimit", upLimit == null ? "" : upLimit);
            json.put("downEnable", downEnable);
            json.put("downLimit", downLimit == null ? "" : downLimit);
            param = json.toString();
        }
        catch (JSONException e)
        {
            LOGGER.log("error", SsidRateLimitBean.class.getName(), "getStringEntity error");
        }
        // Logged outside the try, so an empty result is logged too.
        LOGGER.log("error", SsidRateLimitBean.class.getName(), param);
        return param;
    }
    
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
