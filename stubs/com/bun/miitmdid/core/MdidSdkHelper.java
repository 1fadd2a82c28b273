// Stand-in for the MSA device identifier SDK (com.bun.miitmdid, not served by Maven Central).
// The host has no vendor identifier service, so every device answers "not supported": the
// listener is told so and the SDK's unsupported-device code is returned.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** the SDK's result code for a device without an identifier service */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
