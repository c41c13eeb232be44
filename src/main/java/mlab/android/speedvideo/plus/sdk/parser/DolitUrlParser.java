/*
 * Resolves a page URL into a playable stream URL through the cn.dolit.siteparser module and
 * reports the outcome to an InfoListener. parse maps the caller's quality to a format code and
 * stores it in the quality field, then hands the work to a pool thread. That thread builds a JSON
 * request and uses findStream to pick a non-m3u8 stream of the wanted quality, stepping one
 * quality lower when none matches. It then records URL, size, duration and bitrate. A second
 * thread waits two minutes and reports code 22 if the worker has not yet set the shared finished
 * flag.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import android.util.Log;

import io.vov.vitamio.utils.Base64;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import mlab.android.speedvideo.lite.auth.NumberChecker;
import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.impl.VideoTestManager;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.utils.DolitUtil;
import mlab.android.speedvideo.plus.sdk.utils.SVInitInfoTransfer;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.SpeedSDKAgent;
import mlab.android.speedvideo.sdk.metrics.ThreadPoolManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DolitUrlParser implements UrlParser {

	/**
	 * Format code for the current request; parse writes it before starting the worker, and the
	 * worker reads it and may replace it with a fallback, so parse calls on one instance share it.
	 */
	String quality;

	/**
	 * Maps a caller quality to a format code: sq to flv, hq to mp4, uq to hd2, 1080 and hdverify
	 * to hd3; null stays null.
	 */
	private String qualityToFormat(String quality) {
		if (quality == null) {
			return null;
		}
		if (quality.equals("sq")) {
			return "flv";
		}
		if (quality.equals("hq")) {
			return "mp4";
		}
		if (quality.equals("uq")) {
			return "hd2";
		}
		if (quality.equals("1080")) {
			return "hd3";
		}
		if (quality.equals("hdverify")) {
			return "hd3";
		}
		// Any other quality yields 1080, which formatToQuality then turns into 1080p through its
		// own default.
		return "1080";

	}

	/**
	 * Turns a format code into the lower-case label that findStream compares with each stream's
	 * quality: flv is sd, mp4 is hd, hd2 is superhd, and hd3 or any other code is 1080p.
	 */
	private String formatToQuality(String format) {
		if (format == null) {
			return null;
		}
		if (format.equals("flv")) {
			return "sd";
		}
		if (format.equals("mp4")) {
			return "hd";
		}
		if (format.equals("hd2")) {
			return "superhd";
		}
		if (format.equals("hd3")) {
			return "1080p";
		}
		return "1080p";

	}

	private static final String LOG_TAG = DolitUrlParser.class.getName();

	/**
	 * Returns the first segment of the first stream whose lower-cased quality equals the label,
	 * skipping m3u8 streams. An empty streams array returns null. A JSON error or no match returns
	 * a result with a null url and zero duration.
	 */
	private DolitParseResult findStream(String s, String quality) {

		String url = null;

		String size = null;

		float duration = 0.0f;

		DolitParseResult result = new DolitParseResult();

		try {
			JSONObject json = new JSONObject(s);
			JSONObject doc = json.getJSONObject("data");
			if (doc == null) {
				return null;
			}
			JSONArray array = doc.getJSONArray("streams");
			if (array == null || array.length() <= 0) {
				return null;
			}

			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				String qualitys = object.getString("quality").toLowerCase();
				if (qualitys.equals(quality)) {
					if (object.getString("type").toLowerCase().equals("m3u8")) {
						continue;
					}
					JSONArray segs = object.getJSONArray("segs");
					// Only segs[0] is read; its size stays a string and its duration is read as a
					// double and narrowed to float.
					JSONObject segsJSONObject = segs
							.getJSONObject(0);

					url = segsJSONObject.getString("url");
					size = segsJSONObject.getString("size");
					duration = (float) segsJSONObject.getDouble("duration");
					result.url = url;
					result.size = size;
					result.duration = duration;
					return result;

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// no matching stream: an empty result
		return result;

	}

	@Override
	public void parse(final ProfileVideoInfo profileVideoInfo,
			final InfoListener listener) {
		final String originalUrl = profileVideoInfo.getOriginalUrl();
		
		// Converted before the worker starts, so the thread works with the format code rather than
		// the caller's label.
		quality = qualityToFormat(profileVideoInfo.getQuality());

		Base64.class.getProtectionDomain();

		Log.i(LOG_TAG, "DolitUrlParser start");

		// Reports code 2 and returns when the format code is null or empty or the URL is null; no
		// thread is started.
		if (quality == null || originalUrl == null || quality.equals("")) {
			listener.onInfo(2, null, null);
			Log.i(LOG_TAG, "ERROR_WRONG_INPUT_FORMAT");
			Log.i(LOG_TAG, "quality:" + quality + "originalUrl:" + originalUrl);
			return;
		}

		// Set in the worker's finally block whatever the outcome; the timer thread reads it only
		// after its wait.
		final AtomicBoolean finished = new AtomicBoolean(false);

		Thread parseThread = new Thread("Thread - DolitUrlParser - parseUrl") {
			public void run() {
				try {
					Thread.sleep(1000);

					cn.dolit.siteparser.Module module = DolitUtil.getInstace()
							.initDolitParser(
									VideoTestManager.getInstance().getContext());
					String url = null;

					// Example: a caller quality of uq becomes hd2, so selQuality is SUPERHD and
					// findStream looks for superhd.
					String requestjson = "{\"type\":\"vod\",\"selQuality\":\""
							+ formatToQuality(quality).toUpperCase()
							+ "\",\"firstSeg\":\"true\",\"url\":\""
							+ originalUrl + "\"}";

					Log.i(LOG_TAG, "DolitUrlParser dolite parse request is : "
							+ requestjson);
					String parseResult = module.parse(requestjson);
					Log.i(LOG_TAG, "DolitUrlParser dolite parse result is : "
							+ parseResult);
					DolitParseResult dolitParseResult = findStream(parseResult,
							formatToQuality(quality));
					url = dolitParseResult.url;
					Log.i(LOG_TAG, "DolitUrlParser dolite parse videoUrl is : "
							+ url);
					// fall back to another quality when the requested one has no stream
					if (url == null || url.equals("")) {
						// Fallback chain: hd3 to hd2, hd2 to mp4, mp4 to flv, and flv back to hd2.
						// Only one retry is made, and the replaced quality field also picks the
						// bitrate floor below.
						if (quality.equals("hd3")) {
							quality = "hd2";
						} else if (quality.equals("hd2")) {
							quality = "mp4";
						} else if (quality.equals("mp4")) {
							quality = "flv";
						} else if (quality.equals("flv")) {
							quality = "hd2";
						}
						dolitParseResult = findStream(parseResult,
								formatToQuality(quality));
						url = dolitParseResult.url;
					}
					Log.i(LOG_TAG, "DolitUrlParser video original url is : "
							+ url);
					// A URL counts as usable only when it is non-null and contains http.
					boolean isValid = url != null && url.contains("http") ? true
							: false;

					if (isValid) {
						Log.i(LOG_TAG, "_checkUrlValid success");
						profileVideoInfo.setRealUrl(url);

						// 记录视频信息
						profileVideoInfo.setFormat("flv");
						profileVideoInfo.setSize(dolitParseResult.size);
						// Duration arrives in seconds and is stored in milliseconds; a zero or
						// negative value leaves the profile's duration unchanged.
						int durationInt = (int) (dolitParseResult.duration * 1000);
						if (durationInt > 0) {
							profileVideoInfo.setDuration(durationInt);
						}

						// 添加监控指标测试
						if (NumberChecker.isNumeric(profileVideoInfo.getSize())
								&& profileVideoInfo.getDuration() > 0) {

							// Bitrate is size in bytes times 8000 over duration in ms times 1024.
							// The division uses rounding mode 4 (HALF_UP) at the dividend's scale
							// of 0, so the result is a whole number. Example: 1,024,000 bytes over
							// 10,000 ms gives 8,192,000,000 / 10,240,000 = 800.
							double bitrate = (new BigDecimal(Long
									.parseLong(profileVideoInfo.getSize()) * 8 * 1000)
									.divide(new BigDecimal(profileVideoInfo
											.getDuration() * 1024L), 4))
									.doubleValue();

							SVInputInfo svInputInfo = VideoTestManager
									.getInstance().getsvInputInfo();
							svInputInfo.setBitrate(bitrate);
							// The SDK input takes the duration back in seconds.
							svInputInfo
									.setDuration(profileVideoInfo
											.getDuration() / 1000);
							svInputInfo.setVideoSize(Long
									.parseLong(profileVideoInfo.getSize()));

							SVInitInfo info = SVInitInfoTransfer.getInstance()
									.getInitInfo(svInputInfo);
							SpeedSDKAgent.onVideoInitInfo(VideoTestManager
									.getInstance().getContext(), info);

							// The bitrate must exceed the floor for the final quality: 2000 for
							// hd3, 1000 for hd2, 500 for mp4, with no floor for flv. With the 800
							// example, hd2 gets code 5 and mp4 gets code 4.
							if (quality.equals("hd3") && 2000 < bitrate) {
								listener.onInfo(4, profileVideoInfo, null);
							} else if (quality.equals("hd2") && 1000 < bitrate) {
								listener.onInfo(4, profileVideoInfo, null);
							} else if (quality.equals("mp4") && 500 < bitrate) {
								listener.onInfo(4, profileVideoInfo, null);
							} else if (quality.equals("flv")) {
								listener.onInfo(4, profileVideoInfo, null);
							} else {
								listener.onInfo(5, null, null);
							}

						} else {
							listener.onInfo(5, null, null);
						}
					} else {
						listener.onInfo(5, null, null);
					}

				} catch (Exception e) {
					// Any exception ends here with code 3, including the null result findStream
					// gives for an empty streams array.
					Log.i(LOG_TAG, "exception", e);
					listener.onInfo(3, null, null);
				} finally {
					finished.set(true);
				}
			}
		};

		ThreadPoolManager.getInstance().execute(parseThread);

		// reports a timeout after two minutes, unless the parse thread has finished
		Thread internalTimer = new Thread() {
			public void run() {
				try {
					// Always waits the full two minutes, even after an early finish; it reports
					// only while the flag is unset, but logs either way.
					Thread.sleep(120000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!finished.get()) {
					listener.onInfo(22, profileVideoInfo, null);
				}
				Log.i(LOG_TAG,
						"DolitUrlParser - internal timer expired on parseThread");
				super.run();
			}
		};
		internalTimer.start();
	}

	/**
	 * Holds the first segment of a matched stream; the fields stay null or zero when nothing
	 * matched.
	 */
	public class DolitParseResult {
		String url;
		String size;
		float duration;
	}

}
