/*
 * Stand-in for the network controller (see ControllerServer): the deployment side of its REST API
 * that the deployment screens call - devices by ESN, MAC or BSSID, moving devices (a replace,
 * MonitorApi's one handler for both sides, moves the installed points here too), buildings and
 * floors with their plan images, planned and installed points, tags and the south-bound address
 * devices register to. The site list, a new site, adding, reading and changing a device and a
 * site's SSIDs are MonitorApi's, for both sides. It answers from ControllerState (device groups
 * and devices are JSON objects there) and from what it was sent; the floors, points, tags and
 * SSIDs it keeps under the area "deploy".
 */
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DeployApi {
    /** Error code the app reads as "the session has ended, log in again". */
    public static final String RELOGIN = "0035010002";

    private static final String MOBILE = "/controller/cloud/v2/mobile";

    /** What the deployment side keeps besides groups and devices. */
    public static final class Deploy {
        /** Buildings: buildingId, buildingName, deviceGroupId, floors (floorId, floorName, floorNumber). */
        public final List<JsonObject> buildings = new ArrayList<JsonObject>();

        /** Plan image bytes of a floor (a PNG), by floorId; the app downloads it zipped. */
        public final Map<String, byte[]> floorImages = new LinkedHashMap<String, byte[]>();

        /** When each floor's plan image was last set ("yyyy-MM-dd HH:mm:ss"), by floorId. */
        public final Map<String, String> floorImageTimes = new LinkedHashMap<String, String>();

        /** Planned points: planPointId, floorId, planPointName, planpointX, planpointY, planpointStatus. */
        public final List<JsonObject> planPoints = new ArrayList<JsonObject>();

        /** Installed points: apEsn, floorId, apName, apRealX, apRealY, planPointId, reason, mac. */
        public final List<JsonObject> realPoints = new ArrayList<JsonObject>();

        /** Tags of a device group: id, name. */
        public final Map<String, List<JsonObject>> tags = new LinkedHashMap<String, List<JsonObject>>();

        /** SSIDs configured on a site, by site id. */
        public final Map<String, JsonArray> ssids = new LinkedHashMap<String, JsonArray>();

        /** Where devices register: domainName, businessIp, port. */
        public JsonObject southBound = new JsonObject();
    }

    private DeployApi() {
    }

    public static Deploy deploy(ControllerState state) {
        return state.area("deploy", Deploy::new);
    }

    /** Adds a device group (site) to a tenant and returns it. */
    public static JsonObject addDeviceGroup(ControllerState state, String tenantId, String name) {
        JsonObject group = new JsonObject();
        group.addProperty("deviceGroupId", UUID.randomUUID().toString());
        group.addProperty("name", name);
        group.addProperty("groupType", "site");
        group.addProperty("tenantId", tenantId);
        group.addProperty("totalDeviceNum", 0);
        group.addProperty("faultDeviceNum", 0);
        state.deviceGroups.add(group);
        return group;
    }

    /** Sets a floor's plan image (PNG bytes) and records the time it changed. */
    public static void putFloorImage(ControllerState state, String floorId, byte[] png) {
        deploy(state).floorImages.put(floorId, png);
        deploy(state).floorImageTimes.put(floorId,
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
    }

    /** Adds a device the controller knows (by its ESN) to a group and returns it. */
    public static JsonObject addDevice(ControllerState state, String groupId, String esn, String mac, String type) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", UUID.randomUUID().toString());
        device.addProperty("esn", esn);
        device.addProperty("mac", mac);
        device.addProperty("type", type);
        device.addProperty("deviceName", type + "-" + esn.substring(Math.max(0, esn.length() - 4)));
        device.addProperty("deviceGroupId", groupId);
        device.addProperty("status", 0);
        state.devices.add(device);
        return device;
    }

    /** Keeps the position and the tags an add-device request gives (the app sends tag ids as the text of an array). */
    static void placement(JsonObject body, JsonObject device) {
        for (String field : new String[] {"gisLon", "gisLat"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                device.addProperty(field, body.get(field).getAsFloat());
            }
        }
        JsonElement tags = body.get("tagList");
        if (tags != null && !tags.isJsonNull()) {
            device.add("tagList", tags.isJsonPrimitive() ? JsonParser.parseString(tags.getAsString()) : tags);
        }
    }

    /** A device planned by name takes the ESN a modify request gives it. */
    static void bind(JsonObject body, JsonObject device) {
        String esn = str(body, "esn");
        if (esn != null && !esn.isEmpty()) {
            device.addProperty("esn", esn);
        }
    }

    static void register(ControllerServer server) {
        final ControllerState state = server.getState();
        server.handle("GET", MOBILE + "/tenantmananger/tenants/current", request -> {
            ControllerState.Session session = session(state, request);
            if (session == null) {
                return relogin();
            }
            ControllerState.Tenant tenant = state.tenants.get(session.tenantId);
            JsonObject data = new JsonObject();
            data.addProperty("tenantId", tenant.id);
            data.addProperty("tenantName", tenant.name);
            // The app's tenant types: "1" is an MSP (it cannot deploy), "2" a tenant.
            data.addProperty("tenantType", "msp".equals(tenant.type) ? "1" : "2");
            return ok(data);
        });
        server.handle("GET", MOBILE + "/devicemanager/devices", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String esn = request.param("esn");
            JsonObject device = find(state.devices, "esn", esn);
            if (device == null) {
                // the app reads a reply with data and an error message as a device the controller does not know
                JsonObject unknown = new JsonObject();
                unknown.addProperty("esn", esn);
                return error("0303000004", "no such device", unknown);
            }
            return ok(device);
        });
        server.handle("GET", MOBILE + "/devicemanager/devices/mac/{bssid}", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String bssid = request.pathVar("bssid");
            JsonArray data = new JsonArray();
            for (JsonObject device : state.devices) {
                if (bssid != null && sameMac(bssid, str(device, "mac"))) {
                    JsonObject found = new JsonObject();
                    found.addProperty("bssid", bssid);
                    found.addProperty("deviceEsn", str(device, "esn"));
                    found.addProperty("deviceMac", str(device, "mac"));
                    data.add(found);
                }
            }
            return ok(data);
        });
        server.handle("POST", "/controller/campus/v2/devices/list", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String groupId = str(request.json().getAsJsonObject(), "deviceGroupId");
            JsonArray data = new JsonArray();
            for (JsonObject device : state.devices) {
                if (groupId != null && !groupId.equals(str(device, "deviceGroupId"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("id", str(device, "deviceId"));
                item.addProperty("name", str(device, "deviceName"));
                item.addProperty("esn", str(device, "esn"));
                data.add(item);
            }
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/building/detailWithImage", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String groupId = str(request.json().getAsJsonObject(), "deviceGroupId");
            JsonArray buildings = new JsonArray();
            for (JsonObject building : deploy(state).buildings) {
                if (building.get("deviceGroupId").getAsString().equals(groupId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("buildingId", str(building, "buildingId"));
                    item.addProperty("buildingName", str(building, "buildingName"));
                    item.addProperty("deployWholes", false);
                    JsonArray floors = new JsonArray();
                    for (JsonElement floor : building.getAsJsonArray("floors")) {
                        JsonObject f = floor.getAsJsonObject().deepCopy();
                        f.addProperty("buildingId", str(building, "buildingId"));
                        floors.add(f);
                    }
                    item.add("floorList", floors);
                    buildings.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("deviceGroupId", groupId);
            data.add("floorAndBanList", buildings);
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/building/floorImage", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            JsonObject body = request.json().getAsJsonObject();
            String floorId = body.has("floorId") ? str(body, "floorId") : str(body, "flooId");
            byte[] image = zip(floorId + ".png", deploy(state).floorImages.get(floorId));
            JsonObject data = new JsonObject();
            data.addProperty("flooId", floorId);
            JsonArray bytes = new JsonArray();
            if (image != null) {
                for (byte b : image) {
                    bytes.add(b);
                }
            }
            data.add("file", bytes);
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/floor/floorImageUpdateTime", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String floorId = str(request.json().getAsJsonObject(), "floorId");
            String time = deploy(state).floorImageTimes.get(floorId);
            JsonObject data = new JsonObject();
            data.addProperty("floorId", floorId);
            data.addProperty("imgTime", time == null ? "" : time);
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/floor/planPoints", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String floorId = str(request.json().getAsJsonObject(), "floorId");
            JsonObject data = new JsonObject();
            data.addProperty("floorId", floorId);
            data.add("planPointList", onFloor(deploy(state).planPoints, floorId));
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/floor/realPoints", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String floorId = str(request.json().getAsJsonObject(), "floorId");
            JsonObject data = new JsonObject();
            data.addProperty("floorId", floorId);
            data.add("pointList", withDevices(state, onFloor(deploy(state).realPoints, floorId)));
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/group/deviceStatus", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String groupId = str(request.json().getAsJsonObject(), "deviceGroupId");
            JsonArray plan = new JsonArray();
            JsonArray real = new JsonArray();
            for (JsonObject building : deploy(state).buildings) {
                if (!building.get("deviceGroupId").getAsString().equals(groupId)) {
                    continue;
                }
                for (JsonElement floor : building.getAsJsonArray("floors")) {
                    String floorId = str(floor.getAsJsonObject(), "floorId");
                    plan.addAll(onFloor(deploy(state).planPoints, floorId));
                    real.addAll(withDevices(state, onFloor(deploy(state).realPoints, floorId)));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("deviceGroupId", groupId);
            data.add("planPointList", plan);
            data.add("realPointList", real);
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/planPoint/deploy", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String planPointId = str(request.json().getAsJsonObject(), "planPointId");
            JsonObject point = find(deploy(state).planPoints, "planPointId", planPointId);
            if (point == null) {
                return error("0035010009", "no such plan point");
            }
            // 1: a device is installed at the point already; 0: the point is free.
            JsonObject data = new JsonObject();
            data.addProperty("planPointId", planPointId);
            data.addProperty("planpointStatus", find(deploy(state).realPoints, "planPointId", planPointId) == null ? 0 : 1);
            return ok(data);
        });
        server.handle("POST", MOBILE + "/indoormap/realPoint/upload", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            JsonObject body = request.json().getAsJsonObject();
            String esn = str(body, "apEsn");
            if (esn == null || esn.isEmpty()) {
                return error("0035010005", "device esn is empty");
            }
            List<JsonObject> real = deploy(state).realPoints;
            JsonObject old = find(real, "apEsn", esn);
            if (old != null) {
                real.remove(old);
            }
            real.add(body);
            JsonObject device = find(state.devices, "esn", esn);
            if (device != null && body.has("apName") && !body.get("apName").isJsonNull()) {
                device.addProperty("deviceName", str(body, "apName"));
            }
            JsonArray data = new JsonArray();
            data.add("success");
            return ok(data);
        });
        server.handle("GET", MOBILE + "/indoormap/realPoint/removeApInfo", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            JsonObject point = find(deploy(state).realPoints, "apEsn", request.param("esn"));
            JsonArray data = new JsonArray();
            if (point != null) {
                deploy(state).realPoints.remove(point);
                data.add("success!");
            } else {
                data.add("failed");
            }
            return ok(data);
        });
        server.handle("GET", MOBILE + "/indoormap/devices/initStatus*", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String esn = request.pathVar("*").replace("/", "");
            JsonObject device = find(state.devices, "esn", esn);
            JsonObject data = new JsonObject();
            data.addProperty("apMac", device == null ? "" : str(device, "mac"));
            data.addProperty("apStatus", device == null ? -1 : device.get("status").getAsInt());
            data.addProperty("distance", 0);
            return ok(data);
        });
        server.handle("GET", MOBILE + "/indoormap/getSouthConfigInfo", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            return ok(deploy(state).southBound);
        });
        server.handle("GET", "/controller/campus/v1/NetworkService/devicemanager/tag/list", request -> {
            if (session(state, request) == null) {
                return relogin();
            }
            String groupId = request.param("deviceGroupId");
            JsonArray tags = new JsonArray();
            List<JsonObject> list = deploy(state).tags.get(groupId);
            if (list != null) {
                for (JsonObject tag : list) {
                    tags.add(tag);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("deviceGroupId", groupId);
            data.add("tagList", tags);
            return ok(data);
        });
    }

    /** The session the call carries (see LoginApi), or null. */
    /** Installed points of a replaced device go to the ESN of the device that takes its place. */
    static void movePoints(ControllerState state, String oldEsn, String newEsn) {
        for (JsonObject point : deploy(state).realPoints) {
            if (oldEsn.equalsIgnoreCase(str(point, "apEsn"))) {
                point.addProperty("apEsn", newEsn);
            }
        }
    }

    static ControllerState.Session session(ControllerState state, ControllerServer.Request request) {
        return LoginApi.session(state, request);
    }

    private static JsonArray onFloor(List<JsonObject> points, String floorId) {
        JsonArray array = new JsonArray();
        for (JsonObject point : points) {
            if (floorId != null && floorId.equals(str(point, "floorId"))) {
                array.add(point);
            }
        }
        return array;
    }

    /** Copies of the points, each with the id, MAC, model and name of its device where the controller knows it. */
    private static JsonArray withDevices(ControllerState state, JsonArray points) {
        JsonArray array = new JsonArray();
        for (JsonElement element : points) {
            JsonObject point = element.getAsJsonObject().deepCopy();
            JsonObject device = find(state.devices, "esn", str(point, "apEsn"));
            if (device != null) {
                point.addProperty("deviceId", str(device, "deviceId"));
                point.addProperty("apStyle", str(device, "type"));
                if (str(point, "mac") == null) {
                    point.addProperty("mac", str(device, "mac"));
                }
                if (str(point, "apName") == null) {
                    point.addProperty("apName", str(device, "deviceName"));
                }
            }
            array.add(point);
        }
        return array;
    }

    /** The bytes as a zip archive of one entry; empty when there are none. */
    private static byte[] zip(String name, byte[] bytes) throws IOException {
        if (bytes == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(bytes);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static JsonObject find(List<JsonObject> list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject item : list) {
            if (value.equals(str(item, field))) {
                return item;
            }
        }
        return null;
    }

    private static boolean sameMac(String a, String b) {
        return b != null && a.replaceAll("[^0-9A-Fa-f]", "").equalsIgnoreCase(b.replaceAll("[^0-9A-Fa-f]", ""));
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static ControllerServer.Response ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", "0");
        body.addProperty("errmsg", "");
        body.add("data", data);
        return ControllerServer.Response.json(body.toString());
    }

    private static ControllerServer.Response error(String code, String message) {
        return error(code, message, new JsonArray());
    }

    private static ControllerServer.Response error(String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", code);
        body.addProperty("errmsg", message);
        body.add("data", data);
        return ControllerServer.Response.json(body.toString());
    }

    private static ControllerServer.Response relogin() {
        return error(RELOGIN, "session expired");
    }
}
