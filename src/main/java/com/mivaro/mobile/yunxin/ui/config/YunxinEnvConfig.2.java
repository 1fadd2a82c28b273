package com.mivaro.mobile.yunxin.ui.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds the endpoint URLs and connection settings used by the chat module. Most URLs are instance
 * fields, so each instance carries its own copy. The three connection fields are static, so every
 * instance shares them.
 */
public class YunxinEnvConfig {

    /**
     * Static and mutable. An assignment anywhere changes the host that getChatTimelyConnectHost()
     * returns for every instance, including instances created earlier.
     */
    public static String chatTimelyConnectHost = "chat-connect.example";

    public static int chatTimelyConnectPort = 80;

    /**
     * Alternate port kept next to chatTimelyConnectPort. Like the host, it is static, so changing
     * it affects every instance.
     */
    public static int chatTimelyConnectPortBak = 6700;

    /**
     * Returned as is by getEnv(). The constructor-free field starts as null, and nothing shown
     * here assigns it.
     */
    private Env env;

    private String chatTimelyOnLineUploadImgUrl = "https://chat.example/yunxin-web/file/mupload.do";
    /**
     * The field is spelled chatTimeluOnlineUploadMediaUrl, but its getter is
     * getChatTimelyOnLineUploadMediaUrl(). Renaming either one means updating the other by hand.
     */
    private String chatTimeluOnlineUploadMediaUrl = "https://chat.example/yunxin-web/file/appUpload.do";
    private String chatTimelyYunXinAuth = "https://chat-auth.example/yunxinauth-web/pptl/mobileLogin.do";
    private String chatTimelyYunXinChannelInfoQueryUrl = "https://chat.example/getChannelInfo.do";
    private String chatTimelyYunXinNewChannelInfoQueryUrl = "https://chat-dcc.example/yxdcc-web/getChannelInfo.do";
    private String chatTimelyYunXinSuperBusinessListQueryUrl = "https://chat.example/superAfterSalesChannel.do";
    private String chatTimelyYunXinBusinessListQueryUrl = "https://chat.example/yunxin-web/mobile/getBusinessList.do";
    private String chatTimelyYunXinRobotOrderListQueryUrl = "https://chat.example/yunxin-web/robotGuidance/getOrderPageBean.do";
    private String chatTimelyYunXinSxyProductListQueryUrl = "https://chat.example/yunxin-web/robotGuidance/productList.do";
    private String chatTimelyYunXinQueryOrderInfoUrl = "https://chat-biz.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";
    private String chatTimelyYunXinRobotCommandQueryUrl = "https://chat.example/yunxin-web/robotGuidance/robotCommand.do";
    /**
     * This field and the next are public and also have getters. Callers may read either way, so a
     * new value must be assigned to the field itself.
     */
    public String chatTimelyYunXinChatGetBackLabelListUrl = "https://chat.example/yunxin-web/robotGuidance/getBackLabelList.do";
    public String chatTimelyYunXinChatGetShopLabelListUrl = "https://chat.example/yunxin-web/robotGuidance/getShopLabelList.do";
    private String chatTimelyYunXinChatLabelQueryUrl = "https://chat.example/yunxin-web/robotGuidance/labelInfo.do";
    private String chatTimelyYunXinSubscriptionListQueryUrl = "https://feed.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
    private String chatTimelyYunXinCustomerCloseChatQueryUrl = "https://chat-biz.example/yunxinbusi-service-web/custCloseChat.do";
    private String chatTimelyYunXinTransferChatByChannelUrl = "https://chat-biz.example/yunxinbusi-service-web/business/transferChatByChannel.do";
    private String chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://chat.example/yunxin-web/getChannelAndUserInfo.do";
    private String chatTimelyYunXinAppToQueueUrl = "https://chat.example/yunxin-web/chat/appToQueue.do";
    private String chatTimelyYunXinExistCustomerManagerUrl = "https://chat.example/yunxin-web/app/queryCustomerManagerNew.do";
    private String chatTimelyYunXinBindCustomerManagerUrl = "https://chat.example/yunxin-web/app/setCustomerManagerNew.do";
    private String chatTimelyYunXinBusyTemplateUrl = "https://chat.example/yunxin-web/app/queryBusyTemplate.do";
    private String chatTimelyYunXinEvaluationUrl = "https://chat.example/visitor/chat";
    private String chatTimelyYunXinRobotGuidanceUrl = "https://chat.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";
    private String groupManagerInfoUrl = "https://group.example/yxgroup-web/group/queryGroupInfo.do";
    private String queryGroupMembersUrl = "https://group.example/yxgroup-web/group/queryGroupMembers.do";
    private String modifyUserNickNameInGroupUrl = "https://group.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
    private String modifyGroupWelcomeUrl = "https://group.example/yxgroup-web/group/modifyGroupWelcome.do";

    /**
     * Deployment environments. Each constant carries a short lowercase code, which getString()
     * returns unchanged.
     */
    public enum Env {
        SIT("sit"), PRE("pre"), PREXG("prexg"), PRD("prd");

        /**
         * Static and shared by all four constants. PatchProxy reads it on every toString() call to
         * decide whether a hot-fix patch takes over.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private String env;

        private Env(String env) {
            this.env = env;
        }

        /**
         * Output is not a stable key. The string has a prefix, and a patch can replace it at run
         * time. Code that compares or stores the environment should use getString() instead.
         */
        @Override
        public String toString() {
            //热修复补丁拦截
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23471,
                    new Class[0], String.class);
            // When a loaded patch reports support, its result is returned as the string. In that
            // case the default format below is never built.
            if (result.isSupported) {
                return (String) result.result;
            }
            // The separator is a full-width colon. For example, PRD gives "environment：prd", not
            // "environment:prd".
            return "environment：" + env;
        }

        /**
         * Returns only the bare code, such as "prd" for PRD or "prexg" for PREXG, with no prefix.
         */
        public String getString() {
            return env;
        }
    }

    //云信-频道导航信息
    public String chatTimelyYunXinNewGetChannelNavUrl = "https://chat.example/mobile/getNavInfoList.do";
    //云信动态所有的用户的备注名
    public String chatTimelyYunXinQueryCustNickNameUrl = "https://chat-biz.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
    //云信 添加备注名
    public String chatTimelyYunXinInsertCustNickNameUrl = "https://chat-biz.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
    //云信-获取动态楼层
    public String chatTimelyYunXinFloorInfoUrl = "https://feed.example/pess-web/subscribe/v1/getFloor.do";
    //云信-动态_获取订阅按钮状态
    public String chatTimelyYunXinGetSubscribeBtnUrl = "https://feed.example/pess-web/subscribe/v1/getSubscribeBtn.do";
    //云信-动态_获取信息流首页
    public String chatTimelyYunXinGetFeedFirstPageUrl = "https://feed.example/pess-web/subscribe/v1/getFeedFirstPage.do";
    //推送点击埋点
    public String localMessageClickUrl = "https://chat-push.example/yunxin-upns/eventTrack/v1/mcNotice.do";
    //云信类目配置列表
    public String chatTimelyYunXinGetCategoryDirUrl = "https://feed.example/pess-web/catalog/v1/getDir.do";
    //云信类目配置开关状态查询接口
    public String chatTimelyYunXinGetCategoryDirSwitchUrl = "https://feed.example/pess-web/catalog/v1/getDirSwitchState.do";
    //推送开关
    public String chatTimelyYunXinPushSwitchUrl = "https://device.example/device/pushSwitch.do";
    //价格保护
    public String chatLabelGjpUrl = "https://aftersales.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
    //退换货
    public String chatLabelThhUrl = "https://aftersales.example/wap/servicefusion/goReturnChangeList_1.do";
    //交易纠纷
    public String chatLabelJyjfUrl = "https://aftersales.example/wap/adviceDispute/goAdvDisputeListPag_1.do";
    //维修安装
    public String chatLabelWxazUrl = "https://aftersales.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";

    //IM降级
    public String chatTimelyYunXinDowngradeUrl = "https://chat-auth.example/yunxinauth-web/pptl/switchcon.do";

    //联想词
    private String smartAssociationQueryUrl = "https://chat.example/yunxin-web/robotGuidance/inputWordNew.do";


    //广告消息信息
    private String advertisementMsgInfoUrl = "https://chat.example/yunxin-web/app/getAdvertisementToMsgInfo.do";

    //门店预约
    public String SNMDAppointUrl = "https://store.example/sntk-web/vgo/appointmentStore.html";
    /**
     * Holds the same text as SNMDAppointUrl but is a separate field. Changing one leaves the other
     * as it was.
     */
    public String SNMDAppointDetailUrl = "https://store.example/sntk-web/vgo/appointmentStore.html";
    //话术模板
    public String chatChatTemplateUrl = "https://chat.example/yunxin-web/app/queryChatTemplate.do";
    //导购员主页链接地址
    public String shopGuideHomePageUrl = "https://store.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";

    /**
     * Split across two lines only for length. The result is one plain string constant.
     */
    private String chatTimelyYunXinChannelBizInfoQueryUrl =
            "https://chat.example/rest/app/biz/bizInfo.do";

    private String chatTimelyYunXinGetCustChatInfoUrl =
            "https://chat.example/yunxin-web/mobile/getCustChatInfo.do";
    private String chatTimelyYunXinGetCustChatInfoNewUrl =
            "https://chat.example/yunxin-web/mobile/getCustChatInfoNew.do";

    private String chatTimelyYunXinChannelInfoQueryByIDUrl =
            "https://chat.example/rest/app/channel/get.do";

    private String chatTimelyYunXinOrderInfoQueryByCustNumUrl =
            "https://chat.example/rest/app/order/list.do";

    private String productListUrl = "https://chat.example/yunxin-web/rest/app/commodity/search.do";

    private String chatTimelyYunXinOrderDetailInfoQueryByOrderNumUrl =
            "https://chat.example/rest/app/order/detail.do";

    private String chatTimelyYunXinChannelInfoQueryByOrderNumUrl =
            "https://chat.example/rest/app/channel/find.do";

    private String chatTimelyYunXinGetGroupConversationListUrl =
            "https://group.example/yxgroup-web/contacts/queryUserConversations.do";

    private String chatTimelyYunXinGetGroupConversationUrl =
            "https://group.example/yxgroup-web/contacts/queryUserConversationById.do";

    private String chatTimelyYunXinUpdateGroupNoteUrl =
            "https://group.example/yxgroup-web/group/modifyGroupNote.do";

    private String chatTimelyYunXinGetGroupMemberInfoUrl =
            "https://group.example/yxgroup-web/group/queryGroupMemberInfo.do";

    private String uploadOpenGroupUrl = "https://group.example/yxgroup-web/group/openGroup.do";

    private String chatTimelyYunXinGetCustomLiveInfoUrl =
            "https://chat.example/yunxin-web/storelive/getInfo.do";

    private String chatTimelyYunXinUploadNightDisturbInfoUrl =
            "https://feed.example/pess-web/catalog/v1/setNotDisturbCompensation.do";

    //云信-获取信息流分页
    public String chatTimelyYunXinGetSubscribeBtnNewUrl = "https://feed.example/pess-web/subscribe/v1/getFeedEachPage.do";

    //获取订阅二维码
    public String chatTimelyYunXinGetSubscribeQRCodeUrl = "https://feed.example/pess-web/subscribe/v1/getQuickResponseCode.do";

    //信息流关注
    public String chatTimelyYunXinFeedFollowUrl = "https://feed.example/pess-web/feed/v1/feedFollow.do";
    //优惠券及商品信息
    public String couponProductInfoUrl = "https://chat.example/yunxin-web/businessInfo/getCouponAndProductInfo.do";

    //消息撤回
    public String chatTimelyYunXinMsgWithDrawUrl = "https://feed.example/pess-web/app/v1/retract.do";

    //创建服务单
    public String createServiceOrderUrl = "https://aftersales.example/assss-web/robot/createServiceOrder.do";

    //编辑服务单
    public String modifyServiceOrderUrl = "https://aftersales.example/assss-web/robot/modifyServiceOrder.do";

    //app拼团相关接口
    public String channelEnrollsUrl = "https://pin.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";

    //团详情
    public String channelEBuyViewDetailCartUrl = "https://groupbuy-api.example/api/pgs/channelEBuyViewDetailCart.do";

    //群二维码
    public String groupQRCodeUrl = "https://group.example/yxgroup-web/group/queryGroupQR.do";
    //扫二维码校验
    public String verifyGroupQRCodeUrl = "https://group.example/yxgroup-web/group/validGroupQR.do";
    //加入群组
    public String joinGroupUrl = "https://group.example/yxgroup-web/group/joinGroup.do";
    //群头像
    public String groupImageChangeUrl = "https://group.example/yxgroup-web/group/modifyGroupImage.do";
    //群昵称
    public String groupNickNameChangeUrl = "https://group.example/yxgroup-web/group/modifyGroupName.do";

    /*群优惠券*/
    public String groupCouponListUrl = "https://group.example/yxgroup-web/group/queryCouponListByGroup.do";
    /**
     * This one and the next belong to the same group-coupon set as groupCouponListUrl. All three
     * point at the same service path prefix.
     */
    public String groupCouponDetailUrl = "https://group.example/yxgroup-web/group/queryCouponDetail.do";
    public String groupCouponGetUrl = "https://group.example/yxgroup-web/group/receiveCouponChallenge.do";

    /*进群有礼*/
    public String enterGroupWithGiftUrl = "https://group.example/yxgroup-web/group/receiveAddGroupGift.do";

    /**
     * A separate endpoint from enterGroupWithGiftUrl. The two differ only by the "Welfare" suffix
     * in the path, so check which one a caller needs before changing either.
     */
    public String enterGroupWithGiftWithInterestUrl = "https://group.example/yxgroup-web/group/receiveAddGroupGiftWelfare.do";
    /*验证码*/
    public String smsCodeGetUrl = "https://coupon.example/sms/getSmsCode.do";
    /*店铺券领取成功记录*/
    public String groupSendCouponRecordUrl = "https://group.example/yxgroup-web/group/successReceiveShopCoupon.do";
    /*群公告跳转地址*/
    public String groupNoticeJumpIP = "https://shop.example/";
    /*群抽奖列表与详情页*/
    public String groupGameRaffleList = "https://game.example/sngame/groupchatdraw/mydrawlist.html";
    /**
     * The list page and this detail page share the same directory and differ only in file name.
     */
    public String groupGameRaffleDetail = "https://game.example/sngame/groupchatdraw/taskList.html";
    public String receiveGroupCoupon = "https://group.example/yxgroup-web/group/receiveGroupCoupon.do";
    /*进群有礼详情*/
    public String enterGroupWithGiftDetailUrl = "https://vip.example/m/toMyCloudDiamond.do";
    //富文本页面
    public String newRichTextUrl = "https://res.example/project/yunxin/x/richText.html";

    //群直播
    private String queryLiveTabUrl = "https://group.example/yxgroup-web/group/v1/queryLiveInfo.do";
    //群活动
    private String groupCardMessageUrl = "https://group.example/yxgroup-web/group/v1/queryGroupActivity.do";
    //分享卡片
    private String shareCardMsgUrl = "https://group.example/yxgroup-web/group/v1/shareProduct.do";
    //用户可分享的群
    private String queryShareGroupUrl = "https://group.example/yxgroup-web/group/v1/queryUserShareGroup.do";
    //群标签页信息
    private String queryLotteryInfoUrl = "https://group.example/yxgroup-web/group/v1/queryGroupTab.do";
    //用户首次发言
    private String raffleUserFirstSpeakUrl = "https://group.example/yxgroup-web/group/v1/setUserFirstSpeak.do";
    //管理员会话列表
    private String mInventoryUrl = "https://group.example/yxgroup-web/contacts/queryAdminConversations.do";
    //按类型查询活动信息
    private String mProductEventUrl = "https://group.example/yxgroup-web/group/v1/queryActivityInfosByType.do";

    /**
     * Returns whatever the env field holds, which may be null because this class never sets it.
     */
    public Env getEnv() {
        return env;
    }

    public String getChatTimelyOnLineUploadImgUrl() {
        return chatTimelyOnLineUploadImgUrl;
    }

    /**
     * Reads chatTimeluOnlineUploadMediaUrl, the field whose name differs from the getter's.
     */
    public String getChatTimelyOnLineUploadMediaUrl() {
        return chatTimeluOnlineUploadMediaUrl;
    }


    public String getChatTimelyYunXinAuth() {
        return chatTimelyYunXinAuth;
    }

    /**
     * An instance method that returns the shared static host. The value can differ between two
     * calls if the static field is reassigned in between.
     */
    public String getChatTimelyConnectHost() {
        return chatTimelyConnectHost;
    }

    /**
     * Returns the shared static port, so it is the same for every instance.
     */
    public int getChatTimelyConnectPort() {
        return chatTimelyConnectPort;
    }

    /**
     * Returns the shared static alternate port. It is read independently of
     * getChatTimelyConnectPort().
     */
    public int getChatTimelyConnectPortBak() {
        return chatTimelyConnectPortBak;
    }

    public String getChatTimelyYunXinChannelInfoQueryUrl() {
        return chatTimelyYunXinChannelInfoQueryUrl;
    }

    public String getChatTimelyYunXinNewChannelInfoQueryUrl() {
        return chatTimelyYunXinNewChannelInfoQueryUrl;
    }

    public String getChatTimelyYunXinSuperBusinessListQueryUrl() {
        return chatTimelyYunXinSuperBusinessListQueryUrl;
    }

    public String getChatTimelyYunXinBusinessListQueryUrl() {
        return chatTimelyYunXinBusinessListQueryUrl;
    }

    public String getChatTimelyYunXinRobotOrderListQueryUrl() {
        return chatTimelyYunXinRobotOrderListQueryUrl;
    }

    public String getChatTimelyYunXinSxyProductListQueryUrl() {
        return chatTimelyYunXinSxyProductListQueryUrl;
    }

    public String getChatTimelyYunXinQueryOrderInfoUrl() {
        return chatTimelyYunXinQueryOrderInfoUrl;
    }

    public String getChatTimelyYunXinRobotCommandQueryUrl() {
        return chatTimelyYunXinRobotCommandQueryUrl;
    }

    public String getChatTimelyYunXinChannelAndCustomerInfoQueryUrl() {
        return chatTimelyYunXinChannelAndCustomerInfoQueryUrl;
    }

    public String getChatTimelyYunXinChatGetBackLabelListUrl() {
        return chatTimelyYunXinChatGetBackLabelListUrl;
    }

    public String getChatTimelyYunXinChatGetShopLabelListUrl() {
        return chatTimelyYunXinChatGetShopLabelListUrl;
    }

    public String getChatTimelyYunXinChatLabelQueryUrl() {
        return chatTimelyYunXinChatLabelQueryUrl;
    }

    public String getChatTimelyYunXinSubscriptionListQueryUrl() {
        return chatTimelyYunXinSubscriptionListQueryUrl;
    }

    public String getChatTimelyYunXinCustomerCloseChatQueryUrl() {
        return chatTimelyYunXinCustomerCloseChatQueryUrl;
    }

    public String getChatTimelyYunXinTransferChatByChannelUrl() {
        return chatTimelyYunXinTransferChatByChannelUrl;
    }

    public String getChatTimelyYunXinAppToQueueUrl() {
        return chatTimelyYunXinAppToQueueUrl;
    }

    public String getChatTimelyYunXinEvaluationUrl() {
        return chatTimelyYunXinEvaluationUrl;
    }

    public String getChatTimelyYunXinExistCustomerManagerUrl() {
        return chatTimelyYunXinExistCustomerManagerUrl;
    }

    public String getChatTimelyYunXinBindCustomerManagerUrl() {
        return chatTimelyYunXinBindCustomerManagerUrl;
    }

    /**
     * The method name says BusyTemplateManager, but the field it returns is
     * chatTimelyYunXinBusyTemplateUrl.
     */
    public String getChatTimelyYunXinBusyTemplateManagerUrl() {
        return chatTimelyYunXinBusyTemplateUrl;
    }


    public String getChatTimelyYunXinRobotGuidanceUrl() {
        return chatTimelyYunXinRobotGuidanceUrl;
    }

    public String getGroupManagerInfoUrl() {
        return groupManagerInfoUrl;
    }

    public String getQueryGroupMembersUrl() {
        return queryGroupMembersUrl;
    }

    public String getModifyUserNickNameInGroupUrl() {
        return modifyUserNickNameInGroupUrl;
    }

    public String getModifyGroupWelcomeUrl() {
        return modifyGroupWelcomeUrl;
    }

    public String getModifyGroupDisturbUrl() {
        return modifyGroupDisturbUrl;
    }

    public String getQuitGroupByAdminUrl() {
        return quitGroupByAdminUrl;
    }

    public String getForbiddenTalkUserUrl() {
        return forbiddenTalkUserUrl;
    }

    public String getForbiddenTalkGroupUrl() {
        return forbiddenTalkGroupUrl;
    }

    public String getModifyGroupNoticeUrl() {
        return modifyGroupNoticeUrl;
    }

    /**
     * The lowercase "c" after "get" is part of the method name, so callers must use this exact
     * spelling.
     */
    public String getcheckGroupMemberUpdateUrl() {
        return checkGroupMemberUpdateUrl;
    }

    public String getGroupSwitchUrl() {
        return groupSwitchUrl;
    }

    public String getQuitGroupUrl() {
        return quitGroupUrl;
    }


    public String getChatTimelyYunXinAppToOffQueueUrl() {
        return chatTimelyYunXinAppToOffQueueUrl;
    }

    public String getChatTimelyYunXinGetPushCategoryInfoUrl() {
        return chatTimelyYunXinGetPushCategoryInfoUrl;
    }

    public String getChatTimelyYunXinRobot() {
        return chatTimelyYunXinRobot;
    }

    public String getChatTimelyYunXinRobotToServerRecord() {
        return chatTimelyYunXinRobotToServerRecord;
    }

    public String getChatTimelyYunXinCustomerHeadImagPrefixUrl() {
        return chatTimelyYunXinCustomerHeadImagPrefixUrl;
    }

    public String getChatTimelyYunXinCustomerIsBlack() {
        return chatTimelyYunXinCustomerIsBlack;
    }

    public String getChatTimelyYunXinRobotProductIconUrl() {
        return chatTimelyYunXinRobotProductIconUrl;
    }

    /**
     * The method name starts with lowercase "getchat". Callers must match that spelling exactly.
     */
    public String getchatTimelyYunXinUploadConnectionLogUrl() {
        return chatTimelyYunXinUploadConnectionLogUrl;
    }

    public String getChatTimelyOnlineQueryCrmOrderListUrlOld() {
        return chatTimelyOnlineQueryCrmOrderListUrlOld;
    }

    public String getChatTimelyOnlineQueryCrmOrderListUrl() {
        return chatTimelyOnlineQueryCrmOrderListUrl;
    }

    public String getChatTimelyOnlineQueryCrmOrderDetailUrl() {
        return chatTimelyOnlineQueryCrmOrderDetailUrl;
    }

    public String getChatTimelyOnlineSyncContactUrl() {
        return chatTimelyOnlineSyncContactUrl;
    }

    public String getChatTimelyYunXinCustIconUrl() {
        return chatTimelyYunXinCustIconUrl;
    }

    public String getChatTimelyYunXinAddUserToContactUrl() {
        return chatTimelyYunXinAddUserToContactUrl;
    }

    public String getChatTimelyYunXinCmpSubmitUrl() {
        return chatTimelyYunXinCmpSubmitUrl;
    }

    public String getChatTimelyYunXinGetCmpTypeListUrl() {
        return chatTimelyYunXinGetCmpTypeListUrl;
    }

    public String getChatTimelyYunXinQueryContactInfoUrl() {
        return chatTimelyYunXinQueryContactInfoUrl;
    }

}
