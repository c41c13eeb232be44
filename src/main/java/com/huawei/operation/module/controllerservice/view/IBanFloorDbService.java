package com.huawei.operation.module.controllerservice.view;

import com.huawei.operation.module.controllerbean.ImageStatusFloorBarBean;
import com.huawei.operation.module.controllerbean.ImageStatusFloorBean;
import com.huawei.operation.module.controllerdb.BanFloorEntity;

import java.util.List;
import java.util.Map;

/**
 * 楼栋楼层数据库接口
 *
 */
public interface IBanFloorDbService {
    /**
     * 查询楼栋部署情况
     *
     * @return 部署情况集合
     */
    List<Boolean> queryBanDeploy();

    /**
     * 返回所有楼栋所有楼层
     *
     * @param banFloorList 楼栋楼层集合
     * @return 楼栋楼层集合
     */
    List<ImageStatusFloorBarBean> getAllBanAndFloors(List<BanFloorEntity> banFloorList);

    /**
     * 通过各栋Id和楼栋名字Map集合
     *
     * @param banFloorList 楼栋楼层集合
     * @return 通过各栋Id和楼栋名字Map集合
     */
    Map<String, String> getBanIdBanNameMap(List<BanFloorEntity> banFloorList);

    /**
     * 通过楼栋楼层集合获取所有楼层集合
     *
     * @param banFloorList 楼栋楼层集合
     * @param banId 楼栋ID
     * @return 楼层集合
     */
    List<BanFloorEntity> queryEntitysByBanId(List<BanFloorEntity> banFloorList, String banId);

    /**
     * 通过楼栋楼层集合获取所有楼层集合
     *
     * @param path 楼栋楼层集合
     * @return 楼层集合
     */
    List<BanFloorEntity> getEntitys(List<ImageStatusFloorBarBean> path);

    /**
     * 返回楼栋id与楼层集合的map
     *
     * @param banFloorList 楼栋楼层集合
     * @return 楼栋id和楼层集合的map
     */
    Map<String, List<ImageStatusFloorBean>> getBanAndFloorMap(List<BanFloorEntity> banFloorList);

    /**
     * 通过bandId获取楼层信息
     *
     * @param banFloorList 楼栋楼层集合
     * @param banId 楼栋ID
     * @return 楼层信息
     */
    List<ImageStatusFloorBean> queryFloorByBanId(List<BanFloorEntity> banFloorList, String banId);

    /**
     * 通过banId获取楼栋名称
     *
     * @param banForFloors 楼栋ID
     * @param banFloorList 楼栋楼层集合
     * @return 楼栋名称
     */
    String getBanNameByBanId(String banForFloors, List<BanFloorEntity> banFloorList);

    /**
     * 返回所有楼栋id
     *
     * @param banFloorList 楼栋楼层集合
     * @return 所有楼栋id
     */
    List<String> getAllBanIds(List<BanFloorEntity> banFloorList);
}
