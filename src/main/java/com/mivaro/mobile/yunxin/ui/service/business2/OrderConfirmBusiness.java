/*
 * Handles incoming socket messages of business type "0026" by turning each body into a MsgEntity
 * and storing it in the conversation for its channel. createEntity parses the JSON content for a
 * title, shouldIgnore lets only type "305" through, and handleEntity stores the message right away
 * when a conversation for the channel exists. Otherwise the message waits in the inherited
 * queueMap under a key built from the channel id and "orderConfirm", and a QueryChannelTask on
 * TaskExecutor fetches the channel info. Once the query succeeds or fails, the task drains that
 * queue and saves the conversation while holding the queueMap lock.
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
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryChannelInfoByIdProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * description 提交订单业务处理
 */
public class OrderConfirmBusiness extends BaseMessageBusiness {
    /**
     * Hook read by every PatchProxy.proxy call in this class. When the proxy reports the call as
     * supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderConfirmBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    /**
     * No preprocessing is needed here, because createEntity reads the raw "msgCentent" field
     * directly.
     */
    @Override
    public void preprocessBody(Map<String, ?> body) {
        // do nothing
    }

    @Override
    public MsgEntity createEntity(Header header, Map<String, ?> body) {
        // The number 24176 and the type arrays identify this method to PatchProxy, and each method
        // in the file uses its own number.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{header, body}, this, changeQuickRedirect,
                false, 24176, new Class[]{Header.class, Map.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        try {
            MsgEntity entity = buildMsgEntity(header, body);
            // The content must be a JSON string. A value that is not a String, or text that is not
            // valid JSON, throws inside the try block, so the method logs the body and returns
            // null.
            String content = (String) body.get("msgCentent");
            // 提取title构造展示使用的消息正文
            JSONObject json = new JSONObject(content);
            String title = json.optString("title");
            // The full JSON is kept as the message content, and only the extracted title goes into
            // msgContent1 for display. A missing title gives an empty string through optString.
            entity.setMsgContent(content);
            entity.setMsgContent1(title);
            return entity;
        } catch (Exception e) {
            // The whole body is reported to the statistics log under the tag built from
            // "appsocket" and "2100023", so the bad packet can be inspected.
            LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信连接", "", LogStatisticsUtils.buildTag("appsocket", "2100023"), "消息报文有误 body = " + body.toString());
            SuningLog.e("OrderConfirmBusiness", "_fun#buildMsgFromBody: " + e);
        }
        return null;
    }

    @Override
    public String getBizType() {
        // Business type code this handler answers to.
        return "0026";
    }

    @Override
    public boolean shouldIgnore(MsgEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false,
                24177, new Class[]{MsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Keeps only messages whose type is exactly "305". Any other type, including a null type,
        // returns true and is ignored.
        return !"305".equals(entity.getMsgType());
    }


    @Override
    public void handleEntity(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect,
                false, 24178, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A message already stored is dropped, so repeated deliveries do not insert or notify
        // twice.
        if (isMessageExist(msgEntity)) {
            return;
        }
        // 如果存在会话，则直接插入消息，并发送通知更新界面，否则查询渠道信息
        ConversationEntity exist = ConversationDao.queryConversationByChannelId2(context, msgEntity.getChannelId());
        if (exist != null) {
            // The avatar comes from the stored conversation, so no network query is needed on this
            // path.
            msgEntity.setMsgHeaderUrl(exist.getContactUrl());
            persistAndNotify(msgEntity);
            launchPopMessage(exist, msgEntity);
            sendMessage(ImAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
            // For messages with direction 1, message 1001 is posted after 1000 ms for this
            // channel.
            if (1 == msgEntity.getMsgDirect()) {
                postDelayedMessage(1001, 1000L, msgEntity.getChannelId());
            }
            return;
        }
        // The channel id of the new conversation makes the queue key. applyChannelInfo rebuilds
        // the same key to find the waiting messages.
        ConversationEntity conversation = buildConversation(msgEntity);
        String key = buildKey(conversation.getChannelId(), "orderConfirm");
        // When enqueuePending returns false, no query task is started for this message.
        if (!enqueuePending(key, msgEntity)) {
            return;
        }
        TaskExecutor.execute(new QueryChannelTask(conversation));
    }

    /**
     * Runs on TaskExecutor. It fetches channel info for a conversation that is not stored yet,
     * then flushes the queued messages into it.
     */
    public class QueryChannelTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ConversationEntity conversation;

        QueryChannelTask(ConversationEntity conversation) {
            this.conversation = conversation;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24179,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Without a channel id there is nothing to query, so any queued messages stay in
            // queueMap.
            if (conversation == null || TextUtils.isEmpty(conversation.getChannelId())) {
                SuningLog.w("OrderConfirmBusiness", "_class#QueryChannelInfo:invalid params");
                return;
            }
            QueryChannelInfoByIdProcessor processor = new QueryChannelInfoByIdProcessor(context);
            processor.setChannelId(conversation.getChannelId());
            // Both callback outcomes end in applyChannelInfo, so the queue is drained even when
            // the query fails.
            QueryChannelInfoByIdProcessor.ChannelInfoCallback callback = new QueryChannelInfoByIdProcessor.ChannelInfoCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChannelInfo(ChannelInfoEntity channelInfoEntity) {
                    if (PatchProxy.proxy(new Object[]{channelInfoEntity}, this, changeQuickRedirect, false,
                            24181, new Class[]{ChannelInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    applyChannelInfo(channelInfoEntity);
                }

                @Override
                public void onChannelInfoFailed() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                            false, 24182, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningLog.w("OrderConfirmBusiness", "_class#QueryChannelInfo: query failed");
                    // A null entity skips the channel fields, and the conversation is saved with
                    // only what buildConversation set.
                    applyChannelInfo(null);
                }
            };
            processor.post(callback);
        }

        void applyChannelInfo(ChannelInfoEntity entity) {
            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect,
                    false, 24180, new Class[]{ChannelInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            ConcurrentLinkedQueue<MsgEntity> queue;
            MsgEntity msg = null;
            boolean shouldQueryRate = false;
            // The key is built before the channel id is overwritten from the response, so it
            // matches the key used when the messages were queued.
            String key = buildKey(conversation.getChannelId(), "orderConfirm");
            if (null != entity) {
                conversation.setChannelId(entity.getChannelId());
                conversation.setChannelState(entity.getDirect());
                conversation.setContactName(entity.getChannelName());
                conversation.setContactUrl(entity.getChannelLogo());
                conversation.setCompanyID(entity.getCompanyId());
                conversation.setContactType(ConversationUtils.convertChartType(entity.getCompanyType()));
                conversation.setShopCode(entity.getSupplierCode());
                conversation.setChannelType(entity.getChannelType());
                conversation.setChannelChildType(entity.getChannelChildType());
                conversation.setIntelligenceAssociate(entity.getIntelligenceAssociate());
                conversation.setChannelTitleAnim(entity.getChannelTitleAnim());
                conversation.setBusinessNavSwitch(entity.getBusinessNavSwitch());
            }
            // Holding the queueMap lock keeps draining, saving and removing the queue in one step
            // for other users of the same lock.
            synchronized (queueMap) {
            queue = queueMap.get(key);
            if (queue != null && !queue.isEmpty()) {
                MsgEntity msgEntity;
                while ((msgEntity = queue.poll()) != null) {
                    if (1 == msgEntity.getMsgDirect()) {
                        shouldQueryRate = true;
                    }
                    msgEntity.setMsgHeaderUrl(conversation.getContactUrl());
                    // Each queued message is checked again, because it may have been stored after
                    // it was queued. An existing message is not stored or popped up again, but the
                    // new-message event is still sent.
                    boolean isExist = ConversationDao.existMessageByMsgId(context, msgEntity.getMsgId());
                    SuningLog.i("OrderConfirmBusiness", "_class#QueryChannelInfo:query channel info isExist = " + isExist);
                    if (!isExist) {
                        persistAndNotify(msgEntity);
                        launchPopMessage(conversation, msgEntity);
                    }
                    sendMessage(ImAction.ACTION_IN_NEW_MSG, msgEntity.getMsgId(), msgEntity);
                    // After the loop, msg holds the last polled message, and the conversation's
                    // chat and contact fields come from it.
                    msg = msgEntity;
                }
            }
            if (null != msg) {
                conversation.setChartType(msg.getChatType());
                conversation.setChatId(msg.getChatId());
                conversation.setContactId(msg.getContactNo());
                conversation.setContactNo(msg.getContactNo());
            }
            // The conversation is saved even when the queue was empty or missing.
            ConversationDao.addConversation(context, conversation, false);
            ChatUtils2.refreshChannel(context, conversation.getChannelId());
            // At most one delayed 1001 message is posted per batch, however many queued messages
            // had direction 1.
            if (shouldQueryRate) {
                long delayTime = 1000L;
                postDelayedMessage(1001, delayTime, conversation.getChannelId());
            }
            // The queue is removed only after the conversation is stored. A later handleEntity
            // call for this channel then finds the conversation and takes the direct path.
            removeQueue(key);
            }
        }
    }
}
