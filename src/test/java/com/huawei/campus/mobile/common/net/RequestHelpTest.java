/*
 * Sends requests through RequestHelp.rest to a local ControllerServer whose echo handler answers
 * GET, POST, PUT and DELETE on one path and returns what it received as one data item. setUp
 * points HttpClientStack at this test's application. It also stores the address, port, CSRF token
 * and cookies that RequestHelp reads. Each assertion on the echoed item therefore shows what
 * RequestHelp put on the wire: method, query parameter, headers and body. tearDown closes the
 * shared connection and stops the server; one test stops it early to get the unreachable result,
 * and one calls jsonToClass directly.
 */
package com.huawei.campus.mobile.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.campus.mobile.common.base.BaseApplication;
import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.SPUtils;
import com.google.gson.JsonObject;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.controller.ControllerServer;

/**
 * A controller call through RequestHelp: sent over HTTPS to the address of the login settings
 * with the stored session token and cookies, its JSON answer parsed into the result bean; a
 * controller that cannot be reached gives a result marked as such.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelpTest {
    /**
     * An item of the answer.
     */
    public static class ItemBean {
        /**
         * Field names match the keys the echo handler writes, since the parsed answer fills the
         * bean from those keys; renaming one leaves it null.
         */
        private String name;

        private String token;

        private String cookie;

        private String method;

        private String body;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }

    /**
     * Parameters: a name in the query and in the JSON body.
     */
    static class NameEntity extends RequestEntity {
        private final String name;

        NameEntity(String name) {
            this.name = name;
        }

        @Override
        public HttpEntity getHttpEntity() {
            try {
                // UTF-8 is a charset every Java platform must support, so the checked exception is
                // only rethrown unchecked.
                return new StringEntity(getStringEntity(), "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getConditionUrl() {
            // setItem appends the name parameter after the "?"; the echo returns "ap 1" as "\"ap
            // 1\"", so the value reaches the server quoted.
            StringBuilder sb = new StringBuilder("?");
            setItem(sb, "name", name);
            return sb.toString();
        }

        @Override
        public String getStringEntity() {
            // For "ap2" this gives {"name":"ap2"}, the exact body the body test compares.
            return "{\"name\":\"" + name + "\"}";
        }
    }

    private ControllerServer server;

    @Before
    public void setUp() throws Exception {
        // HttpClientStack keeps the application it found when it was loaded; each test is a new
        // start of the app, so it is given this test's application.
        Field context = HttpClientStack.class.getDeclaredField("context");
        // The field is static, so set is called with a null receiver.
        context.setAccessible(true);
        context.set(null, BaseApplication.getInstance().getApplicationContext());
        server = new ControllerServer();
        // Echoes the request: query parameter, Csrf-Token and Cookie headers, method and raw body.
        // They are wrapped in the envelope BaseResult reads: errcode "0", empty errmsg, one
        // record, empty extra.
        ControllerServer.Handler echo = request -> {
            Map<String, Object> item = new HashMap<>();
            item.put("name", request.param("name"));
            item.put("token", request.header("Csrf-Token"));
            item.put("cookie", request.header("Cookie"));
            item.put("method", request.method);
            item.put("body", request.body);
            List<Object> data = new ArrayList<>();
            data.add(item);
            Map<String, Object> answer = new HashMap<>();
            answer.put("errcode", "0");
            answer.put("errmsg", "");
            answer.put("data", data);
            answer.put("totalRecords", 1);
            answer.put("extra", new JsonObject());
            return ControllerServer.Response.json(answer);
        };
        server.handle("GET", "/test/v1/items", echo);
        server.handle("POST", "/test/v1/items", echo);
        server.handle("PUT", "/test/v1/items", echo);
        server.handle("DELETE", "/test/v1/items", echo);
        // The port the server reports is stored next as the "port" setting, so requests reach
        // whatever port it opened.
        server.start(0);
        BaseApplication app = BaseApplication.getInstance();
        // What the login settings and the login leave behind.
        SPUtils.put(app, "ip", "127.0.0.1");
        SPUtils.put(app, "port", String.valueOf(server.getPort()));
        // These come back as the Csrf-Token header and inside the Cookie header in the first test.
        SPUtils.put(app, "csrftoken", "token-1");
        SPUtils.put(app, "headerCookies", "SESSION=abc;");
    }

    @After
    public void tearDown() {
        // closeConnection is static, so the connection it closes is shared across tests; it is
        // closed here, before the server stops.
        HttpClientStack.closeConnection();
        server.stop();
    }

    @Test
    public void getReachesTheControllerWithTheSessionAndIsParsed() {
        BaseResult<ItemBean> result = RequestHelp.rest(RestType.GET, "/test/v1/items", new NameEntity("ap 1"),
                BaseResult.class, ItemBean.class);
        // True means the controller answered; the unreachable test expects false.
        assertTrue(result.isRemoteServerStats());
        assertEquals("0", result.getErrcode());
        assertEquals(1, result.getTotalRecords());
        ItemBean item = result.getData().get(0);
        assertEquals("GET", item.getMethod());
        // The echoed parameter still carries the quotes added when the query was built.
        assertEquals("\"ap 1\"", item.getName());
        assertEquals("token-1", item.getToken());
        // Checked with contains, so the header may hold more than the stored SESSION pair.
        assertTrue(item.getCookie(), item.getCookie().contains("SESSION=abc"));
    }

    @Test
    public void postPutAndDeleteCarryTheBody() {
        // Each body method goes to the same path and handler, so only the echoed method changes
        // between rounds.
        for (RestType type : new RestType[]{RestType.POST, RestType.PUT, RestType.DELETE}) {
            BaseResult<ItemBean> result = RequestHelp.rest(type, "/test/v1/items", new NameEntity("ap2"),
                    BaseResult.class, ItemBean.class);
            ItemBean item = result.getData().get(0);
            assertEquals(type.name(), item.getMethod());
            assertEquals("{\"name\":\"ap2\"}", item.getBody());
        }
    }

    @Test
    public void unreachableControllerMarksTheResult() {
        // Stopped before the call, so the request cannot connect.
        server.stop();
        // A null entity is accepted for a GET with no parameters.
        BaseResult<ItemBean> result = RequestHelp.rest(RestType.GET, "/test/v1/items", null, BaseResult.class,
                ItemBean.class);
        assertFalse(result.isRemoteServerStats());
        assertNull(result.getData());
    }

    @Test
    public void answerThatIsNotTheBeanGivesNoResult() {
        // An HTML answer yields null rather than an exception, so callers must check for null.
        assertNull(RequestHelp.jsonToClass("<html>error</html>", BaseResult.class, ItemBean.class));
    }
}
