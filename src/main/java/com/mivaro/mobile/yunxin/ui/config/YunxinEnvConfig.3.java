package com.mivaro.mobile.yunxin.ui.config;
import com.meituan.robust.PatchProxy;

/**
 * Holds the endpoint addresses the chat module calls, one field per endpoint, each read through
 * its own getter. A getter returns whatever its field holds when it is called; until something
 * reassigns a field, that is the literal written here. Public fields can be overwritten by any
 * code holding an instance, so a getter can return a value set outside this class. Private fields
 * change only from inside it.
 */
public class YunxinEnvConfig {

    /**
     * 手机通讯录通过服务端转变成好友列表，同步到好友列表
     */
    public String chatTimelyYunXinSyncPhoneNumContactInfoUrl = "https://talkb.example/yunxinbusi-service-web/CustomerRelative/getFrdByMobi.do";

    /**
     * The contact endpoints in this block share one host with the chat room endpoints below; the
     * phone-contact sync and single-chat info endpoints use a different host.
     */
    public String chatTimelyYunXinUpdateContactRemarksUrl = "https://contacts.example/userContacts/updateContactInfo.do";

    public String chatTimelyYunXinUpdateContactMuteUrl = "https://contacts.example/userContacts/editUserContactTip.do";

    public String chatTimelyYunXinUpdateUserToContactUrl = "https://contacts.example/userContacts/updateUserToContact.do";

    /**
     * Unlike most fields here, this one and the next two are private. Outside code can only read
     * them through their getters and cannot reassign them.
     */
    private String chatTimelyYunXinDeleteContactUrl = "https://contacts.example/userContacts/updateContactByCust.do";

    private String chatTimelyYunXinGeneralPushMessageUrl = "https://talkmsg.example/yunxinmsg-web/msg/generalPushV2Message.do";

    private String chatTimelyYunXinExistsContactUrl = "https://contacts.example/userContacts/existsContacts.do";

    /**
     * There are two device startup endpoints on the same host. This one lacks the "/gather" path
     * prefix that the next one has; they are separate fields with separate getters, so choose by
     * getter.
     */
    public String chatTimelyYunXinStartUpUrl = "https://gather.example/device/startup.do";

    public String chatDeviceInfoStartUpUrl = "https://gather.example/gather/device/startup.do";

    /**
     * 群聊修改群名称
     */
    public String chatTimelyYunXinUpdateChatRoomNameUrl = "https://contacts.example/userChatRoom/editChatRoomName.do";

    /**
     * 群聊修改群公告
     */
    public String chatTimelyYunXinUpdateChatRoomNoticeUrl = "https://contacts.example/userChatRoom/editChatRoomNotice.do";

    /**
     * 群聊修改群昵称
     */
    public String chatTimelyYunXinUpdateChatRoomUserRemarkUrl = "https://contacts.example/userChatRoom/editChatRoomUserRemark.do";

    /**
     * 群聊转让群主
     */
    public String chatTimelyYunXinTranChatRoomManagerUrl = "https://contacts.example/userChatRoom/tranChatRoomManager.do";

    /**
     * 创建群聊
     */
    public String chatCreateGroupUrl = "https://contacts.example/userChatRoom/addChatRoomByCust.do";

    /**
     * 同步用户聊天室
     */
    public String chatTimelyYunXinSyncUserChatRoomUrl = "https://contacts.example/userChatRoom/getUserChatRoomByCust.do";

    /**
     * 获取指定聊天室详情
     */
    public String chatTimelyYunXinGetUserChatRoomUrl = "https://contacts.example/userChatRoom/getChatRoomInfoUsers.do";

    /**
     * Unlike the neighbouring chat room endpoints, this one sits under the "chatRoom" path rather
     * than "userChatRoom".
     */
    public String chatTimelyYunXinGetUserUnReadMsgChatRoomListUrl = "https://contacts.example/chatRoom/chatRoomList.do";

    /**
     * 解散群
     */
    public String chatTimelyYunXinDeleteChatRoomUrl = "https://contacts.example/userChatRoom/deleteChatRoom.do";

    /**
     * 自动退群
     */
    public String chatTimelyYunXinAutoExitChatRoomUrl = "https://contacts.example/userChatRoom/autoExitChatRoom.do";

    /**
     * 拉人入群
     */
    public String chatTimelyYunXinAddChatRoomUserUrl = "https://contacts.example/userChatRoom/invitedChatRoomUserByCust.do";

    /**
     * 踢人出群
     */
    public String chatTimelyYunXinRemoveChatRoomUserUrl = "https://contacts.example/userChatRoom/removeChatRoomUser.do";

    /**
     * 同意进群
     */
    public String chatTimelyYunXinAgreeToChatRoomUrl = "https://contacts.example/userChatRoom/agreeToChatRoom.do";

    /**
     * 自己退出群聊
     */
    public String chatTimelyYunXinUnDoChatRoomUserUrl = "https://contacts.example/userChatRoom/unDoChatRoomUser.do";

    /**
     * 设置群消息是否屏蔽
     */
    public String chatTimelyYunXinMuteChatRoomUrl = "https://contacts.example/userChatRoom/editChatRoomTip.do";

    /**
     * 生成群二维码
     */
    public String chatTimelyYunXinGenerateGroupQRCodeUrl = "https://contacts.example/userChatRoom/refreshChatRoomQr.do";

    /**
     * 扫码进群
     */
    public String chatTimelyYunXinScanGroupQRCodeUrl = "https://contacts.example/userChatRoom/scanQrChatRoomUser.do";

    /**
     * This is the only endpoint in this file on the sign host.
     */
    public String chatTimelyYunXinGenerateGroupNewsignUrl = "https://sign.example/sign-web/m/newsign/to/index.do";

    /**
     * Note the lowercase "get" inside the field name. The getter repeats it, so search for that
     * exact spelling.
     */
    public String chatTimelyYunXingetReadMsgVerUrl = "https://talkmsg.example/yunxinmsg-web/msg/getReadMsgVer.do";

    /**
     * 获取我的信息
     */
    public String chatTimelyYunXinGetMyInfoUrl = "https://contacts.example/userInfo/getMyInfo.do";

    /**
     * 从服务端获取单聊人信息
     */
    public String chatTimelyYunXinGetInfoByParUrl = "https://talkb.example/yunxinbusi-service-web/CustomerRelative/getRoomCustInfo.do";

    /**
     * 上传用户头像
     */
    public String chatTimelyYunXinUpLoadUserPic = "https://contacts.example/userInfo/upLoadUserPic.do";

    /**
     * 修改个人信息
     */
    public String chatTimelyYunXinEditUserInfo = "https://contacts.example/userInfo/editUserInfo.do";

    /**
     * 获取群信息
     */
    public String chatTimelyYunXinGetChatRoomInfoByVersionsUrl = "https://contacts.example/chatRoom/getChatRoomInfoByVersions.do";

    /**
     * 用户信息加密
     */
    public String chatTimelyYunXinUserInfoEncryptUrl = "https://contacts.example/chatRoom/encrypt.do";

    /**
     * Despite the Url suffix, this holds a string of digits rather than an address. Read it
     * through getMerchantNoUrl like the other fields.
     */
    public String merchantNoUrl = "70155791";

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
     * The getter name ends in "UrlUrl" while the field ends in a single "Url". Callers use the
     * getter name as written.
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
     * This getter name has no Url suffix, although the field it returns has one.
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

    public String getChatTimelyYunXingetReadMsgVerUrl() {
        return chatTimelyYunXingetReadMsgVerUrl;
    }

    /**
     * The getter drops the "Get" that the field name carries, so searching by field name will not
     * find its callers.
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

    public String getChatTimelyYunXinGetNewChannelNavUrl() {
        return chatTimelyYunXinGetNewChannelNavUrl;
    }

    public String getChatTimelyYunXinNewGetChannelNavUrl() {
        return chatTimelyYunXinNewGetChannelNavUrl;
    }

    public String getChatTimelyYunXinQueryCustNickNameUrl() {
        return chatTimelyYunXinQueryCustNickNameUrl;
    }

    public String getChatTimelyYunXinInsertCustNickNameUrl() {
        return chatTimelyYunXinInsertCustNickNameUrl;
    }

    public String getChatTimelyYunXinFloorInfoUrl() {
        return chatTimelyYunXinFloorInfoUrl;
    }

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
     * This getter and the next three return fields prefixed "chatLabel", which their short names
     * do not show.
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

    public String getSNMDAppointDetailUrl() {
        return SNMDAppointDetailUrl;
    }

    /**
     * The returned field is named with a doubled "chat" prefix, unlike the getter.
     */
    public String getChatTemplateUrl() {
        return chatChatTemplateUrl;
    }

    public String getChatTimelyYunXinChannelBizInfoQueryUrl() {
        return chatTimelyYunXinChannelBizInfoQueryUrl;
    }

    public String getChatTimelyYunXinGetCustChatInfoUrl() {
        return chatTimelyYunXinGetCustChatInfoUrl;
    }

    public String getChatTimelyYunXinGetCustChatInfoNewUrl() {
        return chatTimelyYunXinGetCustChatInfoNewUrl;
    }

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
     * This getter name ends in "Ur", while the field it returns ends in "Url".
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

    public String getUploadOpenGroupUrl() {
        return uploadOpenGroupUrl;
    }

    public String getChatTimelyYunXinGetCustomLiveInfoUrl() {
        return chatTimelyYunXinGetCustomLiveInfoUrl;
    }

    /**
     * This getter is static and so is its field. The value is shared by every instance and
     * readable without one, and a change to it is seen everywhere.
     */
    public static String getYunXinImageViewUrl() {
        return yunXinImageViewUrl;
    }

    public String getChatTimelyYunXinUploadNightDisturbInfoUrl() {
        return chatTimelyYunXinUploadNightDisturbInfoUrl;
    }

    /**
     * The field returned here is named with a "Res" suffix, not "Url", and is static like the
     * getter.
     */
    public static String getYxFestivalBgUrl() {
        return yxFestivalBgRes;
    }

    /**
     * Static, like the two getters above: one value shared across all instances.
     */
    public static String getRedPacketRainUrl() {
        return redPacketRainUrl;
    }

    public String getCancelSubscribeUrl() {
        return cancelSubscribeUrl;
    }

    public String getCancelOrderSubmitUrl() {
        return cancelOrderSubmitUrl;
    }

    public String getBrandGoSelectPageUrl() {
        return brandGoSelectPageUrl;
    }

    public String getChatTimelyYunXinGetSubscribeBtnNewUrl() {
        return chatTimelyYunXinGetSubscribeBtnNewUrl;
    }

    public String getChatTimelyYunXinGetSubscribeQRCodeUrl() {
        return chatTimelyYunXinGetSubscribeQRCodeUrl;
    }

    public String getChatTimelyYunXinFeedFollowUrl() {
        return chatTimelyYunXinFeedFollowUrl;
    }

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

    public String getFeedbackGoodAdviceUrl() {
        return feedbackGoodAdviceUrl;
    }

    /**
     * This getter and the next return fields named "YunTai", not "YunXin".
     */
    public String getChatUploadAuthUrl() {
        return chatTimelyYunTaiGetUploadAuthUrl;
    }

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
     * The getter name repeats "Url" twice; the field it returns has it once.
     */
    public String getUringLogisticsUrlUrl() {
        return uringLogisticsUrl;
    }

    public String getFindChannelUrl() {
        return findChannelUrl;
    }

    public String getCardConfirmUrl() {
        return cardConfirmUrl;
    }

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

    public String getAjaxCreateDuplicatTask() {
        return ajaxCreateDuplicatTask;
    }

    public String getCouponProductInfoUrl() {
        return couponProductInfoUrl;
    }

    /**
     * The getter name has "Get" in it, but the field it returns does not.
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

    public String getChannelEnrollsUrl() {
        return channelEnrollsUrl;
    }

    public String getChannelEBuyViewDetailCartUrl() {
        return channelEBuyViewDetailCartUrl;
    }

    /**
     * Points every endpoint group at the given environment. The same env goes to all three steps,
     * and nothing checks it here, so a null env is handed on to each of them unchanged. Call this
     * before reading the getters if they should reflect the chosen environment rather than the
     * initial literals.
     */
    public void setServiceEnv(Env env) {
        // This is the Robust hot-patch hook. When a loaded patch handles this method, isSupported
        // is true and the patch has already done the work, so the body below must not run a second
        // time. Keep this check first in the method, and keep its argument array and class array
        // matching the parameter list, or a patch will not match this method.
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 23466, new Class[]{Env.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two URL groups are set first and the channel config is initialised last, all with
        // the same env. Once past the patch check, none of the three steps is skipped.
        setUrlEnv(env);
        setChatUrlEnv(env);
        // This is a static call, so it acts on the class, not on this instance.
        YunxinChannelConfig.init(env);
    }
}
