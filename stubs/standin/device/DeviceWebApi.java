/*
 * Stand-in for an AP's own HTTPS web API (what HttpClientDeviceStack talks to): login.cgi checks
 * the user and password and opens a session (Set-Cookie SessionID); config.cgi answers the
 * NETCONF-style requests the app posts - MIB reads of system name and uptime, serial number,
 * software version and interface address, and CLI lines such as "display esn",
 * "display current-configuration", ping, tracert, save and reboot - from the device's state;
 * customize.cgi flashes the light and changes the password; disconnect.cgi and handshake.cgi end
 * and keep the session. Runs on 127.0.0.1 with a key made at start.
 */
package standin.device;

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
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class DeviceWebApi {
    private static final Pattern MESSAGE_ID = Pattern.compile("message-id=\"(\\d+)\"");

    private final String user;

    private volatile String password;

    private final String esn;

    private final String mac;

    private final long bootTime = System.currentTimeMillis();

    private final Set<String> sessions = new HashSet<String>();

    private volatile String sysname = "HUAWEI";

    private volatile String ipAddress = "169.254.2.1";

    private volatile String mask = "255.255.255.0";

    private volatile boolean flashing;

    private volatile int reboots;

    private HttpsServer server;

    public DeviceWebApi(String user, String password, String esn, String mac) {
        this.user = user;
        this.password = password;
        this.esn = esn;
        this.mac = mac;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one), with the given TLS context. */
    public synchronized void start(int port, SSLContext ssl) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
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

    public boolean isFlashing() {
        return flashing;
    }

    public int getReboots() {
        return reboots;
    }

    public String getPassword() {
        return password;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        String reply;
        if ("/login.cgi".equals(path)) {
            String name = field(body, "UserName");
            String pass = field(body, "Password");
            if (user.equals(name) && password.equals(pass)) {
                String session = UUID.randomUUID().toString().replace("-", "");
                synchronized (sessions) {
                    sessions.add(session);
                }
                exchange.getResponseHeaders().add("Set-Cookie", "SessionID=" + session + "; path=/; secure; httponly");
                reply = "0";
            } else {
                // 10: wrong user name or password
                exchange.getResponseHeaders().add("Set-Cookie", "SessionID=; path=/; secure; httponly");
                reply = "10";
            }
        } else if (!loggedIn(exchange)) {
            reply = "1008";
        } else if ("/config.cgi".equals(path)) {
            reply = config(body);
        } else if ("/customize.cgi".equals(path)) {
            reply = customize(body);
        } else if ("/disconnect.cgi".equals(path)) {
            synchronized (sessions) {
                sessions.remove(cookie(exchange));
            }
            reply = rpcOk(body);
        } else if ("/handshake.cgi".equals(path)) {
            reply = "ErrorMsg=0";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String config(String body) {
        if (body.contains("<system")) {
            long uptime = (System.currentTimeMillis() - bootTime) / 10;
            StringBuilder data = new StringBuilder("<data>");
            data.append("<system><sysName>").append(sysname).append("</sysName><sysUpTime>").append(uptime)
                .append("</sysUpTime></system>");
            if (body.contains("hwWlanGlobalPara")) {
                data.append("<hwWlanGlobalPara><hwWlanAccessMaxStaNumber>64</hwWlanAccessMaxStaNumber></hwWlanGlobalPara>");
            }
            if (body.contains("EntPhysicalEntry")) {
                data.append("<EntPhysicalEntry><entPhysicalIndex>9</entPhysicalIndex><entPhysicalSerialNum>").append(esn)
                    .append("</entPhysicalSerialNum><entPhysicalSoftwareRev>V200R010C00</entPhysicalSoftwareRev></EntPhysicalEntry>");
                data.append("<EntPhysicalEntry><entPhysicalIndex>3</entPhysicalIndex><entPhysicalName>AP4050DN</entPhysicalName></EntPhysicalEntry>");
            }
            if (body.contains("hwIfIpEntry")) {
                data.append("<hwIfIpEntry><hwIpAdEntAddr>").append(ipAddress).append("</hwIpAdEntAddr><hwIpAdEntNetMask>")
                    .append(mask).append("</hwIpAdEntNetMask></hwIfIpEntry>");
            }
            data.append("</data>");
            return "<rpc-reply message-id=\"" + messageId(body) + "\">" + data + "</rpc-reply>]]>]]>";
        }
        if (body.contains("display esn")) {
            return cli(body, "ESN of master: " + esn);
        }
        if (body.contains("display current-configuration")) {
            return cli(body, "#\r\n sysname " + sysname + "\r\n#\r\ninterface Vlanif1\r\n ip address " + ipAddress + " "
                + mask + "\r\n#\r\n");
        }
        if (body.contains("display mac")) {
            return cli(body, "MAC address current " + mac);
        }
        if (body.contains("<ping>")) {
            String address = between(body, "<ping>", "</ping>").trim();
            return cli(body, "PING " + address + ": 56 data bytes\r\nReply from " + address
                + ": bytes=56 Sequence=1 ttl=64 time=1 ms\r\n--- " + address
                + " ping statistics ---\r\n1 packet(s) transmitted\r\n1 packet(s) received\r\n0.00% packet loss");
        }
        if (body.contains("<tracert>")) {
            String address = between(body, "<tracert>", "</tracert>").replace("-w 1000", "").trim();
            return cli(body, "traceroute to " + address + ", max hops: 30\r\n 1 " + address + " 1 ms");
        }
        if (body.contains("<reboot>")) {
            reboots++;
        }
        return rpcOk(body);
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

    private static String cli(String body, String output) {
        return "<rpc-reply message-id=\"" + messageId(body) + "\"><ok/><cli-output>" + output
            + "</cli-output></rpc-reply>]]>]]>";
    }

    private static String rpcOk(String body) {
        return "<rpc-reply message-id=\"" + messageId(body) + "\"><ok/></rpc-reply>]]>]]>";
    }

    private static String messageId(String body) {
        Matcher matcher = MESSAGE_ID.matcher(body);
        return matcher.find() ? matcher.group(1) : "0";
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        int to = text.indexOf(end, from + start.length());
        return from < 0 || to < 0 ? "" : text.substring(from + start.length(), to);
    }

    private boolean loggedIn(HttpExchange exchange) {
        String session = cookie(exchange);
        synchronized (sessions) {
            return session != null && sessions.contains(session);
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
                } catch (IOException e) {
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
}
