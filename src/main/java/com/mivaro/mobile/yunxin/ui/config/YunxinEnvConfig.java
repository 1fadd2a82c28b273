/*
 * Keeps the chat client's endpoint addresses as mutable String fields, some per instance and some
 * static, with the field initializers as defaults and many of them read through plain getters.
 * setServiceEnv is the entry point: setUrlEnv and setChatUrlEnv overwrite the fields with the
 * values for the chosen Env, YunxinChannelConfig.init receives the same Env, and a forced
 * pointAtBackend runs last. pointAtBackend walks the declared String fields by reflection and,
 * when a back end is set, turns each scheme-form address into back end, slash, host and path,
 * remembering that prefix in a static field so a later walk swaps it instead of stacking it. It
 * also reads the mivaro.chat system property as host:port and, when that differs from the current
 * connect settings, points every connect host and both ports at it and re-runs
 * AddressManager.init. Static fields are one copy for the process, so setServiceEnv on any
 * instance changes them for every reader.
 */
package com.mivaro.mobile.yunxin.ui.config;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.network.socket.core.AddressManager;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Values are ordinary mutable fields rather than constants: setUrlEnv, setChatUrlEnv and
 * pointAtBackend assign them in place, so a reader sees whatever the last of those calls left.
 * Instance fields belong to the object setServiceEnv ran on. Static fields exist once, so two
 * instances set to different Env values still share them and the later call wins.
 */
public class YunxinEnvConfig {


    /**
     * Selects one of four value sets in setUrlEnv and setChatUrlEnv. Both compare with equals
     * called on the passed value, so reaching those comparisons with null throws
     * NullPointerException. Each constant carries a short lower-case tag, for example PREXG
     * carries "prexg".
     */
    public enum Env {
        SIT("sit"),
        PRE("pre"),
        PREXG("prexg"),
        PRD("prd");

        /**
         * The lower-case tag. Only the constructor writes it and no setter exists, so it stays
         * fixed for the constant's lifetime even though the field is not final.
         */
        private String env;

        /**
         * Runs once per constant during enum initialisation, with the tag listed next to that
         * constant.
         */
        Env(String env) {
            this.env = env;
        }

        @Override
        public String toString() {

            return "environment：" + env;
        }

        /**
         * Returns the bare tag with nothing prepended, e.g. "sit" for SIT and "prd" for PRD.
         */
        public String getString() {
            return env;
        }

    }

    /**
     * A static slot of this type, reachable from subclasses and the package. Its type is not
     * String, so pointAtBackend's reflective walk passes over it.
     */
    protected static YunxinEnvConfig instance;
    /**
     * The Env most recently passed to setUrlEnv. setUrlEnv stores it before its branches run, so
     * getEnv returns null until that body has run once. Being an Env rather than a String, it is
     * skipped by the reflective walk.
     */
    private Env env;

    /**
     * These initializers are what a caller sees before setServiceEnv runs. Each setUrlEnv branch
     * overwrites the fields it names; a field a branch does not name keeps its current value,
     * whether that is the initializer or one left by an earlier call, including an earlier
     * pointAtBackend rewrite.
     */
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
    private String chatTimelyYunXinChannelInfoQueryUrlByID = "https://chat.example/getChannelAndUserInfo.do";
    private String chatTimelyYunXinBusinessListQueryUrl = "https://chat.example/yunxin-web/mobile/getBusinessList.do";
    private String chatTimelyYunXinRobotOrderListQueryUrl = "https://chat.example/yunxin-web/robotGuidance/getOrderPageBean.do";
    private String chatTimelyYunXinSxyProductListQueryUrl = "https://chat.example/yunxin-web/robotGuidance/productList.do";
    private String chatTimelyYunXinQueryOrderInfoUrl = "https://chat-b.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";
    private String chatTimelyYunXinRobotCommandQueryUrl = "https://chat.example/yunxin-web/robotGuidance/robotCommand.do";
    private String chatTimelyYunXinCustomerInfoQueryUrl = "https://chat.example/chat/getCustomerInfo.do";
    /**
     * Public and not final, so callers may read or assign it directly as well as through its
     * getter. Both routes see the same field, and a direct assignment made before setServiceEnv is
     * replaced when setUrlEnv writes the environment's value.
     */
    public String chatTimelyYunXinChatGetBackLabelListUrl = "https://chat.example/yunxin-web/robotGuidance/getBackLabelList.do";
    public String chatTimelyYunXinChatGetShopLabelListUrl = "https://chat.example/yunxin-web/robotGuidance/getShopLabelList.do";
    private String chatTimelyYunXinChatLabelQueryUrl = "https://chat.example/yunxin-web/robotGuidance/labelInfo.do";
    private String chatTimelyYunXinSubscriptionListQueryUrl = "https://push.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
    private String chatTimelyYunXinCustomerCloseChatQueryUrl = "https://chat-b.example/yunxinbusi-service-web/custCloseChat.do";
    private String chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://chat.example/yunxin-web/getChannelAndUserInfo.do";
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
     * A prefix rather than a full endpoint: it ends in a slash so a name can be appended. A
     * pointAtBackend rewrite keeps the trailing slash, because only the part before the host is
     * replaced.
     */
    private String chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://img.example/uimg/yunxin/yunxinImg/";
    private String chatTimelyYunXinCustomerIsBlack = "https://chat.example/mobile/getCustIsBlack.do";
    private String chatTimelyYunXinRobotProductIconUrl = "https://img.example/b2c/catentries";
    private String chatTimelyYunXinUploadConnectionLogUrl = "https://chat-b.example/yunxinbusi-service-web/log/mobiExpLog.do";

    /**
     * The long-connection host and its alternatives carry no scheme, so pointAtBackend's "://"
     * test skips them. They change only in setUrlEnv and in pointAtBackend's mivaro.chat block,
     * which puts one host into all five. Being public static, they can also be read directly by
     * other classes.
     */
    public static String chatTimelyConnectHost = "connect.example";//正式环境
    public static String chatTimelyConnectHostBak1 = "connect-bak.example";//正式环境-备份域名
    /**
     * setUrlEnv writes these same three literal backup values again for SIT, PRE and PRD; for
     * PREXG it writes the primary host name into all four backup slots instead.
     */
    public static String chatTimelyConnectHostBak2 = "203.0.113.1";//正式环境-备用ip
    public static String chatTimelyConnectHostBak3 = "203.0.113.2";
    public static String chatTimelyConnectHostBak4 = "203.0.113.3";
    /**
     * Primary and backup ports are ints, so the reflective walk ignores them. Each of the four
     * setUrlEnv branches writes back the same two numbers as these initializers, and only the
     * mivaro.chat override changes them, setting both to one port.
     */
    public static int chatTimelyConnectPort = 80;
    public static int chatTimelyConnectPortBak = 6700;//备用端口



    /**
     * Private static with a static getter, so callers can read it without an instance. setUrlEnv,
     * an instance method, still writes it, so what a static caller sees depends on whichever
     * instance last ran setServiceEnv.
     */
    private static String yunXinImageViewUrl = "https://img.example/uimg/yunxin/yunxinImg/";

    /**
     * Public static, but read through instance getters whose names do not follow the field names:
     * getChatUploadAuthUrl returns this one and getChatDownloadInfoUrl the next. A rename
     * therefore has to be traced through the getter bodies.
     */
    public static String chatTimelyYunTaiGetUploadAuthUrl = "https://chat-b.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";//初始化sdk和获取上传图片轮询地址
    public static String chatTimelyYunTaiGetDownloadInfoUrl = "https://chat-b.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";//获取图片下载轮询服务器地址

    /**
     * These feed-query fields are static yet read through instance getters, so every instance
     * returns the single shared copy.
     */
    private static String chatTimelyYunXinAllMsgQueryUrl = "https://push.example/pess-web/subscribe/v1/getFeedAllMessage.do";
    private static String chatTimelyYunXinFollowsQueryUrl = "https://push.example/pess-web/subscribe/v1/getCustNoFollows.do";//查询底部导航的订阅号订阅信息
    private static String chatTimelyYunXinGetAllSwitchUrl = "https://push.example/pess-web/catalog/v1/getAllSwitch.do";
    private static String chatTimelyYunXinMyGroupListQueryUrl = "https://push.example/pess-web/group/v1/getCustNoGroupsPage.do";
    private static String chatTimelyYunXinGetFloorUrl = "https://push.example/pess-web/subscribe/v1/getFloorInfo.do";

    /**
     * Read through the static getter getYxFestivalBgUrl; the getter's name ends in Url while the
     * field's ends in Res.
     */
    private static String yxFestivalBgRes = "https://img.example/uimg/yunxin/yunxinImg";

    /**
     * Public, and reassigned by each of the four setUrlEnv branches. Its value contains no "://",
     * so pointAtBackend leaves it untouched whatever back end is set.
     */
    public String chatTimelyYunXinAddToken = "";
    private String chatTimelyYunXinTransferChatByChannelUrl = "https://chat-b.example/yunxinbusi-service-web/business/transferChatByChannel.do"; //新转接

    /**
     * Read through getUringLogisticsUrlUrl, whose name repeats Url; searching for the field name
     * finds the getter body.
     */
    private static String uringLogisticsUrl    = "https://aftersale.example/assss-web/robotService/uringLogistics.do"; //查物流地址
    private static String feedbackUploadImageUrl = "https://feedback.example/web/img/uploadImg.do"; //意见反馈图片上传
    private static String feedbackTypeListUrl    = "https://feedback.example/problem/problemInfo/getDropDownBox.do"; //意见反馈类型获取
    private static String feedbackSubmitUrl      = "https://feedback.example/problem/problemInfo/save.do"; //意见反馈提交
    private static String feedbackListUrl        = "https://feedback.example/problem/problemInfo/list.do"; //问题反馈列表
    /**
     * Carries a "#" fragment after the path. pointAtBackend keeps everything after the "://"
     * verbatim, so the fragment survives a rewrite.
     */
    private static String feedbackGoodAdviceUrl  = "https://feedback.example/h5/index.html#/goodAdvice"; //好建议列表
    //天天提分机器人（走查物流）
    private static String ajaxCreateDuplicatTask = "https://aftersale.example/assss-web/robot/ajaxCreateDuplicatTask.do";
    //撤销订单
    private static String cancelOrderSubmitUrl = "https://aftersale.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";

    /**
     * The Old list endpoint and its replacement are configured side by side, each with its own
     * getter and its own value in each of the four setUrlEnv branches, so callers choose one
     * explicitly.
     */
    public String chatTimelyOnlineQueryCrmOrderListUrlOld = "https://order.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
    public String chatTimelyOnlineQueryCrmOrderListUrl = "https://chat.example/yunxin-web/getOrderInfo/appOrderInfoList.do";    //订单列表地址
    public String chatTimelyOnlineQueryCrmOrderDetailUrl = "https://chat.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do"; //订单详情地址

    public String chatTimelyOnlineSyncContactUrl = "https://contacts.example/userContacts/getUserContactByCust.do";    //联系人同步

    /**
     * Ends in a slash, like the head-image prefix, so it is built on by appending. Each setUrlEnv
     * branch keeps the trailing slash.
     */
    public String chatTimelyYunXinCustIconUrl = "https://img.example/uimg/cmf/cust_headpic/"; //头像前缀
    public String chatTimelyYunXinAddUserToContactUrl = "https://contacts.example/userContacts/addUserToContact.do";
    public String chatTimelyYunXinCmpSubmitUrl = "https://chat-b.example/yunxinbusi-service-web/complaint/submitCmp.do";
    public String chatTimelyYunXinGetCmpTypeListUrl = "https://chat-b.example/yunxinbusi-service-web/complaint/typeList.do";
    public String chatTimelyYunXinQueryContactInfoUrl = "https://chat-b.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
    public String chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://chat-b.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";
    public String chatTimelyYunXinUpdateContactRemarksUrl = "https://contacts.example/userContacts/updateContactInfo.do";
    public String chatTimelyYunXinUpdateContactMuteUrl = "https://contacts.example/userContacts/editUserContactTip.do";
    public String chatTimelyYunXinUpdateUserToContactUrl = "https://contacts.example/userContacts/updateUserToContact.do";


    /**
     * Private, reached through getChatTimelyYunXinDeleteContactUrl and switched per environment by
     * setUrlEnv.
     */
    private String chatTimelyYunXinDeleteContactUrl = "https://contacts.example/userContacts/updateContactByCust.do";

    private String chatTimelyYunXinGeneralPushMessageUrl = "https://msg.example/yunxinmsg-web/msg/generalPushV2Message.do";
    private String chatTimelyYunXinExistsContactUrl = "https://contacts.example/userContacts/existsContacts.do"; //判断是否存在好友关系


    /**
     * Static, yet exposed through the instance getters getCommoditySecuritiesUrl and
     * getIndividualSecuritiesUrl, so every instance reports the same value.
     */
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
     * Despite the Url suffix it holds a bare value with no scheme. pointAtBackend's walk skips it
     * because it has no "://"; setUrlEnv gives SIT, PRE and PREXG one shared value, while PRD gets
     * the same value as this initializer.
     */
    public String merchantNoUrl = "70155791";
    public String chatTimelyYunXinLogoutUrl = "https://auth.example/yunxinauth-web/mobiLoginOut.do"; //注销
    public String chatTimelyYunXinAppToOfflineUrl = "https://chat.example/chat/turn.do";

    public String chatTimelyYunXinQuitLineUpUrl = "https://chat.example/chat/quit.do"; // 退出队列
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
    /**
     * Static, read through the instance getter getCardConfirmUrl.
     */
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
     * Starts equal to SNMDAppointUrl, but each setUrlEnv branch points it at a separate details
     * page, so the two differ once setServiceEnv has run.
     */
    public String SNMDAppointDetailUrl = "https://store.example/sntk-web/vgo/appointmentStore.html";
    //话术模板
    public String chatChatTemplateUrl = "https://chat.example/yunxin-web/app/queryChatTemplate.do";
    //导购员主页链接地址
    public String shopGuideHomePageUrl = "https://store.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";

    /**
     * Longer initializers are wrapped onto a second line; each is still a single String literal
     * and is handled by setUrlEnv and the reflective walk exactly like the one-line fields.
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

    /**
     * Private, read through getProductListUrl; setUrlEnv switches it per environment.
     */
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

    /**
     * Gets its environment value from setChatUrlEnv, not setUrlEnv, together with groupSwitchUrl,
     * so its value after setServiceEnv comes from the second setter.
     */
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
     * The coupon and gift fields here are switched by setChatUrlEnv, whose final branch is a plain
     * else: anything not matched as SIT, PRE or PREXG takes the values written there.
     */
    public String groupCouponDetailUrl = "https://group.example/yxgroup-web/group/queryCouponDetail.do";
    public String groupCouponGetUrl = "https://group.example/yxgroup-web/group/receiveCouponChallenge.do";

    /*进群有礼*/
    public String enterGroupWithGiftUrl = "https://group.example/yxgroup-web/group/receiveAddGroupGift.do";

    /**
     * Public and switched by setChatUrlEnv; it shares its path prefix with enterGroupWithGiftUrl
     * but is a separate field with its own value in each branch.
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
     * The two raffle pages are switched by setChatUrlEnv; under PREXG both move to a different
     * host and page names, while the other three branches keep the same pair.
     */
    public String groupGameRaffleDetail = "https://game.example/sngame/groupchatdraw/taskList.html";
    /**
     * Read through getReceiveGroupCouponUrl; the field itself has no Url suffix.
     */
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
     * Returns null until setUrlEnv's body has run, since that is the one place env is assigned.
     */
    public Env getEnv() {
        return env;
    }

    /**
     * Like the other getters here, this returns the field as it stands at the moment of the call,
     * with no copy or computation, so the result already includes any pointAtBackend rewrite and
     * changes after a later setServiceEnv.
     */
    public String getChatTimelyOnLineUploadImgUrl() {
        return chatTimelyOnLineUploadImgUrl;
    }

    /**
     * Returns chatTimeluOnlineUploadMediaUrl; the field's spelling differs from the getter's, so
     * search by the field name when tracing assignments.
     */
    public String getChatTimelyOnLineUploadMediaUrl() {
        return chatTimeluOnlineUploadMediaUrl;
    }


    /**
     * The field name has no Url suffix although it holds an address; setUrlEnv switches it per
     * environment.
     */
    public String getChatTimelyYunXinAuth() {
        return chatTimelyYunXinAuth;
    }

    /**
     * Instance getter over a static field: it reflects both the host setUrlEnv wrote and any host
     * substituted by the mivaro.chat override in pointAtBackend.
     */
    public String getChatTimelyConnectHost() {
        return chatTimelyConnectHost;
    }

    /**
     * Returns the static primary port, which the mivaro.chat override can replace.
     */
    public int getChatTimelyConnectPort() {
        return chatTimelyConnectPort;
    }

    /**
     * After a mivaro.chat override this equals the primary port, because the override writes the
     * same number into both.
     */
    public int getChatTimelyConnectPortBak() {
        return chatTimelyConnectPortBak;
    }

    /**
     * A separate field from the one behind getChatTimelyYunXinNewChannelInfoQueryUrl; each has its
     * own value in each setUrlEnv branch, so switching callers between them changes which service
     * is asked.
     */
    public String getChatTimelyYunXinChannelInfoQueryUrl() {
        return chatTimelyYunXinChannelInfoQueryUrl;
    }

    /**
     * The New variant is held in its own field and set alongside the older one in every setUrlEnv
     * branch.
     */
    public String getChatTimelyYunXinNewChannelInfoQueryUrl() {
        return chatTimelyYunXinNewChannelInfoQueryUrl;
    }

    /**
     * Private field, switched per environment by setUrlEnv; no public field exposes it.
     */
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

    /**
     * The field behind this getter is public as well, so direct reads bypass the getter but see
     * the same value.
     */
    public String getChatTimelyYunXinChatGetBackLabelListUrl() {
        return chatTimelyYunXinChatGetBackLabelListUrl;
    }

    public String getChatTimelyYunXinChatGetShopLabelListUrl() {
        return chatTimelyYunXinChatGetShopLabelListUrl;
    }

    public String getChatTimelyYunXinChatLabelQueryUrl() {
        return chatTimelyYunXinChatLabelQueryUrl;
    }

    /**
     * Static-looking name, but an instance field: each object keeps its own copy.
     */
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
     * The getter's name says BusyTemplateManager, but it returns chatTimelyYunXinBusyTemplateUrl.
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
     * The getter name keeps a lower-case letter after get, matching the field name; search for it
     * with that casing.
     */
    public String getcheckGroupMemberUpdateUrl() {
        return checkGroupMemberUpdateUrl;
    }

    /**
     * Its environment value comes from setChatUrlEnv, not from setUrlEnv.
     */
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

    /**
     * Returns chatTimelyYunXinRobot; the next getter returns a separate field whose name only adds
     * ToServerRecord.
     */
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
     * Lower-case letter after get, as with getcheckGroupMemberUpdateUrl; the field is private and
     * switched by setUrlEnv.
     */
    public String getchatTimelyYunXinUploadConnectionLogUrl() {
        return chatTimelyYunXinUploadConnectionLogUrl;
    }

    /**
     * The Old variant stays available next to getChatTimelyOnlineQueryCrmOrderListUrl; the two
     * fields are independent.
     */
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

    /**
     * Returns a prefix that ends in a slash, to which a caller appends the rest of the path.
     */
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

    public String getChatTimelyYunXinSyncPhoneNumContactInfoUrl() {
        return chatTimelyYunXinSyncPhoneNumContactInfoUrl;
    }

    public String getChatTimelyYunXinUpdateContactRemarksUrl() {
        return chatTimelyYunXinUpdateContactRemarksUrl;
    }

    public String getChatTimelyYunXinUpdateContactMuteUrl() {
        return chatTimelyYunXinUpdateContactMuteUrl;
    }

    public String getChatTimelyYunXinUpdateUserToContactUrl() {
        return chatTimelyYunXinUpdateUserToContactUrl;
    }

    public String getChatTimelyYunXinDeleteContactUrl() {
        return chatTimelyYunXinDeleteContactUrl;
    }

    public String getChatTimelyYunXinGeneralPushMessageUrl() {
        return chatTimelyYunXinGeneralPushMessageUrl;
    }

    public String getChatTimelyYunXinExistsContactUrl() {
        return chatTimelyYunXinExistsContactUrl;
    }

    public String getChatTimelyYunXinStartUpUrl() {
        return chatTimelyYunXinStartUpUrl;
    }

    public String getChatDeviceInfoStartUpUrl() {
        return chatDeviceInfoStartUpUrl;
    }

    public String getChatTimelyYunXinUpdateChatRoomNameUrl() {
        return chatTimelyYunXinUpdateChatRoomNameUrl;
    }

    public String getChatTimelyYunXinUpdateChatRoomNoticeUrl() {
        return chatTimelyYunXinUpdateChatRoomNoticeUrl;
    }

    public String getChatTimelyYunXinUpdateChatRoomUserRemarkUrl() {
        return chatTimelyYunXinUpdateChatRoomUserRemarkUrl;
    }

    public String getChatTimelyYunXinTranChatRoomManagerUrl() {
        return chatTimelyYunXinTranChatRoomManagerUrl;
    }

    /**
     * The getter name repeats Url; it returns chatCreateGroupUrl.
     */
    public String getChatCreateGroupUrlUrl() {
        return chatCreateGroupUrl;
    }

    public String getChatTimelyYunXinSyncUserChatRoomUrl() {
        return chatTimelyYunXinSyncUserChatRoomUrl;
    }

    public String getChatTimelyYunXinGetUserChatRoomUrl() {
        return chatTimelyYunXinGetUserChatRoomUrl;
    }

    /**
     * Named without the Url suffix that its field chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl
     * carries.
     */
    public String getChatTimelyYunXinGetUserUnReadMsgChatRoomList() {
        return chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl;
    }

    public String getChatTimelyYunXinDeleteChatRoomUrl() {
        return chatTimelyYunXinDeleteChatRoomUrl;
    }

    public String getChatTimelyYunXinAutoExitChatRoomUrl() {
        return chatTimelyYunXinAutoExitChatRoomUrl;
    }

    public String getChatTimelyYunXinAddChatRoomUserUrl() {
        return chatTimelyYunXinAddChatRoomUserUrl;
    }

    public String getChatTimelyYunXinRemoveChatRoomUserUrl() {
        return chatTimelyYunXinRemoveChatRoomUserUrl;
    }

    public String getChatTimelyYunXinAgreeToChatRoomUrl() {
        return chatTimelyYunXinAgreeToChatRoomUrl;
    }

    public String getChatTimelyYunXinUnDoChatRoomUserUrl() {
        return chatTimelyYunXinUnDoChatRoomUserUrl;
    }

    public String getChatTimelyYunXinMuteChatRoomUrl() {
        return chatTimelyYunXinMuteChatRoomUrl;
    }

    public String getChatTimelyYunXinGenerateGroupQRCodeUrl() {
        return chatTimelyYunXinGenerateGroupQRCodeUrl;
    }

    public String getChatTimelyYunXinScanGroupQRCodeUrl() {
        return chatTimelyYunXinScanGroupQRCodeUrl;
    }

    public String getChatTimelyYunXinGenerateGroupNewsignUrl() {
        return chatTimelyYunXinGenerateGroupNewsignUrl;
    }

    /**
     * The field name keeps a lower-case get after YunXin; the getter copies that spelling.
     */
    public String getChatTimelyYunXingetReadMsgVerUrl() {
        return chatTimelyYunXingetReadMsgVerUrl;
    }

    /**
     * Returns chatTimelyYunXinGetMyInfoUrl; the getter name drops the field's inner Get.
     */
    public String getChatTimelyYunXinMyInfoUrl() {
        return chatTimelyYunXinGetMyInfoUrl;
    }

    public String getChatTimelyYunXinGetInfoByParUrl() {
        return chatTimelyYunXinGetInfoByParUrl;
    }

    public String getChatTimelyYunXinUpLoadUserPic() {
        return chatTimelyYunXinUpLoadUserPic;
    }

    public String getChatTimelyYunXinEditUserInfo() {
        return chatTimelyYunXinEditUserInfo;
    }

    public String getChatTimelyYunXinGetChatRoomInfoByVersionsUrl() {
        return chatTimelyYunXinGetChatRoomInfoByVersionsUrl;
    }

    public String getChatTimelyYunXinUserInfoEncryptUrl() {
        return chatTimelyYunXinUserInfoEncryptUrl;
    }

    public String getChatTimelyYunXinExitRoomUrl() {
        return chatTimelyYunXinExitRoomUrl;
    }

    public String getExistShortRoomByRangeUrl() {
        return existShortRoomByRangeUrl;
    }

    public String getExitShortRoomByRangeUrl() {
        return exitShortRoomByRangeUrl;
    }

    public String getAccessRoomByRangeUrl() {
        return accessRoomByRangeUrl;
    }

    /**
     * Returns a value with no scheme despite the Url in its name.
     */
    public String getMerchantNoUrl() {
        return merchantNoUrl;
    }

    public String getChatTimelyYunXinLogoutUrl() {
        return chatTimelyYunXinLogoutUrl;
    }

    public String getChatTimelyYunXinAppToOfflineUrl() {
        return chatTimelyYunXinAppToOfflineUrl;
    }

    public String getChatTimelyYunXinQuitLineUpUrl() {
        return chatTimelyYunXinQuitLineUpUrl;
    }

    public String getChatTimelyYunXinFollowSubscriptionUrl() {
        return chatTimelyYunXinFollowSubscriptionUrl;
    }

    public String getSessionAnnouncementUrl() {
        return sessionAnnouncementUrl;
    }

    public String getPostInvalidDevicePushTokenUrl() {
        return postInvalidDevicePushTokenUrl;
    }

    public String getChatTimelyYunXinUnFollowSubscriptionUrl() {
        return chatTimelyYunXinUnFollowSubscriptionUrl;
    }

    public String getChatTimelyYunXinQueryHasFollowSubscriptionUrl() {
        return chatTimelyYunXinQueryHasFollowSubscriptionUrl;
    }

    public String getChatTimelyYunXinQueryRecommendSubscriptionUrl() {
        return chatTimelyYunXinQueryRecommendSubscriptionUrl;
    }

    public String getChatTimelyYunXinQuerySubscriptionInfoUrl() {
        return chatTimelyYunXinQuerySubscriptionInfoUrl;
    }

    public String getChatTimelyYunXinQuerySubscriptionHistoryMsgUrl() {
        return chatTimelyYunXinQuerySubscriptionHistoryMsgUrl;
    }

    public String getChatTimelyYunXinQueryFirstSubscriptionMsgUrl() {
        return chatTimelyYunXinQueryFirstSubscriptionMsgUrl;
    }

    public String getChatTimelyYunXinGetRecommendUrl() {
        return chatTimelyYunXinGetRecommendUrl;
    }

    public String getChatTimelyYunXinSendRedPacketUrl() {
        return chatTimelyYunXinSendRedPacketUrl;
    }

    public String getChatTimelyYunXinCommodityProjectionUrl() {
        return chatTimelyYunXinCommodityProjectionUrl;
    }

    public String getChatTimelyYunXinConfigPushUrl() {
        return chatTimelyYunXinConfigPushUrl;
    }

    public String getChatTimelyYunXinSetNightDisturbTimeUrl() {
        return chatTimelyYunXinSetNightDisturbTimeUrl;
    }

    public String getChatTimelyYunXinGetVideoChannelUrl() {
        return chatTimelyYunXinGetVideoChannelUrl;
    }

    public String getChatTimelyYunXinCloseVideoChannelUrl() {
        return chatTimelyYunXinCloseVideoChannelUrl;
    }

    public String getChatTimelyYunXinGetStoreContactInfoUrl() {
        return chatTimelyYunXinGetStoreContactInfoUrl;
    }

    public String getChatTimelyYunXinChannelNaviQueryUrl() {
        return chatTimelyYunXinChannelNaviQueryUrl;
    }

    public String getChatTimelyYunXinGetChannelNavUrl() {
        return chatTimelyYunXinGetChannelNavUrl;
    }

    /**
     * Not to be confused with getChatTimelyYunXinNewGetChannelNavUrl just below: the two names
     * differ only in word order and return separate fields with separate per-environment values.
     */
    public String getChatTimelyYunXinGetNewChannelNavUrl() {
        return chatTimelyYunXinGetNewChannelNavUrl;
    }

    /**
     * Returns chatTimelyYunXinNewGetChannelNavUrl, the counterpart of the GetNew field above.
     */
    public String getChatTimelyYunXinNewGetChannelNavUrl() {
        return chatTimelyYunXinNewGetChannelNavUrl;
    }

    public String getChatTimelyYunXinQueryCustNickNameUrl() {
        return chatTimelyYunXinQueryCustNickNameUrl;
    }

    public String getChatTimelyYunXinInsertCustNickNameUrl() {
        return chatTimelyYunXinInsertCustNickNameUrl;
    }

    /**
     * A separate field from the one read by getChatTimelyYunXinGetFloorUrl, which is static; both
     * are switched by setUrlEnv.
     */
    public String getChatTimelyYunXinFloorInfoUrl() {
        return chatTimelyYunXinFloorInfoUrl;
    }

    /**
     * Separate from getChatTimelyYunXinGetSubscribeBtnNewUrl, which reads its own field.
     */
    public String getChatTimelyYunXinGetSubscribeBtnUrl() {
        return chatTimelyYunXinGetSubscribeBtnUrl;
    }

    public String getChatTimelyYunXinGetFeedFirstPageUrl() {
        return chatTimelyYunXinGetFeedFirstPageUrl;
    }

    public String getLocalMessageClickUrl() {
        return localMessageClickUrl;
    }

    public String getChatTimelyYunXinGetCategoryDirUrl() {
        return chatTimelyYunXinGetCategoryDirUrl;
    }

    public String getChatTimelyYunXinGetCategoryDirSwitchUrl() {
        return chatTimelyYunXinGetCategoryDirSwitchUrl;
    }

    public String getChatTimelyYunXinPushSwitchUrl() {
        return chatTimelyYunXinPushSwitchUrl;
    }

    /**
     * These four short getters return the chatLabel-prefixed fields; getGjpUrl returns
     * chatLabelGjpUrl and the next three follow the same pattern.
     */
    public String getGjpUrl() {
        return chatLabelGjpUrl;
    }

    public String getThhUrl() {
        return chatLabelThhUrl;
    }

    public String getJyjfUrl() {
        return chatLabelJyjfUrl;
    }

    /**
     * chatLabelWxazUrl carries a query string; a pointAtBackend rewrite keeps it, as only the
     * scheme part in front of the host is replaced.
     */
    public String getWxazUrl() {
        return chatLabelWxazUrl;
    }

    public String getChatTimelyYunXinDowngradeUrl() {
        return chatTimelyYunXinDowngradeUrl;
    }

    public String getSmartAssociationQueryUrl() {
        return smartAssociationQueryUrl;
    }

    public String getAdvertisementMsgInfoUrl() {
        return advertisementMsgInfoUrl;
    }

    public String getSNMDAppointUrl() {
        return SNMDAppointUrl;
    }

    /**
     * Starts equal to the appoint URL but is given its own details page by each setUrlEnv branch.
     */
    public String getSNMDAppointDetailUrl() {
        return SNMDAppointDetailUrl;
    }

    /**
     * Returns chatChatTemplateUrl, whose name doubles Chat.
     */
    public String getChatTemplateUrl() {
        return chatChatTemplateUrl;
    }

    public String getChatTimelyYunXinChannelBizInfoQueryUrl() {
        return chatTimelyYunXinChannelBizInfoQueryUrl;
    }

    /**
     * The New variant below reads a separate field; both are set in each setUrlEnv branch.
     */
    public String getChatTimelyYunXinGetCustChatInfoUrl() {
        return chatTimelyYunXinGetCustChatInfoUrl;
    }

    public String getChatTimelyYunXinGetCustChatInfoNewUrl() {
        return chatTimelyYunXinGetCustChatInfoNewUrl;
    }

    /**
     * Returns chatTimelyYunXinChannelInfoQueryByIDUrl, not the similarly named
     * chatTimelyYunXinChannelInfoQueryUrlByID; the two are separate fields with separate
     * per-environment values.
     */
    public String getChatTimelyYunXinChannelInfoQueryByIDUrl() {
        return chatTimelyYunXinChannelInfoQueryByIDUrl;
    }

    public String getChatTimelyYunXinOrderInfoQueryByCustNumUrl() {
        return chatTimelyYunXinOrderInfoQueryByCustNumUrl;
    }

    public String getProductListUrl() {
        return productListUrl;
    }

    /**
     * The getter name ends in Ur, one letter short of its field's Url.
     */
    public String getChatTimelyYunXinOrderDetailInfoQueryByOrderNumUr() {
        return chatTimelyYunXinOrderDetailInfoQueryByOrderNumUrl;
    }

    public String getChatTimelyYunXinChannelInfoQueryByOrderNumUrl() {
        return chatTimelyYunXinChannelInfoQueryByOrderNumUrl;
    }

    public String getChatTimelyYunXinGetGroupConversationListUrl() {
        return chatTimelyYunXinGetGroupConversationListUrl;
    }

    public String getChatTimelyYunXinGetGroupConversationUrl() {
        return chatTimelyYunXinGetGroupConversationUrl;
    }

    public String getChatTimelyYunXinUpdateGroupNoteUrl() {
        return chatTimelyYunXinUpdateGroupNoteUrl;
    }

    public String getChatTimelyYunXinGetGroupMemberInfoUrl() {
        return chatTimelyYunXinGetGroupMemberInfoUrl;
    }

    /**
     * The field is switched by setChatUrlEnv, so this result depends on that setter rather than
     * setUrlEnv.
     */
    public String getUploadOpenGroupUrl() {
        return uploadOpenGroupUrl;
    }

    public String getChatTimelyYunXinGetCustomLiveInfoUrl() {
        return chatTimelyYunXinGetCustomLiveInfoUrl;
    }

    /**
     * One of three static getters here, with getYxFestivalBgUrl and getRedPacketRainUrl; all three
     * read private static fields that setUrlEnv rewrites.
     */
    public static String getYunXinImageViewUrl() {
        return yunXinImageViewUrl;
    }

    public String getChatTimelyYunXinUploadNightDisturbInfoUrl() {
        return chatTimelyYunXinUploadNightDisturbInfoUrl;
    }

    /**
     * Returns yxFestivalBgRes. The PRD branch of setUrlEnv writes it with a trailing slash while
     * the initializer and the other branches leave the slash off, so a caller joining a path
     * should handle both forms.
     */
    public static String getYxFestivalBgUrl() {
        return yxFestivalBgRes;
    }

    /**
     * Static read of a private static field written per environment by setUrlEnv.
     */
    public static String getRedPacketRainUrl() {
        return redPacketRainUrl;
    }

    /**
     * Instance getter over a static field, so every instance returns the same value.
     */
    public String getCancelSubscribeUrl() {
        return cancelSubscribeUrl;
    }

    /**
     * Static field behind an instance getter, like cancelSubscribeUrl.
     */
    public String getCancelOrderSubmitUrl() {
        return cancelOrderSubmitUrl;
    }

    /**
     * The value ends in a slash in the initializer and in every setUrlEnv branch, so a caller
     * appends the next segment directly.
     */
    public String getBrandGoSelectPageUrl() {
        return brandGoSelectPageUrl;
    }

    /**
     * Returns a field separate from getChatTimelyYunXinGetSubscribeBtnUrl's, despite the shared
     * stem.
     */
    public String getChatTimelyYunXinGetSubscribeBtnNewUrl() {
        return chatTimelyYunXinGetSubscribeBtnNewUrl;
    }

    public String getChatTimelyYunXinGetSubscribeQRCodeUrl() {
        return chatTimelyYunXinGetSubscribeQRCodeUrl;
    }

    public String getChatTimelyYunXinFeedFollowUrl() {
        return chatTimelyYunXinFeedFollowUrl;
    }

    /**
     * The five feedback getters read private static fields, so their values are shared across
     * instances.
     */
    public String getFeedbackTypeListUrl() {
        return feedbackTypeListUrl;
    }

    public String getFeedbackUploadImageUrl() {
        return feedbackUploadImageUrl;
    }

    public String getFeedbackSubmitUrl() {
        return feedbackSubmitUrl;
    }

    public String getFeedbackListUrl() {
        return feedbackListUrl;
    }

    /**
     * Returns the address with its "#" fragment intact, also after a pointAtBackend rewrite.
     */
    public String getFeedbackGoodAdviceUrl() {
        return feedbackGoodAdviceUrl;
    }

    /**
     * Reads the public static chatTimelyYunTaiGetUploadAuthUrl; the getter name does not mention
     * YunTai.
     */
    public String getChatUploadAuthUrl() {
        return chatTimelyYunTaiGetUploadAuthUrl;
    }

    /**
     * Reads the public static chatTimelyYunTaiGetDownloadInfoUrl.
     */
    public String getChatDownloadInfoUrl() {
        return chatTimelyYunTaiGetDownloadInfoUrl;
    }

    public String getCommoditySecuritiesUrl() {
        return commoditySecuritiesUrl;
    }

    public String getIndividualSecuritiesUrl() {
        return individualSecuritiesUrl;
    }

    /**
     * The doubled Url in the name is part of the method name as callers use it.
     */
    public String getUringLogisticsUrlUrl() {
        return uringLogisticsUrl;
    }

    /**
     * Static field; setUrlEnv assigns it in some branches and the initializer covers the rest.
     */
    public String getFindChannelUrl() {
        return findChannelUrl;
    }

    public String getCardConfirmUrl() {
        return cardConfirmUrl;
    }

    /**
     * The next five getters read private static feed fields, shared by all instances.
     */
    public String getChatTimelyYunXinMyGroupListQueryUrl() {
        return chatTimelyYunXinMyGroupListQueryUrl;
    }

    public String getChatTimelyYunXinFollowsQueryUrl() {
        return chatTimelyYunXinFollowsQueryUrl;
    }

    public String getChatTimelyYunXinAllMsgQueryUrl() {
        return chatTimelyYunXinAllMsgQueryUrl;
    }

    public String getChatTimelyYunXinGetFloorUrl() {
        return chatTimelyYunXinGetFloorUrl;
    }

    public String getChatTimelyYunXinGetAllSwitchUrl() {
        return chatTimelyYunXinGetAllSwitchUrl;
    }

    /**
     * Spelling follows the field name, which is static.
     */
    public String getAjaxCreateDuplicatTask() {
        return ajaxCreateDuplicatTask;
    }

    public String getCouponProductInfoUrl() {
        return couponProductInfoUrl;
    }

    /**
     * The getter adds Get to the name; the field is chatTimelyYunXinMsgWithDrawUrl.
     */
    public String getChatTimelyYunXinGetMsgWithDrawUrl() {
        return chatTimelyYunXinMsgWithDrawUrl;
    }

    public String getCreateServiceOrderUrl() {
        return createServiceOrderUrl;
    }

    public String getModifyServiceOrderUrl() {
        return modifyServiceOrderUrl;
    }

    /**
     * Returns a format pattern with seven positional %s slots, not a finished address.
     * String.format(pattern, a, b, c, d, e, f, g) fills them in order; fewer than seven arguments
     * throws MissingFormatArgumentException. A pointAtBackend rewrite keeps the slots, since only
     * the prefix before the host changes.
     */
    public String getChannelEnrollsUrl() {
        return channelEnrollsUrl;
    }

    public String getChannelEBuyViewDetailCartUrl() {
        return channelEBuyViewDetailCartUrl;
    }

    /**
     * Switches this configuration to env. The order matters: both setters first write raw
     * environment values, YunxinChannelConfig.init receives the same Env, and the forced
     * pointAtBackend comes last so it sees the values just written. Running the rewrite earlier
     * would let the setters put raw addresses back over rewritten ones.
     */
    public void setServiceEnv(Env env) {
        // If the PatchProxy.proxy result reports isSupported, the method returns before touching
        // anything. Each of the three methods here makes this check with its own id, so each can
        // be bypassed on its own; setServiceEnv's check covers the whole sequence.
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 23466, new Class[]{Env.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes this.env and most per-environment fields, instance and static.
        setUrlEnv(env);
        // Writes the group, coupon and gift fields. The two setters assign disjoint sets of
        // fields, so their relative order does not change the result.
        setChatUrlEnv(env);
        // Hands on the same Env before the rewrite below.
        YunxinChannelConfig.init(env);
        // Forced, because the setters have just put scheme-form values back. Without force, a back
        // end equal to the remembered one would skip the walk and leave those values pointing at
        // the environment's own hosts.
        pointAtBackend(this, true);
    }

    /**
     * The back end the addresses were last pointed at.
     */
    private static String pointedBackend;

    /**
     * Points the addresses at the back end of SuningUrl's setting, as SuningUrl does with its own:
     * "https://host/path" becomes backend + "/host/path". The long connection goes to the chat
     * server that the mivaro.chat setting names ("host:port").
     */
    public static void pointAtBackend(YunxinEnvConfig config) {
        // Unforced: the walk happens only when the back-end setting differs from the one last
        // applied, so repeated calls stay cheap, while the mivaro.chat check still runs on every
        // call. A null config is accepted and limits the walk to static fields.
        pointAtBackend(config, false);
    }

    /**
     * As pointAtBackend(config), but the addresses are walked only when forced or when the back end
     * differs from the one they were last pointed at: setServiceEnv forces it, as it has just set them
     * afresh.
     */
    private static synchronized void pointAtBackend(YunxinEnvConfig config, boolean force) {
        // Read on every call. When it is null no rerouting happens and the field walk is skipped,
        // but the chat-server override below still applies.
        String backend = SuningUrl.getBackend();
        // Walk when forced or when the setting differs from pointedBackend. equals is called on
        // the non-null backend, so a null pointedBackend on the first call simply counts as
        // different.
        if (backend != null && (force || !backend.equals(pointedBackend))) {
            // getDeclaredFields returns this class's own fields of every visibility, static and
            // instance, but no inherited ones; the order it returns them in is unspecified.
            for (Field field : YunxinEnvConfig.class.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                boolean isStatic = Modifier.isStatic(modifiers);
                // Skip anything whose type is not exactly String (the int ports, the Env, the
                // patch hook, the instance slot), final fields, and instance fields when no config
                // was given, since there is no object to read them from.
                if (field.getType() != String.class || Modifier.isFinal(modifiers) || (!isStatic && config == null)) {
                    continue;
                }
                try {
                    // Needed because most of these fields are private; without it get and set
                    // throw IllegalAccessException.
                    field.setAccessible(true);
                    // Static fields are read with a null receiver, instance fields from config.
                    String url = (String) field.get(isStatic ? null : config);
                    // A null field value is left as it is.
                    if (url == null) {
                        continue;
                    }
                    // Undo an earlier rewrite first, so a second walk swaps prefixes instead of
                    // stacking them. With back end B remembered and a field holding B/h/p, cutting
                    // B and its slash leaves h/p; with a new back end C the field becomes C/h/p,
                    // not C/B/h/p. During a forced walk this also catches fields the setters left
                    // alone, which still carry the old prefix.
                    if (pointedBackend != null && url.startsWith(pointedBackend + "/")) {
                        url = url.substring(pointedBackend.length() + 1);
                    } else if (url.indexOf("://") > 0) {
                        url = url.substring(url.indexOf("://") + 3);
                    } else {
                        // Values in neither form stay unchanged.
                        continue;
                    }
                    // Writes back B + "/" + h/p: the original host becomes the first path segment
                    // under the back end, and any query string or fragment rides along unchanged.
                    field.set(isStatic ? null : config, backend + "/" + url);
                } catch (IllegalAccessException e) {
                    // With setAccessible(true) already called this is not expected; if it happens
                    // it is rethrown unchecked, ending the walk with some fields already rewritten
                    // and pointedBackend not yet updated.
                    throw new IllegalStateException(e);
                }
            }
            // Recorded after the walk, so the next walk can recognise this prefix and strip it.
            pointedBackend = backend;
        }
        // Read on every call, forced or not, and independent of the back-end setting.
        String chat = System.getProperty("mivaro.chat");
        // lastIndexOf keeps everything before the final colon as the host. For h:9000 this gives
        // colon 1, host h and port 9000; for a:b:9000 the host is a:b. A value with no colon, or
        // only a leading one as in :9000, gives colon <= 0 and is ignored.
        int colon = chat == null ? -1 : chat.lastIndexOf(':');
        // Skip when the property already matches the current primary host and port, so repeated
        // calls do not rebuild the address list. After setServiceEnv has written the environment's
        // host back, the comparison fails again and the override is reapplied.
        if (colon > 0 && !chat.equals(chatTimelyConnectHost + ":" + chatTimelyConnectPort)) {
            // Everything before the last colon, unchecked; an empty host cannot reach here because
            // colon must be above zero.
            String host = chat.substring(0, colon);
            // Every host slot, backups included, gets the same host, so the alternatives all lead
            // to the one chat server.
            chatTimelyConnectHost = host;
            chatTimelyConnectHostBak1 = host;
            chatTimelyConnectHostBak2 = host;
            chatTimelyConnectHostBak3 = host;
            chatTimelyConnectHostBak4 = host;
            // Integer.parseInt throws NumberFormatException when the text after the colon is not
            // an integer, as in h: or h:port; by then the five host fields have already been
            // replaced.
            chatTimelyConnectPort = Integer.parseInt(chat.substring(colon + 1));
            // Under an override the backup port equals the primary port.
            chatTimelyConnectPortBak = chatTimelyConnectPort;
            // the long connection's address list is made from these: a new chat server replaces it
            AddressManager.init();
        }
    }

	/**
	 * The patch hook passed to each of the three PatchProxy.proxy calls in this class; its type is
	 * not String, so the reflective walk skips it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Overwrites the fields for one Env through an if/else-if chain with an explicit test for each
	 * of the four constants, so exactly one branch runs for a non-null value. Writes to static
	 * fields here reach every instance. It writes raw scheme-form addresses; the rerouting happens
	 * afterwards, when setServiceEnv calls pointAtBackend.
	 */
	private void setUrlEnv(Env env) {
		// Same bypass check as in setServiceEnv, under this method's own id; when it reports
		// isSupported, neither env nor any field is written.
		if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 23467, new Class[]{Env.class},
				void.class).isSupported) {
			return;
		}
		// Stored before the comparisons, so a null env is recorded and the following env.equals
		// then throws NullPointerException.
		this.env = env;
		// The SIT branch. Its assignments run in a fixed textual order but none reads another
		// field, so reordering them does not change the result.
		if (env.equals(Env.SIT)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8sit.retail-test.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8msgsit.retail-test.example/yunxin-web/yunxinmsg-web/comet.do";
			chatTimelyOnlinGetMsgUrl = "https://talk8msgsit.retail-test.example/yunxin-web/yunxinmsg-web/msg/msg.do";
			chatTimelyOnlinSendMsgUrl = "https://talk8msgsit.retail-test.example/yunxinmsg-web/msg/send.do";
			// 门店上传图片
			chatTimelyOnLineUploadImgUrl = "https://talk8sit.retail-test.example/yunxin-web/file/mupload.do";
			// 判断要展示老页面还是新页面
			chatTimelyOnLineShowOldOrNewCustomUrl = "https://talk8sit.retail-test.example/switch.do";

			// Stored in the field spelled chatTimeluOnlineUploadMediaUrl, which
			// getChatTimelyOnLineUploadMediaUrl returns.
			chatTimeluOnlineUploadMediaUrl = "https://talk8sit.retail-test.example/yunxin-web/file/appUpload.do";

			chatTimelyYunXinAuth = "https://talk8asit.retail-test.example/yunxinauth-web/pptl/mobileLogin.do";

			// 定时聊连接地址和端口
			chatTimelyConnectHost = "talk8csit.retail-test.example";
			// The SIT primary host is repeated in the first backup; backups two to four keep the
			// same literal values as their initializers.
			chatTimelyConnectHostBak1 = "talk8csit.retail-test.example";
			chatTimelyConnectHostBak2 = "203.0.113.1";
			chatTimelyConnectHostBak3 = "203.0.113.2";
			chatTimelyConnectHostBak4 = "203.0.113.3";
			// Same two port numbers as the initializers; only the mivaro.chat override in
			// pointAtBackend departs from them.
			chatTimelyConnectPort = 80;
			chatTimelyConnectPortBak = 6700;

			chatTimelyYunXinContactSyncUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
			chatTimelyYunXinChannelInfoQueryUrl = "https://talk8sit.retail-test.example/getChannelInfo.do";
			chatTimelyYunXinNewChannelInfoQueryUrl = "https://talk8bsit.retail-test.example/yxdcc-web/getChannelInfo.do";

			chatTimelyYunXinChannelInfoQueryUrlByID = "https://talk8sit.retail-test.example/getChannelAndUserInfo.do";

			chatTimelyYunXinSuperBusinessListQueryUrl = "https://talk8sit.retail-test.example/superAfterSalesChannel.do";
			chatTimelyYunXinBusinessListQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/mobile/getBusinessList.do";

			chatTimelyYunXinRobotOrderListQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getOrderPageBean.do";
			chatTimelyYunXinSxyProductListQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/productList.do";
			chatTimelyYunXinQueryOrderInfoUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";

			chatTimelyYunXinRobotCommandQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/robotCommand.do";
			chatTimelyYunXinCSStatusQueryUrl = "https://talk8sit.retail-test.example/visitor/chat";
			chatTimelyYunXinAppToQueueUrl = "https://talk8sit.retail-test.example/yunxin-web/chat/appToQueue.do";
			chatTimelyYunXinIsAppAvailableUrl = "https://talk8sit.retail-test.example/chat/isAppAvailable.do";

			chatTimelyYunXinExistCustomerManagerUrl = "https://talk8sit.retail-test.example/yunxin-web/app/queryCustomerManagerNew.do";
			chatTimelyYunXinBindCustomerManagerUrl = "https://talk8sit.retail-test.example/yunxin-web/app/setCustomerManagerNew.do";

			chatTimelyYunXinBusyTemplateUrl = "https://talk8sit.retail-test.example/yunxin-web/app/queryBusyTemplate.do";
			chatTimelyYunXinEvaluationUrl = "https://talk8sit.retail-test.example/visitor/chat";
			chatTimelyYunXinRobotGuidanceUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";

			// Group-management endpoints for SIT. groupSwitchUrl and uploadOpenGroupUrl are absent
			// here because setChatUrlEnv sets them.
			groupManagerInfoUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/queryGroupInfo.do";      //管理群信息和群管理信息
			queryGroupMembersUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/queryGroupMembers.do";
			modifyUserNickNameInGroupUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
			modifyGroupWelcomeUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/modifyGroupWelcome.do";
			modifyGroupDisturbUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/modifyGroupDisturb.do";
			modifyGroupNoticeUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/modifyGroupNotice.do";
			quitGroupByAdminUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/quitGroupByAdmin.do";
			forbiddenTalkUserUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/forbiddenTalkUser.do";
			checkGroupMemberUpdateUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/updateGroupMemberUserInfo.do";
			forbiddenTalkGroupUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/forbiddenTalkGroup.do";
			quitGroupUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/quitGroup.do";

			chatTimelyYunXinAppToOffQueueUrl = "https://talk8sit.retail-test.example/yunxin-web/chat/appToOffQueue.do";
			chatTimelyYunXinCustomerInfoQueryUrl = "https://talk8sit.retail-test.example/chat/getCustomerInfo.do";//会话信息查询
			chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/getChannelAndUserInfo.do";
			chatTimelyYunXinChatLabelQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/labelInfo.do";
			// This and the next field are public, so code reading them directly gets the value
			// written here.
			chatTimelyYunXinChatGetBackLabelListUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getBackLabelList.do";
			chatTimelyYunXinChatGetShopLabelListUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getShopLabelList.do";
			chatTimelyYunXinSubscriptionListQueryUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
			chatTimelyYunXinCustomerCloseChatQueryUrl = "https://talk8bsit.service.retail-test.example/yunxinbusi-service-web/custCloseChat.do";
			chatTimelyYunXinTransferChatByChannelUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
			chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg/";
			chatTimelyYunXinCustomerIsBlack = "https://talk8sit.retail-test.example/mobile/getCustIsBlack.do";
			chatTimelyYunXinGetPushCategoryInfoUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/getCategoryInfo.do";
			chatTimelyYunXinRobot = "https://talk8sit.retail-test.example/robot/appAskRobot.do";//机器人聊天
			chatTimelyYunXinRobotProductIconUrl = "https://uimgpre.retail-test-cn.example/b2c/catentries";

			chatTimelyYunXinUploadConnectionLogUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/log/mobiExpLog.do";//上传连接日志
			// Reassigned here as in the other three branches; with no "://" in it, the later
			// rewrite leaves it alone.
			chatTimelyYunXinAddToken = "";

			// Both order-list fields are set together, the Old one pointing at a different service
			// than the new one.
			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://ordersit.retail-test.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8sit.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8sit.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contactssit.retail-test.example/userContacts/getUserContactByCust.do";

			// Keeps the trailing slash so the value stays usable as a prefix.
			chatTimelyYunXinCustIconUrl = "https://uimgpre.retail-test.example/uimg/cmf/cust_headpic/";
			sessionAnnouncementUrl = "https://pesssit.retail-test.example/pess-web/app/v1/getMsgAnnc.do";
			postInvalidDevicePushTokenUrl = "https://yxgathersit.retail-test.example/gather/device/removeDeviceV1.do";

			chatTimelyYunXinAddUserToContactUrl = "https://contactssit.retail-test.example/userContacts/addUserToContact.do";
			// 投诉
			chatTimelyYunXinCmpSubmitUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/complaint/submitCmp.do";
			chatTimelyYunXinGetCmpTypeListUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/complaint/typeList.do";
			chatTimelyYunXinQueryContactInfoUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
			chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";

			chatTimelyYunXinAppToOfflineUrl = "https://talk8sit.retail-test.example/chat/turn.do";
			chatTimelyYunXinUpdateContactRemarksUrl = "https://contactssit.retail-test.example/userContacts/updateContactInfo.do";
			chatTimelyYunXinUpdateUserToContactUrl = "https://contactssit.retail-test.example/userContacts/updateUserToContact.do";
			chatTimelyYunXinUpdateContactMuteUrl = "https://contactssit.retail-test.example/userContacts/editUserContactTip.do";
			chatTimelyYunXinDeleteContactUrl = "https://contactssit.retail-test.example/userContacts/updateContactByCust.do";

			chatTimelyYunXinGeneralPushMessageUrl = "https://talk8msgsit.retail-test.example/yunxinmsg-web/msg/generalPushV2Message.do";
			chatTimelyYunXinExistsContactUrl = "https://contactssit.retail-test.example/userContacts/existsContacts.do";
			chatTimelyYunXinStartUpUrl = "https://yxgathersit.retail-test.example/device/startup.do";
			chatDeviceInfoStartUpUrl = "https://yxgathersit.retail-test.example/gather/device/startup.do";
			chatTimelyYunXinUpdateChatRoomNameUrl = "https://contactssit.retail-test.example/userChatRoom/editChatRoomName.do";
			chatTimelyYunXinUpdateChatRoomNoticeUrl = "https://contactssit.retail-test.example/userChatRoom/editChatRoomNotice.do";
			chatTimelyYunXinUpdateChatRoomUserRemarkUrl = "https://contactssit.retail-test.example/userChatRoom/editChatRoomUserRemark.do";
			chatTimelyYunXinTranChatRoomManagerUrl = "https://contactssit.retail-test.example/userChatRoom/tranChatRoomManager.do";
			chatCreateGroupUrl = "https://contactssit.retail-test.example/userChatRoom/addChatRoomByCust.do";
			chatTimelyYunXinSyncUserChatRoomUrl = "https://contactssit.retail-test.example/userChatRoom/getUserChatRoomByCust.do";
			chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl = "https://contactssit.retail-test.example/chatRoom/chatRoomList.do";
			chatTimelyYunXinGetUserChatRoomUrl = "https://contactssit.retail-test.example/userChatRoom/getChatRoomInfoUsers.do";
			chatTimelyYunXinDeleteChatRoomUrl = "https://contactssit.retail-test.example/userChatRoom/deleteChatRoom.do";
			chatTimelyYunXinAutoExitChatRoomUrl = "https://contactssit.retail-test.example/userChatRoom/autoExitChatRoom.do";
			chatTimelyYunXinAddChatRoomUserUrl = "https://contactssit.retail-test.example/userChatRoom/invitedChatRoomUserByCust.do";
			chatTimelyYunXinRemoveChatRoomUserUrl = "https://contactssit.retail-test.example/userChatRoom/removeChatRoomUser.do";
			chatTimelyYunXinAgreeToChatRoomUrl = "https://contactssit.retail-test.example/userChatRoom/agreeToChatRoom.do";
			chatTimelyYunXinUnDoChatRoomUserUrl = "https://contactssit.retail-test.example/userChatRoom/unDoChatRoomUser.do";
			chatTimelyYunXinMuteChatRoomUrl = "https://contactssit.retail-test.example/userChatRoom/editChatRoomTip.do";
			chatTimelyYunXinGenerateGroupQRCodeUrl = "https://contactssit.retail-test.example/userChatRoom/refreshChatRoomQr.do";
			chatTimelyYunXinScanGroupQRCodeUrl = "https://contactssit.retail-test.example/userChatRoom/scanQrChatRoomUser.do";
			chatTimelyYunXinGenerateGroupNewsignUrl = "https://signsit.retail.example/sign-web/m/newsign/to/index.do";
			chatTimelyYunXingetReadMsgVerUrl = "https://talk8msgsit.retail-test.example/yunxinmsg-web/msg/getReadMsgVer.do";
			chatTimelyYunXinGetMyInfoUrl = "https://contactssit.retail-test.example/userInfo/getMyInfo.do";
			chatTimelyYunXinGetInfoByParUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
			chatTimelyYunXinUpLoadUserPic = "https://contactssit.retail-test.example/userInfo/upLoadUserPic.do";
			chatTimelyYunXinEditUserInfo = "https://contactssit.retail-test.example/userInfo/editUserInfo.do";
			chatTimelyYunXinGetChatRoomInfoByVersionsUrl = "https://contactssit.retail-test.example/chatRoom/getChatRoomInfoByVersions.do";
			chatTimelyYunXinUserInfoEncryptUrl = "https://contactssit.retail-test.example/userInfo/encrypt.do";
			chatTimelyYunXinExitRoomUrl = "https://contactssit.retail-test.example/chatRoom/exitRoom.do";

			existShortRoomByRangeUrl = "https://contactspre.retail-test.example/chatRoom/existShortRoomByRange.do";
			exitShortRoomByRangeUrl = "https://contactssit.retail-test.example/chatRoom/exitShortRoomByRange.do";
			accessRoomByRangeUrl = "https://contactssit.retail-test.example/chatRoom/accessShortRoomByRange.do";

			// A bare value with no scheme; SIT, PRE and PREXG share it and pointAtBackend does not
			// touch it.
			merchantNoUrl = "RE5100";

			chatTimelyYunXinLogoutUrl = "https://talk8asit.retail-test.example/yunxinauth-web/mobiLoginOut.do";
			chatTimelyYunXinQuitLineUpUrl = "https://talk8sit.retail-test.example/chat/quit.do";
			// 关注订阅号
			chatTimelyYunXinFollowSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/follow.htm";
			// 取消关注
			chatTimelyYunXinUnFollowSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/unfollow.htm";
			// 是否订阅
			chatTimelyYunXinQueryHasFollowSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/user/categories.htm";
			// 好店推荐
			chatTimelyYunXinQueryRecommendSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/recommend/categories.htm";
			// 订阅号简介及发布消息
			chatTimelyYunXinQuerySubscriptionInfoUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/categoryInfo.htm";
			// 订阅号历史消息
			chatTimelyYunXinQuerySubscriptionHistoryMsgUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/category/messages.htm";
			// 订阅号首次发送消息。
			chatTimelyYunXinQueryFirstSubscriptionMsgUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/category/first/messages.htm";
			chatTimelyYunXinGetRecommendUrl = "https://talk8sit.retail-test.example/yunxin-web/rest/app/single/getRecommend.do";
			// The same address is written for SIT, PRE and PREXG; only PRD gets its own.
			chatTimelyYunXinSendRedPacketUrl = "https://cprexg.m.retail-test.example/chatPut.html";
			chatTimelyYunXinCommodityProjectionUrl = "https://talk8sit.retail-test.example/projection/getCommodityProjection.do";
			chatTimelyYunXinConfigPushUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/categoryConfig.do";
			chatTimelyYunXinSetNightDisturbTimeUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/setNotDisturb.do";
			//视频专家分流相关url
			chatTimelyYunXinGetVideoChannelUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
			chatTimelyYunXinCloseVideoChannelUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/closeVideoChat.do";

			chatTimelyYunXinGetStoreContactInfoUrl  = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

			chatTimelyYunXinChannelNaviQueryUrl = "https://talk8sit.retail-test.example/mobile/getNavServers.do";
			chatTimelyYunXinGetChannelNavUrl = "https://talk8sit.retail-test.example/mobile/getNavChannelList.do";
			chatTimelyYunXinGetNewChannelNavUrl = "https://talk8sit.retail-test.example/yunxin-web/mobile/getTemporaryNavPage.do";
			chatTimelyYunXinNewGetChannelNavUrl = "https://talk8sit.retail-test.example/mobile/getNavInfoList.do";
			chatTimelyYunXinQueryCustNickNameUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
			chatTimelyYunXinInsertCustNickNameUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
			chatTimelyYunXinFloorInfoUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getFloor.do";
			chatTimelyYunXinGetSubscribeBtnUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getSubscribeBtn.do";
			chatTimelyYunXinGetFeedFirstPageUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getFeedFirstPage.do";
			localMessageClickUrl = "https://upnssit.retail-test.example/yunxin-upns/eventTrack/v1/mcNotice.do";
			chatTimelyYunXinGetCategoryDirUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/getDir.do";                // 推送消息分类目录
			chatTimelyYunXinGetCategoryDirSwitchUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/getDirSwitchState.do";
			chatTimelyYunXinPushSwitchUrl = "https://yxgathersit.retail-test.example/device/pushSwitch.do";

			chatLabelGjpUrl = "https://asssssit.retail-test.example/assss-web/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
			chatLabelThhUrl = "https://asssssit.retail-test.example/assss-web/wap/servicefusion/goReturnChangeList_1.do";

			chatLabelJyjfUrl = "https://asssssit.retail-test.example/assss-web/wap/adviceDispute/goAdvDisputeListPag_1.do";
			chatLabelWxazUrl = "https://asssssit.retail-test.example/assss-web/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
			chatTimelyYunXinDowngradeUrl = "https://talk8asit.retail-test.example/yunxinauth-web/pptl/switchcon.do";


			SNMDAppointUrl = "https://sntksit.retail-test.example/sntk-web/vgo/appointmentStore.html";
			SNMDAppointDetailUrl = "https://sntksit.retail-test.example/sntk-web/vgo/appointmentDetails.html";
			smartAssociationQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/inputWordNew.do";
			advertisementMsgInfoUrl = "https://talk8sit.retail-test.example/yunxin-web/app/getAdvertisementToMsgInfo.do";
			chatChatTemplateUrl = "https://talk8sit.retail-test.example/yunxin-web/app/queryChatTemplate.do";

			// A format pattern rather than a finished address: %1$s takes a string and %2$d an
			// integer, in that order. String.format(pattern, "g1", 3) gives guideId=g1 and
			// channel=3; a non-integer second argument throws IllegalFormatConversionException.
			// The longitude and latitude parameters stay empty in this and every other branch.
			shopGuideHomePageUrl = "https://sntksit.retail-test.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";
			chatTimelyYunXinChannelBizInfoQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/rest/app/biz/bizInfo.do";

			chatTimelyYunXinGetCustChatInfoUrl = "https://talk8sit.retail-test.example/yunxin-web/mobile/getCustChatInfo.do";
			chatTimelyYunXinGetCustChatInfoNewUrl = "https://talk8sit.retail-test.example/yunxin-web/mobile/getCustChatInfoNew.do";
			chatTimelyYunXinChannelInfoQueryByIDUrl = "https://talk8sit.retail-test.example/yunxin-web/rest/app/channel/get.do";
			chatTimelyYunXinOrderInfoQueryByCustNumUrl = "https://talk8sit.retail-test.example/yunxin-web/rest/app/order/list.do";
			chatTimelyYunXinOrderDetailInfoQueryByOrderNumUrl = "https://talk8sit.retail-test.example/yunxin-web/rest/app/order/detail.do";
			chatTimelyYunXinChannelInfoQueryByOrderNumUrl = "https://talk8sit.retail-test.example/yunxin-web/rest/app/channel/find.do";

			chatTimelyYunXinGetGroupConversationListUrl = "https://yxgsit.retail-test.example/yxgroup-web/contacts/queryUserConversations.do";
			chatTimelyYunXinGetGroupConversationUrl = "https://yxgsit.retail-test.example/yxgroup-web/contacts/queryUserConversationById.do";
			chatTimelyYunXinUpdateGroupNoteUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/modifyGroupNote.do";
			chatTimelyYunXinGetGroupMemberInfoUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/queryGroupMemberInfo.do";

			chatTimelyYunXinGetCustomLiveInfoUrl = "https://talk8sit.retail-test.example/yunxin-web/storelive/getInfo.do";

			// A static field written from this instance method, so every instance and the static
			// getter see the SIT value from here on.
			yunXinImageViewUrl = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg/";
			chatTimelyYunXinUploadNightDisturbInfoUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/setNotDisturbCompensation.do";

			yxFestivalBgRes = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg";
			redPacketRainUrl = "https://yxgsit.retail-test.example/yxgroup-web/front/index.html";
			cancelSubscribeUrl = "https://pesssit.retail-test.example/pess-web/feed/v1/cancelFeedFollow.do";
			cancelOrderSubmitUrl = "https://asssssit.retail-test.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";
			brandGoSelectPageUrl = "https://shopmsit.retail-test.example/brdIndex/";
			chatTimelyYunXinGetSubscribeBtnNewUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getFeedEachPage.do";
			chatTimelyYunXinGetSubscribeQRCodeUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getQuickResponseCode.do";
			chatTimelyYunXinFeedFollowUrl = "https://pesssit.retail-test.example/pess-web/feed/v1/feedFollow.do";

			queryLiveTabUrl = "https://yxgsit.retail-test.example/group/yxgroup-web/group/v1/queryLiveInfo.do";
			groupCardMessageUrl = "https://yxgsit.retail-test.example/group/yxgroup-web/group/v1/queryGroupActivity.do";
			shareCardMsgUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/v1/shareProduct.do";
			queryShareGroupUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/v1/queryUserShareGroup.do";
			queryLotteryInfoUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/v1/queryGroupTab.do";
			raffleUserFirstSpeakUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/v1/setUserFirstSpeak.do";
			feedbackTypeListUrl = "https://ueipsit.retail-test.example/problem/problemInfo/getDropDownBox.do";
			feedbackUploadImageUrl = "https://ueipsit.retail-test.example/web/img/uploadImg.do";
			feedbackSubmitUrl = "https://ueipsit.retail-test.example/problem/problemInfo/save.do";
			feedbackListUrl = "https://ueipsit.retail-test.example/problem/problemInfo/list.do";
			feedbackGoodAdviceUrl = "https://ueipsit.retail-test.example/h5/index.html#/goodAdvice";

			// Public static fields, so direct readers elsewhere see the new value as soon as this
			// line runs.
			chatTimelyYunTaiGetUploadAuthUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
			chatTimelyYunTaiGetDownloadInfoUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";
			commoditySecuritiesUrl = "https://talk8sit.admin.retail-test.example/yunxin-web/securities/getCommodityStock.do";
			individualSecuritiesUrl = "https://talk8sit.admin.retail-test.example/yunxin-web/securities/getIndividualSecurities.do";

			uringLogisticsUrl = "https://asssssit.retail-test.example/assss-web/robotService/uringLogistics.do";

			cardConfirmUrl = "https://talk8sit.retail-test.example/yunxin-web/delayedDeliveryApp/cardConfirm.do";
			chatTimelyYunXinMyGroupListQueryUrl = "https://pesssit.retail-test.example/pess-web/group/v1/getCustNoGroupsPage.do";
			chatTimelyYunXinFollowsQueryUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getCustNoFollows.do";
			chatTimelyYunXinAllMsgQueryUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getFeedAllMessage.do";
			chatTimelyYunXinGetFloorUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/getFloorInfo.do";
			chatTimelyYunXinGetAllSwitchUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/getAllSwitch.do";
			ajaxCreateDuplicatTask = "https://asssssit.retail-test.example/assss-web/robot/ajaxCreateDuplicatTask.do";

			mInventoryUrl = "https://yxgsit.retail-test.example/yxgroup-web/contacts/queryAdminConversations.do";
			mProductEventUrl = "https://yxgsit.retail-test.example/yxgroup-web/group/v1/queryActivityInfosByType.do";

			couponProductInfoUrl = "https://talk8sit.admin.retail-test.example/yunxin-web/businessInfo/getCouponAndProductInfo.do";
			chatTimelyYunXinMsgWithDrawUrl = "https://pesssit.retail-test.example/pess-web/app/v1/retract.do";
			createServiceOrderUrl = "https://asssssit.retail-test.example/assss-web/robot/createServiceOrder.do";
			modifyServiceOrderUrl = "https://asssssit.retail-test.example/assss-web/robot/modifyServiceOrder.do";
			// Seven positional slots, filled by String.format as described at
			// getChannelEnrollsUrl.
			channelEnrollsUrl = "https://pinpre.groupbuy.retail-test.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = " https://pguasit.groupbuy.retail-test.example/api/pgs/channelEBuyViewDetailCart.do ";

		} else if (env.equals(Env.PRE)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8pre.retail-test.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8msgpre.retail-test.example/yunxinmsg-web/comet.do";
			// The PRE branch follows the same layout as SIT, assigning largely the same set of
			// fields with PRE hosts.
			chatTimelyOnlinGetMsgUrl = "https://talk8msgpre.retail-test.example/yunxinmsg-web/msg/msg.do";
			chatTimelyOnlinSendMsgUrl = "https://talk8msgpre.retail-test.example/yunxinmsg-web/msg/send.do";
			// 门店上传图片
			chatTimelyOnLineUploadImgUrl = "https://talk8pre.retail-test.example/yunxin-web/file/mupload.do";
			// 判断要展示老页面还是新页面
			chatTimelyOnLineShowOldOrNewCustomUrl = "https://talk8pre.retail-test.example/switch.do";

			chatTimeluOnlineUploadMediaUrl = "https://talk8pre.retail-test.example/yunxin-web/file/appUpload.do";

			chatTimelyYunXinAuth = "https://talk8apre.retail-test.example/yunxinauth-web/pptl/mobileLogin.do";

			// 定时聊连接地址和端口
			chatTimelyConnectHost = "talk8cpre.service.retail-test.example";
			// As in SIT, the first backup repeats the primary host and backups two to four keep
			// the initializer literals.
			chatTimelyConnectHostBak1 = "talk8cpre.service.retail-test.example";
			chatTimelyConnectHostBak2 = "203.0.113.1";
			chatTimelyConnectHostBak3 = "203.0.113.2";
			chatTimelyConnectHostBak4 = "203.0.113.3";
			// Same port numbers as the initializers.
			chatTimelyConnectPort = 80;
			chatTimelyConnectPortBak = 6700;

			chatTimelyYunXinContactSyncUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";

			chatTimelyYunXinChannelInfoQueryUrl = "https://talk8pre.retail-test.example/getChannelInfo.do";
			chatTimelyYunXinNewChannelInfoQueryUrl = "https://yunxindccpre.retail-test.example/yxdcc-web/getChannelInfo.do";

			chatTimelyYunXinChannelInfoQueryUrlByID = "https://talk8pre.retail-test.example/getChannelAndUserInfo.do";

			chatTimelyYunXinSuperBusinessListQueryUrl = "https://talk8pre.retail-test.example/superAfterSalesChannel.do";
			chatTimelyYunXinBusinessListQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/mobile/getBusinessList.do";

			chatTimelyYunXinRobotOrderListQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/getOrderPageBean.do";
			chatTimelyYunXinSxyProductListQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/productList.do";

			chatTimelyYunXinQueryOrderInfoUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";



			chatTimelyYunXinRobotCommandQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/robotCommand.do";
			chatTimelyYunXinCSStatusQueryUrl = "https://talk8pre.retail-test.example/visitor/chat";
			chatTimelyYunXinAppToQueueUrl = "https://talk8pre.retail-test.example/yunxin-web/chat/appToQueue.do";
			chatTimelyYunXinIsAppAvailableUrl = "https://talk8pre.retail-test.example/chat/isAppAvailable.do";

			chatTimelyYunXinExistCustomerManagerUrl = "https://talk8pre.retail-test.example/yunxin-web/app/queryCustomerManagerNew.do";
			chatTimelyYunXinBindCustomerManagerUrl = "https://talk8pre.retail-test.example/yunxin-web/app/setCustomerManagerNew.do";

			chatTimelyYunXinBusyTemplateUrl = "https://talk8pre.retail-test.example/yunxin-web/app/queryBusyTemplate.do";
			chatTimelyYunXinEvaluationUrl = "https://talk8pre.retail-test.example/visitor/chat";
			chatTimelyYunXinRobotGuidanceUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";

			// PRE group-management endpoints; the group switch and open-group fields are left to
			// setChatUrlEnv.
			groupManagerInfoUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/queryGroupInfo.do";      //管理群信息和群管理信息
			queryGroupMembersUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/queryGroupMembers.do";
			modifyUserNickNameInGroupUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
			modifyGroupWelcomeUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/modifyGroupWelcome.do";
			modifyGroupDisturbUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/modifyGroupDisturb.do";
			modifyGroupNoticeUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/modifyGroupNotice.do";
			quitGroupByAdminUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/quitGroupByAdmin.do";
			forbiddenTalkUserUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/forbiddenTalkUser.do";
			checkGroupMemberUpdateUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/updateGroupMemberUserInfo.do";
			forbiddenTalkGroupUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/forbiddenTalkGroup.do";
			quitGroupUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/quitGroup.do";


			chatTimelyYunXinAppToOffQueueUrl = "https://talk8pre.retail-test.example/yunxin-web/chat/appToOffQueue.do";
			chatTimelyYunXinRobot = "https://talk8pre.retail-test.example/robot/appAskRobot.do";
			chatTimelyYunXinRobotToServerRecord = "https://talk8pre.retail-test.example/mobile/appIncr.do";
			chatTimelyYunXinCustomerInfoQueryUrl = "https://talk8pre.retail-test.example/chat/getCustomerInfo.do";
			chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/getChannelAndUserInfo.do";
			chatTimelyYunXinChatLabelQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/labelInfo.do";
			chatTimelyYunXinChatGetBackLabelListUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/getBackLabelList.do";
			chatTimelyYunXinChatGetShopLabelListUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/getShopLabelList.do";
			chatTimelyYunXinSubscriptionListQueryUrl ="https://pessxzpre.retail-test.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
			chatTimelyYunXinCustomerCloseChatQueryUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/custCloseChat.do";
			chatTimelyYunXinTransferChatByChannelUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
			chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg/";
			sessionAnnouncementUrl = "https://pessxzpre.retail-test.example/pess-web/app/v1/getMsgAnnc.do";
			postInvalidDevicePushTokenUrl = "https://yxgatherpre.retail-test.example/gather/device/removeDeviceV1.do";
			chatTimelyYunXinCustomerIsBlack = "https://talk8pre.retail-test.example/mobile/getCustIsBlack.do";
			chatTimelyYunXinGetPushCategoryInfoUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/getCategoryInfo.do";
			chatTimelyYunXinRobotProductIconUrl = "https://uimgpre.retail-test.example/b2c/catentries";

			chatTimelyYunXinUploadConnectionLogUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/log/mobiExpLog.do";

			// Reassigned as in the other branches.
			chatTimelyYunXinAddToken = "";

			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://orderpre.retail-test.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8pre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8pre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contactspre.retail-test.example/userContacts/getUserContactByCust.do";

			// Keeps the trailing slash so the value stays usable as a prefix.
			chatTimelyYunXinCustIconUrl = "https://uimgpre.retail-test.example/uimg/cmf/cust_headpic/";
			chatTimelyYunXinAddUserToContactUrl = "https://contactspre.retail-test.example/userContacts/addUserToContact.do";

			// 投诉
			chatTimelyYunXinCmpSubmitUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/complaint/submitCmp.do";
			chatTimelyYunXinGetCmpTypeListUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/complaint/typeList.do";
			chatTimelyYunXinQueryContactInfoUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
			chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";

			chatTimelyYunXinUpdateContactRemarksUrl = "https://contactspre.retail-test.example/userContacts/updateContactInfo.do";
			chatTimelyYunXinUpdateUserToContactUrl = "https://contactspre.retail-test.example/userContacts/updateUserToContact.do";
			chatTimelyYunXinUpdateContactMuteUrl = "https://contactspre.retail-test.example/userContacts/editUserContactTip.do";
			chatTimelyYunXinDeleteContactUrl = "https://contactspre.retail-test.example/userContacts/updateContactByCust.do";

			chatTimelyYunXinGeneralPushMessageUrl = "https://talk8msgpre.retail-test.example/yunxinmsg-web/msg/generalPushV2Message.do";
			chatTimelyYunXinExistsContactUrl = "https://contactspre.retail-test.example/userContacts/existsContacts.do";
			chatTimelyYunXinStartUpUrl = "https://yxgatherpre.retail-test.example/device/startup.do";
			chatDeviceInfoStartUpUrl = "https://yxgatherpre.retail-test.example/gather/device/startup.do";
			chatTimelyYunXinUpdateChatRoomNameUrl = "https://contactspre.retail-test.example/userChatRoom/editChatRoomName.do";
			chatTimelyYunXinUpdateChatRoomNoticeUrl = "https://contactspre.retail-test.example/userChatRoom/editChatRoomNotice.do";
			chatTimelyYunXinUpdateChatRoomUserRemarkUrl = "https://contactspre.retail-test.example/userChatRoom/editChatRoomUserRemark.do";
			chatTimelyYunXinTranChatRoomManagerUrl = "https://contactspre.retail-test.example/userChatRoom/tranChatRoomManager.do";
			chatCreateGroupUrl = "https://contactspre.retail-test.example/userChatRoom/addChatRoomByCust.do";
			chatTimelyYunXinSyncUserChatRoomUrl = "https://contactspre.retail-test.example/userChatRoom/getUserChatRoomByCust.do";
			chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl = "https://contactspre.retail-test.example/chatRoom/chatRoomList.do";
			chatTimelyYunXinGetUserChatRoomUrl = "https://contactspre.retail-test.example/userChatRoom/getChatRoomInfoUsers.do";
			chatTimelyYunXinDeleteChatRoomUrl = "https://contactspre.retail-test.example/userChatRoom/deleteChatRoom.do";
			chatTimelyYunXinAutoExitChatRoomUrl = "https://contactspre.retail-test.example/userChatRoom/autoExitChatRoom.do";
			chatTimelyYunXinAddChatRoomUserUrl = "https://contactspre.retail-test.example/userChatRoom/invitedChatRoomUserByCust.do";
			chatTimelyYunXinRemoveChatRoomUserUrl = "https://contactspre.retail-test.example/userChatRoom/removeChatRoomUser.do";
			chatTimelyYunXinAgreeToChatRoomUrl = "https://contactspre.retail-test.example/userChatRoom/agreeToChatRoom.do";
			chatTimelyYunXinUnDoChatRoomUserUrl = "https://contactspre.retail-test.example/userChatRoom/unDoChatRoomUser.do";
			chatTimelyYunXinMuteChatRoomUrl = "https://contactspre.retail-test.example/userChatRoom/editChatRoomTip.do";
			chatTimelyYunXinGenerateGroupQRCodeUrl = "https://contactspre.retail-test.example/userChatRoom/refreshChatRoomQr.do";
			chatTimelyYunXinScanGroupQRCodeUrl = "https://contactspre.retail-test.example/userChatRoom/scanQrChatRoomUser.do";
			chatTimelyYunXinGenerateGroupNewsignUrl = "https://signpre.retail-test.example/sign-web/m/newsign/to/index.do";
			chatTimelyYunXingetReadMsgVerUrl = "https://talk8msgpre.retail-test.example/yunxinmsg-web/msg/getReadMsgVer.do";
			chatTimelyYunXinGetMyInfoUrl = "https://contactspre.retail-test.example/userInfo/getMyInfo.do";
			chatTimelyYunXinGetInfoByParUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
			chatTimelyYunXinUpLoadUserPic = "https://contactspre.retail-test.example/userInfo/upLoadUserPic.do";
			chatTimelyYunXinEditUserInfo = "https://contactspre.retail-test.example/userInfo/editUserInfo.do";
			chatTimelyYunXinGetChatRoomInfoByVersionsUrl = "https://contactspre.retail-test.example/chatRoom/getChatRoomInfoByVersions.do";
			chatTimelyYunXinUserInfoEncryptUrl = "https://contactspre.retail-test.example/chatRoom/encrypt.do";
			chatTimelyYunXinExitRoomUrl = "https://contactspre.retail-test.example/chatRoom/exitRoom.do";

			existShortRoomByRangeUrl = "https://contactssit.retail-test.example/chatRoom/existShortRoomByRange.do";
			exitShortRoomByRangeUrl = "https://contactspre.retail-test.example/chatRoom/exitShortRoomByRange.do";
			accessRoomByRangeUrl = "https://contactspre.retail-test.example/chatRoom/accessShortRoomByRange.do";

			// Same bare value as SIT and PREXG.
			merchantNoUrl = "RE5100";

			chatTimelyYunXinLogoutUrl = "https://talk8apre.retail-test.example/yunxinauth-web/mobiLoginOut.do";
			chatTimelyYunXinAppToOfflineUrl = "https://talk8pre.retail-test.example/chat/turn.do";
            chatTimelyYunXinQuitLineUpUrl = "https://talk8pre.retail-test.example/chat/quit.do";
			/**
			 * 云信信使订阅相关
			 */
			// 关注订阅号
			chatTimelyYunXinFollowSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/follow.htm";
			// 取消关注
			chatTimelyYunXinUnFollowSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/unfollow.htm";
			// 是否订阅
			chatTimelyYunXinQueryHasFollowSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/user/categories.htm";
			// 好店推荐
			chatTimelyYunXinQueryRecommendSubscriptionUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/recommend/categories.htm";
			// 订阅号简介及发布消息
			chatTimelyYunXinQuerySubscriptionInfoUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/categoryInfo.htm";
			// 订阅号历史消息
			chatTimelyYunXinQuerySubscriptionHistoryMsgUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/category/messages.htm";
			// 订阅号首次发送消息。
			chatTimelyYunXinQueryFirstSubscriptionMsgUrl = "https://feedpre.retail-test.example/yxfeed-web/v1/feed/category/first/messages.htm";
			chatTimelyYunXinGetRecommendUrl = "https://talk8pre.retail-test.example/yunxin-web/rest/app/single/getRecommend.do";
			// Same red-packet address as SIT and PREXG.
			chatTimelyYunXinSendRedPacketUrl = "https://cprexg.m.retail-test.example/chatPut.html";
			chatTimelyYunXinCommodityProjectionUrl = "https://talk8pre.retail-test.example/projection/getCommodityProjection.do";
			chatTimelyYunXinConfigPushUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/categoryConfig.do";
			chatTimelyYunXinSetNightDisturbTimeUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/setNotDisturb.do";
			chatTimelyYunXinGetVideoChannelUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
			chatTimelyYunXinCloseVideoChannelUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/closeVideoChat.do";
			chatTimelyYunXinGetStoreContactInfoUrl  = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/user/getStorGuidInfo.do";
			chatTimelyYunXinChannelNaviQueryUrl = "https://talk8pre.retail-test.example/mobile/getNavServers.do";
			chatTimelyYunXinGetChannelNavUrl = "https://talk8pre.retail-test.example/mobile/getNavChannelList.do";
			chatTimelyYunXinGetNewChannelNavUrl = "https://talk8pre.retail-test.example/yunxin-web/mobile/getTemporaryNavPage.do";
			chatTimelyYunXinNewGetChannelNavUrl = "https://talk8pre.retail-test.example/mobile/getNavInfoList.do";
			chatTimelyYunXinQueryCustNickNameUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
			chatTimelyYunXinInsertCustNickNameUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
			chatTimelyYunXinFloorInfoUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getFloor.do";
			chatTimelyYunXinGetSubscribeBtnUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getSubscribeBtn.do";
			chatTimelyYunXinGetFeedFirstPageUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getFeedFirstPage.do"; //首页
			localMessageClickUrl = "https://upnspre.retail-test.example/yunxin-upns/eventTrack/v1/mcNotice.do";
			chatTimelyYunXinGetCategoryDirUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/getDir.do";                // 推送消息分类目录
			chatTimelyYunXinGetCategoryDirSwitchUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/getDirSwitchState.do";
			chatTimelyYunXinPushSwitchUrl = "https://yxgatherpre.retail-test.example/device/pushSwitch.do";
			chatLabelGjpUrl = "https://asssspre.retail-test.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
			chatLabelThhUrl = "https://asssspre.retail-test.example/wap/servicefusion/goReturnChangeList_1.do";
			chatLabelJyjfUrl = "https://asssspre.retail-test.example/assss-web/wap/adviceDispute/goAdvDisputeListPag_1.do";
			chatLabelWxazUrl = "https://asssspre.retail-test.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";

			chatTimelyYunXinDowngradeUrl = "https://talk8apre.retail-test.example/yunxinauth-web/pptl/switchcon.do";

			smartAssociationQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/robotGuidance/inputWordNew.do";
			advertisementMsgInfoUrl = "https://talk8pre.retail-test.example/yunxin-web/app/getAdvertisementToMsgInfo.do";

			SNMDAppointUrl = "https://sntkxzpre.retail-test.example/sntk-web/vgo/appointmentStore.html";
			SNMDAppointDetailUrl = "https://sntkxzpre.retail-test.example/sntk-web/vgo/appointmentDetails.html";

			chatChatTemplateUrl = "https://talk8pre.retail-test.example/yunxin-web/app/queryChatTemplate.do";
			// Same two format slots as the SIT value, with the same empty longitude and latitude
			// parameters.
			shopGuideHomePageUrl = "https://sntkxzpre.retail-test.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";
			chatTimelyYunXinChannelBizInfoQueryUrl = "https://talk8pre.retail-test.example/yunxin-web/rest/app/biz/bizInfo.do";
			chatTimelyYunXinGetCustChatInfoUrl = "https://talk8pre.retail-test.example/yunxin-web/mobile/getCustChatInfo.do";
			chatTimelyYunXinGetCustChatInfoNewUrl = "https://talk8pre.retail-test.example/yunxin-web/mobile/getCustChatInfoNew.do";
			chatTimelyYunXinChannelInfoQueryByIDUrl = "https://talk8pre.retail-test.example/yunxin-web/rest/app/channel/get.do";
			chatTimelyYunXinOrderInfoQueryByCustNumUrl = "https://talk8pre.retail-test.example/yunxin-web/rest/app/order/list.do";

			chatTimelyYunXinOrderDetailInfoQueryByOrderNumUrl = "https://talk8pre.retail-test.example/rest/app/order/detail.do";
			chatTimelyYunXinChannelInfoQueryByOrderNumUrl = "https://talk8pre.retail-test.example/yunxin-web/rest/app/channel/find.do";

			// 查询用户群列表
			chatTimelyYunXinGetGroupConversationListUrl = "https://yxgpre.retail-test.example/yxgroup-web/contacts/queryUserConversations.do";
			// 根据群id获取用户群 详情
			chatTimelyYunXinGetGroupConversationUrl = "https://yxgpre.retail-test.example/yxgroup-web/contacts/queryUserConversationById.do";
			//修改群公告
			chatTimelyYunXinUpdateGroupNoteUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/modifyGroupNote.do";
			chatTimelyYunXinGetGroupMemberInfoUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/queryGroupMemberInfo.do";
			// 获取直播自定义信息
			chatTimelyYunXinGetCustomLiveInfoUrl = "https://talk8pre.retail-test.example/yunxin-web/storelive/getInfo.do";

			// Static, so this write reaches every instance and getYunXinImageViewUrl.
			yunXinImageViewUrl = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg/";

			chatTimelyYunXinUploadNightDisturbInfoUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/setNotDisturbCompensation.do";
			yxFestivalBgRes = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg";
			redPacketRainUrl = "https://yxgpre.retail-test.example/yxgroup-web/front/index.html";
			cancelSubscribeUrl = "https://pessxzpre.retail-test.example/pess-web/feed/v1/cancelFeedFollow.do";

			productListUrl = "https://talk8pre.retail-test.example/yunxin-web/rest/app/commodity/search.do";

			cancelOrderSubmitUrl = "https://asssspre.retail-test.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";
			brandGoSelectPageUrl = "https://shopmpre.retail-test.example/brdIndex/";
			//信使首页消息类型切换
			chatTimelyYunXinGetSubscribeBtnNewUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getFeedEachPage.do";
			chatTimelyYunXinGetSubscribeQRCodeUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getQuickResponseCode.do";
			chatTimelyYunXinFeedFollowUrl = "https://pessxzpre.retail-test.example/pess-web/feed/v1/feedFollow.do";

			queryLiveTabUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/queryLiveInfo.do";
			groupCardMessageUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/queryGroupActivity.do";
			shareCardMsgUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/shareProduct.do";
			queryShareGroupUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/queryUserShareGroup.do";
			queryLotteryInfoUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/queryGroupTab.do";
			raffleUserFirstSpeakUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/setUserFirstSpeak.do";


			feedbackTypeListUrl = "https://ueippre.retail-test.example/problem/problemInfo/getDropDownBox.do";
			feedbackUploadImageUrl = "https://ueippre.retail-test.example/web/img/uploadImg.do";
			feedbackSubmitUrl = "https://ueippre.retail-test.example/problem/problemInfo/save.do";
			feedbackListUrl = "https://ueippre.retail-test.example/problem/problemInfo/list.do";
			feedbackGoodAdviceUrl = "https://ueippre.retail-test.example/h5/index.html#/goodAdvice";

			chatTimelyYunTaiGetUploadAuthUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
			chatTimelyYunTaiGetDownloadInfoUrl = "https://talk8bpre.retail-test.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";
			commoditySecuritiesUrl = "https://talk8pre.retail-test.example/yunxin-web/securities/getCommodityStock.do";
			individualSecuritiesUrl = "https://talk8pre.retail-test.example/yunxin-web/securities/getIndividualSecurities.do";
			uringLogisticsUrl = "https://asssspre.retail-test.example/assss-web/robotService/uringLogistics.do";

			findChannelUrl = "https://talk8pre.retail-test.example/rest/app/channel/findChannel.do";

			cardConfirmUrl = "https://talk8pre.retail-test.example/yunxin-web/delayedDeliveryApp/cardConfirm.do";
			chatTimelyYunXinMyGroupListQueryUrl = "https://pessxzpre.retail-test.example/pess-web/group/v1/getCustNoGroupsPage.do";
			chatTimelyYunXinFollowsQueryUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getCustNoFollows.do";
			chatTimelyYunXinAllMsgQueryUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getFeedAllMessage.do";
			chatTimelyYunXinGetFloorUrl = "https://pessxzpre.retail-test.example/pess-web/subscribe/v1/getFloorInfo.do";
			chatTimelyYunXinGetAllSwitchUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/getAllSwitch.do";
			ajaxCreateDuplicatTask = "https://asssspre.retail-test.example/assss-web/robot/ajaxCreateDuplicatTask.do";

			mInventoryUrl = "https://yxgpre.retail-test.example/yxgroup-web/contacts/queryAdminConversations.do";
			mProductEventUrl = "https://yxgpre.retail-test.example/yxgroup-web/group/v1/queryActivityInfosByType.do";

			couponProductInfoUrl = "https://talk8pre.retail-test.example/yunxin-web/businessInfo/getCouponAndProductInfo.do";
			chatTimelyYunXinMsgWithDrawUrl = "https://pessxzpre.retail-test.example/pess-web/app/v1/retract.do";
			createServiceOrderUrl = "https://asssspre.retail-test.example/assss-web/robot/createServiceOrder.do";
			modifyServiceOrderUrl = "https://asssspre.retail-test.example/assss-web/robot/modifyServiceOrder.do";
			// Seven positional slots, filled by String.format.
			channelEnrollsUrl = "https://pinpre.groupbuy.retail-test.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = "https://pguapre.groupbuy.retail-test.example/api/pgs/channelEBuyViewDetailCart.do";
		} else if (env.equals(Env.PREXG)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8xgpre.retail-test.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8xgmsgpre.retail-test-cn.example/yunxinmsg-web/comet.do";
			// The PREXG branch: the message fields use a host separate from the main chat host, as
			// in the other environments.
			chatTimelyOnlinGetMsgUrl = "https://talk8xgmsgpre.retail-test-cn.example/yunxinmsg-web/msg/msg.do";
			chatTimelyOnlinSendMsgUrl = "https://talk8xgmsgpre.retail-test-cn.example/yunxinmsg-web/msg/send.do";
			// 门店上传图片
			chatTimelyOnLineUploadImgUrl = "https://talk8xgpre.retail-test.example/yunxin-web/file/mupload.do";
			// 判断要展示老页面还是新页面
			chatTimelyOnLineShowOldOrNewCustomUrl = "https://talk8xgpre.retail-test.example/switch.do";

			chatTimeluOnlineUploadMediaUrl = "https://talk8xgpre.retail-test.example/yunxin-web/file/appUpload.do";

			chatTimelyYunXinAuth = "https://talk8xgapre.retail-test.example/yunxinauth-web/pptl/mobileLogin.do";

			// 定时聊连接地址和端口
			chatTimelyConnectHost = "talk8xgc.retail-test.example";
			// Unlike SIT, PRE and PRD, all four backups get the primary host name, so every
			// alternative the long connection tries leads to one host unless the mivaro.chat
			// override replaces it.
			chatTimelyConnectHostBak1 = "talk8xgc.retail-test.example";
			chatTimelyConnectHostBak2 = "talk8xgc.retail-test.example";
			chatTimelyConnectHostBak3 = "talk8xgc.retail-test.example";
			chatTimelyConnectHostBak4 = "talk8xgc.retail-test.example";
			// Same port numbers as the initializers.
			chatTimelyConnectPort = 80;
			chatTimelyConnectPortBak = 6700;

			chatTimelyYunXinContactSyncUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";

			chatTimelyYunXinChannelInfoQueryUrl = "https://talk8xgpre.retail-test.example/getChannelInfo.do";
			chatTimelyYunXinNewChannelInfoQueryUrl = "https://yunxindccxgpre.retail-test.example/yxdcc-web/getChannelInfo.do";

			chatTimelyYunXinChannelInfoQueryUrlByID = "https://talk8xgpre.retail-test.example/getChannelAndUserInfo.do";

			chatTimelyYunXinSuperBusinessListQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/superAfterSalesChannel.do";
			chatTimelyYunXinBusinessListQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/mobile/getBusinessList.do";

			chatTimelyYunXinRobotOrderListQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/getOrderPageBean.do";
			chatTimelyYunXinSxyProductListQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/productList.do";

			chatTimelyYunXinQueryOrderInfoUrl = "https://talk8xgbpre.retail.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";

			chatTimelyYunXinRobotCommandQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/robotCommand.do";
			chatTimelyYunXinCSStatusQueryUrl = "https://talk8xgpre.retail-test.example/visitor/chat";
			chatTimelyYunXinAppToQueueUrl = "https://talk8xgpre.retail-test.example/yunxin-web/chat/appToQueue.do";
			chatTimelyYunXinIsAppAvailableUrl = "https://talk8xgpre.retail-test.example/chat/isAppAvailable.do";

			chatTimelyYunXinExistCustomerManagerUrl = "https://talk8xgpre.retail-test.example/yunxin-web/app/queryCustomerManagerNew.do";
			chatTimelyYunXinBindCustomerManagerUrl = "https://talk8xgpre.retail-test.example/yunxin-web/app/setCustomerManagerNew.do";

			chatTimelyYunXinBusyTemplateUrl = "https://talk8xgpre.retail-test.example/yunxin-web/app/queryBusyTemplate.do";
			chatTimelyYunXinEvaluationUrl = "https://talk8xgpre.retail-test.example/visitor/chat";
			chatTimelyYunXinRobotGuidanceUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";

			// PREXG group-management endpoints; the group switch and open-group fields are set by
			// setChatUrlEnv.
			groupManagerInfoUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/queryGroupInfo.do";      //管理群信息和群管理信息
			queryGroupMembersUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/queryGroupMembers.do";
			modifyUserNickNameInGroupUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
			modifyGroupWelcomeUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/modifyGroupWelcome.do";
			modifyGroupDisturbUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/modifyGroupDisturb.do";
			modifyGroupNoticeUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/modifyGroupNotice.do";
			quitGroupByAdminUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/quitGroupByAdmin.do";
			forbiddenTalkUserUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/forbiddenTalkUser.do";
			checkGroupMemberUpdateUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/updateGroupMemberUserInfo.do";
			forbiddenTalkGroupUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/forbiddenTalkGroup.do";
			quitGroupUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/quitGroup.do";

			chatTimelyYunXinAppToOffQueueUrl = "https://talk8xgpre.retail-test.example/yunxin-web/chat/appToOffQueue.do";

			chatTimelyYunXinRobot = "https://talk8xgpre.retail-test.example/robot/appAskRobot.do";
			chatTimelyYunXinRobotToServerRecord = "https://talk8xgpre.retail-test.example/mobile/appIncr.do";
			chatTimelyYunXinCustomerInfoQueryUrl = "https://talk8xgpre.retail-test.example/chat/getCustomerInfo.do";
			chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/getChannelAndUserInfo.do";
			chatTimelyYunXinChatLabelQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/labelInfo.do";
			chatTimelyYunXinChatGetBackLabelListUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/getBackLabelList.do";
			chatTimelyYunXinChatGetShopLabelListUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/getShopLabelList.do";
			chatTimelyYunXinSubscriptionListQueryUrl ="https://pessxgpre.retail-test.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
			chatTimelyYunXinCustomerCloseChatQueryUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/custCloseChat.do";
			chatTimelyYunXinTransferChatByChannelUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
			chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://uimgxgpre.retail-test.example/uimg/yunxin/yunxinImg/";
			sessionAnnouncementUrl = "https://pessxgpre.retail-test.example/pess-web/app/v1/getMsgAnnc.do";
			postInvalidDevicePushTokenUrl = "https://yxgatherprexg.retail-test.example/gather/device/removeDeviceV1.do";
			chatTimelyYunXinCustomerIsBlack = "https://talk8xgpre.retail-test.example/mobile/getCustIsBlack.do";
			chatTimelyYunXinGetPushCategoryInfoUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/getCategoryInfo.do";
			chatTimelyYunXinRobotProductIconUrl = "https://uimgxgpre.retail-test.example/b2c/catentries";

			chatTimelyYunXinUploadConnectionLogUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/log/mobiExpLog.do";

			// Reassigned as in the other branches.
			chatTimelyYunXinAddToken = "";

			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://orderprexg.retail-test.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8xgpre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8xgpre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contactsxgpre.retail-test.example/userContacts/getUserContactByCust.do";

			// Keeps the trailing slash so the value stays usable as a prefix.
			chatTimelyYunXinCustIconUrl = "https://uimgpre.retail-test.example/uimg/cmf/cust_headpic/";
			chatTimelyYunXinAddUserToContactUrl = "https://contactsxgpre.retail-test.example/userContacts/addUserToContact.do";
			// 投诉
			chatTimelyYunXinCmpSubmitUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/complaint/submitCmp.do";
			chatTimelyYunXinGetCmpTypeListUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/complaint/typeList.do";
			chatTimelyYunXinQueryContactInfoUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
			chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";

            chatTimelyYunXinUpdateContactRemarksUrl = "https://contactsxgpre.retail-test.example/userContacts/updateContactInfo.do";
			chatTimelyYunXinUpdateUserToContactUrl = "https://contactsxgpre.retail-test.example/userContacts/updateUserToContact.do";
			chatTimelyYunXinUpdateContactMuteUrl = "https://contactsxgpre.retail-test.example/userContacts/editUserContactTip.do";
			chatTimelyYunXinDeleteContactUrl = "https://contactsxgpre.retail-test.example/userContacts/updateContactByCust.do";

			chatTimelyYunXinGeneralPushMessageUrl = "https://talk8xgmsgpre.retail-test.example/yunxinmsg-web/msg/generalPushV2Message.do";
			chatTimelyYunXinExistsContactUrl = "https://contactsxgpre.retail-test.example/userContacts/existsContacts.do";
			chatTimelyYunXinStartUpUrl = "https://yxgatherprexg.retail-test.example/device/startup.do";
			chatDeviceInfoStartUpUrl = "https://yxgatherprexg.retail-test.example/gather/device/startup.do";
			chatTimelyYunXinUpdateChatRoomNameUrl = "https://contactsxgpre.retail-test.example/userChatRoom/editChatRoomName.do";
			chatTimelyYunXinUpdateChatRoomNoticeUrl = "https://contactsxgpre.retail-test.example/userChatRoom/editChatRoomNotice.do";
			chatTimelyYunXinUpdateChatRoomUserRemarkUrl = "https://contactsxgpre.retail-test.example/userChatRoom/editChatRoomUserRemark.do";
			chatTimelyYunXinTranChatRoomManagerUrl = "https://contactsxgpre.retail-test.example/userChatRoom/tranChatRoomManager.do";
			chatCreateGroupUrl = "https://contactsxgpre.retail-test.example/userChatRoom/addChatRoomByCust.do";
			chatTimelyYunXinSyncUserChatRoomUrl = "https://contactsxgpre.retail-test.example/userChatRoom/getUserChatRoomByCust.do";
			chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl = "https://contactsxgpre.retail-test.example/chatRoom/chatRoomList.do";
			chatTimelyYunXinGetUserChatRoomUrl = "https://contactsxgpre.retail-test.example/userChatRoom/getChatRoomInfoUsers.do";
			chatTimelyYunXinDeleteChatRoomUrl = "https://contactsxgpre.retail-test.example/userChatRoom/deleteChatRoom.do";
			chatTimelyYunXinAutoExitChatRoomUrl = "https://contactsxgpre.retail-test.example/userChatRoom/autoExitChatRoom.do";
			chatTimelyYunXinAddChatRoomUserUrl = "https://contactsxgpre.retail-test.example/userChatRoom/invitedChatRoomUserByCust.do";
			chatTimelyYunXinRemoveChatRoomUserUrl = "https://contactsxgpre.retail-test.example/userChatRoom/removeChatRoomUser.do";
			chatTimelyYunXinAgreeToChatRoomUrl = "https://contactsxgpre.retail-test.example/userChatRoom/agreeToChatRoom.do";
			chatTimelyYunXinUnDoChatRoomUserUrl = "https://contactsxgpre.retail-test.example/userChatRoom/unDoChatRoomUser.do";
			chatTimelyYunXinMuteChatRoomUrl = "https://contactsxgpre.retail-test.example/userChatRoom/editChatRoomTip.do";
			chatTimelyYunXinGenerateGroupQRCodeUrl = "https://contactsxgpre.retail-test.example/userChatRoom/refreshChatRoomQr.do";
			chatTimelyYunXinScanGroupQRCodeUrl = "https://contactsxgpre.retail-test.example/userChatRoom/scanQrChatRoomUser.do";
			chatTimelyYunXinGenerateGroupNewsignUrl = "https://signprexg.retail-test.example/sign-web/m/newsign/to/index.do";
			chatTimelyYunXingetReadMsgVerUrl = "https://talk8xgmsgpre.retail-test-cn.example/yunxinmsg-web/msg/getReadMsgVer.do";
			chatTimelyYunXinGetMyInfoUrl = "https://contactsxgpre.retail-test.example/userInfo/getMyInfo.do";
			chatTimelyYunXinGetInfoByParUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
			chatTimelyYunXinUpLoadUserPic = "https://contactsxgpre.retail-test.example/userInfo/upLoadUserPic.do";
			chatTimelyYunXinEditUserInfo = "https://contactsxgpre.retail-test.example/userInfo/editUserInfo.do";
			chatTimelyYunXinGetChatRoomInfoByVersionsUrl = "https://contactsxgpre.retail-test.example/chatRoom/getChatRoomInfoByVersions.do";
			chatTimelyYunXinUserInfoEncryptUrl = "https://contactsxgpre.retail-test.example/chatRoom/encrypt.do";
			chatTimelyYunXinExitRoomUrl = "https://contactsxgpre.retail-test.example/chatRoom/exitRoom.do";
			existShortRoomByRangeUrl = "https://contactsxgpre.retail-test.example/chatRoom/existShortRoomByRange.do";
			exitShortRoomByRangeUrl = "https://contactsxgpre.retail-test.example/chatRoom/exitShortRoomByRange.do";
			accessRoomByRangeUrl = "https://contactsxgpre.retail-test.example/chatRoom/accessShortRoomByRange.do";
			// Same bare value as SIT and PRE.
			merchantNoUrl = "RE5100";

			// 云信接口
			chatTimelyYunXinLogoutUrl = "https://talk8xgapre.retail-test.example/yunxinauth-web/mobiLoginOut.do";
			chatTimelyYunXinAppToOfflineUrl = "https://talk8xgpre.retail-test.example/chat/turn.do";
			chatTimelyYunXinQuitLineUpUrl = "https://talk8xgpre.retail-test.example/chat/quit.do";
			/**
			 * 云信信使订阅相关
			 */
			// 关注订阅号
			chatTimelyYunXinFollowSubscriptionUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/follow.htm";
			// 取消关注
			chatTimelyYunXinUnFollowSubscriptionUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/unfollow.htm";
			// 是否订阅
			chatTimelyYunXinQueryHasFollowSubscriptionUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/user/categories.htm";
			// 好店推荐
			chatTimelyYunXinQueryRecommendSubscriptionUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/recommend/categories.htm";
			// 订阅号简介及发布消息
			chatTimelyYunXinQuerySubscriptionInfoUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/categoryInfo.htm";
			// 订阅号历史消息
			chatTimelyYunXinQuerySubscriptionHistoryMsgUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/category/messages.htm";
			// 订阅号首次发送消息。
			chatTimelyYunXinQueryFirstSubscriptionMsgUrl = "https://feedxg.retail-test.example/yxfeed-web/v1/feed/category/first/messages.htm";
			chatTimelyYunXinGetRecommendUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/single/getRecommend.do";
			chatTimelyYunXinSendRedPacketUrl = "https://cprexg.m.retail-test.example/chatPut.html";
			chatTimelyYunXinCommodityProjectionUrl = "https://talk8xgpre.retail-test.example/projection/getCommodityProjection.do";

			chatTimelyYunXinConfigPushUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/categoryConfig.do";
			chatTimelyYunXinSetNightDisturbTimeUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/setNotDisturb.do";
			chatTimelyYunXinGetVideoChannelUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
			chatTimelyYunXinCloseVideoChannelUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/closeVideoChat.do";
			chatTimelyYunXinGetStoreContactInfoUrl  = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

			chatTimelyYunXinChannelNaviQueryUrl = "https://talk8xgpre.retail-test.example/mobile/getNavServers.do";
			chatTimelyYunXinGetChannelNavUrl = "https://talk8xgpre.retail-test.example/mobile/getNavChannelList.do";
			chatTimelyYunXinGetNewChannelNavUrl = "https://talk8xgpre.retail-test.example/yunxin-web/mobile/getTemporaryNavPage.do";
			chatTimelyYunXinNewGetChannelNavUrl = "https://talk8xgpre.retail-test.example/mobile/getNavInfoList.do";
			chatTimelyYunXinQueryCustNickNameUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
			chatTimelyYunXinInsertCustNickNameUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
			chatTimelyYunXinFloorInfoUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getFloor.do";
			chatTimelyYunXinGetSubscribeBtnUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getSubscribeBtn.do";
			//首页
			chatTimelyYunXinGetFeedFirstPageUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getFeedFirstPage.do";
			localMessageClickUrl = "https://upnsxgpre.retail-test.example/yunxin-upns/eventTrack/v1/mcNotice.do";
			chatTimelyYunXinGetCategoryDirUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/getDir.do";                // 推送消息分类目录
			chatTimelyYunXinGetCategoryDirSwitchUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/getDirSwitchState.do";

			chatTimelyYunXinPushSwitchUrl = "https://yxgatherprexg.retail-test.example/device/pushSwitch.do";
			chatLabelGjpUrl = "https://assssprexg.retail-test.example/assss-web/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
			chatLabelThhUrl = "https://assssprexg.retail-test.example/assss-web/wap/servicefusion/goReturnChangeList_1.do";
			chatLabelJyjfUrl = "https://assssprexg.retail-test.example/assss-web/wap/adviceDispute/goAdvDisputeListPag_1.do";
			chatLabelWxazUrl = "https://assssprexg.retail-test.example/assss-web/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";

			chatTimelyYunXinDowngradeUrl = "https://talk8xgapre.retail-test.example/yunxinauth-web/pptl/switchcon.do";

			smartAssociationQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/robotGuidance/inputWordNew.do";
			advertisementMsgInfoUrl = "https://talk8xgpre.retail-test.example/yunxin-web/app/getAdvertisementToMsgInfo.do";

			SNMDAppointUrl = "https://sntkpre.retail-test.example/sntk-web/vgo/appointmentStore.html";
			SNMDAppointDetailUrl = "https://sntkpre.retail-test.example/sntk-web/vgo/appointmentDetails.html";

			chatChatTemplateUrl = "https://talk8xgpre.retail-test.example/yunxin-web/app/queryChatTemplate.do";
			// Same two format slots as the other branches.
			shopGuideHomePageUrl = "https://sntkpre.retail-test.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";
			chatTimelyYunXinChannelBizInfoQueryUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/biz/bizInfo.do";
			chatTimelyYunXinGetCustChatInfoUrl = "https://talk8xgpre.retail-test.example/yunxin-web/mobile/getCustChatInfo.do";
			chatTimelyYunXinGetCustChatInfoNewUrl = "https://talk8xgpre.retail-test.example/yunxin-web/mobile/getCustChatInfoNew.do";
			chatTimelyYunXinChannelInfoQueryByIDUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/channel/get.do";
			chatTimelyYunXinOrderInfoQueryByCustNumUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/order/list.do";
			chatTimelyYunXinOrderDetailInfoQueryByOrderNumUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/order/detail.do";
			chatTimelyYunXinChannelInfoQueryByOrderNumUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/channel/find.do";

			//查询用户群列表
			chatTimelyYunXinGetGroupConversationListUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/contacts/queryUserConversations.do";
			//根据群id获取用户群 详情
			chatTimelyYunXinGetGroupConversationUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/contacts/queryUserConversationById.do";
			chatTimelyYunXinUpdateGroupNoteUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/modifyGroupNote.do";
			chatTimelyYunXinGetGroupMemberInfoUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/queryGroupMemberInfo.do";

			// 获取直播自定义信息
			chatTimelyYunXinGetCustomLiveInfoUrl = "https://talk8xgpre.retail-test.example/yunxin-web/storelive/getInfo.do";

			// Static, so this write reaches every instance and the static getter.
			yunXinImageViewUrl = "https://uimgxgpre.retail-test.example/uimg/yunxin/yunxinImg/";
			chatTimelyYunXinUploadNightDisturbInfoUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/setNotDisturbCompensation.do";

			yxFestivalBgRes = "https://uimgxgpre.retail-test.example/uimg/yunxin/yunxinImg";
			redPacketRainUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/front/index.html";

			cancelSubscribeUrl = "https://pessxgpre.retail-test.example/pess-web/feed/v1/cancelFeedFollow.do";
			productListUrl = "https://talk8xgpre.retail-test.example/yunxin-web/rest/app/commodity/search.do";
			cancelOrderSubmitUrl = "https://assssprexg.retail-test.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";
			brandGoSelectPageUrl = "https://shopxgmpre.retail-test.example/brdIndex/";


			//信使首页消息类型切换
			chatTimelyYunXinGetSubscribeBtnNewUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getFeedEachPage.do";
			chatTimelyYunXinGetSubscribeQRCodeUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getQuickResponseCode.do";
			chatTimelyYunXinFeedFollowUrl = "https://pessxgpre.retail-test.example/pess-web/feed/v1/feedFollow.do";

			queryLiveTabUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/queryLiveInfo.do";
			groupCardMessageUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/queryGroupActivity.do";
			shareCardMsgUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/shareProduct.do";
			queryShareGroupUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/queryUserShareGroup.do";
			queryLotteryInfoUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/queryGroupTab.do";
			raffleUserFirstSpeakUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/setUserFirstSpeak.do";

			feedbackTypeListUrl = "https://ueipprexg.retail-test.example/problem/problemInfo/getDropDownBox.do";
			feedbackUploadImageUrl = "https://ueipprexg.retail-test.example/web/img/uploadImg.do";
			feedbackSubmitUrl = "https://ueipprexg.retail-test.example/problem/problemInfo/save.do";
			feedbackListUrl = "https://ueipprexg.retail-test.example/problem/problemInfo/list.do";
			feedbackGoodAdviceUrl = "https://ueipprxg.retail-test.example/h5/index.html#/goodAdvice";

			chatTimelyYunTaiGetUploadAuthUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
			chatTimelyYunTaiGetDownloadInfoUrl = "https://talk8xgbpre.retail-test.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";
			commoditySecuritiesUrl = "https://talk8prexg.admin.retail-test.example/yunxin-web/securities/getCommodityStock.do";
			individualSecuritiesUrl = "https://talk8xgpre.retail-test.example/yunxin-web/securities/getIndividualSecurities.do";
			uringLogisticsUrl = "https://assssprexg.retail-test.example/assss-web/robotService/uringLogistics.do";

			findChannelUrl = "https://talk8xgpre.retail-test.example/rest/app/channel/findChannel.do";

			cardConfirmUrl = "https://talk8xgpre.retail-test.example/yunxin-web/delayedDeliveryApp/cardConfirm.do";
			chatTimelyYunXinMyGroupListQueryUrl = "https://pessxgpre.retail-test.example/pess-web/group/v1/getCustNoGroupsPage.do";
			chatTimelyYunXinFollowsQueryUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getCustNoFollows.do";
			chatTimelyYunXinAllMsgQueryUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getFeedAllMessage.do";
			chatTimelyYunXinGetFloorUrl = "https://pessxgpre.retail-test.example/pess-web/subscribe/v1/getFloorInfo.do";
			chatTimelyYunXinGetAllSwitchUrl = "https://pessxgpre.retail-test.example/pess-web/catalog/v1/getAllSwitch.do";
			ajaxCreateDuplicatTask = "https://assssprexg.retail-test.example/assss-web/robot/ajaxCreateDuplicatTask.do";

			mInventoryUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/contacts/queryAdminConversations.do";
			mProductEventUrl = "https://yxgxgpre.retail-test.example/yxgroup-web/group/v1/queryActivityInfosByType.do";

			couponProductInfoUrl = "https://talk8xgpre.admin.retail-test.example/yunxin-web/businessInfo/getCouponAndProductInfo.do";
			chatTimelyYunXinMsgWithDrawUrl = "https://pessxgpre.retail-test.example/pess-web/app/v1/retract.do";
			createServiceOrderUrl = "https://assssprexg.retail-test.example/assss-web/robot/createServiceOrder.do";
			modifyServiceOrderUrl = "https://assssprexg.retail-test.example/assss-web/robot/modifyServiceOrder.do";
			// Seven positional slots, filled by String.format.
			channelEnrollsUrl = "https://pinxgpre.groupbuy.retail-test.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = "https://pguaxgpre.groupbuy.retail-test.example/api/pgs/channelEBuyViewDetailCart.do";
		} else if (env.equals(Env.PRD)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8.retail.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/comet.do";
			// The PRD branch, chosen by an explicit equals test like the others rather than by a
			// trailing else.
			chatTimelyOnlinGetMsgUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/msg/msg.do";
			chatTimelyOnlinSendMsgUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/msg/send.do";
			// 门店上传图片
			chatTimelyOnLineUploadImgUrl = "https://talk8.retail.example/yunxin-web/file/mupload.do";
			chatTimeluOnlineUploadMediaUrl = "https://talk8.retail.example/yunxin-web/file/appUpload.do";
			// 判断要展示老页面还是新页面
			chatTimelyOnLineShowOldOrNewCustomUrl = "https://talk8.retail.example/switch.do";

			chatTimelyYunXinAuth = "https://talk8a.retail.example/yunxinauth-web/pptl/mobileLogin.do";

			// 定时聊连接地址和端口
			chatTimelyConnectHost = "talk8ca.retail.example";
			// PRD gives the first backup its own host name, unlike the other three branches, while
			// backups two to four keep the initializer literals.
			chatTimelyConnectHostBak1 = "talk8cabak.retail.example";
			chatTimelyConnectHostBak2 = "203.0.113.1";
			chatTimelyConnectHostBak3 = "203.0.113.2";
			chatTimelyConnectHostBak4 = "203.0.113.3";
			// Same port numbers as the initializers.
			chatTimelyConnectPort = 80;
			chatTimelyConnectPortBak = 6700;

			chatTimelyYunXinContactSyncUrl = "https://talk8b.retail.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
			chatTimelyYunXinChannelInfoQueryUrl = "https://talk8.retail.example/getChannelInfo.do";
			chatTimelyYunXinNewChannelInfoQueryUrl = "https://yunxindcc.retail.example/yxdcc-web/getChannelInfo.do";

			chatTimelyYunXinChannelInfoQueryUrlByID = "https://talk8.retail.example/getChannelAndUserInfo.do";

			chatTimelyYunXinSuperBusinessListQueryUrl = "https://talk8.retail.example/superAfterSalesChannel.do";
			chatTimelyYunXinBusinessListQueryUrl = "https://talk8.retail.example/yunxin-web/mobile/getBusinessList.do";

			chatTimelyYunXinRobotOrderListQueryUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/getOrderPageBean.do";
			chatTimelyYunXinSxyProductListQueryUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/productList.do";

			chatTimelyYunXinQueryOrderInfoUrl = "https://talk8b.retail.example/yunxinbusi-service-web/orderinfo/queryOrderInfo.do";

			chatTimelyYunXinRobotCommandQueryUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/robotCommand.do";
			chatTimelyYunXinCSStatusQueryUrl = "https://talk8.retail.example/visitor/chat";
			chatTimelyYunXinAppToQueueUrl = "https://talk8.retail.example/yunxin-web/chat/appToQueue.do";
			chatTimelyYunXinIsAppAvailableUrl = "https://talk8.retail.example/chat/isAppAvailable.do";

			chatTimelyYunXinExistCustomerManagerUrl = "https://talk8.retail.example/yunxin-web/app/queryCustomerManagerNew.do";
			chatTimelyYunXinBindCustomerManagerUrl = "https://talk8.retail.example/yunxin-web/app/setCustomerManagerNew.do";

			chatTimelyYunXinBusyTemplateUrl = "https://talk8.retail.example/yunxin-web/app/queryBusyTemplate.do";
			chatTimelyYunXinEvaluationUrl = "https://talk8.retail.example/visitor/chat";
			chatTimelyYunXinRobotGuidanceUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";
			chatTimelyYunXinGetPushCategoryInfoUrl = "https://pess.retail.example/pess-web/catalog/v1/getCategoryInfo.do";
			chatTimelyYunXinRobotProductIconUrl = "https://image.retail-cn.example/b2c/catentries";
			chatTimelyYunXinCustomerIsBlack = "https://talk8.retail.example/mobile/getCustIsBlack.do";


			// PRD group-management endpoints; the group switch and open-group fields are left to
			// setChatUrlEnv.
			groupManagerInfoUrl = "https://yxgp.retail.example/yxgroup-web/group/queryGroupInfo.do";      //管理群信息和群管理信息
			queryGroupMembersUrl = "https://yxgp.retail.example/yxgroup-web/group/queryGroupMembers.do";
			modifyUserNickNameInGroupUrl = "https://yxgp.retail.example/yxgroup-web/group/modifyUserNickNameInGroup.do";
			modifyGroupWelcomeUrl = "https://yxgp.retail.example/yxgroup-web/group/modifyGroupWelcome.do";
			modifyGroupDisturbUrl = "https://yxgp.retail.example/yxgroup-web/group/modifyGroupDisturb.do";
			modifyGroupNoticeUrl = "https://yxgp.retail.example/yxgroup-web/group/modifyGroupNotice.do";
			quitGroupByAdminUrl = "https://yxgp.retail.example/yxgroup-web/group/quitGroupByAdmin.do";
			forbiddenTalkUserUrl = "https://yxgp.retail.example/yxgroup-web/group/forbiddenTalkUser.do";
			checkGroupMemberUpdateUrl = "https://yxgp.retail.example/yxgroup-web/group/updateGroupMemberUserInfo.do";
			forbiddenTalkGroupUrl = "https://yxgp.retail.example/yxgroup-web/group/forbiddenTalkGroup.do";
			quitGroupUrl = "https://yxgp.retail.example/yxgroup-web/group/quitGroup.do";

			chatTimelyYunXinAppToOffQueueUrl = "https://talk8.retail.example/yunxin-web/chat/appToOffQueue.do";
			chatTimelyYunXinRobot = "https://talk8.retail.example/robot/appAskRobot.do";
			chatTimelyYunXinRobotToServerRecord = "https://talk8.retail.example/mobile/appIncr.do";
			chatTimelyYunXinCustomerInfoQueryUrl = "https://talk8.retail.example/chat/getCustomerInfo.do";//会话信息查询
			chatTimelyYunXinChannelAndCustomerInfoQueryUrl = "https://talk8.retail.example/yunxin-web/getChannelAndUserInfo.do";
			chatTimelyYunXinChatLabelQueryUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/labelInfo.do";
			chatTimelyYunXinChatGetBackLabelListUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/getBackLabelList.do";
			chatTimelyYunXinChatGetShopLabelListUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/getShopLabelList.do";
			chatTimelyYunXinSubscriptionListQueryUrl = "https://pess.retail.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
			chatTimelyYunXinCustomerCloseChatQueryUrl = "https://talk8b.retail.example/yunxinbusi-service-web/custCloseChat.do";
			chatTimelyYunXinTransferChatByChannelUrl = "https://talk8b.retail.example/yunxinbusi-service-web/business/transferChatByChannel.do";
			chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://image.retail-cn.example/uimg/yunxin/yunxinImg/";
			sessionAnnouncementUrl = "https://pess.retail.example/pess-web/app/v1/getMsgAnnc.do";
			postInvalidDevicePushTokenUrl = "https://yxgather.retail.example/gather/device/removeDeviceV1.do";

			chatTimelyYunXinUploadConnectionLogUrl = "https://talk8b.retail.example/yunxinbusi-service-web/log/mobiExpLog.do";

			// Reassigned as in the other branches.
			chatTimelyYunXinAddToken = "";
			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://order.retail.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8.retail.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8.retail.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contacts.retail.example/userContacts/getUserContactByCust.do";

			// Keeps the trailing slash so the value stays usable as a prefix.
			chatTimelyYunXinCustIconUrl = "https://image.retail-cn.example/uimg/cmf/cust_headpic/";

			chatTimelyYunXinAddUserToContactUrl = "https://contacts.retail.example/userContacts/addUserToContact.do";
			// 投诉
			chatTimelyYunXinCmpSubmitUrl = "https://talk8b.retail.example/yunxinbusi-service-web/complaint/submitCmp.do";
			chatTimelyYunXinGetCmpTypeListUrl = "https://talk8b.retail.example/yunxinbusi-service-web/complaint/typeList.do";
			chatTimelyYunXinQueryContactInfoUrl = "https://talk8b.retail.example/yunxinbusi-service-web/CustomerRelative/getFrd.do";
			chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://talk8b.retail.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";

			chatTimelyYunXinUpdateContactRemarksUrl = "https://contacts.retail.example/userContacts/updateContactInfo.do";
			chatTimelyYunXinUpdateUserToContactUrl = "https://contacts.retail.example/userContacts/updateUserToContact.do";
			chatTimelyYunXinUpdateContactMuteUrl = "https://contacts.retail.example/userContacts/editUserContactTip.do";
			chatTimelyYunXinDeleteContactUrl = "https://contacts.retail.example/userContacts/updateContactByCust.do";

			chatTimelyYunXinGeneralPushMessageUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/msg/generalPushV2Message.do";
			chatTimelyYunXinExistsContactUrl = "https://contacts.retail.example/userContacts/existsContacts.do";
			chatTimelyYunXinStartUpUrl = "https://yxgather.retail.example/device/startup.do";
			chatDeviceInfoStartUpUrl = "https://yxgather.retail.example/gather/device/startup.do";

			chatTimelyYunXinUpdateChatRoomNameUrl = "https://contacts.retail.example/userChatRoom/editChatRoomName.do";
			chatTimelyYunXinUpdateChatRoomNoticeUrl = "https://contacts.retail.example/userChatRoom/editChatRoomNotice.do";
			chatTimelyYunXinUpdateChatRoomUserRemarkUrl = "https://contacts.retail.example/userChatRoom/editChatRoomUserRemark.do";
			chatTimelyYunXinTranChatRoomManagerUrl = "https://contacts.retail.example/userChatRoom/tranChatRoomManager.do";
			chatCreateGroupUrl = "https://contacts.retail.example/userChatRoom/addChatRoomByCust.do";
			chatTimelyYunXinSyncUserChatRoomUrl = "https://contacts.retail.example/userChatRoom/getUserChatRoomByCust.do";
			chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl = "https://contacts.retail.example/chatRoom/chatRoomList.do";
			chatTimelyYunXinGetUserChatRoomUrl = "https://contacts.retail.example/userChatRoom/getChatRoomInfoUsers.do";
			chatTimelyYunXinDeleteChatRoomUrl = "https://contacts.retail.example/userChatRoom/deleteChatRoom.do";
			chatTimelyYunXinAutoExitChatRoomUrl = "https://contacts.retail.example/userChatRoom/autoExitChatRoom.do";
			chatTimelyYunXinAddChatRoomUserUrl = "https://contacts.retail.example/userChatRoom/invitedChatRoomUserByCust.do";
			chatTimelyYunXinRemoveChatRoomUserUrl = "https://contacts.retail.example/userChatRoom/removeChatRoomUser.do";
			chatTimelyYunXinAgreeToChatRoomUrl = "https://contacts.retail.example/userChatRoom/agreeToChatRoom.do";
			chatTimelyYunXinUnDoChatRoomUserUrl = "https://contacts.retail.example/userChatRoom/unDoChatRoomUser.do";
			chatTimelyYunXinMuteChatRoomUrl = "https://contacts.retail.example/userChatRoom/editChatRoomTip.do";
			chatTimelyYunXinGenerateGroupQRCodeUrl = "https://contacts.retail.example/userChatRoom/refreshChatRoomQr.do";
			chatTimelyYunXinScanGroupQRCodeUrl = "https://contacts.retail.example/userChatRoom/scanQrChatRoomUser.do";
			chatTimelyYunXinGenerateGroupNewsignUrl = "https://sign.retail.example/sign-web/m/newsign/to/index.do";
			chatTimelyYunXingetReadMsgVerUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/msg/getReadMsgVer.do";
			chatTimelyYunXinGetMyInfoUrl = "https://contacts.retail.example/userInfo/getMyInfo.do";
			chatTimelyYunXinGetInfoByParUrl = "https://talk8b.retail.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";
			chatTimelyYunXinUpLoadUserPic = "https://contacts.retail.example/userInfo/upLoadUserPic.do";
			chatTimelyYunXinEditUserInfo = "https://contacts.retail.example/userInfo/editUserInfo.do";
			chatTimelyYunXinGetChatRoomInfoByVersionsUrl = "https://contacts.retail.example/chatRoom/getChatRoomInfoByVersions.do";
			chatTimelyYunXinUserInfoEncryptUrl = "https://contacts.retail.example/chatRoom/encrypt.do";

			chatTimelyYunXinExitRoomUrl = "https://contacts.retail.example/chatRoom/exitRoom.do";

			existShortRoomByRangeUrl = "https://contacts.retail.example/chatRoom/existShortRoomByRange.do";
			exitShortRoomByRangeUrl = "https://contacts.retail.example/chatRoom/exitShortRoomByRange.do";
			accessRoomByRangeUrl = "https://contacts.retail.example/chatRoom/accessShortRoomByRange.do";

			// PRD restores the same bare value the initializer holds, undoing a value left by an
			// earlier switch to another environment.
			merchantNoUrl = "70155791";

			chatTimelyYunXinLogoutUrl = "https://talk8a.retail.example/yunxinauth-web/mobiLoginOut.do";
			chatTimelyYunXinAppToOfflineUrl = "https://talk8.retail.example/chat/turn.do";
            chatTimelyYunXinQuitLineUpUrl = "https://talk8.retail.example/chat/quit.do";
			/**
			 * 云信信使订阅相关
			 */
			// 关注订阅号
			chatTimelyYunXinFollowSubscriptionUrl = "https://feed.retail.example/yxfeed-web/v1/feed/follow.htm";
			// 取消关注
			chatTimelyYunXinUnFollowSubscriptionUrl = "https://feed.retail.example/yxfeed-web/v1/feed/unfollow.htm";
			// 是否订阅
			chatTimelyYunXinQueryHasFollowSubscriptionUrl = "https://feed.retail.example/yxfeed-web/v1/feed/user/categories.htm";
			// 好店推荐
			chatTimelyYunXinQueryRecommendSubscriptionUrl = "https://feed.retail.example/yxfeed-web/v1/feed/recommend/categories.htm";
			// 订阅号简介及发布消息
			chatTimelyYunXinQuerySubscriptionInfoUrl = "https://feed.retail.example/yxfeed-web/v1/feed/categoryInfo.htm";
			// 订阅号历史消息
			chatTimelyYunXinQuerySubscriptionHistoryMsgUrl = "https://feed.retail.example/yxfeed-web/v1/feed/category/messages.htm";
			// 订阅号首次发送消息。
			chatTimelyYunXinQueryFirstSubscriptionMsgUrl = "https://feed.retail.example/yxfeed-web/v1/feed/category/first/messages.htm";

			chatTimelyYunXinGetRecommendUrl = "https://talk8.retail.example/yunxin-web/rest/app/single/getRecommend.do";
			// The only branch that gives the red-packet field an address of its own.
			chatTimelyYunXinSendRedPacketUrl = "https://c.m.retail.example/chatPut.html";
			chatTimelyYunXinCommodityProjectionUrl = "https://talk8.retail.example/projection/getCommodityProjection.do";
			chatTimelyYunXinConfigPushUrl = "https://pess.retail.example/pess-web/catalog/v1/categoryConfig.do";
			chatTimelyYunXinSetNightDisturbTimeUrl = "https://pess.retail.example/pess-web/catalog/v1/setNotDisturb.do";
			chatTimelyYunXinGetVideoChannelUrl = "https://talk8b.retail.example/yunxinbusi-service-web/business/getVideoChannelInfo.do";
			chatTimelyYunXinCloseVideoChannelUrl = "https://talk8b.retail.example/yunxinbusi-service-web/closeVideoChat.do";
			chatTimelyYunXinGetStoreContactInfoUrl = "https://talk8b.retail.example/yunxinbusi-service-web/user/getStorGuidInfo.do";

			chatTimelyYunXinChannelNaviQueryUrl = "https://talk8.retail.example/mobile/getNavServers.do";
			chatTimelyYunXinGetChannelNavUrl = "https://talk8.retail.example/mobile/getNavChannelList.do";
			chatTimelyYunXinGetNewChannelNavUrl = "https://talk8.retail.example/yunxin-web/mobile/getTemporaryNavPage.do";
			chatTimelyYunXinNewGetChannelNavUrl = "https://talk8.retail.example/mobile/getNavInfoList.do";
			chatTimelyYunXinQueryCustNickNameUrl = "https://talk8b.retail.example/yunxinbusi-service-web/custnickname/queryCustNickName.do";
			chatTimelyYunXinInsertCustNickNameUrl = "https://talk8b.retail.example/yunxinbusi-service-web/custnickname/insertCustNickName.do";
			chatTimelyYunXinFloorInfoUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFloor.do";
			chatTimelyYunXinGetSubscribeBtnUrl = "https://pess.retail.example/pess-web/subscribe/v1/getSubscribeBtn.do";
			chatTimelyYunXinGetFeedFirstPageUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFeedFirstPage.do";
			localMessageClickUrl = "https://talk8u.retail.example/yunxin-upns/eventTrack/v1/mcNotice.do";
			chatTimelyYunXinGetCategoryDirUrl = "https://pess.retail.example/pess-web/catalog/v1/getDir.do";                // 推送消息分类目录
			chatTimelyYunXinGetCategoryDirSwitchUrl = "https://pess.retail.example/pess-web/catalog/v1/getDirSwitchState.do";
			chatTimelyYunXinPushSwitchUrl = "https://yxgather.retail.example/device/pushSwitch.do";
			chatLabelGjpUrl = "https://assss.retail.example/wap/sNWapPriceProtectedController/getWapPriceProtectedList_1_0.do";
			chatLabelThhUrl = "https://assss.retail.example/wap/servicefusion/goReturnChangeList_1.do";
			chatLabelJyjfUrl = "https://assss.retail.example/wap/adviceDispute/goAdvDisputeListPag_1.do";
			chatLabelWxazUrl = "https://assss.retail.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";

			chatTimelyYunXinDowngradeUrl = "https://talk8a.retail.example/yunxinauth-web/pptl/switchcon.do";

			smartAssociationQueryUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/inputWordNew.do";
			advertisementMsgInfoUrl = "https://talk8.retail.example/yunxin-web/app/getAdvertisementToMsgInfo.do";

			SNMDAppointUrl = "https://sntk.retail.example/sntk-web/vgo/appointmentStore.html";
			SNMDAppointDetailUrl = " https://sntk.retail.example/sntk-web/vgo/appointmentDetails.html";
			chatChatTemplateUrl = "https://talk8.retail.example/yunxin-web/app/queryChatTemplate.do";

			// Same two format slots as the other branches.
			shopGuideHomePageUrl = "https://sntk.retail.example/sntk-web/vgo/salesManInfo.html?guideId=%1$s&longitude=&latitude=&channel=%2$d";
			chatTimelyYunXinChannelBizInfoQueryUrl = "https://talk8.retail.example/rest/app/biz/bizInfo.do";
			chatTimelyYunXinGetCustChatInfoUrl = "https://talk8.retail.example/yunxin-web/mobile/getCustChatInfo.do";
			chatTimelyYunXinGetCustChatInfoNewUrl = "https://talk8.retail.example/yunxin-web/mobile/getCustChatInfoNew.do";
			chatTimelyYunXinChannelInfoQueryByIDUrl = "https://talk8.retail.example/rest/app/channel/get.do";
			chatTimelyYunXinOrderInfoQueryByCustNumUrl = "https://talk8.retail.example/rest/app/order/list.do";
			chatTimelyYunXinOrderDetailInfoQueryByOrderNumUrl = "https://talk8.retail.example/rest/app/order/detail.do";
			chatTimelyYunXinChannelInfoQueryByOrderNumUrl = "https://talk8.retail.example/rest/app/channel/find.do";
			//查询用户群列表
			chatTimelyYunXinGetGroupConversationListUrl = "https://yxgp.retail.example/yxgroup-web/contacts/queryUserConversations.do";
			//根据群id获取用户群 详情
			chatTimelyYunXinGetGroupConversationUrl = "https://yxgp.retail.example/yxgroup-web/contacts/queryUserConversationById.do";
			chatTimelyYunXinUpdateGroupNoteUrl = "https://yxgp.retail.example/yxgroup-web/group/modifyGroupNote.do";
			chatTimelyYunXinGetGroupMemberInfoUrl = "https://yxgp.retail.example/yxgroup-web/group/queryGroupMemberInfo.do";

			// 获取直播自定义信息
			chatTimelyYunXinGetCustomLiveInfoUrl = "https://talk8.retail.example/yunxin-web/storelive/getInfo.do";

			// Static, so this write reaches every instance and the static getter.
			yunXinImageViewUrl = "https://image.retail-cn.example/uimg/yunxin/yunxinImg/";

			chatTimelyYunXinUploadNightDisturbInfoUrl = "https://pess.retail.example/pess-web/catalog/v1/setNotDisturbCompensation.do";

			// Written with a trailing slash, unlike the initializer and the other branches.
			yxFestivalBgRes = "https://image.retail-cn.example/uimg/yunxin/yunxinImg/";
			redPacketRainUrl = "https://yxgp.retail.example/yxgroup-web/front/index.html";
			cancelSubscribeUrl = "https://pess.retail.example/pess-web/feed/v1/cancelFeedFollow.do";

			productListUrl = "https://talk8.retail.example/yunxin-web/rest/app/commodity/search.do";
			cancelOrderSubmitUrl = "https://assss.retail.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";
			brandGoSelectPageUrl = "https://shop.m.retail.example/brdIndex/";
			//信使首页消息类型切换
			chatTimelyYunXinGetSubscribeBtnNewUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFeedEachPage.do";
			chatTimelyYunXinGetSubscribeQRCodeUrl = "https://pess.retail.example/pess-web/subscribe/v1/getQuickResponseCode.do";
			chatTimelyYunXinFeedFollowUrl = "https://pess.retail.example/pess-web/feed/v1/feedFollow.do";
			queryLiveTabUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/queryLiveInfo.do";
			groupCardMessageUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/queryGroupActivity.do";
			shareCardMsgUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/shareProduct.do";
			queryShareGroupUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/queryUserShareGroup.do";
			queryLotteryInfoUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/queryGroupTab.do";
			raffleUserFirstSpeakUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/setUserFirstSpeak.do";

			feedbackTypeListUrl = "https://ueip.retail.example/problem/problemInfo/getDropDownBox.do";
			feedbackUploadImageUrl = "https://ueip.retail.example/web/img/uploadImg.do";
			feedbackSubmitUrl = "https://ueip.retail.example/problem/problemInfo/save.do";
			feedbackListUrl = "https://ueip.retail.example/problem/problemInfo/list.do";
			feedbackGoodAdviceUrl = "https://ueip.retail.example/h5/index.html#/goodAdvice";

			chatTimelyYunTaiGetUploadAuthUrl = "https://talk8b.retail.example/yunxinbusi-service-web/file/getOSSUploadInfo.do";
			chatTimelyYunTaiGetDownloadInfoUrl = "https://talk8b.retail.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";
			commoditySecuritiesUrl = "https://talk8.retail.example/yunxin-web/securities/getCommodityStock.do";
			individualSecuritiesUrl = "https://talk8.retail.example/yunxin-web/securities/getIndividualSecurities.do";
			uringLogisticsUrl = "https://assss.retail.example/assss-web/robotService/uringLogistics.do";

			findChannelUrl = "https://talk8.retail.example/rest/app/channel/findChannel.do";

			cardConfirmUrl = "https://talk8.retail.example/yunxin-web/delayedDeliveryApp/cardConfirm.do";
			chatTimelyYunXinMyGroupListQueryUrl = "https://pess.retail.example/pess-web/group/v1/getCustNoGroupsPage.do";
			chatTimelyYunXinFollowsQueryUrl = "https://pess.retail.example/pess-web/subscribe/v1/getCustNoFollows.do";
			chatTimelyYunXinAllMsgQueryUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFeedAllMessage.do";
			chatTimelyYunXinGetFloorUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFloorInfo.do";
			chatTimelyYunXinGetAllSwitchUrl = "https://pess.retail.example/pess-web/catalog/v1/getAllSwitch.do";
			ajaxCreateDuplicatTask = "https://assss.retail.example/assss-web/robot/ajaxCreateDuplicatTask.do";

			mInventoryUrl = "https://yxgp.retail.example/yxgroup-web/contacts/queryAdminConversations.do";
			mProductEventUrl = "https://yxgp.retail.example/yxgroup-web/group/v1/queryActivityInfosByType.do";

			couponProductInfoUrl = "https://talk8.retail.example/yunxin-web/businessInfo/getCouponAndProductInfo.do";
			chatTimelyYunXinMsgWithDrawUrl = "https://pess.retail.example/pess-web/app/v1/retract.do";
			createServiceOrderUrl = "https://assss.retail.example/assss-web/robot/createServiceOrder.do";
			modifyServiceOrderUrl = "https://assss.retail.example/assss-web/robot/modifyServiceOrder.do";
			// Seven positional slots, filled by String.format.
			channelEnrollsUrl = "https://pin.groupbuy.retail.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = "https://pgua.groupbuy.retail.example/api/pgs/channelEBuyViewDetailCart.do";
		}
	}

    /**
     * The group QR, join, image and name getters return fields switched by setChatUrlEnv rather
     * than setUrlEnv.
     */
    public String getGroupQRCodeUrl() {
        return groupQRCodeUrl;
    }

    public String getVerifyGroupQRCodeUrl() {
        return verifyGroupQRCodeUrl;
    }

    public String getJoinGroupUrl() {
        return joinGroupUrl;
    }

    public String getGroupImageChangeUrl() {
        return groupImageChangeUrl;
    }

    public String getGroupNickNameChangeUrl() {
        return groupNickNameChangeUrl;
    }

    /**
     * getCouponListUrl drops the group prefix of groupCouponListUrl; the detail and get variants
     * below follow the same pattern.
     */
    public String getCouponListUrl() {
        return groupCouponListUrl;
    }

    public String getCouponDetailUrl() {
        return groupCouponDetailUrl;
    }

    public String getCouponGetUrl() {
        return groupCouponGetUrl;
    }

    /**
     * The plain gift field and the WithInterest field below are independent, each with its own
     * value per branch.
     */
    public String getEnterGroupWithGiftUrl() {
        return enterGroupWithGiftUrl;
    }

    public String getEnterGroupWithGiftWithInterestUrl() {
        return enterGroupWithGiftWithInterestUrl;
    }

    /**
     * Returns smsCodeGetUrl; the getter moves Get from the field name's end to its start.
     */
    public String getSmsCodeUrl() {
        return smsCodeGetUrl;
    }

    public String getGroupSendCouponRecordUrl() {
        return groupSendCouponRecordUrl;
    }

    /**
     * Despite the IP in its name it holds a scheme-form address ending in a slash, so
     * pointAtBackend rewrites it like the rest and the slash is kept.
     */
    public String getGroupNoticeJumpIP() {
        return groupNoticeJumpIP;
    }

    /**
     * Under PREXG the list and detail pages move to different page names on their own host.
     */
    public String getGroupGameRaffleList() {
        return groupGameRaffleList;
    }

    public String getGroupGameRaffleDetail() {
        return groupGameRaffleDetail;
    }

    public String getReceiveGroupCouponUrl() {
        return receiveGroupCoupon;
    }

    /**
     * Under SIT and PREXG, setChatUrlEnv sets this to an empty string, which callers then receive
     * as is; pointAtBackend leaves it empty.
     */
    public String getEnterGroupWithGiftDetailUrl() {
        return enterGroupWithGiftDetailUrl;
    }

    /**
     * Under SIT this returns an empty string set by setChatUrlEnv; the other three environments
     * set an address.
     */
    public String getNewRichTextUrl() {
        return newRichTextUrl;
    }

    /**
     * 环境，包括：sit、pre、prexg、prd
     */
    private void setChatUrlEnv(Env env) {
        // Same bypass check as the other two methods, under this method's own id; when it reports
        // isSupported the group fields keep their current values.
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 23468, new Class[]{Env.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setUrlEnv, this chain has no explicit PRD test: the final else catches PRD. A
        // null env throws NullPointerException here.
        if (env.equals(Env.SIT)) {
            groupQRCodeUrl = "https://group-sit.shop.example/yxgroup-web/group/queryGroupQR.do";
            verifyGroupQRCodeUrl = "https://group-sit.shop.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://group-sit.shop.example/yxgroup-web/group/joinGroup.do";
            groupCouponListUrl = "https://group-sit.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
            groupCouponDetailUrl = "https://group-sit.shop.example/yxgroup-web/group/queryCouponDetail.do";
            groupCouponGetUrl = "https://group-sit.shop.example/yxgroup-web/group/receiveCouponChallenge.do";
            enterGroupWithGiftUrl = "https://group-sit.shop.example/yxgroup-web/group/receiveAddGroupGift.do";
            enterGroupWithGiftWithInterestUrl = "https://group-sit.shop.example/yxgroup-web/group/receiveAddGroupGiftWelfare.do";
            smsCodeGetUrl = "https://coupon-sit.shop.example/sms/getSmsCode.do";
            groupSendCouponRecordUrl = "https://group-sit.shop.example/yxgroup-web/group/successReceiveShopCoupon.do";
            groupImageChangeUrl = "https://group-sit.shop.example/yxgroup-web/group/modifyGroupImage.do";
            groupNickNameChangeUrl = "https://group-sit.shop.example/yxgroup-web/group/modifyGroupName.do";
            uploadOpenGroupUrl = "https://group-sit.shop.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "https://group-sit.shop.example/yxgroup-web/group/getGroupSwitch.do";
            groupNoticeJumpIP = "https://m-sit.shop.example/";
            groupGameRaffleList = "https://game.shop.example/sngame/groupchatdraw/mydrawlist.html";
            groupGameRaffleDetail = "https://game.shop.example/sngame/groupchatdraw/taskList.html";
            receiveGroupCoupon = "https://group-sit.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            // SIT leaves this and newRichTextUrl empty; pointAtBackend skips both because neither
            // contains "://".
            enterGroupWithGiftDetailUrl = "";
            newRichTextUrl = "";
        } else if (env.equals(Env.PRE)) {
            // PRE sets all twenty group fields, including the two that SIT leaves empty.
            groupQRCodeUrl = "https://group-pre.shop.example/yxgroup-web/group/queryGroupQR.do";
            verifyGroupQRCodeUrl = "https://group-pre.shop.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://group-pre.shop.example/yxgroup-web/group/joinGroup.do";
            groupCouponListUrl = "https://group-pre.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
            groupCouponDetailUrl = "https://group-pre.shop.example/yxgroup-web/group/queryCouponDetail.do";
            groupCouponGetUrl = "https://group-pre.shop.example/yxgroup-web/group/receiveCouponChallenge.do";
            enterGroupWithGiftUrl = "https://group-pre.shop.example/yxgroup-web/group/receiveAddGroupGift.do";
            enterGroupWithGiftWithInterestUrl = "https://group-pre.shop.example/yxgroup-web/group/receiveAddGroupGiftWelfare.do";
            smsCodeGetUrl = "https://coupon-pre.shop.example/sms/getSmsCode.do";
            groupSendCouponRecordUrl = "https://group-pre.shop.example/yxgroup-web/group/successReceiveShopCoupon.do";
            groupImageChangeUrl = "https://group-pre.shop.example/yxgroup-web/group/modifyGroupImage.do";
            groupNickNameChangeUrl = "https://group-pre.shop.example/yxgroup-web/group/modifyGroupName.do";
            uploadOpenGroupUrl = "https://group-pre.shop.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "https://group-pre.shop.example/yxgroup-web/group/getGroupSwitch.do";
            groupNoticeJumpIP = "https://m-pre.shop.example/";
            groupGameRaffleList = "https://game.shop.example/sngame/groupchatdraw/mydrawlist.html";
            groupGameRaffleDetail = "https://game.shop.example/sngame/groupchatdraw/taskList.html";
            receiveGroupCoupon = "https://group-pre.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            enterGroupWithGiftDetailUrl = "https://vip-pre.shop.example/m/toMyCloudDiamond.do";
            newRichTextUrl = "https://res-pre.shop.example/project/yunxin/x/richText.html";
        } else if (env.equals(Env.PREXG)) {
            // PREXG gives the raffle pages different page names from the other branches and leaves
            // enterGroupWithGiftDetailUrl empty.
            groupQRCodeUrl = "https://group-xgpre.shop.example/yxgroup-web/group/queryGroupQR.do";
            verifyGroupQRCodeUrl = "https://group-xgpre.shop.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://group-xgpre.shop.example/yxgroup-web/group/joinGroup.do";
            groupCouponListUrl = "https://group-xgpre.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
            groupCouponDetailUrl = "https://group-xgpre.shop.example/yxgroup-web/group/queryCouponDetail.do";
            groupCouponGetUrl = "https://group-xgpre.shop.example/yxgroup-web/group/receiveCouponChallenge.do";
            enterGroupWithGiftUrl = "https://group-xgpre.shop.example/yxgroup-web/group/receiveAddGroupGift.do";
            enterGroupWithGiftWithInterestUrl = "https://group-xgpre.shop.example/yxgroup-web/group/receiveAddGroupGiftWelfare.do";
            smsCodeGetUrl = "https://coupon-prexg.shop.example/sms/getSmsCode.do";
            groupSendCouponRecordUrl = "https://group-xgpre.shop.example/yxgroup-web/group/successReceiveShopCoupon.do";
            groupImageChangeUrl = "https://group-xgpre.shop.example/yxgroup-web/group/modifyGroupImage.do";
            groupNickNameChangeUrl = "https://group-xgpre.shop.example/yxgroup-web/group/modifyGroupName.do";
            uploadOpenGroupUrl = "https://group-xgpre.shop.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "https://group-xgpre.shop.example/yxgroup-web/group/getGroupSwitch.do";
            groupNoticeJumpIP = "https://m-xgpre.shop.example/";
            groupGameRaffleList = "https://game-prexg.shop.example/ql_myDraw.html";
            groupGameRaffleDetail = "https://game-prexg.shop.example/qlcj_tasklist.html";
            receiveGroupCoupon = "https://group-xgpre.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            // Empty under PREXG as under SIT; getEnterGroupWithGiftDetailUrl returns it unchanged.
            enterGroupWithGiftDetailUrl = "";
            newRichTextUrl = "https://res-prexg.shop.example/project/yunxin/x/richText.html";
        } else {
            // The catch-all branch, reached for PRD; the values match the field initializers'
            // paths under a different host.
            groupQRCodeUrl = "https://group.shop.example/yxgroup-web/group/queryGroupQR.do";
            verifyGroupQRCodeUrl = "https://group.shop.example/yxgroup-web/group/validGroupQR.do";
            joinGroupUrl = "https://group.shop.example/yxgroup-web/group/joinGroup.do";
            groupCouponListUrl = "https://group.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
            groupCouponDetailUrl = "https://group.shop.example/yxgroup-web/group/queryCouponDetail.do";
            groupCouponGetUrl = "https://group.shop.example/yxgroup-web/group/receiveCouponChallenge.do";
            enterGroupWithGiftUrl = "https://group.shop.example/yxgroup-web/group/receiveAddGroupGift.do";
            enterGroupWithGiftWithInterestUrl = "https://group.shop.example/yxgroup-web/group/receiveAddGroupGiftWelfare.do";
            smsCodeGetUrl = "https://coupon.shop.example/sms/getSmsCode.do";
            groupSendCouponRecordUrl = "https://group.shop.example/yxgroup-web/group/successReceiveShopCoupon.do";
            groupImageChangeUrl = "https://group.shop.example/yxgroup-web/group/modifyGroupImage.do";
            groupNickNameChangeUrl = "https://group.shop.example/yxgroup-web/group/modifyGroupName.do";
            uploadOpenGroupUrl = "https://group.shop.example/yxgroup-web/group/openGroup.do";
            groupSwitchUrl = "https://group.shop.example/yxgroup-web/group/getGroupSwitch.do";
            groupNoticeJumpIP = "https://m.shop.example/";
            groupGameRaffleList = "https://game.shop.example/sngame/groupchatdraw/mydrawlist.html";
            groupGameRaffleDetail = "https://game.shop.example/sngame/groupchatdraw/taskList.html";
            receiveGroupCoupon = "https://group.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            enterGroupWithGiftDetailUrl = "https://vip.shop.example/m/toMyCloudDiamond.do";
            newRichTextUrl = "https://res.shop.example/project/yunxin/x/richText.html";
        }
    }

    /**
     * The group tab, activity, share and lottery getters read private fields that setUrlEnv
     * switches per environment.
     */
    public String getQueryLiveTabUrl() {
        return queryLiveTabUrl;
    }

    public String getGroupCardMessageUrl() {
        return groupCardMessageUrl;
    }

    public String getShareCardMsgUrl() {
        return shareCardMsgUrl;
    }

    public String getQueryShareGroupUrl() {
        return queryShareGroupUrl;
    }

    public String getQueryLotteryInfoUrl() {
        return queryLotteryInfoUrl;
    }

    public String getRaffleUserFirstSpeakUrl() {
        return raffleUserFirstSpeakUrl;
    }

    /**
     * Returns mInventoryUrl; the getter drops the field's m prefix.
     */
    public String getInventoryUrl() {
        return mInventoryUrl;
    }

    /**
     * Returns mProductEventUrl, again without the m prefix.
     */
    public String getProductEventUrl() {
        return mProductEventUrl;
    }
}
