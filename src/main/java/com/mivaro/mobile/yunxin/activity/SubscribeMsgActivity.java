/*
 * Shows the messages of one subscription and lets the user open, act on or delete them. In local
 * mode it reads pages of 10 from the conversation database, using a running row offset. In history
 * mode it asks a history query processor for pages keyed on the id of the last shown message, and
 * the results come back through mHandler. onCreate builds the views and then reads the intent,
 * which may resolve the subscription by code and type from the database or a processor callback.
 * onResume checks login and loads user info, which starts the first page when the list is empty.
 * Pausing marks messages read, and back press deletes messages whose time to live has passed, on a
 * background task.
 */
package com.mivaro.mobile.yunxin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.chat.sort.MsgTimeComparator;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.QuerySubscriptionHistoryMsgProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Title: 消息列表
 * @Description: 消息列表
 */

public class SubscribeMsgActivity extends SuningBaseActivity implements View.OnClickListener, XListView.XListViewListener {
    /**
     * Holds this activity typed as the base activity. Every view lookup, dialog, toast and
     * user-service call goes through it.
     */
    private SuningBaseActivity thisActivity;
    private Context mContext;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private XListView listView;
    private View shopView;
    private LinearLayout shopLine;
    private LinearLayout contactLayout;
    private View contactDivider;
    private LinearLayout goLayout;
    private LinearLayout newLayout;

    private TextView titleView;
    private ImageView subscribeIcon;


    /**
     * Shared with NoticeMsgAdapter, which receives this same list in initViews, so each change
     * here needs a notify call before it shows. For local subscriptions of type 3 the newest
     * message sits at the bottom. Other modes put incoming messages at index 0.
     */
    private List<PushMsgEntity> msgList = new ArrayList<PushMsgEntity>();
    private NoticeMsgAdapter msgAdapter;
    /**
     * Start offset for the next local database page. It is raised once per entity read, expired
     * ones included, and once per incoming message, lowered on delete (never below 0), and reset
     * by clearMsgList. Example: after two full pages it is 20, so the next query starts at 20.
     */
    private int lastIndex = 0;
    private SubscriptionEntity subscription;
    /**
     * "subscribeHistory" switches the screen to history mode. "push" makes loadIntentData resolve
     * the subscription from category extras.
     */
    private String sourceFrom = "subscribeList";
    private boolean isFromNotice = false;//是否从通知进入
    /**
     * Messages whose time to live had passed when loaded. They are kept off screen and deleted by
     * TimeToUpdatePushMsgRunnable on back press.
     */
    private List<PushMsgEntity> timedMsgs = new ArrayList<PushMsgEntity>();
    /**
     * Allows only one history request at a time. loadMsgList clears it when it sends a request,
     * and mHandler sets it again on either result message.
     */
    private boolean canRequestMsgs = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SuningLog.i("SubscribeMsgActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_msg_list, true);
        // Later code reaches views, dialogs and the user service through thisActivity, so it must be
        // set before initViews() runs.
        this.thisActivity = this;
        this.mContext = this.activity;
        // initViews must run before loadIntentData, because loadIntentData ends by calling
        // refreshHeader and updateShopVisibility, which use titleView, shopView and listView.
        initViews();
        loadIntentData();
        registerDestroyReceiver();
    }

    /**
     * 刷新头部信息
     */
    private void refreshHeader() {
        // Uses the subscription name when there is one, and otherwise a fixed resource string.
        // This covers the time before a network lookup fills subscription.
        if (subscription != null && !TextUtils.isEmpty(subscription.getSubscriptionName())) {
            titleView.setText(subscription.getSubscriptionName());
        } else {
            titleView.setText(mContext.getResources().getString(R.string.subscription_name));
        }

        // In history mode the icon that opens the subscription info screen is hidden.
        if (isFromHistory()) {
            subscribeIcon.setVisibility(View.GONE);
        } else {
            subscribeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否从消息历史进入
     */
    private boolean isFromHistory() {
        return "subscribeHistory".equals(sourceFrom);
    }

    /**
     * 获取Intent数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            subscription = intent.getParcelableExtra("subscribe");
            SuningLog.i("SubscribeMsgActivity", "getIntentData mSubscription = " + subscription);
            // Overwrites the "subscribeList" default whenever an intent exists. A missing extra
            // leaves null, and isFromHistory() then treats the screen as not from history.
            sourceFrom = intent.getStringExtra("from");
            isFromNotice = intent.getBooleanExtra("fromNotice", false);
            SuningLog.i("SubscribeMsgActivity", "getIntentData mFrom = " + sourceFrom);
            SuningLog.i("SubscribeMsgActivity", "getIntentData fromNotice = " + isFromNotice);

            // A push launch carries only a category code and type, so the subscription is looked
            // up from them instead of taken from the parcel.
            if ("push".equals(sourceFrom)) {//来自推送消息内容，可能数据库中无该条会话
                String code = intent.getStringExtra("categoryCode");
                int type = intent.getIntExtra("categoryType", 0);

                // An empty code or a type of 0 or less shows a toast and finishes. finish() does
                // not return, so the header and shop updates below still run.
                if (TextUtils.isEmpty(code) || type <= 0) {

                    if (null != thisActivity) {
                        thisActivity.displayToast("没有找到相关订阅信息");
                    }
                    finish();
                } else {
                    // Tries the local conversation table first. The network request below is sent
                    // only when this returns null.
                    subscription = ConversationDao.querySubscriptionItem(activity, code, type);
                    if (subscription == null) {//无该条订阅会话，则从网络获取
                        // The callback replaces subscription and redraws the header and shop area.
                        // Until it runs, the code below sees a null subscription, so
                        // updateSubscribeInfo returns early.
                        SubscriptionInfoProcessor processor = new SubscriptionInfoProcessor(activity, new SubscriptionInfoProcessor.SubscriptionCallback() {
                            @Override
                            public void onSubscriptionReceived(SubscriptionEntity entity) {
                                hideInnerLoadView();
                                SuningLog.i("SubscribeMsgActivity", "_fun#get:on success info = " + entity);
                                subscription = entity;
                                refreshHeader();
                                updateShopVisibility();
                            }

                            @Override
                            public void onFailure() {
                                hideInnerLoadView();
                                SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:on failed");
                            }
                        });
                        processor.postSubscriptionInfo(getCustNum3(activity, thisActivity), code, type);
                    }
                }
            }
        }
        // Draws the header and shop area from whatever subscription holds now: the parcel, the
        // database row or null.
        refreshHeader();
        updateShopVisibility();
        if (!isFromHistory()) {
            updateSubscribeInfo();
        }
    }

    /**
     * Resolves the customer number. It reads the configured user's custNum, uses "" when there is
     * no user info, and uses "-1" when context is null. It falls back to the user service only
     * when the result is empty. Example: a null context gives "-1", which is not empty, so the
     * fallback is skipped. A null custNum counts as empty and falls through.
     */
    public String getCustNum3(Context context, SuningBaseActivity activity) {
        String custNum = "";
        if (context != null) {
            YXUserInfo userInfo = YunxinChatConfig.getInstance(context).getUserInfo();
            if (userInfo == null) {
                custNum = "";
            } else {
                custNum = userInfo.custNum;
            }
        } else {
            custNum = "-1";
        }
        if (TextUtils.isEmpty(custNum) && activity != null && activity.getUserService() != null) {
            custNum = activity.getUserService().getCustNum();
        }
        return custNum;
    }

    /**
     * 刷新店铺判断
     */
    private void updateShopVisibility() {
        // The shop area appears only for local subscriptions of type 3. In that mode pull-up
        // loading is turned off, and older pages come from pull-down refresh instead.
        if (!isFromHistory() && subscription != null && subscription.getSubscriptionType() == 3) {
            String code = subscription.getSubscriptionCode();
            if (!TextUtils.isEmpty(code)) {
                // Removes the first run of zeros, so only the first non-zero character decides.
                // Example: "0007123" becomes "7123" and shows the contact row. A code like "1007"
                // keeps its leading "1".
                String result = code.replaceFirst("0+", "");
                if (result.startsWith("7")) {
                    shopView.setVisibility(View.VISIBLE);
                    shopLine.setVisibility(View.VISIBLE);
                    contactLayout.setVisibility(View.VISIBLE);
                    contactDivider.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                } else {
                    shopView.setVisibility(View.VISIBLE);
                    shopLine.setVisibility(View.VISIBLE);
                    contactLayout.setVisibility(View.GONE);
                    contactDivider.setVisibility(View.GONE);
                    listView.setPullLoadEnable(false);
                }
            } else {
                shopView.setVisibility(View.VISIBLE);
                shopLine.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.GONE);
                contactDivider.setVisibility(View.GONE);
                listView.setPullLoadEnable(false);
            }
        } else {
            shopView.setVisibility(View.GONE);
            shopLine.setVisibility(View.GONE);
            // Other modes hide the shop area and allow pull-up loading. showMsgs may turn it off
            // again on a short page. The contact row is left as it was.
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * 更新订阅信息
     */
    private void updateSubscribeInfo() {
        if (subscription == null) {
            SuningLog.w("SubscribeMsgActivity", "_fun#updateSubscribeInfo:conversation is empty");
            return;
        }

        if (TextUtils.isEmpty(subscription.getSubscriptionCode())) {
            SuningLog.w("SubscribeMsgActivity", "_fun#updateSubscribeInfo:conversation subscription code is empty");
            return;
        }

        // Asks for fresh info only when the stored copy is older than 24 * 60 * 60 * 1000 =
        // 86,400,000 ms, measured against server time.
        long lastUpdate = subscription.getLastUpdateTime();
        long current = DataUtils.getServerTimeMillis();
        long offset = current - lastUpdate;
        if (offset > 24 * 60 * 60 * 1000) {
            SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:need update subscribe information");
            SubscriptionInfoProcessor processor = new SubscriptionInfoProcessor(activity, new SubscriptionInfoProcessor.SubscriptionCallback() {
                @Override
                public void onSubscriptionReceived(SubscriptionEntity entity) {
                    SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:on success info = " + entity);
                    // Only the database row is updated. The in-memory subscription and the header
                    // keep the old values until the screen is opened again.
                    ConversationDao.updateSubscriptionInfo(activity, entity);
                }

                @Override
                public void onFailure() {
                    SuningLog.i("SubscribeMsgActivity", "_fun#updateSubscribeInfo:on failed");
                }
            });
            processor.postSubscriptionInfo(getCustNum3(activity, thisActivity), subscription.getSubscriptionCode(), subscription.getSubscriptionType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SuningLog.i("SubscribeMsgActivity", "onResume");

        // The loading view shown here is hidden by the loadUserInfo callbacks or by loadMsgList.
        if (null != thisActivity) {
            thisActivity.showInnerLoadView();
        }

        // A login result passed to loginListener may close the screen.
        if (null != thisActivity && !thisActivity.isLogin()) {
            thisActivity.gotoLogin(loginListener);
        }

        loadUserInfo();
        setMessageCenterSource();
        // Registered on each resume and removed only in onDestroy.
        ImEventBus.getInstance().registerMessageEventListener(new ImAction[]{ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG}, imEventListener);
    }

    /**
     * 推荐来源标记
     */
    private void setMessageCenterSource() {
        ((SNApplication) activity.getApplication()).getSaleService().setOneLevelSource(getString(R.string.one_level_source_message_center));
    }

    @Override
    public void onDestroy() {
        // Removing all callbacks and messages drops the pending delayed refresh or load runnables
        // and any queued results, so none of them touch views after destroy.
        ImEventBus.getInstance().unregisterMessageEventListener(imEventListener);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        if (null != thisActivity) {

            // The first load happens only while msgList is empty. Later resumes just hide the
            // loading view and keep the current list.
            thisActivity.loadUserInfo(new RobotUserCallback() {
                @Override
                public void onUserInfo(YXUserInfo info) {
                    if (msgList.isEmpty()) {
                        loadMsgList();
                    } else {
                        if (null != thisActivity) {
                            thisActivity.hideInnerLoadView();
                        }
                    }
                }

                @Override
                public boolean canHandle() {
                    // Hides the loading view and returns false.
                    if (null != thisActivity) {
                        thisActivity.hideInnerLoadView();
                    }

                    return false;
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Only local modes mark messages read when the screen goes to the background.
        if (!isFromHistory()) {
            markMsgsRead();//将消息置为已读
        }
        super.onPause();
    }

    /**
     * 将消息置为已读
     */
    private void markMsgsRead() {
        if (subscription != null) {
            // The unread count is looked up by subscription code and category type. The read state
            // and the conversation's shown count are updated only when it is above 0.
            int unread = ConversationDao.getChannelUnreadCount(activity, subscription.getSubscriptionCode(), subscription.getCategoryType());
            SuningLog.i("SubscribeMsgActivity", "numUnRead = " + unread);
            if (unread > 0) {
                ConversationDao.updateSubscriptionMessageReadState(activity, subscription.getSubscriptionCode(), subscription.getCategoryType(), 1);
                ConversationDao.updateSubscriptionConversationShowUnreadCount(activity, subscription.getCategoryType(), -1, unread);

                SuningBaseActivity baseActivity = thisActivity;
                UserService service = baseActivity == null ? null : baseActivity.getUserService();
                // The unread count task gets a null user service when thisActivity is null.
                TaskExecutor.execute(new UnreadNumNoticeRunnable(activity, service));
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        initTitleBar();
        // Relies on thisActivity, which onCreate sets before calling this method.
        contentLayout = (LinearLayout) thisActivity.findViewById(R.id.content_layout);
        emptyLayout = (LinearLayout) thisActivity.findViewById(R.id.empty_layout);
        listView = (XListView) thisActivity.findViewById(R.id.xlistview);
        shopView = thisActivity.findViewById(R.id.view_shop);
        shopLine = (LinearLayout) thisActivity.findViewById(R.id.line_shop);

        contactLayout = (LinearLayout) thisActivity.findViewById(R.id.contact_layout);
        contactDivider = thisActivity.findViewById(R.id.contact_layout_divider);
        contactLayout.setOnClickListener(this);
        goLayout = (LinearLayout) thisActivity.findViewById(R.id.go_layout);
        goLayout.setOnClickListener(this);
        newLayout = (LinearLayout) thisActivity.findViewById(R.id.new_layout);
        newLayout.setOnClickListener(this);

        // The adapter is built on msgList itself, so later adds, clears and sorts of msgList
        // change what it shows.
        msgAdapter = new NoticeMsgAdapter(thisActivity, thisActivity.activity, msgList);
        msgAdapter.setSubItemClickListener(itemActionListener);
        msgAdapter.setSubLongItemClickListener(itemDeleteListener);

        listView.setAdapter(msgAdapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.initPullState();
        listView.setDividerHeight(0);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnItemClickListener(itemClickListener);

        // With normal transcript mode, the list scrolls to new rows added at the bottom only when
        // it is already at the bottom.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    /**
     * 初始化标题
     **/
    private void initTitleBar() {
        if (thisActivity != null) {
            LinearLayout btnBack = (LinearLayout) thisActivity.findViewById(R.id.btn_back);
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(this);
            titleView = (TextView) thisActivity.findViewById(R.id.title);
            titleView.setVisibility(View.VISIBLE);
            // Placeholder title. refreshHeader replaces it once the intent has been read.
            titleView.setText(getString(R.string.notice_title));
            Button btnRight = (Button) thisActivity.findViewById(R.id.btn_right);
            btnRight.setVisibility(View.GONE);

            subscribeIcon = (ImageView) thisActivity.findViewById(R.id.navi_yi);
            subscribeIcon.setImageResource(R.drawable.subscript_self);
            subscribeIcon.setVisibility(View.VISIBLE);
            subscribeIcon.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every target except back does nothing while subscription is null.
        if (v.getId() == R.id.btn_back) {
            if (thisActivity != null) {
                thisActivity.onBackPressed();
            }
        } else if (v.getId() == R.id.navi_yi) {
            if (subscription != null) {
                // The click statistic carries the subscription code as its suffix.
                StatisticsTools.setClickEvent("1431102_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                        "14302$@$1430202$@$143020200");
                Intent intent = new Intent(thisActivity, SubscribeInfoActivity.class);
                intent.putExtra("subscribe", subscription);
                if (null != thisActivity) {
                    thisActivity.launchActivity(intent);
                }
            }
        } else if (v.getId() == R.id.contact_layout) {
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431103_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                        "14302$@$1430201$@$143020100");
                ActivityJumpUtils.goToChat(thisActivity, subscription.getShopCode(), "subscription");
            }
        } else if (v.getId() == R.id.go_layout) {
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431104_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                        "14302$@$1430201$@$143020101");
                ActivityJumpUtils.openMessageCenter(thisActivity, subscription.getShopCode());
            }
        } else if (v.getId() == R.id.new_layout) {
            if (subscription != null) {
                StatisticsTools.setClickEvent("1431105_" + subscription.getSubscriptionCode());
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                        "14302$@$1430201$@$143020102");
                // Opens a page chosen by numeric page code, passing the shop code.
                ActivityJumpUtils.routePageByCode(activity, 0, 1148, subscription.getShopCode(), null);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Runs after 1000 ms on mHandler, so onDestroy can cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // History mode and subscriptions other than type 3 restart from offset 0. Type 3
                // keeps its list, and the next older page is put in front of it.
                if (isFromHistory() || (subscription != null && subscription.getSubscriptionType() != 3)) {
                    clearMsgList();
                }
                loadMsgList();
                // In history mode the query is still running, so the refresh header stops before
                // its result arrives.
                listView.stopRefresh();
            }
        }, 1000);
    }

    /**
     * 处理新订阅消息推送
     */
    public void handleNewPushMsg(ReceiveMsgEvent msgEvent) {
        if (msgEvent == null) {
            SuningLog.w("SubscribeMsgActivity", "_fun#handlerNewPushMsg:null msg event");
            return;
        }

        // The cast assumes the event carries a PushMsgEntity.
        PushMsgEntity newEntity = (PushMsgEntity) msgEvent.getMsgEntity();
        SuningLog.i("SubscribeMsgActivity", "_fun#handlerNewPushMsg:newPushMsg = " + newEntity);
        if (subscription != null && !TextUtils.isEmpty(subscription.getSubscriptionCode())) {
            // Only messages whose channel id equals this subscription's code are shown.
            if (subscription.getSubscriptionCode().equals(newEntity.getChannelId())) {
                newEntity.setIsExpired(PushUtils.getExpireFlag(newEntity.getExpireTime()));
                // Counts the shown message, so the next database page starts one row later.
                lastIndex++;
                // Type 3 in local mode adds the newest message at the bottom. Other modes add it
                // at the top, and the selection below follows the same end.
                if (!isFromHistory() && subscription.getSubscriptionType() == 3) {
                    msgList.add(newEntity);
                } else {
                    msgList.add(0, newEntity);
                }
                msgAdapter.notifyDataSetChanged();

                if (!isFromHistory() && subscription != null && subscription.getSubscriptionType() == 3) {
                    listView.setSelection(msgAdapter.getCount() - 1);
                } else {
                    listView.setSelection(0);
                }
                listView.setSelected(true);
                showContent(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Loads the next page after 1000 ms, then stops the footer. The history result may still
        // be on its way.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMsgList();
                listView.stopLoadMore();
            }
        }, 1000);
    }

    /**
     * 获取消息列表
     */
    private void loadMsgList() {
        // With no subscription there is nothing to query, so only the loading view is cleared.
        if (subscription == null) {
            hideInnerLoadView();
            return;
        }
        if (isFromHistory()) {
            // History pages are keyed on the id of the last shown message. "0" asks for the first
            // page.
            String last = "0";
            if (msgList != null && !msgList.isEmpty()) {
                last = String.valueOf(msgList.get(msgList.size() - 1).getId());
            }
            SuningLog.i("SubscribeMsgActivity", "getMsgList last id = " + last);
            // The loading view is shown only for the first page, so paging keeps the visible list.
            if (msgList.isEmpty()) {
                showInnerLoadView();
            }

            // A request already waiting for its result blocks new ones until mHandler reopens the
            // gate.
            if (canRequestMsgs) {
                QuerySubscriptionHistoryMsgProcessor mQueryMsgProcessor = new QuerySubscriptionHistoryMsgProcessor(activity, mHandler);
                mQueryMsgProcessor.querySubscriptionHistory(subscription.getSubscriptionCode(), subscription.getCategoryType(), last);
                canRequestMsgs = false;
            }
        } else {
            hideInnerLoadView();
            SuningLog.i("SubscribeMsgActivity", "getMsgList last index = " + lastIndex);
            // Local mode reads a page of 10 rows starting at lastIndex and shows it at once.
            List<PushMsgEntity> entities = ConversationDao.queryPushMsgsByChannelId(activity, subscription.getSubscriptionCode(), lastIndex, 10);
            showMsgs(entities);
        }
    }

    /**
     * 清空消息列表
     */
    private void clearMsgList() {
        // Also resets lastIndex, so the next local query starts from the first row.
        msgList.clear();
        lastIndex = 0;
        if (null != msgAdapter) {
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示消息列表
     */
    private void showMsgs(List<PushMsgEntity> entities) {
        // Row to select after a page is put in front, so the rows seen before stay in view.
        int top = 0;
        if (!isFromHistory() && subscription != null && subscription.getSubscriptionType() == 3) {
            if (entities != null && entities.size() > 0) {
                // Reverses the page, so the rows are shown in the reverse of the order the query
                // returned them.
                Collections.reverse(entities);
                List<PushMsgEntity> shownEntities = new ArrayList<PushMsgEntity>();
                for (PushMsgEntity entity : entities) {
                    // Counted before the expiry check, so the offset matches rows read and not
                    // rows shown.
                    lastIndex++;
                    // A message whose time to live has passed is not shown. Its notification is
                    // cancelled and it is kept for deletion on back press.
                    if (PushUtils.isTimeReached(entity.getMsgTimeToLive())) {
                        timedMsgs.add(entity);
                        NoticeUtil.cancelNotification(activity, entity.getMsgId());
                    } else {
                        entity.setMsgHeaderUrl(subscription == null ? "" : subscription.getSubscriptionLogo());
                        shownEntities.add(entity);
                    }
                }
                if (lastIndex != 0) {
                    // top is the number of rows put in front, capped at 10. Example: 7 shown
                    // entities give top 7, so the selection lands on the first row that was
                    // already shown.
                    top = shownEntities.size() - 10 >= 0 ? 10 : shownEntities.size();
                    msgList.addAll(0, shownEntities);
                } else {
                    msgList.addAll(shownEntities);
                }
            }
            // After a page that was empty or fully expired, an empty list shows the empty layout.
            if (msgList.size() == 0) {
                refreshEmptyState();
            } else {
                msgAdapter.notifyDataSetInvalidated();

                if (lastIndex == 0) {
                    listView.setSelection(msgAdapter.getCount() - 1);
                } else {
                    listView.setSelection(top);
                }
                listView.setSelected(true);
            }

            // Type 3 in local mode ends here. The footer and paging rules below apply to the other
            // modes.
            return;
        }

        // A full page of 10 means more rows may exist, so the footer and pull-up loading are
        // turned on. Example: a page of 4 hides the footer. Expired entities count toward the 10.
        if (entities != null && entities.size() >= 10) {
            listView.showFooter();
            listView.setPullLoadEnable(true);
        } else {
            listView.hideFooter();
            listView.setPullLoadEnable(false);
        }

        // An empty page keeps the content shown if msgList already has messages.
        if (entities == null || entities.isEmpty()) {
            refreshEmptyState();
        } else {
            for (PushMsgEntity entity : entities) {
                lastIndex++;
                if (PushUtils.isTimeReached(entity.getMsgTimeToLive())) {
                    timedMsgs.add(entity);
                    NoticeUtil.cancelNotification(activity, entity.getMsgId());
                } else {
                    entity.setMsgHeaderUrl(subscription == null ? "" : subscription.getSubscriptionLogo());

                    // Skips entities that msgList already contains, by equals, so a repeated page
                    // adds nothing.
                    if (!msgList.contains(entity)) {
                        msgList.add(entity);
                    }
                }
            }

            // History results are sorted with MsgTimeComparator after each merge.
            if (isFromHistory()) {
                Collections.sort(msgList, new MsgTimeComparator());
            }

            // Saves the first visible position before the rebuild and restores it after, so
            // appending a page does not move the list.
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            msgAdapter.notifyDataSetInvalidated();
            listView.setSelection(firstVisiblePosition);
            listView.setSelected(true);
        }
    }

    /**
     * 刷新空状态
     */
    private void refreshEmptyState() {
        // Shows the empty layout when the list has no messages, and the content otherwise.
        if (msgList == null || msgList.isEmpty()) {
            showContent(false);
        } else {
            showContent(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Deleting messages past their time to live is started on a background task only in local
        // modes.
        if (!isFromHistory()) {
            TimeToUpdatePushMsgRunnable runnable = new TimeToUpdatePushMsgRunnable();
            TaskExecutor.execute(runnable);
        }
        // When opened from a notification, the screen first routes to another page. It finishes
        // through the superclass only after the jump callback fires.
        if (isFromNotice) {
            ActivityJumpUtils.routePageWithCallback(activity, 0, "1001", null, null, new ActivityJumpUtils.JumpCallback() {
                @Override
                public void onJumpDone() {
                    SubscribeMsgActivity.super.onBackPressed();
                }
            });

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the TaskExecutor thread. It deletes each held message by id, and timedMsgs itself is
     * not cleared.
     */
    public class TimeToUpdatePushMsgRunnable implements Runnable {

        @Override
        public void run() {
            SuningLog.i("SubscribeMsgActivity", "_class#TimeToUpdatePushMsgRunnable:start");
            try {
                if (!timedMsgs.isEmpty()) {
                    for (PushMsgEntity entity : timedMsgs) {
                        ConversationDao.deletePushMsgByMsgId(activity, entity.getMsgId());
                    }
                }
            } catch (Exception e) {
                // The first failing delete is logged and ends the loop, so the remaining messages
                // are left in place.
                SuningLog.e("SubscribeMsgActivity", "_class#TimeToUpdatePushMsgRunnable:occurred exception e = " + e);
            }
            SuningLog.i("SubscribeMsgActivity", "_class#TimeToUpdatePushMsgRunnable:finish");
        }
    }

    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int result) {
            // A result code of 3 closes this screen if it is not already finishing.
            if (result == 3) {
                if (null != thisActivity && !thisActivity.isFinishing()) {
                    thisActivity.finish();
                }
            }
        }
    };

    /**
     * 显示主体内容
     */
    private void showContent(boolean isShow) {
        // Switches between the list and the empty layout.
        if (isShow) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            // The empty image is fetched through the resource manager. A failure is only logged,
            // and the empty layout still shows.
            try {
                emptyLayout.findViewById(R.id.empty_IV).setBackground(ContextCompat.getDrawable(activity.getApplication(), EbuyResManager
                        .getResId(100000)));
            } catch (Exception e) {
                SuningLog.w("SubscribeMsgActivity", e);
            }
            contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * No action is needed when the list goes idle.
     */
    @Override
    public void onXListViewIdle() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-downs are passed to the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getStatisticsTitle() {
        // The statistics title joins the category type and name. It is "" until a subscription is
        // known.
        if (subscription != null) {
            return "云信订阅号消息_" + subscription.getCategoryType() + "_" + subscription.getSubscriptionName();
        }
        return "";
    }

    /**
     * Created on the main thread with the no-argument Handler constructor, so results and events
     * from other threads touch the views on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the screen starts finishing are dropped.
            if (thisActivity == null || thisActivity.isFinishing()) {
                return;
            }
            // This code reports that the request ended without a list. It reopens the request
            // gate, clears the loading view and updates the empty state.
            if (msg.what == 32882) {
                canRequestMsgs = true;
                hideInnerLoadView();
                refreshEmptyState();
            } else if (msg.what == 524401) {//更新列表
                hideInnerLoadView();
                canRequestMsgs = true;
                showMsgs((List<PushMsgEntity>) msg.obj);
            } else if (msg.what == 32886) {//订阅消息到来
                handleNewPushMsg((ReceiveMsgEvent) msg.obj);
            }
        }
    };

    private ImEventCallback imEventListener = new ImEventCallback() {

        @Override
        public void onImEvent(ImEvent event) {

            // Passes the event to mHandler, so handleNewPushMsg runs on the main thread.
            Message msg = new Message();
            switch (event.getAction()) {
                case ACTION_IN_NEW_SUBSCRIPTION_MSG:

                    SuningLog.i("SubscribeMsgActivity", "isFromHistory()=" + isFromHistory());
                    // History mode ignores live messages.
                    if (isFromHistory()) {
                        return;
                    }
                    msg.what = 32886;
                    // The ImEvent itself is sent, and mHandler later casts it to ReceiveMsgEvent.
                    msg.obj = event;
                    mHandler.sendMessage(msg);

                    break;

                default:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // getItemAtPosition returns null for rows that are not messages, and those clicks are
            // ignored.
            PushMsgEntity clickMsg = (PushMsgEntity) adapterView.getItemAtPosition(position);
            if (clickMsg == null) return;

            StatisticsTools.setClickEvent("1431106_" + clickMsg.getMsgId());
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl",
                    "14302$@$1430200$@$143020000");
            // Opens the message's target and then cancels its notification.
            ActivityJumpUtils.handlePushMsg(thisActivity, clickMsg, 9, false);
            NoticeUtil.cancelNotification(activity, clickMsg.getMsgId());
        }
    };

    private NoticeMsgAdapter.OnSubItemClickListener itemActionListener = new NoticeMsgAdapter.OnSubItemClickListener() {

        @Override
        public void onSubItemClick(String action, String href, String adId, String msgId) {
            SuningLog.i("SubscribeMsgActivity", "itemAction = " + action + ",itemHref = " + href + ",itemAdId = " + adId);
            // Passes the action, link and ad id of the pressed sub-item to the jump helper. The
            // notification is cancelled only when a message id is given.
            ActivityJumpUtils.dispatchPushAction(thisActivity, action, href, adId, 9, false);

            if (!TextUtils.isEmpty(msgId)) {
                NoticeUtil.cancelNotification(activity, msgId);
            }
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(final AdapterView<?> adapterView, View view, final int position, long id) {
            // History mode is read-only. Returning true uses up the long click, so no item click
            // follows.
            if (isFromHistory()) {
                return true;
            }

            View.OnClickListener confirmDeleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is resolved again when the delete is confirmed, after the dialog
                    // closes.
                    PushMsgEntity delMsg = (PushMsgEntity) adapterView.getItemAtPosition(position);
                    if (delMsg == null) return;
                    if (position <= msgList.size()) {
                        // Deletes the stored row first, then lowers lastIndex by one, so the next
                        // local page does not skip a row.
                        ConversationDao.deletePushMsgByMsgId(activity, delMsg.getMsgId());
                        if (lastIndex > 0) {
                            lastIndex--;
                        }
                        // Removes the message by id through the adapter. The empty state is then
                        // chosen from msgList.
                        msgAdapter.removeMessage(delMsg.getMsgId());
                        NoticeUtil.cancelNotification(activity, delMsg.getMsgId());

                        if (msgList != null && msgList.isEmpty()) {
                            showContent(false);
                        } else {
                            showContent(true);
                        }
                    }
                }
            };

            // The dialog opens only while the screen is resumed and not finishing. Otherwise the
            // long click is used up with no effect.
            if (null != thisActivity && !thisActivity.isFinishing() && isResumed()) {
                thisActivity.showChatMessageDialog(getResources().getString(R.string.chat_dialog_confirm_mesage),
                        getResources().getString(R.string.chat_dialog_cancel), null, getResources()
                                .getString(R.string.chat_dialog_del), confirmDeleteListener);
            }

            return true;
        }
    };

    private NoticeMsgAdapter.OnSubItemLongClickListener itemDeleteListener = new NoticeMsgAdapter.OnSubItemLongClickListener() {
        @Override
        public void onSubItemLongClick(final String msgId, View view) {

            // No deletion in history mode.
            if (isFromHistory()) {
                return;
            }

            View.OnClickListener confirmDeleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same steps as a row long click, keyed on the message id from the
                    // adapter's sub-item.
                    ConversationDao.deletePushMsgByMsgId(activity, msgId);
                    if (lastIndex > 0) {
                        lastIndex--;
                    }
                    msgAdapter.removeMessage(msgId);

                    if (!TextUtils.isEmpty(msgId)) {
                        NoticeUtil.cancelNotification(activity, msgId);
                    }

                    if (msgList != null && msgList.isEmpty()) {
                        showContent(false);
                    } else {
                        showContent(true);
                    }
                }
            };

            // Cancelling does nothing here.
            View.OnClickListener cancelDeleteListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };

            // The same resumed and not-finishing check as the row long click decides whether the
            // dialog appears.
            if (null != thisActivity && !thisActivity.isFinishing() && isResumed()) {
                thisActivity.showChatMessageDialog(getResources().getString(R.string.chat_dialog_confirm_mesage),
                        getResources().getString(R.string.chat_dialog_cancel), cancelDeleteListener,
                        getResources().getString(R.string.chat_dialog_del),
                        confirmDeleteListener);
            }
        }
    };
}
