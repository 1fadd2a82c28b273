package com.mivaro.mobile.yunxin.ui.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 云信环境配置
 */
public class YunxinEnvConfig {

	/**
	 * Stays null unless a Robust patch is loaded. setUrlEnv passes it to PatchProxy, which decides
	 * whether patched code replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;



	/*	=========================================================定时聊连接域名================================================
	 *	=========================================================定时聊连接域名================================================
	 *	=========================================================定时聊连接域名================================================ 	 */

	//客户端tcp连接的地址，IP地址或域名
	public static String chatTimelyConnectHost = "talk8ca.retail.example",
			chatTimelyConnectHostBak1 = "talk8cabak.retail.example", chatTimelyConnectHostBak2 = "203.0.113.1",
			chatTimelyConnectHostBak3 = "203.0.113.2", chatTimelyConnectHostBak4 = "203.0.113.3";
	//客户端tcp连接的端口
	public static int chatTimelyConnectPort = 80, chatTimelyConnectPortBak = 6700;
	//云台获取上传文件的ossToken
	public static String chatTimelyYunTaiGetUploadAuthUrl = "https://talk8b.retail.example/yunxinbusi-service-web/file/getOSSUploadInfo.do",
			chatTimelyYunTaiGetDownloadInfoUrl = "https://talk8b.retail.example/yunxinbusi-service-web/file/getOSSDownloadInfo.do";
	/**
	 * Static, so every instance sees the value from the latest setUrlEnv call on any instance. The
	 * initializer equals the PRD branch value.
	 */
	private static String yunXinImageViewUrl = "https://image.retail-cn.example/uimg/yunxin/yunxinImg/";
	private static String yxFestivalBgRes = "https://image.retail-cn.example/uimg/yunxin/yunxinImg";
	private static String cancelSubscribeUrl = "https://pess.retail.example/pess-web/feed/v1/cancelFeedFollow.do";

	/**
	 * Every static URL from yunXinImageViewUrl to uringLogisticsUrl is reassigned in all four
	 * branches, with one exception. SIT does not assign findChannelUrl, so it keeps its earlier
	 * value there.
	 */
	private static String chatTimelyYunXinAllMsgQueryUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFeedAllMessage.do";
	private static String chatTimelyYunXinFollowsQueryUrl = "https://pess.retail.example/pess-web/subscribe/v1/getCustNoFollows.do";
	private static String chatTimelyYunXinGetFloorUrl = "https://pess.retail.example/pess-web/subscribe/v1/getFloorInfo.do";
	private static String chatTimelyYunXinMyGroupListQueryUrl = "https://pess.retail.example/pess-web/group/v1/getCustNoGroupsPage.do";
	private static String chatTimelyYunXinGetAllSwitchUrl = "https://pess.retail.example/pess-web/catalog/v1/getAllSwitch.do";
	private static String ajaxCreateDuplicatTask = "https://assss.retail.example/assss-web/robot/ajaxCreateDuplicatTask.do";
	private static String brandGoSelectPageUrl = "https://shop.m.retail.example/brdIndex/";
	private static String cancelOrderSubmitUrl = "https://assss.retail.example/assss-web/wap/robotAfterSale/cancelOrderSubmit.do";
	private static String cardConfirmUrl = "https://talk8.retail.example/yunxin-web/delayedDeliveryApp/cardConfirm.do";
	private static String commoditySecuritiesUrl = "https://talk8.retail.example/yunxin-web/securities/getCommodityStock.do";
	private static String feedbackGoodAdviceUrl = "https://ueip.retail.example/h5/index.html#/goodAdvice";
	private static String feedbackListUrl = "https://ueip.retail.example/problem/problemInfo/list.do";
	private static String feedbackSubmitUrl = "https://ueip.retail.example/problem/problemInfo/save.do";
	private static String feedbackTypeListUrl = "https://ueip.retail.example/problem/problemInfo/getDropDownBox.do";
	private static String feedbackUploadImageUrl = "https://ueip.retail.example/web/img/uploadImg.do";
	private static String findChannelUrl = "https://talk8.retail.example/rest/app/channel/findChannel.do";
	private static String individualSecuritiesUrl = "https://talk8.retail.example/yunxin-web/securities/getIndividualSecurities.do";
	private static String redPacketRainUrl = "https://yxgp.retail.example/yxgroup-web/front/index.html";
	private static String uringLogisticsUrl = "https://assss.retail.example/assss-web/robotService/uringLogistics.do";

	/**
	 * This is an instance field, unlike the statics above. Each instance keeps its own copy, and
	 * only a setUrlEnv call on that same instance changes it. The initializers from here on match
	 * the PRD branch.
	 */
	private String chatTimelyOnlineUrl = "https://talk8.retail.example/yunxin-web/visitor/chat";

	// 门店长连接，用于保持收到门店客户发来的消息
	private String chatTimelyOnlinePersisConnUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/comet.do";
	/**
	 * In every branch this URL, the send URL below and the long-connection URL above sit on one
	 * host. Keep the three together when moving any of them.
	 */
	private String chatTimelyOnlinGetMsgUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/msg/msg.do";
	private String chatTimelyOnlinSendMsgUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/msg/send.do";

	private String chatTimelyOnLineUploadImgUrl = "https://talk8.retail.example/yunxin-web/file/mupload.do";
	private String chatTimeluOnlineUploadMediaUrl = "https://talk8.retail.example/yunxin-web/file/appUpload.do";
	private String chatTimelyOnLineShowOldOrNewCustomUrl = "https://talk8.retail.example/switch.do";

	private String chatTimelyYunXinAuth = "https://talk8a.retail.example/yunxinauth-web/pptl/mobileLogin.do";


	private String chatTimelyYunXinContactSyncUrl = "https://talk8b.retail.example/yunxinbusi-service-web/CustomerRelative/queryChanels.do";
	private String chatTimelyYunXinChannelInfoQueryUrl = "https://talk8.retail.example/getChannelInfo.do";

	/**
	 * Holds the value last passed to setUrlEnv, even one that no branch matched. It stays null
	 * until the first call.
	 */
	private Env env;

	/**
	 * Repoints every endpoint to the SIT, PRE, PREXG or PRD set. Static fields change for all
	 * instances at once, instance fields only for this one. A field that a branch does not assign
	 * keeps its earlier value, so after a switch it can still point at the previous environment.
	 * Calling again with the same env writes the same values again.
	 */
	private void setUrlEnv(Env env) {
		// When PatchProxy reports the call as supported, the patched code has already run. The
		// whole body below is then skipped, including storing env. The argument array, parameter
		// types and return type given here must match this method's signature.
		if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 23467, new Class[]{Env.class},
				void.class).isSupported) {
			return;
		}
		// This is stored before the branch checks. A null env is kept here, then env.equals throws
		// NullPointerException and no URL changes.
		this.env = env;
		// The branches are exclusive. An Env outside these four matches none of them, so only the
		// env field changes. This branch does not assign findChannelUrl, productListUrl or
		// chatTimelyYunXinRobotToServerRecord. They keep whatever the initializer or an earlier
		// call set.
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

			chatTimeluOnlineUploadMediaUrl = "https://talk8sit.retail-test.example/yunxin-web/file/appUpload.do";

			chatTimelyYunXinAuth = "https://talk8asit.retail-test.example/yunxinauth-web/pptl/mobileLogin.do";

			// 定时聊连接地址和端口
			chatTimelyConnectHost = "talk8csit.retail-test.example";
			// Here Bak1 repeats the primary host name, so a connection to Bak1 reaches the same
			// name as the primary. Bak2 to Bak4 are IP literals, which need no DNS lookup. The
			// same three literals appear in SIT, PRE and PRD.
			chatTimelyConnectHostBak1 = "talk8csit.retail-test.example";
			chatTimelyConnectHostBak2 = "203.0.113.1";
			chatTimelyConnectHostBak3 = "203.0.113.2";
			chatTimelyConnectHostBak4 = "203.0.113.3";
			// Both ports are 80 and 6700 in every branch and in the initializer. A port change
			// meant for all environments has to be made in five places.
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
			// Identical to chatTimelyYunXinEvaluationUrl in every branch. Editing one without the
			// other splits two fields that currently reach the same endpoint.
			chatTimelyYunXinCSStatusQueryUrl = "https://talk8sit.retail-test.example/visitor/chat";
			chatTimelyYunXinAppToQueueUrl = "https://talk8sit.retail-test.example/yunxin-web/chat/appToQueue.do";
			chatTimelyYunXinIsAppAvailableUrl = "https://talk8sit.retail-test.example/chat/isAppAvailable.do";

			chatTimelyYunXinExistCustomerManagerUrl = "https://talk8sit.retail-test.example/yunxin-web/app/queryCustomerManagerNew.do";
			chatTimelyYunXinBindCustomerManagerUrl = "https://talk8sit.retail-test.example/yunxin-web/app/setCustomerManagerNew.do";

			chatTimelyYunXinBusyTemplateUrl = "https://talk8sit.retail-test.example/yunxin-web/app/queryBusyTemplate.do";
			chatTimelyYunXinEvaluationUrl = "https://talk8sit.retail-test.example/visitor/chat";
			chatTimelyYunXinRobotGuidanceUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getConsumerEvaluate.do";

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
			chatTimelyYunXinChatGetBackLabelListUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getBackLabelList.do";
			chatTimelyYunXinChatGetShopLabelListUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/getShopLabelList.do";
			chatTimelyYunXinSubscriptionListQueryUrl = "https://pesssit.retail-test.example/pess-web/subscribe/v1/queryUserFollowAccount.do";
			chatTimelyYunXinCustomerCloseChatQueryUrl = "https://talk8bsit.service.retail-test.example/yunxinbusi-service-web/custCloseChat.do";
			chatTimelyYunXinTransferChatByChannelUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/business/transferChatByChannel.do";
			// Ends with a slash so a file name can be appended directly.
			// chatTimelyYunXinCustIconUrl and yunXinImageViewUrl follow the same rule in every
			// branch and in the initializer.
			chatTimelyYunXinCustomerHeadImagPrefixUrl = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg/";
			chatTimelyYunXinCustomerIsBlack = "https://talk8sit.retail-test.example/mobile/getCustIsBlack.do";
			chatTimelyYunXinGetPushCategoryInfoUrl = "https://pesssit.retail-test.example/pess-web/catalog/v1/getCategoryInfo.do";
			chatTimelyYunXinRobot = "https://talk8sit.retail-test.example/robot/appAskRobot.do";//机器人聊天
			// Unlike the image prefixes, this has no trailing slash in any branch. Anything
			// appended must bring its own separator, or it fuses with the last path segment.
			chatTimelyYunXinRobotProductIconUrl = "https://uimgpre.retail-test-cn.example/b2c/catentries";

			chatTimelyYunXinUploadConnectionLogUrl = "https://talk8bsit.retail-test.example/yunxinbusi-service-web/log/mobiExpLog.do";//上传连接日志
			chatTimelyYunXinAddToken = "";

			// The old and new order-list endpoints are both set in every branch. Dropping either
			// one means dropping it from all four.
			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://ordersit.retail-test.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8sit.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8sit.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contactssit.retail-test.example/userContacts/getUserContactByCust.do";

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

			// Despite the name, this holds a short code, not a URL. SIT, PRE and PREXG share one
			// code, and only PRD has its own.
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
			// This URL already carries a query string, so further parameters must be joined with
			// '&', not '?'. chatLabelThhUrl is the same page without that parameter, in every
			// branch.
			chatLabelWxazUrl = "https://asssssit.retail-test.example/assss-web/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";
			chatTimelyYunXinDowngradeUrl = "https://talk8asit.retail-test.example/yunxinauth-web/pptl/switchcon.do";


			SNMDAppointUrl = "https://sntksit.retail-test.example/sntk-web/vgo/appointmentStore.html";
			SNMDAppointDetailUrl = "https://sntksit.retail-test.example/sntk-web/vgo/appointmentDetails.html";
			smartAssociationQueryUrl = "https://talk8sit.retail-test.example/yunxin-web/robotGuidance/inputWordNew.do";
			advertisementMsgInfoUrl = "https://talk8sit.retail-test.example/yunxin-web/app/getAdvertisementToMsgInfo.do";
			chatChatTemplateUrl = "https://talk8sit.retail-test.example/yunxin-web/app/queryChatTemplate.do";

			// This is a positional format template, usable with String.format. %1$s takes any
			// argument's string form. %2$d needs an integral argument such as Integer or Long;
			// anything else makes String.format throw IllegalFormatConversionException. Longitude
			// and latitude are left empty. Example: arguments "g1" and 3 give
			// "...salesManInfo.html?guideId=g1&longitude=&latitude=&channel=3".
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
			// The '#' starts a fragment. Anything appended after it lands in the fragment, not in
			// a query string sent to the server. This holds in every branch.
			feedbackGoodAdviceUrl = "https://ueipsit.retail-test.example/h5/index.html#/goodAdvice";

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
			// This template has seven positional %s slots joined by underscores. Example:
			// formatting with "a" through "g" gives "channelEnrolls_a_b_c_d_e_f_g.json". With
			// fewer than seven arguments String.format throws MissingFormatArgumentException, and
			// extra arguments are ignored. Argument order must match in all four branches.
			channelEnrollsUrl = "https://pinpre.groupbuy.retail-test.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = " https://pguasit.groupbuy.retail-test.example/api/pgs/channelEBuyViewDetailCart.do ";

		} else if (env.equals(Env.PRE)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8pre.retail-test.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8msgpre.retail-test.example/yunxinmsg-web/comet.do";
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
			// As in SIT, Bak1 is the primary name again, and Bak2 to Bak4 are the same three IP
			// literals.
			chatTimelyConnectHostBak1 = "talk8cpre.service.retail-test.example";
			chatTimelyConnectHostBak2 = "203.0.113.1";
			chatTimelyConnectHostBak3 = "203.0.113.2";
			chatTimelyConnectHostBak4 = "203.0.113.3";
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
			// Assigned in PRE, PREXG and PRD, but not in SIT.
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

			chatTimelyYunXinAddToken = "";

			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://orderpre.retail-test.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8pre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8pre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contactspre.retail-test.example/userContacts/getUserContactByCust.do";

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

			// Same test code as SIT and PREXG. Only PRD uses a different one.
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
			// SIT, PRE and PREXG all point this page at one shared test host.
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

			yunXinImageViewUrl = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg/";

			chatTimelyYunXinUploadNightDisturbInfoUrl = "https://pessxzpre.retail-test.example/pess-web/catalog/v1/setNotDisturbCompensation.do";
			yxFestivalBgRes = "https://uimgpre.retail-test.example/uimg/yunxin/yunxinImg";
			redPacketRainUrl = "https://yxgpre.retail-test.example/yxgroup-web/front/index.html";
			cancelSubscribeUrl = "https://pessxzpre.retail-test.example/pess-web/feed/v1/cancelFeedFollow.do";

			// productListUrl is assigned in PRE, PREXG and PRD only. In SIT it keeps its earlier
			// value.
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

			// findChannelUrl is assigned in PRE, PREXG and PRD only. In SIT it keeps the
			// initializer or the previous environment's value.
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
			// Same seven-slot template as the other branches. Callers fill the slots in one order
			// for every environment.
			channelEnrollsUrl = "https://pinpre.groupbuy.retail-test.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = "https://pguapre.groupbuy.retail-test.example/api/pgs/channelEBuyViewDetailCart.do";
		} else if (env.equals(Env.PREXG)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8xgpre.retail-test.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8xgmsgpre.retail-test-cn.example/yunxinmsg-web/comet.do";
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
			// All five PREXG hosts are the same name. Moving from the primary to any backup host
			// reaches that one name; only the port can differ.
			chatTimelyConnectHostBak1 = "talk8xgc.retail-test.example";
			chatTimelyConnectHostBak2 = "talk8xgc.retail-test.example";
			chatTimelyConnectHostBak3 = "talk8xgc.retail-test.example";
			chatTimelyConnectHostBak4 = "talk8xgc.retail-test.example";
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

			chatTimelyYunXinAddToken = "";

			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://orderprexg.retail-test.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8xgpre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8xgpre.retail-test.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contactsxgpre.retail-test.example/userContacts/getUserContactByCust.do";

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
			// Same test code as SIT and PRE.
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
			// Same positional template as the other branches. %2$d still needs an integral
			// argument.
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
			// Seven underscore-joined slots, in the same order as the other branches.
			channelEnrollsUrl = "https://pinxgpre.groupbuy.retail-test.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = "https://pguaxgpre.groupbuy.retail-test.example/api/pgs/channelEBuyViewDetailCart.do";
		} else if (env.equals(Env.PRD)) {
			// 门店长连接地址
			chatTimelyOnlineUrl = "https://talk8.retail.example/yunxin-web/visitor/chat";
			// 门店长连接，用于保持收到门店客户发来的消息
			chatTimelyOnlinePersisConnUrl = "https://talk8msg.retail-cn.example/yunxinmsg-web/comet.do";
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
			// PRD is the only branch where Bak1 is a different name from the primary host. Bak2 to
			// Bak4 are the same IP literals used in SIT and PRE.
			chatTimelyConnectHostBak1 = "talk8cabak.retail.example";
			chatTimelyConnectHostBak2 = "203.0.113.1";
			chatTimelyConnectHostBak3 = "203.0.113.2";
			chatTimelyConnectHostBak4 = "203.0.113.3";
			// Same ports as every other branch and the initializer.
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

			chatTimelyYunXinAddToken = "";
			chatTimelyOnlineQueryCrmOrderListUrlOld = "https://order.retail.example/mobile/v1/onlineOrder/queryCrmOrderList.do";
			chatTimelyOnlineQueryCrmOrderListUrl = "https://talk8.retail.example/yunxin-web/getOrderInfo/appOrderInfoList.do";
			chatTimelyOnlineQueryCrmOrderDetailUrl = "https://talk8.retail.example/yunxin-web/getOrderInfo/appOrderInfoDetail.do";
			chatTimelyOnlineSyncContactUrl = "https://contacts.retail.example/userContacts/getUserContactByCust.do";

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

			// The only branch with its own code; the three test branches share another.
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
			// Like the other branches, this carries a query string already, so extra parameters
			// must start with '&'.
			chatLabelWxazUrl = "https://assss.retail.example/wap/servicefusion/goReturnChangeList_1.do?tabIndex=3";

			chatTimelyYunXinDowngradeUrl = "https://talk8a.retail.example/yunxinauth-web/pptl/switchcon.do";

			smartAssociationQueryUrl = "https://talk8.retail.example/yunxin-web/robotGuidance/inputWordNew.do";
			advertisementMsgInfoUrl = "https://talk8.retail.example/yunxin-web/app/getAdvertisementToMsgInfo.do";

			SNMDAppointUrl = "https://sntk.retail.example/sntk-web/vgo/appointmentStore.html";
			SNMDAppointDetailUrl = " https://sntk.retail.example/sntk-web/vgo/appointmentDetails.html";
			chatChatTemplateUrl = "https://talk8.retail.example/yunxin-web/app/queryChatTemplate.do";

			// Same positional template. %1$s takes the guide id's string form and %2$d needs an
			// integral argument.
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

			yunXinImageViewUrl = "https://image.retail-cn.example/uimg/yunxin/yunxinImg/";

			chatTimelyYunXinUploadNightDisturbInfoUrl = "https://pess.retail.example/pess-web/catalog/v1/setNotDisturbCompensation.do";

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
			// Seven positional slots joined by underscores. Example: arguments "a" through "g"
			// give "channelEnrolls_a_b_c_d_e_f_g.json".
			channelEnrollsUrl = "https://pin.groupbuy.retail.example/pgs/channel/channelEnrolls_%1$s_%2$s_%3$s_%4$s_%5$s_%6$s_%7$s.json";
			channelEBuyViewDetailCartUrl = "https://pgua.groupbuy.retail.example/api/pgs/channelEBuyViewDetailCart.do";
		}
	}

}
