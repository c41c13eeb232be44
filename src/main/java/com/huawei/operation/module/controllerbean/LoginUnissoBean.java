/*
 * Holds a controller login of user name, password and verify code. It renders the same three
 * values for the RequestEntity HTTP layer as a query string, a JSON text or a URL-encoded form
 * body. The setters fill the fields and the renderings only read them, so the renderings can be
 * called in any order and repeatedly.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login to a controller without single sign-on.
 */
public class LoginUnissoBean extends RequestEntity {
    private String username;
    private String password;
    private String verifyCode;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String getConditionUrl() {
        // Values are appended as they stand, and an unset one shows as text, e.g. a null
        // verifyCode gives "...&verifyCode=null".
        return "?" + "username=" + username + "&" + "password=" + password + "&" + "verifyCode=" + verifyCode;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key put with null, so an unset field is missing from the JSON
            // rather than written as null.
            json.put("username", username);
            json.put("password", password);
            json.put("verifyCode", verifyCode);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        // The single sign-on page takes the login as a form.
        List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>(4);
        form.add(new BasicNameValuePair("username", username));
        form.add(new BasicNameValuePair("password", password));
        form.add(new BasicNameValuePair("verifyCode", verifyCode));
        try {
            // Here each name and value is percent-encoded as UTF-8 form data, e.g. "a b&c" becomes
            // "a+b%26c".
            return new UrlEncodedFormEntity(form, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Callers get a null entity if the charset is refused.
            return null;
        }
    }
}
