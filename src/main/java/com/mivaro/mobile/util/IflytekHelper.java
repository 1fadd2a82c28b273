/*
 * Lazily created singleton that keeps the application context of the latest non-null context
 * passed to getInstance, and reports whether the remote switch "iflytekopen" is on. init only sets
 * a static flag, and only once a context is stored. iflytekopen reads the switch through the
 * stored context, so getInstance should be called with a context first.
 */
package com.mivaro.mobile.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class IflytekHelper
{
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static IflytekHelper mIflytekHelper;
    private static Context mContext;
    private static boolean isSpeechSdkInit;
    
    private IflytekHelper()
    {
    }
    
    public static IflytekHelper getInstance(Context context)
    {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20439, new Class[]{Context.class}, IflytekHelper.class);
        if (proxy.isSupported) {
            return (IflytekHelper) proxy.result;
        }
        if (mIflytekHelper == null) {
            mIflytekHelper = new IflytekHelper();
        }
        if (context != null) {
            // The application context is kept rather than the caller's; a null argument keeps the
            // earlier context.
            mContext = context.getApplicationContext();
        }
        return mIflytekHelper;
    }

    public void init()
    {
        if (mContext == null) {
            return;
        }
        if (!isSpeechSdkInit) {
            isSpeechSdkInit = true;
        }
    }

    public boolean iflytekopen(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20440, new Class[]{}, boolean.class);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A missing switch defaults to "1", so this returns true unless the switch holds some
        // other value.
        if ("1".equals(SwitchManager.getInstance(mContext).getSwitchValue("iflytekopen", "1")))
        {
            return true;
        }
        return false;
    }
}
