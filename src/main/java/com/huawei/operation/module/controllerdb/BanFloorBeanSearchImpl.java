/*
 * ORMLite DAO for BanFloorEntity rows keyed by Integer. It can be built from a DatabaseHelper's
 * connection source or from an explicit source and entity class, and it adds no methods of its
 * own.
 */
package com.huawei.operation.module.controllerdb;

import com.huawei.operation.common.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class BanFloorBeanSearchImpl extends BaseDaoImpl<BanFloorEntity, Integer>
{

    /**
     * Binds the DAO to the helper's connection source. Any SQLException that ORMLite raises while
     * setting up the table mapping goes to the caller.
     */
    public BanFloorBeanSearchImpl(DatabaseHelper databaseHelper)
        throws SQLException
    {
        super(databaseHelper.getConnectionSource(), BanFloorEntity.class);
    }

    public BanFloorBeanSearchImpl(ConnectionSource connectionSource, Class<BanFloorEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }
}
