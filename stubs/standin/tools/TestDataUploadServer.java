/*
 * Stand-in for the data upload service the WLAN tools report to (test results at /api/testData,
 * video results at /api/vmosData, feedback at /api/feedback). It runs over HTTP on 127.0.0.1 at
 * the address set in the tools' system settings (data_upload_server_address / _url), keeps every
 * body it gets per path and answers {"code":0}; any other path gets 404.
 */
package standin.tools;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TestDataUploadServer {
    private final HttpServer server;

    private final Map<String, List<String>> received = new ConcurrentHashMap<>();

    public TestDataUploadServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/api/", new HttpHandler() {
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

    public TestDataUploadServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address as the settings hold it, ending in "/". */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Bodies received at a path such as "/api/testData". */
    public List<String> getReceived(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())
                || !(path.equals("/api/testData") || path.equals("/api/vmosData") || path.equals("/api/feedback"))) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        received.computeIfAbsent(path, k -> new ArrayList<String>())
                .add(new String(out.toByteArray(), StandardCharsets.UTF_8));
        byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(reply);
        }
    }
}
