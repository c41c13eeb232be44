/*
 * Static helpers for the terminal search. getNetMask reads the prefix length of the WLAN
 * interface's first IPv4 address and turns it into a dotted mask. parseIpMaskRange then uses that
 * mask with an address to list every host address in the subnet. Both work on 32-bit ints, through
 * ipToInt, intToIp and prefixToMask.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 终端查找用的网段工具：本机WLAN的子网掩码，以及地址与掩码所定网段内的全部主机地址
 */
public final class IpUtil {
    private IpUtil() {
    }

    /**
     * wlan0上IPv4地址的掩码，如 "255.255.255.0"；取不到时为空串
     */
    public static String getNetMask() {
        try {
            // Only interfaces whose name starts with "wlan" are looked at, and the first IPv4
            // address on the first such interface wins. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.getName().startsWith("wlan")) {
                    continue;
                }
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    if (address.getAddress() instanceof Inet4Address) {
                        return intToIp(prefixToMask(address.getNetworkPrefixLength()));
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    /**
     * ip所在网段内除网络地址与广播地址外的全部地址，如 192.168.1.5/255.255.255.0 得 .1 到 .254
     */
    public static List<String> parseIpMaskRange(String ip, String mask) {
        List<String> list = new ArrayList<>(16);
        int maskInt = ipToInt(mask);
        // ANDing the address with the mask keeps only the network bits; ORing with the inverted
        // mask sets all host bits, giving the broadcast address.
        int network = ipToInt(ip) & maskInt;
        int broadcast = network | ~maskInt;
        for (long i = (network & 0xFFFFFFFFL) + 1; i < (broadcast & 0xFFFFFFFFL); i++) {
            list.add(intToIp((int) i));
        }
        return list;
    }

    private static int prefixToMask(int prefix) {
        // Java uses only the low five bits of a shift count, so -1 << 32 would stay -1 (all ones).
        // Prefix 0 is therefore special-cased. Prefix 24 gives -1 << 8, which is 255.255.255.0.
        return prefix == 0 ? 0 : -1 << (32 - prefix);
    }

    private static int ipToInt(String ip) {
        String[] parts = ip.trim().split("\\.");
        int value = 0;
        for (String part : parts) {
            value = (value << 8) | (Integer.parseInt(part) & 0xFF);
        }
        return value;
    }

    private static String intToIp(int value) {
        // The unsigned shift >>> avoids sign-extending the top octet, and & 0xFF isolates each
        // octet.
        return ((value >>> 24) & 0xFF) + "." + ((value >>> 16) & 0xFF) + "." + ((value >>> 8) & 0xFF) + "."
                + (value & 0xFF);
    }
}
