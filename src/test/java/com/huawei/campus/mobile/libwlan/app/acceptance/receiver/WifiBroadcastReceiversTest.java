/*
 * Registers each Wi-Fi receiver in code with its own IntentFilter and attaches callbacks that
 * append to plain lists. It then plays system broadcasts at the receiver through send, which idles
 * the main looper so delivery is complete before anything is asserted. The status-log test checks
 * the numbering and wording of each logged line. The AP-connect test drives a Wi-Fi NetworkInfo
 * through a full connection and then through a failed reconnect, checking what each callback
 * received.
 */
package com.huawei.campus.mobile.libwlan.app.acceptance.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.huawei.campus.mobile.libwlan.app.acceptance.moduleu.wholenetworkaccept.manager.ApRelateParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Wi-Fi status log and the AP connect timing, each fed the system's Wi-Fi broadcasts after
 * being registered by code as the tools do.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiBroadcastReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Without idling, the broadcast would still be queued on the main looper when the assertions
     * run.
     */
    private void send(Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps the state in a Wi-Fi NetworkInfo with the available and connected flags both true, and
     * puts it under EXTRA_NETWORK_INFO, where a network-state receiver reads it.
     */
    private void sendState(NetworkInfo.DetailedState state) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, true));
        send(intent);
    }

    @Test
    public void statusLogNumbersWifiEvents() {
        // setRefreshList receives every formatted log line, so this list keeps them in arrival
        // order.
        final List<String> lines = new ArrayList<>();
        WiFiStatusBroadcastReiver receiver = new WiFiStatusBroadcastReiver();
        receiver.setRefreshList(lines::add);
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(receiver, filter);

        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // The scan results are set only after the Wi-Fi state broadcast; the two scan broadcasts
        // that follow then see the same list, and the test expects the first to log CHANGED and
        // the second NOTCHANGED.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(new ScanResult()));
        send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // Three broadcasts give three lines, numbered [1] to [3] in arrival order; each line is
        // also passed as the assertion message, so a failure shows its text.
        assertEquals(3, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("[1]") && lines.get(0).endsWith(":WIFI_STATE_ENABLED"));
        assertTrue(lines.get(1), lines.get(1).startsWith("[2]") && lines.get(1).endsWith(":SCAN_RESULTS_CHANGED"));
        assertTrue(lines.get(2), lines.get(2).startsWith("[3]") && lines.get(2).endsWith(":SCAN_RESULTS_NOTCHANGED"));
    }

    @Test
    public void apConnectTimesAConnectionAndReportsADrop() {
        // Each list records one callback: results from setCallBack, errors from setErrorCallBack,
        // and first-association times from setWiFiFirstCallBack.
        final List<ApRelateParam> results = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final List<Long> firstAssociations = new ArrayList<>();
        APConnectBroadcastReiver receiver = new APConnectBroadcastReiver();
        receiver.setCallBack((intent, param) -> results.add(param));
        receiver.setErrorCallBack(errors::add);
        receiver.setWiFiFirstCallBack(firstAssociations::add);
        context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        // One full connection: CONNECTING, AUTHENTICATING, a single OBTAINING_IPADDR, then
        // CONNECTED.
        sendState(NetworkInfo.DetailedState.CONNECTING);
        sendState(NetworkInfo.DetailedState.AUTHENTICATING);
        sendState(NetworkInfo.DetailedState.OBTAINING_IPADDR);
        sendState(NetworkInfo.DetailedState.CONNECTED);

        // The first-association callback fires once, and the one result ends no earlier than that
        // moment.
        assertEquals(1, firstAssociations.size());
        assertEquals(1, results.size());
        assertTrue(results.get(0).getEndTiming() >= firstAssociations.get(0));
        // Only one OBTAINING_IPADDR arrived, so the DHCP time is marked as not measured.
        assertEquals(-1L, results.get(0).getDhcpTime());

        // A second attempt goes from CONNECTING straight to DISCONNECTED; the test expects the
        // single error "isFirstConnecting" and no second result.
        sendState(NetworkInfo.DetailedState.CONNECTING);
        sendState(NetworkInfo.DetailedState.DISCONNECTED);
        assertEquals(Collections.singletonList("isFirstConnecting"), errors);
        assertEquals(1, results.size());
    }
}
