/*
 * Shows the quick pay-success page for an order: it makes sure the user is logged in, reads the
 * order id from the launching intent and requests the pay-success data. When that reply arrives a
 * countdown starts, and each tick and the finish ask for red packets for the same order; both
 * tasks report to onResult, told apart by task id. A packet list or a retCode other than "0" ends
 * the countdown early, after which refreshRedPkgView shows the cash packets, the default packet
 * from the first reply, or neither, and then sets up recommendations.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.cart4;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.task.speed.PaySuccessTask;
import com.mivaro.mobile.ebuy.transaction.order.task.speed.RedPackageTask;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.util.ViewCountDownTimer;
import com.mivaro.mobile.ebuy.transaction.order.util.statusbar.StatusBarUtils2;
import com.mivaro.mobile.ebuy.transaction.order.model.cart4.SpeedDefaultPkgModel;
import com.mivaro.mobile.ebuy.transaction.order.model.response.SpeedCart4Result;
import com.mivaro.mobile.ebuy.transaction.order.model.response.SpeedRedPkgResult;
import com.mivaro.mobile.ebuy.transaction.order.view.OrderRecommendView;
import com.mivaro.mobile.ebuy.transaction.order.view.cart4.Cart4ObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.order.view.cart4.Cart4SpeedHeaderView;
import com.mivaro.mobile.ebuy.transaction.order.view.cart4.CashBonusView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.mobile.view.SuningFooterView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

/**
 * Cart4极速支付页面
 */

public class Cart4SpeedActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    private LinearLayout rootLayout;
    private Cart4ObservableScrollView scrollView;
    private Cart4SpeedHeaderView headerView;
    private OrderRecommendView recommendView;
    private SuningFooterView footerView;
    TextView backHomeView;
    TextView goOrderView;

    LinearLayout emptyRedPkgLayout;
    TextView emptyRedPkgView;
    LinearLayout lastRedPkgLayout;
    TextView lastRedPkgTitleView;
    TextView lastRedPkgTipsView;
    TextView lastRedPkgShareView;
    TextView toDoView;
    CashBonusView cashBonusView;

    private String orderId;
    private DecimalFormat decimalFormat = new DecimalFormat("000");

    /**
     * Ids given to the two tasks so the shared onResult can tell a pay-success reply from a red
     * packet reply.
     */
    private final int speedTaskId = 1001;
    private final int redPkgTaskId = 1002;
    SpeedCart4Result cart4Result;
    SpeedRedPkgResult redPkgResult;
    ViewCountDownTimer<TextView> countDown;

    /**
     * Set once the countdown runs out or a packet reply ends it; until then, empty and failed
     * packet replies leave the views alone so polling can go on.
     */
    boolean countDownFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_order_cart4_activity_speed, false);
        TranslucentBarUtil.setTranslucentBar(this, true);
        setSatelliteMenuVisible(false);
        // Statistics, views and intent data are set up only after login succeeds; a login result
        // other than 1 closes the page, and a page already finishing ignores the result.
        if (!isLogin()) {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (isFinishing()) {
                        return;
                    }
                    if (result == 1) {
                        setStatisticsData();
                        initViews();
                        loadIntentData();
                    } else {
                        finish();
                    }
                }
            });
        } else {
            // initViews must run before loadIntentData, since the replies that loadIntentData
            // triggers write into the views found there.
            setStatisticsData();
            initViews();
            loadIntentData();
        }
        StatusBarUtils2.setLightStatusBar(this);
    }

    private void loadIntentData() {
        Intent mIntent = getIntent();
        // A missing intent or missing extras shows a parse error and opens the order page instead
        // of requesting data.
        if (mIntent == null) {
            displayToast(R.string.ts_order_network_parser_error);
            TransactionIntent.toOrder(Cart4SpeedActivity.this);
            return;
        }
        Bundle data = mIntent.getExtras();
        if (data == null) {
            displayToast(R.string.ts_order_network_parser_error);
            TransactionIntent.toOrder(Cart4SpeedActivity.this);
            return;
        }
        // The order id comes from the "pay_orderId" extra, falling back to "adId" in the extras
        // when that is empty; both tasks send this id.
        orderId = mIntent.getStringExtra("pay_orderId");
        if (TextUtils.isEmpty(orderId)) {
            orderId = data.getString("adId");
        }
        requestSpeedCart4();
        // The loading view stays until onResult hides it on the first reply from either task.
        showLoadingView(false);
    }

    private void requestSpeedCart4() {
        PaySuccessTask task = new PaySuccessTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4SpeedActivity", this);
        task.setOrderIds(orderId);
        task.setOnResultListener(this);
        task.setId(speedTaskId);
        task.execute();
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_ts_order_pay_root);
        headerView = (Cart4SpeedHeaderView) findViewById(R.id.hv_ts_pay_cart4_header);
        headerView.setBackgroundAlpha(1);
        headerView.setHeadTitle(getString(R.string.ts_cart4_pay_title));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackKeyPressed();
            }
        });
        scrollView = (Cart4ObservableScrollView) findViewById(R.id.nsv_ts_pay_cart4_root);
        recommendView = (OrderRecommendView) findViewById(R.id.rnv_ts_pay_cart4_recommend);
        footerView = (SuningFooterView) findViewById(R.id.sfv_ts_cart4_more);

        // Fades the header while scrolling: alpha is 1 minus scrollHeight over maxHeight in float,
        // so 50 of 200 gives 0.75 and a full scroll gives 0.
        scrollView.setmOnReboundScrollListener(new Cart4ObservableScrollView.OnReboundScrollListener() {
            @Override
            public void onReboundScroll(int scrollHeight, int maxHeight) {
                headerView.setBackgroundAlpha(1 - scrollHeight * 1.0f / maxHeight);
            }
        });
        backHomeView = (TextView) findViewById(R.id.tv_speed_back_home);
        backHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseModule.startHome(Cart4SpeedActivity.this);
            }
        });
        goOrderView = (TextView) findViewById(R.id.tv_speed_go_order);
        goOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionIntent.toOrderList(Cart4SpeedActivity.this, false);
            }
        });

        emptyRedPkgLayout = (LinearLayout) findViewById(R.id.ll_empty_red_pkg);
        emptyRedPkgView = (TextView) findViewById(R.id.tv_empty_red_package);
        lastRedPkgLayout = (LinearLayout) findViewById(R.id.ll_last_red_pkg);
        lastRedPkgTitleView = (TextView) findViewById(R.id.tv_last_red_pkg_title);
        lastRedPkgTipsView = (TextView) findViewById(R.id.tv_last_red_pkg_tips);
        lastRedPkgShareView = (TextView) findViewById(R.id.tv_last_red_pkg_share);
        toDoView = (TextView) findViewById(R.id.tv_speed_to_do);

        cashBonusView = (CashBonusView) findViewById(R.id.cbv_cash_bonus);
    }

    private void setStatisticsData() {
        getSaleService().setOneLevelSource(getString(R.string.ts_order_one_level_source_shopcart));
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_10085_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart4_new));
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cart4_new_statistics_title);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Replies that arrive after the page began finishing are dropped before any view is
        // touched.
        if (isFinishing()) {
            return;
        }
        int id = task.getId();
        if (id == speedTaskId) {
            // The pay-success reply is stored without a success check and the countdown starts;
            // refreshRedPkgView later reads its default red packet.
            cart4Result = (SpeedCart4Result) result.getData();
            startCountDown();
        } else if (id == redPkgTaskId) {
            if (result.isSuccess()) {
                redPkgResult = (SpeedRedPkgResult) result.getData();
                // An empty packet list with retCode "0" means nothing yet: the views refresh only
                // if the countdown is already over, otherwise the next tick polls again.
                if (!ListUtil.isNotEmpty(redPkgResult.redPackageList) && "0".equals(redPkgResult.retCode)) {
                    if (countDownFinished) {
                        refreshRedPkgView();
                    }
                } else {
                    // Packets, or a retCode other than "0", end the wait; the flag is set before
                    // countDown.onFinish so that onTimerFinished, if reached from there, returns
                    // without sending another request.
                    countDownFinished = true;
                    if (countDown != null) {
                        countDown.onFinish();
                        countDown.cancel();
                    }
                    refreshRedPkgView();
                }
            } else {
                // A failed packet request only changes the views after the countdown is over;
                // before that a later tick tries again.
                if (countDownFinished) {
                    refreshRedPkgView();
                }
            }
        }
        hideLoadingView();
    }

    private void refreshRedPkgView() {
        // The countdown area is always hidden here; cash packets win over the default packet, and
        // with neither, the default area is hidden and the cash view gets null data.
        emptyRedPkgLayout.setVisibility(View.GONE);
        if (redPkgResult != null && ListUtil.isNotEmpty(redPkgResult.redPackageList)) {
            //有现金红包
            lastRedPkgLayout.setVisibility(View.GONE);
            cashBonusView.setData(orderId, redPkgResult);
        } else {
            //没有现金红包
            final SpeedDefaultPkgModel defaultPkg;
            if (cart4Result != null && cart4Result.defaultRedPack != null) {
                //有 默认推荐红包
                defaultPkg = cart4Result.defaultRedPack;
                cashBonusView.setData(orderId, null);
                lastRedPkgLayout.setVisibility(View.VISIBLE);
                // With both content and highLight set, TSCommonUtil.setTextColor colours the
                // highlighted part in a highlight colour; with only content it is set as plain
                // text, otherwise the title is cleared.
                if (StringUtils.isNotEmpty(defaultPkg.redPackContent) && StringUtils.isNotEmpty(defaultPkg.highLight)) {
                    TSCommonUtil.setTextColor(cart4Result.defaultRedPack.redPackContent, lastRedPkgTitleView, cart4Result.defaultRedPack.highLight, ContextCompat.getColor(this, R.color.ts_order_color_f03426));
                } else if (StringUtils.isNotEmpty(defaultPkg.redPackContent)) {
                    lastRedPkgTitleView.setText(defaultPkg.redPackContent);
                } else {
                    lastRedPkgTitleView.setText(null);
                }
                lastRedPkgTipsView.setText(defaultPkg.timeContent);
                if (StringUtils.isNotEmpty(defaultPkg.shareContent)) {
                    lastRedPkgShareView.setVisibility(View.VISIBLE);
                    lastRedPkgShareView.setText(defaultPkg.shareContent);
                } else {
                    lastRedPkgShareView.setVisibility(View.GONE);
                }
                toDoView.setText(defaultPkg.btnName);
                toDoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click event is logged before forwarding to the packet's btnUrl; the
                        // exposure event below is logged each time this branch runs.
                        TSSnpmUtils.execute("comclick", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "6"));
                        BaseModule.homeBtnForward(Cart4SpeedActivity.this, defaultPkg.btnUrl);
                    }
                });

                TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("aqCVYrAaAA", "0v1sui1", "6"));
            } else {
                //没有 默认推荐红包
                lastRedPkgLayout.setVisibility(View.GONE);
                cashBonusView.setData(orderId, null);
            }
        }
        // Recommendations show unless a packet reply exists with recommendGoodFlag "0"; with no
        // packet reply yet, hasRecommend is true.
        boolean hasRecommend = redPkgResult != null ? !"0".equals(redPkgResult.recommendGoodFlag) : true;
        recommendView.setupRecommend("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4SpeedActivity", 7, hasRecommend);
    }

    private void startCountDown() {
        // The countdown area is shown and the timer is created only once, so a second pay-success
        // reply reuses the running countdown instead of starting another.
        emptyRedPkgLayout.setVisibility(View.VISIBLE);
        if (countDown == null) {
            countDown = new ViewCountDownTimer<TextView>(emptyRedPkgView, 3L, 1.0f) {
                @Override
                public void onTimerTick(WeakReference<TextView> t, long millisUntilFinished) {
                    // Each tick puts the value passed to it into the countdown text and sends
                    // another red packet request, so the page polls while it counts.
                    emptyRedPkgView.setText(TSCommonUtil.getString(R.string.ts_order_cart4_empty_count_down_, String.valueOf(millisUntilFinished)));
                    requestRedPkgs();
                }

                @Override
                public void onTimerFinished(WeakReference<TextView> t) {
                    // This guard stops a second request when a packet reply already ended the
                    // countdown; otherwise the text shows 0 and one last request goes out.
                    if (countDownFinished) {
                        return;
                    }
                    countDownFinished = true;
                    emptyRedPkgView.setText(TSCommonUtil.getString(R.string.ts_order_cart4_empty_count_down_, String.valueOf(0)));
                    requestRedPkgs();
                }
            };
            countDown.start();
        }
    }

    private void requestRedPkgs() {
        RedPackageTask task = new RedPackageTask("com.mivaro.mobile.ebuy.transaction.pay.ui.Cart4SpeedActivity", this);
        task.setOrderIds(orderId);
        task.setOnResultListener(this);
        task.setId(redPkgTaskId);
        task.execute();
    }

    @Override
    public boolean onBackKeyPressed() {
        // Back, from the key or the header, logs click statistics, routes through
        // Module.pageRouter with a fixed page code, closes this page and returns true so the key
        // counts as handled.
        StatisticsTools.setClickEvent("777001009");
        StatisticsTools.setSPMClick("777", "051", "777051001", null, null);
        com.mivaro.mobile.module.Module.pageRouter(this, 0, "1025", null);
        finish();
        return true;
    }


}
