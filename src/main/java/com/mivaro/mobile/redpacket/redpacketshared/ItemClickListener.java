/*
 * Callback for a tap on one red-packet token view, receiving the tapped view and its token.
 */
package com.mivaro.mobile.redpacket.redpacketshared;

import android.view.View;

import com.mivaro.mobile.redpacket.redpacketshared.model.OrderTokenResult;

public interface ItemClickListener {
    void onItemClick(View view, OrderTokenResult.OrderTokenData.OrderTokenInfo.OrderItem.OrderRedPacketToken item);
}
