package com.huawei.operation.module.diagnosis.service.impl;

/**
 * Gets the chosen type and the coordinates that go with it.
 */
public interface ChooseMethodListener
{

    /**
     *@Title: skipActivity
     *@param type 跳转类型
     *@param lat 经纬度 lat
     *@param lon 经纬度 lon
     */
    public void skipActivity(int type, double lat, double lon);
}
