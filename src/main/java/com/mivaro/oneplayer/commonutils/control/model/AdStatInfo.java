/*
 * Holds ad reporting flags, both starting false, with defaults of 6 retries and a 5-second
 * timeout.
 */
package com.mivaro.oneplayer.commonutils.control.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AdStatInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean reported = false;
    private boolean clicked = false;
    private int maxRetries = 6;
    private int timeoutSeconds = 5;
}
