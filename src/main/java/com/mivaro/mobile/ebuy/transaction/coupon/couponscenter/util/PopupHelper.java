/*
 * Keeps a popup window reference and dismisses the popup when it is showing.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSPopupWindow;

public class PopupHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TSPopupWindow popupWindow;

    public void dismissPopup() {
        // Exceptions from dismiss are swallowed, and the reference is cleared only after a dismiss
        // attempt. A popup that is not showing keeps its reference.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11711, new Class[0], Void.TYPE).isSupported && this.popupWindow != null && this.popupWindow.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (Exception e) {
            }
            this.popupWindow = null;
        }
    }
}
