/*
 * Dialog whose dismiss catches any exception thrown by the platform dismiss and logs it, so the
 * exception does not reach the caller. The constructors pass their arguments straight to the
 * matching Dialog constructors.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 自定义Dialog
 */
public class TSDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TSDialog(Context context) {
        super(context);
    }

    public TSDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TSDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void dismiss() {
        // A redirected call returns before super.dismiss runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try{
            super.dismiss();
        }catch(Exception ex){
            SuningLog.e(ex.getMessage());
        }
    }
}
