/*
 * Abstract store for one login group. Subclasses decide how credentials are saved, loaded and
 * cleared. This base keeps the User profile as Gson JSON in LoginHelper's ungrouped user-info
 * entry.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

public abstract class Storage {
    public abstract Login getLogin();

    public abstract void saveLogin(Login user, String dynamicPubKey);

    public abstract void clear();

    /**
     * This returns null when no user info is stored or the stored JSON is empty.
     */
    public User getUser() {
        User user = null;
        String json = LoginHelper.getUserInfo();
        if (StringUtils.isNotEmpty(json)) {
            user = new Gson().fromJson(json, User.class);
        }
        return user;
    }

    public void saveUser(User user) {
        LoginHelper.saveUserInfo(new GsonBuilder().create().toJson(user));
    }
}
