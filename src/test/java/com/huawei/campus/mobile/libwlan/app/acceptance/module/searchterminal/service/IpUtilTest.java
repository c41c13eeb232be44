package com.huawei.campus.mobile.libwlan.app.acceptance.module.searchterminal.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

/**
 * The address ranges that terminal search probes: every host of the phone's subnet, neither the
 * network nor the broadcast address.
 */
public class IpUtilTest {
    @Test
    public void rangeHoldsEveryHostOfTheSubnet() {
        List<String> hosts = IpUtil.parseIpMaskRange("192.168.1.23", "255.255.255.0");
        assertEquals(254, hosts.size());
        assertEquals("192.168.1.1", hosts.get(0));
        assertEquals("192.168.1.254", hosts.get(253));

        List<String> small = IpUtil.parseIpMaskRange("10.0.0.6", "255.255.255.252");
        assertEquals(2, small.size());
        assertEquals("10.0.0.5", small.get(0));
        assertEquals("10.0.0.6", small.get(1));

        assertEquals(1022, IpUtil.parseIpMaskRange("172.16.5.9", "255.255.252.0").size());
        assertEquals("172.16.4.1", IpUtil.parseIpMaskRange("172.16.5.9", "255.255.252.0").get(0));
    }
}
