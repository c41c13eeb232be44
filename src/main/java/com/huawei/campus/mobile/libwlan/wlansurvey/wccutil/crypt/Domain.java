/*
 * Keeps one Domain per name in a static concurrent map. The constructor reads the handler class
 * name from AppProperties and instantiates that class once by reflection. A changed property
 * therefore takes effect only for domains built after clearCache.
 */
package com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.crypt;

import com.huawei.campus.mobile.libwlan.wlansurvey.wccutil.framework.AppProperties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A key domain: the work keys of one use share it, and so does the handler that runs around
 * their update (named in the property crypt_domain_NAME_update_handler).
 */
public final class Domain {
    private static final Map<String, Domain> CACHE = new ConcurrentHashMap<String, Domain>();

    private final String name;

    private final KeyUpdateHandler updateHandler;

    private Domain(String name) {
        this.name = name;
        // A missing property, an empty name, a class that can't be loaded or instantiated, or one
        // that isn't a KeyUpdateHandler all leave the handler null.
        this.updateHandler = createHandler(AppProperties.get("crypt_domain_" + name + "_update_handler"));
    }

    public static Domain getByName(String name) {
        Domain domain = CACHE.get(name);
        if (domain == null) {
            domain = new Domain(name);
            CACHE.put(name, domain);
        }
        return domain;
    }

    /**
     * Forgets the domains read so far, so they are read again after the key store reloads.
     */
    public static void clearCache() {
        // Domain objects that callers already hold keep their old handler; only later getByName
        // calls build new ones.
        CACHE.clear();
    }

    public String getName() {
        return name;
    }

    /**
     * @return the domain's update handler, or null when it has none
     */
    public KeyUpdateHandler getUpdateHandler() {
        return updateHandler;
    }

    private static KeyUpdateHandler createHandler(String className) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            return (KeyUpdateHandler) Class.forName(className).newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
