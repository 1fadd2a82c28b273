// Stand-in for the MSA device identifier SDK (com.bun.miitmdid, not served by Maven Central):
// loading its native part. There is none here, so this does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
