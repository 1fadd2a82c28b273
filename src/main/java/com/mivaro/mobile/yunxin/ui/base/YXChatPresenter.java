/*
 * Presenter for a customer-service chat screen. It sits between a ChatContract.ChatView and the
 * storage, preference and network helpers, and most public methods either forward to the view or
 * start a request or a background write. Network processors are given the presenter's handler, and
 * handleMessage turns the message codes it receives into view updates such as status text, channel
 * data, evaluation results or leaving the screen. Database and preference writes for drafts, first
 * robot messages and unread counts run on TaskExecutor. Several methods share per-user,
 * per-channel preference keys built from custNum and a channel id ("nosave", "chat_lineup",
 * "queue", "robot_first_load"). Most methods return early unless isReferentAlive() holds, so calls
 * made after the view is gone do nothing or yield false or null.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCheckEntitiy;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TemplateMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.processor.AddCustNickNameProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.ChannelBizInfoQueryProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.ChannelInfoUpdateByIdProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.EvaluationProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.FindChannelProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCrmOrderDetailProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryCustNickNameProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QueryMarketingRecommendInfoProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.QuitLineUpProcessor;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.voice.VoicePlayManager;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Implements TemplateEventListener through onTemplateEvent. The methods after isEvaluated give
 * message views and dialogs further names that reach the same view calls, mostly through the
 * guarded methods above them.
 */
public class YXChatPresenter extends WeakReferenceHolder<ChatContract.ChatView> implements TemplateEventListener {
    /**
     * Read by the PatchProxy preambles. When PatchProxy reports a call as supported, the
     * redirected handling has already produced the result, and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the processors that report back by message. QueryCrmOrderDetailProcessor and
     * QueryMarketingRecommendInfoProcessor get callbacks instead.
     */
    private Handler handler = new WeakReferenceHolder.WeakTargetHandler(this);
    /**
     * Only written by setActive and markChannelInactive, and only read by getActive. Nothing else
     * in this class consults it.
     */
    private boolean active;
    /**
     * Starts false. getPaused reports false whenever the referent is gone, whatever this holds.
     */
    private boolean paused = false;
    /**
     * Set once by the constructor. Methods call through this field after their isReferentAlive()
     * check.
     */
    protected ChatContract.ChatView view;

    public YXChatPresenter(ChatContract.ChatView view) {
        this.view = view;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23206, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        final int what = msg.what;
        if (what == 589825) {
            // This code carries a nickname string in obj. An empty one makes updateNickName fall
            // back to the locally known names.
            updateNickName(true, (String) msg.obj);
        } else if (what == 589826) {
            // Passes fromCustomServer as false, so only the view's current nickName, if any, is
            // stored.
            updateNickName(false, "");
        } else if (what == 589827) {
            // Both outcomes of the add-nickname request redraw the message list; only the status
            // text differs.
            view.updateStatus("昵称设置成功");
            view.refreshMessages();
        } else if (what == 589828) {
            view.updateStatus("昵称设置失败");
            view.refreshMessages();
        } else if (what == 458771) {
            // Both evaluation outcomes hand obj back to the view as an EvaluationEntity with a
            // success flag, then scroll to the end. The failure case shows a network-error status
            // first.
            view.onEvaluation(true, (EvaluationEntity) msg.obj);
            view.scrollToBottom();
        } else if (what == 458772) {
            view.updateStatus("提交失败，网络异常，请检查网络!");
            view.onEvaluation(false, (EvaluationEntity) msg.obj);
            view.scrollToBottom();
        }
        if (what == 458789) {
            // Channel info is forwarded only when obj really is a ChannelInfoEntity; anything else
            // is ignored.
            if (msg.obj != null && msg.obj instanceof ChannelInfoEntity) {
                view.onChannelInfo((ChannelInfoEntity) msg.obj);
            }
        } else if (what == 458755) {
            SuningLog.i("YXChatPresenter", "查询通道信息成功！");
            // A successful query with no payload is treated like the failure code below: scroll, a
            // no-agent status and leaving the screen.
            if (msg.obj == null) {
                view.scrollToBottom();
                view.updateStatus("没有安排客服，暂无法发送消息");
                view.back();
            } else {
                view.onChannelBizInfo((ChannelBizInfoEntity) msg.obj);
            }
        } else if (what == 458756) {
            view.scrollToBottom();
            view.updateStatus("没有安排客服，暂无法发送消息");
            view.back();
        } else if (what == 589906) {
            // The promote-switch text is shown only when obj is present, but view.back() runs
            // either way.
            if (msg.obj != null) {
                view.scrollToBottom();
                view.updateStatus(((ChannelBizInfoEntity) msg.obj).getPromoteSwitchMsg());
            }
            view.back();
        }
    }

    /**
     * Throttled refresh of channel data. A stored time of 0 is taken as never fetched and triggers
     * the request. Otherwise the request goes out only when DataUtils.isTimedOutAfterMinutes
     * reports the stored time as past the 5-minute limit. forceUpdate is passed as false, and the
     * reply path is handler.
     */
    public void updateChannelInfo(String channelId, String subChannelId) {
        if (PatchProxy.proxy(new Object[]{channelId, subChannelId}, this, changeQuickRedirect, false, 23207, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        // An empty channel id only logs: no request and no view update.
        if (TextUtils.isEmpty(channelId)) {
            SuningLog.i("YXChatPresenter", "_fun#updateChannelInfo: channel id is empty");
            return;
        }
        // The stored time is looked up per channel id; the sub-channel id plays no part in the
        // throttle.
        long lastTime = ChatUtils2.getChannelUpdateTime(view.getContext2(), channelId);
        if (lastTime == 0 || DataUtils.isTimedOutAfterMinutes(view.getContext2(), lastTime, 5)) {
            SuningLog.i("YXChatPresenter", "_fun#updateChannelInfo:need update channel information , channelId = " + channelId + ",subChannelId" + subChannelId);
            new ChannelInfoUpdateByIdProcessor(view.getContext2(), handler).updateChannelInfo(channelId, subChannelId, false);
        }
    }

    /**
     * Unthrottled counterpart of updateChannelInfo. There is no stored-time check, the sub-channel
     * id is sent empty, and the caller's forceUpdate is passed on. onSuperTransferClick calls it
     * with true.
     */
    public void queryChannelInfo(String channelId, Boolean forceUpdate) {
        if (PatchProxy.proxy(new Object[]{channelId, forceUpdate}, this, changeQuickRedirect, false, 23208, new Class[]{String.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            SuningLog.i("YXChatPresenter", "_fun#queryChannelInfo: channel id is empty");
            return;
        }
        SuningLog.i("YXChatPresenter", "_fun#queryChannelInfo:need update channel information , channelId = " + channelId);
        new ChannelInfoUpdateByIdProcessor(view.getContext2(), handler).updateChannelInfo(channelId, "", forceUpdate);
    }

    /**
     * Sends no chat text. It starts a ChannelBizInfoQueryProcessor query carrying all the routing
     * and tracking arguments, with handler as the reply path.
     */
    public void sendMessage(String channelId, String interfaceType, String queryType, ProductsInfoEntity productsInfoEntity, String customServicePath, String customServiceMark, String omsOrderItemId, String vendorCode,
                            String mddId, String projectCode, String ptypeCode, String addPriceInfo, String cssec, String recommdRecom, String custLevel, String interactiveId,
                            String searchKey, String trackParamsJson, String cateId, String fullPageName, String oactId, String supplierformer) {
        if (PatchProxy.proxy(new Object[]{channelId, interfaceType, queryType, productsInfoEntity, customServicePath, customServiceMark, omsOrderItemId, vendorCode, mddId, projectCode, ptypeCode, addPriceInfo, cssec, recommdRecom, custLevel, interactiveId, searchKey, trackParamsJson, cateId, fullPageName, oactId, supplierformer}, this, changeQuickRedirect, false, 23209, new Class[]{String.class, String.class, String.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        // Without a network the query is never attempted: the view shows a status, scrolls and
        // leaves the screen.
        if (NetworkUtils3.isNetworkAvailable(view.getContext2())) {
            // The processor takes interfaceType before channelId, the reverse of this method's
            // first two parameters, so keep that order when adding arguments.
            new ChannelBizInfoQueryProcessor(view.getContext2(), handler).queryBizInfo(interfaceType, channelId, queryType, productsInfoEntity, customServicePath, customServiceMark, omsOrderItemId, vendorCode, mddId, projectCode, ptypeCode, addPriceInfo, cssec, recommdRecom, custLevel, interactiveId,
                    searchKey, trackParamsJson, cateId, fullPageName, oactId, supplierformer);
        } else {
            view.updateStatus("网络连接失败，请重试");
            view.scrollToBottom();
            view.back();
        }
    }

    /**
     * Decides which nickname to persist; each chosen name is written to both YunxinChatConfig and
     * ConversationDao. With fromCustomServer true, a non-empty custNickName wins. Otherwise the
     * view's nickName is used, then its userName unless that is empty or contains '*'. The
     * nickname dialog opens only when neither is usable: nickName "" with userName "ab*cd" opens
     * it, while userName "abcd" is stored.
     */
    private void updateNickName(boolean fromCustomServer, String custNickName) {
        if (PatchProxy.proxy(new Object[]{new Byte(fromCustomServer ? (byte) 1 : 0), custNickName}, this, changeQuickRedirect, false, 23210, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        YXUserInfo yxUserInfo = view.getUserInfo();
        // No user info means nothing is stored and no dialog is shown.
        if (yxUserInfo == null) {
            return;
        }
        // This branch stores nothing when the view has no nickName; it never opens the dialog.
        if (!fromCustomServer) {
            if (!TextUtils.isEmpty(yxUserInfo.nickName)) {
                YunxinChatConfig.getInstance(view.getContext2()).setYXUserNickName(view.getUserInfo().nickName);
                ConversationDao.updateUserNickName(view.getContext2(), yxUserInfo.nickName);
            }
        } else if (TextUtils.isEmpty(custNickName)) {
            String orgNickName = yxUserInfo.nickName;
            if (!TextUtils.isEmpty(orgNickName)) {
                YunxinChatConfig.getInstance(view.getContext2()).setYXUserNickName(orgNickName);
                ConversationDao.updateUserNickName(view.getContext2(), orgNickName);
            } else if (TextUtils.isEmpty(yxUserInfo.userName) || yxUserInfo.userName.contains("*")) {
                view.showNickNameDialog();
            } else {
                YunxinChatConfig.getInstance(view.getContext2()).setYXUserNickName(yxUserInfo.userName);
                ConversationDao.updateUserNickName(view.getContext2(), yxUserInfo.userName);
            }
        } else {
            YunxinChatConfig.getInstance(view.getContext2()).setYXUserNickName(custNickName);
            ConversationDao.updateUserNickName(view.getContext2(), custNickName);
        }
    }

    /**
     * Checks run in a fixed order, and the first failing rule sets the status: empty, display
     * width below 4 or above 20, all digits, then any character outside letters, digits and
     * Chinese. Widths 4 through 20 pass, so a name measuring 3 stops at the first width check and
     * one measuring 21 at the second. Only a valid name on a live network reaches
     * AddCustNickNameProcessor, together with the current session id.
     */
    public void addNickName(String custNickName) {
        if (PatchProxy.proxy(new Object[]{custNickName}, this, changeQuickRedirect, false, 23211, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        String editNickName = custNickName;
        SuningLog.i("YXChatPresenter", "addYunXinNickName editNickName = " + editNickName);
        // Empty input gets the same too-short text as a short name.
        if (TextUtils.isEmpty(editNickName)) {
            view.updateStatus("昵称不能少于4个字符");
        } else if (StringUtils2.getDisplayWidth(editNickName) < 4) {
            view.updateStatus("昵称不能少于4个字符");
        } else if (StringUtils2.getDisplayWidth(editNickName) > 20) {
            view.updateStatus("昵称不能长于20个字符");
        } else if (StringUtils2.isAllNumeric(editNickName)) {
            view.updateStatus("昵称不能全为数字，请重输");
        } else if (!StringUtils2.isAlphanumericChinese(editNickName)) {
            view.updateStatus("昵称格式有误，请重输");
        } else if (NetworkUtils3.isNetworkAvailable(view.getContext2())) {
            new AddCustNickNameProcessor(view.getContext2(), handler).addNickName(ConnectionManager.getInstance().getSessionId(), editNickName);
        } else {
            view.updateStatus("网络连接异常，昵称保存失败");
        }
    }

    /**
     * Runs without the isReferentAlive() guard and uses the caller's context. It acts only when
     * the stored user row for custNum exists and has no yxNickName. With a session id it asks the
     * server through QueryCustNickNameProcessor. Without one it stores the local nickName, if
     * present, in both config and database.
     */
    public void syncNickName(Context context, YXUserInfo yxUserInfo) {
        if (PatchProxy.proxy(new Object[]{context, yxUserInfo}, this, changeQuickRedirect, false, 23212, new Class[]{Context.class, YXUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (yxUserInfo != null && context != null) {
            // A missing row, or one that already has a nickname, leaves everything as it is.
            YXUserInfo yxUserInfoDb = ConversationDao.queryUserInfo(context, yxUserInfo.custNum);
            if (yxUserInfoDb != null && TextUtils.isEmpty(yxUserInfoDb.yxNickName)) {
                if (!TextUtils.isEmpty(ConnectionManager.getInstance().getSessionId())) {
                    new QueryCustNickNameProcessor(context, handler).queryCustNickName(ConnectionManager.getInstance().getSessionId());
                } else if (!TextUtils.isEmpty(yxUserInfo.nickName)) {
                    YunxinChatConfig.getInstance(context).setYXUserNickName(yxUserInfo.nickName);
                    ConversationDao.updateUserNickName(context, yxUserInfo.nickName);
                }
            }
        }
    }

    /**
     * With a conversation, a given entity gets a fresh random msgId plus the conversation's
     * company and chat ids, and a missing one is built from those ids and "5". Without a
     * conversation the entity is sent exactly as passed, which may be null. The chat input is
     * cleared as soon as the request starts, before any reply.
     */
    public void submitEvaluation(EvaluationEntity evaluateEntity, ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{evaluateEntity, conversation}, this, changeQuickRedirect, false, 23213, new Class[]{EvaluationEntity.class, ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        if (conversation != null) {
            if (evaluateEntity != null) {
                evaluateEntity.setMsgId(UUID.randomUUID().toString());
                evaluateEntity.setCompanyId(conversation.getCompanyID());
                evaluateEntity.setChatId(conversation.getChatId());
            } else {
                evaluateEntity = new EvaluationEntity(UUID.randomUUID().toString(), conversation.getCompanyID(), conversation.getChatId(), "5");
            }
        }
        new EvaluationProcessor(view.getContext2(), handler).requestEvaluation(evaluateEntity);
        view.clearChatInput();
    }

    /**
     * From here through handleTemplateEvent, methods pass their arguments to a view method once
     * isReferentAlive() holds. A call after the view is gone is dropped without notice.
     */
    public void showNotice(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 23214, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.showNotice(tip);
    }

    public void setInputEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23215, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.setInputEnabled(enabled);
    }

    public void showErrorMessage(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23216, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.showErrorMessage(error);
    }

    public void replaceMessage(int index, MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), msg}, this, changeQuickRedirect, false, 23217, new Class[]{Integer.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.replaceMessage(index, msg);
    }

    public void markRead(MsgEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 23218, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.markRead(item);
    }

    public void appendMessage(MsgEntity msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23219, new Class[]{MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.appendMessage(msg);
    }

    public void setBadgeCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 23220, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.setBadgeCount(count);
    }

    public void setChatTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 23221, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.setChatTitle(title);
    }

    public void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.refreshList();
    }

    public void setSwitch(String channerKey, boolean value) {
        if (PatchProxy.proxy(new Object[]{channerKey, new Byte(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23223, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.setSwitch(channerKey, value);
    }

    public void handleRobotEvent(RobotMsgTemplate.EventObj eventObj, String tipDesc) {
        if (PatchProxy.proxy(new Object[]{eventObj, tipDesc}, this, changeQuickRedirect, false, 23224, new Class[]{RobotMsgTemplate.EventObj.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.handleRobotEvent(eventObj, tipDesc);
    }

    /**
     * Forwards with a null Template2MsgEntity. openLink does the liveness check, so this method
     * has none of its own.
     */
    public void handleTemplate2Event(Template2MsgEntity.EventObj eventObj, String tipDesc) {
        if (PatchProxy.proxy(new Object[]{eventObj, tipDesc}, this, changeQuickRedirect, false, 23225, new Class[]{Template2MsgEntity.EventObj.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        openLink((Template2MsgEntity) null, eventObj, tipDesc);
    }

    public void openLink(Template2MsgEntity msgEntity, Template2MsgEntity.EventObj eventObj, String tipDesc) {
        if (PatchProxy.proxy(new Object[]{msgEntity, eventObj, tipDesc}, this, changeQuickRedirect, false, 23226, new Class[]{Template2MsgEntity.class, Template2MsgEntity.EventObj.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.handleTemplate2Event(msgEntity, eventObj, tipDesc);
    }

    public void updateHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 23227, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.updateHint(hint);
    }

    public void openWebPage(String url, BusyWebView.YunXinCallBack yunXinCallBack) {
        if (PatchProxy.proxy(new Object[]{url, yunXinCallBack}, this, changeQuickRedirect, false, 23228, new Class[]{String.class, BusyWebView.YunXinCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.openWebPage(url, yunXinCallBack);
    }

    /**
     * Reconnecting is left to the view's onResumeChat; nothing is reopened here.
     */
    public void reconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.onResumeChat();
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.showLoading();
    }

    public void sendFileMessage(int type, String path, File file, String msgType) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), path, file, msgType}, this, changeQuickRedirect, false, 23231, new Class[]{Integer.TYPE, String.class, File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.sendFileMessage(type, path, file, msgType);
    }

    public void sendMessage(String content, String msgType) {
        if (PatchProxy.proxy(new Object[]{content, msgType}, this, changeQuickRedirect, false, 23232, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.sendMessage(content, msgType);
    }

    /**
     * Only the nickname dialog is dismissed.
     */
    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.dismissNickNameDialog();
    }

    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.hideLoading();
    }

    public void handleTemplateEvent(TemplateMsgEntity.EventObj templateEntity) {
        if (PatchProxy.proxy(new Object[]{templateEntity}, this, changeQuickRedirect, false, 23235, new Class[]{TemplateMsgEntity.EventObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.handleTemplateEvent(templateEntity);
    }

    /**
     * The caller's values reach onChannelSelected together with the fixed flags true and false.
     */
    public void openChannelSelect(ChannelItemEntity channelItemEntity, String source, String companyId, String id) {
        if (PatchProxy.proxy(new Object[]{channelItemEntity, source, companyId, id}, this, changeQuickRedirect, false, 23236, new Class[]{ChannelItemEntity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.onChannelSelected(channelItemEntity, true, false, source, companyId, id);
    }

    /**
     * This and the other boolean queries below give false once the referent is gone, so callers
     * cannot tell a missing view from a negative answer.
     */
    public boolean isRobotMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23237, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive()) {
            return false;
        } else {
            return view.isRobotMode();
        }
    }

    public boolean isOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23238, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive()) {
            return false;
        } else {
            return view.isOnline();
        }
    }

    public boolean isSuper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23239, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive()) {
            return false;
        } else {
            return view.isSuper();
        }
    }

    public void insertMessage(int orderTable, MsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{new Integer(orderTable), entity}, this, changeQuickRedirect, false, 23240, new Class[]{Integer.TYPE, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.insertMessage(orderTable, entity);
    }

    public void finishSession() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.clearLoadedData();
    }

    /**
     * True only when all three conditions hold: the queue-script switch is on, a non-empty queue
     * value is stored, and the chat_lineup flag is true. The two values use different key
     * builders, buildUserKey for "queue" and buildChatKey for "chat_lineup", so writers must use
     * the same forms. A null conversation, missing user info or a gone referent gives false.
     */
    public boolean isInLineup(ConversationEntity conversation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 23242, new Class[]{ConversationEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (conversation == null || !isReferentAlive() || view.getUserInfo() == null) {
            return false;
        } else {
            String queueJson = ChatUtils2.getPreferenceString(view.getContext2(), ChatUtils2.buildUserKey(view.getUserInfo().custNum, conversation.getChannelId(), "queue"));
            boolean inLineUp = ChatUtils2.getPreferenceBoolean(view.getContext2(), ChatUtils2.buildChatKey(view.getUserInfo().custNum, conversation.getChannelId(), "chat_lineup"));
            if (YxSwitchConfig.getInstance().isNeedQueueJs(view.getContext2()) && !TextUtils.isEmpty(queueJson) && inLineUp) {
                return true;
            }
            return false;
        }
    }

    /**
     * toggle false is the leave-the-queue path. After recording click statistics, it sends
     * QuitLineUpProcessor with the city code when online. Offline, it shows a status and sets
     * chat_lineup to true, which isInLineup can then read as still queued. toggle true records
     * other statistics and only clears chat_lineup locally, with no request.
     */
    public void toggleLineup(ConversationEntity conversationEntity, boolean toggle, ProductsInfoEntity productsInfoEntity, String vipLevel) {
        if (PatchProxy.proxy(new Object[]{conversationEntity, new Byte(toggle ? (byte) 1 : 0), productsInfoEntity, vipLevel}, this, changeQuickRedirect, false, 23243, new Class[]{ConversationEntity.class, Boolean.TYPE, ProductsInfoEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        if (!toggle) {
            StatisticsTools.setClickEvent("1430216");
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430600$@$143060003");
            if (!NetworkUtils3.isNetworkAvailable(view.getContext2())) {
                view.updateStatus("网络连接失败，请检查网络设置");
                // The offline flag write needs both user info and a conversation, since the key is
                // built from custNum and the channel id.
                if (!(view.getUserInfo() == null || conversationEntity == null)) {
                    ChatUtils2.setLineupFlag(view.getContext2(), ChatUtils2.buildChatKey(view.getUserInfo().custNum, conversationEntity.getChannelId(), "chat_lineup"), true);
                }
            } else if (conversationEntity != null && view.getUserInfo() != null) {
                // The online path also needs both. Without them nothing is sent beyond the
                // statistics already recorded.
                new QuitLineUpProcessor(view.getContext2(), handler).quitLineUp(view.getUserInfo(), conversationEntity, productsInfoEntity, vipLevel, LocationUtils.getCityCode(view.getHostActivity()));
            }
        } else {
            StatisticsTools.setClickEvent("1430217");
            StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430600$@$143060004");
            if (!(view.getUserInfo() == null || conversationEntity == null)) {
                ChatUtils2.setLineupFlag(view.getContext2(), ChatUtils2.buildChatKey(view.getUserInfo().custNum, conversationEntity.getChannelId(), "chat_lineup"), false);
            }
        }
    }

    public boolean getPaused() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23244, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive()) {
            return false;
        } else {
            return paused;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Clears the stored draft under the "nosave" user key for the conversation's channel.
     * saveDraft and saveDraftWithMessages write that key.
     */
    public void updateConversation(ConversationEntity conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, changeQuickRedirect, false, 23245, new Class[]{ConversationEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(!isReferentAlive() || view.getUserInfo() == null)) {
            ChatUtils2.removePreference(view.getContext2(), ChatUtils2.buildUserKey(view.getUserInfo().custNum, conversation.getChannelId(), "nosave"));
        }
    }

    /**
     * Queues background persistence. It saves the conversation, inserts robotMsg once, and hands
     * message to markRobotFirstLoad. A lastTime of 1 marks a message as already written, and each
     * message must belong to the conversation's channel. The runnable reads view when it runs, not
     * when it is queued.
     */
    public void reportFirstMessages(final ConversationEntity conversation, final MsgEntity robotMsg, final MsgEntity message) {
        if (PatchProxy.proxy(new Object[]{conversation, robotMsg, message}, this, changeQuickRedirect, false, 23246, new Class[]{ConversationEntity.class, MsgEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23263, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (conversation != null) {
                    ConversationDao.saveConversation(view.getContext2(), conversation, false);
                }
                // Example: a robotMsg with lastTime 0 and the same channel id is inserted and set
                // to 1. A second call then finds 1 and inserts nothing.
                if (robotMsg != null && robotMsg.getLastTime() != 1 && conversation != null && !TextUtils.isEmpty(conversation.getChannelId()) && conversation.getChannelId().equals(robotMsg.getChannelId())) {
                    ConversationDao.insertMessage(view.getContext2(), robotMsg);
                    robotMsg.setLastTime(1);
                }
                if (message != null && message.getLastTime() != 1 && conversation != null && !TextUtils.isEmpty(conversation.getChannelId()) && conversation.getChannelId().equals(message.getChannelId())) {
                    YXChatPresenter.this.markRobotFirstLoad(conversation, message);
                }
            }
        });
    }

    /**
     * Stores the input text as a draft under the "nosave" user key, written as the text, a comma
     * and the server time in milliseconds; "hi" at time 123456 becomes "hi,123456". Blank or
     * whitespace-only text stores an empty string and returns false. Only a real draft also saves
     * the conversation and returns true.
     */
    public boolean saveDraft(ConversationEntity yxUserInfo, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{yxUserInfo, message}, this, changeQuickRedirect, false, 23247, new Class[]{ConversationEntity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive() || view.getUserInfo() == null || yxUserInfo == null) {
            return false;
        } else {
            String key = ChatUtils2.buildUserKey(view.getUserInfo().custNum, yxUserInfo.getChannelId(), "nosave");
            if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
                ChatUtils2.putPreference(view.getContext2(), key, "");
            } else {
                ConversationDao.saveConversation(view.getContext2(), yxUserInfo, false);
                ChatUtils2.putPreference(view.getContext2(), key, message + "," + DataUtils.getServerTimeMillis());
                return true;
            }
            return false;
        }
    }

    /**
     * Background form of saveDraft plus reportFirstMessages. It is skipped when view, the user,
     * yxChannel or the context is missing at call time. Unlike the other methods it checks view
     * directly rather than isReferentAlive().
     */
    public void saveDraftWithMessages(final ConversationEntity yxChannel, final String session, final MsgEntity robotWelcome, final MsgEntity robotFirst) {
        // All these checks run on the calling thread. The runnable still calls view.getUserInfo()
        // again when it runs.
        if (!(PatchProxy.proxy(new Object[]{yxChannel, session, robotWelcome, robotFirst}, this, changeQuickRedirect, false, 23248, new Class[]{ConversationEntity.class, String.class, MsgEntity.class, MsgEntity.class}, Void.TYPE).isSupported || this.view == null || this.view.getUserInfo() == null || yxChannel == null || this.view.getContext2() == null)) {
            TaskExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23264, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Context context = view.getContext2();
                    if (yxChannel != null && context != null) {
                        String key = ChatUtils2.buildUserKey(view.getUserInfo().custNum, yxChannel.getChannelId(), "nosave");
                        // A blank session empties the draft value and also removes the stored
                        // conversation when its flag is "0". A non-empty session writes the draft,
                        // then saves the conversation.
                        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(session.trim())) {
                            if ("0".equals(ConversationDao.queryConversationFlag(context, yxChannel.getChannelId()))) {
                                ConversationDao.deleteConversation(context, yxChannel.getChannelId());
                            }
                            ChatUtils2.putPreference(context, key, "");
                        } else {
                            ChatUtils2.putPreference(context, key, session + "," + DataUtils.getServerTimeMillis());
                            ConversationDao.saveConversation(context, yxChannel, false);
                        }
                        // Messages are written only if a conversation row exists after the draft
                        // step. A conversation just deleted above therefore gets no welcome or
                        // first message.
                        if (ConversationDao.queryConversation(context, yxChannel.getChannelId()) != null) {
                            if (robotWelcome != null && robotWelcome.getLastTime() != 1) {
                                ConversationDao.insertMessage(context, robotWelcome);
                                robotWelcome.setLastTime(1);
                            }
                            // robotFirst may match either the channel id or the sub-channel id,
                            // whereas reportFirstMessages compares channel ids only.
                            if (robotFirst != null && robotFirst.getLastTime() != 1 && yxChannel != null && !TextUtils.isEmpty(yxChannel.getChannelId()) && (yxChannel.getChannelId().equals(robotFirst.getChannelId()) || yxChannel.getSubChannelId().equals(robotFirst.getChannelId()))) {
                                YXChatPresenter.this.markRobotFirstLoad(yxChannel, robotFirst);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps the "robot_first_load" entry for a user and channel to the latest message: the
     * preference and stored rows under the key are cleared before the insert. Setting lastTime to
     * 1 marks the message as written for reportFirstMessages and saveDraftWithMessages.
     */
    private void markRobotFirstLoad(ConversationEntity conversation, MsgEntity robotMsg) {
        if (PatchProxy.proxy(new Object[]{conversation, robotMsg}, this, changeQuickRedirect, false, 23249, new Class[]{ConversationEntity.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Its only callers are the TaskExecutor runnables above, so these preference and database
        // writes run on that executor.
        if (!(!isReferentAlive() || conversation == null || robotMsg == null || view.getUserInfo() == null)) {
            String key = ChatUtils2.buildChatKey(view.getUserInfo().custNum, conversation.getChannelId(), "robot_first_load");
            ChatUtils2.clearPreference(view.getContext2(), key);
            ConversationDao.deleteByKey(view.getContext2(), key);
            ConversationDao.insertMessage(view.getContext2(), robotMsg);
            robotMsg.setLastTime(1);
        }
    }

    /**
     * The flag is passed to view.setInputFocus; setCommentShown also reaches this method.
     */
    public void setVisible(boolean robotHtml) {
        if (PatchProxy.proxy(new Object[]{new Byte(robotHtml ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 23250, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.setInputFocus(robotHtml);
    }

    /**
     * Works off the caller's thread. When the channel id is non-empty and ConversationDao counts
     * unread messages above 0, it sets them to read status 1 and pushes the new unread total
     * through the host activity's user service. A count of 0 skips both the write and the
     * notification.
     */
    public void clearUnreadCount(final String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 23251, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23265, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(channelId) && ConversationDao.queryUnreadCount(view.getContext2(), channelId) > 0) {
                    ConversationDao.updateReadStatus(view.getContext2(), channelId, 1);
                    MessageUtils.notifyUpdateUnreadMsg(view.getHostActivity().getUserService(), MessageUtils.getNotifyUnreadMsg(view.getContext2()));
                }
            }
        });
    }

    /**
     * Sends no request unless there is a context, a live referent, a non-empty order code and user
     * info. The callback builds a ProductsInfoEntity from the first order and one of its items,
     * then shows it.
     */
    public void loadOrderInfo(final Context context, String orderCode, final String partNumber) {
        if (PatchProxy.proxy(new Object[]{context, orderCode, partNumber}, this, changeQuickRedirect, false, 23252, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && isReferentAlive() && !TextUtils.isEmpty(orderCode) && view.getUserInfo() != null) {
            new QueryCrmOrderDetailProcessor(context, new QueryCrmOrderDetailProcessor.OrderDetailCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onOrderDetail(List<OrderInfoEntity> orderDetailList) {
                    if (PatchProxy.proxy(new Object[]{orderDetailList}, this, changeQuickRedirect, false, 23266, new Class[]{List.class}, Void.TYPE).isSupported || orderDetailList == null || orderDetailList.isEmpty()) {
                        return;
                    }
                    // Only the first order in the list is used; an empty or null list shows
                    // nothing.
                    OrderInfoEntity orderDetail = orderDetailList.get(0);
                    ProductsInfoEntity productsInfoEntity = new ProductsInfoEntity();
                    productsInfoEntity.setOr(orderDetail.getOrderId());
                    productsInfoEntity.setOrPrice(orderDetail.getTotalAmount());
                    productsInfoEntity.setOrTime(orderDetail.getOrderTime());
                    productsInfoEntity.setOrStatus(orderDetail.getOrderStatus());
                    productsInfoEntity.setOmsOrderId(orderDetail.getOmsOrderId());
                    List<OrderItemInfoEntity> orderItemList = orderDetail.getOrderItemList();
                    if (orderItemList != null && !orderItemList.isEmpty()) {
                        boolean find = false;
                        // An item is chosen in two passes: first one whose omsItemId equals
                        // partNumber, else the first with a non-empty image URL. With items A
                        // (omsItemId "11", no image) and B (omsItemId "22", image set), partNumber
                        // "11" picks A despite the missing image, while "33" or an empty
                        // partNumber picks B. If no item qualifies, only the order-level fields
                        // are set.
                        if (!TextUtils.isEmpty(partNumber)) {
                            Iterator<OrderItemInfoEntity> it = orderItemList.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    OrderItemInfoEntity itemDetail = it.next();
                                    if (itemDetail != null && partNumber.equals(itemDetail.getOmsItemId())) {
                                        find = true;
                                        productsInfoEntity.setOrUrl(itemDetail.getImgUrl());
                                        productsInfoEntity.setVendorCode(itemDetail.getVendorCode());
                                        productsInfoEntity.setOrItemId(itemDetail.getItemId());
                                        productsInfoEntity.setPno(itemDetail.getPartNumber());
                                        productsInfoEntity.setOmsOrderItemId(itemDetail.getOmsItemId());
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        // The fallback also runs when partNumber is empty, since find is still
                        // false.
                        if (!find) {
                            Iterator<OrderItemInfoEntity> it2 = orderItemList.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                OrderItemInfoEntity itemDetail2 = it2.next();
                                if (!(itemDetail2 == null || TextUtils.isEmpty(itemDetail2.getImgUrl()))) {
                                    productsInfoEntity.setOrUrl(itemDetail2.getImgUrl());
                                    productsInfoEntity.setVendorCode(itemDetail2.getVendorCode());
                                    productsInfoEntity.setOrItemId(itemDetail2.getItemId());
                                    productsInfoEntity.setPno(itemDetail2.getPartNumber());
                                    productsInfoEntity.setOmsOrderItemId(itemDetail2.getOmsItemId());
                                    break;
                                }
                            }
                        }
                    }
                    // The reply can arrive after the screen is gone. Only a non-null view field is
                    // checked before showing, not isReferentAlive().
                    if (view != null) {
                        view.showProducts(productsInfoEntity);
                    }
                }
            }).queryOrderDetail(view.getUserInfo().custNum, orderCode);
        }
    }

    /**
     * Acts only on an entity with a non-empty error message. That message becomes a createTypedMsg
     * entry with the return URL in msgContent1, and the view resends it. The message is built
     * before the liveness check, which only decides whether the view receives it.
     */
    public void onOrderCheckResult(ConversationEntity conversation, OrderCheckEntitiy orderCheckEntitiy) {
        if (PatchProxy.proxy(new Object[]{conversation, orderCheckEntitiy}, this, changeQuickRedirect, false, 23253, new Class[]{ConversationEntity.class, OrderCheckEntitiy.class}, Void.TYPE).isSupported) {
            return;
        }
        if (orderCheckEntitiy != null && !TextUtils.isEmpty(orderCheckEntitiy.getErrorMessage())) {
            MsgEntity msgEntity = ChatUtils.createTypedMsg(conversation, orderCheckEntitiy.getErrorMessage(), 1, "4001", DataUtils.getServerTimeMillis());
            if (msgEntity != null) {
                msgEntity.setMsgContent1(orderCheckEntitiy.getReturnUrl());
            }
            if (!isReferentAlive()) {
                return;
            }
            view.resendMessage(msgEntity);
        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23254, new Class[0], Void.TYPE).isSupported && this.handler != null) {
            this.handler.removeCallbacks((Runnable) null);
        }
    }

    /**
     * Empty status text is dropped, so showToast("") has no visible effect.
     */
    public void updateStatus(String status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 23255, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        if (!TextUtils.isEmpty(status)) {
            view.updateStatus(status);
        }
    }

    /**
     * Null when the referent is gone; getChatInfo, getCurrentChannelInfo and onSuperTransferClick
     * rely on this.
     */
    public ConversationEntity getConversation2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23256, new Class[0], ConversationEntity.class);
        if (result.isSupported) {
            return (ConversationEntity) result.result;
        } else if (!isReferentAlive()) {
            return null;
        } else {
            return view.getCurrentConversation();
        }
    }

    public boolean isInQueue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23257, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive()) {
            return false;
        } else {
            return view.isInQueue();
        }
    }

    /**
     * Needs no view. Returns true only when the contact type string is exactly "9"; a null
     * conversation or any other type gives false.
     */
    public boolean isRobotContact(ConversationEntity conversationEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationEntity}, this, changeQuickRedirect, false, 23258, new Class[]{ConversationEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (conversationEntity == null || !"9".equals(conversationEntity.getContactType())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Liveness is checked before the request and again in the callback, so a recommendation
     * arriving after the screen is gone is dropped.
     */
    public void loadMarketingRecommend(Context context, SuningBaseActivity activity, String location, String goodsCode, String goodsTitle, String sugGoods, String n) {
        if (PatchProxy.proxy(new Object[]{context, activity, location, goodsCode, goodsTitle, sugGoods, n}, this, changeQuickRedirect, false, 23259, new Class[]{Context.class, SuningBaseActivity.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && isReferentAlive()) {
            new QueryMarketingRecommendInfoProcessor(context, activity, new QueryMarketingRecommendInfoProcessor.MarketingRecommendCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onMarketingRecommend(MarketingRecommendEntity recommend) {
                    if (PatchProxy.proxy(new Object[]{recommend}, this, changeQuickRedirect, false, 23267, new Class[]{MarketingRecommendEntity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!isReferentAlive()) {
                        return;
                    }
                    view.showRecommend(recommend);
                }
            }).queryMarketingRecommend(location, goodsCode, goodsTitle, sugGoods, n);
        }
    }

    /**
     * FindChannelProcessor gets the channel biz entity at construction, then the message fields in
     * its own order, customMsg before orderCode; replies go through handler. Offline, it shows a
     * status and leaves the screen without the scroll that sendMessage does.
     */
    public void sendProductMessage(String orderCode, String customMsg, String partNumber, ProductsInfoEntity productsInfoEntity, String albumId, String sug, String keywords, String itemRefInfo, String clearBox, String asUnsubscribe, ChannelBizInfoEntity channelBizInfoEntity, String operNodeId, String operNodeName, String operUID, String operMsg) {
        if (PatchProxy.proxy(new Object[]{orderCode, customMsg, partNumber, productsInfoEntity, albumId, sug, keywords, itemRefInfo, clearBox, asUnsubscribe, channelBizInfoEntity, operNodeId, operNodeName, operUID, operMsg}, this, changeQuickRedirect, false, 23260, new Class[]{String.class, String.class, String.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class, String.class, String.class, ChannelBizInfoEntity.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        if (NetworkUtils3.isNetworkAvailable(view.getContext2())) {
            new FindChannelProcessor(view.getContext2(), handler, channelBizInfoEntity).requestFindChannel(customMsg, orderCode, partNumber, productsInfoEntity, albumId, sug, keywords, itemRefInfo, clearBox, asUnsubscribe, operNodeId, operNodeName, operUID, operMsg);
        } else {
            view.updateStatus("网络连接失败，请重试");
            view.back();
        }
    }

    /**
     * Forwards the selection and the caller's ids to onChannelItemSelected.
     */
    public void jumpToChannelPage(ChannelItemEntity channelItemEntity, String id, String itemCode, String sciDType) {
        if (PatchProxy.proxy(new Object[]{channelItemEntity, id, itemCode, sciDType}, this, changeQuickRedirect, false, 23261, new Class[]{ChannelItemEntity.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isReferentAlive()) {
            return;
        }
        view.onChannelItemSelected(channelItemEntity, id, itemCode, sciDType);
    }

    public boolean isEvaluated() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23262, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!isReferentAlive()) {
            return false;
        } else {
            return view.isEvaluated();
        }
    }

    // Calls of the message views, dialogs and the chat screen that reach the view.

    // a tapped part of a template message's text
    @Override
    public void onTemplateEvent(Template2MsgEntity.EventObj event, String text) {
        // Goes through handleTemplate2Event and openLink, which drop the event once the referent
        // is gone.
        handleTemplate2Event(event, text);
    }

    /**
     * Both names return getConversation2, so both can be null.
     */
    public ConversationEntity getChatInfo() {
        return getConversation2();
    }

    public ConversationEntity getCurrentChannelInfo() {
        return getConversation2();
    }

    /**
     * isServiceOnline is an alias of isOnline, and isRobotConnected of isRobotMode; each gives
     * false without a view.
     */
    public boolean isServiceOnline() {
        return isOnline();
    }

    public boolean isRobotConnected() {
        return isRobotMode();
    }

    // a seat is connected while the customer can talk to it
    public boolean isSeatConnected() {
        return isInQueue();
    }

    public boolean isDirectRouteEnabled() {
        // The && keeps view untouched when the referent is gone; otherwise YxSwitchConfig decides.
        return isReferentAlive() && YxSwitchConfig.getInstance().isNeedRouteOrder(view.getContext2());
    }

    /**
     * Routed to updateStatus, which ignores empty text.
     */
    public void showToast(String message) {
        updateStatus(message);
    }

    /**
     * Despite the name, it only hides the soft keyboard; onShowPopup uses it too.
     */
    public void toggleKeyboard() {
        if (isReferentAlive()) {
            view.hideSoftKeyboard();
        }
    }

    public void onShowPopup() {
        toggleKeyboard();
    }

    /**
     * Closing and dismissing a dialog both just refresh the list.
     */
    public void onDialogClosed() {
        refreshList();
    }

    public void onDialogDismiss() {
        refreshList();
    }

    /**
     * One image finishing loading redraws the whole message list.
     */
    public void notifyImageLoaded() {
        if (isReferentAlive()) {
            view.refreshMessages();
        }
    }

    public void setCommentShown(boolean shown) {
        setVisible(shown);
    }

    // offline mode leaves a message instead of talking to a seat
    public void setOfflineMode(boolean offline) {
        // The flag is inverted: offline true disables input, and false enables it again.
        setInputEnabled(!offline);
    }

    /**
     * The flag is set at once; the unread clearing then runs later on TaskExecutor.
     */
    public void markChannelInactive(String channelId) {
        setActive(false);
        clearUnreadCount(channelId);
    }

    public void sendTextMessage(String text) {
        // Empty text sends nothing. Otherwise the view sends type 0 with a null third argument and
        // an empty last argument.
        if (isReferentAlive() && !TextUtils.isEmpty(text)) {
            view.sendChatMessage(0, text, null, "");
        }
    }

    public void onExtendTextClick(String text) {
        sendTextMessage(text);
    }

    public void onOfflineReplyClick(String text) {
        // Input is disabled before the text is sent, so the box stays off after this reply.
        setOfflineMode(true);
        sendTextMessage(text);
    }

    /**
     * Uses queryChannelInfo with forceUpdate true, which skips the 5-minute wait that
     * updateChannelInfo applies. With no current conversation no request is made.
     */
    public void onSuperTransferClick() {
        ConversationEntity conversation = getConversation2();
        if (conversation != null) {
            queryChannelInfo(conversation.getChannelId(), true);
        }
    }

    /**
     * Makes the same forced channel request as the super-transfer click.
     */
    public void onBindCustomerManagerClick() {
        onSuperTransferClick();
    }

    /**
     * position is not used; only the message reaches the view.
     */
    public void resendMessage(int position, MsgEntity message) {
        if (isReferentAlive() && message != null) {
            view.resendMessage(message);
        }
    }

    // stores the changed message and shows it again
    public void updateMessage(MsgEntity message) {
        if (!isReferentAlive() || message == null) {
            return;
        }
        // Storage is updated before the list redraws.
        ConversationDao.updateMessage(view.getContext2(), message);
        view.refreshMessages();
    }

    /**
     * Alias of updateMessage, with the same null and liveness checks.
     */
    public void refreshMessage(MsgEntity message) {
        updateMessage(message);
    }

    // a message of the given type from the contact, stored and shown at the end of the list
    public void addSystemMessage(String msgType, String content) {
        if (!isReferentAlive()) {
            return;
        }
        MsgEntity message = ChatUtils.createTypedMsg(view.getCurrentConversation(), content, 1, msgType, DataUtils.getServerTimeMillis());
        if (message == null) {
            return;
        }
        // Each call gets a fresh random id, so two identical texts still become distinct messages.
        message.setMsgId(UUID.randomUUID().toString());
        // The message is stored before it is appended to the view.
        ConversationDao.insertMessage(view.getContext2(), message);
        view.appendMessage(message);
    }

    /**
     * switchChannel and transferToChannel both end in view.setSwitch; transferToChannel always
     * passes false.
     */
    public void switchChannel(String channelId, boolean showDialog) {
        setSwitch(channelId, showDialog);
    }

    public void transferToChannel(String channelId) {
        switchChannel(channelId, false);
    }

    /**
     * Stops voice playback for the host activity when one is available; nothing is started here.
     */
    public void prepareVoicePlay() {
        if (isReferentAlive() && view.getHostActivity() != null) {
            VoicePlayManager.getInstance(view.getHostActivity()).stop();
        }
    }
}
