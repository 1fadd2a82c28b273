/*
 * An AutoCompleteTextView whose drop-down show and dismiss calls catch any
 * IllegalArgumentException from the base class, so callers carry on instead of crashing. Both
 * overrides first let Robust's PatchProxy replace the body when a patch for them is loaded.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 捕获弹出异常
 */

public class AccountEditText extends AutoCompleteTextView {

    /**
     * Robust fills this in when a patch for this class is loaded; until then every PatchProxy
     * check falls through to the normal code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public AccountEditText(Context context) {
        super(context);
    }

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dismissDropDown() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8067, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // Only IllegalArgumentException is swallowed; other runtime exceptions still reach the
            // caller.
            super.dismissDropDown();
        } catch (IllegalArgumentException ex) {
        }

    }

    @Override
    public void showDropDown() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8068, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            super.showDropDown();
        } catch (IllegalArgumentException ex) {
        }

    }


}
