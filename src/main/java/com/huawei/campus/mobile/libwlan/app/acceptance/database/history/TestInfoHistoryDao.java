/*
 * Gives TestInfoBean rows the same create, update, delete and lookup operations as TestHistoryDao.
 * It adds querytAllById, which lists the rows linked to one parent through the testHistoryBeanId
 * column. The constructor fetches the Dao from DBHelper. Each method logs a SQLException and
 * returns a fallback: an empty list for queryForAll, null for queryForId and querytAllById.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestInfoBean;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:TestInfoBean类的数据库操作类
 */
public class TestInfoHistoryDao {
    /**
     * Null if the constructor's lookup failed.
     */
    private Dao<TestInfoBean, Integer> testHistoryDaoHelper;

    private DBHelper dataHelper;

    public TestInfoHistoryDao(Context ctx) {
        try {
            this.dataHelper = DBHelper.getHelper(ctx);
            testHistoryDaoHelper = dataHelper.getDao(TestInfoBean.class);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
    }

    public void add(TestInfoBean testHistory) {
        try {
            testHistoryDaoHelper.create(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
    }

    public List<TestInfoBean> queryForAll() {
        // Empty-list default, so a failed query returns an empty list rather than null.
        List<TestInfoBean> testHistoryBeans = new ArrayList<>();
        try {
            // Only rows with complyTime of 1 or more are listed, highest id first.
            testHistoryBeans = testHistoryDaoHelper.queryBuilder()
                    .orderBy("id", false).where().ge("complyTime", 1).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
        return testHistoryBeans;
    }

    /**
     * Deletion is keyed on the bean's id field, so an unsaved bean without an id matches nothing.
     */
    public void delete(TestInfoBean testHistory) {
        try {
            testHistoryDaoHelper.delete(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
    }

    public void update(TestInfoBean testHistory) {
        try {
            testHistoryDaoHelper.update(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
    }

    /**
     * Returns null both when the id is unknown and when the query throws.
     */
    public TestInfoBean queryForId(int id) {
        TestInfoBean testBean = null;
        try {
            testBean = testHistoryDaoHelper.queryForId(id);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
        return testBean;
    }

    /**
     * Element 0 is the row with the highest id. An empty table, or a failed query, returns null.
     */
    public TestInfoBean queryLast() {
        List<TestInfoBean> testBean = new ArrayList<>();
        try {
            testBean = testHistoryDaoHelper.queryBuilder()
                    .orderBy("id", false).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestInfoHistoryDao",
                    "SQLException");
        }
        return testBean.isEmpty() ? null : testBean.get(0);
    }

    /**
     * Returns the rows whose testHistoryBeanId equals titleId, newest id first; titleId 4 yields
     * the rows stored under parent 4. Unlike queryForAll it applies no complyTime filter, and a
     * failure returns null rather than an empty list.
     */
    public List<TestInfoBean> querytAllById(int titleId) {
        List<TestInfoBean> testBeanList = null;
        try {
            testBeanList = testHistoryDaoHelper.queryBuilder().orderBy("id", false).where().eq("testHistoryBeanId", titleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", "WifiMonitorTitleDao", "SQLException");
        }
        return testBeanList;
    }
}
