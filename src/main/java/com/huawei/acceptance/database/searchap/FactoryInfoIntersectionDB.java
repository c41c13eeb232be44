/*
 * Holds MAC-prefix entries with a logo name and factory text in FactoryInfoIntersection rows,
 * accessed through a single ORMLite DAO that the constructor gets from DBHelper.
 * insertDBFactoryInfo reads a text asset, turns each line that starts with a MAC prefix into a row
 * via insertInfo, and then stores true under the supplied preference key. queryByMac and
 * queryByLastMac look entries up by full prefix or by ending, both upper-casing their input first.
 * SQLException is logged everywhere and reported as null or -1. A failed DAO lookup leaves the
 * field null, so every later call throws NullPointerException.
 */
package com.huawei.acceptance.database.searchap;

import android.content.Context;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.database.DBHelper;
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

public class FactoryInfoIntersectionDB {

    private static final String MAC = "mac";
    /**
     * True for lines opening with three hyphen-joined hex pairs, e.g. "0a-0B-0c", followed by
     * anything.
     */
    private static final String TRUEMACADDRESS = "^([A-Fa-f0-9]{2}-){2}[A-Fa-f0-9]{2}.*";
    private final Context mFactContext;
    /**
     * Remains null when getDao throws in the constructor.
     */
    private Dao<FactoryInfoIntersection, String> factoryHelper = null;

    public FactoryInfoIntersectionDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper =
                    DBHelper.getHelper(mFactContext).getDao(FactoryInfoIntersection.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
    }

    /**
     * Errors from create are logged and dropped, so a missing row goes unnoticed by the caller.
     */
    public void insertInfo(FactoryInfoIntersection factoryinfo) {
        try {
            factoryHelper.create(factoryinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
    }

    /**
     * Gives null instead of an empty list on failure.
     */
    public List<FactoryInfoIntersection> queryAll() {
        List<FactoryInfoIntersection> infos = null;
        try {
            infos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * Exact match on the mac column after upper-casing. Returns the first hit, or null for none or
     * an error; a null mac throws NullPointerException.
     */
    public FactoryInfoIntersection queryByMac(String mac) {
        FactoryInfoIntersection info = null;
        String bssid = mac.toUpperCase();
        try {
            info = factoryHelper.queryBuilder().where().eq(MAC, bssid).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * Upper-cases the suffix, then queries with LIKE '%' + suffix, so "0c" becomes "%0C" and
     * matches "0A-0B-0C". Wildcard characters in the argument are not escaped; returns null on
     * failure.
     */
    public List<FactoryInfoIntersection> queryByLastMac(String subMac) {
        List<FactoryInfoIntersection> factory = null;
        String upperSubMac = subMac.toUpperCase();
        try {
            factory = factoryHelper.queryBuilder().where().like("MAC", "%" + upperSubMac).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
        return factory;
    }

    /**
     * Removes rows one by one by mac id. It returns 1 only when the table was non-empty and no SQL
     * call threw; an empty table or any error gives -1, with rows deleted before the error left
     * deleted.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<FactoryInfoIntersection> infos = factoryHelper.queryForAll(); // 取出infolist中的信息
            if (!infos.isEmpty()) {
                for (int i = 0, recordLength = infos.size(); i < recordLength; i++) {
                    factoryHelper.deleteById(infos.get(i).getMac());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
        return flag;
    }

    public void insertDBFactoryInfo(String fileName, String spKey) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // The asset comes from the application context, independent of mFactContext.
            inputStream =
                    SingleApplication.getInstance().getApplicationContext().getResources().getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            int i = 0;
            // Default factory text and logo, used for lines that do not split into exactly two
            // parts.
            final String[] strings = {GetRes.getString(R.string.acceptance_unknown_factory), "logo_other"};
            LineIterator it = new LineIterator(bufferedReader);
            while (it.hasNext()) {
                String[] temp;
                FactoryInfoIntersection info = new FactoryInfoIntersection();
                line = it.next();
                if (line == null) {
                    break;
                }
                // Non-matching lines, such as comments or blanks, produce no row.
                if (stringIsMac(line)) {
                    i++;
                    // The regex ensures eight leading characters, so "0a-0B-0c" is stored exactly
                    // as it appears, without case change.
                    info.setMac(line.substring(0, 8));
                    // Splits around the literal "||:". Exactly two parts supply factory text and
                    // logo; a missing, repeated or trailing separator (whose empty tail split
                    // removes) falls back to the defaults.
                    temp = line.split("\\|\\|:");
                    if (temp.length == 2) {
                        info.setLogo(temp[1]);
                        // Removes the first 18 characters. If the left part is shorter,
                        // StringIndexOutOfBoundsException propagates and the rest of the file is
                        // not read.
                        info.setFactoryInfo(temp[0].substring(18));
                    } else {
                        info.setLogo(strings[1]);
                        info.setFactoryInfo(strings[0]);
                    }
                    insertInfo(info);
                }
            }
            // Runs only once every line has been read without an IOException. Rows written before
            // a failure are kept.
            SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                    "acceptance_share_pre").putBoolean(spKey, true);
        } catch (IOException e) {
            // The error is logged, not rethrown, and spKey is not written.
            AcceptanceLogger.getInstence().log("info", SearchApNewActivity.class.getName(), e.getMessage());
        } finally {
            // The finally block closes each of the three streams on every exit path.
            FileUtils.closeStream(inputStream);
            FileUtils.closeStream(inputStreamReader);
            FileUtils.closeStream(bufferedReader);
        }
    }

    private static boolean stringIsMac(String val) {
        return val.matches(TRUEMACADDRESS);
    }
}
