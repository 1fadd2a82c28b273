/*
 * Probes the device for signs of an Android emulator by looking for known package names and known
 * file paths, and reports what it finds as comma-separated strings. searchEmulator walks the APPS
 * table through isAppExist and labels each installed package by its index range, then calls hasNox
 * to scan a fixed list of system paths. searchDebugLibs separately reports which LIBS paths exist,
 * by their index. Every method first offers its call to Robust's PatchProxy, and when a patch
 * claims it the patched result is returned without running the body. isAppExist locks on the
 * Detect class object, the same lock that FindHK.findHookAppName takes.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FindEm {
    /**
     * Robust patch hook read by every method here: each passes it to PatchProxy.proxy before doing
     * its own work, and while it holds a redirect that supports a method, that method's body is
     * skipped and the patch's result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package names searched by searchEmulator, which picks each label from the entry's index
     * range, so inserting or removing an entry shifts the label given to every later entry.
     */
    private static String[] APPS = new String[]{
            "com.ami.duosupdater.ui",
            "com.ami.launchmetro",
            "com.ami.syncduosservices",
            "com.bluestacks.home",
            "com.bluestacks.windowsfilemanager",
            "com.bluestacks.settings",
            "com.bluestacks.bluestackslocationprovider",
            "com.bluestacks.appsettings",
            "com.bluestacks.bstfolder",
            "com.bluestacks.BstCommandProcessor",
            "com.bluestacks.s2p",
            "com.bluestacks.setup",
            "com.kaopu001.tiantianserver",
            "com.kpzs.helpercenter",
            "com.kaopu001.tiantianime",
            "com.android.development_settings",
            "com.android.customlocale2",
            "com.example.android.apis",
            "com.genymotion.superuser",
            "com.genymotion.clipboardproxy",
            "com.uc.xxzs.keyboard",
            "com.uc.xxzs",
            "com.blue.huang17.agent",
            "com.blue.huang17.launcher",
            "com.blue.huang17.ime",
            "com.microvirt.guide",
            "com.microvirt.market",
            "com.microvirt.memuime",
            "cn.itools.vm.launcher",
            "cn.itools.vm.proxy",
            "cn.itools.vm.softkeyboard",
            "cn.itools.avdmarket",
            "com.syd.IME",
            "com.bignox.app.store.hd",
            "com.bignox.launcher",
            "com.bignox.app.phone",
            "com.bignox.app.noxservice",
            "com.android.noxpush",
            "com.vphone.helper",
            "com.haimawan.push",
            "me.haima.helpcenter",
            "me.haima.androidassist",
            "com.windroy.launcher",
            "com.windroy.superuser",
            "com.windroy.launcher",
            "com.windroy.ime",
            "com.mumu.launcher",
            "com.mumu.store",
            "com.netease.nemu_vapi_android.nemu",
            "com.android.flysilkworm",};



    /**
     * Returns true at the first path in its local list that exists, whether as a file or a
     * directory, and false if none do; only existence is tested, not the content or type of the
     * path.
     */
    private static boolean hasNox() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 443, new Class[0], boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        String path[] = new String[]{"/system/bin/nox",
                "/system/bin/enable_nox",
                "/system/bin/nox-prop",
                "/system/bin/nox-vbox-sf",
                "/system/bin/noxd",
                "/system/bin/noxscreen",
                "/system/bin/noxspeedup",
                "/system/bin/shellnox",
                "/system/bin/qemu_props",
                "/system/bin/androVM-prop",
                "/system/bin/microvirt-prop",
                "/system/bin/windroyed",
                "/system/bin/microvirtd",
                "/system/bin/nox-prop",
                "/system/bin/noxscreen",
                "/system/bin/nox-vbox-sf",
                "/system/bin/ttVM-vbox-sf",
                "/system/bin/ttVM-prop",
                "/system/bin/ttVM-setprop",
                "/system/bin/droid4x-prop",
                "/system/bin/bstfolder",
                "/system/bin/bstsyncfs",
                "/system/bin/bstfolder_ctl",
                "/system/bin/bstshutdown_core",
                "/system/bin/nemuVM-nemu-control",
                "/system/bin/nemuVM-nemu-service",
                "/system/bin/nemuVM-nemu-sf",
                "/sys/module/vboxsf",

        };
        for (int i = 0; i < path.length; i++) {
            File file = new File(path[i]);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Device paths checked by searchDebugLibs; callers receive indices into this array rather than
     * the paths, so the order of entries is part of that method's output format.
     */
    private static String[] LIBS = new String[]{
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/system/lib/libdroid4x.so",
            "/system/lib/libnox.so",
            "/system/lib/libnoxd.so",
            "/system/lib/vboxguest.ko",
            "/system/lib/vboxsf.ko",
            "/system/lib/vboxvideo.ko",
            "/system/lib/nemuguest.ko",
            "/system/lib/nemusf.ko",
            "/system/lib/nemuvideo.ko",
    };

    public static String searchDebugLibs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 444, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result lists the indices of existing paths, each followed by a comma: if entries 1
        // and 3 exist the result is "1,3,", and an empty string means none were found.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < LIBS.length; i++) {
            File f = new File(LIBS[i]);
            if (f.exists()) {
                sb.append(i);
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Returns one comma-terminated entry per installed package from APPS, then appends 1000 with
     * no separator if hasNox finds an emulator file; an empty string means nothing matched.
     */
    public static String searchEmulator(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 445, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < APPS.length; i++) {
            String appName = APPS[i];
            boolean exist = isAppExist(context, appName);
            if (exist) {
                // The index decides the label: index 3, com.bluestacks.home, yields
                // "com.bluestacks.home->bluestacks simulator,", while an index outside every
                // range, such as 0 for com.ami.duosupdater.ui, falls to the last branch and yields
                // "0com.ami.duosupdater.ui,".
                if (i >= 3 && i <= 11) {
                    sb.append(appName + "->bluestacks simulator");
                    sb.append(",");
                } else if (i >= 12 && i <= 14) {
                    sb.append(appName + "->paoku simulator");
                    sb.append(",");
                } else if (i >= 15 && i <= 18) {
                    sb.append(appName + "->android simulator");
                    sb.append(",");
                } else if (i >= 19 && i <= 20) {
                    sb.append(appName + "->genymotion simulator");
                    sb.append(",");
                } else if (i >= 26 && i <= 28) {
                    sb.append(appName + "->xiaoyao simulator");
                    sb.append(",");
                } else if (i >= 34 && i <= 37) {
                    sb.append(appName + "->yeshen simulator");
                    sb.append(",");
                } else if (i >= 40 && i <= 42) {
                    sb.append(appName + "->haima simulator");
                    sb.append(",");
                } else if (i >= 43 && i <= 46) {
                    sb.append(appName + "->wenzhuoye simulator");
                    sb.append(",");
                } else if (i >= 47 && i <= 49) {
                    sb.append(appName + "->mumu simulator");
                    sb.append(",");
                } else {
                    sb.append(i + appName);
                    sb.append(",");
                }
            }
        }
        // Example: with only com.bluestacks.home installed and one of the hasNox paths present,
        // the result is "com.bluestacks.home->bluestacks simulator,1000".
        if (hasNox()) {
            sb.append(1000);
        }
        return sb.toString();
    }

    /**
     * Reports whether packageName resolves to an installed application, using
     * PackageManager.getApplicationInfo with no extra flags.
     */
    public static boolean isAppExist(final Context context, final String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 446, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Holds the Detect class lock, shared with FindHK.findHookAppName, so package manager
        // queries from these two methods never run at the same time.
        synchronized (Detect.class) {
            if (TextUtils.isEmpty(packageName)) return false;
            ApplicationInfo appInfo = null;
            // getApplicationInfo throws NameNotFoundException for an unknown package; any
            // exception is swallowed, leaving appInfo null so the method answers false.
            try {
                appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (Exception e) {
            }
            if (appInfo != null) {
                return true;
            }
            return false;
        }
    }
}
