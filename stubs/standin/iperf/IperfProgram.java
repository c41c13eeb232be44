/*
 * Stand-in for the iperf 2 program, the binary that IperfService runs from the app's files
 * directory. Where no binary is on the phone, IperfService runs this in-process with the same
 * command line and reads its output as it would read the binary's. It knows the options the app
 * sends (-c host, -s, -p port, -u, -r, -i, -t, -b, -f) and prints iperf 2's report lines. Both ends
 * speak one plain TCP stream (the peer is IperfServer): a header (udp, time, rate, reverse), then
 * numbered frames carrying their send time, then an end mark; the receiver answers its report
 * (bytes, time, jitter, lost, total); with -r the server then sends the same test back. With -u the
 * sender paces its frames to -b and the receiver reports jitter (RFC 3550) and loss from the frame
 * numbers, as iperf's UDP server does. As iperf 2 does, it takes its default port from an
 * IPERF_PORT setting of its environment (in-process: the environment variable or the system
 * property of that name), 5001 without one.
 */
package standin.iperf;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

public class IperfProgram implements Runnable {
    static final int MAGIC = 0x69504552;

    private static final String SEPARATOR = "------------------------------------------------------------";

    private static final int DATAGRAM = 1470;

    private static final int TCP_BLOCK = 8192;

    private static final int READ_TIMEOUT = 15000;

    private String host;

    private boolean server;

    private int port = defaultPort();

    private boolean udp;

    private boolean reverse;

    private double interval;

    private double time = 10;

    private long rate = -1;

    private char format = 'a';

    private PrintStream out;

    private PipedInputStream output;

    private volatile boolean destroyed;

    private volatile Closeable open;

    /**
     * @param args the command line after the program name
     * @throws IllegalArgumentException for an option or value iperf would refuse
     */
    public IperfProgram(String[] args) {
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if ("-s".equals(arg)) {
                server = true;
            } else if ("-u".equals(arg)) {
                udp = true;
            } else if ("-r".equals(arg)) {
                reverse = true;
            } else if (i + 1 < args.length && arg.length() == 2 && "cpitbf".indexOf(arg.charAt(1)) >= 0) {
                String value = args[++i];
                switch (arg.charAt(1)) {
                    case 'c':
                        host = value;
                        break;
                    case 'p':
                        port = Integer.parseInt(value);
                        break;
                    case 'i':
                        interval = Double.parseDouble(value);
                        break;
                    case 't':
                        time = Double.parseDouble(value);
                        break;
                    case 'b':
                        rate = parseRate(value);
                        break;
                    default:
                        format = value.charAt(0);
                        break;
                }
            } else {
                throw new IllegalArgumentException("iperf: unknown option " + arg);
            }
        }
        if (server == (host != null)) {
            throw new IllegalArgumentException("iperf: give either -c host or -s");
        }
        if (rate < 0) {
            // iperf's defaults: 1 Mbit/s for UDP, as fast as it can for TCP
            rate = udp ? 1048576L : 0L;
        }
    }

    /** The settings of the peer server: no output of its own. */
    static IperfProgram peer() {
        IperfProgram program = new IperfProgram(new String[] {"-s"});
        program.out = null;
        return program;
    }

    private static int defaultPort() {
        String value = System.getenv("IPERF_PORT");
        if (value == null) {
            value = System.getProperty("IPERF_PORT");
        }
        return value == null ? 5001 : Integer.parseInt(value.trim());
    }

    private static long parseRate(String value) {
        char unit = Character.toLowerCase(value.charAt(value.length() - 1));
        double factor = unit == 'k' ? 1e3 : unit == 'm' ? 1e6 : unit == 'g' ? 1e9 : 1;
        String number = factor == 1 ? value : value.substring(0, value.length() - 1);
        return (long) (Double.parseDouble(number) * factor);
    }

    /**
     * Starts the program on its own thread.
     *
     * @return its output, closed when it exits
     */
    public InputStream start() throws IOException {
        output = new PipedInputStream(65536);
        out = new PrintStream(new PipedOutputStream(output), true, "UTF-8");
        new Thread(this, "iperf").start();
        return output;
    }

    /** Ends the run as killing the process would. */
    public void destroy() {
        destroyed = true;
        closeQuietly(open);
    }

    @Override
    public void run() {
        try {
            if (server) {
                listen();
            } else {
                connect();
            }
        } catch (IOException e) {
            if (!destroyed) {
                print("read failed: " + e.getMessage());
            }
        } finally {
            out.close();
        }
    }

    private void connect() throws IOException {
        print(SEPARATOR);
        print("Client connecting to " + host + ", " + (udp ? "UDP" : "TCP") + " port " + port);
        if (udp) {
            print("Sending " + DATAGRAM + " byte datagrams");
        }
        print(SEPARATOR);
        Socket socket = new Socket();
        open = socket;
        try {
            socket.connect(new InetSocketAddress(host, port), 5000);
        } catch (IOException e) {
            print("connect failed: " + e.getMessage());
            closeQuietly(socket);
            return;
        }
        try {
            socket.setSoTimeout(READ_TIMEOUT);
            DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            DataInputStream dataIn = new DataInputStream(socket.getInputStream());
            print(connected(3, socket));
            print("[ ID] Interval       Transfer     Bandwidth");
            dataOut.writeInt(MAGIC);
            dataOut.writeBoolean(udp);
            dataOut.writeDouble(time);
            dataOut.writeLong(rate);
            dataOut.writeBoolean(reverse);
            long frames = send(dataOut, 3, udp, time, rate);
            long bytes = dataIn.readLong();
            long nanos = dataIn.readLong();
            double jitter = dataIn.readDouble();
            long lost = dataIn.readLong();
            long total = dataIn.readLong();
            if (udp) {
                print(String.format(Locale.US, "[%3d] Sent %d datagrams", 3, frames));
                print(String.format(Locale.US, "[%3d] Server Report:", 3));
                print(line(3, 0, nanos / 1e9, bytes, nanos / 1e9) + loss(jitter, lost, total));
            }
            if (reverse) {
                print(connected(4, socket));
                receive(dataIn, 4, udp);
            }
        } finally {
            closeQuietly(socket);
        }
    }

    private void listen() throws IOException {
        ServerSocket serverSocket = new ServerSocket(port);
        open = serverSocket;
        print(SEPARATOR);
        print("Server listening on " + (udp ? "UDP" : "TCP") + " port " + port);
        print(SEPARATOR);
        try {
            while (!destroyed) {
                // Connections are served one after another on this thread, so a second client
                // waits until the running test ends, whereas the iperf 2 server runs each client
                // on its own thread.
                Socket socket = serverSocket.accept();
                open = socket;
                try {
                    session(socket);
                } finally {
                    closeQuietly(socket);
                    open = serverSocket;
                }
            }
        } finally {
            closeQuietly(serverSocket);
        }
    }

    /**
     * Serves one test on an accepted connection: receives, answers the report and, if asked,
     * sends the test back.
     */
    void session(Socket socket) throws IOException {
        socket.setSoTimeout(READ_TIMEOUT);
        DataInputStream dataIn = new DataInputStream(socket.getInputStream());
        DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        if (dataIn.readInt() != MAGIC) {
            throw new IOException("not an iperf stream");
        }
        // The test mode comes from the client's header, so a plain -s server here also takes UDP
        // tests, whereas iperf 2 needs -s -u for them.
        boolean peerUdp = dataIn.readBoolean();
        double peerTime = dataIn.readDouble();
        long peerRate = dataIn.readLong();
        boolean peerReverse = dataIn.readBoolean();
        print(connected(4, socket));
        double[] report = receive(dataIn, 4, peerUdp);
        dataOut.writeLong((long) report[0]);
        dataOut.writeLong((long) report[1]);
        dataOut.writeDouble(report[2]);
        dataOut.writeLong((long) report[3]);
        dataOut.writeLong((long) report[4]);
        dataOut.flush();
        // The returned test goes back over this same connection, whereas with -r iperf 2 has the
        // server open a second connection to a listener the client starts.
        if (peerReverse) {
            print(connected(5, socket));
            send(dataOut, 5, peerUdp, peerTime, peerRate);
        }
    }

    /**
     * Sends frames for the given time, paced to the rate when it is above 0.
     *
     * @return the number of frames sent
     */
    private long send(DataOutputStream dataOut, int id, boolean asUdp, double seconds, long bitsPerSecond)
            throws IOException {
        int length = asUdp ? DATAGRAM : TCP_BLOCK;
        byte[] payload = new byte[length];
        long intervalNanos = (long) (interval * 1e9);
        long start = System.nanoTime();
        long end = start + (long) (seconds * 1e9);
        long nextReport = start + intervalNanos;
        double from = 0;
        long bytes = 0;
        long intervalBytes = 0;
        long seq = 0;
        while (!destroyed) {
            long now = System.nanoTime();
            if (now >= end) {
                break;
            }
            if (intervalNanos > 0 && now >= nextReport) {
                print(line(id, from, from + interval, intervalBytes, interval));
                from += interval;
                nextReport += intervalNanos;
                intervalBytes = 0;
            }
            if (bitsPerSecond > 0) {
                long due = start + (long) (bytes * 8e9 / bitsPerSecond);
                if (due > now) {
                    sleep(Math.min((due - now) / 1000000L, 50L));
                    continue;
                }
            }
            dataOut.writeInt((int) seq++);
            dataOut.writeLong(now);
            dataOut.writeInt(length);
            dataOut.write(payload);
            if (asUdp) {
                dataOut.flush();
            }
            bytes += length;
            intervalBytes += length;
        }
        dataOut.writeInt(-1);
        dataOut.flush();
        double elapsed = (System.nanoTime() - start) / 1e9;
        if (intervalNanos > 0 && intervalBytes > 0 && elapsed > from) {
            print(line(id, from, elapsed, intervalBytes, elapsed - from));
        }
        print(line(id, 0, elapsed, bytes, elapsed));
        return seq;
    }

    /**
     * Receives frames up to the end mark, printing the receiver's interval and total lines.
     *
     * @return bytes, nanoseconds, jitter in ms, lost and total frames
     */
    private double[] receive(DataInputStream dataIn, int id, boolean asUdp) throws IOException {
        byte[] buffer = new byte[TCP_BLOCK];
        long intervalNanos = (long) (interval * 1e9);
        long start = -1;
        long last = 0;
        long nextReport = 0;
        double from = 0;
        long bytes = 0;
        long count = 0;
        long maxSeq = -1;
        long intervalBytes = 0;
        long intervalCount = 0;
        long intervalBase = -1;
        double jitter = 0;
        long previousTransit = 0;
        while (true) {
            int seq = dataIn.readInt();
            if (seq < 0) {
                break;
            }
            long sent = dataIn.readLong();
            int length = dataIn.readInt();
            if (length < 0 || length > buffer.length) {
                throw new IOException("bad frame length " + length);
            }
            dataIn.readFully(buffer, 0, length);
            last = System.nanoTime();
            if (start < 0) {
                start = last;
                nextReport = start + intervalNanos;
            }
            if (intervalNanos > 0 && last >= nextReport) {
                print(line(id, from, from + interval, intervalBytes, interval)
                        + (asUdp ? loss(jitter, maxSeq - intervalBase - intervalCount, maxSeq - intervalBase) : ""));
                from += interval;
                nextReport += intervalNanos;
                intervalBytes = 0;
                intervalCount = 0;
                intervalBase = maxSeq;
            }
            long transit = last - sent;
            if (count > 0) {
                jitter += (Math.abs(transit - previousTransit) / 1e6 - jitter) / 16.0;
            }
            previousTransit = transit;
            count++;
            intervalCount++;
            maxSeq = Math.max(maxSeq, seq);
            bytes += length;
            intervalBytes += length;
        }
        double elapsed = start < 0 ? 0 : (last - start) / 1e9;
        if (intervalNanos > 0 && intervalBytes > 0 && elapsed > from) {
            print(line(id, from, elapsed, intervalBytes, elapsed - from)
                    + (asUdp ? loss(jitter, maxSeq - intervalBase - intervalCount, maxSeq - intervalBase) : ""));
        }
        print(line(id, 0, elapsed, bytes, elapsed) + (asUdp ? loss(jitter, maxSeq + 1 - count, maxSeq + 1) : ""));
        return new double[] {bytes, start < 0 ? 0 : last - start, jitter, maxSeq + 1 - count, maxSeq + 1};
    }

    private String line(int id, double from, double to, long bytes, double seconds) {
        double bits = seconds > 0 ? bytes * 8 / seconds : 0;
        return String.format(Locale.US, "[%3d] %4.1f-%4.1f sec  %s  %s", id, from, to, transfer(bytes), bandwidth(bits));
    }

    private static String loss(double jitter, long lost, long total) {
        double percent = total > 0 ? lost * 100.0 / total : 0;
        return String.format(Locale.US, "  %6.3f ms %4d/%5d (%.2g%%)", jitter, lost, total, percent);
    }

    private String transfer(long bytes) {
        char unit = Character.toLowerCase(format);
        if (unit == 'a') {
            unit = bytes >= 1L << 30 ? 'g' : bytes >= 1L << 20 ? 'm' : 'k';
        }
        double scale = unit == 'g' ? 1L << 30 : unit == 'm' ? 1L << 20 : unit == 'k' ? 1L << 10 : 1;
        String name = unit == 'g' ? "GBytes" : unit == 'm' ? "MBytes" : unit == 'k' ? "KBytes" : "Bytes";
        return String.format(Locale.US, "%6.2f %s", bytes / scale, name);
    }

    private String bandwidth(double bits) {
        // An upper-case -f letter is folded to lower case here, so rates stay in bits/sec, whereas
        // iperf 2 reports them in Bytes/sec for K, M and G.
        char unit = Character.toLowerCase(format);
        if (unit == 'a') {
            unit = bits >= 1e9 ? 'g' : bits >= 1e6 ? 'm' : 'k';
        }
        double scale = unit == 'g' ? 1e9 : unit == 'm' ? 1e6 : unit == 'k' ? 1e3 : 1;
        String name = unit == 'g' ? "Gbits/sec" : unit == 'm' ? "Mbits/sec" : unit == 'k' ? "Kbits/sec" : "bits/sec";
        return String.format(Locale.US, "%6.2f %s", bits / scale, name);
    }

    private static String connected(int id, Socket socket) {
        return String.format(Locale.US, "[%3d] local %s port %d connected with %s port %d", id,
                socket.getLocalAddress().getHostAddress(), socket.getLocalPort(),
                socket.getInetAddress().getHostAddress(), socket.getPort());
    }

    private void print(String text) {
        if (out != null) {
            out.println(text);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
