/*
 * Handles the conversation-create packet. onRequest copies the body into a conversation info
 * entity and picks a base message time. It then either updates the conversation already stored for
 * the channel or, when none exists, starts a thread that fetches channel info and stores a new
 * conversation. Both paths end in sendWelcomeMessages, which writes local welcome messages and
 * customer info and posts bus events, and in pullChatLabel, which requests labels from one of two
 * processors and stores them in handleRobotFirstLoad. All storage goes through ConversationDao,
 * and all notifications go through the shared ImEventBus using the inherited context.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotFirstLoadResult;
import com.mivaro.mobile.yunxin.ui.network.processor.ChannelAndCustomerInfoQueryProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotFirstLoadProcessor2;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ActionMsg;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConversationCreateEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.EvaluationStatusEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.RefreshChatLabelEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ConversationCreateBusiness extends AbstractBusiness {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; while no Robust patch is
     * installed, the guards fall through to the normal bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConversationCreateBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0004";
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        // Every guarded method here and in the nested callbacks follows this pattern. If the patch
        // handles the call, the method returns at once, or for buildMsgEntity returns the patch's
        // result.
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 24101, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (packet == null) {
            SuningLog.w("ConversationBusiness", "_fun#response:packet is empty");
            return;
        }
        final Header head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (head == null || body == null) {
            SuningLog.w("ConversationBusiness", "_fun#response:header or body is empty");
            return;
        }
        final ConversationInfoEntity conversationInfo = new ConversationInfoEntity();
        conversationInfo.setCompanyId((String) body.get("companyId"));
        final String userWelcome = (String) body.get("userWelcome");
        final String userNick = (String) body.get("userNick");
        String newAChannelId = (String) body.get("newAChannelGroup");
        // A non-empty newAChannelGroup becomes the channel and the body's channelId becomes the
        // sub-channel. Otherwise channelId is the channel and the sub-channel is "". Example:
        // newAChannelGroup "G" and channelId "C" give channel G and sub-channel C; without a group
        // they give channel C and sub-channel "".
        if (!TextUtils.isEmpty(newAChannelId) && newAChannelId != null) {
            conversationInfo.setChannelId(newAChannelId);
            conversationInfo.setSubChannelId((String) body.get("channelId"));
        } else {
            conversationInfo.setChannelId((String) body.get("channelId"));
            conversationInfo.setSubChannelId("");
        }
        conversationInfo.setChatId((String) body.get("chatId"));
        conversationInfo.setCustNo((String) body.get("custNo"));
        conversationInfo.setCustNike((String) body.get("custNike"));
        conversationInfo.setChatFlag((String) body.get("chatFlag"));
        conversationInfo.setCustIP((String) body.get("custIP"));
        conversationInfo.setCustArea((String) body.get("custArea"));
        conversationInfo.setAccessSource((String) body.get("accessSource"));
        conversationInfo.setOrderNo((String) body.get("orderNo"));
        conversationInfo.setProductNo((String) body.get("productNo"));
        conversationInfo.setCustType((String) body.get("custType"));
        conversationInfo.setUserId((String) body.get("userId"));
        conversationInfo.setUserPIC((String) body.get("userPIC"));
        conversationInfo.setAdditionJson((String) body.get("additionJson"));
        SuningLog.i("ConversationBusiness", "_fun#response:conversation create entity = " + conversationInfo);
        SuningLog.i("ConversationBusiness", "_fun#response:userWelcome  = " + userWelcome);
        SuningLog.i("ConversationBusiness", "_fun#response:userNick  = " + userNick);

        // The base time starts as the header date and is raised to one past the newest stored
        // message of the channel. Example: a header time of 1000 and a last stored time of 1500
        // give 1501, so welcome messages sort after existing ones. Without a context the header
        // time is kept.
        long baseTime = DataUtils.parseTimestampMillis(head.getDate());
        //校准时间戳
        if (context != null) {
            long lastMsgTime = ConversationDao.queryLastMsgTime(context, conversationInfo.getChannelId());
            if (lastMsgTime > baseTime) {
                baseTime = lastMsgTime + 1;
            }
        }
        // The lookup uses the resolved channel id, which is the group id when newAChannelGroup was
        // set, not the raw channelId from the body.
        ConversationEntity existConversation = ConversationDao.queryConversation(context, conversationInfo.getChannelId());
        if (existConversation != null) {
            existConversation.setChatId(conversationInfo.getChatId());
            existConversation.setContactId(conversationInfo.getUserId());
            // Both the contact id and the contact number are taken from the packet's userId.
            existConversation.setContactNo(conversationInfo.getUserId());
            existConversation.setCompanyID(conversationInfo.getCompanyId());
            existConversation.setSubChannelId(conversationInfo.getSubChannelId());
            ConversationDao.updateConversation(context, existConversation);
            ConversationDao.refreshConversation(context, conversationInfo.getChannelId());
            // On this path the welcome messages and the label request run synchronously on the
            // thread that delivered the packet.
            sendWelcomeMessages(existConversation, conversationInfo, head.getId(), head.getTo(), userNick, userWelcome, baseTime);
            pullChatLabel(context, conversationInfo, existConversation.getContactType(), existConversation.getShopCode());
        } else {
            //查询会话所属渠道信息
            Thread queryThread = new Thread(new QueryChannelInfoRunnable(conversationInfo,
                    head.getId(), head.getTo(), userNick, userWelcome, baseTime));
            queryThread.start();
        }
        //存在子渠道时发送渠道与会话关联事件
        if (!TextUtils.isEmpty(conversationInfo.getSubChannelId())) {
            ActionMsg actionMsg = new ActionMsg(ImAction.ACTION_CHANNEL_AND_CHAT_MSG, "");
            actionMsg.setParentChannelId(conversationInfo.getChannelId());
            // The group id is sent as the parent channel and the body's original channelId as the
            // channel.
            actionMsg.setChannelId(conversationInfo.getSubChannelId());
            actionMsg.setChatId(conversationInfo.getChatId());
            ImEventBus.getInstance().notifyEvent(actionMsg);
        }
    }

    /**
     * 首次拉取标签
     */
    public void pullChatLabel(Context context, ConversationInfoEntity conversationInfo, String contactType, String shopCode) {
        if (PatchProxy.proxy(new Object[]{context, conversationInfo, contactType, shopCode}, this, changeQuickRedirect, false, 24102, new Class[]{Context.class, ConversationInfoEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requires a context and an entity; the chat flag is only logged before the request is
        // delegated.
        if (context == null || conversationInfo == null) {
            return;
        }
        SuningLog.e("ConversationBusiness", "fun#pullChatLabel flag :" + conversationInfo.getChatFlag());
        requestRobotFirstLoad(context, conversationInfo, contactType, shopCode);
    }

    public void requestRobotFirstLoad(Context context, ConversationInfoEntity conversationInfo, String contactType, String shopCode) {
        if (PatchProxy.proxy(new Object[]{context, conversationInfo, contactType, shopCode}, this, changeQuickRedirect, false, 24103, new Class[]{Context.class, ConversationInfoEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A channel id is required because labels are cleared and requested per channel.
        if (context == null || conversationInfo == null || TextUtils.isEmpty(conversationInfo.getChannelId())) {
            SuningLog.w("ConversationBusiness", "_class#QueryChannelInfoRunnable:invalid params");
            return;
        }
        //开关打开时不走首次拉取
        if (YxSwitchConfig.getInstance().isOffByDefault(context)) {
            SuningLog.w("ConversationBusiness", "_class#QueryChannelInfoRunnable:invalid params");
            return;
        }
        String bizSeq = "";
        String bizCode = "";
        // bizSeq and bizCode come from additionJson. optString yields "" for an absent key, and a
        // parse error is swallowed, leaving both as "".
        if (conversationInfo.getAdditionJson() != null) {
            try {
                JSONObject jsonObject = new JSONObject(conversationInfo.getAdditionJson());
                bizSeq = jsonObject.optString("bizSeq");
                bizCode = jsonObject.optString("bizCode");
            } catch (Exception e) {
            }
        }
        // The mapped contact type chooses the processor. Back-label types use
        // RobotFirstLoadProcessor with the shop code, and all others use RobotFirstLoadProcessor2.
        final String convertContactType = ChatUtils.mapContactType(contactType);
        if (ChatUtils.isBackLabelContactType(context, convertContactType)) {
            RobotFirstLoadProcessor firstLoadProcessor = new RobotFirstLoadProcessor(context, new RobotFirstLoadProcessor2.FirstLoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFirstLoadResult(RobotFirstLoadResult result, boolean isRobotLabel, MsgEntity msgEntity) {
                    if (PatchProxy.proxy(new Object[]{result, new Byte(isRobotLabel ? (byte) 1 : (byte) 0), msgEntity}, this, changeQuickRedirect, false, 24108, new Class[]{RobotFirstLoadResult.class, Boolean.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Both processor callbacks funnel into handleRobotFirstLoad with the same
                    // conversation entity, so label storage is identical whichever request ran.
                    handleRobotFirstLoad(result, isRobotLabel, msgEntity, conversationInfo);
                }
            });
            firstLoadProcessor.queryBackLabelList(conversationInfo.getChannelId(), conversationInfo.getCustNo(), conversationInfo.getCompanyId(), shopCode, bizSeq, bizCode, conversationInfo.getSubChannelId());
        } else {
            final String finalBizSeq = bizSeq;
            final String finalBizCode = bizCode;
            RobotFirstLoadProcessor2 firstLoadProcessor2 = new RobotFirstLoadProcessor2(context, new RobotFirstLoadProcessor2.FirstLoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFirstLoadResult(RobotFirstLoadResult result, boolean isRobotLabel, MsgEntity msgEntity) {
                    if (PatchProxy.proxy(new Object[]{result, new Byte(isRobotLabel ? (byte) 1 : (byte) 0), msgEntity}, this, changeQuickRedirect, false, 24109, new Class[]{RobotFirstLoadResult.class, Boolean.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleRobotFirstLoad(result, isRobotLabel, msgEntity, conversationInfo);
                }
            });
            // This request passes "" as its first argument and the mapped contact type, and it
            // sends no shop code.
            firstLoadProcessor2.requestFirstLoad("", conversationInfo.getChannelId(), conversationInfo.getCustNo(), conversationInfo.getCompanyId(), convertContactType
                    , conversationInfo.getSubChannelId(), finalBizSeq, finalBizCode);
        }
    }

    private void handleRobotFirstLoad(RobotFirstLoadResult result, boolean isRobotLabel, MsgEntity msgEntity, ConversationInfoEntity conversationInfo) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(isRobotLabel ? (byte) 1 : (byte) 0), msgEntity, conversationInfo}, this, changeQuickRedirect, false, 24104, new Class[]{RobotFirstLoadResult.class, Boolean.TYPE, MsgEntity.class, ConversationInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored labels for the channel are cleared before the result is checked. An empty or
        // missing result therefore still leaves the channel with no labels and triggers a refresh.
        ConversationDao.clearChatLabels(context, conversationInfo.getChannelId());
        if (result == null || result.getLabelEntityList() == null || result.getLabelEntityList().isEmpty()) {
            refreshChatLabel();
            return;
        }
        // Inserts run on the TaskExecutor, so this method returns before the labels are written.
        // The refresh event is posted only after the loop.
        TaskExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24110, new Class[0], Void.TYPE).isSupported) {
                    try {
                        List<ChatLabelEntity> routerListEntities = null;
                        routerListEntities = result.getLabelEntityList();
                        SuningLog.w("ConversationBusiness", "_class#getLabelEntityList:" + routerListEntities);
                        // Labels are cleared by channel id above but inserted under the customer
                        // number. If an insert throws, the rest are skipped and no refresh is
                        // posted.
                        for (ChatLabelEntity chatLabelEntity : routerListEntities) {
                            ConversationDao.insertChatLabel(context, conversationInfo.getCustNo(), chatLabelEntity);
                        }
                        refreshChatLabel();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void refreshChatLabel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The refresh event carries an empty id and chat type "1".
        RefreshChatLabelEvent refreshChatLabelEvent = new RefreshChatLabelEvent(ImAction.ACTION_REFRESH_CHAT_LABEL, "");
        refreshChatLabelEvent.setChatType("1");
        ImEventBus.getInstance().notifyEvent(refreshChatLabelEvent);
    }

    private void sendWelcomeMessages(final ConversationEntity conversation,
                                     ConversationInfoEntity conversationInfo,
                                     String msgId, String to, String userNick, String userWelcome, long baseTime) {
        if (PatchProxy.proxy(new Object[]{conversation, conversationInfo, msgId, to, userNick, userWelcome, new Long(baseTime)}, this, changeQuickRedirect, false, 24106, new Class[]{ConversationEntity.class, ConversationInfoEntity.class, String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Queue and lineup info is saved for every chat flag except "3", keyed by customer number
        // and channel.
        if (!"3".equals(conversationInfo.getChatFlag())) {
            String custNoStart = ChatUtils2.getQueueKey(conversationInfo.getCustNo(), conversationInfo.getChannelId(), "queue");
            String lineupStart = ChatUtils2.getLineupKey(conversationInfo.getCustNo(), conversationInfo.getChannelId(), "chat_lineup");
            ChatUtils2.saveQueueInfo(context, custNoStart, lineupStart);
        }
        // The display name comes from the stored conversation, either the existing one or the one
        // built from channel info, and defaults to "".
        final String disPlayName = TextUtils.isEmpty(conversation.getContactName()) ? "" : conversation.getContactName();
        String headImageUrl = "";
        // The head image URL is the configured prefix plus userPIC. It stays "" when userPIC is
        // empty.
        if (!TextUtils.isEmpty(conversationInfo.getUserPIC())) {
            headImageUrl = YunxinChatConfig.getInstance(context).getChatTimelyYunXinCustomerHeadImagPrefixUrl() + conversationInfo.getUserPIC();
        }

        boolean flagWelcome = false;
        //已有欢迎消息时不再重复发送
        if (ConversationDao.isMsgTypeExist(context, conversationInfo.getChatId(), "211")) {
            flagWelcome = true;
        }

        // welcomeText starts as userNick. It is normalised to "" only when a welcome is built, so
        // if a type "211" message already exists it can stay null and is still stored as the
        // customer's nickname below.
        String welcomeText = userNick;
        if (!flagWelcome) {
            if (TextUtils.isEmpty(welcomeText)) {
                welcomeText = "";
            }
            // Arguments map by position. The display name goes into msgContent, and the nick plus
            // a fixed suffix goes into msgContent1, despite the parameter names of buildMsgEntity.
            // Its time is the base time.
            MsgEntity sendFirstEntity = buildMsgEntity(conversationInfo.getChannelId(), conversationInfo.getSubChannelId(),
                    conversationInfo.getChatId(), conversationInfo.getCompanyId(), conversationInfo.getUserId(), to, disPlayName, welcomeText + "\u4e3a\u60a8\u670d\u52a1", "211", headImageUrl, baseTime);
            // When a type "104" message already exists for the chat, the entity is not stored and
            // its exist-in-db flag is set to 0. The event below is still posted either way.
            if (!ConversationDao.isMsgTypeExist(context, conversationInfo.getChatId(), "104")) {
                ConversationDao.insertMessage(context, sendFirstEntity);
            } else {
                sendFirstEntity.setExistDbFlag(0);
            }
            ReceiveMsgEvent receiveMsgEvent = new ReceiveMsgEvent(ImAction.ACTION_IN_NEW_MSG, sendFirstEntity.getMsgId());
            receiveMsgEvent.setChatType("1");
            receiveMsgEvent.setMsgEntity(sendFirstEntity);
            ImEventBus.getInstance().notifyEvent(receiveMsgEvent);

            // A second message carrying userWelcome is added only when it is non-empty. It is
            // stored at base time plus 2, e.g. 1501 gives 1503, and has no "104" check.
            if (!TextUtils.isEmpty(userWelcome)) {
                MsgEntity messageEntity = buildMsgEntity(conversationInfo.getChannelId(), conversationInfo.getSubChannelId(),
                        conversationInfo.getChatId(), conversationInfo.getCompanyId(), conversationInfo.getUserId(), to, userWelcome, null, "100", headImageUrl, baseTime + 2);
                ConversationDao.insertMessage(context, messageEntity);
                ReceiveMsgEvent receiveMessageEvent = new ReceiveMsgEvent(ImAction.ACTION_IN_NEW_MSG, messageEntity.getMsgId());
                receiveMessageEvent.setMsgEntity(messageEntity);
                receiveMessageEvent.setChatType("1");
                ImEventBus.getInstance().notifyEvent(receiveMessageEvent);
            }
        }

        // Customer info is looked up by channel and user and then inserted or updated. An update
        // overwrites the same fields as an insert except the company id, and both mark the
        // customer as able to evaluate.
        CustomerInfoEntity currentCustomerInfo = ConversationDao.queryCustomerInfo(context, conversationInfo.getChannelId(), conversationInfo.getUserId());
        SuningLog.i("ConversationBusiness", "_fun#response:existCustomerInfo  = " + currentCustomerInfo);
        if (currentCustomerInfo == null) {
            CustomerInfoEntity customerEntity = new CustomerInfoEntity();
            customerEntity.setLoginId(conversationInfo.getCustNo());
            customerEntity.setChannelId(conversationInfo.getChannelId());
            customerEntity.setUserId(conversationInfo.getUserId());
            customerEntity.setChatId(conversationInfo.getChatId());
            customerEntity.setNickName(welcomeText);
            customerEntity.setCanEvaluation("1");
            customerEntity.setCompanyId(conversationInfo.getCompanyId());
            customerEntity.setCustomerCardImg(headImageUrl);
            ConversationDao.insertCustomerInfo(context, customerEntity);
        } else {
            currentCustomerInfo.setLoginId(conversationInfo.getCustNo());
            currentCustomerInfo.setChannelId(conversationInfo.getChannelId());
            currentCustomerInfo.setChatId(conversationInfo.getChatId());
            currentCustomerInfo.setCanEvaluation("1");
            currentCustomerInfo.setUserId(conversationInfo.getUserId());
            currentCustomerInfo.setNickName(welcomeText);
            currentCustomerInfo.setCustomerCardImg(headImageUrl);
            ConversationDao.updateCustomerInfo(context, currentCustomerInfo);
        }
        // The evaluation event gets a random id, while the create event reuses the packet header
        // id. Both are posted after the customer info is written.
        EvaluationStatusEvent evaluationStatusEvent = new EvaluationStatusEvent(ImAction.ACTION_EVALUATION_STATUS_CHANGED, UUID.randomUUID().toString());
        evaluationStatusEvent.setCanEvaluation(true);
        evaluationStatusEvent.setChannelId(conversationInfo.getChannelId());
        ImEventBus.getInstance().notifyEvent(evaluationStatusEvent);
        ConversationCreateEvent conversationCreateEvent = new ConversationCreateEvent(ImAction.ACTION_IN_CONVERSATION_CREATE, msgId, conversationInfo);
        ImEventBus.getInstance().notifyEvent(conversationCreateEvent);
    }

    /**
     * Builds an unsaved message entity in which welcomeText fills msgContent and nickName fills
     * msgContent1. The user id serves as both sender and contact number.
     */
    private MsgEntity buildMsgEntity(String channelId, String subChannelId, String chatId, String companyId, String userId,
                                     String to, String welcomeText, String nickName, String chatItem, String headUrl, long baseTime) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{channelId, subChannelId, chatId, companyId, userId, to, welcomeText, nickName, chatItem, headUrl, new Long(baseTime)}, this, changeQuickRedirect, false, 24107, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE}, MsgEntity.class);
        if (proxyResult.isSupported) {
            return (MsgEntity) proxyResult.result;
        }
        MsgEntity messageEntity = new MsgEntity();
        messageEntity.setMsgTime(baseTime);
        messageEntity.setMsgContent(welcomeText);
        messageEntity.setMsgContent1(nickName);
        messageEntity.setChatId(chatId);
        messageEntity.setContactNo(userId);
        messageEntity.setChannelId(channelId);
        messageEntity.setSubChannelId(subChannelId);
        // Chat type, read state, status and direction are fixed values shared by every message
        // built here.
        messageEntity.setChatType("1");
        messageEntity.setFrom(userId);
        messageEntity.setTo(to);
        messageEntity.setMsgType(chatItem);
        messageEntity.setReadState(0);
        messageEntity.setMsgStatus(3);
        messageEntity.setCompanyId(companyId);
        messageEntity.setMsgDirect(1);
        messageEntity.setMsgHeaderUrl(headUrl);
        return messageEntity;
    }

    /**
     * Inner, non-static runnable: it holds the packet data captured in onRequest and uses the
     * enclosing instance's context, sendWelcomeMessages and pullChatLabel.
     */
    public class QueryChannelInfoRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ConversationInfoEntity conversationInfo;
        private String id;
        private String nickName;
        private String to;
        private String welcomeText;
        private long msgTime;

        /**
         * The call in onRequest passes the header id, header recipient, userNick and userWelcome
         * in this order.
         */
        public QueryChannelInfoRunnable(ConversationInfoEntity conversationInfo,
                                        String id, String to, String nickName, String welcomeText, long msgTime) {
            this.conversationInfo = conversationInfo;
            this.id = id;
            this.nickName = nickName;
            this.to = to;
            this.welcomeText = welcomeText;
            this.msgTime = msgTime;
        }

        public void doQueryChannelAndCustomerInfo(final ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback callback) {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 24111, new Class[]{ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (conversationInfo == null || TextUtils.isEmpty(conversationInfo.getChannelId())) {
                SuningLog.w("ConversationBusiness", "_class#QueryChannelInfoRunnable:invalid params");
                return;
            }
            ChannelAndCustomerInfoQueryProcessor processor = new ChannelAndCustomerInfoQueryProcessor(context, callback);
            // The sub-channel is queried when present, otherwise the channel; the second argument
            // is always null.
            if (TextUtils.isEmpty(conversationInfo.getSubChannelId())) {
                processor.queryChannelInfo(conversationInfo.getChannelId(), null);
            } else {
                processor.queryChannelInfo(conversationInfo.getSubChannelId(), null);
            }

        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24112, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            doQueryChannelAndCustomerInfo(new ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoaded(ChannelInfoEntity channelInfo, CustomerInfoEntity customerInfo) {
                    if (PatchProxy.proxy(new Object[]{channelInfo, customerInfo}, this, changeQuickRedirect, false, 24113, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("ConversationBusiness", "_class#QueryChannelInfoRunnable:query channel info :" + channelInfo);
                    SuningLog.i("ConversationBusiness", "_class#QueryChannelInfoRunnable:query customer info :" + customerInfo);
                    // Without channel info nothing is stored, and no welcome messages or label
                    // pull follow. The customer info is only logged.
                    if (channelInfo == null) {
                        return;
                    }
                    // Channel fields come from the query result, while the chat id and contact
                    // come from the packet. The supplier code is stored as the shop code used for
                    // the label request.
                    ConversationEntity conversationEntity = new ConversationEntity();
                    conversationEntity.setSubChannelId(channelInfo.getSubChannelId());
                    conversationEntity.setChannelId(channelInfo.getChannelId());
                    conversationEntity.setChannelState(channelInfo.getDirect());
                    conversationEntity.setContactName(channelInfo.getChannelName());
                    conversationEntity.setContactUrl(channelInfo.getChannelLogo());
                    conversationEntity.setCompanyID(channelInfo.getCompanyId());
                    conversationEntity.setContactType(ConversationUtils.convertChartType(channelInfo.getCompanyType()));
                    conversationEntity.setChannelType(channelInfo.getChannelType());
                    conversationEntity.setChannelChildType(channelInfo.getChannelChildType());
                    conversationEntity.setIntelligenceAssociate(channelInfo.getIntelligenceAssociate());
                    conversationEntity.setChannelTitleAnim(channelInfo.getChannelTitleAnim());
                    conversationEntity.setBusinessNavSwitch(channelInfo.getBusinessNavSwitch());
                    conversationEntity.setChatId(conversationInfo.getChatId());
                    conversationEntity.setContactId(conversationInfo.getUserId());
                    conversationEntity.setContactNo(conversationInfo.getUserId());
                    conversationEntity.setShopCode(channelInfo.getSupplierCode());
                    //获取到渠道信息后会话入库
                    ConversationDao.insertConversation(context, conversationEntity, false);
                    // Later steps use the packet's channel id in conversationInfo, not the channel
                    // id returned by the query.
                    ChatUtils2.notifyChannelUpdated(context, conversationEntity.getChannelId());
                    // The same welcome and label steps as the existing-conversation path run here,
                    // on the callback's thread.
                    sendWelcomeMessages(conversationEntity, conversationInfo, id, to, nickName, welcomeText, msgTime);
                    pullChatLabel(context, conversationInfo, conversationEntity.getContactType(), conversationEntity.getShopCode());
                }

                @Override
                public void onFailed(int errorCode) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 24114, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed query is only logged, so no conversation, welcome messages or
                    // create event are produced for this packet.
                    SuningLog.e("ConversationBusiness", "_class#QueryChannelInfoRunnable:query channel info failed errorCode = " + errorCode);
                }
            });
        }
    }

}
