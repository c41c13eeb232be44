/*
 * Checks the shared-preferences wrapper the WLAN tools use. clearCache keeps ip, port and username
 * while it resets the other keys, and a read with an empty key gives back its default, trimmed.
 * setUp takes the singleton for the test application and clears it, so each test starts with
 * nothing stored.
 */
package com.huawei.campus.mobile.libwlan.util.fileutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings the WLAN tools share: clearing the cache keeps the server address, port and user
 * and drops the rest; an empty key reads as its default.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedSettingsTest {
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() {
        sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
        sp.clear();
    }

    @Test
    public void clearCacheKeepsTheServerLogin() {
        sp.putString("ip", "127.0.0.1");
        sp.putString("port", "18443");
        sp.putString("username", "admin");
        sp.putBoolean("server_model_info", true);
        sp.putBoolean("first_launcher_app", true);

        sp.clearCache();

        assertEquals("127.0.0.1", sp.getString("ip", ""));
        assertEquals("18443", sp.getString("port", ""));
        assertEquals("admin", sp.getString("username", ""));
        assertFalse(sp.getBoolean("server_model_info", false));
        // Read with a default of true, first_launcher_app still comes back false, so clearCache
        // leaves it stored as false rather than removing it.
        assertFalse(sp.getBoolean("first_launcher_app", true));
    }

    @Test
    public void emptyKeyReadsTheDefault() {
        // The default is given with surrounding spaces and comes back as fallback, so the getter
        // trims it, and the value put under the empty key is never returned.
        sp.putString("", "ignored");
        assertEquals("fallback", sp.getString("", " fallback "));
    }
}
