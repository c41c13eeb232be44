/*
 * Holds a user name and password for a token request and renders them as a query string, a JSON
 * object, or a UTF-8 body carrying that JSON text.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token request made before registering a tenant.
 */
public class RegisterMSPBean extends RequestEntity {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getConditionUrl() {
        // Joined without encoding; an unset value shows as "null".
        return "?" + "userName=" + userName + "&" + "password=" + password;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // A null value is left out rather than written, as org.json removes keys put with
            // null.
            json.put("userName", userName);
            json.put("password", password);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The body text always equals getStringEntity, including its "{}" fallback.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
