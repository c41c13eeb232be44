/*
 * Maps tool id strings to display titles, icon names and target activities, and stores ordered
 * lists of menu entries in shared preferences. saveObject writes a list as comma-separated ids,
 * adding "|true" to entries flagged new. readObject splits that text back into MenuEntity objects
 * through getEntityById, which gets the title and icon from getTitleById and getIcoById.
 * gotoToolActivity builds an Intent for an id and starts it; some ids first check connectivity or
 * click frequency and may return without starting anything.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.datamanger.WlanDataManager;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.vmos.VmosTestConfigActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui.DriveTitleActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.roam.roamnew.RoamNewActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.ui.activity.SearchApAndBluetoothActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service.SearchTerminalActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.seeinterference.ui.activity.SeeInterferenceActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.gamespeed.activity.GameSpeddActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.PingActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.pingandtracert.activity.TraceRouteActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.speed.activity.SpeedTestActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.timingtest.activity.TimingTestInfoActivity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.toolbox.entity.MenuEntity;
import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.activity.WholeQuickActivity;
import com.huawei.campus.mobile.libwlan.util.commonutil.EasyToast;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.huawei.campus.mobile.libwlan.util.wifiutil.WifiUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 配置 对应的本地常量 放到这里
 */
@SuppressLint("NewApi")
public final class ToolConfig {
    /**
     * 存储key;
     */
    public static final String KEY_USER = "Tool_Users";

    public static final String KEY_USER_TEMP = "UsersTemp";

    public static final String KEY_ALL = "Tool_All";

    /**
     * 是否需要切换
     */
    public static final String KEY_NEED_CHANGE = "Key_Need_Change_Vmos";

    /**
     * 工具id  测速工具
     */
    public static final String TOOLID_SPEED = "TOOLID_SPEED";

    /**
     * 发现干扰
     */
    public static final String TOOLID_SEE_INTERFREENCE = "TOOLID_SEE_INTERFREENCE";

    /**
     * Ping工具
     */
    public static final String TOOLID_PING = "TOOLID_PING";

    /**
     * 多点测试
     */
    public static final String TOOLID_MULTITEST = "TOOLID_MULTITEST";

    /**
     * 搜索AP
     */
    public static final String TOOLID_FIND_AP = "TOOLID_FIND_AP";

    /**
     * 终端搜索
     */
    public static final String TOOLID_SEARCH_TERMINAL = "TOOLID_SEARCH_TERMINAL";

    /**
     * 路测
     */
    public static final String TOOLID_DRIVE_TEST = "TOOLID_DRIVE_TEST";

    /**
     * 漫游测试
     */
    public static final String TOOLID_ROAM_TEST = "TOOLID_ROAM_TEST";

    /**
     * TraceRoute测试
     */
    public static final String TOOLID_TRACERT = "TOOLID_TRACERT";

    /**
     * 二维码扫描功能
     */
    public static final String TOOLID_SCANCODE = "TOOLID_SCANCODE";

    /**
     * 天线对准
     */
    public static final String TOOLID_ANTENNA_ALIGNMENT = "TOOLID_ANTENNA_ALIGNMENT";

    /**
     * VMOS（体验测试）
     */
    public static final String TOOLID_VMOS = "TOOLID_VMOS";

    /**
     * 游戏加速测试
     */
    public static final String TOOLID_GAME_SPEED = "TOOLID_GAME_SPEED";

    /**
     * 定时自动化测试
     */
    public static final String TOOLID_TIMING_TEST = "TOOLID_TIMING_TEST";

    /**
     * Only static members are used, so the constructor is private to prevent instances.
     */
    private ToolConfig() {
    }

    /**
     * 保存List<MenuEntity>
     *
     * @param saveList    需要保存的对象
     * @param key         键
     * @param ctx         Context
     * @return boolean 成功/失败
     */
    public static boolean saveObject(List<MenuEntity> saveList, String key, Context ctx) {
        // A null or empty list returns false and leaves the stored value untouched; any other list
        // returns true.
        if (saveList == null || saveList.isEmpty()) {
            return false;
        }
        int size = saveList.size();
        String values = "";
        // Each entry adds its id, separated by commas, plus "|true" when isNew; e.g. a new speed
        // entry followed by ping gives "TOOLID_SPEED|true,TOOLID_PING". Entries that are not new
        // get no suffix and are read back without the flag.
        for (int index = 0; index < size; index++) {
            Log.e("sym", "i :" + index);
            // The test is on the text built so far rather than on the index, so an entry with an
            // empty id at the front does not leave a leading comma.
            if (TextUtils.isEmpty(values)) {
                values = saveList.get(index).getId();
            } else {
                values += "," + saveList.get(index).getId();
            }
            if (saveList.get(index).isNew()) {
                values += "|" + saveList.get(index).isNew();
            }
        }
        // Writes only non-empty text; when nothing was built the stored value stays as it was,
        // though the method still returns true.
        if (!TextUtils.isEmpty(values)) {
            SharedPreferencesUtil.getInstance(ctx).putString(key, values);
        }
        return true;
    }

    /**
     * 根据Key值读取List<MenuEntity>
     *
     * @param key 键值
     * @param ctx Context
     * @return List<MenuEntity>
     */
    public static List<MenuEntity> readObject(String key, Context ctx) {
        List<MenuEntity> list = new ArrayList<>();
        String values = SharedPreferencesUtil.getInstance(ctx).getString(key, "");
        // Empty text is treated as nothing stored; text without a comma holds a single item.
        if (TextUtils.isEmpty(values)) {
            return list;
        }
        // Splitting "TOOLID_SPEED|true,TOOLID_PING" gives two pieces: the first becomes an entity
        // with isNew true, and the second uses the overload without the flag.
        String[] p = values.split(",");
        int size = p.length;
        for (int i = 0; i < size; i++) {
            // Empty pieces, such as the gap in ",," left by an empty id, are skipped rather than
            // turned into entities.
            if (!TextUtils.isEmpty(p[i])) {
                if (p[i].contains("|")) {
                    // The pipe is escaped because split takes a regular expression;
                    // Boolean.parseBoolean gives true only for "true" in any letter case, and
                    // anything else gives false.
                    String[] names = p[i].split("\\|");
                    list.add(getEntityById(ctx, names[0], Boolean.parseBoolean(names[1])));
                } else {
                    list.add(getEntityById(ctx, p[i]));
                }
            }
        }
        return list;
    }

    /**
     * 根据Id值获取一个MenuEntity
     *
     * @param id  id值
     * @param ctx Context
     * @return MenuEntity
     */
    public static MenuEntity getEntityById(Context ctx, String id) {
        // Builds the entity from the id's title and icon name; an unknown id yields empty strings
        // for both.
        return new MenuEntity(id, getTitleById(ctx, id), getIcoById(ctx, id));
    }

    /**
     * Same lookup as the overload above, but it also passes the isNew flag read back by
     * readObject.
     */
    public static MenuEntity getEntityById(Context ctx, String id, boolean isNew) {
        return new MenuEntity(id, getTitleById(ctx, id), getIcoById(ctx, id), isNew);
    }

    /**
     * Reads the title from string resources through the given Context. The constants are the
     * receivers of equals, so a null or unknown id falls through to "".
     */
    public static String getTitleById(Context ctx, String id) {
        if (TOOLID_SPEED.equals(id)) {
            return ctx.getString(R.string.acceptance_speed_test);
        } else if (TOOLID_SEE_INTERFREENCE.equals(id)) {
            return ctx.getString(R.string.acceptance_seeinterfreence_title);
        } else if (TOOLID_PING.equals(id)) {
            return ctx.getString(R.string.acceptance_main_ping_test_title);
        } else if (TOOLID_MULTITEST.equals(id)) {
            return ctx.getString(R.string.acceptance_mutlipoint_test);
        } else if (TOOLID_FIND_AP.equals(id)) {
            return ctx.getString(R.string.acceptance_find_ap);
        } else if (TOOLID_SEARCH_TERMINAL.equals(id)) {
            return ctx.getString(R.string.acceptance_search_terminal);
        } else if (TOOLID_DRIVE_TEST.equals(id)) {
            return ctx.getString(R.string.acceptance_wifi_monitor_walking_test_title);
        } else if (TOOLID_ROAM_TEST.equals(id)) {
            return ctx.getString(R.string.acceptance_roam_test_data);
        } else if (TOOLID_TRACERT.equals(id)) {
            return ctx.getString(R.string.acceptance_tracert);
        } else if (TOOLID_SCANCODE.equals(id)) {
            return ctx.getString(R.string.acceptance_scancode);
        } else if (TOOLID_ANTENNA_ALIGNMENT.equals(id)) {
            return ctx.getString(R.string.tool_antenna_alignment);
        } else if (TOOLID_VMOS.equals(id)) {
            return ctx.getString(R.string.tool_vmos_test);
        } else if (TOOLID_GAME_SPEED.equals(id)) {
            return ctx.getString(R.string.acceptance_game_speed_test);
        } else if (TOOLID_TIMING_TEST.equals(id)) {
            return ctx.getString(R.string.acceptance_timing_test_by_time);
        } else {
            return "";
        }
    }

    /**
     * Returns a resource name as text rather than an R id, checked in the same order as
     * getTitleById; "" marks an unknown or null id.
     */
    public static String getIcoById(Context ctx, String id) {
        if (TOOLID_SPEED.equals(id)) {
            return "tool_speedtest";
        } else if (TOOLID_SEE_INTERFREENCE.equals(id)) {
            return "tool_seeinterference";
        } else if (TOOLID_PING.equals(id)) {
            return "tool_ping";
        } else if (TOOLID_MULTITEST.equals(id)) {
            return "tool_multil_test";
        } else if (TOOLID_FIND_AP.equals(id)) {
            return "tool_findap";
        } else if (TOOLID_SEARCH_TERMINAL.equals(id)) {
            return "tool_search_terminal";
        } else if (TOOLID_DRIVE_TEST.equals(id)) {
            return "tool_drivetest";
        } else if (TOOLID_ROAM_TEST.equals(id)) {
            return "tool_roam";
        } else if (TOOLID_TRACERT.equals(id)) {
            return "tool_tracert";
        } else if (TOOLID_SCANCODE.equals(id)) {
            return "tool_scan";
        } else if (TOOLID_ANTENNA_ALIGNMENT.equals(id)) {
            return "tool_antenna_alignment";
        } else if (TOOLID_VMOS.equals(id)) {
            return "vmos_test_icon";
        } else if (TOOLID_GAME_SPEED.equals(id)) {
            return "tool_game_speed_test";
        } else if (TOOLID_TIMING_TEST.equals(id)) {
            return "tool_timing_test";
        } else {
            return "";
        }
    }

    /**
     * 跳转工具
     *
     * @param context Context
     * @param id      跳转工具
     */
    public static void gotoToolActivity(Context context, String id) {
        SharedPreferencesUtil.getInstance(context);
        // Stays null for an id that matches no branch, and then nothing is started.
        Intent intent = null;
        // id must not be null here, because equals is called on it.
        if (id.equals(ToolConfig.TOOLID_SPEED)) {
            intent = new Intent(context, SpeedTestActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_SEE_INTERFREENCE)) {
            intent = new Intent(context, SeeInterferenceActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_PING)) {
            intent = new Intent(context, PingActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_MULTITEST)) {
            intent = new Intent(context, WholeQuickActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_FIND_AP)) {
            intent = new Intent(context, SearchApAndBluetoothActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_SEARCH_TERMINAL)) {
            //判断控件点击时间（本地）间隔，若点击频繁则进行Toast提示
            Date d = new Date();
            // The pattern has no separators, so the timestamp reads as one 14-digit decimal
            // number; subtracting two of them gives seconds only when both fall within the same
            // minute.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String curTime = df.format(d);
            // The last accepted click time lives in WlanDataManager, so the interval is measured
            // across calls; the first call only records the time and carries on.
            String lastTime = WlanDataManager.getInstance().getLastTime();
            if (lastTime == null) {
                //设定时间为空时，进行时间赋值
                WlanDataManager.getInstance().setLastTime(curTime);
            } else {
                //Java无法直接进行String型日期的比较运算，此处使用BigDecimal进行运算和比较
                BigDecimal cur = new BigDecimal(curTime);
                BigDecimal last = new BigDecimal(lastTime);
                // Worked values on the hhmmss digits: 120105 minus 120101 is 4 and is allowed;
                // 120103 minus 120101 is 2 and is blocked. From 120058 to 120101 only 3 seconds
                // pass, but the difference is 43.
                int doff = cur.subtract(last).intValue();
                //42~43对应跨分钟时间隔不足4秒的情况
                if (doff < 4 || doff < 44 && doff > 41) {
                    // A blocked click returns before the stored time is updated, so repeated fast
                    // clicks keep being compared with the last accepted one.
                    EasyToast.getInstence().showShort(context, R.string.acceptance_frequent_operation);
                    return;
                } else {
                    // The time is stored before the Wi-Fi check below, so a click that is then
                    // rejected for having no Wi-Fi still counts as the last accepted click.
                    WlanDataManager.getInstance().setLastTime(curTime);
                }
            }
            if (!WifiUtil.isWiFiConnect(context)) {
                EasyToast.getInstence().showShort(context, R.string.acceptance_nowifi);
                return;
            }
            intent = new Intent(context, SearchTerminalActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_DRIVE_TEST)) {
            intent = new Intent(context, DriveTitleActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_ROAM_TEST)) {
            intent = new Intent(context, RoamNewActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_TRACERT)) {
            intent = new Intent(context, TraceRouteActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_SCANCODE)) {
            intent = new Intent();
            // Targets the activity by explicit package and class name instead of a class
            // reference, and passes turnFlag set to 1.
            ComponentName cn = new ComponentName("com.huawei.operation",
                "com.huawei.operation.module.scancode.activity");
            intent.putExtra("turnFlag", 1);
            intent.setComponent(cn);
        } else if (id.equals(ToolConfig.TOOLID_ANTENNA_ALIGNMENT)) {
            intent = new Intent();
            ComponentName cn = new ComponentName("com.huawei.operation",
                "com.huawei.campus.mobile.libwlan.wlansurvey.activity.HomeActivity");
            intent.setComponent(cn);
        } else if (id.equals(ToolConfig.TOOLID_VMOS)) {
            // Returns early when WifiUtil.isWifiOrMobileConnect is false; no toast is shown in
            // this method, unlike the terminal search branch.
            if (!WifiUtil.isWifiOrMobileConnect(context)) {
                return;
            }
            intent = new Intent(context, VmosTestConfigActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_GAME_SPEED)) {
            intent = new Intent(context, GameSpeddActivity.class);
        } else if (id.equals(ToolConfig.TOOLID_TIMING_TEST)) {
            intent = new Intent(context, TimingTestInfoActivity.class);
        }
        // Only branches that reached their Intent start an activity; unknown ids fall through this
        // check without effect.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
