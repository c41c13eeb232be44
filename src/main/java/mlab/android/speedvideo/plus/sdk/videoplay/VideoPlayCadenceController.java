/*
 * Enforces time limits on a test player. enqueue queues a player, watchInitStart takes it on a
 * background thread and arms the start-phase timer, and each setState call arms the timer for the
 * next phase. When a timer fires, it stops the player only if the controller has not stopped yet
 * and the player has not finished, then sets stopped, so at most one stop is issued. State codes
 * 1, 2 and 3 select the start, buffering and total-play limits.
 */
package mlab.android.speedvideo.plus.sdk.videoplay;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

import mlab.android.speedvideo.plus.sdk.impl.VideoTestManager;
import mlab.android.speedvideo.sdk.traceroute.PingSettings;

public class VideoPlayCadenceController {

    private static final String TAG = VideoPlayCadenceController.class.getName();
    /**
     * Default limits in milliseconds. totalPlayTimeoutMs is static and may be replaced for one run
     * by the test duration, then reset to 30000.
     */
    private static int initStartTimeoutMs = 15000; //15s
    private static int initBufferTimeoutMs = 15000; //15s
    private static int totalPlayTimeoutMs = 30000; //30s

    private LinkedBlockingQueue<PlayerControl> playerQueue = new LinkedBlockingQueue<PlayerControl>();

    private PlayerControl currentPlayer;
    /**
     * Current phase code, starting at 1. Timers check it when they fire, so moving to another
     * phase before expiry makes the start and buffer checks do nothing.
     */
    private int state = 1;
    /**
     * Set by whichever timer stops the player first and never cleared, so every later timer does
     * nothing.
     */
    private boolean stopped = false;
    private SharedPreferences cfg = null;
    /**
     * Makes sure the total-play timer is armed only on the first entry into state 3.
     */
    private boolean totalTimeSet = false;

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("^\\d+(\\.\\d+)?$");
        return pattern.matcher(str).matches();
    }

    /**
     * Waits on a background thread until enqueue supplies a player, then stops it after 15 s if
     * the state is still 1. Calling this before enqueue works because take blocks.
     */
    public void watchInitStart() {
        Thread initStart = new Thread() {
            @Override
            public void run() {
                try {
                    currentPlayer = playerQueue.take();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            if (!stopped && state == 1 && currentPlayer != null && !currentPlayer.isFinished()) {
                                stopped = true;
                                currentPlayer.stop();
                                Log.i(TAG, "VideoPlayCadenceController stopPlay INIT_START exceeds 15 secs");
                            }
                        }
                    }, VideoPlayCadenceController.initStartTimeoutMs);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        initStart.start();
    }

    public void setState(int newState) {
        // Codes 5, 7 and 8 are dropped without updating state, so they never disarm a pending
        // check.
        if (newState == 5 || newState == 7 || newState == 8) {
            return;
        }
        state = newState;
        switch (state) {
            case 2:
                Timer initTimer = new Timer();
                initTimer.schedule(new TimerTask() {
                    public void run() {
                        if (!stopped && state == 2 && currentPlayer != null && !currentPlayer.isFinished()) {
                            stopped = true;
                            currentPlayer.stop();
                            Log.i(TAG, "VideoPlayCadenceController stopPlay INIT_BUFFER exceeds 15 secs");
                        }
                    }
                }, VideoPlayCadenceController.initBufferTimeoutMs);
                break;
            case 3:
                if (!totalTimeSet) {
                    if (PingSettings.useTestDuration) {
                        String tDuration = VideoTestManager.getInstance().getTestDuration();
                        // The test duration is read as seconds and accepted only as a plain
                        // non-negative number from 10 to 18000, e.g. "45.5" gives 45500 ms, while
                        // "5" or "-3" keeps 30000.
                        if (tDuration != null && !tDuration.equals("") && VideoPlayCadenceController.this.isNumeric(tDuration)
                                && (Double.parseDouble(tDuration) * 1000 >= 10000) && (Double.parseDouble(tDuration) * 1000 <= 5 * 60 * 60 * 1000)) {
                            totalPlayTimeoutMs = (int) (Double.parseDouble(tDuration) * 1000);
                        }
                    }
                    Timer playTimer = new Timer();
                    playTimer.schedule(new TimerTask() {
                        public void run() {
                            if (!stopped && currentPlayer != null && !currentPlayer.isFinished()) {
                                stopped = true;
                                currentPlayer.stop();
                                Log.i(TAG, "VideoPlayCadenceController stopPlay total play time exceeds 30s");
                            }
                        }
                    }, VideoPlayCadenceController.totalPlayTimeoutMs);
                }
                totalTimeSet = true;
                // The scheduled timer already holds its delay, so this reset only restores the
                // default for later arming, which is shared across instances because the field is
                // static.
                totalPlayTimeoutMs = 30000;
                break;
            default:
                //NO-OP
                break;
        }
    }

    /**
     * Resets the phase to 1 before queueing so the start timer judges the new player.
     */
    public void enqueue(PlayerControl player) {
        state = 1;
        playerQueue.add(player);
    }
}
