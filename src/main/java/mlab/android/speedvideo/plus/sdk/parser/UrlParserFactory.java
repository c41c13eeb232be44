/*
 * Picks a parser by website name, ignoring case: local and youtube get their own parsers, any
 * other name gets DolitUrlParser, and null gets no parser.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import android.util.Log;

public class UrlParserFactory {

	public UrlParser createParser(String website) {

		if (website == null) {
			return null;
		}
		Log.i("UrlParserFactory", website);
		website = website.toLowerCase();
		if (website.equals("local")) {
			return new LocalUrlParserHLSApi();
		}

		if (website.equals("youtube")) {
			return new YoutubeUrlParser();
		}

		return new DolitUrlParser();
	}

}
