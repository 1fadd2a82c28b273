/*
 * Groups the chat screen's contract. ChatView declares the calls a chat screen accepts: pushing
 * channel, evaluation, product and message updates into it, driving its input, loading and
 * navigation, and reading back its state such as robot mode, online status, queue and evaluation
 * flags.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;

import com.mivaro.mobile.ucwv.ui.BusyWebView;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.EvaluationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.TemplateMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;

import java.io.File;

public class ChatContract {
    /**
     * The boolean queries (isRobotMode, isOnline, isInQueue, isEvaluated, isSuper,
     * isEvaluationEnabled) take no arguments, so implementations must keep that state themselves.
     */
    public interface ChatView {

        void onChannelBizInfo(ChannelBizInfoEntity bizInfoEntity);

        void onChannelInfo(ChannelInfoEntity channelInfoEntity);

        /**
         * onChannelItemSelected and onChannelSelected carry the same trace and rank identifiers,
         * and onChannelSelected adds the multiNested and fromInit flags.
         */
        void onChannelItemSelected(ChannelItemEntity channelItemEntity, String channelTraceId, String rankChannelId, String rankChannelGroup);

        void onChannelSelected(ChannelItemEntity channelItemEntity, boolean multiNested, boolean fromInit, String channelTraceId, String rankChannelId, String rankChannelGroup);

        void onEvaluation(boolean evaluated, EvaluationEntity entity);

        /**
         * Typed as SuningBaseActivity, unlike getContext2 below, which returns only a Context.
         */
        SuningBaseActivity getHostActivity();

        void showRecommend(MarketingRecommendEntity entity);

        void showProducts(ProductsInfoEntity products);

        /**
         * Template events come in three shapes: a Template2MsgEntity with its EventObj and a trace
         * id, a TemplateMsgEntity.EventObj alone, and a RobotMsgTemplate.EventObj with a trace id.
         */
        void handleTemplate2Event(Template2MsgEntity template2MsgEntity, Template2MsgEntity.EventObj eventObj, String traceId);

        boolean isRobotMode();

        void handleTemplateEvent(TemplateMsgEntity.EventObj event);

        void handleRobotEvent(RobotMsgTemplate.EventObj eventObj, String traceId);

        /**
         * openWebPage takes an id plus a BusyWebView.YunXinCallBack, while openUrl near the end
         * takes only a URL string.
         */
        void openWebPage(String h5Id, BusyWebView.YunXinCallBack callBack);

        void setChatTitle(String title);

        void updateHint(String hint);

        boolean isOnline();

        void setInputEnabled(boolean enabled);

        ConversationEntity getCurrentConversation();

        void setSwitch(String sceneCode, boolean isOnlineSwitch);

        /**
         * insertMessage and replaceMessage address the message list by int position, and
         * appendMessage takes no position; markRead and resendMessage take the message object
         * itself.
         */
        void insertMessage(int position, MsgEntity message);

        void replaceMessage(int position, MsgEntity message);

        void appendMessage(MsgEntity message);

        boolean isSuper();

        void updateStatus(String status);

        void showLoading();

        void hideLoading();

        void clearChatInput();

        void markRead(MsgEntity message);

        /**
         * sendFileMessage needs a caller-chosen msgId and contentType. sendChatMessage takes a
         * type, content, file and extra with no message id, and sendMessage sends a raw data
         * string to a given conversation id.
         */
        void sendFileMessage(int contentType, String msgId, File file, String extras);

        void resendMessage(MsgEntity message);

        boolean isInQueue();

        boolean isEvaluated();

        void back();

        void scrollToBottom();

        void refreshList();

        void setBadgeCount(int count);

        void dismissNickNameDialog();

        void sendMessage(String data, String conversationId);

        Context getContext2();

        void showNickNameDialog();

        void setInputFocus(boolean focused);

        void refreshMessages();

        void onResumeChat();

        void showNotice(String notice);

        void showErrorMessage(String errorMessage);

        void clearLoadedData();

        YXUserInfo getUserInfo();

        void hideSoftKeyboard();

        void prepareData();

        void loadExtra();

        void destroyWebView();

        void clearMessages();

        void sendEvaluationMessage(String reply, String content);

        void sendChatMessage(int type, String content, File file, String extra);

        void openUrl(String url);

        boolean isEvaluationEnabled();

        void setInputHint(String inputHint);
    }
}
