/*
 * Turns the stored language choice into a Locale and writes it into the resource configuration, so
 * later resource lookups return text in that language. syncLocalLanguage reads the stored int,
 * falls back to the phone's locale when none is stored, and updates the configuration only when
 * the locale actually changes. getLanguage then reports the active locale as one of two code
 * strings.
 */
package com.huawei.campus.mobile.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the app ("language" in the share_data preferences: 0 English,
 * 1 Chinese, none yet: follow the phone) to the resources.
 */
public final class LanguageManager {
    private static final int NOLANGUAGE = -1;

    private static final int CHINESE = 1;

    private static final int ENGLISH = 0;

    private static final String ZH = "zh_CN";

    private static final String EN = "en_US";

    private LanguageManager() {
    }

    public static Locale getLanguageLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * @return "en_US" for English, "zh_CN" for any other locale
     */
    public static String getLanguage(Context context) {
        Locale locale = getLanguageLocale(context);
        // Only exact English or US locales map to en_US; en_GB, for example, gives zh_CN.
        // syncLocalLanguage sets Locale.ENGLISH, so after it runs this returns either en_US or
        // zh_CN.
        return Locale.ENGLISH.equals(locale) || Locale.US.equals(locale) ? EN : ZH;
    }

    /**
     * Sets the stored choice on the resources; with no choice stored, a Chinese phone language
     * gives Chinese and any other gives English.
     */
    public static void syncLocalLanguage(Context context) {
        // The preference is read as an int. A missing key yields -1, which takes the branch that
        // follows the phone's locale.
        int language = SharedPreferencesUtil.getInstance(context).getInt("language", NOLANGUAGE);
        Locale locale;
        if (ENGLISH == language) {
            locale = Locale.ENGLISH;
        } else if (CHINESE == language) {
            locale = Locale.CHINA;
        } else {
            Locale current = getLanguageLocale(context);
            // Any phone locale whose text contains zh, such as zh_TW, maps to Locale.CHINA; a null
            // locale maps to English.
            locale = current != null && current.toString().contains("zh") ? Locale.CHINA : Locale.ENGLISH;
        }
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // The configuration is updated only when the locale changes, which avoids a needless
        // updateConfiguration call.
        if (!locale.equals(config.locale)) {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }
}
