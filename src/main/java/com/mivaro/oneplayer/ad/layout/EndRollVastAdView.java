/*
 * Reuses the pre-roll ad view for end-roll ads and changes only download-success handling, which
 * ends the buffering monitor's prepare phase when a monitor exists and does nothing else.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EndRollVastAdView extends PreRollVastAdView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EndRollVastAdView(Context context) {
        super(context);
    }

    @Override
    public void onAdDownloadSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bufferingMonitor != null) {
            bufferingMonitor.endPrepare();
        }
    }
}
