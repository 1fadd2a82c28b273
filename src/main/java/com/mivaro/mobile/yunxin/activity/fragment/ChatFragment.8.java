package com.mivaro.mobile.yunxin.activity.fragment;
import android.os.Message;
import android.text.TextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.base.YunxinBaseFragment;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotServiceListener;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChannelConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.dialog.RushDeliverCauseDialog;
import com.mivaro.mobile.yunxin.ui.network.processor.OrderItemProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.HastenTransportProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotFirstLoadProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotCommandProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.RobotFirstLoadProcessor2;
import com.mivaro.mobile.yunxin.ui.network.processor.TransferChatByChannelProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.NewNavChannelProcessor;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotFirstLoadResult;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.UrlParamUtils;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.user.UserService;
import java.util.List;

public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgEntity pendingMsg;
    private MsgEntity autoReplyMsg;
    private boolean isSuper;
    private boolean isFromChannel = false;
    private boolean channelChanged = false;
    private String bizSeq, bizCode;
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    private YunxinBaseFragment.FragmentHandler uiHandler = new YunxinBaseFragment.FragmentHandler(this);

    /**
     * These two arrays are parallel: the name at index i belongs to the channel id at index i, so
     * their order must stay aligned.
     */
    private String[] orderTypeNames = new String[]{"订单咨询", "送货安装", "维修退换货"};
    private String[] channelIds = new String[]{YunxinChannelConfig.getChannelOrder(), YunxinChannelConfig.getChannelInstalled(), YunxinChannelConfig.getChannelReturn()};

    private ChannelBizInfoEntity channelBizInfo;
    /**
     * Starts true; while it stays true the first-load reply is never treated as arriving after the
     * user left.
     */
    private boolean channelInfoPending = true;
    private boolean serviceSpecialChannel = false;
    private boolean canShowRobotMsg = true;
    private void addChannelMenuMsg(String tip) {
        // With no channel items while queued, the menu is skipped. The robot first load is still
        // attempted on both paths.
        if ((channelBizInfo == null || channelBizInfo.getChannelInfoEntity() == null || channelBizInfo.getChannelInfoEntity().getChannelItemList() == null || channelBizInfo.getChannelInfoEntity().getChannelItemList().isEmpty()) && isInQueue()) {
            tryLoadRobotFirstLoad();
            return;
        }
        // A menu is inserted only outside the special service channel and with a non-empty
        // custNum, which the message is built from. pendingMsg keeps a reference to the inserted
        // menu.
        boolean needInsert = !serviceSpecialChannel && channelBizInfo != null && conversation != null && userInfo != null && !TextUtils.isEmpty(userInfo.custNum);
        if (needInsert) {
            pendingMsg = ChatUtils.createChannelNavigationMsg(conversation, channelBizInfo, userInfo.custNum, tip, orderTypeNames, channelIds);
            msgList.add(pendingMsg);
            notifyDataSetChanged();
        }
        tryLoadRobotFirstLoad();
    }

    /**
     * When true, the robot first-load reply is not added to the list.
     */
    protected boolean dismissed = false;

    private void tryLoadRobotFirstLoad() {
        loadRobotFirstLoad();
    }

    /**
     * 请求后端数据
     */
    private void requestOrderData(String value) {
        if (baseActivity != null) {
            UserService userService = baseActivity.getUserService();
            String passId = "";
            if (userService != null) {
                passId = userService.getCustNum();
            }
            String ordernum = "";
            if (productsInfo != null) {
                ordernum = productsInfo.getOr();
            }
            // Without a customer number no request is made and the loading view is not shown. The
            // order number may be empty.
            if (!TextUtils.isEmpty(passId)) {
                baseActivity.showLoadingView();
                NewNavChannelProcessor newNavChannelProcessor = new NewNavChannelProcessor(baseActivity, uiHandler, value);
                newNavChannelProcessor.requestNavChannel(ordernum, passId);
            }
        }
    }

    @Override
    public String resolveGroupId(String item, String chatType) {
        // This flag is set on every call, even when conversation is still null.
        loginAndLoadUser = true;
        // conversation 可能尚未初始化
        if (conversation == null) {
            return "";
        }
        // A group id is returned only for channel type "2" or a super chat, and only when chatType
        // is empty or "0000000000". Example: chatType "0000000001" returns "".
        boolean contactTypeThree = "2".equals(conversation.getChannelType()) || isSuper || isSuper();
        if (contactTypeThree && (TextUtils.isEmpty(chatType) || "0000000000".equals(chatType))) {
            return item;
        }
        return "";
    }

    private boolean isContactTypeThree() {
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactType()) && "3".equals(conversation.getContactType())) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isContactTypeTwo() {
        if (conversation != null && !TextUtils.isEmpty(conversation.getContactType()) && "2".equals(conversation.getContactType())) {
            return true;
        } else {
            return false;
        }
    }


    private void showChannelNavigation(ChannelNavEntity channelBizInfo) {
        if (channelBizInfo == null) {
            return;
        }
        List<ChannelItemEntity> channelItemList = channelBizInfo.getChannelItemList();
        // Zero items posts a handler message. One item enters that channel directly with no menu.
        // Two or more build a menu.
        int num = ListUtil2.isListEmpty(channelItemList) ? 0 : channelItemList.size();
        if (num == 0) {
            Message message = Message.obtain();
            message.what = 458836;
            uiHandler.sendMessage(message);
        } else if (num == 1) {
            // 只有一个渠道时直接进入该渠道
            handleAfterSaleBusiness(channelItemList.get(0).getChannelId());
        } else {
            // Missing containers are created lazily so other fields already in the stored biz info
            // are kept; only the item list is replaced. The parameter shadows the field, and the
            // tip comes from the parameter.
            if (this.channelBizInfo == null) {
                this.channelBizInfo = new ChannelBizInfoEntity();
            }
            if (this.channelBizInfo.getChannelInfoEntity() == null) {
                this.channelBizInfo.setChannelInfoEntity(new ChannelInfoEntity());
            }
            this.channelBizInfo.getChannelInfoEntity().setChannelItemList(channelItemList);
            // The tip argument "1" is overwritten right after by the navigation tip.
            MsgEntity bizTypeJson = ChatUtils.createChannelNavigationMsg(conversation, this.channelBizInfo, userInfo.custNum,
                    "1", orderTypeNames, channelIds);
            bizTypeJson.setChannelNavigationTips(channelBizInfo.getTip());
            msgList.add(bizTypeJson);
            notifyDataSetChanged();
        }
    }

    private void sendRobotCommand(RobotMsgTemplate.Command command, RobotServiceListener listener) {
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            // The default listener accepts only successful type "140" messages that carry a robot
            // template. Dialog-opening messages go to handleRobotMessage and are neither listed
            // nor stored. Others are appended and persisted. Anything else posts a handler
            // message.
            if (listener == null) {
                listener = new RobotServiceListener() {
                    @Override
                    public void onServiceMessage(RobotServiceMsgTemplate messageBean, boolean success, MsgEntity msgEntity) {
                        if (success && msgEntity != null && "140".equals(msgEntity.getMsgType()) && msgEntity.getRobotMsgTemplate() != null) {
                            if (MessageUtils.isOpenDialogRobotMsg(msgEntity)) {
                                handleRobotMessage(msgEntity);
                            } else {
                                msgList.add(msgEntity);
                                notifyDataSetChanged();
                                ConversationDao.insertMessage(chatActivity, msgEntity);
                            }
                        } else {
                            uiHandler.sendEmptyMessage(17081017);
                        }
                    }
                };
            }
            if (chatActivity != null && conversation != null) {
                // The sub-channel id takes precedence over the channel id when present.
                if (TextUtils.isEmpty(conversation.getSubChannelId())) {
                    new RobotCommandProcessor(chatActivity, listener).startCommand(command, conversation.getChannelId());
                } else {
                    new RobotCommandProcessor(chatActivity, listener).startCommand(command, conversation.getSubChannelId());
                }
            }
        } else {
            // When offline, no command is sent; a status text is shown instead.
            updateStatus("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
        }
    }

    /**
     * 加载机器人首次自动回复数据
     */
    private void loadRobotFirstLoad() {
        // Every early exit hides the loading view, so a skipped load never leaves it spinning. A
        // channel change or a closed robot switch also stops the load.
        if (chatActivity == null || userInfo == null || conversation == null || baseActivity == null ||
                !baseActivity.isLogin() || channelChanged || TextUtils.isEmpty(conversation.getChannelId()) ||
                TextUtils.isEmpty(userInfo.custNum) || YxSwitchConfig.getInstance().isRobotClosed(chatActivity)) {
            hideLoading();
            return;
        }
        // The key combines custNum, channel id and a fixed suffix. The same key is used as the
        // message id for both the stored-message lookup and removeMsgsById.
        final String firstLoadKey = ChatUtils2.buildKey(
                userInfo.custNum, conversation.getChannelId(), "robot_first_load");
        long callTime = ChatUtils2.getSavedTime(chatActivity, firstLoadKey);
        // The network call is skipped only when a message with this key is stored and its saved
        // time still counts as recent. Then only the chat labels are loaded.
        if (ConversationDao.existMessageByMsgId(chatActivity, firstLoadKey) && DataUtils.isRecentlyActive(callTime)) {
            hideLoading();
            loadChatLabels();
            return;
        }
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            String contactType = ChatUtils.getContactTypeCode(conversation);
            // When rating is enabled the order id is not sent. The other processor gets the order
            // number, or "" when there is none.
            if (ChatUtils.isRatingEnabled(baseActivity, contactType)) {
                new RobotFirstLoadProcessor(chatActivity, new RobotFirstLoadProcessor2.FirstLoadCallback() {
                    @Override
                    public void onFirstLoadResult(RobotFirstLoadResult entity, boolean success, MsgEntity msgEntity) {
                        hideLoading();
                        handleRobotFirstLoad(entity, success, msgEntity, firstLoadKey);
                    }
                }).queryBackLabelList(conversation.getChannelId(), userInfo.custNum, conversation.getCompanyID(),
                        conversation.getShopCode(), bizSeq, bizCode, conversation.getSubChannelId());
            } else {
                String orderId = productsInfo != null && !TextUtils.isEmpty(productsInfo.getOr()) ? productsInfo.getOr() : "";
                new RobotFirstLoadProcessor2(chatActivity, new RobotFirstLoadProcessor2.FirstLoadCallback() {
                    @Override
                    public void onFirstLoadResult(RobotFirstLoadResult entity, boolean success, MsgEntity msgEntity) {
                        hideLoading();
                        handleRobotFirstLoad(entity, success, msgEntity, firstLoadKey);
                    }
                }).requestFirstLoad(orderId, conversation.getChannelId(), userInfo.custNum,
                        conversation.getCompanyID(), contactType, conversation.getSubChannelId(), bizSeq, bizCode);
            }
        } else {
            hideLoading();
        }
    }

    /**
     * 处理机器人首次加载结果
     */
    private void handleRobotFirstLoad(RobotFirstLoadResult entity, boolean success, MsgEntity msgEntity, String key) {
        // The auto-reply is shown only if every gate passes: the load succeeded with a message,
        // the user has not just left the default page, robot messages are allowed, no recent type
        // 5 message exists, and the view is not dismissed. justLeft is true only on the default
        // page entry after channel info has stopped pending.
        boolean justLeft = isDefaultPageEntry() && !channelInfoPending;
        boolean alreadyHasResult = hasRecentMessageType(5);
        if (success && msgEntity != null && !justLeft && canShowRobotMsg && !alreadyHasResult && !dismissed) {
            // Drop any earlier message carrying the same first-load key before appending, so a
            // repeated load replaces the reply instead of duplicating it. robotMsgCount grows only
            // when a reply is shown.
            MessageUtils.removeMsgsById(msgList, key);
            autoReplyMsg = msgEntity;
            msgList.add(autoReplyMsg);
            robotMsgCount++;
            notifyDataSetChanged();
        }

        // Labels are replaced whether or not the reply was shown: stored labels for the channel
        // are deleted first, then the new list is saved. A null entity saves a null list.
        ConversationDao.deleteChatLabel(chatActivity, conversation.getChannelId());
        List list = entity != null ? entity.getLabelEntityList() : null;
        ChatLabelManager.getInstance().saveLabels(chatActivity, userInfo.custNum, conversation.getChannelId(), list);
    }


    // ==================== 事件处理 ====================

    /**
     * 处理机器人事件
     */
    @Override
    public void handleRobotEvent(RobotMsgTemplate.EventObj eventObj, String askType) {
        if (eventObj == null) {
            return;
        }

        if (!TextUtils.isEmpty(eventObj.getBpType()) && !TextUtils.isEmpty(eventObj.getBpKeys()) &&
                !TextUtils.isEmpty(eventObj.getBpValues()) && !TextUtils.isEmpty(eventObj.getChannelId())) {
            // This appends a "passid" key and the channel id as its value, joined with "$@$". It
            // runs only when all four fields are non-empty. Example: keys "a$@$b", values "1$@$2",
            // channel "C1" give "a$@$b$@$passid" and "1$@$2$@$C1". The event object itself is
            // changed, so handling it twice appends twice.
            eventObj.setBpKeys(eventObj.getBpKeys() + "$@$passid");
            eventObj.setBpValues(eventObj.getBpValues() + "$@$" + eventObj.getChannelId());
            StatisticsProcessor.setCustomEvent(eventObj.getBpType(), eventObj.getBpKeys(), eventObj.getBpValues());
        }

        if ("url".equals(eventObj.getType())) {
            String url = eventObj.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // A URL containing "td=" means a transfer to another channel, not a page to open.
                // matchType is "3" only when the target equals the current channel. An empty
                // channel id is normalized to "" so equals cannot fail on null. Only a failed
                // transfer updates the status.
                if (url.contains("td=")) {
                    String toChannelId = UrlParamUtils.getQueryParam(url);
                    String sessionID = ConnectionManager.getInstance().getSessionId();
                    String chatId = conversation != null ? conversation.getChatId() : "";
                    String currentChannelId = conversation != null ? conversation.getChannelId() : "";
                    if (TextUtils.isEmpty(currentChannelId)) {
                        currentChannelId = "";
                    }
                    String matchType = currentChannelId.equals(toChannelId) ? "3" : "";
                    new TransferChatByChannelProcessor(chatActivity, new TransferChatByChannelProcessor.TransferChatCallback() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (!b) {
                                updateStatus(s);
                            }
                        }
                    }).transferChat(sessionID, chatId, toChannelId, matchType, "");
                } else {
                    ActivityJumpUtils.openUrl(chatActivity, url);
                }
            }
        } else if ("send".equals(eventObj.getType())) {
            // An empty JSON string sends nothing.
            String jsonString = MessageUtils.createRobotSentTextJson(askType, eventObj.getSendText());
            if (!TextUtils.isEmpty(jsonString)) {
                sendRobotTextMsg(jsonString);
            }
        } else if ("route".equals(eventObj.getType())) {
            ActivityJumpUtils.routePage(chatActivity, 0, eventObj.getAdTypeCode(), eventObj.getAdId(), null);
        } else if ("command".equals(eventObj.getType())) {
            if (eventObj.getCommand() != null) {
                sendRobotCommand(eventObj.getCommand(), null);
            }
        }
    }

    @Override
    public void handleTemplate2Event(Template2MsgEntity boardMsg, Template2MsgEntity.EventObj eventObj, String output) {
        if (eventObj == null) {
            return;
        }
        if ("url".equals(eventObj.getType())) {
            String url = eventObj.getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("td=")) {
                    String toChannelId = UrlParamUtils.getQueryParam(url);
                    String sessionID = ConnectionManager.getInstance().getSessionId();
                    String chatId = conversation != null ? conversation.getChatId() : "";
                    String currentChannelId = conversation != null ? conversation.getChannelId() : "";
                    if (TextUtils.isEmpty(currentChannelId)) {
                        currentChannelId = "";
                    }
                    String matchType = currentChannelId.equals(toChannelId) ? "3" : "";
                    new TransferChatByChannelProcessor(chatActivity, new TransferChatByChannelProcessor.TransferChatCallback() {
                        @Override
                        public void onResult(boolean b, String s) {
                            if (!b) {
                                updateStatus(s);
                            }
                        }
                    }).transferChat(sessionID, chatId, toChannelId, matchType, "");
                } else {
                    ActivityJumpUtils.openUrl(chatActivity, url);
                }
            }
        } else if ("send".equals(eventObj.getType())) {
            // Same flow as the robot event handler, but there is no statistics step, and the
            // output argument replaces askType.
            String jsonString = MessageUtils.createRobotSentTextJson(output, eventObj.getSendText());
            if (!TextUtils.isEmpty(jsonString)) {
                sendRobotTextMsg(jsonString);
            }
        } else if ("route".equals(eventObj.getType())) {
            ActivityJumpUtils.routePage(chatActivity, 0, eventObj.getAdTypeCode(), eventObj.getAdId(), null);
        } else if ("command".equals(eventObj.getType())) {
            if (eventObj.getCommand() != null) {
                sendRobotCommand(eventObj.getCommand(), null);
            }
        } else if ("openBottom".equals(eventObj.getType())) {
            if ("order".equals(eventObj.getOpenBottomType())) {
                openOrderList("", "", false, false, null,
                        null, null, null, null, "");
            } else if ("product".equals(eventObj.getOpenBottomType())) {
                showProductDialog();
            } else if ("url".equals(eventObj.getOpenBottomType())) {
                String promptText = eventObj.getUrl();
                if (!TextUtils.isEmpty(promptText)) {
                    updateHint(promptText);
                }
            } else if ("LogisticsDetail".equals(eventObj.getOpenBottomType())) {
                showLogisticsDetail(boardMsg);
            } else if ("editOder".equals(eventObj.getOpenBottomType())) {
                // The service type codes "0", "1" and "2" map to these three bottom types. The
                // type strings must match exactly as sent.
                openOrderService(boardMsg, "0");
            } else if ("install".equals(eventObj.getOpenBottomType())) {
                openOrderService(boardMsg, "1");
            } else if ("repair".equals(eventObj.getOpenBottomType())) {
                openOrderService(boardMsg, "2");
            } else if ("LogisticsHurry".equals(eventObj.getOpenBottomType())) {
                showRushDeliverDialog(boardMsg, new RushDeliverCauseDialog.RobotMessageListener() {
                    @Override
                    public void sendRobotMessage(String text) {
                        // The three reply callbacks build the same message: type "311", value 1,
                        // current server time, and an empty header URL.
                        MsgEntity reackMsg = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                        reackMsg.setMsgHeaderUrl("");
                        addMessage(reackMsg, true);
                    }
                });
            }
        } else if ("sendCommand".equals(eventObj.getType())) {
            RobotMsgTemplate.Command command = eventObj.getCommand();
            if (command == null) {
                return;
            }
            // Separate ifs rather than else-if, but a command has one type, so at most one branch
            // runs. Both need userInfo because the callback reads custNum.
            if ("invoice".equals(command.getType())) {
                if (userInfo != null) {
                    OrderItemProcessor orderItemProcessor = new OrderItemProcessor(baseActivity, new OrderItemProcessor.OrderItemCallback() {
                        @Override
                        public void onDataReceived(String text) {
                            MsgEntity reackMsg = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                            reackMsg.setMsgHeaderUrl("");
                            addMessage(reackMsg, true);
                        }
                    });
                    orderItemProcessor.queryOrderItem(command.getOmsOrderItemId(), command.getMemberCode());
                }
            }
            if ("csUrgeLogistic".equals(command.getType())) {
                if (userInfo != null) {
                    HastenTransportProcessor hastenTransportProcessor = new HastenTransportProcessor(baseActivity, new HastenTransportProcessor.HastenTransportCallback() {
                        @Override
                        public void onDataReceived(String text) {
                            MsgEntity reackMsg = ChatUtils.createChatMsg(conversation, text, userInfo.custNum, 1, "311", DataUtils.getServerTimeMillis());
                            reackMsg.setMsgHeaderUrl("");
                            addMessage(reackMsg, true);
                        }
                    });
                    hastenTransportProcessor.fetchByUrl(eventObj.getUrl());
                }
            }
        }
    }

}
