/*
 * Shows an address line in a collapsible row and hands that text back through a callback when the
 * copy icon is tapped.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;

public class AddressAdsHolder extends CollapsibleViewHolder {

    private final TextView addressText;
    private final ImageView copyIcon;

    public AddressAdsHolder(View itemView) {
        super(itemView);
        addressText = (TextView) itemView.findViewById(R.id.tv_item_addr_ads);
        copyIcon= (ImageView) itemView.findViewById(R.id.iv_item_addr_ads_copy);
    }
    /**
     * Each call replaces the click listener, so a recycled row reports the text from its latest
     * bind. On click the callback receives null and the displayed text, which means the callback
     * must not be null.
     */
    public void bind(final String text, final CommonCallback callback){
        addressText.setText(text);
        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallbackResult(null,text);
            }
        });
    }
}
