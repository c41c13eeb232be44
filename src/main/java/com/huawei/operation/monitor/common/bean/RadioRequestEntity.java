/*
 * Builds the query and body for a radio request on top of RequestEntity, which supplies the page
 * index, page size, setItem and encodeString used here. The type field picks the filter in
 * getConditionUrl: 1 filters by device group, 2 by device ESN and 0 by radio ID, while any other
 * value adds no filter. getHttpEntity sends a fixed JSON body holding only paging values, and
 * getStringEntity returns just a pageSize query.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;
import com.huawei.campus.mobile.widget.orderpopupwindow.OrderItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 射频 请求实体
 */
public class RadioRequestEntity extends RequestEntity
{
    private String groupId;
    private String deviceId;
    /**
     * Chooses the filter parameter in getConditionUrl; the default value 0 selects the radioId
     * filter.
     */
    private int type;
    private String firstStr;
    /**
     * desc starts true; like items, firstStr, frequencyBand and deviceId, it is not read by any
     * request builder in this class.
     */
    private boolean desc = true;
    private List<OrderItem> items;
    private String frequencyBand;
    private String deviceEsn;
    private String radioId;

    public String getRadioId()
    {
        return radioId;
    }

    public void setRadioId(String radioId)
    {
        this.radioId = radioId;
    }

    public String getDeviceEsn()
    {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn)
    {
        this.deviceEsn = deviceEsn;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getFirstStr()
    {
        return firstStr;
    }

    public void setFirstStr(String firstStr)
    {
        this.firstStr = firstStr;
    }

    public List<OrderItem> getItems()
    {
        return items;
    }

    public void setItems(List<OrderItem> items)
    {
        this.items = items;
    }

    public boolean isDesc()
    {
        return desc;
    }

    public void setDesc(boolean desc)
    {
        this.desc = desc;
    }

    public String getFrequencyBand()
    {
        return frequencyBand;
    }

    public void setFrequencyBand(String frequencyBand)
    {
        this.frequencyBand = frequencyBand;
    }

    /**
     * 获取RequestEntity入参
     * <>
     *
     * @return url or数据体
     * @see com.huawei.campus.mobile.common.net.RequestEntity#getConditionUrl()
     */
    @Override
    public String getConditionUrl()
    {
        StringBuilder sbuilder = new StringBuilder("?");
        switch (getType())
        {
            case 1:

                // String.valueOf turns a null groupId into the text null, so an unset ID is still
                // sent as a value.
                setItem(sbuilder, "deviceGroupId", String.valueOf(groupId));
                break;
            case 2:
                // Type 2 sends deviceEsn under the deviceId key; the deviceId field itself is not
                // used.
                setItem(sbuilder, "deviceId", String.valueOf(deviceEsn));
                break;
            case 0:
                // Unlike the other cases, this appends directly after the leading ? and passes the
                // value through encodeString, so radioId R1 yields ?radioId= followed by the
                // encoded form of R1.
                sbuilder.append("radioId=").append(encodeString(String.valueOf(radioId)));
                break;
            default:
                break;
        }
        // Paging parameters are added for every type, including the default case where no filter
        // is written.
        setItem(sbuilder, "pageIndex", String.valueOf(getPageIndex()));
        setItem(sbuilder, "pageSize", String.valueOf(getPageSize()));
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
        // Only pageSize is added; the filter parameters and pageIndex are left to getConditionUrl.
        StringBuilder sbuilder = new StringBuilder("?");
        setItem(sbuilder, "pageSize", String.valueOf(getPageSize()));
        return sbuilder.toString();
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
        JSONObject postData = new JSONObject();
        HttpEntity entity = null;
        try
        {
            postData.put("curPage", getPageIndex());
            postData.put("pageLength", getPageSize());
            // deviceType is always 1, and the body carries only paging, so the type, IDs and band
            // do not reach it.
            postData.put("deviceType", 1);
            entity = new StringEntity(postData.toString(), "UTF-8");
            ((StringEntity) entity).setContentType("application/json");
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.error("getHttpEntity", "UnsupportedEncodingException");
        }
        catch (JSONException e)
        {
            LogUtil.error("getHttpEntity", "JSONException");
        }
        // Null is returned if JSON building or UTF-8 encoding throws; the error is logged by
        // exception type only.
        return entity;
    }
}
