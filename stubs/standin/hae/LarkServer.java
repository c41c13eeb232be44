/*
 * Stand-in for the mobile cloud services the hae SDK (com.huawei.hae.mcloud) talks to: the
 * sign-in service (LoginAutoReg, Logout), the app store's version check (UnionStoreApi), the
 * bundle version report, the client log upload (fg/ClientLog) and file download with ranges
 * (/files/NAME). It
 * runs on 127.0.0.1 over HTTPS with a certificate it makes for that address, and is reached
 * through the app's "domain" setting (https://127.0.0.1:PORT/mcloud/mag).
 */
package standin.hae;

import com.aayushatharva.brotli4j.Brotli4jLoader;
import com.aayushatharva.brotli4j.decoder.Decoder;
import com.aayushatharva.brotli4j.decoder.DecoderJNI;
import com.aayushatharva.brotli4j.decoder.DirectDecompress;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;

/**
 * All requests reach dispatch, which strips the /mcloud/mag prefix, picks a service by the rest of
 * the path, always closes the exchange, and turns a RuntimeException into a 500 carrying the
 * exception text. A login adds a random session id to the set and returns it as the MAGSESSION
 * cookie; the version check and the log upload need that cookie and otherwise answer errorCode
 * 1000 with the header magRequestStatus 1000, while logout, the bundle report and downloads need
 * none. The shape of the version answer depends on the reqStoreType header (1, 2 or anything
 * else), and its content on comparing appVCode with the code set through publish. The key pair and
 * self-signed certificate are made once per process in static fields, so certificate() works
 * before any server starts. Downloads honour one "bytes=start-end" range and, when bytesPerSecond
 * is above 0, sleep after each 4096-byte chunk to hold that rate.
 */
public class LarkServer {
    /** Path of the services under the host. */
    public static final String BASE = "/mcloud/mag";

    /** Path of the downloadable files under the host. */
    public static final String FILES = "/files/";

    private static final String SESSION = "MAGSESSION";

    private static final char[] PASSWORD = "standin".toCharArray();

    /** One key a process, so a client trusts every instance once it trusts the certificate. */
    private static KeyStore keyStore;

    private static X509Certificate certificate;

    private static final Gson GSON = new Gson();

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final Map<String, byte[]> uploadedLogs = new ConcurrentHashMap<>();

    private final Map<String, Integer> latestVersions = new ConcurrentHashMap<>();

    private volatile int bytesPerSecond;

    private HttpsServer server;

    /** The certificate the server presents, for the client's trust store. */
    public static synchronized X509Certificate certificate() throws IOException {
        makeKey();
        return certificate;
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one). */
    public synchronized void start(int port) throws IOException {
        makeKey();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
        } catch (Exception e) {
            throw new IOException("cannot set up TLS", e);
        }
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
        return server.getAddress().getPort();
    }

    /** Address of a file offered for download. */
    public String fileUrl(String name) {
        return "https://127.0.0.1:" + getPort() + FILES + name;
    }

    /** Host address as the SDK's "domain" setting holds it. */
    public String domain() {
        return "https://127.0.0.1:" + getPort() + BASE;
    }

    /** Offers a file for download at /files/NAME. */
    public void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    /** Sends download bodies at most this fast (0: no limit). */
    public void setBytesPerSecond(int bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    /** The store's newest version code of an app. */
    public void publish(String appName, int versionCode) {
        latestVersions.put(appName, versionCode);
    }

    /** Log files received, by name, as plain text. */
    public Map<String, byte[]> uploadedLogs() {
        return uploadedLogs;
    }

    public boolean hasSession() {
        return !sessions.isEmpty();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith(BASE)) {
                path = path.substring(BASE.length());
            }
            if ("/LoginAutoReg".equals(path)) {
                login(exchange);
            } else if ("/Logout".equals(path)) {
                logout(exchange);
            } else if ("/UnionStoreApi".equals(path)) {
                checkVersion(exchange);
            } else if (path.endsWith("/reportBundleInfo")) {
                send(exchange, 200, json("result", "success"), null);
            } else if ("/fg/ClientLog".equals(path)) {
                uploadLog(exchange);
            } else if (path.startsWith(FILES)) {
                download(exchange, path.substring(FILES.length()));
            } else {
                send(exchange, 404, "no such service", null);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e), null);
        } finally {
            exchange.close();
        }
    }

    /**
     * The login name and password come RSA-encrypted for the service's key, which this stand-in
     * does not hold: it takes any pair of fields that are each one encrypted block.
     */
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(readBody(exchange));
        String loginName = form.get("loginName");
        String password = form.get("Password");
        Map<String, Object> user = new LinkedHashMap<>();
        if (!isEncryptedBlock(loginName) || !isEncryptedBlock(password)) {
            user.put("login", "failed");
            user.put("errorCode", 1101);
            user.put("errorMessage", "user name or password is wrong");
            send(exchange, 200, GSON.toJson(user), null);
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        user.put("login", "successed");
        user.put("errorCode", 0);
        user.put("uid", "u" + Math.abs(loginName.hashCode()));
        user.put("userCN", "user");
        user.put("pubKeyFlag", form.get("publicKeyFlag"));
        exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/");
        send(exchange, 200, GSON.toJson(user), null);
    }

    private static boolean isEncryptedBlock(String field) {
        if (field == null || field.isEmpty()) {
            return false;
        }
        try {
            byte[] block = Base64.getDecoder().decode(field);
            return block.length >= 64;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void logout(HttpExchange exchange) throws IOException {
        String session = cookie(exchange, SESSION);
        if (session != null) {
            sessions.remove(session);
        }
        send(exchange, 200, json("logoutResult", "success"), null);
    }

    /** Without a session the SDK is told its cookie expired. */
    private boolean checkSession(HttpExchange exchange) throws IOException {
        String session = cookie(exchange, SESSION);
        if (session != null && sessions.contains(session)) {
            return true;
        }
        exchange.getResponseHeaders().add("magRequestStatus", "1000");
        send(exchange, 200, json("errorCode", 1000), null);
        return false;
    }

    private void checkVersion(HttpExchange exchange) throws IOException {
        if (!checkSession(exchange)) {
            return;
        }
        String appName = exchange.getRequestHeaders().getFirst("aliasName");
        String storeType = exchange.getRequestHeaders().getFirst("reqStoreType");
        Integer latest = appName == null ? null : latestVersions.get(appName);
        int current;
        try {
            current = Integer.parseInt(String.valueOf(exchange.getRequestHeaders().getFirst("appVCode")).trim());
        } catch (NumberFormatException e) {
            current = 0;
        }
        boolean known = latest != null;
        boolean newest = known && current >= latest;
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("1".equals(storeType)) {
            answer.put("status", known ? "1" : "0");
            answer.put("MS_LATEST_VERSION", newest || !known ? 1 : 0);
            send(exchange, 200, GSON.toJson(answer), null);
        } else if ("2".equals(storeType)) {
            answer.put("bundleId", !known ? "-1" : newest ? "0" : appName + "-" + latest);
            send(exchange, 200, GSON.toJson(new Object[]{answer}), null);
        } else {
            answer.put("status", known ? "1" : "0");
            answer.put("msg", known ? "" : "unknown app");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", newest ? "1" : "2");
            answer.put("result", result);
            send(exchange, 200, GSON.toJson(answer), null);
        }
    }

    /** Takes one log file a call; a "br" Lark-Encoding means the body is Brotli-compressed. */
    private void uploadLog(HttpExchange exchange) throws IOException {
        byte[] body = readBody(exchange);
        if (!checkSession(exchange)) {
            return;
        }
        if ("br".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Lark-Encoding"))) {
            Brotli4jLoader.ensureAvailability();
            DirectDecompress result = Decoder.decompress(body);
            if (result.getResultStatus() != DecoderJNI.Status.DONE) {
                send(exchange, 200, "{\"errorCode\":27004,\"errorMessage\":\"bad brotli data\"}", null);
                return;
            }
            body = result.getDecompressedData();
        }
        String name = exchange.getRequestHeaders().getFirst("fileName");
        if (name == null) {
            name = "log-" + uploadedLogs.size();
        }
        uploadedLogs.put(name, body);
        send(exchange, 200, "{\"errorCode\":0,\"errorMessage\":\"ok\"}", null);
    }

    /** Serves a whole file or the byte range asked, with its CRC32 as check code. */
    private void download(HttpExchange exchange, String name) throws IOException {
        byte[] content = files.get(name);
        if (content == null) {
            send(exchange, 404, "no such file", null);
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(content);
        exchange.getResponseHeaders().add("EDM-Content-CRC32", Long.toHexString(crc.getValue()));
        exchange.getResponseHeaders().add("Content-Disposition", "attachment;filename=" + name);
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = 0;
        long end = content.length - 1;
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring("bytes=".length()).split("-", 2);
            start = Long.parseLong(parts[0].trim());
            if (parts.length > 1 && !parts[1].trim().isEmpty()) {
                end = Math.min(end, Long.parseLong(parts[1].trim()));
            }
            if (start > end) {
                send(exchange, 416, "", null);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
        }
        int length = (int) (end - start + 1);
        exchange.sendResponseHeaders(status, length);
        OutputStream out = exchange.getResponseBody();
        int chunk = 4096;
        for (int off = 0; off < length; off += chunk) {
            int n = Math.min(chunk, length - off);
            out.write(content, (int) start + off, n);
            out.flush();
            int rate = bytesPerSecond;
            if (rate > 0) {
                try {
                    Thread.sleep(Math.max(1, n * 1000L / rate));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        out.close();
    }

    private static String json(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return GSON.toJson(map);
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type == null ? "application/json;charset=UTF-8" : type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            // The SDK sends the fields URL-encoded once.
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static synchronized void makeKey() throws IOException {
        if (keyStore != null) {
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
            X500Principal name = new X500Principal("CN=127.0.0.1");
            long now = System.currentTimeMillis();
            cert.setSerialNumber(BigInteger.valueOf(now));
            cert.setIssuerDN(name);
            cert.setSubjectDN(name);
            cert.setNotBefore(new Date(now - 24L * 3600 * 1000));
            cert.setNotAfter(new Date(now + 365L * 24 * 3600 * 1000));
            cert.setPublicKey(pair.getPublic());
            cert.setSignatureAlgorithm("SHA256withRSA");
            cert.addExtension(X509Extensions.SubjectAlternativeName, false,
                new GeneralNames(new GeneralName[] {new GeneralName(GeneralName.iPAddress, "127.0.0.1")}));
            certificate = cert.generate(pair.getPrivate());
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setKeyEntry("lark", pair.getPrivate(), PASSWORD, new Certificate[] {certificate});
            keyStore = store;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot make the server's key", e);
        }
    }
}
