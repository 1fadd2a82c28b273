/*
 * Maps each account kind to a localized display label read from the app's string resources;
 * getDisplayName first offers the call to the PatchProxy redirect and only reaches the switch when
 * that redirect reports it unsupported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;

public enum AccountType {
    WEIXIN, EPA, OTHER;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getDisplayName(Context context, AccountType type) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 8892,
                new Class[]{Context.class, AccountType.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null type gets the same label as OTHER, because switching on a null enum reference
        // would throw a NullPointerException.
        if (type == null)
            return context.getResources().getString(R.string.myebuy_ass_acc_other);
        switch (type) {
            case WEIXIN:
                return context.getResources().getString(R.string.myebuy_ass_acc_weixin);
            case EPA:
                return context.getResources().getString(R.string.myebuy_ass_acc_epa);
            case OTHER:
                return context.getResources().getString(R.string.myebuy_ass_acc_other);
            // Runs only for a constant with no case of its own, and falls back to the OTHER label.
            default:
                return context.getResources().getString(R.string.myebuy_ass_acc_other);
        }
    }
}
