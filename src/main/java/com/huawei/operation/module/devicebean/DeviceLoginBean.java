/*
 * Holds a device login and builds its body as a URL-encoded form string, sent as UTF-8 through
 * getHttpEntity. encodeValue is shared with the other device beans of the package, so it has to
 * stay static and package-visible.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Login to a device's own web API.
 */
public class DeviceLoginBean extends RequestEntity {
    private String userName;
    private String password;
    private String languageType;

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

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    @Override
    public String getConditionUrl() {
        // No query string; the login travels only in the body.
        return null;
    }

    /**
     * User name and password go through encodeValue, e.g. "a b&c" becomes "a+b%26c", while
     * languageType and the message id are appended as they stand.
     */
    @Override
    public String getStringEntity() {
        // Form body of the device login: user, password, language and the message id.
        return "UserName=" + encodeValue(userName) + "&Password=" + encodeValue(password) + "&LanguageType=" + languageType
                + "&MessageID=" + messageIdRanNum;
    }

    /** The value URL-encoded as a form field (the device beans of this package share it). */
    static String encodeValue(String value) {
        // A null value returns null, so the caller's concatenation writes the text "null" for an
        // unset field.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the raw value if UTF-8 is refused.
            return value;
        }
    }

    @Override
    public HttpEntity getHttpEntity() {
        try {
            // A refused charset yields a null entity.
            return new StringEntity(getStringEntity(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
