/*
 * Stand-in for the antenna alignment bridge that the survey screen talks to over UDP (UdpHelper,
 * MessageReceiver/UDPNioServerNew, SetPeerRssi). It listens on 127.0.0.1, is reached as the
 * gateway of the phone's Wi-Fi network, and answers the protocol as the app reads it:
 * a 24-byte request of message type (int), STA MAC (6), peer AP MAC (6), report interval in ms
 * (short), command and radio (1 byte each). Command 1 starts RSSI reports to the request's
 * address every interval (message type 1: the STA and peer MACs, result, peer AP RSSI, local AP
 * RSSI, reserved, list count, interval, then the APs its radio hears: BSSID, base MAC, SSID of 32
 * bytes, VAP type, RSSI, channel, reserved); command 2 stops them; command 3 pings the peer AP
 * once and reports at the end of the cycle (message type 2: result, had reply, reserved short, TX rate, time and RSSI as ints).
 */
package standin.bridge;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BridgeDevice {
    private static final int MSG_TYPE_RSSI = 1;

    private static final int MSG_TYPE_PING = 2;

    private static final byte[] NO_MAC = new byte[6];

    /** An AP that the bridge's radio hears. */
    private static final class Ap {
        byte[] bssid;
        byte[] baseMac;
        String ssid;
        int rssi;
        int channel;
        int rate;
    }

    private final DatagramSocket socket;

    private final Thread worker;

    private final List<Ap> aps = new ArrayList<Ap>();

    private volatile int localRssi;

    private Timer reportTimer;

    public BridgeDevice(int port, int localRssi) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        this.localRssi = localRssi;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "bridge-standin");
        worker.setDaemon(true);
    }

    /** Adds an AP the radio hears; MACs are 12 hex digits. */
    public synchronized BridgeDevice addAp(String bssid, String ssid, int rssi, int channel, int rate) {
        Ap ap = new Ap();
        ap.bssid = hex(bssid);
        ap.baseMac = hex(bssid);
        ap.ssid = ssid;
        ap.rssi = rssi;
        ap.channel = channel;
        ap.rate = rate;
        aps.add(ap);
        return this;
    }

    /** The signal of the bridge's own link changes, as when the antenna is turned. */
    public void setLocalRssi(int rssi) {
        localRssi = rssi;
    }

    public BridgeDevice start() {
        worker.start();
        return this;
    }

    public void close() {
        stopReports();
        socket.close();
    }

    private void serve() {
        byte[] buf = new byte[64];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            if (packet.getLength() < 20) {
                continue;
            }
            ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
            int msgType = in.getInt();
            byte[] sta = new byte[6];
            in.get(sta);
            byte[] peer = new byte[6];
            in.get(peer);
            int interval = in.getShort() & 0xFFFF;
            int cmd = in.get();
            SocketAddress from = packet.getSocketAddress();
            if (cmd == 1 && msgType == MSG_TYPE_RSSI) {
                startReports(from, sta, peer, Math.max(interval, 50));
            } else if (cmd == 2) {
                stopReports();
            } else if (cmd == 3 && msgType == MSG_TYPE_PING) {
                answerPing(from, peer, Math.max(interval, 50));
            }
        }
    }

    private synchronized void startReports(final SocketAddress to, final byte[] sta, final byte[] peer,
            int interval) {
        stopReports();
        reportTimer = new Timer("bridge-standin-reports", true);
        reportTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                send(report(sta, peer), to);
            }
        }, interval, interval);
    }

    /** The ping result goes out at the end of the report cycle the request names. */
    private void answerPing(final SocketAddress to, final byte[] peer, int interval) {
        final Timer pingTimer = new Timer("bridge-standin-ping", true);
        pingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                send(ping(peer), to);
                pingTimer.cancel();
            }
        }, interval);
    }

    private synchronized void stopReports() {
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
    }

    private synchronized byte[] report(byte[] sta, byte[] peer) {
        Ap peerAp = find(peer);
        ByteBuffer out = ByteBuffer.allocate(24 + 48 * aps.size());
        out.putInt(MSG_TYPE_RSSI);
        out.put(sta);
        out.put(peer);
        out.put((byte) (java.util.Arrays.equals(peer, NO_MAC) || peerAp != null ? 0 : 1));
        out.put((byte) (peerAp == null ? 0 : peerAp.rssi));
        out.put((byte) localRssi);
        out.put((byte) 0);
        out.putShort((short) aps.size());
        out.putShort((short) 0);
        for (Ap ap : aps) {
            out.put(ap.bssid);
            out.put(ap.baseMac);
            byte[] ssid = new byte[32];
            byte[] name = ap.ssid.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(name, 0, ssid, 0, Math.min(name.length, 32));
            out.put(ssid);
            out.put((byte) 0);
            out.put((byte) ap.rssi);
            out.put((byte) ap.channel);
            out.put((byte) 0);
        }
        return out.array();
    }

    private synchronized byte[] ping(byte[] peer) {
        Ap peerAp = find(peer);
        ByteBuffer out = ByteBuffer.allocate(20);
        out.putInt(MSG_TYPE_PING);
        out.put((byte) (peerAp == null ? 1 : 0));
        out.put((byte) (peerAp == null ? 0 : 1));
        out.putShort((short) 0);
        // Round trip grows as the peer's signal weakens.
        out.putInt(peerAp == null ? 0 : peerAp.rate);
        out.putInt(peerAp == null ? 0 : Math.max(1, -peerAp.rssi / 10));
        out.putInt(peerAp == null ? 0 : peerAp.rssi);
        return out.array();
    }

    private Ap find(byte[] mac) {
        for (Ap ap : aps) {
            if (java.util.Arrays.equals(ap.bssid, mac)) {
                return ap;
            }
        }
        return null;
    }

    private void send(byte[] data, SocketAddress to) {
        try {
            socket.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            // The requester went away; the next request brings a new address.
        }
    }

    private static byte[] hex(String mac) {
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) {
            b[i] = (byte) Integer.parseInt(mac.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }
}
