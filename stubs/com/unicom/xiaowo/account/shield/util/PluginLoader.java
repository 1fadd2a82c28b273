// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// The SDK's downloaded plug-in is not available: there is no class loader for it.
package com.unicom.xiaowo.account.shield.util;

import dalvik.system.DexClassLoader;

public class PluginLoader {

    public static DexClassLoader getClassLoader() {
        return null;
    }
}
