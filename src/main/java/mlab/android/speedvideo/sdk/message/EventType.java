package mlab.android.speedvideo.sdk.message;

/**
 * Codes are not in declaration order: DESTROY is 4 and 3 is unused. A code is what identifies the
 * event in Message.what, so keep codes unique.
 */
public enum EventType {
	/**
	 * Video init info available.
	 */
	ON_VIDEO_INIT_INFO(0),
	/**
	 * Video init buffer start.
	 */
	ON_INIT_BUFFER_START(1),
	/**
	 * Video play start.
	 */
	ON_PLAY_START(2),
	/**
	 * Video rebuffer start.
	 */
	ON_REBUFFER_START(5),
	/**
	 * Video rebuffer end.
	 */
	ON_REBUFFER_END(6),
	/**
	 * Video playing object destroyed.
	 */
	ON_VIDEO_DESTROY(4),
	/**
	 * Video session state reset.
	 */
	ON_VIDEO_STATE_RESET(7),
	/**
	 * Trigger network info event.
	 */
	ON_TRIGER_NETWORKINFO_EVENT(8),
	/**
	 * Player sends back stalling information in a stalling session.
	 */
	ON_REBUFFER_INFO(9),
	/**
	 * SpeedVideo sdk client interface activity event.
	 */
	ON_SDK_INTERFACE_EVENT(10),
	;

	private int code;

	private EventType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
