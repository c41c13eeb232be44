/*
 * Wraps ORMLite access to TestHistoryBean rows: create, update, delete, primary-key lookup, a
 * filtered listing and a newest-row lookup. The DBHelper is kept as a field and its Dao fetched
 * once in the constructor. Each failure is logged and swallowed. The list queries start from an
 * empty ArrayList, so a failure yields an empty list, while queryForId yields null.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TestHistoryBean;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:数据库操作类
 */
public class TestHistoryDao {
    /**
     * Null if getHelper or getDao threw; the methods below assume it is set.
     */
    private Dao<TestHistoryBean, Integer> testHistoryDaoHelper;

    private DBHelper dataHelper;

    public TestHistoryDao(Context ctx) {
        try {
            this.dataHelper = DBHelper.getHelper(ctx);
            testHistoryDaoHelper = dataHelper.getDao(TestHistoryBean.class);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
    }

    public void add(TestHistoryBean testHistory) {
        try {
            testHistoryDaoHelper.create(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
    }

    public List<TestHistoryBean> queryForAll() {
        // Preset to an empty list so a failed query still returns a non-null value.
        List<TestHistoryBean> testHistoryBeans = new ArrayList<>();
        try {
            // Keeps only rows whose complyTime is at least 1, newest id first. A row with
            // complyTime 0 is left out; one with 3 is listed.
            testHistoryBeans = testHistoryDaoHelper.queryBuilder()
                    .orderBy("id", false).where().ge("complyTime", 1).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
        return testHistoryBeans;
    }

    /**
     * ORMLite deletes by the bean's id, so the bean must carry the id it was stored under.
     */
    public void delete(TestHistoryBean testHistory) {
        try {
            testHistoryDaoHelper.delete(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
    }

    /**
     * Writes the bean's fields to the row with the bean's id; if no row has that id, nothing
     * changes.
     */
    public void update(TestHistoryBean testHistory) {
        try {
            testHistoryDaoHelper.update(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
    }

    /**
     * Primary-key lookup that returns null when the id is absent or the query fails.
     */
    public TestHistoryBean queryForId(int id) {
        TestHistoryBean testBean = null;
        try {
            testBean = testHistoryDaoHelper.queryForId(id);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
        return testBean;
    }

    /**
     * Sorting by id descending makes element 0 the most recently inserted row. An empty table, or
     * a failed query that leaves the empty list in place, returns null.
     */
    public TestHistoryBean queryLast() {
        List<TestHistoryBean> testBean = new ArrayList<>();
        try {
            testBean = testHistoryDaoHelper.queryBuilder()
                    .orderBy("id", false).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TestHistoryDao",
                    "SQLException");
        }
        return testBean.isEmpty() ? null : testBean.get(0);
    }
}
