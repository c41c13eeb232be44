/*
 * Stand-in for the HTTP speed-test servers of the speed-test server list (res/raw
 * speedtest_servers_static.xml). It runs on 127.0.0.1 and answers what the speed-test client
 * (util.speedutil) asks of a server whose address is http://host:port/speedtest/upload.php:
 * GET latency.txt (latency probe), GET random3500x3500.jpg (download: a block of random bytes) and
 * POST upload.php (upload: reads the body and answers its size). It counts the bytes it sends and
 * receives.
 */
package standin.wlan;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class SpeedTestServer {
    private static final String BASE = "/speedtest/";

    private final byte[] downloadBlock;

    private final AtomicLong bytesSent = new AtomicLong();

    private final AtomicLong bytesReceived = new AtomicLong();

    private HttpServer server;

    /**
     * @param downloadSize bytes sent for each download request
     */
    public SpeedTestServer(int downloadSize) {
        downloadBlock = new byte[downloadSize];
        new SecureRandom().nextBytes(downloadBlock);
    }

    /**
     * Starts on 127.0.0.1; port 0 picks a free port.
     */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The server address as the speed-test server list gives it. */
    public String getUploadUrl() {
        return "http://127.0.0.1:" + getPort() + BASE + "upload.php";
    }

    public long getBytesSent() {
        return bytesSent.get();
    }

    public long getBytesReceived() {
        return bytesReceived.get();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE.length());
        try {
            if ("GET".equals(exchange.getRequestMethod()) && "latency.txt".equals(name)) {
                send(exchange, 200, "test=test".getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(exchange.getRequestMethod()) && name.startsWith("random")
                    && name.endsWith(".jpg")) {
                send(exchange, 200, downloadBlock);
                bytesSent.addAndGet(downloadBlock.length);
            } else if ("POST".equals(exchange.getRequestMethod()) && "upload.php".equals(name)) {
                long size = drain(exchange.getRequestBody());
                bytesReceived.addAndGet(size);
                send(exchange, 200, ("size=" + size).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private static long drain(InputStream in) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int len;
        while ((len = in.read(buffer)) != -1) {
            total += len;
        }
        return total;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
