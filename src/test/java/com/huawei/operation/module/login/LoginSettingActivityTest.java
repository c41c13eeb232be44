/*
 * Tests LoginSettingActivity through enter(), which builds the screen, types an address and a
 * port, and clicks OK. The results are read back from the "share_data" preferences, the same file
 * LoginActivityTest points at its server. An accepted entry closes the screen. A refused one shows
 * a toast, leaves the screen open and keeps the stored port as it was.
 */
package com.huawei.operation.module.login;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.huawei.operation.R;
import com.huawei.operation.module.login.ui.activity.LoginSettingActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The login settings screen: a server address and port are checked and saved for the login; an
 * empty or out-of-range port is refused and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingActivityTest {
    @org.junit.Before
    public void grantPermissions() {
        // Reuses LoginActivityTest's permission list, so this screen runs without permission
        // prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
    }

    @Test
    public void addressAndPortAreSaved() {
        LoginSettingActivity settings = enter("127.0.0.1", "18443");
        // A finishing screen is the sign that the entry was accepted.
        assertTrue(settings.isFinishing());
        assertEquals("127.0.0.1", prefs().getString("ip", ""));
        assertEquals("18443", prefs().getString("port", ""));
        // Only containment is checked, because "ips" holds the addresses saved so far.
        assertTrue(prefs().getString("ips", "").contains("127.0.0.1"));
    }

    @Test
    public void badPortsAreRefused() {
        // Seeds a known port so the last check can show that neither refused entry overwrote it.
        prefs().putString("port", "18008");
        LoginSettingActivity settings = enter("127.0.0.1", "");
        // An empty port hits the empty check before any range check.
        assertEquals(settings.getString(R.string.wlan_port_null_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());

        // 70000 is above 65535, the largest TCP port, so it fails the format check rather than the
        // empty check.
        settings = enter("127.0.0.1", "70000");
        assertEquals(settings.getString(R.string.wlan_input_server_format_error), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // After both refusals the seeded value is unchanged.
        assertEquals("18008", prefs().getString("port", ""));
    }

    private static LoginSettingActivity enter(String ip, String port) {
        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.login_setting_edit_ip)).setText(ip);
        ((EditText) settings.findViewById(R.id.login_setting_edit_port)).setText(port);
        // No looper idle follows, so the checks rely on the click's toast and finish taking effect
        // at once.
        settings.findViewById(R.id.login_setting_btn_ok).performClick();
        return settings;
    }

    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
    }
}
