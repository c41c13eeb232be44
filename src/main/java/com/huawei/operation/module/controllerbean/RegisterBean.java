/*
 * Carries a tenant sign-up: the tenant's name, cloud tenant name, email and phone, and the first
 * user's account, email and password. The seven values are rendered for the RequestEntity HTTP
 * layer in three ways. getConditionUrl builds a query string and getStringEntity a JSON object,
 * and getHttpEntity wraps that same JSON text in a UTF-8 string body, so the JSON and the body
 * always agree. No method changes the fields, so the renderings can be taken in any order once the
 * setters have run.
 */
package com.huawei.operation.module.controllerbean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tenant registration on the cloud controller.
 */
public class RegisterBean extends RequestEntity {
    private String tenantName;
    private String cloudbuTenantName;
    private String tenantEmail;
    private String tenantPhone;
    private String userAccount;
    private String userEmail;
    private String userPassword;

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getCloudbuTenantName() {
        return cloudbuTenantName;
    }

    public void setCloudbuTenantName(String cloudbuTenantName) {
        this.cloudbuTenantName = cloudbuTenantName;
    }

    public String getTenantEmail() {
        return tenantEmail;
    }

    public void setTenantEmail(String tenantEmail) {
        this.tenantEmail = tenantEmail;
    }

    public String getTenantPhone() {
        return tenantPhone;
    }

    public void setTenantPhone(String tenantPhone) {
        this.tenantPhone = tenantPhone;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    @Override
    public String getConditionUrl() {
        // Values are joined in field order with no encoding; an unset field appears as the text
        // "null".
        return "?" + "tenantName=" + tenantName + "&" + "cloudbuTenantName=" + cloudbuTenantName + "&" + "tenantEmail=" + tenantEmail + "&" + "tenantPhone=" + tenantPhone + "&" + "userAccount=" + userAccount + "&" + "userEmail=" + userEmail + "&" + "userPassword=" + userPassword;
    }

    @Override
    public String getStringEntity() {
        JSONObject json = new JSONObject();
        try {
            // Each unset field is left out of the JSON, since org.json removes a key put with
            // null; with only tenantName "t" set the text is {"tenantName":"t"}.
            json.put("tenantName", tenantName);
            json.put("cloudbuTenantName", cloudbuTenantName);
            json.put("tenantEmail", tenantEmail);
            json.put("tenantPhone", tenantPhone);
            json.put("userAccount", userAccount);
            json.put("userEmail", userEmail);
            json.put("userPassword", userPassword);
        } catch (JSONException e) {
            // Any put failure replaces the whole body with an empty object rather than sending
            // some of the fields.
            return "{}";
        }
        return json.toString();
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // A refused charset yields a null entity, which callers have to expect.
            return null;
        }
    }
}
