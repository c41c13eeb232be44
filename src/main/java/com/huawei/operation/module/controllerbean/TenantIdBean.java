/*
 * Tenant id, name and type, rendered for the RequestEntity HTTP layer as a query string, a JSON
 * object, or a UTF-8 body carrying that JSON. The setters fill the fields and the renderings only
 * read them.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current tenant: id, name and type.
 */
public class TenantIdBean extends RequestEntity {
    private String tenantId;
    private String tenantName;
    private String tenantType;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantType() {
        return tenantType;
    }

    public void setTenantType(String tenantType) {
        this.tenantType = tenantType;
    }

    @Override
    public String getConditionUrl() {
        // No encoding is applied and unset fields show as "null", e.g. with only tenantId "t1" set
        // this gives "?tenantId=t1&tenantName=null&tenantType=null".
        return "?" + "tenantId=" + tenantId + "&" + "tenantName=" + tenantName + "&" + "tenantType=" + tenantType;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // Unset fields are dropped from the JSON because org.json removes keys put with null;
            // the same example gives {"tenantId":"t1"}.
            json.put("tenantId", tenantId);
            json.put("tenantName", tenantName);
            json.put("tenantType", tenantType);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // The body reuses getStringEntity, so its "{}" fallback also reaches the body.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
