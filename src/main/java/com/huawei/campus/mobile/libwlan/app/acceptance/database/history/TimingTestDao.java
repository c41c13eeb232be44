/*
 * Manages TimingTestBean rows through ORMLite: single inserts, a batched addList, update, delete,
 * primary-key lookup, a full listing and the newest row. addList is the only method that manages a
 * connection itself. It takes a thread-bound connection, turns auto-commit off for the batch and
 * turns it back on afterwards. The other methods are single Dao calls whose SQLException is logged
 * and swallowed, with null or an empty list as the fallback.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.history;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.timingtest.TimingTestBean;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:定时测试的Dao
 */
public class TimingTestDao {
    /**
     * Null if construction failed; every method calls through it.
     */
    private Dao<TimingTestBean, Integer> timingTestDaoHelper;

    private DBHelper dataHelper;

    public TimingTestDao(Context ctx) {
        try {
            this.dataHelper = DBHelper.getHelper(ctx);
            timingTestDaoHelper = dataHelper.getDao(TimingTestBean.class);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
    }

    public void add(TimingTestBean timingTestBean) {
        try {
            timingTestDaoHelper.create(timingTestBean);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
    }

    /**
     * Writes the whole list inside one thread-bound connection with auto-commit off, so all rows
     * are committed together at the savepoint. createOrUpdate updates rows whose id already exists
     * instead of inserting duplicates. If any write throws, the writes are rolled back and the
     * exception is only logged; the connection is always ended. An empty list commits nothing.
     */
    public void addList(List<TimingTestBean> testBeanList) {
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        try {
            // The thread-bound connection makes the createOrUpdate calls on this thread use the
            // same connection, so the savepoint, commit and rollback below cover them.
            conn = timingTestDaoHelper.startThreadConnection();
            // Passing null requests an unnamed savepoint, which marks the point rollback returns
            // to.
            savePoint = conn.setSavePoint(null);
            // 关闭自动提交
            timingTestDaoHelper.setAutoCommit(conn, false);
            // A null list throws NullPointerException here, which the SQLException handler does
            // not catch, though the finally block still restores the connection.
            for (TimingTestBean testBean : testBeanList) {
                timingTestDaoHelper.createOrUpdate(testBean);
            }
            conn.commit(savePoint);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
            // conn is null only when startThreadConnection itself failed, leaving nothing to roll
            // back; savePoint may still be null if setSavePoint threw.
            if (conn != null) {
                try {
                    conn.rollback(savePoint);
                } catch (SQLException rollbackException) {
                    AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                            "SQLException");
                }
            }
        } finally {
            if (conn != null) {
                try {
                    // Auto-commit is switched back on before the connection is released, so it is
                    // not handed back in manual-commit mode; a failure here is only logged.
                    timingTestDaoHelper.setAutoCommit(conn, true);
                    timingTestDaoHelper.endThreadConnection(conn);
                } catch (SQLException endException) {
                    AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                            "SQLException");
                }
            }
        }
    }

    public void delete(TimingTestBean testHistory) {
        try {
            timingTestDaoHelper.delete(testHistory);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
    }

    public void update(TimingTestBean testBean) {
        try {
            timingTestDaoHelper.update(testBean);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
    }

    public TimingTestBean queryForId(int id) {
        TimingTestBean testBean = null;
        try {
            testBean = timingTestDaoHelper.queryForId(id);
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
        return testBean;
    }

    public List<TimingTestBean> queryForAll() {
        // Empty-list default, so a failed query yields an empty list rather than null.
        List<TimingTestBean> timingTestBeanList = new ArrayList<>();
        try {
            // No ordering is requested, so rows come back in whatever order the database returns
            // them.
            timingTestBeanList = timingTestDaoHelper.queryForAll();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
        return timingTestBeanList;
    }

    /**
     * Element 0 is the highest id. With an empty table, or after a logged failure, returns null.
     */
    public TimingTestBean queryLast() {
        List<TimingTestBean> testBean = new ArrayList<>();
        try {
            testBean = timingTestDaoHelper.queryBuilder()
                    .orderBy("id", false).query();
        } catch (SQLException exception) {
            AcceptanceLogger.getInstence().log("debug", "TimingTestDao",
                    "SQLException");
        }
        return testBean.isEmpty() ? null : testBean.get(0);
    }
}
