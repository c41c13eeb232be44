/*
 * Turns a URL into a readable place name for its server: it resolves the host, takes the first
 * resolved address, and asks one geolocation service through GeoIpLookup, then another as
 * fallback. The first name found is kept in serverAddress and returned by later calls too.
 */
package mlab.android.speedvideo.sdk.net;

import android.util.Log;

import java.net.URL;

import mlab.android.speedvideo.sdk.net.probe.GeoIpLookup;

public class VideoServerResolver {

    private static final String TAG = VideoServerResolver.class.getName();
    private String serverAddress = null;
    private String lastUrl = null;

    /**
     * 获取第一个IP地址
     * @param webServerIPs String
     * @return String
     */
    private String firstAddress(String webServerIPs) {

        // Returns null for null input; a string without commas is its own first element, e.g.
        // "a,b" gives "a" and "a" gives "a".
        String strFirst = null;
        if (webServerIPs != null) {
            String[] a = webServerIPs.split(",");
            if (0 < a.length) {
                strFirst = a[0];
            }
        }
        return strFirst;
    }
    public String getServerAddress() {
        return serverAddress;
    }

    public String resolveServerAddress(String mUrl) {
        try {
            URL url = new URL(mUrl);
            String strHost = url.getHost();
            if (strHost != null) {
                strHost = strHost.trim();
                String ip = new GeoIpLookup().lookupDns(strHost).WebServerIPs;
                ip = firstAddress(ip);
                String ipipAddressName = new GeoIpLookup().queryIpip(ip);
                // Both branches store a name only while serverAddress is null or empty, so after
                // one success every later call returns that first name whatever URL is passed.
                if (ipipAddressName != null && !"".equals(ipipAddressName) &&
                        (serverAddress == null || "".equals(serverAddress))) {
                    Log.i(TAG, "VideoServerAddressNameRunner getAddress By IPIP: " + ipipAddressName);
                    serverAddress = ipipAddressName;
                } else {
                    // Version 3 selects the lookup that builds region or city plus ISP in
                    // GeoIpLookup.queryCountry.
                    String address = new GeoIpLookup().queryCountry(ip, 3);
                    if (address != null && !"".equals(address) &&
                            (serverAddress == null || "".equals(serverAddress))) {
                        Log.i(TAG, "VideoServerAddressNameRunner getAddress By Taobao: " + address);
                        serverAddress = address;
                    }
                }
                lastUrl = mUrl;
            }
            if (serverAddress != null) {
                serverAddress = serverAddress.trim();
            }
            if (lastUrl != null) {
                lastUrl = lastUrl.trim();
            }
        } catch (Exception e) {
            // Any failure, including a null lookupDns result dereferenced above, returns null and
            // leaves serverAddress as it was.
            Log.i(TAG, "UrlParse - getVideoServerAddressName by IP Exception", e);
            return null;
        }
        return serverAddress;
    }
}
