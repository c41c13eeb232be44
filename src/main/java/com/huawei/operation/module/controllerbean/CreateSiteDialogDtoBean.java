/*
 * Request bean for creating a site: id, name and description go both into the URL query,
 * percent-encoded, and into a JSON body that also lists the device types. The query and body are
 * rebuilt from the fields each time they are asked for, so the setters may be called in any order
 * before sending.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A site to create on the controller: id, name, description and device types.
 */
public class CreateSiteDialogDtoBean extends RequestEntity {
    private String id;
    private String name;
    private String description;
    private List<String> type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    @Override
    public String getConditionUrl() {
        // Parameters come in the fixed order id, name, description; for the name "Lab A" the query
        // holds name=Lab+A, because URLEncoder turns a space into +.
        return "?" + "id=" + encode(id) + "&" + "name=" + encode(name) + "&" + "description=" + encode(description);
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns a null field into the text "null", so an unset value is sent as
            // that word rather than left out.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("description", description);
            // Wrapping the list in a JSONArray sends type as an array, for example ["a","b"].
            json.put("type", new JSONArray(type));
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
            return null;
        }
    }
}
