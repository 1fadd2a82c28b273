/*
 * Drives the sign-in exchange center screen. A background task posts one request, parses the JSON
 * reply into ExchangeCenterDataVo and hands it to the UI thread, where updateViews shows the coin
 * balance, the coupon list and up to four timed red-packet slots. Slot ranges come from each
 * group's exchangeTime on today's date. The current slot is the one whose range holds the
 * server-adjusted time: data.systemTime plus the device time elapsed since lastSyncTime. A
 * one-second timer refreshes the current slot's countdown and reloads when it runs out, and tab
 * clicks rebuild the packet list of the chosen slot. Most methods first ask PatchProxy whether a
 * patch handles them and return at once if so.
 */
package com.mivaro.mobile.yizhimai.signin.activitys;

import signin.api.ApiResponse;
import signin.api.SigninApi;
import signin.callback.ResultCallback;
import signin.dialog.CouponResultDialog;
import signin.dialog.ExchangeCouponDialog;
import signin.dialog.RedPacketDialog;
import signin.dialog.RuleDialog;
import app.signin.error.NotLoggedInException;
import app.signin.handlers.RedPacketDetailClickListener;
import app.signin.handlers.RedPacketExchangeClickListener;
import app.signin.util.SigninUtils;
import app.util.text.StringAppender;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.d;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.yizhimai.signin.R;
import com.mivaro.mobile.yizhimai.signin.views.PullRefreshLoadSmartScrollView;
import com.mivaro.mobile.yizhimai.signin.views.RedPacketTab;
import com.mivaro.mobile.yizhimai.signin.views.SmartScrollView;
import com.mivaro.mobile.yizhimai.signin.vo.CouponVo;
import com.mivaro.mobile.yizhimai.signin.vo.ExchangeCenterDataVo;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketGroup;
import com.mivaro.mobile.yizhimai.signin.vo.RedPacketVo;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ExchangeCenterActivity extends SigninBaseActivity {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class; each nested listener and
     * task class keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Coin balance text, filled from data.goldCoin by updateViews. Coupon items declare a local of
     * the same name for their own price text.
     */
    public TextView coinText;
    //普通券
    public View couponView;
    public View noCouponView;
    /**
     * Holds one inflated item per coupon. renderCoupons clears it before each rebuild, so a reload
     * does not add a second set of items.
     */
    public ViewGroup couponGroup;
    //红包券
    public View noRedPacketView;
    /**
     * Shown when the reply has at least one red-packet group, with noRedPacketView as its empty
     * counterpart.
     */
    public ViewGroup redPacketContainer;
    /**
     * Holds the items of the selected slot only; selectRedPacketTab empties and refills it on each
     * selection.
     */
    public ViewGroup redPacketList;
    /**
     * Shown by renderRedPackets instead of the slot section while loading is still set.
     */
    public View waitView;

    /**
     * Last parsed reply, replaced whole on the UI thread by DataRenderTask and null until then.
     * The timer tick reads it only once currentTabIndex is set, which happens only after a render.
     */
    public ExchangeCenterDataVo data;
    public PullRefreshLoadSmartScrollView refreshView;
    /**
     * Filled in initViews from the first four children of tab_group; groups past the fourth get no
     * tab.
     */
    public RedPacketTab[] redPacketTabs = new RedPacketTab[4];

    /**
     * Slot whose packets are listed, -1 for none. It survives reloads unless it falls past the new
     * group count.
     */
    public int selectedTabIndex = -1;
    /**
     * Slot whose range holds the server-adjusted time, -1 until a render finds one. A render that
     * finds no matching slot leaves the previous value in place.
     */
    public int currentTabIndex = -1;

    /**
     * Device time at which data was applied. Server time now is device now + data.systemTime -
     * lastSyncTime.
     */
    public long lastSyncTime = System.currentTimeMillis();
    /**
     * Single timer: initViews schedules the countdown on it and onDestroy cancels it.
     */
    public Timer timer = new Timer();
    /**
     * True until the first reply is rendered. While set, renderRedPackets shows only the wait
     * view, and initViews schedules the countdown only while it holds.
     */
    public boolean loading = true;

    public ExchangeCenterActivity() {
        new Handler();
        selectedTabIndex = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.signin_activity_exchange_center;
    }

    @Override
    public void loadData() {
        // Fetches without the loading view. onLoginSuccess, the countdown at zero and a successful
        // coupon exchange all call it; pull-to-refresh goes through reloadData(true) instead.
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21212,new Class[0],Void.TYPE).isSupported){
            return;
        }
        SigninApi.runInBackground(new DataFetchTask(this,false));
    }

    @Override
    public void afterViewsReady() {

    }

    @Override
    public void initViews() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21208,new Class[0],Void.TYPE).isSupported){
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImageView statusbarImg = (ImageView) findViewById(R.id.statusbar_img);
        statusbarImg.setImageResource(R.mipmap.signin_statusbg1);
        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tv.setText("兑换中心");
        // The rule button opens RuleDialog through showRuleDialog.
        View nav = toolbar.findViewById(R.id.bt_rule);
        nav.setVisibility(View.VISIBLE);
        nav.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,21225,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                ExchangeCenterActivity.this.showRuleDialog();
            }
        });
        d.a(this).a(toolbar).a(R.color.transparent).a(true).a();
        // Back navigation closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,21226,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                finish();
            }
        });
        refreshView = (PullRefreshLoadSmartScrollView)findViewById(R.id.swipeView);
        // The content layout is attached to the refresh view's content container first. The
        // findViewById calls below for tv_coin and the coupon and slot sections only find those
        // views after it is attached.
        View contentView = LayoutInflater.from(this).inflate(R.layout.signin_activity_exchange_center_content,null);
        refreshView.getContentView().addView(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        coinText = (TextView)findViewById(R.id.tv_coin);
        couponView = findViewById(R.id.v_coupon);
        noCouponView = findViewById(R.id.v_no_coupon);
        couponGroup = (ViewGroup)findViewById(R.id.v_coupon_group);
        // Emptied at setup so the first render starts from an empty group.
        couponGroup.removeAllViews();
        redPacketContainer = (ViewGroup)findViewById(R.id.v_rp);
        noRedPacketView = findViewById(R.id.v_no_rp);
        redPacketList = (ViewGroup) findViewById(R.id.rp_list);
        waitView = findViewById(R.id.v_wait);
        redPacketList.removeAllViews();
        // Every section starts hidden. renderCoupons and renderRedPackets choose between each list
        // and its empty view once data arrives.
        redPacketContainer.setVisibility(View.GONE);
        waitView.setVisibility(View.GONE);
        couponView.setVisibility(View.GONE);
        noCouponView.setVisibility(View.GONE);
        noRedPacketView.setVisibility(View.GONE);
        noCouponView.setVisibility(View.GONE);
        // tab_group needs at least four children, each a RedPacketTab, or the cast or getChildAt
        // fails. INVISIBLE keeps their layout space while hidden.
        ViewGroup redPacketTabGroup = (ViewGroup)findViewById(R.id.tab_group);
        for (int i = 0; i < redPacketTabs.length; ++ i) {
            redPacketTabs[i] = (RedPacketTab)redPacketTabGroup.getChildAt(i);
            redPacketTabs[i].setVisibility(View.INVISIBLE);
        }
        // The countdown starts at view setup, while the first load runs: it ticks every 1000 ms
        // after a 1000 ms delay, and counts once the loaded data has a running slot.
        if (loading) {
            //更新倒计时
            timer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21227,new Class[0],Void.TYPE).isSupported){
                        return;
                    }
                    // TimerTask runs on the timer's own thread, so the view update is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21228,new Class[0],Void.TYPE).isSupported){
                                return;
                            }
                            // No current slot yet, either before any data or because no range
                            // matched, so there is nothing to count down.
                            if (currentTabIndex == -1)
                                return;
                            long systemTime = data.systemTime.getTime();
                            // Server-adjusted now. Example: data.systemTime is 10:00:00 server
                            // time and lastSyncTime 09:59:50 device time; at 09:59:55 device time
                            // this gives 10:00:05.
                            long currentTime = System.currentTimeMillis() + systemTime - lastSyncTime;
                            // Milliseconds left in the current slot; SigninUtils.formatDuration
                            // turns them into the tab's text.
                            long remaining = data.buyRedPacketVO.redPacketGroup[currentTabIndex].endTime - currentTime;
                            redPacketTabs[currentTabIndex].setDes(SigninUtils.formatDuration(remaining));
                            // The slot has ended, so a fetch lets the next render pick the new
                            // current slot. Until that reply is rendered, each tick that still
                            // finds remaining at or below zero calls loadData again.
                            if (remaining <= 0) {
                                loadData();
                            }
                        }
                    });
                }
            },1000, 1000);
        }

        // Pull-to-refresh reloads with the loading view. DataFetchTask ends the refresh state
        // through stopRefresh once the request returns.
        refreshView.setOnRefreshListener(new IPullAction.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh(Object ob) {
                if(PatchProxy.proxy(new Object[]{ob},this,changeQuickRedirect,false,21229,new Class[]{Object.class},Void.TYPE).isSupported){
                    return;
                }
                SmartScrollView scrollView = (SmartScrollView)ob;
                ExchangeCenterActivity.this.reloadData(true);
            }
        });
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21213,new Class[0],StatisticsData.class);
        if(proxyResult.isSupported){
            return (StatisticsData)proxyResult.result;
        }
        StatisticsData ret = super.getPageStatisticsData();
        // Adds this page's fixed name, category and tag to the statistics built by the base class.
        ret.setLayerPageName("pgcate=10004;pgtitle=签到兑换中心页;tag=100060");
        return ret;
    }

    @Override
    public void onLoginFailed() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21209,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Only logs; the screen keeps whatever it already shows.
        Log.i("error","登录失败");
    }

    @Override
    public void onLoginSuccess() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21210,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // A successful login fetches the page data again.
        loadData();
    }

    public void stopRefresh() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21211,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // DataFetchTask calls this from its background thread, so the view call is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21230,new Class[0],Void.TYPE).isSupported){
                    return;
                }
                refreshView.completeRefresh(false);
            }
        });
    }

    public final void renderCoupons() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21216,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // A non-empty list rebuilds all coupon items from scratch. An empty list clears the items
        // and shows the empty view.
        if (data.buyCouponVO.couponList.length > 0) {
            couponView.setVisibility(View.VISIBLE);
            noCouponView.setVisibility(View.GONE);
            couponGroup.removeAllViews();
            // coupon is final so each item's click listeners keep that item's own coupon.
            for (final CouponVo coupon : data.buyCouponVO.couponList) {
                View view = LayoutInflater.from(this).inflate(R.layout.signin_item_coupon2,null);
                View item =  view.findViewById(R.id.item);
                TextView amount = (TextView)view.findViewById(R.id.tv_1);
                TextView unit = (TextView)view.findViewById(R.id.tv_2);
                TextView name = (TextView)view.findViewById(R.id.tv_name);
                TextView desText = (TextView)view.findViewById(R.id.tv_des);
                // This local shadows the coinText field: it is the item's price text, not the
                // balance.
                TextView coinText = (TextView)view.findViewById(R.id.tv_cp_coin);
                couponGroup.addView(view);

                String coin = coupon.goldCoin + "兑换";
                String coupAmount = coupon.rewardAmount + "";
                coinText.setText(coin);
                // Element 0 of the SigninUtils.splitVersion result goes to the large amount text.
                // Element 1, if present, goes to the unit text, which is hidden otherwise.
                String[] couponValues = SigninUtils.splitVersion(coupAmount);
                amount.setText(couponValues[0]);
                if (couponValues.length > 1) {
                    unit.setText(couponValues[1]);
                    unit.setVisibility(View.VISIBLE);
                } else {
                    unit.setVisibility(View.GONE);
                }
                name.setText("优惠券");
                desText.setText("满" + coupon.baseAmount + "可用");
                View button1 = view.findViewById(R.id.bt_duihuan);
                View button2 = view.findViewById(R.id.bt_2use);
                View button3 = view.findViewById(R.id.bt_no_more);
                TextView vNum = (TextView)view.findViewById(R.id.tv_num);
                // Count badge, e.g. exchangeNum 3 gives "x3"; the badge shows only for counts
                // above 1.
                vNum.setText(StringAppender.newBuilder("x").append(coupon.exchangeNum).append("").toString());
                view.findViewById(R.id.v_num).setVisibility(coupon.exchangeNum > 1 ? View.VISIBLE : View.GONE);
                // Status picks one of three buttons: 2 shows the use button, 4 the no-more button,
                // any other value the exchange button.
                switch (coupon.status) {
                    case 2:
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.VISIBLE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 4:
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        button1.setVisibility(View.VISIBLE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                }
                // Both listeners are set on every item whatever its status; a GONE button takes no
                // taps, so only the visible one acts.
                button2.setOnClickListener(new View.OnClickListener() {
                    //跳转优惠券使用页
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,21233,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }
                        ExchangeCenterActivity.this.openCouponUrl(coupon);
                    }
                });
                button1.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,21234,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }
                        ExchangeCenterActivity.this.showCouponExchangeDialog(coupon);
                    }
                });
            }
        } else {
            couponGroup.removeAllViews();
            couponView.setVisibility(View.GONE);
            noCouponView.setVisibility(View.VISIBLE);
        }
    }

    public final void renderRedPackets() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21217,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Before the first reply only the wait view shows, and nothing below reads data.
        if (loading) {
            waitView.setVisibility(View.VISIBLE);
            redPacketContainer.setVisibility(View.GONE);
            noRedPacketView.setVisibility(View.GONE);
            return;
        }

        // The server-time offset used below and by the timer counts from this render.
        lastSyncTime = System.currentTimeMillis();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Slot ranges are built on the device's calendar day as yyyy-MM-dd, joined with each
        // exchangeTime and ":00" to match sdf.
        String dayStr = sf.format(new Date());

        if (data.buyRedPacketVO.redPacketGroup.length > 0) {
            redPacketContainer.setVisibility(View.VISIBLE);
            noRedPacketView.setVisibility(View.GONE);
            redPacketList.removeAllViews();

            // All four tabs are hidden first, so a reply with fewer groups leaves the extra tabs
            // hidden.
            for (RedPacketTab item : redPacketTabs) {
                item.setVisibility(View.INVISIBLE);
            }
            // At most four groups get ranges and tabs, one per RedPacketTab.
            for (int i = 0; i < data.buyRedPacketVO.redPacketGroup.length && i < 4; ++ i) {
                RedPacketGroup group = data.buyRedPacketVO.redPacketGroup[i];
                //根据时间和下一时间段时间确定开始和结束
                String startTimeStr = dayStr + " " + group.exchangeTime + ":00";
                // Each slot runs from its own exchangeTime to the next group's, and the last wraps
                // to the first group's time. With 10:00, 14:00 and 20:00, slot 0 is 10:00-14:00,
                // slot 1 is 14:00-20:00 and slot 2 is 20:00-10:00.
                String endTimeStr;
                if (i < data.buyRedPacketVO.redPacketGroup.length - 1) {
                    endTimeStr = dayStr + " " + data.buyRedPacketVO.redPacketGroup[i + 1].exchangeTime + ":00";
                } else {
                    endTimeStr = dayStr + " " + data.buyRedPacketVO.redPacketGroup[0].exchangeTime + ":00";
                }
                try {
                    Date time1 = sdf.parse(startTimeStr);
                    group.startTime = time1.getTime();
                    Date time2 = sdf.parse(endTimeStr);
                    group.endTime = time2.getTime();
                    // The last end was parsed on the same day, before its start, so adding one day
                    // (86,400,000 ms) moves it to the next morning: 20:00 today to 10:00 tomorrow.
                    // A single group has equal start and end, so it spans a full 24 hours.
                    if (i == data.buyRedPacketVO.redPacketGroup.length - 1) {
                        group.endTime = group.endTime + 3600 * 24 * 1000;
                    }
                } catch (ParseException e) {
                    Log.e("err",e.getMessage());
                }

                RedPacketTab tab = redPacketTabs[i];
                tab.setTime(group.exchangeTime);
                tab.setVisibility(View.VISIBLE);
                tab.setCheck(false);
                // Copied into a final local for the listener; tapping the tab that is already
                // selected does nothing.
                final int tabIndex = i;
                tab.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,21235,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }
                        if (selectedTabIndex != tabIndex) {
                            //改变tab的时候
                            //还要重新加载列表
                            selectRedPacketTab(tabIndex);
                        }
                    }
                });
            }
        } else {
            redPacketContainer.setVisibility(View.GONE);
            noRedPacketView.setVisibility(View.VISIBLE);
        }
        // A selection past the new group count is dropped, so it cannot point at a missing group.
        if (selectedTabIndex >= data.buyRedPacketVO.redPacketGroup.length) {
            selectedTabIndex = -1;
        }
        //判断当前是第几栏
        long systemTime = data.systemTime.getTime();
        // The first slot whose half-open range, start included and end excluded, holds this time
        // becomes current.
        long currentTime = System.currentTimeMillis() + systemTime - lastSyncTime;
        for (int i = 0; i < data.buyRedPacketVO.redPacketGroup.length; ++ i) {
            RedPacketGroup group = data.buyRedPacketVO.redPacketGroup[i];
            if (group.startTime <= currentTime && group.endTime > currentTime) {
                currentTabIndex = i;
                break;
            }
        }
        // A selection kept from before survives the reload; only an empty one follows the current
        // slot.
        if (selectedTabIndex == -1) {
            //如果原先没有选中，更新为当前选中项
            selectedTabIndex = currentTabIndex;
        }
        // Marks the tab and builds its packet list; with -1 it only clears the list.
        selectRedPacketTab(selectedTabIndex);

        // Tabs before the current slot read "已结束", tabs after it "未开始", and the current one a
        // countdown. With currentTabIndex -1, every tab reads "未开始".
        for (int i = 0; i < redPacketTabs.length; ++ i) {
            if (i < currentTabIndex) {
                redPacketTabs[i].setIsCurrentTimeTab(false);
                redPacketTabs[i].setDes("已结束");
            } else if (i > currentTabIndex) {
                redPacketTabs[i].setIsCurrentTimeTab(false);
                redPacketTabs[i].setDes("未开始");
            } else {
                redPacketTabs[i].setIsCurrentTimeTab(true);
                long syncTime = data.systemTime.getTime();
                long currentTime2 = System.currentTimeMillis() + syncTime - lastSyncTime;
                long remain = data.buyRedPacketVO.redPacketGroup[i].endTime - currentTime2;
                redPacketTabs[i].setDes(SigninUtils.formatDuration(remain));
            }
        }
    }

    public final void showRuleDialog() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21219,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // The rule text comes from the shared SigninApi.activityContent, not from this page's
        // data.
        RuleDialog dialog = new RuleDialog(this, "兑换规则", SigninApi.activityContent.activityVo.rule);
        dialog.show();
    }

    public final void updateViews() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21215,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // Any exception here is logged and skips the remaining steps. For example, a null coupon
        // block stops rendering before the red packets.
        try {
            coinText.setText("" + data.goldCoin);
            renderCoupons();
            renderRedPackets();
        } catch (Exception e) {
            Log.e("err",e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21206,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onDestroy();
        // Cancelling the timer drops the scheduled countdown, so no further ticks start after
        // destruction.
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21207,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        // While SigninApi.canRetry is false, every resume starts a login with no callback.
        if(SigninApi.canRetry == false) {
            performLogin((ResultCallback) null);
        }
    }

    public final void reloadData(boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,21214,new Class[]{Boolean.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // With showLoading true, the task shows the loading view before the request.
        SigninApi.runInBackground(new DataFetchTask(this, showLoading));
    }

    public final void openCouponUrl(CouponVo coupon) {
        if (PatchProxy.proxy(new Object[]{coupon},this,changeQuickRedirect,false,21221,new Class[]{CouponVo.class},Void.TYPE).isSupported) {
            return;
        }
        // The address carries a fixed ad type code and the coupon's couponRuleId as adId;
        // SigninUtils.openAdPage opens it.
        String url = "http://m.shop.example/?adTypeCode=" + "340005" + "&adId=" + coupon.couponRuleId;
        SigninUtils.openAdPage(this, url);
    }

    /**
     * Background half of a load: posts the request and parses the reply, then hands the result to
     * DataRenderTask on the UI thread.
     */
    private class DataFetchTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final ExchangeCenterActivity activity;
        private final boolean showLoading;
        /**
         * Written on the background thread just before DataRenderTask is posted, and read by that
         * task.
         */
        private ExchangeCenterDataVo fetchedData;

        public DataFetchTask(ExchangeCenterActivity activity, boolean showLoading) {
            this.activity = activity;
            this.showLoading = showLoading;
        }

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21231,new Class[0],Void.TYPE).isSupported){
                return;
            }
            try {
                if (showLoading) {
                    activity.showLoadingView(false);
                }
                HashMap<String, Object> params = new HashMap<String, Object>();
                // Parameters are empty, so the endpoint path alone selects the data.
                ApiResponse response = SigninApi.postSigninRequest("yizhimai/sign/exchange-center", params);
                // Loading and refresh states end before the result is checked, so they clear on
                // success and failure alike.
                activity.hideLoadingView();
                activity.stopRefresh();
                // A failed result shows the server's message and leaves the current data on
                // screen.
                if (!response.result) {
                    SigninUtils.showToast(activity, response.errorMessage);
                    return;
                }
                // The parsed data replaces the old object on the UI thread, right before rendering,
                // where the sync time is also taken.
                fetchedData = JSON.parseObject(response.data, ExchangeCenterDataVo.class);
                activity.runOnUiThread(new DataRenderTask(this));
            } catch (NotLoggedInException e) {
                Log.e("err",e.getMessage());
                activity.hideLoadingView();
                activity.stopRefresh();
                ExchangeCenterActivity.this.ensureLogin((ResultCallback) null);
            }
        }
    }

    /**
     * UI-thread half of a load: stores the reply, clears loading and renders all sections.
     */
    private class DataRenderTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final DataFetchTask fetchTask;

        public DataRenderTask(DataFetchTask fetchTask) {
            this.fetchTask = fetchTask;
        }

        @Override
        public void run() {
            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21232,new Class[0],Void.TYPE).isSupported){
                return;
            }
            // data and lastSyncTime are set together, so the offset data.systemTime - lastSyncTime
            // matches this reply.
            fetchTask.activity.data = fetchTask.fetchedData;
            fetchTask.activity.lastSyncTime = System.currentTimeMillis();
            // the red packets have loaded: their slots render instead of the wait view
            fetchTask.activity.loading = false;
            fetchTask.activity.updateViews();
        }
    }

    public final void openRedPacketPage(RedPacketVo redpacket) {
        if (PatchProxy.proxy(new Object[]{redpacket},this,changeQuickRedirect,false,21222,new Class[]{RedPacketVo.class},Void.TYPE).isSupported) {
            return;
        }
        String id = redpacket.id;
        // Routes through BaseModule.pageRouter with fixed arguments.
        BaseModule.pageRouter(this, 0, 100001, null);
    }

    public final void showCouponExchangeDialog(CouponVo coupon) {
        if (PatchProxy.proxy(new Object[]{coupon},this,changeQuickRedirect,false,21220,new Class[]{CouponVo.class},Void.TYPE).isSupported) {
            return;
        }
        // The subclass overrides onExchangeResult to refresh the page and show the result.
        ExchangeCouponDialog dialog = new CouponExchangeCallback(this, coupon);
        dialog.show();
    }

    /**
     * Exchange dialog of one coupon; the result dialog it opens leads back to this activity.
     */
    public class CouponExchangeCallback extends ExchangeCouponDialog {
        public final ExchangeCenterActivity activity;

        public CouponExchangeCallback(ExchangeCenterActivity activity, CouponVo coupon) {
            super(activity, coupon);
            this.activity = activity;
        }

        @Override
        public void onExchangeResult(CouponVo coupon, boolean result, String msg) {
            // A successful exchange reloads the page so the coupon statuses and the coin balance
            // update.
            if (result) {
                ExchangeCenterActivity.this.loadData();
            }
            // The result dialog shows after every exchange, successful or not.
            CouponResultDialog result2 = new CouponClickHandler(this, coupon, result, null);
            result2.show();
        }

        /**
         * Result dialog whose use and retry buttons reach the activity through callback.
         */
        public class CouponClickHandler extends CouponResultDialog {
            public final CouponExchangeCallback callback;

            public CouponClickHandler(CouponExchangeCallback callback, CouponVo coupon, boolean succ, String msg) {
                // The dialog is built on the exchange dialog's activity and keeps the exchange
                // dialog in callback.
                super(callback.activity, coupon, succ, msg);
                this.callback = callback;
            }
        }
    }

    /**
     * A request that found no login: log in again, which reloads the page on success.
     */
    public static void reloadDataOnError(ExchangeCenterActivity activity) {
        activity.ensureLogin((ResultCallback) null);
    }

    public final void showRedPacketDialog(RedPacketVo redPacket) {
        if (PatchProxy.proxy(new Object[]{redPacket},this,changeQuickRedirect,false,21223,new Class[]{RedPacketVo.class},Void.TYPE).isSupported) {
            return;
        }
        // Builds and shows the exchange dialog for one red packet.
        new RedPacketExchangeCallback(this, redPacket).show();
    }

    /**
     * Exchange dialog of one red packet, keeping this activity for the result dialog.
     */
    public static class RedPacketExchangeCallback extends RedPacketDialog {
        public final ExchangeCenterActivity activity;

        public RedPacketExchangeCallback(ExchangeCenterActivity activity, RedPacketVo redPacket) {
            super(activity, redPacket);
            this.activity = activity;
        }
    }

    public final void selectRedPacketTab(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)},this,changeQuickRedirect,false,21218,new Class[]{Integer.TYPE},Void.TYPE).isSupported) {
            return;
        }
        // Only a previous selection needs unchecking; -1 means there was none.
        if (index != selectedTabIndex && selectedTabIndex != -1) {
            RedPacketTab oldTab = redPacketTabs[selectedTabIndex];
            oldTab.setCheck(false);
        }
        selectedTabIndex = index;
        if (selectedTabIndex != -1) {
            RedPacketTab newTab = redPacketTabs[selectedTabIndex];
            newTab.setCheck(true);
        }

        // The list is always emptied, so index -1 leaves the section blank.
        redPacketList.removeAllViews();

        if (selectedTabIndex == -1) {
            return;
        }

        // Only the selected group's packets are listed.
        RedPacketVo[] redPackets = data.buyRedPacketVO.redPacketGroup[selectedTabIndex].redPacketList;
        for (final RedPacketVo redPacket : redPackets) {
            View view = LayoutInflater.from(this).inflate(R.layout.signin_item_redpacket, null);
            redPacketList.addView(view);

            TextView amount = (TextView) view.findViewById(R.id.tv_1);
            TextView unit = (TextView) view.findViewById(R.id.tv_2);
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView limitText = (TextView) view.findViewById(R.id.tv_limit);
            TextView leftText = (TextView) view.findViewById(R.id.tv_left);
            // Same split as coupon amounts: element 0 is the amount, an optional element 1 is the
            // unit.
            String[] amountValues = SigninUtils.splitVersion(redPacket.rewardAmount);
            amount.setText(amountValues[0]);
            if (amountValues.length > 1) {
                unit.setText(amountValues[1]);
                unit.setVisibility(View.VISIBLE);
            } else {
                unit.setVisibility(View.GONE);
            }
            title.setText(redPacket.name);
            String goldText = redPacket.goldCoin + "兑换";
            TextView goldCoinText = (TextView) view.findViewById(R.id.tv_cp_coin);
            goldCoinText.setText(goldText);
            // Limit text, e.g. exchangeNum 2 gives "限兑2张". It is hidden here and shown again only
            // by the status cases below.
            limitText.setText("限兑" + redPacket.exchangeNum + "张");
            // Share left, in integer percent. Limit 200 with 150 sent gives remain 50 and 50 * 100
            // / 200 = 25. A remain of 0 gives 0 without dividing, which covers a limit of 0 with a
            // non-negative sent count.
            int remain = Math.max(0, redPacket.activityTimesLimit - redPacket.sendCouponNum);
            int total = redPacket.activityTimesLimit;
            int percent = remain == 0 ? 0 : (remain * 100 / total);
            leftText.setText("还剩" + percent + "%");
            limitText.setVisibility(View.GONE);
            //控制按钮显示
            View detailText = view.findViewById(R.id.bt_duihuan);
            View useText = view.findViewById(R.id.bt_2use);
            View endText = view.findViewById(R.id.bt_no_more);
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress);
            progressBar.setProgress(percent);
            // 2 shows the use button with the limit text. 4 shows "已抢光" with the no-left overlay.
            // Other values depend on the selected slot's place relative to the current slot.
            switch (redPacket.status) {
                case 2:
                    detailText.setVisibility(View.GONE);
                    useText.setVisibility(View.VISIBLE);
                    endText.setVisibility(View.GONE);
                    view.findViewById(R.id.v_no_left).setVisibility(View.GONE);
                    limitText.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.v_progress).setVisibility(View.GONE);
                    break;
                case 4:
                    detailText.setVisibility(View.GONE);
                    useText.setVisibility(View.GONE);
                    endText.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.v_no_left).setVisibility(View.VISIBLE);
                    limitText.setVisibility(View.GONE);
                    view.findViewById(R.id.v_progress).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.tv_no_more)).setText("已抢光");
                    break;
                default:
                    // In the current slot, the exchange button and the progress bar show. A later
                    // slot, including any slot when currentTabIndex is -1, reads "未开始" with the
                    // limit text. An earlier slot reads "已结束" with the no-left overlay.
                    if (selectedTabIndex == currentTabIndex) {
                        detailText.setVisibility(View.VISIBLE);
                        useText.setVisibility(View.GONE);
                        endText.setVisibility(View.GONE);
                        view.findViewById(R.id.v_no_left).setVisibility(View.GONE);
                        limitText.setVisibility(View.GONE);
                        view.findViewById(R.id.v_progress).setVisibility(View.VISIBLE);
                    } else {
                        detailText.setVisibility(View.GONE);
                        useText.setVisibility(View.GONE);
                        view.findViewById(R.id.v_progress).setVisibility(View.GONE);
                        if (selectedTabIndex > currentTabIndex) {
                            ((TextView) view.findViewById(R.id.tv_no_more)).setText("未开始");
                            endText.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.v_no_left).setVisibility(View.GONE);
                            limitText.setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) view.findViewById(R.id.tv_no_more)).setText("已结束");
                            endText.setVisibility(View.VISIBLE);
                            view.findViewById(R.id.v_no_left).setVisibility(View.VISIBLE);
                            limitText.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            // Both buttons get listeners on every item; a hidden button takes no taps.
            useText.setOnClickListener(new RedPacketExchangeClickListener(this, redPacket));
            detailText.setOnClickListener(new RedPacketDetailClickListener(this, redPacket));
        }
    }
}
