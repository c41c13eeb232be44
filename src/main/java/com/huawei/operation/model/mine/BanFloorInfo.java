/*
 * Carries the building selection and floor data as a plain holder with no logic beyond accessors.
 * The setters keep the passed list and map references without copying, so later changes by the
 * caller show through the getters.
 */
package com.huawei.operation.model.mine;

import com.huawei.operation.module.controllerbean.ImageStatusFloorBean;

import java.util.List;
import java.util.Map;

/**
 * 楼栋楼层信息
 */

public class BanFloorInfo {


    /**
     * Nothing here checks this ID against banIds.
     */
    private String mSelectBanID;
    //楼栋id
    private List<String> banIds;
    //楼栋名称
    private Map<String, String> banIdBanNameMap;
    //楼层
    private Map<String, List<ImageStatusFloorBean>> floorMap;
    //是否有部署模型
    private List<Boolean> banDeployList;

    public String getmSelectBanID() {
        return mSelectBanID;
    }

    public void setmSelectBanID(String mSelectBanID) {
        this.mSelectBanID = mSelectBanID;
    }

    public List<String> getBanIds() {
        return banIds;
    }

    public void setBanIds(List<String> banIds) {
        this.banIds = banIds;
    }

    public Map<String, String> getBanIdBanNameMap() {
        return banIdBanNameMap;
    }

    public void setBanIdBanNameMap(Map<String, String> banIdBanNameMap) {
        this.banIdBanNameMap = banIdBanNameMap;
    }

    public Map<String, List<ImageStatusFloorBean>> getFloorMap() {
        return floorMap;
    }

    public void setFloorMap(Map<String, List<ImageStatusFloorBean>> floorMap) {
        this.floorMap = floorMap;
    }

    /**
     * A list of Boolean, so entries may be null, and nothing here ties its size or order to
     * banIds.
     */
    public List<Boolean> getBanDeployList() {
        return banDeployList;
    }

    public void setBanDeployList(List<Boolean> banDeployList) {
        this.banDeployList = banDeployList;
    }
}
