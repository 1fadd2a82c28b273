/*
 * Decides whether a one-off notice dialog should appear and displays it. shouldShowAvow combines
 * the static enabled switch with a stored preference flag. show builds a KnowDialog whose button
 * closes it and then forwards the click to the caller's listener. show neither checks
 * shouldShowAvow nor writes the flag.
 */
package com.mivaro.mobile.snsm.host.dialog;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

public class AvowHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否启用该弹窗
     */
    public static boolean enabled = true;

    public static boolean shouldShowAvow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18331, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The flag defaults to false when it was never stored, so while enabled is true the result
        // is true until something saves the flag as true.
        boolean shown = SuningSP.getInstance().getPreferencesVal("on_avow_msg", false);
        if (!enabled || shown) {
            return false;
        }
        return true;
    }

    public static void show(Activity activity, OnDialogClickListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 18332, new Class[]{Activity.class, OnDialogClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        KnowDialog dialog = KnowDialog.create(activity);
        dialog.setOnKnowClickListener(new KnowDialog.OnKnowClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onKnowClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18333, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing comes before the callback, so the listener runs with the dialog
                // already closed; a null listener just closes it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onViewClick(v);
                }
            }
        });
        dialog.show();
    }
}
