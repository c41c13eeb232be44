/*
 * Base activity that, on each creation, applies either English or simplified Chinese to this
 * context's resources and registers the application context with the SingleApplication singleton.
 * The language comes from the integer saved under "language" in the "share_data" preferences. On
 * the first run it is taken from the current configuration locale and then saved. It also exposes
 * a CanvasRoamMarkerIcon instance and can restart itself without animation.
 */
package com.huawei.acceptance.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.huawei.acceptance.model.acceptance.CanvasRoamMarkerIcon;
import com.huawei.acceptance.util.commonutil.EasyToast;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;

import java.util.Locale;

/**
 * 基础Activity
 *
 */
public class BaseActivity extends FragmentActivity {
    private CanvasRoamMarkerIcon roamMarkerIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Running this in onCreate means every activity that extends this class reapplies the
        // saved language when it is created.
        changelanguage();
        roamMarkerIcon = CanvasRoamMarkerIcon.getInstance(this);
        //初始化SingleApplication
        SingleApplication.getInstance().initialize(getApplicationContext());
    }

    /**
     * Reads the locale from the context's current resources configuration, so it reflects any
     * earlier changeAppLanguage call on the same resources.
     */
    public static Locale getLanguageLocale(Context mContext) {
        Resources resources = mContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        return locale;
    }

    public void changelanguage() {
        Locale locale = getLanguageLocale(this);
        // -1 is passed as the fallback and treated as no saved choice, 0 means English and any
        // other value means Chinese; e.g. a first run under zh_CN applies CHINA and stores 1, and
        // later runs take the final else branch.
        int language = SharedPreferencesUtil.getInstance(this, "share_data")
                .getInt("language", -1);
        if (language == -1) {
            int isZh = 0;
            // The contains("zh") test also catches locales such as zh_TW, which are mapped to
            // Chinese too.
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)
                    || locale.toString().contains("zh")) {
                isZh = 1;
                changeAppLanguage(this, Locale.CHINA);
            } else {
                isZh = 0;
                changeAppLanguage(this, Locale.ENGLISH);// 默认英文
            }
            SharedPreferencesUtil.getInstance(this, "share_data")
                    .putInt("language", isZh);
        } else if (language == 0) {
            changeAppLanguage(this, Locale.ENGLISH);
        } else {
            changeAppLanguage(this, Locale.CHINA);
        }
    }

    // 修改语言
    public static void changeAppLanguage(Context mContext, Locale locale) {
        Resources resources = mContext.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // 设置语言
        if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString()
                .contains("zh")) {
            configuration.locale =
                    Locale.SIMPLIFIED_CHINESE; // 简体中文
        } else {
            configuration.locale = Locale.ENGLISH;// 设置英文
        }

        resources.updateConfiguration(configuration, dm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EasyToast.getInstence().cancelToast();
    }

    public CanvasRoamMarkerIcon getRoamMarkerIcon() {
        return roamMarkerIcon;
    }

    public void setRoamMarkerIcon(CanvasRoamMarkerIcon roamMarkerIcon) {
        this.roamMarkerIcon = roamMarkerIcon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Restarts this activity with its own intent, so the new instance runs onCreate and
     * changelanguage again. The zero transitions and the NO_ANIMATION flag suppress the exit and
     * enter animations.
     */
    protected void reloadActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

}
