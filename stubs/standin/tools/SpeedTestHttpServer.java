/*
 * Stand-in for an HTTP speed-test server of the external speed test (speedtest-style layout as
 * the app's OKHttpService uses it): the server entry's URL points at .../upload.php; the
 * directory beside it serves latency.txt for the delay, random<W>x<H>.jpg as the download (a
 * stream of pseudo-random bytes, sizeBytes long) and upload.php takes the upload body and answers
 * how much it read. Runs on 127.0.0.1; the URL goes into the app's speed-test server list.
 */
package standin.tools;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class SpeedTestHttpServer {
    private final HttpServer server;

    private final int sizeBytes;

    private final AtomicLong downloaded = new AtomicLong();

    private final AtomicLong uploaded = new AtomicLong();

    public SpeedTestHttpServer(int port, int sizeBytes) throws IOException {
        this.sizeBytes = sizeBytes;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/speedtest/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public SpeedTestHttpServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The server URL to enter in the app, as a speed-test server list holds it. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/speedtest/upload.php";
    }

    public long getDownloaded() {
        return downloaded.get();
    }

    public long getUploaded() {
        return uploaded.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/upload.php")) {
            long read = drain(exchange.getRequestBody());
            uploaded.addAndGet(read);
            text(exchange, "size=" + read);
        } else if (path.endsWith("/latency.txt")) {
            text(exchange, "test=test\n");
        } else if (path.matches(".*/random\\d+x\\d+\\.jpg")) {
            exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
            // The width and height in the name are ignored, so every such file is sizeBytes long,
            // whereas a speedtest server's random images grow with the size they name.
            exchange.sendResponseHeaders(200, sizeBytes);
            byte[] chunk = new byte[8192];
            new Random(sizeBytes).nextBytes(chunk);
            try (OutputStream os = exchange.getResponseBody()) {
                int left = sizeBytes;
                while (left > 0) {
                    int n = Math.min(left, chunk.length);
                    os.write(chunk, 0, n);
                    left -= n;
                    downloaded.addAndGet(n);
                }
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static long drain(InputStream in) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) > 0) {
            total += n;
        }
        return total;
    }

    private static void text(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
