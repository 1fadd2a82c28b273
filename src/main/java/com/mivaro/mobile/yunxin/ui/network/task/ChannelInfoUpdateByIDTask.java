/*
 * Requests a channel's configuration by channel id from the same configured endpoint as the query
 * task, also sending the app version. It maps the response's channelInfo object into a
 * ChannelInfoEntity inside a ChannelAndCustomerNetInfoResult. setParams must run before the
 * request body is built, otherwise an empty id is sent. The mapping also reads selfShopCode but
 * skips the offline message, welcome message, transfer id and channel status, and it stores the
 * returned channel id without a blank check. A non-null response always produces a successful
 * result, possibly with null channel info, while a null response or a network error produces null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.ChannelAndCustomerNetInfoResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChannelInfoUpdateByIDTask extends SuningJsonTask {
    private Context context;
    /**
     * Empty until setParams is called, and never null afterwards.
     */
    private String channelId = "";

    public ChannelInfoUpdateByIDTask(Context pContext) {
        this.context = pContext;
    }

    @Override
    public String getUrl() {
        // Returns the same configured URL as ChannelInfoQueryByIDTask; the two tasks differ in the
        // request body and in how the response is parsed.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChannelAndCustomerInfoQueryUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Sends three pairs: the requested id, the fixed app code and the version reported by
        // RuntimeUtils.
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        // 渠道id
        nameValuePairList.add(new BasicNameValuePair("channelId", channelId));
        // 应用code
        nameValuePairList.add(new BasicNameValuePair("appCode", "SNYGJS"));
        // 版本
        nameValuePairList.add(new BasicNameValuePair("appVersion", RuntimeUtils.getAppVersion()));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject pJsonObject) {
        SuningLog.i("ChannelInfoUpdateByIDTask", "_fun#onNetResponse");
        ChannelInfoEntity channelInfo = null;
        // Both stay null on a null response, and that null is what the method returns.
        ChannelAndCustomerNetInfoResult result = null;
        if (pJsonObject != null) {
            JSONObject channelObj = pJsonObject.optJSONObject("channelInfo");
            if (channelObj != null) {
                channelInfo = new ChannelInfoEntity();
                String companyId = channelObj.optString("companyId");
                channelInfo.setCompanyId(TextUtils.isEmpty(companyId) ? "" : companyId);
                String groupMember = channelObj.optString("groupMember");
                channelInfo.setGroupMember(TextUtils.isEmpty(groupMember) ? "" : groupMember);
                String classCode = channelObj.optString("classCode");
                channelInfo.setClassCode(TextUtils.isEmpty(classCode) ? "" : classCode);
                String brandCode = channelObj.optString("brandCode");
                channelInfo.setBrandCode(TextUtils.isEmpty(brandCode) ? "" : brandCode);
                // This local shadows the field, so the code below writes this.channelId wherever
                // it means the requested id.
                String channelId = channelObj.optString("channelId");
                String newAChannelGroup = channelObj.optString("newAChannelGroup");
                // A non-blank newAChannelGroup takes the channel id slot and pushes the returned
                // id into subChannelId. For example, group "G1" with id "C9" gives channelId "G1"
                // and subChannelId "C9", while no group gives channelId "C9" and an empty
                // subChannelId. The returned id goes in as is, with no blank substitution.
                if (TextUtils.isEmpty(newAChannelGroup) || newAChannelGroup == null) {
                    channelInfo.setChannelId(channelId);
                    channelInfo.setSubChannelId("");
                } else {
                    channelInfo.setChannelId(newAChannelGroup);
                    channelInfo.setSubChannelId(channelId);
                }
                String companyCode = channelObj.optString("companyCode");
                channelInfo.setCompanyCode(TextUtils.isEmpty(companyCode) ? "" : companyCode);
                String b2cgroupId = channelObj.optString("b2cgroupId");
                channelInfo.setB2cgroupId(TextUtils.isEmpty(b2cgroupId) ? "" : b2cgroupId);
                String channelName = channelObj.optString("channelName");
                channelInfo.setChannelName(channelName);
                if (TextUtils.isEmpty(channelName)) {
                    // The conversation lookup and both log messages use the requested id, not the
                    // id in the response.
                    ConversationEntity conversation = ConversationDao.queryConversationByChannelId(context, this.channelId);
                    if (conversation != null) {
                        LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appchannelname", "2103"), "消息报文有误,店铺编码：" + conversation.getShopCode() + "_通道ID：" + this.channelId, getClass());
                    } else {
                        LogStatisticsUtils.getInstance(context).logFail(context,"云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appchannelname", "2103"), "消息报文有误,通道ID：" + this.channelId, getClass());
                    }
                }
                String channelLogo = channelObj.optString("channelLogo");
                channelInfo.setChannelLogo(TextUtils.isEmpty(channelLogo) ? "" : channelLogo);
                String supplierCode = channelObj.optString("supplierCode");
                // A blank supplierCode falls back to the unnormalized companyCode, which can be
                // empty.
                channelInfo.setSupplierCode(TextUtils.isEmpty(supplierCode) ? companyCode : supplierCode);
                String group = channelObj.optString("group");
                channelInfo.setGroup(TextUtils.isEmpty(group) ? "" : group);
                String direct = channelObj.optString("direct");
                channelInfo.setDirect(TextUtils.isEmpty(direct) ? "" : direct);
                String companyType = channelObj.optString("companyType");
                channelInfo.setCompanyType(TextUtils.isEmpty(companyType) ? "" : companyType);
                String channelType = channelObj.optString("channelType");
                // A blank type or child type becomes "1", and a blank intelligenceAssociate
                // becomes "0"; cartoonShow, businessNavSwitch and selfShopCode are stored as
                // returned.
                channelInfo.setChannelType(TextUtils.isEmpty(channelType) ? "1" : channelType);
                String childType = channelObj.optString("channelChildType");
                channelInfo.setChannelChildType(TextUtils.isEmpty(childType) ? "1" : childType);
                String intelligence = channelObj.optString("intelligenceAssociate");
                channelInfo.setIntelligenceAssociate(TextUtils.isEmpty(intelligence) ? "0" : intelligence);
                String cartoonShow = channelObj.optString("cartoonShow");
                channelInfo.setChannelTitleAnim(cartoonShow);
                String businessNavSwitch = channelObj.optString("businessNavSwitch");
                channelInfo.setBusinessNavSwitch(businessNavSwitch);
                String selfShopCode = channelObj.optString("selfShopCode");
                channelInfo.setSelfShopCode(selfShopCode);
                SuningLog.i("ChannelInfoUpdateByIDTask", "_fun#onNetResponse : query channelAndCustomer channel info = " + channelInfo);
            } else {
                // In this branch channelId resolves to the field, because the local exists only
                // inside the other branch.
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"), "消息报文有误,Invalid Data channelId = " + channelId, getClass());
            }
            // Success is reported whenever a body arrives, so a response without channelInfo gives
            // a successful result that carries null.
            result = new ChannelAndCustomerNetInfoResult(true);
            result.setChannelInfo(channelInfo);
        } else {
            SuningLog.w("ChannelInfoUpdateByIDTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"), "消息报文有误,Invalid Data channelId = " + channelId, getClass());
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("ChannelInfoUpdateByIDTask", "_fun#onNetErrorResponse");
        // A network error is only logged as a warning and produces no result.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setParams(String channelId) {
        // Null or empty input is stored as an empty string.
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
    }

    @Override
    public String toString() {
        return "ChannelInfoUpdateByIDTask [channelId=" + channelId + "]";
    }

}
