/*
 * Stand-in for the app's version server (model.update): on 127.0.0.1 it answers GET /update with
 * the latest version it offers as JSON (compile, id, info, str, url) and serves that version's
 * installation file at GET /download/NAME. Offering nothing answers compile 0 with empty fields
 * (no update); a withdrawn file answers 404.
 */
package standin.wlan;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
    private static final String FILE_NAME = "update.apk";

    private HttpServer server;

    private int compile;

    private String versionId = "";

    private String info = "";

    private String versionName = "";

    private byte[] file;

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update", this::handleUpdate);
        server.createContext("/download/", this::handleDownload);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address the app's update setting takes. */
    public String getUpdateUrl() {
        return "http://127.0.0.1:" + getPort() + "/update";
    }

    /** Offers a version with its installation file. */
    public synchronized void offer(int newCompile, String id, String newInfo, String name, byte[] content) {
        compile = newCompile;
        versionId = id;
        info = newInfo;
        versionName = name;
        file = content;
    }

    /** Offers nothing: the check answers no update. */
    public synchronized void offerNothing() {
        offer(0, "", "", "", null);
    }

    /** Keeps the offer but stops serving its file. */
    public synchronized void withdrawFile() {
        file = null;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private synchronized void handleUpdate(HttpExchange exchange) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("compile", compile);
        json.addProperty("id", versionId);
        json.addProperty("info", info);
        json.addProperty("str", versionName);
        json.addProperty("url", compile == 0 ? "" : "http://127.0.0.1:" + getPort() + "/download/" + FILE_NAME);
        send(exchange, 200, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void handleDownload(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        if (file == null || !FILE_NAME.equals(name)) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, file);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        try {
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
