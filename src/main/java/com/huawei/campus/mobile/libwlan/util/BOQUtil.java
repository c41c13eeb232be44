/*
 * Translates stored scene, bandwidth, switch type and environment values between the English texts
 * and the Chinese texts kept here. The language code "zh" turns English into Chinese; any other
 * code turns Chinese into English. Lists are paired by index, with the English side read from
 * resources through the context held by UriContext. With no context the English lists are empty,
 * and values come back unchanged.
 */
package com.huawei.campus.mobile.libwlan.util;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.contextutil.UriContext;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the stored values of an AP calculation in the language of the device: a record saved
 * under Chinese holds the Chinese text of its scene, bandwidth, switch type and environment, one
 * saved under any other language the English text of the resources. Values it doesn't know are
 * shown as stored.
 */
public class BOQUtil {
    /**
     * Compared exactly, so only "zh" itself selects Chinese; "zh-CN" or "ZH" take the English
     * direction.
     */
    private static final String CHINESE = "zh";

    /** In the order of the scene strings below. */
    private static final int[] SCENES = {R.string.smobile, R.string.shotel, R.string.sclass, R.string.swlct,
        R.string.shdconverage};

    /**
     * Paired by index with SCENES, so both lists must keep the same order.
     */
    private static final String[] SCENES_ZH = {"移动办公", "酒店宿舍", "教室", "无线定位", "高密覆盖"};

    /** In the order of R.array.hd_switchtype. */
    private static final String[] SWITCH_TYPES_ZH = {"24口PoE交换机", "48口PoE交换机"};

    /** In the order of R.array.hd_envirement. */
    private static final String[] ENVIRONMENTS_ZH = {"室外，低于15米", "室外，15米及以上", "室内，15米及以上", "室内，低于15米"};

    /** "2 Mbps" or "512 kbps" in English, "2M" or "512K" in Chinese. */
    private static final Pattern BANDWIDTH_EN = Pattern.compile("(\\d+)\\s*([kKmM])bps");

    /**
     * Matches only an uppercase unit right after the number, such as "2M" or "512K"; "2 M" is left
     * unchanged.
     */
    private static final Pattern BANDWIDTH_ZH = Pattern.compile("(\\d+)([KM])");

    public String getSceneByLanguage(String language, String scene) {
        Resources resources = resources();
        String[] english = new String[SCENES.length];
        // Without resources the loop is skipped and an empty list is passed on, so the scene comes
        // back unchanged.
        for (int i = 0; i < SCENES.length && resources != null; i++) {
            english[i] = resources.getString(SCENES[i]);
        }
        return convert(language, scene, resources == null ? new String[0] : english, SCENES_ZH);
    }

    public String getBandwidthByLanguage(String language, String bandwidth) {
        if (bandwidth == null) {
            return null;
        }
        if (CHINESE.equals(language)) {
            // The unit is matched in either case and spaces may sit before it: "512 kbps" becomes
            // "512K", and "2Mbps" becomes "2M".
            Matcher matcher = BANDWIDTH_EN.matcher(bandwidth.trim());
            if (matcher.matches()) {
                return matcher.group(1) + matcher.group(2).toUpperCase(Locale.ENGLISH);
            }
        } else {
            Matcher matcher = BANDWIDTH_ZH.matcher(bandwidth.trim());
            if (matcher.matches()) {
                // "2M" becomes "2 Mbps" and "512K" becomes "512 kbps".
                return matcher.group(1) + ("K".equals(matcher.group(2)) ? " kbps" : " Mbps");
            }
        }
        // A text that matches neither pattern is returned as stored.
        return bandwidth;
    }

    public String getSwitchTypeByLanguage(String language, String switchType) {
        return convert(language, switchType, array(R.array.hd_switchtype), SWITCH_TYPES_ZH);
    }

    public String getEnvmessageByLanguage(String language, String envmessage) {
        return convert(language, envmessage, array(R.array.hd_envirement), ENVIRONMENTS_ZH);
    }

    private static String convert(String language, String value, String[] english, String[] chinese) {
        boolean toChinese = CHINESE.equals(language);
        String[] from = toChinese ? english : chinese;
        String[] to = toChinese ? chinese : english;
        // The shorter list limits the pairing, so extra entries on either side are never matched.
        int size = Math.min(english.length, chinese.length);
        // A null value skips the search and is returned as null.
        for (int i = 0; i < size && value != null; i++) {
            // The match is exact and case-sensitive.
            if (value.equals(from[i])) {
                return to[i];
            }
        }
        return value;
    }

    private static String[] array(int id) {
        Resources resources = resources();
        // Without a context an empty list makes every value come back unchanged.
        return resources == null ? new String[0] : resources.getStringArray(id);
    }

    private static Resources resources() {
        Context context = UriContext.getInstance().getApplicationContext();
        return context == null ? null : context.getResources();
    }
}
