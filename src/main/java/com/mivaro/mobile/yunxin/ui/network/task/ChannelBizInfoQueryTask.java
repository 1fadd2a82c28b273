/*
 * Queries the server for a chat channel's business info and parses the JSON reply into a
 * ChannelBizInfoEntity. A caller builds the task with a Context and calls setParams, which stores
 * the request values in fields and fills in defaults. The task framework then reads getUrl,
 * getMethod, getTimeoutMs and getRequestBody to send the request, and calls onNetResponse or
 * onNetErrorResponse with the outcome. The same fields are read again in onNetResponse, where
 * their values go into the failure log messages. A null result means failure; a CommonNetResult
 * flagged true carries either the parsed entity or null data.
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
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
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
 * setParams must run before the task is executed, because getRequestBody only reads fields and
 * never computes request values itself.
 */
public class ChannelBizInfoQueryTask extends SuningJsonTask {
    /**
     * The product-related fields start as empty strings. setParams overwrites them only when it
     * gets a non-null productsInfo, so they are never null in the request. A reused task keeps the
     * earlier values if a later call passes null.
     */
    private String channelId = "";
    private String custNo = "";
    private String b2cGroupId = "";
    private String groupmember = "";
    private String brandId = "";
    private String sc = "";
    private String classCode = "";
    private String prodNo = "";
    //聊天来源
    private String chatResource = "-1";
    //订单号
    private String orderNo = "";
    //售后服务标识
    private String navServerCode = "";
    //品类
    private String commodityCategory = "";
    //送货方式
    private String deliveryType = "";
    //服务类型
    private String installType = "";
    //路由模式
    private String routeModel = "";
    //商品页带入业务标识
    private String businessCode = "";
    //访问来源 androidnative-客户端，androidh5-安卓h5
    private String terminalType = "";
    //页面入口来源
    private String pageSource = "";
    //入口code
    private String enterCode = "";
    //会员开关
    private String memberSwitch = "";
    /**
     * setParams never assigns this field, so the request always sends the empty string it starts
     * with.
     */
    private String orderFp = "";
    //特殊业务
    private String specialService = "";
    /**
     * 渠道导航
     */
    private String channelNavi;
    /**
     * 自营店铺编码
     */
    private String selfShopCode;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 业务流水号
     */
    private String bizSeq;
    /**
     * 业务编码
     */
    private String bizCode;
    /**
     * 店铺编码
     */
    private String shopCode;
    /**
     * 业务来源：通过url打开传递的distCode参数
     */
    private String distCode;
    /**
     * 通过url打开传递的sourceUrl
     */
    private String sourceUrl;
    /**
     * oms订单号
     */
    private String omsOrderNo;
    /**
     * oms订单行号
     */
    private String omsOrderItemId;
    /**
     * The Context is used to resolve the URL from YunxinChatConfig and to get the
     * LogStatisticsUtils instance, so it must be non-null by the time the task runs.
     */
    private Context context;

    public ChannelBizInfoQueryTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getUrl() {
        // The URL is looked up from the application context on each call. onNetResponse also calls
        // this method, to put the URL into failure logs.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinChannelBizInfoQueryUrl();
    }

    @Override
    public int getMethod() {
        // Returns method code 0 to the framework unchanged; the parameters from getRequestBody are
        // sent under whatever that code selects.
        return 0;
    }

    @Override
    public int getTimeoutMs() {
        // 15 * 1000 = 15000 milliseconds, so the request gives up after 15 seconds.
        return 15 * 1000;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Parameters are added in a fixed order. Most are sent even when empty, so the server
        // always sees the key.
        List<NameValuePair> nvps = new ArrayList<>();

        nvps.add(new BasicNameValuePair("channelId", channelId));

        nvps.add(new BasicNameValuePair("custNo", custNo));

        nvps.add(new BasicNameValuePair("groupId", b2cGroupId));

        nvps.add(new BasicNameValuePair("groupMember", groupmember));

        nvps.add(new BasicNameValuePair("brandId", brandId));

        nvps.add(new BasicNameValuePair("sc", sc));

        nvps.add(new BasicNameValuePair("classCode", classCode));

        nvps.add(new BasicNameValuePair("prodNo", prodNo));

        // appCode and productPosition are constants sent with the same literal, independent of
        // anything setParams receives.
        nvps.add(new BasicNameValuePair("appCode", "SNYGJS"));

        nvps.add(new BasicNameValuePair("chatResource", chatResource));

        nvps.add(new BasicNameValuePair("orderNo", orderNo));

        nvps.add(new BasicNameValuePair("navServerCode", navServerCode));

        nvps.add(new BasicNameValuePair("commodityCategory", commodityCategory));

        nvps.add(new BasicNameValuePair("deliveryType", deliveryType));

        nvps.add(new BasicNameValuePair("installType", installType));

        nvps.add(new BasicNameValuePair("routeModel", routeModel));

        // deviceType is always "android". terminalType is the field that tells native from H5
        // callers.
        nvps.add(new BasicNameValuePair("deviceType", "android"));

        nvps.add(new BasicNameValuePair("businessCode", businessCode));

        nvps.add(new BasicNameValuePair("productPosition", "SNYGJS"));

        nvps.add(new BasicNameValuePair("terminalType", terminalType));

        nvps.add(new BasicNameValuePair("pageSource", pageSource));
        nvps.add(new BasicNameValuePair("enterCode", enterCode));
        nvps.add(new BasicNameValuePair("memberSwitch", memberSwitch));
        nvps.add(new BasicNameValuePair("orderFp", orderFp));
        nvps.add(new BasicNameValuePair("specialService", specialService));
        //渠道导航
        if(!TextUtils.isEmpty(channelNavi)){
            // channelNavi is the only parameter left out entirely when null or empty; every other
            // key is always present.
            nvps.add(new BasicNameValuePair("channelNavi", channelNavi));
        }
        // selfShopCode is turned into "" when null or empty, so the key is always present with a
        // non-null value.
        if(TextUtils.isEmpty(selfShopCode)){
            nvps.add(new BasicNameValuePair("selfShopCode", ""));
        }else{
            nvps.add(new BasicNameValuePair("selfShopCode", selfShopCode));
        }

        // appVersion is read from RuntimeUtils while the body is built, not taken from setParams.
        nvps.add(new BasicNameValuePair("appVersion", RuntimeUtils.getAppVersion()));
        // These fields have no initial value, so they go out as null values if setParams was not
        // called or received null for them.
        nvps.add(new BasicNameValuePair("bizSeq", bizSeq));
        nvps.add(new BasicNameValuePair("bizCode", bizCode));
        nvps.add(new BasicNameValuePair("shopCode",shopCode));
        nvps.add(new BasicNameValuePair("distCode", distCode));
        nvps.add(new BasicNameValuePair("sourceURL", sourceUrl));
        nvps.add(new BasicNameValuePair("omsOrderNo", omsOrderNo));
        nvps.add(new BasicNameValuePair("omsOrderItemId", omsOrderItemId));
        nvps.add(new BasicNameValuePair("cityCode", cityCode));

        // The device-fingerprint token is fetched from DeviceFpManager each time the body is
        // built, so it reflects the token current at send time.
        nvps.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));

        return nvps;
    }

    /**
     * There are five exits. A null response, a meta.result other than "success", or a channelInfo
     * block with no channelId key all return null. A missing data object returns
     * CommonNetResult(true, null). Otherwise the result is CommonNetResult(true, bizInfo), which
     * may hold only the promote-switch fields.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

            SuningLog.i("ChannelBizInfoQueryTask","_fun#onNetResponse");
            //服务器返回的数据为空 此处直接置为空
            if(null == response) {
                // Logs the request's identifying fields with the failure tag, so a failure can be
                // matched to the parameters that caused it.
                SuningLog.w("ChannelBizInfoQueryTask","_fun#onNetResponse:response is null");
                //日志统计 返回为空
                LogStatisticsUtils.getInstance(context).logFail(context,"云信会话页面",
                        ChannelBizInfoQueryTask.this.getUrl(), LogStatisticsUtils.buildTag("appchannel", "2102"),"接口成功数据为空,Invalid Data channelId = " + channelId
                                + ",b2cGroupId = " + b2cGroupId
                                + ",groupmember = " + groupmember
                                + ",brand = " + brandId
                                + ",sc = " + sc
                                + ",classCode = " + classCode
                                + ",custNo = " + custNo
                        , ChannelBizInfoQueryTask.this.getClass());
                // Returning null here signals failure to the framework, the same as
                // onNetErrorResponse does.
                return null;
            }

            JSONObject metaObj = response.optJSONObject("meta");
            // A missing meta object gives an empty result string, which then fails the success
            // check below, the same as any value other than "success".
            String result = metaObj != null? metaObj.optString("result") : "";

            if (!"success".equals(result)) {
                //日志统计 返回数据错误
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                        ChannelBizInfoQueryTask.this.getUrl(), LogStatisticsUtils.buildTag("appchannel", "2102"), "接口成功数据为空,Invalid Data channelId = " + channelId
                                + ",b2cGroupId = " + b2cGroupId
                                + ",groupmember = " + groupmember
                                + ",brand = " + brandId
                                + ",sc = " + sc
                                + ",classCode = " + classCode
                                + ",custNo = " + custNo
                        , ChannelBizInfoQueryTask.this.getClass());
                return null;
            }

            // The data object holds everything parsed below. Its absence is handled in the else
            // branch, which logs and still returns a success-flagged result with null data.
            JSONObject dataObj = response.optJSONObject("data");
            if (dataObj != null) {
                ChannelBizInfoEntity bizInfo = new ChannelBizInfoEntity();
                // optString returns "" when the key is missing, so only an explicit "0" takes the
                // early exit.
                String promoteSwitch = dataObj.optString("promoteSwitch");
                if("0".equals(promoteSwitch)){
                    //会话关闭提示
                    bizInfo.setPromoteSwitchMsg(dataObj.optString("msg"));
                    // When promoteSwitch is "0", the entity carries only the message and the
                    // switch. No chat, customer or channel fields are parsed, so callers should
                    // check the switch before reading anything else.
                    bizInfo.setPromoteSwitch(promoteSwitch);
                    return new CommonNetResult<>(true, bizInfo);
                }
                //进行接待后返回的chatId
                bizInfo.setChatId(dataObj.optString("chatId"));
                //获取用户信息
                JSONObject custInfo = dataObj.optJSONObject("custInfo");

                // traceId, queueStatus and the rank fields are copied as strings. A missing key
                // becomes "", never null.
                bizInfo.setTraceId(dataObj.optString("traceId"));
                bizInfo.setQueueStatus(dataObj.optString("queueStatus"));

                //用于起聊通道更新指定通道,插成功消息需要用到
                bizInfo.setRankChannelId(dataObj.optString("rankChannelId"));
                //用于起聊通道查询更新聊天组织,插成功消息需要用到
                bizInfo.setRankChannelGroup(dataObj.optString("rankChannelGroup"));
                //获取chatInfo chatId-唯一chatId;newAChannelGroup-通道组织;channelId-子通道ID
                JSONObject chatInfo = dataObj.optJSONObject("chatInfo");
                // chatInfo fills a separate set of fields on bizInfo. Its newAChannelGroup becomes
                // the channel id and its channelId becomes the sub-channel id, the same mapping
                // channelInfo uses below.
                if (chatInfo != null) {
                    bizInfo.setChattingId(chatInfo.optString("chatId"));
                    bizInfo.setChannelId(chatInfo.optString("newAChannelGroup"));
                    bizInfo.setSubChannelId(chatInfo.optString("channelId"));
                }
                //解析客户信息
                if (custInfo != null) {
                    // The customer entity is attached only when custInfo exists. Without it,
                    // getCustomerInfoEntity on the result stays as ChannelBizInfoEntity leaves it
                    // by default.
                    CustomerInfoEntity customerInfo = new CustomerInfoEntity();
                    customerInfo.setCustomerCardImg(custInfo.optString("headerPicUrl"));
                    customerInfo.setNickName(custInfo.optString("nickName"));
                    customerInfo.setUserName(custInfo.optString("custName"));
                    customerInfo.setLevelId(custInfo.optString("levelId"));
                    customerInfo.setCustLevel(custInfo.optString("custLevel"));
                    customerInfo.setSuperStats(custInfo.optString("superStats"));
                    customerInfo.setProbationSuperStats(custInfo.optString("probationSuperStats"));
                    customerInfo.setCattleSuperStats(custInfo.optString("cattleSuperStats"));
                    customerInfo.setVipStats(custInfo.optString("vipStats"));
                    customerInfo.setBlackStats(custInfo.optString("blackStats"));
                    bizInfo.setCustomerInfoEntity(customerInfo);
                }
                //获取channelInfo 入参无法获取通道 返回空
                JSONObject channelInfo = dataObj.optJSONObject("channelInfo");
                // A missing channelInfo is not an error: bizInfo is returned without a channel
                // entity. Only a block that lacks the channelId key fails.
                if (channelInfo != null) {
                    //如果没有找到通道 返回null
                    if(!channelInfo.has("channelId")){
                        //日志统计 未找到渠道
                        LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                                ChannelBizInfoQueryTask.this.getUrl(), LogStatisticsUtils.buildTag("appchannel", "2102"), "接口成功没有找到通道,Invalid Data channelId = " + channelId
                                        + ",b2cGroupId = " + b2cGroupId
                                        + ",groupmember = " + groupmember
                                        + ",brand = " + brandId
                                        + ",sc = " + sc
                                        + ",classCode = " + classCode
                                        + ",custNo = " + custNo
                                , ChannelBizInfoQueryTask.this.getClass());
                        // Only key absence is checked, so a channelId that is present but empty
                        // passes this test and goes on to parsing.
                        return null;
                    }

                    ChannelInfoEntity channelInfoEntity = new ChannelInfoEntity();
                    //如果newAChannelGroup为空，则取channelInfo的channelId代替
                    String childChannel = channelInfo.optString("channelId");
                    String chatChannel = channelInfo.optString("newAChannelGroup");
                    if(!TextUtils.isEmpty(chatChannel)&&chatChannel!=null){
                        channelInfoEntity.setChannelId(chatChannel);
                        channelInfoEntity.setSubChannelId(childChannel);
                    }else{
                        channelInfoEntity.setChannelId(childChannel);
                        channelInfoEntity.setSubChannelId("");
                    }

                    //通道图标
                    channelInfoEntity.setChannelLogo(channelInfo.optString("channeLogo"));
                    // superChannelId and channelMark are read from the outer data object, not from
                    // channelInfo, even though they are stored on the channel entity.
                    channelInfoEntity.setSuperChannelId(dataObj.optString("superChannelId"));
                    //通道名称
                    channelInfoEntity.setChannelName(channelInfo.optString("channelShowName"));
                    //通道类型
                    String chanelType = dataObj.optString("channelMark");
                    SuningLog.i("ChannelBizInfoQueryTask","_fun#onNetResponse : channelType = " +  dataObj.optString("channelMark"));
                    channelInfoEntity.setChannelType(chanelType);

                    //业务渠道的子类型
                    channelInfoEntity.setChannelBizType(channelInfo.optString("channelBizType"));
                    //渠道标签
                    String channelTag = channelInfo.optString("channelTag");
                    //渠道状态:1可用;0不可用;2 暂时不用;-1 机器人群接
                    channelInfoEntity.setChannelStatus(channelInfo.optString("channelStatus"));

                    //转接渠道
                    channelInfoEntity.setTransferChannelId(channelInfo.optString("disableTransBusiness"));

                    //进入排队，气泡显示
                    String queueTip = channelInfo.optString("queueTip");

                    // channelModel and channelModelLevel decide isServiceSpecialChannel further
                    // down, together with the specialService flags.
                    String channelModel = channelInfo.optString("channelModel");
                    //通道置顶，队列进入status
                    String queueTopTip = channelInfo.optString("queueTopTip");
                    String channelAccessLevel = channelInfo.optString("channelAccessLevel");
                    String channelModelLevel = channelInfo.optString("channelModelLevel");
                    String bizServiceType = channelInfo.optString("bizServiceType");

                    //通道标题动画：1有动画；0无动画
                    channelInfoEntity.setChannelTitleAnim(channelInfo.optString("animation"));

                    //欢迎标语
                    channelInfoEntity.setWelcomeMsg(channelInfo.optString("welcomeTip"));
                    //下班提示语
                    channelInfoEntity.setOfflineMsg(channelInfo.optString("offlineTip"));
                    //渠道最新未读消息数量
                    String unReadMsgCount = channelInfo.optString("unReadMsgCount");
                    //渠道最后一条消息内容
                    String lastMsgContent = channelInfo.optString("lastMsgContent");
                    //渠道最后一条消息发送时间
                    String lastMsgTime = channelInfo.optString("lastMsgTime");
                    //渠道最后一条消息类型
                    String lastMsgType = channelInfo.optString("lastMsgType");
                    //当前通道对应的chatId
                    String currChatId = channelInfo.optString("currChatId");

                    //通道对应供应商的类型 2-B端 1-C端
                    channelInfoEntity.setCompanyType(channelInfo.optString("companyType"));
                    //通道对应供应商的code
                    String companyCode = channelInfo.optString("companyCode");
                    // The same companyCode string is stored as both company code and supplier
                    // code, so both getters return the same value.
                    channelInfoEntity.setCompanyCode(companyCode);
                    channelInfoEntity.setSupplierCode(companyCode);
                    //通道二级分类
                    channelInfoEntity.setChannelChildType(channelInfo.optString("businessType"));
                    //通道对应供应商的id
                    String companyId = channelInfo.optString("companyId");
                    // optString already returns "" for a missing key. This check also maps any
                    // empty value to "".
                    channelInfoEntity.setCompanyId(TextUtils.isEmpty(companyId)? "":companyId);

                    //业务导航辅助开关获取
                    String businessNavSwitch = channelInfo.optString("businessNavSwitch");
                    channelInfoEntity.setBusinessNavSwitch(businessNavSwitch);
                    String isAssociate = channelInfo.optString("isAssociate");
                    channelInfoEntity.setIntelligenceAssociate(isAssociate);
                    String businessNav = channelInfo.optString("businessNav");
                    String labelSwitch = channelInfo.optString("labelSwitch");
                    JSONObject specialServicejSO = channelInfo.optJSONObject("specialService");
                    // A missing specialService object makes both flags "", which leaves isSpecial
                    // false.
                    String isSuningService = specialServicejSO != null ? specialServicejSO.optString("isSuningService") : "";
                    String isSuperService = specialServicejSO != null ? specialServicejSO.optString("isSuperService") : "";
                    boolean isSpecial = false;
                    // Either flag set to "1" marks the channel special. The entity's setter is
                    // called only in that case, so it is never explicitly set to false.
                    if ("1".equals(isSuningService) || "1".equals(isSuperService)) {
                        channelInfoEntity.setIsSpecial(true);
                        isSpecial = true;
                    }
                    boolean isServiceSpecialChannel = false;
                    // A special channel counts as a service-special channel when channelModel is
                    // "2", or when channelModel is "3" and channelModelLevel is "1". For example,
                    // a special channel with model "3" and level "0" stays false.
                    if(isSpecial){
                        if ("2".equals(channelModel)) {
                            isServiceSpecialChannel = true;
                        }
                        if("3".equals(channelModel)){
                            if ("1".equals(channelModelLevel)) {
                                isServiceSpecialChannel = true;
                            }
                        }
                    }
                    channelInfoEntity.setServiceSpecialChannel(isServiceSpecialChannel);
                    //是否进机器人(0-否,1-是)
                    String isTalk = channelInfo.optString("isTalk");
                    // A service-special channel always gets isTalk "1", overriding the server's
                    // isTalk. Any other channel keeps the server's value.
                    if(isServiceSpecialChannel){
                        channelInfoEntity.setIsTalk("1");
                    }else{
                        channelInfoEntity.setIsTalk(isTalk);
                    }
                    channelInfoEntity.setSelfShopCode(channelInfo.optString("selfShopCode"));
                    //解析导航
                    JSONArray jsonArray = channelInfo.optJSONArray("navList");
                    // The item list is set only when navList has at least one entry. For a missing
                    // or empty array, the entity's list stays as ChannelInfoEntity leaves it by
                    // default.
                    if(jsonArray != null && jsonArray.length() > 0){
                        List<ChannelItemEntity> list = new ArrayList<>();
                        JSONObject itemObj;
                        ChannelItemEntity channelItemEntity;
                        for (int i = 0,size= jsonArray.length(); i < size; i++) {
                            // Each navList entry is read as a JSON object and its fields are
                            // copied one by one into a new ChannelItemEntity, keeping the server's
                            // order.
                            itemObj = jsonArray.optJSONObject(i);
                            channelItemEntity = new ChannelItemEntity();
                            channelItemEntity.setChannelId(itemObj.optString("channelId"));
                            channelItemEntity.setChannelName(itemObj.optString("name"));
                            channelItemEntity.setChannelStatistics(itemObj.optString("d"));
                            channelItemEntity.setPageCode(itemObj.optString("appPageCode"));
                            channelItemEntity.setBlockCode(itemObj.optString("blockCode"));
                            channelItemEntity.setElementCode(itemObj.optString("elementCode"));
                            channelItemEntity.setNavModel(itemObj.optString("model"));
                            channelItemEntity.setNavOpenSelect(itemObj.optString("navOpenSelect"));
                            // The navServerCode value is stored twice, through setNavServiceCode
                            // and setNavServerCode, so both getters see the same string.
                            channelItemEntity.setNavServiceCode(itemObj.optString("navServerCode"));
                            channelItemEntity.setNavLogo(itemObj.optString("logo"));
                            channelItemEntity.setNavServiceData(itemObj.optString("navServiceData"));

                            channelItemEntity.setIsDis(itemObj.optString("isDis"));
                            channelItemEntity.setGroupId(itemObj.optString("groupId"));
                            channelItemEntity.setNavShowStatus(itemObj.optString("navShowStatus"));
                            channelItemEntity.setNavServerCode(itemObj.optString("navServerCode"));
                            channelItemEntity.setSpecialBizCode(itemObj.optString("specialBizCode"));
                            list.add(channelItemEntity);
                        }
                        channelInfoEntity.setChannelItemList(list);
                    }
                    bizInfo.setChannelInfoEntity(channelInfoEntity);
                }
                // Logs the whole entity through its string form before returning, on the path
                // where data was present.
                SuningLog.i("ChannelBizInfoQueryTask", "_fun#onNetResponse : query channel info = " + bizInfo);
                return new CommonNetResult<>(
                        true,
                        bizInfo
                );
            } else {
            //返回数据为空
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面",
                        ChannelBizInfoQueryTask.this.getUrl(), LogStatisticsUtils.buildTag("appchannel", "2102"), "接口成功数据为空,Invalid Data channelId = " + channelId
                                + ",b2cGroupId = " + b2cGroupId
                                + ",groupmember = " + groupmember
                                + ",brand = " + brandId
                                + ",sc = " + sc
                                + ",classCode = " + classCode
                                + ",custNo = " + custNo
                        , ChannelBizInfoQueryTask.this.getClass());
                // Missing data is logged as a failure but reported as a success-flagged result
                // with null data, so callers must null-check the data as well as the result.
                return new CommonNetResult<>(
                    true,
                    null
                );
          }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors are only logged. The task returns null, the same outcome as the failure
        // paths in onNetResponse.
        SuningLog.w("ChannelBizInfoQueryTask","_fun#onNetErrorResponse");
        return null;
    }

    /**
     *
     * @param channelId 渠道组织
     * @param custNo 客户编号
     * @param chatResource 聊天来源
     * @param productsInfo 商品信息
     */
    public void setParams(String channelId,
                          String custNo,
                          String chatResource,
                          ProductsInfoEntity productsInfo,
                          String businessCode,
                          String terminalType,
                          String pageSource,
                          String enterCode, String memberSwitch, String speicialService,
                          String channelNavi, String selfShopCode, String cityCode,
                          String bizSeq, String bizCode, String shopCode, String reserved, String distCode, String sourceUrl, String appVersion, String omsOrderNo, String omsOrderItemId) {

        // Most inputs are turned from null or empty into "", so those request keys never carry
        // null.
        this.channelId = TextUtils.isEmpty(channelId)? "":channelId;
        this.custNo = TextUtils.isEmpty(custNo)? "":custNo;
        // chatResource is stored unchanged, so its initial "-1" holds only until setParams runs.
        this.chatResource = chatResource;
        this.businessCode = TextUtils.isEmpty(businessCode)?"":businessCode;
        // Only "1" selects androidh5. Any other value, including null, gives androidnative.
        this.terminalType = "1".equals(terminalType) ? "androidh5" : "androidnative";
        this.pageSource = TextUtils.isEmpty(pageSource)?"":pageSource;
        // An empty enterCode defaults to "01" and an empty memberSwitch to "1", instead of "".
        this.enterCode = TextUtils.isEmpty(enterCode)?"01":enterCode;
        this.memberSwitch = TextUtils.isEmpty(memberSwitch) ? "1" : memberSwitch;
        this.specialService = TextUtils.isEmpty(speicialService) ? "" :speicialService;
        // These values are stored as given, including null. getRequestBody decides how channelNavi
        // and selfShopCode are sent when empty.
        this.channelNavi = channelNavi;
        this.selfShopCode = selfShopCode;
        this.cityCode = cityCode;
        this.bizCode = bizCode;
        this.bizSeq = bizSeq;
        // shopCode is taken from the product's sc, not from the shopCode argument. It becomes ""
        // when productsInfo is null or its sc is empty.
        this.shopCode = productsInfo == null || TextUtils.isEmpty(productsInfo.getSc())? "":productsInfo.getSc();
        this.distCode = distCode;
        this.sourceUrl = sourceUrl;
        this.omsOrderNo = omsOrderNo;
        this.omsOrderItemId = omsOrderItemId;

        //当productsInfo为null时下面是没有任何的商品信息的
        if (productsInfo != null) {
            // Each product field is turned from null or empty into "" before it is stored. This
            // branch runs only for a non-null productsInfo.
            this.sc = TextUtils.isEmpty(productsInfo.getSc())? "":productsInfo.getSc();
            this.groupmember = TextUtils.isEmpty(productsInfo.getGroupmember())? "":productsInfo.getGroupmember();
            this.brandId = TextUtils.isEmpty(productsInfo.getBrand())? "":productsInfo.getBrand();
            this.b2cGroupId = TextUtils.isEmpty(productsInfo.getB2cGroupId())? "":productsInfo.getB2cGroupId();
            this.classCode = TextUtils.isEmpty(productsInfo.getClassCode())? "":productsInfo.getClassCode();
            this.prodNo = TextUtils.isEmpty(productsInfo.getPno())? "":productsInfo.getPno();
            this.orderNo = TextUtils.isEmpty(productsInfo.getOr())? "":productsInfo.getOr();

            // These service fields come from the product as well, and they stay at their earlier
            // values when productsInfo is null.
            this.navServerCode = TextUtils.isEmpty(productsInfo.getNavServiceCode())? "":productsInfo.getNavServiceCode();
            this.commodityCategory = TextUtils.isEmpty(productsInfo.getCommodityCategory())? "":productsInfo.getCommodityCategory();
            this.deliveryType = TextUtils.isEmpty(productsInfo.getDeliveryType())? "":productsInfo.getDeliveryType();
            this.installType = TextUtils.isEmpty(productsInfo.getInstallType())? "":productsInfo.getInstallType();
            this.routeModel = TextUtils.isEmpty(productsInfo.getRouteModel())? "":productsInfo.getRouteModel();
        }

    }

    @Override
    public String toString() {
        // The string covers the request fields up to specialService. orderFp, channelNavi and the
        // later fields are left out, so log lines using it won't show them.
        return "ChannelBizInfoQueryTask{" +
                "channelId='" + channelId + '\'' +
                ", custNo='" + custNo + '\'' +
                ", b2cGroupId='" + b2cGroupId + '\'' +
                ", groupmember='" + groupmember + '\'' +
                ", brand='" + brandId + '\'' +
                ", sc='" + sc + '\'' +
                ", classCode='" + classCode + '\'' +
                ", prodNo='" + prodNo + '\'' +
                ", chatResource='" + chatResource + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", navServerCode='" + navServerCode + '\'' +
                ", commodityCategory='" + commodityCategory + '\'' +
                ", installType='" + installType + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", routeModel='" + routeModel + '\'' +
                ", businessCode='" + businessCode + '\'' +
                ", terminalType='" + terminalType + '\'' +
                ", pageSource='" + pageSource + '\'' +
                ", enterCode='" + enterCode + '\'' +
                ", memberSwitch='" + memberSwitch + '\'' +
                ", specialService='" + specialService + '\'' +
                '}';
    }
}
