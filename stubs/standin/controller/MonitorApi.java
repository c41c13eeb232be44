/*
 * Stand-in for the network controller (see ControllerServer): the monitoring side of its REST API
 * (MSP tenant list and hosting, sites and device groups, devices, alarms, terminals, radios,
 * ports, SSIDs, indoor maps and the performance statistics). Sites are the device groups of
 * ControllerState.deviceGroups and devices are ControllerState.devices, both kept with the field
 * names the app reads; SSIDs, buildings, floors and floor images are the deployment side's
 * (DeployApi.deploy), and alarms, terminals, radios and ports live in this area's MonitorData.
 * A tenant that has no site yet gets one site with its devices, alarms, terminals and SSIDs on
 * its first monitoring call. Every answer is worked out from that
 * state and the request: counts, pages, sorting, filters and changes.
 */
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.controller.ControllerServer.Request;
import standin.controller.ControllerServer.Response;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every handler first builds a Ctx from the first live session token found in the Csrf-Token
 * header, the x-uni-crsf-token header or any cookie value. That step renews the session's last
 * access, picks the hosted tenant when an MSP has entered one, and seeds that tenant; with no live
 * session the handler answers with the relogin error. Device lookups all go through devices(),
 * which fills in missing figures, radios and ports for devices the deployment side added, and
 * siteBeans writes counts and scores into the shared group objects, so reads also change state.
 * Some calls depend on earlier ones by the same session: the radio list uses the device whose
 * detail was read last, and saving or deleting an SSID without a siteId uses the site whose SSIDs
 * were listed last. Lists are sorted by sortBy and cut by slice, and totalRecords gives the count
 * before paging.
 */
public final class MonitorApi {
    /** Alarm levels as the app counts them: 1 critical, 2 major, 3 warning, 4 notice. */
    private static final String[] LEVEL_KEYS = {"critical", "major", "warning", "notice"};

    /** Device status: 0 normal, 1 tips, 2 abnormal (fault), 3 offline, 4 unregistered. */
    private static final int OFFLINE = 3;

    private static final long DAY = 24L * 3600 * 1000;

    private MonitorApi() {
    }

    /** What this area keeps besides the shared sites and devices. */
    static final class MonitorData {
        final List<JsonObject> alarms = new ArrayList<JsonObject>();

        final List<JsonObject> terminals = new ArrayList<JsonObject>();

        final Map<String, List<JsonObject>> radiosByDevice = new LinkedHashMap<String, List<JsonObject>>();

        final Map<String, List<JsonObject>> portsByDevice = new LinkedHashMap<String, List<JsonObject>>();

        /** session token -> tenant the MSP user has entered. */
        final Map<String, String> hosting = new LinkedHashMap<String, String>();

        /** session token -> site whose SSIDs were listed last. */
        final Map<String, String> currentSite = new LinkedHashMap<String, String>();

        /** session token -> device whose detail was read last. */
        final Map<String, String> currentDevice = new LinkedHashMap<String, String>();

        int nextAlarmId = 1;
    }

    static void register(final ControllerServer server) {
        final ControllerState state = server.getState();
        final String cloud = "/controller/cloud/v2/mobile";
        final String campus = "/controller/campus";

        // MSP: tenant list, entering and leaving a tenant
        server.handle("GET", cloud + "/tenantmananger/tenants", r -> tenants(state, r));
        server.handle("GET", campus + "/v2/cloudtenant/agent/exit", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            return ok(c.data.hosting.remove(c.token) == null ? "0035010003" : "0", new JsonArray());
        });
        server.handle("PUT", campus + "/v2/cloudtenant/agent/{tenantId}", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            ControllerState.Tenant tenant = state.tenants.get(r.pathVar("tenantId"));
            String own = state.session(c.token).tenantId;
            if (tenant == null || !own.equals(tenant.mspId)) {
                return error("1", "tenant not hosted by this MSP");
            }
            c.data.hosting.put(c.token, tenant.id);
            return ok("0", new JsonArray());
        });

        // sites (device groups) and their creation
        server.handle("POST", campus + "/v3/sites", r -> createSite(state, r));
        server.handle("POST", campus + "/v2/deviceGroups/devGrps", r -> createSite(state, r));
        server.handle("GET", cloud + "/devicemanager/deviceGroups", r -> {
            Ctx c = ctx(state, r);
            return c == null ? refused() : list(siteBeans(state, c.tenant), -1);
        });

        // device statistics, device lists, detail, changes and tools
        server.handle("GET", campus + "/v1/NetworkService/devicemanager/devstatestatistics", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", "0");
            reply.add("data", statusCounts(devices(state, c.tenant, r.param("deviceGroupId")), true));
            return Response.json(reply);
        });
        server.handle("GET", campus + "/v1/NetworkService/devicemanager/devstatestatistics/{ids}", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            String site = siteIn(state, c.tenant, r.pathVar("ids"));
            JsonArray data = new JsonArray();
            data.add(statusCounts(devices(state, c.tenant, site), false));
            return list(data, -1);
        });
        server.handle("POST", campus + "/v1/PerformanceService/performance/site/device/list",
            r -> deviceList(state, r));
        server.handle("PUT", cloud + "/devicemanager/devices/substitution", r -> replaceDevice(state, r));
        server.handle("POST", cloud + "/devicemanager/devices/create", r -> addDevice(state, r));
        server.handle("GET", cloud + "/devicemanager/devices/{esn}", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject device = device(state, c.tenant, r.pathVar("esn"));
            if (device == null) {
                return error("0303000004", "The device does not exist.");
            }
            c.data.currentDevice.put(c.token, device.get("deviceId").getAsString());
            JsonArray data = new JsonArray();
            data.add(device);
            return list(data, 1);
        });
        server.handle("PUT", cloud + "/devicemanager/devices/{deviceId}", r -> modifyDevice(state, r));
        server.handle("PUT", campus + "/v1/OAMService/devoam/device/reboot/{deviceId}", r -> tool(state, r, true));
        server.handle("PUT", campus + "/v1/OAMService/devoam/device/blink/{deviceId}", r -> tool(state, r, false));
        server.handle("GET", campus + "/v2/devices/{deviceId}/port", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject device = device(state, c.tenant, r.pathVar("deviceId"));
            if (device == null) {
                return error("1", "device not found");
            }
            return list(toArray(c.data.portsByDevice.get(device.get("deviceId").getAsString())), -1);
        });

        // alarms
        for (final String scope : new String[] {"tenant", "deviceGroup", "device"}) {
            server.handle("POST", cloud + "/alarm/alarmmng/" + scope, r -> alarms(state, r, scope));
        }
        server.handle("POST", cloud + "/alarm/alarmmng/alarmCountByTenant", r -> alarmCount(state, r, "tenant"));
        server.handle("POST", cloud + "/alarm/alarmmng/alarmCountByGroup", r -> alarmCount(state, r, "deviceGroup"));
        server.handle("POST", cloud + "/alarm/alarmmng/alarmCountByDevice", r -> alarmCount(state, r, "device"));
        server.handle("DELETE", cloud + "/alarm/alarmmng/delete", r -> clearAlarms(state, r));

        // radios
        server.handle("POST", cloud + "/performance/radios", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            String deviceId = c.data.currentDevice.get(c.token);
            List<JsonObject> radios = deviceId == null ? null : c.data.radiosByDevice.get(deviceId);
            return page(toArray(radios), r.json().getAsJsonObject(), "curPage", "pageLength");
        });
        server.handle("POST", campus + "/v3/performanceservice/pm/site/{siteId}/radio/list", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonArray radios = new JsonArray();
            for (JsonObject device : devices(state, c.tenant, r.pathVar("siteId"))) {
                radios.addAll(toArray(c.data.radiosByDevice.get(device.get("deviceId").getAsString())));
            }
            return page(radios, r.json().getAsJsonObject(), "curPage", "pageLength");
        });

        // SSIDs: traffic of a site's SSIDs, and the SSID configuration of a site
        server.handle("POST", campus + "/v1/CloudCampus/networkconfig/sites/{siteId}/apssid",
            r -> ssidTraffic(state, r, false));
        server.handle("POST", campus + "/v3/performanceservice/pm/site/{siteId}/topnSsidTraffic/history",
            r -> ssidTraffic(state, r, true));
        server.handle("GET", campus + "/v3/networkconfig/site/{siteId}/apssid", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            String site = siteIn(state, c.tenant, r.pathVar("siteId"));
            if (site == null) {
                return error("1", "site not found");
            }
            c.data.currentSite.put(c.token, site);
            return list(ssidArray(state, site), -1);
        });
        server.handle("POST", campus + "/v3/networkconfig/site/{siteId}/apssid", r -> saveSsid(state, r, true));
        server.handle("POST", campus + "/v3/networkconfig/site", r -> saveSsid(state, r, true));
        server.handle("PUT", campus + "/v3/networkconfig/site/{siteId}/apssid", r -> saveSsid(state, r, false));
        server.handle("PUT", campus + "/v3/networkconfig/site", r -> saveSsid(state, r, false));
        server.handle("DELETE", campus + "/v3/networkconfig/site/{siteId}/apssid", r -> deleteSsids(state, r));
        server.handle("DELETE", campus + "/v3/networkconfig/site", r -> deleteSsids(state, r));

        // terminals
        server.handle("GET", cloud + "/terminalmgr/terminalInfo", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonArray found = terminals(state, c, r.param("deviceGroupId"), r.param("deviceId"), r.param("terminalMac"));
            sortBy(found, r.param("sortKey"));
            return page(found, null, r.param("pageIndex"), r.param("pageSize"));
        });
        server.handle("POST", campus + "/v3/performanceservice/terminal/site/{siteId}/client", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject body = r.json().getAsJsonObject();
            JsonArray found = terminals(state, c, r.pathVar("siteId"), null, str(body, "terminalMac"));
            sortBy(found, str(body, "sortKey"));
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", "0");
            reply.addProperty("errmsg", "");
            reply.addProperty("total", String.valueOf(found.size()));
            reply.add("data", slice(found, str(body, "pageIndex"), str(body, "pageSize")));
            return Response.json(reply);
        });
        server.handle("POST", campus + "/v3/performanceservice/terminal/device/{deviceId}/client", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject body = r.json().getAsJsonObject();
            JsonArray found = terminals(state, c, null, r.pathVar("deviceId"), str(body, "terminalMac"));
            sortBy(found, str(body, "sortKey"));
            return page(found, body, "pageIndex", "pageSize");
        });
        server.handle("GET", campus + "/v2/devices/alarmdevices", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonArray withAlarms = new JsonArray();
            for (JsonObject device : devices(state, c.tenant, null)) {
                if (!alarmsOf(state, c, "device", str(device, "esn")).isEmpty()) {
                    withAlarms.add(device);
                }
            }
            return list(withAlarms, -1);
        });
        server.handle("GET", campus + "/v2/terminals/teminalNum/Distribution", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            int[] steps = new int[4];
            for (JsonElement t : terminals(state, c, r.param("deviceGroupId"), null, null)) {
                int rssi = t.getAsJsonObject().get("rssi").getAsInt();
                steps[rssi >= -50 ? 0 : rssi >= -65 ? 1 : rssi >= -75 ? 2 : 3]++;
            }
            String[] names = {">=-50dBm", "-65~-50dBm", "-75~-65dBm", "<-75dBm"};
            JsonArray data = new JsonArray();
            for (int i = 0; i < steps.length; i++) {
                JsonObject step = new JsonObject();
                step.addProperty("step", names[i]);
                step.addProperty("num", String.valueOf(steps[i]));
                data.add(step);
            }
            return list(data, -1);
        });

        // statistics of the home screens
        server.handle("GET", cloud + "/terminalmgr/terminalScore", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            List<JsonObject> devices = devices(state, c.tenant, "2".equals(r.param("queryType")) ? r.param("queryId") : null);
            JsonObject ue = experience(devices);
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", "0");
            reply.addProperty("score", ue.get("score").getAsString());
            JsonArray data = new JsonArray();
            data.add(ue);
            reply.add("data", data);
            return Response.json(reply);
        });
        server.handle("GET", cloud + "/performance/home/terminalNum", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonArray samples = terminalTrend(c.data, devices(state, c.tenant, null));
            long now = 0;
            long max = Long.MIN_VALUE;
            long min = Long.MAX_VALUE;
            long total = 0;
            for (JsonElement e : samples) {
                JsonObject s = e.getAsJsonObject();
                now = Long.parseLong(s.get("user24G").getAsString()) + Long.parseLong(s.get("user5G").getAsString());
                total += now;
                max = Math.max(max, now);
                min = Math.min(min, now);
            }
            JsonObject stat = new JsonObject();
            stat.add("terminalNumDistribution", samples);
            stat.addProperty("terminalNumNow", now);
            stat.addProperty("terminalNumAverage", total / samples.size());
            stat.addProperty("terminalNumMax", max);
            stat.addProperty("terminalNumMin", min);
            JsonArray data = new JsonArray();
            data.add(stat);
            return list(data, -1);
        });
        server.handle("GET", campus + "/v2/performance/home/flow", r -> {
            Ctx c = ctx(state, r);
            return c == null ? refused() : list(one(flow(devices(state, c.tenant, null))), -1);
        });
        server.handle("GET", campus + "/v2/performance/networkHealth/{ids}", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            List<JsonObject> devices = devices(state, c.tenant, siteIn(state, c.tenant, r.pathVar("ids")));
            JsonObject ue = experience(devices);
            JsonObject health = new JsonObject();
            int apScore = score(devices);
            int userScore = Integer.parseInt(ue.get("score").getAsString());
            int envScore = Math.max(0, 100 - 5 * c.data.alarms.size());
            health.addProperty("score", String.valueOf((apScore + userScore + envScore) / 3));
            health.addProperty("userScore", String.valueOf(userScore));
            health.addProperty("apStatusScore", String.valueOf(apScore));
            health.addProperty("wifiEnvironmentScore", String.valueOf(envScore));
            return list(one(health), -1);
        });
        server.handle("POST", campus + "/v2/performance/wireless/terminalNumbersTrend", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            return list(terminalTrend(c.data, devices(state, c.tenant, str(r.json().getAsJsonObject(), "deviceGroupId"))), -1);
        });
        server.handle("GET", campus + "/v2/terminalApps/topNFlowApps", r -> ctx(state, r) == null ? refused()
            : list(new JsonArray(), -1));
        server.handle("POST", campus + "/v3/performanceservice/pm/site/{siteId}/topnDeviceTraffic/history", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonArray top = new JsonArray();
            for (JsonObject device : devices(state, c.tenant, r.pathVar("siteId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("deviceName", device.get("deviceName").getAsString());
                item.addProperty("traffic", Long.parseLong(device.get("totalFlow").getAsString()));
                top.add(item);
            }
            sortBy(top, "-traffic");
            return list(slice(top, "1", str(r.json().getAsJsonObject(), "topN")), -1);
        });
        server.handle("GET", cloud + "/performance/performance/topNFlowInterfaces/{siteId}", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonArray top = new JsonArray();
            for (JsonObject device : devices(state, c.tenant, siteIn(state, c.tenant, r.pathVar("siteId")))) {
                for (JsonObject port : c.data.portsByDevice.get(device.get("deviceId").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("deviceName", device.get("deviceName").getAsString() + " "
                        + port.get("name").getAsString());
                    item.addProperty("flowValue", port.get("flow").getAsString());
                    top.add(item);
                }
            }
            sortBy(top, "-flowValue");
            return list(slice(top, "1", r.param("num")), -1);
        });
        server.handle("POST", "/controller/cloudmanager/ui/terminalmgr/topntraffic", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject body = r.json().getAsJsonObject();
            JsonArray top = terminals(state, c, str(body, "queryId"), null, null);
            JsonArray data = new JsonArray();
            for (JsonElement e : top) {
                JsonObject t = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("hostName", t.get("hostName").getAsString());
                item.addProperty("traffic", String.valueOf(t.get("cumulativeTraffic").getAsLong()));
                data.add(item);
            }
            sortBy(data, "-traffic");
            return list(slice(data, "1", str(body, "top")), -1);
        });
        // indoor map
        server.handle("POST", cloud + "/indoormap/building/info", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            String site = str(r.json().getAsJsonObject(), "deviceGroupId");
            JsonArray buildings = new JsonArray();
            for (JsonObject b : DeployApi.deploy(state).buildings) {
                if (site == null || site.equals(str(b, "deviceGroupId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("buildingId", str(b, "buildingId"));
                    item.addProperty("buildingName", str(b, "buildingName"));
                    buildings.add(item);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("buildingList", buildings);
            return list(one(bean), -1);
        });
        server.handle("POST", cloud + "/indoormap/floor/list", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            String building = str(r.json().getAsJsonObject(), "buildingId");
            JsonArray floors = new JsonArray();
            for (JsonObject f : floors(state)) {
                if (str(f, "buildingId").equals(building)) {
                    floors.add(f);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("floorList", floors);
            bean.addProperty("deployWhole", false);
            return list(one(bean), -1);
        });
        server.handle("POST", cloud + "/indoormap/floor/info", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject floor = find(floors(state), "floorId", str(r.json().getAsJsonObject(), "floorId"));
            if (floor == null) {
                return error("1", "floor not found");
            }
            JsonObject bean = floor.deepCopy();
            bean.addProperty("floorImg", Base64.getEncoder().encodeToString(floorImage(state, str(floor, "floorId"))));
            return list(one(bean), -1);
        });
        server.handle("GET", cloud + "/devicemanager/floor/devices", r -> {
            Ctx c = ctx(state, r);
            if (c == null) {
                return refused();
            }
            JsonObject floor = find(floors(state), "floorId", r.param("floorId"));
            List<JsonObject> onFloor = new ArrayList<JsonObject>();
            if (floor != null) {
                for (JsonObject device : devices(state, c.tenant, null)) {
                    if (floor.get("floorId").getAsString().equals(str(device, "floor"))) {
                        onFloor.add(device);
                    }
                }
            }
            JsonObject bean = statusCounts(onFloor, false);
            bean.add("deviceList", toArray(onFloor));
            return list(one(bean), -1);
        });
    }

    // ---- calls with more to do ----

    private static Response tenants(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        String msp = state.session(c.token).tenantId;
        String keyword = r.param("keyword") == null ? "" : r.param("keyword").toLowerCase();
        JsonArray found = new JsonArray();
        for (ControllerState.Tenant tenant : state.tenants.values()) {
            if (msp.equals(tenant.mspId) && tenant.name.toLowerCase().contains(keyword)) {
                seed(state, tenant.id);
                List<JsonObject> devices = devices(state, tenant.id, null);
                int fault = 0;
                for (JsonObject device : devices) {
                    int status = device.get("status").getAsInt();
                    fault += status == 1 || status == 2 ? 1 : 0;
                }
                JsonObject bean = new JsonObject();
                bean.addProperty("tenantId", tenant.id);
                bean.addProperty("tenantName", tenant.name);
                bean.addProperty("numofFaultDevice", String.valueOf(fault));
                bean.addProperty("numofTotalDevice", String.valueOf(devices.size()));
                bean.addProperty("numofDeviceGroup", String.valueOf(siteBeans(state, tenant.id).size()));
                bean.addProperty("branchNum", siteBeans(state, tenant.id).size());
                bean.addProperty("accessScore", String.valueOf(score(devices)));
                bean.addProperty("licenseDeatName", "Basic");
                bean.addProperty("licenseDeatline", String.valueOf(tenantLicenceEnd(tenant)));
                found.add(bean);
            }
        }
        String sort = r.param("sort");
        if (sort != null && !sort.isEmpty()) {
            sortBy(found, sort.replace("name", "tenantName"));
        }
        JsonObject pageBean = new JsonObject();
        pageBean.addProperty("totalRecords", String.valueOf(found.size()));
        pageBean.add("data", slice(found, r.param("pageIndex"), r.param("pageSize")));
        return list(one(pageBean), found.size());
    }

    /** A licence of a year from the tenant's first listing (kept so it does not move). */
    private static long tenantLicenceEnd(ControllerState.Tenant tenant) {
        Long end = LICENCE_END.get(tenant.id);
        if (end == null) {
            end = System.currentTimeMillis() + 365 * DAY;
            LICENCE_END.put(tenant.id, end);
        }
        return end;
    }

    private static final Map<String, Long> LICENCE_END = Collections.synchronizedMap(new LinkedHashMap<String, Long>());

    /** Creates a site (either version of the call); the reply lists it under "success" as the site screens read it. */
    private static Response createSite(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonElement list = body.get("deviceGroupList");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            // the older call sends the site in a list
            body = list.getAsJsonArray().get(0).getAsJsonObject();
        }
        String name = str(body, "name");
        if (name == null || name.trim().isEmpty()) {
            return error("1", "The site name must not be empty.");
        }
        if (find(siteBeans(state, c.tenant), "name", name) != null) {
            return error("1", "A site with this name exists.");
        }
        JsonElement types = body.has("deviceGroupType") ? body.get("deviceGroupType") : body.get("type");
        String type = types != null && types.isJsonArray() && types.getAsJsonArray().size() > 0
            ? types.getAsJsonArray().get(0).getAsString() : "AP";
        JsonObject site = addSite(state, c.tenant, name, str(body, "description"), type);
        JsonObject created = new JsonObject();
        created.addProperty("id", str(site, "deviceGroupId"));
        created.addProperty("name", name);
        created.addProperty("description", str(site, "description"));
        created.add("type", types != null && types.isJsonArray() ? types : new JsonArray());
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", "0");
        reply.addProperty("errmsg", "");
        reply.add("success", one(created));
        reply.add("fail", new JsonArray());
        return Response.json(reply);
    }

    private static Response deviceList(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject body = r.json().getAsJsonObject();
        String site = str(body, "deviceGroupId");
        String keyword = str(body, "keyWord");
        JsonElement statuses = body.get("status");
        JsonArray found = new JsonArray();
        for (JsonObject device : devices(state, c.tenant, site == null || site.isEmpty() ? null : site)) {
            if (keyword != null && !keyword.isEmpty()
                && !device.get("deviceName").getAsString().toLowerCase().contains(keyword.toLowerCase())) {
                continue;
            }
            if (statuses != null && statuses.isJsonArray() && statuses.getAsJsonArray().size() > 0
                && !statuses.getAsJsonArray().contains(device.get("status"))) {
                continue;
            }
            // Both the field names of the device list (id, name, neType, ...) and those of the
            // device detail, since the app reads this reply either way.
            JsonObject item = device.deepCopy();
            item.addProperty("id", str(device, "deviceId"));
            item.addProperty("name", str(device, "deviceName"));
            item.addProperty("deviceIp", str(device, "ip"));
            item.addProperty("neType", str(device, "type"));
            item.addProperty("onlineUsers", device.get("userNum").getAsInt());
            item.addProperty("cpuRate", Integer.parseInt(str(device, "cpuRatio")));
            item.addProperty("upwardSpeed", Integer.parseInt(str(device, "upFlow")));
            item.addProperty("downwardSpeed", Integer.parseInt(str(device, "downFlow")));
            found.add(item);
        }
        return page(found, body, "pageIndex", "pageSize");
    }

    private static Response modifyDevice(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject device = device(state, c.tenant, r.pathVar("deviceId"));
        if (device == null) {
            return error("1", "device not found");
        }
        JsonObject body = r.json().getAsJsonObject();
        String name = body.has("name") ? str(body, "name") : str(device, "deviceName");
        if (name == null || name.trim().isEmpty()) {
            return error("1", "The device name must not be empty.");
        }
        String site = str(body, "deviceGroupId");
        JsonObject group = site == null ? null : find(siteBeans(state, c.tenant), "deviceGroupId", site);
        if (site != null && group == null) {
            return error("1", "site not found");
        }
        device.addProperty("deviceName", name);
        DeployApi.bind(body, device);
        if (group != null) {
            moveTo(device, group);
        }
        if (body.has("description")) {
            device.addProperty("description", str(body, "description"));
        }
        if (body.has("gisLon") && body.has("gisLat")) {
            device.addProperty("gisLon", body.get("gisLon").getAsFloat());
            device.addProperty("gisLat", body.get("gisLat").getAsFloat());
        }
        return ok("0", new JsonArray());
    }

    private static Response addDevice(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject body = r.json().getAsJsonObject();
        String esn = str(body, "deviceEsn");
        if (esn == null || esn.isEmpty()) {
            return error("1", "The device ESN must not be empty.");
        }
        String name = str(body, "deviceName");
        if (name == null || name.isEmpty()) {
            name = "AP-" + esn.substring(Math.max(0, esn.length() - 4));
        }
        if (device(state, c.tenant, esn) != null) {
            return error("1", "A device with this ESN exists.");
        }
        JsonObject group = find(siteBeans(state, c.tenant), "deviceGroupId", str(body, "deviceGroupId"));
        if (group == null) {
            return error("1", "site not found");
        }
        JsonObject device = newDevice(c.tenant, group, name, esn, str(body, "deviceMac"), 4);
        device.addProperty("description", str(body, "description") == null ? "" : str(body, "description"));
        DeployApi.placement(body, device);
        state.devices.add(device);
        c.data.radiosByDevice.put(device.get("deviceId").getAsString(), new ArrayList<JsonObject>());
        c.data.portsByDevice.put(device.get("deviceId").getAsString(), new ArrayList<JsonObject>());
        return ok("0", new JsonArray());
    }

    private static Response replaceDevice(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonObject newDevice = device(state, c.tenant, str(body, "deviceId"));
        JsonObject oldDevice = device(state, c.tenant, str(body, "originalDeviceId"));
        if (newDevice == null && oldDevice != null && str(body, "deviceId") != null) {
            // a device the controller does not know yet takes the old one's place under its ESN
            DeployApi.movePoints(state, str(oldDevice, "esn"), str(body, "deviceId"));
            oldDevice.addProperty("esn", str(body, "deviceId"));
            return ok("0", new JsonArray());
        }
        if (newDevice == null || oldDevice == null || newDevice == oldDevice) {
            return error("1", "devices not found");
        }
        if (!str(newDevice, "type").equals(str(oldDevice, "type"))) {
            return error("2", "The device types differ.");
        }
        for (String key : new String[] {"deviceName", "description", "gisLon", "gisLat", "building", "floor",
            "indoorMapPathX", "indoorMapPathY"}) {
            newDevice.add(key, oldDevice.get(key));
        }
        moveTo(newDevice, find(siteBeans(state, c.tenant), "deviceGroupId", str(oldDevice, "deviceGroupId")));
        DeployApi.movePoints(state, str(oldDevice, "esn"), str(newDevice, "esn"));
        state.devices.remove(oldDevice);
        return ok("0", new JsonArray());
    }

    private static Response tool(ControllerState state, Request r, boolean reboot) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject device = device(state, c.tenant, r.pathVar("deviceId"));
        if (device == null) {
            return error("1", "device not found");
        }
        if (device.get("status").getAsInt() >= OFFLINE) {
            return error("2", "The device is not online.");
        }
        if (reboot) {
            started(device, 0);
        } else {
            device.addProperty("blinking", true);
        }
        return ok("0", new JsonArray());
    }

    private static Response alarms(ControllerState state, Request r, String scope) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonObject body = r.json().getAsJsonObject();
        JsonArray found = toArray(alarmsOf(state, c, scope, str(body, "id")));
        String sort = str(body, "sort");
        sortBy(found, sort == null || sort.isEmpty() ? "-occtime" : sort);
        return page(found, body, "pageIndex", "pageSize");
    }

    private static List<JsonObject> alarmsOf(ControllerState state, Ctx c, String scope, String id) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject alarm : c.data.alarms) {
            JsonObject device = device(state, c.tenant, str(alarm, "sn"));
            if (device == null) {
                continue;
            }
            boolean match = "tenant".equals(scope)
                || "deviceGroup".equals(scope) && str(device, "deviceGroupId").equals(id)
                || "device".equals(scope) && str(device, "esn").equals(id);
            if (match) {
                found.add(alarm);
            }
        }
        return found;
    }

    private static Response alarmCount(ControllerState state, Request r, String scope) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        int[] counts = new int[LEVEL_KEYS.length];
        for (JsonObject alarm : alarmsOf(state, c, scope, str(r.json().getAsJsonObject(), "id"))) {
            int level = alarm.get("alarmLevel").getAsInt();
            if (level >= 1 && level <= counts.length) {
                counts[level - 1]++;
            }
        }
        JsonObject bean = new JsonObject();
        for (int i = 0; i < counts.length; i++) {
            bean.addProperty(LEVEL_KEYS[i], counts[i]);
        }
        return list(one(bean), -1);
    }

    private static Response clearAlarms(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        JsonElement dtos = r.json().getAsJsonObject().get("dtoList");
        if (dtos == null || !dtos.isJsonArray() || dtos.getAsJsonArray().size() == 0) {
            return error("1", "no alarm given");
        }
        JsonArray cleared = new JsonArray();
        JsonArray failed = new JsonArray();
        for (JsonElement e : dtos.getAsJsonArray()) {
            JsonObject dto = e.getAsJsonObject();
            JsonObject alarm = find(c.data.alarms, "alarmID", str(dto, "alarmID"));
            JsonObject info = new JsonObject();
            info.addProperty("sn", alarm == null ? str(dto, "sn") : str(alarm, "sn"));
            if (alarm != null && device(state, c.tenant, str(alarm, "sn")) != null) {
                c.data.alarms.remove(alarm);
                cleared.add(info);
            } else {
                failed.add(info);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", "0");
        reply.addProperty("errmsg", "");
        reply.add("successList", cleared);
        reply.add("failureList", failed);
        return Response.json(reply);
    }

    private static Response ssidTraffic(ControllerState state, Request r, boolean top) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        String site = siteIn(state, c.tenant, r.pathVar("siteId"));
        JsonArray items = new JsonArray();
        List<JsonObject> ssids = site == null ? null : asList(ssidArray(state, site));
        if (ssids != null) {
            for (JsonObject ssid : ssids) {
                long terminals = 0;
                long up = 0;
                long down = 0;
                for (JsonObject t : c.data.terminals) {
                    if (str(t, "ssid").equals(str(ssid, "name")) && site.equals(str(t, "deviceGroupId"))) {
                        terminals++;
                        up += t.get("upwardSpeed").getAsLong();
                        down += t.get("downwardSpeed").getAsLong();
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("ssid", str(ssid, "id"));
                item.addProperty("ssidName", str(ssid, "name"));
                item.addProperty("upwardTraffic", up);
                item.addProperty("downwardTraffic", down);
                item.addProperty("totalTraffic", up + down);
                item.addProperty("enable", String.valueOf(ssid.get("enable").getAsBoolean()));
                item.addProperty("terminals", terminals);
                item.addProperty("authenticationMode",
                    ssid.getAsJsonObject("ssidAuth") == null ? "open" : str(ssid.getAsJsonObject("ssidAuth"), "mode"));
                items.add(item);
            }
        }
        JsonObject body = r.json().getAsJsonObject();
        if (top) {
            sortBy(items, "-totalTraffic");
            return list(slice(items, "1", str(body, "topN")), -1);
        }
        return page(items, body, "pageIndex", "pageSize");
    }

    private static Response saveSsid(ControllerState state, Request r, boolean add) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        String site = r.pathVar("siteId") != null ? siteIn(state, c.tenant, r.pathVar("siteId"))
            : c.data.currentSite.get(c.token);
        if (site == null) {
            return error("1", "site not found");
        }
        JsonObject given = ssidFrom(r);
        String name = str(given, "name");
        if (name == null || name.trim().isEmpty() || name.length() > 32) {
            return error("1", "The SSID name must have 1 to 32 characters.");
        }
        JsonObject auth = given.getAsJsonObject("ssidAuth");
        if (auth != null && "psk".equals(str(auth, "mode"))) {
            String key = str(auth, "securityKey");
            if (key == null || key.length() < 8 || key.length() > 63) {
                return error("1", "The key must have 8 to 63 characters.");
            }
        }
        JsonArray stored = ssidArray(state, site);
        List<JsonObject> ssids = asList(stored);
        JsonObject ssid;
        if (add) {
            if (find(ssids, "name", name) != null) {
                return error("1", "An SSID with this name exists.");
            }
            ssid = new JsonObject();
            ssid.addProperty("id", UUID.randomUUID().toString());
            stored.add(ssid);
        } else {
            ssid = find(ssids, "id", str(given, "id"));
            if (ssid == null) {
                ssid = find(ssids, "name", name);
            }
            if (ssid == null) {
                return error("1", "SSID not found");
            }
        }
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (!"id".equals(e.getKey())) {
                ssid.add(e.getKey(), e.getValue());
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", "0");
        reply.addProperty("errmsg", "");
        reply.add("data", one(ssid));
        return Response.json(reply);
    }

    /** The SSID of a JSON body or a form, with its nested settings as objects. */
    private static JsonObject ssidFrom(Request r) {
        JsonObject given;
        String body = r.body.trim();
        if (body.startsWith("{")) {
            given = r.json().getAsJsonObject();
        } else {
            given = new JsonObject();
            for (String key : new String[] {"id", "name", "enable", "connectionMode", "hideEnable", "relativeRadios",
                "frequencyNavigation", "maxUserNumber", "userSeparation", "ssidAuth", "ssidPolicy"}) {
                if (r.param(key) != null) {
                    given.addProperty(key, r.param(key));
                }
            }
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            JsonElement value = e.getValue();
            String key = "hidedEnable".equals(e.getKey()) ? "hideEnable" : e.getKey();
            if (value.isJsonPrimitive() && value.getAsString().trim().startsWith("{")) {
                value = com.google.gson.JsonParser.parseString(value.getAsString());
            } else if (value.isJsonPrimitive() && ("true".equals(value.getAsString()) || "false".equals(value.getAsString()))) {
                value = new com.google.gson.JsonPrimitive(Boolean.parseBoolean(value.getAsString()));
            }
            out.add(key, value);
        }
        return out;
    }

    private static Response deleteSsids(ControllerState state, Request r) {
        Ctx c = ctx(state, r);
        if (c == null) {
            return refused();
        }
        String site = r.pathVar("siteId") != null ? siteIn(state, c.tenant, r.pathVar("siteId"))
            : c.data.currentSite.get(c.token);
        List<JsonObject> ssids = site == null ? null : asList(ssidArray(state, site));
        JsonElement ids = r.body.trim().startsWith("{") ? r.json().getAsJsonObject().get("ids") : null;
        if (ssids == null || ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return error("1", "no SSID given");
        }
        JsonArray deleted = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject ssid = find(ssids, "id", id.getAsString());
            if (ssid != null) {
                ssidArray(state, site).remove(ssid);
                deleted.add(id);
            }
        }
        return ok(deleted.size() == ids.getAsJsonArray().size() ? "0" : "1", deleted);
    }

    // ---- state ----

    /** Who calls: the session's token and the tenant it acts for (the hosted one for an MSP). */
    private static final class Ctx {
        String token;

        String tenant;

        MonitorData data;
    }

    private static Ctx ctx(ControllerState state, Request r) {
        List<String> candidates = new ArrayList<String>();
        candidates.add(r.header("Csrf-Token"));
        candidates.add(r.header("x-uni-crsf-token"));
        String cookies = r.header("Cookie");
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                candidates.add(kv.length == 2 ? kv[1] : kv[0]);
            }
        }
        for (String token : candidates) {
            ControllerState.Session session = state.session(token);
            if (session != null) {
                session.lastAccess = System.currentTimeMillis();
                Ctx c = new Ctx();
                c.token = token;
                c.data = data(state);
                String hosted = c.data.hosting.get(token);
                c.tenant = hosted != null ? hosted : session.tenantId;
                seed(state, c.tenant);
                return c;
            }
        }
        return null;
    }

    /** Number of alarms the controller holds. */
    public static int alarmCount(ControllerState state) {
        return data(state).alarms.size();
    }

    /** The tenant a session has entered as MSP, or null. */
    public static String hostedTenant(ControllerState state, String token) {
        return data(state).hosting.get(token);
    }

    static MonitorData data(ControllerState state) {
        return state.area("monitor", MonitorData::new);
    }

    /** Sites of a tenant as the app's DeviceGroupBean, with their device counts and score. */
    private static List<JsonObject> siteBeans(ControllerState state, String tenant) {
        List<JsonObject> sites = new ArrayList<JsonObject>();
        for (JsonObject group : state.deviceGroups) {
            if (tenant.equals(str(group, "tenantId"))) {
                List<JsonObject> devices = devices(state, tenant, str(group, "deviceGroupId"));
                int fault = 0;
                for (JsonObject device : devices) {
                    int status = device.get("status").getAsInt();
                    fault += status == 1 || status == 2 ? 1 : 0;
                }
                group.addProperty("faultDeviceNum", fault);
                group.addProperty("totalDeviceNum", devices.size());
                group.addProperty("score", String.valueOf(score(devices)));
                sites.add(group);
            }
        }
        return sites;
    }

    /** The site named in a path part that may hold a tenant id and a site id run together. */
    private static String siteIn(ControllerState state, String tenant, String ids) {
        if (ids == null) {
            return null;
        }
        for (JsonObject site : siteBeans(state, tenant)) {
            if (ids.endsWith(str(site, "deviceGroupId"))) {
                return str(site, "deviceGroupId");
            }
        }
        return null;
    }

    private static List<JsonObject> devices(ControllerState state, String tenant, String site) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonObject device : state.devices) {
            JsonObject group = find(state.deviceGroups, "deviceGroupId", str(device, "deviceGroupId"));
            String owner = device.has("tenantId") ? str(device, "tenantId") : str(group, "tenantId");
            if (tenant.equals(owner) && (site == null || site.equals(str(device, "deviceGroupId")))) {
                if (!device.has("cpuRatio") && group != null) {
                    // a device added by the deployment side: the figures of a device just registered
                    JsonObject filled = newDevice(tenant, group, str(device, "deviceName"), str(device, "esn"),
                        str(device, "mac"), device.has("status") ? device.get("status").getAsInt() : 4);
                    for (Map.Entry<String, JsonElement> e : filled.entrySet()) {
                        if (!device.has(e.getKey())) {
                            device.add(e.getKey(), e.getValue());
                        }
                    }
                    data(state).radiosByDevice.put(str(device, "deviceId"), new ArrayList<JsonObject>());
                    data(state).portsByDevice.put(str(device, "deviceId"), ports(1));
                }
                found.add(device);
            }
        }
        return found;
    }

    /** A device of the tenant by id or ESN. */
    private static JsonObject device(ControllerState state, String tenant, String key) {
        if (key == null) {
            return null;
        }
        for (JsonObject device : devices(state, tenant, null)) {
            if (key.equals(str(device, "deviceId")) || key.equalsIgnoreCase(str(device, "esn"))) {
                return device;
            }
        }
        return null;
    }

    private static void moveTo(JsonObject device, JsonObject group) {
        device.addProperty("deviceGroupId", str(group, "deviceGroupId"));
        device.addProperty("deviceGroupName", str(group, "name"));
        device.addProperty("deviceGroupType", str(group, "groupType"));
    }

    private static JsonObject addSite(ControllerState state, String tenant, String name, String description,
        String type) {
        JsonObject site = new JsonObject();
        site.addProperty("deviceGroupId", UUID.randomUUID().toString());
        site.addProperty("name", name);
        site.addProperty("description", description == null ? "" : description);
        site.addProperty("groupType", type);
        site.addProperty("tenantId", tenant);
        state.deviceGroups.add(site);
        return site;
    }

    private static JsonObject newDevice(String tenant, JsonObject group, String name, String esn, String mac,
        int status) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", UUID.randomUUID().toString());
        device.addProperty("deviceName", name);
        device.addProperty("esn", esn);
        device.addProperty("mac", mac == null ? "" : mac);
        boolean ap = "AP".equals(str(group, "groupType"));
        device.addProperty("type", ap ? "AP4050DN" : "S5720");
        device.addProperty("deviceCategory", ap ? "AP" : "LSW");
        device.addProperty("version", "V200R010");
        device.addProperty("ip", "192.168.10." + (10 + Math.abs(esn.hashCode() % 200)));
        device.addProperty("lanIp", "10.0.0." + (10 + Math.abs(esn.hashCode() % 200)));
        device.addProperty("description", "");
        device.addProperty("status", status);
        device.addProperty("gisLon", 118.78f);
        device.addProperty("gisLat", 32.04f);
        device.addProperty("building", "");
        device.addProperty("floor", "");
        device.addProperty("indoorMapPathX", "0");
        device.addProperty("indoorMapPathY", "0");
        device.addProperty("userNum", 0);
        device.addProperty("terminalNumbers", "0");
        device.addProperty("userStatisticOf2g", "0");
        device.addProperty("userStatisticOf5g", "0");
        device.addProperty("cpuRatio", "12");
        device.addProperty("memoryRatio", "35");
        device.addProperty("disdUseRatio", "20");
        device.addProperty("totalFlow", "0");
        device.addProperty("upFlow", "0");
        device.addProperty("downFlow", "0");
        device.addProperty("assSuccessRatio", "100%");
        device.addProperty("offlineRatio", "0%");
        device.addProperty("tenantId", tenant);
        moveTo(device, group);
        started(device, 3 * DAY);
        return device;
    }

    /**
     * Sets a device as started runTime milliseconds ago: its start time in the form its detail
     * screen reads (milliseconds for the wireless detail of AP and AR with WLAN sites, the date text
     * 2026-12-11T09:30:15.000Z, UTC, for the wired detail) and its run time in milliseconds, as
     * both read it.
     */
    private static void started(JsonObject device, long runTime) {
        long millis = System.currentTimeMillis() - runTime;
        String type = str(device, "deviceGroupType");
        if ("AP".equals(type) || "AR with WLAN".equals(type)) {
            device.addProperty("startupTime", String.valueOf(millis));
        } else {
            device.addProperty("startupTime", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(millis)));
        }
        device.addProperty("runTime", String.valueOf(runTime));
    }

    /** Gives a tenant that has no site yet a site with APs, a switch, alarms, terminals and an SSID. */
    public static void seed(ControllerState state, String tenant) {
        for (JsonObject group : state.deviceGroups) {
            if (tenant.equals(str(group, "tenantId"))) {
                return;
            }
        }
        MonitorData data = data(state);
        ControllerState.Tenant owner = state.tenants.get(tenant);
        if (owner != null && "msp".equals(owner.type)) {
            boolean hosts = false;
            for (ControllerState.Tenant t : state.tenants.values()) {
                hosts |= owner.id.equals(t.mspId);
            }
            if (!hosts) {
                for (String name : new String[] {"Branch A", "Branch B"}) {
                    state.addTenant(name, "tenant").mspId = owner.id;
                }
            }
            return;
        }
        JsonObject site = addSite(state, tenant, "Headquarters", "Main office", "AP");
        JsonObject wired = addSite(state, tenant, "Core switches", "Wired access", "LSW");
        String siteId = str(site, "deviceGroupId");
        JsonObject building = new JsonObject();
        building.addProperty("buildingId", UUID.randomUUID().toString());
        building.addProperty("buildingName", "Building 1");
        building.addProperty("deviceGroupId", siteId);
        JsonObject floor = new JsonObject();
        floor.addProperty("floorId", UUID.randomUUID().toString());
        floor.addProperty("floorName", "Floor 1");
        floor.addProperty("floorNumber", 1);
        JsonArray buildingFloors = new JsonArray();
        buildingFloors.add(floor);
        building.add("floors", buildingFloors);
        DeployApi.deploy(state).buildings.add(building);
        DeployApi.deploy(state).floorImages.put(str(floor, "floorId"), floorPlanPng());

        int[] statuses = {0, 0, 2, 3};
        // ESNs of 20 letters and digits, as the app checks them; the tenant's part keeps them apart
        String prefix = "2102350DLS" + tenant.substring(0, 4).toUpperCase();
        List<JsonObject> aps = new ArrayList<JsonObject>();
        for (int i = 0; i < statuses.length; i++) {
            JsonObject ap = newDevice(tenant, site, "AP-" + (i + 1), prefix + "AP000" + (i + 1),
                String.format("00:e0:fc:00:%02x:%02x", tenant.charAt(0) & 0xff, i + 1), statuses[i]);
            ap.addProperty("building", str(building, "buildingId"));
            ap.addProperty("floor", str(floor, "floorId"));
            ap.addProperty("indoorMapPathX", String.valueOf(100 + 120 * i));
            ap.addProperty("indoorMapPathY", String.valueOf(150 + 40 * i));
            state.devices.add(ap);
            aps.add(ap);
            List<JsonObject> radios = new ArrayList<JsonObject>();
            for (int band = 0; band < 2; band++) {
                JsonObject radio = new JsonObject();
                radio.addProperty("resid", str(ap, "deviceId") + "-" + band);
                radio.addProperty("apname", str(ap, "deviceName"));
                radio.addProperty("mac", str(ap, "mac"));
                radio.addProperty("workchannel", band == 0 ? 6 : 149);
                radio.addProperty("workpower", band == 0 ? 20 : 23);
                // the band's code: 1 = 2.4 GHz, 2 = 5 GHz
                radio.addProperty("radiofreq", band == 0 ? 1 : 2);
                radio.addProperty("runstate", statuses[i] == OFFLINE ? 0 : 1);
                // the bandwidth's code: 0 = 20 MHz, 1 = 40 MHz, 2 = 80 MHz
                radio.addProperty("bandwidth", band == 0 ? 0 : 2);
                radio.addProperty("assoclientcount", 0);
                radio.addProperty("channelutilirate", 30 + 10 * i);
                radio.addProperty("noise", -95);
                radio.addProperty("lossrate", i);
                radio.addProperty("retransrate", 2 + i);
                radio.addProperty("interrate", 5 * i);
                radio.addProperty("wrongrate", 0);
                radio.addProperty("upspeed", 0);
                radio.addProperty("downspeed", 0);
                radio.addProperty("devtype", str(ap, "type"));
                radio.addProperty("tenantid", tenant);
                radio.addProperty("devgrpid", siteId);
                radios.add(radio);
            }
            data.radiosByDevice.put(str(ap, "deviceId"), radios);
            data.portsByDevice.put(str(ap, "deviceId"), ports(1));
        }
        JsonObject sw = newDevice(tenant, wired, "Switch-1", prefix + "SW0001", "00:e0:fc:10:00:01", 0);
        state.devices.add(sw);
        data.radiosByDevice.put(str(sw, "deviceId"), new ArrayList<JsonObject>());
        data.portsByDevice.put(str(sw, "deviceId"), ports(4));

        JsonObject ssid = new JsonObject();
        ssid.addProperty("id", UUID.randomUUID().toString());
        ssid.addProperty("name", "Office");
        ssid.addProperty("enable", true);
        ssid.addProperty("connectionMode", "nat");
        ssid.addProperty("hideEnable", false);
        ssid.addProperty("relativeRadios", 3);
        ssid.addProperty("frequencyNavigation", true);
        ssid.addProperty("maxUserNumber", 64);
        ssid.addProperty("userSeparation", false);
        JsonObject auth = new JsonObject();
        auth.addProperty("mode", "psk");
        auth.addProperty("pskEncryptType", "wpa2");
        auth.addProperty("securityKey", "Office2024");
        ssid.add("ssidAuth", auth);
        ssidArray(state, siteId).add(ssid);

        String[] hosts = {"laptop-01", "phone-02", "tablet-03", "phone-04", "laptop-05"};
        for (int i = 0; i < hosts.length; i++) {
            JsonObject ap = aps.get(i % 2);
            JsonObject t = new JsonObject();
            t.addProperty("hostName", hosts[i]);
            t.addProperty("terminalMac", String.format("a4:5e:60:00:%02x:%02x", tenant.charAt(1) & 0xff, i + 1));
            t.addProperty("terminalIP", "192.168.20." + (100 + i));
            t.addProperty("terminalOs", i % 2 == 0 ? "Windows" : "Android");
            t.addProperty("ap", str(ap, "deviceName"));
            t.addProperty("deviceId", str(ap, "deviceId"));
            t.addProperty("deviceGroupId", siteId);
            t.addProperty("ssid", "Office");
            t.addProperty("accessType", 1);
            t.addProperty("authType", 1);
            t.addProperty("account", "user" + i);
            t.addProperty("accessTime", System.currentTimeMillis() / 1000 - (i + 1) * 3600L);
            t.addProperty("onlineTime", (i + 1) * 3600L);
            t.addProperty("timeStamp", System.currentTimeMillis());
            t.addProperty("rssi", -45 - 9 * i);
            t.addProperty("signalNoiseRatio", 40 - 4 * i);
            t.addProperty("channel", i % 2 == 0 ? 149 : 6);
            t.addProperty("frequencyBand", i % 2 == 0 ? 0 : 1);
            t.addProperty("dualFrequency", 1);
            t.addProperty("mode", 1);
            t.addProperty("vlan", 1);
            t.addProperty("portIndex", 0);
            t.addProperty("stickyTags", 0);
            t.addProperty("onlineStatus", 1);
            t.addProperty("upwardSpeed", 200L * (i + 1));
            t.addProperty("downwardSpeed", 900L * (i + 1));
            t.addProperty("sendPackageSpeed", 50L * (i + 1));
            t.addProperty("cumulativeTraffic", 1024L * 1024 * (5 + 7 * i));
            t.addProperty("packageLossRate", i);
            t.addProperty("retransRate", 2 * i);
            t.addProperty("associatedRate", String.valueOf(300 - 20 * i));
            t.addProperty("upwardFlow", String.valueOf(1024L * (i + 1)));
            t.addProperty("downwardFlow", String.valueOf(4096L * (i + 1)));
            t.addProperty("flowRate", String.valueOf(1100 * (i + 1)));
            t.addProperty("lossRate", String.valueOf(i));
            t.addProperty("relatedBand", i % 2 == 0 ? "5G" : "2.4G");
            data.terminals.add(t);
        }
        // device figures follow from the terminals on them
        for (JsonObject ap : aps) {
            int users2g = 0;
            int users5g = 0;
            long flow = 0;
            for (JsonObject t : data.terminals) {
                if (str(t, "deviceId").equals(str(ap, "deviceId"))) {
                    users5g += t.get("frequencyBand").getAsInt() == 0 ? 1 : 0;
                    users2g += t.get("frequencyBand").getAsInt() == 1 ? 1 : 0;
                    flow += t.get("cumulativeTraffic").getAsLong();
                }
            }
            ap.addProperty("userNum", users2g + users5g);
            ap.addProperty("terminalNumbers", String.valueOf(users2g + users5g));
            ap.addProperty("userStatisticOf2g", String.valueOf(users2g));
            ap.addProperty("userStatisticOf5g", String.valueOf(users5g));
            ap.addProperty("totalFlow", String.valueOf(flow));
            ap.addProperty("upFlow", String.valueOf(flow / 5));
            ap.addProperty("downFlow", String.valueOf(flow - flow / 5));
        }

        String[][] alarms = {{"1", "AP offline"}, {"2", "AP radio down"}, {"3", "High channel usage"},
            {"4", "Config changed"}};
        for (int i = 0; i < alarms.length; i++) {
            JsonObject ap = aps.get(2 + i % 2);
            JsonObject alarm = new JsonObject();
            alarm.addProperty("alarmID", data.nextAlarmId++);
            alarm.addProperty("sn", str(ap, "esn"));
            alarm.addProperty("mac", str(ap, "mac"));
            alarm.addProperty("deviceName", str(ap, "deviceName"));
            alarm.addProperty("alarmName", alarms[i][1]);
            alarm.addProperty("alarmLevel", Integer.parseInt(alarms[i][0]));
            alarm.addProperty("objectInstance", str(ap, "deviceName"));
            alarm.addProperty("additionalInformation", "Reported by " + str(ap, "deviceName"));
            alarm.addProperty("alarmReason", alarms[i][1]);
            alarm.addProperty("suggestion", "Check the device.");
            alarm.addProperty("occtime", System.currentTimeMillis() - (i + 1) * 600 * 1000L);
            alarm.addProperty("alarmcount", 1);
            alarm.addProperty("clearStatus", 0);
            data.alarms.add(alarm);
        }
    }

    private static List<JsonObject> ports(int count) {
        List<JsonObject> ports = new ArrayList<JsonObject>();
        for (int i = 0; i < count; i++) {
            JsonObject port = new JsonObject();
            port.addProperty("name", "GE0/0/" + (i + 1));
            port.addProperty("bandWidth", "1000Mbps");
            port.addProperty("mode", 1);
            port.addProperty("mgrStatus", 1);
            port.addProperty("runStatus", i == count - 1 && count > 1 ? 2 : 1);
            port.addProperty("flow", String.valueOf(1000 * (count - i)));
            ports.add(port);
        }
        return ports;
    }

    // ---- figures ----

    /** Counts of the devices by status, under the names the app reads. */
    private static JsonObject statusCounts(List<JsonObject> devices, boolean shortNames) {
        int[] n = new int[5];
        for (JsonObject device : devices) {
            n[device.get("status").getAsInt()]++;
        }
        JsonObject counts = new JsonObject();
        if (shortNames) {
            counts.addProperty("totalNum", devices.size());
            counts.addProperty("normalNum", n[0]);
            counts.addProperty("tipsNum", n[1]);
            counts.addProperty("faultNum", n[2]);
            counts.addProperty("offlineNum", n[3]);
            counts.addProperty("unregisteredNum", n[4]);
        } else {
            counts.addProperty("deviceNum", devices.size());
            counts.addProperty("normalDeviceNum", n[0]);
            counts.addProperty("promptDeviceNum", n[1]);
            counts.addProperty("faultDeviceNum", n[2]);
            counts.addProperty("offlineDeviceNum", n[3]);
            counts.addProperty("totalNum", String.valueOf(devices.size()));
            counts.addProperty("normalNum", String.valueOf(n[0]));
            counts.addProperty("tipNum", String.valueOf(n[1]));
            counts.addProperty("faultNum", String.valueOf(n[2]));
            counts.addProperty("offlineNum", String.valueOf(n[3]));
        }
        return counts;
    }

    /** Share of devices in normal state, as a score of 0 to 100. */
    private static int score(List<JsonObject> devices) {
        if (devices.isEmpty()) {
            return 100;
        }
        int normal = 0;
        for (JsonObject device : devices) {
            normal += device.get("status").getAsInt() == 0 ? 1 : 0;
        }
        return 100 * normal / devices.size();
    }

    private static JsonObject experience(List<JsonObject> devices) {
        int online = 0;
        for (JsonObject device : devices) {
            online += device.get("status").getAsInt() < OFFLINE ? 1 : 0;
        }
        int access = devices.isEmpty() ? 100 : 100 * online / devices.size();
        int apScore = score(devices);
        JsonObject ue = new JsonObject();
        ue.addProperty("score", String.valueOf((access + apScore) / 2));
        ue.addProperty("associatedSuccessRatio", access + "%");
        ue.addProperty("offlineRatio", (100 - access) + "%");
        ue.addProperty("accessRatio", access + "%");
        return ue;
    }

    /** Terminals on 2.4G and 5G over the last six hours, from the access times of the devices' terminals. */
    private static JsonArray terminalTrend(MonitorData data, List<JsonObject> devices) {
        List<String> ids = new ArrayList<String>();
        for (JsonObject device : devices) {
            ids.add(str(device, "deviceId"));
        }
        JsonArray samples = new JsonArray();
        long now = System.currentTimeMillis();
        for (int h = 5; h >= 0; h--) {
            long at = now - h * 3600 * 1000L;
            int u24 = 0;
            int u5 = 0;
            for (JsonObject t : data.terminals) {
                if (ids.contains(str(t, "deviceId")) && t.get("accessTime").getAsLong() * 1000 <= at) {
                    u5 += t.get("frequencyBand").getAsInt() == 0 ? 1 : 0;
                    u24 += t.get("frequencyBand").getAsInt() == 1 ? 1 : 0;
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("timestamp", at);
            s.addProperty("user24G", String.valueOf(u24));
            s.addProperty("user5G", String.valueOf(u5));
            samples.add(s);
        }
        return samples;
    }

    /** The SSIDs configured on a site; kept with the deployment side's, which configures them too. */
    private static JsonArray ssidArray(ControllerState state, String site) {
        Map<String, JsonArray> all = DeployApi.deploy(state).ssids;
        JsonArray ssids = all.get(site);
        if (ssids == null) {
            ssids = new JsonArray();
            all.put(site, ssids);
        }
        return ssids;
    }

    private static List<JsonObject> asList(JsonArray array) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Every floor of the deployment side's buildings, with its buildingId. */
    private static List<JsonObject> floors(ControllerState state) {
        List<JsonObject> floors = new ArrayList<JsonObject>();
        for (JsonObject b : DeployApi.deploy(state).buildings) {
            JsonElement fs = b.get("floors");
            if (fs != null && fs.isJsonArray()) {
                for (JsonElement f : fs.getAsJsonArray()) {
                    JsonObject floor = f.getAsJsonObject().deepCopy();
                    floor.addProperty("buildingId", str(b, "buildingId"));
                    floors.add(floor);
                }
            }
        }
        return floors;
    }

    /** The plan image of a floor, or a plain plan when none was uploaded. */
    private static byte[] floorImage(ControllerState state, String floorId) {
        byte[] image = DeployApi.deploy(state).floorImages.get(floorId);
        return image != null ? image : floorPlanPng();
    }

    /** A floor plan: a light floor with a dark outer wall and one inner wall, as PNG. */
    private static byte[] floorPlanPng() {
        final int w = 400;
        final int h = 300;
        java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean wall = x < 4 || y < 4 || x >= w - 4 || y >= h - 4 || (x >= 196 && x < 200 && y < 200);
                int v = wall ? 60 : 235;
                raw.write(v);
                raw.write(v);
                raw.write(v);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
            ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
            java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(z);
            out.write(raw.toByteArray());
            out.close();
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream png, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(t);
        png.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static JsonObject flow(List<JsonObject> devices) {
        long up = 0;
        long down = 0;
        for (JsonObject device : devices) {
            up += Long.parseLong(str(device, "upFlow"));
            down += Long.parseLong(str(device, "downFlow"));
        }
        JsonArray ups = new JsonArray();
        JsonArray downs = new JsonArray();
        long now = System.currentTimeMillis();
        for (int h = 5; h >= 0; h--) {
            JsonObject u = new JsonObject();
            u.addProperty("time", String.valueOf(now - h * 3600 * 1000L));
            u.addProperty("value", String.valueOf(up * (6 - h) / 6));
            ups.add(u);
            JsonObject d = new JsonObject();
            d.addProperty("time", String.valueOf(now - h * 3600 * 1000L));
            d.addProperty("value", String.valueOf(down * (6 - h) / 6));
            downs.add(d);
        }
        JsonObject stat = new JsonObject();
        stat.add("wirelessUpDistribution", ups);
        stat.add("wirelessDownDistribution", downs);
        stat.addProperty("wirelessUpNow", String.valueOf(up));
        stat.addProperty("wirelessUpMax", String.valueOf(up));
        stat.addProperty("wirelessDownNow", String.valueOf(down));
        stat.addProperty("wirelessDownMax", String.valueOf(down));
        return stat;
    }

    private static JsonArray terminals(ControllerState state, Ctx c, String site, String deviceId, String mac) {
        JsonArray found = new JsonArray();
        for (JsonObject t : c.data.terminals) {
            JsonObject device = device(state, c.tenant, str(t, "deviceId"));
            if (device == null) {
                continue;
            }
            if (site != null && !site.isEmpty() && !"null".equals(site) && !site.equals(str(device, "deviceGroupId"))) {
                continue;
            }
            if (deviceId != null && !deviceId.isEmpty() && !"null".equals(deviceId)
                && !deviceId.equals(str(device, "deviceId")) && !deviceId.equals(str(device, "esn"))) {
                continue;
            }
            if (mac != null && !mac.isEmpty() && !"null".equals(mac)
                && !str(t, "terminalMac").toLowerCase().contains(mac.toLowerCase())) {
                continue;
            }
            found.add(t);
        }
        return found;
    }

    // ---- JSON helpers ----

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        if (list == null || value == null) {
            return null;
        }
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        if (list != null) {
            for (JsonObject o : list) {
                a.add(o);
            }
        }
        return a;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** Sorts by a key; a leading '-' sorts descending, '+' or nothing ascending; numbers as numbers. */
    private static void sortBy(JsonArray items, String sort) {
        if (sort == null || sort.isEmpty() || items.size() < 2) {
            return;
        }
        final boolean desc = sort.startsWith("-");
        final String key = sort.startsWith("-") || sort.startsWith("+") ? sort.substring(1) : sort;
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : items) {
            list.add(e.getAsJsonObject());
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = str(a, key);
                String y = str(b, key);
                int cmp;
                if (x == null || y == null) {
                    cmp = x == null ? (y == null ? 0 : -1) : 1;
                } else {
                    try {
                        cmp = Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                    } catch (NumberFormatException e) {
                        cmp = x.compareToIgnoreCase(y);
                    }
                }
                return desc ? -cmp : cmp;
            }
        });
        while (items.size() > 0) {
            items.remove(0);
        }
        for (JsonObject o : list) {
            items.add(o);
        }
    }

    /** One page (1-based; 0 counts as the first) of the items; a size of 0 or less means all. */
    private static JsonArray slice(JsonArray items, String pageIndex, String pageSize) {
        int size = parse(pageSize, 0);
        if (size <= 0) {
            return items;
        }
        int index = Math.max(1, parse(pageIndex, 1));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static int parse(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Response page(JsonArray items, JsonObject body, String indexKey, String sizeKey) {
        String index = body == null ? indexKey : str(body, indexKey);
        String size = body == null ? sizeKey : str(body, sizeKey);
        return list(slice(items, index, size), items.size());
    }

    private static Response list(JsonArray data, int total) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", "0");
        reply.addProperty("errmsg", "");
        reply.addProperty("totalRecords", total < 0 ? data.size() : total);
        reply.add("data", data);
        return Response.json(reply);
    }

    private static Response list(List<JsonObject> data, int total) {
        return list(toArray(data), total);
    }

    private static Response ok(String code, JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", "");
        reply.add("data", data);
        return Response.json(reply);
    }

    private static Response error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", message);
        reply.add("data", new JsonArray());
        return Response.json(reply);
    }

    /** A call without a live session. */
    private static Response refused() {
        return error(DeployApi.RELOGIN, "session expired");
    }
}
