/*
 * Shows the push messages of one subscription channel, taken from the fragment arguments, as a
 * list read from the local database ten rows at a time. After a login check and a user-info load,
 * loadMsgList queries from offset lastIndex, and showMsgList appends unexpired entries to msgList,
 * the same list the adapter was built with, advancing lastIndex for every row read.
 * Pull-to-refresh clears the list and offset and reloads; load-more continues from the offset. IM
 * events are posted through mHandler to handlePushMsg, which prepends messages of this channel.
 * Long-press deletes after a confirm dialog, pausing marks the channel read, and back press
 * deletes the expired rows collected so far.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.NoticeMsgAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageCountTracker;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;
import com.mivaro.plugin.EbuyResManager;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public class NewSubscribeMsgFragment extends YunxinBaseFragment implements XListView.XListViewListener {
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null and
     * onCreateView finishes the host instead of building the list. Many methods below dereference
     * it without a check.
     */
    private SuningBaseActivity mActivity;
    /**
     * 订阅号下的消息列表
     */
    private List<PushMsgEntity> msgList = new ArrayList();
    /**
     * 消息列表 Adapter
     */
    private NoticeMsgAdapter adapter;
    /**
     * 消息列表 View
     */
    private XListView xListView;
    /**
     * 消息列表 最后一条消息的索引
     */
    private int lastIndex = 0;

    /**
     * 内容布局
     */
    private LinearLayout contentLayout;

    /**
     * 空页面布局
     */
    private LinearLayout emptyLayout;

    /**
     * 当前点击进来的订阅号
     */
    private SubscriptionEntity subscription;

    /**
     * Read from the "supportPullRefresh" argument; when absent it stays false, and initViews then
     * disables both the pull gesture and refresh.
     */
    private boolean supportPullRefresh;

    /**
     * Collects entries found past their time-to-live while pages are shown; they never enter
     * msgList, and TimeToUpdatePushMsgTask deletes them from the database on back press.
     */
    private List<PushMsgEntity> expiredMsgs = new ArrayList<>();

    /**
     * Leaves mActivity null, which makes onCreateView finish the activity.
     */
    public NewSubscribeMsgFragment(){}

    public NewSubscribeMsgFragment(SuningBaseActivity activity){
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Events arriving after the host is finishing or gone are dropped, so no view is touched
        // once it closes.
        if (mActivity != null && !mActivity.isFinishing()) {
            switch (msg.what) {
                // Both codes posted by imEventListener take the same path; the event placed in obj
                // is cast to ReceiveMsgEvent, so events published for these two actions must be of
                // that type.
                case 32886://有新的消息产生
                case 524297://有新的订阅号推送消息产生
                    handlePushMsg((ReceiveMsgEvent) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fragemnt_subscribe_new_msg_list, container, false);
        // Without an activity reference the list cannot be built, so the view is returned unbound
        // and the host closed.
        if (mActivity == null){
            SuningLog.i("NewSubscribeMsgFragment","mActivity is null");
            if (getActivity() != null){
                getActivity().finish();
            }
            return rootView;
        }
        Bundle arguments = getArguments();
        if (arguments != null){
            subscription = arguments.getParcelable("subscription");
            supportPullRefresh = arguments.getBoolean("supportPullRefresh");
        }
        // Nothing can be queried without a subscription, so the activity closes and the inflated
        // view stays empty.
        if (subscription == null){
            mActivity.finish();
            return rootView;
        }
        initViews(rootView);
        // Registered only after initViews so that handlePushMsg always finds adapter and
        // xListView; onDestroyView removes this registration.
        ImEventBus.getInstance().registerMessageEventListener(new ImAction[]{ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG
                        , ImAction.ACTION_IN_NEW_PUSH_MSG}
                , imEventListener);
        // When login is needed, loading is deferred to the LoginListener, which calls loadUserInfo
        // on result 1 and finishes the activity on result 3.
        boolean requireLogin = requireLogin();
        if (!requireLogin){
            loadUserInfo();
        }
        return rootView;
    }

    /**
     * Returns true when loading must wait: either there is no activity or a login screen was
     * opened.
     */
    private boolean requireLogin(){
        if (mActivity == null){
            return true;
        }
        if (!mActivity.isLogin()){
            mActivity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (result == 3) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            mActivity.finish();
                        }
                    }else if (result == 1){
                        loadUserInfo();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Shows the inner loading view, then loads the first page only when msgList is empty, so a
     * repeated call does not append the same page twice; otherwise it just hides the loading view.
     * canHandle also hides it and returns false.
     */
    public void loadUserInfo(){
        if (mActivity != null){
            mActivity.showInnerLoadView();
            mActivity.loadUserInfo(new RobotUserCallback() {
                @Override
                public void onUserInfo(YXUserInfo yxUserInfo) {
                    if (msgList.isEmpty()){
                        loadMsgList();
                    }else {
                        if (mActivity != null) {
                            mActivity.hideInnerLoadView();
                        }
                    }
                }

                @Override
                public boolean canHandle() {
                    if (mActivity != null) {
                        mActivity.hideInnerLoadView();
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView so a destroyed view receives no more events.
        ImEventBus.getInstance().unregisterMessageEventListener(imEventListener);
    }

    /**
     * 消息回调监听
     */
    private ImEventCallback imEventListener = new ImEventCallback() {
        @Override
        public void onImEvent(ImEvent imEvent) {
            // The listener only hands the event over to mHandler; the message is obtained before
            // the switch and is simply not sent for other actions.
            Message msg = mHandler.obtainMessage();
            switch (imEvent.getAction()){
                case ACTION_IN_NEW_SUBSCRIPTION_MSG:
                    msg.what = 32886;
                    msg.obj = imEvent;
                    mHandler.sendMessage(msg);
                    break;
                case ACTION_IN_NEW_PUSH_MSG:
                    msg.what = 524297;
                    msg.obj = imEvent;
                    mHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理推送消息
     */
    public void handlePushMsg(ReceiveMsgEvent event) {
        // A null event is logged and ignored.
        if (null == event) {
            SuningLog.w("NewSubscribeMsgFragment", "_fun#handlerNewPushMsg:null msg event");
            return;
        }
        PushMsgEntity newPushMsg = (PushMsgEntity) event.getMsgEntity();
        SuningLog.i("NewSubscribeMsgFragment", "_fun#handlerNewPushMsg:newPushMsg = " + newPushMsg);
        if (subscription != null){
            // Only messages whose channel id equals this subscription's code are shown; the
            // expired flag here comes from the expire time, not from the time-to-live used in
            // showMsgList.
            if (!TextUtils.isEmpty(subscription.getSubscriptionCode())
                    && subscription.getSubscriptionCode().equals(newPushMsg.getChannelId())) {
                String isExpired = PushUtils.getExpireFlag(newPushMsg.getExpireTime());
                newPushMsg.setIsExpired(isExpired);
                newPushMsg.setUnDisplayAvatar(true);
                // lastIndex is the offset for the next query, so a prepended message shifts it:
                // after one full page and one push the next load starts at 11 instead of 10.
                lastIndex++;
                msgList.add(0,newPushMsg);
                adapter.notifyDataSetChanged();
                // Scrolls to the head where the new message was inserted.
                xListView.setSelection(0);
                xListView.setSelected(true);
                // Switches away from the empty page in case the list was empty before this
                // message.
                setContentVisible(true);
            }
        }
    }

    /**
     * Handle调度函数
     */
    private Handler mHandler = new FragmentHandler(this);

    /**
     * Handles taps on sub-items inside an entry: the message count is raised, the action
     * dispatched, and the notification cancelled only when a message id is present.
     */
    private NoticeMsgAdapter.OnSubItemClickListener itemClickListener = new NoticeMsgAdapter.OnSubItemClickListener() {
        @Override
        public void onSubItemClick(String itemAction, String itemHref, String itemAdId, String msgId) {
            SuningLog.i("NewSubscribeMsgFragment", "itemAction = " + itemAction + ",itemHref = " + itemHref + ",itemAdId = " + itemAdId);
            MessageCountTracker.getInstance().increaseCount(msgId);
            ActivityJumpUtils.dispatchPushAction(mActivity, itemAction, itemHref, itemAdId
                    , 9, false);
            if (!TextUtils.isEmpty(msgId)) {
                NoticeUtil.cancelNotification(mActivity.activity, msgId);
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the AdapterView, so positions include any header rows of the
            // list; a null item ends the click.
            PushMsgEntity pushMsgEntity = (PushMsgEntity) parent.getItemAtPosition(position);
            if (pushMsgEntity == null) {
                return;
            }
            MessageCountTracker.getInstance().increaseCount(pushMsgEntity.getMsgId());
            StatisticsTools.setClickEvent("1431106_" + pushMsgEntity.getMsgId());
            // The subscription's category type picks which of the two statistics event strings is
            // recorded; zero or negative uses the first.
            if (subscription.getCategoryType() <= 0) {
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl"
                        , "14300$@$1430008$@$143000800");
            } else {
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl"
                        , "14302$@$1430200$@$143020000");
            }
            ActivityJumpUtils.handlePushMsg(mActivity, pushMsgEntity, 9, false);
            NoticeUtil.cancelNotification(mActivity.activity, pushMsgEntity.getMsgId());
        }
    };

    /**
     * Returns true even for a null item, so the long press is consumed and no click follows it.
     */
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
            final PushMsgEntity msg = (PushMsgEntity) parent.getItemAtPosition(position);
            if (msg == null) {
                return true;
            }
            showDeleteMenu(view, msg.getMsgId());
            return true;
        }
    };

    private NoticeMsgAdapter.OnSubItemLongClickListener subItemLongClickListener = new NoticeMsgAdapter.OnSubItemLongClickListener() {
        @Override
        public void onSubItemLongClick(String msgId, View view) {
            showDeleteMenu(view, msgId);
        }
    };

    /**
     * Reuses the chat menu layout, hiding the second item and both separators so only the delete
     * entry remains. The x offset centres the text over the anchor: a 300px wide view with 80px
     * measured text gives 150 - 40 = 110. The y offset is -(height + 40dp - 69dp); at density 1
     * and a 100px view that is -71, lifting the popup so its top sits 29px below the anchor's top.
     */
    public void showDeleteMenu(View view, final String msgId) {
        //长按删除某一条消息
        final View menuView = LayoutInflater.from(mActivity.activity).inflate(
                R.layout.item_chat_menu, null);
        ViewUtils2.setViewsVisibility(View.GONE, menuView.findViewById(R.id.item_0_line),
                menuView.findViewById(R.id.item_1_line), menuView.findViewById(R.id.item_1));
        final TextView delText = ((TextView) menuView.findViewById(R.id.item_0));
        delText.setText("删除");
        int mGap = DimenUtils2.dip2px(mActivity.activity, 34 + 6);
        final PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right away; the actual removal waits for the confirm dialog in
                // deleteMsg.
                deleteMsg(msgId);
                popup.dismiss();
            }
        });
        popup.setFocusable(false);
        // Outside touch together with the non-null background drawable lets a tap outside dismiss
        // the popup, which older platform versions need a background for.
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(view
                , view.getWidth() / 2 - measureTextWidth(delText.getText().toString(), delText) / 2
                , -(view.getHeight() + mGap - DimenUtils2.dip2px(mActivity.activity, 44 + 25)));
    }

    /**
     * 测量“删除”的显示宽度
     *
     * @param text
     * @param textView
     * @return
     */
    public int measureTextWidth(String text, TextView textView) {
        // Measures the glyph bounds of the text and adds 16dp of side padding; at density 2, 40px
        // of text gives 40 + 32 = 72px.
        Rect bounds = new Rect();
        Paint paint = textView.getPaint();
        // 获取文字的边框
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() + DimenUtils2.dip2px(mActivity.activity, 8 + 8);// 文字宽度+两边的8dp的间隔
    }

    /**
     * Builds the confirm and cancel actions, then shows the dialog only when the host is resumed
     * and not finishing; otherwise the delete tap does nothing.
     */
    private void deleteMsg(final String msgId) {

        final View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row goes from the database first; lowering lastIndex (never below zero)
                // keeps the next page from skipping the row that moved into the freed offset.
                ConversationDao.deletePushMsgByMsgId(mActivity.activity, msgId);
                if (lastIndex > 0) {
                    lastIndex--;
                }
                // The emptiness check below reads msgList, not the adapter, so it reflects the
                // removal only when removeMessage edits the list the adapter was given.
                adapter.removeMessage(msgId);
                if (!TextUtils.isEmpty(msgId)) {
                    NoticeUtil.cancelNotification(mActivity.activity, msgId);
                }

                if (msgList != null && msgList.isEmpty()) {
                    setContentVisible(false);
                } else {
                    setContentVisible(true);
                }
            }
        };
        //取消删除该条消息（消息框消失）
        final View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        if (mActivity != null && !mActivity.isFinishing() && mActivity.isResumed()) {
            mActivity.showChatMessageDialog(getResources().getString(R.string.chat_dialog_confirm_mesage),
                    getResources().getString(R.string.chat_dialog_cancel), cancelListener,
                    getResources().getString(R.string.chat_dialog_del), confirmListener);
        }

    }

    private void initViews(View view) {
        // The layout must provide these three ids; setContentVisible and the list code use them
        // without null checks.
        contentLayout = view.findViewById(R.id.content_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        xListView = view.findViewById(R.id.xlistview);
        // The adapter receives msgList itself, so adding to or clearing msgList and then notifying
        // is how rows change.
        adapter = new NoticeMsgAdapter(mActivity, mActivity.activity, msgList);
        adapter.setSubItemClickListener(itemClickListener);
        adapter.setSubLongItemClickListener(subItemLongClickListener);
        xListView.setAdapter(adapter);
        // Load-more starts enabled; showMsgList switches it on or off after each page depending on
        // its size.
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);
        xListView.resetState();
        xListView.setDividerHeight(0);
        xListView.setOnItemLongClickListener(onItemLongClickListener);
        xListView.setOnItemClickListener(onItemClickListener);
        xListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        // False removes both the pull gesture and refresh, leaving only load-more.
        if (supportPullRefresh){
            xListView.setPullRefreshEnable(true);
        }else {
            xListView.setSupportPull(false);
            xListView.setPullRefreshEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        // Posted with a one second delay through mHandler; the list and offset are cleared before
        // the reload so the query starts again at offset 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearMsgList();
                loadMsgList();
                xListView.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Continues from the current lastIndex after the same one second delay.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMsgList();
                xListView.stopLoadMore();
            }
        }, 1000);
    }

    /**
     * 查询订阅号的消息列表
     */
    private void loadMsgList() {
        // With no subscription the empty page is shown and loading stops.
        if (subscription == null) {
            setContentVisible(false);
            hideLoading();
            return;
        }
        hideLoading();
        SuningLog.i("NewSubscribeMsgFragment", "getMsgList last index = " + lastIndex);
        List<PushMsgEntity> newMsgList = null;
        // Page size 10, starting at lastIndex; showMsgList uses the same 10 to decide whether more
        // pages may exist.
        newMsgList = ConversationDao.queryPushMsgsByChannelId(mActivity.activity, subscription.getSubscriptionCode(), lastIndex, 10);
        if (newMsgList != null && !newMsgList.isEmpty()){
            for (PushMsgEntity msgEntity:newMsgList){
                // Template "6" is rewritten to "102" before the adapter sees the entry.
                if ("6".equals(msgEntity.getMsgTemplet())){
                    msgEntity.setMsgTemplet("102");
                }
            }
        }
        showMsgList(newMsgList);
    }

    /**
     * 隐藏加载框
     */
    private void hideLoading() {
        mActivity.hideInnerLoadView();
    }

    private void clearMsgList() {
        // Resetting lastIndex with the list keeps offset and contents in step; the notify removes
        // old rows before the reload.
        msgList.clear();
        lastIndex = 0;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示消息列表
     *
     * @param newMsgList 数据库查询出的 PushMsgEntity消息列表
     */
    private void showMsgList(List<PushMsgEntity> newMsgList) {
        // 根据查询出的消息数量更新加载更多的状态
        if (newMsgList != null && newMsgList.size() >= 10) {
            // A full page of 10 means more rows may follow, so the load-more footer stays; 7 rows,
            // an empty or a null result show the no-more footer and disable loading.
            xListView.showLoadMoreFooter();
            xListView.setPullLoadEnable(true);
        } else {
            xListView.showNoMoreFooter();
            xListView.setPullLoadEnable(false);
        }

        //加载数据后更新UI
        if (newMsgList != null && !newMsgList.isEmpty()) {
            for (PushMsgEntity item : newMsgList) {
                // Counts every row read, expired or already present, so the offset follows
                // database rows: a page of 10 with 2 expired adds 10 to lastIndex but 8 to
                // msgList.
                lastIndex++;
                // Expired rows also get their notification cancelled and wait in expiredMsgs for
                // deletion.
                boolean isExpired = PushUtils.isTimeReached(item.getMsgTimeToLive());
                if (isExpired) {
                    expiredMsgs.add(item);
                    NoticeUtil.cancelNotification(mActivity.activity,item.getMsgId());
                } else{
                    item.setUnDisplayAvatar(true);
                    // Skips an entry already present as judged by equals, so a row seen again
                    // after shifted offsets is not shown twice.
                    if (!msgList.contains(item)){
                        msgList.add(item);
                    }
                }
            }
            // Keeps the scroll position across the invalidate, which otherwise redraws the list
            // from scratch.
            final int selectedIndex = xListView.getFirstVisiblePosition();
            adapter.notifyDataSetInvalidated();
            xListView.setSelection(selectedIndex);
            xListView.setSelected(true);
        }else {
            // An empty page decides visibility from msgList, so a load-more that returns nothing
            // keeps existing rows visible.
            updateEmptyState();
        }
    }

    /**
     * 更新空页面UI
     */
    private void updateEmptyState(){
        if (msgList != null && !msgList.isEmpty()){
            setContentVisible(true);
        }else {
            setContentVisible(false);
        }
    }

    private void setContentVisible(boolean isVisible){
        if (isVisible){
            // Exactly one of the two layouts is visible after each call.
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
            // The empty image is loaded from a resource id supplied by EbuyResManager; a failure
            // is only logged and the layouts are still switched.
            try {
                ViewUtils2.setViewBackground(emptyLayout.findViewById(R.id.empty_IV)
                        , ContextCompat.getDrawable(mActivity.activity.getApplication(), EbuyResManager.getResId(100004)));
            }catch (Exception e){
                SuningLog.w("NewSubscribeMsgFragment", e);
            }
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPagerStatistics() {
        return null;
    }

    @Override
    public String getStatisticsTitle() {
        // Subscription type 5 gets a fixed title; others join category type and name, so category
        // 2 and name "A" give "云信订阅号消息_2_A". With no subscription the title is empty.
        String name = "";
        if (subscription != null) {
            if (subscription.getSubscriptionType() == 5) {
                return "云信消息中心/品牌号主页";
            }
            name = "云信订阅号消息_" + subscription.getCategoryType()
                    + "_" + subscription.getSubscriptionName();
        }
        return name;
    }

    @Override
    public void onLoadFinished() {
    }


    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so leaving the screen in any way clears the channel's unread state.
        markMsgsRead();
    }

    /**
     * 将当前所有的消息设置为已读
     */
    private void markMsgsRead() {
        if (subscription != null){
            // Database writes happen only when the unread count is positive: messages are marked
            // read, the conversation's shown unread count is adjusted by that number, and a
            // background task refreshes the unread notice with the activity's user service.
            int numUnRead = ConversationDao.getChannelUnreadCount(mActivity.activity, subscription.getSubscriptionCode(), subscription.getCategoryType());
            SuningLog.i("NewSubscribeMsgFragment", "numUnRead = " + numUnRead);
            if (numUnRead > 0) {
                ConversationDao.updateSubscriptionMessageReadState(mActivity.activity,subscription.getSubscriptionCode(),subscription.getCategoryType(),1);
                ConversationDao.updateSubscriptionConversationShowUnreadCount(mActivity.activity, subscription.getCategoryType(), -1, numUnRead);
                UserService userService = mActivity == null ? null : mActivity.getUserService();
                TaskExecutor.execute(new UnreadNumNoticeRunnable(mActivity.activity, userService));
            }

        }
    }

    /**
     * Deletes from the database every entry collected in expiredMsgs; it runs on TaskExecutor, and
     * an exception is logged and ends the loop, leaving later rows in place.
     */
    public class TimeToUpdatePushMsgTask implements Runnable{

        @Override
        public void run() {
            SuningLog.i("NewSubscribeMsgFragment", "_class#TimeToUpdatePushMsgRunnable:start");
            //删除过期的
            try{
                if (!expiredMsgs.isEmpty()){
                    for (PushMsgEntity pushMsgEntity : expiredMsgs){
                        ConversationDao.deletePushMsgByMsgId(mActivity.activity,pushMsgEntity.getMsgId());
                    }
                }
            }catch (Exception e){
                SuningLog.e("NewSubscribeMsgFragment", "_class#TimeToUpdatePushMsgRunnable:occurred exception e = " + e);
            }
            SuningLog.i("NewSubscribeMsgFragment", "_class#TimeToUpdatePushMsgRunnable:finish");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Each back press starts a new deletion task; false is returned without handling the press
        // here.
        TaskExecutor.execute(new TimeToUpdatePushMsgTask());
        return false;
    }
}
