/*
 * A process-wide singleton caches one User per group in memory and reaches a persistent Storage
 * per group through the nested factory. An empty group is cached under DEFAULT_GROUP, but the raw
 * empty group is what reaches the factory, which maps it to the shared default storage. saveUser
 * and saveLogin dereference the login set by setLogin, and clear resets that login to null, so
 * setLogin must be called again after clear and before either save.
 */
package com.huawei.hae.mcloud.bundle.base.login.model.storage;

import com.huawei.hae.mcloud.bundle.base.login.Login;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.Map;

public class StorageManager {
    private static final StorageManager instance = new StorageManager();
    private static final String DEFAULT_GROUP = "defaultGroup";
    private Map<String, User> users;
    private Login login;

    private StorageManager() {
        users = MapUtils.newMap();
    }

    public static StorageManager getInstance() {
        return instance;
    }

    /**
     * A cache hit returns at once. On a miss the user is loaded from the group's Storage and
     * cached only when it is non-null, so a group with nothing stored is read from storage again
     * on every call.
     */
    public User getUser(String group) {
        User user;
        if (StringUtils.isEmpty(group)) {
            user = users.get(DEFAULT_GROUP);
        } else {
            user = users.get(group);
        }
        if (user == null) {
            user = StorageFactory.createStorage(group).getUser();
            if (user != null) {
                if (StringUtils.isEmpty(group)) {
                    users.put(DEFAULT_GROUP, user);
                } else {
                    users.put(group, user);
                }
            }
        }
        return user;
    }

    public void setUser(User user, String group) {
        if (StringUtils.isEmpty(group)) {
            group = DEFAULT_GROUP;
        }
        users.put(group, user);
    }

    /**
     * The cache key is normalized, but the factory gets login's raw group, so an empty group uses
     * the default storage. The saved user is whatever is cached for that key, and that may be null
     * if setUser or getUser never filled it.
     */
    public void saveUser() {
        String group = login.getGroup();
        if (StringUtils.isEmpty(group)) {
            group = DEFAULT_GROUP;
        }
        User user = users.get(group);
        StorageFactory.createStorage(login.getGroup()).saveUser(user);
    }

    /**
     * 清除缓存
     */
    public void clear(String group) {
        if (StringUtils.isEmpty(group)) {
            users.remove(DEFAULT_GROUP);
        } else {
            users.remove(group);
        }
        // The login is dropped whatever group is cleared, even when it belongs to another group.
        login = null;
        StorageFactory.createStorage(group).clear();
    }

    public Login getLogin(String group) {
        return StorageFactory.createStorage(group).getLogin();
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public void saveLogin(String dynamicPubKey) {
        StorageFactory.createStorage(login.getGroup())
                .saveLogin(login, dynamicPubKey);
    }

    /**
     * Each group key gets one Storage that is created lazily and then reused for the life of the
     * process. Every empty or null group shares the "default" key.
     */
    static class StorageFactory {
        private static final String defaultStorage = "default";
        private static Map<String, Storage> storages = MapUtils.newMap();

        static Storage createStorage(String group) {
            Storage storage;
            if (StringUtils.isEmpty(group)) {
                storage = storages.get(defaultStorage);
                if (storage == null) {
                    // On ARM, the backend class is loaded by reflection. Any exception from
                    // lookup, instantiation or the cast falls back to X86Storage, and the result
                    // is cached, so the reflective attempt runs only once.
                    if (AppUtils.isArmCPU()) {
                        // load ArmStorage if lark-mdm is present, else fall back to X86Storage
                        try {
                            Class<?> clazz = Class.forName("com.huawei.hae.lark.mdm.ArmStorage");
                            storage = (Storage) clazz.newInstance();
                            MLog.p("Login", "use ArmStorage");
                        } catch (Exception e) {
                            MLog.p("Login", "you does not compile lark-mdm.jar");
                            storage = new X86Storage();
                            MLog.p("Login", "use X86Storage");
                        }
                    } else {
                        storage = new X86Storage();
                        MLog.p("Login", "use X86Storage");
                    }
                    storages.put(defaultStorage, storage);
                }
            } else {
                storage = storages.get(group);
                if (storage == null) {
                    // Named groups always use X86StorageSupportGroup, whatever the CPU type.
                    storage = new X86StorageSupportGroup(group);
                    storages.put(group, storage);
                    MLog.p("Login", "use X86StorageSupportGroup");
                }
            }
            return storage;
        }
    }
}
