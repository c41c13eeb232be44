package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.StringUtil;

import org.apache.http.HttpEntity;

/**
 * 请求实体
 *
 */
public class TenantTerminalEntity extends RequestEntity
{
    /**
     * timeArrange
     */
    private String timeArrange;

    /**
     * period
     */
    private String period;

    /**
     * getter method
     *
     * @return the timeArrange
     * @see #timeArrange
     */
    public String getTimeArrange()
    {
        return timeArrange;
    }

    /**
     * setter method
     *
     * @param timeArrange the timeArrange to set
     * @see #timeArrange
     */
    public void setTimeArrange(String timeArrange)
    {
        this.timeArrange = timeArrange;
    }

    /**
     * getter method
     *
     * @return the period
     * @see #period
     */
    public String getPeriod()
    {
        return period;
    }

    /**
     * setter method
     *
     * @param period the period to set
     * @see #period
     */
    public void setPeriod(String period)
    {
        this.period = period;
    }

    /**
     * 获取RequestEntity入参
     * <timeArrange=...&period=...>
     *
     * @return url
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getConditionUrl()
     */
    @Override
    public String getConditionUrl()
    {
        // Each parameter is appended only when non-empty; if only period is set the result is
        // "?&period=..." because the '&' is added without checking for timeArrange.
        StringBuilder sbuilder = new StringBuilder("?");
        if (!StringUtil.isEmpty(timeArrange))
        {
            // Values are appended without URL encoding.
            sbuilder.append("timeArrange").append('=').append(timeArrange);
        }
        if (!StringUtil.isEmpty(period))
        {
            sbuilder.append('&');
            sbuilder.append("period").append('=').append(period);
        }
        return sbuilder.toString();
    }

    /**
     * 返回String请求实体
     *
     * @return String请求实体
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getStringEntity()
     */
    @Override
    public String getStringEntity()
    {
        // This request has no body, so both entity methods return null.
        return null;
    }

    /**
     * 返回HttpEntity请求实体
     * <请求实体>
     *
     * @return HttpEntity请求实体
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getHttpEntity()
     */
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }
}
