/*
 * Abstract base whose five methods are all empty defaults, so a subclass overrides only the
 * ad-monitoring events it handles and inherits no-ops for the rest.
 */
package com.mivaro.oneplayer.utils.admonitor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class AdMonitorWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void init(Context context, String str) {
    }

    public void onClick(String url) {
    }

    public void onExpose(String url) {
    }

    public void adTrack(Context context, String str) {
    }

    public void terminateSDK() {
    }
}
