/*
 * Reads a static field through reflection, even a private one, and returns its text.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import java.lang.reflect.Field;

/**
 * Reads a static field of a class by name.
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * @return the field's value as text, or null when the class or field is not there
     */
    public static String getFiledValue(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            // Lets a private field be read.
            field.setAccessible(true);
            // A null target reads a static field, so fieldName must name a static one.
            Object value = field.get(null);
            // A field holding null gives null, the same as a missing one.
            return value == null ? null : value.toString();
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
