/*
 * Chooses once, at class load, how callbacks are run. On Android, an AndroidDispatcher posts
 * main-thread work through a Handler on the main Looper and other work to a bounded thread pool.
 * Elsewhere the base Dispatcher runs all work on a cached pool.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Dispatcher {

    private static final Dispatcher DISPATCHER_INSTANCE = findDispatcher();

    public static Dispatcher get() {
        return DISPATCHER_INSTANCE;
    }

    private static Dispatcher findDispatcher() {
        try {
            // An Android runtime is detected by loading android.os.Build and checking for a
            // non-zero SDK_INT. If the class is missing, that is logged and the plain Dispatcher
            // is used.
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                return new AndroidDispatcher();
            }
        } catch (ClassNotFoundException ignored) {
            MLog.w("Network", "", ignored);
        }
        return new Dispatcher();
    }

    /**
     * The base version ignores isMainThread and builds a new cached thread pool on every call, so
     * each execute gets its own executor.
     */
    Executor defaultCallbackExecutor(boolean isMainThread) {
        return Executors.newCachedThreadPool();
    }

    public void execute(boolean isMainThread, Runnable runnable) {
        defaultCallbackExecutor(isMainThread).execute(runnable);
    }

    static class AndroidDispatcher extends Dispatcher {

        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

        private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

        private static final int KEEP_ALIVE = 1;

        private static final BlockingQueue<Runnable> sPoolWorkQueue =
                new LinkedBlockingQueue<Runnable>(128);

        final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

        /**
         * Sized like the log uploader's pool: CPU+1 core threads, up to 2×CPU+1, a 1-second
         * keep-alive and a 128-task queue shared by the class.
         */
        final Executor threadExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue);

        @Override
        Executor defaultCallbackExecutor(boolean isMainThread) {
            return isMainThread ? mainThreadExecutor : threadExecutor;
        }

        static class MainThreadExecutor implements Executor {

            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                // The runnable is queued on the main thread's message loop and runs there later,
                // not inside this call.
                handler.post(r);
            }
        }
    }

}
