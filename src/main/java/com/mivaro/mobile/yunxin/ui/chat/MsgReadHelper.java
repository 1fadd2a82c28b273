/*
 * Handles read receipts for chat messages. getMsgContent builds a JSON of message version and
 * formatted time, and sendReadMsg sends it as a type "151" message, either when a message arrives
 * or, on a worker thread, when a chat page opens and the stored read version is behind the newest
 * message. Receipts from the other side update the conversation's read time and are posted on
 * ImEventBus, and receipts from the user's own side store the read version. markReadFlags marks
 * cached sent messages read up to a given time. The public handlers are gated by
 * isMsgHasReadEnabled, which caches a remote switch in a static field.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 消息已读相关操作
 */

public class MsgReadHelper {
    /**
     * Handle passed to each PatchProxy check; a supported check replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MsgHasReadHelper";
    /**
     * 缓存已读的开关值
     */
    private static String cachedReadSwitch = "";

    /**
     * 收到新消息时发送已读通知
     */
    public static void sendReadNoticeWhenReceiveMsg(Context context, YXUserInfo userInfo, ConversationEntity conversationEntity, MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{context, userInfo, conversationEntity, msgEntity}, null, changeQuickRedirect, true, 22874, new Class[]{Context.class, YXUserInfo.class, ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG,"_fun#sendReadNoticeWhenReceiveMsg:userInfo="+userInfo
                        +",conversationEntity="+conversationEntity
                        +",msgEntity="+msgEntity);
        // Nothing is sent for a null message or when the switch is off. While disconnected the
        // receipt is skipped and not retried by this class.
        if (msgEntity == null || !isMsgHasReadEnabled(context)) {
            return;
        }
        //------im连接断了，不再发送已读消息
        if (ConnectionManager.getInstance() != null && ConnectionManager.getInstance().isConnected()) {
            // Only positive versions produce a receipt, built from this message's own version and
            // time.
            if (msgEntity.getMsgVersion() > 0) {
                String readMsgContent = getMsgContent(msgEntity.getMsgVersion(), msgEntity.getMsgTime());
                // Null user or conversation drops the receipt silently; sendReadMsg dereferences
                // both.
                if (userInfo != null && conversationEntity != null) {
                    sendReadMsg(readMsgContent, userInfo, conversationEntity);
                }
            }
        }else{
            SuningLog.i(TAG,"_fun#sendReadNoticeWhenReceiveMsg: connection un connected!");
        }
    }

    /**
     * 进入聊天窗口时发已读通知
     */
    public static void sendReadNoticeWhenGoPage(Context context, YXUserInfo userInfo, ConversationEntity conversationEntity) {
        if (PatchProxy.proxy(new Object[]{context, userInfo, conversationEntity}, null, changeQuickRedirect, true, 22875, new Class[]{Context.class, YXUserInfo.class, ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMsgHasReadEnabled(context)) {
            return;
        }
        //------im连接断了，不再发送已读消息
        if (ConnectionManager.getInstance() != null && ConnectionManager.getInstance().isConnected()) {
            // The database reads run on TaskExecutor so the caller is not blocked. The switch and
            // connection checks happen on the calling thread, and the null checks only inside the
            // task.
            TaskExecutor.execute(new Runnable(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22885, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.i(TAG,"_fun#sendReadNoticeWhenGoPage:userInfo="+userInfo
                            +",conversationEntity="+conversationEntity);
                    if (userInfo == null || conversationEntity == null) {
                        return;
                    }
                    // Version text stored by receiveSelfReadMsg for this channel; empty means none
                    // recorded.
                    String msgVersion = ConversationDao.queryReadMsgVersion(context, conversationEntity.getChannelId());
                    MsgEntity lastMsg = ConversationDao.queryLastMsg(context, conversationEntity.getChannelId());
                    if (lastMsg == null) {
                        return;
                    }
                    long lastMsgVersion = lastMsg.getMsgVersion();
                    // The receipt always names the newest message, not the stored version.
                    String readMsgContent = getMsgContent(lastMsg.getMsgVersion(), lastMsg.getMsgTime());
                    // Example with a last version of 7: stored "" sends, stored "5" sends, stored
                    // "7" or "9" does not. A last version of 0 or less never sends.
                    if (TextUtils.isEmpty(msgVersion) && lastMsgVersion > 0) {//未发送已读，就发一次
                        sendReadMsg(readMsgContent, userInfo, conversationEntity);
                    } else {
                        if (!TextUtils.isEmpty(msgVersion) && lastMsgVersion > 0
                                && StringUtils2.safeParseLong(msgVersion) < lastMsgVersion) {//上次存储的已读版本小于最新消息版本时才发送
                            sendReadMsg(readMsgContent, userInfo, conversationEntity);
                        }
                    }
                }
            });
        }else{
            SuningLog.i(TAG,"_fun#sendReadNoticeWhenGoPage: connection un connected!");
        }
    }

    /**
     *  收到他方已读通知
     */
    public static void receiveOtherReadMsg(Context context, MsgEntity localMsgEntity) {
        if (PatchProxy.proxy(new Object[]{context, localMsgEntity}, null, changeQuickRedirect, true, 22876, new Class[]{Context.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG,"_fun#receiveOtherReadMsg:msgEntity="+localMsgEntity);
        if (!isMsgHasReadEnabled(context)) {
            return;
        }
        //解析接收消息，更新会话表
        if (localMsgEntity != null) {
            try {
                String msgContent = localMsgEntity.getMsgContent();
                // The body must be JSON with a msgTime string in the pattern below. A malformed
                // body only logs in the catch, and the event is still posted.
                JSONObject contentJson = new JSONObject(msgContent);
                String msgTime = contentJson.optString("msgTime");
                if (!TextUtils.isEmpty(msgTime)) {
                    long msgTimeLong = DataUtils.parseDateTime(msgTime, "yyyy-MM-dd HH:mm:ss SSS");
                    // The entity's own msgTime is overwritten with the read time before the event
                    // is posted, so listeners get the time up to which the other side has read.
                    localMsgEntity.setMsgTime(msgTimeLong);
                    ConversationDao.updateReadMsgTime(context, msgTimeLong, localMsgEntity.getChannelId());//更新已读的最晚一条消息时间
                }
            } catch (Exception e) {
                SuningLog.e(TAG,"_fun#receiveOtherReadMsg: ex="+e);
            }
        }

        // Needed because a null entity only skips the parsing block above instead of returning.
        if (localMsgEntity == null) {
            return;
        }
        ReceiveMsgEvent receiveMsgEvent = new ReceiveMsgEvent(ImAction.ACTION_IN_READ_MSG, localMsgEntity.getMsgId());
        receiveMsgEvent.setMsgEntity(localMsgEntity);
        receiveMsgEvent.setChatType(localMsgEntity.getChatType());
        ImEventBus.getInstance().notifyEvent(receiveMsgEvent);
    }

    /**
     * 更新消息表已读状态(聊天记录界面界面之外)
     */
    public static void receiveMsgUpdateReadStateInDB(Context context, MsgEntity newMsg) {
        if (PatchProxy.proxy(new Object[]{context, newMsg}, null, changeQuickRedirect, true, 22877, new Class[]{Context.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG,"_fun#receiveMsgUpdateReadStateInDB:msgEntity = " + newMsg);
        if (!isMsgHasReadEnabled(context)) {
            return;
        }
        if (newMsg == null) {
            return;
        }
        // Only direction 1 messages of a type accepted by isReadNoticeType set the conversation's
        // read time, using the new message's own time; every other message leaves the table
        // unchanged.
        if (1 == newMsg.getMsgDirect()) {
            if (isReadNoticeType(newMsg.getMsgType())) {
                try {
                    ConversationDao.updateReadMsgTime(context, newMsg.getMsgTime(), newMsg.getChannelId());//收到新消息更新已读最后一条时间
                } catch (Exception e) {
                    SuningLog.e(TAG,"_fun#receiveMsgUpdateReadStateInDB: ex="+e);
                }
            }
        }
    }

    /**
     * 更新消息表已读状态(聊天记录界面)
     */
    public static void updateReadStateInChatList(Context context, List<MsgEntity> msgList, MsgEntity newMsg) {
        if (PatchProxy.proxy(new Object[]{context, msgList, newMsg}, null, changeQuickRedirect, true, 22878, new Class[]{Context.class, List.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same direction and type filter as receiveMsgUpdateReadStateInDB, but applied to the
        // in-memory list; the switch and null checks happen inside markReadFlags.
        if (1 == newMsg.getMsgDirect()) {
            if (isReadNoticeType(newMsg.getMsgType())) {
                markReadFlags(context, msgList, newMsg);
            }
        }
    }

    public static void receiveSelfReadMsg(Context context, String channelId, String msgContent) {
        if (PatchProxy.proxy(new Object[]{context, channelId, msgContent}, null, changeQuickRedirect, true, 22879, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMsgHasReadEnabled(context)) {
            return;
        }
        SuningLog.i(TAG,"_fun#receiveSelfReadMsg:channelId="+channelId+",msgContent="+msgContent);
        //解析接收消息，更新会话表
        try {
            JSONObject jo = new JSONObject(msgContent);
            // optString gives "" when the key is missing, and that value is passed to
            // updateReadMsgVersion as is; an empty stored version makes sendReadNoticeWhenGoPage
            // treat the channel as having no receipt.
            String msgVsn = jo.optString("msgVersion");
            ConversationDao.updateReadMsgVersion(context, channelId, msgVsn);
        } catch (Exception e) {
            SuningLog.e(TAG,"_fun#receiveSelfReadMsg: ex="+e);
        }

    }

    /**
     * 发送已读通知
     */
    private static void sendReadMsg(String content, YXUserInfo userInfo, ConversationEntity conversationEntity) {
        if (PatchProxy.proxy(new Object[]{content, userInfo, conversationEntity}, null, changeQuickRedirect, true, 22880, new Class[]{String.class, YXUserInfo.class, ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(TAG,"_fun#sendReadMsg:content="+content);
        // Builds a direction 0 message from the current user to the conversation's contact, with
        // status 1, chat type "1", type "151" and the JSON content, then hands it to
        // ChatManager.sendPacketSilently.
        MsgEntity newMsgEntity = new MsgEntity();
        newMsgEntity.setMsgDirect(0);
        newMsgEntity.setMsgTime(DataUtils.getCurrentTimeMillis());
        newMsgEntity.setMsgStatus(1);
        newMsgEntity.setChatType("1");
        newMsgEntity.setFrom(userInfo.custNum);
        newMsgEntity.setTo(conversationEntity.getContactId());
        newMsgEntity.setChatId(conversationEntity.getChatId());
        newMsgEntity.setMsgHeaderUrl(userInfo.headImageUrl);
        newMsgEntity.setCompanyId(conversationEntity.getCompanyID());
        newMsgEntity.setAppCode("SNYT");
        newMsgEntity.setMsgType("151");
        newMsgEntity.setChannelId(conversationEntity.getChannelId());
        newMsgEntity.setMsgContent(content);
        ChatManager.getInstance().sendPacketSilently(newMsgEntity);
    }

    private static String getMsgContent(long msgVersion, long msgTime) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(msgVersion), new Long(msgTime)}, null, changeQuickRedirect, true, 22881, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Example: version 42 produces {"msgVersion":42,"msgTime":...}, where msgTime holds
        // DataUtils.formatDateTime of the time. On an exception it logs and returns null, and
        // callers pass that null on to sendReadMsg unchanged.
        try {
            JSONObject obj = new JSONObject();
            obj.put("msgVersion", msgVersion);
            obj.put("msgTime", DataUtils.formatDateTime(msgTime));
            return obj.toString();
        } catch (Exception e) {
            SuningLog.e(TAG,"_fun#getMsgContent:"+e);
            return null;
        }
    }

    /**
     * 更新消息界面本地缓存已读状态
     */
    public static void markReadFlags(Context context, List<MsgEntity> msgList, MsgEntity newMsg) {
        if (PatchProxy.proxy(new Object[]{context, msgList, newMsg}, null, changeQuickRedirect, true, 22882, new Class[]{Context.class, List.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isMsgHasReadEnabled(context)) {
            return;
        }
        if (newMsg == null || msgList == null || msgList.isEmpty()) {
            return;
        }
        // Changes the cached entities in place, and the caller must refresh any view. Only
        // direction 0 entries are touched, the value sendReadMsg gives to messages it sends.
        // Example: with newMsg at 1000, entries at 900 and 1000 get readFlag 1 and one at 1100
        // does not.
        for (MsgEntity msgEntity : msgList) {
            if (msgEntity != null && msgEntity.getMsgDirect() == 0) {
                if (msgEntity.getMsgTime() <= newMsg.getMsgTime()) {
                    msgEntity.setReadFlag(1);
                }
            }
        }
    }

    /**
     * 开关控制
     */
    public static boolean isMsgHasReadEnabled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 22883, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null context counts as enabled and leaves the cache unset.
        if (context == null) {
            return true;
        }
        // Once a non-empty value is cached it is reused for the rest of the process, so later
        // switch changes are not picked up; an empty value is fetched again on the next call.
        if (!TextUtils.isEmpty(cachedReadSwitch)) {
            return "1".equals(cachedReadSwitch);
        }
        try {
            // Default is "1"; any other value turns the feature off. If this call throws, the
            // cache is not assigned and the feature counts as enabled.
            cachedReadSwitch = SwitchManager.getInstance(context).getSwitchValue("isNeedMsgHasRead", "1");
            SuningLog.i(TAG,"_fun#isNeedMsgHasRead: isNeedMsgHasRead = " + cachedReadSwitch);
            return "1".equals(cachedReadSwitch);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 需要处理已读状态的消息类型
     */
    private static boolean isReadNoticeType(String msgType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msgType}, null, changeQuickRedirect, true, 22884, new Class[]{String.class}, Boolean.TYPE);
        // Exact string match against ten types; null or any other value gives false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : "128".equals(msgType)
                || "140".equals(msgType)
                || "311".equals(msgType)
                || "100".equals(msgType)
                || "101".equals(msgType)
                || "105".equals(msgType)
                || "121".equals(msgType)
                || "122".equals(msgType)
                || "131".equals(msgType)
                || "1000".equals(msgType);
    }
}
