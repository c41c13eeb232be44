/*
 * Tracks whether the app is in the background during one session and removes upload content saved
 * locally while it was there. onSessionStart builds a per-session file suffix and enables
 * processing, callSDKEventInterface updates the background state for each event, and
 * onSessionDestroy stops processing. Content passed to deliverUploadJsonContent is stored locally
 * under that suffix. If a non-pause event arrives while in the background, or the session is
 * destroyed while in the background, the files with that suffix are deleted.
 */
package mlab.android.speedvideo.sdk.events.metrics;

import android.content.Context;
import android.util.Log;

import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnEnterBackground;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressPause;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.upload.UploadTaskManager;

public class AppInBackgroundObserver {
	private static final String tag = AppInBackgroundObserver.class.getName();
	private boolean started;
	private boolean destroyed;
	private boolean inBackground;
	private boolean enteredBackground;

	/**
	 * Shared by the save and delete calls so both target the same session's local files.
	 */
	private String fileSuffix;

	public AppInBackgroundObserver() {
		started = false;
		destroyed = false;
		inBackground = false;
		enteredBackground = false;
		fileSuffix = "";
	}

	private void deleteUploadJsonContent(Context context) {
		UploadTaskManager.getInstance().deleteLocalFilesWithSuffix(context,
				fileSuffix);
		Log.i(tag,
				"APPInBackgroundObserver deleteUploadJsonContent with fileSuffix: "
						+ fileSuffix);
	}

	/**
	 * Stores content only locally, under the session suffix, so that a later return to the
	 * foreground can delete it by that suffix.
	 */
	public void deliverUploadJsonContent(Context context, String jsonContent) {
		UploadTaskManager.getInstance().addToUploadTaskOnlySaveLocal(context,
				jsonContent, fileSuffix);
		Log.i(tag,
				"APPInBackgroundObserver deliverUploadJsonContent fileSuffix: "
						+ fileSuffix);
	}

	/**
	 * Messages with no context or a zero timestamp are rejected before any state is touched.
	 */
	public void callSDKEventInterface(EventMessage enhancedMessage) {
		if (enhancedMessage == null || enhancedMessage.getContext() == null
				|| enhancedMessage.getTimestamp() == 0) {
			Log.e(tag,
					"APPInBackgroundObserver callSDKEventInterface failed, enhancedMessage not valid ");
			return;
		}

		// Events count only between onSessionStart and onSessionDestroy.
		if (!started || destroyed) {
			Log.i(tag,
					"APPInBackgroundObserver callSDKEventInterface will do nothing: session not started or already destroyed");
			return;
		}
		SVEvent svEvent = enhancedMessage.getEvent();
		if (svEvent == null)
			return;
		// Cleared on every accepted event, so the flag is true only for the single event that
		// caused the switch into the background.
		this.enteredBackground = false;
		if ((svEvent instanceof SVEventOnEnterBackground)) {
			// A repeated background event while already in the background leaves the flag false.
			if (!inBackground) {
				inBackground = true;
				this.enteredBackground = true;
			}
		} else {
			// A pause is not taken as a return to the foreground, so saved content is kept.
			if (svEvent instanceof SVEventOnUserPressPause) {
				return;
			}
			// Any other event means the app is back in the foreground, so the content saved during
			// the background stretch is deleted.
			if (inBackground) {
				inBackground = false;
				deleteUploadJsonContent(enhancedMessage.getContext());
			}
		}
	}

	public boolean getEnteredBackground() {
		return this.enteredBackground;
	}

	/**
	 * For a start timestamp of 12345 the suffix becomes "12345_app_in_background_observer".
	 */
	public void onSessionStart(EventMessage message) {
		this.fileSuffix = message.getTimestamp() + "_app_in_background_observer";
		this.started = true;
	}

	/**
	 * Sets destroyed first, so later events are ignored. Content is cleaned up if the session ends
	 * while the app is still in the background.
	 */
	public void onSessionDestroy(EventMessage message) {
		this.destroyed = true;
		if (inBackground) {
			inBackground = false;
			deleteUploadJsonContent(message.getContext());
		}
	}

}
