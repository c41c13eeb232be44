/*
 * Resolves a video page URL into a direct stream URL. fetchStreamUrls extracts the video id,
 * downloads the get_video_info response and splits its stream map into signed URLs. On a pool
 * thread, parse picks the first URL whose itag fits the requested quality and finds its size. That
 * size comes from the profile when the quality text contains http, otherwise from the URL's
 * Content-Length via fetchContentLength. Success reports code 4 with the updated profile; no
 * match, a zero size or any exception reports code 6.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.sdk.metrics.ThreadPoolManager;

public class YoutubeVideoParser implements UrlParser {

	private static final String LOG_TAG = YoutubeVideoParser.class.getName();

	private ArrayList<String> fetchStreamUrls(final String youtubeurl)
			throws UnsupportedEncodingException {

		// \S+ takes every non-space character after the first v=, so later query parameters stay
		// in the id; without a match the id is empty.
		Pattern pattern = Pattern.compile("v=(\\S+)");
		Matcher matcher = pattern.matcher(youtubeurl);
		String ytID = "";
		if (matcher.find()) {
			ytID = matcher.group(1);
		}

		Log.i(LOG_TAG, "id destracted : " + ytID + " from url: " + youtubeurl);
		String url = "http://www.youtube.com/get_video_info?video_id=" + ytID;

		String ret = "";
		try {

			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			// Only a 200 response is read; any other status throws and yields an empty result.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = conn.getInputStream();
				BufferedReader buf = new BufferedReader(new InputStreamReader(
						inputStream));
				boolean readComplete = true;
				try {
					String line;
					while ((line = buf.readLine()) != null) {
						// Lines are joined without separators.
						ret += line;
					}
					buf.close();
					inputStream.close();
				} catch (IOException e) {
					// a failed read keeps what was received so far
					readComplete = false;
					e.printStackTrace();
				}
				// a usable response carries the stream map
				if (readComplete && !ret.contains("url_encoded_fmt_stream_map")) {
					throw new IOException("response contains error content!");
				}
			} else {
				throw new IOException("request not OK error response status code:"+conn.getResponseCode());
			}
		} catch (IOException e) {
			// Every request failure leaves ret empty, so the method returns an empty list rather
			// than null.
			ret = "";
			e.printStackTrace();
		}
		ArrayList<String> srcurls = new ArrayList<String>();
		if (ret.length() == 0)
			return srcurls;

		// Keeps the text after the marker up to the next &, then URL-decodes it; entries are
		// comma-separated, each a set of &-joined key=value pairs. Example: an entry
		// itag=18&url=A&sig=B yields A decoded plus &signature=B.
		ret = ret.substring(ret.indexOf("url_encoded_fmt_stream_map=")
				+ "url_encoded_fmt_stream_map=".length());
		ret = ret.split("&")[0];
		try {
			ret = URLDecoder.decode(ret, "utf-8");

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
			return srcurls;

		}
		String[] videos = ret.split(",");
		for (int i = 0; i < videos.length; i++) {
			String[] itemInfos = videos[i].split("&");
			String signature = "";
			String videoUrl = "";
			for (int j = 0; j < itemInfos.length; j++) {
				String key = itemInfos[j].split("=")[0];
				// Only the text between the first and second = is kept; an item with no = throws,
				// which parse turns into code 6.
				String value = itemInfos[j].split("=")[1];
				if (key.equals("itag")) {
				}

				if (key.equals("url")) {
					videoUrl = value;
				}
				if (key.equals("sig")) {
					signature = value;
				}
			}
			// The url value is decoded a second time; an entry without sig still gets an empty
			// signature parameter.
			videoUrl = URLDecoder.decode(videoUrl, "utf-8");
			videoUrl += "&signature=" + signature;
			srcurls.add(videoUrl);
		}
		return srcurls;
	}

	/**
	 * Get the content length of a URL
	 * 
	 * @param dUrl String
	 * @return Content-length of the URL <br>
	 *         0, otherwise
	 * */
	public long fetchContentLength(String dUrl) {
		HttpURLConnection conn = null;
		try {
			if (dUrl == null || "".equals(dUrl)) {
				return 0;
			}

			long fileSize = 0;
			URL url = new URL(dUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);

			// Only a 2xx status reads the header; a missing or empty Content-Length leaves 0, and
			// finally disconnects on every path.
			if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
				if (conn != null) {
					String contentLength = conn.getHeaderField("Content-Length");
					if (contentLength != null && !contentLength.equals("null") && !contentLength.equals("")) {
						fileSize = Long.parseLong(contentLength);
					}
				}
			} else {
				return 0;
			}
			return fileSize;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return 0;
	}

	@Override
	public void parse(final ProfileVideoInfo profileVideoInfo,
			final InfoListener listener) {

		final String originalUrl = profileVideoInfo.getOriginalUrl();
		if (profileVideoInfo.getQuality() == null || originalUrl == null
				|| profileVideoInfo.getQuality() == null) {
			listener.onInfo(2, null, null);
		}

		final String quality = profileVideoInfo.getQuality();
		Thread parseThread = new Thread("Thread - YoutubeUrlParser - parseUrl") {
			public void run() {
				try {
					ArrayList<String> list = fetchStreamUrls(originalUrl);
					if (list == null) {
						listener.onInfo(6, null, null);
					} 
					
					Log
							.i(LOG_TAG, "得到videoList： "
									+ Arrays.toString(list.toArray()));
					String originalVideoUrl = "";
					String format = "";
					// The first URL in stream-map order that fits wins: sq needs itag=36 (3gp), hq
					// itag=18 and uq itag=22 (both mp4); quality is matched as a case-insensitive
					// substring.
					for (String url : list) {
						if (profileVideoInfo.getQuality().toLowerCase()
								.contains("sq") && url.contains("itag=36")) {
							originalVideoUrl = url;
							format = "3gp";
							break;
						}
						if (profileVideoInfo.getQuality().toLowerCase()
								.contains("hq") && url.contains("itag=18")) {
							originalVideoUrl = url;
							format = "mp4";
							break;
						}
						if (profileVideoInfo.getQuality().toLowerCase()
								.contains("uq") && url.contains("itag=22")) {
							originalVideoUrl = url;
							format = "mp4";
							break;
						}
					}

					if (originalVideoUrl.equals("")) {
						listener.onInfo(6, null, null);
						return;
					}

					long size = 0;
					// A quality containing http takes the size from the profile; values of 1024 or
					// less, or unparsable ones, become 1 and so pass the zero check below.
					if (quality != null && quality.contains("http")) {
						try {
							size = Long.parseLong(profileVideoInfo.getSize()
									.trim());
							if (size <= 1024) {
								size = 1;
							}
						} catch (Exception e) {
							e.printStackTrace();
							size = 1;
						}
					} else {
						// Otherwise the size is the chosen stream's Content-Length, 0 on any
						// failure.
						size = fetchContentLength(originalVideoUrl);
					}

					if (size == 0) {
						Log.i(LOG_TAG, "获取视频大小失败");
						listener.onInfo(6, null, null);
						return;
					}

					profileVideoInfo.setRealUrl(originalVideoUrl);
					profileVideoInfo.setSize(size + "");
					profileVideoInfo.setFormat(format);

					Log.i(LOG_TAG, "成功得到视频Url "
							+ profileVideoInfo.getQuality() + " " + "size:"
							+ profileVideoInfo.getSize() + " url: "
							+ profileVideoInfo.getRealUrl());

					listener.onInfo(4, profileVideoInfo, null);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					listener.onInfo(6, null, null);
					Log.i(LOG_TAG, "发生错误：", e);
				}

			};
		};

		ThreadPoolManager.getInstance().execute(parseThread);

	}

}
