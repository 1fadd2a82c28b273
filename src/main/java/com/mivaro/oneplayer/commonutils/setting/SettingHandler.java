/*
 * Handler that, on a message whose what is 1, starts SettingConfig with a weakly held Context; any
 * other code only reaches the superclass handler. It runs on the Looper of the thread that built
 * it.
 */
package com.mivaro.oneplayer.commonutils.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;

public class SettingHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly so a pending message does not keep the Context alive; once it is collected,
     * message 1 only logs.
     */
    private WeakReference<Context> contextRef;

    public SettingHandler(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void handleMessage(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26763, new Class[]{Message.class}, Void.TYPE).isSupported) {
            super.handleMessage(msg);
            // Only what 1 triggers a start; senders must use that code.
            if (msg.what == 1) {
                if (this.contextRef == null || this.contextRef.get() == null) {
                    LogUtils.error("xyz SettingHandler mContext == null");
                } else {
                    SettingConfig.start(this.contextRef.get());
                }
            }
        }
    }
}
