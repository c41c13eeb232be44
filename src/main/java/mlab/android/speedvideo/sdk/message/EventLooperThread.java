package mlab.android.speedvideo.sdk.message;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import mlab.android.speedvideo.sdk.auth.SVEnv;
import mlab.android.speedvideo.sdk.recorder.VideoSessionManager;

/**
 * Message looper module.
 * 
 */
@TargetApi(3)
public class EventLooperThread extends HandlerThread implements Handler.Callback {

	/**
	 * Volatile so a thread never sees the instance before it is fully set up under double-checked
	 * locking.
	 */
	private static volatile EventLooperThread instance;
	/**
	 * The boxed Integer 0 is used as the monitor.
	 */
	private static final Object lock = 0;
	private Handler handler;
	
	private static final String TAG = EventLooperThread.class.getName();
	
	/**
	 * Copied from {@code HandlerThread}'s constructor
	 */
	public EventLooperThread(String name) {
		super(name);
	}

	/**
	 * A thread safe way of getting an instance of this singleton class
	 * 
	 * @return {@code LooperThread} object with {@code started} state and
	 *         {@code Handler} object associated with its {@code Looper}
	 */
	public static EventLooperThread getInstance() {
		if (instance == null) {
			synchronized (lock) {
				// double check locking
				if (instance == null) {
					EventLooperThread looperThread = new EventLooperThread("VideoEventLooperThread");
					// The thread must be started before getLooper, or the handler could not be
					// created.
					looperThread.start();
					looperThread.initHandler();
					instance = looperThread;
				}
			}
		}
		return instance;
	}

	private void initHandler() {
		handler = new Handler(getLooper(), this);
	}

	public Handler getHandler() {
		return handler;
	}

	public boolean handleMessage(Message msg) {
		// Every event is dropped until the SDK is initialized.
		if (!SVEnv.sdkInitialized) {
			Log.e(TAG, "SpeedVideo SDK is not initialized, make sure to call SpeedSDKAgent.SDKInit(Context)");
			return false;
		}
		// Assumes every message on this handler was built by EventMessage.toMessage.
		EventMessage message = (EventMessage) msg.obj;
		VideoSessionManager.getInstance().onMessage(message);
		return false;
	}

}
