/*
 * Stand-in for the network controller's data (see ControllerServer): what the controller keeps
 * in memory. Sites, device groups and devices are JSON objects, so each area of the stand-in can
 * keep the fields its calls read and write; an area may keep more under its own name (area()).
 */
package standin.controller;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

public class ControllerState {
    /** A controller user account. */
    public static class User {
        public String name;

        public String password;

        public String tenantId;

        public String email;

        public String phone;

        public User(String name, String password, String tenantId) {
            this.name = name;
            this.password = password;
            this.tenantId = tenantId;
        }
    }

    /** A tenant; type is "msp" for a managed service provider, else "tenant". */
    public static class Tenant {
        public String id = UUID.randomUUID().toString();

        public String name;

        public String type;

        /** For a tenant hosted by an MSP: the MSP's tenant id. */
        public String mspId;

        public Tenant(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }

    /** A signed-in session, found by its token (the cookie and the Csrf-Token header). */
    public static class Session {
        public String token = UUID.randomUUID().toString().replace("-", "");

        public String userName;

        public String tenantId;

        public long lastAccess = System.currentTimeMillis();
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();

    public final Map<String, Tenant> tenants = new LinkedHashMap<String, Tenant>();

    public final Map<String, Session> sessions = new LinkedHashMap<String, Session>();

    /** Idle time after which a session ends, in milliseconds. */
    public long sessionTimeout = 30 * 60 * 1000L;

    public final List<JsonObject> sites = new ArrayList<JsonObject>();

    public final List<JsonObject> deviceGroups = new ArrayList<JsonObject>();

    public final List<JsonObject> devices = new ArrayList<JsonObject>();

    private final Map<String, Object> areas = new LinkedHashMap<String, Object>();

    public ControllerState() {
        Tenant tenant = addTenant("tenant", "tenant");
        users.put("admin", new User("admin", "Changeme123", tenant.id));
        Tenant msp = addTenant("msp", "msp");
        users.put("mspadmin", new User("mspadmin", "Changeme123", msp.id));
    }

    public Tenant addTenant(String name, String type) {
        Tenant tenant = new Tenant(name, type);
        tenants.put(tenant.id, tenant);
        return tenant;
    }

    /** Opens a session for a user. */
    public Session openSession(User user) {
        Session session = new Session();
        session.userName = user.name;
        session.tenantId = user.tenantId;
        sessions.put(session.token, session);
        return session;
    }

    /** The live session of a token, or null; an idle session past the timeout ends here. */
    public Session session(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session != null && System.currentTimeMillis() - session.lastAccess > sessionTimeout) {
            sessions.remove(token);
            return null;
        }
        return session;
    }

    /** State an area keeps under its own name, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T area(String name, Supplier<T> maker) {
        Object value = areas.get(name);
        if (value == null) {
            value = maker.get();
            areas.put(name, value);
        }
        return (T) value;
    }
}
