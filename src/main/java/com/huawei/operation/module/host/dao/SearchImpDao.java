/*
 * Extends the ORMLite base DAO for search-history rows keyed by Integer, adding a delete and a
 * query that both filter on the historyType column. Each builds a where clause testing equality
 * with the given type and runs the prepared statement, letting SQLException reach the caller.
 */
package com.huawei.operation.module.host.dao;

import com.huawei.operation.common.db.DatabaseHelper;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SearchImpDao extends BaseDaoImpl<SearchHistoryEntity, Integer> {

    /**
     * Column name used in both filters. It must match the history-type column of the
     * search-history table.
     */
    private static final String HISTORYTYPE = "historyType";

    /**
     * Builds the DAO from a helper's connection source. The second constructor takes the source
     * and entity class directly.
     */
    public SearchImpDao(DatabaseHelper helper) throws SQLException{
        super(helper.getConnectionSource(), SearchHistoryEntity.class);

    }

    public SearchImpDao(ConnectionSource connectionSource, Class<SearchHistoryEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * 删除查询历史
     * @param searchType 查询历史类型
     * @return 删除条数
     * @throws SQLException sql异常
     */
    public int deleteAllSearchHostoies(int searchType) throws SQLException {
        DeleteBuilder<SearchHistoryEntity, Integer> deleteBuilder = deleteBuilder();
        Where<SearchHistoryEntity, Integer> where = deleteBuilder.where();
        where.eq(HISTORYTYPE, searchType);
        // Returns the number of rows removed, which is 0 when no row has that type.
        return delete(deleteBuilder.prepare());
    }

    /**
     * 根据类型特定查询
     * @param searchType 查询类型
     * @return 查询数据
     * @throws SQLException sql异常
     */
    public List<SearchHistoryEntity> queryByType(int searchType) throws SQLException {
        QueryBuilder<SearchHistoryEntity, Integer> queryBuilder = queryBuilder();
        Where<SearchHistoryEntity, Integer> where = queryBuilder.where();
        where.eq(HISTORYTYPE, searchType);
        // Returns every row with that history type. No orderBy is set, so the order is not fixed.
        return query(queryBuilder.prepare());
    }

}
