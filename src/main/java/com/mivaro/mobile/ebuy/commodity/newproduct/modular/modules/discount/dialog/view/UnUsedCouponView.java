/*
 * Renders one coupon card. The layout is inflated into this view on construction, and the bind
 * helpers copy a CouponItem's texts, colors and background into the child views. bindData stores
 * the claimer, gives it the coupon info and type, builds the CouponItem from it and then runs all
 * seven helpers. setCouponInfo runs the same helpers on an item passed in directly. The helpers
 * read couponItem and the views found in initView, so they only work after construction and after
 * an item has been set.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponItem;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.GoodsDetailPriceFormatter;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.CouponClaimer;
import com.mivaro.mobile.module.Module;

/**
 * 领券
 */
public class UnUsedCouponView extends RelativeLayout {
    /**
     * PatchProxy checks this field at the start of each method; when it reports a call as
     * supported, the method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View rootView;
    private LinearLayout layout;
    private TextView moneyIcon;
    private TextView price;
    private TextView ruleDesc;
    private TextView startTime;
    private TextView detail;
    private TextView state;
    private TextView voFlag;
    /**
     * Package-visible; set by bindData and returned by getTakeCouponDispose, which gives null
     * until bindData has run.
     */
    CouponClaimer claimer;
    private CouponItem couponItem;

    public UnUsedCouponView(Context context) {
        super(context);
        initView(context);
    }

    public UnUsedCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UnUsedCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5779, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        // Inflating with this as the root attaches the card layout to this view and returns this
        // view, so the lookups below search the attached layout.
        rootView = LayoutInflater.from(context).inflate(R.layout.cmody_discount_coupon_unused_item, this);

        layout = (LinearLayout) rootView.findViewById(R.id.ll_unusedcoupon_layout);
        moneyIcon = (TextView) rootView.findViewById(R.id.tv_unusedcoupon_money_icon);
        price = (TextView) rootView.findViewById(R.id.tv_unusedcoupon_price);
        detail = (TextView) rootView.findViewById(R.id.tv_commodity_coupon_detail);
        ruleDesc = (TextView) rootView.findViewById(R.id.tv_unusedcoupon_ruledesc);
        startTime = (TextView) rootView.findViewById(R.id.tv_unusedcoupon_coupon_start_time);
        state = (TextView) rootView.findViewById(R.id.tv_unusedcoupon_state);
        voFlag = (TextView) rootView.findViewById(R.id.tv_unusedcoupon_vo_flag);
        RelativeLayout tabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_unusedcoupon_tab_layout);
    }

    public void bindData(CouponsInfo couponsInfo, CouponClaimer couponClaimer, int type) {
        if (PatchProxy.proxy(new Object[]{couponsInfo, couponClaimer, type}, this, changeQuickRedirect, false, 5780,
                new Class[]{CouponsInfo.class, CouponClaimer.class, int.class}, void.class).isSupported) {
            return;

        }
        // couponClaimer must not be null because it is called right away, and storing it first
        // means getTakeCouponDispose returns the claimer that built the current item.
        this.claimer = couponClaimer;
        claimer.setCouponInfo(couponsInfo, type);
        couponItem = claimer.buildCouponItem();
        bindBackground();
        bindPrice();
        bindRule();
        bindStartTime();
        bindDetail();
        bindState();
        bindVoFlag();
    }

    public CouponClaimer getTakeCouponDispose() {
        return claimer;
    }

    /**
     * Unlike bindData, this leaves the claimer unchanged, so getTakeCouponDispose can return a
     * claimer that did not build this item.
     */
    public void setCouponInfo(CouponItem couponItem) {
        if (PatchProxy.proxy(new Object[]{couponItem}, this, changeQuickRedirect, false, 5781, new Class[]{CouponItem.class},
                void.class).isSupported) {
            return;
        }
        this.couponItem = couponItem;
        bindBackground();
        bindPrice();
        bindRule();
        bindStartTime();
        bindDetail();
        bindState();
        bindVoFlag();
    }

    private void bindBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], void.class).isSupported) {
            return;

        }
        layout.setBackgroundResource(couponItem.getIconRes());
    }

    private void bindPrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], void.class).isSupported) {
            return;

        }
        // With a condition text, the price line is the discount text followed directly by the
        // condition text with no separator, and the money icon is hidden; for example "20" and "X"
        // give "20X". Without one, only the discount text is shown, passed through
        // GoodsDetailPriceFormatter, and the icon is visible.
        if (!TextUtils.isEmpty(couponItem.getConditionText())) {
            String priceText = couponItem.getDiscountText() + couponItem.getConditionText();
            price.setText(priceText);
            moneyIcon.setVisibility(GONE);
        } else {
            price.setText(GoodsDetailPriceFormatter.formatPrice(couponItem.getDiscountText()));
            moneyIcon.setVisibility(VISIBLE);
        }
    }

    private void bindRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5784, new Class[0], void.class).isSupported) {
            return;

        }
        // The rule line shows the time text and is hidden when that text is null or empty.
        if (!TextUtils.isEmpty(couponItem.getTimeText())) {
            ruleDesc.setVisibility(VISIBLE);
            ruleDesc.setText(couponItem.getTimeText());
        } else {
            ruleDesc.setVisibility(GONE);
        }
    }

    private void bindStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5785, new Class[0], void.class).isSupported) {
            return;

        }
        startTime.setText(couponItem.getSubTitle());
        startTime.setTextColor(couponItem.getPrimaryColor());
    }

    private void bindDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5786, new Class[0], void.class).isSupported) {
            return;

        }
        // With a countdown, the extra text is appended when present and one grey span covers the
        // whole string from 0 to its length. Without a countdown, the extra text is shown as is,
        // with no span.
        if (!TextUtils.isEmpty(couponItem.getCountdownText())) {
            String extralText = couponItem.getCountdownText();
            if (!TextUtils.isEmpty(couponItem.getExtraText())) {
                extralText = extralText + couponItem.getExtraText();
            }
            final SpannableString sps = new SpannableString(extralText);
            sps.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Module.getApplication(), R.color.color_999999)), 0,
                    sps.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            detail.setText(sps);
        } else {
            detail.setText(couponItem.getExtraText());
        }
    }

    private void bindState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5787, new Class[0], void.class).isSupported) {
            return;

        }
        String stateText = couponItem.getStatusText();
        if (!TextUtils.isEmpty(stateText)) {
            state.setVisibility(VISIBLE);
            // Only the exact string "1" gets grey text on a white background with the first label.
            // Any other non-empty status gets orange text, the label drawable and the second
            // label, and a null or empty status hides the view.
            if ("1".equals(stateText)) {
                state.setTextColor(ContextCompat.getColor(Module.getApplication(), R.color.color_999999));
                state.setText(Module.getApplication().getString(R.string.cmody_coupon_center_financial_brounght_up));
                state.setBackgroundColor(ContextCompat.getColor(Module.getApplication(), R.color.color_ffffff));
            } else {
                state.setTextColor(ContextCompat.getColor(Module.getApplication(), R.color.color_ff5500));
                state.setBackgroundDrawable(ContextCompat.getDrawable(Module.getApplication(), R.drawable.cmody_promo_lable_bg));
                state.setText(Module.getApplication().getString(R.string.cmody_act_goods_goto_used_coupon));
            }
        } else {
            state.setVisibility(GONE);
        }
    }

    private void bindVoFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5788, new Class[0], void.class).isSupported) {
            return;
        }
        // The expire label shows only when the item is clickable and its expire text is non-empty;
        // if either check fails, the label is hidden.
        if (couponItem.isClickable() && !TextUtils.isEmpty(couponItem.getExpireText())) {
            voFlag.setVisibility(VISIBLE);
            voFlag.setText(couponItem.getExpireText());
        } else {
            voFlag.setVisibility(GONE);
        }
    }
}
