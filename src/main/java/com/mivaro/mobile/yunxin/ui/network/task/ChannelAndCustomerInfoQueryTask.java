/*
 * Asks the server for a chat channel's details and a customer's profile in one request, and parses
 * each part into its own entity. setParams records the channel id, the user id and the application
 * code, and getRequestBody appends them to the parameters the parent class builds. onNetResponse
 * fills a ChannelInfoEntity from "channelInfo" and a CustomerInfoEntity from "userInfo", applying
 * defaults for missing fields, and logs when expected data is absent. Any non-null reply produces
 * a result marked successful.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.ChannelAndCustomerNetInfoResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 主动获取客户信息与ChannelID;
 */
public class ChannelAndCustomerInfoQueryTask extends AppVersionTask {

    private String channelId = "";

    private String userId = "";

    /**
     * Null until setParams runs; setParams always sets it.
     */
    private String appCode;

    private Context context;

    public ChannelAndCustomerInfoQueryTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // Uses the application context to reach the config singleton.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChannelAndCustomerInfoQueryUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Adds to the list returned by the parent, so that list must accept additions.
        List<NameValuePair> paramList = super.getRequestBody();
        paramList.add(new BasicNameValuePair("channelId", channelId));
        paramList.add(new BasicNameValuePair("userId", userId));
        paramList.add(new BasicNameValuePair("appCode", appCode));
        return paramList;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse");
        // A null body is logged under tag appcsinfo/2103 and produces no result. Transport errors
        // also produce null, but only write a local warning.
        if (jsonObject == null) {
            SuningLog.w("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).
                    logFail(context, "云信会话页面", getUrl(),
                            LogStatisticsUtils.buildTag("appcsinfo", "2103"),
                            "消息报文有误,No Data channelId = " + channelId + ",userId = " + userId,
                            getClass());
            return null;
        }
        // Each part is parsed only if its object is present, so either entity can stay null on its
        // own.
        ChannelInfoEntity channelInfo = null;
        JSONObject channelInfoObj = jsonObject.optJSONObject("channelInfo");
        JSONObject customerInfoObj = jsonObject.optJSONObject("userInfo");
        if (channelInfoObj != null) {
            // Most fields go through an empty check, so a missing key is stored as an empty string
            // unless a different default is named below.
            channelInfo = new ChannelInfoEntity();
            String CompanyId = channelInfoObj.optString("companyId");
            channelInfo.setCompanyId(TextUtils.isEmpty(CompanyId) ? "" : CompanyId);
            String GroupMember = channelInfoObj.optString("groupMember");
            channelInfo.setGroupMember(TextUtils.isEmpty(GroupMember) ? "" : GroupMember);
            String ClassCode = channelInfoObj.optString("classCode");
            channelInfo.setClassCode(TextUtils.isEmpty(ClassCode) ? "" : ClassCode);
            String brandCode = channelInfoObj.optString("brandCode");
            channelInfo.setBrandCode(TextUtils.isEmpty(brandCode) ? "" : brandCode);
            // The channel id taken from the reply, not the one sent in the request, is used below
            // for both the channel mapping and the conversation lookup.
            String channelid = channelInfoObj.optString("channelId");
            String newAChannelGroup = channelInfoObj.optString("newAChannelGroup");
            // When a group id is present, it becomes the channel id and the reply's channelId
            // moves to the sub-channel id. For newAChannelGroup "G1" and channelId "C9", the
            // entity gets channel "G1" and sub-channel "C9". With no group, it gets channel "C9"
            // and an empty sub-channel.
            if (!TextUtils.isEmpty(newAChannelGroup) && newAChannelGroup != null) {
                channelInfo.setChannelId(newAChannelGroup);
                channelInfo.setSubChannelId(TextUtils.isEmpty(channelid) ? "" : channelid);
            } else {
                channelInfo.setChannelId(channelid);
                channelInfo.setSubChannelId("");
            }
            String companyCode = channelInfoObj.optString("companyCode");
            channelInfo.setCompanyCode(TextUtils.isEmpty(companyCode) ? "" : companyCode);
            String b2cgroupId = channelInfoObj.optString("b2cgroupId");
            channelInfo.setB2cgroupId(TextUtils.isEmpty(b2cgroupId) ? "" : b2cgroupId);
            String channelName = channelInfoObj.optString("channelName");
            // channelName is stored exactly as returned, even when it is empty, unlike the fields
            // around it.
            channelInfo.setChannelName(channelName);
            if (TextUtils.isEmpty(channelName)) {
                // A missing name is logged. If a local conversation exists for this channel, its
                // shop code is added to the log detail.
                ConversationEntity conversationEntity = ConversationDao.queryConversationByChannelId(context, channelid);
                if (conversationEntity != null) {
                    LogStatisticsUtils.getInstance(context).
                            logFail(context, "云信会话页面", getUrl(),
                                    LogStatisticsUtils.buildTag("appchannelname", "2103"),
                                    "消息报文有误,店铺编码：" + conversationEntity.getShopCode() + "_通道ID：" + channelid,
                                    getClass());
                } else {
                    LogStatisticsUtils.getInstance(context).
                            logFail(context, "云信会话页面", getUrl(),
                                    LogStatisticsUtils.buildTag("appchannelname", "2103"),
                                    "消息报文有误,通道ID：" + channelid,
                                    getClass());
                }
            }
            String channelLogo = channelInfoObj.optString("channelLogo");
            channelInfo.setChannelLogo(TextUtils.isEmpty(channelLogo) ? "" : channelLogo);
            String supplierCode = channelInfoObj.optString("supplierCode");
            // An empty supplier code falls back to companyCode, which has already been converted
            // to a string. For example, company code "X" with no supplier code yields "X".
            channelInfo.setSupplierCode(TextUtils.isEmpty(supplierCode) ? companyCode : supplierCode);
            String group = channelInfoObj.optString("group");
            channelInfo.setGroup(TextUtils.isEmpty(group) ? "" : group);
            String direct = channelInfoObj.optString("direct");
            channelInfo.setDirect(TextUtils.isEmpty(direct) ? "" : direct);
            String companyType = channelInfoObj.optString("companyType");
            channelInfo.setCompanyType(TextUtils.isEmpty(companyType) ? "" : companyType);
            String channelType = channelInfoObj.optString("channelType");
            // Channel type and child type default to "1", and intelligenceAssociate defaults to
            // "0", when they are absent.
            channelInfo.setChannelType(TextUtils.isEmpty(channelType) ? "1" : channelType);
            String channelChildType = channelInfoObj.optString("channelChildType");
            channelInfo.setChannelChildType(TextUtils.isEmpty(channelChildType) ? "1" : channelChildType);
            String intelligenceAssociate = channelInfoObj.optString("intelligenceAssociate");
            channelInfo.setIntelligenceAssociate(TextUtils.isEmpty(intelligenceAssociate) ? "0" : intelligenceAssociate);
            // These three values are stored as returned, with no defaults.
            channelInfo.setChannelTitleAnim(channelInfoObj.optString("cartoonShow"));
            channelInfo.setBusinessNavSwitch(channelInfoObj.optString("businessNavSwitch"));
            channelInfo.setChannelBizType(channelInfoObj.optString("channelBizType"));
            SuningLog.i("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse : query channelAndCustomer channel info = " + channelInfo);
        }
        CustomerInfoEntity customerInfo = null;
        if (customerInfoObj != null) {
            customerInfo = new CustomerInfoEntity();
            // The user id comes from the request parameter, not from the reply.
            customerInfo.setUserId(userId);
            String companyId = customerInfoObj.optString("companyId");
            customerInfo.setCompanyId(TextUtils.isEmpty(companyId) ? "" : companyId);
            String customerCardImg = customerInfoObj.optString("customerCardImg");
            customerInfo.setCustomerCardImg(TextUtils.isEmpty(customerCardImg) ? "" : customerCardImg);
            String departmentId = customerInfoObj.optString("departmentId");
            customerInfo.setDepartmentId(TextUtils.isEmpty(departmentId) ? "" : departmentId);
            String nickName = customerInfoObj.optString("nickName");
            customerInfo.setNickName(TextUtils.isEmpty(nickName) ? "" : nickName);
            String status = customerInfoObj.optString("status");
            customerInfo.setStatus(TextUtils.isEmpty(status) ? "" : status);
            String realName = customerInfoObj.optString("realName");
            customerInfo.setRealName(TextUtils.isEmpty(realName) ? "" : realName);
            String userName = customerInfoObj.optString("userName");
            customerInfo.setUserName(TextUtils.isEmpty(userName) ? "" : userName);
            SuningLog.i("ChannelAndCustomerInfoQueryTask", "_fun#onNetResponse : query channelAndCustomer customer info = " + customerInfo);
        }
        // Missing both parts is only logged; the result returned below is still marked successful
        // and carries two null entities, so callers need to check each entity.
        if (channelInfo == null && customerInfo == null) {
            LogStatisticsUtils.getInstance(context).
                    logFail(context, "云信会话页面", getUrl(),
                            LogStatisticsUtils.buildTag("appcsinfo", "2103"),
                            "消息报文有误,No Data channelId = " + channelId + ",userId = " + userId,
                            getClass());
        }
        ChannelAndCustomerNetInfoResult newInfoResult = new ChannelAndCustomerNetInfoResult(true);
        newInfoResult.setChannelInfo(channelInfo);
        newInfoResult.setCustomerInfo(customerInfo);
        return newInfoResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("ChannelAndCustomerInfoQueryTask", "_fun#onNetErrorResponse");
        return null;
    }

    public void setParams(String channelID, String userID) {
        // Null or empty ids are stored as empty strings, so both parameters are always sent as
        // strings.
        this.channelId = TextUtils.isEmpty(channelID) ? "" : channelID;
        this.userId = TextUtils.isEmpty(userID) ? "" : userID;
        this.appCode = "SNYGJS";
    }


    @Override
    public String toString() {
        // Only the two ids appear in this text; it is used in the failure logs above.
        return "ChannelAndCustomerInfoQueryRequest [channelId=" + channelId + ", userId=" + userId + "]";
    }

}
