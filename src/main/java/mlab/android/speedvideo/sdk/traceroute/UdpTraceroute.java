/*
 * Runs the external traceroute command named by PathConfig with options built from PingSettings
 * and returns everything it printed. The constructor copies the settings into public fields that
 * callers may change before runUdpTraceroute. The process is waited on until it exits, and only
 * then is its output read; any exception makes the method return null.
 */
package mlab.android.speedvideo.sdk.traceroute;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class UdpTraceroute {

    private String TAG = UdpTraceroute.class.getName();
    /**
     * Static, so it holds the last process started by any instance.
     */
    public static Process runningProcess = null;
    public static Process pingProcess = null;
    public static Process tracerouteProcess = null;

    public int port;
    public int queryCount;
    public int maxHops;
    public int packetSize;
    public float waitTimeSeconds;

    public UdpTraceroute() {
        this.port = PingSettings.port;
        this.queryCount = PingSettings.tracerouteTimes;
        this.maxHops = PingSettings.maxHops;
        this.packetSize = PingSettings.packetSize;
        this.waitTimeSeconds = ((float) PingSettings.waitTimeMs) / 1000;
    }

    /**
     * e.g. 1500 ms gives 1.5 seconds.
     */
    public static float msToSeconds(int ms) {
        return ((float) ms) / 1000;
    }

    /**
     * 执行UDP traceroute命令，返回命令输出；执行出错时返回null.
     *
     * @param host String 目标IP地址
     */
    public String runUdpTraceroute(String host) {

        String cmd = "";
        String output = "";
        Process process = null;
        BufferedReader br = null;
        try {
            // Options in order: numeric output, max hops, pause in seconds, probes per hop, port,
            // wait in seconds, then host and packet size; the pause comes straight from
            // PingSettings rather than a field, e.g. maxHops 30 and pauseMs 0 give "-m 30 -z 0.0".
            cmd = PathConfig.getPath() + " -n -m " + this.maxHops + " -z " + msToSeconds(PingSettings.pauseMs) + " -q " + this.queryCount + " -p " + this.port + " -w " + this.waitTimeSeconds + " " + host + " "
                    + this.packetSize;
            Log.i(TAG, "UDP mlab.android.speedvideo.sdk.traceroute cmd:" + cmd);
            process = Runtime.getRuntime().exec(cmd);

            runningProcess = process;

            // Output is read only after the process exits; an interrupt here throws
            // InterruptedException and leads to the null return.
            if (null != process)
                process.waitFor();

            /* 输出程序执行结果 */
            br = new BufferedReader(new InputStreamReader(process
                    .getInputStream(), Charset.forName("UTF-8")));
            if (br != null && process != null) {
                String line;
                while ((line = br.readLine()) != null) {
                    // Each line gets back its newline so TracerouteParser can split the text
                    // again.
                    output += line + "\n";
                }
            }
            if (null != br) br.close();
            if (null != process) process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != process) process.destroy();
            if (null != br) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return output;
    }
}
