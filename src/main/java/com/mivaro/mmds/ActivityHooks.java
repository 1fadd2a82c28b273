/*
 * Wraps an activity's window decor view in a ViewHook, then forwards start and per-name removal
 * requests to it. The constructor must run first, because start and dispatchEvent act only on the
 * hook it builds.
 */
package com.mivaro.mmds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityHooks {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewHook hook;
    private Activity activity;

    /**
     * The decor view is passed on only when it is a ViewGroup; otherwise the ViewHook is built
     * with null.
     */
    public ActivityHooks(Activity activity) {
        this.activity = activity;
        View decorView = activity.getWindow().getDecorView();
        ViewGroup viewGroup = null;
        if (decorView instanceof ViewGroup) {
            viewGroup = (ViewGroup) decorView;
        }
        hook = new ViewHook(viewGroup);
    }

    public void start() {
        // When PatchProxy reports the call as supported, the method returns at once and the hook
        // is not installed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1552,
                new Class[0], void.class).isSupported) {
            return;
        }
        if (hook != null) {
            hook.install();
        }
    }

    /**
     * Only forwards moduleName to the hook's remove call; nothing else is dispatched here.
     */
    public void dispatchEvent(String moduleName) {
        if (PatchProxy.proxy(new Object[]{moduleName}, this, changeQuickRedirect, false, 1553,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (hook != null) {
            hook.remove(moduleName);
        }
    }
}
