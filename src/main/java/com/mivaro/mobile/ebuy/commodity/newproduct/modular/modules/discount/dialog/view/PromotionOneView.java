/*
 * Renders one promotion row from a ProductSpecInfo: a styled name label, a description line and a
 * right arrow, with the whole row clickable when the spec has a value. bind stores the
 * CouponActionHelper, passes it the spec, styles the views and installs a click listener that
 * calls the one-argument setOnClickListener below. That method either notifies the helper's
 * callback for a logged-out user or forwards to the spec's value through CommodityModule. The
 * helper is kept in a field because the click path reads it later.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSpecInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.CouponActionHelper;

public class PromotionOneView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    CouponActionHelper presenter;
    /**
     * Holds the result of inflate with this as root, which is this view itself, so listeners set
     * on it cover the whole row.
     */
    private View itemView;
    Context context;
    public TextView titleView;
    public TextView contextView;
    public ImageView arrowView;

    public PromotionOneView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5760, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        itemView = LayoutInflater.from(context).inflate(R.layout.cmody_promotionpop_itemone, this);
        arrowView = itemView.findViewById(R.id.iv_promotion_popitemone_right);
        titleView = itemView.findViewById(R.id.tv_goodsdetail_promotion_popitemone_title);
        contextView = itemView.findViewById(R.id.tv_goodsdetail_promotion_popitemone_context);

    }


    public void bind(final ProductSpecInfo specInfo, CouponActionHelper presenter) {

        if (PatchProxy.proxy(new Object[]{specInfo, presenter}, this, changeQuickRedirect, false, 5761, new Class[]{ProductSpecInfo.class, CouponActionHelper.class}, Void.TYPE).isSupported) {
            return;
        }

        this.presenter = presenter;
        this.presenter.setCouponInfo(specInfo);

        // TextUtils.isEmpty treats null and "" alike; INVISIBLE hides the arrow but keeps its
        // space in the layout, unlike GONE.
        if (!TextUtils.isEmpty(specInfo.getValue())) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(INVISIBLE);
        }

        // Only an image URL exactly equal to "" picks the first label background and white text;
        // null or any other string takes the other background and text colour.
        if ("".equals(specInfo.getImageUrl())) {
            titleView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cmody_bg_btn_jjg_ff5500));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
        } else {
            titleView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cmody_promo_lable_bg));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.color_ff5500));
        }

        titleView.setText(specInfo.getName());

        int contextColor = ContextCompat.getColor(context, R.color.color_353d44);

        // Rows without a value get their listener cleared, so a view bound earlier with a link
        // stops reacting to clicks.
        if (!TextUtils.isEmpty(specInfo.getValue())) {
            StatisticsTracker.trackExposure("", "");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5764, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Calls the one-argument overload declared below, not View.setOnClickListener,
                    // with the specInfo captured from this bind.
                    setOnClickListener(specInfo);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }

        setTextWithColor(contextView, specInfo, contextColor);
    }

    private void setTextWithColor(TextView textView, ProductSpecInfo info, int color) {

        if (PatchProxy.proxy(new Object[]{textView, info, color}, this, changeQuickRedirect, false, 5762, new Class[]{TextView.class, ProductSpecInfo.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        textView.setText(info.getDesc());
        textView.setTextColor(color);
    }

    /**
     * The value check repeats the guard in bind, so a direct call with an empty value does
     * nothing. When the image URL equals "", the click is tracked, the helper's callback is
     * notified if the user is not logged in, and the method returns without forwarding, even for a
     * logged-in user.
     */
    void setOnClickListener(final ProductSpecInfo specInfo) {

        if (PatchProxy.proxy(new Object[]{specInfo}, this, changeQuickRedirect, false, 5763, new Class[]{ProductSpecInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!TextUtils.isEmpty(specInfo.getValue())) {
             if("".equals(specInfo.getImageUrl())){
                StatisticsTracker.trackClick("", "", "");
                 if (!presenter.isLoggedIn()) {
                     presenter.notifyCallback();
                 }
                 return;
            } else {
                if ("".equals(specInfo.getImageUrl())) {
                    StatisticsTracker.trackClick("", "", "");
                } else if ("".equals(specInfo.getImageUrl())) {
                    StatisticsTracker.trackClick("", "", "");
                } else if ("".equals(specInfo.getImageUrl())) {
                    StatisticsTracker.trackClick("", "", "");
                } else if ("".equals(specInfo.getImageUrl())) {
                    StatisticsTracker.trackClick("", "", "");
                } else if ("".equals(specInfo.getImageUrl())) {
                    StatisticsTracker.trackClick("", "", "");
                }
            }

            // Reached only when the image URL is not "" (null included); the spec's value is the
            // forwarding target.
            CommodityModule.homeBtnForward(context, specInfo.getValue());
        }

    }
}
