/*
 * Stand-in for the WLAN planner service the WLAN tools use (log in, planner user, project list,
 * buildings and floors of a project, floor plans and the APs placed on them, AP radio information,
 * floor map images, hot map points, emulation of a floor's coverage). It runs over plain HTTP on
 * 127.0.0.1 at the address entered on the planner log-in screen (LoginWlanActivity), holds one
 * account and the projects, buildings, floors, floor plans and APs added to it, and answers each
 * call from that state: calls without the token handed out at log-in get the "sso/logout" page the
 * app treats as an ended session.
 * The emulation works out, over the pixels of a floor's plan, what the floor's APs give there:
 * each radio sends at its power over a log-distance path loss (free space to 1 m, exponent 3
 * beyond) at its channel's frequency; the strongest radio is the signal (RSSI), the radios on its
 * channel the interference (SNR over a -95 dBm noise floor), an HT20 single-stream rate table the
 * PHY rate, and 60% of that the application rate. Each is drawn as a PNG heat map.
 */
package standin.tools;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class WlanPlannerServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;

    private final String userName;

    private final String password;

    private volatile String token;

    private final Map<String, Map<String, Object>> projects = new LinkedHashMap<>();

    private final Map<String, List<Map<String, Object>>> children = new ConcurrentHashMap<>();

    private final Map<String, Map<String, Object>> aps = new ConcurrentHashMap<>();

    private final Map<String, Map<String, Object>> floorPlans = new ConcurrentHashMap<>();

    private final Map<String, byte[]> floorImages = new ConcurrentHashMap<>();

    private final Map<String, String> points = new ConcurrentHashMap<>();

    private final Map<String, String> planProjects = new ConcurrentHashMap<>();

    /** Each user's emulation state as queryFunctionState reports it (a percentage). */
    private final Map<String, String> functionStates = new ConcurrentHashMap<>();

    /** The floor each user's emulation was made for, so closing it drops its images. */
    private final Map<String, String> emulatedFloors = new ConcurrentHashMap<>();

    private final List<String> emulationRequests = new ArrayList<>();

    /** Heat map names of the floor view (2.4G and 5G together) with the value each one draws. */
    private static final String[][] EMULATION_IMAGES = {{"rssi245.png", "RSSI"}, {"sinr245.png", "SNR"},
        {"phys245.png", "PHY"}};

    public WlanPlannerServer(int port, String userName, String password) throws IOException {
        this.userName = userName;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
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

    public WlanPlannerServer start() {
        server.start();
        return this;
    }

    private boolean stopped;

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void addProject(String id, String name, int apCount) {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("projectId", id);
        project.put("projectName", name);
        project.put("apCount", String.valueOf(apCount));
        project.put("switchCount", "0");
        project.put("updated", "2026-01-01");
        projects.put(id, project);
    }

    /**
     * Adds a building (node type 2) to a project, or a floor (node type 3) to a building; the app
     * asks for the floors of each building and passes over floors placed straight under a project.
     */
    public void addNode(String parentId, String id, String name, String floorNumber) {
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("id", id);
        node.put("nodeName", name);
        node.put("nodeType", floorNumber == null ? "2" : "3");
        if (floorNumber != null) {
            node.put("floorNumber", floorNumber);
        }
        children.computeIfAbsent(parentId, k -> new ArrayList<Map<String, Object>>()).add(node);
    }

    /**
     * Gives a floor its plan: queryNodeById names the image and its scale (metres a pixel), and
     * /floorimages/PROJECT/IMAGE/IMAGE.jpg serves the picture.
     */
    public void setFloorPlan(String projectId, String floorId, String imageId, double scale, byte[] jpg) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("id", imageId);
        plan.put("scale", scale);
        floorPlans.put(floorId, plan);
        planProjects.put(floorId, projectId);
        floorImages.put(projectId + "/" + imageId + "/" + imageId + ".jpg", jpg);
    }

    /** Places an AP with a 2.4G and a 5G radio on a floor at the given point of its plan. */
    public void addAp(String floorId, String apId, String apName, String apMac, float x, float y,
        String channel2, String channel5) {
        Map<String, Object> ap = new LinkedHashMap<>();
        ap.put("floorId", floorId);
        ap.put("id", apId);
        ap.put("apName", apName);
        ap.put("apMac", apMac);
        ap.put("pointX", x);
        ap.put("pointY", y);
        ap.put("channel2", channel2);
        ap.put("channel5", channel5);
        aps.put(apId, ap);
    }

    /** The APs of a floor as queryApInfoInitListBySubImgId lists them. */
    private List<Object> apsOf(String floorId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> ap : aps.values()) {
            if (floorId.equals(ap.get("floorId"))) {
                Map<String, Object> item = new LinkedHashMap<>(ap);
                item.remove("floorId");
                item.put("apTypeName", "AP");
                list.add(item);
            }
        }
        return list;
    }

    /** One AP's radio information as queryApByApId answers it (frequency 1 = 2.4G, 2 = 5G; band 1 = HT20). */
    private Map<String, Object> radioOf(String apId) {
        Map<String, Object> ap = aps.get(apId);
        if (ap == null) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("apName", ap.get("apName"));
        info.put("apType", "AP");
        info.put("apMAC", ap.get("apMac"));
        info.put("apSetType", "1");
        // its address, serial number, place and ceiling height, worked out from its MAC and point
        String[] mac = ((String) ap.get("apMac")).split(":");
        int last = Integer.parseInt(mac[mac.length - 1], 16);
        info.put("apIp", "10.1." + Integer.parseInt(mac[mac.length - 2], 16) + "." + last);
        info.put("apSN", "2102" + String.join("", mac).toUpperCase());
        String floor = "";
        for (List<Map<String, Object>> nodes : children.values()) {
            for (Map<String, Object> node : nodes) {
                if (node.get("id").equals(ap.get("floorId"))) {
                    floor = (String) node.get("nodeName");
                }
            }
        }
        info.put("apRemark", floor + " (" + Math.round(((Number) ap.get("pointX")).doubleValue()) + ", "
            + Math.round(((Number) ap.get("pointY")).doubleValue()) + ")");
        info.put("apHigh", (3 + last % 3 * 0.5) + "m");
        List<Map<String, Object>> radios = new ArrayList<>();
        String[] channels = {(String) ap.get("channel2"), (String) ap.get("channel5")};
        for (int i = 0; i < channels.length; i++) {
            Map<String, Object> radio = new LinkedHashMap<>();
            radio.put("apFrequency", String.valueOf(i + 1));
            radio.put("apChannel", channels[i]);
            radio.put("apPower", 20);
            radio.put("freband", "1");
            radios.add(radio);
        }
        info.put("apFrequencyDtos", radios);
        return info;
    }

    /** Hot map points last uploaded for a floor, as the JSON the app sent. */
    public String getPoints(String floorId) {
        return points.get(floorId);
    }

    /** The floors emulations were asked for, in the order asked. */
    public synchronized List<String> getEmulationRequests() {
        return new ArrayList<>(emulationRequests);
    }

    /**
     * The heat map of one value (RSSI dBm, SNR dB, PHY or APP Mbps) over the floor's plan, as a
     * PNG of the plan's size, or null for a floor without a plan.
     */
    private byte[] emulate(String floorId, String type) throws IOException {
        Map<String, Object> plan = floorId == null ? null : floorPlans.get(floorId);
        if (plan == null) {
            return null;
        }
        String imageId = (String) plan.get("id");
        BufferedImage floor = ImageIO.read(new ByteArrayInputStream(
            floorImages.get(planProjects.get(floorId) + "/" + imageId + "/" + imageId + ".jpg")));
        double scale = (Double) plan.get("scale");
        List<double[]> radios = new ArrayList<>();
        for (Object item : apsOf(floorId)) {
            Map<?, ?> ap = (Map<?, ?>) item;
            for (Object radio : (List<?>) radioOf((String) ap.get("id")).get("apFrequencyDtos")) {
                Map<?, ?> r = (Map<?, ?>) radio;
                double channel = Double.parseDouble((String) r.get("apChannel"));
                double mhz = "1".equals(r.get("apFrequency")) ? 2407 + 5 * channel : 5000 + 5 * channel;
                radios.add(new double[] {((Number) ap.get("pointX")).doubleValue(),
                    ((Number) ap.get("pointY")).doubleValue(), ((Number) r.get("apPower")).doubleValue(), mhz});
            }
        }
        BufferedImage image = new BufferedImage(floor.getWidth(), floor.getHeight(), BufferedImage.TYPE_INT_ARGB);
        double[] rssi = new double[radios.size()];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int best = -1;
                for (int i = 0; i < rssi.length; i++) {
                    double[] r = radios.get(i);
                    double metres = Math.max(1, Math.hypot(x - r[0], y - r[1]) * scale);
                    rssi[i] = r[2] - (20 * Math.log10(r[3]) - 27.55 + 30 * Math.log10(metres));
                    if (best < 0 || rssi[i] > rssi[best]) {
                        best = i;
                    }
                }
                if (best < 0) {
                    continue;
                }
                double noise = Math.pow(10, -9.5);
                for (int i = 0; i < rssi.length; i++) {
                    if (i != best && radios.get(i)[3] == radios.get(best)[3]) {
                        noise += Math.pow(10, rssi[i] / 10);
                    }
                }
                double snr = rssi[best] - 10 * Math.log10(noise);
                double phy = phyRate(snr);
                double share;
                if ("RSSI".equals(type)) {
                    share = (rssi[best] + 90) / 60;
                } else if ("SNR".equals(type)) {
                    share = snr / 40;
                } else if ("PHY".equals(type)) {
                    share = phy / 65;
                } else {
                    share = phy * 0.6 / 39;
                }
                if (share > 0) {
                    int rgb = Color.HSBtoRGB((float) Math.min(1, share) / 3, 1, 1);
                    image.setRGB(x, y, 0x99000000 | (rgb & 0xFFFFFF));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** HT20 single-stream rate (Mbps) of the highest MCS the SNR carries. */
    private static double phyRate(double snr) {
        double[] least = {2, 5, 9, 11, 15, 18, 20, 25};
        double[] rates = {6.5, 13, 19.5, 26, 39, 52, 58.5, 65};
        double rate = 0;
        for (int i = 0; i < least.length; i++) {
            if (snr >= least[i]) {
                rate = rates[i];
            }
        }
        return rate;
    }

    /** Where the floor view fetches a floor's heat maps: next to the plan, under the plan's image id. */
    private String emulationDir(String floorId) {
        return planProjects.get(floorId) + "/" + floorPlans.get(floorId).get("id") + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        JsonObject body = readBody(exchange.getRequestBody());
        if (path.endsWith("/accounts/app/auth")) {
            if (userName.equals(str(body, "userName")) && password.equals(str(body, "password"))) {
                token = UUID.randomUUID().toString();
                reply(exchange, 200, "{\"data\":{\"token\":\"" + token + "\",\"userType\":\"admin\"}}");
            } else {
                reply(exchange, 401, "{\"errcode\":\"401\"}");
            }
            return;
        }
        String sent = exchange.getRequestHeaders().getFirst("Csrf-Token");
        if (token == null || !token.equals(sent)) {
            reply(exchange, 200, "<html>sso/logout</html>");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (path.endsWith("/userLoginInit")) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", "user-" + str(body, "userName"));
            answer.put("data", data);
        } else if (path.endsWith("/list/wlanProject")) {
            answer.put("data", page(uri.getQuery()));
        } else if (path.endsWith("/list/floorProjectById") || path.endsWith("/list/floorChildById")) {
            List<Map<String, Object>> nodes = children.get(str(body, "projectId"));
            answer.put("prjFloorList", nodes == null ? new ArrayList<Object>() : nodes);
        } else if (path.endsWith("/queryNodeById")) {
            Map<String, Object> plan = floorPlans.get(str(body, "subImgId"));
            if (plan != null) {
                answer.putAll(plan);
            }
        } else if (path.endsWith("/queryApInfoInitListBySubImgId")) {
            answer.put("data", apsOf(str(body, "subImgId")));
        } else if (path.startsWith("/floorimages/")) {
            String name = path.substring("/floorimages/".length());
            sendImage(exchange, floorImages.get(name), name.endsWith(".png") ? "image/png" : "image/jpeg");
            return;
        } else if (path.endsWith("/getEmulationGraphi") && uri.getQuery() != null) {
            // The whole-network hot map fetches one heat map a call: ?type=RSSI|SNR|PHY|APP&nodeId=FLOOR.
            Map<String, String> query = query(uri.getQuery());
            synchronized (this) {
                emulationRequests.add(query.get("nodeId"));
            }
            sendImage(exchange, emulate(query.get("nodeId"), query.get("type")), "image/png");
            return;
        } else if (path.endsWith("/getEmulationGraphi")) {
            // The floor view's run: the heat maps are made and left next to the floor's plan.
            String floorId = str(body, "subImgId");
            synchronized (this) {
                emulationRequests.add(floorId);
            }
            if (!floorPlans.containsKey(floorId)) {
                reply(exchange, 404, "{}");
                return;
            }
            String userId = str(body, "userId");
            functionStates.put(userId, "0");
            emulatedFloors.put(userId, floorId);
            for (String[] image : EMULATION_IMAGES) {
                floorImages.put(emulationDir(floorId) + image[0], emulate(floorId, image[1]));
            }
            functionStates.put(userId, "100");
            answer.put("result", "ok");
        } else if (path.endsWith("/queryFunctionState")) {
            answer.put("state", functionStates.get(str(body, "userId")));
        } else if (path.endsWith("/closeEmulationState")) {
            String userId = query(uri.getQuery()).get("userId");
            String floorId = userId == null ? null : emulatedFloors.remove(userId);
            if (floorId == null) {
                reply(exchange, 404, "{}");
                return;
            }
            functionStates.remove(userId);
            for (String[] image : EMULATION_IMAGES) {
                floorImages.remove(emulationDir(floorId) + image[0]);
            }
            answer.put("result", "ok");
        } else if (path.endsWith("/queryApByApId")) {
            answer.put("data", radioOf(str(body, "apId")));
        } else if (path.endsWith("/hotmap/points/upload")) {
            JsonObject pointsData = JsonParser.parseString(str(body, "pointsData")).getAsJsonObject();
            String nodeId = pointsData.has("nodeId") ? pointsData.get("nodeId").getAsString() : "";
            points.put(nodeId, pointsData.toString());
            answer.put("result", "ok");
        } else if (path.endsWith("/hotmap/points/query")) {
            // a floor without points yet is answered with its id and no paths
            answer.put("nodeId", str(body, "floorId"));
            String stored = points.get(str(body, "floorId"));
            reply(exchange, 200, stored == null ? GSON.toJson(answer) : stored);
            return;
        } else {
            reply(exchange, 404, "{}");
            return;
        }
        reply(exchange, 200, GSON.toJson(answer));
    }

    private synchronized List<Object> page(String query) {
        Map<String, String> values = query(query);
        int index = values.containsKey("pageIndex") ? Integer.parseInt(values.get("pageIndex")) : 1;
        int size = values.containsKey("pageSize") ? Integer.parseInt(values.get("pageSize")) : 10;
        List<Object> all = new ArrayList<Object>(projects.values());
        int from = Math.max(0, (index - 1) * size);
        return from >= all.size() ? new ArrayList<Object>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, String> query(String query) {
        Map<String, String> values = new LinkedHashMap<>();
        if (query != null) {
            for (String part : query.split("&")) {
                String[] kv = part.split("=", 2);
                if (kv.length == 2) {
                    values.put(kv[0], kv[1]);
                }
            }
        }
        return values;
    }

    private static void sendImage(HttpExchange exchange, byte[] image, String type) throws IOException {
        if (image == null) {
            reply(exchange, 404, "{}");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(image);
        }
    }

    private static String str(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
