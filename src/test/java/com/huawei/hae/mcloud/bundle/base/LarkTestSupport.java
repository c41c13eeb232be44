/*
 * Static helpers shared by the Lark tests. trustStandIn writes a PKCS12 file holding LarkServer's
 * certificate and points the JVM's trust-store properties at it. pointDomainAt edits the package
 * record Robolectric keeps, so the app reads the server's address as its "domain".
 * phoneHasFreeStorage registers storage stats and makes the logger's cached StatFs read them
 * again. await polls a condition while draining the main looper.
 */
package com.huawei.hae.mcloud.bundle.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.concurrent.Callable;

import standin.hae.LarkServer;

/**
 * What the Lark tests share: the device trusts the stand-in's certificate (as a device with the
 * service's certificate installed), the app's "domain" setting points at the stand-in, and a wait
 * that lets main-thread callbacks run.
 */
final class LarkTestSupport {
    /**
     * Set only after the store file and properties are in place; the synchronized method checks
     * it, so later calls in the process do nothing.
     */
    private static boolean trusted;

    private LarkTestSupport() {
    }

    /** Makes the JVM's default trust store hold the stand-in's certificate; once a process. */
    static synchronized void trustStandIn() throws Exception {
        if (trusted) {
            return;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        // Loading with a null stream creates an empty store, ready for the single certificate
        // entry.
        store.load(null, null);
        store.setCertificateEntry("lark-standin", LarkServer.certificate());
        // The properties point at a file, so it has to last for the whole run; deleteOnExit
        // removes it when the JVM ends.
        File file = File.createTempFile("lark-trust", ".p12");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        try {
            store.store(out, "standin".toCharArray());
        } finally {
            out.close();
        }
        // The default SSL context reads these properties when it is first set up, which is why
        // this must happen before any HTTPS connection in the process.
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Set last, so an exception above leaves it false and the next call tries again.
        trusted = true;
    }

    /** The manifest's meta-data "domain": the address of the mobile cloud services. */
    static void pointDomainAt(LarkServer server) {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The mutable record is the one the package manager hands back later, so the meta-data
        // written here is what the app sees.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .getInternalMutablePackageInfo(packageName);
        // A manifest without meta-data leaves this null, so a Bundle is created before the put.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        info.applicationInfo.metaData.putString("domain", server.domain());
    }

    /**
     * The phone's storage has free space (Robolectric reports none); the SDK's logger read it
     * when it was loaded, so it reads it again.
     */
    static void phoneHasFreeStorage() throws Exception {
        String path = Environment.getExternalStorageDirectory().getPath();
        // Registers 1000000 total, free and available blocks for the external storage path.
        ShadowStatFs.registerStats(path, 1000000, 1000000, 1000000);
        StatFs statFs = ReflectionHelpers.getStaticField(
            Class.forName("com.huawei.hae.mcloud.bundle.log.LogTools"), "STAT_FS");
        statFs.restat(path);
    }

    /** Runs the main looper until the condition holds or the time is up. */
    static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        // Wall-clock deadline; each round idles the main looper so posted callbacks run, checks,
        // then sleeps 20 ms to let background threads progress.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so a reply that landed during the final
        // sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /**
     * The condition never holds, so this always drains the main looper for the full time.
     */
    static void idleFor(long millis) throws Exception {
        await(() -> false, millis);
    }

}
