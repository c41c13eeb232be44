/*
 * Holds the ESN, ID and MAC of one device for a device-detail query and exposes them through the
 * IRequestEntity methods; only the condition URL carries data, and both body methods return null.
 */
package com.huawei.operation.module.scan.entity;

import com.huawei.operation.module.scan.util.StringUtil;
import com.huawei.operation.util.httpclient.IRequestEntity;

import org.apache.http.HttpEntity;

/**
 * 查询设备详情的请求内容
 */
public class DeviceDetailEntity implements IRequestEntity
{
    private String deviceEsn;
    private String deviceId;
    private String deviceMac;
    
    public String getDeviceEsn()
    {
        return deviceEsn;
    }

    public void setDeviceEsn(String deviceEsn)
    {
        this.deviceEsn = deviceEsn;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getConditionUrl()
    {
        StringBuilder sbuilder = new StringBuilder("/");
        // A null or empty ESN or ID becomes "", and the two are joined with no separator: ESN "A1"
        // with ID "7" gives "/A17", and both empty gives "/"; deviceMac never appears here.
        sbuilder.append(StringUtil.isEmpty(deviceEsn)?"":deviceEsn);
        sbuilder.append(StringUtil.isEmpty(deviceId)?"":deviceId);
      return  sbuilder.toString();
    }

    @Override
    public String getStringEntity()
    {
       return null;
    }

    @Override
    public HttpEntity getHttpEntity()
    {
        return null;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }
}
