/*
 * Stand-in for an AP's own HTTPS web API (what HttpClientDeviceStack and the WebView talk to):
 * login.cgi checks the user and password and opens a session (Set-Cookie SessionID) whose token
 * the page /view/main/default.html carries (var tTag); config.cgi answers the NETCONF-style
 * requests the app posts with that token - MIB reads of system name and uptime, serial number,
 * software version and interface address, and the CLI lines of a featurename (display esn,
 * system-mac, system-information, ap run-info, current-configuration, auto-diagnose and its
 * result, cloud-mng records, ip address, dns-server, ping, tracert, save, reboot, ...) - run on
 * the device's state; customize.cgi flashes the light and changes the password; close-session
 * and disconnect.cgi end a session, handshake.cgi keeps it. Runs on 127.0.0.1 with a key and
 * self-signed certificate made at start (also naming "localhost", the name 127.0.0.1 may be
 * checked under).
 */
package standin.device;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;

public class DeviceWebApi {
    private static final Pattern MESSAGE_ID = Pattern.compile("message-id=\"(\\d+)\"");

    private static final Pattern CLI_FEATURE = Pattern.compile(
        "<featurename[^>]*type=\"cli\"[^>]*>(.*?)</featurename>", Pattern.DOTALL);

    private static final Pattern CLI_FILTER = Pattern.compile("<filter type=\"cli\">(.*?)</filter>", Pattern.DOTALL);

    /** One CLI line of a featurename: element name and its text, e.g. <display> esn</display>. */
    private static final Pattern COMMAND = Pattern.compile("<([\\w-]+)[^>/]*(?:/>|>(.*?)</\\1>)", Pattern.DOTALL);

    private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    private static final String RULE = "--------------------------------------------------------------------";

    /** A session nothing was asked on for this long is closed, as the device's web idle timeout. */
    private static final long SESSION_TIMEOUT = 5 * 60 * 1000L;

    private static final char[] KEY_PASSWORD = "standin".toCharArray();

    private final String user;

    private volatile String password;

    private final String esn;

    private final String mac;

    private final String model = "AP4050DN";

    private final String version = "V200R010C00SPC500";

    private final long bootTime = System.currentTimeMillis();

    /** Sessions by their SessionID cookie. */
    private final Map<String, Session> sessions = new HashMap<String, Session>();

    private volatile String sysname = "HUAWEI";

    private volatile boolean dhcp;

    private volatile String ipAddress = "192.168.10.20";

    private volatile String mask = "255.255.255.0";

    private volatile String gateway = "192.168.10.1";

    private volatile String mainDns = "192.168.10.1";

    private volatile String spareDns = "8.8.8.8";

    private volatile String mss;

    private volatile String managementVlan;

    private volatile String controller;

    /** The last ppp line the device was sent (PPPoE account), or null. */
    private volatile String ppp;

    private volatile boolean diagnosed;

    private volatile boolean flashing;

    private volatile int reboots;

    private volatile int handshakes;

    private HttpsServer server;

    private static final class Session {
        final String token = UUID.randomUUID().toString().replace("-", "");

        volatile long lastSeen = System.currentTimeMillis();
    }

    public DeviceWebApi(String user, String password, String esn, String mac) {
        this.user = user;
        this.password = password;
        this.esn = esn;
        this.mac = mac;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public synchronized void start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext("127.0.0.1")));
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            // lets answers under way finish
            server.stop(1);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public boolean isFlashing() {
        return flashing;
    }

    public String getPpp() {
        return ppp;
    }

    public int getHandshakes() {
        return handshakes;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        String reply;
        String contentType = "text/xml;charset=UTF-8";
        Session session = session(exchange);
        if ("/login.cgi".equals(path)) {
            String name = field(body, "UserName");
            String pass = field(body, "Password");
            if (user.equals(name) && password.equals(pass)) {
                String id = UUID.randomUUID().toString().replace("-", "");
                synchronized (sessions) {
                    sessions.put(id, new Session());
                }
                exchange.getResponseHeaders().add("Set-Cookie", "SessionID=" + id + "; path=/; secure; httponly");
                reply = "0";
            } else {
                // 10: wrong user name or password
                exchange.getResponseHeaders().add("Set-Cookie", "SessionID=; path=/; secure; httponly");
                reply = "10";
            }
        } else if ("/view/main/default.html".equals(path)) {
            // The main page carries the session's token for the requests that follow; without a
            // session it is the login page.
            contentType = "text/html;charset=UTF-8";
            reply = "<!DOCTYPE html>\n<html><head><title>" + sysname + "</title>\n"
                + (session == null ? "" : "<script type=\"text/javascript\">\nvar tTag = \"" + session.token
                    + "\";\nvar htmlID = \"9999\";\n</script>\n")
                + "</head><body>" + (session == null ? "<form action=\"/login.cgi\" method=\"post\"></form>" : "")
                + "</body></html>";
        } else if (session == null || !session.token.equals(exchange.getRequestHeaders().getFirst("Token"))) {
            reply = "1008";
        } else if ("/config.cgi".equals(path)) {
            reply = config(body, exchange);
        } else if ("/customize.cgi".equals(path)) {
            reply = customize(body);
        } else if ("/disconnect.cgi".equals(path)) {
            close(exchange);
            reply = "ErrorMsg=0";
        } else if ("/handshake.cgi".equals(path)) {
            // The session was kept alive by looking it up; a good handshake has an empty answer.
            handshakes++;
            reply = "";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String config(String body, HttpExchange exchange) {
        if (body.contains("<close-session/>")) {
            close(exchange);
            return rpcOk(body);
        }
        if (body.contains("<get>") && body.contains("type=\"mib\"")) {
            return mib(body);
        }
        Matcher filter = CLI_FILTER.matcher(body);
        Matcher feature = CLI_FEATURE.matcher(body);
        String lines;
        if (filter.find()) {
            lines = filter.group(1);
        } else if (feature.find()) {
            StringBuilder commands = new StringBuilder();
            Matcher command = COMMAND.matcher(feature.group(1));
            while (command.find()) {
                String text = command.group(2) == null ? "" : unescape(command.group(2)).trim();
                commands.append(command.group(1)).append(text.isEmpty() ? "" : " " + text).append('\n');
            }
            lines = commands.toString();
        } else {
            return rpcOk(body);
        }
        StringBuilder output = new StringBuilder();
        for (String line : lines.split("\n")) {
            line = line.trim().replaceAll("\\s+", " ");
            if (line.isEmpty()) {
                continue;
            }
            String result = run(line);
            if (result == null) {
                return XML_HEAD + "<rpc-reply message-id=\"" + messageId(body)
                    + "\"><rpc-error><error-message>Error: Unrecognized command found at '^' position: " + line
                    + "</error-message></rpc-error></rpc-reply>]]>]]>";
            }
            output.append(result);
        }
        // The command's output follows the reply, as the device prints it.
        return XML_HEAD + "<rpc-reply message-id=\"" + messageId(body) + "\"><ok/></rpc-reply>\n" + output;
    }

    /** Runs one CLI line on the device's state; its output, or null when no such command. */
    private String run(String line) {
        String[] words = line.split(" ");
        switch (line) {
            case "diagnose":
            case "quit":
            // In this stub, save, quit and diagnose give empty output and change nothing, whereas
            // on a real AP save writes the running configuration to its storage.
            case "save":
                return "";
            case "display esn":
                return "ESN of device: " + esn + "\r\n";
            case "display ap all":
                // a fit AP of its own, with no RUs under it
                return "Total: 0\r\n";
            case "display system-mac":
                return "MAC address current " + mac;
            case "display system-information":
                return "====================================================\r\nSystem information\r\n"
                    + "====================================================\r\n"
                    + "Serial number          : " + esn + "\r\nCountry code           : CN\r\n"
                    + "MAC address            : " + mac + "\r\nRadio number           : 2\r\n"
                    + "IP address             : " + (dhcp ? "0.0.0.0" : ipAddress) + "\r\n"
                    + "AP type                : " + model + "\r\nBoard type             : " + model + "\r\n";
            case "display ap run-info":
                return "------------------------------------------------------------\r\n"
                    + "Software version       : " + version + "\r\nHardware version       : Ver.A\r\n"
                    + "Uptime                 : " + (System.currentTimeMillis() - bootTime) / 1000 + " seconds\r\n";
            case "display current-configuration":
                return currentConfiguration();
            case "display auto-diagnose result":
                return diagnoseResult();
            case "display cloud-mng online-fail-record":
                // The device cannot go online while it has no controller to go to.
                return controller != null ? "Info: No online fail record.\r\n"
                    : "Online fail record:\r\n" + RULE + "\r\nTime: " + new Date(bootTime + 60000L)
                        + "\r\nReason: The controller address is not configured.\r\n" + RULE + "\r\n";
            case "display cloud-mng offline-record":
                return "Info: No offline record.\r\n";
            case "dhcp-client enable":
                dhcp = true;
                return "";
            case "pppoe-client enable":
                dhcp = false;
                return "";
            case "undo tcp adjust-mss":
                mss = null;
                return "";
            // In this stub, the reboot only counts up reboots while the sessions and all state
            // stay as they were, whereas a real reboot restarts the AP and drops every web
            // session.
            case "reboot fast":
                reboots++;
                return "";
            // This factory reset only clears some fields and counts a reboot; the password,
            // sysname, static address and open sessions stay, whereas a real AP restarts and logs
            // everyone out.
            case "reset factory-configuration":
                dhcp = true;
                mainDns = null;
                spareDns = null;
                mss = null;
                managementVlan = null;
                controller = null;
                reboots++;
                return "";
            default:
                break;
        }
        if ("ppp".equals(words[0])) {
            ppp = line;
        }
        if ("interface".equals(words[0]) || "ppp".equals(words[0])) {
            return "";
        }
        if (line.startsWith("auto-diagnose ")) {
            diagnosed = true;
            return "Info: Auto diagnose started.\r\n";
        }
        if (line.startsWith("ip address ") && words.length >= 4) {
            dhcp = false;
            ipAddress = words[2];
            mask = words[3];
            if (words.length >= 6 && "gateway".equals(words[4])) {
                gateway = words[5];
            }
            return "";
        }
        if ("dns-server".equals(words[0])) {
            mainDns = words.length > 1 ? words[1] : null;
            spareDns = words.length > 2 ? words[2] : null;
            return "";
        }
        if (line.startsWith("tcp adjust-mss ") && words.length == 3) {
            mss = words[2];
            return "";
        }
        if ("management-vlan".equals(words[0]) && words.length == 2) {
            managementVlan = words[1];
            return "";
        }
        if (line.startsWith("cloud-mng controller ") && words.length == 6 && "port".equals(words[4])) {
            String address = words[2] + " " + words[3] + " port " + words[5];
            if (address.equals(controller)) {
                return "Error: The controller has the same address.\r\n";
            }
            controller = address;
            return "";
        }
        if ("led".equals(words[0])) {
            flashing = true;
            return "";
        }
        // In this stub, every ping reports one reply at 1 ms, whatever the address, and sends no
        // packets, whereas a real ping sends echo requests and reports the replies it gets or
        // their loss.
        if ("ping".equals(words[0]) && words.length == 2) {
            String address = words[1];
            return "PING " + address + ": 56 data bytes, press CTRL_C to break\r\nReply from " + address
                + ": bytes=56 Sequence=1 ttl=64 time=1 ms\r\n--- " + address
                + " ping statistics ---\r\n1 packet(s) transmitted\r\n1 packet(s) received\r\n0.00% packet loss\r\n";
        }
        // In this stub, tracert reports the target as the only hop at 1 ms, whereas a real trace
        // probes the path and lists each router on the way.
        if ("tracert".equals(words[0])) {
            String address = words[words.length - 1];
            return "traceroute to " + address + ", max hops: 30, press CTRL_C to break\r\n 1 " + address + " 1 ms\r\n";
        }
        return null;
    }

    private String currentConfiguration() {
        StringBuilder text = new StringBuilder("#\r\n sysname ").append(sysname).append("\r\n#\r\ninterface wan0\r\n");
        if (dhcp) {
            text.append(" dhcp-client enable\r\n");
        } else {
            text.append(" ip address ").append(ipAddress).append(' ').append(mask).append(" gateway ").append(gateway)
                .append("\r\n");
        }
        if (mss != null) {
            text.append(" tcp adjust-mss ").append(mss).append("\r\n");
        }
        if (managementVlan != null) {
            text.append(" management-vlan ").append(managementVlan).append("\r\n");
        }
        if (mainDns != null) {
            text.append(" dns-server ").append(mainDns).append(spareDns == null ? "" : " " + spareDns).append("\r\n");
        }
        text.append("#\r\n");
        if (controller != null) {
            text.append("cloud-mng\r\n controller ").append(controller).append("\r\n#\r\n");
        }
        return text.append("return\r\n").toString();
    }

    private String diagnoseResult() {
        if (!diagnosed) {
            return "Info: No auto-diagnose result, start auto-diagnose first.\r\n";
        }
        return "Auto-diagnose result:\r\n"
            + "Sub issue 1: CPU_ISSUE ...... successful\r\n"
            + "Sub issue 2: MEMORY_ISSUE ...... successful\r\n"
            + "Sub issue 3: EXCEPTION_ISSUE ...... " + (reboots == 0 ? "successful" : "failed") + "\r\n"
            + "Sub issue 4: CLOUD_MNG_ISSUE ...... " + (controller != null ? "successful" : "failed") + "\r\n";
    }

    private String mib(String body) {
        long uptime = (System.currentTimeMillis() - bootTime) / 10;
        StringBuilder data = new StringBuilder("<data>");
        data.append("<system><sysName>").append(sysname).append("</sysName><sysUpTime>").append(uptime)
            .append("</sysUpTime></system>");
        if (body.contains("hwWlanGlobalPara")) {
            data.append("<hwWlanGlobalPara><hwWlanAccessMaxStaNumber>64</hwWlanAccessMaxStaNumber></hwWlanGlobalPara>");
        }
        if (body.contains("EntPhysicalEntry")) {
            data.append("<EntPhysicalEntry><entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum>").append(esn)
                .append("</entPhysicalSerialNum><entPhysicalSoftwareRev>").append(version)
                .append("</entPhysicalSoftwareRev></EntPhysicalEntry>");
            data.append("<EntPhysicalEntry><entPhysicalIndex>3</entPhysicalIndex><entPhysicalName>").append(model)
                .append("</entPhysicalName></EntPhysicalEntry>");
        }
        if (body.contains("hwIfIpEntry")) {
            data.append("<hwIfIpEntry><hwIpAdEntAddr>").append(ipAddress).append("</hwIpAdEntAddr><hwIpAdEntNetMask>")
                .append(mask).append("</hwIpAdEntNetMask></hwIfIpEntry>");
        }
        data.append("</data>");
        return XML_HEAD + "<rpc-reply message-id=\"" + messageId(body) + "\">" + data + "</rpc-reply>]]>]]>";
    }

    private String customize(String body) {
        String newPassword = field(body, "NewPassword");
        if (newPassword != null) {
            if (!password.equals(field(body, "OldPassword"))) {
                return "ErrorMsg=10";
            }
            password = newPassword;
            return "ErrorMsg=0";
        }
        flashing = !body.contains("off");
        return "ErrorMsg=0";
    }

    private static String rpcOk(String body) {
        return XML_HEAD + "<rpc-reply message-id=\"" + messageId(body) + "\"><ok/></rpc-reply>]]>]]>";
    }

    private static String messageId(String body) {
        Matcher matcher = MESSAGE_ID.matcher(body);
        return matcher.find() ? matcher.group(1) : "0";
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
            .replace("&amp;", "&");
    }

    /** The caller's live session (refreshed), or null. */
    private Session session(HttpExchange exchange) {
        String id = cookie(exchange);
        synchronized (sessions) {
            Session session = id == null ? null : sessions.get(id);
            long now = System.currentTimeMillis();
            if (session != null && now - session.lastSeen > SESSION_TIMEOUT) {
                sessions.remove(id);
                return null;
            }
            if (session != null) {
                session.lastSeen = now;
            }
            return session;
        }
    }

    private void close(HttpExchange exchange) {
        synchronized (sessions) {
            sessions.remove(cookie(exchange));
        }
    }

    private static String cookie(HttpExchange exchange) {
        String all = exchange.getRequestHeaders().getFirst("Cookie");
        if (all == null) {
            return null;
        }
        for (String part : all.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && "SessionID".equals(kv[0])) {
                return kv[1];
            }
        }
        return null;
    }

    private static String field(String body, String name) {
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                try {
                    return URLDecoder.decode(kv[1], "UTF-8");
                } catch (IOException | IllegalArgumentException e) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A key pair and a self-signed certificate naming the device's address, made at start. */
    @SuppressWarnings("deprecation")
    private static SSLContext sslContext(String address) throws IOException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
            X500Principal name = new X500Principal("CN=" + address);
            long now = System.currentTimeMillis();
            cert.setSerialNumber(BigInteger.valueOf(now));
            cert.setIssuerDN(name);
            cert.setSubjectDN(name);
            cert.setNotBefore(new Date(now - 24L * 3600 * 1000));
            cert.setNotAfter(new Date(now + 365L * 24 * 3600 * 1000));
            cert.setPublicKey(pair.getPublic());
            cert.setSignatureAlgorithm("SHA256withRSA");
            cert.addExtension(X509Extensions.SubjectAlternativeName, false,
                new GeneralNames(new GeneralName[] {new GeneralName(GeneralName.iPAddress, address),
                    new GeneralName(GeneralName.dNSName, "localhost")}));
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            store.setKeyEntry("device", pair.getPrivate(), KEY_PASSWORD,
                new Certificate[] {cert.generate(pair.getPrivate())});
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot make the device's key", e);
        }
    }
}
