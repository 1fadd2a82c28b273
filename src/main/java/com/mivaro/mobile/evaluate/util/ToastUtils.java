/*
 * Shows a toast message through the shared toaster with the application object from Module, so
 * callers pass only the text; PatchProxy may take over the call first.
 */
package com.mivaro.mobile.evaluate.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.module.Module;

/**
 * Toast公共类
 */
public class ToastUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 1950, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(Module.getApplication(), text);
    }
}
