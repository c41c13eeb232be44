/*
 * Gives the phone's maker and model from Build, and takes one query parameter out of a URL or URL
 * text with Android's Uri parser.
 */
package mlab.android.speedvideo.sdk.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.net.URL;

/**
 * Reads the phone's build description and named parameters out of stream URLs.
 */
public class BuildInfoReader {
    /** Maker and model of the phone, for example "Google Pixel 8". */
    public static String read(Context context) {
        // The context is not used.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Value of a query parameter of the URL, or null when it has none of that name. */
    public static String queryParam(URL url, String name) {
        return url == null ? null : getProperty(url.toString(), name);
    }

    /** Value of a query parameter of a URL given as text (a segment of a stream, say). */
    public static String getProperty(Object url, String name) {
        if (url == null || name == null) {
            return null;
        }
        return Uri.parse(url.toString()).getQueryParameter(name);
    }
}
