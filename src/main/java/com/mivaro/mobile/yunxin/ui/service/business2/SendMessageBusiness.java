/*
 * Handles the server's reply to an outgoing chat message. onResponse reads the packet header and
 * body and branches on the body's status code. Each branch writes the send status and time through
 * ConversationDao and announces the change on ImEventBus. Codes 20001 and 20003 mark the message
 * with status 3, may record a sensitive-word tip, and ask the 0005 handler to pull messages. Code
 * 20004 stores status 5 plus a notice message, and any other code stores status 2 and logs the
 * failure. After a 20001 reply, a template-based auto reply may be inserted locally as two
 * new-message events.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryTemplateProcessor;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConversationAvailableEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SensitiveWordEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 * 消息发送
 */
public class SendMessageBusiness extends AbstractBusiness {
    /**
     * Patch redirect slot read by every PatchProxy.proxy check below; when a check reports
     * isSupported, the method returns at once and an installed patch supplies the behaviour.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化
     *
     * @param context context
     */
    public SendMessageBusiness(Context context) {
        super(context);
    }

    /**
     * Key this handler is registered under; handlers are looked up by such keys, as
     * findServiceByBiz("0005") does further down.
     */
    @Override
    public String getBizType() {
        return "0001";
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(final Packet<Map<String, ?>> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 24200, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null packet, header or body is logged and dropped, so no status is written and no
        // event fires.
        if (response == null) {
            SuningLog.w("SendMessageBusiness", "");
            return;
        }

        Header header = response.getHead();
        Map<String, ?> body = response.getBody();

        if (body == null || header == null) {
            SuningLog.w("SendMessageBusiness", "");
            return;
        }

        // The header id serves as the message id for every database row and event touched below.
        String msgId = header.getId();
        String statusCode = (String) body.get("");
        String chatType = (String) body.get("chatType");

        SuningLog.i("SendMessageBusiness", "" + response.toString());

        // True when MsgCancelHelper holds a mapping for this id. Such messages get no status event
        // from the 20001 or failure branches. For chat types other than 3 and 2, the cancel helper
        // runs in place of the database update.
        boolean isCancelReport = MsgCancelHelper.hasMsgIdMapping(msgId);

        // One status event is built up front and completed by whichever branch runs: msgStatus 3
        // on the 20001 and 20003 paths, 5 for 20004 and 2 on failure.
        final SendMsgEvent stateEvent = new SendMsgEvent(ImAction.ACTION_OUT_MSG_STATUS_CHANGED, msgId);
        stateEvent.setChatType(chatType);
        long msgTime = DataUtils.parseTimestampMillis(header.getDate());
        stateEvent.setMsgTime(msgTime);
        if ("20001".equals(statusCode)) {
            SuningLog.i("SendMessageBusiness", "_fun#response:send message success");

            // A flag of "1" with non-empty sensitiveContent takes the tip path; saveSensitiveTip
            // posts the tip event and returns that content so it can be stored with the status.
            Object sensitiveFlag = body.get("sensitiveFlag");
            if ("1".equals(sensitiveFlag) && !TextUtils.isEmpty((String) body.get("sensitiveContent"))) {
                final SensitiveWordEvent sensitiveWordEvent = new SensitiveWordEvent(ImAction.ACTION_SENSITIVE, header.getId());
                String tips = saveSensitiveTip(sensitiveWordEvent, body, msgId);
                handleSendStatusWithTips(header, body, stateEvent, chatType, msgTime, msgId, isCancelReport, tips);
            } else {
                handleSendStatus(header, body, stateEvent, chatType, msgTime, msgId, isCancelReport);
            }

            // The event fires after the database writes in the handleSendStatus methods, so
            // listeners reading the row see the updated state.
            if (!isCancelReport) {
                ImEventBus.getInstance().notifyEvent(stateEvent);
            }

            // The chat service or the 0005 handler may be absent; then nothing is pulled.
            if (YXBaseChatService.getInstance() != null) {
                MessageNoticeBusiness messageNoticeBusiness = (MessageNoticeBusiness)
                        YXBaseChatService.getInstance().findServiceByBiz("0005");
                if (messageNoticeBusiness != null) {
                    messageNoticeBusiness.pullMessage();
                }
            }

            //自动回复逻辑
            if ("".equals(header.getTappCode())) {
                // Auto reply is tried only when the header's tapp code passes the check above and
                // the body carries non-empty msgContent; contactId names the conversation.
                String msgContent = (String) body.get("msgContent");
                if (!TextUtils.isEmpty(msgContent)) {
                    sendAutoReplyIfDue(msgTime, (String) body.get("contactId"), msgContent);
                }
            }
        } else if ("20004".equals(statusCode)) { //敏感词提示
            // sensitiveData holds a tips template with the placeholder XXX under sensitiveTips and
            // the word list under sensitiveSet.
            Map<String, ?> sensitiveData = null;
            sensitiveData = (Map<String, ?>) body.get("sensitiveData");
            // Any exception in this block, such as a missing sensitiveData map or a non-string
            // value, is printed and the rest of the response is dropped.
            try {
                String sensitiveTips = (String) sensitiveData.get("sensitiveTips");
                ArrayList<String> sensitiveSetBytes = (ArrayList<String>) sensitiveData.get("sensitiveSet");
                String sensitiveWords = null;
                // Without a sensitiveSet list nothing is written and no event fires.
                if (sensitiveSetBytes != null) {
                    int size = sensitiveSetBytes.size();
                    StringBuilder sensitiveSet = new StringBuilder();
                    // Each non-null word is wrapped in double quotes and null entries are skipped.
                    // For example, ["foo"] gives "\"foo\"", and tips "remove XXX" becomes remove
                    // "foo".
                    for (int i = 0; i < size; i++) {
                        if (sensitiveSetBytes.get(i) != null) {
                            sensitiveSet.append("\"").append(sensitiveSetBytes.get(i)).append("\"");
                            if (i != size - 1) {
                                sensitiveSet.append("");
                            }
                        }
                    }
                    sensitiveWords = sensitiveSet.toString();
                    sensitiveTips = sensitiveTips.replace("XXX", sensitiveWords);
                    // The status 5 event goes out before saveSensitiveNotice writes the rows.
                    if (!isCancelReport) {
                        stateEvent.setMsgStatus(5);
                        ImEventBus.getInstance().notifyEvent(stateEvent);
                    }

                    saveSensitiveNotice(header, body, chatType, msgTime, sensitiveTips, sensitiveWords);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("20003".equals(statusCode)) {
            SuningLog.i("SendMessageBusiness", "_fun#response:send message success and conversation invalid");
            // For a cancel-mapped message, sendCancelAndReport is the only action in this branch.
            if (isCancelReport) {
                MsgCancelHelper.sendCancelAndReport(context, msgId);
            } else {
                stateEvent.setMsgStatus(3);
                Object sensitiveFlag = body.get("sensitiveFlag");
                if ("1".equals(sensitiveFlag) && !TextUtils.isEmpty((String) body.get("sensitiveContent"))) {
                    final SensitiveWordEvent sensitiveWordEvent = new SensitiveWordEvent(ImAction.ACTION_SENSITIVE, header.getId());
                    String tips = saveSensitiveTip(sensitiveWordEvent, body, msgId);
                    ConversationDao.updateMessageSendStatusTimeAndContent(context, 3, msgTime, header.getId(), tips);
                } else {
                    ConversationDao.updateMessageSendStatusAndTime(context, 3, msgTime, header.getId());
                }
                ImEventBus.getInstance().notifyEvent(stateEvent);
                String newChannelGroup = (String) body.get("newAChannelGroup");
                String channelId = (String) body.get("channelId");
                String chatId = (String) body.get("chatId");
                String code = (String) body.get("msgType");
                SuningLog.i("SendMessageBusiness", "_fun#response:send message success and conversation invalid channelId = " + channelId + " chatId = " + chatId + " msgType = " + code);
                ConversationAvailableEvent event = new ConversationAvailableEvent(ImAction.ACTION_CONVERSATION_AVAIABLE, header.getId());
                // With no newAChannelGroup, channelId is the channel and the sub-channel is empty.
                // Otherwise the group becomes the channel and channelId the sub-channel, so group
                // G with channelId C gives channel G, sub-channel C.
                if (TextUtils.isEmpty(newChannelGroup) || newChannelGroup == null) {
                    event.setChannelId(channelId);
                    event.setSubChannelId("");
                } else {
                    event.setChannelId(newChannelGroup);
                    event.setSubChannelId(channelId);
                }
                event.setChatId(chatId);
                event.setMsgType(code);
                // Posted after the status event, so listeners learn the message was sent before
                // they get the channel data.
                ImEventBus.getInstance().notifyEvent(event);

                if (YXBaseChatService.getInstance() != null) {
                    MessageNoticeBusiness messageNoticeBusiness = (MessageNoticeBusiness)
                            YXBaseChatService.getInstance().findServiceByBiz("0005");
                    if (messageNoticeBusiness != null) {
                        messageNoticeBusiness.pullMessage();
                    }
                }
            }
        } else {
            SuningLog.i("SendMessageBusiness", "_fun#response:send message failed");
            // Any code other than 20001, 20003 and 20004 is a failure and is written as status 2.
            stateEvent.setMsgStatus(2);
            // Types 3 and 2 update the point and group tables respectively, plus the
            // conversation's last-message row keyed by contactId. Other types go to the generic
            // table, or to sendCancelFailed for cancel-mapped messages.
            if ("3".equals(chatType)) {
                String contactId = (String) body.get("contactId");
                stateEvent.setContactId(contactId);
                ConversationDao.updatePointMessageSendStatusAndTime(context, 2, msgTime, header.getId());
                ConversationDao.updateLastMsgTimeAndState(context, contactId, 2, msgTime, header.getId());
            } else if ("2".equals(chatType)) {
                String contactId = (String) body.get("contactId");
                stateEvent.setContactId(contactId);
                ConversationDao.updateGroupMessageSendStatusAndTime(context, 2, msgTime, header.getId());
                ConversationDao.updateLastMsgTimeAndState(context, contactId, 2, msgTime, header.getId());
            } else {
                if (isCancelReport) {
                    MsgCancelHelper.sendCancelFailed(msgId, "消息发送失败");
                } else {
                    ConversationDao.updateMessageSendStatusAndTime(context, 2, msgTime, header.getId());
                }
            }

            if (!isCancelReport) {
                ImEventBus.getInstance().notifyEvent(stateEvent);
            }
            // The raw status code is attached to the failure statistics entry.
            LogStatisticsUtils.getInstance(context).logFail(context, "", "", LogStatisticsUtils.buildTag("appsocket", ""), "" + statusCode, getClass());
        }
    }

    /**
     * Fills the event with channelId, the body's sensitiveContent as tips and the given msgId,
     * then posts it and returns those tips. The tips always come from the body, even when the
     * caller built its own text, as saveSensitiveNotice does.
     */
    private String saveSensitiveTip(SensitiveWordEvent sensitiveWordEvent, final Map<String, ?> body, String msgId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sensitiveWordEvent, body, msgId}, this, changeQuickRedirect, false, 24201, new Class[]{SensitiveWordEvent.class, Map.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String tips = (String) body.get("sensitiveContent");
        sensitiveWordEvent.setChannelId((String) body.get("channelId"));
        sensitiveWordEvent.setTips(tips);
        sensitiveWordEvent.setMsgId(msgId);
        ImEventBus.getInstance().notifyEvent(sensitiveWordEvent);
        return tips;
    }

    private void sendAutoReplyIfDue(long msgTime, String contactNo, String content) {
        if (PatchProxy.proxy(new Object[]{new Long(msgTime), contactNo, content}, this, changeQuickRedirect, false, 24202, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        //查询30分钟内的消息
        long time = 1800000L;
        // The window is 1800000 ms = 30 × 60 × 1000. Any count other than 0 skips the reply.
        int pointMessageCount = ConversationDao.queryPointMessage(context, contactNo, "", msgTime, time);
        if (pointMessageCount == 0) {
            sendAutoReplyMessages(msgTime, contactNo, content);
        }
    }

    private void sendAutoReplyMessages(final long msgTime, final String contactNo, final String content) {
        if (PatchProxy.proxy(new Object[]{new Long(msgTime), contactNo, content}, this, changeQuickRedirect, false, 24203, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without user info there is no custNum to query a template with, so no reply is made.
        if (getUserInfo() == null) {
            return;
        }
        QueryTemplateProcessor.TemplateCallback callback = new QueryTemplateProcessor.TemplateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 24208, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty template result inserts nothing.
                if (TextUtils.isEmpty(url)) {
                    //拼接模板内容失败
                    return;
                }
                //拼接模板内容
                url = url + "";
                //插入自动回复消息
                MsgEntity entity = new MsgEntity();
                entity.setMsgType("100");
                entity.setMsgDirect(1);
                entity.setChatType("3");
                entity.setMsgContent(content);
                // The reply takes msgTime + 1 and the template msgTime + 2, so both sort after the
                // sent message and in that order; a send at 1000 gives 1001 and 1002.
                entity.setMsgTime(msgTime + 1);
                entity.setContactNo(contactNo);
                // Each entity is inserted, its conversation's last message is updated with a count
                // argument of 1, and then it is dispatched as ACTION_IN_NEW_MSG.
                ConversationDao.insertPointMessage(context, entity);
                ConversationDao.updateLastMsgAndUnreadCount(context, entity, 1);
                dispatchMessage(ImAction.ACTION_IN_NEW_MSG, entity.getMsgId(), entity);

                //插入模板消息
                MsgEntity entity2 = new MsgEntity();
                entity2.setMsgType("302");
                entity2.setMsgDirect(1);
                entity2.setChatType("3");
                // The second message carries the returned template URL rather than the sent
                // content.
                entity2.setMsgContent(url);
                entity2.setMsgTime(msgTime + 2);
                entity2.setContactNo(contactNo);
                ConversationDao.insertPointMessage(context, entity2);
                ConversationDao.updateLastMsgAndUnreadCount(context, entity2, 1);
                dispatchMessage(ImAction.ACTION_IN_NEW_MSG, entity2.getMsgId(), entity2);

            }
        };

        QueryTemplateProcessor processor = new QueryTemplateProcessor(context, callback);
        processor.queryTemplate(getUserInfo().custNum);
    }

    /**
     * Wraps an entity in a ReceiveMsgEvent with the given action and the entity's chat type, and
     * posts it on ImEventBus.
     */
    private void dispatchMessage(ImAction action, String msgId, MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{action, msgId, msg}, this, changeQuickRedirect, false, 24204, new Class[]{ImAction.class, String.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        ReceiveMsgEvent receiveMsgEvent = new ReceiveMsgEvent(action, msgId);
        receiveMsgEvent.setMsgEntity(msg);
        receiveMsgEvent.setChatType(msg.getChatType());
        ImEventBus.getInstance().notifyEvent(receiveMsgEvent);
    }

    /**
     * Writes status 3 for a reply without a tip. Chat type 3 keys the conversation by contactId
     * and type 2 by chatId. Any other type updates the generic table, or runs sendCancelAndReport
     * for cancel-mapped messages.
     */
    private void handleSendStatus(Header header, final Map<String, ?> body, SendMsgEvent stateEvent,
                                  String chatType, long msgTime, String msgId, boolean isCancelReport) {
        if (PatchProxy.proxy(new Object[]{header, body, stateEvent, chatType, new Long(msgTime), msgId, new Byte(isCancelReport ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24205, new Class[]{Header.class, Map.class, SendMsgEvent.class, String.class, Long.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        stateEvent.setMsgStatus(3);
        if ("3".equals(chatType)) {
            String contactId = (String) body.get("contactId");
            stateEvent.setContactId(contactId);
            ConversationDao.updatePointMessageSendStatusAndTime(context, 3, msgTime, header.getId());
            ConversationDao.updateLastMsgTimeAndState(context, contactId, 3, msgTime, header.getId());
        } else if ("2".equals(chatType)) {
            String contactId = (String) body.get("chatId");
            stateEvent.setContactId(contactId);
            ConversationDao.updateGroupMessageSendStatusAndTime(context, 3, msgTime, header.getId());
            ConversationDao.updateLastMsgTimeAndState(context, contactId, 3, msgTime, header.getId());
        } else {
            if (isCancelReport) {
                MsgCancelHelper.sendCancelAndReport(context, msgId);
            } else {
                ConversationDao.updateMessageSendStatusAndTime(context, 3, msgTime, header.getId());
            }
        }
    }

    /**
     * Same branching as handleSendStatus, but it also stores the tip. The group table gets tips as
     * content, the generic table gets status 5 with tips, and the type 3 path writes no tip.
     */
    private void handleSendStatusWithTips(Header header, final Map<String, ?> body, SendMsgEvent stateEvent,
                                          String chatType, long msgTime, String msgId, boolean isCancelReport, String tips) {
        if (PatchProxy.proxy(new Object[]{header, body, stateEvent, chatType, new Long(msgTime), msgId, new Byte(isCancelReport ? (byte) 1 : (byte) 0), tips}, this, changeQuickRedirect, false, 24206, new Class[]{Header.class, Map.class, SendMsgEvent.class, String.class, Long.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        stateEvent.setMsgStatus(3);
        if ("3".equals(chatType)) {
            String contactId = (String) body.get("contactId");
            stateEvent.setContactId(contactId);
            ConversationDao.updatePointMessageSendStatusAndTime(context, 3, msgTime, header.getId());
            ConversationDao.updateLastMsgTimeAndState(context, contactId, 3, msgTime, header.getId());
        } else if ("2".equals(chatType)) {
            String contactId = (String) body.get("chatId");
            stateEvent.setContactId(contactId);
            ConversationDao.updateGroupMessageSendStatusAndContent(context, 3, msgTime, header.getId(), tips);
            ConversationDao.updateLastMsgTimeAndState(context, contactId, 3, msgTime, header.getId());
        } else {
            if (isCancelReport) {
                MsgCancelHelper.sendCancelAndReport(context, msgId);
            } else {
                ConversationDao.updateMessageSendStatusTimeAndContent(context, 5, msgTime, header.getId(), tips);
            }
        }
    }

    /**
     * Marks the original message with status 5, in the point table for chat type 3 and the generic
     * table otherwise. The quoted words become the conversation's last content, and a separate
     * notice message is inserted.
     */
    private void saveSensitiveNotice(Header header, final Map<String, ?> body, String chatType, long msgTime, String content, String sensitiveWords) {
        String newChannelGroup;
        String channelId;
        String contactId;
        if (PatchProxy.proxy(new Object[]{header, body, chatType, new Long(msgTime), content, sensitiveWords}, this, changeQuickRedirect, false, 24207, new Class[]{Header.class, Map.class, String.class, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        newChannelGroup = (String) body.get("newAChannelGroup");
        channelId = (String) body.get("channelId");
        contactId = (String) body.get("contactId");

        if ("3".equals(chatType)) {
            ConversationDao.updatePointMessageSendStatusAndTime(context, 5, msgTime, header.getId());
        } else {
            ConversationDao.updateMessageSendStatusAndTime(context, 5, msgTime, header.getId());
        }

        ConversationDao.updateLastMsgTimeStateAndContent(context, contactId, 5, msgTime, header.getId(), sensitiveWords);

        MsgEntity msgEntity = new MsgEntity();
        // The notice reuses the header id and takes msgTime + 1, type 5001, the filled tips as
        // content and the quoted words as content1.
        msgEntity.setMsgId(header.getId());
        msgEntity.setMsgDirect(0);
        msgEntity.setMsgTime(msgTime + 1);
        msgEntity.setMsgStatus(3);
        msgEntity.setChatType(chatType);
        msgEntity.setTo(contactId);
        // Same channel split as the 20003 branch: an empty group leaves channelId as the channel
        // with an empty sub-channel.
        if (TextUtils.isEmpty(newChannelGroup)) {
            msgEntity.setChannelId(channelId);
            msgEntity.setSubChannelId("");
        } else {
            msgEntity.setChannelId(newChannelGroup);
            msgEntity.setSubChannelId(channelId);
        }
        msgEntity.setMsgType("5001");
        msgEntity.setMsgContent(content);
        msgEntity.setMsgContent1(sensitiveWords);
        ConversationDao.insertMessage(context, msgEntity);

        // A type 1 tip event follows the insert; its tips come from the body's sensitiveContent,
        // not from the filled text.
        final SensitiveWordEvent sensitiveWordEvent = new SensitiveWordEvent(ImAction.ACTION_SENSITIVE, header.getId());
        sensitiveWordEvent.setType(1);
        saveSensitiveTip(sensitiveWordEvent, body, msgEntity.getMsgId());
    }
}
