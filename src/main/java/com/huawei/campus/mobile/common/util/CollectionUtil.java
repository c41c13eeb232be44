/*
 * Emptiness checks that accept null: both null and a collection or map with no entries count as
 * empty.
 */
package com.huawei.campus.mobile.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * Collection checks that accept null.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
