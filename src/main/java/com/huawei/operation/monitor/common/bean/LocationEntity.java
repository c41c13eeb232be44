/*
 * Carries the floor, building, device group and device IDs for a device location upload and turns
 * them into request parts through IRequestEntity. getConditionUrl builds the query string from
 * floorId, pageIndex and a fixed page size, while getHttpEntity builds the UTF-8 JSON body and
 * getStringEntity contributes only an empty string. Each builder reads the fields at call time, so
 * the setters must run before the request parts are requested.
 */
package com.huawei.operation.monitor.common.bean;

import com.huawei.campus.mobile.common.net.IRequestEntity;
import com.huawei.campus.mobile.common.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备位置上传请求参数
 *
 */
public class LocationEntity implements IRequestEntity
{
    /**
     * 单页最大个数
     */
    private static final int DEVICES_PAGE_SIZE = 200000;

    /**
     * 楼层ID
     */
    private String floorId;

    /**
     * 建筑ID
     */
    private String buildingId;

    /**
     * 设备组ID
     */
    private String deviceGroupId;

    /**
     * 上传的设备Id
     */
    private List<String> deviceIdList;

    /**
     * 当前页号
     */
    private int pageIndex;

    /**
     * 每页大小
     */
    private int pageSize;

    /**
     * 获得deviceGroupId
     *
     * @return deviceGroupId
     */
    public String getDeviceGroupId()
    {
        return deviceGroupId;
    }

    /**
     * 设置deviceGroupId
     *
     * @param deviceGroupId deviceGroupId
     */
    public void setDeviceGroupId(String deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * 获得buildingId
     *
     * @return buildingId
     */
    public String getBuildingId()
    {
        return buildingId;
    }

    /**
     * 设置buildingId
     *
     * @param buildingId buildingId
     */
    public void setBuildingId(String buildingId)
    {
        this.buildingId = buildingId;
    }

    /**
     * 获得floorId
     *
     * @return floorId
     */
    public String getFloorId()
    {
        return floorId;
    }

    /**
     * 设置floorId
     *
     * @param floorId floorId
     */
    public void setFloorId(String floorId)
    {
        this.floorId = floorId;
    }

    /**
     * 获得deviceIdList
     *
     * @return deviceIdList
     */
    public List<String> getDeviceIdList()
    {
        return deviceIdList;
    }

    /**
     * 设置deviceIdList
     *
     * @param deviceIdList deviceIdList
     */
    public void setDeviceIdList(List<String> deviceIdList)
    {
        this.deviceIdList = deviceIdList;
    }

    /**
     * 获取请求url参数
     *
     * @return url
     */
    @Override
    public String getConditionUrl()
    {
        // Values are appended without URL encoding, and a null floorId is written as the text
        // null; for floorId F1 and pageIndex 0 the result is
        // ?floorId=F1&pageIndex=0&pageSize=200000.
        StringBuilder sbuilder = new StringBuilder("?");
        sbuilder.append("floorId").append('=').append(floorId).append('&');
        sbuilder.append("pageIndex").append('=').append(pageIndex).append('&');
        // The page size written is always DEVICES_PAGE_SIZE; the pageSize field set through
        // setPageSize is not read here.
        sbuilder.append("pageSize").append('=').append(DEVICES_PAGE_SIZE);
        return sbuilder.toString();
    }

    /**
     * 返回String请求实体
     *
     * @return String请求实体
     */
    @Override
    public String getStringEntity()
    {
        // Returns an empty string, not null; the upload fields are serialized only by
        // getHttpEntity.
        return "";
    }

    /**
     * 返回HttpEntity请求实体
     *
     * @return HttpEntity请求实体
     */
    @Override
    public HttpEntity getHttpEntity()
    {
        JSONObject postData = new JSONObject();
        HttpEntity entity = null;
        try
        {
            // JSONObject.put with a null value removes the key, so any ID left unset is absent
            // from the body rather than sent as null.
            postData.put("deviceGroupId", deviceGroupId);
            postData.put("buildingId", buildingId);
            // The name and number fields are always sent as empty strings; only the ID fields
            // carry data.
            postData.put("buildingName", "");
            postData.put("floorId", floorId);
            postData.put("floorNumber", "");
            postData.put("floorName", "");
            // A null list leaves deviceIdList out of the body entirely, while an empty list is
            // sent as [].
            if (deviceIdList != null)
            {
                postData.put("deviceIdList", new JSONArray(deviceIdList));
            }
            // The JSON text is encoded as UTF-8 and tagged application/json before being returned.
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
        // Null here means a JSONException or UnsupportedEncodingException was caught; only the
        // exception type is logged, not its message.
        return entity;
    }

    /**
     * 获得pageIndex
     *
     * @return pageIndex
     */
    public int getPageIndex()
    {
        return pageIndex;
    }

    /**
     * 设置pageIndex
     *
     * @param pageIndex pageIndex
     */
    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    /**
     * 获得pageSize
     *
     * @return pageSize
     */
    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * 设置pageSize
     *
     * @param pageSize pageSize
     */
    public void setPageSize(int pageSize)
    {
        this.pageSize = pageSize;
    }

}
