/*
 * Runs under Robolectric so the SDK's metric calculators and network readers see a real
 * application context and shadowed telephony services. The `event` helper builds the timeline
 * lists that the duration calculators consume, while `twoSimPhone` sets up shared shadow state
 * that the `NetworkInfoCenter` singleton and `DeviceInfoRecorder` then read back. Peak-rate tests
 * feed CSV text directly, with one header row followed by comma-separated sample rows. Tests that
 * change process-wide values, such as the SDK level, put them back before returning.
 */
package mlab.android.speedvideo.sdk.metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mlab.android.speedvideo.sdk.auth.SVEnv;
import mlab.android.speedvideo.sdk.events.SVEvent;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressPause;
import mlab.android.speedvideo.sdk.events.SVEventOnUserPressStart;
import mlab.android.speedvideo.sdk.events.metrics.PauseDurationCalculator;
import mlab.android.speedvideo.sdk.events.metrics.PlayingDurationCalculator;
import mlab.android.speedvideo.sdk.events.metrics.SDKEventFullInfo;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.message.EventType;
import mlab.android.speedvideo.sdk.netinfo.NetworkInfoCenter;
import mlab.android.speedvideo.sdk.recorder.DeviceInfoRecorder;

/**
 * Error paths of the SDK's scoring and sampling rules: no vMOS without its engine, no peak rate
 * from too few samples, play and pause durations that skip invalid or open entries; and the
 * network readings of a two-SIM phone, taken from the SIM that carries data.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMetricsRulesTest {

    /**
     * Builds one timeline entry; the event object may be null for entries that carry no user
     * action, as the playing-duration test does.
     */
    private static SDKEventFullInfo event(long ts, String name, int state, SVEvent e) {
        SDKEventFullInfo info = new SDKEventFullInfo();
        info.setTimestamp(ts);
        info.setEventName(name);
        info.setPlayBackState(state);
        info.setEvent(e);
        return info;
    }

    /** A two-SIM phone whose data SIM (subscription 7) sits in slot 1 on an LTE network. */
    private static ShadowTelephonyManager twoSimPhone(Application app) {
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        ShadowTelephonyManager phone = shadowOf(tm);
        phone.setPhoneCount(2);
        // This is a static shadow setting, so it holds the default data subscription for every
        // manager the SDK creates during the test.
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        // Maps subscription 7 back to the same manager, so a per-subscription lookup for the data
        // SIM reads the values set on this shadow.
        phone.setTelephonyManagerForSubscriptionId(7, tm);
        phone.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        phone.setNetworkOperator("46001");
        // Registering subscription 7 in slot 1 is what links the data SIM to the second slot,
        // which the slot-indexed device id below relies on.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(7).setSimSlotIndex(1).buildSubscriptionInfo());
        return phone;
    }

    @Test
    public void vmosIsNotScoredWithoutItsEngine() {
        SVEnv.init(RuntimeEnvironment.getApplication());
        // `init` has just been given the test application, and the test expects the vMOS engine to
        // be reported unavailable there.
        assertFalse(SVEnv.isVmosAvailable());
    }

    @Test
    public void peakRateNeedsEnoughWellFormedSamples() {
        // A null input yields 0 rather than an exception.
        assertEquals(0.0, new PeakRateCalculator(null).calcPeakDownloadRate(), 0);
        // A header with a single sample row is too few samples, so the result is 0.
        assertEquals(0.0, new PeakRateCalculator("h\n1,1000,0,4096,0,0,0").calcPeakDownloadRate(), 0);

        StringBuilder rows = new StringBuilder("time,delay,x,bytes,a,b,c\n");
        for (int i = 0; i < 9; i++) {
            rows.append(i).append(",1000,0,12800,0,0,0\n");
        }
        // the 10th row, which would complete the first window, is short: the data ends there
        String full = rows.toString();
        // The full row after the short one does not restore a result, so the test expects the data
        // to end at the short row rather than skip it.
        rows.append("9,1000\n").append("10,1000,0,12800,0,0,0\n");
        assertEquals(0.0, new PeakRateCalculator(rows.toString()).calcPeakDownloadRate(), 0);

        // ten full rows of 12800 bytes a second after the header: 100 kbit/s
        rows = new StringBuilder(full).append("9,1000,0,12800,0,0,0\n").append("10,1000,0,12800,0,0,0\n");
        // The expected 100 matches 12800 bytes × 8 bits = 102400 bits, divided by 1024.
        assertEquals(100.0, new PeakRateCalculator(rows.toString()).calcPeakDownloadRate(), 0);
    }

    @Test
    public void playingDurationSkipsInvalidTimestampsAndOtherStates() {
        List<SDKEventFullInfo> events = new ArrayList<>();
        // A null list counts as no playing time.
        assertEquals(0, new PlayingDurationCalculator().calculatePlayingDuration(null));
        events.add(event(1000, "OnPlay", 1, null));
        // A timestamp of 0 is treated as invalid, so this entry adds no time.
        events.add(event(0, "OnRebufferStart", 2, null));
        events.add(event(4000, "OnRebufferStart", 2, null));
        events.add(event(6000, "OnRebufferEnd", 1, null));
        events.add(event(9000, "OnDestroyed", 0, null));
        // 1000 -> (0, skipped) ; 6000 -> 9000 while playing
        assertEquals(3000, new PlayingDurationCalculator().calculatePlayingDuration(events));
    }

    @Test
    public void pauseDurationKeepsFirstPauseAndClosesAtDestroy() {
        List<SDKEventFullInfo> events = new ArrayList<>();
        // The second pause at 2000 is a duplicate, and the earlier pause at 1000 stays the start
        // of the interval.
        events.add(event(1000, "Pause", 3, new SVEventOnUserPressPause()));
        events.add(event(2000, "Pause", 3, new SVEventOnUserPressPause()));
        events.add(event(3000, "Start", 1, new SVEventOnUserPressStart()));
        // A pause at -1 is invalid and is skipped. The pause at 5000 then opens the next interval.
        events.add(event(-1, "Pause", 3, new SVEventOnUserPressPause()));
        events.add(event(5000, "Pause", 3, new SVEventOnUserPressPause()));
        events.add(event(8000, "OnDestroyed", 0, null));
        // Pause from 1000 to the start at 3000 gives 2000, and pause from 5000 to destroy at 8000
        // gives 3000.
        assertEquals(2000 + 3000, new PauseDurationCalculator().calculatePauseDuration(events));
    }

    @Test
    public void twoSimPhoneReadsTheDataNetworksType() {
        Application app = RuntimeEnvironment.getApplication();
        twoSimPhone(app);
        NetworkInfoCenter info = NetworkInfoCenter.getInstance();
        // The LTE type comes from the data SIM's settings on the shared shadow.
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, info.getNetworkType2(app));
        // an LTE cell id splits into the eNodeB id and the low 8 bits of the cell
        assertEquals(0x1A2, info.getEnodeBId(app, String.valueOf(0x1A2B3)));
        // 0x1A2B3 is 107187 in decimal and is passed as that string. Shifting right by 8 gives
        // 0x1A2, and masking with 0xFF gives 0xB3.
        assertEquals(0xB3, info.getCellId(app, String.valueOf(0x1A2B3)));
    }

    @Test
    public void twoSimPhoneReadsTheDataSimsIdentities() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = twoSimPhone(app);
        // The device id is set for slot 1 only, the data SIM's slot, so reading slot 0 would not
        // return this value.
        phone.setDeviceId(1, "860000000000017");
        phone.setSubscriberId("460010000000007");
        phone.setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(0x1A2B3).build()).build()));
        NetworkInfoCenter info = NetworkInfoCenter.getInstance();
        assertEquals("860000000000017", info.getDeviceId2(app));
        assertEquals("460010000000007", info.getSubscriberId2(app));
    }

    @Test
    public void twoSimPhoneRecordsTheDataSimsCellAndNetworkType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        twoSimPhone(app).setAllCellInfo(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(0x1A2B3).build()).build()));
        // The recorder is created with a null argument, and only its device info is inspected
        // here.
        DeviceInfoRecorder recorder = new DeviceInfoRecorder(null);
        recorder.onInitBuffer(new EventMessage(EventType.ON_INIT_BUFFER_START, app));
        // the device readings are taken on the recorder's own thread
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(DeviceInfoRecorder.class.getName() + "$")) {
                t.join(10000);
            }
        }
        // The cell id is recorded whole, not split into its eNodeB and cell parts.
        assertEquals(0x1A2B3, recorder.getDeviceInfo().getCellId());
        assertEquals("LTE", recorder.getDeviceInfo().getNetworkType());
    }

    @Test
    public void twoSimPhoneBeforeLollipopNamesTheDataNetworksType() {
        Application app = RuntimeEnvironment.getApplication();
        twoSimPhone(app);
        int sdk = Build.VERSION.SDK_INT;
        // Forcing `SDK_INT` to KitKat sends `getNetworkTypeName` down its pre-Lollipop branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            assertEquals("LTE", NetworkInfoCenter.getInstance().getNetworkTypeName(app));
        } finally {
            // Restoring the saved level keeps the changed static from affecting later tests.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
