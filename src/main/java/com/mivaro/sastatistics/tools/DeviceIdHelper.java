/*
 * Reads the device's OAID, VAID and AAID through the MDID SDK and passes them to a
 * DeviceIdCallback. initLibrary does the one-time JLibrary setup for the process. getDeviceIds
 * then starts the SDK with this instance as listener, and the SDK reports back through OnSupport
 * with an IdSupplier. OnSupport reads the three ids, shuts the supplier down and forwards the ids
 * to the callback. Each method first lets PatchProxy take the call when a patch in
 * changeQuickRedirect handles it.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * OAID 获取工具类。
 */

public final class DeviceIdHelper implements IIdentifierListener {

    /**
     * Set only once the init step finishes without throwing, so a failed InitEntry is tried again
     * on the next call.
     */
    private static boolean sInitialized = false;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initLibrary(Context context) {
        if (PatchProxy.proxy(new Object[] {context}, null, changeQuickRedirect, true, 30421, new Class[] {Context.class},
                void.class).isSupported) {
            return;
        }
        if (sInitialized) {
            return;
        }
        try {
            // Below Android O, InitEntry is skipped but the flag is still set, so later calls
            // return at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                JLibrary.InitEntry(context);
            }
            sInitialized = true;
        } catch (Throwable e) {
            Log.w("MiitHelper", "JLibrary InitEntry Error :", e);
        }
        // Logged even when InitEntry threw.
        StatLogger.debug("MiitHelper", "JLibrary Init Finish!");
    }
    
    private DeviceIdCallback callback;
    
    public DeviceIdHelper(DeviceIdCallback callback) {
        this.callback = callback;
    }
    
    public final int getDeviceIds(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, 30422,
                new Class[] {Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // nres is only the SDK's start code; the ids themselves arrive through OnSupport, not
        // through this return value.
        int nres = initMdidSdk(context);
        StatLogger.debug("MiitHelper", "getDeviceIds nres:" + nres);
        return nres;
    }

    private int initMdidSdk(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {context}, this, changeQuickRedirect, false, 30423,
                new Class[] {Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Passing this as listener routes the result to OnSupport on this instance; SDK
                // logging follows StatLogger.isVerbose().
                return MdidSdkHelper.InitSdk(context, StatLogger.isVerbose(), this);
            }
        } catch (Throwable e) {
            StatLogger.error("MiitHelper", e.getMessage(), e);
        }
        // -1 covers both devices below Android O and an InitSdk call that threw.
        return -1;
    }

    @Override
    public final void OnSupport(boolean supported, IdSupplier supplier) {
        // The boolean is boxed as Byte 1 or 0 to fit PatchProxy's Object argument array.
        if (PatchProxy.proxy(new Object[] { new Byte(supported ? (byte) 1 : (byte) 0), supplier }, this,
                changeQuickRedirect, false, 30424, new Class[] {boolean.class, IdSupplier.class},
                void.class).isSupported) {
            return;
        }
        // On an unsupported device or with no supplier, the callback is never invoked.
        if (supplier == null || !supported) {
            StatLogger.warn("MiitHelper", "device don't support");
            return;
        }
        try {
            String oaid = supplier.getOAID();
            String vaid = supplier.getVAID();
            String aaid = supplier.getAAID();
            // The supplier is shut down only after all three ids are read. If any getter throws,
            // both shutdown and the callback are skipped.
            supplier.shutDown();
            if (callback!=null){
                callback.onIdsLoaded(oaid, vaid, aaid);
            }
        } catch (Throwable e) {
            StatLogger.error("MiitHelper", e.getMessage(), e);
        }
    }

    public interface DeviceIdCallback {
        void onIdsLoaded(String oaid, String vaid, String aaid);
    }
}
