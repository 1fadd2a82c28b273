/*
 * Turns incoming chat-socket bodies for biz type "0050" into stored messages, conversations and UI
 * events. preprocessBody saves the message version and confirms it at the end of a batch.
 * createEntity builds a MsgEntity and filters it by showType, and shouldIgnore and handleEntity
 * then drop it, rebroadcast it, or pass it to processMessage. processMessage stores and announces
 * the message at once when its channel is known locally; type "104" goes to a TransferTask, and
 * messages for an unknown channel are queued under a channel/customer key until a
 * PendingMessageTask has fetched channel info. That queue lives in the inherited queueMap, which
 * PendingMessageTask locks while draining it.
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
import com.mivaro.mobile.yunxin.ui.chat.MsgReadHelper;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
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
 * Extends the base business with the handling for one biz type; storage goes through
 * ConversationDao, and UI notification goes through sendMessage, persistAndNotify and ImEventBus.
 */
public class NewMessageBusiness extends BaseMessageBusiness {
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; the nested classes and
     * callbacks each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "NewMessageBusiness";

    public NewMessageBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    @Override
    public String getBizType() {
        // Fixed code identifying this business; no other value is ever returned.
        return "0050";
    }

    @Override
    public void preprocessBody(Map<String, ?> body) {
        // When PatchProxy reports isSupported, the method returns at once, or returns proxy.result
        // where a value is expected, and its body does not run; every method below opens with this
        // same guard.
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 24122, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        String end = (String) getMapValue(body, "isEndMsg");
        String version = (String) getMapValue(body, "msgVersion");
        String chatType = (String) getMapValue(body, "chatType");
        String chatId = (String) getMapValue(body, "chatID");
        SuningLog.i(TAG, end + ",msgVersion = " + version + ",chatType = " + chatType + ",chatID = " + chatId);
        // Only a non-empty version is saved, so a body without msgVersion leaves the stored
        // version as it was.
        if (!TextUtils.isEmpty(version)) {
            ConversationDao.updateUserInfoMsgVersion(context, version);
        }
        // Only the exact string "1" in isEndMsg triggers the confirmation; the version is passed
        // on even when it is empty.
        if ("1".equals(end)) {
            sendConfirmMsgVersion(version, chatType, chatId, "1");
        }
    }

    @Override
    public MsgEntity createEntity(Header header, Map<String, ?> body) {
        // Returns null to drop the body; a non-null result carries showTip, content and bizCode on
        // top of what buildMsgEntity fills.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header, body}, this, changeQuickRedirect, false, 24123, new Class[]{Header.class, Map.class}, MsgEntity.class);
        if (proxy.isSupported) {
            return (MsgEntity) proxy.result;
        }
        try {
            String msgType = (String) body.get("msgType");
            String showType = (String) body.get("showType");
            String bizCode = body.containsKey("") ? (String) body.get("") : "";
            // Type "311" is dropped outright while the hint-tip setting is off.
            if (!ChatUtils2.isHintTipMsgEnabled(context) && "311".equals(msgType)) {
                return null;
            }
            // Every type except "502" and "503" needs capp equal to 1 in showType; for example
            // type "100" with showType {"capp":0} returns null here.
            if (!"502".equals(msgType) && !"503".equals(msgType)) {
                SuningLog.i(TAG, "" + msgType);
                if (!isCappEnabled(showType)) {
                    return null;
                }
            }
            MsgEntity entity = buildMsgEntity(header, body);
            // Types "502" and "503" reach this point even without capp, so isShowTip can be 0 for
            // them; showTip falls back to the fixed text when showTips is empty.
            entity.setIsShowTip(isCappEnabled(showType) ? 1 : 0);
            entity.setShowTip(TextUtils.isEmpty((String) body.get("showTips")) ? "[由于当前版本过低无法查看此消息，请升级至新版后查看]" : (String) body.get("showTips"));
            // The content key is read exactly as spelled in the body, "msgCentent".
            String content = (String) body.get("msgCentent");
            SuningLog.e(TAG, "msgCentent: " + content);
            entity.setMsgContent(content);
            entity.setBizCode(bizCode);
            return entity;

        } catch (Exception e) {
            LogStatisticsUtils.getInstance(context).logFailToBps(context, "", "", LogStatisticsUtils.buildTag("appsocket", ""), "消息报文有误 body = " + body.toString());
            SuningLog.e(TAG, "" + e);
            return null;
        }
    }

    // showType中的capp字段为1时返回true
    private boolean isCappEnabled(String showType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{showType}, this, changeQuickRedirect, false, 24124, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Returns false for empty input, for text that is not a JSON object and when capp is
        // absent. optInt also accepts numbers stored as strings, so {"capp":"1"} gives true while
        // {"capp":2} gives false.
        if (TextUtils.isEmpty(showType)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(showType);
            if (jsonObject.has("capp")) {
                return jsonObject.optInt("capp") == 1;
            }
        } catch (Throwable ignored) {

        }
        return false;
    }

    @Override
    public boolean shouldIgnore(MsgEntity entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24125, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Type "140" is dropped while the new-robot switch reports closed, whatever the other
        // rules say.
        if ("140".equals(entity.getMsgType())
                && YxSwitchConfig.getInstance().isNewRobotSwitchClosed(context)) {
            return true;
        }

        if (!YxSwitchConfig.getInstance().isNeedYxRichText(context) && entity.isRichTextMsg()) {
            // 忽略富文本消息
            return true;
        }
        // 模板消息开关开启时忽略142、143类型消息
        return TemplateMsgHelper.isChatEnabled(context)
                && ("142".equals(entity.getMsgType())
                || "143".equals(entity.getMsgType()));
    }

    @Override
    public void handleEntity(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24126, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("113".equals(entity.getMsgType())) {
            SuningLog.w(TAG, "_fun#response: just update msg version = " + entity.getMsgVersion());
            // Type "113" only updates the stored message version and is never displayed.
            ConversationDao.updateUserInfoMsgVersion(context, String.valueOf(entity.getMsgVersion()));
            return;
        }

        if ("112".equals(entity.getMsgType())) {
            // Type "112" removes data for the entity's channel id and stops, without storing the
            // entity.
            ConversationDao.deleteMessageTypeByChannelId(context, entity.getChannelId());
            return;
        }

        if (isDiscardable(entity.getMsgType(), entity.getReadState())) {//判断消息是否可丢弃
            SuningLog.w(TAG, "" + entity.getMsgType());
            return;
        }
        if ("103".equals(entity.getMsgType())) {
            // Type "103" is forwarded only when unread and with msgDirect not 0; it is announced
            // but not stored here.
            if (entity.getReadState() == 1 || entity.getMsgDirect() == 0) {
                return;
            }
            SuningLog.w(TAG, "");
            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);

            return;
        }

        if ("312".equals(entity.getMsgType())) {
            SuningLog.w(TAG, "");
            sendMessage(ImAction.ACTION_ROBOT_BEFORE, entity.getMsgId(), entity);
            return;
        }

        // With both content fields empty there is nothing to show, so the entity is dropped.
        if (TextUtils.isEmpty(entity.getMsgContent()) &&
                TextUtils.isEmpty(entity.getMsgContent1())) {
            SuningLog.w(TAG, "");
            return;
        }
        if ("1".equals(entity.getChatType())) {
            processMessage(entity);
        }
    }

    /**
     * Discards empty types, every "107", and "102" that is already read; for example ("102", 1)
     * gives true, ("102", 0) gives false and (null, 0) gives true.
     */
    private boolean isDiscardable(String msgType, int read) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgType, read}, this, changeQuickRedirect, false, 24127, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (TextUtils.isEmpty(msgType)
                || "107".equals(msgType)
                || ("102".equals(msgType) && 1 == read)) {
            SuningLog.w(TAG, "" + msgType);
            return true;
        }
        return false;
    }

    /**
     * Main path for chat messages. Special types "150" and "151" are handled and return early.
     * "204" and "104" adjust ids before the duplicate check. After that the entity takes one of
     * three branches, depending on whether its channel and customer are already stored.
     */
    private void processMessage(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24128, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Guards against a null entity when the method is called directly.
        if (entity == null) return;
        // 对撤销消息的逻辑处理
        if ("150".equals(entity.getMsgType())) {

            // Type "150" carries JSON content whose msgID names the recalled message; a parse
            // error or a missing msgID leaves cancelId empty, so nothing is reported. The recall
            // entity itself is never stored.
            if (!TextUtils.isEmpty(entity.getMsgContent())) {
                String cancelId = "";
                try {
                    JSONObject jsonObject = new JSONObject(entity.getMsgContent());
                    cancelId = jsonObject.optString("msgID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(cancelId)) {
                    MsgCancelHelper.sendCancelReport(context, entity.getMsgId(), cancelId);
                }
            }
            return;
        }

        // 消息已读/未读
        if ("151".equals(entity.getMsgType())) {
            // Type "151": direction 0 is handled as a read receipt from this user, given the
            // channel id and raw content; any other direction as a receipt from the other side.
            if (entity.getMsgDirect() == 0) {
                MsgReadHelper.receiveSelfReadMsg(context, entity.getChannelId(), entity.getMsgContent());
            } else {
                MsgReadHelper.receiveOtherReadMsg(context, entity);
            }
            return;
        }

        // This event fires before the duplicate check, so a repeated message with a sub-channel
        // still notifies listeners. The parent channel is the entity's channelId and the child is
        // its subChannelId.
        if (!TextUtils.isEmpty(entity.getSubChannelId())) {
            ActionMsg action = new ActionMsg(ImAction.ACTION_CHANNEL_AND_CHAT_MSG, "");
            action.setParentChannelId(entity.getChannelId());
            action.setChannelId(entity.getSubChannelId());
            action.setChatId(entity.getChatId());
            ImEventBus.getInstance().notifyEvent(action);
        }
        // Type "204" is moved onto its old channel and chat before the duplicate check and before
        // buildConversation, so both see the old ids; oldChatFlag "3" drops it. From and contactNo
        // come from the old conversation only when one is found.
        if ("204".equals(entity.getMsgType())) {
            if ("3".equals(entity.getOldChatFlag())) return;
            String oldChannelId = entity.getOldChannelId();
            String oldChatId = entity.getOldChatId();
            entity.setChannelId(oldChannelId);
            entity.setChatId(oldChatId);
            ConversationEntity oldCvs = ConversationDao.queryConversationByChannelId2(context, oldChannelId);
            if (oldCvs != null) {
                entity.setFrom(oldCvs.getContactNo());
                entity.setContactNo(oldCvs.getContactNo());
            }
        }
        // Type "104" removes data under its old channel id before the duplicate check, so this
        // runs even for a message already stored.
        if ("104".equals(entity.getMsgType())) {
            ConversationDao.deleteMessageTypeByChannelId(context, entity.getOldChannelId());
        }
        // isMessageExist, from the base class, stops any message already stored from being stored
        // or announced again.
        if (isMessageExist(entity)) {
            return;
        }
        ConversationEntity conversation = buildConversation(entity);
        SuningLog.i(TAG, "" + entity);
        SuningLog.i(TAG, "" + conversation);
        String customerId;
        // The customer is the sender for incoming messages (direction 1) and the recipient
        // otherwise.
        if (entity.getMsgDirect() == 1) {
            customerId = entity.getFrom();
        } else {
            customerId = entity.getTo();
        }

        // 判断是否超时，超时则忽略
        if ("102".equals(entity.getMsgType())) {
            // Type "102" is dropped when timed out, or when an evaluation already exists. That
            // check looks first by channel and contact, then by chat id.
            if (DataUtils.isTimedOut(context, entity.getMsgTime())) {
                return;
            }

            //判断是否有评价记录
            boolean hasEvaluation = ConversationDao.queryHasEvaluation(context, entity.getChannelId(), entity.getContactNo());
            if (!hasEvaluation) {
                hasEvaluation = ConversationDao.hasEvaluationMsgByChatId(context, entity.getChatId());
            }
            if (hasEvaluation) {
                SuningLog.w(TAG, "" + hasEvaluation);
                return;
            }
        }
        boolean robotMsg = MessageUtils.isRobotMsg(entity);
        // Type "104" ends here: a read one is ignored; otherwise the old channel's shop code, when
        // non-empty, is copied onto the conversation and the work goes to a TransferTask on
        // TaskExecutor.
        if ("104".equals(entity.getMsgType())) {
            // 系统消息,已经读过
            if (entity.getReadState() == 1) return;
            ConversationEntity oldChannel = ConversationDao.queryConversationByChannelId2(context, entity.getOldChannelId());
            if (oldChannel != null && !TextUtils.isEmpty(oldChannel.getShopCode())) {
                conversation.setShopCode(oldChannel.getShopCode());
            }

            TaskExecutor.execute(new TransferTask(conversation, entity));
            return;
        } else {
            if ("306".equals(entity.getMsgType())) {
                // Clearing the id makes the customer lookup below use an empty customer id for
                // type "306".
                customerId = "";
            }
            // Lineup caches are refreshed for every message except robot messages and types "140"
            // and "141".
            if (!robotMsg && !"140".equals(entity.getMsgType())
                    && !"141".equals(entity.getMsgType())) {
                refreshLineup(getUserId(), conversation.getChannelId());
            }
        }
        ConversationEntity existChannel = ConversationDao.queryConversationByChannelId2(context, conversation.getChannelId());
        // A stored channel supplies shop code and contact type to the freshly built conversation.
        // That conversation is written back only in the existing-customer branch, for non-robot,
        // non-"102" messages.
        if (existChannel != null) {
            conversation.setShopCode(existChannel.getShopCode());
            conversation.setContactType(existChannel.getContactType());
        }
        CustomerInfoEntity existCustomer;
        // A robot message always gets the in-memory placeholder customer, which is never null. A
        // robot message on a known channel therefore takes the second branch, unless it is type
        // "308", "306" or "309".
        if (!robotMsg) {
            existCustomer = ConversationDao.queryCustomerByUserId(context, conversation.getChannelId(), customerId);
        } else {
            existCustomer = buildXiaoBingCustomer(conversation.getChannelId());
        }
        SuningLog.i(TAG, "" + existCustomer);
        SuningLog.i(TAG, "" + existChannel);
        // First branch: the channel is known but the customer is not, or the type is "308", "306"
        // or "309". The nickname is cleared and the channel's contact URL is used as the avatar.
        if ((existChannel != null) && (existCustomer == null || "308".equals(
                entity.getMsgType()) || "306".equals(entity.getMsgType()) || "309".equals(entity.getMsgType()))) {
            entity.setNickName("");
            entity.setMsgHeaderUrl(existChannel.getContactUrl());
            // handleRobotMsg must run before persistAndNotify: it fills the robot content and
            // state, and a true result means the message must be neither stored nor shown.
            if (handleRobotMsg(entity)) return;
            persistAndNotify(entity);
            launchPopMessage(existChannel, entity);
            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);
            // Incoming messages also schedule message 1001 on this channel, with a delay of 1000.
            if (1 == entity.getMsgDirect()) {
                postDelayedMessage(1001, 1000L, entity.getChannelId());
            }
            fetchGoodsShadow(entity);
        } else if ((existChannel != null) && (existCustomer != null)) {
            SuningLog.i(TAG, "_fun#doNewMsgBusiness:recive new message and the channel and customer id is exist ");
            if (!robotMsg && !"102".equals(entity.getMsgType())) {
                // A new chat means the stored chat id is empty or differs; for example stored "c1"
                // and incoming "c2" on an incoming message updates the customer's chat id, posts
                // an evaluation-status event and deletes the channel's evaluation messages.
                boolean newChat = TextUtils.isEmpty(existCustomer.getChatId()) || !existCustomer.getChatId().equals(entity.getChatId());
                boolean isSameContactId = !TextUtils.isEmpty(customerId) && customerId.equals(existChannel.getContactNo());
                SuningLog.i(TAG, "" + customerId + ",existChannel.getContactId() = " + existChannel.getContactId() + " isSameCustomer:" + isSameContactId);
                if (newChat && entity.getMsgDirect() == 1) {
                    ConversationDao.updateCustomerChatId(context, conversation.getChannelId(), customerId, entity.getChatId(), "", 0);
                    postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, entity.getChannelId(), true);
                    ConversationDao.deleteEvaluationMessageByChannelId(context, existChannel.getChannelId());
                }
                if (entity.getMsgDirect() == 1) {
                    // A "211" system message, stamped one less than the message time, is inserted
                    // for an incoming message whenever the sender is not the channel's contact.
                    // When the sender is the contact, it is inserted only if the last
                    // customer-server message belongs to someone else or is missing. It is
                    // announced under the incoming message's id.
                    if (!isSameContactId) {
                        // 客户有发言才构造系统消息
                        MsgEntity systemMsg = buildSystemMsg(existChannel.getChannelId()
                                , existChannel.getSubChannelId()
                                , existChannel.getContactName()
                                , existCustomer.getNickName()
                                , entity.getFrom()
                                , entity.getTo()
                                , entity.getCompanyId()
                                , entity.getChatId()
                                , existCustomer.getCustomerCardImg()
                                , entity.getMsgTime() - 1
                                , entity.getReadState());

                        persistAndNotify(systemMsg);
                        SuningLog.i(TAG, "" + systemMsg);
                        sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), systemMsg);
                    } else {
                        String lastMsgOwnerId = ConversationDao.getLastCustomerServerMsgByChannelId(context, existChannel.getChannelId());
                        SuningLog.i(TAG, "" + lastMsgOwnerId);
                        if (TextUtils.isEmpty(lastMsgOwnerId) || !lastMsgOwnerId.equals(customerId)) {
                            MsgEntity systemMsg = buildSystemMsg(existChannel.getChannelId()
                                    , existChannel.getSubChannelId()
                                    , existChannel.getContactName()
                                    , existCustomer.getNickName()
                                    , entity.getFrom()
                                    , entity.getTo()
                                    , entity.getCompanyId()
                                    , entity.getChatId()
                                    , existCustomer.getCustomerCardImg()
                                    , entity.getMsgTime() - 1
                                    , entity.getReadState());

                            persistAndNotify(systemMsg);
                            SuningLog.i(TAG, "" + systemMsg);
                            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), systemMsg);
                        }
                    }
                }
                // The conversation row is updated only on this non-robot, non-"102" path.
                ConversationDao.updateConversationWithMsg(context, conversation);

            }
            if (entity.getMsgDirect() == 1) {
                // Incoming messages use the customer's card image as avatar; outgoing ones use the
                // current user's head image, or "" when no user info is available.
                entity.setMsgHeaderUrl(existCustomer.getCustomerCardImg());
            } else {
                YXUserInfo userInfo = getUserInfo();
                entity.setMsgHeaderUrl(userInfo == null ? "" : userInfo.headImageUrl);
            }
            if (handleRobotMsg(entity)) return;
            persistAndNotify(entity);
            launchPopMessage(existChannel, entity);
            sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);
            if (1 == entity.getMsgDirect()) {
                postDelayedMessage(1001, 1000L, entity.getChannelId());
            }
            fetchGoodsShadow(entity);


        } else {
            SuningLog.i(TAG, "_fun#response:recive new message and the channel id is not exist  customerId = "
                    + customerId);
            String key = buildKey(conversation.getChannelId(), customerId);
            if (enqueuePending(key, entity)) {
                TaskExecutor.execute(new PendingMessageTask(conversation, existCustomer, customerId));
            }
        }
    }

    private void refreshLineup(String userId, String channelId) {
        if (PatchProxy.proxy(new Object[]{userId, channelId}, this, changeQuickRedirect, false, 24129, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an empty user id or channel id the lineup cache is left untouched.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(channelId)) {
            String autoQueueKey = ChatUtils2.buildQueueKey(userId, channelId, "queue");
            String oldQueueKey = ChatUtils2.buildLineupKey(userId, channelId, "chat_lineup");
            ChatUtils2.updateLineupCache(context, autoQueueKey, oldQueueKey);
        }
    }

    /**
     * In-memory customer used for robot messages and never saved here: empty chat id,
     * canEvaluation "0", a fixed nickname and the XiaoBing flag, which PendingMessageTask checks
     * to skip customer updates.
     */
    private CustomerInfoEntity buildXiaoBingCustomer(String channelId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 24130, new Class[]{String.class}, CustomerInfoEntity.class);
        if (proxy.isSupported) {
            return (CustomerInfoEntity) proxy.result;
        }

        CustomerInfoEntity entity = new CustomerInfoEntity();
        entity.setChatId("");
        entity.setChannelId(channelId);
        entity.setCanEvaluation("0");
        entity.setNickName("Sunny");
        entity.setXiaoBing(true);

        return entity;
    }
    /**
     * Posts an evaluation-status event with a fresh random id on every call; the boolean is boxed
     * as a Byte only for the proxy call.
     */
    private void postAction(ImAction actionType, String channelId, boolean canEvaluation) {
        if (PatchProxy.proxy(new Object[]{actionType, channelId, new Byte(canEvaluation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24131, new Class[]{ImAction.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        EvaluationStatusEvent evaluationStatusEvent = new EvaluationStatusEvent(actionType, UUID.randomUUID().toString());
        evaluationStatusEvent.setChannelId(channelId);
        evaluationStatusEvent.setCanEvaluation(canEvaluation);
        ImEventBus.getInstance().notifyEvent(evaluationStatusEvent);
    }

    /**
     * Builds an incoming ("211", direction 1, status 3, chatType "1") system message with no
     * message id. The content holds the channel name and content1 holds the user name; appending
     * "" turns a null name into "null".
     */
    private MsgEntity buildSystemMsg(String channelId, String subChannelId, String channelName
            , String userName, String contactNo, String to, String companyId, String chaId
            , String headUrl, long msgTime, int readState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelId, subChannelId, channelName, userName, contactNo, to, companyId, chaId, headUrl, new Long(msgTime), readState}, this, changeQuickRedirect, false, 24132, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Long.TYPE, Integer.TYPE}, MsgEntity.class);
        if (proxy.isSupported) {
            return (MsgEntity) proxy.result;
        }

        MsgEntity systemMsg = new MsgEntity();
        systemMsg.setMsgTime(msgTime);
        systemMsg.setContactNo(contactNo);
        systemMsg.setMsgContent(channelName); // channelName
        systemMsg.setMsgContent1(userName + "");
        systemMsg.setChatId(chaId);
        systemMsg.setChannelId(channelId);
        systemMsg.setSubChannelId(subChannelId);
        systemMsg.setChatType("1");
        systemMsg.setFrom(contactNo);
        systemMsg.setTo(to);
        systemMsg.setMsgType("211");
        systemMsg.setReadState(readState);
        systemMsg.setMsgStatus(3);
        systemMsg.setCompanyId(companyId);
        systemMsg.setMsgHeaderUrl(headUrl);
        systemMsg.setMsgDirect(1);

        return systemMsg;
    }
    /**
     * Returns true when the caller must neither store nor announce the entity. Only type "140" is
     * affected: an up/down-able template sets robot state 3. An empty dialog template sends a read
     * receipt and consumes the message. A read message with init "openDialog" is consumed without
     * a receipt. Template code "1007" gets a receipt but is still shown.
     */
    private boolean handleRobotMsg(MsgEntity entity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24133, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (entity != null && "140".equals(entity.getMsgType())) {
            MessageUtils.initRobotMsgContent(entity);
            RobotMsgTemplate robotTemplate = entity.getRobotMsgTemplate();
            if (robotTemplate != null && robotTemplate.isUpOrDownAble()) {
                entity.setRobotState(3);
            }
            if (MessageUtils.isDialogTemplateEmpty(entity)) {
                ChatManager.getInstance()
                        .sendReadReceipt(YunxinChatConfig.getInstance(context).getUserInfo(), entity);
                return true;
            }
            if (1 == entity.getReadState() && robotTemplate != null
                    && "openDialog".equals(robotTemplate.getInit())) {
                return true;
            }
            if (robotTemplate != null && "1007".equals(robotTemplate.getTemplateCode())) {
                ChatManager.getInstance()
                        .sendReadReceipt(YunxinChatConfig.getInstance(context).getUserInfo(), entity);
            }
        }
        return false;

    }
    /**
     * Only type "100" with the product-shadow switch on is processed. Each message with at least
     * one extracted URL starts its own new Thread, outside TaskExecutor; exceptions are logged and
     * swallowed.
     */
    private void fetchGoodsShadow(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 24134, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (entity != null && "100".equals(entity.getMsgType())) {
                if (YxSwitchConfig.getInstance().isNeedProductShadowJs(context)) {
                    List<GoodsShadowResultEntity> urlList = MessageUtils.extractUrls(entity.getMsgContent());
                    if (urlList == null || urlList.size() == 0) {
                        return;
                    }
                    GoodsShadowMsgRunnable runnable = new GoodsShadowMsgRunnable(context, urlList, entity);

                    new Thread(runnable).start();
                }
            }
        } catch (Exception ee) {
            SuningLog.e(TAG, "");
        }
    }



    /**
     * Drains the pending queue for one channel/customer key once channel info has been queried.
     * userId holds the customer id that processMessage built the key with. customerInfo is the
     * locally found customer, which may be null or the robot placeholder.
     */
    public class PendingMessageTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userId;
        private ConversationEntity conversation;
        private CustomerInfoEntity customerInfo;

        public PendingMessageTask(ConversationEntity conversation, CustomerInfoEntity customerInfo, String userId) {
            this.conversation = conversation;
            this.customerInfo = customerInfo;
            this.userId = userId;
        }

        @Override
        public void run() {
            // The callback routes both success and failure into handleChannelInfo, so the queue is
            // drained even when the query fails; in that case no channel info updates the
            // conversation.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24135, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback handler = new ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoaded(ChannelInfoEntity channelInfo, CustomerInfoEntity customer) {
                    if (PatchProxy.proxy(new Object[]{channelInfo, customer}, this, changeQuickRedirect, false, 24138, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i(TAG, "" + channelInfo);
                    SuningLog.i(TAG, "" + customer);
                    handleChannelInfo(channelInfo, customer);
                }

                @Override
                public void onFailed(int code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24139, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.e(TAG, "" + code);
                    handleChannelInfo(null, null);
                }
            };

            doQueryChannelAndCustomerInfo(handler);
        }

        /**
         * Fills the conversation from channel info and picks the customer. It then stores and
         * announces every queued message, saves the conversation and customer, and removes the
         * queue.
         */
        public void handleChannelInfo(ChannelInfoEntity channelInfo, CustomerInfoEntity customer) {
            if (PatchProxy.proxy(new Object[]{channelInfo, customer}, this, changeQuickRedirect, false, 24136, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }

            MsgEntity lastMsg = null;
            CustomerInfoEntity finalCustomer = customer;
            // The key is built before channelInfo can overwrite the channel id, so it matches the
            // key processMessage queued under.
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
            }

            // A server customer with an image gets the configured prefix prepended. Otherwise the
            // local customerInfo is used instead, even when the server returned a customer without
            // an image, and it may be null.
            if (customer != null && !TextUtils.isEmpty(customer.getCustomerCardImg())) {
                customer.setCustomerCardImg(YunxinChatConfig.getInstance(context).getChatTimelyYunXinCustomerHeadImagPrefixUrl()
                        + customer.getCustomerCardImg());
            } else {
                finalCustomer = customerInfo;
            }

            // The queueMap lock is held from reading the queue until removeQueue, so the drain and
            // the removal form one step for any code that locks the same map.
            synchronized (queueMap) {
            ConcurrentLinkedQueue<MsgEntity> messageQueue = queueMap.get(key);
            boolean postDelayedMsg = false;
            if (messageQueue != null && !messageQueue.isEmpty()) {
                // Only the first incoming non-robot message that is not "102" gets a "211" system
                // message, stamped ten less than its time. Any incoming non-robot message sets
                // postDelayedMsg; for example two incoming "100" messages give one system message
                // and one delayed post.
                boolean needInsert = true;
                MsgEntity entity;
                while ((entity = messageQueue.poll()) != null) {
                    if (1 == entity.getMsgDirect()) {
                        entity.setMsgHeaderUrl(finalCustomer != null ? finalCustomer.getCustomerCardImg() : "");
                    } else {
                        YXUserInfo userInfo = getUserInfo();
                        entity.setMsgHeaderUrl(userInfo == null ? "" : userInfo.headImageUrl);
                    }
                    if (!MessageUtils.isRobotMsg(entity)) { // 不是机器人消息
                        if (1 == entity.getMsgDirect()) {
                            if (needInsert && finalCustomer != null && !"102".equals(entity.getMsgType())) {
                                postDelayedMsg = true;
                                needInsert = false;
                                MsgEntity systemMsg = buildSystemMsg(conversation.getChannelId()
                                        , conversation.getSubChannelId()
                                        , conversation.getContactName()
                                        , finalCustomer.getNickName()
                                        , entity.getFrom()
                                        , entity.getTo()
                                        , entity.getCompanyId()
                                        , entity.getChatId()
                                        , finalCustomer.getCustomerCardImg()
                                        , entity.getMsgTime() - 10
                                        , entity.getReadState());

                                persistAndNotify(systemMsg);
                                sendMessage(ImAction.ACTION_IN_NEW_MSG, systemMsg.getMsgId(), systemMsg);
                            } else {
                                postDelayedMsg = true;
                            }
                        }
                    }
                    // The existence check keeps a message from being stored twice, but it is
                    // announced again regardless; lastMsg also tracks messages that handleRobotMsg
                    // consumed.
                    if (!handleRobotMsg(entity)) {
                        boolean exists = ConversationDao.existMessageByMsgId(context, entity.getMsgId());
                        SuningLog.i(TAG, "" + exists);
                        if (!exists) {
                            launchPopMessage(conversation, entity);
                            persistAndNotify(entity);
                        }
                        sendMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);
                        fetchGoodsShadow(entity);
                    }
                    lastMsg = entity;// lastMsg有变更，需要同步更改conversation
                }
            }
            // The conversation takes chat type, chat id and contact from the last polled message;
            // with an empty queue it keeps the values it was built with.
            if (lastMsg != null) {
                conversation.setChartType(lastMsg.getChatType());
                conversation.setChatId(lastMsg.getChatId());
                conversation.setContactId(lastMsg.getContactNo()); // 更新该会话的接待信息
                conversation.setContactNo(lastMsg.getContactNo()); // 更新该会话的接待信息
            }

            ConversationDao.addConversation(context, conversation, false);
            ChatUtils2.resetQueueState(context, conversation.getChannelId());

            // Customer writes: a stored, non-placeholder customer is updated. It gets
            // canEvaluation "1" plus an event and evaluation cleanup when the chat changed, and
            // keeps its old value otherwise. A customer with no stored row is added with "1" and
            // an event. The robot placeholder causes no write.
            if (customerInfo != null) {
                if (!customerInfo.isXiaoBing() && finalCustomer != null) {
                    if (!conversation.getChatId().equals(customerInfo.getChatId())) {
                        finalCustomer.setCanEvaluation("1");
                        postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
                        ConversationDao.deleteEvaluationMessageByChannelId(context, conversation.getChannelId());
                    } else {
                        finalCustomer.setCanEvaluation(customerInfo.getCanEvaluation());
                    }
                    finalCustomer.setChatId(conversation.getChatId());
                    finalCustomer.setLoginId(getUserId());
                    finalCustomer.setChannelId(conversation.getChannelId());
                    ConversationDao.updateCustomerInfo(context, finalCustomer);
                }
            } else if (finalCustomer != null) {
                finalCustomer.setChatId(conversation.getChatId());
                finalCustomer.setLoginId(getUserId());
                finalCustomer.setChannelId(conversation.getChannelId());
                finalCustomer.setCanEvaluation("1");
                ConversationDao.addCustomerInfo(context, finalCustomer);
                postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);
            }

            if (postDelayedMsg) {
                postDelayedMessage(1001, 1000L, conversation.getChannelId());
            }
            removeQueue(key);
            }
        }

        /**
         * Queries by sub-channel id when present, otherwise by channel id. With no conversation or
         * channel id it returns, and the callback, and so handleChannelInfo, never runs.
         */
        public void doQueryChannelAndCustomerInfo(ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback handler) {
            if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 24137, new Class[]{ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (conversation == null || TextUtils.isEmpty(conversation.getChannelId())) {
                SuningLog.w(TAG, "");
                return;
            }

            ChannelAndCustomerInfoQueryProcessor queryProcessor = new ChannelAndCustomerInfoQueryProcessor(context, handler);
            if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                queryProcessor.queryChannelInfo(conversation.getChannelId(), userId);
            } else {
                queryProcessor.queryChannelInfo(conversation.getSubChannelId(), userId);
            }
        }
    }

    /**
     * Handles a "104" transfer: it reuses the stored channel and customer when both exist, and
     * otherwise queries the server. Either way it ends by inserting transfer messages. run sets
     * channelConversation and customerInfo before any query, and the callback reads them.
     */
    public class TransferTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MsgEntity message;
        private ConversationEntity conversation;
        private ConversationEntity channelConversation;
        private CustomerInfoEntity customerInfo;
        private ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback channelCallback = new ChannelAndCustomerInfoQueryProcessor.ChannelAndCustomerCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoaded(ChannelInfoEntity channelInfo, CustomerInfoEntity customer) {
                if (PatchProxy.proxy(new Object[]{channelInfo, customer}, this, changeQuickRedirect, false, 24143, new Class[]{ChannelInfoEntity.class, CustomerInfoEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.i(TAG, "" + channelInfo);
                SuningLog.i(TAG, "" + customer);
                // 通道信息
                if (channelInfo != null && customer != null) {
                    conversation.setSubChannelId(channelInfo.getSubChannelId());
                    conversation.setChannelId(channelInfo.getChannelId());
                    conversation.setChannelState(channelInfo.getDirect());
                    conversation.setContactName(channelInfo.getChannelName());
                    conversation.setContactUrl(channelInfo.getChannelLogo());
                    conversation.setCompanyID(channelInfo.getCompanyId());
                    conversation.setChannelType(channelInfo.getChannelType());
                    conversation.setChannelChildType(channelInfo.getChannelChildType());
                    conversation.setIntelligenceAssociate(channelInfo.getIntelligenceAssociate());
                    conversation.setChannelTitleAnim(channelInfo.getChannelTitleAnim());
                    conversation.setBusinessNavSwitch(channelInfo.getBusinessNavSwitch());
                    conversation.setChatId(message.getChatId());
                    conversation.setContactId(message.getFrom());
                    conversation.setContactNo(message.getFrom());
                    conversation.setContactType(ConversationUtils.convertChartType(channelInfo.getCompanyType()));
                    if (channelConversation != null) {
                        ConversationDao.updateConversation(context, conversation);
                    } else {
                        ConversationDao.addConversation(context, conversation, false);
                    }

                    // 用户信息
                    if (!TextUtils.isEmpty(customer.getCustomerCardImg())) {
                        customer.setCustomerCardImg(YunxinChatConfig.getInstance(context).getChatTimelyYunXinCustomerHeadImagPrefixUrl()
                                + customer.getCustomerCardImg());
                    }
                    customer.setChatId(message.getChatId());
                    customer.setLoginId(getUserId());
                    customer.setChannelId(conversation.getChannelId());
                    customer.setCanEvaluation("1");
                    // A stored customer is updated, keeping its old image when the new one is
                    // empty; a new one is saved. Either way canEvaluation becomes "1", evaluation
                    // messages are deleted and an event is posted.
                    if (customerInfo != null) {
                        if (TextUtils.isEmpty(customer.getCustomerCardImg())) {
                            //用旧头像，防止重置为空
                            customer.setCustomerCardImg(customerInfo.getCustomerCardImg());
                        }
                        ConversationDao.updateCustomerInfo(context, customer);
                    } else {
                        ConversationDao.saveCustomerInfo(context, customer);
                    }
                    ConversationDao.deleteEvaluationMessageByChannelId(context, conversation.getChannelId());
                    postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, conversation.getChannelId(), true);

                    if (!ConversationDao.existMessageByMsgId(context, message.getMsgId())) {
                        // 构造系统消息
                        showTransferMsg(conversation.getContactName(), conversation.getChannelId(),
                                conversation.getSubChannelId(), customer.getNickName(), customer.getCustomerCardImg());
                    }
                } else {
                    SuningLog.w(TAG, "");
                }
            }

            @Override
            public void onFailed(int code) {
                if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 24144, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.w(TAG, "" + code);
            }

        };

        public TransferTask(ConversationEntity conversation, MsgEntity message) {
            this.conversation = conversation;
            this.message = message;
        }

        /**
         * Needs both the conversation and the message. channelName here is the message content,
         * which also becomes the customer's nickname on the local path.
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24140, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (conversation == null || message == null) {
                SuningLog.w(TAG, "");
                return;
            }
            String channelName = message.getMsgContent();
            String userId = message.getFrom();
            String channelId = message.getChannelId();
            // 检查通道是否存在
            channelConversation = ConversationDao.queryConversationByChannelId2(context, channelId);
            // 检查用户是否存在
            customerInfo = ConversationDao.queryCustomerByUserId(context, channelId, userId);
            if (channelConversation != null && customerInfo != null) {
                channelConversation.setContactId(userId);
                channelConversation.setContactNo(userId);
                channelConversation.setChatId(conversation.getChatId());
                ConversationDao.updateConversationWithMsg(context, channelConversation);

                customerInfo.setLoginId(getUserId());
                customerInfo.setChannelId(conversation.getChannelId());
                customerInfo.setCanEvaluation("1");
                customerInfo.setChatId(conversation.getChatId());
                customerInfo.setNickName(channelName);
                ConversationDao.updateCustomerInfo(context, customerInfo);
                ConversationDao.deleteEvaluationMessageByChannelId(context, channelId);
                postAction(ImAction.ACTION_EVALUATION_STATUS_CHANGED, channelId, true);

                // 构造系统消息
                if (!ConversationDao.existMessageByMsgId(context, message.getMsgId())) {
                    showTransferMsg(channelConversation.getContactName(), channelId,
                            channelConversation.getSubChannelId(), channelName, customerInfo.getCustomerCardImg());
                }

            } else {
                // 请求通道接口
                new ChannelAndCustomerInfoQueryProcessor(context, channelCallback).queryChannelInfo(channelId, userId);
            }

            SuningLog.i(TAG, "");
        }

        /**
         * Inserts two messages with the triggering message's id. The first, stamped time plus 1,
         * is always stored but announced only when channelId equals the old channel id. The
         * second, stamped time plus 2, holds "channel:nick" text and is stored only when the chat
         * has no "211" message yet; otherwise it is flagged with existDbFlag 0. It is always
         * announced.
         */
        private void showTransferMsg(String channelName, String channelId, String subChannelId, String nickName, String url) {
            if (PatchProxy.proxy(new Object[]{channelName, channelId, subChannelId, nickName, url}, this, changeQuickRedirect, false, 24141, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // 插入系统消息
            SuningLog.i(TAG, "" + channelId + ":toChannelId " + ",channelName = " + channelName + " nickName = " + nickName);
            MsgEntity systemMsg = buildTransferMsg(channelId, subChannelId, "系统转移成功", message.getMsgTime() + 1, url, message.getMsgVersion());
            SuningLog.i(TAG, "" + systemMsg);
            persistAndNotify(systemMsg);

            if (channelId.equals(message.getOldChannelId())) {
                sendMessage(ImAction.ACTION_IN_NEW_MSG, systemMsg.getMsgId(), systemMsg);
            }
            // 插入Nick消息
            StringBuffer buffer = new StringBuffer();
            // Nick text examples: "Shop" and "Agent" give "Shop:Agent", a channel name of "null"
            // gives ":Agent", and an empty channel name gives "Agent".
            if (!TextUtils.isEmpty(channelName)) {
                buffer.append("null".equalsIgnoreCase(channelName) ? "" : channelName).append(":");
            }
            if (!TextUtils.isEmpty(nickName)) {
                buffer.append(nickName);
            }
            MsgEntity nickMsg = buildTransferMsg(channelId, subChannelId, buffer.append("").toString(), message.getMsgTime() + 2, url, message.getMsgVersion());
            SuningLog.i(TAG, "" + nickMsg);
            if (!ConversationDao.existMessageByChatIdAndType(context, nickMsg.getChatId(), "211")) {
                persistAndNotify(nickMsg);
            } else {
                nickMsg.setExistDbFlag(0);
            }
            sendMessage(ImAction.ACTION_IN_NEW_MSG, nickMsg.getMsgId(), nickMsg);
            postDelayedMessage(1001, 1000L, channelId);
        }

        /**
         * Copies the id, type and routing fields of the triggering message, so both transfer
         * messages share its message id and type; only the content, time, avatar and version
         * differ. Each is unread, status 3 and incoming (direction 1).
         */
        private MsgEntity buildTransferMsg(String channelId, String subChannelId, String content, long msgTime, String headUrl, long msgVersion) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channelId, subChannelId, content, new Long(msgTime), headUrl, new Long(msgVersion)}, this, changeQuickRedirect, false, 24142, new Class[]{String.class, String.class, String.class, Long.TYPE, String.class, Long.TYPE}, MsgEntity.class);
            if (proxy.isSupported) {
                return (MsgEntity) proxy.result;
            }
            MsgEntity msg = new MsgEntity();
            msg.setMsgId(message.getMsgId());
            msg.setChannelId(channelId);
            msg.setSubChannelId(subChannelId);
            msg.setChatId(message.getChatId());
            msg.setCompanyId(message.getCompanyId());
            msg.setContactNo(message.getContactNo());
            msg.setChatType(message.getChatType());
            msg.setDeviceType(message.getDeviceType());
            msg.setFrom(message.getFrom());
            msg.setTo(message.getTo());
            msg.setMsgContent(content);
            msg.setReadState(0);
            msg.setMsgStatus(3);
            msg.setMsgDirect(1);
            msg.setMsgTime(msgTime);
            msg.setMsgType(message.getMsgType());
            msg.setOldChannelId(message.getOldChannelId());
            msg.setMsgVersion(msgVersion);

            return msg;
        }
    }
}
