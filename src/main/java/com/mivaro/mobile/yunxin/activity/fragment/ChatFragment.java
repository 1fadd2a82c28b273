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
import com.mivaro.mobile.yunxin.ui.utils.StatisticsHelper;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;
import com.mivaro.sastatistics.StatisticsProcessor;

/**
 * 咨询区
 */
public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isInitialized;
    private ConversationEntity savedConversation;
    private String cfValue;
    private String enterCode;
    private RobotOrderDialog robotOrderDialog;
    // 聊天是否有订单信息展示
    private boolean hasOrderInfoDialog;
    private String ciCode;
    private String orderId;
    private String itemId;
    private String businessCode;
    private String keyword;
    private String bizSeq;
    private ChannelBizInfoEntity channelBizInfo;
    private String bizCode;
    private String companyId;
    private LinearLayout goLiveLayout;
    private RoundImageView liveCoverImage;
    private boolean isSuper;//是否超级会员
    private MsgEntity autoReplyMsg;
    private MsgEntity welcomeMsg;
    private MsgEntity pendingMsg;
    private boolean inputEnabled;
    private String shopCode;
    private String shopName;
    private String productCode;
    private String productName;
    private String productPrice;
    private String productImageUrl;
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
    private String isForceSeat;
    private boolean liveEnabled;
    private String memberSwitch;
    private String selfShopCode;
    private String consultSource;
    private String newChannelGroup;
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
    private boolean conversationCreatePending = false;
    private boolean hasQueued = false;
    boolean isChannelOpened = false;
    private boolean channelChanged = false;
    private boolean evaluationShown = false;
    private boolean historyRequested = false;
    private boolean channelRestored = false;
    private boolean channelChanging = false;
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);
    private String currentChatId = "";
    private boolean firstLoad = true;
    public int pendingWhat = 13;
    private String[] orderTypeNames = {"", "", ""};
    private String[] channelIds = {YunxinChannelConfig.getChannelOrder(), YunxinChannelConfig.getChannelInstalled(),
            YunxinChannelConfig.getChannelReturn()};
    private boolean channelInfoPending = true;
    private boolean serviceSpecialChannel = false;        // 是否接入客服专属渠道标记
    private boolean canSendMessage = true;
    protected boolean isPaused = false;
    // 将IM事件转到主线程处理
    private ImEventCallback imEventCallback = new ImEventCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEvent(ImEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22085, new Class[]{ImEvent.class},
                    void.class).isSupported) {
                return;
            }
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
                if (ChatFragment.this.conversation != null && !TextUtils.isEmpty(ChatFragment.this.conversation.getChannelId())
                        && (ChatFragment.this.conversation.getChannelId().equals(availableEvent.getChannelId())
                        || availableEvent.getSubChannelId() != null
                        && ChatFragment.this.conversation.getChannelId().equals(availableEvent.getSubChannelId())
                        || availableEvent.getChannelId().equals(ChatFragment.this.conversation.getSubChannelId()))) {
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
                        StatisticsHelper.getInstance(ChatFragment.this.baseActivity)
                                .reportError(ChatFragment.this.baseActivity, "云信会话页面", "",
                                StatisticsHelper.buildErrorCode("sensitiveword", "2101"),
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
    public WeakReferenceHolder getPresenter() {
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
        super.clearChatInput();
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21959, new Class[]{Message.class},
                void.class).isSupported) {
            return;
        }
        super.handleMessage(msg);

        if (baseActivity == null || chatActivity == null || baseActivity.isFinishing() || chatActivity.isFinishing()) {
            return;
        }

        if (msg.what == 17081017) {
            updateStatus("Sunny遇到一点小问题，请稍后再试");
        }
        else if (msg.what == 589859) {
            channelBizInfo = (ChannelBizInfoEntity) msg.obj;
            requestAgentTransfer();

            resetPendingState();
        }
        else if (msg.what == 589860) {
            tryLoadRobotFirstLoad();
        }
        else if (msg.what == pendingWhat) {
            if (msgList != null && chatAdapter != null && pendingMsg != null) {
                msgList.add(pendingMsg);
                chatAdapter.notifyDataSetChanged();
                updateUnreadBadge(true);
            }
        }
        else if (msg.what == 458835) {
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
            handleConversationCreate(conversationCreateEvent.getConversation());
        }
        else if (msg.what == 458759) {
            isChannelOpened = false;
            if (this.channelBizInfo != null) {
                channelBizInfo.setTraceId(null);
            }
            handleAppToQueue((CommonNetResult) msg.obj);
        }
        else if (msg.what == 458760) {
            isChannelOpened = false;
        }
        else if (msg.what == 524292) {
            ImEvent queueEvent = (ImEvent) msg.obj;
            if (queueEvent != null && conversation != null
                    && !TextUtils.isEmpty(queueEvent.getChannelId())
                    && queueEvent.getChannelId().equals(conversation.getChannelId())) {
                addQueueTipMsg(false);

                if (queueEvent.isToRobot()) { // 需要进入机器人服务
                    showRobotTransferDialog();
                }
            }
        }
        else if (msg.what == 524295) {
            EvaluationStatusEvent evaluationEvent = (EvaluationStatusEvent) msg.obj;
            try {
                if (conversation != null
                        && !TextUtils.isEmpty(conversation.getChannelId())
                        && conversation.getChannelId().equals(evaluationEvent.getChannelId())) {
                    chatToolsView.getMoreChatItemMgr().setItemEnabled(4, evaluationEvent.isCanEvaluate());
                    ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(),
                            evaluationEvent.isCanEvaluate() ? "" : "", (EvaluationEntity) null);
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
            setSwitch((String) msg.obj, false);
        }
        else if (msg.what == 589890) {
            ChannelInfoEntity channelInfo = (ChannelInfoEntity) msg.obj;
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
                baseActivity.showTips(getString(R.string.chat_change_tip), 3);
                loadConversation(conversation.getChannelId());
            }

        }
        else if (msg.what == 458791) {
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
            updateMsgProgress((ImEvent) msg.obj);
        }
        else if (msg.what == 589862) {
            onMsgRemoved((ImEvent) msg.obj);
        }
        else if (msg.what == 589889) {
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
            handleChannelBizMessage(msg);
            if (serviceSpecialChannel && this.channelBizInfo != null) {
                handleRobotBefore();
                notifyDataSetChanged();
            }
        }
        else if (msg.what == 589892) {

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
            if (msg.obj != null && msg.obj instanceof ChannelBizInfoEntity) {
                ChannelBizInfoEntity channelBizInfo1 = (ChannelBizInfoEntity) msg.obj;
                updateStatus(channelBizInfo1.getPromoteSwitchMsg());
                back();
            }
        }
        else if (msg.what == 589907) {
            SensitiveWordEvent event = (SensitiveWordEvent) msg.obj;
            String msgId = event.getMsgId();
            MsgEntity message = ConversationDao.queryMessage(baseActivity, msgId);
            msgList.add(message);
            updateUnreadBadge(true);
            StatisticsHelper.getInstance(baseActivity).reportError(baseActivity, "云信会话页面", "",
                    StatisticsHelper.buildErrorCode("sensitiveword", "2101"),
                    ConversationDao.getCustNum(baseActivity.getApplicationContext()) + "#" + conversation.getShopCode() + "#"
                    + conversation.getChannelId() + "#" + message.getMsgContent1(), getClass());
        }

    }

    @Override
    public boolean isRobotMode() {
        return hasOrderInfoDialog;
    }

    @Override
    public boolean isOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21960, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(baseActivity != null && baseActivity.getIntent() != null ? baseActivity.getIntent().getStringExtra("orderCode") : "");
    }

    @Override
    public boolean isSuper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21961, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (channelBizInfo != null && channelBizInfo.getCustomerInfoEntity() != null)
                ? "1".equals(channelBizInfo.getCustomerInfoEntity().getSuperStats()) : false;
    }

    public boolean isVip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21962, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (channelBizInfo != null && channelBizInfo.getCustomerInfoEntity() != null)
                ? "1".equals(channelBizInfo.getCustomerInfoEntity().getVipStats()) : false;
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
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "");
            showNoConnection();
        } catch (Exception e) {
            SuningLog.e("ChatFragment", "onCreate start chat service has exception");

        }
    }


}
