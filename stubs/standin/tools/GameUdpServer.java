/*
 * Stand-in for a game server that the game speed test probes (UDPHelper). It listens for UDP on
 * 127.0.0.1 at the port entered in the game speed settings. The client sends packets
 * "seq,yyyy-MM-dd HH:mm:ss;payload"; like the real server, the stand-in answers every second
 * packet with one downstream packet that acknowledges both, "seq1,time1;seq2,time2", sent back to
 * the address and port the packets came from.
 */
package standin.tools;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

public class GameUdpServer {
    private final DatagramSocket socket;

    private final Thread worker;

    private volatile int received;

    public GameUdpServer(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "game-udp-standin");
        worker.setDaemon(true);
    }

    public GameUdpServer start() {
        worker.start();
        return this;
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Packets received so far. */
    public int getReceived() {
        return received;
    }

    private void serve() {
        byte[] buf = new byte[2048];
        String pending = null;
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return;
            }
            received++;
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            int end = text.indexOf(';');
            String ack = end < 0 ? text : text.substring(0, end);
            if (pending == null) {
                pending = ack;
                continue;
            }
            byte[] reply = (pending + ";" + ack + ";").getBytes(StandardCharsets.UTF_8);
            pending = null;
            SocketAddress from = packet.getSocketAddress();
            try {
                socket.send(new DatagramPacket(reply, reply.length, from));
            } catch (IOException e) {
                return;
            }
        }
    }

    public void stop() {
        socket.close();
    }
}
