/*
 * Shows a dialog, styled dialog_float_up, that lists the weight and fees held by an
 * OrderDetailCarriageModel. onCreate inflates the layout, then showFeeDetails fills the weight,
 * base fee and again-base fee rows. It adds the on-time fee row only when that fee is positive,
 * and wires the two buttons. The left button closes the dialog and opens the model's fee rule URL
 * when there is one; the right button only closes it. The model and context given to the
 * constructor are first read in onCreate, so they must be non-null by the time the dialog is
 * shown.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSDialog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailCarriageModel;
import com.mivaro.mobile.module.BaseModule;

public class CarriageAmountDialog extends TSDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept from the constructor and used for every string, color lookup and the fee-rule forward
     * in this dialog.
     */
    private Context context;
    private OrderDetailCarriageModel carriageModel;

    public CarriageAmountDialog(Context context, OrderDetailCarriageModel carriageModel) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.carriageModel = carriageModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch reachable through changeQuickRedirect handles this call, PatchProxy reports
        // isSupported and the body is skipped; the same guard opens every method and click handler
        // in this file.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12923, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The content view must be set before showFeeDetails runs, because its findViewById calls
        // only find views in the inflated layout; without it they return null and the first setter
        // throws.
        setContentView(R.layout.ts_order_dialog_carrriage_amount);
        showFeeDetails();
    }

    private void showFeeDetails() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView weightText = (TextView) findViewById(R.id.text_weight);
        TextView baseText = (TextView) findViewById(R.id.text_carrriage);
        TextView againPriceText = (TextView) findViewById(R.id.text_carrriage_again);
        TextView punctualPriceText = (TextView) findViewById(R.id.text_punctual);
        Button leftBtn = (Button) findViewById(R.id.btn_left);
        Button rightBtn = (Button) findViewById(R.id.btn_right);

        // Each row is built as a label plus a value part, and the value part is also passed on its
        // own to setTextColor with the 333333 black. Here the value is the model's weight followed
        // by the kg string.
        String weightStr = carriageModel.getWeight() + context.getString(R.string.kg);
        TSCommonUtil.setTextColor(context.getString(R.string.total_weight_) + weightStr, weightText,
                weightStr, ContextCompat.getColor(context, R.color.color_black_333333));

        String baseStr = context.getString(R.string.price) + carriageModel.getBasicFee();
        TSCommonUtil.setTextColor(context.getString(R.string.base_fee) + baseStr, baseText, baseStr,
                ContextCompat.getColor(context, R.color.color_black_333333));

        String againBaseStr = context.getString(R.string.price) + carriageModel.getContinuousFee();
        TSCommonUtil.setTextColor(context.getString(R.string.again_base_fee) + againBaseStr, againPriceText,
                againBaseStr, ContextCompat.getColor(context, R.color.color_black_333333));

        // Only a fee that parses above zero shows this row; for example "5" shows it as the price
        // string plus "5", while "0" hides it. GONE removes the row's space entirely instead of
        // leaving a blank line.
        if (TSCommonUtil.parserDouble(carriageModel.getOnTimeFee()) > 0) {
            punctualPriceText.setVisibility(View.VISIBLE);
            String punctualStr = context.getString(R.string.price) + carriageModel.getOnTimeFee();
            TSCommonUtil.setTextColor(context.getString(R.string.punctual_fee) + punctualStr, punctualPriceText,
                    punctualStr, ContextCompat.getColor(context, R.color.color_black_333333));
        } else {
            punctualPriceText.setVisibility(View.GONE);
        }

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12925, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
                // dismiss runs first, so the dialog closes whether or not a URL follows; an empty
                // or null fee rule URL leaves the user on the current screen.
                if (!TextUtils.isEmpty(carriageModel.getFeeRuleUrl())) {
                    BaseModule.homeBtnForward(context, carriageModel.getFeeRuleUrl());
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12926, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }
}
