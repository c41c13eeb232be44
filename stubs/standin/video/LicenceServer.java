/*
 * Stand-in for the licence server of the video test SDK (asked by LiteAuth / PlusAuth at
 * SVConfig.LICENSE_SERVER_ADDRESS). It runs on 127.0.0.1, reads each check (product, key) and
 * refuses every one: no key is licensed for this app. It counts the checks it answered.
 */
package standin.video;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class LicenceServer {
    private final AtomicInteger checks = new AtomicInteger();
    private HttpServer server;

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/licence/verify", this::verify);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "127.0.0.1:port", the form SVConfig.LICENSE_SERVER_ADDRESS takes. */
    public String getAddress() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public int getCheckCount() {
        return checks.get();
    }

    private void verify(HttpExchange exchange) throws IOException {
        String product = "";
        String key = "";
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (pair.startsWith("product=")) {
                    product = value;
                } else if (pair.startsWith("key=")) {
                    key = value;
                }
            }
        }
        checks.incrementAndGet();
        String reason = key.isEmpty() ? "no licence key given" : "licence key not valid for " + product;
        byte[] body = ("{\"granted\":false,\"reason\":\"" + reason.replace("\"", "'") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(403, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
