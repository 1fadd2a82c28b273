/*
 * Sends outgoing chat messages as packets over the socket connection, uploading media files first
 * when needed, and keeps a queue of failed packets so they can be sent again. The public send
 * methods may first record the message in the local conversation store through updateConversation.
 * They then either go through uploadMedia, whose callbacks store the uploaded URL in msgContent1
 * and then send, or call sendPacketWithCallback directly. sendPacket tries the socket write,
 * queues eligible failures in pendingPackets, may start a reconnect, and passes the packet to
 * SendMessageMonitor through dispatchPacket. Status and upload progress changes are published as
 * events on ImEventBus.
 */
package com.mivaro.mobile.yunxin.ui.service.im.chat;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.FileUploadTask;
import com.mivaro.mobile.yunxin.ui.network.processor.UploadFileProcessor;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImProgressEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.body.MsgBody;
import com.mivaro.mobile.yunxin.ui.service.im.body.ReadedMsgVersionBody;
import com.mivaro.mobile.yunxin.ui.service.im.listener.TimeoutTask;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * A lazily created singleton. The context field used throughout is not declared here, so it comes
 * from BaseChatManager.
 */
public class ChatManager extends BaseChatManager {
    private static final String TAG = "ChatManager";
    private static ChatManager instance;
    /**
     * Holds only packets whose send failed, whose header biz is "0001" and whose body passes
     * isQueueableBody. Iterating a synchronizedList needs the list's own lock, so every loop over
     * it below runs inside synchronized (pendingPackets).
     */
    private List<Packet<?>> pendingPackets = Collections.synchronizedList(new ArrayList<Packet<?>>());
    /**
     * Captured once at construction and used for the actual socket writes. Connection state checks
     * call ConnectionManager.getInstance() instead.
     */
    private ConnectionManager socketManager;

    private ChatManager() {
        socketManager = ConnectionManager.getInstance();
    }

    /**
     * Synchronized so that two threads calling this at the same time cannot each create an
     * instance.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Passes true to updateConversation, which updates the already stored message instead of
     * inserting a new row.
     */
    public void sendChatMessage(ConversationEntity conversation, final MsgEntity message) {
        if (message == null) {
            SuningLog.w(TAG, "");
            return;
        }
        updateConversation(true, conversation, message);

        // Types 101, 121 and 122 carry a file that may need uploading before the packet can be
        // built. Every other type is sent straight away.
        if ("101".equals(message.getMsgType()) || "121".equals(message.getMsgType())
                || "122".equals(message.getMsgType())) {
            uploadMedia(message);
        } else {
            sendPacketWithCallback(message);
        }

    }

    /**
     * The header and body carry the message id as the packet id, which the callbacks below use for
     * status updates.
     */
    public void sendPacketWithCallback(final MsgEntity message) {
        if (message == null) {
            SuningLog.w(TAG, "");
            return;
        }
        // A missing connection only starts the chat service; the send still goes ahead, and
        // sendPacket queues the packet if the socket write fails.
        if (!ConnectionManager.getInstance().isConnected()) {
            SuningLog.w(TAG, "connect is not connected");
            ActivityJumpUtils.startChatService(context);
        }
        // 若indentify或者cid异常,则需要重新获取
        if (TextUtils.isEmpty(message.getChannelId()) || TextUtils.isEmpty(message.getTo()) || TextUtils.isEmpty(message.getChatId())) {
            ConversationDao.fillMessageExtras(context, message);
        }
        Header head = buildHeader(message);
        MsgBody body = buildMsgBody(message);

        // sendPacket calls onReceive synchronously before the socket write, so status 1 is
        // published even when the write then fails.
        sendPacket(new Packet(head, body), new TimeoutTask() {
            @Override
            public void onReceive(String id) {
                SuningLog.i(TAG, "" + id);
                notifyStatusChanged(ImAction.ACTION_OUT_MSG_STATUS_CHANGED, id, 1, message);
            }

            @Override
            public void onFailure(String id, int errorType) {
                SuningLog.w(TAG, "" + errorType);
                // Marks the message failed and drops it from the monitor and the pending queue, so
                // resendPendingPackets will not retry it.
                message.setMsgStatus(2);
                SendMessageMonitor.getInstance().remove(id);
                removePendingPacketById(id);
                // The send status column is only updated in the database for chat type "1"; other
                // chat types get only the event.
                if ("1".equals(message.getChatType())) {
                    ConversationDao.updateMessageSendStatus(context, 2, id);
                }
                notifyStatusChanged(ImAction.ACTION_OUT_MSG_STATUS_CHANGED, id, 2, message);
                LogStatisticsUtils.getInstance(context).logFail(context, "", "",
                        LogStatisticsUtils.buildTag("appsocketsend", ""), "", getClass());
                // Messages with biz type "0001" record a second failure entry in addition to the
                // general one above.
                if ("0001".equals(message.getSendMsgBizType())) {
                    LogStatisticsUtils.getInstance(context).logFail(context, "", "",
                            LogStatisticsUtils.buildTag("appsocketsend", ""), "", getClass());
                }
            }

            @Override
            public void onAck(String id) {

            }
        });
    }

    /**
     * Sends with no callback, no conversation update and no refilling of missing ids. A failed
     * write is still queued by sendPacket, and the packet is tracked with a null callback.
     */
    public void sendPacketSilently(MsgEntity message) {
        if (message == null) {
            SuningLog.w(TAG, "");
            return;
        }
        Header head = buildHeader(message);
        MsgBody body = buildMsgBody(message);
        Packet packet = new Packet(head, body);
        sendPacket(packet, null);

    }

    /**
     * Inserts the message as a new row (sendOnly false), then always goes through uploadMedia
     * whatever the message type. That sends directly when msgContent1 is already set.
     */
    public void sendReceivedMessage(ConversationEntity conversation, MsgEntity message) {
        if (message == null) {
            SuningLog.w(TAG, "");
            return;
        }
        updateConversation(false, conversation, message);
        uploadMedia(message);
    }

    /**
     * A non-empty msgContent1 means the file is already online. Otherwise msgContent holds the
     * file location: for types 121 and 122 it is JSON that getFileUrlFromJson reads, and for other
     * types it is the path itself.
     */
    private void uploadMedia(final MsgEntity message) {
        if (!TextUtils.isEmpty(message.getMsgContent1())) {// content1已有值时无需上传,直接发送
            sendPacketWithCallback(message);
            return;
        }
        //上传文件到文件服务器,获取文件Url
        String filePath = message.getMsgContent();
        String mediaUploadUrl;

        if ("121".equals(message.getMsgType()) || "122".equals(message.getMsgType())) {
            // Without a context, types 121 and 122 fall back to a fixed upload address, while
            // other types get an empty upload URL.
            mediaUploadUrl = context != null ?
                    YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl() : "https://files.example/web/file/appUpload.do";
            filePath = MessageUtils.getFileUrlFromJson(message.getMsgContent());
        } else {
            mediaUploadUrl = context != null ?
                    YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadImgUrl() : "";
        }


        // An empty path returns without changing the status or publishing any event, so nothing is
        // sent for this message.
        if (TextUtils.isEmpty(filePath)) {
            SuningLog.w(TAG, "file path is empty");
            return;
        }

        if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            message.setMsgContent("");
            message.setMsgContent1(filePath);
            // The table is chosen by chat type: "3" and "2" each have their own point message
            // update, and every other chat type updates the general message table. onUploadSuccess
            // uses the same split.
            if ("3".equals(message.getChatType())) {
                ConversationDao.updatePointMessageContent(context,
                        message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
            } else if ("2".equals(message.getChatType())) {
                ConversationDao.updatePointMessageContent2(context,
                        message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
            } else {
                ConversationDao.updateMessageContent(context,
                        message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
            }
            sendPacketWithCallback(message);
        } else {
            SuningLog.w(TAG, filePath + "====" + mediaUploadUrl);

            //FileUploadTask增加控制开关,true:FileUploadTask,false:UploadFileProcessor
            if (YxSwitchConfig.getInstance().isNeedNewUploader(context)) {
                FileUploadTask fileUploadTask = new FileUploadTask(context, new UploadFileProcessor.UploadFileCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        onUploadSuccess(fileUrl, message);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // While uploading, the message stays in status 1 (sending), and each
                        // progress value is published with no URL.
                        message.setMsgStatus(1);
                        message.setProgress(progress);
                        notifyUploadProgress(ImAction.ACTION_OUT_IMAGE_PROGRESS, message.getMsgId(),
                                1, progress, null, message);
                    }

                    @Override
                    public void onFailure() {
                        onUploadFailed(message);
                    }
                }, mediaUploadUrl);
                fileUploadTask.upload(filePath);
            } else {
                UploadFileProcessor uploadFileProcessor = new UploadFileProcessor(context, new UploadFileProcessor.UploadFileCallback() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        onUploadSuccess(fileUrl, message);
                    }

                    @Override
                    public void onProgress(int progress) {
                        message.setMsgStatus(1);
                        message.setProgress(progress);
                        notifyUploadProgress(ImAction.ACTION_OUT_IMAGE_PROGRESS, message.getMsgId(),
                                1, progress, null, message);
                    }

                    @Override
                    public void onFailure() {
                        onUploadFailed(message);
                    }
                }, mediaUploadUrl);
                uploadFileProcessor.upload(filePath);
            }

        }
    }

    /**
     * Marks the message failed after an upload error; the packet is never sent. As in the send
     * failure path, only chat type "1" gets its database status updated.
     */
    private void onUploadFailed(MsgEntity message) {
        SuningLog.w(TAG, "" + message.getMsgContent());
        message.setMsgStatus(2);
        if ("1".equals(message.getChatType())) {
            ConversationDao.updateMessageSendStatus(context, 2, message.getMsgId());
        }
        //UI 回调
        notifyUploadProgress(ImAction.ACTION_OUT_MSG_STATUS_CHANGED, message.getMsgId(),
                2, 0, null, message);
    }

    /**
     * For types 121 and 122, msgContent1 becomes new JSON that keeps fileDuration from the old
     * content and adds the uploaded URL. For example, {"fileDuration":"12",...} becomes
     * {"fileDuration":"12","fileUrl":"<uploaded url>"}. Other types store the bare URL.
     */
    private void onUploadSuccess(String fileUrl, MsgEntity message) {
        SuningLog.i(TAG, "" + fileUrl);
        if ("121".equals(message.getMsgType()) || "122".equals(message.getMsgType())) {
            String contentJson = "";
            try {
                String oldContent = message.getMsgContent();
                JSONObject jsonObject = new JSONObject(oldContent);
                JSONObject contentObject = new JSONObject();
                contentObject.put("fileDuration", jsonObject.optString("fileDuration"));
                contentObject.put("fileUrl", fileUrl);
                contentJson = contentObject.toString();
            } catch (Exception e) {

            }
            // If the old content does not parse as JSON, the exception is swallowed and
            // msgContent1 is set to the empty string.
            message.setMsgContent1(contentJson);
        } else {
            message.setMsgContent1(fileUrl);
        }
        // The content is saved first and the completion event carries the URL. Only then is the
        // packet built, because buildMsgBody reads msgContent1 for these types.
        message.setMsgStatus(1);
        message.setProgress(100);
        // 根据类型,更新相应表
        SuningLog.i(TAG, "" + message);
        if ("3".equals(message.getChatType())) {
            ConversationDao.updatePointMessageContent(context,
                    message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
        } else if ("2".equals(message.getChatType())) {
            ConversationDao.updatePointMessageContent2(context,
                    message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
        } else {
            ConversationDao.updateMessageContent(context,
                    message.getMsgContent(), message.getMsgContent1(), message.getMsgId());
        }
        notifyUploadProgress(ImAction.ACTION_OUT_IMAGE_UPLOAD_COMPLETE, message.getMsgId(),
                1, 100, fileUrl, message);
        sendPacketWithCallback(message);
    }

    /**
     * Inserts the message as a new row and sends it at once without going through uploadMedia, so
     * any media type must already have msgContent1 set.
     */
    public void sendLocalMessage(ConversationEntity conversation, MsgEntity message) {
        if (message == null) {
            SuningLog.w(TAG, "");
            return;
        }
        updateConversation(false, conversation, message);
        sendPacketWithCallback(message);
    }

    /**
     * Like sendChatMessage but never uploads. It updates the stored row and sends whatever
     * msgContent1 holds for media types.
     */
    public void sendMessageDirect(ConversationEntity conversation, MsgEntity message) {
        if (message == null) {
            SuningLog.w(TAG, "");
            return;
        }
        updateConversation(true, conversation, message);
        sendPacketWithCallback(message);
    }

    /**
     * Retries each queued packet that is not yet marked sent, one time each, through
     * sendPacketOnce, which never queues again or reconnects. Packets that fail again stay in the
     * list for the next call.
     */
    public void resendPendingPackets() {
        if (pendingPackets == null || pendingPackets.isEmpty()) {
            SuningLog.d(TAG, "");
            return;
        }
        synchronized (pendingPackets) {
            for (Packet<?> pendingPacket : pendingPackets) {
                if (pendingPacket.isSend()) {
                    continue;
                }
                //需要传入相应的chatType
                String tempChatType = "";
                // The chat type is read from the body so that the failure handler can decide
                // whether to update the database, since no MsgEntity is available here.
                if (pendingPacket.getBody() != null && pendingPacket.getBody() instanceof MsgBody) {
                    tempChatType = ((MsgBody) pendingPacket.getBody()).getChatType();

                }

                SuningLog.d(TAG, "" + tempChatType + ",tempChatType = " + tempChatType);
                final String finalTempChatType = tempChatType;
                sendPacketOnce(pendingPacket, new TimeoutTask() {
                    @Override
                    public void onReceive(String id) {

                    }

                    @Override
                    public void onAck(String id) {

                    }

                    @Override
                    public void onFailure(String id, int errorType) {
                        SuningLog.w(TAG, "" + errorType);
                        SendMessageMonitor.getInstance().remove(id);
                        removePendingPacketById(id);
                        if ("1".equals(finalTempChatType)) {
                            ConversationDao.updateMessageSendStatus(context, 2, id);
                        }
                        // A null MsgEntity is passed, so the event carries no chat type or entity,
                        // only the id and status 2.
                        notifyStatusChanged(ImAction.ACTION_OUT_MSG_STATUS_CHANGED, id, 2, null);
                    }
                });
            }
            // Drops every packet that sendPacketOnce marked as sent, which leaves only the ones
            // that failed again.
            removeSentPackets();
        }
    }

    /**
     * 发送数据包,发送失败时加入待重发队列
     */
    public void sendPacket(Packet<?> packet, TimeoutTask callback) {
        SuningLog.i(TAG, "" + packet);
        if (packet == null) {
            SuningLog.w(TAG, "");
            return;
        }
        // The callback's onReceive runs before the send is attempted and whatever its result. In
        // sendPacketWithCallback this publishes the sending status.
        if (callback != null) {
            callback.onReceive(packet.getHead().getId());
        }
        boolean returnValue = socketManager.getConnection().send(packet);
        // The send result is kept on the packet; queuePendingPacket and resendPendingPackets both
        // read this flag.
        packet.setSend(returnValue);
        if (!returnValue) {
            // A reconnect is only attempted when the packet was newly queued and the connection is
            // neither up nor already connecting. A duplicate or non-queueable failure does not
            // start one.
            boolean needReconnect = queuePendingPacket(packet);
            if (needReconnect) {
                if (!ConnectionManager.getInstance().isConnected() && !ConnectionManager.getInstance().isConnecting()) {
                    ConnectionManager.getInstance().tryReconnect();
                }
            }
        }
        // Runs whether the write succeeded or not, so a failed packet is still handed to the
        // monitor along with its callback.
        dispatchPacket(packet, callback);
    }

    /**
     * Unlike sendPacket, a failed write does nothing else: no queuing, no reconnect and no
     * tracking. On success it calls onAck and then tracks the packet.
     */
    public void sendPacketOnce(Packet<?> packet, TimeoutTask callback) {
        SuningLog.i(TAG, "" + packet);
        if (packet == null) {
            SuningLog.w(TAG, "");
            return;
        }
        boolean returnValue = socketManager.getConnection().send(packet);
        packet.setSend(returnValue);
        if (returnValue && callback != null) {
            callback.onAck(packet.getHead().getId());
            dispatchPacket(packet, callback);
        }
    }

    public void clearPendingPackets() {
        synchronized (pendingPackets) {
            if (!pendingPackets.isEmpty()) {
                pendingPackets.clear();
            }
        }
    }

    /**
     * Removes every queued packet whose header id matches. packetId must be non-null whenever the
     * list is not empty, since equals is called on it.
     */
    private void removePendingPacketById(String packetId) {
        synchronized (pendingPackets) {
            if (!pendingPackets.isEmpty()) {
                Iterator<Packet<?>> iterator = pendingPackets.iterator();
                while (iterator.hasNext()) {
                    Header header = iterator.next().getHead();
                    if (header != null && packetId.equals(header.getId())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Used after a resend pass to discard packets whose send flag is now true.
     */
    private void removeSentPackets() {
        synchronized (pendingPackets) {
            if (!pendingPackets.isEmpty()) {
                Iterator<Packet<?>> iterator = pendingPackets.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isSend()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the packet was actually added. The duplicate check relies on Packet's
     * equals, and getHead() must not be null.
     */
    private boolean queuePendingPacket(Packet<?> packet) {
        synchronized (pendingPackets) {
            if (!packet.isSend() && !pendingPackets.contains(packet) && "0001".equals(packet.getHead().getBiz()) && isQueueableBody(packet.getBody())) {
                pendingPackets.add(packet);
                return true;
            }
        }
        return false;
    }

    /**
     * Only bodies that are MsgBody instances with one of the ten message types listed qualify. For
     * example, a "106" message or a read receipt body is never queued.
     */
    private boolean isQueueableBody(Object body) {
        if (body == null || !(body instanceof MsgBody)) {
            return false;
        }
        MsgBody msgBody = (MsgBody) body;
        if ("100".equals(msgBody.getMsgType())
                || "101".equals(msgBody.getMsgType())
                || "122".equals(msgBody.getMsgType())
                || "121".equals(msgBody.getMsgType())
                || "105".equals(msgBody.getMsgType())
                || "131".equals(msgBody.getMsgType())
                || "142".equals(msgBody.getMsgType())
                || "143".equals(msgBody.getMsgType())
                || "300".equals(msgBody.getMsgType())
                || "2304".equals(msgBody.getMsgType())) {
            return true;
        }
        return false;
    }

    private void dispatchPacket(Packet<?> packet, TimeoutTask callback) {
        // A packet with no head is skipped. A packet with a body is only tracked when
        // MessageUtils.isMediaMsgPacket accepts it, while a packet with no body is always tracked.
        if (packet == null || packet.getHead() == null || (packet.getBody() != null && !MessageUtils.isMediaMsgPacket(packet))) {
            SuningLog.w(TAG, "");
            return;
        }
        SendMessageMonitor.getInstance().track(packet, callback, context);
    }

    /**
     * Static, so it needs no instance. The header id is the message id, which links the send
     * callbacks, the monitor and the database updates to the same message.
     */
    public static Header buildHeader(MsgEntity msgEntity) {
        Header head = new Header();
        head.setBiz(msgEntity.getSendMsgBizType());
        head.setPriority("first");
        head.setFrom(msgEntity.getFrom());
        head.setTo(msgEntity.getTo());
        head.setTappCode(msgEntity.getAppCode());
        head.setId(msgEntity.getMsgId());
        head.setType("1");
        head.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));
        head.setAppVer(RuntimeUtils.getAppVersion());
        return head;
    }

    /**
     * Skips messages with a version of zero or less. The receipt uses biz "0040", so
     * queuePendingPacket never holds it when the send fails.
     */
    public void sendReadReceipt(YXUserInfo userInfo, MsgEntity message) {
        if (message == null || message.getMsgVersion() <= 0) {
            return;
        }
        Header header = new Header();
        header.setBiz("0040");
        header.setPriority("third");
        // Without user info, the message's recipient is used as the sender of the receipt. No To
        // value is set on this header.
        String from = userInfo == null ? message.getTo() : userInfo.custNum;
        header.setFrom(from);
        header.setTappCode(message.getAppCode());
        header.setId(message.getMsgId());
        header.setType("1");
        header.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));
        header.setAppVer(RuntimeUtils.getAppVersion());

        ReadedMsgVersionBody readedMsgVersionBody = new ReadedMsgVersionBody();
        readedMsgVersionBody.setMsgId(message.getMsgId());
        readedMsgVersionBody.setChannelId(message.getChannelId());
        readedMsgVersionBody.setChatType(message.getChatType());
        // Chat type "2" identifies the chat by the contact number instead of the chat id.
        if ("2".equals(message.getChatType())) {
            readedMsgVersionBody.setChatId(message.getContactNo());
        } else {
            readedMsgVersionBody.setChatId(message.getChatId());
        }
        readedMsgVersionBody.setMsgVersion(String.valueOf(message.getMsgVersion()));// version版本
        readedMsgVersionBody.setFrom(message.getContactNo());
        readedMsgVersionBody.setFromAppCode(message.getAppCode());
        readedMsgVersionBody.setTo(message.getTo());
        sendPacket(new Packet(header, readedMsgVersionBody), null);
    }

    /**
     * Static helper that copies the entity into the wire body. The message id fills both the
     * client and server message id fields.
     */
    public static MsgBody buildMsgBody(MsgEntity message) {
        MsgBody body = new MsgBody();
        body.setChatID(message.getChatId());
        body.setClientMsgID(message.getMsgId());
        body.setMsgID(message.getMsgId());
        body.setCompanyId(message.getCompanyId());
        body.setMsgType(message.getMsgType());
        // With a sub channel, the body's channel id becomes the sub channel and the original
        // channel id moves to the group field. For example, channel "A" with sub channel "B" sends
        // channelId "B" and NewAChannelGroup "A".
        if (!TextUtils.isEmpty(message.getSubChannelId()) && message.getSubChannelId() != null) {
            body.setNewAChannelGroup(message.getChannelId());
            body.setChannelId(message.getSubChannelId());
        } else {
            body.setChannelId(message.getChannelId());
        }
        body.setTime(DataUtils.formatFullTimestamp(DataUtils.getServerTimeMillis()));
        // Group messages also carry the app code and the signed-in user's number, which is added
        // only when the service and its user info both exist.
        if(!TextUtils.isEmpty(message.getGroupId())){
            body.setGroupId(message.getGroupId());
            body.setUserAppCode(message.getAppCode());
            if (YXBaseChatService.getInstance() != null && YXBaseChatService.getInstance().getUserInfo() != null) {
                body.setUserId(YXBaseChatService.getInstance().getUserInfo().custNum);
            }
        }
        String msgType = message.getMsgType();
        // Media types send msgContent1, the uploaded URL or JSON, rather than the local path kept
        // in msgContent.
        if ("101".equals(msgType)
                || "122".equals(msgType)
                || "121".equals(msgType)) {
            body.setMsgCentent(message.getMsgContent1());
        } else {
            body.setMsgCentent(message.getMsgContent());
        }
        body.setChatType(message.getChatType());
        if (!TextUtils.isEmpty(message.getAtTo())) {
            body.setatUsers(message.getAtTo());
        }
        SuningLog.i(TAG, "" + body.toString());
        return body;
    }

    /**
     * msgEntity may be null, as in the resend failure path; the chat type is then left unset on
     * the event.
     */
    private void notifyStatusChanged(ImAction action, String msgId, int msgStatus, MsgEntity msgEntity) {
        SendMsgEvent event = new SendMsgEvent(action, msgId);
        if (msgEntity != null) {
            event.setChatType(msgEntity.getChatType());
        }
        event.setMsgStatus(msgStatus);
        event.setMsgEntity(msgEntity);
        ImEventBus.getInstance().notifyEvent(event);
    }

    /**
     * Unlike notifyStatusChanged, this reads the chat type from msgEntity without a null check, so
     * every caller must pass a message.
     */
    private void notifyUploadProgress(ImAction action, String id, int msgStatus,
                                      int progress, String fileUrl, MsgEntity msgEntity) {
        ImProgressEvent event = new ImProgressEvent(action, id);
        event.setMsgStatus(msgStatus);
        event.setProgress(progress);
        event.setChatType(msgEntity.getChatType());
        event.setMsgEntity(msgEntity);
        event.setOnlineUrl(fileUrl);
        ImEventBus.getInstance().notifyEvent(event);
    }

    /**
     * sendOnly chooses between updating an existing row and inserting a new one. Type "106"
     * messages and chat type "2" are never written here.
     */
    private void updateConversation(boolean sendOnly, ConversationEntity conversation, MsgEntity message) {
        if ("106".equals(message.getMsgType())) {
            return;
        }
        if ("2".equals(message.getChatType())) {
            return;
        }
        // Chat type "3" needs a conversation. Without one nothing is stored; with one it becomes
        // the conversation's last message and the conversation is saved too.
        if ("3".equals(message.getChatType())) {
            if (conversation == null) {
                return;
            }
            conversation.setLastMsgEntity(message);
            if (sendOnly) {
                ConversationDao.updatePointMessage(context, message);
            } else {
                ConversationDao.insertPointMessage(context, message);
            }
            ConversationDao.addPointConversation(context, conversation);
            return;
        }

        // Other chat types ignore the conversation argument and only write the message row.
        if (sendOnly) {
            ConversationDao.updateMessage(context, message);
        } else {
            ConversationDao.insertMessage(context, message);
        }
    }
}
