/*
 * ORMLite data access for SearchPlanAPEntity rows. Each method puts one exact-equality condition
 * on a single column, prepares the statement and runs it. Queries return the matching rows, or an
 * empty list when none match, and the delete returns how many rows it removed. Column names come
 * from the string constants, and SQLException is passed on to the caller.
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

public class SearchPlanApDaoImp extends BaseDaoImpl<SearchPlanAPEntity, Integer>
{

    /**
     * The builders only ever see these strings, so renaming a column in SearchPlanAPEntity means
     * changing the matching string here.
     */
    private static final String APSSN = "planPointEsn";
    private static final String APNAME = "planPointName";
    private static final String APTYPE = "apType";
    private static final String APSTYLE = "apType";
    private static final String POINT_TYPE = "planPointStyle";

    public SearchPlanApDaoImp(DatabaseHelper dhHelper) throws SQLException
    {
        super(dhHelper.getConnectionSource(), SearchPlanAPEntity.class);
    }
    
    public SearchPlanApDaoImp(ConnectionSource connectionSource, Class<SearchPlanAPEntity> dataClass)
            throws SQLException
    {
        super(connectionSource, dataClass);
    }
    
    
    /**
     * Removes every plan point whose apType equals the argument and returns how many went, 0 when
     * none match.
     */
    public int deleteapByType(int type) throws SQLException
    {
        DeleteBuilder<SearchPlanAPEntity, Integer> builder = deleteBuilder();
        Where<SearchPlanAPEntity, Integer> where = builder.where();
        where.eq(APTYPE, type);
        return this.delete(builder.prepare());
    }
    
    
    

    
    /**
     * This filters on the int apType column; queryByPointType below filters on the separate string
     * column planPointStyle.
     */
    public List<SearchPlanAPEntity> queryByType(int apTpye) throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> builder = queryBuilder();
        Where<SearchPlanAPEntity, Integer> where = builder.where();
        where.eq(APTYPE, apTpye);
        return this.query(builder.prepare());
    }
    
    public List<SearchPlanAPEntity> queryByPointType(String apTpye) throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> builder = queryBuilder();
        Where<SearchPlanAPEntity, Integer> where = builder.where();
        where.eq(POINT_TYPE, apTpye);
        return this.query(builder.prepare());
    }
    

    /**
     * Matches the whole planPointName exactly; partial names return an empty list.
     */
    public List<SearchPlanAPEntity> queryByApName(String apName) throws SQLException
    {
        QueryBuilder<SearchPlanAPEntity, Integer> builder = queryBuilder();
        Where<SearchPlanAPEntity, Integer> where = builder.where();
        where.eq(APNAME, apName);
        return this.query(builder.prepare());
    }
    
    /**
     * 通过虚拟AP的ESN查找
     * @throws SQLException
     */
    public List<SearchPlanAPEntity> queryByEsn(String apEsn) throws SQLException
    {
        // Matches the planPointEsn column; when several rows share one ESN, all of them are
        // returned.
        QueryBuilder<SearchPlanAPEntity, Integer> builder = queryBuilder();
        Where<SearchPlanAPEntity, Integer> where = builder.where();
        where.eq(APSSN, apEsn);
        return this.query(builder.prepare());
    }
    
    

}
