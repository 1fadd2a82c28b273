/*
 * Floating tool buttons for the coupon ticket page: a browsing-history button hidden at creation,
 * a feedback button and a back-to-top button, all inflated from one layout and routed to a single
 * click handler. Each click first does its action and then sends two statistics reports keyed by
 * the hosting activity's coupon id, with the phone from the address given to setParam, or an empty
 * string. History and feedback open their page at once for a logged-in user; otherwise they start
 * the activity's login and open it only on result 1.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.util.SearchUrlUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.LoginListener;

public class CouponOtherFunctionViewLayout extends LinearLayout implements View.OnClickListener {
    ImageView coupon_foot_print;
    ImageView coupon_user_feed_back;
    ImageView img_coupon_back_top;
    /**
     * Source of the phone sent with every click report; null until setParam is called, in which
     * case reports carry an empty phone.
     */
    private DeliveryAddress mParam;

    public CouponOtherFunctionViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.coupon_other_upfunction, this);
        initView();
    }

    public CouponOtherFunctionViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coupon_other_upfunction, this);
        initView();
    }

    public CouponOtherFunctionViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.coupon_other_upfunction, this);
        initView();
    }

    /**
     * Must run after inflation, because findViewById searches the inflated children; every
     * constructor inflates first and then calls this.
     */
    private void initView(){
        coupon_foot_print = (ImageView)findViewById(R.id.coupon_foot_print);
        coupon_user_feed_back = (ImageView)findViewById(R.id.coupon_user_feed_back);
        img_coupon_back_top = (ImageView)findViewById(R.id.img_coupon_back_top);
        //历史浏览不显示
        coupon_foot_print.setVisibility(GONE);
        img_coupon_back_top.setOnClickListener(this);
        coupon_user_feed_back.setOnClickListener(this);
        coupon_foot_print.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Branches compare view identity, so a click from any view other than these three does
        // nothing.
        if(view== coupon_foot_print){
            toHistory();
            // Every getContext cast throws ClassCastException unless the view's context is itself
            // a NativeTicketProductActivity.
            StatisticsReporter.reportClickDetail("ticketPage_"+((NativeTicketProductActivity)getContext()).getCoupnId()+"_tool_footmark");
            StatisticsReporter.reportEvent(mParam !=null? mParam.phone : "",
                    "pro",
                    "footmark", "",
                    getResources().getString(R.string.coupon_search_spm_pro_footmark),
                    ((NativeTicketProductActivity) getContext()).getCoupnId());
        }else if(view== coupon_user_feed_back){
            toUserFeedBack();
            StatisticsReporter.reportClickDetail("ticketPage_"+((NativeTicketProductActivity)getContext()).getCoupnId()+"_tool_feedback");
            StatisticsReporter.reportEvent(mParam !=null? mParam.phone : "",
                    "pro",
                    "feedback", "",
                    getResources().getString(R.string.coupon_search_spm_pro_feedback),
                    ((NativeTicketProductActivity)getContext()).getCoupnId());

        }else if(view== img_coupon_back_top){
            // The back-top and feedback buttons are both hidden before scrolling; they reappear
            // only through showhideBackTop and showhideFeedBack.
            showhideBackTop(false);
            showhideFeedBack(false);
            ((NativeTicketProductActivity)getContext()).scrollToTop();
            StatisticsReporter.reportClickDetail("ticketPage_"+((NativeTicketProductActivity)getContext()).getCoupnId()+"_tool_back");
            StatisticsReporter.reportEvent(mParam !=null? mParam.phone : "",
                    "pro",
                    "back", "",
                    getResources().getString(R.string.coupon_search_spm_pro_back),
                    ((NativeTicketProductActivity)getContext()).getCoupnId());
        }
    }

    public void showhideFeedBack(boolean isShow){
        coupon_user_feed_back.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void showhideBackTop(boolean isShow){
        if(isShow){
            img_coupon_back_top.setVisibility(VISIBLE);
        }else{
            img_coupon_back_top.setVisibility(GONE);
        }
    }

    /**
     * When not logged in, navigation waits for the login callback; any result other than 1 opens
     * nothing and leaves the user on this page.
     */
    private void toHistory(){
        if (((NativeTicketProductActivity)getContext()).isLogin()) {
            SearchModule.homeBtnForward(SearchModule.getApplication(), SearchUrlUtil.getFootUrl());
        } else {
            ((NativeTicketProductActivity)getContext()).gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == 1) {
                        SearchModule.homeBtnForward(SearchModule.getApplication(), SearchUrlUtil.getFootUrl());
                    }
                }
            });
        }
    }

    /**
     * Same login-gated flow as toHistory, targeting the feedback path appended to the base host
     * constant.
     */
    private void toUserFeedBack(){
        if (((NativeTicketProductActivity)getContext()).isLogin()) {
            SearchModule.homeBtnForward(SearchModule.getApplication(), SuningUrl.S_SUNING_COM + "report/custom/m/search.htm");
        } else {
            ((NativeTicketProductActivity)getContext()).gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == 1) {
                        SearchModule.homeBtnForward(SearchModule.getApplication(), SuningUrl.S_SUNING_COM + "report/custom/m/search.htm");
                    }
                }
            });
        }
    }

    /**
     * Accepts null; reports then fall back to an empty phone.
     */
    public void setParam(DeliveryAddress param) {
        this.mParam = param;
    }
}
