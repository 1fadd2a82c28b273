/*
 * Wraps a two-button confirm dialog whose clicks pass through a ForwardingResult to the left or
 * right View.OnClickListener, which are set later with setOnClickListeners.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.view.View;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

/**
 * A notice of the delivery check: the left button leaves the confirm order page, the right one
 * goes on.
 */
public class PromptDialog extends CommonConfirmDialog {

    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public PromptDialog(Context context, String content) {
        this(context, content, new ForwardingResult());
    }

    /**
     * The ForwardingResult is made before super, and its target is set once the instance exists so
     * the target can read the listener fields.
     */
    private PromptDialog(Context context, String content, ForwardingResult forward) {
        super(context, "", content, context.getString(R.string.cart2_go_back),
                context.getString(R.string.cart2_continue_buy), forward, false);
        forward.target = new DialogResultListener() {
            @Override
            public void onResult(boolean isLeft) {
                View.OnClickListener listener = isLeft ? leftListener : rightListener;
                if (listener != null) {
                    // Listeners receive a null View, so they must not use the argument.
                    listener.onClick(null);
                }
            }
        };
    }

    public void setOnClickListeners(View.OnClickListener left, View.OnClickListener right) {
        this.leftListener = left;
        this.rightListener = right;
    }
}
