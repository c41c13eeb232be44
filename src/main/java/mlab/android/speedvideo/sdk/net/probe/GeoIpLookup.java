/*
 * Resolves a host name to its IP addresses and maps an IP to a place name through public HTTP
 * geolocation services. lookupDns fills a DnsPingInfo with the address count, a comma-joined
 * address list and the lookup time; callers take the first entry of that list and pass it to
 * queryIpip or queryCountry. Each of those opens one HttpURLConnection, reads the whole UTF-8
 * body, parses it and returns a name. The network calls block for up to their timeouts, so on
 * Android they must run off the main thread.
 */
package mlab.android.speedvideo.sdk.net.probe;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import mlab.android.speedvideo.sdk.net.DnsPingInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoIpLookup {
    public static String TAG = GeoIpLookup.class.getName();

    /**
     * Base addresses for queryCountry; its version argument picks one: 0 through 3 in declaration
     * order, any other value the last.
     */
    private final String urlIpApi = "http://ip-api.com/json/";
    private final String urlGeoIpTool = "https://geoiptool.com/api/view/";
    private final String urlNekudo = "http://geoip.nekudo.com/api/";
    private final String urlTaobao = "http://ip.taobao.com/service/getIpInfo.php?ip=";
    private final String urlIp138 = "http://test.ip138.com/query/";

    /**
     * Joins each address's textual form with commas and no trailing comma, e.g. two addresses a
     * and b give "a,b"; a null array gives null and an empty one gives an empty string.
     */
    private String joinHostAddresses(InetAddress[] ps) {
        String addressArray = null;
        if (ps != null) {
            addressArray = "";
            for (int i = 0; i < ps.length; i++) {
                if (i != ps.length - 1) {

                    addressArray = addressArray + ps[i].getHostAddress() + ",";

                } else {
                    addressArray = addressArray + ps[i].getHostAddress();
                }
            }
        }
        return addressArray;
    }

    /**
     * Queries the service chosen by version for ip and builds a place name from its JSON answer;
     * each format has its own field names, and any network, JSON or missing-field error is caught
     * so the method returns null.
     */
    public String queryCountry(String ip, int version) {
        String ipCountryName = null;
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        InputStream in = null;
        try {

            String content = "";
            String urlApi = "";

            if (version == 0) {
                urlApi = this.urlIpApi + ip;
            } else if (version == 1) {
                urlApi = this.urlGeoIpTool + "/?ip=" + ip;
            } else if (version == 2) {
                urlApi = this.urlNekudo + ip;
            } else if (version == 3) {
                urlApi = this.urlTaobao + ip;
            } else {
                urlApi = this.urlIp138 + "?ip=" + ip;
            }


            URL url = new URL(urlApi);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connect and read each wait at most 5 seconds; a timeout throws and ends in the null
            // return.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.101 Safari/537.36");
            in = httpURLConnection.getInputStream();
            isr = new InputStreamReader(in, Charset.forName("UTF-8"));
            reader = new BufferedReader(isr);
            String line;
            // Rebuilds the body line by line with newlines, which the JSON parser skips as
            // whitespace.
            while ((line = reader.readLine()) != null) {
                content += line + "\n";
            }

            if (version == 0) {
                JSONObject jo = new JSONObject(content);
                String strIp = jo.getString("isp");
                String ipCountry = jo.getString("country");
                String ipCity = jo.getString("city");
                // The result is city then ISP joined by a space; country and countryCode are read
                // only for the log, yet getString still throws if either is absent.
                ipCountryName = ipCity + " " + strIp;
                String ipCountryCode = jo.getString("countryCode");
                Log.i(TAG, "ipapi parsing Country result: " + ipCountry + ", ipCountryCode:" + ipCountryCode + ", ipCity：" + ipCountryName);
            } else if (version == 1) {
                JSONObject jo = new JSONObject(content);
                String ipCountry = jo.getString("country_name");
                String geoIpToolIpCountryCode = jo.getString("country_code");
                String geoIpToolIpCity = jo.getString("city");
                Log.i(TAG, "GeoIpTool parse IpCountry result:" + ipCountry + ", GeoIpToolIpCountryCode:" + geoIpToolIpCountryCode + ", GeoIpToolIpCity:" + geoIpToolIpCity);
                // City wins when non-empty, otherwise the country name.
                if (!geoIpToolIpCity.equals("")) {
                    ipCountryName = geoIpToolIpCity;
                } else {
                    ipCountryName = ipCountry;
                }
            } else if (version == 2) {
                JSONObject jo = new JSONObject(content);
                JSONObject data = jo.getJSONObject("country");
                String nekudoCountry = data.getString("name");
                String nekudoCountryCode = data.getString("code");
                String ipCity = jo.getString("city");
                Log.i(TAG, "Nekudo parse result: " + nekudoCountry + ", Nekudo CountryCode: " + nekudoCountryCode + ", NekudoIpCity:" + ipCity);
                // An empty city or the literal text false falls back to the country name.
                if (!ipCity.equals("") && !ipCity.equals("false")) {
                    ipCountryName = ipCity;
                } else {
                    ipCountryName = nekudoCountry;
                }
            } else if (version == 3) {
                JSONObject jo = new JSONObject(content);
                JSONObject data = jo.getJSONObject("data");
                String taobaoCountry = data.getString("region");
                String taobaoIsp = data.getString("isp");
                String taobaoCity = data.getString("city");
                // Concatenates without a separator: region plus ISP when city is empty, else city
                // plus ISP.
                if (taobaoCity.equals("")) {
                    ipCountryName = taobaoCountry + taobaoIsp;
                } else {
                    ipCountryName = taobaoCity + taobaoIsp;
                }
            } else {

                JSONObject jo = new JSONObject(content);
                JSONArray data = jo.getJSONArray("data");
                // Reads positions 1 to 3 of the data array; position 0 is not used. ISP plus city
                // is returned, or country plus city when ISP is empty.
                String ip138Country = data.getString(1);
                String ip138Isp = data.getString(2);
                String ip138City = data.getString(3);
                if (ip138Isp.equals("")) {
                    ipCountryName = ip138Country + ip138City;
                } else {
                    ipCountryName = ip138Isp + ip138City;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }

        }
        return ipCountryName;
    }


    /**
     * dns lookup
     * @param strHost String
     * @return DnsPingInfo
     */
    public DnsPingInfo lookupDns(String strHost) {
        // Starts with all -1 defaults, so fields the lookup cannot fill keep them.
        DnsPingInfo dnsPingInfo =  new  DnsPingInfo();

        InetAddress[] ips = null;

        long latency = -1;

        if (strHost != null) {
            // Timestamps are taken as formatted strings just around getAllByName, and
            // TimeUtil2.elapsedMillis turns the pair into the DNSLatency milliseconds.
            String dnsStartTime = TimeUtil2.formatNow();
            try {
                ips = InetAddress.getAllByName(strHost);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                // An unknown host returns null rather than an object; the shown callers
                // dereference the result inside their own catch blocks.
                return null;
            }
            String dnsEndTime = TimeUtil2.formatNow();

            if( ips != null) {
                int ipn = ips.length;
                dnsPingInfo.ServerHostIPNum = ipn;
                String ipAddressArray = joinHostAddresses(ips);
                dnsPingInfo.WebServerIPs = ipAddressArray;
                Log.i(TAG, "WebServerIPs:" + dnsPingInfo.WebServerIPs);
            }
            latency = TimeUtil2.elapsedMillis(dnsStartTime, dnsEndTime);
            dnsPingInfo.DNSLatency = latency;

            return dnsPingInfo;
        }

        // A null host also yields null.
        return null;
    }

    /**
     * 返回ipip.net 定位的地址名称
     */
    public String queryIpip(String ip) {
        // Starts empty so an exception, caught below and only printed, still returns an empty
        // string.
        String address = "";
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        InputStream in = null;
         String urlIpipApi = "http://freeapi.ipip.net/" + ip;
        try {
            String content = "";
                    URL url = new URL(urlIpipApi);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            in = httpURLConnection.getInputStream();
            isr = new InputStreamReader(in, Charset.forName("UTF-8"));
            reader = new BufferedReader(isr);
            String line;

            while ((line = reader.readLine()) != null) {
                content += line + "\n";
            }
            // A body without a comma is not treated as a list, so the result is empty.
            if (content == null || !content.contains(",")) {
                return "";
            }
            // Strips brackets and double quotes so a JSON array of strings becomes plain
            // comma-separated text, e.g. ["A","B","C","D","E"] turns into A,B,C,D,E.
            if (content.contains("[")) {
                content = content.replace("[", "");
            }
            if (content.contains("]")) {
                content = content.replace("]", "");
            }
            if (content.contains("\"")) {
                content = content.replace("\"", "");
            }
            String[] arry = content.split(",");
            // Needs at least three fields: index 2 is used, or index 1 when it is empty or reads
            // null in any case, and index 4 is appended without a separator when present; for
            // A,B,C,D,E the result is CE and for A,B,,D,E it is BE, with the body's trailing
            // newline kept on the last field.
            if (arry != null && arry.length > 2) {
                address = arry[2];
                if ((address != null && address.equals(""))
                        || (address != null && address.toLowerCase().equals("null"))) {
                    address = arry[1];
                }
                if (arry.length > 4) {
                    String city = arry[4];
                    address += city;
                }
                return address;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }

        }
        return address;
    }
}
