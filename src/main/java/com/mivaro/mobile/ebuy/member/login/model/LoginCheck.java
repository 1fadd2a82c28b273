package com.mivaro.mobile.ebuy.member.login.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Check if the login parameters are valid
 */
public class LoginCheck {
    /**
     * Robust hot-patch hook, set only when a patch for this class is loaded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isValid() {
        throw null;
    }
}
