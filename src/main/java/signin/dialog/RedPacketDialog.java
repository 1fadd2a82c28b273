/*
 * Detail sheet for a red packet that can be exchanged for gold coins, laid out like the coupon
 * sheet. onCreate fills the views from the RedPacketVo, and the exchange button shows the loading
 * view and runs a RedPacketExchangeTask in the background. That task reads redPacket and activity
 * back from this dialog, dismisses it and opens the result dialog itself, so, unlike
 * ExchangeCouponDialog, there is no abstract result method.
 */
package signin.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.signin.util.SigninUtils;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.activitys.SigninBaseActivity;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;
import signin.api.SigninApi;

public abstract class RedPacketDialog extends Dialog {


    /**
     * Read by onCreate and, from a background thread, by RedPacketExchangeTask.
     */
    public RedPacketVo redPacket;
    /**
     * RedPacketExchangeTask uses this activity for the loading view, for UI-thread posting and,
     * after a cast, for reloading data.
     */
    public SigninBaseActivity activity;
    public RedPacketDialog(SigninBaseActivity activity, RedPacketVo redPacket) {
        super(activity, R.style.Dialog);
        this.redPacket = redPacket;
        this.activity = activity;

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated in onCreate, on first show, so redPacket must be set before then.
        setContentView(R.layout.signin_dialog_duihuan_rp);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPacketDialog.this.dismiss();
            }
        });

        TextView tv1 = (TextView) findViewById(R.id.tv_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_2);
        // The first piece of the split amount always goes to tv_1, so at least one element is
        // needed; tv_2 shows only when a second piece exists.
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

        tvTitle.setText(redPacket.name);
        tvDes.setText(redPacket.description);

        TextView tvCondition = (TextView) findViewById(R.id.tv_condition);
        tvCondition.setText(redPacket.condition);
        TextView tvUseTime = (TextView) findViewById(R.id.tv_use_time);
        // Start and end are joined by a hyphen in the use-time row.
        tvUseTime.setText(redPacket.startTimeShow + "-" + redPacket.endTimeShow);
        TextView tvTerminal = (TextView) findViewById(R.id.tv_terminal);
        tvTerminal.setText(redPacket.terminal);
        TextView tvRule = (TextView) findViewById(R.id.tv_rule);
        tvRule.setText(redPacket.rule);

        final TextView btNum = (TextView) findViewById(R.id.bt_exchange);
        // String concatenation makes sure setText receives text rather than a number.
        btNum.setText(redPacket.goldCoin + "");
        TextView btDisable = (TextView) findViewById(R.id.bt_exchange_disable);

        // A status of 3 shows the disabled button, which has no listener, so no exchange can
        // start.
        if (redPacket.status == 3) {
            btNum.setVisibility(View.GONE);
            btDisable.setVisibility(View.VISIBLE);
        } else {
            btNum.setVisibility(View.VISIBLE);
            btDisable.setVisibility(View.GONE);
        }

        btNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send request
                activity.showLoadingView(false);
                // RedPacketExchangeTask hides the loading view on both the success path and the
                // login-failure path.
                SigninApi.runInBackground(new RedPacketExchangeTask(RedPacketDialog.this));
            }
        });

    }

}
