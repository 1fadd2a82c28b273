/*
 * Wraps a View that may be null and exposes a visibility setter that does nothing when the view is
 * null.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewWrapper  {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final View view;


    public ViewWrapper(View view) {
        this.view = view;
    }

    public void setVisibility2(final int newVisibility) {
        // The null check shares the early return with the patch hook. A null view is skipped
        // silently instead of throwing.
        if (PatchProxy.proxy(new Object[]{newVisibility}, this, changeQuickRedirect, false, 12111, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || view == null) {
            return;
        }
        view.setVisibility(newVisibility);
    }
}
