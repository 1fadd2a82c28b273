/*
 * Base class for trade screens built on SNBaseActivity. It sets a content description on the
 * header back button and turns displayDialog calls into a shared CustomDialog. TradeActivity
 * repeats both overrides on a different parent class, so a change here usually belongs there as
 * well.
 */
package com.mivaro.mobile.ebuy.transaction.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.common.R;
import com.mivaro.mobile.snbase.SNBaseActivity;

/**
 * 文 件 名: SNTradeActivity
 */
public abstract class SNTradeActivity extends SNBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 11126, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The parent builds the header first, so the back action exists before its description
            // is set.
            super.onCreateHeader(headerBuilder);
            headerBuilder.setBackActionContentDescription(getString(R.string.title_back));
        }
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence buttonLeftText,
                                 View.OnClickListener buttonLeftListener, CharSequence buttonRightText, View.OnClickListener buttonRightListener) {
        // The boolean is boxed as a Byte holding 1 or 0 in the proxy's argument array, while its
        // declared type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), buttonLeftText, buttonLeftListener, buttonRightText, buttonRightListener}, this, changeQuickRedirect, false, 11127, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Both buttons are always set from the caller's text and listener, even when those are
            // null; how a null button is shown is decided by CustomDialog.
            showDialog(new CustomDialog.Builder().setTitle(title).setMessage(message).setLeftButton(buttonLeftText, buttonLeftListener).setRightButton(buttonRightText, buttonRightListener).setCancelable(cancelable).create());
        }
    }

}
