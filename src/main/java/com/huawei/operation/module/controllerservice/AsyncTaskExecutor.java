/*
 * Base for background work tied to an owner: an activity, fragment, service or dialog passed to
 * the constructor. execute records that owner as the tag and runs the task on a shared pool. Each
 * callback then checks both cancellation flags and whether the owner is gone before calling the
 * subclass hooks onStart, onExecute, onProgressing and onFinished. Callers use cancelTask to stop
 * a task and getTag to find its owner.
 */
package com.huawei.operation.module.controllerservice;

import android.app.Dialog;
import android.app.Service;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.huawei.operation.module.scan.ui.activity.CreateDialog;
import com.huawei.operation.util.logutil.OperationLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTaskExecutor<T> extends AsyncTask<Object, Object, T>
{
    private static final String TAG = "AsyncTaskExecutor";
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    /**
     * Holds at most 10 waiting tasks. Beyond the 5 core threads, the pool adds threads, up to 128,
     * only once this queue is full; a task arriving when both are full is rejected by the
     * executor's default policy.
     */
    private static final BlockingQueue<Runnable> SPOOLWORKQUEUE = new LinkedBlockingQueue<>(10);

    private static final ThreadFactory STHREADFACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Threads are named AsyncTaskExecutor#1, #2 and so on, counted across every task of
            // this class.
            return new Thread(r, "AsyncTaskExecutor#" + this.mCount.getAndIncrement());
        }
    };

    /**
     * One pool is shared by all subclasses; idle threads above the core 5 end after 1 second.
     */
    private static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, SPOOLWORKQUEUE, STHREADFACTORY);
    private Service service;
    private FragmentActivity activity;
    private Fragment fragment;
    private Dialog mDialog;
    private Object tag;
    private boolean isCancelled;

    public AsyncTaskExecutor(FragmentActivity fragmentactivity) {
        this.activity = fragmentactivity;
    }

    public AsyncTaskExecutor(Fragment fagement) {
        this.fragment = fagement;
    }

    public AsyncTaskExecutor(Service svc) {
        this.service = svc;
    }

    public AsyncTaskExecutor(CreateDialog dialog) {
        this.mDialog = dialog;
    }

    /**
     * Owner priority is activity, fragment, service, then dialog. With no owner it logs and
     * returns without starting, so no hook runs.
     */
    public void execute() {
        if (this.activity != null) {
            this.tag = this.activity;
        } else if (this.fragment != null) {
            this.tag = this.fragment;
        } else if (this.service != null) {
            this.tag = this.service;
        } else {
            if (this.mDialog == null) {
                OperationLogger.getInstence().log("error", "AsyncTaskExecutor", "Class Tag Is Null! Not Execute!");
                return;
            }

            this.tag = this.mDialog;
        }

        this.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        if (!this.hasCancelled() && !this.hasParentDestroyed()) {
            this.onStart();
        }

    }

    protected T doInBackground(Object... params) {
        if (!this.hasCancelled() && !this.hasParentDestroyed()) {
            // Returns null instead of running onExecute when cancelled or ownerless.
            return this.onExecute();
        } else {
            OperationLogger.getInstence().log("error", "AsyncTaskExecutor", "Class IsCanceled");
            return null;
        }
    }

    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (!this.hasCancelled() && !this.hasParentDestroyed()) {
            this.onProgressing(values);
        }

    }

    protected void onProgressing(Object... values) {
    }

    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        if (!this.hasCancelled() && !this.hasParentDestroyed()) {
            this.onFinished(result);
        }

    }

    protected void onCancelled() {
        super.onCancelled();
        OperationLogger.getInstence().log("error", "AsyncTaskExecutor", "Class IsCanceled");
    }

    private boolean hasCancelled() {
        // Combines AsyncTask's own flag with the one cancelTask sets.
        return this.isCancelled() || this.isCancelled;
    }

    private boolean hasParentDestroyed() {
        boolean hasDestroyed = false;
        // True only when no activity, service or dialog is held and the fragment is missing, not
        // added or detached, so a task owned by an activity, service or dialog is never treated as
        // destroyed here.
        if (this.activity == null && this.service == null && (this.fragment == null || !this.fragment.isAdded() || this.fragment.isDetached()) && this.mDialog == null) {
            OperationLogger.getInstence().log("error", "AsyncTaskExecutor", "Class Is Detached Or Is Null !");
            hasDestroyed = true;
        }

        return hasDestroyed;
    }

    public void cancelTask() {
        this.isCancelled = true;
        // cancel(true) may interrupt the worker thread. AsyncTask then calls onCancelled, which
        // only logs, in place of onPostExecute.
        this.cancel(true);
    }

    public Object getTag() {
        return this.tag;
    }

    public abstract T onExecute();

    public abstract void onStart();

    public abstract void onFinished(T result);
}
