/*
 * Builds and sends a request that looks up a chat channel and parses the reply into a
 * ChannelInfoEntity. A caller sets the request fields through applyProductInfo before the task
 * runs. getRequestBody then sends those fields as name/value pairs to the URL taken from the chat
 * config. onNetResponse checks meta.result, maps data.channelInfo and its navList into the entity,
 * and wraps it in a CommonNetResult. Bad or missing replies are reported through
 * LogStatisticsUtils, and in some of those cases null is returned. Most methods first ask
 * PatchProxy whether a patched body should run in their place.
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
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根据ID查询渠道信息
 */

public class FindChannelTask extends SuningJsonTask {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, its
     * result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求参数-通道ID-types:string
     */
    private String channelId = "";
    /**
     * 请求参数-用户编号-types:string
     */
    private String custNo = "";
    /**
     * 客户分组-types:string
     */
    private String b2cGroupId = "";
    /**
     * 客户组号-types:string
     */
    private String groupmember = "";
    /**
     * 品牌ID-types:string
     */
    private String brandId = "";
    /**
     * 店铺编码-types:string
     */
    private String scCode = "";
    /**
     * 商品编码-types:string
     */
    private String prodNo = "";
    /**
     * Filled from the entity's getClassCode in applyProductInfo and sent under the same key.
     */
    private String classCode = "";
    /**
     * 渠道来源
     */
    private String chatResource = "-1";
    /**
     * 订单号
     */
    private String orderNo = "";
    /**
     * 导航msid
     */
    private String navServerCode = "";
    /**
     * 商品分类
     */
    private String commodityCategory = "";
    /**
     * 配送方式
     */
    private String deliveryType = "";
    /**
     * 安装方式
     */
    private String installType = "";
    /**
     * 路由
     */
    private String routeModel = "";
    /**
     * 业务编码
     */
    private String businessCode = "";
    /**
     * 发起终端类型   androidh5|androidnative
     */
    private String terminalType = "";
    /**
     * 页面来源
     */
    private String pageSource = "";
    /**
     * 入口编号
     */
    private String enterCode = "";
    /**
     * 会员转接开关
     */
    private String memberSwitch = "";
    /**
     * 订单Fp
     */
    private String orderFp = "";
    /**
     * 特殊服务
     */
    private String specialService = "";
    /**
     * Added to the request only when non-empty, so it can stay null without sending a null pair.
     */
    private String channelNavi;
    /**
     * These four start as null, and applyProductInfo stores them as given without turning empty or
     * null into "", so the request can carry null values for them.
     */
    private String cityCode;//城市id
    private String specialBizCode;//特殊业务
    private String serverCode;//MSID
    private String shopCode;//SC店铺编号
    /**
     * Used to reach the config singleton in getUrl and as the logging context when a reply fails.
     */
    private Context context;

    /**
     * The context must not be null, because getUrl and onNetResponse call through it.
     */
    public FindChannelTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        // If a patch is active for this method, its returned string becomes the URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23968, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Uses the application context, so the config singleton does not keep a reference to an
        // activity passed into the constructor.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getFindChannelUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23969, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // A new list is built on each call, so changes made by applyProductInfo show up on the
        // next build; appCode, deviceType and productPosition are fixed literals.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("channelId", channelId));
        nvps.add(new BasicNameValuePair("custNo", custNo));
        nvps.add(new BasicNameValuePair("groupId", b2cGroupId));
        nvps.add(new BasicNameValuePair("groupMember", groupmember));
        nvps.add(new BasicNameValuePair("brandId", brandId));
        nvps.add(new BasicNameValuePair("sc", scCode));
        nvps.add(new BasicNameValuePair("classCode", classCode));
        nvps.add(new BasicNameValuePair("prodNo", prodNo));
        nvps.add(new BasicNameValuePair("appCode", "SNYGJS"));
        nvps.add(new BasicNameValuePair("chatResource", chatResource));
        nvps.add(new BasicNameValuePair("orderNo", orderNo));
        nvps.add(new BasicNameValuePair("navServerCode", navServerCode));
        nvps.add(new BasicNameValuePair("commodityCategory", commodityCategory));
        nvps.add(new BasicNameValuePair("deliveryType", deliveryType));
        nvps.add(new BasicNameValuePair("installType", installType));
        nvps.add(new BasicNameValuePair("routeModel", routeModel));
        nvps.add(new BasicNameValuePair("deviceType", "android"));
        nvps.add(new BasicNameValuePair("businessCode", businessCode));
        nvps.add(new BasicNameValuePair("productPosition", "SNYGJS"));
        nvps.add(new BasicNameValuePair("terminalType", terminalType));
        nvps.add(new BasicNameValuePair("pageSource", pageSource));
        nvps.add(new BasicNameValuePair("enterCode", enterCode));
        nvps.add(new BasicNameValuePair("memberSwitch", memberSwitch));
        nvps.add(new BasicNameValuePair("orderFp", orderFp));
        nvps.add(new BasicNameValuePair("specialService", specialService));
        // Unlike the other pairs, channelNavi is left out completely when null or empty.
        if (!TextUtils.isEmpty(channelNavi)) {
            nvps.add(new BasicNameValuePair("channelNavi", channelNavi));
        }
        // The app version and the dfpToken are read fresh each time the body is built, not cached
        // on the task.
        nvps.add(new BasicNameValuePair("appVersion", RuntimeUtils.getAppVersion()));
        nvps.add(new BasicNameValuePair("cityCode", cityCode));
        nvps.add(new BasicNameValuePair("specialBizCode", specialBizCode));
        nvps.add(new BasicNameValuePair("serverCode", serverCode));
        // The shopCode pair is filled from scCode, the same value sent as "sc".
        nvps.add(new BasicNameValuePair("shopCode", scCode));
        nvps.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        return nvps;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23970, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Three outcomes follow: a null reply or a meta.result other than "success" returns null,
        // while any other reply returns a success result whose entity may be null.
        SuningLog.i("FindChannelTask", "_fun#onNetResponse");
        ChannelInfoEntity channelInfoEntity = null;
        // A null reply is logged under the appcsinfo tag, and null is returned so the caller gets
        // no result object.
        if (response == null) {
            SuningLog.w("FindChannelTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                    getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"),
                    "消息报文有误,Invalid Data channelId = " + channelId, this.getClass());
            return null;
        }
        JSONObject metaObject = response.optJSONObject("meta");
        // A missing meta object gives "", which fails the check below in the same way as a
        // non-success result.
        String result = metaObject != null ? metaObject.optString("result") : "";
        if (!"success".equals(result)) {
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                    getUrl(), LogStatisticsUtils.buildTag("appchannel", "2102"),
                    "接口成功数据为空,Invalid Data channelId = " + channelId, getClass());
            return null;

        }
        // When data is missing, the failure is logged but execution still reaches the final
        // return, giving a success result with a null entity.
        JSONObject dataObj = response.optJSONObject("data");
        if (dataObj != null) {
            JSONObject channelInfoObj = dataObj.optJSONObject("channelInfo");
            // A missing channelInfo is not logged; the entity stays null and is returned inside a
            // success result.
            if (channelInfoObj != null) {
                channelInfoEntity = new ChannelInfoEntity();
                String channelIdTemp = channelInfoObj.optString("channelId");
                String newAChannelGroup = channelInfoObj.optString("newAChannelGroup");
                // traceId is read from the data object, not from channelInfo.
                channelInfoEntity.traceId = dataObj.optString("traceId");

                // A non-empty group takes the channel ID slot and the raw ID becomes the
                // sub-channel. Example: channelId "A" with newAChannelGroup "G" gives channelId
                // "G" and subChannelId "A". With an empty group the result is channelId "A" and
                // subChannelId "".
                if (!TextUtils.isEmpty(newAChannelGroup) && newAChannelGroup != null) {
                    channelInfoEntity.setChannelId(newAChannelGroup);
                    channelInfoEntity.setSubChannelId(channelIdTemp);
                } else {
                    channelInfoEntity.setChannelId(channelIdTemp);
                    channelInfoEntity.setSubChannelId("");
                }


                // An empty display name is logged together with the shop code and channel ID, but
                // the entity is still built, with the name set to "".
                String channelName = channelInfoObj.optString("channelShowName");
                if (TextUtils.isEmpty(channelName)) {
                    LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                            getUrl(), LogStatisticsUtils.buildTag("appchannelname", "2103"),
                            "店铺编码：" + scCode + "_通道ID：" + channelIdTemp,
                            this.getClass());

                }
                channelInfoEntity.setChannelName(channelName);
                // channelMark comes from the data object, and an empty value falls back to "1".
                String channelMark = dataObj.optString("channelMark");
                channelInfoEntity.setChannelType(TextUtils.isEmpty(channelMark) ? "1" : channelMark);
                channelInfoEntity.setCompanyType(channelInfoObj.optString("companyType"));
                channelInfoEntity.setChannelStatus(channelInfoObj.optString("channelStatus"));
                // Here the JSON keys differ from the setter names (disableTransBusiness,
                // channeLogo, animation, welcomeTip, offlineTip); optString gives "" when a key is
                // absent.
                channelInfoEntity.setTransferChannelId(channelInfoObj.optString("disableTransBusiness"));
                channelInfoEntity.setChannelLogo(channelInfoObj.optString("channeLogo"));
                channelInfoEntity.setChannelTitleAnim(channelInfoObj.optString("animation"));
                channelInfoEntity.setWelcomeMsg(channelInfoObj.optString("welcomeTip"));
                channelInfoEntity.setOfflineMsg(channelInfoObj.optString("offlineTip"));

                // The same companyCode value is stored as both the company code and the supplier
                // code.
                String code = channelInfoObj.optString("companyCode");
                channelInfoEntity.setCompanyCode(code);
                channelInfoEntity.setSupplierCode(code);

                String businessType = channelInfoObj.optString("businessType");
                // An empty businessType defaults the child type to "1".
                channelInfoEntity.setChannelChildType(TextUtils.isEmpty(businessType) ? "1" : businessType);
                String companyId = channelInfoObj.optString("companyId");
                channelInfoEntity.setCompanyId(TextUtils.isEmpty(companyId) ? "" : companyId);
                channelInfoEntity.setBusinessNavSwitch(channelInfoObj.optString("businessNavSwitch"));

                String isAssociate = channelInfoObj.optString("isAssociate");
                // An empty isAssociate defaults to "0".
                channelInfoEntity.setIntelligenceAssociate(TextUtils.isEmpty(isAssociate)?"0":isAssociate);
                // When navList is absent, the item list is never set on the entity; an empty array
                // sets an empty list.
                JSONArray navListArr = channelInfoObj.optJSONArray("navList");
                if (navListArr != null) {
                    List<ChannelItemEntity> channelItemList = new ArrayList<ChannelItemEntity>();
                    // Items keep the array's order, and their values are read from the keys name,
                    // d, model and logo, not from keys named after the setters.
                    for (int i = 0, size = navListArr.length(); i < size; i++) {
                        JSONObject object = navListArr.optJSONObject(i);
                        ChannelItemEntity item = new ChannelItemEntity();
                        item.setChannelId(object.optString("channelId"));
                        item.setChannelName(object.optString("name"));
                        item.setChannelStatistics(object.optString("d"));
                        item.setPageCode(object.optString("pageCode"));
                        item.setBlockCode(object.optString("blockCode"));
                        item.setElementCode(object.optString("elementCode"));
                        item.setNavModel(object.optString("model"));
                        item.setNavOpenSelect(object.optString("navOpenSelect"));
                        item.setNavServiceCode(object.optString("navServerCode"));
                        item.setNavLogo(object.optString("logo"));
                        channelItemList.add(item);
                    }
                    channelInfoEntity.setChannelItemList(channelItemList);
                }
            }
        } else {
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                    getUrl(), LogStatisticsUtils.buildTag("appcsinfo", "2103"),
                    "消息报文有误,Invalid Data channelId = " + channelId, this.getClass());

        }
        // The success flag is true here even when channelInfoEntity is still null.
        return new CommonNetResult<ChannelInfoEntity>(true, channelInfoEntity);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error is only written to the log, with no statistics call, and null is
        // returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23971, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.w("FindChannelTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * 设置请求参数
     */
    public void applyProductInfo(String channelId, String custNo, String chatResource, ProductsInfoEntity entity, String businessCode, String terminalType, String pageSource, String enterCode, String memberSwitch, String specialService, String channelNavi, String cityCode, String serverCode, String specialBizCode) {
        // When a patch handles this call, it returns before any field is assigned.
        if (PatchProxy.proxy(new Object[]{channelId, custNo, chatResource, entity, businessCode, terminalType, pageSource, enterCode, memberSwitch, specialService, channelNavi, cityCode, serverCode, specialBizCode}, this, changeQuickRedirect, false, 23972, new Class[]{String.class, String.class, String.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty inputs become "" so the request body carries empty strings here;
        // chatResource is the exception and is stored as given, so a null replaces its default
        // "-1".
        this.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.custNo = TextUtils.isEmpty(custNo) ? "" : custNo;
        this.chatResource = chatResource;
        this.businessCode = TextUtils.isEmpty(businessCode) ? "" : businessCode;
        // Only the exact value "1" gives "androidh5"; anything else, including null, gives
        // "androidnative".
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource) ? "" : pageSource;
        // An empty enterCode defaults to "01", and an empty memberSwitch defaults to "1".
        this.enterCode = TextUtils.isEmpty(enterCode) ? "01" : enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch) ? "1" : memberSwitch;
        this.specialService = TextUtils.isEmpty(specialService) ? "" : specialService;
        this.channelNavi = channelNavi;
        this.cityCode = cityCode;
        this.serverCode = serverCode;
        this.specialBizCode = specialBizCode;
        this.shopCode = entity == null || TextUtils.isEmpty(entity.getSc()) ? "" : entity.getSc();
        // With a null entity, the product-related fields keep their current values, which are ""
        // on a new task.
        if (entity != null) {
            this.scCode = TextUtils.isEmpty(entity.getSc()) ? "" : entity.getSc();
            this.groupmember = TextUtils.isEmpty(entity.getGroupmember()) ? "" : entity.getGroupmember();
            this.brandId = TextUtils.isEmpty(entity.getBrand()) ? "" : entity.getBrand();
            this.b2cGroupId = TextUtils.isEmpty(entity.getB2cGroupId()) ? "" : entity.getB2cGroupId();
            this.classCode = TextUtils.isEmpty(entity.getClassCode()) ? "" : entity.getClassCode();
            this.prodNo = TextUtils.isEmpty(entity.getPno()) ? "" : entity.getPno();
            this.orderNo = TextUtils.isEmpty(entity.getOr()) ? "" : entity.getOr();
            this.navServerCode = TextUtils.isEmpty(entity.getNavServiceCode()) ? "" : entity.getNavServiceCode();
            this.commodityCategory = TextUtils.isEmpty(entity.getCommodityCategory()) ? "" : entity.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(entity.getDeliveryType()) ? "" : entity.getDeliveryType();
            this.installType = TextUtils.isEmpty(entity.getInstallType()) ? "" : entity.getInstallType();
            this.routeModel = TextUtils.isEmpty(entity.getRouteModel()) ? "" : entity.getRouteModel();
        }
    }

    /**
     * If a patch handles this call, the patched string is returned.
     */
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23973, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only channelId appears in the text.
        return "NewChannelInfoQueryByIDTask [channelId=" + channelId + "]";
    }
}
