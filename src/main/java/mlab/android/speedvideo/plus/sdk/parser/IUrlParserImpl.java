/*
 * Receives a test-result callback and hands the profile to a parser chosen by website name; when
 * the factory returns no parser, which happens only for a null name, the listener hears nothing.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.impl.TestResultListener;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;

public class IUrlParserImpl implements TestResultListener{

	public static void main(String args[]) {
		
	}

	@Override
	public void onResult(ProfileVideoInfo profileVideoInfo, InfoListener listener) {
		UrlParserFactory urlParserFactory = new UrlParserFactory();
		UrlParser urlParser = urlParserFactory.createParser(profileVideoInfo.getWebsiteName());
		if(urlParser!=null){
			urlParser.parse(profileVideoInfo, listener);
		}
	}

}
