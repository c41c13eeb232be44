/*
 * Runs tasks on one shared pool of up to 10 threads, each named by a counter and a task's string.
 * getInstance builds the pool on first use, or again while recreateRequested is set, and then
 * clears that flag.
 */
package mlab.android.speedvideo.sdk.metrics;

import android.os.Build;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager
{
	private static String lastTaskName;

	private ThreadPoolExecutor executor;
	private static final String TAG = ThreadPoolManager.class.getName();
	private static ThreadPoolManager instance;
	private static AtomicBoolean recreateRequested = new AtomicBoolean(Boolean.FALSE);

	private ThreadPoolManager()
	{
		int numberThreads = 10;
		if (Build.VERSION.SDK_INT > 8)
		{
			executor = new ThreadPoolExecutor(numberThreads, numberThreads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
			executor.allowCoreThreadTimeOut(true);
		}
		else
		{
			// With an unbounded queue, the pool only grows past its core size when the queue is
			// full, which never happens, so at most 2 threads run here.
			executor = new ThreadPoolExecutor(2, numberThreads, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
		}
	}

	public static ThreadPoolManager getInstance()
	{
		if (instance == null || recreateRequested.get() == true)
		{
			instance = new ThreadPoolManager();
			recreateRequested.set(Boolean.FALSE);
		}
		return instance;
	}

	public void execute(Runnable task)
	{
		if (!executor.isShutdown())
		{
			executor.execute(task);
			// The name is stored only after execute returns, so a thread created for this task is
			// named after the previous task, or after null for the first one.
			lastTaskName = task.toString();
		}
		else
		{
			Log.i(TAG, "ThreadPool is shutdown one thread quest in:" + task.toString());
		}
	}

	private static final ThreadFactory threadFactory = new ThreadFactory()
	{
		private final AtomicInteger threadNumber = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r)
		{
			return new Thread(r, "ThreadPool #" + threadNumber.getAndIncrement() + lastTaskName);
		}
	};
}
