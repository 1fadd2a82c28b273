package com.mivaro.mobile.yunxin.ui.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @ClassName: YunxinEnvConfig
 * 云信动态环境配置
 */
public class YunxinEnvConfig {
    /**
     * This is passed to every PatchProxy call in this class, so a patch can replace setChatUrlEnv.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Env env;

    /**
     * The initial values below are the production addresses and match the PRD branch of
     * setChatUrlEnv. groupSwitchUrl and uploadOpenGroupUrl are switched by environment but have no
     * getter in this class.
     */
    private String groupSwitchUrl = "https://group.shop.example/yxgroup-web/group/getGroupSwitch.do";
    private String uploadOpenGroupUrl = "https://group.shop.example/yxgroup-web/group/openGroup.do";
    // 生成群二维码
    public String groupQRCodeUrl = "https://group.shop.example/yxgroup-web/group/queryGroupQR.do";
    // 扫描二维码进群本地验证
    public String verifyGroupQRCodeUrl = "https://group.shop.example/yxgroup-web/group/validGroupQR.do";
    // 扫描二维码进群上传
    public String joinGroupUrl = "https://group.shop.example/yxgroup-web/group/joinGroup.do";
    // 修改群头像
    public String groupImageChangeUrl = "https://group.shop.example/yxgroup-web/group/modifyGroupImage.do";
    // 修改群名称
    public String groupNickNameChangeUrl = "https://group.shop.example/yxgroup-web/group/modifyGroupName.do";

    /**
     * These fields are public and not final, so any caller can overwrite them directly without
     * going through setChatUrlEnv. The getters return whatever value was assigned last.
     */
    public String groupCouponListUrl = "https://group.shop.example/yxgroup-web/group/queryCouponListByGroup.do";
    public String groupCouponDetailUrl = "https://group.shop.example/yxgroup-web/group/queryCouponDetail.do";
    public String groupCouponGetUrl = "https://group.shop.example/yxgroup-web/group/receiveCouponChallenge.do";
    // 进群有礼
    public String enterGroupWithGiftUrl = "https://group.shop.example/yxgroup-web/group/receiveAddGroupGift.do";
    /**
     * This is the welfare variant of the join-group gift request. It is switched per environment
     * together with enterGroupWithGiftUrl.
     */
    public String enterGroupWithGiftWithInterestUrl = "https://group.shop.example/yxgroup-web/group/receiveAddGroupGiftWelfare.do";

    // 获取验证码
    public String smsCodeGetUrl = "https://coupon.shop.example/sms/getSmsCode.do";

    /**
     * This field is switched per environment along with the other group-service URLs.
     */
    public String groupSendCouponRecordUrl = "https://group.shop.example/yxgroup-web/group/successReceiveShopCoupon.do";

    // 发送公告跳转IP
    public String groupNoticeJumpIP = "https://m.shop.example/";

    // 群游戏抽奖列表
    public String groupGameRaffleList = "https://game.shop.example/sngame/groupchatdraw/mydrawlist.html";

    // 群游戏抽奖详情
    public String groupGameRaffleDetail = "https://game.shop.example/sngame/groupchatdraw/taskList.html";
    // 群领取红包
    public String receiveGroupCoupon = "https://group.shop.example/yxgroup-web/group/receiveGroupCoupon.do";

    // 进群有礼领取的云钻明细
    public String enterGroupWithGiftDetailUrl = "https://vip.shop.example/m/toMyCloudDiamond.do";

    // 新的富文本编辑
    public String newRichTextUrl = "https://res.shop.example/project/yunxin/x/richText.html";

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

    public String getCouponListUrl() {
        return groupCouponListUrl;
    }

    public String getCouponDetailUrl() {
        return groupCouponDetailUrl;
    }

    public String getCouponGetUrl() {
        return groupCouponGetUrl;
    }

    public String getEnterGroupWithGiftUrl() {
        return enterGroupWithGiftUrl;
    }

    public String getEnterGroupWithGiftWithInterestUrl() {
        return enterGroupWithGiftWithInterestUrl;
    }

    /**
     * The SMS code request uses the coupon host, not the group host, so its environment host
     * changes separately.
     */
    public String getSmsCodeUrl() {
        return smsCodeGetUrl;
    }

    public String getGroupSendCouponRecordUrl() {
        return groupSendCouponRecordUrl;
    }

    public String getGroupNoticeJumpIP() {
        return groupNoticeJumpIP;
    }

    public String getGroupGameRaffleList() {
        return groupGameRaffleList;
    }

    public String getGroupGameRaffleDetail() {
        return groupGameRaffleDetail;
    }

    /**
     * This returns the receiveGroupCoupon field, which has no "Url" suffix.
     */
    public String getReceiveGroupCouponUrl() {
        return receiveGroupCoupon;
    }

    public String getEnterGroupWithGiftDetailUrl() {
        return enterGroupWithGiftDetailUrl;
    }

    public String getNewRichTextUrl() {
        return newRichTextUrl;
    }

    /**
     * 环境，包括：sit、pre、prexg、prd
     */
    private void setChatUrlEnv(Env env) {
        // When the patch redirect reports this call as handled, the whole body is skipped and
        // every URL keeps its current value.
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 23468, new Class[]{Env.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null env throws NullPointerException here. Any value other than SIT, PRE or PREXG,
        // including PRD, falls through to the last branch.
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
            // In SIT the two game raffle pages keep the production game host, and only the group,
            // coupon and m hosts change.
            groupGameRaffleList = "https://game.shop.example/sngame/groupchatdraw/mydrawlist.html";
            groupGameRaffleDetail = "https://game.shop.example/sngame/groupchatdraw/taskList.html";
            receiveGroupCoupon = "https://group-sit.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            // In SIT these two getters return an empty string rather than an address.
            enterGroupWithGiftDetailUrl = "";
            newRichTextUrl = "";
        } else if (env.equals(Env.PRE)) {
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
            // PRE also keeps the production game raffle pages.
            groupGameRaffleList = "https://game.shop.example/sngame/groupchatdraw/mydrawlist.html";
            groupGameRaffleDetail = "https://game.shop.example/sngame/groupchatdraw/taskList.html";
            receiveGroupCoupon = "https://group-pre.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            enterGroupWithGiftDetailUrl = "https://vip-pre.shop.example/m/toMyCloudDiamond.do";
            newRichTextUrl = "https://res-pre.shop.example/project/yunxin/x/richText.html";
        } else if (env.equals(Env.PREXG)) {
            // The PREXG host spelling differs by service: group and m use "xgpre", while coupon,
            // game and res use "prexg". Copy each host as written instead of building it from a
            // pattern.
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
            // The PREXG raffle pages use different page paths from the other environments, not
            // just a different host.
            groupGameRaffleList = "https://game-prexg.shop.example/ql_myDraw.html";
            groupGameRaffleDetail = "https://game-prexg.shop.example/qlcj_tasklist.html";
            receiveGroupCoupon = "https://group-xgpre.shop.example/yxgroup-web/group/receiveGroupCoupon.do";
            // PREXG has no gift-detail address, so this getter returns an empty string.
            enterGroupWithGiftDetailUrl = "";
            newRichTextUrl = "https://res-prexg.shop.example/project/yunxin/x/richText.html";
        } else {
            // These values match the field initializers, so choosing PRD restores the defaults.
            // Keep the two lists identical.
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

    // 直播tab页
    private String queryLiveTabUrl = "https://group.shop.example/yxgroup-web/group/v1/queryLiveInfo.do";

    // 获取群活动动态消息的接口的url
    private String groupCardMessageUrl = "https://group.shop.example/yxgroup-web/group/v1/queryGroupActivity.do";

    // 上传分享消息
    private String shareCardMsgUrl = "https://group.shop.example/yxgroup-web/group/v1/shareProduct.do";

    // 查询分享群列表
    private String queryShareGroupUrl = "https://group.shop.example/yxgroup-web/group/v1/queryUserShareGroup.do";

    // 查询抽奖信息
    private String queryLotteryInfoUrl = "https://group.shop.example/yxgroup-web/group/v1/queryGroupTab.do";

    // 抽奖-首次发言
    private String raffleUserFirstSpeakUrl = "https://group.shop.example/yxgroup-web/group/v1/setUserFirstSpeak.do";

    // 盘点存货
    private String mInventoryUrl = "https://group.shop.example/yxgroup-web/contacts/queryAdminConversations.do";

    // 尖货提醒
    private String mProductEventUrl = "https://group.shop.example/yxgroup-web/group/v1/queryActivityInfosByType.do";

    /**
     * setChatUrlEnv never reassigns these v1 and contacts URLs. They always point at the
     * production group host whatever the environment.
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

    public String getInventoryUrl() {
        return mInventoryUrl;
    }

    public String getProductEventUrl() {
        return mProductEventUrl;
    }

    /**
     * The environment selector used by setChatUrlEnv. Only SIT, PRE and PREXG have their own
     * branches.
     */
    public enum Env {
        SIT("sit"), PRE("pre"), PREXG("prexg"), PRD("prd");

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The short lowercase name, for example "pre" for PRE.
         */
        private String env;

        Env(String env) {
            this.env = env;
        }

        @Override
        public String toString() {
            // When a patch handles toString, its result is returned in place of the built string.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23471, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The result is the value prefixed with a full-width colon label. For example, PRE
            // gives "environment：pre". Use getString when the bare name is needed.
            return "environment：" + env;
        }

        /**
         * This returns only the short name, for example "prexg" for PREXG, with no label.
         */
        public String getString() {
            return env;
        }
    }
}
