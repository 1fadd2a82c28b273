package com.mivaro.mobile.yunxin.ui.config;

/**
 * Holds the endpoint addresses and connection hosts for the chat client. Static fields are shared
 * across the process, instance fields belong to each object, and the public ones are not final, so
 * any code may overwrite them at run time.
 */
public class YunxinEnvConfig {


    /**
     * Names the deployment environments; each constant keeps a lower-case key that getString()
     * returns unchanged.
     */
    public enum Env {
        SIT("sit"),
        PRE("pre"),
        PREXG("prexg"),
        PRD("prd");

        /**
         * Set only by the constructor; no method in the enum changes it afterwards.
         */
        private String env;

        Env(String env) {
            this.env = env;
        }

        @Override
        public String toString() {

            // Returns a prefixed label with a full-width colon, such as "environment：prd" for PRD,
            // so it is for display only; code that needs the bare value must call getString().
            return "environment：" + env;
        }

        /**
         * Gives the raw value passed to the constructor, e.g. "pre" for PRE, with no prefix added.
         */
        public String getString() {
            return env;
        }

    }

    /**
     * Static and protected, so one slot is shared by every caller and can be reached from
     * subclasses and the package; nothing in this class assigns it.
     */
    protected static YunxinEnvConfig instance;
    private Env env;

    private String chatTimelyOnlineUrl = "https://chat.example/yunxin-web/visitor/chat";
    private String chatTimelyOnlinePersisConnUrl = "https://msg.example/yunxinmsg-web/comet.do";
    private String chatTimelyOnlinGetMsgUrl = "https://msg.example/yunxinmsg-web/msg/msg.do";
    private String chatTimelyOnlinSendMsgUrl = "https://msg.example/yunxinmsg-web/msg/send.do";
    private String chatTimelyOnLineUploadImgUrl = "https://chat.example/yunxin-web/file/mupload.do";
    private String chatTimeluOnlineUploadMediaUrl = "https://chat.example/yunxin-web/file/appUpload.do";
    private String chatTimelyOnLineShowOldOrNewCustomUrl = "https://chat.example/switch.do";
    private String chatTimelyYunXinAuth = "https://auth.example/yunxinauth-web/pptl/mobileLogin.do";
    private String chatTimelyYunXinContactSyncUrl = "https://chat-b.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
    private String chatTimelyYunXinChannelInfoQueryUrl = "https://chat.example/getChannelInfo.do";
    private String chatTimelyYunXinNewChannelInfoQueryUrl = "https://dcc.example/yxdcc-web/getChannelInfo.do";
    /**
     * Same final path segment as chatTimelyYunXinChannelAndCustomerInfoQueryUrl but without the
     * "/yunxin-web" context, so the two reach different paths on the same host.
     */
    private String chatTimelyYunXinChannelInfoQueryUrlByID = "https://chat.example/getChannelAndUserInfo.do";
    private String chatTimelyYunXinBusinessListQueryUrl = "https://chat.example/yunxin-web/mobile/getBusinessList.do";
    private String chatTimelyYunXinRobotOrderListQueryUrl = "https://chat.example/yunxin-web/robotGuidance/getOrderPageBean.do";
    private String chatTimelyYunXinSxyProductListQueryUrl = "https://chat.example/yunxin-web/robotGuidance/productList.do";
    private String chatTimelyYunXinQueryOrderInfoUrl = "https://chat-b.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";
    private String chatTimelyYunXinRobotCommandQueryUrl = "https://chat.example/yunxin-web/robotGuidance/robotCommand.do";
    private String chatTimelyYunXinCustomerInfoQueryUrl = "https://chat.example/chat/getCustomerInfo.do";
    public String chatTimelyYunXinChatGetBackLabelListUrl = "https://chat.example/yunxin-web/robotGuidance/getBackLabelList.do";
    public String chatTimelyYunXinChatGetShopLabelListUrl = "https://chat.example/yunxin-web/robotGuidance/getShopLabelList.do";
    private String chatTimelyYunXinChatLabelQueryUrl = "https://chat.example/yunxin-web/robotGuidance/labelInfo.do";
    private String chatTimelyYunXinSubscriptionListQueryUrl = "https://push.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
    private String chatTimelyYunXinCustomerCloseChatQueryUrl = "https://chat-b.example/yunxinbusi-service-web/custCloseChat.do";
    private String chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://chat.example/yunxin-web/getChannelAndUserInfo.do";
    /**
     * Same address as chatTimelyYunXinEvaluationUrl; each field is assigned on its own, so
     * changing one does not carry over to the other.
     */
    private String chatTimelyYunXinCSStatusQueryUrl = "https://chat.example/visitor/chat";
    private String chatTimelyYunXinAppToQueueUrl = "https://chat.example/yunxin-web/chat/appToQueue.do";
    private String chatTimelyYunXinIsAppAvailableUrl = "https://chat.example/chat/isAppAvailable.do";
    private String chatTimelyYunXinExistCustomerManagerUrl = "https://chat.example/yunxin-web/app/queryCustomerManagerNew.do";
    private String chatTimelyYunXinBindCustomerManagerUrl = "https://chat.example/yunxin-web/app/setCustomerManagerNew.do";
    private String chatTimelyYunXinBusyTemplateUrl = "https://chat.example/yunxin-web/app/queryBusyTemplate.do";
    private String chatTimelyYunXinEvaluationUrl = "https://chat.example/visitor/chat";
    private String chatTimelyYunXinRobotGuidanceUrl = "https://chat.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";
    private String groupManagerInfoUrl = "https://group.example/yxgroup-web/group/queryGroupInfo.do";
    private String queryGroupMembersUrl = "https://group.example/yxgroup-web/group/queryGroupMembers.do";
    private String modifyUserNickNameInGroupUrl = "https://group.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
    private String modifyGroupWelcomeUrl = "https://group.example/yxgroup-web/group/modifyGroupWelcome.do";
    private String modifyGroupDisturbUrl = "https://group.example/yxgroup-web/group/modifyGroupDisturb.do";
    private String quitGroupByAdminUrl = "https://group.example/yxgroup-web/group/quitGroupByAdmin.do";
    private String forbiddenTalkUserUrl = "https://group.example/yxgroup-web/group/forbiddenTalkUser.do";
    private String forbiddenTalkGroupUrl = "https://group.example/yxgroup-web/group/forbiddenTalkGroup.do";
    private String modifyGroupNoticeUrl = "https://group.example/yxgroup-web/group/modifyGroupNotice.do";
    private String checkGroupMemberUpdateUrl = "https://group.example/yxgroup-web/group/updateGroupMemberUserInfo.do";
    private String groupSwitchUrl = "https://group.example/yxgroup-web/group/getGroupSwitch.do";
    private String quitGroupUrl = "https://group.example/yxgroup-web/group/quitGroup.do";
    private String chatTimelyYunXinAppToOffQueueUrl = "https://chat.example/yunxin-web/chat/appToOffQueue.do";
    private String chatTimelyYunXinGetPushCategoryInfoUrl = "https://push.example/pess-web/catalog/v1/getCategoryInfo.do";
    private String chatTimelyYunXinRobot = "https://chat.example/robot/appAskRobot.do";
    private String chatTimelyYunXinRobotToServerRecord = "https://chat.example/mobile/appIncr.do";
    /**
     * Same text as yunXinImageViewUrl, but the two are separate fields, one per instance and one
     * static, so editing one leaves the other unchanged.
     */
    private String chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://img.example/uimg/yunxin/yunxinImg/";
    private String chatTimelyYunXinCustomerIsBlack = "https://chat.example/mobile/getCustIsBlack.do";
    /**
     * No trailing slash here, whereas chatTimelyYunXinCustomerHeadImagPrefixUrl ends with one;
     * code that joins paths onto both prefixes cannot treat them the same way.
     */
    private String chatTimelyYunXinRobotProductIconUrl = "https://img.example/b2c/catentries";
    private String chatTimelyYunXinUploadConnectionLogUrl = "https://chat-b.example/yunxinbusi-service-web/log/mobiExpLog.do";

    /**
     * Hosts and addresses here carry no scheme or port; the port is held apart in
     * chatTimelyConnectPort or chatTimelyConnectPortBak. These fields are public, static and not
     * final, so a reassignment anywhere is seen by every caller in the process.
     */
    public static String chatTimelyConnectHost = "connect.example";//正式环境
    public static String chatTimelyConnectHostBak1 = "connect-bak.example";//正式环境-备份域名
    public static String chatTimelyConnectHostBak2 = "203.0.113.1";//正式环境-备用ip
    public static String chatTimelyConnectHostBak3 = "203.0.113.2";
    public static String chatTimelyConnectHostBak4 = "203.0.113.3";
    public static int chatTimelyConnectPort = 80;
    public static int chatTimelyConnectPortBak = 6700;//备用端口



    private static String yunXinImageViewUrl = "https://img.example/uimg/yunxin/yunxinImg/";

    /**
     * Public static, unlike most addresses nearby, so it can be read without an instance; the
     * download address below is the same.
     */
    public static String chatTimelyYunTaiGetUploadAuthUrl = "https://chat-b.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";//初始化sdk和获取上传图片轮询地址
    public static String chatTimelyYunTaiGetDownloadInfoUrl = "https://chat-b.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";//获取图片下载轮询服务器地址

    private static String chatTimelyYunXinAllMsgQueryUrl = "https://push.example/pess-web/subscribe/v1/getFeedAllMessage.do";
    private static String chatTimelyYunXinFollowsQueryUrl = "https://push.example/pess-web/subscribe/v1/getCustNoFollows.do";//查询底部导航的订阅号订阅信息
    private static String chatTimelyYunXinGetAllSwitchUrl = "https://push.example/pess-web/catalog/v1/getAllSwitch.do";
    private static String chatTimelyYunXinMyGroupListQueryUrl = "https://push.example/pess-web/group/v1/getCustNoGroupsPage.do";
    private static String chatTimelyYunXinGetFloorUrl = "https://push.example/pess-web/subscribe/v1/getFloorInfo.do";

    /**
     * Unlike yunXinImageViewUrl, this prefix has no trailing slash, so a file name needs a "/" of
     * its own: appending "a.png" here gives ".../yunxinImga.png" rather than
     * ".../yunxinImg/a.png".
     */
    private static String yxFestivalBgRes = "https://img.example/uimg/yunxin/yunxinImg";

    public String chatTimelyYunXinAddToken = "";
    private String chatTimelyYunXinTransferChatByChannelUrl = "https://chat-b.example/yunxinbusi-service-web/business/transferChatByChannel.do"; //新转接

    private static String uringLogisticsUrl    = "https://aftersale.example/assss-web/robotService/uringLogistics.do"; //查物流地址
    private static String feedbackUploadImageUrl = "https://feedback.example/web/img/uploadImg.do"; //意见反馈图片上传
    private static String feedbackTypeListUrl    = "https://feedback.example/problem/problemInfo/getDropDownBox.do"; //意见反馈类型获取
    private static String feedbackSubmitUrl      = "https://feedback.example/problem/problemInfo/save.do"; //意见反馈提交
    private static String feedbackListUrl        = "https://feedback.example/problem/problemInfo/list.do"; //问题反馈列表
    /**
     * This address carries a "#" fragment, so a query string appended after it lands in the
     * fragment, which browsers keep on the client and never send to the server; parameters have to
     * go before the "#".
     */
    private static String feedbackGoodAdviceUrl  = "https://feedback.example/h5/index.html#/goodAdvice"; //好建议列表
    //天天提分机器人（走查物流）
    private static String ajaxCreateDuplicatTask = "https://aftersale.example/assss-web/robot/ajaxCreateDuplicatTask.do";
    //撤销订单
    private static String cancelOrderSubmitUrl = "https://aftersale.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";

    /**
     * Kept alongside chatTimelyOnlineQueryCrmOrderListUrl, which points at a different host; both
     * are public, so removing either breaks any code still reading it.
     */
    public String chatTimelyOnlineQueryCrmOrderListUrlOld = "https://order.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
    public String chatTimelyOnlineQueryCrmOrderListUrl = "https://chat.example/yunxin-web/getOrderInfo/appOrderInfoList.do";    //订单列表地址
    public String chatTimelyOnlineQueryCrmOrderDetailUrl = "https://chat.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do"; //订单详情地址

    public String chatTimelyOnlineSyncContactUrl = "https://contacts.example/userContacts/getUserContactByCust.do";    //联系人同步

    public String chatTimelyYunXinCustIconUrl = "https://img.example/uimg/cmf/cust_headpic/"; //头像前缀
    public String chatTimelyYunXinAddUserToContactUrl = "https://contacts.example/userContacts/addUserToContact.do";
    public String chatTimelyYunXinCmpSubmitUrl = "https://chat-b.example/yunxinbusi-service-web/complaint/submitCmp.do";
    public String chatTimelyYunXinGetCmpTypeListUrl = "https://chat-b.example/yunxinbusi-service-web/complaint/typeList.do";
    public String chatTimelyYunXinQueryContactInfoUrl = "https://chat-b.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
    public String chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://chat-b.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";
    public String chatTimelyYunXinUpdateContactRemarksUrl = "https://contacts.example/userContacts/updateContactInfo.do";
    public String chatTimelyYunXinUpdateContactMuteUrl = "https://contacts.example/userContacts/editUserContactTip.do";
    public String chatTimelyYunXinUpdateUserToContactUrl = "https://contacts.example/userContacts/updateUserToContact.do";


    private String chatTimelyYunXinDeleteContactUrl = "https://contacts.example/userContacts/updateContactByCust.do";

    private String chatTimelyYunXinGeneralPushMessageUrl = "https://msg.example/yunxinmsg-web/msg/generalPushV2Message.do";
    private String chatTimelyYunXinExistsContactUrl = "https://contacts.example/userContacts/existsContacts.do"; //判断是否存在好友关系


    private static String commoditySecuritiesUrl = "https://chat.example/yunxin-web/securities/getCommodityStock.do"; //货源证券——商品大宗原卖
    private static String individualSecuritiesUrl = "https://chat.example/yunxin-web/securities/getIndividualSecurities.do"; //货源证券——商品作者个人发布
    public String chatTimelyYunXinStartUpUrl = "https://gather.example/device/startup.do";
    public String chatDeviceInfoStartUpUrl = "https://gather.example/gather/device/startup.do"; //设备信息收集新接口
    //更新群组名称
    public String chatTimelyYunXinUpdateChatRoomNameUrl = "https://contacts.example/userChatRoom/editChatRoomName.do";
    //更新群组公告
    public String chatTimelyYunXinUpdateChatRoomNoticeUrl = "https://contacts.example/userChatRoom/editChatRoomNotice.do";
    //群内修改备注
    public String chatTimelyYunXinUpdateChatRoomUserRemarkUrl = "https://contacts.example/userChatRoom/editChatRoomUserRemark.do";
    //转让群管理员
    public String chatTimelyYunXinTranChatRoomManagerUrl = "https://contacts.example/userChatRoom/tranChatRoomManager.do";
    //创建群组
    public String chatCreateGroupUrl = "https://contacts.example/userChatRoom/addChatRoomByCust.do";
    //获取用户频道
    public String chatTimelyYunXinSyncUserChatRoomUrl = "https://contacts.example/userChatRoom/getUserChatRoomByCust.do";
    //获取所有群组成员
    public String chatTimelyYunXinGetUserChatRoomUrl = "https://contacts.example/userChatRoom/getChatRoomInfoUsers.do";
    //获取群组信息
    public String chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl = "https://contacts.example/chatRoom/chatRoomList.do";
    //解散群组
    public String chatTimelyYunXinDeleteChatRoomUrl = "https://contacts.example/userChatRoom/deleteChatRoom.do";
    //离开群聊
    public String chatTimelyYunXinAutoExitChatRoomUrl = "https://contacts.example/userChatRoom/autoExitChatRoom.do";
    //添加群成员
    public String chatTimelyYunXinAddChatRoomUserUrl = "https://contacts.example/userChatRoom/invitedChatRoomUserByCust.do";
    //踢出群成员
    public String chatTimelyYunXinRemoveChatRoomUserUrl = "https://contacts.example/userChatRoom/removeChatRoomUser.do";
    //同意加群
    public String chatTimelyYunXinAgreeToChatRoomUrl = "https://contacts.example/userChatRoom/agreeToChatRoom.do";
    public String chatTimelyYunXinUnDoChatRoomUserUrl = "https://contacts.example/userChatRoom/unDoChatRoomUser.do";

    public String chatTimelyYunXinMuteChatRoomUrl = "https://contacts.example/userChatRoom/editChatRoomTip.do";//设置群消息接收屏蔽设置
    public String chatTimelyYunXinGenerateGroupQRCodeUrl = "https://contacts.example/userChatRoom/refreshChatRoomQr.do";
    public String chatTimelyYunXinScanGroupQRCodeUrl = "https://contacts.example/userChatRoom/scanQrChatRoomUser.do";
    //群生成新签名接口
    public String chatTimelyYunXinGenerateGroupNewsignUrl  = "https://sign.example/sign-web/m/newsign/to/index.do";
    //增量刷新
    public String chatTimelyYunXingetReadMsgVerUrl  = "https://msg.example/yunxinmsg-web/msg/getReadMsgVer.do";
    public String chatTimelyYunXinGetMyInfoUrl  = "https://contacts.example/userInfo/getMyInfo.do";
    public String chatTimelyYunXinGetInfoByParUrl  = "https://chat-b.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
    public String chatTimelyYunXinUpLoadUserPic  = "https://contacts.example/userInfo/upLoadUserPic.do";
    public String chatTimelyYunXinEditUserInfo  = "https://contacts.example/userInfo/editUserInfo.do";
    public String chatTimelyYunXinGetChatRoomInfoByVersionsUrl  = "https://contacts.example/chatRoom/getChatRoomInfoByVersions.do";
    public String chatTimelyYunXinUserInfoEncryptUrl  = "https://contacts.example/chatRoom/encrypt.do";
    public String chatTimelyYunXinExitRoomUrl  = "https://contacts.example/chatRoom/exitRoom.do";
    //查看小节点的存活用户
    public String existShortRoomByRangeUrl  = "https://contacts.example/chatRoom/existShortRoomByRange.do";
    //小节点退群
    public String exitShortRoomByRangeUrl  = "https://contacts.example/chatRoom/exitShortRoomByRange.do";
    //小节点进群
    public String accessRoomByRangeUrl  = "https://contacts.example/chatRoom/accessShortRoomByRange.do";
    /**
     * Holds a bare digit string with no scheme or host, so it cannot be requested as an address as
     * it stands.
     */
    public String merchantNoUrl = "70155791";
    public String chatTimelyYunXinLogoutUrl = "https://auth.example/yunxinauth-web/mobiLoginOut.do"; //注销
    public String chatTimelyYunXinAppToOfflineUrl = "https://chat.example/chat/turn.do";

    public String chatTimelyYunXinQuitLineUpUrl = "https://chat.example/chat/quit.do"; // 退出队列
    /**
     * The feed addresses from here on end in ".htm" rather than ".do" like most others in this
     * class; code that builds or matches addresses by suffix has to allow for both.
     */
    public String chatTimelyYunXinFollowSubscriptionUrl = "https://feed.example/yxfeed-web/v1/feed/follow.htm"; // 关注订阅号
    public String sessionAnnouncementUrl = "https://push.example/pess-web/app/v1/getMsgAnnc.do";   // 获取推送会话公告
    public String postInvalidDevicePushTokenUrl = "https://gather.example/gather/device/removeDeviceV1.do";//设备信息统计 pushToken 失效
    public String chatTimelyYunXinUnFollowSubscriptionUrl = "https://feed.example/yxfeed-web/v1/feed/unfollow.htm"; // 取消关注订阅号
    public String chatTimelyYunXinQueryHasFollowSubscriptionUrl = "https://feed.example/yxfeed-web/v1/feed/user/categories.htm"; //查询已经关注的订阅号
    public String chatTimelyYunXinQueryRecommendSubscriptionUrl = "https://feed.example/yxfeed-web/v1/feed/recommend/categories.htm"; // 查询推荐订阅号
    public String chatTimelyYunXinQuerySubscriptionInfoUrl = "https://feed.example/yxfeed-web/v1/feed/categoryInfo.htm"; // 查询订阅号信息

    public String chatTimelyYunXinQuerySubscriptionHistoryMsgUrl = "https://feed.example/yxfeed-web/v1/feed/category/messages.htm"; //  查询订阅号历史信息
    public String chatTimelyYunXinQueryFirstSubscriptionMsgUrl = "https://feed.example/yxfeed-web/v1/feed/category/first/messages.htm";   // 查询订阅号首条推送信息

    //猜你喜欢(宝贝推荐)
    public String chatTimelyYunXinGetRecommendUrl = "https://chat.example/yunxin-web/rest/app/single/getRecommend.do";

    //红包发送地址
    public String chatTimelyYunXinSendRedPacketUrl = "https://mobile.example/chatPut.html";
    //红包雨地址
    private static String redPacketRainUrl = "https://group.example/yxgroup-web/front/index.html";
    //访问品牌专区地址
    private static String brandGoSelectPageUrl = "https://shop.example/brdIndex/";
    //访问频道查询渠道信息地址
    private static String findChannelUrl = "https://chat.example/rest/app/channel/findChannel.do";
    //超级售后获取商品列表
    private String chatTimelyYunXinSuperBusinessListQueryUrl = "https://chat.example/superAfterSalesChannel.do";
    //顾问式商品投影列表
    public String chatTimelyYunXinCommodityProjectionUrl = "https://chat.example/projection/getCommodityProjection.do";
    private static String cardConfirmUrl = "https://chat.example/yunxin-web/delayedDeliveryApp/cardConfirm.do";

    //新屏蔽设置url
    private String chatTimelyYunXinConfigPushUrl = "https://push.example/pess-web/catalog/v1/categoryConfig.do";
    //新屏蔽设置夜间不接受消息设置时间
    private String chatTimelyYunXinSetNightDisturbTimeUrl = "https://push.example/pess-web/catalog/v1/setNotDisturb.do";
    //取消订阅
    private static String cancelSubscribeUrl = "https://push.example/pess-web/feed/v1/cancelFeedFollow.do";
    public String chatTimelyYunXinGetVideoChannelUrl = "https://chat-b.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
    public String chatTimelyYunXinCloseVideoChannelUrl = "https://chat-b.example/yunxinbusi-service-web/closeVideoChat.do";
    public String chatTimelyYunXinGetStoreContactInfoUrl = "https://chat-b.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

    //前置渠道导航接口地址
    public String chatTimelyYunXinChannelNaviQueryUrl = "https://chat.example/mobile/getNavServers.do";
    public String chatTimelyYunXinGetChannelNavUrl = "https://chat.example/mobile/getNavChannelList.do";
    public String chatTimelyYunXinGetNewChannelNavUrl = "https://chat.example/yunxin-web/mobile/getTemporaryNavPage.do";


}
