/*
 * Wraps an ORMLite Dao for BanFloorEntity obtained from DBHelper and offers insert-or-update, bulk
 * delete and query-all. Each SQLException is logged and swallowed rather than thrown.
 */
package com.huawei.operation.module.controllerdb;

import android.content.Context;

import com.huawei.operation.common.db.DBHelper;
import com.huawei.operation.util.logutil.OperationLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbBanFloorHandle
{
    private static final OperationLogger LOGGER = OperationLogger.getInstence();
    private Context mContext;
    /**
     * Stays null if getDao fails in the constructor.
     */
    private Dao<BanFloorEntity, Integer> banFloorHelper = null;
    public DbBanFloorHandle(Context mContext)
    {
        this.mContext = mContext;
        try {
            this.banFloorHelper = DBHelper.getHelper(this.mContext).getDao(BanFloorEntity.class);
            return;
        }
        catch (SQLException e) 
        {
            LOGGER.log("error", DbBanFloorHandle.class.getName(),
                "DbBanFloorHandle falid");
        }
    }
    public void insertEntity(BanFloorEntity entity)
    {
        try {
            // createOrUpdate inserts the row when its id is not found and updates it otherwise.
            this.banFloorHelper.createOrUpdate(entity);
            return;
        } catch (SQLException e) {
            LOGGER.log("error", DbBanFloorHandle.class.getName(),
                    "insertEntity faild");
        }
    }
    public void deleteAll(List<BanFloorEntity> entitys)
    {
        try
        {
            // Deletes one row per entity by its id. The loop runs inside the try, so the first
            // SQLException stops the remaining deletes, while earlier deletes stay done.
            if (!entitys.isEmpty()) 
            {
                int i = 0;
                int recordLength = entitys.size();
                while (i < recordLength) 
                {
                    this.banFloorHelper.deleteById(entitys.get(i).getId());
                    ++i;
                }
            }
        } catch (SQLException e) {
            LOGGER.log("error", "DbBanFloorHandle", "deleteAll faild");
        }
    }
    public List<BanFloorEntity> queryAllEntitys()
    {
        // Starts as an empty list so that a failed query returns an empty list rather than null.
        List<BanFloorEntity> entitys = new ArrayList<>(16);
        try {
            entitys = this.banFloorHelper.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("error", DbBanFloorHandle.class.getName(),
                    "queryAllEntitys faild");
        }
        return entitys;
    }
}
