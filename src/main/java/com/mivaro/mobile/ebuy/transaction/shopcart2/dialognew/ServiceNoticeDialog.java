/*
 * Shows a notice with its items in a two-button confirm dialog and reports the choice, or a
 * back-key close, to one ServiceNoticeListener. Button clicks reach the listener through a
 * ForwardingResult whose target is set after super returns, and a cancel reaches onCloseRequested
 * through the dialog's cancel listener. The listener is read at click time, so it can be set after
 * construction.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

import java.util.List;

/**
 * A service notice of the order (with the items it is about) that cannot be cancelled: the
 * user leaves the page or goes on.
 */
public class ServiceNoticeDialog extends CommonConfirmDialog {

    private final Cart2Model cart;
    private ServiceNoticeListener noticeListener;

    public interface ServiceNoticeListener {
        void onResult(boolean exit);

        /**
         * The dialog was closed without choosing (the back key).
         */
        void onCloseRequested();
    }

    public ServiceNoticeDialog(Context context, Cart2Model cart, String notice, List<?> items) {
        this(context, cart, notice, items, new ForwardingResult());
    }

    private ServiceNoticeDialog(Context context, Cart2Model cart, String notice, List<?> items,
                                ForwardingResult forward) {
        super(context, context.getString(R.string.ts_cart2_kindly_reminder), noticeText(notice, items),
                context.getString(R.string.act_cart2_btn_exit_cart2), context.getString(R.string.cart2_continue_buy),
                forward, false);
        this.cart = cart;
        // The back key still cancels and calls onCloseRequested, but a touch outside the dialog
        // does not close it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (noticeListener != null) {
                    noticeListener.onCloseRequested();
                }
            }
        });
        forward.target = new DialogResultListener() {
            @Override
            public void onResult(boolean isLeft) {
                if (noticeListener != null) {
                    // The left button gives exit true and the right one false.
                    noticeListener.onResult(isLeft);
                }
            }
        };
    }

    /**
     * The notice comes first (null becomes empty), then each item's toString on its own line; e.g.
     * "Note" with items a and b gives "Note\na\nb". The items list must not be null.
     */
    private static String noticeText(String notice, List<?> items) {
        StringBuilder text = new StringBuilder(notice == null ? "" : notice);
        for (Object item : items) {
            text.append('\n').append(item);
        }
        return text.toString();
    }

    public void setServiceNoticeListener(ServiceNoticeListener listener) {
        this.noticeListener = listener;
    }
}
