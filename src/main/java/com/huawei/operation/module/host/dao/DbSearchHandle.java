/*
 * Wraps four ORMLite DAOs, for search history, real APs, planned APs and equipment, behind calls
 * that do not throw SQLException. The constructor creates the DAOs through getInstance, using the
 * given activity's database helper or, when the activity is null, the application's helper. Every
 * other method then delegates to one DAO. Any SQLException is caught and written to the log, so
 * callers see a failure only as an unchanged table, a null list or an empty list, depending on the
 * method.
 */
package com.huawei.operation.module.host.dao;

import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.model.host.EquipmentDaoImpl;
import com.huawei.operation.model.host.EquipmentEntity;
import com.huawei.operation.model.host.SearchHistoryEntity;
import com.huawei.operation.model.host.SearchPlanAPEntity;
import com.huawei.operation.model.host.SearchPlanApDaoImp;
import com.huawei.operation.model.host.SearchRealAPDaoImp;
import com.huawei.operation.model.host.SearchRealAPEntity;
import com.huawei.operation.module.menu.ui.activity.BaseActivity;
import com.huawei.operation.util.logutil.OperationLogger;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbSearchHandle {

    /**
     * Shared by all instances, because failures here are logged rather than rethrown.
     */
    private static OperationLogger logger = OperationLogger.getInstence();

    /**
     * Search-history DAO. It stays null if DAO creation fails in getInstance before reaching it.
     */
    private SearchImpDao mSearchHandle;

    private SearchRealAPDaoImp mSearchRealApHandle;

    /**
     * Planned-AP DAO, also used for the type 1 and type 8 queries and for deleteSearchResult.
     */
    private SearchPlanApDaoImp mSearchPlannApHandle;

    private EquipmentDaoImpl mEquipmentHandle;

    public DbSearchHandle(BaseActivity baseActivity) {
        getInstance(baseActivity);
    }

    /**
     * 获取dao实例
     * @param baseActivity 目标
     */
    public void getInstance(BaseActivity baseActivity) {
        // All four creations share one try block. An SQLException on one skips the rest, and those
        // fields stay null until getInstance runs again.
        try {
            // Only null fields are created, so a later call to getInstance fills gaps without
            // replacing DAOs that already exist.
            if (mSearchHandle == null) {
                // With no activity, the application-wide helper supplies the connection source;
                // otherwise the activity's helper does.
                if (baseActivity == null) {
                    // ORMLite's DaoManager caches DAOs by connection source and class, so creating
                    // one again for the same source returns the cached instance.
                    mSearchHandle = DaoManager.createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(),
                            SearchHistoryEntity.class);
                } else {
                    mSearchHandle = DaoManager.createDao(baseActivity.getDbHelper().getConnectionSource(), SearchHistoryEntity.class);
                }
            }
            if (mSearchRealApHandle == null) {
                if (baseActivity == null) {
                    mSearchRealApHandle = DaoManager.createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(),
                            SearchRealAPEntity.class);
                } else {
                    mSearchRealApHandle = DaoManager.createDao(baseActivity.getDbHelper().getConnectionSource(),
                            SearchRealAPEntity.class);
                }
            }
            if (mSearchPlannApHandle == null) {
                if (baseActivity == null) {
                    mSearchPlannApHandle = DaoManager.createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(),
                            SearchPlanAPEntity.class);
                } else {
                    mSearchPlannApHandle = DaoManager.createDao(baseActivity.getDbHelper().getConnectionSource(), SearchPlanAPEntity.class);
                }
            }

            if (mEquipmentHandle == null) {
                if (baseActivity == null) {
                    mEquipmentHandle = DaoManager.createDao(SingleApplication.getInstance().getDbHelper().getConnectionSource(),
                            EquipmentEntity.class);
                } else {
                    mEquipmentHandle = DaoManager.createDao(baseActivity.getDbHelper().getConnectionSource(), EquipmentEntity.class);
                }
            }
        } catch (SQLException e1) {
            logger.log("error", DbSearchHandle.class.getName(), "create database error");
        }
    }

    /**
     * 插入搜索记录
     * @param searchHistoryEntity 目标实体
     */
    public void addSearchHistory(SearchHistoryEntity searchHistoryEntity) {
        try {
            // createOrUpdate inserts the row, or updates the stored row with the same id if one
            // exists. A failure is only logged, and the caller is not told.
            mSearchHandle.createOrUpdate(searchHistoryEntity);
        } catch (SQLException e1) {
            logger.log("error", DbSearchHandle.class.getName(), "inser searchHistory error");
        }
    }

    /**
     * 插入搜索ap
     * @param apEntity 目标
     */
    public void addSearchAp(SearchRealAPEntity apEntity) {
        try {
            mSearchRealApHandle.createOrUpdate(apEntity);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "inser SearchRealAPEntity error");
        }
    }

    /**
     * 插入规划搜索ap
     * @param apEntity 目标
     */
    public void addSearchPlannAp(SearchPlanAPEntity apEntity) {
        try {
            mSearchPlannApHandle.createOrUpdate(apEntity);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "inser SearchPlanAPEntity error");
        }
    }

    /**
     * 插入搜索设备
     * @param entity 设备实体
     */
    public void addEquipment(EquipmentEntity entity) {
        try {
            mEquipmentHandle.createOrUpdate(entity);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "inser SearchPlanAPEntity error");
        }
    }

    /**
     * 删除搜索历史
     * @param searchType 搜索类型
     */
    public void deleteSearchHistory(int searchType) {
        try {
            // Removes every history row whose historyType equals searchType. The deleted count
            // returned by the DAO is discarded.
            mSearchHandle.deleteAllSearchHostoies(searchType);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete searchHistory error");
        }
    }

    /**
     * 删除搜索设备
     * @param id 设备id
     */
    public void deleteSearchEquipmentById(String id) {
        try {
            mEquipmentHandle.deleteEquipmentById(id);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete SearchAp error");
        }
    }

    /**
     * 删除所有搜索设备
     */
    public void deleteAllEquipment() {
        try {
            // Unlike the other methods, this one checks the DAO first, so it does nothing if
            // equipment DAO creation failed.
            if (mEquipmentHandle != null) {
                mEquipmentHandle.deleteAllEquipment();
            }
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete SearchAp error");
        }
    }

    /**
     * 删除实际搜索ap
     * @param apType ap类型
     */
    public void deleteSearchRealAp(int apType) {
        try {
            mSearchRealApHandle.deleteapByType(apType);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete SearchAp error");
        }
    }

    /**
     * 删除规划搜索ap
     * @param apType ap类型
     */
    public void deleteSearchPlanAp(int apType) {
        try {
            mSearchPlannApHandle.deleteapByType(apType);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete SearchAp error");
        }
    }

    /**
     * 删除切换搜索
     */
    public void deleteSearchResult() {
        try {
            // Clears planned-AP rows of type 8, the same type that searchResultApTypeDate reads.
            mSearchPlannApHandle.deleteapByType(8);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete SearchAp error");
        }
    }

    /**
     * 查询搜索设备及列表
     * @param searchType 搜索设备列表类型
     * @return SearchHistoryEntity
     */
    public List<SearchHistoryEntity> searchHistories(int searchType) {
        // Stays null when the query fails, so callers must handle a null list as well as an empty
        // one.
        List<SearchHistoryEntity> tempList = null;
        try {
            tempList = mSearchHandle.queryByType(searchType);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return tempList;
    }

    /**
     * 查询搜索设备
     * @return EquipmentEntity
     */
    public List<EquipmentEntity> searchEquipmentData() {
        List<EquipmentEntity> tempList = null;
        try {
            // queryForAll returns every equipment row. On failure the method returns null.
            tempList = mEquipmentHandle.queryForAll();
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return tempList;
    }

    /**
     * 查询实际ap数据
     * @return SearchRealAPEntity
     */
    public List<SearchRealAPEntity> searchRealApDate() {
        // Starts as an empty list, so a failed query yields an empty list rather than null. On
        // success it is replaced by the DAO's result.
        List<SearchRealAPEntity> allPlanPoint = new ArrayList<>(16);
        try {
            allPlanPoint = mSearchRealApHandle.queryForAll();
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return allPlanPoint;
    }

    /**
     * 查询规划ap数据
     * @return SearchPlanAPEntity
     */
    public List<SearchPlanAPEntity> searchPlanApDate() {
        // Unlike searchRealApDate, this returns null when the query fails.
        List<SearchPlanAPEntity> allPlanPoint = null;
        try {
            allPlanPoint = mSearchPlannApHandle.queryForAll();
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return allPlanPoint;
    }

    /**
     * 查询类型为1的规划ap数据
     * @return SearchPlanAPEntity
     */
    public List<SearchPlanAPEntity> searchPlanApTypeDate() {
        List<SearchPlanAPEntity> tempList = new ArrayList<>(16);
        try {
            // Planned APs whose type is 1. The preset empty list is returned if the query throws.
            tempList = mSearchPlannApHandle.queryByType(1);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return tempList;
    }

    /**
     * 查询类型为8的规划ap数据
     * @return SearchPlanAPEntity
     */
    public List<SearchPlanAPEntity> searchResultApTypeDate() {
        List<SearchPlanAPEntity> tempList = new ArrayList<>(16);
        try {
            tempList = mSearchPlannApHandle.queryByType(8);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return tempList;
    }

    /**
     * 按类型查询实际ap数据
     * @param apTpye ap类型
     * @return SearchRealAPEntity
     */
    public List<SearchRealAPEntity> searchRealApTypeDate(int apTpye) {
        List<SearchRealAPEntity> tempList = new ArrayList<>(16);
        try {
            // Uses the same fallback as the other typed queries: the preset empty list is returned
            // if the query throws.
            tempList = mSearchRealApHandle.queryByType(apTpye);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return tempList;
    }

    /**
     * 查询未部署AP
     * @return SearchRealAPEntity
     */
    public List<SearchRealAPEntity> searchRealApUnDeployAp() {
        List<SearchRealAPEntity> tempList = new ArrayList<>(16);
        try {
            // The real-AP DAO's queryUnDeployAp decides which APs count as undeployed.
            tempList = mSearchRealApHandle.queryUnDeployAp();
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "query searchHistory error");
        }
        return tempList;
    }

    /**
     * 根据apEsn删除ap
     * @param apEsn ap的esn
     */
    public void deleteRealApByEsn(String apEsn) {
        try {
            // Delegates to the real-AP DAO. A failure is logged and otherwise ignored.
            mSearchRealApHandle.deleteapByApEsn(apEsn);
        } catch (SQLException e) {
            logger.log("error", DbSearchHandle.class.getName(), "delete Ap  error");
        }
    }
}
