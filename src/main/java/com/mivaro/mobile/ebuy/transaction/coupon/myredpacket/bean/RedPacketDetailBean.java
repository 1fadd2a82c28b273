/*
 * Parses one red packet detail response from a JSONObject into fields, then exposes them under two
 * sets of names: the response's own (getSubTitle, getSharePic, getCozyTip) and the screen's
 * (getDialogContent, getImgUrl, getSubTip). Only the error code and description can change after
 * construction, through the setters that override BaseModel's.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean;

import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.BaseModel;

import org.json.JSONObject;

/**
 * 红包详情bean
 */
public class RedPacketDetailBean extends BaseModel {
    private String errorCode;
    private String errorDesc;
    private String mobileNum;
    private String subTitle;
    private String iarTicket;
    private String shareTitle;
    private String sharePic;
    private String shareLink;
    private String cozyTip;
    private String arriveTip;
    private String title;
    private String detailLink;
    private String verifyAddress;

    /**
     * A null source leaves every field null; otherwise each key is read with optString, so a
     * missing key yields an empty string rather than null, and a null field means the whole source
     * was null.
     */
    public RedPacketDetailBean(JSONObject source) {
        if (source == null) {
            return;
        }
        errorCode = source.optString("errorCode");
        errorDesc = source.optString("errorDesc");
        mobileNum = source.optString("mobileNum");
        subTitle = source.optString("subTitle");
        iarTicket = source.optString("iarTicket");
        // 读取但不保存
        source.optString("uuid");
        source.optString("iarSerialNumber");
        shareTitle = source.optString("shareTitle");
        sharePic = source.optString("sharePic");
        shareLink = source.optString("shareLink");
        cozyTip = source.optString("cozyTip");
        arriveTip = source.optString("arriveTip");
        title = source.optString("title");
        detailLink = source.optString("detailLink");
        verifyAddress = source.optString("verifyAddress");
    }

    public String getArriveTip() {
        return arriveTip;
    }

    public String getCozyTip() {
        return cozyTip;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Overrides the BaseModel accessor so it returns the errorCode parsed in the constructor or
     * stored later by setErrorCode.
     */
    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorDesc() {
        return errorDesc;
    }

    public String getIarTicket() {
        return iarTicket;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getTitle() {
        return title;
    }

    public String getVerifyAddress() {
        return verifyAddress;
    }

    /** The page that explains the result, as detailLink. */
    public String getDetailUrl() {
        return detailLink;
    }

    public String getVerifyUrl() {
        return verifyAddress;
    }

    /**
     * Reuses title: the dialog heading and the response's title are one value.
     */
    public String getDialogTitle() {
        return title;
    }

    /**
     * Reuses subTitle as the dialog body, the same value getSubTitle returns.
     */
    public String getDialogContent() {
        return subTitle;
    }

    /** The share picture of the success page. */
    public String getImgUrl() {
        return sharePic;
    }

    /**
     * Same value as getShareLink.
     */
    public String getShareUrl() {
        return shareLink;
    }

    /** The line under the arrival tip on the success page. */
    public String getSubTip() {
        return cozyTip;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
