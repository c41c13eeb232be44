/*
 * Treats the original URL as already playable. After a one-second pause on a pool thread, it takes
 * size and duration from VideoTestManager and sets the real URL and a format guessed from the URL
 * text. When size and duration are positive it also sets a bitrate, then reports code 4. A
 * CountDownLatch released in the worker's finally block lets the timer stop waiting once the
 * worker ends; otherwise code 22 follows after two minutes.
 */
package mlab.android.speedvideo.plus.sdk.parser;

import android.util.Log;

import io.vov.vitamio.utils.Base64;

import java.math.BigDecimal;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.impl.VideoTestManager;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.utils.SVInitInfoTransfer;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.SpeedSDKAgent;
import mlab.android.speedvideo.sdk.buffer.BandwidthEstimator;
import mlab.android.speedvideo.sdk.metrics.ThreadPoolManager;

public class LocalUrlParserHLSApi implements UrlParser {

	private static final String LOG_TAG = LocalUrlParserHLSApi.class.getName();

	@Override	
	public void parse(final ProfileVideoInfo profileVideoInfo, final InfoListener listener) {

		final String originalUrl = profileVideoInfo.getOriginalUrl();
		final String quality = profileVideoInfo.getQuality();

		Log.i(LOG_TAG, "_qualityMatch_mlab" + quality);
		Log.i(LOG_TAG, "originalUrl_mlab" + originalUrl);
		
		Base64.class.getProtectionDomain();

		// Only the profile receives the default; the local quality variable stays null and serves
		// just the log line above.
		if (quality == null) {
			profileVideoInfo.setQuality("1080");
		}

		if (originalUrl == null) {
			listener.onInfo(2, null, null);
			return;
		}

		final CountDownLatch parseDone = new CountDownLatch(1);
		Thread parseThread = new Thread("Thread - LocalUrlParserHLSApi - parseUrl") {
			public void run() {
				try {
					Thread.sleep(1000);
					String url = originalUrl;
					boolean isValid = false;
					long size = 0;
					int duration = 0;

					String streamSize = VideoTestManager.getInstance().getVideoSize();
					String streamDuration = VideoTestManager.getInstance().getVideoDuration();

					// Non-numeric or missing values leave size and duration at zero; duration is
					// taken as seconds.
					if (BandwidthEstimator.isNumeric(streamDuration) && BandwidthEstimator.isNumeric(streamSize)) {
						size = Long.parseLong(streamSize);
						duration = Integer.parseInt(streamDuration);
					} 
					
					isValid = (url == null || !url.contains("http")) ? isValid : true;

					if (isValid) {
						Log.i(LOG_TAG, "_checkUrlValid success");
						profileVideoInfo.setRealUrl(url);
						// Checked in order mp4, flv, m3u8, so a URL containing both mp4 and m3u8
						// is marked mp4; a URL with none of them keeps its previous format.
						if (url.contains("mp4")) {
							profileVideoInfo.setFormat("mp4");
						} else {
							if (url.contains("flv")) {
								profileVideoInfo.setFormat("flv");
							} else {
								if (url.contains("m3u8")) {
									profileVideoInfo.setFormat("ts");
								}
							}
						}

						// 记录视频信息
						profileVideoInfo.setSize("" + size);
						if (duration > 0) {
							profileVideoInfo.setDuration(duration * 1000);
						}

						// 添加监控指标测试
						if (size > 0 && profileVideoInfo.getDuration() > 0) {

							// Same formula and whole-number rounding as in DolitUrlParser; skipped
							// when size or duration is zero.
							double bitrate = (new BigDecimal(Long.parseLong(profileVideoInfo.getSize()) * 8 * 1000)
									.divide(new BigDecimal(profileVideoInfo.getDuration() * 1024L), 4))
											.doubleValue();

							SVInputInfo svInputInfo = VideoTestManager.getInstance().getsvInputInfo();
							svInputInfo.setBitrate(bitrate);
							svInputInfo.setDuration(profileVideoInfo.getDuration() / 1000);
							svInputInfo.setVideoSize(Long.parseLong(profileVideoInfo.getSize()));

							SVInitInfo info = SVInitInfoTransfer.getInstance().getInitInfo(svInputInfo);
							SpeedSDKAgent.onVideoInitInfo(VideoTestManager.getInstance().getContext(), info);
						}
						// Reported for every usable URL, whether or not the bitrate step ran.
						listener.onInfo(4, profileVideoInfo, null);

					} else {

						listener.onInfo(5, null, null);
					}

				} catch (Exception e) {
					Log.i(LOG_TAG, "exception", e);
					listener.onInfo(3, null, null);
				} finally {
					// Released on every path, so the timer returns as soon as the worker ends.
					parseDone.countDown();
				}
			}

		};
		ThreadPoolManager.getInstance().execute(parseThread);
		// reports a timeout if the parse thread has not finished within two minutes
		Thread internalTimer = new Thread() {
			public void run() {
				try {
					// true means the worker finished in time; an interrupt falls through and
					// reports the timeout.
					if (parseDone.await(120000, TimeUnit.MILLISECONDS)) {
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				listener.onInfo(22, profileVideoInfo, null);
				Log.i(LOG_TAG, "LocalUrlParserHLSApi - internal timer expired on parseThread");
				super.run();
			}
		};

		internalTimer.start();

	}

}
