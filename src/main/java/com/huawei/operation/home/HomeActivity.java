/*
 * Main tabbed screen with Home, ToolBox and user tabs. The 'flag' extra on the launching intent
 * picks the starting tab. On start it runs an app-update check and records whether a newer version
 * exists. After permissions are granted it creates working directories and seeds the WLAN
 * library's databases on two background threads, skipping each load once its preference flag is
 * true. While logged in, a Timer started in onResume checks every second whether the last touch is
 * more than 60 minutes old; if so it logs out and opens the login screen. Touches reset that clock
 * through dispatchTouchEvent, and onDestroy stops the timer.
 */
package com.huawei.operation.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.huawei.campus.mobile.common.base.BaseTabActivity;
import com.huawei.campus.mobile.libwlan.app.MainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.DBHelper;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.ServerModelInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.campus.mobile.libwlan.util.fileutil.FileUtils;
import com.huawei.operation.R;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.home.view.fragment.GuideFragment;
import com.huawei.operation.home.view.fragment.ToolBoxFragment;
import com.huawei.operation.home.view.fragment.UserFragment;
import com.huawei.operation.module.login.services.LogoutPresenter;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;
import com.huawei.operation.util.httpclient.HttpClientStack;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseTabActivity implements CheckUpdateCallBack
{
    /**
     * These tags are used both when adding each tab and when selecting it in setCurrentTab, so the
     * two uses must stay equal.
     */
    final String Home_tab_label = "Home";

    final String Toolbox_tab_label = "ToolBox";

    final String User_tab_label = "user";

    /**
     * Time of the most recent touch in epoch milliseconds. It is written on the UI thread and read
     * by MyTimerTask on the Timer's own thread.
     */
    private long mLastActionTime;

    /**
     * Null until the first startTimer call; stopTimer dereferences it with no check, so onResume
     * and onDestroy test it first.
     */
    private Timer mTimer;

    private MyTimerTask mTimerTask;

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_mainpage_home);

        // Base permissions denied: BaseApplication opens this screen with "exit" set to true, read
        // as the WLAN main screen reads its TAG_EXIT.
        if (getIntent().getBooleanExtra(MainActivity.TAG_EXIT, false))
        {
            // Returning here also skips the auto-login and update checks below for a screen that
            // is already finishing.
            finish();
            return;
        }

        // flag defaults to 0 when absent, so only a plain launch goes through the auto-login
        // check, and any non-zero flag skips it.
        if (getIntent().getIntExtra("flag", 0) == 0)
        {
            if (!SingleApplication.isLogined())
            {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "share_data");

                boolean autoLogin = sharedPreferencesUtil.getBoolean("loginauto", false);
                // The login screen opens only when the user is not logged in and the stored
                // 'loginauto' preference is true.
                if (autoLogin)
                {
                    turnToLogin();
                }
            }
        }

        // Results come back through the CheckUpdateCallBack methods this activity implements,
        // mainly onUpdateInfo.
        UpdateSdkAPI.checkClientOTAUpdate(this, this, false, 1, false);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState)
    {
        insert(true);
        super.doOnCreate(savedInstanceState);
    }

    @Override
    protected void initTabs()
    {
        Bundle args = new Bundle();
        // All three tabs receive this same bundle, with Type set to 0.
        args.putInt("Type", 0);

        String homePageTab = getString(R.string.new_homepage);
        addTab(homePageTab, R.drawable.monitor_tab_home_selector, Home_tab_label, GuideFragment.class, args);
        showTabBar(true);
        String toolBokTab = getString(R.string.wlan_toolbox);
        addTab(toolBokTab, R.drawable.monitor_tab_tool_selector, Toolbox_tab_label, ToolBoxFragment.class, args);
        String userTab = getString(R.string.user);
        addTab(userTab, R.drawable.monitor_tab_user_selector, User_tab_label, UserFragment.class, args);

        Intent intent = getIntent();

        if (intent != null)
        {
            int flag = intent.getIntExtra("flag", 0);
            boolean isSetLanguage = getIntent().getBooleanExtra("Change_App_Language", false);

            // For example, flag 2 opens ToolBox, flag 3 or Change_App_Language true opens user,
            // and any other flag such as 0 opens Home. The flag test comes first, so flag 2 wins
            // even when the language extra is set.
            if (flag == 2)
            {
                setCurrentTab(Toolbox_tab_label);
            }
            else if (flag == 3 || isSetLanguage)
            {
                setCurrentTab(User_tab_label);
            }
            else
            {
                setCurrentTab(Home_tab_label);
            }
        }
    }

    /**
     * 跳转登陆界面
     *
     */
    private void turnToLogin()
    {
        Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
        // The login screen receives loginturn 5 on this auto-login path, while loginOut sends 666
        // for the idle-timeout path.
        intent.putExtra("loginturn", 5);
        startActivity(intent);
    }

    @Override
    public void onUpdateInfo(Intent intent)
    {
        // When this is true the activity finishes after the version result is stored, whether or
        // not upgrade info came with it.
        boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);

        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
        // An extra that is missing or is not an ApkUpgradeInfo is recorded as already being on the
        // latest version.
        if (info != null && info instanceof ApkUpgradeInfo)
        {
            ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
            UpdateSdkAPI.showUpdateDialog(this, upgradeInfo, false);
            SharedPreferencesUtil.getInstance(this, "share_data").putBoolean("is_latest_version", false);
        }
        else
        {
            SharedPreferencesUtil.getInstance(this, "share_data").putBoolean("is_latest_version", true);
        }
        if (isExit)
        {
            finish();
        }

    }

    @Override
    public void onMarketInstallInfo(Intent intent)
    {
    }

    @Override
    public void onMarketStoreError(int responseCode)
    {
    }

    @Override
    public void onUpdateStoreError(int responseCode)
    {
    }

    @Override
    protected void onDestroy()
    {
        UpdateSdkAPI.releaseCallBack();
        // The timer is cancelled only if one was started, which happens only in onResume while
        // logged in.
        if (mTimer != null)
        {
            stopTimer();
        }
        super.onDestroy();
    }

    /**
     * 初始化
     */
    @Override
    public void doAfterGetPermissionPre()
    {
        // The acceptance directory is listed before its ApInfo and HighSpeed children. The last
        // path is under a separate 'acceptance' root.
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance");
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "ApInfo");
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.campus.mobile.libwlan.app.acceptance" + File.separator + "HighSpeed");
        FileUtils.createDirector(FileUtils.getSDCardFilesDir() + File.separator + "acceptance" + File.separator + "apeacel");

        // 初始化数据库
        DBHelper.getHelper(getApplicationContext());

        // 存入server_model_info
        Thread new_factory_thread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                Log.e("sym","store server info");
                boolean flag = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("server_model_info",false);
                // Skipped once the 'server_model_info' preference is true; nothing in this class
                // sets that flag.
                if (!flag)
                {
                    ServerModelInfoDB serverModeldb = new ServerModelInfoDB(HomeActivity.this);
                    serverModeldb.insertServerModelInfo();
                }
            }
        });
        // Started at once and not joined, so server-model seeding runs alongside the factory-info
        // thread below and the UI.
        new_factory_thread.start();

        // 存入factory_info
        Thread factory_thread = new Thread(new Runnable()
        {

            @Override
            public void run()
            {

                // Each block below reads one boolean preference and, only when it is false, loads
                // a named text file, passing the same preference key as the second argument. The
                // loads run one after another on this thread in the order shown.
                boolean flag_new = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_new_factory_info", false);
                if (!flag_new)
                {
                    FactoryInfoDB factoryInfodb = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
                }

                boolean flag_apple_new = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_apple_factory_info", false);
                if (!flag_apple_new)
                {
                    // The Apple file uses FactoryInfoAppleDB and the intersection file uses
                    // FactoryInfoIntersectionDB. The first file and all seven 'others' files use
                    // FactoryInfoDB.
                    FactoryInfoAppleDB factoryInfodb_apple = new FactoryInfoAppleDB(HomeActivity.this);
                    factoryInfodb_apple.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
                }

                boolean flag_apple_intersection = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean(
                        "finish_apple_intersection_factory_info", false);
                if (!flag_apple_intersection)
                {
                    FactoryInfoIntersectionDB factoryInfodb_apple_intersection = new FactoryInfoIntersectionDB(HomeActivity.this);
                    factoryInfodb_apple_intersection.insertDBFactoryInfo("ouinew-intersection.txt", "finish_apple_intersection_factory_info");
                }

                boolean flag_other_1 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_1", false);
                if (!flag_other_1)
                {
                    FactoryInfoDB factoryInfodb_other_1 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_1.insertDBFactoryInfo("ouinew-others-1.txt", "finish_other_factory_info_1");
                }
                boolean flag_other_2 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_2", false);
                if (!flag_other_2)
                {
                    FactoryInfoDB factoryInfodb_other_2 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_2.insertDBFactoryInfo("ouinew-others-2.txt", "finish_other_factory_info_2");
                }

                boolean flag_other_3 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_3", false);
                if (!flag_other_3)
                {
                    FactoryInfoDB factoryInfodb_other_3 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_3.insertDBFactoryInfo("ouinew-others-3.txt", "finish_other_factory_info_3");
                }

                boolean flag_other_4 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_4", false);
                if (!flag_other_4)
                {
                    FactoryInfoDB factoryInfodb_other_4 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_4.insertDBFactoryInfo("ouinew-others-4.txt", "finish_other_factory_info_4");
                }

                boolean flag_other_5 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_5", false);
                if (!flag_other_5)
                {
                    FactoryInfoDB factoryInfodb_other_5 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_5.insertDBFactoryInfo("ouinew-others-5.txt", "finish_other_factory_info_5");
                }

                boolean flag_other_6 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_6", false);
                if (!flag_other_6)
                {
                    FactoryInfoDB factoryInfodb_other_6 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_6.insertDBFactoryInfo("ouinew-others-6.txt", "finish_other_factory_info_6");
                }

                boolean flag_other_7 = com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil.getInstance(getApplicationContext()).getBoolean("finish_other_factory_info_7", false);
                if (!flag_other_7)
                {
                    FactoryInfoDB factoryInfodb_other_7 = new FactoryInfoDB(HomeActivity.this);
                    factoryInfodb_other_7.insertDBFactoryInfo("ouinew-others-7.txt", "finish_other_factory_info_7");
                }

            }
        });
        // Not joined, so the activity can be used before any of these loads finish.
        factory_thread.start();

    }

    public void stopTimer()
    {
        // Both the Timer and its task are cancelled. The caller must ensure startTimer has run,
        // since neither field is null-checked here.
        mTimer.cancel();
        mTimerTask.cancel();
    }

    public void loginOut()
    {
        // When MyTimerTask triggers this it runs on the Timer's thread. Stored preferences and the
        // HTTP token are cleared before the logout call.
        SharedPreferencesUtil shareUtil = SharedPreferencesUtil.getInstance(this.getApplicationContext(), "share_data");
        shareUtil.clearCache();
        HttpClientStack.clearToken();

        // Marking the user logged out here means the next onResume cancels the timer instead of
        // restarting it.
        SingleApplication.setLogined(false);
        LogoutPresenter logoutPresenter = new LogoutPresenter();
        logoutPresenter.logout(HomeActivity.this);
        stopTimer();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("loginturn", 666);
        this.startActivity(intent);
    }

    private void startTimer()
    {
        // 先停止已有的计时器，避免重复计时
        if (mTimer != null)
        {
            stopTimer();
        }
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        // onResume calls this on every resume while logged in, so each resume also resets the idle
        // clock to now.
        mLastActionTime = System.currentTimeMillis();
        // The first check runs immediately, then one runs every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Every touch is stamped before it is dispatched, which moves the 60-minute idle limit
        // forward from that moment.
        mLastActionTime = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume()
    {
        // Resuming while logged in restarts the timer and the idle clock; resuming while logged
        // out cancels any running timer.
        if (SingleApplication.isLogined())
        {
            startTimer();
        }
        else
        {
            if (mTimer != null)
            {
                stopTimer();
            }
        }

        super.onResume();
    }

    private class MyTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            // Worked case: after a touch at time t, elapsed time reaches 3,600,000 ms at t plus
            // one hour. That is not yet greater, so logout happens on the first one-second tick
            // after the hour.
            if (System.currentTimeMillis() - mLastActionTime > 60 * 60 * 1000) // 60分钟超时时间
            {
                // Checked again on each tick because loginOut clears the login state, so later
                // ticks do nothing even before the timer is cancelled.
                if (SingleApplication.isLogined())
                {
                    loginOut();
                }
            }
        }
    }

}
