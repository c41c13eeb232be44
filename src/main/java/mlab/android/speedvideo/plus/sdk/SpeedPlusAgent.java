/*
 * Drives the plus SDK through static state. SDKInit passes the licence check and starts the core
 * SDK. Each startTest checks the licence again, increments the run counter and asks the URL parser
 * for the stream. A parse answer of type 4 posts play to the main thread, which lays a full-screen
 * container over the activity and starts the player; on player state 6 it asks the core SDK to
 * close the session. That answer, or any earlier failure, goes through onCallOutputSuccess or
 * onCallOutputError, which remove the container and call the registered callback.
 */
package mlab.android.speedvideo.plus.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.Map;

import mlab.android.speedvideo.plus.sdk.impl.InfoListener;
import mlab.android.speedvideo.plus.sdk.impl.VideoTestManager;
import mlab.android.speedvideo.plus.sdk.model.ProfileVideoInfo;
import mlab.android.speedvideo.plus.sdk.model.VideoPlayInfo;
import mlab.android.speedvideo.plus.sdk.parser.IUrlParserImpl;
import mlab.android.speedvideo.plus.sdk.utils.SVInitInfoTransfer;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayStateListener;
import mlab.android.speedvideo.plus.sdk.videoplay.PlayerCallback;
import mlab.android.speedvideo.plus.sdk.videoplay.VideoPlayCadenceController;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.VideoPlayerFactory;
import mlab.android.speedvideo.plus.sdk.videoplay.videoplayers.VitamioVideoPlayer;
import mlab.android.speedvideo.sdk.SVResCallback;
import mlab.android.speedvideo.sdk.SVVideoResult;
import mlab.android.speedvideo.sdk.SpeedSDKAgent;

/**
 * Entry of the plus SDK: initialises it behind its licence check, runs one video test per
 * startTest (parse the URL, play it in a view laid over the caller's screen, collect the result
 * through the core SDK) and hands each result to the callback given to onOutputComplete.
 */
public class SpeedPlusAgent {
    private static final String LOG_TAG = SpeedPlusAgent.class.getName();

    /**
     * Receives every result. Until onOutputComplete sets it, errors are only logged and successes
     * are dropped.
     */
    private static SVOutputCallback outputCallback;
    /**
     * The player and container of the latest run; removePlayer always clears both together.
     */
    private static PlayerCallback currentPlayer;
    private static FrameLayout playerContainer;
    /**
     * Set by stopTest and read when the parse answers, so a stop made during parsing ends the run
     * with an error instead of starting playback.
     */
    private static boolean stopped = false;
    /**
     * Keeps one run from closing the core session twice; it is reset by each startTest and set by
     * onVideoComplete.
     */
    private static boolean completeRequested = false;
    /** Counts the runs; answers of a parse or player of an older run are dropped. */
    private static int run = 0;

    /**
     * Initialises the SDK when the licence server grants the key; otherwise nothing is set up and
     * no test can start.
     */
    public static void SDKInit(Context context, String key) {
        if (!PlusAuth.auth(key)) {
            Log.e(LOG_TAG, "SpeedPlusAgent SDKInit: Authentication failed, SDK not initialised");
            return;
        }
        // The flag is set only after the core SDK has started, so no test can pass the flag check
        // before the core is ready.
        SpeedSDKAgent.initSdk(context);
        SdkInitFlag.initialized = true;
        Log.i(LOG_TAG, "SpeedPlusAgent SDKInit");
    }

    public static void onVideoInitInfo(Context context, SVInputInfo svInputInfo) {
        if (!SdkInitFlag.initialized) {
            Log.e(LOG_TAG, "SpeedPlusAgent onVideoInitInfo: SDK not initialised");
            return;
        }
        // The input is stored with the test manager and also handed to the core SDK, converted to
        // its init info.
        VideoTestManager.getInstance().setInputInfo(svInputInfo, context);
        SpeedSDKAgent.onVideoInitInfo(context, SVInitInfoTransfer.getInstance().getInitInfo(svInputInfo));
    }

    public static void onOutputComplete(Context context, SVOutputCallback callback) {
        // Replaces any earlier callback; the context is not used.
        outputCallback = callback;
    }

    /**
     * Starts one run; without an initialised SDK and a granted licence it does nothing. A direct
     * test plays the URL as it is; otherwise the site's parser finds the stream first.
     */
    public static void startTest(final Context context, SVInputInfo svInputInfo) {
        // The licence is asked again for every run with the key kept from SDKInit, so a key
        // refused on the server stops new runs even after a successful init.
        if (!SdkInitFlag.initialized || !PlusAuth.auth()) {
            Log.e(LOG_TAG, "SpeedPlusAgent startTest: SDK not initialised or not authorised, no test");
            return;
        }
        // Example: two quick calls give runs 1 and 2. When run 1's parse answers afterwards,
        // thisRun 1 differs from run 2, and the answer is dropped.
        final int thisRun = ++run;
        // Both flags are reset for each run, so a stop or a closed session of the previous run
        // does not carry over.
        stopped = false;
        completeRequested = false;
        VideoTestManager.getInstance().setInputInfo(svInputInfo, context);
        ProfileVideoInfo profile = new ProfileVideoInfo();
        profile.setOriginalUrl(svInputInfo.getOriginalUrl());
        profile.setQuality(svInputInfo.getQuality());
        profile.setWebsiteName(websiteOf(svInputInfo));
        new IUrlParserImpl().onResult(profile, new InfoListener() {
            // Each run has its own listener, and answered makes only its first parse answer count.
            private boolean answered = false;

            @Override
            public void onInfo(final int type, final ProfileVideoInfo info, Serializable obj) {
                // Locking the class makes the check and set of answered one step if the parser
                // answers from several threads.
                synchronized (SpeedPlusAgent.class) {
                    if (answered || thisRun != run) {
                        return;
                    }
                    answered = true;
                }
                // Any type other than 4 becomes the response code of an error. For example, type 3
                // reports code 3 with "video url parse failed: 3".
                if (type != 4 || stopped) {
                    onCallOutputError(null, type, new Throwable(stopped ? "test stopped" : "video url parse failed: " + type));
                    return;
                }
                // Playback adds views, so it is posted to the main looper; the parser may answer
                // on any thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        play(context, info, thisRun);
                    }
                });
            }
        });
    }

    private static String websiteOf(SVInputInfo svInputInfo) {
        // A direct test, or a missing URL, is labelled local instead of being named after a host.
        if (svInputInfo.isShouldDirectTest() || svInputInfo.getOriginalUrl() == null) {
            return "local";
        }
        String host = Uri.parse(svInputInfo.getOriginalUrl()).getHost();
        if (host != null && host.contains("youtube")) {
            return "youtube";
        }
        return host;
    }

    private static void play(final Context context, ProfileVideoInfo info, final int thisRun) {
        // Only an Activity can take the overlay view, so any other context ends the run with code
        // 2.
        if (!(context instanceof Activity)) {
            onCallOutputError(null, 2, new Throwable("a test needs an activity to play in"));
            return;
        }
        Activity activity = (Activity) context;
        PlayerCallback player = new VideoPlayerFactory().createPlayer(info.getWebsiteName(), info.getOriginalUrl(), activity);
        if (player == null) {
            onCallOutputError(null, 2, new Throwable("no player for " + info.getWebsiteName()));
            return;
        }
        final VideoPlayCadenceController cadence = new VideoPlayCadenceController();
        // A player of an earlier run that is still going is stopped before its container is
        // removed, so it does not keep playing under the new one.
        PlayerCallback previous = currentPlayer;
        if (previous != null && !previous.isFinished()) {
            previous.stop();
        }
        removePlayer();
        FrameLayout container = new FrameLayout(activity);
        // The container fills the activity and is added over its content, so the video covers the
        // caller's screen.
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        playerContainer = container;
        currentPlayer = player;
        player.setEventListener(new PlayStateListener() {
            @Override
            public void onStateChanged(int state, VideoPlayInfo msg) {
                cadence.setState(state);
                // State 6 closes the session once, and only for the current run. States from an
                // older run's player, or a repeated 6, only update the cadence controller.
                if (state == 6 && thisRun == run && !completeRequested) {
                    onVideoComplete(context, new SVResCallback() {
                        @Override
                        public void onSuccess(SVVideoResult svVideoResult, int responseCode, Map rawData) {
                            onCallOutputSuccess(svVideoResult, responseCode, rawData);
                        }

                        @Override
                        public void onError(SVVideoResult svVideoResult, int responseCode, Throwable e) {
                            onCallOutputError(svVideoResult, responseCode, e);
                        }
                    });
                }
            }
        });
        // This player type is given the container to set up its own views before the common bind
        // step.
        if (player instanceof VitamioVideoPlayer) {
            ((VitamioVideoPlayer) player).initViews(container);
        }
        // The player is queued with the cadence controller, and watching starts, before bindView
        // hands the player its view and source.
        cadence.enqueue(player);
        cadence.watchInitStart();
        player.bindView(container, info);
    }

    /** Ends the running play; its result then arrives through the output callback. */
    public static void stopTest() {
        // The flag also covers a stop during URL parsing, when no player exists yet; the parse
        // answer then ends the run with an error.
        stopped = true;
        PlayerCallback player = currentPlayer;
        if (player != null && !player.isFinished()) {
            player.stop();
        }
    }

    public static void sendRedirectUrlToSDK(Context context, String redirectUrl) {
        SpeedSDKAgent.sendRedirectUrl(context, redirectUrl);
    }

    public static void onInitBufferStart(Context context) {
        SpeedSDKAgent.onInitBufferStart(context);
    }

    public static void onPlayStart(Context context) {
        SpeedSDKAgent.onPlayStart(context);
    }

    public static void onRebufferStart(Context context) {
        SpeedSDKAgent.onRebufferStart(context);
    }

    public static void onRebufferEnd(Context context) {
        SpeedSDKAgent.onRebufferEnd(context);
    }

    /** Closes the core SDK's session of this run; res receives its result. */
    public static void onVideoComplete(Context context, SVResCallback res) {
        // The flag is set before the core call, so later state events of this run do not ask for a
        // second close.
        completeRequested = true;
        SpeedSDKAgent.onVideoDestroy(context, res);
    }

    public static void onCallOutputSuccess(SVVideoResult svVideoResult, int responseCode, Map rawData) {
        // The run's player and container are cleared before the callback runs, so a callback that
        // starts a new test finds no stale player.
        removePlayer();
        if (outputCallback != null) {
            outputCallback.onSuccess(svVideoResult, responseCode, rawData);
        }
    }

    public static void onCallOutputError(SVVideoResult svVideoResult, int responseCode, Throwable e) {
        Log.e(LOG_TAG, "SpeedPlusAgent test error " + responseCode, e);
        removePlayer();
        if (outputCallback != null) {
            outputCallback.onError(svVideoResult, responseCode, e);
        }
    }

    /**
     * The fields are cleared at once on the calling thread, while the view is detached later on
     * the main thread, since views can only be changed there.
     */
    private static void removePlayer() {
        final FrameLayout container = playerContainer;
        currentPlayer = null;
        playerContainer = null;
        if (container != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A container that no longer has a parent is skipped.
                    if (container.getParent() instanceof ViewGroup) {
                        ((ViewGroup) container.getParent()).removeView(container);
                    }
                }
            });
        }
    }
}
