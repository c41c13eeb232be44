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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ControllerServer {
    /** Answers one call; the path template may hold {name} segments and end in "*". */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final Gson GSON = new Gson();

    private final ControllerState state = new ControllerState();

    private final List<Route> routes = new ArrayList<Route>();

    private HttpsServer server;

    public ControllerServer() {
        LoginApi.register(this);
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

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) with a key made now. */
    public synchronized void start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SelfSignedKey.sslContext("127.0.0.1")));
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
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
        byte[] body = response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        for (Map.Entry<String, List<String>> header : response.headers.entrySet()) {
            for (String value : header.getValue()) {
                exchange.getResponseHeaders().add(header.getKey(), value);
            }
        }
        if (!response.headers.containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", response.contentType);
        }
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        }
        exchange.close();
    }

    /** A call as the server got it. */
    public static class Request {
        public final String method;

        public final String path;

        public final Map<String, String> query = new LinkedHashMap<String, String>();

        public final Map<String, String> pathVars = new LinkedHashMap<String, String>();

        public final String body;

        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A cookie sent in the Cookie header, or null. */
        public String cookie(String name) {
            List<String> all = exchange.getRequestHeaders().get("Cookie");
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
