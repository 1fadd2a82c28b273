package com.mivaro.mobile.yunxin.activity.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotSpecialSendText;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.manager.switches.SwitchManager;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.ui.service.im.sender.MessageSender;
import com.mivaro.mobile.yunxin.ui.service.task.GoodsShadowTask;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ExceptionMonitor;
import com.mivaro.mobile.yunxin.ui.utils.MessageBuilder;
import com.mivaro.mobile.yunxin.ui.utils.common.TimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.GoodsUrlUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen of a customer service conversation.
 */
public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public int pendingWhat = 13;//不能交互时延迟刷新的消息标识

    private String specialService = "";

    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();

    private String bizSeq;

    private String mComeFromPage = "";

    private String keyword;

    private String ciCode;

    private String recommendParam;

    private boolean serviceSpecialChannel = false;//是否是特殊服务渠道

    private ChannelBizInfoEntity channelBizInfo;

    @Override
    public void sendMessage(final String text, String url) {
        // If a runtime patch is installed for this method, the patched body has already run and
        // this one must not run too.
        if (PatchProxy.proxy(new Object[]{text, url}, this, changeQuickRedirect, false, 21999,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The message is built from the current conversation and user and handed to addMessage
        // with true. A null userInfo fails here, before any check.
        addMessage(MessageBuilder.buildMessage(conversation, url, userInfo.custNum, 1, text,
                TimeUtils.getCurrentTime()), true);
    }

    @Override
    public void sendFileMessage(final int msgType, final String data, final File file, String draftText) {
        // This is kept apart from data so the robot branch (type 14) can swap in rewritten JSON
        // and still fall back to the raw data when the rewrite is skipped or fails.
        String content = data;
        if (PatchProxy.proxy(new Object[]{new Integer(msgType), data, file, draftText}, this, changeQuickRedirect, false, 21998,
                new Class[]{int.class, String.class, File.class, String.class}, void.class).isSupported) {
            return;
        }
        if (canTalk) {
            removeChannelNavigationViewMsg2();
        }
        if (userInfo == null) {
            displayToast(getString(R.string.get_user_info_failed));
            return;
        }
        //文件类消息必须带文件
        if (1 == msgType && file == null || 6 == msgType && file == null || 5 == msgType && file == null) {
            return;
        }
        // The channel is closed when its status was "0". Every send stops here with a notice,
        // after any navigation message was already removed above.
        if (channelClosed) {
            displayToast("无法联系当前客服，暂无法发送消息");
            return;
        }
        MsgEntity entity = new MsgEntity();
        entity.setMsgDirect(0);
        entity.setMsgTime(TimeUtils.getCurrentTime());
        // Status 1 goes with a live send. Status 3 marks a message that is shown but held back
        // while the user cannot talk.
        if (canTalk) {
            entity.setMsgStatus(1);
        } else {
            entity.setMsgStatus(3);
        }
        entity.setChatType("1");
        entity.setChannelId(conversation.getChannelId());
        entity.setSubChannelId(conversation.getSubChannelId());
        entity.setFrom(userInfo.custNum);
        entity.setTo(conversation.getContactId());
        entity.setChatId(conversation.getChatId());
        entity.setMsgHeaderUrl(userInfo.headImageUrl);
        entity.setCompanyId(conversation.getCompanyID());
        entity.setAppCode("SNYT");
        // Plain text is counted, listed and badged even when it cannot be sent yet.
        if (msgType == 0) {
            entity.setMsgType("100");
            entity.setMsgContent(data);
            msgCount++;
            msgList.add(entity);
            updateUnreadBadge(true);
            if (canTalk) {
                MessageSender.getInstance().sendMessage(conversation, entity);
            }
            // Goods shadow parsing runs on the sent text only when the switch is on. A null or
            // empty result starts no task.
            if (SwitchManager.getInstance().isGoodsShadowEnabled(chatActivity)) {
                List<GoodsShadowResultEntity> list = MessageUtils.parseGoodsShadow(entity.getMsgContent());
                if (list != null && list.size() != 0) {
                    TaskExecutor.execute(new GoodsShadowTask(chatActivity, list, entity));
                }
            }
        } else if (1 != msgType && 6 != msgType && 5 != msgType) {
            // Type 2 shows a link bubble and then sends the product itself as a type 3 call. The
            // product is not shown twice.
            if (msgType == 2) {
                entity.setMsgType("100");
                entity.setMsgContent("url#####" + draftText);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    // The type 3 call reuses this entity's id as its data, so the sent product
                    // carries the id of the bubble already in the list. The nested call also runs
                    // the conversation update and first-message report before the insert below.
                    sendFileMessage(3, entity.getMsgId(), null, "url#####" + draftText);
                    ConversationDao.insertMessage(chatActivity, entity);
                }
            } else if (msgType == 3) {
                entity.setMsgId(data);
                String goodsUrl = GoodsUrlUtils.parseGoodsUrl(draftText);
                // A goods URL found in the draft text wins. Otherwise the product info's URL is
                // used.
                if (!TextUtils.isEmpty(goodsUrl)) {
                    entity.setMsgContent(goodsUrl);
                } else {
                    entity.setMsgContent(productsInfo.getGoodsUrl());
                }
                entity.setMsgType("100");
                if (canTalk) {
                    MessageSender.getInstance().sendProductMessage(entity);
                }
                if (SwitchManager.getInstance().isGoodsShadowEnabled(chatActivity)) {
                    List<GoodsShadowResultEntity> list = MessageUtils.parseGoodsShadow(entity.getMsgContent());
                    if (list != null && list.size() != 0) {
                        TaskExecutor.execute(new GoodsShadowTask(chatActivity, list, entity));
                    }
                }
            } else if (msgType == 4) {
                entity.setMsgType("106");
                entity.setMsgContent(data);
                if (canTalk) {
                    MessageSender.getInstance().sendMessage(conversation, entity);
                }
            } else if (msgType == 15) {
                entity.setMsgType("313");
                entity.setMsgContent(data);
                if (canTalk) {
                    MessageSender.getInstance().sendCommandMessage(entity);
                }
            } else if (msgType == 7) {
                entity.setMsgType("131");
                entity.setMsgContent(data);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    MessageSender.getInstance().sendMessage(conversation, entity);
                }
            } else if (13 == msgType) {
                entity.setMsgType("315");
                entity.setMsgContent(data);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    MessageSender.getInstance().sendMessage(conversation, entity);
                }
            } else if (16 == msgType) {
                entity.setMsgType("316");
                entity.setMsgContent(data);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    MessageSender.getInstance().sendMessage(conversation, entity);
                }
            } else if (msgType == 11) {
                entity.setMsgType("300");
                entity.setMsgContent(data);
                entity.setMsgContent1(MessageUtils.parseDisplayContent(data));
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    MessageSender.getInstance().sendMessage(conversation, entity);
                }
            } else if (msgType == 14) {
                entity.setMsgType("314");
                // The payload is rewritten only if at least one of st, cf or keyword has a value,
                // and only for subMsgType "2". Empty values never overwrite keys.
                if (!TextUtils.isEmpty(extraParamD) || !TextUtils.isEmpty(cfValue) || !TextUtils.isEmpty(keyword)) {
                    try {
                        RobotSpecialSendText text = new Gson().fromJson(data, RobotSpecialSendText.class);
                        Map<String, String> sendText = text.getSendText();
                        if ("2".equals(sendText.get("subMsgType"))) {
                            if (!TextUtils.isEmpty(extraParamD)) {
                                sendText.put("st", extraParamD);
                            }
                            if (!TextUtils.isEmpty(cfValue)) {
                                sendText.put("cf", cfValue);
                            }
                            if (!TextUtils.isEmpty(keyword)) {
                                sendText.put("keyword", keyword);
                            }
                            // Other keys and fields are kept, so the result is the original JSON
                            // plus the added keys.
                            content = new Gson().toJson(text);
                        }
                    } catch (Exception e) {
                        //解析失败时按原内容发送
                    }
                }
                // Bad JSON or a missing sendText map throws into the catch above, and the message
                // then goes out with the untouched data.
                entity.setMsgContent(content);
                msgCount++;
                msgList.add(entity);
                updateUnreadBadge(true);
                if (canTalk) {
                    MessageSender.getInstance().sendMessage(conversation, entity);
                }
            } else if (msgType == 17) {
                entity.setMsgType("501");
                entity.setMsgContent(data);
                if (canTalk) {
                    MessageSender.getInstance().sendCommandMessage(entity);
                }
            }
        } else {
            // Only types 1, 5 and 6 reach here, and the check above guarantees file is not null.
            String absolutePath = file.getAbsolutePath();
            if (1 == msgType) {
                entity.setMsgType("101");
                // An image message holds the local absolute path. Types 5 and 6 hold content built
                // from the file.
                entity.setMsgContent(absolutePath);
            } else if (msgType == 5) {
                entity.setMsgType("121");
                String fileContent = MessageUtils.buildFileMsgContent(chatActivity, "121", file);
                if (TextUtils.isEmpty(fileContent)) {
                    // If no content can be built, nothing is listed or sent, and the method
                    // returns before the shared steps below.
                    return;
                }
                entity.setMsgContent(fileContent);
            } else if (msgType == 6) {
                entity.setMsgType("122");
                String fileContent = MessageUtils.buildFileMsgContent(chatActivity, "122", file);
                if (TextUtils.isEmpty(fileContent)) {
                    return;
                }
                entity.setMsgContent(fileContent);
            }
            msgCount++;
            msgList.add(entity);
            updateUnreadBadge(true);
            if (canTalk) {
                MessageSender.getInstance().sendFileMessage(conversation, entity);
            }
        }
        if (canTalk) {
            // The conversation update and first-message report each run at most once, on the first
            // send while talking is allowed.
            if (conversationUpdatePending && presenter != null) {
                presenter.updateConversation(conversation);
                conversationUpdatePending = false;
            }
            if (!firstMsgReported && presenter != null) {
                presenter.reportFirstMessages(conversation, firstMsgEntity, autoReplyMsg);
                firstMsgReported = true;
            }
        }
        // Removing before re-posting leaves one refresh queued, so a burst of sends gives one
        // refresh 500 ms after the last.
        if (!canTalk && pendingMsg != null) {
            uiHandler.removeMessages(pendingWhat);
            uiHandler.sendEmptyMessageDelayed(pendingWhat, 500L);
        }
    }

    @Override
    public void appendMessage(MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 21997,
                new Class[]{MsgEntity.class}, void.class).isSupported) {
            return;
        }
        // A null entity is ignored.
        if (entity != null) {
            MsgEntity cMsgEntity = new MsgEntity();
            // The new entity's own id is read before the copy and put back after it, so the cancel
            // message has its own id and not the one being cancelled.
            String msgid = cMsgEntity.getMsgId();
            cMsgEntity.copyMsgEntity(entity);
            cMsgEntity.setMsgId(msgid);
            cMsgEntity.setMsgType("150");
            if (conversation != null)
                cMsgEntity.setChatId(conversation.getChatId());
            JSONObject contentObj = new JSONObject();
            try {
                contentObj.put("msgID", entity.getMsgId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cancel body names the target, e.g. {"msgID":"<id of entity>"}.
            cMsgEntity.setMsgContent(contentObj.toString());
            MsgCancelHelper.sendCancelPacket(cMsgEntity, entity);
        }
    }

    private MsgEntity firstMsgEntity;

    private MsgEntity autoReplyMsg;

    private MsgEntity pendingMsg;

    private boolean conversationUpdatePending;

    private boolean conversationCreatePending = false;

    private boolean greetingPending = false;

    private boolean firstMsgReported = false;

    private boolean channelClosed = false;

    private boolean channelChanging = false;

    private boolean isFromChannel = false;

    protected boolean dismissed = false;

    private boolean channelSwitched;

    private String comeFromPageName = "";

    private String extraParamD;
    private String cfValue;
    private String savedUrl;

    /**
     * This handler carries the delayed pendingWhat refresh and the delayed transfer message.
     */
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(ChatFragment.this);

    private void sendGreeting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21993, new Class[0], void.class).isSupported) {
            return;
        }
        // Online business channels get no greeting or closed-channel notice here.
        if (conversation != null && isOnlineBizType(conversation.getChannelBizType())) {
            return;
        }

        if (dismissed) {
            return;
        }

        // The greeting runs only with a list and when the page is not "default", or when it comes
        // from a channel, is pending or is changing channel. The change flag is cleared so the
        // next call needs its own trigger.
        if (msgList != null && (!"default".equals(mComeFromPage) || isFromChannel || greetingPending || channelChanging)) {
            channelChanging = false;
            if (channelClosed) {
                // A transfer id of "0" counts as none.
                if (!TextUtils.isEmpty(conversation.getTransferChannelId()) && !"0".equals(conversation.getTransferChannelId())) {
                    conversationCreatePending = true;
                    insertLocalMessage("由于业务调整，此通道已不再使用，将为您转接新的客服，请耐心等待。", "", "213", conversation.getTransferChannelId());
                    //转接
                    Message message = new Message();
                    message.what = 589849;
                    message.obj = conversation.getTransferChannelId();
                    // The notice is inserted first, and the transfer message is delivered 3000 ms
                    // later so the user can read it.
                    uiHandler.sendMessageDelayed(message, 3000);
                } else {
                    conversationCreatePending = true;
                    insertLocalMessage("由于业务调整，此通道已不再使用，请您谅解。", "", "213", null);
                }
            } else if (!hasRecentMessageType(5)) {
                //渠道欢迎语
                String welcomeMsg = conversation.getWelcomeMsg();
                if (TextUtils.isEmpty(welcomeMsg)) {
                    welcomeMsg = "您好，为了安排更专业的客服，请简要描述问题。";
                }
                firstMsgEntity = MessageBuilder.buildTextMessage(conversation, welcomeMsg, userInfo.custNum);
                msgList.add(firstMsgEntity);
            }
        }
    }


    /**
     * Scans the last recentCount messages, newest first, for type "306". With 8 messages and a
     * count of 5 it checks indexes 7 down to 3. With 3 messages it checks all three. A count of 0
     * or less checks none and returns false.
     */
    private boolean hasRecentMessageType(int recentCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(recentCount)}, this, changeQuickRedirect, false,
                21994, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (msgList == null) {
            return false;
        }
        // 1. 定义循环边界
        int endIndex = msgList.size();
        int startIndex = msgList.size() < recentCount ? 0 : (endIndex - recentCount);
        // 2. 倒序循环：最新消息优先判断
        for (int i = endIndex - 1; i >= startIndex; i--) {
            MsgEntity entity = msgList.get(i);
            if (entity != null && "306".equals(entity.getMsgType())) {
                return true;
            }
        }
        return false;
    }

    private boolean canTalk = true;

    @Override
    public void onChannelInfo(ChannelInfoEntity channelInfoEntity) {
        if (PatchProxy.proxy(new Object[]{channelInfoEntity}, this, changeQuickRedirect, false, 21995,
                new Class[]{ChannelInfoEntity.class}, void.class).isSupported) {
            return;
        }
        if (channelInfoEntity != null) {
            //未切换渠道时，忽略当前会话没有的子渠道
            if (!channelSwitched && TextUtils.isEmpty(conversation.getSubChannelId()) && !TextUtils.isEmpty(channelInfoEntity.getSubChannelId())) {
                return;
            }
            // Only non-empty fields overwrite the conversation, so a partial update keeps earlier
            // values.
            if (!TextUtils.isEmpty(channelInfoEntity.getChannelId())) {
                SuningLog.i("ChatFragment", "save last update time , channelId = " + channelInfoEntity.getChannelId());
                ChatUtils2.saveLastChannelId(chatActivity, channelInfoEntity.getChannelId());
            }
            if (!TextUtils.isEmpty(channelInfoEntity.getCompanyType())) {
                conversation.setContactType(ConversationUtils.convertChartType(channelInfoEntity.getCompanyType()));
            }

            if (!TextUtils.isEmpty(channelInfoEntity.getChannelType()))
                conversation.setChannelType(channelInfoEntity.getChannelType());

            if (!TextUtils.isEmpty(channelInfoEntity.getChannelChildType()))
                conversation.setChannelChildType(channelInfoEntity.getChannelChildType());

            if (!TextUtils.isEmpty(channelInfoEntity.getIntelligenceAssociate()))
                conversation.setIntelligenceAssociate(channelInfoEntity.getIntelligenceAssociate());

            if (!TextUtils.isEmpty(channelInfoEntity.getChannelName())) {
                conversation.setContactName(channelInfoEntity.getChannelName());
                updateTitle();
                updateChannelTitleAnim();
            }
            if (!TextUtils.isEmpty(channelInfoEntity.getChannelLogo())) {
                conversation.setContactUrl(channelInfoEntity.getChannelLogo());
                MessageUtils.updateMsgHeaderUrl(msgList, channelInfoEntity.getChannelLogo());
                updateUnreadBadge(true);
            }
            // The shop code is only filled in, never replaced.
            if (TextUtils.isEmpty(conversation.getShopCode()) && !TextUtils.isEmpty(channelInfoEntity.getSupplierCode())) {
                conversation.setShopCode(channelInfoEntity.getSupplierCode());
            }

            // These two are copied even when empty, unlike the fields above.
            conversation.setChannelTitleAnim(channelInfoEntity.getChannelTitleAnim());
            conversation.setBusinessNavSwitch(channelInfoEntity.getBusinessNavSwitch());
            // Only after a switch do the ids and company change and the view refresh.
            if (channelSwitched) {
                hideLoading();
                conversation.setChannelId(channelInfoEntity.getChannelId());
                conversation.setSubChannelId(channelInfoEntity.getSubChannelId());
                conversation.setCompanyID(channelInfoEntity.getCompanyId());
                refreshChatView();
            }
        }
    }

    @Override
    public void onChannelBizInfo(ChannelBizInfoEntity bizInfoEntity) {
        if (PatchProxy.proxy(new Object[]{bizInfoEntity}, this, changeQuickRedirect, false, 21996,
                new Class[]{ChannelBizInfoEntity.class}, void.class).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "handleChannelInfo = " + bizInfoEntity);
        if (bizInfoEntity == null || bizInfoEntity.getChannelInfoEntity() == null) {
            return;
        }
        channelBizInfo = bizInfoEntity;
        ChannelInfoEntity channelInfoEntity = channelBizInfo.getChannelInfoEntity();
        serviceSpecialChannel = channelInfoEntity.getIsServiceSpecialChannel();
        updateContactInfo(conversation);

        // An explicit isTalk value wins. Without one, talking is blocked only when specialService
        // is "1".
        if (!TextUtils.isEmpty(channelInfoEntity.getIsTalk())) canTalk = "1".equals(channelInfoEntity.getIsTalk());
        else canTalk = !"1".equals(specialService);

        conversation.setChannelId(channelInfoEntity.getChannelId());
        conversation.setSubChannelId(channelInfoEntity.getSubChannelId());
        conversation.setSuperChannelId(channelInfoEntity.getSuperChannelId());
        conversation.setContactUrl(channelInfoEntity.getChannelLogo());
        conversation.setCompanyID(channelInfoEntity.getCompanyId());
        conversation.setChannelStatus(channelInfoEntity.getChannelStatus());
        conversation.setTransferChannelId(channelInfoEntity.getTransferChannelId());
        conversation.setOfflineMsg(channelInfoEntity.getOfflineMsg());
        conversation.setWelcomeMsg(channelInfoEntity.getWelcomeMsg());
        conversation.setChartType("1");
        conversation.setShopCode(channelInfoEntity.getSupplierCode());
        conversation.setChannelType(channelInfoEntity.getChannelType());
        conversation.setChannelChildType(channelInfoEntity.getChannelChildType());
        conversation.setIntelligenceAssociate(channelInfoEntity.getIntelligenceAssociate());
        conversation.setChannelTitleAnim(channelInfoEntity.getChannelTitleAnim());
        conversation.setBusinessNavSwitch(channelInfoEntity.getBusinessNavSwitch());

        conversation.setChannelBizType(channelInfoEntity.getChannelBizType());
        if (!TextUtils.isEmpty(channelInfoEntity.getSelfShopCode())) {
            conversation.setSelfShopCode(channelInfoEntity.getSelfShopCode());
            selfShopCode = channelInfoEntity.getSelfShopCode();
        }
        if ("0".equals(channelInfoEntity.getChannelStatus())) {
            channelClosed = true;//通道关闭时，不允许用户发消息
        } else {
            channelClosed = false;
        }

        conversation.setContactType(ConversationUtils.convertChartType(channelInfoEntity.getCompanyType()));
        // The literal "null" counts as no name. The conversation's name is then copied back into
        // the entity so the channel info saved below keeps a name.
        if (!TextUtils.isEmpty(channelInfoEntity.getChannelName()) && !"null".equals(channelInfoEntity.getChannelName())) {
            conversation.setContactName(channelInfoEntity.getChannelName());
        } else if (!TextUtils.isEmpty(conversation.getContactName())) {
            channelInfoEntity.setChannelName(conversation.getContactName());
        }

        //渠道信息没有消息号时，从本地会话记录中补齐
        if (!TextUtils.isEmpty(conversation.getChannelId())) {
            ConversationEntity temp = ConversationDao.queryConversationByChannelId(chatActivity, conversation.getChannelId());
            // Local ids are taken only when both chatId and contactId are present. contactNo comes
            // along even if empty.
            if (temp != null && !TextUtils.isEmpty(temp.getChatId()) && !TextUtils.isEmpty(temp.getContactId())) {
                conversation.setChatId(temp.getChatId());
                conversation.setContactId(temp.getContactId());
                conversation.setContactNo(temp.getContactNo());
            }
        }

        // Missing ids are reported but do not stop the update.
        if (conversation != null && (TextUtils.isEmpty(conversation.getContactNo())
                || TextUtils.isEmpty(conversation.getChatId())
                || TextUtils.isEmpty(conversation.getChannelId()))) {
            String updateChannelInfoEx = "updateChannelInfo chatId " + conversation.getChatId() + " channelId " + conversation.getChannelId();
            ExceptionMonitor.getInstance(baseActivity)
                    .uploadException(baseActivity, "云信会话页面", "", ExceptionMonitor.buildErrorCode("appsocketsend", "2100062"), updateChannelInfoEx);
        }
        if (!TextUtils.isEmpty(channelInfoEntity.getChannelId())) {
            // 记录最近使用的渠道
            ChatUtils2.saveLastChannelId(chatActivity, channelInfoEntity.getChannelId());
        }
        ConversationDao.saveChannelInfo(chatActivity, channelInfoEntity);
        SuningLog.i("ChatFragment", "#fun_updateChannelInfo mConversation = " + conversation);

        // For online business channels the flow ends here: no chat refresh, no pending reset and
        // no robot step.
        if (isOnlineBizType(conversation.getChannelBizType())
                && !dismissed
        ) {
            handleChannelBizType(conversation.getChannelBizType());
            //弹窗渠道入口不展示推荐
            if ("PopChatFragment".equals(mComeFromPage)) {
                hideLoading();
                return;
            }
            if (presenter != null) {
                presenter.loadMarketingRecommend(chatActivity, baseActivity, recommendParam, ciCode, conversation.getChannelId(), bizSeq, savedUrl);
            }
            return;
        }
        refreshChatView();
        resetPendingState();
        // The robot pre-step runs only for special channels opened from "ZZYTD".
        if (channelInfoEntity.getIsSpecial() && "ZZYTD".equals(comeFromPageName)) {
            handleRobotBefore();
        }


    }

    private String selfShopCode;

    /**
     * 打开配置的交易简化链接
     */
    @Override
    public void onTransferSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22000, new Class[0], void.class).isSupported) {
            return;
        }
        //埋点
        StatisticsTools.setClickEvent("1430208");
        // Both tracking events fire before the jump, whatever the configured URL is.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid", "14306$@$1430603$@$7");
        String url = YunxinChatConfig.getInstance(chatActivity).getJyjfUrl();
        ActivityJumpUtils.openGoodsDetail(chatActivity, url);
    }


}
