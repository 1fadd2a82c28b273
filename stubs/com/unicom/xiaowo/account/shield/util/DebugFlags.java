// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// No caller layout and no extra widgets in this stand-in.
package com.unicom.xiaowo.account.shield.util;

public class DebugFlags {

    public static boolean isCustomLayout() {
        return false;
    }

    public static boolean isWidgetEnabled() {
        return false;
    }
}
