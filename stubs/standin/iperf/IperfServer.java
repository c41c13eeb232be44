/*
 * Stand-in for the iperf 2 server that the intranet speed test (iperf -c <server address of the
 * intranet settings>) and the whole-network acceptance's inner-network test measure against. It
 * runs on 127.0.0.1 (port 5001 unless told otherwise; on another port, the client is given it
 * by IPERF_PORT as iperf 2 is) and serves each connection of the stream IperfProgram speaks: it
 * receives the test data, answers its report (bytes, time, jitter, loss) and, for -r, sends the
 * same test back.
 */
package standin.iperf;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class IperfServer {
    private final ServerSocket serverSocket;

    private final IperfProgram peer = IperfProgram.peer();

    public IperfServer(int port) throws IOException {
        serverSocket = new ServerSocket();
        // Bound to the loopback address only, whereas iperf 2's -s listens on every interface
        // unless it is given -B.
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    peer.session(socket);
                                } catch (IOException e) {
                                    // the client went away; its test ends with it
                                } finally {
                                    try {
                                        socket.close();
                                    } catch (IOException e) {
                                        // already closed
                                    }
                                }
                            }
                        }, "iperf-session");
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }
        }, "iperf-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public static void main(String[] args) throws Exception {
        IperfServer server = new IperfServer(args.length > 0 ? Integer.parseInt(args[0]) : 5001);
        server.start();
        System.out.println("iperf stand-in on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
