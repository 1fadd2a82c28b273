/*
 * Weex module that gives pages the app's version data and package-install checks, plus a toast and
 * an APK download prompt. getAppInfo and checkInstall answer through a JSCallback with a map.
 * printLog and downloadApp run on the UI thread because they show a toast or a dialog. downloadApp
 * leaves the whole download and install flow to ApkInstaller.
 */
package com.mivaro.mobile.weex.extend.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.extend.ApkInstaller;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class AppModule extends WXModule implements Destroyable{
    public static ChangeQuickRedirect changeQuickRedirect;

    @WXModuleAnno(
            moduleMethod = true
    )
    public void getAppInfo(JSCallback jsc) {
        if (PatchProxy.proxy(new Object[]{jsc}, this, changeQuickRedirect, false, 20827, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        Context context = mWXSDKInstance.getContext();
        // Stays null if the app's own package lookup fails; the callback then still runs, with an
        // empty map instead of version fields.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SNWEEX", e);
        }
        if(packageInfo != null) {
            // versionCode is PackageInfo's int code and versionName its display string.
            result.put("versionCode", packageInfo.versionCode);
            result.put("versionName", packageInfo.versionName);
        }
        jsc.invoke(result);
    }

    @WXModuleAnno(
            moduleMethod = true
    )
    public void checkInstall(String packageName, JSCallback jsc) {
        if (PatchProxy.proxy(new Object[]{packageName, jsc}, this, changeQuickRedirect, false, 20828, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // Scans every installed package for an exact name match.
        boolean isInstalled = ApkInstaller.isAppInstalled(mWXSDKInstance.getContext(), packageName);
        if(isInstalled) {
            // The answer is the string "true" or "false", not a boolean, so pages must compare
            // strings.
            result.put("result", "true");
        } else {
            result.put("result", "false");
        }
        jsc.invoke(result);
    }

    @WXModuleAnno(
            runOnUIThread = true
    )
    public void printLog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20829, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows msg as a short toast rather than writing it to a log.
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @WXModuleAnno(
            runOnUIThread = true
    )
    public void downloadApp(String packageName, String url, String msg) {
        if (PatchProxy.proxy(new Object[]{packageName, url, msg}, this, changeQuickRedirect, false, 20830, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file name is the package name plus ".apk", so com.example.app gives
        // com.example.app.apk; a name with path parts such as ../ fails the directory check in
        // ApkInstaller, and the download then reports failure.
        ApkInstaller.showDownloadDialog(mWXSDKInstance.getContext(), msg, url, packageName + ".apk");
    }

    @Override
    public void destroy() {
    }
}
