/*
 * Shows the red-packet page: a header with the cash amount, a rule link and a cash-out button, and
 * three MyRedPacketFragment tabs in a ViewPager. initListeners creates the presenter, and initData
 * wires the tabs, clicks, pull-to-refresh and a local CASH_REFRESH receiver, then asks for the
 * summary that showRedPacketSummary draws. Tapping cash-out calls requestCashAvailable, and
 * showCashAvailable branches on the result code to a toast, a verify dialog, a WeChat
 * authorization, an inline name-mismatch pop or CashOutActivity. WeChat authorization runs through
 * AuthHelper's static handler and listener, whose callback either opens CashOutActivity with a
 * nickname refresh or repeats the check. cashBean and pendingAuthCode carry the latest result
 * between showCashAvailable, the pop's buttons and that callback.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter.CouponPagerAdapter;
import com.mivaro.mobile.ebuy.transaction.coupon.common.statistics.PageStatisticsHelper;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.CustomTabLayout;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAmountBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.presenter.CashAvailablePresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.mvp.view.CashAvailableView;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.CashOutActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.MyRedPacketFragment;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.view.CouponSignPlayDialog;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.view.RedPacketContentView;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.CouponCashDialog;
import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

/**
 * 我的红包页面
 */

public class MyRedPacketActivity extends MvpActivity<CashAvailablePresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener, CashAvailableView {
    private TextView tvCashAmount;
    private TextView tvCashRule;
    private Button btnCashOut;
    private Button btnOrder;
    private ViewPager viewPager;
    private CustomTabLayout tabLayout;
    private RedPacketContentView contentView;
    private RelativeLayout deletePopLayout;
    private TextView tvCash;
    private TextView tvReAuth;
    private TextView tvCancel;
    private TextView tvTipDetail;
    private TextView tvPopTitle;
    private LinearLayout statusBarView;
    private RelativeLayout backView;
    /**
     * Titles are in the same order as the packet states built in initData. The first tab shows
     * state "3", the second "1" and the third "2".
     */
    private final int[] tabTitles = {R.string.ts_coupon_my_red_packet_all, R.string.ts_coupon_my_red_packet_income, R.string.ts_coupon_my_red_packet_pay};
    /**
     * Handler from the latest startWechatAuth call; the same object is stored in AuthHelper's
     * static slot.
     */
    private AuthHelper.AuthHandler authHandler;
    /**
     * Latest result passed to showCashAvailable, or null if that result was null. It is read when
     * the pop's cash button is tapped and after a successful authorization for a name mismatch.
     */
    private CashAvailableBean cashBean;
    //待授权的错误码
    private String pendingAuthCode = "";
    /**
     * Index of the tab currently styled as selected. onPageSelected moves it and pull-to-refresh
     * resets it to 0.
     */
    private int currentTabIndex = 0;
    //返回前台刷新页面
    private boolean needRefreshOnResume;
    //收到CASH_REFRESH广播后刷新
    private CashRefreshReceiver cashRefreshReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.ts_coupon_my_red_packet;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.ts_coupon_my_red_packet);
    }

    /**
     * Needs initViews and initListeners to have run first, because it uses the views and the
     * presenter they assign.
     */
    @Override
    public void initData() {
        getPageStatisticsData().setLayerPageName("pgcate=10009;pgtitle=我的红包");
        // Each state value becomes the "packet_state" argument of one MyRedPacketFragment, one
        // fragment per tab.
        String[] packetState = {"3", "1", "2"};
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        for (String s : packetState) {
            BaseFragment fragment = new MyRedPacketFragment();
            Bundle bundle = new Bundle();
            bundle.putString("packet_state", s);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        CouponPagerAdapter pagerAdapter = new CouponPagerAdapter(getFragmentManager(), fragmentList, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the fragment count (3) keeps every tab's fragment alive while swiping,
        // so none is rebuilt when its tab comes back.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setViewPager(viewPager);
        // Requests the header summary from the presenter; the same call runs again on every
        // CASH_REFRESH broadcast.
        presenter.queryCashInfo();
        btnCashOut.setOnClickListener(this);
        tvCash.setOnClickListener(this);
        tvReAuth.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvTipDetail.setOnClickListener(this);
        btnOrder.setOnClickListener(this);
        backView.setOnClickListener(this);
        tabLayout.setOnPageChangeListener(this);
        CouponUtils couponUtils = new CouponUtils();
        couponUtils.setStatusBarColor(this, 0);
        PageStatisticsHelper.init(this);
        //适配statusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && couponUtils.getStatusBarHeight(this) > 0) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = couponUtils.getStatusBarHeight(this);
            statusBarView.setLayoutParams(params);
        } else {
            statusBarView.setVisibility(View.GONE);
        }
        //页面曝光埋点
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqe1EQaAAa", "3", "1"));
        contentView.setPullLoadEnabled(false);
        contentView.setPullAutoLoadEnabled(false);
        // Pull-to-refresh ends the pull indicator first, then rebuilds the whole page through
        // initData. That creates new fragments and a new adapter, sets the click listeners again,
        // re-queries the summary and replaces the broadcast receiver. Loading more is disabled
        // just above, so refresh is the only pull action.
        contentView.setOnRefreshListener(new IPullAction.OnRefreshListener<View>() {
            @Override
            public void onRefresh(View refreshView) {
                contentView.onPullRefreshCompleted();
                //重置当前tab下标
                currentTabIndex = 0;
                initData();
            }
        });
        initContent();
        // Styles the tab at currentTabIndex (0 on the first run and after a refresh) with the same
        // 36px bold look that onPageSelected uses. This makes the first tab look selected without
        // waiting for a page change.
        SparseArray<TextView> textViews = tabLayout.getTextViews();
        if (textViews != null && textViews.size() > 0) {
            TextView currentTextView = textViews.get(currentTabIndex);
            if (currentTextView != null) {
                currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_36px));
                currentTextView.setTextColor(ContextCompat.getColor(this, R.color.coupon_color_222222));
                currentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }

    }

    //注册刷新广播
    private void initContent() {
        // Unregisters the previous receiver before creating a new one, because initData, and so
        // this method, runs again on every pull-to-refresh. Without this, each refresh would leave
        // one more receiver re-querying the summary on CASH_REFRESH.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        if (cashRefreshReceiver != null) {
            broadcastManager.unregisterReceiver(cashRefreshReceiver);
        }
        cashRefreshReceiver = new CashRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CASH_REFRESH");
        broadcastManager.registerReceiver(cashRefreshReceiver, intentFilter);
    }

    @Override
    public void initListeners() {
        presenter = new CashAvailablePresenter(this);
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.red_packet_viewpager);
        contentView = (RedPacketContentView) findViewById(R.id.pull_load_view);
        tabLayout = (CustomTabLayout) findViewById(R.id.red_packet_menu_tab);
        tvCashAmount = (TextView) findViewById(R.id.text_title_cash);
        tvCashRule = (TextView) findViewById(R.id.text_cash_rule);
        btnCashOut = (Button) findViewById(R.id.ts_coupon_cash_out_btn);
        btnOrder = (Button) findViewById(R.id.btn_order);
        deletePopLayout = (RelativeLayout) findViewById(R.id.delete_pop_layout);
        tvCash = (TextView) findViewById(R.id.text_cash);
        tvReAuth = (TextView) findViewById(R.id.text_re_auth);
        tvCancel = (TextView) findViewById(R.id.text_cancel);
        tvTipDetail = (TextView) findViewById(R.id.text_tip_detail);
        tvPopTitle = (TextView) findViewById(R.id.text_pop_title);
        statusBarView = (LinearLayout) findViewById(R.id.status_bar_view_content);
        backView = (RelativeLayout) findViewById(R.id.iv_coupon_main_back);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Restyles the previously selected tab with the 32px normal look and the new one with the
        // 36px bold look. Both indexes are range-checked against the tab views; an out-of-range
        // position leaves currentTabIndex unchanged. Example: moving from tab 0 to tab 2 unbolds
        // tab 0, bolds tab 2 and sets currentTabIndex to 2.
        SparseArray<TextView> textViews = tabLayout.getTextViews();
        if (textViews != null && textViews.size() > 0) {
            if (currentTabIndex >= 0 && currentTabIndex < textViews.size()) {
                TextView oldTextView = textViews.get(currentTabIndex);
                if (oldTextView != null) {
                    oldTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_32px));
                    oldTextView.setTextColor(ContextCompat.getColor(this, R.color.coupon_color_666666));
                    oldTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            if (position >= 0 && position < textViews.size()) {
                TextView currentTextView = textViews.get(position);
                currentTabIndex = position;
                if (currentTextView != null) {
                    currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_36px));
                    currentTextView.setTextColor(ContextCompat.getColor(this, R.color.coupon_color_222222));
                    currentTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the C-1035 verify dialog sets this flag. It is cleared before the request, so the
        // cash-availability check reruns just once, with loading shown, after the user comes back.
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            showLoading();
            presenter.requestCashAvailable();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ts_coupon_cash_out_btn) {
            // Shows loading, reports the click and asks the presenter whether cash-out is allowed
            // now.
            showLoading();
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqe1EQaAAa", "1", "1"));
            presenter.requestCashAvailable();

        } else if (id == R.id.text_cash) {
            //提现
            deletePopLayout.setVisibility(View.GONE);
            // Cashing out from the pop drops the pending name-mismatch code. It opens
            // CashOutActivity with the held bean and no nickname refresh; nothing opens if no bean
            // is held.
            pendingAuthCode = "";
            if (cashBean != null) {
                Intent cashIntent = new Intent(this, CashOutActivity.class);
                cashIntent.putExtra("REFRESH_NICK_NAME", false);
                cashIntent.putExtra("CASH_BEAN", cashBean);
                startActivity(cashIntent);
            }
        } else if (id == R.id.text_re_auth) {
            //重新授权
            deletePopLayout.setVisibility(View.GONE);
            // The pending code is normally "SPM-NAME_MISMATCH" here, which makes the authSuccess
            // callback open CashOutActivity with a nickname refresh instead of re-requesting.
            startWechatAuth(pendingAuthCode);

        } else if (id == R.id.text_cancel) {
            //取消
            deletePopLayout.setVisibility(View.GONE);
        } else if (id == R.id.text_tip_detail) {
            // The detail link comes from the presenter; an empty or null URL makes the tap do
            // nothing.
            String authUrl = presenter.getTipDetailUrl();
            if (!TextUtils.isEmpty(authUrl)) {
                CouponUtils.openHome(this, authUrl);
            }
        } else if (id == R.id.iv_coupon_main_back) {
            finish();
        } else if (id == R.id.btn_order) {
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqe1EQaAAa", "3", "1"));
            CouponUtils.openHome(this, "https://m.store.example?adTypeCode=1001");
        }
    }

    @Override
    public void showRedPacketSummary(CashAmountBean bean) {
        // Ignores null beans and summaries that arrive after the activity is gone.
        if (bean != null && CouponUtils.isActivityAlive(this)) {
            tvCashAmount.setText(bean.getCashAmount());
            // Exact string compare, so only "0" selects the home label; "0.00" would show the
            // order label.
            if ("0".equals(bean.getCashAmount())) {
                btnOrder.setText(getString(R.string.ts_coupon_my_red_packet_home));
            } else {
                btnOrder.setText(getString(R.string.ts_coupon_my_red_packet_order));
            }
            // Values other than "1" and "0" leave the button's visibility as it was.
            if ("1".equals(bean.getCashAllow())) {
                btnCashOut.setVisibility(View.VISIBLE);
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqe1EQaAAa", "1", "1"));
            } else if ("0".equals(bean.getCashAllow())) {
                btnCashOut.setVisibility(View.GONE);
            }
            // An empty rule leaves the rule text and any earlier click listener as they were. The
            // listener reads the rule from this bean when tapped.
            if (!TextUtils.isEmpty(bean.getRuleInfo())) {
                tvCashRule.setVisibility(View.VISIBLE);
                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqe1EQaAAa", "1", "2"));
                tvCashRule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        TSSnpmUtils.execute(new TSSnpmUtils.Builder("aqe1EQaAAa", "1", "2"));
                        CouponSignPlayDialog dialog = new CouponSignPlayDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString(CouponSignPlayDialog.actInfoKey, bean.getRuleInfo());
                        dialog.setArguments(bundle);
                        dialog.show(MyRedPacketActivity.this);
                    }
                });
            }
        }
    }

    //点击提现后的返回
    @Override
    public void showCashAvailable(final CashAvailableBean bean) {
        // Stored before the null and alive checks, so a null result also clears the bean used by
        // the pop and the authorization callback.
        this.cashBean = bean;
        if (null != bean && CouponUtils.isActivityAlive(this)) {
            // Each result code picks exactly one reaction. These five codes only toast the server
            // message, as do unknown codes in the last branch.
            if ("C-1031".equals(bean.getResultCode()) || "C-1032".equals(bean.getResultCode()) || "C-1033".equals(bean.getResultCode()) || "C-1034".equals(bean.getResultCode()) || "C-1037".equals(bean.getResultCode())) {
                SuningToaster.showMessage(this, bean.getResultMessage());
            } else if ("C-1035".equals(bean.getResultCode())) {
                displayDialog(bean.getTitle(), bean.getContent(), false, getString(R.string.ts_coupon_cash_verify_cancel), R.color.coupon_color_666666, -1, null, getString(R.string.ts_coupon_cash_verify), R.color.coupon_color_f03426, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转验证，返回时候刷新
                        needRefreshOnResume = true;
                        CouponUtils.openHome(MyRedPacketActivity.this, bean.getVerifyUrl());
                    }
                });
            } else if ("C-1036".equals(bean.getResultCode())) {
                displayDialog(bean.getTitle(), bean.getContent(), false, getString(R.string.ts_coupon_cash_verify_cancel), R.color.coupon_color_666666, -1, null, getString(R.string.ts_coupon_cash_vx_verify), R.color.coupon_color_f03426, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The code passed here is "C-1036", so after a successful authorization
                        // the callback takes its else branch and asks the presenter again.
                        startWechatAuth(bean.getResultCode());
                    }
                });
            } else if ("SPM-1204".equals(bean.getResultCode()) || "SPM-1205".equals(bean.getResultCode()) || "SPM-1206".equals(bean.getResultCode()) || "SPM-1207".equals(bean.getResultCode())) {
                // These four codes show a title-and-content dialog whose button only dismisses it.
                CouponCashDialog dialog = new CouponCashDialog(this, bean.getTitle(), bean.getContent());
                dialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if ("SPM-NAME_MISMATCH".equals(bean.getResultCode())) {
                // Keeps the code for the re-auth button and shows the inline pop instead of a
                // dialog. When detail info exists, the content is wrapped into the step-detail
                // string resource and rendered as HTML; otherwise the plain content is shown.
                pendingAuthCode = bean.getResultCode();
                deletePopLayout.setVisibility(View.VISIBLE);
                tvPopTitle.setText(bean.getTitle());
                if (!TextUtils.isEmpty(bean.getDetailInfo())) {
                    tvTipDetail.setText(Html.fromHtml(String.format(getString(R.string.ts_coupon_cash_detail_step_dialog), bean.getContent())));
                } else {
                    tvTipDetail.setText(bean.getContent());
                }
            } else if ("1".equals(bean.getResultCode())) {
                //跳转提现页面
                Intent cashIntent = new Intent(this, CashOutActivity.class);
                cashIntent.putExtra("REFRESH_NICK_NAME", false);
                cashIntent.putExtra("CASH_BEAN", bean);
                startActivity(cashIntent);
            } else {
                SuningToaster.showMessage(this, bean.getResultMessage());
            }
        }
    }

    //隐藏页面的loading
    @Override
    public void showError() {
        hideLoadingView();
    }

    //微信授权
    private void startWechatAuth(String errorCode) {
        // If this package is not installed, only a toast shows and neither AuthHelper slot
        // changes, so any earlier handler and listener stay registered.
        if (CouponUtils.isPackageInstalled(this, "com.tencent.mm")) {
            // A new handler carries this call's code. Storing it and the listener in AuthHelper's
            // static slots replaces those of any earlier call, so only the latest request's code
            // reaches authSuccess.
            authHandler = new AuthHelper.AuthHandler(errorCode);
            AuthHelper.setmHandler(authHandler);
            AuthHelper.setListener(new AuthHelper.OnAuthSuccessListener() {
                @Override
                public void authSuccess(String errorCode) {
                    // This errorCode is the one given to the handler above. A name mismatch with a
                    // held bean opens CashOutActivity and asks it to refresh the nickname; any
                    // other code, or a null bean, reruns the cash-availability check.
                    if ("SPM-NAME_MISMATCH".equals(errorCode) && null != cashBean) {
                        pendingAuthCode = "";
                        //跳转提现页面并刷新昵称
                        Intent cashIntent = new Intent(MyRedPacketActivity.this, CashOutActivity.class);
                        cashIntent.putExtra("REFRESH_NICK_NAME", true);
                        cashIntent.putExtra("CASH_BEAN", cashBean);
                        startActivity(cashIntent);
                    } else {
                        presenter.requestCashAvailable();
                    }
                }
            });
            // Builds a WeChat SendAuth request with the scope and state set below and sends it
            // through the IWXAPI from ShareUtil.
            IWXAPI api = ShareUtil.getWXapi(getApplicationContext());
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            SuningToaster.showMessage(this, getString(R.string.ts_coupon_vx_not_install));
        }
    }

    public class CashRefreshReceiver extends BroadcastReceiver {
        CashRefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-queries only the header summary; the tab fragments are not rebuilt.
            if (null != presenter) {
                presenter.queryCashInfo();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initContent; the receiver from the latest initData run
        // is the one unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cashRefreshReceiver);
    }
}
