/*
 * Stand-in for the network controller the app talks to (its REST API over HTTPS). It runs on
 * 127.0.0.1 at the port entered on the login settings screen, keeps its users, tenants, sites,
 * device groups and devices in memory (ControllerState) and answers each call from that state and
 * from the request. Each area registers its handlers here: LoginApi (login side), MonitorApi,
 * DeployApi.
 */
package standin.controller;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLServerSocket;

public class ControllerServer {
    /** Answers one call; the path template may hold {name} segments and end in "*". */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final ControllerState state = new ControllerState();

    private final List<Route> routes = new ArrayList<Route>();

    private ServerSocket server;

    private ExecutorService workers;

    public ControllerServer() {
        LoginApi.register(this);
        MonitorApi.register(this);
        DeployApi.register(this);
    }

    public ControllerState getState() {
        return state;
    }

    /** Registers a handler for a method (GET, POST, PUT, DELETE) and a path template. */
    public void handle(String method, String pathTemplate, Handler handler) {
        synchronized (routes) {
            routes.add(new Route(method, pathTemplate, handler));
        }
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 picks a free one) with a key made now. The HTTP
     * layer is written here rather than taken from com.sun.net.httpserver, which rewrites the case
     * of header names, while the app looks some of them up case-sensitively ("Csrf-Token").
     */
    public synchronized void start(int port) throws IOException {
        SSLServerSocket socket = (SSLServerSocket) SelfSignedKey.sslContext("127.0.0.1").getServerSocketFactory()
            .createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        server = socket;
        workers = Executors.newCachedThreadPool();
        final ServerSocket listening = socket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket client = listening.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        });
                    } catch (IOException e) {
                        // closed by stop(), or a failed handshake start: keep accepting until closed
                    }
                }
            }
        }, "controller-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
            workers.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** Answers the calls of one connection, until the client closes it or asks to. */
    private void serve(Socket client) {
        try {
            client.setSoTimeout(60000);
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            while (true) {
                Request request = Request.read(in);
                if (request == null) {
                    break;
                }
                Response response = dispatch(request);
                boolean close = "close".equalsIgnoreCase(request.header("Connection"));
                write(out, response, close);
                if (close) {
                    break;
                }
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private Response dispatch(Request request) {
        Response response;
        try {
            Route match = null;
            Map<String, String> vars = null;
            synchronized (routes) {
                for (Route route : routes) {
                    vars = route.match(request.method, request.path);
                    if (vars != null) {
                        match = route;
                        break;
                    }
                }
            }
            if (match == null) {
                response = Response.status(404, "no such call: " + request.method + " " + request.path);
            } else {
                request.pathVars.putAll(vars);
                synchronized (state) {
                    response = match.handler.handle(request);
                }
            }
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        return response;
    }

    private static void write(OutputStream out, Response response, boolean close) throws IOException {
        byte[] body = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.status).append(' ').append(reason(response.status)).append("\r\n");
        boolean typed = false;
        for (Map.Entry<String, List<String>> header : response.headers.entrySet()) {
            typed |= "Content-Type".equalsIgnoreCase(header.getKey());
            for (String value : header.getValue()) {
                head.append(header.getKey()).append(": ").append(value).append("\r\n");
            }
        }
        if (!typed) {
            head.append("Content-Type: ").append(response.contentType).append("\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\n");
        head.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 302:
                return "Found";
            case 401:
                return "Unauthorized";
            case 404:
                return "Not Found";
            default:
                return status >= 500 ? "Server Error" : "Status";
        }
    }

    /** A call as the server got it. */
    public static class Request {
        public final String method;

        public final String path;

        public final Map<String, String> query = new LinkedHashMap<String, String>();

        public final Map<String, String> pathVars = new LinkedHashMap<String, String>();

        public final String body;

        /** Header values by lower-case name. */
        private final Map<String, List<String>> headers;

        Request(String method, String target, Map<String, List<String>> headers, String body) {
            this.method = method.toUpperCase(Locale.ENGLISH);
            URI uri = URI.create(target.replace(" ", "%20"));
            this.path = uri.getRawPath();
            this.headers = headers;
            this.body = body;
            parseForm(uri.getRawQuery(), query);
        }

        /** Reads one call from the connection; null when the client closed it. */
        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            while (line != null && line.isEmpty()) {
                line = readLine(in);
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(" ");
            if (parts.length < 2) {
                throw new IOException("bad request line: " + line);
            }
            Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    String name = header.substring(0, colon).trim().toLowerCase(Locale.ENGLISH);
                    List<String> values = headers.get(name);
                    if (values == null) {
                        values = new ArrayList<String>();
                        headers.put(name, values);
                    }
                    values.add(header.substring(colon + 1).trim());
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            List<String> length = headers.get("content-length");
            List<String> encoding = headers.get("transfer-encoding");
            if (encoding != null && encoding.get(0).toLowerCase(Locale.ENGLISH).contains("chunked")) {
                for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    copy(in, buf, size);
                    readLine(in);
                }
                for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                    continue;
                }
            } else if (length != null) {
                copy(in, buf, Integer.parseInt(length.get(0).trim()));
            }
            String target = parts[1];
            if (target.startsWith("http://") || target.startsWith("https://")) {
                URI absolute = URI.create(target);
                target = absolute.getRawPath() + (absolute.getRawQuery() == null ? "" : "?" + absolute.getRawQuery());
            }
            return new Request(parts[0], target, headers, new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            int c;
            try {
                c = in.read();
            } catch (SocketException e) {
                return null;
            }
            if (c < 0) {
                return null;
            }
            while (c >= 0 && c != '\n') {
                if (c != '\r') {
                    line.append((char) c);
                }
                c = in.read();
            }
            return new String(line.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }

        private static void copy(InputStream in, ByteArrayOutputStream out, int size) throws IOException {
            byte[] chunk = new byte[4096];
            int left = size;
            while (left > 0) {
                int n = in.read(chunk, 0, Math.min(chunk.length, left));
                if (n < 0) {
                    throw new IOException("body ended early");
                }
                out.write(chunk, 0, n);
                left -= n;
            }
        }

        /** The first value of a header, by its name in any case; null if absent. */
        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase(Locale.ENGLISH));
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A cookie sent in the Cookie header, or null. */
        public String cookie(String name) {
            List<String> all = headers.get("cookie");
            if (all == null) {
                return null;
            }
            for (String line : all) {
                for (String part : line.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return null;
        }

        /** Query parameter, or form field of an x-www-form-urlencoded body. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            Map<String, String> form = new LinkedHashMap<String, String>();
            if (!body.trim().startsWith("{") && !body.trim().startsWith("[")) {
                parseForm(body, form);
            }
            return form.get(name);
        }

        public String pathVar(String name) {
            return pathVars.get(name);
        }

        /** The body as JSON (an empty object when there is none). */
        public JsonElement json() {
            if (body.trim().isEmpty()) {
                return new com.google.gson.JsonObject();
            }
            return JsonParser.parseString(body);
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IOException e) {
                    into.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
        }
    }

    /** The answer to a call. */
    public static class Response {
        public int status = 200;

        public String body;

        public String contentType = "application/json;charset=UTF-8";

        public final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();

        /** A 200 answer whose body is the object written as JSON. */
        public static Response json(Object body) {
            Response response = new Response();
            response.body = body instanceof String ? (String) body : GSON.toJson(body);
            return response;
        }

        public static Response status(int status, String message) {
            Response response = new Response();
            response.status = status;
            response.contentType = "text/plain;charset=UTF-8";
            response.body = message;
            return response;
        }

        public Response header(String name, String value) {
            List<String> values = headers.get(name);
            if (values == null) {
                values = new ArrayList<String>();
                headers.put(name, values);
            }
            values.add(value);
            return this;
        }
    }

    private static class Route {
        final String method;

        final String[] parts;

        final boolean rest;

        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method.toUpperCase();
            this.rest = template.endsWith("*");
            String t = rest ? template.substring(0, template.length() - 1) : template;
            this.parts = t.split("/", -1);
            this.handler = handler;
        }

        Map<String, String> match(String reqMethod, String path) {
            if (!method.equals(reqMethod)) {
                return null;
            }
            String[] given = path.split("/", -1);
            if (rest ? given.length < parts.length : given.length != parts.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<String, String>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    vars.put(p.substring(1, p.length() - 1), given[i]);
                } else if (!(rest && i == parts.length - 1 && p.isEmpty()) && !p.equals(given[i])) {
                    return null;
                }
            }
            if (rest) {
                StringBuilder tail = new StringBuilder();
                for (int i = parts.length - 1; i < given.length; i++) {
                    tail.append(i == parts.length - 1 ? "" : "/").append(given[i]);
                }
                vars.put("*", tail.toString());
            }
            return vars;
        }
    }
}
