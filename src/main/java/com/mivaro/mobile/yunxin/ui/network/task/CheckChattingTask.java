/*
 * Asks the server whether the customer already has a chat on a channel and collects the queue
 * state, customer flags and navigation entries into a ChannelBizInfoEntity. Call setParams before
 * the request goes out; getRequestBody appends the channel and customer ids to the parameters
 * supplied by AppVersionTask. onNetResponse takes one of two paths: when promoteSwitch is "0" it
 * returns only the promotion message, and otherwise it fills the queue, chat, customer and channel
 * details. A null body or a transport error yields null, and the request uses a short timeout.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckChattingTask extends AppVersionTask {

    private String newChannelGroup = "";
    private String channelId = "";
    private String custNum = "";
    private Context context;

    public CheckChattingTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinGetCustChatInfoNewUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The parent's parameters come first, and this method adds to that same list.
        List<NameValuePair> requestParams = super.getRequestBody();
        requestParams.add(new BasicNameValuePair("channelId", channelId));
        requestParams.add(new BasicNameValuePair("custNo", custNum));
        requestParams.add(new BasicNameValuePair("newAChannelGroup", newChannelGroup));
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject data) {
        SuningLog.i("NewCheckChattingTask", "_fun#onNetResponse");
        if (data == null) {
            SuningLog.w("NewCheckChattingTask", "_fun#onNetResponse:response is null");
            // Unlike the other task, this failure goes through logFailToBps with an empty URL, and
            // null is returned.
            LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信会话页面", "", LogStatisticsUtils.buildTag("apphttprequest", "2100061"), "获取会话是否存在数据为空,Invalid Data channelId" + channelId);
            return null;
        }
        ChannelBizInfoEntity response = new ChannelBizInfoEntity();
        String promoteSwitch = data.optString("promoteSwitch");
        // Promotion mode short-circuits: only the message and switch are set, with no queue, chat,
        // customer or channel data.
        if ("0".equals(promoteSwitch)) {
            response.setPromoteSwitchMsg(data.optString("msg"));
            response.setPromoteSwitch(promoteSwitch);
            return new CommonNetResult<ChannelBizInfoEntity>(true, response);
        } else {
            // Missing keys read as "", so the queue and rank fields are never null.
            String queueStatus = data.optString("queueStatus");
            String rankChannelId = data.optString("rankChannelId");
            String rankChannelGroup = data.optString("rankChannelGroup");
            response.setQueueStatus(queueStatus);
            response.setRankChannelId(rankChannelId);
            response.setRankChannelGroup(rankChannelGroup);
            JSONObject chatInfo = data.optJSONObject("chatInfo");
            // The group id goes into channelId and the channel id into subChannelId. Unlike
            // ChannelInfoQueryByIdTask, nothing falls back when the group is empty.
            if (chatInfo != null) {
                String chattingId = chatInfo.optString("chatId");
                String channelGroup = chatInfo.optString("newAChannelGroup");
                String channelId = chatInfo.optString("channelId");
                response.setChattingId(chattingId);
                response.setChannelId(channelGroup);
                response.setSubChannelId(channelId);
            }
            JSONObject custInfoItem = data.optJSONObject("custInfo");
            if (custInfoItem != null) {
                try {
                    Gson gson = new Gson();
                    // If Gson fails on custInfo, the catch below keeps only superStats and
                    // vipStats, read directly from the JSON.
                    CustomerInfoEntity custInfoEntity = gson.fromJson(custInfoItem.toString(), CustomerInfoEntity.class);
                    response.setCustomerInfoEntity(custInfoEntity);
                } catch (Exception e) {
                    SuningLog.i("NewCheckChattingTask", "custInfo parse error");
                    CustomerInfoEntity custInfoEntity = new CustomerInfoEntity();
                    custInfoEntity.setSuperStats(custInfoItem.optString("superStats"));
                    custInfoEntity.setVipStats(custInfoItem.optString("vipStats"));
                    response.setCustomerInfoEntity(custInfoEntity);
                }
            }

            ChannelInfoEntity channelInfoEntity = new ChannelInfoEntity();
            // hasChat depends on the top-level chatId, not on chatInfo.chatId. For example, ""
            // gives false and "123" gives true.
            String chatId = data.optString("chatId");
            channelInfoEntity.setHasChat(TextUtils.isEmpty(chatId) ? false : true);
            JSONObject bizInfo = data.optJSONObject("bizInfo");
            // A missing bizInfo or specialService is replaced by an empty object, so every later
            // read returns "" rather than failing.
            if (bizInfo == null) {
                bizInfo = new JSONObject();
            }
            channelInfoEntity.setResetSwitch(bizInfo.optString("messageCenterResetSwitch"));
            String channelModel =  bizInfo.optString("channelModel");
            String channelModelLevel = bizInfo.optString("channelModelLevel");
            JSONObject specialService = bizInfo.optJSONObject("specialService");
            if (specialService == null) {
                specialService = new JSONObject();
            }
            String isSuningService = specialService.optString("isSuningService");
            String isSuperService = specialService.optString("isSuperService");
            // 专属服务下，通道模式为2，或模式为3且级别为1时，视为专属服务通道
            boolean isServiceSpecialChannel = "1".equals(isSuningService) ? true : "1".equals(isSuperService) ? true:false;
            if (isServiceSpecialChannel) {
                isServiceSpecialChannel = "2".equals(channelModel);
                if ("3".equals(channelModel)) {
                    if ("1".equals(channelModelLevel)) {
                        isServiceSpecialChannel = true;
                    }
                }
            }
            channelInfoEntity.setServiceSpecialChannel(isServiceSpecialChannel);
            JSONArray channelArray = bizInfo.optJSONArray("navList");
            // An absent or empty navList leaves the item list unset, unlike the other task, which
            // sets an empty list.
            if (channelArray != null && channelArray.length() > 0) {
                int length = channelArray.length();
                List<ChannelItemEntity> channelItemList = new ArrayList<ChannelItemEntity>();
                for (int i = 0; i < length; i++) {
                    JSONObject channelItemObject = channelArray.optJSONObject(i);
                    ChannelItemEntity channelItem = new ChannelItemEntity();
                    channelItem.setChannelId(channelItemObject.optString("channelId"));
                    channelItem.setChannelName(channelItemObject.optString("name"));
                    channelItem.setChannelStatistics(channelItemObject.optString("d"));
                    channelItem.setPageCode(channelItemObject.optString("pageCode"));
                    channelItem.setBlockCode(channelItemObject.optString("blockCode"));
                    channelItem.setElementCode(channelItemObject.optString("elementCode"));
                    // navIsDis is read only in this task's mapping of nav items.
                    channelItem.setIsDis(channelItemObject.optString("navIsDis"));
                    channelItem.setNavModel(channelItemObject.optString("model"));//模式设置
                    channelItem.setNavOpenSelect(channelItemObject.optString("navOpenSelect"));//开关
                    channelItem.setNavServiceCode(channelItemObject.optString("navServerCode"));
                    channelItem.setNavLogo(channelItemObject.optString("logo"));//icon
                    channelItem.setNavServerCode(channelItemObject.optString("navServerCode"));//楼层服务码
                    channelItem.setSpecialBizCode(channelItemObject.optString("specialBizCode"));  //专属通道编码
                    channelItemList.add(channelItem);
                }
                channelInfoEntity.setChannelItemList(channelItemList);
            }
            response.setChannelInfoEntity(channelInfoEntity);
            // Set only on this non-promotion path, so a promotion-mode result never carries it.
            response.setMessageCenterChannelList(true);
            response.setChatId(chatId);
        }
        return new CommonNetResult<ChannelBizInfoEntity>(true, response);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("NewCheckChattingTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public int getTimeoutMs() {
        // The 3000 ms base goes through DataUtils.resolveTimeout, and the long result is cast to
        // int for the framework.
        final long TIME_OUT_MILLISECONDS = 3 * 1000;
        return (int) DataUtils.resolveTimeout(TIME_OUT_MILLISECONDS);
    }

    public void setParams(String channelId, String snCustNum) {
        // Null or empty ids become "", so the request never sends null for them.
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.custNum = TextUtils.isEmpty(snCustNum) ? "" : snCustNum;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
