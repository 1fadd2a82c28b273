/*
 * Handles pushed subscription category messages under business type 0022. onResponse turns the
 * packet into a PushMsgEntity, fills in category type and channel id, validates it, and branches
 * on two things: whether the subscription is already stored and whether the message is a path
 * action. For a stored subscription, non-path messages are inserted or updated with unread counts
 * and block info refreshed. For an unknown subscription, non-path messages are stored and queued
 * per channel in messageQueues, and the first message on a channel starts a
 * GetSubscriptionInfoProcessor thread. That thread's callback drains the queue, inserts the
 * subscription and its conversation, and schedules one notification. messageQueues is shared
 * between the packet handler and those callback threads.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 订阅分类消息
 */
public class SubscriptionMsgBusiness extends BasePushBusiness {

    private static final String TAG = "SubscriptionMsgBusiness";

    public SubscriptionMsgBusiness(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        // buildPushMsg from the base class converts the packet, and a null result drops the
        // message after the body check.
        PushMsgEntity subscriptionMsg = buildPushMsg(packet);
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w(TAG, "_fun#response:body is null");
            return;
        }
        if (subscriptionMsg == null) {
            SuningLog.w(TAG, "_fun#response:subscription msg is null");
            return;
        }
        // A missing categoryType becomes 0 and a missing categoryCode becomes an empty channel id,
        // which the fetch thread later refuses.
        Double categoryType = (Double) getMapValue(body, "categoryType");
        subscriptionMsg.setCategoryType(categoryType == null ? 0 : categoryType.intValue());
        String categoryCode = (String) getMapValue(body, "categoryCode");
        subscriptionMsg.setChannelId(categoryCode == null ? "" : categoryCode);
        SuningLog.i(TAG, "_fun#response: receive subscription message = " + subscriptionMsg);

        if (!MessageUtils.isPushMsgValid(subscriptionMsg)) {
            SuningLog.w(TAG, "_fun#response: checkPushMsgInvalid invalid msg");
            return;
        }
        // Keyed on channel id plus category type, matching how SubscriptionBusiness stores
        // subscriptions.
        SubscriptionEntity existSubscription = ConversationDao.querySubscriptionItem(context, subscriptionMsg.getChannelId(), subscriptionMsg.getCategoryType());
        SuningLog.i(TAG, "_fun#response: existSubscription =  " + existSubscription);
        if (existSubscription != null) { //已经订阅
            //更新到数据库，
            if (!PushUtils.isPathAction(subscriptionMsg.getIsDisplay())) {
                // The lookup by message id acts as a duplicate check. A stored row with a title
                // means the message is dropped before scheduling. A row without a title is marked
                // read state 1 and updated.
                PushMsgEntity pushMsg = ConversationDao.queryPushMessageJustMsgTitleByMsgId(context, subscriptionMsg.getMsgId());
                if (pushMsg != null) {
                    if (!TextUtils.isEmpty(pushMsg.getMsgTitle())) {
                        SuningLog.w(TAG, "_fun#response: existSubscriptionMessageByMsgId and content =  " + subscriptionMsg.getMsgId());
                        return;
                    } else {
                        //更新
                        subscriptionMsg.setReadState(1);
                        ConversationDao.updatePushMessageWhenPushReaded(context, subscriptionMsg, false);
                    }
                } else {
                    SuningLog.w(TAG, "_fun#response: UN existSubscriptionMessageByMsgId =  " + subscriptionMsg.getMsgId());
                    //更新会话列表，跟新屏蔽列表，发送更新界面
                    ConversationDao.insertPushMsg(context, subscriptionMsg, false);
                    // The last argument is the number of new messages, here one; the queued path
                    // passes the queue size instead.
                    ConversationDao.updateSubscriptionConversationShowUnreadCount(context, existSubscription.getCategoryType(), 1, 1);
                    YXBlockInfo.getInstance().updateBlockUnReadStateByChannelId(context, PushUtils.toSubCode(subscriptionMsg.getMsgType()), 1);
                    //更新屏蔽列表时间
                    updateBlockMsgTime(existSubscription, subscriptionMsg);
                    //更新界面
                    sendActionMsg(ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG, subscriptionMsg.getMsgId(), subscriptionMsg);
                }
                // Every message that passes the checks ends in the same call: code 1001, a 1000 ms
                // delay, the message's silent flag and 2.
                scheduleMessage(1001, 1000L, subscriptionMsg, subscriptionMsg.getIsSilent(), 2);
            } else {
                scheduleMessage(1001, 1000L, subscriptionMsg, subscriptionMsg.getIsSilent(), 2);
            }
        } else {//发现消息
            //发现消息有两种，一种是路由action，一种是非路由action

            if (PushUtils.isPathAction(subscriptionMsg.getIsDisplay())) { //路由消息不需要存储
                scheduleMessage(1001, 1000L, subscriptionMsg, subscriptionMsg.getIsSilent(), 2);
            } else { //非路由消息需要保存更换会话列表等
                PushMsgEntity pushMsg = ConversationDao.queryPushMessageJustMsgTitleByMsgId(context, subscriptionMsg.getMsgId());
                if (pushMsg != null) {
                    if (!TextUtils.isEmpty(pushMsg.getMsgTitle())) {
                        SuningLog.w(TAG, "_fun#response: existSubscriptionMessageByMsgId and content =  " + subscriptionMsg.getMsgId());
                        return;
                    } else {
                        SuningLog.w(TAG, "_fun#response: existSubscriptionMessageByMsgId =  " + subscriptionMsg.getMsgId());
                        //更新
                        subscriptionMsg.setReadState(1);
                        ConversationDao.updatePushMessageWhenPushReaded(context, subscriptionMsg, false);
                    }
                } else {
                    SuningLog.w(TAG, "_fun#response: UN existSubscriptionMessageByMsgId =  " + subscriptionMsg.getMsgId());
                    //插入
                    ConversationDao.insertPushMsg(context, subscriptionMsg, false);
                }

                // An existing queue for the channel means a fetch is already running, so the
                // message is appended and left for that fetch's callback to notify. No new thread
                // starts and nothing is scheduled here.
                if (messageQueues.containsKey(subscriptionMsg.getChannelId())) {
                    ConcurrentLinkedQueue<PushMsgEntity> pushMsgQueue = messageQueues.get(subscriptionMsg.getChannelId());
                    if (pushMsgQueue == null) {
                        pushMsgQueue = new ConcurrentLinkedQueue<PushMsgEntity>();
                    }
                    pushMsgQueue.offer(subscriptionMsg);
                    return;
                }

                //以第一条消息入队
                ConcurrentLinkedQueue<PushMsgEntity> queue = new ConcurrentLinkedQueue<PushMsgEntity>();
                queue.offer(subscriptionMsg);
                messageQueues.put(subscriptionMsg.getChannelId(), queue);

                new Thread(new GetSubscriptionInfoProcessor(subscriptionMsg)).start();
            }

        }
    }


    @Override
    public String getBizType() {
        return "0022";
    }


    /**
     * 防重复机制，将该消息的subscriptionCode存储,当获取到返回数据后，需要remove该code对应的通道
     */
    public class GetSubscriptionInfoProcessor implements Runnable {
        /**
         * The message that started the fetch supplies the channel id and category type for the
         * request, and is the fallback notification target.
         */
        private PushMsgEntity pushMsg;

        public GetSubscriptionInfoProcessor(PushMsgEntity pushMsg) {
            this.pushMsg = pushMsg;
        }

        private SubscriptionInfoProcessor.SubscriptionCallback callback = new SubscriptionInfoProcessor.SubscriptionCallback() {
            @Override
            public void onSubscriptionReceived(SubscriptionEntity subscriptionEntity) {
                SuningLog.i(TAG, "_class#GetSubscriptionInfoProcessor:get subscription info success = " + subscriptionEntity);
                if (subscriptionEntity == null) {
                    removeQueue(pushMsg.getChannelId());
                    return;
                }
                // Removing the queue here takes ownership of it, so a message arriving after this
                // point starts a new queue and a new fetch.
                ConcurrentLinkedQueue<PushMsgEntity> pushMsgQueue = messageQueues.remove(pushMsg.getChannelId());
                if (pushMsgQueue != null && !pushMsgQueue.isEmpty()) {
                    // The size is taken before draining and becomes the unread increment. Example:
                    // queued a, b and c give three events, an unread increase of 3, and a
                    // notification for c.
                    int length = pushMsgQueue.size();
                    PushMsgEntity pushMsgEntity = pushMsg;
                    // 逐条通知队列中的非路由消息，最后一条用于消息通知
                    PushMsgEntity queuedMsg;
                    while ((queuedMsg = pushMsgQueue.poll()) != null) {
                        if (!PushUtils.isPathAction(queuedMsg.getIsDisplay())) {
                            sendActionMsg(ImAction.ACTION_IN_NEW_SUBSCRIPTION_MSG, queuedMsg.getMsgId(), queuedMsg);
                            pushMsgEntity = queuedMsg;
                        }
                    }
                    // The subscription row is inserted only if it is still missing, because
                    // another flow may have stored it meanwhile.
                    SubscriptionEntity existSubscription = ConversationDao.querySubscriptionItem(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
                    SuningLog.i(TAG, "_class#GetSubscriptionInfoProcessor:get subscription info mExistSubscription = " + existSubscription);
                    if (existSubscription == null) {
                        ConversationDao.insertSubscriptionInfo(context, subscriptionEntity);
                    }
                    // Conversation, unread count, block state and block time updates all need a
                    // parent; without one, only the notification is scheduled.
                    if (subscriptionEntity.getParent() != null) {
                        ConversationDao.addConversation(context, subscriptionEntity.getParent(), false);
                        ConversationDao.updateSubscriptionConversationShowUnreadCount(context, subscriptionEntity.getCategoryType(), 1, length);
                        YXBlockInfo.getInstance().updateBlockUnReadStateByChannelId(context, subscriptionEntity.getParent().getChannelId(), 1);
                        //更新屏蔽列表时间
                        updateBlockMsgTime(subscriptionEntity, pushMsgEntity);
                    }
                    //消息通知
                    scheduleMessage(1001, 1000L, pushMsgEntity, pushMsgEntity.getIsSilent(), 2);
                    removeQueue(pushMsg.getChannelId());
                } else {
                    // A queue that is already gone or empty leads to no insert and no
                    // notification, only this log line.
                    SuningLog.i(TAG, "_class#GetSubscriptionInfoProcessor:get subscription info success = " + subscriptionEntity);

                }

            }

            @Override
            public void onFailure() {
                SuningLog.w(TAG, "_class#GetSubscriptionInfoProcessor:get subscription info failed");

                // On failure, removeQueue is called for the channel, the same cleanup used when
                // the fetched entity is null.
                if (pushMsg != null) {
                    removeQueue(pushMsg.getChannelId());
                }

            }
        };

        @Override
        public void run() {
            // A null message or an empty channel id is only logged, and no request is made.
            if (pushMsg == null || TextUtils.isEmpty(pushMsg.getChannelId())) {
                SuningLog.w(TAG, "_class#GetSubscriptionInfoProcessor:invalid subscription msg");
            } else {
                SuningLog.i(TAG, "_class#GetSubscriptionInfoProcessor:get subscription info ");
                String userId = YunxinChatConfig.getInstance(context).getUserId(context, userService);
                // The request runs on this thread, and its callback handles the result.
                new SubscriptionInfoProcessor(context, callback).postSubscriptionInfo(userId, pushMsg.getChannelId(), pushMsg.getCategoryType());
            }
        }
    }

    private void sendActionMsg(ImAction imAction, String messageId, PushMsgEntity pushMsg) {
        // The message id doubles as the event id, and the entity rides along for listeners on
        // ImEventBus.
        ReceiveMsgEvent event = new ReceiveMsgEvent(imAction, messageId);
        event.setMsgEntity(pushMsg);
        ImEventBus.getInstance().notifyEvent(event);
    }

    private void updateBlockMsgTime(SubscriptionEntity subscriptionEntity, PushMsgEntity subscriptionMsg) {
        // The channel id is resolved from the category type and matched against each block entry's
        // category id list.
        String categoryCode = ConversationDao.queryChannelIdByCategoryType(context, subscriptionEntity.getCategoryType());
        ArrayList<MsgBlockEntity> listData = YXBlockInfo.getInstance().getBlockEntityList(context);
        if (listData == null || listData.isEmpty()) {
            return;
        }
        // Only the first block entry whose list contains the channel id gets its top time set to
        // the message time. Entries with null or empty lists are skipped, and an empty block list
        // returns at once.
        for (MsgBlockEntity data : listData) {
            List<String> categoryIdList = data.getCategoryIdList();
            if (categoryIdList == null || categoryIdList.isEmpty()) {
                continue;
            }
            if (categoryIdList.contains(categoryCode)) {
                ConversationDao.updateMsgTopTime(context, data.getBlockId(), subscriptionMsg.getMsgTime());
                break;
            }
        }
    }
}
