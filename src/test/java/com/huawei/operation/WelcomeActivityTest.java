/*
 * Checks the launch flow by reading the intents the activities start rather than running the next
 * screens. The splash's 3 s delay is passed by idling the main looper; the "first_launcher_app"
 * flag in "share_data" chooses between the guide and home. Home's tabs are switched by tag, and
 * each check confirms the fragment behind the tab.
 */
package com.huawei.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.huawei.operation.home.HomeActivity;
import com.huawei.operation.home.view.fragment.GuideFragment;
import com.huawei.operation.home.view.fragment.ToolBoxFragment;
import com.huawei.operation.home.view.fragment.UserFragment;
import com.huawei.operation.util.fileutil.SharedPreferencesUtil;

import com.huawei.operation.module.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the splash leads after 3 s to the guide pages on a first launch and to the home
 * screen later; the guide's start button leads home; home shows its three tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @org.junit.Before
    public void grantPermissions() {
        // The permission list shared with LoginActivityTest is granted before each test, so every
        // activity starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivityTest.PERMISSIONS);
    }

    @Test
    public void firstLaunchShowsGuideThenHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is started at once; the move comes only after the 3 s delay that the next line
        // lets pass.
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuidePagesActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's intent so the guide gets exactly what was sent.
        GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class, next).setup().get();
        guide.findViewById(R.id.start_btn).performClick();
        assertEquals(HomeActivity.class.getName(),
            shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesHomeWithThreeTabs() {
        // With "first_launcher_app" set to false the splash skips the guide; the first test leaves
        // it unset and so takes the first-launch path.
        SharedPreferencesUtil.getInstance(org.robolectric.RuntimeEnvironment.getApplication(), "share_data")
            .putBoolean("first_launcher_app", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Idling lets the tab fragments' transactions complete before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        TabHost tabs = (TabHost) home.findViewById(R.id.base_tab_tabhost);
        String[] tags = {"Home", "ToolBox", "user"};
        // Parallel to tags by index: "Home" shows GuideFragment, "ToolBox" ToolBoxFragment, "user"
        // UserFragment.
        Class<?>[] pages = {GuideFragment.class, ToolBoxFragment.class, UserFragment.class};
        for (int i = 0; i < tags.length; i++) {
            tabs.setCurrentTabByTag(tags[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            Fragment page = home.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertNotNull(tags[i], page);
            assertEquals(pages[i], page.getClass());
            // A non-null view shows the page was actually created, not just registered.
            assertNotNull(page.getView());
        }
    }
}
