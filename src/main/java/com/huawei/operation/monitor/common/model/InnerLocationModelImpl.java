/*
 * Queries indoor-map data for buildings, floors and the devices on a floor, and each call forwards
 * the LocationEntity to a fixed controller path through RequestHelp.rest. The building list, floor
 * list and floor map requests are POSTs under the indoor-map prefix. The floor device list is a
 * GET under the device-manager prefix.
 */
package com.huawei.operation.monitor.common.model;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.net.RequestHelp;
import com.huawei.campus.mobile.common.net.RestType;
import com.huawei.operation.monitor.common.bean.BuildingListBean;
import com.huawei.operation.monitor.common.bean.FloorBean;
import com.huawei.operation.monitor.common.bean.FloorDeviceBean;
import com.huawei.operation.monitor.common.bean.FloorListBean;
import com.huawei.operation.monitor.common.bean.LocationEntity;

/**
 * query inner location model implementation
 */
public class InnerLocationModelImpl implements IInnerLocationModel {
    @Override
    public BaseResult<BuildingListBean> queryBuildingList(LocationEntity entity) {
        return RequestHelp.rest(RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/building/info", entity, BaseResult.class,
                BuildingListBean.class);

    }

    @Override
    public BaseResult<FloorListBean> queryFloorList(LocationEntity entity) {
        return RequestHelp.rest(RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/floor/list", entity, BaseResult.class, FloorListBean.class);
    }

    @Override
    public BaseResult<FloorBean> queryFloorMap(LocationEntity entity) {
        return RequestHelp.rest(RestType.POST,
                "/controller/cloud/v2/mobile/indoormap/floor/info", entity, BaseResult.class, FloorBean.class);
    }

    /**
     * This is the only GET here and the only call outside the indoor-map prefix, so how the
     * entity's fields reach the server depends on how RequestHelp handles GET.
     */
    @Override
    public BaseResult<FloorDeviceBean> queryFloorDeviceList(LocationEntity entity) {
        return RequestHelp.rest(RestType.GET, "/controller/cloud/v2/mobile/devicemanager/floor/devices", entity,
                BaseResult.class, FloorDeviceBean.class);
    }
}
