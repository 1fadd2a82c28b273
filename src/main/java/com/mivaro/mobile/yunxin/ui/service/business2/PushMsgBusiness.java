package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.GeneralPushMessageProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.PushCategoryInfoProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PushMsgBusiness extends BasePushBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PushMsgBusiness(Context context, UserService userService) {
        super(context);
        this.userService = userService;
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> msgNode) {
        if (!PatchProxy.proxy(new Object[]{msgNode}, this, changeQuickRedirect, false, 24183, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            PushMsgEntity pushMsg = buildPushMsg(msgNode);
            SuningLog.i("PushMsgBusiness", "_fun#response: receive push message = " + pushMsg);
            if (pushMsg == null || TextUtils.isEmpty(pushMsg.getMsgTitle())) {
                SuningLog.w("PushMsgBusiness", "_fun#response: invalid push message ");
                return;
            }
            pushMsg.setChannelId(PushUtils.toPushCode(pushMsg.getMsgType()));
            if (isExpired(pushMsg)) {
                SuningLog.w("PushMsgBusiness", "_fun#response: expired push message ");
            } else if (PushUtils.isTimeReached(pushMsg.getMsgTimeToLive())) {
                SuningLog.w("PushMsgBusiness", "_fun#response: dead push message ");
            } else {
                ConversationEntity existConversation = ConversationDao.queryConversationByChannelId2(this.context, pushMsg.getChannelId());
                SuningLog.i("PushMsgBusiness", "_fun#response: existConversation =  " + existConversation);
                ConversationEntity existConversation2 = resolveConversation(existConversation, pushMsg.getMsgType());
                if (existConversation2 != null) {
                    if (!TextUtils.isEmpty(existConversation2.getShowParentId())) {
                        ConversationUtils.attachParent(this.context, existConversation2);
                        SuningLog.i("PushMsgBusiness", "_fun#response: existConversation parent =  " + existConversation2.getParent());
                    }
                    if (!PushUtils.isPathAction(pushMsg.getIsDisplay())) {
                        PushMsgEntity existPushMsg = ConversationDao.queryPushMessageJustMsgTitleByMsgId(this.context, pushMsg.getMsgId());
                        if (existPushMsg != null) {
                            if (!TextUtils.isEmpty(existPushMsg.getMsgTitle())) {
                                SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                                return;
                            }
                            SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                            pushMsg.setReadState(1);
                            ConversationDao.updatePushMessageWhenPushReaded(this.context, pushMsg, false);
                        } else {
                            SuningLog.w("PushMsgBusiness", "_fun#request: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                            ConversationDao.insertPushMsg(this.context, pushMsg, false);
                            if (1 != existConversation2.getShowUnread()) {
                                ConversationDao.updatePushConversationShowUnread(this.context, existConversation2.getChannelId(), 1);
                            }
                            if (!(existConversation2.getParent() == null || 1 == existConversation2.getParent().getShowUnread())) {
                                ConversationDao.updatePushConversationShowUnread(this.context, existConversation2.getParent().getChannelId(), 1);
                            }
                            YXBlockInfo.getInstance().updateBlockUnReadStateByChannelId(this.context, existConversation2.getParent() != null ? existConversation2.getParent().getChannelId() : existConversation2.getChannelId(), 1);
                            updateConversationTime(existConversation2, pushMsg);
                            dispatchImAction(ImAction.ACTION_IN_NEW_PUSH_MSG, pushMsg.getMsgId(), pushMsg, existConversation2);
                        }
                    }
                    scheduleMessage(1001, 1000, pushMsg, pushMsg.getIsSilent(), 1);
                    return;
                } else if (PushUtils.isPathAction(pushMsg.getIsDisplay())) {
                    scheduleMessage(1001, 1000, pushMsg, pushMsg.getIsSilent(), 1);
                } else {
                    PushMsgEntity existPushMsg2 = ConversationDao.queryPushMessageJustMsgTitleByMsgId(this.context, pushMsg.getMsgId());
                    if (existPushMsg2 != null) {
                        if (!TextUtils.isEmpty(existPushMsg2.getMsgTitle())) {
                            SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                            return;
                        }
                        SuningLog.w("PushMsgBusiness", "_fun#request: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                        pushMsg.setReadState(1);
                        ConversationDao.updatePushMessageWhenPushReaded(this.context, pushMsg, false);
                    } else {
                        SuningLog.w("PushMsgBusiness", "_fun#request: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                        ConversationDao.insertPushMsg(this.context, pushMsg, false);
                    }
                    scheduleMessage(1001, 1000, pushMsg, pushMsg.getIsSilent(), 1);
                    // Without a conversation, messages wait per channel until the category info request finishes
                    if (this.messageQueues.containsKey(pushMsg.getChannelId())) {
                        ConcurrentLinkedQueue<PushMsgEntity> queue = this.messageQueues.get(pushMsg.getChannelId());
                        if (queue == null) {
                            queue = new ConcurrentLinkedQueue<>();
                        }
                        queue.offer(pushMsg);
                        return;
                    }
                    ConcurrentLinkedQueue<PushMsgEntity> queue2 = new ConcurrentLinkedQueue<>();
                    queue2.offer(pushMsg);
                    this.messageQueues.put(pushMsg.getChannelId(), queue2);
                    new Thread(new GetPushCategoryInfoRunnable(pushMsg, false)).start();
                }
            }
        }
    }

    @Override
    public String getBizType() {
        return "0020";
    }

    public ConversationEntity resolveConversation(ConversationEntity existConversation, String pushType) {
        return existConversation;
    }

    public boolean isExpired(PushMsgEntity pushMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMsg}, this, changeQuickRedirect, false, 24185, new Class[]{PushMsgEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if ("0".equals(PushUtils.getExpireFlag(pushMsg.getExpireTime()))) {
            return true;
        }
        return false;
    }

    private void updateConversationTime(ConversationEntity conversation, PushMsgEntity pushMsgEntity) {
        if (!PatchProxy.proxy(new Object[]{conversation, pushMsgEntity}, this, changeQuickRedirect, false, 24186, new Class[]{ConversationEntity.class, PushMsgEntity.class}, Void.TYPE).isSupported) {
            if (8 == conversation.getConversationType()) {
                ConversationDao.updateMsgTopTime(this.context, "yunxin_daren_001", pushMsgEntity.getMsgTime());
            } else if (4 == conversation.getConversationType()) {
                MsgBlockEntity block = YXBlockInfo.getInstance().getBlockByChannelId(this.context, (conversation.getParent() != null ? conversation.getParent() : conversation).getChannelId());
                if (block != null) {
                    ConversationDao.updateMsgTopTime(this.context, block.getBlockId(), pushMsgEntity.getMsgTime());
                }
            } else {
                ConversationDao.updateMsgTopTime(this.context, conversation.getChannelId(), pushMsgEntity.getMsgTime());
            }
        }
    }

    public List<ConversationEntity> buildConversations(PushCategoryInfoEntity categoryAndInfoEntity) {
        return null;
    }

    public boolean hasCategoryConfig(PushCategoryInfoEntity entity) {
        return false;
    }

    public void onCategoryInfoReceived(PushCategoryInfoEntity entity) {
    }

    public void dispatchImAction(ImAction imAction, String uuid, PushMsgEntity entity, ConversationEntity conversation) {
        if (!PatchProxy.proxy(new Object[]{imAction, uuid, entity, conversation}, this, changeQuickRedirect, false, 24184, new Class[]{ImAction.class, String.class, PushMsgEntity.class, ConversationEntity.class}, Void.TYPE).isSupported) {
            ReceiveMsgEvent event = new ReceiveMsgEvent(imAction, uuid);
            event.setMsgEntity(entity);
            ImEventBus.getInstance().notifyEvent(event);
        }
    }

    @Override
    public void onPushReceived(PushMsgEntity pushEntity) {
    }

    public class GetPushCategoryInfoRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PushCategoryInfoProcessor.PushCategoryCallback categoryListener = new PushCategoryInfoProcessor.PushCategoryCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(PushCategoryInfoEntity categoryAndInfoEntity) {
                if (!PatchProxy.proxy(new Object[]{categoryAndInfoEntity}, this, changeQuickRedirect, false, 24190, new Class[]{PushCategoryInfoEntity.class}, Void.TYPE).isSupported) {
                    SuningLog.i("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push userinfo success = " + categoryAndInfoEntity);
                    if (categoryAndInfoEntity == null) {
                        PushMsgBusiness.this.removeQueue(GetPushCategoryInfoRunnable.this.pushMsg.getChannelId());
                        return;
                    }
                    List<ConversationEntity> conversationList = null;
                    if (PushMsgBusiness.this.hasCategoryConfig(categoryAndInfoEntity)) {
                        PushMsgBusiness.this.onCategoryInfoReceived(categoryAndInfoEntity);
                        conversationList = PushMsgBusiness.this.buildConversations(categoryAndInfoEntity);
                    } else {
                        conversationList = ConversationUtils.addPushCategoryInfo(new ArrayList(), categoryAndInfoEntity);
                    }
                    if (conversationList == null || conversationList.isEmpty()) {
                        PushMsgBusiness.this.removeQueue(GetPushCategoryInfoRunnable.this.pushMsg.getChannelId());
                    } else {
                        ConcurrentLinkedQueue<PushMsgEntity> userQueue = PushMsgBusiness.this.messageQueues.remove(GetPushCategoryInfoRunnable.this.pushMsg.getChannelId());
                        if (userQueue != null && !userQueue.isEmpty()) {
                            // The last displayed message of the queue sets the conversation time
                            PushMsgEntity lastMessage = GetPushCategoryInfoRunnable.this.pushMsg;
                            while (true) {
                                PushMsgEntity tmp = userQueue.poll();
                                if (tmp == null) {
                                    break;
                                }
                                if (!PushUtils.isPathAction(tmp.getIsDisplay())) {
                                    lastMessage = tmp;
                                    PushMsgBusiness.this.dispatchImAction(ImAction.ACTION_IN_NEW_PUSH_MSG, tmp.getMsgId(), tmp, conversationList.get(0));
                                }
                            }
                            for (ConversationEntity conversation : conversationList) {
                                ConversationDao.addConversation(PushMsgBusiness.this.context, conversation, GetPushCategoryInfoRunnable.this.saveLocal);
                                ChatUtils2.notifyChannelUpdated(PushMsgBusiness.this.context, conversation.getChannelId());
                                YXBlockInfo.getInstance().updateBlockUnReadStateByChannelId(PushMsgBusiness.this.context, conversation.getChannelId(), 1);
                                PushMsgBusiness.this.updateConversationTime(conversation, lastMessage);
                            }
                            PushMsgBusiness.this.scheduleMessage(1001, 1000, lastMessage, lastMessage.getIsSilent(), 1);
                            PushMsgBusiness.this.removeQueue(GetPushCategoryInfoRunnable.this.pushMsg.getChannelId());
                        } else {
                            SuningLog.i("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push userinfo success = " + categoryAndInfoEntity);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24191, new Class[0], Void.TYPE).isSupported) {
                    SuningLog.w("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push user info failed");
                    PushMsgBusiness.this.removeQueue(GetPushCategoryInfoRunnable.this.pushMsg.getChannelId());
                }
            }
        };
        private PushMsgEntity pushMsg;
        private boolean saveLocal;

        public GetPushCategoryInfoRunnable(PushMsgEntity pushMsg2, boolean saveLocal2) {
            this.pushMsg = pushMsg2;
            this.saveLocal = saveLocal2;
        }

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24189, new Class[0], Void.TYPE).isSupported) {
                if (this.pushMsg == null || TextUtils.isEmpty(this.pushMsg.getChannelId())) {
                    SuningLog.w("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:invalid push msg");
                    return;
                }
                SuningLog.i("PushMsgBusiness", "_class#GetPushCategoryInfoRunnable:get push userinfo ");
                new PushCategoryInfoProcessor(PushMsgBusiness.this.context, this.categoryListener).requestPushCategoryInfo(YunxinChatConfig.getInstance(PushMsgBusiness.this.context).getUserId(PushMsgBusiness.this.context, PushMsgBusiness.this.userService), this.pushMsg.getMsgType(), false, ConnectionManager.getInstance().getSessionId());
            }
        }
    }

    private GeneralPushMessageProcessor.PushMessageCallback generalPushListener = new GeneralPushMessageProcessor.PushMessageCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(List<PushMsgEntity> pushMsgList) {
            if (PatchProxy.proxy(new Object[]{pushMsgList}, this, changeQuickRedirect, false, 24187, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            if (pushMsgList == null || pushMsgList.size() == 0) {
                SuningLog.w("PushMsgBusiness", "GeneralPushMessageProcessorListener:generalPushMessage empty");
                return;
            }
            for (int i = 0; i < pushMsgList.size(); i++) {
                PushMsgEntity pushMsg = pushMsgList.get(i);
                SuningLog.i("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: receive push message = " + pushMsg);
                if (pushMsg == null || TextUtils.isEmpty(pushMsg.getMsgTitle()) || TextUtils.isEmpty(pushMsg.getMsgContent())) {
                    SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: invaild push message ");
                    continue;
                }
                if ("0".equals(PushUtils.getExpireFlag(pushMsg.getExpireTime()))) {
                    SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: expired push message ");
                    continue;
                }
                if (PushUtils.isTimeReached(pushMsg.getMsgTimeToLive())) {
                    SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: dead push message ");
                    continue;
                }
                ConversationEntity existConversation = ConversationDao.queryConversationByChannelId2(PushMsgBusiness.this.context, pushMsg.getChannelId());
                SuningLog.i("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existConversation =  " + existConversation);
                if (existConversation != null) {
                    if (!TextUtils.isEmpty(existConversation.getShowParentId())) {
                        ConversationUtils.attachParent(PushMsgBusiness.this.context, existConversation);
                    }
                    if (!PushUtils.isPathAction(pushMsg.getIsDisplay())) {
                        PushMsgEntity existPushMsg = ConversationDao.queryPushMessageJustMsgTitleByMsgId(PushMsgBusiness.this.context, pushMsg.getMsgId());
                        if (existPushMsg != null) {
                            if (!TextUtils.isEmpty(existPushMsg.getMsgTitle())) {
                                SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                                continue;
                            }
                            SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                            pushMsg.setReadState(1);
                            ConversationDao.updatePushMessageWhenPushReaded(PushMsgBusiness.this.context, pushMsg, true);
                        } else {
                            SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                            ConversationDao.insertPushMsg(PushMsgBusiness.this.context, pushMsg, true);
                            if (1 != existConversation.getShowUnread()) {
                                ConversationDao.updatePushConversationShowUnread(PushMsgBusiness.this.context, existConversation.getChannelId(), 1);
                            }
                            if (!(existConversation.getParent() == null || 1 == existConversation.getParent().getShowUnread())) {
                                ConversationDao.updatePushConversationShowUnread(PushMsgBusiness.this.context, existConversation.getParent().getChannelId(), 1);
                            }
                            YXBlockInfo.getInstance().updateBlockUnReadStateByChannelId(PushMsgBusiness.this.context, existConversation.getParent() != null ? existConversation.getParent().getChannelId() : existConversation.getChannelId(), 1);
                            PushMsgBusiness.this.updateConversationTime(existConversation, pushMsg);
                            PushMsgBusiness.this.dispatchImAction(ImAction.ACTION_IN_NEW_PUSH_MSG, pushMsg.getMsgId(), pushMsg, existConversation);
                        }
                    }
                    PushMsgBusiness.this.scheduleMessage(1001, 1000, pushMsg, pushMsg.getIsSilent(), 1);
                } else if (!PushUtils.isPathAction(pushMsg.getIsDisplay())) {
                    PushMsgEntity existPushMsg2 = ConversationDao.queryPushMessageJustMsgTitleByMsgId(PushMsgBusiness.this.context, pushMsg.getMsgId());
                    if (existPushMsg2 != null) {
                        if (!TextUtils.isEmpty(existPushMsg2.getMsgTitle())) {
                            SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId and content =  " + pushMsg.getMsgId());
                            continue;
                        }
                        SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: existPushMessageByMsgId =  " + pushMsg.getMsgId());
                        pushMsg.setReadState(1);
                        ConversationDao.updatePushMessageWhenPushReaded(PushMsgBusiness.this.context, pushMsg, true);
                    } else {
                        SuningLog.w("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: UNexistPushMessageByMsgId =  " + pushMsg.getMsgId());
                        ConversationDao.insertPushMsg(PushMsgBusiness.this.context, pushMsg, true);
                    }
                    if (PushMsgBusiness.this.messageQueues.containsKey(pushMsg.getChannelId())) {
                        ConcurrentLinkedQueue<PushMsgEntity> queue = PushMsgBusiness.this.messageQueues.get(pushMsg.getChannelId());
                        if (queue == null) {
                            queue = new ConcurrentLinkedQueue<>();
                        }
                        queue.offer(pushMsg);
                    } else {
                        ConcurrentLinkedQueue<PushMsgEntity> queue2 = new ConcurrentLinkedQueue<>();
                        queue2.offer(pushMsg);
                        PushMsgBusiness.this.messageQueues.put(pushMsg.getChannelId(), queue2);
                        SuningLog.i("PushMsgBusiness", "_fun#mGeneralPushMessageProcessorListener: pushMsg.getChannelId() =  " + pushMsg.getChannelId());
                        new Thread(new GetPushCategoryInfoRunnable(pushMsg, true)).start();
                    }
                } else {
                    PushMsgBusiness.this.scheduleMessage(1001, 1000, pushMsg, pushMsg.getIsSilent(), 1);
                }
            }
        }

        @Override
        public void onFailure() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24188, new Class[0], Void.TYPE).isSupported) {
                SuningLog.w("PushMsgBusiness", "GeneralPushMessageProcessorListener:generalPushMessage failed");
            }
        }
    };

    public GeneralPushMessageProcessor.PushMessageCallback getGeneralPushListener() {
        return this.generalPushListener;
    }
}
