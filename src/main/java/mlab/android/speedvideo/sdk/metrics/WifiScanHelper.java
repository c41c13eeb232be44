package mlab.android.speedvideo.sdk.metrics;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiScanHelper {
	public static String scanWifiSignals(WifiManager wifiManager) {
		if (wifiManager == null) {
			return null;
		}

		String output = null;
		try {
			// Scan for Wifi signals
			StringBuffer scanResult = new StringBuffer(); // Stores the concatenated result
			// startScan returns at once; getScanResults gives the latest results, which may
			// predate this scan.
			wifiManager.startScan(); // Start scanning wifis
			List<ScanResult> wifiScanresults = wifiManager.getScanResults(); // Get the collected result
			if (wifiScanresults == null) {
				return null;
			}

			// One line per AP: BSSID, level and SSID
			// Take the top 10 APs
			for (int i = 0; i < wifiScanresults.size() && i < 10; i++) {
				scanResult.append(wifiScanresults.get(i).BSSID).append(",")
						.append(wifiScanresults.get(i).level).append(",")
						.append(wifiScanresults.get(i).SSID).append("\n");
			}

			// Return the scan result;
			output = scanResult.toString();
		} catch (Exception e) {
		}
		return output;
	}
}
