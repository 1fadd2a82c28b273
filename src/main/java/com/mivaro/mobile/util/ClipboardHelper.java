/*
 * Reads and clears the system clipboard's primary clip and keeps the last text read in a static
 * cache shared by both methods. A read with checkChanged set refreshes the cache from the
 * clipboard, and a read without it returns the cache as it is. Clearing empties both the clipboard
 * and the cache.
 */
package com.mivaro.mobile.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ClipboardHelper {
    
    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Static, so shared by all callers; only a successful read or clearClipboard changes it.
	 */
	private static String lastClipText;


    public static String getClipboardText(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 20374, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getClipboardText(ctx, true);
    }
    public static String getClipboardText(Context ctx, boolean checkChanged) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, new Byte(checkChanged?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 20375, new Class[]{Context.class, boolean.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (ctx == null) return null;
        
        // Returns the cached text, possibly null, without querying the clipboard.
        if (!checkChanged) return lastClipText;
        
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = cm != null ? cm.getPrimaryClip() : null;
        // Only the first item is used, coerced to text. An empty or absent clip returns null but
        // leaves the cache unchanged.
        if (cd != null && cd.getItemCount() > 0) {
            lastClipText = cd.getItemAt(0).coerceToText(ctx).toString();
            return lastClipText;
        } else {
            return null;
        }
    }
    
    public static void clearClipboard(Context ctx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 20376, new Class[]{Context.class}, void.class);
        if (proxy.isSupported) {
            return;
        }
        if (ctx == null) return;
        
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Overwrites the clip with a plain-text clip whose label and text are both null.
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(null, null));
        lastClipText = null;
    }
}
