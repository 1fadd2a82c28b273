/*
 * Click listener bound to one red packet that hands it to the exchange center activity's
 * openRedPacketPage on each click; the activity and the packet are fixed at construction and
 * exposed as public fields.
 */
package app.signin.handlers;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;

public class RedPacketExchangeClickListener implements View.OnClickListener {


    public final ExchangeCenterActivity activity;
    public final RedPacketVo redPacket;

    public RedPacketExchangeClickListener(final ExchangeCenterActivity activity, final RedPacketVo redPacket){
        this.activity = activity;
        this.redPacket = redPacket;
    }

    @Override
    public void onClick(final View v) {
        this.activity.openRedPacketPage(this.redPacket);
    }

}
