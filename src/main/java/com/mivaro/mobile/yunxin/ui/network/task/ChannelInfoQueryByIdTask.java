/*
 * Builds the request that asks the server for one chat channel's details and turns the JSON reply
 * into a ChannelInfoEntity wrapped in a CommonNetResult. Call setProductParams before the request
 * is sent, because getRequestBody only reads the fields it fills; without it they keep their
 * defaults ("" for most, "-1" for chatResource, null for cityCode and channelNavi). getUrl and
 * getRequestBody describe the call, and onNetResponse or onNetErrorResponse handle the outcome. A
 * null reply or a meta.result other than "success" logs a failure and yields null, while a
 * successful reply without data yields a success result holding a null entity.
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
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelInfoQueryByIdTask extends SuningJsonTask {

    /**
     * Has no default, so it stays null unless setProductParams runs, and it is then sent as a null
     * value under "cityCode".
     */
    private String cityCode;

    /**
     * Has no default, unlike its neighbours; getRequestBody sends it only when it is non-empty.
     */
    private String channelNavi ;//通道导航
    private String channelId = "";//通道id
    private String custNo = "";//会员号
    private String b2cGroupId = "";
    private String groupmember = "";//群成员
    private String brandId = "";//品牌ID
    private String storeCode = "";//店铺编码
    private String classCode = "";//商品分类号
    private String productNo = "";//商品编码
    /**
     * setProductParams copies the caller's value here without normalising it, so a null or empty
     * argument replaces this "-1" default.
     */
    private String chatResource = "-1";//请求来源
    private String orderNo = "";
    private String navServerCode = "";//自定义楼层服务码
    private String commodityCategory = "";//商品品类
    private String deliveryType = "";//配送方式
    private String installType = "";//安装类型
    private String routeModel = "";//路由规则
    private String businessCode = "";//会话场景
    private String terminalType = "";//终端类型
    private String pageSource = "";//会话页位置
    private String enterCode = "";//AR接待的入口(线上/线下)
    private String memberSwitch = "";//会员权益标识
    private String orderFp = "";//订单fp
    private String specialService = "";

    /**
     * Serves both the config lookup in getUrl and every failure log written by onNetResponse.
     */
    private Context context;

    public ChannelInfoQueryByIdTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // Resolved on every call, and onNetResponse calls it again to tag its failure logs with
        // the same URL.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChannelInfoQueryByIDUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Several keys differ from the field names ("groupId" from b2cGroupId, "sc" from
        // storeCode, "prodNo" from productNo). appCode, deviceType and productPosition are fixed
        // values rather than fields.
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
        requestParams.add(new BasicNameValuePair("channelId", channelId));
        requestParams.add(new BasicNameValuePair("custNo", custNo));
        requestParams.add(new BasicNameValuePair("groupId", b2cGroupId));
        requestParams.add(new BasicNameValuePair("groupMember", groupmember));
        requestParams.add(new BasicNameValuePair("brandId", brandId));
        requestParams.add(new BasicNameValuePair("sc", storeCode));
        requestParams.add(new BasicNameValuePair("classCode", classCode));
        requestParams.add(new BasicNameValuePair("prodNo", productNo));
        requestParams.add(new BasicNameValuePair("appCode", "SNYGJS"));
        requestParams.add(new BasicNameValuePair("chatResource", chatResource));
        requestParams.add(new BasicNameValuePair("orderNo", orderNo));
        requestParams.add(new BasicNameValuePair("navServerCode", navServerCode));
        requestParams.add(new BasicNameValuePair("commodityCategory", commodityCategory));
        requestParams.add(new BasicNameValuePair("deliveryType", deliveryType));
        requestParams.add(new BasicNameValuePair("installType", installType));
        requestParams.add(new BasicNameValuePair("routeModel", routeModel));
        requestParams.add(new BasicNameValuePair("deviceType", "android"));
        requestParams.add(new BasicNameValuePair("businessCode", businessCode));//会话场景
        requestParams.add(new BasicNameValuePair("productPosition", "SNYGJS"));
        requestParams.add(new BasicNameValuePair("terminalType", terminalType));//终端类型
        requestParams.add(new BasicNameValuePair("pageSource", pageSource));//会话页位置
        requestParams.add(new BasicNameValuePair("enterCode", enterCode));//AR接待的入口(线上/线下)
        requestParams.add(new BasicNameValuePair("memberSwitch", memberSwitch));//会员权益标识
        requestParams.add(new BasicNameValuePair("orderFp", orderFp));//订单fp
        requestParams.add(new BasicNameValuePair("specialService", specialService));
        // This is the only conditional parameter: a null or empty channelNavi is left out
        // entirely, whereas empty fields above are still sent as "".
        if(!TextUtils.isEmpty(channelNavi)){
            requestParams.add(new BasicNameValuePair("channelNavi", channelNavi));//导航参数
        }
        requestParams.add(new BasicNameValuePair("appVersion", RuntimeUtils.getAppVersion()));//版本号
        // Sent even when cityCode is null, which happens if setProductParams was never called.
        requestParams.add(new BasicNameValuePair("cityCode", cityCode));//城市
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject data) {
        SuningLog.i("NewChannelInfoQueryByIDTask", "_fun#onNetResponse");
        // A missing body logs under tag appcsinfo/2103 and returns null, so the caller gets no
        // result object at all.
        if (data == null) {
            SuningLog.w("NewChannelInfoQueryByIDTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"), "消息报文有误,Invalid Data channelId = " + channelId, getClass());
            return null;
        }
        JSONObject metaObj = data.optJSONObject("meta");
        // A missing meta object yields "", which fails the check below in the same way as any
        // non-"success" status.
        String resultStatus = metaObj != null ? metaObj.optString("result") : "";
        if (!"success".equals(resultStatus)) {
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appchannel", "2102"), "接口成功数据为空,Invalid Data channelId = " + channelId, getClass());
            return null;
        }

        // Once meta reports success, the result is marked successful even when data is absent; the
        // entity is then null rather than the result itself.
        JSONObject dataObj = data.optJSONObject("data");
        if (dataObj == null) {
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"), "消息报文有误,Invalid Data channelId = " + channelId, getClass());
            return new CommonNetResult<ChannelInfoEntity>(true, null);
        }
        // Stays null when channelInfo is absent, so a successful result with a null entity is
        // returned at the end.
        ChannelInfoEntity result = null;
        JSONObject channelInfo = dataObj.optJSONObject("channelInfo");
        if (channelInfo != null) {
            result = new ChannelInfoEntity();
            String channelIds = channelInfo.optString("channelId");
            String chatChannelGroup = channelInfo.optString("newAChannelGroup");
            // traceId comes from the data object, not from channelInfo.
            result.traceId = dataObj.optString("traceId");
            // A non-empty group takes over as the channel id. For example, newAChannelGroup "G1"
            // with channelId "C1" gives channelId "G1" and subChannelId "C1"; an empty group gives
            // channelId "C1" and subChannelId "".
            if (!TextUtils.isEmpty(chatChannelGroup) && chatChannelGroup != null) {
                result.setChannelId(chatChannelGroup);      //如果newAChannelGroup不为空或者null，channelId等于newAChannelGroup的值，subChannelId等于channelId的值
                result.setSubChannelId(channelIds);
            } else {
                result.setChannelId(channelIds);
                result.setSubChannelId("");
            }
            String channelShowName = channelInfo.optString("channelShowName");
            // A missing display name is only logged, with the store code and channel id, and the
            // empty name is still stored.
            if (TextUtils.isEmpty(channelShowName)) {
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appchannelname", "2103"), "店铺编码：" + storeCode + "_通道ID：" + channelIds, getClass());
            }
            result.setChannelName(channelShowName);
            // channelMark is read from the data object rather than channelInfo, and an empty value
            // defaults to type "1".
            String chatChannelType = dataObj.optString("channelMark");
            result.setChannelType(TextUtils.isEmpty(chatChannelType) ? "1" : chatChannelType);
            result.setCompanyType(channelInfo.optString("companyType"));
            result.setChannelStatus(channelInfo.optString("channelStatus"));
            // The server's disableTransBusiness value is stored as the transfer channel id.
            result.setTransferChannelId(channelInfo.optString("disableTransBusiness"));
            result.setChannelLogo(channelInfo.optString("channeLogo"));
            result.setChannelTitleAnim(channelInfo.optString("animation"));
            result.setWelcomeMsg(channelInfo.optString("welcomeTip"));
            result.setOfflineMsg(channelInfo.optString("offlineTip"));
            // The same companyCode fills both the company code and the supplier code.
            String companyCode = channelInfo.optString("companyCode");
            result.setCompanyCode(companyCode);
            result.setSupplierCode(companyCode);//供应商ID
            String businessType = channelInfo.optString("businessType");
            // An empty businessType defaults the child type to "1", and an empty isAssociate below
            // defaults to "0".
            result.setChannelChildType(TextUtils.isEmpty(businessType) ? "1" : businessType);
            String companyId = channelInfo.optString("companyId");
            result.setCompanyId(TextUtils.isEmpty(companyId) ? "" : companyId);//公司ID
            result.setBusinessNavSwitch(channelInfo.optString("businessNavSwitch"));
            String isAssociate = channelInfo.optString("isAssociate");
            result.setIntelligenceAssociate(TextUtils.isEmpty(isAssociate) ? "0" : isAssociate);
            // When navList is absent the entity's item list is never set, and an empty array sets
            // an empty list.
            JSONArray channelArray = channelInfo.optJSONArray("navList");
            if (channelArray != null) {
                int length = channelArray.length();
                List<ChannelItemEntity> channelItemList = new ArrayList<ChannelItemEntity>();
                // Each array element becomes one ChannelItemEntity, in order. The element's
                // navServerCode is written through both setNavServiceCode and setNavServerCode.
                for (int i = 0; i < length; i++) {
                    JSONObject channelItemObject = channelArray.optJSONObject(i);
                    ChannelItemEntity channelItem = new ChannelItemEntity();
                    channelItem.setChannelId(channelItemObject.optString("channelId"));
                    channelItem.setChannelName(channelItemObject.optString("name"));
                    channelItem.setChannelStatistics(channelItemObject.optString("d"));
                    channelItem.setPageCode(channelItemObject.optString("pageCode"));
                    channelItem.setBlockCode(channelItemObject.optString("blockCode"));
                    channelItem.setElementCode(channelItemObject.optString("elementCode"));
                    channelItem.setNavModel(channelItemObject.optString("model"));
                    channelItem.setNavOpenSelect(channelItemObject.optString("navOpenSelect"));
                    channelItem.setNavServiceCode(channelItemObject.optString("navServerCode"));
                    channelItem.setNavLogo(channelItemObject.optString("logo"));
                    channelItem.setNavServerCode(channelItemObject.optString("navServerCode"));
                    channelItem.setSpecialBizCode(channelItemObject.optString("specialBizCode"));
                    channelItemList.add(channelItem);
                }
                result.setChannelItemList(channelItemList);
            }
        }
        return new CommonNetResult<ChannelInfoEntity>(true, result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error is logged and answered with null, the same value returned for a null
        // or unsuccessful reply.
        SuningLog.w("NewChannelInfoQueryByIDTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * @param channelId   通道id
     * @param snCustNum   苏宁会员号
     * @param businessCode 会话场景
     * @param terminalType "1"时为androidh5，否则为androidnative
     */
    public void setProductParams(String channelId, String snCustNum, String chatResource, ProductsInfoEntity entity,
                                 String businessCode, String terminalType, String pageSource , String enterCode,
                                 String memberSwitch, String specialService, String channelNavi ,
                                 String cityCode) {
        // Empty or null inputs become "", so these parameters are never sent as null.
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.custNo = TextUtils.isEmpty(snCustNum) ? "" : snCustNum;
        // This is the one argument stored as given, with no empty-string fallback.
        this.chatResource = chatResource;
        this.businessCode = TextUtils.isEmpty(businessCode) ? "" : businessCode;
        // For example, "1" maps to "androidh5", while "0", "" or null all map to "androidnative".
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource) ? "" : pageSource;
        // Empty input falls back to "01" for enterCode and "1" for memberSwitch, not "".
        this.enterCode = TextUtils.isEmpty(enterCode) ? "01" : enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch) ? "1" : memberSwitch;
        this.specialService = TextUtils.isEmpty(specialService) ? "" : specialService;
        // channelNavi and cityCode are stored raw; getRequestBody decides whether to send
        // channelNavi.
        this.channelNavi = channelNavi;
        this.cityCode = cityCode;
        // With a null entity the product fields keep whatever values they already hold, which is
        // "" on a fresh task but earlier values if this method ran before.
        if (null != entity) {
            this.storeCode = TextUtils.isEmpty(entity.getSc()) ? "" : entity.getSc();
            this.groupmember = TextUtils.isEmpty(entity.getGroupmember()) ? "" : entity.getGroupmember();
            this.brandId = TextUtils.isEmpty(entity.getBrand()) ? "" : entity.getBrand();
            this.b2cGroupId = TextUtils.isEmpty(entity.getB2cGroupId()) ? "" : entity.getB2cGroupId();
            this.classCode = TextUtils.isEmpty(entity.getClassCode()) ? "" : entity.getClassCode();
            this.productNo = TextUtils.isEmpty(entity.getPno()) ? "" : entity.getPno();
            this.orderNo = TextUtils.isEmpty(entity.getOr()) ? "" : entity.getOr();
            this.navServerCode = TextUtils.isEmpty(entity.getNavServiceCode()) ? "" : entity.getNavServiceCode();
            this.commodityCategory = TextUtils.isEmpty(entity.getCommodityCategory()) ? "" : entity.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(entity.getDeliveryType()) ? "" : entity.getDeliveryType();
            this.installType = TextUtils.isEmpty(entity.getInstallType()) ? "" : entity.getInstallType();
            this.routeModel = TextUtils.isEmpty(entity.getRouteModel()) ? "" : entity.getRouteModel();
        }
    }

    @Override
    public String toString() {
        // Only channelId is shown, which keeps log lines short.
        return "NewChannelInfoQueryByIDTask [channelId=" + channelId + "]";
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
