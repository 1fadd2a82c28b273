/*
 * Maps permission names to the request codes passed to the permission helper, falling back to -1
 * for names not registered.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.utils.permission;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 权限对应requestCode统一管理类
 */
public class PermissionCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled once in the static block; at present only the external-storage write permission is
     * mapped, to 13.
     */
    private static Map<String, Integer> codes = new HashMap<>();

    static {
        codes.put("android.permission.WRITE_EXTERNAL_STORAGE", 13);
    }

    /**
     * 获取权限对应的requestCode。若不存在则返回-1，可尝试将permissionName添加到此处！
     * @param permissionName 权限名称
     * @return requestCode，不存在时为-1
     */
    public static int getRequestCode(String permissionName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{permissionName}, null, changeQuickRedirect, true, 5239, new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Unknown names and any exception during lookup both give -1; for example
        // "android.permission.CAMERA" returns -1, while the storage write permission returns 13.
        if (codes == null) {
            return -1;
        }
        try {
            if (codes.containsKey(permissionName)) {
                return codes.get(permissionName);
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }
}
