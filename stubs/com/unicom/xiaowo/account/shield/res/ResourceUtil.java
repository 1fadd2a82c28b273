// Stand-in for the unicom one-tap sign-in SDK (com.unicom.xiaowo), which no registry serves.
// Looks the SDK's resources up by name in the app's package.
package com.unicom.xiaowo.account.shield.res;

import android.content.Context;

public class ResourceUtil {

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
