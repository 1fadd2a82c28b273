/*
 * Static helpers for the package: hex and MD5 formatting of bytes and files, a key-stream XOR
 * transform of strings, runtime permission checks, the API level, IPv4 formatting and the current
 * network class. Each method except getWifiIp first hands its arguments to PatchProxy with the
 * class-wide changeQuickRedirect and its own index. When the result is marked supported, that
 * value is returned and the method's own body is skipped. md5sum builds its hex through
 * toHexString, and checkPermissions and getNetworkType go through checkPermission, so a patch on
 * those helpers also changes what their callers see. Most failures become an empty string or null
 * instead of an exception.
 */
package com.mivaro.fpinterface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Common {
    /**
     * Redirect object passed to every PatchProxy.proxy call in this class, so one assignment here
     * affects all patched methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static final int UNSUPPORT_DEVICE = 1;
    static final int NETWORK_ERROR = 2;
    static final int JSON_FORMAT_ERROR = 3;
    static final int LOAD_NATIVE_ERROR = 4;
    static final int CORE_TYPE_ERROR = 5;
    static final int LOAD_CORE_ERROR = 6; // load core fail
    static final int VERSION_IS_NULL = 7; // get version info's json string is null
    static final int RET_CODE_ERROR = 8;  // return code is not SUCCESS
    static final int RET_FAST_RESULT = 9; // return the fast type of data
    static final String SDK_VERSION = "1.6.9";
    static final String SDK_TYPE = "android";
    static final String POC_URL = "https://poc.fp-service.example/dfprs-collect/fp/android-simple-porto.json";
    static final String SIT_URL = "https://sit.fp-service.example/dfprs-collect/fp/android-simple-porto.json";
    static final String PREN_URL = "https://pren.fp-service.example/dfprs-collect/fp/android-simple-porto.json";
    static final String PRE_URL = "https://pre.fp-service.example/dfprs-collect/fp/android-simple-porto.json";
    static final String PRD_URL = "https://prd.fp-service.example/dfprs-collect/fp/android-simple-porto.json";
    /**
     * Uppercase digits indexed by nibble value 0-15, used only by toHexString.
     */
    private final static char HEX_DIGITS[] = new char[] { '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * 将字节数组转换为16进制字符串
     * @param b 字节数组
     * @return 16进制字符串
     */
    static String toHexString(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 365, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Two characters per byte; an empty array yields an empty string.
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // High nibble first, so byte 0x3C gives '3' then 'C'. The mask runs on the
            // sign-extended int before the unsigned shift, so a negative byte such as 0xF0 still
            // maps to index 15.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
    /**
     * 获取文件md5
     * @param filepath 文件路径
     * @return md5字符串
     */
    static String md5sum(String filepath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filepath}, null, changeQuickRedirect, true, 366, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The file is digested in 1 KB chunks, so large files are never held in memory at once.
        byte[] buffer = new byte[1024];
        String ret = "";
        try{
            InputStream fin = new FileInputStream(filepath);
            MessageDigest md5= MessageDigest.getInstance("MD5");
            int len;
            // read returns at least one byte or -1 at end of file for this non-empty buffer, so
            // the loop ends exactly at end of file.
            while ((len = fin.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            fin.close();
            // 32 uppercase hex characters, because the formatting comes from toHexString.
            ret = toHexString(md5.digest());
        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, gives an empty string, which
            // callers must treat as "no checksum".
            ret = "";
        }
        return ret;
    }
    /**
     * md5加密
     * @param b 字节数组
     * @return 16进制字符串
     */
    static String encryptionMd5(byte[] b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 367, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer hexValue = new StringBuffer();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(b);
            byte[] md5Byte = md5.digest();
            for (int i = 0; i < md5Byte.length; i++) {
                // Masking turns the signed byte into 0-255, so -1 becomes 255 ("ff") instead of a
                // sign-extended value.
                int val = md5Byte[i] & 0xff;
                // Integer.toHexString drops the leading zero, so 0x0A gives "a" and is padded to
                // "0a". The result is lowercase, unlike md5sum's uppercase output for the same
                // digest.
                if (Integer.toHexString(val).length() == 1) {
                    hexValue.append("0");
                    hexValue.append(Integer.toHexString(val));
                } else {
                    hexValue.append(Integer.toHexString(val));
                }
            }
        } catch (NoSuchAlgorithmException e) {

        }
        // Empty if the MD5 algorithm is unavailable, because the catch leaves the buffer
        // untouched.
        return hexValue.toString();
    }
    /**
     * RC4算法，简单且速度快
     * @param inputString 输入字符串
     * @param initKey 密钥
     * @return  加密后的字符串
     */
    public static String transform(String inputString, String initKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputString, initKey}, null, changeQuickRedirect, true, 368, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
      // iS holds a permutation of 0-255 that both loops below keep swapping; iK is the key
      // repeated to 256 entries.
      int[] iS = new int[256];
      byte[] iK = new byte[256];

      for (int i=0;i<256;i++)
          iS[i]=i;

      for (int i = 0; i < 256; i++) {
          // Each key char is truncated to its low 8 bits. An empty initKey makes the modulo divide
          // by zero and throws ArithmeticException.
          iK[i] = (byte)initKey.charAt(i % initKey.length());
      }

      int j=0;

      for (int i=0;i<255;i++) {
          // The key bytes drive j, and the modulo keeps it in 0-255, so every swap stays inside
          // the array.
          j=(j+iS[i]+(iK[i] & 0xff))%256;
          int temp = iS[i];
          iS[i]=iS[j];
          iS[j]=temp;
      }

      char[] inputBytes = inputString.toCharArray();

      char[] outputBytes = new char[inputBytes.length];

      // For each input char, x and y advance, two entries swap, and the entry at (iS[x]+iS[y])%256
      // is XORed into the char. Because only XOR touches the data, running the output through
      // again with the same key restores the input.
      for (int x = 0, y = 0, i=0; i < inputBytes.length; i++) {
          x = (x+1) % 256;
          y = (y+iS[x]) % 256;
          int temp = iS[x];
          iS[x] = iS[y];
          iS[y] = temp;
          int t = (iS[x]+(iS[y]%256))%256;
          // The key-stream value is 0-255, so a char above 0xFF keeps its high byte unchanged.
          outputBytes[i] = (char)((char)iS[t] ^ inputBytes[i]);
      }
      return new String(outputBytes);
    }
    /**
     * 权限检测
     * @param context 上下文
     * @param permission 权限
     * @return 检测结果
     */
    static boolean checkPermission(Context context, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 369, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(permission)) {
            return false;
        } else {
            // Granted if either the calling process or this app holds the permission.
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }
    /**
     * 多个权限检测
     * @param context 上下文
     * @param permission 权限
     * @return 检测结果
     */
    static boolean checkPermissions(Context context, String[] permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 370, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Every name must pass, and the loop stops at the first refusal. An empty array returns
        // true, while a null array throws before the loop.
        int num = permission.length;
        for (int i = 0; i < num; i++) {
            if (!checkPermission(context, permission[i])) {
                return false;
            }
        }
        return true;
    }

    public static String getApiLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 371, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // For example, a device on API 29 yields "29".
            int osVersion = Build.VERSION.SDK_INT;
            return String.valueOf(osVersion);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 整形转换成ip地址
     */
    public static String intToIp(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 372, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (0xff & i);
        bytes[1] = (byte) ((0xff00 & i) >> 8);
        bytes[2] = (byte) ((0xff0000 & i) >> 16);
        bytes[3] = (byte) ((0xff000000 & i) >> 24);
        // Stays null if the address lookup throws.
        String ip = null;
        try {
            ip = InetAddress.getByAddress(bytes).getHostAddress();
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        return ip;
    }

    public static String getWifiIp(Context context) {
        return null;
    }

    public static String getNetworkType(Context mContext) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 373, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String type = null;
        try {
            // Without ACCESS_NETWORK_STATE the method returns null before the connectivity service
            // is touched.
            if (!checkPermission(mContext, "android.permission.ACCESS_NETWORK_STATE")) {
                return null;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // No active network means null rather than a type string.
            if (activeNetInfo == null) {
                return null;
            }
            // A network that is not connected, or is neither Wi-Fi nor mobile, leaves type null.
            if (activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "wifi";
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Kept so unknown subtypes can fall back to the carrier-reported name below.
                    String typeName = activeNetInfo.getSubtypeName();
                    switch (activeNetInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 移动2G以下网络
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: // 移动3G网络
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            type = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE: // 移动4G网络
                            type = "4G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN: // 未知网络
                        // Unrecognized subtypes are classified by name: TD-SCDMA, WCDMA and
                        // CDMA2000 (any case) count as 3G, and any other name is returned as
                        // reported.
                        default: // 其他（联通，电信等）
                            // 3G(2100 MHz)  3G(WCDMA) 3G(TDSCDMA)
                            if ("TD-SCDMA".equalsIgnoreCase(typeName)) {
                                type = "3G";
                            } else if ("WCDMA".equalsIgnoreCase(typeName)
                                    || "CDMA2000".equalsIgnoreCase(typeName)) {
                                type = "3G";
                            } else {
                                type = typeName;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any exception along the way returns whatever type held at that point.
        return type;
    }

}
