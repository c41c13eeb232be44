/*
 * Sends a request through HttpClientStack and turns the JSON answer into a result bean, with one
 * shared, lenient mapper. Two outcomes are kept apart. When no answer text arrives, the caller
 * gets a fresh BaseResult with remoteServerStats false, or null for other result types. When text
 * arrives but does not parse, the caller gets null.
 */
package com.huawei.campus.mobile.common.net;

import com.huawei.campus.mobile.common.base.BaseResult;
import com.huawei.campus.mobile.common.util.LogUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

import java.io.IOException;

/**
 * Sends a request to the controller through HttpClientStack and turns the JSON answer into the
 * result bean; when the controller cannot be reached the result comes back with
 * remoteServerStats false.
 */
public final class RequestHelp {
    private static final String TAG = "RequestHelp";

    /**
     * 30 seconds, passed to every HttpClientStack call.
     */
    private static final int TIMEOUT = 30 * 1000;

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        // Answer fields the bean does not declare are ignored rather than failing the whole parse.
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private RequestHelp() {
    }

    /**
     * @param restType    method
     * @param url         path on the controller
     * @param entity      parameters, may be null
     * @param resultClass result type, a BaseResult or a subclass
     * @param beanClass   type of the result's data items
     * @return the parsed answer, or a result with remoteServerStats false when the request failed
     */
    public static <T> T rest(RestType restType, String url, IRequestEntity entity, Class<?> resultClass,
            Class<?> beanClass) {
        String json = restService(restType, url, entity);
        // Null means no answer text. Text that arrived but does not parse still goes through
        // jsonToClass and yields null.
        if (json == null) {
            return failedResult(resultClass);
        }
        return jsonToClass(json, resultClass, beanClass);
    }

    /**
     * As rest, for results whose data needs no item type.
     */
    public static <T> T rest(RestType restType, String url, IRequestEntity entity, Class<?> resultClass) {
        return rest(restType, url, entity, resultClass, null);
    }

    /**
     * @return the answer's text, or null when the request failed
     */
    public static String restService(RestType restType, String url, IRequestEntity entity) {
        try {
            switch (restType) {
                case POST:
                    return HttpClientStack.remotePost(url, entity, TIMEOUT);
                case PUT:
                    // PUT sends the entity's string body, or an empty one when entity is null. GET
                    // sends only the entity's condition URL part. POST and DELETE hand the whole
                    // entity on.
                    return HttpClientStack.remotePut(url, entity == null ? "" : entity.getStringEntity(), TIMEOUT);
                case DELETE:
                    return HttpClientStack.remoteDelete(url, entity, TIMEOUT);
                case GET:
                default:
                    return HttpClientStack.remoteGet(url, entity == null ? null : entity.getConditionUrl(), TIMEOUT);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "request failed: " + restType + " " + url + " " + e.getMessage());
        } catch (RuntimeException e) {
            LogUtil.error(TAG, "request failed: " + restType + " " + url + " " + e);
        }
        return null;
    }

    /**
     * Parses the JSON into resultClass, typed with beanClass when resultClass takes a type
     * parameter.
     *
     * @return the bean, or null when the text is not JSON of that shape
     */
    @SuppressWarnings("unchecked")
    public static <T> T jsonToClass(String json, Class<?> resultClass, Class<?> beanClass) {
        if (json == null || resultClass == null) {
            return null;
        }
        try {
            JavaType type;
            // Example: BaseResult with beanClass Device is read as BaseResult<Device>, so data
            // holds Device beans. A result class with no type parameter is read as it is, and
            // beanClass is ignored.
            if (beanClass != null && resultClass.getTypeParameters().length == 1) {
                type = MAPPER.getTypeFactory().constructParametricType(resultClass, beanClass);
            } else {
                type = MAPPER.getTypeFactory().constructType(resultClass);
            }
            // The unchecked cast means the caller's T must match resultClass, or a
            // ClassCastException comes at the caller's assignment.
            return (T) MAPPER.readValue(json, type);
        } catch (IOException e) {
            LogUtil.error(TAG, "jsonToClass error: " + e.getMessage());
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T failedResult(Class<?> resultClass) {
        // Only BaseResult types can carry the failure flag; for any other type the failure shows
        // as null.
        if (resultClass == null || !BaseResult.class.isAssignableFrom(resultClass)) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; otherwise the error is logged and null
            // is returned.
            BaseResult<?> result = (BaseResult<?>) resultClass.newInstance();
            result.setRemoteServerStats(false);
            return (T) result;
        } catch (InstantiationException e) {
            LogUtil.error(TAG, "no result instance: " + resultClass.getName());
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "no result instance: " + resultClass.getName());
        }
        return null;
    }
}
