/*
 * Shows a dialog with the title and subtitle given to the constructor, plus a tip text that can
 * carry a caller's click handler. The texts and the handler are kept in fields and applied to the
 * views only in onCreate, so setClickListener must be called before the dialog is first shown.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.coupon.R;

/**
 * 优惠券提现dialog
 */
public class CouponCashDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String subTitle;
    private TextView titleView;
    private TextView subTitleView;
    private TextView tipView;
    private View.OnClickListener clickListener;

    /**
     * The dialog uses the customdialog theme; title and subTitle are held until onCreate binds
     * them to their views.
     */
    public CouponCashDialog(Context context, String title, String subTitle) {
        super(context, R.style.customdialog);
        this.title = title;
        this.subTitle = subTitle;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12066, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_coupon_cash_dialog);
        // Neither the back key nor a touch outside closes the dialog, so the caller must dismiss
        // it, for example from the tip click handler.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tipView = (TextView) findViewById(R.id.text_tip);
        titleView = (TextView) findViewById(R.id.text_title);
        subTitleView = (TextView) findViewById(R.id.sub_title);
        if (clickListener != null) {
            tipView.setOnClickListener(clickListener);
        }

        titleView.setText(title);
        subTitleView.setText(subTitle);
    }
}
