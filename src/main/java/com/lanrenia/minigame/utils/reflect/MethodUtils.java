/*
 * Thin static wrappers that forward to commons-lang3's reflection helpers and keep that library's
 * checked exceptions in their signatures.
 */
package com.lanrenia.minigame.utils.reflect;

import java.lang.reflect.InvocationTargetException;

/** Reflection by name, matching parameters by assignability and unboxing (commons-lang3). */
public class MethodUtils {

    public static Object invokeMethod(Object object, String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Finds an accessible method on the object's class whose parameters accept the given
        // arguments; null args count as no arguments.
        return org.apache.commons.lang3.reflect.MethodUtils.invokeMethod(object, methodName, args);
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // ModuleUtil.getUMid uses this static form to call Umeng without a compile-time dependency
        // on it.
        return org.apache.commons.lang3.reflect.MethodUtils.invokeStaticMethod(cls, methodName, args);
    }
}
