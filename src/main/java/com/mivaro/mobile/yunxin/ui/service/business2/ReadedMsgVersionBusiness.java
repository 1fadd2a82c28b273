/*
 * Handles read receipts for biz code 0040. onRequest takes a receipt pushed by the server and
 * parses msgVersion to a long. For chat type "1" it marks messages read in the local conversation
 * store; it then broadcasts a ReadMsgEvent with all the receipt fields on ImEventBus and schedules
 * an unread-count refresh. onResponse handles the server's reply to a receipt this client sent,
 * and writes the returned version to the conversation store only for retCode "1002" and chat type
 * "1". Both paths return early on a null packet, header or body.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReadMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.Map;

/**
 * 消息已读回执
 */
public class ReadedMsgVersionBusiness extends AbstractBusiness {
    /**
     * Patch redirect passed, together with a per-method number, to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReadedMsgVersionBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        // A supported proxy result means the patched body handled the packet, so this one returns
        // at once.
        if(PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24195,new Class[]{Packet.class},Void.TYPE).isSupported)return;
        SuningLog.w("ReadedMsgVersionBusiness", "_fun#request: packet = " + packet);
        if (packet == null) {
            SuningLog.w("ReadedMsgVersionBusiness", "_fun#request: packet is null");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            SuningLog.w("ReadedMsgVersionBusiness", "_fun#request: header or body is null");
            return;
        }

        // retCode is only logged here; the request path acts on the receipt whatever its value.
        String retCode = (String) getMapValue(body, "retCode");
        SuningLog.i("ReadedMsgVersionBusiness", "_fun#request: retCode = " + retCode);

        String msgId = (String) getMapValue(body, "msgId");
        String chatId = (String) getMapValue(body, "chatId");
        String chatType = (String) getMapValue(body, "chatType");
        String channelId = (String) getMapValue(body, "channelId");
        String msgVersion = (String) getMapValue(body, "msgVersion");
        String from = (String) getMapValue(body, "from");
        String fromAppCode = (String) getMapValue(body, "fromAppCode");
        String to = (String) getMapValue(body, "to");
        String toAppCode = (String) getMapValue(body, "toAppCode");
        String deviceType = (String) getMapValue(body, "deviceType");
        SuningLog.i("ReadedMsgVersionBusiness", "_fun#request: msgId = " + msgId
                + ",chatId = " + chatId
                + ",chatType = " + chatType
                + ",channelId = " + channelId
                + ",msgVersion = " + msgVersion
                + ",from = " + from
                + ",fromAppCode = " + fromAppCode
                + ",to = " + to
                + ",toAppCode = " + toAppCode
                + ",deviceType = " + deviceType);
        // msgVersion as a long. The same number goes to the database update and to the event, so
        // listeners and storage agree on which version was read.
        long existingMsgId = StringUtils2.safeParseLong(msgVersion);

        // Only chat type "1" updates stored read states; other types still emit the event and
        // trigger the refresh below.
        if ("1".equals(chatType)) {
            ConversationDao.updateMessageReadStateByMsgVersion(context, channelId, existingMsgId);
        }

        // msgId serves as the event id and is also set again as a field below.
        ReadMsgEvent imEvent = new ReadMsgEvent(ImAction.ACTION_IN_MSG_READ, msgId);
        imEvent.setChatType(chatType);
        imEvent.setFrom(from);
        imEvent.setChatId(chatId);
        imEvent.setChannelId(channelId);
        imEvent.setTo(to);
        imEvent.setFromAppCode(fromAppCode);
        imEvent.setToAppCode(toAppCode);
        imEvent.setMsgId(msgId);
        imEvent.setMsgVersion(existingMsgId);
        ImEventBus.getInstance().notifyEvent(imEvent);

        // The refresh needs the user service from the running chat service, so when no instance
        // exists the unread count is not recalculated here.
        if (YXBaseChatService.getInstance() != null) {
            TaskExecutor.execute(new UnreadNumNoticeRunnable(context, YXBaseChatService.getInstance().getUserService()));
        }
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if(PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24196,new Class[]{Packet.class},Void.TYPE).isSupported)return;
        SuningLog.w("ReadedMsgVersionBusiness", "_fun#response: packet = " + packet);
        if (packet == null) {
            SuningLog.w("ReadedMsgVersionBusiness", "_fun#response: packet is null");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            SuningLog.w("ReadedMsgVersionBusiness", "_fun#response: header or body is null");
            return;
        }

        // Unlike in onRequest, retCode decides here whether anything is stored.
        String retCode = (String) getMapValue(body, "retCode");
        SuningLog.i("ReadedMsgVersionBusiness", "_fun#response: retCode = " + retCode);

        String msgId = (String) getMapValue(body, "msgId");
        String chatId = (String) getMapValue(body, "chatId");
        String chatType = (String) getMapValue(body, "chatType");
        String channelId = (String) getMapValue(body, "channelId");
        String msgVersion = (String) getMapValue(body, "msgVersion");
        String from = (String) getMapValue(body, "from");
        String fromAppCode = (String) getMapValue(body, "fromAppCode");
        String to = (String) getMapValue(body, "to");
        String toAppCode = (String) getMapValue(body, "toAppCode");
        String deviceType = (String) getMapValue(body, "deviceType");
        SuningLog.i("ReadedMsgVersionBusiness", "_fun#response: msgId = " + msgId
                + ",chatId = " + chatId
                + ",chatType = " + chatType
                + ",channelId = " + channelId
                + ",msgVersion = " + msgVersion
                + ",from = " + from
                + ",fromAppCode = " + fromAppCode
                + ",to = " + to
                + ",toAppCode = " + toAppCode
                + ",deviceType = " + deviceType);
        // Example: retCode "1002", chatType "1" and msgVersion "42" store 42 for the channel.
        // retCode "1002" with chatType "2", or any other retCode, is only logged.
        if ("1002".equals(retCode)) {
            long existingMsgId = StringUtils2.safeParseLong(msgVersion);
            if ("1".equals(chatType)) {
                ConversationDao.updateMessageVersion(context, channelId, existingMsgId);
            }
        }
    }

    @Override
    public String getBizType() {
        // Biz code shared by incoming receipts and by the replies handled in onResponse.
        return "0040";
    }
}
