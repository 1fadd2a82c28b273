/*
 * PopupWindow whose dismiss catches and logs any exception instead of letting it reach the caller.
 * Each constructor passes its arguments to the matching PopupWindow constructor and adds nothing
 * else.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 自定义PopupWindow
 */
public class TSPopupWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TSPopupWindow(Context context) {
        super(context);
    }

    public TSPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TSPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Implicitly calls PopupWindow(), which leaves the content view and the size to be set through
     * setters.
     */
    public TSPopupWindow() {
    }

    public TSPopupWindow(View contentView) {
        super(contentView);
    }

    public TSPopupWindow(int width, int height) {
        super(width, height);
    }

    public TSPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public TSPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {
        // When the proxy reports the call as supported, the popup is not dismissed here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try{
            // Any Exception from the platform dismiss is swallowed. Only its message reaches the
            // log, and a null message is passed along as it is.
            super.dismiss();
        }catch(Exception ex){
            SuningLog.e(ex.getMessage());
        }
    }
}
