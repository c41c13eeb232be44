package com.huawei.campus.mobile.libwlan.app.acceptance.module;

import android.app.Activity;
import com.huawei.campus.mobile.common.base.BaseTestApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTestApplication.class)
public class ScreensDiag {
    @Test
    public void all() throws Exception {
        SingleApplication.getInstance().initialize(RuntimeEnvironment.getApplication());
        String[] names = System.getProperty("screens").split(",");
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Robolectric.buildActivity(c).setup();
                sb.append("OK   ").append(n).append('\n');
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.huawei")) { at = e; break; }
                sb.append("FAIL ").append(n).append(": ").append(r).append(" @ ").append(at).append('\n');
            }
        }
        System.out.println(sb);
    }
}
