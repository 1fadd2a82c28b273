/*
 * Shows the screen that follows a successful cash-out, filled from a RedPacketDetailBean passed in
 * the launching intent under "CASH_OUT_BEAN". initData sets the two tip texts and wires the share,
 * back and main back views, so it relies on initViews having already bound those fields. Both
 * methods first call PatchProxy.proxy and return early when the result reports isSupported, which
 * lets a patched body replace them. Along the way it logs exposure and click events through
 * TSSnpmUtils. It also sizes a spacer view to the status bar height.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketDetailBean;
import com.mivaro.mobile.share.ui.ShareActivity;

public class CashSuccessActivity extends MvpActivity {

    /**
     * Spacer placed where the status bar sits, shown and given the status bar height in initData;
     * it is not the page content.
     */
    private LinearLayout contentView;
    private TextView arriveTipText;
    private TextView subTipText;
    private Button backButton;
    private Button shareButton;
    private RelativeLayout mainBackView;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.ts_coupon_activity_cash_success;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11907, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // The cast throws if the extra holds another type. A missing extra or intent leaves
            // both texts unset and the share button without a listener, while the back handlers
            // and status bar setup below still run.
            RedPacketDetailBean cashOutBean = (RedPacketDetailBean) intent.getSerializableExtra("CASH_OUT_BEAN");
            if (cashOutBean != null) {
                arriveTipText.setText(cashOutBean.getArriveTip());
                subTipText.setText(cashOutBean.getSubTip());

                // The listener captures cashOutBean, so every share reads the bean delivered with
                // this intent.
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11909, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("imgUrl", cashOutBean.getImgUrl());
                        intent.putExtra("title", cashOutBean.getShareTitle());
                        // The same share URL is passed as the web page, the barcode and the path
                        // extras.
                        intent.putExtra("webpageUrl", cashOutBean.getShareUrl());
                        intent.putExtra("barcodeUrl", cashOutBean.getShareUrl());
                        intent.putExtra("shareWays", "1");
                        intent.putExtra("userName", "gh_placeholder");
                        intent.putExtra("path", cashOutBean.getShareUrl());
                        intent.putExtra("userMini", true);
                        intent.setClass(CashSuccessActivity.this, ShareActivity.class);
                        startActivity(intent);

                        // The click is logged after the share screen starts; the "2", "2"
                        // arguments match the second exposure event logged below.
                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("AQE2etAaAA", "2", "2"));
                    }
                });
            }
        }

        // Both exposure events are logged on every initData, including when no bean arrived and
        // the share button has no handler.
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("AQE2etAaAA", "2", "1"));
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("AQE2etAaAA", "2", "2"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();

                // Logs the back click with the same arguments as the first exposure event, after
                // finish() has been requested.
                TSSnpmUtils.execute(new TSSnpmUtils.Builder("AQE2etAaAA", "2", "1"));
            }
        });

        // getStatusBarHeight is called twice; for a height of, say, 72 px on API 21 or later, the
        // spacer becomes match-parent wide and 72 px tall.
        CouponUtils couponUtils = new CouponUtils();
        couponUtils.setStatusBarColor(this, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && couponUtils.getStatusBarHeight(this) > 0) {
            contentView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = couponUtils.getStatusBarHeight(this);
            contentView.setLayoutParams(params);
        } else {
            // Below API 21, or when the height comes back as 0 or less, the spacer is removed from
            // layout entirely.
            contentView.setVisibility(View.GONE);
        }

        mainBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11911, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike backButton, this view finishes the screen without logging a click event.
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11908, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        arriveTipText = (TextView) findViewById(R.id.arrive_tip_text);
        subTipText = (TextView) findViewById(R.id.sub_tip_text);
        backButton = (Button) findViewById(R.id.btn_back);
        shareButton = (Button) findViewById(R.id.btn_share);
        contentView = (LinearLayout) findViewById(R.id.view_content);
        mainBackView = (RelativeLayout) findViewById(R.id.iv_coupon_main_back);
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
