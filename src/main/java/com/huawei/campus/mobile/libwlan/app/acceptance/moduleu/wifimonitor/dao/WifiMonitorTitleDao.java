/*
 * Wraps an ORMLite Dao for WifiMonitorTitle rows, obtained from DBHelper, behind create, update,
 * query and delete calls. Each call catches SQLException, logs it and returns null or -1 instead
 * of throwing. deleteTitleById removes a title along with its dependent rows: it calls the signal,
 * frequency, ping, internet, web, AP-relate and safety DAOs to delete rows linked to that title,
 * then deletes the title row by id. The MarkerLast-based methods look up or delete the title that
 * a MarkerLast points to through getWifiMonitorTitle. The constructor must succeed in fetching the
 * Dao before any other method is used, since none of them checks the field.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.MarkerLast;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorTitleDao {

    /**
     * Set once in the constructor and left null if getDao throws.
     */
    private Dao<WifiMonitorTitle, Integer> wifiMonitorTitleHelper;

    /**
     * Kept so deleteTitleById can build each child DAO against the same context.
     */
    private final Context mContext;

    public WifiMonitorTitleDao(Context pContext){

        mContext = pContext;
        try {

            wifiMonitorTitleHelper = DBHelper.getHelper(mContext).getDao(WifiMonitorTitle.class);

        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }

    }

    /**
     * An SQLException is only logged, so the caller gets no sign that the insert did not happen.
     */
    public void add(WifiMonitorTitle title) {

        try {
            wifiMonitorTitleHelper.create(title);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }
    }

    public void update(WifiMonitorTitle wifiMonitorTitle) {
        try {
            wifiMonitorTitleHelper.update(wifiMonitorTitle);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }
    }

    /**
     * Returns every title row, or null if the query threw; an empty table gives an empty list, not
     * null.
     */
    public List<WifiMonitorTitle> querytAllTitle(){

        List<WifiMonitorTitle> wifiMonitorTitleList = null;
        try{
            wifiMonitorTitleList = wifiMonitorTitleHelper.queryBuilder().query();
        }catch(SQLException e){
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }

        return wifiMonitorTitleList;
    }

    /**
     * Filters on the titleType column; for example, pTitleType 2 returns only rows whose titleType
     * is 2.
     */
    public List<WifiMonitorTitle> querytTitleByType(int pTitleType){

        List<WifiMonitorTitle> wifiMonitorTitleList = null;
        try{
            wifiMonitorTitleList = wifiMonitorTitleHelper.queryBuilder().where().eq("titleType", pTitleType).query();
        }catch(SQLException e){
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }

        return wifiMonitorTitleList;
    }

    /**
     * Looks up by primary key and returns null both when no row has that id and when the query
     * fails.
     */
    public WifiMonitorTitle queryById(int id) {

        WifiMonitorTitle bean = null;
        try {
            bean = wifiMonitorTitleHelper.queryForId(id);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }
        return bean;
    }

    /**
     * Same id match as queryById but returned as a list, or null on error.
     */
    public List<WifiMonitorTitle> queryListById(int id) {

        List<WifiMonitorTitle> queryBeans = null;
        try {
            queryBeans = wifiMonitorTitleHelper.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }
        return queryBeans;
    }

    /**
     * Deletes the children before the parent so no signal, frequency, ping, internet, web,
     * AP-relate or safety row is left pointing at a removed title. Returns the number of title
     * rows deleted, or -1 if an SQLException reaches this catch. No transaction wraps the steps,
     * so child deletes that already ran stay done.
     */
    public int deleteTitleById(WifiMonitorTitle pTitle){
        int pResult = -1;
        try {
            WifiMonitorSignalDao signalDao = new WifiMonitorSignalDao(mContext);
            signalDao.deleteSignalFromTitle(pTitle);

            WifiMonitorFrequencyDao frequencyDao = new WifiMonitorFrequencyDao(mContext);
            frequencyDao.deleteFromTitle(pTitle);

            WifiMonitorPingDao pingDao = new WifiMonitorPingDao(mContext);
            pingDao.deleteFromTitle(pTitle);

            WifiMonitorInternetDao internetDao = new WifiMonitorInternetDao(mContext);
            internetDao.deleteFromTitle(pTitle);

            WifiMonitorWebDao webDao = new WifiMonitorWebDao(mContext);
            webDao.deleteFromTitle(pTitle);

            WifiMonitorApRelateDao relateDao = new WifiMonitorApRelateDao(mContext);
            relateDao.deleteFromTitle(pTitle);

            WifiMonitorSafetyDao safetyDao = new WifiMonitorSafetyDao(mContext);
            safetyDao.deleteFromTitle(pTitle);

            DeleteBuilder<WifiMonitorTitle, Integer> deleteBuilder =  wifiMonitorTitleHelper.deleteBuilder();
            // Matches on the "id" column, as do the MarkerLast-based methods below with the id of
            // the linked title.
            deleteBuilder.setWhere( deleteBuilder.where().eq("id", pTitle.getId()));

            pResult = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }

        return pResult;
    }

    /**
     * Loads all rows through querytAllTitle, deletes that collection and returns the count
     * removed; it makes no calls to the child DAOs, unlike deleteTitleById.
     */
    public int deleteAll(){

        int pResult = -1;
        try {
            pResult = wifiMonitorTitleHelper.delete(querytAllTitle());

        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }

        return pResult;
    }

    /**
     * Resolves the title a MarkerLast links to by its id, returning the first match, or null when
     * none matches or the query fails.
     */
    public WifiMonitorTitle queryByTitle(MarkerLast pTitle) {

        WifiMonitorTitle pWifiMonitorTitle = null;
        try {
            pWifiMonitorTitle = wifiMonitorTitleHelper.queryBuilder().where().eq("id",pTitle.getWifiMonitorTitle().getId()).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }
        return pWifiMonitorTitle;
    }

    /**
     * Filters on "id" with the id of the title the given MarkerLast links to.
     */
    public List<WifiMonitorTitle> getListByTitle(MarkerLast pTitle) {

        List<WifiMonitorTitle> queryBeans = null;
        try {
            queryBeans = wifiMonitorTitleHelper.queryBuilder().where().eq("id",pTitle.getWifiMonitorTitle().getId()).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }
        return queryBeans;
    }

    /**
     * Removes only the title row the MarkerLast links to, without the child-row cleanup that
     * deleteTitleById performs; returns the rows deleted, or -1 on error.
     */
    public int deleteWifimonitorFromTitle(MarkerLast pTitle){
        int pResult = -1;
        try {
            DeleteBuilder<WifiMonitorTitle, Integer> deleteBuilder = wifiMonitorTitleHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", pTitle.getWifiMonitorTitle().getId()));

            pResult = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug","WifiMonitorTitleDao", "SQLException");
        }

        return pResult;
    }

}
