package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.network.processor.AppToOfflineProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.NewChannelInfoQueryByIDProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderListByCustNumProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.task.ReadedMsgVersionRunnable;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ProductUrlParser;
import java.util.Collections;
import java.util.List;

public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {

    private ConversationEntity pendingConversation;
    private String mComeFromPage = "";
    private String businessCode;
    private String companyId;
    private String consultSource;
    private String specialService = "";
    private String extraParamF;
    private String extraParamE;
    private String itemId;
    private String orderId;
    private String enterCode;
    private String memberSwitch;
    private String chatResource;
    private ChannelBizInfoEntity channelBizInfo;
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    private boolean isFromChannel = false;
    private boolean fromOrder = false;
    private boolean hasQueued = false;
    private boolean conversationCreatePending = false;
    private boolean channelChanged = false;
    private boolean greetingPending = false;
    private boolean historyRequested = false;
    private boolean channelChanging = false;
    private boolean hasOrderInfoDialog;
    private String channelNavi;
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);
    private boolean channelClosed;
    private boolean canTalk = true;

    private int loadMessages(boolean isPageTop) {
        if (!canTalk) {
            return -1;
        }
        List<MsgEntity> entities = queryHistoryMsg(chatActivity, loginAndLoadUser);
        if (msgList != null && entities != null) {
            // 更新聊天记录起点
            loginAndLoadUser += entities.size();
            if (entities.size() > 0) {
                checkMsgTimeDivider(entities);
                if (isPageTop) {
                    MessageUtils.removeMsgsByType(msgList, "214");
                    msgList.addAll(0, entities);
                    // 刷新消息列表
                    notifyDataSetChanged();
                    int index;
                    if (entities.size() - 30 >= 0) {
                        index = 30;
                    } else {
                        index = entities.size();
                    }
                    xListView.setSelection(index);
                    xListView.setSelected(true);
                } else {
                    msgList.addAll(entities);
                    // 更新商品
                    refreshProductsBar();
                    updateUnreadBadge(true);
                    TaskExecutor.execute(new ReadedMsgVersionRunnable(chatActivity, conversation, 0,
                            YunxinChatConfig.getInstance(chatActivity).getUserInfo()));
                }
                return entities.size();
            } else {
                if (isPageTop) {
                    showNoHistoryTip();
                } else {
                    refreshProductsBar();
                    sendGreeting();
                }
                notifyDataSetChanged();
                return 0;
            }
        }
        return -1;
    }

    private void checkMsgTimeDivider(List<MsgEntity> entities) {
        if (entities == null || entities.size() == 0) {
            return;
        }
        if (!DataUtils.isTimedOut(chatActivity, entities.get(entities.size() - 1).getMsgTime())) {
            return;
        }
        if (conversation != null) {
            ConversationDao.deleteEvaluationMessageByChannelId(chatActivity, conversation.getChannelId());
            ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), "", (EvaluationEntity) null);
        }
        MessageUtils.removeUnsupportedMsgs(entities);
        chatToolsView.getMoreChatItemMgr().setItemVisible(4, false);
    }

    /**
     * 刷新商品对话框
     */
    private void refreshProductsBar() {
        ChatUtils.appendProductCard(channelChanged, msgList, productsInfo,
                mComeFromPage, chatResource);
        if (("orderconsult".equals(mComeFromPage) || "1".equals(chatResource))
                && presenter != null && productsInfo != null
                && !TextUtils.isEmpty(productsInfo.getOr())) {
            presenter.setActive(true);
            if (YxSwitchConfig.getInstance().isNeedOrderList(chatActivity)) {
                presenter.loadOrderInfo(chatActivity, productsInfo.getOr(), consultSource);
            }
        } else {
            presenter.setActive(false);
        }
    }

    @Override
    public void showProducts(ProductsInfoEntity products) {
        if (products != null && productsInfo != null &&
                !TextUtils.isEmpty(products.getOr()) &&
                products.getOr().equals(productsInfo.getOr())) {
            productsInfo.setOrPrice(products.getOrPrice());
            productsInfo.setOrTime(products.getOrTime());
            productsInfo.setOrStatus(products.getOrStatus());
            productsInfo.setOrUrl(products.getOrUrl());
            productsInfo.setOmsOrderId(products.getOmsOrderId());
            productsInfo.setPno(products.getPno());
            productsInfo.setVendorCode(products.getVendorCode());
            productsInfo.setOrItemId(products.getOrItemId());
            productsInfo.setOmsOrderItemId(products.getOmsOrderItemId());
            MsgEntity entity = MessageUtils.findMsgByType(msgList, "216");
            if (entity != null) {
                entity.setProductsInfo(productsInfo);
                notifyDataSetChanged();
            }
        }
    }

    public List<MsgEntity> queryHistoryMsg(Activity act, int startId) {
        if (act != null && conversation != null) {
            if (TextUtils.isEmpty(conversation.getChannelId())) {
                SuningLog.w("ChatFragment", "Query DBHistoryMsg ChannelId is null!");
                return null;
            }
            SuningLog.i("ChatFragment", conversation.getChannelId());
            List<MsgEntity> msgEntities = ConversationDao.queryMessage(act,
                    conversation.getChannelId(), startId, 30);
            if (msgEntities != null) {
                Collections.reverse(msgEntities);
            }
            MessageUtils.fillContactUrl(msgEntities, conversation.getContactUrl());
            return msgEntities;
        }
        SuningLog.w("ChatFragment", "conversation is null!");
        return null;
    }

    private void resetChannel() {
        resetChatState();
        conversationCreatePending = false;
        hasQueued = false;
        greetingPending = false;
        historyRequested = false;
        if (conversation != null && presenter != null) {
            presenter.clearUnreadCount(conversation.getChannelId());
        }
        conversation = pendingConversation;
        updateConversation(conversation);
    }

    @Override
    public void insertMessage(int position, MsgEntity msgEntity) {
        if (position < 0 || position > msgList.size() - 1) {
            return;
        }
        MsgEntity entity = msgList.get(position);
        if ("122".equals(entity.getMsgType())
                && !YxSwitchConfig.getInstance().isOnByDefault(chatActivity)) {
            SuningLog.i("ChatFragment", "");
            updateStatus("小视频业务暂时关闭,无法发送");
            return;
        }
        if ("121".equals(entity.getMsgType())
                && !YxSwitchConfig.getInstance().isOnByDefault(chatActivity)) {
            SuningLog.i("ChatFragment", "");
            updateStatus("语音业务暂时关闭,无法发送");
            return;
        }
        entity.setMsgTime(DataUtils.getServerTimeMillis());
        entity.setChatId(conversation.getChatId());
        entity.setTo(conversation.getContactId());
        entity.setCompanyId(conversation.getCompanyID());
        entity.setProgress(0);
        msgList.remove(entity);
        msgList.add(entity);
        notifyDataSetChanged();
        Boolean isUrl = ProductUrlParser.hasUrlPrefix(entity.getMsgContent());
        MessageUtils.setMsgStatusAndTime(msgList, entity.getMsgId(),
                1,
                0L);
        // 插入新消息刷新聊天对话框
        notifyDataSetChanged();
        if (isUrl) {
            sendFileMessage(3, entity.getMsgId(), null, entity.getMsgContent());
            ConversationDao.updateMessage(chatActivity,
                    entity);
        } else if ("100".equals(entity.getMsgType())
                || "300".equals(entity.getMsgType())) {
            ChatManager.getInstance().sendMessageDirect(conversation, entity);
        } else {
            if ("101".equals(entity.getMsgType())
                    || "122".equals(entity.getMsgType())
                    || "121".equals(entity.getMsgType())) {
                ChatManager.getInstance().sendChatMessage(conversation, entity);
            } else {
                ChatManager.getInstance().sendMessageDirect(conversation, entity);
            }
        }
    }

    @Override
    public void showErrorMessage(String hint) {
        if (channelClosed) {
            updateStatus("无法联系当前客服");
        } else {
            sendFileMessage(2, "", null, hint);
        }
    }

    @Override
    public void setBadgeCount(int msgNumber) {
        SuningLog.i("ChatFragment", "mCurrentUnreadMsgNum = " + unreadOffset);
        if (msgNumber < 0 || msgNumber > msgList.size() - 1) {
            return;
        }
        int readState = msgList.get(msgNumber).getReadState();
        msgList.get(msgNumber).setReadState(1);
        if (readState == 0) {
            unreadOffset--;
            if (unreadOffset < 0) {
                unreadOffset = 0;
            }
            updateUnreadCount(unreadOffset);
        }
    }

    @Override
    public void setChatTitle(String title) {
        setSwitch(title, true);
    }

    @Override
    public void setSwitch(String channelId, boolean isShowSwitchDialog) {
        SuningLog.i("ChatFragment", "" + channelId);
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        if (channelId.equals(conversation.getChannelId())) {
            return;
        }
        conversationCreatePending = false;
        hasQueued = false;
        channelChanged = false;
        historyRequested = false;
        channelChanging = true;
        if (conversation != null && presenter != null) {
            presenter.clearUnreadCount(conversation.getChannelId());
        }
        conversation = new ConversationEntity();
        resetChatState();
        conversation.setChannelId(channelId);
        baseActivity.displayToast(getString(R.string.chat_change_tip), 3);
        if (isShowSwitchDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadConversation(channelId);
                }
            }, 2000);
        } else {
            loadConversation(channelId);
        }
    }

    private void loadConversation(String channelId) {
        ConversationEntity entity = ConversationDao.queryConversationByChannelId2(chatActivity, channelId);
        if (entity != null) {
            channelClosed = false;
            entity.setContactType(conversation.getContactType());
            updateConversation(entity);
        } else if (presenter != null) {
            if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                presenter.sendProductMessage(userInfo.custNum,
                        conversation.getChannelId(), ChatUtils.getPageTitle(mComeFromPage, chatResource),
                        productsInfo, businessCode, orderId, itemId, enterCode, memberSwitch, specialService, channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), extraParamF, extraParamE);
            } else {
                presenter.sendProductMessage(userInfo.custNum,
                        conversation.getSubChannelId(), ChatUtils.getPageTitle(mComeFromPage, chatResource),
                        productsInfo, businessCode, orderId, itemId, enterCode, memberSwitch, specialService, channelBizInfo, channelNavi, LocationUtils.getCityCode(baseActivity), extraParamF, extraParamE);
            }
        }
    }


    @Override
    public void refreshList() {
        ((FragmentHost) baseActivity).hideLoading();
    }

    private void updateUnreadCount(int count) {
        SuningLog.i("ChatFragment", "" + count);
        if (count <= 0) {
            if (presenter != null) {
                presenter.setPaused(false);
            }
            firstVisiblePosition = 0;
            resetNewMessageCount();
            notifyDataSetChanged();
        } else {
            if (presenter != null) {
                presenter.setPaused(true);
            }
            showNewMessageCount(count);
        }
    }

    /**
     * 更新未读角标信息 newest true 更新到最新一条消息；false 未读角标+1
     */
    private void updateUnreadBadge(boolean newest) {
        SuningLog.i("ChatFragment", "" + newest);
        if (newest) {
            firstVisiblePosition = chatAdapter.getCount();
            if (presenter != null) {
                presenter.setPaused(false);
            }
            int activeItem = msgList.size();
            if (activeItem > 0 && msgList.get(activeItem - 1) != null) {
                msgList.get(activeItem - 1).setReadState(1);
            }
            unreadOffset = 0;
            resetNewMessageCount();
            notifyDataSetChanged();
            scrollToLatestMessage();
            xListView.setSelected(true);
            xListView.invalidate();
            firstVisiblePosition = 0;
        } else {
            unreadOffset++;
            updateUnreadCount(unreadOffset); // +1角标
            if (firstVisiblePosition == 0) {
                firstVisiblePosition = xListView.getLastVisiblePosition();
            }
            notifyDataSetChanged();
            xListView.invalidate();
        }
    }

    private void showQueueDialog() {
        if (baseActivity == null || baseActivity.isFinishing() || !isResumed()) {
            return;
        }

        baseActivity.displayDialog("需要后台为您排队吗？", "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            ((YXChatPresenter) presenter).toggleLineup(conversation, false, productsInfo,
                                    ChatUtils.getQueueSource(mComeFromPage, fromOrder, companyId));
                        }
                        exitChat();
                    }
                }, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            ((YXChatPresenter) presenter).toggleLineup(conversation, true, productsInfo,
                                    ChatUtils.getQueueSource(mComeFromPage, fromOrder, companyId));
                        }
                        exitChat();
                    }
                });
    }

    @Override
    public void showNotice(String content) {
        sendFileMessage(0, content, null, "");
    }

    @Override
    public void setInputEnabled(boolean isEnabled) {
        new AppToOfflineProcessor(chatActivity, uiHandler).sendOffline(conversation, isEnabled);
    }

    private void checkOrderCode() {
        String orderCode = "";
        if (baseActivity != null && baseActivity.getIntent() != null) {
            orderCode = baseActivity.getIntent().getStringExtra("orderCode");
        }
        // 没有进入的时候传递过来的订单号，才去查CRM接口
        if (hasOrderInfoDialog || !TextUtils.isEmpty(orderCode) || userInfo == null || baseActivity == null || baseActivity.isFinishing()) {
            loadBusinessNav();
            hasOrderInfoDialog = true;
        } else {
            QueryCrmOrderListByCustNumProcessor processor = new QueryCrmOrderListByCustNumProcessor(baseActivity, uiHandler);
            processor.queryOrderListByCustNum(userInfo.custNum, "", "1");
        }
    }

    private void loadBusinessNav() {
        if (isDefaultPageEntry() &&
                channelBizInfo != null && TextUtils.isEmpty(channelBizInfo.getChatId())
                && channelBizInfo.isMessageCenterChannelList()) {
            channelBizInfo.setMessageCenterChannelList(false);
            addChannelMenuMsg("1");
            return;
        }
        if (isContactTypeThree()
                || presenter.isRobotContact(conversation)) {
            loadSuperChannel();
        } else if (!isContactTypeTwo() && "1".equals(conversation.getBusinessNavSwitch()) && !isFromChannel) {
            requestAgentTransfer();
        } else {
            tryLoadRobotFirstLoad();
        }
    }

    private void loadSuperChannel() {
        if (channelBizInfo != null && channelBizInfo.getCustomerInfoEntity() != null
                && "1".equals(channelBizInfo.getCustomerInfoEntity().getSuperStats())
                && conversation != null && !TextUtils.isEmpty(conversation.getChannelId())
                && chatActivity != null
                && NetworkUtils3.isNetworkAvailable(chatActivity)
                && productsInfo != null) {
            NewChannelInfoQueryByIDProcessor processor = new NewChannelInfoQueryByIDProcessor(chatActivity, uiHandler, channelBizInfo).setExtended(true);
            processor.queryChannelById(userInfo.custNum, conversation.getSuperChannelId());
        } else if (isVip()) {
            tryLoadRobotFirstLoad();
        } else {
            requestAgentTransfer();
        }
    }

    private void requestAgentTransfer() {
        if (canTalk) {
            addChannelMenuMsg("");
        } else {
            addChannelMenuMsg("1");
        }
    }

}
