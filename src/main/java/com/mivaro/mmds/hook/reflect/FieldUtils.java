/*
 * Finds a field by name, searching the class first and then each superclass.
 */
package com.mivaro.mmds.hook.reflect;

import java.lang.reflect.Field;

/**
 * 反射取字段，沿父类查找
 */
public final class FieldUtils {

    private FieldUtils() {
    }

    /**
     * @param forceAccess 为true时非public字段也可访问
     */
    public static Field getField(Class<?> cls, String fieldName, boolean forceAccess) throws NoSuchFieldException {
        // getDeclaredField sees only one class's own fields, so the loop climbs until Object's
        // superclass, null.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (forceAccess) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // 继续找父类
            }
        }
        // The message holds only the field name.
        throw new NoSuchFieldException(fieldName);
    }
}
