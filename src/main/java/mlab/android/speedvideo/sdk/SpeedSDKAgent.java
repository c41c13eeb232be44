package mlab.android.speedvideo.sdk;

import android.content.Context;
import android.util.Log;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.plus.sdk.SdkInitFlag;
import mlab.android.speedvideo.sdk.auth.AppAuth;
import mlab.android.speedvideo.sdk.auth.SVEnv;
import mlab.android.speedvideo.sdk.message.EventLooperThread;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.message.EventType;
import mlab.android.speedvideo.sdk.recorder.VideoSessionManager;
import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.util.RedirectUrlStore;
import mlab.android.speedvideo.sdk.upload.UploadTaskManager;

/**
 * SpeedSDKAgent Interface is responsible for triggering event to event
 * looper thread and let sdk handle your event data transfer
 *
 */
public class SpeedSDKAgent {
	
	private static final String LOG_TAG = SpeedSDKAgent.class.getName();
	
	/**
	 * Prepares the environment and the upload file path. These must be ready before uploads are
	 * queued.
	 */
	public static void initSdk(Context context) {
		// SDK initialization: environment and upload file path
		SVEnv.init(context);
		UploadTaskManager.getInstance().initFilePath(context);
		Log.i(LOG_TAG, "SpeedSDKAgent SDKInit");
	}
	
	public static void sendRedirectUrl(Context context, String redirectUrl){
		Log.i(LOG_TAG, "SpeedSDKAgent sendRedirectUrlToSDK: "+redirectUrl);
		// Pass the user's redirected URL to the SDK
		RedirectUrlStore.saveRedirectUrl(context, redirectUrl);
	}
	
	/**
	 * Inform SDK with video initial metadata information
	 * @param context
	 * @param svInitInfo: info object class to present video initial data
	 */
	public static void onVideoInitInfo(Context context, SVInitInfo svInitInfo) {
		// Throws if svInitInfo is null, because toString is called before the event is sent.
		Log.i(LOG_TAG, "SpeedSDKAgent onVideoInitInfo " + svInitInfo.toString());
		
        // Use the application context
        if(context != null){
        	// Posted events use the application context so they do not hold on to an activity. A
        	// null context is passed through unchanged.
        	context = context.getApplicationContext();	
        }       

		EventMessage mEventMessage = new EventMessage(
				EventType.ON_VIDEO_INIT_INFO, context, svInitInfo);
		EventLooperThread.getInstance().getHandler()
				.sendMessage(mEventMessage.toMessage());
	}
	
	/**
	 * Inform SDK that the video is destroyed
	 * @param context
	 * @param res: callback that receives the video result
	 */
	public static void onVideoDestroy(Context context, SVResCallback res) {
		Log.i(LOG_TAG, "SpeedSDKAgent onVideoDestroy ");
		
        // Use the application context
        if(context != null){
        	context = context.getApplicationContext();	
        }        
        
		EventMessage mEventMessage = new EventMessage(
				EventType.ON_VIDEO_DESTROY, context, res);
		EventLooperThread.getInstance().getHandler()
				.sendMessage(mEventMessage.toMessage());
	}
	
	
	/**
	 * Test result upload
	 * @param context
	 * @param mSVVideoResult: target SVVideoResult object to perform upload action
	 * @param uploadUrl: url to upload result
	 */
	public static void uploadTestResult(Context context, SVVideoResult mSVVideoResult,
			String uploadUrl) {
		// Throws if mSVVideoResult is null. The table name and URL are stored before the task is
		// queued, so the task is sent with them.
		Log.i(LOG_TAG, "SpeedSDKAgent UploadTestResultToServerInBackground to Server:" + uploadUrl
				+ ", jsonResult: " + mSVVideoResult.getUploadJsonContent());
		
		UploadTaskManager.getInstance().setUploadTableName(context, mSVVideoResult.getUploadTableName(), "3");
		UploadTaskManager.getInstance().pushToServerList(context, uploadUrl, "3");
		UploadTaskManager.getInstance().addToUploadTask(mSVVideoResult.getUploadJsonContent(),
				uploadUrl);
	}
	
	/**
	 * Pass an SDK interface event to the SDK
	 * 
	 * @param context
	 * @param svEvent object containing some markers from other uncertain events
	 */
	public static void callSdkEventInterface(Context context, SVEvent svEvent){
		
		// Throws if svEvent is null.
		Log.i(LOG_TAG, "SpeedSDKAgent callSDKEventInterface event: "+svEvent.getClass().getSimpleName()+", vars:"+svEvent.toString());
		
        // Use the application context
        if(context != null){
        	context = context.getApplicationContext();	
        }
        
		EventMessage mEventMessage = new EventMessage(
				EventType.ON_SDK_INTERFACE_EVENT, context, svEvent);

		EventLooperThread.getInstance().getHandler()
				.sendMessage(mEventMessage.toMessage());
	}

	/**
	 * Set whether SDK may obtain User IMSI data
	 * @param enabled
	 */
	public static void setEnableUserImsiObtain(boolean enabled){
		SVConfig.ENABLE_USER_IMSI_DATA_OBTAIN = enabled;
		Log.i(LOG_TAG, "SpeedSDKAgent setEnableUserIMSIObtain: " + enabled);
	}
	
	/**
	 * Inform SDK with user begin to request the video
	 */
	public static void onInitBufferStart(Context context) {
		Log.i(LOG_TAG, "SpeedSDKAgent onInitBufferStart ");
		
		// Use the application context
        if(context != null){
        	context = context.getApplicationContext();	
        }        
        
		// Verify the app key unless authentication is already flagged as done
		if(!AuthFlag.initialized && !SdkInitFlag.initialized) {
			if(!AppAuth.verify(context)){
				Log.e(LOG_TAG, "SpeedSDKAgent Authentication AppKey failed");
			}
		}

		EventMessage mEventMessage = new EventMessage(
				EventType.ON_INIT_BUFFER_START, context);
		EventLooperThread.getInstance().getHandler()
				.sendMessage(mEventMessage.toMessage());
	}

    /**
     * Inform SDK to trigger a network info event
     */
	public static void onTriggerNetworkInfoEvent(Context context, String eventName) {
		Log.i(LOG_TAG, "SpeedSDKAgent onTriggerNetworkinfoEvent eventName: " + eventName);
		
        // Use the application context
        if(context != null){
        	context = context.getApplicationContext();	
        }       
        
		EventMessage mEventMessage = new EventMessage(
				EventType.ON_TRIGER_NETWORKINFO_EVENT, context, eventName);
		EventLooperThread.getInstance().getHandler()
				.sendMessage(mEventMessage.toMessage());
	}

	/**
	 * Set SDK Enable obtain Baidu Location data
	 * @param enabled
	 */
	public static void setEnableBaiduLocation(boolean enabled) {
		SVConfig.ENABLE_BAIDU_LOCATION = enabled;
		Log.i(LOG_TAG, "SpeedSDKAgent setEnableBaiduLocation " + enabled);
	}

	/**
	 * Inform SDK that video is formally to begin play out(playing)
	 */
	public static void onPlayStart(Context context) {
		Log.i(LOG_TAG, "SpeedSDKAgent onPlayStart ");
		
		// Use the application context
        if(context != null){
        	context = context.getApplicationContext();	
        }         
        
		EventMessage mEventMessage = new EventMessage(EventType.ON_PLAY_START, context);
		EventLooperThread.getInstance().getHandler()
				.sendMessage(mEventMessage.toMessage());
	}


	/**
	 * Set SDK Enable obtain AMap Location data
	 * @param enabled
	 */
	public static void setEnableAMapLocation(boolean enabled) {
		SVConfig.ENABLE_AMAP_LOCATION = enabled;
		Log.i(LOG_TAG, "SpeedSDKAgent setEnableAMapLocation " + enabled);
	}


	/**
	 * Inform SDK that video is formally in the state of rebuffering
	 */
	public static void onRebufferStart(Context context) {
		Log.i(LOG_TAG, "SpeedSDKAgent onRebufferStart ");
		
		// Use the application context
		if(context != null){
			context = context.getApplicationContext();	
		}         
        
		EventMessage mEventMessage = new EventMessage(EventType.ON_REBUFFER_START, context);
		EventLooperThread.getInstance().getHandler()
			.sendMessage(mEventMessage.toMessage());
	}
	
	/**
	 * Inform SDK that rebuffering is finished and video could be back into playing(playing) state
	 */
	public static void onRebufferEnd(Context context) {
		Log.i(LOG_TAG, "SpeedSDKAgent onRebufferEnd ");
		
		// Use the application context
		if(context != null){
			context = context.getApplicationContext();	
		}         
        
		EventMessage mEventMessage = new EventMessage(EventType.ON_REBUFFER_END, context);
		EventLooperThread.getInstance().getHandler()
			.sendMessage(mEventMessage.toMessage());
	}
	
	
	/**
     * Quit the SDK event looper and destroy the current video session
     */
	public static void onKillProcess(Context context) {
        Log.i(LOG_TAG, "SpeedSDKAgent onKillProcess ");

        if (context != null) {
            context = context.getApplicationContext();
        }

        Log.i(LOG_TAG, "SpeedSDKAgent looper quit");

        // The looper quits before the destroy message is built, so this destroy goes straight to
        // VideoSessionManager instead of through the event queue. Events posted after this are not
        // handled by that looper.
        EventLooperThread.getInstance().getLooper().quit();
        
        EventMessage killMsg = new EventMessage(EventType.ON_VIDEO_DESTROY, context);
        
        VideoSessionManager.getInstance().onKillProcess(killMsg);

    }

}
