/*
 * Sends the request that moves a customer's chat into the human-agent queue and reads back the
 * chat id the server returns. A caller first runs fillRequestParams, which copies user,
 * conversation and product data into string fields and turns each missing value into an empty
 * string. The network task base then uses getUrl, getMethod and getRequestBody to send those
 * fields as name-value pairs, and onNetResponse or onNetErrorResponse to turn the reply into a
 * result. Each overridden method first offers the call to PatchProxy and, when a patch reports
 * isSupported, returns the patch's result instead of running its own body.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.TagUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description : 人工转队列的接口
 */
public class AppToOffQueueTask extends SuningJsonTask {

    /**
     * Static, so every instance passes the same hook to the PatchProxy.proxy calls below and one
     * installed patch covers all tasks of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渠道id
     */
    private String channelId = "";

    /**
     * 会员号
     */
    private String custNo = "";

    /**
     * 公司ID
     */
    private String companyId = "";

    /**
     * ip地址
     */
    private String ip = "";

    /**
     * 用户昵称
     */
    private String nick = "";

    /**
     * 用户名
     */
    private String name = "";

    /**
     * 登录名
     */
    private String account = "";

    /**
     * 用户会员等级
     */
    private String level = "";

    /**
     * 联系电话
     */
    private String contact = "";

    /**
     * 产品名称
     */
    private String pn = "";

    /**
     * 产品编码
     */
    private String pno = "";

    /**
     * 路由码
     */
    private String r = "";

    /**
     * 订单编号
     */
    private String orderRef = "";

    /**
     * 接入源
     */
    private String accessSource = "移动端_Android";

    /**
     * 促销类型
     */
    private String b2cGroupId = "";

    /**
     * 城市编号
     */
    private String cityCode = "";

    /**
     * 接入链接
     */
    private String accessUrl = "";

    /**
     * 客户群标签
     */
    private String custTags = "";

    /**
     * 运营商编码
     */
    private String appCode = "SNYGJS";

    /**
     * 调用链ID，选传
     */
    private String traceId;
    /**
     * 渠道导航，选传
     */
    private String channelNavi;

    /**
     * Used to look up the URL, the local IP and the switch that adds sessionId; without a context,
     * ip is filled as an empty string.
     */
    private Context context;

    /**
     * Stays null until fillRequestParams receives a conversation; null or empty selects the
     * single-channel form of the request body.
     */
    private String subChannelId;

    /**
     * Only stores the context; every request field keeps its default until fillRequestParams runs.
     */
    public AppToOffQueueTask(Context context) {
        this.context = context;
    }

    /**
     * Read from YunxinChatConfig on each call rather than cached, so a changed configuration
     * applies to the next request.
     */
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23806, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinAppToOffQueueUrl();
    }

    /**
     * Fields left empty by fillRequestParams are still sent, as empty values; only sessionId,
     * traceId and channelNavi can be left out of the body.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23807, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNo", custNo));
        params.add(new BasicNameValuePair("companyId", companyId));
        // Example: channelId "A" with subChannelId "B" sends newAChannelGroup=A and channelId=B;
        // with no sub-channel it sends only channelId=A.
        if (TextUtils.isEmpty(subChannelId)) {
            //单一渠道
            params.add(new BasicNameValuePair("channelId", channelId));
        } else {
            //多渠道
            params.add(new BasicNameValuePair("newAChannelGroup", channelId));//渠道组id
            params.add(new BasicNameValuePair("channelId", subChannelId));//子渠道id
        }
        params.add(new BasicNameValuePair("nick", nick));
        params.add(new BasicNameValuePair("contact", contact));
        params.add(new BasicNameValuePair("level", level));
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("ip", ip));
        params.add(new BasicNameValuePair("pn", pn));
        params.add(new BasicNameValuePair("pno", pno));
        // The order reference goes out under the key "or", and r below carries the same value,
        // because fillRequestParams sets both from one getter.
        params.add(new BasicNameValuePair("or", orderRef));
        params.add(new BasicNameValuePair("r", r));
        params.add(new BasicNameValuePair("appCode", appCode));
        params.add(new BasicNameValuePair("accessSource", accessSource));
        params.add(new BasicNameValuePair("b2cGroupId", b2cGroupId));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        params.add(new BasicNameValuePair("accessUrl", accessUrl));
        params.add(new BasicNameValuePair("custTags", custTags));
        // sessionId is read from the ConnectionManager singleton when the body is built, not when
        // the fields were filled, and only when this switch returns true.
        if (YxSwitchConfig.getInstance().isOffByDefault(context)) {
            params.add(new BasicNameValuePair("sessionId", ConnectionManager.getInstance().getSessionId()));
        }
        // Both optional fields are omitted entirely when null or empty instead of being sent as
        // empty values.
        if (!TextUtils.isEmpty(traceId)) {
            params.add(new BasicNameValuePair("traceId", traceId));
        }
        if (!TextUtils.isEmpty(channelNavi)) {
            params.add(new BasicNameValuePair("channelNavi", channelNavi));
        }
        return params;
    }

    /**
     * optString returns "" when chatId is absent, so a reply without it still yields a successful
     * result carrying an empty chat id; only a null reply gives null.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23808, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("AppToOffQueueTask", "_fun#onNetResponse");
        if (jsonObject == null) {
            SuningLog.w("AppToOffQueueTask", "_fun#onNetResponse:response is null");
            return null;
        }
        String chatId = jsonObject.optString("chatId");
        SuningLog.i("AppToOffQueueTask", "_fun#onNetResponse: chatId = " + chatId);
        return new CommonNetResult(true, chatId);
    }

    /**
     * No error details reach the caller; a failed request and a null reply both end as a null
     * result.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23809, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("AppToOffQueueTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * The base task interprets this code to choose the HTTP method; the history query task returns
     * 0 instead.
     */
    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Must run before the task is sent. A null entity leaves its fields as they were (defaults or
     * a previous fill), while the last four arguments are stored as given, even null, replacing
     * the accessSource default.
     */
    public void fillRequestParams(YXUserInfo yxUserInfo, ConversationEntity conversationEntity, ProductsInfoEntity productsInfoEntity, String accessSource, String cityCode,String traceId,String channelNavi) {
        if (PatchProxy.proxy(new Object[]{yxUserInfo, conversationEntity, productsInfoEntity, accessSource, cityCode, traceId, channelNavi}, this, changeQuickRedirect, false, 23810, new Class[]{YXUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if (conversationEntity != null) {
            channelId =!TextUtils.isEmpty(conversationEntity.getChannelId()) ? conversationEntity.getChannelId() : "";
            companyId = !TextUtils.isEmpty(conversationEntity.getCompanyID()) ? conversationEntity.getCompanyID() : "";
            subChannelId = !TextUtils.isEmpty(conversationEntity.getSubChannelId()) ? conversationEntity.getSubChannelId() : "";
        }

        if (yxUserInfo != null) {
            custNo = (!TextUtils.isEmpty(yxUserInfo.custNum)) ? yxUserInfo.custNum : "";
            // Nickname falls back from yxNickName to nickName: yxNickName "" and nickName "Tom"
            // gives "Tom"; both empty gives "".
            nick =(!TextUtils.isEmpty(yxUserInfo.yxNickName))
                    ? yxUserInfo.yxNickName : "";
            nick = (!TextUtils.isEmpty(nick))
                    ? nick : ((!TextUtils.isEmpty(yxUserInfo.nickName)) ? yxUserInfo.nickName : "");
            account = (!TextUtils.isEmpty(yxUserInfo.logonId)) ? yxUserInfo.logonId : "";
            contact = (!TextUtils.isEmpty(yxUserInfo.mobileNum)) ? yxUserInfo.mobileNum : "";
            name = (!TextUtils.isEmpty(yxUserInfo.userName)) ? yxUserInfo.userName : "";
            level = (!TextUtils.isEmpty(yxUserInfo.custLevelNum)) ? yxUserInfo.custLevelNum : "";
        }

        // The IP is taken at fill time, so a network change between filling and sending is not
        // reflected.
        ip = (null != context) ? ChatUtils.getLocalIpAddress(context) : "";

        if (productsInfoEntity != null) {
            pn = (!TextUtils.isEmpty(productsInfoEntity.getGoodsName())) ? productsInfoEntity.getGoodsName() : "";
            pno = (!TextUtils.isEmpty(productsInfoEntity.getPno())) ? productsInfoEntity.getPno() : "";
            // Both the routing code r and orderRef receive the product's getOr value.
            r = orderRef = (!TextUtils.isEmpty(productsInfoEntity.getOr())) ? productsInfoEntity.getOr() : "";
            b2cGroupId = (!TextUtils.isEmpty(productsInfoEntity.getB2cGroupId())) ? productsInfoEntity.getB2cGroupId() : "";
            accessUrl = (!TextUtils.isEmpty(productsInfoEntity.getGoodsUrl())) ? productsInfoEntity.getGoodsUrl() : "";
            // custTags is built only from a non-empty city name; cityCode is not taken from the
            // product but from the method's argument below.
            String cityName = (!TextUtils.isEmpty(productsInfoEntity.getCityName())) ? productsInfoEntity.getCityName() : "";
            custTags = !TextUtils.isEmpty(cityName) ? TagUtils.buildCustTags(cityName) : "";
        }

        this.accessSource = accessSource;
        this.cityCode = cityCode;
        this.traceId = traceId;
        this.channelNavi = channelNavi;

    }

    /**
     * traceId, channelNavi and sessionId do not appear in this text, so log output from it does
     * not show the optional fields.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23811, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "AppToOffQueueTask{" +
                "channelId='" + channelId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", companyId='" + companyId + '\'' +
                ", ip='" + ip + '\'' +
                ", nick='" + nick + '\'' +
                ", name='" + name + '\'' +
                ", account='" + account + '\'' +
                ", level='" + level + '\'' +
                ", contact='" + contact + '\'' +
                ", pn='" + pn + '\'' +
                ", pno='" + pno + '\'' +
                ", r='" + r + '\'' +
                ", or='" + orderRef + '\'' +
                ", accessSource='" + accessSource + '\'' +
                ", b2cGroupId='" + b2cGroupId + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", accessUrl='" + accessUrl + '\'' +
                ", custTags='" + custTags + '\'' +
                ", appCode='" + appCode + '\'' +
                ", subChannelId='" + subChannelId + '\'' +
                '}';
    }
}
