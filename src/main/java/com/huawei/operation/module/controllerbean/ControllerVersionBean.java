/*
 * Request bean holding one version string, which getStringEntity puts in a JSON body and
 * getHttpEntity wraps as UTF-8 text; no query parameters are added.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller version query; the reply carries the version text.
 */
public class ControllerVersionBean extends RequestEntity {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getConditionUrl() {
        // The path already ends in "?", and the query asks for nothing more.
        return "";
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // With version null, org.json leaves the key out and the body is {}; with "abc" it is
            // {"version":"abc"}.
            json.put("version", version);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only if UTF-8 were unsupported, which Java's standard charsets rule out; the
            // caller would then get null.
            return null;
        }
    }
}
