/*
 * Stores vendor-name and logo rows (FactoryInfoIntersection, with a String id) through an ORMLite
 * DAO and looks them up by MAC. The constructor takes the DAO from the shared DBHelper once, and
 * every other method goes through that field. insertDBFactoryInfo fills the table from a text
 * asset, one row per line, through insertInfo, and then sets a SharedPreferences flag under the
 * caller's key. Database errors are logged rather than thrown, so the queries then return null and
 * deleteAll returns -1.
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
 * 数据库（保存厂商信息和logo信息）
 *
 */
public class FactoryInfoIntersectionDB {
    /**
     * Column name for the exact-match lookup in queryByMac.
     */
    private static final String MAC = "mac";

    /**
     * Set once in the constructor and left null if DBHelper cannot supply the DAO.
     */
    private Dao<FactoryInfoIntersection,String> factoryHelper = null;

    private final Context mFactContext;

    public FactoryInfoIntersectionDB(Context context) {
        mFactContext = context;
        try {
            // The DAO comes from the helper for this context; an SQLException here is only logged.
            factoryHelper = DBHelper.getHelper(mFactContext).getDao(FactoryInfoIntersection.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                FactoryInfoIntersection.class.getName(),"SQLException");
        }
    }

    /**
     * 插入数据
     *
     * @param factoryinfo 厂商信息
     */
    public void insertInfo(FactoryInfoIntersection factoryinfo) {
        try {
            // A failed insert is logged and the caller is not told, so insertDBFactoryInfo keeps
            // reading the next lines after it.
            factoryHelper.create(factoryinfo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                FactoryInfoIntersection.class.getName(),"SQLException");
        }
    }

    /**
     * 查询全部的数据
     *
     * @return 全部数据
     */
    public List<FactoryInfoIntersection> queryAll() {
        List<FactoryInfoIntersection> infos = null;
        try {
            // Returns null, not an empty list, when the query throws.
            infos = factoryHelper.queryForAll();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                FactoryInfoIntersection.class.getName(),"SQLException");
        }
        return infos;
    }

    /**
     * 根据mac查询数据库
     *
     * @param mac 待查询的mac地址
     * @return 查询出来的结果
     */
    public FactoryInfoIntersection queryByMac(String mac) {
        FactoryInfoIntersection info = null;
        // mac must be non-null. It is uppercased, so for example "aa:bb:cc" is compared as
        // "AA:BB:CC".
        String upmac = mac.toUpperCase();
        try {
            // queryForFirst yields the first matching row, or null when none matches.
            info = factoryHelper.queryBuilder().where()
                    .eq(MAC, upmac).queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                "debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
        return info;
    }

    /**
     * 根据mac查询数据库（mac后几位）
     *
     * @param subMac 待查询的mac地址的后几位
     * @return 查询出来的结果
     */
    public List<FactoryInfoIntersection> queryByLastMac(String subMac) {
        List<FactoryInfoIntersection> factory = null;
        // A suffix such as "cc-dd" becomes "CC:DD", and the LIKE pattern "%CC:DD" then matches any
        // stored MAC that ends in it; an SQLException returns null instead of a list.
        String upmac = subMac.toUpperCase().replace('-', ':');
        try {
            factory = factoryHelper.queryBuilder().where()
                    .like("MAC", "%" + upmac).query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log(
                "debug", FactoryInfoIntersection.class.getName(), "SQLException");
        }
        return factory;
    }

    /**
     * 删除数据库中所有数据
     *
     * @return 是否操作成功的标识
     */
    public int deleteAll() {
        int flag = -1;
        try {
            // Rows are loaded and deleted one at a time. If a delete throws, the rows already
            // deleted stay deleted and -1 is returned.
            List<FactoryInfoIntersection> infos = factoryHelper.queryForAll();
            if (!infos.isEmpty()) {
                int recordLength = infos.size();
                //循环遍历删除数据库所有数据
                for (int i = 0; i < recordLength; i++) {
                    factoryHelper.delete(infos.get(i));
                }
                // 1 means at least one row existed and each delete ran; an empty table leaves -1.
                flag = 1;
            }
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                FactoryInfoIntersection.class.getName(),"SQLException");
        }
        return flag;
    }

    /**
     * 将US厂商信息和logo信息导入到数据库中
     *
     * @param fileName 文件路径
     * @param spKey spKey
     */
    public void insertDBFactoryInfo(String fileName, String spKey) {

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        int number = 0;
        try {
            // The asset is opened through the application context from SingleApplication, not
            // through the context passed to the constructor.
            inputStream = SingleApplication.getInstance().getApplicationContext().getResources().getAssets().
                    open(fileName);
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            reader = new BufferedReader(inputStreamReader);

            String[] filed = new String[] {GetRes.getString(R.string.acceptance_unknown_factory),
                "logo_other"};

            LineIterator lineIterator = new LineIterator(reader);
            while (lineIterator.hasNext()) {
                FactoryInfoIntersection factoryInfoIntersection =
                        new FactoryInfoIntersection();
                String lineValue = lineIterator.next();
                if (lineValue == null) {
                    break;
                } else {
                    // Each line must have at least 8 characters, and the first 8 become the MAC
                    // value.
                    String macValue = lineValue.substring(0, 8);
                    factoryInfoIntersection.setMac(macValue);
                    // Example: "00:11:22Vendor||:logo_x" splits into ["00:11:22Vendor", "logo_x"],
                    // which gives vendor "Vendor" and logo "logo_x". A line with no separator,
                    // with two separators, or with an empty logo after the separator (split drops
                    // trailing empties) takes the fallback branch.
                    filed = lineValue.split("\\|\\|:");
                    if (filed.length == 2) {
                        factoryInfoIntersection.setLogo(filed[1]);
                        factoryInfoIntersection.setFactoryInfo(filed[0].substring(8));
                    } else {
                        // The fallback row keeps the MAC but gets the generic logo and the
                        // localized unknown-vendor string.
                        factoryInfoIntersection.setLogo("logo_other");
                        factoryInfoIntersection.setFactoryInfo(GetRes
                                .getString(R.string.acceptance_unknown_factory));
                    }
                    insertInfo(factoryInfoIntersection);
                    number++;
                }
            }
            // The flag under spKey is written only after the whole file has been read without an
            // IOException; failed inserts do not stop it.
            SharedPreferencesUtil.getInstance(
                SingleApplication.getInstance().getApplicationContext()).putBoolean(spKey, true);
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("info", FactoryInfoIntersectionDB.class.getName(),
                e.getMessage());
        } finally {
            // Each stream is closed in finally, whether reading finished or threw.
            FileUtils.closeStream(inputStream);
            FileUtils.closeStream(inputStreamReader);
            FileUtils.closeStream(reader);
        }
    }
}
