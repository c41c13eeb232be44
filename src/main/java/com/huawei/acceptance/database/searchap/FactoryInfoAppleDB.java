/*
 * Keeps a table of MAC-prefix entries, each with a logo name and factory text, in FactoryInfoApple
 * rows reached through one ORMLite DAO. The constructor gets that DAO from the shared DBHelper,
 * and every other method goes through the same field. If the lookup fails, the field stays null
 * and later calls throw NullPointerException. insertDBFactoryInfo fills the table from a text
 * asset line by line and then sets a boolean under the given preference key. The queries match
 * either the whole stored prefix or its ending. SQL errors are logged and become null or -1
 * results rather than exceptions.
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

/*只做IOS*/
public class FactoryInfoAppleDB {
    private static final String MAC = "mac";
    /**
     * A line counts as an entry when it starts with three hex pairs joined by hyphens, such as
     * "00-1A-2B", with anything after them.
     */
    private static final String TRUEMACADDRESS = "^([A-Fa-f0-9]{2}-){2}[A-Fa-f0-9]{2}.*";
    private final Context mFactContext;
    /**
     * Stays null if getDao throws in the constructor.
     */
    private Dao<FactoryInfoApple, String> factoryHelper = null;

    public FactoryInfoAppleDB(Context context) {
        mFactContext = context;
        try {
            factoryHelper =
                    DBHelper.getHelper(mFactContext).getDao(FactoryInfoApple.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
    }

    /**
     * An SQLException from create is only logged, so the caller cannot tell that the row was not
     * written.
     */
    public void insertInfo(FactoryInfoApple factoryinfo) {
        try {
            factoryHelper.create(factoryinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public List<FactoryInfoApple> queryAll() {
        List<FactoryInfoApple> infos = null;
        try {
            infos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return infos;
    }

    /**
     * Upper-cases the argument and then matches the mac column exactly. Returns the first match,
     * or null when nothing matches or the query fails; a null argument throws
     * NullPointerException.
     */
    public FactoryInfoApple queryByMac(String mac) {
        FactoryInfoApple info = null;
        String upperMac = mac.toUpperCase();
        try {
            info = factoryHelper.queryBuilder().where().eq(MAC, upperMac).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * Builds LIKE '%' + suffix from the upper-cased argument, so "2b" finds a stored "00-1A-2B".
     * Any % or _ in the argument act as wildcards; returns null if the query fails.
     */
    public List<FactoryInfoApple> queryByLastMac(String subMac) {
        List<FactoryInfoApple> factory = null;
        String upperSubMac = subMac.toUpperCase();
        try {
            factory = factoryHelper.queryBuilder().where().like("MAC", "%" + upperSubMac).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return factory;
    }

    /**
     * Deletes one row at a time, using each row's mac as its id. Returns 1 when at least one row
     * existed and every delete ran, and -1 when the table was already empty or any SQL call
     * failed. A failure partway through leaves the earlier rows deleted.
     */
    public int deleteAll() {
        int flag = -1;
        try {
            List<FactoryInfoApple> infos = factoryHelper.queryForAll(); // 取出infolist中的信息
            if (!infos.isEmpty()) {
                for (int i = 0, recordLength = infos.size(); i < recordLength; i++) {
                    factoryHelper.deleteById(infos.get(i).getMac());
                }
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence()
                    .log("debug", FactoryInfoApple.class.getName(), "SQLException");
        }
        return flag;
    }

    public void insertDBFactoryInfo(String fileName, String spKey) {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            // The asset is opened through the application context, not through mFactContext.
            inputStream =
                    SingleApplication.getInstance().getApplicationContext().getResources().getAssets().open(fileName);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            int i = 0;
            // Fallback factory text and logo for lines that do not split into exactly two parts.
            final String[] strings = {GetRes.getString(R.string.acceptance_unknown_factory), "logo_other"};
            LineIterator it = new LineIterator(bufferedReader);
            while (it.hasNext()) {
                String[] temp;
                FactoryInfoApple info = new FactoryInfoApple();
                line = it.next();
                if (line == null) {
                    break;
                }
                // Lines that do not start with a MAC prefix, such as headers or blank lines, are
                // skipped.
                if (stringIsMac(line)) {
                    i++;
                    // The regex guarantees at least eight characters, so this is the prefix (e.g.
                    // "00-1A-2B"), stored as written without upper-casing.
                    info.setMac(line.substring(0, 8));
                    // Splits on the literal "||:" into factory text before it and logo after it.
                    // No separator, two separators, or a separator at the very end (where split
                    // drops the empty trailing part) gives a length other than 2.
                    temp = line.split("\\|\\|:");
                    if (temp.length == 2) {
                        info.setLogo(temp[1]);
                        // Drops the first 18 characters of the left part. A left part shorter than
                        // 18 throws StringIndexOutOfBoundsException, which is not caught and ends
                        // the import.
                        info.setFactoryInfo(temp[0].substring(18));
                    } else {
                        info.setLogo(strings[1]);
                        info.setFactoryInfo(strings[0]);
                    }
                    insertInfo(info);
                }
            }
            // Reached only after the whole asset was read without an IOException, so the key turns
            // true only after a complete pass. Rows inserted before a failure stay in the table.
            SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(),
                    "acceptance_share_pre").putBoolean(spKey, true);
        } catch (IOException e) {
            // The IOException is logged and swallowed, so spKey stays unset.
            AcceptanceLogger.getInstence().log("info", SearchApNewActivity.class.getName(), e.getMessage());
        } finally {
            // All three streams are closed separately in finally, whether or not reading
            // succeeded.
            FileUtils.closeStream(inputStream);
            FileUtils.closeStream(inputStreamReader);
            FileUtils.closeStream(bufferedReader);
        }
    }

    private static boolean stringIsMac(String val) {
        return val.matches(TRUEMACADDRESS);
    }
}
