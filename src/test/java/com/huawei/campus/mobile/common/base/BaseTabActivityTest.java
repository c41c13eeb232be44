/*
 * Builds a two-tab screen on BaseTabActivity under Robolectric and checks which page each tab
 * shows and that a tab's page can be swapped. TabsActivity registers both tabs in initTabs, each
 * with a PageFragment whose arguments carry the text it displays, so a page's text tells which
 * fragment is on screen. The test runs the activity through setup and idles the main looper so
 * queued fragment transactions complete. It then switches tab by tag and replaces the current page
 * with a PageFragment that has no arguments.
 */
package com.huawei.campus.mobile.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The tab screen the app opens on: its tabs show their pages, one at a time, and a tab's page can
 * be replaced.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTabActivityTest {
    /**
     * A page showing its name.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            // Without arguments the page shows "other", which is how the replacement page is told
            // apart from the tab's own "me" page.
            view.setText(getArguments() == null ? "other" : getArguments().getString("name"));
            return view;
        }
    }

    /**
     * A tab screen with two tabs.
     */
    public static class TabsActivity extends BaseTabActivity {
        @Override
        protected void initTabs() {
            Bundle home = new Bundle();
            home.putString("name", "home");
            // The first tab added is the one the test expects to be current right after setup.
            addTab("Home", 0, "home", PageFragment.class, home);
            Bundle me = new Bundle();
            me.putString("name", "me");
            addTabGeneral("Me", 0, 0, "me", PageFragment.class, me);
        }
    }

    @Test
    public void tabsShowTheirPages() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // The page is looked up only after the main looper has run the fragment transactions that
        // setup queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home", activity.getCurrentTabTag());
        Fragment home = activity.getCurrentFragmentByTag("home");
        assertNotNull(home);
        assertEquals("home", ((TextView) home.getView()).getText().toString());

        activity.setCurrentTab("me");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("me", activity.getCurrentTabTag());
        assertTrue(activity.getCurrentFragmentByTag("me").isVisible());

        // The new page goes under the current tab's tag, so it is found again as "me";
        // executePendingTransactions applies the change before the text is read.
        activity.changeCurrentTab(new PageFragment());
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("other", ((TextView) activity.getCurrentFragmentByTag("me").getView()).getText().toString());
    }
}
