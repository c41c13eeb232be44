package com.huawei.acceptance.database;

import java.util.List;

/**
 * Database
 *
 */
public interface DatabaseUtil<T> {

    /**
     * Add data to the database or update the data
     *
     * @param entry Data that needed to be added or updated
     * @return true:success;false:fail
     */
    boolean addOrUpdate(T entry);

    /**
     * Delete data from database based by KEY
     *
     * @param key Data's ID that needed to be deleted
     */
    void deleteByKey(String key);

    /**
     * Get data from database by KEY
     *
     * @param key Data's ID that needed to be quired
     * @return Returns the data that quired by the ID
     */
    T queryByKey(String key);

    /**
     * Get data from database
     *
     * @return Return all datum from database
     */
    List<T> queryAll();

    /**
     * Clear the database
     */
    void deleteAll();
}
