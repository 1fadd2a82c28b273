/*
 * Retry action for a failed red-packet exchange. It closes the result dialog, then reopens the
 * red-packet sheet for the same packet through the activity reached via the
 * ExchangeRedPacketResultDialog's dialog field. The cast throws if the result dialog is another
 * subclass.
 */
package signin.dialog;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;

public class RedPacketRetryClickListener implements View.OnClickListener {
    public final RedPacketResultDialog dialog;
    public final RedPacketVo redPacket;
    public RedPacketRetryClickListener(RedPacketResultDialog dialog, RedPacketVo redPacket) {
        this.dialog = dialog;
        this.redPacket = redPacket;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so the reopened sheet is not stacked over it.
        dialog.dismiss();
        ((app.signin.handlers.ExchangeRedPacketResultDialog)dialog).dialog.activity.showRedPacketDialog(redPacket);
    }
}
