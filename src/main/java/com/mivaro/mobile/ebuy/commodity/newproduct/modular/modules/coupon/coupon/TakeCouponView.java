/*
 * Inflates a coupon item layout into this RelativeLayout and fills its texts, images, colours and
 * visibilities from one CouponItem. bindCoupon passes raw CouponsInfo and a tag to a
 * CouponClaimer, takes the CouponItem it builds, then runs the update steps; setCouponInfo runs
 * the same steps on an item that is already built. Every update step reads the shared couponInfo
 * field, so that field must be set before they run. Each non-trivial method opens with a Robust
 * PatchProxy check that skips the body when a patch reports the call as supported.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponItem;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.GoodsDetailPriceFormatter;
import com.mivaro.mobile.module.Module;

/***********************
 * 领券view
 */
public class TakeCouponView extends RelativeLayout {
    /**
     * Shared by all instances and passed into every PatchProxy.proxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 全局view
     */
    private View rootView;

    /**
     * 领券背景
     */
    private LinearLayout couponLayout;
    /**
     * 领券标签
     */
    private TextView stateText;
    /**
     * 标签layout
     */
    private RelativeLayout tabLayout;
    /**
     * 标记图片
     */
    private ImageView flagImage;
    /**
     * 标签文字
     */
    private TextView voFlagText;
    /**
     * 领券数量
     */
    private TextView hadCouponNumText;
    /**
     * 领券价格
     */
    private TextView priceText;
    /**
     * 规则描述
     */
    private TextView ruleDescText;
    /**
     * 领券信息
     */
    private CouponItem couponInfo;
    /**
     * 优惠券描述
     */
    private TextView detailText;
    /**
     * 优惠券结束时间
     */
    private TextView endTimeText;
    /**
     * 优惠券开始时间
     */
    private TextView startTimeText;
    /**
     * 金额符号
     */
    private TextView moneyIconText;

    /**
     * Set only by bindCoupon; after a view is filled through setCouponInfo alone, it keeps
     * whatever was stored before, possibly null.
     */
    CouponClaimer takeCouponDispose;

    /**
     * Every constructor calls initView after super, so the child views are found before any bind
     * or update can touch them.
     */
    public TakeCouponView(Context context) {
        super(context);
        initView(context);
    }

    public TakeCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TakeCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // When the patch proxy reports the call as supported, the patch has handled it and the
        // view lookups below are skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5651, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a non-null root, inflate attaches the layout to this view and returns this, so
        // rootView is this view itself and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.cmody_detail_coupon_item_layout, this);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_commodity_coupon_layout);
        moneyIconText = (TextView) rootView.findViewById(R.id.tv_commodity_money_icon);
        priceText = (TextView) rootView.findViewById(R.id.tv_commodity_coupon_price);
        detailText = (TextView) rootView.findViewById(R.id.tv_commodity_coupon_detail);
        ruleDescText = (TextView) rootView.findViewById(R.id.tv_commodity_coupon_ruledesc);
        startTimeText = (TextView) rootView.findViewById(R.id.tv_commodity_coupon_start_time);
        endTimeText = (TextView) rootView.findViewById(R.id.tv_commodity_coupon_end_time);
        flagImage = (ImageView) rootView.findViewById(R.id.imv_vo_flag);
        hadCouponNumText = (TextView) rootView.findViewById(R.id.tv_had_couponnum);
        tabLayout = (RelativeLayout) rootView.findViewById(R.id.rl_takecoupon_tab_layout);
        stateText = (TextView) rootView.findViewById(R.id.tv_coupon_state);
        voFlagText = (TextView) rootView.findViewById(R.id.tv_vo_flag);
    }

    /**
     * Order matters: the claimer must receive the CouponsInfo and tag before buildCouponItem is
     * called, and couponInfo must be assigned before the update steps read it. A null claimer
     * fails on the setCouponInfo call.
     */
    public void bindCoupon(CouponsInfo couponsInfo, CouponClaimer takeCouponDispose, int tag) {
        if (PatchProxy.proxy(new Object[]{couponsInfo, takeCouponDispose, new Integer(tag)}, this, changeQuickRedirect, false, 5652, new Class[]{CouponsInfo.class, CouponClaimer.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.takeCouponDispose = takeCouponDispose;
        this.takeCouponDispose.setCouponInfo(couponsInfo, tag);
        this.couponInfo = this.takeCouponDispose.buildCouponItem();
        updateBackground();
        updatePrice();
        updateRuleDesc();
        updateTime();
        updateDetail();
        updateState();
        updateFlag();
        updateCouponNum();
        updateVoFlag();
    }

    /**
     * Runs the same update steps as bindCoupon but on a ready item; the stored claimer is left
     * unchanged.
     */
    public void setCouponInfo(CouponItem mCouponInfo) {
        if (PatchProxy.proxy(new Object[]{mCouponInfo}, this, changeQuickRedirect, false, 5653, new Class[]{CouponItem.class}, Void.TYPE).isSupported) {
            return;
        }
        this.couponInfo = mCouponInfo;
        updateBackground();
        updatePrice();
        updateRuleDesc();
        updateTime();
        updateDetail();
        updateState();
        updateFlag();
        updateCouponNum();
        updateVoFlag();
    }

    public CouponClaimer getTakeCouponDispose() {
        return takeCouponDispose;
    }

    private void setListener(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 5654, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks anywhere on the inflated item go to the given listener, because rootView is this
        // view.
        rootView.setOnClickListener(listener);
    }

    /***************
     * 更新整体背景
     */
    private void updateBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The value from getIconRes is used as a resource id for the whole coupon background.
        couponLayout.setBackgroundResource(couponInfo.getIconRes());
    }


    /***************
     * 更新优惠金额
     */
    private void updatePrice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With condition text, the two strings are joined unformatted and the money sign is
        // hidden; for example discount text 5 and condition text X show 5X. Without it, only the
        // discount goes through GoodsDetailPriceFormatter and the separate money sign is shown.
        if (!TextUtils.isEmpty(couponInfo.getConditionText())) {
            String text = couponInfo.getDiscountText() + couponInfo.getConditionText();
            priceText.setText(text);
            moneyIconText.setVisibility(GONE);
        } else {
            priceText.setText(GoodsDetailPriceFormatter.formatPrice(couponInfo.getDiscountText()));
            moneyIconText.setVisibility(VISIBLE);
        }

    }


    /***************
     * 更新规则描述
     */
    private void updateRuleDesc() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null as empty, so a null time text hides the rule line rather
        // than showing blank text.
        if (!TextUtils.isEmpty(couponInfo.getTimeText())) {
            ruleDescText.setVisibility(VISIBLE);
            ruleDescText.setText(couponInfo.getTimeText());
        } else {
            ruleDescText.setVisibility(GONE);

        }
    }


    /***************
     * 更新优惠券有效期
     */
    private void updateTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start line shows the subtitle and the end line shows the money text, each in its own
        // colour from the item.
        startTimeText.setText(couponInfo.getSubTitle());
        endTimeText.setText(couponInfo.getMoneyText());
        startTimeText.setTextColor(couponInfo.getPrimaryColor());
        endTimeText.setTextColor(couponInfo.getSecondaryColor());
    }


    /*********************
     * 更新优惠券描述
     */
    private void updateDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When countdown text is present, any extra text is appended and one colour span covers
        // the whole string; for example, 4 countdown characters plus 3 extra characters give a
        // span from 0 to 7. Without countdown text, the extra text is shown plain, with no span.
        if (!TextUtils.isEmpty(couponInfo.getCountdownText())) {
            String content = couponInfo.getCountdownText();
            if (!TextUtils.isEmpty(couponInfo.getExtraText())) {
                content = content + couponInfo.getExtraText();
            }
            SpannableString spannable = new SpannableString(content);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Module.getApplication(), R.color.color_f03426)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailText.setText(spannable);

        } else {
            detailText.setText(couponInfo.getExtraText());
        }

    }


    /**************
     * 更新优惠券状态
     */
    private void updateState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Three cases: status text on a selected item gets a drawable background and color_ffffff
        // text; status text on an unselected item gets a color_00000000 background and
        // color_e62e2e text; no status text hides the whole tab.
        if (!TextUtils.isEmpty(couponInfo.getStatusText()) && couponInfo.isSelected()) {
            tabLayout.setVisibility(VISIBLE);
            stateText.setBackgroundDrawable(ContextCompat.getDrawable(CommodityModule.getApplication(), (R.drawable.cmody_bg_btn_imgvideo_select)));
            stateText.setTextColor(ContextCompat.getColor(Module.getApplication(), R.color.color_ffffff));
            stateText.setText(couponInfo.getStatusText());
        } else if (!TextUtils.isEmpty(couponInfo.getStatusText())) {
            tabLayout.setVisibility(VISIBLE);
            stateText.setBackgroundColor(ContextCompat.getColor(CommodityModule.getApplication(), R.color.color_00000000));
            stateText.setTextColor(ContextCompat.getColor(Module.getApplication(), R.color.color_e62e2e));
            stateText.setText(couponInfo.getStatusText());
        } else {
            tabLayout.setVisibility(GONE);
        }
    }

    /*********************
     * 更新标记图片
     */
    private void updateFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // -1 means no flag and hides the image; any other value is used directly as a drawable
        // resource id.
        if (couponInfo.getIndex() != -1) {
            flagImage.setVisibility(VISIBLE);
            flagImage.setImageResource(couponInfo.getIndex());
        } else {
            flagImage.setVisibility(GONE);
        }

    }

    /*********************
     * 更新标签信息
     */
    private void updateVoFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The label is shown only when the item is clickable and its expire text is non-empty;
        // either condition failing hides it.
        if (!couponInfo.isClickable() || TextUtils.isEmpty(couponInfo.getExpireText())) {
            voFlagText.setVisibility(GONE);
        } else {
            voFlagText.setVisibility(VISIBLE);
            voFlagText.setText(couponInfo.getExpireText());
        }
    }


    /********************
     * 更新券数量信息
     */
    private void updateCouponNum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count text needs both non-empty button text and a selectable item; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(couponInfo.getButtonText()) && couponInfo.isSelectable()) {
            hadCouponNumText.setVisibility(VISIBLE);
            hadCouponNumText.setText(couponInfo.getButtonText());
        } else {
            hadCouponNumText.setVisibility(GONE);
        }
    }
}
