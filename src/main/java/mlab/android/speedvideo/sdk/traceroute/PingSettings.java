/*
 * Holds the ping and traceroute parameters as public static fields with defaults: counts,
 * timeouts, packet size, hop limit, probe port, threading and the root traceroute switch. Any code
 * may overwrite them.
 */
package mlab.android.speedvideo.sdk.traceroute;

/**
 * Process-wide settings of the ping and traceroute probes; InfoFetcher sets the values it needs
 * before a probe, and every later probe in the process uses them too. Times are milliseconds.
 */
public class PingSettings {
    /** True once the probe settings are set up for a run. */
    public static boolean ready = false;

    /** Ends the play after the caller's test duration instead of the default 30 s. */
    public static boolean useTestDuration = true;

    /**
     * pingTimeout, timeoutMillis, timeout and waitTimeMs all default to 1000 ms but are separate
     * fields, so changing one leaves the others as they are.
     */
    public static int pingCount = 5;
    public static int pingTimeout = 1000;
    public static int pingInterval = 1000;
    public static int packetSize = 64;
    public static boolean useIcmp = true;
    public static int timeoutMillis = 1000;
    public static int timeout = 1000;
    public static boolean recordAll = false;
    public static boolean verbose = false;
    public static int retryCount = 3;

    public static int maxHops = 30;
    public static int tracerouteTimes = 3;
    public static int waitTimeMs = 1000;
    public static int pauseMs = 0;
    public static int port = 33434;
    public static boolean fullTraceroute = false;
    public static boolean probeAllHops = false;
    public static boolean multiThreadIcmp = false;
    public static int maxThreads = 4;

    /** Root traceroute is used only on rooted devices whose model holds one of rootModels. */
    public static boolean rootTracerouteEnabled = false;
    /**
     * Empty by default, so no model matches until a list is set.
     */
    public static String[] rootModels = new String[0];
}
