/*
 * Measures reachability of the video server on a background thread once init info supplies a video
 * URL. onInitInfo validates the URL and startPing launches the PingThread at most once per
 * recorder. The thread pings the URL's host string, resolves the server address and, when allowed,
 * measures the first hop, writing each result into the shared PingData that getPingData exposes.
 */
package mlab.android.speedvideo.sdk.recorder;

import android.content.Context;
import android.util.Log;

import mlab.android.speedvideo.lite.auth.AuthFlag;
import mlab.android.speedvideo.sdk.SVConfig;
import mlab.android.speedvideo.sdk.SVInitInfo;
import mlab.android.speedvideo.sdk.message.EventMessage;
import mlab.android.speedvideo.sdk.net.DnsPingInfo;
import mlab.android.speedvideo.sdk.net.InfoFetcher;
import mlab.android.speedvideo.sdk.net.VideoServerResolver;
import mlab.android.speedvideo.sdk.net.probe.PingRunner;

public class PingRecorder {
    private static final String TAG = PingRecorder.class.getName();

    private PingData pingData = new PingData();
    /**
     * One ping thread per recorder, so each recorder pings at most once.
     */
    private PingThread pingThread = new PingThread();

    private Context context;
    private RecorderProvider provider;

    public PingRecorder(RecorderProvider provider) {
        Log.i(TAG, "PingIndexSetRecorder construct: " + hashCode());
        this.provider = provider;
    }

    public PingData getPingData() {
        return pingData;
    }

    public void onStart(EventMessage enhancedMessage) {

    }

    public void onInitInfo(EventMessage enhancedMessage) {
        if (enhancedMessage == null) {
            return;
        }

        SVInitInfo initInfo = enhancedMessage.getInitInfo();
        if (initInfo == null) {
            return;
        }

        String videoUrl = initInfo.getVideoUrl();
        // A missing URL or one shorter than 5 characters, such as "a.b", is skipped without
        // pinging.
        if (videoUrl == null || videoUrl.length() < 5) {
            Log.i(TAG, "PingIndexSetRecorder onInitInfo PingUrl not Valid, Not Ping");
            return;
        }

        this.context = enhancedMessage.getContext();
        pingThread.startPing(videoUrl);
    }

    class PingThread extends Thread {
        /**
         * Volatile so the unlocked first check in startPing sees a start made by another thread.
         */
        private volatile boolean started = false;
        private String host;

        private void measureFirstHop() {
            // 检测出口下一跳ip
            DnsPingInfo netProbe = InfoFetcher.fetchInfo(PingRecorder.this.pingData.getHost());
            if (netProbe != null) {
                int avgRtt = -1;
                try {
                    avgRtt = Integer.parseInt(netProbe.PingAvgRTT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PingRecorder.this.pingData.setLocation(netProbe.getWebServerIps());
                PingRecorder.this.pingData.setHops(avgRtt);
            }
        }

        private void pingHost() {

            // The host passed here is the whole video URL given to startPing.
            DnsPingInfo netProbe = new PingRunner().runPing(this.host,512);

            if (netProbe != null) {
                int avg = -1;
                int max = -1;
                int min = -1;
                // Parsing stops at the first failure: if the average parses but the maximum
                // throws, the maximum and minimum both stay -1.
                try {
                    avg = Integer.parseInt(netProbe.PingAvgRTT);
                    max = Integer.parseInt(netProbe.PingMaxRTT);
                    min = Integer.parseInt(netProbe.PingMinRTT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PingRecorder.this.pingData.setMinRtt(avg);
                PingRecorder.this.pingData.setHost(netProbe.WebServerIPs);
                PingRecorder.this.pingData.setIpAddress(netProbe.PingLostRate);
                PingRecorder.this.pingData.setAvgRtt(max);
                PingRecorder.this.pingData.setMaxRtt(min);
                PingRecorder.this.pingData.setPacketLoss(netProbe.PingAvgTTL);
                PingRecorder.this.pingData.setSentCount(netProbe.PingMaxTTL);
                PingRecorder.this.pingData.setReceivedCount(netProbe.PingMinTTL);
            }
        }

        private void resolveIp() {
            VideoServerResolver resolver = new VideoServerResolver();
            resolver.resolveServerAddress(this.host);
            // The resolved server address is stored as the route.
            PingRecorder.this.pingData.setRoute(resolver.getServerAddress());
        }

        public void startPing(String url) {
            this.host = url;
            // Double-checked start under a lock on PingRecorder.class, shared by all instances; a
            // later call only replaces host, and the guard keeps Thread.start from being called
            // twice, which would throw IllegalThreadStateException.
            if (!started) {
                synchronized (PingRecorder.class) {
                    if (!started) {
                        started = true;
                        start();
                    }
                }
            }
        }

        @Override
        public void run() {
            super.run();
            pingHost();
            resolveIp();
            // The first-hop measure runs only when AuthFlag is not initialized and the config flag
            // enables it.
            if (!AuthFlag.initialized && SVConfig.ENABLE_FIRST_REACHABLE_HOP_MEASURE) {
                measureFirstHop();
            }
        }
    }


    /**
     * Filled by the ping thread; the RTT fields and hops stay -1 until a value parses.
     */
    public class PingData implements IndexSetData {
        private int receivedCount;
        private int sentCount;

        private int minRtt = -1;
        private int avgRtt = -1;
        private int maxRtt = -1;
        private int packetLoss;
        private String ipAddress;
        private String location;
        private String host;
        private String route;
        private int hops = -1;

        public int getMinRtt() {
            return minRtt;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setMinRtt(int minRtt) {
            this.minRtt = minRtt;
        }

        public String getHost() {
            return host;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public void setAvgRtt(int avgRtt) {
            this.avgRtt = avgRtt;
        }

        public String getLocation() {
            return location;
        }

        public void setMaxRtt(int maxRtt) {
            this.maxRtt = maxRtt;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public int getHops() {
            return hops;
        }

        public void setPacketLoss(int packetLoss) {
            this.packetLoss = packetLoss;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public String getRoute() {
            return route;
        }

        public void setSentCount(int sentCount) {
            this.sentCount = sentCount;
        }

        public void setReceivedCount(int receivedCount) {
            this.receivedCount = receivedCount;
        }

        public void setHops(int hops) {
            this.hops = hops;
        }
    }


}
