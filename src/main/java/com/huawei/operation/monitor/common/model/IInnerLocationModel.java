package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.operation.monitor.common.bean.BuildingListBean;
import com.huawei.operation.monitor.common.bean.FloorBean;
import com.huawei.operation.monitor.common.bean.FloorDeviceBean;
import com.huawei.operation.monitor.common.bean.FloorListBean;
import com.huawei.operation.monitor.common.bean.LocationEntity;

/**
 * query Inner Location model interface
 */
public interface IInnerLocationModel {
    /**
     * Query Building list
     * @param entity LocationEntity
     * @return BaseResult<BuildingListBean>
     */
    BaseResult<BuildingListBean> queryBuildingList(LocationEntity entity);

    /**
     * Query Floor list
     * @param entity LocationEntity
     * @return BaseResult<FloorListBean>
     */
    BaseResult<FloorListBean> queryFloorList(LocationEntity entity);

    /**
     * Query Floor Map
     * @param entity LocationEntity
     * @return BaseResult<FloorBean>
     */
    BaseResult<FloorBean> queryFloorMap(LocationEntity entity);

    /**
     * Query Floor Device list
     * @param entity LocationEntity
     * @return BaseResult<FloorDeviceBean>
     */
    BaseResult<FloorDeviceBean> queryFloorDeviceList(LocationEntity entity);
}
