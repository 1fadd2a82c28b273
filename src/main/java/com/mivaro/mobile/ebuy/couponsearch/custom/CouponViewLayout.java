/*
 * Shows one coupon card on the ticket product page and runs its receive button. setCouponData must
 * be called first: it stores the coupon and the delivery address that the click handlers, the
 * receive request and the exposure reports later read, fills the amount, rule and validity text,
 * and then calls showReceiveCoupon to decide whether the receive strip appears. The context is
 * cast to NativeTicketProductActivity throughout for login, loading view, receive progress and the
 * coupon id used in statistics. A tap on the receive button leads to requestReceiveCoupon, whose
 * callback, like showProgressInfo, puts the button into the ready, received or ended state.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
import com.mivaro.mobile.ebuy.couponsearch.model.CouponActivity;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StringLengthUtil;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.CenteredImageSpan;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * description: 优惠券布局
 */
public class CouponViewLayout extends LinearLayout {
    /**
     * Static hook passed to every PatchProxy.proxy guard of this class; each anonymous listener
     * below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from initView and cast to NativeTicketProductActivity in many places, so the view only
     * works when it is inflated inside that activity; any other context gives a ClassCastException
     * on those paths.
     */
    private Context mContext;
    private LinearLayout mLLRight;
    private ImageView iv_coupon_recommend_hide;
    private RelativeLayout ll_coupon_view;
    private LinearLayout ll_show_coupon_info;
    private LinearLayout ll_coupon_line;
    private DottedLineView dtv_coupon_line;
    private LinearLayout ll_coupon_search_get;

    private TextView tv_coupon_money;
    private TextView tv_coupon_rule;
    private TextView tv_coupon_time;
    private TextView tv_coupon_search_get;
    private TextView tv_coupon_search_jump_to_center;
    /**
     * Set by setCouponData; requestReceiveCoupon reads the activity id and secret key from its
     * extend infos, and does nothing while it is still null.
     */
    private Coupon couponBean;
    /**
     * Supplies the phone value for every statistics report in the click handlers, getCoupon and
     * receiveCouponSuccessOver, so those paths need setCouponData to have run first.
     */
    private DeliveryAddress param;

    /**
     * Each constructor inflates the layout into this view before initView, because initView looks
     * up the child views that the layout provides.
     */
    public CouponViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_layout, this);
        initView(context);
    }

    public CouponViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_layout, this);
        initView(context);
    }

    public CouponViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_layout, this);
        initView(context);
    }


    private void initView(Context context) {
        // When the PatchProxy guard reports isSupported, the method returns at once and the rest
        // of its body is skipped; the same guard opens most of the methods below.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7204, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        ll_coupon_view = findViewById(R.id.ll_coupon_view);
        ll_show_coupon_info = findViewById(R.id.ll_show_coupon_info);
        tv_coupon_money = findViewById(R.id.tv_coupon_money);
        tv_coupon_rule = findViewById(R.id.tv_coupon_rule);
        tv_coupon_time = findViewById(R.id.tv_coupon_time);
        mLLRight = findViewById(R.id.ll_right);
        iv_coupon_recommend_hide = findViewById(R.id.iv_coupon_recommend_hide);
        ll_coupon_line = findViewById(R.id.ll_coupon_line);
        dtv_coupon_line = findViewById(R.id.dtv_coupon_line);

        ll_coupon_search_get = findViewById(R.id.ll_coupon_search_get);
        tv_coupon_search_get = findViewById(R.id.tv_coupon_search_get);
        tv_coupon_search_jump_to_center = findViewById(R.id.tv_coupon_search_jump_to_center);
        // Underlines the link text that leads to the coupon center.
        tv_coupon_search_jump_to_center.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Receive tap: when the user is not logged in, it first sends them to login and requests
        // the coupon only after login succeeds.
        tv_coupon_search_get.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7217, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The login path is asynchronous, so the statistics below are sent right after the
                // tap, before the login or the receive request has finished.
                if (!SearchUtil.isLogin()) {
                    ((NativeTicketProductActivity) mContext).gotoLogin(new LoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginResult(int result) {
                            if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 7218, new Class[]{int.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only a login result of 1 goes on to the receive request; any other
                            // result leaves the button as it is.
                            if (result == 1) {
                                requestReceiveCoupon();
                            }
                        }
                    });
                } else {
                    requestReceiveCoupon();
                }
                // Both reports use the coupon id from the host activity and param.phone, so they
                // need setCouponData to have stored param.
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) mContext).getCoupnId() + "_detail_getCoup");
                StatisticsReporter.reportEvent(param.phone, "detail", "getCoup", "", getResources().getString(R.string.coupon_search_spm_detail_get_coup), ((NativeTicketProductActivity) mContext).getCoupnId());
            }
        });

        // The link to the coupon center only becomes visible in receiveCouponSuccessOver, so this
        // handler only runs once the card shows the ended state.
        tv_coupon_search_jump_to_center.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7219, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Opens the coupon center page through the module router with an empty bundle; the
                // page number is passed as it stands.
                SearchModule.pageRouter(mContext, 0, 1177, bundle);
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) mContext).getCoupnId() + "_detail_goToCoup");
                StatisticsReporter.reportEvent(param.phone, "detail", "goToCoup", "", getResources().getString(R.string.coupon_search_spm_detail_goto_coup), ((NativeTicketProductActivity) mContext).getCoupnId());
            }
        });

        // The hide icon removes itself on tap and reports the open click; no other view changes.
        iv_coupon_recommend_hide.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7220, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                iv_coupon_recommend_hide.setVisibility(GONE);
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) mContext).getCoupnId() + "_detail_open");
            }
        });
    }

    /**
     * 领取优惠券
     */
    private void requestReceiveCoupon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a coupon or its extend infos there is no activity id or key to send, so the tap
        // quietly does nothing.
        if (couponBean != null && couponBean.getExtendInfos() != null) {
            GetEbuyCouponParams getEbuyCouponParams = new GetEbuyCouponParams();
            getEbuyCouponParams.setActId(couponBean.getExtendInfos().getActivityId());
            getEbuyCouponParams.setActKey(couponBean.getExtendInfos().getActivitySecretKey());
            getEbuyCouponParams.setCityId(SearchUtils.getCityCode());
            getEbuyCouponParams.setModeClassName(NativeTicketProductActivity.class.getName());
            getEbuyCouponParams.setCallerId("1041");
            getEbuyCouponParams.setCallerCode("1041");
            getEbuyCouponParams.setSourceId("2722");
            getEbuyCouponParams.setBonusTrigerId("3");
            // The callback may arrive after the page has closed, so it first checks that the
            // activity is still alive before touching any view.
            TSService.with(TSInjectSource.CART1).
                    getEbuyCoupon((NativeTicketProductActivity) mContext, getEbuyCouponParams, 0, new GetEbuyCouponCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean result(GetEbuyCouponResult getEbuyCouponResult) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{getEbuyCouponResult}, this, changeQuickRedirect, false, 7221, new Class[]{GetEbuyCouponResult.class}, Boolean.TYPE);
                            if (proxyResult.isSupported) {
                                return (Boolean) proxyResult.result;
                            }
                            // The callback returns true when it handled the result and false when
                            // the activity is gone or finishing; in that case no view is updated
                            // and no message is shown.
                            if (mContext != null && !((NativeTicketProductActivity) mContext).isFinishing()) {
                                ((NativeTicketProductActivity) mContext).hideLoadingView();
                                // Result codes "0" and "6" both switch the button to received; "6"
                                // also shows the server message. Any other code leaves the button
                                // clickable and only shows the message.
                                if ("0".equals(getEbuyCouponResult.getResultCode())) {
                                    receiveCouponSuccess();
                                } else if ("6".equals(getEbuyCouponResult.getResultCode())) {
                                    receiveCouponSuccess();
                                    SuningToaster.showMessage(mContext, getEbuyCouponResult.getResultMsg());
                                } else {
                                    SuningToaster.showMessage(mContext, getEbuyCouponResult.getResultMsg());
                                }
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
        }
    }

    public void setRecommendShow() {

    }

    /**
     * Returns the coupon last passed to setCouponData, or null before the first call.
     */
    public Coupon getCouponBean() {
        return couponBean;
    }

    /**
     * Fills the card from couponData and keeps both arguments for the later steps; couponData must
     * not be null, since its getters are called right away.
     */
    public void setCouponData(Coupon couponData, DeliveryAddress param) {
        if (PatchProxy.proxy(new Object[]{couponData, param}, this, changeQuickRedirect, false, 7206, new Class[]{Coupon.class, DeliveryAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        this.couponBean = couponData;
        this.param = param;
        // The amount is only written for active type "0". A non-empty discount value takes
        // priority; otherwise the par value is shown as a price.
        if ("0".equals(couponData.getActiveType())) {
            if (!TextUtils.isEmpty(couponData.getExtendInfos().getDiscountValue())) {
                tv_coupon_money.setText(getSpanStringDiscount(couponData.getExtendInfos().getDiscountValue()));
            } else {
                // A par value with a decimal point is shown only up to 5 characters, e.g. "999.9";
                // a longer one sets no text, and the amount view keeps whatever it held before.
                if (!TextUtils.isEmpty(couponData.getParValue()) && couponData.getParValue().contains(".")) {
                    if (couponData.getParValue().length() <= 5) {
                        String priceName = getResources().getString(R.string.global_yuan) + couponData.getParValue();
                        tv_coupon_money.setText(getSpanStringPrice(priceName));
                    }
                } else if (!TextUtils.isEmpty(couponData.getParValue()) && !couponData.getParValue().contains(".")) {
                    // A whole par value is shown only up to 4 characters, e.g. "9999". The first
                    // character of the string, the currency prefix, gets 12sp and the digits get
                    // 25sp.
                    if (couponData.getParValue().length() <= 4) {
                        String priceName = getResources().getString(R.string.global_yuan) + couponData.getParValue();
                        SpannableString spannableString = null;
                        try {
                            spannableString = new SpannableString(priceName);
                            spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(getContext(), 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(getContext(), 25)), 1, priceName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            spannableString = new SpannableString(priceName);
                        }
                        tv_coupon_money.setText(spannableString);
                    }
                } else if (couponData.getExtendInfos() != null && !TextUtils.isEmpty(couponData.getExtendInfos().getCouponType()) && !"9".equals(couponData.getExtendInfos().getCouponType())) {
                    StatisticsReporter.reportFailure("yzmss-qjh_search", NativeTicketProductActivity.class, null, "yzmss-qjh_search-20004",
                            couponData.getId(), null, null, getContext().getResources().getString(R.string.duance_exception_026));
                }
            }
        }

        // An empty description is reported, but the code still goes on to set it as the rule text.
        if (TextUtils.isEmpty(couponData.getDesc())) {
            StatisticsReporter.reportFailure("yzmss-qjh_search", NativeTicketProductActivity.class, null, "yzmss-qjh_search-20001",
                    couponData.getId(), null, null, getContext().getResources().getString(R.string.duance_exception_023));
        }

        String ruleName = couponData.getDesc();
        int ruleNameLength = StringLengthUtil.getStringLength(ruleName);
        // When StringLengthUtil measures the description above 200, only its first 100 characters
        // are kept.
        if (ruleNameLength > 200) {
            ruleName = ruleName.substring(0, 100);
        }
        tv_coupon_rule.setText(ruleName);

        // Quan type "0" shows the start and end times and reports a failure if either one is
        // empty; type "1" shows the dynamic time text instead; any other type leaves the time view
        // as it was.
        if ("0".equals(couponData.getQuanType())) {
            showCouponTime(couponData, false);
            if (TextUtils.isEmpty(couponData.getStartTimeShow()) || TextUtils.isEmpty(couponData.getEndTimeShow())) {
                StatisticsReporter.reportFailure("yzmss-qjh_search", NativeTicketProductActivity.class, null, "yzmss-qjh_search-20002",
                        couponData.getId(), null, null, getContext().getResources().getString(R.string.duance_exception_024));
            }
        } else if ("1".equals(couponData.getQuanType())) {
            tv_coupon_time.setVisibility(VISIBLE);
            tv_coupon_time.setText(couponData.getQuanDynamicTimeShow());
            if (TextUtils.isEmpty(couponData.getQuanDynamicTimeShow())) {
                StatisticsReporter.reportFailure("yzmss-qjh_search", NativeTicketProductActivity.class, null, "yzmss-qjh_search-20002",
                        couponData.getId(), null, null, getContext().getResources().getString(R.string.duance_exception_024));
            }
        }

        // Coupon type "9" switches the card to its red style. Every other case, including missing
        // extend infos or an empty type, only clears the rule view's compound drawables.
        if (couponData.getExtendInfos() != null) {
            if (!TextUtils.isEmpty(couponData.getExtendInfos().getCouponType())) {
                // setRuleIcon prepends to the text already in the rule view, so it has to run
                // after the rule text is set above.
                if ("9".equals(couponData.getExtendInfos().getCouponType())) {
                    setRuleIcon(R.drawable.coupon_search_view_allowance);
                    tv_coupon_rule.setTextColor(getResources().getColor(R.color.color_e52125));
                    tv_coupon_money.setBackgroundResource(R.drawable.couponproduct_left_bg_sub);
                    tv_coupon_money.setTextColor(getResources().getColor(R.color.color_e52125));
                    tv_coupon_money.setPadding(DimenUtils.dip2px(getContext(), 10), 0, DimenUtils.dip2px(getContext(), 5), 0);
                    mLLRight.setBackgroundResource(R.drawable.couponproduct_right_bg_sub);
                    // This rewrites the time text in the start-to-end form with the red tint,
                    // replacing the dynamic time text even when quan type was "1".
                    showCouponTime(couponData, true);
                    ll_coupon_line.setBackgroundColor(Color.parseColor("#FEF0EF"));
                    dtv_coupon_line.setLineColor(Color.parseColor("#F18688"));
                } else {
                    tv_coupon_rule.setCompoundDrawables(null, null, null, null);
                }
            } else {
                tv_coupon_rule.setCompoundDrawables(null, null, null, null);
            }
        } else {
            tv_coupon_rule.setCompoundDrawables(null, null, null, null);
        }
        // Runs last, after all the text and style is in place, to decide whether the receive strip
        // is shown.
        showReceiveCoupon(couponData);
    }

    private void showReceiveCoupon(Coupon couponData) {
        if (PatchProxy.proxy(new Object[]{couponData}, this, changeQuickRedirect, false, 7207, new Class[]{Coupon.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty activity secret key means the coupon can be received; the extend infos are
        // read without a null check here.
        if (couponData != null && !TextUtils.isEmpty(couponData.getExtendInfos().getActivitySecretKey())) {//有可领取的券时
            ll_coupon_search_get.setVisibility(VISIBLE);
            // With the strip shown, the info block gets a 25dp bottom margin and the card a 15dp
            // one; without it they get 0 and 12dp. The casts require the info block to sit in a
            // RelativeLayout and the card in a LinearLayout.
            RelativeLayout.LayoutParams paramsLeftView = (RelativeLayout.LayoutParams) ll_show_coupon_info.getLayoutParams();
            paramsLeftView.setMargins(DimenUtils.dip2px(mContext, 10), 0, DimenUtils.dip2px(mContext, 10), DimenUtils.dip2px(mContext, 25));
            ll_show_coupon_info.setLayoutParams(paramsLeftView);
            LinearLayout.LayoutParams paramsTopView = (LinearLayout.LayoutParams) ll_coupon_view.getLayoutParams();
            paramsTopView.bottomMargin = DimenUtils.dip2px(mContext, 15);
            ll_coupon_view.setLayoutParams(paramsTopView);
            // A logged-in user asks the host activity for the receive progress; a guest goes
            // straight to the clickable get state.
            if (SearchUtil.isLogin()) {
                ((NativeTicketProductActivity) mContext).requestCouponReceiveProgress();
            } else {
                getCoupon(false);
            }
        } else {//没有券可以领取
            ll_coupon_search_get.setVisibility(GONE);
            RelativeLayout.LayoutParams paramsLeftView = (RelativeLayout.LayoutParams) ll_show_coupon_info.getLayoutParams();
            paramsLeftView.setMargins(DimenUtils.dip2px(mContext, 10), 0, DimenUtils.dip2px(mContext, 10), 0);
            ll_show_coupon_info.setLayoutParams(paramsLeftView);
            LinearLayout.LayoutParams paramsTopView = (LinearLayout.LayoutParams) ll_coupon_view.getLayoutParams();
            paramsTopView.bottomMargin = DimenUtils.dip2px(mContext, 12);
            ll_coupon_view.setLayoutParams(paramsTopView);
        }
    }

    /**
     * Replaces the first four characters of "icon " plus the current rule text with the drawable,
     * keeping the space as a gap. For example, rule "Full 100" becomes "icon Full 100", with
     * characters 0 to 4 drawn as the icon.
     */
    private void setRuleIcon(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 7208, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = "icon " + tv_coupon_rule.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(mContext, id);
        // The bounds are set to the drawable's minimum size, so the span knows how large to draw
        // the icon.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        spannableString.setSpan(span, 0, 4, 1);
        tv_coupon_rule.setText(spannableString);
    }

    private void getProdectTag(String rule, String prodectTag, String textViewColor, int[] mImageIds) {
        if (PatchProxy.proxy(new Object[]{rule, prodectTag, textViewColor, mImageIds}, this, changeQuickRedirect, false, 7209, new Class[]{String.class, String.class, String.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString spannableString;
        spannableString = new SpannableString(prodectTag + rule);
        spannableString.setSpan(new CouponSearchIconTextSpan(mContext, mImageIds, Color.parseColor(textViewColor), prodectTag, DimenUtils.dip2px(mContext, 10)), 0, prodectTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_coupon_rule.setText(spannableString);
    }

    /**
     * When isChange is true the time text is also tinted red; when false its color is left
     * unchanged.
     */
    private void showCouponTime(Coupon couponData, boolean isChange) {
        if (PatchProxy.proxy(new Object[]{couponData, new Byte(isChange ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7210, new Class[]{Coupon.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tv_coupon_time.setVisibility(VISIBLE);
        // Builds the time text from the coupon_starttime_endtime format, with start time first and
        // end time second.
        tv_coupon_time.setText(String.format(getResources().getString(R.string.coupon_starttime_endtime), couponData.getStartTimeShow(), couponData.getEndTimeShow()));
        if (isChange) {
            tv_coupon_time.setTextColor(getResources().getColor(R.color.color_80e52125));
        }
    }

    /**
     * Formats the discount value into coupon_cart_discount_name and sizes it in dip units: every
     * character but the last at 25dip, the last at 12dip. For example, a result of length 4 gets
     * 25dip on indices 0 to 3 and 12dip on index 3 to 4.
     */
    private SpannableString getSpanStringDiscount(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 7211, new Class[]{String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        String result = String.format(getResources().getString(R.string.coupon_cart_discount_name), string);
        SpannableString spannableString = new SpannableString(result);
        spannableString.setSpan(new AbsoluteSizeSpan(25, true), 0, result.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), result.length() - 1, result.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Sizes a price string that has a one-character prefix and a decimal point: the prefix at
     * 13sp, the integer part at 25sp, and the point with its decimals at 12sp.
     */
    private SpannableString getSpanStringPrice(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 7212, new Class[]{String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        SpannableString spannableString;
        try {
            // For example, the prefix plus "12.5" gives a string of length 5 with the point at
            // index 3: 0 to 1 gets 13sp, 1 to 3 ("12") gets 25sp, and 3 to 5 (".5") gets 12sp.
            int decimalPosition = string.indexOf(".");
            spannableString = new SpannableString(string);
            SearchModule.getInstance();
            int rmb = DimenUtils.sp2px(com.mivaro.mobile.module.Module.getApplication(), 13);
            spannableString.setSpan(new AbsoluteSizeSpan(rmb), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SearchModule.getInstance();
            int price = DimenUtils.sp2px(com.mivaro.mobile.module.Module.getApplication(), 25);
            spannableString.setSpan(new AbsoluteSizeSpan(price), 1, decimalPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SearchModule.getInstance();
            int decimal = DimenUtils.sp2px(com.mivaro.mobile.module.Module.getApplication(), 12);
            spannableString.setSpan(new AbsoluteSizeSpan(decimal), decimalPosition, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            spannableString = new SpannableString(string);
        }
        return spannableString;
    }

    /**
     * Takes a receive-progress result and sets the button from the activity status: "1" or "2"
     * means received, "3" to "5" means ended with the coupon-center link shown, and "0" means get.
     * Any other status changes nothing.
     */
    public void showProgressInfo(boolean isSuccess, CouponActivity couponActivity) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), couponActivity}, this, changeQuickRedirect, false, 7213, new Class[]{Boolean.TYPE, CouponActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSuccess && couponActivity != null) {
            if ("1".equals(couponActivity.getActivityStatus()) || "2".equals(couponActivity.getActivityStatus())) {
                receiveCouponSuccess();
            } else if ("3".equals(couponActivity.getActivityStatus()) || "4".equals(couponActivity.getActivityStatus()) || "5".equals(couponActivity.getActivityStatus())) {//活动已结束
                receiveCouponSuccessOver();
            } else if ("0".equals(couponActivity.getActivityStatus())) {//未开始领取
                getCoupon(true);
            }
        } else {
            // A failed or empty result shows a toast and falls back to the clickable get state.
            SuningToaster.showMessage(mContext, mContext.getResources().getString(R.string.coupon_search_receive_progress_failed));
            getCoupon(false);
        }
    }

    /**
     * Puts the button into its clickable get state and hides the coupon-center link; the receive
     * flag is passed in but not read.
     */
    private void getCoupon(boolean receive) {
        if (PatchProxy.proxy(new Object[]{new Byte(receive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7214, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        tv_coupon_search_get.setVisibility(VISIBLE);
        tv_coupon_search_get.setClickable(true);
        tv_coupon_search_get.setText(mContext.getResources().getString(R.string.coupon_search_get_coupon));
        tv_coupon_search_get.setTextColor(Color.parseColor("#FFF0D6"));
        tv_coupon_search_jump_to_center.setVisibility(GONE);
        // Logs an exposure event whose five values, joined by "$@$", match the five keys: page id
        // (phone), module, element, activity id and text.
        StatisticsReporter.reportEventWithKeys("exposure", "pageid$@$modid$@$eleid$@$activityid$@$text",
                param.phone + "$@$detail$@$getCoup$@$" + ((NativeTicketProductActivity) mContext).getCoupnId() + "$@$" +
                getResources().getString(R.string.coupon_search_spm_detail_get_coup));
    }

    /**
     * Received state: the button stays visible but can no longer be clicked, and its text color
     * drops to alpha 0x7F of the normal color.
     */
    private void receiveCouponSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_coupon_search_get.setVisibility(VISIBLE);
        tv_coupon_search_get.setClickable(false);
        tv_coupon_search_get.setText(mContext.getResources().getString(R.string.coupon_search_have_coupon));
        tv_coupon_search_get.setTextColor(Color.parseColor("#7FFFF0D6"));
        tv_coupon_search_jump_to_center.setVisibility(GONE);
    }

    /**
     * Ended state: the button is dimmed and not clickable, and the coupon-center link is shown and
     * logged as an exposure.
     */
    private void receiveCouponSuccessOver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_coupon_search_get.setVisibility(VISIBLE);
        tv_coupon_search_get.setClickable(false);
        tv_coupon_search_get.setText(mContext.getResources().getString(R.string.coupon_search_over_coupon));
        tv_coupon_search_get.setTextColor(Color.parseColor("#7FFFF0D6"));
        // Shows the underlined link that the coupon-center click handler reacts to.
        tv_coupon_search_jump_to_center.setVisibility(VISIBLE);
        StatisticsReporter.reportEventWithKeys("exposure", "pageid$@$modid$@$eleid$@$activityid$@$text",
                param.phone + "$@$detail$@$goToCoup$@$" + ((NativeTicketProductActivity) mContext).getCoupnId() + "$@$" +
                getResources().getString(R.string.coupon_search_spm_detail_goto_coup));
    }

    public void onDestroy() {

    }
}
