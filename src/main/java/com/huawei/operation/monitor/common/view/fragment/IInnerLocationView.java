/*
 * View contract for an indoor-location screen. The caller reads the request from getRequestEntity
 * and pushes back building, floor list, floor map and floor device results, each wrapped in
 * BaseResult. loadNoView is the path that hides the map and shows a prompt instead.
 */
package com.huawei.operation.monitor.common.view.fragment;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.BuildingListBean;
import com.huawei.operation.monitor.common.bean.FloorBean;
import com.huawei.operation.monitor.common.bean.FloorDeviceBean;
import com.huawei.operation.monitor.common.bean.FloorListBean;
import com.huawei.operation.monitor.common.bean.LocationEntity;

public interface IInnerLocationView
{
    
    /**
     * 获取请求对象
     */
    LocationEntity getRequestEntity();
    
    /**
     * 隐藏地图，显示提示信息
     */
    void loadNoView();
    
    /**
     * 显示楼栋适配器
     */
    void setBuildingAdapter(BaseResult<BuildingListBean> result);
    
    /**
     * 显示地图
     */
    void setFloorMap(BaseResult<FloorBean> result);
    
    /**
     * 绑定楼层适配器
     */
    void setFloorAdapter(BaseResult<FloorListBean> result);
    
    /**
     * 绑定楼层的设备列表
     */
    void setFloorDevices(BaseResult<FloorDeviceBean> result);
    
    /**
     * 获取fragment
     */
    InnerLocationFragment getFragment();
}
