/*
 * Builds the form-parameter request that places the user in a customer-service queue for a
 * channel, and turns the server's reply into a ChannelInfoEntity. fillRequestFields must run
 * first: it copies user, conversation and product data into the fields and assembles the
 * addtionJson string, and getRequestBody later reads those fields. An unfilled task sends mostly
 * empty values and drops the optional keys. onNetResponse parses the channel block and the
 * code-specific parts of the reply, and records statistics for the queue-full and no-agent codes
 * during working hours. It hands back a successful result carrying the raw code, while a null
 * reply or a network error yields null.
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
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.TagUtils;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app与服务端交互的排队task
 */

public class AppToQueueTask extends SuningJsonTask {
    //channelId客服通道
    private String channelId = "";
    //custNo会员Id
    private String custNo = "";
    //公司ID
    private String companyId = "";
    //ip
    private String ip = "";
    //nick昵称
    private String nick = "";
    //用户名称
    private String name = "";
    //会员账号
    private String account = "";
    //level会员等级
    private String level = "";
    //contact手机号
    private String contact ="";
    //pn商品名称
    private String pn = "";
    //pno商品编码
    private String pno = "";
    //or订单号
    private String or = "";
    //appCode:接入app编码
    private String appCode = "SNYGJS";
    //accessSource：流量来源
    private String accessSource = "移动端_Android";
    //cityCode：省份城市编码
    private String cityCode = "";
    //b2cGroupId大分类
    private String b2cGroupId = "";
    //accessUrl 商品链接
    private String goodsUrl = "";
    //custTags
    private String custTags = "";
    /**
     * Shared by the URL lookup, the switch check, the local IP lookup, the conversation query and
     * the failure logging.
     */
    private Context context;
    //oldChatId 被转的通道所属chatId
    private String oldChatId;
    //子channelId
    private String subChannelId;

    //是否是强制接入服务，  1->是
    private String isForceSeat = "";

    //消息详情来源
    private String resChatId = "";
    /**
     * Like resChatId, these default to empty strings and are always sent, unlike traceId and the
     * later optional keys, which are skipped when empty.
     */
    private String resMsgId = "";
    private String resMsgType = "";

    //traceId (选填)
    private String traceId;
    //channelNavi (选填)
    private String channelNavi;
    /**
     * JSON string assembled at the end of fillRequestFields; it stays null, and is left out of the
     * request, if that method never ran or its JSON building threw.
     */
    private String addtionJson;
    /**
     * Sent as a top-level parameter when non-empty and also copied into addtionJson.
     */
    private String bizCode;

    /**
     * Only stores the context; every request field keeps its default until fillRequestFields runs.
     */
    public AppToQueueTask(Context context) {
        this.context = context;
    }


    @Override
    public String getUrl() {
        // The endpoint is resolved from the per-context chat configuration on each call, including
        // inside the failure logs of onNetResponse.
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinAppToQueueUrl();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Parameters are added in a fixed order; custNo through appVersion are always present,
        // even as empty strings, while sessionId, isForceSeat and the later optional keys depend
        // on the checks below.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("custNo", custNo));
        nameValuePairs.add(new BasicNameValuePair("companyId", companyId));
        // For a second-level channel the stored channelId is the parent group and goes out as
        // newAChannelGroup, while subChannelId takes the channelId key; e.g. channelId "A" with
        // subChannelId "B" sends newAChannelGroup=A and channelId=B. onNetResponse reverses this
        // mapping.
        if(TextUtils.isEmpty(subChannelId)) {
            nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
        } else {
            nameValuePairs.add(new BasicNameValuePair("newAChannelGroup", channelId));
            nameValuePairs.add(new BasicNameValuePair("channelId", subChannelId));
        }
        nameValuePairs.add(new BasicNameValuePair("nick", nick));
        nameValuePairs.add(new BasicNameValuePair("contact", contact));
        nameValuePairs.add(new BasicNameValuePair("level", level));
        nameValuePairs.add(new BasicNameValuePair("account", account));
        nameValuePairs.add(new BasicNameValuePair("name", name));
        nameValuePairs.add(new BasicNameValuePair("ip", ip));
        nameValuePairs.add(new BasicNameValuePair("pn", pn));
        nameValuePairs.add(new BasicNameValuePair("pno", pno));
        nameValuePairs.add(new BasicNameValuePair("or", or));
        // The key r repeats the order number: fillRequestFields copies or into orderNo, so both
        // keys carry the same value, or empty strings when no product info was given.
        nameValuePairs.add(new BasicNameValuePair("r", orderNo));
        nameValuePairs.add(new BasicNameValuePair("appCode", appCode));
        nameValuePairs.add(new BasicNameValuePair("accessSource", accessSource));
        nameValuePairs.add(new BasicNameValuePair("cityCode", cityCode));
        nameValuePairs.add(new BasicNameValuePair("b2cGroupId", b2cGroupId));
        nameValuePairs.add(new BasicNameValuePair("accessUrl", goodsUrl));
        nameValuePairs.add(new BasicNameValuePair("custTags", custTags));
        nameValuePairs.add(new BasicNameValuePair("appVersion", RuntimeUtils.getAppVersion()));

        // The chat connection's session id is attached only when this switch check returns true.
        if(YxSwitchConfig.getInstance().isOffByDefault(context)){
            nameValuePairs.add(new BasicNameValuePair("sessionId",ConnectionManager.getInstance().getSessionId()));
        }
        //是否是强制接入服务，  1->是
        if("1".equals(isForceSeat)){
            nameValuePairs.add(new BasicNameValuePair("isForceSeat", isForceSeat));
        }

        /*
         * 追加排队的 resChatId 、resMsgId 、resMsgType
         */
        nameValuePairs.add(new BasicNameValuePair("resChatId", resChatId));
        nameValuePairs.add(new BasicNameValuePair("resMsgId", resMsgId));
        nameValuePairs.add(new BasicNameValuePair("resMsgType", resMsgType));

        //traceId
        if (!TextUtils.isEmpty(traceId)) {
            nameValuePairs.add(new BasicNameValuePair("traceId", traceId));
        }

        //channelNavi
        if (!TextUtils.isEmpty(channelNavi)) {
            nameValuePairs.add(new BasicNameValuePair("channelNavi", channelNavi));
        }

        //oldChatId
        if (!TextUtils.isEmpty(oldChatId)) {
            nameValuePairs.add(new BasicNameValuePair("oldChatId", oldChatId));
        }

        if (!TextUtils.isEmpty(addtionJson)) {
            nameValuePairs.add(new BasicNameValuePair("addtionJson", addtionJson));
        }
        if (!TextUtils.isEmpty(bizCode)) {
            nameValuePairs.add(new BasicNameValuePair("bizCode", bizCode));
        }
        nameValuePairs.add(new BasicNameValuePair("appDevice", "ANDROID"));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("AppToQueueTask", "_fun#onNetResponse jsonObject = " + jsonObject);
        // A null body logs a failure statistic tagged appline/2102 and returns null, the same
        // outcome as a network error.
        if (null == jsonObject) {
            SuningLog.w("AppToQueueTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context)
                    .logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appline", "2102"), "接口成功数据为空", this.getClass());
            return null;
        }


        String code = jsonObject.optString("code");//返回码
        String message = jsonObject.optString("message");//消息
        SuningLog.i("AppToQueueTask", "_fun#onNetResponse: code = " + code);
        JSONObject channelInfoObject = jsonObject.optJSONObject("channelInfo");
        // The reply's message is kept even when channelInfo is absent, in which case every channel
        // field of the entity stays unset.
        ChannelInfoEntity channelInfo = new ChannelInfoEntity();
        channelInfo.setMessage(message);

        if (null != channelInfoObject) {
            try {
                String newAChannelGroupId = channelInfoObject.optString("newAChannelGroup");
                String channelid = channelInfoObject.optString("channelId");
                // An empty newAChannelGroup marks an ordinary channel; a non-empty one means the
                // reply's channelId is the sub-channel, so the group becomes the entity's
                // channelId, mirroring how getRequestBody sent them.
                if (TextUtils.isEmpty(newAChannelGroupId) || newAChannelGroupId == null) {//普通渠道则newAChannelGroupId没有值的。
                    channelInfo.setChannelId(channelid);
                    channelInfo.setSubChannelId("");
                } else {//二级渠道
                    channelInfo.setChannelId(newAChannelGroupId);//一级通道
                    channelInfo.setSubChannelId(channelid);//二级通道
                }
                channelInfo.setChannelName(channelInfoObject.optString("channelName"));
                // This transfer channel can be replaced later by the code-10 rule block.
                channelInfo.setTransferChannelId(channelInfoObject.optString("transferChannelId"));
                channelInfo.setOfflineMsg(channelInfoObject.optString("offlineMsg"));
                channelInfo.setWelcomeMsg(channelInfoObject.optString("welcomeMsg"));//欢迎语
                channelInfo.setDisabledMsg(channelInfoObject.optString("disabledMsg"));
            } catch (Exception e) {
                // A parse failure is logged but not rethrown; fields already set stay, and the
                // result below is still returned.
                SuningLog.e("AppToQueueTask", "_fun#onNetResponse: parse channel info exception ");
                LogStatisticsUtils.getInstance(context)
                        .logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("appline", "2102"), "接口成功数据为空", this.getClass());
            }
        }

//        code=4 排队到达上限
        if ("4".equals(code)) {
//          工作时间[9:30-20:00]时段告警
            if (DataUtils.isCurrentInTimeScope(9, 30, 20, 0)) {
                // The lookup uses the requested channelId field, not the one parsed from the
                // reply; when a local conversation exists, its shop code and the parsed channel
                // name go into the log text.
                ConversationEntity conversationEntity = ConversationDao.queryConversationByChannelId(context, channelId);
                if (conversationEntity != null) {
                    LogStatisticsUtils.getInstance(this.context).logFail(this.context,
                            "云信会话页面", this.getUrl(),
                            LogStatisticsUtils.buildTag("apptop", "2201"),
                            "工作期间（9:30-20:00）排队到达上限,"
                                    + "店铺编码：" + conversationEntity.getShopCode()
                                    + "通道名称：" + channelInfo.getChannelName()
                                    + "_通道ID：" + channelId,
                            this.getClass()
                    );
                } else {
                    // Without a local conversation the queue-full message carries only the channel
                    // id.
                    LogStatisticsUtils.getInstance(this.context).logFail(this.context,
                            "云信会话页面", this.getUrl(),
                            LogStatisticsUtils.buildTag("apptop", "2201"),
                            "工作期间（9:30-20:00）排队到达上限,"
                                    + "通道ID："
                                    + channelId,
                            this.getClass()
                    );

                }
            }
        }
//        code=0 离线信息
        else if ("0".equals(code)) {
//          工作时间[9:00-20:00]时段告警
            if (DataUtils.isCurrentInTimeScope(9, 0, 20, 0)) {
                ConversationEntity conversationEntity = ConversationDao.queryConversationByChannelId(context, channelId);
                if (conversationEntity != null) {
                    LogStatisticsUtils.getInstance(this.context).logFail(this.context,
                            "云信会话页面", this.getUrl(),
                            LogStatisticsUtils.buildTag("appoffline", "2200"),
                            "工作期间无客服在线,"
                                    + "店铺编码：" + conversationEntity.getShopCode()
                                    + "通道名称：" + channelInfo.getChannelName()
                                    + "_通道ID：" + channelId,
                            this.getClass()
                    );
                } else {
                    // Unlike the queue-full case, this fallback still includes the parsed channel
                    // name.
                    LogStatisticsUtils.getInstance(this.context).logFail(this.context,
                            "云信会话页面", this.getUrl(),
                            LogStatisticsUtils.buildTag("appoffline", "2200"),
                            "工作期间无客服在线,"
                                    + "通道名称："
                                    + channelInfo.getChannelName()
                                    + "_通道ID："
                                    + channelId,
                            this.getClass()
                    );

                }
            }
        }
        //name ,tip 解析
        if(jsonObject.has("name")) {
            // The tip is read only when the reply has a name key; the tip key itself is not
            // checked, so optString gives an empty string when it is missing.
            channelInfo.setNotSuperTip(jsonObject.optString("tip"));
        }
        // For code 10, rule holds a JSON string that is parsed again; identity and risk text are
        // set only when identityId is non-empty, and for identities "0" or "3" the rule's
        // channelId replaces the transfer channel parsed earlier. A parse failure leaves the
        // entity without these fields.
        if(jsonObject.has("code") && "10".equals(jsonObject.optString("code"))){
            if(jsonObject.has("rule")){
                try {
                    String rule = jsonObject.optString("rule");
                    JSONObject object = new JSONObject(rule);
                    String identityId = object.optString("identityId");
                    if(!TextUtils.isEmpty(identityId)){
                        channelInfo.setIdentityId(identityId);
                        channelInfo.setRiskMsg(object.optString("tips"));
                        if("0".equals(identityId)||"3".equals(identityId)){
                            channelInfo.setTransferChannelId(object.optString("channelId"));
                        }
                    }
                }catch (Throwable e){

                }
            }
        }
        if(jsonObject.has("code") && "11".equals(jsonObject.optString("code"))){
            // For code 11 the top-level newAChannelGroup becomes the channel and the channel id
            // this task requested becomes the sub-channel, overriding what the channelInfo block
            // set.
            channelInfo.setChannelId(jsonObject.optString("newAChannelGroup"));
            channelInfo.setSubChannelId(channelId);
        }
        // Success is true for every non-null reply whatever the code, so callers branch on the
        // result code set next.
        CommonNetResult<ChannelInfoEntity> netResult = new CommonNetResult<>(true, channelInfo);
        netResult.setResultCode(code);
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w("AppToQueueTask", "_fun#onNetErrorResponse");
        // Network errors produce null, the same value as an empty reply.
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Copies request data from the given sources into the fields, turning empty values into empty
     * strings for most of them; a null userInfo, conversationEntity or productsInfoEntity leaves
     * the matching fields at their earlier values. bizSeq, keyword and detect are used only inside
     * addtionJson.
     */
    public void fillRequestFields(YXUserInfo userInfo, ConversationEntity conversationEntity, ProductsInfoEntity productsInfoEntity,
                                 String accessSource, String cityCode, String resChatId, String resMsgId, String resMsgType , String isForceSeat,
                                  String traceId, String channelNavi, String oldChatId, String bizSeq, String bizCode,
                                  String keyword, String detect) {

        // 加入排队的ChatId  ( 消息详情来源 )
        this.resChatId = TextUtils.isEmpty(resChatId) ? "" : resChatId;

        // 要咨询的商品消息msgid( 消息详情来源 )
        this.resMsgId = TextUtils.isEmpty(resMsgId) ? "" : resMsgId;

        // 要咨询的商品消息类型( 消息详情来源 )
        this.resMsgType = TextUtils.isEmpty(resMsgType) ? "" : resMsgType;


        if (conversationEntity != null) {
            channelId = TextUtils.isEmpty(conversationEntity.getChannelId()) ? "" : conversationEntity.getChannelId();
            companyId = TextUtils.isEmpty(conversationEntity.getCompanyID()) ? "" : conversationEntity.getCompanyID();
            // When a conversation is supplied, its chatId replaces the resChatId argument, even if
            // that chatId is empty.
            this.resChatId  = TextUtils.isEmpty(conversationEntity.getChatId()) ? "" : conversationEntity.getChatId();
            subChannelId = (TextUtils.isEmpty(conversationEntity.getSubChannelId()) ? "" : conversationEntity.getSubChannelId());
        }

        if (userInfo != null) {
            //会员编号，为空时传""
            custNo = (TextUtils.isEmpty(userInfo.custNum) ? "" : userInfo.custNum);
            //昵称，优先取yxNickName
            nick = (TextUtils.isEmpty(userInfo.yxNickName) ? "" : userInfo.yxNickName);
            if (TextUtils.isEmpty(nick)) {//如果yxNickName为空，则取会员的昵称
                nick = (TextUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName);
            }
            //用户登录名
            account = (TextUtils.isEmpty(userInfo.logonId) ? userInfo.mobileNum : userInfo.logonId); //账号默认优先帐号，为空取绑定的手机号
            contact = (TextUtils.isEmpty(userInfo.mobileNum) ? "" : userInfo.mobileNum);
            name = TextUtils.isEmpty(userInfo.userName) ? "" :userInfo.userName;
            level = (TextUtils.isEmpty(userInfo.custLevelNum) ? "" : userInfo.custLevelNum);
        }

        //本机ip
        ip = (context == null ? "" : ChatUtils.getLocalIpAddress(context));
        if (productsInfoEntity != null) {
            //商品名称
            pn = (TextUtils.isEmpty(productsInfoEntity.getGoodsName()) ? "" : productsInfoEntity.getGoodsName());
            //商品ID
            pno = (TextUtils.isEmpty(productsInfoEntity.getPno()) ? "" : productsInfoEntity.getPno());
            //订单号
            or = (TextUtils.isEmpty(productsInfoEntity.getOr()) ? "" : productsInfoEntity.getOr());
            // orderNo is the field sent under key r; it is only updated here, so without product
            // info it stays an empty string.
            orderNo = or;
            b2cGroupId = (TextUtils.isEmpty(productsInfoEntity.getB2cGroupId()) ? "" : productsInfoEntity.getB2cGroupId());
            goodsUrl = (TextUtils.isEmpty(productsInfoEntity.getGoodsUrl()) ? "" : productsInfoEntity.getGoodsUrl());
            String cityNameNew = (TextUtils.isEmpty(productsInfoEntity.getCityName()) ? "" : productsInfoEntity.getCityName());
            // The tags are derived from the product's city name through TagUtils and stay empty
            // when no city name is given.
            custTags = (TextUtils.isEmpty(cityNameNew) ? "" : TagUtils.buildCustTags(cityNameNew));
        }
        this.accessSource = accessSource;
        this.cityCode = cityCode;
        // An empty isForceSeat becomes "0", which getRequestBody never sends.
        this.isForceSeat = TextUtils.isEmpty(isForceSeat) ? "0" : isForceSeat;
        // traceId, channelNavi, oldChatId and bizCode are stored as given, including null;
        // getRequestBody skips them when empty.
        this.traceId = traceId;
        this.channelNavi = channelNavi;
        this.oldChatId = oldChatId;
        this.bizCode = bizCode;
        //通用化参数addtionJson
        JSONObject object = new JSONObject();
        // The JSON is rebuilt on every call; with org.json, put with a null value removes the key,
        // so a null bizSeq, bizCode, detect or token is absent rather than sent as null.
        try {
            if (productsInfoEntity != null) {
                // Order and shop identifiers are added only when a product is supplied.
                object.put("omsOrderId", productsInfoEntity.getOmsOrderId());
                object.put("shopCode", productsInfoEntity.getVendorCode());
                object.put("omsOrderItemId", productsInfoEntity.getOmsOrderItemId());
            }
            object.put("bizSeq", bizSeq);
            object.put("bizCode", bizCode);
            //dfp指纹 dfpToken
            object.put("dfpToken", DeviceFpManager.getToken());
            object.put("detect", detect);
            object.put("requestIP", ChatUtils.getLocalIpAddress(context));
            if(!TextUtils.isEmpty(keyword)){
                object.put("keyword", keyword);
            }
            // addtionJson is assigned only after every put succeeds; on a JSONException it keeps
            // its previous value.
            addtionJson = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared apart from the other fields but used the same way: set by fillRequestFields and
     * sent under r.
     */
    private String orderNo = "";

    @Override
    public String toString() {
        // Lists the routing, user and product fields, but not pn, the res* message fields,
        // isForceSeat, traceId, channelNavi, bizCode or addtionJson.
        return "AppToQueueTask{" +
                "channelId='" + channelId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", companyId='" + companyId + '\'' +
                ", ip='" + ip + '\'' +
                ", nick='" + nick + '\'' +
                ", name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", level='" + level + '\'' +
                ", contact='" + contact + '\'' +
                ", pno='" + pno + '\'' +
                ", or='" + or + '\'' +
                ", appCode='" + appCode + '\'' +
                ", accessSource='" + accessSource + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", b2cGroupId='" + b2cGroupId + '\'' +
                ", accessUrl='" + goodsUrl + '\'' +
                ", custTags='" + custTags + '\'' +
                ", oldChatId='" + oldChatId + '\'' +
                ", subChannelId='" + subChannelId + '\'' +
                '}';
    }
}
