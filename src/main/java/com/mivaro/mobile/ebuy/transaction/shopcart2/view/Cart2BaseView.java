/*
 * Abstract vertical LinearLayout base that keeps a LayoutInflater taken from its context and
 * offers a helper that appends a child stretched to the full width. Both constructors force
 * vertical orientation before anything else runs.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class Cart2BaseView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;

    public Cart2BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
    }

    public Cart2BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // When the layout editor is previewing the view, the inflater is not created, so the field
        // stays null in that case only.
        if (isInEditMode()) {
            return;
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the child with MATCH_PARENT width and WRAP_CONTENT height; when PatchProxy reports the
     * call as supported, the body is skipped and nothing is added.
     */
    public void addFullWidthView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15767, new Class[]{View.class}, Void.TYPE).isSupported) {
            addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

}
