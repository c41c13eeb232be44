/*
 * Checks that quality and original URL are present, reporting code 2 otherwise, and delegates to a
 * new YoutubeVideoParser, which does its work on a pool thread.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;

public class YoutubeUrlParser implements UrlParser {

	private static final String LOG_TAG = YoutubeUrlParser.class.getName();

	@Override
	public void parse(ProfileVideoInfo profileVideoInfo, InfoListener listener) {
		String originalUrl = profileVideoInfo.getOriginalUrl();
		if (profileVideoInfo.getQuality() == null || originalUrl == null) {
			listener.onInfo(2, null, null);
		} else {
			YoutubeVideoParser parser = new YoutubeVideoParser();
			parser.parse(profileVideoInfo, listener);
		}
	}
}
