/*
 * Collects the string fields of one review submission through getters and setters: token, order
 * and item identifiers, scores, tags, text, pictures, video and flags. A caller can fill it step
 * by step and then read every value back. Only sourceType and platform start with values, and
 * neither has a setter, so they keep those defaults for the object's life. Every other field is
 * null until set.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import com.meituan.robust.ChangeQuickRedirect;

public class PublishParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String token;
    /**
     * Fixed at "5": only a getter exists, so every instance reports the same value.
     */
    private String sourceType = "5";
    /**
     * Likewise getter-only, so every instance reports "android".
     */
    private String platform = "android";// 来源平台
    private String nickName; // 用户昵称
    private String appVersion;
    private String anonymousFlag; /*匿名标识*/
    private String commentType; /*评价类型*/
    private String orderId; /*订单ID*/
    private String orderItemId;                   /*itemID*/
    private String serviceType;                   /*服务评价*/
    /**
     * scoreInfo, contentTag, extraInfo, pictureInfo and videoInfo are held as opaque strings; any
     * structure inside them is built and read by callers, not here.
     */
    private String scoreInfo;
    private String skuId;
    private String contentTag;  /*商品评价标签*/
    private String remark;  /*评价内容*/
    private String extraInfo;
    private String pictureInfo;  /*照片信息*/
    private String videoInfo;

    /**
     * Getters return the stored references directly, and no trimming, defaulting or validation
     * happens in this class, so an unset field reads as null.
     */
    public String getToken() {
        return token;
    }

    public String getVideoInfo() {
        return videoInfo;
    }


    public String getSourceType() {
        return sourceType;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setScoreInfo(String scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public String getScoreInfo() {
        return scoreInfo;
    }

    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    public String getContentTag() {
        return contentTag;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setAnonymousFlag(String anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public String getAnonymousFlag() {
        return anonymousFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setPictureInfo(String pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public String getPictureInfo() {
        return pictureInfo;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }
}
