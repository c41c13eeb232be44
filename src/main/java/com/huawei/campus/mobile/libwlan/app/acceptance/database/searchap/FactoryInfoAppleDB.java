/*
 * Stores FactoryInfoApple vendor records, each keyed by a MAC prefix, in their own table through
 * an ORMLite Dao from DBHelper. insertDBFactoryInfo fills the table from an asset file line by
 * line, passing each parsed record to insertInfo, and then sets a boolean SharedPreferences flag
 * under the given key. queryByMac finds an exact match and queryByLastMac a suffix match, and both
 * uppercase their argument first. The queries return null on SQLException. The code follows
 * FactoryInfoDB, differing in the entity type and in how each lookup normalizes the MAC text.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap;

import android.content.Context;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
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
public class FactoryInfoAppleDB {

    /**
     * Column name used by the exact match in queryByMac.
     */
    private static final String MAC = "mac";

    private final Context mFactContext;
    /**
     * String-keyed; stays null if getDao throws in the constructor.
     */
    private Dao<FactoryInfoApple, String> factoryHelper = null;

    /**
     * constructor
     *
     * @param context context
     */
    public FactoryInfoAppleDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper = DBHelper.getHelper(mFactContext).getDao(FactoryInfoApple.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
    }

    /**
     * add FactoryInfo
     *
     * @param factoryinfo FactoryInfo
     */
    public void insertInfo(FactoryInfoApple factoryinfo) {
        try {
            // A failed insert is logged and swallowed, so insertDBFactoryInfo keeps reading after
            // a bad row.
            factoryHelper.create(factoryinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
    }

    /**
     * query AllInfo
     *
     * @return list
     */
    public List<FactoryInfoApple> queryAll() {
        List<FactoryInfoApple> infos = null;
        try {
            // null means the query threw; an empty table gives an empty list.
            infos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * query by macaddr
     *
     * @param mac mac
     * @return factory
     */
    public FactoryInfoApple queryByMac(String mac) {
        FactoryInfoApple info = null;
        // Only the case changes here and dashes are kept, so aa-bb-cc becomes AA-BB-CC and does
        // not equal a value stored as AA:BB:CC. mac must be non-null.
        String upmac = mac.toUpperCase();
        try {
            // Exact match on the whole stored value. Rows loaded by insertDBFactoryInfo hold
            // eight-character prefixes, so the argument must have that form to match.
            info = factoryHelper.queryBuilder().where().eq(MAC, upmac).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * query fuzzy by macaddr
     *
     * @param subMac submac
     * @return factory
     */
    public List<FactoryInfoApple> queryByLastMac(String subMac) {
        List<FactoryInfoApple> factory = null;
        // The text is uppercased and dashes become colons, so cc-dd becomes CC:DD before matching.
        String upmac = subMac.toUpperCase().replace('-', ':');
        try {
            // The leading % makes this a suffix match: CC:DD matches any stored value that ends in
            // CC:DD, so several vendors can be returned.
            factory = factoryHelper.queryBuilder().where().like("MAC", "%" + upmac).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfoApple.class.getName(), "SQLException");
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
            // Loads every record and deletes each entity one at a time. The result is 1 only when
            // the table was non-empty. It stays -1 for an empty table or for any exception, even
            // after some rows were deleted.
            List<FactoryInfoApple> infos = factoryHelper.queryForAll();
            if (!infos.isEmpty()) {
                int recordLength = infos.size();
                for (int i = 0; i < recordLength; i++) {
                    factoryHelper.delete(infos.get(i));
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return flag;
    }

    /**
     * store factoryInfo from an asset file into DB
     *
     * @param location asset file name
     * @param key SP key
     */
    public void insertDBFactoryInfo(String location, String key) {
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader buffReader = null;
        try {
            // The asset is opened through the application context rather than the one passed to
            // the constructor. A missing file throws IOException, which leaves the
            // SharedPreferences flag unset.
            inputStream = SingleApplication.getInstance().getApplicationContext().getResources().getAssets()
                    .open(location);
            inputReader = new InputStreamReader(inputStream, "UTF-8");
            buffReader = new BufferedReader(inputReader);
            int number = 0;
            // Only element 0, the localized unknown-vendor name, is read below.
            String[] unknownFactory = {GetRes.getString(R.string.acceptance_unknown_factory), "logo_other"};
            LineIterator lineiterator = new LineIterator(buffReader);
            // The loop ends when the iterator reports no more lines; the null check on the line is
            // a second exit.
            while (true) {
                boolean hasNextLine = lineiterator.hasNext();
                if (!hasNextLine) {
                    break;
                }
                FactoryInfoApple factoryInfo = new FactoryInfoApple();
                String linetext = lineiterator.next();
                if (linetext == null) {
                    break;
                }
                // Each line must be at least eight characters long and start with the MAC prefix.
                // A shorter line makes substring throw, and that is not an IOException.
                String macStr = linetext.substring(0, 8);
                factoryInfo.setMac(macStr);
                // For example, AA:BB:CCVendor Inc||:logo_x splits into AA:BB:CCVendor Inc and
                // logo_x. That gives mac AA:BB:CC, vendor Vendor Inc and logo logo_x.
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
            // This runs only after the whole file has been read, so a true value under key means
            // the loop finished without an IOException.
            SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext())
                    .putBoolean(key, true);
        } catch (IOException err) {
            AcceptanceLogger.getInstence().log("info", FactoryInfoAppleDB.class.getName(), err.getMessage());
        } finally {
            // Closed in finally, so the asset stream is released after both success and
            // IOException.
            FileUtils.closeStream(inputStream);
            FileUtils.closeStream(inputReader);
            FileUtils.closeStream(buffReader);
        }
    }
}
