/*
 * Turns a File into a shareable Uri, returning null when either the context or the file is null.
 */
package com.mivaro.mobile.ebuy.transaction.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class UriUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UriUtil() {
    }

    public static Uri getUriForFile(Context context, File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 11301, new Class[]{Context.class, File.class}, Uri.class);
        return proxyResult.isSupported ? (Uri) proxyResult.result : context != null && file != null ? (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.mivaro.mobile.ebuy.fileprovider", file) : Uri.fromFile(file)) : null;
    }
}
