/*
 * Drives the app's home screen, which holds a drawer menu, a row of four user-chosen tools,
 * product and banner tiles that open web pages, and a live panel for the current Wi-Fi connection.
 * onCreate binds the views, builds the full tool catalogue and stores it, lays out the product
 * strip and banner, may open the update screen, and fills the Wi-Fi panel once. A main-thread
 * handler then calls getWifiInfo and getSignal about once per second until onDestroy clears its
 * queue. Both methods share the bssid, newStrength and newSpeed fields, which the handler reads to
 * show signal and speed. onResume re-reads the language, the stored tool list and the logged-in
 * user each time the screen comes back.
 */
package com.huawei.campus.mobile.libwlan.app;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.apcal.boqcal.BOQMainActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.WebviewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.BaseActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.TrendData;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.UpdateActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.update.util.APPUtil;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.WifiScanResult;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.view.MarqueeTextView;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.wifistatus.WifiStatusActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.center.acitivity.SystemSettingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.chooseproject.ChooseProjectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.feedback.FeedbackActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.login.LoginWlanActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ToolConfig;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.ui.MenuManageActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorHomeActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wifimonitor.ui.WifiMonitorTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wlanplanner.ui.WlanProjectActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.ScenesUtility;
import com.huawei.campus.mobile.libwlan.app.acceptance.util.Utility;
import com.huawei.campus.mobile.libwlan.util.clickutil.ClickUtil;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.languageutil.LanguageUtil;
import com.huawei.campus.mobile.libwlan.util.stringutil.StringUtils;
import com.huawei.campus.mobile.libwlan.util.timeutil.TimeUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiAutoConnect;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single click listener for every static control on the home screen; onClick dispatches on the
 * view id, while tool tiles and product tiles get their own anonymous listeners.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key that asks an already running instance, through onNewIntent, to finish
     * itself.
     */
    public static final String TAG_EXIT = "exit";
    /**
     * Static flag shared across instances; the only write in this class resets it to false when an
     * exit intent arrives.
     */
    public static boolean exit = false;
    private final int MY_PERMISSION_REQUEST_CODE = 25;
    private ImageView ivRowDown;
    private ImageView ivRowUp;
    private FrameLayout lyShowMenu;
    private FrameLayout lyNoMenu;
    private ImageView ivExper;
    private ImageView ivLogin;
    private LinearLayout lyBoqCalc;
    private Context context;
    private LinearLayout llLogin;
    private LinearLayout llWifiMonitor;
    private TextView tvUserName;
    private DrawerLayout dlLeft;
    private LinearLayout llSetting;
    private ImageView ivLeft;
    private LinearLayout llWlanplanner;
    private LinearLayout llPlanner;
    private LinearLayout llFeedBack;
    private boolean isNeedUpdate;
    private TextView tvVersionInfo;
    private TextView tvProject;

    private String userName;
    private LinearLayout llMutiTest;
    /**
     * Language code read in onCreate; onResume compares the stored value with it to detect a
     * language change made on another screen while this one was in the back stack.
     */
    private int lastLanguageType;
    private LinearLayout llPolicy;
    private LinearLayout projectIdLayout;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isExit = intent.getBooleanExtra(TAG_EXIT, false);
            if (isExit) {
                Log.e("test", "wel---exit--" + isExit);
                exit = false;
                finish();
            }
        }
    }

    /**
     * Order matters: findView must run first because initVersion, the banner, the product strip
     * and getWifiInfo all write into views it binds. The refresh message queued inside findView is
     * handled only after onCreate returns, so the first timed tick follows the direct getWifiInfo
     * call below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of 1 applies when no language has been saved yet.
        lastLanguageType = SharedPreferencesUtil.getInstance(this).getInt("language", 1);
        setContentView(R.layout.activity_new_main);
        context = this;
        findView();
        initVersion();

        initProductView();

        initBannerView();

        dealUpdate();

        getWifiInfo();

        ScenesUtility.addDefaultScenes(context);
    }


    /**
     * Reads the isNeedUpdate flag from the launching intent's extras bundle; when true,
     * UpdateActivity is started on top of the home screen, which stays underneath.
     */
    private void dealUpdate() {
        isNeedUpdate = getIntent().getExtras().getBoolean("isNeedUpdate");
        if (isNeedUpdate) {
            Intent intent = new Intent(this, UpdateActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Besides binding views and listeners, builds the in-memory tool catalogue, saves it,
     * refreshes the saved user selection against it and starts the one-second refresh loop.
     */
    private void findView() {
        ivRowDown = (ImageView) findViewById(R.id.row_down);
        ivRowUp = (ImageView) findViewById(R.id.row_up);
        lyShowMenu = (FrameLayout) findViewById(R.id.show_menu);
        lyNoMenu = (FrameLayout) findViewById(R.id.not_show_menu);
        ivExper = (ImageView) findViewById(R.id.wifi_exper);
        lyBoqCalc = (LinearLayout) findViewById(R.id.boq_calc);
        llLogin = (LinearLayout) findViewById(R.id.setting_id);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        dlLeft = (DrawerLayout) findViewById(R.id.drawerlayout);
        llSetting = (LinearLayout) findViewById(R.id.system_setting);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        llWlanplanner = (LinearLayout) findViewById(R.id.ll_wlanplanner);
        llPlanner = (LinearLayout) findViewById(R.id.ll_planner);
        llFeedBack = (LinearLayout) findViewById(R.id.suggestion_feedback);
        llPolicy = (LinearLayout) findViewById(R.id.policy_ll);
        tvProject = (TextView) findViewById(R.id.project_name);
        projectIdLayout = (LinearLayout) findViewById(R.id.project_id);

        logoIv = (ImageView) findViewById(R.id.logo_iv);
        ssidTv = (MarqueeTextView) findViewById(R.id.tv_ssid);
        frequenceTv = (TextView) findViewById(R.id.tv_frequence);
        signalNumTv = (TextView) findViewById(R.id.tv_signal_num);
        channelNumTv = (TextView) findViewById(R.id.tv_channel_num);
        speedNumTv = (TextView) findViewById(R.id.tv_speed_num);
        findWifiStatusLl = (LinearLayout) findViewById(R.id.find_wifi_status_ll);

        View txtEditTool = findViewById(R.id.txt_editTool);

        txtEditTool.setOnClickListener(this);
        ivRowDown.setOnClickListener(this);
        ivRowUp.setOnClickListener(this);
        ivExper.setOnClickListener(this);
        lyBoqCalc.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        llWlanplanner.setOnClickListener(this);
        llPlanner.setOnClickListener(this);
        llLogin.setOnClickListener(this);
        llFeedBack.setOnClickListener(this);
        llPolicy.setOnClickListener(this);
        findWifiStatusLl.setOnClickListener(this);
        projectIdLayout.setOnClickListener(this);

        llWifiMonitor = (LinearLayout) findViewById(R.id.ll_wifi_monitor);
        llWifiMonitor.setOnClickListener(this);
        // Catalogue order is significant: refreshUserTool uses the first four entries (speed test,
        // interference view, AP finder, VMOS) as the default home tools. The four-argument
        // overload marks a tool as new, which shows a badge on its tile.
        addMenuEntity("TOOLID_SPEED", R.string.acceptance_speed_test, "tool_speedtest");
        addMenuEntity("TOOLID_SEE_INTERFREENCE", R.string.acceptance_seeinterfreence_title, "tool_seeinterference");
        addMenuEntity("TOOLID_FIND_AP", R.string.acceptance_find_ap, "tool_findap");
        addMenuEntity("TOOLID_VMOS", R.string.tool_vmos_test, "vmos_test_icon", true);
        addMenuEntity("TOOLID_SCANCODE", R.string.acceptance_scancode, "tool_scan");
        addMenuEntity("TOOLID_SEARCH_TERMINAL", R.string.acceptance_search_terminal, "tool_search_terminal");
        addMenuEntity("TOOLID_DRIVE_TEST", R.string.acceptance_wifi_monitor_walking_test_title, "tool_drivetest");
        addMenuEntity("TOOLID_ROAM_TEST", R.string.acceptance_roam_test_data, "tool_roam");
        addMenuEntity("TOOLID_TRACERT", R.string.acceptance_tracert, "tool_tracert");
        addMenuEntity("TOOLID_PING", R.string.acceptance_main_ping_test_title, "tool_ping");
        addMenuEntity("TOOLID_ANTENNA_ALIGNMENT", R.string.tool_antenna_alignment, "tool_antenna_alignment");
        addMenuEntity("TOOLID_MULTITEST", R.string.acceptance_mutlipoint_test, "tool_multil_test");
        addMenuEntity("TOOLID_GAME_SPEED", R.string.acceptance_game_speed_test, "tool_game_speed_test", true);
        addMenuEntity("TOOLID_TIMING_TEST", R.string.acceptance_timing_test_by_time, "tool_timing_test", true);
        // The full catalogue is saved under "Tool_All" on every creation, so titles follow the
        // current language; the code that reads this key is not in this class.
        ToolConfig.saveObject(indexDataAll, "Tool_All", this);
        List<MenuEntity> indexDataUser = ToolConfig.readObject("Tool_Users", this);
        // A saved selection with fewer than four entries is left as is here; refreshUserTool
        // replaces it with the defaults later.
        if (indexDataUser != null && indexDataUser.size() >= 4) {
            for (int i = 0; i < indexDataUser.size(); i++) {
                for (int j = 0; j < indexDataAll.size(); j++) {
                    // Each saved entry whose id matches a catalogue entry is swapped for that
                    // fresh object, so stored titles, icons and new flags follow the current build
                    // and language. An entry whose id is absent from the catalogue keeps its
                    // stored data. Example: a saved list [TOOLID_PING, TOOLID_SPEED, ...] keeps
                    // its order and gets today's PING and SPEED objects.
                    if (indexDataUser.get(i).getId()
                            .equals(indexDataAll.get(j).getId())) {
                        indexDataUser.set(i, indexDataAll.get(j));
                    }
                }
            }
            ToolConfig.saveObject(indexDataUser, "Tool_Users", this);
        }

        // The experience banner image has a Chinese and a non-Chinese version; the choice is made
        // once per creation.
        if (LanguageUtil.getInstance().isChinese(this)) {
            ivExper.setImageResource(R.mipmap.wifi_exper);
        } else {
            ivExper.setImageResource(R.mipmap.wifi_exper_en);
        }

        // Starts the periodic refresh: message 1002 is handled right away on the main looper, and
        // each handling queues the next one a second later.
        refreshHandler = new RefreshHandler();
        refreshHandler.sendEmptyMessage(1002);
    }

    /**
     * Built during findView and read in refreshUserTool; it starts empty because the field
     * initializer runs before onCreate.
     */
    private List<MenuEntity> indexDataAll = new ArrayList<>();

    /**
     * Resolves the title from a string resource at call time, so the stored title is in the
     * language active during onCreate.
     */
    private void addMenuEntity(String id, int titleId, String ico) {
        MenuEntity menuEntity = new MenuEntity(id, getString(titleId), ico);
        indexDataAll.add(menuEntity);
    }

    private void addMenuEntity(String id, int titleId, String ico, boolean isNew) {
        MenuEntity menuEntity = new MenuEntity(id, getString(titleId), ico, isNew);
        indexDataAll.add(menuEntity);
    }

    /**
     * Shows the version label text followed by the app's version name, for example the label plus
     * "3.1.0".
     */
    private void initVersion() {
        tvVersionInfo = (TextView) findViewById(R.id.tv_version_info);
        String packageVision = APPUtil.getVersionName(this);
        tvVersionInfo.setText(getResources().getText(R.string.acceptance_version_name) + packageVision);

    }

    /**
     * Slides the expanded menu down by its own height over 300 ms while fading in the collapsed
     * bar. Visibility is switched right after the animations start, so the final state does not
     * depend on the animations ending.
     */
    private void hideMenu() {
        // RELATIVE_TO_SELF with a y-end of 1.0 moves the view by exactly its own height, whatever
        // its size in pixels.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        translateAnimation.setDuration(300);
        // Fill-after keeps the bar at full opacity after the fade-in ends.
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation2.setFillAfter(true);
        alphaAnimation2.setDuration(300);
        lyShowMenu.startAnimation(translateAnimation);
        lyNoMenu.startAnimation(alphaAnimation2);
        lyNoMenu.setVisibility(View.VISIBLE);
        lyShowMenu.setVisibility(View.GONE);
    }

    /**
     * Reverse of hideMenu: the expanded menu slides up from one height below into place over 300
     * ms, and the collapsed bar fades out in 100 ms before being hidden.
     */
    private void showMenu() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation2.setDuration(100);
        lyShowMenu.startAnimation(translateAnimation);
        lyNoMenu.startAnimation(alphaAnimation2);
        lyShowMenu.setVisibility(View.VISIBLE);
        lyNoMenu.setVisibility(View.GONE);

    }

    /**
     * Every branch tests the clicked view's id; ids that match no branch do nothing.
     */
    @Override
    public void onClick(View view) {
        // When ClickUtil.isFastClick reports true the click is dropped, so repeated taps do not
        // start the same screen twice.
        if (ClickUtil.isFastClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.row_down) {
            hideMenu();
        } else if (id == R.id.row_up) {
            showMenu();
        } else if (id == R.id.wifi_exper) {
            // With neither Wi-Fi nor mobile data connected the tap is silently ignored; the
            // IsDefault extra is passed as true to the test screen.
            if (WifiUtil.isWifiOrMobileConnect(context)) {
                Intent intent = new Intent(this, WifiMonitorTestActivity.class);
                intent.putExtra("IsDefault", true);
                startActivity(intent);
            }

        } else if (id == R.id.boq_calc) {
            Intent boqIntent = new Intent(this, BOQMainActivity.class);
            // setComponent replaces the class target given in the constructor, so Android resolves
            // the screen from this package name and class name pair instead of
            // BOQMainActivity.class.
            ComponentName activityName = new ComponentName("com.huawei.operation", "com.huawei.compus.mobile.libwlan.apcal.boqcal.BOQMainActivity");
            // 目标Activity所在应用的包名和类名
            boqIntent.setComponent(activityName);
            // 启动boq测算程序
            startActivity(boqIntent);
        } else if (id == R.id.setting_id) {
            // The drawer's login entry does something only when a network is available and no user
            // name is stored; a logged-in user's tap leaves the drawer open and starts nothing.
            if (WifiUtil.isWifiOrMobileConnect(context)) {
                String userName = WlanDataManager.getInstance().getUserName();
                if (StringUtils.isEmpty(userName)) {
                    Intent intent = new Intent(this, LoginWlanActivity.class);
                    startActivity(intent);
                    dlLeft.closeDrawer(Gravity.LEFT);
                }
            }
        } else if (id == R.id.system_setting) {
            Intent intent = new Intent(this, SystemSettingActivity.class);
            startActivity(intent);
            dlLeft.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.ll_wifi_monitor) {
            Intent intent = new Intent(this, WifiMonitorHomeActivity.class);
            startActivity(intent);
        } else if (id == R.id.txt_editTool) {
            Intent intent = new Intent(this, MenuManageActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_left) {
            dlLeft.openDrawer(Gravity.LEFT);
        } else if (id == R.id.ll_wlanplanner) {
            // Devices at API level 20 or lower only get a toast saying the system version is too
            // low, and the planner never opens.
            if (Build.VERSION.SDK_INT <= 20) {
                EasyToast.getInstence().showShort(context, getResources().getString(R.string.acceptance_system_low));
                return;
            }
            if (WifiUtil.isWifiOrMobileConnect(context)) {
                String userName = WlanDataManager.getInstance().getUserName();
                // A non-null user name opens the project list; a null name leads to the login
                // screen instead.
                if (userName != null) {
                    Intent intent = new Intent(this, WlanProjectActivity.class);

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginWlanActivity.class);
                    startActivity(intent);
                }
            }
        } else if (id == R.id.ll_planner) {
            EasyToast.getInstence().showShort(context, getResources().getString(R.string.acceptance_coming_soon));
        } else if (id == R.id.suggestion_feedback) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        } else if (id == R.id.policy_ll) {
            Intent intent = new Intent(this, WebviewActivity.class);
            // The privacy page is a bundled HTML asset picked by language; the type extra carries
            // the title shown by WebviewActivity.
            if (LanguageUtil.getInstance().isChinese(this)) {
                intent.putExtra("extra", "file:///android_asset/privacy_cn.htm");
            } else {
                intent.putExtra("extra", "file:///android_asset/privacy_en.htm");
            }
            intent.putExtra("type", getString(R.string.acceptance_private_policy));
            startActivity(intent);
        } else if (id == R.id.find_wifi_status_ll) {
            startActivity(new Intent(this, WifiStatusActivity.class));
        } else if (id == R.id.project_id) {
            Intent intent = new Intent(this, ChooseProjectActivity.class);
            startActivity(intent);
        }

    }


    /**
     * Runs on every return to the screen, so changes made elsewhere (language, tool choice, login,
     * project) appear without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // If the language stored now differs from the one read in onCreate, reloadActivity is
        // invoked before the rest of the refresh.
        int languageType = SharedPreferencesUtil.getInstance(this).getInt("language", 1);
        if (languageType != lastLanguageType) {
            reloadActivity();
        }

        changelanguage();
        // Rebuilds the four tool tiles from storage, picking up edits made in MenuManageActivity.
        refreshUserTool();
        userName = WlanDataManager.getInstance().getUserName();
        Log.e("sym","userName :" + userName);
        // A null user name shows the placeholder user text and the no-project text; a logged-in
        // user with an empty project name also sees the no-project text.
        if (userName != null) {
            tvUserName.setText(userName);
            String project = WlanDataManager.getInstance().getProjectName();
            if(StringUtils.isEmpty(project)){
                tvProject.setText(context.getString(R.string.choose_project_no_project));
            }else{
                tvProject.setText(project);
            }
        } else {
            tvUserName.setText(getResources().getText(R.string.acceptance_null_user));
            tvProject.setText(context.getString(R.string.choose_project_no_project));
        }
        // This view is made visible on every resume, independent of the update flag read in
        // dealUpdate.
        findViewById(R.id.temp_update).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removing every queued message ends the self-rescheduling refresh loop, so no tick runs
        // against a destroyed activity.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * Loads the saved tool selection, replaces it with the defaults when needed, then renders
     * exactly the first four tools as equal-width tiles; entries beyond the fourth are kept in
     * storage but not shown.
     */
    private void refreshUserTool() {
        List<MenuEntity> indexDataUser = ToolConfig.readObject("Tool_Users", this);
        // One-time migration flag; it defaults to true until the defaults have been written once.
        boolean needChange = SharedPreferencesUtil.getInstance(context).getBoolean("Key_Need_Change_Vmos", true);

        // Resets the selection when nothing is saved, fewer than four tools are saved, or, while
        // the flag is still true, the saved first four equal the layout speed, interference, find
        // AP, multipoint test. Example: that exact list becomes speed, interference, find AP,
        // VMOS, and the flag is cleared so a user who picks that layout again keeps it.
        if (indexDataUser == null || indexDataUser.size() < 4 || (needChange
                && indexDataUser.get(0).getId().equals("TOOLID_SPEED")
                && indexDataUser.get(1).getId().equals("TOOLID_SEE_INTERFREENCE")
                && indexDataUser.get(2).getId().equals("TOOLID_FIND_AP")
                && indexDataUser.get(3).getId().equals("TOOLID_MULTITEST"))) {
            // The catalogue is filled in findView during onCreate, so this guard only stops the
            // reset when fewer than four tools exist, which would otherwise make the get calls
            // below fail.
            if (indexDataAll.size() < 4) return;
            SharedPreferencesUtil.getInstance(context).putBoolean("Key_Need_Change_Vmos", false);
            indexDataUser = new ArrayList<>();
            indexDataUser.add(indexDataAll.get(0));
            indexDataUser.add(indexDataAll.get(1));
            indexDataUser.add(indexDataAll.get(2));
            indexDataUser.add(indexDataAll.get(3));
            ToolConfig.saveObject(indexDataUser, "Tool_Users", this);
        }


        LinearLayout layout_tool = (LinearLayout) findViewById(R.id.layout_tool);
        layout_tool.removeAllViews();
        // After the block above the list holds at least four entries, so indexes 0 to 3 are always
        // present here.
        for (int i = 0; i < 4; i++) {
            MenuEntity tmp = indexDataUser.get(i);
            // Zero width with weight 1 gives each of the four tiles a quarter of the row.
            LinearLayout.LayoutParams weight1 = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f);
            final String title = tmp.getTitle(this);
            final String id = tmp.getId();
            // The icon is looked up by resource name in the mipmap folder; getIdentifier returns 0
            // when no such name exists.
            final int drawableId = getResources().getIdentifier(tmp.getIco(), "mipmap", getPackageName());
            View v = LayoutInflater.from(context).inflate(R.layout.item_main_layout_tool, null);
            v.setLayoutParams(weight1);
            ImageView srcImg = (ImageView) v.findViewById(R.id.tool_ico);
            ImageView updateImg = (ImageView) v.findViewById(R.id.update_ico);
            TextView textView = (TextView) v.findViewById(R.id.text);
            srcImg.setImageResource(drawableId);
            updateImg.setVisibility(View.GONE);
            if (tmp.isNew()) {
                updateImg.setVisibility(View.VISIBLE);
            }
            textView.setText(title);
            // The tool id is captured per tile so each tap opens its own tool through
            // ToolConfig.gotoToolActivity.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToolConfig.gotoToolActivity(MainActivity.this, id);
                }
            });
            layout_tool.addView(v);
        }
    }

    private ImageView ivWord;

    /**
     * Picks the banner background by language and makes the banner text open a language-specific
     * web page in WebviewActivity, titled with the official-library string.
     */
    private void initBannerView() {
        final Boolean isZh = LanguageUtil.getInstance().isChinese(this);
        View layoutBanner = findViewById(R.id.layout_banner);

        layoutBanner.setBackgroundResource(isZh ? R.mipmap.banner_pc : R.mipmap.banner_pc_en);

        View txtBanner = findViewById(R.id.txt_banner);
        txtBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                intent.putExtra("extra", isZh ? "http://portal.example/cn/solutions/business-needs/enterprise-network/campus-network/all-scenario-wi-fi#JexpandCon=1" : "http://portal.example/us/solutions/technical/sdn");
                intent.putExtra("type", getString(R.string.acceptance_offical_library));
                startActivity(intent);
            }
        });
    }

    // 产品展示
    private void initProductView() {
        // Fills the horizontal product strip with five tiles, each an image over a caption that
        // opens its product page in WebviewActivity.
        final Boolean isZh = LanguageUtil.getInstance().isChinese(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Tile sizes derive from the screen width only; the height read on the next line is not
        // used for sizing.
        int x = display.getWidth();
        int y = display.getHeight();

        LinearLayout layoutScroolview = (LinearLayout) findViewById(R.id.layout_scroolview);
        // resId, urls and productTitles are parallel arrays read by the same index, so an added
        // product needs an entry in all three at the same position; the loop length comes from
        // resId.
        int[] resId = {R.mipmap.home_ap7052de,R.mipmap.home_ac6800v, R.mipmap.home_8082dn, R.mipmap.home_ad9431dn, R.mipmap.home_aerial};

        final String[] urls = new String[]{
                isZh ? "http://portal.example/cn/products/enterprise-networking/wlan/indoor-access-points/ap7052de" : " https://portal.example/au/products/enterprise-networking/wlan/indoor-access-points/ap7052de",
                isZh ? "http://portal.example/cn/products/enterprise-networking/wlan/access-controllers/ac6800v" : " https://portal.example/au/products/enterprise-networking/wlan/access-controllers/ac6800v",
                isZh ? "http://portal.example/cn/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn" : "http://portal.example/us/products/enterprise-networking/wlan/outdoor-access-points/ap8082dn-ap8182dn",
                isZh ? "http://portal.example/cn/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x" : "http://portal.example/en/products/enterprise-networking/wlan/scenario-specific-series-products/ad9431dn-24x",
                isZh ? "http://portal.example/cn/products/enterprise-networking/wlan/accessories/antenna" : "http://portal.example/us/products/enterprise-networking/wlan/accessories/antenna",
        };

        String[] productTitles = {
                getString(R.string.acceptance_product_ap7052),
                getString(R.string.acceptance_product_ac6800v),
                getString(R.string.acceptance_product_ap8082),
                getString(R.string.acceptance_product_ad9431dn),
                getString(R.string.acceptance_product_antenna)
        };

        for (int i = 0; i < resId.length; i++) {
            // Image size is a quarter by a sixth of the screen width; on a 1080-pixel-wide screen
            // each image is 270 by 180 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(x / 4, x / 6);
            LinearLayout mLayout = new LinearLayout(this);
            mLayout.setOrientation(LinearLayout.VERTICAL);//设置为垂直布局
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, 20 above and below each tile, so the visual gap varies
            // with screen density.
            lp.setMargins(0, 20, 0, 20);
            mLayout.setLayoutParams(lp);

            TextView textDrawable = new TextView(this);

            final String title = productTitles[i];
            final Drawable drawableTop = getDrawable(resId[i]);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(drawableTop);

            textDrawable.setText(title);
            textDrawable.setTextSize(11f);
            textDrawable.setGravity(Gravity.CENTER); // 居中

            mLayout.addView(imageView);//在layout中添加imageView
            mLayout.addView(textDrawable);//在layout中添加textDrawable
            layoutScroolview.addView(mLayout);//然后在LinearLayout中添加layout

            // Copied into a final local so the anonymous listener keeps the URL of its own tile.
            final String url = urls[i];
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                    intent.putExtra("extra", url);
                    intent.putExtra("type", getString(R.string.acceptance_hot_products));
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * State shared by getWifiInfo, getSignal and RefreshHandler. getSignal refills or nulls
     * newStrength and newSpeed on every tick, and the handler reads them right after.
     */
    private WifiInfo connectionInfo;
    private TextView speedNumTv;
    private RefreshHandler refreshHandler;
    private TrendData newSpeed;
    private TrendData newStrength;

    /**
     * Passed as the index of each new sample; nothing in this class changes it.
     */
    private int index = 0;
    private MarqueeTextView ssidTv;
    private TextView frequenceTv;
    private TextView signalNumTv;
    private TextView channelNumTv;
    private ImageView logoIv;
    /**
     * Last BSSID seen by getWifiInfo; starts empty and keeps its old value on ticks where the
     * connection reports no BSSID.
     */
    private String bssid = "";
    private LinearLayout findWifiStatusLl;
    private WifiAutoConnect wifiAutoConnect;


    /**
     * Non-static inner class, so it holds the activity; onDestroy clears its queue to stop the
     * loop.
     */
    @SuppressLint("HandlerLeak")
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The next tick is queued before this one does its work, so the one-second period is
            // counted from the start of each tick.
            refreshHandler.sendEmptyMessageDelayed(1002, 1000);
            getWifiInfo();
            getSignal();

            // Both values are null on a tick where the device has no network id, in which case
            // getSignal already wrote the panel text itself.
            if (newStrength != null) {
                int strength = newStrength.getValue();
                // Readings below -90 dBm show the fail text; -95 shows fail, while -90 is printed
                // as "-90".
                if (newStrength.getValue() < -90) {
                    signalNumTv.setText(getResources().getString(R.string.wifi_status_get_fail));
                } else {
                    signalNumTv.setText(String.valueOf(strength));
                }
            }
            if (newSpeed != null) {
                int speed = newSpeed.getValue();
                // A negative speed, set to -1 when the BSSID did not match, shows the fail text
                // instead of a number.
                if (speed < 0) {
                    speedNumTv.setText(getResources().getString(R.string.wifi_status_get_fail));
                } else {
                    speedNumTv.setText(String.valueOf(speed));
                }
            }
        }
    }

    // 初始化各種數據
    private void initWiFiStatusData(WifiScanResult wifiScanResult) {
        if (wifiScanResult.getFactoryInfo() != null) {
            // The logo resource name comes from the factory info; without factory info the generic
            // "logo_other" mipmap is used.
            logoIv.setImageResource(getResources().getIdentifier(wifiScanResult.getFactoryInfo().getLogo(), "mipmap", getPackageName()));
        } else {
            logoIv.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
        }
        ssidTv.setText(wifiScanResult.getSsid());
        frequenceTv.setText(wifiScanResult.getFrequency());
        // Shows the channel with a "CH" prefix, for example "CH36".
        channelNumTv.setText("CH" + wifiScanResult.getChannel());
    }

    // 读取当前连接的WiFi状态
    public void getWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null && !StringUtils.isEmpty(connectionInfo.getBSSID())) {
            bssid = connectionInfo.getBSSID();
            WifiScanResult wifiScanResult = new WifiScanResult();
            // Android reports the SSID inside double quotes when it decodes as text, so the quotes
            // are stripped before display.
            wifiScanResult.setSsid(connectionInfo.getSSID().replace("\"", ""));
            wifiScanResult.setBssid(connectionInfo.getBSSID());
            wifiScanResult.setLevel(connectionInfo.getRssi());
            // The channel width is fixed at 20 here rather than read from the connection.
            wifiScanResult.setFreBand(20);
            // A spectrum of 1 gives "2.4G" and 2 gives "5G"; any other value leaves the frequency
            // text unset on the result.
            int spectrum = WifiUtil.getSpectrumFromFrequency(connectionInfo.getFrequency());
            if (spectrum == 1) {
                wifiScanResult.setFrequency("2.4G");
            } else if (spectrum == 2) {
                wifiScanResult.setFrequency("5G");
            }
            wifiScanResult.setChannel(WifiUtil.getChannelFromFrequency(connectionInfo.getFrequency()));
            wifiScanResult.setConnect(true);
            setFactoryInfo(wifiScanResult);
            initWiFiStatusData(wifiScanResult);
        }
    }

    /**
     * Attaches the factory info that Utility.getFactoryInfo returns for the BSSID; a null result
     * later selects the generic logo.
     */
    private void setFactoryInfo(WifiScanResult wifiScanResult) {
        String bssid = wifiScanResult.getBssid();
        FactoryInfo factoryInfo = Utility.getFactoryInfo(this, bssid);
        wifiScanResult.setFactoryInfo(factoryInfo);
    }

    // 根据bssid找到wifi，取信号强度
    private void getSignal() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiAutoConnect = new WifiAutoConnect(this);
        // New sample objects are made every tick, both stamped with the current time as HH:mm:ss.
        newStrength = new TrendData();
        newSpeed = new TrendData();
        newStrength.setIndex(index);
        newSpeed.setIndex(index);
        newStrength.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        newSpeed.setTime(TimeUtil.getStringDate("HH:mm:ss"));
        // A network id of -1 means the device is not attached to a configured network: the raw
        // RSSI is printed, speed and channel show "Fail", the logo goes generic, the band text is
        // hidden, and both samples are nulled so the handler skips its own update.
        if (wifiInfo.getNetworkId() == -1) {
            newStrength.setValue(wifiInfo.getRssi());
            speedNumTv.setText("Fail");
            channelNumTv.setText("Fail");
            signalNumTv.setText("" + newStrength.getValue());
            ssidTv.setText("");
            logoIv.setImageResource(getResources().getIdentifier("logo_other", "mipmap", getPackageName()));
            frequenceTv.setVisibility(View.GONE);
            newStrength = null;
            newSpeed = null;
        } else {
            frequenceTv.setVisibility(View.VISIBLE);
            if (wifiAutoConnect != null) {
                // getWifiInfo runs just before and stores the current BSSID when one is reported,
                // so a match is the usual case and yields RSSI in dBm and link speed in Mbps.
                if (bssid.equals(wifiInfo.getBSSID())) {
                    newStrength.setValue(wifiInfo.getRssi());
                    newSpeed.setValue(wifiInfo.getLinkSpeed());
                } else {
                    // Reached when this tick's connection reports no BSSID or a different one; the
                    // speed becomes -1, so the handler shows fail.
                    newSpeed.setValue(-1);
                    // Takes the level of the scan entry with the recorded BSSID; with no matching
                    // entry the strength keeps the value TrendData starts with.
                    List<ScanResult> scanList = wifiAutoConnect.getWifiList();
                    int size = scanList.size();
                    for (int i = 0; i < size; i++) {
                        ScanResult result = scanList.get(i);
                        if (bssid.equals(result.BSSID)) {
                            newStrength.setValue(result.level);
                        }
                    }
                }
                // A non-negative strength is not a real reading in dBm, so it is set to -90, which
                // the handler prints as "-90" rather than fail.
                if (newStrength.getValue() >= 0) {
                    newStrength.setValue(-90);
                }
            }
        }
    }

}
