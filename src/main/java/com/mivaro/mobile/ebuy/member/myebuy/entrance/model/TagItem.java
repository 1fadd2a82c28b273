/*
 * Describes one tag or corner-badge item parsed from JSON, plus local state: a drawable resource
 * id and a flag recording whether its exposure has been reported. The JSON constructor fills seven
 * strings, while picRes and the exposure flag change only through their setters. Instances are
 * serializable with a fixed serialVersionUID.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class TagItem implements Serializable {

    /**
     * Static, so it is not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 65684131465L;

    private String color;
    private String elementDesc;
    private String elementName;
    private String linkUrl;

    public String getTrickPoint() {
        return trickPoint;
    }

    /**
     * 角标点击打点
     */
    private String trickPoint = "";

    /**
     * 是否尚未曝光打点
     * true：未上传；false：已上传
     */
    private boolean isNoExposured = true;

    /**
     * True from construction until setNoExposured(false) is called; nothing in this class resets
     * it.
     */
    public boolean isNoExposured() {
        return isNoExposured;
    }

    public void setNoExposured(boolean noExposured) {
        isNoExposured = noExposured;
    }

    public void setTrickPoint(String trickPoint) {
        this.trickPoint = trickPoint;
    }

    /**
     * 本地图标资源id
     */
    private int picRes = 0;

    private String picUrl;
    private String productSpecialFlag;

    /**
     * Leaves every string field null except trickPoint, which keeps its empty default.
     */
    public TagItem() {

    }

    /**
     * The object must be non-null. Missing keys become empty strings, so trickPoint's "" default
     * is overwritten either way, and picRes stays 0.
     */
    public TagItem(JSONObject jsonObject) {
        elementDesc = jsonObject.optString("elementDesc");
        elementName = jsonObject.optString("elementName");
        linkUrl = jsonObject.optString("linkUrl");
        picUrl = jsonObject.optString("picUrl");
        productSpecialFlag = jsonObject.optString("productSpecialFlag");
        trickPoint = jsonObject.optString("trickPoint");
        color = jsonObject.optString("color");
    }


    public String getElementDesc() {
        return elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    /**
     * 0 means no local resource was set; the JSON constructor never sets it.
     */
    public int getPicRes() {
        return picRes;
    }

    public void setElementDesc(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductSpecialFlag(String productSpecialFlag) {
        this.productSpecialFlag = productSpecialFlag;
    }

    public String getColor() {
        return color;
    }
}
