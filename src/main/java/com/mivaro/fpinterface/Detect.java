/*
 * Lazily created singleton that loads the native library "detect" on first use, then exposes
 * static native checks for emulators, debugging and instrumentation, along with environment
 * collection and byte encryption. The native methods are static, but they are bound only once
 * getInstance has loaded the library, so getInstance must run before any of them is called.
 * destroy only drops the Java instance; a later getInstance creates a new one and loads the
 * library again with the new context.
 */
package com.mivaro.fpinterface;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.getkeepsafe.relinker.ReLinker;

/**
 * JNI Interface
 */

public class Detect {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Detect instance = null;
    private Context  context;
    private Detect(Context   context) {
        this.context = context ;
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance. Later calls ignore
     * their context and keep the first one.
     */
    public static synchronized Detect   getInstance(Context   context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 374, new Class[]{Context.class}, Detect.class);
        if (result.isSupported) {
            return (Detect) result.result;
        }
        if (instance == null) {
            instance = new Detect(context);
            // Runs only when the instance is first created, binding every native method declared
            // below.
            ReLinker.loadLibrary(context, "detect");
        }
        return instance;
    }
    /**
     * Clears the reference only; native code already loaded stays in the process.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance = null;
        }
    }
    /*是否为模拟器*/
    public native static int detectEmu();
    /*启动inotify反调试*/
    public native static void startInotify();
    /*关闭inotify反调试*/
    public native static void stopInotify();
    /*Java层反调试*/
    public native static boolean osDebugDetect();
    /*Frida Event & Minijail Thread*/
    public native static int checkFridaType();
    /*tracepid监控*/
    public  native static void tarcePidMonitor();
    /*tcp端口监控*/
    public  native static void tcpPortMonitor();
    public native static void singleStepDetect();
    /*collect environment info*/
    public static native String  collectInfo(Context  context);
    /*encrypt data*/
    public static native byte[]  encryptFp(byte[] bytes);
    /*get core version*/
    public static native String getCoreVersion(Context context);
    public static native Object loadExt(Context context, ClassLoader classLoader, String hostUrl);
    public static native Object loadSignature(Context context, ClassLoader classLoader);
}
