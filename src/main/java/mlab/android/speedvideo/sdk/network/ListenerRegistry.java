/*
 * Keeps one process-wide registry that listens to signal strength changes between start and stop.
 * Each change becomes a new NetworkStats holding the level, dBm, network type, operator and the
 * registered cell's ids. onReading stores it in networkStats before handing it to every
 * SensorListener, so getNetworkStats returns what the listeners last got. start and stop share
 * telephonyManager and phoneStateListener under the object's lock; once a listener exists, start
 * does nothing.
 */
package mlab.android.speedvideo.sdk.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to the phone's signal strength while started and hands each reading, as NetworkStats,
 * to the registered SensorListeners. The last reading stays readable through getNetworkStats.
 */
public class ListenerRegistry {
    private static final String TAG = ListenerRegistry.class.getName();
    private static ListenerRegistry instance;

    /**
     * Listeners may be added or removed, even inside onSignalUpdate, while onReading iterates;
     * each loop sees the list as it was when it began.
     */
    private final List<SensorListener> listeners = new CopyOnWriteArrayList<SensorListener>();
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Written on the listening looper's thread and read from any thread, hence volatile.
     */
    private volatile NetworkStats networkStats;

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * The context is not used; this returns the same instance as getInstance().
     */
    public static ListenerRegistry getInstance(Context context) {
        return getInstance();
    }

    public NetworkStats getNetworkStats() {
        return networkStats;
    }

    public void addListener(SensorListener listener) {
        // Null and listeners already present are ignored, so each listener gets one call per
        // reading.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SensorListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts listening; readings arrive on the looper of the calling thread, or the main looper
     * when the caller has none.
     */
    public synchronized void start(final Context context) {
        if (phoneStateListener != null || context == null) {
            return;
        }
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        // The PhoneStateListener is created inside this runnable, on the thread that runs it,
        // because it delivers callbacks on the looper of the thread that created it.
        Runnable register = new Runnable() {
            @Override
            public void run() {
                synchronized (ListenerRegistry.this) {
                    // stop may run between posting and running this, clearing telephonyManager;
                    // this check keeps a stopped registry from registering.
                    if (telephonyManager == null) {
                        return;
                    }
                    phoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            onReading(signalStrength);
                        }
                    };
                    try {
                        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    } catch (RuntimeException e) {
                        Log.e(TAG, "ListenerRegistry cannot listen to signal strength", e);
                    }
                }
            }
        };
        if (Looper.myLooper() != null) {
            register.run();
        } else {
            new Handler(Looper.getMainLooper()).post(register);
        }
    }

    public synchronized void stop() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        telephonyManager = null;
    }

    private void onReading(SignalStrength signalStrength) {
        NetworkStats stats = new NetworkStats();
        // Copied to a local once because stop can clear the field while this runs.
        TelephonyManager tm = telephonyManager;
        if (signalStrength != null) {
            stats.setSignalLevel(signalStrength.getLevel());
            if (!signalStrength.getCellSignalStrengths().isEmpty()) {
                stats.setDbm(signalStrength.getCellSignalStrengths().get(0).getDbm());
            }
        }
        if (tm != null) {
            // The type is the numeric TelephonyManager constant as text, such as "13";
            // HashUtils.toNetworkType turns it into a name.
            stats.setNetworkType(String.valueOf(tm.getNetworkType()));
            stats.setOperator(tm.getNetworkOperator());
            readCell(tm, stats);
        }
        // Stored before the listeners run, so a listener calling getNetworkStats sees this same
        // reading.
        networkStats = stats;
        for (SensorListener listener : listeners) {
            listener.onSignalUpdate(stats);
        }
    }

    /** Area, cell, MCC and MNC of the registered cell; left unset without permission. */
    private void readCell(TelephonyManager tm, NetworkStats stats) {
        try {
            List<CellInfo> cells = tm.getAllCellInfo();
            if (cells == null) {
                return;
            }
            // Only the first registered cell counts; the loop returns after it even when it is
            // neither LTE nor GSM, leaving those fields unset.
            for (CellInfo cell : cells) {
                if (!cell.isRegistered()) {
                    continue;
                }
                if (cell instanceof CellInfoLte) {
                    CellIdentityLte id = ((CellInfoLte) cell).getCellIdentity();
                    stats.setLac(id.getTac());
                    stats.setCellId(id.getCi());
                    // Only LTE cells set psc, from their physical cell id; for GSM it stays unset.
                    stats.setPsc(id.getPci());
                    stats.setMcc(id.getMcc());
                    stats.setMnc(id.getMnc());
                } else if (cell instanceof CellInfoGsm) {
                    CellIdentityGsm id = ((CellInfoGsm) cell).getCellIdentity();
                    stats.setLac(id.getLac());
                    stats.setCellId(id.getCid());
                    stats.setMcc(id.getMcc());
                    stats.setMnc(id.getMnc());
                }
                return;
            }
        } catch (SecurityException e) {
            Log.w(TAG, "ListenerRegistry: no permission to read the cell");
        }
    }
}
