/*
 * Manages base FactoryInfo rows that map a MAC prefix to a logo name and factory text, through one
 * ORMLite DAO taken from DBHelper in the constructor. Loading is done by insertDBFactoryInfo,
 * which parses a text asset into rows through insertInfo and marks the given preference key once
 * the file is fully read. Lookups go by exact prefix or by an ending of the stored MAC. Each
 * method logs SQLException and returns null, -1 or nothing, so callers must check results. If the
 * DAO lookup fails, the field stays null and any later call throws NullPointerException.
 */
package com.huawei.acceptance.database.searchap;

import android.content.Context;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.module.searchap.FactoryInfo;
import com.huawei.acceptance.module.searchap.ui.activity.SearchApNewActivity;
import com.huawei.acceptance.util.commonutil.GetRes;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.io.LineIterator;

public class FactoryInfoDB {
    private static final String MAC = "mac";
    /**
     * Accepts any line that begins with hex pairs like "AB-CD-EF"; case is ignored and trailing
     * text is allowed.
     */
    private static final String TRUEMACADDRESS = "^([A-Fa-f0-9]{2}-){2}[A-Fa-f0-9]{2}.*";
    private final Context mFactContext;
    /**
     * Null when the constructor's getDao call threw.
     */
    private Dao<FactoryInfo, String> factoryHelper = null;

    public FactoryInfoDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper =
                    DBHelper.getHelper(mFactContext).getDao(FactoryInfo.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
    }

    /**
     * A failed create is logged only; the caller gets no signal.
     */
    public void insertInfo(FactoryInfo factoryinfo) {
        try {
            factoryHelper.create(factoryinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
    }

    /**
     * A failed query yields null rather than an empty list.
     */
    public List<FactoryInfo> queryAll() {
        List<FactoryInfo> infos = null;
        try {
            infos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * Upper-cases the argument before the exact match on the mac column. Returns null for no match
     * or a failed query, and a null argument throws NullPointerException.
     */
    public FactoryInfo queryByMac(String mac) {
        FactoryInfo info = null;
        String bssid = mac.toUpperCase();
        try {
            info = factoryHelper.queryBuilder().where().eq(MAC, bssid).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * The argument goes into LIKE '%' + subMac as given, without upper-casing, so its letter case
     * reaches the query unchanged. For "EF", rows ending in "EF" match; % and _ in the argument
     * act as wildcards.
     */
    public List<FactoryInfo> queryByLastMac(String subMac) {
        List<FactoryInfo> factory = null;
        try {
            factory = factoryHelper.queryBuilder().where().like("MAC", "%" + subMac).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return factory;
    }

    /**
     * Each row is removed by its mac id. The result is 1 if rows existed and all deletes ran, and
     * -1 if the table was empty or an SQL call threw, possibly after some rows were already
     * removed.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<FactoryInfo> infos = factoryHelper.queryForAll(); // 取出infolist中的信息
            if (!infos.isEmpty()) {
                for (int i = 0, recordLength = infos.size(); i < recordLength; i++) {
                    factoryHelper.deleteById(infos.get(i).getMac());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfo.class.getName(), "SQLException");
        }
        return flag;
    }

    public void insertDBFactoryInfo(String fileName, String spKey) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // Reads from the application's assets; mFactContext is not used here.
            inputStream =
                    SingleApplication.getInstance().getApplicationContext().getResources().getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            int i = 0;
            // Unknown-factory text from resources and the "logo_other" logo, used when a line
            // lacks a single "||:" split.
            final String[] strings = {GetRes.getString(R.string.acceptance_unknown_factory), "logo_other"};
            LineIterator it = new LineIterator(bufferedReader);
            while (it.hasNext()) {
                String[] temp;
                FactoryInfo info = new FactoryInfo();
                line = it.next();
                if (line == null) {
                    break;
                }
                // Only lines passing the MAC-prefix regex become rows; all others are ignored.
                if (stringIsMac(line)) {
                    i++;
                    // Safe because the regex needs eight characters; "AB-CD-EF..." stores
                    // "AB-CD-EF" in its original case.
                    info.setMac(line.substring(0, 8));
                    // "||:" is escaped as a literal separator. Exactly two parts give factory text
                    // and logo; none, several, or a trailing separator (the empty tail is dropped)
                    // give the fallback pair.
                    temp = line.split("\\|\\|:");
                    if (temp.length == 2) {
                        info.setLogo(temp[1]);
                        // Skips the first 18 characters. A shorter left part throws
                        // StringIndexOutOfBoundsException, which escapes this method and stops the
                        // import partway.
                        info.setFactoryInfo(temp[0].substring(18));
                    } else {
                        info.setLogo(strings[1]);
                        info.setFactoryInfo(strings[0]);
                    }
                    insertInfo(info);
                }
            }
            // Set only after the loop finishes without an IOException. Earlier inserts are not
            // rolled back on failure.
            SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                    "acceptance_share_pre").putBoolean(spKey, true);
        } catch (IOException e) {
            // On an IOException the key is left unset and the exception is not rethrown.
            AcceptanceLogger.getInstence().log("info", SearchApNewActivity.class.getName(), e.getMessage());
        } finally {
            // Each stream is closed in finally on both success and failure.
            FileUtils.closeStream(inputStream);
            FileUtils.closeStream(inputStreamReader);
            FileUtils.closeStream(bufferedReader);
        }
    }

    public static boolean stringIsMac(String val) {
        return val.matches(TRUEMACADDRESS);
    }
}
