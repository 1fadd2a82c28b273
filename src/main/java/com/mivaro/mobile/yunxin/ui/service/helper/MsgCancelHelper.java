/*
 * Tracks message withdrawals that are still in flight, using a static map from the id of the
 * outgoing withdrawal message to the id of the message being withdrawn. sendCancelPacket stores
 * that pair and sends the packet. A later result step then consumes the pair: the send's failure
 * callback, sendCancelAndReport, sendCancelFailed or sendCancelReport. Each of these removes the
 * entry and posts a CancelMessageEvent on ImEventBus: with flag true from the two report methods,
 * which also mark the withdrawn message as type "229" in ConversationDao, and with flag false plus
 * an error text from the others.
 */
package com.mivaro.mobile.yunxin.ui.service.helper;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.CancelMessageEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.body.MsgBody;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.im.listener.TimeoutTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息撤回辅助类
 */
public class MsgCancelHelper {

    /**
     * 用于存放消息的id与撤回消息id的映射
     */
    private static ConcurrentHashMap<String, String> msgIdMap;

    /**
     * 缓存消息的id与撤回消息的id
     *
     * @param msgId
     * @param cancelMsgId
     */
    public static void putMsgIdMapping(String msgId, String cancelMsgId) {
        try {
            // An empty id on either side is dropped silently, so no entry ever maps from or to an
            // empty string.
            if (!TextUtils.isEmpty(msgId) && !TextUtils.isEmpty(cancelMsgId)) {
                if (msgIdMap == null) {
                    msgIdMap = new ConcurrentHashMap<>();
                }
                msgIdMap.put(msgId, cancelMsgId);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 移除消息的id与撤回消息的id
     *
     * @param msgId
     */
    public static void removeMsgIdMapping(String msgId) {
        try {
            // The containsKey guard only skips a needless call; removing an absent key changes
            // nothing either way.
            if (!TextUtils.isEmpty(msgId)
                    && msgIdMap != null
                    && msgIdMap.containsKey(msgId)) {
                msgIdMap.remove(msgId);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 是否缓存了消息对应的撤回id
     *
     * @param msgId
     * @return
     */
    public static boolean hasMsgIdMapping(String msgId) {
        try {
            if (!TextUtils.isEmpty(msgId)
                    && msgIdMap != null) {
                return msgIdMap.containsKey(msgId);
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * 获取消息对应的撤回id
     *
     * @param msgId
     * @return
     */
    public static String getMsgIdMapping(String msgId) {
        try {
            // A missing entry yields "" rather than null, and the failure callback tests exactly
            // that with TextUtils.isEmpty to decide whether a result was already handled.
            if (!TextUtils.isEmpty(msgId)
                    && msgIdMap != null
                    && msgIdMap.containsKey(msgId)) {
                return msgIdMap.get(msgId);
            }
        } catch (Exception e) {
            //ignore
        }
        return "";
    }

    /**
     * 发送撤回消息
     *
     * @param currentMsg
     * @param cancelMsg
     */
    public static void sendCancelPacket(final MsgEntity currentMsg, final MsgEntity cancelMsg) {
        // Both checks run before putMsgIdMapping, so a rejected call leaves no entry behind.
        if (currentMsg == null) {
            SuningLog.w("MsgCancelHelper", "_fun#sendCancelPacket:currentMsg is null");
            return;
        }
        if (cancelMsg == null) {
            SuningLog.w("MsgCancelHelper", "_fun#sendCancelPacket:cancelMsg is null");
            return;
        }
        Header header = ChatManager.buildHeader(currentMsg);
        MsgBody body = ChatManager.buildMsgBody(currentMsg);
        //缓存消息id与被撤回消息id的映射
        putMsgIdMapping(currentMsg.getMsgId(), cancelMsg.getMsgId());

        // The mapping is stored before the send so that whichever result step runs next can find
        // the withdrawn id.
        Packet packet = new Packet(header, body);
        ChatManager.getInstance().sendPacket(packet, new TimeoutTask(10000L) {

            @Override
            public void onFailure(String packetId, int errorCode) {
                // The entry doubles as a guard: if sendCancelAndReport, sendCancelFailed or
                // sendCancelReport already removed it, the lookup returns "" and no second event
                // is posted, so a callback firing after a success report stays silent.
                String cancelMsgId = getMsgIdMapping(currentMsg.getMsgId());
                if (!TextUtils.isEmpty(cancelMsgId)) {
                    removeMsgIdMapping(currentMsg.getMsgId());
                    CancelMessageEvent cancelEvent = new CancelMessageEvent(ImAction.ACTION_CANCEL_MESSAGE, cancelMsgId, false);
                    cancelEvent.setError("发送撤回消息超时");
                    ImEventBus.getInstance().notifyEvent(cancelEvent);
                }
            }

            // An acknowledgement settles nothing here; the outcome comes only from the result
            // methods or the failure callback.
            @Override
            public void onAck(String msgId) {
                //not do anything
            }
        });
    }

    /**
     * 发送撤回消息成功处理
     *
     * @param context
     * @param msgId
     */
    public static void sendCancelAndReport(Context context, String msgId) {
        // The lookup must come before removal, because removal discards the only link to the
        // withdrawn id; with no entry, "" is what reaches ConversationDao and the event.
        String cancelMsgId = getMsgIdMapping(msgId);
        removeMsgIdMapping(msgId);
        ConversationDao.updateMessageType(context, "229", cancelMsgId);
        ImEventBus.getInstance().notifyEvent(new CancelMessageEvent(ImAction.ACTION_CANCEL_MESSAGE, cancelMsgId, true));
    }

    /**
     * 发送撤回消息失败处理
     *
     * @param msgId
     * @param errorMsg
     */
    public static void sendCancelFailed(String msgId, String errorMsg) {
        String cancelMsgId = getMsgIdMapping(msgId);
        removeMsgIdMapping(msgId);
        // Like the other result paths, this event carries the looked-up withdrawn message id.
        CancelMessageEvent cancelEvent = new CancelMessageEvent(ImAction.ACTION_CANCEL_MESSAGE, cancelMsgId, false);
        cancelEvent.setError(errorMsg);
        ImEventBus.getInstance().notifyEvent(cancelEvent);
    }

    /**
     * 上报撤回消息结果
     *
     * @param context
     * @param msgId
     * @param cancelMsgId
     */
    public static void sendCancelReport(Context context, String msgId, String cancelMsgId) {
        // Here the withdrawn id comes from the caller, so this works even when no entry was
        // stored, and the removal still keeps a later failure callback from posting a second
        // event.
        removeMsgIdMapping(msgId);
        ConversationDao.updateMessageType(context, "229", cancelMsgId);
        ImEventBus.getInstance().notifyEvent(new CancelMessageEvent(ImAction.ACTION_CANCEL_MESSAGE, cancelMsgId, true));
    }
}
