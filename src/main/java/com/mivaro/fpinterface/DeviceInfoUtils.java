/*
 * Gathers device, SIM, network, storage, app and runtime-environment attributes on Android and
 * returns each as a string, number or array for a caller to assemble into a fingerprint. Every
 * method first passes its arguments to PatchProxy.proxy together with the shared static
 * changeQuickRedirect; when the returned result reports isSupported, that result is returned
 * instead of running the body. Several methods that query the package manager lock on the Detect
 * class object, so they run one at a time with any other code holding that lock. Three groups of
 * methods cooperate: getUUIDS persists a generated id through readExtDeviceFp, getUid and
 * saveExtDeviceFp; check combines the package-count, memory-map and process-list probes; hasRoot
 * chains file and shell probes. Failures are mostly swallowed and turned into sentinel values such
 * as "", null, "unknown", 0, -1 or -1000, which differ from method to method.
 */
package com.mivaro.fpinterface;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds only static members and is never instantiated here. The same pattern opens each method: a
 * PatchProxy.proxy call with a per-method integer, the argument array and types, and the expected
 * return type, then an early return of the proxied result when isSupported is true.
 */
public class DeviceInfoUtils {
    /**
     * Filled once by the second static block from the keys of a local map. checkByMaps tests each
     * line of /proc/self/maps for any of these substrings.
     */
    static Set<String> virtualPkgs;
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class, including the
     * one inside CPU_FILTER; nothing in this class assigns it, so its value comes from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Built in the first static block and used only by getNumberOfCPUCores to count per-core
     * entries under /sys/devices/system/cpu.
     */
    private static final FileFilter CPU_FILTER;

    static {
        // Accepts entries named "cpu" followed only by digits (cpu0, cpu1, ...)
        CPU_FILTER = new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Uses the filter instance as the proxy receiver rather than null, unlike the
                // static methods below.
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathname}, this, changeQuickRedirect, false, 442, new Class[]{File.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                String path = pathname.getName();
                if (path.startsWith("cpu")) {
                    // Starts at index 3, just past the "cpu" prefix. "cpu12" passes every digit
                    // test and is accepted; "cpufreq" fails at 'f'; a name that is exactly "cpu"
                    // skips the loop and is accepted as well.
                    for (int i = 3; i < path.length(); i++) {
                        if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        };
    }

    static {
        // Library and path markers of app-cloning / virtual-space environments, matched against /proc/self/maps
        Map<String, String> map = new HashMap<>();
        // Only the keys are kept (see the keySet assignment below); the values are labels that
        // nothing in this class reads.
        map.put("libbreakpad-jni-1.5.so", "360");
        map.put("libchaos.so", "duokaifenshen");
        map.put("libGodinNativeHook.so", "xfenshen");
        map.put("libGodinVmare.so", "xfenshen");
        map.put("libdaclient.so", "pingxingkongjian");
        map.put("libkxqpplatform.so", "goshuangkai");
        map.put("libcloneload.so", "clonedashi");
        map.put("libva++.so", "wuxianfenshen");
        map.put("libepic.so", "wuxianfenshen");
        map.put("libva-native.so", "weixinfenshenzhushou");
        map.put("libna-hook.so", "xxmojishenqi");
        map.put("libindoor.so", "xxmojishenqi");
        map.put("libv++.so", "nxfenshen");
        map.put("libAK.so", "nxfenshen");
        map.put("libAKCompat.so", "nxfenshen");
        map.put("libnxfs_va.so", "nxfenshen");
        // Keys that begin with a slash are path fragments rather than library names, but
        // checkByMaps matches both kinds the same way, as plain substrings anywhere in a mapping
        // line.
        map.put("/com.vmos.app/osimg/r/ot01/system/bin/app_process32", "xunidashi");
        map.put("/com.vmos.app/osimg/r/ot01/data/dalvik-cache/arm/system@framework@boot.art", "xunidashi");
        map.put("/com.pomelo.doublebox/.jiagu/libjiagu.so", "youzishuangkai");
        map.put("/com.pomelo.doublebox/virtual/", "youzishuangkai");
        // A keySet view backed by the local map; since the map is never touched again, the set
        // stays fixed after class initialisation.
        virtualPkgs = map.keySet();
    }


    /**
     * Takes the first certificate from the app's own signing info and returns whatever
     * Common.encryptionMd5 produces from its bytes. Returns null only when the package manager
     * cannot find this app's own package; the work runs while holding the Detect class lock.
     */
    static String getSignMd5(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 388, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        synchronized (Detect.class) {
            PackageManager packageManager = context.getPackageManager();

            String sha1 = null;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);

                Signature[] signatures = packageInfo.signatures;

                byte[] cert = signatures[0].toByteArray();
                sha1 = Common.encryptionMd5(cert);
            } catch (PackageManager.NameNotFoundException e) {
            }

            return sha1;
        }
    }


    /**
     * Reads the gsm.version.baseband system property through reflection on the hidden
     * android.os.SystemProperties class. Returns "no message" when the property is unset and ""
     * when any reflective step throws.
     */
    static String getBasebandVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 389, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String basebandVersion = "";
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m = cl.getMethod(
                    "get", new Class[]{String.class, String.class}
            );
            Object result = m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
            basebandVersion = (String) result;
        } catch (Exception e) {
        }
        return basebandVersion;
    }


    /**
     * Returns the local adapter's hardware address only when Common.checkPermission approves
     * BLUETOOTH, a default adapter exists and it is switched on; every other case yields "".
     */
    static String getBluetoothInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 390, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        boolean permission = Common.checkPermission(context, android.Manifest.permission.BLUETOOTH);
        String blueMac = "";
        BluetoothAdapter bluetoothAdapter;
        if (permission && (bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) != null) {
            if (bluetoothAdapter.isEnabled()) {
                blueMac = bluetoothAdapter.getAddress();
            }
        }
        return blueMac;
    }


    /**
     * On Android P and later, Build.getSerial is used only when READ_PHONE_STATE is approved,
     * otherwise the Build.SERIAL field. Any Throwable is swallowed, and a null or empty result
     * becomes "unknown", so this never returns null or "".
     */
    public static String getSerialNumber(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 391, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String serial = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                boolean permission = Common.checkPermissions(context, new String[]{android.Manifest.permission.READ_PHONE_STATE});

                if (permission) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
            } else {
                serial = Build.SERIAL;
            }
        } catch (Throwable e) {
        }

        if (TextUtils.isEmpty(serial)) {
            serial = "unknown";
        }

        return serial;
    }


    /**
     * Returns the IMEI via getImei on API 26+ or getDeviceId before that. Returns null when the
     * permission check fails or the telephony call throws.
     */
    static String getIMEI(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 392, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            boolean permission = Common.checkPermissions(mContext, new String[]{android.Manifest.permission.READ_PHONE_STATE});
            if (permission) {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                if (Build.VERSION.SDK_INT >= 26) {
                    return tm.getImei();
                } else {
                    return tm.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Returns the subscriber id (IMSI) from TelephonyManager when READ_PHONE_STATE is approved;
     * null when it is not or when the call throws.
     */
    static String getIMSI(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 393, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            boolean permission = Common.checkPermission(mContext, android.Manifest.permission.READ_PHONE_STATE);

            if (permission) {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String subscriberId = telephonyManager.getSubscriberId();

                return subscriberId;
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * The || short-circuits, so the cheap fixed-path check in hasRootFile runs first and
     * isRootSystem, which may spawn shell processes, runs only when it finds nothing.
     */
    static boolean hasRoot() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 394, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean isRoot = false;
        if (hasRootFile() || isRootSystem()) {
            isRoot = true;
        }
        return isRoot;
    }


    /**
     * Reports true as soon as either of two fixed paths exists; existence alone counts, without
     * checking permissions on the file.
     */
    private static boolean hasRootFile() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 395, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        boolean isRoot = false;
        String[] paths = {"/system/app/Superuser.apk", "/su/bin/su"};

        int count = paths.length;
        for (int i = 0; i < count; i++) {
            String path = paths[i];
            File file = new File(path);
            if (file.exists()) {
                isRoot = true;
                break;
            }
        }
        return isRoot;
    }


    /**
     * Builds one list from the fixed directories followed by every PATH entry, so a directory can
     * appear twice. The first loop is a pure File API test for an executable "su"; only if that
     * fails does the second loop start one "ls -l" process per directory through hasExecuteFile,
     * so it can be slow when PATH is long.
     */
    private static boolean isRootSystem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 396, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String[] paths = {"/system/bin", "/system/xbin", "/sbin", "/data/local/xbin", "/data/local/bin", "/data/local", "/system/sd/xbin", "/system/bin/failsafe", "/vendor/bin"};
        List<String> paths_all = new ArrayList();
        List envPaths = Arrays.asList(System.getenv("PATH").split(":"));
        paths_all.addAll(Arrays.asList(paths));
        paths_all.addAll(envPaths);

        for (int i = 0; i < paths_all.size(); i++) {
            File file = new File(paths_all.get(i), "su");
            if (file.exists() && file.canExecute()) {
                return true;
            }
        }

        for (int i = 0; i < paths_all.size(); i++) {
            String su_path = paths_all.get(i) + "/su";
            if (hasExecuteFile(su_path)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Parses the first stdout line of "ls -l" for the path. Index 3 is the owner-execute slot of
     * the mode string: "-rwsr-x---" has 's' and "-rwxr-xr-x" has 'x', both true, while
     * "-rw-r--r--" has '-'. A missing file prints its error on stderr, which is not read, so
     * readLine gives null and the result is false. The process is destroyed in finally whatever
     * happens.
     */
    private static boolean hasExecuteFile(String filePath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 397, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        Process process = null;
        boolean execFlag = false;
        try {
            process = Runtime.getRuntime().exec("ls -l " + filePath);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String lsLine = in.readLine();
            if (lsLine != null && lsLine.length() >= 4) {
                char flag = lsLine.charAt(3);
                if (flag == 's' || flag == 'x')
                    execFlag = true;
            }
        } catch (Exception e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return execFlag;
    }


    /**
     * Uses the Build.RADIO field below API 14 and Build.getRadioVersion from then on; the latter
     * can return null when the radio version is not yet known.
     */
    static String getRadioInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 398, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (Build.VERSION.SDK_INT < 14) {
            return Build.RADIO;
        } else {
            return Build.getRadioVersion();
        }
    }


    /**
     * Looks up the static get(String, String) of android.os.SystemProperties by reflection; the
     * receiver passed to invoke is ignored for a static method. An unset property comes back as
     * "unknown", and any reflective failure returns "".
     */
    public static String getProperty(String property, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{property, defaultValue}, null, changeQuickRedirect, true, 399, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            Class spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", String.class, String.class);
            String value = (String) method.invoke(spClz, property, "unknown");

            return value;
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Looks up a string resource named "app_name" in this package. When it does not exist,
     * getIdentifier returns 0 and getString(0) throws, which is caught; that case, like an empty
     * label, falls back to the package name.
     */
    public static String getAppName(Context ctx) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 400, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String appname = null;
        try {
            int id = ctx.getResources().getIdentifier("app_name", "string", ctx.getPackageName());
            appname = ctx.getString(id);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(appname)) {
            appname = ctx.getPackageName();
        }

        return appname;
    }


    /**
     * Returns {width px, height px, diagonal inches}. getRealSize gives the full display size
     * including system decorations, unlike DisplayMetrics.widthPixels. Each int pixel count is
     * divided by a float dpi, so the division is floating point: 1080x2340 at 400 dpi on both axes
     * gives 2.7 and 5.85 inches, and sqrt(7.29 + 34.2225) is about 6.44.
     */
    static double[] getScreenInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 401, new Class[]{Context.class}, double[].class);
        if (proxyResult.isSupported) {
            return (double[]) proxyResult.result;
        }

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point p = new Point();
        wm.getDefaultDisplay().getRealSize(p);
        int widthPixels = p.x;
        int heightPixels = p.y;
        // Diagonal size in inches
        double diagonal = Math.sqrt(Math.pow(widthPixels / metrics.xdpi, 2) + Math.pow(heightPixels / metrics.ydpi, 2));
        return new double[]{widthPixels, heightPixels, diagonal};
    }


    /**
     * From API 16 the figure is MemoryInfo.totalMem, in bytes. Older releases fall back to the
     * MemTotal line of /proc/meminfo, whose value is in kB, and get 0 when the file cannot be
     * opened or the line is not found.
     */
    static long getTotalMem(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 402, new Class[]{Context.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
            android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            return mi.totalMem;
        }

        long initial_memory = 0;
        FileInputStream stream = null;
        try {
            stream = new FileInputStream("/proc/meminfo");

            initial_memory = parseFileForValue("MemTotal", stream);
        } catch (FileNotFoundException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return initial_memory;
    }


    /**
     * Makes a single read of up to 1024 bytes, so only a key that starts a line within that first
     * chunk can be found. A line start is index 0 or the byte after a '\n'; the bytes from there
     * are compared with textToMatch one by one. For "MemTotal:  3809324 kB" the match ends at
     * index 7 and extractValue continues from there. A read of -1 (empty stream), no match, or an
     * IOException all return 0.
     */
    public static int parseFileForValue(String textToMatch, FileInputStream stream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{textToMatch, stream}, null, changeQuickRedirect, true, 403, new Class[]{String.class, FileInputStream.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        byte[] buffer = new byte[1024];
        try {
            int length = stream.read(buffer);

            for (int i = 0; i < length; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        // Steps past the newline so the comparison starts on the first character
                        // of the next line; if the newline was the last byte read, the inner loop
                        // does not run.
                        i++;
                    }

                    for (int j = i; j < length; j++) {
                        int textIndex = j - i;
                        if (buffer[j] != textToMatch.charAt(textIndex)) {
                            break;
                        }

                        if (textIndex == textToMatch.length() - 1) {
                            return extractValue(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException ex) {

        }
        return 0;
    }


    /**
     * From index, walks forward to the end of the line and parses the first run of ASCII digits
     * found. Continuing the example, it skips "l:  " and collects "3809324". A line with no
     * digits, or reaching the end of the buffer, returns 0.
     */
    public static int extractValue(byte buffer[], int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buffer, index}, null, changeQuickRedirect, true, 404, new Class[]{byte[].class, int.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        while (index < buffer.length && buffer[index] != '\n') {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int start = index;
                index++;
                while (index < buffer.length && buffer[index] >= '0' && buffer[index] <= '9') {
                    index++;
                }
                // The four-argument String constructor with a high byte of 0 maps each byte
                // straight to a char, which is exact for the ASCII digits collected here.
                String digits = new String(buffer, 0, start, index - start);
                return Integer.parseInt(digits);
            }
            index++;
        }
        return 0;
    }


    /**
     * Returns {total, available} in KiB for the primary external storage, or null when it is not
     * mounted or a call throws. The multiplication happens in long because the operands were
     * widened to long first: 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, more
     * than an int can hold, giving 4,000,000 KiB.
     */
    static long[] getSdcardStorageInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 405, new Class[0], long[].class);
        if (proxyResult.isSupported) {
            return (long[]) proxyResult.result;
        }

        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                long availableBlocks = stat.getAvailableBlocks();

                long total = (totalBlocks * blockSize) / 1024;
                long available = (blockSize * availableBlocks) / 1024;

                return new long[]{total, available};
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Returns the manifest versionCode of this app, or -1000 when the package manager cannot find
     * its own package; runs under the Detect class lock.
     */
    static int getAppVersionCode(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 406, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        synchronized (Detect.class) {
            PackageManager packagemanager = context.getPackageManager();
            int versionCode = -1000;
            try {
                versionCode = packagemanager.getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }

            return versionCode;
        }
    }


    /**
     * Returns the manifest versionName, or null when the lookup fails or no name is declared; runs
     * under the Detect class lock.
     */
    static String getAppVersionCodeName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 407, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        synchronized (Detect.class) {
            String versionCodeName = null;
            PackageManager packagemanager = context.getPackageManager();
            try {
                versionCodeName = packagemanager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }

            return versionCodeName;
        }

    }


    /**
     * Returns the first line of the hidden ".sys.device.log" file at the external storage root.
     * Returns null when the file is absent or reading fails; an empty file also yields null,
     * because readLine returns null at end of stream.
     */
    private static String readExtDeviceFp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 408, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String deviceFingerPrint = null;
        try {
            File mFile = new File(Environment.getExternalStorageDirectory(), ".sys.device.log");
            if (mFile.exists()) {
                FileReader fr = new FileReader(mFile);
                BufferedReader br = new BufferedReader(fr);
                deviceFingerPrint = br.readLine();
                br.close();
            }
        } catch (IOException e) {
        }

        return deviceFingerPrint;
    }


    /**
     * A random UUID string has 36 characters with dashes at offsets 8, 13, 18 and 23. The five
     * substrings skip exactly those offsets, leaving 32 hex characters.
     */
    private static String getUid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 409, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Random UUID without dashes
        String uuid = UUID.randomUUID().toString();
        return uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
    }


    /**
     * Overwrites the hidden file with the raw bytes of uid, with no trailing newline, so
     * readExtDeviceFp's single readLine gets back the whole value. Write errors are swallowed, and
     * a null uid throws a NullPointerException that is not caught here.
     */
    public static void saveExtDeviceFp(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, null, changeQuickRedirect, true, 410, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            File mFile = new File(Environment.getExternalStorageDirectory(), ".sys.device.log");
            FileOutputStream mOutput = new FileOutputStream(mFile);
            mOutput.write(uid.getBytes());
            mOutput.close();
        } catch (IOException e) {
        }
    }


    /**
     * Only reads the cached value stored under "cache" in the same preferences file that getUUIDS
     * fills; it never creates one, so it returns "" until getUUIDS has succeeded once or if
     * reading throws.
     */
    public static String getUUID3(Context context) {

        String s = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 411, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            s = context.getSharedPreferences("suning_fp_cache", 0).getString("cache", "");

        } catch (Exception e) {

        }

        return s;
    }


    /**
     * Returns {raw id, cached hash}. When the preferences already hold a hash, that hash is
     * returned, and the first element becomes whatever the external file read left in uuid2: its
     * line, null if the file is missing, or "" without write permission. Otherwise an id is taken
     * from the file, or a fresh one is made by getUid and written back, and Common.encryptionMd5
     * of its UTF-8 bytes is cached. If everything fails, the pair falls back to the fixed constant
     * and its hash.
     */
    public static String[] getUUIDS(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 412, new Class[]{Context.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        String uuid1 = "0123456789";
        String uuid2 = "";
        String uuid3 = "";
        try {

            // Write-storage permission gates the read of the external file, and the same check
            // gates the later write.
            boolean canWriteExternal = Common.checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (canWriteExternal) {
                uuid2 = DeviceInfoUtils.readExtDeviceFp();
            }

            uuid3 = context.getSharedPreferences("suning_fp_cache", 0).getString("cache", "");

            if (TextUtils.isEmpty(uuid3)) {

                if (TextUtils.isEmpty(uuid2)) {
                    // A new id is generated only when both the cache and the external file are
                    // empty, so an id in the file survives after app data is cleared and is hashed
                    // into a fresh cache entry.
                    uuid2 = DeviceInfoUtils.getUid();

                    if (Common.checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DeviceInfoUtils.saveExtDeviceFp(uuid2);
                    }
                    uuid3 = Common.encryptionMd5(uuid2.getBytes("UTF-8"));
                    // commit writes synchronously, so the hash is on disk before the method
                    // returns.
                    context.getSharedPreferences("suning_fp_cache", 0).edit().putString("cache", uuid3).commit();
                } else {
                    uuid3 = Common.encryptionMd5(uuid2.getBytes("UTF-8"));
                    context.getSharedPreferences("suning_fp_cache", 0).edit().putString("cache", uuid3).commit();
                }

            }
        } catch (Exception e) {
        }
        // uuid3 can only be empty here if the try block threw before storing a hash or the hash
        // came back empty; then the constant and its hash are returned. In every other case the
        // first element is replaced by uuid2.
        if (TextUtils.isEmpty(uuid3)) {
            uuid3 = Common.encryptionMd5(uuid1.getBytes());
        } else {
            uuid1 = uuid2;
        }

        return new String[]{uuid1, uuid3};
    }


    /**
     * Lists the base-activity package of each running task, each followed by a comma, e.g.
     * "a.b,c.d,". The Integer.MAX_VALUE limit asks for all tasks. Returns "" when GET_TASKS is not
     * approved or a call throws.
     */
    static String getRunningApps(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 413, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            StringBuffer sbu = new StringBuffer();

            boolean permission = Common.checkPermission(context, android.Manifest.permission.GET_TASKS);
            if (permission) {
                ActivityManager activitymanager = (ActivityManager) context.getSystemService(
                        Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningTaskInfo info : activitymanager.getRunningTasks(0x7fffffff)) {
                    sbu.append(info.baseActivity.getPackageName()).append(",");
                }
            }
            return sbu.toString();
        } catch (Exception e) {
        }

        return "";
    }


    /**
     * Returns 1 on API 10 and below without touching the file system. Otherwise it counts the
     * entries accepted by CPU_FILTER; when listFiles returns null, the resulting exception is
     * caught and the count is 0.
     */
    static int getNumberOfCPUCores() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 414, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int cores;
        try {
            cores = new File("/sys/devices/system/cpu/").listFiles(CPU_FILTER).length;
        } catch (Exception e) {
            cores = 0;
        }
        return cores;
    }


    /**
     * Concatenates the numeric type of every sensor, each followed by a comma, e.g. "1,4,2,";
     * duplicates appear when a type has several sensors. Returns null when the list is empty or
     * null.
     */
    static String getSensorList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 415, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (sensors != null && sensors.size() > 0) {
            StringBuffer sbf = new StringBuffer();

            for (Sensor sensor : sensors) {
                sbf.append(sensor.getType()).append(",");
            }

            return sbf.toString();
        }
        return null;
    }


    /**
     * Reads the system screen-brightness setting and returns it unchanged; -1 when the setting
     * does not exist.
     */
    static int getScreenLightDegree(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 416, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the current sticky battery
     * intent without leaving a receiver registered. The result is {status, level, temperature},
     * with temperature in tenths of a degree Celsius, so 315 means 31.5. {-1,-1,-1} means no
     * sticky intent was available, and {-2,-2,-2} means a call threw.
     */
    static int[] getBatteryInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 417, new Class[]{Context.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }

        try {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                return new int[]{status, level, temperature};
            } else {
                return new int[]{-1, -1, -1};
            }
        } catch (Exception e) {
        }
        return new int[]{-2, -2, -2};
    }


    /**
     * Same KiB arithmetic as getSdcardStorageInfo, applied to the partition holding the system
     * root directory; there is no try block, so any exception from StatFs reaches the caller.
     */
    static long[] getSystemStorageInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 418, new Class[0], long[].class);
        if (proxyResult.isSupported) {
            return (long[]) proxyResult.result;
        }

        File path = Environment.getRootDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();

        long total = (totalBlocks * blockSize) / 1024;
        long available = (blockSize * availableBlocks) / 1024;

        return new long[]{total, available};
    }


    /**
     * Returns true when any of the three probes reports a cloned or virtual environment;
     * procKeyword is passed on unchanged to checkByPs.
     */
    public static boolean check(Context context, String[] procKeyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, procKeyword}, null, changeQuickRedirect, true, 419, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // All checks run, no short-circuit
        return DeviceInfoUtils.checkByPkgNum(context) |

                DeviceInfoUtils.checkByMaps() |

                DeviceInfoUtils.checkByPs(procKeyword);

    }


    /**
     * Counts installed packages whose name equals this app's own package name; more than one entry
     * is taken as a sign of a cloned install. Returns false for a null context or when the package
     * query throws; runs under the Detect class lock.
     */
    public static boolean checkByPkgNum(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 420, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        synchronized (Detect.class) {
            if (context != null) {
                int count = 0;
                try {
                    String currPkg = context.getPackageName();
                    List<PackageInfo> pkgInfos = context.getPackageManager().getInstalledPackages(0);
                    for (PackageInfo pkgInfo : pkgInfos) {
                        if (currPkg.equals(pkgInfo.packageName)) {
                            count++;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }

                return count > 1;
            } else {
                return false;
            }
        }
    }


    /**
     * Scans this process's memory mappings line by line and returns true at the first line that
     * contains any marker from virtualPkgs. The finally block closes the reader on that early
     * return too; an unreadable file yields false.
     */
    public static boolean checkByMaps() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 421, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                for (String virtualP : virtualPkgs) {
                    if (readLine.contains(virtualP)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }


    /**
     * Reads this process's cgroup file through a shell and takes the text after the last "uid"
     * marker, up to the last "/pid". For "...uid_10123/pid_4567" that is "10123", since start + 4
     * skips "uid_". A value above 10000 is rewritten to the ps user form, giving "u0_a123". Every
     * ps line containing that string is a process of this uid; its last column is treated as a
     * package name, and more than one such name with an existing /data/data directory returns
     * true.
     */
    public static boolean checkByPs(String[] procKeyword) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{procKeyword}, null, changeQuickRedirect, true, 422, new Class[]{String[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String s = exec("cat /proc/self/cgroup");
        if (s == null || s.length() == 0 || s.lastIndexOf("uid") < 0) {
            return false;
        }

        int start = s.lastIndexOf("uid");
        int end = s.lastIndexOf("/pid");
        // When the text has no "/pid" (lastIndexOf gives -1) or it sits at index 0, the substring
        // runs to the end of the output instead.
        if (end <= 0) {
            end = s.length();
        }

        String sub = s.substring(start + 4, end);

        try {
            s = sub.replaceAll("\n", "");
            // After removing newlines, the text must be non-empty and purely digits, so any other
            // cgroup layout ends the check with false before ps is run.
            if (s.length() == 0) {
                return false;
            }

            for (int i = 0; i < s.length(); i++) {
                if (!Character.isDigit(s.charAt(i))) {
                    return false;
                }
            }

            int pid = Integer.valueOf(s);
            if (pid > 10000) {
                pid -= 10000;
                sub = String.format("u0_a%d", pid);
            }
            String psString = exec("ps");
            if (psString == null || psString.isEmpty()) {
                return false;
            }

            // Count processes of this uid whose data directory exists
            String p[] = psString.split("\n");
            if (p != null && p.length > 0) {
                int j = 0;
                for (int i = 0; i < p.length; i++) {
                    if (p[i].contains(sub)) {
                        // Takes the text after the last space as the process name, or the whole
                        // line when there is no space past index 0.
                        String pp = p[i].substring((p[i].lastIndexOf(" ") > 0 ? p[i].lastIndexOf(" ") + 1 : 0), p[i].length());


                        if (procKeyword != null) {
                            for (String keyword : procKeyword) {
                                if (pp.contains(keyword)) {

                                }
                            }
                        }

                        File rootDir = new File("/data/data/" + pp);
                        if (rootDir.exists()) {
                            j++;
                        }
                    }
                }
                return j > 1;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Starts a plain "sh" and writes the command plus a newline to its stdin. Closing stdin gives
     * the shell end of input, so it exits after the one command; without that, waitFor would block
     * indefinitely. Only stdout is collected, decoded with the platform charset. Returns null when
     * starting, writing or reading throws; the process is destroyed in finally.
     */
    private static String exec(String cmd) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cmd}, null, changeQuickRedirect, true, 423, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String result = null;
        Process process = null;
        BufferedOutputStream bufferedOut = null;
        BufferedInputStream bufferedIn = null;
        try {
            process = Runtime.getRuntime().exec("sh");

            bufferedOut = new BufferedOutputStream(process.getOutputStream());
            bufferedIn = new BufferedInputStream(process.getInputStream());

            bufferedOut.write(cmd.getBytes());
            bufferedOut.write('\n');
            bufferedOut.flush();
            bufferedOut.close();
            process.waitFor();

            StringBuilder out = new StringBuilder();
            byte[] b = new byte[8192];
            for (int n; (n = bufferedIn.read(b)) != -1; ) {
                out.append(new String(b, 0, n));
            }
            result = out.toString();
        } catch (Exception e) {
        } finally {
            if (bufferedIn != null) {
                try {
                    bufferedIn.close();
                } catch (IOException e) {

                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }


    /**
     * Returns ten "1"/"0" flags joined by commas, one per permission in this order: INTERNET,
     * READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION,
     * ACCESS_FINE_LOCATION, ACCESS_NETWORK_STATE, GET_TASKS, ACCESS_WIFI_STATE, BLUETOOTH. For
     * example "1,1,0,0,1,1,1,0,1,1". Positions come only from the append order, so reordering
     * these lines changes the meaning of every field.
     */
    public static String getPermissionStatus(Context context) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 424, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder sbd = new StringBuilder();
        boolean internet = Common.checkPermission(context, android.Manifest.permission.INTERNET);
        String nInternet = internet ? "1" : "0";
        boolean phone = Common.checkPermission(context, android.Manifest.permission.READ_PHONE_STATE);
        String nPhone = phone ? "1" : "0";
        boolean writeStorage = Common.checkPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String nWriteStorage = writeStorage ? "1" : "0";
        boolean readStorage = Common.checkPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String nReadStorage = readStorage ? "1" : "0";
        boolean location = Common.checkPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        String nLocation = location ? "1" : "0";
        boolean contacts = Common.checkPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION);
        String nContacts = contacts ? "1" : "0";
        boolean smsPerm = Common.checkPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE);
        String nAccess = smsPerm ? "1" : "0";
        boolean getTasks = Common.checkPermission(context, android.Manifest.permission.GET_TASKS);
        String gTasks = getTasks ? "1" : "0";
        boolean getWifi = Common.checkPermission(context, android.Manifest.permission.ACCESS_WIFI_STATE);
        String gWifi = getWifi ? "1" : "0";
        boolean getBth = Common.checkPermission(context, android.Manifest.permission.BLUETOOTH);
        String gBth = getBth ? "1" : "0";


        sbd.append(nInternet).append(",").append(nPhone).append(",").append(nWriteStorage).append(",").append(nReadStorage).append(",").append(nLocation)
                .append(",").append(nContacts).append(",").append(nAccess).append(",").append(gTasks).append(",").append(gWifi).append(",").append(gBth);
        return sbd.toString();
    }


    /**
     * Returns true when the app's files directory contains neither the /data/data nor the
     * /data/user/0 form of its own path. "/data/user/0/<pkg>/files" gives false, while a
     * secondary-user path such as "/data/user/10/<pkg>/files" gives true. The test uses contains,
     * so a longer path that embeds either form also gives false.
     */
    public static boolean checkFilePath(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 425, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String path = context.getFilesDir().getPath();
        String aimPath = "/data/data/" + context.getPackageName() + "/files";
        String aimPath2 = "/data/user/0/" + context.getPackageName() + "/files";

        return !(path.contains(aimPath) || path.contains(aimPath2));
    }


    /**
     * Returns the memory currently available to the system according to ActivityManager, in bytes.
     */
    public static long getAvailableMem(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 426, new Class[]{Context.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }


    /**
     * Returns null without READ_PHONE_STATE. Otherwise it returns a 16-element array in this
     * order: device id, subscriber id, an always-empty soft version, phone type, network country,
     * operator label, operator name, network type, voicemail number, MCC, MNC, cell id, area code,
     * SIM operator, SIM serial and SIM country. Cell fields stay "0" unless the subscriber id
     * exists, coarse location is approved and a GSM or CDMA cell location is available.
     */
    static String[] getCellInfo(Context mContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 427, new Class[]{Context.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        boolean permission = Common.checkPermissions(mContext, new String[]{android.Manifest.permission.READ_PHONE_STATE});
        if (permission) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            int mcc = 0;
            int mnc = 0;
            int cid = 0;
            int lac = 0;
            String ispOperator = tm.getSubscriberId();
            String alliesName = null;
            // The operator label is chosen by comparing prefixes of the IMSI; any prefix not
            // listed gives "unknown", and a null subscriber id leaves the label null and skips the
            // cell lookup.
            if (null != ispOperator) {
                if (ispOperator.startsWith("46000") || ispOperator.startsWith("46002")) {
                    alliesName = "China Mobile";
                } else if (ispOperator.startsWith("46001")) {
                    alliesName = "Chine Unicom";
                } else if (ispOperator.equals("46003")) {
                    alliesName = "China Telecom";
                } else {
                    alliesName = "unknown";
                }
                boolean cellPermission = Common.checkPermissions(mContext, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION});
                if (cellPermission) {
                    try {
                        CellLocation cellLocation = tm.getCellLocation();
                        if (cellLocation != null) {
                            if (cellLocation instanceof GsmCellLocation) {
                                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                                String networkOperator = tm.getNetworkOperator();
                                // The network operator string is MCC followed by MNC: "310260"
                                // gives mcc 310 and mnc 260. Strings of four characters or fewer
                                // leave all four cell values at 0.
                                if (networkOperator.length() > 4) {
                                    mcc = Integer.parseInt(networkOperator.substring(0, 3));
                                    mnc = Integer.parseInt(networkOperator.substring(3));
                                    cid = location.getCid();
                                    lac = location.getLac();
                                }

                            } else if (cellLocation instanceof CdmaCellLocation) {
                                CdmaCellLocation location = (CdmaCellLocation) tm.getCellLocation();
                                String networkOperator = tm.getNetworkOperator();
                                if (networkOperator.length() > 4) {
                                    mcc = Integer.parseInt(networkOperator.substring(0, 3));
                                    mnc = Integer.parseInt(networkOperator.substring(3));
                                    // For CDMA cells the base station id fills the cid slot and
                                    // the network id fills the lac slot, so the two slots hold
                                    // different kinds of values depending on the network.
                                    cid = location.getBaseStationId();
                                    lac = location.getNetworkId();
                                }

                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            final String deviceId = tm.getDeviceId();
            final String subscriberId = ispOperator;
            final String softVersion = "";
            final String phoneType = tm.getPhoneType() + "";
            final String networkCountryIso = tm.getNetworkCountryIso();
            final String networkOperator = alliesName;
            final String networkOperatorName = tm.getNetworkOperatorName();
            final String networkType = tm.getNetworkType() + "";
            final String voiceMailNumber = tm.getVoiceMailNumber();
            // Appending "" turns a null result into the literal text "null", as it does for the
            // SIM serial and SIM country below; fields taken without it, such as deviceId, can
            // still be null.
            final String simOperator = tm.getSimOperator() + "";
            String mcc2 = mcc + "";
            String mnc2 = mnc + "";
            String cid2 = cid + "";
            String lac2 = lac + "";
            String simSerialNumber = tm.getSimSerialNumber() + "";
            final String simCountryIso = tm.getSimCountryIso() + "";

            return new String[]{deviceId, subscriberId, softVersion, phoneType, networkCountryIso, networkOperator, networkOperatorName, networkType
                    , voiceMailNumber, mcc2, mnc2, cid2, lac2, simOperator,
                    simSerialNumber, simCountryIso};
        }
        return null;
    }


    /**
     * Runs "cat /proc/version" and joins all its output lines with no separator between them.
     * Returns null on an IOException; the process is not waited on or destroyed.
     */
    static String getKernelVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 428, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String kernelVersion = "";

        try {
            InputStream inputStream = Runtime.getRuntime().exec("cat /proc/version").getInputStream();

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);

            String tmp = "";
            while ((tmp = bufferedReader.readLine()) != null) {
                kernelVersion += tmp;
            }
        } catch (IOException e) {

            e.printStackTrace();

            return null;
        }
        return kernelVersion;
    }


    /**
     * Reads the JVM-level http.proxyHost and http.proxyPort properties and returns "host:port"
     * only when both are non-empty; otherwise null.
     */
    static String getProxyInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 429, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort)) {
            return proxyHost + ":" + proxyPort;
        }
        return null;
    }


    /**
     * Returns the short standard-time display name of the default time zone, ignoring daylight
     * saving; "" if the lookup throws.
     */
    static String getTimeZone() {
        String timeZone = "";
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 430, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Throwable e) {

        }
        return timeZone;
    }


    /**
     * Reads only cached last-known fixes and never requests a new one. Provider entries are
     * appended with no separator between them, e.g. "gps,31.2,121.4network,31.2,121.5". Returns ""
     * when Common.checkPermissions rejects the location permissions, when no fix exists, or when a
     * call throws.
     */
    static String getLocationInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 431, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            StringBuffer sb = new StringBuffer();
            boolean permission = Common.checkPermissions(context, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION});


            if (permission) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);


                    if (location != null) {
                        sb.append("gps,").append(location.getLatitude()).append(",").append(location.getLongitude());
                    }
                }

                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

                    Location nlocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    if (nlocation != null) {
                        sb.append("network,").append(nlocation.getLatitude()).append(",").append(nlocation.getLongitude());
                    }
                }
            }

            return sb.toString();
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * Collects the names of regular .ttf files in /system/fonts, sorts them so listing order does
     * not matter, concatenates them and returns encryptSha1 of the result. Returns null when no
     * .ttf file is found.
     */
    static String getFontInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 432, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuffer sb = new StringBuffer();
        List list = new ArrayList();
        File fp = new File("/system/fonts");
        fp.exists();
        File[] files = fp.listFiles();
        for (File file : files) {
            if (file.isFile()) {
                String name = file.getName();
                if (name.endsWith(".ttf")) {
                    list.add(name);
                }
            }
        }
        if (list.size() > 0) {
            Collections.sort(list);
            for (int i = 0; i < list.size(); i++) {
                sb.append((String) list.get(i));
            }
            return encryptSha1(sb.toString().getBytes());
        } else {
            return null;
        }
    }


    /**
     * Hex-encodes the SHA-1 digest, padding each byte to two digits (0x0a becomes "0a"), so the
     * result is always 40 lowercase characters. If SHA-1 is unavailable the buffer stays empty and
     * "" is returned.
     */
    public static String encryptSha1(byte[] msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 433, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuffer buffer = new StringBuffer();
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA-1");
            mdTemp.reset();
            mdTemp.update(msg);
            byte[] md = mdTemp.digest();
            for (int i = 0; i < md.length; i++) {
                if (Integer.toHexString(0xFF & md[i]).length() == 1) {
                    buffer.append("0");
                    buffer.append(Integer.toHexString(0xFF & md[i]));
                } else {
                    buffer.append(Integer.toHexString(0xFF & md[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }


    /**
     * Returns {max frequency, min frequency, Hardware, Processor} for core 0. The frequencies are
     * the raw first lines of the cpufreq files, in kHz. Any failure stops the remaining steps and
     * leaves their slots null. In /proc/cpuinfo the last matching line wins, and a matching line
     * without ':' throws inside split, which the generic catch absorbs.
     */
    static String[] getCpuInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 434, new Class[0], String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }

        String[] result = new String[4];

        try {

            String pathMax = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

            FileInputStream fis = new FileInputStream(pathMax);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String cpuMax = br.readLine();
            br.close();
            fis.close();
            result[0] = cpuMax;


            String pathMin = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq";

            FileInputStream fisMin = new FileInputStream(pathMin);
            BufferedReader brMin = new BufferedReader(new InputStreamReader(fisMin));
            String cpuMin = brMin.readLine();
            brMin.close();
            fis.close();
            result[1] = cpuMin;


            FileInputStream fc = new FileInputStream("/proc/cpuinfo");
            BufferedReader brc = new BufferedReader(new InputStreamReader(fc));
            String line;
            while ((line = brc.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    result[2] = line.split(":")[1].trim();
                }
                if (line.startsWith("Processor")) {
                    result[3] = line.split(":")[1].trim();
                }
            }
            brc.close();
            fc.close();
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {

        }
        return result;
    }


    static String getVpnNetworkInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 435, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuffer sb = new StringBuffer();
        boolean permission = Common.checkPermission(context, android.Manifest.permission.INTERNET);

        if (permission) {
            try {
                Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces();
                while (netInterfaces.hasMoreElements()) {
                    NetworkInterface ni = netInterfaces.nextElement();
                    if (ni.getName().equals("ppp0")) {
                        sb.append("ppp0:");
                        Enumeration<InetAddress> ips = ni.getInetAddresses();
                        while (ips.hasMoreElements()) {
                            InetAddress inetAddress = ips.nextElement();
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                sb.append(inetAddress.getHostAddress()).append(",");
                            }
                        }
                        sb.append("#");
                    }

                    if (ni.getName().equals("tun0")) {
                        sb.append("tun0:");
                        Enumeration<InetAddress> ips = ni.getInetAddresses();
                        while (ips.hasMoreElements()) {
                            InetAddress inetAddress = ips.nextElement();
                            if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                                sb.append(inetAddress.getHostAddress()).append(",");
                            }
                        }
                        sb.append("#");
                    }
                }
            } catch (Exception e) {
            }
        }

        return sb.toString();
    }


    /**
     * Returns the camera count from the legacy Camera API, or 0 when the call throws.
     */
    static int getCameraInfo() {
        int cameraNum = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 436, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        try {
            cameraNum = Camera.getNumberOfCameras();
        } catch (Exception e) {
        }
        return cameraNum;
    }


    /**
     * Returns "" below API 23, without READ_PHONE_STATE, or on error. Otherwise it returns the
     * slot-0 and slot-1 identifiers joined by "_", leaving either side empty when that slot
     * reports nothing. Only slot 0 present gives "X_", and neither gives "_".
     */
    public static String getImeis(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 437, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            if (Build.VERSION.SDK_INT < 23) {
                return "";
            }
            boolean permission = Common.checkPermissions(context, new String[]{android.Manifest.permission.READ_PHONE_STATE});
            if (permission) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                StringBuilder sb = new StringBuilder();

                // Slot 0 and slot 1, separated by "_"
                String imei1;
                if (Build.VERSION.SDK_INT >= 26) {
                    imei1 = tm.getImei(0);
                } else {
                    imei1 = tm.getDeviceId(0);
                }
                if (!TextUtils.isEmpty(imei1)) {
                    sb.append(imei1);
                }
                sb.append("_");

                String imei2;
                if (Build.VERSION.SDK_INT >= 26) {
                    imei2 = tm.getImei(1);
                } else {
                    imei2 = tm.getDeviceId(1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    sb.append(imei2);
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }


    static String[] getWifiInfo(Context context) {
        return null;
    }


    /**
     * Returns the ANDROID_ID secure setting, or "" when the lookup throws; the setting itself may
     * also come back null.
     */
    public static String getAndroidId(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 438, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }


    /**
     * Formats the last-modified time of the installed package file as "yy/MM/dd HH:mm" in the
     * default time zone. Returns "00/00/00 00:00" on any exception. A missing file gives
     * lastModified 0, which formats as the epoch.
     */
    public static String getAppPkgLastModify(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 439, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            String sourceDir = context.getPackageCodePath();
            File sourceFile = new File(sourceDir);
            return new SimpleDateFormat("yy/MM/dd HH:mm").format(new Date(sourceFile.lastModified()));
        } catch (Exception e) {
            return "00/00/00 00:00";
        }

    }


    /**
     * Returns true when pkg equals one of the fixed package names, ignoring case. Only whole names
     * match, not prefixes.
     */
    private static boolean isInBlackPkgs(String pkg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pkg}, null, changeQuickRedirect, true, 440, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        String[] blackPkgs = new String[]{"eu.chainfire.supersu", "com.noshufou.android.su", "com.hexview.android.memspector", "com.cih.game_cih", "jp.kbc.ma34.devicefaker"};
        for (String blackPkg : blackPkgs) {
            if (blackPkg.equalsIgnoreCase(pkg)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Walks all installed packages under the Detect class lock. System packages are only counted.
     * Non-system packages on the isInBlackPkgs list are always appended by package name and do not
     * use up len. Other non-system apps are appended by label until len is reached, and a negative
     * len means no limit. The system count always ends the string: with len 2, user apps labelled
     * A, B and C and 50 system packages, the result is "A,B,50". An exception stops the walk but
     * still returns the partial list plus the count so far.
     */
    public static String getInstalledAppList(Context context, int len) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(len)}, null, changeQuickRedirect, true, 441, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        synchronized (Detect.class) {
            StringBuilder all = new StringBuilder();
            boolean isSystemPkg = true;
            int count = 0;
            int systemPkgCount = 0;
            try {
                List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
                for (PackageInfo packageInfo : pkgList) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    isSystemPkg = ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                    if (!isSystemPkg) {
                        if (isInBlackPkgs(appInfo.packageName)) {
                            all.append(appInfo.packageName).append(",");
                        } else if (len < 0 || count < len) {
                            all.append(appInfo.loadLabel(context.getPackageManager()).toString()).append(",");
                            count++;
                        }

                    } else {
                        systemPkgCount++;
                    }
                }

            } catch (Exception e) {
            }

            return all.append(systemPkgCount).toString();
        }

    }


    public static String getDeepMacAddress(Context context) {
        return "unknown";
    }


    public static String getMACAddressByName(String interName) {
        return "";
    }


    private static String getMacDefault(Context context) {
        return "";
    }


    private static String getMacAddressFromFile() {
        return null;
    }

}
