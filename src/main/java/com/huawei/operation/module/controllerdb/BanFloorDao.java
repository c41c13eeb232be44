/*
 * ORMLite DAO for BanFloorEntity with Integer ids. Like the search DAO, it is built either from a
 * DatabaseHelper's connection source or from an explicit source and class.
 */
package com.huawei.operation.module.controllerdb;

import com.huawei.operation.common.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class BanFloorDao extends BaseDaoImpl<BanFloorEntity, Integer>
{
    public BanFloorDao(DatabaseHelper helper) throws SQLException
    {
        super(helper.getConnectionSource(), BanFloorEntity.class);
    }

    public BanFloorDao(ConnectionSource connectionSource, Class<BanFloorEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }
}
