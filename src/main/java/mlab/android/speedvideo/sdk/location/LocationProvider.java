package mlab.android.speedvideo.sdk.location;

import android.content.Context;

/**
 * Common contract for the AMap and Baidu location sources.
 */
public interface LocationProvider {
	/**
	 * Start obtain location information.
	 */
	public void start(Context context,LocationCallback callback);
	
	/**
	 * Stop to obtain location information.
	 */
	public void stop();
}
