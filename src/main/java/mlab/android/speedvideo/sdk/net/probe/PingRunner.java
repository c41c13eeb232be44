/*
 * Pings a host given as a dotted IPv4 address or as a URL, resolving a URL's host through
 * GeoIpLookup and pinging its first address with PingTester. The callback overwrites the
 * pingResult field, so runPing returns whatever it stored by the time ping returns; failures give
 * a fresh all-default DnsPingInfo.
 */
package mlab.android.speedvideo.sdk.net.probe;

import android.util.Log;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mlab.android.speedvideo.sdk.net.DnsPingInfo;

public class PingRunner {
    private static final String TAG = PingRunner.class.getName();

    private DnsPingInfo pingResult;

    /**
     * Returns the first resolved address for a URL's host, or null when the URL is malformed, the
     * host does not resolve, or any other exception occurs.
     */
    public static String resolveHostIp(String mUrl) {
        String strHost = null;
        String strIp = null;
        try {
            URL url = new URL(mUrl);
            strHost = url.getHost();
            if (strHost != null) {
                strHost = strHost.trim();
                String ip = new GeoIpLookup().lookupDns(strHost).WebServerIPs;
                strIp = firstAddress(ip);
            }
        } catch (Exception e) {
        }
        return strIp;
    }


    public DnsPingInfo runPing(final String urlOrIp, int pingBytes) {
        Log.i(TAG, "ISyncPingRunnerImpl start ping: " + urlOrIp + ", pingBytes " + pingBytes);
        // Reset before each run, so if the callback has not fired when ping returns, the result is
        // this empty object.
        pingResult = new DnsPingInfo();
        String ip = null;
        if (isIpv4Address(urlOrIp)) {
            ip = urlOrIp;
        } else {
            URL url = null;
            try {
                url = new URL(urlOrIp);
                String strHost = url.getHost();
                if (strHost == null) {
                    return new DnsPingInfo();
                }
                strHost = strHost.trim();

                DnsPingInfo dnsResult = new GeoIpLookup().lookupDns(strHost);
                ip = dnsResult.WebServerIPs;
                ip = firstAddress(ip);
            } catch (Exception e) {
                Log.i(TAG, "PingRunner - runDnsAndPing IOException", e);
                return new DnsPingInfo();
            }
        }


        try {
            PingTester pingTester = new PingTester();
            // An https URL switches the tester to port 443; a bare IP or http URL keeps the
            // tester's own default port.
            if (urlOrIp.toLowerCase().startsWith("https://")) {
                pingTester.setPort(443);
            }
            pingTester.ping(new PingCallback() {
                @Override
                public void onPingResult(int code, DnsPingInfo dnsPingInfo) {
                    pingResult = dnsPingInfo;
                }
            }, ip, pingBytes);
        } catch (Exception e) {
            Log.i(TAG, "PingRunner - runDnsAndPing IOException", e);
            return new DnsPingInfo();
        }

        return pingResult;
    }

    private static String firstAddress(String webServerIPs) {
        String strFirst = null;
        if (webServerIPs != null) {
            String[] a = webServerIPs.split(",");
            if (0 < a.length) {
                strFirst = a[0];
            }
        }
        return strFirst;
    }

    public boolean isIpv4Address(final String input) {
        String pattern = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        if (input.length() >= 7 && input.length() <= 15 && !"".equals(input)) {
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(input);
            return m.find();
        } else {
            return false;
        }
    }
}
