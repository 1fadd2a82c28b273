/*
 * Shows the chat session list: a pull-to-refresh list of conversations with three header rows (a
 * horizontal strip of floor "0" conversations, a push-permission banner and an announcement bar)
 * followed by paged product recommendations. Loading runs in ConversationLoader on TaskExecutor.
 * It reads the local database, applies mute and pin flags and posts its results to messageHandler
 * under numeric codes that handleMessage switches on. Most IM events, subscribed in onResume and
 * dropped in onPause, become handler messages of the same kind, so list edits happen in
 * handleMessage. After most changes the fragment re-sorts conversationList and hands it to the
 * adapter with setItems, then notifyDataSetChanged.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.ChatActivity;
import com.mivaro.mobile.yunxin.activity.NewSubscribeMsgActivity;
import com.mivaro.mobile.yunxin.activity.PushMessageActivity;
import com.mivaro.mobile.yunxin.activity.adapter.ConversationAdapter;
import com.mivaro.mobile.yunxin.activity.adapter.SpaceItemDecoration;
import com.mivaro.mobile.yunxin.activity.adapter.YXSessionRecyclerAdapter;
import com.mivaro.mobile.yunxin.channel.ChannelEnrollsLoader;
import com.mivaro.mobile.yunxin.common.util.NotificationHelper;
import com.mivaro.mobile.yunxin.model.Response2;
import com.mivaro.mobile.yunxin.ui.chat.ConversationCleanTask;
import com.mivaro.mobile.yunxin.ui.chat.ConversationDeleteTask;
import com.mivaro.mobile.yunxin.ui.chat.comparator.ConversationComparator;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotUserCallback;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.DisturbInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.NotifyUnreadMsgNumEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TopMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.bean.commodity.BRecommendEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.config.YunxinEnvConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.messagecenter.LoadSuccessCallback;
import com.mivaro.mobile.yunxin.ui.messagecenter.MessageCenterFullScreenView;
import com.mivaro.mobile.yunxin.ui.network.processor.MsgWithDrawProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryAllSwitchMsgProcessor;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.event.ActionMsg;
import com.mivaro.mobile.yunxin.ui.service.im.event.CancelMessageEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.DeleteConversationEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReadMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.ClickUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.TrafficStateChecker;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefresh;
import com.mivaro.mobile.yunxin.view.pullrefresh.PullToRefreshSwipeListView;
import com.mivaro.mobile.yunxin.view.pullrefresh.SwipeListView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 会话界面
 */
public class SessionsFragment extends YunxinBaseFragment {

    /**
     * Robust hot-fix hook. Every method first calls PatchProxy.proxy with its own numeric id. When
     * a patch reports isSupported, the method returns the patched result and skips its own body,
     * so the body below each guard runs only when no patch takes over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "SessionsFragment";

    // 长按菜单项
    private static final String[] emptyMenuItems = {""};
    /**
     * The long-press menu is chosen by its length. A one-item menu means its only entry deletes. A
     * two-item menu means position 0 toggles pinning and position 1 deletes. topMenuItems is
     * offered for rows already pinned and normalMenuItems for the rest.
     */
    private static final String[] normalMenuItems = {"", ""};
    private static final String[] topMenuItems = {"", ""};

    /**
     * The SuningBaseActivity's wrapped mActivity. It is the Context for DAO calls, caches,
     * notifications and the loader, and it stays null when the no-argument constructor is used.
     */
    private Activity hostActivity;
    /**
     * Null only after the no-argument constructor. In that case onCreateView closes the host
     * activity and skips initViews, so most view fields stay unset.
     */
    private SuningBaseActivity suningActivity;
    // 会话列表数据
    private List<ConversationEntity> conversationList = new ArrayList<>();
    // 会话列表
    private PullToRefreshSwipeListView pullRefreshList;
    /**
     * The refreshable view inside pullRefreshList. Its row positions include the three header rows
     * and the recommendation items, so click handlers read rows through getItemAtPosition instead
     * of indexing conversationList.
     */
    private SwipeListView listView;
    // adapter
    private ConversationAdapter sessionAdapter;
    // 消息免打扰
    private static List<DisturbInfoEntity> disturbInfoList = null;
    /**
     * Captured in onPause from the list's first visible row. refreshConversationList reuses it
     * after a reload to scroll back near the same place.
     */
    private int firstVisiblePosition = 0;
    /**
     * Computed once, when the strip adapter is first created, from the size of the first strip
     * list. openConversation forwards it to PushMessageActivity as "convergeItemSpace". It stays 0
     * if the strip never had data.
     */
    private int itemSpace;

    private TextView openButton;
    private ImageView closeButton;

    /**
     * Header row whose visibility initPushBanner decides. It is null when initViews did not run or
     * the inflater was unavailable.
     */
    private View pushBannerView;

    /**
     * Starts GONE in initViews. showAnnouncement makes it visible only when the announcement JSON
     * parses into a non-empty map.
     */
    private View announcementView;
    private TextView announcementText;

    /**
     * Holds the list index most recently passed to setSelection in refreshConversationList.
     */
    private int selectedPosition = 0;
    /**
     * Set first from UserService in initViews, then replaced by each loadUserInfo result. Draft
     * and queue placeholders are applied only while it is non-empty, because their cache keys are
     * built from it.
     */
    private String custNum;
    private Context mContext;
    /**
     * Drives the title badge. It is replaced by the total the loader sends under code 69892 and by
     * the count a deletion event carries. refreshUnreadOnNew raises it by one for each new
     * message.
     */
    private int unreadCount = 0;

    /**
     * Filled by handler code 524432. refreshConversationList appends it to every incoming list
     * until a type 5 row is deleted, which sets it back to null.
     */
    private List<ConversationEntity> adConversations = null;

    /**
     * Created lazily on the first loadRecommend call and then reused, so its page index carries
     * across pull-up loads.
     */
    private ChannelEnrollsLoader recommendLoader;
    private RecyclerView mRecyclerView;
    private YXSessionRecyclerAdapter recyclerAdapter;
    /**
     * The floor "0" list last rendered in the strip. The strip's click listener reads positions
     * from this field, not from the adapter.
     */
    private ArrayList<ConversationEntity> conversations;

    // 登录Listener
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoginResult(int resultStatus) {
            if (PatchProxy.proxy(new Object[]{new Integer(resultStatus)}, this, changeQuickRedirect, false, 22250,
                    new Class[]{int.class}, void.class).isSupported) {
                return;
            }
            SuningLog.i(TAG, "" + resultStatus);
            // The chained tests reduce to resultStatus == 3. Only that status closes the hosting
            // activity, and only when suningActivity is set; other statuses are just logged.
            if (resultStatus != 1 && resultStatus != 2 && resultStatus == 3 && suningActivity != null) {
                suningActivity.finish();
            }
        }
    };

    // 消息Listener
    private ImEventCallback messageListener = new ImEventCallback() {
        // Maps each subscribed IM action to a handler message code and sends it through
        // messageHandler, so the list work happens in handleMessage rather than on the callback's
        // thread. message.obj keeps the event itself, except for deletions, where it carries only
        // the unread number. Actions with no branch here are ignored.
        @Override
        public void onImEvent(ImEvent imEvent) {
            if (PatchProxy.proxy(new Object[]{imEvent}, this, changeQuickRedirect, false, 22266, new Class[]{ImEvent.class},
                    void.class).isSupported) {
                return;
            }
            Message message = new Message();
            message.obj = imEvent;
            if (imEvent.getAction() == ImAction.ACTION_IN_NEW_MSG) {
                message.what = 524288;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_DELETE_CONVERSATION) {
                message.what = 69892;
                // The deletion message carries only the remaining unread number. handleMessage
                // copies that number into unreadCount and rewrites the title; no row is removed on
                // this path.
                message.obj = ((DeleteConversationEvent) imEvent).getUnreadNum();
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_OUT_MSG_STATUS_CHANGED) {
                message.what = 524291;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_IN_QUEUING_MSG) {
                message.what = 524292;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_IN_NEW_PUSH_MSG) {
                message.what = 524297;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_OUT_OP_GROUP) {
                message.what = 524312;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_IN_MSG_READ) {
                message.what = 524313;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_CONVERSATION_CANCEL_QUEUE) {
                message.what = 528384;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_COMMODITY_PROJECTION_MSG) {
                message.what = 524375;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_OUT_OP_SUBSCRIPTION) {
                message.what = 32885;
                message.obj = imEvent;
                messageHandler.sendMessage(message);
            } else if (imEvent.getAction() == ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG) {
                message.what = 32886;
                messageHandler.sendMessage(message);
            } else if (imEvent instanceof CancelMessageEvent) {
                CancelMessageEvent event = (CancelMessageEvent) imEvent;
                if (event != null && event.getAction() == ImAction.ACTION_CANCEL_MESSAGE) {
                    message.what = 589891;
                    message.obj = imEvent;
                    messageHandler.sendMessage(message);
                }
            } else if (imEvent.getAction() == ImAction.ACTION_CHANNEL_AND_CHAT_MSG) {
                // Handled right here on the callback's thread, not through the handler. The first
                // row with a contact id whose channel id equals the event's parent channel id
                // takes the event's sub-channel id and chat id. No redraw is requested.
                ActionMsg eventMsg = (ActionMsg) imEvent;
                if (eventMsg != null) {
                    if (conversationList != null) {
                        for (ConversationEntity conversation : conversationList) {
                            if (conversation != null && !TextUtils.isEmpty(conversation.getContactId())) {
                                if (!TextUtils.isEmpty(conversation.getChannelId()) && conversation.getChannelId().equals(eventMsg.getParentChannelId())) {
                                    String subChannelId = eventMsg.getChannelId();
                                    String chaId = eventMsg.getChatId();
                                    conversation.setSubChannelId(subChannelId);
                                    conversation.setChatId(chaId);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (imEvent.getAction() == ImAction.ACTION_GROUP_START) {
                // On group start the chat service is told the chat is ready for this activity. The
                // list is not changed.
                if (YXBaseChatService.getInstance() != null) {
                    YXBaseChatService.getInstance().onChatReady(suningActivity);
                }
            }
        }
    };

    // 主线程handler
    private FragmentHandler messageHandler = new FragmentHandler(this);

    /**
     * Writes the unread count into the header title and caps the shown number. A count of 7 gives
     * "聊聊(7)", a count of 150 gives "聊聊(99+)", and zero or a negative count gives the bare title.
     * It calls suningActivity directly, so the activity must be set.
     */
    private void refreshTitleCount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22221, new Class[0], void.class).isSupported) {
            return;
        }
        if (unreadCount > 0) {
            String countStr;
            if (unreadCount <= 99) {
                countStr = String.valueOf(unreadCount);
            } else {
                countStr = "99+";
            }
            StringBuilder titlePrefixBuilder = new StringBuilder("聊聊").append("(").append(countStr).append(")");
            suningActivity.setHeaderTitle(titlePrefixBuilder);
        } else {
            suningActivity.setHeaderTitle("聊聊");
        }
    }

    /**
     * Leaves suningActivity and hostActivity null. onCreateView then closes the host activity
     * instead of building the list.
     */
    public SessionsFragment() {

    }

    /**
     * Stores the owning activity and its wrapped mActivity. Nearly every DAO, cache, statistics
     * and navigation call in this class goes through these two references.
     */
    public SessionsFragment(SuningBaseActivity activity) {
        super(activity);
        suningActivity = activity;
        hostActivity = activity.mActivity;
    }

    /**
     * Handles every handler message: those from messageListener, ConversationLoader, the
     * clear-unread title click and the delayed pull-down stop. All messages are dropped while the
     * activity or its mActivity is missing or finishing, so late background results cannot touch
     * views that are going away.
     */
    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22220, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        if (suningActivity == null || suningActivity.mActivity == null || suningActivity.isFinishing() || suningActivity.mActivity.isFinishing()) {
            SuningLog.w(TAG, "");
            return;
        }
        // Code 69888 ends the pull-down spinner. Pull-down posts it 2000 ms later whether or not
        // loading has finished.
        if (msg.what == 69888) {
            pullRefreshList.onRefreshComplete();
        } else if (msg.what == 69889) {
            // Code 69889 carries the loader's full conversation list. The loading view is hidden
            // first, even when the list is null.
            suningActivity.hideInnerLoadView();
            if (msg.obj != null) {
                refreshConversationList((List<ConversationEntity>) msg.obj);
            }
        } else if (msg.what == 69890) {
            // Code 69890 carries the loader's floor "0" list for the horizontal strip.
            if (msg.obj != null) {
                renderConversations((ArrayList<ConversationEntity>) msg.obj);
            }
        } else if (msg.what == 69892) {
            if (msg.obj != null) {
                unreadCount = (Integer) msg.obj;
                refreshTitleCount();
            }
        } else if (msg.what == 524288 || msg.what == 524375) {
            // 新消息、商品卡片消息
            if (msg.obj != null) {
                // New chat messages and commodity card messages share one path. The event's
                // MsgEntity updates the matching row or adds a new one.
                refreshUnreadOnNew(((ReceiveMsgEvent) msg.obj).getMsgEntity());
            }
        } else if (msg.what == 524297) {
            if (msg.obj != null) {
                onPushMessage((ReceiveMsgEvent) msg.obj);
            }
        } else if (msg.what == 524291) {
            // 更新最近消息状态
            if (msg.obj != null) {
                SendMsgEvent event = (SendMsgEvent) msg.obj;
                // Chat types "2" and "3" are point-to-point sends and update rows matched by
                // contact. Any other chat type updates rows matched by channel.
                if (!"3".equals(event.getChatType()) && !"2".equals(event.getChatType())) {
                    updateMessageStatus((SendMsgEvent) msg.obj);
                } else {
                    updateContactMessageStatus((SendMsgEvent) msg.obj);
                }
            }
        } else if (msg.what == 524313) {
            // Only a ReadMsgEvent payload leads to recounting a row's unread number; any other
            // payload under this code is ignored.
            if (msg.obj != null && msg.obj instanceof ReadMsgEvent) {
                updateUnreadCount((ReadMsgEvent) msg.obj);
            }
        } else if (msg.what == 528384) {
            // Queue cancellation, subscription changes, message withdrawal and the
            // clear-all-unread click all rebuild the list from the database with forceRefresh
            // true, so mute flags are applied again.
            TaskExecutor.execute(new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true));
        } else if (msg.what == 32885 || msg.what == 32886) {
            TaskExecutor.execute(new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true));
        } else if (msg.what == 524292) {
            // Queuing messages only redraw the existing rows; nothing is reloaded.
            if (sessionAdapter != null) {
                sessionAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 589891) {
            TaskExecutor.execute(new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true));
        } else if (msg.what == 524384) {
            // 公告信息
            if (msg.obj != null && msg.obj instanceof String) {
                // A String payload is parsed as announcement JSON; any other payload hides the
                // bar. Both paths then refresh the stored announcement state.
                showAnnouncement((String) msg.obj);
                ChatUtils2.refreshAnnouncementState(hostActivity);
            } else {
                showAnnouncement("");
                ChatUtils2.refreshAnnouncementState(hostActivity);
            }
        } else if (msg.what == 524432 && msg.obj != null) {
            // Stores the ad rows so the reload below appends them. When the list is non-empty, an
            // exposure is logged for the first ad's click URL.
            adConversations = (List<ConversationEntity>) msg.obj;
            if (adConversations != null && !adConversations.isEmpty()) {
                StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$targeturl",
                        "" + adConversations.get(0).getApsClickUrl());
            }
            TaskExecutor.execute(new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22222, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(TAG, "");
    }

    /**
     * Inflates the layout and builds the views only when suningActivity exists. initPushBanner,
     * applyFestivalTheme and loadRecommend run after initViews because they use the header views
     * and pullRefreshList that initViews creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 22223, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = inflater.inflate(R.layout.activity_sessions, container, false);
        // Without an owning activity there is nothing to bind to, so the host activity is closed.
        // The view is still returned.
        if (suningActivity == null) {
            SuningLog.i(TAG, "mActivity is null");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (suningActivity != null) {
            mContext = suningActivity.mActivity;
            // 加载view数据
            initViews(view);
        }
        // 显示或隐藏推送提示
        initPushBanner();

        // 应用节日主题（如有）
        applyFestivalTheme();

        // When TrafficStateChecker reports abnormal traffic, the chat service is told the chat is
        // ready as soon as the view exists.
        if (TrafficStateChecker.isTrafficAbnormal(suningActivity) && YXBaseChatService.getInstance() != null) {
            YXBaseChatService.getInstance().onChatReady(suningActivity);
        }

        // 加载推荐商品
        loadRecommend(true);

        return view;
    }

    /**
     * Shows the loading view, restyles the title, subscribes to IM events and then asks for the
     * user. A non-empty custNum starts two loads. One runs at once with forceRefresh false. The
     * other runs after the mute list arrives, with forceRefresh true, and applies mute state.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22224, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        SuningLog.i(TAG, "");
        showProgress();
        initTitleBar();

        // 注册消息监听
        ImEventBus.getInstance().registerMessageEventListener(new ImAction[]{ImAction.ACTION_IN_NEW_MSG, ImAction.ACTION_DELETE_CONVERSATION, ImAction.ACTION_OUT_MSG_STATUS_CHANGED, ImAction.ACTION_IN_QUEUING_MSG, ImAction.ACTION_IN_NEW_PUSH_MSG, ImAction.ACTION_OUT_OP_GROUP, ImAction.ACTION_IN_MSG_READ, ImAction.ACTION_CONVERSATION_CANCEL_QUEUE,
                ImAction.ACTION_CANCEL_MESSAGE, ImAction.ACTION_COMMODITY_PROJECTION_MSG,
                ImAction.ACTION_OUT_OP_SUBSCRIPTION, ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG, ImAction.ACTION_CHANNEL_AND_CHAT_MSG, ImAction.ACTION_GROUP_CONVERSATION_UPDATE, ImAction.ACTION_GROUP_START}, messageListener);

        if (suningActivity != null) {
            suningActivity.loadUserInfo(new RobotUserCallback() {
                @Override
                public void onUserInfo(YXUserInfo yxUserInfo) {
                    if (PatchProxy.proxy(new Object[]{yxUserInfo}, this, changeQuickRedirect, false, 22267,
                            new Class[]{YXUserInfo.class}, void.class).isSupported) {
                        return;
                    }
                    if (yxUserInfo != null) {
                        // custNum is replaced by the resolved user's number before either load
                        // starts, because draft and queue placeholders need it for their cache
                        // keys.
                        custNum = yxUserInfo.custNum;
                        if (!TextUtils.isEmpty(custNum)) {
                            // Under abnormal traffic, floor data is also requested from the chat
                            // service once a user is known.
                            if (TrafficStateChecker.isTrafficAbnormal(suningActivity) && YXBaseChatService.getInstance() != null) {
                                YXBaseChatService.getInstance().requestFloorData(suningActivity);
                            }
                            dismissProgress();
                            // 查询消息免打扰数据
                            QueryAllSwitchMsgProcessor queryAllSwitchMsgProcessor = new QueryAllSwitchMsgProcessor(mContext, new QueryAllSwitchMsgProcessor.DisturbListCallback() {
                                @Override
                                public void onDisturbListLoaded(List<DisturbInfoEntity> list) {
                                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22269,
                                            new Class[]{List.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // When the server query returns null, the app falls back to
                                    // mute users stored locally. The result goes into the static
                                    // disturbInfoList, which ConversationLoader reads on its own
                                    // thread during forced loads.
                                    if (list == null) {
                                        disturbInfoList = ConversationDao.queryMuteUsers(mContext);
                                    } else {
                                        disturbInfoList = list;
                                    }
                                    SuningLog.i(TAG, "disturbInfoEntityList=" + String.valueOf(disturbInfoList));
                                    // 查询被撤回的消息
                                    MsgWithDrawProcessor msgWithDrawProcessor = new MsgWithDrawProcessor(hostActivity);
                                    // Withdrawn messages are requested for the stored customer
                                    // number before the forced reload is queued.
                                    msgWithDrawProcessor.requestMessageWithdraw(ConversationDao.getCustNum(hostActivity));

                                    ConversationLoader conversationLoader = new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true);
                                    TaskExecutor.execute(conversationLoader);
                                }
                            });
                            queryAllSwitchMsgProcessor.queryAllSwitchMsg();

                            // This load starts before the mute query answers, so the list appears
                            // quickly without mute flags. The forced load queued in the callback
                            // above later supersedes it.
                            ConversationLoader conversationLoader = new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, false);
                            TaskExecutor.execute(conversationLoader);
                        } else {
                            dismissProgress();
                        }
                    }
                }

                @Override
                public boolean canHandle() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22268,
                            new Class[0], boolean.class);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    // Hides the loading view on every call before deferring to the base class, so
                    // the loading view does not stay up when the callback declines.
                    dismissProgress();
                    return super.canHandle();
                }
            });
        }
    }

    /**
     * 显示或者隐藏推送提示
     */
    private void initPushBanner() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22225, new Class[0], void.class).isSupported) {
            return;
        }
        // A stored hide time of 0 means the banner was never closed. A time still in the future
        // means the user closed it and the quiet period has not yet ended.
        long hideTime = ChatUtils2.getBannerHideTime(hostActivity);
        // 缓存时间未到时不显示
        if (hideTime != 0 && System.currentTimeMillis() <= hideTime) {
            ViewUtils2.setViewVisibility(pushBannerView, View.GONE);
        } else if (NotificationHelper.isPushEnabled(hostActivity)) {
            ViewUtils2.setViewVisibility(pushBannerView, View.GONE);
        } else {
            ViewUtils2.setViewVisibility(pushBannerView, View.VISIBLE);
            StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid", "");
            openButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22270,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");
                    // The open button sends the user to the system notification settings; it does
                    // not hide the banner itself.
                    NotificationHelper.openNotificationSettings(hostActivity);
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22251,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
                    ViewUtils2.setViewVisibility(pushBannerView, View.GONE);
                    // Closing stores a hide-until time: now plus 604800000 ms (seven days) or
                    // 600000 ms (ten minutes), chosen by SuningUrl.ENVIRONMENT. initPushBanner
                    // keeps the banner hidden until that time passes.
                    long curTime = System.currentTimeMillis()
                            + ("".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? 604800000L : 600000L);
                    ChatUtils2.setBannerHideTime(hostActivity, curTime);
                }
            });
        }
    }

    /**
     * 显示或者隐藏公告信息
     */
    private void showAnnouncement(String announcementStr) {
        if (PatchProxy.proxy(new Object[]{announcementStr}, this, changeQuickRedirect, false, 22226, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // An empty or null string hides the bar without parsing.
        if (TextUtils.isEmpty(announcementStr)) {
            ViewUtils2.setViewsVisibility(View.GONE, new View[]{announcementView});
            return;
        }

        final HashMap<String, String> announcementMap = parseAnnouncement(announcementStr);
        // parseAnnouncement returns null for a string that is not a JSON object, which also hides
        // the bar.
        if (announcementMap == null || announcementMap.isEmpty()) {
            ViewUtils2.setViewsVisibility(View.GONE, new View[]{announcementView});
            return;
        }

        // The announcement is recorded as shown before it becomes visible.
        ChatUtils2.markAnnouncementShown(hostActivity, announcementStr);
        ViewUtils2.setViewsVisibility(View.VISIBLE, new View[]{announcementView});

        StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$targeturl", "");

        // Absent keys were stored as empty strings, so the bar can show empty text when only
        // navigation fields are present.
        announcementText.setText(announcementMap.get("content"));
        announcementView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22252,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");

                // pageAction "2" routes with pageUrl as the second parameter. pageAction "1"
                // routes with pageUrl and pageParam. Any other value records the click and
                // navigates nowhere.
                String pageAction = announcementMap.get("pageAction");
                String pageUrl = announcementMap.get("pageUrl");
                String pageParam = announcementMap.get("pageParam");

                if ("2".equals(pageAction)) {
                    ActivityJumpUtils.routePage(suningActivity.mActivity, 9, "", pageUrl, null);
                } else if ("1".equals(pageAction)) {
                    ActivityJumpUtils.routePage(suningActivity.mActivity, 9, pageUrl, pageParam, null);
                }
            }
        });
    }

    /**
     * Copies the four announcement fields from the JSON into a map. optString yields "" for absent
     * keys, so any valid JSON object gives a map with all four keys. A malformed string is caught
     * and yields null.
     */
    private HashMap<String, String> parseAnnouncement(String announcementStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{announcementStr}, this, changeQuickRedirect, false, 22227,
                new Class[]{String.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        try {
            HashMap<String, String> announcementMap = new HashMap<String, String>(4);
            JSONObject object = new JSONObject(announcementStr);

            String content = object.optString("content");
            String pageAction = object.optString("pageAction");
            String pageUrl = object.optString("pageUrl");
            String pageParam = object.optString("pageParam");

            announcementMap.put("content", content);
            announcementMap.put("pageAction", pageAction);
            announcementMap.put("pageUrl", pageUrl);
            announcementMap.put("pageParam", pageParam);

            return announcementMap;
        } catch (Throwable throwable) {
        }

        return null;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        // Runs on every resume. It sets the dark title colour, the title text and the normal
        // clear-unread icon, and points the icon's click at titleClickListener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22228, new Class[0], void.class).isSupported) {
            return;
        }
        TextView title = (TextView) suningActivity.findViewById(R.id.title);
        title.setTextColor(Color.parseColor("#FF222222"));
        title.setText("聊聊");
        // 清除全部未读入口
        ImageView titleMiddleIv = (ImageView) suningActivity.findViewById(R.id.title_middle_iv);
        titleMiddleIv.setVisibility(View.VISIBLE);
        titleMiddleIv.setImageResource(R.drawable.icon_festival_clear_unread_normal);
        titleMiddleIv.setOnClickListener(titleClickListener);
    }

    /**
     * 标题栏点击事件：清除全部未读
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22253, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }

            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "");

            // Counts unread messages in the database. If any exist, all are marked read and code
            // 528384 is posted, which rebuilds the list with forceRefresh true. Otherwise a toast
            // is shown and nothing changes.
            int unreadNum = ConversationDao.queryUnreadMsgNum(hostActivity);
            if (unreadNum > 0) {
                ConversationDao.markAllRead(hostActivity);
                Message message = Message.obtain();
                message.what = 528384;
                messageHandler.sendMessage(message);
            } else {
                suningActivity.displayToast("暂无未读消息");
            }
        }
    };

    /**
     * Both progress helpers do nothing when suningActivity is null.
     */
    private void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22229, new Class[0], void.class).isSupported) {
            return;
        }
        if (suningActivity != null) {
            suningActivity.hideInnerLoadView();
        }
    }

    private void showProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22230, new Class[0], void.class).isSupported) {
            return;
        }
        if (suningActivity != null) {
            suningActivity.showInnerLoadView();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22231, new Class[0], void.class).isSupported) {
            return;
        }
        SuningLog.i(TAG, "");
        super.onPause();
        // The scroll position is saved before unsubscribing; refreshConversationList reuses it on
        // the next load.
        firstVisiblePosition = listView != null ? listView.getFirstVisiblePosition() : 0;
        // Pairs with the registration in onResume, so IM events are not handled while the fragment
        // is paused.
        ImEventBus.getInstance().unregisterMessageEventListener(messageListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 22232, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        SuningLog.i(TAG, "");
        super.onSaveInstanceState(outState);

        outState.putString("", custNum);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22233, new Class[0], void.class).isSupported) {
            return;
        }
        SuningLog.i(TAG, "");
        // Clears the handler's queued callbacks and messages, so results already waiting from a
        // loader or the pull-down delay never run after destruction.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 加载view
     *
     * @param v
     */
    private void initViews(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22234, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        pullRefreshList = (PullToRefreshSwipeListView) v.findViewById(R.id.pull_refresh_list);

        // 消息中心推荐模块开关
        boolean isMsgCenterRecSwitch = YxSwitchConfig.getInstance().getSwitch(hostActivity,
                "msgCenterRecSwitch_android", true);

        // With the recommendation switch on, both pull directions are enabled so pull-up can page
        // recommendations; otherwise only pull-down refresh works.
        pullRefreshList.setMode(isMsgCenterRecSwitch ? PullToRefresh.PullMode.BOTH : PullToRefresh.PullMode.PULL_FROM_START);
        pullRefreshList.setOnRefreshListener(new PullToRefresh.Callback<SwipeListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefresh<SwipeListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 22254,
                        new Class[]{PullToRefresh.class}, void.class).isSupported) {
                    return;
                }
                // Pull-down reloads the user and, when custNum is non-empty, rebuilds the list
                // with forceRefresh true. It also restarts recommendations from the first page.
                if (suningActivity != null) {
                    suningActivity.loadUserInfo(new RobotUserCallback() {
                        @Override
                        public void onUserInfo(YXUserInfo yxUserInfo) {
                            if (PatchProxy.proxy(new Object[]{yxUserInfo}, this, changeQuickRedirect, false, 22256,
                                    new Class[]{YXUserInfo.class}, void.class).isSupported) {
                                return;
                            }
                            if (yxUserInfo != null) {
                                custNum = yxUserInfo.custNum;
                                if (!TextUtils.isEmpty(custNum)) {
                                    ConversationLoader conversationLoader = new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true);
                                    TaskExecutor.execute(conversationLoader);
                                }
                            }
                        }

                        @Override
                        public boolean canHandle() {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    22257, new Class[0], boolean.class);
                            if (proxyResult.isSupported) {
                                return (Boolean) proxyResult.result;
                            }
                            return super.canHandle();
                        }
                    });
                }
                // The spinner is stopped by code 69888 after 2000 ms whatever the load state; a
                // recommendation callback may stop it sooner.
                messageHandler.sendEmptyMessageDelayed(69888, 2000L);

                loadRecommend(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefresh<SwipeListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect, false, 22255,
                        new Class[]{PullToRefresh.class}, void.class).isSupported) {
                    return;
                }
                // Pull-up fetches only the next recommendation page; conversations are not
                // reloaded.
                loadRecommend(false);
            }
        });
        listView = (SwipeListView) pullRefreshList.getRefreshableView();
        listView.setFooterDividersEnabled(true);

        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Header rows are added in this order: strip, push banner, announcement. If the inflater
        // service is null all three are skipped, and the later banner and announcement code finds
        // null views.
        if (inflater != null) {
            // 营销块展示
            View recyclerView = inflater.inflate(R.layout.session_recyclerview_header, null);
            mRecyclerView = (RecyclerView) recyclerView.findViewById(R.id.yx_session_recycle_view);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);

            listView.addHeaderView(recyclerView);

            // 推送提示View
            pushBannerView = inflater.inflate(R.layout.item_view_push, null);
            openButton = (TextView) pushBannerView.findViewById(R.id.open_tv);
            closeButton = (ImageView) pushBannerView.findViewById(R.id.close_iv);

            // The banner is switched between VISIBLE and GONE inside this wrapper, so the wrapper
            // row itself stays in the list.
            LinearLayout layout = new LinearLayout(hostActivity);
            // -1 is MATCH_PARENT. The banner row is 108 px high with an 18 px bottom margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 108);
            layoutParams.setMargins(0, 0, 0, 18);
            pushBannerView.setLayoutParams(layoutParams);
            layout.addView(pushBannerView);

            listView.addHeaderView(layout);

            // 公告View
            announcementView = inflater.inflate(R.layout.item_view_announcement, null);
            announcementText = (TextView) announcementView.findViewById(R.id.session_announcement_tv);

            LinearLayout announcementLayout = new LinearLayout(hostActivity);
            LinearLayout.LayoutParams announcementLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            announcementView.setLayoutParams(announcementLayoutParams);
            announcementLayout.addView(announcementView);

            listView.addHeaderView(announcementLayout);
            // The announcement stays hidden until showAnnouncement receives valid data.
            ViewUtils2.setViewsVisibility(View.GONE, new View[]{announcementView});
        }

        // custNum comes from the logged-in user service here. loadUserInfo in onResume replaces it
        // later.
        if (suningActivity.getUserService() != null) {
            UserService service = suningActivity.getUserService();
            custNum = service == null ? "" : service.getCustNum();
        }

        // adapter
        sessionAdapter = new ConversationAdapter(mContext, conversationList, custNum);

        // The adapter gets the current conversationList object. refreshConversationList later
        // assigns new lists, so every update calls setItems before notifying.
        pullRefreshList.setAdapter(sessionAdapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)},
                        this, changeQuickRedirect, false, 22258,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                // Position 0 and positions outside the adapter count are consumed with no menu.
                // Header rows and recommendation items are not ConversationEntity objects, so they
                // leave conversation null and also get no menu.
                int count = parent.getCount();
                if (position <= 0 || position >= count) {
                    return true;
                }

                Object obj = parent.getItemAtPosition(position);
                final ConversationEntity conversation;
                if (obj instanceof ConversationEntity)
                    conversation = (ConversationEntity) obj;
                else {
                    conversation = null;
                }

                if (suningActivity != null && !suningActivity.isFinishing() && isResumed() && conversation != null) {
                    String[] items = emptyMenuItems;
                    // Only floor "2" rows that are not type 5 get a two-item menu, chosen by their
                    // pin state; every other row gets the one-item delete menu. Channel "1" gets
                    // no menu, but the long press is still consumed.
                    if ("2".equals(conversation.getFloorType()) && 5 != conversation.getConversationType()) {
                        if (conversation.getIsTop() == 1) {
                            items = topMenuItems;
                        } else {
                            items = normalMenuItems;
                        }
                    }
                    if ("1".equals(conversation.getChannelId())) {
                        return true;
                    }
                    final int menuCount = items.length;
                    suningActivity.showListItemsDialog(items, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                                    changeQuickRedirect, false, 22259,
                                    new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                                return;
                            }
                            // The choice is read through menuCount, captured when the dialog
                            // opened, so a later change to the row cannot switch the meaning of a
                            // position.
                            if (menuCount == 1) {
                                if (position == 0) {
                                    StatisticsTools.setClickEvent("");
                                    deleteConversation(conversation);
                                }
                            } else {
                                if (position == 0) {
                                    // 置顶或取消置顶
                                    for (ConversationEntity entity : conversationList) {
                                        if (entity.equals(conversation)) {
                                            if (entity.getIsTop() == 0) {
                                                entity.setIsTop(1);
                                                entity.setTopTime(DataUtils.getServerTimeMillis());
                                                ConversationDao.insertMsgTop(mContext, entity.getChannelId(),
                                                        DataUtils.getServerTimeMillis());
                                            } else {
                                                entity.setIsTop(0);
                                                entity.setTopTime(0L);
                                                ConversationDao.deleteMsgTopByChannelId(mContext,
                                                        entity.getChannelId());
                                            }
                                        }
                                    }
                                    sortConversations();
                                    sessionAdapter.setItems(conversationList);
                                    sessionAdapter.notifyDataSetChanged();
                                } else {
                                    StatisticsTools.setClickEvent("");
                                    deleteConversation(conversation);
                                }
                            }
                        }
                    });

                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                        changeQuickRedirect, false, 22260,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    return;
                }
                // Taps that ClickUtils reports as too fast are ignored.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Object obj = parent.getItemAtPosition(position);
                ConversationEntity entity = null;
                BRecommendEntity brecBean = null;

                if (obj instanceof ConversationEntity) {
                    entity = (ConversationEntity) obj;
                } else if (obj instanceof BRecommendEntity) {
                    brecBean = (BRecommendEntity) obj;
                }

                if (entity != null) {
                    if ("1".equals(entity.getFloorType())) {
                        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
                    } else if ("2".equals(entity.getFloorType())) {
                        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
                    }

                    // Type 5 ad rows open the product page from their click URL instead of a chat
                    // screen.
                    if (5 == entity.getConversationType()) {
                        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
                        ActivityJumpUtils.openGoodsDetail(suningActivity.mActivity, entity.getApsClickUrl());
                    } else {
                        openConversation(entity, false);
                    }
                }

                // 点击跳到商品详情页
                if (brecBean != null) {
                    // The link is built from the shop and product codes. For example, shop "0001"
                    // and product "123" give "0001/123.html?adTypeCode=1013&adId=123_0001".
                    String srcUrl = "" + brecBean.getIShopCode() + "/" + brecBean.getIProductCode()
                            + ".html?adTypeCode=1013&adId=" + brecBean.getIProductCode() + "_" + brecBean.getIShopCode();
                    StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid",
                            "" + brecBean.getIProductCode() + "$@$" + brecBean.getIShopCode());

                    ActivityJumpUtils.openGoodsDetail(suningActivity, srcUrl);
                }
            }
        });
    }

    // 营销块展示
    private void renderConversations(ArrayList<ConversationEntity> list) {
        // Renders the floor "0" conversations in the horizontal strip. An empty or null list shows
        // the no-conversation background and returns, leaving the strip and its adapter as they
        // were. Otherwise an exposure is logged per index and the list is sorted in place by
        // blockSort, with numeric channel id breaking ties. Example: blockSort "1" precedes "2",
        // and for equal blockSort, channel "9" precedes "10" because the ids are compared as
        // numbers, not strings.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22236, new Class[]{ArrayList.class},
                void.class).isSupported) {
            return;
        }
        if (list == null || list.isEmpty()) {
            SuningLog.w(TAG, "");
            // 无数据时显示无会话背景
            toggleNoTopView(false);
            return;
        } else {
            toggleNoTopView(true);
        }

        conversations = list;
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);

            if (conversations != null && conversations.size() > 0) {
                for (int i = 0, size = conversations.size(); i < size; i++) {
                    StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$targeturl", "" + i);
                }
            }
        }
        // 按照定位顺序排好
        try {
            Collections.sort(conversations, new Comparator<ConversationEntity>() {
                @Override
                public int compare(ConversationEntity o1, ConversationEntity o2) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o1, o2}, this,
                            changeQuickRedirect, false, 22261,
                            new Class[]{ConversationEntity.class, ConversationEntity.class}, int.class);
                    if (proxyResult.isSupported) {
                        return (Integer) proxyResult.result;
                    }
                    int value = Integer.valueOf(StringUtils2.safeParseInt(o1.getBlockSort())).compareTo((Integer.valueOf(StringUtils2.safeParseInt(o2.getBlockSort()))));

                    if (value == 0) {
                        return Integer.valueOf(StringUtils2.safeParseInt(o1.getChannelId())).compareTo(Integer.valueOf(StringUtils2.safeParseInt(o2.getChannelId())));
                    } else {
                        return value;
                    }
                }
            });
        } catch (Exception e) {

        }

        // The adapter, its click listener and the item spacing are created only once. Later
        // renders only swap the list, so the spacing stays based on the size of the first list.
        if (recyclerAdapter == null) {
            // 计算各项间距
            itemSpace = ViewUtils2.getMaxItemCount(getActivity(), conversations.size());
            if (itemSpace > 0) {
                mRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace));
            }

            recyclerAdapter = new YXSessionRecyclerAdapter(conversations);

            recyclerAdapter.setOnItemClickListener(new YXSessionRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false,
                            22262, new Class[]{View.class, int.class}, void.class).isSupported) {
                        return;
                    }
                    // The position is checked against the current strip list, which may have
                    // shrunk since the adapter was built.
                    if (conversations != null && position < conversations.size()) {
                        ConversationEntity conversation = conversations.get(position);
                        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "" + position);
                        openConversation(conversation, false);
                    }
                }
            });

            if (mRecyclerView != null) {
                mRecyclerView.setAdapter(recyclerAdapter);
            }

        } else {
            recyclerAdapter.setConversations(conversations);
        }

    }

    /**
     * 有数据隐藏无会话背景，无数据显示
     *
     * @param hasData
     */
    private void toggleNoTopView(boolean hasData) {
        // Passing true hides the no-conversation background and passing false shows it. The view
        // is looked up on suningActivity, so the activity must be set.
        if (PatchProxy.proxy(new Object[]{new Byte(hasData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22235,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (hasData) {
            suningActivity.findViewById(R.id.session_bg_no_top_conversation).setVisibility(View.GONE);
        } else {
            suningActivity.findViewById(R.id.session_bg_no_top_conversation).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新会话列表
     *
     * @param list
     */
    private void refreshConversationList(List<ConversationEntity> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22237, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        // The ad rows are added to the loader's own list object. When the loader sent null, the ad
        // list is used directly.
        if (list != null) {
            if (adConversations != null && !adConversations.isEmpty()) {
                list.addAll(adConversations);
            }
        } else {
            list = adConversations;
        }
        // With nothing to show, conversationList becomes a new empty list and the adapter is
        // cleared.
        if (list == null || list.isEmpty()) {
            SuningLog.w(TAG, "");
            conversationList = new ArrayList<ConversationEntity>();
            sessionAdapter.setItems(conversationList);
            sessionAdapter.notifyDataSetChanged();
            return;
        }

        // The activity and adapter are checked only after the empty case; an empty result still
        // clears the adapter.
        if (suningActivity == null || suningActivity.isFinishing() || sessionAdapter == null) {
            SuningLog.w(TAG, "");
            return;
        }
        conversationList = list;

        if (!TextUtils.isEmpty(custNum)) {
            // Drafts are applied before queue placeholders, so a channel row that has both ends up
            // showing the queue placeholder.
            applyLocalDrafts();
            applyQueueStatus();
        }
        sortConversations();
        sessionAdapter.setItems(conversationList);
        int conversationCount = conversationList.size();
        // The position saved in onPause is taken as an index into the new list. When it is in
        // range, the list scrolls to the first entry equal to the one at that index.
        if (conversationCount > 0 && firstVisiblePosition < conversationCount) {
            ConversationEntity conversation = conversationList.get(firstVisiblePosition);
            if (conversation != null) {
                selectedPosition = conversationList.indexOf(conversation);
                if (selectedPosition >= 0 && selectedPosition <= conversationList.size() - 1) {
                    listView.setSelection(selectedPosition);
                }
            }
        }
        sessionAdapter.notifyDataSetChanged();
    }

    // 写入排队中
    private void applyQueueStatus() {
        // For each non-service row with a cached queue entry, replaces the last message with a
        // placeholder: type "100", status 4, direction 0 and empty content. The cache value is
        // split on commas and needs at least two parts. The second part is parsed as a time, and a
        // result of 0 skips the row. The placeholder keeps the later of the last message time and
        // the queue time: a last message at 1000 with a queue time of 900 keeps 1000.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22238, new Class[0], void.class).isSupported) {
            return;
        }
        for (ConversationEntity entity : conversationList) {
            if (ConversationUtils.isServiceConversation(entity)) {
                continue;
            }
            String key = ChatUtils2.buildCacheKey(custNum, entity.getChannelId(), "queue");
            String value = ChatUtils2.readQueueCache(mContext, key);
            if (!TextUtils.isEmpty(value)) {
                String[] values = value.split(",");
                if (values.length >= 2) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgContent("");
                    msgEntity.setMsgType("100");
                    msgEntity.setMsgStatus(4);
                    msgEntity.setMsgDirect(0);
                    long queueTime = DataUtils.parseTimeToLong(values[1]);
                    if (queueTime != 0) {
                        MsgEntity lastEntity = entity.getLastMsgEntity();
                        if (lastEntity != null && lastEntity.getMsgTime() > queueTime) {
                            msgEntity.setMsgTime(lastEntity.getMsgTime());
                        } else {
                            msgEntity.setMsgTime(queueTime);
                        }
                        entity.setLastMsgEntity(msgEntity);
                    }
                }
            }
        }
    }

    /**
     * 写入草稿
     */
    private void applyLocalDrafts() {
        // Service rows use their own draftContent and keep their lastMsgTime. Other rows read the
        // "nosave" cache entry: split on commas, the first part becomes the content and the second
        // the time, and a parsed time of 0 leaves the row unchanged. Draft placeholders use type
        // "100" and status 0, unlike queue placeholders, which use status 4.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22239, new Class[0], void.class).isSupported) {
            return;
        }
        for (ConversationEntity entity : conversationList) {
            if (ConversationUtils.isServiceConversation(entity)) {
                if (!TextUtils.isEmpty(entity.getDraftContent())) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.setMsgDirect(0);
                    msgEntity.setMsgContent(entity.getDraftContent());

                    msgEntity.setMsgType("100");
                    msgEntity.setMsgDirect(0);
                    msgEntity.setMsgStatus(0);
                    msgEntity.setMsgTime(entity.getLastMsgTime());

                    entity.setLastMsgEntity(msgEntity);
                }
            } else {
                String key = ChatUtils2.buildCacheKey(custNum, entity.getChannelId(), "nosave");
                String value = ChatUtils2.readDraftCache(mContext, key);
                if (!TextUtils.isEmpty(value)) {
                    String[] values = value.split(",");
                    if (values.length >= 2) {
                        MsgEntity msgEntity = new MsgEntity();
                        msgEntity.setMsgDirect(0);
                        msgEntity.setMsgContent(values[0]);

                        msgEntity.setMsgType("100");
                        msgEntity.setMsgDirect(0);
                        msgEntity.setMsgStatus(0);
                        long draftTime = DataUtils.parseTimeToLong(values[1]);
                        if (draftTime != 0) {
                            msgEntity.setMsgTime(draftTime);

                            entity.setLastMsgEntity(msgEntity);
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新会话列表顺序
     */
    private void sortConversations() {
        // Rebuilds conversationList in place from four blocks: rows with showUp 0, then pinned
        // rows among the others, then type 5 rows, then the remaining rows. Each block is ordered
        // by ConversationComparator, and null entries are dropped. Pinning only lifts rows whose
        // showUp is not 0, and type 5 rows land after the pinned block whatever their pin flag.
        // Example: A (showUp 0), B (showUp 1, pinned), C (type 5) and D (showUp 1) come out as A,
        // B, C, D.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22240, new Class[0], void.class).isSupported) {
            return;
        }
        List<ConversationEntity> noShowUpList = new ArrayList<ConversationEntity>();
        List<ConversationEntity> showUpList = new ArrayList<ConversationEntity>();
        List<ConversationEntity> expertChatList = new ArrayList<ConversationEntity>();
        List<ConversationEntity> normalConversationList = new ArrayList<ConversationEntity>();
        for (ConversationEntity entity : conversationList) {
            if (entity == null) {
                continue;
            }

            if (5 == entity.getConversationType()) {
                expertChatList.add(entity);
                continue;
            }

            if (entity.getShowUp() == 0) {
                noShowUpList.add(entity);
            } else {
                showUpList.add(entity);
                normalConversationList.add(entity);
            }
        }

        Collections.sort(noShowUpList, new ConversationComparator());
        Collections.sort(showUpList, new ConversationComparator());
        Collections.sort(normalConversationList, new ConversationComparator());

        // clear works on the list itself, so conversationList must be modifiable; the blocks were
        // copied out before this point.
        conversationList.clear();

        if (!noShowUpList.isEmpty()) {
            conversationList.addAll(noShowUpList);
        }

        // 置顶的会话放在前面
        if (!showUpList.isEmpty()) {
            for (ConversationEntity entity : showUpList) {
                if (entity.getIsTop() == 1) {
                    conversationList.add(entity);
                    // normalConversationList started as a copy of showUpList. Removing the pinned
                    // rows leaves only unpinned ones for the last block.
                    normalConversationList.remove(entity);
                }
            }
        }

        if (!expertChatList.isEmpty()) {
            conversationList.addAll(expertChatList);
        }

        // 其余会话
        conversationList.addAll(normalConversationList);
    }

    /**
     * 删除会话
     *
     * @param conversation
     */
    private void deleteConversation(ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 22241, new Class[]{ConversationEntity.class},
                void.class).isSupported) {
            return;
        }
        // Channel "1" is never deleted; the call returns before touching the database or the list.
        if ("1".equals(conversation.getChannelId())) {
            return;
        }

        // Point-to-point service rows delete the conversation, the contact and the contact's
        // messages. Every row with the same contact id then leaves the list, and the unread total
        // is recounted in the background.
        if (ConversationUtils.isServiceConversation(conversation)) {
            // 点对点会话删除
            ConversationDao.deletePointConversation(hostActivity, conversation.getContactId());
            // 删除对应联系人
            ConversationDao.deleteContact(hostActivity, conversation.getContactId());
            // 删除点对点消息
            ConversationDao.deletePointMessagesByContactId(hostActivity, conversation.getContactId());

            Iterator<ConversationEntity> iterator = conversationList.iterator();
            while (iterator.hasNext()) {
                ConversationEntity entity = iterator.next();

                if (entity == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entity.getContactId())) {
                    continue;
                }
                if (entity.getContactId().equals(conversation.getContactId())) {
                    iterator.remove();
                }
            }
            TaskExecutor.execute(new UnreadNumNoticeRunnable(hostActivity, suningActivity.getUserService()));
        } else if (1 != conversation.getConversationType() && (4 != conversation.getConversationType()
                || "1".equals(String.valueOf(conversation.getIsSub())))) {
            // This branch covers every type except 1, and type 4 only when isSub is "1"; type 1
            // and other type 4 rows go to ConversationCleanTask. Inside it, types 6, 7 and 9
            // delete their push messages and conversation directly.
            if (6 != conversation.getConversationType() && 7 != conversation.getConversationType()
                    && 9 != conversation.getConversationType()) {
                // Type 8 deletes every conversation from getConversationList3 together with its
                // push messages. This is the same list ConversationLoader folds into a single
                // expert row.
                if (8 == conversation.getConversationType()) {
                    List<ConversationEntity> orderList = ConversationDao.getConversationList3(hostActivity);

                    if (orderList != null && !orderList.isEmpty()) {
                        for (int i = 0; i < orderList.size(); i++) {
                            ConversationDao.deletePushMessageByChannel(hostActivity, orderList.get(i).getChannelId());
                            ConversationDao.deleteConversation(hostActivity, orderList.get(i).getChannelId());
                        }
                    }

                } else if (3 != conversation.getConversationType() && (4 != conversation.getConversationType()
                        || !"1".equals(String.valueOf(conversation.getIsSub())))) {
                    // Here a type 4 row is always a subscription, so the test above leaves types
                    // other than 3 and 4. Type 5 rows get ad handling; the rest are channel
                    // conversations.
                    if (5 == conversation.getConversationType()) {
                        // A type 5 row is not deleted from the database. adConversations is
                        // dropped so it is not appended again, and a next-show time is stored.
                        adConversations = null;

                        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
                        long curTime = System.currentTimeMillis();
                        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                        int min = Calendar.getInstance().get(Calendar.MINUTE);
                        int second = Calendar.getInstance().get(Calendar.SECOND);
                        int deltHour = 0;
                        // Example with the +4 offset at 15:20:30: deltHour = 24 - 15 + 4 = 13,
                        // deltMin = 780 - 20 = 760, deltSecond = 45600 - 30 = 45570. futureTime is
                        // therefore 45570000 ms ahead, 04:00:00 the next day. The largest span, 35
                        // hours at midnight with the +11 offset, is 126000000 ms and fits in an
                        // int.
                        if ("".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                            deltHour = 24 - hour + 4;
                        } else {
                            deltHour = 24 - hour + 11;
                        }
                        int deltMin = deltHour * 60 - min;
                        int deltSecond = deltMin * 60 - second;
                        int deltMilll = deltSecond * 1000;
                        long futureTime = curTime + deltMilll;
                        ChatUtils2.setNextDayTime(hostActivity, futureTime);
                    } else {
                        // Other channel rows delete the conversation and its chat label and
                        // recount unread for that channel. They also clear the queue, lineup and
                        // draft caches keyed by custNum and channel, so those placeholders do not
                        // come back.
                        ConversationDao.deleteConversation(hostActivity, conversation.getChannelId());
                        ConversationDao.deleteChatLabel(hostActivity, conversation.getChannelId());
                        TaskExecutor.execute(new UnreadNumNoticeRunnable(hostActivity, suningActivity.getUserService(), conversation.getChannelId(), true, 0));
                        // 清除缓存
                        String queueKey = ChatUtils2.buildCacheKey(custNum, conversation.getChannelId(), "queue");
                        String saveGuideKey = ChatUtils2.buildCacheKey(custNum, conversation.getChannelId(), "nosave");

                        String chooseLineup = ChatUtils2.buildLineupCacheKey(custNum, conversation.getChannelId(), "chat_lineup");

                        ChatUtils2.clearLineupCache(hostActivity, queueKey, chooseLineup);
                        ChatUtils2.clearDraftCache(hostActivity, saveGuideKey);
                    }
                } else {
                    // Type 3 rows and subscription type 4 rows are removed by
                    // ConversationDeleteTask on TaskExecutor.
                    ConversationDeleteTask task = new ConversationDeleteTask(hostActivity, suningActivity.getUserService(), conversation);
                    TaskExecutor.execute(task);
                }
            } else {
                // 删除会话列表和消息
                ConversationDao.deletePushMessageByChannel(hostActivity, conversation.getChannelId());
                ConversationDao.deleteConversation(hostActivity, conversation.getChannelId());

                TaskExecutor.execute(new UnreadNumNoticeRunnable(hostActivity, suningActivity.getUserService()));
            }
        } else {
            // Type 1 rows and non-subscription type 4 rows go through ConversationCleanTask on
            // TaskExecutor.
            ConversationCleanTask task = new ConversationCleanTask(hostActivity, suningActivity.getUserService(), conversation);
            TaskExecutor.execute(task);
        }
        // For every type, the channel cache is cleared and each equal row leaves the list with its
        // notification cancelled, then the adapter is refreshed. A type 5 ad row therefore
        // disappears at once even though nothing was deleted from the database.
        ChatUtils2.clearChannelCache(hostActivity, conversation.getChannelId());
        Iterator<ConversationEntity> mitera = conversationList.iterator();
        while (mitera.hasNext()) {
            ConversationEntity conversationEntity = mitera.next();
            if (conversationEntity.equals(conversation)) {
                mitera.remove();
                // 清除通知栏内容
                NoticeUtil.cancelNotification(hostActivity, conversationEntity.getChannelId());
            }
        }
        sessionAdapter.setItems(conversationList);
        sessionAdapter.notifyDataSetChanged();

    }

    /**
     * 打开会话
     *
     * @param conversation
     */
    public void openConversation(ConversationEntity conversation, boolean fromNotice) {
        if (PatchProxy.proxy(new Object[]{conversation, new Byte(fromNotice ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                22242, new Class[]{ConversationEntity.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A null conversation or a missing activity opens nothing.
        if (conversation == null || suningActivity == null) {
            SuningLog.w(TAG, "");
            return;
        }
        SuningLog.i(TAG, "" + conversation);

        Intent intent = new Intent();
        intent.putExtra("fromNotice", fromNotice);
        intent.putExtra("map", ConversationUtils.toIntentMap(conversation));
        intent.putExtra("comeFrompage", "default");

        // Types 1, 3, 4, 8 and 9 open PushMessageActivity after the stored unread state is reset.
        // Which counter is reset depends on showNum and type.
        if (1 == conversation.getConversationType() || 4 == conversation.getConversationType()
                || 3 == conversation.getConversationType() || 8 == conversation.getConversationType()
                || 9 == conversation.getConversationType()) {
            // 更新或清除未读数
            if (conversation.getShowNum() == 1) {
                // With showNum 1, type 4 also resets the block's unread state. Type 3 resets its
                // subscription category only while it shows unread. Any other of these types
                // resets the push conversation's show-unread value for its channel.
                if (4 == conversation.getConversationType()) {
                    YXBlockInfo.getInstance().updateUnReadStateByBlockId(hostActivity, conversation.getChannelId(), 0);
                    if (conversation.getIsSub() == 1) {
                        ConversationDao.updateSubscriptionConversationShowUnreadCount(hostActivity, conversation.getCategoryType(), 0, 0);
                    }
                } else if (3 == conversation.getConversationType() && conversation.getShowUnreadCount() > 0) {
                    ConversationDao.updateSubscriptionConversationShowUnreadCount(hostActivity, conversation.getCategoryType(), 0, 0);
                } else {
                    ConversationDao.updatePushConversationShowUnread(hostActivity, conversation.getChannelId(), 0);
                }
            } else {
                // With other showNum values, only the subscription counters of type 3 and
                // subscription type 4 are reset.
                if (4 == conversation.getConversationType()) {
                    if (conversation.getIsSub() == 1) {
                        ConversationDao.updateSubscriptionConversationShowUnreadCount(hostActivity, conversation.getCategoryType(), 0, 0);
                    }
                } else if (3 == conversation.getConversationType() && conversation.getShowUnreadCount() > 0) {
                    ConversationDao.updateSubscriptionConversationShowUnreadCount(hostActivity, conversation.getCategoryType(), 0, 0);
                }
            }
            if (3 == conversation.getConversationType()
                    || 4 == conversation.getConversationType() && conversation.getIsSub() == 1) {
                StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
            }
            intent.putExtra("convergeItemSpace", itemSpace);
            intent.setClass(suningActivity, PushMessageActivity.class);
        } else if (6 == conversation.getConversationType()) {
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
            intent.putExtra("categoryType", conversation.getCategoryType());
            intent.putExtra("categoryCode", PushUtils.stripPushPrefix(conversation.getChannelId()));

            intent.setClass(suningActivity, NewSubscribeMsgActivity.class);
        } else { // 联系人会话
            // Every remaining type is treated as a contact or chat conversation and opens
            // ChatActivity.
            intent.putExtra("", "1000");
            intent.putExtra("", "");
            intent.setClass(suningActivity, ChatActivity.class);
        }

        suningActivity.launchActivity(intent);
    }

    /**
     * 更新单条消息
     *
     * @param sendMsgEvent
     */
    public void updateMessageStatus(SendMsgEvent sendMsgEvent) {
        // Applies a send-status change to channel rows; service rows are skipped. Without a
        // MsgEntity, only the status of the first row whose last message id equals the event's id
        // changes. With one, the row with the same channel id takes it as its last message. If no
        // row matches, the conversation is read from the database and appended, and a missing
        // record adds nothing. Both paths re-sort, because a new last message can change the
        // order.
        if (PatchProxy.proxy(new Object[]{sendMsgEvent}, this, changeQuickRedirect, false, 22243, new Class[]{SendMsgEvent.class},
                void.class).isSupported) {
            return;
        }
        if (sendMsgEvent == null) {
            return;
        }

        String msgId = sendMsgEvent.getMsgId();
        MsgEntity msg = sendMsgEvent.getMsgEntity();
        if (msg == null) {
            // 只修改状态
            for (ConversationEntity entity : conversationList) {
                if (entity == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entity.getChannelId())) {
                    continue;
                }
                if (entity.getLastMsgEntity() == null) {
                    continue;
                }
                if (ConversationUtils.isServiceConversation(entity)) {
                    continue;
                }
                if (TextUtils.isEmpty(entity.getLastMsgEntity().getMsgId())) {
                    continue;
                }
                if (entity.getLastMsgEntity().getMsgId().equals(msgId)) {
                    entity.getLastMsgEntity().setMsgStatus(sendMsgEvent.getMsgStatus());
                    break;
                }
            }
            sortConversations();
            sessionAdapter.setItems(conversationList);
            sessionAdapter.notifyDataSetChanged();
        } else {
            String channelId = msg.getChannelId();
            boolean exist = false;
            for (ConversationEntity entity : conversationList) {
                if (entity == null) {
                    continue;
                }
                if (ConversationUtils.isServiceConversation(entity)) {
                    continue;
                }
                if (TextUtils.isEmpty(entity.getChannelId())) {
                    continue;
                }
                if (entity.getChannelId().equals(channelId)) {
                    exist = true;
                    entity.setLastMsgEntity(msg);
                    break;
                }
            }

            // 会话列表中没有这条会话时从数据库获取
            if (!exist) {
                ConversationEntity entity = ConversationDao.queryConversation(hostActivity, channelId);
                if (entity != null) {
                    conversationList.add(entity);
                }
            }

            sortConversations();
            sessionAdapter.setItems(conversationList);
            sessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新点对点发送消息
     *
     * @param sendMsgEvent
     */
    public void updateContactMessageStatus(SendMsgEvent sendMsgEvent) {
        // Counterpart for service rows, matched by message id or by the message's contact number.
        // Unlike updateMessageStatus, an unknown contact is not loaded from the database: the
        // method returns without re-sorting, so that send does not appear in the list.
        if (PatchProxy.proxy(new Object[]{sendMsgEvent}, this, changeQuickRedirect, false, 22244, new Class[]{SendMsgEvent.class},
                void.class).isSupported) {
            return;
        }
        if (sendMsgEvent == null) {
            return;
        }

        String msgId = sendMsgEvent.getMsgId();
        MsgEntity msg = sendMsgEvent.getMsgEntity();
        if (msg == null) {
            // 只修改状态
            for (ConversationEntity entity : conversationList) {
                if (entity == null) {
                    continue;
                }

                if (entity.getLastMsgEntity() == null) {
                    continue;
                }

                if (ConversationUtils.isServiceConversation(entity) == false) {
                    continue;
                }
                if (TextUtils.isEmpty(msgId)) {
                    continue;
                }
                if (msgId.equals(entity.getLastMsgEntity().getMsgId())) {
                    entity.getLastMsgEntity().setMsgStatus(sendMsgEvent.getMsgStatus());
                    break;
                }
            }
            sortConversations();
            sessionAdapter.setItems(conversationList);
            sessionAdapter.notifyDataSetChanged();
        } else {
            String contactId = msg.getContactNo();
            boolean exist = false;
            for (ConversationEntity entity : conversationList) {
                if (entity == null) {
                    continue;
                }

                if (TextUtils.isEmpty(entity.getContactId())) {
                    continue;
                }

                if (ConversationUtils.isServiceConversation(entity) && entity.getContactId().equals(contactId)) {
                    exist = true;
                    entity.setLastMsgEntity(msg);
                    break;
                }
            }

            if (!exist) {
                // 会话列表不显示这条会话
                return;
            }

            sortConversations();
            sessionAdapter.setItems(conversationList);
            sessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 新消息: 如果是新的会话，则添加到conversationList，否则更新conversationList中对应的会话
     *
     * @param msg
     */
    public void refreshUnreadOnNew(MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22245, new Class[]{MsgEntity.class},
                void.class).isSupported) {
            return;
        }
        // Messages without a channel id are logged and ignored.
        if (msg == null || TextUtils.isEmpty(msg.getChannelId())) {
            SuningLog.w(TAG, "");
            return;
        }
        // Type "103" messages leave both the title and the list unchanged.
        if ("103".equals(msg.getMsgType())) {
            return;
        }
        // 更新标题未读数
        unreadCount = unreadCount + 1;
        // The title count rises by one before any row is matched, so it also rises for messages
        // whose row is not in the list.
        refreshTitleCount();

        boolean isUpdated = false;
        for (ConversationEntity entity : conversationList) {
            if (entity == null) {
                continue;
            }
            if (TextUtils.isEmpty(entity.getChannelId())) {
                continue;
            }
            // Service rows are skipped; point-to-point messages are matched only by channel here.
            if (ConversationUtils.isServiceConversation(entity)) {
                continue;
            }
            if (entity.getChannelId().equals(msg.getChannelId())) {
                int unreadMsgCount;

                // Type 1 rows count unread with queryMessageUnReadNum. Other rows use the
                // per-channel count and, for non-robot messages, take the chat id and contact ids
                // from the message.
                if (1 == entity.getConversationType()) {
                    unreadMsgCount = ConversationDao.queryMessageUnReadNum(hostActivity, msg.getChannelId());
                } else {
                    unreadMsgCount = ConversationDao.getUnreadMsgCountByChannel(hostActivity, msg.getChannelId());
                    if (!MessageUtils.isRobotMsg(msg)) {
                        entity.setChatId(msg.getChatId());
                        entity.setContactId(msg.getContactNo());
                        entity.setContactNo(msg.getContactNo());
                    }
                }
                entity.setUnreadMsgCount(unreadMsgCount);
                entity.setLastMsgEntity(msg);
                // Pinned rows take the message time as their topTime.
                if (entity.getIsTop() == 1) {
                    entity.setTopTime(msg.getMsgTime());
                }
                isUpdated = true;
                break;
            }
        }

        if (!isUpdated) {
            ConversationEntity entity = null;
            // A new conversation is looked up in the push table for PushMsgEntity messages and in
            // the conversation table otherwise. If it has a stored top record, it is marked pinned
            // with the message time.
            if (msg != null && msg instanceof PushMsgEntity) {
                entity = ConversationDao.queryPushConversationEntityItem(hostActivity, msg.getChannelId());
            } else {
                entity = ConversationDao.queryConversation(hostActivity, msg.getChannelId());
            }

            if (entity != null) {
                conversationList.add(entity);
                if (ConversationDao.hasTopByChannelId(hostActivity, entity.getChannelId())) {
                    entity.setTopTime(msg.getMsgTime());
                    entity.setIsTop(1);
                }
            }
        }

        // Drafts and then queue placeholders are applied again, in the same order as
        // refreshConversationList.
        if (!TextUtils.isEmpty(custNum)) {
            applyLocalDrafts();
            applyQueueStatus();
        }
        sortConversations();
        sessionAdapter.setItems(conversationList);
        sessionAdapter.notifyDataSetChanged();
    }

    /**
     * 自定义会话push消息
     */
    public void onPushMessage(ReceiveMsgEvent pushEvent) {
        if (PatchProxy.proxy(new Object[]{pushEvent}, this, changeQuickRedirect, false, 22246, new Class[]{ReceiveMsgEvent.class},
                void.class).isSupported) {
            return;
        }
        // Only PushMsgEntity payloads count. Instead of editing one row, the whole list is rebuilt
        // with forceRefresh true.
        if (pushEvent == null || pushEvent.getMsgEntity() == null || !(pushEvent.getMsgEntity() instanceof PushMsgEntity)) {
            SuningLog.w(TAG, "");
            return;
        }

        ConversationLoader conversationLoader = new ConversationLoader(hostActivity, messageHandler, suningActivity.getUserService(), suningActivity, true);
        TaskExecutor.execute(conversationLoader);
    }

    /**
     * Recounts one row's unread number after a read receipt and redraws without re-sorting. Chat
     * type "1" matches by channel id and counts channel messages. Types "2" and "3" match by
     * sender and app code and count point messages for the row's contact id. Other chat types
     * change nothing.
     */
    private void updateUnreadCount(ReadMsgEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22247, new Class[]{ReadMsgEvent.class},
                void.class).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }

        SuningLog.i(TAG, "" + event);

        if ("1".equals(event.getChatType())) {
            ConversationEntity conversation = ConversationUtils.findConversation(conversationList,
                    "", event.getChannelId(), null);
            if (conversation != null) {
                conversation.setUnreadMsgCount(ConversationDao.getUnreadMsgCountByChannel(hostActivity,
                        conversation.getChannelId()));

                if (sessionAdapter != null) {
                    sessionAdapter.notifyDataSetChanged();
                }
            }
        } else if ("3".equals(event.getChatType()) || "2".equals(event.getChatType())) {
            ConversationEntity conversation = ConversationUtils.findConversation(conversationList,
                    "", event.getFrom(), event.getFromAppCode());
            if (conversation != null) {
                conversation.setUnreadMsgCount(
                        ConversationDao.queryPointMessageUnreadNum(
                                hostActivity, conversation.getContactId()));

                if (sessionAdapter != null) {
                    sessionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the cached header theme JSON. When its first item has text, the method loads an image
     * from YunxinEnvConfig.getYxFestivalBgUrl() plus that text into the header's parent, but only
     * if that parent is a MessageCenterFullScreenView. On success the navigation icons, back
     * button, clear-unread icon and title colour switch to their festival variants. A missing
     * cache, empty payload or empty first item returns early. Parse errors and missing views are
     * caught and logged.
     */
    private void applyFestivalTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22248, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            String response = SuningSP.getInstance().getPreferencesVal("ebuy_head_atm", "");
            if (TextUtils.isEmpty(response)) {
                return;
            }
            Gson gson = new Gson();
            Response2 body = gson.fromJson(response, Response2.class);
            if (body == null) {
                return;
            }
            Response2.Data data = body.getPayload();
            if (data == null) {
                return;
            }
            List<Response2.Data.Item> items = data.getItems();
            if (items == null || items.size() <= 0 || items.get(0) == null || TextUtils.isEmpty(items.get(0).getText())) {
                return;
            }
            final View headerView = suningActivity.findViewById(R.id.base_view_header);
            ViewParent parent = headerView.getParent();
            if (parent instanceof MessageCenterFullScreenView) {
                final MessageCenterFullScreenView fullScreenView = (MessageCenterFullScreenView) parent;
                fullScreenView.loadImage9(YunxinEnvConfig.getYxFestivalBgUrl() + items.get(0).getText(), new LoadSuccessCallback() {
                    @Override
                    public void loadSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22263,
                                new Class[0], void.class).isSupported) {
                            return;
                        }
                        ((ImageView) suningActivity.findViewById(R.id.navi_yi)).setImageResource(R.drawable.bg_festival_setting);
                        ((ImageView) suningActivity.findViewById(R.id.navi_yi_2)).setImageResource(R.drawable.yx_address_book);
                        suningActivity.findViewById(R.id.btn_back_img).setBackgroundResource(R.drawable.bg_festival_back);
                        ((TextView) suningActivity.findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFFFFFF"));
                        ((ImageView) suningActivity.findViewById(R.id.title_middle_iv)).setImageResource(R.drawable.icon_festival_clear_unread);
                    }
                });
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    private void loadRecommend(boolean isRefreash) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefreash ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22249,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // 消息中心推荐模块开关，关闭状态直接退出
        if (!YxSwitchConfig.getInstance().getSwitch(hostActivity, "msgCenterRecSwitch_android", true)) {
            return;
        }

        // The loader and its callback are built once. The callback closes over this fragment and
        // stops the spinner on each result.
        if (recommendLoader == null) {
            recommendLoader = new ChannelEnrollsLoader(hostActivity, new ChannelEnrollsLoader.EnrollsCallback() {
                @Override
                public void onSuccess(List<BRecommendEntity> brecommendList, boolean isLast) {
                    if (PatchProxy.proxy(new Object[]{brecommendList, new Byte(isLast ? (byte) 1 : (byte) 0)}, this,
                            changeQuickRedirect, false, 22264, new Class[]{List.class, boolean.class}, void.class).isSupported) {
                        return;
                    }
                    // Results arriving after the fragment has lost its activity or left the
                    // FragmentManager are ignored.
                    if (getActivity() == null || !isAdded()) {
                        return;
                    }
                    pullRefreshList.onRefreshComplete();
                    // After each page, the pull mode becomes BOTH when isLast is true and
                    // pull-from-start otherwise.
                    pullRefreshList.setMode(isLast ? PullToRefresh.PullMode.BOTH : PullToRefresh.PullMode.PULL_FROM_START);

                    if (sessionAdapter == null) {
                        return;
                    }
                    // When the loader reports page index 1 the items go through appendRecommends;
                    // any other page goes through prependRecommends.
                    if (1 == recommendLoader.getPageIndex()) {
                        sessionAdapter.appendRecommends(brecommendList, isLast);
                    } else {
                        sessionAdapter.prependRecommends(brecommendList, isLast);
                    }
                    sessionAdapter.notifyDataSetChanged();
                }

                @Override
                public void error(String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 22265,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    // An error only stops the spinner; items already shown stay.
                    pullRefreshList.onRefreshComplete();
                }
            });
        }
        // true restarts from the first page; false requests the next page.
        if (isRefreash) {
            recommendLoader.refresh();
        } else { // 上拉加载下一页
            recommendLoader.loadNextPage();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Both statistics methods return the same page-name literal.
     */
    @Override
    public String getPagerStatistics() {
        return "\u4e91\u4fe1\u6d88\u606f-\u6d88\u606f\u4e2d\u5fc3";
    }

    @Override
    public String getStatisticsTitle() {
        return "\u4e91\u4fe1\u6d88\u606f-\u6d88\u606f\u4e2d\u5fc3";
    }

    /**
     * 在后台线程加载会话列表，并把结果发回主线程
     */
    public static class ConversationLoader implements Runnable {
        /**
         * Same patch hook as the outer class, kept separately because this class is static.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private Handler handler;
        private UserService userService;
        private SuningBaseActivity activity;
        /**
         * Gates only the mute pass in run; every other step runs on every load.
         */
        private boolean forceRefresh;

        public ConversationLoader(Context context, Handler handler, UserService userService,
                                  SuningBaseActivity activity, boolean forceRefresh) {
            this.context = context;
            this.handler = handler;
            this.userService = userService;
            this.activity = activity;
            this.forceRefresh = forceRefresh;
        }

        /**
         * Builds the conversation list on the thread that runs it and posts up to three results to
         * handler: the unread total (69892, only when a user service exists), the floor "0" list
         * (69890) and all other rows (69889). Each send first removes any queued message with the
         * same code, so a newer load replaces older pending results.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22271, new Class[0], void.class).isSupported) {
                return;
            }
            SuningLog.i(TAG, "");
            // A null result becomes an empty list, so the additions below never meet null.
            List<ConversationEntity> conList = ConversationDao.getConversationList(context);
            if (conList == null) {
                conList = new ArrayList<ConversationEntity>();
            }
            // Push subscriptions are read with an empty filter. Common subscriptions are read only
            // when the chat config asks for them and are merged into the push list object.
            // buildBlockConversations then groups whatever list exists.
            List subscriptionConversation = ConversationDao.queryPushConversationList(context, "");
            boolean isNeedSubscription = YunxinChatConfig.getInstance(context).isNeedSubscription();
            List<ConversationEntity> conversationList = null;
            List<ConversationEntity> commonSubscriptionList;
            if (isNeedSubscription) {
                commonSubscriptionList = ConversationDao.getConversationList2(context);
            } else {
                commonSubscriptionList = null;
            }
            List<ConversationEntity> topConversationList = new ArrayList<ConversationEntity>();

            if (subscriptionConversation != null) {
                if (commonSubscriptionList != null) {
                    subscriptionConversation.addAll(commonSubscriptionList);
                }
                conversationList = ConversationUtils.buildBlockConversations(context, subscriptionConversation);
            } else if (commonSubscriptionList != null) {
                conversationList = ConversationUtils.buildBlockConversations(context, commonSubscriptionList);
            }
            SuningLog.i(TAG, "" + conversationList);
            // Floor "0" rows go to the strip list; all other grouped rows join conList.
            if (conversationList != null && !conversationList.isEmpty()) {
                for (ConversationEntity conversation : conversationList) {
                    if ("0".equals(conversation.getFloorType())) {
                        topConversationList.add(conversation);
                        continue;
                    }
                    conList.add(conversation);
                }
            }

            // 达人会话
            List<ConversationEntity> daRenConversations = ConversationDao.getConversationList3(context);
            // Expert conversations are folded into one row, which is appended only when one is
            // built.
            ConversationEntity expertCon = ConversationUtils.buildExpertConversation(context, daRenConversations);
            if (expertCon != null) {
                conList.add(expertCon);
            }

            // Any extra conversations from queryConversationList are appended after the expert
            // row.
            List<ConversationEntity> extraConversations = ConversationDao.queryConversationList(context);
            if (extraConversations != null) {
                conList.addAll(extraConversations);
            }

            SuningLog.i(TAG, "");

            // 处理消息免打扰
            if (forceRefresh && disturbInfoList != null && !disturbInfoList.isEmpty()) {
                // Runs only for forced loads while the static disturbInfoList is non-empty. For
                // each entry, the first strip row with the same category id always gets its block
                // mute stored; status 2 also marks it muted with showNum 1. In conList and the raw
                // expert list, the first row matching by channel id without its push prefix (or,
                // in conList, by category id) is marked and stored only for status 2.
                for (DisturbInfoEntity disturbInfoEntity : disturbInfoList) {
                    if (!topConversationList.isEmpty()) {
                        for (ConversationEntity conversation : topConversationList) {
                            if (disturbInfoEntity.getCategoryCode().equals(conversation.getCategoryId())) {
                                SuningLog.i(TAG, "topConversationList disturbInfoEntity=" + disturbInfoEntity);
                                if (disturbInfoEntity.getStatus() == 2) {
                                    conversation.setIsMute(1);
                                    conversation.setShowNum(1);
                                }
                                ConversationDao.updateBlockMute(context, conversation.getCategoryId(), disturbInfoEntity.getStatus());
                                break;
                            }
                        }
                    }
                    if (conList != null && !conList.isEmpty()) {
                        for (ConversationEntity conversation : conList) {
                            if (conversation != null && !TextUtils.isEmpty(conversation.getChannelId()) && (disturbInfoEntity.getCategoryCode().equals(
                                    PushUtils.stripPushPrefix(conversation.getChannelId()))
                                    || disturbInfoEntity.getCategoryCode().equals(conversation.getCategoryId()))) {
                                SuningLog.i(TAG, "conversationList disturbInfoEntity=" + disturbInfoEntity);
                                if (disturbInfoEntity.getStatus() == 2) {
                                    conversation.setIsMute(1);
                                    conversation.setShowNum(1);
                                    ConversationDao.updateBlockMute(context, conversation.getCategoryId(), disturbInfoEntity.getStatus());
                                    ConversationDao.updateConversationMute(context, conversation.getChannelId(), 1);
                                }
                                break;
                            }
                        }
                    }
                    if (daRenConversations != null && !daRenConversations.isEmpty()) {
                        for (ConversationEntity conversation : daRenConversations) {
                            if (conversation != null && !TextUtils.isEmpty(conversation.getChannelId()) && disturbInfoEntity.getCategoryCode().equals(
                                    PushUtils.stripPushPrefix(conversation.getChannelId()))) {
                                SuningLog.i(TAG, "daRenConversations disturbInfoEntity=" + disturbInfoEntity);

                                if (disturbInfoEntity.getStatus() == 2) {
                                    conversation.setIsMute(1);
                                    conversation.setShowNum(1);
                                    ConversationDao.updateConversationMute(context, conversation.getChannelId(), 1);
                                }

                                break;
                            }
                        }
                    }
                }
            }
            // 设置置顶标记
            ArrayList<TopMsgEntity> topMsgEntities = ConversationDao.queryTopMsgInfo(context);
            if (topMsgEntities != null && !topMsgEntities.isEmpty()) {
                // Pin pass: each top record marks the first conList row whose channel id or
                // contact id equals the record's channel id, and copies the record's topTime.
                for (TopMsgEntity topMsgEntity : topMsgEntities) {
                    if (conList != null && !conList.isEmpty()) {
                        for (ConversationEntity conversationEntity : conList) {
                            if (topMsgEntity.getChannelId().equals(conversationEntity.getChannelId())
                                    || topMsgEntity.getChannelId().equals(conversationEntity.getContactId())) {
                                conversationEntity.setIsTop(1);
                                conversationEntity.setTopTime(topMsgEntity.getTopTime());
                                break;
                            }
                        }
                    }
                }
            }

            if (!conList.isEmpty()) {
                // Notifications are cancelled for every row except types 1, 3 and 4, keyed by
                // channel id, or by contact id when the channel id is empty.
                for (ConversationEntity conversationEntity : conList) {

                    if (conversationEntity.getConversationType() == 4
                            || conversationEntity.getConversationType() == 1
                            || conversationEntity.getConversationType() == 3) {
                        continue;
                    }

                    if (!TextUtils.isEmpty((conversationEntity.getChannelId()))) {
                        NoticeUtil.cancelNotification(context, conversationEntity.getChannelId());
                    } else {
                        NoticeUtil.cancelNotification(context, conversationEntity.getContactId());
                    }
                }
            }

            // The unread total is computed from conList plus the strip rows, and only when a user
            // service exists.
            if (userService != null) {
                List<ConversationEntity> unreadCountConversationList = new ArrayList<ConversationEntity>();

                if (conList != null && !conList.isEmpty()) {
                    unreadCountConversationList.addAll(conList);
                }

                if (!topConversationList.isEmpty()) {
                    unreadCountConversationList.addAll(topConversationList);
                }

                NotifyUnreadMsgNumEntity unreadMsgNumEntity = new NotifyUnreadMsgNumEntity();
                for (ConversationEntity conversation : unreadCountConversationList) {
                    // Rows with showUnread 0 add nothing. Muted or showNum 1 rows that have unread
                    // messages set style 1 and add no number. Subscription type 4 and type 3 rows
                    // add their showUnreadCount; all others add unreadMsgCount.
                    if (conversation.getShowUnread() == 0) { // 不需要显示角标
                        continue;
                    }

                    if ((conversation.getShowNum() == 1 || conversation.getIsMute() == 1) && conversation.getUnreadMsgCount() > 0) {
                        unreadMsgNumEntity.setUnreadStyle(1);
                    } else if (4 == conversation.getConversationType()
                            && (conversation.getIsSub() == 1)) {
                        unreadMsgNumEntity.setUnreadNum(unreadMsgNumEntity.getUnreadNum() + conversation.getShowUnreadCount());
                    } else if (3 == conversation.getConversationType()) {
                        unreadMsgNumEntity.setUnreadNum(unreadMsgNumEntity.getUnreadNum() + conversation.getShowUnreadCount());
                    } else {
                        unreadMsgNumEntity.setUnreadNum(unreadMsgNumEntity.getUnreadNum() + conversation.getUnreadMsgCount());
                    }
                }

                // Any number overrides style 1. Example: a muted row with 5 unread and a normal
                // row with 3 unread give style 1 first, then a total of 3, so the style ends as 0
                // with number 3.
                if (unreadMsgNumEntity.getUnreadNum() > 0) {
                    unreadMsgNumEntity.setUnreadStyle(0);
                }
                SuningLog.i(TAG, "" + unreadMsgNumEntity);

                // 通知未读消息数
                MessageUtils.notifyUpdateUnreadMsg(userService, unreadMsgNumEntity);

                // The total is sent as code 69892, which handleMessage writes into unreadCount for
                // the title.
                Message unreadMsg = Message.obtain();
                unreadMsg.what = 69892;
                unreadMsg.obj = unreadMsgNumEntity.getUnreadNum();
                handler.removeMessages(69892);
                handler.sendMessage(unreadMsg);
            }

            // The strip list is sent before the full list. handleMessage renders the two
            // independently, so each can update without waiting for the other.
            Message topMessage = new Message();
            topMessage.what = 69890;
            topMessage.obj = topConversationList;
            handler.removeMessages(69890);
            handler.sendMessage(topMessage);

            Message msg = new Message();
            msg.what = 69889;
            msg.obj = conList;
            handler.removeMessages(69889);
            handler.sendMessage(msg);
        }
    }
}
