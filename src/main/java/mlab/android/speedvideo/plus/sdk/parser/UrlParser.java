/*
 * Contract for parsers that resolve a profile's original URL and report back through an
 * InfoListener.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;

public interface UrlParser{
	void parse(ProfileVideoInfo profileVideoInfo, InfoListener listener);
}
