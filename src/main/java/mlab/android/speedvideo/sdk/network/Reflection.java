/*
 * Static helpers that reach non-public members by reflection. One looks up a declared method by
 * class name, method name and parameter types and calls it; the other writes a declared field.
 * Reflection exceptions are not caught and pass to the caller.
 */
package mlab.android.speedvideo.sdk.network;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    public static Object invokeStaticMethod(String className, String methodName,
                                            Class<?>[] parameterTypes, Object[] parameters)
            throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Object result;
        Class<?> targetClass = Class.forName(className);
        // getDeclaredMethod finds only methods declared on that exact class, not inherited ones;
        // setAccessible lets private ones be called.
        final Method m = targetClass.getDeclaredMethod(methodName, parameterTypes);
        m.setAccessible(true);
        // For a static method the receiver is ignored, so passing the Class object works;
        // primitive results come back boxed.
        result = m.invoke(targetClass, parameters);
        return result;
    }

    public static void setStaticField(Class<?> targetClass, String fieldName, Object instance,
                                      Object newValue) throws IllegalAccessException,
            NoSuchFieldException {
        Field definedSubscriptionTypes = targetClass
                .getDeclaredField(fieldName);
        definedSubscriptionTypes.setAccessible(true);
        // Passing null as instance writes a static field; a non-null instance writes that object's
        // field.
        definedSubscriptionTypes.set(instance, newValue);
    }
}
