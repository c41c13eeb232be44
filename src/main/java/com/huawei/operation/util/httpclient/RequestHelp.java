/*
 * Chooses which transport sends a request and normalises the answer. Controller calls go through
 * send or the login branches to HttpClientStack, and device calls go to HttpClientDeviceStack.
 * Every method catches IOException, logs the URL and falls back to null. Methods that return
 * BaseResult pass the raw text to parse, which also records the error code and user message in the
 * shared DataManager, so each such call overwrites the status left by the previous one.
 */
package com.huawei.operation.util.httpclient;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.operation.R;
import com.huawei.operation.common.datamanger.DataManager;
import com.huawei.operation.module.controllerbean.BaseResult;
import com.huawei.operation.util.logutil.OperationLogger;
import com.huawei.operation.util.stringutil.GetRes;

import java.io.IOException;
import java.io.InputStream;

/**
 * REST请求入口：按请求类型选择HttpClientStack（控制器）或HttpClientDeviceStack（设备）发送请求，
 * 控制器的JSON应答解析为BaseResult
 */
public final class RequestHelp {
    private static final OperationLogger LOGGER = OperationLogger.getInstence();

    /**
     * Timeout in milliseconds passed to every stack call; 30000 ms is 30 seconds.
     */
    private static final int TIME_OUT = 30000;

    private RequestHelp() {
    }

    /**
     * 控制器请求，应答解析为BaseResult
     */
    public static <T> BaseResult<T> rest(RestType type, String url, IRequestEntity entity, Class<?> resultClass,
        Class<T> dataClass) {
        // Stays null if send throws, and parse turns that into a network-error result instead of
        // an exception.
        String response = null;
        try {
            response = send(type, url, entity);
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "rest request error: " + url);
        }
        return parse(response, dataClass);
    }

    /**
     * 控制器请求，返回应答原文
     */
    public static String restService(RestType type, String url, IRequestEntity entity) {
        try {
            return send(type, url, entity);
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "rest service error: " + url);
            return null;
        }
    }

    /**
     * 设备组查询，返回应答原文
     */
    public static String restDeviceGroup(RestType type, String url, IRequestEntity entity) {
        // Delegates unchanged to restService, so a device-group query goes through the same
        // controller switch and returns raw text or null.
        return restService(type, url, entity);
    }

    /**
     * 设备请求，返回应答原文
     */
    public static String rest(RestType type, String url, IRequestEntity entity, String token) {
        try {
            // Only DEVICEMODIFY selects the modify call; every other type, including DEVICEGET,
            // DEVICEPOST and the controller types, is sent as an XML post with the token.
            if (type == RestType.DEVICEMODIFY) {
                return HttpClientDeviceStack.remoteDeviceModifyPost(url, entity, TIME_OUT, token);
            }
            return HttpClientDeviceStack.remoteDeviceXmlPost(url, entity, TIME_OUT, token);
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "device request error: " + url);
            return null;
        }
    }

    /**
     * 设备登录，返回应答原文
     */
    public static String restLogin(RestType type, String url, IRequestEntity entity, Context context) {
        try {
            // The entity's form string is passed as the request string; a null entity sends none.
            return HttpClientDeviceStack.remoteDeviceLoginGet(url,
                entity == null ? null : entity.getStringEntity(), TIME_OUT, context);
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "device login error: " + url);
            return null;
        }
    }

    /**
     * 控制器登录相关请求，应答解析为BaseResult
     */
    public static <T> BaseResult<T> restLogin(RestType type, String url, IRequestEntity entity,
        Class<?> resultClass, Class<T> dataClass) {
        String response = null;
        try {
            // POST sends the entity through the login post; every other type becomes a login GET
            // built from the entity's condition URL.
            if (type == RestType.POST) {
                response = HttpClientStack.remotePostLogin(url, entity, TIME_OUT);
            } else {
                response = HttpClientStack.remoteGetLogin(url, entity == null ? null : entity.getConditionUrl(),
                    TIME_OUT);
            }
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "login request error: " + url);
        }
        return parse(response, dataClass);
    }

    /**
     * unisso登录，返回token或失败标记
     */
    public static String restLoginUnisso(String url, IRequestEntity entity) {
        try {
            // Returns whatever the stack returns; null here means the request itself failed with
            // an IOException.
            return HttpClientStack.LoginUnisso(url, entity, TIME_OUT);
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "unisso login error");
            return null;
        }
    }

    /**
     * 从unisso服务器获取验证码图片
     */
    public static InputStream restQueryVerifyCodebyUnisso(String url) {
        try {
            return HttpClientStack.queryVerifyCodeByUnisso(url, TIME_OUT);
        } catch (IOException e) {
            LOGGER.log("error", RequestHelp.class.getName(), "unisso verify code error");
            return null;
        }
    }

    private static String send(RestType type, String url, IRequestEntity entity) throws IOException {
        // Any type not listed, including the DEVICE types, falls to the default and is sent as a
        // controller GET.
        switch (type) {
            case POST:
                return HttpClientStack.remoteControllerPost(url, entity, TIME_OUT);
            case PUT:
                // PUT sends the entity's string body, or an empty body when the entity is null.
                return HttpClientStack.remotePut(url, entity == null ? "" : entity.getStringEntity(), TIME_OUT);
            case DELETE:
                return HttpClientStack.remoteControllerDelete(url, entity, TIME_OUT);
            default:
                return HttpClientStack.remoteControllerGet(url, entity == null ? null : entity.getConditionUrl(),
                    TIME_OUT);
        }
    }

    /**
     * 解析控制器应答；无应答时返回remoteServerStats为false的结果。data为单个对象时按一项的列表处理。
     * 应答的errcode和错误信息（成功时无信息，无应答时为网络错误）记入DataManager
     */
    private static <T> BaseResult<T> parse(String response, Class<T> dataClass) {
        BaseResult<T> result = null;
        if (response != null) {
            try {
                // JSON that is not an object, such as an array or a primitive, leaves result null,
                // which becomes errcode -2 below.
                JsonElement json = JsonParser.parseString(response);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    JsonElement data = object.get("data");
                    // A single-object data field is wrapped so Gson can always read data as a
                    // list: data:{"id":1} becomes data:[{"id":1}]. Arrays and JSON null are left
                    // as they are.
                    if (data != null && !data.isJsonArray() && !data.isJsonNull()) {
                        JsonArray array = new JsonArray();
                        array.add(data);
                        object.add("data", array);
                    }
                    result = new Gson().fromJson(object,
                        TypeToken.getParameterized(BaseResult.class, dataClass).getType());
                }
            } catch (JsonParseException e) {
                LOGGER.log("error", RequestHelp.class.getName(), "parse response error");
            } catch (IllegalStateException e) {
                LOGGER.log("error", RequestHelp.class.getName(), "parse response error");
            }
        }
        // Errcode -1 means no response text arrived and clears remoteServerStats. Errcode -2 means
        // text arrived but was not a parsable JSON object, and remoteServerStats stays true.
        if (result == null) {
            result = new BaseResult<T>();
            result.setErrcode(response == null ? "-1" : "-2");
            result.setRemoteServerStats(response != null);
        }
        DataManager.getInstance().setErroCode(result.getErrcode());
        // The message is null for errcode "0", the server's errmsg when a response arrived, and
        // the network-error string only when there was no response.
        DataManager.getInstance().setMessage("0".equals(result.getErrcode()) ? null : result.isRemoteServerStats()
            ? result.getErrmsg() : GetRes.getString(R.string.wlan_message_network_error));
        return result;
    }
}
