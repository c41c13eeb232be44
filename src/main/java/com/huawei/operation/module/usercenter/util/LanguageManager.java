/*
 * Keeps the app's display language to either simplified Chinese or English and remembers the
 * choice. syncLocalLanguage reads an int stored under "language" in "share_data" and, when it is
 * ENGLISH or CHINESE, reapplies it; otherwise it passes the current configuration locale to
 * setLanguageLocale. setLanguageLocale reduces any locale to one of the two, and updateConfig
 * writes it into the resources configuration, stores its code and tells the application about the
 * change.
 */
package com.huawei.operation.module.usercenter.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import java.util.Locale;

/**
 * 国际化帮助类
 */
public final class LanguageManager {
    /**
     * 没有翻译内容
     */
    public static final int NOLANGUAGE = -1;

    /**
     * 中文类别
     */
    public static final int CHINESE = 1;

    /**
     * 英文类别
     */
    public static final int ENGLISH = 0;

    /**
     * 中文
     */
    private static final String ZH = "zh_CN";

    /**
     * 英文
     */
    private static final String EN = "en_US";

    private LanguageManager() {

    }

    /**
     * 获取语言类型
     *
     * @param context 上下文对象
     * @return 语言类型
     */
    public static Locale getLanguageLocale(Context context) {
        // 获取本地化资源
        Resources resources = context.getResources();
        // 获取Configuration对象
        Configuration config = resources.getConfiguration();

        return config.locale;
    }

    /**
     * 获取语言标志
     *
     * @param context 上下文对象
     * @return 语言标志
     */
    public static String getLanguage(Context context) {
        Locale locale = getLanguageLocale(context);

        // Only an exact "en" or "en_US" locale gives EN; any other locale, such as en_GB or fr_FR,
        // reports ZH.
        return Locale.ENGLISH.equals(locale) || Locale.US.equals(locale) ? EN : ZH;
    }

    /**
     * 根据传入的Local 设置语言
     *
     * @param context 上下文对象
     * @param locale  语言类型
     */
    public static void setLanguageLocale(Context context, Locale locale) {
        // Only zh and zh_CN count as Chinese; zh_TW, fr or any other locale is switched to
        // English.
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)) {
            updateConfig(context, Locale.CHINA, CHINESE);
        } else {
            updateConfig(context, Locale.ENGLISH, ENGLISH);
        }
    }

    /**
     * 设置当前APP的国际化配置
     *
     * @param context   上下文对象
     * @param locale    语言类型
     * @param languages 语言类型
     */
    private static void updateConfig(
            Context context, Locale locale, int languages) {
        // 获取Resources对象
        Resources res = context.getResources();
        // 获取Configuration对象
        Configuration config = res.getConfiguration();
        // 修改语言
        config.locale = locale;
        // The stored code is written before the configuration update and is what syncLocalLanguage
        // reads back to decide the language.
        SharedPreferencesUtil.getInstance(context, "share_data")
                .putInt("language", languages);
        // 更新配置
        res.updateConfiguration(config, res.getDisplayMetrics());
        BaseApplication.getInstance().onConfigurationChanged(config);
    }

    /**
     * 同步手机语言
     *
     * @param context 上下文对象
     */
    public static void syncLocalLanguage(Context context) {
        // 如果有选择，就以之前选择的为准，没有选择，就以自动对接手机的语言为主
        int language = SharedPreferencesUtil
                .getInstance(context, "share_data")
                .getInt("language", NOLANGUAGE);

        if (ENGLISH == language) {
            setLanguageLocale(context, Locale.ENGLISH);
        } else if (CHINESE == language) {
            setLanguageLocale(context, Locale.CHINA);
        } else {
            // With no saved choice, the locale already in the configuration decides; because
            // updateConfig stores the result, every later sync takes the ENGLISH or CHINESE branch
            // instead of this one.
            setLanguageLocale(context, getLanguageLocale(context));
        }
    }
}
