package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ReplaceDeviceEntity
 *
 */
public class ReplaceDeviceEntity extends RequestEntity
{

    private String oldEsn;

    private String newEsn;

    private String deviceId;

    private String originalDeviceId;

    /**
     * 获得oldEsn
     *
     * @return oldEsn
     */
    public String getOldEsn()
    {
        return oldEsn;
    }

    /**
     * 设置oldEsn
     *
     * @param oldEsn oldEsn
     */
    public void setOldEsn(String oldEsn)
    {
        this.oldEsn = oldEsn;
    }

    /**
     * 获得newEsn
     *
     * @return newEsn
     */
    public String getNewEsn()
    {
        return newEsn;
    }

    /**
     * 设置newEsn
     *
     * @param newEsn newEsn
     */
    public void setNewEsn(String newEsn)
    {
        this.newEsn = newEsn;
    }

    /**
     * 获得deviceId
     *
     * @return deviceId
     */
    public String getDeviceId()
    {
        return deviceId;
    }

    /**
     * 设置deviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    /**
     * 获得originalDeviceId
     *
     * @return originalDeviceId
     */
    public String getOriginalDeviceId()
    {
        return originalDeviceId;
    }

    /**
     * 设置originalDeviceId
     *
     * @param originalDeviceId originalDeviceId
     */
    public void setOriginalDeviceId(String originalDeviceId)
    {
        this.originalDeviceId = originalDeviceId;
    }

    /**
     * 返回包含deviceId和originalDeviceId的JSON字符串
     *
     * @return JSON字符串，出错时为null
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getConditionUrl()
     */
    @Override
    public String getConditionUrl()
    {
        // Unlike the other entities, the condition here is a JSON string rather than a query
        // string; it is null if building the JSON fails.
        String result = null;
        JSONObject json = new JSONObject();
        try
        {
            // oldEsn and newEsn are not included; only the two device IDs go into the condition.
            json.put("deviceId", getDeviceId());
            json.put("originalDeviceId", getOriginalDeviceId());
            result = json.toString();
        }
        catch (JSONException e)
        {
            LogUtil.error("getConditionUrl", "JSONException");
        }

        return result;
    }

    /**
     * 返回String请求实体
     *
     * @return null
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getStringEntity()
     */
    @Override
    public String getStringEntity()
    {
        // The PUT body is the JSON that getConditionUrl builds.
        return getConditionUrl();
    }

    /**
     * 返回HttpEntity请求实体
     *
     * @return null
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getHttpEntity()
     */
    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }


}
