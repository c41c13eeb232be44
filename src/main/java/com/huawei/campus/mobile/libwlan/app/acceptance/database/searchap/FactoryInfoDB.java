/*
 * Stores FactoryInfo vendor records, each keyed by a MAC prefix, in the base FactoryInfo table
 * through an ORMLite Dao from DBHelper. insertDBFactoryInfo parses an asset file line by line into
 * records, passes each to insertInfo, and then sets a boolean SharedPreferences flag under the
 * given key. queryByMac normalizes its argument to the uppercase, colon-separated form before an
 * exact match, while queryByLastMac uses the suffix text unchanged. Queries return null and
 * deletes return -1 when a SQLException is caught and logged.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.util.commonutil.GetRes;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.io.LineIterator;

/**
 * store query results
 */
public class FactoryInfoDB {

    /**
     * Column name used by the exact match in queryByMac.
     */
    private static final String MAC = "mac";

    private final Context mFactContext;
    /**
     * String-keyed; stays null if getDao throws in the constructor, and every method uses it
     * without a check.
     */
    private Dao<FactoryInfo, String> factoryHelper = null;

    /**
     * constructor
     *
     * @param context context
     */
    public FactoryInfoDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper = DBHelper.getHelper(mFactContext).getDao(FactoryInfo.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfo.class.getName(), "SQLException");
        }
    }

    /**
     * add FactoryInfo
     *
     * @param factoryinfo FactoryInfo
     */
    public void insertInfo(FactoryInfo factoryinfo) {
        try {
            // A failed insert is logged and swallowed, so the asset loader keeps reading after a
            // bad row.
            factoryHelper.create(factoryinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfo.class.getName(), "SQLException");
        }
    }

    /**
     * query AllInfo
     *
     * @return list
     */
    public List<FactoryInfo> queryAll() {
        List<FactoryInfo> infos = null;
        try {
            // null means the query threw; an empty table gives an empty list.
            infos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * query by macaddr
     *
     * @param mac mac
     * @return factory
     */
    public FactoryInfo queryByMac(String mac) {
        FactoryInfo info = null;
        // Uppercases and converts dashes to colons, so aa-bb-cc becomes AA:BB:CC, the form stored
        // by insertDBFactoryInfo. mac must be non-null.
        String upmac = mac.toUpperCase().replace('-', ':');
        try {
            // Exact match on the whole stored value, so only an argument of prefix length, such as
            // AA:BB:CC, can equal a row loaded from the asset file.
            info = factoryHelper.queryBuilder().where().eq(MAC, upmac).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * query fuzzy by macaddr
     *
     * @param subMac submac
     * @return factory
     */
    public List<FactoryInfo> queryByLastMac(String subMac) {
        List<FactoryInfo> factory = null;
        // Unlike queryByMac, the suffix is used as given, with no change of case or separator. The
        // caller must pass CC:DD rather than cc-dd to match stored values.
        String upmac = subMac;
        try {
            // The leading % makes this a suffix match, so every row whose value ends in the given
            // text is returned.
            factory = factoryHelper.queryBuilder().where().like("MAC", "%" + upmac).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return factory;
    }

    /**
     * delete All
     *
     * @return 1 if records were deleted, otherwise -1
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Deletes every loaded entity one at a time. The result is 1 only if the table was
            // non-empty. It stays -1 for an empty table or for any exception, even after some rows
            // were deleted.
            List<FactoryInfo> infos = factoryHelper.queryForAll();
            if (!infos.isEmpty()) {
                int recordLength = infos.size();
                for (int i = 0; i < recordLength; i++) {
                    factoryHelper.delete(infos.get(i));
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return flag;
    }

    /**
     * store factoryInfo from an asset file into DB
     *
     * @param filePath asset file name
     * @param key SP key
     */
    public void insertDBFactoryInfo(String filePath, String key) {
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader buffReader = null;
        try {
            // The asset is opened through the application context. A missing file throws
            // IOException, which leaves the SharedPreferences flag unset.
            inputStream = SingleApplication.getInstance().getApplicationContext().getResources().getAssets()
                    .open(filePath);
            inputReader = new InputStreamReader(inputStream, "UTF-8");
            buffReader = new BufferedReader(inputReader);
            int number = 0;
            // Only element 0, the localized unknown-vendor name, is used below.
            String[] unknownFactory = {GetRes.getString(R.string.acceptance_unknown_factory), "logo_other"};
            LineIterator lineiterator = new LineIterator(buffReader);
            while (true) {
                boolean hasNextLine = lineiterator.hasNext();
                if (!hasNextLine) {
                    break;
                }
                FactoryInfo factoryInfo = new FactoryInfo();
                String linetext = lineiterator.next();
                if (linetext == null) {
                    break;
                }
                // Each line must be at least eight characters long and begin with the MAC prefix.
                // Otherwise substring throws an exception that the IOException handler does not
                // catch.
                String macStr = linetext.substring(0, 8);
                factoryInfo.setMac(macStr);
                // For example, AA:BB:CCVendor Inc||:logo_x yields mac AA:BB:CC, vendor Vendor Inc
                // and logo logo_x. Exactly one separator gives two parts.
                String[] k = linetext.split("\\|\\|:");
                if (k.length == 2) {
                    factoryInfo.setLogo(k[1]);
                    factoryInfo.setFactoryInfo(k[0].substring(8));
                } else {
                    factoryInfo.setLogo("logo_other");
                    factoryInfo.setFactoryInfo(unknownFactory[0]);
                }
                insertInfo(factoryInfo);
                number++;
            }
            // Reached only when the whole file was read without an IOException, so the flag marks
            // a completed load.
            SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext())
                    .putBoolean(key, true);
        } catch (IOException err) {
            AcceptanceLogger.getInstence().log("info", FactoryInfoDB.class.getName(), err.getMessage());
        } finally {
            // Runs in finally, so the asset stream is released whether or not reading failed.
            FileUtils.closeStream(inputStream);
            FileUtils.closeStream(inputReader);
            FileUtils.closeStream(buffReader);
        }
    }
}
