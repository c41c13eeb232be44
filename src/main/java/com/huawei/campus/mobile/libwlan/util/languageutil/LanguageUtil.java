/*
 * Holds one lazily created shared instance that switches the app's resource locale between English
 * and Simplified Chinese and reports whether the current locale is Chinese. Both methods read the
 * locale from the given context's Resources configuration; the switch writes it back through
 * updateConfiguration.
 */
package com.huawei.campus.mobile.libwlan.util.languageutil;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 应用语言工具类
 */
public final class LanguageUtil {
    private static final Object LOCK = new Object();

    private static final int ENGLISH = 0;

    private static LanguageUtil sinstance;

    public static LanguageUtil getInstance() {
        // Creation runs under LOCK so concurrent first calls share one instance.
        synchronized (LOCK) {
            if (sinstance == null) {
                sinstance = new LanguageUtil();
            }
            return sinstance;
        }
    }

    /**
     * 切换语言
     *
     * @param context 上下文
     * @param language 0为英文，其他为简体中文
     */
    public void changeAppLanguage(Context context, int language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only 0 selects English; any other value, negatives included, selects Simplified Chinese.
        if (language == ENGLISH) {
            configuration.locale = Locale.ENGLISH;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        resources.updateConfiguration(configuration, dm);

    }

    /**
     * 判断当前语言环境是否为中文
     *
     * @param context 上下文
     * @return 中文返回true，否则返回false
     */
    public boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)) {
            return true;
        }
        // Fallback: any locale whose text contains "zh", such as zh_TW, also counts as Chinese.
        if (locale.toString().contains("zh")) {
            return true;
        }
        return false;
    }
}
