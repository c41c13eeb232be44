/*
 * Carries a login attempt's credentials, flow parameters and verify code, along with the captcha
 * image and the controller address, and turns the form fields into a URL-encoded request body.
 * Because it extends RequestEntity and implements IRequestEntity, the same object can go to either
 * request layer. getHttpEntity wraps getStringEntity, which writes the fields through append in a
 * fixed order; image, ip and port never enter the body.
 */
package com.huawei.operation.user.bean;

import com.huawei.campus.mobile.common.net.RequestEntity;
import com.huawei.operation.util.httpclient.IRequestEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;


/**
 * 登录信息：账号、密码、登录流程参数、验证码图片与控制器地址；两套网络请求（公共库与本应用）都可发送
 */
public class LoginBean extends RequestEntity implements IRequestEntity {
    private String username;

    private String password;

    private String eventId;

    private String execution;

    private String lt;

    private String verifyCode;

    private String image;

    private String ip;

    private String port;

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

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getExecution() {
        return execution;
    }

    public void setExecution(String execution) {
        this.execution = execution;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    /**
     * 登录表单：用户名、密码、验证码及预登录返回的流程参数
     */
    @Override
    public String getStringEntity() {
        // Field order is fixed: username, password, _eventId, execution, lt, verifyCode. Null
        // fields are left out entirely, so with only username "a b" and password "x&y" set, the
        // body is username=a+b&password=x%26y.
        StringBuilder sb = new StringBuilder();
        append(sb, "username", username);
        append(sb, "password", password);
        append(sb, "_eventId", eventId);
        append(sb, "execution", execution);
        append(sb, "lt", lt);
        append(sb, "verifyCode", verifyCode);
        return sb.toString();
    }

    @Override
    public String getConditionUrl() {
        // Form data travels only in the body, so a caller such as RequestHelp that passes
        // getConditionUrl to a GET gets null for this bean.
        return null;
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            StringEntity entity = new StringEntity(getStringEntity(), "UTF-8");
            // This content type marks the body as form data, so the server decodes it as key=value
            // pairs.
            entity.setContentType("application/x-www-form-urlencoded");
            return entity;
        } catch (UnsupportedEncodingException e) {
            // Callers must handle a null entity here.
            return null;
        }
    }

    private static void append(StringBuilder sb, String name, String value) {
        if (value == null) {
            return;
        }
        // The separator is written before every field except the first, so skipped null fields
        // leave no stray ampersands.
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            sb.append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(name).append('=').append(value);
        }
    }
}
