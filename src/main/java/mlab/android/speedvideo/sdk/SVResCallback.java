/*
 * Receives an SVVideoResult and a response code, with raw data on success or a Throwable on error.
 */
package mlab.android.speedvideo.sdk;

import java.util.Map;

public interface SVResCallback {
	public void onSuccess(SVVideoResult mSVVideoResult, int responseCode,
			Map rawData);

	public void onError(SVVideoResult mSVVideoResult, int responseCode,
			Throwable e);
}
