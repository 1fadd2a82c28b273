/*
 * Runs one customer-service chat screen: it turns launch extras into a conversation and product
 * record, asks the presenter and network processors for channel, queue and robot data, and keeps
 * msgList, the list chatAdapter renders, in step with the local database and the IM connection. IM
 * events reach imEventCallback, which wraps most of them in a Message with a numeric code and
 * posts it to uiHandler; handleMessage branches on those codes and on the codes that processors
 * post with the same handler. parseArguments reads the launch extras, and onUserInfoLoaded starts
 * the channel requests. Channel replies end in refreshChatView, which loads history, the welcome
 * tip, the navigation message and the robot's first reply. Boolean fields such as canTalk,
 * channelClosed, hasQueued and conversationCreatePending are shared by these paths, and most of
 * them are reset whenever the page switches channel.
 */
package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.chat.MsgReadHelper;
import com.mivaro.mobile.yunxin.ui.chat.RobotOrderDialog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.WeakReferenceHolder;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderListDTO;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChannelConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.ChannelInfoForRobotProcessor;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.service.im.event.ActionMsg;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConversationAvailableEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConversationCreateEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.EvaluationStatusEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SensitiveWordEvent;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;
import com.mivaro.sastatistics.StatisticsProcessor;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.google.gson.Gson;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.module.BaseModule;

import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotServiceListener;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomLiveInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotSpecialSendText;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.dialog.AlterationApplyDialog;
import com.mivaro.mobile.yunxin.ui.dialog.RushDeliverCauseDialog;
import com.mivaro.mobile.yunxin.ui.helper.ChatPageHelper;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotFirstLoadResult;
import com.mivaro.mobile.yunxin.ui.network.processor.AppToOffQueueProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.AppToOfflineProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.AppToQueueProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.ChatCheckProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CouponProductInfoProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CustomLiveInfoProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CustomerCloseChatProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.HastenTransportProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.NewChannelInfoQueryByIDProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.NewNavChannelProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.OrderItemProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderListByCustNumProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotCommandProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotFirstLoadProcessor2;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.TransferChatByChannelProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.CancelMessageEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImProgressEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.task.GoodsShadowTask;
import com.mivaro.mobile.yunxin.ui.service.task.ReadedMsgVersionRunnable;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.ProductUrlParser;
import com.mivaro.mobile.yunxin.ui.utils.helper.UrlParamUtils;
import com.mivaro.mobile.yunxin.view.floating.CouponRewardInfo;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询区
 */
public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {
    /**
     * Robust redirect hook shared by every method here. When it is set, each PatchProxy.proxy call
     * at the top of a method hands the call to it, and an isSupported result makes the method
     * return that result instead of running its own body. While it is null every method runs its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isInitialized;
    private ConversationEntity savedConversation;
    // set once a group id has been resolved for this page
    private boolean loginAndLoadUser;
    /**
     * The "cf" value read from the yunxinSearchCondition JSON. sendFileMessage adds it to type-14
     * robot text whose subMsgType is "2".
     */
    private String cfValue;
    /**
     * The enterCode extra. It is passed through unchanged to the presenter's send requests.
     */
    private String enterCode;
    private RobotOrderDialog robotOrderDialog;
    // 聊天是否有订单信息展示
    private boolean hasOrderInfoDialog;
    /**
     * The "cid" extra. It is passed to loadMarketingRecommend and stamped on recommendation cards
     * in showRecommend.
     */
    private String ciCode;
    private String orderId;
    private String itemId;
    private String businessCode;
    private String keyword;
    private String bizSeq;
    /**
     * Channel business info from the latest channel query. Several handler codes replace it.
     * refreshChatView applies its queue and chatting fields to the conversation once and then
     * blanks them, so a later refresh does not apply them again.
     */
    private ChannelBizInfoEntity channelBizInfo;
    private String bizCode;
    private String companyId;
    private LinearLayout goLiveLayout;
    private YXImageView liveCoverImage;
    /**
     * onHiddenChanged resets this to false and resolveGroupId reads it. isSuper() computes a
     * separate answer from channelBizInfo's superStats, and resolveGroupId ORs the two together.
     */
    private boolean isSuper;//是否超级会员
    /**
     * The robot's first-load reply placed in the list by handleRobotFirstLoad. handleBackPress
     * saves it with the draft, and sendFileMessage reports it with the first user message.
     */
    private MsgEntity autoReplyMsg;
    private MsgEntity welcomeMsg;
    /**
     * The channel-navigation message that is currently in msgList, if there is one.
     * removeChannelNavigationViewMsg takes it out and nulls it. The pendingWhat handler code
     * appends it again while it is still non-null.
     */
    private MsgEntity pendingMsg;
    /**
     * Result of ChatUtils.fillSavedQueueText, refreshed each time refreshChatView or
     * refreshSpecialView runs.
     */
    private boolean inputEnabled;
    private String shopCode;
    private String shopName;
    private String productCode;
    private String productName;
    private String productPrice;
    private String productImageUrl;
    /**
     * Holds the robot-transfer confirmation dialog, not a progress dialog. showRobotTransferDialog
     * builds it lazily, and dismissRobotTransferDialog nulls it so the next show builds a fresh
     * one.
     */
    private Dialog loadingDialog;
    private TextView headerNameView;
    private ImageView headerIconView;
    private TextView headerSubView;
    private ImageView headerArrowView;
    private TextView headerStatusView;
    private LinearLayout liveContentLayout;
    private String distCode;
    private String chatResource;
    private String channelNavi;
    private String omsOrderNo;
    private String prodNo;
    private String orderNo;
    /**
     * The isForceSeat extra, forwarded unchanged in the queue request made by checkServiceStatus.
     */
    private String isForceSeat;
    private boolean liveEnabled;
    private String memberSwitch;
    private String selfShopCode;
    private String consultSource;
    private String newChannelGroup;
    /**
     * Link behind the live banner's go_live button. loadLiveInfo sets it, and a click does nothing
     * while it is empty.
     */
    private String liveJumpUrl;
    private String orderStatus;
    private String supplierCode;
    private String customerName;
    private String lastMsgId;
    private boolean isSWL = false;
    private String factorySendFlag = "";
    private String mComeFromPage = "";   // 页面来源
    private String comeFromPageName = "";
    private boolean conversationLoaded = false;
    private boolean historyLoaded = false;
    private boolean welcomeShown = false;
    /**
     * Set once a closed-channel, offline or non-member notice has been shown, so that a later
     * queue code "4" does not add its offline notice again. A new chat (104 or 211), setSwitch,
     * resetChannel and the 589890 switch all clear it.
     */
    private boolean conversationCreatePending = false;
    /**
     * True after a queue code "0" has inserted its 212 notice. The next code "0" result first
     * removes the earlier 212 messages, so only one remains.
     */
    private boolean hasQueued = false;
    /**
     * Guards checkServiceStatus so that only one queue request is outstanding at a time. The
     * 458759 and 458760 results, and onHiddenChanged, clear it.
     */
    boolean isChannelOpened = false;
    /**
     * Set when a transfer notice is shown for queue codes "5" or "10", and by
     * transferConversation. While it is true, loadRobotFirstLoad returns without loading, and
     * refreshProductsBar passes it to appendProductCard.
     */
    private boolean channelChanged = false;
    private boolean evaluationShown = false;
    private boolean historyRequested = false;
    private boolean channelRestored = false;
    /**
     * Set by a channel switch so that sendGreeting adds the welcome tip even on the default entry.
     * sendGreeting clears it on its first pass through the tip block.
     */
    private boolean channelChanging = false;
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    /**
     * Every IM event and processor result is sent through this handler, and handleMessage branches
     * on their codes. onDestroy empties its queue, which also drops delayed transfers and title
     * restores.
     */
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);
    private String currentChatId = "";
    private boolean firstLoad = true;
    /**
     * Code for re-adding pendingMsg. After a send made while canTalk is false, sendFileMessage
     * posts it 500 ms later, so the navigation entry lands after the user's message.
     */
    public int pendingWhat = 13;
    /**
     * Three blank names, paired by index with channelIds and handed to
     * ChatUtils.createChannelNavigationMsg.
     */
    private String[] orderTypeNames = {"", "", ""};
    /**
     * The order, installation and return channel ids from YunxinChannelConfig, in the same index
     * order as orderTypeNames.
     */
    private String[] channelIds = {YunxinChannelConfig.getChannelOrder(), YunxinChannelConfig.getChannelInstalled(),
            YunxinChannelConfig.getChannelReturn()};
    /**
     * Starts true, and handleChannelBizMessage sets it to false. On the default entry a false
     * value makes handleRobotFirstLoad skip the robot reply. The 458838 and 589892 results set it
     * back to true when the channel is not a special one.
     */
    private boolean channelInfoPending = true;
    private boolean serviceSpecialChannel = false;        // 是否接入客服专属渠道标记
    private boolean canSendMessage = true;
    protected boolean isPaused = false;
    // 将IM事件转到主线程处理
    private ImEventCallback imEventCallback = new ImEventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onImEvent(ImEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22085, new Class[]{ImEvent.class},
                    void.class).isSupported) {
                return;
            }
            // A single Message is built for each event. Each action appears in exactly one of the
            // two if-chains below, so at most one send happens per event.
            Message message = new Message();
            if (event.getAction() == ImAction.ACTION_IN_NEW_MSG) {
                message.what = 524288;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_OUT_MSG_STATUS_CHANGED) {
                message.what = 524291;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_OUT_IMAGE_PROGRESS) {
                message.what = 524293;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_IN_CONVERSATION_CREATE) {
                message.what = 524294;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_CONVERSATION_AVAIABLE) {
                ConversationAvailableEvent availableEvent = (ConversationAvailableEvent) event;
                // This is a match when the event's channel or sub-channel equals the
                // conversation's channel, or when the event's channel equals the conversation's
                // sub-channel. For example, a conversation on channel A with sub-channel B matches
                // an event whose channel is B.
                if (ChatFragment.this.conversation != null && !TextUtils.isEmpty(ChatFragment.this.conversation.getChannelId())
                        && (ChatFragment.this.conversation.getChannelId().equals(availableEvent.getChannelId())
                        || availableEvent.getSubChannelId() != null
                        && ChatFragment.this.conversation.getChannelId().equals(availableEvent.getSubChannelId())
                        || availableEvent.getChannelId().equals(ChatFragment.this.conversation.getSubChannelId()))) {
                    // A channel state of "0" posts 524296, which appends the finish message on the
                    // UI thread. Any other state adopts the new chat id by a direct call that does
                    // not go through uiHandler.
                    if ("0".equals(ChatFragment.this.conversation.getChannelState())) {
                        message.what = 524296;
                        ChatFragment.this.uiHandler.sendMessage(message);
                    } else {
                        ChatFragment.this.onConversationAvailable(availableEvent.getChatId(), availableEvent.getMsgId(),
                                availableEvent.getMsgType());
                    }
                }
            } else if (event.getAction() == ImAction.ACTION_IN_QUEUING_MSG) {
                message.what = 524292;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_EVALUATION_STATUS_CHANGED) {
                message.what = 524295;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_COMMODITY_PROJECTION_MSG) {
                message.what = 524375;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            }
            if (event.getAction() == ImAction.ACTION_IN_READ_MSG) {
                message.what = 589841;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_REFRESH_CHAT_LABEL) {
                message.what = 589842;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_CANCEL_MESSAGE) {
                message.what = 524377;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_DOWNLOAD_PROGRESS) {
                message.what = 589861;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_DOWNLOAD_COMPLETE) {
                message.what = 589862;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_SENSITIVE) {
                SensitiveWordEvent sensitiveEvent = (SensitiveWordEvent) event;
                if (sensitiveEvent != null && ChatFragment.this.conversation != null) {
                    // Type 1 posts the stored message so that it is shown. Any other type tags the
                    // matching message in msgList with the tips text, but only when the event
                    // channel equals the sub-channel (or the channel when there is no
                    // sub-channel). The failure log is written in every case.
                    if (sensitiveEvent.getType() == 1) {
                        message.what = 589907;
                        message.obj = event;
                        ChatFragment.this.uiHandler.sendMessage(message);
                    } else {
                        String channelId = ChatFragment.this.conversation.getChannelId();
                        if (!TextUtils.isEmpty(ChatFragment.this.conversation.getSubChannelId())) {
                            channelId = ChatFragment.this.conversation.getSubChannelId();
                        }
                        if (!TextUtils.isEmpty(channelId) && channelId.equals(sensitiveEvent.getChannelId())) {
                            MessageUtils.setMsgTips(ChatFragment.this.msgList, sensitiveEvent.getMsgId(),
                                    sensitiveEvent.getTips());
                        }
                        LogStatisticsUtils.getInstance(ChatFragment.this.baseActivity)
                                .logFail(ChatFragment.this.baseActivity, "云信会话页面", "",
                                LogStatisticsUtils.buildTag("sensitiveword", "2101"),
                                ConversationDao.getCustNum(ChatFragment.this.baseActivity.getApplicationContext()) + "#"
                                + ChatFragment.this.conversation.getShopCode() + "#"
                                + ChatFragment.this.conversation.getChannelId() + "#"
                                + sensitiveEvent.getTips(), getClass());
                    }
                }
            } else if (event.getAction() == ImAction.ACTION_ROBOT_BEFORE) {
                message.what = 589889;
                message.obj = event;
                ChatFragment.this.uiHandler.sendMessage(message);
            } else if (event.getAction() == ImAction.ACTION_CHANNEL_AND_CHAT_MSG) {
                ActionMsg actionMsg = (ActionMsg) event;
                // When the parent channel is the current one, this takes the new sub-channel and
                // chat id straight into the conversation. No list refresh follows, because only
                // identifiers change.
                if (actionMsg != null && ChatFragment.this.conversation != null
                        && ChatFragment.this.conversation.getChannelId().equals(actionMsg.getParentChannelId())) {
                    String channelId = actionMsg.getChannelId();
                    String chatId = actionMsg.getChatId();
                    ChatFragment.this.conversation.setSubChannelId(channelId);
                    ChatFragment.this.conversation.setChatId(chatId);
                }
            }
        }
    };

    @Override
    public YXChatPresenter getPresenter() {
        // Returns a fresh YXChatPresenter on every call, through createPresenter, unless a
        // redirect answers instead.
        return createPresenter();
    }

    public ChatFragment() {}

    public ChatFragment(SuningBaseActivity activity) {
        super(activity);
    }

    public YXChatPresenter createPresenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21957, new Class[0],
                YXChatPresenter.class);
        if (result.isSupported) {
            return (YXChatPresenter) result.result;
        }
        return new YXChatPresenter(this);
    }

    @Override
    public void clearChatInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21958, new Class[0], void.class).isSupported) {
            return;
        }
        if (chatToolsView != null) {
            chatToolsView.getContentEditText().setText("");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21959, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        // super handles its own codes first. Every branch below is then skipped once either
        // activity is missing or finishing, so late network or IM results never touch a closed
        // page.
        super.handleMessage(msg);

        if (baseActivity == null || chatActivity == null || baseActivity.isFinishing() || chatActivity.isFinishing()) {
            return;
        }

        if (msg.what == 17081017) {
            // Posted by sendRobotCommand's default listener when a robot command fails or returns
            // anything other than a 140 robot template.
            updateStatus("Sunny遇到一点小问题，请稍后再试");
        }
        else if (msg.what == 589859) {
            // Stores the new business info and adds the navigation message through
            // requestAgentTransfer. It then clears extraParamE and extraParamF, so later product
            // sends go without them.
            channelBizInfo = (ChannelBizInfoEntity) msg.obj;
            requestAgentTransfer();

            resetPendingState();
        }
        else if (msg.what == 589860) {
            tryLoadRobotFirstLoad();
        }
        else if (msg.what == pendingWhat) {
            // Appends pendingMsg at the end and scrolls to it. If removeChannelNavigationViewMsg
            // nulled pendingMsg in the 500 ms delay, nothing is added.
            if (msgList != null && chatAdapter != null && pendingMsg != null) {
                msgList.add(pendingMsg);
                chatAdapter.notifyDataSetChanged();
                updateUnreadBadge(true);
            }
        }
        else if (msg.what == 458835) {
            // Hides loading and shows the navigation channels when obj is a ChannelNavEntity.
            // showChannelNavigation posts 458836 when the list turns out to be empty.
            hideLoading();
            if (msg.obj != null && msg.obj instanceof ChannelNavEntity)
                showChannelNavigation((ChannelNavEntity) msg.obj);
        }
        else if (msg.what == 458836) {
            hideLoading();
            SuningLog.w("ChatFragment", "黑名单风控后查询售后通道导航信息失败");
            baseActivity.displayToast("亲爱的会员您好，当前会话已失效，您可以通过我的易购—客户服务—在线客服进行相关咨询");
        }
        else if (msg.what == 524288) {
            handleNewMessage((ReceiveMsgEvent) msg.obj);
        }
        else if (msg.what == 524291) {
            updateMsgStatus((ImEvent) msg.obj);
        }
        else if (msg.what == 524293) {
            updateSendProgress((ImEvent) msg.obj);
        }
        else if (msg.what == 524294) {
            ConversationCreateEvent conversationCreateEvent = (ConversationCreateEvent) msg.obj;
            handleConversationCreate(conversationCreateEvent.getEntity());
        }
        else if (msg.what == 458759) {
            // Queue result: releases the in-flight guard and drops the trace id so the next queue
            // request goes without it, then acts on the result code in handleAppToQueue.
            isChannelOpened = false;
            if (this.channelBizInfo != null) {
                channelBizInfo.setTraceId(null);
            }
            handleAppToQueue((CommonNetResult) msg.obj);
        }
        else if (msg.what == 458760) {
            // This outcome only releases the isChannelOpened guard, so a later checkServiceStatus
            // can send again.
            isChannelOpened = false;
        }
        else if (msg.what == 524292) {
            ImEvent queueEvent = (ImEvent) msg.obj;
            // Queue events for any other channel are ignored. A matching event rebuilds the 210
            // queue tip from the saved queue records and may offer the robot-transfer dialog.
            if (queueEvent != null && conversation != null
                    && !TextUtils.isEmpty(queueEvent.getChannelId())
                    && queueEvent.getChannelId().equals(conversation.getChannelId())) {
                addQueueTipMsg(false);

                if (queueEvent.isNeedShowRobotTransferDialog()) { // 需要进入机器人服务
                    showRobotTransferDialog();
                }
            }
        }
        else if (msg.what == 524295) {
            EvaluationStatusEvent evaluationEvent = (EvaluationStatusEvent) msg.obj;
            try {
                // Applies the event only to the current channel. It enables or disables menu item
                // 4, records the state and removes any 102 invitation messages. Any exception in
                // these steps is dropped, so the page keeps running without the update.
                if (conversation != null
                        && !TextUtils.isEmpty(conversation.getChannelId())
                        && conversation.getChannelId().equals(evaluationEvent.getChannelId())) {
                    chatToolsView.getMoreChatItemMgr().setItemEnabled(4, evaluationEvent.isCanEvaluation());
                    ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(),
                            evaluationEvent.isCanEvaluation() ? "" : "", (EvaluationEntity) null);
                    MessageUtils.removeMsgsByType(msgList, "102");
                    notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
        else if (msg.what == 524296) {
            ChatUtils.appendFinishMsg(chatActivity, conversation, msgList);
        }
        else if (msg.what == 524375) {
            // Rewrites the content, type and secondary content of the already-shown message that
            // has the same id, in place. An id that is not in msgList changes nothing, but the
            // badge update still runs.
            ReceiveMsgEvent temp = (ReceiveMsgEvent) msg.obj;
            MsgEntity msgEntity = temp.getMsgEntity();
            if (msgEntity != null) {
                MsgEntity message = MessageUtils.findMsgById(msgList, msgEntity.getMsgId());
                if (message != null && message.getMsgId().equals(msgEntity.getMsgId())) {
                    message.setMsgContent(msgEntity.getMsgContent());
                    message.setMsgType(msgEntity.getMsgType());
                    message.setMsgContent1(msgEntity.getMsgContent1());
                }
            }
            updateUnreadBadge(isLastItemVisible());
        }
        else if (msg.what == 524377) {
            handleRecallResult((ImEvent) msg.obj);
        }
        else if (msg.what == 589847) {
            // Restores the normal title. handleNewMessage posts this code 6000 ms after a
            // "customer service is typing" 103 message, and the next incoming message cancels it.
            updateTitle();
            SuningLog.w("ChatFragment", "handler setChatTitle");
        }
        else if (msg.what == 589841) {// 标记已读
            if (msg.obj != null
                    && msg.obj instanceof ReceiveMsgEvent) {
                MsgEntity entity = ((ReceiveMsgEvent) msg.obj).getMsgEntity();
                MsgReadHelper.markReadFlags(chatActivity, msgList, entity);
                notifyDataSetChanged();
            }
        }
        else if (msg.what == 589842) {
            loadChatLabels();
        }
        else if (msg.what == 589849) {
            // Delayed switch to the channel id carried in obj, posted 3000 ms after a transfer
            // notice. Passing false makes setSwitch load at once, without its own 2000 ms delay.
            setSwitch((String) msg.obj, false);
        }
        else if (msg.what == 589890) {
            ChannelInfoEntity channelInfo = (ChannelInfoEntity) msg.obj;
            // Sub-channel change from queue code "11". When the channel differs, this resets the
            // per-chat flags, clears unread counts for the old channel, starts from an empty
            // ConversationEntity and loads the new channel from storage or the server.
            if (channelInfo != null
                    && !channelInfo.getChannelId().equals(conversation.getChannelId())) {
                this.hasQueued = false;
                this.conversationCreatePending = false;
                this.channelChanged = false;
                this.historyRequested = false;
                this.channelChanging = true;
                if (conversation != null && presenter != null) {
                    presenter.clearUnreadCount(conversation.getChannelId());
                }
                this.conversation = new ConversationEntity();
                resetChatState();
                conversation.setChannelId(channelInfo.getChannelId());
                conversation.setSubChannelId(channelInfo.getSubChannelId());
                baseActivity.displayToast(getString(R.string.chat_change_tip), 3);
                loadConversation(conversation.getChannelId());
            }

        }
        else if (msg.what == 458791) {
            // CRM order-list result. hasOrderInfoDialog becomes true only for a non-empty dialog
            // list. loadBusinessNav runs whatever the outcome.
            if (msg.obj != null && msg.obj instanceof OrderListDTO) {
                OrderListDTO orderListDTO = (OrderListDTO) msg.obj;
                if (orderListDTO != null && orderListDTO.getOrderInfoDialogEntityList() != null
                        && !orderListDTO.getOrderInfoDialogEntityList().isEmpty()) {
                    hasOrderInfoDialog = true;
                }
                else {
                    hasOrderInfoDialog = false;
                }
            }
            else {
                hasOrderInfoDialog = false;
            }
            loadBusinessNav();
        }
        else if (msg.what == 458792) {
            hasOrderInfoDialog = false;
            loadBusinessNav();
        }
        else if (msg.what == 458837) {
            handleChannelBizMessage(msg);
        }
        else if (msg.what == 458838) {
            // Only a service-special channel keeps the new business info. For any other channel
            // channelInfoPending goes back to true and the previous channelBizInfo stays. The view
            // refreshes in both cases.
            if (msg.obj != null && msg.obj instanceof ChannelBizInfoEntity) {
                ChannelBizInfoEntity channelBizInfo1 = (ChannelBizInfoEntity) msg.obj;
                if (channelBizInfo1 != null) {
                    ChannelInfoEntity entity = channelBizInfo1.getChannelInfoEntity();
                    if (entity != null) {
                        serviceSpecialChannel = entity.getIsServiceSpecialChannel();
                    }
                }

                if (!serviceSpecialChannel) {
                    channelInfoPending = true;
                    hideLoading();
                    refreshChatView();
                }
                else {
                    this.channelBizInfo = channelBizInfo1;
                    hideLoading();
                    refreshChatView();
                }
            }
        }
        else if (msg.what == 589861) {
            onUploadProgress((ImEvent) msg.obj);
        }
        else if (msg.what == 589862) {
            onUploadFinished((ImEvent) msg.obj);
        }
        else if (msg.what == 589889) {
            // Robot-before event. It needs a conversation and a customer number. When channel
            // items are already known it inserts the forced-seat navigation message now. Otherwise
            // it asks ChannelInfoForRobotProcessor, with uiHandler as target, for the
            // sub-channel's info (or the channel's when there is none).
            if (conversation == null
                    || userInfo == null
                    || TextUtils.isEmpty(userInfo.custNum)) {
                return;
            }

            if (channelBizInfo != null
                    && channelBizInfo.getChannelInfoEntity() != null
                    && channelBizInfo.getChannelInfoEntity().getChannelItemList() != null) {
                handleRobotBefore();
                notifyDataSetChanged();
            }
            else {
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    new ChannelInfoForRobotProcessor(chatActivity, uiHandler).requestChannelInfo(conversation.getChannelId(), userInfo.custNum);
                }
                else {
                    new ChannelInfoForRobotProcessor(chatActivity, uiHandler).requestChannelInfo(conversation.getSubChannelId(), userInfo.custNum);
                }
            }
        }
        else if (msg.what == 589891) {
            // Stores the business info as the 458837 code does, then inserts the forced-seat
            // navigation message only for a special channel.
            handleChannelBizMessage(msg);
            if (serviceSpecialChannel && this.channelBizInfo != null) {
                handleRobotBefore();
                notifyDataSetChanged();
            }
        }
        else if (msg.what == 589892) {

            // Same as the 458838 code, except that a special channel also gets the forced-seat
            // navigation message at once.
            if (msg.obj != null && msg.obj instanceof ChannelBizInfoEntity) {
                ChannelBizInfoEntity channelBizInfo1 = (ChannelBizInfoEntity) msg.obj;
                if (channelBizInfo1 != null) {
                    ChannelInfoEntity entity = channelBizInfo1.getChannelInfoEntity();
                    if (entity != null) {
                        serviceSpecialChannel = entity.getIsServiceSpecialChannel();
                    }
                }

                if (!serviceSpecialChannel) {
                    channelInfoPending = true;
                    hideLoading();
                    refreshChatView();
                }
                else {
                    this.channelBizInfo = channelBizInfo1;
                    hideLoading();
                    refreshChatView();
                    if (this.channelBizInfo != null) {
                        handleRobotBefore();
                    }
                }
            }
        }
        else if (msg.what == 589906) {
            // Shows the promote-switch text from the business info and then leaves the page
            // through back(), which may first offer the queue dialog.
            if (msg.obj != null && msg.obj instanceof ChannelBizInfoEntity) {
                ChannelBizInfoEntity channelBizInfo1 = (ChannelBizInfoEntity) msg.obj;
                updateStatus(channelBizInfo1.getPromoteSwitchMsg());
                back();
            }
        }
        else if (msg.what == 589907) {
            // Loads the flagged message back from ConversationDao by id, appends it and logs
            // customer#shop#channel#content to the failure statistics.
            SensitiveWordEvent event = (SensitiveWordEvent) msg.obj;
            String msgId = event.getMsgId();
            MsgEntity message = ConversationDao.queryMessage(baseActivity, msgId);
            msgList.add(message);
            updateUnreadBadge(true);
            LogStatisticsUtils.getInstance(baseActivity).logFail(baseActivity, "云信会话页面", "",
                    LogStatisticsUtils.buildTag("sensitiveword", "2101"),
                    ConversationDao.getCustNum(baseActivity.getApplicationContext()) + "#" + conversation.getShopCode() + "#"
                    + conversation.getChannelId() + "#" + message.getMsgContent1(), getClass());
        }

    }

    @Override
    public boolean isRobotMode() {
        // Reports hasOrderInfoDialog, so the value follows checkOrderCode and the CRM order-list
        // results.
        return hasOrderInfoDialog;
    }

    @Override
    public boolean isOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21960, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True exactly when the activity intent carries a non-empty orderCode extra. A missing
        // activity or intent gives an empty string and so false.
        return !TextUtils.isEmpty(baseActivity != null && baseActivity.getIntent() != null ? baseActivity.getIntent().getStringExtra("orderCode") : "");
    }

    @Override
    public boolean isSuper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21961, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when channelBizInfo has customer info whose superStats is "1". Missing data
        // counts as false.
        return (channelBizInfo != null && channelBizInfo.getCustomerInfoEntity() != null)
                ? "1".equals(channelBizInfo.getCustomerInfoEntity().getSuperStats()) : false;
    }

    public boolean isVip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21962, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same test as isSuper, but on vipStats. loadSuperChannel uses it to choose the robot
        // first load over navigation.
        return (channelBizInfo != null && channelBizInfo.getCustomerInfoEntity() != null)
                ? "1".equals(channelBizInfo.getCustomerInfoEntity().getVipStats()) : false;
    }

    @Override
    public void scrollToBottom() {
        scrollToBottom(true);
    }

    @Override
    public ConversationEntity getCurrentConversation() {
        return conversation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21963, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the statistics call or showNoConnection is logged and dropped, so
            // creation still completes.
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
            showNoConnection();
        } catch (Exception e) {
            SuningLog.e("ChatFragment", "onCreate start chat service has exception");

        }
    }

    /**
     * Set from the isCStore extra, or from saved state. fillFromIntent gives store chats contact
     * type "2" and splits their shopCode into store and self-shop parts.
     */
    private boolean isCStore;
    /**
     * True for entries from a channel list. Such entries build the conversation from extras rather
     * than the map, strip product fields in onUserInfoLoaded and skip the default-page checks.
     * Queue code "5" with a transfer also sets it.
     */
    private boolean isFromChannel = false;
    /**
     * Makes sendGreeting add its tip even on the default entry. In handleBackPress, on the
     * arbitration channel, it turns back into resetChannel instead of leaving.
     */
    private boolean greetingPending = false;
    private String contactName;
    private String contactUrl;
    /**
     * The specialService extra. When channel info gives no isTalk value, "1" here turns talking
     * off.
     */
    private String specialService = "";
    // the entrance page's extra information, from the intent
    private String chatExtraInfo;

    /**
     * The welcome tip added by sendGreeting. refreshChatView clears it so each channel gets its
     * own, and it is reported and saved together with autoReplyMsg.
     */
    private MsgEntity firstMsgEntity;
    /**
     * When false the page does not load history, does not save drafts, gives sent messages status
     * 3 without sending them, and ignores onSendText. isInQueue returns this value.
     */
    private boolean canTalk = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21964, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View rootView = inflater.inflate(R.layout.activity_chat, container, false);
        // Without the host activity the fragment finishes whatever activity holds it but still
        // returns the inflated view. View setup and parseArguments are skipped in that case.
        if (baseActivity == null) {
            SuningLog.i("ChatFragment", "mActivity is null");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (baseActivity != null) {
            initViews(rootView);
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("title"))) {
            contactName = getArguments().getString("title");
        }
        // The list and counters are emptied before the listener is registered and the arguments
        // are read, so events that arrive after this point go into a clean list.
        resetChatState();
        // Registers for sixteen actions, one for each branch of imEventCallback.
        ImEventBus.getInstance().registerMessageEventListener(new ImAction[]{ImAction.ACTION_IN_NEW_MSG, ImAction.ACTION_OUT_MSG_STATUS_CHANGED,
                        ImAction.ACTION_OUT_IMAGE_PROGRESS, ImAction.ACTION_IN_QUEUING_MSG,
                        ImAction.ACTION_IN_CONVERSATION_CREATE, ImAction.ACTION_CONVERSATION_AVAIABLE,
                        ImAction.ACTION_EVALUATION_STATUS_CHANGED, ImAction.ACTION_COMMODITY_PROJECTION_MSG,
                        ImAction.ACTION_REFRESH_CHAT_LABEL, ImAction.ACTION_CANCEL_MESSAGE, ImAction.ACTION_IN_READ_MSG,
                        ImAction.ACTION_DOWNLOAD_PROGRESS, ImAction.ACTION_DOWNLOAD_COMPLETE, ImAction.ACTION_SENSITIVE,
                        ImAction.ACTION_CHANNEL_AND_CHAT_MSG, ImAction.ACTION_ROBOT_BEFORE},
                imEventCallback);
        if (baseActivity != null) {
            // Runs after registration, so IM events triggered by the requests this starts are not
            // missed.
            parseArguments(savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the channel inactive and, while talking is allowed, saves the current input as the
        // draft for this conversation.
        if (conversation != null && presenter != null) {
            presenter.markChannelInactive(conversation.getChannelId());
            if (canTalk) {
                presenter.saveDraft(conversation, chatToolsView.getContentEditText().getText().toString());
            }
        }
        // Both paths call super.onPause. The branch only logs when another fragment is current in
        // a FragmentHost.
        if (baseActivity != null && baseActivity instanceof FragmentHost
                && !(((FragmentHost) baseActivity).getCurrentFragment() instanceof ChatFragment)) {
            SuningLog.i("ChatFragment", "onPause is not chat fragment");
            super.onPause();
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the system notification for this channel before resuming, so a chat that is on
        // screen does not keep its notification.
        if (conversation != null && !TextUtils.isEmpty(conversation.getChannelId())) {
            NoticeUtil.cancelNotification(chatActivity, conversation.getChannelId());
        }
        super.onResume();
        // The entrance page's extra info is replayed to ChatPageHelper on every resume, but only
        // when both it and a conversation exist.
        if (chatExtraInfo != null && conversation != null) {
            ChatPageHelper.onChatResume(chatActivity, chatExtraInfo, conversation);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21967, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Becoming visible again is treated as a fresh start. The page resets the per-chat flags,
        // rebuilds the title bar, empties the list and input, and re-reads the intent.
        if (!hidden) {
            historyRequested = false;
            conversationCreatePending = false;
            hasQueued = false;
            greetingPending = false;
            isChannelOpened = false;
            channelChanged = false;
            isSuper = false;
            initTitleBar();
            resetChatState();
            parseArguments(null);
            // The listener is registered again only when it is absent, for instance after
            // handleBackPress or onDestroyView removed it, so callbacks are never doubled.
            if (!ImEventBus.getInstance().checkMessageEventListenerExist(imEventCallback)) {
                ImEventBus.getInstance().registerMessageEventListener(new ImAction[]{ImAction.ACTION_IN_NEW_MSG, ImAction.ACTION_OUT_MSG_STATUS_CHANGED,
                                ImAction.ACTION_OUT_IMAGE_PROGRESS, ImAction.ACTION_IN_QUEUING_MSG,
                                ImAction.ACTION_IN_CONVERSATION_CREATE, ImAction.ACTION_CONVERSATION_AVAIABLE,
                                ImAction.ACTION_EVALUATION_STATUS_CHANGED, ImAction.ACTION_COMMODITY_PROJECTION_MSG,
                                ImAction.ACTION_REFRESH_CHAT_LABEL, ImAction.ACTION_CANCEL_MESSAGE, ImAction.ACTION_DOWNLOAD_PROGRESS,
                                ImAction.ACTION_DOWNLOAD_COMPLETE, ImAction.ACTION_CHANNEL_AND_CHAT_MSG, ImAction.ACTION_SENSITIVE},
                        imEventCallback);
            }
        } else {
            // Hiding saves the draft and caches the contact name and logo. When a different
            // channel shows next, playTitleAnimation uses them as the outgoing title.
            if (conversation != null) {
                if (presenter != null) {
                    presenter.markChannelInactive(conversation.getChannelId());
                    if (canTalk) {
                        presenter.saveDraft(conversation, chatToolsView.getContentEditText().getText().toString());//切屏时保存草稿
                    }
                }
                updateContactInfo(conversation);
            }
        }
    }

    private void updateContactInfo(ConversationEntity conversationEntity) {
        if (PatchProxy.proxy(new Object[]{conversationEntity}, this, changeQuickRedirect, false, 21968, new Class[]{ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies only non-empty values, so an older name or logo survives a conversation that
        // lacks them.
        if (conversationEntity != null) {
            if (!TextUtils.isEmpty(conversationEntity.getContactName())) {
                contactName = conversationEntity.getContactName();
            }
            if (!TextUtils.isEmpty(conversationEntity.getContactUrl())) {
                contactUrl = conversationEntity.getContactUrl();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Matches the registration made in onCreateView. handleBackPress may already have removed
        // the listener.
        ImEventBus.getInstance().unregisterMessageEventListener(imEventCallback);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the GIF view and the message list, then drops every queued handler message and
        // delayed runnable so that none of them fire after destruction.
        if (chatToolsView.getGifView() != null) {
            chatToolsView.getGifView().clear();
        }
        if(msgList != null){
            msgList.clear();
        }
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 21971, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saves the flags that parseArguments reads from a bundle when it has no intent to read.
        outState.putBoolean("isCStore", isCStore);
        outState.putString("comeFrompage", mComeFromPage);
        outState.putBoolean("isSWL", isSWL);
        outState.putString("factorySendFlag", factorySendFlag);
        outState.putBoolean("isFromChannel", isFromChannel);
        outState.putString("specialService", specialService);
        super.onSaveInstanceState(outState);
    }


    /**
     * 按下back按钮
     */
    @Override
    public boolean onBackPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21972, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SuningLog.e("ChatFragment", "onBackPressed chatFragment");
        // Returns handleBackPress's answer: true means the back press was consumed here.
        return handleBackPress();
    }


    private boolean handleBackPress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21973, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Saves the trimmed input with the welcome tip and the robot reply while talking is
        // allowed. A null conversation is passed through as it is.
        String draftText = "";
        if(chatToolsView != null && chatToolsView.getContentEditText() != null ){
            draftText = chatToolsView.getContentEditText().getText().toString().trim();
        }
        if(presenter != null && canTalk) {
            presenter.saveDraftWithMessages(conversation, draftText, firstMsgEntity, autoReplyMsg);
        }
        // On the arbitration channel with a greeting pending, back restores pendingConversation
        // and consumes the press instead of leaving.
        if(conversation != null && YunxinChannelConfig.getChannelArbitrationId().equals(conversation.getChannelId())
                && greetingPending  ){
            resetChannel();
            return true;
        }
        // Leaving the page stops IM callbacks now, before the host pops the fragment.
        ImEventBus.getInstance().unregisterMessageEventListener(imEventCallback);
        hideSoftKeyboard();
        return false;
    }

    private void exitChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the back handling (draft save and unregister) first, then asks the activity to
        // perform its own back.
        handleBackPress();
        if (baseActivity != null) {
            baseActivity.onBackPressed();
        }

    }

    @Override
    public void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 21975, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initViews(rootView);
        initLiveView(rootView);
        // Cleared after the base views exist, so each new view starts with no greeting pending.
        greetingPending = false;
    }

    private void initLiveView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 21976, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseActivity == null) {
            return;
        }
        // The live banner above the chat. Long-press returns false so it is not consumed, the
        // delete icon only hides the banner, and the go-live button opens liveJumpUrl when one is
        // set.
        liveContentLayout = (LinearLayout) rootView.findViewById(R.id.live_content);
        SuningLog.i("ChatFragment", "mCustomLiveContent=" + liveContentLayout);
        liveContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        headerNameView = (TextView) rootView.findViewById(R.id.live_name);
        liveCoverImage = (YXImageView) rootView.findViewById(R.id.live_img);
        headerIconView = (ImageView) rootView.findViewById(R.id.live_delete);
        headerIconView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22100, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                liveContentLayout.setVisibility(View.GONE);
            }
        });
        headerSubView = (TextView) rootView.findViewById(R.id.live_theme);
        headerArrowView = (ImageView) rootView.findViewById(R.id.live_state);
        headerStatusView = (TextView) rootView.findViewById(R.id.live_num);
        goLiveLayout = (LinearLayout) rootView.findViewById(R.id.go_live);
        goLiveLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22101, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(liveJumpUrl)) {
                    BaseModule.homeBtnForward(chatActivity, liveJumpUrl);
                }
            }
        });

    }

    public void hideNoticeView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // enterShopView must already be built by initViews, since this hides it without a null
        // check.
        enterShopView.setVisibility(View.GONE);
    }

    private void resetChatState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns paging and unread counters to zero and empties the list and the input. Callers
        // do this before pointing conversation at another channel, so that history reloads from
        // offset 0.
        msgCount = 0;
        unreadOffset = 0;
        firstVisiblePosition = 0;
        msgList.clear();
        if (chatToolsView != null && chatToolsView.getContentEditText() != null && chatToolsView.getContentEditText().getText() != null) {
            chatToolsView.getContentEditText().getText().clear();
        }
        notifyDataSetChanged();
    }


    public void updateTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The title is the contact name unless that is empty or the text "null". Channel type "2"
        // gets the super-style bar, transparent header, icons and a gold title colour, and any
        // other type the normal bar.
        String newTitle = "示例商城";
        if (conversation == null) {
            titleView.setText("示例商城");
            return;
        }
        if (!TextUtils.isEmpty(conversation.getContactName()) && !"null".equalsIgnoreCase(conversation.getContactName())) {
            newTitle = conversation.getContactName();
        }
        // A failure while styling is dropped so that the title text below is still set.
        try {
            if ("2".equals(conversation.getChannelType())) {
                headerLayout.setBackgroundResource(R.color.yx_transparent);
                setFullScreen(headerLayout, true);
                headerLayout.findViewById(R.id.btn_back_img).setBackgroundResource(R.drawable.icon_super_back);
                titleMiddleImage.setVisibility(View.VISIBLE);
                titleMiddleImage.setImageResource(R.drawable.icon_super_title);
                titleView.setTextColor(Color.parseColor("#FFD79B"));
            } else {
                revertNormalTitleBar();
            }
        } catch (Throwable e) {
            // 标题栏样式设置失败时忽略，仍设置标题文字
        }
        titleView.setText(newTitle);
    }

    public void updateChannelTitleAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Channel type "2" keeps the super title image and hides the old one. Otherwise animation
        // codes "1", "2" and "3" animate in the contact logo, and any other code hides both title
        // images.
        if ("2".equals(conversation.getChannelType())) {//超级渠道
            titleMiddleImage.setImageResource(R.drawable.icon_super_title);
            olderTitleMiddleImage.setVisibility(View.GONE);
        } else {
            final String titleAnim = conversation.getChannelTitleAnim();
            if ("1".equals(titleAnim) || "2".equals(titleAnim) || "3".equals(titleAnim)) {
                if (!TextUtils.isEmpty(contactName)) {
                    olderTitleView.setText(contactName);
                }
                // With a logo, the animation waits for the image to load. For example, code "2"
                // and a logo that loads successfully lead to playTitleAnimation("2"). Without a
                // logo the animation starts at once with whatever image is shown.
                if (!TextUtils.isEmpty(conversation.getContactUrl())) {
                    Meteor.with(baseActivity).loadImage(conversation.getContactUrl(), new LoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadCompleted(View view, ImageInfo imageInfo) {
                            if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 22102, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // On a failed or recycled bitmap the old title views are hidden and
                            // the middle image stays visible only for channel type "2".
                            if (imageInfo != null && imageInfo.getBitmap() != null && !imageInfo.getBitmap().isRecycled() && imageInfo.isLoadSuccess()) {
                                titleMiddleImage.setImageBitmap(imageInfo.getBitmap());
                                playTitleAnimation(conversation.getChannelTitleAnim());
                            } else {
                                olderTitleMiddleImage.setVisibility(View.GONE);
                                olderTitleView.setVisibility(View.GONE);
                                if ("2".equals(conversation.getChannelType())) {
                                    titleMiddleImage.setVisibility(View.VISIBLE);
                                } else {
                                    titleMiddleImage.setVisibility(View.GONE);
                                }
                            }
                        }
                    });

                } else {
                    playTitleAnimation(conversation.getChannelTitleAnim());
                }
            } else {
                olderTitleMiddleImage.setVisibility(View.GONE);
                titleMiddleImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放标题动画
     */
    private void playTitleAnimation(final String titleAnim) {
        if (PatchProxy.proxy(new Object[]{titleAnim}, this, changeQuickRedirect, false, 21981, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The old name and logo slide out (text middle to top, image to the bottom) while the new
        // title and image slide in. When the image lands, the second listener adds the chosen
        // extra effect.
        Animation animationTitle = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_text_bottom_to_middle);
        animationTitle.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 22103, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The views can be gone by the time the animation ends, so the cleanup is skipped
                // then.
                if (olderTitleView == null || olderTitleMiddleImage == null) {
                    return;
                }
                olderTitleView.setVisibility(View.GONE);
                olderTitleMiddleImage.setVisibility(View.GONE);
                titleView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The old name and logo only animate out when updateContactInfo cached them, so a first
        // title shows no outgoing part.
        if (!TextUtils.isEmpty(contactName))
        {
            olderTitleView.setVisibility(View.VISIBLE);
            Animation animationOldTitle = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_text_middle_to_top);
            olderTitleView.startAnimation(animationOldTitle);
        }

        if (!TextUtils.isEmpty(contactUrl)) {
            olderTitleMiddleImage.setVisibility(View.VISIBLE);
            Animation animationOlderTitleImage = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_image_to_bottom);
            olderTitleMiddleImage.startAnimation(animationOlderTitleImage);
        }


        titleMiddleImage.setVisibility(View.VISIBLE);
        Animation animationTitleImg = AnimationUtils.loadAnimation(chatActivity, R.anim.switch_channel_imgae_top_to_middle);

        animationTitleImg.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 22104, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (titleMiddleImage == null) {
                    return;
                }
                // "1" bounces and "2" shakes, both about the image centre, for example about (40,
                // 20) for an 80×40 image. "3" shakes about the top-left corner, and any other code
                // adds no effect.
                if ("1".equals(titleAnim)) {
                    titleMiddleImage.setPivotX(titleMiddleImage.getWidth() / 2);
                    titleMiddleImage.setPivotY(titleMiddleImage.getHeight() / 2);
                    ViewUtils2.createBounceAnimator(titleMiddleImage).start();
                } else if ("2".equals(titleAnim)) {
                    titleMiddleImage.setPivotX(titleMiddleImage.getWidth() / 2);
                    titleMiddleImage.setPivotY(titleMiddleImage.getHeight() / 2);
                    ViewUtils2.createShakeAnimator(titleMiddleImage).start();
                } else if ("3".equals(titleAnim)) {
                    titleMiddleImage.setPivotX(0);
                    titleMiddleImage.setPivotY(0);
                    ViewUtils2.createShakeAnimator(titleMiddleImage).start();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        titleMiddleImage.startAnimation(animationTitleImg);
        titleView.startAnimation(animationTitle);
    }
    private String pageSource;
    private String terminalType;
    private String oldChatId;
    /**
     * The isFrom1086 extra. onUserInfoLoaded then reuses the stored conversation for gId, or
     * queries channel info for it when nothing is stored.
     */
    private boolean isFrom1086;
    private boolean hasGroupId = false;

    /**
     * True when the entrancePage extra is "1". It is passed to ChatUtils.getPageTitle in queue,
     * offline and lineup requests.
     */
    private boolean fromOrder = false;
    // 以下三项解析自 yunxinSearchCondition
    private String searchKeyword;
    private String searchSt;
    private String searchCondition;

    private String specialBizCode;
    private String navServerCode;
    private String sourceUrl;
    // 已处理机器人浮层参数
    protected boolean robotFloatShown = false;
    /**
     * The showRobot extra, true by default. When false, handleRobotFirstLoad never adds the robot
     * reply.
     */
    private boolean canShowRobotMsg = true;
    private String omsOrderItemId;

    public void parseArguments(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21982, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from fresh entities on every call, so a re-entry through onHiddenChanged replaces
        // the earlier values rather than merging with them.
        ProductsInfoEntity productsInfoEntity = new ProductsInfoEntity();
        ConversationEntity conversationEntity = new ConversationEntity();
        Intent intent = chatActivity.getIntent();
        if (intent != null) {
            specialService = intent.getStringExtra("specialService");
            chatExtraInfo = intent.getStringExtra("chatExtraInfo");
            isFromChannel = intent.getBooleanExtra("isFromChannel", false);
            hasGroupId = !TextUtils.isEmpty(intent.getStringExtra("gId"));
            isCStore = intent.getBooleanExtra("isCStore", false);
            mComeFromPage = intent.getStringExtra("comeFrompage");
            comeFromPageName = intent.getStringExtra("comeFromPageName");
            isSWL = intent.getBooleanExtra("isSWL", false);
            factorySendFlag = intent.getStringExtra("factorySendFlag");
            fromOrder = ("1").equals(intent.getStringExtra("entrancePage"));
            HashMap conversationMap = (HashMap) intent.getSerializableExtra("map");
            selfShopCode = intent.getStringExtra("selfShopCode");
            ciCode = intent.getStringExtra("cid");
            keyword = intent.getStringExtra("keyword");
            companyId = intent.getStringExtra("companyId");

            specialBizCode = intent.getStringExtra("specialBizCode");
            navServerCode = intent.getStringExtra("navServerCode");
            bizSeq = intent.getStringExtra("bizSeq");
            bizCode = intent.getStringExtra("bizCode");
            prodNo = intent.getStringExtra("prodNo");
            shopCode = intent.getStringExtra("shopCode");
            distCode = intent.getStringExtra("distCode");
            sourceUrl = intent.getStringExtra("sourceURL");
            orderNo = intent.getStringExtra("orderNo");
            omsOrderNo = intent.getStringExtra("omsOrderNo");
            searchCondition = intent.getStringExtra("yunxinSearchCondition");
            // Only overwritten when the extra is present, so a value from an earlier intent
            // survives an intent without it.
            if (intent.hasExtra("omsOrderItemId")) {
                omsOrderItemId = intent.getStringExtra("omsOrderItemId");
            }
            try {
                // JSONObject.getString throws for a missing key, and the keys are read in order. A
                // condition with "keyword" and "st" but no "cf" keeps those two values, leaves
                // cfValue unchanged, and the exception is dropped.
                if (!TextUtils.isEmpty(searchCondition)) {
                    JSONObject jsonObject = new JSONObject(searchCondition);
                    searchKeyword = jsonObject.getString("keyword");
                    searchSt = jsonObject.getString("st");
                    cfValue = jsonObject.getString("cf");
                }
            } catch (Exception e) {

            }
            // There are three ways to build the conversation. Without a map, or for a channel
            // entry, everything comes from extras. With selectFrom "ChatFragment", extras are used
            // and the self-shop code is taken from the result. Otherwise the serialized map is
            // converted.
            if (conversationMap == null || isFromChannel) {
                fillFromIntent(conversationEntity, productsInfoEntity, intent);
            } else if ("ChatFragment".equals(intent.getStringExtra("selectFrom"))) {
                fillFromIntent(conversationEntity, productsInfoEntity, intent);
                if (!TextUtils.isEmpty(conversationEntity.getSelfShopCode())) {
                    selfShopCode = conversationEntity.getSelfShopCode();
                }
            } else {
                conversationEntity = ConversationUtils.fromIntentMap(conversationMap);
                if (isFromChannel) {
                    conversationEntity.setChannelId(intent.getStringExtra("gId"));
                }
                // On the default page the presenter is told the map's channel and sub-channel
                // right away.
                if ("default".equals(mComeFromPage) && presenter != null) {
                    presenter.updateChannelInfo(conversationEntity.getChannelId(), conversationEntity.getSubChannelId());
                }
            }
            // A product-detail robot float passed in the intent is decoded here and may add a
            // coupon message.
            MsgEntity msgEntity = intent.getParcelableExtra("robotFloatParms");
            handleRobotFloat(msgEntity);
        } else if (bundle != null) {
            // Only reached when the intent is null. It restores the flags that onSaveInstanceState
            // wrote.
            specialService = intent.getStringExtra("specialService");
            isFromChannel = bundle.getBoolean("isFromChannel", false);
            isCStore = bundle.getBoolean("isCStore", false);
            mComeFromPage = bundle.getString("comeFrompage");
            isSWL = bundle.getBoolean("isSWL", false);
            factorySendFlag = bundle.getString("factorySendFlag");
        }
        chatResource = intent.getStringExtra("chatResource");
        channelNavi = intent.getStringExtra("channelNavi");
        isFrom1086 = intent.getBooleanExtra("isFrom1086", false);
        productsInfo = productsInfoEntity;
        conversation = conversationEntity;
        SuningLog.i("ChatFragment", "productsInfo:" + productsInfoEntity.toString());
        SuningLog.i("ChatFragment", "conversation:" + conversationEntity.toString());
        refreshChatAdapter();
        // Map-based entries already know the contact, so the title, its animation and the tool
        // items are set up now instead of waiting for channel info.
        if (conversation != null && intent.getSerializableExtra("map") != null && !isFromChannel) {
            updateTitle();
            updateChannelTitleAnim();
            hideNoticeView();
            chatToolsView.getMoreChatItemMgr().showForType(chatActivity, conversation.getContactType());
        }
        // With no login yet, loginAndLoadUser is started here.
        if (!checkLogin()) {
            loginAndLoadUser();
        }
        loadChatLabels();
        // The "0000000000" shop code is blanked before the check below. After that, store-type
        // contacts or a real shop code request the live banner.
        if ("0000000000".equals(productsInfoEntity.getSc())) {
            productsInfoEntity.setSc("");
        }
        if (isContactTypeTwo() || !TextUtils.isEmpty(productsInfoEntity.getSc())) {
            loadLiveInfo();
        }
    }

    /**
     * 商详机器人浮层数据解析
     **/
    private void handleRobotFloat(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 21983, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns without effect when there is no float message or it does not decode. Otherwise
        // robotFloatShown is set and the coupon product query runs for the city and district codes
        // of the current location.
        if (msgEntity == null) {
            return;
        }

        CouponRewardInfo couponRewardInfo = MsgJsonParser.decodeFloatInfo(msgEntity.getMsgContent());
        if (couponRewardInfo == null) {
            return;
        } else {
            robotFloatShown = true;
        }

        CouponProductInfoProcessor couponProductInfoProcessor = new CouponProductInfoProcessor(baseActivity, new CouponProductInfoProcessor.CouponCallback() {
            @Override
            public void success(String result, String chatId) {

                if (PatchProxy.proxy(new Object[]{result, chatId}, this, changeQuickRedirect, false, 22105, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An answer with an empty chatId adds nothing. Otherwise a message built from the
                // answer is added, stored, and the conversation saved.
                if (!TextUtils.isEmpty(chatId)) {
                    MsgEntity msgEntity = ChatUtils.createChatMsg(conversation, chatId, userInfo.custNum, 1, result, DataUtils.getServerTimeMillis());
                    msgEntity.setMsgHeaderUrl("");
                    addMessageAndNotify(msgEntity, true, true);
                }
            }
        });

        String cityCode = LocationUtils.getCityCode(baseActivity);
        String districtCode = LocationUtils.getDistrictCode(baseActivity);
        couponProductInfoProcessor.queryCouponProductInfo(couponRewardInfo, cityCode, districtCode, msgEntity.getChannelId());

    }

    private void fillFromIntent(ConversationEntity conversationEntity, ProductsInfoEntity productsInfoEntity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{conversationEntity, productsInfoEntity, intent}, this, changeQuickRedirect, false, 21984, new Class[]{ConversationEntity.class, ProductsInfoEntity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // gId becomes the channel and shopName the contact name. The chat type is always "1".
        conversationEntity.setChannelId(intent.getStringExtra("gId"));
        conversationEntity.setContactName(intent.getStringExtra("shopName"));
        conversationEntity.setChartType("1");
        // Store chats get contact type "2" unless they are SWL entries from a page other than
        // "fourGoodpage". For example, store, SWL and page "fourGoodpage" give "2", while store,
        // SWL and page "search" give "1".
        if (isCStore && (!isSWL || "fourGoodpage".equals(mComeFromPage))) {
            conversationEntity.setContactType("2");
        } else {
            conversationEntity.setContactType("1");
        }
        if (isCStore) {
            productsInfoEntity.setShopName(intent.getStringExtra("shopName"));
            String vendorCode = intent.getStringExtra("shopCode");
            // A code "A_B" sets sc to "A" and both the shop code and selfShopCode to "B". A code
            // without "_", or with a trailing one as in "A_", splits into one part and is kept
            // whole for both.
            if (TextUtils.isEmpty(vendorCode) || vendorCode.split("_").length == 1) {
                productsInfoEntity.setSc(vendorCode);
                conversationEntity.setShopCode(vendorCode);
            } else {
                String[] sc = vendorCode.split("_");
                if (sc == null || sc.length <= 1) {
                    productsInfoEntity.setSc(vendorCode);
                    conversationEntity.setShopCode(vendorCode);
                } else {
                    productsInfoEntity.setSc(sc[0]);
                    conversationEntity.setShopCode(sc[1]);
                    selfShopCode = sc[1];
                }
            }
        } else {
            productsInfoEntity.setB2cGroupId(intent.getStringExtra("b2cGroupId"));
            productsInfoEntity.setGroupmember(intent.getStringExtra("groupmember"));
            productsInfoEntity.setClassCode(intent.getStringExtra("classCode"));
        }
        productsInfoEntity.setComeFromPage(mComeFromPage);
        productsInfoEntity.setGoodsName(intent.getStringExtra("goodsName"));
        String productUrl = intent.getStringExtra("productUrl");
        // Without a productUrl extra, the URL is built from shopCode and productId, in its store
        // form when isCStore is set.
        if (!TextUtils.isEmpty(productUrl)) {
            productsInfoEntity.setGoodsUrl(productUrl);
        } else {
            String goodsUrl = ChatUtils.buildProductUrl(intent.getStringExtra("shopCode"), intent.getStringExtra("productId"), isCStore);
            productsInfoEntity.setGoodsUrl(goodsUrl);
        }
        productsInfoEntity.setProductType(intent.getStringExtra("productType"));
        productsInfoEntity.setGoodsPrice(intent.getStringExtra("goods_price"));
        productsInfoEntity.setGoodsImage(intent.getStringExtra("productImage"));
        String or = intent.getStringExtra("orderNo");
        productsInfoEntity.setOr(or);
        // Any orderNo switches the source page to "orderconsult", which then takes pno from
        // order_productCode below.
        if (!TextUtils.isEmpty(intent.getStringExtra("orderNo"))) {
            mComeFromPage = "orderconsult";
        }
        productsInfoEntity.setOrPrice(intent.getStringExtra("order_cost"));
        productsInfoEntity.setOrTime(intent.getStringExtra("order_datetime"));
        productsInfoEntity.setOrStatus(intent.getStringExtra("order_status"));
        if ("fourGoodpage".equals(mComeFromPage)) {
            productsInfoEntity.setPno(intent.getStringExtra("productId"));
        } else if ("orderconsult".equals(mComeFromPage)) {
            productsInfoEntity.setPno(intent.getStringExtra("order_productCode"));
        }
        productsInfoEntity.setBrand(intent.getStringExtra("brandId"));

        // 开关打开时取传入的订单商品图片，否则拼接
        String orUrl;
        if (YxSwitchConfig.getInstance().isNeedProductIcon(chatActivity)) {
            orUrl = intent.getStringExtra("order_productImage");
        } else {
            orUrl = "";
        }
        // If the image is empty either way, an image URL is built from order_productCode and the
        // shop code.
        if (TextUtils.isEmpty(orUrl)) {
            String pno = chatActivity.getIntent().getStringExtra("order_productCode");
            orUrl = ChatUtils.getChatImageUrl(baseActivity, pno, productsInfoEntity.getSc());
        }
        productsInfoEntity.setOrUrl(orUrl);
        productsInfoEntity.setCityName(intent.getStringExtra("cityName"));
        productsInfoEntity.setRouteModel(intent.getStringExtra("routeModel"));
        productsInfoEntity.setNavServiceCode(intent.getStringExtra("navServiceCode"));
        productsInfoEntity.setCommodityCategory(intent.getStringExtra("commodityCategory"));
        productsInfoEntity.setDeliveryType(intent.getStringExtra("deliveryType"));
        productsInfoEntity.setInstallType(intent.getStringExtra("installType"));
        String vendorCode = intent.getStringExtra("vendorCode");
        // A vendorCode extra overrides the sc chosen above.
        if (!TextUtils.isEmpty(vendorCode)) {
            productsInfoEntity.setSc(vendorCode);
        }
        businessCode = intent.getStringExtra("businessCode");
        terminalType = intent.getStringExtra("terminalType");
        pageSource = intent.getStringExtra("pageSource");
        enterCode = intent.getStringExtra("enterCode");
        memberSwitch = intent.getStringExtra("memberSwitch");
        isForceSeat = intent.getStringExtra("isForceSeat");
        canShowRobotMsg = intent.getBooleanExtra("showRobot", true);
        oldChatId = intent.getStringExtra("oldChatId");
        newChannelGroup = intent.getStringExtra("newChannelGroup");
    }

    /**
     * 开始数据请求
     */
    @Override
    public void onUserInfoLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Default-page entries not from a channel: online-business channels ("05") show the
        // special view. Ordinary contacts are checked with ChatCheckProcessor, and every other
        // case simply refreshes.
        if ("default".equals(mComeFromPage) && !isFromChannel) {
            if (isDefaultPageEntry() && isOnlineBizType(conversation.getChannelBizType())) {
                hideLoading();
                handleChannelBizType(conversation.getChannelBizType());
            } else if (isDefaultPageEntry() && !isContactTypeTwo() && !isContactTypeThree() && !presenter.isRobotContact(conversation)) {
                // The check targets the sub-channel when there is one, else the channel, and its
                // reply comes back through uiHandler.
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    new ChatCheckProcessor(chatActivity, uiHandler)
                            .requestChatInfo(conversation.getChannelId(), userInfo.custNum);
                } else {
                    new ChatCheckProcessor(chatActivity, uiHandler)
                            .requestChatInfo(conversation.getSubChannelId(), userInfo.custNum);
                }
            } else {
                hideLoading();
                refreshChatView();
            }
        } else {
            if (presenter != null) {
                // Works on a copy, so stripping fields for channel entries leaves productsInfo
                // untouched.
                ProductsInfoEntity productsInfoEntityCopy = productsInfo.copyOf(productsInfo);
                if (isFromChannel) {//非商品跳转消息过来的数据，需要去掉拼接的商品数据
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getSc()) || "0000000000".equals(productsInfoEntityCopy.getSc())) {
                        productsInfoEntityCopy.setSc("");
                    }
                    productsInfoEntityCopy.setB2cGroupId("");
                    productsInfoEntityCopy.setGroupmember("");
                    productsInfoEntityCopy.setClassCode("");
                    productsInfoEntityCopy.setBrand("");
                    productsInfoEntityCopy.setPno("");
                }
                // getServerInterfaceType blanks the extra as it reads it, so the "1"/"2" route
                // below is taken only on the first load after launch.
                String interfaceType = getServerInterfaceType();
                // Types "1" and "2" send the product message with channel business info, filling
                // pno from prodNo and an empty shop code from shopCode.
                if ("1".equals(interfaceType) || "2".equals(interfaceType)) {
                    if (!TextUtils.isEmpty(prodNo)) {
                        productsInfoEntityCopy.setPno(prodNo);
                    }
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getSc())) {
                        productsInfoEntityCopy.setSc(shopCode);
                    }
                    presenter.sendProductMessage(
                            userInfo.custNum, conversation.getChannelId(),
                            ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                            productsInfoEntityCopy, businessCode, terminalType, pageSource, enterCode, memberSwitch, specialService,
                            channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), navServerCode, specialBizCode);

                } else if (isFrom1086) {
                    // The gId extra is used here, not conversation.getChannelId().
                    String gid = chatActivity.getIntent().getStringExtra("gId");
                    ConversationEntity conversationEntity = ConversationDao.queryConversationByChannelId(chatActivity, gid);
                    if (conversationEntity != null) {
                        conversation = conversationEntity;
                        refreshChatView();
                        hideLoading();
                    } else {
                        presenter.queryChannelInfo(gid, isFrom1086);
                    }

                } else {
                    // Empty product fields are filled from the separate extras. For example, pno
                    // "" with prodNo "P1" gives pno "P1".
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getPno())) {
                        productsInfoEntityCopy.setPno(prodNo);
                    }
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getSc())) {
                        productsInfoEntityCopy.setSc(shopCode);
                    }
                    if (TextUtils.isEmpty(productsInfoEntityCopy.getOr())) {
                        productsInfoEntityCopy.setOr(orderNo);
                    }

                    // Only a channel entry can reach here with the "default" source page, and then
                    // bizSeq and bizCode are sent empty.
                    String tempBizSeq = "default".equals(mComeFromPage) ? "" : bizSeq;
                    String tempBizCode = "default".equals(mComeFromPage) ? "" : bizCode;
                    presenter.sendMessage(userInfo.custNum, conversation.getChannelId(),
                            ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                            productsInfoEntityCopy, businessCode, terminalType, pageSource, enterCode, memberSwitch,
                            specialService, channelNavi, selfShopCode, LocationUtils.getCityCode(baseActivity),
                            tempBizSeq, tempBizCode, prodNo, shopCode, distCode, sourceUrl, orderNo, omsOrderNo, omsOrderItemId);
                }
            }
        }
        // Every path ends by trying the robot first load. That method decides for itself whether
        // anything is needed.
        tryLoadRobotFirstLoad();
    }

    private boolean isOnlineBizType(String channelBizType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelBizType}, this, changeQuickRedirect, false, 21986, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // "05" marks an online-business channel, which gets the special view and marketing
        // recommendations instead of the normal flow.
        return "05".equals(channelBizType);
    }

    private boolean isDefaultPageEntry() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21987, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !isFromChannel && "default".equals(mComeFromPage);
    }

    public void updateConversation(ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 21988, new Class[]{ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.conversation = conversation;
        // A conversation missing its contact number, chat id or channel id is only logged. The
        // refresh goes ahead anyway.
        if (this.conversation != null && (TextUtils.isEmpty(this.conversation.getContactNo()) || TextUtils.isEmpty(this.conversation.getChatId()) || TextUtils.isEmpty(this.conversation.getChannelId()))) {
            LogStatisticsUtils.getInstance(baseActivity).logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100062"),
                    "updateConversation缺少chatId " + this.conversation.getChatId() + " channelId " + this.conversation.getChannelId());
        }
        if (this.conversation != null) {
            refreshChatAdapter();
        }
        hideLoading();
        refreshChatView();
    }

    private void handleChannelBizType(String bizType) {
        if (PatchProxy.proxy(new Object[]{bizType}, this, changeQuickRedirect, false, 21989, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "05" has special handling. Any other value does nothing.
        if ("05".equals(bizType)) {
            refreshSpecialView();
        }
    }

    private void refreshChatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitle();
        updateChannelTitleAnim();
        hideNoticeView();
        ViewUtils2.setViewsVisibility(View.VISIBLE, chatToolsView);
        ViewUtils2.setViewsVisibility(View.VISIBLE, commentLabelView);
        if (conversation != null) {
            chatToolsView.getMoreChatItemMgr().showForType(chatActivity, conversation.getContactType());
        }
        updateEvaluationItem();
        // Clearing the welcome tip before loading history lets sendGreeting create a fresh one for
        // this channel when history is empty.
        firstMsgEntity = null;
        loadMessages(false);
        removeChannelNavigationViewMsg();
        // With a chat id in the business info, talking allowed and no special channel, only the
        // robot first load runs. Otherwise the order check runs, which leads to loadBusinessNav.
        if (hasChatId() && isInQueue() && !serviceSpecialChannel) {
            tryLoadRobotFirstLoad();
        } else {
            checkOrderCode();
        }
        addQueueTipMsg(true);
        inputEnabled = ChatUtils.fillSavedQueueText(chatActivity, userInfo, conversation, chatToolsView.getContentEditText(), canTalk);
        NoticeUtil.cancelNotification(chatActivity, conversation.getChannelId());
        // When the launch asked for this channel group and a sub-channel exists, the chat id is
        // dropped and a queue request is sent, with oldChatId in the channel-id position.
        if (!TextUtils.isEmpty(conversation.getSubChannelId()) && !TextUtils.isEmpty(newChannelGroup) && newChannelGroup.equals(conversation.getChannelId())) {
            conversation.setChatId("");
            checkServiceStatus(oldChatId, "", "");
        }
        if (channelBizInfo != null) {

            // The business info's queue and chatting fields are applied once and then blanked. For
            // example, queueStatus "2" with a rank group equal to the channel takes the
            // sub-channel, and an empty or "0" status with a chattingId for this channel takes
            // both sub-channel and chat id.
            if (!TextUtils.isEmpty(channelBizInfo.getQueueStatus()) && !"0".equals(channelBizInfo.getQueueStatus())) {
                if (conversation.getChannelId().equals(channelBizInfo.getRankChannelGroup())) {
                    conversation.setSubChannelId(channelBizInfo.getSubChannelId());
                }
            } else if (!TextUtils.isEmpty(channelBizInfo.getChattingId()) && conversation.getChannelId().equals(channelBizInfo.getChannelId())) {
                conversation.setSubChannelId(channelBizInfo.getSubChannelId());
                conversation.setChatId(channelBizInfo.getChattingId());
            }

            channelBizInfo.setQueueStatus("");
            channelBizInfo.setRankChannelGroup("");
            channelBizInfo.setRankChannelId("");
            channelBizInfo.setChannelId("");
            channelBizInfo.setSubChannelId("");
            channelBizInfo.setChattingId("");
        }
    }

    private void refreshSpecialView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitle();
        updateChannelTitleAnim();
        hideNoticeView();
        if (conversation != null) {
            // Online-business channels get the tool items for type "10" and no label bar. They
            // skip navigation, the order check and the robot first load.
            chatToolsView.getMoreChatItemMgr().showForType(chatActivity, "10");
        }
        ViewUtils2.setViewsVisibility(View.GONE, chatLabelView);
        loadMessages(false);
        addQueueTipMsg(true);
        inputEnabled = ChatUtils.fillSavedQueueText(chatActivity, userInfo, conversation, chatToolsView.getContentEditText(), canTalk);
        NoticeUtil.cancelNotification(chatActivity, conversation.getChannelId());
    }

    private boolean hasChatId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21992, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when business info exists and carries a non-empty chat id.
        return channelBizInfo != null && !TextUtils.isEmpty(channelBizInfo.getChatId());
    }

    private String recommendParam;

    @Override
    public void sendMessage(final String text, String url) {
        if (PatchProxy.proxy(new Object[]{text, url}, this, changeQuickRedirect, false, 21999,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The message is only shown and stored through addMessage. Nothing is sent over the IM
        // connection here.
        addMessage(ChatUtils.createChatMsg(conversation, url, userInfo.custNum, 1, text,
                DataUtils.getCurrentTimeMillis()), true);
    }

    // the base class sends every kind of message through sendChatMessage: it is this page's sendFileMessage
    @Override
    public void sendChatMessage(int type, String content, File file, String extra) {
        sendFileMessage(type, content, file, extra);
    }

    @Override
    public void sendFileMessage(final int msgType, final String data, final File file, String draftText) {
        // content starts as data. Only type 14 may rewrite it, with its extra search values.
        String content = data;
        if (PatchProxy.proxy(new Object[]{new Integer(msgType), data, file, draftText}, this, changeQuickRedirect, false, 21998,
                new Class[]{int.class, String.class, File.class, String.class}, void.class).isSupported) {
            return;
        }
        // Any navigation message is removed before the new message is added, but only while
        // talking is allowed.
        if (canTalk) {
            removeChannelNavigationViewMsg();
        }
        if (userInfo == null) {
            updateStatus(getString(R.string.get_user_info_failed));
            return;
        }
        //文件类消息必须带文件
        if (1 == msgType && file == null || 6 == msgType && file == null || 5 == msgType && file == null) {
            return;
        }
        if (channelClosed) {
            updateStatus("无法联系当前客服，暂无法发送消息");
            return;
        }
        MsgEntity entity = new MsgEntity();
        entity.setMsgDirect(0);
        entity.setMsgTime(DataUtils.getCurrentTimeMillis());
        // Status 1 when talking is allowed. Otherwise status 3, and every send below is skipped.
        if (canTalk) {
            entity.setMsgStatus(1);
        } else {
            entity.setMsgStatus(3);
        }
        entity.setChatType("1");
        entity.setChannelId(conversation.getChannelId());
        entity.setSubChannelId(conversation.getSubChannelId());
        entity.setFrom(userInfo.custNum);
        entity.setTo(conversation.getContactId());
        entity.setChatId(conversation.getChatId());
        entity.setMsgHeaderUrl(userInfo.headImageUrl);
        entity.setCompanyId(conversation.getCompanyID());
        entity.setAppCode("SNYT");
        // Type 0 is plain text: it is shown as "100" and sent directly. Its goods-shadow links may
        // also start a GoodsShadowTask when the switch is on.
        if (msgType == 0) {
            entity.setMsgType("100");
            entity.setMsgContent(data);
            msgCount++;
            msgList.add(entity);
            updateUnreadBadge(true);
            if (canTalk) {
                ChatManager.getInstance().sendMessageDirect(conversation, entity);
            }
            if (YxSwitchConfig.getInstance().isNeedProductShadowJs(chatActivity)) {
                List<GoodsShadowResultEntity> list = MessageUtils.parseGoodsShadow(entity.getMsgContent());
                if (list != null && list.size() != 0) {
                    TaskExecutor.execute(new GoodsShadowTask(chatActivity, list, entity));
                }
            }
        } else if (1 != msgType && 6 != msgType && 5 != msgType) {
            // Type 2 shows "url#####" plus draftText as a text bubble, then sends it again as type
            // 3 with this message's id and stores it. The nested call also runs the bookkeeping at
            // the end of this method.
            if (msgType == 2) {
                entity.setMsgType("100");
                entity.setMsgContent("url#####" + draftText);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    sendFileMessage(3, entity.getMsgId(), null, "url#####" + draftText);
                    ConversationDao.insertMessage(chatActivity, entity);
                }
            } else if (msgType == 3) {
                // Type 3 takes the given id so the packet matches the bubble added by type 2 or by
                // insertMessage. The content is the URL after its prefix, or the product URL when
                // nothing is left. The message is not added to the list.
                entity.setMsgId(data);
                String goodsUrl = ProductUrlParser.stripUrlPrefix(draftText);
                if (!TextUtils.isEmpty(goodsUrl)) {
                    entity.setMsgContent(goodsUrl);
                } else {
                    entity.setMsgContent(productsInfo.getGoodsUrl());
                }
                entity.setMsgType("100");
                if (canTalk) {
                    ChatManager.getInstance().sendPacketWithCallback(entity);
                }
                if (YxSwitchConfig.getInstance().isNeedProductShadowJs(chatActivity)) {
                    List<GoodsShadowResultEntity> list = MessageUtils.parseGoodsShadow(entity.getMsgContent());
                    if (list != null && list.size() != 0) {
                        TaskExecutor.execute(new GoodsShadowTask(chatActivity, list, entity));
                    }
                }
            } else if (msgType == 4) {
                // Type 4 sends a "106" packet without showing it. onEvaluation uses it after a
                // submission.
                entity.setMsgType("106");
                entity.setMsgContent(data);
                if (canTalk) {
                    ChatManager.getInstance().sendMessageDirect(conversation, entity);
                }
            } else if (msgType == 15) {
                // Type 15 sends a "313" packet silently and shows nothing.
                entity.setMsgType("313");
                entity.setMsgContent(data);
                if (canTalk) {
                    ChatManager.getInstance().sendPacketSilently(entity);
                }
            } else if (msgType == 7) {
                // Types 7, 13, 16 and 11 are shown and sent as "131", "315", "316" and "300". Type
                // 11 also stores a display text parsed from the data.
                entity.setMsgType("131");
                entity.setMsgContent(data);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    ChatManager.getInstance().sendMessageDirect(conversation, entity);
                }
            } else if (13 == msgType) {
                entity.setMsgType("315");
                entity.setMsgContent(data);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    ChatManager.getInstance().sendMessageDirect(conversation, entity);
                }
            } else if (16 == msgType) {
                entity.setMsgType("316");
                entity.setMsgContent(data);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    ChatManager.getInstance().sendMessageDirect(conversation, entity);
                }
            } else if (msgType == 11) {
                entity.setMsgType("300");
                entity.setMsgContent(data);
                entity.setMsgContent1(MessageUtils.parseDisplayContent(data));
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    ChatManager.getInstance().sendMessageDirect(conversation, entity);
                }
            } else if (msgType == 14) {
                entity.setMsgType("314");
                // Type 14: only when a search value exists and subMsgType is "2" are st (from
                // extraParamD), cf and keyword written into sendText and the JSON rebuilt. A parse
                // failure sends the data unchanged.
                if (!TextUtils.isEmpty(extraParamD) || !TextUtils.isEmpty(cfValue) || !TextUtils.isEmpty(keyword)) {
                    try {
                        RobotSpecialSendText text = new Gson().fromJson(data, RobotSpecialSendText.class);
                        Map<String, String> sendText = text.getSendText();
                        if ("2".equals(sendText.get("subMsgType"))) {
                            if (!TextUtils.isEmpty(extraParamD)) {
                                sendText.put("st", extraParamD);
                            }
                            if (!TextUtils.isEmpty(cfValue)) {
                                sendText.put("cf", cfValue);
                            }
                            if (!TextUtils.isEmpty(keyword)) {
                                sendText.put("keyword", keyword);
                            }
                            content = new Gson().toJson(text);
                        }
                    } catch (Exception e) {
                        //解析失败时按原内容发送
                    }
                }
                entity.setMsgContent(content);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    ChatManager.getInstance().sendMessageDirect(conversation, entity);
                }
            } else if (msgType == 17) {
                // Type 17 sends a "501" packet silently and shows nothing.
                entity.setMsgType("501");
                entity.setMsgContent(data);
                if (canTalk) {
                    ChatManager.getInstance().sendPacketSilently(entity);
                }
            }
        } else {
            // File types: 1 sends the absolute path as "101". Types 5 and 6 need
            // buildFileMsgContent to return non-empty content for "121" or "122", or nothing is
            // added or sent.
            String absolutePath = file.getAbsolutePath();
            if (1 == msgType) {
                entity.setMsgType("101");
                entity.setMsgContent(absolutePath);
            } else if (msgType == 5) {
                entity.setMsgType("121");
                String fileContent = MessageUtils.buildFileMsgContent(chatActivity, "121", file);
                if (TextUtils.isEmpty(fileContent)) {
                    return;
                }
                entity.setMsgContent(fileContent);
            } else if (msgType == 6) {
                entity.setMsgType("122");
                String fileContent = MessageUtils.buildFileMsgContent(chatActivity, "122", file);
                if (TextUtils.isEmpty(fileContent)) {
                    return;
                }
                entity.setMsgContent(fileContent);
            }
            msgCount++;
            msgList.add(entity);
            updateUnreadBadge(true);
            if (canTalk) {
                ChatManager.getInstance().sendChatMessage(conversation, entity);
            }
        }
        // After a send while talking is allowed, a pending conversation update is pushed once, and
        // the welcome tip and robot reply are reported once per fragment.
        if (canTalk) {
            if (conversationUpdatePending && presenter != null) {
                presenter.updateConversation(conversation);
                conversationUpdatePending = false;
            }
            if (!firstMsgReported && presenter != null) {
                presenter.reportFirstMessages(conversation, firstMsgEntity, autoReplyMsg);
                firstMsgReported = true;
            }
        }
        // While talking is off, pendingWhat is re-posted 500 ms later, replacing any earlier post,
        // so the navigation message is re-added after the user's message.
        if (!canTalk && pendingMsg != null) {
            uiHandler.removeMessages(pendingWhat);
            uiHandler.sendEmptyMessageDelayed(pendingWhat, 500L);
        }
    }

    @Override
    public void appendMessage(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 21997,
                new Class[]{MsgEntity.class}, void.class).isSupported) {
            return;
        }
        if (entity != null) {
            // The recall packet keeps the id the new entity had before copying, takes everything
            // else from the target, and points "msgID" in its JSON content at the target's id.
            // handleRecallResult later marks the target "229" when the cancel succeeds.
            MsgEntity cMsgEntity = new MsgEntity();
            String msgid = cMsgEntity.getMsgId();
            cMsgEntity.copyMsgEntity(entity);
            cMsgEntity.setMsgId(msgid);
            cMsgEntity.setMsgType("150");
            if (conversation != null)
                cMsgEntity.setChatId(conversation.getChatId());
            JSONObject contentObj = new JSONObject();
            try {
                contentObj.put("msgID", entity.getMsgId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cMsgEntity.setMsgContent(contentObj.toString());
            MsgCancelHelper.sendCancelPacket(cMsgEntity, entity);
        }
    }

    private boolean conversationUpdatePending;

    /**
     * Set after the first send while talking is allowed, so reportFirstMessages runs only once for
     * this fragment.
     */
    private boolean firstMsgReported = false;

    /**
     * True when channel status is "0", or after queue codes "5" and "9", or "10" with identity
     * "0"/"3". It blocks sending and changes what sendGreeting and showErrorMessage do.
     */
    private boolean channelClosed = false;

    protected boolean dismissed = false;

    /**
     * Read by onChannelInfo. While it is false, info for a sub-channel the conversation does not
     * have is ignored, and the switch block there is skipped.
     */
    private boolean channelSwitched;

    /**
     * Sent as the "st" value in type-14 robot text and passed in the queue request.
     */
    private String extraParamD;
    private String savedUrl;

    private void sendGreeting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21993, new Class[0], void.class).isSupported) {
            return;
        }
        // Online-business channels and dismissed pages get no greeting at all.
        if (conversation != null && isOnlineBizType(conversation.getChannelBizType())) {
            return;
        }

        if (dismissed) {
            return;
        }

        // Runs for non-default entries, channel entries, a pending greeting or a channel switch. A
        // closed channel gets a "213" notice, plus a 589849 transfer after 3000 ms when a transfer
        // channel other than "0" exists. Otherwise the welcome tip is added unless one of the last
        // five messages is a "306".
        if (msgList != null && (!"default".equals(mComeFromPage) || isFromChannel || greetingPending || channelChanging)) {
            channelChanging = false;
            if (channelClosed) {
                if (!TextUtils.isEmpty(conversation.getTransferChannelId()) && !"0".equals(conversation.getTransferChannelId())) {
                    conversationCreatePending = true;
                    insertLocalMessage("由于业务调整，此通道已不再使用，将为您转接新的客服，请耐心等待。", "", "213", conversation.getTransferChannelId());
                    //转接
                    Message message = new Message();
                    message.what = 589849;
                    message.obj = conversation.getTransferChannelId();
                    uiHandler.sendMessageDelayed(message, 3000);
                } else {
                    conversationCreatePending = true;
                    insertLocalMessage("由于业务调整，此通道已不再使用，请您谅解。", "", "213", null);
                }
            } else if (!hasRecentMessageType(5)) {
                //渠道欢迎语
                String welcomeMsg = conversation.getWelcomeMsg();
                if (TextUtils.isEmpty(welcomeMsg)) {
                    welcomeMsg = "您好，为了安排更专业的客服，请简要描述问题。";
                }
                firstMsgEntity = ChatUtils.createSystemTipMsg(conversation, welcomeMsg, userInfo.custNum);
                msgList.add(firstMsgEntity);
            }
        }
    }


    private boolean hasRecentMessageType(int recentCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(recentCount)}, this, changeQuickRedirect, false,
                21994, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (msgList == null) {
            return false;
        }
        // 1. 定义循环边界
        int endIndex = msgList.size();
        // Only the last recentCount entries are checked, newest first, for a "306" message. With 7
        // messages and recentCount 5 it looks at indexes 6 down to 2. With 3 messages it looks at
        // 2 down to 0.
        int startIndex = msgList.size() < recentCount ? 0 : (endIndex - recentCount);
        // 2. 倒序循环：最新消息优先判断
        for (int i = endIndex - 1; i >= startIndex; i--) {
            MsgEntity entity = msgList.get(i);
            if (entity != null && "306".equals(entity.getMsgType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onChannelInfo(ChannelInfoEntity channelInfoEntity) {
        if (PatchProxy.proxy(new Object[]{channelInfoEntity}, this, changeQuickRedirect, false, 21995,
                new Class[]{ChannelInfoEntity.class}, void.class).isSupported) {
            return;
        }
        if (channelInfoEntity != null) {
            //未切换渠道时，忽略当前会话没有的子渠道
            if (!channelSwitched && TextUtils.isEmpty(conversation.getSubChannelId()) && !TextUtils.isEmpty(channelInfoEntity.getSubChannelId())) {
                return;
            }
            if (!TextUtils.isEmpty(channelInfoEntity.getChannelId())) {
                SuningLog.i("ChatFragment", "save last update time , channelId = " + channelInfoEntity.getChannelId());
                ChatUtils2.saveLastChannelId(chatActivity, channelInfoEntity.getChannelId());
            }
            // Each field is copied only when non-empty, so gaps in the reply keep the current
            // values. The exceptions are title animation and the business-nav switch, which are
            // always copied.
            if (!TextUtils.isEmpty(channelInfoEntity.getCompanyType())) {
                conversation.setContactType(ConversationUtils.convertChartType(channelInfoEntity.getCompanyType()));
            }

            if (!TextUtils.isEmpty(channelInfoEntity.getChannelType()))
                conversation.setChannelType(channelInfoEntity.getChannelType());

            if (!TextUtils.isEmpty(channelInfoEntity.getChannelChildType()))
                conversation.setChannelChildType(channelInfoEntity.getChannelChildType());

            if (!TextUtils.isEmpty(channelInfoEntity.getIntelligenceAssociate()))
                conversation.setIntelligenceAssociate(channelInfoEntity.getIntelligenceAssociate());

            if (!TextUtils.isEmpty(channelInfoEntity.getChannelName())) {
                conversation.setContactName(channelInfoEntity.getChannelName());
                updateTitle();
                updateChannelTitleAnim();
            }
            // A new logo also becomes the header image of the messages already shown.
            if (!TextUtils.isEmpty(channelInfoEntity.getChannelLogo())) {
                conversation.setContactUrl(channelInfoEntity.getChannelLogo());
                MessageUtils.updateMsgHeaderUrl(msgList, channelInfoEntity.getChannelLogo());
                updateUnreadBadge(true);
            }
            // The supplier code only fills an empty shop code and never replaces one.
            if (TextUtils.isEmpty(conversation.getShopCode()) && !TextUtils.isEmpty(channelInfoEntity.getSupplierCode())) {
                conversation.setShopCode(channelInfoEntity.getSupplierCode());
            }

            conversation.setChannelTitleAnim(channelInfoEntity.getChannelTitleAnim());
            conversation.setBusinessNavSwitch(channelInfoEntity.getBusinessNavSwitch());
            // During a switch the reply also sets channel, sub-channel and company, then refreshes
            // the whole view.
            if (channelSwitched) {
                hideLoading();
                conversation.setChannelId(channelInfoEntity.getChannelId());
                conversation.setSubChannelId(channelInfoEntity.getSubChannelId());
                conversation.setCompanyID(channelInfoEntity.getCompanyId());
                refreshChatView();
            }
        }
    }

    @Override
    public void onChannelBizInfo(ChannelBizInfoEntity bizInfoEntity) {
        if (PatchProxy.proxy(new Object[]{bizInfoEntity}, this, changeQuickRedirect, false, 21996,
                new Class[]{ChannelBizInfoEntity.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "handleChannelInfo = " + bizInfoEntity);
        if (bizInfoEntity == null || bizInfoEntity.getChannelInfoEntity() == null) {
            return;
        }
        channelBizInfo = bizInfoEntity;
        ChannelInfoEntity channelInfoEntity = channelBizInfo.getChannelInfoEntity();
        serviceSpecialChannel = channelInfoEntity.getIsServiceSpecialChannel();
        // The current name and logo are cached before the overwrite below, so the title animation
        // can show them as the outgoing title.
        updateContactInfo(conversation);

        // A non-empty isTalk wins, and "1" allows talking. Without it, specialService "1" turns
        // talking off. For example, isTalk "" with specialService "1" gives canTalk false.
        if (!TextUtils.isEmpty(channelInfoEntity.getIsTalk())) canTalk = "1".equals(channelInfoEntity.getIsTalk());
        else canTalk = !"1".equals(specialService);

        conversation.setChannelId(channelInfoEntity.getChannelId());
        conversation.setSubChannelId(channelInfoEntity.getSubChannelId());
        conversation.setSuperChannelId(channelInfoEntity.getSuperChannelId());
        conversation.setContactUrl(channelInfoEntity.getChannelLogo());
        conversation.setCompanyID(channelInfoEntity.getCompanyId());
        conversation.setChannelStatus(channelInfoEntity.getChannelStatus());
        conversation.setTransferChannelId(channelInfoEntity.getTransferChannelId());
        conversation.setOfflineMsg(channelInfoEntity.getOfflineMsg());
        conversation.setWelcomeMsg(channelInfoEntity.getWelcomeMsg());
        conversation.setChartType("1");
        conversation.setShopCode(channelInfoEntity.getSupplierCode());
        conversation.setChannelType(channelInfoEntity.getChannelType());
        conversation.setChannelChildType(channelInfoEntity.getChannelChildType());
        conversation.setIntelligenceAssociate(channelInfoEntity.getIntelligenceAssociate());
        conversation.setChannelTitleAnim(channelInfoEntity.getChannelTitleAnim());
        conversation.setBusinessNavSwitch(channelInfoEntity.getBusinessNavSwitch());

        conversation.setChannelBizType(channelInfoEntity.getChannelBizType());
        if (!TextUtils.isEmpty(channelInfoEntity.getSelfShopCode())) {
            conversation.setSelfShopCode(channelInfoEntity.getSelfShopCode());
            selfShopCode = channelInfoEntity.getSelfShopCode();
        }
        // Status "0" closes the channel, and every other status reopens it.
        if ("0".equals(channelInfoEntity.getChannelStatus())) {
            channelClosed = true;//通道关闭时，不允许用户发消息
        } else {
            channelClosed = false;
        }

        conversation.setContactType(ConversationUtils.convertChartType(channelInfoEntity.getCompanyType()));
        // An empty or "null" channel name keeps the conversation's name and copies it back into
        // the info before it is saved below.
        if (!TextUtils.isEmpty(channelInfoEntity.getChannelName()) && !"null".equals(channelInfoEntity.getChannelName())) {
            conversation.setContactName(channelInfoEntity.getChannelName());
        } else if (!TextUtils.isEmpty(conversation.getContactName())) {
            channelInfoEntity.setChannelName(conversation.getContactName());
        }

        //渠道信息没有消息号时，从本地会话记录中补齐
        if (!TextUtils.isEmpty(conversation.getChannelId())) {
            ConversationEntity temp = ConversationDao.queryConversationByChannelId(chatActivity, conversation.getChannelId());
            if (temp != null && !TextUtils.isEmpty(temp.getChatId()) && !TextUtils.isEmpty(temp.getContactId())) {
                conversation.setChatId(temp.getChatId());
                conversation.setContactId(temp.getContactId());
                conversation.setContactNo(temp.getContactNo());
            }
        }

        // A conversation still missing its contact number, chat id or channel id after the lookup
        // is only logged.
        if (conversation != null && (TextUtils.isEmpty(conversation.getContactNo())
                || TextUtils.isEmpty(conversation.getChatId())
                || TextUtils.isEmpty(conversation.getChannelId()))) {
            String updateChannelInfoEx = "updateChannelInfo chatId " + conversation.getChatId() + " channelId " + conversation.getChannelId();
            LogStatisticsUtils.getInstance(baseActivity)
                    .logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100062"), updateChannelInfoEx);
        }
        if (!TextUtils.isEmpty(channelInfoEntity.getChannelId())) {
            // 记录最近使用的渠道
            ChatUtils2.saveLastChannelId(chatActivity, channelInfoEntity.getChannelId());
        }
        ConversationDao.saveChannelInfo(chatActivity, channelInfoEntity);
        SuningLog.i("ChatFragment", "#fun_updateChannelInfo mConversation = " + conversation);

        // Online-business channels show the special view and, except for the popup entry, load
        // marketing recommendations. Both paths return before refreshChatView.
        if (isOnlineBizType(conversation.getChannelBizType())
                && !dismissed
        ) {
            handleChannelBizType(conversation.getChannelBizType());
            //弹窗渠道入口不展示推荐
            if ("PopChatFragment".equals(mComeFromPage)) {
                hideLoading();
                return;
            }
            if (presenter != null) {
                presenter.loadMarketingRecommend(chatActivity, baseActivity, recommendParam, ciCode, conversation.getChannelId(), bizSeq, savedUrl);
            }
            return;
        }
        // Normal channels refresh, drop extraParamE and extraParamF, and for a special channel
        // opened from the "ZZYTD" page insert the forced-seat navigation message.
        refreshChatView();
        resetPendingState();
        if (channelInfoEntity.getIsSpecial() && "ZZYTD".equals(comeFromPageName)) {
            handleRobotBefore();
        }


    }

    /**
     * 打开配置的交易简化链接
     */
    @Override
    public void onTransferSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22000, new Class[0], void.class).isSupported) {
            return;
        }
        //埋点
        StatisticsTools.setClickEvent("1430208");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430603$@$7");
        String url = YunxinChatConfig.getInstance(chatActivity).getJyjfUrl();
        ActivityJumpUtils.openGoodsDetail(chatActivity, url);
    } // 保存已添加的导航消息
    /**
     * Created the first time a template-1007 robot message arrives and reused afterwards, so its
     * listener keeps a single instance.
     */
    private RobotOrderDialog chatDataHelper;

    // 根据会话是否可评价更新评价菜单项
    private void updateEvaluationItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null) {
            // Menu item 4 follows the stored can-evaluate flag for this channel and contact.
            boolean enabled = ConversationDao.queryCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId());
            chatToolsView.getMoreChatItemMgr().setItemEnabled(4, enabled);
        }
    }

    /**
     * 发送满意度邀请
     */
    private void sendSatisfactionInvite(boolean cancelEvaluation) {
        if (PatchProxy.proxy(new Object[]{cancelEvaluation ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22006, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a conversation, list and user. With cancelEvaluation set (an incoming 102) item 4
        // is re-enabled and the stored evaluation cleared. Both paths drop unsupported messages
        // and append a fresh local "102" invitation, passing the flag as 1 or 0.
        if (conversation == null || msgList == null || userInfo == null) {
            return;
        }
        if (cancelEvaluation) {
            chatToolsView.getMoreChatItemMgr().setItemEnabled(4, true);
            ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), "", null);
        }
        MessageUtils.removeUnsupportedMsgs(msgList);
        onResumeChat();
        // 插入满意度邀请消息,msgType为102
        MsgEntity msg = ChatUtils.createChatMsg(conversation, "", userInfo.custNum, cancelEvaluation ? 1 : 0, "102", DataUtils.getServerTimeMillis());
        msgList.add(msg);
        updateUnreadBadge(true);
    }

    /**
     * 取消或提交评价
     */
    @Override
    public void onEvaluation(boolean isSubmit, EvaluationEntity evaluation) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0), evaluation}, this, changeQuickRedirect, false, 22007, new Class[]{Boolean.TYPE, EvaluationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Submitting stores the evaluation with state 1, checks whether a "227" message exists for
        // this chat, replaces the evaluation messages with a reply message and sends a hidden
        // "106" packet. Cancelling only stores the given evaluation as a draft.
        if (isSubmit) {
            ConversationDao.updateEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), evaluation, 1);
            boolean hasReply = ConversationDao.hasMessageByMsgTypeAndChatId(chatActivity, "227", conversation.getChatId());
            ConversationDao.deleteEvaluationMessageByChannelId(chatActivity, conversation.getChannelId());
            MessageUtils.removeUnsupportedMsgs(msgList);
            MsgEntity msg = MessageUtils.buildEvaluateReplyMsg(conversation, hasReply);
            ConversationDao.insertMessage(chatActivity, msg);
            msgList.add(msg);
            updateUnreadBadge(isLastItemVisible());
            sendFileMessage(4, "106", null, "");
        } else {
            ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), "", evaluation);
        }
    }

    /**
     * 重置评价
     */
    public void resetEvaluation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used when a new chat is created. It re-enables item 4 and stores an empty evaluation
        // with state 0 before the old evaluation messages are removed.
        if (conversation == null) {
            return;
        }
        if (chatToolsView != null && chatToolsView.getMoreChatItemMgr() != null) {
            chatToolsView.getMoreChatItemMgr().setItemEnabled(4, true);
        }
        ConversationDao.updateEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), new EvaluationEntity(), 0);
        ConversationDao.deleteEvaluationMessageByChannelId(chatActivity, conversation.getChannelId());
        MessageUtils.removeUnsupportedMsgs(msgList);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理新接收的消息
     */
    private void handleNewMessage(ReceiveMsgEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22009, new Class[]{ReceiveMsgEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event must carry a message, since its fields are read without a null check.
        MsgEntity msg = event.getMsgEntity();
        SuningLog.i("ChatFragment", "" + msg.toString());
        String chatId = msg.getChatId();
        String contactNo = msg.getContactNo();
        String channelId = msg.getChannelId();
        String msgHeaderUrl = msg.getMsgHeaderUrl();
        // 是否属于当前聊天界面的会话
        boolean isCurrentChatConversation;
        // A message belongs to this page only when its channel equals the conversation's channel.
        // A message for the sub-channel alone does not count.
        if (!TextUtils.isEmpty(msg.getChannelId()) && msg.getChannelId().equals(
                conversation.getChannelId())) {
            isCurrentChatConversation = true;
        } else {
            isCurrentChatConversation = false;
            SuningLog
                    .w("ChatFragment",
                            "fun#handleNewMessage--Difference Conversation " + " new ChannelId:" + msg.getChannelId()
                                    + "-old ChannelId:" + conversation.getChannelId());
        }

        // 转接提示消息
        if ("204".equals(msg.getMsgType())) {
            // 显示提示消息,需要保证唯一性
            String channelId2ChatTip;
            // At most one "204" transfer tip is kept in the list. It is shown only when it comes
            // for the sub-channel, or for the channel when there is none, and an empty content
            // gets a default text. The branch always returns.
            if (conversation != null) {
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    channelId2ChatTip = conversation.getChannelId();
                } else {
                    channelId2ChatTip = conversation.getSubChannelId();
                }
            } else {
                channelId2ChatTip = "";
            }
            if (!hasTransferTip() && channelId2ChatTip != null && channelId2ChatTip.equals(msg.getChannelId())) {
                if (TextUtils.isEmpty(msg.getMsgContent())) {
                    msg.setMsgContent("\u6b63\u5728\u4e3a\u60a8\u8f6c\u63a5\u4e2d\uff0c\u60a8\u53ef\u4ee5\u7ee7\u7eed\u548c\u5f53\u524d\u5ba2\u670d\u5520\u55d1");
                }
                msgList.add(msg);
                msgCount++;
                notifyDataSetChanged();
            }
            return;
        } else if ("104".equals(msg.getMsgType())) {
            // A "104" missing ids is logged but still handled below.
            if (TextUtils.isEmpty(contactNo) || TextUtils.isEmpty(chatId) || TextUtils.isEmpty(channelId)) {
                LogStatisticsUtils.getInstance(baseActivity).logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", ""),
                        "handleConversationCreate缺少chatId " + conversation.getChatId()
                                + " channelId " + conversation.getChannelId());
            }

            conversationCreatePending = false;
            hasQueued = false;
            // 同一渠道内的会话变化
            if (msg.getOldChannelId() != null && msg.getOldChannelId().equals(conversation.getChannelId())) {
                if (!isCurrentChatConversation) {
                    transferConversation(chatId,contactNo,channelId,msgHeaderUrl);
                } else {
                    // 更新会话
                    conversation.setChatId(chatId);
                    conversation.setContactId(contactNo);
                    conversation.setContactNo(contactNo);
                    checkMsgTimeDivider(msgList);
                    TaskExecutor.execute(new ReadedMsgVersionRunnable(chatActivity, conversation, 0, YunxinChatConfig.getInstance(chatActivity).getUserInfo()));
                    if (msg.getExistDbFlag() == 1) {
                        // 先清除等待消息,再插入接待消息
                        clearQueueMsg(true);
                        msgCount++;
                        msgList.add(msg);
                        updateUnreadBadge(isLastItemVisible());
                    } else {
                        // 按消息时间排序
                        Collections.sort(msgList, new Comparator<MsgEntity>() {
                            @Override
                            public int compare(MsgEntity o1, MsgEntity o2) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 22106, new Class[]{MsgEntity.class, MsgEntity.class}, Integer.TYPE);
                                if (result.isSupported) {
                                    return (Integer) result.result;
                                }
                                return (Long.valueOf(o1.getMsgTime())).compareTo(Long.valueOf(o2.getMsgTime()));
                            }
                        });
                        notifyDataSetChanged();
                    }
                }
                dismissRobotTransferDialog();
                SuningLog.i("ChatFragment", "");
                return;
            }
        }
        // 其他会话的消息过滤掉
        if(!isCurrentChatConversation) {
            return;
        }
        // Robot messages leave the chat id and contact untouched. Any other message moves the
        // conversation onto its chat.
        if (!MessageUtils.isRobotMsg(msg)) {
            conversation.setChatId(chatId);
            conversation.setContactId(contactNo);
            conversation.setContactNo(contactNo);
        }
        MsgReadHelper.markReadFlags(chatActivity, msgList, msg);

        boolean removeNavFlag = true;

        // Content types: robot templates open dialogs, special codes run interactive handling, and
        // everything else is appended, acknowledged and ends any typing title.
        if ("100".equals(msg.getMsgType())
                || "110".equals(msg.getMsgType())
                || "105".equals(msg.getMsgType())
                || "128".equals(msg.getMsgType())
                || "131".equals(msg.getMsgType())
                || "140".equals(msg.getMsgType())
                || "301".equals(msg.getMsgType())
                || "300".equals(msg.getMsgType())
                || "306".equals(msg.getMsgType())
                || "305".equals(msg.getMsgType())
                || "136".equals(msg.getMsgType())
                || "309".equals(msg.getMsgType())
                || "311".equals(msg.getMsgType())
                || "310".equals(msg.getMsgType())
                || "308".equals(msg.getMsgType())
                || "315".equals(msg.getMsgType())
                || "317".equals(msg.getMsgType())
                || "319".equals(msg.getMsgType())
                || "500".equals(msg.getMsgType())
                || "502".equals(msg.getMsgType())
                || "509".equals(msg.getMsgType())) {
            if (MessageUtils.isOpenDialogRobotMsg(msg)) {
                handleRobotMessage(msg);
            } else if (MessageUtils.isSpecialCodeMsg(msg)) {
                handleInteractiveMessage(msg);
            } else {
                addServerMsg(msg);
                ChatManager.getInstance().sendReadReceipt(userInfo, msg);
                // 589847: 恢复标题状态的消息
                uiHandler.removeMessages(589847);
                updateTitle();
            }
            // Incoming messages send a read notice only while the page is visible.
            if (msg.getMsgDirect() == 1
                    && baseActivity != null && baseActivity.isPageVisible()) {
                MsgReadHelper.sendReadNoticeWhenReceiveMsg(chatActivity, userInfo, conversation, msg);
            }
        } else if ("101".equals(msg.getMsgType())
                || "121".equals(msg.getMsgType())
                || "122".equals(msg.getMsgType())) {
            addServerMsg(msg);
            ChatManager.getInstance().sendReadReceipt(userInfo, msg);
            uiHandler.removeMessages(589847);
            updateTitle();
            if (msg.getMsgDirect() == 1 && baseActivity != null
                    && baseActivity.isPageVisible()) {
                MsgReadHelper.sendReadNoticeWhenReceiveMsg(chatActivity, userInfo, conversation, msg);
            }
        } else if ("211".equals(msg.getMsgType())) {
            // A "211" already reported as not in the database (flag 0) is ignored. Otherwise it
            // starts a new chat: the queue tip is cleared and the waiting flags reset.
            if (msg.getExistDbFlag() == 0) {
                return;
            }
            clearQueueMsg(true);
            msgCount++;
            conversationCreatePending = false; // 重置会话创建等待标记
            hasQueued = false;
            msgList.add(msg);
            updateUnreadBadge(isLastItemVisible());
        } else if ("102".equals(msg.getMsgType())) {
            clearQueueMsg(true);
            sendSatisfactionInvite(true);
        } else if ("103".equals(msg.getMsgType())) {
            // Non-empty "103" content shows a typing title, which reverts after 6000 ms unless
            // another message arrives first. Empty content restores the title at once.
            if (!TextUtils.isEmpty(msg.getMsgContent())) {
                titleView.setText("客服正在输入...");
                titleView.setCompoundDrawables(null, null, null, null);
                titleMiddleImage.setVisibility(View.GONE);
                uiHandler.removeMessages(589847);
                // 六秒后恢复原来状态
                uiHandler.sendEmptyMessageDelayed(589847, 6000L);
            } else {
                updateTitle();
            }
            // A typing signal leaves the navigation message in place. Every other type removes it.
            removeNavFlag = false;
        } else if (1 == msg.getIsShowTip()) {
            addServerMsg(msg);
            ChatManager.getInstance().sendReadReceipt(userInfo, msg);
            uiHandler.removeMessages(589847);
            updateTitle();
            if (msg.getMsgDirect() == 1 && baseActivity != null
                    && baseActivity.isPageVisible()) {
                MsgReadHelper.sendReadNoticeWhenReceiveMsg(chatActivity, userInfo, conversation, msg);
            }
        }

        SuningLog.i("ChatFragment", "fun#handleNewMessage removeChannelNavigationViewMsgFlag : " + removeNavFlag);
        if( removeNavFlag ) {
            removeChannelNavigationViewMsg();
        }
    }

    /**
     * 清除导航消息
     */
    private void removeChannelNavigationViewMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "removeChannelNavigationViewMsg()");
        // Removes by identity, so only the navigation message this page inserted is taken out.
        if (pendingMsg != null && msgList != null) {
            msgList.remove(pendingMsg);
            pendingMsg = null;
            notifyDataSetChanged();
        }
    }


    /**
     * 显示机器人菜单消息
     */
    private void showRobotMenu(RobotMsgTemplate robotMsgTemplate) {
        if (PatchProxy.proxy(new Object[]{robotMsgTemplate}, this, changeQuickRedirect, false, 22010, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a dialog with a menu list. Each menu entry becomes a label for the current channel
        // and customer.
        if (robotMsgTemplate == null || robotMsgTemplate.getDialog() == null
                || robotMsgTemplate.getDialog().getsMenuList() == null) {
            return;
        }

        List<RobotMsgTemplate.SMenu> data = robotMsgTemplate.getDialog().getsMenuList();
        showLabels(MessageUtils.buildChatLabels(
                conversation.getChannelId(), userInfo.custNum, data));
    }

    /**
     * 本地消息是否已包含转接提示消息
     */
    private boolean hasTransferTip() {
        boolean flag = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22011, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (msgList == null) {
            return false;
        }
        // Linear scan that stops at the first "204" message. A null list counts as none.
        Iterator it = msgList.iterator();
        while (true) {
            if (it.hasNext()) {
                MsgEntity entity = (MsgEntity) it.next();
                if (entity != null && "204".equals(entity.getMsgType())) {
                    flag = true;
                    break;
                }
            } else {
                break;
            }
        }
        return flag;
    }

    private void handleRobotMessage(MsgEntity msg) {
        // A read receipt is sent before the template is examined.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22012, new Class[]{MsgEntity.class}, Void.TYPE).isSupported || msg == null || msg.getRobotMsgTemplate() == null) {
            return;
        }
        // 设置已读
        ChatManager.getInstance().sendReadReceipt(userInfo, msg);
        RobotMsgTemplate robotMsgTemplate = msg.getRobotMsgTemplate();
        if (robotMsgTemplate == null) {
            return;
        }
        // Template "1007" opens the shared RobotOrderDialog for this chat. Its messages are added
        // to the list and its actions go back through sendFileMessage with the given code.
        if ("1007".equals(robotMsgTemplate.getTemplateCode()) && userInfo != null
                && conversation != null && chatActivity != null) {
            if (chatDataHelper == null) {
                chatDataHelper = new RobotOrderDialog(chatActivity, new RobotOrderDialog.OrderDialogListener() {

                    @Override
                    public void onSendMessage(MsgEntity jsonMsg) {
                        if (PatchProxy.proxy(new Object[]{jsonMsg}, this, changeQuickRedirect, false, 22097, new Class[]{MsgEntity.class}, Void.TYPE).isSupported || jsonMsg == null) {
                            return;
                        }
                        if (conversation != null) {
                            jsonMsg.setChannelId(conversation.getChannelId());
                        }
                        msgList.add(jsonMsg);
                        msgCount++;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onOrderSelected(OrderItemInfoDetailEntity detailEntity) {

                    }

                    @Override
                    public void showMessage(String hint) {
                        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 22096, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        updateStatus(hint);
                    }

                    @Override
                    public void onRefresh() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22095, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideSoftKeyboard();
                    }

                    @Override
                    public void onAction(int code, String action) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), action}, this, changeQuickRedirect, false, 22098, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        sendFileMessage(code, action, null, "");
                    }
                });
            }
            chatDataHelper.showRobotDialog(userInfo.custNum, conversation.getChatId(),
                    robotMsgTemplate, presenter);
        } else if ("3001".equals(robotMsgTemplate.getTemplateCode())
                && YxSwitchConfig.getInstance().isOffByDefaultAlt(baseActivity)) {
            showRobotMenu(robotMsgTemplate);
        }
    }

    /**
     * 处理特殊消息
     */
    private void handleInteractiveMessage(MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22013, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg == null) {
            return;
        }

        // Only "311" messages are handled. Template "2003" opens the alteration dialog, whose
        // success adds a "1001" message and whose result text is sent as type 15 through the
        // presenter. Template "2020" opens the dialog's URL.
        if ("311".equals(msg.getMsgType())) {
            String msgType = MsgJsonParser.extractTemplateCode(msg.getMsgContent());
            if ("2003".equals(msgType)) {
                showAlterationDialog(msg, new AlterationApplyDialog.ApplyCallback() {
                    @Override
                    public void onSubmitSuccess(String text) {
                        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22107, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MsgEntity message = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "1001",
                                DataUtils.getServerTimeMillis());
                        message.setMsgHeaderUrl("");
                        addMessage(message, true);
                    }

                    @Override
                    public void onResultText(String hint) {
                        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 22108, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (presenter != null) {
                            ((YXChatPresenter) presenter).sendFileMessage(15,
                                    hint, null, null);
                        }
                    }
                });
            } else if ("2020".equals(msgType)) {
                Template2MsgEntity template2 = MsgJsonParser.decodeTemplate(msg.getMsgContent());
                if (template2 != null && template2.getDialog() != null
                        && !TextUtils.isEmpty(template2.getDialog().getUrl())) {
                    ActivityJumpUtils.openGoodsDetail(baseActivity, template2.getDialog().getUrl());
                }
            }
        }
    }

    @Override
    public String getNavServiceCode() {
        return mNavServiceCode;
    }

    @Override
    public void onFileSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs an empty click event and appends a satisfaction invitation without resetting the
        // stored evaluation.
        StatisticsTools.setClickEvent("");
        StatisticsProcessor
                .setCustomEvent(
                        "comclick",
                        "pageid$@$modid$@$eleid$@$targeturl",
                        "");
        sendSatisfactionInvite(false);
    }

    private void insertLocalMessage(String chatContent, String isShowTip, String msgType,String channelId) {
        if (PatchProxy.proxy(new Object[]{chatContent, isShowTip, msgType,channelId}, this, changeQuickRedirect, false, 22003, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A local notice that is neither stored nor sent. Callers pass the queue result code as
        // isShowTip: any value but "0" clears the 210 tip first, so code "4" clears it and code
        // "0" keeps it. Only type "222" stores the transfer channel.
        MsgEntity entity = new MsgEntity();
        entity.setMsgType(msgType);
        entity.setMsgDirect(0);
        entity.setMsgContent(chatContent);
        entity.setMsgTime(DataUtils.getServerTimeMillis());
        if(msgType.equals("222")){
            entity.setTransferChannelId(channelId);
        }
        if (!"0".equals(isShowTip)) {
            clearQueueMsg(false);
        }
        msgList.add(entity);
        notifyDataSetChanged();
        updateUnreadBadge(isLastItemVisible());
    }

    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideSoftKeyboard();
        // Queued chats first ask whether to keep queuing in the background. Every other chat
        // leaves at once.
        if (presenter != null && presenter.isInLineup(conversation)) {
            showQueueDialog();
        } else {
            exitChat();
        }
    }
    /**
     * extraParamB goes into the queue request. extraParamE and extraParamF go to
     * sendProductMessage and are cleared by resetPendingState.
     */
    private String extraParamB;
    private String extraParamE;
    private String extraParamF;

    /**
     * 添加咨询消息
     */
    private void addServerMsg(MsgEntity message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22015, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Messages for any other channel are dropped.
        if (TextUtils.isEmpty(message.getChannelId()) || !message.getChannelId().equals(conversation.getChannelId())) {
            SuningLog.i("ChatFragment", "addServerMsg return:" + message.getChannelId() + "--" + message.toString());
            return;
        }

        // Robot, "140" and "141" messages leave the queue tip in place. Every other message clears
        // it before it is appended.
        if (!(MessageUtils.isRobotMsg(message) || "140".equals(message.getMsgType()) || "141".equals(message.getMsgType()))) {
            clearQueueMsg(false);
        }
        ++msgCount;
        msgList.add(message);

        // Read messages scroll to the newest entry. Unread ones scroll only when the last item is
        // visible, and otherwise raise the unread badge.
        if (message.getReadState() != 1) {
            updateUnreadBadge(isLastItemVisible());
        } else {
            updateUnreadBadge(true);
        }
    }

    /**
     * 更新消息发送状态
     */
    private void updateMsgStatus(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22016, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        SendMsgEvent statusEvent = (SendMsgEvent) event;

        // The list refreshes only when a message with that id was found and updated.
        if (!MessageUtils.setMsgStatusAndTime(msgList, event.getMsgId(), statusEvent.getMsgStatus(), statusEvent.getMsgTime())) {
            return;
        }

        notifyDataSetChanged();
    }

    // 撤回返回
    private void handleRecallResult(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22017, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        hideLoading();
        if (event != null && event instanceof CancelMessageEvent) {
            CancelMessageEvent recallEvent = (CancelMessageEvent) event;
            String msgId = recallEvent.getCancelMsgId();
            // A successful recall turns the message into "229" once. A failure shows the error
            // text.
            if (recallEvent.isSuccess()) {
                MsgEntity msg = MessageUtils.findMsgById(msgList, msgId);
                if (msg != null && !msg.getMsgType().equals("229")) {
                    msg.setMsgType("229");
                    notifyDataSetChanged();
                }
            } else {
                updateStatus(recallEvent.getError());
            }
        }
    }

    // 更新进度
    private void updateSendProgress(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22018, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgId = event.getMsgId();
        ImProgressEvent progressEvent = (ImProgressEvent) event;
        // Stores the progress on the matching message and redraws.
        MessageUtils.setProgressByMsgId(msgList, msgId, progressEvent.getProgress());
        notifyDataSetChanged();
    }

    // 创建会话返回
    private void handleConversationCreate(ConversationInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 22019, new Class[]{ConversationInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // 更新chatId
        if (conversation != null && !TextUtils.isEmpty(entity.getChatId()) && !TextUtils.isEmpty(entity.getUserId())
                && !TextUtils.isEmpty(entity.getChannelId()) && entity.getChannelId().equals(conversation.getChannelId())) {
            conversation.setContactId(entity.getUserId());
            conversation.setChatId(entity.getChatId());
            conversation.setContactNo(entity.getUserId());
            refreshChatAdapter();
            resetEvaluation();
            dismissRobotTransferDialog();
        }

        if (conversation != null && (TextUtils.isEmpty(conversation.getContactNo()) || TextUtils.isEmpty(conversation.getChatId()) || TextUtils.isEmpty(conversation.getChannelId()))) {
            LogStatisticsUtils.getInstance(baseActivity).logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100062"), "handleConversationCreate缺少chatId " + conversation.getChatId() + " channelId " + conversation.getChannelId());
        }

        SuningLog.w("ChatFragment", "Creat Chat Finish, Clear Queue Msg");
        // Any chat flag other than "3" ends the wait and clears the queue tip.
        if (entity != null && !"3".equals(entity.getChatFlag())) {
            // 清除排队信息
            clearQueueMsg(true);
        }
    }

    // 发起排队请求
    private void checkServiceStatus(String channelId, String jobId, String sourceDomain) {
        if (PatchProxy.proxy(new Object[]{channelId, jobId, sourceDomain}, this, changeQuickRedirect, false, 22020, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("ChatFragment", "checkServiceStatus isQueuing = " + isChannelOpened + " conversation = " + conversation);

        // While a request is outstanding, further calls return at once. For example, a second call
        // before the 458759 result does nothing.
        if (isChannelOpened) {
            return;
        }
        isChannelOpened = true;
        // 发起设备采集指纹
        String mmds = Collector.getInstance().getMMDS(baseActivity.getApplication(), Collector.SCENE.OTHER);
        AppToQueueProcessor processor = new AppToQueueProcessor(chatActivity, uiHandler);
        processor.sendQueueRequest(userInfo, conversation, productsInfo, ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId), LocationUtils.getCityCode(baseActivity),
                channelId, jobId, sourceDomain, isForceSeat, (null == channelBizInfo ? null : channelBizInfo.getTraceId()),
                channelNavi, extraParamB, bizSeq, bizCode, extraParamD, mmds);
    }

    // 排队返回
    private void handleAppToQueue(CommonNetResult<ChannelInfoEntity> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22021, new Class[]{CommonNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        final String code = result.getResultCode();
        SuningLog.w("ChatFragment", "fun#handlerAppToQueue--code:" + code);
        // Code "0" clears the closed flag, sends the offline-queue request, replaces any earlier
        // "212" notice and adds a new one with the reply's offline message or a default text.
        if ("0".equals(code)) {
            // 立即开始会话
            channelClosed = false;
            AppToOffQueueProcessor processor = new AppToOffQueueProcessor(chatActivity, uiHandler);
            processor.appToOffQueue(userInfo, conversation, productsInfo, ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId), LocationUtils.getCityCode(baseActivity), (null == channelBizInfo ? null : channelBizInfo.getTraceId()), channelNavi);
            if (hasQueued) {
                removeQueueMsgs();
            }
            String content = "";
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                content = data.getOfflineMsg();
            }
            if (TextUtils.isEmpty(content)) {
                content = ChatUtils.getServerOnlineText(chatActivity, mComeFromPage, isCStore, isSWL, conversation);
            }
            hasQueued = true;
            insertLocalMessage(content, code, "212", null);

        } else if ("4".equals(code)) {
            // 客服离线
            channelClosed = false;
            AppToOffQueueProcessor processor = new AppToOffQueueProcessor(chatActivity, uiHandler);
            processor.appToOffQueue(userInfo, conversation, productsInfo, ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId), LocationUtils.getCityCode(baseActivity), (null == channelBizInfo ? null : channelBizInfo.getTraceId()), channelNavi);
            // Code "4" shows its offline notice only once, until conversationCreatePending is
            // cleared.
            if (conversationCreatePending) {
                return;
            }
            String content = "";
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                content = data.getMessage();
            }
            if (TextUtils.isEmpty(content)) {
                content = ChatUtils.getServerBeyondText(chatActivity, mComeFromPage, isCStore, isSWL, conversation);
            }
            conversationCreatePending = true;
            insertLocalMessage(content, code, "225", null);

        } else if ("5".equals(code)) {
            // 通道失效
            channelClosed = true;
            // Code "5" closes the channel. Without a transfer channel (empty or "0") only a notice
            // is shown. With one, the notice is shown once and a 589849 transfer is posted 3000 ms
            // later.
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                SuningLog.w("ChatFragment", "fun#handlerAppToQueue--channelInfo:" + data);
                if (TextUtils.isEmpty(data.getTransferChannelId()) || "0".equals(data.getTransferChannelId())) {
                    conversationCreatePending = true;
                    insertLocalMessage(!TextUtils.isEmpty(data.getDisabledMsg()) ? data.getDisabledMsg() : "由于业务调整，此通道已不再使用，请您谅解。", code,
                            "213", data.getTransferChannelId());
                } else {
                    String message = !TextUtils.isEmpty(data.getDisabledMsg()) ? data.getDisabledMsg() : "由于业务调整，此通道已不再使用，将为您转接新的客服，请耐心等待。";
                    isFromChannel = true;
                    conversationCreatePending = true;
                    if (!channelChanged) {
                        channelChanged = true;
                        insertLocalMessage(message, code, "213", data.getTransferChannelId());
                    }
                    Message msg = new Message();
                    msg.what = 589849;
                    msg.obj = data.getTransferChannelId();
                    uiHandler.sendMessageDelayed(msg, 3000L);
                }
            }
        } else if ("9".equals(code)) {
            //非SUPER会员
            channelClosed = true;
            conversationCreatePending = true;
            // Code "9" closes the channel and shows the member-only notice as a "233" message.
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                insertLocalMessage(!TextUtils.isEmpty(data.getNotSuperTip()) ? data.getNotSuperTip() : "亲爱的会员您好，该客服为VIP/SUPER专属客服，正为您转接普通会员客服,请确认", code, "233", null);
            }

        } else if ("10".equals(code)) {
            // 风控拦截，根据返回的identityId做不同的处理
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                String type = data.getIdentityId();
                // Code "10" with identity "0" or "3" transfers like code "5", but without setting
                // isFromChannel. Identity "1" or "2" requests the navigation channels for the
                // order instead.
                if ("0".equals(type) || "3".equals(type)) {
                    channelClosed = true;
                    String message = !TextUtils.isEmpty(data.getRiskMsg()) ? data.getRiskMsg() : "亲爱的会员您好，当前会话已失效，将为您转接新的客服。";
                    if (!channelChanged) {
                        channelChanged = true;
                        insertLocalMessage(message, code, "213", data.getTransferChannelId());
                    }
                    Message msg = new Message();
                    msg.what = 589849;
                    msg.obj = data.getTransferChannelId();
                    uiHandler.sendMessageDelayed(msg, 3000L);
                } else if ("1".equals(type) || "2".equals(type)) {
                    String message = !TextUtils.isEmpty(data.getRiskMsg()) ? data.getRiskMsg() : "亲爱的会员您好，当前会话已失效，您可以选择以下业务进行咨询。";
                    requestOrderData(message);
                }
            }
        } else if ("11".equals(code)) {
            // 通道子渠道变更
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                // Code "11" shows a notice and, after 3000 ms, switches to the returned
                // sub-channel through 589890.
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                String message = "由于业务调整，此通道已不再使用，将为您转接新的客服,请耐心等待";
                insertLocalMessage(message, code, "213", data.getSubChannelId());
                Message msg = new Message();
                msg.what = 589890;
                msg.obj = data;
                uiHandler.sendMessageDelayed(msg, 3000L);
            }
        } else {
            channelClosed = false;
            // Any other code reopens the channel and only logs.
            SuningLog.i("ChatFragment", "Queue Result ,code = " + code);
        }
    }

    // 移除排队消息
    private void removeQueueMsgs() {

        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22022, new Class[0], Void.TYPE).isSupported) {
            if (msgList != null && msgList.size() > 0) {
                // Matches are collected first and removed afterwards, because removing inside the
                // for-each would throw ConcurrentModificationException.
                List<MsgEntity> temp = new ArrayList<MsgEntity>();
                for (MsgEntity msg : msgList) {
                    if (msg != null && "212".equals(msg.getMsgType())) {
                        temp.add(msg);
                    }
                }
                if (temp.size() > 0) {
                    msgList.removeAll(temp);
                }
            }
        }
    }

    // 清理离线、排队消息
    private void clearQueueMsg(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22023, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }

        SuningLog.i("ChatFragment", "clearQueueMeg");
        // Needs a customer number. Removes every "210" tip and forgets the stored queue state and
        // number for this channel.
        if (userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            return;
        }
        MessageUtils.removeMsgsByType(msgList, "210");
        if (refresh) {
            notifyDataSetChanged();
        }
        String queueIsKey = ChatUtils2.getQueueStateKey(userInfo.custNum, conversation.getChannelId(), "queue");
        String queueNumKey = ChatUtils2.getQueueNumKey(userInfo.custNum, conversation.getChannelId(), "chat_lineup");
        ChatUtils2.removeQueueRecords(chatActivity, queueIsKey, queueNumKey);
    }


    // 添加排队提示到页面、自动添加、手动刷新更新状态
    private void addQueueTipMsg(boolean tryAuto) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(tryAuto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22024, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String[] params = ChatUtils.getQueuePosition(chatActivity, userInfo, conversation, tryAuto, msgList);
        // Needs at least three values: [1] is the time text and [2] the tip content.
        if (params == null || params.length < 3) {
            return;
        }
        MsgEntity msg = new MsgEntity();
        msg.setMsgType("210");
        msg.setMsgContent(params[2]);
        msg.setMsgTime(DataUtils.parseTimeToLong(params[1]));
        // A manual call (tryAuto false) with no tip yet appends one at the end and raises the
        // badge. Otherwise any tip is replaced by one inserted in time order.
        if (!MessageUtils.containsMsgType(msgList, "210") && !tryAuto) {
            msgList.add(msg);
        } else {
            MessageUtils.removeMsgsByType(msgList, "210");
            ChatUtils.insertMsgSorted(msgList, msg);
        }
        notifyDataSetChanged();
        if (!tryAuto) {
            updateUnreadBadge(isLastItemVisible());
        }
    }

    /**
     * 下拉刷新，加载更多消息
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22025, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // After 1000 ms the next older page is loaded on top, the queue tip re-placed and the
        // pull-to-refresh closed.
        uiHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22110, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                loadMessages(true);
                addQueueTipMsg(true);
                xListView.stopRefresh();
            }
        }, 1000);
    }

    // 切换到新通道的会话
    private void transferConversation(final String chatId, final String contactId, final String channelId, final String contentUrl) {
        if (PatchProxy.proxy(new Object[]{chatId, contactId, channelId, contentUrl}, this, changeQuickRedirect, false, 22014, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page switches to the target channel's stored conversation, or an empty one, keeping
        // the old contact type. The ids are filled in 2000 ms later.
        channelChanged = true;
        historyRequested = false;
        SuningLog.i("ChatFragment", "fun#handleNewMessage--transfer Conversation");
        if (conversation != null && presenter != null) {
            presenter.clearUnreadCount(conversation.getChannelId());
        }
        String contactType = "";
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactType())) {
            contactType = conversation.getContactType();
        }
        conversation = ConversationDao.queryConversationByChannelId2(chatActivity, channelId);
        if (conversation == null) {
            conversation = new ConversationEntity();
        }
        resetChatState();
        conversation.setChannelId(channelId);
        if (!TextUtils.isEmpty(contactType)) {
            conversation.setContactType(contactType);
        }

        baseActivity.displayToast(getString(R.string.chat_change_tip), 3);
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22109, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // A stored conversation gets the chat, contact and logo from the message and
                // replaces the current one. Without one, the current conversation takes the ids
                // and a product message opens the chat on the new channel.
                ConversationEntity con = ConversationDao.queryConversationByChannelId2(chatActivity, channelId);
                if (con != null) {
                    con.setContactType(conversation.getContactType());
                    con.setChatId(chatId);
                    con.setContactId(contactId);
                    con.setContactNo(contactId);
                    con.setContactUrl(contentUrl);
                    SuningLog.i("ChatFragment", "fun#handleNewMessage--transfer Conversation By Data: " + con.toString());
                    updateConversation(con);

                } else {
                    conversation.setChatId(chatId);
                    conversation.setContactId(contactId);
                    conversation.setContactNo(contactId);
                    if (presenter != null) {
                        YXChatPresenter transactionPresenter = (YXChatPresenter) presenter;
                        transactionPresenter.sendProductMessage(userInfo.custNum, conversation.getChannelId(), ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                                productsInfo, businessCode, orderId, itemId, enterCode, memberSwitch, specialService, channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), extraParamF, extraParamE);
                    }
                }
            }
        }, 2000);

    }

    @Override
    public void onVideoSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onVideoSelected();
    }

    private ConversationEntity pendingConversation;

    private int loadMessages(boolean isPageTop) {
        // Returns the number of messages loaded, 0 when none, or -1 when talking is off or the
        // query failed.
        if (!canTalk) {
            return -1;
        }
        List<MsgEntity> entities = queryHistoryMsg(chatActivity, msgCount);
        if (msgList != null && entities != null) {
            // 更新聊天记录起点
            msgCount += entities.size();
            if (entities.size() > 0) {
                checkMsgTimeDivider(entities);
                // Paging up drops "214" entries, puts the older messages first and keeps the view
                // near the old top. For example, 12 loaded messages select index 12 and 45 would
                // select 30.
                if (isPageTop) {
                    MessageUtils.removeMsgsByType(msgList, "214");
                    msgList.addAll(0, entities);
                    // 刷新消息列表
                    notifyDataSetChanged();
                    int index;
                    if (entities.size() - 30 >= 0) {
                        index = 30;
                    } else {
                        index = entities.size();
                    }
                    xListView.setSelection(index);
                    xListView.setSelected(true);
                } else {
                    // The first load appends, shows the product card, scrolls to the newest
                    // message and marks the channel's messages read in the background.
                    msgList.addAll(entities);
                    // 更新商品
                    refreshProductsBar();
                    updateUnreadBadge(true);
                    TaskExecutor.execute(new ReadedMsgVersionRunnable(chatActivity, conversation, 0,
                            YunxinChatConfig.getInstance(chatActivity).getUserInfo()));
                }
                return entities.size();
            } else {
                // With no history, paging up shows the no-history tip, while the first load shows
                // the product card and the welcome greeting.
                if (isPageTop) {
                    showNoHistoryTip();
                } else {
                    refreshProductsBar();
                    sendGreeting();
                }
                notifyDataSetChanged();
                return 0;
            }
        }
        return -1;
    }

    private void checkMsgTimeDivider(List<MsgEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        // Only when the newest of these messages has timed out are evaluation messages and flags
        // cleared and item 4 disabled.
        if (!DataUtils.isTimedOut(chatActivity, entities.get(entities.size() - 1).getMsgTime())) {
            return;
        }
        if (conversation != null) {
            ConversationDao.deleteEvaluationMessageByChannelId(chatActivity, conversation.getChannelId());
            ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), "", (EvaluationEntity) null);
        }
        MessageUtils.removeUnsupportedMsgs(entities);
        chatToolsView.getMoreChatItemMgr().setItemEnabled(4, false);
    }

    /**
     * 刷新商品对话框
     */
    private void refreshProductsBar() {
        // Order consultations with an order number set the presenter active and load the order
        // when the switch allows. Every other case sets it inactive.
        ChatUtils.appendProductCard(channelChanged, msgList, productsInfo,
                mComeFromPage, chatResource);
        if (("orderconsult".equals(mComeFromPage) || "1".equals(chatResource))
                && presenter != null && productsInfo != null
                && !TextUtils.isEmpty(productsInfo.getOr())) {
            presenter.setActive(true);
            if (YxSwitchConfig.getInstance().isNeedOrderList(chatActivity)) {
                presenter.loadOrderInfo(chatActivity, productsInfo.getOr(), consultSource);
            }
        } else {
            presenter.setActive(false);
        }
    }

    @Override
    public void showProducts(ProductsInfoEntity products) {
        // Only a reply for the same order number updates the fields, and only the "216" card is
        // refreshed.
        if (products != null && productsInfo != null &&
                !TextUtils.isEmpty(products.getOr()) &&
                products.getOr().equals(productsInfo.getOr())) {
            productsInfo.setOrPrice(products.getOrPrice());
            productsInfo.setOrTime(products.getOrTime());
            productsInfo.setOrStatus(products.getOrStatus());
            productsInfo.setOrUrl(products.getOrUrl());
            productsInfo.setOmsOrderId(products.getOmsOrderId());
            productsInfo.setPno(products.getPno());
            productsInfo.setVendorCode(products.getVendorCode());
            productsInfo.setOrItemId(products.getOrItemId());
            productsInfo.setOmsOrderItemId(products.getOmsOrderItemId());
            MsgEntity entity = MessageUtils.findMsgByType(msgList, "216");
            if (entity != null) {
                entity.setProductsInfo(productsInfo);
                notifyDataSetChanged();
            }
        }
    }

    public List<MsgEntity> queryHistoryMsg(Activity act, int startId) {
        if (act != null && conversation != null) {
            // An empty channel id returns null, which loadMessages turns into -1.
            if (TextUtils.isEmpty(conversation.getChannelId())) {
                SuningLog.w("ChatFragment", "Query DBHistoryMsg ChannelId is null!");
                return null;
            }
            SuningLog.i("ChatFragment", conversation.getChannelId());
            List<MsgEntity> msgEntities = ConversationDao.queryMessage(act,
                    conversation.getChannelId(), startId, 30);
            if (msgEntities != null) {
                // The DAO page is reversed so that the list reads oldest first.
                Collections.reverse(msgEntities);
            }
            MessageUtils.fillContactUrl(msgEntities, conversation.getContactUrl());
            return msgEntities;
        }
        SuningLog.w("ChatFragment", "conversation is null!");
        return null;
    }

    private void resetChannel() {
        // Restores pendingConversation after clearing the list and the waiting flags, and
        // refreshes through updateConversation.
        resetChatState();
        conversationCreatePending = false;
        hasQueued = false;
        greetingPending = false;
        historyRequested = false;
        if (conversation != null && presenter != null) {
            presenter.clearUnreadCount(conversation.getChannelId());
        }
        conversation = pendingConversation;
        updateConversation(conversation);
    }

    @Override
    public void insertMessage(int position, MsgEntity msgEntity) {
        // Resends the message at position. A position outside the list does nothing.
        if (position < 0 || position > msgList.size() - 1) {
            return;
        }
        MsgEntity entity = msgList.get(position);
        // Video ("122") and voice ("121") messages stop here while the isOnByDefault switch is
        // off.
        if ("122".equals(entity.getMsgType())
                && !YxSwitchConfig.getInstance().isOnByDefault(chatActivity)) {
            SuningLog.i("ChatFragment", "");
            updateStatus("小视频业务暂时关闭,无法发送");
            return;
        }
        if ("121".equals(entity.getMsgType())
                && !YxSwitchConfig.getInstance().isOnByDefault(chatActivity)) {
            SuningLog.i("ChatFragment", "");
            updateStatus("语音业务暂时关闭,无法发送");
            return;
        }
        // The message is moved to the end with the current time, chat ids and zero progress, then
        // marked as sending.
        entity.setMsgTime(DataUtils.getServerTimeMillis());
        entity.setChatId(conversation.getChatId());
        entity.setTo(conversation.getContactId());
        entity.setCompanyId(conversation.getCompanyID());
        entity.setProgress(0);
        msgList.remove(entity);
        msgList.add(entity);
        notifyDataSetChanged();
        Boolean isUrl = ProductUrlParser.hasUrlPrefix(entity.getMsgContent());
        MessageUtils.setMsgStatusAndTime(msgList, entity.getMsgId(),
                1,
                0L);
        // 插入新消息刷新聊天对话框
        notifyDataSetChanged();
        // Prefixed URL text goes out as a type-3 packet and is updated in the database.
        // "100"/"300" go directly, "101"/"121"/"122" as files, and anything else directly.
        if (isUrl) {
            sendFileMessage(3, entity.getMsgId(), null, entity.getMsgContent());
            ConversationDao.updateMessage(chatActivity,
                    entity);
        } else if ("100".equals(entity.getMsgType())
                || "300".equals(entity.getMsgType())) {
            ChatManager.getInstance().sendMessageDirect(conversation, entity);
        } else {
            if ("101".equals(entity.getMsgType())
                    || "122".equals(entity.getMsgType())
                    || "121".equals(entity.getMsgType())) {
                ChatManager.getInstance().sendChatMessage(conversation, entity);
            } else {
                ChatManager.getInstance().sendMessageDirect(conversation, entity);
            }
        }
    }

    @Override
    public void showErrorMessage(String hint) {
        // A closed channel only shows a status. Otherwise the hint is shown and sent as a type-2
        // URL message.
        if (channelClosed) {
            updateStatus("无法联系当前客服");
        } else {
            sendFileMessage(2, "", null, hint);
        }
    }

    @Override
    public void setBadgeCount(int msgNumber) {
        SuningLog.i("ChatFragment", "mCurrentUnreadMsgNum = " + unreadOffset);
        // Marks the message at that position read. Only a previously unread one lowers the
        // counter, which never goes below 0.
        if (msgNumber < 0 || msgNumber > msgList.size() - 1) {
            return;
        }
        int readState = msgList.get(msgNumber).getReadState();
        msgList.get(msgNumber).setReadState(1);
        if (readState == 0) {
            unreadOffset--;
            if (unreadOffset < 0) {
                unreadOffset = 0;
            }
            updateUnreadCount(unreadOffset);
        }
    }

    @Override
    public void setChatTitle(String title) {
        // The title is treated as a channel id and switched to, after the usual 2000 ms delay.
        setSwitch(title, true);
    }

    @Override
    public void setSwitch(String channelId, boolean isShowSwitchDialog) {
        SuningLog.i("ChatFragment", "" + channelId);
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        // A switch to the current channel is ignored.
        if (channelId.equals(conversation.getChannelId())) {
            return;
        }
        // Resets the per-chat flags, clears the unread count for the old channel and starts from
        // an empty conversation holding only the new channel id.
        conversationCreatePending = false;
        hasQueued = false;
        channelChanged = false;
        historyRequested = false;
        channelChanging = true;
        if (conversation != null && presenter != null) {
            presenter.clearUnreadCount(conversation.getChannelId());
        }
        conversation = new ConversationEntity();
        resetChatState();
        conversation.setChannelId(channelId);
        baseActivity.displayToast(getString(R.string.chat_change_tip), 3);
        // With the switch dialog the load waits 2000 ms, presumably so that the toast is seen.
        // Otherwise it loads at once.
        if (isShowSwitchDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadConversation(channelId);
                }
            }, 2000);
        } else {
            loadConversation(channelId);
        }
    }

    private void loadConversation(String channelId) {
        ConversationEntity entity = ConversationDao.queryConversationByChannelId2(chatActivity, channelId);
        // A stored conversation is used with the current contact type and reopens the channel.
        // Otherwise a product message is sent to the sub-channel, or to the channel when there is
        // none.
        if (entity != null) {
            channelClosed = false;
            entity.setContactType(conversation.getContactType());
            updateConversation(entity);
        } else if (presenter != null) {
            if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                presenter.sendProductMessage(userInfo.custNum,
                        conversation.getChannelId(), ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                        productsInfo, businessCode, orderId, itemId, enterCode, memberSwitch, specialService, channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), extraParamF, extraParamE);
            } else {
                presenter.sendProductMessage(userInfo.custNum,
                        conversation.getSubChannelId(), ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                        productsInfo, businessCode, orderId, itemId, enterCode, memberSwitch, specialService, channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), extraParamF, extraParamE);
            }
        }
    }


    @Override
    public void refreshList() {
        ((FragmentHost) baseActivity).hideLoading();
    }

    private void updateUnreadCount(int count) {
        SuningLog.i("ChatFragment", "" + count);
        // Zero or less resumes the presenter and clears the new-message count. A positive count
        // pauses it and shows the count.
        if (count <= 0) {
            if (presenter != null) {
                presenter.setPaused(false);
            }
            firstVisiblePosition = 0;
            resetNewMessageCount();
            notifyDataSetChanged();
        } else {
            if (presenter != null) {
                presenter.setPaused(true);
            }
            showNewMessageCount(count);
        }
    }

    /**
     * 更新未读角标信息 newest true 更新到最新一条消息；false 未读角标+1
     */
    private void updateUnreadBadge(boolean newest) {
        SuningLog.i("ChatFragment", "" + newest);
        // true marks the last message read, clears the counter and scrolls to it. false adds one
        // to the badge and remembers the last visible position the first time, so the newest
        // unseen spot is kept.
        if (newest) {
            firstVisiblePosition = chatAdapter.getCount();
            if (presenter != null) {
                presenter.setPaused(false);
            }
            int activeItem = msgList.size();
            if (activeItem > 0 && msgList.get(activeItem - 1) != null) {
                msgList.get(activeItem - 1).setReadState(1);
            }
            unreadOffset = 0;
            resetNewMessageCount();
            notifyDataSetChanged();
            scrollToLatestMessage();
            xListView.setSelected(true);
            xListView.invalidate();
            firstVisiblePosition = 0;
        } else {
            unreadOffset++;
            updateUnreadCount(unreadOffset); // +1角标
            if (firstVisiblePosition == 0) {
                firstVisiblePosition = xListView.getLastVisiblePosition();
            }
            notifyDataSetChanged();
            xListView.invalidate();
        }
    }

    private void showQueueDialog() {
        // The dialog is shown only while the page is resumed and the activity is alive.
        if (baseActivity == null || baseActivity.isFinishing() || !isResumed()) {
            return;
        }

        baseActivity.displayDialog("需要后台为您排队吗？", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons call toggleLineup, one with false and one with true, and
                        // then leave the chat.
                        if (presenter != null) {
                            ((YXChatPresenter) presenter).toggleLineup(conversation, false, productsInfo,
                                    ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId));
                        }
                        exitChat();
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            ((YXChatPresenter) presenter).toggleLineup(conversation, true, productsInfo,
                                    ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId));
                        }
                        exitChat();
                    }
                });
    }

    @Override
    public void showNotice(String content) {
        // The notice goes out as a type-0 text message, so it is shown and sent like a user's
        // text.
        sendFileMessage(0, content, null, "");
    }

    @Override
    public void setInputEnabled(boolean isEnabled) {
        new AppToOfflineProcessor(chatActivity, uiHandler).sendOffline(conversation, isEnabled);
    }

    private void checkOrderCode() {
        String orderCode = "";
        if (baseActivity != null && baseActivity.getIntent() != null) {
            orderCode = baseActivity.getIntent().getStringExtra("orderCode");
        }
        // 没有进入的时候传递过来的订单号，才去查CRM接口
        if (hasOrderInfoDialog || !TextUtils.isEmpty(orderCode) || userInfo == null || baseActivity == null || baseActivity.isFinishing()) {
            // An order that is already known, an order code extra, or a missing user skips the CRM
            // query. In those cases hasOrderInfoDialog becomes true after the navigation has run.
            loadBusinessNav();
            hasOrderInfoDialog = true;
        } else {
            QueryCrmOrderListByCustNumProcessor processor = new QueryCrmOrderListByCustNumProcessor(baseActivity, uiHandler);
            processor.queryOrderListByCustNum(userInfo.custNum, "", "1");
        }
    }

    private void loadBusinessNav() {
        // On the default entry with no chat yet and a message-center channel list, the flag is
        // cleared so that this happens once and the navigation is shown with tip "1".
        if (isDefaultPageEntry() &&
                channelBizInfo != null && TextUtils.isEmpty(channelBizInfo.getChatId())
                && channelBizInfo.isMessageCenterChannelList()) {
            channelBizInfo.setMessageCenterChannelList(false);
            addChannelMenuMsg("1");
            return;
        }
        // Super or robot contacts go through loadSuperChannel. Ordinary contacts with nav switch
        // "1" not entered from a channel get the navigation. Everything else goes straight to the
        // robot first load.
        if (isContactTypeThree()
                || presenter.isRobotContact(conversation)) {
            loadSuperChannel();
        } else if (!isContactTypeTwo() && "1".equals(conversation.getBusinessNavSwitch()) && !isFromChannel) {
            requestAgentTransfer();
        } else {
            tryLoadRobotFirstLoad();
        }
    }

    private void loadSuperChannel() {
        // Super members with a channel and network query the super channel by id. VIP members get
        // the robot first load, and all others the navigation.
        if (channelBizInfo != null && channelBizInfo.getCustomerInfoEntity() != null
                && "1".equals(channelBizInfo.getCustomerInfoEntity().getSuperStats())
                && conversation != null && !TextUtils.isEmpty(conversation.getChannelId())
                && chatActivity != null
                && NetworkUtils3.isNetworkAvailable(chatActivity)
                && productsInfo != null) {
            NewChannelInfoQueryByIDProcessor processor = new NewChannelInfoQueryByIDProcessor(chatActivity, uiHandler, channelBizInfo).setExtended(true);
            processor.queryChannelById(userInfo.custNum, conversation.getSuperChannelId());
        } else if (isVip()) {
            tryLoadRobotFirstLoad();
        } else {
            requestAgentTransfer();
        }
    }

    private void requestAgentTransfer() {
        // The tip is empty while talking is allowed and "1" otherwise.
        if (canTalk) {
            addChannelMenuMsg("");
        } else {
            addChannelMenuMsg("1");
        }
    }
    private void addChannelMenuMsg(String tip) {
        // With no channel items while talking is allowed, only the robot first load runs.
        if ((channelBizInfo == null || channelBizInfo.getChannelInfoEntity() == null || channelBizInfo.getChannelInfoEntity().getChannelItemList() == null || channelBizInfo.getChannelInfoEntity().getChannelItemList().isEmpty()) && isInQueue()) {
            tryLoadRobotFirstLoad();
            return;
        }
        // The navigation message is inserted only for non-special channels with business info and
        // a customer number. The robot first load runs in every case.
        boolean needInsert = !serviceSpecialChannel && channelBizInfo != null && conversation != null && userInfo != null && !TextUtils.isEmpty(userInfo.custNum);
        if (needInsert) {
            pendingMsg = ChatUtils.createChannelNavigationMsg(conversation, channelBizInfo, userInfo.custNum, tip, orderTypeNames, channelIds);
            msgList.add(pendingMsg);
            notifyDataSetChanged();
        }
        tryLoadRobotFirstLoad();
    }

    /**
     * The server closed the old session of this channel and opened a new one: later messages go
     * with its chat id.
     */
    private void onConversationAvailable(String chatId, String msgId, String msgType) {
        if (conversation == null || TextUtils.isEmpty(chatId)) {
            return;
        }
        conversation.setChatId(chatId);
    }

    private void tryLoadRobotFirstLoad() {
        loadRobotFirstLoad();
    }

    /**
     * 请求后端数据
     */
    private void requestOrderData(String value) {
        if (baseActivity != null) {
            UserService userService = baseActivity.getUserService();
            String passId = "";
            if (userService != null) {
                passId = userService.getCustNum();
            }
            String ordernum = "";
            if (productsInfo != null) {
                ordernum = productsInfo.getOr();
            }
            // Without a logged-in customer number nothing is requested and no loading view is
            // shown.
            if (!TextUtils.isEmpty(passId)) {
                baseActivity.showLoadingView();
                NewNavChannelProcessor newNavChannelProcessor = new NewNavChannelProcessor(baseActivity, uiHandler, value);
                newNavChannelProcessor.requestNavChannel(ordernum, passId);
            }
        }
    }

    @Override
    public String resolveGroupId(String item, String chatType) {
        loginAndLoadUser = true;
        // conversation 可能尚未初始化
        if (conversation == null) {
            return "";
        }
        // Returns item only for a super channel (type "2") or a super member, and only when
        // chatType is empty or "0000000000". For example, item "G1" with chatType "" on a super
        // channel gives "G1", and any other combination gives "".
        boolean contactTypeThree = "2".equals(conversation.getChannelType()) || isSuper || isSuper();
        if (contactTypeThree && (TextUtils.isEmpty(chatType) || "0000000000".equals(chatType))) {
            return item;
        }
        return "";
    }

    private boolean isContactTypeThree() {
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactType()) && "3".equals(conversation.getContactType())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isContactTypeTwo() {
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactType()) && "2".equals(conversation.getContactType())) {
            return true;
        } else {
            return false;
        }
    }


    private void showChannelNavigation(ChannelNavEntity channelBizInfo) {
        if (channelBizInfo == null) {
            return;
        }
        List<ChannelItemEntity> channelItemList = channelBizInfo.getChannelItemList();
        // An empty list posts 458836, which shows the invalid-session toast. A single channel is
        // entered directly. Two or more become a navigation message with the server's tip.
        int num = ListUtil2.isListEmpty(channelItemList) ? 0 : channelItemList.size();
        if (num == 0) {
            Message message = Message.obtain();
            message.what = 458836;
            uiHandler.sendMessage(message);
        } else if (num == 1) {
            // 只有一个渠道时直接进入该渠道
            handleAfterSaleBusiness(channelItemList.get(0).getChannelId());
        } else {
            if (this.channelBizInfo == null) {
                this.channelBizInfo = new ChannelBizInfoEntity();
            }
            if (this.channelBizInfo.getChannelInfoEntity() == null) {
                this.channelBizInfo.setChannelInfoEntity(new ChannelInfoEntity());
            }
            this.channelBizInfo.getChannelInfoEntity().setChannelItemList(channelItemList);
            MsgEntity bizTypeJson = ChatUtils.createChannelNavigationMsg(conversation, this.channelBizInfo, userInfo.custNum,
                    "1", orderTypeNames, channelIds);
            bizTypeJson.setChannelNavigationTips(channelBizInfo.getTip());
            msgList.add(bizTypeJson);
            notifyDataSetChanged();
        }
    }

    private void sendRobotCommand(RobotMsgTemplate.Command command, RobotServiceListener listener) {
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            if (listener == null) {
                // The default listener shows "140" robot replies, opening dialog templates or
                // appending and storing the others. Any failure posts 17081017.
                listener = new RobotServiceListener() {
                    @Override
                    public void onServiceMessage(RobotServiceMsgTemplate messageBean, boolean success, MsgEntity msgEntity) {
                        if (success && msgEntity != null && "140".equals(msgEntity.getMsgType()) && msgEntity.getRobotMsgTemplate() != null) {
                            if (MessageUtils.isOpenDialogRobotMsg(msgEntity)) {
                                handleRobotMessage(msgEntity);
                            } else {
                                msgList.add(msgEntity);
                                notifyDataSetChanged();
                                ConversationDao.insertMessage(chatActivity, msgEntity);
                            }
                        } else {
                            uiHandler.sendEmptyMessage(17081017);
                        }
                    }
                };
            }
            if (chatActivity != null && conversation != null) {
                // The command targets the sub-channel when there is one, else the channel.
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    new RobotCommandProcessor(chatActivity, listener).startCommand(command, conversation.getChannelId());
                } else {
                    new RobotCommandProcessor(chatActivity, listener).startCommand(command, conversation.getSubChannelId());
                }
            }
        } else {
            updateStatus("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        }
    }

    /**
     * 加载机器人首次自动回复数据
     */
    private void loadRobotFirstLoad() {
        // Skipped, with loading hidden, without a logged-in user, channel or network, after a
        // channel change, or when the new-robot switch is closed.
        if (chatActivity == null || userInfo == null || conversation == null || baseActivity == null ||
                !baseActivity.isLogin() || channelChanged || TextUtils.isEmpty(conversation.getChannelId()) ||
                TextUtils.isEmpty(userInfo.custNum) || YxSwitchConfig.getInstance().isNewRobotSwitchClosed(chatActivity)) {
            hideLoading();
            return;
        }
        // The key doubles as the id of the stored reply. When that message exists and
        // DataUtils.isRecentlyActive accepts its saved time, only the labels are reloaded.
        final String firstLoadKey = ChatUtils2.buildKey(
                userInfo.custNum, conversation.getChannelId(), "robot_first_load");
        long callTime = ChatUtils2.getSavedTime(chatActivity, firstLoadKey);
        if (ConversationDao.existMessageByMsgId(chatActivity, firstLoadKey) && DataUtils.isRecentlyActive(callTime)) {
            hideLoading();
            loadChatLabels();
            return;
        }
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            String contactType = ChatUtils.getContactTypeCode(conversation);
            // Channels with rating enabled use the label-list query. The rest use the first-load
            // request with the order number, or "" when there is none.
            if (ChatUtils.isRatingEnabled(baseActivity, contactType)) {
                new RobotFirstLoadProcessor(chatActivity, new RobotFirstLoadProcessor2.FirstLoadCallback() {
                    @Override
                    public void onFirstLoadResult(RobotFirstLoadResult entity, boolean success, MsgEntity msgEntity) {
                        hideLoading();
                        handleRobotFirstLoad(entity, success, msgEntity, firstLoadKey);
                    }
                }).queryBackLabelList(conversation.getChannelId(), userInfo.custNum, conversation.getCompanyID(),
                        conversation.getShopCode(), bizSeq, bizCode, conversation.getSubChannelId());
            } else {
                String orderId = productsInfo != null && !TextUtils.isEmpty(productsInfo.getOr()) ? productsInfo.getOr() : "";
                new RobotFirstLoadProcessor2(chatActivity, new RobotFirstLoadProcessor2.FirstLoadCallback() {
                    @Override
                    public void onFirstLoadResult(RobotFirstLoadResult entity, boolean success, MsgEntity msgEntity) {
                        hideLoading();
                        handleRobotFirstLoad(entity, success, msgEntity, firstLoadKey);
                    }
                }).requestFirstLoad(orderId, conversation.getChannelId(), userInfo.custNum,
                        conversation.getCompanyID(), contactType, conversation.getSubChannelId(), bizSeq, bizCode);
            }
        } else {
            hideLoading();
        }
    }

    /**
     * 处理机器人首次加载结果
     */
    private void handleRobotFirstLoad(RobotFirstLoadResult entity, boolean success, MsgEntity msgEntity, String key) {
        // The reply is skipped on the default entry once channel info has arrived, when showRobot
        // is off, after dismissal, or when a "306" is among the last five messages. Otherwise any
        // older copy with the same id is replaced.
        boolean justLeft = isDefaultPageEntry() && !channelInfoPending;
        boolean alreadyHasResult = hasRecentMessageType(5);
        if (success && msgEntity != null && !justLeft && canShowRobotMsg && !alreadyHasResult && !dismissed) {
            MessageUtils.removeMsgsById(msgList, key);
            autoReplyMsg = msgEntity;
            msgList.add(autoReplyMsg);
            msgCount++;
            notifyDataSetChanged();
        }

        // The channel's stored labels are always replaced with the reply's list, or null when
        // there is no reply.
        ConversationDao.deleteChatLabel(chatActivity, conversation.getChannelId());
        List list = entity != null ? entity.getLabelEntityList() : null;
        ChatLabelManager.getInstance().saveLabels(chatActivity, userInfo.custNum, conversation.getChannelId(), list);
    }


    // ==================== 事件处理 ====================

    /**
     * 处理机器人事件
     */
    @Override
    public void handleRobotEvent(RobotMsgTemplate.EventObj eventObj, String askType) {
        if (eventObj == null) {
            return;
        }

        // With all statistics fields set, the pass id key and the channel id value are appended
        // before the event is recorded.
        if (!TextUtils.isEmpty(eventObj.getBpType()) && !TextUtils.isEmpty(eventObj.getBpKeys()) &&
                !TextUtils.isEmpty(eventObj.getBpValues()) && !TextUtils.isEmpty(eventObj.getChannelId())) {
            eventObj.setBpKeys(eventObj.getBpKeys() + "$@$passid");
            eventObj.setBpValues(eventObj.getBpValues() + "$@$" + eventObj.getChannelId());
            StatisticsProcessor.setCustomEvent(eventObj.getBpType(), eventObj.getBpKeys(), eventObj.getBpValues());
        }

        if ("url".equals(eventObj.getType())) {
            String url = eventObj.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // A URL with "td=" transfers the chat to that channel, with match type "3" when it
                // is the current channel. Any other URL is opened.
                if (url.contains("td=")) {
                    String toChannelId = UrlParamUtils.getQueryParam(url);
                    String sessionID = ConnectionManager.getInstance().getSessionId();
                    String chatId = conversation != null ? conversation.getChatId() : "";
                    String currentChannelId = conversation != null ? conversation.getChannelId() : "";
                    if (TextUtils.isEmpty(currentChannelId)) {
                        currentChannelId = "";
                    }
                    String matchType = currentChannelId.equals(toChannelId) ? "3" : "";
                    new TransferChatByChannelProcessor(chatActivity, new TransferChatByChannelProcessor.TransferChatCallback() {
                        @Override
                        public void onTransferResult(boolean success, String transferReason) {
                            if (!success) {
                                updateStatus(transferReason);
                            }
                        }
                    }).transfer(sessionID, chatId, toChannelId, matchType, "");
                } else {
                    ActivityJumpUtils.openUrl(chatActivity, url);
                }
            }
        } else if ("send".equals(eventObj.getType())) {
            // "send" events post the built JSON as a type-11 robot text. An empty build sends
            // nothing.
            String jsonString = MessageUtils.createRobotSentTextJson(askType, eventObj.getSendText());
            if (!TextUtils.isEmpty(jsonString)) {
                sendRobotTextMsg(jsonString);
            }
        } else if ("route".equals(eventObj.getType())) {
            ActivityJumpUtils.routePage(chatActivity, 0, eventObj.getAdTypeCode(), eventObj.getAdId(), null);
        } else if ("command".equals(eventObj.getType())) {
            if (eventObj.getCommand() != null) {
                sendRobotCommand(eventObj.getCommand(), null);
            }
        }
    }

    @Override
    public void handleTemplate2Event(Template2MsgEntity boardMsg, Template2MsgEntity.EventObj eventObj, String output) {
        if (eventObj == null) {
            return;
        }
        // Same handling as handleRobotEvent for url, send, route and command. This variant also
        // has openBottom panels and sendCommand queries.
        if ("url".equals(eventObj.getType())) {
            String url = eventObj.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("td=")) {
                    String toChannelId = UrlParamUtils.getQueryParam(url);
                    String sessionID = ConnectionManager.getInstance().getSessionId();
                    String chatId = conversation != null ? conversation.getChatId() : "";
                    String currentChannelId = conversation != null ? conversation.getChannelId() : "";
                    if (TextUtils.isEmpty(currentChannelId)) {
                        currentChannelId = "";
                    }
                    String matchType = currentChannelId.equals(toChannelId) ? "3" : "";
                    new TransferChatByChannelProcessor(chatActivity, new TransferChatByChannelProcessor.TransferChatCallback() {
                        @Override
                        public void onTransferResult(boolean success, String transferReason) {
                            if (!success) {
                                updateStatus(transferReason);
                            }
                        }
                    }).transfer(sessionID, chatId, toChannelId, matchType, "");
                } else {
                    ActivityJumpUtils.openUrl(chatActivity, url);
                }
            }
        } else if ("send".equals(eventObj.getType())) {
            String jsonString = MessageUtils.createRobotSentTextJson(output, eventObj.getSendText());
            if (!TextUtils.isEmpty(jsonString)) {
                sendRobotTextMsg(jsonString);
            }
        } else if ("route".equals(eventObj.getType())) {
            ActivityJumpUtils.routePage(chatActivity, 0, eventObj.getAdTypeCode(), eventObj.getAdId(), null);
        } else if ("command".equals(eventObj.getType())) {
            if (eventObj.getCommand() != null) {
                sendRobotCommand(eventObj.getCommand(), null);
            }
        } else if ("openBottom".equals(eventObj.getType())) {
            // openBottom chooses the panel: the order picker, the product card list, an input
            // hint, logistics detail, edit/install/repair forms (codes "0", "1", "2") or the
            // rush-delivery dialog.
            if ("order".equals(eventObj.getOpenBottomType())) {
                showChannelOrderDialog("", "", false, false, null,
                        null, null, null, null, "");
            } else if ("product".equals(eventObj.getOpenBottomType())) {
                showOrderCardDialog();
            } else if ("url".equals(eventObj.getOpenBottomType())) {
                String promptText = eventObj.getUrl();
                if (!TextUtils.isEmpty(promptText)) {
                    updateHint(promptText);
                }
            } else if ("LogisticsDetail".equals(eventObj.getOpenBottomType())) {
                showTemplate2Dialog(boardMsg);
            } else if ("editOder".equals(eventObj.getOpenBottomType())) {
                showInstallMaintainDialog(boardMsg, "0");
            } else if ("install".equals(eventObj.getOpenBottomType())) {
                showInstallMaintainDialog(boardMsg, "1");
            } else if ("repair".equals(eventObj.getOpenBottomType())) {
                showInstallMaintainDialog(boardMsg, "2");
            } else if ("LogisticsHurry".equals(eventObj.getOpenBottomType())) {
                showRushDeliverDialog(boardMsg, new RushDeliverCauseDialog.RobotMessageListener() {
                    @Override
                    public void sendRobotMessage(String text) {
                        MsgEntity reackMsg = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                        reackMsg.setMsgHeaderUrl("");
                        addMessage(reackMsg, true);
                    }
                });
            }
        } else if ("sendCommand".equals(eventObj.getType())) {
            RobotMsgTemplate.Command command = eventObj.getCommand();
            if (command == null) {
                return;
            }
            // "invoice" and "csUrgeLogistic" each add the returned text as a stored "311" message
            // once their query answers. Both need a user.
            if ("invoice".equals(command.getType())) {
                if (userInfo != null) {
                    OrderItemProcessor orderItemProcessor = new OrderItemProcessor(baseActivity, new OrderItemProcessor.OrderItemCallback() {
                        @Override
                        public void onDataReceived(String text) {
                            MsgEntity reackMsg = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                            reackMsg.setMsgHeaderUrl("");
                            addMessage(reackMsg, true);
                        }
                    });
                    orderItemProcessor.queryOrderItem(command.getOmsOrderItemId(), command.getMemberCode());
                }
            }
            if ("csUrgeLogistic".equals(command.getType())) {
                if (userInfo != null) {
                    HastenTransportProcessor hastenTransportProcessor = new HastenTransportProcessor(baseActivity, new HastenTransportProcessor.HastenTransportCallback() {
                        @Override
                        public void onDataReceived(String text) {
                            MsgEntity reackMsg = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                            reackMsg.setMsgHeaderUrl("");
                            addMessage(reackMsg, true);
                        }
                    });
                    hastenTransportProcessor.fetchByUrl(eventObj.getUrl());
                }
            }
        }
    }
    /**
     * 发送机器人消息
     * @param text 要发送的消息
     */
    private void sendRobotTextMsg(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22061, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "#fun_sendRobotTextMsg:text is " + text);
        // Empty text is ignored. Anything else goes out as type 11, shown and sent as "300".
        if (TextUtils.isEmpty(text)) return;
        sendFileMessage(11, text, null, "");
    }

    @Override
    public void refreshMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void markRead(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 22063, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msgList == null || msgList.isEmpty()) return;
        if (msgEntity == null) return;
        // Copies the update onto the first message with the same id, redraws and stores it. An
        // update without an id matches nothing.
        for (MsgEntity entity : msgList) {
            if (entity == null) continue;
            if (TextUtils.isEmpty(msgEntity.getMsgId())) continue;
            if (msgEntity.getMsgId().equals(entity.getMsgId())) {
                entity.copyMsgEntity(msgEntity);
                refreshMessages();
                if (chatActivity != null)
                    ConversationDao.updateMessage(chatActivity, entity);
                break;
            }
        }
    }

    private void showRobotTransferDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,22064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog needs a live page and a chat id, since confirming closes that chat on the
        // server.
        if (null == baseActivity || baseActivity.isFinishing() || null == chatActivity || chatActivity.isFinishing()
                || null == conversation || TextUtils.isEmpty(conversation.getChatId())) {
            return;
        }
        // Built once and reused. Cancel only closes it, and confirm closes it and ends the chat.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(chatActivity, R.style.RobotTransferDialogStyle);
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.dialog_robot_transfer_alert, null);
            view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,22093, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.ll_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,22094, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    new CustomerCloseChatProcessor(chatActivity).sendCloseChat(conversation.getChatId());
                }
            });
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * 关闭转人工弹框
     */
    private void dismissRobotTransferDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,22065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == baseActivity || baseActivity.isFinishing() || null == chatActivity
                || chatActivity.isFinishing() || null == conversation) {
            return;
        }
        // Dismissing also drops the instance, so the next show rebuilds it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

    }

    @Override
    public void onSendText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false,22066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A typing signal sent silently as a "103" packet. It is never shown or stored, and it is
        // skipped while talking is off.
        if (conversation == null || userInfo == null || !canTalk) {
            return;
        }
        MsgEntity messageEntity = new MsgEntity();
        messageEntity.setMsgDirect(0);
        messageEntity.setMsgTime(DataUtils.getServerTimeMillis());
        messageEntity.setMsgStatus(1);
        messageEntity.setChatType("1");
        messageEntity.setChannelId(conversation.getChannelId());
        messageEntity.setFrom(userInfo.custNum);
        messageEntity.setTo(conversation.getContactId());
        messageEntity.setChatId(conversation.getChatId());
        messageEntity.setMsgHeaderUrl(userInfo.headImageUrl);
        messageEntity.setCompanyId(conversation.getCompanyID());
        messageEntity.setAppCode("SNYT");
        messageEntity.setMsgType("103");
        messageEntity.setMsgContent(text);
        ChatManager.getInstance().sendPacketSilently(messageEntity);
    }

    private void showLabels(List<ChatLabelEntity> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false,22067, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null && userInfo != null) {
            // Rebuilds labelList only from a non-empty input. A null or empty input keeps the
            // current labels, and entries without text are skipped.
            if (labelList != null && labels != null && !labels.isEmpty()) {
                labelList.clear();
                for (ChatLabelEntity item : labels) {
                    if (item == null || TextUtils.isEmpty(item.getLabels())) continue;
                    String label = item.getLabels();
                    // The two product labels need a product code and an action link. For example,
                    // action "a" with product "P" and shop "S" becomes
                    // "a?productCode=P&venderCode=S". An empty shop uses "0000000000".
                    if ("买家秀".equals(label) || "问答".equals(label)) {
                        if (productsInfo == null || TextUtils.isEmpty(productsInfo.getPno()) || TextUtils.isEmpty(item.getActionCode())) {
                            continue;
                        }
                        String url = item.getActionCode();
                        String productCode = productsInfo.getPno();
                        String venderCode = conversation != null ? conversation.getShopCode() : "";
                        if (TextUtils.isEmpty(venderCode)) {
                            venderCode = "0000000000";
                        }
                        if (!url.endsWith("?")) {
                            url += "?";
                        }
                        if ("买家秀".equals(label)) {
                            url += "productCode=" + productCode + "&venderCode=" + venderCode;
                        } else {
                            url += "productCode=" + productCode + "&shopCode=" + venderCode + "&vendorCode=" + productsInfo.getGroupmember()
                                    + "&productName=" + productsInfo.getGoodsName();
                        }
                        item.setActionCode(url);
                    }
                    labelList.add(item);
                }
                // When nothing survives, the default labels for this contact type and channel are
                // used instead.
                if (labelList.size() == 0) {
                    List<ChatLabelEntity> defLabels = ChatLabelManager.getInstance().buildLabels(chatActivity, conversation.getContactType(), userInfo.custNum, conversation.getChannelId());
                    labelList.addAll(defLabels);
                }
            }
        }
        // When the helper hides the label views, the adapter is not refreshed.
        boolean hideDynamicView = updateLabelVisibility(labelList, commentLabelView, shortcutView);
        if (hideDynamicView) return;
        SuningLog.i("ChatFragment", "fun#showLabel:" + labelList);
        if (null != shortcutAdapter) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadChatLabels() {
        // the labels the channel's first load saved, or the default ones
        if (conversation != null && userInfo != null) {
            showLabels(ChatLabelManager.getInstance().loadLabels(chatActivity, conversation.getContactType(),
                    userInfo.custNum, conversation.getChannelId()));
        }
    }

    /**
     * 加载小编直播话题
     */
    public void loadLiveInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22068, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without a network nothing is requested. A reply with onlineFlag "1" fills and shows the
        // banner, and any other reply hides it.
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            new CustomLiveInfoProcessor(chatActivity, new CustomLiveInfoProcessor.CustomLiveInfoCallback() {
                @Override
                public void onInfoLoaded(CustomLiveInfoEntity infoEntity) {
                    if (PatchProxy.proxy(new Object[]{infoEntity}, this, changeQuickRedirect, false, 22099, new Class[]{CustomLiveInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != infoEntity) {
                        if ("1".equals(infoEntity.getOnlineFlag())) {
                            liveContentLayout.setVisibility(View.VISIBLE);
                            headerNameView.setText("客服：" + infoEntity.getNickName());
                            headerSubView.setText(infoEntity.getTitle());

                            if (TextUtils.isEmpty(infoEntity.getTitle())) {
                                headerStatusView.setVisibility(View.GONE);
                            } else {
                                headerStatusView.setVisibility(View.VISIBLE);
                                headerStatusView.setText(infoEntity.getMockCount());
                            }
                            liveJumpUrl = infoEntity.getLinkUrl();
                            Meteor.with(chatActivity)
                                    .loadImage(infoEntity.getCoverUrl(),
                                            liveCoverImage, R.drawable.default_background_small);
                        } else {
                            if (null != liveContentLayout) {
                                liveContentLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (null != liveContentLayout) {
                            liveContentLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }).requestCustomLiveInfo(productsInfo.getSc());
        }
    }

    /**
     * 如果在售后通道，处理具体售后业务
     *
     * @param groupId 群组id
     */
    public void handleAfterSaleBusiness(String groupId) {
        if (PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 22069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only rewrites the intent extras so the page re-enters as a channel entry for groupId,
        // and shows loading. The extras take effect when parseArguments next reads them.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Intent intent = chatActivity.getIntent();
        if (intent != null) {
            intent.putExtra("gId", groupId);
            intent.putExtra("isFromChannel", true);
            intent.putExtra("mContent", "");
            intent.putExtra("comeFrompage", "default");
            ((FragmentHost) baseActivity).showLoading();
        } else {
            SuningLog.w("ChatFragment", "handAfterSaleBusinessMessage mActivity.getIntent() is null");
        }

    }

    /**
     * 获取服务机构类型
     *
     * @return 服务机构类型
     */
    private String getServerInterfaceType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22070, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String serverInterfaceType = "";
        // Read once: the extra is blanked right after it is read, so later calls return "".
        if (chatActivity != null && chatActivity.getIntent() != null) {
            serverInterfaceType = chatActivity.getIntent().getStringExtra("serverInterfaceType");
            chatActivity.getIntent().putExtra("serverInterfaceType", "");
        }
        return serverInterfaceType;
    }

    @Override
    public boolean isInQueue() {
        // Returns canTalk, the same flag that gates history loading and sending.
        return canTalk;
    }

    @Override
    public void toggleToolsPanel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22071, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430202");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430602$@$143060201");
        super.toggleToolsPanel();
    }

    @Override
    public void openGallery() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22072, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430203");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060300");
        super.openGallery();
    }

    @Override
    public void openCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22073, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430204");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060301");
        super.openCamera();
    }

    @Override
    public void openVideoRecorder() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22074, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430207");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060302");
        super.openVideoRecorder();
    }

    @Override
    public void onLoaded(Bitmap bitmap, String uri) {
        if (PatchProxy.proxy(new Object[]{bitmap, uri}, this, changeQuickRedirect, false, 22075, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image is scaled to fit 150 dp by 150 dp and saved under a timestamped name before
        // being sent as type 1.
        File image = BitmapUtils2.compressImage(uri, DimenUtils2.dip2px(chatActivity, 150.0F), DimenUtils2.dip2px(chatActivity, 150.0F), System.currentTimeMillis() + ".png");
        sendFileMessage(1, "", image, "");
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22076, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        updateStatus("发送失败，请重试");
    }

    @Override
    public void resendMessage(MsgEntity message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22077, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends and stores the message without sending it.
        msgList.add(message);
        updateUnreadBadge(true);
        ConversationDao.insertMessage(chatActivity, message);
    }

    @Override
    public void sendTextMessage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22078, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.sendTextMessage();
    }

    @Override
    public void showRecommend(MarketingRecommendEntity marketingRecommendEntity) {
        if (PatchProxy.proxy(new Object[]{marketingRecommendEntity}, this, changeQuickRedirect, false, 22079, new Class[]{MarketingRecommendEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls first, even when there is nothing to show.
        scrollToBottom();
        if (marketingRecommendEntity == null) return;
        // Goods become a "2305" card tagged with cid and keyword. Without goods, a first-load
        // template whose dialog has content becomes a "140" message. Parse errors are dropped.
        if (marketingRecommendEntity.getGoods() != null && !marketingRecommendEntity.getGoods().isEmpty()) {
            marketingRecommendEntity.setCi(ciCode);
            marketingRecommendEntity.setKeyword(keyword);
            String content = MsgJsonParser.encodeMarketingRecommend(marketingRecommendEntity);
            MsgEntity entity = ChatUtils.createChatMsg(conversation, content, userInfo.custNum, 1, "2305", DataUtils.getServerTimeMillis());
            addMessageAndNotify(entity, true, true);
        } else {
            try {
                RobotMsgTemplate robotMsgTemplate = new Gson().fromJson(marketingRecommendEntity.getFirstLoadMsg(), RobotMsgTemplate.class);
                if (robotMsgTemplate != null && robotMsgTemplate.getDialog() != null
                        && robotMsgTemplate.getDialog().getContent() != null
                        && !robotMsgTemplate.getDialog().getContent().isEmpty()) {
                    MsgEntity entity1 = ChatUtils.createChatMsg(conversation, marketingRecommendEntity.getFirstLoadMsg(), userInfo.custNum, 1,
                            "140", DataUtils.getServerTimeMillis());
                    addMessageAndNotify(entity1, true, true);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 添加消息并更新未读消息
     *
     * @param msgEntity 消息内容
     * @param isAppend  是否存入数据库
     */
    private void addMessage(MsgEntity msgEntity, boolean isAppend) {
        if (PatchProxy.proxy(new Object[]{msgEntity, new Byte(isAppend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22080, new Class[]{MsgEntity.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        addMessageAndNotify(msgEntity, isAppend, false);
    }

    /**
     * 添加消息并更新未读消息
     *
     * @param msg                消息内容
     * @param isAppend           是否存入数据库
     * @param isSaveConversation 是否保存会话
     */
    private void addMessageAndNotify(MsgEntity msg, boolean isAppend, boolean isSaveConversation) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isAppend ? (byte) 1 : (byte) 0), new Byte(isSaveConversation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22081, new Class[]{MsgEntity.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always shows the message and scrolls. Only stored messages move the paging offset, and
        // the conversation is saved when asked.
        msgList.add(msg);
        updateUnreadBadge(true);
        if (isAppend) {
            msgCount++;
            ConversationDao.insertMessage(chatActivity, msg);
            if (isSaveConversation) {
                ConversationDao.addConversation(chatActivity, conversation, true);
            }
        }
    }

    /**
     * 重置待处理的信息对象
     */
    private void resetPendingState() {
        // Clears the two extras sent with product messages, so they go out with a single request
        // only.
        extraParamF = null;
        extraParamE = null;
    }

    /**
     * 处理机器人环节之前的消息分发
     */
    private void handleRobotBefore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22082, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "handleRobotBefore");
        // Swaps any navigation message for a forced-seat one that carries the current chat id. The
        // caller refreshes the list.
        removeChannelNavigationViewMsg();
        pendingMsg = ChatUtils.createChannelNavigationMsg(conversation,
                channelBizInfo, userInfo.custNum, "1",
                orderTypeNames, channelIds);
        MsgReadHelper.markReadFlags(chatActivity, msgList, pendingMsg);
        pendingMsg.setIsForeSeat("1");
        pendingMsg.setOldChatId(conversation.getChatId());
        msgList.add(pendingMsg);
    }

    /**
     * 处理渠道化服务返回
     *
     * @param message 消息对象
     */
    private void handleChannelBizMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22083, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // Business info, when present, replaces the current one. The pending flag clears and the
        // view refreshes even without it.
        if (message.obj != null && message.obj instanceof ChannelBizInfoEntity) {
            ChannelBizInfoEntity infoEntity = (ChannelBizInfoEntity) message.obj;
            if (infoEntity != null) {
                ChannelInfoEntity channelInfoEntity = infoEntity.getChannelInfoEntity();
                if (channelInfoEntity != null) {
                    serviceSpecialChannel = channelInfoEntity.getIsServiceSpecialChannel();
                }
            }
            channelBizInfo = infoEntity;
        }
        channelInfoPending = false;
        refreshChatView();
    }

    @Override
    public boolean isEvaluated() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22084, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // True exactly when the activity intent carries a non-empty orderNo extra, so it has the
        // same source as isOnline but a different extra.
        String orderNo = "";
        if (baseActivity != null && baseActivity.getIntent() != null) {
            orderNo = baseActivity.getIntent().getStringExtra("orderNo");
        }
        return !TextUtils.isEmpty(orderNo);
    }

    @Override
    public String getPagerStatistics() {
        return "云信消息-人工会话";
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息-人工会话";
    }

    public void clearInputHelper() {

    }
}
