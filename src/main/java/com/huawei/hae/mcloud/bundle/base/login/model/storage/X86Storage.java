/*
 * Stores login credentials in LoginHelper's ungrouped account and password entries, and inherits
 * the user-profile handling from Storage.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

public class X86Storage extends Storage {
    @Override
    public Login getLogin() {
        Login login = null;
        String userName = LoginHelper.getLocalAreaAccount();
        if (StringUtils.isNotEmpty(userName)) {
            String password = LoginHelper.getLocalAreaRsaPassword();
            if (StringUtils.isNotEmpty(password)) {
                // The stored value is returned as the password, meaning the encrypted string
                // written by saveLogin, not the plain password.
                login = new Login(userName, password, "1", false);
            }
        }
        return login;
    }

    @Override
    public void saveLogin(Login user, String dynamicPubKey) {
        // Saving happens only when the flag is exactly "0"; a null flag or any other value returns
        // without writing anything.
        if (!"0".equals(user.getPubKeyFlag())) {
            return;
        }
        if (StringUtils.isNotEmpty(dynamicPubKey)) {
            // The password is encrypted with the dynamic key and then URL-encoded before it is
            // stored. If the key is empty, nothing is saved and the call only logs.
            save(user.getUserName(), EncryptUtils.encryptAndURLEncoder(dynamicPubKey, user.getPassword()));
        } else {
            MLog.p("Login", "[X86Storage.put] service has error:dynamicPubKey is null");
        }
    }

    @Override
    public void clear() {
        LoginHelper.clear();
    }

    private void save(String userName, String password) {
        LoginHelper.saveLocalAreaAccount(userName);
        LoginHelper.saveLocalAreaRsaPassword(password);
    }
}
