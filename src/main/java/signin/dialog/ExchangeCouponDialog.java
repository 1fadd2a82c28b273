/*
 * Detail sheet for a single coupon that can be exchanged for gold coins. onCreate fills the views
 * from the CouponVo and wires the close, more and exchange buttons. Exchange turns on the
 * activity's loading view and hands a CouponExchangeTask to SigninApi.runInBackground. That task
 * reads activity and coupon back from this dialog and, once the server answers, dismisses the
 * dialog and calls onExchangeResult, which subclasses implement.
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
import com.mivaro.mobile.yizhimai.signin.vo.CouponVo;
import signin.api.SigninApi;

public abstract class ExchangeCouponDialog extends Dialog {

    /**
     * The exchange task uses this activity to hide the loading view and to post work to the UI
     * thread.
     */
    public SigninBaseActivity activity;
    /**
     * Read by onCreate, by openCoupon and, from a background thread, by CouponExchangeTask.
     */
    public CouponVo coupon;

    public ExchangeCouponDialog(SigninBaseActivity activity, CouponVo coupon) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        this.coupon = coupon;

        // Unlike the result dialogs, this sheet can also be dismissed by tapping outside it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * CouponExchangeTask calls this on the UI thread after dismissing the dialog. succ is true
     * only when the server's body had code 1 and isReceive 1, and msg carries the server's
     * failMessage or the transport's errorMessage.
     */
    public abstract void onExchangeResult(CouponVo coupon, boolean succ, String msg);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are built in onCreate, which Dialog runs when it is first shown, so coupon must be
        // set before then.
        setContentView(R.layout.signin_dialog_duihuan_coupon);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeCouponDialog.this.dismiss();
            }
        });
        findViewById(R.id.bt_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCoupon(ExchangeCouponDialog.this);
            }
        });

        TextView tv1 = (TextView) findViewById(R.id.tv_1);
        TextView tv2 = (TextView) findViewById(R.id.tv_2);
        // Same split as in the result dialog: the first piece goes to tv_1, and tv_2 shows only
        // when a second piece exists.
        String[] vals = SigninUtils.splitVersion(coupon.rewardAmount);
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

        tvTitle.setText(coupon.name);
        tvDes.setText(coupon.description);
        tvTime.setText(coupon.startTimeShow + "-" + coupon.endTimeShow);

        TextView tvCondition = (TextView) findViewById(R.id.tv_condition);
        tvCondition.setText(coupon.condition);
        TextView tvUseTime = (TextView) findViewById(R.id.tv_use_time);
        // The use-time row repeats the validity period already shown in tv_time.
        tvUseTime.setText(coupon.startTimeShow + "-" + coupon.endTimeShow);
        TextView tvTerminal = (TextView) findViewById(R.id.tv_terminal);
        tvTerminal.setText(coupon.terminal);
        TextView tvRule = (TextView) findViewById(R.id.tv_rule);
        tvRule.setText(coupon.rule);

        final TextView btNum = (TextView) findViewById(R.id.bt_exchange);
        // String concatenation makes sure setText receives text rather than a number.
        btNum.setText(coupon.goldCoin + "");
        TextView btDisable = (TextView) findViewById(R.id.bt_exchange_disable);

        // A status of 3 swaps the exchange button for its disabled twin. That twin gets no
        // listener, so no request can be sent in that state.
        if (coupon.status == 3) {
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
                // The loading view is switched on before the task starts, and CouponExchangeTask
                // hides it on both its paths. The sheet stays open until the result arrives.
                SigninApi.runInBackground(new CouponExchangeTask(ExchangeCouponDialog.this));
            }
        });

    }

    /**
     * Opens the ad linked by couponId, which is a separate field from the id sent for exchange.
     */
    public static void openCoupon(ExchangeCouponDialog dialog) {
        SigninUtils.openAdById(dialog.getContext(), dialog.coupon.couponId);
    }
}
