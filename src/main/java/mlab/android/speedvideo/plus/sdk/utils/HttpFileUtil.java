/*
 * Measures remote file sizes over HTTP, either for one URL or summed over a list. Both public
 * methods store websiteFlag in a field before calling getFileLength, which reads that field to
 * choose the method, so one instance should not be shared by concurrent callers.
 */
package mlab.android.speedvideo.plus.sdk.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class HttpFileUtil {
    public static final String TAG = HttpFileUtil.class.getName();
    private int websiteFlag = 0;

    /**
     * With flag 0 it requests bytes 0-0 and parses the total after the slash in Content-Range,
     * e.g. "bytes 0-0/52428800" gives 52428800. Any other flag uses Content-Length. Failures leave
     * 0.
     */
    private long getFileLength(String url) {
        long fLength = 0;
        URL fUrl;
        try {
            fUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) fUrl.openConnection();
            if (websiteFlag == 0) {
                conn.setRequestProperty("range", "bytes=0-0");
                String detail = conn.getHeaderField("content-range");
                if (detail != null && detail.contains("/")) {
                    String[] infos = detail.split("/");
                    try {
                        fLength = Long.parseLong(infos[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }else {
				fLength = conn.getContentLength();
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fLength;
    }

    public long getFileLen(String url, int websiteFlag) {
        long filelen = 0;
        this.websiteFlag = websiteFlag;

        filelen = getFileLength(url);
        return filelen;
    }

    /**
     * Sums the sizes of all URLs and returns the total as a decimal string; a URL that fails adds
     * 0.
     */
    public String getFileLen(List<String> urls, int websiteFlag) {
        long filelen = 0;
        this.websiteFlag = websiteFlag;
        for (int i = 0; i < urls.size(); i++) {
            long len = getFileLength(urls.get(i));
            filelen += len;
        }
        return "" + filelen;
    }

}
