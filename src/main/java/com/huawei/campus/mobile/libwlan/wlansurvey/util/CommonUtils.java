/*
 * Stateless helpers for the alignment screens: switching language, showing toasts, wiping keys,
 * checking MAC text, reading the Wi-Fi connection state and stripping SSID quotes.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.huawei.campus.mobile.libwlan.wlansurvey.activity.BaseActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Helpers shared by the antenna alignment screens.
 */
public final class CommonUtils {
    /**
     * Six hex pairs joined by colons or dashes, where mixed separators also match. Other forms,
     * such as twelve bare digits, never match.
     */
    private static final Pattern MAC_PATTERN = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}");

    private CommonUtils() {
    }

    /**
     * Language 0 is English, any other value Chinese, as BaseActivity stores it.
     */
    public static void changeAppLanguage(Context context, int language) {
        BaseActivity.changeAppLanguage(context, language == 0 ? Locale.ENGLISH : Locale.CHINA);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return true when the key is null, empty or all zero bytes
     */
    public static boolean bytesisClear(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites a key with zeros once it is no longer needed.
     */
    public static void clearByte(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }

    public static boolean checkMAC(String mac) {
        // matches() requires the whole string to fit the pattern, so surrounding spaces fail.
        return mac != null && MAC_PATTERN.matcher(mac).matches();
    }

    public static boolean isWifiConnected(Context context) {
        // Uses the per-type NetworkInfo; a null service or a null info both read as not connected.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * Removes the double quotes WifiInfo puts around an SSID.
     */
    public static String praseSSID(String ssid) {
        // The length > 1 test stops a lone quote character from counting as both ends; "lab" in
        // quotes becomes lab.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        // Null comes back as an empty string, so this method never returns null.
        return ssid == null ? "" : ssid;
    }

    public static char getUnsignedChar(byte value) {
        // Masking gives 0..255: byte -1 becomes char 255 rather than the sign-extended 65535.
        return (char) (value & 0xFF);
    }
}
