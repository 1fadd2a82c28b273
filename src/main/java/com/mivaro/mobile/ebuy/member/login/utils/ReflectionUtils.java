/*
 * Calls a method by name on an object through reflection, including private and inherited
 * declarations. invokeMethod splits the TypedArg array into a value array and a type array. It
 * then walks up the class hierarchy, using findMethod to match the declared parameter types
 * exactly. A lookup failure and any exception during the call both return null, the same as a
 * method that returned null.
 */
package com.mivaro.mobile.ebuy.member.login.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class ReflectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Object invokeMethod(Object object, String methodName, TypedArg... args) {
        Method targetMethod;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object, methodName, args}, null, changeQuickRedirect, true, 8545, new Class[]{Object.class, String.class, TypedArg[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Object[] argsValue = null;
        Class[] parameterTypes = null;
        // Null or empty args leave both arrays null, which getDeclaredMethod and invoke treat as a
        // call with no parameters.
        if (args != null && args.length > 0) {
            argsValue = new Object[args.length];
            parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                argsValue[i] = args[i].value;
                // Lookup uses the declared types, not the values' runtime classes: new TypedArg(5,
                // int.class) finds foo(int), while Integer.class would not.
                parameterTypes[i] = args[i].type;
            }
        }

        Class<?> clazz = object.getClass();
        // Starts at the object's runtime class and moves to the superclass after each miss, so the
        // nearest declaration wins; the loop ends on reaching Object, so methods declared only on
        // Object are not searched.
        do {
            targetMethod = findMethod(clazz, methodName, parameterTypes);
            if (targetMethod != null) {
                break;
            }
            clazz = clazz.getSuperclass();
        } while (clazz != Object.class);

        if (targetMethod != null) {
            // Needed for private or otherwise inaccessible methods, which invoke would reject
            // without it.
            if (!targetMethod.isAccessible()) {
                targetMethod.setAccessible(true);
            }
            try {
                return targetMethod.invoke(object, argsValue);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, name, parameterTypes}, null, changeQuickRedirect, true, 8546, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        try {
            // getDeclaredMethod sees only methods declared on this exact class; the caller's loop
            // is what adds inherited methods.
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            return method;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Pairs an argument value with the parameter type to look it up by; the fields are private but
     * readable from the enclosing class.
     */
    public static class TypedArg {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Class<?> type;
        private Object value;

        public TypedArg(Object value, Class<?> type) {
            this.value = value;
            this.type = type;
        }
    }
}
