/*
 * Fetches one channel's configuration by channel id and turns the response's channelInfo object
 * into a ChannelInfoEntity wrapped in a ChannelAndCustomerNetInfoResult. The caller sets the id
 * through setParams before the base task builds the request, and getRequestBody sends it with a
 * fixed app code. onNetResponse reads each field with optString, replaces blanks with defaults for
 * most of them, and reports a missing body, a missing channelInfo object or a blank channel name
 * through LogStatisticsUtils. A non-null response always yields a successful result, even when
 * channelInfo is absent, while a null response or a network error yields null.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps the caller's context, which is used for the config lookup, the conversation database query
 * and the failure logs, together with the channel id to ask for.
 */
public class ChannelInfoQueryByIDTask extends SuningJsonTask {
    private Context context;
    /**
     * Starts as an empty string and never becomes null, because setParams turns null or empty
     * input into an empty string.
     */
    private String channelId = "";
    public ChannelInfoQueryByIDTask(Context pContext) {
        this.context = pContext;
    }

    @Override
    public String getUrl() {
        // The URL comes from the chat config singleton, keyed by the application context; the
        // failure logs below call this method again to record which endpoint failed.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChannelAndCustomerInfoQueryUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The body holds two pairs: the id from setParams, or an empty string if setParams was
        // never called, and the fixed app code.
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        // 渠道id
        nameValuePairList.add(new BasicNameValuePair("channelId", channelId));
        // 应用code
        nameValuePairList.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return nameValuePairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject pJsonObject) {
        SuningLog.i("ChannelInfoQueryByIDTask", "_fun#onNetResponse");
        // Both stay null unless the response object is non-null, so a null response returns null
        // rather than an empty result.
        ChannelInfoEntity channelInfo = null;
        ChannelAndCustomerNetInfoResult result = null;
        if (pJsonObject != null) {
            JSONObject channelObj = pJsonObject.optJSONObject("channelInfo");
            if (channelObj != null) {
                // Each string below is read with optString, which returns an empty string for a
                // missing key; most values then pass a blank check that substitutes a fixed
                // default, usually an empty string.
                channelInfo = new ChannelInfoEntity();
                String companyId = channelObj.optString("companyId");
                channelInfo.setCompanyId(TextUtils.isEmpty(companyId) ? "" : companyId);
                String groupMember = channelObj.optString("groupMember");
                channelInfo.setGroupMember(TextUtils.isEmpty(groupMember) ? "" : groupMember);
                String classCode = channelObj.optString("classCode");
                channelInfo.setClassCode(TextUtils.isEmpty(classCode) ? "" : classCode);
                String brandCode = channelObj.optString("brandCode");
                channelInfo.setBrandCode(TextUtils.isEmpty(brandCode) ? "" : brandCode);
                // This local channelId shadows the field, so inside this block it means the id the
                // server returned, not the requested one.
                String channelId = channelObj.optString("channelId");
                String newAChannelGroup = channelObj.optString("newAChannelGroup");
                // A non-blank newAChannelGroup takes the channel id slot and moves the returned id
                // to subChannelId. For example, newAChannelGroup "G1" with channelId "C9" gives
                // channelId "G1" and subChannelId "C9", and with no group the entity gets
                // channelId "C9" and an empty subChannelId.
                if (TextUtils.isEmpty(newAChannelGroup) || newAChannelGroup == null) {
                    channelInfo.setChannelId(TextUtils.isEmpty(channelId) ? "" : channelId);
                    channelInfo.setSubChannelId("");
                } else {
                    channelInfo.setChannelId(newAChannelGroup);
                    channelInfo.setSubChannelId(TextUtils.isEmpty(channelId) ? "" : channelId);
                }
                String companyCode = channelObj.optString("companyCode");
                channelInfo.setCompanyCode(TextUtils.isEmpty(companyCode) ? "" : companyCode);
                String b2cgroupId = channelObj.optString("b2cgroupId");
                channelInfo.setB2cgroupId(TextUtils.isEmpty(b2cgroupId) ? "" : b2cgroupId);
                String channelName = channelObj.optString("channelName");
                // The name is stored as returned, even when blank; a blank name only triggers the
                // failure log below.
                channelInfo.setChannelName(channelName);
                if(TextUtils.isEmpty(channelName)) {
                    // Looks up the stored conversation by the server's channel id, which is the
                    // shadowing local here, so that the log can include the shop code when a
                    // conversation exists.
                    ConversationEntity conversation = ConversationDao.queryConversationByChannelId(context, channelId);
                    if(conversation!=null){
                        LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appchannelname", "2103"), "消息报文有误,店铺编码：" + conversation.getShopCode() + "_通道ID：" + channelId, getClass());
                    }else{
                        LogStatisticsUtils.getInstance(context).logFail(context,"云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appchannelname", "2103"), "消息报文有误,通道ID：" + channelId, getClass());
                    }

                }
                String channelLogo = channelObj.optString("channelLogo");
                channelInfo.setChannelLogo(TextUtils.isEmpty(channelLogo) ? "" : channelLogo);
                String supplierCode = channelObj.optString("supplierCode");
                // A blank supplierCode falls back to the raw companyCode read above, which may
                // itself be empty.
                channelInfo.setSupplierCode(TextUtils.isEmpty(supplierCode) ? companyCode : supplierCode);
                String group = channelObj.optString("group");
                channelInfo.setGroup(TextUtils.isEmpty(group) ? "" : group);
                String direct = channelObj.optString("direct");
                channelInfo.setDirect(TextUtils.isEmpty(direct) ? "" : direct);
                String companyType = channelObj.optString("companyType");
                channelInfo.setCompanyType(TextUtils.isEmpty(companyType) ? "" : companyType);
                String offlineMsg = channelObj.optString("offlineMsg");
                // The offline and welcome messages, the transfer id, the status, the title
                // animation flag and the nav switch are stored without any blank substitution.
                channelInfo.setOfflineMsg(offlineMsg);
                String welcomeMsg = channelObj.optString("welcomeMsg");
                channelInfo.setWelcomeMsg(welcomeMsg);
                String transferChannelId = channelObj.optString("transferChannelId");
                channelInfo.setTransferChannelId(transferChannelId);
                String channelStatus = channelObj.optString("channelStatus");
                channelInfo.setChannelStatus(channelStatus);
                String channelType = channelObj.optString("channelType");
                // A blank channel type or child type defaults to "1", and a blank
                // intelligenceAssociate defaults to "0".
                channelInfo.setChannelType(TextUtils.isEmpty(channelType)?"1":channelType);
                String childType = channelObj.optString("channelChildType");
                channelInfo.setChannelChildType(TextUtils.isEmpty(childType)?"1":childType);
                String intelligence = channelObj.optString("intelligenceAssociate");
                channelInfo.setIntelligenceAssociate(TextUtils.isEmpty(intelligence)?"0":intelligence);
                String cartoonShow = channelObj.optString("cartoonShow");
                channelInfo.setChannelTitleAnim(cartoonShow);
                String businessNavSwitch = channelObj.optString("businessNavSwitch");
                channelInfo.setBusinessNavSwitch(businessNavSwitch);
                SuningLog.i("ChannelInfoQueryByIDTask", "_fun#onNetResponse : query channelAndCustomer channel info = " + channelInfo);
            } else {
                // Here channelId is the field again, because the shadowing local exists only in
                // the other branch, so this log names the requested id.
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"), "消息报文有误,Invalid Data channelId = " + channelId, getClass());
            }
            // The result is marked successful whenever the server returned a body, so a body
            // without channelInfo yields a successful result whose channel info is null.
            result = new ChannelAndCustomerNetInfoResult(true);
            result.setChannelInfo(channelInfo);
        } else {
            SuningLog.w("ChannelInfoQueryByIDTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"), "消息报文有误,Invalid Data channelId = " + channelId, getClass());
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("ChannelInfoQueryByIDTask", "_fun#onNetErrorResponse");
        // A network error only logs a warning and returns null; no failure statistics are
        // recorded.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    public void setParams(String channelId) {
        // Null and empty ids are both stored as an empty string, which keeps null out of the
        // request body and the log messages.
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
    }

    @Override
    public String toString() {
        return "ChannelInfoQueryByIDTask [channelId=" + channelId + "]";
    }

}
