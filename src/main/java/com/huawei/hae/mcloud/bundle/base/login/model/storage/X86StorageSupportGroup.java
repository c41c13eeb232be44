/*
 * Does the same work as X86Storage, but every LoginHelper read and write passes a file name built
 * from the group, so each group's credentials and user profile are kept apart from the others.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.EncryptUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

public class X86StorageSupportGroup extends X86Storage {
    private static final String DEFAULT_FILENAME = "LarkBundle";
    private String fileName;

    /**
     * The group becomes a prefix, so group "hr" maps to "hrLarkBundle". An empty group maps to
     * plain "LarkBundle", though the factory only builds this class for non-empty groups.
     */
    public X86StorageSupportGroup(String group) {
        if (StringUtils.isEmpty(group)) {
            fileName = DEFAULT_FILENAME;
        } else {
            fileName = group + DEFAULT_FILENAME;
        }
    }

    @Override
    public Login getLogin() {
        Login login = null;
        String userName = LoginHelper.getLocalAreaAccount(fileName);
        if (StringUtils.isNotEmpty(userName)) {
            String password = LoginHelper.getLocalAreaRsaPassword(fileName);
            if (StringUtils.isNotEmpty(password)) {
                login = new Login(userName, password, "1", false);
            }
        }
        return login;
    }

    /**
     * This override is needed because X86Storage.save is private; the inherited saveLogin would
     * call it and write to the ungrouped entries.
     */
    @Override
    public void saveLogin(Login user, String dynamicPubKey) {
        if (!"0".equals(user.getPubKeyFlag())) {
            return;
        }
        if (StringUtils.isNotEmpty(dynamicPubKey)) {
            save(user.getUserName(), EncryptUtils.encryptAndURLEncoder(dynamicPubKey, user.getPassword()));
        } else {
            MLog.p("Login", "[X86Storage.put] service has error:dynamicPubKey is null");
        }
    }

    @Override
    public void clear() {
        LoginHelper.clear(fileName);
    }

    /**
     * This save shadows, rather than overrides, the private parent method, and it is reached only
     * through this class's saveLogin.
     */
    private void save(String userName, String password) {
        LoginHelper.saveLocalAreaAccount(userName, fileName);
        LoginHelper.saveLocalAreaRsaPassword(password, fileName);
    }

    /**
     * The base getUser and saveUser are overridden so the profile JSON goes to the group's file
     * instead of the shared ungrouped entry.
     */
    @Override
    public User getUser() {
        User user = null;
        String json = LoginHelper.getUserInfo(fileName);
        if (StringUtils.isNotEmpty(json)) {
            user = new Gson().fromJson(json, User.class);
        }
        return user;
    }

    @Override
    public void saveUser(User user) {
        LoginHelper.saveUserInfo(new GsonBuilder().create().toJson(user), fileName);
    }
}
