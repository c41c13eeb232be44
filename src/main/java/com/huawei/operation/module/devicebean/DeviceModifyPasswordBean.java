/*
 * Builds a device password change as a form-string body holding the message id, user name, old
 * password and new password, sent as UTF-8 through getHttpEntity. It reuses
 * DeviceLoginBean.encodeValue, which is package-private, so both classes have to stay in one
 * package.
 */
package com.huawei.operation.module.devicebean;

import com.huawei.operation.util.httpclient.RequestEntity;
import java.io.UnsupportedEncodingException;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Change of a device's login password.
 */
public class DeviceModifyPasswordBean extends RequestEntity {
    private String userName;
    private String oldPassword;
    private String newPassword;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public String getConditionUrl() {
        // Returns null: nothing goes in the query string.
        return null;
    }

    /**
     * Each credential is URL-encoded, e.g. "p@ss w" becomes "p%40ss+w". messageIdRanNum is read
     * here, so its value at call time is what gets sent.
     */
    @Override
    public String getStringEntity() {
        // Form body of the password change of the logged-in user.
        return "htmlID=9999&MessageID=" + messageIdRanNum + "&UserName=" + DeviceLoginBean.encodeValue(userName)
                + "&OldPassword=" + DeviceLoginBean.encodeValue(oldPassword) + "&NewPassword="
                + DeviceLoginBean.encodeValue(newPassword);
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
