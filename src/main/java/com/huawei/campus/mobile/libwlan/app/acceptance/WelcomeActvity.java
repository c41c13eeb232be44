/*
 * Splash screen that prepares app state and then hands off to MainActivity. onCreate picks the
 * layout from the stored language, fills in default preferences on first run and records version
 * info. Once doAfterGetPermissionPre runs, it creates directories, opens the database helper and
 * starts two worker threads: one loads server model data and the other loads factory info files,
 * each only while its preference flag is false. It also starts an optional update check and, after
 * 1500 ms, launches MainActivity. The update check runs Download on another thread and writes
 * isNeedUpdate, which the delayed launch reads, so a check that has not finished by then passes
 * false.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.MainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.entity.UpdateEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.service.HttpGetResponse;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.CommonUtil;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.logutil.AcceptanceLogger;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;

import java.io.File;
import java.util.Locale;

public class WelcomeActvity extends BaseActivity {
    private Context mContext;
    /**
     * Static and set in onCreate; dealUpdate and initData, the latter on the download thread, read
     * and write through it.
     */
    private static SharedPreferencesUtil spUtils;
    /**
     * Set to true only by initData on the download thread; the value at the 1500 ms mark is the
     * one passed to MainActivity.
     */
    private boolean isNeedUpdate = false;
    /**
     * Static, so it keeps the last fetched value across activity instances, and a failed fetch
     * leaves that value in place.
     */
    private static UpdateEntity entity;
    /**
     * Local compile number; it stays 0 unless auto update is enabled, and initData compares it
     * with the server's.
     */
    private int compileNb = 0;

    protected void toast(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void doAfterGetPermissionStorageAndLocation() {
        // Forwards the permission callback to the setup that needs storage.
        doAfterGetPermissionPre();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance brought to the front of an existing task closes at once, so relaunching the
        // app does not show the splash again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        mContext = this;
        spUtils = SharedPreferencesUtil.getInstance(mContext);
        // A stored language of 0 uses activity_welcome; any other value, including -1 when nothing
        // is stored, uses activity_welcomeca.
        int selectLag = SharedPreferencesUtil.getInstance(this).getInt("language", -1);
        if (selectLag == 0) {
            setContentView(R.layout.activity_welcome);
        } else {
            setContentView(R.layout.activity_welcomeca);
        }
        final SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(this);
        // When drive_test_set is already true, the drive test type is forced to 2; writing the
        // flag back leaves it true.
        if (spUtil.getBoolean("drive_test_set", false)) {
            spUtil.putInt("drive_test_set_type", 2);
            spUtil.putBoolean("drive_test_set", true);
        }
        int mapType = spUtil.getInt("map_key", -1);
        // On first run, map_key is -1: a locale whose text contains "zh" (e.g. zh_CN) gives 1,
        // otherwise 0, and the same value is stored as language. The layout was already chosen
        // above from the stored -1, so the first launch shows activity_welcomeca and the new
        // language takes effect on the next launch.
        if (mapType == -1) {
            Locale language = getLanguageLocale(this);
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
                mapType = 1;
            } else {
                mapType = 0;
            }
            spUtil.putInt("map_key", mapType);
            SharedPreferencesUtil.getInstance(this).putInt("language", mapType);
        }
        APPUtil.addAppVersionInfo(spUtil, mContext);
    }

    public void doAfterGetPermissionPre() {
        // Creates the app directory before its ApInfo and HighSpeed subdirectories, then a
        // separate acceptance/apeacel path.
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance");
        FileUtils.createDirector(
          FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "ApInfo");
        FileUtils.createDirector(
          FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "HighSpeed");
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator + "acceptance" + File.separator + "apeacel");
        // Gets the database helper on the calling thread before the worker threads start.
        DBHelper.getHelper(getApplicationContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("sym", "store server info");
                boolean serverFlag = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("server_model_info", false);
                // Inserts server model info only while the server_model_info flag is false;
                // nothing in this class sets that flag.
                if (!serverFlag) {
                    ServerModelInfoDB serverModeldb = new ServerModelInfoDB(WelcomeActvity.this);
                    serverModeldb.insertServerModelInfo();
                }
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each block checks a preference key and, if it is false, passes a file name with
                // that same key to an insert call. The loads run one after another on this thread;
                // the apple and intersection files use their own classes and the rest use
                // FactoryInfoDB.
                boolean flagNew = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_new_factory_info", false);
                if (!flagNew) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                }
                boolean flagApple = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_apple_factory_info", false);
                if (!flagApple) {
                    FactoryInfoAppleDB appleDb = new FactoryInfoAppleDB(WelcomeActvity.this);
                    appleDb.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
                }
                boolean flagIntersection = SharedPreferencesUtil.getInstance(getApplicationContext())
                  .getBoolean("finish_apple_intersection_factory_info", false);
                if (!flagIntersection) {
                    FactoryInfoIntersectionDB intersectionDB = new FactoryInfoIntersectionDB(WelcomeActvity.this);
                    intersectionDB.insertDBFactoryInfo("ouinew-intersection.txt", "finish_apple_intersection_factory_info");
                }
                boolean flagOther_1 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_1", false);
                if (!flagOther_1) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");
                }
                boolean flagOther_2 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_2", false);
                if (!flagOther_2) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");
                }
                boolean flagOther_3 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_3", false);
                if (!flagOther_3) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");
                }
                boolean flagOther_4 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_4", false);
                if (!flagOther_4) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");
                }
                boolean flagOther_5 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_5", false);
                if (!flagOther_5) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");
                }
                boolean flagOther_6 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_6", false);
                if (!flagOther_6) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");
                }
                boolean flagOther_7 = SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_7", false);
                if (!flagOther_7) {
                    FactoryInfoDB factoryinfodb = new FactoryInfoDB(WelcomeActvity.this);
                    factoryinfodb.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");
                }
            }
        }).start();
        // Starts the update check before scheduling the handoff, so the check and the 1500 ms
        // delay run at the same time.
        dealUpdate();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActvity.this, MainActivity.class);
                // Tells MainActivity it comes from the splash and whether an update was detected
                // by this point.
                intent.putExtra("IsNotFirstPage", false);
                intent.putExtra("isNeedUpdate", isNeedUpdate);
                startActivity(intent);
                // Finishing removes the splash from the back stack.
                finish();
            }
        }, 1500);
    }

    @Override
    public boolean onStorageAndLocationRefuseHandled() {
        // Refusing the permissions closes the splash, and returning true marks the refusal as
        // handled.
        finish();
        return true;
    }

    private void dealUpdate() {
        // Auto update defaults to on; when it is off, nothing is fetched and needupdate keeps its
        // old value.
        boolean isUpdate = spUtils.getBoolean("autoupdate", true);
        if (isUpdate) {
            Log.e("sym", "isUpdate == true");
        }
        if (!isUpdate) {
            Log.e("sym", "isUpdate == false");
        } else {
            compileNb = CommonUtil.getCompileNb(mContext);
            // Without a network there is no fetch, so isNeedUpdate stays false.
            if (CommonUtil.isNetworkAvailable(mContext)) {
                new Thread(new Download()).start();
            }
        }
    }

    public void initData() {
        // Example: a local compile of 120 and a server compile of 125 sets needupdate and
        // isNeedUpdate to true; an equal or higher local number stores false.
        if (compileNb < entity.getCompile()) {
            spUtils.putBoolean("needupdate", true);
            isNeedUpdate = true;
            Log.e("sym", " isNeedUpdate = true");
        } else {
            spUtils.putBoolean("needupdate", false);
        }
        // When url, info and version text are all empty, the update details are not stored, though
        // needupdate was already written above.
        if (StringUtils.isEmpty(entity.getUrl()) && StringUtils.isEmpty(entity.getInfo()) && StringUtils.isEmpty(entity.getStr())) {
            return;
        }
        // Stores the server's download details and its compile number as newestCompile.
        spUtils.putString("download_url", entity.getUrl());
        spUtils.putString("update_info", entity.getInfo());
        spUtils.putString("id", entity.getId());
        spUtils.putString("version_str", entity.getStr());
        spUtils.putInt("newestCompile", entity.getCompile());
    }

    private class Download implements Runnable {
        public void run() {
            try {
                // 获取服务器版本
                entity = HttpGetResponse.getEntity();
            } catch (Exception e) {
                // On failure entity is unchanged; on a first fetch it stays null and initData is
                // skipped below.
                AcceptanceLogger.getInstence().log("e", "WelcomeActivity", "get entity fail");
            }
            if (entity != null) {
                // 处理数据
                initData();
            }
        }
    }
}
