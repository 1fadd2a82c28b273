package com.mivaro.mobile.yunxin.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.processor.AppToOffQueueProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.AppToQueueProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.event.CancelMessageEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImProgressEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.SendMsgEvent;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询聊天界面
 */
public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isCStore;
    private String businessCode;
    private String orderId;
    private String itemId;
    private String isForceSeat;
    private ChannelBizInfoEntity channelBizInfo;
    private String chatResource;
    private String channelNavi;
    private String extraParamD;
    private String extraParamB;
    private String companyId;
    private String extraParamE;
    private String extraParamF;
    private String mComeFromPage = "";
    private boolean isFromChannel = false;
    private boolean hasQueued = false;

    private boolean isSWL = false;
    //来自订单页面
    private boolean fromOrder = false;
    private boolean conversationCreatePending = false;
    boolean isChannelOpened = false;
    private boolean channelClosed = false;
    //频道变更
    private boolean channelChanged = false;
    private boolean historyRequested = false;
    private String enterCode, memberSwitch;
    //从商品进入
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    private String specialService = "";
    private String bizCode, bizSeq;
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);

    /**
     * 添加咨询消息
     */
    private void addServerMsg(MsgEntity message) {
        // When PatchProxy reports the call as supported, a loaded Robust patch has already run in
        // its place, and the body is skipped.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22015, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // A message with an empty channel id, or one that belongs to a different channel than the
        // current conversation, is only logged and never added. This keeps the list to one channel
        // after transferConversation swaps the conversation.
        if (TextUtils.isEmpty(message.getChannelId()) || !message.getChannelId().equals(conversation.getChannelId())) {
            SuningLog.i("ChatFragment", "addServerMsg return:" + message.getChannelId() + "--" + message.toString());
            return;
        }

        // Robot messages and types "140" and "141" keep the queue tip. Any other incoming message
        // clears type-210 tips and the saved queue records, without a redraw.
        if (!(MessageUtils.isRobotMsg(message) || "140".equals(message.getMsgType()) || "141".equals(message.getMsgType()))) {
            clearQueueMsg(false);
        }
        ++receivedMsgCount;
        msgList.add(message);

        // A message with read state 1 always passes true. Otherwise the value depends on whether
        // the last item is visible.
        if (message.getReadState() != 1) {
            updateUnreadBadge(isLastItemVisible());
        } else {
            updateUnreadBadge(true);
        }
    }

    /**
     * 更新消息发送状态
     */
    private void updateMsgStatus(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22016, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // The cast assumes the caller routes only SendMsgEvent here. Any other ImEvent would throw
        // ClassCastException.
        SendMsgEvent statusEvent = (SendMsgEvent) event;

        // False means no message matched, so no redraw happens.
        if (!MessageUtils.setMsgStatusAndTime(msgList, event.getMsgId(), statusEvent.getMsgStatus(), statusEvent.getMsgTime())) {
            return;
        }

        notifyDataSetChanged();
    }

    // 撤回返回
    private void handleRecallResult(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22017, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Loading is hidden for every event, including null or non-cancel events.
        hideLoading();
        if (event != null && event instanceof CancelMessageEvent) {
            CancelMessageEvent recallEvent = (CancelMessageEvent) event;
            String msgId = recallEvent.getCancelMsgId();
            if (recallEvent.isSuccess()) {
                MsgEntity msg = MessageUtils.findMsgById(msgList, msgId);
                // A message that is already type "229" is left alone, which avoids a needless
                // redraw.
                if (msg != null && !msg.getMsgType().equals("229")) {
                    msg.setMsgType("229");
                    notifyDataSetChanged();
                }
            } else {
                updateStatus(recallEvent.getError());
            }
        }
    }

    // 更新进度
    private void updateSendProgress(ImEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22018, new Class[]{ImEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        String msgId = event.getMsgId();
        // The cast assumes only ImProgressEvent reaches this method.
        ImProgressEvent progressEvent = (ImProgressEvent) event;
        MessageUtils.setProgressByMsgId(msgList, msgId, progressEvent.getProgress());
        notifyDataSetChanged();
    }

    // 创建会话返回
    private void handleConversationCreate(ConversationInfoEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 22019, new Class[]{ConversationInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // 更新chatId
        if (conversation != null && !TextUtils.isEmpty(entity.getChatId()) && !TextUtils.isEmpty(entity.getUserId())
                && !TextUtils.isEmpty(entity.getChannelId()) && entity.getChannelId().equals(conversation.getChannelId())) {
            conversation.setContactId(entity.getUserId());
            conversation.setChatId(entity.getChatId());
            conversation.setContactNo(entity.getUserId());
            refreshChatAdapter();
            resetEvaluation();
            dismissRobotTransferDialog();
        }

        // Missing fields are reported to BPS but do not stop the queue cleanup below.
        if (conversation != null && (TextUtils.isEmpty(conversation.getContactNo()) || TextUtils.isEmpty(conversation.getChatId()) || TextUtils.isEmpty(conversation.getChannelId()))) {
            LogStatisticsUtils.getInstance(baseActivity).logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", "2100062"), "handleConversationCreate缺少chatId " + conversation.getChatId() + " channelId " + conversation.getChannelId());
        }

        SuningLog.w("ChatFragment", "Creat Chat Finish, Clear Queue Msg");
        // Chat flag "3" keeps the queue messages. Any other flag clears them and redraws.
        if (entity != null && !"3".equals(entity.getChatFlag())) {
            // 清除排队信息
            clearQueueMsg(true);
        }
    }

    // 发起排队请求
    private void checkServiceStatus(String channelId, String jobId, String sourceDomain) {
        if (PatchProxy.proxy(new Object[]{channelId, jobId, sourceDomain}, this, changeQuickRedirect, false, 22020, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        SuningLog.i("ChatFragment", "checkServiceStatus isQueuing = " + isChannelOpened + " conversation = " + conversation);

        // The flag is set before the request is sent, so every later call is ignored, even while
        // the first request is still pending or after it has failed.
        if (isChannelOpened) {
            return;
        }
        isChannelOpened = true;
        // 发起设备采集指纹
        String mmds = Collector.getInstance().getMMDS(baseActivity.getApplication(), Collector.SCENE.OTHER);
        AppToQueueProcessor processor = new AppToQueueProcessor(chatActivity, uiHandler);
        processor.sendQueueRequest(userInfo, conversation, productsInfo, ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId), LocationUtils.getCityCode(baseActivity),
                channelId, jobId, sourceDomain, isForceSeat, (null == channelBizInfo ? null : channelBizInfo.getTraceId()),
                channelNavi, extraParamB, bizSeq, bizCode, extraParamD, mmds);
    }

    // 排队返回
    private void handleAppToQueue(CommonNetResult<ChannelInfoEntity> result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22021, new Class[]{CommonNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        final String code = result.getResultCode();
        SuningLog.w("ChatFragment", "fun#handlerAppToQueue--code:" + code);
        // When the code is "0", the type-212 messages are removed only once hasQueued is true, and
        // then a new one is inserted. As a result, repeated "0" results leave exactly one type-212
        // message in the list.
        if ("0".equals(code)) {
            // 立即开始会话
            channelClosed = false;
            AppToOffQueueProcessor processor = new AppToOffQueueProcessor(chatActivity, uiHandler);
            processor.appToOffQueue(userInfo, conversation, productsInfo, ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId), LocationUtils.getCityCode(baseActivity), (null == channelBizInfo ? null : channelBizInfo.getTraceId()), channelNavi);
            if (hasQueued) {
                removeQueueMsgs();
            }
            String content = "";
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                content = data.getOfflineMsg();
            }
            if (TextUtils.isEmpty(content)) {
                content = ChatUtils.getServerOnlineText(chatActivity, mComeFromPage, isCStore, isSWL, conversation);
            }
            hasQueued = true;
            insertLocalMessage(content, code, "212", null);

        } else if ("4".equals(code)) {
            // 客服离线
            channelClosed = false;
            AppToOffQueueProcessor processor = new AppToOffQueueProcessor(chatActivity, uiHandler);
            processor.appToOffQueue(userInfo, conversation, productsInfo, ChatUtils.getPageTitle(mComeFromPage, fromOrder, companyId), LocationUtils.getCityCode(baseActivity), (null == channelBizInfo ? null : channelBizInfo.getTraceId()), channelNavi);
            // The off-queue request is sent on every "4" result, but the type-225 notice is
            // inserted only once. If codes "5" or "9" have already set conversationCreatePending,
            // no notice is inserted at all.
            if (conversationCreatePending) {
                return;
            }
            String content = "";
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                content = data.getMessage();
            }
            if (TextUtils.isEmpty(content)) {
                content = ChatUtils.getServerBeyondText(chatActivity, mComeFromPage, isCStore, isSWL, conversation);
            }
            conversationCreatePending = true;
            insertLocalMessage(content, code, "225", null);

        } else if ("5".equals(code)) {
            // 通道失效
            channelClosed = true;
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                SuningLog.w("ChatFragment", "fun#handlerAppToQueue--channelInfo:" + data);
                // An empty transfer channel id, or "0", means there is no transfer and only a
                // notice is shown. Otherwise the notice is inserted only while channelChanged is
                // false, but the delayed handler message carrying the transfer id is sent on every
                // "5" result. If data is null, only channelClosed changes.
                if (TextUtils.isEmpty(data.getTransferChannelId()) || "0".equals(data.getTransferChannelId())) {
                    conversationCreatePending = true;
                    insertLocalMessage(!TextUtils.isEmpty(data.getDisabledMsg()) ? data.getDisabledMsg() : "由于业务调整，此通道已不再使用，请您谅解。", code,
                            "213", data.getTransferChannelId());
                } else {
                    String message = !TextUtils.isEmpty(data.getDisabledMsg()) ? data.getDisabledMsg() : "由于业务调整，此通道已不再使用，将为您转接新的客服，请耐心等待。";
                    isFromChannel = true;
                    conversationCreatePending = true;
                    if (!channelChanged) {
                        channelChanged = true;
                        insertLocalMessage(message, code, "213", data.getTransferChannelId());
                    }
                    Message msg = new Message();
                    msg.what = 589849;
                    msg.obj = data.getTransferChannelId();
                    uiHandler.sendMessageDelayed(msg, 3000L);
                }
            }
        } else if ("9".equals(code)) {
            //非SUPER会员
            channelClosed = true;
            // Both flags are set even when data is null. The type-233 notice is inserted only when
            // data is present.
            conversationCreatePending = true;
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                insertLocalMessage(!TextUtils.isEmpty(data.getNotSuperTip()) ? data.getNotSuperTip() : "亲爱的会员您好，该客服为VIP/SUPER专属客服，正为您转接普通会员客服,请确认", code, "233", null);
            }

        } else if ("10".equals(code)) {
            // 风控拦截，根据返回的identityId做不同的处理
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                String type = data.getIdentityId();
                // Identity types "0" and "3" take the same transfer path as code "5", without the
                // empty-id check. Types "1" and "2" request order data instead. Any other type
                // does nothing.
                if ("0".equals(type) || "3".equals(type)) {
                    channelClosed = true;
                    String message = !TextUtils.isEmpty(data.getRiskMsg()) ? data.getRiskMsg() : "亲爱的会员您好，当前会话已失效，将为您转接新的客服。";
                    if (!channelChanged) {
                        channelChanged = true;
                        insertLocalMessage(message, code, "213", data.getTransferChannelId());
                    }
                    Message msg = new Message();
                    msg.what = 589849;
                    msg.obj = data.getTransferChannelId();
                    uiHandler.sendMessageDelayed(msg, 3000L);
                } else if ("1".equals(type) || "2".equals(type)) {
                    String message = !TextUtils.isEmpty(data.getRiskMsg()) ? data.getRiskMsg() : "亲爱的会员您好，当前会话已失效，您可以选择以下业务进行咨询。";
                    requestOrderData(message);
                }
            }
        } else if ("11".equals(code)) {
            // 通道子渠道变更
            if (result.getData() != null && result.getData() instanceof ChannelInfoEntity) {
                ChannelInfoEntity data = (ChannelInfoEntity) result.getData();
                // This text is fixed and not guarded by channelChanged, so every "11" result
                // inserts a notice. The handler receives the whole entity, not just an id.
                String message = "由于业务调整，此通道已不再使用，将为您转接新的客服,请耐心等待";
                insertLocalMessage(message, code, "213", data.getSubChannelId());
                Message msg = new Message();
                msg.what = 589890;
                msg.obj = data;
                uiHandler.sendMessageDelayed(msg, 3000L);
            }
        } else {
            // Any other code only clears channelClosed.
            channelClosed = false;
            SuningLog.i("ChatFragment", "Queue Result ,code = " + code);
        }
    }

    // 移除排队消息
    private void removeQueueMsgs() {

        // This is the same PatchProxy guard written in inverted form. Matches are collected first
        // and removed afterwards, because removing from msgList inside the for-each loop would
        // throw ConcurrentModificationException.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22022, new Class[0], Void.TYPE).isSupported) {
            if (msgList != null && msgList.size() > 0) {
                List<MsgEntity> temp = new ArrayList<MsgEntity>();
                for (MsgEntity msg : msgList) {
                    if (msg != null && "212".equals(msg.getMsgType())) {
                        temp.add(msg);
                    }
                }
                if (temp.size() > 0) {
                    msgList.removeAll(temp);
                }
            }
        }
    }

    // 清理离线、排队消息
    private void clearQueueMsg(boolean refresh) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22023, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }

        SuningLog.i("ChatFragment", "clearQueueMeg");
        // Without a customer number nothing is cleared, not even the visible tips.
        if (userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            return;
        }
        MessageUtils.removeMsgsByType(msgList, "210");
        if (refresh) {
            notifyDataSetChanged();
        }
        // The keys combine the customer number and the current channel id, so conversation must be
        // non-null here.
        String queueIsKey = ChatUtils2.getQueueStateKey(userInfo.custNum, conversation.getChannelId(), "queue");
        String queueNumKey = ChatUtils2.getQueueNumKey(userInfo.custNum, conversation.getChannelId(), "chat_lineup");
        ChatUtils2.removeQueueRecords(chatActivity, queueIsKey, queueNumKey);
    }


    // 添加排队提示到页面、自动添加、手动刷新更新状态
    private void addQueueTipMsg(boolean tryAuto) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(tryAuto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22024, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // At least 3 entries are required: [1] is the time string and [2] is the tip text. Entry
        // [0] is not read here.
        String[] params = ChatUtils.getQueuePosition(chatActivity, userInfo, conversation, tryAuto, msgList);
        if (params == null || params.length < 3) {
            return;
        }
        MsgEntity msg = new MsgEntity();
        msg.setMsgType("210");
        msg.setMsgContent(params[2]);
        msg.setMsgTime(DataUtils.parseTimeToLong(params[1]));
        // A manual call with no existing type-210 tip appends the tip at the end. Otherwise all
        // old tips are removed and the new one is inserted in time order, so at most one type-210
        // tip exists.
        if (!MessageUtils.containsMsgType(msgList, "210") && !tryAuto) {
            msgList.add(msg);
        } else {
            MessageUtils.removeMsgsByType(msgList, "210");
            ChatUtils.insertMsgSorted(msgList, msg);
        }
        notifyDataSetChanged();
        // The unread badge is updated only for manual calls. The refresh path passes true and
        // leaves the badge alone.
        if (!tryAuto) {
            updateUnreadBadge(isLastItemVisible());
        }
    }

    /**
     * 下拉刷新，加载更多消息
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22025, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This runs on uiHandler after 1000 ms. It loads older messages, re-sorts the queue tip in
        // automatic mode, and then stops the pull indicator.
        uiHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22110, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                loadMessages(true);
                addQueueTipMsg(true);
                xListView.stopRefresh();
            }
        }, 1000);
    }

    // 切换到新通道的会话
    private void transferConversation(final String chatId, final String contactId, final String channelId, final String contentUrl) {
        if (PatchProxy.proxy(new Object[]{chatId, contactId, channelId, contentUrl}, this, changeQuickRedirect, false, 22014, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting channelChanged stops later "5" or "10" results from inserting another transfer
        // notice.
        channelChanged = true;
        historyRequested = false;
        SuningLog.i("ChatFragment", "fun#handleNewMessage--transfer Conversation");
        // Unread counts are cleared for the old channel before the conversation is replaced.
        if (conversation != null && presenter != null) {
            presenter.clearUnreadCount(conversation.getChannelId());
        }
        // The contact type carries over from the old conversation unless it is blank.
        String contactType = "";
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactType())) {
            contactType = conversation.getContactType();
        }
        // The stored conversation for the new channel is used if present, otherwise a new entity.
        // The channel id is set after resetChatState.
        conversation = ConversationDao.queryConversationByChannelId2(chatActivity, channelId);
        if (conversation == null) {
            conversation = new ConversationEntity();
        }
        resetChatState();
        conversation.setChannelId(channelId);
        if (!TextUtils.isEmpty(contactType)) {
            conversation.setContactType(contactType);
        }

        baseActivity.showToast(getString(R.string.chat_change_tip), 3);
        // This Handler posts to the calling thread's looper. After 2000 ms the database is queried
        // again. A stored conversation gets the new ids and the content URL and is passed to
        // updateConversation. Otherwise the in-memory conversation gets the ids and a product
        // message is sent.
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22109, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                ConversationEntity con = ConversationDao.queryConversationByChannelId2(chatActivity, channelId);
                if (con != null) {
                    // The contact type comes from the in-memory conversation, which holds the
                    // carried-over value.
                    con.setContactType(conversation.getContactType());
                    con.setChatId(chatId);
                    con.setContactId(contactId);
                    con.setContactNo(contactId);
                    con.setContactUrl(contentUrl);
                    SuningLog.i("ChatFragment", "fun#handleNewMessage--transfer Conversation By Data: " + con.toString());
                    updateConversation(con);

                } else {
                    conversation.setChatId(chatId);
                    conversation.setContactId(contactId);
                    conversation.setContactNo(contactId);
                    if (presenter != null) {
                        // The cast assumes presenter is a YXChatPresenter.
                        YXChatPresenter transactionPresenter = (YXChatPresenter) presenter;
                        transactionPresenter.sendProductMessage(userInfo.custNum, conversation.getChannelId(), ChatUtils.resolveStatusCode(mComeFromPage, chatResource),
                                productsInfo, businessCode, orderId, itemId, enterCode, memberSwitch, specialService, channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), extraParamF, extraParamE);
                    }
                }
            }
        }, 2000);

    }

    @Override
    public void onChatToolsAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onChatToolsAction();
    }

}
