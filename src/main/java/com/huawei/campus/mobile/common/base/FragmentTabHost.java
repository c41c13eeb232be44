package com.huawei.campus.mobile.common.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

/**
 * The support library's tab host with one addition: the current tab's page can be replaced by
 * another fragment.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {
    private FragmentManager fragmentManager;

    private int containerId;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    /**
     * Shows the fragment in the container in place of the current tab's page, under the current
     * tab's tag.
     */
    public void changeCurrenTab(Fragment fragment) {
        if (fragmentManager == null || fragment == null) {
            return;
        }
        fragmentManager.beginTransaction().replace(containerId, fragment, getCurrentTabTag()).commitAllowingStateLoss();
    }
}
