package com.huawei.operation.monitor.common.bean;

import java.util.List;

/**
 * 设备列表
 *
 */
public class FloorDeviceBean
{
    /**
     * 离线设备数量
     */
    private String offlineNum;

    /**
     * 告警数量
     */
    private String tipNum;

    /**
     * 在线设备数量
     */
    private String normalNum;

    /**
     * 设备总数
     */
    private String totalNum;

    /**
     * 故障设备总数
     */
    private String faultNum;

    /**
     * 设备信息
     */
    private List<DeviceDetailBean> deviceList;

    /**
     * 获得totalNum
     *
     * @return totalNum
     */
    public String getTotalNum()
    {
        // The counts are held as strings exactly as received, so callers must parse them before
        // doing any arithmetic and be ready for null or non-numeric values.
        return totalNum;
    }

    /**
     * 设置totalNum
     *
     * @param totalNum totalNum
     */
    public void setTotalNum(String totalNum)
    {
        this.totalNum = totalNum;
    }

    /**
     * 获得tipNum
     *
     * @return tipNum
     */
    public String getTipNum()
    {
        return tipNum;
    }

    /**
     * 设置tipNum
     *
     * @param tipNum tipNum
     */
    public void setTipNum(String tipNum)
    {
        this.tipNum = tipNum;
    }

    /**
     * 获得offlineNum
     *
     * @return offlineNum
     */
    public String getOfflineNum()
    {
        return offlineNum;
    }

    /**
     * 设置offlineNum
     *
     * @param offlineNum offlineNum
     */
    public void setOfflineNum(String offlineNum)
    {
        this.offlineNum = offlineNum;
    }

    /**
     * 获得normalNum
     *
     * @return normalNum
     */
    public String getNormalNum()
    {
        return normalNum;
    }

    /**
     * 设置normalNum
     *
     * @param normalNum normalNum
     */
    public void setNormalNum(String normalNum)
    {
        this.normalNum = normalNum;
    }

    /**
     * 获得deviceList
     *
     * @return deviceList
     */
    public List<DeviceDetailBean> getDeviceList()
    {
        // Returns the stored list itself, so changes made through it are seen by this bean; it is
        // null until set.
        return deviceList;
    }

    /**
     * 设置deviceList
     *
     * @param deviceList deviceList
     */
    public void setDeviceList(List<DeviceDetailBean> deviceList)
    {
        // Keeps a reference to the caller's list rather than a copy.
        this.deviceList = deviceList;
    }

    /**
     * 获得faultNum
     *
     * @return faultNum
     */
    public String getFaultNum()
    {
        return faultNum;
    }

    /**
     * 设置faultNum
     *
     * @param faultNum faultNum
     */
    public void setFaultNum(String faultNum)
    {
        this.faultNum = faultNum;
    }

}
