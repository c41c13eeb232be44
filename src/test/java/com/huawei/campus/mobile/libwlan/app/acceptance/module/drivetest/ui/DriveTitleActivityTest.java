package com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.huawei.campus.mobile.libwlan.R;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.DriveLineCharFragment;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.drivetest.fragment.LogcatShowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The drive test screen as the toolbox opens it: the live chart page and the Wi-Fi log page that
 * the chart's start, stop and point selection drive.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveTitleActivityTest {
    @Test(timeout = 60000)
    public void opensWithTheChartAndTheWifiLogPages() {
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        DriveTitleActivity activity = Robolectric.buildActivity(DriveTitleActivity.class).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.mViewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof DriveLineCharFragment);
        assertTrue(adapter.getItem(1) instanceof LogcatShowFragment);
    }
}
