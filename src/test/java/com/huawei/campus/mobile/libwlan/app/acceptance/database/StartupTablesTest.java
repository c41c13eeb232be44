/*
 * Checks what the app's start-up loading leaves in the history database by calling the table
 * classes directly. Each loader is given a bundled file name and a preference key, and marks that
 * key true once the file is in. The tests read that flag back through SharedPreferencesUtil and
 * look vendors up by MAC prefix. setUp clears every preference first, so no flag carries over from
 * an earlier test.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.huawei.campus.mobile.libwlan.app.acceptance.common.SingleApplication;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.campus.mobile.libwlan.app.acceptance.model.ServerModel;
import com.huawei.campus.mobile.libwlan.app.acceptance.module.searchap.FactoryInfo;
import com.huawei.campus.mobile.libwlan.util.fileutil.SharedPreferencesUtil;
import com.j256.ormlite.support.ConnectionSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app's start loads into the history database: the speed-test server list and the vendor
 * (OUI) tables, read back by vendor lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTablesTest {
    private Application app;

    /**
     * Wraps the same preferences the loaders write their finish flags into, so the tests can read
     * those flags back.
     */
    private SharedPreferencesUtil sp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SingleApplication.getInstance().initialize(app);
        sp = SharedPreferencesUtil.getInstance(app);
        // Every flag below is read with a false default, so clearing first makes a true result
        // prove that this test's load set it.
        sp.clear();
        // The returned helper is not kept; the call only makes sure the database helper exists
        // before any table class below is built.
        DBHelper.getHelper(app);
    }

    @Test
    public void serverListAndVendorsAreLoadedAndLookedUp() {
        ServerModelInfoDB serverDb = new ServerModelInfoDB(app);
        serverDb.insertServerModelInfo();
        List<ServerModel> servers = serverDb.queryAll();
        assertFalse(servers.isEmpty());
        // The first stored server must point at the loopback host, and the insert must also set
        // the server_model_info flag.
        assertTrue(servers.get(0).getUrl().startsWith("http://127.0.0.1:"));
        assertTrue(sp.getBoolean("server_model_info", false));

        FactoryInfoDB factoryDb = new FactoryInfoDB(app);
        factoryDb.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
        assertTrue(sp.getBoolean("finish_new_factory_info", false));
        FactoryInfo huawei = factoryDb.queryByMac("00-e0-fc");
        assertEquals("Huawei Technologies", huawei.getFactoryInfo());
        assertEquals("logo_huawei", huawei.getLogo());

        FactoryInfoAppleDB appleDb = new FactoryInfoAppleDB(app);
        appleDb.insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
        assertEquals("Apple", appleDb.queryByMac("00:1B:63").getFactoryInfo());
    }

    @Test
    public void unknownPrefixAndMissingFileFindNothing() {
        FactoryInfoDB factoryDb = new FactoryInfoDB(app);
        factoryDb.insertDBFactoryInfo("ouinew-43.txt", "finish_new_factory_info");
        // A prefix that is not in the loaded table gives null rather than an empty FactoryInfo.
        assertNull(factoryDb.queryByMac("AA:BB:CC"));

        // A file name that cannot be read leaves its flag unset, so the false default is what
        // comes back.
        factoryDb.insertDBFactoryInfo("ouinew-missing.txt", "finish_missing_factory_info");
        assertFalse(sp.getBoolean("finish_missing_factory_info", false));
    }

    @Test(timeout = 60000)
    public void vendorReloadClearsTheAppleFlagBeforeItRefills() throws Exception {
        new FactoryInfoAppleDB(app).insertDBFactoryInfo("ouinew-apple.txt", "finish_apple_factory_info");
        assertTrue(sp.getBoolean("finish_apple_factory_info", false));
        final List<String> changed = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> changed.add(key);
        // The listener goes on the SharedPreferences held in the util's mSettings field, because
        // the writes happen there.
        SharedPreferences prefs = ReflectionHelpers.getField(sp, "mSettings");
        prefs.registerOnSharedPreferenceChangeListener(listener);
        // the reload the upgrade steps start: tables dropped, flags cleared, files loaded again
        DBHelper helper = DBHelper.getHelper(app);
        // uploadOUI is private and takes the helper's ConnectionSource, so it is reached by
        // reflection with the parameter type named.
        ReflectionHelpers.callInstanceMethod(helper, "uploadOUI",
                ClassParameter.from(ConnectionSource.class, helper.getConnectionSource()));
        // The reload finishes on another thread; hasUpdate is polled every 50 ms, and only the
        // 60-second test timeout bounds the wait.
        while (!(Boolean) ReflectionHelpers.getField(helper, "hasUpdate")) {
            Thread.sleep(50);
        }
        // SharedPreferences change listeners are called on the main thread, so the main looper is
        // drained before the recorded keys are read.
        ShadowLooper.idleMainLooper();
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
        assertTrue(changed.contains("finish_apple_factory_info"));
        assertEquals("Apple", new FactoryInfoAppleDB(app).queryByMac("00:1B:63").getFactoryInfo());
    }
}
