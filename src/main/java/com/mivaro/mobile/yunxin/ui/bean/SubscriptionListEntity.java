/*
 * Holds one subscription list entry with identifiers, a display name and image, counts and two
 * pinyin strings, all through plain getters and setters. The ints read 0 and the strings read null
 * until set, and no setter validates or derives anything.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class SubscriptionListEntity implements Serializable {
    /**
     * categoryType, feedType, sourceFrom and shopCustCnt are ints with no range checks, so an
     * unset value and an explicit 0 look the same.
     */
    private int categoryType;
    private String categoryCode;
    private String shopId;
    /**
     * An int here but a String in PushCategoryInfoEntity, so moving a value between the two needs
     * an explicit conversion.
     */
    private int feedType;
    private String name;
    private String image;
    private int sourceFrom;
    private String appCode;
    private int shopCustCnt;
    /**
     * Neither pinyin field is computed from name in this class; both hold only what their setters
     * were given, so they can disagree with name.
     */
    private String firstPinyin;
    private String pinyin;

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getShopCustCnt() {
        return shopCustCnt;
    }

    public void setShopCustCnt(int shopCustCnt) {
        this.shopCustCnt = shopCustCnt;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
