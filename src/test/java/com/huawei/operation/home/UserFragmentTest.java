/*
 * Exercises the Me tab inside a home screen opened with flag 3, where the fragment tagged "user"
 * is looked up. setUp grants permissions, clears the first-launch flag and stores English (0)
 * before building the screen, so every test starts from the same preferences. Each test clicks an
 * entry after pauseBetweenClicks, then reads what the tab left behind: a started intent, the
 * "share_data" preferences or the login flag. open() bundles the pause, the click and reading the
 * next started intent. pauseBetweenClicks is also used by LanguageLabelsTest.
 */
package com.huawei.operation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.huawei.operation.R;
import com.huawei.operation.WelcomeActivity;
import com.huawei.operation.common.constants.SingleApplication;
import com.huawei.operation.home.view.fragment.UserFragment;
import com.huawei.operation.module.login.ui.activity.LoginActivity;
import com.huawei.operation.module.more.CloudManagerActivity;
import com.huawei.operation.module.more.PrivacyStatementActivity;
import com.huawei.operation.module.more.SupportActivity;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab: the language chosen there is applied and still applies after the app starts again;
 * its entries open the privacy statement, the cloud manager and support, share the logs by
 * e-mail, and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
    private HomeActivity home;

    private UserFragment me;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
        prefs().putBoolean("first_launcher_app", false);
        prefs().putInt("language", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        // With flag 3 the home screen is expected to hold the fragment tagged "user"; if it does
        // not, the assertNotNull below fails setUp and every test stops there.
        intent.putExtra("flag", 3);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        me = (UserFragment) home.getSupportFragmentManager().findFragmentByTag("user");
        assertNotNull(me);
    }

    @Test
    public void chosenLanguageIsKeptAcrossRestart() {
        pauseBetweenClicks();
        me.getView().findViewById(R.id.ll_language_switch).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView list = (ListView) choose.findViewById(R.id.dialog_list);
        // setUp stored 0, so picking item 1 must change the stored value to 1; the looper is idled
        // so the choice is saved before it is read.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, prefs().getInt("language", -1));

        // Building WelcomeActivity acts as a restart: the stored 1 must survive it and be applied
        // as the "zh" locale.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(1, prefs().getInt("language", -1));
        assertEquals("zh", welcome.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void entriesOpenTheirScreens() {
        assertEquals(PrivacyStatementActivity.class.getName(), open(R.id.ll_privacy).getComponent().getClassName());
        assertEquals(CloudManagerActivity.class.getName(), open(R.id.ll_cloudmanager).getComponent().getClassName());
        assertEquals(SupportActivity.class.getName(), open(R.id.ll_support).getComponent().getClassName());

        Intent chooser = open(R.id.ll_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The feedback entry starts a chooser that wraps the mail intent under EXTRA_INTENT; the
        // test unwraps it and checks the first recipient.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@tools.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void logoutReturnsToLogin() {
        SingleApplication.setLogined(true);
        prefs().putString("csrftoken", "token");
        pauseBetweenClicks();
        me.getView().findViewById(R.id.layout_logout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // doTipConfirm is called directly instead of clicking a dialog button; the dialog only has
        // to be showing.
        me.doTipConfirm();
        assertFalse(SingleApplication.isLogined());
        // The token stored above must be gone; with "" as the default, a removed key and an
        // emptied value both pass.
        assertEquals("", prefs().getString("csrftoken", ""));
        Intent next = shadowOf(home).getNextStartedActivity();
        // Logout may start other screens first, so the loop pops started intents until it reaches
        // LoginActivity or runs out. assertNotNull then fails only if no LoginActivity was started
        // at all.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    private Intent open(int id) {
        pauseBetweenClicks();
        me.getView().findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Returns the same "share_data" store the app reads, so values written here are what the
     * screens see.
     */
    private static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "share_data");
    }

    /** The tab drops a click that follows another within 500 ms, as a double click. */
    static void pauseBetweenClicks() {
        try {
            // 550 ms clears the 500 ms window by 50 ms, at the cost of half a second per click. An
            // interruption only restores the interrupt flag, which makes the pause shorter.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
