/*
 * Traces the route to a URL, then pings the first hop that answered and returns those ping figures
 * as a DnsPingInfo. It writes the static PingSettings before tracing, so these values stay in
 * force for any later user of those settings; any failure yields a DnsPingInfo holding only its -1
 * defaults.
 */
package mlab.android.speedvideo.sdk.net;

import mlab.android.speedvideo.sdk.net.probe.PingRunner;
import mlab.android.speedvideo.sdk.traceroute.PingSettings;
import mlab.android.speedvideo.sdk.traceroute.TracerouteResult;
import mlab.android.speedvideo.sdk.traceroute.TracerouteRunner;

public class InfoFetcher {

    public static DnsPingInfo fetchInfo(String url) {

        PingSettings.packetSize = 32;
        PingSettings.useIcmp = true;
        PingSettings.timeoutMillis = 200;

        PingSettings.recordAll = false;
        PingSettings.verbose = true;
        PingSettings.retryCount = 3;
        PingSettings.maxHops = 10;

        TracerouteRunner tracerouteRunner = new TracerouteRunner();
        DnsPingInfo pingInfo;
        try {
            TracerouteResult traceresultInfo = tracerouteRunner.trace(url);
            // Raised only after the trace, so the trace runs with 200 ms and the ping with 1000
            // ms.
            PingSettings.timeoutMillis = 1000;
            PingRunner pingRunner = new PingRunner();
            pingInfo = pingRunner.runPing(traceresultInfo.firstReachableHopIp, 512);
            pingInfo.setWebServerIps(traceresultInfo.firstReachableHopIp);

        } catch (Exception e) {
            pingInfo = new DnsPingInfo();
        }
        return pingInfo;
    }
}
