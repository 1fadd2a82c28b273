/*
 * Reads a named field from an object by reflection, searching the object's class and then each
 * superclass for a declared field of that name, so private and inherited fields can be read; every
 * failure yields null.
 */
package com.mivaro.mobile.snsm.util;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */

public class ReflectUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过反射获取属性值
     *
     * @param obj       对象
     * @param fieldName 属性名
     * @return 属性值
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, fieldName}, null, changeQuickRedirect, true, 19499, new Class[]{Object.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        //** PATCH END **//
        if ((obj == null) || (TextUtils.isEmpty(fieldName))) {
            return null;
        }
        Class clz = obj.getClass();
        Field field = null;
        // 沿继承链向上查找声明的属性
        while ((field == null) && (clz != null)) {
            try {
                // getDeclaredField throws NoSuchFieldException instead of returning null, so a
                // miss is swallowed and the search moves up; the loop ends after Object, whose
                // superclass is null.
                field = clz.getDeclaredField(fieldName);
                if (field != null) {
                    // Required to read private or protected fields.
                    field.setAccessible(true);
                    break;
                }
            } catch (Exception ignored) {
            }
            if (field == null) {
                clz = clz.getSuperclass();
            }
        }
        if (field == null) {
            Log.w("ClassUtil", "getField : " + fieldName + " not found int " + obj.getClass().getName());
            return null;
        }
        try {
            // A null result cannot tell a field holding null apart from a lookup or access
            // failure.
            return field.get(obj);
        } catch (IllegalArgumentException | IllegalAccessException e) {
            Log.w("ClassUtil", "getField:" + e.getMessage());
        }
        return null;
    }

}
