/*
 * Reacts to subscription events pushed under business type 0023. onRequest reads the category
 * code, origin, category type and event type from the packet body and looks up any stored
 * subscription with the same code and category type. An add event for an unknown subscription
 * starts a background chain: fetch the subscription details, then its first page of messages,
 * store both, add the parent conversation and post a subscribe event. A delete event for a stored
 * subscription cancels its unread notifications, deletes its messages and the subscription row,
 * and posts an unsubscribe event. Both events go out through ImEventBus via
 * sendSubscriptionPacket, with position 1 or 2.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryFirstSubscriptionMsgProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.SubscriptionInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.SubscriptionEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 订阅业务逻辑类，订阅业务主Category接收消息，进行相关订阅子分类信息的拉取
 */
public class SubscriptionBusiness extends AbstractBusiness {

    private static final String TAG = "SubscriptionBusiness";

    /**
     * Kept so the background runnable can resolve the current user id when it posts the
     * subscription info request.
     */
    protected UserService userService;

    public SubscriptionBusiness(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    /**
     * 响应订阅事件包（包括订阅与取消订阅）
     * 1、订阅：先判断是否已订阅，如果未订阅则获取订阅信息并插入订阅主主列表
     * 2、取消订阅：如果已订阅则删除订阅主页，更新消息列表
     */
    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        // A null packet, header or body is logged and dropped with no database change.
        if (packet == null) {
            SuningLog.w(TAG, "_fun#request:packet is empty");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            SuningLog.w(TAG, "_fun#request:header or body is empty");
            return;
        }

        SubscriptionEntity subscriptionEntity = new SubscriptionEntity();
        subscriptionEntity.setSubscriptionCode((String) getMapValue(body, "categoryCode"));
        // Numeric body fields are cast to Double, and a missing field becomes 0; for example
        // categoryFrom 3.0 gives subscription type 3.
        Double subType = (Double) getMapValue(body, "categoryFrom");
        subscriptionEntity.setSubscriptionType(subType == null ? 0 : subType.intValue());

        Double categoryType = (Double) getMapValue(body, "categoryType");
        subscriptionEntity.setCategoryType(categoryType == null ? 0 : categoryType.intValue());
        // The header date is parsed here and handed to the runnable along with the code and
        // category type.
        long timestamp = DataUtils.parseTimestampMillis(header.getDate());
        Double eventType = (Double) getMapValue(body, "eventType");
        subscriptionEntity.setEventType(eventType == null ? 0 :eventType.intValue());
        subscriptionEntity.setCurrentUserId((String) getMapValue(body, "userCode"));
        subscriptionEntity.setAppCode((String) getMapValue(body, "appCode"));

        SuningLog.i(TAG, "_fun#request:subscriptionEntity create entity = " + subscriptionEntity);


        // The lookup is keyed on code plus category type, so the same code under another category
        // type counts as a different subscription.
        SubscriptionEntity existSubscription = ConversationDao.querySubscriptionItem(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());

        // Event type 1 adds and 2 deletes; any other value, including the 0 used for a missing
        // field, leaves all state untouched.
        if (1 == subscriptionEntity.getEventType()) { // add


            // An add for a subscription that is already stored does nothing, so a repeated add
            // event triggers no fetch. The fetch chain starts on a new thread rather than on the
            // thread delivering the packet.
            if (existSubscription == null) {
                new Thread(new GetPushCategoryInfoRunnable(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType(), timestamp)).start();

            }
        } else if (2 == subscriptionEntity.getEventType()) { // delete
            if (existSubscription != null) {
                //更新通知栏
                List<NoticeMsgEntity> subscriptionNoticeList = ConversationDao.queryUnreadSubNotices(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
                // Each unread notice carries the id of its last message, which is the key used to
                // cancel that notice's notification.
                if (subscriptionNoticeList != null && subscriptionNoticeList.size() > 0) {
                    // 取消子屏蔽消息的上一条通知栏
                    for (int i = 0; i < subscriptionNoticeList.size(); i++) {
                        String lastMsgId = subscriptionNoticeList.get(i).getLastMsgId();
                        NoticeUtil.cancelNotification(context, lastMsgId);
                    }
                }

                //将订阅列表中的信息，删除，并删除订阅主信息
                ConversationDao.deletePushMessageByChannelAndCategory(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
                // The stored messages for this code and category type are deleted first, then the
                // subscription row itself.
                ConversationDao.deleteSubscriptionInfo(context, subscriptionEntity);
                //发送取消订阅包
                sendSubscriptionPacket(2, existSubscription);
            }
        }

    }


    /**
     * 获取订阅分类的具体信息
     */
    public class GetPushCategoryInfoRunnable implements Runnable {
        /**
         * Code, category type and timestamp are copied from the triggering event and used by run
         * and by both callbacks.
         */
        private Context context;
        private String subscriptionCode;
        private int categoryType;
        private long timestamp;

        /**
         * First stage of the chain: a non-null result starts the first-page message query with
         * queryCallback. A null result or a failure ends the chain with nothing stored.
         */
        private SubscriptionInfoProcessor.SubscriptionCallback callback = new SubscriptionInfoProcessor.SubscriptionCallback() {
            @Override
            public void onSubscriptionReceived(SubscriptionEntity subscriptionEntity) {
                SuningLog.i(TAG, "_class#GetPushCategoryInfoRunnable:get subscription info success = " + subscriptionEntity);
                if (subscriptionEntity == null) {
                    return;
                }
                new QueryFirstSubscriptionMsgProcessor(context, queryCallback, subscriptionEntity).querySubscriptionMsg(subscriptionCode, categoryType);
            }

            @Override
            public void onFailure() {
                SuningLog.w(TAG, "_class#GetPushCategoryInfoRunnable:get subscription info failed");
            }
        };

        /**
         * 获取到详细订阅主信息后，需要获取第一页消息，以出现在订阅主列表中
         */
        private QueryFirstSubscriptionMsgProcessor.SubscriptionCallback queryCallback = new QueryFirstSubscriptionMsgProcessor.SubscriptionCallback() {
            @Override
            public void onSubscriptionMsgs(SubscriptionEntity subscriptionEntity, List<PushMsgEntity> subscriptionMsgList) {
                SuningLog.i(TAG, "_class#OnQueryFirstSubscriptionMsgListener:get subscription msgs success = " + subscriptionEntity);
                if (subscriptionEntity == null) {
                    return;
                }

                // Every fetched message is inserted before the subscription row is checked, each
                // with the flag false.
                int length = subscriptionMsgList.size();
                for (int i = 0; i < length; i++) {
                    ConversationDao.insertPushMsg(context, subscriptionMsgList.get(i), false);
                }
                // Checked again because the row may have appeared while the two fetches ran; it is
                // inserted only if still missing.
                SubscriptionEntity existSubscription = ConversationDao.querySubscriptionItem(context, subscriptionEntity.getSubscriptionCode(), subscriptionEntity.getCategoryType());
                SuningLog.i(TAG, "existSubscription=" + existSubscription);
                if (existSubscription == null) {
                    ConversationDao.insertSubscriptionInfo(context, subscriptionEntity);
                }
                // The parent conversation is added whether or not the subscription row already
                // existed, and the subscribe event follows only after storage.
                ConversationDao.addConversation(context, subscriptionEntity.getParent(), false);
                sendSubscriptionPacket(1, subscriptionEntity);
            }

            @Override
            public void onSubscriptionEmpty(SubscriptionEntity subscriptionEntity) {
                // An empty first page is only logged: no subscription is inserted and no subscribe
                // event is posted.
                SuningLog.w(TAG, "_class#OnQueryFirstSubscriptionMsgListener:get subscriptionMsgEntityList failed");
            }
        };


        public GetPushCategoryInfoRunnable(Context context, String categoryCode, int categoryType, long timestamp) {
            this.context = context;
            this.subscriptionCode = categoryCode;
            this.categoryType = categoryType;
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            // An empty subscription code skips the fetch without logging.
            if (!TextUtils.isEmpty(subscriptionCode)) {

                String userId = YunxinChatConfig.getInstance(context).getUserId(context, userService);
                new SubscriptionInfoProcessor(context, callback).postSubscriptionInfo(userId, subscriptionCode, categoryType);
            }
        }
    }



    @Override
    public String getBizType() {
        return "0023";
    }



    // buSIneessType 1: subscribe, otherwise unsubscribe
    private void sendSubscriptionPacket(int buSIneessType, SubscriptionEntity subscriptionEntity) {
        SubscriptionEvent event = new SubscriptionEvent(ImAction.ACTION_OUT_OP_SUBSCRIPTION, UUID.randomUUID().toString());
        if (buSIneessType == 1) {
            event.setPosition(1);
        } else {
            event.setPosition(2);
        }
        event.setSubscriptionEntity(subscriptionEntity);
        ImEventBus.getInstance().notifyEvent(event);
    }

}
