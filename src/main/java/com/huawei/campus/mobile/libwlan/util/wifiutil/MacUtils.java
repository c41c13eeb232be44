/*
 * Finds the interface named wlan0, ignoring case, among the device's network interfaces and
 * formats its hardware address as uppercase hex bytes separated by colons.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 读取本机WLAN网卡的MAC地址
 */
public final class MacUtils {
    private static final String WLAN_INTERFACE = "wlan0";

    private MacUtils() {
    }

    /**
     * @return wlan0 的MAC地址，形如 AA:BB:CC:DD:EE:FF；读不到时为空串
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!WLAN_INTERFACE.equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // Stops at the first wlan0. If that interface has no hardware address, the
                    // result is empty and no other interface is checked.
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : macBytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // For a Byte argument, %X adds 256 to negative values, so (byte) 0xAB prints
                    // AB and not a sign-extended value.
                    builder.append(String.format(Locale.ENGLISH, "%02X", b));
                }
                return builder.toString();
            }
        } catch (SocketException | NullPointerException e) {
            // A null interface enumeration makes Collections.list throw NullPointerException,
            // which is caught here with SocketException and also gives an empty string.
            return "";
        }
        return "";
    }
}
