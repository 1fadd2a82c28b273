/*
 * Red packet result dialog that passes the context, red packet, expiry flag and product name
 * unchanged to its superclass and keeps the exchange callback in a public field; it overrides
 * nothing.
 */
package app.signin.handlers;

import android.content.Context;

import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;

import signin.dialog.RedPacketResultDialog;

public class ExchangeRedPacketResultDialog extends RedPacketResultDialog {
    public final ExchangeCenterActivity.RedPacketExchangeCallback dialog;

    public ExchangeRedPacketResultDialog(final ExchangeCenterActivity.RedPacketExchangeCallback dialog,
                           final Context context,
                           final RedPacketVo redPacket,
                           final boolean isExpire,
                           final String productName
    ){
        super(context, redPacket, isExpire, productName);
        this.dialog = dialog;
    }



}
