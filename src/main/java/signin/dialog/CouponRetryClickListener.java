/*
 * Retry action for a failed coupon exchange. It closes the result dialog, then asks the activity
 * to show the exchange dialog again for the same coupon, reaching the activity through the
 * CouponClickHandler's callback; the cast throws if the dialog is another subclass.
 */
package signin.dialog;

import android.view.View;

import com.mivaro.mobile.yizhimai.signin.activitys.ExchangeCenterActivity;
import com.mivaro.mobile.yizhimai.signin.vo.CouponVo;

public class CouponRetryClickListener implements View.OnClickListener {
    public final CouponResultDialog dialog;
    public final CouponVo coupon;
    public CouponRetryClickListener(CouponResultDialog dialog, CouponVo coupon) {
        this.dialog = dialog;
        this.coupon = coupon;
    }
    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so the reopened exchange dialog is not stacked over it.
        dialog.dismiss();
        ((ExchangeCenterActivity.CouponExchangeCallback.CouponClickHandler)dialog).callback.activity.showCouponExchangeDialog(coupon);
    }
}
