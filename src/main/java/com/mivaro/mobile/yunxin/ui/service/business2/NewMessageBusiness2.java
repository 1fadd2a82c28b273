/*
 * Turns pushed chat-message bodies for business type "0002" into stored, broadcast messages.
 * Attribute maps are filtered by type, by switch settings and by the "capp" flag before any
 * MsgEntity is built. handleEntity then routes each entity by message type, and chat-type "1"
 * messages reach doNewMsgBusiness. When the channel is already known locally, the message is
 * stored and broadcast at once. Otherwise it is queued under a channel+customer key, and a
 * QueuedMsgTask fetches channel and customer info, then drains that queue while holding the
 * queueMap lock. Channel-transfer messages go to ChannelTransferTask, which rewrites the local
 * channel and customer rows and inserts two gray-bar notices.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.chat.MsgReadHelper;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.network.processor.ChannelAndCustomerInfoQueryProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.ui.service.helper.TemplateMsgHelper;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ActionMsg;
import com.mivaro.mobile.yunxin.ui.service.im.event.EvaluationStatusEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.task.GoodsShadowMsgRunnable;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送体处理
 * 
 */
public class NewMessageBusiness2 extends BaseMessageBusiness {
    /**
     * Static redirect handle passed into each PatchProxy.proxy call in this class; a method runs
     * its own body only when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the context and user service to the base class; the methods below use the inherited
     * context for every DAO, config and helper call.
     */
    public NewMessageBusiness2(Context context, UserService userService) {
        super(context, userService);
    }

    /**
     * Records the incoming message version and, for the end-of-batch body, confirms it. For
     * example, isEndMsg "1" with msgVersion "57" first stores 57 locally and then sends a confirm
     * with flag "1".
     */
    @Override
    public void preprocessBody(Map<String, ?> map) {
        // PatchProxy is asked first, and a supported result short-circuits the method; most
        // methods below open with the same guard.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 24145, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String isEndMsg = (String) getMapValue(map, "isEndMsg");
        String msgVersion = (String) getMapValue(map, "msgVersion");
        String chatType = (String) getMapValue(map, "chatType");
        String chatId = (String) getMapValue(map, "chatID");
        SuningLog.i("NewMessageBusiness", "" + isEndMsg + ",msgVersion = " + msgVersion + ",chatType = " + chatType + ",chatID = " + chatId);
        // An empty or missing version leaves the stored version untouched.
        if (!TextUtils.isEmpty(msgVersion)) {
            ConversationDao.updateUserInfoMsgVersion(context, msgVersion);
        }
        // The confirm is sent whenever isEndMsg is exactly "1", even if msgVersion was empty, so
        // it carries whatever value came in the body.
        if ("1".equals(isEndMsg)) {
            sendConfirmMsgVersion(msgVersion, chatType, chatId, "1");
        }
    }

    /**
     * Returns a MsgEntity, or null to drop the body. Type "311" is dropped while track messages
     * are disabled. Any type outside the fixed list below survives only when showType carries capp
     * 1. The single content field is then placed in msgContent or msgContent1 depending on type.
     * Any exception while building is logged as a malformed body and yields null.
     */
    @Override
    public MsgEntity createEntity(Header header, Map<String, ?> attributes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header, attributes}, this, changeQuickRedirect, false, 24146, new Class[]{Header.class, Map.class}, MsgEntity.class);
        if (result.isSupported) return (MsgEntity) result.result;
        try {
            String msgType = (String) attributes.get("msgType");
            String showType = (String) attributes.get("showType");
            // Checked before the type list, so a disabled "311" is dropped even though "311" also
            // appears in that list.
            if (!ChatUtils2.isTrackMsgEnabled(context)) {
                // 开关关闭时丢弃 311 类型消息
                if ("311".equals(msgType)) {
                    return null;
                }
            }
            // The empty then-branch lets listed types fall through. For example, msgType "999"
            // with showType {"capp":1} is kept, while "999" with no showType returns null.
            if ("100".equals(msgType) || "101".equals(msgType) || "102".equals(msgType) || "104".equals(msgType) ||
                    "204".equals(msgType) || "112".equals(msgType) || "105".equals(msgType) || "110".equals(msgType) ||
                    "113".equals(msgType) || "200".equals(msgType) || "121".equals(msgType) || "122".equals(msgType) ||
                    "136".equals(msgType) || "128".equals(msgType) || "131".equals(msgType) || "103".equals(msgType) ||
                    "150".equals(msgType) || "151".equals(msgType) || "140".equals(msgType) || "142".equals(msgType) ||
                    "143".equals(msgType) || "301".equals(msgType) || "2304".equals(msgType) || "306".equals(msgType) ||
                    "308".equals(msgType) || "300".equals(msgType) || "309".equals(msgType) || "312".equals(msgType) ||
                    "310".equals(msgType) || "311".equals(msgType) || "315".equals(msgType) || "317".equals(msgType) ||
                    "319".equals(msgType) || "500".equals(msgType) || "314".equals(msgType) || "509".equals(msgType)) {
                } else {
                    SuningLog.i("NewMessageBusiness", "" + msgType);
                    if (!isCappOpen(showType)) {
                        return null;
                    }
                }
            // Any exception from here to the return is caught below and turned into null after
            // logging.
            MsgEntity entity = buildMsgEntity(header, attributes);
            // isShowTip is 1 only when showType parses as JSON with capp equal to 1, so listed
            // types without that flag get 0.
            entity.setIsShowTip(isCappOpen(showType) ? 1 : 0);
            // A missing or empty showTips falls back to the fixed upgrade-prompt text.
            entity.setShowTip(TextUtils.isEmpty((String) attributes.get("showTips")) ? "[由于当前版本过低无法查看此消息，请升级至新版后查看]" : (String) attributes.get("showTips"));
            String msgCentent = (String) attributes.get("msgCentent");
            if ("101".equals(msgType) || "121".equals(msgType) || "122".equals(msgType)) {
                entity.setMsgContent1(msgCentent);
            } else if ("102".equals(msgType)) {
                // Type "102" ignores the pushed content and always shows the fixed evaluation
                // prompt.
                entity.setMsgContent("亲,请对我们的客服服务进行评价");
            } else if ("300".equals(msgType) || "2304".equals(msgType)) {
                // Types "300" and "2304" are decoded as robot text before landing in msgContent1.
                entity.setMsgContent1(MessageUtils.decodeRobotSentText(msgCentent));
            } else {
                entity.setMsgContent(msgCentent);
            }

            // Runs after the branch above, so for "142" msgContent keeps the raw JSON while
            // msgContent1 gets the summary extracted from it.
            if ("142".equals(msgType)) {
                entity.setMsgContent1(TemplateMsgHelper.getSummaryFromJson(msgCentent));
            }
            if ("100".equals(msgType) && !TextUtils.isEmpty(msgCentent) && msgCentent.startsWith("www")) {
                entity.setMsgContent(new StringBuffer("https://").append(msgCentent).toString());
            }
            // Robot messages leave here with an empty chatId.
            if (MessageUtils.isRobotMsg(entity)) {
                entity.setChatId("");
            }
            return entity;
        } catch (Exception e) {
            // The full attribute map goes into the failure log so the body that could not be
            // parsed can be identified.
            LogStatisticsUtils.getInstance(context).logFail(context, "", "", LogStatisticsUtils.buildTag("appsocket", ""), "消息报文有误 body = " + attributes.toString(), getClass());
            SuningLog.e("NewMessageBusiness", "" + e);
        }
        return null;
    }

    /**
     * Returns true only when the string is a JSON object whose "capp" value reads as integer 1.
     * Empty input, a missing key, any other value and unparseable JSON all give false. For
     * example, {"capp":"1"} yields true because optInt converts numeric strings, while {"capp":2}
     * yields false.
     */
    private boolean isCappOpen(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 24147, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;

        if (TextUtils.isEmpty(string)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(string);
            if (obj.has("capp")) {
                return obj.optInt("capp") == 1 ? true : false;
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Drops an already built entity in three cases, checked in this order with the first match
     * winning. Type "140" goes when the new-robot switch is closed, and any rich-text message goes
     * when rich text is not needed. Types "142" and "143" go when TemplateMsgHelper.isChatEnabled
     * returns true. Everything else returns false.
     */
    @Override
    public boolean shouldIgnore(MsgEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24148, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        if ("140".equals(entity.getMsgType()) && YxSwitchConfig.getInstance().isNewRobotSwitchClosed(context)) {
            return true;
        }
        if (!YxSwitchConfig.getInstance().isNeedYxRichText(context) && entity.isRichTextMsg()) {
            return true;
        }

        if (TemplateMsgHelper.isChatEnabled(context)
                && ("142".equals(entity.getMsgType())
                || "143".equals(entity.getMsgType()))) {
            return true;
        }
        return false;
    }

    /**
     * Routes by type in a fixed priority. "113" only stores its version, "112" deletes the
     * channel's messages of that kind, and invalid types are just logged. "103" and "312" become
     * broadcast actions, entities with both content fields empty stop, and only chatType "1"
     * reaches doNewMsgBusiness. Order matters: a "102" with readState 1 is caught by isInvalidMsg
     * before the empty-content check.
     */
    @Override
    public void handleEntity(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24149, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("113".equals(entity.getMsgType())) {
            SuningLog.w("NewMessageBusiness", "_fun#response: just update msg version = " + entity.getMsgVersion());
            // msgVersion is numeric on the entity, so it is turned into a string for the DAO call.
            ConversationDao.updateUserInfoMsgVersion(context, String.valueOf(entity.getMsgVersion()));
        } else if ("112".equals(entity.getMsgType())) {
            ConversationDao.deleteMessageTypeByChannelId(context, entity.getChannelId());
        } else if (isInvalidMsg(entity.getMsgType(), entity.getReadState())) {
            SuningLog.w("NewMessageBusiness", "" + entity.getMsgType());
        } else if ("103".equals(entity.getMsgType())) {
            // Only messages that are unread and not in direction 0 are broadcast, and nothing is
            // stored in this branch.
            if (entity.getReadState() != 1 && entity.getMsgDirect() != 0) {
                SuningLog.w("NewMessageBusiness", "");
                sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);
            }
        } else if ("312".equals(entity.getMsgType())) {
            SuningLog.w("NewMessageBusiness", "");
            sendMessage(ImAction.ACTION_ROBOT_BEFORE, entity.getMsgId(), entity);
        } else if (TextUtils.isEmpty(entity.getMsgContent()) && TextUtils.isEmpty(entity.getMsgContent1())) {
            SuningLog.w("NewMessageBusiness", "");
        } else if ("1".equals(entity.getChatType())) {
            // Any other chat type falls out without further handling.
            doNewMsgBusiness(entity);
        }
    }

    /**
     * true--属于无效消息，不做后续业务处理
     */
    private boolean isInvalidMsg(String msgType, int readState) {
        // Invalid means an empty type, type "107", or a "102" that is already read; an unread
        // "102" stays valid.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgType, readState}, this, changeQuickRedirect, false, 24150, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        if (TextUtils.isEmpty(msgType) ||
                "107".equals(msgType) || (
                "102".equals(msgType)
                        && (1 == readState))) {
            SuningLog.w("NewMessageBusiness", "" + msgType);
            return true;
        }
        return false;
    }

    /**
     * 处理新消息逻辑
     */
    private void doNewMsgBusiness(MsgEntity entity) {
        // Handles chat-type "1" messages. Recall ("150") and read ("151") types are dealt with and
        // return early. Otherwise the entity is adjusted for the sub-channel, "204" and "104"
        // cases, duplicates stop, and the customer id is chosen by direction. The rest branches on
        // whether the channel and customer already exist locally. Known channels are stored,
        // popped and broadcast here, while unknown ones are queued and resolved by QueuedMsgTask.
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24151, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check comes after the PatchProxy guard, so a null entity still reaches the
        // redirect.
        if (entity == null){
            return;
        }
        if ("150".equals(entity.getMsgType())) {
            //撤回消息
            try {
                // msgId stays empty when the content is empty or has no "msgID", and then no
                // cancel report is sent.
                String msgId = "";
                if (!TextUtils.isEmpty(entity.getMsgContent())) {
                    JSONObject json = new JSONObject(entity.getMsgContent());
                    msgId = json.optString("msgID");
                }
                if (!TextUtils.isEmpty(msgId)) {
                    MsgCancelHelper.sendCancelReport(context, entity.getMsgId(), msgId);
                }
            } catch (JSONException e) {
                // Malformed JSON content is only printed; the recall entity is still not stored,
                // because the method returns right after.
                e.printStackTrace();
            }
            return;
        } else if ("151".equals(entity.getMsgType())) {
            // Direction 0 goes to self-read handling with the channel id and raw content; any
            // other direction passes the whole entity to other-read handling.
            if (entity.getMsgDirect() == 0) {
                MsgReadHelper.receiveSelfReadMsg(context, entity.getChannelId(), entity.getMsgContent());
            } else {
                MsgReadHelper.receiveOtherReadMsg(context, entity);
            }
            return;
        }
        // A sub-channel id triggers a channel-and-chat event whose parent is the entity's
        // channelId. This fires before the duplicate check, so it is sent even for messages later
        // found to exist.
        if (!TextUtils.isEmpty(entity.getSubChannelId())){
            ActionMsg actionMsg = new ActionMsg(ImAction.ACTION_CHANNEL_AND_CHAT_MSG, "");
            actionMsg.setParentChannelId(entity.getChannelId());
            actionMsg.setChannelId(entity.getSubChannelId());
            actionMsg.setChatId(entity.getChatId());
            ImEventBus.getInstance().notifyEvent(actionMsg);
        }
        // A "204" is moved onto its old channel and chat ids before any lookup, so every query
        // below uses the old channel; old chat flag "3" drops it entirely.
        if ("204".equals(entity.getMsgType())) {
            if ("3".equals(entity.getOldChatFlag())) {
                return;
            }
            String channelId = entity.getOldChannelId();
            String chatId = entity.getOldChatId();
            entity.setChannelId(channelId);
            entity.setChatId(chatId);
            ConversationEntity convers = ConversationDao.queryConversationByChannelId2(context, channelId);
            // When no conversation exists for that channel, from and contactNo keep their pushed
            // values.
            if (convers != null) {
                entity.setFrom(convers.getContactNo());
                entity.setContactNo(convers.getContactNo());
            }
        }
        // 消息类型为渠道转移时，删除被转移渠道的消息
        if ("104".equals(entity.getMsgType())) {
            // This deletion runs before the duplicate check and the readState test below, so even
            // an already-read transfer clears the old channel's messages.
            ConversationDao.deleteMessageTypeByChannelId(context, entity.getOldChannelId());
        }

        // Duplicates stop here, but the event and deletions above have already happened.
        if (isMessageExist(entity)) {
            return;
        }
        ConversationEntity conversation = buildConversation(entity);
        SuningLog.i("NewMessageBusiness", "" + entity);
        SuningLog.i("NewMessageBusiness", "" + conversation);
        String customerId;
        // Direction 1 is incoming (see the comment further down), so the sender is the customer;
        // otherwise the recipient is. For example, from "c1" to "u1" with direction 1 gives
        // customerId "c1".
        if (entity.getMsgDirect() == 1) {
            customerId = entity.getFrom();
        } else {
            customerId = entity.getTo();
        }
        if ("102".equals(entity.getMsgType())) {
            // Timed-out invitations are dropped. So is any invitation when the channel/contact
            // already has an evaluation or an evaluation message exists for this chatId.
            if (DataUtils.isTimedOut(this.context, entity.getMsgTime())){
                return;
            }
            //聊天结束邀评消息
            boolean isHasEvaluation = ConversationDao.queryHasEvaluation(context, entity.getChannelId(), entity.getContactNo()) || ConversationDao.hasEvaluationMsgByChatId(context, entity.getChatId());
            if (isHasEvaluation) {
                SuningLog.w("NewMessageBusiness", "" + isHasEvaluation);
                return;
            }

        }
        // Computed once, after the chatId and channel changes above, and reused for the lineup,
        // the customer lookup and both known-channel branches.
        boolean isRobotMsg = MessageUtils.isRobotMsg(entity);
        // 收到转接的消息
        if ("104".equals(entity.getMsgType())) {
            // An already-read transfer stops here. An unread one inherits the old conversation's
            // non-empty shop code and goes to ChannelTransferTask on the executor, skipping the
            // normal storage path below.
            if (entity.getReadState() == 1) {
                return;
            } else {
                ConversationEntity oldConversation = ConversationDao.queryConversationByChannelId2(context, entity.getOldChannelId());
                if (oldConversation != null && !TextUtils.isEmpty(oldConversation.getShopCode())) {
                    conversation.setShopCode(oldConversation.getShopCode());
                }
                TaskExecutor.execute(new ChannelTransferTask(conversation, entity));
                return;
            }
        }
        // For "306" the customer id is blanked, so the customer lookup below uses an empty id and
        // isSameCustomer later comes out false.
        if ("306".equals(entity.getMsgType())) {
            customerId = "";
        }

        // Only non-robot messages outside types "140" and "141" refresh the lineup.
        if (!isRobotMsg && !"140".equals(entity.getMsgType()) && !"141".equals(entity.getMsgType())) {
            updateLineup(getUserId(), conversation.getChannelId());
        }

        // Shop code and contact type are copied from the stored conversation, so later writes of
        // this conversation keep them.
        ConversationEntity existChannel = ConversationDao.queryConversationByChannelId2(context, conversation.getChannelId());
        if (existChannel != null) {
            conversation.setShopCode(existChannel.getShopCode());
            conversation.setContactType(existChannel.getContactType());
        }
        CustomerInfoEntity existCustomer;
        // A robot message always gets a non-null placeholder customer, so it never takes the first
        // branch below for lack of a customer.
        if (!isRobotMsg) {//非机器人消息，查询当前渠道的用户
            existCustomer = ConversationDao.queryCustomerByUserId(context, conversation.getChannelId(), customerId);
        } else {//机器人消息，创建一个Customer
            existCustomer = createDefaultCustomer(conversation.getChannelId());
        }
        SuningLog.i("NewMessageBusiness", "" + existCustomer);
        SuningLog.i("NewMessageBusiness", "" + existChannel);
        // First branch: known channel but no stored customer, or types "308", "306" and "309"
        // regardless of customer. The message shows an empty nickname and the channel's avatar. It
        // is then handed to robot handling, and only if not consumed there is it stored, popped,
        // bumped to the top and broadcast.
        if (existChannel != null && (existCustomer == null || "308".equals(entity.getMsgType()) || "306".equals(entity.getMsgType()) || "309".equals(entity.getMsgType()))) {
            entity.setNickName("");
            entity.setMsgHeaderUrl(existChannel.getContactUrl());
            if (handleRobotMsg(entity)) {
                return;
            }
            persistAndNotify(entity);
            launchPopMessage(existChannel, entity);
            ConversationDao.updateMsgTopTime(context, existChannel.getChannelId(), entity.getMsgTime());
            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);
            // Incoming messages also schedule delayed message 1001 one second later for this
            // channel.
            if (1 == entity.getMsgDirect()) {
                postDelayedMessage(1001, 1000L, entity.getChannelId());
            }
            processGoodsList(entity);
        } else if (existChannel != null && existCustomer != null) {
            SuningLog.i("NewMessageBusiness", "_fun#doNewMsgBusiness:recive new message and the channel and customer id is exist ");
            if (!isRobotMsg && !"102".equals(entity.getMsgType())) {
                // 本地记录的 chatId 为空或与当前消息不同时，视为切换了会话
                boolean shouldSwitch = !(!TextUtils.isEmpty(existCustomer.getChatId()) && existCustomer.getChatId().equals(entity.getChatId()));
                // Compares against the channel's stored contact number rather than the customer
                // row, so any sender other than that contact yields false.
                boolean isSameCustomer = !TextUtils.isEmpty(customerId) && customerId.equals(existChannel.getContactNo());
                SuningLog.i("NewMessageBusiness", "" + customerId + ",existChannel.getContactId() = " + existChannel.getContactId() + " isSameCustomer:" + isSameCustomer);
                // An incoming message on a new chat writes the new chatId to the customer row,
                // reopens evaluation and deletes the channel's old evaluation messages.
                if (shouldSwitch && 1 == entity.getMsgDirect()) {
                    ConversationDao.updateCustomerChatId(context, conversation.getChannelId(), customerId, entity.getChatId(), "", 0);
                    postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, entity.getChannelId(), true);
                    ConversationDao.deleteEvaluationMessageByChannelId(context, existChannel.getChannelId());
                }
                if (1 == entity.getMsgDirect()) {
                    // 来信
                    if (!isSameCustomer) {
                        MsgEntity msgDb0 = buildSystemMsg(existChannel.getChannelId(), existChannel.getSubChannelId(), existChannel.getContactName(), existCustomer.getNickName(), entity.getFrom(), entity.getTo(), entity.getCompanyId(), entity.getChatId()
                                , existCustomer.getCustomerCardImg(), entity.getMsgTime() - 1, entity.getReadState());
                        persistAndNotify(msgDb0);
                        SuningLog.i("NewMessageBusiness", "" + msgDb0);
                        sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), msgDb0);
                    } else {
                        // 与本地最后一个客服不同时插入小灰条
                        String lastSenderOfUserId = ConversationDao.getLastCustomerServerMsgByChannelId(context, existChannel.getChannelId());
                        SuningLog.i("NewMessageBusiness", "" + lastSenderOfUserId);
                        if (TextUtils.isEmpty(lastSenderOfUserId) || !lastSenderOfUserId.equals(customerId)) {
                            MsgEntity msgDb0 = buildSystemMsg(existChannel.getChannelId(), existChannel.getSubChannelId(), existChannel.getContactName(), existCustomer.getNickName(), entity.getFrom(), entity.getTo(), entity.getCompanyId(), entity.getChatId()
                                    , existCustomer.getCustomerCardImg(), entity.getMsgTime() - 1, entity.getReadState());
                            persistAndNotify(msgDb0);
                            SuningLog.i("NewMessageBusiness", "" + msgDb0);
                            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), msgDb0);
                        }
                    }
                }
                // Runs for every non-robot, non-"102" message in this branch, outgoing ones
                // included.
                ConversationDao.updateConversationWithMsg(context, conversation);
            }
            // Incoming messages take the stored customer's avatar; outgoing ones take the
            // logged-in user's avatar, or empty when there is no user info.
            if (entity.getMsgDirect() == 1) {
                entity.setMsgHeaderUrl(existCustomer.getCustomerCardImg());
            } else {
                YXUserInfo userInfo = getUserInfo();
                entity.setMsgHeaderUrl(userInfo == null ? "" : userInfo.headImageUrl);
            }
            // A true result means robot handling consumed the message, so it is neither stored nor
            // broadcast.
            if (handleRobotMsg(entity)) {
                return;
            }
            persistAndNotify(entity);
            launchPopMessage(existChannel, entity);
            ConversationDao.updateMsgTopTime(context, existChannel.getChannelId(), entity.getMsgTime());
            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);
            if (1 == entity.getMsgDirect()) {
                postDelayedMessage(1001, 1000L, entity.getChannelId());
            }
            processGoodsList(entity);
        } else {
            // 走到这里的话，就是 channel 不存在或者是 customer 不存在。
            SuningLog.i("NewMessageBusiness", "_fun#response:recive new message and the channel id is not exist  customerId = " + customerId);
            // The key uses the pre-query channel id and customerId; QueuedMsgTask rebuilds it
            // before changing any channel field, so both sides address the same queue.
            String key = buildKey(conversation.getChannelId(), customerId);
            // 首条消息入队，并执行查询任务
            if (enqueuePending(key, entity)) {
                // The query task starts only when enqueuePending returns true. It captures the
                // possibly null existing customer, which later decides between inserting and
                // updating.
                TaskExecutor.execute(new QueuedMsgTask(conversation, existCustomer, customerId));
            }
        }
    }

    /**
     * Fixed business type code for this handler, returned without a PatchProxy check.
     */
    @Override
    public String getBizType() {
        return "0002";
    }

    // 渠道转移消息的处理
    public class ChannelTransferTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Conversation built from the transfer message; onLoaded overwrites its channel fields
         * when the server query is used.
         */
        private ConversationEntity conversation;
        private MsgEntity msgEntity;
        /**
         * Filled by run() with the local rows it found, and read later by the callback to choose
         * between update and insert, so they must be set before the query starts.
         */
        private ConversationEntity conversationCache;
        private CustomerInfoEntity customerCache;

        public ChannelTransferTask(ConversationEntity convers, MsgEntity entity) {
            this.conversation = convers;
            this.msgEntity = entity;
        }

        /**
         * Looks up the local conversation and customer for the message's channel and sender. When
         * both exist, they are rewritten in place to the new chatId and sender, evaluation is
         * reopened and old evaluation messages are deleted. Transfer notices are then added unless
         * the message id is already stored. When either row is missing, a server query starts and
         * channelCallback finishes the work.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24163, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (conversation != null && msgEntity != null) {
                // The transfer message's content becomes the customer's new nickname.
                String nickName = msgEntity.getMsgContent();
                String customerId = msgEntity.getFrom();
                String oldChannelId = msgEntity.getChannelId();
                // Both lookups key on the entity's channelId and sender, not on the conversation
                // passed in.
                conversationCache = ConversationDao.queryConversationByChannelId2(context, oldChannelId);
                // 查询出渠道中的已有数据
                customerCache = ConversationDao.queryCustomerByUserId(context, oldChannelId, customerId);
                if (conversationCache != null && customerCache != null) {
                    // 更新渠道的基本信息
                    conversationCache.setContactId(customerId);
                    conversationCache.setContactNo(customerId);
                    conversationCache.setChatId(conversation.getChatId());
                    ConversationDao.updateConversationWithMsg(context, conversationCache);

                    // 更新渠道中 customer 的信息
                    customerCache.setLoginId(getUserId());
                    customerCache.setChannelId(conversation.getChannelId());
                    customerCache.setCanEvaluation("1");
                    customerCache.setChatId(conversation.getChatId());
                    customerCache.setNickName(nickName);
                    ConversationDao.updateCustomerInfo(context, customerCache);
                    ConversationDao.deleteEvaluationMessageByChannelId(context, oldChannelId);

                    postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, oldChannelId, true);
                    // Both notices reuse the transfer message's msgId, so they are skipped when a
                    // message with that id is already stored.
                    if (!ConversationDao.existMessageByMsgId(context, msgEntity.getMsgId())) {
                        sendTransferMsg(conversationCache.getContactName(), oldChannelId, conversationCache.getSubChannelId(), nickName, customerCache.getCustomerCardImg());
                    }
                } else {
                    // Missing local data falls back to a server query for this channel and sender.
                    new ChannelAndCustomerInfoQueryProcessor(context, channelCallback)
                            .queryChannelInfo(oldChannelId, customerId);
                }
                SuningLog.i("NewMessageBusiness", "");
            } else {
                SuningLog.w("NewMessageBusiness", "");
            }
        }

        /**
         * Callback for the server query in run(). On success, channel info fills the conversation,
         * and the chat and contact fields come from the message. Conversation and customer are
         * each updated or inserted depending on what run() found locally. The customer's avatar
         * path gets the configured URL prefix, and the customer is bound to the current login and
         * channel. Evaluation is then reopened and transfer notices are added unless the message
         * id exists. A null channel or customer stops with only a log.
         */
        private ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback channelCallback =
                new ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoaded(ChannelInfoEntity channelInfoEntity, CustomerInfoEntity customerInfoEntity) {
                        if (PatchProxy.proxy(new Object[]{channelInfoEntity, customerInfoEntity}, this, changeQuickRedirect, false, 24166, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SuningLog.i("NewMessageBusiness", "" + channelInfoEntity);
                        SuningLog.i("NewMessageBusiness", "" + customerInfoEntity);
                        if (channelInfoEntity == null || customerInfoEntity == null) {
                            SuningLog.w("NewMessageBusiness", "");
                            return;
                        }
                        conversation.setSubChannelId(channelInfoEntity.getSubChannelId());
                        conversation.setChannelId(channelInfoEntity.getChannelId());
                        conversation.setChannelState(channelInfoEntity.getDirect());
                        conversation.setContactName(channelInfoEntity.getChannelName());
                        conversation.setContactUrl(channelInfoEntity.getChannelLogo());
                        conversation.setCompanyID(channelInfoEntity.getCompanyId());
                        conversation.setChannelType(channelInfoEntity.getChannelType());
                        conversation.setChannelChildType(channelInfoEntity.getChannelChildType());
                        conversation.setIntelligenceAssociate(channelInfoEntity.getIntelligenceAssociate());
                        conversation.setChannelTitleAnim(channelInfoEntity.getChannelTitleAnim());
                        conversation.setBusinessNavSwitch(channelInfoEntity.getBusinessNavSwitch());
                        // Chat and contact fields come from the transfer message, not from the
                        // server result.
                        conversation.setChatId(msgEntity.getChatId());
                        conversation.setContactId(msgEntity.getFrom());
                        conversation.setContactNo(msgEntity.getFrom());
                        conversation.setContactType(ConversationUtils.convertChartType(channelInfoEntity.getCompanyType()));
                        // conversationCache can be non-null here only when run() found the
                        // conversation but not the customer.
                        if (conversationCache != null) {
                            ConversationDao.updateConversation(context, conversation);
                        } else {
                            ConversationDao.addConversation(context, conversation, false);
                        }

                        // The prefix is added only to a non-empty avatar path; an empty one stays
                        // empty and may be replaced by the cached avatar below.
                        if (!TextUtils.isEmpty(customerInfoEntity.getCustomerCardImg())) {
                            customerInfoEntity.setCustomerCardImg(YunxinChatConfig.getInstance(context).getChatTimelyYunXinCustomerHeadImagPrefixUrl() + customerInfoEntity.getCustomerCardImg());
                        }
                        customerInfoEntity.setChatId(msgEntity.getChatId());
                        customerInfoEntity.setLoginId(getUserId());
                        customerInfoEntity.setChannelId(conversation.getChannelId());
                        customerInfoEntity.setCanEvaluation("1");
                        // customerCache can be non-null here only when the conversation was
                        // missing; a server customer without an avatar then keeps the cached one.
                        if (customerCache != null) {
                            if (TextUtils.isEmpty(customerInfoEntity.getCustomerCardImg())) {
                                customerInfoEntity.setCustomerCardImg(customerCache.getCustomerCardImg());
                            }
                            ConversationDao.updateCustomerInfo(context, customerInfoEntity);
                        } else {
                            ConversationDao.saveCustomerInfo(context, customerInfoEntity);
                        }
                        ConversationDao.deleteEvaluationMessageByChannelId(context, conversation.getChannelId());

                        postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
                        if (!ConversationDao.existMessageByMsgId(context, msgEntity.getMsgId())) {
                            sendTransferMsg(conversation.getContactName(), conversation.getChannelId(), conversation.getSubChannelId(), customerInfoEntity.getNickName(), customerInfoEntity.getCustomerCardImg());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24167, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SuningLog.w("NewMessageBusiness", "" + code);
                    }
                };

        /**
         * Adds two gray-bar messages after the transfer: a fixed success notice at msgTime + 1 and
         * a "name:nickname" line at msgTime + 2, so both sort right after it. The first is stored,
         * but broadcast only when channelId equals the message's old channel id. The second is
         * stored only when no type "211" message exists for its chatId; either way it is
         * broadcast, followed by delayed message 1001 one second later.
         */
        private void sendTransferMsg(String oldCustomer, String channelId, String subChannelId, String nickName, String customerCardImg) {
            if (PatchProxy.proxy(new Object[]{oldCustomer, channelId, subChannelId, nickName, customerCardImg}, this, changeQuickRedirect, false, 24164, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            SuningLog.i("NewMessageBusiness", "" + channelId + ":toChannelId ,channelName = " + oldCustomer + " nickName = " + nickName);
            // 构建小灰条消息体
            MsgEntity msgDb01 = buildTransferMsg(channelId, subChannelId, "系统转移成功", msgEntity.getMsgTime() + 1, customerCardImg, msgEntity.getMsgVersion());
            SuningLog.i("NewMessageBusiness", "" + msgDb01);
            persistAndNotify(msgDb01);
            if (channelId.equals(msgEntity.getOldChannelId())) {
                sendMessage(ImAction.ACTION_IN_NEW_MSG, msgDb01.getMsgId(), msgDb01);
            }
            StringBuffer sBuilder = new StringBuffer();
            // A "null" name in any case becomes empty but still gets the colon: ("Shop", "nick")
            // gives "Shop:nick", ("null", "nick") gives ":nick" and ("", "nick") gives "nick".
            if (!TextUtils.isEmpty(oldCustomer)) {
                sBuilder.append("null".equalsIgnoreCase(oldCustomer) ? "" : oldCustomer);
                sBuilder.append(":");
            }
            if (!TextUtils.isEmpty(nickName)) {
                sBuilder.append(nickName);
            }
            MsgEntity msgDb02 = buildTransferMsg(channelId, subChannelId, sBuilder.append("").toString(), msgEntity.getMsgTime() + 2, customerCardImg, msgEntity.getMsgVersion());
            SuningLog.i("NewMessageBusiness", "" + msgDb02);
            if (!ConversationDao.existMessageByChatIdAndType(context, msgDb02.getChatId(), "211")) {
                persistAndNotify(msgDb02);
            } else {
                msgDb02.setExistDbFlag(0);
            }
            sendMessage(ImAction.ACTION_IN_NEW_MSG, msgDb02.getMsgId(), msgDb02);
            postDelayedMessage(1001, 1000L, channelId);
        }

        /**
         * Copies the msgId, msgType, chat, company, contact and routing fields from the transfer
         * message. Channel ids, text, time and version come from the arguments. Every notice is
         * unread, with status 3 and direction 1.
         */
        private MsgEntity buildTransferMsg(String channelId, String subChannelId, String msgContent, long msgTime, String customerCardImg, long msgVersion) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId, subChannelId, msgContent, msgTime, customerCardImg, msgVersion}, this, changeQuickRedirect, false, 24165, new Class[]{String.class, String.class, String.class, Long.TYPE, String.class, Long.TYPE}, MsgEntity.class);
            if (result.isSupported) return (MsgEntity) result.result;

            MsgEntity msgDb0 = new MsgEntity();
            msgDb0.setMsgId(msgEntity.getMsgId());
            msgDb0.setChannelId(channelId);
            msgDb0.setSubChannelId(subChannelId);
            msgDb0.setChatId(msgEntity.getChatId());
            msgDb0.setCompanyId(msgEntity.getCompanyId());
            msgDb0.setContactNo(msgEntity.getContactNo());
            msgDb0.setChatType(msgEntity.getChatType());
            msgDb0.setDeviceType(msgEntity.getDeviceType());
            msgDb0.setFrom(msgEntity.getFrom());
            msgDb0.setTo(msgEntity.getTo());
            msgDb0.setMsgContent(msgContent);
            msgDb0.setReadState(0);
            msgDb0.setMsgStatus(3);
            msgDb0.setMsgDirect(1);
            msgDb0.setMsgTime(msgTime);
            msgDb0.setMsgType(msgEntity.getMsgType());
            msgDb0.setOldChannelId(msgEntity.getOldChannelId());
            msgDb0.setMsgVersion(msgVersion);
            return msgDb0;
        }
    }

    /**
     * Resolves messages queued for a channel not yet known locally. It queries channel and
     * customer info and then, under the queueMap lock, drains the queue, storing and broadcasting
     * each message, writes the conversation and customer, and removes the queue. customerInfo is
     * the local customer found before queuing, or null, and decides between insert and update.
     * userId is the customer id used for both the query and the queue key.
     */
    public class QueuedMsgTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ConversationEntity conversation;
        private CustomerInfoEntity customerInfo;
        private String userId;

        public QueuedMsgTask(ConversationEntity conversationEntity, CustomerInfoEntity customerInfo, String customerId) {
            this.conversation = conversationEntity;
            this.customerInfo = customerInfo;
            this.userId = customerId;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24158, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Success and failure both call applyChannelAndCustomer, failure with two nulls, so a
            // failed query still drains and removes the queue.
            doQueryChannelAndCustomerInfo(new ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoaded(ChannelInfoEntity channelInfoEntity, CustomerInfoEntity customerInfoEntity) {
                    if (PatchProxy.proxy(new Object[]{channelInfoEntity, customerInfoEntity}, this, changeQuickRedirect, false, 24161, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i("NewMessageBusiness", "" + channelInfoEntity);
                    SuningLog.i("NewMessageBusiness", "" + customerInfoEntity);
                    applyChannelAndCustomer(channelInfoEntity, customerInfoEntity);
                }

                @Override
                public void onFailed(int error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 24162, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.e("NewMessageBusiness", "" + error);
                    applyChannelAndCustomer(null, null);
                }
            });
        }

        public void doQueryChannelAndCustomerInfo(ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback callback) {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 24160, new Class[]{ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // With no conversation or an empty channel id, only a warning is logged and neither
            // callback runs.
            if (conversation != null && !TextUtils.isEmpty(conversation.getChannelId())) {
                ChannelAndCustomerInfoQueryProcessor processor = new ChannelAndCustomerInfoQueryProcessor(context, callback);
                // The sub-channel id takes priority when present; for example, channel "c1" with
                // sub-channel "s1" queries "s1".
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    processor.queryChannelInfo(conversation.getChannelId(), userId);
                } else {
                    processor.queryChannelInfo(conversation.getSubChannelId(), userId);
                }
            } else {
                SuningLog.w("NewMessageBusiness", "");
            }
        }

        /**
         * Fills the conversation from channelInfo when it is present. The server customer is used
         * only if it has an avatar; otherwise the customer captured at queue time is used.
         */
        public void applyChannelAndCustomer(ChannelInfoEntity channelInfo, CustomerInfoEntity customerInfo) {
            if (PatchProxy.proxy(new Object[]{channelInfo, customerInfo}, this, changeQuickRedirect, false, 24159, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }

            // Built before any channel field is overwritten, so it matches the key used when the
            // messages were queued.
            String key = buildKey(conversation.getChannelId(), userId);
            if (channelInfo != null) {
                conversation.setChannelId(channelInfo.getChannelId());
                conversation.setSubChannelId(channelInfo.getSubChannelId());
                conversation.setChannelState(channelInfo.getDirect());
                conversation.setContactName(channelInfo.getChannelName());
                conversation.setContactUrl(channelInfo.getChannelLogo());
                conversation.setCompanyID(channelInfo.getCompanyId());
                conversation.setContactType(ConversationUtils.convertChartType(channelInfo.getCompanyType()));
                conversation.setShopCode(channelInfo.getSupplierCode());
                conversation.setChannelType(channelInfo.getChannelType());
                conversation.setChannelChildType(channelInfo.getChannelChildType());
                conversation.setIntelligenceAssociate(channelInfo.getIntelligenceAssociate());
                conversation.setChannelTitleAnim(channelInfo.getChannelTitleAnim());
                conversation.setBusinessNavSwitch(channelInfo.getBusinessNavSwitch());
                conversation.setChannelBizType(channelInfo.getChannelBizType());
            }

            // A server customer without an avatar is replaced by this.customerInfo, which may be
            // null; a new channel whose server customer lacks an avatar then ends with no customer
            // row inserted.
            if(customerInfo != null && !TextUtils.isEmpty(customerInfo.getCustomerCardImg())) {
                customerInfo.setCustomerCardImg(YunxinChatConfig.getInstance(context).getChatTimelyYunXinCustomerHeadImagPrefixUrl()+customerInfo.getCustomerCardImg());
            }else{//为空的话，用原始customer
                customerInfo = this.customerInfo;
            }

            // Everything from draining to removeQueue runs inside this block, so any code
            // synchronizing on queueMap cannot interleave between the drain and the removal.
            synchronized (queueMap) {
            ConcurrentLinkedQueue<MsgEntity> cacheQueue = queueMap.get(key);
            boolean hasActiveMsg = false;
            if (cacheQueue != null && !cacheQueue.isEmpty()) {

                MsgEntity tempMsg = null;
                MsgEntity msg;
                boolean hasSystemMsg = false;
                // Messages are polled in queue order. Each gets an avatar by direction, may
                // trigger the one gray bar, and is stored and broadcast unless robot handling
                // consumes it.
                while ((msg = cacheQueue.poll()) != null) {

                    if (msg.getMsgDirect() == 1) {// 来信本地存储时候，直接显示头像
                        // Incoming avatars come from the resolved customer, or are empty without
                        // one; outgoing ones come from the logged-in user.
                        msg.setMsgHeaderUrl(customerInfo != null ? customerInfo.getCustomerCardImg() : "");
                    } else {
                        YXUserInfo userInfo = getUserInfo();
                        msg.setMsgHeaderUrl(userInfo != null ? userInfo.headImageUrl : "");
                    }

                    if (!MessageUtils.isRobotMsg(msg)) {
                        if (1 == msg.getMsgDirect()) {
                            hasActiveMsg = true;
                            // At most one gray bar is added per drain, before the first incoming
                            // non-robot, non-"102" message and dated msgTime - 10, and only when a
                            // customer supplies the nickname.
                            if (!hasSystemMsg && customerInfo != null && !"102".equals(msg.getMsgType())) {
                                MsgEntity msgDb0 = buildSystemMsg(conversation.getChannelId(), conversation.getSubChannelId(), conversation.getContactName(), customerInfo.getNickName(), msg.getFrom(), msg.getTo(), msg.getCompanyId(), msg.getChatId(),
                                        customerInfo.getCustomerCardImg(), msg.getMsgTime() - 10, msg.getReadState());
                                persistAndNotify(msgDb0);
                                sendMessage(ImAction.ACTION_IN_NEW_MSG, msgDb0.getMsgId(), msgDb0);
                                hasSystemMsg = true;
                            }
                        }
                    }
                    if (!handleRobotMsg(msg)) {
                        // Messages already stored are still broadcast and checked for goods links,
                        // but not popped or stored again.
                        boolean hasMsgId = ConversationDao.existMessageByMsgId(context, msg.getMsgId());
                        SuningLog.i("NewMessageBusiness", "" + hasMsgId);
                        // 查询一遍，是否消息已入库
                        if (!hasMsgId) {
                            launchPopMessage(conversation, msg);
                            persistAndNotify(msg);
                            // 更新置顶时间
                            ConversationDao.updateMsgTopTime(context, conversation.getChannelId(), msg.getMsgTime());
                        }
                        sendMessage(ImAction.ACTION_IN_NEW_MSG, msg.getMsgId(), msg);
                        processGoodsList(msg);
                    }
                    // The last polled message, robot or not, sets the conversation's chat type,
                    // chatId and contact below.
                    tempMsg = msg;
                }
                if (tempMsg != null) {
                    conversation.setChartType(tempMsg.getChatType());
                    conversation.setChatId(tempMsg.getChatId());
                    conversation.setContactId(tempMsg.getContactNo());
                    conversation.setContactNo(tempMsg.getContactNo());
                }
            }

            //将该渠道的信息写入数据库
            ConversationDao.addConversation(context, conversation, false);
            //更新渠道信息到前台
            ChatUtils2.notifyChannelUpdated(context, conversation.getChannelId());

            //处理该渠道下用户信息
            if (this.customerInfo == null) {
                // New customer: bound to the conversation's chatId, the current login and channel,
                // marked evaluable, inserted, and evaluation is reopened.
                if (customerInfo != null) {
                    customerInfo.setChatId(conversation.getChatId());
                    customerInfo.setLoginId(getUserId());
                    customerInfo.setChannelId(conversation.getChannelId());
                    customerInfo.setCanEvaluation("1");
                    ConversationDao.insertCustomerInfo(context, customerInfo);
                    postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
                }
            } else {//客户信息已经存在，且非机器人
                // Placeholder robot customers are left unchanged.
                if (!this.customerInfo.isXiaoBing()) {
                    if (customerInfo != null) {
                        // chatId 不同时，置可评价
                        if (!conversation.getChatId().equals(this.customerInfo.getChatId())) {
                            // A changed chatId reopens evaluation and removes old evaluation
                            // messages; an unchanged one keeps the stored evaluation flag.
                            customerInfo.setCanEvaluation("1");
                            postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
                            ConversationDao.deleteEvaluationMessageByChannelId(context, conversation.getChannelId());
                        } else {
                            customerInfo.setCanEvaluation(this.customerInfo.getCanEvaluation());
                        }
                        customerInfo.setChatId(conversation.getChatId());//替换chatid
                        customerInfo.setLoginId(getUserId());
                        customerInfo.setChannelId(conversation.getChannelId());
                        ConversationDao.updateCustomerInfo(context, customerInfo);
                    }
                }
            }
            // Delayed message 1001 is posted only when an incoming non-robot message was drained.
            if (hasActiveMsg) {
                postDelayedMessage(1001, 1000L, conversation.getChannelId());
            }
            // Queue removal is the final step inside the lock, after every database write for this
            // key.
            removeQueue(key);
            }
        }
    }


    /**
     * Refreshes the lineup state for this login and channel, using keys built with the "queue" and
     * "chat_lineup" tags; it does nothing when either id is empty.
     */
    private void updateLineup(String loginId, String channelId) {
        if (PatchProxy.proxy(new Object[]{loginId, channelId}, this, changeQuickRedirect, false, 24152, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(channelId)) {
            String queueKey = ChatUtils2.buildQueueKey(loginId, channelId, "queue");
            String chatLineupKey = ChatUtils2.buildLineupKey(loginId, channelId, "chat_lineup");
            ChatUtils2.refreshLineup(context, queueKey, chatLineupKey);
        }
    }

    /**
     * 针对机器人消息创建一个默认的Customer
     */
    private CustomerInfoEntity createDefaultCustomer(String channelId) {
        // Placeholder customer for robot messages: empty chatId, not evaluable ("0"), a fixed
        // nickname and the XiaoBing flag set, which applyChannelAndCustomer checks to skip
        // updates. It is not stored here, and its avatar is left unset.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 24153, new Class[]{String.class}, CustomerInfoEntity.class);
        if (result.isSupported) return (CustomerInfoEntity) result.result;
        CustomerInfoEntity customer = new CustomerInfoEntity();
        customer.setChatId("");
        customer.setChannelId(channelId);
        customer.setCanEvaluation("0");
        customer.setNickName("Sunny");
        customer.setXiaoBing(true);
        return customer;
    }

    /**
     * Publishes an EvaluationStatusEvent with a random UUID id. The boolean is passed straight
     * through as canEvaluation, and every caller in this file passes true.
     */
    private void postAction(ImAction action, String channelId, boolean isOtherCustomer) {
        if (PatchProxy.proxy(new Object[]{action, channelId, new Byte(isOtherCustomer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24154, new Class[]{ImAction.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        EvaluationStatusEvent event = new EvaluationStatusEvent(action, UUID.randomUUID().toString());
        event.setChannelId(channelId);
        event.setCanEvaluation(isOtherCustomer);
        ImEventBus.getInstance().notifyEvent(event);
    }

    /**
     * Builds a type "211" gray-bar message with the contact name in msgContent and the nickname in
     * msgContent1; a null nickname becomes the text "null" through string concatenation. It gets
     * direction 1, status 3 and no msgId, and callers pass a time just before the message it
     * precedes.
     */
    private MsgEntity buildSystemMsg(String channelId, String subChannelId, String contactName, String nickName, String from, String to, String companyId, String chatId, String contactUrl, long msgTime, int readState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelId, subChannelId, contactName, nickName, from, to, companyId, chatId, contactUrl, msgTime, readState}, this, changeQuickRedirect, false, 24155, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE}, MsgEntity.class);
        if (result.isSupported) return (MsgEntity) result.result;
        MsgEntity msgDb0 = new MsgEntity();
        msgDb0.setMsgTime(msgTime);
        msgDb0.setContactNo(from);
        msgDb0.setMsgContent(contactName);
        msgDb0.setMsgContent1(nickName + "");
        msgDb0.setChatId(chatId);
        msgDb0.setChannelId(channelId);
        msgDb0.setSubChannelId(subChannelId);
        msgDb0.setChatType("1");
        msgDb0.setFrom(from);
        msgDb0.setTo(to);
        msgDb0.setMsgType("211");
        msgDb0.setReadState(readState);
        msgDb0.setMsgStatus(3);
        msgDb0.setCompanyId(companyId);
        msgDb0.setMsgHeaderUrl(contactUrl);
        msgDb0.setMsgDirect(1);
        return msgDb0;
    }

    /**
     * 智能机器人逻辑处理
     */
    private boolean handleRobotMsg(MsgEntity entity) {
        // Acts on type "140" only and returns true when the message must not be stored. The
        // content is first parsed into a template, and up/down-capable templates get robot state
        // 3. An empty dialog template sends a read receipt and is consumed, and a read
        // "openDialog" template is consumed silently. Template code "1007" sends a read receipt
        // but still goes on to storage.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24156, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        if (entity != null && "140".equals(entity.getMsgType())) {
            //智能机器人逻辑
            MessageUtils.initRobotMsgContent(entity);
            RobotMsgTemplate robotMsgTemplate = entity.getRobotMsgTemplate();
            if(robotMsgTemplate!=null&&robotMsgTemplate.isUpOrDownAble()) {
                entity.setRobotState(3);
            }
            if (MessageUtils.isDialogTemplateEmpty(entity)) {
                ChatManager.getInstance().sendReadReceipt(YunxinChatConfig.getInstance(context).getUserInfo(), entity);
                return true;
            } else if (1 == entity.getReadState() && robotMsgTemplate!=null && "openDialog".equals(robotMsgTemplate.getInit())) {//已读的 openDialog 模板不再处理
                return true;
            } else if(robotMsgTemplate!=null&&"1007".equals(robotMsgTemplate.getTemplateCode())){
                ChatManager.getInstance().sendReadReceipt(YunxinChatConfig.getInstance(context).getUserInfo(), entity);

            }
        }
        return false;
    }

    /*判断商品轨迹*/
    private void processGoodsList(MsgEntity entity) {
        // For type "100" with the product-shadow switch on, extracts URLs from the content and,
        // when any are found, runs GoodsShadowMsgRunnable on a new thread. Exceptions during this
        // setup are logged and swallowed.
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24157, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (entity == null) return;
            // 消息类型为 100
            if ("100".equals(entity.getMsgType())) {
                if (YxSwitchConfig.getInstance().isNeedProductShadowJs(context)) {
                    List<GoodsShadowResultEntity> list = MessageUtils.extractUrls(entity.getMsgContent());
                    if (list == null || list.size() == 0) return;
                    Runnable goodsShadowRunnable = new GoodsShadowMsgRunnable(context, list, entity);
                    Thread mthread = new Thread(goodsShadowRunnable);
                    mthread.start();
                }
            }
        } catch (Exception e) {
            SuningLog.e("NewMessageBusiness", "");
        }
    }

}
