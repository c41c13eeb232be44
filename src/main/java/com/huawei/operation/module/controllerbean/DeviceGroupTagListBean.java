/*
 * Describes one request keyed by a device group id. The id travels only in the query string built
 * by getConditionUrl, while getStringEntity returns an empty string body and getHttpEntity returns
 * an empty UTF-8 form. The tag list is held alongside through its getter and setter.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import com.huawei.operation.util.logutil.OperationLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * <设备组标签列表>
 */
public class DeviceGroupTagListBean extends RequestEntity
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    
    private String deviceGroupId;
    
    private List<DeviceGroupTag> tagList;
    
 

    @Override
    public String getConditionUrl() {
        // Plain concatenation with no URL encoding: an id of g7 gives ?deviceGroupId=g7, and a
        // null id gives ?deviceGroupId=null.
        return "?deviceGroupId=" + deviceGroupId;
    }

    @Override
    public String getStringEntity() {
        return "";
    }

    @Override
    public HttpEntity getHttpEntity() {
        HttpEntity httpEntity = null;
        try {
            // 用于设置POST请求的参数（此请求无参数）
            List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>(16);
            // An empty pair list encodes to a zero-length form body. Every Java runtime supports
            // UTF-8, so the encoding exception is not expected, and null is returned only if it
            // were raised.
            httpEntity = new UrlEncodedFormEntity(formparams, "UTF-8");
        } catch (IOException e) {
            LOGGER.log("error", ApStatusByFloorIdBean.class.getName(), "getHttpEntity error");
        }
        return httpEntity;
    }
    /**
     * @return Returns the deviceGroupId.
     */
    public String getDeviceGroupId()
    {
        return deviceGroupId;
    }
    /**
     * @param deviceGroupId The deviceGroupId to set.
     */
    public void setDeviceGroupId(String deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }
    /**
     * @return Returns the tagList.
     */
    public List<DeviceGroupTag> getTagList()
    {
        return tagList;
    }
    /**
     * @param tagList The tagList to set.
     */
    public void setTagList(List<DeviceGroupTag> tagList)
    {
        this.tagList = tagList;
    }
    
}
