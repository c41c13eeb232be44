/*
 * Test helpers that bring up a local controller server, put the app in the state a login to it
 * leaves, and then drive Robolectric screens and wait on them. startController must run first in
 * each test: it binds the app's static HTTP and preference holders to that test's new application
 * and stores the server's address. login then opens a session on the server, stores its token as
 * cookie and Csrf-Token, and fills the tenant into the application. The app's requests answer on
 * worker threads and reach views only through posted messages, so every wait helper turns the main
 * looper by hand. The session opening, seeding and counts lock the server's ControllerState, which
 * the server thread also uses.
 */
package com.huawei.operation.monitor;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.net.HttpClientStack;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.huawei.operation.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import standin.controller.ControllerServer;
import standin.controller.MonitorApi;
import standin.controller.ControllerState;

/**
 * Starts the controller stand-in on 127.0.0.1 (a free port) and puts the app where a login to it
 * leaves it: the server address in the login settings, the session's cookie and Csrf-Token, and
 * the tenant of the user in the application.
 */
public final class MonitorTestAccess {
    /**
     * Only static helpers are offered; no instance is ever made.
     */
    private MonitorTestAccess() {
    }

    public static ControllerServer startController() throws Exception {
        ControllerServer server = new ControllerServer();
        // Port 0 lets the system pick any free port, and getPort below reads back the one it
        // chose.
        server.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // the two HttpClientStacks and SharedPreferencesUtil keep the context of the application they
        // first met; each test has a new one
        for (Class<?> stack : new Class<?>[] {HttpClientStack.class,
            com.huawei.operation.util.httpclient.HttpClientStack.class}) {
            // The static field named context is set on the class itself (null target), so later
            // requests use this test's application and not one left over from an earlier test.
            java.lang.reflect.Field held = stack.getDeclaredField("context");
            held.setAccessible(true);
            held.set(null, context);
        }
        // Setting sInstance to null makes the next getInstance build a new holder instead of
        // returning one bound to an earlier test's context.
        java.lang.reflect.Field shared =
            com.huawei.operation.util.fileutil.SharedPreferencesUtil.class.getDeclaredField("sInstance");
        shared.setAccessible(true);
        shared.set(null, null);
        // Rebuilds the holder at once, bound to this context and the share_data name.
        com.huawei.operation.util.fileutil.SharedPreferencesUtil.getInstance(context, "share_data");
        // ip and port are the keys under which the login settings keep the server address; the
        // port is stored as text.
        SPUtils.put(context, "ip", "127.0.0.1");
        SPUtils.put(context, "port", String.valueOf(server.getPort()));
        // Both clients are shut so the next request opens a connection to this server rather than
        // keeping one from before.
        HttpClientStack.closeConnection();
        com.huawei.operation.util.httpclient.HttpClientStack.closeConnection();
        return server;
    }

    /**
     * Logs the user in as the login screen does: a session on the controller, its token stored.
     * The tenant has its site, devices, alarms and terminals from then on.
     */
    public static ControllerState.Session login(ControllerServer server, String user) {
        // The lock is needed because the server thread reads and changes the same state while
        // answering requests.
        ControllerState state = server.getState();
        ControllerState.Session session;
        synchronized (state) {
            session = state.openSession(state.users.get(user));
        }
        Context context = RuntimeEnvironment.getApplication();
        // The session token is stored twice, as Csrf-Token and as the JSESSIONID cookie value, so
        // each request carries the same value in both places.
        SPUtils.put(context, "csrftoken", session.token);
        SPUtils.put(context, "headerCookies", "JSESSIONID=" + session.token);
        ControllerState.Tenant tenant = state.tenants.get(session.tenantId);
        BaseApplication app = BaseApplication.getInstance();
        app.setTenantId(tenant.id);
        app.setTenantName(tenant.name);
        // Type msp maps to "1" and every other type to "2"; only an MSP tenant also gets its id as
        // MSP id. For example, type "msp" with id t1 gives TenantType "1" and MspId t1.
        app.setTenantType("msp".equals(tenant.type) ? "1" : "2");
        if ("msp".equals(tenant.type)) {
            app.setMspId(tenant.id);
        }
        // Written after setTenantType so the stored preference matches what the application now
        // holds.
        SPUtils.put(context, "TenantType", app.getTenantType());
        synchronized (state) {
            // seed adds the tenant's site, devices, alarms and terminals to the server state,
            // under the same lock as the session.
            MonitorApi.seed(state, tenant.id);
        }
        return session;
    }

    /** The tenant the session has entered as MSP, as the controller keeps it. */
    public static String hostedTenant(ControllerServer server, ControllerState.Session session) {
        synchronized (server.getState()) {
            // The server keeps the hosted tenant per session token, so this shows what the
            // controller recorded, not what a screen displays.
            return MonitorApi.hostedTenant(server.getState(), session.token);
        }
    }

    /** Number of alarms the controller holds. */
    public static int alarms(ControllerServer server) {
        synchronized (server.getState()) {
            return MonitorApi.alarmCount(server.getState());
        }
    }

    /** Waits for the activity to start the given screen (other intents it starts on the way are passed over). */
    public static android.content.Intent started(final android.app.Activity from, final Class<?> screen) throws Exception {
        // A one-element array lets the lambda hand the intent back, because a captured local must
        // stay effectively final.
        final android.content.Intent[] found = new android.content.Intent[1];
        waitUntil(screen.getSimpleName(), () -> {
            android.content.Intent next;
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // are used up and a later call sees only newer starts.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents without a component are skipped; a match compares the full class name.
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // waitUntil fails the test on timeout, so this return is reached only after found[0] has
        // been set.
        return found[0];
    }

    /** Whether the activity has started the given screen so far. */
    public static boolean hasStarted(android.app.Activity from, Class<?> screen) {
        android.content.Intent next;
        // Also uses up every started intent it looks at, up to and including the match, so call it
        // after any started wait on the same activity.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays the screen out as a 1080x1920 phone shows it and checks that the view is shown there at
     * a size that can be tapped.
     */
    public static void assertShown(View view) {
        View root = view.getRootView();
        // Nothing is laid out under Robolectric unless it is done here; measuring and laying out
        // from the root gives every view in the screen real bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // isShown needs the view and all its ancestors to be visible; a zero width or height means
        // it cannot take a tap.
        assertTrue("shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    /** A value as the screen shows it, after the title that leads its row. */
    public static String row(View value) {
        assertShown(value);
        // The value must be a TextView and its parent a ViewGroup whose first child is the title
        // TextView, or a cast throws. For example, title "Model" and value "AP4050DN" give "Model
        // AP4050DN".
        TextView title = (TextView) ((ViewGroup) value.getParent()).getChildAt(0);
        return title.getText() + " " + ((TextView) value).getText();
    }

    /**
     * Taps a view as a user does after another tap: no sooner than the app's guard against double
     * taps (ClickUtil, 500 ms since the last tap it let through, on any screen) lets it through.
     */
    public static void tap(View view) throws Exception {
        // 600 ms is above the 500 ms guard, so this tap is never dropped, whatever tap came before
        // it.
        Thread.sleep(600);
        view.performClick();
    }

    /**
     * Taps a sort control and returns the list of sort options it opens. A screen and its presenter
     * may each drop a second tap within 500 ms; when their two looks at the clock fall in different
     * milliseconds the tap is dropped, so it is made again, at most three times.
     */
    public static ListView sortOptions(View control) throws Exception {
        // The latest popup before any tap is kept so a newly opened one can be told apart; the
        // loop ends as soon as the latest popup differs from it.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        PopupWindow pop = before;
        for (int tap = 0; tap < 3 && pop == before; tap++) {
            Thread.sleep(600);
            control.performClick();
            // Runs the posted work so the popup is registered before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        // R.id.lv is the list inside the popup's content view.
        return (ListView) pop.getContentView().findViewById(R.id.lv);
    }

    /**
     * Whether the app has logged a failed controller request since the last look (the log is
     * cleared). A screen that loads two things at once can lose one on a loaded machine: each
     * request starts by shutting the app's one HTTP client (HttpClientStack.closeConnection), which
     * can cut off the other's answer while it is read; the app logs that and shows nothing more
     * until the user pulls the list to load it again.
     */
    public static boolean requestFailed() {
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only error-level entries tagged HttpClientStack or RequestHelp count, and one such
            // entry anywhere in the log is enough.
            failed |= item.type == Log.ERROR && ("HttpClientStack".equals(item.tag) || "RequestHelp".equals(item.tag));
        }
        // Clearing means each call reports only what was logged since the previous call.
        ShadowLog.clear();
        return failed;
    }

    /**
     * Waits as waitUntil does, on a screen whose load can be cut off (see requestFailed): when the
     * condition does not hold, the app has stopped loading and it has logged a cut-off, the user
     * reloads. The condition is looked at before the log, so what has arrived is not loaded again,
     * and a reload is not cut off by the next one.
     */
    public static void waitReloading(String what, Callable<Boolean> condition, Runnable reload) throws Exception {
        waitUntil(what, () -> {
            // The condition is checked first, so data that has already arrived never causes a
            // reload.
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            // An empty task set means no request is still running. Because of the short-circuit,
            // requestFailed (which clears the log) runs only then, so an error logged during a
            // running load stays in the log for a later look.
            if (BaseApplication.getInstance().getTaskManager().getTaskSet().isEmpty() && requestFailed()) {
                reload.run();
            }
            return false;
        });
    }

    /** Runs the main looper until the condition holds (calls answer on worker threads), at most 20 s. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 20000 ms of wall time. Each round idles the main looper, checks the
        // condition, then sleeps 20 ms so worker threads can answer.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws, so a caller never goes on after a timeout.
        fail("timed out waiting for " + what);
    }
}
