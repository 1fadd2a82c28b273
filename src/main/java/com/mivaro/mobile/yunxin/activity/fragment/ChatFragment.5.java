package com.mivaro.mobile.yunxin.activity.fragment;

import android.text.TextUtils;
import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatPresenter;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.chat.MsgReadHelper;
import com.mivaro.mobile.yunxin.ui.chat.RobotOrderDialog;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.dialog.AlterationApplyDialog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.task.ReadedMsgVersionRunnable;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChatFragment extends YXBaseChatFragment implements
        YXChatToolsView.ChatToolsListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgEntity pendingMsg; // 保存已添加的导航消息
    private RobotOrderDialog chatDataHelper;

    private boolean isFromChannel = false; // 是否是从渠道进行的聊天
    // 是否排队
    private boolean hasQueued = false;

    // 会话创建是否待返回
    private boolean conversationCreatePending = false;
    // 主线程消息封装
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);

    // 根据会话是否可评价更新评价菜单项
    private void updateEvaluationItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (conversation != null) {
            boolean enabled = ConversationDao.queryCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId());
            chatToolsView.getMoreChatItemMgr().setItemEnabled(4, enabled);
        }
    }

    /**
     * 发送满意度邀请
     */
    private void sendSatisfactionInvite(boolean cancelEvaluation) {
        if (PatchProxy.proxy(new Object[]{cancelEvaluation ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 22006, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (conversation == null || msgList == null || userInfo == null) {
            return;
        }
        if (cancelEvaluation) {
            chatToolsView.getMoreChatItemMgr().setItemEnabled(4, true);
            ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), "", null);
        }
        MessageUtils.removeUnsupportedMsgs(msgList);
        onResumeChat();
        // 插入满意度邀请消息,msgType为102
        MsgEntity msg = ChatUtils.createChatMsg(conversation, "", userInfo.custNum, cancelEvaluation ? 1 : 0, "102", DataUtils.getServerTimeMillis());
        msgList.add(msg);
        updateUnreadBadge(true);
    }

    /**
     * 取消或提交评价
     */
    @Override
    public void onEvaluation(boolean isSubmit, EvaluationEntity evaluation) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSubmit ? (byte) 1 : (byte) 0), evaluation}, this, changeQuickRedirect, false, 22007, new Class[]{Boolean.TYPE, EvaluationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSubmit) {
            ConversationDao.updateEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), evaluation, 1);
            boolean hasReply = ConversationDao.hasMessageByMsgTypeAndChatId(chatActivity, "227", conversation.getChatId());
            ConversationDao.deleteEvaluationMessageByChannelId(chatActivity, conversation.getChannelId());
            MessageUtils.removeUnsupportedMsgs(msgList);
            MsgEntity msg = MessageUtils.buildEvaluateReplyMsg(conversation, hasReply);
            ConversationDao.insertMessage(chatActivity, msg);
            msgList.add(msg);
            updateUnreadBadge(isLastItemVisible());
            sendFileMessage(4, "106", null, "");
        } else {
            ConversationDao.updateCanEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), "", evaluation);
        }
    }

    /**
     * 重置评价
     */
    public void resetEvaluation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (conversation == null) {
            return;
        }
        if (chatToolsView != null && chatToolsView.getMoreChatItemMgr() != null) {
            chatToolsView.getMoreChatItemMgr().setItemEnabled(4, true);
        }
        ConversationDao.updateEvaluation(chatActivity, conversation.getChannelId(), conversation.getContactId(), new EvaluationEntity(), 0);
        ConversationDao.deleteEvaluationMessageByChannelId(chatActivity, conversation.getChannelId());
        MessageUtils.removeUnsupportedMsgs(msgList);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理新接收的消息
     */
    private void handleNewMessage(ReceiveMsgEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 22009, new Class[]{ReceiveMsgEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        MsgEntity msg = event.getMsgEntity();
        SuningLog.i("ChatFragment", "" + msg.toString());
        String chatId = msg.getChatId();
        String contactNo = msg.getContactNo();
        String channelId = msg.getChannelId();
        String msgHeaderUrl = msg.getMsgHeaderUrl();
        // 是否属于当前聊天界面的会话
        boolean isCurrentChatConversation;
        if (!TextUtils.isEmpty(msg.getChannelId()) && msg.getChannelId().equals(
                conversation.getChannelId())) {
            isCurrentChatConversation = true;
        } else {
            isCurrentChatConversation = false;
            SuningLog
                    .w("ChatFragment",
                            "fun#handleNewMessage--Difference Conversation " + " new ChannelId:" + msg.getChannelId()
                                    + "-old ChannelId:" + conversation.getChannelId());
        }

        // 转接提示消息
        if ("204".equals(msg.getMsgType())) {
            // 显示提示消息,需要保证唯一性
            String channelId2ChatTip;
            if (conversation != null) {
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    channelId2ChatTip = conversation.getChannelId();
                } else {
                    channelId2ChatTip = conversation.getSubChannelId();
                }
            } else {
                channelId2ChatTip = "";
            }
            if (!hasTransferTip() && channelId2ChatTip != null && channelId2ChatTip.equals(msg.getChannelId())) {
                if (TextUtils.isEmpty(msg.getMsgContent())) {
                    msg.setMsgContent("\u6b63\u5728\u4e3a\u60a8\u8f6c\u63a5\u4e2d\uff0c\u60a8\u53ef\u4ee5\u7ee7\u7eed\u548c\u5f53\u524d\u5ba2\u670d\u5520\u55d1");
                }
                msgList.add(msg);
                loginAndLoadUser++;
                notifyDataSetChanged();
            }
            return;
        } else if ("104".equals(msg.getMsgType())) {
            if (TextUtils.isEmpty(contactNo) || TextUtils.isEmpty(chatId) || TextUtils.isEmpty(channelId)) {
                LogStatisticsUtils.getInstance(baseActivity).logFailToBps(baseActivity, "云信会话页面", "", LogStatisticsUtils.buildTag("appsocketsend", ""),
                        "handleConversationCreate缺少chatId " + conversation.getChatId()
                                + " channelId " + conversation.getChannelId());
            }

            conversationCreatePending = false;
            hasQueued = false;
            // 同一渠道内的会话变化
            if (msg.getOldChannelId() != null && msg.getOldChannelId().equals(conversation.getChannelId())) {
                if (!isCurrentChatConversation) {
                    transferConversation(chatId,contactNo,channelId,msgHeaderUrl);
                } else {
                    // 更新会话
                    conversation.setChatId(chatId);
                    conversation.setContactId(contactNo);
                    conversation.setContactNo(contactNo);
                    checkMsgTimeDivider(msgList);
                    TaskExecutor.execute(new ReadedMsgVersionRunnable(chatActivity, conversation, 0, YunxinChatConfig.getInstance(chatActivity).getUserInfo()));
                    if (msg.getExistDbFlag() == 1) {
                        // 先清除等待消息,再插入接待消息
                        clearQueueMsg(true);
                        loginAndLoadUser++;
                        msgList.add(msg);
                        updateUnreadBadge(isLastItemVisible());
                    } else {
                        // 按消息时间排序
                        Collections.sort(msgList, new Comparator<MsgEntity>() {
                            @Override
                            public int compare(MsgEntity arg0, MsgEntity arg1) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, 22106, new Class[]{MsgEntity.class, MsgEntity.class}, Integer.TYPE);
                                if (result.isSupported) {
                                    return (Integer) result.result;
                                }
                                return (Long.valueOf(arg0.getMsgTime())).compareTo(Long.valueOf(arg1.getMsgTime()));
                            }
                        });
                        notifyDataSetChanged();
                    }
                }
                dismissRobotTransferDialog();
                SuningLog.i("ChatFragment", "");
                return;
            }
        }
        // 其他会话的消息过滤掉
        if(!isCurrentChatConversation) {
            return;
        }
        if (!MessageUtils.isRobotMsg(msg)) {
            conversation.setChatId(chatId);
            conversation.setContactId(contactNo);
            conversation.setContactNo(contactNo);
        }
        MsgReadHelper.markPreviousReadMsgs(chatActivity, msgList, msg);

        boolean removeNavFlag = true;

        if ("100".equals(msg.getMsgType())
                || "110".equals(msg.getMsgType())
                || "105".equals(msg.getMsgType())
                || "128".equals(msg.getMsgType())
                || "131".equals(msg.getMsgType())
                || "140".equals(msg.getMsgType())
                || "301".equals(msg.getMsgType())
                || "300".equals(msg.getMsgType())
                || "306".equals(msg.getMsgType())
                || "305".equals(msg.getMsgType())
                || "136".equals(msg.getMsgType())
                || "309".equals(msg.getMsgType())
                || "311".equals(msg.getMsgType())
                || "310".equals(msg.getMsgType())
                || "308".equals(msg.getMsgType())
                || "315".equals(msg.getMsgType())
                || "317".equals(msg.getMsgType())
                || "319".equals(msg.getMsgType())
                || "500".equals(msg.getMsgType())
                || "502".equals(msg.getMsgType())
                || "509".equals(msg.getMsgType())) {
            if (MessageUtils.isOpenDialogRobotMsg(msg)) {
                handleRobotMessage(msg);
            } else if (MessageUtils.isSpecialCodeMsg(msg)) {
                handleInteractiveMessage(msg);
            } else {
                addServerMsg(msg);
                ChatManager.getInstance().sendReadReceipt(userInfo, msg);
                // 589847: 恢复标题状态的消息
                uiHandler.removeMessages(589847);
                updateTitle();
            }
            if (msg.getMsgDirect() == 1
                    && baseActivity != null && baseActivity.isPageVisible()) {
                MsgReadHelper.sendReadNoticeWhenReceiveMsg(chatActivity, userInfo, conversation, msg);
            }
        } else if ("101".equals(msg.getMsgType())
                || "121".equals(msg.getMsgType())
                || "122".equals(msg.getMsgType())) {
            addServerMsg(msg);
            ChatManager.getInstance().sendReadReceipt(userInfo, msg);
            uiHandler.removeMessages(589847);
            updateTitle();
            if (msg.getMsgDirect() == 1 && baseActivity != null
                    && baseActivity.isPageVisible()) {
                MsgReadHelper.sendReadNoticeWhenReceiveMsg(chatActivity, userInfo, conversation, msg);
            }
        } else if ("211".equals(msg.getMsgType())) {
            if (msg.getExistDbFlag() == 0) {
                return;
            }
            clearQueueMsg(true);
            loginAndLoadUser++;
            conversationCreatePending = false; // 重置会话创建等待标记
            hasQueued = false;
            msgList.add(msg);
            updateUnreadBadge(isLastItemVisible());
        } else if ("102".equals(msg.getMsgType())) {
            clearQueueMsg(true);
            sendSatisfactionInvite(true);
        } else if ("103".equals(msg.getMsgType())) {
            if (!TextUtils.isEmpty(msg.getMsgContent())) {
                titleView.setText("客服正在输入...");
                titleView.setCompoundDrawables(null, null, null, null);
                titleMiddleImage.setVisibility(View.GONE);
                uiHandler.removeMessages(589847);
                // 六秒后恢复原来状态
                uiHandler.sendEmptyMessageDelayed(589847, 6000L);
            } else {
                updateTitle();
            }
            removeNavFlag = false;
        } else if (1 == msg.getIsShowTip()) {
            addServerMsg(msg);
            ChatManager.getInstance().sendReadReceipt(userInfo, msg);
            uiHandler.removeMessages(589847);
            updateTitle();
            if (msg.getMsgDirect() == 1 && baseActivity != null
                    && baseActivity.isPageVisible()) {
                MsgReadHelper.sendReadNoticeWhenReceiveMsg(chatActivity, userInfo, conversation, msg);
            }
        }

        SuningLog.i("ChatFragment", "fun#handleNewMessage removeChannelNavigationViewMsgFlag : " + removeNavFlag);
        if( removeNavFlag ) {
            removeChannelNavigationViewMsg2();
        }
    }

    /**
     * 清除导航消息
     */
    private void removeChannelNavigationViewMsg2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "removeChannelNavigationViewMsg()");
        if (pendingMsg != null && msgList != null) {
            msgList.remove(pendingMsg);
            pendingMsg = null;
            notifyDataSetChanged();
        }
    }


    /**
     * 显示机器人菜单消息
     */
    private void showRobotMenu(RobotMsgTemplate robotMsgTemplate) {
        if (PatchProxy.proxy(new Object[]{robotMsgTemplate}, this, changeQuickRedirect, false, 22010, new Class[]{RobotMsgTemplate.class}, Void.TYPE).isSupported) {
            return;
        }
        if (robotMsgTemplate == null || robotMsgTemplate.getDialog() == null
                || robotMsgTemplate.getDialog().getsMenuList() == null) {
            return;
        }

        List<RobotMsgTemplate.SMenu> data = robotMsgTemplate.getDialog().getsMenuList();
        showLabels(MessageUtils.buildChatLabels(
                conversation.getChannelId(), userInfo.custNum, data));
    }

    /**
     * 本地消息是否已包含转接提示消息
     */
    private boolean hasTransferTip() {
        boolean flag = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22011, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (msgList == null) {
            return false;
        }
        Iterator it = msgList.iterator();
        while (true) {
            if (it.hasNext()) {
                MsgEntity entity = (MsgEntity) it.next();
                if (entity != null && "204".equals(entity.getMsgType())) {
                    flag = true;
                    break;
                }
            } else {
                break;
            }
        }
        return flag;
    }

    private void handleRobotMessage(MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22012, new Class[]{MsgEntity.class}, Void.TYPE).isSupported || msg == null || msg.getRobotMsgTemplate() == null) {
            return;
        }
        // 设置已读
        ChatManager.getInstance().sendReadReceipt(userInfo, msg);
        RobotMsgTemplate robotMsgTemplate = msg.getRobotMsgTemplate();
        if (robotMsgTemplate == null) {
            return;
        }
        if ("1007".equals(robotMsgTemplate.getTemplateCode()) && userInfo != null
                && conversation != null && chatActivity != null) {
            if (chatDataHelper == null) {
                chatDataHelper = new RobotOrderDialog(chatActivity, new RobotOrderDialog.OrderDialogListener() {

                    @Override
                    public void onSendMessage(MsgEntity jsonMsg) {
                        if (PatchProxy.proxy(new Object[]{jsonMsg}, this, changeQuickRedirect, false, 22097, new Class[]{MsgEntity.class}, Void.TYPE).isSupported || jsonMsg == null) {
                            return;
                        }
                        if (conversation != null) {
                            jsonMsg.setChannelId(conversation.getChannelId());
                        }
                        msgList.add(jsonMsg);
                        loginAndLoadUser++;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onOrderSelected(OrderItemInfoDetailEntity detailEntity) {

                    }

                    @Override
                    public void showMessage(String hint) {
                        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 22096, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        updateStatus(hint);
                    }

                    @Override
                    public void onRefresh() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22095, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        hideSoftKeyboard();
                    }

                    @Override
                    public void onAction(int code, String action) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), action}, this, changeQuickRedirect, false, 22098, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        sendFileMessage(code, action, null, "");
                    }
                });
            }
            chatDataHelper.showRobotDialog(userInfo.custNum, conversation.getChatId(),
                    robotMsgTemplate, presenter);
        } else if ("3001".equals(robotMsgTemplate.getTemplateCode())
                && YxSwitchConfig.getInstance().isOffByDefaultAlt(baseActivity)) {
            showRobotMenu(robotMsgTemplate);
        }
    }

    /**
     * 处理特殊消息
     */
    private void handleInteractiveMessage(MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22013, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msg == null) {
            return;
        }

        if ("311".equals(msg.getMsgType())) {
            String msgType = MsgJsonParser.extractTemplateCode(msg.getMsgContent());
            if ("2003".equals(msgType)) {
                showAlterationApply(msg, new AlterationApplyDialog.Callback2() {
                    @Override
                    public void onSubmitSuccess(String text) {
                        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22107, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        MsgEntity message = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "1001",
                                DataUtils.getServerTimeMillis());
                        message.setMsgHeaderUrl("");
                        addMessage(message, true);
                    }

                    @Override
                    public void onResultText(String hint) {
                        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 22108, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (presenter != null) {
                            ((YXChatPresenter) presenter).sendFileMessage(15,
                                    hint, null, null);
                        }
                    }
                });
            } else if ("2020".equals(msgType)) {
                Template2MsgEntity template2 = MsgJsonParser.decodeTemplate(msg.getMsgContent());
                if (template2 != null && template2.getDialog() != null
                        && !TextUtils.isEmpty(template2.getDialog().getUrl())) {
                    ActivityJumpUtils.openGoodsDetail(baseActivity, template2.getDialog().getUrl());
                }
            }
        }
    }

    @Override
    public String getNavServiceCode() {
        return mNavServiceCode;
    }

    @Override
    public void onFileSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsProcessor
                .setCustomEvent(
                        "comclick",
                        "pageid$@$modid$@$eleid$@$targeturl",
                        "");
        sendSatisfactionInvite(false);
    }

    private void insertLocalMessage(String chatContent, String isShowTip, String msgType,String channelId) {
        if (PatchProxy.proxy(new Object[]{chatContent, isShowTip, msgType,channelId}, this, changeQuickRedirect, false, 22003, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        MsgEntity entity = new MsgEntity();
        entity.setMsgType(msgType);
        entity.setMsgDirect(0);
        entity.setMsgContent(chatContent);
        entity.setMsgTime(DataUtils.getServerTimeMillis());
        if(msgType.equals("222")){
            entity.setTransferChannelId(channelId);
        }
        if (!"0".equals(isShowTip)) {
            clearQueueMsg(false);
        }
        msgList.add(entity);
        notifyDataSetChanged();
        updateUnreadBadge(isLastItemVisible());
    }

    @Override
    public void back() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideSoftKeyboard();
        if (presenter != null && presenter.isInLineup(conversation)) {
            showQueueDialog();
        } else {
            exitChat();
        }
    }
}
