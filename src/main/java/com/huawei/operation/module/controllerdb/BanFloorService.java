/*
 * Converts between flat floor rows, where each BanFloorEntity carries both a floor and its
 * building, and per-building groupings of ImageStatusFloorBean. The read side first collects
 * distinct building ids with getAllBanIds, then filters rows per id with queryEntitysByBanId,
 * copying floor id, name and number into beans that are returned as lists or maps. getEntitys goes
 * the other way, flattening building bars back into rows. It also refills a static list of
 * per-building deploy-whole flags that queryBanDeploy returns, so every instance shares that list
 * and it reflects only the last getEntitys call.
 */
package com.huawei.operation.module.controllerdb;

import com.huawei.operation.module.controllerbean.ImageStatusFloorBarBean;
import com.huawei.operation.module.controllerbean.ImageStatusFloorBean;
import com.huawei.operation.module.controllerservice.view.IBanFloorDbService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BanFloorService implements IBanFloorDbService
{
    /**
     * Static, so one list serves all instances. getEntitys clears and refills it, and
     * queryBanDeploy returns this same object, which stays empty until getEntitys runs.
     */
    private static List<Boolean> banDeployList = new ArrayList<Boolean>(16);
    
    /**
     * 根据建筑id查询楼层
     * @param entitys 楼层框和建筑框实体
     * @param banId 建筑id
     * @return  根据建筑id查询楼层实体
     */
    @Override
    public List<BanFloorEntity> queryEntitysByBanId(List<BanFloorEntity> entitys, String banId)
    {
        // Keeps input order. An empty input, or no match, gives an empty list rather than null.
        List<BanFloorEntity> entitysByIds = new ArrayList<BanFloorEntity>(16);
        if (!entitys.isEmpty()) 
        {
            int i = 0;
            int length = entitys.size();
            while (i < length) 
            {
                // equals is called on each row's building id, so those ids must be non-null; a
                // null banId simply matches nothing.
                if (entitys.get(i).getBuildingId().equals(banId)) 
                {
                    entitysByIds.add(entitys.get(i));
                }
                ++i;
            }
        }
        return entitysByIds;
    }
    
    /**
     * 根据建筑id查询楼层
     * @param entitys 楼层框和建筑框实体
     * @param banId 建筑id
     * @return 根据建筑id查询楼层
     */
    @Override
    public List<ImageStatusFloorBean> queryFloorByBanId(List<BanFloorEntity> entitys, String banId)
    {
        List<ImageStatusFloorBean> floorList = new ArrayList<ImageStatusFloorBean>(16);
        // Only floor id, name and number are copied, while building fields and the deploy flag are
        // dropped. For example, rows for floors F1 and F2 of building A give two beans in that
        // order.
        List<BanFloorEntity> entitysByIds = queryEntitysByBanId(entitys, banId);
        int entityLength = entitysByIds.size();
        for (int h = 0; h < entityLength; h++)
        {
            ImageStatusFloorBean bean = new ImageStatusFloorBean();
            bean.setFloorId(entitysByIds.get(h).getFloorId());
            bean.setFloorName(entitysByIds.get(h).getFloorName());
            bean.setFloorNumber(entitysByIds.get(h).getFloorNumber());
            floorList.add(bean);
        }
        return floorList;
    }
    
    /**
     * 获取所有建筑id
     * @param entitys 楼层框和建筑框实体
     * @return 获取所有建筑id
     */
    @Override
    public List<String> getAllBanIds(List<BanFloorEntity> entitys)
    {
        // Yields distinct building ids in first-seen order: ids A, B, A, C give [A, B, C].
        List<String> banIds = new ArrayList<String>(16);
        int entitylength = entitys.size();
        if (!entitys.isEmpty()) 
        {
            for (int i = 0; i < entitylength; i++) 
            {
                // length is captured before the inner loop, so an id added during that pass is not
                // compared again. The contains check is what keeps duplicates out.
                int length = banIds.size();
                if (length == 0)
                {
                    banIds.add(entitys.get(i).getBuildingId());
                } 
                else 
                {
                    for (int k = 0; k < length; k++)
                    {
                        if (!(banIds.get(k).equals(entitys.get(i).getBuildingId()))) 
                        {
                            if (!(banIds.contains(entitys.get(i).getBuildingId()))) 
                            {
                                banIds.add(entitys.get(i).getBuildingId());
                            }
                        }
                    }
                }
            }
        }
        return banIds;
    }
    /**
     * 获取所有的楼框和楼层
     * @param entitys 楼层框和建筑框实体
     * @return 获取所有的楼框和楼层
     */
    @Override
    public List<ImageStatusFloorBarBean> getAllBanAndFloors(List<BanFloorEntity> entitys)
    {
        List<ImageStatusFloorBarBean> beans = new ArrayList<ImageStatusFloorBarBean>(16);
        ImageStatusFloorBarBean floorBarBean = null;
        // Each id here came from some row, so queryEntitysByBanId returns at least one row for it
        // and get(0) below always finds an element.
        List<String> banIds = getAllBanIds(entitys);
        if (!banIds.isEmpty())
        {
            int banIdsLength = banIds.size();
            for (int n = 0; n < banIdsLength; n++)
            {
                List<BanFloorEntity> entitysByIds = queryEntitysByBanId(entitys, banIds.get(n));
                List<ImageStatusFloorBean> floorList = new ArrayList<ImageStatusFloorBean>(16);
                floorBarBean = new ImageStatusFloorBarBean();
                int entityLength = entitysByIds.size();
                for (int h = 0; h < entityLength; h++)
                {
                    ImageStatusFloorBean bean = new ImageStatusFloorBean();
                    bean.setFloorId(entitysByIds.get(h).getFloorId());
                    bean.setFloorName(entitysByIds.get(h).getFloorName());
                    bean.setFloorNumber(entitysByIds.get(h).getFloorNumber());
                    floorList.add(bean);
                    // The same floorList object is set on each pass, so the bar ends up holding
                    // every floor of its building.
                    floorBarBean.setFloorList(floorList);
                }
                floorBarBean.setBuildingId(banIds.get(n));
                // The building name comes from the first matching row; if rows of one building
                // disagree on the name, only that first one is kept.
                floorBarBean.setBuildingName(entitysByIds.get(0).getBuildingName());
                beans.add(floorBarBean);
            }
        }
        return beans;
    }
    /**
     * 获取所有楼和楼下所有楼层的映射关系
     * @param entitys 楼层框和建筑框实体
     * @return 获取所有楼和楼下所有楼层的映射关系
     */
    @Override
    public Map<String, List<ImageStatusFloorBean>> getBanAndFloorMap(List<BanFloorEntity> entitys)
    {
        // Ids are distinct, so no key is overwritten. Being a HashMap, the map does not keep the
        // building order of the rows.
        HashMap<String, List<ImageStatusFloorBean>> maps = new HashMap<String, List<ImageStatusFloorBean>>(16);
        List<String> banIds = getAllBanIds(entitys);
        if (!banIds.isEmpty())
        {
            int banIdsLength = banIds.size();
            for (int n = 0; n < banIdsLength; n++)
            {
                List<BanFloorEntity> entitysByIds = queryEntitysByBanId(entitys, banIds.get(n));
                List<ImageStatusFloorBean> floorList = new ArrayList<ImageStatusFloorBean>(16);
                int entityLength = entitysByIds.size();
                for (int h = 0; h < entityLength; h++)
                {
                    ImageStatusFloorBean bean = new ImageStatusFloorBean();
                    bean.setFloorId(entitysByIds.get(h).getFloorId());
                    bean.setFloorName(entitysByIds.get(h).getFloorName());
                    bean.setFloorNumber(entitysByIds.get(h).getFloorNumber());
                    floorList.add(bean);
                }
                maps.put(banIds.get(n), floorList);
            }
        }
        return maps;
    }
    /**
     * 获取所有楼id和楼名称的映射关系
     * @param entitys 楼层框和建筑框实体
     * @return 获取所有楼id和楼名称的映射关系
     */
    @Override
    public Map<String, String> getBanIdBanNameMap(List<BanFloorEntity> entitys)
    {
        Map<String, String> maps = new HashMap<String, String>(16);
        List<String> banIds = getAllBanIds(entitys);
        if (!banIds.isEmpty()) 
        {
            int banIdsLength = banIds.size();
            for (int n = 0; n < banIdsLength; n++) 
            {
                List<BanFloorEntity> entitysByIds = queryEntitysByBanId(entitys, banIds.get(n));
                maps.put(banIds.get(n), entitysByIds.get(0).getBuildingName());
            }
        }
        return maps;
    }
    /**
     * 根据楼ID获取楼名称
     * @param banId 建筑id
     * @param entitys 楼层框和建筑框实体
     * @return 根据楼ID获取楼名称
     */
    @Override
    public String getBanNameByBanId(String banId, List<BanFloorEntity> entitys)
    {
        // Rebuilds the whole id-to-name map on every call, and an id with no rows gives null.
        Map<String, String> maps = getBanIdBanNameMap(entitys);
        return maps.get(banId);
    }
    /**
     * 
     * @param floorAndBanList 楼层框和建筑框
     * @return 所有的楼层框实体
     */
    @Override
    public List<BanFloorEntity>  getEntitys(List<ImageStatusFloorBarBean> floorAndBanList)
    {
        List<BanFloorEntity> entitys= new ArrayList<BanFloorEntity>(16);
        List<String> banIds = new ArrayList<String>(16);
        // Clearing first keeps the flags in step with the latest input: bars [A(true), B(false)]
        // give [true, false]. A null input leaves the list empty and returns an empty list.
        banDeployList.clear();
        if (floorAndBanList != null)
        {
            for (int m=0,length = floorAndBanList.size() ; m < length;m++)
            {
                banIds.add(floorAndBanList.get(m).getBuildingId());
                banDeployList.add(floorAndBanList.get(m).isDeployWholes());
            }
            // For each bar's id, every bar with that id is expanded. With distinct building ids,
            // rows come out bar by bar in input order, with floors in list order.
            for (int i = 0,banIdLength = banIds.size(),floorAndBanLength = floorAndBanList.size();i < banIdLength;i++)
            {
                for (int j = 0;j < floorAndBanLength;j++)
                {
                    if (floorAndBanList.get(j).getBuildingId().equals(banIds.get(i)))
                    {
                        List<ImageStatusFloorBean> floorList = floorAndBanList.get(j).getFloorList();
                        int floorLength = floorList.size();
                        for (int m = 0;m<floorLength;m++)
                        {
                            // Each row copies its floor fields plus the owning bar's building id,
                            // name and deploy-whole flag, giving the flat form the read methods
                            // take.
                            BanFloorEntity entity = new BanFloorEntity();
                            entity.setFloorId(floorList.get(m).getFloorId());
                            entity.setFloorName(floorList.get(m).getFloorName());
                            entity.setFloorNumber(floorList.get(m).getFloorNumber());
                            entity.setBuildingId(floorAndBanList.get(j).getBuildingId());
                            entity.setBuildingName(floorAndBanList.get(j).getBuildingName());
                            entity.setDeployWhole(floorAndBanList.get(j).isDeployWholes());
                            
                            entitys.add(entity);
                        }
                    }
                }
            }
        }
        return entitys;
    }
	/**
	 * 获取建筑是否部署整体的数据
	 */
    @Override
    public List<Boolean> queryBanDeploy()
    {
        // Returns the static list itself, so a later getEntitys call on any instance changes what
        // the caller holds.
        return banDeployList;
    }
}
