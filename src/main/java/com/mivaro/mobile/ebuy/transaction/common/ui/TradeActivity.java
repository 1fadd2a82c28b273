/*
 * Base class for trade screens that extends the app's other base activity. It gives the header
 * back button a content description and shows displayDialog requests as a CustomDialog with a
 * title, message, two buttons and a cancelable flag. It mirrors SNTradeActivity on a different
 * parent. TSCommonHeaderActivity builds its promotion header on top of it.
 */
package com.mivaro.mobile.ebuy.transaction.common.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.transaction.common.R;

/**
 * 文 件 名: TradeActivity
 */
public abstract class TradeActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        // When the patch proxy reports support, neither the parent's header setup nor the
        // description below runs.
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, changeQuickRedirect, false, 11138, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.onCreateHeader(headerBuilder);
            // The description comes from a string resource, so it follows the app's current
            // locale.
            headerBuilder.setBackActionContentDescription(getString(R.string.title_back));
        }
    }

    @Override
    public void displayDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence buttonLeftText,
                                 View.OnClickListener buttonLeftListener, CharSequence buttonRightText, View.OnClickListener buttonRightListener) {
        // cancelable travels to the proxy as a Byte of 1 or 0 and is declared there as
        // Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{title, message, new Byte(cancelable ? (byte) 1 : (byte) 0), buttonLeftText, buttonLeftListener, buttonRightText, buttonRightListener}, this, changeQuickRedirect, false, 11139, new Class[]{CharSequence.class, CharSequence.class, Boolean.TYPE, CharSequence.class, View.OnClickListener.class, CharSequence.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Left and right buttons take the caller's left and right text and listener
            // one-to-one, and the cancelable flag is applied last on the builder.
            showDialog(new CustomDialog.Builder().setTitle(title).setMessage(message).setLeftButton(buttonLeftText, buttonLeftListener).setRightButton(buttonRightText, buttonRightListener).setCancelable(cancelable).create());
        }
    }

}
