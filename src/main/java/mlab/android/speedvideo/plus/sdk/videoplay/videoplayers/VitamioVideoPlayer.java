/*
 * Plays a test video in the Vitamio VideoView and turns its player events into measurements and
 * numbered state notifications. initViews inflates the player layout into a FrameLayout host.
 * bindView then copies the ProfileVideoInfo into playInfo and registers this object as the view's
 * completion, info, buffering and prepared listener. The pre-open hook stamps the open time, the
 * first buffering-end info computes start-up delay, onPrepared adds resolution and bitrate, and
 * onBufferingUpdate pauses and resumes around empty buffers. stop() or completion tears playback
 * down and sends the final state.
 */
package mlab.android.speedvideo.plus.sdk.videoplay.videoplayers;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.math.BigDecimal;

import mlab.android.speedvideo.plus.sdk.SVInputInfo;
import mlab.android.speedvideo.plus.sdk.SpeedPlusAgent;
import mlab.android.speedvideo.plus.sdk.impl.VideoTestManager;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;
import mlab.android.speedvideo.plus.sdk.utils.ResourceUtil;
import mlab.android.speedvideo.plus.sdk.utils.SVInitInfoTransfer;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayStateListener;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerCallback;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerControl;
import mlab.android.speedvideo.sdk.R;
import mlab.android.speedvideo.sdk.SpeedSDKAgent;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.buffer.BandwidthEstimator;
import mlab.android.speedvideo.sdk.traceroute.PingSettings;

public class VitamioVideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, PlayerCallback,
        PlayerControl {
    private static final String TAG = VitamioVideoPlayer.class.getName();

    private View containerView; // 播放视频的视频View
    private Context context; // 测试时就是view.context
    private VideoView videoView;

    /**
     * Stays true until the first buffering-end info (702); while true, onBufferingUpdate ignores
     * percentages, so start-up buffering is not counted as rebuffering.
     */
    private boolean waitingFirstPlay = true; // 等待第一次播放，为true
    /**
     * Shared record filled by initVideoPlayer, the pre-open hook, onPrepared and onInfo, and
     * passed with each listener notification.
     */
    private VideoPlayInfo playInfo = new VideoPlayInfo(); // videoinfo，用来传出去的videoInfo
    private ProfileVideoInfo testInfo;

    private PlayStateListener listener;

    /**
     * Set by finishVideoPlay and read by isFinished; nothing resets it.
     */
    private boolean finished = false;

    /**
     * Located by initViews and null before it runs; the show/hide methods, the buffering callbacks
     * and finishVideoPlay all dereference these views.
     */
    private View progressView;
    private TextView messageText;
    /**
     * True from a 0% buffering reading after first play until a reading of 62% or more; brackets
     * the onRebufferStart/onRebufferEnd reports.
     */
    private boolean rebuffering = false;
    /**
     * True while playback is paused by a 0% buffer and not yet resumed by a reading in the 63–93%
     * range.
     */
    private boolean waitingBuffer = false;

    // 初始化播放器和监听器
    private void initVideoPlayer() {
        // Must run after testInfo and containerView are set, which bindView does just before
        // calling it.
        Log.i(TAG, "initVideoPlayer");
        // realurl is dereferenced by startsWith below, so testInfo must carry a real URL.
        String realurl = testInfo.getRealUrl(); // 获取真实的VideoURL
        if (testInfo.getWebsiteName() != null) {
            playInfo.setWebsiteName(testInfo.getWebsiteName());
        }
        if (testInfo.getRealUrl() != null) {
            playInfo.setVideoUrl(testInfo.getRealUrl());
        }
        // The size is stored only if numeric, through setStartTime; onPrepared reads it back with
        // getStartTime as the byte count in the bitrate formula.
        if (testInfo.getSize() != null && BandwidthEstimator.isNumeric(testInfo.getSize())) {
            playInfo.setStartTime(Long.parseLong(testInfo.getSize()));
        }
        if (testInfo.getQuality() != null) {
            playInfo.setStreamUrl(testInfo.getQuality());
        }
        // A positive profile duration is stored through setBytesTransferred and later takes
        // precedence over the player-reported duration in onPrepared.
        if (testInfo.getDuration() > 0) {
            playInfo.setBytesTransferred((long) testInfo.getDuration());
        }
        playInfo.setContainer(testInfo.getOriginalUrl());
        playInfo.setQuality("H.264");
        Vitamio.isInitialized(context);
        // Searches the layout inflated by initViews, so initViews must already have run on the
        // same container.
        videoView = (VideoView) containerView.findViewById(ResourceUtil.getId(context, "surface_view"));

        if(PingSettings.ready){
        }

        SpeedPlusAgent.sendRedirectUrlToSDK(context, realurl);
        // The opened flag limits the hook to the first open, so the init-buffer report, state 1
        // and the open timestamp are recorded once; that timestamp (downloadTime) is the baseline
        // for start-up delay in onInfo.
        videoView.setDebugBeforeVitamioOpenFile(new OnBeforeOpenListener() {

            boolean opened = false;

            @Override
            public void onBeforeOpen() {
                if (opened)
                    return;

                opened = true;
                SpeedPlusAgent.onInitBufferStart(context);
                if (playInfo != null) {
                    if (listener != null) {
                        listener.onStateChanged(1, playInfo);
                    }
                    Log.i(TAG, "set startcreatetime here: mMediaPlayer.prepareAsync() start ");
                    long now = System.currentTimeMillis();
                    playInfo.setDownloadTime(now);
                }
            }
        });

        // Only strings beginning with "http:" go through setVideoURI; everything else, including
        // https URLs and local paths, goes through setVideoPath.
        if (realurl.startsWith("http:"))
            videoView.setVideoURI(Uri.parse(realurl));
        else
            videoView.setVideoPath(realurl);

        videoView.setMediaController(new MediaController(context));
        videoView.requestFocus();

        // 设置回调
        videoView.setOnCompletionListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnPreparedListener(this);
    }


    // 结束播放
    private void finishVideoPlay() {
        Log.i(TAG, "VitamioVideoPlayer - endVideoPlay");
        // The overlay is hidden only if a rebuffer was in progress; view changes are posted to the
        // main looper so they run on the UI thread.
        if(rebuffering) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.GONE);
                    messageText.setText("");
                    messageText.setVisibility(View.GONE);
                }
            });
        }
        // End time and finished are set before stopping, so isFinished is already true when the
        // listener gets state 6. finished is not checked here, so a stop() after completion
        // repeats the teardown and sends state 6 again.
        playInfo.setLastEventTime(System.currentTimeMillis());
        finished = true;
        if (videoView != null) {
            videoView.stopPlayback();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    videoView.setVisibility(View.INVISIBLE);
                }
            });
        }
        VideoTestManager.getInstance().callOnResultViewState();

        if (listener != null) {
            listener.onStateChanged(6, playInfo);
        }
    }

    /**
     * Pauses rather than stops, so onBufferingUpdate can later resume the same stream with
     * startPlayer.
     */
    private void stopPlayer() {
        Log.i(TAG, "stopPlayer");
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void startPlayer() {
        Log.i(TAG, "startPlayer");
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Reports false when no VideoView has been bound yet.
     */
    private boolean isVideoPlaying() {
        boolean result = false;
        if (videoView != null) {
            result = videoView.isPlaying();
        }

        return result;
    }

    @Override
    public void stop() {
        finishVideoPlay();
    }

    /**
     * parentView must be a FrameLayout; its children are replaced by the inflated "videoview"
     * layout, which bindView later searches for the surface view.
     */
    public void initViews(final View parentView) {
        Log.i(TAG, "initViews");
        containerView = parentView;
        context = parentView.getContext();


        View view = ((LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(
                    ResourceUtil.getLayoutId(context, "videoview"), null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((FrameLayout) parentView).removeAllViews();
        ((FrameLayout) parentView).addView(view, lp);

        // When a hidden view is requested, the calling thread sleeps 100 ms and then posts the
        // host to become GONE; the inflated layout stays attached.
        if(VideoTestManager.getInstance().getsvInputInfo().isHideView()) {

            try {
                Thread.sleep(100);
            }catch (InterruptedException e) {
                e.printStackTrace();
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    parentView.setVisibility(View.GONE);
                }
            });
        }

        // These lookups search the host after addView, so they find views from the newly inflated
        // layout.
        progressView = parentView.findViewById(ResourceUtil.getId(context, "video_test_progress"));
        messageText = (TextView) parentView.findViewById(ResourceUtil.getId(context, "video_test_text"));
    }

    @Override
    public void bindView(View parentView, ProfileVideoInfo videoInfo) {
        containerView = parentView;
        testInfo = videoInfo;
        context = parentView.getContext();

        initVideoPlayer();

    }

    public void showMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);

    }

    @Override
    public void setEventListener(PlayStateListener dialog) {
        listener = dialog;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A natural end takes the same teardown path as stop().
        finishVideoPlay();
    }


    /**
     * Pauses playback when the buffer runs empty and resumes once it refills past 62.5%.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Rebuffer reporting starts at 0% and ends at 62% or more, while the pause/resume logic
        // below resumes only at 63–93%. For example, readings 0, 62, 70 report the start at 0 and
        // the end at 62 with the video still paused, and resume playback at 70.
        if (!waitingFirstPlay && percent == 0 && rebuffering == false) {
            rebuffering = true;
            SpeedPlusAgent.onRebufferStart(context);
        }
        if (rebuffering && percent >= 62 && !waitingFirstPlay) {
            rebuffering = false;
            SpeedPlusAgent.onRebufferEnd(context);
        }
        if (!waitingFirstPlay) {
            // Each 0% reading repeats the pause, state 4 and the loading message, even when
            // already waiting.
            if ((percent <= 0)) {
                Log.i(TAG, "Playing State: buffer is 0%, stop playing and start buffer");
                if (isVideoPlaying())
                    stopPlayer();
                if (listener != null)
                    listener.onStateChanged(4,playInfo);
                waitingBuffer = true;
                progressView.setVisibility(View.VISIBLE);
                messageText.setText(context.getString(R.string.video_layout_loading));
                messageText.setVisibility(View.VISIBLE);
            }
            // A reading of 94% or more leaves waitingBuffer set, and playback stays paused until a
            // later reading falls in range.
            if ((percent >= 63) && (percent < 94) && waitingBuffer) {
                Log.i(TAG, "Playing State: buffer is larger than 62.5%, start playing i = " + percent);
                if (!isVideoPlaying())
                    startPlayer();
                if (listener != null)
                    listener.onStateChanged(3,playInfo);
                waitingBuffer = false;
                progressView.setVisibility(View.GONE);
                messageText.setText("");
                messageText.setVisibility(View.GONE);
            }
        }

    }

    public void hideMessage(){
        messageText.setText("");
        messageText.setVisibility(View.GONE);
    }

    public void hideProgress(){
        progressView.setVisibility(View.GONE);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i(TAG, "onPrepared");
        long duration = mp.getDuration();
        // For these site names the player's duration is discarded in favour of the stored profile
        // duration, so with no positive profile duration the bitrate ends up 0.
        if (playInfo.getWebsiteName().toLowerCase().equals("6rooms") || playInfo.getWebsiteName().contains("migu") || playInfo.getWebsiteName().contains("douyu") || playInfo.getWebsiteName().contains("inke")) {
            duration = playInfo.getBytesTransferred();
        }
        int h = mp.getVideoHeight();
        int w = mp.getVideoWidth();

        // Resolution is pushed into the shared SVInputInfo and converted to SVInitInfo for
        // SpeedSDKAgent before the local record is updated.
        SVInputInfo svInputInfo = VideoTestManager.getInstance().getsvInputInfo();
        svInputInfo.setWidth(w);
        svInputInfo.setHeight(h);
        SVInitInfo svInitInfo = SVInitInfoTransfer.getInstance().getInitInfo(svInputInfo);
        SpeedSDKAgent.onVideoInitInfo(VideoTestManager.getInstance().getContext(), svInitInfo);

        Log.i(TAG, "recordOnPrepared: duration: " + duration + "ms; height: " + h + "px width: " + w + " px  buffer: " + mp.getBufferProgress());
        // A positive stored duration wins over the player's; otherwise the player's duration is
        // stored.
        if (playInfo.getBytesTransferred() <= 0) {
            playInfo.setBytesTransferred(duration);
        } else {
            duration = playInfo.getBytesTransferred();
        }

        // Height is stored with setDownloadSegments and width with setSampleCount.
        playInfo.setDownloadSegments(h);
        playInfo.setSampleCount(w);

        double bitRate = 0;

        // Bitrate = size bytes × 8 × 1000 / (duration ms × 1024), divided with rounding mode 4
        // (half-up) at the dividend's scale of zero, so the result is a whole number. For example,
        // 1,000,000 bytes over 10,000 ms gives 781.25, stored as 781.0.
        if (duration > 0) {
            bitRate = new BigDecimal(playInfo.getStartTime() * 8 * 1000).divide(new BigDecimal(duration * 1024), 4)
                    .doubleValue();
        }
        bitRate = duration > 0 ? bitRate : 0;
        playInfo.setVideoBitrate(bitRate);
        if (listener != null)
            listener.onStateChanged(5, playInfo);

    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.i(TAG, "onInfo");
        switch (what) {
            case 701: // buffering started
                if (listener != null)
                    listener.onStateChanged(2, playInfo);
                break;
            case 702: { // buffering ended
                // Only the first buffering end marks the start of playback. Start-up delay is now
                // minus the open timestamp from the pre-open hook, stored as both height and
                // offset; for example, opened at 10,000 ms with the first 702 at 12,500 ms gives
                // 2,500.
                if (waitingFirstPlay) {
                    waitingFirstPlay = false;
                    long now = System.currentTimeMillis();
                    playInfo.setTimestamp(now);
                    playInfo.setHeight((int) (now - playInfo.getDownloadTime()));
                    playInfo.setOffset((int) (now - playInfo.getDownloadTime()));
                    if (listener != null) {
                        listener.onStateChanged(3, playInfo); // 播放
                    }
                    SpeedPlusAgent.onPlayStart(context);
                }
                // Every buffering end, not just the first, resumes playback if paused and clears
                // the loading overlay.
                if (!isVideoPlaying())
                    startPlayer();

                progressView.setVisibility(View.GONE);
                messageText.setText("");
                messageText.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }

        // Returning true reports the info event as handled, whatever its code.
        return true;
    }

}
