package com.huawei.operation.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.huawei.operation.util.logutil.OperationLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ApkManager
 */
public class ApkManager {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Created eagerly when the class loads, so every caller shares one instance and its pkgNext
     * value.
     */
    private static ApkManager instance = new ApkManager();

    /**
     * Starts as the empty string rather than null, so nextIsIpca can call equals on it before any
     * setter runs; passing null to a setter breaks that guarantee.
     */
    private String pkgNext = "";

    private static final int BUFFER_SIZE = 1024;

    public static ApkManager getInstance() {
        return instance;
    }

    /**
     * apk是否安装
     * @param context  Context
     * @param packName 包名
     * @return 是否安装
     */
    public boolean apkInstalled(Context context, String packName) {
        PackageManager pckManager = context.getPackageManager();

        try {
            // Only the lookup's success matters; GET_UNINSTALLED_PACKAGES also lets a package
            // whose data was kept after uninstall count as present.
            pckManager.getPackageInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     *  apk安装
     * @param context Context
     * @param fileName apk文件名
     */
    public void installAPK(Context context, String fileName) {
        // Any existing file of the same name in the app's private files directory is overwritten
        // before the installer is shown.
        String apkPath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
        boolean isExist = copyApkFromAssets(context, fileName, apkPath);
        // The installer is opened only after a complete copy; a missing asset or a write error
        // leaves the method silent.
        if (isExist) {
            // Other apps get read access only, so the installer can read the file but none can change it.
            new File(apkPath).setReadable(true, false);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because the context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The installer reads the same path the copy just wrote.
            intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     *  将apk从assets拷贝到指定路径
     * @param context Context
     * @param apkFileName apk文件名
     * @param path 路径
     * @return true,false
     */
    private boolean copyApkFromAssets(Context context, String apkFileName, String path) {
        // Stays false unless the whole read loop finishes without an IOException.
        boolean copyIsFinish = false;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = context.getAssets().open(apkFileName);

            File file = new File(path);
            // A false result usually means the file already exists; the copy still goes on, and
            // the FileOutputStream truncates the file.
            boolean result = file.createNewFile();
            if (!result) {
                LOGGER.info("BaseMainActivity", "copyApkFromAssets create file failed, maybe package already exist");
            }

            fos = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];

            int count;
            // read returns -1 at end of stream, and 0 only for a zero-length buffer, so "> 0" ends
            // the loop at end of stream.
            while ((count = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            copyIsFinish = true;
        } catch (IOException ex) {
            LOGGER.info("BaseMainActivity", "copyApkFromAssets io failed");
        } finally {
            // Each stream is closed in its own try so a failure closing one still lets the other
            // close.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    LOGGER.info("BaseMainActivity", "copyApkFromAssets close fos failed");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    LOGGER.info("BaseMainActivity", "copyApkFromAssets close is failed");
                }
            }
        }
        return copyIsFinish;
    }

    /**
     * 获取下个待进入的页面
     * @return  返回下个待进入的页面
     */
    public String getPkgNext() {
        return pkgNext;
    }

    /**
     * 设置下个待进入的页面
     * @param pkgNext  下个待进入的页面
     */
    public void setPkgNext(String pkgNext) {
        this.pkgNext = pkgNext;
    }

    /**
     * 根据tag（下个tag名称）来返回对应的下个待进入的页面
     * @param tag key
     * @return   下个待进入的页面
     */
    public String getPkgNextByTag(String tag) {
        // Only the exact tag "pkgNext" is recognised; any other tag, including null, gives null.
        if ("pkgNext".equals(tag)) {
            return pkgNext;
        }
        return null;
    }

    /**
     *  给与key和value关系
     * @param tag key
     * @param pkgNext value
     */
    public void setPkgNextByTag(String tag, String pkgNext) {
        // Tags other than "pkgNext" are ignored and leave the stored value unchanged.
        if ("pkgNext".equals(tag)) {
            this.pkgNext = pkgNext;
        }
    }

    /**
     * 是否为ipca host
     *
     * @param pkName 包名
     * @return true or false
     */
    public boolean nextIsIpca(String pkName) {
        // 检测进入的是否为ipca
        return pkgNext.equals(pkName);
    }
}
