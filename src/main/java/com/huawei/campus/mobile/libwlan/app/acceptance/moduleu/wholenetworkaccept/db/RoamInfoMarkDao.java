/*
 * Wraps an ORMLite DAO for RoamInfoMark rows, taken once from the shared DBHelper in the
 * constructor. It offers insert, query all, query by id or by title, and delete by title or all.
 * Every database call catches SQLException and logs it instead of throwing. Callers therefore
 * learn of a failure only through the return value: null from the list queries, -1 from the
 * deletes, and nothing from add.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.db;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.bean.RoamInfoMark;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class RoamInfoMarkDao {
    private final Context mContext;

    private Dao<RoamInfoMark, Integer> helper;

    public RoamInfoMarkDao(Context context) {
        this.mContext = context;
        try {
            // Obtains the typed DAO once, and every other method reuses it.
            helper = DBHelper.getHelper(mContext)
                    .getDao(RoamInfoMark.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "RoamInfoMarkDao", "SQLException");
        }
    }

    /**
     * 添加漫游信息
     *
     * @param roamInfoMark RoamInfoMark
     */
    public void add(RoamInfoMark roamInfoMark) {
        try {
            // Inserts a new row. A SQLException is logged and swallowed, so the caller gets no
            // signal that the insert failed.
            helper.create(roamInfoMark);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "RoamInfoMarkDao", "SQLException");
        }
    }

    /**
     * 获取全部的RoamInfoMark
     *
     * @return List<RoamInfoMark>
     */
    public List<RoamInfoMark> querytAllTitle() {
        List<RoamInfoMark> infoMarkList = null;
        try {
            // Unfiltered query that returns every row. An empty table gives an empty list, and
            // null comes back only when the query throws.
            infoMarkList = helper.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "RoamInfoMarkDao", "SQLException");
        }
        return infoMarkList;
    }

    /**
     * 根据标记ID查询RoamInfoMark列表
     *
     * @param id 标记id
     * @return List<RoamInfoMark>
     */
    public List<RoamInfoMark> queryListById(int id) {
        List<RoamInfoMark> infoMarkList = null;
        try {
            // Filters on the row's own id column, not on title_id. The result is null only if the
            // query fails.
            infoMarkList = helper.queryBuilder().where()
                    .eq("id", id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "RoamInfoMarkDao", "SQLException");
        }
        return infoMarkList;
    }

    /**
     * 根据标题查询RoamInfoMark列表
     *
     * @param markerTitle 标题
     * @return List<RoamInfoMark>
     */
    public List<RoamInfoMark> queryListByTitle(MarkerTitle markerTitle) {
        List<RoamInfoMark> infoMarkList = null;
        // A null title skips the query, so the method returns null, the same value a failed query
        // gives.
        if (markerTitle != null) {
            try {
                infoMarkList = helper.queryBuilder().where()
                        .eq("title_id", markerTitle.getId()).query();
            } catch (SQLException e) {
                AcceptanceLogger.getInstence().log("debug",
                        "RoamInfoMarkDao", "SQLException");
            }
        }
        return infoMarkList;
    }


    /**
     * 删除标记
     *
     * @param markerTitle MarkerTitle
     * @return 删除的条数，失败返回-1
     */
    public int deleteTitleByTitle(MarkerTitle markerTitle) {
        int result = -1;
        try {
            DeleteBuilder<RoamInfoMark, Integer> deleteBuilder = helper.deleteBuilder();
            // Deletes every mark whose title_id equals the title's id, and delete() returns the
            // number of rows removed. For example, a title with 3 marks gives 3, a title with none
            // gives 0, and a SQLException leaves the result at -1.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", markerTitle.getId()));
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "RoamInfoMarkDao", "SQLException");
        }
        return result;
    }

    /**
     * 删除所有数据
     *
     * @return 删除的条数，失败返回-1
     */
    public int deleteAll() {
        int result = -1;
        try {
            // Loads all rows first and then deletes them as one collection, so the result is the
            // number of rows removed.
            result = helper.delete(querytAllTitle());
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "RoamInfoMarkDao", "SQLException");
        }
        return result;
    }

}
