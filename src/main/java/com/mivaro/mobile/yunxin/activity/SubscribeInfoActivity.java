/*
 * Shows the details of one subscription account passed in the intent and offers its message
 * history, its messages through the subscribe button, or cancelling the subscription. onCreate
 * runs initViews before loadSubscriptionData because the latter writes into the views the former
 * looks up. Cancelling passes a confirmation dialog and a network check, then
 * CancelSubscriptionProcessor reports back through handler, which either broadcasts the destroy
 * action and closes the page or shows a retry toast.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.processor.CancelSubscriptionProcessor;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 订阅号消息详情
 */

public class SubscribeInfoActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Robust redirect with the same pattern: each method offers its call to PatchProxy first and
     * returns early when the proxy handles it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are set in onCreate before initViews, which does every findViewById through
     * baseActivity; mContext supplies resources and the image loader context.
     */
    private Context mContext;
    private SuningBaseActivity baseActivity;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 订阅详情头部区域
     **/
    private LinearLayout headerLayout;
    private ImageView logoView;
    private TextView nameView;
    private TextView descView;

    /**
     * 查看历史消息区域
     **/
    private RelativeLayout historyLayout;

    /**
     * 订阅按钮
     */
    private Button subscribeButton;

    /**
     * 订阅实体类
     **/
    private SubscriptionEntity subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21642, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i("SubscribeInfoActivity", "_fun#onCreate");
        setContentView(R.layout.activity_subscribe_info, true);

        mContext = this.activity;
        baseActivity = this;

        initViews();

        loadSubscriptionData();

        startChatService();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i("SubscribeInfoActivity", "onResume");
    }

    /**
     * 获取跳转传递过来的订阅号实体类
     */
    private void loadSubscriptionData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // A null intent shows the no-data toast and finishes; all view filling sits in the else
        // branch.
        if (intent == null) {
            SuningLog.w("SubscribeInfoActivity", "_fun#getIntentData:intent data is null!");
            displayToast(mContext.getResources().getString(R.string.search_no_data));
            finish();
        } else {

            // The entity arrives as a Parcelable under "subscribe"; the title is set even when it
            // is null, but logo, name and description then stay as laid out, and onClick ignores
            // taps that need the entity.
            subscription = intent.getParcelableExtra("subscribe");
            SuningLog.i("SubscribeInfoActivity", "_fun#getIntentData:mSubscription = " + subscription);

            // 显示标题
            titleView.setText(mContext.getResources().getString(R.string.subscription_info));

            if (subscription != null) {

                if (mContext != null) {
                    Meteor.with(mContext).loadImage(subscription.getSubscriptionLogo(), logoView, R.drawable.ic_conversation_default);
                }

                // 设置订阅号名称
                nameView.setText(subscription.getSubscriptionName());

                // 设置订阅号描述
                descView.setText(subscription.getSubscriptionDesc());
            }

        }
    }

    /**
     * 初始化title bar，头部区域，查看历史新消息区域，订阅按钮相关view
     */
    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21645, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        /** 头部标题栏初始化 **/
        ImageView backImg = (ImageView) baseActivity.findViewById(R.id.navi_yi);
        // Makes the navi_yi image visible and routes it to onClick, whose navi_yi branch opens the
        // cancel-subscription dialog.
        backImg.setVisibility(View.VISIBLE);
        backImg.setOnClickListener(this);

        // Hides the right-hand title bar button.
        baseActivity.findViewById(R.id.btn_right).setVisibility(View.GONE);
        baseActivity.setBackBtnOnClickListener(null);

        titleView = (TextView) baseActivity.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);

        /** 头部区域相关view初始化 **/
        headerLayout = (LinearLayout) baseActivity.findViewById(R.id.subscription_header_layout);
        logoView = (ImageView) baseActivity.findViewById(R.id.subscription_logo);
        nameView = (TextView) baseActivity.findViewById(R.id.subscription_name);
        descView = (TextView) baseActivity.findViewById(R.id.subscription_desc);

        /** 查看历史消息区域相关view初始化 **/
        historyLayout = (RelativeLayout) baseActivity.findViewById(R.id.subscription_history_layout);
        historyLayout.setOnClickListener(this);

        /** 订阅按钮初始化 */
        subscribeButton = (Button)baseActivity.findViewById(R.id.subscription_subscribe);
        subscribeButton.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscribeInfoActivity", "_fun#onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("SubscribeInfoActivity", "_fun#onDestroy");
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21648, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // The history row and the subscribe button both open SubscribeMsgActivity with the same
        // entity; only the "from" extra differs ("subscribeHistory" versus "subscribeInfo"), and
        // only the history path records a click statistic.
        if (R.id.subscription_history_layout == id) { // 查看历史消息，跳转至订阅消息相关页面

            if (subscription != null) {
                StatisticsTools.setClickEvent("1431107");
                Intent intent = new Intent(baseActivity, SubscribeMsgActivity.class);
                intent.putExtra("subscribe", subscription);
                intent.putExtra("from", "subscribeHistory");
                if (baseActivity != null) {
                    baseActivity.launchActivity(intent);
                }
            }
        } else if (R.id.subscription_subscribe == id) { // 订阅按钮

            if (subscription != null) {
                Intent intent = new Intent(baseActivity, SubscribeMsgActivity.class);
                intent.putExtra("subscribe", subscription);
                intent.putExtra("from", "subscribeInfo");
                if (baseActivity != null) {
                    baseActivity.launchActivity(intent);
                }
            }

        } else if (R.id.navi_yi == id) { // 取消订阅

            // The dialog appears only while the activity is live and resumed and an entity is
            // present; otherwise the tap is ignored.
            if (null == baseActivity || baseActivity.isFinishing() || !isResumed() || subscription == null) {
                return;
            }

            // The subscription name is quoted in the message; "取消" gets no listener, and "不再订阅"
            // runs the request below.
            baseActivity.showChatMessageDialog("取消订阅“" + subscription.getSubscriptionName() + "”后将不再\n接收其推送的消息",
                    "取消", null, "不再订阅", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21650, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // 判断网络
                            if (!NetworkUtils3.isNetworkAvailable(activity)) {
                                baseActivity.displayToast(mContext.getResources().getString(R.string.no_network));
                            } else {
                                // The loading view appears only when a request is actually sent;
                                // handler hides it on either reply.
                                showInnerLoadView();

                                // The customer number comes from the chat config's cached user
                                // info, falling back to the user service when none is cached.
                                YXUserInfo yxUserInfo = YunxinChatConfig.getInstance(activity).getUserInfo();
                                String custNum = "";
                                if (yxUserInfo == null) {
                                    custNum = getUserService().getCustNum();
                                } else {
                                    custNum = yxUserInfo.custNum;
                                }

                                // 请求接口
                                CancelSubscriptionProcessor cancelSub = new CancelSubscriptionProcessor(activity, handler);
                                cancelSub.cancelSubscription(subscription, custNum);
                            }
                        }
                    });

        }
    }

    /**
     * 设置页面统计标题
     */
    @Override
    public String getStatisticsTitle() {
        return "云信订阅号消息_详情";
    }

    /**
     * Receives the cancel request's outcome: 524387 hides loading, broadcasts the destroy action
     * locally and closes the page; 524388 hides loading and shows a retry toast; other codes are
     * ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21649, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (msg.what) {
                case 524387:
                    hideInnerLoadView();
                    // 广播发送退订成功消息
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("intent.action.yunxin.activity.destory"));
                    finish();
                    break;
                case 524388:
                    hideInnerLoadView();
                    // 提示失败
                    if (baseActivity != null) {
                        baseActivity.displayToast("取消订阅失败，请重试");
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
