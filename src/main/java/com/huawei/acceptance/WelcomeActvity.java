/*
 * Shows a splash screen for three seconds, then opens TestingActivity with IsNotFirstPage set to
 * false and finishes. On first launch it picks a map type from the device locale and stores it
 * twice: as the map type and as the "language" value that TestingActivity compares in onStart. It
 * also starts the same guarded server and factory data import that TestingActivity runs when
 * entered with IsNotFirstPage true. That import runs on a background thread independent of the
 * three-second timer.
 */
package com.huawei.acceptance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.database.ServerModelInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;

import java.util.Locale;
import java.util.concurrent.Executors;

public class WelcomeActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        //处理地图类型
        int mapType = SharedPreferencesUtil
                .getInstance(this, "acceptance_share_pre")
                .getInt("acceptance_map_type", -1);

        // -1 means no map type has been stored yet, so this branch runs only until the first value
        // is saved.
        if (mapType == -1) {
            Locale language = getLanguageLocale(this);
            // Chinese locales map to 1 and all others to 0. The "zh" substring test also catches
            // variants that the two constants miss: zh_TW gives 1 and en_US gives 0.
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)
                        || language.toString().contains("zh")) {
                mapType = 1;

            } else {
                mapType = 0;

            }
            // Both preferences are written only in this branch, so later launches keep the first
            // choice.
            SharedPreferencesUtil
                    .getInstance(this, "acceptance_share_pre")
                    .putInt("acceptance_map_type", mapType);
            // TestingActivity reads this key into lanType and compares it again in onStart.
            SharedPreferencesUtil.getInstance(this, "share_data").putInt("language", mapType);
        }
        // The import runs on its own single-thread executor. Each step runs only while its key in
        // "acceptance_share_pre" reads false, and the same key is passed to the insert call, so a
        // step whose key reads true is skipped on later launches.
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                boolean serverFlag = SharedPreferencesUtil.getInstance(getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("server_model_info", false);
                if (!serverFlag) {
                    ServerModelInfoDB serverModeldb = new ServerModelInfoDB(WelcomeActvity.this);
                    serverModeldb.insertServerModelInfo(WelcomeActvity.this);
                }
                boolean flagNew = SharedPreferencesUtil.getInstance(getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_new_factory_info", false);
                if (!flagNew) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                }
                boolean flagApple = SharedPreferencesUtil.getInstance(getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_apple_factory_info", false);
                if (!flagApple) {
                    FactoryInfoAppleDB factoryInfoAppleDB = new FactoryInfoAppleDB(WelcomeActvity.this);
                    factoryInfoAppleDB.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");

                }
                boolean flagIntersection = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_apple_intersection_factory_info", false);
                if (!flagIntersection) {
                    FactoryInfoIntersectionDB factoryInfoIPDB
                            = new FactoryInfoIntersectionDB(WelcomeActvity.this);
                    factoryInfoIPDB.insertDBFactoryInfo("ouinew-intersection.txt",
                            "finish_apple_intersection_factory_info");
                }
                // The seven "others" files all use FactoryInfoDB and differ only in file name and
                // key.
                boolean flagOther1 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_1", false);
                if (!flagOther1) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-1.txt",
                                "finish_other_factory_info_1");

                }
                boolean flagOther2 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_2", false);
                if (!flagOther2) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-2.txt",
                            "finish_other_factory_info_2");

                }
                boolean flagOther3 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_3", false);
                if (!flagOther3) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-3.txt",
                            "finish_other_factory_info_3");

                }
                boolean flagOther4 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_4", false);
                if (!flagOther4) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-4.txt",
                            "finish_other_factory_info_4");

                }
                boolean flagOther5 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_5", false);
                if (!flagOther5) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-5.txt",
                            "finish_other_factory_info_5");

                }
                boolean flagOther6 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_6", false);
                if (!flagOther6) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-6.txt",
                            "finish_other_factory_info_6");

                }
                boolean flagOther7 = SharedPreferencesUtil.getInstance(
                        getApplicationContext(), "acceptance_share_pre")
                        .getBoolean("finish_other_factory_info_7", false);
                if (!flagOther7) {
                    FactoryInfoDB factoryInfoDB = new FactoryInfoDB(WelcomeActvity.this);
                    factoryInfoDB.insertDBFactoryInfo("ouinew-others-7.txt",
                            "finish_other_factory_info_7");

                }
            }
        });



        // The no-argument Handler is created on the main thread, so the delayed start runs there
        // after 3000 ms, whether or not the import has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActvity.this, TestingActivity.class);
                // False makes TestingActivity show the user-center icon and skip starting its own
                // import.
                intent.putExtra("IsNotFirstPage",false);
                startActivity(intent);

                // Finishing removes the splash from the back stack, so pressing back in
                // TestingActivity does not return here.
                finish();
            }

        }, 3000);

    }

}
