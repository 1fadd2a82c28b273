/*
 * Shows a risk notice in a collapsible row, reports taps on its close icon through a callback, and
 * can hide its header tip layout.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;

public class RiskTipHolder extends CollapsibleViewHolder {

    private final TextView riskText;
    private final ImageView closeIcon;
    private final RelativeLayout headTipLayout;

    public RiskTipHolder(View itemView) {
        super(itemView);
        riskText = (TextView) itemView.findViewById(R.id.tv_risk);
        closeIcon= (ImageView) itemView.findViewById(R.id.iv_ts_order_logistics_dialog_notice_close);
        headTipLayout = (RelativeLayout) itemView.findViewById(R.id.rl_myebuy_item_logistics_headtip_new);
    }
    /**
     * Each bind replaces the listener. A tap calls the callback with null and true and hides
     * nothing by itself, so any closing is left to the callback.
     */
    public void bind(final String text, final CommonCallback callback){
        riskText.setText(text);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallbackResult(null,true);
            }
        });
    }

    /**
     * GONE also removes the layout from measurement, and nothing in this class makes it visible
     * again, so a recycled holder keeps the tip hidden.
     */
    public void hideHeadTip(){
        headTipLayout.setVisibility(View.GONE);
    }
}
