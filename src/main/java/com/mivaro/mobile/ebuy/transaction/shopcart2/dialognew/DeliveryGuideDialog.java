/*
 * Shows a fixed-width guide dialog about the delivery method, with a confirm and a cancel button.
 * customContentModule sets the width and inflates the content layout. mainBottomView builds the
 * confirm button, which logs a click, calls the optional ConfirmListener and dismisses the dialog.
 * subBottomView builds the cancel button, which only logs a click and dismisses.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.GuideDialog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

/**
 * 配送方式引导弹窗
 */
public class DeliveryGuideDialog extends GuideDialog {

    /**
     * Redirect passed to every PatchProxy guard here. When a guard reports isSupported, the
     * redirected result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional; it is read only when confirm is tapped, so it may be set at any time before then.
     */
    private ConfirmListener confirmListener;

    @Override
    public View customContentModule() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14778, new Class[0], View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        // The width is set before inflating: 270dp converted to pixels using the current
        // activity's density.
        setWidth(TSCommonUtil.dp2px(getActivity(), 270.0F));
        return LayoutInflater.from(getActivity()).inflate(R.layout.ts_cart2_dialog_delivery_guide, null);
    }

    @Override
    public BottomBuilder mainBottomView() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14779, new Class[0], BottomBuilder.class);
        if (patchResult.isSupported) {
            return (BottomBuilder) patchResult.result;
        }
        return new BottomBuilder().setText(getString(R.string.act_shopping_cart2_new_address_confirm)).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14781, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is logged before the listener runs, so it is counted even if the
                // listener fails.
                CartUtils.setClickEvent("772053004");
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where a plain dismiss would throw in a DialogFragment.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public BottomBuilder subBottomView() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14780, new Class[0], BottomBuilder.class);
        if (patchResult.isSupported) {
            return (BottomBuilder) patchResult.result;
        }
        return new BottomBuilder().setText(getString(R.string.ts_cart2_cancel)).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14782, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel logs its own click and closes without calling confirmListener.
                CartUtils.setClickEvent("772053003");
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public DeliveryGuideDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }


    /**
     * Callback for the confirm button, invoked just before the dialog is dismissed.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
