/*
 * Ties a TabHost to fragments shown in a separate container view. Each tab records its fragment
 * class, arguments and the fragment once made. Switching tabs detaches the old fragment and
 * attaches, or first creates, the new one in a single transaction. Transactions are only made
 * while the view is attached; before that, the current tab's page is settled in
 * onAttachedToWindow. setup must be called before addTab, because addTab needs the context and the
 * fragment manager.
 */
package com.huawei.campus.mobile.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab bar whose tabs show fragments in a container of the screen (the container need not be
 * inside the bar, so the bar can be hidden on its own). The current tab's page can be replaced by
 * another fragment.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    /**
     * Tabs in the order they were added, looked up by tag.
     */
    private final List<TabInfo> tabs = new ArrayList<>();

    private Context context;

    private FragmentManager fragmentManager;

    private int containerId;

    private OnTabChangeListener onTabChangeListener;

    /**
     * The tab whose fragment is attached now, or null before the first page is shown; doTabChanged
     * detaches this tab's fragment on the next switch.
     */
    private TabInfo lastTab;

    /**
     * True between onAttachedToWindow and onDetachedFromWindow. Tab changes made outside that span
     * touch no fragments.
     */
    private boolean attached;

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId id of the screen's view the pages are shown in
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // The host itself listens to TabHost. The overridden setter below stores the caller's
        // listener instead, and onTabChanged forwards to it after the page is switched.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab gets an empty zero-size view, because the real page lives in containerId, not
        // in TabHost's own content area.
        tabSpec.setContent(new DummyTabFactory(context));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        if (attached) {
            // A page left from before (a restored screen) is hidden until its tab is chosen.
            info.fragment = fragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                fragmentManager.beginTransaction().detach(info.fragment).commitAllowingStateLoss();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : tabs) {
            // Finds fragments the manager already holds under the tab tags, for example after a
            // restored screen. The current tab's fragment is kept as lastTab; the other tabs'
            // fragments are detached in one shared transaction.
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTag)) {
                    lastTab = tab;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        attached = true;
        // Adds or attaches the current tab's page if it is not already shown. Example: tabs A and
        // B with B current, both found. A is detached, lastTab becomes B, and doTabChanged("B")
        // has nothing more to do.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the commit at once rather than later on the main thread, so the page is in
            // place when attaching finishes.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached, only the listener is told. The page for the tag then current is picked
        // in onAttachedToWindow.
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Shows the current tab's page in place of the fragment given, under the tab's tag.
     */
    public void changeCurrenTab(Fragment fragment) {
        // A tag that matches no tab, or an unset manager or fragment, leaves everything unchanged.
        TabInfo current = find(getCurrentTabTag());
        if (fragmentManager == null || fragment == null || current == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (current.fragment != null) {
            // The old page is removed, not detached, so it is dropped from the manager. The given
            // fragment becomes this tab's page from now on, including when the user switches back
            // to this tab.
            ft.remove(current.fragment);
        }
        // Added under the tab's tag, so findFragmentByTag in onAttachedToWindow finds it after a
        // restore.
        ft.add(containerId, fragment, current.tag);
        ft.commitAllowingStateLoss();
        current.fragment = fragment;
        // Makes the next switch detach the new fragment rather than the removed one.
        lastTab = current;
    }

    /**
     * Linear search; an unknown or null tag yields null.
     */
    private TabInfo find(String tag) {
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tag)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Builds on the given transaction, or starts one only when the tab really changes. It returns
     * the given transaction, possibly null, when there is nothing to do. Example: switching from A
     * to a B never shown before detaches A's fragment, creates B from its class and arguments, and
     * adds it under tag "B".
     */
    private FragmentTransaction doTabChanged(String tag, FragmentTransaction transaction) {
        TabInfo newTab = find(tag);
        FragmentTransaction ft = transaction;
        // Choosing the tab already shown, or an unknown tag, does nothing.
        if (newTab != null && lastTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab.fragment == null) {
                // Fragment.instantiate builds the class through its public no-argument constructor
                // and sets args as its arguments.
                newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                ft.attach(newTab.fragment);
            }
            lastTab = newTab;
        }
        return ft;
    }

    /**
     * Per-tab record: tag, fragment class and arguments. The fragment is null until first created
     * or found in the manager.
     */
    private static final class TabInfo {
        final String tag;

        final Class<?> clss;

        final Bundle args;

        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Supplies TabHost with an empty placeholder view for each tab's content.
     */
    private static final class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View view = new View(context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            return view;
        }
    }
}
