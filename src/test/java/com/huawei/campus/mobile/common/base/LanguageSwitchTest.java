/*
 * Checks that the stored language choice wins over the locale the resources report, both for the
 * application and for each new screen. It also checks that with no stored choice the phone locale
 * is mapped and written back. setLocale plays the phone's part by rewriting the shared application
 * configuration. Each test first stores the choice, then sets a contrary phone locale, then lets
 * LanguageManager or BaseActivity start-up reconcile the two.
 */
package com.huawei.campus.mobile.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.campus.mobile.common.util.LanguageManager;
import com.huawei.campus.mobile.common.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/**
 * The language chosen in the app (stored as "language": 0 English, 1 Chinese) is what the app and
 * its screens show after a restart; with no choice the phone's language decides and is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSwitchTest {
    /**
     * Changes the configuration of the application's own Resources, which every later read in the
     * test sees until it is set again.
     */
    private static void setLocale(Locale locale) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @Test
    public void chosenChineseSurvivesRestart() {
        BaseApplication app = BaseApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        // Stored before the restart, so syncLocalLanguage reads 1 and has to switch away from the
        // English locale set next.
        SharedPreferencesUtil.getInstance(app).putInt("language", 1);

        // A restart: the resources come back in the phone's language, then the app starts.
        setLocale(Locale.ENGLISH);
        LanguageManager.syncLocalLanguage(app);
        // Locale.CHINA and Locale.SIMPLIFIED_CHINESE are the same zh_CN locale, so the app and the
        // screen are held to one value.
        assertEquals(Locale.CHINA, app.getResources().getConfiguration().locale);
        assertEquals("zh_CN", LanguageManager.getLanguage(app));

        // Reset to English so the screen's Chinese locale can come only from its own start-up
        // applying the stored choice, not from the earlier sync.
        setLocale(Locale.ENGLISH);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(Locale.SIMPLIFIED_CHINESE, screen.get().getResources().getConfiguration().locale);
        screen.pause().stop().destroy();
    }

    @Test
    public void chosenEnglishSurvivesRestart() {
        BaseApplication app = BaseApplication.getInstance();
        SharedPreferencesUtil.getInstance(app).putInt("language", 0);
        setLocale(Locale.CHINA);
        LanguageManager.syncLocalLanguage(app);
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);
        assertEquals("en_US", LanguageManager.getLanguage(app));
    }

    @Test
    public void withoutChoiceThePhoneLanguageDecidesAndIsKept() {
        BaseApplication app = BaseApplication.getInstance();
        // -1 is the no-choice value, the same default used when reading the key back below, so
        // only a write during the screen's start-up can turn it into 1.
        SharedPreferencesUtil.getInstance(app).putInt("language", -1);
        // A Traditional Chinese phone still ends up in Simplified Chinese, stored as choice 1.
        setLocale(Locale.TRADITIONAL_CHINESE);
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().locale);
        assertEquals(1, SharedPreferencesUtil.getInstance(app).getInt("language", -1));
        screen.pause().stop().destroy();
    }
}
