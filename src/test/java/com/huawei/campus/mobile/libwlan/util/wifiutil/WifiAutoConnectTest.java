/*
 * Feeds the shadow WifiManager five scan results and a current connection, then checks what
 * WifiAutoConnect and WifiUtil derive from them. setUp installs the same scan list for each test.
 * connect replaces the connection info, and each test calls it before constructing
 * WifiAutoConnect. The first test joins a scanned AP and checks its SSID, channel, capabilities,
 * neighbours and signal list. The second joins a BSSID absent from the scan and expects zero and
 * empty results.
 */
package com.huawei.campus.mobile.libwlan.util.wifiutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The phone's current Wi-Fi connection and scan results as the WLAN tools read them: SSID without
 * quotes, channel from frequency, same- and adjacent-channel neighbours, signal list.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiAutoConnectTest {
    private static final String MY_BSSID = "00:e0:fc:00:00:01";

    private WifiManager wifiManager;

    /**
     * Fills the public fields of a new ScanResult directly: level is the RSSI in dBm, frequency is
     * in MHz.
     */
    private static ScanResult ap(String ssid, String bssid, int level, int frequency, String caps) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        result.capabilities = caps;
        return result;
    }

    @Before
    public void setUp() {
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The connected AP and a second lab AP are on 2437 MHz (channel 6), guest is on 2442
        // (channel 7), and office is on 5180 (channel 36). A last entry with an empty SSID is on
        // 2412.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ap("lab", MY_BSSID, -45, 2437, "[WPA2-PSK-CCMP][ESS]"),
                ap("lab", "00:e0:fc:00:11:02", -60, 2437, "[WPA2-PSK-CCMP][ESS]"),
                ap("guest", "00:1b:63:00:00:03", -70, 2442, "[ESS]"),
                ap("office", "00:1b:63:00:00:04", -55, 5180, "[WPA2-EAP-CCMP][ESS]"),
                ap("", "00:1b:63:00:00:05", -80, 2412, "[ESS]")));
    }

    private void connect(String ssid, String bssid, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(-45);
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    @Test
    public void currentConnectionAndNeighbours() {
        connect("lab", MY_BSSID, 2437);
        WifiAutoConnect wifi = new WifiAutoConnect(RuntimeEnvironment.getApplication());

        assertEquals("lab", wifi.getSsid());
        assertEquals(6, wifi.getChannelNew());
        assertEquals(6, wifi.getChannel(wifi, true));
        assertEquals("[WPA2-PSK-CCMP][ESS]", wifi.getCapabilities());

        List<ScanResult> all = wifi.getWifiList();
        // Four of the five come back; office at index 3 of the signal list below shows the order
        // is kept and the empty-SSID entry is the one dropped.
        assertEquals(4, all.size());
        // Keeps APs on channel 6 but skips the given BSSID, so only the second lab AP,
        // 00:e0:fc:00:11:02, remains.
        List<ScanResult> same = wifi.getSameCh(all, 6, MY_BSSID);
        assertEquals(1, same.size());
        assertEquals("00:e0:fc:00:11:02", same.get(0).BSSID);
        // guest on 2442 MHz (channel 7) is the first AP adjacent to channel 6.
        List<ScanResult> adjacent = wifi.getAdjCh(all, WifiUtil.getAdjacentChannel(6));
        assertEquals("guest", adjacent.get(0).SSID);

        List<Signal> signals = WifiUtil.getWifiInfos(all, RuntimeEnvironment.getApplication());
        // Office's 5180 MHz gives channel 36 and spectrum 2, and its level of -55 is kept as the
        // RSSI.
        Signal office = signals.get(3);
        assertEquals(36, office.getChannel());
        assertEquals(2, office.getSpectrum());
        assertEquals(-55, office.getRssi());
    }

    @Test
    public void connectionMissingFromScanGivesNoChannel() {
        // This BSSID is in no scan result, so frequency reads 0, capabilities are empty and
        // channel 11 has no same-channel AP.
        connect("elsewhere", "00:99:99:00:00:09", 2462);
        WifiAutoConnect wifi = new WifiAutoConnect(RuntimeEnvironment.getApplication());
        assertEquals(0, wifi.getFrequency(wifi));
        assertEquals("", wifi.getCapabilities());
        assertTrue(wifi.getSameCh(wifi.getWifiList(), 11, "00:99:99:00:00:09").isEmpty());
    }
}
