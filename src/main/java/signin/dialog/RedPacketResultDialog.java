/*
 * Shows the outcome of a red-packet exchange in one of two layouts, chosen by succ. Success reuses
 * the coupon success layout, filled with the reward amount and description, plus a use button.
 * Failure shows the failure layout with a retry button. Both get a close button. Use and retry go
 * through RedPacketUseClickListener and RedPacketRetryClickListener, which expect this dialog to
 * be an ExchangeRedPacketResultDialog.
 */
package signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.signin.util.SigninUtils;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;

public abstract class RedPacketResultDialog extends Dialog {


    public RedPacketResultDialog(Context context, final RedPacketVo redPacket, boolean succ, String msg) {
        super(context, R.style.Dialog);

        if (succ) {
            // This is the same layout CouponResultDialog uses for success, which is why the same
            // view ids are looked up.
            setContentView(R.layout.signin_dialog_duihuan_cp_success);
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv1 = (TextView) findViewById(R.id.tv_1);
            TextView tv2 = (TextView) findViewById(R.id.tv_2);
            // The first piece of the split amount goes to tv_1, so at least one element is
            // required; tv_2 appears only when a second piece exists.
            String[] vals = SigninUtils.splitVersion(redPacket.rewardAmount);
            tv1.setText(vals[0]);
            if (vals.length > 1){
                tv2.setText(vals[1]);
                tv2.setVisibility(View.VISIBLE);
            } else {
                tv2.setVisibility(View.GONE);
            }

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            TextView tvDes = (TextView) findViewById(R.id.tv_des);
            TextView tvTime = (TextView) findViewById(R.id.tv_time);

            tvTitle.setText("");
            tvDes.setText(redPacket.description);

            findViewById(R.id.bt_2use).setOnClickListener(new RedPacketUseClickListener(this, redPacket));
        } else {
            setContentView(R.layout.signin_dialog_duihuan_fail);
            TextView view = (TextView) findViewById(R.id.tv_msg);
            view.setText("");

            findViewById(R.id.bt_retry).setOnClickListener(new RedPacketRetryClickListener(this, redPacket));
        }

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketResultDialog.this.dismiss();
            }
        });

        // The back key closes this dialog, but outside taps do not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
