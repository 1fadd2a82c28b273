package com.mivaro.mobile.yunxin.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.FragmentHost;
import com.mivaro.mobile.yunxin.ui.base.YXBaseChatFragment;
import com.mivaro.mobile.yunxin.ui.base.YXChatToolsView;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomLiveInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.chat.ChatLabelManager;
import com.mivaro.mobile.yunxin.ui.chat.MsgReadHelper;
import com.mivaro.mobile.yunxin.ui.config.YunxinChannelConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.CustomLiveInfoProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.CustomerCloseChatProcessor;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.view.common.image.RoundImageView;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import java.io.File;
import java.util.List;

/**
 * 类描述：人工会话页面
 */
public class ChatFragment extends YXBaseChatFragment implements YXChatToolsView.ChatToolsListener {

    /**
     * Robust sets this when a patch for this class is loaded. While it is null, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渠道id
     */
    private String ciCode;
    /**
     * 搜索关键字
     */
    private String keyword;
    private String extraParamE;
    private String extraParamF;
    /**
     * 是否可以发言
     */
    private boolean canTalk = true;
    /**
     * 服务业务类型
     */
    private String[] orderTypeNames = {"订单咨询",
            "送货安装", "维修退换货"};
    private String[] channelIds = {YunxinChannelConfig.getChannelOrder(),
            YunxinChannelConfig.getChannelInstalled(), YunxinChannelConfig.getChannelReturn()};
    /**
     * 是否在等待渠道业务化的后台接口
     */
    private boolean channelInfoPending = true;
    /**
     * 是否当前服务渠道是特殊渠道
     */
    private boolean serviceSpecialChannel = false;
    /**
     * 渠道导航消息
     */
    private MsgEntity pendingMsg;
    /**
     * 彈窗dialog
     */
    private Dialog loadingDialog;
    /**
     * 小编直播-顶部区域控件
     */
    private TextView headerNameView, headerStatusView, headerSubView;
    /**
     * 直播话题封面
     */
    private RoundImageView liveCoverImage;
    /**
     * 直播内容布局
     */
    private LinearLayout liveContentLayout;
    /**
     * 直播内容跳转URL
     */
    private String liveJumpUrl;

    private ChannelBizInfoEntity channelBizInfo;
    private ProductsInfoEntity productsInfo = new ProductsInfoEntity();
    /**
     * 发送机器人消息
     * @param text 要发送的消息
     */
    private void sendRobotTextMsg(String text) {
        // If a loaded Robust patch handles this call, the patch's result is used and the body
        // below is skipped. Each method passes its own id.
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22061, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "#fun_sendRobotTextMsg:text is " + text);
        // The call is logged first; empty text then sends nothing. Text goes out through the
        // file-message path with no file.
        if (TextUtils.isEmpty(text)) return;
        sendFileMessage(11, text, null, "");
    }

    @Override
    public void refreshMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void markRead(MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity}, this, changeQuickRedirect, false, 22063, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stops at the first entry with the same id; later duplicates are left unchanged. An empty
        // id on the incoming message matches nothing. The list is refreshed in every case, but
        // stored only when chatActivity is set.
        if (msgList == null || msgList.isEmpty()) return;
        if (msgEntity == null) return;
        for (MsgEntity entity : msgList) {
            if (entity == null) continue;
            if (TextUtils.isEmpty(msgEntity.getMsgId())) continue;
            if (msgEntity.getMsgId().equals(entity.getMsgId())) {
                entity.copyMsgEntity(msgEntity);
                refreshMessages();
                if (chatActivity != null)
                    ConversationDao.updateMessage(chatActivity, entity);
                break;
            }
        }
    }

    private void showRobotTransferDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,22064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The confirm button closes the chat by id, so the dialog is only offered for a live
        // activity with a chat id.
        if (null == baseActivity || baseActivity.isFinishing() || null == chatActivity || chatActivity.isFinishing()
                || null == conversation || TextUtils.isEmpty(conversation.getChatId())) {
            return;
        }
        // The dialog is built once and reused. Cancel only hides it, so the same instance shows
        // again. dismissRobotTransferDialog drops it, so the next show builds a fresh one.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(chatActivity, R.style.RobotTransferDialogStyle);
            View view = LayoutInflater.from(chatActivity).inflate(R.layout.dialog_robot_transfer_alert, null);
            view.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,22093, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.ll_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,22094, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // conversation is read at click time, so the chat closed is the one current
                    // when the user confirms, not when the dialog was built.
                    new CustomerCloseChatProcessor(chatActivity).sendCloseChat(conversation.getChatId());
                }
            });
            loadingDialog.setContentView(view);
            // Back and outside taps are ignored; only the two buttons close the dialog.
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * 关闭转人工弹框
     */
    private void dismissRobotTransferDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,22065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == baseActivity || baseActivity.isFinishing() || null == chatActivity
                || chatActivity.isFinishing() || null == conversation) {
            return;
        }
        // Only a dialog that is showing is released. A hidden one stays cached and is shown again
        // later.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }

    }

    @Override
    public void onSendText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false,22066, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text is dropped silently when there is no conversation or user, or when canTalk is
        // false.
        if (conversation == null || userInfo == null || !canTalk) {
            return;
        }
        MsgEntity messageEntity = new MsgEntity();
        messageEntity.setMsgDirect(0);
        messageEntity.setMsgTime(DataUtils.getServerTimeMillis());
        messageEntity.setMsgStatus(1);
        messageEntity.setChatType("1");
        messageEntity.setChannelId(conversation.getChannelId());
        messageEntity.setFrom(userInfo.custNum);
        messageEntity.setTo(conversation.getContactId());
        messageEntity.setChatId(conversation.getChatId());
        messageEntity.setMsgHeaderUrl(userInfo.headImageUrl);
        messageEntity.setCompanyId(conversation.getCompanyID());
        messageEntity.setAppCode("SNYT");
        messageEntity.setMsgType("103");
        messageEntity.setMsgContent(text);
        // The message is only sent here; it is not added to msgList or stored.
        ChatManager.getInstance().sendPacketSilently(messageEntity);
    }

    private void showLabels(List<ChatLabelEntity> labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false,22067, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // labelList is replaced only when conversation, userInfo and a non-empty labels list are
        // all present. Otherwise the old labels stay, but visibility is still recomputed.
        if (conversation != null && userInfo != null) {
            if (labelList != null && labels != null && !labels.isEmpty()) {
                labelList.clear();
                for (ChatLabelEntity item : labels) {
                    if (item == null || TextUtils.isEmpty(item.getLabels())) continue;
                    String label = item.getLabels();
                    // These two labels get product query parameters and are dropped when the
                    // product number or action code is missing. Example: action "a/b", pno "123"
                    // and an empty shop code give "a/b?productCode=123&venderCode=0000000000".
                    if ("买家秀".equals(label) || "问答".equals(label)) {
                        if (productsInfo == null || TextUtils.isEmpty(productsInfo.getPno()) || TextUtils.isEmpty(item.getActionCode())) {
                            continue;
                        }
                        String url = item.getActionCode();
                        String productCode = productsInfo.getPno();
                        String venderCode = conversation != null ? conversation.getShopCode() : "";
                        if (TextUtils.isEmpty(venderCode)) {
                            venderCode = "0000000000";
                        }
                        // A URL already ending in "?" does not get a second one.
                        if (!url.endsWith("?")) {
                            url += "?";
                        }
                        if ("买家秀".equals(label)) {
                            url += "productCode=" + productCode + "&venderCode=" + venderCode;
                        } else {
                            url += "productCode=" + productCode + "&shopCode=" + venderCode + "&vendorCode=" + productsInfo.getGroupmember()
                                    + "&productName=" + productsInfo.getGoodsName();
                        }
                        // The caller's entity is changed in place.
                        item.setActionCode(url);
                    }
                    labelList.add(item);
                }
                // If every label was filtered out, the default labels from ChatLabelManager are
                // used instead.
                if (labelList.size() == 0) {
                    List<ChatLabelEntity> defLabels = ChatLabelManager.getInstance().buildLabels(chatActivity, conversation.getContactType(), userInfo.custNum, conversation.getChannelId());
                    labelList.addAll(defLabels);
                }
            }
        }
        // When this reports the dynamic views hidden, the adapter is not notified.
        boolean hideDynamicView = updateLabelVisibility(labelList, commentLabelView, shortcutView);
        if (hideDynamicView) return;
        SuningLog.i("ChatFragment", "fun#showLabel:" + labelList);
        if (null != shortcutAdapter) {
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadChatLabels() {

    }

    /**
     * 加载小编直播话题
     */
    public void loadLiveInfo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22068, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without network no request is made, and the live section keeps its current visibility.
        if (NetworkUtils3.isNetworkAvailable(chatActivity)) {
            new CustomLiveInfoProcessor(chatActivity, new CustomLiveInfoProcessor.CustomLiveInfoCallback() {
                @Override
                public void onInfoLoaded(CustomLiveInfoEntity infoEntity) {
                    if (PatchProxy.proxy(new Object[]{infoEntity}, this, changeQuickRedirect, false, 22099, new Class[]{CustomLiveInfoEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != infoEntity) {
                        if ("1".equals(infoEntity.getOnlineFlag())) {
                            liveContentLayout.setVisibility(View.VISIBLE);
                            headerNameView.setText("客服：" + infoEntity.getNickName());
                            headerSubView.setText(infoEntity.getTitle());

                            // The status view appears only with a title, and then shows the mock
                            // count, not the title.
                            if (TextUtils.isEmpty(infoEntity.getTitle())) {
                                headerStatusView.setVisibility(View.GONE);
                            } else {
                                headerStatusView.setVisibility(View.VISIBLE);
                                headerStatusView.setText(infoEntity.getMockCount());
                            }
                            // Kept for the later jump from the live section.
                            liveJumpUrl = infoEntity.getLinkUrl();
                            Meteor.with(chatActivity)
                                    .loadImage(infoEntity.getCoverUrl(),
                                            liveCoverImage, R.drawable.default_background_small);
                        } else {
                            if (null != liveContentLayout) {
                                liveContentLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (null != liveContentLayout) {
                            liveContentLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }).requestCustomLiveInfo(productsInfo.getSc());
        }
    }

    /**
     * 如果在售后通道，处理具体售后业务
     *
     * @param groupId 群组id
     */
    public void handleAfterSaleBusiness(String groupId) {
        if (PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 22069, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Assumes chatActivity is set. The group id and entry flags are written onto the
        // activity's own intent, so later reads of that intent see them. baseActivity must be a
        // FragmentHost, or the cast throws.
        Intent intent = chatActivity.getIntent();
        if (intent != null) {
            intent.putExtra("gId", groupId);
            intent.putExtra("isFromChannel", true);
            intent.putExtra("mContent", "");
            intent.putExtra("comeFrompage", "default");
            ((FragmentHost) baseActivity).showLoading();
        } else {
            SuningLog.w("ChatFragment", "handAfterSaleBusinessMessage mActivity.getIntent() is null");
        }

    }

    /**
     * 获取服务机构类型
     *
     * @return 服务机构类型
     */
    private String getServerInterfaceType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22070, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The extra is read once. It is cleared right after reading, so a second call returns ""
        // (for example "x" and then ""). A missing extra gives null rather than "".
        String serverInterfaceType = "";
        if (chatActivity != null && chatActivity.getIntent() != null) {
            serverInterfaceType = chatActivity.getIntent().getStringExtra("serverInterfaceType");
            chatActivity.getIntent().putExtra("serverInterfaceType", "");
        }
        return serverInterfaceType;
    }

    @Override
    public boolean isInQueue() {
        // Returns canTalk, the same flag that gates onSendText.
        return canTalk;
    }

    @Override
    public void expandToolsPanel() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22071, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The click is recorded before the panel opens; the event ids are passed on unchanged.
        StatisticsTools.setClickEvent("1430202");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430602$@$143060201");
        super.expandToolsPanel();
    }

    @Override
    public void openGallery() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22072, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430203");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060300");
        super.openGallery();
    }

    @Override
    public void openCamera() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22073, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430204");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060301");
        super.openCamera();
    }

    @Override
    public void openVideoRecorder() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22074, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1430207");
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430603$@$143060302");
        super.openVideoRecorder();
    }

    @Override
    public void onLoaded(Bitmap bitmap, String uri) {
        if (PatchProxy.proxy(new Object[]{bitmap, uri}, this, changeQuickRedirect, false, 22075, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scales the picked image to fit 150×150 dp and saves it under the current time in
        // milliseconds, then sends it as a file message.
        File image = BitmapUtils2.compressImage(uri, DimenUtils2.dip2px(chatActivity, 150.0F), DimenUtils2.dip2px(chatActivity, 150.0F), System.currentTimeMillis() + ".png");
        sendFileMessage(1, "", image, "");
    }

    @Override
    public void onFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22076, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        updateStatus("发送失败，请重试");
    }

    @Override
    public void resendMessage(MsgEntity message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22077, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appended and stored as a new entry; no existing entry is removed here, and
        // loginAndLoadUser is not counted.
        msgList.add(message);
        updateUnreadBadge(true);
        ConversationDao.insertMessage(chatActivity, message);
    }

    @Override
    public void sendMessage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22078, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.sendMessage();
    }

    @Override
    public void showRecommend(MarketingRecommendEntity marketingRecommendEntity) {
        if (PatchProxy.proxy(new Object[]{marketingRecommendEntity}, this, changeQuickRedirect, false, 22079, new Class[]{MarketingRecommendEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Scrolls even when the entity is null.
        scrollToBottom();
        if (marketingRecommendEntity == null) return;
        // With goods, a recommendation card is built from the entity. Without goods, firstLoadMsg
        // is posted as raw JSON, but only if it parses to a template whose dialog content is
        // non-empty. A parse error posts nothing.
        if (marketingRecommendEntity.getGoods() != null && !marketingRecommendEntity.getGoods().isEmpty()) {
            marketingRecommendEntity.setCi(ciCode);
            marketingRecommendEntity.setKeyword(keyword);
            String content = MsgJsonParser.encodeMarketingRecommend(marketingRecommendEntity);
            // userInfo is used without a null check here, so it must be set.
            MsgEntity entity = ChatUtils.createChatMsg(conversation, content, userInfo.custNum, 1, "2305", DataUtils.getServerTimeMillis());
            addMessageAndNotify(entity, true, true);
        } else {
            try {
                RobotMsgTemplate robotMsgTemplate = new Gson().fromJson(marketingRecommendEntity.getFirstLoadMsg(), RobotMsgTemplate.class);
                if (robotMsgTemplate != null && robotMsgTemplate.getDialog() != null
                        && robotMsgTemplate.getDialog().getContent() != null
                        && !robotMsgTemplate.getDialog().getContent().isEmpty()) {
                    MsgEntity entity1 = ChatUtils.createChatMsg(conversation, marketingRecommendEntity.getFirstLoadMsg(), userInfo.custNum, 1,
                            "140", DataUtils.getServerTimeMillis());
                    addMessageAndNotify(entity1, true, true);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 添加消息并更新未读消息
     *
     * @param msgEntity 消息内容
     * @param isAppend  是否存入数据库
     */
    private void addMessage(MsgEntity msgEntity, boolean isAppend) {
        // The boolean is passed boxed as a Byte, 1 or 0, in the patch argument array.
        if (PatchProxy.proxy(new Object[]{msgEntity, new Byte(isAppend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22080, new Class[]{MsgEntity.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        addMessageAndNotify(msgEntity, isAppend, false);
    }

    /**
     * 添加消息并更新未读消息
     *
     * @param msg                消息内容
     * @param isAppend           是否存入数据库
     * @param isSaveConversation 是否保存会话
     */
    private void addMessageAndNotify(MsgEntity msg, boolean isAppend, boolean isSaveConversation) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isAppend ? (byte) 1 : (byte) 0), new Byte(isSaveConversation ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22081, new Class[]{MsgEntity.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message always joins msgList and the badge is always updated. Only when isAppend is
        // set is loginAndLoadUser counted up and the row stored, and isSaveConversation has no
        // effect without isAppend.
        msgList.add(msg);
        updateUnreadBadge(true);
        if (isAppend) {
            loginAndLoadUser++;
            ConversationDao.insertMessage(chatActivity, msg);
            if (isSaveConversation) {
                ConversationDao.addConversation(chatActivity, conversation, true);
            }
        }
    }

    /**
     * 重置待处理的信息对象
     */
    private void resetPendingState() {
        // Not routed through the patch check; clears both extra parameters.
        extraParamF = null;
        extraParamE = null;
    }

    /**
     * 处理机器人环节之前的消息分发
     */
    private void handleRobotBefore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22082, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("ChatFragment", "handleRobotBefore");
        // The old navigation message is removed before a new one is built. Earlier messages are
        // marked read before pendingMsg joins the list. Needs non-null conversation and userInfo.
        // The message is neither stored nor announced here.
        removeChannelNavigationViewMsg2();
        pendingMsg = ChatUtils.createChannelNavigationMsg(conversation,
                channelBizInfo, userInfo.custNum, "1",
                orderTypeNames, channelIds);
        MsgReadHelper.markPreviousReadMsgs(chatActivity, msgList, pendingMsg);
        pendingMsg.setIsForeSeat("1");
        pendingMsg.setOldChatId(conversation.getChatId());
        msgList.add(pendingMsg);
    }

    /**
     * 处理渠道化服务返回
     *
     * @param message 消息对象
     */
    private void handleChannelBizMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 22083, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-matching or null obj leaves channelBizInfo as it was. Either way, the pending flag
        // is cleared and the view refreshed, so the page never stays waiting for this reply.
        if (message.obj != null && message.obj instanceof ChannelBizInfoEntity) {
            ChannelBizInfoEntity infoEntity = (ChannelBizInfoEntity) message.obj;
            if (infoEntity != null) {
                ChannelInfoEntity channelInfoEntity = infoEntity.getChannelInfoEntity();
                if (channelInfoEntity != null) {
                    // Changed only when channel info is present; otherwise the previous value
                    // stays.
                    serviceSpecialChannel = channelInfoEntity.getIsServiceSpecialChannel();
                }
            }
            channelBizInfo = infoEntity;
        }
        channelInfoPending = false;
        refreshChatView();
    }

    @Override
    public boolean isEvaluated() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22084, new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Counts as evaluated only when the host intent carries a non-empty orderNo; a missing
        // extra means false.
        String orderNo = "";
        if (baseActivity != null && baseActivity.getIntent() != null) {
            orderNo = baseActivity.getIntent().getStringExtra("orderNo");
        }
        return !TextUtils.isEmpty(orderNo);
    }

    @Override
    public String getPagerStatistics() {
        return "云信消息-人工会话";
    }

    @Override
    public String getStatisticsTitle() {
        return "云信消息-人工会话";
    }

    @Override
    public void clearInputHelper() {

    }
}
