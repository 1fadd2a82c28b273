/*
 * Handles queue-position pushes for biz code 0021. onRequest reads the rank, chat and channel
 * fields from the packet body and drops the push when a customer record already exists for the
 * chat; otherwise it hands the rank to tryEnqueue. tryEnqueue keeps one "rank,timestamp,message"
 * string per customer and channel in the ChatUtils2 store, and writes it only on the first push or
 * on a smaller positive rank. Ranks above 100 inside the 9:30–20:00 window are reported through
 * LogStatisticsUtils. An in-queuing event reaches ImEventBus only when tryEnqueue wrote the entry,
 * and onResponse does nothing.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Map;

/**
 * 排队消息推送
 */
public class QueuingMessageBusiness extends AbstractBusiness {
    /**
     * Patch redirect passed, together with a per-method number, to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public QueuingMessageBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        // When the proxy result reports isSupported, the patched implementation has handled the
        // packet and the body below is skipped.
        if(PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24192,new Class[]{Packet.class},Void.TYPE).isSupported)return;
        if (packet == null) {
            SuningLog.w("QueuingMessageBusiness", "_fun#request: packet is null!");
            return;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            SuningLog.w("QueuingMessageBusiness", "_fun#request:header or body is null!");
            return;
        }

        // Each field is cast straight to String, so a non-String value under any of these keys
        // throws ClassCastException, and a missing key gives null.
        String userId = (String) body.get("custNo");
        String channelGroup = (String) body.get("newAChannelGroup");
        String channelId = (String) body.get("channelId");
        String msgVersionRank = (String) body.get("rank");
        String chatId = (String) body.get("chatId");
        String showRankMsg = (String) body.get("rankMsg");
        String isTransfer = (String) body.get("isTransfer");//0，为直接推送消息、1、为转人工推送消息
        String transferRankMsg = (String) body.get("transferRankMsg");
        String isTransferValidCloseChat = (String) body.get("isTransferValidCloseChat");
        SuningLog.i("QueuingMessageBusiness", "_fun#request: custNo = " + userId
                + " channelId = " + channelId + " rank = " + msgVersionRank + " chatId = " + chatId + " rankMsg = " + showRankMsg + " isTransfer = " +isTransfer + " transferRankMsg=" + transferRankMsg+",channelGroup="+ channelGroup);
        // With an empty chatId the customer lookup is skipped and the push goes on to the queue
        // handling.
        if (!TextUtils.isEmpty(chatId)) {
            CustomerInfoEntity customerInfoEntity = ConversationDao.queryCustomerByChatId(context, chatId);
            SuningLog.i("QueuingMessageBusiness", "_fun#request: exist customer info = " + customerInfoEntity);
            if (customerInfoEntity != null) {// 如果已经存在客服信息，则不再处理排队消息
                return;
            }
        }
        // The header date becomes the timestamp stored beside the rank.
        long timestamp = DataUtils.parseTimestampMillis(header.getDate());
        // A non-empty channel group replaces channelId, so the stored queue key, the rank report
        // and the emitted event all use the group instead of the raw channel.
        if(!TextUtils.isEmpty(channelGroup) && channelGroup != null){
            channelId  = channelGroup;
        }
        boolean inQueuing;
        // Transfer pushes prefer transferRankMsg and direct pushes prefer rankMsg. When the chosen
        // text is empty, a default sentence with the rank inserted is used; for example, rank "8"
        // puts 8 into that sentence.
        if ("1".equals(isTransfer)) {
            inQueuing = tryEnqueue(userId, channelId, msgVersionRank, timestamp, TextUtils.isEmpty(transferRankMsg) ? "您前面还有" + msgVersionRank + "个客户等待服务，您可先描述需咨询的问题或使用页面中的自助服务..." : transferRankMsg);
        } else {
            inQueuing = tryEnqueue(userId, channelId, msgVersionRank, timestamp, TextUtils.isEmpty(showRankMsg) ? "您前面还有" + msgVersionRank + "个客户等待服务，您可先描述需咨询的问题或使用页面中的自助服务..." : showRankMsg);
        }
        int msgVersionRankNum = StringUtils2.safeParseInt(msgVersionRank);

        // Example: rank "150" at 10:00 is reported, while rank "150" at 21:00 or rank "80" at any
        // time is not. The report is made whether or not tryEnqueue stored the rank.
        if(msgVersionRankNum > 100 && DataUtils.isCurrentInTimeScope(9,30,20,0) ){
            String url = "";
            // Only the URL recorded with the report depends on the environment value: pre and
            // prexg share one address, sit has its own, and every other value uses the default.
            if("pre".equals(SuningUrl.ENVIRONMENT) || "prexg".equals(SuningUrl.ENVIRONMENT)) {
                url = "https://queue-pre.example/yunxin-web/chat/appToQueue.do";
            }else if("sit".equals(SuningUrl.ENVIRONMENT)) {
                url = "https://queue-sit.example/yunxin-web/chat/appToQueue.do";
            }else{
                url = "https://queue.example/yunxin-web/chat/appToQueue.do";
            }
            // When the channel's conversation is found, its shop code and contact name are added
            // to the report text.
            ConversationEntity mConversationEntity = ConversationDao.queryConversationByChannelId(context, channelId);
            if (mConversationEntity != null) {
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", url, LogStatisticsUtils.buildTag("apptop100", "2202"), "工作期间（9:30-20:00）排队超过100,店铺编码："+mConversationEntity.getShopCode()+"_通道名称："+mConversationEntity.getContactName()+"_通道ID："+channelId+"_排名："+msgVersionRank, getClass());
            }else{
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", url, LogStatisticsUtils.buildTag("apptop100", "2202"), "工作期间（9:30-20:00）排队超过100,通道ID："+channelId+"_排名："+msgVersionRank, getClass());
            }

        }
        // The event depends on tryEnqueue's result, so repeated or worse ranks do not notify
        // listeners again. The header id identifies the event, and the transfer dialog flag is
        // true only when isTransferValidCloseChat is "1".
        if (inQueuing) {
            ImEvent imEvent = new ImEvent(ImAction.ACTION_IN_QUEUING_MSG, header.getId());
            imEvent.setChannelId(channelId);
            imEvent.setNeedShowRobotTransferDialog("1".equals(isTransferValidCloseChat));
            ImEventBus.getInstance().notifyEvent(imEvent);
        }
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {

    }

    /**
     * Returns true when it wrote the entry. Example: with "5,t,msg" stored and new rank "3", the
     * test 3 > 0 and 3 < 5 passes, so the entry is overwritten and true is returned. Rank "7", "0"
     * or an unparseable rank returns false and keeps the old entry.
     */
    private boolean tryEnqueue(String custNo, String channelId, String msgVersionRank, long timestamp, String showRankMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{custNo, channelId, msgVersionRank, new Long(timestamp), showRankMsg}, this, changeQuickRedirect, false, 24193, new Class[]{String.class, String.class, String.class, Long.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        String key = ChatUtils2.buildKey(custNo, channelId, "queue");
        String old = ChatUtils2.getString(context, key);
        String data = new StringBuffer(msgVersionRank).append(",").append(String.valueOf(timestamp)).append(",").append(showRankMsg).toString();
        if (TextUtils.isEmpty(old)) {
            ChatUtils2.putString(context, key, data);
            return true;
        } else {
            // Only the first field is compared, so commas inside the stored message text do not
            // matter. An entry with fewer than two fields is never replaced, and neither is one
            // whose stored rank parses to 0, since no positive rank is below 0.
            String[] oldValue = old.split(",");
            if (oldValue != null && oldValue.length >= 2) {
                int oldRank = parseInt(oldValue[0]);
                int newRank = parseInt(msgVersionRank);
                if (newRank > 0 && newRank < oldRank) {
                    ChatUtils2.putString(context, key, data);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns 0 for null or non-numeric input after logging the exception, and tryEnqueue treats 0
     * as no usable rank.
     */
    private int parseInt(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 24194, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            SuningLog.e("QueuingMessageBusiness", "_fun#parseInt:" + e);
        }
        return 0;
    }

    @Override
    public String getBizType() {
        // Biz code of the queue-position packets handled here.
        return "0021";
    }
}
