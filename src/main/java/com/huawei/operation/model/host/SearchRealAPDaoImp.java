/*
 * ORMLite data access for SearchRealAPEntity rows, built the same way as the plan-point DAO. Each
 * method puts one equality condition on a column named by a constant, prepares the statement and
 * runs it. Deletes report how many rows they removed, queries return the matching rows or an empty
 * list, and SQLException goes to the caller.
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
 * 查询结果数据库操作
 *
 */
public class SearchRealAPDaoImp extends BaseDaoImpl<SearchRealAPEntity, Integer>
{
    
    /**
     * These strings must equal the column names declared in SearchRealAPEntity, because the
     * builders see only the strings.
     */
    private static final String APSSN = "apEsn";
    private static final String APNAME = "apName";
    private static final String APSTYLE = "apStyle";
    private static final String APTYPE = "apType";
    private static final String APSTATUS_DEPLOY = "apDeployStatus";
    
    
    public SearchRealAPDaoImp(DatabaseHelper dhHelper) throws SQLException
    {
        super(dhHelper.getConnectionSource(), SearchRealAPEntity.class);
    }
    
    public SearchRealAPDaoImp(ConnectionSource connectionSource, Class<SearchRealAPEntity> dataClass)
            throws SQLException
    {
        super(connectionSource, dataClass);
    }
    
    

    /**
     * 通过AP的类型删除数据库
     * @throws SQLException
     */
    public int deleteapByType(int type) throws SQLException
    {
        DeleteBuilder<SearchRealAPEntity, Integer> builder = this.deleteBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
        where.eq(APTYPE, type);
        // Removes every row of the given apType and returns the count, which is 0 when none match.
        return this.delete(builder.prepare());
    }
    
    /**
     * 通过AP的ESN删除数据库
     * @throws SQLException
     */
    public int deleteapByApEsn(String apEsn) throws SQLException
    {
        DeleteBuilder<SearchRealAPEntity, Integer> builder = this.deleteBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
		where.eq(APSSN, apEsn);
        // Every row carrying this ESN is removed, so duplicate entries for one ESN go together.
        return this.delete(builder.prepare());
    }
    
    
    
    
    public List<SearchRealAPEntity> queryByType(int apTpye) throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> builder = queryBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
        where.eq(APTYPE, apTpye);
        return this.query(builder.prepare());
    }
    
    /**
     * Takes no argument and returns the rows whose apDeployStatus column equals the fixed value 4.
     */
    public List<SearchRealAPEntity> queryUnDeployAp() throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> builder = queryBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
        where.eq(APSTATUS_DEPLOY, 4);
        return this.query(builder.prepare());
    }
    
    /**
     * The string argument is matched against the apStyle column; the int apType column is matched
     * by queryByType above.
     */
    public List<SearchRealAPEntity> queryByApType(String apTpye) throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> builder = queryBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
        where.eq(APSTYLE, apTpye);
        return this.query(builder.prepare());
    }

    public List<SearchRealAPEntity> queryByApName(String apName) throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> builder = queryBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
        where.eq(APNAME, apName);
        return this.query(builder.prepare());
    }
    
    /**
     * Matches the apEsn column exactly and returns every row that carries that ESN.
     */
    public List<SearchRealAPEntity> queryByEsn(String apEsn) throws SQLException
    {
        QueryBuilder<SearchRealAPEntity, Integer> builder = queryBuilder();
        Where<SearchRealAPEntity, Integer> where = builder.where();
        where.eq(APSSN, apEsn);
        return this.query(builder.prepare());
    }
    

}
