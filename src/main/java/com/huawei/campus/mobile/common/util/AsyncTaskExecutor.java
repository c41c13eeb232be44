/*
 * Base for background jobs tied to one owner: an activity, a fragment or a service. execute
 * records the owner as the tag, registers the task with the application's AsyncTaskManager and
 * starts it on a shared pool. Every callback is skipped once the task is cancelled or a fragment
 * owner is no longer added. The task leaves the manager both on normal completion and on
 * cancellation.
 */
package com.huawei.campus.mobile.common.util;

import android.app.Service;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.huawei.campus.mobile.common.base.BaseApplication;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AsyncTask bound to one owner (activity, fragment or service), whose tag is that owner. While it
 * runs it stays in the application's AsyncTaskManager; callbacks are skipped once the task is
 * cancelled or a fragment owner is gone.
 */
public abstract class AsyncTaskExecutor<T> extends AsyncTask<Object, Object, T> {
    private static final String TAG = "AsyncTaskExecutor";

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Worker threads are named with a count starting at 1.
            return new Thread(r, "AsyncTaskExecutor#" + mCount.getAndIncrement());
        }
    };

    /**
     * Five core threads and a queue of 10; extra threads up to 128 are made once the queue is full
     * and die after 1 second idle. Example: with 5 running and 10 queued, the 16th task gets a new
     * thread. Beyond 128 running plus 10 queued, execution is rejected.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), THREAD_FACTORY);

    private FragmentActivity activity;
    private Fragment fragment;
    private Service service;
    private Object tag;
    /**
     * Set by cancelTask, beside AsyncTask's own cancel state.
     */
    private boolean isCancelled;

    public AsyncTaskExecutor(FragmentActivity activity) {
        this.activity = activity;
    }

    public AsyncTaskExecutor(Fragment fragment) {
        this.fragment = fragment;
    }

    public AsyncTaskExecutor(Service service) {
        this.service = service;
    }

    /**
     * Needs an owner; without one the task is only logged and never runs.
     */
    public void execute() {
        // Exactly one owner is set by the constructor used; it becomes the tag.
        if (activity != null) {
            tag = activity;
        } else if (fragment != null) {
            tag = fragment;
        } else if (service != null) {
            tag = service;
        } else {
            LogUtil.error(TAG, "Class Tag Is Null! Not Execute!");
            return;
        }
        AsyncTaskManager manager = getManager();
        if (manager != null) {
            // Registered before starting, so the task is listed before any callback can remove it.
            manager.addTask(this);
        }
        // AsyncTask runs a task only once; calling execute again throws IllegalStateException.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // executeOnExecutor calls this at once on the calling thread, before the work is queued.
        if (!hasCancelled() && !hasParentDestroyed()) {
            onStart();
        }
    }

    @Override
    protected T doInBackground(Object... params) {
        if (!hasCancelled() && !hasParentDestroyed()) {
            return onExecute();
        }
        // A cancelled task returns null. AsyncTask then calls onCancelled instead of
        // onPostExecute.
        LogUtil.error(TAG, "Class IsCanceled");
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (!hasCancelled() && !hasParentDestroyed()) {
            onProgressing(values);
        }
    }

    /**
     * No-op by default; override to handle publishProgress values.
     */
    protected void onProgressing(Object... values) {
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        // Removed whether or not onFinished runs.
        removeFromManager();
        if (!hasCancelled() && !hasParentDestroyed()) {
            onFinished(result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // onCancelled replaces onPostExecute after a cancel, so both ways out remove the task.
        removeFromManager();
        LogUtil.error(TAG, "Class IsCanceled");
    }

    public void cancelTask() {
        isCancelled = true;
        // true also interrupts the worker if onExecute is running. Otherwise onExecute is not
        // stopped; only its callbacks are skipped.
        cancel(true);
    }

    public Object getTag() {
        return tag;
    }

    private boolean hasCancelled() {
        return isCancelled() || isCancelled;
    }

    /**
     * Only a fragment can count as gone, when it is not added or is detached.
     */
    private boolean hasParentDestroyed() {
        // Activity and service owners never count as gone. Example: a fragment removed from its
        // screen has isAdded false, so onFinished is skipped.
        return activity == null && service == null
                && (fragment == null || !fragment.isAdded() || fragment.isDetached());
    }

    private void removeFromManager() {
        AsyncTaskManager manager = getManager();
        if (manager != null) {
            manager.removeTask(this);
        }
    }

    private static AsyncTaskManager getManager() {
        // Without an application or manager, the task runs untracked.
        BaseApplication application = BaseApplication.getInstance();
        return application == null ? null : application.getTaskManager();
    }

    /**
     * Runs on a pool thread and produces the value passed to onFinished.
     */
    public abstract T onExecute();

    /**
     * Runs on the main thread before onExecute; no-op by default.
     */
    public void onStart() {
    }

    /**
     * Main thread, only when the task is not cancelled and its owner is not gone; result may be
     * null.
     */
    public abstract void onFinished(T result);
}
