/*
 * Null-tolerant emptiness check: a null collection counts as empty, so callers need no separate
 * null test.
 */
package com.huawei.operation.util.mathutil;

import java.util.Collection;

/**
 * 集合工具
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
