/*
 * Stand-in for the network controller (see ControllerServer): the login side of its REST API -
 * the single sign-on (pre-login parameters, login, the redirect and ticket hops that end in a
 * session cookie and a Csrf-Token, current user, logout), the controller version, the device
 * models, the idle-session query, the MSP token and the registration of a cloud tenant. (The
 * current tenant, asked for during login, is answered by DeployApi.) Sessions live in ControllerState;
 * login tickets are kept under the area "login".
 */
package standin.controller;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registers handlers on the server that share one ticket store and the state's sessions, so the
 * sign-on works only in order. First, the POST of credentials sets a granting-ticket cookie. Then
 * the protected account page, called without a session, redirects to the sign-on with a service
 * address. The sign-on swaps the granting ticket for a one-time service ticket, and the check
 * removes that ticket and opens a session whose token is both the session cookie and the
 * Csrf-Token. A session is looked up by the Csrf-Token header first, then by the JSESSIONID
 * cookie, and each lookup renews its last access, except the idle query with autorefresh. Logout
 * drops the session and every granting ticket of its user.
 */
public final class LoginApi {
    /** Error code the app reads as "the session has ended, log in again". */
    public static final String RELOGIN = "0035010002";

    /** Error code of a refused user name or password. */
    public static final String BAD_CREDENTIALS = "0x001b0001";

    /** Error code of a registration that names an existing account. */
    public static final String ACCOUNT_EXISTS = "0x001b0010";

    public static final String VERSION = "V300R019C10";

    private static final String SSO_LOGIN = "/security-sso/login";

    private static final String CAS_CHECK = "/controller/j_spring_cas_security_check";

    private static final String ACCOUNT = "/controller/platform/ui/userSecurity/accounts/current";

    private static final String SESSION_COOKIE = "JSESSIONID";

    private static final String TGT_COOKIE = "CASTGC";

    /** Login tickets: granting tickets (CASTGC cookie) and one-time service tickets, to user names. */
    static final class Tickets {
        final Map<String, String> grantingTickets = new LinkedHashMap<String, String>();

        final Map<String, String> serviceTickets = new LinkedHashMap<String, String>();
    }

    private LoginApi() {
    }

    static void register(ControllerServer server) {
        final ControllerState state = server.getState();
        final Tickets tickets = state.area("login", Tickets::new);

        // Pre-login parameters, or with ?service= the sign-on hop that turns a granting ticket
        // into a service ticket.
        server.handle("GET", SSO_LOGIN, request -> {
            String service = request.param("service");
            if (service == null) {
                return ok(flowParams());
            }
            String user = tickets.grantingTickets.get(request.cookie(TGT_COOKIE));
            if (user == null) {
                return error(RELOGIN, "not signed in", flowParams());
            }
            String ticket = "ST-" + UUID.randomUUID();
            tickets.serviceTickets.put(ticket, user);
            return redirect(service + (service.contains("?") ? "&" : "?") + "ticket=" + ticket);
        });
        server.handle("POST", SSO_LOGIN, request -> {
            String name = field(request, "username");
            String password = field(request, "password");
            ControllerState.User user = name == null ? null : state.users.get(name);
            if (user == null || !user.password.equals(password)) {
                return error(BAD_CREDENTIALS, "Incorrect user name or password.", flowParams());
            }
            String tgt = "TGT-" + UUID.randomUUID();
            tickets.grantingTickets.put(tgt, user.name);
            return ok(flowParams()).header("Set-Cookie", TGT_COOKIE + "=" + tgt + "; Path=/; Secure; HttpOnly");
        });
        // Without a session this protected page sends the client to sign on; with one it tells the
        // Csrf-Token of the session.
        server.handle("GET", ACCOUNT, request -> {
            ControllerState.Session session = session(state, request);
            if (session == null) {
                String base = "https://" + request.header("Host");
                return redirect(base + SSO_LOGIN + "?service=" + encode(base + CAS_CHECK));
            }
            JsonObject data = new JsonObject();
            data.addProperty("userName", session.userName);
            data.addProperty("csrfToken", session.token);
            return ok(data);
        });
        // The service ticket becomes a session: its token is the session cookie and the Csrf-Token.
        server.handle("GET", CAS_CHECK, request -> {
            String user = tickets.serviceTickets.remove(request.param("ticket"));
            ControllerState.User account = user == null ? null : state.users.get(user);
            if (account == null) {
                return ControllerServer.Response.status(401, "invalid ticket");
            }
            ControllerState.Session session = state.openSession(account);
            return redirect(ACCOUNT).header("Set-Cookie", SESSION_COOKIE + "=" + session.token + "; Path=/; Secure; HttpOnly")
                .header("Csrf-Token", session.token);
        });
        server.handle("GET", "/security-sso/logout", request -> {
            ControllerState.Session session = session(state, request);
            if (session != null) {
                state.sessions.remove(session.token);
                Iterator<Map.Entry<String, String>> it = tickets.grantingTickets.entrySet().iterator();
                while (it.hasNext()) {
                    if (it.next().getValue().equals(session.userName)) {
                        it.remove();
                    }
                }
            }
            return ok(new JsonArray());
        });
        server.handle("GET", "/security-sso/v1/current/user", request -> {
            ControllerState.Session session = session(state, request);
            if (session == null) {
                return error(RELOGIN, "session expired", new JsonArray());
            }
            JsonObject data = new JsonObject();
            data.addProperty("username", session.userName);
            return ok(data);
        });
        server.handle("GET", "/controller/platform/ui/sysinfo/about", request -> {
            if (session(state, request) == null) {
                return error(RELOGIN, "session expired", new JsonArray());
            }
            JsonObject data = new JsonObject();
            data.addProperty("version", VERSION);
            return ok(data);
        });
        // The idle-session policy. An automatic refresh does not count as use of the session; a
        // session that has ended answers with the address of the logout page.
        server.handle("GET", "/controller/platform/ui/userSecurity/policys/user/idle", request -> {
            boolean auto = "true".equals(request.param("autorefresh"));
            ControllerState.Session session = auto ? state.session(token(state, request)) : session(state, request);
            if (session == null) {
                JsonArray data = new JsonArray();
                data.add("https://" + request.header("Host") + "/security-sso/logout");
                return error(RELOGIN, "session expired", data);
            }
            JsonObject data = new JsonObject();
            data.addProperty("enable", true);
            data.addProperty("value", (int) (state.sessionTimeout / 60000));
            return ok(data);
        });
        // The device models the controller knows, asked for right after login.
        server.handle("GET", "/controller/cloud/v2/mobile/devicemanager/device-models", request -> {
            if (session(state, request) == null) {
                return error(RELOGIN, "session expired", new JsonArray());
            }
            JsonArray models = new JsonArray();
            models.add(model("02351YUA", "AC", "AC6805"));
            models.add(model("02351YTV", "AC", "AC6508"));
            models.add(model("02351YTW", "AC", "AC6507S"));
            return ok(models);
        });
        server.handle("POST", "/controller/v2/tokens", request -> {
            String name = field(request, "userName");
            ControllerState.User user = name == null ? null : state.users.get(name);
            if (user == null || !user.password.equals(field(request, "password"))) {
                return error(BAD_CREDENTIALS, "Incorrect user name or password.", new JsonArray());
            }
            ControllerState.Session session = state.openSession(user);
            JsonObject data = new JsonObject();
            data.addProperty("token_id", session.token);
            data.addProperty("expiredDate", String.valueOf(session.lastAccess + state.sessionTimeout));
            return ok(data);
        });
        // Self-service registration: a new cloud tenant with its first user account.
        server.handle("POST", "/controller/campus/v1/baseservice/tenants/cloud", request -> {
            String account = field(request, "userAccount");
            String password = field(request, "userPassword");
            if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
                return error("1", "The account and password are required.", new JsonArray());
            }
            if (state.users.containsKey(account)) {
                return error(ACCOUNT_EXISTS, "The account already exists.", new JsonArray());
            }
            String tenantName = field(request, "tenantName");
            ControllerState.Tenant tenant = state.addTenant(tenantName == null ? account : tenantName, "tenant");
            ControllerState.User user = new ControllerState.User(account, password, tenant.id);
            user.email = field(request, "userEmail");
            user.phone = field(request, "tenantPhone");
            state.users.put(account, user);
            JsonObject data = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
            data.remove("userPassword");
            data.addProperty("tenantId", tenant.id);
            return ok(data);
        });
    }

    /**
     * The live session a call carries, by its Csrf-Token header or by a cookie holding a session
     * token; the call counts as use of the session.
     */
    public static ControllerState.Session session(ControllerState state, ControllerServer.Request request) {
        ControllerState.Session session = state.session(token(state, request));
        if (session != null) {
            session.lastAccess = System.currentTimeMillis();
        }
        return session;
    }

    private static String token(ControllerState state, ControllerServer.Request request) {
        String csrf = request.header("Csrf-Token");
        if (csrf != null && state.sessions.containsKey(csrf)) {
            return csrf;
        }
        return request.cookie(SESSION_COOKIE);
    }

    /** A field of a JSON or form body, or of the query. */
    private static String field(ControllerServer.Request request, String name) {
        String value = request.param(name);
        if (value == null && request.body.trim().startsWith("{")) {
            JsonElement element = request.json().getAsJsonObject().get(name);
            value = element == null || element.isJsonNull() ? null : element.getAsString();
        }
        return value;
    }

    private static JsonObject model(String pn, String type, String name) {
        JsonObject model = new JsonObject();
        JsonArray pns = new JsonArray();
        pns.add(pn);
        model.add("devicePN", pns);
        model.addProperty("deviceType", type);
        model.addProperty("deviceModel", name);
        return model;
    }

    private static JsonObject flowParams() {
        JsonObject params = new JsonObject();
        params.addProperty("eventId", "submit");
        params.addProperty("execution", "e" + UUID.randomUUID().toString().substring(0, 8) + "s1");
        params.addProperty("lt", "LT-" + UUID.randomUUID());
        params.addProperty("verifyCode", "false");
        return params;
    }

    private static ControllerServer.Response ok(JsonElement data) {
        return error("0", "", data);
    }

    private static ControllerServer.Response error(String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errcode", code);
        body.addProperty("errmsg", message);
        if (data.isJsonArray()) {
            body.add("data", data);
        } else {
            JsonArray list = new JsonArray();
            list.add(data);
            body.add("data", list);
        }
        return ControllerServer.Response.json(body.toString());
    }

    private static ControllerServer.Response redirect(String location) {
        ControllerServer.Response response = ControllerServer.Response.status(302, "");
        return response.header("Location", location);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
