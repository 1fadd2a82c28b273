/*
 * Shows the outcome of a coupon exchange in one of two layouts, chosen by succ. On success it
 * fills in the coupon's reward amount, name, description and validity period and wires a use
 * button; on failure it shows the failure layout with a retry button. Both layouts get a close
 * button. The use and retry actions are handled by CouponUseClickListener and
 * CouponRetryClickListener, which both receive this dialog and the coupon.
 */
package signin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.signin.util.SigninUtils;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.vo.CouponVo;

public abstract class CouponResultDialog extends Dialog {


    /**
     * The layout is chosen once, here in the constructor, so one instance never switches between
     * the success and failure views.
     */
    public CouponResultDialog(Context context, final CouponVo coupon, boolean succ, String msg) {
        super(context, R.style.Dialog);

        if (succ) {
            setContentView(R.layout.signin_dialog_duihuan_cp_success);
            // Stretches the window to full width, with its height fitting the content.
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView tv1 = (TextView) findViewById(R.id.tv_1);
            TextView tv2 = (TextView) findViewById(R.id.tv_2);
            // The reward amount is split by SigninUtils.splitVersion. The first piece always goes
            // to tv_1, so the result needs at least one element; tv_2 is shown only when a second
            // piece exists.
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
            // The validity period reads as start and end joined by a hyphen.
            tvTime.setText(coupon.startTimeShow + "-" + coupon.endTimeShow);

            findViewById(R.id.bt_2use).setOnClickListener(new CouponUseClickListener(this, coupon));
        } else {
            setContentView(R.layout.signin_dialog_duihuan_fail);
            TextView view = (TextView) findViewById(R.id.tv_msg);
            view.setText("");

            findViewById(R.id.bt_retry).setOnClickListener(new CouponRetryClickListener(this, coupon));
        }

        findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponResultDialog.this.dismiss();
            }
        });


        // Tapping outside does not close this dialog, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }
}
