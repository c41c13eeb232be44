/*
 * Data-access helper for WifiMonitorWeb rows, each tied to a WifiMonitorTitle through the title_id
 * column. Every method uses the ORMLite Dao fetched in the constructor, logs any SQLException and
 * then returns null or -1. WifiMonitorTitleDao.deleteTitleById calls deleteFromTitle so that web
 * results are cleared before their title is deleted.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorWeb;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorWebDao {

    /**
     * Null if getDao threw in the constructor; the methods below use it without a check.
     */
    private Dao<WifiMonitorWeb, Integer> dao;

    public WifiMonitorWebDao(Context pContext) {
        try {
            dao = DBHelper.getHelper(pContext).getDao(WifiMonitorWeb.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }
    }

    public void add(WifiMonitorWeb pBean){

        try {
            dao.create(pBean);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }

    }

    public List<WifiMonitorWeb> queryAll(){
        List<WifiMonitorWeb> beans = null;
        try {
            beans = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }

        return beans;
    }

    /**
     * Takes the raw title id, while queryListByTitle applies the same filter from a title object;
     * both return an empty list when the title has no web rows.
     */
    public List<WifiMonitorWeb> queryListByTitleId(int pTitleId){

        List<WifiMonitorWeb> beans = null;
        try {
            beans = dao.queryBuilder().where().eq("title_id",pTitleId).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }

        return beans;
    }


    public List<WifiMonitorWeb> queryListByTitle(WifiMonitorTitle pTitle){

        List<WifiMonitorWeb> beans = null;
        try {
            beans = dao.queryBuilder().where().eq("title_id",pTitle.getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }

        return beans;
    }

    /**
     * Returns only the first row matching the title and ignores any further rows; null if none
     * match or on error.
     */
    public WifiMonitorWeb queryByTitle(WifiMonitorTitle pTitle){

        WifiMonitorWeb pTitleWeb = null;
        try {
            pTitleWeb =  dao.queryBuilder().where().eq("title_id",pTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }

        return pTitleWeb;
    }

    /**
     * Deletes every row whose title_id equals the title's id and returns how many were removed: 0
     * when none match, -1 on SQLException.
     */
    public int deleteFromTitle(WifiMonitorTitle pTitle){
        int pResult = -1;
        try {
            DeleteBuilder<WifiMonitorWeb, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", pTitle.getId()));

            pResult = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorWebDao", "SQLException");
        }

        return pResult;
    }
}
