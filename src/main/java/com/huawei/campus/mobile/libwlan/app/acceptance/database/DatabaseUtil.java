package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import java.util.List;

/**
 * 数据库操作接口定义
 */
public interface DatabaseUtil<T extends Object> {

    /**
     * 查找所有数据库条目
     *
     * @return List<T>
     */
    List<T> queryAll();

    /**
     * 通过对象中的键值对（instance.key/QualityTestInstance.name）应的值查找对应的对象
     *
     * @param key key
     * @return T
     */
    T queryByKey(String key);

    /**
     *
     * 通过对象中的键值对（instance.key/QualityTestInstance.name）应的值删除所有数据库中相同的数据
     * @param key key
     */
    void deleteByKey(String key);

    /**
     * 如果数据库重不存在此对象则添加否则更新
     *
     * @param instance instance
     * @return boolean
     */
    boolean addOrUpdate(T instance);

    /**
     * 删除所有数据库条目
     */
    void deleteAll();

}
