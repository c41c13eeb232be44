/*
 * ORMLite data access for EquipmentEntity rows. Each method builds a WHERE clause on one column
 * with the library's builders, prepares it and runs it on the helper's connection. Deletes return
 * how many rows were removed, queries return the matching rows or an empty list when none match,
 * and database errors reach the caller as SQLException.
 */
package com.huawei.operation.model.host;

import com.huawei.operation.common.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * 设备dao
 */
public class EquipmentDaoImpl extends BaseDaoImpl<EquipmentEntity, Integer>
{
    /**
     * These names go straight into the builders and must equal the column names declared in
     * EquipmentEntity.
     */
    private static final String TYPE = "type";
    private static final String EQUIPMENT_ID = "equipmentId";
    private static final String EQUIPMENT_NAME = "equipmentName";

    /**
     * 构造函数
     * @param dhHelper 数据库辅助器
     * @throws SQLException SQLException
     */
	  public EquipmentDaoImpl(DatabaseHelper dhHelper) throws SQLException
	  {
	        super(dhHelper.getConnectionSource(), EquipmentEntity.class);
	  }
	  
	  /**
	   * Builds the same DAO from a connection source and entity class given directly, instead of
	   * from a DatabaseHelper.
	   */
	  public EquipmentDaoImpl(ConnectionSource connectionSource, Class<EquipmentEntity> dataClass) throws SQLException
	  {
	        super(connectionSource, dataClass);
	  }
	  
	  /**
	     * 通过设备id删除设备记录
     * @throws SQLException SQLException
	     */
	    public int deleteEquipmentById(String equipmentId) throws SQLException
	    {
	        DeleteBuilder<EquipmentEntity, Integer> builder = deleteBuilder();
	        builder.where().eq(EQUIPMENT_ID, equipmentId);
	        // Every row with this equipmentId is removed, not just the first; the result is 0 when
	        // none match.
	        return this.delete(builder.prepare());
	    }
	    
	    
	    /**
	     * 删除设备表中type为2的所有设备
	     * @throws SQLException SQLException
	     */
	    public int deleteAllEquipment() throws SQLException
	    {
	        DeleteBuilder<EquipmentEntity, Integer> builder = deleteBuilder();
	        Where<EquipmentEntity, Integer> where = builder.where();
	        where.eq(TYPE, 2);
	        return this.delete(builder.prepare());
	    }
	    
	    
	    /**
	     * 通过设备名称查找设备
	     * @param equipmentName 设备名称
	     * @throws SQLException SQLException
	     */
	    public List<EquipmentEntity> queryEquipmentByName(String equipmentName) throws SQLException
	    {
	        QueryBuilder<EquipmentEntity, Integer> builder = queryBuilder();
	        Where<EquipmentEntity, Integer> where = builder.where();
	        where.eq(EQUIPMENT_NAME, equipmentName);
	        return this.query(builder.prepare());
	    }
	  
	  
}
