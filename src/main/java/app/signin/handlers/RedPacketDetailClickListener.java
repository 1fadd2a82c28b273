/*
 * Click listener bound to one red packet: each click asks the exchange center activity to show
 * that packet's dialog, so a list can create one listener per item without tracking positions.
 */
package app.signin.handlers;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;

public class RedPacketDetailClickListener implements View.OnClickListener {

    public final ExchangeCenterActivity activity;
    public final RedPacketVo redPacket;

    public RedPacketDetailClickListener(final ExchangeCenterActivity activity, final RedPacketVo redPacket) {
        this.activity = activity;
        this.redPacket = redPacket;
    }

    @Override
    public void onClick(final View v) {
        this.activity.showRedPacketDialog(this.redPacket);
    }
}
