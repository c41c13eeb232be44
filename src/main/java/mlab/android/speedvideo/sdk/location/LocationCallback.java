package mlab.android.speedvideo.sdk.location;

/**
 * Receives fixes from a LocationProvider.
 */
public interface LocationCallback {
	/**
	 * Return the results obtain location information.
	 */
	public void onLocationResult(LocationInfo info);
}
