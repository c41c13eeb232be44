/*
 * Calls the SDK's metric calculators directly under Robolectric, each with input built by hand.
 * The event helper assembles SDKEventFullInfo records from a timestamp, name, playback state and
 * optional SVEvent. PeakRateCalculator takes CSV text whose first line is a header. Expected
 * values are worked out from the timestamps and byte counts given.
 */
package mlab.android.speedvideo.sdk.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mlab.android.speedvideo.sdk.auth.SVEnv;
import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressPause;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressStart;
import mlab.android.speedvideo.sdk.events.metrics.PauseDurationCalculator;
import mlab.android.speedvideo.sdk.events.metrics.PlayingDurationCalculator;
import mlab.android.speedvideo.sdk.events.metrics.SDKEventFullInfo;

/**
 * Error paths of the SDK's scoring and sampling rules: no vMOS without its engine, no peak rate
 * from too few samples, play and pause durations that skip invalid or open entries.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMetricsRulesTest {

    /**
     * Builds one event record. The state numbers are those the calculators compare: 1 while
     * playing, 2 while rebuffering, 3 paused, 0 destroyed.
     */
    private static SDKEventFullInfo event(long ts, String name, int state, SVEvent e) {
        SDKEventFullInfo info = new SDKEventFullInfo();
        info.setTimestamp(ts);
        info.setEventName(name);
        info.setPlayBackState(state);
        info.setEvent(e);
        return info;
    }

    @Test
    public void vmosIsNotScoredWithoutItsEngine() {
        SVEnv.init(RuntimeEnvironment.getApplication());
        assertFalse(SVEnv.isVmosAvailable());
    }

    @Test
    public void peakRateNeedsEnoughWellFormedSamples() {
        // A null text and a header followed by a single row both give 0, because there are too few
        // samples for a window.
        assertEquals(0.0, new PeakRateCalculator(null).calcPeakDownloadRate(), 0);
        assertEquals(0.0, new PeakRateCalculator("h\n1,1000,0,4096,0,0,0").calcPeakDownloadRate(), 0);

        StringBuilder rows = new StringBuilder("time,delay,x,bytes,a,b,c\n");
        for (int i = 0; i < 9; i++) {
            // Each row has a delay of 1000 and 12800 bytes in the fourth column.
            rows.append(i).append(",1000,0,12800,0,0,0\n");
        }
        // the 10th row, which would complete the first window, is short: the data ends there
        String full = rows.toString();
        // The short row stops the parse: the full row after it does not rescue the window, so the
        // result stays 0.
        rows.append("9,1000\n").append("10,1000,0,12800,0,0,0\n");
        assertEquals(0.0, new PeakRateCalculator(rows.toString()).calcPeakDownloadRate(), 0);

        // ten full rows of 12800 bytes a second after the header: 100 kbit/s
        rows = new StringBuilder(full).append("9,1000,0,12800,0,0,0\n").append("10,1000,0,12800,0,0,0\n");
        // 12800 bytes × 8 = 102400 bits, and dividing by 1024 gives 100 for each one-second row.
        assertEquals(100.0, new PeakRateCalculator(rows.toString()).calcPeakDownloadRate(), 0);
    }

    @Test
    public void playingDurationSkipsInvalidTimestampsAndOtherStates() {
        List<SDKEventFullInfo> events = new ArrayList<>();
        // A null list yields 0 rather than throwing.
        assertEquals(0, new PlayingDurationCalculator().calculatePlayingDuration(null));
        events.add(event(1000, "OnPlay", 1, null));
        events.add(event(0, "OnRebufferStart", 2, null));
        // This adds nothing: playing already ended at the zero-timestamp entry, so the 1000→4000
        // stretch is never counted.
        events.add(event(4000, "OnRebufferStart", 2, null));
        // Returning to state 1 at 6000 opens a new play interval, which OnDestroyed closes at
        // 9000.
        events.add(event(6000, "OnRebufferEnd", 1, null));
        events.add(event(9000, "OnDestroyed", 0, null));
        // 1000 -> (0, skipped) ; 6000 -> 9000 while playing
        assertEquals(3000, new PlayingDurationCalculator().calculatePlayingDuration(events));
    }

    @Test
    public void pauseDurationKeepsFirstPauseAndClosesAtDestroy() {
        List<SDKEventFullInfo> events = new ArrayList<>();
        events.add(event(1000, "Pause", 3, new SVEventOnUserPressPause()));
        // A second pause while already paused is ignored, so the interval keeps its start at 1000.
        events.add(event(2000, "Pause", 3, new SVEventOnUserPressPause()));
        // Start closes the first pause: 3000 − 1000 = 2000.
        events.add(event(3000, "Start", 1, new SVEventOnUserPressStart()));
        // A negative timestamp is skipped and opens no interval.
        events.add(event(-1, "Pause", 3, new SVEventOnUserPressPause()));
        events.add(event(5000, "Pause", 3, new SVEventOnUserPressPause()));
        // The pause still open from 5000 is closed here: 8000 − 5000 = 3000, which is added to the
        // earlier 2000.
        events.add(event(8000, "OnDestroyed", 0, null));
        assertEquals(2000 + 3000, new PauseDurationCalculator().calculatePauseDuration(events));
    }
}
